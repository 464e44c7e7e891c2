package com.ipaulpro.afilechooser;

public final class R {
    private R() {}

    public static final class attr {
        public static final int font = 2130968831;
        public static final int fontProviderAuthority = 2130968833;
        public static final int fontProviderCerts = 2130968834;
        public static final int fontProviderFetchStrategy = 2130968835;
        public static final int fontProviderFetchTimeout = 2130968836;
        public static final int fontProviderPackage = 2130968837;
        public static final int fontProviderQuery = 2130968838;
        public static final int fontStyle = 2130968839;
        public static final int fontWeight = 2130968840;

        private attr() {}
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int use_activity = 2131034118;
        public static final int use_provider = 2131034119;

        private bool() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099897;
        public static final int notification_icon_bg_color = 2131099898;
        public static final int notification_material_background_media_default_color = 2131099899;
        public static final int primary_text_default_material_dark = 2131099929;
        public static final int ripple_material_light = 2131099945;
        public static final int secondary_text_default_material_dark = 2131099947;
        public static final int secondary_text_default_material_light = 2131099948;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165292;
        public static final int compat_button_inset_vertical_material = 2131165293;
        public static final int compat_button_padding_horizontal_material = 2131165294;
        public static final int compat_button_padding_vertical_material = 2131165295;
        public static final int compat_control_corner_material = 2131165296;
        public static final int list_item_padding = 2131165407;
        public static final int list_padding = 2131165408;
        public static final int notification_action_icon_size = 2131165566;
        public static final int notification_action_text_size = 2131165567;
        public static final int notification_big_circle_margin = 2131165568;
        public static final int notification_content_margin_start = 2131165569;
        public static final int notification_large_icon_height = 2131165570;
        public static final int notification_large_icon_width = 2131165571;
        public static final int notification_main_column_padding_top = 2131165572;
        public static final int notification_media_narrow_margin = 2131165573;
        public static final int notification_right_icon_size = 2131165574;
        public static final int notification_right_side_padding_top = 2131165575;
        public static final int notification_small_icon_background_padding = 2131165576;
        public static final int notification_small_icon_size_as_large = 2131165577;
        public static final int notification_subtext_size = 2131165578;
        public static final int notification_top_pad = 2131165579;
        public static final int notification_top_pad_large_text = 2131165580;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ic_chooser = 2131231184;
        public static final int ic_file = 2131231185;
        public static final int ic_folder = 2131231186;
        public static final int ic_provider = 2131231191;
        public static final int notification_action_background = 2131231461;
        public static final int notification_bg = 2131231462;
        public static final int notification_bg_low = 2131231463;
        public static final int notification_bg_low_normal = 2131231464;
        public static final int notification_bg_low_pressed = 2131231465;
        public static final int notification_bg_normal = 2131231466;
        public static final int notification_bg_normal_pressed = 2131231467;
        public static final int notification_icon_background = 2131231468;
        public static final int notification_template_icon_bg = 2131231469;
        public static final int notification_template_icon_low_bg = 2131231470;
        public static final int notification_tile_bg = 2131231471;
        public static final int notify_panel_notification_icon_bg = 2131231472;

        private drawable() {}
    }

    public static final class id {
        public static final int action0 = 2131296287;
        public static final int action_container = 2131296295;
        public static final int action_divider = 2131296297;
        public static final int action_image = 2131296298;
        public static final int action_text = 2131296304;
        public static final int actions = 2131296305;
        public static final int async = 2131296835;
        public static final int blocking = 2131296882;
        public static final int cancel_action = 2131296928;
        public static final int chronometer = 2131296977;
        public static final int end_padder = 2131297156;
        public static final int forever = 2131297339;
        public static final int icon = 2131297478;
        public static final int icon_group = 2131297482;
        public static final int info = 2131297634;
        public static final int italic = 2131297671;
        public static final int line1 = 2131298047;
        public static final int line3 = 2131298048;
        public static final int media_actions = 2131298169;
        public static final int normal = 2131298284;
        public static final int notification_background = 2131298285;
        public static final int notification_main_column = 2131298287;
        public static final int notification_main_column_container = 2131298288;
        public static final int right_icon = 2131298665;
        public static final int right_side = 2131298671;
        public static final int status_bar_latest_event_content = 2131298875;
        public static final int tag_transition_group = 2131298889;
        public static final int text = 2131298926;
        public static final int text2 = 2131298928;
        public static final int time = 2131298967;
        public static final int title = 2131298974;

        private id() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361806;

        private integer() {}
    }

