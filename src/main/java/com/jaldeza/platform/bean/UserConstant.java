/*
 * Holds lookup tables for user icons and the Android user-type strings for the system, secondary
 * and guest users.
 */
package com.jaldeza.platform.bean;

import com.jaldeza.R;

public class UserConstant {

    /**
     * The index field does not follow array position: entry 0 has index 3 and entry 5 has index 8,
     * so an item's index and its subscript are different numbers.
     */
    public static IconItem[] ICON_ITEMS = new IconItem[] {
            new IconItem(3, R.mipmap.icon_user_icon_1),
            new IconItem(1, R.mipmap.icon_user_icon_2),
            new IconItem(2, R.mipmap.icon_user_icon_3),
            new IconItem(4, R.mipmap.icon_user_icon_4),
            new IconItem(5, R.mipmap.icon_user_icon_5),
            new IconItem(8, R.mipmap.icon_user_icon_6),
    };

    /**
     * Nine entries, each between 0 and 5, which is the subscript range of the six-item ICON_ITEMS.
     * These fields are public, static and not final, so any code can replace them at run time.
     */
    public static int[] ICON_INDEXS = new int[] {
        1, 1, 2, 0, 3, 4, 1, 1, 5
    };

    /**
     * These match the user type names Android reports for the full system user, full secondary
     * users and guest users.
     */
    public static String USER_TYPE_MANAGER = "android.os.usertype.full.SYSTEM";
    public static String USER_TYPE_GENERAL = "android.os.usertype.full.SECONDARY";
    public static String USER_TYPE_VISITOR = "android.os.usertype.full.GUEST";

}
