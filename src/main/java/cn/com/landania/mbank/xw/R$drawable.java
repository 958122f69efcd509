/*
 * Holds one int resource ID for each drawable name in the package, as public static final fields
 * of a single final class with no methods and no mutable state. Every value follows Android's
 * resource-ID layout. The top byte 0x7f marks the application package, the next byte 0x02 is
 * shared by all 570 fields and so marks one resource type, and the low 16 bits are the entry
 * index. These are the ints that Android APIs taking a drawable resource, such as
 * Resources.getDrawable or ImageView.setImageResource, expect. The indices cover 0x0000 to 0x0239
 * with no gaps or duplicates, though not entirely in declaration order.
 */
package cn.com.landania.mbank.xw;

/**
 * The class declares no constructor, so Java supplies an implicit public no-argument one; an
 * instance would carry nothing, because every member is static. Each field is a constant variable
 * under the Java language rules, so a class that reads, say, arrow gets 0x7f020009 copied into its
 * own code when that class is compiled. A changed number here therefore does not reach classes
 * built against the old value until they are rebuilt. The fields can also serve as case labels in
 * a switch.
 */
public final class R$drawable
{

	/**
	 * Entry index 0 gives 0x7f020000, which is 2130837504 in decimal. Because the high bit is
	 * clear, every value in this class is a positive int, and none is 0, the value Android's
	 * Resources.ID_NULL uses for no resource. From here down to th_not_selected, the index equals
	 * the field's position in the list counted from zero, so add_menu_01 is 1 and adress_cell is
	 * 5.
	 */
	public static final int add_checked = 0x7f020000;

	public static final int add_menu_01 = 0x7f020001;

	public static final int add_menu_bg = 0x7f020002;

	public static final int add_next = 0x7f020003;

	/**
	 * IDs in this run follow the alphabetical order of the names, so same-stem fields need not be
	 * adjacent. add_checked is 0x7f020000 while add_not_checked is 0x7f020004, with three add_
	 * entries between them, so code needing both must name both fields rather than derive one from
	 * the other by an offset.
	 */
	public static final int add_not_checked = 0x7f020004;

	public static final int adress_cell = 0x7f020005;

	/**
	 * Similar-looking names are spread across the whole range: america is 0x7f020006, australia
	 * 0x7f02000c, canada 0x7f020035, japan 0x7f0201f3 and switzerland 0x7f0201b1. No arithmetic
	 * relates them, so any table keyed on these names needs an explicit entry per field.
	 */
	public static final int america = 0x7f020006;

	public static final int anzac = 0x7f020007;

	public static final int app_list_corner_shape = 0x7f020008;

	public static final int arrow = 0x7f020009;

	public static final int atm = 0x7f02000a;

	public static final int atm_query_btn_bg = 0x7f02000b;

	public static final int australia = 0x7f02000c;

	public static final int black_line = 0x7f02000d;

	public static final int blackbackground = 0x7f02000e;

	public static final int blackbg_xml = 0x7f02000f;

	public static final int blue_line = 0x7f020010;

	public static final int bluedot = 0x7f020011;

	public static final int bottom_bar_lin = 0x7f020012;

	public static final int bottom_long = 0x7f020013;

	/**
	 * The nine bottombar_ names that have a _normal variant each sit directly before it, at plus
	 * one, from bottombar_code 0x7f020014 and bottombar_code_normal 0x7f020015 through
	 * bottombar_xw_qrcode_normal 0x7f020026. bottombar_img at 0x7f020016 has no _normal field and
	 * breaks the stride between the first and second pairs, so no fixed step links consecutive
	 * base names.
	 */
	public static final int bottombar_code = 0x7f020014;

	public static final int bottombar_code_normal = 0x7f020015;

	public static final int bottombar_img = 0x7f020016;

	public static final int bottombar_life = 0x7f020017;

	public static final int bottombar_life_normal = 0x7f020018;

	public static final int bottombar_mbank = 0x7f020019;

	public static final int bottombar_mbank_normal = 0x7f02001a;

	public static final int bottombar_minsheng = 0x7f02001b;

	public static final int bottombar_minsheng_normal = 0x7f02001c;

	public static final int bottombar_more = 0x7f02001d;

	public static final int bottombar_more_normal = 0x7f02001e;

	public static final int bottombar_xw_finace = 0x7f02001f;

	public static final int bottombar_xw_finace_normal = 0x7f020020;

	public static final int bottombar_xw_life = 0x7f020021;

	public static final int bottombar_xw_life_normal = 0x7f020022;

	public static final int bottombar_xw_more = 0x7f020023;

	public static final int bottombar_xw_more_normal = 0x7f020024;

	public static final int bottombar_xw_qrcode = 0x7f020025;

	public static final int bottombar_xw_qrcode_normal = 0x7f020026;

	/**
	 * The btn_pop_menu variants do not pair up by offset. _n is 0x7f02002a and _s 0x7f02002b, but
	 * the cancel pair falls between the plain name and them, at 0x7f020028 and 0x7f020029, because
	 * of alphabetical order.
	 */
	public static final int btn_pop_menu = 0x7f020027;

	public static final int btn_pop_menu_cancel = 0x7f020028;

	public static final int btn_pop_menu_cancel_n = 0x7f020029;

	public static final int btn_pop_menu_n = 0x7f02002a;

	public static final int btn_pop_menu_s = 0x7f02002b;

