package com.talrarex.unf.System;

/** Stand-in for the vendor middleware's system message listener. */
import java.util.List;

public interface UNFSystemNotifyListener {
    void notifyMessage(int what, int arg1, int arg2, int arg3, List<String> objList);
}
