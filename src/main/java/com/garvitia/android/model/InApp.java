/*
 * Holds one gems item's icon url, read from "icon", and a bitmap that callers set separately; this
 * class offers no getter for the bitmap.
 */
package com.garvitia.android.model;

import android.graphics.Bitmap;

/**
 * An in-app item of the gems answer (LoadInAppResponse).
 */
public class InApp {
    private String iconUrl;
    private Bitmap imgBitmap;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
    }
}
