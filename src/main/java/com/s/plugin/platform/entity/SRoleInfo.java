/*
 * Role and zone data read from a string map, with the level parsed to an int; getPropertys writes
 * them back as strings.
 */
package com.s.plugin.platform.entity;

import com.s.core.entity.SEntityBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 角色信息
 */
public final class SRoleInfo extends SEntityBase {

    public String roleId;
    public String roleName;
    public String zoneId;
    public String zoneName;
    public int roleLevel;

    public SRoleInfo(Map<String, String> propertys) {
        super(propertys);

        this.roleId = propertys.get("roleId");
        this.roleName = propertys.get("roleName");
        this.zoneId = propertys.get("zoneId");
        this.zoneName = propertys.get("zoneName");
        // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric value, so
        // construction fails unless roleLevel is a decimal integer such as "12".
        this.roleLevel = Integer.parseInt(propertys.get("roleLevel"));
    }

    @Override
    public Map<String, String> getPropertys() {
        Map<String, String> propertys = new HashMap<String, String>();
        propertys.put("roleId", this.roleId);
        propertys.put("roleName", this.roleName);
        propertys.put("zoneId", this.zoneId);
        propertys.put("zoneName", this.zoneName);
        // The level is turned back into text, so "12" comes back out as "12", but "012" comes back
        // out as "12".
        propertys.put("roleLevel", String.valueOf(this.roleLevel));
        return propertys;
    }
}
