/*
 * Creates the campaigns table, or drops and recreates it, each inside its own transaction so the
 * schema change commits as one unit.
 */
package com.lorrovia.sdk.ubform.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

class CampaignsSchema {

    static void createCampaignsTable(@NonNull final SQLiteDatabase db) {
        db.beginTransaction();
        // Column names must match the keys used by CampaignDao and the insert, update and query
        // blocks; timesShown defaults to 0 because inserts never set it.
        final String sql = "CREATE TABLE campaigns(_id VARCHAR PRIMARY KEY, status VARCHAR, timesShown INTEGER DEFAULT 0, appId VARCHAR, formId VARCHAR, formJson VARCHAR, targetingId VARCHAR, createdAt VARCHAR, bannerPosition VARCHAR, targetingRuleByteArray VARCHAR);";
        db.execSQL(sql);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    static void recreateCampaignsTable(@NonNull final SQLiteDatabase db) {
        db.beginTransaction();
        // IF EXISTS lets recreation run whether or not the table exists, and every stored campaign
        // is discarded.
        final String dropSql = "DROP TABLE IF EXISTS campaigns";
        db.execSQL(dropSql);
        // Same statement as in createCampaignsTable, so a column change must be made in both.
        final String sql = "CREATE TABLE campaigns(_id VARCHAR PRIMARY KEY, status VARCHAR, timesShown INTEGER DEFAULT 0, appId VARCHAR, formId VARCHAR, formJson VARCHAR, targetingId VARCHAR, createdAt VARCHAR, bannerPosition VARCHAR, targetingRuleByteArray VARCHAR);";
        db.execSQL(sql);
        db.setTransactionSuccessful();
        db.endTransaction();
    }


}
