/*
 * Starts NetService five seconds after any broadcast this receiver gets, posting the start to
 * IoScheduler instead of running it inside onReceive.
 */
package com.welrolia.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrolia.adver.NetService;

import java.util.concurrent.TimeUnit;

import unnamed.IoScheduler;

public class BootReceiver extends BroadcastReceiver {

    /**
     * Static and public, so the same service start can be triggered without a broadcast.
     */
    public static void startNetService(Context context) {
        Intent netService = new Intent(context, NetService.class);
        context.startService(netService);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        IoScheduler.getInstance().schedule(() -> startNetService(context), 5, TimeUnit.SECONDS);
    }
}
