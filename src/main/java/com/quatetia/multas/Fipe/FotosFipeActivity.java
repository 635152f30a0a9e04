/*
 * Shows a Google image search for a vehicle inside a WebView. onCreate reads "modelo" and "ano"
 * from the launching intent, titles the toolbar with the model, then loads the search URL and
 * keeps it in pageUrl. A ProgressDialog covers loading and is closed by a main-thread Handler
 * timer, not by page events. showProgressDialog and dismissProgressDialog share the progressDialog
 * and timeoutHandler fields, and onDestroy clears both. The options menu either opens pageUrl in
 * another app or reloads the page.
 */
package com.quatetia.multas.Fipe;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatetia.multas.R;

import utils.AppUtils;

public class FotosFipeActivity extends AppCompatActivity {
    /**
     * Replaced on every showProgressDialog call and null until the first one.
     */
    ProgressDialog progressDialog;
    /**
     * Empty until onCreate sets it; the abrir_navegador menu action opens this same URL outside
     * the app.
     */
    String pageUrl = "";
    WebView webView;
    /**
     * Holds at most one pending timeout, because each new one cancels the earlier callbacks before
     * it is posted.
     */
    Handler timeoutHandler;

    public class FotosWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
        }
    }

    /**
     * The delayed timeout also ends up here, so these checks make the call do nothing when the
     * dialog is already hidden or gone.
     */
    private void dismissProgressDialog() {
        if (!isFinishing()) {
            Dialog dialog = this.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }
    }

    private void showProgressDialog() {
        if (!isFinishing()) {
            Dialog dialog = this.progressDialog;
            // A dialog that is still showing is closed first so only one is on screen, for example
            // when Recarregar is tapped during loading.
            if (dialog != null && dialog.isShowing()) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
            this.progressDialog = ProgressDialog.show(this, null, "Carregando...");
            AppUtils.configureProgressDialog(this, this.progressDialog);
            // Lets the user close the dialog with back before the timer fires.
            this.progressDialog.setCancelable(true);
            Handler handler = this.timeoutHandler;
            if (handler != null) {
                // Cancels the earlier pending dismiss so an old timer cannot close this newer
                // dialog early.
                handler.removeCallbacksAndMessages(null);
            }
            // dismiss the dialog after 4 seconds at most
            this.timeoutHandler = new Handler(Looper.getMainLooper());
            this.timeoutHandler.postDelayed(() -> dismissProgressDialog(), 4000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fotos_fipe);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        String nomeVeiculo = getIntent().getStringExtra("modelo");
        String anoModelo = getIntent().getStringExtra("ano");
        getSupportActionBar().setTitle(nomeVeiculo);
        WebView webView2 = (WebView) findViewById(R.id.webview);
        this.webView = webView2;
        // JavaScript is enabled so the results page can run its scripts.
        webView2.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new FotosWebViewClient());
        // System.out output goes to logcat on Android.
        System.out.println("debug foto fipe google: https://google.com.br/search?biw=1607&bih=766&tbm=isch&sa=1&ei=&q=" + nomeVeiculo + " " + anoModelo);
        WebView webView3 = this.webView;
        // Spaces become "+" so the model and year form the query; other reserved characters are
        // encoded. E.g. "Gol 1.0" and "2010" give q=Gol+1.0+2010.
        webView3.loadUrl("https://www.google.com/search?q=" + Uri.encode(nomeVeiculo, " ").replace(" ", "+") + "+" + Uri.encode(anoModelo, " ").replace(" ", "+") + "&tbm=isch&bih=564&biw=1252");
        // Builds the same string as the loadUrl call above, so the external action opens the page
        // shown here.
        this.pageUrl = "https://www.google.com/search?q=" + Uri.encode(nomeVeiculo, " ").replace(" ", "+") + "+" + Uri.encode(anoModelo, " ").replace(" ", "+") + "&tbm=isch&bih=564&biw=1252";
        showProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending timeout so it no longer runs against this activity once it is
        // destroyed.
        if (timeoutHandler != null) timeoutHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_foto_fipe, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Three outcomes: abrir_navegador opens pageUrl, recarregar reloads with a fresh dialog,
        // and any other item goes to the superclass.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.abrir_navegador) {
            // ACTION_VIEW with an https URI lets the system choose the app that handles web links.
            startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(this.pageUrl)));
            return true;
        } else if (itemId != R.id.recarregar) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            WebView webView2 = this.webView;
            if (webView2 != null) {
                // Reloads the WebView's current page and restarts the dialog together with its
                // 4-second timer.
                webView2.reload();
                showProgressDialog();
            }
            return true;
        }
    }
}
