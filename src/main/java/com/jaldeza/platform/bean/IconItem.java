/*
 * Pairs an index with a resource id in two public, mutable fields that the constructor sets.
 */
package com.jaldeza.platform.bean;

public class IconItem {

    public int index;
    public int resID;

    public IconItem(int index, int resID) {
        this.index = index;
        this.resID = resID;
    }
}
