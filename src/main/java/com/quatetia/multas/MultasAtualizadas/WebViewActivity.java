/*
 * Shows either a local HTML string resource or a remote page in a WebView, chosen by whether the
 * "html" extra exists. In link mode, usingLink becomes true. That mode enables zoom, keeps
 * navigation inside the WebView and hands downloads to DownloadManager. It is also the only mode
 * that inflates the options menu, which reopens the "link" extra in an external app. The system
 * back key walks the WebView history first; the toolbar arrow leaves directly.
 */
package com.quatetia.multas.MultasAtualizadas;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatetia.multas.R;

import utils.AdHelper;

public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    private boolean loaded = false;
    /**
     * Set in onCreate and read later by onCreateOptionsMenu, which the framework calls after
     * onCreate, so the menu sees the final mode.
     */
    private boolean usingLink;
    private AdHelper helper;

    @Override
    public void onBackPressed() {
        // Goes to the previous page while the WebView has history and leaves the activity only
        // when it has none.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);



        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass directly, skipping the history override above, so the
                // toolbar arrow always closes the screen.
                WebViewActivity.super.onBackPressed();
            }
        });

        // In link mode this title is replaced below by "title - tipo".
        setTitle(getIntent().getStringExtra("title"));

        usingLink = false;
        helper = new AdHelper(this);


        webView = (WebView)findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages are always fetched from the network rather than the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        if(getIntent().hasExtra("html")){
            webView.setVerticalScrollBarEnabled(false);
            webView.setBackgroundColor(Color.TRANSPARENT);
            // The "html" extra holds a string resource id, not markup; getString resolves it, and
            // the null base URL means no origin for relative links.
            webView.loadDataWithBaseURL(null, getString(getIntent().getExtras().getInt("html")), "text/html", "UTF-8", null);
        }else{
            usingLink = true;
            setTitle(getIntent().getStringExtra("title") + " - " + getIntent().getStringExtra("tipo"));
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every clicked link is loaded in this same WebView; returning true tells the
                    // WebView the navigation is already handled.
                    view.loadUrl(url);
                    return true;

                }
            });
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    // Downloads are handed to the system DownloadManager. The page's cookies for
                    // this URL and the WebView's user agent are copied into the request so the
                    // server sees the same session.
                    DownloadManager.Request request = new DownloadManager.Request(
                            Uri.parse(url));

                    request.setMimeType(mimetype);
                    String cookies = CookieManager.getInstance().getCookie(url);
                    request.addRequestHeader("cookie", cookies);
                    request.addRequestHeader("User-Agent", userAgent);
                    request.setDescription("Downloading file...");
                    // The file name is guessed from the URL, Content-Disposition and MIME type,
                    // and the same name serves as both the notification title and the file name in
                    // the public Downloads folder.
                    request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                    request.allowScanningByMediaScanner();
                    // The notification stays visible while downloading and after completion.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                    DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                    Toast.makeText(getApplicationContext(), "Downloading File", //To notify the Client that the file is being downloaded
                            Toast.LENGTH_LONG).show();

                }
            });
            // Link mode requires the "link" extra; it is loaded only after the client and download
            // listener are set, so the first page already uses them.
            webView.loadUrl(getIntent().getStringExtra("link"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (usingLink) getMenuInflater().inflate(R.menu.menu_consulta_web_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens the "link" extra in an external app; the item is offered only in link mode.
        if(id == R.id.abrir_navegador){
            String link = getIntent().getStringExtra("link");
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(link)));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
