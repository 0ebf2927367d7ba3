/*
 * Builds one campaigns row from the captured fields when invoked and inserts it, handing the
 * SQLite row id back as a boxed Long to the transaction helper that runs it.
 */
package com.lorrovia.sdk.ubform.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class InsertCampaignBlock extends Lambda implements Function1 {
    final String appId;
    final String campaignId;
    final String status;
    final String formId;
    final String formJson;
    /**
     * Holds the string that CampaignDao passes as targetingOptions; it is stored under the
     * targetingRuleByteArray column.
     */
    final String targetingRuleByteArray;
    final String targetingId;
    final String createdAt;
    final String bannerPosition;

    public final long execute(SQLiteDatabase it) {
        // timesShown is not put, so a new row takes the schema default of 0.
        ContentValues values = new ContentValues();
        values.put("appId", appId);
        values.put("_id", campaignId);
        values.put("status", status);
        values.put("formId", formId);
        values.put("formJson", formJson);
        values.put("targetingRuleByteArray", targetingRuleByteArray);
        values.put("targetingId", targetingId);
        values.put("createdAt", createdAt);
        values.put("bannerPosition", bannerPosition);
        // CONFLICT_IGNORE leaves an existing row with the same _id untouched and returns -1.
        // Re-inserting a known campaign therefore keeps its status and timesShown.
        return it.insertWithOnConflict("campaigns", (String)null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    @Override
    public Object invoke(Object o) {
        return execute((SQLiteDatabase) o);
    }

    /**
     * Parameter order differs from CampaignDao.insertCampaign: the targeting string comes sixth,
     * before targetingId. Every parameter is a String, so a swapped argument still compiles.
     */
    InsertCampaignBlock(String appId, String campaignId, String status, String formId, String formJson, String targetingRuleByteArray, String targetingId, String createdAt, String bannerPosition) {
        super(1);
        this.appId = appId;
        this.campaignId = campaignId;
        this.status = status;
        this.formId = formId;
        this.formJson = formJson;
        this.targetingRuleByteArray = targetingRuleByteArray;
        this.targetingId = targetingId;
        this.createdAt = createdAt;
        this.bannerPosition = bannerPosition;
    }
}
