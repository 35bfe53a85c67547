/*
 * Runs the launcher screen and its sign-in state. onCreate builds a three-page adapter, attaches
 * it to the ViewPager and the tab strip, then asks AppUtil to request the accounts permission.
 * Being signed in just means an account name is stored under Constants.PREF_ACCOUNT_NAME in the
 * DivorceSharedPref preferences. signIn opens the system account chooser, onActivityResult stores
 * the picked name and notifies mIChooseAccountHandler, and signOut removes the key. isSignedIn
 * only checks whether that key exists.
 */
package drive.pi;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import drive.pi.contactus.OfficesFragment;
import drive.pi.home.DivorceInfoMainFragment;
import drive.pi.infrastructure.IChooseAccountHandler;
import drive.pi.mydata.MyDataFragment;
import drive.pi.sampledrive.R;
import drive.pi.util.AppUtil;
import drive.pi.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: divorce information, My Data and offices, each tab an AccidentHostFragment.
 * It also keeps the signed-in account that My Data shows.
 */
public class HomeActivity extends BaseActivity {

    public static Context mContext;
    /**
     * Assigned from outside this class; when it is null, a picked account is still stored but
     * nobody is told.
     */
    public IChooseAccountHandler mIChooseAccountHandler;
    private SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mContext = this;
        // This is the same preferences file MyTasksListFragment uses, so the account name and the
        // tasks share one store.
        mSharedPreferences = getSharedPreferences("DivorceSharedPref", MODE_PRIVATE);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(mViewPager);

        AppUtil.requestGetAccountsPermession(this);
    }

    public boolean isSignedIn() {
        return mSharedPreferences.getString(Constants.PREF_ACCOUNT_NAME, null) != null;
    }

    public void signIn() {
        // Only accounts of type "com.google" are offered; the chooser's other options are left at
        // their defaults by passing null.
        Intent chooser = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
        startActivityForResult(chooser, Constants.REQUEST_ACCOUNT_PICKER);
    }

    public void signOut() {
        // commit writes synchronously, so isSignedIn returns false immediately afterwards.
        mSharedPreferences.edit().remove(Constants.PREF_ACCOUNT_NAME).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, a different request code or a missing intent leaves the stored
        // account unchanged.
        if (requestCode == Constants.REQUEST_ACCOUNT_PICKER && resultCode == RESULT_OK && data != null) {
            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (accountName != null) {
                mSharedPreferences.edit().putString(Constants.PREF_ACCOUNT_NAME, accountName).commit();
                if (mIChooseAccountHandler != null)
                    mIChooseAccountHandler.onAccountChooseSuccess();
            }
        }
    }

    /**
     * Page order follows homeTabsArr. The fragments are built once, and getItem returns the same
     * ones each time.
     */
    class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> tabs = new ArrayList<>();
        /**
         * getCount returns this array's length, and getItem indexes tabs by the same position, so
         * the array needs as many titles as there are tabs.
         */
        private final String[] tabTitles = getResources().getStringArray(R.array.homeTabsArr);

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            // Each page is an AccidentHostFragment built around its first screen; the string
            // arrays come from resources.
            tabs.add(AccidentHostFragment.newInstance(DivorceInfoMainFragment.newInstance(
                    getResources().getStringArray(R.array.divorceInfoArr), null, -1, true)));
            tabs.add(AccidentHostFragment.newInstance(MyDataFragment.newInstance(
                    getResources().getStringArray(R.array.myDataArr), true)));
            tabs.add(AccidentHostFragment.newInstance(OfficesFragment.newInstance()));
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance instead of creating a new one, so a page the adapter
            // instantiates again gets the same fragment object.
            return tabs.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
