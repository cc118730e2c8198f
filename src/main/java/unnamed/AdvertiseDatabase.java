/*
 * Keeps one process-wide SQLiteOpenHelper and one open database for the ads table. init must run
 * first, with any Context. After that, getDatabase reopens the database when it is missing or
 * closed and returns it. Before init, getDatabase returns null.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The in-house ads library's own database: one row per ad, holding its JSON.
 */
public class AdvertiseDatabase extends SQLiteOpenHelper {
    public static final String TABLE = "ob_advertise";
    private static AdvertiseDatabase helper;
    private static SQLiteDatabase database;

    public AdvertiseDatabase(Context context) {
        super(context, "ob_ads.db", null, 1);
    }

    /**
     * Wraps the application context, not the passed one, in the static helper. Calls after the
     * first are ignored.
     */
    public static void init(Context context) {
        if (helper == null) {
            helper = new AdvertiseDatabase(context.getApplicationContext());
        }
    }

    public static void open() {
        if (helper != null && (database == null || !database.isOpen())) {
            database = helper.getWritableDatabase();
        }
    }

    public static SQLiteDatabase getDatabase() {
        open();
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (adv_id INTEGER PRIMARY KEY, position INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored ad and recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
