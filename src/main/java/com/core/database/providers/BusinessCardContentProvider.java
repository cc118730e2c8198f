/*
 * Exposes the six SQLite tables of the DatabaseProvider helper through one content provider. match
 * turns a URI into a code; code / 2 picks the table from TABLES, and an odd code marks a URI for
 * one row. query, update and delete pass the caller's selection through rowSelection and rowArgs,
 * which add the id filter for row URIs. database() re-runs onCreate before each operation, so the
 * shared helper exists first. insert and update stamp the re-edit and JSON tables with designTime
 * when the caller leaves the time columns out.
 */
package com.core.database.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DatabaseProvider;

/**
 * Serves the tables of DatabaseProvider under the authority "com.optimumbrewlab.businesscardmaker"
 * (R.string.app_content_provider). Each URI is a table; "<uri>/<id>" is one row of it.
 */
public class BusinessCardContentProvider extends ContentProvider {

    /**
     * The matcher's patterns are all built on this authority, so a URI with any other authority
     * gets NO_MATCH and match throws.
     */
    public static final String AUTHORITY = "com.optimumbrewlab.businesscardmaker";
    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    /** Saved designs (My Designs, re-edit). */
    public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, DatabaseProvider.TABLE_RE_EDIT);
    /**
     * An alias: both names hold the same Uri object.
     */
    public static final Uri RE_EDIT_URI = CONTENT_URI;
    public static final Uri JSON_CONTENT_URI = Uri.withAppendedPath(BASE_URI, DatabaseProvider.TABLE_JSON);
    public static final Uri CONTENT_URI_CATALOG = Uri.withAppendedPath(BASE_URI, DatabaseProvider.TABLE_CATALOG);
    public static final Uri HOLDER_CARDS_URI = Uri.withAppendedPath(BASE_URI, DatabaseProvider.TABLE_HOLDER_CARDS);
    public static final Uri CONTENT_URI_CATEGORY = Uri.withAppendedPath(BASE_URI, DatabaseProvider.TABLE_HOLDER_CATEGORY);
    /**
     * An alias of CONTENT_URI_CATEGORY, the same Uri object.
     */
    public static final Uri CATEGORY_CONTENT_URI = CONTENT_URI_CATEGORY;
    public static final Uri ADVERTISE_URI = Uri.withAppendedPath(BASE_URI, DatabaseProvider.TABLE_ADVERTISE);

    /**
     * The index of each name fixes its match codes and the table that code / 2 resolves to, so
     * reordering or inserting entries changes which URI reaches which table.
     */
    private static final String[] TABLES = {
            DatabaseProvider.TABLE_RE_EDIT, DatabaseProvider.TABLE_JSON, DatabaseProvider.TABLE_CATALOG,
            DatabaseProvider.TABLE_HOLDER_CARDS, DatabaseProvider.TABLE_HOLDER_CATEGORY, DatabaseProvider.TABLE_ADVERTISE
    };
    // Match codes: 2 * table index for the table, plus 1 for a single row.
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Example: index 2 (catalog) registers the table URI as 4 and "<catalog>/<digits>" as 5;
        // "#" matches digits only, so a non-numeric last segment is NO_MATCH.
        for (int i = 0; i < TABLES.length; i++) {
            URI_MATCHER.addURI(AUTHORITY, TABLES[i], i * 2);
            URI_MATCHER.addURI(AUTHORITY, TABLES[i] + "/#", i * 2 + 1);
        }
    }

    @Override
    public boolean onCreate() {
        // Providers start before Application.onCreate, so the helper may not exist yet.
        if (DatabaseProvider.instance == null) {
            DatabaseProvider.instance = new DatabaseProvider(getContext());
        }
        // Returning true reports the provider as loaded; database() calls this again and ignores
        // the result.
        return true;
    }

    private static int match(Uri uri) {
        int code = URI_MATCHER.match(uri);
        // Throwing here stops a NO_MATCH code of -1 from reaching TABLES[code / 2] in the callers.
        if (code == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return code;
    }

    private static String idColumn(String table) {
        // The advertise table keys its rows by "adv_id"; every other table uses "id", so row URIs
        // on advertise filter on that column.
        return DatabaseProvider.TABLE_ADVERTISE.equals(table) ? "adv_id" : "id";
    }

    /** Adds "id = ?" for a single-row URI to the caller's selection. */
    private static String rowSelection(int code, String table, String selection) {
        // An even code is a whole-table URI: the caller's selection passes unchanged, and a null
        // selection means every row.
        if (code % 2 == 0) {
            return selection;
        }
        String byId = idColumn(table) + " = ?";
        // Example: "status = ?" on a row URI becomes "(status = ?) AND id = ?"; the parentheses
        // keep an OR in the caller's text from escaping the id filter.
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    /**
     * The id is appended last because rowSelection puts its placeholder last and placeholders bind
     * in order: args {"3"} on "<re_edit>/42" become {"3", "42"}.
     */
    private static String[] rowArgs(int code, Uri uri, String[] selectionArgs) {
        if (code % 2 == 0) {
            return selectionArgs;
        }
        // The "#" pattern guarantees this segment is all digits.
        String id = uri.getLastPathSegment();
        if (selectionArgs == null || selectionArgs.length == 0) {
            return new String[]{id};
        }
        String[] args = new String[selectionArgs.length + 1];
        System.arraycopy(selectionArgs, 0, args, 0, selectionArgs.length);
        args[selectionArgs.length] = id;
        return args;
    }

    /** Stamp of the design and JSON tables, with milliseconds so "updated_time DESC" orders saves. */
    private static String designTime() {
        // Fields are zero-padded from year down to milliseconds, so string order equals time
        // order; Locale.ENGLISH keeps the digits ASCII on any device, and a fresh formatter per
        // call avoids sharing a SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
    }

    private SQLiteDatabase database() {
        // Ensures DatabaseProvider.instance is set before use; every operation, queries included,
        // opens the writable database.
        onCreate();
        return DatabaseProvider.instance.getWritableDatabase();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        String table = TABLES[code / 2];
        Cursor cursor = database().query(table, projection, rowSelection(code, table, selection),
                rowArgs(code, uri, selectionArgs), null, null, sortOrder);
        // The cursor registers for change notifications on the requested URI, so observers
        // notified on it can requery.
        if (cursor != null && getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        int code = match(uri);
        String kind = code % 2 == 0 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/";
        // Example: code 3 gives "vnd.android.cursor.item/vnd." + AUTHORITY + "." + the JSON table
        // name.
        return kind + "vnd." + AUTHORITY + "." + TABLES[code / 2];
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri);
        String table = TABLES[code / 2];
        // Copying keeps the stamps added below out of the caller's ContentValues; null values
        // become an empty row.
        ContentValues row = values != null ? new ContentValues(values) : new ContentValues();
        if (DatabaseProvider.TABLE_RE_EDIT.equals(table) || DatabaseProvider.TABLE_JSON.equals(table)) {
            String now = designTime();
            // Time values supplied by the caller win; a fresh row with neither gets the same
            // string in both columns.
            if (!row.containsKey("created_time")) {
                row.put("created_time", now);
            }
            if (!row.containsKey("updated_time")) {
                row.put("updated_time", now);
            }
        }
        long rowId = database().insert(table, null, row);
        // SQLiteDatabase.insert returns -1 on failure, and null tells the caller nothing was
        // stored.
        if (rowId == -1) {
            return null;
        }
        // The result is built from the table name, not the incoming URI, so an insert at a row URI
        // still yields "<table>/<new row id>".
        return ContentUris.withAppendedId(Uri.withAppendedPath(BASE_URI, table), rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = match(uri);
        String table = TABLES[code / 2];
        ContentValues row = values != null ? new ContentValues(values) : new ContentValues();
        // A design that is saved again becomes the most recently edited one.
        if ((DatabaseProvider.TABLE_RE_EDIT.equals(table) || DatabaseProvider.TABLE_JSON.equals(table))
                && !row.containsKey("updated_time")) {
            // A caller that passes its own updated_time keeps the row's place in the ordering.
            row.put("updated_time", designTime());
        }
        // Returns the number of changed rows: 0 when a row URI's id does not exist.
        return database().update(table, row, rowSelection(code, table, selection), rowArgs(code, uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri);
        String table = TABLES[code / 2];
        // With a table URI and a null selection, every row of the table is deleted; the count of
        // deleted rows is returned.
        return database().delete(table, rowSelection(code, table, selection), rowArgs(code, uri, selectionArgs));
    }
}
