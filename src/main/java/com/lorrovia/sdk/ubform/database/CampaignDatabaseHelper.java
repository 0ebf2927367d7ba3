/*
 * Opens the campaigns database through one shared helper per application context and has the
 * schemas create the campaigns and forms tables on first open.
 */
package com.lorrovia.sdk.ubform.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of stored campaigns and forms (tables campaigns and forms). */
public final class CampaignDatabaseHelper extends SQLiteOpenHelper {
    private static CampaignDatabaseHelper instance;
    private final Context context;

    public static synchronized CampaignDatabaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new helper is made only when none exists or the application context differs;
        // synchronized so concurrent callers share one.
        if (instance == null || instance.context != app) {
            instance = new CampaignDatabaseHelper(app);
        }
        return instance;
    }

    private CampaignDatabaseHelper(Context context) {
        super(context, "ub_campaigns.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CampaignsSchema.createCampaignsTable(db);
        FormsSchema.createFormsTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change goes to the schemas' recreate methods for both tables.
        CampaignsSchema.recreateCampaignsTable(db);
        FormsSchema.recreateFormsTable(db);
    }
}
