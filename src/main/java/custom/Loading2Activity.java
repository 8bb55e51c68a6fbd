package custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.garvitia.android.R;

/**
 * The waiting screen shown while the SDK talks to its server. stopLoading closes it from anywhere,
 * even before it has come up (it then closes itself as soon as it is created).
 */
public class Loading2Activity extends Activity {

    static Loading2Activity Loading2Activity_;
    static boolean isLoading = false;

    public static void startActivity(Activity activity, BoilerplateMain BoilerplateMain_) {
        isLoading = true;
        Intent intent = new Intent(activity, Loading2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void stopLoading() {
        isLoading = false;
        final Loading2Activity current = Loading2Activity_;
        if (current != null) {
            current.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    current.finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_loading2);
        if (!isLoading) {
            finish();
            return;
        }
        Loading2Activity_ = this;
    }

    @Override
    protected void onDestroy() {
        if (Loading2Activity_ == this) {
            Loading2Activity_ = null;
        }
        super.onDestroy();
    }
}
