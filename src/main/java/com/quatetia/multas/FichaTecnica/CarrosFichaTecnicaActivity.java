/*
 * Lists the vehicles handed over in the "carros" extra and, when one is tapped, fetches its spec
 * sheet and opens DetalhesFichaTecnicaActivity with it. onCreate wires a VehicleSpecFetcher with
 * this activity as its FichaTecnicaView and feeds a CarrosAdapter that reports taps to
 * onCarClicked. onCarClicked records the vehicle, starts the search and shows a progress dialog.
 * showDetails receives the resulting items, dismisses that dialog and forwards the items with the
 * recorded vehicle's year, so it depends on onCarClicked having run first.
 */
package com.quatetia.multas.FichaTecnica;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.R;

import app.welbedex.CarrosAdapter;
import app.welbedex.FichaItem;
import app.welbedex.VehicleSpecFetcher;
import app.welbedex.FichaTecnicaView;
import app.welbedex.VehicleSummary;

import utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CarrosFichaTecnicaActivity extends AppCompatActivity implements FichaTecnicaView {
    private CarrosAdapter carrosAdapter;
    private RecyclerView carrosRecyclerView;
    private ProgressDialog progressDialog;

    private VehicleSpecFetcher fichaPresenter;
    // -------------------------------------------------------------------------
    // Exibe Progress Dialog
    private void showProgressDialog() {
        progressDialog = ProgressDialog.show(this,"Aguarde...","Carregando...",true);
        AppUtils.configureProgressDialog(this, progressDialog);
    }

    // -------------------------------------------------------------------------

    VehicleSummary selectedVehicle;
    @Override
    public void onCarClicked(VehicleSummary car) {
        if (AppUtils.isConnected(this)) {
            // Kept so showDetails can pass this vehicle's year on; it is set before the
            // search starts.
            selectedVehicle = car;
            // The query joins model and year with a plus sign, so a model "ModelA" from 2010 is
            // sent as "ModelA+2010".
            fichaPresenter.searchSpecSheet(car.getModel() + "+" + car.getYear());
            showProgressDialog();
        } else {
            Toast.makeText(this,"Por favor, verifique sua conexão com a internet e tente novamente", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showDetails(List<FichaItem> listaDetalhes) {
        // Closes the dialog opened in onCarClicked; progressDialog is assigned nowhere else in
        // this class.
        progressDialog.dismiss();

        // A null or empty result only shows a toast and keeps this list open, so the user can pick
        // another vehicle.
        if(listaDetalhes == null || listaDetalhes.isEmpty())
            Toast.makeText(this, "Ocorreu um erro, por favor tente novamente.", Toast.LENGTH_LONG).show();
        else
            startActivity(new Intent(this, DetalhesFichaTecnicaActivity.class)
                    .putExtra("modelo", getIntent().getStringExtra("modelo"))
                    .putExtra("detalhes", (ArrayList<FichaItem>) listaDetalhes)
                    .putExtra("ano", selectedVehicle.getYear())
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    // -------------------------------------------------------------------------
    // OnCreate
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carros_ficha_tecnica);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Ação para voltar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fichaPresenter = new VehicleSpecFetcher(this, this);

        // Titles the toolbar and is forwarded unchanged to the details screen by showDetails;
        // FichaTecnicaConsultaActivity fills it with brand and model separated by a space.
        final String modelo = getIntent().getStringExtra("modelo");
        getSupportActionBar().setTitle(modelo);
        carrosRecyclerView = findViewById(R.id.recyclerView);
        carrosRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reads the list that FichaTecnicaConsultaActivity.onCarsLoaded puts under "carros"; the
        // adapter also receives this activity, as context and as click listener, plus the "marca"
        // extra.
        final ArrayList<VehicleSummary> carros = (ArrayList<VehicleSummary>) getIntent().getExtras().get("carros");
        carrosAdapter = new CarrosAdapter(carros, this, this, getIntent().getStringExtra("marca"));
        carrosRecyclerView.setAdapter(carrosAdapter);
    }
}
