/*
 * Main dashboard screen: a view pager whose first three tabs are labelled recording, tools and
 * settings, with custom tab views, a navigation drawer, a banner ad and a local broadcast
 * receiver. onCreate builds the toolbar and drawer first, then the pager and tabs. It then applies
 * an optional click_value extra, which picks a tab and may open a tool screen, and finally
 * registers the receiver that reacts to saved recordings and backups. The needsRefresh flag is
 * shared by the receiver, the page listener and onBackPressed: a backup sets it, and the list on
 * tab 0 is refreshed the next time that tab is reached. currentPosition tracks which tab is styled
 * as selected, so switchTabStyle knows which highlight to swap.
 */
package com.app.dashboardnew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.app.autocallrecorder.R;
import com.app.engine.TransLaunchFullAdsActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.callrecord.util.CallRecordingUtils;
import recorder.app.config.AdsConfig;
import app.recordings.ui.RecordPagerAdapter;
import app.recording.RecordingList;
import app.recordings.ui2.RecordedFragment;
import callrec.app.recorder.type.ToolType;

import app.ads.AdManager;
import app.billing.PurchaseHelper;
import ads.config.AppSettings;
import engine.app.utils.device.DeviceInfoProvider;
import app.promo.AppPromoHelper;

public class DashBoardActivityNew extends HomeActivityNew implements NavigationView.OnNavigationItemSelectedListener {

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ViewPager viewPager;
    /**
     * Index of the tab currently styled as selected. It starts at 0 to match what
     * highlightCurrentTab styles at startup, and it is updated after each onPageSelected.
     */
    public int currentPosition = 0;
    public TabLayout tabLayout;
    public Toolbar toolbar;
    public RecordPagerAdapter pagerAdapter;
    /**
     * Set by a backup broadcast and consumed when tab 0 is selected or back returns to it; it is
     * cleared before acting, so one pending backup reloads the list at most once.
     */
    public boolean needsRefresh = false;


