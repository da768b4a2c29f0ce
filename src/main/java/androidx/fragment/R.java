package androidx.fragment;

public final class R {

  private R() {
  }

  public static final class anim {
    private anim() {
    }

    public static int fragment_fast_out_extra_slow_in = 0x7f010018;
  }

  public static final class animator {
    private animator() {
    }

    public static int fragment_close_enter = 0x7f020000;
    public static int fragment_close_exit = 0x7f020001;
    public static int fragment_fade_enter = 0x7f020002;
    public static int fragment_fade_exit = 0x7f020003;
    public static int fragment_open_enter = 0x7f020004;
    public static int fragment_open_exit = 0x7f020005;
  }

  public static final class attr {
    private attr() {
    }

    public static int alpha = 0x7f03002b;
    public static int font = 0x7f0300d7;
    public static int fontProviderAuthority = 0x7f0300d9;
    public static int fontProviderCerts = 0x7f0300da;
    public static int fontProviderFetchStrategy = 0x7f0300db;
    public static int fontProviderFetchTimeout = 0x7f0300dc;
    public static int fontProviderPackage = 0x7f0300dd;
    public static int fontProviderQuery = 0x7f0300de;
    public static int fontStyle = 0x7f0300e0;
    public static int fontVariationSettings = 0x7f0300e1;
    public static int fontWeight = 0x7f0300e2;
    public static int ttcIndex = 0x7f030217;
  }

  public static final class color {
    private color() {
    }

    public static int notification_action_color_filter = 0x7f050047;
    public static int notification_icon_bg_color = 0x7f050048;
    public static int ripple_material_light = 0x7f050054;
    public static int secondary_text_default_material_light = 0x7f050056;
  }

  public static final class dimen {
    private dimen() {
    }

    public static int compat_button_inset_horizontal_material = 0x7f060051;
    public static int compat_button_inset_vertical_material = 0x7f060052;
    public static int compat_button_padding_horizontal_material = 0x7f060053;
    public static int compat_button_padding_vertical_material = 0x7f060054;
    public static int compat_control_corner_material = 0x7f060055;
    public static int compat_notification_large_icon_max_height = 0x7f060056;
    public static int compat_notification_large_icon_max_width = 0x7f060057;
    public static int notification_action_icon_size = 0x7f060064;
    public static int notification_action_text_size = 0x7f060065;
    public static int notification_big_circle_margin = 0x7f060066;
    public static int notification_content_margin_start = 0x7f060067;
    public static int notification_large_icon_height = 0x7f060068;
    public static int notification_large_icon_width = 0x7f060069;
    public static int notification_main_column_padding_top = 0x7f06006a;
    public static int notification_media_narrow_margin = 0x7f06006b;
    public static int notification_right_icon_size = 0x7f06006c;
    public static int notification_right_side_padding_top = 0x7f06006d;
    public static int notification_small_icon_background_padding = 0x7f06006e;
    public static int notification_small_icon_size_as_large = 0x7f06006f;
    public static int notification_subtext_size = 0x7f060070;
    public static int notification_top_pad = 0x7f060071;
    public static int notification_top_pad_large_text = 0x7f060072;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int notification_action_background = 0x7f07008d;
    public static int notification_bg = 0x7f07008e;
    public static int notification_bg_low = 0x7f07008f;
    public static int notification_bg_low_normal = 0x7f070090;
    public static int notification_bg_low_pressed = 0x7f070091;
    public static int notification_bg_normal = 0x7f070092;
    public static int notification_bg_normal_pressed = 0x7f070093;
    public static int notification_icon_background = 0x7f070094;
    public static int notification_template_icon_bg = 0x7f070095;
    public static int notification_template_icon_low_bg = 0x7f070096;
    public static int notification_tile_bg = 0x7f070097;
    public static int notify_panel_notification_icon_bg = 0x7f070098;
  }

  public static final class id {
    private id() {
    }

