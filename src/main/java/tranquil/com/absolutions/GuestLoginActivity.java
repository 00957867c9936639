/*
 * A sign-up screen that reads name, email, mobile, password and confirmation, checks them, and
 * posts them to the server with a push registration id through Retrofit. onCreate wires the views
 * and reads any stored id into fcm_id, and a local broadcast receiver, active between onResume and
 * onPause, reads it again when registration completes and toasts pushed messages. A tap on the
 * confirm layout runs validation, which copies the field texts that getDetails then sends. A
 * status-1 reply stores the user in preferences and opens the home screen.
 */
package tranquil.com.absolutions;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tranquil.com.absolutions.Requirments.Utilites;
import tranquil.com.absolutions.RestApis.ApiClient;
import tranquil.com.absolutions.RestApis.ApiInterface;
import tranquil.com.absolutions.model.SignupResponse;

public class GuestLoginActivity extends AppCompatActivity implements View.OnClickListener {

    EditText   nameID, emailID, passwordID, confirmID, mobileID;
    LinearLayout confirmLL;
    TextView tittle,signinLL;
    TextView againID;
    /**
     * validation fills these on each confirm tap and getDetails reads them, so the request carries
     * the values checked just before it.
     */
    String nameS = "", mobileS = "", emailS = "", passwordS = "", confirmS = "";
    ImageView backBtn;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Stays empty until displayFirebaseRegId finds a non-empty id under regId in the ah_firebase
     * preferences.
     */
    private String fcm_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_guest_login);
        // Slides the screen in from the right; onBackPressedAnimation plays the mirror animation
        // on exit.
        overridePendingTransition(R.anim.act_pull_in_right, R.anim.act_push_out_left);

        tittle = findViewById(R.id.headerTittle);
        tittle.setText("Sign Up Here");
        backBtn = findViewById(R.id.backBtn);
        backBtn.setVisibility(View.VISIBLE);
        nameID = findViewById(R.id.nameETID);
        emailID = findViewById(R.id.emailETID);
        passwordID = findViewById(R.id.passwordETID);
        confirmID = findViewById(R.id.confirmpasswordETID);
        mobileID = findViewById(R.id.mobileETID);
        againID = findViewById(R.id.againTVID);
        confirmLL = findViewById(R.id.confirmLL);

        signinLL = findViewById(R.id.signinLL);

        confirmLL.setOnClickListener(this);
        signinLL.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        againID.setOnClickListener(this);

        // One receiver serves both actions; it is registered only while resumed, so broadcasts
        // sent while paused are not seen here.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent != null && intent.getAction() != null && intent.getAction().equals("registrationComplete")) {
                    // registration done, now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    // Reads the preference again so fcm_id picks up an id stored after the first
                    // read in onCreate.
                    displayFirebaseRegId();

                } else if (intent != null && intent.getAction() != null && intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();

                }
            }
        };

        // First read of the stored id; if none is there yet, fcm_id stays empty until a
        // registrationComplete broadcast arrives.
        displayFirebaseRegId();

    }

    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        // Logs before the check, so a missing id shows up here as null.
        Log.e("VENKEI-->", "Firebase reg id: " + regId);

        if (!TextUtils.isEmpty(regId)) {
            Log.e("VENKEI-->", "Fire base Reg Id: "+regId);
            fcm_id = regId;
        } else {
            Log.e("VENKEI-->", "Fire base Reg Id is not received yet!");
            // With no stored id, an empty fcm_id is sent with the sign-up request.
            fcm_id = "";
        }
    }

    @Override
    public void onClick(View view) {
        // The againTVID case clears only the confirmation field, leaving the password for the user
        // to retype against.
        switch (view.getId()) {
            case R.id.confirmLL:
                validation();
                break;
            case R.id.backBtn:
                onBackPressedAnimation();
                break;
            case R.id.signinLL:
                Intent i = new Intent(GuestLoginActivity.this,SigninActivity.class);
                startActivity(i);
                // finish drops this screen, so back from sign-in does not return to the sign-up
                // form.
                finish();
                break;
            case R.id.againTVID:
                confirmID.setText("");
                break;
        }

    }

    private void validation() {

        nameS = nameID.getText().toString();
        mobileS = mobileID.getText().toString();
        emailS = emailID.getText().toString();
        passwordS = passwordID.getText().toString();
        confirmS = confirmID.getText().toString();

        // The name is the only check that returns early, so an empty name hides the other errors
        // until it is filled.
        if (TextUtils.isEmpty(nameS)) {
            nameID.setError("PLease enter your name");
            return;
        }

        int i =1;

        if (TextUtils.isEmpty(emailS)) {
            emailID.setError("Please enter valid mail id");
        } else i++;


        // Only length is checked: 9 characters fail, while any 10 or more pass, letters included.
        if (mobileS.length() >= 10) i++;
        else mobileID.setError("Please enter valid mobile number");

        // The confirmation is compared only when the password is non-empty, so an empty password
        // shows its own error and no mismatch.
        if (TextUtils.isEmpty(passwordS)) passwordID.setError("Please enter your Password");
        else if (passwordS.equals(confirmS)) i++;
        else confirmID.setError("Password and confirm password do not match");

        // i starts at 1 and gains one for a non-empty email, one for a mobile of at least 10
        // characters and one for a password that its confirmation repeats, so 4 means all passed.
        // No check returns early, so all these fields can show their errors at once.
        if (i == 4) {
            // The request starts only with a network, so getDetails never runs offline.
            if (Utilites.isNetworkAvailable(GuestLoginActivity.this)) {
                getDetails();
            } else
                Utilites.showToastMessage(GuestLoginActivity.this, "Pleases check your internet connection...!");
        } else
            Utilites.showToastMessage(GuestLoginActivity.this, "All fields are mandatory...!");

    }

    private void getDetails() {
        // ProgressDialog.show already displays the dialog; both Retrofit callbacks dismiss it
        // before anything else.
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, "Please wait login under process");
        progressDialog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // fcm_id is either the stored id or empty, as set in displayFirebaseRegId.
        Call<ArrayList<SignupResponse>> call = apiService.getSignUpResponse(nameS, emailS, mobileS, passwordS, fcm_id);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so they can touch views and start activities.
        call.enqueue(new Callback<ArrayList<SignupResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<SignupResponse>> call, Response<ArrayList<SignupResponse>> response) {

                progressDialog.dismiss();

                // Both a parsed body and code 200 are needed; any other response gets the same
                // toast as a failure.
                if (response.body() != null && response.code() == 200) {

                    ArrayList<SignupResponse> arrayList = response.body();

                    if (!arrayList.isEmpty() && arrayList.size() > 0) {

                        // Each element is handled alone: for a list with one status-1 entry the
                        // user is saved and home opens, while a lone status-0 entry gives the
                        // already-exists toast.
                        for (int i = 0; i < arrayList.size(); i++) {

                            if (arrayList.get(i).getStatus() == 1) {

                                // The empty-string prefix turns each value into a string before it
                                // is stored.
                                Utilites.setPreference(GuestLoginActivity.this, "userid", "" + arrayList.get(i).getUser_id());
                                Utilites.setPreference(GuestLoginActivity.this, "user_name", "" + arrayList.get(i).getFullname());
                                Utilites.setPreference(GuestLoginActivity.this, "user_email", "" + arrayList.get(i).getEmail());
                                Utilites.setPreference(GuestLoginActivity.this, "mobile", "" + arrayList.get(i).getMobile());
                                Utilites.setPreference(GuestLoginActivity.this, "regcount", "6");

                                startActivity(new Intent(GuestLoginActivity.this, HomeMainActivity.class));
                                // Closes sign-up so back from the home screen does not return to
                                // it.
                                finish();

                            } else {
                                Utilites.showToastMessage(GuestLoginActivity.this, "User already exist...!");
                            }
                        }
                    } else {
                        Utilites.showToastMessage(GuestLoginActivity.this, "Something went wrong at server side...!");
                    }
                } else {
                    Utilites.showToastMessage(GuestLoginActivity.this, "Something went wrong at server side...!");
                }

            }

            @Override
            public void onFailure(Call<ArrayList<SignupResponse>> call, Throwable t) {
                // Retrofit calls this for network errors and for bodies it cannot convert, so both
                // get the server toast.
                progressDialog.dismiss();
                Utilites.showToastMessage(GuestLoginActivity.this, "Something went wrong at server side...!");

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same path as the header button, so both play the
        // reverse animation.
        onBackPressedAnimation();
    }

    private void onBackPressedAnimation() {
        finish();
        // Set after finish so this pair, the reverse of onCreate's, is the exit animation.
        overridePendingTransition(R.anim.act_pull_in_left, R.anim.act_push_out_right);
    }

    @Override
    protected void onResume() {
        // The same receiver is registered under two filters, so the single unregister in onPause
        // removes both.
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
        // Unregistered before super.onPause so no broadcast reaches the receiver while the screen
        // is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }
}
