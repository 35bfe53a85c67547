/*
 * Supplies the accident tool's pager with four pages, built once in the constructor, each an
 * AccidentHostFragment wrapping the camera, location, people or my-info screen. Tab titles come
 * from a string array resource.
 */
package drive.pi;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import drive.pi.accidenttool.LocationFrag;
import drive.pi.accidenttool.PeopleFrag;
import drive.pi.accidenttool.SipCameraFragment;
import drive.pi.accidenttool.SlipMyInfoFrag;
import drive.pi.sampledrive.R;

import java.util.ArrayList;
import java.util.List;

public class AccidentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> tabs = new ArrayList<>();
    Context context;
    private final String[] tabTitles;
    boolean mFreshForm;

    public AccidentPagerAdapter(FragmentManager fm, Context context,boolean freshForm) {
        super(fm);
        this.context = context;
        tabTitles = context.getResources().getStringArray(R.array.accidentToolTabsArr);
        // Must be set before initializeTabs, which reads it for the first two screens.
        mFreshForm = freshForm;
        initializeTabs();

    }

    private void initializeTabs() {
        tabs.add(AccidentHostFragment.newInstance(SipCameraFragment.newInstance(mFreshForm)));
        tabs.add(AccidentHostFragment.newInstance(LocationFrag.newInstance(mFreshForm)));
        tabs.add(AccidentHostFragment.newInstance(PeopleFrag.newInstance()));
        tabs.add(AccidentHostFragment.newInstance(SlipMyInfoFrag.newInstance()));

    }
    @Override
    public Fragment getItem(int position) {
        // Returns the same prebuilt host every time.
        return tabs.get(position);
    }

    @Override
    public int getCount() {
        // Counted from the titles, not the list, so that array may hold at most four entries, or
        // getItem throws for the extra positions.
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