    public static int accessibility_action_clickable_span = 0x7f08000b;
    public static int accessibility_custom_action_0 = 0x7f08000c;
    public static int accessibility_custom_action_1 = 0x7f08000d;
    public static int accessibility_custom_action_10 = 0x7f08000e;
    public static int accessibility_custom_action_11 = 0x7f08000f;
    public static int accessibility_custom_action_12 = 0x7f080010;
    public static int accessibility_custom_action_13 = 0x7f080011;
    public static int accessibility_custom_action_14 = 0x7f080012;
    public static int accessibility_custom_action_15 = 0x7f080013;
    public static int accessibility_custom_action_16 = 0x7f080014;
    public static int accessibility_custom_action_17 = 0x7f080015;
    public static int accessibility_custom_action_18 = 0x7f080016;
    public static int accessibility_custom_action_19 = 0x7f080017;
    public static int accessibility_custom_action_2 = 0x7f080018;
    public static int accessibility_custom_action_20 = 0x7f080019;
    public static int accessibility_custom_action_21 = 0x7f08001a;
    public static int accessibility_custom_action_22 = 0x7f08001b;
    public static int accessibility_custom_action_23 = 0x7f08001c;
    public static int accessibility_custom_action_24 = 0x7f08001d;
    public static int accessibility_custom_action_25 = 0x7f08001e;
    public static int accessibility_custom_action_26 = 0x7f08001f;
    public static int accessibility_custom_action_27 = 0x7f080020;
    public static int accessibility_custom_action_28 = 0x7f080021;
    public static int accessibility_custom_action_29 = 0x7f080022;
    public static int accessibility_custom_action_3 = 0x7f080023;
    public static int accessibility_custom_action_30 = 0x7f080024;
    public static int accessibility_custom_action_31 = 0x7f080025;
    public static int accessibility_custom_action_4 = 0x7f080026;
    public static int accessibility_custom_action_5 = 0x7f080027;
    public static int accessibility_custom_action_6 = 0x7f080028;
    public static int accessibility_custom_action_7 = 0x7f080029;
    public static int accessibility_custom_action_8 = 0x7f08002a;
    public static int accessibility_custom_action_9 = 0x7f08002b;
    public static int action_container = 0x7f080037;
    public static int action_divider = 0x7f080039;
    public static int action_image = 0x7f08003a;
    public static int action_text = 0x7f080040;
    public static int actions = 0x7f080041;
    public static int async = 0x7f08004f;
    public static int blocking = 0x7f08005c;
    public static int chronometer = 0x7f080070;
    public static int dialog_button = 0x7f080086;
    public static int forever = 0x7f0800a0;
    public static int fragment_container_view_tag = 0x7f0800a1;
    public static int icon = 0x7f0800b0;
    public static int icon_group = 0x7f0800b1;
    public static int info = 0x7f0800b8;
    public static int italic = 0x7f0800ba;
    public static int line1 = 0x7f0800c5;
    public static int line3 = 0x7f0800c6;
    public static int normal = 0x7f0800d9;
    public static int notification_background = 0x7f0800dc;
    public static int notification_main_column = 0x7f0800dd;
    public static int notification_main_column_container = 0x7f0800de;
    public static int right_icon = 0x7f0800fb;
    public static int right_side = 0x7f0800fc;
    public static int special_effects_controller_view_tag = 0x7f080119;
    public static int tag_accessibility_actions = 0x7f080132;
    public static int tag_accessibility_clickable_spans = 0x7f080133;
    public static int tag_accessibility_heading = 0x7f080134;
    public static int tag_accessibility_pane_title = 0x7f080135;
    public static int tag_screen_reader_focusable = 0x7f080139;
    public static int tag_transition_group = 0x7f08013b;
    public static int tag_unhandled_key_event_manager = 0x7f08013c;
    public static int tag_unhandled_key_listeners = 0x7f08013d;
    public static int text = 0x7f080140;
    public static int text2 = 0x7f080141;
    public static int time = 0x7f080148;
    public static int title = 0x7f080149;
    public static int view_tree_lifecycle_owner = 0x7f08015a;
    public static int view_tree_saved_state_registry_owner = 0x7f08015c;
    public static int view_tree_view_model_store_owner = 0x7f08015d;
    public static int visible_removing_fragment_view_tag = 0x7f08015f;
  }

  public static final class integer {
    private integer() {
    }

    public static int status_bar_notification_info_maxnum = 0x7f090004;
  }

