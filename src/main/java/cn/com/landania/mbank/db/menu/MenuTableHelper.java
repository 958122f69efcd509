/*
 * Links the menu table's create statement to DbTable and rebuilds the table when the database is
 * upgraded from an old schema version.
 */
package cn.com.landania.mbank.db.menu;

import android.database.sqlite.SQLiteDatabase;

import cn.com.landania.mbank.database.DbTable;

import java.util.ArrayList;

final class MenuTableHelper extends DbTable {

    MenuTableHelper(String tableName, ArrayList<String> sqlCreateTable) {
        super(tableName, sqlCreateTable);
    }

    /**
     * When oldVersion is 3 or below, the table is dropped and created again, which discards every
     * stored menu until saveMenus writes them again. For version 4 and later nothing runs. The
     * CREATE statement repeats the one in MenuTable.createTableDefinition, so a column added there
     * must also be added here.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // 旧版本的表删除后重新创建
        if(oldVersion <=3){
            // Dropping first matters because the CREATE below uses IF NOT EXISTS and would
            // otherwise keep the old table with its old columns.
            db.execSQL("DROP TABLE IF EXISTS "
                    + MenuTable.TABLE_NAME);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + MenuTable.TABLE_NAME + " (" +
                       MenuTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                       MenuTable.MENU_ID + " TEXT," +
                       MenuTable.MENU_NAME + " TEXT," +
                       MenuTable.MENU_STUS + " INTEGER," +
                       MenuTable.MENU_DESC + " TEXT," +
                       MenuTable.IMG_NAME + " TEXT," +
                       MenuTable.IMG_SIZE + " INTEGER," +
                       MenuTable.AREA_NUM + " TEXT," +
                       MenuTable.URL_TYPE + " INTEGER," +
                       MenuTable.MENU_URL + " TEXT," +
                       MenuTable.MENU_URL_SIGN + " TEXT," +
                       MenuTable.LOGIN_FLAG + " INTEGER," +
                       MenuTable.MENU_SORT + " INTEGER," +
                       MenuTable.VERSTATUS + " TEXT," +
                       MenuTable.TITLE_FLAG + " INTEGER," +
                       MenuTable.SORTNUM + " INTEGER," +
                       MenuTable.MENUMARK1 + " TEXT," +
                       MenuTable.MENUMARK2 + " TEXT," +
                       MenuTable.MENUMARK3 + " TEXT," +
                       MenuTable.URL_PARAM + " TEXT," +
                       MenuTable.IS_CHECKED + " INTEGER," +
                       MenuTable.CLIENT_TPL + " TEXT," +
                       MenuTable.MENU_PARENT + " TEXT," +
                       MenuTable.BADGE_ID + " TEXT," +
                       MenuTable.BADGE_STUS + " TEXT," +
                       MenuTable.MENU_FUNC_SHORT + " TEXT," +
                       MenuTable.MENU_FUNC_SEARCH + " TEXT," +
                       MenuTable.CUSTOM_MENU_FLAG + " TEXT," +
                       MenuTable.CUSTOM_MENU_SORT + " TEXT);"
            );
        }

    }
}
