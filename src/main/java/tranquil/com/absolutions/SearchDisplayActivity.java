/*
 * Runs a two-step search against a JSON server. Each text change in the toolbar SearchView calls
 * suggestionItems, which fetches matching titles into suggestionItemsLists for the upper list.
 * Tapping one of those titles, or submitting the query, calls searchSugestionCheck with the
 * keyword and menu_id, which fills searchLists for the lower result list. Tapping a result opens
 * DashboardActivity with that item's menu id and title, then closes this screen. Both fetches
 * share the progress bar and the no-data text, and each clears its own list before refilling it.
 */
package tranquil.com.absolutions;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tranquil.com.absolutions.Requirments.AppConstants;
import tranquil.com.absolutions.Requirments.AppSingleton;
import tranquil.com.absolutions.Requirments.Utilites;
import tranquil.com.absolutions.adapter.SearchAdapter;
import tranquil.com.absolutions.adapter.SearchSuggestionItemsAdapter;
import tranquil.com.absolutions.model.SearchList;
import tranquil.com.absolutions.model.SearchSuggestionItemsList;

public class SearchDisplayActivity extends AppCompatActivity implements SearchView.OnQueryTextListener
        ,android.support.v7.widget.SearchView.OnQueryTextListener,AdapterView.OnItemClickListener{

    Toolbar searchtoolbar;

    ListView searchSuggestionLVID,searchSuggestionItemLVID;
    ProgressBar searchprogressbar;
    TextView coming;
    EditText searchEditText;
    /**
     * Holds the last query in percent-encoded form, ready to insert into a URL, not the text as
     * typed.
     */
    public String searchname = "";

    /**
     * Backs the lower result list; the result click listener reads the menu id and title from it
     * by position.
     */
    ArrayList<SearchList> searchLists = new ArrayList<>();

   SearchAdapter searchAdapter;
    SearchSuggestionItemsAdapter adapter;
    /**
     * Sent as the menu_id parameter of every result query. In this class it keeps its initial
     * empty value, because the menu_id read from each JSON item is a separate local variable.
     */
    String menu_id = "";

    /**
     * Backs the upper suggestion list; positions passed to the suggestion click listener index
     * into it.
     */
    ArrayList<SearchSuggestionItemsList> suggestionItemsLists = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_display);
        // The entry slides in from the right, and onBackPressedAnimation plays the mirror
        // transition on exit.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        searchtoolbar = findViewById(R.id.searchviewtoolbar);
        setSupportActionBar(searchtoolbar);
        // getSupportActionBar is non-null here because the toolbar was installed on the line
        // before. Home-as-up shows the arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        searchSuggestionLVID = findViewById(R.id.searchSuggestionsID);
        searchSuggestionItemLVID = findViewById(R.id.searchSuggestionItems);
        // A ListView keeps only one item click listener, so the anonymous listener set further
        // down replaces this one. The activity's own empty onItemClick therefore does not receive
        // taps on this list.
        searchSuggestionItemLVID.setOnItemClickListener(this);

        searchprogressbar = findViewById(R.id.searchProgressBar);
        coming = findViewById(R.id.noDataTVID);
        // Both views stay hidden until a request starts or a response or failure arrives.
        searchprogressbar.setVisibility(View.GONE);
        coming.setVisibility(View.GONE);


        searchSuggestionLVID.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title is read and encoded before the list is cleared below. Doing these
                // steps the other way round would index into an empty list and throw.
                searchname = encodeParam(suggestionItemsLists.get(position).getTittle());
                searchSugestionCheck(AppConstants.SEARCHSUGGESTIONS + "keyword=" + searchname + "&menu_id=" + menu_id);
                suggestionItemsLists.clear();
                // The suggestions are swapped for the result list, which gets its rows when the
                // searchSugestionCheck response arrives.
                searchSuggestionLVID.setVisibility(View.GONE);
                searchSuggestionItemLVID.setVisibility(View.VISIBLE);
            }
        });
        searchSuggestionItemLVID.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                Intent intent = new Intent(SearchDisplayActivity.this, DashboardActivity.class);
                // The extras are read before searchLists is cleared, for the same reason as in the
                // suggestion listener. finish then removes the search screen, so going back from
                // the dashboard skips it.
                intent.putExtra("menu_id", searchLists.get(i).getMenu_id());
                intent.putExtra("menu_name", searchLists.get(i).getTittle());
                searchLists.clear();
                startActivity(intent);
                finish();
            }
        });


    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting skips the suggestion step and runs the result query directly. Both lists stay
        // hidden until the response makes the result list visible. Returning false also lets the
        // SearchView carry out its default submit action.
        searchname = encodeParam(query);
        searchLists.clear();
        searchSugestionCheck(AppConstants.SEARCHSUGGESTIONS + "keyword=" + searchname + "&menu_id=" + menu_id);
        searchSuggestionLVID.setVisibility(View.GONE);
        searchSuggestionItemLVID.setVisibility(View.GONE);
        coming.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // A suggestion request goes out on every text change, even when the field is emptied; in
        // that case it sends "keyword=" with nothing after it.
        searchname = encodeParam(newText);
        searchLists.clear();
        suggestionItemsLists.clear();
        suggestionItems(AppConstants.SUGGESTIONITEMS+"keyword=" + searchname);
        searchSuggestionLVID.setVisibility(View.GONE);
        searchSuggestionItemLVID.setVisibility(View.GONE);
        coming.setVisibility(View.GONE);


        return false;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through onBackPressed so it gets the same reverse animation, and super
        // is still called afterwards.
        if (id==android.R.id.home){
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.searchactmenu, menu);
        // MenuItemCompat returns the support SearchView set as this item's action view. That is
        // why the class implements the support OnQueryTextListener alongside the framework one. A
        // single pair of methods serves both interfaces because their signatures match.
        android.support.v7.widget.SearchView searchView = (android.support.v7.widget.SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menusearchfull));
        // Keeps the field expanded, so there is no collapsed icon to tap first.
        searchView.setIconifiedByDefault(false);

        // search_src_text is the support SearchView's inner EditText; it is styled directly to get
        // a white background with black text and hint.
        searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setBackgroundColor(Color.WHITE);
        searchEditText.setHint(R.string.searchhere);
        searchEditText.setTextColor(Color.BLACK);
        searchEditText.setHintTextColor(Color.BLACK);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        ImageView v = searchView.findViewById(R.id.search_mag_icon);
        v.setVisibility(View.GONE);
        v.setImageDrawable(null);
        searchView.setBackgroundColor(Color.WHITE);
        searchView.setOnQueryTextListener(this);

        return true;
    }

    /**
     * Percent-encodes a value for a query string, then turns the '+' that URLEncoder uses for
     * spaces into %20. For example, "red car" becomes "red+car" and then "red%20car". A literal
     * '+' has already become "%2B", so the replace leaves it alone. The catch branch only escapes
     * spaces; UTF-8 is a charset every Java platform must support.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value.replace(" ", "%20");
        }
    }

    private void suggestionItems(String url){
        // The progress bar stays visible until either the success listener or the error listener
        // hides it.
        searchprogressbar.setVisibility(View.VISIBLE);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                searchprogressbar.setVisibility(View.GONE);

                 if (response == null) {
                    coming.setVisibility(View.VISIBLE);
                    coming.setText(R.string.nodata);
                } else {

                    try {

                        // The list is cleared again when the response arrives, so each response
                        // replaces the list instead of adding to one that filled since the last
                        // clear.
                        suggestionItemsLists.clear();
                        // With an empty array nothing is added and no adapter is attached here.
                        for (int a = 0; a < response.length(); a++) {

                            JSONObject jo = response.getJSONObject(a);
                            String tittle = jo.optString("title");


                            suggestionItemsLists.add(new SearchSuggestionItemsList(tittle));

                            // A new adapter is built and attached on every pass, so after the loop
                            // the attached one wraps the full list.
                            adapter = new SearchSuggestionItemsAdapter(SearchDisplayActivity.this,suggestionItemsLists);
                            searchSuggestionLVID.setAdapter(adapter);


                        }

                        // This line runs only when every item parsed; a JSONException jumps past
                        // it and leaves the suggestion list hidden.
                        searchSuggestionLVID.setVisibility(View.VISIBLE);

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error message is logged under an empty tag, and the user sees the no-data
                // text.
                Log.d("", "" + error.getMessage());
                searchprogressbar.setVisibility(View.GONE);
                coming.setVisibility(View.VISIBLE);
                coming.setText(R.string.nodata);


            }
        });

        // The request is queued on the shared AppSingleton queue with an empty tag.
        AppSingleton.getInstance(SearchDisplayActivity.this).addToRequestQueue(jsonArrayRequest, "");

    }

    /**
     * Fetches full results for a URL built from keyword and menu_id into searchLists for the lower
     * list. The suggestion list is left as it is.
     */
    private void searchSugestionCheck(String url){

        searchprogressbar.setVisibility(View.VISIBLE);

        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                searchprogressbar.setVisibility(View.GONE);
                if (response == null) {

                   coming.setVisibility(View.VISIBLE);
                   coming.setText(R.string.nodata);

                } else {
                    try {
                        searchLists.clear();
                        for (int a = 0; a < response.length(); a++) {

                            JSONObject jo = response.getJSONObject(a);

                            String content_type = jo.optString("content_type");
                            String tittle = jo.optString("title");
                            String description = jo.optString("description");
                            String banner_pic = jo.optString("banner_pic");
                            String menu_id = jo.optString("menu_id");

                            // These preferences are written on every pass, so after the loop they
                            // hold the last item's values; with three results, they hold the third
                            // one's.
                            Utilites.setPreference(SearchDisplayActivity.this,"menu_id",""+menu_id);
                            Utilites.setPreference(SearchDisplayActivity.this,"description",""+description);

                            searchLists.add(new SearchList(tittle, description,banner_pic,content_type, menu_id));

                            // The adapter is rebuilt and reattached on each pass, the same way as
                            // in suggestionItems.
                            searchAdapter = new SearchAdapter(SearchDisplayActivity.this,searchLists);
                            searchSuggestionItemLVID.setAdapter(searchAdapter);
                        }
                        // The list is shown even when the array is empty. The no-data text appears
                        // only for a null response or a network error.
                        searchSuggestionItemLVID.setVisibility(View.VISIBLE);

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                searchprogressbar.setVisibility(View.GONE);
                coming.setVisibility(View.VISIBLE);
                coming.setText(R.string.nodata);
            }
        });

        AppSingleton.getInstance(SearchDisplayActivity.this).addToRequestQueue(jsonArrayRequest, "");

    }

    @Override
    public void onBackPressed() {
        // This override does not call super; finishing plus the reverse slide take the place of
        // the default back handling.
        onBackPressedAnimation();
    }
    private void onBackPressedAnimation(){
        finish();
        // Calling this right after finish sets the exit animation, the mirror of the one played in
        // onCreate.
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }


    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {

    }
}
