/*
 * Main menu screen of the app. Each tile in the layout gets a click listener that starts a feature
 * activity, and most of them first call checkNoConnection and stop there when the device is
 * offline. The consultation, IPVA, news, questions and more-apps tiles all open one tabbed
 * activity through openMainTab, which passes the tab key and forwards any promotional extra this
 * screen received. On creation the screen also shows a rating prompt and a welcome dialog the
 * first time, opens the news tab when started with a "news" type extra, and sizes and loads a
 * banner ad once the layout has its width.
 */
package com.quatetia.multas;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatetia.multas.ConsultaSituacaoNova.ConsultarPlacaActivity;
import com.quatetia.multas.ConsultaSituacaoNova.PrefsHelper;
import com.quatetia.multas.EtanolOuGasolina.EtanolouGasolinaActivityFullConsultas;
import com.quatetia.multas.FichaTecnica.FichaTecnicaConsultaActivity;
import com.quatetia.multas.Fipe.FipeActivity;
import com.quatetia.multas.ListaInfracoes.InfracoesActivity;
import com.quatetia.multas.Recursos.Entidades.ConfiguracoesPrecoRecurso;
import com.quatetia.multas.Recursos.MainActivity;
import com.quatetia.multas.codigoTransito.Activities.CodigoTransitoActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import com.codemybrainsout.ratingdialog.RatingDialog;

import utils.AppUtils;

public class NovoMenuActivity extends AppCompatActivity {

    private TextView descriptionView;
    private TextView titleView;
    private TextView enterView;
    public static boolean menuInitialized;
    private int counter;
    /**
     * Holds the banner. setupAdLayout sets its height from its width, and the ad listener adds the
     * loaded AdView to it.
     */
    private LinearLayout adContainer;
    /**
     * Spinner shown where the banner goes. It is hidden when an ad loads, and this class never
     * shows it again.
     */
    private ProgressBar adLoadingBar;
    private TextView urichInstallView;

    private LinearLayout recursosLayout;
    private LinearLayout consultaLayout;
    private LinearLayout ipvaLayout;
    private LinearLayout noticiasLayout;
    private LinearLayout duvidasLayout;
    private LinearLayout compartilharLayout;
    private LinearLayout maisAppsLayout;
    private LinearLayout fichaTecnicaLayout;
    private LinearLayout tabelaFipeLayout;

    private LinearLayout codigoTransitoLayout;
    private LinearLayout calculoCombustivelLayout;

    private LinearLayout financiamentoLayout;

    private LinearLayout infracoesLayout;

    public static void resetState(){
    }
    /**
     * Returns true after showing the offline dialog, and callers treat true as "stop here".
     * Tapping Infrações while offline, for example, shows the dialog and starts no activity.
     */
    private boolean checkNoConnection(){
        if(!AppUtils.isConnected(this)){
            AppUtils.showDialog(this,
                    "Sem conexão...",
                    "Por favor, verifique sua conexão com a internet e tente novamente.",
                    "Entendi",
                    true,
                    false);
            return true;
        }
        return false;
    }

