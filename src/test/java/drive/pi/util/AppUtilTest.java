/*
 * Unit tests of AppUtil's static helpers, run under Robolectric so external storage and Android
 * classes are available. They cover parsing and formatting dates and times, writing CSV rows under
 * external storage, a JSON round trip of the accident report and the pain journal, and the
 * comparator that orders Drive API file entries.
 */
package drive.pi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import com.google.api.services.drive.model.File;

import drive.pi.model.PainJournal;
import drive.pi.model.SipAccidentToolData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    /**
     * External storage root as a path string, used to build the CSV folder and journal paths.
     */
    private final String storage = Environment.getExternalStorageDirectory().toString();

    @Test
    public void datesParseAndFormat() {
        // "4:05 PM" parses to HOUR_OF_DAY 16, and getHourText formats it back as the 24-hour "16".
        // An unparseable time, or an unparseable date passed to getDateTime, gives null rather
        // than an exception.
        Date date = AppUtil.getDate("03/01/2027", "4:05 PM");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        assertEquals(16, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals("03/01/2027", AppUtil.getDateOnlyText(date));
        assertEquals("4:05 PM", AppUtil.getTimeText(date));
        assertEquals("16", AppUtil.getHourText(date));
        assertNull(AppUtil.getDate("03/01/2027", "teatime"));
        assertNull(AppUtil.getDateTime("soon", "4:05 PM"));
    }

    @Test
    public void csvRowsAreAppendedOrOverwrittenAndEmptyListsRemoveTheFile() throws Exception {
        // The folder path ends in a slash. Each writeToCSV call with four strings writes one row
        // of four quoted, comma-separated fields.
        String folder = storage + "/PI/Expense/";
        java.io.File csv = new java.io.File(folder, "expenses.csv");
        // With the last argument false, rows are appended, so two calls leave two lines. The next
        // call passes true and replaces them with one line.
        AppUtil.writeToCSV("a", "b", "c", "d", folder, csv.getPath(), false);
        AppUtil.writeToCSV("e", "f", "g", "h", folder, csv.getPath(), false);
        assertEquals(Arrays.asList("\"a\",\"b\",\"c\",\"d\"", "\"e\",\"f\",\"g\",\"h\""), Files.readAllLines(csv.toPath()));
        AppUtil.writeToCSV("i", "j", "k", "l", folder, csv.getPath(), true);
        assertEquals(Arrays.asList("\"i\",\"j\",\"k\",\"l\""), Files.readAllLines(csv.toPath()));
        // An empty list deletes the file instead of leaving an empty one.
        AppUtil.writeToCSV(new ArrayList<String[]>(), folder, csv.getPath());
        assertFalse(csv.exists());
        // The overload with only a list writes under JOURNALFILENAME in storage.
        // java.io.File.length is 0 both for an empty file and for one that does not exist, so
        // either outcome passes.
        AppUtil.writeToCSV((ArrayList<String[]>) null);
        assertEquals(0, new java.io.File(storage, Constants.JOURNALFILENAME).length());
    }

    @Test
    public void reportAndJournalRoundTripThroughJson() {
        // Before anything is saved, loading the report gives null.
        assertNull(AppUtil.getAccidentObject());
        // Clearing the singleton makes getInstance build a new report, which already has a witness
        // at index 0 to fill in.
        SipAccidentToolData.setInstance(null);
        SipAccidentToolData report = SipAccidentToolData.getInstance();
        report.mWitnessInfoList.get(0).name = "Ann Lee";
        report.mLocationInfo.mPlace = "Main St";
        report.mImagesCaptured.add("/photos/IMG1.jpg");
        AppUtil.saveAccidentObject(report);
        SipAccidentToolData loaded = AppUtil.getAccidentObject();
        assertEquals("Ann Lee", loaded.mWitnessInfoList.get(0).name);
        assertEquals("Main St", loaded.mLocationInfo.mPlace);
        // Comparing toString output checks that the whole report, including the image path list,
        // comes back unchanged.
        assertEquals(report.toString(), loaded.toString());

        PainJournal journal = new PainJournal();
        journal.mEntries.add(new PainJournal.Entry(AppUtil.getPainDate(), "Sore neck"));
        AppUtil.savePainJournalObject(journal);
        assertEquals("Sore neck", AppUtil.getPainJournalObject().mEntries.get(0).mText);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void driveFilesSortFoldersFirstThenByType() {
        // File here is the Drive API model, not java.io.File. The input order is PNG, PDF, folder,
        // and comp must reverse it: the folder first, then PDF, then PNG.
        List<File> files = new ArrayList<>(Arrays.asList(new File().setMimeType(Constants.MIMETYPE_PNGIMAGE),
                new File().setMimeType(Constants.MIMETYPE_PDF), new File().setMimeType(Constants.MIMETYPE_FOLDER)));
        files.sort(AppUtil.comp);
        assertEquals(Constants.MIMETYPE_FOLDER, files.get(0).getMimeType());
        assertEquals(Constants.MIMETYPE_PDF, files.get(1).getMimeType());
        assertEquals(Constants.MIMETYPE_PNGIMAGE, files.get(2).getMimeType());
    }
}
