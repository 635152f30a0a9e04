/*
 * Shows the result of a plate lookup that ConsultarPlacaActivity passes in as the
 * "situacaoVeiculo" extra. onCreate wires the toolbar back arrow and styles a report link that
 * opens the phone dialer. It colours the situation banner according to whether the situation text
 * is exactly "Situação OK", then copies the vehicle fields into their text views.
 */
package com.quatetia.multas.ConsultaSituacaoNova;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatetia.multas.R;

import utils.AdHelper;

public class RetornoPlacaActivity extends AppCompatActivity {

    private AdHelper helper;
    boolean initialized = false;

    private boolean paused = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_retorno_placa);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        helper  = new AdHelper(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The extra is the Serializable object put there by ConsultarPlacaActivity, cast back to
        // SituacaoVeiculo.
        SituacaoVeiculo situacaoVeiculo = (SituacaoVeiculo) getIntent().getExtras().get("situacaoVeiculo");

        LinearLayout layoutp = findViewById(R.id.layoutp);
        TextView txtdenunciar = findViewById(R.id.txtdenunciar);
        // ORs the underline flag into the existing paint flags, so the text looks like a link and
        // keeps its other flags.
        txtdenunciar.setPaintFlags(txtdenunciar.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        txtdenunciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call, so no call permission is involved.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + "190"));
                startActivity(dialIntent);
            }
        });

        TextView situacao = findViewById(R.id.situacao);
        TextView placa = findViewById(R.id.placa);
        TextView modelo = findViewById(R.id.modeo);
        TextView cor = findViewById(R.id.cor);
        TextView ano = findViewById(R.id.ano);
        TextView anoModelo = findViewById(R.id.anoModelo);
        TextView uf = findViewById(R.id.uf);
        TextView municipio = findViewById(R.id.municipio);
        TextView chassi = findViewById(R.id.chassi);

        if (situacaoVeiculo != null && !situacaoVeiculo.getSituacao().equals("")) {

            // The match is exact and case-sensitive. Only that text gets the no-restriction label
            // and colour, and the report link is removed, while any other non-empty situation is
            // shown verbatim on the restriction colour. An empty situation leaves the banner as
            // the layout defines it.
            if (situacaoVeiculo.getSituacao().equals("Situação OK")){

                situacao.setText("Sem Restrições");
                situacao.setBackgroundColor(getResources().getColor(R.color.semrestricao));
                layoutp.removeView(txtdenunciar);

            }else {

                situacao.setText(situacaoVeiculo.getSituacao());
                situacao.setBackgroundColor(getResources().getColor(R.color.comrestricao));
            }
        }

        placa.setText(situacaoVeiculo.getPlaca());
        // Each literal question mark in the model name becomes a space, e.g. "GOL?1.0" shows as
        // "GOL 1.0".
        modelo.setText(situacaoVeiculo.getModelo().replaceAll("\\?"," "));
        cor.setText(situacaoVeiculo.getCor());
        ano.setText(situacaoVeiculo.getAno());
        anoModelo.setText(situacaoVeiculo.getAnoModelo());
        uf.setText(situacaoVeiculo.getUf());
        municipio.setText(situacaoVeiculo.getMunicipio());
        chassi.setText(situacaoVeiculo.getChassi());
    }

    @Override
    public void onDestroy(){

        super.onDestroy();

    }
}
