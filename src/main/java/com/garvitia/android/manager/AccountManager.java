/*
 * Runs the SDK's account flows: password login, registration, play-now login, Facebook and Google
 * login, session checks, profile and password changes, account binding, forgot-password and
 * logout. Most flows read the stored token and user id from SharedPreferencesManager, post a
 * request through RequestFactory, and handle the reply bytes in an anonymous MOkHttpListener. That
 * listener hands the bytes to one of three shared handlers. handleLoginRequest builds and stores
 * an Account for LoginListener callers, handleSimpleRequest checks replies for RequestListener
 * callers and keeps only the token and id, and handleCheckLoginRequest reports only success.
 * handleLoginRequestFrom also saves a BoilerplateLoginFromQuery recording how the user logged in,
 * and doCheckLoginAutor can read that record back to replay the login. CfgIsdk flags choose the
 * message language and can replace reply bytes before they are parsed.
 */
package com.garvitia.android.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.common.Util;
import com.garvitia.android.controller.GarvitiaLoginChannelViewController;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.manager.net.ResponseParser;
import com.garvitia.android.manager.net.response.ErrorDataResponse;
import com.garvitia.android.manager.net.response.LoginResponse;
import com.garvitia.android.manager.util.FBUtils;
import com.garvitia.android.manager.util.GGUtils;
import com.garvitia.android.model.Account;

import custom.AlertActivity;
import custom.AutoRegisterActivity;
import custom.BoilerplateAPI;
import custom.BoilerplateErrorResponse;
import custom.BoilerplateLoginFromQuery;
import custom.BoilerplateMain;
import custom.CfgIsdk;
import custom.Loading2Activity;

import org.json.JSONObject;

/**
 * Process-wide singleton with no per-request fields. Each flow captures its own arguments in the
 * listener it creates, so calls can overlap without sharing state here; the state they do share
 * lives in SharedPreferencesManager.
 */
public class AccountManager {
    /**
     * Created lazily by getInstance and reset to null by onDestroy.
     */
    private static AccountManager mSingletonInstance;
    /**
     * Tag passed to every ILog.d call in this class.
     */
    private final String TAG = "Indo.AM";

    /**
     * Private, so instances are obtained only through getInstance.
     */
    private AccountManager(){

    }

    /**
     * Builds the instance on the first call and again after onDestroy has cleared it; otherwise
     * returns the existing one.
     */
    public static AccountManager getInstance(){
        if (mSingletonInstance == null){
            mSingletonInstance = new AccountManager();
        }
        return mSingletonInstance;
    }

