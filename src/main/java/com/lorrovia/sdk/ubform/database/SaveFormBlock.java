/*
 * Writes one forms row from the captured values when invoked, replacing any row with the same id.
 */
package com.lorrovia.sdk.ubform.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SaveFormBlock extends Lambda implements Function1 {
    final ContentValues values;

    public final long execute(SQLiteDatabase it) {
        // With CONFLICT_REPLACE, saving the same form id twice keeps only the latest JSON. The new
        // row id is returned as a boxed Long.
        return it.insertWithOnConflict("forms", (String)null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public Object invoke(Object o) {
        return execute((SQLiteDatabase) o);
    }

    SaveFormBlock(ContentValues values) {
        super(1);
        this.values = values;
    }
}
