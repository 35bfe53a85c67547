package drive.pi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import drive.pi.sampledrive.R;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: clicking, typing, and reading what an activity started. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickRow(View root, int position) {
        ListView list = root.findViewById(R.id.homeList);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        idle();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The screen shown in a tab host. */
    public static Fragment shown(Fragment host) {
        return host.getChildFragmentManager().findFragmentById(R.id.hosted_fragment);
    }

    /** The next activity started, unwrapped from a chooser. */
    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null && Intent.ACTION_CHOOSER.equals(intent.getAction()))
            return intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent;
    }

    /** FileProvider keeps the storage root that it first saw, and each test has a storage root of its own. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper until the condition holds, for answers that come from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            if (tries > 500)
                throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
