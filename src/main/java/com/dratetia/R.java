package com.dratetia;

public final class R {
    public static final class anim {
        public static final int backward_enter = 2130968576;
        public static final int backward_exit = 2130968577;
        public static final int fadein_enter = 2130968578;
        public static final int fadein_exit = 2130968579;
        public static final int fadeout_enter = 2130968580;
        public static final int fadeout_exit = 2130968581;
        public static final int forward_enter = 2130968582;
        public static final int forward_exit = 2130968583;
    }
    public static final class drawable {
        public static final int banner_dot_normal = 2130837504;
        public static final int banner_dot_selected = 2130837505;
        public static final int button_background_highlight = 2130837506;
        public static final int date_input_button_leap_normal = 2130837527;
        public static final int date_input_button_leap_pressed = 2130837528;
        public static final int date_input_button_lunar_normal = 2130837529;
        public static final int date_input_button_lunar_pressed = 2130837530;
        public static final int date_input_button_solar_normal = 2130837531;
        public static final int date_input_button_solar_pressed = 2130837532;
    }
    
    public static final class style {
        public static final int AppBaseTheme = 0x7f050000;

        public static final int AppTheme = 0x7f050001;
        
        public static final int Theme_Empty = 0x7f050002;
    }
}
