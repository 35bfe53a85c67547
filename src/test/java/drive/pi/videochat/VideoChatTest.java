/*
 * Runs the video-chat activities against an API server started as a separate JVM process from
 * stubs/VideoChatApiServer.java on a free port. The app's HTTPS requests reach it through the
 * https.proxyHost and https.proxyPort system properties. HttpsURLConnection's default socket
 * factory is swapped for one that trusts a PKCS12 store, so the TLS handshake succeeds. The
 * process, properties and factory are shared by the whole class and restored in stopServer.
 * Requests finish off the main thread, so toastAfter clicks and then polls the main looper until a
 * toast appears or the activity finishes.
 */
package drive.pi.videochat;

import static drive.pi.TestSupport.click;
import static drive.pi.TestSupport.clickRow;
import static drive.pi.TestSupport.nextStarted;
import static drive.pi.TestSupport.type;
import static drive.pi.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import drive.pi.videochat.client.AddClientActivity;
import drive.pi.videochat.home.VideoConsultActivity;
import drive.pi.videochat.home.VideoHomeActivity;
import drive.pi.videochat.home.VideoInitialActivity;
import drive.pi.videochat.login.VideoLoginActivity;
import drive.pi.videochat.model.ClientLawyer;
import drive.pi.videochat.model.UserInfo;
import drive.pi.videochat.mydetails.MyDetailsActivity;
import drive.pi.videochat.mydetails.VideoResetPasswordActivity;
import drive.pi.videochat.util.VideoConstants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** The video-chat screens against the stand-in API server (stubs/), reached over TLS through it as the app's proxy. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatTest {

    /**
     * One server process for every test in the class, started before the first test and destroyed
     * after the last.
     */
    private static Process server;
    private static String port;
    /**
     * The factory in place before the class swapped it, kept so stopServer can put it back.
     */
    private static SSLSocketFactory defaultSockets;

    @BeforeClass
    public static void startServer() throws Exception {
        // Binding port 0 lets the OS pick a free port. The try closes the socket right away, so
        // the server process can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = String.valueOf(socket.getLocalPort());
        }
        // Uses the java launcher of the running JVM to run the single source file, with the port
        // as its argument. Stderr is merged into stdout so one reader sees everything.
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/VideoChatApiServer.java", port).redirectErrorStream(true).start();
        // Blocks until the server prints its first line. Requiring "listening" keeps tests from
        // sending requests before it accepts them, and the line is the assertion message if
        // startup fails.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue(line, line != null && line.contains("listening"));
        // The proxy properties route every HTTPS request from the app to the local server.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        // The app trusts the stand-in's certificate, as with -Djavax.net.ssl.trustStore.
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/videochat-api.p12")) {
            store.load(in, "changeit".toCharArray());
        }
        // The trust managers come from the loaded store only. The context has null key managers,
        // so no client certificate is sent.
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        defaultSockets = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    @AfterClass
    public static void stopServer() {
        // Clearing the properties and restoring the factory stops later test classes from routing
        // HTTPS to a port that no longer listens.
        server.destroy();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSockets);
    }

    /**
     * Setting the intent's class to the screen keeps the extras the caller added. setup then runs
     * the activity to resumed.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * reset clears the last toast so the wait sees only a new one. waitFor allows about 500 polls
     * of 20 ms each, running the main looper between them. The result is null when the activity
     * finished without a toast.
     */
    private static String toastAfter(Activity activity, int button) {
        ShadowToast.reset();
        click(activity.getWindow().getDecorView(), button);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || activity.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * All four fields are found through the decor view, so this works for any activity that uses
     * these ids.
     */
    private static void fill(Activity activity, String first, String last, String phone, String email) {
        View form = activity.getWindow().getDecorView();
        type(form, R.id.firstNameET, first);
        type(form, R.id.lastNameET, last);
        type(form, R.id.phoneET, phone);
        type(form, R.id.emailET, email);
    }

    /**
     * Returns the login activity so callers can check whether it finished and what it started.
     */
    private static Activity logIn(String email, String password) {
        Activity login = start(VideoLoginActivity.class, new Intent());
        type(login.getWindow().getDecorView(), R.id.emailET, email);
        type(login.getWindow().getDecorView(), R.id.passwordEdit, password);
        toastAfter(login, R.id.submitBtn);
        return login;
    }

    @Test
    public void initialScreenOpensConsultAndLoginOrHome() {
        // Row 0 opens the consult form. Row 1 opens login while the stored user has no id, and
        // opens home once setmId has given it one.
        Activity initial = start(VideoInitialActivity.class, new Intent());
        clickRow(initial.getWindow().getDecorView(), 0);
        assertEquals(VideoConsultActivity.class.getName(), nextStarted(initial).getComponent().getClassName());
        clickRow(initial.getWindow().getDecorView(), 1);
        assertEquals(VideoLoginActivity.class.getName(), nextStarted(initial).getComponent().getClassName());
        UserInfo.getInstance(initial).setmId(7);
        clickRow(initial.getWindow().getDecorView(), 1);
        assertEquals(VideoHomeActivity.class.getName(), nextStarted(initial).getComponent().getClassName());
    }

    @Test
    public void consultMailsItsFieldsAndRefusesBlanks() {
        // With only the name filled, submit is refused. Once every field is filled, the mail's
        // body holds labelled lines for the fields.
        Activity consult = start(VideoConsultActivity.class, new Intent());
        View form = consult.getWindow().getDecorView();
        type(form, R.id.nameEditText, "Dana Roe");
        click(form, R.id.submitBtn);
        assertEquals("Fields cannot be blank.", ShadowToast.getTextOfLatestToast());

        type(form, R.id.emailEditText, "dana@example.com");
        type(form, R.id.phoneEditText, "5550133");
        type(form, R.id.messageET, "Custody question");
        click(form, R.id.submitBtn);
        Intent mail = nextStarted(consult);
        assertEquals("Video conference", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("Name: Dana Roe") && body.contains("Email: dana@example.com") && body.contains("Message: Custody question"));
    }

    @Test
    public void loginWithoutNetworkIsRefused() {
        // With no active network, login is refused before any request, and the user stays logged
        // out.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity login = logIn("admin@example.com", "admin123");
        assertEquals("No internet connection. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfo.getInstance(login).isLoggedIn());
    }

    @Test
    public void loginOpensHomeWhoseRowsAndSignOffWork() {
        // A wrong password leaves the login screen open with a toast. The right one finishes it,
        // starts home, and stores an admin user with id 1.
        Activity bad = logIn("admin@example.com", "wrong");
        assertEquals("The email or password is wrong.", ShadowToast.getTextOfLatestToast());
        assertFalse(bad.isFinishing());

        Activity login = logIn("admin@example.com", "admin123");
        assertTrue(login.isFinishing());
        assertEquals(VideoHomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        UserInfo user = UserInfo.getInstance(login);
        assertTrue(user.isAdmin());
        assertEquals(1, user.getmId());

        Activity home = start(VideoHomeActivity.class, new Intent());
        // The header joins "Welcome, ", the first name and " Admin".
        assertEquals("Welcome, " + user.getmFirstName() + " Admin", ((TextView) home.findViewById(R.id.headerTV)).getText().toString());
        // Row 0 opens my details. Row 2 opens AddClientActivity with ISLAWYER true. Sign-off logs
        // the user out and finishes home.
        clickRow(home.getWindow().getDecorView(), 0);
        assertEquals(MyDetailsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        clickRow(home.getWindow().getDecorView(), 2);
        Intent addLawyer = nextStarted(home);
        assertEquals(AddClientActivity.class.getName(), addLawyer.getComponent().getClassName());
        assertTrue(addLawyer.getBooleanExtra(VideoConstants.ISLAWYER, false));
        click(home.getWindow().getDecorView(), R.id.signOffBtn);
        assertFalse(user.isLoggedIn());
        assertTrue(home.isFinishing());
    }

    @Test
    public void clientIsAddedGivenAPasswordUpdatedAndDeleted() {
        // Without a CUSTOMEROBJ extra the screen adds a new record, so the delete button is
        // hidden. Success finishes the screen, and a second add with the same email is refused by
        // the server.
        Activity add = start(AddClientActivity.class, new Intent().putExtra(VideoConstants.ISLAWYER, false));
        assertEquals(View.GONE, add.findViewById(R.id.deleteBtn).getVisibility());
        fill(add, "Lee", "Park", "5550144", "lee@example.com");
        toastAfter(add, R.id.submitBtn);
        assertTrue(add.isFinishing());
        Activity again = start(AddClientActivity.class, new Intent());
        fill(again, "Lee", "Park", "5550144", "lee@example.com");
        assertEquals("A record with this email already exists.", toastAfter(again, R.id.submitBtn));

        // The reset screen gets its email and phone from the extras. Mismatched passwords are
        // refused; matching ones are saved.
        Activity reset = start(VideoResetPasswordActivity.class, new Intent()
                .putExtra(VideoConstants.CUSTEMAIL, "lee@example.com").putExtra(VideoConstants.CUSTPHONE, "+15550144"));
        type(reset.getWindow().getDecorView(), R.id.passwordEdit, "secret1");
        type(reset.getWindow().getDecorView(), R.id.confirmPasswordEdit, "secret2");
        assertEquals("The passwords do not match.", toastAfter(reset, R.id.submitBtn));
        type(reset.getWindow().getDecorView(), R.id.confirmPasswordEdit, "secret1");
        assertEquals("The password was reset.", toastAfter(reset, R.id.submitBtn));

        // Logging in as the client loads its server id into UserInfo. A ClientLawyer with that id
        // and email puts AddClientActivity into update mode.
        logIn("lee@example.com", "secret1");
        ClientLawyer client = new ClientLawyer();
        client.id = UserInfo.getInstance(add).getmId();
        client.mEmail = "lee@example.com";
        Activity update = start(AddClientActivity.class, new Intent().putExtra(VideoConstants.CUSTOMEROBJ, client));
        fill(update, "Lee", "Parker", "+15550144", "lee@example.com");
        toastAfter(update, R.id.submitBtn);
        assertTrue(update.isFinishing());
        // A second login reloads the user from the server, so the new last name shows that the
        // update was stored there.
        logIn("lee@example.com", "secret1");
        assertEquals("Parker", UserInfo.getInstance(add).getmLastName());

        // The first delete finishes the screen. The second, for the same record, gets the failure
        // toast because the record no longer exists.
        Activity delete = start(AddClientActivity.class, new Intent().putExtra(VideoConstants.CUSTOMEROBJ, client));
        toastAfter(delete, R.id.deleteBtn);
        assertTrue(delete.isFinishing());
        Activity deleteAgain = start(AddClientActivity.class, new Intent().putExtra(VideoConstants.CUSTOMEROBJ, client));
        assertEquals("The record could not be deleted.", toastAfter(deleteAgain, R.id.deleteBtn));
    }

    @Test
    public void myDetailsUpdatesTheApiAndTheStoredUser() {
        // The admin is logged in first so the details screen edits that user.
        logIn("admin@example.com", "admin123");
        Activity details = start(MyDetailsActivity.class, new Intent());
        type(details.getWindow().getDecorView(), R.id.firstNameET, "Head");
        assertEquals("Your details were updated.", toastAfter(details, R.id.submitBtn));
        assertEquals("Head", UserInfo.getInstance(details).getmFirstName());
        // A fresh login reads the user back from the server, so the first name kept there is
        // checked, not only the local copy.
        logIn("admin@example.com", "admin123");
        assertEquals("Head", UserInfo.getInstance(details).getmFirstName());
    }

    @Test
    public void serverThatIsNotThereEndsInTryAgain() throws Exception {
        // Binding and closing a socket yields a port with nothing listening. Pointing the proxy
        // there makes the connection fail, which must end in the generic try-again toast with the
        // screen still open.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            Activity add = start(AddClientActivity.class, new Intent());
            fill(add, "Kim", "Ray", "5550155", "kim@example.com");
            assertEquals("Something went wrong. Please try again.", toastAfter(add, R.id.submitBtn));
            assertFalse(add.isFinishing());
        } finally {
            // The real port is restored even if an assertion fails, so later tests reach the
            // server again.
            System.setProperty("https.proxyPort", port);
        }
    }
}
