/*
 * SQLiteOpenHelper for the app's six tables at version 1. One instance is kept in the static
 * field, which the DatabaseUtils constructor fills; initialize() opens the database so that
 * onCreate or onUpgrade runs. Each CREATE uses IF NOT EXISTS and onUpgrade only reruns onCreate,
 * so an upgrade adds missing tables but leaves the columns and rows of existing tables untouched.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database. BusinessCardContentProvider serves its tables; the card holder
 * repositories also read it directly.
 */
public class DatabaseProvider extends SQLiteOpenHelper {

    /**
     * The database file name; changing it makes the app start from an empty database.
     */
    public static final String DATABASE_NAME = "business_card_maker.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, which only creates
     * tables that are not there yet.
     */
    public static final int DATABASE_VERSION = 1;

    /** Saved designs (multi-page JSON); their row id is the design's re-edit id. */
    public static final String TABLE_RE_EDIT = "tbl_re_edit";
    /** Template JSON downloaded for offline use, keyed by json_id. */
    public static final String TABLE_JSON = "tbl_json";
    /** Featured template categories synced from the server, keyed by sync_catalog_id. */
    public static final String TABLE_CATALOG = "tbl_catalog";
    /**
     * Cards kept in the card holder; holder_category_id refers to the id of a tbl_holder_category
     * row.
     */
    public static final String TABLE_HOLDER_CARDS = "tbl_holder_cards";
    /**
     * Card holder categories; deleting one also means deleting its cards by holder_category_id.
     */
    public static final String TABLE_HOLDER_CATEGORY = "tbl_holder_category";
    /** Cross-promotion apps shown on the recommended apps screen. */
    public static final String TABLE_ADVERTISE = "tbl_advertise";

    /**
     * Null until it is set; getInstance returns null until then, and initialize does nothing.
     */
    public static DatabaseProvider instance;

    public DatabaseProvider(Context context) {
        // The application context is used so the helper does not keep an Activity alive; when
        // there is none, the given context is used.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static DatabaseProvider getInstance() {
        return instance;
    }

    /** Opens the database once, which creates or upgrades the tables. */
    public static void initialize() {
        if (instance != null) {
            // The first open creates the tables through onCreate, or runs onUpgrade when the
            // version has changed.
            instance.getWritableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted design, so an old re-edit id
        // never points at a newer row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RE_EDIT + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "json_data TEXT, "
                + "created_time TEXT, "
                + "updated_time TEXT)");
        // json_id has no UNIQUE constraint, so the writer must avoid storing the same template
        // twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_JSON + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "json_id INTEGER, "
                + "json_data TEXT, "
                + "is_cache INTEGER DEFAULT 0, "
                + "created_time TEXT, "
                + "updated_time TEXT)");
        // The is_ flags are INTEGER 0 or 1 and default to 0 when an insert leaves them out.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CATALOG + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "sync_catalog_id INTEGER, "
                + "name TEXT, "
                + "thumbnail_img TEXT, "
                + "compressed_img TEXT, "
                + "original_img TEXT, "
                + "is_free INTEGER DEFAULT 0, "
                + "is_featured INTEGER DEFAULT 0, "
                + "is_offline INTEGER DEFAULT 0, "
                + "offline_json TEXT, "
                + "gradient_id INTEGER, "
                + "updated_at TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HOLDER_CARDS + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "holder_category_id INTEGER, "
                + "holder_name TEXT, "
                + "card_front_img TEXT, "
                + "card_back_img TEXT, "
                + "create_time TEXT, "
                + "update_time TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HOLDER_CATEGORY + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "cat_name TEXT, "
                + "cat_create_time TEXT, "
                + "cat_update_time TEXT)");
        // adv_id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so rows keep the id given
        // on insert, and a second insert with the same adv_id breaks the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ADVERTISE + " ("
                + "adv_id INTEGER PRIMARY KEY, "
                + "adv_name TEXT, "
                + "adv_description TEXT, "
                + "play_url TEXT, "
                + "banner_image TEXT, "
                + "logo_image TEXT, "
                + "is_banner_cache INTEGER DEFAULT 0, "
                + "is_logo_cache INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because onCreate uses IF NOT EXISTS, tables that already exist keep their old columns
        // and rows.
        onCreate(db);
    }
}
