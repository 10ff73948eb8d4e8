package com.talrarex.middleware.sdkprovider.multiuser;

/** Stand-in for the vendor middleware's user restriction record (passed as JSON; the app reads no field). */
public class XbhUserRestriction {
}
