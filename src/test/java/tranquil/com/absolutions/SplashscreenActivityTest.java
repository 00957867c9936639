package tranquil.com.absolutions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tranquil.com.absolutions.Requirments.Utilites;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenActivityTest {

    private String routeAfterSplash() throws InterruptedException {
        SplashscreenActivity splash = Robolectric.setupActivity(SplashscreenActivity.class);
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void registeredUserGoesHomeOthersToSignUp() throws InterruptedException {
        assertEquals(GuestLoginActivity.class.getName(), routeAfterSplash());
        Utilites.setPreference(RuntimeEnvironment.getApplication(), "regcount", "6");
        assertEquals(HomeMainActivity.class.getName(), routeAfterSplash());
    }
}
