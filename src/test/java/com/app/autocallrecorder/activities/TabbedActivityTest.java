/*
 * Walks the start flow into TabbedActivity with dashboard_version set to "2" and two recordings on
 * disk, then exercises its tabs, drawer, recordings list, player and settings. Before each test,
 * open clears the process-wide recording list and the recordings folder and writes a favourite
 * incoming call a minute old plus a fresh outgoing call. It then steps through the permission and
 * full-screen ad screens to reach the home screen. settle, which ShowFragmentActivityTest also
 * uses, alternates main-looper idling with real sleeps so work on other threads can post back.
 * close resets the static dashboard version and unpauses the choreographer, because both outlive a
 * single test.
 */
package com.app.autocallrecorder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.Walk;
import com.app.engine.TransLaunchFullAdsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import ads.config.AppSettings;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;
import app.config.AppConfigReader;
import app.drive.shared.CloudLoginFragment;
import app.fragment.LocatorFragment;
import app.fragment.SettingsFragment;
import app.fragment.RecordingsFragment;
import app.model.CallFilter;

/** The second main screen (setting dashboard_version "2"), reached from the start: its tabs, drawer and recordings list. */
@RunWith(RobolectricTestRunner.class)
public class TabbedActivityTest {
    /**
     * fav is the older favourite incoming call and dialed the newer outgoing one; the tests expect
     * dialed at row 0 and fav at row 1.
     */
    File fav, dialed;
    TabbedActivity home;
    RecordingsFragment recordings;
    ListView list;

    /** Lets the list's background tasks finish and their results reach the main thread. */
    static void settle() {
        // Fifteen rounds of 20 ms looper time plus 20 ms of real sleep give other threads about
        // 300 ms to finish; the last idle runs whatever they posted during the final sleep.
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Creates an empty file named by buildFileName in the recordings folder, dated ago
     * milliseconds before now; for example, ago 60000 dates it one minute back. createNewFile
     * fails the assertion if that name already exists.
     */
    static File record(boolean incoming, String number, boolean favorite, long ago) throws Exception {
        File f = new File(CallRecordingUtils.getRecordingsDirectory(Walk.app()),
                CallRecordingUtils.buildFileName(incoming, new Date(System.currentTimeMillis() - ago), number, favorite, null, ".m4a"));
        assertTrue(f.createNewFile());
        return f;
    }

    @Before
    public void open() throws Exception {
        // Committed before Walk.launch, because the start reads this value to choose the tabbed
        // dashboard.
        Walk.app().getSharedPreferences("app_config", 0).edit().putString("dashboard_version", "2").commit();
        new AppConfigReader(Walk.app()).setFirstLaunch(false);
        Walk.grantAll();
        // the list and the folder are the process's; start each test with neither
        app.callrecord.util.RecordingList.instance = null;
        for (File f : CallRecordingUtils.listRecordings(Walk.app())) f.delete();
        fav = record(true, "5551111", true, 60000);
        dialed = record(false, "5552222", false, 0);
        // Each Walk.next names the screen expected next, so this order must match the start's own
        // sequence: launch, let its timers run, permission screen, ad screen, home.
        Walk.launch();
        Walk.idle(6);
        Walk.next(PermissionActivityNew.class);
        Walk.next(TransLaunchFullAdsActivity.class);
        Walk.idle(1);
        home = Walk.next(TabbedActivity.class);
        settle();
        // Page 0 of the pager is the recordings fragment; list is its ListView of rows.
        recordings = (RecordingsFragment) home.pagerAdapter.getFragmentAt(0);
        list = recordings.getView().findViewById(R.id.play_file_list);
    }

    @After
    public void close() {
        AppSettings.dashboardVersion = "1";   // the start read "2"; tests that skip the start find the shipped value
        // The player test pauses frames, and that setting is static to Robolectric rather than to
        // one test.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void startOpensTheTabsAndTheDrawerRunsItsItemOnceClosed() {
        String[] titles = {"Recording", "Settings", "Location", "Backup"};
        Class<?>[] pages = {RecordingsFragment.class, SettingsFragment.class, LocatorFragment.class, CloudLoginFragment.class};
        // For each of the four tabs: its title, its fragment class, and that the fragment's view
        // is visible once selected.
        for (int i = 0; i < 4; i++) {
            home.tabLayout.getTabAt(i).select();
            settle();
            assertEquals(titles[i], home.tabLayout.getTabAt(i).getText().toString());
            assertEquals(pages[i], home.pagerAdapter.getFragmentAt(i).getClass());
            assertTrue(home.pagerAdapter.getFragmentAt(i).getView().isShown());
        }
        // the drawer's slides don't run here, so each ends at once
        home.drawerLayout.openDrawer(Gravity.START, false);
        // The pager still shows page 3, the last tab the loop selected; the settings item waits
        // for the drawer to close before moving to page 1.
        home.findViewById(R.id.ll_setting).performClick();
        assertEquals(3, home.viewPager.getCurrentItem());
        home.drawerLayout.closeDrawer(Gravity.START, false);
        settle();
        assertEquals(1, home.viewPager.getCurrentItem());
        home.drawerLayout.openDrawer(Gravity.START, false);
        home.findViewById(R.id.ll_mobile_locator).performClick();
        home.drawerLayout.closeDrawer(Gravity.START, false);
        settle();
        assertEquals(2, home.viewPager.getCurrentItem());
        // the login item runs at once, and not again when the drawer closes
        home.signedIn = true;
        home.drawerLayout.openDrawer(Gravity.START, false);
        home.moreFragment.getView().findViewById(R.id.rl_login).performClick();
        Dialog logout = ShadowDialog.getLatestDialog();
        assertTrue(logout.isShowing());
        home.drawerLayout.closeDrawer(Gravity.START, false);
        settle();
        assertSame(logout, ShadowDialog.getLatestDialog());
    }

    @Test
    public void listSortsSearchesAndMarksFavourites() {
        // Both recordings from open are listed before any filter is applied.
        assertEquals(2, list.getAdapter().getCount());
        // sort: only favourites
        recordings.getView().findViewById(R.id.btn_sort_recording).performClick();
        ListView options = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The sort dialog's rows follow CallFilter's order, so the ordinal picks favourites only,
        // which leaves just fav.
        options.performItemClick(null, CallFilter.ONLY_FAVORITE_CALL.ordinal(), 0);
        settle();
        assertEquals(1, list.getAdapter().getCount());
        // search by number
        recordings.onQueryTextSubmit("5552222");
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(recordings.adapter.getRecords().get(0).file.getName().contains("5552222"));
        // the star marks the row's recording favourite in its name
        View row = list.getAdapter().getView(0, null, list);
        settle();
        row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.fav).performClick();
        // Marking a favourite renames the file, so the old path is gone and the adapter's record
        // carries the new name.
        assertFalse(dialed.exists());
        assertTrue(CallRecordingUtils.isFavoriteFromName(recordings.adapter.getRecords().get(0).file.getName()));
    }

