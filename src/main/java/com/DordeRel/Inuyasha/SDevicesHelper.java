/*
 * Collects device facts for the caller: telephony and settings identifiers, the first non-loopback
 * IPv4 address, OS and hardware strings, the active network type and the screen size in pixels.
 * Each getter reads live from the Context given to the constructor or from static Build fields, so
 * nothing is cached and the getters may be called in any order. Only getDevicesId and getIPAddress
 * turn failures into an empty string; the other getters return whatever the platform call gives.
 */
package com.DordeRel.Inuyasha;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备信息。需要 READ_PHONE_STATE 的值在没有该权限时为空字符串
 */
public final class SDevicesHelper {

    /**
     * Used by every getter except the ones that read Build fields.
     */
    private Context context;

    public SDevicesHelper(Context pContext) {
        this.context = pContext;
    }

    /**
     * 设备ID（IMEI），没有权限或系统不允许时为空字符串
     */
    public String getDevicesId() {
        // Without READ_PHONE_STATE, getDeviceId can throw SecurityException; that exception and a
        // null result both become an empty string.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 第一个非回环的 IPv4 地址，没有网络时为空字符串
     */
    public String getIPAddress() {
        try {
            // Walks interfaces and their addresses in enumeration order and returns the first IPv4
            // address that is not loopback, so on a device with both Wi-Fi and cellular the answer
            // depends on the order the system lists them.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }
        // Reached when no interface has such an address or the enumeration throws.
        return "";
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 网络类型：WIFI、MOBILE 等，没有连接时为 NONE
     */
    public String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null info means there is no default network; a network that exists but is not
        // connected is reported the same way.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }

    /**
     * 运营商ID（SIM 卡的 MCC+MNC），不需要权限
     */
    public String getSubscriberId() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperator();
    }

    public int getScreenWidth() {
        // Pixel sizes come from the current resources, so width and height follow the current
        // orientation.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
