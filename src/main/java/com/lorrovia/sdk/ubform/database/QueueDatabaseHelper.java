/*
 * Keeps queued requests in one SQLite table so they outlast the process: enqueue stores a
 * request's JSON under its id with a UTC creation time, removeFromQueue deletes by id, and
 * loadQueue rebuilds the requests from the stored JSON. getInstance hands out one shared helper,
 * and each call opens the database through it.
 */
package com.lorrovia.sdk.ubform.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrovia.sdk.ubform.net.QueuedRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

public class QueueDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE = "ub_queue.db";
    private static final String TABLE = "queue";

    private static final int VERSION = 1;

    static private QueueDatabaseHelper instance = null;

    /**
     * Synchronized so that racing first calls build only one helper; the application context is
     * stored so the static field holds no shorter-lived context.
     */
    public static synchronized QueueDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new QueueDatabaseHelper(context.getApplicationContext());
        }

        return instance;
    }

    private QueueDatabaseHelper(Context context) {
        super(context, DATABASE, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // enqueue fills every column except last_try, which stays NULL.
        db.execSQL("CREATE TABLE " + TABLE + " (id VARCHAR(255), created DATETIME, last_try DATETIME, retrycount INT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Always formats in UTC with an English locale, e.g. a calendar at 14:05:09 in a UTC+2 zone
     * gives the time part 12:05:09.
     */
    static private String formatTimestamp(Calendar calendar) {
        Locale locale = new Locale("en");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);

        sdf.setCalendar(calendar);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        return sdf.format(calendar.getTime());
    }

    public void enqueue(QueuedRequest queuedRequest) throws JSONException {
        SQLiteDatabase db = this.getWritableDatabase();

        String id = queuedRequest.getId();

        // Deleting the same id first turns enqueue into a replace, so a request queued twice is
        // stored once, with created and retrycount reset.
        db.delete(TABLE, "id = ?", new String[] {id});

        ContentValues values = new ContentValues();

        values.put("id", id);
        values.put("created", formatTimestamp(Calendar.getInstance()));
        values.put("retrycount", 1);
        values.put("data", queuedRequest.toJson());

        db.insert(TABLE, null, values);
    }


    public void removeFromQueue(String requestId) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE, "id = ?", new String[] {requestId});
    }

    public List<QueuedRequest> loadQueue() {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT id, data, retrycount FROM queue", new String[0]);

        List<QueuedRequest> result = new LinkedList<>();

        if (cursor.moveToFirst()) {
            do {
                try {
                    // A row with unreadable JSON is logged and skipped so the rest still load; the
                    // id column overrides any id carried in the JSON.
                    QueuedRequest queuedRequest = QueuedRequest.fromJson(cursor.getString(1));
                    queuedRequest.setId(cursor.getString(0));

                    result.add(queuedRequest);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            while (cursor.moveToNext());
        }

        cursor.close();

        return result;
    }
}
