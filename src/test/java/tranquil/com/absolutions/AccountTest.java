/*
 * Drives the sign-up, sign-in and forgot-password screens under Robolectric against the backend
 * that BackendTest provides. Each test types into real views and clicks real buttons. It then
 * checks what lands in preferences, what the backend saved, which screen starts next and which
 * toast shows. Replies come back through enqueued calls, so checks that depend on them go through
 * idleUntil or nextStarted. The preferences are read through Utilites from the same "prefs" file
 * the app writes.
 */
package tranquil.com.absolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tranquil.com.absolutions.Requirments.Utilites;

/**
 * Jobs 2, 3, 4 and 20: sign up, sign in, forgot password and the push hooks.
 */
public class AccountTest extends BackendTest {

    /**
     * The application context; its preferences and system services are the same ones the
     * activities use.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void signUpStoresTheUserAndOpensHome() {
        GuestLoginActivity activity = signUp("Asha Rao", "asha@example.com", "9876543210", "secret1");
        assertStarts(activity, HomeMainActivity.class);
        assertTrue(activity.isFinishing());
        // The first account on a fresh backend gets id 1, and the other preferences hold the
        // values typed at sign-up.
        assertEquals("1", Utilites.getPreferences(context, "userid"));
        assertEquals("Asha Rao", Utilites.getPreferences(context, "user_name"));
        assertEquals("asha@example.com", Utilites.getPreferences(context, "user_email"));
        assertEquals("9876543210", Utilites.getPreferences(context, "mobile"));
        assertEquals("6", Utilites.getPreferences(context, "regcount"));
        // The backend keeps the sign-up password, which the sign-in test depends on.
        assertEquals("secret1", backend.user("asha@example.com").get("password"));

        // The same email with a different mobile is still refused, so the duplicate email alone
        // triggers the rejection.
        signUp("Other", "asha@example.com", "9876543211", "secret2");
        idleUntil(() -> "User already exist...!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signUpChecksItsFieldsBeforeSending() {
        // An empty name sets that field's error and shows no toast.
        GuestLoginActivity activity = signUp("", "a@example.com", "9876543210", "pw");
        assertEquals("PLease enter your name", ((EditText) activity.findViewById(R.id.nameETID)).getError());
        assertNull(ShadowToast.getTextOfLatestToast());

        // An empty email and a five-digit mobile are both flagged in one pass; the toast appears,
        // and nothing is started or stored.
        activity = signUp("Ravi", "", "98765", "pw");
        assertEquals("Please enter valid mail id", ((EditText) activity.findViewById(R.id.emailETID)).getError());
        assertEquals("Please enter valid mobile number", ((EditText) activity.findViewById(R.id.mobileETID)).getError());
        assertEquals("All fields are mandatory...!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(backend.user("a@example.com"));

        activity = signUp("Ravi", "r@example.com", "9876543210", "");
        assertEquals("Please enter your Password", ((EditText) activity.findViewById(R.id.passwordETID)).getError());
        type(activity, R.id.passwordETID, "secret1");
        type(activity, R.id.confirmpasswordETID, "secret2");
        // Resetting ensures the toast checked below comes from this click and not from an earlier
        // one.
        ShadowToast.reset();
        activity.findViewById(R.id.confirmLL).performClick();
        assertEquals("Password and confirm password do not match", ((EditText) activity.findViewById(R.id.confirmpasswordETID)).getError());
        assertEquals("All fields are mandatory...!", ShadowToast.getTextOfLatestToast());

        // againTVID empties only the confirmation field; the other typed values stay.
        activity.findViewById(R.id.againTVID).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.confirmpasswordETID)).getText().toString());
        assertEquals("Ravi", ((EditText) activity.findViewById(R.id.nameETID)).getText().toString());
        activity.findViewById(R.id.signinLL).performClick();
        assertStarts(activity, SigninActivity.class);
        assertTrue(activity.isFinishing());
    }

    /**
     * Fills both fields of a freshly created sign-in screen and taps login, leaving any reply to
     * the caller to wait for.
     */
    private SigninActivity signIn(String email, String password) {
        SigninActivity activity = Robolectric.setupActivity(SigninActivity.class);
        type(activity, R.id.usernameETID, email);
        type(activity, R.id.passwordETID, password);
        activity.findViewById(R.id.loginbutton).performClick();
        return activity;
    }

