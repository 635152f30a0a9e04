/*
 * Shows the consultation types of one ConsultaData, received as the "item" extra, in a
 * RecyclerView fed by ConsultaTypeAdapter, with the entry's estado as the title. It also requests
 * a banner ad and wires a button that opens the Recursos MainActivity. When the
 * "btnComprarRecursos" extra is present, it fills the promotional title, description and button
 * text from that ConfiguracoesPrecoRecurso. The separate adView layout is hidden at the end of
 * onCreate in every case.
 */
package com.quatetia.multas.MultasAtualizadas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.R;
import com.quatetia.multas.Recursos.Entidades.ConfiguracoesPrecoRecurso;
import com.quatetia.multas.Recursos.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import consulta.ConsultaData;
import consulta.ConsultaTypeAdapter;
import consulta.TipoConsulta;

import java.util.List;

public class EscolhaTipoActivity extends AppCompatActivity {

    private RecyclerView tipoRecycler;
    private ConsultaTypeAdapter adapter;
    /**
     * Same list instance handed to the adapter, taken directly from the ConsultaData.
     */
    private List<TipoConsulta> tipos;
    private AdView banner;

    private LinearLayout btnRecursos;

    private TextView txtTitulo;
    private TextView txtDescricao;
    private TextView btnEntrar;
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_escolha_tipo);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        banner = (AdView)findViewById(R.id.banner);
        // Any exception from building or loading the ad is swallowed so the list still gets set
        // up; findViewById for the banner sits outside the try, so the view must exist in the
        // layout.
        try{
            AdRequest adRequest = new AdRequest.Builder().build();
            banner.loadAd(adRequest);
        }catch (Exception ignored){
        }

        // Requires an "item" extra that casts to ConsultaData; ConsultaMultasActivity always puts
        // one.
        ConsultaData consultaData = (ConsultaData)getIntent().getExtras().get("item");

        setTitle(consultaData.getEstado());

        tipos =  consultaData.getTipos();

        tipoRecycler = (RecyclerView)findViewById(R.id.tipoProcessoRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tipoRecycler.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(tipoRecycler.getContext(),
                layoutManager.getOrientation());
        // The adapter also receives the estado so each row knows which state it belongs to.
        adapter = new ConsultaTypeAdapter(tipos, this, this, consultaData.getEstado());
        tipoRecycler.setAdapter(adapter);

        // Nested scrolling is disabled so a scrolling parent drives the movement.
        // setHasFixedSize(false) lets the list's size follow its content.
        tipoRecycler.setNestedScrollingEnabled(false);
        tipoRecycler.setHasFixedSize(false);

        txtTitulo = (TextView)findViewById(R.id.txtTitulo);
        btnEntrar = (TextView)findViewById(R.id.btnEntrar);
        txtDescricao = (TextView)findViewById(R.id.txtDescricao);

        btnRecursos = (LinearLayout)findViewById(R.id.btnRecursos);

        btnRecursos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the appeals screen without finishing this one, so back returns here unless
                // the flags clear it.
                startActivity(
                        new Intent(EscolhaTipoActivity.this, MainActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });


        // Without this extra the three texts keep whatever the layout defines.
        if(getIntent().hasExtra("btnComprarRecursos")){
            ConfiguracoesPrecoRecurso btnComprarRecursos = (ConfiguracoesPrecoRecurso)getIntent().getExtras().get("btnComprarRecursos");
            txtTitulo.setText(btnComprarRecursos.getTituloPropaganda());
            txtDescricao.setText(btnComprarRecursos.getDescricaoPropaganda());
            btnEntrar.setText(btnComprarRecursos.getTextoBtnEntrarPropaganda());
        }

        adView = (LinearLayout)findViewById(R.id.adView);

        // Hidden unconditionally; this is a different view from the banner loaded above.
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
