/*
 * Runs the home screen: toolbar and navigation drawer, a two-column list of home entries loaded in
 * pages of ten, a scrolling announcement line, a row of bottom buttons that open
 * FragmentsMainActivity, and a call button. Paging runs as a loop between the adapter's load-more
 * callback and loadHomeData. onCreate requests offset 0. Each load-more shows a placeholder row,
 * waits two seconds, advances start by 10 and requests the next offset. loadHomeData appends rows
 * to mainResponses and clears pagiantion after a short page, which ends the loop. The call button
 * first posts the cached user details, then dials once the server replies with status 1.
 */
package tranquil.com.absolutions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tranquil.com.absolutions.Abstracts.OnLoadMoreListener;
import tranquil.com.absolutions.Requirments.AppConstants;
import tranquil.com.absolutions.Requirments.AppSingleton;
import tranquil.com.absolutions.Requirments.Utilites;
import tranquil.com.absolutions.RestApis.ApiClient;
import tranquil.com.absolutions.RestApis.ApiInterface;
import tranquil.com.absolutions.Utili.ExpandableHeightGridView;
import tranquil.com.absolutions.Utili.ScrollTextView;
import tranquil.com.absolutions.adapter.HomeAdapter;
import tranquil.com.absolutions.adapter.NewHomeAdapter;
import tranquil.com.absolutions.adapter.PaginationAdapter;
import tranquil.com.absolutions.adapter.SliderAdapter;
import tranquil.com.absolutions.model.HomeList;
import tranquil.com.absolutions.model.HomeMainResponse;
import tranquil.com.absolutions.model.SliderList;
import tranquil.com.absolutions.model.TextScrollerResponse;
import tranquil.com.absolutions.model.UpdateLocationResponse;

/**
 * Acts as the listener for three sources: drawer menu items go to onNavigationItemSelected, grid
 * cells go to onItemClick, and the bottom buttons plus the call and search icons are dispatched by
 * view id in onClick.
 */
