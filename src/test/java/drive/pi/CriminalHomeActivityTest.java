/*
 * Robolectric tests drive CriminalHomeActivity through its tab pager. Each tab holds a host
 * fragment, and the host's child fragment, read with shown, is the visible screen. Clicking a list
 * row either starts an intent (dial, mail) or puts a WebFragment in the host, which a back press
 * removes again. Other checks confirm that startup starts BackgroundService unless a stored
 * preference is false. Each helper idles the main looper after acting, so posted fragment
 * transactions have run before any assertion reads views.
 */
package drive.pi;

import static drive.pi.TestSupport.clickRow;
import static drive.pi.TestSupport.idle;
import static drive.pi.TestSupport.nextStarted;
import static drive.pi.TestSupport.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import drive.pi.contactus.CriminalContactUsFragment;
import drive.pi.home.CriminalHomeFragment;
import drive.pi.sampledrive.R;
import drive.pi.service.BackgroundService;
import drive.pi.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CriminalHomeActivityTest {

    /**
     * setup takes the activity through create, start and resume. The idle afterwards runs work
     * posted to the main looper, such as fragment commits, so tab contents exist when the caller
     * looks.
     */
    private CriminalHomeActivity start() {
        CriminalHomeActivity activity = Robolectric.buildActivity(CriminalHomeActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Selects the page and idles before reading it, so the pager has attached that page. The
     * fragment is then fetched through instantiateItem with the pager as container.
     */
    private static Fragment tab(CriminalHomeActivity activity, int position) {
        activity.mViewPager.setCurrentItem(position);
        idle();
        return (Fragment) activity.mSectionsPagerAdapter.instantiateItem(activity.mViewPager, position);
    }

    @Test
    public void homeDialsOpensPagesAndStartsImpactDetection() {
        CriminalHomeActivity activity = start();
        // getNextStartedService returns the first service intent recorded by the application
        // shadow, or null if none was started.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());

        Fragment host = tab(activity, 0);
        assertTrue(shown(host) instanceof CriminalHomeFragment);
        // Row 0 of the home list must produce an ACTION_DIAL intent carrying a tel: URI.
        clickRow(shown(host).getView(), 0);
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100200", dial.getDataString());

        // The reference is kept so the later identity check (==) can prove that back restores this
        // same instance and not a new one.
        Fragment home = shown(host);
        // Row 4 shows the URL at index 4 of criminalHomeUrlArr, and the app title bar is hidden
        // while the page is shown.
        clickRow(home.getView(), 4);
        assertEquals(View.GONE, activity.findViewById(R.id.appTitleBar).getVisibility());
        assertEquals(activity.getResources().getStringArray(R.array.criminalHomeUrlArr)[4], ((WebFragment) shown(host)).getUrl());
        // Back removes the web page, so the home list and the visible title bar return.
        activity.onBackPressed();
        idle();
        assertTrue(shown(host) == home);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appTitleBar).getVisibility());
    }

    @Test
    public void openedAgainOrRecreatedTheHomeListStillOpensPages() {
        // The first activity stays alive while a second one is built from its own controller, so
        // the home list is opened twice in the same process.
        start();
        ActivityController<CriminalHomeActivity> controller = Robolectric.buildActivity(CriminalHomeActivity.class).setup();
        idle();
        // The system recreates the screens, as when the device is turned.
        controller.recreate();
        idle();
        CriminalHomeActivity activity = controller.get();
        // The activity must be taken from controller.get() after recreate, because the instance
        // from before recreate is no longer the one on screen.
        Fragment host = tab(activity, 0);
        clickRow(shown(host).getView(), 4);
        assertTrue(shown(host) instanceof WebFragment);
    }

    @Test
    public void impactDetectionStaysOffWhenSwitchedOff() {
        // commit writes synchronously, so the false value is already stored when the activity
        // reads it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("PI_LAWIMPACT_IMPACTDETECTION", Context.MODE_PRIVATE)
                .edit().putBoolean(Constants.STARTIMPACTDETECTIONSERVICE, false).commit();
        start();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void contactUsRowsDialMailAndOpenReviews() {
        CriminalHomeActivity activity = start();
        Fragment host = tab(activity, 1);
        Fragment contactUs = shown(host);
        assertTrue(contactUs instanceof CriminalContactUsFragment);

        // Row 0 dials the same number as the home list. Row 1 sends ACTION_SEND_MULTIPLE whose
        // EXTRA_EMAIL equals the emailAddress array. nextStarted unwraps a chooser if one wraps
        // the intent.
        clickRow(contactUs.getView(), 0);
        assertEquals("tel:5550100200", nextStarted(activity).getDataString());
        clickRow(contactUs.getView(), 1);
        Intent mail = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(activity.getResources().getStringArray(R.array.emailAddress), mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Rows 2 to 4 map to urls[row - 2]; for example, row 3 expects urls[1]. Back removes each
        // page before the next click, so at the end the contact-us fragment itself must be shown
        // again.
        String[] urls = {Constants.GOOGLE_MAPS_URL, Constants.AVVO_URL, Constants.YELP_URL};
        for (int row = 2; row <= 4; row++) {
            clickRow(contactUs.getView(), row);
            assertEquals(urls[row - 2], ((WebFragment) shown(host)).getUrl());
            activity.onBackPressed();
            idle();
        }
        assertTrue(shown(host) == contactUs);
    }
}
