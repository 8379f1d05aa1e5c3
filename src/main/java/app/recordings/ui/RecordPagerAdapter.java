package app.recordings.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.recordings.ui2.DialedFragment;
import app.recordings.ui2.RecordedFragment;
import app.recordings.ui2.SettingsFragment;

public class RecordPagerAdapter extends FragmentPagerAdapter {
    public String[] tabTitles;

    public RecordedFragment recordedFragment;
    public DialedFragment dialedFragment;
    public SettingsFragment playerFragment;
    /**
     * All three fragments are created once here, and getItem returns these same instances for 0, 1 and 2
     * and null for any other index. Because getCount counts tabTitles, tabTitles should hold at most
     * three entries.
     */
    public RecordPagerAdapter(FragmentManager fm, String[] tabsTitle) {
        super(fm);
        this.tabTitles = tabsTitle;
        recordedFragment = new RecordedFragment();
        dialedFragment = new DialedFragment();
        playerFragment = new SettingsFragment();

    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return recordedFragment;
            case 1:
                return dialedFragment;
            case 2:
                return playerFragment;
        }
        return null;
    }

}
