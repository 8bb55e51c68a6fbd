/*
 * Holds one posted notification: the key it was posted under and the object sent with it.
 */
package com.s.core.notification;

/**
 * 通知：键与附带的对象
 */
public final class SNotification {

    public String key;
    public Object userObject;

    public SNotification(String key, Object userObject) {
        this.key = key;
        this.userObject = userObject;
    }
}
