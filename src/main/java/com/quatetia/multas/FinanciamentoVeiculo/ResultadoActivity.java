/*
 * Lists the loan estimates built by MainActivity, which arrive as intent extras, and opens a
 * details dialog when a result is tapped. onCreate reads the installment count, the formatted
 * amount, the credit type and the result list, and hands the list to a LoanResultAdapter. After
 * the first layout pass, an inline adaptive banner is requested at the container's width. The
 * banner is added to the container once it loads and destroyed in onDestroy.
 */
package com.quatetia.multas.FinanciamentoVeiculo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.ArrayList;
import java.util.List;

import utils.AppUtils;
import loans.LoanResult;
import loans.LoanResultAdapter;
import loans.MoneyUtils;
import loans.ResultClickListener;

public class ResultadoActivity extends AppCompatActivity implements ResultClickListener {

    private int totalParcelas;
    private String valorTotal;
    private List<LoanResult> resultados;
    private LoanResultAdapter adapter;
    private RecyclerView recyclerView;

    private LinearLayout adContainer;
    private ProgressBar loadingAd;
    private AdView bannerAd;


    /**
     * Left empty; the banner request does not wait for this callback.
     */
    private static void onAdsInitialized(InitializationStatus initializationStatus) {
        // Mobile Ads SDK initialized aqui
    }

    private void setupAdContainer() {
        adContainer = findViewById(R.id.adView);
        loadingAd = findViewById(R.id.loadingAd);

        // The container's width is only known after layout, so the ad is sized inside a
        // global-layout callback. That callback removes itself on its first run so only one banner
        // is requested.
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Reserves height as 84% of the width, for example 336 px for a 400 px
                        // container.
                        adContainer.setMinimumHeight((int) (adContainer.getWidth() * 0.84f));
                        // Converts pixels to dp for the ad size API: 1080 px at density 3.0 gives
                        // 360 dp.
                        int adWidth = (int) (adContainer.getWidth() / getResources().getDisplayMetrics().density);
                        loadBannerAd(adWidth);
                    }
                });
    }

    private void loadBannerAd(int adWidth) {
        MobileAds.initialize(this, ResultadoActivity::onAdsInitialized);

        AdSize adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(this, adWidth);
        bannerAd = new AdView(this);

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                runOnUiThread(() -> addAdToContainer(bannerAd));
            }

            private void addAdToContainer(AdView bannerAd) {
                // The loading spinner is hidden once any ad arrives.
                loadingAd.setVisibility(View.GONE);
                // A refreshed banner loads again into the view that is already shown.
                if (bannerAd.getParent() == null) adContainer.addView(bannerAd);
            }
        });

        bannerAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        bannerAd.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultado_financiamento);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);

        // These keys must match the extras MainActivity puts into the intent.
        totalParcelas = getIntent().getExtras().getInt("totalParcelas");
        valorTotal =  getIntent().getExtras().getString("valorTotal");
        TextView semRestricao = findViewById(R.id.txtTipoEmprestimo);
        semRestricao.setText(getIntent().getStringExtra("tipoConsulta"));

        String titulo = getIntent().getStringExtra("tipoConsulta");

        TextView txtvalor = (TextView) findViewById(R.id.txtvalor);
        TextView txtprazo = (TextView) findViewById(R.id.txtprazo);

        txtvalor.setText(valorTotal);
        txtprazo.setText(String.valueOf(totalParcelas));


        // Unchecked cast of the ArrayList that MainActivity passed as a Serializable extra.
        resultados = (ArrayList<LoanResult>) getIntent().getExtras().get("lista");

        // This activity implements ResultClickListener, so taps reach onResultClick.
        adapter = new LoanResultAdapter(resultados, this, this);

        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        // Turns off the list's own nested scrolling, so an enclosing scrolling view drives the
        // scroll.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        setupAdContainer();
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onResultClick(LoanResult loanResult) {
        String msg = loanResult.getDescricao() + "\n\n";
        msg += "Valor Parcela: " + loanResult.getValorParcela() + "\n\n";
        msg += "Qtd Parcelas: " + totalParcelas + "\n\n";
        msg += "Valor Emprestado: " + valorTotal + "\n\n";
        // Interest is the installment times the count minus the principal, both parsed back from
        // formatted text. For example, R$ 670,18 × 24 = R$ 16.084,32, minus R$ 10.000 gives R$
        // 6.084,32, so any rounding in the installment carries into these totals.
        msg += "Valor do juros: " + MoneyUtils.formatCurrency((MoneyUtils.parseCurrency(loanResult.getValorParcela()) * totalParcelas) - MoneyUtils.parseCurrency(valorTotal)) + "\n\n";
        msg += "Valor total que você pagará: " + MoneyUtils.formatCurrency(MoneyUtils.parseCurrency(loanResult.getValorParcela()) * totalParcelas) + "\n\n";
        msg += "Juros: " + loanResult.getJuros() + "\n\n";
        msg += "CET: " + loanResult.getCet() + "\n\n";

        AppUtils.showDialog(this, "Detalhes", msg,"Sair", true, false);
    }
}
