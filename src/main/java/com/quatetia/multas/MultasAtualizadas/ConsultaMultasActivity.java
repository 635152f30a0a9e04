/*
 * Receives the "estado" extra and waits for a list of ConsultaData from ConsultaLinksLoader. It
 * then opens EscolhaTipoActivity for the first entry whose estado matches. onCreate checks
 * connectivity, reads the state, creates the loader with this activity as its LinksCallback and
 * shows a blocking progress dialog. onLinksLoaded closes the dialog and finishes with a toast on a
 * null or empty list. Otherwise it forwards the matching item, plus the optional
 * "btnComprarRecursos" extra, and finishes.
 */
package com.quatetia.multas.MultasAtualizadas;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatetia.multas.NovoMenuActivity;
import com.quatetia.multas.R;
import com.quatetia.multas.Recursos.Entidades.ConfiguracoesPrecoRecurso;

import consulta.ConsultaData;
import consulta.ConsultaLinksLoader;
import consulta.LinksCallback;

import utils.AppUtils;

import java.util.List;

public class ConsultaMultasActivity extends AppCompatActivity implements LinksCallback {

    /**
     * State read from the "estado" extra and compared with each ConsultaData.getEstado(); it stays
     * null when onCreate returns early for lack of connection.
     */
    private String estado;
    private ProgressDialog progressDialog;

    private void showLoadingDialog(){
        progressDialog = ProgressDialog.show(this, "Aguarde...", "Carregando...", true);
        AppUtils.configureProgressDialog(this, progressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulta_multas);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // When offline, the activity only shows the toast and stays open with the toolbar; no
        // loader or dialog is created and finish() is not called.
        if(!AppUtils.isConnected(this)){
            Toast.makeText(this, "Por favor, verifique sua conexão com a internet e tente novamente", Toast.LENGTH_LONG).show();
            return;
        }

        // Requires the launching Intent to carry extras; getExtras() returning null here would
        // throw.
        estado = getIntent().getExtras().getString("estado");

        // The loader receives this activity as both context and callback; the local reference is
        // not kept, and the result arrives through onLinksLoaded.
        ConsultaLinksLoader consultaLinksLoader = new ConsultaLinksLoader(this, this);

        showLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the offline path, where the dialog is never created.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onLinksLoaded(List<ConsultaData> consultaData) {

        // Dismissed first so the dialog closes on both the failure path and the match path.
        progressDialog.dismiss();

        if(consultaData == null || consultaData.isEmpty()){
            Toast.makeText(this, "Ocorreu um problema, por favor tente novamente.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        for (ConsultaData item: consultaData) {
            // If no entry matches, the loop ends without starting anything or finishing, leaving
            // this screen open with the dialog closed.
            if(item.getEstado().equals(estado)){
                // The purchase configuration is forwarded only when present, so
                // EscolhaTipoActivity's own hasExtra check sees the same case this caller saw.
                startActivity((getIntent().hasExtra("btnComprarRecursos") ?
                        new Intent(this, EscolhaTipoActivity.class)
                        .putExtra("item", item)
                        .putExtra("btnComprarRecursos", (ConfiguracoesPrecoRecurso)getIntent().getExtras().get("btnComprarRecursos"))
                        :
                        new Intent(this, EscolhaTipoActivity.class)
                        .putExtra("item", item))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                );

                NovoMenuActivity.resetState();

                finish();

                // Stops at the first match, so duplicate states after it are ignored.
                break;
            }
        }
    }
}
