package com.lorrovia.sdk.ubform.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorrovia.sdk.ubform.eventengine.CampaignModel;
import com.lorrovia.sdk.ubform.eventengine.TargetingOptionsModel;
import com.lorrovia.sdk.ubform.core.banner.BannerPosition;
import com.lorrovia.sdk.ubform.util.TargetingOptionsParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store that manages queries and data access of campaigns and form configuration files.
 *
 * db: SQL database
 * campaignDataSource: data access for the stored campaigns
 * formDataSource: data access for the stored form configuration files
 * targetingOptionsParser: converts targeting options to and from JSON
 */
public final class CampaignStore {
    private final SQLiteDatabase db;
    private final CampaignDao campaignDataSource;
    private final FormDao formDataSource;
    private final TargetingOptionsParser targetingOptionsParser;

    public CampaignStore(SQLiteDatabase db, CampaignDao campaignDataSource, FormDao formDataSource, TargetingOptionsParser targetingOptionsParser) {
        this.db = db;
        this.campaignDataSource = campaignDataSource;
        this.formDataSource = formDataSource;
        this.targetingOptionsParser = targetingOptionsParser;
    }

    /**
     * Saves a form configuration file in the database
     * @param formId The form id (unique identifier)
     * @param formStr The form to be saved in the database
     */
    public final void saveForm(String formId, String formStr) {
        formDataSource.saveForm(db, formId, formStr);
    }

    /**
     * Selects the form file with the given form id
     * @param formId the form id (unique identifier)
     * @return the form that has been found
     */
    public final String loadForm(String formId) {
        return formDataSource.loadForm(db, formId);
    }

    /**
     * Updates campaign targeting options, stored as a JSON string in the database
     * @param campaignId The campaign id (unique id)
     * @param targetingOption The targeting options
     * @return the result of the update
     */
    public final int setTargetingOptions(String campaignId, TargetingOptionsModel targetingOption) {
        String jsonTargetingRule = targetingOptionsParser.toJson(targetingOption).toString();
        return campaignDataSource.updateTargetingRule(db, campaignId, jsonTargetingRule);
    }

    /**
     * Updates the form configuration file associated with a campaign.
     * @param campaignId The campaign id (unique id)
     * @param campaignFormStr the new form configuration file
     * @return the result of the update
     */
    public final int setCampaignForm(String campaignId, String campaignFormStr) {
        return campaignDataSource.updateFormJson(db, campaignId, campaignFormStr);
    }

    /**
     * Updates the status and targeting options of the given campaigns that are already stored
     * for the app, skipping invalid campaigns
     * @param appId The app id
     * @param campaignModels A list of campaign models
     * @return 0 if nothing was updated, else the summed update results
     */
    public final long updateCampaigns(String appId, ArrayList<CampaignModel> campaignModels) {
        long rowsUpdated = 0L;
        // An empty list returns 0 without reading the database.
        if (!campaignModels.isEmpty()) {
            // May clear the stored campaigns if a stored targeting rule can't be read, leaving
            // fewer ids to match.
            ArrayList<CampaignModel> existingCampaigns = getCampaigns(appId);
            List<String> existingCampaignIds = new ArrayList<>(existingCampaigns.size());
            for (CampaignModel existingCampaign : existingCampaigns) {
                existingCampaignIds.add(existingCampaign.getCampaignId());
            }
            List<CampaignModel> notInvalidCampaignModels = new ArrayList<>();
            for (CampaignModel campaignModel : campaignModels) {
                // Objects.equals lets a campaign with a null status through as not invalid.
                if (!Objects.equals(campaignModel.getStatus(), CampaignStatus.INVALID.getValue())) {
                    notInvalidCampaignModels.add(campaignModel);
                }
            }
            // Only campaigns already stored for this app are updated; new ids are ignored here,
            // not inserted.
            List<CampaignModel> campaignsToUpdate = new ArrayList<>();
            for (CampaignModel campaignModel : notInvalidCampaignModels) {
                if (existingCampaignIds.contains(campaignModel.getCampaignId())) {
                    campaignsToUpdate.add(campaignModel);
                }
            }
            // A campaign with no targeting options is skipped entirely, so its status is not
            // updated either.
            for (CampaignModel campaign : campaignsToUpdate) {
                TargetingOptionsModel targetingOptions = campaign.getTargetingOptions();
                if (targetingOptions != null) {
                    String json = targetingOptionsParser.toJson(targetingOptions).toString();
                    // Both updates always run; the campaign adds the larger of the two results.
                    // For example, 1 and 1 add 1, not 2.
                    rowsUpdated += Math.max(campaignDataSource.updateTargetingRule(db, campaign.getCampaignId(), json), campaignDataSource.updateStatus(db, campaign.getCampaignId(), campaign.getStatus()));
                }
            }
        }
        return rowsUpdated;
    }

