/*
 * Lists the two ways of showing advanced content, loop and continuous, each tied to its string
 * code.
 */
package com.jaldeza.dms.advance;

import android.text.TextUtils;

/**
 * 显示方式：循环、连续
 */
public enum AdvanceShowType {
    LOOP("loop"),
    CONTINUOUS("continuous");
    public final String type;

    AdvanceShowType(String type) {
        this.type = type;
    }

    /**
     * Returns the constant whose code equals showType exactly, case included, or null for null or
     * any other string.
     */
    public static AdvanceShowType convert(String showType) {
        for (AdvanceShowType ast : values()) {
            if (TextUtils.equals(ast.type, showType)) {
                return ast;
            }
        }
        return null;
    }
}
