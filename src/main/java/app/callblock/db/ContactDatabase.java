/*
 * Stores blocked numbers in the contacts1 table and reads block history rows from
 * contactshistory1, in a SQLite file on external storage. Every method that takes a number first
 * removes spaces and keeps only its last ten characters, so "+91 98765 43210" and "9876543210"
 * match the same row. addContact and deleteContact set the static dirty flag and getAllContacts
 * clears it, which tells callers whether the shared contacts list is stale. findContact falls back
 * to ever shorter prefixes of the number, and isBlocked is built on it. Each method opens and
 * closes its own database handle.
 */
package app.callblock.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import app.callrecord.util.DebugLog;
import app.blocker.dialog.CallLogEntry;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactDatabase extends SQLiteOpenHelper {
  /**
   * Static, so the flag is shared by every instance: it is set after each insert or delete and
   * cleared at the start of getAllContacts.
   */
  public static boolean dirty = false;
  
  final String KEY_ID = "id";
  final String KEY_NAME = "name";
  final String KEY_PH_NO = "phone_number";
  final String KEY_PH_NO_ORIG = "phone_number_original";
  final String KEY_TIMESTAMP = "blocked_timestamp";

  static final String DateFormat = "dd/MM/yyyy, HH:mm:ss a";
  public final static DateFormat dateFormat = new SimpleDateFormat(DateFormat, Locale.US);
  
  /**
   * Column order matters, because findContact and getAllContacts read columns by index 0 to 4 as
   * id, name, number, original number and timestamp.
   */
  public String CREATE_CONTACTS_TABLE = "CREATE TABLE contacts1(id INTEGER PRIMARY KEY," +
          "name TEXT," + "phone_number TEXT," + "phone_number_original TEXT," + "blocked_timestamp" + " TEXT," + " TEXT" + ")";

  /**
   * Has no name column, so getHistory reads indexes 0 to 3 as id, number, original number and
   * timestamp.
   */
  public String CREATE_CONTACTSHISTORY_TABLE = "CREATE TABLE contactshistory1(id INTEGER PRIMARY KEY," +
          "phone_number TEXT," + "phone_number_original TEXT," + "blocked_timestamp" + " TEXT," + " TEXT" + ")";

  /**
   * ContactImageDatabase builds the same path with version 1, so both helpers open one database
   * file.
   */
  public ContactDatabase(Context context) {
    super(context, Environment.getExternalStorageDirectory()
            + File.separator + "ACR Database1" + File.separator + "ACR CallBlocker1", null, 1);
  }
  
  /**
   * Returns true only when findContact finds a row and that stored number appears inside the raw
   * phNo. For example, "+919876543210" with stored "9876543210" passes, and so does a stored
   * prefix such as "98765" found by the fallback.
   */
  public static boolean isBlocked(String phNo, ContactDatabase db) {
    CallLogEntry contact = db.findContact(phNo);
    return contact != null && phNo.contains(contact.getPhoneNumber());
  }
  
  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(CREATE_CONTACTS_TABLE);
    db.execSQL(CREATE_CONTACTSHISTORY_TABLE);
  }

  // Upgrading database
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Drop older table if existed
  db.execSQL("DROP TABLE IF EXISTS contacts1");
  // An upgrade drops both tables, discarding all blocked numbers and history, before onCreate
  // builds them again.
  db.execSQL("DROP TABLE IF EXISTS contactshistory1");
    // Create tables again
    onCreate(db);
  }


  /**
   * Example: "+91 98765 43210" becomes "+919876543210", which is 13 characters, and substring(3)
   * gives "9876543210". The shortened number is written back into the caller's contact object,
   * while the original number column is stored as given.
   */
  public void addContact(CallLogEntry contact)
  {
    String newNumber=contact.getPhoneNumber().replace(" ","");
    int num=newNumber.length();
    if (num>10)
    {
      num=num-10;
      newNumber=newNumber.substring(num);
      contact.setPhoneNumber(newNumber);
    }

    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(KEY_NAME, contact.getName());
    values.put(KEY_PH_NO, contact.getPhoneNumber());
    values.put(KEY_PH_NO_ORIG, contact.getOriginalNumber());
    values.put(KEY_TIMESTAMP, contact.getTimestamp().toString());
    // The table does not enforce unique phone_number values, so adding the same number twice
    // creates two rows.
    db.insert("contacts1", null, values);
    db.close();
    dirty = true;
  }

  /**
   * Uses the same space removal and last-ten truncation as addContact, and deletes every row whose
   * stored number equals the result, so duplicate rows all go.
   */
  public void deleteContact(String phoneno)
  {
    String newphoneno=phoneno.replace(" ","");
    int num=newphoneno.length();
    if (num>10)
    {
      num=num-10;
      newphoneno=newphoneno.substring(num);
    }
    SQLiteDatabase db = this.getWritableDatabase();
    db.delete("contacts1", KEY_PH_NO + " = ?",
            new String[] { String.valueOf(newphoneno) });
    db.close();
    dirty = true;
  }
  
  /**
   * Tries an exact match on the normalized number first. If there is none, it removes the last
   * character and queries again, repeating until a row matches or the string is empty. For
   * example, with "98765" stored, a lookup of "9876543210" tries "987654321", then "98765432", and
   * so on until "98765" matches. The method returns the first matching row, or null when nothing
   * matches or any exception is thrown, for example when an empty number makes substring fail.
   */
  public CallLogEntry findContact(String phoneno)
  {
    CallLogEntry entry = null;
    Cursor cursor;
    try {

      String newphoneno=phoneno.replace(" ","");
      int num=newphoneno.length();
      if (num>10)
      {
        num=num-10;
        newphoneno=newphoneno.substring(num);
      }

      SQLiteDatabase db = this.getReadableDatabase();

      cursor = queryContact(db,newphoneno);
      if (cursor != null && cursor.getCount() > 0) {
        cursor.moveToFirst();
        entry = new CallLogEntry(
                Integer.parseInt(cursor.getString(0)), cursor.getString(1),
                cursor.getString(2), cursor.getString(3), cursor.getString(4));
        cursor.close();
        db.close();
        return entry;
      } else {
        // No exact match: retry with ever shorter prefixes of the number
        String shrinking = newphoneno.substring(0,newphoneno.length()-1);
        if (cursor != null) cursor.close();
        cursor = queryContact(db,shrinking);
        // The loop stops on a match or when shrinking is empty. The final query with "" matches
        // only a row whose stored number is empty.
        while (shrinking.length() > 0 && (cursor == null || cursor.getCount() <= 0)) {
          if (cursor != null) cursor.close();
          shrinking = shrinking.substring(0,shrinking.length()-1);
          cursor = queryContact(db,shrinking);
        }
        if (cursor != null && cursor.getCount() > 0) {
          cursor.moveToFirst();
          entry = new CallLogEntry(
                  Integer.parseInt(cursor.getString(0)), cursor.getString(1),
                  cursor.getString(2), cursor.getString(3), cursor.getString(4));
          cursor.close();
          db.close();
          return entry;
        }
        if (cursor != null) cursor.close();
        db.close();
      }
    } catch(Exception e) {
      DebugLog.logError("AppSQLiteOpenHelper","Error in Get_Contact");
    }
    return null;
  }

  /**
   * Selects all five columns in table order by exact number equality. The caller must close the
   * returned cursor.
   */
  public final Cursor queryContact(SQLiteDatabase db, String num)
  {
    return db.query("contacts1", new String[] { KEY_ID, KEY_NAME,
                    KEY_PH_NO, KEY_PH_NO_ORIG, KEY_TIMESTAMP }, KEY_PH_NO + "=?",
            new String[] { String.valueOf(num) }, null, null, null, null);
  }


  /**
   * Clears and refills the single contacts field and returns that same list, so a list returned
   * earlier changes on every call. If an error occurs it is logged, and the rows read so far are
   * returned.
   */
  public List<CallLogEntry> getAllContacts() {
    /**
     * get all blocked contacts
     */
    dirty = false;
    try {
      contacts.clear();
      SQLiteDatabase db = this.getWritableDatabase();
      String command = "SELECT " + " * FROM " + "contacts1";
      Cursor cursor = db.rawQuery(command, null);
      CallLogEntry contact = null;
      if (cursor.moveToFirst()) {
      System.out.println("mydatabase problem occurs..." + cursor.moveToFirst());
        do {
          System.out.println("mydatabase problem occurs do...");
          int id = Integer.parseInt(cursor.getString(0));
          String name = cursor.getString(1);
          String phNo = cursor.getString(2);
          String phNoOriginal = cursor.getString(3);
          String timestamp = cursor.getString(4);

            System.out.println("mydatabase problem occurs..." + name + "  " + phNo + "  " + phNoOriginal + "  ");
          contact = new CallLogEntry(id, name, phNo, phNoOriginal, timestamp);
          contacts.add(contact);
        } while (cursor.moveToNext());
      }
      
      cursor.close();
      db.close();
    } catch (Exception e) {
      Log.e("all_contact", "" + e);
    }

    return contacts;
  }


  public final ArrayList<CallLogEntry> contacts = new ArrayList<CallLogEntry>();

  /**
   * Normalizes the number as the other methods do and returns every matching history row, built
   * with the four-argument CallLogEntry constructor that takes no name. When there are no rows it
   * returns an empty list, and both paths close the cursor and the database.
   */
  public List<CallLogEntry> getHistory(String phoneno){
    /**
     * Get the block history of a number.
     */
    List<CallLogEntry> history = new ArrayList<CallLogEntry>();
    CallLogEntry entry=null;
    String newphoneno = phoneno.replace(" ","");
    int size = newphoneno.length();
    if (size>10){
      size = size - 10;
      newphoneno = newphoneno.substring(size);
    }
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor= db.query("contactshistory1",new String[] { KEY_ID,
                    KEY_PH_NO, KEY_PH_NO_ORIG,KEY_TIMESTAMP }, KEY_PH_NO + "=?",
            new String[] { String.valueOf(newphoneno) }, null, null, null, null);
    System.out.println("mydatabase history insertion is done."+"Get_Contact....."+cursor.getCount());
    if (cursor.getCount()>0){
      if (cursor.moveToFirst()){
        do{
          int id = Integer.parseInt(cursor.getString(0));
          String phone=cursor.getString(1);
          String phoneoriginal=cursor.getString(2);
          String time = cursor.getString(3);
          System.out.println("mydatabase history insertion is done."+"DataBasehistory..."+"  "+phone+"  "+phoneoriginal+"  "+time);
          entry = new CallLogEntry(id,phone,phoneoriginal,time);
          history.add(entry);
        }while(cursor.moveToNext());
         }

      cursor.close();
      db.close();
      return history;

    }

     cursor.close();
     db.close();
     return history;
  }

}
