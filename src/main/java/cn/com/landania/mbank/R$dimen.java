/*
 * Maps each named dimension to an int resource identifier, so code can refer to a size by name
 * instead of writing a literal. The class holds only public static final int constants, with no
 * methods or state. Every value here starts with 0x7f09, and the low byte tells the entries apart.
 * Callers pass one of these ids to Android's Resources lookup, such as getDimensionPixelSize, to
 * get the actual size, so the numbers are keys and not measurements.
 */
package cn.com.landania.mbank;

/** Dimension values, defined in resources.
  */
public final class R$dimen {
	
	/**
	 * Holds an id, not a margin in pixels: a caller that used 0x7f0900b1 directly as a width would
	 * get a huge nonsense size. Because the field is a static final int initialised with a
	 * constant, Java copies the value into each caller when that caller is compiled, so a caller
	 * built against an older value keeps using it until it is recompiled.
	 */
	public static final int activity_horizontal_margin = 0x7f0900b1;
	
	public static final int activity_vertical_margin = 0x7f0900b2;
	
	/**
	 * The before_login entries are not numbered in the order they are declared: btn1_hei is
	 * 0x...b8 while btn1_wid, declared later, is 0x...b7. Lookups go by value, so the order of the
	 * fields in the source carries no meaning and can be rearranged freely.
	 */
	public static final int before_login_btn1_hei = 0x7f0900b8;
	
	public static final int before_login_btn1_marT = 0x7f0900b9;
	
	public static final int before_login_btn1_wid = 0x7f0900b7;
	
	public static final int before_login_lin1_marT = 0x7f0900b4;
	
	public static final int before_login_lin1_widAndHei = 0x7f0900b3;
	
	public static final int before_login_lin2_hei = 0x7f0900b5;
	
	public static final int before_login_lin3_hei = 0x7f0900ba;
	
	public static final int before_login_lin3_marT = 0x7f0900bc;
	
	public static final int before_login_lin3_pad = 0x7f0900bd;
	
	public static final int before_login_lin4_widAndhei = 0x7f0900be;
	
	public static final int before_login_tex1_marT = 0x7f0900b6;
	
	public static final int bottom_hei = 0x7f0900d4;
	
	public static final int bottombutton_height = 0x7f0900a0;
	
	/**
	 * Callers write this exact field name, camel case included, so renaming it breaks every
	 * reference to it. The value 0x7f09001b falls in the low run of ids, just below the dialog
	 * group that begins at 0x...1c.
	 */
	public static final int calcFontSize = 0x7f09001b;
	
	public static final int candidate_font_height = 0x7f09009d;
	
	public static final int candidate_vertical_padding = 0x7f09009e;
	
	public static final int cc_introduce_hei = 0x7f0900d0;
	
	public static final int chartheadfield_height = 0x7f0900a1;
	
	public static final int common_bottom_hei = 0x7f0900c7;
	
	public static final int common_top_hei = 0x7f0900c6;
	
	public static final int contact_us_marL = 0x7f0900d3;
	
	public static final int contact_us_wid_hei = 0x7f0900d2;
	
	public static final int content_bottom_layout_height = 0x7f0900a3;
	
	public static final int dialog_bottom_margin = 0x7f09001f;
	
	public static final int dialog_btn_close_right_margin = 0x7f090020;
	
	public static final int dialog_btn_close_top_margin = 0x7f090021;
	
	/**
	 * The dialog margins form one run of consecutive ids even though they are declared out of
	 * order: left is 0x...1c, top 0x...1d, right 0x...1e and bottom 0x...1f. The close-button
	 * margins, the title logo margin and the title height continue the run up to 0x...23.
	 */
	public static final int dialog_left_margin = 0x7f09001c;
	
	public static final int dialog_right_margin = 0x7f09001e;
	
	public static final int dialog_title_height = 0x7f090023;
	
	public static final int dialog_title_logo_left_margin = 0x7f090022;
	
