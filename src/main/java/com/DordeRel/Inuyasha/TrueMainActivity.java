/*
 * Hosts the Unity player and relays between the game and a platform SDK driven through the
 * ZalteVelSdkMgr singleton. Most public methods forward their arguments unchanged to that manager,
 * to analytics event calls, or to the helper objects created in onCreate; device information
 * travels back to Unity through UnitySendMessage. onCreate initializes the SDK and sets bSdkInit,
 * which SetSDKInit checks to avoid a second init and onKeyDown checks before turning the back key
 * into an account exit. Lifecycle, intent, activity-result, configuration and focus events are all
 * relayed to the manager after the Unity activity has handled them.
 */
package com.DordeRel.Inuyasha;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.zaltevel.framework.SPluginWrapper;
import com.zaltevel.framework.platform.SpadeSDKPlatform;
import com.garvitia.android.Garvitia;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class TrueMainActivity extends UnityPlayerActivity {
    /**
     * The three helpers are created in onCreate with this activity as context, so any method that
     * uses them depends on onCreate having run.
     */
    SDevicesHelper deviceHelper;
    SPackageInfoHelper packageInfoHelper;
    SAPKUpdateHelper apkUpdateHelper;
    /**
     * Becomes true once the SDK has been initialized on this instance; it guards re-initialization
     * in SetSDKInit and the back-key handling in onKeyDown.
     */
    public boolean bSdkInit = false;

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        deviceHelper = new SDevicesHelper(TrueMainActivity.this);
        packageInfoHelper = new SPackageInfoHelper(TrueMainActivity.this);
        apkUpdateHelper = new SAPKUpdateHelper(TrueMainActivity.this);

        // Writing the attributes back with setAttributes is what makes the cutout mode take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }

        // Init runs on every onCreate, so a later SetSDKInit call on the same instance returns
        // without doing anything.
        ZalteVelSdkMgr.getInstance().InitSdk(this);
        bSdkInit = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The SDK plugin receives the same request code and arrays only after the Unity activity
        // has processed them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 在 onRequestPermissionsResult() 方法中加上这一句
        SPluginWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取配置信息
     */
    public String GetMetaData(String name) {
        PackageManager packageManager = getPackageManager();

        try {
            // Reads one value from this app's manifest meta-data; non-string values come back as
            // text (an integer 5 becomes "5"), and String.valueOf turns an absent key into the
            // text "null" rather than a null reference.
            return String.valueOf(packageManager.getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A real null is returned only when the package lookup itself fails.
            return null;
        }
    }

    /**
     * 获取APK信息
     */
    public String[] GetApkInfos(String apkPath) {
        // Delegates to the update helper, which owns APK parsing.
        return apkUpdateHelper.getApkInfos(apkPath);
    }

    /**
     * 安装APK
     */
    public void InstallApk(String savePath) {
        // Delegates installation of the file at savePath to the update helper.
        apkUpdateHelper.installApk(savePath);
    }

    /**
     * 重启App
     */
    public void RestartApplication() {
        // Uses this package's launch intent, so the restart enters through whatever activity the
        // package declares for launch.
        final Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getPackageName());
        // FLAG_ONE_SHOT lets this pending intent fire only once; request code 0 identifies it.
        final PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The alarm must be registered before the exit below; RTC uses wall-clock time, so the
        // system relaunches the app about 200 ms after the process ends.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, restartIntent); // 200毫秒后重启应用
        // Nothing after this call runs, so any cleanup must happen before RestartApplication is
        // called.
        System.exit(0);
    }

    /**
     * 获取设备信息
     */
    public void GetDevicesInfo(String pMsg) {
        // Joins the caller's pMsg and twelve device and package fields with '|' and no escaping,
        // so the receiver splits on '|' into 13 fields and pMsg must not contain '|'; for pMsg
        // "init" the record starts "init|" followed by the device ID.
        StringBuilder builder = new StringBuilder();
        builder.append(pMsg).append("|");
        builder.append(deviceHelper.getDevicesId()).append("|");
        builder.append(deviceHelper.getIPAddress()).append("|");
        builder.append(deviceHelper.getAndroidId()).append("|");
        builder.append(deviceHelper.getOsVersion()).append("|");
        builder.append(Integer.toString(packageInfoHelper.getVersionCode())).append("|");
        builder.append(deviceHelper.getDeviceBrand()).append("|");
        builder.append(deviceHelper.getDeviceModel()).append("|");
        builder.append(deviceHelper.getNetworkType()).append("|");
        builder.append(deviceHelper.getSubscriberId()).append("|");
        builder.append(deviceHelper.getScreenWidth()).append("|");
        builder.append(deviceHelper.getScreenHeight()).append("|");
        // The package name is the last field and gets no trailing '|', so a complete record holds
        // exactly 12 separators before it goes to the Unity object "SDKMgrObject".
        builder.append(packageInfoHelper.getPackageName());

        /**
         * 返回的字符串容易解析,如下:
         * 结果回传
         * 0 : 消息
         * 1 : DeviceId|
         * 2 : ip地址|
         * 3 : AndroidId|
         * 4 : 当前系统版本号|
         * 5 : 游戏内部版本号|
         * 6 : 手机品牌|
         * 7 : 手机型号|
         * 8 : 网络类型|
         * 9 : 运营商ID|
         * 10 : screen宽|
         * 11 : screen高|
         * 12 : packageName
         */
        UnityPlayer.UnitySendMessage("SDKMgrObject", "SDK_GetDevicesInfo", builder.toString());
    }

    /**
     * SDK初始化
     */
    public void SetSDKInit() {
        // Returns at once when onCreate has already initialized the SDK, which is the normal case.
        if (bSdkInit) {
            return;
        }
        ZalteVelSdkMgr.getInstance().InitSdk(this);
        bSdkInit = true;
    }

    /**
     * 登录
     */
    public void Login() {
        // Skips the SDK login when the platform already reports a logged-in session.
        if (SpadeSDKPlatform.getInstance().isLogined()) {
            return;
        }
        ZalteVelSdkMgr.getInstance().Login_Sdk();
    }

    /**
     * 角色信息
     */
    public void SetRoleInfo(String roleId, String roleName, String zoneId, String zoneName, String roleLevel,
                            String roleVipLevel, String balance, String isNewRole, String partyName, String value10) {
        // Arguments pass to the manager as strings, unchanged and in the same order.
        ZalteVelSdkMgr.getInstance().SetRoleInfo_Sdk(roleId, roleName, zoneId, zoneName, roleLevel, roleVipLevel, balance, isNewRole, partyName);
    }

    /**
     * 支付信息
     */
    public void SetPayInfo(String productId, String productName, String productDesc, String productPrice, String productCount,
                           String productType, String coinName, String coinRate, String extendInfo, String roleId,
                           String roleName, String zoneId, String zoneName, String partyName, String roleLevel,
                           String roleVipLevel, String balance) {
        // All seventeen values are Strings, so a swapped argument would still compile; the order
        // here must match the manager's parameter order exactly.
        ZalteVelSdkMgr.getInstance().SetPayInfo(productId, productName, productDesc, productPrice, productCount,
                productType, coinName, coinRate, extendInfo, roleId,
                roleName, zoneId, zoneName, partyName, roleLevel,
                roleVipLevel, balance);
    }

    /**
     * 游戏内角色修改
     */
    public void setRoleNameChange(String roleName) {
        ZalteVelSdkMgr.getInstance().RoleNameUpdate(roleName);
    }

    /**
     * 游戏内角色升级等级达到某一级别时，需要调用刷新一下
     */
    public void SetRoleLvlUp(int iLvl) {
        ZalteVelSdkMgr.getInstance().RoleLvlUpGrade_Sdk(iLvl);
    }

    /**
     * 账号切换
     */
    public void SetAccountSwitch() {
        ZalteVelSdkMgr.getInstance().AccountSwitch();
    }

    /**
     * 账号退出
     */
    public void SetAccountExit() {
        ZalteVelSdkMgr.getInstance().AccountExit();
    }

    /**
     * 绑定手机号码
     */
    public void SetBindingPhoneNumber() {
        ZalteVelSdkMgr.getInstance().BindingPhoneNumber();
    }

    /**
     * 截屏分享
     */
    public void SetShareByPath(String path, String callBackName) {
        ZalteVelSdkMgr.getInstance().shareByPath(path, callBackName);
    }

    /**
     * 创建角色
     */
    public void EventCreateRole() {
        // Each Event method reports one analytics event named by a fixed token; the tokens are
        // opaque identifiers and must not be edited.
        Garvitia.AdjustEvent("hjccct");
    }

    /**
     * 首次充值
     */
    public void EventFirstRecharge() {
        Garvitia.AdjustEvent("rid04w");
    }

    /**
     * 启动App时触发
     */
    public void EventOpenApp() {
        Garvitia.AdjustEvent("uy5x7w");
    }

    /**
     * 更新完成
     */
    public void EventUpdateFinish() {
        Garvitia.AdjustEvent("wqxpla");
    }

    /**
     * 更新开始
     */
    public void EventUpdateStart() {
        Garvitia.AdjustEvent("zf0og1");
    }

    /**
     * 新手引导
     */
    public void EventTutorial() {
        Garvitia.AdjustEvent("bzv67c");
    }

    /**
     * Each lifecycle override calls the superclass first and then forwards the same event to
     * ZalteVelSdkMgr. Keep that order in all of them.
     */
    @Override
    protected void onStart() {
        super.onStart();

        ZalteVelSdkMgr.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();

        ZalteVelSdkMgr.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ZalteVelSdkMgr.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        ZalteVelSdkMgr.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        ZalteVelSdkMgr.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ZalteVelSdkMgr.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        ZalteVelSdkMgr.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ZalteVelSdkMgr.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ZalteVelSdkMgr.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        ZalteVelSdkMgr.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        ZalteVelSdkMgr.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs before the manager is notified.
        super.onBackPressed();

        ZalteVelSdkMgr.getInstance().onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Once the SDK is initialized, the back key is consumed here and turned into an account
        // exit, so the superclass never sees it; before init it falls through to normal handling.
        if( bSdkInit && KeyEvent.KEYCODE_BACK == keyCode ) {
            ZalteVelSdkMgr.getInstance().AccountExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