  public static final class layout {
    private layout() {
    }

    public static int custom_dialog = 0x7f0b001d;
    public static int notification_action = 0x7f0b0024;
    public static int notification_action_tombstone = 0x7f0b0025;
    public static int notification_template_custom_big = 0x7f0b0026;
    public static int notification_template_icon_group = 0x7f0b0027;
    public static int notification_template_part_chronometer = 0x7f0b0028;
    public static int notification_template_part_time = 0x7f0b0029;
  }

  public static final class string {
    private string() {
    }

    public static int status_bar_notification_info_overflow = 0x7f0d0034;
  }

  public static final class style {
    private style() {
    }

    public static int TextAppearance_Compat_Notification = 0x7f0e00ee;
    public static int TextAppearance_Compat_Notification_Info = 0x7f0e00ef;
    public static int TextAppearance_Compat_Notification_Line2 = 0x7f0e00f0;
    public static int TextAppearance_Compat_Notification_Time = 0x7f0e00f1;
    public static int TextAppearance_Compat_Notification_Title = 0x7f0e00f2;
    public static int Widget_Compat_NotificationActionContainer = 0x7f0e015e;
    public static int Widget_Compat_NotificationActionText = 0x7f0e015f;
  }

  public static final class styleable {
    private styleable() {
    }

    public static int[] ColorStateListItem = {
        16843173,16843551,16844359,2130903083,2130903291
    };
    public static int ColorStateListItem_android_alpha = 1;
    public static int ColorStateListItem_android_color = 0;
    public static int ColorStateListItem_android_lStar = 2;
    public static int ColorStateListItem_alpha = 3;
    public static int ColorStateListItem_lStar = 4;
    public static int[] FontFamily = {
        2130903257,2130903258,2130903259,2130903260,2130903261,2130903262,2130903263
    };
    public static int[] FontFamilyFont = {
        16844082,16844083,16844095,16844143,16844144,2130903255,2130903264,2130903265,2130903266,2130903575
    };
    public static int FontFamilyFont_android_font = 0;
    public static int FontFamilyFont_android_fontStyle = 2;
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    public static int FontFamilyFont_android_fontWeight = 1;
    public static int FontFamilyFont_android_ttcIndex = 3;
    public static int FontFamilyFont_font = 5;
    public static int FontFamilyFont_fontStyle = 6;
    public static int FontFamilyFont_fontVariationSettings = 7;
    public static int FontFamilyFont_fontWeight = 8;
    public static int FontFamilyFont_ttcIndex = 9;
    public static int FontFamily_fontProviderAuthority = 0;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFetchStrategy = 2;
    public static int FontFamily_fontProviderFetchTimeout = 3;
    public static int FontFamily_fontProviderPackage = 4;
    public static int FontFamily_fontProviderQuery = 5;
    public static int FontFamily_fontProviderSystemFontFamily = 6;
    public static int[] Fragment = {
        16842755,16842960,16842961
    };
    public static int Fragment_android_id = 1;
    public static int Fragment_android_name = 0;
    public static int Fragment_android_tag = 2;
    public static int[] FragmentContainerView = {
        16842755,16842961
    };
    public static int FragmentContainerView_android_name = 0;
    public static int FragmentContainerView_android_tag = 1;
    public static int[] GradientColor = {
        16843165,16843166,16843169,16843170,16843171,16843172,16843265,16843275,16844048,16844049,16844050,16844051
    };
    public static int GradientColor_android_centerColor = 7;
    public static int GradientColor_android_centerX = 3;
    public static int GradientColor_android_centerY = 4;
    public static int GradientColor_android_endColor = 1;
    public static int GradientColor_android_endX = 10;
    public static int GradientColor_android_endY = 11;
    public static int GradientColor_android_gradientRadius = 5;
    public static int GradientColor_android_startColor = 0;
    public static int GradientColor_android_startX = 8;
    public static int GradientColor_android_startY = 9;
    public static int GradientColor_android_tileMode = 6;
    public static int GradientColor_android_type = 2;
    public static int[] GradientColorItem = {
        16843173,16844052
    };
    public static int GradientColorItem_android_color = 0;
    public static int GradientColorItem_android_offset = 1;
  }
}
