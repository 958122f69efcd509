/*
 * Maps each string resource name to the integer ID that Android uses to find its localized text,
 * so callers pass fields such as app_name to getString, setText or setTitle instead of literal
 * text. The class holds only public static final int constants, with no methods or shared state.
 * Every value starts with 0x7f0a, meaning the app package (0x7f) and the string type (0x0a). The
 * low 16 bits are the entry index, running from 0 (app_name) to 0x010a (266). The lines are in
 * name order, but the indexes follow a different order, so neighbouring lines often hold distant
 * values.
 */
package cn.com.landania.mbank;

/**
 * These compile-time constants are copied into every class compiled against them, so a changed
 * number reaches callers only after they are rebuilt. Each value must match the packaged resource
 * table, or getString returns other text or throws Resources.NotFoundException. An ID selects
 * exactly one table entry, so two fields with the same number would read the same text.
 */
public final class R$string {
    public static final int accountyuersearch = 0x7f0a008d;
    public static final int action_settings = 0x7f0a00a2;
    /**
     * Names sort as text here, so add_menu_10 follows add_menu_1, but the IDs follow the number.
     * add_menu_1 is 0x7f0a00a4, add_menu_2 is 0xa5, add_menu_9 is 0xac and add_menu_10 is 0xad.
     * The rule is add_menu_n = 0x7f0a00a3 + n for n from 1 to 19, so add_menu_19 is 0xb6.
     */
    public static final int add_menu_1 = 0x7f0a00a4;
    public static final int add_menu_10 = 0x7f0a00ad;
    public static final int add_menu_11 = 0x7f0a00ae;
    public static final int add_menu_12 = 0x7f0a00af;
    public static final int add_menu_13 = 0x7f0a00b0;
    public static final int add_menu_14 = 0x7f0a00b1;
    public static final int add_menu_15 = 0x7f0a00b2;
    public static final int add_menu_16 = 0x7f0a00b3;
    public static final int add_menu_17 = 0x7f0a00b4;
    public static final int add_menu_18 = 0x7f0a00b5;
    public static final int add_menu_19 = 0x7f0a00b6;
    public static final int add_menu_2 = 0x7f0a00a5;
    public static final int add_menu_3 = 0x7f0a00a6;
    public static final int add_menu_4 = 0x7f0a00a7;
    public static final int add_menu_5 = 0x7f0a00a8;
    public static final int add_menu_6 = 0x7f0a00a9;
    public static final int add_menu_7 = 0x7f0a00aa;
    public static final int add_menu_8 = 0x7f0a00ab;
    public static final int add_menu_9 = 0x7f0a00ac;
    /**
     * By ID the lettered add_menu_ groups run straight on from add_menu_19 (0xb6): account at
     * 0xb7–0xba, zz at 0xbb–0xc0, zj at 0xc1–0xc3 and cc at 0xc4–0xc9. The lines list cc and zj
     * before zz only because of name order.
     */
    public static final int add_menu_account_1 = 0x7f0a00b7;
    public static final int add_menu_account_2 = 0x7f0a00b8;
    public static final int add_menu_account_3 = 0x7f0a00b9;
    public static final int add_menu_account_4 = 0x7f0a00ba;
    public static final int add_menu_cc_1 = 0x7f0a00c4;
    public static final int add_menu_cc_2 = 0x7f0a00c5;
    public static final int add_menu_cc_3 = 0x7f0a00c6;
    public static final int add_menu_cc_4 = 0x7f0a00c7;
    public static final int add_menu_cc_5 = 0x7f0a00c8;
    public static final int add_menu_cc_6 = 0x7f0a00c9;
    public static final int add_menu_zj_1 = 0x7f0a00c1;
    public static final int add_menu_zj_2 = 0x7f0a00c2;
    public static final int add_menu_zj_3 = 0x7f0a00c3;
    public static final int add_menu_zz_1 = 0x7f0a00bb;
    public static final int add_menu_zz_2 = 0x7f0a00bc;
    public static final int add_menu_zz_3 = 0x7f0a00bd;
    public static final int add_menu_zz_4 = 0x7f0a00be;
    public static final int add_menu_zz_5 = 0x7f0a00bf;
    public static final int add_menu_zz_6 = 0x7f0a00c0;
    /**
     * By ID, alert_dialog_ok (0x03) comes before alert_dialog_cancel (0x04), the reverse of the
     * line order. Both follow app_name (0), title_btn_back (1) and load_more (2).
     */
    public static final int alert_dialog_cancel = 0x7f0a0004;
    public static final int alert_dialog_ok = 0x7f0a0003;
    public static final int app_name = 0x7f0a0000;
    public static final int cancel = 0x7f0a006a;
    /**
     * The four cell_ labels are consecutive IDs in a different order from the lines: cell_lixi_lab
     * is 0x61, cell_benjin_lib 0x62, cell_benxi_lab 0x63 and cell_shenyu_lab 0x64.
     */
    public static final int cell_benjin_lib = 0x7f0a0062;
    public static final int cell_benxi_lab = 0x7f0a0063;
    public static final int cell_lixi_lab = 0x7f0a0061;
    public static final int cell_shenyu_lab = 0x7f0a0064;
    public static final int check_input_Loan_LL_error = 0x7f0a005e;
    public static final int check_input_Loansmonth_error = 0x7f0a0060;
    public static final int click_to_refreash = 0x7f0a0006;
    public static final int create_twodimensioncode_prompt = 0x7f0a006f;
    public static final int current_wenxin_notice = 0x7f0a0091;
    public static final int dingqiz_wenxin_notice = 0x7f0a0092;
    public static final int duolabao_name = 0x7f0a00cf;
    public static final int eshop_cities = 0x7f0a007b;
    public static final int eshop_collection = 0x7f0a0079;
    public static final int eshop_data_over = 0x7f0a0082;
    public static final int eshop_details = 0x7f0a007c;
    public static final int eshop_discount_content = 0x7f0a007d;
    public static final int eshop_discount_time = 0x7f0a007e;
    public static final int eshop_entertainment = 0x7f0a0074;
    public static final int eshop_food = 0x7f0a0073;
    public static final int eshop_iscalphone_hint = 0x7f0a0081;
    public static final int eshop_lifeservices = 0x7f0a0078;
    public static final int eshop_merchan_bycarguide = 0x7f0a0080;
    public static final int eshop_merchan_description = 0x7f0a007f;
    public static final int eshop_merchant_type = 0x7f0a0083;
    public static final int eshop_more = 0x7f0a007a;
    public static final int eshop_query_button = 0x7f0a0072;
    public static final int eshop_query_hint = 0x7f0a0071;
    public static final int eshop_shopping = 0x7f0a0075;
    public static final int eshop_sports = 0x7f0a0076;
    public static final int eshop_wineshop = 0x7f0a0077;
    public static final int exit = 0x7f0a0069;
    public static final int finance_result = 0x7f0a0065;
    public static final int hello_world = 0x7f0a00a3;
    public static final int hint_tip_content = 0x7f0a006b;
    /**
     * huilife_hospital (0x3f) sits inside the huilife_menu run, and that run does not follow the
     * menu numbers. huilife_menu08 is 0x3d, menu10 is 0x3e, hospital is 0x3f, menu09 is 0x40 and
     * menu11 is 0x41. A menu number therefore cannot be turned into an ID by arithmetic.
     */
    public static final int huilife_hospital = 0x7f0a003f;
    public static final int huilife_menu01 = 0x7f0a0036;
    public static final int huilife_menu02 = 0x7f0a0037;
    public static final int huilife_menu03 = 0x7f0a0038;
    public static final int huilife_menu04 = 0x7f0a0039;
    public static final int huilife_menu05 = 0x7f0a003a;
    public static final int huilife_menu06 = 0x7f0a003b;
    public static final int huilife_menu07 = 0x7f0a003c;
    public static final int huilife_menu08 = 0x7f0a003d;
    public static final int huilife_menu09 = 0x7f0a0040;
    public static final int huilife_menu10 = 0x7f0a003e;
    public static final int huilife_menu11 = 0x7f0a0041;
    public static final int huilife_menu12 = 0x7f0a0042;
    public static final int huilife_menu13 = 0x7f0a0043;
    public static final int huilife_menu14 = 0x7f0a0044;
    public static final int huilife_menu15 = 0x7f0a0045;
    public static final int huilife_menu16 = 0x7f0a0046;
    public static final int huilife_menu17 = 0x7f0a0047;
    public static final int huilife_menu18 = 0x7f0a0048;
    public static final int huilife_menu19 = 0x7f0a0049;
    public static final int huilife_menu20 = 0x7f0a004a;
    public static final int inline_wenxin_notice = 0x7f0a0096;
    public static final int inter_bank_wenxin_notice = 0x7f0a0097;
    public static final int jijinyuersearch = 0x7f0a008f;
    public static final int kaihuhang = 0x7f0a008c;
    public static final int licaifenesearch = 0x7f0a0090;
    public static final int limit_wenxin_notice = 0x7f0a0098;
    public static final int load_error = 0x7f0a0005;
    public static final int load_more = 0x7f0a0002;
    /**
     * menu_it_01 to menu_it_16 have no gaps, so menu_it_n = 0x7f0a004a + n. For example,
     * menu_it_16 is 0x5a.
     */
    public static final int menu_it_01 = 0x7f0a004b;
    public static final int menu_it_02 = 0x7f0a004c;
    public static final int menu_it_03 = 0x7f0a004d;
    public static final int menu_it_04 = 0x7f0a004e;
    public static final int menu_it_05 = 0x7f0a004f;
    public static final int menu_it_06 = 0x7f0a0050;
    public static final int menu_it_07 = 0x7f0a0051;
    public static final int menu_it_08 = 0x7f0a0052;
    public static final int menu_it_09 = 0x7f0a0053;
    public static final int menu_it_10 = 0x7f0a0054;
    public static final int menu_it_11 = 0x7f0a0055;
    public static final int menu_it_12 = 0x7f0a0056;
    public static final int menu_it_13 = 0x7f0a0057;
    public static final int menu_it_14 = 0x7f0a0058;
    public static final int menu_it_15 = 0x7f0a0059;
    public static final int menu_it_16 = 0x7f0a005a;
    /**
     * The suffixes skip 07, 11 and 14, but the IDs have no gaps. menu_item_06 is 0x0c and
     * menu_item_08 is 0x0d; menu_item_10 is 0x0f and menu_item_12 is 0x10. A suffix is therefore
     * not an offset from menu_item_01 (0x07).
     */
    public static final int menu_item_01 = 0x7f0a0007;
    public static final int menu_item_02 = 0x7f0a0008;
    public static final int menu_item_03 = 0x7f0a0009;
    public static final int menu_item_04 = 0x7f0a000a;
    public static final int menu_item_05 = 0x7f0a000b;
    public static final int menu_item_06 = 0x7f0a000c;
    public static final int menu_item_08 = 0x7f0a000d;
    public static final int menu_item_09 = 0x7f0a000e;
    public static final int menu_item_10 = 0x7f0a000f;
    public static final int menu_item_12 = 0x7f0a0010;
    public static final int menu_item_13 = 0x7f0a0011;
    public static final int menu_item_15 = 0x7f0a0012;
    public static final int menu_item_16 = 0x7f0a0013;
    public static final int menu_item_SMSBank = 0x7f0a001b;
    public static final int menu_item_air_ticket = 0x7f0a001f;
    public static final int menu_item_big_wit = 0x7f0a0021;
    public static final int menu_item_dydianyingpiao = 0x7f0a0015;
    public static final int menu_item_dyfeijipiao = 0x7f0a0016;
    public static final int menu_item_film_ticket = 0x7f0a001e;
    public static final int menu_item_hanyin_market = 0x7f0a001d;
    public static final int menu_item_int_market = 0x7f0a001c;
    public static final int menu_item_koudaigouwu = 0x7f0a0014;
    public static final int menu_item_msb_01 = 0x7f0a0085;
    public static final int menu_item_msb_02 = 0x7f0a0086;
    public static final int menu_item_msb_03 = 0x7f0a0087;
    public static final int menu_item_msb_04 = 0x7f0a0088;
    public static final int menu_item_msb_05 = 0x7f0a0089;
    public static final int menu_item_msb_06 = 0x7f0a008a;
    public static final int menu_item_proshop = 0x7f0a0019;
    public static final int menu_item_shangpin = 0x7f0a0017;
    public static final int menu_item_shortmsg = 0x7f0a0084;
    public static final int menu_item_train_ticket = 0x7f0a0020;
    public static final int menu_item_travelservices = 0x7f0a001a;
    /**
     * menu_str_101 falls between menu_str_10 and menu_str_11 both in the lines and by ID (0x2b,
     * 0x2c, 0x2d). So menu_str_01 to menu_str_10 follow 0x21 + n, while menu_str_11 onward follow
     * 0x22 + n; menu_str_19 is 0x35.
     */
    public static final int menu_str_01 = 0x7f0a0022;
    public static final int menu_str_02 = 0x7f0a0023;
    public static final int menu_str_03 = 0x7f0a0024;
    public static final int menu_str_04 = 0x7f0a0025;
    public static final int menu_str_05 = 0x7f0a0026;
    public static final int menu_str_06 = 0x7f0a0027;
    public static final int menu_str_07 = 0x7f0a0028;
    public static final int menu_str_08 = 0x7f0a0029;
    public static final int menu_str_09 = 0x7f0a002a;
    public static final int menu_str_10 = 0x7f0a002b;
    public static final int menu_str_101 = 0x7f0a002c;
    public static final int menu_str_11 = 0x7f0a002d;
    public static final int menu_str_12 = 0x7f0a002e;
    public static final int menu_str_13 = 0x7f0a002f;
    public static final int menu_str_14 = 0x7f0a0030;
    public static final int menu_str_15 = 0x7f0a0031;
    public static final int menu_str_16 = 0x7f0a0032;
    public static final int menu_str_17 = 0x7f0a0033;
    public static final int menu_str_18 = 0x7f0a0034;
    public static final int menu_str_19 = 0x7f0a0035;
    public static final int menu_str_dddc = 0x7f0a00d0;
    public static final int menu_str_hccp = 0x7f0a00cd;
    public static final int menu_str_jgcp = 0x7f0a00cb;
    public static final int menu_str_spw = 0x7f0a00cc;
    public static final int menu_str_xejsh = 0x7f0a00ca;
    public static final int menu_str_yxztc = 0x7f0a00ce;
    /**
     * The menu_strp_ entries have no gaps: menu_strp_n = 0x7f0a0098 + n, from 0x99 for 1 to 0xa0
     * for 8.
     */
    public static final int menu_strp_1 = 0x7f0a0099;
    public static final int menu_strp_2 = 0x7f0a009a;
    public static final int menu_strp_3 = 0x7f0a009b;
    public static final int menu_strp_4 = 0x7f0a009c;
    public static final int menu_strp_5 = 0x7f0a009d;
    public static final int menu_strp_6 = 0x7f0a009e;
    public static final int menu_strp_7 = 0x7f0a009f;
    public static final int menu_strp_8 = 0x7f0a00a0;
    public static final int monery_main = 0x7f0a005b;
    public static final int money_wenxin_notice = 0x7f0a0093;
    public static final int no_data = 0x7f0a006e;
    public static final int node_reserve_warning = 0x7f0a006c;
    public static final int node_reservelist_detail = 0x7f0a006d;
    public static final int notice_bank_notice = 0x7f0a0066;
    public static final int notice_new_product = 0x7f0a0068;
    public static final int notice_promotion_notice = 0x7f0a0067;
    public static final int notice_wenxin_notice = 0x7f0a0094;
    public static final int read_agree = 0x7f0a005c;
    public static final int remark = 0x7f0a005d;
    public static final int samename_wenxin_notice = 0x7f0a0095;
    /**
     * The ths_ entries fill the top of the range. They start at ths_word_separators (0xd1) and end
     * at ths_network_noavailable_positivebutton (0x10a), the highest index in the class.
     */
    public static final int ths_addSalseHint = 0x7f0a00e6;
    public static final int ths_app_name = 0x7f0a00dc;
    public static final int ths_button_cancel = 0x7f0a00e1;
    public static final int ths_button_ok = 0x7f0a00e2;
    public static final int ths_default_value = 0x7f0a00e5;
    public static final int ths_dialog_exit_info = 0x7f0a00f0;
    /**
     * By ID the period strings rise with the length of the period: 5min 0xfb, 15min 0xfc, 30min
     * 0xfd, 60min 0xfe, day 0xff, week 0x100, month 0x101 and year 0x102. Name order here puts
     * 15min before 5min and month before week.
     */
    public static final int ths_frame_subtitle_stock_period_15min = 0x7f0a00fc;
    public static final int ths_frame_subtitle_stock_period_30min = 0x7f0a00fd;
    public static final int ths_frame_subtitle_stock_period_5min = 0x7f0a00fb;
    public static final int ths_frame_subtitle_stock_period_60min = 0x7f0a00fe;
    public static final int ths_frame_subtitle_stock_period_day = 0x7f0a00ff;
    public static final int ths_frame_subtitle_stock_period_month = 0x7f0a0101;
    public static final int ths_frame_subtitle_stock_period_week = 0x7f0a0100;
    public static final int ths_frame_subtitle_stock_period_year = 0x7f0a0102;
    /**
     * The key labels and IME actions form two runs. The labels go at 0xd2, next 0xd3, send 0xd4
     * and ok 0xd5. The actions go at 0xd6, search 0xd7, send 0xd8, next 0xd9, done 0xda and
     * default 0xdb.
     */
    public static final int ths_ime_action_default = 0x7f0a00db;
    public static final int ths_ime_action_done = 0x7f0a00da;
    public static final int ths_ime_action_go = 0x7f0a00d6;
    public static final int ths_ime_action_next = 0x7f0a00d9;
    public static final int ths_ime_action_search = 0x7f0a00d7;
    public static final int ths_ime_action_send = 0x7f0a00d8;
    public static final int ths_item_text = 0x7f0a00fa;
    public static final int ths_label_go_key = 0x7f0a00d2;
    public static final int ths_label_next_key = 0x7f0a00d3;
    public static final int ths_label_ok_key = 0x7f0a00d5;
    public static final int ths_label_send_key = 0x7f0a00d4;
    public static final int ths_list_loading = 0x7f0a00e9;
    public static final int ths_list_notice = 0x7f0a00e8;
    /**
     * The mzsm group runs title 0x104, content 0x105, agree 0x106, reject 0x107. The three
     * network_noavailable entries follow directly: title 0x108, message 0x109, positivebutton
     * 0x10a.
     */
    public static final int ths_mzsm_agree = 0x7f0a0106;
    public static final int ths_mzsm_content = 0x7f0a0105;
    public static final int ths_mzsm_reject = 0x7f0a0107;
    public static final int ths_mzsm_title = 0x7f0a0104;
    public static final int ths_network_noavailable_message = 0x7f0a0109;
    public static final int ths_network_noavailable_positivebutton = 0x7f0a010a;
    public static final int ths_network_noavailable_title = 0x7f0a0108;
    public static final int ths_notice = 0x7f0a00f2;
    public static final int ths_register_password = 0x7f0a00df;
    public static final int ths_register_password_confirm = 0x7f0a00e0;
    public static final int ths_register_user = 0x7f0a00de;
    public static final int ths_revise_notice = 0x7f0a00f1;
    /**
     * The remind entries have no gaps: ths_revise_notice_remindn = 0x7f0a00f2 + n, so remind1 is
     * 0xf3 and remind4 is 0xf6.
     */
    public static final int ths_revise_notice_remind1 = 0x7f0a00f3;
    public static final int ths_revise_notice_remind2 = 0x7f0a00f4;
    public static final int ths_revise_notice_remind3 = 0x7f0a00f5;
    public static final int ths_revise_notice_remind4 = 0x7f0a00f6;
    public static final int ths_search_hint = 0x7f0a00e3;
    public static final int ths_search_log_tip = 0x7f0a00e4;
    public static final int ths_selfstock_del_note = 0x7f0a00ea;
    public static final int ths_selfstock_del_note_empty = 0x7f0a00eb;
    public static final int ths_service_name = 0x7f0a00dd;
    public static final int ths_set_log_key = 0x7f0a00f7;
    public static final int ths_source_text = 0x7f0a00f8;
    public static final int ths_today_update_text = 0x7f0a00f9;
    public static final int ths_waiting_dialog_notice = 0x7f0a00ef;
    public static final int ths_waiting_dialog_title = 0x7f0a00ee;
    public static final int ths_word_separators = 0x7f0a00d1;
    public static final int ths_wt_login_save = 0x7f0a00e7;
    public static final int ths_yyb_del_note = 0x7f0a00ec;
    public static final int ths_yyb_del_note_empty = 0x7f0a00ed;
    public static final int ths_zixun_title = 0x7f0a0103;
    public static final int tianjia = 0x7f0a0018;
    public static final int title_activity_mbank_menu_hui_life = 0x7f0a00a1;
    public static final int title_btn_back = 0x7f0a0001;
    public static final int twodimensioncode_pricetag = 0x7f0a0070;
    /**
     * wenxin_notice is 0x8b. The prefixed wenxin notices come later, in a different order from the
     * lines: current 0x91, dingqiz 0x92, money 0x93, notice 0x94, samename 0x95, inline 0x96,
     * inter_bank 0x97, limit 0x98.
     */
    public static final int wenxin_notice = 0x7f0a008b;
    public static final int writeLoan_YLL = 0x7f0a005f;
    /**
     * The last name in the list is not the last ID. zhanghudetailsearch is 0x8e, between kaihuhang
     * (0x8c), accountyuersearch (0x8d), jijinyuersearch (0x8f) and licaifenesearch (0x90).
     */
    public static final int zhanghudetailsearch = 0x7f0a008e;
}
