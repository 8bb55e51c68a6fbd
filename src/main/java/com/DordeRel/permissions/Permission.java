/*
 * Holds named lists of Android permission strings that can be passed together to one permission
 * request, here the pair for external storage.
 */
package com.DordeRel.permissions;

import android.Manifest;

/**
 * 危险权限与权限组
 */
public final class Permission {

    public static final class Group {

        /**
         * 存储权限
         */
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
