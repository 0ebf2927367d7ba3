package com.lorrovia.sdk.ubform.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.lorrovia.sdk.ubform.flow.ext.SqliteKt;

/**
 * FormDao takes care of CRUD operations on forms table
 */
public final class FormDao {
    public static final FormDao INSTANCE = new FormDao();

    private FormDao() {
    }

    /**
     * @param db      database
     * @param formId  forms unique id
     * @param formStr json string of the forms content
     */
    public long saveForm(final SQLiteDatabase db, final String formId, final String formStr) {
        ContentValues values = new ContentValues();
        values.put("_id", formId);
        values.put("json", formStr);
        return (Long) SqliteKt.inTransaction(db, new SaveFormBlock(values));
    }

    /**
     * Returns an empty string, not null, when no form with this id is stored.
     */
    public String loadForm(final SQLiteDatabase db, final String formId) {
        final String[] columns = {"json"};
        final String[] selectionArgs = {formId};
        return SqliteKt.inTransaction(db, new LoadFormBlock(db, columns, "_id = ?", selectionArgs));
    }

}
