/*
 * Maps each drawable resource name to the 32-bit integer ID the Android resource system uses to
 * find that drawable, as public static final int constants in one final class with no methods.
 * Every ID follows the platform's 0xPPTTEEEE layout: package byte 0x7f, type byte 0x02 for all
 * fields here, and a 16-bit entry index in the low half. The 451 fields use entry indices 0x0000
 * through 0x01c2 with no gap and no repeat, so each index names exactly one drawable. Each field
 * is a compile-time constant, so Java copies its value into every class that reads it; these
 * numbers, the packaged resource table and all reading classes must be rebuilt together or callers
 * keep stale IDs.
 */
package cn.com.landania.mbank;

/**
 * Holds numbers only and loads nothing. A wrong value shows up only when a caller hands it to a
 * platform lookup such as Resources.getDrawable or ImageView.setImageResource. The platform then
 * throws Resources.NotFoundException if no entry has that ID, or quietly returns whatever other
 * drawable owns it.
 */
public final class R$drawable {
    /**
     * Entry index 0: 0x7f020000 splits into package 0x7f, type 0x02 and entry 0x0000. From here
     * down to tehuip9 the indices rise by one per field in the same order as the names, so for
     * this run a field's index equals the number of fields above it.
     */
    public static final int add_checked=0x7f020000;
    public static final int add_menu_01=0x7f020001;
    public static final int add_menu_bg=0x7f020002;
    public static final int add_next=0x7f020003;
    public static final int add_not_checked=0x7f020004;
    public static final int adress_cell=0x7f020005;
    public static final int agree=0x7f020006;
    /**
     * Consecutive names get consecutive IDs: 0x7f020007, then 0x7f020008 on the next field. Java
     * sees no link between them beyond the value, so a reference to one can never reach the other
     * by accident.
     */
    public static final int america=0x7f020007;
    public static final int anzac=0x7f020008;
    public static final int app_list_corner_shape=0x7f020009;
    public static final int aqts=0x7f02000a;
    public static final int atm_btn_clicked=0x7f02000b;
    public static final int atm_btn_default=0x7f02000c;
    public static final int atm_query_btn2_bg=0x7f02000d;
    public static final int atm_query_btn_bg=0x7f02000e;
    public static final int atm_query_type_btn_clicked=0x7f02000f;
    public static final int atm_query_type_btn_default=0x7f020010;
    public static final int australia=0x7f020011;
    public static final int black_line=0x7f020012;
    public static final int blackbackground=0x7f020013;
    public static final int blackbg=0x7f020014;
    public static final int bluedot=0x7f020015;
    public static final int bottom_long=0x7f020016;
    /**
     * The btn_pop_menu group takes indices 0x17 to 0x1b. The bare name sorts before its suffixed
     * variants (cancel, cancel_n, n, s), so the suffixes do not sit in a fixed offset pattern from
     * the base ID.
     */
    public static final int btn_pop_menu=0x7f020017;
    public static final int btn_pop_menu_cancel=0x7f020018;
    public static final int btn_pop_menu_cancel_n=0x7f020019;
    public static final int btn_pop_menu_n=0x7f02001a;
    public static final int btn_pop_menu_s=0x7f02001b;
    public static final int business_travel_flight=0x7f02001c;
    public static final int business_travel_train=0x7f02001d;
    public static final int button03=0x7f02001e;
    public static final int button_code_result=0x7f02001f;
    public static final int button_code_result2=0x7f020020;
    public static final int button_down=0x7f020021;
    public static final int button_narrow_black=0x7f020022;
    public static final int call_phone_src=0x7f020023;
    public static final int callphone=0x7f020024;
    public static final int canada=0x7f020025;
    /**
     * cc_image_01 to cc_image_14 run from 0x7f020026 to 0x7f020033, fourteen consecutive indices
     * in suffix order. So cc_image_01 + (n - 1) gives cc_image_n for n from 1 to 14, e.g. n = 14
     * gives 0x26 + 13 = 0x33. That arithmetic holds only while no other name sorts between them;
     * named fields stay correct regardless.
     */
    public static final int cc_image_01=0x7f020026;
    public static final int cc_image_02=0x7f020027;
    public static final int cc_image_03=0x7f020028;
    public static final int cc_image_04=0x7f020029;
    public static final int cc_image_05=0x7f02002a;
    public static final int cc_image_06=0x7f02002b;
    public static final int cc_image_07=0x7f02002c;
    public static final int cc_image_08=0x7f02002d;
    public static final int cc_image_09=0x7f02002e;
    public static final int cc_image_10=0x7f02002f;
    public static final int cc_image_11=0x7f020030;
    public static final int cc_image_12=0x7f020031;
    public static final int cc_image_13=0x7f020032;
    public static final int cc_image_14=0x7f020033;
    public static final int cc_image_above=0x7f020034;
    public static final int cc_introduce01=0x7f020035;
    public static final int cc_introduce02=0x7f020036;
    public static final int cc_introduce03=0x7f020037;
    public static final int cc_introduce04=0x7f020038;
    public static final int cgo=0x7f020039;
    /**
     * checkbox, checkbox_empty and checkbox_selector take 0x3a, 0x3b and 0x3c. Any state handling
     * between them lives in the resource files, not in these numbers.
     */
    public static final int checkbox=0x7f02003a;
    public static final int checkbox_empty=0x7f02003b;
    public static final int checkbox_selector=0x7f02003c;
    public static final int choujiang_image=0x7f02003d;
    /**
     * The cm_ prefixed fields form one contiguous block from 0x7f02003e (entry 62) to 0x7f0200a4
     * (entry 164), which is 164 - 62 + 1 = 103 IDs in name order.
     */
    public static final int cm_anquantishi=0x7f02003e;
    public static final int cm_banbenjiance=0x7f02003f;
    public static final int cm_bendishenghuo=0x7f020040;
    public static final int cm_bottom_line_contact=0x7f020041;
    public static final int cm_chuxufuwu=0x7f020042;
    public static final int cm_chuxuyewu=0x7f020043;
    public static final int cm_daehuikuan=0x7f020044;
    public static final int cm_daikuanfuwu=0x7f020045;
    public static final int cm_daikuanfuwu1=0x7f020046;
    public static final int cm_daikuanjichu=0x7f020047;
    public static final int cm_daikuanmingxi=0x7f020048;
    public static final int cm_dianyingpiao=0x7f020049;
    public static final int cm_duanxinyinhang=0x7f02004a;
    public static final int cm_duigongzhuanzhang=0x7f02004b;
    public static final int cm_erweima=0x7f02004c;
    public static final int cm_erweimafukuan=0x7f02004d;
    public static final int cm_erweimashoukuan=0x7f02004e;
    public static final int cm_erweimazhanghuguanli=0x7f02004f;
    public static final int cm_feijinrongfuwu=0x7f020050;
    public static final int cm_gengduo=0x7f020051;
    public static final int cm_gongyijuankuan=0x7f020052;
    public static final int cm_gouwu=0x7f020053;
    public static final int cm_guijinshu=0x7f020054;
    public static final int cm_hangneizhuanzhang=0x7f020055;
    public static final int cm_huacaiticket=0x7f020056;
    public static final int cm_huafeichongzhi=0x7f020057;
    public static final int cm_huidanyanzheng=0x7f020058;
    public static final int cm_huochepiao=0x7f020059;
    public static final int cm_jiaocunjichu=0x7f02005a;
    public static final int cm_jiaocunmingxi=0x7f02005b;
    public static final int cm_jiaofeichongzhi=0x7f02005c;
    public static final int cm_jifenshangcheng=0x7f02005d;
    public static final int cm_jijinchaoshi=0x7f02005e;
    public static final int cm_jijintouzi=0x7f02005f;
    public static final int cm_jinjicun=0x7f020060;
    public static final int cm_jinrongzhushou=0x7f020061;
    public static final int cm_jipiao=0x7f020062;
    public static final int cm_jishikaitongweihu=0x7f020063;
    public static final int cm_jiudian=0x7f020064;
    public static final int cm_jiugecaipiao=0x7f020065;
    public static final int cm_kefuzhisheng=0x7f020066;
    public static final int cm_kuahanghuikuan=0x7f020067;
    public static final int cm_kuahangtong=0x7f020068;
    public static final int cm_leshouyinguanli=0x7f020069;
    public static final int cm_lianxiwomen=0x7f02006a;
    public static final int cm_licaichanpin=0x7f02006b;
    public static final int cm_licaichaoshi=0x7f02006c;
    public static final int cm_meishi=0x7f02006d;
    public static final int cm_minshenghuigou=0x7f02006e;
    public static final int cm_minshengjiaofei=0x7f02006f;
    public static final int cm_minshengwangzhan=0x7f020070;
    public static final int cm_minshengzhanghu=0x7f020071;
    public static final int cm_minshengzixun=0x7f020072;
    public static final int cm_qianyueguanli=0x7f020073;
    public static final int cm_qiyecaiwushi=0x7f020074;
    public static final int cm_qiyezhanghuchaxun=0x7f020075;
    public static final int cm_shanglvfuwu=0x7f020076;
    public static final int cm_shangpinwang=0x7f020077;
    public static final int cm_shenghuofuwu=0x7f020078;
    public static final int cm_shouchang=0x7f020079;
    public static final int cm_shoujihaozhuanzhang=0x7f02007a;
    public static final int cm_shoukuanrenguanli=0x7f02007b;
    public static final int cm_sirenyinhang=0x7f02007c;
    public static final int cm_tahangzhanghu=0x7f02007d;
    public static final int cm_tehuishanghu=0x7f02007e;
    public static final int cm_tongmingzhuanzhang=0x7f02007f;
    public static final int cm_touzilicai=0x7f020080;
    public static final int cm_wangdianyuyue=0x7f020081;
    public static final int cm_wodedaikuan=0x7f020082;
    public static final int cm_wodeedu=0x7f020083;
    public static final int cm_wodejifen=0x7f020084;
    public static final int cm_wodezhanghu=0x7f020085;
    public static final int cm_woyaobanka=0x7f020086;
    public static final int cm_wukaquxian=0x7f020087;
    public static final int cm_xiaoweiyinhang=0x7f020088;
    public static final int cm_xinchanpinjieshao=0x7f020089;
    public static final int cm_xinyongka=0x7f02008a;
    public static final int cm_xinyongkachaxun=0x7f02008b;
    public static final int cm_xinyongkafenqi=0x7f02008c;
    public static final int cm_xinyongkafuwu=0x7f02008d;
    public static final int cm_xinyongkahuankuan=0x7f02008e;
    public static final int cm_xinyongkashezhi=0x7f02008f;
    public static final int cm_xinyongkazhuanchu=0x7f020090;
    public static final int cm_xiuxianyule=0x7f020091;
    public static final int cm_yinhanggonggao=0x7f020092;
    public static final int cm_yinqizhuanzhuang=0x7f020093;
    public static final int cm_yinshangzhitongche=0x7f020094;
    public static final int cm_yinzhengzhuanzheng=0x7f020095;
    public static final int cm_youhuijuan=0x7f020096;
    public static final int cm_youhuikuaixun=0x7f020097;
    public static final int cm_youxidianka=0x7f020098;
    public static final int cm_yundong=0x7f020099;
    public static final int cm_zhanghuchaxun=0x7f02009a;
    public static final int cm_zhifubao=0x7f02009b;
    public static final int cm_zhuanzhanghuikuan=0x7f02009c;
    /**
     * A trailing digit such as the 1 in cm_zhuanzhanghuikuan1 only changes sort order: this field
     * gets 0x9d, one past the name without the digit at 0x9c.
     */
    public static final int cm_zhuanzhanghuikuan1=0x7f02009d;
    public static final int cm_zhudongshoukuan=0x7f02009e;
    public static final int cm_zhufanggongjijin=0x7f02009f;
    public static final int cm_zijinguiji=0x7f0200a0;
    public static final int cm_zijinguiji1=0x7f0200a1;
    public static final int cm_zizhuhuankuan=0x7f0200a2;
    public static final int cm_zizhutikuan=0x7f0200a3;
    public static final int cm_zizhuzhuce2=0x7f0200a4;
    public static final int cmbc_life_city_113=0x7f0200a5;
    public static final int cmbc_qiye=0x7f0200a6;
    public static final int cmbc_sellad_lotterybg=0x7f0200a7;
    public static final int cmbc_tab1_bg=0x7f0200a8;
    public static final int cmbcecash_query_check_in=0x7f0200a9;
    public static final int cmbcecash_query_disable=0x7f0200aa;
    public static final int cmbcecash_query_exchangefail=0x7f0200ab;
    public static final int cmbcecash_query_exchangesuccess=0x7f0200ac;
    public static final int cmbcecash_query_outofdate=0x7f0200ad;
    public static final int contactus_bg_center=0x7f0200ae;
    public static final int context_keyboder_bg=0x7f0200af;
    public static final int custom_picker_bottom=0x7f0200b0;
    public static final int custom_picker_middle=0x7f0200b1;
    public static final int custom_picker_top=0x7f0200b2;
    public static final int custom_qiye=0x7f0200b3;
    public static final int daikuanbg=0x7f0200b4;
    /**
     * Entry 0xb5 = 181. As in the rest of this run, that equals the number of fields declared
     * above it.
     */
    public static final int default_avatar=0x7f0200b5;
    public static final int default_bg=0x7f0200b6;
    public static final int del_pic=0x7f0200b7;
    public static final int dial=0x7f0200b8;
    public static final int dial_white=0x7f0200b9;
    public static final int dx=0x7f0200ba;
    public static final int ecahs_collection_qrhig=0x7f0200bb;
    public static final int ecahs_collection_qrnor=0x7f0200bc;
    public static final int ecash_created_qrhig=0x7f0200bd;
    public static final int ecash_created_qrnor=0x7f0200be;
    public static final int ecriskcancle_btn=0x7f0200bf;
    public static final int edit_bg=0x7f0200c0;
    public static final int erweima_logo=0x7f0200c1;
    public static final int eshop_loading=0x7f0200c2;
    public static final int eshop_mapflag=0x7f0200c3;
    public static final int eshop_merchan_address=0x7f0200c4;
    public static final int eshop_merchan_collect=0x7f0200c5;
    public static final int eshop_merchan_collect_done=0x7f0200c6;
    public static final int eshop_merchan_phone=0x7f0200c7;
    public static final int eshop_merchan_right=0x7f0200c8;
    public static final int eshop_merchant_more_bg=0x7f0200c9;
    public static final int eshop_merchant_more_down=0x7f0200ca;
    public static final int eshop_merchant_more_down_foot=0x7f0200cb;
    public static final int eshop_merchant_more_up=0x7f0200cc;
    public static final int eshop_more_beauty=0x7f0200cd;
    public static final int eshop_more_entertainment=0x7f0200ce;
    public static final int eshop_more_food=0x7f0200cf;
    public static final int eshop_more_lifeservices=0x7f0200d0;
    public static final int eshop_more_marry=0x7f0200d1;
    public static final int eshop_more_shopping=0x7f0200d2;
    public static final int eshop_more_sports=0x7f0200d3;
    public static final int eshop_more_transparent=0x7f0200d4;
    public static final int eshop_more_wineshop=0x7f0200d5;
    public static final int eshop_shape_four_corner=0x7f0200d6;
    public static final int expand_collapse=0x7f0200d7;
    public static final int geren_setting=0x7f0200d8;
    public static final int gerenxinxi2x=0x7f0200d9;
    /**
     * go_back_btn, go_back_btn_n and go_back_btn_s are the separate integers 0x7f0200da,
     * 0x7f0200db and 0x7f0200dc. Code that changes which variant is shown must name the variant
     * directly, since no field relates them.
     */
    public static final int go_back_btn=0x7f0200da;
    public static final int go_back_btn_n=0x7f0200db;
    public static final int go_back_btn_s=0x7f0200dc;
    public static final int gouxuan2=0x7f0200dd;
    public static final int guanggao01=0x7f0200de;
    public static final int guanggao02=0x7f0200df;
    public static final int guanggao03=0x7f0200e0;
    public static final int help=0x7f0200e1;
    public static final int hongk=0x7f0200e2;
    public static final int hui_life_bg=0x7f0200e3;
    public static final int ico_jc=0x7f0200e4;
    /**
     * Worked index: the low byte 0xe5 is 14 × 16 + 5 = 229, and 229 fields precede this one. So
     * the ID is 0x7f020000 + 229 = 0x7f0200e5.
     */
    public static final int icon=0x7f0200e5;
    public static final int japan=0x7f0200e6;
    public static final int ke_bj=0x7f0200e7;
    public static final int kefuzhisheng=0x7f0200e8;
    /**
     * The keyboard fields follow sort order, so keyboardclear (0xea) comes before its highlight
     * and normal variants (0xeb, 0xec), and keyboardok follows the same pattern at 0xed to 0xef.
     */
    public static final int keyboardbackground=0x7f0200e9;
    public static final int keyboardclear=0x7f0200ea;
    public static final int keyboardclearhighlight=0x7f0200eb;
    public static final int keyboardclearnormal=0x7f0200ec;
    public static final int keyboardok=0x7f0200ed;
    public static final int keyboardokhighlight=0x7f0200ee;
    public static final int keyboardoknormal=0x7f0200ef;
    public static final int khzs=0x7f0200f0;
    public static final int kind=0x7f0200f1;
    public static final int line=0x7f0200f2;
    public static final int list_view_bottom=0x7f0200f3;
    public static final int list_view_center=0x7f0200f4;
    public static final int list_view_single=0x7f0200f5;
    public static final int list_view_top=0x7f0200f6;
    public static final int listitem_divide=0x7f0200f7;
    public static final int login_btn_submit=0x7f0200f8;
    public static final int login_btn_submit_n=0x7f0200f9;
    public static final int login_btn_submit_s=0x7f0200fa;
    public static final int login_code=0x7f0200fb;
    public static final int login_form_bg=0x7f0200fc;
    public static final int login_from_cardno=0x7f0200fd;
    public static final int login_from_pwd=0x7f0200fe;
    public static final int login_yuliu_info=0x7f0200ff;
    /**
     * Entry 0x100 = 256 starts here, the first drawable whose index needs more than one byte. The
     * ID is still a plain 0x7f020100 because the entry field is 16 bits wide and can hold up to
     * 65536 entries before the type byte would change.
     */
    public static final int main_bar1_normal=0x7f020100;
    /**
     * main_bar1 to main_bar4 alternate normal and pressed across 0x100 to 0x107. So the pressed ID
     * of bar k equals its normal ID plus one, e.g. bar 3 gives 0x104 and 0x105, as long as this
     * ordering holds.
     */
    public static final int main_bar1_pressed=0x7f020101;
    public static final int main_bar2_normal=0x7f020102;
    public static final int main_bar2_pressed=0x7f020103;
    public static final int main_bar3_normal=0x7f020104;
    public static final int main_bar3_pressed=0x7f020105;
    public static final int main_bar4_normal=0x7f020106;
    public static final int main_bar4_pressed=0x7f020107;
    public static final int main_bar_bg=0x7f020108;
    public static final int main_bar_bg_02=0x7f020109;
    public static final int main_menu_bg=0x7f02010a;
    public static final int mbank_bg_center=0x7f02010b;
    public static final int mbank_bg_center_nor=0x7f02010c;
    public static final int mbank_bg_center_sel=0x7f02010d;
    public static final int mbank_bg_down=0x7f02010e;
    public static final int mbank_bg_down_nor=0x7f02010f;
    public static final int mbank_bg_down_sel=0x7f020110;
    public static final int mbank_bg_node=0x7f020111;
    public static final int mbank_bg_single=0x7f020112;
    public static final int mbank_bg_single_nor=0x7f020113;
    public static final int mbank_bg_single_sel=0x7f020114;
    public static final int mbank_bg_up=0x7f020115;
    public static final int mbank_bg_up_nor=0x7f020116;
    public static final int mbank_bg_up_sel=0x7f020117;
    /**
     * Any of these constants can serve as a switch case label because each is a constant
     * expression, and no two fields share a value, so such a switch cannot have clashing labels.
     */
    public static final int mbank_menu_normal=0x7f020118;
    public static final int mbank_menu_pressed=0x7f020119;
    public static final int mbank_menu_selector=0x7f02011a;
    public static final int mbank_vi_image=0x7f02011b;
    public static final int mm_listitem=0x7f02011c;
    public static final int mm_listitem_pressed=0x7f02011d;
    public static final int mm_listitem_simple=0x7f02011e;
    public static final int morefunction_ck=0x7f02011f;
    public static final int next_btn=0x7f020120;
    public static final int next_nor=0x7f020121;
    public static final int next_sel=0x7f020122;
    public static final int node_normal=0x7f020123;
    public static final int node_pressed=0x7f020124;
    public static final int node_refresh_bg_selector=0x7f020125;
    public static final int node_reservequeue_tabsbg1=0x7f020126;
    public static final int node_reservequeue_tabsbg2=0x7f020127;
    public static final int onclick=0x7f020128;
    public static final int onclick_03=0x7f020129;
    public static final int onclick_coder_result_bt=0x7f02012a;
    public static final int onlick_verify=0x7f02012b;
    public static final int otherdot=0x7f02012c;
    public static final int otherdot2=0x7f02012d;
    public static final int password_bg=0x7f02012e;
    public static final int pb_ad_0s=0x7f02012f;
    public static final int pb_ad_2=0x7f020130;
    public static final int pb_fei_jr_n=0x7f020131;
    public static final int pb_fei_jr_s=0x7f020132;
    public static final int pb_finance=0x7f020133;
    public static final int pb_finance_non=0x7f020134;
    public static final int pb_jr_n=0x7f020135;
    public static final int pb_jr_s=0x7f020136;
    /**
     * pb_menu_1 to pb_menu_8 take 0x137 to 0x13e, and private_1 to private_8 below take 0x140 to
     * 0x147. Each block runs in suffix order with one index per step.
     */
    public static final int pb_menu_1=0x7f020137;
    public static final int pb_menu_2=0x7f020138;
    public static final int pb_menu_3=0x7f020139;
    public static final int pb_menu_4=0x7f02013a;
    public static final int pb_menu_5=0x7f02013b;
    public static final int pb_menu_6=0x7f02013c;
    public static final int pb_menu_7=0x7f02013d;
    public static final int pb_menu_8=0x7f02013e;
    public static final int press_time=0x7f02013f;
    public static final int private_1=0x7f020140;
    public static final int private_2=0x7f020141;
    public static final int private_3=0x7f020142;
    public static final int private_4=0x7f020143;
    public static final int private_5=0x7f020144;
    public static final int private_6=0x7f020145;
    public static final int private_7=0x7f020146;
    public static final int private_8=0x7f020147;
    public static final int private_background_feijin=0x7f020148;
    public static final int private_bankground=0x7f020149;
    public static final int private_main_bottom=0x7f02014a;
    public static final int private_not_selected=0x7f02014b;
    public static final int private_select=0x7f02014c;
    public static final int public_good_donation=0x7f02014d;
    public static final int qingnianka=0x7f02014e;
    public static final int qiye_background=0x7f02014f;
    public static final int qiye_background_on=0x7f020150;
    public static final int qiye_background_press=0x7f020151;
    public static final int reddot=0x7f020152;
    public static final int remote_recording_msg=0x7f020153;
    public static final int remote_recording_msg_run=0x7f020154;
    public static final int remote_recording_transition=0x7f020155;
    public static final int right_narrow_black=0x7f020156;
    public static final int right_narrow_blue=0x7f020157;
    public static final int right_narrow_selector=0x7f020158;
    public static final int right_shadow=0x7f020159;
    public static final int safe_exit=0x7f02015a;
    public static final int safe_root_bg=0x7f02015b;
    public static final int safe_root_delet=0x7f02015c;
    public static final int safe_root_msg=0x7f02015d;
    /**
     * select_check_n, select_check_s and select_checkbox sort as shown, so the longer name
     * select_checkbox lands after both short variants, at 0x160.
     */
    public static final int select_check_n=0x7f02015e;
    public static final int select_check_s=0x7f02015f;
    public static final int select_checkbox=0x7f020160;
    public static final int select_next=0x7f020161;
    public static final int selecttime=0x7f020162;
    public static final int send_msg=0x7f020163;
    public static final int shape_bg_listview=0x7f020164;
    public static final int shape_bottom_corner_no_top_line=0x7f020165;
    public static final int shape_four_corner=0x7f020166;
    public static final int shape_top_corner_no_bottom_line=0x7f020167;
    public static final int singapore=0x7f020168;
    public static final int sliding_code=0x7f020169;
    public static final int sliding_delete=0x7f02016a;
    public static final int sliding_login=0x7f02016b;
    public static final int sliding_login_edtext=0x7f02016c;
    public static final int sliding_password=0x7f02016d;
    public static final int sliding_register=0x7f02016e;
    public static final int sm_account_search=0x7f02016f;
    public static final int sm_chuxu_service=0x7f020170;
    public static final int sm_credit_card=0x7f020171;
    public static final int sm_daikuan_service=0x7f020172;
    public static final int sm_qianyue_meaneger=0x7f020173;
    public static final int sm_zhuangzhang=0x7f020174;
    public static final int suguo_card=0x7f020175;
    public static final int switzerland=0x7f020176;
    public static final int sym_keyboard_search=0x7f020177;
    public static final int table_layout_bottom=0x7f020178;
    public static final int table_layout_center=0x7f020179;
    public static final int table_layout_up=0x7f02017a;
    public static final int table_row_first=0x7f02017b;
    public static final int table_row_first_calculate=0x7f02017c;
    public static final int table_row_last=0x7f02017d;
    public static final int table_single=0x7f02017e;
    /**
     * tehuip1 to tehuip9 end the first name-ordered run at 0x187 = 391. The next name in order,
     * tianjia, picks up at 0x188 below, past the ths_ fields in between.
     */
    public static final int tehuip1=0x7f02017f;
    public static final int tehuip2=0x7f020180;
    public static final int tehuip3=0x7f020181;
    public static final int tehuip4=0x7f020182;
    public static final int tehuip5=0x7f020183;
    public static final int tehuip6=0x7f020184;
    public static final int tehuip7=0x7f020185;
    public static final int tehuip8=0x7f020186;
    public static final int tehuip9=0x7f020187;
    /**
     * The nine ths_ fields break the pattern. They sit between tehuip9 and tianjia by name but use
     * indices 0x1ba to 0x1c2, above wodefuwu_backg at 0x1b9. Among themselves the ID order differs
     * from the name order, so code must not assume name order and ID order agree, e.g. when
     * sorting or range-checking drawable IDs.
     */
    public static final int ths_blue=0x7f0201bb;
    public static final int ths_green=0x7f0201bc;
    public static final int ths_listview_divider_color=0x7f0201c2;
    public static final int ths_news_color=0x7f0201c1;
    /**
     * ths_red holds 0x7f0201ba = entry 442, the lowest of the ths_ indices and one past the 442
     * entries 0 to 441 used by all other fields. The rest continue as blue 443, green 444, yellow
     * 445, focus 446, press 447, normally 448, news 449 and divider 450.
     */
    public static final int ths_red=0x7f0201ba;
    public static final int ths_table_cell_focus=0x7f0201be;
    public static final int ths_table_cell_normally=0x7f0201c0;
    public static final int ths_table_cell_press=0x7f0201bf;
    public static final int ths_yellow=0x7f0201bd;
    /**
     * Numbering resumes at 0x188 = 392, one past tehuip9, as if the ths_ fields were not listed
     * between them. Here the index equals the number of fields above minus the nine ths_ entries.
     */
    public static final int tianjia=0x7f020188;
    /**
     * The timepicker_ fields fill 0x189 to 0x199, seventeen IDs. Each group of down, input and up
     * starts with its shortest name and then its suffixed states in sort order.
     */
    public static final int timepicker_down_btn=0x7f020189;
    public static final int timepicker_down_disabled=0x7f02018a;
    public static final int timepicker_down_disabled_focused=0x7f02018b;
    public static final int timepicker_down_normal=0x7f02018c;
    public static final int timepicker_down_pressed=0x7f02018d;
    public static final int timepicker_down_selected=0x7f02018e;
    public static final int timepicker_input=0x7f02018f;
    public static final int timepicker_input_disabled=0x7f020190;
    public static final int timepicker_input_normal=0x7f020191;
    public static final int timepicker_input_pressed=0x7f020192;
    public static final int timepicker_input_selected=0x7f020193;
    public static final int timepicker_up_btn=0x7f020194;
    public static final int timepicker_up_disabled=0x7f020195;
    public static final int timepicker_up_disabled_focused=0x7f020196;
    public static final int timepicker_up_normal=0x7f020197;
    public static final int timepicker_up_pressed=0x7f020198;
    public static final int timepicker_up_selected=0x7f020199;
    public static final int title_bg=0x7f02019a;
    public static final int title_btn=0x7f02019b;
    public static final int tk_pic_bg=0x7f02019c;
    public static final int tk_pic_click=0x7f02019d;
    public static final int top_long=0x7f02019e;
    public static final int two_code_background=0x7f02019f;
    public static final int two_code_btn=0x7f0201a0;
    public static final int two_dimension_code=0x7f0201a1;
    public static final int twodimensioncode_light=0x7f0201a2;
    /**
     * Long names have no effect on numbering; only sort position counts. This field is simply
     * entry 0x1a3 = 419, one past twodimensioncode_light.
     */
    public static final int twodimensioncode_mainmenu_gather_click=0x7f0201a3;
    public static final int twodimensioncode_mainmenu_payment_click=0x7f0201a4;
    public static final int twodimentioncode_menubackground=0x7f0201a5;
    public static final int twodimentioncode_titlemenu_1=0x7f0201a6;
    public static final int twodimentioncode_titlemenu_2=0x7f0201a7;
    public static final int union_pay=0x7f0201a8;
    public static final int unionpay_icon=0x7f0201a9;
    public static final int user_set_btn=0x7f0201aa;
    public static final int vertical_line=0x7f0201ab;
    public static final int waitting=0x7f0201ac;
    public static final int wangdian_btndown=0x7f0201ad;
    public static final int wangdian_la=0x7f0201ae;
    public static final int wangdian_lay=0x7f0201af;
    public static final int wangdian_lays=0x7f0201b0;
    public static final int wangdian_press=0x7f0201b1;
    public static final int wangdian_press_select=0x7f0201b2;
    public static final int wangdian_update=0x7f0201b3;
    public static final int white_bg=0x7f0201b4;
    /**
     * widget_keypad_digit and its focused, normal and pressed variants take 0x1b5 to 0x1b8, the
     * last four-field group in the name-ordered run.
     */
    public static final int widget_keypad_digit=0x7f0201b5;
    public static final int widget_keypad_digit_focused=0x7f0201b6;
    public static final int widget_keypad_digit_normal=0x7f0201b7;
    public static final int widget_keypad_digit_pressed=0x7f0201b8;
    /**
     * Highest index in the name-ordered run, 0x1b9 = 441. The largest ID in the class is
     * ths_listview_divider_color at 0x7f0201c2, so the first unused entry index is 0x1c3 = 451,
     * equal to the field count.
     */
    public static final int wodefuwu_backg=0x7f0201b9;
}
