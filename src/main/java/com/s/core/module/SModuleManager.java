/*
 * Keeps the registered modules in order and routes each plugin result to every module whose tag
 * matches; a module added twice gets it twice, and a result with no match is dropped.
 */
package com.s.core.module;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 模块管理器
 */
public final class SModuleManager {

    private static SModuleManager sInstance;
    private final List<SModule> modules = new ArrayList<SModule>();

    public static SModuleManager getInstance() {
        if (sInstance == null) {
            sInstance = new SModuleManager();
        }
        return sInstance;
    }

    public void addModule(SModule module) {
        modules.add(module);
    }

    /**
     * 将回调交给标签为 tag 的模块
     */
    public void onCallBack(int tag, int msgId, Map<String, String> msgResult) {
        for (SModule module : modules) {
            // getTag is protected, and it can be called here because SModule is in the same
            // package.
            if (module.getTag() == tag) {
                module.onCallBack(msgId, msgResult);
            }
        }
    }
}
