// Stands in for the Facebook SDK's com.facebook.share.widget.ShareDialog (not served): showing a link or photo
// share posts it, on the main thread, as the Facebook user in the stub.facebook.* settings and reports the post
// id to the registered callback; with an empty stub.facebook.id the user cancels; empty content fails.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.StubIdentity;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    private static int posts;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    /** Link and photo shares can always be shown (the Facebook app is taken as installed). */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(final ShareContent content) {
        final FacebookCallback<Sharer.Result> pending = callback;
        StubIdentity.post(new Runnable() {
            @Override
            public void run() {
                if (pending == null) {
                    return;
                }
                if (StubIdentity.id().isEmpty()) {
                    pending.onCancel();
                } else if (content.problem() != null) {
                    pending.onError(new FacebookException(content.problem()));
                } else {
                    pending.onSuccess(new Sharer.Result(StubIdentity.id() + "_" + (++posts)));
                }
            }
        });
    }
}
