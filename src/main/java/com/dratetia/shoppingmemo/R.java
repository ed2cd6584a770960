package com.dratetia.shoppingmemo;

public final class R {
    public static final class anim {
        public static final int backward_enter=0x7f040000;
        public static final int backward_exit=0x7f040001;
        public static final int fadein_enter=0x7f040002;
        public static final int fadein_exit=0x7f040003;
        public static final int fadeout_enter=0x7f040004;
        public static final int fadeout_exit=0x7f040005;
        public static final int forward_enter=0x7f040006;
        public static final int forward_exit=0x7f040007;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int banner_dot_normal=0x7f020000;
        public static final int banner_dot_selected=0x7f020001;
        public static final int button_background_highlight=0x7f020002;
        public static final int center_background=0x7f020003;
        public static final int center_button_input_text_cancel_normal=0x7f020004;
        public static final int center_button_input_text_cancel_pressed=0x7f020005;
        public static final int center_button_input_text_ok_normal=0x7f020006;
        public static final int center_button_input_text_ok_pressed=0x7f020007;
        public static final int center_button_input_text_write_normal=0x7f020008;
        public static final int center_button_input_text_write_pressed=0x7f020009;
        public static final int center_button_light_off_normal=0x7f02000a;
        public static final int center_button_light_off_pressed=0x7f02000b;
        public static final int center_button_light_on_normal=0x7f02000c;
        public static final int center_button_light_on_pressed=0x7f02000d;
        public static final int center_button_log_layout_normal=0x7f02000e;
        public static final int center_button_log_layout_pressed=0x7f02000f;
        public static final int center_button_memo_layout_normal=0x7f020010;
        public static final int center_button_memo_layout_pressed=0x7f020011;
        public static final int center_input_text_background=0x7f020012;
        public static final int center_input_text_background_=0x7f020013;
        public static final int center_list_background=0x7f020014;
        public static final int center_title_background=0x7f020015;
        public static final int common_title_button_back=0x7f020016;
        public static final int date_input_button_leap_normal=0x7f020017;
        public static final int date_input_button_leap_pressed=0x7f020018;
        public static final int date_input_button_lunar_normal=0x7f020019;
        public static final int date_input_button_lunar_pressed=0x7f02001a;
        public static final int date_input_button_solar_normal=0x7f02001b;
        public static final int date_input_button_solar_pressed=0x7f02001c;
        public static final int dialog_background=0x7f02001d;
        public static final int guide_light_off_background=0x7f02001e;
        public static final int guide_light_on_background=0x7f02001f;
        public static final int ic_launcher=0x7f020020;
        public static final int ic_launcher_background=0x7f020021;
        public static final int ic_launcher_foreground=0x7f020022;
        public static final int left_background=0x7f020023;
        public static final int left_list_background=0x7f020024;
        public static final int main_sample=0x7f020025;
        public static final int modify_button_box_normal=0x7f020026;
        public static final int modify_button_box_pressed=0x7f020027;
        public static final int modify_button_delete_normal=0x7f020028;
        public static final int modify_button_delete_pressed=0x7f020029;
        public static final int modify_edit_background=0x7f02002a;
        public static final int right_background=0x7f02002b;
        public static final int right_button_memo_erase_normal=0x7f02002c;
        public static final int right_button_memo_erase_pressed=0x7f02002d;
        public static final int right_memo_background=0x7f02002e;
        public static final int screen_button_help_normal=0x7f02002f;
        public static final int screen_button_help_pressed=0x7f020030;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int common_button_cancel=0x7f060006;
        public static final int common_button_complete=0x7f060007;
        public static final int common_button_delete=0x7f060008;
        public static final int common_button_ok=0x7f060005;
        public static final int common_edit_hint=0x7f060004;
        public static final int example_item_complete_near_1=0x7f060013;
        public static final int example_item_complete_near_2=0x7f060014;
        public static final int example_item_complete_near_3=0x7f060015;
        public static final int example_item_shopping_far_1=0x7f060011;
        public static final int example_item_shopping_far_2=0x7f060012;
        public static final int example_item_shopping_middle_1=0x7f060010;
        public static final int example_item_shopping_near_1=0x7f06000c;
        public static final int example_item_shopping_near_2=0x7f06000d;
        public static final int example_item_shopping_near_3=0x7f06000e;
        public static final int example_item_shopping_near_4=0x7f06000f;
        public static final int group_far=0x7f060003;
        public static final int group_middle=0x7f060002;
        public static final int group_near=0x7f060001;
        public static final int log_layout_title=0x7f060016;
        public static final int memo_layout_button_inquery=0x7f06001b;
        public static final int memo_layout_button_privacy=0x7f06001c;
        public static final int memo_layout_button_review=0x7f06001a;
        public static final int memo_layout_button_version=0x7f060019;
        public static final int memo_layout_dialog_contents=0x7f06001d;
        public static final int memo_layout_edit_hint=0x7f06001e;
        public static final int memo_layout_inquerymail_header=0x7f060020;
        public static final int memo_layout_inquerymail_title=0x7f06001f;
        public static final int memo_layout_title=0x7f060018;
        public static final int modify_layout_title=0x7f060017;
        public static final int process_complete=0x7f06000b;
        public static final int process_delete=0x7f06000a;
        public static final int process_reregist=0x7f060009;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
        public static final int Theme_Empty=0x7f050002;
    }
}
