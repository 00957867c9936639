/*
 * Checks the home screen: its paged menu list, the scrolling ticker, the call button with its
 * permission and call record, and the navigation drawer down to logout. homeWithFirstPage starts
 * HomeMainActivity and waits for the first ten menus; scrolling to the last shown row asks the
 * server for the next page. Tests that need a known user first call signUp and wait for its reply,
 * which stores the user prefs that the call and account screens read. Some tests stop or replace
 * backend to see how the screen copes with a failing or changed server.
 */
package tranquil.com.absolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import tranquil.com.absolutions.Utili.ScrollTextView;

/**
 * Jobs 5 to 8: the home menu list, the ticker, the call button and the drawer.
 */
public class HomeTest extends BackendTest {

    private static RecyclerView menuList(HomeMainActivity home) {
        return home.findViewById(R.id.homeRCID);
    }

    private static HomeMainActivity homeWithFirstPage() {
        HomeMainActivity home = Robolectric.setupActivity(HomeMainActivity.class);
        // The first page holds ten menus, so a count of at least ten shows the reply has been
        // bound.
        idleUntil(() -> menuList(home).getAdapter().getItemCount() >= 10);
        return home;
    }

    @Test
    public void menusLoadTenAtATimeUntilAShortPage() {
        HomeMainActivity home = homeWithFirstPage();
        RecyclerView list = menuList(home);
        // Row 9 is the last row of a full page, and showing it triggers the request for the next
        // page.
        list.scrollToPosition(9);
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        // While the next page loads, an eleventh item of view type 1 sits at the end of the list.
        assertEquals(1, list.getAdapter().getItemViewType(10));
        // The second page holds a single menu, so the type-1 row gives way to one type-0 menu,
        // making 12 items.
        idleUntil(() -> list.getAdapter().getItemCount() == 12 && list.getAdapter().getItemViewType(11) == 0);
        list.scrollToPosition(11);
        // Five seconds of looper time with the last row shown: the count staying at 12 proves a
        // page shorter than ten stops further loading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(12, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Only laid-out rows have view holders, hence the scroll back to the top and the idle
        // first.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Mutual Funds", ((TextView) first).getText().toString());
        first.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping a menu passes both its id and its name as string extras.
        assertEquals("1", intent.getStringExtra("menu_id"));
        assertEquals("Mutual Funds", intent.getStringExtra("menu_name"));
    }

    @Test
    public void serverDownShowsNoDataAndHidesTheListUnlessPagesAreShown() {
        HomeMainActivity shown = homeWithFirstPage();
        backend.stop();
        // Paging with the server down: the failed next page must not hide or drop the ten menus
        // already shown.
        menuList(shown).scrollToPosition(9);
        // Lets the delayed scroll work and the failing request run before the progress bar is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil(() -> shown.findViewById(R.id.subCategoriesPB).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, menuList(shown).getVisibility());
        assertEquals(10, menuList(shown).getAdapter().getItemCount());

        // A fresh home screen with the server down has nothing to show, so it shows noDataTVID and
        // hides the list.
        HomeMainActivity home = Robolectric.setupActivity(HomeMainActivity.class);
        idleUntil(() -> home.findViewById(R.id.noDataTVID).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, menuList(home).getVisibility());
    }

    @Test
    public void tickerShowsTheServersLineAndScrolls() {
        HomeMainActivity home = Robolectric.setupActivity(HomeMainActivity.class);
        ScrollTextView ticker = home.findViewById(R.id.scrollTVID);
        idleUntil(() -> ticker.getVisibility() == View.VISIBLE && ticker.getText().length() > 0);
        assertTrue(ticker.getText().toString().startsWith("Markets open higher today"));
        // computeScroll samples the ticker's scroll offset; after two seconds of looper time the
        // offset must have grown.
        ticker.computeScroll();
        int before = ticker.getScrollX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ticker.computeScroll();
        assertTrue(ticker.getScrollX() > before);
    }

