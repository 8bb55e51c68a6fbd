/*
 * Base platform plugin that keeps the logged-in user, the current role and the last payment info,
 * and turns platform results into callbacks to the game. Subclasses supply doPay(SPayOrder) and
 * doPlatformAntiAddiction, and call the protected do... methods when the platform SDK answers. The
 * flags isDidCallInitSDK, isInitSucceed and isDidCallLogin are shared with subclasses;
 * doInitSDKSuccess reads isDidCallLogin to replay a login that was asked for earlier.
 */
package com.s.plugin.platform.base;

import android.text.TextUtils;

import com.s.core.common.SDataCenter;
import com.s.core.plugin.platform.SBasePluginPlatform;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SPayInfo;
import com.s.plugin.platform.entity.SPayOrder;
import com.s.plugin.platform.entity.SRoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * S 平台插件基类：保存用户、角色与支付信息，生成订单，并把平台的结果以 msgId 回调给游戏。
 * 登录验证与下单都在本地完成，不请求 S 服务器
 */
public abstract class SBasePlatform extends SBasePluginPlatform {

    protected boolean isDidCallInitSDK;
    protected boolean isInitSucceed;
    protected boolean isDidCallLogin;
    /**
     * Replaced by setRoleInfo and by every doPay. It is null until one of them runs, and while it
     * is null the level and name updates change nothing here.
     */
    protected SRoleInfo roleInfo;
    protected SPayInfo payInfo;
    /**
     * Copy of the verified login params. It is null before a verified login and again after
     * doAccountSwitchLogoutSuccess.
     */
    private Map<String, String> user;

    /**
     * 以平台 SDK 支付订单
     */
    protected abstract void doPay(SPayOrder sPayOrder);

    /**
     * 向平台查询防沉迷
     */
    protected abstract void doPlatformAntiAddiction();

    /**
     * assets/SResources/sdkParams.json 中的平台参数
     */
    protected JSONObject getPlatformSDKParams() {
        return SDataCenter.getInstance().getPlatformSDKParams(getActivity());
    }

    @Override
    public Map<String, String> getUser() {
        // Returns the stored map itself, so a change the caller makes shows up in later getUser
        // calls.
        return user;
    }

    @Override
    public boolean hasPlatformUserCenter() {
        return true;
    }

    @Override
    public void setRoleInfo(Map<String, String> roleInfo) {
        super.setRoleInfo(roleInfo);
        // SRoleInfo parses roleLevel with Integer.parseInt, so a missing or non-numeric level
        // throws here, after super has already run.
        this.roleInfo = new SRoleInfo(roleInfo);
    }

    @Override
    public void onRoleLevelUpgrade(int newLevel) {
        super.onRoleLevelUpgrade(newLevel);
        if (roleInfo != null) {
            // Updates only the kept role; a level reported before any role info was set is not
            // stored.
            roleInfo.roleLevel = newLevel;
        }
    }

    @Override
    public void onRoleNameUpdate(String newName) {
        super.onRoleNameUpdate(newName);
        if (roleInfo != null) {
            roleInfo.roleName = newName;
        }
    }

    /**
     * 保存支付信息与其中的角色信息，生成订单（sku 为商品ID）后交给平台支付
     */
    @Override
    public void doPay(Map<String, String> cpInfo) {
        super.doPay(cpInfo);
        // Both entities are built from the same map, so cpInfo has to carry the role keys,
        // including a numeric roleLevel, as well as productId.
        payInfo = new SPayInfo(cpInfo);
        roleInfo = new SRoleInfo(cpInfo);
        SPayOrder order = new SPayOrder();
        // A random UUID with its dashes removed gives a 32-character hex order id, made locally.
        order.orderId = UUID.randomUUID().toString().replace("-", "");
        order.jsonSDK = new JSONObject();
        try {
            // A null productId leaves sku out, because JSONObject.put with a null value removes
            // the key.
            order.jsonSDK.put("sku", payInfo.productId);
        } catch (JSONException e) {
        }
        doPay(order);
    }

    @Override
    public void doAntiAddictionQuery() {
        super.doAntiAddictionQuery();
        // super runs first, then the subclass's platform query; the answer is reported through
        // doAntiAddictionQuerySuccess.
        doPlatformAntiAddiction();
    }

    // start, 回调给游戏
    protected void doInitSDKSuccess() {
        // The flag is set before the callback, so a game that calls in from inside the callback
        // already sees init as done.
        isInitSucceed = true;
        sendCallBack(1, null);
        // 初始化完成前调用的登录，现在继续
        if (isDidCallLogin) {
            doLogin();
        }
    }

    /**
     * 验证登录：uid 与 token 都不为空时保存用户，回调用户信息（可再添加内容的副本）
     */
    protected void doLoginVerify(Map<String, String> params) {
        // A missing key and an empty value both fail, because TextUtils.isEmpty treats null and ""
        // alike. For example, {uid: "42", token: ""} goes to doLoginFailure and leaves user
        // unchanged.
        if (TextUtils.isEmpty(params.get("uid")) || TextUtils.isEmpty(params.get("token"))) {
            doLoginFailure(SErrorPlatform.getLoginFailure());
            return;
        }
        // The stored user is a copy, so later edits to params do not reach it, and the game
        // receives a second copy, so its edits do not reach user either.
        user = new HashMap<String, String>(params);
        sendCallBack(3, new HashMap<String, String>(user));
    }

    protected void doLoginFailure(SErrorPlatform error) {
        // The error's map, with errorCode and errorMsg, is sent as the result.
        sendCallBack(4, error.getPropertys());
    }

    protected void doAccountSwitchLogoutSuccess() {
        // Clearing user makes getUser return null until the next verified login.
        user = null;
        sendCallBack(5, null);
    }

    protected void doPaySuccess() {
        sendCallBack(7, null);
    }

    protected void doPayFailure(SErrorPlatform error) {
        sendCallBack(8, error.getPropertys());
    }

    /**
     * 由游戏自己显示退出框
     */
    protected void doGameExit() {
        sendCallBack(10, null);
    }

    protected void doAntiAddictionQuerySuccess(int result) {
        Map<String, String> msgResult = new HashMap<String, String>();
        // Example: a result of 1 sends msgId 13 with {result: "1"}.
        msgResult.put("result", String.valueOf(result));
        sendCallBack(13, msgResult);
    }
    // end, 回调给游戏
}
