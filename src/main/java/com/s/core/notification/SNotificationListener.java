/*
 * Callback through which SNotificationCenter.post delivers a notification for a key the listener
 * was added under.
 */
package com.s.core.notification;

/**
 * 通知监听
 */
public interface SNotificationListener {

    void onNotificationReceived(SNotification sNotification);
}
