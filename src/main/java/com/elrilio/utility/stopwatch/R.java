package com.elrilio.utility.stopwatch;

public final class R {
    private R() {}
    public static final class color {
        private color() {}

        public static int black = 0x7f050021;
        public static int blue = 0x7f050022;
        public static int colorAccent = 0x7f05002b;
        public static int colorPrimary = 0x7f05002c;
        public static int colorPrimaryDark = 0x7f05002d;
        public static int cyan = 0x7f05002e;
        public static int green = 0x7f050037;
        public static int grey = 0x7f050038;
        public static int purple = 0x7f050051;
        public static int red = 0x7f050052;
        public static int transparent = 0x7f050061;
        public static int white = 0x7f050062;
        public static int yellow = 0x7f050063;
    }
    public static final class dimen {
        private dimen() {}

        public static int lap_list = 0x7f060061;
        public static int menu_item_margin = 0x7f060062;
        public static int menu_title_height = 0x7f060063;
        public static int ok_button_margin = 0x7f060073;
        public static int options_text = 0x7f060074;
    }
    public static final class drawable {
        private drawable() {}

        public static int arrow_left_109dp = 0x7f07004f;
        public static int arrow_left_122dp = 0x7f070050;
        public static int arrow_left_136dp = 0x7f070051;
        public static int arrow_left_160dp = 0x7f070052;
        public static int arrow_left_181dp = 0x7f070053;
        public static int arrow_left_28dp = 0x7f070054;
        public static int arrow_left_37dp = 0x7f070055;
        public static int arrow_left_42dp = 0x7f070056;
        public static int arrow_left_48dp = 0x7f070057;
        public static int arrow_left_56dp = 0x7f070058;
        public static int arrow_left_63dp = 0x7f070059;
        public static int arrow_left_70dp = 0x7f07005a;
        public static int arrow_left_81dp = 0x7f07005b;
        public static int arrow_left_93dp = 0x7f07005c;
        public static int arrow_right_109dp = 0x7f07005d;
        public static int arrow_right_122dp = 0x7f07005e;
        public static int arrow_right_136dp = 0x7f07005f;
        public static int arrow_right_160dp = 0x7f070060;
        public static int arrow_right_181dp = 0x7f070061;
        public static int arrow_right_28dp = 0x7f070062;
        public static int arrow_right_37dp = 0x7f070063;
        public static int arrow_right_42dp = 0x7f070064;
        public static int arrow_right_48dp = 0x7f070065;
        public static int arrow_right_56dp = 0x7f070066;
        public static int arrow_right_63dp = 0x7f070067;
        public static int arrow_right_70dp = 0x7f070068;
        public static int arrow_right_81dp = 0x7f070069;
        public static int arrow_right_93dp = 0x7f07006a;
        public static int button_style = 0x7f070073;
        public static int button_style_black = 0x7f070074;
        public static int button_style_blue = 0x7f070075;
        public static int button_style_cyan = 0x7f070076;
        public static int button_style_red = 0x7f070077;
        public static int button_style_yellow = 0x7f070078;
        public static int choose_alarm = 0x7f070079;
        public static int google_play_badge = 0x7f07007a;
        public static int lap_100dp = 0x7f07007b;
        public static int lap_107dp = 0x7f07007c;
        public static int lap_115dp = 0x7f07007d;
        public static int lap_135dp = 0x7f07007e;
        public static int lap_150dp = 0x7f07007f;
        public static int lap_165dp = 0x7f070080;
        public static int lap_200dp = 0x7f070081;
        public static int lap_220dp = 0x7f070082;
        public static int lap_32dp = 0x7f070083;
        public static int lap_43dp = 0x7f070084;
        public static int lap_48dp = 0x7f070085;
        public static int lap_55dp = 0x7f070086;
        public static int lap_65dp = 0x7f070087;
        public static int lap_72dp = 0x7f070088;
        public static int lap_80dp = 0x7f070089;
        public static int lap_90dp = 0x7f07008a;
        public static int lap_96dp = 0x7f07008b;
        public static int notification = 0x7f07008c;
        public static int pause_100dp = 0x7f070099;
        public static int pause_107dp = 0x7f07009a;
        public static int pause_115dp = 0x7f07009b;
        public static int pause_135dp = 0x7f07009c;
        public static int pause_150dp = 0x7f07009d;
        public static int pause_165dp = 0x7f07009e;
        public static int pause_200dp = 0x7f07009f;
        public static int pause_220dp = 0x7f0700a0;
        public static int pause_32dp = 0x7f0700a1;
        public static int pause_43dp = 0x7f0700a2;
        public static int pause_48dp = 0x7f0700a3;
        public static int pause_55dp = 0x7f0700a4;
        public static int pause_65dp = 0x7f0700a5;
        public static int pause_72dp = 0x7f0700a6;
        public static int pause_80dp = 0x7f0700a7;
        public static int pause_90dp = 0x7f0700a8;
        public static int pause_96dp = 0x7f0700a9;
        public static int reset_100dp = 0x7f0700aa;
        public static int reset_107dp = 0x7f0700ab;
        public static int reset_115dp = 0x7f0700ac;
        public static int reset_135dp = 0x7f0700ad;
        public static int reset_150dp = 0x7f0700ae;
        public static int reset_165dp = 0x7f0700af;
        public static int reset_200dp = 0x7f0700b0;
        public static int reset_220dp = 0x7f0700b1;
        public static int reset_32dp = 0x7f0700b2;
        public static int reset_43dp = 0x7f0700b3;
        public static int reset_48dp = 0x7f0700b4;
        public static int reset_55dp = 0x7f0700b5;
        public static int reset_65dp = 0x7f0700b6;
        public static int reset_72dp = 0x7f0700b7;
        public static int reset_80dp = 0x7f0700b8;
        public static int reset_90dp = 0x7f0700b9;
        public static int reset_96dp = 0x7f0700ba;
        public static int settings_48dp = 0x7f0700bb;
        public static int start_100dp = 0x7f0700bc;
        public static int start_107dp = 0x7f0700bd;
        public static int start_115dp = 0x7f0700be;
        public static int start_135dp = 0x7f0700bf;
        public static int start_150dp = 0x7f0700c0;
        public static int start_165dp = 0x7f0700c1;
        public static int start_200dp = 0x7f0700c2;
        public static int start_220dp = 0x7f0700c3;
        public static int start_32dp = 0x7f0700c4;
        public static int start_43dp = 0x7f0700c5;
        public static int start_48dp = 0x7f0700c6;
        public static int start_55dp = 0x7f0700c7;
        public static int start_65dp = 0x7f0700c8;
        public static int start_72dp = 0x7f0700c9;
        public static int start_80dp = 0x7f0700ca;
        public static int start_90dp = 0x7f0700cb;
        public static int start_96dp = 0x7f0700cc;
    }
    public static final class id {
        private id() {}

