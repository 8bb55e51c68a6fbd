/*
 * Login runs as a chain of three asynchronous OPPO calls: doLogin, then doGetTokenAndSsoid, whose
 * JSON reply gives token and ssoid, then doGetUserInfo with those two. Each step starts the next
 * only from its success callback. Every SDK failure or JSON parse error along the way goes to
 * failed. The BoilerplateMain given to doOppoLogin is carried down the chain and changed in place;
 * the receiver reads the result from its fields. doOppoExit and doOppoPay stand apart and answer
 * the user directly, by finishing the activity or with a toast.
 */
package custom;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.garvitia.android.R;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONObject;

/**
 * The OPPO game SDK. Login fills the BoilerplateMain with OPPO's token, ssoid, name and e-mail and
 * hands it to its InterfaceCallbackSdk_ (onCallbackSdk), or puts the SDK's message in raw and calls
 * onFailureSdk. Pay shows OPPO's answer.
 */
public class LibOppo {
    public static LibOppo init() {
        return new LibOppo();
    }

    /** Nothing starts while the game's flags switch the OPPO SDK off. */
    public void InitOppoSdk(Application application, ListenerConfirmation listenerConfirmation) {
        if (CfgIsdk.f_oppo_sdk_permanen_disabled) {
            return;
        }
        // The app secret is read from the application's string resources.
        GameCenterSDK.init(application.getString(R.string.oppo_appsecret), application);
    }

    public void doOppoLogin(final Activity activity, final BoilerplateMain BoilerplateMain_) {
        GameCenterSDK.getInstance().doLogin(activity, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                // Only success moves on to the token step; the login's own resultMsg is not read.
                doOppoGetTokenAndSsoid(activity, BoilerplateMain_);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                failed(BoilerplateMain_, resultMsg, resultCode);
            }
        });
    }

    public void doOppoGetTokenAndSsoid(final Activity activity, final BoilerplateMain BoilerplateMain_) {
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    // token and ssoid are required: getString throws if either key is missing, and
                    // the catch turns that into a failure with code -1.
                    JSONObject json = new JSONObject(resultMsg);
                    doOppoGetUserInfo(activity, json.getString("token"), json.getString("ssoid"), BoilerplateMain_);
                } catch (Exception e) {
                    // -1 is the code both parse steps use for a local exception, with the
                    // exception's text as the message.
                    failed(BoilerplateMain_, String.valueOf(e), -1);
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                failed(BoilerplateMain_, resultMsg, resultCode);
            }
        });
    }

    public void doOppoGetUserInfo(Activity activity, final String token, final String ssoid, final BoilerplateMain BoilerplateMain_) {
        GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                JSONObject json;
                try {
                    // Only the parse is guarded. The reads below use optString, so a missing
                    // userName or email becomes an empty string rather than a failure.
                    json = new JSONObject(resultMsg);
                } catch (Exception e) {
                    failed(BoilerplateMain_, String.valueOf(e), -1);
                    return;
                }
                // token and ssoid come from the previous step's reply, not from this one.
                BoilerplateMain_.token = token;
                BoilerplateMain_.ssoid = ssoid;
                BoilerplateMain_.username = json.optString("userName", "");
                BoilerplateMain_.email = json.optString("email", "");
                // With no callback set, the filled BoilerplateMain is left as it is and nobody is
                // told.
                if (BoilerplateMain_.InterfaceCallbackSdk_ != null) {
                    BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain_);
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                failed(BoilerplateMain_, resultMsg, resultCode);
            }
        });
    }

    /**
     * Single sink for every failure in the login chain. It stores the message and code (OPPO's
     * own, or the exception text and -1) on the BoilerplateMain before onFailureSdk, so the
     * receiver reads them from raw and responseCode.
     */
    private void failed(BoilerplateMain BoilerplateMain_, String resultMsg, int resultCode) {
        CfgIsdk.LogCfgIsdk("LibOppo failed " + resultCode + " " + resultMsg);
        BoilerplateMain_.raw = resultMsg;
        BoilerplateMain_.responseCode = resultCode;
        if (BoilerplateMain_.InterfaceCallbackSdk_ != null) {
            BoilerplateMain_.InterfaceCallbackSdk_.onFailureSdk(BoilerplateMain_);
        }
    }

    /** The game exits when OPPO says so. */
    public void doOppoExit(final Activity activity, BoilerplateMain BoilerplateMain_) {
        GameCenterSDK.getInstance().onExit(activity, new GameExitCallback() {
            @Override
            public void exitGame() {
                // The activity finishes only when the SDK calls exitGame; this method itself
                // finishes nothing.
                activity.finish();
            }
        });
    }

    /** The payment reference is OPPO's order; the amount is in hundredths (BoilerplateMain.setAmount). */
    public void doOppoPay(final Activity activity, BoilerplateMain BoilerplateMain_) {
        // Runs before the PayInfo is built, which then reads sReference, amount and the other
        // fields from this same BoilerplateMain.
        BoilerplateMain_.oppoPaymentToString();
        // sReference is passed as both of the first two constructor arguments.
        PayInfo payInfo = new PayInfo(BoilerplateMain_.sReference, BoilerplateMain_.sReference, BoilerplateMain_.amount);
        payInfo.setProductName(BoilerplateMain_.sProductName);
        payInfo.setProductDesc(BoilerplateMain_.description);
        payInfo.setCallbackUrl(BoilerplateMain_.callbackUrl);
        payInfo.setCurrency(BoilerplateMain_.currency_code);
        payInfo.setCountryCode(BoilerplateMain_.country_code);
        GameCenterSDK.getInstance().doPay(activity, payInfo, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                // Both outcomes only show OPPO's message as a toast; failure also logs the code.
                // No callback on the BoilerplateMain is made for payments.
                Toast.makeText(activity, resultMsg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                CfgIsdk.LogCfgIsdk("LibOppo pay failed " + resultCode + " " + resultMsg);
                Toast.makeText(activity, resultMsg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
