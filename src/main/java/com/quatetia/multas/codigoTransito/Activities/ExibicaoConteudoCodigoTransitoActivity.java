/*
 * Displays a text item passed in the intent, with its title split into a heading and a
 * description, and lets the user search inside that text. A submitted query goes through
 * applySearchQuery, which either restores the plain text or starts a SearchTask on a new thread.
 * That task highlights the matches and then calls collectMatchLines, which fills matchLines and
 * resets currentMatch. The up and down buttons then step through matchLines and scroll to each
 * line. An optional "search" extra runs one search automatically and is removed once used.
 */
package com.quatetia.multas.codigoTransito.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatetia.multas.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import models.CodigoTransitoItem;

public class ExibicaoConteudoCodigoTransitoActivity extends AppCompatActivity {

    CodigoTransitoItem content;
    TextView contentText;
    TextView titleText;
    TextView descriptionText;
    LinearLayout nextButton;
    LinearLayout prevButton;
    LinearLayout moreWordsLayout;
    LinearLayout loadingLayout;
    TextView positionLabel;
    TextView searchHintText;
    ScrollView textScrollView;
    SearchView searchView;
    /**
     * Layout line of each occurrence, in text order, one entry per occurrence, so two matches on
     * one line give that line twice; the search thread writes it and the button handlers read it.
     */
    List<Integer> matchLines;
    /**
     * Zero-based index into matchLines of the match being shown; the label shows it plus one.
     */
    private int currentMatch;

