package com.quaranor.android.ehire;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int blue_286dba=0x7f050000;
        public static final int btntextcolor=0x7f050001;
        public static final int grey_666666=0x7f050002;
        public static final int result_view=0x7f050003;
        public static final int viewfinder_mask=0x7f050004;
        public static final int white_f3f3f3=0x7f050005;
        public static final int white_ffffff=0x7f050006;
    }
    public static final class dimen {
        public static final int common_space_1=0x7f060000;
        public static final int common_space_10=0x7f060001;
        public static final int common_space_22=0x7f060002;
        public static final int common_space_25=0x7f060003;
        public static final int common_space_44=0x7f060004;
        public static final int common_space_45=0x7f060005;
        public static final int common_space_8=0x7f060006;
        public static final int text_size_12=0x7f060007;
        public static final int text_size_14=0x7f060008;
    }
    public static final class drawable {
        public static final int android=0x7f020000;
        public static final int check_left_btn=0x7f020001;
        public static final int check_right_btn=0x7f020002;
        public static final int check_single_btn=0x7f020003;
        public static final int common_goback_icon=0x7f020004;
        public static final int common_title_fanhui_focus=0x7f020005;
        public static final int dialog_bg=0x7f020006;
        public static final int friend=0x7f020007;
        public static final int friend_click=0x7f020008;
        public static final int friend_unclick=0x7f020009;
        public static final int left_btn=0x7f02000a;
        public static final int left_btn_select=0x7f02000b;
        public static final int logo=0x7f02000c;
        public static final int quickmark_goback_button_selector=0x7f02000d;
        public static final int right_btn=0x7f02000e;
        public static final int right_btn_select=0x7f02000f;
        public static final int share_cancel_button_bg_selector=0x7f020010;
        public static final int share_wx_session_selector=0x7f020011;
        public static final int share_wx_timeline_selector=0x7f020012;
        public static final int single_btn=0x7f020013;
        public static final int single_btn_select=0x7f020014;
        public static final int wechat=0x7f020015;
        public static final int wechat_unclick=0x7f020016;
        public static final int weichat_click=0x7f020017;
    }
    public static final class id {
        public static final int auto_focus=0x7f070000;
        public static final int bt_cancel=0x7f070012;
        public static final int cancel_btn=0x7f070016;
        public static final int confirm_btn=0x7f07001a;
        public static final int decode=0x7f070001;
        public static final int decode_failed=0x7f070002;
        public static final int decode_succeeded=0x7f070003;
        public static final int id_layout=0x7f07000b;
        public static final int iv_go_back=0x7f07000c;
        public static final int iv_weixin_session=0x7f07000f;
        public static final int iv_weixin_timeline=0x7f070011;
        public static final int launch_product_query=0x7f070004;
        public static final int layout=0x7f070013;
        public static final int layout_session=0x7f07000e;
        public static final int layout_timeline=0x7f070010;
        public static final int menu_settings=0x7f07001b;
        public static final int message=0x7f070015;
        public static final int neutral_btn=0x7f070018;
        public static final int preview_view=0x7f070009;
        public static final int quit=0x7f070005;
        public static final int restart_preview=0x7f070006;
        public static final int return_scan_result=0x7f070007;
        public static final int second_line=0x7f070019;
        public static final int single_line=0x7f070017;
        public static final int textview_title=0x7f07000d;
        public static final int title=0x7f070014;
        public static final int viewfinder_view=0x7f07000a;
        public static final int web=0x7f070008;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_open_image=0x7f030001;
        public static final int activity_quick_mark=0x7f030002;
        public static final int activity_share=0x7f030003;
        public static final int custom_dialog=0x7f030004;
    }
    public static final class menu {
        public static final int activity_main=0x7f0a0000;
    }
    public static final class raw {
        public static final int beep=0x7f040000;
        public static final int realm_properties=0x7f040001;
    }
    public static final class string {
        public static final int activity_QM=0x7f080000;
        public static final int app_have_exception=0x7f080001;
        public static final int app_name=0x7f080002;
        public static final int cancel=0x7f080003;
        public static final int dialog_button_sure=0x7f080004;
        public static final int dialog_title=0x7f080005;
        public static final int dlg_title=0x7f080006;
        public static final int exit_content_string=0x7f080007;
        public static final int have_no_connection=0x7f080008;
        public static final int hello_world=0x7f080009;
        public static final int loading=0x7f08000a;
        public static final int menu_settings=0x7f08000b;
        public static final int no=0x7f08000c;
        public static final int photopicker_create_folder_error=0x7f08000d;
        public static final int photopicker_init_camera_failed=0x7f08000e;
        public static final int photopicker_init_camera_unkown_error=0x7f08000f;
        public static final int photopicker_init_gallery_failed=0x7f080010;
        public static final int photopicker_init_gallery_unkown_error=0x7f080011;
        public static final int photopicker_no_sdcard=0x7f080012;
        public static final int retry=0x7f080013;
        public static final int scan_failed=0x7f080014;
        public static final int scan_text=0x7f080015;
        public static final int send_error=0x7f080016;
        public static final int send_ok=0x7f080017;
        public static final int sending_image=0x7f080018;
        public static final int share_denied=0x7f080019;
        public static final int share_error=0x7f08001a;
        public static final int share_ok=0x7f08001b;
        public static final int share_wx_friends=0x7f08001c;
        public static final int share_wx_timeline=0x7f08001d;
        public static final int title_activity_main=0x7f08001e;
        public static final int util_share_errcode_wx_need_update=0x7f08001f;
        public static final int util_share_errcode_wx_not_exist=0x7f080020;
        public static final int yes=0x7f080021;
    }
    public static final class style {
        public static final int activity_share_theme=0x7f090000;
        public static final int custom_dialog_style=0x7f090001;
    }
}
