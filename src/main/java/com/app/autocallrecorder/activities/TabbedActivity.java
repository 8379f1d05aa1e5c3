/*
 * Runs the main screen: a tabbed pager of NavItem pages plus a navigation drawer that holds
 * MoreFragment. A drawer item click is stored in navItemId and carried out by the drawer toggle
 * once the drawer has closed; the login item is the exception and runs at once. Other actions
 * switch tabs through selectTab. Each page change reapplies the saved language and refreshes the
 * chosen page. lockNavigation and unlockNavigation turn paging and the drawer off and on together.
 */
package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.views.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import app.drive.shared.CloudLoginFragment;
import app.ui.adapters.MainPagerAdapter;
import app.fragment.MoreFragment;
import app.fragment.RecordingsFragment;
import app.fragment.SettingsFragment;
import app.model.NavItem;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;

public class TabbedActivity extends HomeActivity implements View.OnTouchListener {
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public TabLayout tabLayout;
    public CustomViewPager viewPager;
    public MainPagerAdapter pagerAdapter;
    /**
     * The drawer item waiting to run when the drawer closes; 0 means none.
     */
    public int navItemId;

    public TabbedActivity() {
        navItemId = 0;
    }

    @Override
    public void openSettingScreen() {
        // Switches to the settings tab and, if its fragment exists, refreshes its call-record
        // switch.
        selectTab(NavItem.SETTING);
        SettingsFragment settingFragment = (SettingsFragment) pagerAdapter.getFragmentForTab(NavItem.SETTING);
        if (settingFragment != null) {
            settingFragment.refreshCallRecordSwitch();
        }
    }

    /**
     * When the screen is opened from a notification that carries both a file path and a file type,
     * it jumps to the recordings tab. If any of those extras is missing, nothing changes.
     */
    public final void handleNotificationIntent() {
        String filePath = getIntent().getStringExtra("PARAM_FILE_PATH");
        String fileType = getIntent().getStringExtra("PARAM_FILE_TYPE");
        if (getIntent().hasExtra("PARAM_FROM_NOTI")) {
            if (filePath != null && fileType != null) {
                onGoPro();
            }
        }
    }

    /**
     * Stops swiping between pages and keeps the drawer closed; unlockNavigation undoes both. Each
     * part is skipped if its view has not been bound.
     */
    public void lockNavigation() {
        if (viewPager != null) {
            viewPager.setPagingEnabled(false);
        }
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void unlockNavigation() {
        if (viewPager != null) {
            viewPager.setPagingEnabled(true);
        }
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public final void bindViews() {
        viewPager =findViewById(R.id.container);
        tabLayout =findViewById(R.id.tab_layout);
        drawerLayout = findViewById(R.id.drawer_layout);
    }
    public final void attachTabTouchListeners() {
        // The TabLayout's first child holds the tab views. Each tab gets this activity as its
        // touch listener; see onTouch.
        LinearLayout tabs = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setOnTouchListener(this);
        }
    }
    public final void setupPagerAndDrawer() {
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the number of NavItem values keeps every page alive, so
        // fragments can later be looked up by tab.
        viewPager.setOffscreenPageLimit(NavItem.values().length);
        viewPager.addOnPageChangeListener(new TabPageListener(this, tabLayout));
        tabLayout.addOnTabSelectedListener(
                new TabLayout.ViewPagerOnTabSelectedListener(this.viewPager));
        tabLayout.setupWithViewPager(viewPager);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // run the menu action that was chosen before the drawer closed
                moreFragment.handleMenuClick(navItemId);
                // Reset so that a later close with no new choice passes 0.
                navItemId = 0;
            }
        };
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        attachTabTouchListeners();
        moreFragment = MoreFragment.newInstance();
        // The drawer content is MoreFragment, added into the nav view container.
        addFragment(moreFragment, false, R.id.nav_view);
    }

    public void selectTab(NavItem navItem) {
        if (this.viewPager != null) {
            // indexOfTab returns -1 for a tab the adapter does not hold, and such a request is
            // ignored.
            int index = this.pagerAdapter.indexOfTab(navItem);
            if (index != -1) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    public final void onPagePositionSelected(int position) {
        Fragment fragment;
        // The saved language is applied again on every page change.
        CallRecordingUtils.changeLanguage(this, PrefsHelper.getIntPref(this, "PREF_LANGUAGE_POSTION", 0));
        // Page 0 gets no extra handling. Other pages refresh the options menu, and the settings
        // page also shows its banner ads.
        if (position != 0) {
            fragment = this.pagerAdapter.getFragmentAt(position);
            if (fragment != null) {
                if (fragment instanceof SettingsFragment) {
                    ((SettingsFragment) fragment).showBannerAds();
                }
                invalidateOptionsMenu();
            }
        }
    }

    @Override
    public void onSettings() {
        selectTab(NavItem.SETTING);
    }

    @Override
    public void onItemClicked(int position) {
        this.navItemId = position;
        // The login item runs at once and clears the pending id. Any other id waits until the
        // drawer has closed.
        if (position == R.id.rl_login) {
            moreFragment.handleMenuClick(position);
            this.navItemId = 0;
        } else {
            drawerLayout.closeDrawer(8388611);
        }
    }

    @Override
    public void onMobileLocator() {
        selectTab(NavItem.MOBILE_LOCATOR);
    }

    @Override
    public void onGoPro() {
        selectTab(NavItem.RECORDING);
    }

    @Override
    public void clearSignedIn() {
        super.clearSignedIn();
        ((CloudLoginFragment) this.pagerAdapter.getFragmentForTab(NavItem.BACKUP)).showLoggedOutState();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does the activity
        // handle Back itself.
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(8388611)) {
            drawerLayout.closeDrawer(8388611);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The language is applied before super.onCreate so the layout inflates with it.
        CallRecordingUtils.changeLanguage(this, PrefsHelper.getIntPref(this, "PREF_LANGUAGE_POSTION", 0));
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // The toolbar and views must be bound before setupPagerAndDrawer, which uses all of them.
        bindViews();
        setupPagerAndDrawer();
        // Runs after the pager exists, since it may switch tabs.
        handleNotificationIntent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RecordingsFragment recordingsFragment;
        // A new intent's "query" extra reaches the current page only when that page is the
        // recordings list.
        MainPagerAdapter mainPagerAdapter = this.pagerAdapter;
        if (mainPagerAdapter != null) {
            ViewPager viewPager = this.viewPager;
            if (viewPager != null) {
                Fragment fragment = mainPagerAdapter.getFragmentAt(viewPager.getCurrentItem());
                if (fragment instanceof RecordingsFragment) {
                    recordingsFragment = (RecordingsFragment) fragment;

                    recordingsFragment.setSearchQuery(intent.getStringExtra("query"));
                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the touch, so the tabs ignore taps while the pager view reports
        // itself disabled.
        return !viewPager.isEnabled();
    }



    /**
     * Keeps the tab indicator in step with the pager, then passes each selected position to the
     * activity.
     */
    public static class TabPageListener extends TabLayout.TabLayoutOnPageChangeListener {
        public final TabbedActivity tabbedActivity;

        public TabPageListener(TabbedActivity mainActivity, TabLayout tabLayout) {
            super(tabLayout);
            this.tabbedActivity = mainActivity;
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            tabbedActivity.onPagePositionSelected(position);
        }
    }
}