	public static final int dialog_top_margin = 0x7f09001d;
	
	/**
	 * The number in a dip name cannot be worked out from the id. dip0 is 0x...32 and dip10 is
	 * 0x...3c, so up to dip30 at 0x...50 the offset from 0x32 matches the name. dip35 is 0x...51
	 * rather than 0x32+35 = 0x...55, so code must always refer to a dip size by its field and
	 * never build the id by arithmetic.
	 */
	public static final int dip0 = 0x7f090032;
	
	public static final int dip1 = 0x7f090033;
	
	public static final int dip10 = 0x7f09003c;
	
	public static final int dip100 = 0x7f09005b;
	
	public static final int dip11 = 0x7f09003d;
	
	public static final int dip110 = 0x7f09005c;
	
	public static final int dip12 = 0x7f09003e;
	
	public static final int dip13 = 0x7f09003f;
	
	public static final int dip14 = 0x7f090040;
	
	public static final int dip15 = 0x7f090041;
	
	public static final int dip16 = 0x7f090042;
	
	public static final int dip17 = 0x7f090043;
	
	public static final int dip18 = 0x7f090044;
	
	public static final int dip19 = 0x7f090045;
	
	public static final int dip2 = 0x7f090034;
	
	public static final int dip20 = 0x7f090046;
	
	public static final int dip21 = 0x7f090047;
	
	public static final int dip22 = 0x7f090048;
	
	public static final int dip23 = 0x7f090049;
	
	public static final int dip24 = 0x7f09004a;
	
	public static final int dip25 = 0x7f09004b;
	
	public static final int dip26 = 0x7f09004c;
	
	public static final int dip27 = 0x7f09004d;
	
	public static final int dip28 = 0x7f09004e;
	
	public static final int dip29 = 0x7f09004f;
	
	public static final int dip3 = 0x7f090035;
	
	public static final int dip30 = 0x7f090050;
	
	public static final int dip35 = 0x7f090051;
	
	public static final int dip4 = 0x7f090036;
	
	public static final int dip40 = 0x7f090052;
	
	public static final int dip45 = 0x7f090053;
	
	public static final int dip5 = 0x7f090037;
	
	public static final int dip50 = 0x7f090054;
	
	public static final int dip55 = 0x7f090055;
	
	public static final int dip6 = 0x7f090038;
	
	public static final int dip60 = 0x7f090056;
	
	public static final int dip65 = 0x7f090057;
	
	public static final int dip7 = 0x7f090039;
	
	public static final int dip70 = 0x7f090058;
	
	public static final int dip8 = 0x7f09003a;
	
	public static final int dip80 = 0x7f090059;
	
	/**
	 * dip800 sits at 0x...6c, far past the rest of the dip run, which ends with dip110 at 0x...5c.
	 * It is the largest number in the dip names, but its id position is separate from the others.
	 */
	public static final int dip800 = 0x7f09006c;
	
	public static final int dip9 = 0x7f09003b;
	
	public static final int dip90 = 0x7f09005a;
	
	/**
	 * The flash widths come in landscape and portrait variants with separate ids (0x...65 to
	 * 0x...68). A caller picks one according to the orientation it is laying out, because the
	 * shown code does not merge them.
	 */
	public static final int flash_left_land_width = 0x7f090065;
	
	public static final int flash_left_port_width = 0x7f090067;
	
	public static final int flash_middle_land_width = 0x7f090066;
	
	public static final int flash_middle_port_width = 0x7f090068;
	
	/**
	 * font_28sp and font_36sp keep their size-like names, but as with the dip entries the digits
	 * say nothing about the id value. font_super, font_superer and font_superest have descending
	 * ids 0x...28, 0x...26 and 0x...25.
	 */
	public static final int font_28sp = 0x7f090029;
	
	public static final int font_36sp = 0x7f090027;
	
	public static final int font_extreme = 0x7f090024;
	
