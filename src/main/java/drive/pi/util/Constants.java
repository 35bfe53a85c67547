/*
 * Shared constant values: preference and intent-extra keys, request codes, runtime permission
 * names, storage folder and file names, a FileProvider authority and MIME type strings. AppUtil
 * reads the permission names, the expense folder and file names, the journal file name, the
 * provider authority and the folder MIME type. Some fields are static final and others are plain
 * static, and all are read directly as Constants fields.
 */
package drive.pi.util;

import android.Manifest;

public class Constants {
    public static final String PREF_ACCOUNT_NAME = "accountName";
    /**
     * The int codes in this group are compared with the codes that come back with activity
     * results, so each value is meaningful only against the handler that checks it.
     */
    public static final int REQUEST_CODE_PICK_ACCOUNT = 1000;
    public static final int DATE_PICKER_ID = 1111;
    public static final int TIME_PICKER_ID = 2222;
    public static final int REQUEST_ACCOUNT_PICKER = 1000;
    public static final int REQUEST_AUTHORIZATION = 1001;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    public static final int REQUEST_PERMISSION_GET_ACCOUNTS = 1003;
    /**
     * makeACall adds no prefix, so callers put this in front of a number themselves when they want
     * it.
     */
    public static final String PHONENO_PREFIX = "+1";
    public static final String PREF_CREATE_FOLDER = "PREF_CREATE_FOLDER";
    public static String PERMESSION_ERROR_MSG = "Please provide the application permission(in Settings app) to access the feature.";
    /**
     * Permission-name fields like this one and those below are the strings that the AppUtil
     * request helpers check and request.
     */
    public static String READ_CALENDAR_ACTION = Manifest.permission.READ_CALENDAR;
    public static String WRITE_CALENDAR_ACTION = Manifest.permission.WRITE_CALENDAR;
    /**
     * Keys are matched as exact strings, so the code that stores and the code that reads each
     * emergency contact must use the same constant, including for the second and third sets below.
     */
    public static String EMERGENCYNAME1 = "EMERGENCYNAME1";
    public static String EMERGENCYPHONE1 = "EMERGENCYPHONE1";
    public static String EMERGENCYEMAIL1 = "EMERGENCYEMAIL1";
    public static String CALENDARKEY = "LawFirm";
    public static String NAVIGATETOHOMEEXTRA = "NAVIGATETOHOME";
    public static String FROMSPLASH = "FROMSPLASH";
    public static String MYUPLOAD = "My Uploads";
    public static String MYNAME = "mYNamE";
    public static String MYEMAIL = "mYEMail";
    public static String MYPHONE = "mPyhonE";
    public static String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static String ACCESS_NETWORK_STATE = Manifest.permission.ACCESS_NETWORK_STATE;
    public static String GETACCOUNTS_ACTION = Manifest.permission.GET_ACCOUNTS;
    public static String READ_EXTERNAL_ACTION = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static String WRITE_EXTERNAL_ACTION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String CAMERA_ACTION = Manifest.permission.CAMERA;
    public static String CALL_PHONE_ACTION = Manifest.permission.CALL_PHONE;
    public static String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static String AVVO_URL = "https://www.avvo.com/attorneys/sample-law-firm.html";
    public static String GOOGLE_MAPS_URL = "https://www.google.com/maps/place/Sample+Law+Firm";
    public static String YELP_URL = "https://www.yelp.com/biz/sample-law-firm";
    public static String SHOWDISCLAIMER = "SHOWDISCLAIMER";
    public static final int PICKFILE_RESULT_CODE = 22;
    public static final int REQUEST_IMAGE_CAPTURE = 23;
    /**
     * Folder constants start and end with "/" so they can be joined directly between the external
     * storage path and a file name, as deleteCsv does with LOCALEXPENSEFOLDER and
     * ASSETCSVFILENAME.
     */
    public static String LOCALPHOTOFOLDER = "/PI/AccidentPhotos/";
    public static String LOCALVIDEOFOLDER = "/PI/AccidentVideos/";
    public static String MYTRIPFOLDER = "/PI/MyTrips/";
    public static String CARINSURANCEPHOTODIR = "CARINSURANCEPHOTO";
    public static String DRIVERLICENSEPHOTODIR = "DRIVERLICENSEPHOTO";
    /**
     * AppUtil.deleteCsv removes this file from the expense folder.
     */
    public static String ASSETCSVFILENAME = "assetliabilities.csv";
    public static String MYDOCUMENTSSUBJECT = "My Documents";
    public static String MYEXPENSE = "My Expenses";
    public static String LOCALEXPENSEFOLDER = "/PI/Expense/";
    public static String CSVFILENAME = "expenses.csv";
    public static String CSVFILENAMEWITHOUTEXTN = "expenses";
    /**
     * This file at the external storage root is written by both generatePainJournal and
     * writeToCSV(ArrayList<String[]>), and each call replaces the content of the other.
     */
    public static String JOURNALFILENAME = "PainJournal.csv";
    /**
     * This authority is passed to FileProvider.getUriForFile when files are attached to mail. It
     * must equal the authority of the provider declared in the app manifest, or getUriForFile
     * throws.
     */
    public static String FILE_PROVIDER = "drive.pi.sampledrive.fileprovider";

    public static String EMERGENCYNAME2 = "EMERGENCYNAME22";
    public static String EMERGENCYPHONE2 = "EMERGENCY2PHONE1";
    public static String EMERGENCYEMAIL2 = "EMERGENCY2EMAIL1";

    public static String EMERGENCYNAME3 = "EMERGENCYNAME33";
    public static String EMERGENCYPHONE3 = "EMERGENCY3PHONE1";
    public static String EMERGENCYEMAIL3 = "EMERGENCY3EMAIL1";

    /**
     * requestRecordAudioPermession checks and requests this permission.
     */
    public static String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    public static String STARTIMPACTDETECTIONSERVICE = "STARTIMPACTDETECTIONSERVICE";
    public static String GOOGLE_URL = "https://www.google.co.in/maps/place/Sample+Law+Firm";
    public static String DISCLAIMER_KEY = "DISCLAIMER_KEY";
    public static String FLASHLIGHT = "FLASHLIGHT";

    public static final String HEADER_DRIVE = "Header-Divorce";

    public static final String HEADER_DRIVE_FILE = "Header-Divorce-File";

    /**
     * Google Drive marks folders with this MIME type, and AppUtil.comp compares against it to sort
     * folders first.
     */
    public static final String MIMETYPE_FOLDER = "application/vnd.google-apps.folder";
    public static final String MIMETYPE_DOCUMENT = "application/vnd.google-apps.document";
    public static final String MIMETYPE_ZIP = "application/zip";

    // png image files
    public static final String MIMETYPE_PNGIMAGE = "image/png";

    // jpeg image files
    public static final String MIMETYPE_JPEGIMAGE = "image/jpeg";
    public static final String MIMETYPE_PDF = "application/pdf";
    public static final String MIMETYPE_OFFICE_DOCUMENT = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    public static final String MIMETYPE_MSWORD = "application/msword";


}
