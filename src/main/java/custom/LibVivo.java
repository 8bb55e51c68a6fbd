package custom;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.garvitia.android.R;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Locale;

/**
 * The vivo union SDK: started with the application when f_vivo_active is on; pay takes the fields
 * that BoilerplateMain.doVivoPay read from the vendor entry and shows vivo's answer.
 */
public class LibVivo {
    public static LibVivo init() {
        return new LibVivo();
    }

    public static void initApplication(Application application) {
        VivoUnionSDK.initSdk(application, application.getString(R.string.vivo_app_id), false);
    }

    /** The device's country, sent with the order. */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public void pay(BoilerplateMain BoilerplateMain_, final Activity activity) {
        VivoPayInfo payInfo = new VivoPayInfo(BoilerplateMain_.productName, BoilerplateMain_.productName, BoilerplateMain_.productPrice,
                BoilerplateMain_.sign, BoilerplateMain_.gameAppId, BoilerplateMain_.transNo, BoilerplateMain_.uid);
        VivoUnionSDK.pay(activity, payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(String transNo, boolean isSucc, String errorCode) {
                CfgIsdk.LogCfgIsdk("LibVivo pay " + transNo + " " + isSucc + " " + errorCode);
                Toast.makeText(activity, activity.getString(isSucc ? R.string.vivo_pay_success : R.string.vivo_pay_failed, errorCode), Toast.LENGTH_LONG).show();
            }
        });
    }
}
