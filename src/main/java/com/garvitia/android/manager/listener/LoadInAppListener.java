package com.garvitia.android.manager.listener;

import com.garvitia.android.model.InApp;

import java.util.List;

/**
 * Result of loading the in-app items.
 */
public interface LoadInAppListener {
    void onLoadInAppComplete(int errorCode, String message, List<InApp> inAppList);
}
