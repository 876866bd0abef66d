/*
 * Runs once per start and never shows a screen of its own: onCreate picks the share intent, starts
 * it and finishes in the same call, so the game's screen is back beneath whatever the share target
 * opens.
 */
package com.sdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sdk.data.SdkData;
import com.sdk.view.FloatView;

/**
 * Shares the link in the extra "SharePageLink" on Facebook, through plain intents: to the Facebook
 * app when it is installed, else to Facebook's web sharer in a viewer. Then it finishes.
 */
public class FaceBookShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("SharePageLink");
        Intent intent;
        if (FloatView.hasApplication(this, SdkData.FacebookPackageName)) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, link);
            // setPackage limits the send intent to the Facebook app, so no chooser of other apps
            // appears.
            intent.setPackage(SdkData.FacebookPackageName);
        } else {
            // Uri.encode percent-escapes the whole link, so its own ? and & stay inside the u
            // parameter.
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link)));
        }
        // A missing handler is only logged, so finish below still runs.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }
}
