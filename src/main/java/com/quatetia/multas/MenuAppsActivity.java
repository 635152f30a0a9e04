/*
 * Shows a list of AppInfo entries handed over in the "menuapps" extra and reacts to taps from
 * AppMenuAdapter through the ListCallback methods. onCreate fills the apps list and binds it to
 * the adapter in a one-column list; when the extra is missing the list holds a single null entry.
 * A "reload" tap starts a ReloadTask, and showApps replaces the list contents in place and
 * switches to a two-column grid. Any other tap is prefixed with "com.quatetia." and passed to
 * openApp, which launches that app's launcher activity or falls back to its store page.
 */
package com.quatetia.multas;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.messaging.callbacks.ListCallback;

import adapters.AppMenuAdapter;

import models.AppInfo;

import app.remote.ReloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing apps. An item callback either reloads the list ("reload") or opens an app whose
 * package is "com.quatetia." plus the given suffix.
 */
public class MenuAppsActivity extends AppCompatActivity implements ListCallback {

    RecyclerView menuList;
    /**
     * The adapter is built on this very list object, so showApps changes it in place with clear
     * and addAll; assigning a new list afterwards would leave the adapter showing the old one.
     */
    private List<AppInfo> apps = new ArrayList<>();
    private AppMenuAdapter adapter;


    /**
     * Starts the exact activity named by package and class as a launcher entry, in a new task.
     * Exceptions from startActivity are not caught here; openApp's catch turns them into the store
     * fallback.
     */
    private void launchActivity(String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Tries the store app through a market: URI first; if no app handles that scheme, the same
     * intent is reused with its data replaced by the web listing URL.
     */
    private void openMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without a store app the store page opens on the web.
            startActivity(intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public void showApps(List<AppInfo> listdata) {

        // An empty result is ignored, so the current items and the linear layout stay as they
        // were.
        if (!listdata.isEmpty()) {
            menuList.setLayoutManager(new GridLayoutManager(this, 2));
            apps.clear();
            apps.addAll(listdata);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Queries every activity answering MAIN with the LAUNCHER category and launches the first
     * whose package equals packageName ignoring case, so "com.quatetia.ipva" also matches
     * "com.quatetia.IPVA". If nothing matches, or the query or launch throws, the store page for
     * packageName opens instead.
     */
    public void openApp(String packageName) {
        try {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            PackageManager pManager = getPackageManager();
            List<ResolveInfo> appList = pManager.queryIntentActivities(mainIntent, 0);

            for (ResolveInfo app : appList) {
                if (app.activityInfo.packageName.equalsIgnoreCase(packageName)) {
                    ActivityInfo activity = app.activityInfo;
                    launchActivity(activity.packageName, activity.name);
                    // Returning after the first match keeps the store fallback below for the case
                    // where nothing was found.
                    return;
                }
            }

            openMarket(packageName);

        } catch (Exception ex) {
            openMarket(packageName);
        }
    }

    @Override
    public void onAppClick(String packageName) {

        // "reload" is compared before any prefix is added; the ReloadTask is only constructed and
        // no reference to it is kept.
        if ("reload".equals(packageName)) {
            new ReloadTask(this, this);
        } else {
            // Example: the suffix "ipva" becomes the package "com.quatetia.ipva".
            openApp("com.quatetia." + packageName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        menuList = findViewById(R.id.menuList);


        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("menuapps")) {

            // Unchecked cast of the extra; this replaces the field's initial list before the
            // adapter is created, so the adapter sees the passed list.
            apps = (ArrayList<AppInfo>) getIntent().getExtras().get("menuapps");

            menuList.setLayoutManager(new LinearLayoutManager(this));
        } else {
            // With no extra, the adapter receives a list with exactly one null entry.
            apps.add(null);
            menuList.setLayoutManager(new LinearLayoutManager(this));
        }


        // Looks up the same view already assigned above.
        menuList = (RecyclerView) findViewById(R.id.menuList);
        menuList.setHasFixedSize(true);
        menuList.setNestedScrollingEnabled(false);

        // The adapter is bound to whichever list the branch above left in apps; later changes
        // reach it only through showApps.
        adapter = new AppMenuAdapter(apps, this, this);

        menuList.setAdapter(adapter);

    }
}
