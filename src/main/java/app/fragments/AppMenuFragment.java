/*
 * Shows a list of apps in a RecyclerView and reacts to taps on its entries. onCreateView fills the
 * apps list from SplashActivity.allApps, or with a single null entry when that list is empty, and
 * builds AppMenuAdapter over that same list object. showApps later swaps the list's contents in
 * place and notifies the adapter. A tap on the "reload" entry starts a ReloadTask, which receives
 * this fragment as its ListCallback. Any other tap goes through launchApp, which looks for a
 * matching launcher activity and otherwise opens the store page.
 */
package app.fragments;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.messaging.callbacks.ListCallback;

import com.quatetia.multas.R;
import com.quatetia.multas.SplashActivity;

import adapters.AppMenuAdapter;
import models.AppInfo;
import app.remote.ReloadTask;

import java.util.ArrayList;
import java.util.List;

public class AppMenuFragment extends Fragment implements ListCallback {

    /**
     * The adapter is built over this list object in onCreateView, so updates clear and refill it
     * in place before calling notifyDataSetChanged.
     */
    private List<AppInfo> apps;
    private AppMenuAdapter menuAdapter;

    RecyclerView menuList;

    public AppMenuFragment() {
        this.apps = new ArrayList<>();
    }

    /**
     * Builds an explicit MAIN/LAUNCHER intent for the given package and activity class, and
     * FLAG_ACTIVITY_NEW_TASK starts it in its own task.
     */
    private void launchActivity(String applicationId, String activityClass) {
        Intent startIntent = new Intent(Intent.ACTION_MAIN);
        startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        startIntent.setComponent(new ComponentName(applicationId, activityClass));
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startIntent);
    }

    /**
     * Tries the market: scheme first. If no installed app handles it, ActivityNotFoundException
     * sends the user to the https store page for the same id instead.
     */
    private void openStore(String applicationId) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationId)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + applicationId)));
        }
    }

    @Override
    public void showApps(List<AppInfo> apps) {
        // An empty list is ignored, so whatever is shown stays, including the null placeholder.
        // menuList and menuAdapter must already exist, so onCreateView has to have run first.
        if(!apps.isEmpty()) {
            menuList.setLayoutManager(new LinearLayoutManager(getActivity()));
            this.apps.clear();
            this.apps.addAll(apps);
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAppClick(String packageName) {
       // "reload" is a marker value rather than a package. It starts a ReloadTask with this
       // fragment as the callback and the application context.
       if(packageName == "reload") {
           new ReloadTask(this, getActivity().getApplicationContext());
       } else {
           launchApp(packageName);
       }
    }

    // Opens the installed app with this package name, or its store page if it is not installed
    public void launchApp(String packageName) {
        try {
            Intent mIntent = new Intent(Intent.ACTION_MAIN);
            mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Lists every activity that answers MAIN/LAUNCHER. The loop launches the first one
            // whose package matches, ignoring case.
            List<ResolveInfo> apps = getActivity().getPackageManager().queryIntentActivities(mIntent, 0);
            for (ResolveInfo ri : apps) {
                if (ri.activityInfo.packageName.equalsIgnoreCase(packageName)) {
                    launchActivity(ri.activityInfo.packageName, ri.activityInfo.name);
                    return;
                }
            }
            // Reached when no launcher activity belongs to the package, for example when the app
            // is not installed.
            openStore(packageName);
        } catch (Exception e) {
            // Any failure along the way, such as a null activity or a failed launch, also falls
            // back to the store page.
            openStore(packageName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_menu_apps, container, false);
        menuList = (RecyclerView) rootView.findViewById(R.id.menuList);

        // A recreated view fills the kept list again from the start.
        apps.clear();
        if(!SplashActivity.allApps.isEmpty()) {
            System.out.println("CONTEM LISTA DE APPS");
            apps.addAll(SplashActivity.allApps);
            menuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            System.out.println("NAO CONTEM LISTA DE APPS");
            // The adapter then gets a one-item list whose only entry is null, which stands for "no
            // apps loaded yet".
            apps.add(null);
            menuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        menuList = (RecyclerView) rootView.findViewById(R.id.menuList);
        menuList.setHasFixedSize(true);
        menuList.setNestedScrollingEnabled(false);
        // The adapter is created after the list is filled. showApps later updates this same list
        // object.
        menuAdapter = new AppMenuAdapter(apps, this, getActivity());
        menuList.setAdapter(menuAdapter);
        return rootView;
    }
}
