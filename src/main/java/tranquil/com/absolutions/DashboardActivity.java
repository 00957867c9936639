/*
 * Loads the content list for one menu and shows it in a ListView. onCreate takes the menu id from
 * the intent extra "menu_id". If a network is available it builds the request URL and passes it to
 * menuitems; otherwise the message view shows the no-internet text. menuitems queues a Volley JSON
 * array request through AppSingleton. Its listeners hide the progress bar and then either fill
 * dashboardLists and the adapter or show the no-data text. Back presses finish the screen with a
 * slide-out animation.
 */
package tranquil.com.absolutions;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tranquil.com.absolutions.Requirments.AppConstants;
import tranquil.com.absolutions.Requirments.AppSingleton;
import tranquil.com.absolutions.Requirments.Utilites;
import tranquil.com.absolutions.adapter.DashboardAdapter;
import tranquil.com.absolutions.model.DashboardList;

public class DashboardActivity extends AppCompatActivity {

    TextView coming;
    ProgressBar progressBar;
    RelativeLayout toolbar22;
    ListView dasListview;
    DashboardAdapter dashboardAdapter;
    /**
     * Gains one entry per element of a successful response and is not cleared anywhere in this
     * class.
     */
    ArrayList<DashboardList> dashboardLists = new ArrayList<>();
    /**
     * Scratch fields that each JSON element overwrites; after the loop they hold the last
     * element's values.
     */
    String menuidS,tittle,descrption,imagelink,content_type,video,thumbnail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // On API 21 and above the layout extends behind the system bars while the insets it
            // sees stay stable.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_dashboard);

        if(getIntent()!= null)
        {
            Bundle b = getIntent().getExtras();
            if(b != null)
            {
                menuidS = b.getString("menu_id");
            }
        }

        toolbar22 = findViewById(R.id.toolbar22);
        toolbar22.setVisibility(View.VISIBLE);

        coming = findViewById(R.id.comingTVID);
        progressBar = findViewById(R.id.dashProgress);
        coming.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        dasListview = findViewById(R.id.dashListview);

        if(Utilites.isNetworkAvailable(this))
        {
            // When the extra was absent, menuidS is null and string concatenation makes the query
            // end in menu_id=null.
            String urlToHit = AppConstants.MENUCONTENT +"&menu_id="+menuidS;
            menuitems(urlToHit);
        }else
            {
                coming.setVisibility(View.VISIBLE);
                coming.setText(R.string.nointernet);
            }

    }

    private void menuitems(String v) {

        progressBar.setVisibility(View.VISIBLE);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(v, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                progressBar.setVisibility(View.GONE);
                // An empty array does not take this branch: the loop runs zero times, the list
                // stays empty and no message is shown.
                if(response == null)
                {
                    coming.setVisibility(View.VISIBLE);
                    coming.setText(R.string.nodata);

                }else
                    {
                        try {
                        for (int i = 0; i < response.length(); i++)
                        {
                            JSONObject jsonObject = response.getJSONObject(i);
                            // optString returns an empty string for a missing key, so absent
                            // fields become "" instead of throwing.
                            tittle = jsonObject.optString("title");
                            descrption = jsonObject.optString("description");
                            imagelink = jsonObject.optString("banner_pic");
                            content_type = jsonObject.optString("content_type");
                            video = jsonObject.optString("video");
                            thumbnail = jsonObject.optString("thumbnail");
                            // These preferences are rewritten on every pass, so afterwards they
                            // hold only the last element's title, description, banner and content
                            // type.
                            Utilites.setPreference(DashboardActivity.this,"title",""+tittle);
                            Utilites.setPreference(DashboardActivity.this,"description",""+descrption);
                            Utilites.setPreference(DashboardActivity.this,"banner_pic",""+imagelink);
                            Utilites.setPreference(DashboardActivity.this,"content_type",""+content_type);
                            dashboardLists.add(new DashboardList(tittle,descrption,imagelink,video,thumbnail));
                            // A fresh adapter over the same growing list is built and attached on
                            // each pass, so the view ends up showing every item parsed.
                            dashboardAdapter = new DashboardAdapter(DashboardActivity.this,dashboardLists);
                            dasListview.setAdapter(dashboardAdapter);

                        }
                    } catch (JSONException e) {
                        // A JSONException stops the loop at the failing element; entries already
                        // added remain in the list and on screen.
                        e.printStackTrace();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                coming.setVisibility(View.VISIBLE);
                coming.setText(R.string.nodata);

            }
        });
        // Volley delivers both listeners on the main thread, which lets them change views
        // directly.
        AppSingleton.getInstance(this).addToRequestQueue(jsonArrayRequest,"");
    }

    @Override
    public void onBackPressed() {
        onBackPressedAnimation();

    }

    private void onBackPressedAnimation() {
        this.finish();
        // Called right after finish so the closing transition uses these slide animations instead
        // of the default ones.
        overridePendingTransition(R.anim.act_pull_in_left,R.anim.act_push_out_right);

    }


}
