/*
 * Holds a flat table of named int constants for dimension entries, with no methods and no state
 * that changes. Code reads a size by naming a field, such as R$dimen.dip10, and gets its fixed
 * number. Each field is public static final with a literal value, so Java treats it as a
 * compile-time constant and copies the number into every class that uses it. A changed value
 * therefore takes effect only in classes that are compiled again. The order of fields in the file
 * does not follow their values, so only the number identifies an entry.
 */
package cn.com.landania.mbank.xw;

/**
 * Declared final so no subclass can extend the table, and every member is static, so no instance
 * is needed to read a value. The values here lie between 2131361792 and 2131362038, so a new entry
 * needs a number that no other field in this class already uses.
 */
public final class R$dimen {
    /**
     * These two margins hold adjacent values, 2131361968 and 2131361969, just above the
     * user_setting_ run that ends at 2131361967, even though they are declared far from it.
     */
    public static final int activity_horizontal_margin = 2131361968;
    public static final int activity_vertical_margin = 2131361969;
    /** 添加页面添加图标尺寸
       */
      public static final int add_menu_image_size=2131362016;
    /**
     * The before_login_ fields are sorted by name but numbered in another order: lin1_widAndHei is
     * 2131361970, lin1_marT 2131361971, lin2_hei 2131361972 and tex1_marT 2131361973, then btn1
     * takes 2131361974 to 2131361976. tall_height, declared further down, holds 2131361978,
     * between lin3_hei and lin3_marT.
     */
    public static final int before_login_btn1_hei=2131361975;
    public static final int before_login_btn1_marT=2131361976;
    public static final int before_login_btn1_wid=2131361974;
    public static final int before_login_lin1_marT=2131361971;
    public static final int before_login_lin1_widAndHei=2131361970;
    public static final int before_login_lin2_hei=2131361972;
    public static final int before_login_lin3_hei=2131361977;
    public static final int before_login_lin3_marT=2131361979;
    public static final int before_login_lin3_pad=2131361980;
    public static final int before_login_lin4_widAndhei=2131361981;
    public static final int before_login_tex1_marT=2131361973;
    /**
     * This line and its neighbours share the run 2131361948 to 2131361954: key_height,
     * candidate_font_height, candidate_vertical_padding, title_height, bottombutton_height,
     * chartheadfield_height, then head_height, in that number order.
     */
    public static final int bottombutton_height = 2131361952;
    public static final int candidate_font_height = 2131361949;
    public static final int candidate_vertical_padding = 2131361950;
    public static final int bottom_hei=2131362003;
    public static final int cc_introduce_hei=2131361999;
    public static final int chartheadfield_height = 2131361953;
    public static final int common_bottom_hei=2131361990;
    public static final int common_top_hei=2131361989;
    public static final int contact_us_marL=2131362002;
    public static final int contact_us_wid_hei=2131362001;
    public static final int head_height = 2131361954;
    public static final int key_height = 2131361948;
    public static final int tall_height=2131361978;
    public static final int title_height = 2131361951;
    /**
     * The tk_pic_ fields are numbered in lin1 to lin4 order, from 2131361991 for lin1_pad to
     * 2131361998 for lin4_padB. tex_texSize, at 2131361996, falls between lin3_padT and lin4_marT.
     */
    public static final int tk_pic_lin1_pad=2131361991;
    public static final int tk_pic_lin2_marR=2131361993;
    public static final int tk_pic_lin2_marT=2131361994;
    public static final int tk_pic_lin2_widAndHei=2131361992;
    public static final int tk_pic_lin3_padT=2131361995;
    public static final int tk_pic_lin4_marT=2131361997;
    public static final int tk_pic_lin4_padB=2131361998;
    public static final int tk_pic_tex_texSize=2131361996;
    /**
     * The user_ingo_ fields take 2131361982 to 2131361987, apart from 2131361986, which
     * wifi_windows_height holds. These names keep their spelling, because renaming a field breaks
     * every reference to the old name.
     */
    public static final int user_ingo_lin1_marT=2131361982;
    public static final int user_ingo_lin2_marL=2131361984;
    public static final int user_ingo_lin2_marT=2131361983;
    public static final int user_ingo_lin3_hei=2131361985;
    public static final int user_ingo_tex1_marL=2131361987;
    /**
     * Most user_setting_ fields use 2131361955 to 2131361967, in the order txtSize, rel1, lin1,
     * tex1, tex2, lin2. user_setting_lin3_hei is far off at 2131362036, so the group is not one
     * contiguous block of numbers.
     */
    public static final int user_setting_lin1_widAndHei=2131361960;
    public static final int user_setting_lin2_hei=2131361966;
    public static final int user_setting_lin2_marR=2131361967;
    public static final int user_setting_lin2_wid=2131361965;
    public static final int user_setting_lin3_hei=2131362036;
    public static final int user_setting_rel1_hei=2131361957;
    public static final int user_setting_rel1_marb=2131361959;
    public static final int user_setting_rel1_mart=2131361958;
    public static final int user_setting_rel1_wid=2131361956;
    public static final int user_setting_tex1_hei=2131361962;
    public static final int user_setting_tex1_wid=2131361961;
    public static final int user_setting_tex2_hei=2131361963;
    public static final int user_setting_tex2_marL=2131361964;
    public static final int user_setting_txtSize=2131361955;
    public static final int wifi_windows_height=2131361986;
    /**
     * For dipN with N from 0 to 30, the value is 2131361842 plus N; for example, dip17 is
     * 2131361842 + 17 = 2131361859. Above 30 the names step by 5 or 10 while the values still rise
     * by one: dip35 is 2131361873, dip90 2131361882, dip100 2131361883 and dip110 2131361884.
     * dip800 stands apart at 2131361900.
     */
    public static final int dip0 = 2131361842;
    public static final int dip1 = 2131361843;
    /**
     * The fields are sorted as text, so dip10 and dip100 come before dip11. Their real order is
     * the number order given above.
     */
    public static final int dip10 = 2131361852;
    public static final int dip100 = 2131361883;
    public static final int dip11 = 2131361853;
    public static final int dip110 = 2131361884;
    public static final int dip12 = 2131361854;
    public static final int dip13 = 2131361855;
    public static final int dip14 = 2131361856;
    public static final int dip15 = 2131361857;
    public static final int dip16 = 2131361858;
    public static final int dip17 = 2131361859;
    public static final int dip18 = 2131361860;
    public static final int dip19 = 2131361861;
    public static final int dip2 = 2131361844;
    public static final int dip20 = 2131361862;
    public static final int dip21 = 2131361863;
    public static final int dip22 = 2131361864;
    public static final int dip23 = 2131361865;
    public static final int dip24 = 2131361866;
    public static final int dip25 = 2131361867;
    public static final int dip26 = 2131361868;
    public static final int dip27 = 2131361869;
    public static final int dip28 = 2131361870;
    public static final int dip29 = 2131361871;
    public static final int dip3 = 2131361845;
    public static final int dip30 = 2131361872;
    public static final int dip35 = 2131361873;
    public static final int dip4 = 2131361846;
    public static final int dip40 = 2131361874;
    public static final int dip45 = 2131361875;
    public static final int dip5 = 2131361847;
    public static final int dip50 = 2131361876;
    public static final int dip55 = 2131361877;
    public static final int dip6 = 2131361848;
    public static final int dip60 = 2131361878;
    public static final int dip65 = 2131361879;
    public static final int dip7 = 2131361849;
    public static final int dip70 = 2131361880;
    public static final int dip8 = 2131361850;
    public static final int dip80 = 2131361881;
    public static final int dip800 = 2131361900;
    public static final int dip9 = 2131361851;
    public static final int dip90 = 2131361882;
    /**
     * The font_ fields are sorted by name, but their numbers run from the largest size name to the
     * smallest. font_extreme is 2131361828, font_superest 2131361829, font_superer 2131361830,
     * font_36sp 2131361831, font_super 2131361832 and font_28sp 2131361833. Then come largest,
     * larger, large, medium, small, smaller and smallest, with font_mini last at 2131361841.
     */
    public static final int font_28sp = 2131361833;
    public static final int font_36sp = 2131361831;
    public static final int font_large = 2131361836;
    public static final int font_larger = 2131361835;
    public static final int font_largest = 2131361834;
    public static final int font_medium = 2131361837;
    public static final int font_mini = 2131361841;
    public static final int font_small = 2131361838;
    public static final int font_smaller = 2131361839;
    public static final int font_smallest = 2131361840;
    public static final int font_super = 2131361832;
    public static final int font_superer = 2131361830;
    public static final int font_superest = 2131361829;

