/*
 * Pairs an on/off flag, starting false, with a password string, starting null.
 */
package com.welrolia.bean;

public class KeyGuardEntity {
    public boolean enableFlag ;
    public String pwd;
}
