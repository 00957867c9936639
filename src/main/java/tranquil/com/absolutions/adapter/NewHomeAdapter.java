/*
 * The constructor takes a context but keeps nothing and does nothing with it.
 */
package tranquil.com.absolutions.adapter;

import android.content.Context;

/**
 * Home adapter that the home screen constructs and does not use further.
 */
public class NewHomeAdapter {

    public NewHomeAdapter(Context context) {
    }
}
