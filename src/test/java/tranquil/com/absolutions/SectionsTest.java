/*
 * Checks FragmentsMainActivity, which shows one of seven section fragments chosen by a "TITTLE"
 * extra, along with its six enquiry forms and its calculator tiles. open starts the screen and
 * waits until a fragment sits in frame_container; each section has a plain row and a highlighted
 * second row, which swap visibility when the section is chosen. The forms are described row by row
 * in FORMS and filled in by submit, and assertSubmitted compares what the server stored under the
 * form's path. Calculator tiles start CalculatorActivity, whose back key steps back through
 * WebView history before it finishes.
 */
package tranquil.com.absolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tranquil.com.absolutions.newfragments.AddProjectFragment;
import tranquil.com.absolutions.newfragments.BulkBuyingFragment;
import tranquil.com.absolutions.newfragments.CalculatorsFragment;
import tranquil.com.absolutions.newfragments.DevelopmentFragment;
import tranquil.com.absolutions.newfragments.LoansFragment;
import tranquil.com.absolutions.newfragments.OtherLocationFragment;
import tranquil.com.absolutions.newfragments.PropertyFragment;

/**
 * Jobs 12 to 19: the sections screen, the six enquiry forms and the calculators.
 */
public class SectionsTest extends BackendTest {

    private static FragmentsMainActivity open(String tittle) {
        // The key is spelled "TITTLE", the same spelling the activity uses.
        Intent intent = new Intent().putExtra("TITTLE", tittle);
        FragmentsMainActivity activity = Robolectric.buildActivity(FragmentsMainActivity.class, intent).setup().get();
        // The fragment is added after setup, so the helper waits for it before returning.
        idleUntil(() -> shown(activity) != null);
        return activity;
    }