        public static int action = 0x7f08002c;
        public static int alarm = 0x7f080044;
        public static int arrows = 0x7f08004d;
        public static int background_color = 0x7f080054;
        public static int black_background = 0x7f08005a;
        public static int black_text = 0x7f08005b;
        public static int blue_background = 0x7f08005d;
        public static int blue_text = 0x7f08005e;
        public static int buttons = 0x7f080065;
        public static int clickToStart = 0x7f080071;
        public static int countdown = 0x7f08007a;
        public static int cyan_background = 0x7f08007e;
        public static int cyan_text = 0x7f08007f;
        public static int digit = 0x7f080087;
        public static int disabled = 0x7f08008e;
        public static int green_background = 0x7f0800a6;
        public static int h_arrow_left = 0x7f0800aa;
        public static int h_arrow_right = 0x7f0800ab;
        public static int lap = 0x7f0800bd;
        public static int laps = 0x7f0800be;
        public static int layoutO = 0x7f0800c0;
        public static int layoutS = 0x7f0800c1;
        public static int layoutT = 0x7f0800c2;
        public static int listview = 0x7f0800ca;
        public static int m_arrow_left = 0x7f0800cb;
        public static int m_arrow_right = 0x7f0800cc;
        public static int no_action = 0x7f0800d7;
        public static int notification = 0x7f0800db;
        public static int ok = 0x7f0800e0;
        public static int options = 0x7f0800e3;
        public static int pause = 0x7f0800eb;
        public static int playstore = 0x7f0800ed;
        public static int playstore_button = 0x7f0800ee;
        public static int red_background = 0x7f0800f6;
        public static int red_text = 0x7f0800f7;
        public static int reset = 0x7f0800f8;
        public static int s_arrow_left = 0x7f0800fd;
        public static int s_arrow_right = 0x7f0800fe;
        public static int start = 0x7f080124;
        public static int start_pause = 0x7f080127;
        public static int stop = 0x7f08012a;
        public static int stopwatch = 0x7f08012b;
        public static int switch1 = 0x7f08012f;
        public static int switch2 = 0x7f080130;
        public static int tap_screen = 0x7f08013f;
        public static int text_color = 0x7f080144;
        public static int textview1_s = 0x7f080145;
        public static int textview1_t = 0x7f080146;
        public static int textview2 = 0x7f080147;
        public static int toast = 0x7f08014c;
        public static int top_panel = 0x7f080150;
        public static int white_background = 0x7f080161;
        public static int white_text = 0x7f080162;
        public static int yellow_text = 0x7f080169;
    }
    public static final class layout {
        private layout() {}

