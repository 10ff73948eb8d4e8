package com.talrarex.unf4.System;

/** Stand-in for the vendor middleware's key-app action callback; the app only passes it on. */
public interface UNFKeyAppActionCallBack {
}
