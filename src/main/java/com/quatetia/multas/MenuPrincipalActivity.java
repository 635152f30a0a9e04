/*
 * Main menu whose public ir* methods take a View and each start another screen or a share chooser,
 * most of them also calling enableAds. onCreate sets the static ads flag, builds an ad request and
 * constructs an UpdateChecker with this activity; showUpdate, the ErrorListener callback, then
 * shows a non-cancelable dialog that can open this app's store page. irMais passes the app list
 * this activity was started with, or a list holding one null, on to MenuAppsActivity in the
 * "menuapps" extra. The lifecycle hooks forward pause, resume and destroy to the ad view only when
 * it is set.
 */
package com.quatetia.multas;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.messaging.callbacks.ErrorListener;

import models.AppInfo;

import app.remote.UpdateChecker;

import java.util.ArrayList;
import java.util.List;

public class MenuPrincipalActivity extends AppCompatActivity implements ErrorListener {

    /**
     * Static, so the flag is shared by every instance and outlives this activity; in this class it
     * is only ever set to true, by enableAds and by onCreate.
     */
    private static boolean adsEnabled;
    private AdView adView;
    List<Object> menuApps = new ArrayList<Object>();
    private List<AppInfo> apps = new ArrayList<>();
    private int counter;

    public static void enableAds() {
        if (!adsEnabled) {
            adsEnabled = true;
        }
    }


    @Override
    public void showUpdate(String message) {

        // With setCancelable(false) back and outside taps cannot close the dialog; "Mais Tarde"
        // has a null listener and just closes it, while "OK" opens the store.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton("Mais Tarde", null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openStore();
                    }
                });

        builder.create().show();
    }

    /**
     * Tries the store app first and falls back to the web listing when no app handles the market:
     * URI; the package id is fixed to this app's.
     */
    public void openStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.quatetia.multas")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.quatetia.multas")));
        }
    }

    public void loadAd() {

        try {
            new AdRequest.Builder().build();
        } catch (Exception e) {

        }

    }


    /**
     * irCalculadora and irConsulta both open MainTabbedActivity and differ only in the "item"
     * extra, "ipva" or "consulta".
     */
    public void irCalculadora(View view) {
        startActivity(new Intent(this, MainTabbedActivity.class).putExtra("item", "ipva"));
        enableAds();
    }

    public void irCompartilhar(View view) {

        try {

            // Any exception while building or starting the chooser is reported with a long Toast
            // instead of ending the activity.
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "IPVA 2018");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\n Baixe o Consulta IPVA 2018, e consulte seu IPVA com alguns cliques!!" + " \n\nhttps://play.google.com/store/apps/details?id=com.quatetia.multas\n\n");
            startActivity(Intent.createChooser(sendIntent, "Com o que deseja compartilhar ?"));

        } catch (Exception e) {
            Toast.makeText(this, "Não foi possivel compartilhar, tente novamente.", Toast.LENGTH_LONG).show();
        }

    }

    public void irConsulta(View view) {
        startActivity(new Intent(this, MainTabbedActivity.class).putExtra("item", "consulta"));
        enableAds();
    }

    public void irMais(View view) {

        // The apps field is reused across taps; without the extra it holds a single null.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("menuapps")) {

            // The extra is read again on each tap, so the list sent on is the one this activity
            // was started with.
            apps = (ArrayList<AppInfo>) getIntent().getExtras().get("menuapps");
        } else if (apps.isEmpty()) {
            // Example: a first tap without the extra gives [null]; a second tap finds the list
            // non-empty and sends the same [null] again.
            apps.add(null);
        }

        // The cast holds because apps is either the initial ArrayList or the extra cast the same
        // way; CLEAR_TOP brings back an existing MenuAppsActivity in the task and removes the
        // activities above it.
        startActivity(new Intent(getBaseContext(), MenuAppsActivity.class).putExtra("menuapps", (ArrayList<AppInfo>) apps).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        enableAds();
    }

    public void irNoticias(View view) {
        startActivity(new Intent(this, NewsActivity.class));
        enableAds();
    }

    public void irPerguntas(View view) {
        startActivity(new Intent(this, PerguntasActivity.class));
        enableAds();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_p);

        counter = 0;
        // Sets the static flag directly, so it is true whenever this menu has been created.
        adsEnabled = true;

        loadAd();

        new UpdateChecker(this, this);
    }


    @Override
    public void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

}