	public static final int business_travel_flight = 0x7f02002c;

	public static final int business_travel_train = 0x7f02002d;

	public static final int button03 = 0x7f02002e;

	public static final int button_code_result = 0x7f02002f;

	public static final int button_code_result2 = 0x7f020030;

	public static final int button_narrow_black = 0x7f020031;

	public static final int call_phone_src = 0x7f020032;

	public static final int callphone = 0x7f020033;

	public static final int callphone_grey = 0x7f020034;

	public static final int canada = 0x7f020035;

	/**
	 * The fourteen cc_image_NN fields are consecutive, from 0x7f020036 for 01 to 0x7f020043 for
	 * 14, so the ID is cc_image_01 plus NN minus one. For NN = 14 that is 0x36 + 13 = 0x43. The
	 * next value, 0x7f020044, is cc_image_above, so an offset of 14 or more lands on a different
	 * drawable instead of failing.
	 */
	public static final int cc_image_01 = 0x7f020036;

	public static final int cc_image_02 = 0x7f020037;

	public static final int cc_image_03 = 0x7f020038;

	public static final int cc_image_04 = 0x7f020039;

	public static final int cc_image_05 = 0x7f02003a;

	public static final int cc_image_06 = 0x7f02003b;

	public static final int cc_image_07 = 0x7f02003c;

	public static final int cc_image_08 = 0x7f02003d;

	public static final int cc_image_09 = 0x7f02003e;

	public static final int cc_image_10 = 0x7f02003f;

	public static final int cc_image_11 = 0x7f020040;

	public static final int cc_image_12 = 0x7f020041;

	public static final int cc_image_13 = 0x7f020042;

	public static final int cc_image_14 = 0x7f020043;

	public static final int cc_image_above = 0x7f020044;

	/**
	 * cc_introduce01 to cc_introduce04 are also consecutive, 0x7f020045 to 0x7f020048, directly
	 * after cc_image_above. Stepping one past cc_introduce04 reaches checkbox at 0x7f020049.
	 */
	public static final int cc_introduce01 = 0x7f020045;

	public static final int cc_introduce02 = 0x7f020046;

	public static final int cc_introduce03 = 0x7f020047;

	public static final int cc_introduce04 = 0x7f020048;

	public static final int checkbox = 0x7f020049;

	public static final int checkbox_empty = 0x7f02004a;

	public static final int checkbox_selector = 0x7f02004b;

	public static final int choujiang_image = 0x7f02004c;

	public static final int cm_anquantishi1 = 0x7f02004d;

	public static final int cm_apppingjia = 0x7f02004e;

	public static final int cm_bottom_line_contact = 0x7f02004f;

	public static final int cm_daikuanshenqing = 0x7f020050;

	public static final int cm_defaut_img = 0x7f020051;

	public static final int cm_dianzhan = 0x7f020052;

	public static final int cm_dididache = 0x7f020053;

	public static final int cm_duolabao = 0x7f020054;

	public static final int cm_erweimafukuan = 0x7f020055;

	public static final int cm_erweimashoukuan = 0x7f020056;

	public static final int cm_erweimazhanghuguanli = 0x7f020057;

	public static final int cm_feijinrongfuwu = 0x7f020058;

	public static final int cm_gengduo = 0x7f020059;

	public static final int cm_gerenshezhi = 0x7f02005a;

	public static final int cm_gouwu = 0x7f02005b;

	public static final int cm_guanyuwomen = 0x7f02005c;

	public static final int cm_hotsearch = 0x7f02005d;

	public static final int cm_huacai = 0x7f02005e;

	public static final int cm_huacaiticket = 0x7f02005f;

	public static final int cm_jiaotongfakuan = 0x7f020060;

	public static final int cm_jiudian = 0x7f020061;

	public static final int cm_jiuge = 0x7f020062;

	public static final int cm_meishi = 0x7f020063;

	public static final int cm_minshenghuigou = 0x7f020064;

	public static final int cm_minshengwangzhan = 0x7f020065;

	public static final int cm_qichefuwu = 0x7f020066;

	public static final int cm_qunawang = 0x7f020067;

	public static final int cm_saomiaoerweima = 0x7f020068;

	public static final int cm_shangpinwang = 0x7f020069;

	public static final int cm_shenghuofuwu = 0x7f02006a;

	public static final int cm_shophouse = 0x7f02006b;

	public static final int cm_shouchang = 0x7f02006c;

	public static final int cm_thdefault = 0x7f02006d;

	public static final int cm_wodexinyongka = 0x7f02006e;

	public static final int cm_woyaobanka1 = 0x7f02006f;

	public static final int cm_xiala = 0x7f020070;

	public static final int cm_xianjinyuyue = 0x7f020071;

	public static final int cm_xinyongkachaxun = 0x7f020072;

	public static final int cm_xinyongkajihuo = 0x7f020073;

	public static final int cm_xiuxianyule = 0x7f020074;

	public static final int cm_yanzhengerweima = 0x7f020075;

	public static final int cm_yinqizhuanzhuang = 0x7f020076;

	public static final int cm_yinshangzhitongche = 0x7f020077;

	public static final int cm_youhuijuan = 0x7f020078;

	public static final int cm_yundong = 0x7f020079;

	public static final int cm_zhifubao = 0x7f02007a;

	public static final int cm_zhuanchejie = 0x7f02007b;

	public static final int cm_zhuanchesong = 0x7f02007c;

