/*
 * Runs a BackendServer loaded from a catalogue file around every Robolectric test, and gives
 * subclasses helpers that drive the app's screens as a user would. A new server is built and
 * started before each test and stopped after it, so a test may stop or replace the field part way
 * and the After step acts on whatever backend holds by then. The helpers advance the main looper
 * instead of sleeping, so server replies posted to the main thread get handled. idleUntil is the
 * wait that nextStarted and the subclasses build on.
 */
package tranquil.com.absolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Starts the backend stand-in of stubs/ for each test and stops it afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // A fresh server per test means anything stored by one test's requests, as read back
        // through stored, never carries into the next.
        backend = new BackendServer(java.nio.file.Paths.get("stubs/backend/catalogue.tsv"));
        backend.start();
    }

    @After
    public void stopBackend() {
        // Stops the server the field holds at the end, which may be a replacement a test created.
        backend.stop();
    }

    /** Runs the main looper (its clock too) until the condition holds; fails after 10 s. */
    protected static void idleUntil(BooleanSupplier condition) {
        // The deadline is measured on real time because each pass advances the looper's clock by
        // 50 ms anyway, so a condition that never holds fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor also moves the looper's clock forward, so delayed posts such as timers that
            // fall due within 50 ms run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The activity this one starts next, waiting for the server's reply. */
    protected static Intent nextStarted(Activity activity) {
        // Peeking first leaves the intent in place until it exists; getNextStartedActivity then
        // removes it, so a second call waits for the following start.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void assertStarts(Activity activity, Class<? extends Activity> expected) {
        assertEquals(expected.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** Taps, as a finger would, the centre of the word laid over an image-only button. */
    protected static void tapWord(Activity activity, int button) {
        // Runs pending layout so the word has a size and a window position before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The word is the second child of the button's parent. For example, a word at (100, 40)
        // sized 80 by 20 is tapped at (140, 50).
        View word = ((ViewGroup) activity.findViewById(button).getParent()).getChildAt(1);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // Dispatching through the decor view lets the window's own hit-testing pick the view under
        // the point, instead of calling a click on the button directly.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Signs a new user up through the sign-up screen, which stores the user's prefs. */
    protected static GuestLoginActivity signUp(String name, String email, String mobile, String password) {
        GuestLoginActivity activity = Robolectric.setupActivity(GuestLoginActivity.class);
        type(activity, R.id.nameETID, name);
        type(activity, R.id.emailETID, email);
        type(activity, R.id.mobileETID, mobile);
        type(activity, R.id.passwordETID, password);
        type(activity, R.id.confirmpasswordETID, password);
        // Only presses confirm; callers wait for the server's reply themselves, usually with
        // nextStarted.
        activity.findViewById(R.id.confirmLL).performClick();
        return activity;
    }
}
