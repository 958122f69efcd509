/*
 * Defines the menu table's name, its column names, the column list used for full-row queries, and
 * the SQL that creates the table, which createTableDefinition wraps in a MenuTableHelper. MenuDao
 * reads and writes only through these names. MenuTableHelper's upgrade path repeats the same
 * CREATE statement, so both must list the same columns.
 */
package cn.com.landania.mbank.db.menu;

import android.provider.BaseColumns;

import cn.com.landania.mbank.database.DbTable;

import java.util.ArrayList;

public class MenuTable implements BaseColumns {

    private static final String CLASS_NAME = MenuTable.class.getSimpleName();

    public static final String TABLE_NAME = "table_menu";

    //菜单ID
    public static final String MENU_ID = "MENU_ID";
    //菜单名称
    public static final String MENU_NAME = "MENU_NAME";
    //菜单可用状态
    public static final String MENU_STUS = "MENU_STUS";
    //菜单描述
    public static final String MENU_DESC = "MENU_DESC";
    //菜单图片
    public static final String IMG_NAME = "IMG_NAME";
    //菜单图片大小
    public static final String IMG_SIZE = "IMG_SIZE";
    //适用地区
    public static final String AREA_NUM = "AREA_NUM";
    //URL的展示方式
    public static final String URL_TYPE = "URL_TYPE";
    //菜单路径
    public static final String MENU_URL = "MENU_URL";
    //菜单路径标识
    public static final String MENU_URL_SIGN = "menuUrlSign";
    //登录标志
    public static final String LOGIN_FLAG = "LOGIN_FLAG";
    //父菜单
    public static final String MENU_PARENT = "MENU_PARENT";
    //菜单排序
    public static final String MENU_SORT = "MENU_SORT";
    //业务模块版本
    public static final String VERSTATUS = "verStus";
    //是否作为标题返回
    public static final String TITLE_FLAG = "TITLE_FLAG";
    //父菜单排序
    public static final String SORTNUM = "sortNum";
    //标签属性1
    public static final String MENUMARK1 = "menuMark1";
    //标签属性2
    public static final String MENUMARK2 = "menuMark2";
    //标签属性3
    public static final String MENUMARK3 = "menuMark3";
    //参数
    public static final String URL_PARAM = "URL_PARAM";
    //是否已选择
    public static final String IS_CHECKED = "IS_CHECKED";
    //模板内容
    public static final String CLIENT_TPL = "CLIENT_TPL";
    //角标ID
    public static final String BADGE_ID = "badgeId";
    //角标状态
    public static final String BADGE_STUS = "badgeStus";
    //单点快捷方式
    public static final String MENU_FUNC_SHORT = "menuFuncShort";
    //单点登录检索
    public static final String MENU_FUNC_SEARCH = "menuFuncSearch";
    //自定义菜单标识
    public static final String CUSTOM_MENU_FLAG = "customMenuFlag";
    //自定义菜单排序
    public static final String CUSTOM_MENU_SORT = "customMenuSort";

    /**
     * Projection for MenuDao's full-row queries; only findMenuPosition uses its own single-column
     * list. It starts with _ID, which readMenu never reads. Any column readMenu looks up must
     * appear here, or getColumnIndex gives -1 for it.
     */
    public static final String[] PROJECTION = {
        _ID,
        MENU_ID,
        MENU_NAME,
        MENU_STUS,
        MENU_DESC,
        IMG_NAME,
        IMG_SIZE,
        AREA_NUM,
        URL_TYPE,
        MENU_URL,
        MENU_URL,
        MENU_URL_SIGN,
        LOGIN_FLAG,
        MENU_PARENT,
        MENU_SORT,
        VERSTATUS,
        TITLE_FLAG,
        SORTNUM,
        MENUMARK1,
        MENUMARK2,
        MENUMARK3,
        URL_PARAM,
        IS_CHECKED,
        CLIENT_TPL,
        BADGE_ID,
        BADGE_STUS,
        MENU_FUNC_SHORT,
        MENU_FUNC_SEARCH,
        CUSTOM_MENU_FLAG,
        CUSTOM_MENU_SORT
    };

    /**
     * Builds a single CREATE TABLE IF NOT EXISTS statement, so running it on a database that
     * already has the table leaves the table and its rows as they are. Booleans go into INTEGER
     * columns as 0 or 1. The column order differs from PROJECTION, which does not matter because
     * queries name their columns.
     */
    public static DbTable createTableDefinition() {

        final ArrayList<String> sqlCreateTable = new ArrayList<>();

        //菜单表
        sqlCreateTable.add("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                MENU_ID + " TEXT," +
                MENU_NAME + " TEXT," +
                MENU_STUS + " INTEGER," +
                MENU_DESC + " TEXT," +
                IMG_NAME + " TEXT," +
                IMG_SIZE + " INTEGER," +
                AREA_NUM + " TEXT," +
                URL_TYPE + " INTEGER," +
                MENU_URL + " TEXT," +
                MENU_URL_SIGN + " TEXT," +
                LOGIN_FLAG + " INTEGER," +
				MENU_SORT + " INTEGER," +
                VERSTATUS + " TEXT," +
                TITLE_FLAG + " INTEGER," +
                SORTNUM + " INTEGER," +
                MENUMARK1 + " TEXT," +
                MENUMARK2 + " TEXT," +
                MENUMARK3 + " TEXT," +
                URL_PARAM + " TEXT," +
                IS_CHECKED + " INTEGER," +
                CLIENT_TPL + " TEXT," +
				MENU_PARENT + " TEXT," +
				BADGE_ID + " TEXT," +
				BADGE_STUS + " TEXT," +
				MENU_FUNC_SHORT + " TEXT," +
				MENU_FUNC_SEARCH + " TEXT," +
				CUSTOM_MENU_FLAG + " TEXT," +
				CUSTOM_MENU_SORT + " TEXT);"
        );

        // MenuTableHelper adds the upgrade step that rebuilds this table for old schema versions.
        return new MenuTableHelper(TABLE_NAME, sqlCreateTable);
    }

}
