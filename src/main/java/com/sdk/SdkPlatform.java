/*
 * Holds one shared SdkPlatform, created lazily on the first getInstance call, whose mContext the
 * game fills in before the SDK shows anything. showDialog builds both its dialog and its WebView
 * on that context. sdkLogout only clears SdkData.account and touches nothing else.
 */
package com.sdk;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.data.SdkData;
import com.sdk.dialog.BaseDialog;

public class SdkPlatform {
    private static SdkPlatform instance;

    /**
     * The game's Activity. The game sets it before showing the SDK's views; the menu runs its
     * actions and opens its pages on it.
     */
    public Context mContext;

    private SdkPlatform() {
    }

    public static SdkPlatform getInstance() {
        if (instance == null) {
            instance = new SdkPlatform();
        }
        return instance;
    }

    /**
     * Converts dp to pixels with the screen density and rounds half up: 10 dp at density 2.75
     * gives 27.5, plus 0.5 is 28.0, cast to 28 pixels.
     */
    public int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Opens url in the in-app web dialog on mContext.
     */
    public void showDialog(String url) {
        BaseDialog dialog = new BaseDialog(mContext);
        WebView webView = new WebView(mContext);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps loading inside this WebView instead of handing
        // them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        dialog.setContentView(webView);
        dialog.show();
    }

    /**
     * Ends the account that the SDK holds.
     */
    public void sdkLogout() {
        SdkData.account = "";
    }
}
