/*
 * Shows a web page whose title and address arrive as the intent extras "TITTLE" and "URL", with a
 * header back button that closes the screen. onCreate reads the extras, wires the views, then
 * calls renderWebPage, which installs the clients, enables JavaScript and starts the load. The
 * progress bar stays visible until onPageFinished hides it. The hardware back key first walks the
 * WebView's history and finishes the activity only when there is no page left to go back to.
 */
package tranquil.com.absolutions;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CalculatorActivity extends AppCompatActivity {

    TextView tittleTVID;
    String tittle,url;
    RelativeLayout backBtnRLID;
    ProgressBar progressBar;
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);

        // If the intent or its extras are missing, tittle and url keep their default null.
        if(getIntent()!= null)
        {
            Bundle e = getIntent().getExtras();
            if(e!= null)
            {
                tittle = e.getString("TITTLE");
                url = e.getString("URL");
            }
        }

        tittleTVID = findViewById(R.id.tittleTVID);
        tittleTVID.setText(tittle);

        backBtnRLID = findViewById(R.id.backBtnRLID);
        backBtnRLID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CalculatorActivity.this.finish();
            }
        });

        progressBar = findViewById(R.id.progressBar);
        web = findViewById(R.id.web);
        renderWebPage(url);
        // This runs after loadUrl is called, but the WebViewClient callback is delivered on the
        // main thread only after onCreate returns, so the bar is shown before onPageFinished can
        // hide it.
        progressBar.setVisibility(View.VISIBLE);

        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setSupportZoom(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void renderWebPage(String urlToRender)
    {
        web.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {

                progressBar.setVisibility(View.GONE);
            }
        });

        web.setWebChromeClient(new WebChromeClient());
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(urlToRender);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Handle the back button
        if(event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if(keyCode == KeyEvent.KEYCODE_BACK)
            {
                // Both branches return true, which consumes the key so the default back handling
                // does not also close the screen.
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    finish();
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }
}
