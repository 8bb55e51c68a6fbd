/*
 * Asks for runtime permissions on behalf of one Activity through XXPermissions. A full grant
 * reaches the listener. A partial grant and a denial both end in the same refused path, so the
 * listener never hears about a failure.
 */
package com.s.xx.permissions;

import android.app.Activity;
import android.widget.Toast;

import com.DordeRel.permissions.OnPermission;
import com.DordeRel.permissions.XXPermissions;

import java.util.List;

/**
 * SDK 的权限申请，基于 XXPermissions
 */
public final class SPermission {

    private final Activity activity;

    public SPermission(Activity activity) {
        this.activity = activity;
    }

    /**
     * 申请权限，全部授予后回调 listener；未授予时提示 rationale 并打开权限设置页面
     *
     * @param constant 被拒绝后继续申请，直到用户授权或者永久拒绝
     */
    public void checkPermission(String[] permissions, final String rationale, boolean constant, final PermissionListener listener) {
        // The request is built against the activity passed to the constructor.
        XXPermissions request = XXPermissions.with(activity).permission(permissions);
        if (constant) {
            // Must be set before request so that it applies to this request.
            request.constantRequest();
        }
        request.request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                // isAll is false when only some permissions were granted; the listener is not
                // called in that case.
                if (isAll) {
                    listener.onRequestSuccess();
                } else {
                    refused();
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                // quick is not checked, so a permanent denial and a single denial are handled the
                // same way.
                refused();
            }

            private void refused() {
                Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
                // Opens the settings page right after the toast, so the user can grant the
                // permissions by hand.
                XXPermissions.gotoPermissionSettings(activity);
            }
        });
    }
}
