/*
 * Starts an APM capture task, passing true, on every broadcast it receives, without reading the
 * intent.
 */
package com.welrolia.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldeza.cms.APMManager;

public class CusAlarmRecv extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        APMManager.getInstance().startCaptureTask(true);
    }
}
