package com.talrarex.middleware.sdkprovider.multiuser;

/** Stand-in for the vendor middleware's user record (as JSON between the app and the middleware). */
public class XbhUserInfo {
    public int uid;
    public String name;
    public String password;
    public String userType;
    public int resIndex;

    public int getUid() {
        return uid;
    }
}