	    /**
	     * gridview_wid_hei is declared away from its number neighbours, cc_introduce_hei at
	     * 2131361999 and contact_us_wid_hei at 2131362001.
	     */
	    public static final int gridview_wid_hei=2131362000;
	    
	    
	/**
	 * The ths_ fields hold the lowest numbers in this class. They rise by one in declaration
	 * order, from 2131361792 here to 2131361818 for ths_curve_cover_width. Within them, the
	 * ths_font_ run goes from 2131361799 to 2131361809, and ths_font_background follows at
	 * 2131361810.
	 */
	public static final int ths_sliding_height = 2131361792; // 滑动面板的高度
	public static final int ths_sliding_handle_height = 2131361793; // 滑动面板手柄高度
	public static final int ths_line_offset = 2131361794; // 画线的起始位置的y轴坐标
	public static final int ths_touchInterceptor_normal_height = 2131361795; // 面板正常的高度
	public static final int ths_touchInterceptor_expanded_height = 2131361796; // 面板展开时的高度
	public static final int ths_frame_navibar_height = 2131361797; // 顶部导航栏的高度
	public static final int ths_listview_line_height = 2131361798; // 绘图时,listview两行中间space的高度
	public static final int ths_font_extreme = 2131361799; // 页面所有字体，以极端大，超级大，更大、较大、大、较小的规范
	public static final int ths_font_super = 2131361800;
	public static final int ths_font_super_largest = 2131361801;
	public static final int ths_font_largest = 2131361802;
	public static final int ths_font_larger = 2131361803;
	public static final int ths_font_large = 2131361804;
	public static final int ths_font_large_medium = 2131361805;
	public static final int ths_font_medium = 2131361806;
	public static final int ths_font_small = 2131361807;
	public static final int ths_font_smaller = 2131361808;
	public static final int ths_font_smallest = 2131361809;
	public static final int ths_font_background = 2131361810;
	/**
	 * The ths_key_ and ths_candidate_ entries have their own numbers, apart from key_height at
	 * 2131361948 and the candidate_ fields, so editing one set leaves the other unchanged.
	 */
	public static final int ths_key_height = 2131361811;
	public static final int ths_key_height_large = 2131361812;
	public static final int ths_candidate_font_height = 2131361813;
	public static final int ths_candidate_vertical_padding = 2131361814;
	public static final int ths_indicate_radius = 2131361815;
	public static final int ths_indicate_space = 2131361816;
	public static final int ths_indicate_height = 2131361817;
	public static final int ths_curve_cover_width = 2131361818;
	
