package com.talrarex.sdk3.System;

import java.util.List;

/** Stand-in for the vendor SDK's system event listener (OTA check, task drag, multi-window, key events). */
public interface SystemNotifyListener {
    void onLocalOtaCheckProgress(int progress, int arg2, List<String> errorList);

    void onTaskDragAction(int arg0, int arg1, int arg2, List<String> arg3);

    void onMultiWindowCallBack(int arg0, int arg1);

    void onKeyEventCallBack(int arg0, int arg1);
}
