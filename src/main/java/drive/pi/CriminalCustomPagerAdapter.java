/*
 * Feeds a tab pager two pages built once in the constructor, home and contact us, each screen
 * getting its text from a string array resource; the tab titles come from a separate array.
 */
package drive.pi;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import drive.pi.contactus.CriminalContactUsFragment;
import drive.pi.home.CriminalHomeFragment;
import drive.pi.sampledrive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab pager; each page is an AccidentHostFragment wrapping the home or contact-us screen.
 */
public class CriminalCustomPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> tabs = new ArrayList<>();
    Context context;
    private final String[] tabTitles;

    public CriminalCustomPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        tabTitles = context.getResources().getStringArray(R.array.criminalTabsArr);
        initializeTabs();

    }

    private void initializeTabs() {
        // The host keeps this screen and adds it, without a back stack entry, as the tab's root
        // once its view exists.
        tabs.add(AccidentHostFragment.newInstance(CriminalHomeFragment.newInstance(context.getResources().getStringArray(R.array.criminalHomeArr), true)));
        tabs.add(AccidentHostFragment.newInstance(CriminalContactUsFragment.newInstance(context.getResources().getStringArray(R.array.contactusArr))));

    }
    @Override
    public Fragment getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public int getCount() {
        // Counted from the titles, so that array may hold at most two entries, or getItem throws
        // for the extra positions.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
