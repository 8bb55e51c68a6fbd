package com.s.plugin.platform.entity;

import org.json.JSONObject;

/**
 * 支付订单
 */
public final class SPayOrder {

    /**
     * 订单号
     */
    public String orderId;
    /**
     * 平台 SDK 的支付参数，如 sku
     */
    public JSONObject jsonSDK;
}