	public static final int cm_zhuanchezu = 0x7f02007d;

	public static final int cmbc_hce_nfc = 0x7f02007e;

	public static final int cmbc_life_city_113 = 0x7f02007f;

	public static final int cmbc_tab1_bg = 0x7f020080;

	public static final int cmbc_xw_hce = 0x7f020081;

	public static final int cmbcecash_query_check_in = 0x7f020082;

	public static final int cmbcecash_query_disable = 0x7f020083;

	public static final int cmbcecash_query_exchangefail = 0x7f020084;

	public static final int cmbcecash_query_exchangesuccess = 0x7f020085;

	public static final int cmbcecash_query_outofdate = 0x7f020086;

	public static final int cmbcncmenu_mingszxun = 0x7f020087;

	public static final int cmbcncmenu_tuisongshezhi = 0x7f020088;

	public static final int cmbcncmenu_zaixiankefu = 0x7f020089;

	public static final int cmbcncmessagedefaulticon = 0x7f02008a;

	public static final int cmbcncmessgeicon_jierizhufu = 0x7f02008b;

	public static final int cmbcncmessgeicon_shoujihaozz = 0x7f02008c;

	public static final int cmbcncmessgeicon_srizhufu = 0x7f02008d;

	public static final int cmbcncmessgeicon_xincpjies = 0x7f02008e;

	public static final int cmbcncmessgeicon_yhanggonggao = 0x7f02008f;

	public static final int cmbcncmessgeicon_youhuikuaixun = 0x7f020090;

	public static final int cmbcncmessgeicon_zhudongshoukuan = 0x7f020091;

	public static final int collect_default = 0x7f020092;

	public static final int collect_pressed = 0x7f020093;

	public static final int contactus_bg_center = 0x7f020094;

	public static final int context_keyboder_bg = 0x7f020095;

	public static final int custom_picker_bottom = 0x7f020096;

	public static final int custom_picker_middle = 0x7f020097;

	public static final int custom_picker_top = 0x7f020098;

	public static final int daikuanbg = 0x7f020099;

	public static final int daywin = 0x7f02009a;

	/**
	 * No default_1000000014 exists, so the numeric suffix does not map linearly onto the ID.
	 * Suffixes 11, 12 and 13 are 0x7f02009b to 0x7f02009d, but 15 is 0x7f02009e, one past 13
	 * rather than two. Adding the suffix difference to default_1000000011 would give 0x7f02009f
	 * for 15, which is default_avatar.
	 */
	public static final int default_1000000011 = 0x7f02009b;

	public static final int default_1000000012 = 0x7f02009c;

	public static final int default_1000000013 = 0x7f02009d;

	public static final int default_1000000015 = 0x7f02009e;

	public static final int default_avatar = 0x7f02009f;

	public static final int default_badge = 0x7f0200a0;

	public static final int default_bg = 0x7f0200a1;

	public static final int default_weather = 0x7f0200a2;

	public static final int del_key_enable = 0x7f0200a3;

	public static final int del_key_pressed = 0x7f0200a4;

	public static final int del_pic = 0x7f0200a5;

	public static final int delete_round = 0x7f0200a6;

	public static final int dial = 0x7f0200a7;

	public static final int dial_white = 0x7f0200a8;

	/**
	 * The five digital_keyboard_*_state fields are consecutive, 0x7f0200a9 to 0x7f0200ad, ordered
	 * del, mid, point, right, sub. The same-named *_key_enable and *_key_pressed pairs are spread
	 * elsewhere: del at 0x7f0200a3/a4, mid at 0x7f020128/29, point at 0x7f02015e/5f, right at
	 * 0x7f02017e/7f and sub at 0x7f0201ae/af. In each pair, pressed is enable plus one.
	 */
	public static final int digital_keyboard_delkey_state = 0x7f0200a9;

	public static final int digital_keyboard_midkey_state = 0x7f0200aa;

	public static final int digital_keyboard_pointkey_state = 0x7f0200ab;

	public static final int digital_keyboard_rightkey_state = 0x7f0200ac;

	public static final int digital_keyboard_subkey_state = 0x7f0200ad;

	public static final int divide = 0x7f0200ae;

	public static final int duanxin = 0x7f0200af;

	public static final int ecahs_collection_qrhig = 0x7f0200b0;

	public static final int ecahs_collection_qrnor = 0x7f0200b1;

	public static final int ecash_created_qrhig = 0x7f0200b2;

	public static final int ecash_created_qrnor = 0x7f0200b3;

	public static final int ecriskcancle_btn = 0x7f0200b4;

	public static final int edit_bg = 0x7f0200b5;

	public static final int erweima_logo = 0x7f0200b6;

	public static final int eshop001 = 0x7f0200b7;

	public static final int eshop_duolabao = 0x7f0200b8;

	public static final int eshop_gaoerfu = 0x7f0200b9;

	public static final int eshop_gengduofenlei = 0x7f0200ba;

	public static final int eshop_loading = 0x7f0200bb;

	public static final int eshop_mapflag = 0x7f0200bc;

	public static final int eshop_meishi = 0x7f0200bd;

	public static final int eshop_merchan_address = 0x7f0200be;

	public static final int eshop_merchan_collect = 0x7f0200bf;

	public static final int eshop_merchan_collect_done = 0x7f0200c0;

	public static final int eshop_merchan_phone = 0x7f0200c1;

	public static final int eshop_merchan_right = 0x7f0200c2;

