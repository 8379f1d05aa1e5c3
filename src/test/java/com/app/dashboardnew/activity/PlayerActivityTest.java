/*
 * Plays voice recordings opened from the recordings tab, on a tall 360 by 1280 dp screen
 * configuration. Each test writes recordings through the Tab helpers and opens the tab, and
 * tearDown calls Tab.tearDown after every test. Each screen change goes through next(), which
 * picks up the activity the previous screen started and builds it from that same intent, so extras
 * carry over between the tab, the player, the details page and the delete prompt.
 */
package com.app.dashboardnew.activity;

import android.content.Intent;
import android.widget.TextView;

import com.app.autocallrecorder.R;
import com.app.dashboardnew.custom_prompt.CustomPromptActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import app.recordings.ui2.RecordedFragment;
import app.recordings.ui2.Tab;
import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice recordings played from the recordings tab: the playlist, the details page and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class PlayerActivityTest {

    /**
     * Reads the next activity started by `from`, fails unless it is of class cls, and builds and
     * sets up that class with the same intent.
     */
    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        Tab.tearDown();
    }

    @Test
    public void playsTheVoiceRecordingsShowsDetailsAndDeletes() throws Exception {
        Tab.setUp();
        File memo = Tab.voice(5, "memo");
        File older = Tab.voice(50, "older");
        RecordedFragment tab = Tab.open();
        // Row 1 is the older recording: the player opens with both recordings, index 1 current,
        // the older file's name as title and nothing playing yet.
        tab.fileList.performItemClick(tab.fileList.getChildAt(1), 1, 0);
        PlayerActivity player = next(tab.getActivity(), PlayerActivity.class);
        assertEquals(2, player.adapter.getItemCount());
        assertEquals(1, player.currentIndex);
        assertEquals(older.getName(), player.titleView.getText().toString());
        assertFalse(player.isAudioPlaying());
        // The play button starts playback and sets the meter to playing; the previous button then
        // moves the title to the memo.
        player.playButton.performClick();
        assertTrue(player.isAudioPlaying());
        assertEquals(VuMeterView.STATE_PLAYING, player.vuMeter.getState());
        player.findViewById(R.id.recording_previous).performClick();
        assertEquals(memo.getName(), player.titleView.getText().toString());

        // The info item pauses the meter and opens the details page for the current recording, the
        // memo, whose duration reads "00:05".
        player.onOptionsItemSelected(new RoboMenuItem(R.id.recording_info));
        assertEquals(VuMeterView.STATE_PAUSE, player.vuMeter.getState());
        AudioDetailPage details = next(player, AudioDetailPage.class);
        assertEquals(memo.getName(), ((TextView) details.findViewById(R.id.audio_file_name)).getText().toString());
        assertEquals("00:05", ((TextView) details.findViewById(R.id.audio_file_duration)).getText().toString());

        // Delete goes through the prompt activity; confirming it and idling removes only the memo,
        // finishes the player and leaves one row in the tab once it stops refreshing.
        player.onOptionsItemSelected(new RoboMenuItem(R.id.recording_delete));
        CustomPromptActivity prompt = next(player, CustomPromptActivity.class);
        prompt.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(memo.exists());
        assertTrue(older.exists());
        assertTrue(player.isFinishing());
        Tab.waitFor(() -> tab.adapter.getCount() == 1 && !tab.refreshing);
    }

    @Test
    public void aRecordingGoneBeforeItOpensLeavesTheOthersListed() throws Exception {
        Tab.setUp();
        File memo = Tab.voice(5, "memo");
        Tab.voice(50, "older");
        RecordedFragment tab = Tab.open();
        // The memo is deleted after the tab has listed it but before its row is clicked, so the
        // player is left with one recording and does not start playing.
        assertTrue(memo.delete());
        tab.fileList.performItemClick(tab.fileList.getChildAt(0), 0, 0);
        PlayerActivity player = next(tab.getActivity(), PlayerActivity.class);
        assertEquals(1, player.adapter.getItemCount());
        assertFalse(player.isAudioPlaying());
    }
}
