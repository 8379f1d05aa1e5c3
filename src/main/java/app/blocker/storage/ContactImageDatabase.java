/*
 * SQLite helper that keeps one image URI string per contact number in contact_images1; the number
 * is the primary key, so there is at most one row per number. getContactImageUri returns the
 * stored string, or null when no row matches or any error occurs.
 */
package app.blocker.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContactImageDatabase extends SQLiteOpenHelper {
    public Context context;

    public String createImagesTable = "CREATE TABLE "+ "contact_images1" +"("
            + "contact_number" + " TEXT PRIMARY KEY," + "contact_uri" + " TEXT)";

    public ContactImageDatabase(Context context) {
        super(context, "ACR ContactImages1", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createImagesTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public String getContactImageUri(String phoneNumber) {
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            Cursor query = readableDatabase.query("contact_images1", new String[]{"contact_uri"}, "contact_number=?", new String[]{String.valueOf(phoneNumber)}, null, null, null, null);
            try {
                if (query != null) {
                    query.moveToFirst();
                }
                // When no row matches, moveToFirst leaves the cursor before the first row and
                // getString throws. The finally block closes the cursor, then the outer catch
                // returns null.
                return query.getString(0);
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        } catch (Exception e) {
            return null;
        }
    }
}
