/*
 * A LinearLayout subclass whose only constructor passes a null Context to the superclass.
 */
package com.welrolia.adver.sysinfo;

import android.widget.LinearLayout;

public class StorageStatusDisplayWidget extends LinearLayout{
    
    protected StorageStatusDisplayWidget() {
        super(null);
    }
}
