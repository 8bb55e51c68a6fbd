/*
 * Share module built like the platform module. It registers with SModuleManager under tag 1 and
 * forwards the three doShare overloads unchanged to the SBasePluginShare plugin, which it looks up
 * through SPluginManager on every call. getPlugin throws RuntimeException when no share plugin is
 * registered. The SpadeSDK constructor creates the singleton.
 */
package com.zaltevel.framework.share;

import com.s.core.module.SModule;
import com.s.core.module.SModuleManager;
import com.s.core.plugin.SPluginManager;
import com.s.core.plugin.share.SBasePluginShare;
import com.s.core.plugin.share.SIShareFinal;

import java.util.Map;

/**
 * 分享模块的阀门
 *
 */
public final class SpadeSDKShare extends SModule implements SIShareFinal {

    /**
     * 单例
     */
    private static SpadeSDKShare instance;

    /**
     * 构造函数。
     */
    public SpadeSDKShare() {

        // Every construction registers a module, so instances made outside getInstance add more.
        SModuleManager.getInstance().addModule(this);
    }

    @Override
    protected int getTag() {
        return 1;
    }

    /**
     * 获取对应注册的share插件
     *
     * @return SBasePluginShare 接口
     */
    private SBasePluginShare getPlugin() {
        // Looks up the plugin on every call instead of caching it.
        SBasePluginShare plugin = (SBasePluginShare) SPluginManager.getInstance().getPluginByClass(SBasePluginShare.class);
        if (plugin == null) {
            throw new RuntimeException("SPluginShare未初始化");
        }
        return plugin;
    }

    /***
     * 获取单例
     *
     * @return SpadeSDKShare
     */
    public static SpadeSDKShare getInstance() {

        // Lazily created. Later calls return the same instance.
        if (instance == null) {
            instance = new SpadeSDKShare();
        }
        return instance;
    }

    /**
     * 分享信息面板
     *
     * @param infoMap 分享内容信息
     */
    @Override
    public void doShare(Map<String, Object> infoMap) {

        getPlugin().doShare(infoMap);
    }

    /**
     * 直接分享
     *
     * @param infoMap       分享内容信息
     * @param channelTarget 要分享的对象
     */
    @Override
    public void doShare(Map<String, Object> infoMap, int channelTarget) {

        getPlugin().doShare(infoMap, channelTarget);
    }

    /**
     * 多渠道分享并指定渠道
     *
     * @param infoMap              内容信息
     * @param channelTargetArray   要分享的对象
     */
    @Override
    public void doShare(Map<String, Object> infoMap, int[] channelTargetArray) {

        getPlugin().doShare(infoMap, channelTargetArray);
    }

}
