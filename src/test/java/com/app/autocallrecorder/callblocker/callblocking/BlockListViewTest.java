/*
 * Runs the call blocker's list and history screens under Robolectric, plus
 * BlockerDatabase.endBlockedCall as a ringing call reaches it. PhoneRunner makes Robolectric take
 * ITelephony from the app's classpath instead of android-all. EndingTelephony's shadow then
 * returns an ITelephony that counts end-call requests in a static field. AddressBook is registered
 * under the contacts authority, so picking a contact resolves to one fixed number and name.
 * addByHand is the shared path for typing an entry: open the add menu, choose typed input, fill in
 * name and number, confirm, and idle the looper.
 */
package com.app.autocallrecorder.callblocker.callblocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.app.autocallrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephonyManager;

import app.blocker.storage.BlockerDatabase;

import java.util.ArrayList;
import java.util.List;

/** The call blocker as its screens run it, and the ringing check the call receiver makes. */
@RunWith(BlockListViewTest.PhoneRunner.class)
@Config(shadows = BlockListViewTest.EndingTelephony.class)
public class BlockListViewTest {

    @Test
    public void blockListBlocksSearchesAndUnblocks() {
        // The contact picker's result is queried through AddressBook under this authority;
        // READ_CONTACTS is granted for that lookup.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ActivityController<BlockListView> screen = Robolectric.buildActivity(BlockListView.class).setup();
        BlockListView activity = screen.get();
        // An empty name with a number written with country code and spaces; this entry later shows
        // as "Unknown".
        addByHand(activity, "", "+91 98765 43210");

        activity.findViewById(R.id.openfab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.contact_blocked).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked contact comes back as a data URI, and AddressBook answers any query with
        // 5550100, so two entries are stored and listed.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ContactsContract.Data.CONTENT_URI));
        ShadowDialog.getLatestDialog().findViewById(R.id.blocked).performClick();
        ListView list = activity.findViewById(R.id.block_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, new BlockerDatabase(activity).getAllContacts().size());

        // a number longer than the name still finds its entry, and the row tapped is the one shown
        ((EditText) activity.findViewById(R.id.search_text)).setText("9876543210");
        // The stored number carries +91 and spaces, yet the digits-only search still matches
        // exactly one row.
        assertEquals(1, list.getAdapter().getCount());
        ((EditText) activity.findViewById(R.id.search_text)).setText("ann");
        // Filtered by name, row 0 is the picked contact, and the started intent's number must be
        // that row's, not the unfiltered list's first row.
        list.performItemClick(null, 0, 0);
        assertEquals("5550100", shadowOf(activity).getNextStartedActivity().getStringExtra("number"));

        // Unblocking and confirming removes the contact from both the filtered list and the
        // database, leaving only the typed entry.
        list.getAdapter().getView(0, null, list).findViewById(R.id.Unblock).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(1, new BlockerDatabase(activity).getAllContacts().size());
        assertEquals("Unknown", new BlockerDatabase(activity).getAllContacts().get(0).getName());

        // a row whose number is no longer stored still unblocks
        ((EditText) activity.findViewById(R.id.search_text)).setText("");
        // The typed entry is removed from the database without the list knowing, so the confirmed
        // unblock finds no stored row and must still clear the list.
        new BlockerDatabase(activity).removeContact("9876543210");
        list.getAdapter().getView(0, null, list).findViewById(R.id.Unblock).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void ringingBlockedNumberIsEndedAndShowsInItsHistory() throws Exception {
        BlockListView activity = Robolectric.buildActivity(BlockListView.class).setup().get();
        // Stored without +91; a ring from +919876543210 must still match it, while 01234 56789
        // matches nothing.
        addByHand(activity, "", "98765 43210");
        // The record is written later, on a pool thread; the receiver keeps no helper meanwhile.
        List<Runnable> pending = new ArrayList<>();
        // Pool work is collected instead of run, so the history record is written only when
        // pending runs below.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        BlockerDatabase.endBlockedCall(activity, "01234 56789");
        BlockerDatabase.endBlockedCall(activity, "+919876543210");
        // Only the matching number reached the telephony end call.
        assertEquals(1, EndingTelephony.ended);
        // Garbage is collected before the queued work runs, so the write must complete even after
        // anything the receiver created has lost its references.
        System.gc();
        pending.forEach(Runnable::run);

        ListView list = activity.findViewById(R.id.block_list);
        list.performItemClick(null, 0, 0);
        BlockListHistory history = Robolectric.buildActivity(BlockListHistory.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The history opened from row 0 shows a count of "(1)" and one history row for the ended
        // call.
        assertEquals("(1)", ((TextView) history.findViewById(R.id.blockcount)).getText().toString());
        assertEquals(1, ((ListView) history.findViewById(R.id.block_list)).getAdapter().getCount());
    }

    @Test
    public void nameOfSpacesGetsTheDefaultIcon() {
        BlockListView activity = Robolectric.buildActivity(BlockListView.class).setup().get();
        // A name of two spaces counts as no name: both the list row and the history header hide
        // immagNameknown.
        addByHand(activity, "  ", "5550100");
        ListView list = activity.findViewById(R.id.block_list);
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.immagNameknown).getVisibility());
        list.performItemClick(null, 0, 0);
        BlockListHistory history = Robolectric.buildActivity(BlockListHistory.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, history.findViewById(R.id.immagNameknown).getVisibility());
    }

    private static void addByHand(BlockListView activity, String name, String number) {
        activity.findViewById(R.id.openfab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.input_number).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.frg_name)).setText(name);
        ((EditText) add.findViewById(R.id.frg_number)).setText(number);
        add.findViewById(R.id.blocked).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The address book: every query answers with one contact. */
    public static class AddressBook extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection, selection and order and returns a new cursor with one row,
         * number first, so every lookup finds the same contact.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            cursor.addRow(new Object[]{"5550100", "Ann Lee"});
            return cursor;
        }

        /**
         * The remaining operations return null or 0; the tests only query this provider.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone: its hidden telephony interface ends the ringing call. */
    @Implements(TelephonyManager.class)
    public static class EndingTelephony extends ShadowTelephonyManager {
        /**
         * No other test in this class ends a call, so the ringing test can expect exactly 1.
         */
        static int ended;

        @Implementation
        protected static ITelephony getITelephony() {
            // The lambda implements ITelephony's single method: each call increments ended and
            // answers true.
            return () -> ++ended > 0;
        }
    }

    /** Loads the hidden interface as the app declares it (android-all's lacks endCall). */
    public static class PhoneRunner extends RobolectricTestRunner {
        public PhoneRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Excluding ITelephony from Robolectric's acquired classes means it loads from the
            // test classpath, the app's declaration, instead of android-all's.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass(ITelephony.class.getName()).build();
        }
    }
}
