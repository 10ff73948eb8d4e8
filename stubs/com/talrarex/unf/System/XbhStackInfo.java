package com.talrarex.unf.System;

/** Stand-in for the vendor middleware's window stack description (a split-screen or freeform stack). */
public class XbhStackInfo {
}
