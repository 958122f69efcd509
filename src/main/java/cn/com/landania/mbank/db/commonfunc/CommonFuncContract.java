/*
 * Defines the table_commonfunc schema: the columns read by queries and a builder that hands its
 * single CREATE statement to a CommonFuncTable.
 */
package cn.com.landania.mbank.db.commonfunc;

import android.provider.BaseColumns;

import cn.com.landania.mbank.database.DbTable;

import java.util.ArrayList;

public final class CommonFuncContract implements BaseColumns {
    public static final String[] COLUMNS = new String[]{"_id", "MENU_ID", "UPDATE_TIME", "ACCESS_NO"};

    public static DbTable buildSchema() {
        ArrayList cmds = new ArrayList();
        // ACCESS_NO is TEXT although CommonFuncItem holds an int; CommonFuncDbHandler.readItem
        // parses it back.
        cmds.add("CREATE TABLE table_commonfunc (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "MENU_ID TEXT," +
                "UPDATE_TIME TEXT," +
                "ACCESS_NO TEXT" +
                ");");

        return new CommonFuncTable("table_commonfunc", cmds);
    }
}