    @Test
    public void signInWithTheSignUpPasswordOpensHome() {
        nextStarted(signUp("Asha Rao", "asha@example.com", "9876543210", "secret1"));
        // Clearing the preferences shows that the values checked below come from the sign-in reply
        // and not from the earlier sign-up.
        context.getSharedPreferences("prefs", 0).edit().clear().commit();

        // The mobile number given as a password must be refused, so the check compares against the
        // password.
        SigninActivity wrong = signIn("asha@example.com", "9876543210");
        idleUntil(() -> "Please enter valid username or password...!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wrong).getNextStartedActivity());

        SigninActivity activity = signIn("asha@example.com", "secret1");
        assertStarts(activity, HomeMainActivity.class);
        assertEquals("Asha Rao", Utilites.getPreferences(context, "user_name"));
        assertEquals("6", Utilites.getPreferences(context, "regcount"));
    }

    @Test
    public void signInChecksEmptyFieldsAndOpensTheOtherScreens() {
        // Empty fields set field errors locally and start nothing.
        SigninActivity activity = signIn("", "pw");
        assertEquals("Enter Valid Mail id", ((EditText) activity.findViewById(R.id.usernameETID)).getError());
        activity = signIn("a@example.com", "");
        assertEquals("Please enter your Password", ((EditText) activity.findViewById(R.id.passwordETID)).getError());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // guestloginbtn opens the sign-up screen, GuestLoginActivity.
        activity.findViewById(R.id.guestloginbtn).performClick();
        assertStarts(activity, GuestLoginActivity.class);
        activity.findViewById(R.id.forgetTVID).performClick();
        assertStarts(activity, ForgetActivity.class);
    }

    private ForgetActivity forget(String email) {
        ForgetActivity activity = Robolectric.setupActivity(ForgetActivity.class);
        type(activity, R.id.forgetemailETID, email);
        activity.findViewById(R.id.forSubmitBtn).performClick();
        return activity;
    }

    @Test
    public void forgotPasswordAnswersOnlyForAKnownEmail() {
        // A plus sign in a query string decodes as a space unless it is encoded, so the later
        // success with this email shows it reaches the server unchanged.
        nextStarted(signUp("Asha Rao", "asha+funds@example.com", "9876543210", "secret1"));

        // An empty email is refused locally, so the toast is there at once, without waiting.
        forget("");
        assertEquals("Please enter your registered mail-id", ShadowToast.getTextOfLatestToast());

        ForgetActivity unknown = forget("nobody@example.com");
        // An unknown email gets the server-side toast, and the screen stays open.
        idleUntil(() -> "Something went wrong at server side...!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!unknown.isFinishing());

        ForgetActivity known = forget("asha+funds@example.com");
        idleUntil(known::isFinishing);
        assertEquals("Password send to registered mail-id", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushHooksSubscribeSendTheStoredIdAndShowMessages() {
        nextStarted(signUp("Asha Rao", "asha@example.com", "9876543210", "secret1"));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted before the sign-in screen is created, so the empty list after setup shows that
        // creating the screen cancelled it.
        notifications.notify(1, new Notification());

        ActivityController<SigninActivity> controller = Robolectric.buildActivity(SigninActivity.class).setup();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // The sign-in screen reads the push token from the ah_firebase preferences under the key
        // regId.
        context.getSharedPreferences("ah_firebase", 0).edit().putString("regId", "token-42").commit();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        // sendBroadcastSync delivers before it returns, so its effects can be checked on the next
        // line.
        broadcasts.sendBroadcastSync(new Intent("registrationComplete"));
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.contains("global"));
        // A push message is shown as a toast with a fixed prefix before its text.
        broadcasts.sendBroadcastSync(new Intent("pushNotification").putExtra("message", "Markets are up"));
        assertEquals("Push notification: Markets are up", ShadowToast.getTextOfLatestToast());

        SigninActivity activity = controller.get();
        type(activity, R.id.usernameETID, "asha@example.com");
        type(activity, R.id.passwordETID, "secret1");
        activity.findViewById(R.id.loginbutton).performClick();
        // Once sign-in has started the next screen, the backend must hold the stored token as
        // gcm_id.
        nextStarted(activity);
        assertEquals("token-42", backend.user("asha@example.com").get("gcm_id"));
    }
}
