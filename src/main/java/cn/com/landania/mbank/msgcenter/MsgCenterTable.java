/*
 * Defines the msgCenter table: its name, the column list that MsgCenterStore uses as the
 * projection of each query, and the CREATE statement that createSchema wraps in a DbTable. Every
 * column except the autoincrement id is TEXT, so flags and times are stored as strings.
 */
package cn.com.landania.mbank.msgcenter;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.com.landania.mbank.database.DbTable;

import java.util.ArrayList;

/**
 * 消息中心表
 */
public final class MsgCenterTable {

    /**
     * 消息中心表名
     */
    static final String TABLE_NAME = "msgCenter";//消息中心表

    /**
     * 字段列表 为了方便查询读取
     */
    public static final String[] columns = new String[]{
            "id",
            "typeName",
            "pushType",
            "payload",
            "msgClickType",
            "typeImg",
            "typeId",//消息类型
            "msgId",
            "time",//消息时间
            "status",//消息状态
            "isShowRed",// 是否显示红点
            "clientId",//客户端标识
            "nativeStatus",
            "pushFlag",//推送标识
            "lastMsgId",//最新消息标识
            "newFlag",//是否有新消息
            "readFlag"//是否已读
    };

    /**
     * 创建表的SQL
     */
    private static final String DEFINE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "typeName TEXT," +
            "pushType TEXT," +
            "payload TEXT," +
            "msgClickType TEXT," +
            "typeImg TEXT," +
            "typeId TEXT," +
            "msgId TEXT," +
            "time TEXT," +
            "status TEXT," +
            "isShowRed TEXT," +
            "clientId TEXT," +
            "nativeStatus TEXT," +
            "pushFlag TEXT," +
            "lastMsgId TEXT," +
            "newFlag TEXT," +
            "readFlag TEXT);";

    /**
     * 构建Schema对象
     *
     * @return DbTable
     */
    public static DbTable createSchema() {
        ArrayList statements = new ArrayList();
        statements.add(DEFINE_SQL);
        // IF NOT EXISTS lets this statement run on a database that already has the table.
        return new SqlTable(TABLE_NAME, statements);
    }

    /**
     * 将指定status的记录的nativeStatus更新为给定值
     */
    static void updateNativeStatusByStatus(SQLiteDatabase database, String status, String nativeStatus) {
        ContentValues values = new ContentValues();
        values.put("nativeStatus", nativeStatus);
        // Changes every row with that status across all clients, and the count of rows changed is
        // not returned.
        database.update(TABLE_NAME, values, "status=? ", new String[]{status});
    }
}
