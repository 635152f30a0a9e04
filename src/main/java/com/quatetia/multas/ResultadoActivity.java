/*
 * Shows the result of one consultation link, passed in as a ConsultaParams under "link". A
 * RecyclerView backed by statusList shows a single status row while the page is not yet visible.
 * The row is "browser" when the link must open outside the app, and "loading" while the WebView
 * fetches it. When the WebView finishes a page, its layout takes the whole screen and the list
 * layout collapses to zero size. restart, reload and openInBrowser are the LifecycleCallback
 * methods, and the activity is handed to the adapter that shows the status rows.
 */
package com.quatetia.multas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.AdHelper;
import utils.ConsultaLoader;

import java.util.ArrayList;
import java.util.List;

import adapters.ConsultaAdapter;
import models.ConsultaParams;
import app.messaging.callbacks.LifecycleCallback;

public class ResultadoActivity extends AppCompatActivity implements LifecycleCallback {

    private boolean ready = false;
    private RecyclerView recyclerView;
    private ConsultaAdapter adapter;
    private WebView webView;
    private String url;
    private List<String> statusList = new ArrayList<>();
    private ConsultaParams linkData;
    private LinearLayout recyclerLayout, webViewLayout;
    private AdHelper adHelper;
    private ConsultaLoader loader;

    /**
     * onPageFinished runs for every page the WebView completes, including links followed inside
     * it, so the web layout stays in front once shown.
     */
    public class ResultadoWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            showWebViewLayout();
        }
    }

    /**
     * Always starts from the list view with exactly one status row. Only the value "nao" keeps the
     * page out of the WebView; any other value, e.g. "sim", loads the URL in the app.
     */
    private void loadContent(){
        showRecyclerLayout();
        statusList.clear();
        if (linkData.getAbrirNoApp().equals("nao")) {
            statusList.add("browser");
        } else {
            webView.loadUrl(url);
            statusList.add("loading");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The two layouts are swapped by size rather than visibility. A 0 by 0 LayoutParams takes the
     * hidden one out of view while the other fills the parent.
     */
    private void showRecyclerLayout(){
        recyclerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webViewLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
    }

    private void showWebViewLayout(){
        webViewLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        recyclerLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
    }

    @Override
    public void openInBrowser() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(url)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The title comes from the "estado" extra. If that extra is absent, string concatenation
        // produces "Consulta null".
        this.setTitle("Consulta " + getIntent().getStringExtra("estado"));
        linkData = (ConsultaParams) getIntent().getExtras().get("link");

        adHelper = new AdHelper(this);


        url = linkData.getLink();
        webViewLayout = (LinearLayout) findViewById(R.id.layoutwebview);
        recyclerLayout = (LinearLayout) findViewById(R.id.layoutrecyclerview);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode with a wide viewport fits the page's width to the screen. Built-in zoom
        // with hidden controls leaves pinch zoom as the only way to zoom.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new ResultadoWebViewClient());

        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every non-DOWN event, such as the key release, is consumed here, so only the
                // press of a key reaches the checks below.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return true;

                // Back first steps through the WebView's own history and leaves the activity only
                // when there is nothing to go back to. Any other key returns false and gets the
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    if (webView.canGoBack())
                    {
                        webView.goBack();
                    }
                    else
                    {
                        onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        });

        // Created before loadContent, since restart() depends on it.
        loader = new ConsultaLoader(this);

        recyclerView = (RecyclerView) findViewById(R.id.lstconsultar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares statusList itself, so clearing or adding to it followed by
        // notifyDataSetChanged changes the rows shown.
        adapter = new ConsultaAdapter(statusList, this, this);
        recyclerView.setAdapter(adapter);

        loadContent();
    }

    @Override
    public void restart() {
        // After resetting the loader, the full loadContent runs again, so the browser or in-app
        // choice is made afresh.
        loader.reset();
        loadContent();
    }

    @Override
    public void reload() {
        // Unlike loadContent, this always loads the URL in the WebView, whatever "abrirNoApp"
        // says. The list with a "loading" row is then shown until onPageFinished brings the web
        // layout back.
        webView.loadUrl(url);
        showRecyclerLayout();
        statusList.clear();
        statusList.add("loading");
        adapter.notifyDataSetChanged();
    }
}
