/*
 * Robolectric tests of HomeActivity, which has three tabs. Each tab is a host fragment that shows
 * a child screen. The tests check tab labels and contents, and that clicking rows opens sub-lists,
 * web pages or an external viewer intent. They also check that back with nothing opened asks to
 * exit. Sign-in goes through the account chooser's result, and sign-out is checked to clear the
 * stored account name. Every test gets a fresh activity from start, which runs before each one.
 */
package drive.pi;

import static drive.pi.TestSupport.click;
import static drive.pi.TestSupport.clickRow;
import static drive.pi.TestSupport.idle;
import static drive.pi.TestSupport.nextStarted;
import static drive.pi.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import drive.pi.contactus.OfficesFragment;
import drive.pi.home.DivorceInfoMainFragment;
import drive.pi.mydata.MyDataFragment;
import drive.pi.sampledrive.R;
import drive.pi.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Assigned anew by start before every test.
     */
    private HomeActivity activity;

    @Before
    public void start() {
        // The idle after setup lets posted fragment transactions run, so each tab host already
        // shows its first screen.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
    }

    /**
     * Selects the page and idles so the pager attaches it, then returns the host from the
     * adapter's getItem. shown() reads the screen inside that host.
     */
    private Fragment tab(int position) {
        activity.mViewPager.setCurrentItem(position);
        idle();
        return activity.mSectionsPagerAdapter.getItem(position);
    }

    @Test
    public void showsThreeTabsAndAsksForAccounts() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Labels and order are fixed: position 0 is divorce info, 1 is my data, 2 is offices. The
        // checks below rely on these positions.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Divorce Info", tabs.getTabAt(0).getText().toString());
        assertEquals("My Data", tabs.getTabAt(1).getText().toString());
        assertEquals("Offices", tabs.getTabAt(2).getText().toString());
        assertTrue(shown(tab(0)) instanceof DivorceInfoMainFragment);
        assertTrue(shown(tab(1)) instanceof MyDataFragment);
        assertTrue(shown(tab(2)) instanceof OfficesFragment);
        // The activity asks for GET_ACCOUNTS at startup; only the first permission of the last
        // request is checked.
        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void divorceInfoOpensSubListsPagesAndPdfs() {
        Fragment host = tab(0);
        // Row 0 of the main divorce list shows a further DivorceInfoMainFragment, a sub-list whose
        // rows open the URLs in divorceProcessUrlArr.
        clickRow(shown(host).getView(), 0);
        Fragment subList = shown(host);
        assertTrue(subList instanceof DivorceInfoMainFragment);
        String[] urls = activity.getResources().getStringArray(R.array.divorceProcessUrlArr);

        clickRow(subList.getView(), 0);
        assertEquals(urls[0], ((WebFragment) shown(host)).getUrl());

        // Back removes the web page and restores the same sub-list instance, as the == check
        // shows.
        activity.onBackPressed();
        idle();
        assertTrue(shown(host) == subList);
        // Row 2's URL ends in .pdf. It goes out as an ACTION_VIEW intent instead of a WebFragment,
        // so the host keeps showing the sub-list.
        clickRow(subList.getView(), 2);
        Intent viewer = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(urls[2], viewer.getDataString());
        assertTrue(urls[2].endsWith(".pdf"));
        assertTrue(shown(host) == subList);
    }

    @Test
    public void officeRowOpensItsMap() {
        Fragment host = tab(2);
        // Row 1 of the offices list shows a web page whose URL contains that office's street.
        clickRow(shown(host).getView(), 1);
        assertTrue(((WebFragment) shown(host)).getUrl().contains("200+Center+Ave"));
    }

    @Test
    public void backWithNothingPushedAsksToExit() {
        // No host has anything opened, so back shows the exit dialog instead. Pressing its
        // positive button finishes the activity.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit the Report?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInThroughTheChooserAndSignOut() {
        // The permission is granted first, so the click reaches the chooser instead of the refusal
        // toast. The button reference is kept so its label can be read after each click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        Fragment myData = shown(tab(1));
        Button signIn = myData.getView().findViewById(R.id.signinBtn);
        assertEquals("Sign In", signIn.getText().toString());

        click(myData.getView(), R.id.signinBtn);
        // The chooser is started for a result. receiveResult delivers RESULT_OK with
        // KEY_ACCOUNT_NAME, as an account picker would.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "client@example.com"));
        idle();
        assertTrue(activity.isSignedIn());
        assertEquals("Sign Out", signIn.getText().toString());

        // A second click on the same button signs out. The stored account name is removed, so
        // getString falls back to the null default.
        click(myData.getView(), R.id.signinBtn);
        assertFalse(activity.isSignedIn());
        assertEquals("Sign In", signIn.getText().toString());
        assertNull(activity.getSharedPreferences("DivorceSharedPref", 0).getString(Constants.PREF_ACCOUNT_NAME, null));
    }

    @Test
    public void signInWithoutAccountsPermissionIsRefused() {
        // Without the GET_ACCOUNTS grant, the click shows PERMESSION_ERROR_MSG and the user stays
        // signed out.
        Fragment myData = shown(tab(1));
        click(myData.getView(), R.id.signinBtn);
        assertEquals(Constants.PERMESSION_ERROR_MSG, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isSignedIn());
    }
}
