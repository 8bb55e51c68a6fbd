/*
 * Reads this app's own package name, version code, version name and label, caching the PackageInfo
 * once in the constructor and answering every getter from it.
 */
package com.DordeRel.Inuyasha;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class SPackageInfoHelper {

    private Context context;
    private PackageInfo packageInfo;

    public SPackageInfoHelper(Context _context){
        this.context  = _context;
        try {
            // If this lookup throws, packageInfo stays null, and every getter then falls back to 0
            // or null instead of failing.
            packageInfo = this.context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public int getVersionCode(){
        if(packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    public String getVersionName(){
        if(packageInfo != null) {
            return packageInfo.versionName;
        }
        return null;
    }

    public String getPackageName(){
        if(packageInfo != null) {
            return packageInfo.packageName;
        }
        return null;
    }
    public String getAppName(){
        if(packageInfo != null) {
            // The label is loaded through PackageManager on each call rather than being cached.
            return packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        }
        return null;
    }
}
