// Stands in for the Facebook SDK's com.facebook.share.model.SharePhotoContent (not served): pictures to share.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    /**
     * Not an SDK method; the stub ShareDialog errors on no photos or a photo without a bitmap.
     */
    @Override
    public String problem() {
        for (SharePhoto photo : photos) {
            if (photo.getBitmap() == null) return "SharePhoto has no picture";
        }
        return photos.isEmpty() ? "SharePhotoContent has no photo to share" : null;
    }

    public static final class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(new ArrayList<>(photos));
        }
    }
}
