/*
 * Declares a holder of int constants, one per string resource name, in the R.string layout Android
 * uses for resource identifiers. Fields appear in ASCII order of their names, and their values
 * rise with that order from 2131689472 to 2131689744, each different from every other. Callers
 * only read the fields statically. The class holds no mutable state and has no behaviour beyond
 * its constant initializers, so no call order applies.
 */
package com.jaldeza.apm;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated; the
 * only way to use it is static field access such as R$string.app_name.
 */
public final class R$string {
    /**
     * Lowest value in the class. Each later field is greater than the one before, so sorting the
     * fields by value gives the listed order; for example, App_versions = 2131689472 and
     * Knernael_versions = 2131689473 differ by 1.
     */
    public static final int App_versions = 2131689472;
    /**
     * Names are used exactly as spelled. A caller must match this field character for character,
     * and renaming it breaks such callers at compile time rather than at run time.
     */
    public static final int Knernael_versions = 2131689473;
    public static final int Local = 2131689474;
    public static final int Storage_status_display = 2131689475;
    /**
     * Capitalised names come first because ASCII puts capital letters before lowercase ones ('S'
     * is 83, 'a' is 97). That is why Storage_status_display precedes this field even though s
     * follows a in the alphabet.
     */
    public static final int abc_action_bar_home_description = 2131689476;
    public static final int abc_action_bar_up_description = 2131689477;
    public static final int abc_action_menu_overflow_description = 2131689478;
    public static final int abc_action_mode_done = 2131689479;
    public static final int abc_activity_chooser_view_see_all = 2131689480;
    public static final int abc_activitychooserview_choose_application = 2131689481;
    public static final int abc_capital_off = 2131689482;
    public static final int abc_capital_on = 2131689483;
    public static final int abc_menu_alt_shortcut_label = 2131689484;
    public static final int abc_menu_ctrl_shortcut_label = 2131689485;
    public static final int abc_menu_delete_shortcut_label = 2131689486;
    public static final int abc_menu_enter_shortcut_label = 2131689487;
    public static final int abc_menu_function_shortcut_label = 2131689488;
    public static final int abc_menu_meta_shortcut_label = 2131689489;
    public static final int abc_menu_shift_shortcut_label = 2131689490;
    public static final int abc_menu_space_shortcut_label = 2131689491;
    public static final int abc_menu_sym_shortcut_label = 2131689492;
    public static final int abc_prepend_shortcut_label = 2131689493;
    public static final int abc_search_hint = 2131689494;
    public static final int abc_searchview_description_clear = 2131689495;
    public static final int abc_searchview_description_query = 2131689496;
    public static final int abc_searchview_description_search = 2131689497;
    public static final int abc_searchview_description_submit = 2131689498;
    public static final int abc_searchview_description_voice = 2131689499;
    public static final int abc_shareactionprovider_share_with = 2131689500;
    public static final int abc_shareactionprovider_share_with_application = 2131689501;
    public static final int abc_toolbar_collapse_description = 2131689502;
    /**
     * Every field is a static final int set from a literal, which makes it a compile-time
     * constant. The compiler copies the number into each class that reads it, so a class compiled
     * against an older value keeps that older number until it is rebuilt.
     */
    public static final int action_settings = 2131689503;
    public static final int add_program_fail = 2131689504;
    /**
     * Values are not simply the base plus the field's position. app_install is the 34th field
     * (index 33), and 2131689472 + 33 gives 2131689505, yet its value is 2131689506. Code must
     * never compute an id from a field's place in this list.
     */
    public static final int app_install = 2131689506;
    public static final int app_install_err = 2131689507;
    public static final int app_name = 2131689508;
    public static final int app_setting = 2131689509;
    public static final int appbar_scrolling_view_behavior = 2131689510;
    public static final int applabel = 2131689511;
    public static final int applabel_cms = 2131689512;
    public static final int applabel_dahua = 2131689513;
    public static final int applabel_dms = 2131689514;
    public static final int applabel_dms_digital_live = 2131689515;
    public static final int applabel_dms_iiyama = 2131689516;
    public static final int applabel_dms_jirui = 2131689517;
    public static final int applabel_dms_promark = 2131689518;
    public static final int applabel_hznh = 2131689519;
    public static final int applabel_unccr = 2131689520;
    public static final int applabel_unccr_netural = 2131689521;
    public static final int applabel_zhongchuang = 2131689522;
    public static final int applabel_zhongyin = 2131689523;
    public static final int applabel_zhongyin_neutral = 2131689524;
    /**
     * applabel_zhongyin_neutral sorts before auto_IP because the two names first differ at their
     * second letter, where p comes before u; later characters and letter case play no part.
     */
    public static final int auto_IP = 2131689525;
    public static final int bg_service_not_run_now = 2131689526;
    public static final int bottom_sheet_behavior = 2131689527;
    public static final int brvah_load_complete = 2131689528;
    public static final int brvah_load_end = 2131689529;
    public static final int brvah_load_failed = 2131689530;
    public static final int brvah_loading = 2131689531;
    /**
     * Because these are compile-time constants, each one can serve as a switch case label. No two
     * fields share a value, so labels such as btn_cancel, cancel and dms_cancel can sit in one
     * switch without a duplicate-label error.
     */
    public static final int btn_cancel = 2131689532;
    public static final int btn_confirm = 2131689533;
    public static final int button_accept = 2131689534;
    public static final int button_reject = 2131689535;
    public static final int cancel = 2131689536;
    public static final int cancel_set = 2131689537;
    public static final int character_counter_content_description = 2131689538;
    public static final int character_counter_pattern = 2131689539;
    public static final int checking = 2131689540;
    public static final int clear_applabel = 2131689541;
    public static final int close_set = 2131689542;
    public static final int cloudelogin = 2131689543;
    public static final int companylogin = 2131689544;
    public static final int companyname = 2131689545;
    public static final int companyname_shiwei = 2131689546;
    public static final int connect_success_hint = 2131689547;
    public static final int content_cannot_be_empty = 2131689548;
    public static final int copy = 2131689549;
    public static final int countDown_str = 2131689550;
    public static final int curr_device_name = 2131689551;
    public static final int curr_server_ip = 2131689552;
    public static final int default_dual_str = 2131689553;
    public static final int default_filedownloader_notification_content = 2131689554;
    public static final int default_filedownloader_notification_title = 2131689555;
    public static final int delete_confirm_content = 2131689556;
    public static final int delete_confirm_title = 2131689557;
    public static final int delete_msg = 2131689558;
    public static final int dev_id = 2131689559;
    public static final int dev_mac = 2131689560;
    public static final int dev_name = 2131689561;
    public static final int device_name = 2131689562;
    public static final int dialog_4k_program_tips = 2131689563;
    public static final int dialog_storage_space_hint = 2131689564;
    public static final int dialog_usb_lock_error_tips = 2131689565;
    public static final int dialog_usb_lock_hint = 2131689566;
    public static final int dialog_usb_lock_pwd_error_tips = 2131689567;
    public static final int dialog_usb_lock_tips = 2131689568;
    public static final int dialog_usb_lock_verify_tips = 2131689569;
    public static final int dms_admin_account = 2131689570;
    public static final int dms_admin_account_hint = 2131689571;
    public static final int dms_cancel = 2131689572;
    public static final int dms_complete = 2131689573;
    public static final int dms_confirm = 2131689574;
    public static final int dms_register_hint = 2131689575;
    public static final int dms_register_txt = 2131689576;
    public static final int dms_slogan = 2131689577;
    public static final int dms_switch = 2131689578;
    public static final int dms_title = 2131689579;
    public static final int dms_title_2 = 2131689580;
    public static final int dms_title_promark = 2131689581;
    public static final int doc_ditail = 2131689582;
    public static final int doc_man = 2131689583;
    public static final int download_ios_tips = 2131689584;
    public static final int download_notice = 2131689585;
    public static final int download_xiaobaihexiuxiu_tips = 2131689586;
    public static final int dual_program_but_no_dual_screen = 2131689587;
    public static final int empty_id = 2131689588;
    public static final int empty_ip = 2131689589;
    public static final int empty_name = 2131689590;
    public static final int err_ip = 2131689591;
    public static final int exstorage = 2131689592;
    public static final int fab_transformation_scrim_behavior = 2131689593;
    public static final int fab_transformation_sheet_behavior = 2131689594;
    public static final int fail_download = 2131689595;
    public static final int formatting = 2131689596;
    public static final int formatting_tips = 2131689597;
    public static final int formatting_tips_done = 2131689598;
    public static final int go_to_now = 2131689599;
    public static final int hand_IP = 2131689600;
    public static final int hand_or_auto = 2131689601;
    public static final int hide_bottom_view_on_scroll_behavior = 2131689602;
    public static final int hint_input_device_name = 2131689603;
    public static final int hint_input_server = 2131689604;
    public static final int hint_projection_screen = 2131689605;
    public static final int hint_projection_screen_2 = 2131689606;
    public static final int hint_projection_screen_ing = 2131689607;
    public static final int hint_reject = 2131689608;
    /**
     * All values are positive. The largest, 2131689744, is 15,793,903 below Integer.MAX_VALUE
     * (2147483647), so each one fits a signed int with no overflow or sign change.
     */
    public static final int ijkplayer_dummy = 2131689609;
    public static final int illegal_name = 2131689610;
    public static final int init_sys = 2131689611;
    public static final int inputIp = 2131689612;
    public static final int inputName = 2131689613;
    public static final int inputPath = 2131689614;
    public static final int input_ad = 2131689615;
    public static final int input_device_name = 2131689616;
    public static final int input_organization_name = 2131689617;
    public static final int input_sd = 2131689618;
    public static final int input_service_ip = 2131689619;
    public static final int input_u = 2131689620;
    public static final int input_usb = 2131689621;
    public static final int inputpassword_hint = 2131689622;
    public static final int inputpassword_title = 2131689623;
    public static final int instorage = 2131689624;
    public static final int jump_ad = 2131689625;
    public static final int linkstatus = 2131689626;
    public static final int local_loadding_data = 2131689627;
    public static final int local_resource_not_found = 2131689628;
    public static final int local_usb_insert = 2131689629;
    public static final int local_usb_outside = 2131689630;
    public static final int local_video_format_error = 2131689631;
    public static final int log_server_address = 2131689632;
    public static final int low_version = 2131689633;
    public static final int main_4k_program = 2131689634;
    public static final int main_pwd_guard = 2131689635;
    public static final int memory = 2131689636;
    public static final int msg_last_time = 2131689637;
    public static final int msg_title = 2131689638;
    public static final int mtrl_chip_close_icon_content_description = 2131689639;
    public static final int name_formatting = 2131689640;
    public static final int name_hint = 2131689641;
    public static final int net_disconnect_action = 2131689642;
    public static final int net_disconnect_warning = 2131689643;
    public static final int netpage_loading = 2131689644;
    public static final int new_program_end = 2131689645;
    /**
     * new_program_end and new_program_statr are kept as spelled. Since fields sort by name and e
     * comes before s, new_program_end gets the lower value: 2131689645 against 2131689646.
     */
    public static final int new_program_statr = 2131689646;
    public static final int no_net = 2131689647;
    public static final int no_network_hint = 2131689648;
    public static final int no_new_version = 2131689649;
    public static final int no_url = 2131689650;
    public static final int noenough_freestorage = 2131689651;
    public static final int nolink = 2131689652;
    public static final int none_connect_hint = 2131689653;
    public static final int not_exist_program_tips = 2131689654;
    public static final int not_install_apk = 2131689655;
    public static final int not_program = 2131689656;
    public static final int notification_advance_content_content = 2131689657;
    public static final int notification_advance_msg_title = 2131689658;
    public static final int notification_remote_control_content = 2131689659;
    public static final int notification_remote_control_title = 2131689660;
    public static final int notification_remote_screen_content = 2131689661;
    public static final int notification_remote_screen_title = 2131689662;
    /**
     * Values are unique, so equal ints always mean the same field; a map or switch keyed on these
     * numbers can therefore recover exactly one name from a value.
     */
    public static final int ok = 2131689663;
    public static final int on_key_clear = 2131689664;
    public static final int open_set = 2131689665;
    public static final int orgnize_tv = 2131689666;
    public static final int pass_warning = 2131689667;
    public static final int password_toggle_content_description = 2131689668;
    public static final int path_password_eye = 2131689669;
    public static final int path_password_eye_mask_strike_through = 2131689670;
    public static final int path_password_eye_mask_visible = 2131689671;
    public static final int path_password_strike_through = 2131689672;
    public static final int platformname = 2131689673;
    public static final int play = 2131689674;
    public static final int please_connect_first = 2131689675;
    public static final int program_play = 2131689676;
    public static final int qf_standby_lint_1 = 2131689677;
    public static final int qf_standby_lint_2 = 2131689678;
    public static final int qf_standby_lint_3 = 2131689679;
    public static final int req_time_sync = 2131689680;
    public static final int restart_app_hint = 2131689681;
    public static final int restart_string = 2131689682;
    public static final int running = 2131689683;
    public static final int scan_android_text = 2131689684;
    public static final int scan_ios_text = 2131689685;
    public static final int scan_qr_by_xiaobaihexiuxiu = 2131689686;
    public static final int scan_qr_by_zhongyin = 2131689687;
    public static final int scan_qr_by_zhongyin_neutral = 2131689688;
    public static final int scan_qr_todownload = 2131689689;
    public static final int scan_termial_tobind = 2131689690;
    public static final int scan_text_tip = 2131689691;
    public static final int scene_error = 2131689692;
    public static final int scene_path_noexist = 2131689693;
    public static final int search_menu_title = 2131689694;
    public static final int server_address = 2131689695;
    public static final int server_config_modify = 2131689696;
    public static final int server_setting = 2131689697;
    public static final int service_ip = 2131689698;
    public static final int service_ip_setting = 2131689699;
    /**
     * Values jump by three here. service_ip_setting is 2131689699 and service_warnning_connect is
     * 2131689702, so 2131689700 and 2131689701 belong to no field in this class.
     */
    public static final int service_warnning_connect = 2131689702;
    public static final int service_warnning_disconnect = 2131689703;
    public static final int set_server_ip_error = 2131689704;
    public static final int source_error = 2131689705;
    public static final int source_path_noexist = 2131689706;
    public static final int status_bar_notification_info_overflow = 2131689707;
    public static final int storage = 2131689708;
    public static final int storage_mode = 2131689709;
    public static final int str_about_to_install = 2131689710;
    /**
     * str_arr_set_off precedes str_arr_set_on because f comes before n at the first differing
     * character, giving off 2131689711 and on 2131689712. Their order and their difference of one
     * come only from spelling and carry no on/off meaning.
     */
    public static final int str_arr_set_off = 2131689711;
    public static final int str_arr_set_on = 2131689712;
    public static final int str_id_error = 2131689713;
    public static final int stream_video_fail = 2131689714;
    public static final int sys_config = 2131689715;
    public static final int sys_info = 2131689716;
    public static final int sys_name = 2131689717;
    public static final int sys_name_format = 2131689718;
    /**
     * Another gap. sys_name_format is 2131689718 and sys_net_warnning_disconnect is 2131689720, so
     * 2131689719 belongs to no field here.
     */
    public static final int sys_net_warnning_disconnect = 2131689720;
    public static final int sys_setting = 2131689721;
    public static final int sys_versions = 2131689722;
    public static final int system_prompt = 2131689723;
    public static final int text_check_update = 2131689724;
    public static final int time_sync_server = 2131689725;
    public static final int tips_not_find_program_file = 2131689726;
    public static final int tips_not_wifi = 2131689727;
    public static final int tips_not_wifi_cancel = 2131689728;
    public static final int tips_not_wifi_confirm = 2131689729;
    public static final int title_activity_settings = 2131689730;
    public static final int title_activity_show_program = 2131689731;
    public static final int title_set_device_name = 2131689732;
    public static final int title_setting = 2131689733;
    public static final int total_msg_num = 2131689734;
    public static final int unzip = 2131689735;
    public static final int unzip_notice = 2131689736;
    public static final int update_assistant_software_hint1 = 2131689737;
    public static final int update_successfully = 2131689738;
    public static final int update_system_software_hint = 2131689739;
    public static final int use_introduces = 2131689740;
    public static final int user_org_past_due = 2131689741;
    public static final int version_infor = 2131689742;
    public static final int video_error = 2131689743;
    /**
     * Highest value. The range 2131689472 to 2131689744 holds 273 integers and the class has 269
     * fields. The four unused values are the gaps after add_program_fail (one), service_ip_setting
     * (two) and sys_name_format (one).
     */
    public static final int warning_repeaded_dev_name = 2131689744;

    /**
     * Private and empty, so no instance can ever be created. The static fields need no object, and
     * reflection aside, this constructor is never called.
     */
    private R$string() {
    }
}