    /**
     * Updates the number of times a campaign has been shown
     * @param campaignId The campaign id (unique id)
     * @param timesShown The number of times the campaign has been shown
     * @return the result of the update
     */
    public final int setTimesShown(String campaignId, int timesShown) {
        return campaignDataSource.updateTimesShown(db, campaignId, timesShown);
    }

    /**
     * Retrieves all the campaigns associated with a specific app Id.
     * If a stored targeting rule can't be read, the campaigns are cleared and the campaigns
     * read so far are returned.
     * @param appId The app id
     * @return A list of campaigns
     */
    public final ArrayList<CampaignModel> getCampaigns(String appId) {
        ArrayList<CampaignModel> campaigns = new ArrayList<>();
        // try-with-resources closes the cursor even when the loop breaks early.
        try (Cursor cursor = campaignDataSource.queryByAppId(db, appId)) {
            while (cursor.moveToNext()) {
                String campaignId = cursor.getString(cursor.getColumnIndex("_id"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                int timesShown = cursor.getInt(cursor.getColumnIndex("timesShown"));
                String formId = cursor.getString(cursor.getColumnIndex("formId"));
                String targetingId = cursor.getString(cursor.getColumnIndex("targetingId"));
                String createdAt = cursor.getString(cursor.getColumnIndex("createdAt"));
                BannerPosition bannerPosition = BannerPosition.Companion.from(cursor.getString(cursor.getColumnIndex("bannerPosition")));
                try {
                    String blob = cursor.getString(cursor.getColumnIndex("targetingRuleByteArray"));
                    TargetingOptionsModel jsonTargetingObject = targetingOptionsParser.parse(new JSONObject(blob));
                    campaigns.add(new CampaignModel(campaignId, status, timesShown, targetingId, formId, createdAt, bannerPosition, jsonTargetingObject));
                } catch (IllegalStateException | JSONException exception) {
                    clearCampaigns();
                    break;
                }
            }
        }
        return campaigns;
    }

    /**
     * Deletes a list of campaigns
     * @param campaignModelsToDelete A list of campaigns to delete
     * @return the number of campaigns deleted
     */
    public final int deleteCampaigns(ArrayList<CampaignModel> campaignModelsToDelete) {
        ArrayList<String> campaignsToDelete = new ArrayList<>(campaignModelsToDelete.size());
        for (CampaignModel campaignModel : campaignModelsToDelete) {
            campaignsToDelete.add(campaignModel.getCampaignId());
        }
        return campaignDataSource.deleteCampaigns(db, campaignsToDelete);
    }


    /**
     * Clears the stored campaigns
     */
    public final void clearCampaigns() {
        // Clearing is signalled through the data source's change notification.
        campaignDataSource.notifyCampaignsChanged();
    }

    /**
     * Saves all the campaigns with a specified app Id, skipping invalid campaigns
     * @param appId The app id
     * @param campaignModels A list campaign models to be saved
     * @return the number of campaigns saved
     */
    public final long saveCampaigns(String appId, ArrayList<CampaignModel> campaignModels) {
        long insertCounter = 0L;
        for (CampaignModel campaignModel : campaignModels) {
            // Invalid campaigns and campaigns without targeting options are not saved and not
            // counted.
            if (!Objects.equals(campaignModel.getStatus(), CampaignStatus.INVALID.getValue())) {
                TargetingOptionsModel targetingOptionsModel = campaignModel.getTargetingOptions();
                if (targetingOptionsModel != null) {
                    String targetingOptions = targetingOptionsParser.toJson(targetingOptionsModel).toString();
                    long id = campaignDataSource.insertCampaign(db, appId, campaignModel.getCampaignId(), campaignModel.getStatus(), campaignModel.getFormId(), "", campaignModel.getTargetingId(), campaignModel.getCreatedAt(), campaignModel.getBannerPosition().getValue(), targetingOptions);
                    // An id of -1 is not counted as saved.
                    if (id != -1L) insertCounter++;
                }
            }
        }
        return insertCounter;
    }

}
