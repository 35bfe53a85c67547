/*
 * Static helpers for an Android app. They format and parse dates with SimpleDateFormat, show a
 * yes/no dialog, hide the keyboard, check connectivity, place calls and request runtime
 * permissions. They also build email intents with FileProvider attachments, save and load two
 * model objects as JSON files at the external storage root, and write CSV files with opencsv. The
 * methods keep no state of their own; they share Constants values, and one sendMail overload reads
 * the SipAccidentToolData singleton. Many helpers catch checked exceptions, print the stack trace
 * and return null or do nothing, so callers must check for null results or missing files rather
 * than expect an exception.
 */
package drive.pi.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.google.gson.Gson;
import com.opencsv.CSVWriter;

import drive.pi.model.SipAccidentToolData;
import drive.pi.model.PainJournal;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * All members are static and each SimpleDateFormat is created per call, so no formatter is shared
 * between calls.
 */
public class AppUtil {

    /**
     * Uses the default locale and gives a month abbreviation, a two-digit day, then the 12-hour
     * time padded by hh, e.g. five past three in the afternoon ends in "03:05 PM". A date that
     * makes format throw, such as null, is caught and null is returned.
     */
    public static String getDateText(Date pDate) {
        String nDateString = null;
        try {
            SimpleDateFormat nSimpleDateFormat = new SimpleDateFormat("MMM dd hh:mm a");
            nDateString = nSimpleDateFormat.format(pDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nDateString;
    }

    /**
     * Builds text to append to a file name: a leading underscore, the month abbreviation and day,
     * then the 12-hour time with seconds and no separators, e.g. 3:05:09 PM gives "030509" as the
     * last part.
     */
    public static String getDateTextForFileName(Date pDate) {
        String nDateString = null;
        try {
            SimpleDateFormat nSimpleDateFormat = new SimpleDateFormat("_MMMdd_hhmmss");
            nDateString = nSimpleDateFormat.format(pDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nDateString;
    }


    /**
     * K counts hours from 0 to 11, so 13:05 gives "1:05 PM" and 12:05 gives "0:05 PM". The output
     * has the same form that getDate expects for its time argument.
     */
    public static String getTimeText(Date pDate) {
        String nDateString = null;
        try {
            SimpleDateFormat nSimpleDateFormat = new SimpleDateFormat("K:mm a");
            nDateString = nSimpleDateFormat.format(pDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nDateString;
    }

    /**
     * Uses the 24-hour clock with two digits: 9 in the morning gives "09" and 9 in the evening
     * gives "21".
     */
    public static String getHourText(Date pDate) {
        String nDateString = null;
        try {
            SimpleDateFormat nSimpleDateFormat = new SimpleDateFormat("HH");
            nDateString = nSimpleDateFormat.format(pDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nDateString;
    }

    /**
     * Returns only the zero-padded minutes, e.g. "05" for 3:05.
     */
    public static String getMinuteText(Date pDate) {
        String nDateString = null;
        try {
            SimpleDateFormat nSimpleDateFormat = new SimpleDateFormat("mm");
            nDateString = nSimpleDateFormat.format(pDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nDateString;
    }

    /**
     * Gives month/day/year with slashes, the same form that getDate expects for its date argument.
     */
    public static String getDateOnlyText(Date pDate) {
        String nDateString = null;
        try {
            SimpleDateFormat nSimpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
            nDateString = nSimpleDateFormat.format(pDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nDateString;
    }

    /**
     * Joins the two strings through getDate and wraps the result in a Google API client DateTime
     * that carries the device's default time-zone offset. A parse failure yields null, not an
     * exception.
     */
    public static DateTime getDateTime(String eventStartDate, String startTime) {
        DateTime startDateTime = null;
        Date date = getDate(eventStartDate, startTime);
        if (date != null) {
            TimeZone timeZone = TimeZone.getDefault();
            startDateTime = new DateTime(date, timeZone);
        }
        return startDateTime;
    }

    /**
     * Joins date and time with one space and parses them against "MM/dd/yyyy K:mm a" in the
     * default locale, so the inputs should come from getDateOnlyText and getTimeText. For example,
     * a date text plus "1:05 PM" gives that day at 13:05 local time. Text that does not match
     * raises ParseException, which is caught, and null is returned.
     */
    public static Date getDate(String eventStartDate, String startTime) {
        Date nDate = null;
        try {
            SimpleDateFormat nSimpleDateFormat = new SimpleDateFormat("MM/dd/yyyy K:mm a");
            nDate = nSimpleDateFormat.parse(eventStartDate + " " + startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nDate;
    }

    /**
     * Asks a yes/no question: Yes dismisses the dialog and finishes the passed Activity, and No
     * only dismisses it. A null title leaves the dialog untitled, while the message is set in
     * every case.
     */
    public static void showDialog(Activity mContext, String title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (title != null)
            builder.setTitle(title);

        builder.setMessage(message);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                mContext.finish();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * The view's window token selects the window whose soft keyboard is hidden, so pass a view
     * from the screen that currently shows the keyboard. The flag 0 asks for no special hide
     * behavior.
     */
    public static void hideKeyboard(View view, Context nContext) {
        InputMethodManager imm = (InputMethodManager) nContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Returns true only when an active network exists and is connected; with no active network,
     * getActiveNetworkInfo returns null and the result is false.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * ACTION_CALL dials at once and needs the CALL_PHONE permission. Without it, the
     * SecurityException is caught and printed, nothing happens and the caller is not told, so call
     * requestCallPermession first. The number is put after "tel:" as given, with no formatting or
     * country prefix added.
     */
    public static void makeACall(Context context, String number) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + number));
            context.startActivity(intent);

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    // Folders sort before other files, the rest by MIME type
    public static Comparator comp = new Comparator() {
        // The raw Comparator interface only calls compare(Object, Object), which casts both
        // arguments to the Drive File model and delegates to the typed overload below. Passing any
        // other type throws ClassCastException.
        public int compare(Object p1, Object p2) {
            return compare((File) p1, (File) p2);
        }

        // Returns -1 or 1 when exactly one side is a folder. Otherwise the MIME strings are
        // compared lexicographically, e.g. "application/pdf" before "image/png", and two folders
        // compare as equal. Every file must have a non-null MIME type, because getMimeType() is
        // dereferenced directly.
        public int compare(File p1, File p2) {
            if (p1.getMimeType().equals(Constants.MIMETYPE_FOLDER) && !p2.getMimeType().equals(Constants.MIMETYPE_FOLDER)) {
                return -1;
            }
            if (!p1.getMimeType().equals(Constants.MIMETYPE_FOLDER) && p2.getMimeType().equals(Constants.MIMETYPE_FOLDER)) {
                return 1;
            }
            return p1.getMimeType().compareTo(p2.getMimeType());
        }
    };

    /**
     * Builds the path by plain concatenation, which works because LOCALEXPENSEFOLDER begins and
     * ends with "/". A missing file is left alone, and the boolean result of delete is ignored.
     */
    public static void deleteCsv() {
        String filePathString = Environment.getExternalStorageDirectory().toString()+Constants.LOCALEXPENSEFOLDER + Constants.ASSETCSVFILENAME;
        java.io.File file = new java.io.File(filePathString);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Opens a mail chooser with recipients, subject and body but no attachments. The later setType
     * call replaces "plain/text" with "text/html". Html.fromHtml turns HTML tags in the body into
     * styled text.
     */
    public static void sendSchedueMailData(Context context, String[] mailId, String subject, String body) {
        Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
        email.setType("plain/text");

        email.putExtra(Intent.EXTRA_EMAIL, mailId);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
        email.putExtra(Intent.EXTRA_CC, "");
        email.setType("text/html");
        context.startActivity(Intent.createChooser(email, "Send mail"));
    }

    /**
     * Attaches each path in the SipAccidentToolData singleton's mImagesCaptured whose file still
     * exists, converting it to a content URI through the FileProvider authority in
     * Constants.FILE_PROVIDER. Paths whose files are gone are skipped silently, and the list
     * itself must be non-null for the loop to run.
     */
    public static void sendMail(Context context, String[] mailId, String subject, String body) {
        Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
        email.setType("plain/text");

        email.putExtra(Intent.EXTRA_EMAIL, mailId);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (String file : SipAccidentToolData.getInstance().mImagesCaptured) {
            java.io.File fileIn = new java.io.File(file);
            if (fileIn.exists())
                uris.add(FileProvider.getUriForFile(context, Constants.FILE_PROVIDER, fileIn));
        }
        // ACTION_SEND_MULTIPLE takes its attachments as an ArrayList of URIs under EXTRA_STREAM;
        // an empty list sends no files.
        email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        email.putExtra(Intent.EXTRA_CC, "");
        email.setType("text/html");
        context.startActivity(Intent.createChooser(email, "Send mail"));
    }

    /**
     * Works like the four-argument version, but the attachments come from filesPath, and a null
     * array or only missing files gives an empty attachment list. The type stays "text/xml"
     * because it is not reset before the chooser opens.
     */
    public static void sendMail(Context context, String[] mailId, String subject, String body, String[] filesPath) {
        Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
        email.setType("text/xml");

        email.putExtra(Intent.EXTRA_EMAIL, mailId);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));

        ArrayList<Uri> uris = new ArrayList<Uri>();
        if (filesPath != null) {
            for (int loopIndex = 0; loopIndex < filesPath.length; loopIndex++) {
                java.io.File fileIn = new java.io.File(filesPath[loopIndex]);
                if (fileIn.exists())
                    uris.add(FileProvider.getUriForFile(context, Constants.FILE_PROVIDER, fileIn));
            }
        }
        email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        email.putExtra(Intent.EXTRA_CC, "");
        context.startActivity(Intent.createChooser(email, "Send mail"));
    }


    /**
     * checkCallingOrSelfPermission also reports a grant when a calling process holds the
     * permission during an IPC; for a plain in-app call it reports the app's own grant.
     */
    public static boolean isPermissionAvailable(Context context, String accessFinePermession) {
        int result = context.checkCallingOrSelfPermission(accessFinePermession);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Shows the prompt only when READ_CONTACTS is not yet granted. The context must be an
     * Activity, or the cast throws ClassCastException. Every request helper here uses request code
     * 20, so the Activity's onRequestPermissionsResult must tell them apart by the returned
     * permissions array.
     */
    public static void requestReadContactsPermession(Context mThis) {
        int status = ContextCompat.checkSelfPermission(mThis, Manifest.permission.READ_CONTACTS);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mThis, new String[]{Manifest.permission.READ_CONTACTS}, 20);
        }
    }

    /**
     * Call this before makeACall, whose ACTION_CALL needs this permission.
     */
    public static void requestCallPermession(Context mThis) {
        int status = ContextCompat.checkSelfPermission(mThis, Constants.CALL_PHONE_ACTION);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mThis, new String[]{Constants.CALL_PHONE_ACTION}, 20);
        }
    }

    /**
     * The grant, if any, arrives later through the Activity callback, so callers must not assume
     * it is granted as soon as this returns.
     */
    public static void requestReadCalendar(Context mThis) {
        int status = ContextCompat.checkSelfPermission(mThis, Constants.READ_CALENDAR_ACTION);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mThis, new String[]{Constants.READ_CALENDAR_ACTION}, 20);
        }
    }

    public static void requestWriteCalendar(Context mThis) {
        int status = ContextCompat.checkSelfPermission(mThis, Constants.WRITE_CALENDAR_ACTION);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mThis, new String[]{Constants.WRITE_CALENDAR_ACTION}, 20);
        }
    }

    public static void requestReadPhonePermession(Context context) {
        int status = ContextCompat.checkSelfPermission(context, Constants.READ_PHONE_STATE);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Constants.READ_PHONE_STATE}, 20);
        }
    }

    /**
     * Covers the permission that the ConnectivityManager query in isInternetAvailable relies on.
     */
    public static void requestAccessNwStatePermession(Context context) {
        int status = ContextCompat.checkSelfPermission(context, Constants.ACCESS_NETWORK_STATE);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Constants.ACCESS_NETWORK_STATE}, 20);
        }
    }

