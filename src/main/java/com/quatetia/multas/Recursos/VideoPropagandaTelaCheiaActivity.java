/*
 * Plays one embedded video full screen in a WebView. onCreate sets up the toolbar's back
 * navigation, enables JavaScript and a WebChromeClient, makes the page fit the view's width, and
 * loads a single iframe HTML string through loadData.
 */
package com.quatetia.multas.Recursos;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatetia.multas.R;

public class VideoPropagandaTelaCheiaActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_propaganda_tela_cheia);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = findViewById(R.id.webview);
        // The plugin setting is turned on before the page loads.
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Without a WebChromeClient, a WebView gives the page no browser-level callbacks such as
        // fullscreen video requests.
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);//Set horizontal scrollbar hidden
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // A scale of 0 means the default scale, which together with overview mode and a wide
        // viewport fits the page to the view's width.
        webView.setInitialScale(0);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        String conteudoIframe =  "<iframe" +
                " class=\"youtube-player\" type=\"text/html\" width=100% height=100% src=\"https://youtube.com/embed/ewhXeJYMSlc?rel=0&amp;showinfo=0\" frameborder=\"0\" allowFullScreen webkitallowfullscreen></iframe>";

        // No base URL is given; the iframe's src is absolute, so the player loads on its own.
        webView.loadData(conteudoIframe, "text/html", "UTF-8"); // Embedded Video

    }
}
