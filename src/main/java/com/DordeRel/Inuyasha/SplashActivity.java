/*
 * Shows a splash screen that gates entry to TrueMainActivity on storage permission. Below API 23
 * (M), where runtime permissions do not exist, onCreate goes straight to gotoMainActivity.
 * Otherwise checkPermission either proceeds or shows an explanation dialog whose confirm button
 * calls requestPermissions. The request result either proceeds when the whole storage group is
 * granted, or shows a second dialog that opens the settings screen or quits. Every dialog is
 * non-cancelable and back presses are ignored, so the user leaves only through a dialog button or
 * the delayed launch.
 */
package com.DordeRel.Inuyasha;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.DordeRel.permissions.OnPermission;
import com.DordeRel.permissions.Permission;
import com.DordeRel.permissions.XXPermissions;
import com.garvitia.android.inuyasha.en.R;

import java.util.List;

/**
 * 启动欢迎界面
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // Only applied from API 28 (P), the level setFullScreenByAndroidP is annotated to require.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setFullScreenByAndroidP();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            gotoMainActivity();
        } else {
            checkPermission();
        }
    }

    /**
     * 隐藏状态栏
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public void setFullScreenByAndroidP() {
        // Hides the status bar and lets the layout extend under it; the cutout mode below also
        // lets the window draw into the display cutout on the short edges.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(lp);
    }

    /**
     * 检查权限是否被授予
     */
    private void checkPermission() {
        // When storage access is already held, no dialog appears and the main screen opens after
        // the usual delay.
        if (XXPermissions.isHasPermission(this, Permission.Group.STORAGE)) {
            gotoMainActivity();
        } else {
            // The message is the generic permission text followed directly by the storage-specific
            // line, with no separator added between them.
            showSetPermissionDialog(this, getString(R.string.permissions_dialog_title),
                    getString(R.string.permissions_dialog_message) +
                            getString(R.string.permissions_dialog_storage));
        }
    }

    /**
     * @param context context
     * @param title   标题
     * @param message 信息
     */
    private void showSetPermissionDialog(Context context, String title, String message) {
        // setCancelable(false) means tapping outside or pressing back cannot close this dialog;
        // only its two buttons can.
        new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton(R.string.permissions_dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions();
                    }
                })
                .setNegativeButton(R.string.tip_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining finishes the activity and then terminates the whole process,
                        // so the app does not keep running without storage access.
                        finish();
                        System.exit(0);
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // Results arrive through the OnPermission callback; a partial grant and a denial both end
        // in the same missing-permission dialog.
        XXPermissions.with(this)
                .constantRequest() //可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is false when only part of the storage group was granted, which is
                        // handled exactly like a denial.
                        if (isAll) {
                            gotoMainActivity();
                        } else {
                            showMissingPermissionDialog();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        showMissingPermissionDialog();
                    }
                });
    }

    /**
     * 转到主界面
     */
    private void gotoMainActivity() {
        // The no-argument Handler binds to the calling thread's looper, so the launch runs there
        // 1500 ms later; finish() keeps the splash out of the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, TrueMainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1500);// 1.5秒，延迟打开主界面
    }

    /**
     * 显示提示信息并关闭App
     */
    private void showMissingPermissionDialog() {
        // Reached only after a request that did not yield the full storage group.
        new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(getString(R.string.permissions_dialog_miss_title))
                .setMessage(getString(R.string.permissions_dialog_miss_msg))
                .setPositiveButton(getString(R.string.permissions_dialog_miss_reset_setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens this app's system settings and then kills the process, so after
                        // granting there the user relaunches and the splash checks again.
                        XXPermissions.gotoPermissionSettings(SplashActivity.this);
                        finish();
                        System.exit(0);
                    }
                })
                .setNegativeButton(R.string.tip_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        System.exit(0);
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * Left empty so back presses are swallowed and the splash cannot be dismissed while a dialog
     * or the delayed launch is pending.
     */
    @Override
    public void onBackPressed() {

    }
}
