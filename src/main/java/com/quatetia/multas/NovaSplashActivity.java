/*
 * Splash screen that stores decoded parameters, routes notification intents and shows a Google
 * interstitial before moving to NovoMenuActivity. onCreate resets its state, stops when the
 * package name differs from an encoded expected value, shows a retry dialog when offline, and
 * otherwise runs loadParams and then checkIntentAndStart. That step either hands a notification
 * type other than "news" to AppUtils and finishes, or starts a 7-second timer on the main looper
 * and begins loading the ad. When the timer fires, a loaded ad is shown, a failed load brings up
 * the retry dialog, and a pending load gets one more 10-second wait. The active, wasPaused and
 * finishPending flags let onPause and onResume stop the timer and continue the flow afterwards.
 */
package com.quatetia.multas;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import utils.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;


public class NovaSplashActivity extends AppCompatActivity {

    // ====== ADs (Google) ======
    private InterstitialAd interstitialAd;
    /**
     * Kept as fields only until the flow ends; every exit path sets them back to null.
     */
    InterstitialAdLoadCallback loadCallback;
    AdRequest adRequest;

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Non-null only as "news", set when the launching intent carried that value; startMenu
     * forwards it to the menu.
     */
    String tipo;

    //detecta navegação
    boolean active;

    // ====== Repositórios/Helpers ======
    private com.quatetia.multas.ConsultaSituacaoNova.PrefsHelper consultaSituacao;


    private static final long SPLASH_TIMEOUT_MS = 7_000;      // 7s (0->7)

    // timer splash 7seg
    private Handler timerHandler;
    /**
     * Set by onPause so onResume starts a fresh 7-second timer; the cancelled timer is not
     * continued where it stopped.
     */
    private boolean wasPaused = false;

    /**
     * Set when a timeout runs while active is false; onResume then goes straight to the menu
     * instead of restarting the timer.
     */
    private boolean finishPending = false;
    /**
     * True after onAdFailedToLoad; reset by onAdLoaded and by onCreate.
     */
    private boolean adFailed = false;

    private static final long EXTENDED_TIMEOUT_MS = 10_000; // 10s (7->17)

    //encerra timer
    private void cancelTimer() {
        // timerHandler is null on the first call from onCreate and after any earlier cancel; the
        // exception is swallowed, so cancelTimer can be called any number of times.
        // removeCallbacksAndMessages(null) drops every pending post, including an extended
        // timeout.
        try {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        } catch (Exception e) {
        }
    }

    private void initAds() {
        // The initialization status is ignored and the load is requested without waiting for
        // initialize to finish; its outcome reaches the callback built by createAdCallback.
        MobileAds.initialize(this, NovaSplashActivity::ignoreInitStatus);
        adRequest = new AdRequest.Builder().build();
        loadCallback = createAdCallback();
        InterstitialAd.load(this, AD_UNIT_ID, adRequest, loadCallback);
    }

    /**
     * Builds the dialog on the UI thread and does nothing once the activity is finishing.
     */
    private void showConnectionErrorOnUi() {
        if (isFinishing()) return;
        runOnUiThread(this::showConnectionErrorDialog);
    }

    private void checkIntentAndStart() {
        // verificar se existe intent notificacao
        Intent intent = getIntent();
        // Only intents carrying a "tipo" extra are routed; a null value falls through to the
        // normal splash flow.
        if (intent.hasExtra("tipo")) {
            String type = getIntent().getExtras().getString("tipo");
            if (type != null) {
                if (!type.equals("news")) {
                    // The extra is removed so a recreate() does not handle the same notification
                    // twice; "news" stays for the menu after a recreate().
                    getIntent().removeExtra("tipo");
                    // "update" goes to AppUtils.openUpdate and every other type to
                    // openNotification; either way the splash finishes without a timer or an ad.
                    if (type.equals("update")) {
                        AppUtils.openUpdate(this);
                    } else {
                        AppUtils.openNotification(this, type);
                    }
                    this.finish();
                    return;
                } else {
                    // "news" is the only type kept, so startMenu can forward it to the menu.
                    tipo = "news";
                }
            }
        }
        // The timer starts before the ad load is requested, so the 7 seconds include the load
        // time.
        startSplashTimer();
        initAds();
    }

