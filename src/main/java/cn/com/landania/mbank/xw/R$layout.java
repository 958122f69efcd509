/*
 * Lists named int constants for layout entries, one field per name, with no methods or changing
 * state. The values start at 0x7f030000 and rise by one per field in declaration order, which is
 * also name order, ending at 2130903245. The first six values are written in hex and the rest in
 * decimal: 0x7f030005 is followed by 2130903046, which equals 0x7f030006. As compile-time
 * constants, these numbers are copied into each class that uses them, so a changed value needs
 * those classes rebuilt.
 */
package cn.com.landania.mbank.xw;

public final class R$layout {
    /**
     * The hex values belong to the same run as the decimal ones; account_layout, written
     * 0x7f030000, equals 2130903040.
     */
    public static final int account_layout = 0x7f030000;
    public static final int activity_change_skin = 0x7f030001;
    public static final int activity_hce = 0x7f030002;
    public static final int activity_msg_center = 0x7f030003;
    public static final int activity_nfc = 0x7f030004;
    public static final int activity_update_app = 0x7f030005;
    /** 添加页面列表的主layout*/
   public static final int add_menu_all=2130903046;
   /**添加页面没有父菜单的子菜单布局*/
   public static final int add_menu_always=2130903047;
   /**添加页面没有父菜单的子菜单-- 可单独操作子菜单*/
   public static final int add_menu_always_child=2130903048;

   /** 添加页面列表的父菜单子菜单的布局*/
   public static final int add_menu_children_layout=2130903049;
    /**
     * assistant_menu is 2130903050, ten places after account_layout at 2130903040. The five
     * activity_ fields and the four add_menu_ fields lie between them.
     */
    public static final int assistant_menu = 2130903050;
    public static final int atm_area_search_list = 2130903051;
    public static final int atm_listitem = 2130903052;
    /**交互页面*/
    public static final int before_login=2130903053;
    /**
     * bottombar_layout and bottombar_xw_layout are separate entries, 2130903054 and 2130903055, so
     * each name resolves to its own layout.
     */
    public static final int bottombar_layout=2130903054;
    public static final int bottombar_xw_layout=2130903055;
    public static final int call_deposit_layout = 2130903056;
    public static final int capture_activity_main = 2130903057;
    public static final int car_list_layout = 2130903058;
    public static final int carserver_layout = 2130903059;
    public static final int cc_introduce=2130903060;
    public static final int cc_newest_activity_detail = 2130903061;
    public static final int cc_newest_activity_layout = 2130903062;
    public static final int cc_webkit_layout = 2130903063;
    public static final int cc_webview_layout = 2130903064;
    public static final int cc_xinyongka_layout = 2130903065;
    /**
     * The five charge_ fields run from 2130903066 to 2130903070. charge_detail_item_view comes
     * first because detail sorts before standard.
     */
    public static final int charge_detail_item_view = 2130903066;
    public static final int charge_standard_detail_view = 2130903067;
    public static final int charge_standard_group_view = 2130903068;
    public static final int charge_standard_item_view = 2130903069;
    public static final int charge_standard_list_view = 2130903070;
    
