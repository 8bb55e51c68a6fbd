/*
 * Shares a local image through the system chooser. All three doShare forms end in share, which
 * builds the send intent for the file, starts the chooser titled by infoMap's title, and reports
 * success straight away. initSDK only logs.
 */
package com.s.plugin.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.s.core.common.SLog;
import com.s.core.plugin.share.SBasePluginShare;

import java.io.File;
import java.util.Map;

/**
 * 分享插件：以 Android 的分享面板（ACTION_SEND）分享 imageLocalPath 的图片，
 * 面板打开后回调 msgId 0 与 socialId（指定的渠道，面板分享为 0）
 */
public final class SShareWrapper extends SBasePluginShare {

    @Override
    protected void initSDK() {
        SLog.d(this.getClass().getName() + "->" + "initSDK");
    }

    @Override
    public void doShare(Map<String, Object> infoMap) {
        share(infoMap, 0);
    }

    @Override
    public void doShare(Map<String, Object> infoMap, int channelTarget) {
        share(infoMap, channelTarget);
    }

    @Override
    public void doShare(Map<String, Object> infoMap, int[] channelTargetArray) {
        // This form passes socialId 0, the same as the panel share.
        share(infoMap, 0);
    }

    private void share(Map<String, Object> infoMap, int socialId) {
        // imageLocalPath has to be a String; a missing key makes the File constructor throw
        // NullPointerException.
        File imageFile = new File((String) infoMap.get("imageLocalPath"));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileProvider", imageFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        getActivity().startActivity(Intent.createChooser(intent, (String) infoMap.get("title")));
        // Called right after startActivity, so success means the chooser opened, not that the user
        // actually shared anything.
        doShareSuccess(socialId);
    }
}
