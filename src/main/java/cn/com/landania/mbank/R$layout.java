/*
 * Maps each layout name to the integer ID that the Android resource system gives the matching
 * layout XML, so callers can pass a field such as main to setContentView or LayoutInflater.inflate
 * instead of a file name. The class holds only public static final int constants, with no methods
 * or state, so no calls have to happen in any order. Every value shares the top half 0x7f03. In
 * Android's packed resource IDs that marks the app's own package (0x7f) and this resource type
 * (0x03), and the low 16 bits are the entry index.
 */
package cn.com.landania.mbank;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it
 * when that class is compiled. A changed number here reaches those callers only after they are
 * rebuilt. The values must also agree with the resource table packaged with the app, or a lookup
 * by ID finds another layout or fails with Resources.NotFoundException.
 */
public final class R$layout {
    /**
     * Entries are listed in name order and their indexes follow that order. account_layout is
     * index 0 (0x7f030000), add_menu_all is 1, and each later line adds 1.
     */
    public static final int account_layout = 0x7f030000;
    public static final int add_menu_all = 0x7f030001;
    public static final int add_menu_always = 0x7f030002;
    public static final int add_menu_always_child = 0x7f030003;
    public static final int add_menu_children_layout = 0x7f030004;
    public static final int alert_dialog_progress = 0x7f030005;
    public static final int assistant_menu = 0x7f030006;
    public static final int atm_area_search_list = 0x7f030007;
    public static final int atm_listitem = 0x7f030008;
    public static final int before_login = 0x7f030009;
    /**
     * The index counts in hex, so 0x0a follows 0x09. before_login (0x7f030009) and
     * call_deposit_layout (0x7f03000a) are neighbours with indexes 9 and 10.
     */
    public static final int call_deposit_layout = 0x7f03000a;
    public static final int cc_introduce = 0x7f03000b;
    public static final int cc_newest_activity_detail = 0x7f03000c;
    public static final int cc_newest_activity_layout = 0x7f03000d;
    public static final int cc_webkit_layout = 0x7f03000e;
    public static final int cc_webview_layout = 0x7f03000f;
    public static final int charge_detail_item_view = 0x7f030010;
    public static final int charge_standard_detail_view = 0x7f030011;
    public static final int charge_standard_group_view = 0x7f030012;
    public static final int charge_standard_item_view = 0x7f030013;
    public static final int charge_standard_list_view = 0x7f030014;
    public static final int child_menu_item = 0x7f030015;
    public static final int child_menu_item_without_img = 0x7f030016;
    public static final int child_menu_listview = 0x7f030017;
    public static final int choujiangdialog = 0x7f030018;
    public static final int client_verify_content = 0x7f030019;
    public static final int code_result = 0x7f03001a;
    public static final int code_result_list = 0x7f03001b;
    public static final int contact_us_new_new = 0x7f03001c;
    public static final int control_contentpad = 0x7f03001d;
    public static final int control_digitkeypad = 0x7f03001e;
    public static final int control_digitpasswordkeypad = 0x7f03001f;
    public static final int corner_listview = 0x7f030020;
    public static final int current_deposit_layout = 0x7f030021;
    public static final int customdatepicker_layout = 0x7f030022;
    public static final int customtimepicker_layout = 0x7f030023;
    public static final int device_bind_view = 0x7f030024;
    public static final int dinazihuidan = 0x7f030025;
    public static final int editor_two_code = 0x7f030026;
    public static final int electric_create_result_layout = 0x7f030027;
    public static final int electric_money_cameraview_layout = 0x7f030028;
    public static final int electric_money_menu_layout = 0x7f030029;
    public static final int electric_money_twodimensioncode_detail_layout = 0x7f03002a;
    public static final int eshop_city_pinying = 0x7f03002b;
    public static final int eshop_inflar_button = 0x7f03002c;
    public static final int eshop_inflar_grid = 0x7f03002d;
    public static final int eshop_merchant_details = 0x7f03002e;
    public static final int eshop_merchant_list = 0x7f03002f;
    public static final int eshop_merchant_list_item = 0x7f030030;
    public static final int eshop_merchant_more = 0x7f030031;
    public static final int eshop_more_subtype_list_item = 0x7f030032;
    public static final int eshop_more_type_list_item = 0x7f030033;
    public static final int finance_count_result = 0x7f030034;
    public static final int finance_count_view = 0x7f030035;
    public static final int finance_fund_listview_item = 0x7f030036;
    public static final int finance_fund_pagination_more = 0x7f030037;
    public static final int finance_list_view_item = 0x7f030038;
    public static final int foreign_item_layout = 0x7f030039;
    public static final int ge_ren_dai_kuan = 0x7f03003a;
    public static final int hui_life_item_layout = 0x7f03003b;
    public static final int hui_life_layout = 0x7f03003c;
    /**
     * Sample: list_item is 0x7f03003d, which is index 0x3d (61) and sits 61 lines below
     * account_layout in this list.
     */
    public static final int list_item = 0x7f03003d;
    public static final int listitem_simple_darktext = 0x7f03003e;
    public static final int listview_default_item = 0x7f03003f;
    public static final int load_house = 0x7f030040;
    public static final int load_more_trasparent_view = 0x7f030041;
    public static final int load_more_view = 0x7f030042;
    public static final int load_rate_list = 0x7f030043;
    public static final int load_rate_list_item = 0x7f030044;
    public static final int login_sliding = 0x7f030045;
    public static final int main = 0x7f030046;
    public static final int main_auto = 0x7f030047;
    /**
     * Digits inside a name play no part in the ID. main_item_layout_480 is simply index 0x48 (72),
     * one past main_auto at 0x47.
     */
    public static final int main_item_layout_480 = 0x7f030048;
    public static final int main_title_layout = 0x7f030049;
    public static final int main_tool_layout = 0x7f03004a;
    public static final int main_tool_row = 0x7f03004b;
    public static final int mb_atm_webmap = 0x7f03004c;
    public static final int mb_bespoek_range = 0x7f03004d;
    public static final int mb_bespoke_item = 0x7f03004e;
    public static final int mb_bespoke_layout = 0x7f03004f;
    public static final int mb_finance_foreign_layout = 0x7f030050;
    public static final int mb_finance_fund_layout = 0x7f030051;
    public static final int mb_finance_fund_val_layout = 0x7f030052;
    public static final int mb_finance_loan_layout = 0x7f030053;
    public static final int mb_finance_save_layout = 0x7f030054;
    public static final int mb_hint_layout = 0x7f030055;
    public static final int mb_hint_layout_first = 0x7f030056;
    public static final int mb_mapview = 0x7f030057;
    public static final int mb_node_atm_area_search = 0x7f030058;
    public static final int mb_node_detail = 0x7f030059;
    public static final int mb_node_item = 0x7f03005a;
    public static final int mb_node_layout = 0x7f03005b;
    public static final int mb_node_message = 0x7f03005c;
    public static final int mb_node_reserve_activity = 0x7f03005d;
    public static final int mb_node_reserve_detail_activity = 0x7f03005e;
    /**
     * Underscore sorts before letters here. mb_node_reserve_activity (0x5d) and
     * mb_node_reserve_detail_activity (0x5e) both come before mb_node_reservelist_item (0x5f),
     * because '_' precedes 'l'.
     */
    public static final int mb_node_reservelist_item = 0x7f03005f;
    public static final int mb_node_search = 0x7f030060;
    public static final int mb_queue_item = 0x7f030061;
    public static final int mb_reserve2queue_layout = 0x7f030062;
    public static final int mb_webmap = 0x7f030063;
    /**
     * The same rule puts mb_webmap (0x63) ahead of mbank_all_bottom (0x64). "mb_" sorts before
     * "mba" because the underscore is lower than 'a'.
     */
    public static final int mbank_all_bottom = 0x7f030064;
    public static final int mbank_login = 0x7f030065;
    public static final int mbank_notice_detail_view = 0x7f030066;
    public static final int mbank_notice_item_view = 0x7f030067;
    public static final int mbank_notice_list_view = 0x7f030068;
    public static final int menu_frame = 0x7f030069;
    public static final int menu_grid_view = 0x7f03006a;
    public static final int mobilebank_webkit_layout = 0x7f03006b;
    public static final int node_datetimepicker_layout = 0x7f03006c;
    public static final int number_picker = 0x7f03006d;
    public static final int password_keypad = 0x7f03006e;
    public static final int period_picker = 0x7f03006f;
    public static final int period_picker_dialog = 0x7f030070;
    public static final int phone_text_layout = 0x7f030071;
    public static final int private_bank_main_layout = 0x7f030072;
    public static final int private_feijinrong_service = 0x7f030073;
    public static final int private_image_layout2 = 0x7f030074;
    public static final int private_shang_shcool = 0x7f030075;
    public static final int progress_dialog = 0x7f030076;
    public static final int public_good_donation = 0x7f030077;
    public static final int right_frame = 0x7f030078;
    public static final int right_root = 0x7f030079;
    public static final int save_scattered = 0x7f03007a;
    public static final int save_whole = 0x7f03007b;
    public static final int save_whole_type = 0x7f03007c;
    public static final int service_of_us = 0x7f03007d;
    public static final int service_of_us_xw = 0x7f03007e;
    public static final int setting_list = 0x7f03007f;
    public static final int settingsetting = 0x7f030080;
    public static final int shop_dialogue = 0x7f030081;
    public static final int sina_weibo_layout = 0x7f030082;
    public static final int sliding_layout = 0x7f030083;
    public static final int slidingmenumain = 0x7f030084;
    /**
     * A name that is a prefix of longer names sorts first. sms is 0x85 and
     * sms_account_detail_layout is 0x86, and the sms_ entries run on to 0x98.
     */
    public static final int sms = 0x7f030085;
    public static final int sms_account_detail_layout = 0x7f030086;
    public static final int sms_account_yuer_layout = 0x7f030087;
    public static final int sms_bill_query_layout = 0x7f030088;
    public static final int sms_cc_benhang_refund = 0x7f030089;
    public static final int sms_cc_bill_address_query = 0x7f03008a;
    public static final int sms_cc_erdu_search = 0x7f03008b;
    public static final int sms_cc_huankuan_date_search = 0x7f03008c;
    public static final int sms_cx_dingqi_to_huoqi = 0x7f03008d;
    public static final int sms_cx_huoqi_to_dingqi = 0x7f03008e;
    public static final int sms_cx_money_to_money = 0x7f03008f;
    public static final int sms_cx_notice_chunkuan = 0x7f030090;
    public static final int sms_integral_query_layout = 0x7f030091;
    public static final int sms_jijin_yuer_search_layout = 0x7f030092;
    public static final int sms_licai_fener_search_layout = 0x7f030093;
    public static final int sms_open_account_layout = 0x7f030094;
    public static final int sms_shortmsg_bank_sing_intro = 0x7f030095;
    public static final int sms_zz_hang_nei_zhuang_zhang = 0x7f030096;
    public static final int sms_zz_kuahang_zhanzhang = 0x7f030097;
    public static final int sms_zz_same_name_zhuangzhang = 0x7f030098;
    public static final int special_merchant = 0x7f030099;
    public static final int special_merchant_new = 0x7f03009a;
    public static final int test = 0x7f03009b;
    public static final int title_bar_layout = 0x7f03009c;
    public static final int tk_pic = 0x7f03009d;
    public static final int trainticket_layout = 0x7f03009e;
    /**
     * The last entry, user_setting at 0x7f03009f, has index 159. Together with account_layout at
     * 0, the list holds 160 layout IDs with no gaps. So each number here is a position in this
     * list, not a property of the layout file itself.
     */
    public static final int user_setting = 0x7f03009f;
}
