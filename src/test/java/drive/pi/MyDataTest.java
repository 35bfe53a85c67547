/*
 * Tests the My Data screens inside HomeActivity's second tab: the pain journal, tasks, expenses
 * and the email button. Entries end up in files under external storage, and the tests read them
 * back as UTF-8 text. Before each test, setup clears the PainJournal singleton and FileProvider's
 * cached roots, so nothing from an earlier test remains. It then opens tab 1 and keeps its host
 * fragment. rows() lists the text of every item in a screen's homeList, which each of these
 * screens uses.
 */
package drive.pi;

import static drive.pi.TestSupport.click;
import static drive.pi.TestSupport.clickRow;
import static drive.pi.TestSupport.forgetFileProviderRoots;
import static drive.pi.TestSupport.idle;
import static drive.pi.TestSupport.nextStarted;
import static drive.pi.TestSupport.shown;
import static drive.pi.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import drive.pi.model.PainJournal;
import drive.pi.mydata.MyDataFragment;
import drive.pi.mydata.myPainJournal.MyPainJournalListFrag;
import drive.pi.mydata.myexpense.MyExpenseMain;
import drive.pi.mydata.mytasks.MyTasksListFragment;
import drive.pi.sampledrive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** My Data as HomeActivity shows it in its second tab. */
@RunWith(RobolectricTestRunner.class)
public class MyDataTest {

    /**
     * Fresh for each test, set in start together with host.
     */
    private HomeActivity activity;
    private Fragment host;
    /**
     * JUnit builds a new instance for each test method, so this is read again per test and matches
     * that test's storage root.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void start() throws ReflectiveOperationException {
        // Without this reset, a singleton journal left by an earlier test could add rows, and the
        // count check of 0 would fail.
        PainJournal.setInstance(null);
        // FileProvider caches the storage root it first saw. Each test has its own root, so
        // without clearing the cache the emailed file URIs could resolve against an old root.
        forgetFileProviderRoots();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Selects the My Data tab and idles so it is attached, then takes its host from
        // getItem(1).
        activity.mViewPager.setCurrentItem(1);
        idle();
        host = activity.mSectionsPagerAdapter.getItem(1);
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Reads the whole file as UTF-8 so contains() checks can look for the stored text and quotes.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /**
     * Reads item text through the adapter, not the child views, so rows that are not laid out
     * still count.
     */
    private static ArrayList<String> rows(Fragment screen) {
        ListView list = screen.getView().findViewById(R.id.homeList);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(list.getAdapter().getItem(i).toString());
        return rows;
    }

