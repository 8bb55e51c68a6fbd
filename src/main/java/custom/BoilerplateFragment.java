package custom;

import android.os.Bundle;

import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;

/**
 * What a host activity hands to a fragment it builds (the listeners and a flag naming the host),
 * and what a fragment hands back to be saved with the host's state (email).
 */
public class BoilerplateFragment {
    public InterfaceCallbackSdk InterfaceCallbackSdk_;
    public LoginListener LoginListener_;
    public RequestListener RequestListener_;
    public String flag = "";
    public String email = "";

    public static BoilerplateFragment init() {
        return new BoilerplateFragment();
    }

    /** Saves the fragment's values into the host's state bundle. */
    public void setBundle(Bundle bundle) {
        bundle.putString("email", email);
    }

    /** Reads back what setBundle saved. */
    public void getBundle(Bundle bundle) {
        email = bundle.getString("email", "");
    }
}
