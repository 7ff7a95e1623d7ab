/*
 * Builds Google Mobile Ads publisher ad requests and supplies ad sizes and failure logging.
 * setData gathers custom targeting from the logged-in user, the device language, a
 * semicolon-separated targeting string, the Wi-Fi IP address and an optional position value,
 * calling stringFormat, which ends in setIP. Native placements get an increasing position number
 * kept in SharedPreferences, which resetNativeOrder sets back to zero.
 */
package com.garritia.tdg.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.garritia.tdg.data.models.User;
import com.garritia.tdg.data.repository.UserRepository;
import com.garritia.tdg.settings.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class AdServer {

    /**
     * SharedPreferences file holding the native position counter under NATIVE_ORDER_KEY.
     */
    private static final String AD_SERVER_PREFERENCES = "ad_server_preferences";
    private static final String NATIVE_ORDER_KEY = "native_order";

    private static final boolean DEBUG_MODE = true;

    /**
     * Ad slot kinds; toString returns the value sent as the pos targeting key, e.g. ARROBA_2 gives
     * "2".
     */
    public enum BannerType {
        ARROBA_1("1"),
        ARROBA_2("2"),
        NATIVE("native"),
        INTERSTITIAL("interstitial");

        private final String mValue;

        private BannerType(String value) {
            mValue = value;
        }

        @Override
        public String toString() {
            return mValue;
        }
    }

    public static final int ARROBA_1 = 0;
    public static final int ARROBA_2 = 1;

    /**
     * One medium rectangle for ARROBA_1, five sizes for ARROBA_2, and an empty array for any other
     * value.
     */
    public static AdSize[] getAdSizes(final int ad) {
        List<AdSize> adSizes = new ArrayList<>();

        switch (ad) {
            case ARROBA_1:
                adSizes.add(AdSize.MEDIUM_RECTANGLE);
                break;
            case ARROBA_2:
                adSizes.add(AdSize.LARGE_BANNER);
                adSizes.add(AdSize.MEDIUM_RECTANGLE);
                adSizes.add(AdSize.BANNER);
                adSizes.add(new AdSize(300, 100));
                adSizes.add(new AdSize(300, 50));
                break;
        }

        return adSizes.toArray(new AdSize[adSizes.size()]);
    }

    public static PublisherAdRequest setData(final String targeting) {
        // Passes no context and no banner type, so no pos targeting is added and the native
        // counter is untouched.
        return setData(targeting, null, null);
    }

    public static PublisherAdRequest setData(final String targeting, final Context context, final BannerType bannerType) {
        PublisherAdRequest.Builder request = new PublisherAdRequest.Builder();

        // In test mode the request carries no targeting at all and the native counter is not
        // advanced.
        if(Constants.ADS_IN_TEST) {
            return request.build();
        }

        User loggedUser = new UserRepository().getLoggedUser();

        if (loggedUser != null) {
            // Gender 0 maps to FEMALE and any other value to MALE; a null birthday is sent as an
            // empty string.
            request = request.addCustomTargeting("logged_user_id", Integer.toString(loggedUser.getId()))
                    .addCustomTargeting("user_gender", loggedUser.getGender() == 0 ? "FEMALE" : "MALE")
                    .addCustomTargeting("birthday",  loggedUser.getBirthday() != null ? loggedUser.getBirthday().toString() : "")
                    .addCustomTargeting("lang", Locale.getDefault().getLanguage())
                    .addCustomTargeting("version", "3.3.5d");

            request = stringFormat(request, targeting);
        }
        else {
            request = request.addCustomTargeting("lang", Locale.getDefault().getLanguage());
            request = stringFormat(request, targeting);
        }
        // context is read only for NATIVE, so it may be null for other banner types but must not
        // be null for NATIVE.
        if(bannerType != null) {
            String pos = bannerType.toString();
            if(bannerType == BannerType.NATIVE) {
                // Appends the next counter value, so successive native requests after a reset get
                // native1, native2 and so on.
                pos = pos + getNextNativeOrder(context);
            }
            request.addCustomTargeting("pos", pos);
        }
        return request.build();
    }

    /**
     * Parses targeting as key=value pairs separated by semicolons and adds each key once, repeated
     * keys as a list: a=1;b=2;a=3 adds a with [1, 3] and b with 2. Ends in setIP even when
     * targeting is null or empty.
     */
    private static PublisherAdRequest.Builder stringFormat(PublisherAdRequest.Builder request, String targeting) {
        if (targeting == null || targeting.equals("")) return setIP(request);

        String key;
        String value;

        Map<String, List<String>> listOfValues = new HashMap<>();
        String[] pairs = targeting.split(";");

        for (String pair : pairs) {
            String[] keyAndValue = pair.split("=");
            // A pair written as flag or flag= gets an empty value; for a=b=c only b is kept.
            if (keyAndValue.length == 1) {
                key = keyAndValue[0];
                value ="";
            }
            else {
                key = keyAndValue[0];
                value = keyAndValue[1];
            }

            if (listOfValues.containsKey(key)) {
                listOfValues.get(key).add(value);
            }
            else {
                List<String> list = new ArrayList<>();
                list.add(value);
                listOfValues.put(key, list);
            }
        }

        for (Map.Entry<String, List<String>> entry : listOfValues.entrySet()) {

            List<String> list = entry.getValue();
            if (list.size() == 1) {
                request = request.addCustomTargeting(entry.getKey(), list.get(0));
            }
            else {
                request = request.addCustomTargeting(entry.getKey(), list);
            }
        }

        return setIP(request);
    }

    /**
     * Adds the device's Wi-Fi IPv4 address as IP; any failure is logged and leaves ip empty, so
     * the key is skipped.
     */
    private static PublisherAdRequest.Builder setIP(PublisherAdRequest.Builder request) {
        String ip = "";

        try {
            WifiManager wifiManager = (WifiManager) ContextUtil.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            ip = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        } catch (Exception e) {
            if(DEBUG_MODE) Timber.w(e);
        }

        if(!ip.equals("")) request.addCustomTargeting("IP", ip);

        return request;
    }

    /**
     * Logs key with the name and meaning of a load error code; codes other than these four produce
     * no output.
     */
    public static void debugAdsFail(String key, int type) {
        switch (type) {
            case PublisherAdRequest.ERROR_CODE_INTERNAL_ERROR:
                Timber.w("%s onAdFailedToLoad : Code : ERROR_CODE_INTERNAL_ERROR", key);
                Timber.w("Something happened internally; for instance, an invalid response was received from the ad server.");
                break;
            case PublisherAdRequest.ERROR_CODE_INVALID_REQUEST:
                Timber.w("%s onAdFailedToLoad : Code : ERROR_CODE_INVALID_REQUEST", key);
                Timber.w("The ad request was invalid; for instance, the ad unit ID was incorrect.");
                break;
            case PublisherAdRequest.ERROR_CODE_NETWORK_ERROR:
                Timber.w("%s onAdFailedToLoad : Code : ERROR_CODE_NETWORK_ERROR", key);
                Timber.w("The ad request was unsuccessful due to network connectivity.");
                break;
            case PublisherAdRequest.ERROR_CODE_NO_FILL:
                Timber.w("%s onAdFailedToLoad : Code : ERROR_CODE_NO_FILL", key);
                Timber.w("The ad request was successful, but no ad was returned due to lack of ad inventory. ");
                break;
        }
    }

    /**
     * Reads, increments and stores the counter, returning the new value; it starts from 0, so the
     * first call returns 1. apply writes in the background but updates the in-memory value at
     * once, so the next call sees the increment.
     */
    private static int getNextNativeOrder(final Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AD_SERVER_PREFERENCES, Context.MODE_PRIVATE);
        int nativeOrder = sharedPreferences.getInt(NATIVE_ORDER_KEY, 0);
        nativeOrder++;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(NATIVE_ORDER_KEY, nativeOrder);
        editor.apply();

        return nativeOrder;
    }

    /**
     * Sets the counter to 0 so the next native request gets position 1.
     */
    public static void resetNativeOrder(final Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AD_SERVER_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putInt(NATIVE_ORDER_KEY, 0);
        editor.apply();
    }
}
