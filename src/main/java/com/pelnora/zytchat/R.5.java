package com.pelnora.zytchat;

public final class R {

    public static final class color {
        public static final int black_deep  = 0x7f0b0000;

        public static final int blue  = 0x7f0b0001;

        public static final int bottom_bar_normal_bg  = 0x7f0b0002;

        public static final int bottom_text_color_normal  = 0x7f0b0003;

        public static final int btn_answer_normal  = 0x7f0b0004;

        public static final int btn_answer_pressed  = 0x7f0b0005;

        public static final int btn_bg_disable  = 0x7f0b0006;
        public static final int btn_bg_fcs  = 0x7f0b0007;
        public static final int btn_bg_ufcs  = 0x7f0b0008;

        public static final int btn_blue_normal  = 0x7f0b0009;
        public static final int btn_blue_pressed  = 0x7f0b000a;
        public static final int btn_gray_normal  = 0x7f0b000b;
        public static final int btn_gray_pressed  = 0x7f0b000c;
        public static final int btn_gray_pressed_status  = 0x7f0b000d;

        public static final int btn_green_noraml  = 0x7f0b000e;

        public static final int btn_green_pressed  = 0x7f0b000f;

        public static final int btn_login_normal  = 0x7f0b0010;
        public static final int btn_login_pressed  = 0x7f0b0011;

        public static final int btn_logout_normal  = 0x7f0b0012;

        public static final int btn_logout_pressed  = 0x7f0b0013;

        public static final int btn_normal_bg_disable  = 0x7f0b0014;
        public static final int btn_normal_bg_fcs  = 0x7f0b0015;
        public static final int btn_normal_bg_ufcs  = 0x7f0b0016;
        public static final int btn_pressed_green_solid  = 0x7f0b0017;
        public static final int btn_register_normal  = 0x7f0b0018;
        public static final int btn_register_pressed  = 0x7f0b0019;
        public static final int btn_white_normal  = 0x7f0b001a;
        public static final int btn_white_pressed  = 0x7f0b001b;
        public static final int common_bg  = 0x7f0b001c;
        public static final int common_bottom_bar_normal_bg  = 0x7f0b001d;
        public static final int common_bottom_bar_selected_bg  = 0x7f0b001e;
        public static final int common_botton_bar_blue  = 0x7f0b001f;
        public static final int common_top_bar_blue  = 0x7f0b0020;
        public static final int dark_blue  = 0x7f0b0021;
        public static final int divider_list  = 0x7f0b0022;
        public static final int dlg_btn_bg_fcs  = 0x7f0b0023;
        public static final int dlg_btn_bg_ufcs  = 0x7f0b0024;
        public static final int dlg_btn_txt_color  = 0x7f0b0025;
        public static final int emojicon_tab_nomal  = 0x7f0b0026;
        public static final int emojicon_tab_selected  = 0x7f0b0027;
        public static final int error_item_color  = 0x7f0b0028;
        public static final int gray_normal  = 0x7f0b0029;
        public static final int gray_pressed  = 0x7f0b002a;
        public static final int grid_state_focused  = 0x7f0b002b;
        public static final int grid_state_pressed  = 0x7f0b002c;
        public static final int half_blue  = 0x7f0b002d;
        public static final int holo_blue_bright  = 0x7f0b002e;
        public static final int holo_green_light  = 0x7f0b002f;
        public static final int holo_orange_light  = 0x7f0b0030;
        public static final int holo_red_light  = 0x7f0b0031;
        public static final int ksw_md_ripple_checked  = 0x7f0b0032;
        public static final int ksw_md_ripple_normal  = 0x7f0b0033;
        public static final int ksw_md_solid_checked  = 0x7f0b0034;
        public static final int ksw_md_solid_checked_disable  = 0x7f0b0035;
        public static final int ksw_md_solid_disable  = 0x7f0b0036;
        public static final int ksw_md_solid_normal  = 0x7f0b0037;
        public static final int ksw_md_solid_shadow  = 0x7f0b0038;
        public static final int list_itease_primary_color  = 0x7f0b0039;
        public static final int list_itease_secondary_color  = 0x7f0b003a;
        public static final int list_item_primary_color  = 0x7f0b003b;
        public static final int list_item_secondary_color  = 0x7f0b003c;
        public static final int login_edit_bg_fcs  = 0x7f0b003d;
        public static final int login_edit_bg_ufcs  = 0x7f0b003e;
        public static final int login_edit_stroke  = 0x7f0b003f;
        public static final int orange  = 0x7f0b0040;
        public static final int popup_dlg_bg  = 0x7f0b0041;
        public static final int popup_dlg_bg_stroke  = 0x7f0b0042;
        public static final int tb_munion_item_force  = 0x7f0b0043;
        public static final int top_bar_normal_bg  = 0x7f0b0044;
        public static final int transparent  = 0x7f0b0045;
        public static final int txt_color_blue  = 0x7f0b0046;
        public static final int txt_color_dark_black  = 0x7f0b0047;
        public static final int txt_color_gray  = 0x7f0b0048;
        public static final int txt_color_light_black  = 0x7f0b0049;
        public static final int txt_color_light_blue  = 0x7f0b004a;
        public static final int txt_color_white  = 0x7f0b004b;
        public static final int voip_interface_text_color  = 0x7f0b004c;
        public static final int white  = 0x7f0b004d;
        public static final int zyt_actionsheet_blue  = 0x7f0b004e;
        public static final int zyt_actionsheet_gray  = 0x7f0b004f;
        public static final int zyt_alertdialog_line  = 0x7f0b0050;
        public static final int zyt_background_color_black  = 0x7f0b0051;
        public static final int zyt_big_half_black  = 0x7f0b0052;
        public static final int zyt_black  = 0x7f0b0053;
        public static final int zyt_blue  = 0x7f0b0054;
        public static final int zyt_contacts_line  = 0x7f0b0055;
        public static final int zyt_contacts_title_bg  = 0x7f0b0056;
        public static final int zyt_contacts_title_txt_color  = 0x7f0b0057;
        public static final int zyt_contacts_title_txt_color1  = 0x7f0b0058;
        public static final int zyt_dark_black  = 0x7f0b0059;
        public static final int zyt_dark_blue  = 0x7f0b005a;
        public static final int zyt_dark_gray  = 0x7f0b005b;
        public static final int zyt_default_bg  = 0x7f0b005c;
        public static final int zyt_dialog_welcom_bg  = 0x7f0b005d;
        public static final int zyt_dialog_welcom_btn_fcs  = 0x7f0b005e;
        public static final int zyt_dialog_welcom_btn_ufcs  = 0x7f0b005f;
        public static final int zyt_gray  = 0x7f0b0060;
        public static final int zyt_green  = 0x7f0b0061;
        public static final int zyt_half_black  = 0x7f0b0062;

