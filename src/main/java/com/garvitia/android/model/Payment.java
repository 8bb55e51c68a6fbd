/*
 * Mutable holder passed through a top-up and back to the caller through TopupListener and
 * GoogleWalletTopupListener. Every field starts null with no defaults, so a reader must expect
 * null for any part not yet filled in. Values, numbers included, are kept as strings, and none is
 * checked or converted here.
 */
package com.garvitia.android.model;

import custom.BoilerplateMain;

/**
 * One top-up: the game's order (user, server, character, goods) and, once Google Play answered,
 * the purchase (sku, order id, token, date).
 */
public class Payment {
    private String vendorId;
    private String userId;
    private String gameOrderId;
    private String serverId;
    private String serverName;
    /**
     * A string, not a number, so a level such as "12" passes through as text and is never compared
     * numerically here.
     */
    private String characterLevel;
    private String characterId;
    private String inGameName;
    private String goodsId;
    private String goodsName;
    /**
     * One opaque string carried along unchanged; this class does not parse it.
     */
    private String customParameters;
    /**
     * For Google Play this is the store's product id, the same value a Vendor holds as its goods
     * code.
     */
    private String sku;
    private String orderId;
    /**
     * Null until the purchase fields are filled, so it is still null when a top-up ends before the
     * purchase.
     */
    private String purchaseToken;
    /**
     * Kept as text; no date type or format is enforced here.
     */
    private String purchaseDate;

    /** Carries the payment reference (sReference) and the activity. */
    public BoilerplateMain BoilerplateMain_;

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getCharacterLevel() {
        return characterLevel;
    }

    public void setCharacterLevel(String characterLevel) {
        this.characterLevel = characterLevel;
    }

    public String getCharacterId() {
        return characterId;
    }

    public void setCharacterId(String characterId) {
        this.characterId = characterId;
    }

    public String getInGameName() {
        return inGameName;
    }

    public void setInGameName(String inGameName) {
        this.inGameName = inGameName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCustomParameters() {
        return customParameters;
    }

    public void setCustomParameters(String customParameters) {
        this.customParameters = customParameters;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }
}
