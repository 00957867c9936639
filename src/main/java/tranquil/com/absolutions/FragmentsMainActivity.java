/*
 * Shows one of seven sections in a shared frame, with a row of section entries that marks the
 * current one and swaps the fragment below it. onCreate reads a title from the launching Intent,
 * shows it and maps it to a starting section. After that, taps on the rows in onClick pick the
 * section, set a new title from string resources and flip the row visibilities. Both paths check
 * CURRENT_TAG first and then pass a new fragment to loadFragment, which replaces the frame's
 * content a short delay later. The back row and the system Back key both end the activity.
 */
package tranquil.com.absolutions;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import tranquil.com.absolutions.newfragments.AddProjectFragment;
import tranquil.com.absolutions.newfragments.BulkBuyingFragment;
import tranquil.com.absolutions.newfragments.CalculatorsFragment;
import tranquil.com.absolutions.newfragments.DevelopmentFragment;
import tranquil.com.absolutions.newfragments.LoansFragment;
import tranquil.com.absolutions.newfragments.OtherLocationFragment;
import tranquil.com.absolutions.newfragments.PropertyFragment;

/**
 * One listener serves the back row, the search icon and all fourteen section rows, and onClick
 * tells them apart by view id.
 */
public class FragmentsMainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each section has a pair of rows. The plain row is shown while the section is not current,
     * and it is the one whose click is handled. The row ending in 2 is shown while the section is
     * current. After any section is picked, exactly one row of every pair is visible, and only the
     * current section shows its second row.
     */
    LinearLayout addProjectLL,addProjectLL2, bulkBuyingLL, bulkBuyingLL2, developmentLL, developmentLL2, otherLocationLL, otherLocationLL2,
                    loansLL, loansLL2, propertyLL, propertyLL2, calculatorsLL, calculatorsLL2;
    /**
     * Holds the last fragment created for the frame. It is written before each loadFragment call
     * and not read anywhere else in this class.
     */
    Fragment fragment;
    TextView tittleID;
    /**
     * Search icon; its click opens SearchDisplayActivity.
     */
    ImageView search;
    /**
     * Title passed in through the TITTLE extra. It decides the starting section in onCreate and
     * stays on screen until a row tap replaces the title text.
     */
    String tittleStr;
    /**
     * Row that acts as the back button; its click goes to onBackPressedAnimation.
     */
    RelativeLayout back;

    /**
     * Each instance of this activity starts with an empty tag, so a reopened screen loads its
     * section again. A section's fragment is only created when this tag differs, ignoring case,
     * from that section's tag. Setting it before loadFragment means a second tap on the same row
     * inside the 30 ms delay does not queue another replace.
     */
    public String CURRENT_TAG = "";
    /**
     * Markers stored in CURRENT_TAG and compared ignoring case. They are not given to the
     * FragmentManager, which gets an empty tag in loadFragment.
     */
    private final static String TAG_ADD_A_PROJECT = "Add a Project";
    private final static String TAG_BULK_BUYING = "Bulk Buying";
    private final static String TAG_DEVELOPMENT = "Development";
    private final static String TAG_OTHER_LOCATION = "Other Location";
    private final static String TAG_LOANS = "Loans";
    private final static String TAG_PROPERTY = "Property";
    private final static String TAG_CALCULATORS = "CALCULATORS";

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_fragments_main);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // With no extras, tittleStr stays null. setText accepts null, but the equalsIgnoreCase
            // checks further down call a method on the title, so callers must supply TITTLE.
            if (bundle != null) {
                tittleStr = bundle.getString("TITTLE");
            }
        }
        // The title view that both onCreate and every section case in onClick write to.
        tittleID = findViewById(R.id.tittleTVID);
        search = findViewById(R.id.searchIMV);
        back = findViewById(R.id.backBtnRLID);
        tittleID.setText(tittleStr);
        back.setOnClickListener(this);
        search.setOnClickListener(this);
        addProjectLL = findViewById(R.id.addProjectLL);
        bulkBuyingLL = findViewById(R.id.bulkBuyingLL);
        developmentLL = findViewById(R.id.developmentLL);
        otherLocationLL = findViewById(R.id.otherLocationLL);
        loansLL = findViewById(R.id.loansLL);
        propertyLL = findViewById(R.id.propertyLL);
        calculatorsLL = findViewById(R.id.calculatorsLL);

        addProjectLL2 = findViewById(R.id.addProjectLL2);
        bulkBuyingLL2 = findViewById(R.id.bulkBuyingLL2);
        developmentLL2 = findViewById(R.id.developmentLL2);
        otherLocationLL2 = findViewById(R.id.otherLocationLL2);
        loansLL2 = findViewById(R.id.loansLL2);
        propertyLL2 = findViewById(R.id.propertyLL2);
        calculatorsLL2 = findViewById(R.id.calculatorsLL2);

        // The plain rows and their second rows all share this listener, although only the plain
        // rows' ids have a case in onClick.
        addProjectLL.setOnClickListener(this);
        bulkBuyingLL.setOnClickListener(this);
        developmentLL.setOnClickListener(this);
        otherLocationLL.setOnClickListener(this);
        loansLL.setOnClickListener(this);
        propertyLL.setOnClickListener(this);
        calculatorsLL.setOnClickListener(this);

        addProjectLL2.setOnClickListener(this);
        bulkBuyingLL2.setOnClickListener(this);
        developmentLL2.setOnClickListener(this);
        otherLocationLL2.setOnClickListener(this);
        loansLL2.setOnClickListener(this);
        propertyLL2.setOnClickListener(this);
        calculatorsLL2.setOnClickListener(this);

        // Maps the launching title to a starting section, ignoring case and testing in the order
        // shown; for example "Mutual Funds" matches here and opens Add a Project. Each branch sets
        // the same row pattern as the matching onClick case, but keeps the title from the extra
        // instead of a string resource. A title that matches none of the seven leaves every row as
        // the layout declares it and loads no fragment, so the frame stays empty until a row is
        // tapped.
        if (tittleStr.equalsIgnoreCase("MUTUAL FUNDS")) {
            // Marks Add a Project as current: its plain row is hidden and its second row shown,
            // while every other pair shows its plain row.
            addProjectLL.setVisibility(View.GONE);
            addProjectLL2.setVisibility(View.VISIBLE);
            bulkBuyingLL.setVisibility(View.VISIBLE);
            bulkBuyingLL2.setVisibility(View.GONE);
            developmentLL.setVisibility(View.VISIBLE);
            developmentLL2.setVisibility(View.GONE);
            otherLocationLL.setVisibility(View.VISIBLE);
            otherLocationLL2.setVisibility(View.GONE);
            loansLL.setVisibility(View.VISIBLE);
            loansLL2.setVisibility(View.GONE);
            propertyLL.setVisibility(View.VISIBLE);
            propertyLL2.setVisibility(View.GONE);
            calculatorsLL.setVisibility(View.VISIBLE);
            calculatorsLL2.setVisibility(View.GONE);
            if(!CURRENT_TAG.equalsIgnoreCase(TAG_ADD_A_PROJECT)){
                // The tag is stored before the fragment is created, so a later tap on the same
                // section is seen as current.
                CURRENT_TAG = TAG_ADD_A_PROJECT;
                fragment = new AddProjectFragment();
                loadFragment(fragment);
            } else {
                Toast.makeText(FragmentsMainActivity.this, "Fragment not loaded at", Toast.LENGTH_SHORT).show();
            }
        } else if (tittleStr.equalsIgnoreCase("INSURANCE")) {
            addProjectLL.setVisibility(View.VISIBLE);
            addProjectLL2.setVisibility(View.GONE);
            bulkBuyingLL.setVisibility(View.GONE);
            bulkBuyingLL2.setVisibility(View.VISIBLE);
            developmentLL.setVisibility(View.VISIBLE);
            developmentLL2.setVisibility(View.GONE);
            otherLocationLL.setVisibility(View.VISIBLE);
            otherLocationLL2.setVisibility(View.GONE);
            loansLL.setVisibility(View.VISIBLE);
            loansLL2.setVisibility(View.GONE);
            propertyLL.setVisibility(View.VISIBLE);
            propertyLL2.setVisibility(View.GONE);
            calculatorsLL.setVisibility(View.VISIBLE);
            calculatorsLL2.setVisibility(View.GONE);
            if(!CURRENT_TAG.equalsIgnoreCase(TAG_BULK_BUYING)){
                CURRENT_TAG = TAG_BULK_BUYING;
                fragment = new BulkBuyingFragment();
                loadFragment(fragment);
            }
        } else if (tittleStr.equalsIgnoreCase("PORTFOLIO")) {
            addProjectLL.setVisibility(View.VISIBLE);
            addProjectLL2.setVisibility(View.GONE);
            bulkBuyingLL.setVisibility(View.VISIBLE);
            bulkBuyingLL2.setVisibility(View.GONE);
            developmentLL.setVisibility(View.GONE);
            developmentLL2.setVisibility(View.VISIBLE);
            otherLocationLL.setVisibility(View.VISIBLE);
            otherLocationLL2.setVisibility(View.GONE);
            loansLL.setVisibility(View.VISIBLE);
            loansLL2.setVisibility(View.GONE);
            propertyLL.setVisibility(View.VISIBLE);
            propertyLL2.setVisibility(View.GONE);
            calculatorsLL.setVisibility(View.VISIBLE);
            calculatorsLL2.setVisibility(View.GONE);
            if(!CURRENT_TAG.equalsIgnoreCase(TAG_DEVELOPMENT)){
                CURRENT_TAG = TAG_DEVELOPMENT;
                fragment = new DevelopmentFragment();
                loadFragment(fragment);
            }
        } else if (tittleStr.equalsIgnoreCase("DMAT")) {
            addProjectLL.setVisibility(View.VISIBLE);
            addProjectLL2.setVisibility(View.GONE);
            bulkBuyingLL.setVisibility(View.VISIBLE);
            bulkBuyingLL2.setVisibility(View.GONE);
            developmentLL.setVisibility(View.VISIBLE);
            developmentLL2.setVisibility(View.GONE);
            otherLocationLL.setVisibility(View.GONE);
            otherLocationLL2.setVisibility(View.VISIBLE);
            loansLL.setVisibility(View.VISIBLE);
            loansLL2.setVisibility(View.GONE);
            propertyLL.setVisibility(View.VISIBLE);
            propertyLL2.setVisibility(View.GONE);
            calculatorsLL.setVisibility(View.VISIBLE);
            calculatorsLL2.setVisibility(View.GONE);
            if(!CURRENT_TAG.equalsIgnoreCase(TAG_OTHER_LOCATION)){
                CURRENT_TAG = TAG_OTHER_LOCATION;
                fragment = new OtherLocationFragment();
                loadFragment(fragment);
            }
        } else if (tittleStr.equalsIgnoreCase("LOANS")) {
            addProjectLL.setVisibility(View.VISIBLE);
            addProjectLL2.setVisibility(View.GONE);
            bulkBuyingLL.setVisibility(View.VISIBLE);
            bulkBuyingLL2.setVisibility(View.GONE);
            developmentLL.setVisibility(View.VISIBLE);
            developmentLL2.setVisibility(View.GONE);
            otherLocationLL.setVisibility(View.VISIBLE);
            otherLocationLL2.setVisibility(View.GONE);
            loansLL.setVisibility(View.GONE);
            loansLL2.setVisibility(View.VISIBLE);
            propertyLL.setVisibility(View.VISIBLE);
            propertyLL2.setVisibility(View.GONE);
            calculatorsLL.setVisibility(View.VISIBLE);
            calculatorsLL2.setVisibility(View.GONE);
            if(!CURRENT_TAG.equalsIgnoreCase(TAG_LOANS)){
                CURRENT_TAG = TAG_LOANS;
                fragment = new LoansFragment();
                loadFragment(fragment);
            }
        } else if (tittleStr.equalsIgnoreCase("PROPERTY")) {
            addProjectLL.setVisibility(View.VISIBLE);
            addProjectLL2.setVisibility(View.GONE);
            bulkBuyingLL.setVisibility(View.VISIBLE);
            bulkBuyingLL2.setVisibility(View.GONE);
            developmentLL.setVisibility(View.VISIBLE);
            developmentLL2.setVisibility(View.GONE);
            otherLocationLL.setVisibility(View.VISIBLE);
            otherLocationLL2.setVisibility(View.GONE);
            loansLL.setVisibility(View.VISIBLE);
            loansLL2.setVisibility(View.GONE);
            propertyLL.setVisibility(View.GONE);
            propertyLL2.setVisibility(View.VISIBLE);
            calculatorsLL.setVisibility(View.VISIBLE);
            calculatorsLL2.setVisibility(View.GONE);
            if(!CURRENT_TAG.equalsIgnoreCase(TAG_PROPERTY)){
                CURRENT_TAG = TAG_PROPERTY;
                fragment = new PropertyFragment();
                loadFragment(fragment);
            }
        } else if (tittleStr.equalsIgnoreCase("CALCULATORS")) {
            addProjectLL.setVisibility(View.VISIBLE);
            addProjectLL2.setVisibility(View.GONE);
            bulkBuyingLL.setVisibility(View.VISIBLE);
            bulkBuyingLL2.setVisibility(View.GONE);
            developmentLL.setVisibility(View.VISIBLE);
            developmentLL2.setVisibility(View.GONE);
            otherLocationLL.setVisibility(View.VISIBLE);
            otherLocationLL2.setVisibility(View.GONE);
            loansLL.setVisibility(View.VISIBLE);
            loansLL2.setVisibility(View.GONE);
            propertyLL.setVisibility(View.VISIBLE);
            propertyLL2.setVisibility(View.GONE);
            calculatorsLL.setVisibility(View.GONE);
            calculatorsLL2.setVisibility(View.VISIBLE);
            if(!CURRENT_TAG.equalsIgnoreCase(TAG_CALCULATORS)){
                CURRENT_TAG = TAG_CALCULATORS;
                fragment = new CalculatorsFragment();
                loadFragment(fragment);
            }
        }
    }

    /**
     * Suppresses the SetTextI18n lint warning for this method. The setText calls here pass string
     * resource ids.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // Only the back row, the search icon and the seven plain row ids have cases. Every other
        // id, including all second rows, falls through to default.
        switch (v.getId()) {
            case R.id.backBtnRLID:
                // Uses the same method as the system Back key, so both end the activity the same
                // way.
                onBackPressedAnimation();
                break;
            case R.id.searchIMV:
                // Starts the search screen on top without finishing this activity, so returning
                // from search shows the current section unchanged.
                Intent i = new Intent(FragmentsMainActivity.this, SearchDisplayActivity.class);
                startActivity(i);
                break;
            case R.id.addProjectLL:
                // From here on the title comes from a string resource, replacing the text taken
                // from the extra.
                tittleID.setText(R.string.add);
                // Hides this row, shows its second row and puts every other pair back to its plain
                // row, so the marker moves from whichever section was current.
                addProjectLL.setVisibility(View.GONE);
                addProjectLL2.setVisibility(View.VISIBLE);
                bulkBuyingLL.setVisibility(View.VISIBLE);
                bulkBuyingLL2.setVisibility(View.GONE);
                developmentLL.setVisibility(View.VISIBLE);
                developmentLL2.setVisibility(View.GONE);
                otherLocationLL.setVisibility(View.VISIBLE);
                otherLocationLL2.setVisibility(View.GONE);
                loansLL.setVisibility(View.VISIBLE);
                loansLL2.setVisibility(View.GONE);
                propertyLL.setVisibility(View.VISIBLE);
                propertyLL2.setVisibility(View.GONE);
                calculatorsLL.setVisibility(View.VISIBLE);
                calculatorsLL2.setVisibility(View.GONE);
                if(!CURRENT_TAG.equalsIgnoreCase(TAG_ADD_A_PROJECT)){
                    CURRENT_TAG = TAG_ADD_A_PROJECT;
                    fragment = new AddProjectFragment();
                    loadFragment(fragment);
                }
                break;
            case R.id.bulkBuyingLL:
                tittleID.setText(R.string.bulk);
                addProjectLL.setVisibility(View.VISIBLE);
                addProjectLL2.setVisibility(View.GONE);
                bulkBuyingLL.setVisibility(View.GONE);
                bulkBuyingLL2.setVisibility(View.VISIBLE);
                developmentLL.setVisibility(View.VISIBLE);
                developmentLL2.setVisibility(View.GONE);
                otherLocationLL.setVisibility(View.VISIBLE);
                otherLocationLL2.setVisibility(View.GONE);
                loansLL.setVisibility(View.VISIBLE);
                loansLL2.setVisibility(View.GONE);
                propertyLL.setVisibility(View.VISIBLE);
                propertyLL2.setVisibility(View.GONE);
                calculatorsLL.setVisibility(View.VISIBLE);
                calculatorsLL2.setVisibility(View.GONE);
                // This is the same check every section case makes. When the tag already names this
                // section, the title and rows are reset, but the fragment in the frame is kept.
                if(!CURRENT_TAG.equalsIgnoreCase(TAG_BULK_BUYING)){
                    CURRENT_TAG = TAG_BULK_BUYING;
                    fragment = new BulkBuyingFragment();
                    loadFragment(fragment);
                }
                break;
            case R.id.developmentLL:
                // Each remaining case follows the Add a Project pattern with its own title string,
                // row pair, tag and fragment class.
                tittleID.setText(R.string.develop);
                addProjectLL.setVisibility(View.VISIBLE);
                addProjectLL2.setVisibility(View.GONE);
                bulkBuyingLL.setVisibility(View.VISIBLE);
                bulkBuyingLL2.setVisibility(View.GONE);
                developmentLL.setVisibility(View.GONE);
                developmentLL2.setVisibility(View.VISIBLE);
                otherLocationLL.setVisibility(View.VISIBLE);
                otherLocationLL2.setVisibility(View.GONE);
                loansLL.setVisibility(View.VISIBLE);
                loansLL2.setVisibility(View.GONE);
                propertyLL.setVisibility(View.VISIBLE);
                propertyLL2.setVisibility(View.GONE);
                calculatorsLL.setVisibility(View.VISIBLE);
                calculatorsLL2.setVisibility(View.GONE);
                if(!CURRENT_TAG.equalsIgnoreCase(TAG_DEVELOPMENT)){
                    CURRENT_TAG = TAG_DEVELOPMENT;
                    fragment = new DevelopmentFragment();
                    loadFragment(fragment);
                }
                break;
            case R.id.otherLocationLL:
                tittleID.setText(R.string.other);
                addProjectLL.setVisibility(View.VISIBLE);
                addProjectLL2.setVisibility(View.GONE);
                bulkBuyingLL.setVisibility(View.VISIBLE);
                bulkBuyingLL2.setVisibility(View.GONE);
                developmentLL.setVisibility(View.VISIBLE);
                developmentLL2.setVisibility(View.GONE);
                otherLocationLL.setVisibility(View.GONE);
                otherLocationLL2.setVisibility(View.VISIBLE);
                loansLL.setVisibility(View.VISIBLE);
                loansLL2.setVisibility(View.GONE);
                propertyLL.setVisibility(View.VISIBLE);
                propertyLL2.setVisibility(View.GONE);
                calculatorsLL.setVisibility(View.VISIBLE);
                calculatorsLL2.setVisibility(View.GONE);
                if(!CURRENT_TAG.equalsIgnoreCase(TAG_OTHER_LOCATION)){
                    CURRENT_TAG = TAG_OTHER_LOCATION;
                    fragment = new OtherLocationFragment();
                    loadFragment(fragment);
                }
                break;
            case R.id.loansLL:
                tittleID.setText(R.string.loans);
                addProjectLL.setVisibility(View.VISIBLE);
                addProjectLL2.setVisibility(View.GONE);
                bulkBuyingLL.setVisibility(View.VISIBLE);
                bulkBuyingLL2.setVisibility(View.GONE);
                developmentLL.setVisibility(View.VISIBLE);
                developmentLL2.setVisibility(View.GONE);
                otherLocationLL.setVisibility(View.VISIBLE);
                otherLocationLL2.setVisibility(View.GONE);
                loansLL.setVisibility(View.GONE);
                loansLL2.setVisibility(View.VISIBLE);
                propertyLL.setVisibility(View.VISIBLE);
                propertyLL2.setVisibility(View.GONE);
                calculatorsLL.setVisibility(View.VISIBLE);
                calculatorsLL2.setVisibility(View.GONE);
                if(!CURRENT_TAG.equalsIgnoreCase(TAG_LOANS)){
                    CURRENT_TAG = TAG_LOANS;
                    fragment = new LoansFragment();
                    loadFragment(fragment);
                }
                break;
            case R.id.propertyLL:
                tittleID.setText(R.string.property);
                addProjectLL.setVisibility(View.VISIBLE);
                addProjectLL2.setVisibility(View.GONE);
                bulkBuyingLL.setVisibility(View.VISIBLE);
                bulkBuyingLL2.setVisibility(View.GONE);
                developmentLL.setVisibility(View.VISIBLE);
                developmentLL2.setVisibility(View.GONE);
                otherLocationLL.setVisibility(View.VISIBLE);
                otherLocationLL2.setVisibility(View.GONE);
                loansLL.setVisibility(View.VISIBLE);
                loansLL2.setVisibility(View.GONE);
                propertyLL.setVisibility(View.GONE);
                propertyLL2.setVisibility(View.VISIBLE);
                calculatorsLL.setVisibility(View.VISIBLE);
                calculatorsLL2.setVisibility(View.GONE);
                if(!CURRENT_TAG.equalsIgnoreCase(TAG_PROPERTY)){
                    CURRENT_TAG = TAG_PROPERTY;
                    fragment = new PropertyFragment();
                    loadFragment(fragment);
                }
                break;
            case R.id.calculatorsLL:
                tittleID.setText(R.string.cal);
                addProjectLL.setVisibility(View.VISIBLE);
                addProjectLL2.setVisibility(View.GONE);
                bulkBuyingLL.setVisibility(View.VISIBLE);
                bulkBuyingLL2.setVisibility(View.GONE);
                developmentLL.setVisibility(View.VISIBLE);
                developmentLL2.setVisibility(View.GONE);
                otherLocationLL.setVisibility(View.VISIBLE);
                otherLocationLL2.setVisibility(View.GONE);
                loansLL.setVisibility(View.VISIBLE);
                loansLL2.setVisibility(View.GONE);
                propertyLL.setVisibility(View.VISIBLE);
                propertyLL2.setVisibility(View.GONE);
                calculatorsLL.setVisibility(View.GONE);
                calculatorsLL2.setVisibility(View.VISIBLE);
                if(!CURRENT_TAG.equalsIgnoreCase(TAG_CALCULATORS)){
                    CURRENT_TAG = TAG_CALCULATORS;
                    fragment = new CalculatorsFragment();
                    loadFragment(fragment);
                }
                break;

            // Reached by taps on second rows, which mark the current section, and by any unlisted
            // id. Nothing changes.
            default:
                break;
        }
    }

    /**
     * Queues the swap instead of doing it at once. A Handler built with no Looper argument binds
     * to the calling thread's Looper, here the main thread, and runs the Runnable about 30 ms
     * later. Callers set CURRENT_TAG before calling, so the check already reflects the new section
     * during that delay. Each call builds its own Handler, so two calls in quick succession both
     * run in the order posted, and the later replace wins.
     */
    private void loadFragment(final Fragment finalFragment) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The manager is fetched when the Runnable runs, not when it is posted.
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace removes every fragment currently added to frame_container and adds the
                // new one. With the empty tag the fragment has no useful name for
                // findFragmentByTag, so the class tracks the section through CURRENT_TAG instead.
                fragmentTransaction.replace(R.id.frame_container, finalFragment, "");
                // The transaction is not added to the back stack, so Back does not step through
                // earlier sections. commit schedules the change on the main thread rather than
                // applying it immediately.
                fragmentTransaction.commit();
            }
        }, 30);
    }

    /**
     * Replaces the default Back handling without calling super, so Back always goes to
     * onBackPressedAnimation.
     */
    @Override
    public void onBackPressed() {
        onBackPressedAnimation();
    }

    /**
     * Both the back button row and the system Back key come here. It only calls finish().
     */
    private void onBackPressedAnimation() {
        finish();
    }
}
