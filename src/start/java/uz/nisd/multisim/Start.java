package uz.nisd.multisim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (start.sh), the Android host's part and no more: runs the app from its launcher under
 * Robolectric, taps in turn each view whose text or id name -Dtaps gives (separated by "|"),
 * follows the activity that the app starts after each tap, then prints the texts of the screen it
 * reached and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    Activity activity;

    @Test
    public void run() throws Exception {
        follow(new Intent(Intent.ACTION_MAIN).setClassName("uz.nisd.multisim", LanguageChooser.class.getName()));
        for (String tap : System.getProperty("taps", "").split("\\|")) {
            if (tap.isEmpty()) {
                continue;
            }
            View view = find(screen(), tap);
            if (view == null) {
                throw new AssertionError("Nothing on the screen is " + tap);
            }
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
            settle();
            follow(shadowOf(activity).getNextStartedActivity());
        }
        View screen = screen();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /**
     * Opens the app's own activity that the intent names; prints any other intent.
     */
    void follow(Intent intent) throws Exception {
        if (intent == null) {
            return;
        }
        if (intent.getComponent() == null || !intent.getComponent().getClassName().startsWith("uz.nisd.multisim")) {
            System.out.println("Started outside the app: " + intent + " " + intent.getDataString());
            return;
        }
        activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        follow(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Lets the main thread, the app's downloads and the image loading run for a few seconds.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    static View find(View view, String tap) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && tap.equals(((TextView) view).getText().toString())
                || view.getId() > 0 && tap.equals(view.getResources().getResourceEntryName(view.getId()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), tap);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void print(View view) {
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
