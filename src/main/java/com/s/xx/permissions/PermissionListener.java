package com.s.xx.permissions;

/**
 * 权限申请结果监听
 */
public interface PermissionListener {

    /**
     * 全部权限已授予
     */
    void onRequestSuccess();
}
