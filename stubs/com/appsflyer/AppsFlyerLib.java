/*
 * Stand-in for AppsFlyer's SDK 4.9.0 (an ad service's client that isn't served here): only the
 * members the SDK calls, and no server. It keeps the dev key, the conversion listener and the
 * customer user id, makes the AppsFlyer UID once per install, and logs each tracked event while
 * debug log is on.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private String customerUserId;
    private boolean tracking;
    private boolean debugLog;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
    }

    /**
     * Only sets a flag here, and nothing ever calls the conversion listener, while the real SDK
     * reports install attribution to it.
     */
    public void startTracking(Application application) {
        tracking = true;
    }

    public void setDebugLog(boolean debug) {
        debugLog = debug;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    /**
     * Made on the first call of an install and kept in SharedPreferences.
     */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new SecureRandom().nextLong());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    /**
     * Events before startTracking are dropped.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // Nothing is sent; an event is only logged while debug log is on, whereas the real SDK
        // reports events to AppsFlyer's servers.
        if (tracking && debugLog) {
            Log.d(TAG, "trackEvent " + eventName + " " + eventValues + " key=" + devKey
                    + " customerUserId=" + customerUserId);
        }
    }
}
