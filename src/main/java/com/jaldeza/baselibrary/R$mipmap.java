/*
 * Holds seven int constants, ascending with gaps from 2131558400 to 2131558434, in a final class
 * whose private constructor blocks instantiation.
 */
package com.jaldeza.baselibrary;

public final class R$mipmap {
    public static final int app_icon_digital_live = 2131558400;
    public static final int app_icon_heijin = 2131558401;
    public static final int app_icon_jirui = 2131558402;
    public static final int app_icon_promark = 2131558403;
    public static final int heijin_mani_logo_ic = 2131558411;
    public static final int heijin_second_logo_ic = 2131558412;
    public static final int player_dms = 2131558434;

    private R$mipmap() {
    }
}
