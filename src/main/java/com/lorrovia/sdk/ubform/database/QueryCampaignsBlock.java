/*
 * Runs a selection query on the campaigns table when invoked and returns the resulting cursor,
 * still open, to the caller.
 */
package com.lorrovia.sdk.ubform.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class QueryCampaignsBlock extends Lambda<Cursor> implements Function1<SQLiteDatabase, Cursor> {
    final SQLiteDatabase database;
    final String[] columns;
    final String selection;
    final String[] selectionArgs;

    @Override
    public final Cursor invoke(SQLiteDatabase it) {
        // No grouping or ordering is given, so row order is whatever SQLite yields. The cursor is
        // not closed here, so whoever receives it from queryByAppId must close it.
        Cursor cursor = database.query("campaigns", columns, selection, selectionArgs, (String) null, (String) null, (String) null);
        return cursor;
    }

    QueryCampaignsBlock(SQLiteDatabase database, String[] columns, String selection, String[] selectionArgs) {
        super(1);
        this.database = database;
        this.columns = columns;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }
}