	/**
	 * The window_base_ and setting_ fields run from 2131361936 to 2131361947 in declaration order.
	 * The two window_base_settting_ names must keep their exact spelling wherever they are
	 * referenced.
	 */
	public static final int window_base_setting_value_ver_top_padding = 2131361936; // 通用设置界面值区域和上面通用设置项分割线之间的距离
	public static final int window_base_setting_value_ver_bottom_padding = 2131361937; // 通用设置界面值区域和下面通用设置项分割线之间的距离
	public static final int window_base_setting_value_hor_padding = 2131361938;
	public static final int window_base_settting_value_ver_padding_1 = 2131361939;
	public static final int window_base_settting_value_ver_padding_2 = 2131361940;
	public static final int window_notice_info_value_hor_padding = 2131361941; // 通知联动模式中的通知信息在单选按钮下面水平方向的缩进距离
	public static final int window_notice_info_value_ver_padding = 2131361942; // 通知联动模式中的通知信息的上下边距
	public static final int window_about_us_value_top = 2131361943;
	public static final int window_about_us_value_space = 2131361944;
	public static final int setting_view_width = 2131361945;
	public static final int setting_view_height = 2131361946;
	public static final int setting_spinner_padding_right = 2131361947;
    public static final int progress_ctrl_height = 2131361885;
    public static final int main_title_edge_margin = 2131361886;
 	/**
 	 * The minuteScreen fields fill 2131361902 to 2131361918. The FenShiXian width and height pairs
 	 * take 2131361902 to 2131361905, and the fenShiXian title trio takes 2131361906 to 2131361908.
 	 * FiveLevel, Pankou and BuySellDetail take two numbers each, from 2131361909 to 2131361914.
 	 */
 	public static final int minuteScreenFiveLevelHeight = 2131361909;
 	public static final int minuteScreenFiveLevelWidth = 2131361910;

