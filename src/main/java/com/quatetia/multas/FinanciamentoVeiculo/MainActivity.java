/*
 * Validates a loan amount from the user, fetches rate offers for the credit type named by the
 * launching intent, and turns them into installment estimates for ResultadoActivity. onCreate
 * wires the views and creates the TaxasFetcher, and the button handler checks connectivity and the
 * amount range. It then shows a progress dialog and calls fetchTaxas with a key picked from
 * tipoConsulta. The fetcher answers through onOffersLoaded, which reads the amount and term from
 * the widgets again rather than from values saved at click time. The progressDialog field is
 * shared: the click handler opens it, and onOffersLoaded or onDestroy closes it.
 */
package com.quatetia.multas.FinanciamentoVeiculo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatetia.multas.ConsultaSituacaoNova.PrefsHelper;
import com.quatetia.multas.R;

import utils.AppUtils;
import utils.CurrencyTextWatcher;

import java.util.ArrayList;
import java.util.List;

import loans.LoanResult;
import loans.MoneyUtils;
import loans.Offer;
import loans.OffersListener;
import loans.TaxasFetcher;

public class MainActivity extends AppCompatActivity implements OffersListener {

    /**
     * Comes from the "tipoConsulta" intent extra, and must match one of the five strings in the
     * click handler to trigger a fetch. It is also forwarded to ResultadoActivity and appended to
     * each result description.
     */
    private String tipoConsulta;
    private EditText edtValor;
    private Spinner spinnerPrazo, spinnerEstado;
    private String[] valoresEmprestimo = {
            "R$ 500",
            "R$ 1.000",
            "R$ 2.000",
            "R$ 3.000",
            "R$ 5.000",
            "R$ 10.000",
            "R$ 15.000",
            "R$ 20.000",
            "R$ 30.000",
            "R$ 40.000",
            "R$ 50.000",
            "R$ 75.000",
            "R$ 100.000",
            "R$ 150.000",
            "R$ 200.000",
            "R$ 250.000",
            "R$ 500.000",
            "R$ 1.000.000",
            "R$ 5.000.000"
    };
    /**
     * Hidden in onCreate, so this screen shows no ad.
     */
    private LinearLayout adView;
    private String prazoMeses = "";
    private String[] prazos = {"1 ano", "2 anos", "3 anos", "4 anos", "5 anos"};
    private String[] estados = {
      "Acre",                 // AC
      "Alagoas",              // AL
      "Amapá",                // AP
      "Amazonas",             // AM
      "Bahia",                // BA
      "Ceará",                // CE
      "Distrito Federal",     // DF
      "Espírito Santo",       // ES
      "Goiás",                // GO
      "Maranhão",             // MA
      "Mato Grosso",          // MT
      "Mato Grosso do Sul",   // MS
      "Minas Gerais",         // MG
      "Pará",                 // PA
      "Paraíba",              // PB
      "Paraná",               // PR
      "Pernambuco",           // PE
      "Piauí",                // PI
      "Rio de Janeiro",       // RJ
      "Rio Grande do Norte",  // RN
      "Rio Grande do Sul",    // RS
      "Rondônia",             // RO
      "Roraima",              // RR
      "Santa Catarina",       // SC
      "São Paulo",            // SP
      "Sergipe",              // SE
      "Tocantins"             // TO
    };
    private String[] opcoesSimNao = {"NÃO", "SIM"};
    private TaxasFetcher taxasFetcher;
    PrefsHelper prefs;
    ProgressDialog progressDialog;

    private void showWarning(String msg) {
        AppUtils.showDialog(this, "Atenção", msg, "Entendi", true, false);
    }
    private void showNoConnectionError() {
        AppUtils.showDialog(this, "Atenção", "Por favor, verifique sua conexão com a internet e tente novamente.", "Entendi", true, false);
    }