    @Test
    public void emptyTickerReplyHidesIt() throws Exception {
        backend.stop();
        List<String> lines = new ArrayList<>();
        // Lines of the catalogue that start with "ticker" are dropped, giving a server whose
        // ticker reply is empty.
        for (String line : Files.readAllLines(Paths.get("stubs/backend/catalogue.tsv"))) {
            if (!line.startsWith("ticker")) {
                lines.add(line);
            }
        }
        Path noTicker = Files.write(Files.createTempFile("catalogue", ".tsv"), lines);
        // Replacing the field makes the After step stop this server and not the one already
        // stopped.
        backend = new BackendServer(noTicker);
        backend.start();
        HomeMainActivity home = homeWithFirstPage();
        // One more second lets the ticker reply arrive after the menus before its visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, home.findViewById(R.id.scrollTVID).getVisibility());
    }

    @Test
    public void headerTitleIsLightAndItsSearchWordOpensSearch() {
        HomeMainActivity home = Robolectric.setupActivity(HomeMainActivity.class);
        ArrayList<View> titles = new ArrayList<>();
        // Finds the title inside the toolbar by its text; the first match must be drawn in white.
        home.findViewById(R.id.toolbar).findViewsWithText(titles, "Absolutions", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(Color.WHITE, ((TextView) titles.get(0)).getCurrentTextColor());
        tapWord(home, R.id.searchIV);
        assertStarts(home, SearchDisplayActivity.class);
    }

    @Test
    public void callIsRecordedThenDialledOrPermissionAsked() {
        // Signing up stores the user the call record is made for; nextStarted waits until the
        // sign-up reply has moved on to the next screen.
        nextStarted(signUp("Asha Rao", "asha@example.com", "9876543210", "secret1"));
        // Phone state is granted but CALL_PHONE is not, so the first tap must ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        HomeMainActivity home = homeWithFirstPage();
        tapWord(home, R.id.homeCallIMV);
        idleUntil(() -> shadowOf(home).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Without CALL_PHONE the tap must not start an ACTION_CALL.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(home).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.findViewById(R.id.homeCallIMV).performClick();
        Intent call = nextStarted(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-00000000", call.getDataString());
        // Two records for two taps: the call is recorded on the server even on the tap that ended
        // in a permission request.
        assertEquals(2, backend.stored("/callrecord").size());
        // The signed-up user is the server's first, so the record carries user_id "1".
        assertEquals("1", backend.stored("/callrecord").get(0).get("user_id"));
    }

    @Test
    public void callOfAnUnknownUserIsNotDialled() {
        // No sign-up happens here, so even with CALL_PHONE granted the test expects an error
        // toast, no dial, and nothing stored under "/callrecord".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        HomeMainActivity home = homeWithFirstPage();
        home.findViewById(R.id.homeCallIMV).performClick();
        idleUntil(() -> "Something went wrong at server side".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(backend.stored("/callrecord").isEmpty());
    }

    @Test
    public void drawerOpensHomeAccountContactAndLogsOut() {
        nextStarted(signUp("Asha Rao", "asha@example.com", "9876543210", "secret1"));
        HomeMainActivity home = homeWithFirstPage();
        NavigationView drawer = home.findViewById(R.id.nav_view);

        // Drawer items are fired through the menu, and each intent started is fed to a new
        // activity built by Robolectric, which does not launch it on its own.
        drawer.getMenu().performIdentifierAction(R.id.nav_myaccount, 0);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, nextStarted(home)).setup().get();
        assertEquals("Asha Rao", ((TextView) account.findViewById(R.id.accountNameTVID)).getText().toString());
        assertEquals("asha@example.com", ((TextView) account.findViewById(R.id.accountEmailTVID)).getText().toString());
        assertEquals("9876543210", ((TextView) account.findViewById(R.id.accountMobileTVID)).getText().toString());

        drawer.getMenu().performIdentifierAction(R.id.nav_contact_us, 0);
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, nextStarted(home)).setup().get();
        // The contact details are the first child of the content view, a TextView.
        TextView details = (TextView) ((ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(details.getText().toString().contains("000-00000000"));

        drawer.getMenu().performIdentifierAction(R.id.nav_home, 0);
        HomeMainActivity again = Robolectric.buildActivity(HomeMainActivity.class, nextStarted(home)).setup().get();
        // Choosing home starts a new home screen and finishes the current one.
        assertTrue(home.isFinishing());
        idleUntil(() -> menuList(again).getAdapter().getItemCount() >= 10);

        // Logout asks in a dialog. Its positive button must lead to GuestLoginActivity and remove
        // "regcount" from the "prefs" file.
        again.findViewById(R.id.logoutLLID).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStarts(again, GuestLoginActivity.class);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).contains("regcount"));
    }
}
