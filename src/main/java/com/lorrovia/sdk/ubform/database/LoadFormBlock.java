/*
 * Reads the JSON of one form by id when invoked and returns it as a String, or an empty string
 * when no row matches.
 */
package com.lorrovia.sdk.ubform.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LoadFormBlock extends Lambda<String> implements Function1<SQLiteDatabase, String> {
    final SQLiteDatabase database;
    final String[] columns;
    final String selection;
    final String[] selectionArgs;

    @Override
    public final String invoke(SQLiteDatabase it) {
        Cursor cursor = database.query("forms", columns, selection, selectionArgs, (String) null, (String) null, (String) null);
        String result = "";
        if (cursor != null) {
            // Only the first row is read, and with _id as primary key at most one row can match.
            if (cursor.moveToFirst()) {
                // Index 0 is the first requested column, so columns must list json first. A stored
                // null gives null rather than "".
                String json = cursor.getString(0);

                result = json;
            }

            // The cursor is closed here because only the extracted string leaves the block.
            cursor.close();
        }

        return result;
    }

    LoadFormBlock(SQLiteDatabase database, String[] columns, String selection, String[] selectionArgs) {
        super(1);
        this.database = database;
        this.columns = columns;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }
}
