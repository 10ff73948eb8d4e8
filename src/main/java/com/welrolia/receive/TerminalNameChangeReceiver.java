/*
 * Stores the new device name from the display-name-changed broadcast in the shared settings, then
 * reconnects APM if it is running.
 */
package com.welrolia.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaldeza.cms.APMManager;
import com.jaldeza.datacenter.bean.DataBaseSettings;

import unnamed.DataCenterManager;
import unnamed.LogUtil;

/*
* @Description 设备名称改变广播接收器
*/
public class TerminalNameChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log(intent.getAction());
        if ("android.signage.displayname.changed".equals(intent.getAction())) {
            String name = intent.getStringExtra("display_name");
            // A missing or empty display_name extra leaves the settings untouched and causes no
            // reconnect.
            if (!TextUtils.isEmpty(name)) {
                LogUtil.log(name);
                DataBaseSettings settings = DataCenterManager.getInstance().getDataBaseSettings();
                settings.setName(name);
                // The settings are saved before the reconnect, so the reconnect comes after the
                // new name is stored; nothing reconnects if APM was not started.
                DataCenterManager.getInstance().saveSettings(settings);
                LogUtil.log(APMManager.getInstance().isStarted() + "");
                if (APMManager.getInstance().isStarted())
                    APMManager.getInstance().reconnect();
            }
        }
    }
}