	public static final int font_large = 0x7f09002c;
	
	public static final int font_larger = 0x7f09002b;
	
	public static final int font_largest = 0x7f09002a;
	
	public static final int font_medium = 0x7f09002d;
	
	public static final int font_mini = 0x7f090031;
	
	public static final int font_small = 0x7f09002e;
	
	public static final int font_smaller = 0x7f09002f;
	
	public static final int font_smallest = 0x7f090030;
	
	public static final int font_super = 0x7f090028;
	
	public static final int font_superer = 0x7f090026;
	
	public static final int font_superest = 0x7f090025;
	
	public static final int grid_text_size = 0x7f0900d9;
	
	public static final int gridview_wid_hei = 0x7f0900d1;
	
	public static final int head_height = 0x7f0900a2;
	
	public static final int key_height = 0x7f09009c;
	
	public static final int login_land_height = 0x7f090064;
	
	public static final int login_land_top = 0x7f09005f;
	
	public static final int login_land_width = 0x7f090063;
	
	public static final int login_port_height = 0x7f090062;
	
	public static final int login_port_top = 0x7f090060;
	
	public static final int login_port_width = 0x7f090061;
	
	public static final int main_title_edge_margin = 0x7f09005e;
	
	/**
	 * The minuteScreen entries are named in camel case, and their names mix English with other
	 * words such as FenShiXian and Pankou, used here as they stand. Their ids run from 0x...6f to
	 * 0x...7e.
	 */
	public static final int minuteScreenBuySellDetailLandHeight = 0x7f090079;
	
	public static final int minuteScreenBuySellDetailPortHeight = 0x7f09007a;
	
	public static final int minuteScreenFiveLevelHeight = 0x7f090075;
	
	public static final int minuteScreenFiveLevelWidth = 0x7f090076;
	
	public static final int minuteScreenInfoDialogPositionX = 0x7f09007b;
	
	public static final int minuteScreenInfoDialogPositionY = 0x7f09007c;
	
	public static final int minuteScreenInfoTableHeight = 0x7f09007e;
	
	public static final int minuteScreenInfoTableWidth = 0x7f09007d;
	
	public static final int minuteScreenLandFenShiXianHeight = 0x7f09006f;
	
	public static final int minuteScreenLandFenShiXianWidth = 0x7f09006e;
	
	public static final int minuteScreenPankouButtonHeight = 0x7f090078;
	
	public static final int minuteScreenPankouHeight = 0x7f090077;
	
	public static final int minuteScreenPortFenShiXianHeight = 0x7f090071;
	
	public static final int minuteScreenPortFenShiXianWidth = 0x7f090070;
	
	public static final int minuteScreenfenShiXianTitleCurrentPriceWidth = 0x7f090073;
	
	public static final int minuteScreenfenShiXianTitleHeight = 0x7f090072;
	
	public static final int minuteScreenfenShiXianTitleZhangDiePriceWidth = 0x7f090074;
	
	public static final int minute_screen_title_nosrc_padding = 0x7f09006d;
	
	public static final int progress_ctrl_height = 0x7f09005d;
	
	/**
	 * The search window offsets, sizes and list heights occupy the consecutive ids 0x...7f to
	 * 0x...85, each addressed by its own field.
	 */
	public static final int searchButtonOffX = 0x7f09007f;
	
	public static final int searchButtonOffY = 0x7f090080;
	
	public static final int searchWindowHeight = 0x7f090082;
	
	public static final int searchWindowHorizontalSpace = 0x7f090085;
	
	public static final int searchWindowListHeight = 0x7f090083;
	
	public static final int searchWindowListItemHeight = 0x7f090084;
	
	public static final int searchWindowWidth = 0x7f090081;
	
	public static final int subPadMenuOneItemPadding = 0x7f090087;
	
	public static final int subPadMenuOneWidth = 0x7f090086;
	