    // chamado só quando encontrar um resultado para filtrar na pesquisa
    final void collectMatchLines(String text, String query) {
        // Cleared first so a new search does not keep lines from the previous one.
        matchLines.clear();
        // Both sides are lowercased, so every occurrence counts whatever its case, as in SearchTask.
        text = text.toLowerCase();
        query = query.toLowerCase();
        int posicao = text.indexOf(query);
        int lineNumber;
        while (posicao >= 0) {
            // Offsets refer to the text as displayed, because SearchTask passes the HTML-rendered
            // string, so they map onto the TextView's layout lines.
            lineNumber = contentText.getLayout().getLineForOffset(posicao);
            System.out.println("lista posicoes encontradas: "+ lineNumber);
            matchLines.add(lineNumber);
            // Searching again from posicao + 1 also counts overlapping occurrences: "aaa" with the
            // query "aa" yields offsets 0 and 1.
            posicao = text.indexOf(query, posicao + 1);
        }

        // This method runs on the search thread, so the counter and navigation views are updated
        // on the UI thread; the counter restarts at 1/N, for example 1/4 for four occurrences.
        runOnUiThread(new Runnable() {
            public void run() {
                currentMatch = 0;
                if (matchLines.size() > 0) {
                    positionLabel.setText((currentMatch + 1) + "/" + matchLines.size());
                    moreWordsLayout.setVisibility(View.VISIBLE);
                } else {
                    moreWordsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void applySearchQuery(String query) {
        System.out.println("texto query intent changed: " + query);
        searchHintText.setVisibility(View.GONE);
        searchView.clearFocus();
        // A one-element array lets SearchTask replace the text in place with its highlighted
        // version, while content keeps the original.
        final String[] text = {content.getTexto()};
        // A non-empty query is searched in the background while the loading view shows; an empty
        // one undoes any previous search.
        if (!query.isEmpty()) {
            loadingLayout.setVisibility(View.VISIBLE);
            new Thread(new SearchTask(this, text, query)).start();
        } else {
            contentText.setText(content.getTexto());
            currentMatch = 0;
            matchLines.clear();
            moreWordsLayout.setVisibility(View.GONE);
            try {
                textScrollView.scrollTo(0, 0);
            } catch (Exception ignored) {
            }
            // Dropping the extra makes later searches behave as user searches, so ShowNoResults
            // shows its message instead of silently resetting.
            if (getIntent().hasExtra("search")) {
                getIntent().removeExtra("search");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exibicao_conteudo_codigo_transito);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Requires a "conteudo" extra holding a CodigoTransitoItem; the rest of the screen reads
        // from it.
        content = (CodigoTransitoItem) getIntent().getExtras().get("conteudo");
        // Synchronized because the search thread fills the list while the button handlers read it.
        matchLines = Collections.synchronizedList(new ArrayList<>());
        currentMatch = 0;
        setTitle(content.getTitle());
        searchHintText = (TextView) findViewById(R.id.txtExplicacaoPesquisar);
        searchHintText.setVisibility(View.GONE);
        loadingLayout = (LinearLayout) findViewById(R.id.layoutLoading);
        loadingLayout.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.txtTitulo);
        descriptionText = (TextView) findViewById(R.id.txtDescricao);
        // The title is expected as "heading - description": "Art. 1 - Scope" gives "Art. 1" and
        // "Scope". The title needs at least one dash, and any text after a second dash is dropped.
        titleText.setText(content.getTitle().split("-")[0].trim());
        descriptionText.setText(content.getTitle().split("-")[1].trim());
        positionLabel = (TextView) findViewById(R.id.txtPosicaoPalavra);
        moreWordsLayout = (LinearLayout) findViewById(R.id.layoutBuscarMaisPalavras);
        moreWordsLayout.setVisibility(View.GONE);
        prevButton = (LinearLayout) findViewById(R.id.btnCima);
        nextButton = (LinearLayout) findViewById(R.id.btnBaixo);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first match; the label is one-based, so index 0 shows 1/N.
                if (currentMatch > 0) {
                    currentMatch--;
                    positionLabel.setText((currentMatch + 1) + "/" + matchLines.size());
                    // Any failure while scrolling is swallowed, which leaves the counter updated
                    // but the view where it was.
                    try {
                        System.out.println("posicao selecioanda botao: "+ matchLines.get(currentMatch));
                        textScrollView.scrollTo(0, contentText.getLayout().getLineTop(matchLines.get(currentMatch)));
                    }catch (Exception e){
                    }
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last match: with three matches, index 2 is the end and further taps
                // do nothing.
                if (currentMatch < matchLines.size() - 1) {
                    currentMatch++;
                    positionLabel.setText((currentMatch + 1) + "/" + matchLines.size());
                    try {
                        textScrollView.scrollTo(0, contentText.getLayout().getLineTop(matchLines.get(currentMatch)));
                    }catch (Exception e){
                    }
                }
            }
        });

        contentText = (TextView) findViewById(R.id.scrollableText);
        textScrollView = (ScrollView) findViewById(R.id.textViewWrapper);
        contentText.setText(content.getTexto());

        searchView = (SearchView) findViewById(R.id.searchView);
        // Lets the search view widen to all the space its layout gives it.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        System.out.println("query pesquisar intent: " + String.valueOf(getIntent().getExtras().get("search")));
        // Tapping the search view runs whatever query it holds, the same as submitting it.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("query pesquisar submit: " + searchView.getQuery().toString());
                applySearchQuery(searchView.getQuery().toString());
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                System.out.println("query pesquisar submit: " + s);
                applySearchQuery(s);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                System.out.println("texto querytextchange " + s);
                // Typing only shows the hint, and the search starts on submit; clearing the box
                // restores the plain text at once.
                if (!s.isEmpty())
                {
                    searchHintText.setVisibility(View.VISIBLE);
                    searchHintText.setText("Toque na lupa para iniciar a pesquisa.");
                } else
                {
                    applySearchQuery(s);
                    searchHintText.setVisibility(View.GONE);
                }
                return false;
            }
        });

        if (getIntent().hasExtra("search")) {
            // A blank extra is dropped without searching.
            if (getIntent().getExtras().get("search").toString().trim().isEmpty()) {
                // texto da Intent está vazio
                getIntent().removeExtra("search");
            } else {
                // Runs on the main thread half a second after onCreate; submitting with true
                // passes the query through onQueryTextSubmit into applySearchQuery.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchView.setIconified(false);
                        searchView.setQuery((CharSequence) getIntent().getExtras().get("search"), true);
                        searchView.clearFocus();
                    }
                }, 500);
            }
        }
    }
}
