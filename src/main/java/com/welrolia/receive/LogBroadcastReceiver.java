/*
 * Logs the action of every broadcast it receives and shows a long toast when log copying to a USB
 * disk begins or ends; any other action is only logged.
 */
package com.welrolia.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import unnamed.LogUtil;
import unnamed.ToastUtil;

public class LogBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.print("LogBroadcastReceiver: " + intent.getAction());
        // Calling equals on the constant means a null action simply matches neither branch.
        if ("com.talrarex.action.COPY2UDISK_BEGIN".equals(intent.getAction())) {
            ToastUtil.show("开始拷贝日志", Toast.LENGTH_LONG);
        } else if ("com.talrarex.action.COPY2UDISK_END".equals(intent.getAction())) {
            ToastUtil.show("拷贝日志结束", Toast.LENGTH_LONG);
        }
    }
}
