/*
 * Compares the installed version with one read from a store page and reports an update message
 * through an ErrorListener when the online one is higher. The constructor starts the fetch at
 * once. The background step returns the selected version text, or null on any failure. The
 * main-thread step parses that text as a double and asks getUpdateMessage whether to report.
 */
package app.remote;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import app.http.HtmlFetcher;
import app.http.Http;
import app.messaging.callbacks.ErrorListener;

public class UpdateChecker {
    ErrorListener listener;
    Context context;
    public UpdateChecker(ErrorListener listener, Context context){
        this.listener=listener;
        this.context=context;
        new FetchVersionTask().execute();
    }

    /**
     * Returns the message only when the installed versionName, read as a double, is lower: 1.2
     * against 1.3 gives the message, while 1.3 against 1.3 gives null. Because versions are
     * compared as numbers, 1.10 counts as lower than 1.9. An unparsable versionName throws
     * NumberFormatException, which this catch does not handle.
     */
    public String getUpdateMessage(double online_version){

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version_data = pInfo.versionName;
            double current_version = Double.valueOf((version_data));

            if(current_version<online_version){
                return "Existe uma nova versão disponível, clique aqui para atualizar!";
            } else return null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

    }
    private class FetchVersionTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected String doInBackground(Void... params) {
            try {
                String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/107.0.0.0 Safari/537.36";
                String url = "https://play.google.com/store/apps/details?id=com.example.app";
                Http connection = HtmlFetcher.connect(url)
                        .setUserAgent(userAgent)
                        .setMethod(Http.HttpMethod.GET);
                org.jsoup.nodes.Document document = connection.execute().parse();
                // Selects divs whose itemprop is softwareVersion and joins the text of all
                // matches.
                return document.select("div[itemprop = softwareVersion]").text();
            } catch (Exception e) {
                return null;
            }

        }
        @Override
        protected void onPostExecute(String version) {
            // A null version reports nothing; any exception here, such as one caused by a
            // non-numeric version, ends silently in the catch.
            try {
                if (version != null) {
                    double online_version = Double.valueOf(version);
                    // getUpdateMessage is called twice, reading the package info each time; both
                    // calls compare the same values, so the shown message matches the check.
                    if (getUpdateMessage(online_version) != null) {
                        listener.showUpdate(getUpdateMessage(online_version));
                    }
                }
            } catch (Exception e){}
        }
    }
}