	public static final int eshop_merchant_more_bg = 0x7f0200c3;

	public static final int eshop_merchant_more_down = 0x7f0200c4;

	public static final int eshop_merchant_more_down_foot = 0x7f0200c5;

	public static final int eshop_merchant_more_up = 0x7f0200c6;

	public static final int eshop_minshenghuigou = 0x7f0200c7;

	public static final int eshop_more_beauty = 0x7f0200c8;

	public static final int eshop_more_entertainment = 0x7f0200c9;

	public static final int eshop_more_food = 0x7f0200ca;

	public static final int eshop_more_lifeservices = 0x7f0200cb;

	public static final int eshop_more_marry = 0x7f0200cc;

	public static final int eshop_more_shopping = 0x7f0200cd;

	public static final int eshop_more_sports = 0x7f0200ce;

	public static final int eshop_more_transparent = 0x7f0200cf;

	public static final int eshop_more_wineshop = 0x7f0200d0;

	public static final int eshop_shape_four_corner = 0x7f0200d1;

	public static final int eshop_wodeshoucang = 0x7f0200d2;

	public static final int eshop_xiuxianyule = 0x7f0200d3;

	public static final int eshop_youhuiquan = 0x7f0200d4;

	public static final int expand_collapse = 0x7f0200d5;

	public static final int flag_img = 0x7f0200d6;

	public static final int food_rating_bar_full = 0x7f0200d7;

	public static final int fuzhilianjie = 0x7f0200d8;

	public static final int gerenxinxi2x = 0x7f0200d9;

	public static final int go_back_btn = 0x7f0200da;

	public static final int go_back_btn_n = 0x7f0200db;

	public static final int go_back_btn_s = 0x7f0200dc;

	public static final int gouxuan2 = 0x7f0200dd;

	public static final int guanggao01 = 0x7f0200de;

	public static final int guanggao02 = 0x7f0200df;

	public static final int guanggao03 = 0x7f0200e0;

	public static final int hallpic = 0x7f0200e1;

	public static final int hce_pay = 0x7f0200e2;

	public static final int help = 0x7f0200e3;

	public static final int hight_yellow_btn = 0x7f0200e4;

	public static final int hongk = 0x7f0200e5;

	public static final int hui_life_bg = 0x7f0200e6;

	/**
	 * The eight ic_change_skin_ fields run consecutively from 0x7f0200e7 to 0x7f0200ee in
	 * alphabetical order of their suffixes. ic_skin_settings follows at 0x7f0200ef but does not
	 * share the prefix.
	 */
	public static final int ic_change_skin_default_skin = 0x7f0200e7;

	public static final int ic_change_skin_download = 0x7f0200e8;

	public static final int ic_change_skin_empty = 0x7f0200e9;

	public static final int ic_change_skin_error = 0x7f0200ea;

	public static final int ic_change_skin_item_bg = 0x7f0200eb;

	public static final int ic_change_skin_new = 0x7f0200ec;

	public static final int ic_change_skin_progressbar = 0x7f0200ed;

	public static final int ic_change_skin_using = 0x7f0200ee;

	public static final int ic_skin_settings = 0x7f0200ef;

	public static final int ic_star = 0x7f0200f0;

	public static final int icon = 0x7f0200f1;

	public static final int icon2 = 0x7f0200f2;

	public static final int japan = 0x7f0200f3;

	public static final int kakalib_scan_ray = 0x7f0200f4;

	public static final int keyboard_edittext_bg = 0x7f0200f5;

	public static final int keyboardbackground = 0x7f0200f6;

	public static final int keyboardclear = 0x7f0200f7;

	public static final int keyboardclearhighlight = 0x7f0200f8;

	public static final int keyboardclearnormal = 0x7f0200f9;

	public static final int keyboardok = 0x7f0200fa;

	public static final int keyboardokhighlight = 0x7f0200fb;

	public static final int keyboardoknormal = 0x7f0200fc;

	public static final int layout_bg = 0x7f0200fd;

	public static final int list_view_bottom = 0x7f0200fe;

	public static final int list_view_center = 0x7f0200ff;

	public static final int list_view_single = 0x7f020100;

	public static final int list_view_top = 0x7f020101;

	public static final int listitem_divide = 0x7f020102;

	public static final int login_btn_submit = 0x7f020103;

	public static final int login_code = 0x7f020104;

	public static final int login_form_bg = 0x7f020105;

	public static final int login_from_cardno = 0x7f020106;

	public static final int login_from_pwd = 0x7f020107;

	public static final int long_yellow_btn = 0x7f020108;

	/**
	 * In the main_bar group, each pressed ID is its normal ID plus one, and each bar's normal ID
	 * is the previous bar's plus two. So barN_normal = 0x7f020109 + 2·(N−1), and N = 4 gives
	 * 0x7f02010f. The rule stops at bar 4: one more step, 0x7f020111, is main_bar_bg_02.
	 */
	public static final int main_bar1_normal = 0x7f020109;

	public static final int main_bar1_pressed = 0x7f02010a;

	public static final int main_bar2_normal = 0x7f02010b;

	public static final int main_bar2_pressed = 0x7f02010c;

	public static final int main_bar3_normal = 0x7f02010d;

	public static final int main_bar3_pressed = 0x7f02010e;

	public static final int main_bar4_normal = 0x7f02010f;

	public static final int main_bar4_pressed = 0x7f020110;

