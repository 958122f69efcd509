/*
 * Holds a flat table of public int constants that other code looks up by name. It has no methods
 * and no instance state. Each field is static final with a literal initialiser, which makes it a
 * Java constant variable: code that reads it gets the number copied in when that code is compiled,
 * and may use it as a switch case label. Because of that copying, changing a number here does not
 * affect a class already compiled against the old value until that class is rebuilt. Fields are
 * declared in order of name, not value, so neighbours in the list are often far apart in value,
 * and a new entry's position implies nothing about its number.
 */
package cn.com.landania.mbank;

/**
 * The class is final, so it cannot be subclassed, and with no instance fields every use goes
 * straight to a static constant. Names are case-sensitive, and several below differ only by case,
 * an underscore or a digit, so each spelling is its own field with its own value.
 */
public final class R$id
{
    /**
     * Date is a separate field from the lower-case date declared further down. Date is 2131165345
     * while date is 2131165551, so swapping the two spellings yields a different number.
     */
    public static final int Date = 2131165345;
    public static final int Gallery01 = 2131165307;
    public static final int GoogleMapView = 2131165744;
    /**
     * LinearLayout01 (2131165518) and linearLayout1 (2131165556) are separate constants; both the
     * capital letter and the trailing digits matter.
     */
    public static final int LinearLayout01 = 2131165518;
    /**
     * The upper-case TDC_ fields and the lower-case tdc_ fields are separate constants.
     * TDC_menu_content_bottom_layout (2131165470) is lower in value than
     * TDC_detail_content_bottom_layout (2131165487), even though it follows it by name.
     */
    public static final int TDC_detail_content_bottom_layout = 2131165487;
    public static final int TDC_menu_content_bottom_layout = 2131165470;
    /**
     * Four near-identical names hold four different values: TextView01 is 2131165599, textView1 is
     * 2131165544, textview1 is 2131165456 and textview is 2131165592.
     */
    public static final int TextView01 = 2131165599;
    /**
     * accountLayout (2131165234) and account_layout (2131165914) differ only in casing and an
     * underscore, yet their values are 680 apart; account_layout_in is yet another value,
     * 2131165934.
     */
    public static final int accountLayout = 2131165234;
    public static final int accountName_textview = 2131165423;
    public static final int account_layout = 2131165914;
    public static final int account_layout_in = 2131165934;
    public static final int account_phone = 2131165655;
    public static final int account_pwd = 2131165658;
    public static final int activity_image_layout = 2131165314;
    public static final int activity_listview = 2131165321;
    public static final int add_imageview = 2131165245;
    public static final int add_layout = 2131165244;
    public static final int after_login = 2131165290;
    public static final int am_pm = 2131165413;
    public static final int apr = 2131165391;
    public static final int areaRL = 2131165763;
    public static final int areaText = 2131165764;
    public static final int atmQueryWayRL = 2131165692;
    public static final int atmQueryWayText = 2131165693;
    public static final int atm_shop_hours = 2131165770;
    /**
     * From auto_focus through search_book_contents_succeeded, the values run consecutively from
     * 2131165213 to 2131165224 in the same order as the names: decode is 214, encode_failed is 217
     * and quit is 220 in the last three digits.
     */
    public static final int auto_focus = 2131165213;
    /**
     * back (2131165185) and foreward (2131165186) belong to a consecutive run. It starts at chu
     * (2131165184), continues through period, tech, solid, dotted, the solid_and_dotted pair,
     * horizontal, vertical, cross, left, right, hengpin, shuping and red, and ends at green
     * (2131165201). The values follow that order, not the order of the declarations.
     */
    public static final int back = 2131165185;
    public static final int bankSpinner = 2131165752;
    public static final int bank_address = 2131165270;
    public static final int bank_distance = 2131165266;
    public static final int bank_name = 2131165264;
    public static final int bank_noticeDateListView = 2131165839;
    public static final int bank_noticeList_tab0 = 2131165838;
    public static final int bank_noticeTitleListView = 2131165840;
    public static final int bank_queueStatus = 2131165717;
    public static final int bank_select_button = 2131165749;
    public static final int bank_type = 2131165268;
    public static final int banktype_spinner = 2131165751;
    public static final int bar_delete = 2131165685;
    public static final int bar_image = 2131165684;
    /**
     * bar_image1 to bar_image8 take consecutive values from 2131165861 to 2131165868, so
     * bar_image1 + 4 equals 2131165865, which is bar_image5. bar_image with no digit is a separate
     * constant, 2131165684, outside that run.
     */
    public static final int bar_image1 = 2131165861;
    public static final int bar_image2 = 2131165862;
    public static final int bar_image3 = 2131165863;
    public static final int bar_image4 = 2131165864;
    public static final int bar_image5 = 2131165865;
    public static final int bar_image6 = 2131165866;
    public static final int bar_image7 = 2131165867;
    public static final int bar_image8 = 2131165868;
    public static final int bar_title = 2131165688;
    public static final int befor_login = 2131165287;
    public static final int before_login_textview_fuzhu = 2131165277;
    public static final int bespoke_listview = 2131165710;
    public static final int bespoke_state_layout = 2131165730;
    public static final int bespoke_time = 2131165724;
    public static final int bespoke_type = 2131165720;
    public static final int bizhong_text = 2131165928;
    public static final int body = 2131165870;
    public static final int bottom_line = 2131165339;
    public static final int bottomlayout = 2131165826;
    public static final int btnCall = 2131165857;
    public static final int btnMyQueue = 2131165705;
    public static final int btnMyReserve = 2131165706;
    public static final int btnSave = 2131165900;
    public static final int btnSubmitArrive = 2131165816;
    public static final int btn_cancel = 2131165715;
    public static final int btn_command_checkgathering_button = 2131165467;
    public static final int btn_common_Save = 2131165905;
    public static final int btn_edit = 2131165713;
    public static final int btn_getPhotoFromAlbum_button = 2131165466;
    public static final int btn_getPhotoFromAlbum_cancel = 2131165468;
    public static final int btn_invalid_twodimensioncode = 2131165440;
    public static final int btn_node_bigcash_reserve = 2131165795;
    public static final int btn_node_queue = 2131165793;
    public static final int btn_node_reserve = 2131165794;
    public static final int btn_node_reserve_submit = 2131165801;
    public static final int btn_saveInAlbum = 2131165439;
    public static final int btn_saveInAlbum_cancel = 2131165441;
    public static final int btn_undo = 2131165714;
    public static final int btn_view = 2131165712;
    public static final int button = 2131165909;
    /**
     * Each call_ field has an unprefixed counterpart with a different value. For example,
     * call_storeDate is 2131165298 but storeDate is 2131165385, and call_money is 2131165303
     * against money at 2131165390. The prefix is the only thing that keeps the two sets apart.
     */
    public static final int call_apr = 2131165304;
    public static final int call_deposit = 2131165294;
    public static final int call_extractDate = 2131165301;
    public static final int call_extractDatelabel = 2131165302;
    public static final int call_extractDatelayout = 2131165300;
    public static final int call_money = 2131165303;
    public static final int call_moneySum = 2131165305;
    public static final int call_storeDate = 2131165298;
    public static final int call_storeDatelabel = 2131165299;
    public static final int call_storeDatelayout = 2131165297;
    public static final int cameraInterface = 2131165442;
    public static final int camera_surfaceView = 2131165443;
    public static final int cameraview_content_title_layout = 2131165446;
    public static final int cancelBtn = 2131165428;
    public static final int cancle = 2131165952;
    public static final int captureView_help = 2131165453;
    public static final int cb_morefunction = 2131165241;
    public static final int ch_common_SSL = 2131165904;
    public static final int checkBox = 2131165907;
    public static final int check_layout = 2131165929;
    public static final int checkgathering_scanner_text = 2131165452;
    public static final int checkgathering_title_LinearLayout = 2131165451;
    public static final int checkgatheringinterface = 2131165463;
    public static final int chkSSL = 2131165899;
    public static final int chu = 2131165184;
    public static final int citySpinner = 2131165753;
    public static final int cityText = 2131165488;
    public static final int city_select_button = 2131165748;
    public static final int cjtj = 2131165210;
    public static final int client_name = 2131165822;
    public static final int cmbcAtmBtn = 2131165694;
    public static final int code = 2131165548;
    public static final int contact_updatenow_btn = 2131165359;
    /**
     * contact_us_view_new_lin1 to contact_us_view_new_lin7 are consecutive, 2131165225 to
     * 2131165231. The shorter lin1 to lin9 further down form a separate run at 2131165940 to
     * 2131165948.
     */
    public static final int contact_us_view_new_lin1 = 2131165225;
    public static final int contact_us_view_new_lin2 = 2131165226;
    public static final int contact_us_view_new_lin3 = 2131165227;
    public static final int contact_us_view_new_lin4 = 2131165228;
    public static final int contact_us_view_new_lin5 = 2131165229;
    public static final int contact_us_view_new_lin6 = 2131165230;
    public static final int contact_us_view_new_lin7 = 2131165231;
    public static final int contactitem_avatar_iv = 2131165595;
    public static final int contactitem_layout = 2131165594;
    public static final int contactus_item_layout_1 = 2131165771;
    public static final int contactus_item_layout_3 = 2131165778;
    public static final int content = 2131165743;
    public static final int contentLL = 2131165320;
    public static final int contentView = 2131165326;
    public static final int contentlayout = 2131165691;
    public static final int contentpadrootlayout = 2131165361;
    public static final int contentpdpanel = 2131165362;
    public static final int content_bottom_layout = 2131165235;
    public static final int content_content = 2131165703;
    public static final int content_content_tabs = 2131165704;
    public static final int content_info = 2131165280;
    public static final int content_layout = 2131165238;
    public static final int content_layout01 = 2131165276;
    public static final int content_layout1 = 2131165344;
    public static final int content_list_title_layout = 2131165513;
    public static final int content_title_layout = 2131165233;
    public static final int content_title_layout2 = 2131165564;
    public static final int content_title_layout_electricCreate = 2131165429;
    public static final int content_title_layout_electricMenu = 2131165469;
    public static final int content_view = 2131165332;
    public static final int control_zhantie_btn = 2131165382;
    public static final int count = 2131165823;
    public static final int countrySpinner = 2131165755;
    public static final int country_select_button = 2131165746;
    public static final int createEncode_Money = 2131165430;
    public static final int createEncode_date = 2131165431;
    public static final int createEncode_status = 2131165432;
    public static final int cross = 2131165195;
    public static final int cunkuan_xuhao_layout = 2131165925;
    public static final int currentQueryArea = 2131165745;
    public static final int current_deposit = 2131165383;
    public static final int daikuanjiner = 2131165573;
    public static final int daikuanlilv = 2131165576;
    public static final int date = 2131165551;
    /**
     * The year, month, date, hour and min groups each use four consecutive values in the order
     * container, plus, display, minus, while their names sort as container, display, minus, plus.
     * For this group that gives date_container 2131165401, date_plus 2131165402, date_display
     * 2131165403 and date_minus 2131165404. The year group starts at 2131165393, and am_pm follows
     * the min group at 2131165413.
     */
    public static final int date_container = 2131165401;
    public static final int date_display = 2131165403;
    public static final int date_end = 2131165918;
    public static final int date_minus = 2131165404;
    public static final int date_plus = 2131165402;
    public static final int date_start = 2131165916;
    public static final int date_text = 2131165926;
    public static final int datelabel = 2131165878;
    public static final int debj = 2131165588;
    public static final int debx = 2131165583;
    public static final int decode = 2131165214;
    public static final int decode_failed = 2131165215;
    public static final int decode_succeeded = 2131165216;
    public static final int decrement = 2131165847;
    public static final int del_pic = 2131165686;
    public static final int deleteNumber = 2131165656;
    public static final int deletePassword = 2131165659;
    public static final int deleteText1 = 2131165425;
    public static final int detailInscribleBankName = 2131165836;
    public static final int detailInscribleDate = 2131165837;
    public static final int detailScrollView = 2131165313;
    public static final int detail_name = 2131165757;
    public static final int detail_queueNum = 2131165758;
    public static final int detail_textview = 2131165247;
    public static final int detail_time = 2131165760;
    public static final int detail_waitNum = 2131165759;
    public static final int devicebind_btn_bind = 2131165417;
    public static final int devicebind_btn_resend = 2131165416;
    public static final int devicebind_edit_dypwd = 2131165415;
    /**
     * Keys 1 to 9 run consecutively from 2131165368 to 2131165376, followed by c, d, 0 and ok at
     * 2131165377 to 2131165380. So digitkeypad_1 + 4 gives 2131165372, which is digitkeypad_5. But
     * digitkeypad_1 - 1 gives 2131165367, which is digitpadedittext, not digitkeypad_0.
     */
    public static final int digitkeypad_0 = 2131165379;
    public static final int digitkeypad_1 = 2131165368;
    public static final int digitkeypad_2 = 2131165369;
    public static final int digitkeypad_3 = 2131165370;
    public static final int digitkeypad_4 = 2131165371;
    public static final int digitkeypad_5 = 2131165372;
    public static final int digitkeypad_6 = 2131165373;
    public static final int digitkeypad_7 = 2131165374;
    public static final int digitkeypad_8 = 2131165375;
    public static final int digitkeypad_9 = 2131165376;
    public static final int digitkeypad_c = 2131165377;
    public static final int digitkeypad_d = 2131165378;
    public static final int digitkeypad_ok = 2131165380;
    public static final int digitkeypadrootlayout = 2131165365;
    public static final int digitkeypdpanel = 2131165366;
    public static final int digitpadedittext = 2131165367;
    public static final int distanceText = 2131165534;
    public static final int dotted = 2131165190;
    public static final int editText = 2131165346;
    public static final int editText_layout = 2131165950;
    public static final int editTextpassword = 2131165851;
    public static final int editorText1 = 2131165424;
    public static final int electric_money_menubackground = 2131165447;
    public static final int electronicMoney_TwoDimensionCodeEncashment = 2131165473;
    public static final int electronicMoney_TwoDimensionCodePayment = 2131165471;
    public static final int encode_failed = 2131165217;
    public static final int encode_succeeded = 2131165218;
    public static final int errorMessageLL = 2131165739;
    public static final int erweimaPic = 2131165434;
    public static final int erweimaPic_layout = 2131165433;
    public static final int erweimaPic_logo = 2131165435;
    public static final int erweima_create_textLogo = 2131165436;
    public static final int eshop_adapter_button = 2131165490;
    public static final int eshop_adapter_imageview = 2131165491;
    public static final int eshop_adapter_text = 2131165492;
    public static final int eshop_category_text = 2131165523;
    /**
     * In value order, the address group goes address, image, flag, text (2131165501 to
     * 2131165504), and the phone group repeats that pattern at 2131165505 to 2131165508. The
     * declarations, however, list flag before image in both groups.
     */
    public static final int eshop_detail_address = 2131165501;
    public static final int eshop_detail_address_flag = 2131165503;
    public static final int eshop_detail_address_image = 2131165502;
    public static final int eshop_detail_address_text = 2131165504;
    public static final int eshop_detail_bycarguide = 2131165512;
    public static final int eshop_detail_cardtype = 2131165500;
    public static final int eshop_detail_discount_content = 2131165509;
    public static final int eshop_detail_discount_time = 2131165510;
    public static final int eshop_detail_merchan_desc = 2131165511;
    public static final int eshop_detail_merchan_image = 2131165498;
    public static final int eshop_detail_merchan_name = 2131165499;
    public static final int eshop_detail_phone = 2131165505;
    public static final int eshop_detail_phone_flag = 2131165507;
    public static final int eshop_detail_phone_image = 2131165506;
    public static final int eshop_detail_phone_text = 2131165508;
    public static final int eshop_distance_Text = 2131165521;
    public static final int eshop_layout_condition = 2131165519;
    public static final int eshop_list_collect_edit = 2131165517;
    public static final int eshop_list_distance = 2131165527;
    public static final int eshop_list_title_left = 2131165514;
    public static final int eshop_list_title_middle = 2131165515;
    public static final int eshop_list_title_right = 2131165516;
    public static final int eshop_list_type = 2131165528;
    public static final int eshop_listview_main = 2131165526;
    public static final int eshop_merchant_cardtype = 2131165531;
    public static final int eshop_merchant_detai = 2131165533;
    public static final int eshop_merchant_discount = 2131165532;
    public static final int eshop_merchant_imageview = 2131165529;
    public static final int eshop_merchant_name = 2131165530;
    public static final int eshop_more_type_item_imageview = 2131165539;
    public static final int eshop_more_type_item_textview = 2131165537;
    public static final int eshop_more_type_listView = 2131165535;
    public static final int eshop_more_type_subListView = 2131165536;
    public static final int eshop_query = 2131165937;
    public static final int eshop_query_btn = 2131165939;
    public static final int eshop_query_edit = 2131165938;
    public static final int eshop_querylayout_category = 2131165522;
    public static final int eshop_querylayout_distance = 2131165520;
    public static final int eshop_querylayout_refresh = 2131165524;
    /**
     * eshop_title_main (2131165493) has the lowest value of the five eshop_title_ fields although
     * it is declared second; left, middle, right and right2 follow it at 2131165494 to 2131165497.
     */
    public static final int eshop_title_left = 2131165494;
    public static final int eshop_title_main = 2131165493;
    public static final int eshop_title_middle = 2131165495;
    public static final int eshop_title_right = 2131165496;
    public static final int eshop_title_right2 = 2131165497;
    public static final int eshop_type_item_layout = 2131165538;
    public static final int expandableListView = 2131165328;
    public static final int extractDate = 2131165388;
    public static final int extractDatelabel = 2131165389;
    public static final int extractDatelayout = 2131165387;
    public static final int fei_jirong_licai = 2131165860;
    public static final int financeListView = 2131165542;
    public static final int finance_count_result_ID = 2131165540;
    public static final int finance_loanBarTitle = 2131165569;
    public static final int finance_result_titleBar = 2131165541;
    public static final int first_content = 2131165236;
    public static final int floatTxt = 2131165874;
    public static final int foreign_listview = 2131165734;
    public static final int foreward = 2131165186;
    public static final int framlayout = 2131165673;
    public static final int fullscreen = 2131165212;
    public static final int fundCode = 2131165735;
    public static final int fundName = 2131165736;
    public static final int generate_two_code = 2131165271;
    public static final int geren_setting = 2131165288;
    public static final int geren_setting1 = 2131165291;
    public static final int get_after_logincontent = 2131165274;
    public static final int get_logincontent = 2131165273;
    public static final int green = 2131165201;
    public static final int gridView = 2131165677;
    public static final int helpForPay = 2131165461;
    public static final int hengpin = 2131165198;
    public static final int hint_text = 2131165702;
    public static final int horizontal = 2131165193;
    public static final int hour_container = 2131165405;
    public static final int hour_display = 2131165407;
    public static final int hour_minus = 2131165408;
    public static final int hour_plus = 2131165406;
    public static final int image = 2131165418;
    /**
     * image1 to image4 are consecutive (2131165308 to 2131165311), but image5 and image6 jump to
     * 2131165675 and 2131165676, so the numbered images do not form one run. The bare image field,
     * 2131165418, is separate again.
     */
    public static final int image1 = 2131165308;
    public static final int image2 = 2131165309;
    public static final int image3 = 2131165310;
    public static final int image4 = 2131165311;
    public static final int image5 = 2131165675;
    public static final int image6 = 2131165676;
    public static final int imageView1 = 2131165558;
    public static final int image_layout = 2131165325;
    public static final int image_newMsg = 2131165957;
    public static final int imagecoderView = 2131165662;
    public static final int imagecoderlayout = 2131165660;
    /**
     * imageview (2131165348) and imageView1 (2131165558) have unrelated values despite the shared
     * stem.
     */
    public static final int imageview = 2131165348;
    public static final int imageviewTwoCode = 2131165420;
    public static final int imageviewTwoCode2 = 2131165421;
    public static final int imageview_end = 2131165919;
    public static final int imageview_hangming = 2131165936;
    public static final int imageview_in = 2131165920;
    public static final int imageview_money = 2131165922;
    public static final int imageview_money_str = 2131165931;
    public static final int imageview_start = 2131165917;
    public static final int imageview_time = 2131165927;
    public static final int img_carddetail = 2131165324;
    public static final int img_right_arrow1 = 2131165472;
    public static final int img_right_arrow2 = 2131165474;
    public static final int img_viewflipper = 2131165323;
    public static final int imgbtn_nav = 2131165598;
    public static final int imgView_cancel = 2131165340;
    public static final int imgView_sure = 2131165341;
    public static final int increment = 2131165845;
    public static final int info_tv = 2131165286;
    /**
     * The inputLinearLayout family is not a simple sequence. The bare name is 2131165251, while
     * suffixes 1, 11, 12, 13, 2, 21, 3, 31 and 32 take values ending 571, 572, 575, 578, 581, 582,
     * 586, 587 and 589. Other fields fill the gaps, so daikuanjiner sits at 573 between suffixes
     * 11 and 12.
     */
    public static final int inputLinearLayout = 2131165251;
    public static final int inputLinearLayout1 = 2131165571;
    public static final int inputLinearLayout11 = 2131165572;
    public static final int inputLinearLayout12 = 2131165575;
    public static final int inputLinearLayout13 = 2131165578;
    public static final int inputLinearLayout2 = 2131165581;
    public static final int inputLinearLayout21 = 2131165582;
    public static final int inputLinearLayout3 = 2131165586;
    public static final int inputLinearLayout31 = 2131165587;
    public static final int inputLinearLayout32 = 2131165589;
    public static final int inputSearch = 2131165258;
    public static final int interest_listview = 2131165742;
    public static final int interest_monerytype_spinner = 2131165741;
    public static final int introMsg = 2131165932;
    public static final int item1 = 2131165554;
    public static final int item2 = 2131165555;
    public static final int item_image = 2131165335;
    public static final int itemtex = 2131165336;
    public static final int jianpan = 2131165849;
    public static final int jinertv = 2131165574;
    public static final int jirong_licai = 2131165859;
    public static final int kou_ling = 2131165924;
    public static final int launch_product_query = 2131165219;
    public static final int layout = 2131165910;
    public static final int layout_03 = 2131165267;
    public static final int layout_04 = 2131165269;
    public static final int layout_05 = 2131165719;
    public static final int layout_06 = 2131165721;
    public static final int layout_07 = 2131165723;
    public static final int layout_atm = 2131165768;
    public static final int layout_node = 2131165784;
    public static final int layout_pass = 2131165848;
    public static final int layout_time = 2131165729;
    public static final int left = 2131165196;
    public static final int lifeserviceRoot = 2131165690;
    public static final int lightOpen = 2131165462;
    public static final int lilvtv = 2131165577;
    /**
     * lin1 to lin9 are consecutive from 2131165940 to 2131165948, and lin_minshenghuigou and
     * editText_layout continue the run at 2131165949 and 2131165950.
     */
    public static final int lin1 = 2131165940;
    public static final int lin2 = 2131165941;
    public static final int lin3 = 2131165942;
    public static final int lin4 = 2131165943;
    public static final int lin5 = 2131165944;
    public static final int lin6 = 2131165945;
    public static final int lin7 = 2131165946;
    public static final int lin8 = 2131165947;
    public static final int lin9 = 2131165948;
    public static final int lin_minshenghuigou = 2131165949;
    public static final int line = 2131165338;
    public static final int linearDate = 2131165617;
    public static final int linearLayout1 = 2131165556;
    public static final int linearLayout2 = 2131165557;
    public static final int linearLayout3 = 2131165262;
    public static final int linearLayout4 = 2131165263;
    public static final int linearLayout5 = 2131165561;
    public static final int linearLayoutButtom = 2131165827;
    public static final int linearSaveType = 2131165884;
    public static final int linear_layout_title = 2131165731;
    /**
     * The five linear_right_arrow values are 2131165353, 354, 356, 357 and 360. tv_webset (355),
     * version_tv (358) and contact_updatenow_btn (359) sit in the gaps, so stepping by one from an
     * arrow does not reliably reach the next arrow.
     */
    public static final int linear_right_arrow1 = 2131165353;
    public static final int linear_right_arrow2 = 2131165354;
    public static final int linear_right_arrow3 = 2131165356;
    public static final int linear_right_arrow4 = 2131165357;
    public static final int linear_right_arrow5 = 2131165360;
    public static final int linearlayout_hint = 2131165701;
    public static final int linearlayout_list = 2131165699;
    public static final int linearlayout_mapview = 2131165696;
    public static final int linearlayout_nodeslist = 2131165698;
    /**
     * listView (2131165242) and listView_c (2131165243) are adjacent, while the all-lower-case
     * listview is a separate value, 2131165349.
     */
    public static final int listView = 2131165242;
    public static final int listView_c = 2131165243;
    public static final int listviewMyreserve = 2131165708;
    public static final int list_linear = 2131165337;
    public static final int listview = 2131165349;
    public static final int llMyNodeQueue = 2131165709;
    public static final int llMyReserve = 2131165707;
    public static final int llParent = 2131165259;
    public static final int llYourQueueNum = 2131165814;
    public static final int ll_lastDeviceModel = 2131165284;
    public static final int ll_pop_menu = 2131165711;
    public static final int load_house = 2131165256;
    public static final int load_more_layout = 2131165650;
    public static final int load_more_textview = 2131165652;
    public static final int load_personal = 2131165257;
    public static final int loadMore = 2131165552;
    public static final int loginAccountLayout = 2131165342;
    public static final int loginPwdLayout = 2131165832;
    public static final int login_btn = 2131165279;
    public static final int login_btn_regist = 2131165666;
    public static final int login_btn_submit = 2131165665;
    public static final int login_code = 2131165661;
    public static final int login_content = 2131165275;
    public static final int login_forgetpassword = 2131165664;
    public static final int login_pwd_layout = 2131165960;
    public static final int login_pwd_textview = 2131165961;
    public static final int login_saveuser = 2131165663;
    public static final int loginaccount_layout = 2131165654;
    public static final int loginpwd_layout = 2131165657;
    public static final int long_time = 2131165283;
    public static final int lvShow = 2131165260;
    /**
     * main_bar1_img to main_bar4_img are consecutive, 2131165828 to 2131165831, matching their
     * digits in order.
     */
    public static final int main_bar1_img = 2131165828;
    public static final int main_bar2_img = 2131165829;
    public static final int main_bar3_img = 2131165830;
    public static final int main_bar4_img = 2131165831;
    public static final int main_title = 2131165669;
    public static final int mainlayout = 2131165232;
    public static final int margin = 2131165211;
    public static final int menuPadLL = 2131165363;
    public static final int menuRoot = 2131165364;
    public static final int menuTitleId = 2131165683;
    public static final int menu_frame = 2131165842;
    public static final int message = 2131165871;
    public static final int min_container = 2131165409;
    public static final int min_display = 2131165411;
    public static final int min_minus = 2131165412;
    public static final int min_plus = 2131165410;
    public static final int mingsheng_service = 2131165289;
    public static final int mingsheng_service1 = 2131165292;
    public static final int mkCount_tv = 2131165956;
    public static final int mkInfo_tv = 2131165959;
    public static final int mkName_tv = 2131165955;
    public static final int mk_content_layout = 2131165953;
    public static final int monery_value = 2131165560;
    public static final int money = 2131165390;
    public static final int moneySum = 2131165392;
    public static final int money_layout = 2131165921;
    public static final int month_container = 2131165397;
    public static final int month_display = 2131165399;
    public static final int month_minus = 2131165400;
    public static final int month_plus = 2131165398;
    public static final int moreButton = 2131165426;
    public static final int more_imageview = 2131165237;
    public static final int more_layout = 2131165651;
    public static final int more_textview = 2131165246;
    public static final int myView = 2131165261;
    public static final int my_number = 2131165718;
    public static final int name = 2131165549;
    public static final int name_tv = 2131165281;
    public static final int netSetting = 2131165671;
    public static final int newestactivity_detail_content = 2131165319;
    public static final int newestactivity_detail_date = 2131165318;
    public static final int newestactivity_detail_iv = 2131165315;
    public static final int news_companynotice = 2131165206;
    public static final int news_f10 = 2131165207;
    public static final int news_hq_news = 2131165208;
    public static final int news_lmdh = 2131165205;
    public static final int news_lmdh_lm = 2131165204;
    public static final int news_mrjx = 2131165202;
    public static final int news_zxg = 2131165203;
    public static final int next = 2131165933;
    public static final int nianxian = 2131165579;
    public static final int nianxiantv = 2131165580;
    public static final int nodeName = 2131165756;
    public static final int nodeQueryTypeRL = 2131165761;
    public static final int nodeQueryTypeText = 2131165762;
    public static final int nodeTypeRL = 2131165765;
    public static final int nodeTypeText = 2131165766;
    public static final int node_address_text = 2131165789;
    public static final int node_atmAddress_text = 2131165773;
    public static final int node_atmName_text = 2131165769;
    public static final int node_atmTraficRoute_text = 2131165777;
    public static final int node_atm_map = 2131165774;
    public static final int node_atm_map_unionpay = 2131165782;
    public static final int node_atmtype = 2131165780;
    public static final int node_button_layout = 2131165792;
    public static final int node_item_layout_2 = 2131165775;
    public static final int node_item_tel = 2131165788;
    public static final int node_listview = 2131165700;
    public static final int node_map = 2131165790;
    public static final int node_name_text = 2131165785;
    public static final int node_reserve_datepicker = 2131165843;
    public static final int node_reserve_timepicker = 2131165844;
    public static final int node_tel_text = 2131165787;
    public static final int node_time = 2131165733;
    public static final int node_traficRoute = 2131165791;
    public static final int nothingText = 2131165327;
    public static final int notice_detail_content = 2131165835;
    public static final int notice_detail_date = 2131165834;
    public static final int notice_detail_title = 2131165833;
    public static final int notice_listview = 2131165841;
    public static final int number_text = 2131165282;
    public static final int obligate_msg_layout = 2131165966;
    public static final int obligate_msg_textview = 2131165967;
    public static final int one_day = 2131165295;
    public static final int pageview_image = 2131165869;
    public static final int parent = 2131165853;
    public static final int parentNo_tv = 2131165687;
    public static final int period = 2131165187;
    public static final int periodPicker = 2131165855;
    public static final int period_type = 2131165854;
    public static final int phoneNum = 2131165856;
    public static final int pop_saveInAlbum_layout = 2131165438;
    public static final int pop_takePhoto_layout = 2131165465;
    public static final int private_jieshao = 2131165858;
    /**
     * progress, progress_percent and progress_number take 2131165248, 2131165249 and 2131165250,
     * so percent comes before number in value but after it in the declarations.
     */
    public static final int progress = 2131165248;
    public static final int progressBar = 2131165553;
    public static final int progress_number = 2131165250;
    public static final int progress_percent = 2131165249;
    public static final int queding = 2131165850;
    public static final int queue_bankName = 2131165716;
    public static final int queue_bank_name = 2131165726;
    public static final int queue_bank_time = 2131165728;
    public static final int queue_listview = 2131165732;
    public static final int queue_num = 2131165722;
    public static final int quit = 2131165220;
    public static final int quxianSpinner = 2131165821;
    public static final int quxian_select_button = 2131165819;
    public static final int quxiao = 2131165852;
    public static final int red = 2131165200;
    public static final int refreshRL = 2131165767;
    public static final int refresh_tv = 2131165525;
    public static final int registLogoutLayout = 2131165972;
    public static final int registLogout_Text = 2131165973;
    public static final int relativeLayout1 = 2131165331;
    public static final int remark = 2131165912;
    public static final int repayment_list_indextxt = 2131165543;
    /**
     * reserveType, reserveTime, reservePsw and reserveCount (values ending 806, 808, 810 and 812)
     * each sit directly before their tvReserve counterpart (807, 809, 811 and 813). The
     * underscored reserve_count, at 2131165800, is a third, separate constant.
     */
    public static final int reserveCount = 2131165812;
    public static final int reservePsw = 2131165810;
    public static final int reserveTime = 2131165808;
    public static final int reserveType = 2131165806;
    public static final int reserve_bank_name = 2131165796;
    public static final int reserve_count = 2131165800;
    public static final int reserve_time = 2131165797;
    public static final int reserve_time_date = 2131165798;
    public static final int reserve_time_time = 2131165799;
    public static final int reserve_warning = 2131165802;
    public static final int restart_preview = 2131165221;
    public static final int resultLinearLayout = 2131165570;
    public static final int return_scan_result = 2131165222;
    public static final int revamp_layout = 2131165963;
    public static final int revamp_textview = 2131165964;
    public static final int right = 2131165197;
    public static final int right_frame = 2131165872;
    public static final int rlReserveDetail = 2131165803;
    /**
     * row_12_1 to row_12_9 use values ending 604, 606, 607, 611, 612, 615, 616, 620 and 621, so
     * adding one to a row value does not give the next row: row_12_1 + 1 is 2131165605, which is
     * txtLoadAmt_12.
     */
    public static final int row_12_1 = 2131165604;
    public static final int row_12_2 = 2131165606;
    public static final int row_12_3 = 2131165607;
    public static final int row_12_4 = 2131165611;
    public static final int row_12_5 = 2131165612;
    public static final int row_12_6 = 2131165615;
    public static final int row_12_7 = 2131165616;
    public static final int row_12_8 = 2131165620;
    public static final int row_12_9 = 2131165621;
    /**
     * Declarations sort the suffixes as text, so row_3_10 and row_3_11 (2131165645 and 2131165646)
     * come before row_3_2 (2131165627) even though their values are higher. For suffixes 1 to 11
     * the values end 624, 627, 628, 632, 633, 636, 637, 640, 641, 645 and 646.
     */
    public static final int row_3_1 = 2131165624;
    public static final int row_3_10 = 2131165645;
    public static final int row_3_11 = 2131165646;
    public static final int row_3_2 = 2131165627;
    public static final int row_3_3 = 2131165628;
    public static final int row_3_4 = 2131165632;
    public static final int row_3_5 = 2131165633;
    public static final int row_3_6 = 2131165636;
    public static final int row_3_7 = 2131165637;
    public static final int row_3_8 = 2131165640;
    public static final int row_3_9 = 2131165641;
    public static final int safeBack = 2131165670;
    public static final int safe_exit = 2131165293;
    public static final int safe_root_delet = 2131165873;
    public static final int save = 2131165350;
    public static final int save1PeRG = 2131165886;
    /**
     * save1_1ZhengBtn to save1_6ZhengBtn are consecutive, 2131165887 to 2131165892, with save1PeRG
     * directly before them at 2131165886.
     */
    public static final int save1_1ZhengBtn = 2131165887;
    public static final int save1_2ZhengBtn = 2131165888;
    public static final int save1_3ZhengBtn = 2131165889;
    public static final int save1_4ZhengBtn = 2131165890;
    public static final int save1_5ZhengBtn = 2131165891;
    public static final int save1_6ZhengBtn = 2131165892;
    public static final int saveBtn = 2131165427;
    public static final int save_current = 2131165255;
    public static final int save_notice = 2131165254;
    public static final int save_scattered = 2131165252;
    public static final int save_whole = 2131165253;
    public static final int scanner_checkgathering_text = 2131165450;
    public static final int scanner_title_LinerLayout = 2131165449;
    public static final int sdmm = 2131165209;
    public static final int search = 2131165951;
    public static final int searchButton = 2131165750;
    public static final int search_book_contents_failed = 2131165223;
    public static final int search_book_contents_succeeded = 2131165224;
    public static final int sendmsg_layout = 2131165913;
    public static final int setRootLayout = 2131165895;
    public static final int setting_common_listview = 2131165894;
    public static final int setting_listview = 2131165893;
    public static final int seven_day = 2131165296;
    public static final int shang_shcool = 2131165306;
    public static final int shengshiSpinner = 2131165820;
    public static final int shengshi_select_button = 2131165818;
    public static final int shop_hours = 2131165786;
    public static final int shou_kuan_ren = 2131165923;
    public static final int shuping = 2131165199;
    public static final int slidingmenumain = 2131165911;
    public static final int solid = 2131165189;
    public static final int solid_and_dotted_h = 2131165191;
    public static final int solid_and_dotted_v = 2131165192;
    public static final int spinnerLL = 2131165740;
    public static final int stateSpinner = 2131165754;
    public static final int state_select_button = 2131165747;
    public static final int storeDate = 2131165385;
    public static final int storeDatelabel = 2131165386;
    public static final int storeDatelayout = 2131165384;
    public static final int submit = 2131165737;
    public static final int sumlixi = 2131165590;
    public static final int sumlixitv = 2131165591;
    public static final int summoney = 2131165584;
    public static final int summoneytv = 2131165585;
    public static final int take_picture = 2131165954;
    /**
     * The tdc_detail_ fields interleave with the twodimensioncode_detail_ fields between
     * 2131165475 and 2131165487, ending with the upper-case TDC_detail_content_bottom_layout, so
     * the two prefixes do not mark separate value ranges.
     */
    public static final int tdc_detail_money = 2131165484;
    public static final int tdc_detail_moneyText = 2131165478;
    public static final int tdc_detail_money_layout = 2131165483;
    public static final int tdc_detail_status = 2131165486;
    public static final int tdc_detail_status_layout = 2131165485;
    public static final int tdc_detail_thistime = 2131165482;
    public static final int tdc_detail_time_layout = 2131165480;
    public static final int tech = 2131165188;
    public static final int temp = 2131165329;
    public static final int text3 = 2131165881;
    public static final int textView1 = 2131165544;
    public static final int textView2 = 2131165545;
    public static final int textView3 = 2131165546;
    public static final int textView4 = 2131165547;
    public static final int text_address = 2131165772;
    public static final int text_distance = 2131165776;
    public static final int text_money = 2131165559;
    public static final int text_tv = 2131165689;
    public static final int text_type = 2131165779;
    public static final int text_yuan = 2131165562;
    public static final int textlist = 2131165352;
    public static final int textview = 2131165592;
    public static final int textview1 = 2131165456;
    public static final int textview2 = 2131165458;
    public static final int textview3 = 2131165460;
    public static final int textview_date = 2131165915;
    public static final int this_background_fillscreen = 2131165437;
    public static final int time_text = 2131165727;
    /**
     * timepicker_input (2131165846) sits between increment (2131165845) and decrement
     * (2131165847), right after node_reserve_datepicker and node_reserve_timepicker at 2131165843
     * and 2131165844.
     */
    public static final int timepicker_input = 2131165846;
    public static final int titileLL = 2131165725;
    public static final int title = 2131165330;
    /**
     * titleBar (2131165454) is followed in value by titleBar1 455, textview1 456, titleBar2 457,
     * textview2 458, titleBar3 459 and textview3 460, so each numbered titleBar comes directly
     * before the textview with the same digit.
     */
    public static final int titleBar = 2131165454;
    public static final int titleBar1 = 2131165455;
    public static final int titleBar2 = 2131165457;
    public static final int titleBar3 = 2131165459;
    public static final int titleBarForTwo = 2131165448;
    public static final int titleLL = 2131165316;
    public static final int titleLayout = 2131165681;
    public static final int titleTextView = 2131165600;
    public static final int titleView = 2131165738;
    public static final int title_bar_layout = 2131165322;
    public static final int title_bar_left_button = 2131165565;
    public static final int title_bar_right_button = 2131165682;
    public static final int title_bar_right_button1 = 2131165567;
    public static final int title_bar_right_button2 = 2131165568;
    public static final int title_bar_title_textview = 2131165566;
    public static final int title_content = 2131165667;
    public static final int title_content_layout = 2131165668;
    public static final int title_layout = 2131165317;
    public static final int title_name = 2131165239;
    public static final int to_detail0 = 2131165333;
    public static final int top_line = 2131165334;
    public static final int transpwdpdpanel = 2131165381;
    public static final int tv1 = 2131165906;
    public static final int tv2 = 2131165908;
    public static final int tvLetter = 2131165489;
    public static final int tvQueueNums = 2131165815;
    public static final int tvReserveBankName = 2131165804;
    public static final int tvReserveCount = 2131165813;
    public static final int tvReservePsw = 2131165811;
    public static final int tvReserveStatus = 2131165805;
    public static final int tvReserveTime = 2131165809;
    public static final int tvReserveType = 2131165807;
    public static final int tvWarning = 2131165817;
    public static final int tv_catalog = 2131165593;
    public static final int tv_content = 2131165240;
    public static final int tv_deviceModel = 2131165285;
    public static final int tv_mobile = 2131165597;
    public static final int tv_newMsg = 2131165958;
    public static final int tv_nick = 2131165596;
    public static final int tv_webset = 2131165355;
    public static final int twoCode = 2131165672;
    public static final int twoCodeFram = 2131165419;
    public static final int twoCode_layout = 2131165679;
    public static final int twocodeImage = 2131165272;
    public static final int twocode_cancle = 2131165680;
    public static final int twodimensioncode_detail_image = 2131165477;
    public static final int twodimensioncode_detail_image_frameLayout = 2131165476;
    public static final int twodimensioncode_detail_status = 2131165479;
    public static final int twodimensioncode_detail_timeTag = 2131165481;
    public static final int twodimensioncode_detail_title_layout = 2131165475;
    public static final int twodimensioncode_gathermoney_webview = 2131165464;
    public static final int twodimensioncode_result_bitmap = 2131165445;
    public static final int txt1 = 2131165343;
    public static final int txtDate = 2131165877;
    public static final int txtFullAmt = 2131165883;
    public static final int txtIP = 2131165896;
    public static final int txtLoadAmt_12 = 2131165605;
    public static final int txtLoadAmt_3_buzz = 2131165625;
    public static final int txtLoadAmt_3_coun = 2131165626;
    /**
     * txtLoadType_1 to txtLoadType_3 are consecutive, 2131165601 to 2131165603, just before
     * row_12_1 at 2131165604.
     */
    public static final int txtLoadType_1 = 2131165601;
    public static final int txtLoadType_2 = 2131165602;
    public static final int txtLoadType_3 = 2131165603;
    public static final int txtMonth_12 = 2131165609;
    public static final int txtMonth_3 = 2131165630;
    public static final int txtPort = 2131165897;
    public static final int txtRateName = 2131165653;
    public static final int txtRateText_12 = 2131165613;
    public static final int txtRateText_3_buzz = 2131165634;
    public static final int txtRateText_3_coun = 2131165638;
    public static final int txtRateValue_12 = 2131165614;
    public static final int txtRateValue_3_buzz = 2131165635;
    public static final int txtRateValue_3_coun = 2131165639;
    public static final int txtRepayType_12_1 = 2131165618;
    public static final int txtRepayType_12_2 = 2131165622;
    public static final int txtRepayType_3_1 = 2131165642;
    public static final int txtRepayType_3_2 = 2131165647;
    public static final int txtSaveAmt = 2131165880;
    public static final int txtSaveType = 2131165885;
    public static final int txtServerName = 2131165898;
    public static final int txtSumMonth_12 = 2131165610;
    public static final int txtSumMonth_3 = 2131165631;
    public static final int txtSumRepayAmt_12 = 2131165619;
    public static final int txtSumRepayAmt_3 = 2131165649;
    public static final int txtSumRepayRate_12 = 2131165623;
    public static final int txtSumRepayRate_3 = 2131165644;
    public static final int txtSumRepayRate_3_buzz = 2131165643;
    public static final int txtSumRepayRate_3_coun = 2131165648;
    public static final int txtTotalAmt = 2131165882;
    public static final int txtYearRate = 2131165879;
    public static final int txtYear_1 = 2131165875;
    public static final int txtYear_12 = 2131165608;
    public static final int txtYear_3 = 2131165629;
    public static final int txtYear_5 = 2131165876;
    /**
     * txt_common_IP, txt_common_Port, txt_common_ServerName, ch_common_SSL and btn_common_Save
     * occupy 2131165901 to 2131165905. They mirror txtIP, txtPort, txtServerName, chkSSL and
     * btnSave at 2131165896 to 2131165900, so each common field is its counterpart plus five, yet
     * the two sets are distinct constants.
     */
    public static final int txt_common_IP = 2131165901;
    public static final int txt_common_Port = 2131165902;
    public static final int txt_common_ServerName = 2131165903;
    public static final int txtdypwd = 2131165414;
    public static final int unionAtmBtn = 2131165695;
    public static final int union_pay_img = 2131165265;
    public static final int union_pay_layout = 2131165781;
    public static final int unionpay_label = 2131165783;
    public static final int update_customer_msg_layout = 2131165969;
    public static final int update_customer_msg_textview = 2131165970;
    public static final int userName_textview = 2131165422;
    /**
     * The five user_setting_linear_arrow values step by three: 2131165962, 965, 968, 971 and 974.
     * Each is preceded by a layout and text pair: login_pwd_layout 960 and login_pwd_textview 961
     * before arrow1, the revamp, obligate_msg and update_customer_msg pairs before arrows 2 to 4,
     * and registLogoutLayout 972 and registLogout_Text 973 before arrow5.
     */
    public static final int user_setting_linear_arrow1 = 2131165962;
    public static final int user_setting_linear_arrow2 = 2131165965;
    public static final int user_setting_linear_arrow3 = 2131165968;
    public static final int user_setting_linear_arrow4 = 2131165971;
    public static final int user_setting_linear_arrow5 = 2131165974;
    public static final int val = 2131165550;
    public static final int verify = 2131165351;
    public static final int verifyTextView = 2131165347;
    public static final int version_tv = 2131165358;
    public static final int vertical = 2131165194;
    public static final int vgv = 2131165678;
    public static final int viewfinder_view = 2131165444;
    public static final int viewpagerLayout = 2131165674;
    public static final int vip_text = 2131165824;
    public static final int visitant_client = 2131165825;
    public static final int webView2 = 2131165697;
    public static final int webViewobject = 2131165312;
    public static final int xieyi_tv = 2131165930;
    /**
     * year_container, year_plus, year_display and year_minus take 2131165393 to 2131165396 in that
     * order. This is the first of the five picker groups, and month_container continues at
     * 2131165397.
     */
    public static final int year_container = 2131165393;
    public static final int year_display = 2131165395;
    public static final int year_minus = 2131165396;
    public static final int year_plus = 2131165394;
    public static final int yuan_value = 2131165563;
    public static final int zhangru_hang = 2131165935;
    /**
     * zizhuzhuce_btn is last by name, but its value, 2131165278, lies between
     * before_login_textview_fuzhu (2131165277) and login_btn (2131165279). The last field in the
     * list is therefore not the one with the highest value.
     */
    public static final int zizhuzhuce_btn = 2131165278;
}
