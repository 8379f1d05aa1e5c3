/*
 * Shows a single screen chosen by the "type" intent extra, which must name a NavItem constant;
 * without the extra the activity finishes at once. Each type builds its fragment and sets the
 * title, and four of the five types also log an analytics event. The fragment is then added to the
 * container. It is kept in currentFragment so that sign-out and later search intents can reach it.
 */
package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.app.autocallrecorder.R;
import com.app.drive.CloudBaseActivity;

import app.drive.shared.CloudLoginFragment;
import app.fragment.FaqFragment;
import app.fragment.LocatorFragment;
import app.fragment.RecordingsFragment;
import app.fragment.SettingsFragment;
import app.model.NavItem;
import app.analytics.AnalyticsKt;

public class ShowFragmentActivity extends CloudBaseActivity {
   /**
    * The fragment added in onCreate; null until then.
    */
   public Fragment currentFragment;

    @Override
    public void onSignInError() {
        // A sign-in error is handled the same way as a sign-out.
        clearSignedIn();
    }

    @Override
    public void clearSignedIn() {
        super.clearSignedIn();
        // Only the backup screen, a CloudLoginFragment, has a login state to reset.
        if (currentFragment instanceof CloudLoginFragment) {
            ((CloudLoginFragment) currentFragment).showLoggedOutState();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (currentFragment instanceof RecordingsFragment){
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_show_fragment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        System.out.println("Check Logs ShowFAc 005 :: " +getIntent().hasExtra("type"));

        if (getIntent().hasExtra("type")) {

            String logMessage = "Check Logs ShowFAc 005...."+getIntent().hasExtra("type")+"    "+getIntent().getStringExtra("type");

            // valueOf needs the exact constant name, e.g. "FAQ"; any other string throws
            // IllegalArgumentException.
            NavItem navItem = NavItem.valueOf(getIntent().getStringExtra("type"));
            String title = null;
            currentFragment = null;
            switch (navItem) {
                case RECORDING:
                    AnalyticsKt.logEventBundle(this, "Click_On_Recording_Home","RECORDINGFragment","AN_Click_on_Recording_frag");
                    currentFragment = RecordingsFragment.newInstance(0);
                    title = getString(R.string.recording);
                    break;
                case SETTING:
                    currentFragment = SettingsFragment.newInstance(0);
                    title = getString(R.string.settings);
                    break;
                case MOBILE_LOCATOR:
                    AnalyticsKt.logEventBundle(this, "Click_On_MobileLocator_Home","MOBILE_LOCATOR","AN_Click_on_Mobile_Locator_frag");
                    currentFragment = LocatorFragment.newInstance(0);
                    title = getString(R.string.location);
                    break;
                case BACKUP:
                    AnalyticsKt.logEventBundle(this, "Drive_Click", "SettingPageDrive", "AN_Click_On_Drive_From_SettingPage");
                    currentFragment = CloudLoginFragment.newInstance(0);
                    title = getString(R.string.backup_history);
                    break;
                case FAQ:
                    AnalyticsKt.logEventBundle(this, "Click_On_Faq_Home","FAQBUTTON","AN_Click_on_Faq_frag");
                    currentFragment = FaqFragment.newInstance(0);
                    title = getString(R.string.faq);
                    break;
                default:
                    break;
            }
            setTitle(title);
            addFragment(currentFragment, false, R.id.fl_container);
            return;
        }
        // Reached only when the "type" extra is absent.
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String logMessage = "Test onNewIntent..." + intent.getStringExtra("query");
        // A new intent's "query" extra is passed to the recordings list as its search text; the
        // other screens ignore it.
        if (currentFragment instanceof RecordingsFragment) {
            ((RecordingsFragment) currentFragment).setSearchQuery(intent.getStringExtra("query"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        System.out.println("Check Logs ShowFAc 006 :: ");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item other than this id gets the default handling; this one closes the screen.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

}
