/*
 * Shows a searchable list of traffic-code chapters. onCreate wires the toolbar, the search box,
 * and an adapter built over the shared items list, then creates the presenter last, after every
 * view and the adapter its callbacks use exist. The presenter reports back through
 * onArticlesLoaded or showConnectionError. An empty or null load shows a toast and closes the
 * screen. Typing only updates a hint, and filtering runs when the query is submitted or the search
 * view is clicked. If the activity was opened with an artigoInfracao extra, it forwards straight
 * to the chapter whose text contains "DAS INFRAÇÕES" and finishes itself.
 */
package com.quatetia.multas.codigoTransito.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.R;
import com.quatetia.multas.codigoTransito.Extras.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.List;

import presenter.CodigoTransitoPresenter;
import utils.AppUtils;
import app.fines.ui.CodigoTransitoAdapter;
import models.CodigoTransitoItem;
import contract.ArticleListView;
import listeners.MessageDialogHost;

public class CodigoTransitoActivity extends AppCompatActivity implements ArticleListView, MessageDialogHost {
  RecyclerView recyclerView;
  List<CodigoTransitoItem> items;
  SearchView searchView;
  CodigoTransitoAdapter adapterCodigo;
  TextView explanationText;
  LinearLayout loadingLayout;
  CodigoTransitoPresenter presenter;

  @Override
  public void showConnectionError() {
    // Only shows a dialog. The screen stays open with the loading layout still visible.
    AppUtils.showDialog(this,  "Atenção", "Por favor, verifique sua conexão com a internet e tente novamente.",  "Entendi", false, true);
  }

  @Override
  public void onArticlesLoaded(List<CodigoTransitoItem> articles) {
    if (articles != null && !articles.isEmpty()) {
      // items is the list instance given to the adapter in onCreate, so it is refilled in place
      // rather than replaced.
      items.clear();
      items.addAll(articles);
      adapterCodigo.atualizarLista();
      // When opened for a specific infraction, jump straight to the infractions chapter
      if (getIntent().hasExtra("artigoInfracao")) {
        for (CodigoTransitoItem item : articles) {
          // If no chapter contains this heading, the loop ends and the list is shown.
          if (item.getTexto().contains("DAS INFRAÇÕES")){
              // The search term is the part of the extra before its first comma, lowercased; for
              // example "Art. 162, I" becomes "art. 162", and a value with no comma is used whole.
              startActivity(new Intent(this, ExibicaoConteudoCodigoTransitoActivity.class).putExtra("conteudo", item).putExtra("search",
                      getIntent().getStringExtra("artigoInfracao").split(",")[0].toLowerCase()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            // Closes this list so going back does not land on it; the return skips the code that
            // hides the loading layout.
            finish();
            return;
          }
        }
      }
      // The loading layout is hidden only on this success path, where the list stays on screen.
      loadingLayout.setVisibility(View.GONE);
      return;
    }else {
      Toast.makeText(this, "Ocorreu um erro, por favor, verifique sua conexão com a internet",
              Toast.LENGTH_LONG).show();
    }
    // Reached only when the load was null or empty.
    finish();
  }

  @Override
  public void onSearchResultCount(int count) {
    // When the query is empty the hint is left as onQueryTextChange set it.
    if (!searchView.getQuery().toString().isEmpty()) {
      if (count> 0){
        explanationText.setVisibility(View.VISIBLE);
        explanationText.setText("Capítulos encontrados que possuem relação com o que você procurou");
      }else{
        explanationText.setVisibility(View.VISIBLE);
        explanationText.setText("Nenhum resultado encontrado");
      }
    }
  }

  @Override
  public void onItemClick(CodigoTransitoItem item) {
    // Passes the raw query, which may be empty, as the search extra.
    startActivity(new Intent(this, ExibicaoConteudoCodigoTransitoActivity.class).putExtra("conteudo", item).putExtra("search",
            searchView.getQuery()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_codigo_transito);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
    explanationText = (TextView) findViewById(R.id.txtExplicacaoPesquisar);
    explanationText.setVisibility(View.GONE);

    loadingLayout = findViewById(R.id.layoutLoading);
    loadingLayout.setVisibility(View.VISIBLE);

    items = new ArrayList<>();
    recyclerView = findViewById(R.id.recyclerview);
    loadingLayout.findViewById(R.id.layoutLoading);
    recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this));
    adapterCodigo = new CodigoTransitoAdapter(items, this, this, this, recyclerView);
    recyclerView.setAdapter(adapterCodigo);

    searchView = (SearchView) findViewById(R.id.searchView);
    // Removes the default width cap so the search box can fill the toolbar.
    searchView.setMaxWidth(Integer.MAX_VALUE);

    searchView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        System.out.println("query pesquisar submit: " + searchView.getQuery().toString());
        adapterCodigo.getFilter().filter(searchView.getQuery().toString());
      }
    });

    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String s) {
        adapterCodigo.getFilter().filter(s);
        // Returning false lets the SearchView also run its default submit handling.
        return false;
      }

      @Override
      public boolean onQueryTextChange(String filtro) {
        // Clearing the text resets the filter at once. Non-empty text only shows a hint, and the
        // actual filtering waits for a submit.
        if (filtro.isEmpty()){
          explanationText.setVisibility(View.GONE);
          adapterCodigo.getFilter().filter(filtro);
        }else{
          explanationText.setVisibility(View.VISIBLE);
          explanationText.setText("Toque na lupa para iniciar a pesquisa.");
        }
        System.out.println("teste filtro digitado: " + filtro);
        return false;
      }
    });
    presenter = new CodigoTransitoPresenter(this, this);
  }
}
