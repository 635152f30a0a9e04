/*
 * Lists common questions about IPVA, the vehicle tax, in a RecyclerView. Each question is paired
 * with the string resource of its answer. The adapter calls back into openAnswer, from the
 * ValueSetter interface, with that id and the question's title. openAnswer then launches
 * WebViewActivity with the id as the "html" extra and counts the tap, with the count capped at 3.
 * Ad calls are wrapped in helpers and lifecycle hooks around an optional banner.
 */
package com.quatetia.multas;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import com.quatetia.multas.MultasAtualizadas.WebViewActivity;

import adapters.PerguntasAdapter;
import app.messaging.callbacks.ValueSetter;
import models.Pergunta;
import utils.AdHelper;

public class PerguntasActivity extends AppCompatActivity implements ValueSetter {

    PerguntasAdapter adapter;
    private boolean enabled = false;
    /**
     * The number of answers opened since this activity was created, never above 3.
     */
    private int tapCount;
    private AdHelper interstitialHelper;

    private AdView adView;

    /**
     * The count stops at 3: starting from 0, taps take it to 1, 2 and 3, and a fourth or later tap
     * leaves it at 3.
     */
    public void incrementTapCount(){
        if(tapCount != 3) tapCount++;
    }

    public void loadAdRequest(){
        try {
            // the request is built but not loaded into any view
            new AdRequest.Builder().build();
        } catch(Exception exception) {
            // ignored
        }
    }

    @Override
    public void openAnswer(int id, String title) {
        // The id passed in is a string resource id from a Pergunta, shown as the "html" text.
        startActivity(answer(this, id, title).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        incrementTapCount();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** The screen that shows an answer: its string resource as text, under the question. */
    static Intent answer(Context context, int id, String title) {
        return new Intent(context, WebViewActivity.class).putExtra("html", id).putExtra("title", title);
    }

    /**
     * Each question is paired with the resource id of its answer text, which is what openAnswer
     * receives.
     */
    static List<Pergunta> perguntas() {
        List<Pergunta> list = new ArrayList<>();
        list.add(new Pergunta("Se meu veículo for roubado ou furtado, posso ter o IPVA restituído?", R.string.veiculoroubado));
        list.add(new Pergunta("O que acontece se o IPVA do meu veículo não for pago?", R.string.ipvanaopago));
        list.add(new Pergunta("Como pagar IPVA vencido ou atrasado?", R.string.ipvavencido));
        list.add(new Pergunta("Meu carro pode ser apreendido em blitz pela falta de pagamento do IPVA?", R.string.blitz));
        list.add(new Pergunta("Então posso andar normalmente se meu veículo não estiver com o IPVA pago?", R.string.andarnormalmente));
        list.add(new Pergunta("Posso pagar o IPVA do ano presente, mesmo que o imposto do ano passado esteja atrasado?", R.string.ipvaanopresente));
        list.add(new Pergunta("Quem mais tem a isenção do IPVA?", R.string.isencaoipva));
        list.add(new Pergunta("Se eu não concordar com o valor cobrado, posso recorrer?", R.string.concordarvalorcobrado));
        list.add(new Pergunta("O valor do IPVA do veículo diminui de um ano para o outro?", R.string.valordiminui));
        list.add(new Pergunta("O transporte escolar paga IPVA?", R.string.transporteescolar));
        return list;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_perguntas);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation arrow runs the same back handling as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Reset to zero on every creation, including a recreation after rotation, since it is not
        // restored from the bundle.
        tapCount = 0;

        loadAdRequest();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lstperguntas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is built fresh for the adapter. The activity is passed in too, and as a
        // ValueSetter it supplies openAnswer when a question is tapped.
        adapter = new PerguntasAdapter(perguntas(), this, this);
        recyclerView.setAdapter(adapter);

        interstitialHelper = new AdHelper(this);
    }

    @Override
    public void onDestroy() {
        if(adView != null){
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if(adView != null){
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView != null){
            adView.resume();
        }
    }
}
