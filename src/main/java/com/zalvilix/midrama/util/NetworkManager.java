/*
 * Reports whether the device currently has a connected VPN network.
 */
package com.zalvilix.midrama.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkManager {

    /**
     * True when the device has a connected VPN network.
     */
    public static boolean isVPNConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null when no network of that type exists; the null check turns
        // that case into false.
        NetworkInfo vpnInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        return vpnInfo != null && vpnInfo.isConnected();
    }
}
