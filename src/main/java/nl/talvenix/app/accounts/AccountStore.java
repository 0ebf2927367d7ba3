/*
 * Reads stored account credentials from a local SQLite table named multiple_accounts through a
 * DatabaseHelper. A caller builds the store, calls open to get the writable database, then queries
 * with hasTable or getLastUsedAccount, or passes the table to DatabaseHelper.dropTable through
 * clearAccounts, and finally calls close. The database field is only assigned in open, so every
 * query method needs open to have run first.
 */
package nl.talvenix.app.accounts;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;

import nl.talvenix.app.database.DatabaseHelper;

public class AccountStore implements Closeable {

    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    /**
     * Projection for queries on multiple_accounts; getLastUsedAccount looks each value up by these
     * exact column names, so they must match the table's columns.
     */
    private String[] columns = {
            "account_id",
            "client_id",
            "client_key",
            "client_secet",
            "access_token_encrypted",
            "refresh_token_encrypted",
            "user_name",
            "last_used_account"
    };

    public AccountStore(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    public void open() {
        this.database = dbHelper.getWritableDatabase();
    }

    @Override
    public void close() {
        // Only the helper is closed; the database field keeps its old reference, so call open
        // again before any further query.
        dbHelper.close();
    }

    public void clearAccounts() {
        DatabaseHelper.dropTable(database, "multiple_accounts");
    }

    public boolean hasTable(String name) {
        // Counts sqlite_master rows whose type is table and whose name matches, both bound as
        // parameters; a count above zero means the table exists, while a null cursor or no row
        // gives false.
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", name});
        if (cursor == null) { return false; }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        }
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

    public StoredAccount getLastUsedAccount() {
        // Selects rows flagged last_used_account = 1; if several match only the first is read, and
        // with none the method returns null.
        Cursor cursor = database.query("multiple_accounts", columns, "last_used_account = 1", null, null, null, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            // Token values go to the constructor exactly as stored in their encrypted columns;
            // nothing here decrypts them.
            StoredAccount account = new StoredAccount(
                    cursor.getString(cursor.getColumnIndex("client_id")),
                    cursor.getString(cursor.getColumnIndex("client_key")),
                    cursor.getString(cursor.getColumnIndex("client_secet")),
                    cursor.getString(cursor.getColumnIndex("user_name")),
                    cursor.getString(cursor.getColumnIndex("access_token_encrypted")),
                    cursor.getString(cursor.getColumnIndex("refresh_token_encrypted"))
            );
            cursor.close();
            return account;
        }
        cursor.close();
        return null;
    }

    /**
     * Inner, non-static class, so creating one needs an enclosing AccountStore instance; it holds
     * one row's values.
     */
    public class StoredAccount
    {
        private String clientId;
        private String clientKey;
        private String clientSecret;
        private String userName;
        private String accessToken;
        private String refreshToken;

        public StoredAccount(String clientId, String clientKey, String clientSecret, String userName, String accessToken, String refreshToken)
        {
            this.clientId = clientId;
            this.clientKey = clientKey;
            this.clientSecret = clientSecret;
            this.userName = userName;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
        }

        public String getAccessToken()
        {
            return this.accessToken;
        }

        public String getClientId()
        {
            return this.clientId;
        }

        public String getClientKey()
        {
            return this.clientKey;
        }

        public String getRefreshToken()
        {
            return this.refreshToken;
        }

        public String getClientSecret()
        {
            return this.clientSecret;
        }

        public String getUserName()
        {
            return this.userName;
        }

    }
}
