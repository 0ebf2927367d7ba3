package com.lorrovia.sdk.ubform.flow.ext;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class SqliteKt {

    @SuppressWarnings("unchecked")
    public static final <T> T inTransaction(SQLiteDatabase $this$inTransaction, Function1<? super SQLiteDatabase, ? extends T> func) {
        $this$inTransaction.beginTransaction();
        Object result = null;

        try {
            result = func.invoke($this$inTransaction);
            // Unless this line is reached, endTransaction rolls the changes back.
            $this$inTransaction.setTransactionSuccessful();
        } catch (Throwable throwable) {
            $this$inTransaction.endTransaction();
            if (result == null) {
                throw new NullPointerException();
            }

            return (T) result;
        }

        $this$inTransaction.endTransaction();
        if (result == null) {
            throw new NullPointerException();
        }

        return (T) result;
    }
}