    private static Fragment shown(FragmentsMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static void assertSection(FragmentsMainActivity activity, int row, int selectedRow, Class<?> fragment) {
        // For the current section the plain row is GONE and the highlighted row is VISIBLE.
        assertEquals(View.GONE, activity.findViewById(row).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(selectedRow).getVisibility());
        assertEquals(fragment, shown(activity).getClass());
    }

    @Test
    public void eachTitleOpensItsSectionAndRowsSwitchSections() {
        // Each entry holds the title extra, the section's plain row, its highlighted row, and the
        // fragment expected for it.
        Object[][] sections = {
                {"MUTUAL FUNDS", R.id.addProjectLL, R.id.addProjectLL2, AddProjectFragment.class},
                {"INSURANCE", R.id.bulkBuyingLL, R.id.bulkBuyingLL2, BulkBuyingFragment.class},
                {"PORTFOLIO", R.id.developmentLL, R.id.developmentLL2, DevelopmentFragment.class},
                {"DMAT", R.id.otherLocationLL, R.id.otherLocationLL2, OtherLocationFragment.class},
                {"LOANS", R.id.loansLL, R.id.loansLL2, LoansFragment.class},
                {"PROPERTY", R.id.propertyLL, R.id.propertyLL2, PropertyFragment.class},
                {"CALCULATORS", R.id.calculatorsLL, R.id.calculatorsLL2, CalculatorsFragment.class}};
        for (Object[] section : sections) {
            FragmentsMainActivity activity = open((String) section[0]);
            assertSection(activity, (Integer) section[1], (Integer) section[2], (Class<?>) section[3]);
            assertEquals(section[0], ((TextView) activity.findViewById(R.id.tittleTVID)).getText().toString());
        }

        FragmentsMainActivity activity = open("LOANS");
        // Tapping another section's plain row swaps the fragment, the highlight and the title, and
        // puts the previous section's rows back to their unselected state.
        activity.findViewById(R.id.propertyLL).performClick();
        idleUntil(() -> shown(activity) instanceof PropertyFragment);
        assertSection(activity, R.id.propertyLL, R.id.propertyLL2, PropertyFragment.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loansLL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loansLL2).getVisibility());
        assertEquals("PROPERTY", ((TextView) activity.findViewById(R.id.tittleTVID)).getText().toString());

        tapWord(activity, R.id.searchIMV);
        assertStarts(activity, SearchDisplayActivity.class);
        // The back button finishes the sections screen.
        activity.findViewById(R.id.backBtnRLID).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReopenedSectionShowsItsFormAgain() {
        for (String tittle : Arrays.asList("LOANS", "MUTUAL FUNDS")) {
            // Backing out and reopening the same section must load its form again: no "Fragment
            // not loaded at" toast, and a submitBtn in the fragment's view.
            open(tittle).onBackPressed();
            FragmentsMainActivity again = open(tittle);
            assertNotEquals("Fragment not loaded at", ShadowToast.getTextOfLatestToast());
            assertTrue(shown(again).getView().findViewById(R.id.submitBtn) != null);
        }
    }

    /** A form: its section, its two spinners and amount field, the toasts it refuses with, and its path. */
    private static final Object[][] FORMS = {
            {"MUTUAL FUNDS", R.id.fundTypeSPID, R.id.modeSPID, R.id.amountETID, "/mutualfund",
                    "Please select type of fund..", "Please select investment mode..", "Please enter amount.."},
            {"INSURANCE", R.id.locationETID, R.id.budgetETID, R.id.bhkETID, "/insurance",
                    "Please select type of insurance..", "Please select institution type..", "Please enter premium amount.."},
            {"PORTFOLIO", R.id.locationETID, R.id.areaETID, R.id.amountETID, "/portfolio",
                    "Please select type of portfolio", "Please select portfolio", "Please enter amount"},
            {"DMAT", R.id.locationETID, R.id.budgetETID, R.id.bhkETID, "/dmat",
                    "Please select type of investment..", "Please select investment name..", "Please enter amount.."},
            {"LOANS", R.id.loanSPID, R.id.locationSPID, R.id.amountETID, "/loan",
                    "Please select type of loan", "Please select Institutions", "Please enter amount"},
            {"PROPERTY", R.id.propertySPID, R.id.locationSPID, R.id.amountETID, "/property",
                    "Please select type of property", "Please select location", "Please enter amount"}};

    private static FragmentsMainActivity submit(Object[] form, int first, int second, String amount) {
        FragmentsMainActivity activity = open((String) form[0]);
        ((Spinner) activity.findViewById((Integer) form[1])).setSelection(first);
        ((Spinner) activity.findViewById((Integer) form[2])).setSelection(second);
        ((EditText) activity.findViewById((Integer) form[3])).setText(amount);
        // Idling lets the spinner selection listeners run before the click reads the inputs.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.submitBtn).performClick();
        return activity;
    }

    private void assertSubmitted(int form, String... fields) {
        // Signing up first makes user 1 known; without it the same inputs end in "Submission
        // failed", as the refusal test shows.
        nextStarted(signUp("Asha Rao", "asha@example.com", "9876543210", "secret1"));
        // Position 1 in each spinner is the first real choice; position 0 is the placeholder the
        // forms refuse.
        FragmentsMainActivity activity = submit(FORMS[form], 1, 1, "50000");
        // The screen finishes only after a successful reply, so this is the wait for the server.
        idleUntil(activity::isFinishing);
        assertEquals("Successfully submitted", ShadowToast.getTextOfLatestToast());
        Map<String, String> expected = new HashMap<>();
        // The fields arrive as name and value pairs; for example ("a", "x", "b", "y") gives {a=x,
        // b=y}.
        for (int i = 0; i < fields.length; i += 2) {
            expected.put(fields[i], fields[i + 1]);
        }
        // Every form also sends the user's id and the amount typed, so these two are added to each
        // expectation.
        expected.put("user_id", "1");
        expected.put("amount", "50000");
        // The stored entry must equal this map exactly, so any extra or missing field sent by the
        // form fails the test.
        assertEquals(expected, new HashMap<>(backend.stored((String) FORMS[form][4]).get(0)));
    }

    @Test
    public void mutualFundEnquiryIsSent() {
        assertSubmitted(0, "fund_type", "Equity Funds", "investment_mode", "SIP");
    }

    @Test
    public void insuranceEnquiryIsSent() {
        assertSubmitted(1, "insurance_type", "General Insurance", "institution", "ICICI");
    }

    @Test
    public void portfolioEnquiryIsSent() {
        assertSubmitted(2, "portfolio_type", "New Portfolio", "portfolio", "Any Portfolio");
    }

    @Test
    public void dmatEnquiryIsSent() {
        assertSubmitted(3, "investment_type", "DMat", "investment_name", "General Investment");
    }

    @Test
    public void loanEnquiryIsSent() {
        assertSubmitted(4, "loan_type", "Home Loan", "institution", "HDFC");
    }

    @Test
    public void propertyEnquiryIsSent() {
        assertSubmitted(5, "property_type", "Apartments", "location", "Madhapur");
    }

    @Test
    public void formsRefusePlaceholdersAndEmptyAmountsAndUnknownUsersFail() {
        for (Object[] form : FORMS) {
            // Each check breaks one input in turn: a placeholder first spinner, a placeholder
            // second spinner, then an empty amount; each refusal shows its own toast from columns
            // 5 to 7.
            submit(form, 0, 1, "100");
            assertEquals(form[5], ShadowToast.getTextOfLatestToast());
            submit(form, 1, 0, "100");
            assertEquals(form[6], ShadowToast.getTextOfLatestToast());
            submit(form, 1, 1, "");
            assertEquals(form[7], ShadowToast.getTextOfLatestToast());

            // With all inputs valid but no user signed up, the form must toast "Submission
            // failed", stay open and store nothing.
            FragmentsMainActivity unknownUser = submit(form, 1, 1, "100");
            idleUntil(() -> "Submission failed".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(unknownUser.isFinishing());
            assertTrue(backend.stored((String) form[4]).isEmpty());
            // Clearing the toasts stops the next form's wait from being met by this form's toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void calculatorTilesOpenTheirPageAndBackStepsThroughHistory() {
        Object[][] tiles = {
                {R.id.sipCalID, "SIP Calculator", "https://www.calc-portal.example/sip.html"},
                {R.id.inCalID, "Insurance Calculator", "https://www.calc-portal.example/inscal.html"},
                {R.id.loanCalID, "Loan Calculator", "https://www.calc-portal.example/loancalc.html"},
                {R.id.curCalID, "Currency Converter", "https://www.calc-portal.example/currencycalc.html"},
                {R.id.incomeCalID, "Income Tax Estimator", "https://www.calc-portal.example/incometax.html"}};
        // A single sections screen serves every tile.
        FragmentsMainActivity section = open("CALCULATORS");
        for (Object[] tile : tiles) {
            section.findViewById((Integer) tile[0]).performClick();
            // nextStarted consumes each intent, so the next tile's start is read fresh.
            Intent intent = nextStarted(section);
            CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
            assertEquals(tile[1], ((TextView) calculator.findViewById(R.id.tittleTVID)).getText().toString());
            WebView web = calculator.findViewById(R.id.web);
            assertEquals(tile[2], web.getUrl());

            // Two history entries give the page an earlier entry to go back to.
            shadowOf(web).pushEntryToHistory(web.getUrl());
            shadowOf(web).pushEntryToHistory("https://www.calc-portal.example/result.html");
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            calculator.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // The first back press steps back within the page instead of leaving it.
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            assertFalse(calculator.isFinishing());
            calculator.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // With no earlier page left, the second back press finishes the calculator.
            assertTrue(calculator.isFinishing());
        }
    }
}
