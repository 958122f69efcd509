/*
 * Checks under Robolectric that starting the application leaves its SQLite database file on disk
 * at schema version 5, holding each table the app relies on.
 */
package cn.com.landania.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric creates the manifest's application before the test runs, so the test needs no setup
 * of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileBankApplicationTest {

    /** Android creates MobileBankApplication from the manifest; its onCreate opens newcmbc.db v5 with its tables. */
    @Test
    public void startCreatesTheDatabase() {
        MobileBankApplication app = (MobileBankApplication) RuntimeEnvironment.getApplication();
        File db = app.getDatabasePath("newcmbc.db");
        assertTrue(db.exists());
        // The file is opened read-only, so the check cannot change the database the app owns.
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            assertEquals(5, sql.getVersion());
            Set<String> tables = new HashSet<>();
            // sqlite_master lists every schema object; the type filter keeps only tables, so an
            // index or view with a matching name does not count.
            try (Cursor c = sql.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[] {"table"})) {
                while (c.moveToNext()) {
                    tables.add(c.getString(0));
                }
            }
            for (String t : new String[] {"change_skin", "table_download", "table_menu", "table_menuid",
                    "resource_load", "msgCenter", "table_commonfunc"}) {
                // The message carries the whole found set, so a failure shows which tables do
                // exist.
                assertTrue(t + " in " + tables, tables.contains(t));
            }
        } finally {
            // Closing in finally releases the handle even when an assertion fails.
            sql.close();
        }
    }
}
