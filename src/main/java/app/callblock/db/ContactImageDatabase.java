/*
 * Maps a phone number to a stored contact image URI string in the contact_images1 table, inside
 * the same external-storage database file that ContactDatabase opens. getContactImageUri returns
 * the URI for an exact match on the number string, or null when there is none.
 */
package app.callblock.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

public class ContactImageDatabase extends SQLiteOpenHelper {
  final String KEY_CONTACT_NUMBER = "contact_number";
  final String KEY_CONTACT_URI = "contact_uri";
  
  /**
   * The number is the primary key, so each exact number string has at most one URI. The number is
   * stored without the ten-digit truncation ContactDatabase applies.
   */
  public String CREATE_IMAGES_TABLE = "CREATE TABLE contact_images1(contact_number TEXT PRIMARY KEY,"
      + "contact_uri TEXT)";

  public Context context;
  
  public ContactImageDatabase(Context ctx) {
    super(ctx, Environment.getExternalStorageDirectory()
      + File.separator + "ACR Database1" + File.separator + "ACR CallBlocker1", null, 1);
    this.context = ctx;
  }
  
  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(CREATE_IMAGES_TABLE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    onCreate(db);
  }
  
  /**
   * When no row matches, getString on the empty cursor throws and the empty catch leaves the
   * result null. The finally block closes the cursor on every path.
   */
  public String getContactImageUri(String phoneNumber)
  {
    String contact_uri=null;
    Cursor cursor = null;
    try {

      SQLiteDatabase db = this.getReadableDatabase();

      cursor = db.query("contact_images1", new String[] { KEY_CONTACT_URI }, KEY_CONTACT_NUMBER + "=?",
          new String[] { String.valueOf(phoneNumber) }, null, null, null, null);
      if (cursor != null)
      {
        cursor.moveToFirst();
      }
      contact_uri = cursor.getString(0);
    }
    catch(Exception e){
    }
    finally {
      if (cursor != null)
      {
        cursor.close();
      }
    }
    return contact_uri;
  }
}
