/*
 * Exercises the dashboard under Robolectric: its three tabs, the startup prompts, the drawer
 * entries, the language switch and the back button. Each test builds the dashboard through open()
 * and then drives it by calling its handlers or clicking its views. Each test reads the outcome
 * from the application's started-activity queue, the latest dialog or the stored preferences.
 * Where startup state matters, preferences are written before open() so that setup already sees
 * them.
 */
package com.app.dashboardnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.Walk;
import com.app.engine.SplashActivity;
import com.app.engine.TransLaunchFullAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import app.callrecord.util.PrefsHelper;
import app.recordings.ui2.DialedFragment;
import app.recordings.ui2.RecordedFragment;
import app.recordings.ui2.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    /**
     * Marks the intent as coming from the splash screen and runs the activity through setup(), so
     * it is created, started and resumed before any test touches it.
     */
    private static DashBoardActivityNew open() {
        Intent fromStart = new Intent(Walk.app(), DashBoardActivityNew.class).putExtra("from_splash", true);
        return Robolectric.buildActivity(DashBoardActivityNew.class, fromStart).setup().get();
    }

    @Test
    public void tabsAreRecordingsToolsAndSettings() {
        DashBoardActivityNew dashboard = open();
        // The adapter order is fixed: position 0 is the recordings tab, 1 the tools tab and 2 the
        // settings tab, and later steps index tabs by these numbers.
        assertEquals(3, dashboard.pagerAdapter.getCount());
        assertTrue(dashboard.pagerAdapter.getItem(0) instanceof RecordedFragment);
        assertTrue(dashboard.pagerAdapter.getItem(1) instanceof DialedFragment);
        assertTrue(dashboard.pagerAdapter.getItem(2) instanceof SettingsFragment);

        dashboard.viewPager.setCurrentItem(1);
        // The tab switch and idle come before the lookup so the tools fragment has its view; the
        // button is then found inside that fragment's view, not the activity's.
        Walk.idle(0);
        dashboard.pagerAdapter.getItem(1).getView().findViewById(R.id.btn_caller_id).performClick();
        // The click's result is taken from the application's queue of started activities: the
        // tools screen, told by its "type" extra to show the locator.
        Intent tool = shadowOf(Walk.app()).getNextStartedActivity();
        assertEquals(ShowFragmentToolsActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals("MOBILE_LOCATOR", tool.getStringExtra("type"));
    }

    @Test
    public void startupPromptsAskToRecordCallsThenToRate() {
        // Recording off and a rate counter of 6 make setup show the record-calls prompt first;
        // accepting it turns recording on, moves to the third tab, shows a second, different
        // dialog and resets the counter to 0.
        PrefsHelper.setBooleanPref(Walk.app(), "PREF_RECORD_CALLS", false);
        PrefsHelper.setIntPref(Walk.app(), "PREF_RATE_US_COUNT", 6);
        DashBoardActivityNew dashboard = open();
        // The prompts are platform AlertDialogs, not the androidx class imported above, so the
        // cast and the button constant use the full android.app name.
        android.app.AlertDialog recordCalls = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        recordCalls.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Walk.idle(0);
        assertTrue(PrefsHelper.getBooleanPref(dashboard, "PREF_RECORD_CALLS", false));
        assertEquals(2, dashboard.viewPager.getCurrentItem());
        android.app.AlertDialog rate = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate != recordCalls && rate.isShowing());
        assertEquals(0, PrefsHelper.getIntPref(dashboard, "PREF_RATE_US_COUNT", -1));
    }

    @Test
    public void drawerItemsOpenWhatTheyName() {
        DashBoardActivityNew dashboard = open();
        Menu menu = dashboard.navigationView.getMenu();
        Walk.started();

        dashboard.onNavigationItemSelected(menu.findItem(R.id.nav_faq));
        Intent faq = shadowOf(Walk.app()).getNextStartedActivity();
        assertEquals(ShowFragmentToolsActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("FAQ", faq.getStringExtra("type"));
        dashboard.onNavigationItemSelected(menu.findItem(R.id.nav_feedback));
        // Feedback, more apps and share are checked only by the intent action each starts, not by
        // where it leads.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(Walk.app()).getNextStartedActivity().getAction());
        dashboard.onNavigationItemSelected(menu.findItem(R.id.nav_more_apps));
        assertEquals(Intent.ACTION_VIEW, shadowOf(Walk.app()).getNextStartedActivity().getAction());
        dashboard.onNavigationItemSelected(menu.findItem(R.id.nav_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(Walk.app()).getNextStartedActivity().getAction());

        dashboard.onNavigationItemSelected(menu.findItem(R.id.nav_rate_us));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Each dialog is dismissed before the next entry so that getLatestDialog refers to the
        // dialog opened by the next selection.
        ShadowDialog.getLatestDialog().dismiss();
        dashboard.onNavigationItemSelected(menu.findItem(R.id.nav_about_us));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        dashboard.onNavigationItemSelected(menu.findItem(R.id.nav_change_lang));
        ListView languages = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The language chooser is a list dialog, and its adapter holds 11 choices.
        assertEquals(11, languages.getAdapter().getCount());
    }

    @Test
    public void languageChoiceRestartsInThatLocale() {
        DashBoardActivityNew dashboard = open();
        dashboard.onNavigationItemSelected(dashboard.navigationView.getMenu().findItem(R.id.nav_change_lang));
        ListView languages = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Choosing position 2 stores 2 in the language preference and makes "es" the default
        // locale language; the dashboard then starts the splash screen with CLEAR_TASK set and
        // finishes itself.
        shadowOf(languages).performItemClick(2);
        Walk.idle(0);
        assertEquals(2, PrefsHelper.getIntPref(dashboard, "PREF_LANGUAGE_POSTION", 0));
        assertEquals("es", Locale.getDefault().getLanguage());
        Intent restart = shadowOf(Walk.app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void backClosesDrawerThenGoesToFirstTabThenLeaves() throws Exception {
        DashBoardActivityNew dashboard = open();
        // Opening without animation makes isDrawerOpen true at once; the pager is put on tab 2
        // behind the open drawer.
        dashboard.drawerLayout.openDrawer(GravityCompat.START, false);
        dashboard.viewPager.setCurrentItem(2);
        assertTrue(dashboard.isDrawerOpen());
        // With the drawer open, the first back press only closes it, so the tab stays 2; the
        // message names that expected path.
        dashboard.onBackPressed();
        assertEquals("back went to the drawer", 2, dashboard.viewPager.getCurrentItem());
        dashboard.drawerLayout.closeDrawer(GravityCompat.START, false);
        // On a tab other than the first, back returns to tab 0 instead of leaving.
        dashboard.onBackPressed();
        assertEquals(0, dashboard.viewPager.getCurrentItem());
        Walk.started();
        // From tab 0, back starts the full-screen ad activity with type "Exit", and that activity
        // finishes after one more idle.
        dashboard.onBackPressed();
        Walk.idle(1);
        TransLaunchFullAdsActivity exit = Walk.next(TransLaunchFullAdsActivity.class);
        assertEquals("Exit", exit.getIntent().getStringExtra("full_ads_type"));
        Walk.idle(1);
        assertTrue(exit.isFinishing());
    }
}