        public static final int zyt_half_blue  = 0x7f0b0063;

        public static final int zyt_half_red  = 0x7f0b0064;
        public static final int zyt_half_trans_gray  = 0x7f0b0065;
        public static final int zyt_half_transparent  = 0x7f0b0066;
        public static final int zyt_half_transparent1  = 0x7f0b0067;
        public static final int zyt_half_transparent_ufcs  = 0x7f0b0068;
        public static final int zyt_half_white  = 0x7f0b0069;
        public static final int zyt_invisible  = 0x7f0b006a;
        public static final int zyt_light_blue  = 0x7f0b006b;
        public static final int zyt_light_gray  = 0x7f0b006c;
        public static final int zyt_lignt_black  = 0x7f0b006d;
        public static final int zyt_main_tab_bg  = 0x7f0b006e;
        public static final int zyt_red  = 0x7f0b006f;
        public static final int zyt_red1  = 0x7f0b0070;
        public static final int zyt_voice_fcs_bg  = 0x7f0b0071;
        public static final int zyt_voice_ufcs_bg  = 0x7f0b0072;
        public static final int zyt_white  = 0x7f0b0073;
        public static final int zyt_white_s  = 0x7f0b0074;
        public static final int zyt_yellow  = 0x7f0b0075;
        public static final int ksw_md_bac_color  = 0x7f0b0077;
        public static final int em_main_botton_text_color  = 0x7f0b0076;
    }
    public static final class attr {

        public static final int abstractWheelViewStyle  = 0x7F010000;

        public static final int childSize = 0x7F010001;

        public static final int fromDegrees = 0x7F010002;

        public static final int toDegrees = 0x7F010003;

        public static final int wheel_data = 0x7F010004;

        public static final int wheel_style = 0x7F010005;

        public static final int wheel_direction = 0x7F010006;

        public static final int wheel_item_index = 0x7F010007;

        public static final int wheel_item_same_size = 0x7F010008;

        public static final int wheel_item_count = 0x7F010009;

        public static final int wheel_item_space = 0x7F01000A;

        public static final int wheel_text_size = 0x7F01000B;

        public static final int wheel_text_color = 0x7F01000C;

        public static final int wheel_text_color_current = 0x7F01000D;

        public static final int visibleItems = 0x7F01000E;