	public static final int main_bar_bg_02 = 0x7f020111;

	public static final int main_bar_twocode_ = 0x7f020112;

	public static final int main_menu_bg = 0x7f020113;

	public static final int main_msg = 0x7f020114;

	public static final int main_update_btn = 0x7f020115;

	public static final int marker_blue = 0x7f020116;

	public static final int marker_red = 0x7f020117;

	/**
	 * Four of the five mbank_bg_ stems (center, down, single, up) come as a plain, _nor and _sel
	 * triple at three consecutive IDs. mbank_bg_node at 0x7f02011e has no variants and sits
	 * between down and single, so single starts at 0x7f02011f and up at 0x7f020122, not at a fixed
	 * stride from center.
	 */
	public static final int mbank_bg_center = 0x7f020118;

	public static final int mbank_bg_center_nor = 0x7f020119;

	public static final int mbank_bg_center_sel = 0x7f02011a;

	public static final int mbank_bg_down = 0x7f02011b;

	public static final int mbank_bg_down_nor = 0x7f02011c;

	public static final int mbank_bg_down_sel = 0x7f02011d;

	public static final int mbank_bg_node = 0x7f02011e;

	public static final int mbank_bg_single = 0x7f02011f;

	public static final int mbank_bg_single_nor = 0x7f020120;

	public static final int mbank_bg_single_sel = 0x7f020121;

	public static final int mbank_bg_up = 0x7f020122;

	public static final int mbank_bg_up_nor = 0x7f020123;

	public static final int mbank_bg_up_sel = 0x7f020124;

	public static final int mbank_notice_bg = 0x7f020125;

	public static final int mbank_notice_delete = 0x7f020126;

	public static final int mbank_vi_image = 0x7f020127;

	public static final int mid_key_enable = 0x7f020128;

	public static final int mid_key_pressed = 0x7f020129;

	public static final int mm_listitem = 0x7f02012a;

	public static final int mm_listitem_pressed = 0x7f02012b;

	public static final int mm_listitem_simple = 0x7f02012c;

	public static final int morefunction_ck = 0x7f02012d;

	public static final int msg_gridview_default = 0x7f02012e;

	public static final int msg_kefu = 0x7f02012f;

	public static final int msg_line = 0x7f020130;

	public static final int msg_little_tip = 0x7f020131;

	public static final int msg_location = 0x7f020132;

	public static final int msg_redflag = 0x7f020133;

	public static final int msg_tip = 0x7f020134;

	public static final int mssage = 0x7f020135;

	public static final int native001 = 0x7f020136;

	public static final int navigation = 0x7f020137;

	public static final int navigation_bg = 0x7f020138;

	public static final int next_btn = 0x7f020139;

	public static final int next_nor = 0x7f02013a;

	public static final int next_sel = 0x7f02013b;

	public static final int nfc_03 = 0x7f02013c;

	public static final int nfc_bg = 0x7f02013d;

	public static final int nfc_card = 0x7f02013e;

	public static final int nfc_phone = 0x7f02013f;

	public static final int node_refresh_bg_selector = 0x7f020140;

	public static final int node_reservequeue_tabsbg1 = 0x7f020141;

	public static final int node_reservequeue_tabsbg2 = 0x7f020142;

	public static final int notifacation = 0x7f020143;

	public static final int onclick = 0x7f020144;

	public static final int onclick_03 = 0x7f020145;

	public static final int onclick_coder_result_bt = 0x7f020146;

	public static final int onlick_verify = 0x7f020147;

	public static final int otherdot = 0x7f020148;

	public static final int password_bg = 0x7f020149;

	public static final int pb_ad_0s = 0x7f02014a;

	public static final int pb_downloading = 0x7f02014b;

	public static final int pb_fei_jr_n = 0x7f02014c;

	public static final int pb_fei_jr_s = 0x7f02014d;

	public static final int pb_finance = 0x7f02014e;

	public static final int pb_finance_non = 0x7f02014f;

	public static final int pb_jr_n = 0x7f020150;

	public static final int pb_jr_s = 0x7f020151;

	/**
	 * pb_menu_1 through pb_menu_8 occupy 0x7f020152 to 0x7f020159, so pb_menu_N = 0x7f020151 + N
	 * for N from 1 to 8. N = 9 would give 0x7f02015a, which is pengyouquan, and N = 0 would give
	 * pb_jr_s.
	 */
	public static final int pb_menu_1 = 0x7f020152;

	public static final int pb_menu_2 = 0x7f020153;

	public static final int pb_menu_3 = 0x7f020154;

	public static final int pb_menu_4 = 0x7f020155;

	public static final int pb_menu_5 = 0x7f020156;

	public static final int pb_menu_6 = 0x7f020157;

	public static final int pb_menu_7 = 0x7f020158;

	public static final int pb_menu_8 = 0x7f020159;

	public static final int pengyouquan = 0x7f02015a;

	public static final int pm_liang = 0x7f02015b;

	public static final int pm_other = 0x7f02015c;

	public static final int pm_you = 0x7f02015d;

	public static final int point_key_enable = 0x7f02015e;

	public static final int point_key_pressed = 0x7f02015f;

	/**
	 * private_N = 0x7f02015f + N holds for N from 1 to 8, ending at 0x7f020167. N = 9 would give
	 * 0x7f020168, private_background_feijin, so the count of eight is the bound for any offset
	 * lookup.
	 */
	public static final int private_1 = 0x7f020160;

