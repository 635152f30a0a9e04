/*
 * Displays a spec sheet as a list grouped by category and offers two buttons that open
 * FotosFipeActivity for the same vehicle. onCreate reads the "detalhes" items, builds a display
 * list with a heading row before each change of category, and hands it to DetalhesAdapter. The
 * "modelo" extra supplies the toolbar title. It is forwarded unchanged to the photo screen
 * together with the year, which stays empty unless the caller sent an "ano" extra.
 */
package com.quatetia.multas.FichaTecnica;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.Fipe.FotosFipeActivity;
import com.quatetia.multas.R;

import app.welbedex.DetalhesAdapter;
import app.welbedex.FichaItem;

import java.util.ArrayList;
import java.util.List;

public class DetalhesFichaTecnicaActivity extends AppCompatActivity {
    private DetalhesAdapter detalhesAdapter;

    private RecyclerView detalhesRecyclerView;
    private String ano, modelo;

    // -------------------------------------------------------------------------
    // BackPress
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // -------------------------------------------------------------------------
    // OnCreate
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhes_ficha_tecnica);

        // Toolbar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Ação para voltar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starts ano empty so the photo buttons still send a value when no "ano" extra arrives, as
        // happens when FichaTecnicaConsultaActivity opens this screen.
        ano = modelo = "";

        // Both callers put "modelo"; the plus sign used in search strings becomes a space here, so
        // "Brand+Model" is titled "Brand Model".
        getSupportActionBar().setTitle(getIntent().getStringExtra("modelo").replace("+", " "));

        // ---------------------------------------------------------------------

        detalhesRecyclerView = findViewById(R.id.recyclerView);
        detalhesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Holds the category of the previous item; starting empty means the first item gets a
        // heading unless its own type is empty.
        String section = "";
        final List<FichaItem> listaDetalhes = (ArrayList<FichaItem>) getIntent().getExtras().get("detalhes"), listaExibicao = new ArrayList<>();
        // Insere um item de título antes de cada nova categoria
        for (FichaItem item: listaDetalhes) {
            // Headings are added on each change between consecutive items, not once per category:
            // types A, A, B give heading A, item, item, heading B, item, while A, B, A would
            // produce a second A heading.
            if(!section.equals(item.getType()))
                listaExibicao.add(new FichaItem(item.getType(), "titulo"));
            section = item.getType();
            listaExibicao.add(item);
        }

        if(getIntent().hasExtra("ano"))
            ano = getIntent().getStringExtra("ano");

        detalhesAdapter = new DetalhesAdapter(listaExibicao, this);
        detalhesRecyclerView.setNestedScrollingEnabled(false);
        detalhesRecyclerView.setHasFixedSize(false);
        detalhesRecyclerView.setAdapter(detalhesAdapter);

        // ---------------------------------------------------------------------

        ImageView btnVerfotos = findViewById(R.id.btnVerfotos);
        TextView btnVerFotos2 = findViewById(R.id.btnVerFotos2);

        btnVerfotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends modelo in its raw plus-separated form, unlike the title, and ano possibly
                // empty; the second button below launches the identical intent.
                startActivity(new Intent(DetalhesFichaTecnicaActivity.this, FotosFipeActivity.class)
                        .putExtra("ano", ano)
                        .putExtra("modelo", getIntent().getStringExtra("modelo"))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        btnVerFotos2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DetalhesFichaTecnicaActivity.this, FotosFipeActivity.class)
                        .putExtra("ano", ano)
                        .putExtra("modelo", getIntent().getStringExtra("modelo"))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

    }
}
