/*
 * Names a fixed int identifier for each style the app uses, laid out as an Android R nested class,
 * and holds nothing but static final int fields with no methods or state. Each field is a constant
 * variable initialised with a literal, so Java copies its value into every class that reads it. A
 * changed value therefore reaches only the readers that are recompiled.
 */
package cn.com.landania.mbank;

/**
 * Fields are sorted by name, with names starting in uppercase ahead of lowercase ones, so their
 * values appear out of order. For example, MMListItem holds 2131427344, while the first field
 * listed holds 2131427348.
 */
public final class R$style {
    /**
     * The 46 values run from 2131427328 to 2131427373 with no gaps and no repeats, so every field
     * here has its own identifier and no two style names resolve to the same number.
     */
    public static final int MMFontTipInList = 2131427348;
    public static final int MMFontTitleInList = 2131427347;
    public static final int MMFriendListItem = 2131427345;
    public static final int MMListCatalog = 2131427346;
    public static final int MMListItem = 2131427344;
    public static final int MyCheckBox = 2131427349;
    public static final int Theme_Translucent_NoTitleBar = 2131427339;
    public static final int before_login_lin1 = 2131427359;
    public static final int before_login_lin2 = 2131427360;
    public static final int before_login_lin3 = 2131427361;
    public static final int before_login_tex1 = 2131427362;
    public static final int contact_us_new_new_ima1 = 2131427370;
    public static final int contact_us_new_new_lin1 = 2131427366;
    public static final int contact_us_new_new_lin2 = 2131427367;
    public static final int contact_us_new_new_lin3 = 2131427369;
    public static final int contact_us_new_new_tex1 = 2131427368;
    public static final int contact_us_view_new_ima = 2131427352;
    public static final int contact_us_view_new_lin = 2131427351;
    public static final int contact_us_view_new_tex = 2131427353;
    public static final int eshop_text_type_black_bold = 2131427342;
    public static final int eshop_text_type_blank = 2131427340;
    public static final int eshop_text_type_blue = 2131427341;
    public static final int eshop_text_type_yellow_bold = 2131427343;
    public static final int mbank_all_bottom_ima = 2131427350;
    public static final int mbank_all_bottom_ima0 = 2131427365;
    public static final int root = 2131427373;
    public static final int sliding_login_new_text1_title = 2131427371;
    public static final int sliding_login_password_et = 2131427372;
    public static final int table_item_control_title_textstyle = 2131427335;
    public static final int table_item_subtitle_gray = 2131427333;
    public static final int table_item_text_blue = 2131427336;
    public static final int table_item_title_black = 2131427329;
    public static final int table_item_title_black_small = 2131427328;
    public static final int table_item_title_blue_small = 2131427334;
    public static final int table_item_title_gray = 2131427332;
    public static final int table_item_title_gray_small = 2131427331;
    public static final int table_item_title_white = 2131427330;
    public static final int table_section_title_textstyle = 2131427337;
    public static final int table_section_title_textstyle_2 = 2131427338;
    public static final int user_info_lin1 = 2131427363;
    public static final int user_info_tex1 = 2131427364;
    public static final int user_setting_lin1 = 2131427354;
    public static final int user_setting_lin2 = 2131427357;
    public static final int user_setting_lin3 = 2131427358;
    public static final int user_setting_rel1 = 2131427355;
    public static final int user_setting_tex1 = 2131427356;
}
