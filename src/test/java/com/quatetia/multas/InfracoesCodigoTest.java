/*
 * Robolectric tests for the infractions list and the traffic code reader. Both read JSON from one
 * MockWebServer whose /data.json URL is passed to writeVar. Each screen build consumes one queued
 * response, so the body is queued just before the build. The infraction tests cover sorting,
 * severity filters, accent-insensitive search and opening an infraction's article, where the code
 * screen finishes itself and starts the chapter text with the article as the search. The code
 * tests cover chapter listing, chapter search and stepping through matches.
 */
package com.quatetia.multas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.ListaInfracoes.InfracoesActivity;
import com.quatetia.multas.codigoTransito.Activities.CodigoTransitoActivity;
import com.quatetia.multas.codigoTransito.Activities.ExibicaoConteudoCodigoTransitoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class InfracoesCodigoTest {

    /**
     * Three infractions with severities GRAVÍSSIMA, MÉDIA and LEVE. Only the second has "suspende"
     * set.
     */
    static final String INFRACOES = "[{\"descricao\":\"Estacionar em local proibido\",\"penalidade\":\"MÉDIA\",\"pontos\":\"4\",\"artigo\":\"Art. 181, XVII\",\"prazoSuspensao\":\"\",\"obsExtra\":\"\",\"pontuacaoMaxima\":\"\",\"multiplicador\":\"\",\"penalidadeMaxima\":\"\",\"valorMaximo\":\"\",\"valor\":\"130,16\"},"
            + "{\"descricao\":\"Dirigir sob a influência de álcool\",\"penalidade\":\"GRAVÍSSIMA\",\"pontos\":\"7\",\"suspende\":true,\"artigo\":\"Art. 165\",\"prazoSuspensao\":\"\",\"obsExtra\":\"\",\"pontuacaoMaxima\":\"\",\"multiplicador\":\"\",\"penalidadeMaxima\":\"\",\"valorMaximo\":\"\",\"valor\":\"2.934,70\"},"
            + "{\"descricao\":\"Usar buzina à noite\",\"penalidade\":\"LEVE\",\"pontos\":\"3\",\"artigo\":\"Art. 227, IV\",\"prazoSuspensao\":\"\",\"obsExtra\":\"\",\"pontuacaoMaxima\":\"\",\"multiplicador\":\"\",\"penalidadeMaxima\":\"\",\"valorMaximo\":\"\",\"valor\":\"88,38\"}]";
    /**
     * The second chapter's text starts with "DAS INFRAÇÕES", and that is the name the list shows
     * for it. "Dirigir" and "veículo" each occur twice in that chapter.
     */
    static final String CAPITULOS = "[{\"title\":\"CAPÍTULO I - DISPOSIÇÕES PRELIMINARES\",\"texto\":\"Art. 1 O trânsito de qualquer natureza.\"},"
            + "{\"title\":\"CAPÍTULO XV - DAS INFRAÇÕES\",\"texto\":\"DAS INFRAÇÕES\\nArt. 162 Dirigir veículo sem habilitação.\\nArt. 165 Dirigir veículo sob a influência de álcool.\\nArt. 181 Estacionar.\"}]";

    private MockWebServer server;

    @Before
    public void serve() throws IOException {
        server = new MockWebServer();
        server.start();
        TestSupport.writeVar(server.url("/data.json").toString());
    }

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    /**
     * Lays the list out on each call so the rows reflect the latest adapter change.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) TestSupport.laidOut(list).getChildAt(row).findViewById(id)).getText().toString();
    }

    private InfracoesActivity infracoes() {
        server.enqueue(new MockResponse().setBody(INFRACOES));
        InfracoesActivity screen = Robolectric.buildActivity(InfracoesActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The list fills asynchronously, so the test waits for all three items.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        return screen;
    }

    @Test
    public void infractionsLoadSortAndFilterBySeverity() {
        InfracoesActivity screen = infracoes();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // loaded sorted by severity, the one that suspends the licence first
        assertEquals("Art. 165", rowText(list, 0, R.id.txtArtigo));
        Spinner sort = screen.findViewById(R.id.spnOrdenar);
        sort.setSelection(5); // R$ Menor Valor
        // Sorting by ascending value gives 88,38 (Art. 227, IV), then 130,16, then 2.934,70 (Art.
        // 165) last.
        TestSupport.waitFor(() -> rowText(list, 0, R.id.txtArtigo).equals("Art. 227, IV"));
        assertEquals("Art. 165", rowText(list, 2, R.id.txtArtigo));
        sort.setSelection(10); // LEVE
        // The LEVE filter leaves only the horn infraction.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Usar buzina à noite", rowText(list, 0, R.id.txtDescricao));
    }

    @Test
    public void infractionSearchIgnoresAccentsAndReportsTheCount() {
        InfracoesActivity screen = infracoes();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        SearchView search = screen.findViewById(R.id.searchView);
        // "ALCOOL" matches "álcool" despite the different case and accent.
        search.setQuery("ALCOOL", false);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // no sorting while searching
        assertFalse(screen.findViewById(R.id.spnOrdenar).isShown());
        assertEquals("Infrações encontradas que possuem relação com o que você procurou", ((TextView) screen.findViewById(R.id.txtExplicacaoPesquisar)).getText());
        search.setQuery("helicóptero", false);
        // With no match, the explanation text changes to the no-result message.
        TestSupport.waitFor(() -> "Nenhum resultado encontrado".contentEquals(((TextView) screen.findViewById(R.id.txtExplicacaoPesquisar)).getText()));
    }

    @Test
    public void infractionOpensItsArticleInTheTrafficCode() {
        InfracoesActivity screen = infracoes();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // After the initial sort, row 0 is Art. 165.
        TestSupport.laidOut(list).getChildAt(0).findViewById(R.id.btnVerArtigo).performClick();
        Intent code = shadowOf(screen).getNextStartedActivity();
        assertEquals("Art. 165", code.getStringExtra("artigoInfracao"));
        server.enqueue(new MockResponse().setBody(CAPITULOS));
        CodigoTransitoActivity codigo = Robolectric.buildActivity(CodigoTransitoActivity.class, code).setup().get();
        // The code screen finishes itself after forwarding to the chapter text.
        TestSupport.waitFor(codigo::isFinishing);
        Intent chapter = shadowOf(codigo).getNextStartedActivity();
        assertEquals("art. 165", chapter.getStringExtra("search"));
        assertEquals(ExibicaoConteudoCodigoTransitoActivity.class.getName(), chapter.getComponent().getClassName());
        // the lowercased article is found in the chapter's "Art. 165", and a query in capitals finds "Dirigir"
        ExibicaoConteudoCodigoTransitoActivity text = Robolectric.buildActivity(ExibicaoConteudoCodigoTransitoActivity.class, chapter).setup().visible().get();
        TextView position = text.findViewById(R.id.txtPosicaoPalavra);
        TestSupport.waitFor(() -> "1/1".contentEquals(position.getText()));
        ((SearchView) text.findViewById(R.id.searchView)).setQuery("DIRIGIR", true);
        // The two "Dirigir" occurrences, in Art. 162 and Art. 165, give a count of 2.
        TestSupport.waitFor(() -> "1/2".contentEquals(position.getText()));
    }

    @Test
    public void infractionWithoutAPenaltyIsListedAndLeftOutOfASeverity() {
        // Drops the LEVE penalty from the third infraction.
        server.enqueue(new MockResponse().setBody(INFRACOES.replace("\"penalidade\":\"LEVE\",", "")));
        InfracoesActivity screen = Robolectric.buildActivity(InfracoesActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The infraction without a penalty is still listed, in last place.
        assertEquals("Art. 227, IV", rowText(list, 2, R.id.txtArtigo));
        Spinner sort = screen.findViewById(R.id.spnOrdenar);
        sort.setSelection(9); // MÉDIA
        // Only the MÉDIA parking infraction remains.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        sort.setSelection(0); // Tudo
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("buzina", false);
        // Search still finds the infraction without a penalty.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && rowText(list, 0, R.id.txtArtigo).equals("Art. 227, IV"));
    }

    @Test
    public void trafficCodeChapterSearchHighlightsAndSteps() {
        server.enqueue(new MockResponse().setBody(CAPITULOS));
        CodigoTransitoActivity codigo = Robolectric.buildActivity(CodigoTransitoActivity.class).setup().get();
        RecyclerView list = codigo.findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("DAS INFRAÇÕES", rowText(list, 1, R.id.txtNomeItem));
        ((SearchView) codigo.findViewById(R.id.searchView)).setQuery("veículo", true);
        // "veículo" occurs only in chapter XV, so a single chapter matches.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        TestSupport.laidOut(list).getChildAt(0).findViewById(R.id.layoutBtn).performClick();
        Intent open = shadowOf(codigo).getNextStartedActivity();
        ExibicaoConteudoCodigoTransitoActivity text = Robolectric.buildActivity(ExibicaoConteudoCodigoTransitoActivity.class, open).setup().visible().get();
        TextView position = text.findViewById(R.id.txtPosicaoPalavra);
        // Two "veículo" matches in the opened chapter, with the first one selected.
        TestSupport.waitFor(() -> "1/2".contentEquals(position.getText()));
        text.findViewById(R.id.btnBaixo).performClick();
        // The down button moves to the next match.
        assertEquals("2/2", position.getText().toString());
        ((SearchView) text.findViewById(R.id.searchView)).setQuery("semáforo", true);
        TestSupport.waitFor(() -> "Nenhum resultado encontrado".contentEquals(((TextView) text.findViewById(R.id.txtExplicacaoPesquisar)).getText()));
        // no stale counter nor stepping buttons once nothing matches
        assertFalse(position.isShown() || text.findViewById(R.id.btnCima).isShown() || text.findViewById(R.id.btnBaixo).isShown());
    }
}