    public static final class layout {
        public static final int file = 2131427707;
        public static final int notification_action = 2131427902;
        public static final int notification_action_tombstone = 2131427903;
        public static final int notification_media_action = 2131427904;
        public static final int notification_media_cancel_action = 2131427905;
        public static final int notification_template_big_media = 2131427906;
        public static final int notification_template_big_media_custom = 2131427907;
        public static final int notification_template_big_media_narrow = 2131427908;
        public static final int notification_template_big_media_narrow_custom = 2131427909;
        public static final int notification_template_custom_big = 2131427910;
        public static final int notification_template_icon_group = 2131427911;
        public static final int notification_template_lines_media = 2131427912;
        public static final int notification_template_media = 2131427913;
        public static final int notification_template_media_custom = 2131427914;
        /**  Holds the chronometer
         */
        public static final int notification_template_part_chronometer = 2131427915;
        /**  Holds the time
         */
        public static final int notification_template_part_time = 2131427916;

        private layout() {}
    }

    public static final class string {
        public static final int choose_file = 2131689697;
        public static final int empty_directory;
        public static final int error_selecting_file;
        public static final int internal_storage;
        public static final int status_bar_notification_info_overflow = 2131690199;
        public static final int storage_removed;

        static {
            empty_directory = 2131689796;
            error_selecting_file = 2131689811;
            internal_storage = 2131689908;
            storage_removed = 2131690200;
        }
        private string() {}
    }

    public static final class style {
        /**  Compat text styles
         */
        public static final int TextAppearance_Compat_Notification = 2131755291;
        public static final int TextAppearance_Compat_Notification_Info = 2131755292;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755293;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755294;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755295;
        public static final int TextAppearance_Compat_Notification_Media = 2131755296;
        public static final int TextAppearance_Compat_Notification_Time = 2131755297;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755298;
        public static final int TextAppearance_Compat_Notification_Title = 2131755299;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755300;
        public static final int Widget_Compat_NotificationActionContainer = 2131755423;
        public static final int Widget_Compat_NotificationActionText = 2131755424;
        public static final int fileChooserName = 2131755467;

        private style() {}
    }

    public static final class styleable {
        public static final int[] FontFamily = {
			2130968833, 2130968834, 2130968835, 2130968836,
			2130968837, 2130968838
		};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**  Attributes that can be used with a FontFamilyFont.<br>
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_font com.ipaulpro.afilechooser:font}</code></td><td>the file name of the font.</td></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_fontStyle com.ipaulpro.afilechooser:fontStyle}</code></td><td>Indicates the font style such as italic, oblique, upright, etc.</td></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_fontWeight com.ipaulpro.afilechooser:fontWeight}</code></td><td>Indicates the font weight such as thin, medium, thick, etc.</td></tr>
         * <tr><td><code>{@link #FontFamilyFont_font com.ipaulpro.afilechooser:font}</code></td><td>the file name of the font.</td></tr>
         * <tr><td><code>{@link #FontFamilyFont_fontStyle com.ipaulpro.afilechooser:fontStyle}</code></td><td>Indicates the font style such as italic, oblique, upright, etc.</td></tr>
         * <tr><td><code>{@link #FontFamilyFont_fontWeight com.ipaulpro.afilechooser:fontWeight}</code></td><td>Indicates the font weight such as thin, medium, thick, etc.</td></tr>
         * </table>
         * @see #FontFamilyFont_android_font
         * @see #FontFamilyFont_android_fontStyle
         * @see #FontFamilyFont_android_fontWeight
         * @see #FontFamilyFont_font
         * @see #FontFamilyFont_fontStyle
         * @see #FontFamilyFont_fontWeight
         */
        public static final int[] FontFamilyFont = {
			16844082, 16844083, 16844095, 2130968831,
			2130968839, 2130968840
		};
        /**
         * @attr name android:font
         */
        public static final int FontFamilyFont_android_font = 0;
        /**
         * @attr name android:fontStyle
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        /**
         * @attr name android:fontWeight
         */
        public static final int FontFamilyFont_android_fontWeight = 1;
        /**
         * <p>This symbol is the offset where the {@link com.ipaulpro.afilechooser.R.attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         * @attr name com.ipaulpro.afilechooser:font
         */
        public static final int FontFamilyFont_font = 3;
        /**
         * <p>This symbol is the offset where the {@link com.ipaulpro.afilechooser.R.attr#fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         * @attr name com.ipaulpro.afilechooser:fontStyle
         */
        public static final int FontFamilyFont_fontStyle = 4;
        /**
         * <p>This symbol is the offset where the {@link com.ipaulpro.afilechooser.R.attr#fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         * <p>May be an integer value, such as "<code>100</code>".

         * @attr name com.ipaulpro.afilechooser:fontWeight
         */
        public static final int FontFamilyFont_fontWeight = 5;

        private styleable() {}
    }

    public static final class xml {
        public static final int mimetypes = 2131886082;

        private xml() {}
    }
}
