package com.talrarex.unf.Dao;

/** Stand-in for the vendor middleware's data change listener: told the middleware message. */
import java.util.List;

public interface UNFDaoNotifyListener {
    void notifyMessage(int eventCode, int arg1, int arg2, int arg3, List<String> strings);
}
