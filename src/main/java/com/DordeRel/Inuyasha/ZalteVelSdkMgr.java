/*
 * Bridges a Unity game and the platform SDK. Unity calls into one shared instance, which forwards
 * login, role reporting, payment, sharing and account functions to the SDK. SDK results come back
 * to Unity as string messages sent through CallUnity. InitSdk must run first: it stores the
 * activity, registers the platform and share listeners and the notification handlers, and then
 * initializes the SDK. Most request methods post their SDK call to the main looper, so they return
 * before it runs. The lifecycle methods forward the hosting activity's callbacks to
 * SPluginWrapper.
 */
package com.DordeRel.Inuyasha;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zaltevel.framework.SPluginWrapper;
import com.zaltevel.framework.SpadeSDK;
import com.zaltevel.framework.SpadeSDKListener;
import com.zaltevel.framework.platform.SpadeSDKPlatform;
import com.zaltevel.framework.share.SpadeSDKShare;
import com.s.core.notification.SNotification;
import com.s.core.notification.SNotificationCenter;
import com.s.core.notification.SNotificationListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class ZalteVelSdkMgr {

    private static ZalteVelSdkMgr instance = null;
    /**
     * Set by InitSdk; getApplicationContext and the login callback dereference it, so both need
     * InitSdk to have run first.
     */
    private TrueMainActivity mActivity;
    private String TAG = "Inuyasha";
    private int roleLevel; //角色等级


    private Context getApplicationContext() {
        return mActivity.getApplicationContext();
    }

    /**
     * Returns the one shared instance, creating it on the first call; it is never reset
     * afterwards.
     */
    public static ZalteVelSdkMgr getInstance(){
        if (instance == null){
            instance = new ZalteVelSdkMgr();
        }
        return instance;
    }


    public void InitSdk(Context activity){

        // The caller must pass a TrueMainActivity; any other Context throws ClassCastException
        // here, before any listener is registered.
        mActivity = ((TrueMainActivity)activity);
        // Listeners are registered before init is called further down, so the init result
        // callbacks (ids 1 and 2) already have a receiver.
        SpadeSDKPlatform.getInstance().setListener(new SpadeSDKListener(){

            @Override
            public void onCallBack(int msgId, Map<String, String> msgResult) {

                String msg = null;
                // Each listed id sends one fixed message to Unity, except ids 4, 13 and 14, which
                // only set msg for the log line. Unlisted ids such as 11 send nothing.
                switch(msgId){
                    case 1:
                        CallUnity("SDKMgrObject", "SDK_InitResult", "true");
                        msg = "初始化成功回调";
                        break;
                    case 2:
                        CallUnity("SDKMgrObject", "SDK_InitResult", "false");
                        msg = "初始化失败回调";
                        break;
                    case 3:
                        // Adds the PLATFORM_ID meta-data value to the SDK's result map. It then
                        // sends the map's toString form, {key=value, ...} with platformId among
                        // the entries, to the login window object, which must exist for the
                        // message to arrive.
                        msgResult.put("platformId", mActivity.GetMetaData("PLATFORM_ID"));
                        CallUnity("LoginAccountWin(Clone)", "setLoginInfo", msgResult.toString());
                        msg = "登录成功";
                        break;
                    case 4:
                        msg = "登录失败";
                        break;
                    case 5:
                        CallUnity("SDKMgrObject", "SDK_AccountSwitch", "true");
                        msg = "账号注销成功回调";
                        break;
                    case 6:
                        CallUnity("SDKMgrObject", "SDK_AccountSwitch", "false");
                        msg = "帐号切换失败";
                        break;
                    case 7:
                        CallUnity("SDKMgrObject", "SDK_PaySuccess", "");
                        msg = "支付成功回调";
                        break;
                    case 8:
                        CallUnity("SDKMgrObject", "SDK_PayFail", "");
                        msg = "支付失败回调";
                        break;
                    case 9:
                        // The two exit cases differ only in the argument: "immediately" when the
                        // platform has already handled exit, and an empty string when the game
                        // must show its own exit dialog.
                        CallUnity("SDKMgrObject", "SDK_GameExit", "immediately");
                        msg = "第三方平台退出，请直接退出游戏";
                        break;
                    case 10:
                        CallUnity("SDKMgrObject", "SDK_GameExit", "");
                        msg = "游戏自己退出，请调起自己的退出框";
                        break;
                    case 13:
                        msg = "防成谜查询成功回调";
                        break;
                    case 14:
                        msg = "防成谜查询失败回调";
                        break;
                }
                // msg stays null for unlisted ids, so the log then reads "msg:null".
                Log.d(TAG, "msg:" + msg  + "\t result:" + ((msgResult != null) ? msgResult.toString() : null));
            }
        });

        SpadeSDKShare.getInstance().setListener(new SpadeSDKListener(){

            @Override
            public void onCallBack(int msgId, Map<String, String> msgResult) {
                // 0 表示分享成功
                if(msgId == 0){
                    // Only msgId 0 is handled; socialId must hold an integer string, so "3" logs
                    // as 3.
                    int socialId = Integer.parseInt(msgResult.get("socialId"));
                    Log.d(TAG, "分享成功，socialId:" + socialId + "\t" + msgResult.toString());
                }
            }

        });

        // 初始化SDK
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", "犬夜叉觉醒");
        params.put("shortName", "qyc");
        params.put("direction", "0");
        params.put("marketingArea", "1");
        params.put("language", "2");
        // Debug, overseas and API settings are applied before init, so init runs with them.
        SpadeSDK.getInstance().setDebug(false);
        SpadeSDK.getInstance().setOverseas(true);
        SpadeSDK.getInstance().setApiURL("https://api-sea.heitaoglobal.com/");
        SpadeSDK.getInstance().init(mActivity, params);

        //注册通知
        SNotificationListener notificationListener = new SNotificationListener() {
            // One listener serves all three keys registered below. It checks the key, ignores a
            // null userObject, and casts the object to String before forwarding it to the matching
            // Unity method.
            @Override
            public void onNotificationReceived(SNotification sNotification) {
                if ("GET_PHONENUM_SUCCESS".equals(sNotification.key)){
                    if (sNotification.userObject != null) {
                        String phone_num = (String) sNotification.userObject;
                        CallUnity("SDKMgrObject", "SDK_GetBindPhoneNum", phone_num);
                    }
                }
                if ("REGISTER_START".equals(sNotification.key)){
                    if (sNotification.userObject != null) {
                        String userData = (String) sNotification.userObject;
                        CallUnity("SDKMgrObject", "SDK_RegisterStart", userData);
                    }
                }
                if ("REGISTER_FINISH".equals(sNotification.key)){
                    if (sNotification.userObject != null) {
                        String userData = (String) sNotification.userObject;
                        CallUnity("SDKMgrObject", "SDK_RegisterFinish", userData);
                    }
                }
            }
        };
        // 注册一个通知
        SNotificationCenter.getInstance().add("GET_PHONENUM_SUCCESS", notificationListener);
        SNotificationCenter.getInstance().add("REGISTER_START", notificationListener);
        SNotificationCenter.getInstance().add("REGISTER_FINISH", notificationListener);
    }

    //登录
    public  void Login_Sdk(){
            // Posting to the main looper makes doLogin run on Android's UI thread whatever thread
            // the caller is on. The result arrives later through msgId 3 or 4.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run()
                {
                    SpadeSDKPlatform.getInstance().doLogin();
                }
            });
    }

    /**
     *游戏需要上报角色的各种参数，务必正确调用
     * 未登录时不上报
     *
     * */
    public  void SetRoleInfo_Sdk(final String _roleId, final String _roleName, final String _zoneId, final String _zoneName, final String _roleLevel,final String _roleVipLevel, final String _balance, final String _isNewRole, final String _partyName){

        // The login check runs on the calling thread before posting; when not logged in, the
        // report is dropped with only an error log.
        if(!SpadeSDKPlatform.getInstance().isLogined()){
            Log.e(TAG, "未登录状态不能调用setRoleInfo");
            return ;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run()
        {
            // 角色信息上传
            Map<String, String> params = new HashMap<String, String>();
            params.put("roleId", _roleId);
            params.put("roleName", _roleName);
            params.put("zoneId", _zoneId);
            params.put("zoneName", _zoneName);
            params.put("partyName", _partyName);
            params.put("roleLevel", _roleLevel);
            params.put("roleVipLevel", _roleVipLevel);
            params.put("balance", _balance);
            //是否是新角色
            params.put("isNewRole", _isNewRole);
            SpadeSDKPlatform.getInstance().setRoleInfo(params);
        }
     });
    }

    /**
     * 发起支付，透传支付回调所需的参数
     */
    public  void SetPayInfo(final String _id, final String _name, final String _desc, final String _price, final String _count, final String _type,
                                final String _coinName,final String _coinRate, final String _extendInfo, final String _roleId, final String _roleName, final String _zoneId,final String _zoneName, final String _partyName, final String _roleLvl, final String _roleVipLvl, final String _balance){

        // Same guard as role reporting. When logged in, the outcome arrives later through the
        // listener as msgId 7 or 8.
        if(!SpadeSDKPlatform.getInstance().isLogined()){
            Log.e(TAG, "未登录状态不能调用");
            return ;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run()
        {
            // 支付参数
            Map<String, String> params = new HashMap<String, String>();
            params.put("productId", _id ); // 商品ID
            params.put("productName", _name ); // 商品名称
            params.put("productDesc", _desc ); // 商品描述
            params.put("productPrice", _price ); // 商品价格
            params.put("productCount", _count ); // 购买数量
            params.put("productType", _type); // 商品类型
            params.put("coinName", _coinName ); // 游戏货币名称
            params.put("coinRate", _coinRate ); // 游戏货币与实际货币的兑换比例
            params.put("extendInfo", _extendInfo); // 商家扩展字段
            params.put("roleId", _roleId); // 角色ID
            params.put("roleName", _roleName); // 角色名字
            params.put("zoneId", _zoneId);
            params.put("zoneName", _zoneName);
            params.put("partyName", _partyName);
            params.put("roleLevel", _roleLvl); // 角色等级
            params.put("roleVipLevel", _roleVipLvl ); // 角色VIP等级
            params.put("balance", _balance); // 角色货币余额
            SpadeSDKPlatform.getInstance().doPay(params);
        }
    });
}

    //角色等级更新
    public  void RoleLvlUpGrade_Sdk(final int _roleLevel){
        // Unlike the string parameters elsewhere, the level is an int and is passed to the SDK
        // unchanged.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run()
        {
            SpadeSDKPlatform.getInstance().onRoleLevelUpgrade(_roleLevel);
        }
        });
    }

    //平台进入，登录账号切换
    public  void AccountSwitch(){
        // Results the listener receives as msgId 5 or 6 reach Unity as SDK_AccountSwitch "true" or
        // "false".
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                SpadeSDKPlatform.getInstance().doEnterPlatform();
            }
        });
    }

    //退出平台
    public  void AccountExit(){
    new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run()
        {
            SpadeSDKPlatform.getInstance().doExit();
        }
    });
    }

    //绑定手机号
    public  void BindingPhoneNumber(){
    // An unsupported function returns silently without notifying Unity, so the caller cannot tell
    // it apart from a call that went through.
    if(!SpadeSDKPlatform.getInstance().isFunctionSupported("bindingPhoneNumber"))
    {
        return;
    }
    new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
            SpadeSDKPlatform.getInstance().callFunction("bindingPhoneNumber");
        }
    });
    }
    //联系客服
    public  void ContactCustomerService(){
        // Same silent early return as BindingPhoneNumber when the platform lacks the function.
        if(!SpadeSDKPlatform.getInstance().isFunctionSupported("contactCustomerService"))
        {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SpadeSDKPlatform.getInstance().callFunction("contactCustomerService");
            }
        });

    }
    //修改密码
    public  void UpdatePassword(){
        // Same support check; nothing is posted when updatePassword is unavailable.
        if(!SpadeSDKPlatform.getInstance().isFunctionSupported("updatePassword"))
        {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SpadeSDKPlatform.getInstance().callFunction("updatePassword");
            }
        });

    }

    //更新角色名
    public  void RoleNameUpdate(final String _newName){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                SpadeSDKPlatform.getInstance().onRoleNameUpdate(_newName);
            }
        });
    }

    /**
     * These forwarders only reach the SDK if the hosting activity calls each one from its matching
     * lifecycle callback.
     */
    protected void onStart() {
        SPluginWrapper.onStart();
    }
    protected void onPause() {
        SPluginWrapper.onPause();
    }
    protected void onResume() {
        SPluginWrapper.onResume();
    }
    protected void onStop() {
        SPluginWrapper.onStop();
    }
    protected void onRestart() {
        SPluginWrapper.onRestart();
    }
    protected void onDestroy() {
        SPluginWrapper.onDestroy();
    }
    protected void onNewIntent(Intent intent) {
        SPluginWrapper.onNewIntent(intent);
    };
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SPluginWrapper.onActivityResult(requestCode, resultCode, data);
    }
    public void onConfigurationChanged(Configuration newConfig) {
        SPluginWrapper.onConfigurationChanged(newConfig);
    }
    public void onWindowFocusChanged(boolean hasFocus) {
        SPluginWrapper.onWindowFocusChanged(hasFocus);
    }
    protected void onSaveInstanceState(Bundle outState) {
        SPluginWrapper.onSaveInstanceState(outState);
    }
    public void onBackPressed() {
        SPluginWrapper.onBackPressed();
    }

    /**
     * UnitySendMessage delivers args as the single string parameter of the named method on the
     * named GameObject; every SDK callback above goes through here.
     */
    public void CallUnity(String gameObjectName, String functionName, String args) {
        UnityPlayer.UnitySendMessage(gameObjectName, functionName, args);
    }

    public void shareByBitMap(final Bitmap mBitmap) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("imageData", mBitmap);
    }

    /**
     * toPlatform must be non-null, because equals is called on it.
     */
    public void shareByPath(final String imagePath ,String toPlatform) {

        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("imageLocalPath", imagePath);
        params.put("title", "犬夜叉");
        int platformId;

        // 将游戏传入的编号映射为分享平台ID
        if (toPlatform.equals("1")){
            platformId = 101;
        }else if(toPlatform.equals("2")){
            platformId = 102;
        }else if (toPlatform.equals("3")){
            platformId = 103;
        }else if (toPlatform.equals("4")){
            platformId = 100;
        }else if (toPlatform.equals("5")){
            platformId = 104;
        }else if (toPlatform.equals("6")){
            platformId = 105;
        }else {
            platformId = 101;
        }

        // params is final, and platformId is assigned exactly once on each branch, so the posted
        // Runnable can capture both.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
           @Override
            public void run()
            {
                //分享图片
                SpadeSDKShare.getInstance().doShare(params,platformId);
            }
        });
    }

}
