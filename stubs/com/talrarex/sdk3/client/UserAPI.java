package com.talrarex.sdk3.client;

import android.content.Context;

import com.talrarex.unf.client.API;

/** Stand-in for the vendor SDK's entry point (com.talrarex.sdk3.client.UserAPI): connects the middleware client. */
public class UserAPI {
    private static final UserAPI INSTANCE = new UserAPI();

    public static UserAPI getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        API.getInstance().init(context);
    }
}
