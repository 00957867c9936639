/*
 * Routes each launch after a three-second splash. If the stored regcount equals splascheck ("6",
 * which SigninActivity writes on a successful sign-in), it opens HomeMainActivity; any other value
 * opens GuestLoginActivity. The wait runs on a separate thread, not the main thread.
 */
package tranquil.com.absolutions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import tranquil.com.absolutions.Requirments.Utilites;

/**
 * This is for Splash Screen check the user is Guest or not .
 */

public class SplashscreenActivity extends AppCompatActivity {
    public static String logincheck="";
    public static String splascheck="6";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        // The value is read on the main thread before the timer starts, and the waiting thread
        // only compares it.
        logincheck = Utilites.getPreferences(SplashscreenActivity.this, "regcount");

        new Thread(){
            @Override
            public void run() {
                try{
                    sleep(3000);
                }catch (InterruptedException e){
                    // If the thread is interrupted, the wait ends early and routing goes ahead at
                    // once.
                    e.printStackTrace();
                }
                // Left during the delay (onPause finished it): open nothing.
                if (isFinishing()) return;

                if (logincheck.equals(splascheck)){
                    Intent intent = new Intent(SplashscreenActivity.this, HomeMainActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(SplashscreenActivity.this, GuestLoginActivity.class);
                    startActivity(intent);
                }


            }
        }.start();


    }

    @Override
    protected void onPause() {

        super.onPause();
        // Finishing on pause also removes the splash from the back stack once the next screen
        // covers it.
        finish();
    }
}