    @Test
    public void selectedRowsAreSharedThenDeletedWhileTheTabsStayPut() {
        // Row 1 is fav; a long click starts selection mode.
        View row = list.getAdapter().getView(1, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
        // while rows are selected the pager doesn't swipe and the drawer stays shut
        assertFalse(home.viewPager.isEnabled());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, home.drawerLayout.getDrawerLockMode(Gravity.START));
        recordings.actionMode.getMenu().performIdentifierAction(R.id.action_share, 0);
        // The share dialog's btn_other starts a chooser whose inner intent holds one stream per
        // selected row; sharing ends selection, which turns the pager back on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_other).performClick();
        settle();
        Intent chooser = shadowOf(Walk.app()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertTrue(home.viewPager.isEnabled());

        row = list.getAdapter().getView(1, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
        // fav is selected again and deleted after confirmation; only that file goes, and the
        // drawer unlocks once selection ends.
        recordings.actionMode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(fav.exists());
        assertTrue(dialed.exists());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, home.drawerLayout.getDrawerLockMode(Gravity.START));
    }

    @Test
    public void rowOpensThePlayerWhichPlaysNotesAndDeletes() {
        // the player's picture fades in and out for as long as it is open: frames run only when asked
        ShadowChoreographer.setPaused(true);
        // Registers dialed's path with the shadow player as 5000 ms long, so it can be prepared
        // and the total shows "00:05".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dialed.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        // The row starts the player for a result; its intent is replayed in a separately built
        // CallPlayerActivity.
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        CallPlayerActivity player = Robolectric.buildActivity(CallPlayerActivity.class, open.intent).setup().get();
        settle();
        assertTrue(player.player.isPlaying());
        player.playButton.performClick();
        assertFalse(player.player.isPlaying());
        assertEquals("00:05", player.totalDuration.getText().toString());

        shadowOf(player).clickMenuItem(R.id.menu_edit);
        Intent note = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(AddNoteActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(dialed.getAbsolutePath(), note.getStringExtra("PARAM_FILE_PATH"));

        shadowOf(player).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(dialed.exists());
        assertTrue(player.isFinishing());
        // Only the low 16 bits of the request code are kept, the part the fragment itself chose;
        // the result makes the list drop the deleted row, leaving 1.
        recordings.onActivityResult(open.requestCode & 0xffff, Activity.RESULT_OK, shadowOf(player).getResultIntent());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void settingsTabSwitchesRecordingAndThePromptTurnsItBackOn() {
        home.tabLayout.getTabAt(1).select();
        settle();
        SettingsFragment settings = (SettingsFragment) home.pagerAdapter.getFragmentAt(1);
        // Turning the switch off writes PREF_RECORD_CALLS false; the backup button then starts
        // ShowFragmentActivity with type "BACKUP".
        settings.callRecordSwitch.performClick();
        assertFalse(PrefsHelper.getBooleanPref(home, "PREF_RECORD_CALLS", true));
        settings.getView().findViewById(R.id.btn_backup_id).performClick();
        Intent backup = shadowOf(Walk.app()).getNextStartedActivity();
        assertEquals(ShowFragmentActivity.class.getName(), backup.getComponent().getClassName());
        assertEquals("BACKUP", backup.getStringExtra("type"));

        // the next time the screen opens it asks to record calls again; Enable shows the setting on
        TabbedActivity again = Robolectric.buildActivity(TabbedActivity.class).setup().get();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(PrefsHelper.getBooleanPref(again, "PREF_RECORD_CALLS", false));
        // Page 1 is the settings tab, where the prompt's positive button leaves the new screen.
        assertEquals(1, again.viewPager.getCurrentItem());
        assertTrue(((SettingsFragment) again.pagerAdapter.getFragmentAt(1)).callRecordSwitch.isChecked());
    }
}
