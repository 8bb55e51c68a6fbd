/*
 * Product id and product name read from the game's pay map.
 */
package com.s.plugin.platform.entity;

import com.s.core.entity.SEntityBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付信息
 */
public final class SPayInfo extends SEntityBase {

    public String productId;
    public String productName;

    public SPayInfo(Map<String, String> propertys) {
        // The whole map goes to SEntityBase first; a key absent from the map leaves its field
        // null.
        super(propertys);

        this.productId = propertys.get("productId");
        this.productName = propertys.get("productName");
    }

    @Override
    public Map<String, String> getPropertys() {
        // Rebuilds a map holding only these two keys, so anything else the source map held is
        // dropped.
        Map<String, String> propertys = new HashMap<String, String>();
        propertys.put("productId", this.productId);
        propertys.put("productName", this.productName);
        return propertys;
    }
}
