/*
 * Tests the tool screens hosted by ShowFragmentToolsActivity, each chosen by the "type" extra: the
 * number locator, its call-log picker, the FAQ with its list of other recorder apps, and the voice
 * recorder. open() builds the screen and idles the main looper so work posted during setup has run
 * before any check. Known data is fed to the app's own queries: an in-memory content provider
 * answers under the call-log authority, and installRecorder adds a package through the shadow
 * package manager. Results are read from started intents, dialogs, error texts and view states.
 */
package com.app.dashboardnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.CallLogPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;


import app.fragment.FaqFragment;
import app.fragment.OtherAppsFragment;

/** The tool screens as the tools tab opens them: ShowFragmentToolsActivity with a ToolType name. */
@RunWith(RobolectricTestRunner.class)
public class ShowFragmentToolsActivityTest {

    private static ShowFragmentToolsActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowFragmentToolsActivity.class).putExtra("type", type);
        ShowFragmentToolsActivity activity = Robolectric.buildActivity(ShowFragmentToolsActivity.class, intent).setup().get();
        // Idling after setup runs the work posted while the screen was created, so the tool's
        // views and title are in place when the test starts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void locatorChecksTheNumber() {
        ShowFragmentToolsActivity activity = open("MOBILE_LOCATOR");
        assertEquals(activity.getString(R.string.caller_id), activity.getTitle().toString());
        EditText number = activity.findViewById(R.id.et_number);
        activity.findViewById(R.id.btn_track).performClick();
        // Tracking an empty number sets the blank-number error on the field instead of showing a
        // dialog.
        assertEquals(activity.getString(R.string.error_valid_number_blank), number.getError().toString());

        // The SIM country "us" becomes the default region: a number with its own country code is
        // looked up as given, one without a code is read as a US number and titled in
        // international format.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        number.setText("+44 20 7946 0958");
        activity.findViewById(R.id.btn_track).performClick();
        assertNull(number.getError());
        assertEquals("London", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        number.setText("650 253 0000");   // the SIM's country is the default region
        // The editor action with the id from R.integer.track runs the same check as the track
        // button.
        number.onEditorAction(activity.getResources().getInteger(R.integer.track));
        assertEquals("+1 650-253-0000", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Mountain View, CA", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        number.setText("5551234567");
        number.onEditorAction(activity.getResources().getInteger(R.integer.track));
        // This ten-digit number is refused with the 10-digit error, not looked up.
        assertEquals(activity.getString(R.string.error_valid_number_10), number.getError().toString());
    }

    @Test
    public void callLogPickFillsTheNumber() {
        // Registers CallLogProvider under CallLog.AUTHORITY, so inserts here and queries from the
        // picker both reach the same in-memory table.
        CallLogProvider calls = Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues older = new ContentValues(), newer = new ContentValues();
        older.put(CallLog.Calls.NUMBER, "+442079460958");
        older.put(CallLog.Calls.CACHED_NAME, "Ann");
        older.put(CallLog.Calls.DATE, 1000L);
        newer.put(CallLog.Calls.NUMBER, "6502530000");
        newer.put(CallLog.Calls.DATE, 2000L);
        // Two calls: the older one, at date 1000, carries a cached name; the newer one, at 2000,
        // has none.
        resolver.insert(CallLog.Calls.CONTENT_URI, older);
        resolver.insert(CallLog.Calls.CONTENT_URI, newer);

        ShowFragmentToolsActivity activity = open("MOBILE_LOCATOR");
        activity.findViewById(R.id.img_btn_call_log).performClick();
        // The locator starts the picker for a result; built from that intent, the picker first
        // asks for READ_CALL_LOG.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        CallLogPickerActivity log = Robolectric.buildActivity(CallLogPickerActivity.class, pick).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(log).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CALL_LOG, request.requestedPermissions[0]);
        // Robolectric does not answer permission requests itself, so the grant is applied to the
        // application and the callback is invoked by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        log.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        ListView list = (ListView) ((ViewGroup) log.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getCount());
        // The named older call sits at position 1, so the picker lists the newer call first; its
        // row text starts with the name, then the number, on separate lines.
        assertTrue(list.getItemAtPosition(1).toString().startsWith("Ann\n+442079460958\n"));
        list.performItemClick(null, 1, 1);
        assertTrue(log.isFinishing());
        // The picker's result is passed back to the locator by hand, and the field then holds the
        // picked number as stored.
        shadowOf(activity).receiveResult(pick, shadowOf(log).getResultCode(), shadowOf(log).getResultIntent());
        assertEquals("+442079460958", ((EditText) activity.findViewById(R.id.et_number)).getText().toString());
        calls.db.close();
    }

    /** The phone's call log: a table that answers queries in the order asked. */
    public static class CallLogProvider extends ContentProvider {
        /**
         * In-memory database made in onCreate; it lives as long as the provider object, and the
         * test closes it at the end.
         */
        private SQLiteDatabase db;

        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names match CallLog.Calls.NUMBER, CACHED_NAME and DATE, so the
            // ContentValues keys and the picker's projection map straight onto this table.
            db.execSQL("CREATE TABLE calls (number TEXT, name TEXT, date INTEGER)");
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored: every query reads the one table, with the caller's projection,
            // selection and sort order passed through.
            return db.query("calls", projection, selection, args, null, null, order);
        }

        public Uri insert(Uri uri, ContentValues values) {
            // SQLiteDatabase.insert reports failure by returning -1, and that value is dropped
            // here; the given uri is returned, not a row uri.
            db.insert("calls", null, values);
            return uri;
        }

        /**
         * Type, delete and update do nothing here.
         */
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void faqAnswersOpenOneAtATimeAndOtherRecordersCanBeRemoved() throws Exception {
        ShowFragmentToolsActivity activity = open("FAQ");
        View answer2 = activity.findViewById(R.id.ll_answer_2), answer5 = activity.findViewById(R.id.ll_answer_5);
        activity.findViewById(R.id.arrow_2).performClick();
        assertEquals(View.VISIBLE, answer2.getVisibility());
        // Answers open one at a time: opening answer 5 closes answer 2, and a second tap on arrow
        // 5 closes it again.
        activity.findViewById(R.id.arrow_5).performClick();
        assertEquals(View.GONE, answer2.getVisibility());
        assertEquals(View.VISIBLE, answer5.getVisibility());
        activity.findViewById(R.id.arrow_5).performClick();
        assertEquals(View.GONE, answer5.getVisibility());

        // The package is installed before the button is tapped so that the background scan of
        // installed apps finds it.
        installRecorder("org.example.callrec", "Call Rec");
        activity.findViewById(R.id.btn_disable_other_app).performClick();
        ShadowLooper.idleMainLooper();
        OtherAppsFragment others = (OtherAppsFragment) ((FaqFragment) activity.currentFragment)
                .getChildFragmentManager().findFragmentByTag(OtherAppsFragment.class.getName());
        // Polls up to 50 times with 100 ms pauses, about five seconds, until the fragment has its
        // list of apps.
        for (int i = 0; i < 50 && others.installedApps == null; i++) {   // the scan runs in the background
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        RecyclerView list = others.getView().findViewById(R.id.other_app_recycler_view);
        // A manual measure and layout makes the RecyclerView create its row views; without it
        // getChildAt(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Call Rec", ((TextView) list.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.btn_uninstall).performClick();
        // Uninstall starts ACTION_DELETE with a "package:" uri naming the app.
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:org.example.callrec", uninstall.getDataString());

        // a tap while the list is being refreshed does nothing
        list.getAdapter().notifyDataSetChanged();
        // After notifyDataSetChanged no layout pass runs before this tap, and the tap starts no
        // activity.
        list.getChildAt(0).findViewById(R.id.btn_uninstall).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** An app labelled as a recorder holding the microphone and phone-state permissions. */
    private static void installRecorder(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // The two arrays are parallel: the flag at each index belongs to the permission at the
        // same index, so both permissions are marked granted.
        info.requestedPermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, PackageInfo.REQUESTED_PERMISSION_GRANTED};
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        for (String name : info.requestedPermissions) {
            PermissionInfo permission = new PermissionInfo();
            permission.name = name;
            // Registering a PermissionInfo for each name lets permission lookups by that name
            // resolve against the package manager.
            pm.addPermissionInfo(permission);
        }
    }

    @Test
    public void voiceRecorderRecordsAndOpensTheSavedFile() {
        ShowFragmentToolsActivity activity = open("VOICERECORDING");
        assertNull("the tool, not the purchase screen", shadowOf(activity).getNextStartedActivity());
        // RECORD_AUDIO is granted before the first tap; the button label then toggles from start
        // to stop and back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        Button record = activity.findViewById(R.id.btn_voice_record);
        record.performClick();
        assertEquals(activity.getString(R.string.voice_stop), record.getText().toString());
        record.performClick();
        assertEquals(activity.getString(R.string.voice_start), record.getText().toString());
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.app.dashboardnew.activity.AudioSavedActivity", saved.getComponent().getClassName());
        // Stopping opens the saved-file screen, whose "key_file_path" extra points into the "
        // Audio Recorder" folder, leading space included, with a "voice-" file name.
        assertTrue(saved.getStringExtra("key_file_path").contains("/ Audio Recorder/voice-"));
    }
}
