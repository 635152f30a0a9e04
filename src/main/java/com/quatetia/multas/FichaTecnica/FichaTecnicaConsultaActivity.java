/*
 * Drives a brand, model and year search for vehicle spec sheets, acting as both ConsultaListener
 * and FichaTecnicaView for one VehicleSpecFetcher. Selecting a brand requests its models, which
 * arrive in onModelsLoaded and refill the model spinner. The Consultar button requests a catalog
 * for the chosen brand, model and year range, answered in onCarsLoaded. A non-empty catalog opens
 * CarrosFichaTecnicaActivity, while an empty one falls back to a direct spec search whose items
 * reach showDetails and open DetalhesFichaTecnicaActivity. Each request shows a progress dialog
 * that the matching callback dismisses, and a missing connection leads to a retry dialog.
 */
package com.quatetia.multas.FichaTecnica;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatetia.multas.R;

import utils.AppUtils;

import app.welbedex.FichaItem;
import app.welbedex.VehicleSpecFetcher;
import app.welbedex.ConsultaListener;
import app.welbedex.FichaTecnicaView;
import app.welbedex.VehicleSummary;

import java.util.ArrayList;
import java.util.List;

public class FichaTecnicaConsultaActivity extends AppCompatActivity implements ConsultaListener, FichaTecnicaView {
    private Spinner marcaSpinner, modeloSpinner, anoSpinner;    // Spinner da tela principal
    /**
     * The spinner adapters wrap these same list objects, so onModelsLoaded edits modelos in place
     * and notifies the adapter rather than replacing the list.
     */
    private List<String> marcas = new ArrayList<>(), modelos = new ArrayList<>(), anos = new ArrayList<>();   // Lista para exibição nos Spinners
    private ArrayAdapter marcaAdapter, modeloAdapter, anoAdapter;   // Adapters pros Spinners
    private Button consultarButton;  // Botão que inicia a pesquisa
    /**
     * Diálogo exibido enquanto uma longa operação está sendo carregada.
     */
    private ProgressDialog progressDialog;

    /**
     * Created in onCreate only after the connectivity check passes, so it stays null when onCreate
     * returns early.
     */
    private VehicleSpecFetcher fichaPresenter;
    // -------------------------------------------------------------------------
    // Exibe Progress Dialog
    private void showProgressDialog() {
        // Each call replaces the field, so a later dismiss closes only the most recently shown
        // dialog.
        progressDialog = ProgressDialog.show(this,"Aguarde...","Carregando...",true);
        AppUtils.configureProgressDialog(this, progressDialog);
    }

    @Override
    public void onCarClicked(VehicleSummary car) {

    }

