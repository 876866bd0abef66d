/*
 * Checks the AppsFlyer wrapper against the library's registered state and the lines it logs under
 * Robolectric. It covers startup registration of the key and listener, the name and value map each
 * event logs, and reading the advertising id from a fake Play services binder. Shared singletons
 * carry state between tests, so each test reads only the newest log line.
 */
package com.sdk.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.sdk.app.SdkApplication;
import com.sdk.data.SdkData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerSDKTest {

    /**
     * Returns the newest log line under tag; throws IndexOutOfBoundsException if nothing was
     * logged under it.
     */
    private static String lastLog(String tag) {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * Reads a private field of the AppsFlyerLib singleton by reflection, so the test can see what
     * the wrapper registered.
     */
    private static Object stubField(String name) throws Exception {
        Field field = AppsFlyerLib.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(AppsFlyerLib.getInstance());
    }

    @Test
    public void startRegistersKeyAndListenerAndTracks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the app's declared application, which this asserts is SdkApplication;
        // its startup has already registered the key and listener checked next.
        assertTrue(app instanceof SdkApplication);
        assertSame(app, SdkApplication.getContext());
        assertEquals(SdkData.APPFlyKey, stubField("devKey"));
        assertTrue(stubField("conversionListener") instanceof AppsFlyerConversionListener);

        AppsFlyerSDK.getInstance().StartAPPEventTract();
        assertTrue(lastLog("AppsFlyer").startsWith("trackEvent StartAPP {} key=" + SdkData.APPFlyKey));
    }

    @Test
    public void milestonesSendTheirNamesAndValues() {
        AppsFlyerSDK.getInstance().UserKeepEventTract("7");
        assertTrue(lastLog("AppsFlyer").startsWith("trackEvent user_keep_7 {keep_days=7}"));

        // The price string feeds both af_price and af_revenue, and the currency is fixed at USD.
        AppsFlyerSDK.getInstance().PaySuccessEventTract("9.99", "order-1", "Gem pack");
        String log = lastLog("AppsFlyer");
        assertTrue(log.startsWith("trackEvent af_purchase "));
        for (String value : new String[]{"af_price=9.99", "af_revenue=9.99", "af_currency=USD", "af_content=Gem pack", "af_order_id=order-1"}) {
            assertTrue(log, log.contains(value));
        }
    }

    @Test
    public void customerUserIdAndUid() {
        AppsFlyerSDK.getInstance().setCustomerUserId("player-42");
        AppsFlyerSDK.getInstance().VipLevelEventTract(3);
        // Once set, the customer user id is appended to later event log lines.
        assertTrue(lastLog("AppsFlyer").endsWith("customerUserId=player-42"));

        String uid = AppsFlyerSDK.getInstance().getAppsFlyerUID();
        assertFalse(uid.isEmpty());
        assertEquals(uid, AppsFlyerSDK.getInstance().getAppsFlyerUID());
    }

    @Test
    public void conversionListenerLogsAttributes() throws Exception {
        AppsFlyerConversionListener listener = (AppsFlyerConversionListener) stubField("conversionListener");
        // Calls the registered listener directly; each attribute is logged as key = value under
        // its own tag.
        listener.onInstallConversionDataLoaded(Collections.singletonMap("media_source", "organic"));
        assertEquals("attribute: media_source = organic", lastLog("AppsFlyer_4.9.0"));
    }

    /**
     * Runs getAdvertisingId on a worker thread, because the client refuses the main thread.
     * Meanwhile this thread keeps idling the main looper so the bind callback posted there is
     * delivered; without the idling the worker would wait out its timeout.
     */
    private static String adIdOffMainThread() throws Exception {
        FutureTask<String> task = new FutureTask<>(() -> AppsFlyerSDK.getInstance().getAdvertisingId());
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }

    @Test
    public void advertisingIdFromPlayServicesOrEmpty() throws Exception {
        // No service is registered for the intent yet, so binding fails and the wrapper returns an
        // empty string.
        assertEquals("", adIdOffMainThread());

        // The service rejects a wrong interface token, then writes the no-exception marker and the
        // id for code 1, matching what the client reads.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                reply.writeString(code == 1 ? "38400000-8cf0-11bd-b23e-10b96e40000d" : "wrong code");
                return true;
            }
        };
        // Registering the binder for the exact intent the client builds makes its bindService
        // succeed.
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.google.android.gms", "AdvertisingIdService"), service);
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", adIdOffMainThread());
        // The client unbinds in its finally block, so no connection is left behind.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }
}