    /**
     * adWidth is in dp. The adaptive size is worked out for the current orientation, so a 411 dp
     * container asks for a banner 411 dp wide. The view is attached only once an ad has loaded,
     * and no failure callback is overridden, so a request that never loads leaves the spinner in
     * place.
     */
    private void loadBannerAd(int adWidth){
        // The load below is sent right away and does not wait for initialization to report back.
        MobileAds.initialize(this, NovoMenuActivity::onAdsInitialized);

        AdSize adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(this, adWidth);

        AdView adView = new AdView(this);
        adView.setAdListener(new AdListener(){
            private void showAd(AdView adView){
                adLoadingBar.setVisibility(View.GONE);
                // A refreshed banner loads again into the view that is already shown.
                if (adView.getParent() == null) adContainer.addView(adView);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Posting to the UI thread keeps the view changes on the main thread, whichever
                // thread delivers the callback.
                runOnUiThread(() -> showAd(adView));
            }
        });

        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {

    }

    private void showWelcomeDialog() {
        String title = "Bem-vindo";
        String message = "Bem-vindo ao aplicativo mais completo da categoria, tudo você precisa em um único lugar.\n\n" + "Esperamos que o app possa te ajudar, no entanto esperamos que entenda que os anúncios são necessários para mantermos o desenvolvimento do mesmo.";
        AppUtils.showDialog(this, title, message, "Entendi", false, false);
    }

    /**
     * The container's width is unknown until layout, so sizing and the ad request wait for the
     * first global layout. The listener removes itself on its first call, so only one banner is
     * requested even though layout passes repeat.
     */
    private void setupAdLayout(){
        adContainer = (LinearLayout) findViewById(R.id.adView);
        adLoadingBar = (ProgressBar) findViewById(R.id.loadingAd);

        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Reserves 84% of the width as height: a 1080 px wide container gets a minimum
                // height of 907 px.
                adContainer.setMinimumHeight((int) (adContainer.getWidth() * 0.84f));
                float dpiRatio = getResources().getDisplayMetrics().density;
                // Converts pixels to dp. At density 2.625, 1080 / 2.625 = 411.4, which the cast
                // below truncates to 411 dp.
                float width = adContainer.getWidth() / dpiRatio;
                loadBannerAd((int) width);
            }
        });
    }

    /**
     * Every tab-based tile goes through here, and "item" tells MainTabbedActivity which tab to
     * show. When this screen was started with the "btnComprarRecursos" extra, the same object is
     * passed along. Otherwise only the tab key is sent.
     */
    private void openMainTab(String item){

        Intent intent;
        if(!getIntent().hasExtra("btnComprarRecursos")){
            intent = new Intent(this, MainTabbedActivity.class).putExtra("item", item);
        }else {
            intent = new Intent(this, MainTabbedActivity.class).putExtra("item", item)
                    .putExtra("btnComprarRecursos", (ConfiguracoesPrecoRecurso) getIntent().getExtras().get("btnComprarRecursos"));
        }
        // CLEAR_TOP finishes any activities above an existing MainTabbedActivity in the task
        // instead of stacking a second copy.
        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novo_menu);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // The toolbar is registered as the support action bar and then hidden. The null check
        // covers a theme that yields no action bar.
        if (ab != null) {
            ab.hide();
        }


        urichInstallView = (TextView) findViewById(R.id.btninstalarurich);
        urichInstallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store app's market scheme is tried first. If no app handles it, the
                // ActivityNotFoundException sends the same listing to the https URL instead.
                if(checkNoConnection())return;
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.evoglobal.urich")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.evoglobal.urich")));
                }
            }
        });

        titleView = (TextView) findViewById(R.id.txtTitulo);
        enterView = (TextView) findViewById(R.id.btnEntrar);
        descriptionView = (TextView) findViewById(R.id.txtDescricao);
        recursosLayout = (LinearLayout) findViewById(R.id.btnRecursos);
        recursosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkNoConnection())return;
                startActivity(new Intent(NovoMenuActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // A promotional configuration, when present, replaces the header title, the description
        // and the enter button text.
        if (getIntent().hasExtra("btnComprarRecursos")) {
            ConfiguracoesPrecoRecurso dadosRecursos = (ConfiguracoesPrecoRecurso) getIntent().getExtras().get("btnComprarRecursos");
            this.titleView.setText(dadosRecursos.getTituloPropaganda());
            this.descriptionView.setText(dadosRecursos.getDescricaoPropaganda());
            this.enterView.setText(dadosRecursos.getTextoBtnEntrarPropaganda());
        }

        counter = 0;
        menuInitialized = false;
        // The rating prompt is requested on every creation of the menu. session(2) and
        // threshold(4) are handed to the rating library, which applies them.
        new RatingDialog.Builder(this).threshold(4).session(2).title(getString(R.string.msg_avaliar_app_inicio)).positiveButtonText("Mais tarde").negativeButtonText("Não").ratingBarBackgroundColor(R.color.background_rating_bar_color).ratingBarColor(R.color.estrela_rating_bar_color).formTitle("Enviar Sugestão").formHint("Com o que podemos melhorar?").formSubmitText("Enviar").formCancelText("Cancelar").build().show();

        consultaLayout = (LinearLayout) findViewById(R.id.btnConsulta);
        ipvaLayout = (LinearLayout) findViewById(R.id.btnIPVA);
        noticiasLayout = (LinearLayout) findViewById(R.id.btnNotícias);
        duvidasLayout = (LinearLayout) findViewById(R.id.btnDuvidas);
        maisAppsLayout = (LinearLayout) findViewById(R.id.maisapps);
        compartilharLayout = (LinearLayout) findViewById(R.id.btnCompartilhar);

        fichaTecnicaLayout = (LinearLayout) findViewById(R.id.btnFichaTecnica);
        tabelaFipeLayout = (LinearLayout) findViewById(R.id.btnTabelaFipe);

        codigoTransitoLayout = (LinearLayout) findViewById(R.id.btnCodigoTransito);

        calculoCombustivelLayout = (LinearLayout) findViewById(R.id.btnCalculoCombustivel);

        financiamentoLayout = (LinearLayout) findViewById(R.id.btnFinanciamentoVeiculo);

        infracoesLayout = (LinearLayout) findViewById(R.id.btnInfracoes);
        infracoesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkNoConnection())return;
                startActivity(new Intent(NovoMenuActivity.this, InfracoesActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                NovoMenuActivity.resetState();
            }
        });


        financiamentoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkNoConnection())return;
                startActivity(new Intent(NovoMenuActivity.this, com.quatetia.multas.FinanciamentoVeiculo.MainActivity.class)
                        .putExtra("tipoConsulta", "Financiamento Veículo")
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                NovoMenuActivity.resetState();
            }
        });

        fichaTecnicaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkNoConnection())return;
                startActivity(new Intent(NovoMenuActivity.this, FichaTecnicaConsultaActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                NovoMenuActivity.resetState();
            }
        });

        tabelaFipeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkNoConnection())return;
                startActivity(new Intent(NovoMenuActivity.this, FipeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                NovoMenuActivity.resetState();
            }
        });

        codigoTransitoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkNoConnection())return;
                startActivity(new Intent(NovoMenuActivity.this, CodigoTransitoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                NovoMenuActivity.resetState();
            }
        });

        // Unlike most tiles, this one opens without a connection check. IPVA, Dúvidas and
        // Compartilhar below also skip it.
        calculoCombustivelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NovoMenuActivity.this, EtanolouGasolinaActivityFullConsultas.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                NovoMenuActivity.resetState();
            }
        });

        consultaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkNoConnection())return;
                openMainTab("consulta");
                NovoMenuActivity.resetState();
            }
        });

        ipvaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMainTab("ipva");
                NovoMenuActivity.resetState();
            }
        });

        noticiasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkNoConnection())return;
                openMainTab("news");
                NovoMenuActivity.resetState();
            }
        });

        duvidasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMainTab("duvidas");
                NovoMenuActivity.resetState();
            }
        });

        maisAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkNoConnection())return;
                openMainTab("maisApps");
            }
        });

        compartilharLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.shareApp(NovoMenuActivity.this);
            }
        });

        LinearLayout situacaoveiculo = (LinearLayout) findViewById(R.id.btnSituacao);
        situacaoveiculo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkNoConnection())return;
                startActivity(new Intent(NovoMenuActivity.this, ConsultarPlacaActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                NovoMenuActivity.resetState();
            }
        });

        PrefsHelper prefs = new PrefsHelper(this);
        // The welcome dialog appears while the stored flag reads false, and the flag is written
        // true right after. As a result it shows only until the first write succeeds.
        if(!prefs.readBoolean("msgBoasVindas")){
            showWelcomeDialog();
            prefs.writeBoolean("msgBoasVindas", true);
        }

        // The banner is set up before the deep-link branch, so it is registered even when that
        // branch returns early while offline.
        setupAdLayout();
        if(getIntent().hasExtra("tipo")){
            // The "tipo" extra is removed before the connection check, so this intent's news
            // request is handled only once, even if the user was offline at that moment.
            if(getIntent().getExtras().getString("tipo").equals("news")){
                getIntent().removeExtra("tipo");
                if(checkNoConnection())return;
                openMainTab("news");
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
