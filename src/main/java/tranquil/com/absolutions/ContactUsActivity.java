/*
 * Shows a fixed screen: onCreate only inflates the contact layout, with no data loaded and no
 * listeners attached.
 */
package tranquil.com.absolutions;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the adviser's contact details.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
    }
}