public class HomeMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG_BULK_BUYING = "Bulk Buying";
    private static final String TAG_DEVELOPMENT = "Development";
    private static final String TAG_OTHER_LOCATION = "Other Location";
    private static final String TAG_ADD_A_PROJECT = "Add a Project";
    public static Integer stopthread = 0;
    public static String CURRENT_TAG = TAG_ADD_A_PROJECT;
    public static String hometittle;
    public static String location;
    public static String menuid;
    public static String homepic;
    /**
     * Request code sent with the CALL_PHONE permission request in numbercalling.
     */
    private static final int REQUEST_CALL = 1;
    /**
     * Initial value of currentPage.
     */
    private static final int PAGE_START = 0;
    AlertDialog.Builder builder;
    ExpandableHeightGridView homeGV;
    HomeAdapter homeAdapter;
    NewHomeAdapter newAdapter;
    /**
     * onItemClick reads the clicked grid position from this list, so its order must match the
     * grid's cells.
     */
    ArrayList<HomeList> homeListArrayList = new ArrayList<>();
    ProgressBar subCategoriesPB;
    TextView noDataTVID;
    RecyclerView homeRCID;
    ImageView homeCallIMV, searchIV;
    ScrollTextView scrollTVID;
    LinearLayout propertyLL, loansLL, calculatorsLL;
    LinearLayout addProjectLL, bulkBuyingLL, developmentLL, otherLocationLL;
    /**
     * Read from preferences once in onCreate and sent as-is by phoneCallRecordResponse, so later
     * preference changes are not picked up by this instance.
     */
    String fullname, email, mobile, userIdStr;
    String areaS;
    private SliderAdapter mAdapter;
    private LinearLayout pager_indicator;
    private int dotsCount;
    private ImageView[] dots;
    Fragment fragment;
    TextView projectTittleTVID;
    LinearLayoutManager linearLayoutManager;
    Thread flash;
    boolean exitApp = false;
    Integer viewpagerposition = 0;
    ArrayList<SliderList> dbsliderlist = new ArrayList<>();
    ViewPager mViewPager;
    private FirebaseAnalytics mFirebaseAnalytics;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above, the layout is drawn behind the status bar while keeping stable
        // insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_home_main);
        // Sets the enter transition for this activity: slide in from the right, with the previous
        // screen pushed out to the left.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        fullname = Utilites.getPreferences(HomeMainActivity.this, "user_name");
        email = Utilites.getPreferences(HomeMainActivity.this, "user_email");
        mobile = Utilites.getPreferences(HomeMainActivity.this, "mobile");
        userIdStr = Utilites.getPreferences(HomeMainActivity.this, "userid");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        homeGV = findViewById(R.id.homeGridview);
        homeGV.setOnItemClickListener(this);
        homeGV.setExpanded(true);
        homeGV.setFocusable(false);
        projectTittleTVID = findViewById(R.id.projectTittleTVID);
        noDataTVID = findViewById(R.id.noDataTVID);
        homeCallIMV = findViewById(R.id.homeCallIMV);
        homeCallIMV.setOnClickListener(this);
        searchIV = findViewById(R.id.searchIV);
        searchIV.setOnClickListener(this);

        mViewPager = findViewById(R.id.viewpager);
        pager_indicator = findViewById(R.id.viewPagerCountDots);

        // This only warns the user; setup and the first page request continue whether or not a
        // network is present.
        if (!Utilites.isNetworkAvailable(this)) {
            Toast.makeText(this, "Please check internet connection...!", Toast.LENGTH_SHORT).show();
        }

        if (!Utilites.isNetworkAvailable(this)) {
            Toast.makeText(this, "Please check internet connection...!", Toast.LENGTH_SHORT).show();
        }

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        final NavigationView navigationView = findViewById(R.id.nav_view);
        LinearLayout logoutLL = navigationView.findViewById(R.id.logoutLLID);
        logoutLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
        navigationView.setNavigationItemSelectedListener(this);

        homeRCID = findViewById(R.id.homeRCID);
        newAdapter = new NewHomeAdapter(this);
        subCategoriesPB = findViewById(R.id.subCategoriesPB);

        // A two-span GridLayoutManager is kept in a LinearLayoutManager field, which compiles
        // because GridLayoutManager extends it.
        linearLayoutManager = new GridLayoutManager(this, 2);
        homeRCID.setLayoutManager(linearLayoutManager);
        homeRCID.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives the RecyclerView as well as the context, and its load-more callback
        // below is what drives paging.
        paginationAdapter = new PaginationAdapter(HomeMainActivity.this, homeRCID);
        homeRCID.setAdapter(paginationAdapter);
        paginationAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more only runs while pagiantion is 1. loadHomeData sets it to 0 after a
                // page of fewer than ten rows, so later callbacks add no placeholder and send no
                // request.
                if (pagiantion == 1) {
                    // null entry shows the loading row
                    mainResponses.add(null);
                    // size() - 1 is the index of the placeholder that was just appended.
                    paginationAdapter.notifyItemInserted(mainResponses.size() - 1);
                    //Load more data for reyclerview
                    new Handler().postDelayed(new Runnable() {

                        // Runs on the main thread two seconds later. The placeholder stays visible
                        // for that time before the request is sent.
                        @Override
                        public void run() {
                            //Remove loading item
                            start = start + 10;
                            // Removes the last element, which is expected to be the placeholder.
                            // notifyItemRemoved receives the new size, which equals the old index.
                            // For example, 10 rows plus the placeholder give size 11; the
                            // placeholder is at index 10, and after removal the size is 10.
                            mainResponses.remove(mainResponses.size() - 1);
                            paginationAdapter.notifyItemRemoved(mainResponses.size());

                            // start has already been advanced by 10, so successive loads request
                            // &start=10, then 20, and so on, matching the ten-row page size that
                            // loadHomeData checks.
                            if (Utilites.isNetworkAvailable(HomeMainActivity.this)) {
                                loadHomeData(AppConstants.HOMEURL + "&start=" + start);
                            } else {
                                // When offline, a non-cancelable dialog is shown, and its OK
                                // button finishes the activity. By this point the placeholder is
                                // already removed and start stays advanced.
                                builder = new AlertDialog.Builder(HomeMainActivity.this);
                                builder.setCancelable(false);
                                builder.setTitle("Alert!");
                                builder.setMessage("Please check your network connection");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                                final AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }

                        }
                    }, 2000);
                }
            }
        });
        // Requests the first page at offset 0. The response arrives asynchronously, after the
        // remaining views below have been wired.
        loadHomeData(AppConstants.HOMEURL + "&start=" + start);
        addProjectLL = findViewById(R.id.addProjectLL);
        bulkBuyingLL = findViewById(R.id.bulkBuyingLL);
        developmentLL = findViewById(R.id.developmentLL);
        otherLocationLL = findViewById(R.id.otherLocationLL);
        loansLL = findViewById(R.id.loansLL);
        propertyLL = findViewById(R.id.propertyLL);
        calculatorsLL = findViewById(R.id.calculatorsLL);
        addProjectLL.setOnClickListener(this);
        bulkBuyingLL.setOnClickListener(this);
        developmentLL.setOnClickListener(this);
        otherLocationLL.setOnClickListener(this);
        loansLL.setOnClickListener(this);
        propertyLL.setOnClickListener(this);
        calculatorsLL.setOnClickListener(this);

        scrollTVID = findViewById(R.id.scrollTVID);

        scrollTVID.setSelected(true);
        // The scroller text is requested only when a network is available; otherwise the view
        // keeps its layout visibility.
        if (Utilites.isNetworkAvailable(this)) {
            scrollText();
        } else {
            Toast.makeText(HomeMainActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the scroller until the request completes. Any response makes it visible, but it is
     * hidden again unless the reply has code 200 and a non-empty body. A failed call also hides
     * it.
     */
    private void scrollText() {
        scrollTVID.setVisibility(View.GONE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<ArrayList<TextScrollerResponse>> responseCall = apiInterface.getScrollingText();
        responseCall.enqueue(new retrofit2.Callback<ArrayList<TextScrollerResponse>>() {
            @Override
            public void onResponse(retrofit2.Call<ArrayList<TextScrollerResponse>> call, retrofit2.Response<ArrayList<TextScrollerResponse>> response) {
                // The view is made visible before the body is checked; the else branches below
                // undo this for empty or unsuccessful replies.
                scrollTVID.setVisibility(View.VISIBLE);
                if (response.body() != null && response.code() == 200) {
                    ArrayList<TextScrollerResponse> textScrollerResponses = response.body();
                    if (textScrollerResponses.size() > 0) {
                        // Each pass overwrites the text and restarts the scroll, so with several
                        // entries only the last entry's scroller text remains on screen.
                        for (int i = 0; i < textScrollerResponses.size(); i++) {
                            scrollTVID.setText(textScrollerResponses.get(i).getScroller());
                            scrollTVID.setSelected(true);
                            scrollTVID.setTextColor(Color.WHITE);
                            scrollTVID.startScroll();
                            scrollTVID.setRndDuration(20000);
                        }
                    } else {
                        scrollTVID.setVisibility(View.GONE);
                    }
                } else {
                    scrollTVID.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ArrayList<TextScrollerResponse>> call, Throwable t) {
                scrollTVID.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks for confirmation before logging out. Yes clears every key in the "prefs"
     * SharedPreferences file, opens GuestLoginActivity and finishes this activity.
     */
    private void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(null);
        builder.setMessage("Do You Want to Logout?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.clear();
                // commit writes synchronously, so the cleared values are stored before the next
                // activity starts.
                edit.commit();
                startActivity(new Intent(HomeMainActivity.this, GuestLoginActivity.class));
                finish();
            }
        });
        // A null listener means No simply dismisses the dialog.
        builder.setNegativeButton("No", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            Intent i = new Intent(this, HomeMainActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_myaccount) {
            startActivity(new Intent(HomeMainActivity.this, MyAccountActivity.class));
        } else if (id == R.id.nav_contact_us) {
            startActivity(new Intent(HomeMainActivity.this, ContactUsActivity.class));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(HomeMainActivity.this, DashboardActivity.class);
        intent.putExtra("menu_id", homeListArrayList.get(position).getMenuid());
        intent.putExtra("menu_name", homeListArrayList.get(position).getHomeTittle());
        intent.putExtra("location_name", homeListArrayList.get(position).getLocation());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addProjectLL:
                Intent addp = new Intent(HomeMainActivity.this, FragmentsMainActivity.class);
                addp.putExtra("TITTLE", "MUTUAL FUNDS");
                startActivity(addp);
                break;
            case R.id.bulkBuyingLL:
                Intent bulk = new Intent(HomeMainActivity.this, FragmentsMainActivity.class);
                bulk.putExtra("TITTLE", "INSURANCE");
                startActivity(bulk);
                break;
            case R.id.developmentLL:
                Intent devp = new Intent(HomeMainActivity.this, FragmentsMainActivity.class);
                devp.putExtra("TITTLE", "PORTFOLIO");
                startActivity(devp);
                break;
            case R.id.otherLocationLL:
                Intent other = new Intent(HomeMainActivity.this, FragmentsMainActivity.class);
                other.putExtra("TITTLE", "DMAT");
                startActivity(other);
                break;
            case R.id.homeCallIMV:
                phoneCallRecordResponse();
                break;
            case R.id.loansLL:
                Intent loan = new Intent(HomeMainActivity.this, FragmentsMainActivity.class);
                loan.putExtra("TITTLE", "LOANS");
                startActivity(loan);
                break;
            case R.id.propertyLL:
                Intent property = new Intent(HomeMainActivity.this, FragmentsMainActivity.class);
                property.putExtra("TITTLE", "PROPERTY");
                startActivity(property);
                break;

            case R.id.calculatorsLL:
                Intent cal = new Intent(HomeMainActivity.this, FragmentsMainActivity.class);
                cal.putExtra("TITTLE", "CALCULATORS");
                startActivity(cal);
                break;

            case R.id.searchIV:
                startActivity(new Intent(HomeMainActivity.this, SearchDisplayActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Without CALL_PHONE permission, this asks for it under REQUEST_CALL and returns without
     * dialing. With the permission, ACTION_CALL places the call directly instead of opening the
     * dialer, and the intent is flagged to start a new task.
     */
    public void numbercalling() {
        if (ActivityCompat.checkSelfPermission(HomeMainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(HomeMainActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
        } else {
            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse("tel:" + "000-00000000"));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    @Override
    public void onBackPressed() {

        // These resets run on every back press, even when the press only closes the drawer: the
        // four bottom buttons get their default background, and the list and call icon are shown
        // again.
        addProjectLL.setBackgroundResource(R.drawable.home_bottom_bg);
        bulkBuyingLL.setBackgroundResource(R.drawable.home_bottom_bg);
        developmentLL.setBackgroundResource(R.drawable.home_bottom_bg);
        otherLocationLL.setBackgroundResource(R.drawable.home_bottom_bg);
        homeRCID.setVisibility(View.VISIBLE);
        homeCallIMV.setVisibility(View.VISIBLE);
        // handle navigation drawer close on back press
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer consumes the back press; the activity is left only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Replaces the contents of frame_container with a fade after a 30 ms delay, using an empty
     * tag. It is posted on a new Handler, so it runs on the thread that called this method.
     */
    private void loadFragment(final Fragment fragment) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .replace(R.id.frame_container, fragment, "").commit();
            }
        }, 30);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * A progress dialog is shown while the cached user details are posted, and both callbacks
     * dismiss it first. On code 200 with a non-empty list, each entry is checked on its own:
     * status 1 calls numbercalling and any other status shows a toast. For example, two entries
     * with status 1 call numbercalling twice.
     */
    private void phoneCallRecordResponse() {
        ProgressDialog dialog = ProgressDialog.show(this, null, "Getting call please wait...");
        dialog.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<ArrayList<UpdateLocationResponse>> responseCall = apiInterface.phoneCallRecord(fullname, email, mobile, userIdStr);
        responseCall.enqueue(new retrofit2.Callback<ArrayList<UpdateLocationResponse>>() {
            @Override
            public void onResponse(retrofit2.Call<ArrayList<UpdateLocationResponse>> call, retrofit2.Response<ArrayList<UpdateLocationResponse>> response) {
                dialog.dismiss();
                if (response.body() != null && response.code() == 200) {
                    ArrayList<UpdateLocationResponse> updateLocationResponseArrayList = response.body();
                    if (updateLocationResponseArrayList != null && updateLocationResponseArrayList.size() > 0) {
                        for (int i = 0; i < updateLocationResponseArrayList.size(); i++) {
                            if (updateLocationResponseArrayList.get(i).getStatus() == 1) {
                                Log.d("Debug-->", "Successfully Submitted");
                                numbercalling();
                            } else {
                                Utilites.showToastMessage(HomeMainActivity.this, "Something went wrong at server side");
                            }
                        }
                    } else {
                        Utilites.showToastMessage(HomeMainActivity.this, "Something went wrong at server side");
                    }
                } else {
                    Utilites.showToastMessage(HomeMainActivity.this, "Something went wrong at server side");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ArrayList<UpdateLocationResponse>> call, Throwable t) {
                dialog.dismiss();
                Utilites.showToastMessage(HomeMainActivity.this, "Something went wrong at server side");
            }
        });
    }

    /**
     * Adapter for homeRCID. It is created in onCreate and later handed the whole accumulated row
     * list by loadHomeData.
     */
    PaginationAdapter paginationAdapter;

    /**
     * Holds every row loaded so far across all pages, plus a temporary null placeholder while a
     * load-more is pending.
     */
    ArrayList<HomeMainResponse> mainResponses = new ArrayList<>();
    /**
     * Offset of the page being requested; it starts at 0 and grows by 10 per load-more.
     */
    Integer start = 0;
    /**
     * 1 while more pages may exist and 0 once a short page has been received; onLoadMore checks it
     * before doing anything.
     */
    Integer pagiantion = 1;

    /**
     * Shows the progress bar and sends a Volley JSON array request for the given URL. On a
     * response, it hides the bar and calls setLoaded and notifyDataSetChanged before parsing. It
     * then appends the parsed rows and hands the full list to the adapter.
     */
    public void loadHomeData(String url) {
        subCategoriesPB.setVisibility(View.VISIBLE);
        noDataTVID.setVisibility(View.GONE);
        final JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                subCategoriesPB.setVisibility(View.GONE);
                noDataTVID.setVisibility(View.GONE);
                paginationAdapter.setLoaded();
                paginationAdapter.notifyDataSetChanged();
                // A null array shows the no-data text, leaves pagiantion unchanged and does not
                // update the adapter.
                if (array == null) {
                    noDataTVID.setVisibility(View.VISIBLE);
                } else if (array.equals("null")) {
                    pagiantion = 0;
                    noDataTVID.setVisibility(View.VISIBLE);
                } else {

                    try {
                        int i = 0;
                        // When the loop completes, i equals array.length(). For example, 7 objects
                        // give i = 7, which is under 10, so pagiantion becomes 0. A full page of
                        // 10 leaves it at 1, and an empty array gives 0 and also ends paging.
                        for (i = 0; i < array.length(); i++) {
                            // Set to false as soon as the response contains at least one object;
                            // an empty array leaves it unchanged.
                            isFirstListLoaded = false;
                            JSONObject object = array.getJSONObject(i);
                            // getString throws JSONException if a key is missing. Rows parsed
                            // before the bad object are kept, the short-page check is skipped so
                            // pagiantion stays as it was, and the adapter is still updated below.
                            String menu_id = object.getString("menu_id");
                            String sub_title = object.getString("menu_name");
                            String location = object.getString("location");
                            String menu_icon = object.getString("menu_icon");
                            mainResponses.add(new HomeMainResponse(menu_id, sub_title, location, menu_icon));
                        }
                        // a short page means there is nothing more to load
                        if (i < 10) {
                            pagiantion = 0;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The adapter receives the complete accumulated list each time, not only the
                    // rows from this page.
                    paginationAdapter.setPaginationAdapter(mainResponses);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A request error hides the list only while no page has been shown. Pages already
                // shown stay. The pagination state is left as it was.
                subCategoriesPB.setVisibility(View.GONE);
                if (mainResponses.isEmpty()) {
                    noDataTVID.setVisibility(View.VISIBLE);
                    homeRCID.setVisibility(View.GONE);
                }
            }
        });


        // The request goes on the app-wide queue from AppSingleton with an empty tag.
        AppSingleton.getInstance(this).addToRequestQueue(request, "");
    }

    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 20;
    private int currentPage = PAGE_START;
    /**
     * Starts true and is cleared by loadHomeData once any response holds at least one object.
     */
    private boolean isFirstListLoaded = true;
}
