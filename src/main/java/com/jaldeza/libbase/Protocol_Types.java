/*
 * Pairs each transport protocol option with a string code, readable via the field or getValue.
 */
package com.jaldeza.libbase;

public enum Protocol_Types {

    /**
     * 协议
     */
    INVALID ("-1"),
    AUTO ("1"),
    /**
     * Same code as AUTO, so matching by value alone cannot tell them apart.
     */
    TCP ("1"),
    QUIC ("2");


    public String value;

    Protocol_Types(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
