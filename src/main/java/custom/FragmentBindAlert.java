package custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

/**
 * Shown after a play-now login (the result is in CfgIsdk.BoilerplateAutor_): bind the guest
 * account now (the bind page, whose back returns here), or later, which finishes the login with
 * that account through LoginListener_root.
 */
public class FragmentBindAlert extends Fragment {

    public Activity Activity_;

    public InterfaceCallbackSdk InterfaceCallbackSdk_root = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
        }

        @Override
        public void onFailureSdk(BoilerplateMain BoilerplateMain_) {
        }
    };

    public LoginListener LoginListener_root = new LoginListener() {
        @Override
        public void onLoginComplete(int code, String message, Account account) {
        }
    };

    public static FragmentBindAlert init(Activity Activity_) {
        FragmentBindAlert fragment = new FragmentBindAlert();
        fragment.Activity_ = Activity_;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_alert, container, false);

        view.findViewById(R.id.btn_bind_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Account account = BoilerplateAutor.aAccount;
                if (CfgIsdk.BoilerplateAutor_.aErrorCode != 1 || account == null) {
                    later();
                    return;
                }
                BoilerplateMain BoilerplateMain_ = BoilerplateMain.init().setFlag("toFragmentBindAccount");
                BoilerplateMain_.flag2 = "fromBindAlert";
                BoilerplateMain_.userId = account.getId();
                BoilerplateMain_.username = account.getUsername();
                BoilerplateMain_.token = account.getToken();
                InterfaceCallbackSdk_root.onCallbackSdk(BoilerplateMain_);
            }
        });

        view.findViewById(R.id.btn_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                later();
            }
        });
        return view;
    }

    /**
     * A failed play now is handed on as it is. A guest account is read again from the server, so
     * a bind made meanwhile (new name, bound vendors) reaches the login result.
     */
    void later() {
        BoilerplateAutor autor = CfgIsdk.BoilerplateAutor_;
        Account account = BoilerplateAutor.aAccount;
        if (autor.aErrorCode != 1 || account == null) {
            LoginListener_root.onLoginComplete(autor.aErrorCode, autor.aMessage, account);
            return;
        }
        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
        BoilerplateMain_.userId = account.getId();
        BoilerplateMain_.username = account.getUsername();
        BoilerplateMain_.token = account.getToken();
        AccountManager.getInstance().doCheckLoginAutor(Activity_, LoginListener_root, BoilerplateMain_);
    }
}
