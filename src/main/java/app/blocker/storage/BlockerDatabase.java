/*
 * SQLite helper with two tables: contacts1 holds blocked numbers, and contactshistory1 holds one
 * row for each blocked call that was ended. Every insert, delete and lookup first strips spaces
 * and keeps only the last 10 characters of longer numbers, so "+1 555 123 4567" is stored and
 * searched as "5551234567". endBlockedCall checks a number with findContact, ends the call through
 * reflection and then writes a history row on a thread pool. Each method opens the database and
 * closes it itself. The static contactsChanged flag is set by adds and removes and cleared by
 * getAllContacts.
 */
package app.blocker.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

import app.blocker.calllog.CallEntry;
import app.callrecord.util.DebugLog;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BlockerDatabase extends SQLiteOpenHelper {

    /**
     * SimpleDateFormat is not thread-safe, so code that formats with this shared instance locks on
     * it, as HistoryWriteTask does.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy, HH:mm:ss a", Locale.US);

    /**
     * Static and shared by all helper instances. It goes true after addContact or removeContact
     * and false when getAllContacts reloads.
     */
    public static boolean contactsChanged = false;
    /**
     * Reused by getAllContacts and getHistory; both clear it first, so a list returned earlier
     * changes on the next call to either method.
     */
    public final ArrayList<CallEntry> contacts = new ArrayList<>();

    /**
     * Writes one blocked-call record off the main thread. It holds the helper until the write is
     * done, since the caller keeps no reference to it.
     */
    public static class HistoryWriteTask extends AsyncTask<String, Void, String> {
        public final BlockerDatabase database;

        public HistoryWriteTask(BlockerDatabase database) {
            this.database = database;
        }

        @Override  // android.os.AsyncTask
        public String doInBackground(String... strings) {
            String phoneNumber = strings[0];
            // An empty number or no helper writes nothing.
            if (TextUtils.isEmpty(phoneNumber) || database == null) {
                return null;
            }
            Calendar calendar = Calendar.getInstance();
            String timestamp;
            synchronized (BlockerDatabase.getDateFormat()) {
                timestamp = BlockerDatabase.getDateFormat().format(calendar.getTime());
            }
            // addHistory trims the number to its last 10 characters before inserting it.
            database.addHistory(new CallEntry(phoneNumber, phoneNumber, timestamp));
            return null;
        }
    }

    /**
     * True only when findContact returns a row and the queried number contains the stored number.
     * Because findContact falls back to prefixes, a stored "55512" blocks "5551234567": the prefix
     * "55512" matches, and "5551234567" contains "55512".
     */
    public static boolean isNumberBlocked(String number, BlockerDatabase blockerDatabase) {
        CallEntry findContact = blockerDatabase.findContact(number);
        if (findContact != null && number.contains(findContact.getPhoneNumber())) {
            return true;
        }
        return false;
    }

    public static void endBlockedCall(Context context, String number) {
        DebugLog.logDebug("OutgoingReceiver", "Hello in incomingCallAlert " + number);
        // A null context, a null number or an empty number does nothing, and no database is
        // opened.
        if (context != null && number != null && !number.isEmpty()) {
            BlockerDatabase blockerDatabase = new BlockerDatabase(context);
            if (isNumberBlocked(number, blockerDatabase)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    // end the call through the hidden ITelephony interface
                    Method method = Class.forName(telephonyManager.getClass().getName()).getDeclaredMethod("getITelephony");
                    method.setAccessible(true);
                    ((ITelephony) method.invoke(telephonyManager)).endCall();
                    DebugLog.logError("AppSQLiteOpenHelper", "Hello in verifyNumberBlocking");
                    // The history row is written only if endCall returned without throwing; any
                    // failure skips the write and only logs.
                    new HistoryWriteTask(blockerDatabase).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{number});
                } catch (Exception e) {
                    DebugLog.logError("AppSQLiteOpenHelper", "Error in verifyNumberBlocking");
                }
            }
        }
    }

    public static DateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Column order id, name, phone_number, phone_number_original, blocked_timestamp matches the
     * getString indexes 0 to 4 used in findContact and getAllContacts.
     */
    public String createContactsTable = "CREATE TABLE "+ "contacts1" +"("
            + "id" + " INTEGER PRIMARY KEY," + "name" + " TEXT,"
            + "phone_number" + " TEXT," + "phone_number_original" + " TEXT,"
            + "blocked_timestamp" + " TEXT," + "" + " TEXT)";

    public String createHistoryTable = "CREATE TABLE "+ "contactshistory1" +"("
            + "id" + " INTEGER PRIMARY KEY," +  "phone_number" + " TEXT,"
            + "phone_number_original" + " TEXT,"
            + "blocked_timestamp" + " TEXT," + "" + " TEXT)";

    public BlockerDatabase(Context context) {
        // Version 1. Raising it runs onUpgrade, which drops and recreates both tables, so all
        // stored entries are lost.
        super(context, "ACR CallBlocker1", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createContactsTable);
        db.execSQL(createHistoryTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "contacts1");
        db.execSQL("DROP TABLE IF EXISTS " + "contactshistory1");
        onCreate(db);
    }

    /**
     * Exact match on the stored phone_number; the caller owns the returned cursor and must close
     * it.
     */
    public final Cursor queryContact(SQLiteDatabase db, String number) {
        return db.query("contacts1", new String[]{"id", "name", "phone_number", "phone_number_original", "blocked_timestamp"}, "phone_number=?", new String[]{String.valueOf(number)}, null, null, null, null);
    }

    public void addContact(CallEntry callEntry) {
        // Length is measured after removing spaces. For example, "+91 98765 43210" becomes
        // "+919876543210" (13 characters), and substring(3) keeps "9876543210". The passed
        // CallEntry is changed in place.
        int length = callEntry.getPhoneNumber().replace(" ", "").length();
        if (length > 10) {
            callEntry.setPhoneNumber(callEntry.getPhoneNumber().replace(" ", "").substring(length - 10));
        }
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", callEntry.getName());
        contentValues.put("phone_number", callEntry.getPhoneNumber());
        contentValues.put("phone_number_original", callEntry.getOriginal());
        contentValues.put("blocked_timestamp", callEntry.getTimestamp().toString());
        // There is no duplicate check, so adding the same number twice inserts two rows.
        writableDatabase.insert("contacts1", null, contentValues);
        writableDatabase.close();
        contactsChanged = true;
    }

    public void addHistory(CallEntry callEntry) {
        int length = callEntry.getPhoneNumber().replace(" ", "").length();
        if (length > 10) {
            callEntry.setPhoneNumber(callEntry.getPhoneNumber().replace(" ", "").substring(length - 10));
        }
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("phone_number", callEntry.getPhoneNumber());
        contentValues.put("phone_number_original", callEntry.getOriginal());
        contentValues.put("blocked_timestamp", callEntry.getTimestamp().toString());
        writableDatabase.insert("contactshistory1", null, contentValues);
        writableDatabase.close();
    }

    /**
     * Deletes every row with the normalized number, including duplicates.
     */
    public void removeContact(String number) {
        String replace = number.replace(" ", "");
        int length = replace.length();
        if (length > 10) {
            replace = replace.substring(length - 10);
        }
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("contacts1", "phone_number = ?", new String[]{String.valueOf(replace)});
        writableDatabase.close();
        contactsChanged = true;
    }

    /**
     * Returns the first exact match if there is one. Otherwise it returns the first row found by
     * the shortening-prefix search, or null. Any exception, including the substring call on an
     * empty number, is logged and null is returned.
     */
    public CallEntry findContact(String number) {
        CallEntry callEntry = null;
        try {
            String replace = number.replace(" ", "");
            int length = replace.length();
            if (length > 10) {
                replace = replace.substring(length - 10);
            }
            SQLiteDatabase readableDatabase = getReadableDatabase();
            Cursor query = readableDatabase.query("contacts1", new String[]{"id", "name", "phone_number", "phone_number_original", "blocked_timestamp"}, "phone_number=?", new String[]{String.valueOf(replace)}, null, null, null, null);
            if (query != null && query.getCount() > 0) {
                query.moveToFirst();
                CallEntry exactMatch = new CallEntry(Integer.parseInt(query.getString(0)), query.getString(1), query.getString(2), query.getString(3), query.getString(4));
                query.close();
                readableDatabase.close();
                return exactMatch;
            }
            if (query != null) {
                query.close();
            }
            // no exact match: retry with ever shorter prefixes of the number
            Cursor queryContact = queryContact(readableDatabase, replace.substring(0, replace.length() - 1));
            String substring = replace.substring(0, replace.length() - 1);
            // For "5551234567", the queries tried are "555123456", "55512345", and so on down to
            // "5", and then the empty string, after which the loop stops.
            while (substring.length() > 0 && (queryContact == null || queryContact.getCount() <= 0)) {
                substring = substring.substring(0, substring.length() - 1);
                if (queryContact != null) {
                    queryContact.close();
                }
                queryContact = queryContact(readableDatabase, substring);
            }
            if (queryContact != null && queryContact.getCount() > 0) {
                queryContact.moveToFirst();
                callEntry = new CallEntry(Integer.parseInt(queryContact.getString(0)), queryContact.getString(1),
                        queryContact.getString(2), queryContact.getString(3), queryContact.getString(4));
            }
            if (queryContact != null) {
                queryContact.close();
            }
            readableDatabase.close();
        } catch (Exception e) {
            DebugLog.logError("AppSQLiteOpenHelper", "Error in Get_Contact");
        }
        return callEntry;
    }

    public List<CallEntry> getAllContacts() {
        // The flag is cleared before the read, so a failed read still marks the list as current.
        contactsChanged = false;
        try {
            contacts.clear();
            SQLiteDatabase writableDatabase = getWritableDatabase();
            Cursor rawQuery = writableDatabase.rawQuery("SELECT  * FROM " + "contacts1", null);
            if (rawQuery.moveToFirst()) {
                System.out.println("mydatabase problem occurs..." + rawQuery.moveToFirst());
                do {
                    System.out.println("mydatabase problem occurs do...");
                    int parseInt = Integer.parseInt(rawQuery.getString(0));
                    String name = rawQuery.getString(1);
                    String phoneNumber = rawQuery.getString(2);
                    String originalNumber = rawQuery.getString(3);
                    String timestamp = rawQuery.getString(4);
                    System.out.println("mydatabase problem occurs..." + name + "  " + phoneNumber + "  " + originalNumber + "  ");
                    contacts.add(new CallEntry(parseInt, name, phoneNumber, originalNumber, timestamp));
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
            writableDatabase.close();
            return contacts;
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            // On an exception the shared list is returned holding whatever rows were added before
            // the failure.
            return contacts;
        }
    }

    /**
     * Uses the same normalization as inserts. There is no try block here, so database errors reach
     * the caller. The result shares the contacts list with getAllContacts.
     */
    public List<CallEntry> getHistory(String number) {
        contacts.clear();
        String replace = number.replace(" ", "");
        int length = replace.length();
        if (length > 10) {
            replace = replace.substring(length - 10);
        }
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor query = readableDatabase.query("contactshistory1", new String[]{"id", "phone_number", "phone_number_original", "blocked_timestamp"}, "phone_number=?", new String[]{String.valueOf(replace)}, null, null, null, null);
        System.out.println("mydatabase history insertion is done.Get_Contact....." + query.getCount());
        if (query.getCount() > 0) {
            if (query.moveToFirst()) {
                do {
                    int parseInt = Integer.parseInt(query.getString(0));
                    String phoneNumber = query.getString(1);
                    String originalNumber = query.getString(2);
                    String timestamp = query.getString(3);
                    System.out.println("mydatabase history insertion is done.DataBasehistory...  " + phoneNumber + "  " + originalNumber + "  " + timestamp);
                    contacts.add(new CallEntry(parseInt, phoneNumber, originalNumber, timestamp));
                } while (query.moveToNext());
            }
        }
        query.close();
        readableDatabase.close();
        return contacts;
    }
}
