/*
 * Exercises the exit dialog's promo image, its tap-through link and its two buttons on a fresh
 * Activity. The image test serves a real PNG from a loopback HTTP server and polls until the image
 * loader has displayed it.
 */
package com.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sdk.R;
import com.sdk.data.SdkData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    private Activity activity;

    /**
     * SdkData's singleton outlives each test, so both promo fields are reset to null here.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkData.getInstance().exitImg = null;
        SdkData.getInstance().exitUrl = null;
    }

    @Test
    public void promoImageLoadsRounded() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 20 bitmap compressed to PNG gives the server real image bytes to return.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which getAddress reads back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/promo.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            SdkData.getInstance().exitImg = "http://127.0.0.1:" + server.getAddress().getPort() + "/promo.png";
            ExitDialog dialog = ExitDialog.getInstance(activity);
            dialog.show();
            ImageView image = dialog.findViewById(R.id.dialog_exit_image);
            // Polls up to 500 times, 10 ms apart (about 5 seconds), idling the main looper so the
            // loader's posted display step runs.
            for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // A RoundedDrawable shows the image went through loadRoundImage's rounded displayer.
            assertTrue(image.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
            assertFalse(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
            dialog.dismiss();
            // Dismissing the dialog must empty the image memory cache again.
            assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
        } finally {
            // Stops with no delay so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void tappingTheImageOpensExitUrlOnlyWhenSet() {
        ExitDialog dialog = ExitDialog.getInstance(activity);
        dialog.show();
        // With exitUrl null the tap does nothing: the dialog stays open and no activity starts.
        dialog.findViewById(R.id.dialog_exit_image).performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Set after show, so the link is read at tap time, not when the dialog opens.
        SdkData.getInstance().exitUrl = "https://game.example.com/promo";
        dialog.findViewById(R.id.dialog_exit_image).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://game.example.com/promo", intent.getDataString());
        // Opening the link also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitAndCancelCallTheirOwnListeners() {
        List<Integer> clicked = new ArrayList<>();
        // Negative ids tell the cancel clicks apart from the exit clicks in one list.
        ExitDialog dialog = ExitDialog.getInstance(activity)
                .setYesClickButtonListener(button -> clicked.add(button.getId()))
                .setNoClickButtonListener(button -> clicked.add(-button.getId()));
        dialog.show();
        Button exit = dialog.findViewById(R.id.dialog_exit);
        Button cancel = dialog.findViewById(R.id.dialog_cancel);
        exit.performClick();
        cancel.performClick();
        assertEquals(List.of(R.id.dialog_exit, -R.id.dialog_cancel), clicked);
        // Neither button dismisses the dialog by itself; closing is left to the listeners.
        assertTrue(dialog.isShowing());
    }
}
