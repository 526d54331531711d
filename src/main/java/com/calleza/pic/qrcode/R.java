package com.calleza.pic.qrcode;

/* AUTO-GENERATED FILE.  DO NOT MODIFY.
 *
 * This class was automatically generated from the
 * resource data.  It should not be modified by hand.
 */

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int backColor=0x7f060006;
        public static final int bg_default=0x7f06000d;
        public static final int black=0x7f060004;
        public static final int blue=0x7f060002;
        public static final int defaultTextColor=0x7f060008;
        public static final int detail_bgColor=0x7f060007;
        public static final int green=0x7f060001;
        public static final int possible_result_points=0x7f06000b;
        public static final int red=0x7f060000;
        public static final int result_view=0x7f06000c;
        public static final int text_alarm=0x7f06000f;
        public static final int text_button=0x7f060011;
        public static final int text_tip=0x7f060010;
        public static final int text_default=0x7f06000e;
        public static final int transparent=0x7f060005;
        public static final int viewfinder_frame=0x7f060009;
        public static final int viewfinder_mask=0x7f06000a;
        public static final int white=0x7f060003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int ad_height=0x7f070009;
        public static final int behind_list_height=0x7f07000c;
        public static final int behind_list_text_size=0x7f07000d;
        public static final int bottom_button_height=0x7f07000a;
        public static final int details_bottom_height=0x7f07000e;
        public static final int list_margin_height=0x7f07000b;
        public static final int list_padding=0x7f070003;
        public static final int pnl_margin=0x7f07001c;
        public static final int shadow_width=0x7f070004;
        public static final int title_height=0x7f070005;
        public static final int title_rightButton_padding=0x7f070007;
        public static final int title_text_size=0x7f070008;
        public static final int popupWindow_margin=0x7f070015;
        public static final int popupWindow_width=0x7f070014;
        public static final int slidingmenu_offset=0x7f070002;
        public static final int btn_height=0x7f070019;
        public static final int btn_margin=0x7f07001b;
        public static final int btn_width=0x7f07001a;
        public static final int dp10=0x7f070016;
        public static final int sp14=0x7f070017;
        public static final int sp20=0x7f070018;
        public static final int text_big=0x7f07001f;
        public static final int text_middle=0x7f07001e;
        public static final int text_rq=0x7f070020;
        public static final int text_small=0x7f07001d;
        public static final int title_button_height=0x7f070006;
        public static final int user_alert_size=0x7f070011;
        public static final int user_bind_height=0x7f07000f;
        public static final int user_icon_height=0x7f070013;
        public static final int user_linear_height=0x7f070012;
        public static final int user_title_size=0x7f070010;
    }
    public static final class drawable {
        public static final int back_button_default_style=0x7f020000;
        public static final int background=0x7f020001;
        public static final int bgl=0x7f020002;
        public static final int box=0x7f020003;
        public static final int box_normal=0x7f020004;
        public static final int box_selected=0x7f020005;
        public static final int btn_jg_bg_d=0x7f020006;
        public static final int btn_jg_bg_l=0x7f020007;
        public static final int btn_pm_bg_d=0x7f020008;
        public static final int btn_pm_bg_l=0x7f020009;
        public static final int btn_sc_bg_d=0x7f02000a;
        public static final int btn_sc_bg_l=0x7f02000b;
        public static final int btn_sx_bg_d=0x7f02000c;
        public static final int btn_sx_bg_l=0x7f02000d;
        public static final int btn_tz_bg_d=0x7f02000e;
        public static final int btn_tz_bg_l=0x7f02000f;
        public static final int btn_zt_bg_d=0x7f020010;
        public static final int btn_zt_bg_l=0x7f020011;
        public static final int button_details_gohome=0x7f020012;
        public static final int buttoneffect=0x7f020013;
        public static final int buttonjg=0x7f020014;
        public static final int buttonpm=0x7f020015;
        public static final int buttonsc=0x7f020016;
        public static final int buttonsx=0x7f020017;
        public static final int buttontz=0x7f020018;
        public static final int buttonzt=0x7f020019;
        public static final int container=0x7f02001a;
        public static final int dotted_line_gray=0x7f02001b;
        public static final int gswh=0x7f02001c;
        public static final int ic_app_main=0x7f02001d;
        public static final int ic_launcher=0x7f02001e;
        public static final int ic_launcher1=0x7f02001f;
        public static final int ic_menu_about=0x7f020020;
        public static final int ic_menu_clear=0x7f020021;
        public static final int ic_menu_help=0x7f020022;
        public static final int ilogo=0x7f020023;
        public static final int iwall_main_bg=0x7f020024;
        public static final int jm=0x7f020025;
        public static final int logo=0x7f020026;
        public static final int lxwm=0x7f020027;
        public static final int myrect=0x7f020028;
        public static final int qr_btn_d=0x7f020029;
        public static final int qr_btn_l=0x7f02002a;
        public static final int qrcode_scan_line=0x7f02002b;
        public static final int smpress=0x7f02002c;
        public static final int smyz=0x7f02002d;
        public static final int sz=0x7f02002e;
        public static final int tsjy=0x7f02002f;
        public static final int wsy=0x7f020030;
        public static final int wz=0x7f020031;
        public static final int xpjs=0x7f020032;
        public static final int yuyyuy=0x7f020033;
        public static final int zxhd=0x7f020034;
    }
    public static final class id {
        public static final int GridView=0x7f090014;
        public static final int ItemImage=0x7f090025;
        public static final int about=0x7f090032;
        public static final int action_settings=0x7f09002f;
        public static final int auto_focus=0x7f090001;
        public static final int batch=0x7f09001f;
        public static final int board=0x7f09002a;
        public static final int btnCopy=0x7f090027;
        public static final int btnExit=0x7f090029;
        public static final int btnNfc=0x7f090028;
        public static final int clear=0x7f090030;
        public static final int comqrcode_bitmap=0x7f090016;
        public static final int date=0x7f09001d;
        public static final int decode=0x7f090002;
        public static final int decode_failed=0x7f090003;
        public static final int decode_succeeded=0x7f090004;
        public static final int details_imageview_gohome=0x7f090017;
        public static final int details_textview_title=0x7f090018;
        public static final int encode_failed=0x7f090005;
        public static final int encode_succeeded=0x7f090006;
        public static final int explaintext=0x7f090013;
        public static final int factory=0x7f09001e;
        public static final int help=0x7f090031;
        public static final int hengxian=0x7f09000f;
        public static final int imageButton_smyz=0x7f09000d;
        public static final int imageButton_zxhd=0x7f090010;
        public static final int imageView_cpkqr=0x7f090024;
        public static final int launch_product_query=0x7f090007;
        public static final int linearLayout1=0x7f090019;
        public static final int name=0x7f09001c;
        public static final int num=0x7f09001b;
        public static final int preview_view=0x7f09002c;
        public static final int product_salesarea=0x7f090020;
        public static final int product_shelflife=0x7f090021;
        public static final int product_specifications=0x7f090022;
        public static final int quit=0x7f090008;
        public static final int restart_preview=0x7f090009;
        public static final int return_scan_result=0x7f09000a;
        public static final int search_book_contents_failed=0x7f09000b;
        public static final int search_book_contents_succeeded=0x7f09000c;
        public static final int selected_view=0x7f090000;
        public static final int shuxian=0x7f09000e;
        public static final int signID=0x7f09001a;
        public static final int textView1=0x7f090011;
        public static final int textView2=0x7f090012;
        public static final int textView_commcode=0x7f090015;
        public static final int texttonet=0x7f090023;
        public static final int toolbar=0x7f090026;
        public static final int url=0x7f09002b;
        public static final int viewfinder_view=0x7f09002d;
        public static final int webView=0x7f09002e;
    }
    public static final class integer {
        public static final int num_cols=0x7f080000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_main_iwall=0x7f030001;
        public static final int activity_main_shuhua=0x7f030002;
        public static final int activity_main_wsy=0x7f030003;
        public static final int commoncode1=0x7f030004;
        public static final int details_title=0x7f030005;
        public static final int info=0x7f030006;
        public static final int main=0x7f030007;
        public static final int meunitem=0x7f030008;
        public static final int nfcard=0x7f030009;
        public static final int qr_code_scan=0x7f03000a;
        public static final int webview=0x7f03000b;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
    }
    public static final class string {
        public static final int DetailsBed=0x7f0a000d;
        public static final int DetailsCollect=0x7f0a000e;
        public static final int DetailsDiscuss=0x7f0a0010;
        public static final int DetailsGood=0x7f0a000c;
        public static final int DetailsShare=0x7f0a000f;
        public static final int about=0x7f0a0032;
        public static final int about_intro=0x7f0a0034;
        public static final int about_opensource=0x7f0a0037;
        public static final int about_sina=0x7f0a0039;
        public static final int about_story=0x7f0a0035;
        public static final int about_thanks=0x7f0a0036;
        public static final int about_title=0x7f0a0033;
        public static final int about_tontact=0x7f0a0038;
        public static final int about_weixin=0x7f0a003a;
        public static final int action_settings=0x7f0a0001;
        public static final int app_name=0x7f0a0000;
        public static final int btn_copy=0x7f0a0050;
        public static final int btn_exit=0x7f0a0052;
        public static final int btn_nfc=0x7f0a0051;
        public static final int button_about=0x7f0a0007;
        public static final int button_feedback=0x7f0a0006;
        public static final int button_setting=0x7f0a0005;
        public static final int detail_enter=0x7f0a003c;
        public static final int detail_prompt=0x7f0a003b;
        public static final int discuss_fail=0x7f0a003e;
        public static final int discuss_succeed=0x7f0a003d;
        public static final int feedback_back=0x7f0a0042;
        public static final int feedback_input_content=0x7f0a0041;
        public static final int feedback_submit=0x7f0a0040;
        public static final int hello_world=0x7f0a0002;
        public static final int httpError=0x7f0a002a;
        public static final int httpisNull=0x7f0a002b;
        public static final int info_about=0x7f0a007a;
        public static final int info_help=0x7f0a0079;
        public static final int lab_balance=0x7f0a0062;
        public static final int lab_bkcat=0x7f0a0068;
        public static final int lab_bktg_sn=0x7f0a0067;
        public static final int lab_cur_cny=0x7f0a0063;
        public static final int lab_cur_hkd=0x7f0a0064;
        public static final int lab_date=0x7f0a005f;
        public static final int lab_id=0x7f0a005b;
        public static final int lab_log=0x7f0a0061;
        public static final int lab_op=0x7f0a0060;
        public static final int lab_op_time=0x7f0a0065;
        public static final int lab_pmm=0x7f0a005c;
        public static final int lab_serl=0x7f0a005d;
        public static final int lab_user_id=0x7f0a0066;
        public static final int lab_ver=0x7f0a005e;
        public static final int menuBlog=0x7f0a000b;
        public static final int menuGood=0x7f0a0008;
        public static final int menuNews=0x7f0a0009;
        public static final int menuStudio=0x7f0a000a;
        public static final int menu_about=0x7f0a004f;
        public static final int menu_clear=0x7f0a004d;
        public static final int menu_help=0x7f0a004e;
        public static final int menu_settings=0x7f0a0003;
        public static final int msg_copied=0x7f0a005a;
        public static final int msg_nfcdisabled=0x7f0a0058;
        public static final int msg_nocard=0x7f0a0059;
        public static final int msg_nonfc=0x7f0a0057;
        public static final int msg_reading=0x7f0a0056;
        public static final int name_bj=0x7f0a0072;
        public static final int name_bj_m=0x7f0a0073;
        public static final int name_bkcat_ltr=0x7f0a006b;
        public static final int name_bkcat_sci=0x7f0a006a;
        public static final int name_bkcat_soc=0x7f0a0069;
        public static final int name_cac=0x7f0a0071;
        public static final int name_lib_booktag=0x7f0a0078;
        public static final int name_lib_readercard=0x7f0a0077;
        public static final int name_lnt=0x7f0a006f;
        public static final int name_octopuscard=0x7f0a006c;
        public static final int name_szlib_center=0x7f0a0075;
        public static final int name_szlib_nanshan=0x7f0a0076;
        public static final int name_szt=0x7f0a006d;
        public static final int name_szt_f=0x7f0a006e;
        public static final int name_unknowntag=0x7f0a0074;
        public static final int name_wht=0x7f0a0070;
        public static final int press_again_exit=0x7f0a0029;
        public static final int query_prompt=0x7f0a003f;
        public static final int scan_explain=0x7f0a004c;
        public static final int scan_retry=0x7f0a004a;
        public static final int scan_tip=0x7f0a0049;
        public static final int scan_title=0x7f0a004b;
        public static final int tip_nfc_disabled=0x7f0a0054;
        public static final int tip_nfc_enabled=0x7f0a0055;
        public static final int tip_nfc_notfound=0x7f0a0053;
        public static final int title_activity_main=0x7f0a0004;
        public static final int user_alert=0x7f0a0016;
        public static final int user_bind_btn=0x7f0a0014;
        public static final int user_button_alert=0x7f0a0017;
        public static final int user_cancel=0x7f0a001c;
        public static final int user_center=0x7f0a0011;
        public static final int user_center_e_coin=0x7f0a0047;
        public static final int user_center_e_reputation=0x7f0a0048;
        public static final int user_center_error=0x7f0a002c;
        public static final int user_center_exit=0x7f0a0046;
        public static final int user_center_get_info_error=0x7f0a0043;
        public static final int user_center_my_Collect=0x7f0a0044;
        public static final int user_center_my_Intro=0x7f0a0045;
        public static final int user_enter=0x7f0a001e;
        public static final int user_key_alert=0x7f0a0013;
        public static final int user_level_alert=0x7f0a0018;
        public static final int user_loginInfo_error=0x7f0a0031;
        public static final int user_loginKey_error=0x7f0a0030;
        public static final int user_login_alert=0x7f0a0012;
        public static final int user_login_another=0x7f0a0019;
        public static final int user_logout=0x7f0a001a;
        public static final int user_login_enter_key=0x7f0a0022;
        public static final int user_login_error=0x7f0a002f;
        public static final int user_login_prompt=0x7f0a0021;
        public static final int user_pwd=0x7f0a002e;
        public static final int user_pwd_empty=0x7f0a0020;
        public static final int user_qr_scan_btn=0x7f0a0015;
        public static final int user_remember=0x7f0a001d;
        public static final int user_title=0x7f0a001b;
        public static final int user_user_empty=0x7f0a001f;
        public static final int user_username=0x7f0a002d;
        public static final int xlistview_footer_hint_normal=0x7f0a0027;
        public static final int xlistview_footer_hint_ready=0x7f0a0028;
        public static final int xlistview_header_hint_loading=0x7f0a0025;
        public static final int xlistview_header_hint_normal=0x7f0a0023;
        public static final int xlistview_header_hint_ready=0x7f0a0024;
        public static final int xlistview_header_last_time=0x7f0a0026;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppTheme=0x7f0b0001;
        public static final int behind_button_style=0x7f0b0003;
        public static final int splash_style=0x7f0b0002;
        public static final int title_right_button=0x7f0b0004;
    }
    public static final class xml {
        public static final int nfc_tech_filter=0x7f040000;
    }
}
