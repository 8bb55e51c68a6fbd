/*
 * Describes the host app (name, short name, screen direction, language and marketing area), built
 * from a string property map and turned back into one by getPropertys. Only direction is required;
 * language and marketingArea default to SIMPLIFIED_CHINESE and ASIA_CHINA when their keys are
 * absent. The integer constants are the codes these fields hold, and SDataCenter switches on
 * language and marketingArea to pick a locale string and an API host.
 */
package com.s.core.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * APP資訊
 */
public final class SAppInfo extends SEntityBase {

    // 显示方向的枚举
    public static final int AUTOMATIC = -1;
    public static final int LANDSCAPE = 0;
    public static final int PORTRAIT = 1;

    // 语言种类的枚举
    public final static int SIMPLIFIED_CHINESE = 0;
    public final static int TRADITIONAL_CHINESE = 1;
    public final static int ENGLISH = 2;
    public final static int THAI = 3;
    public final static int KOREAN = 4;

    /**
     * 中国大陸為主的APP
     */
    public final static int ASIA_CHINA = 0;
    /**
     * Codes 100 to 102 sit apart from 0 to 4 but go in the same marketingArea field.
     */
    public final static int ASIA_CHINA_DALIANGSHAN = 100;
    public final static int ASIA_CHINA_FENGZHICUN = 101;
    public final static int ASIA_CHINA_SAKURA = 102;
    /**
     * 台灣、香港、澳門為主的APP
     */
    public final static int ASIA_CHINA_HONGKONG_MACAO_TAIWAN = 1;

    /**
     * 韓國為主的APP
     */
    public final static int ASIA_KOREA = 2;

    /*
     * 東南亞為主的APP
     */
    public final static int ASIA_SOUTH_EAST_ASIA = 3;
    /*
     * 北美為主的APP
     */
    public final static int NORTH_AMERICA = 4;

    public String name;
    public String shortName;
    /**
     * 显示方向 Static value from [AUTOMATIC, LANDSCAPE, PORTRAIT]
     */
    public int direction;
    /**
     * 语言 Static value from [SIMPLIFIED_CHINESE, TRADITIONAL_CHINESE, ENGLISH, THAI, KOREAN]
     */
    public int language;
    /**
     * 市场地区 Static value from [ASIA_CHINA, ASIA_CHINA_HONGKONG_MACAO_TAIWAN, ASIA_KOREA, ASIA_SOUTH_EAST_ASIA,
     * NORTH_AMERICA, ASIA_CHINA_DALIANGSHAN, ASIA_CHINA_FENGZHICUN, ASIA_CHINA_SAKURA]
     */
    public int marketingArea;

    public SAppInfo(Map<String, String> propertys) {
        super(propertys);

        this.name = propertys.get("name");
        this.shortName = propertys.get("shortName");
        // Backslashes are stripped before parsing, so a backslash followed by 1 reads as 1; a
        // missing key throws NullPointerException and a non-number NumberFormatException.
        this.direction = Integer.parseInt(propertys.get("direction").replace("\\", ""));
        // A present but non-numeric value throws NumberFormatException; unlike direction, no
        // backslashes are stripped.
        this.language = (propertys.containsKey("language") == true)
                ? Integer.parseInt(propertys.get("language"))
                : SIMPLIFIED_CHINESE;
        this.marketingArea = (propertys.containsKey("marketingArea") == true)
                ? Integer.parseInt(propertys.get("marketingArea"))
                : ASIA_CHINA;
    }

    @Override
    public Map<String, String> getPropertys() {
        // Builds a new map on each call, with numbers as decimal strings under the same keys the
        // constructor reads.
        Map<String, String> propertys = new HashMap<String, String>();
        propertys.put("name", this.name);
        propertys.put("shortName", this.shortName);
        propertys.put("direction", String.valueOf(this.direction));
        propertys.put("language", String.valueOf(this.language));
        propertys.put("marketingArea", String.valueOf(this.marketingArea));

        return propertys;
    }
}
