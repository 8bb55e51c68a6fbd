package com.garvitia.android.model;

import android.graphics.Bitmap;

/**
 * A payment channel offered for one goods item, read from an entry of the vendors answer's "data"
 * array (LoadVendorResponse).
 */
public class Vendor {
    private String id;
    private String code;
    private String goodsCode;
    private String iconUrl;
    private String json;
    private Bitmap imgBitmap;

    /** "1" when this channel pays with a rewarded ad; set by TopupManager. */
    public String is_ads = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The channel: "google", "oppo", "vivo" or a web channel. */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** The store's product id (Google Play sku). */
    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** The whole "data" entry, as JSON text. */
    public String getJson() {
        return json;
    }

    public void setJSON(String json) {
        this.json = json;
    }

    public void setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
    }
}
