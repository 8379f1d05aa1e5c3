package app.recordings.ui;

import a.n.d.j_2;
import a.n.d.m;

import androidx.fragment.app.Fragment;

import app.recordings.ui2.DialedFragment;
import app.recordings.ui2.RecordedFragment;
import app.recordings.ui2.SettingsFragment;

public class RecordPagerAdapter extends m {
    public String[] tabTitles;

    public RecordedFragment recordedFragment;
    public DialedFragment dialedFragment;
    public SettingsFragment playerFragment;
    /**
     * All three fragments are created once here, and u returns these same instances for 0, 1 and 2
     * and null for any other index. Because e counts tabTitles, tabTitles should hold at most
     * three entries.
     */
    public RecordPagerAdapter(j_2 fm, String[] tabsTitle) {
        super(fm);
        this.tabTitles = tabsTitle;
        recordedFragment = new RecordedFragment();
        dialedFragment = new DialedFragment();
        playerFragment = new SettingsFragment();

    }

    @Override
    public int e() {
        return tabTitles.length;
    }


    @Override
    public CharSequence g(int position) {
        return tabTitles[position];
    }

    @Override
    public Fragment u(int i) {
        switch (i) {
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
