package com.s.core.plugin.share;

import java.util.Map;

/**
 * 分享模块对游戏提供的接口
 */
public interface SIShareFinal {

    /**
     * 分享信息面板
     */
    void doShare(Map<String, Object> infoMap);

    /**
     * 直接分享到 channelTarget
     */
    void doShare(Map<String, Object> infoMap, int channelTarget);

    /**
     * 多渠道分享并指定渠道
     */
    void doShare(Map<String, Object> infoMap, int[] channelTargetArray);
}