    /**
     * Posts the username and password with postGuestLoginRequest. The reply goes through
     * handleLoginRequestFrom, tagged "GarvitiaLogin" with the same credentials, so a later
     * doCheckLoginAutor replay can resend them. Afterwards the stored play-now token may be
     * refreshed from the reply.
     */
    public void doLogin(final Activity aActivity, final String aUsername, final String aPassword,BoilerplateAPI boilerplateApi, final LoginListener aListener){
        RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int statusCode, byte[] response) {

                ILog.d(TAG, "OnComplete - doLogin");
                ILog.d(TAG, "StatusCode : " + statusCode);
                ILog.d(TAG, "Response : " + response);

                // handleLoginRequestFrom saves this query only when the reply reports success, so
                // a failed login leaves the previously saved login method in place.
                BoilerplateLoginFromQuery boilerplateLoginFromQuery = new BoilerplateLoginFromQuery();
                boilerplateLoginFromQuery.s_loginFrom = "GarvitiaLogin";
                boilerplateLoginFromQuery.s_username = aUsername;
                boilerplateLoginFromQuery.s_password = aPassword;

                // Runs before the token refresh below, so the listener is told the login result
                // before the play-now token can change.
                handleLoginRequestFrom(statusCode, response, aPassword, aActivity, aListener,boilerplateLoginFromQuery);

                // The reply is parsed again here, separately from the handlers. A body that is not
                // JSON throws, and the exception is swallowed, so the listener outcome above is
                // never affected.
                try {
                    JSONObject jo = new JSONObject(new String(response));
                    String iData = jo.optString("i","");
                    String tk = jo.optString("tk","");
                    String s_userIdPlaynow = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowUserId();

                    // Refreshes the token only when the reply's "i" matches the stored play-now
                    // user id. Example: stored id "A" with reply i="A", tk="T" stores "T" as the
                    // play-now token; reply i="B" leaves it unchanged. An empty "i" is skipped,
                    // and a null stored id throws inside the try and is swallowed.
                    if (!TextUtils.isEmpty(iData)) {
                        if (s_userIdPlaynow.equals(iData)) {
                            SharedPreferencesManager.getInstance(aActivity).setLastPlayNowToken(tk);
                        }
                    }
                }catch (Exception emm){}
            }
        };
        RequestFactory.getInstance(aActivity).postGuestLoginRequest(aUsername, aPassword,boilerplateApi, mOkHttpListener);
    }

    /**
     * Posts a registration request and treats the reply as a login. A successful registration
     * therefore stores the new Account with aPassword and reports it through LoginListener. Unlike
     * doLogin, it saves no login-method query.
     */
    public void doRegisterGarvitia(final Activity aActivity, String aUsername, final String aPassword,String aEmail, BoilerplateAPI boilerplateApi, final LoginListener aListener) {
        if (CfgIsdk.f_login_activity){
        }
        RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int statusCode, byte[] response) {
                ILog.d(TAG, "OnComplete - doRegisterGarvitia");
                if (CfgIsdk.f_binding_test){
                }
                // aPassword is passed on so that handleLoginRequest sets it on the stored Account.
                handleLoginRequest(statusCode, response, aPassword, aActivity, aListener);

            }

        };
        RequestFactory.getInstance(aActivity).postRegisterGarvitiaRequest(aUsername, aPassword,aEmail, boilerplateApi, mOkHttpListener);

    }

    /**
     * Chooses between two requests based on the stored play-now credentials. When both the token
     * and the user id are null or empty, a new play-now account is registered. Otherwise the
     * existing account's data is read with the stored id and token, including the case where only
     * one of the two is present.
     */
    public void doPlayNowLogin(final Activity aActivity, final LoginListener aListener){
        boolean f_readLastUserTemp = CfgIsdk.f_disableReadFilePermanent;
        String token = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowToken();
        String userId = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowUserId();

        // Both values must be empty to take the register branch; a stored id with an empty token
        // goes to the read branch with a partial credential pair.
        if ((token == null || token.isEmpty()) && (userId == null || userId.isEmpty())){
            RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
                @Override
                public void OnOkComplete(int statusCode, byte[] response) {
                    // When CfgIsdk supplies a non-empty string, its bytes replace the server reply
                    // before handling; otherwise the reply is used as received.
                    response = !TextUtils.isEmpty(CfgIsdk.getStr_postReadUserPlayNowDataRequest())?CfgIsdk.getStr_postReadUserPlayNowDataRequest().getBytes():response;
                    // Passes a null password, so the stored Account's password is set to null.
                    handleLoginRequest(statusCode, response, null, aActivity, aListener);
                }
            };
            RequestFactory.getInstance(aActivity).postRegisterPlayNowRequest(mOkHttpListener);
        }else{
            RequestFactory.MOkHttpListener getListener = new RequestFactory.MOkHttpListener() {
                @Override
                public void OnOkComplete(int statusCode, byte[] response) {
                    // Tags the reply "PlaynowLogin" with the id and token used, so
                    // doCheckLoginAutor can replay it through postReadUserPlayNowDataRequest.
                    BoilerplateLoginFromQuery boilerplateLoginFromQuery = BoilerplateLoginFromQuery.init();
                    boilerplateLoginFromQuery.s_loginFrom = "PlaynowLogin";
                    boilerplateLoginFromQuery.s_userId = userId;
                    boilerplateLoginFromQuery.s_accessToken = token;

                    // The same override as in the register branch: a non-empty CfgIsdk string
                    // replaces the reply bytes.
                    if (!TextUtils.isEmpty(CfgIsdk.getStr_postReadUserPlayNowDataRequest())){
                        response = CfgIsdk.getStr_postReadUserPlayNowDataRequest().getBytes();
                    }
                    handleLoginRequestFrom(statusCode, response, null, aActivity, aListener,boilerplateLoginFromQuery);
                }
            };
            RequestFactory.getInstance(aActivity).postReadUserPlayNowDataRequest(userId, token, getListener);
        }
    }

    /**
     * Checks the stored session by reading user data with the last token and user id.
     * handleCheckLoginRequest returns silently on every failure, so the listener hears only about
     * success, and it receives an Account that is neither stored nor given a password.
     */
    public void doCheckLogin(final Activity aActivity, final LoginListener aListener) {
        if (CfgIsdk.f_test_auto_register) {
            CfgIsdk.LogCfgIsdk("AccountManager doCheckLogin R242");
        }
        // Both values are captured before the request is posted, so later writes to storage do not
        // change what this request sends.
        final String token = SharedPreferencesManager.getInstance(aActivity).getLastToken();
        final String userId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int statusCode, byte[] response) {
                // With the flag set, any reply whose "s" field is not "1" is dropped and the
                // listener is never called. A body that is not JSON throws, is swallowed, and
                // falls through to handleCheckLoginRequest.
                if (CfgIsdk.f_userReadBugFixAutor) {
                    try {
                        JSONObject jo = new JSONObject(new String(response));
                        String s = jo.optString("s", "");

                        if (!s.equals("1")) {
                            return;
                        }
                    } catch (Exception emm){}
                }
                CfgIsdk.LogCfgIsdk("f_is_autologin OnComplete - doCheckLogin");
                ILog.d(TAG, "OnComplete - doCheckLogin");
                handleCheckLoginRequest(statusCode, response, aActivity, aListener);
            }
        };
        RequestFactory.getInstance(aActivity).postReadUserDataRequest(userId, token, mOkHttpListener);
    }
    /**
     * Session check that can also recover from a rejected session. Credentials come from
     * preferences unless _autorMain is given. When forced registration is on and the server
     * rejects the session, error code "-26" replays the last saved login method, and any other
     * code opens AutoRegisterActivity. In most other paths, a parsed error message is reported and
     * handleCheckLoginRequest then runs on the same reply.
     */
    public void doCheckLoginAutor(final Activity aActivity, final LoginListener aListener, final BoilerplateMain _autorMain) {
        // Clears any loading screen before the request; the reply handler clears it again when the
        // reply arrives.
        Loading2Activity.stopLoading();
        if (CfgIsdk.f_test_auto_register) {
            CfgIsdk.LogCfgIsdk("AccountManager doCheckLogin R242");
        }
        CfgIsdk.LogCfgIsdk("AccountManager doCheckLogin R242");
        String defaultValue = "";
        // Each value is fetched with CfgIsdk.setget_preference_str under CfgIsdk.get_id and its
        // own key, with defaultValue as the fallback argument.
        String token = CfgIsdk.setget_preference_str(defaultValue,aActivity,CfgIsdk.get_id,"token_6s8dfautor");
        String userId = CfgIsdk.setget_preference_str(defaultValue,aActivity,CfgIsdk.get_id,"usesdfdsfrId_autor");
        String username = CfgIsdk.setget_preference_str(defaultValue,aActivity,CfgIsdk.get_id,"usernsd4434ame_autor");


        // When _autorMain is non-null, its three fields replace the stored values even if they are
        // empty. doBindWithGarvitia, by contrast, overrides only when the userId is non-empty.
        if (_autorMain != null){
            token = _autorMain.token;
            userId = _autorMain.userId;
            username = _autorMain.username;
        }
        RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int statusCode, byte[] response) {
                Loading2Activity.stopLoading();
                // Two reply overrides applied in order. f_register_forced_test substitutes a fixed
                // failure JSON, then a non-empty getStr_readUserMod substitutes its own bytes, so
                // the latter wins when both are set.
                response = CfgIsdk.f_register_forced_test?"{\"s\":0,\"d\":{\"ec\":-26,\"m\":\"User already login in different device.\"}}".getBytes():response;
                response = !TextUtils.isEmpty(CfgIsdk.getStr_readUserMod())?CfgIsdk.getStr_readUserMod().getBytes():response;
                // Runs on the already-overridden bytes. When "s" is not "1", the method returns
                // before the forced-register handling, the error report and
                // handleCheckLoginRequest.
                if (CfgIsdk.f_userReadBugFixAutor) {
                    try {
                        JSONObject jo = new JSONObject(new String(response));
                        String s = jo.optString("s", "");

                        if (!s.equals("1")) {
                            return;
                        }
                    } catch (Exception emm){}
                }

                CfgIsdk.LogCfgIsdk("AccountManager doCheckLoginAutor postReadUserDataRequest "+response);

                try {
                    CfgIsdk.LogCfgIsdk("AccountManager doCheckLoginAutor postReadUserDataRequest "+new String(response));

                    String responseStr = new String(response);
                    // Supplies the error code and message used by the "-26" branch below.
                    BoilerplateErrorResponse errorResponse = CfgIsdk.parseJSONErrorResponse(responseStr);
                    // Forced-register handling runs only when the flag is set and the caller
                    // passed _autorMain.
                    if (CfgIsdk.f_register_forced && _autorMain != null) {
                        JSONObject jo = new JSONObject(responseStr);

                        String s = jo.optString("s", "");

                        CfgIsdk.LogCfgIsdk("AccountManager jo 221 "+jo);
                        CfgIsdk.LogCfgIsdk("AccountManager st 221 "+s);
                        if (s.equals("0")){
                            // A null isAutoRegisterLogin throws here. The outer catch then skips
                            // the error report and goes straight to handleCheckLoginRequest.
                            if (_autorMain.isAutoRegisterLogin.equals("1")){
                                CfgIsdk.LogCfgIsdk("AccountManager f_register_forced ");
                                BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                                BoilerplateMain_.isAutoRegisterLogin = _autorMain.isAutoRegisterLogin;

                                // Code "-26": shows the server message as a toast, reloads the
                                // login query saved after the last successful login, and resends
                                // the matching request based on its s_loginFrom.
                                if (errorResponse.s_error_code.equals("-26")){
                                            Toast.makeText(aActivity, errorResponse.s_message, Toast.LENGTH_SHORT).show();
                                                BoilerplateLoginFromQuery boilerplateLoginFromQuery = BoilerplateLoginFromQuery.init();
                                                // Fills the query from what handleLoginRequestFrom
                                                // stored; s_loginFrom selects the branch below.
                                                boilerplateLoginFromQuery.toBoilerplateLoginFromQuery(aActivity);
                                                if(boilerplateLoginFromQuery.s_loginFrom.equals("GoogleLogin")){
                                                    String userId = boilerplateLoginFromQuery.s_userId;
                                                    String accessToken = boilerplateLoginFromQuery.s_accessToken;
                                                    String name = boilerplateLoginFromQuery.s_name;
                                                    String email = boilerplateLoginFromQuery.s_email;
                                                    BoilerplateAPI boilerplateApi = boilerplateLoginFromQuery.BoilerplateAPI_;
                                                    // Builds a fresh query with the same fields, so a
                                                    // successful replay re-saves the login method
                                                    // through handleLoginRequestFrom.
                                                    RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
                                                        @Override
                                                        public void OnOkComplete(int statusCode, byte[] response) {
                                                            BoilerplateLoginFromQuery boilerplateLoginFromQuery = new BoilerplateLoginFromQuery();
                                                            boilerplateLoginFromQuery.s_loginFrom = "GoogleLogin";
                                                            boilerplateLoginFromQuery.s_accessToken = accessToken;
                                                            boilerplateLoginFromQuery.s_userId = userId;
                                                            boilerplateLoginFromQuery.s_email = email;
                                                            boilerplateLoginFromQuery.s_name = name;
                                                            ILog.d(TAG, "OnComplete - doGoogleLogin");
                                                            handleLoginRequestFrom(statusCode, response, null, aActivity, aListener,boilerplateLoginFromQuery);
                                                        }
                                                    };
                                                    // Resends the Google login with the saved id, token,
                                                    // name, email and BoilerplateAPI.
                                                    RequestFactory.getInstance(aActivity).postGoogleLoginRequest(userId, accessToken, name, email, boilerplateApi, mOkHttpListener);
                                                }else
                                                if(boilerplateLoginFromQuery.s_loginFrom.equals("FacebookLogin")){
                                                    String userId = boilerplateLoginFromQuery.s_userId;
                                                    String accessToken = boilerplateLoginFromQuery.s_accessToken;
                                                    String name = boilerplateLoginFromQuery.s_name;
                                                    String email = boilerplateLoginFromQuery.s_email;
                                                    BoilerplateAPI boilerplateApi = boilerplateLoginFromQuery.BoilerplateAPI_;
                                                    RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
                                                        @Override
                                                        public void OnOkComplete(int statusCode, byte[] response) {
                                                            BoilerplateLoginFromQuery boilerplateLoginFromQuery = new BoilerplateLoginFromQuery();
                                                            boilerplateLoginFromQuery.s_loginFrom = "FacebookLogin";
                                                            boilerplateLoginFromQuery.s_accessToken = accessToken;
                                                            boilerplateLoginFromQuery.s_userId = userId;
                                                            boilerplateLoginFromQuery.s_email = email;
                                                            boilerplateLoginFromQuery.s_name = name;
                                                            ILog.d(TAG, "OnComplete - postFacebookLoginRequest");
                                                            handleLoginRequestFrom(statusCode, response, null, aActivity, aListener,boilerplateLoginFromQuery);
                                                        }
                                                    };

                                                    // Resends the Facebook login with the saved id,
                                                    // token, name, email and BoilerplateAPI.
                                                    RequestFactory.getInstance(aActivity).postFacebookLoginRequest(userId, accessToken, name, email, boilerplateApi, mOkHttpListener);
                                                }else
                                                if(boilerplateLoginFromQuery.s_loginFrom.equals("GarvitiaLogin")){
                                                    String username = boilerplateLoginFromQuery.s_username;
                                                    String password = boilerplateLoginFromQuery.s_password;
                                                    BoilerplateAPI boilerplateApi = boilerplateLoginFromQuery.BoilerplateAPI_;
                                                    RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
                                                        @Override
                                                        public void OnOkComplete(int statusCode, byte[] response) {
                                                            BoilerplateLoginFromQuery boilerplateLoginFromQuery = new BoilerplateLoginFromQuery();
                                                            boilerplateLoginFromQuery.s_loginFrom = "GarvitiaLogin";
                                                            boilerplateLoginFromQuery.s_username = username;
                                                            boilerplateLoginFromQuery.s_password = password;
                                                            ILog.d(TAG, "OnComplete - postFacebookLoginRequest");
                                                            handleLoginRequestFrom(statusCode, response, null, aActivity, aListener,boilerplateLoginFromQuery);
                                                        }
                                                    };

                                                    RequestFactory.getInstance(aActivity).postGuestLoginRequest(username, password,boilerplateApi, mOkHttpListener);
                                                }else
                                                if(boilerplateLoginFromQuery.s_loginFrom.equals("PlaynowLogin")){
                                                    String userId = boilerplateLoginFromQuery.s_userId;
                                                    String accessToken = boilerplateLoginFromQuery.s_accessToken;
                                                    RequestFactory.MOkHttpListener getListener = new RequestFactory.MOkHttpListener() {
                                                        @Override
                                                        public void OnOkComplete(int statusCode, byte[] response) {
                                                            BoilerplateLoginFromQuery boilerplateLoginFromQuery = BoilerplateLoginFromQuery.init();
                                                            boilerplateLoginFromQuery.s_loginFrom = "PlaynowLogin";
                                                            boilerplateLoginFromQuery.s_userId = userId;
                                                            boilerplateLoginFromQuery.s_accessToken = accessToken;
                                                            handleLoginRequestFrom(statusCode, response, null, aActivity, aListener,boilerplateLoginFromQuery);
                                                        }
                                                    };
                                                    RequestFactory.getInstance(aActivity).postReadUserPlayNowDataRequest(userId, accessToken, getListener);
                                                }else
                                                if(boilerplateLoginFromQuery.s_loginFrom.equals("OppoLogin")){

                                                }
                                            // Returning here stops AutoRegisterActivity, the error
                                            // report and handleCheckLoginRequest from running for
                                            // this reply. Any listener call comes from the
                                            // replay's own handler.
                                            return;
                                }

                                    // Any code other than "-26" opens the auto-register screen
                                    // with a new BoilerplateMain carrying only
                                    // isAutoRegisterLogin. Execution then continues to the error
                                    // report and the check handler.
                                    AutoRegisterActivity.startActivity(aActivity, BoilerplateMain_);
                            }
                        }
                    }
                    // Uses parseErrorMessageGet with mode 1. A non-empty message reaches the
                    // listener as status -1 with ". Please switch account" appended and an empty
                    // Account rather than null, so listeners must handle both shapes.
                    if (aListener != null) {
                        String mErrMsg = CfgIsdk.parseErrorMessageGet(new String(response),1);
                        if (!TextUtils.isEmpty(mErrMsg)) {
                            aListener.onLoginComplete(-1,mErrMsg+". Please switch account", new Account());
                        }
                    }

                    CfgIsdk.LogCfgIsdk("f_is_autologin OnComplete - doCheckLogin");
                }catch (Exception emm){}
                // Reached whether or not the block above threw.
                CfgIsdk.LogCfgIsdk("f_is_autologin OnComplete - doCheckLogin");
                ILog.d(TAG, "OnComplete - doCheckLogin");
                // Because handleCheckLoginRequest ignores failures, the error message above is the
                // only failure report the listener can receive from this method.
                handleCheckLoginRequest(statusCode, response, aActivity, aListener);
            }
        };
        RequestFactory.getInstance(aActivity).postReadUserDataRequest(userId, token, mOkHttpListener);

    }

    /**
     * Reads user data with the stored session. When isOnlyListener is true, the listener gets the
     * raw reply text as its message, with status 1 if CfgIsdk.isS accepts it and -1 otherwise, a
     * null account, and nothing is stored. When false, the reply goes through handleLoginRequest,
     * which stores the Account with a null password.
     */
    public void doReadUserData(final Activity aActivity,final boolean isOnlyListener, final LoginListener aListener) {
        String token = SharedPreferencesManager.getInstance(aActivity).getLastToken();
        String userId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int statusCode, byte[] response) {
                try {
                    // A nested try, so that a parse failure in the filter falls through to normal
                    // handling instead of reaching the outer catch's failure report.
                    if (CfgIsdk.f_userReadBugFixAutor) {
                        try {
                            JSONObject jo = new JSONObject(new String(response));
                            String s = jo.optString("s", "");

                            // Dropping a reply here means the listener is never called, in either
                            // mode.
                            if (!s.equals("1")) {
                                return;
                            }
                        } catch (Exception emm){}
                    }
                    ILog.d(TAG, "OnComplete - doReadUserData");
                    byte[] bytesTemp = response;
                    // A non-empty str_read_user_test replaces the reply bytes for both modes.
                    if (!TextUtils.isEmpty(CfgIsdk.str_read_user_test)){
                        bytesTemp = CfgIsdk.str_read_user_test.getBytes();
                        CfgIsdk.LogCfgIsdk("doReadUserData str_read_user_test "+CfgIsdk.str_read_user_test);
                    }

                    if (isOnlyListener){
                        if (aListener != null) {
                            String errMessage = new String(bytesTemp);
                            int status = -1;
                            if (CfgIsdk.isS(errMessage)){
                                status = 1;
                            }
                            aListener.onLoginComplete(status, errMessage, null);
                        }
                    }else {
                        handleLoginRequest(statusCode, bytesTemp, null, aActivity, aListener);
                    }
                }catch (Exception emm){
                    if (isOnlyListener){
                        if (aListener != null){
                            aListener.onLoginComplete(-1, "", null);

                        }
                    }
                }
            }
        };
        RequestFactory.getInstance(aActivity).postReadUserDataRequest(userId, token, mOkHttpListener);
    }

    /**
     * Posts the change with the stored token and user id. Failures are reported by
     * handleSimpleRequest itself. On success, the new password is stored and a translated success
     * message is sent.
     */
    public void doChangePassword(final Activity aActivity, String oldPassword, final String aNewPassword, final RequestListener aListener) {
        String token = SharedPreferencesManager.getInstance(aActivity).getLastToken();
        String userId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int statusCode, byte[] response) {
                ILog.d(TAG, "OnComplete - doChangePassword");
                if(handleSimpleRequest(statusCode, response, aNewPassword, aActivity, aListener)){
                    SharedPreferencesManager.getInstance(aActivity).setLastPassword(aNewPassword);
                    // Later flags override earlier ones. With both f_cn_translation and
                    // f_russian_translation_ifun set, the Russian text is sent;
                    // f_garvitia_thailand then forces the English text.
                    String msgSuccess = CfgIsdk.f_cn_translation?"密码修改成功":"Password successfully changed";
                    msgSuccess = CfgIsdk.f_russian_translation_ifun?"Пароль успешно изменен":msgSuccess;
                    msgSuccess = CfgIsdk.f_garvitia_thailand?"Password successfully changed":msgSuccess;
                    aListener.onRequestComplete(1, msgSuccess);
                }
            }
        };
        RequestFactory.getInstance(aActivity).postChangePasswordRequest(userId, token, oldPassword, aNewPassword, mOkHttpListener);
    }

    /**
     * Sends only the stored user id, with no token, plus the profile fields. The request takes
     * aUsername second, ahead of aName, so the argument order differs from this method's
     * parameters. Success uses the same override chain as doChangePassword.
     */
    public void doUpdateProfile(final Activity aActivity, String aName, String aEmail, String aPhoneNo, String aGender, String aCityName, String aBirthdayDate, String aSecurityQuestion, String aSecurityAnswer, String aUsername, final RequestListener aListener) {
        String userId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int statusCode, byte[] response) {
                ILog.d(TAG, "OnComplete - doUpdateProfile");
                if(handleSimpleRequest(statusCode, response, null, aActivity, aListener)){
                    String msgSuccess = CfgIsdk.f_cn_translation?"个人信息修改成功":"Profile successfully changed";
                    msgSuccess = CfgIsdk.f_russian_translation_ifun?"Профиль успешно изменен":msgSuccess;
                    msgSuccess = CfgIsdk.f_garvitia_thailand?"Profile successfully changed":msgSuccess;
                    aListener.onRequestComplete(1, msgSuccess);
                }
            }
        };
        RequestFactory.getInstance(aActivity).postUpdateProfileRequest(userId, aUsername, aName, aEmail, aPhoneNo, aGender, aCityName, aBirthdayDate, aSecurityQuestion, aSecurityAnswer, mOkHttpListener);
    }

    /**
     * Gets a Facebook identity through FBUtils, then posts it as a login. The reply is tagged
     * "FacebookLogin" with the referral code, may show a success notice, and then goes through
     * handleLoginRequestFrom. When f_no_facebook is set, the method returns without calling the
     * listener.
     */
    public void doFacebookLogin(final Activity aActivity,final BoilerplateAPI boilerplateApi, final LoginListener aListener){
        try {
            CfgIsdk.LogCfgIsdk("AccountManager 234 EP doFacebookLogin  Here  ");
            if (CfgIsdk.f_no_facebook) {
                return;
            }
            FBUtils.doLogin(aActivity, new FBUtils.FBUtilsListener() {
                final boolean isFromFacebook = true;
                @Override
                public void onLoginComplete(final String accessToken, final String userId, final String email, final String name, String firstName, String lastName, String urlPhoto) {
                    if (CfgIsdk.f_is_strk_is_auto_register) {
                        // Starts the loading screen before the login request is posted; none of
                        // this class's login handlers stop it.
                        Loading2Activity.startActivity(aActivity, null);
                    }
                    CfgIsdk.LogCfgIsdk("AccountManager EP Failed  onLoginComplete  ");
                    RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
                        @Override
                        public void OnOkComplete(int statusCode, byte[] response) {
                            BoilerplateLoginFromQuery boilerplateLoginFromQuery = new BoilerplateLoginFromQuery();
                            boilerplateLoginFromQuery.s_loginFrom = "FacebookLogin";
                            boilerplateLoginFromQuery.s_accessToken = accessToken;
                            boilerplateLoginFromQuery.s_userId = userId;
                            boilerplateLoginFromQuery.s_email = email;
                            boilerplateLoginFromQuery.s_name = name;
                            // The referral code is copied only when a BoilerplateAPI was supplied.
                            if (boilerplateApi != null) {
                                boilerplateLoginFromQuery.sbapi_referral_code = boilerplateApi.referral_code;
                            }


                            try {
                                // A static flag on the controller, consumed once. It is cleared
                                // before parsing, so only the first reply after it is set can show
                                // the notice, even if parsing then fails.
                                if (GarvitiaLoginChannelViewController.isBePortrait) {
                                    GarvitiaLoginChannelViewController.isBePortrait = false;
                                    JSONObject json = new JSONObject(new String(response));
                                    String sData = json.optString("s", "");
                                    if (sData.equals("1")) {
                                        String msgSuccess = "Login Success";
                                        msgSuccess = CfgIsdk.f_cn_translation?"登录成功":msgSuccess;
                                        msgSuccess = CfgIsdk.f_russian_translation_ifun?"Удалось":msgSuccess;
                                        msgSuccess = CfgIsdk.f_garvitia_thailand?"เชื่อมต่อสำเร็จ":msgSuccess;

                                        boolean isAlertActivity = true;
                                        // On "s" equal to "1", shows a toast when
                                        // f_toast_alert_loginsuccess is set and an AlertActivity
                                        // otherwise, never both.
                                        if (CfgIsdk.f_toast_alert_loginsuccess) {
                                            isAlertActivity = false;
                                            CfgIsdk.showToastShort(aActivity, msgSuccess);
                                        }
                                        if (isAlertActivity) {
                                            AlertActivity.startActivity(aActivity, msgSuccess);
                                        }
                                    }
                                }
                            }catch (Exception e){}

                            ILog.d(TAG, "OnComplete - doFacebookLogin");
                            // Runs whether or not the notice step threw, because that block
                            // swallows its exceptions.
                            handleLoginRequestFrom(statusCode, response, null, aActivity, aListener,boilerplateLoginFromQuery);
                        }
                    };
                    RequestFactory.getInstance(aActivity).postFacebookLoginRequest(userId, accessToken, name, email,boilerplateApi, mOkHttpListener);
                }

                @Override
                public void onFail(int statusCode, String message) {
                    CfgIsdk.LogCfgIsdk("AccountManager EP Failed  onFail  ");
                    CfgIsdk.LogCfgIsdk("AccountManager doFacebookLogin");
                    boolean isAlertActivity = true;
                    if (CfgIsdk.f_alert_activity) {
                        isAlertActivity = false;
                        // String.valueOf turns a null message into the text "null" instead of
                        // passing null.
                        AlertActivity.startActivity(aActivity, String.valueOf(message));
                    }

                    if (isAlertActivity) {
                        aListener.onLoginComplete(-1, message, null);
                    }
                }
            });
        }catch (Exception e){
            // Handles exceptions raised during this call, including any that FBUtils.doLogin
            // throws synchronously. The user sees a translated retry toast, and the listener is
            // not called.
            CfgIsdk.LogCfgIsdk("FragmentSwitchAccount EP Failed  E  "+e);
            String msg = CfgIsdk.f_cn_translation?"请稍后以Facebook账号登录":"Please Try Facebook Login Later";
            msg = CfgIsdk.f_russian_translation_ifun?"Пожалуйста, попробуйте Facebook Войти позже":msg;
            msg = CfgIsdk.f_garvitia_thailand?"Please Try Facebook Login Later":msg;
            Toast.makeText(aActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as doFacebookLogin using GGUtils, but without the off switch, the outer catch or
     * the success notice. The reply is tagged "GoogleLogin".
     */
    public void doGoogleLogin(final Activity aActivity,final BoilerplateAPI boilerplateApi, final LoginListener aListener) {

        GGUtils.getInstance(aActivity).doLogin(aActivity, new GGUtils.GGUtilsListener() {
            @Override
            public void onLoginComplete(final String accessToken, final String userId, final String email, final String name) {
                if (CfgIsdk.f_is_strk_is_auto_register) {
                    Loading2Activity.startActivity(aActivity, null);
                }
                RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
                    @Override
                    public void OnOkComplete(int statusCode, byte[] response) {
                        BoilerplateLoginFromQuery boilerplateLoginFromQuery = new BoilerplateLoginFromQuery();
                        boilerplateLoginFromQuery.s_loginFrom = "GoogleLogin";
                        boilerplateLoginFromQuery.s_accessToken = accessToken;
                        boilerplateLoginFromQuery.s_userId = userId;
                        boilerplateLoginFromQuery.s_email = email;
                        boilerplateLoginFromQuery.s_name = name;
                        // The referral code is copied only when a BoilerplateAPI was supplied.
                        if(boilerplateApi!=null){
                            boilerplateLoginFromQuery.sbapi_referral_code = boilerplateApi.referral_code;
                        }

                        ILog.d(TAG, "OnComplete - doGoogleLogin");
                        handleLoginRequestFrom(statusCode, response, null, aActivity, aListener,boilerplateLoginFromQuery);

                    }
                };
                RequestFactory.getInstance(aActivity).postGoogleLoginRequest(userId, accessToken, name, email, boilerplateApi, mOkHttpListener);

            }

            @Override
            public void onFail(int statusCode, String message) {
                // As in doFacebookLogin, either the alert or the listener failure callback runs,
                // never both.
                boolean isAlertActivity = true;
                if (CfgIsdk.f_alert_activity) {
                    isAlertActivity = false;
                    AlertActivity.startActivity(aActivity, String.valueOf (message));
                }
                if (isAlertActivity) {
                    aListener.onLoginComplete(-1, message, null);
                }
            }
        });
    }

    /**
     * Binds a username, password and email to the current account. The current account's token and
     * id come from the play-now slot when isLastUserPlayNow is true, and from the regular slot
     * otherwise. A boilerplateMain with a non-empty userId overrides both. On success, the stored
     * session is updated and a translated message is reported.
     */
    public void doBindWithGarvitia(final Activity aActivity, String aUsername, final String aPassword,final String aEmail, BoilerplateMain boilerplateMain, RequestListener aListener) {
        boolean f_readLastUserTemp = CfgIsdk.f_disableReadFilePermanent;
        String token ="";
        String userId ="";
        if (SharedPreferencesManager.getInstance(aActivity).isLastUserPlayNow()) {
            token = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowToken();
            userId = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowUserId();
        }else{
            token = SharedPreferencesManager.getInstance(aActivity).getLastToken();
            userId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        }

        boolean f_userReadBugFixAutor = CfgIsdk.f_userReadBugFixAutor;
        // The override requires a non-empty userId, while its token is taken as is, even if empty.
        if (boilerplateMain!=null&&!TextUtils.isEmpty(boilerplateMain.userId)) {
            token = boilerplateMain.token;
            userId = boilerplateMain.userId;
        }
        if (CfgIsdk.f_is_strk_is_auto_register) {
            Loading2Activity.startActivity(aActivity ,null);
        }
        // When str_bindingTest is non-empty, the id sent gets the prefix "testinitest_". For
        // example, "42" becomes "testinitest_42", and the reply is later replaced by that same
        // string.
        final String bindUserId = !CfgIsdk.str_bindingTest.equals("")?"testinitest_"+userId:userId;
        RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int statusCode, byte[] response) {
                // Stops loading before any branch, so failure paths also clear the loading screen.
                Loading2Activity.stopLoading();
                boolean f_userReadBugFix = CfgIsdk.f_userReadBugFixAutor;
                // Replaces the reply with a fixed JSON and forces the status to 1. A non-empty
                // str_bindingTest is applied afterwards and wins.
                if (CfgIsdk.f_binding_test){
                    response = "{\"s\":1,\"i\":\"201907111816087598\",\"tk\":\"TEST_TOKEN_PLACEHOLDER\",\"u\":\"testuser01\",\"v\":0,\"pn\":0,\"as\":1}".getBytes();
                    statusCode = 1;
                }
                if (CfgIsdk.str_bindingTest.equals("")) {

                } else {
                    response = CfgIsdk.str_bindingTest.getBytes();
                }
                ILog.d(TAG, "OnComplete - doBindWithGarvitia");
                // handleSimpleRequest also stores the token and id from the reply when present, so
                // after binding the regular session points at the reply's account.
                if (handleSimpleRequest(statusCode, response, null, aActivity, aListener)) {
                    SharedPreferencesManager.getInstance(aActivity).setLastUsername(aUsername);
                    SharedPreferencesManager.getInstance(aActivity).setLastPassword(aPassword);
                    // Clearing the play-now mark makes later bind calls read the regular token and
                    // id slot.
                    SharedPreferencesManager.getInstance(aActivity).setLastUserIsPlayNow(false);
                    SharedPreferencesManager.getInstance(aActivity).setLastUserIsBoundWithGarvitia(true);
                    // The same override chain as elsewhere. For example, f_playfun_autor with
                    // f_cn_translation yields the Chinese text, because the later flag wins.
                    String msgSuccess = CfgIsdk.f_l3k_mode_autor?"Account successfully bound":"Account successfully bound to Garvitia";
                    msgSuccess = CfgIsdk.f_playfun_autor?"Account successfully bound to Playfun":msgSuccess;
                    msgSuccess = CfgIsdk.f_cn_translation?"绑定成功":msgSuccess;
                    msgSuccess = CfgIsdk.f_russian_translation_ifun?"Аккаунт успешно связан":msgSuccess;
                    msgSuccess = CfgIsdk.f_garvitia_thailand?"Account successfully bound":msgSuccess;
                    aListener.onRequestComplete(1, msgSuccess);
                }
            }
        };
        RequestFactory.getInstance(aActivity).postBindGarvitiaRequest(bindUserId, token, aUsername, aPassword,aEmail, mOkHttpListener);
    }

    /**
     * Gets a Facebook identity through FBUtils, then binds it to the current account, chosen as in
     * doBindWithGarvitia. Here boilerplateMain overrides whenever it is non-null, with no userId
     * check. A helper failure reaches the listener as -1 with the helper's message.
     */
    public void doBindWithFacebook(final Activity aActivity,final BoilerplateMain boilerplateMain, final RequestListener aListener) {
        FBUtils.doLogin(aActivity, new FBUtils.FBUtilsListener() {
            @Override
            public void onLoginComplete(final String accessToken, final String userId, final String email, final String name,String firstName, String lastName, String urlPhoto) {
                String token = null;
                String lastUserId = null;

                try {

                    boolean isPlayNow = SharedPreferencesManager.getInstance(aActivity).isLastUserPlayNow();
                }catch (Exception eee){}

                boolean f_readLastUserTemp = CfgIsdk.f_disableReadFilePermanent;
                boolean isPlayNow = SharedPreferencesManager.getInstance(aActivity).isLastUserPlayNow();
                // If reading storage throws, token and lastUserId stay null and are sent as null
                // unless boilerplateMain overrides them.
                try{

                    if (isPlayNow) {
                        token = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowToken();
                        lastUserId = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowUserId();
                    }else{
                        token = SharedPreferencesManager.getInstance(aActivity).getLastToken();
                        lastUserId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
                    }
                }catch (Exception eee){}
                if (boilerplateMain != null) {
                    token = boilerplateMain.token;
                    lastUserId = boilerplateMain.userId;
                }

                if (CfgIsdk.f_is_strk_is_auto_register) {
                    Loading2Activity.startActivity(aActivity ,null);
                }
                RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
                    @Override
                    public void OnOkComplete(int statusCode, byte[] response) {
                        ILog.d(TAG, "OnComplete - doBindWithFacebook");
                        // A non-empty str_bindingTest replaces the reply bytes.
                        if (CfgIsdk.str_bindingTest.equals("")) {

                        } else {
                            response = CfgIsdk.str_bindingTest.getBytes();
                        }
                        // On success, only the Facebook-bound flag is set here, though
                        // handleSimpleRequest may already have stored a new token and id from the
                        // reply.
                        if (handleSimpleRequest(statusCode, response, null, aActivity, aListener)) {
                            SharedPreferencesManager.getInstance(aActivity).setLastUserIsBoundWithFacebook(true);
                            String msgSuccess = CfgIsdk.f_cn_translation?"账号成功绑定到Facebook":"Account successfully bound to Facebook";
                            msgSuccess = CfgIsdk.f_russian_translation_ifun?"Аккаунт успешно привязан к Facebook":msgSuccess;
                            msgSuccess = CfgIsdk.f_garvitia_thailand?"Account successfully bound to Facebook":msgSuccess;
                            aListener.onRequestComplete(1, msgSuccess);
                        }
                    }
                };
                // The current account's id and token come first, then the Facebook identity's id,
                // token, name and email.
                RequestFactory.getInstance(aActivity).postBindFacebookRequest(lastUserId, token, userId, accessToken, name, email, mOkHttpListener);

            }

            @Override
            public void onFail(int statusCode, String message) {
                aListener.onRequestComplete(-1, message);
            }
        });
    }

    /**
     * Binds a Google identity to the current account, following doBindWithFacebook step for step.
     * The storage reads here are not wrapped in a try.
     */
    public void doBindWithGoogle(final Activity aActivity,final BoilerplateMain boilerplateMain, final RequestListener aListener) {
        // getClassName_ supplies a fixed prefix for these log lines.
        CfgIsdk.LogCfgIsdk(getClassName_()+" doBindWithGoogle WE 22jn19 ");
        GGUtils.getInstance(aActivity).doLogin(aActivity, new GGUtils.GGUtilsListener() {
            @Override
            public void onLoginComplete(final String accessToken, final String userId, final String email, final String name) {
                CfgIsdk.LogCfgIsdk(getClassName_()+" doBindWithGoogle onLoginComplete ");
                String token = null;
                String lastUserId = null;

                boolean f_readLastUserTemp = CfgIsdk.f_disableReadFilePermanent;
                boolean isPlayNow = SharedPreferencesManager.getInstance(aActivity).isLastUserPlayNow();
                if (isPlayNow) {
                    token = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowToken();
                    lastUserId = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowUserId();
                }else{
                    token = SharedPreferencesManager.getInstance(aActivity).getLastToken();
                    lastUserId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
                }
                if (boilerplateMain!=null) {
                    token = boilerplateMain.token;
                    lastUserId = boilerplateMain.userId;
                }
                if (CfgIsdk.f_is_strk_is_auto_register) {
                    Loading2Activity.startActivity(aActivity ,null);
                }
                RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
                    @Override
                    public void OnOkComplete(int statusCode, byte[] response) {
                        ILog.d(TAG, "OnComplete - doBindWithGoogle");
                        if (CfgIsdk.str_bindingTest.equals("")) {

                        } else {
                            response = CfgIsdk.str_bindingTest.getBytes();
                        }
                        if (handleSimpleRequest(statusCode, response, null, aActivity, aListener)) {
                            SharedPreferencesManager.getInstance(aActivity).setLastUserIsBoundWithGoogle(true);
                            String msgSuccess = CfgIsdk.f_cn_translation?"账号成功绑定到Google":"Account successfully bound to Google";
                            msgSuccess = CfgIsdk.f_russian_translation_ifun?"Аккаунт успешно связан с Google":msgSuccess;
                            msgSuccess = CfgIsdk.f_garvitia_thailand?"Account successfully bound to Google":msgSuccess;
                            aListener.onRequestComplete(1, msgSuccess);
                        }
                    }
                };
                // The current account's id and token come first, then the Google identity's id,
                // token, name and email.
                RequestFactory.getInstance(aActivity).postBindGoogleRequest(lastUserId, token, userId, accessToken, name, email, mOkHttpListener);

            }

            @Override
            public void onFail(int statusCode, String message) {
                CfgIsdk.LogCfgIsdk(getClassName_()+" doBindWithGoogle onFail ");
                aListener.onRequestComplete(-1, message);
            }
        });
    }

    /**
     * Sends only the username. On success it reports a fixed English message, with no translation
     * flags applied; failures are reported by handleSimpleRequest.
     */
    public void doForgotPassword(final Activity aActivity, String aUsername, final RequestListener aListener){
        RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int statusCode, byte[] response) {
                ILog.d(TAG, "OnComplete - doRegisterGarvitia");
                if (handleSimpleRequest(statusCode, response, null, aActivity, aListener)) {
                    aListener.onRequestComplete(1, "Please check your e-mail to reset your password");
                }
            }

        };
        RequestFactory.getInstance(aActivity).postForgotPasswordRequest(aUsername, mOkHttpListener);
    }

    /**
     * Logs out the regular session, but refuses when its user id equals the stored play-now user
     * id. For example, regular "A" with play-now "A" gets -1 "Logout Disabled" and nothing is
     * cleared or sent, while regular "B" with play-now "A" is cleared and sent. Exceptions
     * anywhere are swallowed and the listener is not called.
     */
    public void doLogout(final Activity aActivity, final RequestListener aListener) {
        try {
            String token = SharedPreferencesManager.getInstance(aActivity).getLastToken();
            final String userId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
            boolean isLastUserPlayNow = SharedPreferencesManager.getInstance(aActivity).isLastUserPlayNow();
            boolean f_readLastUserTemp = CfgIsdk.f_disableReadFilePermanent;
            String userIdPlaynow = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowUserId();
            String tokenPlaynow = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowToken();
            boolean f_userReadBugFix = CfgIsdk.f_userReadBugFixAutor;
            try {
                // A null stored user id throws here; the catch swallows it and logout proceeds.
                if (userId.equals(userIdPlaynow)) {
                    Log.v("/b/", "Logout Disabled");
                    aListener.onRequestComplete(-1, "Logout Disabled");
                    return;
                }
            }catch (Exception ee){}
            try {
                // The stored token and id are cleared before the request is sent, so the local
                // session ends even if the server call fails. The request still uses the values
                // captured above.
                SharedPreferencesManager.getInstance(aActivity).setLastToken("");
                SharedPreferencesManager.getInstance(aActivity).setLastUserId("");
            }catch (Exception ee){}

                RequestFactory.MOkHttpListener mOkHttpListener = new RequestFactory.MOkHttpListener() {
                    @Override
                    public void OnOkComplete(int statusCode, byte[] response) {
                        ILog.d(TAG, "OnComplete - doRegisterGarvitia");
                        // On success, handleSimpleRequest may write a token and id back into
                        // storage if the reply contains them.
                        if (handleSimpleRequest(statusCode, response, null, aActivity, aListener)) {
                            aListener.onRequestComplete(1, "Logout success");
                        }
                    }

                };
                RequestFactory.getInstance(aActivity).postLogoutRequest(userId, token, mOkHttpListener);
        }catch (Exception e){

        }
    }

    /**
     * Reports only success. A validation error, an unparseable reply, status 0 or a missing
     * account all return without calling the listener. On success, the Account is passed on as
     * parsed: no password is set, nothing is stored and no raw text is attached.
     */
    private void handleCheckLoginRequest(int statusCode, byte[] response, Activity aActivity, LoginListener aListener){
        ILog.d(TAG, "OnComplete - handleLoginRequest");
        // A non-null result from Util.validateResponse is an error message; it is discarded here.
        if (Util.validateResponse(aActivity, statusCode, response) != null) {
            return;
        }
        LoginResponse authResponse = ResponseParser.ToResponse(response, LoginResponse.class);
        if(authResponse == null){
            ILog.d(TAG, "authResponse is null");
            return;
        }
        ILog.d(TAG, "handleLoginRequest::OnComplete - status: " + authResponse.getStatus());
        if (authResponse.getStatus() == 0){
            return;
        }


        Account account = authResponse.toAccount();
        if (account == null){
            return;
        }

        ILog.d(TAG, "handleLoginRequest::OnComplete - account.id: " + account.getId());
        ILog.d(TAG, "handleLoginRequest::OnComplete - finishing");
        aListener.onLoginComplete(1, null, account);
    }

    /**
     * Saves the login-method query only when CfgIsdk.isS accepts the reply, then always passes the
     * same bytes to handleLoginRequest. The check sees the bytes before handleLoginRequest applies
     * getStr_loginMod, so the saved-or-not decision follows the original reply.
     */
    public void handleLoginRequestFrom(int statusCode, byte[] byteRaw, String aPassword, Activity aActivity, LoginListener aListener,BoilerplateLoginFromQuery fromquery) {
        byte[] response = byteRaw;
        try {
            if (fromquery != null) {
                String dataStr = new String(response);
                boolean isSuccess = CfgIsdk.isS(dataStr);
                if (isSuccess) {
                    // Failures while saving are swallowed, so login handling below still runs.
                    fromquery.toJSONStrAndSave(aActivity);
                }
            }
        }catch (Exception emm){}
        handleLoginRequest(statusCode,response,aPassword,aActivity,aListener);
    }

    /**
     * Turns a login-style reply into an Account and always calls the listener exactly once when it
     * returns normally. Failures get -1 with a message, and success gets 1 with a stored Account.
     * The getStr_loginMod override is applied first, so every later step sees the replaced bytes.
     */
    public void handleLoginRequest(int statusCode, byte[] byteRaw, String aPassword, Activity aActivity, LoginListener aListener) {
        byte[] response = byteRaw;
        if (!TextUtils.isEmpty(CfgIsdk.getStr_loginMod())) {
            response = CfgIsdk.getStr_loginMod().getBytes();
        }
        if (CfgIsdk.f_login_activity){
        }
        // Writes the reply's "bo" value through CfgIsdk.setget_preference_str on every JSON reply,
        // including failures. A missing "bo" writes "", while a non-JSON body leaves the stored
        // value unchanged.
        try {
            String mstr = new String(response);
            JSONObject jos = new JSONObject(mstr);
            String boData = jos.optString("bo","");
            CfgIsdk.setget_preference_str(boData,aActivity,CfgIsdk.set_id,"binding73273oppo");
        }catch (Exception emm){}
        // Kept as text for the parseErrorMessageGet fallbacks below.
        String expMess = new String(response);
        if (CfgIsdk.f_login_activity) {
            CfgIsdk.LogCfgIsdk("AccountManager handleLoginRequest ECSFailed Ready");
        }
        ILog.d(TAG, "OnComplete - handleLoginRequest");
        String validationError = Util.validateResponse(aActivity, statusCode, response);
        // The validation message goes to the listener as is, without the custom-message fallback.
        if (validationError != null) {


            aListener.onLoginComplete(-1, validationError, null);
            return;
        }
        LoginResponse authResponse = ResponseParser.ToResponse(response, LoginResponse.class);
        if (authResponse == null) {
            ILog.d(TAG, "authResponse is null");
            // Picks the connection-failed string, with later flags overriding earlier ones. For
            // example, f_cn_translation and f_garvitia_thailand both set gives the Thailand
            // resource.
            int cof_int_error = R.string.connection_failed;
            cof_int_error = CfgIsdk.f_cn_translation ? R.string.connection_failed_cn : cof_int_error;
            cof_int_error = CfgIsdk.f_russian_translation_ifun ? R.string.connection_failed_trus : cof_int_error;
            cof_int_error = CfgIsdk.f_garvitia_thailand ? R.string.connection_failed_thailand : cof_int_error;
            String msg = aActivity.getString(cof_int_error);
            String mErrMsg = CfgIsdk.parseErrorMessageGet(expMess, 1);
            // A non-empty message parsed from the reply is preferred over the resource string.
            boolean isCustom = !TextUtils.isEmpty(mErrMsg);
            aListener.onLoginComplete(-1, isCustom?mErrMsg:msg, null);
            return;
        }
        ILog.d(TAG, "handleLoginRequest::OnComplete - status: " + authResponse.getStatus());
        if (authResponse.getStatus() == 0) {
            // Status 0 with error data uses the server's message directly; without error data, it
            // falls back to the same resource-or-parsed choice.
            ErrorDataResponse errorData = authResponse.getErrorDataResponse();
            if (errorData == null) {
                int cof_int_error = R.string.connection_failed;
                cof_int_error = CfgIsdk.f_cn_translation ? R.string.connection_failed_cn : cof_int_error;
                cof_int_error = CfgIsdk.f_russian_translation_ifun ? R.string.connection_failed_trus : cof_int_error;
                cof_int_error = CfgIsdk.f_garvitia_thailand ? R.string.connection_failed_thailand : cof_int_error;
                String msg = aActivity.getString(cof_int_error);
                String mErrMsg = CfgIsdk.parseErrorMessageGet(expMess, 1);
                boolean isCustom = !TextUtils.isEmpty(mErrMsg);
                aListener.onLoginComplete(-1, isCustom?mErrMsg:msg, null);
            } else {
                aListener.onLoginComplete(-1, errorData.getMessage(), null);
            }
            return;
        }
        Account account = authResponse.toAccount();
        // A reply that parses with non-zero status but yields no account is reported like a
        // connection failure.
        if (account == null) {
            int cof_int_error = R.string.connection_failed;
            cof_int_error = CfgIsdk.f_cn_translation?R.string.connection_failed_cn:cof_int_error;
            cof_int_error = CfgIsdk.f_russian_translation_ifun?R.string.connection_failed_trus:cof_int_error;
            cof_int_error = CfgIsdk.f_garvitia_thailand?R.string.connection_failed_thailand:cof_int_error;
            String msg = aActivity.getString(cof_int_error);
            String mErrMsg = CfgIsdk.parseErrorMessageGet(expMess, 1);
            boolean isCustom = !TextUtils.isEmpty(mErrMsg);
            aListener.onLoginComplete(-1, isCustom?mErrMsg:msg, null);
            return;
        }

        ILog.d(TAG, "handleLoginRequest::OnComplete - account.id: " + account.getId());
        ILog.d(TAG, "handleLoginRequest::OnComplete - finishing");
        // The password is set before storing, so the stored Account carries aPassword. It is null
        // for play-now, social and replayed password logins.
        account.setPassword(aPassword);
        // Stored before the listener runs, so the listener can read the new session from storage.
        // A device update is then logged through LogManager.
        SharedPreferencesManager.getInstance(aActivity).setLastAccount(account);
        LogManager.getInstance().doLogDeviceUpdate(aActivity);
        if (CfgIsdk.f_login_activity) {
            CfgIsdk.LogCfgIsdk("AccountManager handleLoginRequest ECSuccess");
        }
        // The raw text is set after setLastAccount and just before the listener gets the account.
        account.raw = new String(response);
        aListener.onLoginComplete(1, null, account);
    }

    /**
     * Returns true only for a reply that is valid, has non-zero status and yields an account. On
     * every false path the listener has already received -1 with a message, so callers only report
     * success. On success it stores the token and id but never calls the listener itself.
     */
    public boolean handleSimpleRequest(int statusCode, byte[] byteRaw,String aPassword, Activity aActivity, RequestListener aListener){
        ILog.d(TAG, "OnComplete - handleSimpleRequest");

        String validationError = Util.validateResponse(aActivity, statusCode, byteRaw);
        if (validationError != null) {
            aListener.onRequestComplete(-1, validationError);
            return false;
        }
        LoginResponse authResponse = ResponseParser.ToResponse(byteRaw, LoginResponse.class);
        if(authResponse == null){
            ILog.d(TAG, "authResponse is null");
            // Unlike handleLoginRequest, failures here use only the localized resource string and
            // never a message parsed from the reply.
            int cof_int_error = R.string.connection_failed;
            cof_int_error = CfgIsdk.f_cn_translation?R.string.connection_failed_cn:cof_int_error;
            cof_int_error = CfgIsdk.f_russian_translation_ifun?R.string.connection_failed_trus:cof_int_error;
            cof_int_error = CfgIsdk.f_garvitia_thailand?R.string.connection_failed_thailand:cof_int_error;
            String msg = aActivity.getString(cof_int_error);
            aListener.onRequestComplete(-1, msg);

            return false;
        }
        ILog.d(TAG, "handleSimpleRequest::OnComplete - status: " + authResponse.getStatus());
        if (authResponse.getStatus() == 0){
            ErrorDataResponse errorData = authResponse.getErrorDataResponse();
            if (errorData == null){
                int cof_int_error = R.string.connection_failed;
                cof_int_error = CfgIsdk.f_cn_translation?R.string.connection_failed_cn:cof_int_error;
                cof_int_error = CfgIsdk.f_russian_translation_ifun?R.string.connection_failed_trus:cof_int_error;
                cof_int_error = CfgIsdk.f_garvitia_thailand?R.string.connection_failed_thailand:cof_int_error;
                String msg = aActivity.getString(cof_int_error);
                aListener.onRequestComplete(-1, msg);
            }else{
                aListener.onRequestComplete(-1, errorData.getMessage());
            }
            return false;
        }
        Account account = authResponse.toAccount();
        if (account == null){
            int cof_int_error = R.string.connection_failed;
            cof_int_error = CfgIsdk.f_cn_translation?R.string.connection_failed_cn:cof_int_error;
            cof_int_error = CfgIsdk.f_russian_translation_ifun?R.string.connection_failed_trus:cof_int_error;
            cof_int_error = CfgIsdk.f_garvitia_thailand?R.string.connection_failed_thailand:cof_int_error;
            String msg = aActivity.getString(cof_int_error);
            aListener.onRequestComplete(-1, msg);
            return false;
        }

        ILog.d(TAG, "OnComplete - finishing");
        // Each value is stored only when non-null and non-empty, so a reply without a token leaves
        // the previously stored token in place.
        if(account.getToken() != null){
            if(!account.getToken().isEmpty()){
                SharedPreferencesManager.getInstance(aActivity).setLastToken(account.getToken());
            }
        }
        if(account.getId() != null){
            if(!account.getId().isEmpty()){
                SharedPreferencesManager.getInstance(aActivity).setLastUserId(account.getId());
            }
        }
        return true;
    }

    /**
     * Forwards the host activity's start to the Google helper.
     */
    public void onStart(Activity aActivity) {
        ILog.d(TAG, "onStart");
        GGUtils.getInstance(aActivity).onStart();
    }
    /**
     * Forwards the host activity's stop to the Google helper.
     */
    public void onStop(Activity aActivity) {
        ILog.d(TAG, "onStop");
        GGUtils.getInstance(aActivity).onStop();
    }
    /**
     * Clears the singleton so the next getInstance builds a new manager; references already held
     * keep using the old one.
     */
    public void onDestroy() {
        mSingletonInstance = null;
    }
    /**
     * Passes activity results to the login helpers. The FBUtils forwarding is skipped when
     * f_onlyOneLoginVendor is set, while GGUtils always receives the result.
     */
    public void onActivityResult(Activity aActivity, int requestCode, int resultCode, Intent data) {
        CfgIsdk.LogCfgIsdk("requestCode "+requestCode);
        CfgIsdk.LogCfgIsdk("resultCode "+resultCode);
        CfgIsdk.LogCfgIsdk("data "+data);
        CfgIsdk.LogCfgIsdk("AccountManager  onActivityResult JALAN  ");
        if(!CfgIsdk.f_onlyOneLoginVendor) {
            FBUtils.onActivityResult(requestCode, resultCode, data);
        }
        GGUtils.getInstance(aActivity).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Fixed prefix for the doBindWithGoogle log lines.
     */
    String getClassName_(){
        return  "FragmentBindAccount";
    }

}
