/*
 * Shows the loaded infraction list in a RecyclerView with a search box and a spinner that either
 * sorts the list or filters it by penalty. Loaded items are copied into infracoesOriginais, which
 * keeps the load order, and into infracoesExibidas, which is the list the activity rebuilds, sorts
 * and filters before calling notifyDataSetChanged. Each spinner selection first restores the full
 * list from the originals and then applies the chosen sort or penalty filter. Search text goes to
 * the adapter's filter, and onSearchResultCount sets the explanation text that goes with it. An
 * empty or null load shows a toast and closes the activity.
 */
package com.quatetia.multas.ListaInfracoes;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.ListaInfracoes.Entidades.ComparadorCustomizadoItemListaInfracao;
import com.quatetia.multas.ListaInfracoes.Entidades.ItemListaInfracao;
import com.quatetia.multas.R;
import com.quatetia.multas.codigoTransito.Extras.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.infracoes.InfracaoAdapter;
import listeners.CarregamentoInfracoesListener;
import listeners.SearchResultListener;
import presenter.InfracoesPresenter;
import utils.AppUtils;

public class InfracoesActivity extends AppCompatActivity implements CarregamentoInfracoesListener, SearchResultListener {
    RecyclerView recyclerView;
    InfracaoAdapter adapter;
    /**
     * Two separate lists: infracoesOriginais is filled only on load and serves as the source for
     * every rebuild, while infracoesExibidas is cleared, filtered and sorted in place.
     */
    List<ItemListaInfracao> infracoesExibidas, infracoesOriginais;
    InfracoesPresenter presenter;
    LinearLayout layoutLoading;
    Spinner spinnerOrdenar;
    ArrayAdapter<String> adapterOrdenar;
    SearchView searchView;
    TextView txtExplicacao;
    LinearLayout layoutOrdenar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infracoes);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        layoutOrdenar = findViewById(R.id.layoutOrdernar);

        txtExplicacao = findViewById(R.id.txtExplicacaoPesquisar);
        // The explanation text appears only after a non-empty search reports its result count.
        txtExplicacao.setVisibility(View.GONE);

        layoutLoading = findViewById(R.id.layoutLoading);
        // Shown until a non-empty list arrives in onInfracoesCarregadas.
        layoutLoading.setVisibility(View.VISIBLE);

        // define infrações
        infracoesExibidas = new ArrayList<>();
        infracoesOriginais = new ArrayList<>();

        // Recyclevierw utilizado pra lista de infrações
        recyclerView = findViewById(R.id.recyclerview);
        layoutLoading.findViewById(R.id.layoutLoading);

        // define o layout manager do recycler view
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Instancia o adapter para conter a lista de infrações
        adapter = new InfracaoAdapter(infracoesExibidas, InfracoesActivity.this, this);
        recyclerView.setAdapter(adapter);

        // Busca na lista de infrações
        // definindo a pesquisa
        searchView = findViewById(R.id.searchView);
        // Lifts the default width limit so the search view can expand to the available width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // indica ação
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // se um texto é submetido
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling;
                // filtering already happens as the text changes.
                return false;
            }

            // se um texto é inserido o query de pesquisa
            @Override
            public boolean onQueryTextChange(String query) {
                // Clearing the query hides the explanation and brings back the sort row.
                if (query.trim().isEmpty()) {
                    txtExplicacao.setVisibility(View.GONE);
                    layoutOrdenar.setVisibility(View.VISIBLE);

                } else {

                    // spinnerOrdenar is assigned later in onCreate, but this callback runs only on
                    // text changes, after onCreate has finished.
                    String ordenadorAtual = (String) spinnerOrdenar.getSelectedItem();
                    // The sort row stays visible while one of the four penalty filters is
                    // selected, and is hidden during a search for every other option.
                    if (ordenadorAtual.equals("GRAVÍSSIMA") || ordenadorAtual.equals("GRAVE") || ordenadorAtual.equals("MÉDIA") || ordenadorAtual.equals("LEVE")) {
                        layoutOrdenar.setVisibility(View.VISIBLE);
                    } else {
                        layoutOrdenar.setVisibility(View.GONE);
                    }
                }

                // The trimmed query is handed to the adapter's filter, so leading or trailing
                // spaces don't change the search.
                adapter.getFilter().filter(query.trim());

                return false;
            }
        });

        // instancia o presenter
        presenter = new InfracoesPresenter(this, InfracoesActivity.this);

        // Final so the spinner listener can capture it; a single instance serves every sort, and
        // only its key changes.
        final ComparadorCustomizadoItemListaInfracao comparador = new ComparadorCustomizadoItemListaInfracao();
        spinnerOrdenar = findViewById(R.id.spnOrdenar);

        adapterOrdenar = new ArrayAdapter<>(InfracoesActivity.this, R.layout.spinner_item);
        adapterOrdenar.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The listener compares these exact strings, so any renamed option must also be renamed in
        // onItemSelected and in the comparator keys.
        adapterOrdenar.add("Tudo");
        adapterOrdenar.add("Gravidade da Infração");
        adapterOrdenar.add("Mais Pontos");
        adapterOrdenar.add("Menos Pontos");
        adapterOrdenar.add("R$ Maior Valor");
        adapterOrdenar.add("R$ Menor Valor");
        adapterOrdenar.add("Suspende a CNH");
        adapterOrdenar.add("GRAVÍSSIMA");
        adapterOrdenar.add("GRAVE");
        adapterOrdenar.add("MÉDIA");
        adapterOrdenar.add("LEVE");
        adapterOrdenar.add("Ordem Alfabética");
        adapterOrdenar.add("Nº Artigo");


        spinnerOrdenar.setAdapter(adapterOrdenar);

        spinnerOrdenar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection starts from a full copy of infracoesOriginais, so sorts cover
                // all items and a previous penalty filter is dropped.
                filtrarPorPenalidade("Tudo");

                if (!adapterOrdenar.getItem(position).equals("Nº Artigo")) {

                    if (adapterOrdenar.getItem(position).equals("R$ Maior Valor")) {
                        comparador.setSortingBy("Valor");

                        // The Valor comparison orders from highest to lowest amount.
                        Collections.sort(infracoesExibidas, comparador);

                    } else if (adapterOrdenar.getItem(position).equals("R$ Menor Valor")) {
                        comparador.setSortingBy("Valor");
                        Collections.sort(infracoesExibidas, comparador);
                        // Reversing the descending result gives ascending order, for example
                        // 293.47, 130.16, 88.38 becomes 88.38, 130.16, 293.47; items with equal
                        // amounts are reversed as well.
                        Collections.reverse(infracoesExibidas);
                    } else if (adapterOrdenar.getItem(position).equals("Mais Pontos")) {
                        comparador.setSortingBy("Pontos");
                        Collections.sort(infracoesExibidas, comparador);
                    } else if (adapterOrdenar.getItem(position).equals("Menos Pontos")) {
                        comparador.setSortingBy("Pontos");
                        Collections.sort(infracoesExibidas, comparador);
                        Collections.reverse(infracoesExibidas);
                    } else if (adapterOrdenar.getItem(position).equals("Gravidade da Infração") || adapterOrdenar.getItem(position).equals("Suspende a CNH")) {
                        comparador.setSortingBy("Gravidade da Infração");
                        Collections.sort(infracoesExibidas, comparador);
                    } else if (adapterOrdenar.getItem(position).equals("Ordem Alfabética")) {
                        comparador.setSortingBy("Ordem Alfabética");
                        Collections.sort(infracoesExibidas, comparador);
                    } else if (adapterOrdenar.getItem(position).equals("Tudo")) {

                        // nada
                    } else {
                        // Only the four penalty names reach this branch, and they keep the items
                        // whose penalidade matches exactly.
                        filtrarPorPenalidade(adapterOrdenar.getItem(position));
                    }

                } else // a opção Nº Artigo foi selecionada, restaura a ordem original
                {
                    // The list returns to the loaded order, the same content the earlier "Tudo"
                    // rebuild produced.
                    infracoesExibidas.clear();
                    infracoesExibidas.addAll(infracoesOriginais);
                }
                // Runs after every branch, so the RecyclerView always reflects the rebuilt list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // nada a fazer
            }
        });
    }

    // auxilia a filtragem por penalidade
    private void filtrarPorPenalidade(String penalidade) {
        // Rebuilds from infracoesOriginais rather than narrowing the current list, so consecutive
        // filters never compound.
        infracoesExibidas.clear();

        for (ItemListaInfracao itemInfracao : infracoesOriginais) {
            // An item without a penalty matches only "Tudo".
            if (penalidade.equals(itemInfracao.getPenalidade()) || penalidade.equals("Tudo")) {
                infracoesExibidas.add(itemInfracao);
            }
        }
    }

    // recebe a lista de infrações carregada
    @Override
    public void onInfracoesCarregadas(List<ItemListaInfracao> infracoes) {
        // A null list and an empty list are both treated as a failed load.
        if(infracoes != null){
            if(!infracoes.isEmpty()){

                // oculta o layout de loading
                layoutLoading.setVisibility(View.GONE);

                // popula a lista
                infracoesExibidas.clear();
                infracoesExibidas.addAll(infracoes);
                infracoesOriginais.clear();
                // Copied into a separate list so that later in-place sorts and filters on
                // infracoesExibidas leave the load order intact.
                infracoesOriginais.addAll(infracoesExibidas);
                adapter.notifyDataSetChanged();

                // Index 1 is "Gravidade da Infração"; changing the selection fires onItemSelected,
                // which sorts the freshly loaded list by gravity.
                spinnerOrdenar.setSelection(1);
            } else{
                Toast.makeText(this, "Ocorreu um erro, por favor, verifique sua conexão com a internet", Toast.LENGTH_LONG).show();
                finish();
            }
        } else{
            Toast.makeText(this, "Ocorreu um erro, por favor, verifique sua conexão com a internet", Toast.LENGTH_LONG).show();
            finish();
        }


    }

    // exibe aviso de falha de conexão
    @Override
    public void onErroConexao() {
        AppUtils.showDialog(this, "Atenção", "Verifique sua conexão com a internet e tente novamente.", "Entendi", false, true);
    }


    @Override
    public void onSearchResultCount(int qtdResultados) {
        // Only a non-empty query updates the explanation; an empty query's explanation is hidden
        // by the text listener instead.
        if (!searchView.getQuery().toString().isEmpty()) {
            if (qtdResultados > 0) {
                txtExplicacao.setVisibility(View.VISIBLE);
                txtExplicacao.setText("Infrações encontradas que possuem relação com o que você procurou");
            } else {
                txtExplicacao.setVisibility(View.VISIBLE);
                txtExplicacao.setText("Nenhum resultado encontrado");
            }
        }
    }
}
