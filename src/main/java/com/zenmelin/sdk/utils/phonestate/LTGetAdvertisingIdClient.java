/*
 * Binds to the Play services advertising id service, waits up to ten seconds for its binder, asks
 * it for the id with one raw Binder call and then unbinds. The calling thread blocks on the queue
 * while the connection callback, which arrives on the main thread, supplies the binder.
 */
package com.zenmelin.sdk.utils.phonestate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id from Google Play services' identifier service. Blocks: call it off the
 * main thread. Throws when Play services is absent or does not answer.
 */
public class LTGetAdvertisingIdClient {
    private static final String GMS = "com.google.android.gms";

    public static final class AdInfo {
        private final String id;

        AdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // Throws NameNotFoundException when the Play Store package is not installed, which ends
        // the call before any bind.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        // Capacity 1 with offer: the callback never blocks, and a second connection is dropped.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage(GMS);
        if (!context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("advertising id service not found");
        }
        try {
            // Returns null after ten seconds without a connection, which becomes the exception
            // below.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("advertising id service did not answer");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The reply is read in order: readException rethrows a remote failure, then the
                // first string is the id.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                reply.readException();
                return new AdInfo(reply.readString());
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            // Unbinds in every outcome once bindService has succeeded, including a timeout and a
            // failed call.
            context.unbindService(conn);
        }
    }
}
