package com.lorrovia.sdk.ubform.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorrovia.sdk.ubform.flow.ext.SqliteKt;

import kotlin.jvm.internal.Ref;

import java.util.List;

/**
 * CampaignDao takes care of CRUD operations on campaigns table
 */
public final class CampaignDao {

    public static final CampaignDao INSTANCE = new CampaignDao();

    private CampaignDao() {
    }

    /**
     * Inserts a campaign on the database
     *
     * @param db               Database where the campaign will be inserted
     * @param appId            App id
     * @param campaignId       Campaign identifier
     * @param campaignStatus   Campaign status
     * @param formId           Form identifier
     * @param formString       Form string to be saved on db
     * @param targetingId      Targeting identifier
     * @param createdAt        Date it was created
     * @param bannerPosition   Position of the banner
     * @param targetingOptions Targeting String to be saved on db
     */
    public long insertCampaign(final SQLiteDatabase db, final String appId,
                               final String campaignId, final String campaignStatus, final String formId,
                               final String formString, final String targetingId, final String createdAt,
                               final String bannerPosition, final String targetingOptions) {
        // The targeting options go in before the targeting id to match InsertCampaignBlock's
        // parameter order. timesShown is left out, so it starts at the column default of 0.
        return (Long) SqliteKt.inTransaction(db, new InsertCampaignBlock(appId,
                campaignId, campaignStatus, formId, formString, targetingOptions, targetingId,
                createdAt, bannerPosition));
    }

    /**
     * Updates the targeting rule of a given campaign
     *
     * @param db Database where the campaign will be updated
     * @param campaignId Campaign identifier
     * @param rule Targeting rule
     */
    public int updateTargetingRule(final SQLiteDatabase db,
                                   final String campaignId, final String rule) {
        // The rule is stored as text, whatever the column name suggests.
        ContentValues values = new ContentValues();
        values.put("targetingRuleByteArray", rule);
        return updateById(db, campaignId, values);
    }

    /**
     * Updates campaign status given a campaign ID
     *
     * @param db             Database to be updated
     * @param campaignId     Campaign id
     * @param campaignStatus The new campaign status
     * @return Number of rows affected
     */
    public int updateStatus(final SQLiteDatabase db,
                            final String campaignId, final String campaignStatus) {
        ContentValues values = new ContentValues();
        values.put("status", campaignStatus);
        return updateById(db, campaignId, values);
    }

    /**
     * Updates the number of times a campaign has been shown to the user
     *
     * @param db Database to be updated
     * @param campaignId Campaign identifier
     * @param shownTimes Number of times shown to the user
     * @return Number of rows affected
     */
    public int updateTimesShown(final SQLiteDatabase db, final String campaignId, final int shownTimes) {
        // Writes the given absolute count; it does not add to the stored value.
        ContentValues values = new ContentValues();
        values.put("timesShown", shownTimes);
        return updateById(db, campaignId, values);
    }

    /**
     * Updates a campaign json form
     *
     * @param db Database to be updated
     * @param campaignId Campaign identifier
     * @param campaignFormStr Form string representation
     * @return Number of rows affected
     */
    public int updateFormJson(final SQLiteDatabase db, final String campaignId, final String campaignFormStr) {
        ContentValues values = new ContentValues();
        values.put("formJson", campaignFormStr);
        return updateById(db, campaignId, values);
    }


    /**
     * Returns the campaigns queried by the app id
     */
    public Cursor queryByAppId(SQLiteDatabase db, String appId) {
        String[] whereArgs = {appId};
        // formJson and appId are not selected; read the form separately through formJson updates
        // or FormDao.
        final String[] columns = {"_id", "status", "timesShown", "formId", "targetingId", "createdAt", "bannerPosition", "targetingRuleByteArray"};
        // The returned cursor is left open; the caller owns it and must close it.
        return (Cursor) SqliteKt.inTransaction(db, new QueryCampaignsBlock(db, columns, "appId = ? ", whereArgs));
    }


    /**
     * Returns the total rows deleted; an empty list gives 0, and an id listed twice or not present
     * adds 0.
     */
    public int deleteCampaigns(final SQLiteDatabase db, final List<String> campaignIds) {
        // IntRef lets the block report its count back to this method.
        final Ref.IntRef deletedCampaigns = new Ref.IntRef();
        deletedCampaigns.element = 0;
        SqliteKt.inTransaction(db, new DeleteCampaignsBlock(campaignIds, deletedCampaigns, db));
        return deletedCampaigns.element;
    }

    /**
     * Notifies the database observer, if there is one, that campaigns changed
     */
    public void notifyCampaignsChanged() {
        // Nothing happens when no observer instance exists.
        final DatabaseObserver observer = DatabaseObserver.Companion.getInstance();
        if (observer != null) {
            observer.notifyCampaignsChanged();
        }
    }

    /**
     * Matches on the primary key, so the result is 0 or 1 rows affected; 0 means no campaign has
     * that id.
     */
    private int updateById(SQLiteDatabase db, String id, ContentValues values) {
        String[] whereArgs = {id};
        return (Integer) SqliteKt.inTransaction(db, new UpdateCampaignBlock(db, values, "_id = ? ", whereArgs));
    }
}
