/*
 * Share-plugin base with the fixed tag 1, so its callbacks reach the share module; subclasses
 * implement the doShare forms and call doShareSuccess.
 */
package com.s.core.plugin.share;

import com.s.core.plugin.SPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享插件基类，标签与分享模块相同（1）
 */
public abstract class SBasePluginShare extends SPlugin implements SIShareFinal {

    @Override
    protected int getTag() {
        return 1;
    }

    /**
     * 分享成功，回调 msgId 0 与 socialId
     */
    protected void doShareSuccess(int socialId) {
        // Example: socialId 3 sends msgId 0 with {socialId: "3"}.
        Map<String, String> result = new HashMap<String, String>();
        result.put("socialId", String.valueOf(socialId));
        sendCallBack(0, result);
    }
}
