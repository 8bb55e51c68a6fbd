/*
 * Lets a game reach the plugin that shares this module's tag: extension functions are found by
 * name on the plugin's class through reflection and invoked without arguments, and plugin results
 * come back through SModuleManager to onCallBack and on to the game's listener.
 */
package com.s.core.module;

import com.s.core.plugin.SPlugin;
import com.s.core.plugin.SPluginManager;
import com.zaltevel.framework.SpadeSDKListener;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 模块基类。插件的回调经由同标签的模块交给游戏设置的监听
 */
public abstract class SModule {

    private SpadeSDKListener listener;

    /**
     * 模块标签，与同标签的插件对应
     */
    protected abstract int getTag();

    public void setListener(SpadeSDKListener listener) {
        this.listener = listener;
    }

    /**
     * 同标签的插件是否提供该扩展功能（无参的 public 方法）
     */
    public boolean isFunctionSupported(String functionName) {
        return getFunction(functionName) != null;
    }

    /**
     * 调用同标签插件的扩展功能，插件没有该功能时不做任何事
     */
    public void callFunction(String functionName) {
        Method function = getFunction(functionName);
        if (function == null) {
            return;
        }
        try {
            // Any failure, including an exception thrown by the plugin method itself, is wrapped
            // in a RuntimeException named after the function.
            function.invoke(SPluginManager.getInstance().getPluginByTag(getTag()));
        } catch (Exception e) {
            throw new RuntimeException(functionName, e);
        }
    }

    private Method getFunction(String functionName) {
        SPlugin plugin = SPluginManager.getInstance().getPluginByTag(getTag());
        if (plugin == null) {
            return null;
        }
        try {
            // getMethod finds only public methods with no parameters, inherited ones included; a
            // method that takes arguments counts as unsupported.
            return plugin.getClass().getMethod(functionName);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    final void onCallBack(int msgId, Map<String, String> msgResult) {
        // With no listener set, the result is dropped.
        if (listener != null) {
            listener.onCallBack(msgId, msgResult);
        }
    }
}
