/*
 * Reports whether the device has a connected network of a known type.
 */
package com.garritia.tdg.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garritia.tdg.TdgApplication;

public class Internet extends TdgApplication {

    /**
     * Returns false when the connectivity service or active network is missing, or when the active
     * network is not Wi-Fi, mobile or WiMAX; for those three it returns isConnected().
     */
    public static boolean hasInternet() {

        ConnectivityManager cm = (ConnectivityManager) ContextUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) return Boolean.FALSE;

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null) return Boolean.FALSE;

        int netType = netInfo.getType();
        switch (netType) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_WIMAX:
                return netInfo.isConnected();
            default:
                return Boolean.FALSE;
        }
    }
}