	public static final int private_2 = 0x7f020161;

	public static final int private_3 = 0x7f020162;

	public static final int private_4 = 0x7f020163;

	public static final int private_5 = 0x7f020164;

	public static final int private_6 = 0x7f020165;

	public static final int private_7 = 0x7f020166;

	public static final int private_8 = 0x7f020167;

	public static final int private_background_feijin = 0x7f020168;

	public static final int private_bankground = 0x7f020169;

	public static final int private_main_bottom = 0x7f02016a;

	/**
	 * The private_ selection fields are not paired by offset. private_not_selected and
	 * private_not_selected1 are 0x7f02016b and 0x7f02016c, while private_select and
	 * private_select1 are 0x7f02016d and 0x7f02016e, so each variant is named separately.
	 */
	public static final int private_not_selected = 0x7f02016b;

	public static final int private_not_selected1 = 0x7f02016c;

	public static final int private_select = 0x7f02016d;

	public static final int private_select1 = 0x7f02016e;

	public static final int public_good_donation = 0x7f02016f;

	public static final int pull_down_arrow = 0x7f020170;

	public static final int qingnianka = 0x7f020171;

	public static final int qqkongjian = 0x7f020172;

	public static final int qr_btn_bg = 0x7f020173;

	public static final int qr_img_src = 0x7f020174;

	public static final int qrcode_save = 0x7f020175;

	public static final int rating = 0x7f020176;

	public static final int rating_show = 0x7f020177;

	public static final int reddot = 0x7f020178;

	public static final int refresh = 0x7f020179;

	public static final int remote_recording_msg = 0x7f02017a;

	public static final int remote_recording_msg_run = 0x7f02017b;

	public static final int remote_recording_transition = 0x7f02017c;

	public static final int right_bg = 0x7f02017d;

	public static final int right_key_enable = 0x7f02017e;

	public static final int right_key_pressed = 0x7f02017f;

	public static final int right_narrow_black = 0x7f020180;

	public static final int right_narrow_blue = 0x7f020181;

	public static final int right_narrow_selector = 0x7f020182;

	public static final int right_shadow = 0x7f020183;

	public static final int safe_exit = 0x7f020184;

	public static final int safe_root_bg = 0x7f020185;

	public static final int safe_root_delet = 0x7f020186;

	public static final int safe_root_msg = 0x7f020187;

	public static final int say_rating_bg = 0x7f020188;

	public static final int say_rating_edit = 0x7f020189;

	public static final int say_rating_left = 0x7f02018a;

	public static final int say_rating_right = 0x7f02018b;

	public static final int search_bg = 0x7f02018c;

	public static final int search_edit = 0x7f02018d;

	public static final int search_his_menu = 0x7f02018e;

	public static final int search_img = 0x7f02018f;

	public static final int select_check_n = 0x7f020190;

	public static final int select_check_s = 0x7f020191;

	public static final int select_checkbox = 0x7f020192;

	public static final int select_next = 0x7f020193;

	public static final int selecttime = 0x7f020194;

	public static final int send_msg = 0x7f020195;

	public static final int shadow = 0x7f020196;

	public static final int shape_bg_listview = 0x7f020197;

	public static final int shape_bottom_corner_no_top_line = 0x7f020198;

	public static final int shape_four_corner = 0x7f020199;

	public static final int shape_top_corner_no_bottom_line = 0x7f02019a;

	public static final int share_press_select = 0x7f02019b;

	public static final int sharebackground = 0x7f02019c;

	public static final int shequ = 0x7f02019d;

	public static final int singapore = 0x7f02019e;

	public static final int sliding_code = 0x7f02019f;

	public static final int sliding_delete = 0x7f0201a0;

	public static final int sliding_login = 0x7f0201a1;

	public static final int sliding_login_edtext = 0x7f0201a2;

	public static final int sliding_password = 0x7f0201a3;

	public static final int sliding_register = 0x7f0201a4;

	public static final int sm_account_search = 0x7f0201a5;

	public static final int sm_chuxu_service = 0x7f0201a6;

	public static final int sm_credit_card = 0x7f0201a7;

	public static final int sm_daikuan_service = 0x7f0201a8;

	public static final int sm_qianyue_meaneger = 0x7f0201a9;

	public static final int sm_zhuangzhang = 0x7f0201aa;

	public static final int sousuo_bg = 0x7f0201ab;

	public static final int sousuobtn = 0x7f0201ac;

	public static final int sousuokuang = 0x7f0201ad;

	public static final int sub_key_enable = 0x7f0201ae;

	public static final int sub_key_pressed = 0x7f0201af;

	public static final int suguo_card = 0x7f0201b0;

	public static final int switzerland = 0x7f0201b1;

	public static final int sym_keyboard_search = 0x7f0201b2;

	public static final int table_row_first = 0x7f0201b3;

	public static final int table_row_first9 = 0x7f0201b4;

	public static final int table_row_first_calculate = 0x7f0201b5;

	public static final int table_row_last = 0x7f0201b6;

	public static final int table_row_last9 = 0x7f0201b7;

	public static final int tengxunweibo = 0x7f0201b8;

	/**
	 * This is the last entry whose index equals its position in the list: th_not_selected is field
	 * 441 counted from zero, and its index 0x1b9 is 441. The nine ths_ fields that follow take
	 * numbers after every other entry, so from tianjia onward the index is the position minus
	 * nine.
	 */
	public static final int th_not_selected = 0x7f0201b9;

