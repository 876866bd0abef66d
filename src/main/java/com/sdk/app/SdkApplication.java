/*
 * Application entry point that keeps the application Context in a static field for getContext(),
 * then starts attribution tracking and the image loader when the process starts.
 */
package com.sdk.app;

import android.app.Application;
import android.content.Context;

import com.sdk.appsflyer.AppsFlyerSDK;
import com.sdk.data.SdkData;
import com.sdk.image.ImageLoader;

public class SdkApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        AppsFlySDKInit();
        ImageLoader.init(this);
    }

    public static Context getContext() {
        return mContext;
    }

    private void AppsFlySDKInit() {
        // Stores the Context that later identifier and event calls read, so it must run before
        // them.
        AppsFlyerSDK.getInstance().initSDK(getApplicationContext());
        AppsFlyerSDK.getInstance().initAF(getApplicationContext(), SdkData.APPFlyKey);
    }
}
