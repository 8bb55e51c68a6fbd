/*
 * Installs, inspects and deletes APK files on local storage through the Context given to the
 * constructor. installApk builds an ACTION_VIEW intent with the package-archive MIME type and
 * turns the path into a URI: a FileProvider content URI on Android 7.0 and later, a file URI
 * before that. It grants access to every activity that can handle the intent, then launches it.
 * getApkInfos parses an archive without installing it, and deleteApk removes the file.
 */
package com.DordeRel.Inuyasha;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SAPKUpdateHelper {

    private Context context;
    private ArrayList<String> apkInfos = new ArrayList<String>();

    /**
     * Set by installApk to the last path it was asked to install; being static, it is shared by
     * every instance.
     */
    private static String sAPKSavePath;

    public SAPKUpdateHelper(Context pContext){
        this.context = pContext;
    }

    /*
     * @PARAM: apkFilePath the local path of the apk
     * */
    public void installApk(String apkFilePath){
        try {
            sAPKSavePath = apkFilePath;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Starting an activity from a Context that is not an Activity requires this flag;
            // without it startActivity throws, and the catch below would only print the error.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.v("android",apkFilePath);
            File apkFile = new File(apkFilePath);

            Uri apkUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String provider = context.getApplicationContext().getPackageName() + ".fileProvider";
                Log.v("android",provider);
                apkUri = FileProvider.getUriForFile(context,provider , apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                apkUri = Uri.fromFile(apkFile);
                Log.v("android",apkFile.getAbsolutePath());
            }

            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // Each package whose activity resolves this intent is granted read and write access to
            // the URI directly, on top of the read flag already set on the intent.
            List<ResolveInfo> resInfoList = context.getPackageManager()
                    .queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, apkUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    *  @PARAM: apkFilePath the local apk file path
    *  delete the local apk file
    * */
    public void deleteApk(String apkFilePath){
        File file = new File(apkFilePath);
        // A missing file is a no-op, and the result of delete is ignored, so a failed delete goes
        // unreported.
        if(file.exists()){
            file.delete();
        }
    }

    public String[] getApkInfos(String apkFilePath){
        /*
        *  info[0]        packageName
        *  info[1]        versionName
        * */
        apkInfos.clear();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
        // getPackageArchiveInfo returns null when the file is absent or is not a parsable APK; the
        // caller then gets an empty array, not null.
        if (packageInfo == null) {
            return new String[0];
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;

        String packageName = packageInfo.packageName;
        String versionName = packageInfo.versionName;

        // The shared list was cleared above, so the array always has exactly two entries, for
        // example {packageName, "1.2.0"}; versionName can be null if the archive declares none.
        apkInfos.add(packageName);
        apkInfos.add(versionName);

        return apkInfos.toArray(new String[apkInfos.size()]);
    }

}
