package com.zaltevel.framework;

import java.util.Map;

/**
 * SDK 回调监听，由各模块（平台、分享）设置
 */
public interface SpadeSDKListener {

    /**
     * @param msgId     消息编号
     * @param msgResult 消息内容，可为 null
     */
    void onCallBack(int msgId, Map<String, String> msgResult);
}
