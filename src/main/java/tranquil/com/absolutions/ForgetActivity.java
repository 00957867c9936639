/*
 * Lets a user request a password reset by email. Tapping submit runs validation, which URL-encodes
 * the typed address, rejects an empty one, checks connectivity and then calls forgetCheck with the
 * query URL. forgetCheck shows a progress dialog and queues a Volley JSON array request through
 * AppSingleton. Both listeners dismiss the dialog before reporting the outcome as a toast. The
 * header back button and the system back key both finish the screen with a slide-out that mirrors
 * the slide-in set in onCreate.
 */
package tranquil.com.absolutions;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tranquil.com.absolutions.Requirments.AppConstants;
import tranquil.com.absolutions.Requirments.AppSingleton;
import tranquil.com.absolutions.Requirments.Utilites;

public class ForgetActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tittle;
    ImageView backBtn;
    EditText email;
    Button submit;
    String emailS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.screen_forget_password);
        // Placed right after setContentView so the opening transition slides in from the right.
        overridePendingTransition(R.anim.act_pull_in_right,R.anim.act_push_out_left);
        tittle = findViewById(R.id.headerTittle);
        tittle.setText(R.string.forgettittle);
        backBtn = findViewById(R.id.backBtn);
        backBtn.setVisibility(View.VISIBLE);
        email = findViewById(R.id.forgetemailETID);
        submit = findViewById(R.id.forSubmitBtn);
        submit.setOnClickListener(this);
        backBtn.setOnClickListener(this);

    }


    private void validation() {

        // v records whether any field check failed, so the network step runs only when all passed.
        boolean v = true;
        // Encoding stops characters such as & or + in the address from breaking the query string.
        // An empty field stays empty after encoding, while a lone space becomes %20 and passes the
        // emptiness check.
        emailS = Uri.encode(email.getText().toString());
        if(TextUtils.isEmpty(emailS))
        {
            v=false;
            Utilites.showToastMessage(this,"Please enter your registered mail-id");
        }
        if(v)
        {
            if(Utilites.isNetworkAvailable(this))
            {
                String urltohit = AppConstants.FORGOTPASSWORD+"&email="+emailS;
                forgetCheck(urltohit);

            }else {
                Utilites.showToastMessage(this,"Please check your internet connection..!");
            }
        }
    }

    private void forgetCheck(String urlToHit) {
        // The dialog is dismissed in the success listener and in the error listener, whichever one
        // Volley calls for this request.
        final ProgressDialog progressDialog = ProgressDialog.show(this,null,"Password send to your registered mail-id Please wait....");
        progressDialog.show();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(urlToHit, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                progressDialog.dismiss();
                if(response == null)
                {
                    Utilites.showToastMessage(ForgetActivity.this,"Something went wrong at server side...!");
                }
                else
                    {
                        try {
                        for(int i=0;i<response.length();i++)
                        {
                            JSONObject jsonObject = response.getJSONObject(i);
                            // optString yields "" when status is absent, so equals never sees null
                            // and such an element counts as a failure.
                            String status = jsonObject.optString("status");

                            // Each array element is checked in turn. An element with status "1"
                            // shows the success toast and finishes the activity; any other status
                            // shows the server-error toast.
                            if(status.equals("1"))
                            {
                                Utilites.showToastMessage(ForgetActivity.this,"Password send to registered mail-id");
                                ForgetActivity.this.finish();
                            }
                            else
                            {
                                Utilites.showToastMessage(ForgetActivity.this,"Something went wrong at server side...!");
                            }
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Utilites.showToastMessage(ForgetActivity.this,"Something went wrong at server side..!");
            }
        });
        AppSingleton.getInstance(this).addToRequestQueue(jsonArrayRequest,"");
    }


    @Override
    public void onClick(View v) {
        // Only the back button and the submit button register this listener, so these two ids are
        // the only cases.
        switch (v.getId())
        {

            case R.id.backBtn:
                onBackPressedAnimation();
                break;

            case R.id.forSubmitBtn:
                validation();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedAnimation();
    }

    private void onBackPressedAnimation() {
        this.finish();
        overridePendingTransition(R.anim.act_pull_in_left,R.anim.act_push_out_right);
    }
}
