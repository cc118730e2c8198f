/*
 * Reads, adds and removes business cards in a local SQLite store, joining each card with the
 * category row it belongs to. Reads go straight to the database from DatabaseProvider through a
 * raw SQL join, while inserts and deletes go through the ContentResolver against
 * BusinessCardContentProvider.HOLDER_CARDS_URI. Both write paths depend on the resolver that the
 * constructor stores, and insertCard relies on toValues to map a card onto the table's columns.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;

import java.util.ArrayList;

/**
 * Repository for business cards: reads, inserts and deletes cards.
 */
public class CardRepository {
    /**
     * Public and not final, so other code can replace it; insertCard and deleteCard do nothing
     * while it is null.
     */
    public ContentResolver contentResolver;

    public CardRepository(Context context) {
        this.contentResolver = context.getContentResolver();
        // The new DatabaseUtils instance is dropped right away, so only the work its constructor
        // does with the context matters here.
        new DatabaseUtils(context);
    }

    /**
     * Get cards filtered by category ID.
     */
    public ArrayList<BusinessCard> getCardsByCategory(int categoryId) {
        // The read goes through the writable handle; if the provider yields null, no query runs
        // and the caller gets an empty list rather than null.
        SQLiteDatabase db = DatabaseProvider.getInstance().getWritableDatabase();
        ArrayList<BusinessCard> cardList = new ArrayList<>();

        if (db != null) {
            StringBuilder sql = new StringBuilder();
            // The WHERE clause ties each card to its category, so a card whose holder_category_id
            // matches no category row is left out. The int is appended as digits, so categoryId 3
            // ends the query with "AND e.holder_category_id=3".
            sql.append("SELECT")
                    .append(" u.").append("cat_create_time")
                    .append(", u.").append("cat_update_time")
                    .append(", u.").append("cat_name")
                    .append(", u.").append("id")
                    .append(", e.").append("id")
                    .append(", e.").append("holder_category_id")
                    .append(", e.").append("holder_name")
                    .append(", e.").append("card_front_img")
                    .append(", e.").append("card_back_img")
                    .append(", e.").append("create_time")
                    .append(", e.").append("update_time")
                    .append(" FROM ")
                    .append("tbl_holder_category").append(" as ").append("u")
                    .append(", ")
                    .append("tbl_holder_cards").append(" as ").append("e")
                    .append(" WHERE u.").append("id").append("=")
                    .append("e.").append("holder_category_id")
                    .append(" AND e.").append("holder_category_id").append("=").append(categoryId);

            Cursor cursor = db.rawQuery(sql.toString(), null);
            if (cursor != null) {
                // An empty result makes moveToFirst false, which skips the loop but still reaches
                // the close below.
                if (cursor.moveToFirst()) {
                    do {
                        BusinessCard card = new BusinessCard();
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        int holderCategoryId = cursor.getInt(cursor.getColumnIndex(
                                "holder_category_id"));
                        String holderName = cursor.getString(cursor.getColumnIndex(
                                "holder_name"));
                        String imgFront = cursor.getString(cursor.getColumnIndex(
                                "card_front_img"));
                        String imgBack = cursor.getString(cursor.getColumnIndex(
                                "card_back_img"));
                        String createTime = cursor.getString(cursor.getColumnIndex(
                                "create_time"));
                        String updateTime = cursor.getString(cursor.getColumnIndex(
                                "update_time"));

                        // Card fields come from the e. columns, and the three category fields
                        // below come from the u. columns of the same joined row.
                        card.setCardId(id);
                        card.setCategoryId(holderCategoryId);
                        card.setCardHolderName(holderName);
                        card.setImgCardFront(imgFront);
                        card.setImgCardBack(imgBack);
                        card.setCreateTime(createTime);
                        card.setUpdateTime(updateTime);
                        card.setCategoryName(cursor.getString(
                                cursor.getColumnIndex("cat_name")));
                        card.setCategoryCreateTime(cursor.getString(
                                cursor.getColumnIndex("cat_create_time")));
                        card.setCategoryUpdateTime(cursor.getString(
                                cursor.getColumnIndex("cat_update_time")));

                        cardList.add(card);
                    } while (cursor.moveToNext());
                }
                // Closing only after the loop keeps the cursor open while every row is read.
                cursor.close();
            }
        }

        cardList.size();
        return cardList;
    }

    /**
     * Insert a new card into the database.
     */
    public void insertCard(BusinessCard card) {
        // Every Throwable is caught and printed, so a failed insert never reaches the caller and
        // the caller cannot tell whether it worked.
        try {
            Uri uri = BusinessCardContentProvider.HOLDER_CARDS_URI;
            if (contentResolver != null && uri != null) {
                ContentValues values = toValues(card);
                Uri insertedUri = contentResolver.insert(uri, values);
                String message = "insert event @ - " + insertedUri;
                // Observers registered on the new row's URI are told the data changed.
                contentResolver.notifyChange(insertedUri, null);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Delete a card by ID.
     */
    public void deleteCard(int id) {
        Uri uri = BusinessCardContentProvider.HOLDER_CARDS_URI;
        if (contentResolver != null && uri != null) {
            // For id 7 the selection is "id = 7", so every row with that id is removed; the
            // deleted-row count is discarded and, unlike insertCard, exceptions propagate.
            contentResolver.delete(uri, "id = " + id, null);
        }
    }

    /**
     * The card's id and category name and times are not written; the category id, name and two
     * image values are copied from the card.
     */
    public final ContentValues toValues(BusinessCard card) {
        ContentValues values = new ContentValues();
        values.put("holder_category_id", card.getCategoryId());
        values.put("holder_name", card.getCardHolderName());
        values.put("card_front_img", card.getImgCardFront());
        values.put("card_back_img", card.getImgCardBack());
        // Both times are taken fresh at insert time, ignoring any time already on the card.
        values.put("create_time", DatabaseUtils.currentTimestamp());
        values.put("update_time", DatabaseUtils.currentTimestamp());
        return values;
    }
}
