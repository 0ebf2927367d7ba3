/*
 * Persists TransferForm objects as rows of the SQLite table bouwdepot_declarations and reads them
 * back. Insert, update and toDeclaration share one field-to-column mapping in which most columns
 * hold a different TransferForm field than their name suggests, for instance the account number in
 * description and the IBAN in photo1. Each public method opens a writable database from its
 * DatabaseHelper and closes it before returning. The recurring flag is stored as the text "true"
 * or "false" in external, and only for "true" do the iban, contractor and remarks columns carry
 * data.
 */
package nl.talvenix.app.declarations;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import nl.talvenix.app.database.DatabaseHelper;
import nl.talvenix.app.accounts.TransferForm;

public class DeclarationDao {

    private DatabaseHelper databaseHelper;
    /**
     * Projection for getAll; toDeclaration looks columns up by name, so their order here does not
     * matter, but any column it reads must be listed or getColumnIndex returns -1.
     */
    private String[] columns = {
            "_id",
            "number",
            "description",
            "amount",
            "date",
            "photo1",
            "photo2",
            "photo3",
            "photo4",
            "photo5",
            "external",
            "iban",
            "contractor",
            "remarks",
            "sent_status"
    };

    public DeclarationDao(Context context) {
        databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Returns the long row id from SQLiteDatabase.insert cast to int, which is -1 when the insert
     * fails; the form's sequence is not among the written values.
     */
    public int insert(TransferForm declaration) {
        ContentValues values = new ContentValues();
        values.put("description", declaration.getAccountNumber());
        values.put("number", declaration.getTitle());
        values.put("amount", declaration.getAmount());
        values.put("date", declaration.getDescription());
        values.put("photo1", declaration.getIban());
        values.put("photo2", declaration.getBic());
        values.put("photo3", declaration.getName());
        values.put("photo4", declaration.getCurrency());
        values.put("photo5", declaration.getReference());

        // This mapping must stay identical in update and toDeclaration, or rows will be read back
        // into the wrong fields.
        if (declaration.isRecurring()) {
            values.put("external", "true");
            values.put("iban", declaration.getBankCode());
            values.put("contractor", declaration.getDate());
            values.put("remarks", declaration.getLimit());
        } else {
            values.put("external", "false");
            values.put("iban", (String) null);
            values.put("contractor", (String) null);
            values.put("remarks", (String) null);
        }
        values.put("sent_status", Integer.valueOf(declaration.getStepIndex()));

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int id = (int) db.insert("bouwdepot_declarations", null, values);
        db.close();
        return id;
    }

    /**
     * Rewrites every mapped column of the row whose _id equals the form's sequence and returns the
     * number of rows changed, so 0 means no stored row had that sequence.
     */
    public int update(TransferForm declaration) {
        ContentValues values = new ContentValues();
        values.put("description", declaration.getAccountNumber());
        values.put("number", declaration.getTitle());
        values.put("amount", declaration.getAmount());
        values.put("date", declaration.getDescription());
        values.put("photo1", declaration.getIban());
        values.put("photo2", declaration.getBic());
        values.put("photo3", declaration.getName());
        values.put("photo4", declaration.getCurrency());
        values.put("photo5", declaration.getReference());

        if (declaration.isRecurring()) {
            values.put("external", "true");
            values.put("iban", declaration.getBankCode());
            values.put("contractor", declaration.getDate());
            values.put("remarks", declaration.getLimit());
        } else {
            values.put("external", "false");
            values.put("iban", (String) null);
            values.put("contractor", (String) null);
            values.put("remarks", (String) null);
        }
        values.put("sent_status", Integer.valueOf(declaration.getStepIndex()));
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int id = db.update("bouwdepot_declarations", values, "_id=" + declaration.getSequence(), null);

        db.close();
        return id;

    }

    /**
     * Removes the row with this _id; an id with no row deletes nothing and reports nothing.
     */
    public void delete(int id) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.delete("bouwdepot_declarations", "_id = " + id, null);
        db.close();
    }

    /**
     * Counts sqlite_master entries of type table with the given name, so the result is true only
     * for an existing table; an empty cursor also yields false.
     */
    public boolean tableExists(String tableName) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", tableName});
        if (c==null) {
            return false;
        }
        if (!c.moveToFirst()) {
            c.close();
            return false;
        }
        int count = c.getInt(0);
        c.close();
        return count > 0;
    }

    /**
     * Returns an empty list without querying when the table does not exist yet.
     */
    public ArrayList<TransferForm> getAll() {
        ArrayList<TransferForm> result = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        if(!tableExists("bouwdepot_declarations")) {
            db.close();
            return result ;
        }

        Cursor cursor = db.query("bouwdepot_declarations", columns, null, null, null, null, null);
        // With no rows, moveToFirst leaves the cursor after the last row, so the loop never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TransferForm declaration = toDeclaration(cursor);
            result.add(declaration);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Reverses the insert mapping for the current cursor row, passing the number column to the
     * constructor and the _id to setSequence so a later update or delete targets this row.
     */
    private TransferForm toDeclaration(Cursor cursor) {
        TransferForm declaration = new TransferForm(cursor.getString(cursor.getColumnIndex("number")));
        declaration.setSequence(cursor.getInt(cursor.getColumnIndex("_id")));
        declaration.setAccountNumber(cursor.getString(cursor.getColumnIndex("description")));
        declaration.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
        declaration.setDescription(cursor.getString(cursor.getColumnIndex("date")));
        declaration.setIban(cursor.getString(cursor.getColumnIndex("photo1")));
        declaration.setBic(cursor.getString(cursor.getColumnIndex("photo2")));
        declaration.setName(cursor.getString(cursor.getColumnIndex("photo3")));
        declaration.setCurrency(cursor.getString(cursor.getColumnIndex("photo4")));
        declaration.setReference(cursor.getString(cursor.getColumnIndex("photo5")));

        // Any value other than the exact text "true", including null, counts as not recurring.
        if("true".equals(cursor.getString(cursor.getColumnIndex("external")))) {
            declaration.setRecurring(true);
            declaration.setBankCode(cursor.getString(cursor.getColumnIndex("iban")));
            declaration.setDate(cursor.getString(cursor.getColumnIndex("contractor")));
            declaration.setLimit(cursor.getString(cursor.getColumnIndex("remarks")));
        } else {
            declaration.setRecurring(false);
            declaration.setBankCode(null);
            declaration.setDate(null);
            declaration.setLimit(null);
        }
        declaration.setStepIndex(cursor.getInt(cursor.getColumnIndex("sent_status")));
        return declaration;
    }
}
