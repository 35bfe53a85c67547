/*
 * Shared navigation for pager activities: subclasses must set mSectionsPagerAdapter and
 * mViewPager, and every page must be an AccidentHostFragment, or the casts throw.
 */
package drive.pi;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import drive.pi.model.BaseFragment;
import drive.pi.util.AppUtil;

public class BaseActivity extends AppCompatActivity {
    protected FragmentStatePagerAdapter mSectionsPagerAdapter;

    protected ViewPager mViewPager;

    public void moveToPage(int pageIndex)
    {
        mViewPager.setCurrentItem(pageIndex);
    }

    /**
     * The manager and animation arguments go unused; the current page's host swaps in the screen
     * with a back stack entry, so back returns to the previous one.
     */
    public void addFragment(FragmentManager fragmentManager, BaseFragment someFragment,int enterAnim, int exitAnim){
        ((AccidentHostFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem())).replaceFragment(someFragment,true);
    }

    @Override
    public void onBackPressed() {
        // When the helper returns false, an exit dialog is shown.
        if(!AccidentBackStackFragment.handleBackPressed(getSupportFragmentManager()))
        {
            AppUtil.showDialog(this,null,"Do you want to exit the Report?");
        }
    }

    public void addFragment(BaseFragment someFragment) {
        ((AccidentHostFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem())).replaceFragment(someFragment,true);
    }
}
