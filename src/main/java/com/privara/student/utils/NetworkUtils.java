/*
 * Reads connectivity state from ConnectivityManager and WifiManager and local IPv4 addresses from
 * java.net.NetworkInterface. The network-name and availability checks share getActiveNetworkInfo.
 * The address lookups share interfaces() and the same scan order: skip down and loopback
 * interfaces, return at once on a wlan match, otherwise keep the first other match. All methods
 * are static with no stored state, and none throws on a missing service or interface list: each
 * falls back to a "no network" value instead.
 */
package com.privara.student.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Network state and the local IPv4 addresses used for lamp discovery on the LAN.
 */
public class NetworkUtils {

    private static final String TAG = NetworkUtils.class.getSimpleName();

    /**
     * WifiInfo.getIpAddress() is little-endian: 0x0100A8C0 gives "192.168.0.1".
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }

    /**
     * The Wi-Fi SSID without quotes when on Wi-Fi, the network type name (e.g. "MOBILE") on other
     * networks, and "未连接网络" when there is none.
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkName(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A null service, no active network or a network that is not yet connected all give the
        // same text.
        if (info == null || !info.isConnected()) {
            return "未连接网络";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
            String ssid = wifiInfo != null ? wifiInfo.getSSID() : null;
            // An empty or "<unknown ssid>" SSID falls through to the type name, so Wi-Fi then
            // reads "WIFI".
            if (ssid != null && !ssid.isEmpty() && !"<unknown ssid>".equals(ssid)) {
                return ssid.replace("\"", "");
            }
        }
        // getTypeName() names the transport, not the particular network.
        return info.getTypeName();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // This only checks for a connected active network, not whether a server can be reached
        // through it.
        return info != null && info.isConnected();
    }

    /**
     * Broadcast address of the first up, non-loopback interface that has an IPv4 address with a
     * broadcast, preferring Wi-Fi (wlan*); null when there is none.
     */
    public static InetAddress getBroadcastIPObject() {
        InetAddress found = null;
        try {
            for (NetworkInterface ni : interfaces()) {
                // Loopback addresses cannot reach other hosts on the LAN.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InterfaceAddress address : ni.getInterfaceAddresses()) {
                    InetAddress broadcast = address.getBroadcast();
                    // Only IPv4 entries can carry a broadcast address, so both checks keep IPv6
                    // and point-to-point entries out.
                    if (broadcast == null || !(address.getAddress() instanceof Inet4Address)) {
                        continue;
                    }
                    if (ni.getName().startsWith("wlan")) {
                        return broadcast;
                    }
                    // Without a wlan match, the result depends on the order in which the system
                    // lists interfaces.
                    if (found == null) {
                        found = broadcast;
                    }
                }
            }
        } catch (SocketException e) {
            // Interfaces already scanned still count, so this can return a non-wlan broadcast
            // address or null.
            Log.e(TAG, "read interfaces failed: " + e.getMessage());
        }
        return found;
    }

    /**
     * First IPv4 address of an up, non-loopback interface (Wi-Fi first), or "" when there is none.
     */
    public static String getLocalIP() {
        String found = "";
        try {
            for (NetworkInterface ni : interfaces()) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                // No broadcast is required here, so an interface skipped by getBroadcastIPObject
                // can still supply the local IP.
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!(address instanceof Inet4Address)) {
                        continue;
                    }
                    if (ni.getName().startsWith("wlan")) {
                        return address.getHostAddress();
                    }
                    if (found.isEmpty()) {
                        found = address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, "read interfaces failed: " + e.getMessage());
        }
        return found;
    }

    /**
     * Text form of getBroadcastIPObject(), or "" when there is none.
     */
    public static String getBroadcastIP() {
        InetAddress broadcast = getBroadcastIPObject();
        return broadcast != null ? broadcast.getHostAddress() : "";
    }

    public static boolean broadcastIPIsIPV4(InetAddress address) {
        // A null address gives false.
        return address instanceof Inet4Address;
    }

    private static List<NetworkInterface> interfaces() throws SocketException {
        Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
        // getNetworkInterfaces() returns null when no interface is found; an empty list keeps both
        // loops simple.
        return all != null ? Collections.list(all) : Collections.<NetworkInterface>emptyList();
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }
}
