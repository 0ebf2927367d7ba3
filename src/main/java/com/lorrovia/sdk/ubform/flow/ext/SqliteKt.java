/*
 * Runs a function inside a SQLite transaction and returns its result.
 */
package com.lorrovia.sdk.ubform.flow.ext;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class SqliteKt {

    @SuppressWarnings("unchecked")
    public static final <T> T inTransaction(SQLiteDatabase db, Function1<? super SQLiteDatabase, ? extends T> func) {
        db.beginTransaction();
        Object result = null;

        try {
            result = func.invoke(db);
            // Marked successful only after func returns, so endTransaction commits; if func
            // throws, endTransaction runs unmarked and rolls back before the exception is
            // rethrown.
            db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            db.endTransaction();
            throw throwable;
        }

        db.endTransaction();
        return (T) result;
    }
}
