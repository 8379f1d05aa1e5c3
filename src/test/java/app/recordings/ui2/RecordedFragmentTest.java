/*
 * Exercises the dashboard's recordings tab against real files. Tab lays out call recordings named
 * by CallRecordingUtils and voice memos, opens the fragment, and waitFor polls until the
 * fragment's background work settles. Rows are reached in two ways: through the adapter, where
 * calls are DriveFileItem and voice memos are AudioFile, and through the list's child views, whose
 * tags hold CallRecordAdapter view holders. The tall w360dp-h1280dp screen keeps every row laid
 * out as a child, which the row and select helpers depend on.
 */
package app.recordings.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.callblocker.callblocking.BlockListViewTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;
import app.model2.DriveFileItem;
import app.recording.model.AudioFile;
import app.recordings.ui.CallRecordAdapter;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's recordings tab on recordings laid as the recorder names them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class RecordedFragmentTest {
    File older, newest, memo;

    @After
    public void tearDown() throws Exception {
        Tab.tearDown();
    }

    @Before
    public void setUp() throws Exception {
        // Three items, given by age in minutes: the newest call is 1 minute old and carries a
        // note, the memo is 30 minutes old, and the older call is 60 minutes old; calls also take
        // a direction, a number and a flag.
        Tab.setUp();
        older = Tab.call(60, false, "+15550001111", false, null);
        memo = Tab.voice(30, "memo");
        newest = Tab.call(1, true, "+15552223333", true, "Call the bank");
    }

    static CallRecordAdapter.CallRecordViewHolder row(RecordedFragment tab, int pos) {
        // Only rows currently laid out have a child view, so pos must be on screen.
        return (CallRecordAdapter.CallRecordViewHolder) tab.fileList.getChildAt(pos).getTag();
    }

    static DriveFileItem call(RecordedFragment tab, int pos) {
        // The cast fails for voice memo rows, which hold AudioFile items.
        return (DriveFileItem) tab.adapter.getItem(pos);
    }

    @Test
    public void listsCallsAndVoiceNewestFirstAfterMovingStrayCallFiles() throws Exception {
        // With IS_FILE_MOVED false, the tab moves call recordings left on external storage into
        // the recordings directory before it lists them.
        PrefsHelper.setBooleanPref(Tab.app(), "IS_FILE_MOVED", false);
        PrefsHelper.setIntPref(Tab.app(), "PREF_NOTICICATION_COUNT", 1);
        File stray = Tab.write(new File(Environment.getExternalStorageDirectory(), "Old/" + CallRecordingUtils.buildFileName(
                false, new java.util.Date(Tab.NOW - 120 * 60000L), "+15559990000", false, null, ".amr")));
        RecordedFragment tab = Tab.open();
        assertFalse(stray.exists());
        // Four rows: the three from setUp plus the moved stray file, which at 120 minutes is the
        // oldest and sorts last.
        assertEquals(4, tab.adapter.getCount());
        assertEquals(newest, call(tab, 0).file);
        assertTrue(tab.adapter.getItem(1) instanceof AudioFile);
        assertEquals(older, call(tab, 2).file);
        assertEquals(new File(CallRecordingUtils.getRecordingsDirectory(Tab.app()), stray.getName()), call(tab, 3).file);
        // Row details fill in later, so the test waits until both call rows report shared before
        // reading their text.
        Tab.waitFor(() -> call(tab, 0).shared && call(tab, 2).shared);
        CallRecordAdapter.CallRecordViewHolder first = row(tab, 0);
        assertEquals("+15552223333", first.number.getText().toString());
        assertEquals(CallRecordingUtils.formatDate(new java.util.Date(Tab.NOW - 60000L)), first.dateTime.getText().toString());
        assertEquals(CallRecordingUtils.formatTime(new java.util.Date(Tab.NOW - 60000L)), first.timeText.getText().toString());
        // The call files are empty, so their duration reads 00:00, while the memo row shows five
        // seconds.
        assertEquals(" (00:00)", first.duration.getText().toString());
        assertEquals("Call the bank", first.location.getText().toString());
        assertTrue("received", call(tab, 0).selected);
        assertFalse("dialled", call(tab, 2).selected);
        assertEquals(View.VISIBLE, first.newIndicator.getVisibility());
        assertEquals(View.GONE, row(tab, 2).newIndicator.getVisibility());
        assertEquals(" (00:05)", row(tab, 1).duration.getText().toString());
    }

    @Test
    public void rowDrawsTheContactsLetterAvatar() throws Exception {
        // Registers the address-book provider from the block-list tests, so contact lookups return
        // a name for the row.
        Robolectric.setupContentProvider(BlockListViewTest.AddressBook.class, ContactsContract.AUTHORITY);
        RecordedFragment tab = Tab.open();
        Tab.waitFor(() -> call(tab, 0).shared);
        Canvas canvas = new Canvas();
        row(tab, 0).appIcon.draw(canvas);
        // The avatar draws the first letter of the row's title as text on the canvas.
        assertEquals(call(tab, 0).title.substring(0, 1), shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    @Test
    public void searchesNameNumberAndNote() throws Exception {
        RecordedFragment tab = Tab.open();
        // Queries match the note, part of a number and a voice memo's name; an empty query brings
        // all three rows back.
        tab.onQueryTextChange("bank");
        Tab.waitFor(() -> tab.adapter.getCount() == 1);
        assertEquals(newest, call(tab, 0).file);
        tab.onQueryTextChange("0001111");
        Tab.waitFor(() -> tab.adapter.getCount() == 1 && call(tab, 0).file.equals(older));
        tab.onQueryTextChange("memo");
        Tab.waitFor(() -> tab.adapter.getCount() == 1 && tab.adapter.getItem(0) instanceof AudioFile);
        tab.onQueryTextChange("");
        Tab.waitFor(() -> tab.adapter.getCount() == 3);
    }

    @Test
    public void sortsAndFiltersInTheOrderOfTheSortMenu() throws Exception {
        RecordedFragment tab = Tab.open();
        String[] options = tab.getResources().getStringArray(R.array.sort_recording_new);
        // The expected rows for each menu option, in the same order as R.array.sort_recording_new,
        // so adding or reordering options means editing this table. The first option keeps every
        // item newest first; the others keep only calls or only the memo, and some of them put the
        // oldest first.
        Object[][] expected = {{newest, memo, older}, {older, newest}, {newest}, {older}, {newest}, {memo}, {newest, older}};
        for (int i = 0; i < options.length; i++) {
            tab.sortButton.performClick();
            androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            int pos = i;
            // Clicking through the list view picks option pos in the sort dialog just as a tap
            // would.
            choice.getListView().performItemClick(choice.getListView().getAdapter().getView(pos, null, choice.getListView()), pos, pos);
            Object[] want = expected[i];
            // refreshing must also be false, because the count can match before the new order has
            // been applied.
            Tab.waitFor(() -> tab.adapter.getCount() == want.length && !tab.refreshing);
            for (int j = 0; j < want.length; j++) {
                Object item = tab.adapter.getItem(j);
                // Voice memos expose only a path, so both kinds are compared as File.
                File file = item instanceof DriveFileItem ? ((DriveFileItem) item).file : new File(((AudioFile) item).getFilePath());
                assertEquals(options[i] + " row " + j, want[j], file);
            }
            assertTrue(tab.sortButton.getText().toString().endsWith(options[i]));
        }
    }

    @Test
    public void rowStarTogglesFavouriteInTheFileName() throws Exception {
        RecordedFragment tab = Tab.open();
        Tab.waitFor(() -> call(tab, 2).shared);
        // The star renames the file to carry a favourite mark, so the original file is gone; a
        // second click restores the exact old name.
        row(tab, 2).favButton.performClick();
        assertTrue(call(tab, 2).trashed);
        assertTrue(CallRecordingUtils.isFavoriteFromName(call(tab, 2).file.getName()));
        assertFalse(older.exists());
        row(tab, 2).favButton.performClick();
        assertEquals(older, call(tab, 2).file);
        assertTrue(older.exists());
    }

    /**
     * The first position gets a long click, which starts selection mode; each later position gets
     * a plain tap, which adds to the selection.
     */
    static void select(RecordedFragment tab, int... positions) {
        for (int i = 0; i < positions.length; i++) {
            View row = tab.fileList.getChildAt(positions[i]);
            if (i == 0) tab.fileList.getOnItemLongClickListener().onItemLongClick(tab.fileList, row, positions[i], 0);
            else tab.fileList.performItemClick(row, positions[i], 0);
        }
    }

    @Test
    public void deletesTheSelectedRecordings() throws Exception {
        RecordedFragment tab = Tab.open();
        // Positions 1 and 2 are the memo and the older call; after the delete is confirmed, only
        // the newest call is left.
        select(tab, 1, 2);
        assertEquals("2 Selected", tab.actionMode.getTitle().toString());
        tab.actionCallback.onActionItemClicked(tab.actionMode, new RoboMenuItem(R.id.menu_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Tab.waitFor(() -> tab.adapter.getCount() == 1 && !tab.refreshing);
        assertFalse(memo.exists());
        assertFalse(older.exists());
        assertTrue(newest.exists());
    }

    @Test
    public void oldRecordingsDialogDeletesOnlyOverdueCalls() throws Exception {
        // A PREF_RECORD_DELETE of 0, together with calls that are two days old, is enough to raise
        // the dialog when the tab opens.
        PrefsHelper.setIntPref(Tab.app(), "PREF_RECORD_DELETE", 0);
        File overdue = Tab.call(2 * 24 * 60, true, "+15554445555", false, null);
        File oldMemo = Tab.voice(2 * 24 * 60, "old memo");
        RecordedFragment tab = Tab.open();
        assertTrue(tab.showDeleteOldDialog);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Tab.waitFor(() -> !overdue.exists() && !tab.refreshing);
        // Only call recordings are cleaned: the two-day-old memo survives, and the four remaining
        // rows are newest, memo, older and the old memo.
        assertTrue(oldMemo.exists());
        assertTrue(memo.exists());
        assertTrue(older.exists());
        assertEquals(4, tab.adapter.getCount());
    }

    @Test
    public void sharesTheSelectedRecordingsThroughTheFileProvider() throws Exception {
        RecordedFragment tab = Tab.open();
        // Selects the newest call and the memo; btn_other then shares them through the system
        // chooser.
        select(tab, 0, 1);
        tab.actionCallback.onActionItemClicked(tab.actionMode, new RoboMenuItem(R.id.action_share));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_other).performClick();
        Activity activity = tab.getActivity();
        Tab.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // The files go out as content URIs in selection order, and sharing ends the action mode.
        assertEquals("content", streams.get(0).getScheme());
        assertTrue(streams.get(0).getPath().endsWith(newest.getName()));
        assertTrue(streams.get(1).getPath().endsWith(memo.getName()));
        assertTrue(tab.actionMode == null);
    }

    @Test
    public void editsTheNumberFromTheRow() throws Exception {
        RecordedFragment tab = Tab.open();
        Tab.waitFor(() -> call(tab, 2).shared);
        row(tab, 2).numberContainer.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etNumber)).setText("+15557776666");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving the number renames older, so the test waits for the old file to vanish and for
        // the refresh to end with three rows again.
        Tab.waitFor(() -> !older.exists() && tab.adapter.getCount() == 3 && !tab.refreshing);
        assertEquals("+15557776666", CallRecordingUtils.extractNumber(call(tab, 2).file.getName()));
    }
}
