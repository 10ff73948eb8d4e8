/*
 * Forwards an APM report broadcast to APMManager. Intents with any other action, or without a
 * non-negative integer "msg_type" extra, are dropped; otherwise the type and the "msg_content"
 * string are logged and passed to sendToServer.
 */
package com.jaldeza.cms.server.process;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldeza.cms.APMManager;

import unnamed.LogUtil;

public class APMSettingBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!"xbh.action.apm.report".equals(action)) {
            return;
        }
        String msgContent = intent.getStringExtra("msg_content");
        // -1 is returned when the extra is absent, so the check below also rejects intents that
        // carry no type.
        int msgType = intent.getIntExtra("msg_type", -1);
        if (msgType < 0) {
            return;
        }
        LogUtil.log("feedbackApmSetting msgType: " + msgType + " content: " + msgContent);
        APMManager.getInstance().sendToServer(msgType, msgContent);
    }
}
