/*
 * Sets up the criminal-law home screen. onCreate inflates activity_home and builds a
 * CriminalCustomPagerAdapter over the support fragment manager. It hands that adapter to the
 * ViewPager and links the tab strip to the pager, so the tab titles and pages come from the
 * adapter. hideTitleBar and showTitleBar let hosted screens hide or show the app title bar.
 */
package drive.pi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import drive.pi.sampledrive.R;

/**
 * Criminal-law home: the home list and contact us, each tab an AccidentHostFragment.
 */
public class CriminalHomeActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate; CriminalContactUsFragment also writes its hosting activity
     * here.
     */
    public static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mContext = this;

        mSectionsPagerAdapter = new CriminalCustomPagerAdapter(getSupportFragmentManager(), this);
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(mViewPager);
    }

    public void hideTitleBar() {
        findViewById(R.id.appTitleBar).setVisibility(View.GONE);
    }

    public void showTitleBar() {
        findViewById(R.id.appTitleBar).setVisibility(View.VISIBLE);
    }
}