    /** 添加页面子菜单项布局*/
    public static final int child_menu_item=2130903071;
    /**
     * child_menu_item2, at 2130903072, sits between child_menu_item and
     * child_menu_item_without_img because the digit 2 sorts before the underscore.
     */
    public static final int child_menu_item2=2130903072;
    public static final int child_menu_item_without_img=2130903073;
    public static final int child_menu_listview=2130903074;
    public static final int choujiangdialog = 2130903075;
    public static final int cities_layout = 2130903076;
    public static final int client_verify_content = 2130903077;
    public static final int code_result = 2130903078;
    public static final int code_result_list = 2130903079;
    public static final int contact_us_new_new=2130903080;
    public static final int control_contentpad = 2130903081;
    public static final int control_digitkeypad = 2130903082;
    public static final int control_digitpasswordkeypad = 2130903083;
    public static final int corner_listview = 2130903084;
    public static final int country_layout = 2130903085;
    public static final int creditcard_layout = 2130903086;
    public static final int current_deposit_layout = 2130903087;
    public static final int customdatepicker_layout = 2130903088;
    public static final int customtimepicker_layout = 2130903089;
    public static final int datastrip_layout = 2130903090;
    public static final int device_bind_view = 2130903091;
    public static final int dialog_change_skin_net_notconnected = 2130903092;
    /**
     * Names such as dinazihuidan must be written exactly as declared. Renaming a field changes the
     * name every reference must use, while its number stays the same unless edited.
     */
    public static final int dinazihuidan = 2130903093;
    public static final int download_notification = 2130903094;
    public static final int editor_two_code = 2130903095;
    public static final int electric_create_result_layout = 2130903096;
    public static final int electric_money_cameraview_layout = 2130903097;
    public static final int electric_money_menu_layout = 2130903098;
    public static final int electric_money_twodimensioncode_detail_layout = 2130903099;
    public static final int eshop_city_pinying = 2130903100;
    public static final int eshop_inflar_grid = 2130903101;
    public static final int eshop_merchant_details = 2130903102;
    public static final int eshop_merchant_layout = 2130903103;
    public static final int eshop_merchant_list = 2130903104;
    public static final int eshop_merchant_list_item = 2130903105;
    public static final int eshop_merchant_more = 2130903106;
    public static final int eshop_more_subtype_list_item = 2130903107;
    public static final int eshop_more_type_list_item = 2130903108;
    public static final int finance_count_result = 2130903109;
    public static final int finance_count_view = 2130903110;
    public static final int finance_fund_listview_item = 2130903111;
    public static final int finance_fund_pagination_more = 2130903112;
    public static final int finance_list_view_item = 2130903113;
    public static final int footer_on_net = 2130903114;
    public static final int foreign_item_layout = 2130903115;
    public static final int gaode_map_layout = 2130903116;
    public static final int ge_ren_dai_kuan = 2130903117;
    public static final int guanyuwomen_item = 2130903118;
    public static final int head=2130903119;
    public static final int huilifemain_layout = 2130903120;
    public static final int item_change_skin = 2130903121;
    public static final int lianxiwomen = 2130903122;
    public static final int list_common_activity = 2130903123;
    public static final int list_item = 2130903124;
    public static final int listitem_simple_darktext = 2130903125;
    public static final int listview_default_item = 2130903126;
    public static final int load_house = 2130903127;
    public static final int load_more_trasparent_view = 2130903128;
    public static final int load_more_view = 2130903129;
    public static final int load_rate_list = 2130903130;
    public static final int load_rate_list_item = 2130903131;
    public static final int login_sliding = 2130903132;
    /** 主界面*/
    public static final int main=2130903133;
    /** 主界面测试的*/
    public static final int main_auto=2130903134;
    public static final int main_item_layout_480 = 2130903135;
    public static final int main_title_layout = 2130903136;
    public static final int main_tool_layout = 2130903137;
    public static final int main_tool_row = 2130903138;
    public static final int main_view_layout = 2130903139;
    public static final int mb_atm_webmap = 2130903140;
    public static final int mb_bespoek_range = 2130903141;
    public static final int mb_bespoke_item = 2130903142;
    public static final int mb_bespoke_layout = 2130903143;
    public static final int mb_finance_foreign_layout = 2130903144;
    public static final int mb_finance_fund_layout = 2130903145;
    public static final int mb_finance_fund_val_layout = 2130903146;
    public static final int mb_finance_loan_layout = 2130903147;
    public static final int mb_finance_save_layout = 2130903148;
    /**
     * mb_hint_layout is 2130903149 and mb_hint_layout_first is 2130903150. A name that only
     * extends another still gets its own number.
     */
    public static final int mb_hint_layout = 2130903149;
    public static final int mb_hint_layout_first = 2130903150;
    public static final int mb_node_atm_area_search = 2130903151;
    public static final int mb_node_detail = 2130903152;
    public static final int mb_node_item = 2130903153;
    public static final int mb_node_layout = 2130903154;
    public static final int mb_node_message = 2130903155;
    public static final int mb_node_reserve_activity = 2130903156;
    public static final int mb_node_reserve_detail_activity = 2130903157;
    public static final int mb_node_reservelist_item = 2130903158;
    public static final int mb_node_search = 2130903159;
    public static final int mb_queue_item = 2130903160;
    public static final int mb_reserve2queue_layout = 2130903161;
    public static final int mb_webmap = 2130903162;
    /**
     * The mb_ fields end at mb_webmap, 2130903162, and the mbank_ fields start at 2130903163,
     * because the underscore sorts before the letter a.
     */
    public static final int mbank_all_bottom = 2130903163;
    public static final int mbank_notice_detail_view = 2130903164;
    public static final int mbank_notice_item_view = 2130903165;
    public static final int mbank_notice_list_view = 2130903166;
    public static final int menu_frame = 2130903167;
    /**西部页面**/   public static final int menu_grid_view=2130903168;
    public static final int mobilebank_webkit_layout = 2130903169;
    public static final int more_service = 2130903170;
    public static final int msg_center_children = 2130903171;
    public static final int msg_gridview = 2130903172;
    public static final int msg_gridview_layout=2130903173;
    public static final int node_datetimepicker_layout = 2130903174;
    public static final int number_picker = 2130903175;
    public static final int ourservice_item = 2130903176;
    public static final int password_keypad = 2130903177;
    public static final int period_picker = 2130903178;
    public static final int period_picker_dialog = 2130903179;
    public static final int private_bank_main_layout = 2130903180;
    public static final int private_feijinrong_service = 2130903181;
    public static final int private_image_layout2 = 2130903182;
    public static final int private_shang_shcool = 2130903183;
    public static final int public_good_donation = 2130903184;
    /**
     * pull_refresh (2130903185), pull_to_refresh (2130903186) and pulldown_footer (2130903187)
     * keep name order, since the underscore sorts before d.
     */
    public static final int pull_refresh = 2130903185;
    /**pull to refresh**/
   public static final int pull_to_refresh=2130903186;
   public static final int pulldown_footer = 2130903187;
    public static final int qrceode_create_layout = 2130903188;
    public static final int right_frame = 2130903189;
    public static final int right_root = 2130903190;
    public static final int save_scattered = 2130903191;
    public static final int save_whole = 2130903192;
    public static final int save_whole_type = 2130903193;
    public static final int say_radiobar = 2130903194;
    public static final int search_item_adapter = 2130903195;
    public static final int searchhistory_item = 2130903196;
    public static final int searchmenu_layout = 2130903197;
    public static final int service_of_us = 2130903198;
    public static final int service_of_us_xw=2130903199;
    public static final int setting_list = 2130903200;
    public static final int settingsetting = 2130903201;
    public static final int share_menu_layout = 2130903202;
    public static final int shop_dialogue = 2130903203;
    public static final int showimage_layout = 2130903204;
    public static final int showimg_layout = 2130903205;
    public static final int sina_weibo_layout = 2130903206;
    public static final int sliding_layout = 2130903207;
    public static final int slidingmenumain = 2130903208;
    /**
     * sms holds 2130903209, and the sms_ fields after it take 2130903210 to 2130903228 in name
     * order.
     */
    public static final int sms = 2130903209;
    public static final int sms_account_detail_layout = 2130903210;
    public static final int sms_account_yuer_layout = 2130903211;
    public static final int sms_bill_query_layout = 2130903212;
    public static final int sms_cc_benhang_refund = 2130903213;
    public static final int sms_cc_bill_address_query = 2130903214;
    public static final int sms_cc_erdu_search = 2130903215;
    public static final int sms_cc_huankuan_date_search = 2130903216;
    public static final int sms_cx_dingqi_to_huoqi = 2130903217;
    public static final int sms_cx_huoqi_to_dingqi = 2130903218;
    public static final int sms_cx_money_to_money = 2130903219;
    public static final int sms_cx_notice_chunkuan = 2130903220;
    public static final int sms_integral_query_layout = 2130903221;
    public static final int sms_jijin_yuer_search_layout = 2130903222;
    public static final int sms_licai_fener_search_layout = 2130903223;
    public static final int sms_open_account_layout = 2130903224;
    public static final int sms_shortmsg_bank_sing_intro = 2130903225;
    public static final int sms_zz_hang_nei_zhuang_zhang = 2130903226;
    public static final int sms_zz_kuahang_zhanzhang = 2130903227;
    public static final int sms_zz_same_name_zhuangzhang = 2130903228;
    public static final int special_merchant_new = 2130903229;
    public static final int spinnerlayout = 2130903230;
    public static final int suspensionweb_layout = 2130903231;
    public static final int test = 2130903232;
    public static final int title_bar_layout = 2130903233;
    public static final int tk_pic=2130903234;
    public static final int trainticket_layout = 2130903235;
    public static final int update_imagelayout = 2130903236;
    public static final int update_page = 2130903237;
    public static final int user_setting=2130903238;
    public static final int weather_layout = 2130903239;
    public static final int weibo_layout = 2130903240;
    public static final int widget_keyboard_account = 2130903241;
    public static final int widget_keyboard_digital = 2130903242;
    public static final int widget_keyboard_plainnum = 2130903243;
    /**
     * xlistview_footer and xlistview_header close the run at 2130903244 and 2130903245. A new
     * layout field needs a number not already used here, such as 2130903246.
     */
    public static final int xlistview_footer = 2130903244;
    public static final int xlistview_header = 2130903245;
}
