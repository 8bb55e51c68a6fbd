/*
 * Base for entities built from, and turned back into, string maps; it keeps no state itself.
 */
package com.s.core.entity;

import java.util.Map;

/**
 * 实体基类：由属性表构造，并可转回属性表
 */
public abstract class SEntityBase {

    public SEntityBase() {
    }

    /**
     * 子类从 propertys 读取各自的字段
     */
    public SEntityBase(Map<String, String> propertys) {
    }

    public abstract Map<String, String> getPropertys();
}