	/**
	 * The nine ths_ fields take indices 0x231 to 0x239, above zx_code_line at 0x7f020230, and
	 * their numbers do not follow declaration order. ths_red is lowest at 0x7f020231, then
	 * ths_blue, ths_green and ths_yellow at 0x232 to 0x234, and ths_table_cell_focus, _press and
	 * _normally at 0x235 to 0x237. ths_news_color is 0x238 and ths_listview_divider_color 0x239.
	 * Anything ranging over these fields must go by value, not by source order.
	 */
	public static final int ths_blue = 0x7f020232;

	public static final int ths_green = 0x7f020233;

	public static final int ths_listview_divider_color = 0x7f020239;

	public static final int ths_news_color = 0x7f020238;

	public static final int ths_red = 0x7f020231;

	public static final int ths_table_cell_focus = 0x7f020235;

	public static final int ths_table_cell_normally = 0x7f020237;

	public static final int ths_table_cell_press = 0x7f020236;

	public static final int ths_yellow = 0x7f020234;

	/**
	 * Numbering resumes directly after th_not_selected, with tianjia at 0x7f0201ba, one past
	 * 0x7f0201b9, as if the ths_ block were absent. The two runs together cover every index from 0
	 * to 0x239 exactly once: 561 in the main run and nine in the ths_ block, 570 fields in all.
	 */
	public static final int tianjia = 0x7f0201ba;

	/**
	 * timepicker_down_ and timepicker_up_ each have the same six suffixes in the same order, so an
	 * up ID is the same-suffix down ID plus 11. For example, down_normal 0x7f0201be pairs with
	 * up_normal 0x7f0201c9. The timepicker_input_ set between them has only five fields, with no
	 * _btn and no _disabled_focused, so that offset does not carry over to input.
	 */
	public static final int timepicker_down_btn = 0x7f0201bb;

	public static final int timepicker_down_disabled = 0x7f0201bc;

	public static final int timepicker_down_disabled_focused = 0x7f0201bd;

	public static final int timepicker_down_normal = 0x7f0201be;

	public static final int timepicker_down_pressed = 0x7f0201bf;

	public static final int timepicker_down_selected = 0x7f0201c0;

	public static final int timepicker_input = 0x7f0201c1;

	public static final int timepicker_input_disabled = 0x7f0201c2;

	public static final int timepicker_input_normal = 0x7f0201c3;

	public static final int timepicker_input_pressed = 0x7f0201c4;

	public static final int timepicker_input_selected = 0x7f0201c5;

	public static final int timepicker_up_btn = 0x7f0201c6;

	public static final int timepicker_up_disabled = 0x7f0201c7;

	public static final int timepicker_up_disabled_focused = 0x7f0201c8;

	public static final int timepicker_up_normal = 0x7f0201c9;

	public static final int timepicker_up_pressed = 0x7f0201ca;

	public static final int timepicker_up_selected = 0x7f0201cb;

	public static final int title_bg = 0x7f0201cc;

	public static final int title_btn = 0x7f0201cd;

	public static final int tk_pic_bg = 0x7f0201ce;

	public static final int tk_pic_click = 0x7f0201cf;

	public static final int two_code_background = 0x7f0201d0;

	public static final int two_code_btn = 0x7f0201d1;

	public static final int two_dimension_code = 0x7f0201d2;

	public static final int twodimensioncode_light = 0x7f0201d3;

	public static final int twodimensioncode_mainmenu_gather_click = 0x7f0201d4;

	public static final int twodimensioncode_mainmenu_payment_click = 0x7f0201d5;

	public static final int twodimentioncode_menubackground = 0x7f0201d6;

	public static final int union_pay = 0x7f0201d7;

	/**
	 * update1 to update3 are consecutive, 0x7f0201d8 to 0x7f0201da. The next ID, 0x7f0201db, is
	 * user_set_btn, so a fourth step by offset reaches an unrelated drawable rather than failing.
	 */
	public static final int update1 = 0x7f0201d8;

	public static final int update2 = 0x7f0201d9;

	public static final int update3 = 0x7f0201da;

	public static final int user_set_btn = 0x7f0201db;

	public static final int vertical_line = 0x7f0201dc;

	public static final int verticalbar = 0x7f0201dd;

	public static final int viewfinderview_line = 0x7f0201de;

	public static final int wangdian_la = 0x7f0201df;

	public static final int wangdian_lay = 0x7f0201e0;

	public static final int wangdian_lays = 0x7f0201e1;

	public static final int wangdian_press_select = 0x7f0201e2;

	public static final int wangdian_update = 0x7f0201e3;

	/**
	 * weather_day_00 to weather_day_31 are 32 consecutive IDs, so for a suffix n from 0 to 31 the
	 * ID is 0x7f0201e4 + n; n = 31 gives 0x1e4 + 0x1f = 0x203. No suffixes 32 to 52 exist, so n =
	 * 32 would reach weather_day_53 and n = 33 weather_night_00.
	 */
	public static final int weather_day_00 = 0x7f0201e4;

	public static final int weather_day_01 = 0x7f0201e5;

	public static final int weather_day_02 = 0x7f0201e6;

	public static final int weather_day_03 = 0x7f0201e7;

	public static final int weather_day_04 = 0x7f0201e8;

	public static final int weather_day_05 = 0x7f0201e9;

