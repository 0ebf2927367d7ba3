/*
 * Creates the forms table, keyed by form id and holding its JSON text, or drops and recreates it,
 * each in its own transaction.
 */
package com.lorrovia.sdk.ubform.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

class FormsSchema {

    static void createFormsTable(@NonNull final SQLiteDatabase db) {
        db.beginTransaction();
        final String sql = "CREATE TABLE forms(_id VARCHAR PRIMARY KEY, json VARCHAR);";
        db.execSQL(sql);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    static void recreateFormsTable(@NonNull final SQLiteDatabase db) {
        db.beginTransaction();
        // Dropping first discards every saved form, and IF EXISTS keeps this from failing when the
        // table is absent.
        final String dropSql = "DROP TABLE IF EXISTS forms";
        db.execSQL(dropSql);
        final String sql = "CREATE TABLE forms(_id VARCHAR PRIMARY KEY, json VARCHAR);";
        db.execSQL(sql);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

}