    @Override
    public void onOffersLoaded(List<Offer> offers) {

        double valorEmprestimo = AppUtils.parseCurrency(edtValor.getText().toString());
        // Spinner positions 0 to 4 map to 12, 24, 36, 48 or 60 installments, matching the five
        // entries of prazos.
        int totalParcelas = (spinnerPrazo.getSelectedItemPosition()+1)*12;

        // An empty or null answer still has to close the progress dialog before returning, or it
        // would stay on screen.
        if (offers == null || offers.isEmpty()) {
            showDialog("Consulta Indisponível", "Tente novamente mais tarde.");
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }

        ArrayList<LoanResult> resultados = new ArrayList<>();

        for (Offer offer : offers) {

            LoanResult resultado = new LoanResult();
            resultado.setInstituicao(offer.getNome());
            resultado.setDescricao(resultado.getInstituicao() +"\n\n"+ tipoConsulta);
            resultado.setObservacao("");

            // Prazo de 1 ano usa a taxa anual; demais prazos compõem a taxa mensal pelo número de parcelas
            double taxa_mensal = spinnerPrazo.getSelectedItemPosition() == 0 ? offer.getTaxaAnual(): (Math.pow(offer.getTaxaMensal()/100.0 + 1, totalParcelas) - 1) * 100;

            // The principal is split evenly and scaled by the whole-term rate, with no
            // amortization schedule. For example, R$ 10.000 over 24 installments at 60.84% gives
            // 416.67 × 1.6084 ≈ R$ 670,18 per installment.
            resultado.setValorParcela(MoneyUtils.formatCurrency((valorEmprestimo / totalParcelas) * ((taxa_mensal / 100) + 1)));
            resultado.setCet("Consulte a instituição");
            // Formats with two decimals and swaps the dot for a comma, so 60.84 shows as "60,84%".
            resultado.setJuros(String.format("%.2f", taxa_mensal).replace(".", ",") + "%");
            resultados.add(resultado);

        }

        if (!resultados.isEmpty()) {

            // ResultadoActivity reads these four keys. The list goes through the Serializable
            // overload of putExtra, so LoanResult elements must be serializable. The amount
            // travels as the formatted text and is parsed again on the other screen.
            Intent i = new Intent(MainActivity.this, ResultadoActivity.class);
            i.putExtra("lista", resultados);
            i.putExtra("valorTotal", edtValor.getText().toString());
            i.putExtra("totalParcelas", totalParcelas);
            i.putExtra("tipoConsulta", tipoConsulta);
            startActivity(i);

        } else {
            showDialog("Erro ao Consultar", "Não foram encontradas ofertas para o valor e prazo desejados.");
        }

        // Dismissed after startActivity so the dialog covers the gap until the results screen
        // opens.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showDialog(String title, String msg) {
        AppUtils.showDialog(this, title, msg, "Ok", true, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_financiamento);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        prefs = new PrefsHelper(this);
        // The launching intent must supply this extra, because the click handler calls equals on
        // it.
        tipoConsulta = getIntent().getStringExtra("tipoConsulta");
        setTitle(tipoConsulta);
        edtValor = findViewById(R.id.edtvalor);
        // The field holds formatted currency text, so every numeric read goes through
        // AppUtils.parseCurrency.
        edtValor.addTextChangedListener(new CurrencyTextWatcher(edtValor, "BRL"));
        spinnerPrazo = findViewById(R.id.spnprazo);
        spinnerEstado = findViewById(R.id.spnestado);

        ArrayAdapter<String> dataAdapterPrazo = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, prazos);
        dataAdapterPrazo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPrazo.setAdapter(dataAdapterPrazo);

        ArrayAdapter<String> dataAdapterEstado = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, estados);
        dataAdapterEstado.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEstado.setAdapter(dataAdapterEstado);

        Button btnConsultar = findViewById(R.id.btnconsultar);
        btnConsultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!AppUtils.isConnected(MainActivity.this)) {
                    showNoConnectionError();
                    return;
                }

                double valor = 0;
                String msgErro = "";

                // An empty field leaves valor at 0, which fails the minimum check below. Both
                // limits are inclusive, so exactly 500 and exactly 1.000.000 pass.
                if (!edtValor.getText().toString().isEmpty())
                    valor = AppUtils.parseCurrency(edtValor.getText().toString());
                if (valor < 500)
                    msgErro += "O valor mínimo para o empréstimo é de R$ 500,00\n\n";
                if (valor > 1000000)
                    msgErro += "O valor máximo para o empréstimo é de R$ 1.000.000\n\n";

                if (!msgErro.isEmpty()) {
                    showWarning(msgErro);
                    return;
                }

                // Descobre o prazo em meses
                prazoMeses = "";
                if (spinnerPrazo.getSelectedItemPosition() == 0)
                    prazoMeses = "12";
                else if (spinnerPrazo.getSelectedItemPosition() == 1)
                    prazoMeses = "24";
                else if (spinnerPrazo.getSelectedItemPosition() == 2)
                    prazoMeses = "36";
                else if (spinnerPrazo.getSelectedItemPosition() == 3)
                    prazoMeses = "48";

                // Indeterminate dialog that stays up until onOffersLoaded or onDestroy dismisses
                // it.
                progressDialog = ProgressDialog.show(MainActivity.this, "", "Consultando...", true);
                AppUtils.configureProgressDialog(MainActivity.this, progressDialog);

                // Each credit type maps to its own fetch key by exact string match.
                if (tipoConsulta.equals("Crédito Pessoal - Não Consignado")) {
                    taxasFetcher.fetchTaxas("taxascreditopessoalnaoconsignado");
                }
                else if (tipoConsulta.equals("Crédito Pessoal - Consignado Privado")) {
                    taxasFetcher.fetchTaxas("taxascreditopessoalconsignadoprivado");
                }
                else if (tipoConsulta.equals("Crédito Pessoal - Consignado Público")) {
                    taxasFetcher.fetchTaxas("taxascreditopessoalconsignadopublico");
                }
                else if (tipoConsulta.equals("Crédito Pessoal - Consignado INSS")) {
                    taxasFetcher.fetchTaxas("taxascreditopessoalconsignadoinss");
                }
                else if (tipoConsulta.equals("Financiamento Veículo")) {
                    taxasFetcher.fetchTaxas("taxasfinanciamentoveiculo");
                }

            }

        });

        // Created at the end of onCreate, which still precedes any click, so the handler always
        // finds it set. The activity is passed in both arguments and receives the results through
        // onOffersLoaded.
        taxasFetcher = new TaxasFetcher(this, this);

        adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);

    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity when the activity is
        // destroyed while a fetch is still pending.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }
}
