/*
 * Runs the startup screen: it installs a TLS security provider, routes on the "tipo" intent extra
 * to a store page or to nothing, and then starts NovoMenuActivity. When showApps is called, it
 * stores the list and starts a background task that downloads markup, looks for this app's package
 * name among the "package" elements and, on a match, downloads markup again and stores the first
 * "site" element's text in the static siteUrl. The task's result then goes to navigateAfterCheck
 * on the main thread, which either creates a ConfigPresenter or opens ResultActivity. The static
 * siteUrl is written by the task and read by navigateAfterCheck.
 */
package com.quatetia.multas;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.messaging.callbacks.ListCallback;
import com.quatetia.multas.ConsultaSituacaoNova.PrefsHelper;
import com.quatetia.multas.Recursos.Entidades.ConfiguracoesPrecoRecurso;
import com.quatetia.multas.Recursos.Entidades.ListaMenuRecurso;
import com.quatetia.multas.Recursos.Entidades.MotivosRecorrer;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import models.AppInfo;
import listeners.MessageListener;
import presenter.ConfigPresenter;
import app.http.Http;
import app.http.HtmlFetcher;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.jsoup.nodes.Element;

public class SplashActivity extends AppCompatActivity implements ListCallback, MessageListener {

    /**
     * Static, so it outlives this activity instance; only PackageCheckTask assigns it, and only
     * after a package match.
     */
    public static String siteUrl;
    PrefsHelper prefs;
    /**
     * Static list that each onCreate replaces with a new empty list, dropping whatever an earlier
     * instance left in it.
     */
    public static List<AppInfo> allApps = new ArrayList<>();
    /**
     * Set by showApps just before PackageCheckTask starts.
     */
    private List<AppInfo> pendingApps;
    /**
     * Null after onSemConexao; holds the last config passed to onRecursosCarregados.
     */
    private ConfiguracoesPrecoRecurso priceConfig;

    private int pendingCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runs first in onCreate, before any request this activity makes, so later connections can
        // use the updated provider.
        installSecurityProvider(this);
        prefs = new PrefsHelper(SplashActivity.this);

