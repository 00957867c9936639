/*
 * Reads the signed-in user's name, email and mobile from the shared preferences once, at creation,
 * and copies them into three text views; nothing refreshes them afterwards, so changed values show
 * only when the screen is created again.
 */
package tranquil.com.absolutions;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import tranquil.com.absolutions.Requirments.Utilites;

/**
 * Shows the signed-in user's stored name, email and mobile.
 */
public class MyAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, which would otherwise find
        // no views.
        setContentView(R.layout.activity_my_account);
        ((TextView) findViewById(R.id.accountNameTVID)).setText(Utilites.getPreferences(this, "user_name"));
        ((TextView) findViewById(R.id.accountEmailTVID)).setText(Utilites.getPreferences(this, "user_email"));
        ((TextView) findViewById(R.id.accountMobileTVID)).setText(Utilites.getPreferences(this, "mobile"));
    }
}