	public static final int second_ima = 0x7f0900d6;
	
	public static final int second_lin_hei = 0x7f0900d7;
	
	public static final int second_text_size = 0x7f0900d8;
	
	public static final int setting_spinner_padding_right = 0x7f09009b;
	
	public static final int setting_view_height = 0x7f09009a;
	
	public static final int setting_view_width = 0x7f090099;
	
	public static final int service_of_us_tex1_marR = 0x7f0900c5;
	
	public static final int small_tesize = 0x7f0900d5;
	
	public static final int shouye_table_button_height = 0x7f09006a;
	
	/**
	 * Several sliding entries are spelled sliding_longin while others use sliding_login. A caller
	 * must match the spelling exactly, since the two spellings are different fields with different
	 * ids (0x...dc and 0x...dd against 0x...db and 0x...de).
	 */
	public static final int sliding_login_et = 0x7f0900db;
	
	public static final int sliding_longin_margin_left = 0x7f0900dc;
	
	public static final int sliding_longin_margin_right = 0x7f0900dd;
	
	public static final int sliding_login_leftMargin = 0x7f0900de;
	
	public static final int user_setting_lin3_hei = 0x7f0900df;
	
	public static final int tree_menu_width = 0x7f090069;
	
	public static final int tree_menu_padding = 0x7f09006b;
	
	public static final int tall_height = 0x7f0900bb;
	
	/**
	 * The ths_ entries hold the lowest ids in this class, from 0x...00 to 0x...1a, ahead of every
	 * other group.
	 */
	public static final int ths_candidate_font_height = 0x7f090015;
	
	public static final int ths_candidate_vertical_padding = 0x7f090016;
	
	public static final int ths_curve_cover_width = 0x7f09001a;
	
	public static final int ths_font_background = 0x7f090012;
	
	public static final int ths_font_extreme = 0x7f090007;
	
	public static final int ths_font_large = 0x7f09000c;
	
	public static final int ths_font_large_medium = 0x7f09000d;
	
	public static final int ths_font_larger = 0x7f09000b;
	
	public static final int ths_font_largest = 0x7f09000a;
	
	public static final int ths_font_medium = 0x7f09000e;
	
	public static final int ths_font_small = 0x7f09000f;
	
	public static final int ths_font_smaller = 0x7f090010;
	
	public static final int ths_font_smallest = 0x7f090011;
	
	public static final int ths_font_super = 0x7f090008;
	
	public static final int ths_font_super_largest = 0x7f090009;
	
	public static final int ths_frame_navibar_height = 0x7f090005;
	
	public static final int ths_indicate_height = 0x7f090019;
	
	public static final int ths_indicate_radius = 0x7f090017;
	
	public static final int ths_indicate_space = 0x7f090018;
	
	public static final int ths_key_height = 0x7f090013;
	
	public static final int ths_key_height_large = 0x7f090014;
	
	public static final int ths_line_offset = 0x7f090002;
	
	public static final int ths_listview_line_height = 0x7f090006;
	
	public static final int ths_sliding_handle_height = 0x7f090001;
	
	/**
	 * ths_sliding_height has the low bits 0000, yet the full value 0x7f090000 is still nonzero. A
	 * check that treats a zero int as meaning no resource therefore never rejects it.
	 */
	public static final int ths_sliding_height = 0x7f090000;
	
	public static final int ths_touchInterceptor_expanded_height = 0x7f090004;
	
	public static final int ths_touchInterceptor_normal_height = 0x7f090003;
	
	public static final int tishi_text_size = 0x7f0900da;
	
	public static final int title_height = 0x7f09009f;
	
	public static final int tk_pic_lin1_pad = 0x7f0900c8;
	
	public static final int tk_pic_lin2_marR = 0x7f0900ca;
	
	public static final int tk_pic_lin2_marT = 0x7f0900cb;
	
	public static final int tk_pic_lin2_widAndHei = 0x7f0900c9;
	