	public static final int weather_day_06 = 0x7f0201ea;

	public static final int weather_day_07 = 0x7f0201eb;

	public static final int weather_day_08 = 0x7f0201ec;

	public static final int weather_day_09 = 0x7f0201ed;

	public static final int weather_day_10 = 0x7f0201ee;

	public static final int weather_day_11 = 0x7f0201ef;

	public static final int weather_day_12 = 0x7f0201f0;

	public static final int weather_day_13 = 0x7f0201f1;

	public static final int weather_day_14 = 0x7f0201f2;

	public static final int weather_day_15 = 0x7f0201f3;

	public static final int weather_day_16 = 0x7f0201f4;

	public static final int weather_day_17 = 0x7f0201f5;

	public static final int weather_day_18 = 0x7f0201f6;

	public static final int weather_day_19 = 0x7f0201f7;

	public static final int weather_day_20 = 0x7f0201f8;

	public static final int weather_day_21 = 0x7f0201f9;

	public static final int weather_day_22 = 0x7f0201fa;

	public static final int weather_day_23 = 0x7f0201fb;

	public static final int weather_day_24 = 0x7f0201fc;

	public static final int weather_day_25 = 0x7f0201fd;

	public static final int weather_day_26 = 0x7f0201fe;

	public static final int weather_day_27 = 0x7f0201ff;

	public static final int weather_day_28 = 0x7f020200;

	public static final int weather_day_29 = 0x7f020201;

	public static final int weather_day_30 = 0x7f020202;

	public static final int weather_day_31 = 0x7f020203;

	/**
	 * weather_day_53 directly follows weather_day_31 at 0x7f020204, so the +n rule cannot reach
	 * it: 0x7f0201e4 + 53 is 0x7f020219, which is weather_night_20. Code handling suffix 53 has to
	 * name this field.
	 */
	public static final int weather_day_53 = 0x7f020204;

	/**
	 * The night set has the same 33 suffixes in the same order, starting at 0x7f020205, so each
	 * night ID is the same-suffix day ID plus 0x21, which is 33. weather_day_07 at 0x7f0201eb maps
	 * to weather_night_07 at 0x7f02020c, and weather_day_53 at 0x7f020204 maps to weather_night_53
	 * at 0x7f020225.
	 */
	public static final int weather_night_00 = 0x7f020205;

	public static final int weather_night_01 = 0x7f020206;

	public static final int weather_night_02 = 0x7f020207;

	public static final int weather_night_03 = 0x7f020208;

	public static final int weather_night_04 = 0x7f020209;

	public static final int weather_night_05 = 0x7f02020a;

	public static final int weather_night_06 = 0x7f02020b;

	public static final int weather_night_07 = 0x7f02020c;

	public static final int weather_night_08 = 0x7f02020d;

	public static final int weather_night_09 = 0x7f02020e;

	public static final int weather_night_10 = 0x7f02020f;

	public static final int weather_night_11 = 0x7f020210;

	public static final int weather_night_12 = 0x7f020211;

	public static final int weather_night_13 = 0x7f020212;

	public static final int weather_night_14 = 0x7f020213;

	public static final int weather_night_15 = 0x7f020214;

	public static final int weather_night_16 = 0x7f020215;

	public static final int weather_night_17 = 0x7f020216;

	public static final int weather_night_18 = 0x7f020217;

	public static final int weather_night_19 = 0x7f020218;

	public static final int weather_night_20 = 0x7f020219;

	public static final int weather_night_21 = 0x7f02021a;

	public static final int weather_night_22 = 0x7f02021b;

	public static final int weather_night_23 = 0x7f02021c;

	public static final int weather_night_24 = 0x7f02021d;

	public static final int weather_night_25 = 0x7f02021e;

	public static final int weather_night_26 = 0x7f02021f;

	public static final int weather_night_27 = 0x7f020220;

	public static final int weather_night_28 = 0x7f020221;

	public static final int weather_night_29 = 0x7f020222;

	public static final int weather_night_30 = 0x7f020223;

	public static final int weather_night_31 = 0x7f020224;

	/**
	 * weather_night_53 is the last weather_ field. The next index, 0x7f020226, is weixin, so any
	 * night offset past this set yields a valid but unrelated drawable ID and no error.
	 */
	public static final int weather_night_53 = 0x7f020225;

	public static final int weixin = 0x7f020226;

	public static final int wheel_bg = 0x7f020227;

	public static final int wheel_val = 0x7f020228;

	/**
	 * The four widget_keypad_digit fields run 0x7f020229 to 0x7f02022c: the plain name first, then
	 * _focused, _normal and _pressed in alphabetical order.
	 */
	public static final int widget_keypad_digit = 0x7f020229;

	public static final int widget_keypad_digit_focused = 0x7f02022a;

	public static final int widget_keypad_digit_normal = 0x7f02022b;

	public static final int widget_keypad_digit_pressed = 0x7f02022c;

	public static final int wodefuwu_backg = 0x7f02022d;

	public static final int xinlang = 0x7f02022e;

	public static final int xlistview_arrow = 0x7f02022f;

	/**
	 * zx_code_line is the last field but not the highest value. At 0x7f020230 it has index 560,
	 * while ths_listview_divider_color at 0x7f020239 holds the top index, 569. The full span of
	 * drawable IDs here is 0x7f020000 to 0x7f020239, not the values on the first and last lines.
	 */
	public static final int zx_code_line = 0x7f020230;
}
