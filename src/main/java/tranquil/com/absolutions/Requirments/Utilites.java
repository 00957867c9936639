/*
 * Static helpers, each needing the caller's context: string preferences in the "prefs" file, a
 * connectivity check and short toasts.
 */
package tranquil.com.absolutions.Requirments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Shared helpers. The user's values live in the "prefs" file, the one that logout clears.
 */
public class Utilites {

    public static String getPreferences(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // An unset key returns the default passed here, never null.
        return prefs.getString(key, "");
    }

    public static void setPreference(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit() writes to disk before it returns, so a value stored here can be read back right
        // after the call.
        editor.commit();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