    @Override
    public void onCarsLoaded(List<VehicleSummary> cars) {
        // Closes the dialog opened by the Consultar click.
        progressDialog.dismiss();

        if(cars == null || cars.isEmpty()) {
            // Sem lista de carros: busca a ficha técnica diretamente
            if (AppUtils.isConnected(this)) {
                // Without a catalog, the spec sheet is searched by brand and model joined with a
                // plus sign, as in "Brand+Model", ignoring the selected year; the old dialog was
                // dismissed above and a new one is shown for this search.
                fichaPresenter.searchSpecSheet(marcaSpinner.getSelectedItem() + "+" + modeloSpinner.getSelectedItem());
                showProgressDialog();
            } else {
                Toast.makeText(this,"Por favor, verifique sua conexão com a internet e tente novamente", Toast.LENGTH_LONG).show();
            }

            return;
        }

        // The list title gets brand and model separated by a space, while the brand also travels
        // alone for CarrosAdapter.
        startActivity(new Intent(this, CarrosFichaTecnicaActivity.class)
                        .putExtra("carros", (ArrayList<VehicleSummary>) cars)
                        .putExtra("modelo", marcaSpinner.getSelectedItem().toString() + " " + modeloSpinner.getSelectedItem().toString())
                        .putExtra("marca", marcaSpinner.getSelectedItem().toString())
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

    }

    @Override
    public void onModelsLoaded(List<String> modelos) {
        // Closes the dialog opened by the brand selection listener.
        progressDialog.dismiss();

        // An empty or missing model list is treated as a connection failure and offers retry or
        // exit.
        if(modelos == null || modelos.isEmpty()) {
            showNoConnectionDialog();
            return;
        }

        this.modelos.clear();
        this.modelos.addAll(modelos);
        // The first entry of the loaded list is always dropped, so a loaded list of three names
        // leaves two in the spinner.
        this.modelos.remove(0);

        modeloAdapter.notifyDataSetChanged();

    }

    @Override
    public void showDetails(List<FichaItem> listaDetalhes) {
        progressDialog.dismiss();

        // No "ano" extra is sent on this path, so the details screen falls back to an empty year;
        // the "modelo" value keeps the plus sign, which the details screen turns into a space for
        // its title.
        if(listaDetalhes == null || listaDetalhes.isEmpty())
            Toast.makeText(this, "Nenhum carro encontrado.", Toast.LENGTH_LONG).show();
        else
            startActivity(new Intent(this, DetalhesFichaTecnicaActivity.class)
                    .putExtra("modelo", marcaSpinner.getSelectedItem() + "+" + modeloSpinner.getSelectedItem())
                    .putExtra("detalhes", (ArrayList<FichaItem>) listaDetalhes)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    // -------------------------------------------------------------------------
    // Mostra Dialog de Conexão
    private void showNoConnectionDialog() {
        final com.google.android.material.dialog.MaterialAlertDialogBuilder retryDialog =
                new com.google.android.material.dialog.MaterialAlertDialogBuilder(this);
        retryDialog.setTitle("Sem conexão...");
        retryDialog.setMessage("Verifique sua conexão com a internet e tente novamente.");
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick retry or
        // exit.
        retryDialog.setCancelable(false);
        retryDialog.setPositiveButton("Tentar novamente", (dialog, which) -> recreateOnRetry(dialog, which));
        retryDialog.setNegativeButton("Sair", (dialog, which) -> finishOnExit(dialog, which));

        // Nothing is shown once the activity is already finishing, since the dialog needs a live
        // window.
        if(!isFinishing()) {
            retryDialog.show();
        }
    }

    // -------------------------------------------------------------------------
    // Executado ao clicar em "Tentar novamente"
    private void recreateOnRetry(final DialogInterface dialog, final int which) {
        // recreate runs onCreate again, so the connectivity check repeats and, if it passes, all
        // setup and the first model load run again.
        if(!isFinishing())
            recreate();
    }

    // -------------------------------------------------------------------------
    // Executado ao clicar em "Sair"
    private void finishOnExit(final DialogInterface dialog, final int which) {
        // Closes this screen instead of retrying.
        if(!isFinishing())
            finish();
    }

    // -------------------------------------------------------------------------
    // OnCreate
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ficha_tecnica_consulta);

        // ToolBar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Ação para voltar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // ---------------------------------------------------------------------
        if(!AppUtils.isConnected(this)) {
            // Returning here leaves the fetcher, spinners and button unset; only the retry dialog
            // remains usable.
            showNoConnectionDialog();
            return;
        }

        fichaPresenter = new VehicleSpecFetcher(this, this, this);

        marcaSpinner = findViewById(R.id.spnmarca);

        // ---------------------------------------------------------------------

        modeloSpinner = findViewById(R.id.spnmodelo);

        // ---------------------------------------------------------------------

        anoSpinner = findViewById(R.id.spnanomodelo);

        for (int d = 2022; d >= 1954; d--) {
            anos.add("" + d + "");
        }

        anos.add(0, "Todos");

        anoAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, anos);

        anoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        anoSpinner.setAdapter(anoAdapter);

        // ---------------------------------------------------------------------

        consultarButton = findViewById(R.id.btnconsultar);

        consultarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isConnected(FichaTecnicaConsultaActivity.this)) {
                    String anoinicio;
                    String anofim;

                    if (!anoSpinner.getSelectedItem().toString().equals("Todos")) {
                        anoinicio = anoSpinner.getSelectedItem().toString();
                        anofim = anoSpinner.getSelectedItem().toString();
                    } else {
                        anoinicio = "1954";
                        anofim = "2022";
                    }

                    // Both the brand and the model spinner must have a selection here, since
                    // toString is called on each; the dialog shown next is the one onCarsLoaded
                    // dismisses.
                    fichaPresenter.searchCatalog(marcaSpinner.getSelectedItem().toString(), modeloSpinner.getSelectedItem().toString(), anoinicio, anofim);

                    showProgressDialog();
                } else {
                    Toast.makeText(FichaTecnicaConsultaActivity.this,"Por favor, verifique sua conexão com a internet e tente novamente", Toast.LENGTH_LONG).show();
                }
            }
        });

        // ---------------------------------------------------------------------

        marcas.add("Adamo");
        marcas.add("Agrale");
        marcas.add("Alfa Romeo");
        marcas.add("Ariel");
        marcas.add("Asia");
        marcas.add("Aston Martin");
        marcas.add("Audi");
        marcas.add("Bentley");
        marcas.add("Bianco");
        marcas.add("BMW");
        marcas.add("BRM");
        marcas.add("Bugatti");
        marcas.add("Cadillac");
        marcas.add("Caterham");
        marcas.add("CBT");
        marcas.add("Chamonix");
        marcas.add("Chana");
        marcas.add("Changan");
        marcas.add("Chery");
        marcas.add("Chevrolet");
        marcas.add("Chrysler");
        marcas.add("Citroen");
        marcas.add("Cross Lander");
        marcas.add("Daewoo");
        marcas.add("Daihatsu");
        marcas.add("DeLorean");
        marcas.add("Dodge");
        marcas.add("Effa");
        marcas.add("Engesa");
        marcas.add("Envemo");
        marcas.add("Farus");
        marcas.add("Ferrari");
        marcas.add("Fiat");
        marcas.add("Ford");
        marcas.add("Geely");
        marcas.add("Gurgel");
        marcas.add("Hafei");
        marcas.add("Hennessey");
        marcas.add("Hofstetter");
        marcas.add("Honda");
        marcas.add("Hummer");
        marcas.add("Hyundai");
        marcas.add("Infiniti");
        marcas.add("Iveco");
        marcas.add("JAC");
        marcas.add("Jaguar");
        marcas.add("Jeep");
        marcas.add("Jinbei");
        marcas.add("JPX");
        marcas.add("Kia");
        marcas.add("Koenigsegg");
        marcas.add("KTM");
        marcas.add("Lada");
        marcas.add("Lamborghini");
        marcas.add("Land Rover");
        marcas.add("Lexus");
        marcas.add("Lifan");
        marcas.add("Lobini");
        marcas.add("Lotus");
        marcas.add("Mahindra");
        marcas.add("Maserati");
        marcas.add("Mazda");
        marcas.add("McLaren");
        marcas.add("Mercedes-Benz");
        marcas.add("MG");
        marcas.add("Mini");
        marcas.add("Mitsubishi");
        marcas.add("Miura");
        marcas.add("MP Lafer");
        marcas.add("Nissan");
        marcas.add("Pagani");
        marcas.add("Peugeot");
        marcas.add("Pontiac");
        marcas.add("Porsche");
        marcas.add("Puma");
        marcas.add("Ragge");
        marcas.add("Rely");
        marcas.add("Renault");
        marcas.add("Rolls-Royce");
        marcas.add("Saab");
        marcas.add("Saleen");
        marcas.add("Santa Matilde");
        marcas.add("Santana");
        marcas.add("Seat");
        marcas.add("Shineray");
        marcas.add("Smart");
        marcas.add("Ssangyong");
        marcas.add("Subaru");
        marcas.add("Suzuki");
        marcas.add("TAC");
        marcas.add("Tesla");
        marcas.add("Toyota");
        marcas.add("Troller");
        marcas.add("Volkswagen");
        marcas.add("Volvo");
        marcas.add("W Motors");

        // The brand list above is fixed and alphabetical; its first entry is selected initially,
        // and that initial selection triggers the first model load through the listener registered
        // below.
        marcaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, marcas);
        marcaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        marcaSpinner.setAdapter(marcaAdapter);

        // ---------------------------------------------------------------------

        marcaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every brand selection, including the initial one, shows the dialog and requests
                // that brand's models; onModelsLoaded dismisses it.
                showProgressDialog();
                fichaPresenter.loadModels(marcaSpinner.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Created after the brand listener is registered but before the first selection callback
        // runs, so onModelsLoaded finds it set.
        modeloAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, modelos);

        modeloAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The model spinner stays empty until onModelsLoaded fills modelos.
        modeloSpinner.setAdapter(modeloAdapter);

        // ---------------------------------------------------------------------

    }
}