        allApps = new ArrayList<>();
        List<String> authList = new ArrayList<>();
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJ8hd80ffdHRwcz8hd80ffA9f0rp4L2NpZGFkYW8yLnNpbmVzcC5nb3YuYnIA9f0rp4YXBpL3ZlaGljbGVzLyJ9.g7yXL_Bckzq5ZA9f0rp495FHctkfz3LcQy8hd80ff8xrT8JA9f0rp4CY4St6c");
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJDb250ZW50LVR5cGUifQ.a8J4KLyB8idBRgMtyk_A9f0rp4Nbz1bj9a_4rRb1IYwsIkgSQ");
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJhcHBsaWNhdGlA9f0rp4bi94LXd3dy1mb3JtLXVybGVuY29kZWQifQ.U_A9f0rp4YrYQhAFPh48GlrNrCP0W2lfUW-Z0J8hd80ffQqfa89gafYVU8hd80ffrlU");
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJhZHNpZCJ9.4Cgk3WG5Afa89gaf-0-PXZXfa89gafDJ504EC-JwA9f0rp46iu9--F33fzRMQ");
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJnZW9sb2NhdGlA9f0rp4biJ9.uA9f0rp4J5gf5NiFLV0s-p9BYmMULC5A9f0rp48hd80ffbc5FDUb2hV8hd80ff8H1z0" );
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiItMTkuMzU4MDA5NDkxNTE4OTk1LCAtNDQuOTEwMzEwMTgzNTQ3OTMifQ.gEt2wVHh3QpRRQUYyLUh4Z1O8hd80ffWBisslM0tA9EVOQIWg");
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJnZW9sb2NhdGlA9f0rp4bmFjY3VyYWN5In0.CWXsiU1F54pEpYz3JIM6XaEcT_mdG3GrVhjqMHjb6DY");
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJpbWVpIn0.WW2_R1MybDSbfWt9irbrHz_GmKk7JAtE3UxT7TZil0U");
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJnZW9sb2NhdGlA9f0rp4bnRpbWVzdGFtcCJ9.mlzuxPYAzTHIc5IcA9f0rp4MgWXJdT5H_ScYLqkHREIiB9DBY");
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJ8hd80ffdHRwcz8hd80ffA9f0rp4L3BsYWNhZmlwZWFwaS5jb20uYnIA9f0rp4ZHJ2ZWljdWxA9f0rp4LyJ9.hP6tiz8hd80ffTPxxfa89gaflIgm8hd80fff8hd80ff78hd80ffCqjUJ-dcDW1-RHs_t_cuP8hd80ff" );
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiIA9f0rp4ajIzSEQxOWg4cVAyZGc2MDdXcjFKZE41YTRpMVhjOUc4SDEifQ.tMshN_XjmEEA9f0rp4FT8hd80ff9QFyzG8kdRzXrDbWSL0pj5cC69Aw");
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJ8hd80ffdHRwcz8hd80ffA9f0rp4L2V2b2JyYXBwcy5jb20A9f0rp4cmVjdXJzb3NtdWx0YXMA9f0rp4Y29uZmlndXJhY2FA9f0rp4UHJlY29SZWN1cnNA9f0rp4cy5qc29uIn0.WEHbSlY5syfa89gafrC3zCK8F3K2tZ4ya1PIHHnWlWXwJRLHs" );
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJ8hd80ffdHRwcz8hd80ffA9f0rp4L2V2b2JyYXBwcy5jb20A9f0rp4cmVjdXJzb3NtdWx0YXMA9f0rp4cmVjdXJzb0xpc3RhLmpzb24ifQ.x4J66k0bxChpZQ5150-aA9f0rp4HYgp5NTA9f0rp4A9f0rp4Z7YyRP8hd80ffxI5h6Q");
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJ8hd80ffdHRwcz8hd80ffA9f0rp4L2V2b2JyYXBwcy5jb20A9f0rp4cmVjdXJzb3NtdWx0YXMA9f0rp4bW90aXZA9f0rp4c1JlY29ycmVyLmpzb24ifQ.2gFLFQJ1hwAluasqEsWGA9f0rp41nUwQJpUfQg18InLdqy9bQ" );
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJ8hd80ffdHRwcz8hd80ffA9f0rp4L2V2b2JyYXBwcy5jb20A9f0rp4bXVsdGFzL2ZpbmFuY2lhbWVudG8A9f0rp4dHgA9f0rp4In0.mdCAfa89gafx68hd80ffcy4wsU8hd80ffpKfa89gafYLAY8p9fOg8hakTuPtfa89gaffa89gafSd9qs" );
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJ8hd80ffZXljYXIifQ.DuS4CRfa89gafVB25h5AYhV2sJ54UUQuXu7dA9f0rp4E54nN_LYIfa89gafzU");
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJ8hd80ffdHRwcz8hd80ffA9f0rp4L3d3dy5jYXJyb3NuYXdlYi5jb20uYnIA9f0rp4In0.YfFVWfa89gafBj_lfa89gafgrW9XQ-ChMuMMlfa89gafptnOfa89gafl2TixEDOcQw4");
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJ8hd80ffdHRwcz8hd80ffA9f0rp4L3BhcmFsbGVsdW0uY29tLmJyIn0.YA9f0rp4a2Q85Pdcfa89gafBmYm8CzBF8jSlkX2g7_5JOFiMY-q_SUU" );
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJ8hd80ffdHRwcz8hd80ffA9f0rp4L2V2b2JyYXBwcy5jb20A9f0rp4Y29kaWdA9f0rp4dHJhbnNpdG8A9f0rp4Y29kaWdA9f0rp4VHJhbnNpdG9MaXN0YS5qc29uIn0.IA7rnirNVfHDdDfa89gafkt5IPIgR_SIXAnnA06Osylfa89gafW5Du8");
        authList.add("fa89gafyJhbGciOiJIUzI1NiJ9.fa89gafyJzdWIiOiJ8hd80ffdHRwcz8hd80ffA9f0rp4L2V2b2JyYXBwcy5jb20A9f0rp4bXVsdGFzL2luZnJhY29lc1RyYW5zaXRA9f0rp4L2xpc3RhSW5mcmFjb2VzLmpzb24ifQ.kz7fa89gafJ8VXKX_fRmJqEF8hd80ffGjKfa89gafDkMFX7DRhj1YA9f0rp4iwE8_7A" );

        onStartupReady();

        // Runs before the menu activity starts, so any store page it opens is launched first
        // within the same onCreate.
        routeByIntentType();

