/*
 * Signs a user in with email and password. Validations encodes both fields, and signinChecking
 * POSTs them as a form body together with the messaging token that displayFirebaseRegId reads from
 * the "ah_firebase" preferences. A response item with status "1" stores the user's id, name, email
 * and mobile, plus regcount "6", which SplashscreenActivity checks on later launches to go
 * straight to HomeMainActivity. A broadcast receiver, registered only between onResume and
 * onPause, refreshes the token when registration completes and shows a toast for incoming push
 * messages. Guest login and password reset open their own screens, but only when a network is
 * available.
 */
package tranquil.com.absolutions;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tranquil.com.absolutions.Requirments.AppConstants;
import tranquil.com.absolutions.Requirments.AppSingleton;
import tranquil.com.absolutions.Requirments.Utilites;

public class SigninActivity extends AppCompatActivity implements View.OnClickListener{

    TextView headerTittleID,forget;
    ImageView backBtn;
    Button guestLoginBtn,loginBtn;
    EditText usernameET,passwordET;
    /**
     * These hold percent-encoded values, not the raw input.
     */
    String user,password;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Empty until a token has been stored; an empty value is still sent, as "gcm_id=" with nothing
     * after it.
     */
    private String fcm_id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_signin);
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout draw under the status bar on API 21 and later; older versions keep
            // the default window.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        headerTittleID = findViewById(R.id.headerTittle);
        headerTittleID.setText(R.string.signinTittle);
        backBtn = findViewById(R.id.backBtn);
        // The header's back button is hidden on this screen.
        backBtn.setVisibility(View.GONE);
        usernameET = findViewById(R.id.usernameETID);
        passwordET = findViewById(R.id.passwordETID);
        loginBtn = findViewById(R.id.loginbutton);
        guestLoginBtn = findViewById(R.id.guestloginbtn);
        forget = findViewById(R.id.forgetTVID);

        loginBtn.setOnClickListener(this);
        guestLoginBtn.setOnClickListener(this);
        forget.setOnClickListener(this);

        /**
         * Broadcast receiver calls in two scenarios
         * 1. registration process is completed
         * 2. when new push notification is received
         * */
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent != null && intent.getAction() != null &&
                        intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    // Re-reads the stored token so that a login made after registration completes
                    // sends it.
                    displayFirebaseRegId();
                } else if (intent != null && intent.getAction() != null && intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };

        // The token is read once at start; the receiver refreshes it if registration finishes
        // while this screen is in front.
        displayFirebaseRegId();

    }

    /**
     * Copies the token from the "ah_firebase" preferences into fcm_id, or resets fcm_id to empty
     * when none is stored yet. The logs record only whether a token was found, never its value.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);
        Log.e("SIGNIN-->", "Firebase reg id read");
        if (!TextUtils.isEmpty(regId)) {
            Log.e("SIGNIN-->", "Fire base Reg Id received");
            fcm_id = regId;
        }else {
            Log.e("SIGNIN-->", "Fire base Reg Id is not received yet!");
            fcm_id = "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.loginbutton:

                Validations();
                break;

            case R.id.guestloginbtn:
                // Without a network the user gets a toast and stays on this screen.
                if (Utilites.isNetworkAvailable(SigninActivity.this)) {
                    Intent intent = new Intent(SigninActivity.this,GuestLoginActivity.class);
                    startActivity(intent);
                }else {
                    Utilites.showToastMessage(SigninActivity.this,"Please check your internet connection..!");
                }

                break;
            case R.id.forgetTVID:
                if (Utilites.isNetworkAvailable(SigninActivity.this)) {
                    Intent intent = new Intent(SigninActivity.this,ForgetActivity.class);
                    startActivity(intent);
                }else {
                    Utilites.showToastMessage(SigninActivity.this,"Please check your internet connection..!");
                }



                break;

        }
    }

    /**
     * Checks the username first, then the password, and stops at the first empty one, marking that
     * field with an error. The request is sent only when both are filled and a network is
     * available. Encoding happens before the checks; since encoding an empty string gives an empty
     * string, the emptiness tests still hold.
     */
    public void Validations(){
        user = encodeParam(usernameET.getText().toString());
        password = encodeParam(passwordET.getText().toString());

        if (TextUtils.isEmpty(user)){

            usernameET.setError("Enter Valid Mail id");
            usernameET.setFocusable(true);
        }else if(TextUtils.isEmpty(password)){
            passwordET.setError("Please enter your Password");
            passwordET.setFocusable(true);
        }else {

            if (Utilites.isNetworkAvailable(SigninActivity.this)) {
                // A body looks like "email=a%40b.com&password=...&gcm_id=...". Because '@' is sent
                // as %40, the server's form decoding restores the original characters.
                signinChecking(AppConstants.SIGNIN, "email="+user+"&password="+password+"&gcm_id="+encodeParam(fcm_id));
            }else {
                Utilites.showToastMessage(SigninActivity.this,"Please check your internet connection...!");
            }

        }

    }

    /**
     * Same encoding as in SearchDisplayActivity. Reserved characters such as '&' and '=' are
     * escaped, so a password containing them cannot split the form body into extra fields.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value.replace(" ", "%20");
        }
    }

    // The credentials go in the body of a POST, never in the address.
    private void signinChecking(String url, final String body){

        // The dialog stays up until one of the listeners dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, "Sign in Please Wait");
        progressDialog.show();

        // The null request object means no JSON body is built. getBody below supplies the form
        // text instead, and the reply is still parsed as a JSON array.
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                progressDialog.dismiss();
                if (response == null) {

                    Utilites.showToastMessage(SigninActivity.this,"Something went wrong at server side...!");

                } else {
                    try {

                        // Each item is handled on its own: one with status "1" saves the profile
                        // and opens the home screen, and any other shows the invalid-credentials
                        // toast. An empty array does neither, so the dialog closes with no
                        // message.
                        for (int a = 0; a < response.length(); a++){

                            JSONObject jo = response.getJSONObject(a);

                            String status = jo.optString("status");
                            if (status.equals("1")) {

                                String userId = jo.optString("user_id");
                                String fullname = jo.optString("fullname");
                                String email = jo.optString("email");
                                String mobile = jo.optString("mobile");

                                Utilites.setPreference(SigninActivity.this, "userid", "" + userId);
                                Utilites.setPreference(SigninActivity.this, "user_name", "" + fullname);
                                Utilites.setPreference(SigninActivity.this, "user_email", "" + email);
                                Utilites.setPreference(SigninActivity.this, "mobile", "" + mobile);
                                // "6" is the value SplashscreenActivity compares against to send
                                // later launches to HomeMainActivity instead of
                                // GuestLoginActivity.
                                Utilites.setPreference(SigninActivity.this, "regcount", "6");
                                Intent intent = new Intent(SigninActivity.this, HomeMainActivity.class);
                                startActivity(intent);
                                // Finishing removes the sign-in screen from the back stack, so
                                // back from the home screen does not return here.
                                finish();

                            } else {
                                Utilites.showToastMessage(SigninActivity.this,"Please enter valid username or password...!");
                            }

                        }

                    } catch (JSONException e) {
                        // A malformed item stops the loop, but any items before it have already
                        // been acted on.
                        e.printStackTrace();

                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Utilites.showToastMessage(SigninActivity.this,"Something went wrong at server side...!");

            }
        }) {
            @Override
            public String getBodyContentType() {
                // Declares the body as form data, so the server reads email, password and gcm_id
                // as separate fields.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() {
                // After percent-encoding the body is all ASCII, so the default charset used by
                // getBytes gives the same bytes as UTF-8.
                return body.getBytes();
            }
        };

        AppSingleton.getInstance(SigninActivity.this).addToRequestQueue(jsonArrayRequest, "");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // One unregister call removes the receiver from both filters, so no broadcasts reach it
        // while the screen is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }


}
