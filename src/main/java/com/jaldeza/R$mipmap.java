/*
 * Maps each launcher and image resource name to its int id, given to Android calls that load an
 * image by id; the values rise with the names' character order, so no two fields share a value.
 */
package com.jaldeza;

public final class R$mipmap {
   public static final int app_icon_digital_live = 2131558400;
   public static final int app_icon_heijin = 2131558401;
   public static final int app_icon_jirui = 2131558402;
   public static final int app_icon_promark = 2131558403;
   public static final int heijin_mani_logo_ic = 2131558411;
   public static final int heijin_second_logo_ic = 2131558412;
   /**
    * The six user icons are consecutive, 2131558420 through 2131558425, in the same order as their
    * numeric suffixes.
    */
   public static final int icon_user_icon_1 = 2131558420;
   public static final int icon_user_icon_2 = 2131558421;
   public static final int icon_user_icon_3 = 2131558422;
   public static final int icon_user_icon_4 = 2131558423;
   public static final int icon_user_icon_5 = 2131558424;
   public static final int icon_user_icon_6 = 2131558425;
   public static final int player_dms = 2131558434;

   private R$mipmap() {
   }
}
