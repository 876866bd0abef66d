/*
 * Mixes process-wide statics, read directly by the SDK's classes, with two instance fields reached
 * through a lazily created singleton. Nothing resets them, so values persist until reassigned, as
 * sdkLogout does for account.
 */
package com.sdk.data;

/**
 * Settings and state that the game hands to the SDK.
 */
public class SdkData {
    /**
     * The game's AppsFlyer dev key: a placeholder, replace it with the game's own.
     */
    public static String APPFlyKey = "YOUR_APPSFLYER_DEV_KEY";
    public static String clientId = "";
    public static String account = "";
    public static String language = "";
    /**
     * The package that the share activity checks for and targets with its send intent.
     */
    public static final String FacebookPackageName = "com.facebook.katana";

    private static SdkData instance;

    /**
     * The exit dialog's promo image and the page that tapping it opens.
     */
    public String exitImg;
    public String exitUrl;

    public static SdkData getInstance() {
        if (instance == null) {
            instance = new SdkData();
        }
        return instance;
    }
}
