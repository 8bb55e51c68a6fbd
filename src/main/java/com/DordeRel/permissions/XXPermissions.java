/*
 * Runtime-permission requests are built with chained calls: with(activity), an optional
 * constantRequest(), one or more permission(...) calls, then request(callback). request first
 * checks that every permission is declared in the app manifest, calls back at once when all are
 * already granted, and otherwise adds a headless PermissionFragment to the activity. That fragment
 * asks the system and sorts the results per permission. In constant mode it asks again until
 * nothing is denied or some denial is permanent, then removes itself and reports to the
 * OnPermission callback.
 */
package com.DordeRel.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 动态权限申请
 */
public final class XXPermissions {

    private final Activity mActivity;
    /**
     * Kept in call order; duplicates are kept and passed on as given.
     */
    private final ArrayList<String> mPermissions = new ArrayList<String>();
    /**
     * When true, the fragment repeats the request after ordinary denials.
     */
    private boolean mConstant;

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /**
     * 被拒绝后继续申请，直到用户授权或者永久拒绝
     */
    public XXPermissions constantRequest() {
        mConstant = true;
        return this;
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * 申请权限。已全部授予时直接回调
     *
     * @throws ManifestRegisterException 有权限没有在清单文件中注册
     */
    public void request(OnPermission call) {
        // Throws before any dialog when a permission is not declared in the manifest, and also
        // when the manifest declares none at all.
        checkManifestPermissions(mActivity, mPermissions);
        // When everything is already granted, the callback gets the full list with the all-granted
        // flag true and no fragment is created.
        if (isHasPermission(mActivity, mPermissions.toArray(new String[0]))) {
            call.hasPermission(mPermissions, true);
            return;
        }
        PermissionFragment.beginRequest(mActivity, mPermissions, mConstant, call);
    }

    /**
     * 是否已授予全部权限
     */
    public static boolean isHasPermission(Context context, String... permissions) {
        // Before API 23 permissions are granted at install time, so this check returns true for
        // any list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开应用的权限设置页面
     */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed when the context is not an Activity, because starting an activity from another
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void checkManifestPermissions(Context context, List<String> permissions) {
        String[] registered = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            registered = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // If the package info is missing or the requested list is empty, the exception is thrown
        // with a null permission name.
        if (registered == null || registered.length == 0) {
            throw new ManifestRegisterException(null);
        }
        List<String> registeredList = Arrays.asList(registered);
        for (String permission : permissions) {
            if (!registeredList.contains(permission)) {
                throw new ManifestRegisterException(permission);
            }
        }
    }

    /**
     * 无界面的 Fragment，申请权限并接收结果
     */
    public static final class PermissionFragment extends Fragment {

        private static final String PERMISSION_GROUP = "permission_group";
        private static final String REQUEST_CONSTANT = "request_constant";
        private static final int REQUEST_CODE = 0x2FE;

        private OnPermission mCall;

        static void beginRequest(Activity activity, ArrayList<String> permissions, boolean constant, OnPermission call) {
            PermissionFragment fragment = new PermissionFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(PERMISSION_GROUP, permissions);
            bundle.putBoolean(REQUEST_CONSTANT, constant);
            fragment.setArguments(bundle);
            fragment.mCall = call;
            // Added without a view, using its own toString as the tag; commitAllowingStateLoss
            // lets the add go through even after the activity's state has been saved.
            activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The request waits until the fragment is attached and its activity is created, so
            // requestPermissions can reach the host.
            requestPermissions();
        }

        private void requestPermissions() {
            // The list is read from the arguments each time, so a repeated request asks for the
            // whole original list again, not only the denied permissions.
            ArrayList<String> permissions = getArguments().getStringArrayList(PERMISSION_GROUP);
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<String>();
            List<String> denied = new ArrayList<String>();
            // 永久拒绝：被拒绝且系统不再弹出申请框
            boolean quick = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    // After a denial, a false rationale flag means the system will not show the
                    // dialog again, so the denial counts as permanent.
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        quick = true;
                    }
                }
            }
            // Constant mode repeats only when something was denied and no denial is permanent; for
            // example, two of three granted with one ordinary denial starts another full request.
            if (!denied.isEmpty() && !quick && getArguments().getBoolean(REQUEST_CONSTANT)) {
                requestPermissions();
                return;
            }
            // The fragment removes itself before any callback runs.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // There are three outcomes: nothing denied gives the granted list with true, a mix
            // gives only the granted list with false, and nothing granted gives the denied list
            // plus the permanent flag. An empty result array, as when the request is interrupted,
            // counts as nothing denied.
            if (denied.isEmpty()) {
                mCall.hasPermission(granted, true);
            } else if (!granted.isEmpty()) {
                mCall.hasPermission(granted, false);
            } else {
                mCall.noPermission(denied, quick);
            }
        }
    }
}