    /*
     *   Switches to the recordings tab once a recording
     *   is saved and marks the list for refresh after a backup
     */
    public BroadcastReceiver recordingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only at the end of onCreate, so viewPager and
            // pagerAdapter are already set when a broadcast arrives. Any exception thrown inside
            // is caught and ignored.
            try {
                // Both extras default to false, so an intent that carries neither changes nothing.
                Boolean saved_recording = intent.getBooleanExtra("Saved_AUdio_Recording", false);
                boolean backupRefresh = intent.getBooleanExtra("backupRefresh", false);
                System.out.println("12345 got the message for listRefresh" + saved_recording + "   " + backupRefresh);
                if (saved_recording) {
                    // Jumping to tab 0 first makes getCurrentItem return 0, so the fragment looked
                    // up is the recordings page; only a RecordedFragment is told to show audio
                    // only.
                    viewPager.setCurrentItem(0);
                    Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                    if (fragment instanceof RecordedFragment)
                        ((RecordedFragment) fragment).showAudioOnly();
                }
                // Nothing is reloaded at this point; the reload waits until tab 0 is next selected
                // or reached through back.
                if (backupRefresh) {
                    if (backupRefresh)
                        needsRefresh = true;
                }
            } catch (Exception e) {

            }

        }
    };
    /**
     * True when the activity was opened with PARAM_FROM_NOTI, or once handleClickValue handles
     * call_blocker. While true, page changes skip showExitAd, and nothing here sets it back to
     * false.
     */
    public boolean fromNotification;
    public String[] tabTitles;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Rescans the recordings each time the activity returns from the stopped state; the
        // parent's onDestroy empties the same singleton list.
        RecordingList.getInstance().scanRecordings(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs first and may already show the record-calls dialog before
        // this layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new_dash);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be the action bar before setupNavigationDrawer runs, because the
        // ActionBarDrawerToggle built there binds to it.
        setSupportActionBar(toolbar);
        toolbar.setTitle("Home");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupNavigationDrawer();

        Intent mIntent = getIntent();
        // This local variable shadows the field; setFromNotification copies it into the field that
        // the page listener reads.
        boolean fromNotification = mIntent.getBooleanExtra("PARAM_FROM_NOTI", false);
        setFromNotification(fromNotification);

        tabTitles = getResources().getStringArray(R.array.tabTitles_new);

        pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager(),
                tabTitles);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Keeps every page except the current one alive off screen. With 3 pages the limit is 3 -
        // 1 = 2; with 0 or 1 page it falls back to 1.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() > 1 ? pagerAdapter.getCount() - 1 : 1);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs from the adapter, so setupCustomTabs, which fetches
        // tabs 0 to 2, must run after this call.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                // This is sent first on every page change, including the programmatic ones from
                // the click_value switch, the receiver and onBackPressed.
                Intent intentRec = new Intent("custom-event-name");
                intentRec.putExtra("RemoveContextualMenu", true);
                LocalBroadcastManager.getInstance(DashBoardActivityNew.this).sendBroadcast(intentRec);

                // Reads the field, not the local variable from onCreate. A notification launch, or
                // a call_blocker click value once handleClickValue has run, suppresses the ad from
                // then on.
                if (!DashBoardActivityNew.this.fromNotification)
                    showExitAd();

                // A pending backup refresh is applied only on arriving at tab 0. The flag is
                // cleared before onRefresh, so selecting the tab again does not refresh again.
                if (needsRefresh && position == 0) {
                    needsRefresh = false;
                    Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                    if (fragment instanceof RecordedFragment)
                        ((RecordedFragment) fragment).onRefresh();
                }

                // Restyles only on a real change. For example, moving from 0 to 2 calls
                // switchTabStyle(2, 0), which highlights tab 2 and dims tab 0; when position
                // equals currentPosition, neither branch runs.
                if (position > currentPosition) {
                    switchTabStyle(position, currentPosition);
                } else if (currentPosition > position) {
                    switchTabStyle(position, currentPosition);
                }

                // Must follow the restyle so that the next change knows which tab to dim.
                currentPosition = position;


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                String message = "Hey CHECK CHECK 1 PRO 0007777,,,," + fromNotification;

            }
        });

        // Custom tab views are set before the click_value switch below, because the switchTabStyle
        // calls it triggers read those views.
        setupCustomTabs();


        String value = getIntent().getStringExtra("click_value");
        System.out.println("Hey DashBoardActivityNew.onCreate 1123 " + value);
        if (value != null) {
            System.out.println("Hey DashBoardActivityNew.onCreate 1123 " + value);
            // Exact, case-sensitive match: call_blocker, mobiletracker, backup and audio_recorder
            // open the tools tab (1), appsetting opens the settings tab (2), and any other value
            // leaves tab 0. The page listener is already attached, so a switch also runs
            // onPageSelected.
            switch (value) {
                case "call_blocker":
                    viewPager.setCurrentItem(1);
                    break;
                case "mobiletracker":
                    viewPager.setCurrentItem(1);
                    break;
                case "backup":
                    viewPager.setCurrentItem(1);
                    break;
                case "appsetting":
                    viewPager.setCurrentItem(2);
                    break;
                case "audio_recorder":
                    viewPager.setCurrentItem(1);
                    break;

            }
        }

        if (value != null) {
            // Runs after the tab switch, so a tool screen launched here opens over the dashboard
            // with its tab already chosen.
            handleClickValue(value);
        }





        /*Show ads banner*/
        LinearLayout adsBanner = (LinearLayout) findViewById(R.id.adsbanner);
        View banner = AdManager.getInstance().createBannerView(this);
        adsBanner.addView(banner);

        /*Register broadcast*/
        LocalBroadcastManager.getInstance(this).registerReceiver(recordingReceiver, new
                IntentFilter("Saved_AUdio_Recording"));


        AdManager.getInstance().preloadAds(this);

    }

    @Override
    public void showSettingsTab() {
        // Index 2 is the settings tab labelled in setupCustomTabs. The parent calls this method
        // from the record-calls dialog, and calls onSettings from its first onResume.
        viewPager.setCurrentItem(2);
    }

    @Override
    public void onSettings() {
        viewPager.setCurrentItem(2);
    }

    @Override
    public void onItemClicked(int position) {

    }

    @Override
    public void onMobileLocator() {

    }

    @Override
    public void onGoPro() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        System.out.println("sdjbcjdfhbvjdfh.." + viewPager.getCurrentItem());
        // Back is handled in three steps: an open drawer is closed first, any tab other than 0
        // returns to tab 0, and only on tab 0 does the exit flow run.
        if (isDrawerOpen())
            closeDrawer();
        else if (viewPager.getCurrentItem() > 0) {
            String message = "Test onBackPressedReferesh..." + needsRefresh;
            // setCurrentItem(0) runs onPageSelected, which also consumes needsRefresh. Because the
            // flag is cleared before refreshing in both places, one pending refresh never runs
            // twice.
            viewPager.setCurrentItem(0);
            if (needsRefresh) {
                needsRefresh = false;
                Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                if (fragment instanceof RecordedFragment)
                    ((RecordedFragment) fragment).onRefresh();
            }
        } else {
            // Repeats the exit steps of HomeActivityNew.onBackPressed, since this override does
            // not call super. The exit is handed to AdManager together with
            // TransLaunchFullAdsActivity and full_ads_type set to Exit.
            AdManager.getInstance().prepareExit(this);
            AdManager adManager = AdManager.getInstance();
            AdsConfig.getInstance();
            AdsConfig.getInstance();
            adManager.showFullAdsThenOpen(this, TransLaunchFullAdsActivity.class, "full_ads_type", "Exit");
        }
    }

    public final void closeDrawer() {
        // Does nothing before setupNavigationDrawer has run, or when the start drawer is already
        // closed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    public final boolean isDrawerOpen() {
        if (drawerLayout != null) {
            return drawerLayout.isDrawerOpen(GravityCompat.START);
        }
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each branch closes the drawer before acting. Returning false leaves the tapped item
        // unmarked as selected in the drawer.
        switch (item.getItemId()) {
            case R.id.nav_upgrade_to_pro:
                closeDrawer();
                showAdOnNavigate();
                break;
            case R.id.nav_change_lang:
                closeDrawer();
                onChangeLanguage();
                break;

            case R.id.nav_about_us:
                closeDrawer();
                AdManager.getInstance().showAboutAd(DashBoardActivityNew.this);
                break;

            case R.id.nav_faq:
                closeDrawer();
                Intent intent = new Intent(this, ShowFragmentToolsActivity.class);
                intent.putExtra("type", ToolType.FAQ.name());
                startActivity(intent);
                break;

            case R.id.nav_feedback:
                closeDrawer();
                AppPromoHelper helper = new AppPromoHelper();
                helper.sendFeedback(this);
                break;

            case R.id.nav_rate_us:
                closeDrawer();
                new PurchaseHelper().showRateDialog(true, this);
                break;

            case R.id.nav_more_apps:
                closeDrawer();
                AppPromoHelper moreApp = new AppPromoHelper();
                moreApp.openMoreApps(this);
                break;

            case R.id.nav_share:
                closeDrawer();
                AppPromoHelper share = new AppPromoHelper();
                share.shareApp(this);
                break;
        }
        return false;
    }

    public final void setupNavigationDrawer() {
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Clearing the menu before inflating keeps its items from doubling if the menu was already
        // populated.
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.activity_main_drawer_new);
        // A null tint list shows the menu icons in their own colours instead of one shared tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        if (AppSettings.isEnvironmentUnsafe(this))
            navigationView.getMenu().getItem(0).setVisible(false);
        View drawerHeader = navigationView.getHeaderView(0);
        TextView appVersion = drawerHeader.findViewById(R.id.appVersion);
        // Shows "Version - 1." followed by the version code; for example, code 42 gives "Version -
        // 1.42".
        appVersion.setText("Version - 1." + DeviceInfoProvider.getVersionCode(this));
        // Syncs the toolbar's drawer indicator with whether the drawer is currently open or
        // closed.
        toggle.syncState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(recordingReceiver);
    }

    public void setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }


    public final void setupCustomTabs() {
        // Precondition: the adapter yields at least three pages, because tabs 0, 1 and 2 are
        // fetched and used without null checks. Each tab gets its own inflated custom_tab view.
        View mViewRecording = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView tvRecording = (TextView) mViewRecording.findViewById(R.id.tab_textView);
        tvRecording.setText(getResources().getString(R.string.recording));
        tabLayout.getTabAt(0).setCustomView(mViewRecording);

        View mViewTools = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView tvTools = (TextView) mViewTools.findViewById(R.id.tab_textView);
        tvTools.setText(getResources().getString(R.string.tools));
        tabLayout.getTabAt(1).setCustomView(mViewTools);

        View mViewSettings = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView tvSettings = (TextView) mViewSettings.findViewById(R.id.tab_textView);
        tvSettings.setText(getResources().getString(R.string.settings));
        tabLayout.getTabAt(2).setCustomView(mViewSettings);

        // Styles whichever tab is current at this point; from onCreate that is tab 0, which
        // matches the initial currentPosition.
        highlightCurrentTab();
    }

    /*
     *   Highlights the tab at position and restores the
     *   default style of the tab at currentPosition
     * @param position, currentPosition
     */
    public final void switchTabStyle(int position, int currentPosition) {
        // Both tabs must already carry custom views from setupCustomTabs. tvOld and rlNew come
        // from the tab at position, and tvNew and rlOld from the tab at currentPosition. So the
        // newly selected tab gets colorPrimary text and tab_btn_s, and the previous tab gets
        // deep_white text and tab_btn.
        View newTab = tabLayout.getTabAt(position).getCustomView();
        View currentTab = tabLayout.getTabAt(currentPosition).getCustomView();

        TextView tvOld = (TextView) newTab.findViewById(R.id.tab_textView);
        TextView tvNew = (TextView) currentTab.findViewById(R.id.tab_textView);
        RelativeLayout rlNew = (RelativeLayout)newTab.findViewById(R.id.rl);
        RelativeLayout rlOld = (RelativeLayout)currentTab.findViewById(R.id.rl);

        // The selected tab grows to 101.6% and the previous tab shrinks to 98.4%.
        newTab.setScaleX(1.016f);
        newTab.setScaleY(1.016f);

        currentTab.setScaleX(0.984f);
        currentTab.setScaleY(0.984f);

        tvOld.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvNew.setTextColor(getResources().getColor(R.color.deep_white));

        rlNew.setBackground(getResources().getDrawable(R.drawable.tab_btn_s));
        rlOld.setBackground(getResources().getDrawable(R.drawable.tab_btn));

    }


    public final void highlightCurrentTab() {
        // Uses the pager's current item rather than currentPosition; both are 0 when
        // setupCustomTabs runs from onCreate.
        View currentTab = tabLayout.getTabAt(viewPager.getCurrentItem()).getCustomView();
        RelativeLayout rlNew = (RelativeLayout)currentTab.findViewById(R.id.rl);
        TextView tvOld = (TextView) currentTab.findViewById(R.id.tab_textView);

        currentTab.setScaleX(1.016f);
        currentTab.setScaleY(1.016f);

        rlNew.setBackground(getResources().getDrawable(R.drawable.tab_btn_s));
        tvOld.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    public final void handleClickValue(String value) {
        String message = "Hey DashBoardActivityNew.onCreate 1111..." + value;
        // Matching here ignores case, unlike the switch in onCreate, so "Backup" launches the
        // backup tool but leaves tab 0 selected. Each match opens ShowFragmentToolsActivity with a
        // ToolType name and fromMapper set to true.
        if (value.equalsIgnoreCase("backup")) {
            Intent intent = new Intent(this, ShowFragmentToolsActivity.class);
            intent.putExtra("type", ToolType.BACKUP.name());
            intent.putExtra("fromMapper", true);
            startActivity(intent);
        } else if (value.equalsIgnoreCase("mobiletracker")) {
            Intent intent = new Intent(this, ShowFragmentToolsActivity.class);
            intent.putExtra("type", ToolType.MOBILE_LOCATOR.name());
            intent.putExtra("fromMapper", true);
            startActivity(intent);
        } else if (value.equalsIgnoreCase("audio_recorder")) {
            Intent intent = new Intent(this, ShowFragmentToolsActivity.class);
            intent.putExtra("type", ToolType.VOICERECORDING.name());
            intent.putExtra("fromMapper", true);
            startActivity(intent);
        } else if (value.equalsIgnoreCase("call_blocker") && !CallRecordingUtils.isPieOrNewer()) {
            setFromNotification(true);
            Intent intent = new Intent(this, ShowFragmentToolsActivity.class);
            intent.putExtra("type", ToolType.CALLBLOCKER.name());
            intent.putExtra("fromMapper", true);
            startActivity(intent);
        }
    }
}