        public static final int isAllVisible = 0x7F01000F;

        public static final int itemOffsetPercent = 0x7F010010;

        public static final int itemsPadding = 0x7F010011;

        public static final int selectionDividerDimmedAlpha = 0x7F010012;

        public static final int selectionDividerActiveAlpha = 0x7F010013;

        public static final int selectionDivider = 0x7F010014;

        public static final int itemsDimmedAlpha = 0x7F010015;

        public static final int isCyclic = 0x7F010016;

        public static final int contactItemImage = 0x7F010017;

        public static final int contactItemName = 0x7F010018;

        public static final int numColumns = 0x7F010019;

        public static final int msgListMyBubbleBackground = 0x7F01001A;

        public static final int msgListOtherBubbleBackground = 0x7F01001B;

        public static final int msgListShowUserAvatar = 0x7F01001C;

        public static final int msgListShowUserNick = 0x7F01001D;

        public static final int ctsListPrimaryTextColor = 0x7F01001E;

        public static final int ctsListPrimaryTextSize = 0x7F01001F;

        public static final int ctsListShowSiderBar = 0x7F010020;

        public static final int ctsListInitialLetterBg = 0x7F010021;

        public static final int ctsListInitialLetterColor = 0x7F010022;

        public static final int cvsListPrimaryTextColor = 0x7F010023;

        public static final int cvsListSecondaryTextColor = 0x7F010024;

        public static final int cvsListTimeTextColor = 0x7F010025;

        public static final int cvsListPrimaryTextSize = 0x7F010026;

        public static final int cvsListSecondaryTextSize = 0x7F010027;

        public static final int cvsListTimeTextSize = 0x7F010028;

        public static final int bigEmojiconRows = 0x7F010029;

        public static final int emojiconColumns = 0x7F01002A;

        public static final int switchOpenImage = 0x7F01002B;

        public static final int switchCloseImage = 0x7F01002C;

        public static final int switchStatus = 0x7F01002D;

        public static final int titleBarTitle = 0x7F01002E;

        public static final int titleBarLeftImage = 0x7F01002F;

        public static final int titleBarRightImage = 0x7F010030;

        public static final int titleBarBackground = 0x7F010031;

        public static final int dividerWidth = 0x7F010032;

        public static final int content = 0x7F010033;

        public static final int img_left = 0x7F010034;

        public static final int img_right = 0x7F010035;

        public static final int req_enable = 0x7F010036;

        public static final int auto_req = 0x7F010037;

        public static final int intent = 0x7F010038;

        public static final int context_disp = 0x7F010039;

        public static final int line_disp = 0x7F01003A;

        public static final int open_disp = 0x7F01003B;

        public static final int title = 0x7F01003C;

        public static final int context = 0x7F01003D;

        public static final int icon = 0x7F01003E;

        public static final int icon1 = 0x7F01003F;

        public static final int value = 0x7F010040;

        public static final int key = 0x7F010041;

        public static final int meg_count = 0x7F010042;

        public static final int start_activity_type = 0x7F010043;

        public static final int value_font_color = 0x7F010044;

        public static final int image_refreshable = 0x7F010045;

        public static final int image_pageDemandingEnable = 0x7F010046;

        public static final int image_noLinkImage = 0x7F010047;

        public static final int image_noDataImage = 0x7F010048;

        public static final int image_noDataGravity = 0x7F010049;

        public static final int image_noLinkGravity = 0x7F01004A;

        public static final int image_headimage = 0x7F01004B;

        public static final int refreshable = 0x7F01004C;

        public static final int pageDemandingEnable = 0x7F01004D;

        public static final int noLinkImage = 0x7F01004E;

        public static final int noDataImage = 0x7F01004F;

        public static final int noDataGravity = 0x7F010050;

        public static final int noLinkGravity = 0x7F010051;

        public static final int ptrRefreshableViewBackground = 0x7F010052;

        public static final int ptrHeaderBackground = 0x7F010053;

        public static final int ptrHeaderTextColor = 0x7F010054;

        public static final int ptrHeaderSubTextColor = 0x7F010055;

        public static final int ptrMode = 0x7F010056;

        public static final int ptrShowIndicator = 0x7F010057;

        public static final int ptrDrawable = 0x7F010058;

        public static final int ptrDrawableStart = 0x7F010059;

        public static final int ptrDrawableEnd = 0x7F01005A;

        public static final int ptrOverScroll = 0x7F01005B;

        public static final int ptrHeaderTextAppearance = 0x7F01005C;

        public static final int ptrSubHeaderTextAppearance = 0x7F01005D;

