/*
 * Names the columns of table_menuid and builds its CREATE statement, which it returns as a
 * MenuIdTable schema.
 */
package cn.com.landania.mbank.db.menuid;

import android.provider.BaseColumns;

import cn.com.landania.mbank.database.DbTable;

import java.util.ArrayList;

public final class MenuIdContract implements BaseColumns {
	public static final String MENU_ID="MENU_ID";
	public static final String MENU_MARK1="menuMark1";
	public static final String MENU_MARK2="menuMark2";
	
	
    /**
     * MenuIdDao queries use this as their projection, so it must hold every column that
     * cursorToBeans reads by name.
     */
    public static final String[] columns={_ID,MENU_ID,MENU_MARK1,MENU_MARK2};
    
    
    /**
     * Yields CREATE TABLE table_menuid (_id INTEGER PRIMARY KEY AUTOINCREMENT,MENU_ID
     * TEXT,menuMark1 TEXT,menuMark2 TEXT); which matches the text that MenuIdTable.onUpgrade runs.
     */
    public static DbTable getSchema(){
    	ArrayList itemList = new ArrayList();
    	 StringBuilder Table_0 = new StringBuilder();
    	 Table_0.append("CREATE TABLE table_menuid (");
    	 Table_0.append(_ID);
    	 Table_0.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
         
    	 Table_0.append(MENU_ID);
    	 Table_0.append(" TEXT,");
         
    	 Table_0.append(MENU_MARK1);
    	 Table_0.append(" TEXT,");
    	
    	 Table_0.append(MENU_MARK2);
    	 Table_0.append(" TEXT");
    	 Table_0.append(");");
         itemList.add(Table_0.toString());

         
    	 return new MenuIdTable("table_menuid", itemList);
    }


  
}
