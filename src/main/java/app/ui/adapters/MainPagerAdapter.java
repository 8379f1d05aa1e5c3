/*
 * Pages four fixed tabs in the order createTabs gives, with a title and a fragment for each.
 * getItem builds a new fragment with the tab's index and keeps the latest one per NavItem in a
 * map. getFragmentAt and getFragmentForTab read that map and return null for a tab whose page
 * getItem hasn't built yet.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.autocallrecorder.R;

import app.drive.shared.CloudLoginFragment;
import app.fragment.LocatorFragment;
import app.fragment.RecordingsFragment;
import app.fragment.SettingsFragment;
import app.model.NavItem;

import java.util.HashMap;
import java.util.Map;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private final NavItem[] tabs;
    private final Resources resources;
    private Map<NavItem, Fragment> fragmentCache = new HashMap<>();

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        // The tab order fixes page indices: RECORDING is 0, SETTING 1, MOBILE_LOCATOR 2 and BACKUP
        // 3.
        tabs = createTabs();
        resources = context.getResources();
    }

    public final NavItem[] createTabs() {
        return new NavItem[]{
                NavItem.RECORDING,
                NavItem.SETTING,
                NavItem.MOBILE_LOCATOR,
                NavItem.BACKUP
        };
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        NavItem tab = tabs[position];
        switch (tab) {
            case RECORDING:
                return resources.getString(R.string.recording);
            case SETTING:
                return resources.getString(R.string.settings);
            case MOBILE_LOCATOR:
                return resources.getString(R.string.location);
            case BACKUP:
                return resources.getString(R.string.backup);
        }
        // Reached only for a tab outside the four cases above.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        NavItem navItem = tabs[position];
        switch (navItem) {
            case RECORDING:
                fragment = RecordingsFragment.newInstance(position);
                break;
            case SETTING:
                fragment = SettingsFragment.newInstance(position);
                break;
            case MOBILE_LOCATOR:
                fragment = LocatorFragment.newInstance(position);
                break;
            case BACKUP:
                fragment = CloudLoginFragment.newInstance(position);
                break;
        }

        if (fragment != null) {
            // A later getItem for the same tab replaces the stored fragment.
            fragmentCache.put(navItem, fragment);
        }

        return fragment;
    }

    public Fragment getFragmentAt(int index) {
        NavItem navItem = tabs[index];
        return fragmentCache.get(navItem);
    }

    public Fragment getFragmentForTab(NavItem tab) {
        return fragmentCache.get(tab);
    }

    /**
     * Linear search by identity. BACKUP gives 3, and a tab that isn't listed gives -1.
     */
    public int indexOfTab(NavItem requiredTab) {
        for (int idx = 0; idx < tabs.length; idx++) {
            NavItem tab = tabs[idx];
            if (requiredTab == tab) {
                return idx;
            }
        }
        return -1;
    }
}