	public static final int tk_pic_lin3_padT = 0x7f0900cc;
	
	public static final int tk_pic_lin4_marT = 0x7f0900ce;
	
	public static final int tk_pic_lin4_padB = 0x7f0900cf;
	
	public static final int tk_pic_tex_texSize = 0x7f0900cd;
	
	public static final int user_ingo_lin1_marT = 0x7f0900bf;
	
	public static final int user_ingo_lin2_marL = 0x7f0900c1;
	
	public static final int user_ingo_lin2_marT = 0x7f0900c0;
	
	public static final int user_ingo_lin3_hei = 0x7f0900c2;
	
	/**
	 * user_ingo_tex1_marL is 0x...c4, while wifi_windows_height, declared near the end of the
	 * class, takes the id between the user_ingo entries at 0x...c3. Grouping by name prefix does
	 * not follow id order.
	 */
	public static final int user_ingo_tex1_marL = 0x7f0900c4;
	
	public static final int user_setting_lin1_widAndHei = 0x7f0900a9;
	
	public static final int user_setting_lin2_hei = 0x7f0900af;
	
	public static final int user_setting_lin2_marR = 0x7f0900b0;
	
	public static final int user_setting_lin2_wid = 0x7f0900ae;
	
	/**
	 * The user_setting entries cover 0x...a4 to 0x...b0. user_setting_lin3_hei, declared further
	 * up, is separate from them at 0x...df, the highest id in this class.
	 */
	public static final int user_setting_rel1_hei = 0x7f0900a6;
	
	public static final int user_setting_rel1_marb = 0x7f0900a8;
	
	public static final int user_setting_rel1_mart = 0x7f0900a7;
	
	public static final int user_setting_rel1_wid = 0x7f0900a5;
	
	public static final int user_setting_tex1_hei = 0x7f0900ab;
	
	public static final int user_setting_tex1_wid = 0x7f0900aa;
	
	public static final int user_setting_tex2_hei = 0x7f0900ac;
	
	public static final int user_setting_tex2_marL = 0x7f0900ad;
	
	public static final int user_setting_txtSize = 0x7f0900a4;
	
	public static final int wifi_windows_height = 0x7f0900c3;
	
	public static final int window_about_us_value_space = 0x7f090098;
	
	public static final int window_about_us_value_top = 0x7f090097;
	
	public static final int window_base_setting_value_hor_padding = 0x7f090092;
	
	public static final int window_base_setting_value_ver_bottom_padding = 0x7f090091;
	
	public static final int window_base_setting_value_ver_top_padding = 0x7f090090;
	
	public static final int window_base_settting_value_ver_padding_1 = 0x7f090093;
	
	public static final int window_base_settting_value_ver_padding_2 = 0x7f090094;
	
	/**
	 * The window_ entries cover the run from 0x...88 to 0x...98, where the setting-spinner entries
	 * begin at 0x...99. The three spellings settting_value_ver_padding_1 and _2 and
	 * setting_value_ver_top_padding all stand as separate fields.
	 */
	public static final int window_category_hor_padding = 0x7f09008e;
	
	public static final int window_category_textsize = 0x7f090089;
	
	public static final int window_category_ver_padding = 0x7f09008f;
	
	public static final int window_notice_info_value_hor_padding = 0x7f090095;
	
	public static final int window_notice_info_value_ver_padding = 0x7f090096;
	
	public static final int window_setting_textsize = 0x7f09008a;
	
	public static final int window_setting_value_textsize = 0x7f09008b;
	
	public static final int window_title_hor_padding = 0x7f09008c;
	
	public static final int window_title_textsize = 0x7f090088;
	
	/**
	 * A new constant added here needs a 0x7f09 value that no field above already uses. Two names
	 * with the same value would resolve to the same dimension in any lookup.
	 */
	public static final int window_title_ver_padding = 0x7f09008d;
	
}