    @Test
    public void painJournalAddsSavesAndWritesCsv() throws Exception {
        // Both calendar permissions are granted first; without them the journal does not open, as
        // the next test shows.
        grant(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        clickRow(shown(host).getView(), 0);
        Fragment journal = shown(host);
        assertTrue(journal instanceof MyPainJournalListFrag);

        // Adding with no text shows a toast and adds no row.
        click(journal.getView(), R.id.addBtn);
        assertEquals("Please write an entry before adding it.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(journal).size());

        // The row ends with the typed text; whatever comes before it is not checked. The entry is
        // saved to PainJournalObj.txt and as a quoted field in PainJournal.csv.
        type(journal.getView(), R.id.journalET, "Back pain after the drive");
        click(journal.getView(), R.id.addBtn);
        assertEquals(1, rows(journal).size());
        assertTrue(rows(journal).get(0).endsWith("Back pain after the drive"));
        assertTrue(read(new File(storage, "PainJournalObj.txt")).contains("Back pain after the drive"));
        assertTrue(read(new File(storage, "PainJournal.csv")).contains("\"Back pain after the drive\""));
    }

    @Test
    public void painJournalWithoutCalendarPermissionAsksAndStays() {
        // Without the grant, the click asks for READ_CALENDAR, and the host keeps showing
        // MyDataFragment.
        clickRow(shown(host).getView(), 0);
        assertTrue(shown(host) instanceof MyDataFragment);
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void tasksAreCheckedSortedAndKept() {
        grant(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        clickRow(shown(host).getView(), 1);
        Fragment tasks = shown(host);
        assertTrue(tasks instanceof MyTasksListFragment);

        // The date field holds text that does not parse, so the toast names the expected formats
        // and no row is added.
        type(tasks.getView(), R.id.taskTitleET, "Doctor visit");
        type(tasks.getView(), R.id.taskDateET, "next week");
        type(tasks.getView(), R.id.taskTimeET, "9:30 AM");
        click(tasks.getView(), R.id.addBtn);
        assertEquals("Please enter the date as MM/dd/yyyy and the time as h:mm AM.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(tasks).size());

        // The first task gets the later date. The second task is added afterwards with an earlier
        // date, yet it is listed first, so rows are ordered by date and time, not by insertion.
        // Each row is title, a newline, then date and time.
        type(tasks.getView(), R.id.taskDateET, "03/02/2027");
        click(tasks.getView(), R.id.addBtn);
        type(tasks.getView(), R.id.taskTitleET, "Call the lawyer");
        type(tasks.getView(), R.id.taskDateET, "03/01/2027");
        type(tasks.getView(), R.id.taskTimeET, "4:00 PM");
        click(tasks.getView(), R.id.addBtn);
        assertEquals("Call the lawyer\n03/01/2027 4:00 PM", rows(tasks).get(0));
        assertEquals("Doctor visit\n03/02/2027 9:30 AM", rows(tasks).get(1));

        // Leaving the tasks screen with back and opening it again still lists two rows, so the
        // tasks outlive the screen.
        activity.onBackPressed();
        idle();
        clickRow(shown(host).getView(), 1);
        assertEquals(2, rows(shown(host)).size());
    }

    @Test
    public void expensesAreAppendedToTheCsvAndListed() throws Exception {
        // The CAMERA grant is given before the expenses screen opens.
        grant(Manifest.permission.CAMERA);
        clickRow(shown(host).getView(), 2);
        Fragment expenses = shown(host);
        assertTrue(expenses instanceof MyExpenseMain);

        // A description without an amount is rejected with a toast.
        type(expenses.getView(), R.id.expenseDescriptionET, "Taxi to the clinic");
        click(expenses.getView(), R.id.addBtn);
        assertEquals("Please enter the amount.", ShadowToast.getTextOfLatestToast());

        // Amounts are stored as typed ("23.50" stays "23.50", "12" stays "12") and quoted in
        // PI/Expense/expenses.csv. Each list row ends with the description, two spaces and the
        // amount, and the first added expense is row 0.
        type(expenses.getView(), R.id.expenseAmountET, "23.50");
        click(expenses.getView(), R.id.addBtn);
        type(expenses.getView(), R.id.expenseDescriptionET, "Pharmacy");
        type(expenses.getView(), R.id.expenseAmountET, "12");
        click(expenses.getView(), R.id.addBtn);
        String csv = read(new File(storage, "PI/Expense/expenses.csv"));
        assertTrue(csv.contains("\"Taxi to the clinic\",\"23.50\""));
        assertTrue(csv.contains("\"Pharmacy\",\"12\""));
        assertEquals(2, rows(expenses).size());
        assertTrue(rows(expenses).get(0).endsWith("Taxi to the clinic  23.50"));
    }

    @Test
    public void emailAttachesExpensesAndJournal() throws Exception {
        // Both files are created beforehand with one byte each, so the email button has two files
        // to attach.
        File expenses = new File(storage, "PI/Expense/expenses.csv");
        expenses.getParentFile().mkdirs();
        Files.write(expenses.toPath(), "x".getBytes());
        Files.write(new File(storage, "PainJournal.csv").toPath(), "y".getBytes());

        click(shown(host).getView(), R.id.emailBtn);
        Intent mail = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("My Documents", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Two content URIs from FileProvider, in this order: expenses first, then the journal.
        // Their paths end with the storage-relative file paths.
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        assertEquals("content", files.get(0).getScheme());
        assertTrue(files.get(0).getPath().endsWith("/PI/Expense/expenses.csv"));
        assertTrue(files.get(1).getPath().endsWith("/PainJournal.csv"));
    }
}