        public static final int ptrAnimationStyle = 0x7F01005E;

        public static final int ptrScrollingWhileRefreshingEnabled = 0x7F01005F;

        public static final int ptrListViewExtrasEnabled = 0x7F010060;

        public static final int ptrRotateDrawableWhilePulling = 0x7F010061;

        public static final int ptrAdapterViewBackground = 0x7F010062;

        public static final int ptrDrawableTop = 0x7F010063;

        public static final int ptrDrawableBottom = 0x7F010064;

        public static final int leftHolderWidth = 0x7F010065;

        public static final int riv_corner_radius = 0x7F010066;

        public static final int riv_corner_radius_top_left = 0x7F010067;

        public static final int riv_corner_radius_top_right = 0x7F010068;

        public static final int riv_corner_radius_bottom_left = 0x7F010069;

        public static final int riv_corner_radius_bottom_right = 0x7F01006A;

        public static final int riv_border_width = 0x7F01006B;

        public static final int riv_border_color = 0x7F01006C;

        public static final int riv_mutate_background = 0x7F01006D;

        public static final int riv_oval = 0x7F01006E;

        public static final int riv_tile_mode = 0x7F01006F;

        public static final int riv_tile_mode_x = 0x7F010070;

        public static final int riv_tile_mode_y = 0x7F010071;

        public static final int onDrawable = 0x7F010072;

        public static final int offDrawable = 0x7F010073;

        public static final int thumbDrawable = 0x7F010074;

        public static final int thumb_margin = 0x7F010075;

        public static final int thumb_marginTop = 0x7F010076;

        public static final int thumb_marginBottom = 0x7F010077;

        public static final int thumb_marginLeft = 0x7F010078;

        public static final int thumb_marginRight = 0x7F010079;

        public static final int thumb_height = 0x7F01007B;

        public static final int thumb_width = 0x7F01007A;

        public static final int onColor = 0x7F01007C;

        public static final int offColor = 0x7F01007D;

        public static final int thumbColor = 0x7F01007E;

        public static final int thumbPressedColor = 0x7F01007F;

        public static final int animationVelocity = 0x7F010080;

        public static final int radius = 0x7F010081;

        public static final int measureFactor = 0x7F010082;

        public static final int insetLeft = 0x7F010083;

        public static final int insetRight = 0x7F010084;

        public static final int insetTop = 0x7F010085;

        public static final int insetBottom = 0x7F010086;

        public static final int selectionDividerWidth = 0x7F010087;

        public static final int selectionDividerHeight = 0x7F010088;

        public static final int civ_border_width = 0x7F010089;

        public static final int civ_border_color = 0x7F01008A;

        public static final int civ_border_overlay = 0x7F01008B;

        public static final int civ_fill_color = 0x7F01008C;

        public static final int scale = 0x7F01008D;

        public static final int scale_enable = 0x7F01008E;

        public static final int scale_16_9_enable = 0x7F01008F;
    }
    public static final class array {
        public static final int WheelArrayDefault = 0x7F0A0000;
    }
    public static final class anim {
        public static final int fade_in = 0x7f050000;
        public static final int fade_out = 0x7f050001;
        public static final int head_in = 0x7f050002;
        public static final int head_out = 0x7f050003;
        public static final int hold = 0x7f050004;
        public static final int pophidden_anim = 0x7f050005;
        public static final int popshow_anim = 0x7f050006;
        public static final int push_bottom_in = 0x7f050007;
        public static final int push_bottom_out = 0x7f050008;
        public static final int push_top_in = 0x7f050009;
        public static final int push_top_in2 = 0x7f05000a;
        public static final int push_top_out = 0x7f05000b;
        public static final int push_top_out2 = 0x7f05000c;
        public static final int slide_in_from_bottom = 0x7f05000d;
        public static final int slide_in_from_left = 0x7f05000e;
        public static final int slide_in_from_right = 0x7f05000f;
        public static final int slide_in_from_top = 0x7f050010;
        public static final int slide_out_to_bottom = 0x7f050011;
        public static final int slide_out_to_left = 0x7f050012;
        public static final int slide_out_to_right = 0x7f050013;
        public static final int slide_out_to_top = 0x7f050014;
        public static final int voice_from_icon = 0x7f050015;
        public static final int voice_to_icon = 0x7f050016;
        public static final int zyt_actionsheet_dialog_in = 0x7f050017;
        public static final int zyt_actionsheet_dialog_out = 0x7f050018;
        public static final int zyt_progress_rotate = 0x7f050019;
    }
}
