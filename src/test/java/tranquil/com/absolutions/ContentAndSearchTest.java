/*
 * Checks that the contents screen lists what the server holds for a menu id, that the search
 * screen suggests while typing and lists results on submit, and that the search box fragment opens
 * that screen. Each screen is started through Robolectric, and the test then waits with idleUntil
 * on a progress bar going GONE or on an adapter count before reading rows. Rows are read by asking
 * the adapter for a fresh view, so the checks do not depend on what the ListView has laid out. Two
 * tests stop the backend part way to exercise the failure path on the same kind of screen.
 */
package tranquil.com.absolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Jobs 9 to 11: a menu's contents, search, and the search box fragment.
 */
public class ContentAndSearchTest extends BackendTest {

    private static DashboardActivity contentsOf(String menuId) {
        // The menu id travels as a string extra under "menu_id", the same key the home list and
        // the search results set when they open this screen.
        Intent intent = new Intent().putExtra("menu_id", menuId);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        // dashProgress going GONE marks the reply as handled, whether it succeeded or failed, so
        // the empty and server-down cases wait on it too.
        idleUntil(() -> activity.findViewById(R.id.dashProgress).getVisibility() == View.GONE);
        return activity;
    }

    private static String row(ListView list, int position, int textId) {
        // Passing null as the recycled view makes the adapter inflate a new row on every call.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(textId)).getText().toString();
    }

    private static int count(ListView list) {
        // An adapter not yet set counts as zero, so waits on a count can start before the first
        // reply arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void menuContentsListTitleAndDescription() {
        ListView list = contentsOf("2").findViewById(R.id.dashListview);
        assertEquals(2, count(list));
        assertEquals("Term insurance", row(list, 0, android.R.id.text1));
        assertEquals("Pure life cover at a low premium.", row(list, 0, android.R.id.text2));
        assertEquals("Health insurance", row(list, 1, android.R.id.text1));
    }

    @Test
    public void menuWithoutContentsIsEmptyAndServerDownSaysNoData() {
        DashboardActivity empty = contentsOf("12");
        // Menu 12 has no contents: the list is empty, yet comingTVID stays hidden, unlike the
        // server-down case below.
        assertEquals(0, count(empty.findViewById(R.id.dashListview)));
        assertEquals(View.GONE, empty.findViewById(R.id.comingTVID).getVisibility());

        // From here on every request fails, and a new contents screen must show "No data found"
        // instead.
        backend.stop();
        TextView coming = contentsOf("1").findViewById(R.id.comingTVID);
        assertEquals(View.VISIBLE, coming.getVisibility());
        assertEquals("No data found", coming.getText().toString());
    }

    private static SearchView searchBox(SearchDisplayActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.searchviewtoolbar);
        // The toolbar menu is inflated after setup, so the test waits for the item before taking
        // its action view.
        idleUntil(() -> toolbar.getMenu().findItem(R.id.menusearchfull) != null);
        return (SearchView) toolbar.getMenu().findItem(R.id.menusearchfull).getActionView();
    }

    private static void awaitReply(SearchDisplayActivity activity) {
        idleUntil(() -> activity.findViewById(R.id.searchProgressBar).getVisibility() == View.GONE);
    }

    @Test
    public void typingSuggestsThenAChosenSuggestionListsResultsThatOpenTheirMenu() {
        SearchDisplayActivity activity = Robolectric.setupActivity(SearchDisplayActivity.class);
        // With submit set to false the text is only typed, which asks for suggestions rather than
        // results.
        searchBox(activity).setQuery("loan", false);
        awaitReply(activity);
        ListView suggestions = activity.findViewById(R.id.searchSuggestionsID);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(2, count(suggestions));
        assertEquals("Home loan eligibility", row(suggestions, 0, android.R.id.text1));

        // Choosing a suggestion runs a search for it, which fills the separate results list.
        shadowOf(suggestions).performItemClick(0);
        ListView results = activity.findViewById(R.id.searchSuggestionItems);
        idleUntil(() -> count(results) == 1);
        assertEquals("Home loan eligibility", row(results, 0, android.R.id.text1));

        shadowOf(results).performItemClick(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), intent.getComponent().getClassName());
        // The result opens DashboardActivity with menu id "5", and the search screen finishes as
        // it leaves.
        assertEquals("5", intent.getStringExtra("menu_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submittingListsResultsAndAWordWithoutMatchesOrServerDownListsNothing() {
        SearchDisplayActivity activity = Robolectric.setupActivity(SearchDisplayActivity.class);
        ListView results = activity.findViewById(R.id.searchSuggestionItems);
        searchBox(activity).setQuery("funds", true);
        idleUntil(() -> count(results) == 3);
        assertEquals("Tax saving funds", row(results, 2, android.R.id.text1));
        searchBox(activity).setQuery("loan", true);
        // Both the count and the second row's text are checked, so the wait ends only once the
        // "loan" reply has replaced the three "funds" results.
        idleUntil(() -> count(results) == 2 && row(results, 1, android.R.id.text1).equals("Personal loan rates"));

        searchBox(activity).setQuery("zebra", true);
        awaitReply(activity);
        // A search with no matches still shows the results list, empty, and leaves the suggestion
        // list empty too.
        idleUntil(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(0, count(results));
        assertEquals(0, count(activity.findViewById(R.id.searchSuggestionsID)));

        backend.stop();
        searchBox(activity).setQuery("zebra", true); // the same text again: a search, no suggestions
        // With the server stopped, a failed search shows noDataTVID, and the progress bar still
        // ends GONE.
        idleUntil(() -> activity.findViewById(R.id.noDataTVID).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.searchProgressBar).getVisibility());
    }

    @Test
    public void searchBoxFragmentOpensTheSearchScreen() {
        ContactUsActivity host = Robolectric.setupActivity(ContactUsActivity.class);
        // ContactUsActivity only serves as a host here, and commitNow attaches the fragment's view
        // at once so it can be clicked straight away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchActivity()).commitNow();
        host.findViewById(R.id.searchEdittextETID).performClick();
        assertEquals(SearchDisplayActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
