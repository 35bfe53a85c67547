/*
 * Drives AccidentToolActivity under Robolectric through its four pager tabs. The tests check the
 * camera menu, the prefilled location, the witness list, the two mail intents, saving and
 * restoring the report, and the order of permission requests. Each test starts the activity with a
 * freshForm extra, switches tabs through tab and reads screens through the TestSupport helpers.
 * The @Before step nulls the SipAccidentToolData singleton so that no report leaks from one test
 * into the next.
 */
package drive.pi;

import static drive.pi.TestSupport.click;
import static drive.pi.TestSupport.clickRow;
import static drive.pi.TestSupport.forgetFileProviderRoots;
import static drive.pi.TestSupport.idle;
import static drive.pi.TestSupport.nextStarted;
import static drive.pi.TestSupport.shown;
import static drive.pi.TestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import drive.pi.accidenttool.ListFragment;
import drive.pi.accidenttool.LocationFrag;
import drive.pi.accidenttool.PeopleFrag;
import drive.pi.accidenttool.SipCameraFragment;
import drive.pi.accidenttool.SlipMyInfoFrag;
import drive.pi.model.SipAccidentToolData;
import drive.pi.sampledrive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AccidentToolActivityTest {

    /**
     * The order in which the activity is expected to ask for permissions, one per request, with
     * CAMERA last.
     */
    private static final String[] CHAIN = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};

    private ActivityController<AccidentToolActivity> controller;
    private AccidentToolActivity activity;

    @Before
    public void freshReport() throws ReflectiveOperationException {
        SipAccidentToolData.setInstance(null);
        forgetFileProviderRoots();
    }

    /**
     * Each call builds a new activity from an intent carrying freshForm, runs it to resumed
     * through setup, and replaces controller and activity, so later helpers act on the newest one.
     */
    private void start(boolean freshForm) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccidentToolActivity.class).putExtra("freshForm", freshForm);
        controller = Robolectric.buildActivity(AccidentToolActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    /**
     * Jumps without animation and asks the adapter for the fragment at that position. Tests pass
     * it to shown because navigation inside a tab changes the visible screen while this fragment
     * stays the same.
     */
    private Fragment tab(int position) {
        ViewPager pager = activity.findViewById(R.id.container);
        pager.setCurrentItem(position, false);
        idle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static String text(Fragment host, int id) {
        return ((TextView) shown(host).getView().findViewById(id)).getText().toString();
    }

    /**
     * Builds a view for every adapter row, not only those on screen, and reads each row's
     * R.id.textView, so the result lists all entries in order.
     */
    private static String[] rows(Fragment screen) {
        ListView list = screen.getView().findViewById(R.id.homeList);
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textView)).getText().toString();
        return rows;
    }

    @Test
    public void fourTabsEachWithItsFormAndNextButtons() {
        start(true);
        // The tab order is camera, location, people, then my info; each step's button below moves
        // the pager exactly one page forward.
        assertTrue(shown(tab(0)) instanceof SipCameraFragment);
        assertTrue(shown(tab(1)) instanceof LocationFrag);
        assertTrue(shown(tab(2)) instanceof PeopleFrag);
        assertTrue(shown(tab(3)) instanceof SlipMyInfoFrag);
        ViewPager pager = activity.findViewById(R.id.container);
        click(shown(tab(0)).getView(), R.id.goToStep2Btn);
        assertEquals(1, pager.getCurrentItem());
        click(shown(tab(1)).getView(), R.id.goToStep3Btn);
        assertEquals(2, pager.getCurrentItem());
        click(shown(tab(2)).getView(), R.id.goToStep4Btn);
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void cameraMenuFollowsTheFormAndListsSavedPhotos() throws Exception {
        // The photo exists before the activity starts, so the saved-photos list has an entry to
        // show.
        File photos = new File(Environment.getExternalStorageDirectory(), "PI/AccidentPhotos");
        photos.mkdirs();
        new File(photos, "IMG1.jpg").createNewFile();
        start(false);
        // Without freshForm the camera tab shows the cameraArr1 menu; the fresh form started next
        // shows cameraArr instead.
        assertArrayEquals(activity.getResources().getStringArray(R.array.cameraArr1), rows(shown(tab(0))));
        start(true);
        // The system recreates the screens, as when the device is turned.
        controller.recreate();
        activity = controller.get();
        Fragment host = tab(0);
        // Recreation keeps the starting intent, so the fresh-form menu is still the one shown.
        assertArrayEquals(activity.getResources().getStringArray(R.array.cameraArr), rows(shown(host)));

        // Row 1 replaces the menu inside the tab with a ListFragment of saved photos.
        clickRow(shown(host).getView(), 1);
        assertTrue(shown(host) instanceof ListFragment);
        tab(3);
        // Back on the first tab after leaving it, the list is still shown, with its files.
        host = tab(0);
        Fragment list = shown(host);
        assertTrue(list instanceof ListFragment);
        assertArrayEquals(new String[]{"IMG1.jpg"}, rows(list));
        // Opening a listed photo must hand the viewer a content URI whose path ends in the file's
        // folder and name.
        clickRow(list.getView(), 0);
        Intent viewer = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertEquals("content", viewer.getData().getScheme());
        assertTrue(viewer.getData().getPath().endsWith("/PI/AccidentPhotos/IMG1.jpg"));

        // Back first returns from the list to the menu inside the tab, rather than leaving the
        // activity.
        activity.onBackPressed();
        idle();
        Fragment menu = shown(host);
        assertTrue(menu instanceof SipCameraFragment);
        // Row 2 starts video capture for a result, again writing to a content URI.
        clickRow(menu.getView(), 2);
        Intent video = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.getAction());
        assertEquals("content", video.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getScheme());
        // Row 3 opens a list that has no rows in this setup.
        clickRow(menu.getView(), 3);
        assertEquals(0, rows(shown(host)).length);
        // The first Back closes that list; the second, from the menu, asks for confirmation
        // instead of leaving.
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        assertEquals("Do you want to exit the Report?",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void formsFillTheReportThatIsMailed() throws Exception {
        // Location permission and a last known GPS fix are set before start, so the location tab
        // can prefill from them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.5);
        fix.setLongitude(-74.25);
        fix.setTime(1000);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        start(true);

        clickRow(shown(tab(0)).getView(), 0);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getScheme());
        // Creating a file at the path the report recorded for the capture gives the mail the
        // single attachment checked at the end.
        new File(SipAccidentToolData.getInstance().mImagesCaptured.get(0)).createNewFile();

        Fragment location = shown(tab(1));
        // The prefill is latitude and longitude joined by a comma and a space. Typing replaces it,
        // yet the mail body still carries the fix's latitude.
        assertEquals("40.5, -74.25", ((EditText) location.getView().findViewById(R.id.placeET)).getText().toString());
        type(location.getView(), R.id.placeET, "Main St parking lot");

        Fragment people = shown(tab(2));
        type(people.getView(), R.id.witnessNameET, "Ann Lee");
        type(people.getView(), R.id.witnessPhoneET, "5550111");
        // Adding stores the typed witness and empties the fields for the next one.
        click(people.getView(), R.id.addWitnessBtn);
        assertEquals("", ((EditText) people.getView().findViewById(R.id.witnessNameET)).getText().toString());
        type(people.getView(), R.id.witnessNameET, "Bo Chan");

        Fragment myInfo = shown(tab(3));
        type(myInfo.getView(), R.id.firstNameET, "Sam");
        type(myInfo.getView(), R.id.phoneET, "5550122");
        type(myInfo.getView(), R.id.descriptionET, "Slipped on ice");

        // Typing alone updates the shared report object; there is no save step.
        SipAccidentToolData report = SipAccidentToolData.getInstance();
        assertEquals("Main St parking lot", report.mLocationInfo.mPlace);
        // The witness still being typed is part of the report: there are two entries, the second
        // with index 2 and name Bo Chan, though addWitnessBtn was pressed once.
        assertEquals(2, report.mWitnessInfoList.size());
        assertEquals(2, report.mWitnessInfoList.get(1).index);
        assertEquals("Bo Chan", report.mWitnessInfoList.get(1).name);
        assertEquals("Slipped on ice", report.mPersonalInfo.mDescription);

        // The email button and the options item give different mails; only the second is checked
        // in full, as an ACTION_SEND_MULTIPLE to the emailAddress list.
        click(myInfo.getView(), R.id.emailBtn);
        Intent mail = nextStarted(activity);
        assertEquals("Slip and Fall Accident Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        mail = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(activity.getResources().getStringArray(R.array.emailAddress), mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Please Contact me", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // Each expected piece must appear somewhere in the body; passing part as the message names
        // the piece that is missing.
        for (String part : new String[]{"Name: Sam", "Phone: 5550122", "Slipped on ice", "Place: Main St parking lot",
                "Latitude: 40.5", "Witness 1", "Name: Ann Lee", "Phone: 5550111", "Witness 2", "Name: Bo Chan"})
            assertTrue(part, body.contains(part));
        // Attachments travel as content URIs in EXTRA_STREAM.
        ArrayList<Uri> photos = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, photos.size());
        assertEquals("content", photos.get(0).getScheme());
    }

    @Test
    public void leavingSavesTheReportAndOnlyAFreshFormStartsANewOne() {
        start(true);
        type(shown(tab(1)).getView(), R.id.placeET, "Main St parking lot");
        Fragment people = shown(tab(2));
        type(people.getView(), R.id.witnessNameET, "Ann Lee");
        click(people.getView(), R.id.addWitnessBtn);
        type(people.getView(), R.id.witnessNameET, "Bo Chan");
        type(shown(tab(3)).getView(), R.id.firstNameET, "Sam");
        // Full teardown followed by nulling the singleton means the values checked below must come
        // from what was saved on leaving, not from memory.
        controller.pause().stop().destroy();
        SipAccidentToolData.setInstance(null);

        start(false);
        assertEquals("Main St parking lot", text(tab(1), R.id.placeET));
        // With freshForm false, the people tab reopens on the unfinished second witness.
        assertEquals("Witness 2", text(tab(2), R.id.witnessTitleTV));
        assertEquals("Bo Chan", text(tab(2), R.id.witnessNameET));
        assertEquals("Sam", text(tab(3), R.id.firstNameET));

        // A fresh form empties every field and starts the witness count again at 1.
        start(true);
        assertEquals("", text(tab(1), R.id.placeET));
        assertEquals("Witness 1", text(tab(2), R.id.witnessTitleTV));
        assertEquals("", text(tab(2), R.id.witnessNameET));
        assertEquals("", text(tab(3), R.id.firstNameET));
    }

    @Test
    public void permissionsAreAskedOneAtATimeInOrder() {
        start(true);
        // Granting each permission and reporting it with request code 20 must prompt exactly the
        // next entry of CHAIN, alone.
        for (int i = 0; i < CHAIN.length; i++) {
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            assertArrayEquals(new String[]{CHAIN[i]}, asked);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CHAIN[i]);
            activity.onRequestPermissionsResult(20, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // After the last grant no new request is made, so the latest request is still CAMERA.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void aDeniedPermissionIsNotAskedAgainWhenTheRequestCloses() {
        start(true);
        Object asked = shadowOf(activity).getLastRequestedPermission();
        // Denies the first request. Pause and resume must not ask again, which the identity check
        // shows because the latest request is still the same object.
        activity.onRequestPermissionsResult(20, new String[]{CHAIN[0]}, new int[]{PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        assertTrue(asked == shadowOf(activity).getLastRequestedPermission());
    }
}
