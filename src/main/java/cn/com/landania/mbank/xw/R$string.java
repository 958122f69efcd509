/*
 * Defines named int constants, each naming one string entry by id, so other code can refer to a
 * string by a field name instead of a bare number. Every value shares the upper half 0x7f0b and
 * differs only in the low 16 bits, running from 0x7f0b0000 for app_name up to 0x7f0b01ac for
 * ths_network_noavailable_positivebutton. Each field has a constant initializer, so Java inlines
 * its value into the code that reads it when that code is compiled. Changing a value here without
 * recompiling that code leaves it holding the old number. The class has no methods and no mutable
 * state, so no call order applies.
 */
package cn.com.landania.mbank.xw;

/**
 * Final, with no declared constructor, instance fields or methods, so an instance carries nothing
 * and code uses the static fields directly; fields are found by name, since source order is
 * neither strict alphabetical order nor value order.
 */
public final class R$string {
    /**
     * Capitalised names come first because the field list sorts uppercase before lowercase, yet
     * their values are not in that order: PPSE is 0x7f0b0164, Visa 0x7f0b0165 and Cupcard
     * 0x7f0b0166, so Cupcard sits first in source but last by value.
     */
    public static final int Cupcard = 0x7f0b0166;
    public static final int PPSE = 0x7f0b0164;
    public static final int Visa = 0x7f0b0165;
    /**
     * The five share tips run consecutively from 0x7f0b00ec to 0x7f0b00f0, so TIP n equals
     * 0x7f0b00eb plus n; for TIP3 that gives 0x7f0b00eb + 3 = 0x7f0b00ee. Nothing here enforces
     * that pattern.
     */
    public static final int WX_SHARE_TIP1 = 0x7f0b00ec;
    public static final int WX_SHARE_TIP2 = 0x7f0b00ed;
    public static final int WX_SHARE_TIP3 = 0x7f0b00ee;
    public static final int WX_SHARE_TIP4 = 0x7f0b00ef;
    public static final int WX_SHARE_TIP5 = 0x7f0b00f0;
    public static final int accountyuersearch = 0x7f0b00a0;
    public static final int action_settings = 0x7f0b00b5;
    public static final int add_menu_1 = 0x7f0b00b7;
    /**
     * Source order here is string order, so add_menu_10 through add_menu_19 sit between add_menu_1
     * and add_menu_2, while the values follow numeric order: add_menu_n is 0x7f0b00b6 plus n, so
     * add_menu_10 is 0x7f0b00b6 + 10 = 0x7f0b00c0 and add_menu_2 is 0x7f0b00b8.
     */
    public static final int add_menu_10 = 0x7f0b00c0;
    public static final int add_menu_11 = 0x7f0b00c1;
    public static final int add_menu_12 = 0x7f0b00c2;
    public static final int add_menu_13 = 0x7f0b00c3;
    public static final int add_menu_14 = 0x7f0b00c4;
    public static final int add_menu_15 = 0x7f0b00c5;
    public static final int add_menu_16 = 0x7f0b00c6;
    public static final int add_menu_17 = 0x7f0b00c7;
    public static final int add_menu_18 = 0x7f0b00c8;
    public static final int add_menu_19 = 0x7f0b00c9;
    public static final int add_menu_2 = 0x7f0b00b8;
    public static final int add_menu_3 = 0x7f0b00b9;
    public static final int add_menu_4 = 0x7f0b00ba;
    public static final int add_menu_5 = 0x7f0b00bb;
    public static final int add_menu_6 = 0x7f0b00bc;
    public static final int add_menu_7 = 0x7f0b00bd;
    public static final int add_menu_8 = 0x7f0b00be;
    public static final int add_menu_9 = 0x7f0b00bf;
    /**
     * The add_menu sub-groups take adjacent blocks by value: account 1 to 4 at 0x7f0b00ca to
     * 0x7f0b00cd, zz 1 to 6 at 0x7f0b00ce to 0x7f0b00d3, zj 1 to 3 at 0x7f0b00d4 to 0x7f0b00d6,
     * then cc 1 to 6 at 0x7f0b00d7 to 0x7f0b00dc, so zz sorts after zj in source but before it by
     * value.
     */
    public static final int add_menu_account_1 = 0x7f0b00ca;
    public static final int add_menu_account_2 = 0x7f0b00cb;
    public static final int add_menu_account_3 = 0x7f0b00cc;
    public static final int add_menu_account_4 = 0x7f0b00cd;
    public static final int add_menu_cc_1 = 0x7f0b00d7;
    public static final int add_menu_cc_2 = 0x7f0b00d8;
    public static final int add_menu_cc_3 = 0x7f0b00d9;
    public static final int add_menu_cc_4 = 0x7f0b00da;
    public static final int add_menu_cc_5 = 0x7f0b00db;
    public static final int add_menu_cc_6 = 0x7f0b00dc;
    public static final int add_menu_zj_1 = 0x7f0b00d4;
    public static final int add_menu_zj_2 = 0x7f0b00d5;
    public static final int add_menu_zj_3 = 0x7f0b00d6;
    public static final int add_menu_zz_1 = 0x7f0b00ce;
    public static final int add_menu_zz_2 = 0x7f0b00cf;
    public static final int add_menu_zz_3 = 0x7f0b00d0;
    public static final int add_menu_zz_4 = 0x7f0b00d1;
    public static final int add_menu_zz_5 = 0x7f0b00d2;
    public static final int add_menu_zz_6 = 0x7f0b00d3;
    public static final int adress_gain_error = 0x7f0b015f;
    /**
     * alert_dialog_cancel is listed first but holds 0x7f0b0009, one above alert_dialog_ok at
     * 0x7f0b0008.
     */
    public static final int alert_dialog_cancel = 0x7f0b0009;
    public static final int alert_dialog_ok = 0x7f0b0008;
    public static final int amount_invalible = 0x7f0b013f;
    public static final int app_id = 0x7f0b0133;
    public static final int app_name = 0x7f0b0000;
    public static final int app_name_xw = 0x7f0b0001;
    /**
     * The four app_run names hold 0x7f0b0002 to 0x7f0b0005 in the order app_run, app_run_login,
     * app_run_xw, app_run_login_xw, so the two _xw entries swap places between source order and
     * value order.
     */
    public static final int app_run = 0x7f0b0002;
    public static final int app_run_login = 0x7f0b0003;
    public static final int app_run_login_xw = 0x7f0b0005;
    public static final int app_run_xw = 0x7f0b0004;
    /**
     * bad_padding at 0x7f0b0110 belongs to a run from get_cipherkey_failed at 0x7f0b010c through
     * make_login_data_failed, unsupported_Encoding and illegal_block_size to this one, then
     * net_invalid at 0x7f0b0111 and neterror_ssl_peer_unverified_exception at 0x7f0b0112.
     */
    public static final int bad_padding = 0x7f0b0110;
    public static final int call_phone_empty = 0x7f0b0131;
    public static final int cancel = 0x7f0b007c;
    public static final int capture_no_camera_permission = 0x7f0b0149;
    /**
     * The four cell_ ids run 0x7f0b0073 for cell_lixi_lab, 0x7f0b0074 for cell_benjin_lib,
     * 0x7f0b0075 for cell_benxi_lab and 0x7f0b0076 for cell_shenyu_lab, so the first value sits on
     * the third line of this group.
     */
    public static final int cell_benjin_lib = 0x7f0b0074;
    public static final int cell_benxi_lab = 0x7f0b0075;
    public static final int cell_lixi_lab = 0x7f0b0073;
    public static final int cell_shenyu_lab = 0x7f0b0076;
    /**
     * change_skin through change_skin_wifi_notcon_content cover 0x7f0b0113 to 0x7f0b011c without
     * gaps, but change_skin_pause holds 0x7f0b0121, five places past the end of that run, with
     * login_failed, exit_app and commit in between.
     */
    public static final int change_skin = 0x7f0b0113;
    public static final int change_skin_download_skin_error = 0x7f0b0116;
    public static final int change_skin_download_skin_error_sdcard_not_mount = 0x7f0b0117;
    public static final int change_skin_get_skin_error = 0x7f0b0115;
    public static final int change_skin_loading = 0x7f0b0114;
    public static final int change_skin_net_notcon_content = 0x7f0b011b;
    public static final int change_skin_net_notcon_title = 0x7f0b011a;
    public static final int change_skin_pause = 0x7f0b0121;
    public static final int change_skin_sus_notification = 0x7f0b0119;
    public static final int change_skin_unzip_skin_error = 0x7f0b0118;
    public static final int change_skin_wifi_notcon_content = 0x7f0b011c;
    public static final int check_input_Loan_LL_error = 0x7f0b0070;
    public static final int check_input_Loansmonth_error = 0x7f0b0072;
    public static final int click_to_refreash = 0x7f0b000b;
    public static final int commit = 0x7f0b0120;
    public static final int cpspaymsg = 0x7f0b016a;
    public static final int create_twodimensioncode_prompt = 0x7f0b0081;
    public static final int current_wenxin_notice = 0x7f0b00a4;
    public static final int dingqiz_wenxin_notice = 0x7f0b00a5;
    /**
     * The download and file ids form one run from download_failed_url_null at 0x7f0b00f1 through
     * rename failure, canceled, file_not_found and file_modified to download_modified at
     * 0x7f0b00f6, which the update_ entries continue from 0x7f0b00f7.
     */
    public static final int download_canceled = 0x7f0b00f3;
    public static final int download_failed_rename_file_failed = 0x7f0b00f2;
    public static final int download_failed_url_null = 0x7f0b00f1;
    public static final int download_modified = 0x7f0b00f6;
    public static final int duolabao_name = 0x7f0b00e2;
    public static final int eight = 0x7f0b0014;
    public static final int error_key = 0x7f0b015d;
    public static final int error_network = 0x7f0b015c;
    public static final int eshop_cities = 0x7f0b008e;
    /**
     * eshop_city_msg is 0x7f0b0122, far outside the other eshop_ values, which lie between
     * 0x7f0b0084 for eshop_query_hint and 0x7f0b0096 for eshop_merchant_type; sharing a prefix
     * does not put a name in the same numeric block.
     */
    public static final int eshop_city_msg = 0x7f0b0122;
    public static final int eshop_collection = 0x7f0b008c;
    public static final int eshop_data_over = 0x7f0b0095;
    public static final int eshop_details = 0x7f0b008f;
    public static final int eshop_discount_content = 0x7f0b0090;
    public static final int eshop_discount_time = 0x7f0b0091;
    public static final int eshop_entertainment = 0x7f0b0087;
    public static final int eshop_food = 0x7f0b0086;
    public static final int eshop_iscalphone_hint = 0x7f0b0094;
    public static final int eshop_lifeservices = 0x7f0b008b;
    public static final int eshop_merchan_bycarguide = 0x7f0b0093;
    public static final int eshop_merchan_description = 0x7f0b0092;
    public static final int eshop_merchant_type = 0x7f0b0096;
    public static final int eshop_more = 0x7f0b008d;
    public static final int eshop_query_button = 0x7f0b0085;
    public static final int eshop_query_hint = 0x7f0b0084;
    public static final int eshop_shopping = 0x7f0b0088;
    public static final int eshop_sports = 0x7f0b0089;
    public static final int eshop_wineshop = 0x7f0b008a;
    public static final int exit = 0x7f0b007b;
    public static final int exit_app = 0x7f0b011f;
    public static final int fangdiaoyu_cmbc = 0x7f0b0146;
    public static final int fangdiaoyu_cmbcxw = 0x7f0b0147;
    public static final int file_modified = 0x7f0b00f5;
    public static final int file_not_found = 0x7f0b00f4;
    public static final int finance_result = 0x7f0b0077;
    /**
     * The digit names zero to nine hold consecutive values from 0x7f0b000c to 0x7f0b0015, so each
     * digit's id is zero plus that digit, for example five = 0x7f0b000c + 5 = 0x7f0b0011; source
     * order is alphabetical, so eight, five and four come first here.
     */
    public static final int five = 0x7f0b0011;
    public static final int four = 0x7f0b0010;
    public static final int get_cipherkey_failed = 0x7f0b010c;
    /**
     * The hce_card ids run card 0x7f0b016b, account 0x7f0b016c, num 0x7f0b016d, status 0x7f0b016e
     * and pay_status 0x7f0b016f, so pay_status sorts before status in source but holds the higher
     * value.
     */
    public static final int hce_card = 0x7f0b016b;
    public static final int hce_card_account = 0x7f0b016c;
    public static final int hce_card_num = 0x7f0b016d;
    public static final int hce_card_pay_status = 0x7f0b016f;
    public static final int hce_card_status = 0x7f0b016e;
    public static final int hello_world = 0x7f0b00b6;
    public static final int hint_tip_content = 0x7f0b007d;
    public static final int huilife_hospital = 0x7f0b004d;
    public static final int huilife_menu01 = 0x7f0b0044;
    public static final int huilife_menu02 = 0x7f0b0045;
    public static final int huilife_menu03 = 0x7f0b0046;
    public static final int huilife_menu04 = 0x7f0b0047;
    public static final int huilife_menu05 = 0x7f0b0048;
    public static final int huilife_menu06 = 0x7f0b0049;
    public static final int huilife_menu07 = 0x7f0b004a;
    public static final int huilife_menu08 = 0x7f0b004b;
    /**
     * huilife_menu09 holds 0x7f0b004e and huilife_menu10 holds 0x7f0b004c, with huilife_hospital
     * at 0x7f0b004d between them, so the numeric suffix of these names does not track their
     * values.
     */
    public static final int huilife_menu09 = 0x7f0b004e;
    public static final int huilife_menu10 = 0x7f0b004c;
    public static final int huilife_menu11 = 0x7f0b004f;
    public static final int huilife_menu12 = 0x7f0b0050;
    public static final int huilife_menu13 = 0x7f0b0051;
    public static final int huilife_menu14 = 0x7f0b0052;
    public static final int huilife_menu15 = 0x7f0b0053;
    public static final int huilife_menu16 = 0x7f0b0054;
    public static final int huilife_menu17 = 0x7f0b0055;
    public static final int huilife_menu18 = 0x7f0b0056;
    public static final int huilife_menu19 = 0x7f0b0057;
    public static final int huilife_menu20 = 0x7f0b0058;
    public static final int illegal_block_size = 0x7f0b010f;
    public static final int inline_wenxin_notice = 0x7f0b00a9;
    public static final int inter_bank_wenxin_notice = 0x7f0b00aa;
    public static final int jiaoyi_account = 0x7f0b0171;
    public static final int jijinyuersearch = 0x7f0b00a2;
    public static final int kaihuhang = 0x7f0b009f;
    public static final int latlng_error = 0x7f0b0083;
    public static final int licaifenesearch = 0x7f0b00a3;
    public static final int limit_wenxin_notice = 0x7f0b00ab;
    public static final int load_error = 0x7f0b000a;
    public static final int load_more = 0x7f0b0007;
    public static final int login_failed = 0x7f0b011d;
    public static final int login_failed_ssl = 0x7f0b011e;
    public static final int login_out = 0x7f0b014a;
    public static final int make_login_data_failed = 0x7f0b010d;
    /**
     * menu_it_01 to menu_it_16 run without gaps from 0x7f0b005d to 0x7f0b006c, so menu_it_n equals
     * 0x7f0b005c plus n; for menu_it_16 that is 0x7f0b005c + 16 = 0x7f0b006c.
     */
    public static final int menu_it_01 = 0x7f0b005d;
    public static final int menu_it_02 = 0x7f0b005e;
    public static final int menu_it_03 = 0x7f0b005f;
    public static final int menu_it_04 = 0x7f0b0060;
    public static final int menu_it_05 = 0x7f0b0061;
    public static final int menu_it_06 = 0x7f0b0062;
    public static final int menu_it_07 = 0x7f0b0063;
    public static final int menu_it_08 = 0x7f0b0064;
    public static final int menu_it_09 = 0x7f0b0065;
    public static final int menu_it_10 = 0x7f0b0066;
    public static final int menu_it_11 = 0x7f0b0067;
    public static final int menu_it_12 = 0x7f0b0068;
    public static final int menu_it_13 = 0x7f0b0069;
    public static final int menu_it_14 = 0x7f0b006a;
    public static final int menu_it_15 = 0x7f0b006b;
    public static final int menu_it_16 = 0x7f0b006c;
    /**
     * The menu_item suffixes skip 07, 11 and 14, but the values do not skip: 06 is 0x7f0b001b and
     * 08 is 0x7f0b001c, so a suffix cannot be turned into an id by adding an offset past the first
     * gap.
     */
    public static final int menu_item_01 = 0x7f0b0016;
    public static final int menu_item_02 = 0x7f0b0017;
    public static final int menu_item_03 = 0x7f0b0018;
    public static final int menu_item_04 = 0x7f0b0019;
    public static final int menu_item_05 = 0x7f0b001a;
    public static final int menu_item_06 = 0x7f0b001b;
    public static final int menu_item_08 = 0x7f0b001c;
    public static final int menu_item_09 = 0x7f0b001d;
    public static final int menu_item_10 = 0x7f0b001e;
    public static final int menu_item_12 = 0x7f0b001f;
    public static final int menu_item_13 = 0x7f0b0020;
    public static final int menu_item_15 = 0x7f0b0021;
    public static final int menu_item_16 = 0x7f0b0022;
    public static final int menu_item_SMSBank = 0x7f0b0029;
    public static final int menu_item_air_ticket = 0x7f0b002d;
    public static final int menu_item_big_wit = 0x7f0b002f;
    public static final int menu_item_dydianyingpiao = 0x7f0b0024;
    public static final int menu_item_dyfeijipiao = 0x7f0b0025;
    public static final int menu_item_film_ticket = 0x7f0b002c;
    public static final int menu_item_hanyin_market = 0x7f0b002b;
    public static final int menu_item_int_market = 0x7f0b002a;
    public static final int menu_item_koudaigouwu = 0x7f0b0023;
    public static final int menu_item_msb_01 = 0x7f0b0098;
    public static final int menu_item_msb_02 = 0x7f0b0099;
    public static final int menu_item_msb_03 = 0x7f0b009a;
    public static final int menu_item_msb_04 = 0x7f0b009b;
    public static final int menu_item_msb_05 = 0x7f0b009c;
    public static final int menu_item_msb_06 = 0x7f0b009d;
    public static final int menu_item_proshop = 0x7f0b0027;
    public static final int menu_item_shangpin = 0x7f0b0026;
    public static final int menu_item_shortmsg = 0x7f0b0097;
    public static final int menu_item_train_ticket = 0x7f0b002e;
    public static final int menu_item_travelservices = 0x7f0b0028;
    public static final int menu_str_01 = 0x7f0b0030;
    public static final int menu_str_02 = 0x7f0b0031;
    public static final int menu_str_03 = 0x7f0b0032;
    public static final int menu_str_04 = 0x7f0b0033;
    public static final int menu_str_05 = 0x7f0b0034;
    public static final int menu_str_06 = 0x7f0b0035;
    public static final int menu_str_07 = 0x7f0b0036;
    public static final int menu_str_08 = 0x7f0b0037;
    public static final int menu_str_09 = 0x7f0b0038;
    public static final int menu_str_10 = 0x7f0b0039;
    /**
     * menu_str_101 holds 0x7f0b003a, one above menu_str_10 and one below menu_str_11 at
     * 0x7f0b003b, so every menu_str_ value from 11 on is one higher than a plain suffix offset
     * would give.
     */
    public static final int menu_str_101 = 0x7f0b003a;
    public static final int menu_str_11 = 0x7f0b003b;
    public static final int menu_str_12 = 0x7f0b003c;
    public static final int menu_str_13 = 0x7f0b003d;
    public static final int menu_str_14 = 0x7f0b003e;
    public static final int menu_str_15 = 0x7f0b003f;
    public static final int menu_str_16 = 0x7f0b0040;
    public static final int menu_str_17 = 0x7f0b0041;
    public static final int menu_str_18 = 0x7f0b0042;
    public static final int menu_str_19 = 0x7f0b0043;
    public static final int menu_str_chewu = 0x7f0b00e4;
    public static final int menu_str_dddc = 0x7f0b00e3;
    public static final int menu_str_hccp = 0x7f0b00e0;
    public static final int menu_str_jgcp = 0x7f0b00de;
    public static final int menu_str_spw = 0x7f0b00df;
    public static final int menu_str_xejsh = 0x7f0b00dd;
    public static final int menu_str_yxztc = 0x7f0b00e1;
    /**
     * menu_strp_1 to menu_strp_8 take 0x7f0b00ac to 0x7f0b00b3, and
     * title_activity_mbank_menu_hui_life, action_settings and hello_world follow at 0x7f0b00b4 to
     * 0x7f0b00b6, just below add_menu_1 at 0x7f0b00b7.
     */
    public static final int menu_strp_1 = 0x7f0b00ac;
    public static final int menu_strp_2 = 0x7f0b00ad;
    public static final int menu_strp_3 = 0x7f0b00ae;
    public static final int menu_strp_4 = 0x7f0b00af;
    public static final int menu_strp_5 = 0x7f0b00b0;
    public static final int menu_strp_6 = 0x7f0b00b1;
    public static final int menu_strp_7 = 0x7f0b00b2;
    public static final int menu_strp_8 = 0x7f0b00b3;
    public static final int monery_main = 0x7f0b006d;
    public static final int money_wenxin_notice = 0x7f0b00a6;
    public static final int msg_city_name = 0x7f0b0160;
    public static final int msg_cityname = 0x7f0b0152;
    public static final int msg_default_str = 0x7f0b0163;
    public static final int msg_load_over = 0x7f0b0161;
    public static final int msg_no_node = 0x7f0b0148;
    public static final int msg_pm = 0x7f0b0153;
    public static final int msg_uppay = 0x7f0b0127;
    public static final int msg_uppay_upgrade = 0x7f0b0128;
    /**
     * The four msg_utiles ids run title 0x7f0b0123, sure 0x7f0b0124, cancer 0x7f0b0125 and message
     * 0x7f0b0126, and msg_uppay and msg_uppay_upgrade continue at 0x7f0b0127 and 0x7f0b0128.
     */
    public static final int msg_utiles_cancer = 0x7f0b0125;
    public static final int msg_utiles_message = 0x7f0b0126;
    public static final int msg_utiles_sure = 0x7f0b0124;
    public static final int msg_utiles_title = 0x7f0b0123;
    public static final int msg_weather = 0x7f0b0151;
    public static final int msg_weather_clound = 0x7f0b0162;
    public static final int msg_week = 0x7f0b0154;
    public static final int net_invalid = 0x7f0b0111;
    /**
     * The neterror_ ids fill 0x7f0b00fe for neterror_default_net_error up to 0x7f0b010b for
     * neterror_url_is_empty, but neterror_ssl_peer_unverified_exception holds 0x7f0b0112, outside
     * that run.
     */
    public static final int neterror_client_protocal_exception = 0x7f0b0101;
    public static final int neterror_default_net_error = 0x7f0b00fe;
    public static final int neterror_http_error = 0x7f0b0109;
    public static final int neterror_illegal_state_exception = 0x7f0b010a;
    public static final int neterror_io_exception = 0x7f0b0104;
    public static final int neterror_json_exception = 0x7f0b0108;
    public static final int neterror_net_invalid = 0x7f0b0107;
    public static final int neterror_null_pointer = 0x7f0b00ff;
    public static final int neterror_parse_exception = 0x7f0b0106;
    public static final int neterror_response_null = 0x7f0b0105;
    public static final int neterror_socket_exception = 0x7f0b0102;
    public static final int neterror_socket_time_out = 0x7f0b0100;
    public static final int neterror_ssl_exception = 0x7f0b0103;
    public static final int neterror_ssl_peer_unverified_exception = 0x7f0b0112;
    public static final int neterror_url_is_empty = 0x7f0b010b;
    /**
     * The nfc_ ids take 0x7f0b0138 to 0x7f0b0145 together with random_invalible at 0x7f0b013e and
     * amount_invalible at 0x7f0b013f, while nfc_setting sits apart at 0x7f0b0172; the two
     * nfc_not_support entries follow nfc_unknown_error in source although their values, 0x7f0b013c
     * and 0x7f0b013d, are lower.
     */
    public static final int nfc_failed = 0x7f0b0138;
    public static final int nfc_get_card_auth_amount = 0x7f0b0145;
    public static final int nfc_get_card_auth_content = 0x7f0b0144;
    public static final int nfc_get_card_auth_contents = 0x7f0b0143;
    public static final int nfc_get_card_number_content = 0x7f0b0142;
    public static final int nfc_invalible = 0x7f0b0139;
    public static final int nfc_not_open = 0x7f0b013a;
    public static final int nfc_reading = 0x7f0b013b;
    public static final int nfc_setting = 0x7f0b0172;
    public static final int nfc_sign_failed = 0x7f0b0141;
    public static final int nfc_unknown_error = 0x7f0b0140;
    public static final int nfc_not_support_the_card_with_ndef = 0x7f0b013c;
    public static final int nfc_not_support_the_card_with_tech = 0x7f0b013d;
    public static final int nine = 0x7f0b0015;
    public static final int no_data = 0x7f0b0080;
    public static final int no_result = 0x7f0b015e;
    public static final int node_reserve_warning = 0x7f0b007e;
    public static final int node_reservelist_detail = 0x7f0b007f;
    /**
     * The node_type ids run yyt 0x7f0b012e, atm 0x7f0b012f and sqyh 0x7f0b0130, so atm sorts first
     * in source but sits in the middle by value.
     */
    public static final int node_type_atm = 0x7f0b012f;
    public static final int node_type_sqyh = 0x7f0b0130;
    public static final int node_type_yyt = 0x7f0b012e;
    public static final int not_updated_yet = 0x7f0b0158;
    public static final int notice_bank_notice = 0x7f0b0078;
    public static final int notice_new_product = 0x7f0b007a;
    public static final int notice_promotion_notice = 0x7f0b0079;
    public static final int notice_wenxin_notice = 0x7f0b00a7;
    public static final int one = 0x7f0b000d;
    public static final int paymentGroup = 0x7f0b0169;
    /**
     * The four preference ids run default_tts_role 0x7f0b0134, then speed 0x7f0b0135, volume
     * 0x7f0b0136 and pitch 0x7f0b0137, so the key order by value differs from the order in source.
     */
    public static final int preference_default_tts_role = 0x7f0b0134;
    public static final int preference_key_tts_pitch = 0x7f0b0137;
    public static final int preference_key_tts_speed = 0x7f0b0135;
    public static final int preference_key_tts_volume = 0x7f0b0136;
    /**
     * The refresh ids run pull_to_refresh 0x7f0b0155, release_to_refresh 0x7f0b0156, refreshing
     * 0x7f0b0157, not_updated_yet 0x7f0b0158, updated_at 0x7f0b0159 and updated_just_now
     * 0x7f0b015a, so their values follow the order of that sequence rather than source order.
     */
    public static final int pull_to_refresh = 0x7f0b0155;
    public static final int push_text_default = 0x7f0b0132;
    public static final int quna_diangdan = 0x7f0b005c;
    public static final int quna_huoche = 0x7f0b005a;
    public static final int quna_jipiao = 0x7f0b0059;
    public static final int quna_jiudian = 0x7f0b005b;
    public static final int random_invalible = 0x7f0b013e;
    public static final int read_agree = 0x7f0b006e;
    public static final int refreshing = 0x7f0b0157;
    public static final int release_to_refresh = 0x7f0b0156;
    public static final int remark = 0x7f0b006f;
    public static final int samename_wenxin_notice = 0x7f0b00a8;
    /**
     * The say_ratingbar ids run title 0x7f0b00e5, ratingbar_hint 0x7f0b00e6, tv_saywhat
     * 0x7f0b00e7, tv_saywhat_hint 0x7f0b00e8, edit_hint 0x7f0b00e9, tv_cancel 0x7f0b00ea and
     * tv_sure 0x7f0b00eb, right below WX_SHARE_TIP1 at 0x7f0b00ec.
     */
    public static final int say_ratingbar_edit_hint = 0x7f0b00e9;
    public static final int say_ratingbar_ratingbar_hint = 0x7f0b00e6;
    public static final int say_ratingbar_title = 0x7f0b00e5;
    public static final int say_ratingbar_tv_cancel = 0x7f0b00ea;
    public static final int say_ratingbar_tv_saywhat = 0x7f0b00e7;
    public static final int say_ratingbar_tv_saywhat_hint = 0x7f0b00e8;
    public static final int say_ratingbar_tv_sure = 0x7f0b00eb;
    public static final int servicedesc = 0x7f0b0167;
    public static final int seven = 0x7f0b0013;
    public static final int six = 0x7f0b0012;
    public static final int three = 0x7f0b000f;
    /**
     * Every ths_ name takes a value from 0x7f0b0173 for ths_word_separators up to 0x7f0b01ac,
     * which are the highest ids in the class; the next value below the group is nfc_setting at
     * 0x7f0b0172.
     */
    public static final int ths_addSalseHint = 0x7f0b0188;
    public static final int ths_app_name = 0x7f0b017e;
    public static final int ths_button_cancel = 0x7f0b0183;
    public static final int ths_button_ok = 0x7f0b0184;
    public static final int ths_default_value = 0x7f0b0187;
    public static final int ths_dialog_exit_info = 0x7f0b0192;
    /**
     * The stock period subtitles follow period length by value, 5min 0x7f0b019d, 15min 0x7f0b019e,
     * 30min 0x7f0b019f, 60min 0x7f0b01a0, then day, week, month and year up to 0x7f0b01a4, while
     * source order is string order and starts with 15min.
     */
    public static final int ths_frame_subtitle_stock_period_15min = 0x7f0b019e;
    public static final int ths_frame_subtitle_stock_period_30min = 0x7f0b019f;
    public static final int ths_frame_subtitle_stock_period_5min = 0x7f0b019d;
    public static final int ths_frame_subtitle_stock_period_60min = 0x7f0b01a0;
    public static final int ths_frame_subtitle_stock_period_day = 0x7f0b01a1;
    public static final int ths_frame_subtitle_stock_period_month = 0x7f0b01a3;
    public static final int ths_frame_subtitle_stock_period_week = 0x7f0b01a2;
    public static final int ths_frame_subtitle_stock_period_year = 0x7f0b01a4;
    public static final int ths_ime_action_default = 0x7f0b017d;
    /**
     * The ths_ime_action ids run go 0x7f0b0178, search 0x7f0b0179, send 0x7f0b017a, next
     * 0x7f0b017b, done 0x7f0b017c and default 0x7f0b017d, directly after the four ths_label keys
     * at 0x7f0b0174 to 0x7f0b0177.
     */
    public static final int ths_ime_action_done = 0x7f0b017c;
    public static final int ths_ime_action_go = 0x7f0b0178;
    public static final int ths_ime_action_next = 0x7f0b017b;
    public static final int ths_ime_action_search = 0x7f0b0179;
    public static final int ths_ime_action_send = 0x7f0b017a;
    public static final int ths_item_text = 0x7f0b019c;
    public static final int ths_label_go_key = 0x7f0b0174;
    public static final int ths_label_next_key = 0x7f0b0175;
    public static final int ths_label_ok_key = 0x7f0b0177;
    public static final int ths_label_send_key = 0x7f0b0176;
    public static final int ths_list_loading = 0x7f0b018b;
    public static final int ths_list_notice = 0x7f0b018a;
    public static final int ths_mzsm_agree = 0x7f0b01a8;
    public static final int ths_mzsm_content = 0x7f0b01a7;
    public static final int ths_mzsm_reject = 0x7f0b01a9;
    public static final int ths_mzsm_title = 0x7f0b01a6;
    public static final int ths_network_noavailable_message = 0x7f0b01ab;
    public static final int ths_network_noavailable_positivebutton = 0x7f0b01ac;
    public static final int ths_network_noavailable_title = 0x7f0b01aa;
    public static final int ths_notice = 0x7f0b0194;
    public static final int ths_register_password = 0x7f0b0181;
    public static final int ths_register_password_confirm = 0x7f0b0182;
    public static final int ths_register_user = 0x7f0b0180;
    public static final int ths_revise_notice = 0x7f0b0193;
    public static final int ths_revise_notice_remind1 = 0x7f0b0195;
    public static final int ths_revise_notice_remind2 = 0x7f0b0196;
    public static final int ths_revise_notice_remind3 = 0x7f0b0197;
    public static final int ths_revise_notice_remind4 = 0x7f0b0198;
    public static final int ths_search_hint = 0x7f0b0185;
    public static final int ths_search_log_tip = 0x7f0b0186;
    public static final int ths_selfstock_del_note = 0x7f0b018c;
    public static final int ths_selfstock_del_note_empty = 0x7f0b018d;
    public static final int ths_service_name = 0x7f0b017f;
    public static final int ths_set_log_key = 0x7f0b0199;
    public static final int ths_source_text = 0x7f0b019a;
    public static final int ths_today_update_text = 0x7f0b019b;
    public static final int ths_waiting_dialog_notice = 0x7f0b0191;
    public static final int ths_waiting_dialog_title = 0x7f0b0190;
    public static final int ths_word_separators = 0x7f0b0173;
    public static final int ths_wt_login_save = 0x7f0b0189;
    public static final int ths_yyb_del_note = 0x7f0b018e;
    public static final int ths_yyb_del_note_empty = 0x7f0b018f;
    public static final int ths_zixun_title = 0x7f0b01a5;
    public static final int time_error = 0x7f0b015b;
    public static final int title_activity_mbank_menu_hui_life = 0x7f0b00b4;
    public static final int title_btn_back = 0x7f0b0006;
    public static final int tn_null = 0x7f0b012c;
    public static final int toast_camare_failed = 0x7f0b012d;
    public static final int token_number = 0x7f0b0170;
    public static final int two = 0x7f0b000e;
    public static final int twodimensioncode_pricetag = 0x7f0b0082;
    public static final int unsupported_Encoding = 0x7f0b010e;
    /**
     * The update_ ids run background 0x7f0b00f7, downloading 0x7f0b00f8, canceled 0x7f0b00f9, back
     * 0x7f0b00fa, failed 0x7f0b00fb, current_version 0x7f0b00fc and default_info 0x7f0b00fd,
     * ending one below neterror_default_net_error at 0x7f0b00fe.
     */
    public static final int update_back = 0x7f0b00fa;
    public static final int update_background = 0x7f0b00f7;
    public static final int update_canceled = 0x7f0b00f9;
    public static final int update_current_version = 0x7f0b00fc;
    public static final int update_default_info = 0x7f0b00fd;
    public static final int update_downloading = 0x7f0b00f8;
    public static final int update_failed = 0x7f0b00fb;
    public static final int updated_at = 0x7f0b0159;
    public static final int updated_just_now = 0x7f0b015a;
    /**
     * The uppay result ids run success 0x7f0b0129, failed 0x7f0b012a and canceled 0x7f0b012b, the
     * reverse of their order in source.
     */
    public static final int uppay_canceled = 0x7f0b012b;
    public static final int uppay_failed = 0x7f0b012a;
    public static final int uppay_success = 0x7f0b0129;
    public static final int wenxin_notice = 0x7f0b009e;
    public static final int writeLoan_YLL = 0x7f0b0071;
    /**
     * The xlistview ids run header normal 0x7f0b014b, ready 0x7f0b014c, loading 0x7f0b014d and
     * last_time 0x7f0b014e, then footer normal 0x7f0b014f and ready 0x7f0b0150; the footer entries
     * come first in source but hold the higher values.
     */
    public static final int xlistview_footer_hint_normal = 0x7f0b014f;
    public static final int xlistview_footer_hint_ready = 0x7f0b0150;
    public static final int xlistview_header_hint_loading = 0x7f0b014d;
    public static final int xlistview_header_hint_normal = 0x7f0b014b;
    public static final int xlistview_header_hint_ready = 0x7f0b014c;
    public static final int xlistview_header_last_time = 0x7f0b014e;
    public static final int xwservicedesc = 0x7f0b0168;
    public static final int zero = 0x7f0b000c;
    /**
     * zhanghudetailsearch at 0x7f0b00a1 sits between accountyuersearch at 0x7f0b00a0 and
     * jijinyuersearch at 0x7f0b00a2, with licaifenesearch at 0x7f0b00a3 after them, so the search
     * group is contiguous by value though spread across the list.
     */
    public static final int zhanghudetailsearch = 0x7f0b00a1;

}
