/*
 * Lists NewsItem entries produced by a NewsLoader in a vertical RecyclerView. onCreate reads the
 * optional "tipo" extra, binds the news list to the adapter, and creates the loader only when
 * AppUtils reports a connection; otherwise it shows a Toast and goes back at once. Items arrive
 * through insertAll, and showMessage opens a given URL in a viewing app. Back leads to a fresh
 * main menu when the screen was opened with "tipo" equal to "news", and works as usual otherwise.
 */
package com.quatetia.multas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import app.messaging.callbacks.ListInserter;
import app.messaging.callbacks.MessageListener;

import adapters.NewsAdapter;

import models.NewsItem;

import utils.AppUtils;

import app.remote.NewsLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends AppCompatActivity implements ListInserter, MessageListener {

    private RecyclerView newsList;
    private List<NewsItem> news = new ArrayList<>();
    private NewsAdapter adapter;
    private NewsLoader newsLoader;
    private AdView adView;
    private String tipo;


    @Override
    public void insertAll(List<NewsItem> listData) {

        // Appends without clearing, so a second delivery adds to the earlier items instead of
        // replacing them.
        news.addAll(listData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String url) {

        // The URL is parsed as given and handed to whatever app handles ACTION_VIEW for it.
        Intent i = new Intent("android.intent.action.VIEW");
        i.setData(Uri.parse(url));
        startActivity(i);

    }

    @Override
    public void onBackPressed() {

        // With "news", back starts MenuPrincipalActivity with CLEAR_TOP and NEW_TASK and finishes
        // this screen, instead of returning to whatever lies below it in the stack.
        if (tipo.equals("news")) {
            startActivity(new Intent(this, MenuPrincipalActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        } else {
            super.onBackPressed();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        try {
            Bundle dados = getIntent().getExtras();
            // Without extras dados is null and getString throws; the catch then sets tipo to an
            // empty string.
            tipo = dados.getString("tipo");
        } catch (Exception e) {
            tipo = "";
        }

        newsList = findViewById(R.id.lstnews);
        newsList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        newsList.setLayoutManager(llm);

        adapter = new NewsAdapter(news, this, this);
        newsList.setAdapter(adapter);

        // The adapter is set before this check, so going back during onCreate leaves a consistent
        // screen; with tipo "news" this opens the menu, otherwise the activity finishes.
        if (!AppUtils.isConnected(this)) {
            Toast.makeText(this, "Sem conexão com a Internet...", Toast.LENGTH_LONG).show();
            onBackPressed();
        } else newsLoader = new NewsLoader(this);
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
