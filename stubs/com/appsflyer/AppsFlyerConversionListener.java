/*
 * Stand-in for AppsFlyer's SDK 4.9.0 (an ad service's client that isn't served here): only the
 * members the SDK calls. AppsFlyerLib reports attribution to this listener.
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> conversionData);

    void onAttributionFailure(String errorMessage);
}