        public static int activity_main = 0x7f0b001c;
        public static int laps = 0x7f0b001e;
        public static int laps_black = 0x7f0b001f;
        public static int laps_blue = 0x7f0b0020;
        public static int laps_cyan = 0x7f0b0021;
        public static int laps_red = 0x7f0b0022;
        public static int laps_yellow = 0x7f0b0023;
        public static int options_layout = 0x7f0b002a;
        public static int options_layout_notlong = 0x7f0b002b;
        public static int timer_layout = 0x7f0b0030;
    }
    public static final class mipmap {
        private mipmap() {}

        public static int timer_launcher = 0x7f0c0000;
        public static int timer_launcher_background = 0x7f0c0001;
        public static int timer_launcher_foreground = 0x7f0c0002;
        public static int timer_launcher_round = 0x7f0c0003;
    }
    public static final class string {
        private string() {}

        public static int action_1 = 0x7f0d001b;
        public static int action_2 = 0x7f0d001c;
        public static int action_3 = 0x7f0d001d;
        public static int action_4 = 0x7f0d001e;
        public static int action_menu = 0x7f0d001f;
        public static int app_name = 0x7f0d0021;
        public static int background = 0x7f0d0022;
        public static int black = 0x7f0d0023;
        public static int blue = 0x7f0d0024;
        public static int click = 0x7f0d0025;
        public static int cyan = 0x7f0d0026;
        public static int end = 0x7f0d0027;
        public static int green = 0x7f0d0028;
        public static int lap = 0x7f0d0029;
        public static int mode_s = 0x7f0d002a;
        public static int mode_t = 0x7f0d002b;
        public static int ok = 0x7f0d002c;
        public static int pause = 0x7f0d002d;
        public static int playstore = 0x7f0d002e;
        public static int red = 0x7f0d002f;
        public static int reset = 0x7f0d0030;
        public static int select_ringtone = 0x7f0d0032;
        public static int start = 0x7f0d0033;
        public static int stop = 0x7f0d0035;
        public static int tapscreen_1 = 0x7f0d0036;
        public static int tapscreen_2 = 0x7f0d0037;
        public static int tapscreen_3 = 0x7f0d0038;
        public static int tapscreen_menu = 0x7f0d0039;
        public static int white = 0x7f0d003a;
        public static int yellow = 0x7f0d003b;
    }
    public static final class style {
        private style() {}

        public static int AppTheme = 0x7f0e0005;
        public static int SplashTheme = 0x7f0e00bd;
    }
}
