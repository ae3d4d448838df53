/*
 * Returns the current Wi-Fi connection info when Wi-Fi is enabled, otherwise null, and logs the
 * network name, BSSID and MAC address in the log tag, with the full info as the message.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiUtils {

    public static WifiInfo getWifiInfo(Context mContext) {
        WifiManager mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            LogUtils.warn("netName:" + wifiInfo.getSSID() + " netMac:" + wifiInfo.getBSSID() + " lyMac:" + wifiInfo.getMacAddress(), " wifi:" + wifiInfo.toString());
            return wifiInfo;
        }
        return null;
    }
}
