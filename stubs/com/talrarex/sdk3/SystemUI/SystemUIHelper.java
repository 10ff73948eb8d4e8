package com.talrarex.sdk3.SystemUI;

import com.talrarex.panel.Panel;

/** Stand-in for the vendor SDK's system UI helper (com.talrarex.sdk3.SystemUI.SystemUIHelper): the panel's timed power on/off list. */
public class SystemUIHelper {

    public String getTimerSwitchList() {
        Panel.log("getTimerSwitchList", Panel.get().timerSwitchList);
        return Panel.get().timerSwitchList;
    }

    public boolean setTimerSwitchList(String list) {
        Panel.log("setTimerSwitchList", list);
        Panel.get().timerSwitchList = list;
        return true;
    }
}