     public static final int minuteScreenfenShiXianTitleZhangDiePriceWidth = 2131361908;
     public static final int minuteScreenfenShiXianTitleHeight = 2131361906;
     public static final int minuteScreenfenShiXianTitleCurrentPriceWidth = 2131361907;
     
     /**
      * Y is declared before X, but X holds the lower number, 2131361915, and Y holds 2131361916.
      */
     public static final int minuteScreenInfoDialogPositionY = 2131361916;
	 public static final int minuteScreenInfoDialogPositionX = 2131361915;
    public static final int font_extreme = 2131361828;
    /**
     * calcFontSize, at 2131361819, and the dialog_ fields, from 2131361820 to 2131361827, follow
     * straight after the ths_ block. The margins are numbered left, top, right, bottom rather than
     * in the order declared.
     */
    public static final int calcFontSize = 2131361819;
    public static final int dialog_top_margin = 2131361821;
    public static final int dialog_bottom_margin =  2131361823;
    public static final int dialog_right_margin = 2131361822;
    public static final int dialog_left_margin = 2131361820;
    public static final int dialog_btn_close_right_margin = 2131361824;
    public static final int dialog_btn_close_top_margin = 2131361825;
    public static final int dialog_title_logo_left_margin = 2131361826;
    public static final int dialog_title_height = 2131361827;

