package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968621;
        public static final int font = 2130968838;
        public static final int fontProviderAuthority = 2130968840;
        public static final int fontProviderCerts = 2130968841;
        public static final int fontProviderFetchStrategy = 2130968842;
        public static final int fontProviderFetchTimeout = 2130968843;
        public static final int fontProviderPackage = 2130968844;
        public static final int fontProviderQuery = 2130968845;
        public static final int fontStyle = 2130968846;
        public static final int fontVariationSettings = 2130968847;
        public static final int fontWeight = 2130968848;
        public static final int ttcIndex = 2130969205;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099792;
        public static final int notification_icon_bg_color = 2131099793;
        public static final int ripple_material_light = 2131099812;
        public static final int secondary_text_default_material_light = 2131099815;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165288;
        public static final int compat_button_inset_vertical_material = 2131165289;
        public static final int compat_button_padding_horizontal_material = 2131165290;
        public static final int compat_button_padding_vertical_material = 2131165291;
        public static final int compat_control_corner_material = 2131165292;
        public static final int compat_notification_large_icon_max_height = 2131165293;
        public static final int compat_notification_large_icon_max_width = 2131165294;
        public static final int notification_action_icon_size = 2131165410;
        public static final int notification_action_text_size = 2131165411;
        public static final int notification_big_circle_margin = 2131165412;
        public static final int notification_content_margin_start = 2131165413;
        public static final int notification_large_icon_height = 2131165414;
        public static final int notification_large_icon_width = 2131165415;
        public static final int notification_main_column_padding_top = 2131165416;
        public static final int notification_media_narrow_margin = 2131165417;
        public static final int notification_right_icon_size = 2131165418;
        public static final int notification_right_side_padding_top = 2131165419;
        public static final int notification_small_icon_background_padding = 2131165420;
        public static final int notification_small_icon_size_as_large = 2131165421;
        public static final int notification_subtext_size = 2131165422;
        public static final int notification_top_pad = 2131165423;
        public static final int notification_top_pad_large_text = 2131165424;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231229;
        public static final int notification_bg = 2131231230;
        public static final int notification_bg_low = 2131231231;
        public static final int notification_bg_low_normal = 2131231232;
        public static final int notification_bg_low_pressed = 2131231233;
        public static final int notification_bg_normal = 2131231234;
        public static final int notification_bg_normal_pressed = 2131231235;
        public static final int notification_icon_background = 2131231236;
        public static final int notification_template_icon_bg = 2131231237;
        public static final int notification_template_icon_low_bg = 2131231238;
        public static final int notification_tile_bg = 2131231239;
        public static final int notify_panel_notification_icon_bg = 2131231240;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296273;
        public static final int action_divider = 2131296275;
        public static final int action_image = 2131296276;
        public static final int action_text = 2131296283;
        public static final int actions = 2131296284;
        public static final int async = 2131296314;
        public static final int blocking = 2131296324;
        public static final int chronometer = 2131296386;
        public static final int forever = 2131296506;
        public static final int icon_group = 2131296557;
        public static final int italic = 2131296597;
        public static final int line1 = 2131296618;
        public static final int line3 = 2131296619;
        public static final int normal = 2131296715;
        public static final int notification_background = 2131296716;
        public static final int notification_main_column = 2131296717;
        public static final int notification_main_column_container = 2131296718;
        public static final int right_icon = 2131296785;
        public static final int right_side = 2131296786;
        public static final int tag_transition_group = 2131296880;
        public static final int tag_unhandled_key_event_manager = 2131296881;
        public static final int tag_unhandled_key_listeners = 2131296882;
        public static final int text = 2131296888;
        public static final int text2 = 2131296890;
        public static final int time = 2131296904;
        public static final int title = 2131296909;
        public static final int icon = 2131296554;
        public static final int info = 2131296576;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361812;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493015;
        public static final int notification_action_tombstone = 2131493016;
        public static final int notification_template_custom_big = 2131493023;
        public static final int notification_template_icon_group = 2131493024;
        public static final int notification_template_part_chronometer = 2131493028;
        public static final int notification_template_part_time = 2131493029;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755375;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820839;
        public static final int TextAppearance_Compat_Notification_Info = 2131820840;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820842;
        public static final int TextAppearance_Compat_Notification_Time = 2131820845;
        public static final int TextAppearance_Compat_Notification_Title = 2131820847;
        public static final int Widget_Compat_NotificationActionContainer = 2131821030;
        public static final int Widget_Compat_NotificationActionText = 2131821031;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        public static final int[] GradientColor;
        public static final int[] GradientColorItem;

        static {
            int[] iArr = new int[3];
            iArr[0] = 16843173;
            iArr[1] = 16843551;
            iArr[2] = 2130968621;
            ColorStateListItem = iArr;
            iArr = new int[6];
            iArr[0] = 2130968840;
            iArr[1] = 2130968841;
            iArr[2] = 2130968842;
            iArr[3] = 2130968843;
            iArr[4] = 2130968844;
            iArr[5] = 2130968845;
            FontFamily = iArr;
            iArr = new int[10];
            iArr[0] = 16844082;
            iArr[1] = 16844083;
            iArr[2] = 16844095;
            iArr[3] = 16844143;
            iArr[4] = 16844144;
            iArr[5] = 2130968838;
            iArr[6] = 2130968846;
            iArr[7] = 2130968847;
            iArr[8] = 2130968848;
            iArr[9] = 2130969205;
            FontFamilyFont = iArr;
            iArr = new int[12];
            iArr[0] = 16843165;
            iArr[1] = 16843166;
            iArr[2] = 16843169;
            iArr[3] = 16843170;
            iArr[4] = 16843171;
            iArr[5] = 16843172;
            iArr[6] = 16843265;
            iArr[7] = 16843275;
            iArr[8] = 16844048;
            iArr[9] = 16844049;
            iArr[10] = 16844050;
            iArr[11] = 16844051;
            GradientColor = iArr;
            iArr = new int[2];
            iArr[0] = 16843173;
            iArr[1] = 16844052;
            GradientColorItem = iArr;
        }

        private styleable() {
        }
    }
}
