/*
 * Holds int identifiers for string resources, one static final constant per resource name, with no
 * instance state or behavior. Callers pass these numbers wherever a string resource id is expected
 * and look up the text by number rather than by name. Each field is a static final int set from a
 * literal, so Java treats it as a compile-time constant and copies the value into referencing
 * classes when they compile.
 */
package com.chad.library;

public final class R$string {
  /**
   * The private constructor blocks instantiation, so the class serves only as a namespace for its
   * constants.
   */
  private R$string() {}

  /**
   * Declaration order does not follow numeric order, and nothing here relies on either ordering.
   */
  public static final int abc_prepend_shortcut_label = 2131689493;

  public static final int abc_activitychooserview_choose_application = 2131689481;

  public static final int abc_searchview_description_search = 2131689497;

  public static final int abc_searchview_description_clear = 2131689495;

  public static final int abc_capital_off = 2131689482;

  public static final int status_bar_notification_info_overflow = 2131689707;

  public static final int abc_activity_chooser_view_see_all = 2131689480;

  public static final int abc_menu_function_shortcut_label = 2131689488;

  public static final int abc_action_bar_home_description = 2131689476;

  public static final int abc_menu_space_shortcut_label = 2131689491;

  public static final int search_menu_title = 2131689694;

  public static final int abc_shareactionprovider_share_with = 2131689500;

  public static final int abc_searchview_description_submit = 2131689498;

  public static final int abc_action_mode_done = 2131689479;

  public static final int abc_capital_on = 2131689483;

  public static final int abc_toolbar_collapse_description = 2131689502;

  public static final int abc_menu_ctrl_shortcut_label = 2131689485;

  public static final int abc_menu_shift_shortcut_label = 2131689490;

  public static final int abc_menu_enter_shortcut_label = 2131689487;

  public static final int abc_shareactionprovider_share_with_application = 2131689501;

  public static final int abc_action_menu_overflow_description = 2131689478;

  public static final int abc_searchview_description_voice = 2131689499;

  public static final int abc_searchview_description_query = 2131689496;

  public static final int abc_menu_sym_shortcut_label = 2131689492;

  public static final int abc_menu_meta_shortcut_label = 2131689489;

  public static final int abc_action_bar_up_description = 2131689477;

  public static final int abc_menu_alt_shortcut_label = 2131689484;

  public static final int abc_search_hint = 2131689494;

  public static final int abc_menu_delete_shortcut_label = 2131689486;

  /**
   * The four brvah constants hold consecutive values, running from load_complete up to loading.
   */
  public static final int brvah_load_complete = 2131689528;

  public static final int brvah_load_end = 2131689529;

  public static final int brvah_load_failed = 2131689530;

  public static final int brvah_loading = 2131689531;
}