    private InterstitialAdLoadCallback createAdCallback() {
        return new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // Clearing the failure flag makes a later successful load count even after an
                // earlier failure.
                adFailed = false;
                interstitialAd = ad;

                // The screen callback is attached as soon as the ad arrives, before any timeout
                // can show it.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        super.onAdDismissedFullScreenContent();
                        // Closing the ad and failing to show it both lead to the menu through
                        // goToMenuAfterAd.
                        goToMenuAfterAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when ad fails to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        goToMenuAfterAd();
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        super.onAdShowedFullScreenContent();
                        // Cancelling on show keeps a pending timeout from running while the ad is
                        // on screen; leaving then depends on dismissal.
                        cancelTimer();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Only records the failure; it is acted on when a timeout fires.
                interstitialAd = null;
                adFailed = true;
            }
        };
    }

    /**
     * Cancels the timer first so no later timeout navigates again; once startMenu has called
     * finish, isFinishing turns any second call into a no-op.
     */
    private void goToMenuAfterAd() {
        cancelTimer();
        if (isFinishing()) return;
        runOnUiThread(this::startMenu);
    }

    //inicia o timer da splash timer
    private void startSplashTimer() {

        System.out.println("debug iniciar timer splash:");

        // Cancelling first leaves exactly one timer chain pending; a new Handler is needed because
        // cancelTimer nulls the field.
        cancelTimer();
        timerHandler = new Handler(Looper.getMainLooper());
        timerHandler.postDelayed(this::onSplashTimeout, SPLASH_TIMEOUT_MS);
    }

    private static void ignoreInitStatus(@NonNull InitializationStatus status) {
    }

    private void retryConnection(DialogInterface dialog, int which) {
        // recreate() runs onCreate again with the same intent, which repeats the connectivity
        // check and the whole flow.
        if (!isFinishing()) recreate();
    }

    private void showConnectionErrorDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle("Sem conexão...");
        builder.setMessage("Verifique sua conexão com a internet e tente novamente.");
        // Not cancelable, so the retry button is the only way to close the dialog.
        builder.setCancelable(false);

        builder.setPositiveButton("Tentar novamente", this::retryConnection);

        if (!isFinishing()) builder.show();
    }

    // ====== Navegação/Lógica de UI ======
    private void startMenu() {
        // seu fluxo atual para entrar no menu principal
        Intent intent = new Intent(this, NovoMenuActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task, so back from the menu cannot return to the
        // splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The extra is added only for a non-null, non-empty tipo.
        if (tipo != null) {
            if (!tipo.isEmpty()) {
                intent.putExtra("tipo", tipo);

            }
        }

        startActivity(intent);
        finish();
    }

    //segundo timer splash
    private void onExtendedTimeout() {

        // There is no third wait: this run ends with the ad, the error dialog or the menu.
        timerHandler.removeCallbacksAndMessages(null);

        if (interstitialAd == null) {
            if (adFailed) {
                showConnectionErrorOnUi();
                return;
            }

            adRequest = null;
            loadCallback = null;

            // sem opção, seguir para o menu
            goToMenuAfterAd();
        } else {
            if (!isFinishing() && active) {
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                } else {
                    adRequest = null;
                    loadCallback = null;
                    goToMenuAfterAd();
                }
                System.out.println("debug inters splash: exibido SEGUNDO timer 10S");
            } else if (!isFinishing()) {
                interstitialAd = null;
                adRequest = null;
                loadCallback = null;
                finishPending = true;
            }
        }
    }

    // primeiro timer splash
    private void onSplashTimeout() {
        // Clears the handler before it may be reused to post the extended timeout.
        timerHandler.removeCallbacksAndMessages(null);

        // Se não há anúncio carregado, inicia segunda tentativa curta
        if (interstitialAd == null && !adFailed) {
            timerHandler.postDelayed(this::onExtendedTimeout, EXTENDED_TIMEOUT_MS);
            return;
        }

        if (!isFinishing() && active) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
            } else if (adFailed) {
                showConnectionErrorOnUi();
            } else {
                adRequest = null;
                loadCallback = null;
                // sem opção, seguir para o menu
                goToMenuAfterAd();
            }
            System.out.println("debug inters splash: exibido PRIMEIRO timer 7S");
        } else if (!isFinishing()) {
            interstitialAd = null;
            adRequest = null;
            loadCallback = null;
            finishPending = true;
        }
    }


    // ====== Carregamento de parâmetros ======
    private void loadParams() {
        // Each encoded entry is decoded with AppUtils.decode in this order and the results are
        // saved as one list under the key "var", keeping the same order.
        ArrayList<String> base64List = new ArrayList<>();
        base64List.add("aHR0cHM6Ly9jaWRhZGFvMi5zaW5lc3AuZ292LmJyL2FwaS92ZWhpY2xlcy8=");
        base64List.add("Q29udGVudC1UeXBl");
        base64List.add("YXBwbGljYXRpb24veC13d3ctZm9ybS11cmxlbmNvZGVk");
        base64List.add("YWRzaWQ=");
        base64List.add("Z2VvbG9jYXRpb24=");
        base64List.add("LTE5LjM1ODAwOTQ5MTUxODk5NSwgLTQ0LjkxMDMxMDE4MzU0Nzkz");
        base64List.add("Z2VvbG9jYXRpb25hY2N1cmFjeQ==");
        base64List.add("aW1laQ==");
        base64List.add("Z2VvbG9jYXRpb250aW1lc3RhbXA=");
        base64List.add("aHR0cHM6Ly9wbGFjYWZpcGVhcGkuY29tLmJyL2RydmVpY3Vsby8=");
        base64List.add("L2oyM0hEMTloOHFQMmRnNjA3V3IxSmRONWE0aTFYYzlHOEgx");
        base64List.add("aHR0cHM6Ly9ldm9icmFwcHMuY29tL3JlY3Vyc29zbXVsdGFzL2NvbmZpZ3VyYWNhb1ByZWNvUmVjdXJzb3MuanNvbg==");
        base64List.add("aHR0cHM6Ly9ldm9icmFwcHMuY29tL3JlY3Vyc29zbXVsdGFzL3JlY3Vyc29MaXN0YS5qc29u");
        base64List.add("aHR0cHM6Ly9ldm9icmFwcHMuY29tL3JlY3Vyc29zbXVsdGFzL21vdGl2b3NSZWNvcnJlci5qc29u");
        base64List.add("aHR0cHM6Ly9ldm9icmFwcHMuY29tL211bHRhcy9maW5hbmNpYW1lbnRvL3R4Lw==");
        base64List.add("aGV5Y2Fy");
        base64List.add("aHR0cHM6Ly9jYXJyb3NuYXdlYi5jb20uYnIv");
        base64List.add("aHR0cHM6Ly9wYXJhbGxlbHVtLmNvbS5icg==");
        base64List.add("aHR0cHM6Ly9ldm9icmFwcHMuY29tL2NvZGlnb3RyYW5zaXRvL2NvZGlnb1RyYW5zaXRvTGlzdGEuanNvbg==");
        base64List.add("aHR0cHM6Ly9ldm9icmFwcHMuY29tL211bHRhcy9pbmZyYWNvZXNUcmFuc2l0by9saXN0YUluZnJhY29lcy5qc29u");
        base64List.add("aHR0cHM6Ly9ldm9icmFwcHMuY29tLw==");

        ArrayList<String> sharedParams = new ArrayList<>();
        for (String encoded : base64List) {
            String decoded = AppUtils.decode(encoded);
            sharedParams.add(decoded);
        }
        // Written on every onCreate that passes the package and connectivity checks, before any
        // routing, so it is stored even when a notification intent ends the splash at once.
        consultaSituacao.writeStringList("var", sharedParams);
    }

    // ====== Ciclo de vida ======
    @Override
    public void onBackPressed() {
        // Clears the flow state and cancels the timer before leaving, so a pending timeout cannot
        // show the ad or open the menu after back; any exception is swallowed so
        // super.onBackPressed still runs.
        try {
            // 1. Desliga nova entrada
            active = false;

            // 2. Para o timer principal
            tipo = null;
            interstitialAd = null;
            adRequest = null;
            loadCallback = null;
            cancelTimer();

        } catch (Exception ex) {
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nova_splash);

        // Every flag starts from a known value on each creation, including the one caused by
        // recreate().
        wasPaused = false;
        interstitialAd = null;
        finishPending = false;
        adFailed = false;
        tipo = null;
        active = true;
        consultaSituacao = new com.quatetia.multas.ConsultaSituacaoNova.PrefsHelper(this);
        // At this point the handler is null, so this call ends in cancelTimer's catch.
        cancelTimer();

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // Verifica se é o app correto
        String pkgName = AppUtils.decode("Y29tLmV2b2JyYXBwcy5tdWx0YXM=");
        // When the package name does not match the decoded value, the method returns with no
        // timer, no ad and no navigation.
        if (!getPackageName().equals(pkgName)) return;

        // Checa conectividade
        if (!AppUtils.isConnected(this)) {
            // Offline, neither the parameters nor the timer are set up; the dialog's retry
            // recreates the activity.
            showConnectionErrorOnUi();
            return;
        }

        loadParams();
        checkIntentAndStart();
    }

    @Override
    protected void onDestroy() {
        // Same cleanup as onBackPressed, so no timeout or ad callback acts on a destroyed activity
        // through the timer.
        try {
            // 1. Desliga nova entrada
            active = false;

            // 2. Para o timer principal
            tipo = null;
            interstitialAd = null;
            adRequest = null;
            loadCallback = null;
            cancelTimer();
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The timer is cancelled rather than paused; wasPaused tells onResume to start it again.
        active = false;
        super.onPause();
        wasPaused = true;
        cancelTimer();
    }

    @Override
    protected void onResume() {

        active = true;
        super.onResume();
        // finishPending wins over a restart. On the first resume after onCreate wasPaused is still
        // false, so the timer started by checkIntentAndStart is not started twice.
        if (finishPending) {
            finishPending = false;
            goToMenuAfterAd();
        } else if (wasPaused) {
            startSplashTimer();
        }
        wasPaused = false;
    }
}
