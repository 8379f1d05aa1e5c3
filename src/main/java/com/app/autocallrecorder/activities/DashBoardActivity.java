/*
 * Hosts the main screen, where a bottom navigation bar swaps home, FAQ and more fragments in one
 * container and shows a banner ad under the last two. onCreate wires the listener and selects
 * home, then an optional "type" extra can switch tabs. The settings, locator and upgrade actions
 * all go through openTabActivity, which forwards the notification's file extras only while
 * fromNotification is set, and a pause followed by a resume clears that flag.
 */
package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.app.autocallrecorder.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.analytics.AnalyticsKt;
import app.callrecord.util.RecordingList;
import app.drive.shared.CloudLoginFragment;
import app.fragment.DashboardFragment;
import app.fragment.FaqFragment;
import app.fragment.MoreFragment;
import app.model.NavItem;

public class DashBoardActivity extends HomeActivity
{
    public BottomNavigationView bottomNav;
    public CloudLoginFragment cloudLoginFragment;
    /**
     * True while the current visit began from a notification; openTabActivity reads it and
     * onResume clears it after any pause.
     */
    public boolean fromNotification;
    public boolean wasPaused;
    public LinearLayout adsContainer;
    /**
     * Set on the first switch to the FAQ or more tab and never cleared here, so from then on every
     * tab selection, home included, also calls showExitAd.
     */
    public boolean showAdsOnTabSwitch = false;
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = item -> handleNavigation(item);

    /**
     * Both fragment references are dropped first, so callbacks that test them for null only reach
     * the fragment now shown; only the more tab sets moreFragment again. Returning true lets the
     * bar mark the item as selected.
     */
    private boolean handleNavigation(MenuItem item)
    {
        moreFragment = null;
        cloudLoginFragment = null;
        switch (item.getItemId())
        {
            case R.id.navigation_home:
                AnalyticsKt.logEventBundle(this, "Recording_Fragments", "HomeFragment", "AN_Home_fragment");
                replaceFragment(DashboardFragment.newInstance(),
                        R.id.dashboard_container);
                adsContainer.setVisibility(View.GONE);
                break;
            case R.id.navigation_faqs:
                showAdsOnTabSwitch = true;
                AnalyticsKt.logEventBundle(this, "Click_On_Faq_Home", "FAQBUTTON", "AN_Click_on_Faq_frag");
                replaceFragment(FaqFragment.newInstance(0),
                        R.id.dashboard_container);
                adsContainer.removeAllViews();
                loadAdInto(adsContainer);
                adsContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.navigation_more_app:
                showAdsOnTabSwitch = true;
                AnalyticsKt.logEventBundle(this, "More_Fragments", "MoreFragment", "AN_More_fragment");
                moreFragment = MoreFragment.newInstance();
                replaceFragment(moreFragment,
                        R.id.dashboard_container);
                adsContainer.removeAllViews();
                loadAdInto(adsContainer);
                adsContainer.setVisibility(View.VISIBLE);
                break;
        }
        if (showAdsOnTabSwitch)
            showExitAd();
        return true;
    }

    @Override
    public void openSettingScreen() {
        onSettings();
    }

    public final void handleOpenType(String openType)
    {
        String msg="DashBoardActivityNew.onCreate 1111...";
        msg =msg + openType;
        // "backup" marks the visit as coming from a notification before switching to the FAQ tab,
        // and "more" only switches tabs; any other value leaves home selected.
        if (openType.equalsIgnoreCase("backup"))
        {
            setFromNotification(true);
            bottomNav.setSelectedItemId(R.id.navigation_faqs);
        }
        else if (openType.equalsIgnoreCase("more"))
        {
            bottomNav.setSelectedItemId(R.id.navigation_more_app);
        }
    }



    public final void openTabActivity(NavItem tabItems)
    {
        String filePath =getIntent().getStringExtra("PARAM_FILE_PATH");
        String fileType =getIntent().getStringExtra("PARAM_FILE_TYPE");
        Intent intent = new Intent(this, ShowFragmentActivity.class);
        intent.putExtra("type", tabItems.name());
        // Example: launched with PARAM_FROM_NOTI true and not yet paused, opening settings sends
        // type SETTING plus the file type and path; after a pause only the type is sent.
        if(fromNotification)
        {
            intent.putExtra("PARAM_FILE_TYPE", fileType);
            intent.putExtra("PARAM_FILE_PATH", filePath);
            intent.putExtra("PARAM_FROM_NOTI", fromNotification);
        }
        startActivity(intent);
    }

    public void setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }

    @Override
    public void onSettings() {
        openTabActivity(NavItem.SETTING);
    }

    @Override
    public void onItemClicked(int id)
    {
        moreFragment.handleMenuClick(id);
    }

    @Override
    public void onMobileLocator() {
        openTabActivity(NavItem.MOBILE_LOCATOR);
    }

    @Override
    public void onGoPro() {
        openTabActivity(NavItem.RECORDING);
    }

    @Override
    public void clearSignedIn()
    {
        super.clearSignedIn();
        if(cloudLoginFragment !=null)
            cloudLoginFragment.showLoggedOutState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back from the FAQ or more tab returns to home; only on home does it reach the base class
        // back handling.
        if(bottomNav.getSelectedItemId() == R.id.navigation_home) {
            super.onBackPressed();
        }else{
            bottomNav.setSelectedItemId(R.id.navigation_home);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        adsContainer = findViewById(R.id.adsbottom);
        // The ad container must be looked up before a tab is selected, because selecting one runs
        // handleNavigation, which uses adsContainer.
        bottomNav = findViewById(R.id.navigation);
        bottomNav.setOnNavigationItemSelectedListener(navigationListener);
        // Selecting home here fires the listener and loads DashboardFragment before any tab
        // requested by the intent replaces it.
        bottomNav.setSelectedItemId(R.id.navigation_home);
        String openType=getIntent().getStringExtra("type");
        setFromNotification(getIntent().getBooleanExtra("PARAM_FROM_NOTI", false));
        wasPaused=false;
        if(openType!=null) {
            handleOpenType(openType);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads the shared recording list on return from the background; the base class clears
        // it in onDestroy.
        RecordingList.getInstance().refresh(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // onCreate leaves wasPaused false, so the first resume keeps the notification flag; only a
        // resume after a pause clears it.
        if(wasPaused) {
            fromNotification = false;
            wasPaused = false;
        }
    }
}