    /**
     * The login_ fields take 2131361887 to 2131361892, in the order land_top, port_top,
     * port_width, port_height, land_width, land_height. The flash_ fields take 2131361893 to
     * 2131361896, in the order left_land, middle_land, left_port, middle_port.
     */
    public static final int flash_left_land_width = 2131361893;
    public static final int flash_left_port_width = 2131361895;
    public static final int flash_middle_land_width = 2131361894;
    public static final int flash_middle_port_width = 2131361896;
    public static final int grid_text_size = 2131362008;
    public static final int hce_image = 2131362035;
    public static final int layout_marginBottom = 2131362019;
    public static final int login_land_height = 2131361892;
    public static final int login_land_top = 2131361887;
    public static final int login_land_width = 2131361891;
    public static final int login_port_height = 2131361890;
    public static final int login_port_top = 2131361888;
    public static final int login_port_width = 2131361889;
    public static final int magin_top = 2131362020;
    public static final int minuteScreenBuySellDetailLandHeight = 2131361913;
    public static final int minuteScreenBuySellDetailPortHeight = 2131361914;
    public static final int minuteScreenInfoTableHeight = 2131361918;
    public static final int minuteScreenInfoTableWidth = 2131361917;
    public static final int minuteScreenLandFenShiXianHeight = 2131361903;
    public static final int minuteScreenLandFenShiXianWidth = 2131361902;
    public static final int minuteScreenPankouButtonHeight = 2131361912;
    public static final int minuteScreenPankouHeight = 2131361911;
    public static final int minuteScreenPortFenShiXianHeight = 2131361905;
    public static final int minuteScreenPortFenShiXianWidth = 2131361904;
    public static final int minute_screen_title_nosrc_padding = 2131361901;
    public static final int msg_left_right = 2131362022;
    public static final int msg_line = 2131362021;
    public static final int msg_list_height = 2131362038;
    public static final int repay_stages_txt = 2131362017;
    /**
     * Most say_ratingbar_ fields take 2131362023 to 2131362034. say_ratingbar_linearHeightDis is
     * the exception at 2131362037, past hce_image at 2131362035 and user_setting_lin3_hei at
     * 2131362036.
     */
    public static final int say_ratingbar_RatingbarHeight = 2131362033;
    public static final int say_ratingbar_edit_saywhat_Height = 2131362034;
    public static final int say_ratingbar_linearHeight = 2131362024;
    public static final int say_ratingbar_linearHeightDis = 2131362037;
    public static final int say_ratingbar_linearNextHeight = 2131362025;
    public static final int say_ratingbar_linearWidth = 2131362023;
    public static final int say_ratingbar_maginLeft = 2131362026;
    public static final int say_ratingbar_maginTop = 2131362027;
    public static final int say_ratingbar_maginTopTwo = 2131362028;
    public static final int say_ratingbar_textSize14 = 2131362031;
    public static final int say_ratingbar_textSize16 = 2131362029;
    public static final int say_ratingbar_textSize18 = 2131362030;
    public static final int say_ratingbar_textSizeMore12 = 2131362032;
    /**
     * The search fields run from 2131361919 to 2131361925: button offsets X then Y, then window
     * width, window height, list height, list item height and horizontal space.
     */
    public static final int searchButtonOffX = 2131361919;
    public static final int searchButtonOffY = 2131361920;
    public static final int searchWindowHeight = 2131361922;
    public static final int searchWindowHorizontalSpace = 2131361925;
    public static final int searchWindowListHeight = 2131361923;
    public static final int searchWindowListItemHeight = 2131361924;
    public static final int searchWindowWidth = 2131361921;
    public static final int second_ima = 2131362005;
    public static final int second_lin_hei = 2131362006;
    public static final int second_text_size = 2131362007;
    public static final int service_of_us_tex1_marR = 2131361988;
    public static final int shouye_table_button_height = 2131361898;
    public static final int sliding_login_et = 2131362010;
    public static final int sliding_login_leftMargin = 2131362013;
    public static final int sliding_longin_margin_left = 2131362011;
    public static final int sliding_longin_margin_right = 2131362012;
    public static final int small_circle = 2131362014;
    public static final int small_circle_padding = 2131362015;
    public static final int small_tesize = 2131362004;
    public static final int subPadMenuOneItemPadding = 2131361927;
    public static final int subPadMenuOneWidth = 2131361926;
    public static final int tishi_text_size = 2131362009;
    public static final int titbar_btn_height = 2131362018;
    public static final int tree_menu_padding = 2131361899;
    public static final int tree_menu_width = 2131361897;
    /**
     * The window_ text sizes come first in number order: title 2131361928, category 2131361929,
     * setting 2131361930, setting value 2131361931. The title and category paddings follow, ending
     * at 2131361935, just before the window_base_ run starts at 2131361936.
     */
    public static final int window_category_hor_padding = 2131361934;
    public static final int window_category_textsize = 2131361929;
    public static final int window_category_ver_padding = 2131361935;
    public static final int window_setting_textsize = 2131361930;
    public static final int window_setting_value_textsize = 2131361931;
    public static final int window_title_hor_padding = 2131361932;
    public static final int window_title_textsize = 2131361928;
    public static final int window_title_ver_padding = 2131361933;

}