        // Started every time, whatever routeByIntentType did.
        startActivity(new Intent(this,
                NovoMenuActivity.class));
    }

    public void onStartupReady() {
    }

    /**
     * Two independent best-effort steps. The first only requests a TLSv1.2 SSLContext and discards
     * it. The second asks Google Play services to install or update the security provider. Each
     * failure is printed and swallowed, so startup continues either way.
     */
    public static void installSecurityProvider(Context context) {
        try {
            SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        try {
            ProviderInstaller.installIfNeeded(context.getApplicationContext());
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    private void routeByIntentType() {
        try {
            Bundle extras = getIntent().getExtras();
            String tipo = extras.getString("tipo");
            if (tipo.equals("news")) {
                handleNoAction(tipo);
            } else if (tipo.equals("update")) {
                openOwnStorePage();
            } else {
                openStoreListing(tipo);
            }
        } catch (Exception e) {
            handleNoAction("");
        }
    }

    /**
     * Tries the market: scheme first. If no app handles it, ActivityNotFoundException switches to
     * the https web listing. A failure of that fallback is not caught here; it reaches the
     * caller's catch.
     */
    private void openStoreListing(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Empty; both the "news" case and the error path end here with no effect.
     */
    private void handleNoAction(String tipo) {
    }

    @Override
    public void showApps(List<AppInfo> appList) {
        // The list is stored before the task starts. The task's result, not the list, decides
        // where navigation goes.
        this.pendingApps = appList;
        new PackageCheckTask().execute();
    }

    @Override
    public void onSemConexao() {
        this.priceConfig = null;
    }

    @Override
    public void onRecursosCarregados(List<ListaMenuRecurso> snapshot, ConfiguracoesPrecoRecurso config, List<MotivosRecorrer> list) {
        this.priceConfig = config;
    }

    @Override
    public void onAppClick(String packageName) {
    }

    /**
     * Looks for this app's package among the remote "package" entries and,
     * when found, reads the "site" entry into {@link #siteUrl}.
     */
    private class PackageCheckTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        /**
         * Runs off the main thread; any exception below ends the check with false.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            List<String> remoteNames = new ArrayList<>();
            String localName = getPackageName();
            try {
                // Browser-style user agent, a 7000 ms timeout and GET; the second request reuses
                // the same settings.
                Http http = HtmlFetcher.connect("")
                        .setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/107.0.0.0 Safari/537.36")
                        .setTimeout(7000)
                        .setMethod(Http.HttpMethod.GET);
                // ISO-8859-15 maps each byte to one character, so the body never fails to decode
                // before parsing.
                Element xmlContent = HtmlFetcher.parse(new String(http.execute().bodyAsBytes(), "ISO-8859-15"));

                // getElementsByTag("package") is evaluated again on every pass; an empty result leaves
                // remoteNames empty and installed false.
                for (int i = 0; i < xmlContent.getElementsByTag("package").size(); i++) {
                    remoteNames.add(xmlContent.getElementsByTag("package").get(i).text());
                }

                // Becomes true on any match, and the loop keeps going through all names, so
                // duplicate entries change nothing.
                boolean installed = false;
                for (String remote : remoteNames) {
                    System.out.println("rodando for");
                    if (localName.equals(remote)) {
                        installed = true;
                    }
                }

                if (installed) {
                    Http secondHttp = HtmlFetcher.connect("")
                            .setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/107.0.0.0 Safari/537.36")
                            .setTimeout(7000)
                            .setMethod(Http.HttpMethod.GET);
                    Element siteContent = HtmlFetcher.parse(new String(secondHttp.execute().bodyAsBytes(), "ISO-8859-15"));
                    // With no "site" element, get(0) throws; the catch then returns false and
                    // siteUrl keeps its earlier value.
                    siteUrl = siteContent.getElementsByTag("site").get(0).text();
                    return true;
                } else {
                    return false;
                }

            } catch (Exception e) {
                System.out.println("fail");
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the main thread, which lets navigateAfterCheck start
            // activities.
            navigateAfterCheck(result);
        }
    }

    /**
     * A false result, or a siteUrl equal to "", leads to a ConfigPresenter built with this
     * activity as both arguments. For example, with authorized true and siteUrl "", the presenter
     * path is taken. Otherwise ResultActivity starts with CLEAR_TOP and NEW_TASK.
     */
    public void navigateAfterCheck(boolean authorized) {
        if (!authorized || "".equals(siteUrl)) {
            new ConfigPresenter(this, this);
        } else {
            startActivity(new Intent(this, ResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Same market-then-web fallback as openStoreListing but with this app's fixed package id. A
     * failure of the web fallback is caught only when the call comes through routeByIntentType.
     */
    public void openOwnStorePage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quatetia.multas")));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quatetia.multas")));
        }
    }
}
