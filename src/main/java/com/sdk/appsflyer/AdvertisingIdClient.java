/*
 * getGoogleAdId works in four steps: it binds with BIND_AUTO_CREATE, waits on a latch for the
 * connection callback, makes one synchronous binder call carrying the interface token, then in
 * finally recycles both parcels and unbinds. Every failure reaches the caller as an exception,
 * never as a null id.
 */
package com.sdk.appsflyer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' advertising-id service on the device: binds
 * the service, asks it over its binder, unbinds. The service answers on the main thread, so this
 * must be called from another one.
 */
public class AdvertisingIdClient {
    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String PACKAGE = "com.google.android.gms";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static final int TRANSACTION_GET_ID = 1;

    public static String getGoogleAdId(Context context) throws Exception {
        // The connection callback is delivered on the main thread, so awaiting it there would
        // block that callback until the 10-second timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // A one-element array lets the anonymous connection hand back the binder, since captured
        // locals must be effectively final.
        final IBinder[] binder = new IBinder[1];
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(ACTION).setPackage(PACKAGE);
        // A false return means nothing was bound, so this throws before the try and skips
        // unbinding.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play services not available");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Waits at most 10 seconds; a timeout and a null binder both end as IOException, and
            // finally still unbinds.
            if (!connected.await(10, TimeUnit.SECONDS) || binder[0] == null) {
                throw new IOException("Google Play services did not connect");
            }
            data.writeInterfaceToken(DESCRIPTOR);
            // Flags 0 makes the call synchronous: transact returns once the service has written
            // its reply.
            binder[0].transact(TRANSACTION_GET_ID, data, reply, 0);
            // readException rethrows an exception the service wrote into the reply; otherwise the
            // next value is the id string.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
            context.unbindService(connection);
        }
    }
}
