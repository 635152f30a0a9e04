/*
 * Fetches a page listing apps in the background and passes the result to a ListCallback on the
 * main thread. Creating a ReloadTask starts the fetch at once. The list starts with a header
 * marker entry, followed by one AppInfo per name element. Entries whose package text is contained
 * in this app's own package name are skipped. A random flag of "s" reorders the entries after the
 * header.
 */
package app.remote;

import android.content.Context;
import android.os.AsyncTask;

import app.http.HtmlFetcher;
import app.http.Http;
import app.messaging.callbacks.ListCallback;

import models.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReloadTask {

    ListCallback listener;
    Context context;
    public ReloadTask (ListCallback listener, Context context){
        this.listener=listener;
        this.context=context;
        new ReloadTask.FetchAppsTask().execute();
    }

    private class FetchAppsTask extends AsyncTask<Void, Void, List<AppInfo>> {
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected List<AppInfo> doInBackground(Void... params) {
            List<AppInfo> appsList    = new ArrayList<>();
            String[] lookupKeys = new String[]{"nome","pacote", "icone", "novo", "random"};
            try {
                String userAgent="Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/107.0.0.0 Safari/537.36";
                String url = "";
                Http connection = HtmlFetcher.connect(url)
                        .setUserAgent(userAgent)
                        .setTimeout(20000)
                        .setMethod(Http.HttpMethod.GET);
                org.jsoup.nodes.Document doc = HtmlFetcher.parse(new String(connection.execute().bodyAsBytes(), "ISO-8859-15"));
                String pkApp = context.getPackageName();
                // Reads the shuffle flag from the random tag's text before the entries are built.
                String random = doc.getElementsByTag(lookupKeys[4]).text();
                System.out.println("random "+random);
                // The header placeholder is added before the loop, so a list that completes
                // without error always holds at least one entry.
                appsList.add(new AppInfo("header"));
                // The number of name elements drives the loop, and the package, icon and novo tags
                // are read at the same index. Any of them occurring fewer times makes get throw,
                // and the whole list is then cleared.
                for (int x=0;x<doc.getElementsByTag(lookupKeys[0]).size();x++){
                    AppInfo app = new AppInfo();
                    app.setName(doc.getElementsByTag(lookupKeys[0]).get(x).text());
                    app.setPackageName(doc.getElementsByTag(lookupKeys[1]).get(x).text());
                    app.setIcon(doc.getElementsByTag(lookupKeys[2]).get(x).text());
                    app.setNew(doc.getElementsByTag(lookupKeys[3]).get(x).text());
                    System.out.println("app "+doc.getElementsByTag(lookupKeys[0]).get(x).text());
                    // This is a substring test against this app's package: with a package of
                    // com.x.app, an entry listing com.x is skipped as well as com.x.app itself.
                    if(!pkApp.contains(app.getPackageName()))
                        appsList.add(app);
                }
                // The size includes the header entry, so two listed apps print 3.
                System.out.println("tamanho da lista  "+String.valueOf(appsList.size()));
                // Shuffles only when the flag is exactly "s"; the header entry stays first.
                if(random.equals("s"))Collections.shuffle(appsList.subList(1, appsList.size()));
            } catch (Exception e) {
                // On any failure an empty list is returned, which the listener leaves unshown.
                System.out.println("fail");
                appsList.clear();
            }

            return appsList;
        }
        @Override
        protected void onPostExecute(List<AppInfo> appList) {
            listener.showApps(appList);
        }
    }

}
