/*
 * Applies the captured column values to campaigns rows that match a where clause, returning the
 * number of changed rows as a boxed Integer.
 */
package com.lorrovia.sdk.ubform.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class UpdateCampaignBlock extends Lambda implements Function1 {
    final SQLiteDatabase database;
    final ContentValues values;
    final String whereClause;
    final String[] whereArgs;

    public final int execute(SQLiteDatabase it) {
        // With CampaignDao's "_id = ?" clause this returns 1 when the id exists and 0 otherwise.
        // Columns absent from values keep their contents.
        return database.update("campaigns", values, whereClause, whereArgs);
    }

    @Override
    public Object invoke(Object o) {
        return execute((SQLiteDatabase) o);
    }

    UpdateCampaignBlock(SQLiteDatabase database, ContentValues values, String whereClause, String[] whereArgs) {
        super(1);
        this.database = database;
        this.values = values;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }
}
