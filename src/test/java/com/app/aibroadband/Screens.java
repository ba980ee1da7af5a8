package com.app.aibroadband;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.app.aibroadband.modal.PackagesClass;
import com.app.aibroadband.modal.VolleySingleton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubBackend;

/**
 * What the job tests share: the stub backend, started once for the test run on the port that
 * surefire's argLine proxies the app's hostnames to, and ways to wait for answers, follow the app
 * from screen to screen and read its snackbar.
 */
final class Screens {
    private static StubBackend backend;

    private Screens() {
    }

    /**
     * Starts the stub backend once, and gives each test a new VolleySingleton, as a new process
     * would have: Robolectric drops what the main looper still holds at the end of a test, and an
     * ImageLoader whose batched answer was dropped never hands back another image.
     */
    static synchronized void setUp() throws ReflectiveOperationException {
        if (backend == null) {
            try {
                backend = StubBackend.start(Integer.getInteger("stub.port", 8089), Paths.get("stubs", "data"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Field instance = VolleySingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Runs the main looper, where answers and images are handed back (Volley's ImageLoader after a
     * short delay), until the condition holds.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the screen that the app starts next, checks its class and opens it.
     */
    static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * The provider menu, reached from the landing screen with the provider's button.
     */
    static ActivityGenralMain provider(int button) {
        open(ActivityMainBroadBand.class).findViewById(button).performClick();
        return next(ActivityGenralMain.class);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The bitmap an ImageView shows once it has one.
     */
    static Bitmap shown(ImageView view) {
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static boolean shows(ImageView view, int drawable) {
        return shown(view).sameAs(BitmapFactory.decodeResource(view.getResources(), drawable));
    }

    /**
     * Whether the ImageView shows the stub's file, decoded as Volley decodes images.
     */
    static boolean showsFile(ImageView view, String name) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return shown(view).sameAs(BitmapFactory.decodeFile("stubs/data/images/" + name, options));
    }

    /**
     * Waits until the activity's snackbar shows the text.
     */
    static void assertSnackbar(Activity activity, String expected) {
        waitFor(() -> {
            TextView text = activity.findViewById(R.id.snackbar_text);
            return text != null && expected.equals(text.getText().toString());
        });
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The dialog fragment the activity shows last.
     */
    static Dialog dialog(AppCompatActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return ((DialogFragment) fragments.get(fragments.size() - 1)).getDialog();
    }

    /**
     * Taps the signature view, draws a line in ActivityCaptureSignature, taps Done and hands the
     * result back, as the system would.
     */
    static void sign(Activity activity, int signatureImage) {
        activity.findViewById(signatureImage).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityCaptureSignature capture = Robolectric.buildActivity(ActivityCaptureSignature.class, intent).setup().get();
        View pad = capture.findViewById(R.id.signatureCaptureSignature);
        waitFor(() -> pad.getWidth() > 0);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 150, 40, 0));
        click(capture, R.id.btnDoneCaptureSignature);
        assertEquals(pad.getWidth(), ActivityCaptureSignature.mBitmap.getWidth());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static List<String> names(List<PackagesClass> packages) {
        List<String> names = new ArrayList<>();
        for (PackagesClass packagesClass : packages)
            names.add(packagesClass.getPackageName());
        return names;
    }
}
