/*
 * Creates and migrates the bouwdepot_declarations table in talvenix.db. SQLiteOpenHelper calls
 * onCreate for a new database and onUpgrade when the stored version is below DATABASE_VERSION.
 * onUpgrade first makes sure the table exists, then adds the columns that the stored version
 * lacks. SQLite errors during an upgrade are swallowed. tableExists and dropTable are static
 * helpers that work on any open database.
 */
package nl.talvenix.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import timber.log.Timber;

/**
 * Opens and migrates the local talvenix.db database holding bouwdepot declarations.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "talvenix.db";
    /**
     * Raising this number makes the next open call onUpgrade with the previously stored version as
     * oldVersion.
     */
    private static final int DATABASE_VERSION = 11;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static boolean tableExists(SQLiteDatabase dbInstace, String tableName) {
        // The table name is bound as a query argument, and any sqlite_master row with that
        // tbl_name counts as a match; the cursor is closed on both the found and not-found paths.
        Cursor cursor = dbInstace.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(tableName)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    public static void dropTable(SQLiteDatabase dbInstance, String tableName) {
        // Quote the identifier so the table name cannot alter the statement
        String query = "DROP TABLE IF EXISTS \"" + String.valueOf(tableName).replace("\"", "\"\"") + "\"";
        dbInstance.execSQL(query);
    }

    @Override
    public void onCreate(SQLiteDatabase DB) {
        // Only _id and sent_status have declared types; the other columns have no type, so SQLite
        // stores each value with whatever type it was given.
        DB.execSQL("CREATE TABLE IF NOT EXISTS bouwdepot_declarations( _id integer primary key autoincrement, amount,number,description,date,photo1,photo2,photo3,photo4,photo5,external,iban,contractor,remarks,sent_status integer );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase DB, int oldVersion, int newVersion) {
        try {
            // If the table was missing, it is created here with every column. The ALTERs below
            // then hit a duplicate column on their first statement, and the catch ends that batch.
            DB.execSQL("CREATE TABLE IF NOT EXISTS bouwdepot_declarations( _id integer primary key autoincrement, amount,number,description,date,photo1,photo2,photo3,photo4,photo5,external,iban,contractor,remarks,sent_status integer );");
        } catch (SQLiteException e) {
        }


        try {
            Timber.tag(DatabaseHelper.class.getName()).d("Upgrading database from version " + oldVersion + " to " + newVersion + ", which will add new column to bouwdepot_declarations");

            // Add the columns that were introduced after the stored schema version
            if (tableExists(DB, "bouwdepot_declarations")) {
                // Exactly one branch runs. Stored version 8 adds five columns. Version 9 or 10
                // adds four, because number is taken to exist already. Version 11 adds none. The
                // statements share one try, so if one fails, the rest of its batch is skipped.
                if (oldVersion < 9) {
                    DB.execSQL("ALTER TABLE bouwdepot_declarations " + "ADD COLUMN number TEXT;");
                    DB.execSQL("ALTER TABLE bouwdepot_declarations " + "ADD COLUMN external TEXT;");
                    DB.execSQL("ALTER TABLE bouwdepot_declarations " + "ADD COLUMN iban TEXT;");
                    DB.execSQL("ALTER TABLE bouwdepot_declarations " + "ADD COLUMN contractor TEXT;");
                    DB.execSQL("ALTER TABLE bouwdepot_declarations " + "ADD COLUMN remarks TEXT;");
                } else if (oldVersion < 11) {
                    DB.execSQL("ALTER TABLE bouwdepot_declarations " + "ADD COLUMN external TEXT;");
                    DB.execSQL("ALTER TABLE bouwdepot_declarations " + "ADD COLUMN iban TEXT;");
                    DB.execSQL("ALTER TABLE bouwdepot_declarations " + "ADD COLUMN contractor TEXT;");
                    DB.execSQL("ALTER TABLE bouwdepot_declarations " + "ADD COLUMN remarks TEXT;");
                }
            }

        } catch (SQLiteException e) {
        }

    }

}
