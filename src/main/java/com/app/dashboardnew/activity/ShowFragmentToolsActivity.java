/*
 * Hosts one tool screen chosen by the "type" extra, which is read as a ToolType constant name. For
 * most types it logs an analytics event, creates the matching fragment and title, and adds the
 * fragment into fl_container. CALLBLOCKER instead opens BlockListView, passing "fromMapper" along,
 * and finishes without adding a fragment. Without a "type" extra the activity finishes at once.
 * The hosted fragment is kept in a field so that later intents can reach it.
 */
package com.app.dashboardnew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.callblocker.callblocking.BlockListView;
import com.app.dashboardnew.drive.CloudBaseActivityNew;

import dashboard.cloud.CloudFragment;
import app.recordings.ui2.VoiceRecordingFragment;
import callrec.app.recorder.type.ToolType;
import app.fragment.FaqFragment;
import app.fragment.LocatorFragment;
import app.recordings.ui2.RecordedFragment;

import app.analytics.AnalyticsKt;

public class ShowFragmentToolsActivity extends CloudBaseActivityNew {
    /**
     * Kept after onCreate so onNewIntent can reach the hosted fragment.
     */
    public Fragment currentFragment;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_fragment);
        String title = null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent().hasExtra("type")) {
            // The extra must be the exact name of a ToolType constant, or valueOf throws.
            ToolType toolType = ToolType.valueOf(getIntent().getStringExtra("type"));
            boolean fromMapper = getIntent().getBooleanExtra("fromMapper", false);
            currentFragment = null;
            switch (toolType) {
                case VOICERECORDING:
                    AnalyticsKt.logEventBundle(this, "Click_On_Recording_Home", "RECORDINGFragment_Voice", "AN_Click_on_Voice_Fragment");
                    currentFragment = VoiceRecordingFragment.newInstance(0);
                    title = getString(R.string.voice_recording);
                    break;
                case MOBILE_LOCATOR:
                    AnalyticsKt.logEventBundle(this, "Click_On_MobileLocator_Home", "MOBILE_LOCATOR", "AN_Click_on_Mobile_Locator_frag");
                    currentFragment = LocatorFragment.newInstance(0);
                    title = getString(R.string.caller_id);
                    break;
                case BACKUP:
                    AnalyticsKt.logEventBundle(this, "Drive_Click", "SettingPageDrive", "AN_Click_On_Drive_From_SettingPage");
                    currentFragment = CloudFragment.newInstance(0);
                    title = getString(R.string.backup_recording);
                    break;
                case FAQ:
                    AnalyticsKt.logEventBundle(this, "Click_On_Faq_Home", "FAQBUTTON", "AN_Click_on_Faq_frag");
                    currentFragment = FaqFragment.newInstance(0);
                    title = getString(R.string.faq);
                    break;
                case CALLBLOCKER:
                    AnalyticsKt.logEventBundle(this, "Click_On_CallBlocker_Button", "FROMMOREPAGECallBlockerClick", "AN_Call_Blocker_Button_Click_From_Tool_Frag");
                    Intent intent = new Intent(this, BlockListView.class);
                    if (fromMapper) {
                        intent.putExtra("fromMapper", true);
                    }
                    startActivity(intent);
                    // Finishing here means this host is not on the back stack once BlockListView
                    // has started.
                    finish();
                    break;

            }

            // CALLBLOCKER is excluded because it has already started another activity and
            // finished, and it set no fragment or title.
            if (!toolType.equals(ToolType.CALLBLOCKER)) {
                setTitle(title);
                addFragment(currentFragment, false, R.id.fl_container);
                // The full-screen ad runs only for the voice-recording and caller-id screens, and
                // only when not opened from the mapper. The screen is identified by its title
                // string.
                if (!fromMapper && (title.equalsIgnoreCase(getString(R.string.voice_recording)) || title.equalsIgnoreCase(getString(R.string.caller_id)))) {

                    String msg = "Hey CHECK CHECK 1 PRO 005...." + getIntent().hasExtra("type") + "    " + getIntent().getStringExtra("type") + "  " + fromMapper;


                    showInterstitialAd();
                }
            }
        } else {
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow simply closes this screen rather than going to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Uses the new intent directly; getIntent() would still return the one from onCreate.
        super.onNewIntent(intent);

        String msg = "Test onNewIntent..." + intent.getStringExtra("query");
        // The "query" extra reaches the search only when the hosted fragment is a
        // RecordedFragment; otherwise it is dropped.
        if (currentFragment instanceof RecordedFragment) {
            ((RecordedFragment) currentFragment).searchRecordings(intent.getStringExtra("query"));
        }
    }
}
