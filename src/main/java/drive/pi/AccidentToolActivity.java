package drive.pi;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import drive.pi.accidenttool.LocationFrag;
import drive.pi.accidenttool.PeopleFrag;
import drive.pi.accidenttool.SipCameraFragment;
import drive.pi.accidenttool.SlipMyInfoFrag;
import drive.pi.model.SipAccidentToolData;
import drive.pi.model.BaseFragment;
import drive.pi.sampledrive.R;
import drive.pi.util.AppUtil;
import drive.pi.util.Constants;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Hosts the accident report tabs. It asks for the runtime permissions one at a time, each time the
 * activity resumes, until the user denies one.
 */
public class AccidentToolActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private AccidentPagerAdapter mSectionsPagerAdapter;
    private boolean mFreshForm;
    private ViewPager mViewPager;
    private String[] tabs;
    private ArrayList<BaseFragment> mFragArr;
    private boolean mPermissionDenied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tabs = getResources().getStringArray(R.array.accidentToolTabsArr);

       // With no extras, mFreshForm stays false.
       Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mFreshForm = extras.getBoolean("freshForm");
        }
        // A fresh form starts a new report; otherwise the saved report, when there is one, is shown.
        SipAccidentToolData savedReport = mFreshForm ? null : AppUtil.getAccidentObject();
        if (mFreshForm || savedReport != null)
            SipAccidentToolData.setInstance(savedReport);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // One null slot per tab title, so SectionsPagerAdapter can call set(position, ...) without
        // an index error.
        mFragArr = new ArrayList<>();
        for(int i=0;i< tabs.length; i++)
            mFragArr.add(null);


        findViewById(drive.pi.videochat.R.id.appTitleBar).setVisibility(View.GONE);

        // Create the adapter that will return a fragment for each tab.
        mSectionsPagerAdapter = new AccidentPagerAdapter(getSupportFragmentManager(), this, mFreshForm);

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(drive.pi.videochat.R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);



    }

    public void moveToPage(int pageIndex)
    {
        mViewPager.setCurrentItem(pageIndex);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through the same back handling, so it pops a screen within the tab
                // before asking to exit.
                onBackPressed();
                return true;
            case R.id.action_settings:

                // Sends mail to the emailAddress recipients with the text of the current
                // SipAccidentToolData as the body.
                AppUtil.sendMail(this,getResources().getStringArray(R.array.emailAddress),"Please Contact me",SipAccidentToolData.getInstance().toString());

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a permission still missing is asked for again, unless one was
        // denied: closing the request resumes the activity as well.
        if (!mPermissionDenied)
            checkPermessions();
        AppUtil.writeLog(" \n Application Resumed \n");

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The report is saved each time the user leaves the tool.
        AppUtil.saveAccidentObject(SipAccidentToolData.getInstance());
    }

    /**
     * Only the first missing permission in this fixed order is requested. The rest follow on later
     * rounds, either from a grant in onRequestPermissionsResult or from the next resume.
     */
    private void checkPermessions() {


        if (!AppUtil.isPermissionAvailable(this, Constants.READ_PHONE_STATE))
            AppUtil.requestReadPhonePermession(this);
        else if (!AppUtil.isPermissionAvailable(this, Constants.ACCESS_NETWORK_STATE))
            AppUtil.requestAccessNwStatePermession(this);
        else if (!AppUtil.isPermissionAvailable(this, Constants.READ_EXTERNAL_ACTION))
            AppUtil.requestReadExtStoragePermession(this);
        else if (!AppUtil.isPermissionAvailable(this, Constants.WRITE_EXTERNAL_ACTION))
            AppUtil.requestWriteExtStoragePermession(this);
        else if (!AppUtil.isPermissionAvailable(this, Constants.ACCESS_COARSE_LOCATION))
            AppUtil.requestCoarsePermession(this);
        else if (!AppUtil.isPermissionAvailable(this, Constants.ACCESS_FINE_LOCATION))
            AppUtil.requestFinePermession(this);
        else if (!AppUtil.isPermissionAvailable(this, Constants.CAMERA_ACTION))
            AppUtil.requestCameraPermession(this);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 20 is handled here. A grant moves the chain on to the next permission, and
        // a denial stops it while this screen lives. Any other code goes to EasyPermissions, which
        // reports through the two callbacks below.
        if(requestCode == 20)
        {

            // An empty result array, as when the request is cancelled, counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermessions();
                System.out.println("Request for Permession Again!");


            } else
                mPermissionDenied = true;
        }else
        {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    public void addFragment(FragmentManager fragmentManager, BaseFragment someFragment,int enterAnim,int exitAnim) {
        ((AccidentHostFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem())).replaceFragment(someFragment,true);
    }

    @Override
    public void onBackPressed() {
        // When handleBackPressed returns false, an exit confirmation is shown. The activity is not
        // finished here.
        if(!AccidentBackStackFragment.handleBackPressed(getSupportFragmentManager()))
        {
            AppUtil.showDialog(this,null,"Do you want to exit the Report?");
        }
    }

    /**
     * Each getItem call builds a new fragment and records it in mFragArr at the same index.
     * Positions outside 0 to 3 return null.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch(position) {

                case 0 :
                    mFragArr.set(position,SipCameraFragment.newInstance(mFreshForm));
                    return mFragArr.get(position);

                case 1 :
                    mFragArr.set(position,LocationFrag.newInstance(mFreshForm));
                    return mFragArr.get(position);

                case 2:
                    mFragArr.set(position, PeopleFrag.newInstance());
                    return mFragArr.get(position);
                case 3:
                    mFragArr.set(position,SlipMyInfoFrag.newInstance());
                    return mFragArr.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }
    }

    /**
     * The cast holds because every page from AccidentPagerAdapter is an AccidentHostFragment. The
     * pushed screen goes on that tab's back stack.
     */
    public void addFragment(BaseFragment someFragment) {
        ((AccidentHostFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem())).replaceFragment(someFragment,true);
    }
}