    public static void requestGetAccountsPermession(Context context) {
        int status = ContextCompat.checkSelfPermission(context, Constants.GETACCOUNTS_ACTION);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Constants.GETACCOUNTS_ACTION}, 20);
        }
    }

    /**
     * Covers reads of files at the external storage root, such as those done by getAccidentObject
     * and getPainJournalObject.
     */
    public static void requestReadExtStoragePermession(Context context) {
        int status = ContextCompat.checkSelfPermission(context, Constants.READ_EXTERNAL_ACTION);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Constants.READ_EXTERNAL_ACTION}, 20);
        }
    }

    /**
     * Covers the helpers here that create or replace files at the external storage root, such as
     * saveAccidentObject and the CSV writers.
     */
    public static void requestWriteExtStoragePermession(Context context) {
        int status = ContextCompat.checkSelfPermission(context, Constants.WRITE_EXTERNAL_ACTION);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Constants.WRITE_EXTERNAL_ACTION}, 20);
        }
    }

    public static void requestCameraPermession(Context context) {
        int status = ContextCompat.checkSelfPermission(context, Constants.CAMERA_ACTION);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Constants.CAMERA_ACTION}, 20);
        }
    }

    public static void requestCoarsePermession(Context mThis) {
        int status = ContextCompat.checkSelfPermission(mThis, Constants.ACCESS_COARSE_LOCATION);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mThis, new String[]{Constants.ACCESS_COARSE_LOCATION}, 20);
        }
    }

    /**
     * Each helper requests one permission, so a screen that needs both coarse and fine location
     * calls two helpers and may show two prompts.
     */
    public static void requestFinePermession(Context mThis) {
        int status = ContextCompat.checkSelfPermission(mThis, Constants.ACCESS_FINE_LOCATION);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mThis, new String[]{Constants.ACCESS_FINE_LOCATION}, 20);
        }
    }

    /**
     * Reads AccidentJson.txt at the external storage root, which saveAccidentObject writes, and
     * lets Gson rebuild a SipAccidentToolData from it. A missing file raises
     * FileNotFoundException, which is caught, so null comes back. Malformed JSON throws Gson's
     * unchecked JsonSyntaxException, which this method does not catch.
     */
    public static SipAccidentToolData getAccidentObject() {
        SipAccidentToolData accidentToolData = null;
        FileInputStream fis;
        try {
            java.io.File file = new java.io.File(Environment.getExternalStorageDirectory() + java.io.File.separator + "AccidentJson.txt");
            fis = new FileInputStream(file);
            Gson gson = new Gson();
            accidentToolData = gson.fromJson(new InputStreamReader(fis), SipAccidentToolData.class);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return accidentToolData;
    }

    /**
     * Serializes the whole object with Gson and replaces AccidentJson.txt (append is false), so
     * getAccidentObject reads back the last save. The log line calls toString first, so a null
     * argument throws NullPointerException before the file is touched.
     */
    public static void saveAccidentObject(SipAccidentToolData accidentToolData) {
        FileWriter writer;
        Gson gson = new Gson();
        try {
            Log.d("Accident", "Data: " + accidentToolData.toString());
            String json = gson.toJson(accidentToolData);
            Log.d("Accident", "Json: " + json);
            java.io.File file = new java.io.File(Environment.getExternalStorageDirectory() + java.io.File.separator + "AccidentJson.txt");
            writer = new FileWriter(file, false);
            writer.write(json);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors getAccidentObject for PainJournalObj.txt, returning null when the file is missing.
     */
    public static PainJournal getPainJournalObject() {
        PainJournal painJournal = null;
        FileInputStream fis;
        try {
            java.io.File file = new java.io.File(Environment.getExternalStorageDirectory() + java.io.File.separator + "PainJournalObj.txt");
            fis = new FileInputStream(file);
            Gson gson = new Gson();
            painJournal = gson.fromJson(new InputStreamReader(fis), PainJournal.class);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return painJournal;
    }

    /**
     * Mirrors saveAccidentObject: it overwrites PainJournalObj.txt, and a null argument fails at
     * the toString log call.
     */
    public static void savePainJournalObject(PainJournal painJournal) {
        FileWriter writer;
        Gson gson = new Gson();
        try {
            Log.d("PainJournal", "Data: " + painJournal.toString());
            String json = gson.toJson(painJournal);
            Log.d("PainJournal", "Json: " + json);
            java.io.File file = new java.io.File(Environment.getExternalStorageDirectory() + java.io.File.separator + "PainJournalObj.txt");
            writer = new FileWriter(file, false);
            writer.write(json);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the current moment as day-month-year with a 24-hour time, e.g. half past two in the
     * afternoon ends in "14:30".
     */
    public static String getPainDate() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        return formatter.format(date);
    }

    /**
     * Deletes any earlier copy, then writes data as-is into PainJournal.csv at the storage root,
     * with no CSV quoting. It shares that file name with writeToCSV(ArrayList<String[]>), so
     * whichever of the two runs last decides the file's content.
     */
    public static void generatePainJournal(String data) {
        try {
            java.io.File oldFile = new java.io.File(Environment.getExternalStorageDirectory() + java.io.File.separator + Constants.JOURNALFILENAME);
            if (oldFile.exists()) oldFile.delete();
            java.io.File file = new java.io.File(Environment.getExternalStorageDirectory(), Constants.JOURNALFILENAME);
            FileWriter writer = new FileWriter(file);

            writer.append(data);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * opencsv writes each String[] as one row, quoting fields and escaping embedded quotes. The
     * FileWriter truncates the journal file first, so a null list leaves an empty file.
     */
    public static void writeToCSV(ArrayList<String[]> totalData) {
        try {
            String csvFileUrl = Environment.getExternalStorageDirectory() + java.io.File.separator + Constants.JOURNALFILENAME;
            CSVWriter writer = new CSVWriter(new FileWriter(csvFileUrl));

            if (totalData != null) {
                writer.writeAll(totalData);
            }
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // The file is appended to only when overwrite is false
    public static void writeToCSV(String value1, String value2, String value3, String value4, String logFolderUrl, String logFileUrl,boolean overwrite) {
        // Writes one four-field row, e.g. "a","b","c","d" as a single line. mkdirs creates
        // logFolderUrl and any missing parents and does nothing if the folder exists. logFileUrl
        // is opened separately, so it must point into a folder that exists.
        try {
            java.io.File yourFile = new java.io.File(logFolderUrl);
            yourFile.mkdirs();
            CSVWriter writer = new CSVWriter(new FileWriter(logFileUrl,!overwrite));

            List<String[]> arrayList = new ArrayList();
            arrayList.add(new String[]{value1,value2,value3,value4});
            writer.writeAll(arrayList);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeLog(String txt) {
    }

    /**
     * ActivityCompat.checkSelfPermission is inherited from ContextCompat, so this follows the same
     * pattern as the other request helpers, including request code 20.
     */
    public static void requestRecordAudioPermession(Context mThis) {
        int status = ActivityCompat.checkSelfPermission(mThis, Constants.RECORD_AUDIO);
        if (status != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mThis, new String[]{Constants.RECORD_AUDIO}, 20);
        }
    }

    /**
     * Rewrites logFileUrl with every row in listOfData. Each element must be a String[], because
     * writeAll takes row arrays and the raw ArrayList type does not check this. The writer is
     * closed before the delete, so a null or empty list leaves no file rather than an empty one.
     */
    public static void writeToCSV(ArrayList listOfData, String logFolderUrl, String logFileUrl) {
        try {
            java.io.File yourFile = new java.io.File(logFolderUrl);
            yourFile.mkdirs();
            CSVWriter writer = new CSVWriter(new FileWriter(logFileUrl));
            if (listOfData != null) {
                writer.writeAll(listOfData);
            }

            writer.close();
            if (listOfData == null || listOfData.size() == 0) {
                java.io.File file = new java.io.File(logFileUrl);
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists running services with no count limit (Integer.MAX_VALUE) and returns true on the first
     * one whose component class name equals the fully qualified name of serviceClass; if none
     * matches, the result is false. On recent Android versions getRunningServices returns only the
     * caller's own services, so pass a service class of this app.
     */
    public static boolean isImpactServiceRunning(Class<?> serviceClass,Context nContext) {
        ActivityManager manager = (ActivityManager) nContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
