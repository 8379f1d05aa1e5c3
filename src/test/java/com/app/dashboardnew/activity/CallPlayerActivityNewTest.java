/*
 * Plays a recording chosen from the recordings tab in CallPlayerActivityNew and checks playback,
 * calling back, blocking, favourite and note renames, sharing and deletion. setUp uses the Tab
 * helpers to make one recording and open the tab, and tearDown undoes that. next takes the screen
 * an activity started for a result, checks its class and request code, keeps its intent in started
 * so a test can answer it, and builds it. play taps the first row and expects the player under
 * request code 1001.
 */
package com.app.dashboardnew.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.AddNoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.blocker.storage.BlockerDatabase;
import app.callrecord.util.CallRecordingUtils;
import app.recordings.ui2.RecordedFragment;
import app.recordings.ui2.Tab;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A call recording played from the recordings tab, with the player's actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class CallPlayerActivityNewTest {
    File call;
    RecordedFragment tab;

    @After
    public void tearDown() throws Exception {
        Tab.tearDown();
    }

    @Before
    public void setUp() throws Exception {
        Tab.setUp();
        call = Tab.call(5, false, "+15550001111", false, null);
        tab = Tab.open();
    }

    /**
     * The intent most recently started for a result; tests pass it to receiveResult to return that
     * screen's answer.
     */
    static Intent started;

    /** The screen the given activity started for a result, opened as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> cls, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        CallPlayerActivityNewTest.started = started.intent;
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        // Only the low 16 bits, the part the caller chose, are compared, so a code such as 1001
        // still matches when higher bits are set.
        assertEquals(requestCode, started.requestCode & 0xffff);
        return Robolectric.buildActivity(cls, started.intent).setup().get();
    }

    static void yes() {
        // Confirms the latest alert, then lets the work it posted run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    CallPlayerActivityNew play() {
        tab.fileList.performItemClick(tab.fileList.getChildAt(0), 0, 0);
        return next(tab.getActivity(), CallPlayerActivityNew.class, 1001);
    }

    @Test
    public void playsPausesSeeksCallsBackAndReplays() {
        // Granted up front, because the test taps the calling and contact actions.
        shadowOf(Tab.app()).grantPermissions("android.permission.CALL_PHONE", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        CallPlayerActivityNew player = play();
        assertEquals("+15550001111", player.appName.getText().toString());
        assertEquals("00:05", player.totalDurationText.getText().toString());
        player.playButton.performClick();
        assertTrue(player.audioPlayer.isPlaying());
        player.playButton.performClick();
        assertFalse(player.audioPlayer.isPlaying());
        // Calls the seek listener as a user drag (fromUser true) to 2000 ms, then idles so the
        // seek lands before the position check.
        shadowOf(player.mediaSeekBar).getOnSeekBarChangeListener().onProgressChanged(player.mediaSeekBar, 2000, true);
        ShadowLooper.idleMainLooper();
        assertEquals(2000, player.audioPlayer.getCurrentPosition());

        player.appName.performClick();
        Intent dial = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:+15550001111", dial.getDataString());
        player.addContactCard.performClick();
        assertEquals(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, shadowOf(player).getNextStartedActivity().getAction());

        player.showBlockDialog();
        yes();
        // blockManager is a static on the player class, read directly by isNumberBlocked.
        assertTrue(BlockerDatabase.isNumberBlocked("+15550001111", CallPlayerActivityNew.blockManager));
        player.showUnblockDialog();
        yes();
        assertFalse(BlockerDatabase.isNumberBlocked("+15550001111", CallPlayerActivityNew.blockManager));

        player.playButton.performClick();
        // Five seconds of looper time let playback finish, which starts the replay screen under
        // request code 200.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        CallCompleteReplayActivity replay = next(player, CallCompleteReplayActivity.class, 200);
        replay.findViewById(R.id.iv_card_1).performClick();
        assertTrue(replay.isFinishing());
        // Returning OK from the replay screen starts playback again.
        shadowOf(player).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(player.audioPlayer.isPlaying());
    }

    @Test
    public void favouriteAndNoteGoIntoTheFileName() {
        CallPlayerActivityNew player = play();
        // Favourite renames the file and switches the card's label to the remove string.
        player.favoriteCard.performClick();
        assertTrue(CallRecordingUtils.isFavoriteFromName(player.recordItem.file.getName()));
        assertEquals(player.getString(R.string.remove), player.iv_card_6_record.getText().toString());

        player.addNoteCard.performClick();
        AddNoteActivity note = next(player, AddNoteActivity.class, 100);
        note.noteEditText.setText("Pay the rent");
        // Saving finishes the note screen; its result, sent back to the player, renames the file
        // to carry the note and keeps the favourite mark.
        note.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertTrue(note.isFinishing());
        shadowOf(player).receiveResult(started, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        File named = player.recordItem.file;
        assertTrue(named.exists());
        assertEquals("Pay the rent", CallRecordingUtils.getRecordingType(named.getName()));
        assertTrue(CallRecordingUtils.isFavoriteFromName(named.getName()));
        assertEquals(player.getString(R.string.edit), player.iv_card_1_record.getText().toString());
    }

    @Test
    public void sharesAndDeletesTheRecordingAndTheListFollows() {
        try {
            // Adds a second recording; the checked exception is rethrown unchecked.
            Tab.call(50, true, "+15552223333", false, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // onRefresh reloads the tab, and waitFor polls until both rows are listed and loading has
        // ended.
        tab.onRefresh();
        Tab.waitFor(() -> tab.adapter.getCount() == 2 && !tab.refreshing);
        CallPlayerActivityNew player = play();
        player.shareCard.performClick();
        // The chooser's inner send intent carries a content URI whose path ends in the file's
        // name.
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        android.net.Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith(call.getName()));
        player.deleteCard.performClick();
        yes();
        assertFalse(call.exists());
        assertTrue(player.isFinishing());
        // After deletion the tab falls back to one row once its refresh ends.
        Tab.waitFor(() -> tab.adapter.getCount() == 1 && !tab.refreshing);
    }

    @Test
    public void backOnTheDeleteQuestionKeepsThePlaybackGoing() {
        CallPlayerActivityNew player = play();
        player.playButton.performClick();
        player.deleteCard.performClick();
        // Backing out of the delete question, instead of answering it, must leave playback running
        // and the file in place.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(player.audioPlayer.isPlaying());
        assertTrue(call.exists());
    }
}
