/*
 * Decodes the image file at the set path into a bitmap and opens Facebook's share dialog with it
 * as a single photo. setFilename must be called before init, which does the work. If the file does
 * not decode or the dialog cannot show photo content, it only shows a short toast naming the path.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

/** Shares the picture stored at a path through Facebook's share dialog. */
public class FacebookSharedController {
    private Activity mActivity;
    private String mFilename;

    public FacebookSharedController(Activity activity) {
        mActivity = activity;
    }

    public FacebookSharedController setFilename(String filename) {
        mFilename = filename;
        return this;
    }

    public void init() {
        Bitmap image = BitmapFactory.decodeFile(mFilename);
        // decodeFile returns null for a missing or undecodable file, so both failures end in the
        // same toast.
        if (image == null || !ShareDialog.canShow(SharePhotoContent.class)) {
            Toast.makeText(mActivity, "Can't share " + mFilename, Toast.LENGTH_SHORT).show();
            return;
        }
        SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();
        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
        new ShareDialog(mActivity).show(content);
    }
}
