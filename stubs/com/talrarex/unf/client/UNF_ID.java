package com.talrarex.unf.client;

/** Stand-in for the vendor middleware's argument placeholders (com.talrarex.unf.client.UNF_ID). */
public class UNF_ID {
    public static final int INT_DEF = -1;
    public static final String STR_DEF = "";
}
