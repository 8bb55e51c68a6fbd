/*
 * Binds the Garvitia SDK to the S platform plugin. initSDK creates the SDK instance, and doLogin
 * starts an SDK login with this object as the listener. The authentication callback stores uid,
 * username and token, and loginVerify hands them to doLoginVerify. Account switching has two
 * routes: doAccountSwitch logs out directly, while the user-center callback sets
 * isFromSwitchAccount so a stored login can be verified by the next doLogin. Payments go through
 * garvitia.topup and are settled in onTopupCompleteSdk. The overridden Activity lifecycle
 * callbacks call super and then forward the same event to the SDK instance.
 */
package com.s.plugin.platform;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.Toast;

import com.garvitia.android.Garvitia;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;
import com.s.core.common.SLog;
import com.s.plugin.platform.base.SBasePlatform;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SPayOrder;

import custom.InterfaceActivityRemote;
import custom.SwitchAccountListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 本类为 平台 的 {@link SBasePlatform}，接入 garvitia 的 SDK
 * <p>
 * 同时实现 SDK 的 Listener 接口
 */
public final class SPlatformWrapper extends SBasePlatform implements
        AuthenticationListener, TopupListener, InterfaceActivityRemote {
    /**
     * Null until initSDK runs, so every method here that calls into garvitia depends on initSDK
     * having run first.
     */
    private Garvitia garvitia;
    /**
     * Set when the user center reports a switch-account click. While it is set, an authentication
     * result is stored but not verified, and the next doLogin verifies the stored uid instead of
     * opening a new login. loginVerify and the fresh-login branch of doLogin clear it.
     */
    private boolean isFromSwitchAccount = false;
    /**
     * Credentials from the last successful authentication; loginVerify sends them to
     * doLoginVerify, and resetVerifyParams clears them on each account switch.
     */
    private String uid;
    private String username;
    private String token;

    // start, 生命周期
    @Override
    protected void initSDK() {
        // Returns early only when both flags are set, so a call after an attempt that did not
        // succeed runs the whole setup again; doLogin relies on this to retry init.
        if (isDidCallInitSDK && isInitSucceed) return;
        isDidCallInitSDK = true;
        // 初始化 garvitia 的 SDK
        garvitia = Garvitia.getInstance(getActivity());
        garvitia.onCreate(getActivity(), null);
        // 分发初始化成功
        doInitSDKSuccess();
    }

    // end, 生命周期

    // start, 平台SDK相关接口
    @Override
    public String getPlatformKey() {
        return "indonesia";
    }

    @Override
    public String getPlatformSDKVersion() {
        return "1.0";
    }

    // end, 平台SDK相关接口

    // start, 用户操作 相关业务接口
    // -- 登录
    @Override
    public void doLogin() {
        super.doLogin();
        // Marked even when init is still pending; in that case the method only starts init and
        // returns without opening a login.
        isDidCallLogin = true;
        if (!isInitSucceed) {
            // 未初始化成功前禁止登录
            initSDK();
            return;
        }
        // Puts this wrapper in the SDK's static InterfaceActivityRemote_ field before either login
        // branch runs, so the InterfaceActivityRemote methods below are the ones reached through
        // that field.
        Garvitia.InterfaceActivityRemote_ = this;
        // Example: a switch-account click sets the flag and clears uid, so uid is empty and a
        // fresh SDK login opens. If an authentication then arrives while the flag is still set, it
        // stores a uid, and a later doLogin takes this branch and verifies it without a new login.
        if (isFromSwitchAccount && !TextUtils.isEmpty(uid)) {
            loginVerify();
        } else {
            garvitia.login(getActivity(), this);
            // Cleared so that an authentication result arriving after this call is verified at
            // once by onAuthenticatedSdk.
            isFromSwitchAccount = false;
        }
    }

    // -- 帐号切换
    @Override
    public void doAccountSwitch() {
        super.doAccountSwitch();
        // 使用平台“帐号切换”接口后，告诉 S SDK 帐号登出成功，游戏可以回到登录界面或角色选择界面
        doAccountSwitchLogoutSuccess();
        // Credentials are cleared after the SDK logout so that a later doLogin cannot verify the
        // old account.
        garvitia.logout(getActivity(), this);
        resetVerifyParams();
    }


    @Override
    public void doEnterPlatform() {
        super.doEnterPlatform();
        Garvitia.usercenter(getActivity(), new SwitchAccountListener() {
            @Override
            public void OnSwitchAccountClicked() {
                SLog.i("OnSwitchAccountClicked");
                // Only marks the switch. The credentials are cleared below, so the game's next
                // doLogin opens a fresh SDK login, and an authentication that lands while the flag
                // is set is held for that doLogin.
                isFromSwitchAccount = true;
                doAccountSwitchLogoutSuccess();
                resetVerifyParams();
            }

            @Override
            public void OnAfterSuccessLoginFromSwitchAccount() {
                SLog.i("OnAfterSuccessLoginFromSwitchAccount");
            }
        });
    }

    // -- 充值,真实用户
    @Override
    protected void doPay(SPayOrder sPayOrder) {

        // 防止cp未对接支付功能的兼容性问题
        if (sPayOrder.jsonSDK == null) {
            // getStringByR returns "error" when the resource lookup fails, so that text is what
            // the toast shows in that case.
            Toast.makeText(getActivity(), getStringByR(getActivity(), "s_billing_point_empty"), Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing or empty sku (optString defaults to "") ends the payment with the same toast
        // as a missing jsonSDK.
        String sku = sPayOrder.jsonSDK.optString("sku", "");
        // 兼容还是cp没有对接好扩展支付的情况
        if (TextUtils.isEmpty(sku)) {
            Toast.makeText(getActivity(), getStringByR(getActivity(), "s_billing_point_empty"), Toast.LENGTH_SHORT).show();
            return;
        }

        // Role fields come from roleInfo and the product name from payInfo, both held by the base
        // class; orderId fills two argument slots. The outcome becomes doPaySuccess or
        // doPayFailure only in onTopupCompleteSdk.
        garvitia.topup(
                getActivity(),
                sPayOrder.orderId,// 订单号
                roleInfo.zoneId,// 区服号
                roleInfo.zoneName,// 区服名
                roleInfo.roleLevel + "",// 角色等级
                roleInfo.roleId,// 角色id
                roleInfo.roleName,// 角色名称
                sku, // 产品ID
                payInfo.productName, // 商品名称
                sPayOrder.orderId,// 订单号
                this
        );


    }

    // -- 结束,真实用户
    @Override
    public void doExit() {
        super.doExit();
        // Exit goes straight to doGameExit without calling the SDK.
        doGameExit();
    }

    // -- 防沉迷查询
    @Override
    protected void doPlatformAntiAddiction() {
        // The query is answered at once with the fixed value 2, without asking the SDK.
        doAntiAddictionQuerySuccess(2);
    }

    // end, 用户操作 相关业务接口

    // start, Activity生命周期更新
    @Override
    protected void onStart() {
        // Each lifecycle override calls super first and then forwards the same event to garvitia,
        // so each one relies on initSDK having already run.
        super.onStart();
        garvitia.onStart(getActivity());
    }

    @Override
    protected void onStop() {
        super.onStop();
        garvitia.onStop(getActivity());
    }

    @Override
    protected void onPause() {
        super.onPause();
        garvitia.onPause(getActivity());
    }

    @Override
    protected void onResume() {
        super.onResume();
        garvitia.onResume(getActivity());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        garvitia.onDestroy(getActivity());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        garvitia.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        garvitia.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        garvitia.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }

    // end, Activity生命周期更新

    // start, 自定义参数
    @Override
    public Map<String, String> getCustomRequestParams() {
        Map<String, String> params = new HashMap<>();
        // Only app_key from the platform SDK params is sent, under the key "appkey"; an absent
        // value becomes an empty string.
        params.put("appkey", getPlatformSDKParams().optString("app_key", ""));
        return params;
    }
    // end, 自定义参数

    // start, 内部方式
    // -- 验证登录
    public void loginVerify() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("uname", username);
        params.put("token", token);
        doLoginVerify(params);
        // The floating action button is shown as soon as verification is requested, before its
        // result is known.
        garvitia.showFloatingAction(getActivity());
        isFromSwitchAccount = false;
    }

    public void resetVerifyParams() {
        uid = null;
        username = null;
        token = null;
    }

    public String getStringByR(Context context, String strID) {
        try {
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws
            // Resources.NotFoundException; the catch swallows it and the method returns "error".
            int id = context.getResources().getIdentifier(strID, "string", context.getPackageName());
            return context.getResources().getString(id);
        } catch (Exception ex) {
        }
        return "error";
    }
    // end, 内部方式

    // start, AuthenticationListener
    @Override
    public void onAuthenticated(int statusCode, Account data) {
        // Delegates to onAuthenticatedSdk so that the listener route and the remote-interface
        // route share one handler.
        onAuthenticatedSdk(statusCode, data);
    }

    // finish, AuthenticationListener

    // start, TopupListener
    @Override
    public void onTopupComplete(int statusCode, Payment data) {

    }

    // finish, TopupListener

    // start, InterfaceActivityRemote
    @Override
    public void onStartSdk() {

    }

    @Override
    public void onStopSdk() {

    }


    @Override
    public void onBackPressedSdk() {

    }

    @Override
    public void onActivityResultSdk(int requestCode, int resultCode, final Intent data) {
        // Posts the forwarding to the UI thread; requestCode and resultCode are effectively final,
        // so the Runnable can capture them.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                garvitia.onActivityResult(getActivity(), requestCode, resultCode, data);
            }
        });
    }

    @Override
    public void onConfigurationChangedSdk(Configuration newConfig) {

    }

    @Override
    public void onDestroySdk() {

    }

    @Override
    public void onRequestPermissionsResultSdk(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onAuthenticatedSdk(int statusCode, Account data) {
        // Any status other than 1 is reported as a login failure; a failed result may carry no Account.
        if (statusCode == 1) {//StatusCode:1:成功
            SLog.i("onAuthenticatedSdk errorCode=" + statusCode + ", uid=" + data.getId() + ", uname=" + data.getUsername());
            uid = data.getId();
            username = data.getUsername();
            token = data.getToken();
            // Credentials are stored on every success, but while a switch is marked, verification
            // waits for the next doLogin.
            if (!isFromSwitchAccount) {
                loginVerify();
            }
        } else {
            doLoginFailure(SErrorPlatform.getLoginFailure());
        }
    }

    @Override
    public void onTopupCompleteSdk(int statusCode, Payment data) {
        // Status 1 maps to doPaySuccess; any other status, including a null Payment, maps to the
        // generic pay failure.
        if (statusCode == 1) {//StatusCode:1:成功
            doPaySuccess();
        } else {
            doPayFailure(SErrorPlatform.getPayFailure());
        }
    }
    // finish, InterfaceActivityRemote
}
