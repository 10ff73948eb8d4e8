package com.jaldeza.libresource;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static final int date_limit = 2130903040;

        public static final int language_name = 2130903041;

        public static final int light_mode_brightness = 2130903042;

        public static final int light_mode_standard = 2130903043;

        public static final int light_mode_vividness = 2130903044;

        public static final int sound_mode_classroom = 2130903045;

        public static final int sound_mode_metting = 2130903046;

        public static final int sound_mode_standard = 2130903047;

        public static final int sound_mode_video = 2130903048;

        public static final int wifi_capability_status = 2130903049;
    }

    public static final class attr {
        private attr() {}

        public static final int barColor = 2130968632;

        public static final int barLength = 2130968633;

        public static final int barWidth = 2130968634;

        public static final int circleColor = 2130968706;

        public static final int contourColor = 2130968748;

        public static final int contourSize = 2130968749;

        public static final int delayMillis = 2130968759;

        public static final int minTextSize = 2130968966;

        public static final int precision = 2130968994;

        public static final int radius = 2130969003;

        public static final int rimColor = 2130969009;

        public static final int rimWidth = 2130969010;

        public static final int select_dialog_multichoice = 2130969068;

        public static final int select_dialog_singlechoice = 2130969069;

        public static final int sizeToFit = 2130969147;

        public static final int spinSpeed = 2130969152;

        public static final int text = 2130969204;

        public static final int textColor = 2130969227;

        public static final int textSize = 2130969233;
    }

    public static final class bool {
        private bool() {}

        public static final int gps_first = 2131034114;

        public static final int show_window_message_view = 2131034116;
    }

    public static final class color {
        private color() {}

        public static final int Noteback = 2131099648;

        public static final int Text = 2131099649;

        public static final int ToDayText = 2131099650;

        public static final int aliceblue = 2131099678;

        public static final int antiquewhite = 2131099681;

        public static final int aqua = 2131099682;

        public static final int aquamarine = 2131099683;

        public static final int azure = 2131099684;

        public static final int base_dialog_bg = 2131099689;

        public static final int base_dialog_button_bar_bg = 2131099690;

        public static final int base_dialog_button_bg_default_disable = 2131099691;

        public static final int base_dialog_button_bg_default_normal = 2131099692;

        public static final int base_dialog_button_bg_default_pressed = 2131099693;

        public static final int base_dialog_button_line = 2131099694;

        public static final int base_dialog_button_text_default_normal = 2131099695;

        public static final int base_dialog_button_text_default_pressed = 2131099696;

        public static final int base_dialog_content_bg = 2131099697;

        public static final int base_dialog_content_text = 2131099698;

        public static final int base_dialog_title_bar_bg = 2131099699;

        public static final int base_dialog_title_bar_bg_orange = 2131099700;

        public static final int base_dialog_title_bar_bg_red = 2131099701;

        public static final int base_dialog_title_text = 2131099702;

        public static final int beige = 2131099703;

        public static final int bg = 2131099704;

        public static final int bg_gray = 2131099705;

        public static final int bisque = 2131099706;

        public static final int black = 2131099707;

        public static final int black_40 = 2131099708;

        public static final int black_bg = 2131099709;

        public static final int blanchedalmond = 2131099710;

        public static final int blue = 2131099711;

        public static final int blueviolet = 2131099712;

        public static final int border_gray = 2131099713;

        public static final int br0 = 2131099715;

        public static final int brown = 2131099722;

        public static final int burlywood = 2131099723;

        public static final int button_family_bg_default = 2131099724;

        public static final int button_family_bg_pressed = 2131099725;

        public static final int button_text_black = 2131099728;

        public static final int button_text_default = 2131099729;

        public static final int button_text_warning = 2131099730;

        public static final int button_titlebar_bg_default = 2131099731;

        public static final int button_titlebar_bg_pressed = 2131099732;

        public static final int c_05000000 = 2131099733;

        public static final int c_222653 = 2131099734;

        public static final int c_4b5eff = 2131099735;

        public static final int c_4f8aff = 2131099736;

        public static final int c_80828e = 2131099737;

        public static final int c_bfc1c6 = 2131099738;

        public static final int c_d9dce5 = 2131099739;

        public static final int c_e7e9f0 = 2131099740;

        public static final int c_focus = 2131099741;

        public static final int cadetblue = 2131099742;

        public static final int calendar_background = 2131099743;

        public static final int calendar_bg = 2131099744;

        public static final int calendar_text2 = 2131099745;

        public static final int calendar_zhe_day = 2131099746;

        public static final int chartreuse = 2131099751;

        public static final int chocolate = 2131099752;

        public static final int colorAccent = 2131099753;

        public static final int colorPrimary = 2131099754;

        public static final int colorPrimaryDark = 2131099755;

        public static final int color_picker_background_color = 2131099756;

        public static final int color_picker_border_color = 2131099757;

        public static final int common_blue_color = 2131099758;

        public static final int common_grep_color = 2131099759;

        public static final int common_text_color = 2131099760;

        public static final int coral = 2131099761;

        public static final int cornflowerblue = 2131099762;

        public static final int cornsilk = 2131099763;

        public static final int crimson = 2131099764;

        public static final int crop_img_btn_textcolor_normal = 2131099765;

        public static final int crop_img_btn_textcolor_pressed = 2131099766;

        public static final int cyan = 2131099767;

        public static final int darkblue = 2131099768;

        public static final int darkcyan = 2131099769;

        public static final int darkgoldenrod = 2131099770;

        public static final int darkgray = 2131099771;

        public static final int darkgreen = 2131099772;

        public static final int darkgrey = 2131099773;

        public static final int darkkhaki = 2131099774;

        public static final int darkmagenta = 2131099775;

        public static final int darkolivegreen = 2131099776;

        public static final int darkorange = 2131099777;

        public static final int darkorchid = 2131099778;

        public static final int darkred = 2131099779;

        public static final int darksalmon = 2131099780;

        public static final int darkseagreen = 2131099781;

        public static final int darkslateblue = 2131099782;

        public static final int darkslategray = 2131099783;

        public static final int darkslategrey = 2131099784;

        public static final int darkturquoise = 2131099785;

        public static final int darkviolet = 2131099786;

        public static final int deeppink = 2131099787;

        public static final int deepskyblue = 2131099788;

        public static final int default_dual_bg = 2131099789;

        public static final int default_dual_str = 2131099790;

        public static final int description_text_grey = 2131099791;

        public static final int dimgray = 2131099809;

        public static final int dimgrey = 2131099810;

        public static final int dodgerblue = 2131099811;

        public static final int dropdown_dark_divider_color = 2131099812;

        public static final int dropdown_divider_color = 2131099813;

        public static final int edittext_text_color_default = 2131099814;

        public static final int edittext_text_hint_color_default = 2131099815;

        public static final int event_center = 2131099818;

        public static final int ext_tab_text_normal = 2131099819;

        public static final int ext_tab_text_pressed = 2131099820;

        public static final int firebrick = 2131099821;

        public static final int floralwhite = 2131099822;

        public static final int forecast_point = 2131099823;

        public static final int forestgreen = 2131099826;

        public static final int frame = 2131099827;

        public static final int fuchsia = 2131099828;

        public static final int gainsboro = 2131099829;

        public static final int ghostwhite = 2131099830;

        public static final int gold = 2131099831;

        public static final int goldenrod = 2131099832;

        public static final int gray = 2131099833;

        public static final int green = 2131099834;

        public static final int greenyellow = 2131099835;

        public static final int grey = 2131099836;

        public static final int honeydew = 2131099839;

        public static final int hotpink = 2131099840;

        public static final int indianred = 2131099841;

        public static final int indigo = 2131099842;

        public static final int ivory = 2131099843;

        public static final int khaki = 2131099844;

        public static final int lavender = 2131099845;

        public static final int lavenderblush = 2131099846;

        public static final int lawngreen = 2131099847;

        public static final int lemonchiffon = 2131099848;

        public static final int lightblue = 2131099849;

        public static final int lightcoral = 2131099850;

        public static final int lightcyan = 2131099851;

        public static final int lightgoldenrodyellow = 2131099852;

        public static final int lightgray = 2131099853;

        public static final int lightgreen = 2131099854;

        public static final int lightgrey = 2131099855;

        public static final int lightpink = 2131099856;

        public static final int lightsalmon = 2131099857;

        public static final int lightseagreen = 2131099858;

        public static final int lightskyblue = 2131099859;

        public static final int lightslategray = 2131099860;

        public static final int lightslategrey = 2131099861;

        public static final int lightsteelblue = 2131099862;

        public static final int lightyellow = 2131099863;

        public static final int lime = 2131099864;

        public static final int limegreen = 2131099865;

        public static final int linen = 2131099866;

        public static final int list_bg_color = 2131099867;

        public static final int list_divider = 2131099868;

        public static final int list_item_bg_color = 2131099869;

        public static final int list_item_line_color = 2131099870;

        public static final int listitem_sub_text_color = 2131099871;

        public static final int listitem_sub_text_color_normal = 2131099872;

        public static final int listitem_text_color_normal = 2131099873;

        public static final int magenta = 2131099874;

        public static final int main_bg = 2131099875;

        public static final int map_line_color = 2131099876;

        public static final int maroon = 2131099877;

        public static final int mediumaquamarine = 2131099890;

        public static final int mediumblue = 2131099891;

        public static final int mediumorchid = 2131099892;

        public static final int mediumpurple = 2131099893;

        public static final int mediumseagreen = 2131099894;

        public static final int mediumslateblue = 2131099895;

        public static final int mediumspringgreen = 2131099896;

        public static final int mediumturquoise = 2131099897;

        public static final int mediumvioletred = 2131099898;

        public static final int menu_bg_color = 2131099899;

        public static final int menu_item_selected = 2131099900;

        public static final int messagecenter_item_bg_normal = 2131099901;

        public static final int messagecenter_item_bg_pressed = 2131099902;

        public static final int midnightblue = 2131099903;

        public static final int mintcream = 2131099904;

        public static final int mistyrose = 2131099905;

        public static final int moccasin = 2131099906;

        public static final int navajowhite = 2131099933;

        public static final int navi_bar_text_color = 2131099934;

        public static final int navy = 2131099935;

        public static final int noMonth = 2131099936;

        public static final int null_color = 2131099940;

        public static final int oldlace = 2131099941;

        public static final int olive = 2131099942;

        public static final int olivedrab = 2131099943;

        public static final int orange = 2131099944;

        public static final int orangered = 2131099945;

        public static final int orchid = 2131099946;

        public static final int palegoldenrod = 2131099947;

        public static final int palegreen = 2131099948;

        public static final int paleturquoise = 2131099949;

        public static final int palevioletred = 2131099950;

        public static final int papayawhip = 2131099951;

        public static final int peachpuff = 2131099952;

        public static final int peru = 2131099953;

        public static final int pink = 2131099954;

        public static final int plum = 2131099955;

        public static final int pop_change_user_item_pressed_color = 2131099956;

        public static final int possible_result_points = 2131099957;

        public static final int powderblue = 2131099958;

        public static final int purple = 2131099967;

        public static final int red = 2131099968;

        public static final int reside_menu_pressed = 2131099969;

        public static final int result_view = 2131099970;

        public static final int rosybrown = 2131099973;

        public static final int royalblue = 2131099974;

        public static final int saddlebrown = 2131099979;

        public static final int safe_zone_circle_fill_color = 2131099980;

        public static final int safe_zone_circle_fill_color_green = 2131099981;

        public static final int safe_zone_circle_stroke_color = 2131099982;

        public static final int safe_zone_circle_stroke_color_green = 2131099983;

        public static final int salmon = 2131099984;

        public static final int sandybrown = 2131099985;

        public static final int seagreen = 2131099986;

        public static final int seashell = 2131099987;

        public static final int selection = 2131099992;

        public static final int setting_item_bg_disable = 2131099993;

        public static final int setting_item_bg_normal = 2131099994;

        public static final int setting_item_bg_pressed = 2131099995;

        public static final int setting_item_group_bg = 2131099996;

        public static final int setting_item_line = 2131099997;

        public static final int sienna = 2131099998;

        public static final int silver = 2131099999;

        public static final int skyblue = 2131100000;

        public static final int slateblue = 2131100001;

        public static final int slategray = 2131100002;

        public static final int slategrey = 2131100003;

        public static final int snow = 2131100004;

        public static final int springgreen = 2131100005;

        public static final int steelblue = 2131100006;

        public static final int style_ad_main_bg = 2131100007;

        public static final int style_blue = 2131100008;

        public static final int system_message_dialog_button_bg_cancel_normal = 2131100016;

        public static final int system_message_dialog_button_bg_cancel_pressed = 2131100017;

        public static final int system_message_dialog_button_bg_ok_normal = 2131100018;

        public static final int system_message_dialog_button_bg_ok_pressed = 2131100019;

        public static final int system_message_dialog_button_text_default_normal = 2131100020;

        public static final int system_message_dialog_button_text_default_pressed = 2131100021;

        public static final int tan = 2131100022;

        public static final int teal = 2131100023;

        public static final int tempColor = 2131100024;

        public static final int text_6 = 2131100025;

        public static final int text_7 = 2131100026;

        public static final int text_blue = 2131100027;

        public static final int text_grey = 2131100028;

        public static final int text_grey_light = 2131100029;

        public static final int text_grey_light_2 = 2131100030;

        public static final int text_grey_small = 2131100031;

        public static final int thistle = 2131100032;

        public static final int timeline_bg_normal = 2131100033;

        public static final int timeline_bg_pressed = 2131100034;

        public static final int title_bar_bg_color = 2131100035;

        public static final int title_bar_text_color = 2131100036;

        public static final int title_bar_text_shadow_color = 2131100037;

        public static final int title_text_6 = 2131100038;

        public static final int title_text_7 = 2131100039;

        public static final int titlebar_divider_color = 2131100040;

        public static final int tomato = 2131100041;

        public static final int toolsbar_button_bg_default_normal = 2131100042;

        public static final int toolsbar_button_bg_default_pressed = 2131100043;

        public static final int trackview_toolsbar_gray = 2131100046;

        public static final int trackview_toolsbar_normal = 2131100047;

        public static final int trans = 2131100048;

        public static final int transparent = 2131100049;

        public static final int turquoise = 2131100050;

        public static final int viewfinder_frame = 2131100053;

        public static final int viewfinder_laser = 2131100054;

        public static final int viewfinder_mask = 2131100055;

        public static final int violet = 2131100056;

        public static final int whats_new_text_color = 2131100057;

        public static final int wheat = 2131100058;

        public static final int white = 2131100059;

        public static final int whitesmoke = 2131100060;

        public static final int yellow = 2131100061;
    }

    public static final class id {
        private id() {}

        public static final int is_scale_font_tag = 2131296456;

        public static final int is_scale_size_tag = 2131296457;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int app_icon_digital_live = 2131558400;

        public static final int app_icon_heijin = 2131558401;

        public static final int app_icon_jirui = 2131558402;

        public static final int app_icon_promark = 2131558403;

        public static final int heijin_mani_logo_ic = 2131558411;

        public static final int heijin_second_logo_ic = 2131558412;

        public static final int player_dms = 2131558434;
    }
}
