/*
 * Builds the launch intent from system properties, runs the activity through Robolectric's full
 * setup and lets the main looper finish pending work. It then walks the window's views to print
 * the visible texts and draws the decor view into a PNG. printTexts recurses depth first and skips
 * anything with no area on screen.
 */
package drive.pi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a user would: the activity named by -Dactivity (default the
 * manifest's launcher) with the extras of -Dextras (name=value,...), prints the texts on the
 * screen and writes its picture to target/NAME.png. Not a test: run it with
 * mvn -q test -Dtest=AppStart -Dactivity=... -Dextras=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // An empty or absent activity property falls back to the package's launch intent;
        // otherwise the value must be a full class name.
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        for (String extra : System.getProperty("extras", "").split(",")) {
            // Splitting at the first = lets a value hold = itself: freshForm=true,q=a=b gives
            // boolean freshForm true and string q "a=b". Pieces without =, such as the single
            // empty piece of an absent property, are skipped.
            String[] pair = extra.split("=", 2);
            if (pair.length < 2)
                continue;
            if (pair[1].equals("true") || pair[1].equals("false"))
                intent.putExtra(pair[0], Boolean.parseBoolean(pair[1]));
            else
                intent.putExtra(pair[0], pair[1]);
        }
        // asSubclass throws when the named class is not an Activity, ending the run.
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Idling runs tasks posted during start-up, so the printed texts and the picture show
        // their effect.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activityClass.getName() + ":");
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size after setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target", activityClass.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view with no visible area is skipped together with all its children.
        if (!view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty text falls back to the hint, so unfilled fields still print what they ask
            // for.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0)
                System.out.println("  " + text);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
