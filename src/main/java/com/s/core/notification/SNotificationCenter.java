/*
 * Keeps a list of listeners for each key and delivers posts to them. add appends a listener to its
 * key's list and creates that list on first use. post wraps the key and object in a single
 * SNotification and hands that same instance to each listener of the key, in the order they were
 * added. The listener map belongs to the one instance that getInstance returns.
 */
package com.s.core.notification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知中心：按键登记监听，发送通知给该键的所有监听
 */
public final class SNotificationCenter {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SNotificationCenter sInstance;
    private final Map<String, List<SNotificationListener>> listeners = new HashMap<String, List<SNotificationListener>>();

    public static SNotificationCenter getInstance() {
        if (sInstance == null) {
            sInstance = new SNotificationCenter();
        }
        return sInstance;
    }

    public void add(String key, SNotificationListener listener) {
        List<SNotificationListener> keyListeners = listeners.get(key);
        if (keyListeners == null) {
            keyListeners = new ArrayList<SNotificationListener>();
            listeners.put(key, keyListeners);
        }
        // A listener added twice is kept twice and hears each post twice.
        keyListeners.add(listener);
    }

    public void post(String key, Object userObject) {
        List<SNotificationListener> keyListeners = listeners.get(key);
        // A key that no listener was added under makes post do nothing; no notification is built.
        if (keyListeners == null) {
            return;
        }
        SNotification notification = new SNotification(key, userObject);
        for (SNotificationListener listener : keyListeners) {
            listener.onNotificationReceived(notification);
        }
    }
}
