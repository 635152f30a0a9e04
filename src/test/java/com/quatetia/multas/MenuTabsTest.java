/*
 * Drives the main tile menu and the tabbed screen under Robolectric by clicking views and checking
 * the intents they start, the dialogs they show and the lists they fill. Before each test a fresh
 * MockWebServer is set up whose dispatcher answers every request with one page of news markup.
 * After each test that server is shut down. Offline cases remove the active network through the
 * shadowed ConnectivityManager before the screen is built. The tabs helper opens
 * MainTabbedActivity on the tab named by its item extra, and each test then reads the pager
 * position, adapters or started intents.
 */
package com.quatetia.multas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.quatetia.multas.MultasAtualizadas.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MenuTabsTest {

    /**
     * Holds the news server between serveNews and stop, so each test gets its own.
     */
    private MockWebServer google;

    /** The news search pages, served where the code looks for them (www.google.com). */
    @Before
    public void serveNews() throws IOException {
        google = TestSupport.httpsServer();
        google.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A request with start=10 in its path is answered as page 2 and any other as page
                // 1. The news test's second row links to noticia.example/2, so that row can only
                // come from a start=10 request.
                String n = request.getPath().contains("start=10") ? "2" : "1";
                // Only the /url?q= link carries a title, a source and a summary. The settings link
                // and the bare titled link are extras, and the news test expects just two rows,
                // linking to noticia.example.
                return new MockResponse().setBody("<a href=\"/preferencias\">Preferências</a><a href=\"/x\"><h3>Sem resumo</h3></a>"
                        + "<a href=\"/url?q=https://noticia.example/" + n + "&sa=U&ved=x\"><div><h3>Notícia " + n + "</h3>Jornal " + n + "</div><span>Resumo " + n + "</span></a>");
            }
        });
    }

    @After
    public void stop() throws IOException {
        google.shutdown();
    }

    /**
     * Uses the short class name relative to the package, or the intent action when no component is
     * set, which is how the share chooser's intent is recognised.
     */
    private static String className(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }

    @Test
    public void tilesOpenTheirScreensAndWelcomeOnce() {
        // setup() runs create, start and resume, and on this first run the menu shows its welcome
        // dialog.
        NovoMenuActivity menu = Robolectric.buildActivity(NovoMenuActivity.class).setup().get();
        assertEquals("Bem-vindo", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // LinkedHashMap keeps insertion order, so the tiles are clicked in a fixed order. Each
        // value is the expected short class name, plus the item extra when the target is the
        // tabbed screen.
        Map<Integer, String> tiles = new LinkedHashMap<>();
        tiles.put(R.id.btnRecursos, ".Recursos.MainActivity");
        tiles.put(R.id.btnInfracoes, ".ListaInfracoes.InfracoesActivity");
        tiles.put(R.id.btnFinanciamentoVeiculo, ".FinanciamentoVeiculo.MainActivity");
        tiles.put(R.id.btnFichaTecnica, ".FichaTecnica.FichaTecnicaConsultaActivity");
        tiles.put(R.id.btnTabelaFipe, ".Fipe.FipeActivity");
        tiles.put(R.id.btnCodigoTransito, ".codigoTransito.Activities.CodigoTransitoActivity");
        tiles.put(R.id.btnCalculoCombustivel, ".EtanolOuGasolina.EtanolouGasolinaActivityFullConsultas");
        tiles.put(R.id.btnSituacao, ".ConsultaSituacaoNova.ConsultarPlacaActivity");
        tiles.put(R.id.btnConsulta, ".MainTabbedActivity consulta");
        tiles.put(R.id.btnIPVA, ".MainTabbedActivity ipva");
        tiles.put(R.id.btnNotícias, ".MainTabbedActivity news");
        tiles.put(R.id.btnDuvidas, ".MainTabbedActivity duvidas");
        tiles.put(R.id.maisapps, ".MainTabbedActivity maisApps");
        tiles.put(R.id.btnCompartilhar, Intent.ACTION_CHOOSER);
        for (Map.Entry<Integer, String> tile : tiles.entrySet()) {
            menu.findViewById(tile.getKey()).performClick();
            // getNextStartedActivity consumes the intent, so each click is checked against exactly
            // the start it caused.
            Intent started = shadowOf(menu).getNextStartedActivity();
            // Builds the same form as the map values, for example ".MainTabbedActivity ipva" for
            // the IPVA tile, or just the class name when there is no item extra.
            String shown = className(started) + (started.hasExtra("item") ? " " + started.getStringExtra("item") : "");
            assertEquals(tile.getValue(), shown);
            // The financing tile is the only one whose tipoConsulta extra is also checked.
            if (tile.getKey() == R.id.btnFinanciamentoVeiculo) assertEquals("Financiamento Veículo", started.getStringExtra("tipoConsulta"));
        }
        // the second session asks for a rating instead of welcoming again
        Robolectric.buildActivity(NovoMenuActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        // Shown dialogs accumulate across both builds in this test: the welcome from the first
        // session and the rating from the second make two.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void offlineTilesShowTheDialogAndTheFuelTileStillOpens() {
        // Setting the active network to null makes the menu see no connection.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        NovoMenuActivity menu = Robolectric.buildActivity(NovoMenuActivity.class).setup().get();
        menu.findViewById(R.id.btnTabelaFipe).performClick();
        // While offline the FIPE tile starts nothing and shows the no-connection dialog instead.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals("Sem conexão...", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The fuel calculator tile still opens without a network.
        menu.findViewById(R.id.btnCalculoCombustivel).performClick();
        assertEquals(".EtanolOuGasolina.EtanolouGasolinaActivityFullConsultas", className(shadowOf(menu).getNextStartedActivity()));
    }

    /**
     * Builds the tabbed screen with the given item extra and makes it visible, so its pager and
     * fragment views get laid out.
     */
    private static MainTabbedActivity tabs(String item) {
        return Robolectric.buildActivity(MainTabbedActivity.class, new Intent().putExtra("item", item)).setup().visible().get();
    }

    @Test
    public void consultaTabOpensTheChosenStateAndTheCpfStorePage() {
        MainTabbedActivity screen = tabs("consulta");
        ((Spinner) screen.findViewById(R.id.spn)).setSelection(24);
        screen.findViewById(R.id.btnconsultar).performClick();
        Intent state = shadowOf(screen).getNextStartedActivity();
        assertEquals(".MultasAtualizadas.ConsultaMultasActivity", state.getComponent().getShortClassName());
        assertEquals("São Paulo", state.getStringExtra("estado"));
        // The CPF button leaves the app for a store listing, which is checked by its market: URI.
        screen.findViewById(R.id.consultarcpf).performClick();
        assertEquals("market://details?id=com.example.cpfsituacao", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /**
     * Types a vehicle value, picks a vehicle type by spinner position and presses calculate. It
     * returns the message of the latest dialog, which holds the estimate.
     */
    private static String ipva(MainTabbedActivity screen, String typed, int type) {
        ((EditText) screen.findViewById(R.id.edtfipe)).setText(typed);
        ((Spinner) screen.findViewById(R.id.spn)).setSelection(type);
        screen.findViewById(R.id.btncalcular).performClick();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void ipvaTabWorksOfflineComputesByVehicleTypeAndRefusesAnEmptyValue() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainTabbedActivity screen = tabs("ipva");
        assertFalse(screen.isFinishing());
        // The ipva item selects pager page 1.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.container)).getCurrentItem());
        // Pressing calculate with the value field still empty only shows a toast.
        screen.findViewById(R.id.btncalcular).performClick();
        assertEquals("Valor do veículo em branco", ShadowToast.getTextOfLatestToast());
        // For the same typed value, type 0 yields R$ 1.500,00 and type 5 exactly half of that, R$
        // 750,00, so the result depends on the vehicle type.
        assertEquals("Preço estimado do IPVA:\n\nR$ 1.500,00", ipva(screen, "5000000", 0));
        assertEquals("Preço estimado do IPVA:\n\nR$ 750,00", ipva(tabs("ipva"), "5000000", 5));
        // Neither the empty-value case nor the calculations close the screen while offline.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void newsTabListsThePagesResults() {
        MainTabbedActivity screen = tabs("news");
        RecyclerView list = screen.findViewById(R.id.lstnews);
        // The list fills asynchronously, so the test polls until both results, one from each page,
        // are in.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Rows exist as child views only after the list has been laid out.
        TestSupport.laidOut(list);
        assertEquals("Jornal 1", ((TextView) list.getChildAt(0).findViewById(R.id.txtFonte)).getText().toString());
        // Clicking the second row opens the target URL taken from inside the /url?q= link, not the
        // wrapper path.
        list.getChildAt(1).performClick();
        assertEquals("https://noticia.example/2", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void faqTabOpensAnAnswer() {
        MainTabbedActivity screen = tabs("duvidas");
        ViewPager pager = screen.findViewById(R.id.container);
        // The duvidas item selects pager page 3.
        assertEquals(3, pager.getCurrentItem());
        // The FAQ fragment's root view is itself the RecyclerView.
        RecyclerView faq = (RecyclerView) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainTabbedActivity.DuvidasFragment).findFirst().get().getView();
        faq.getChildAt(0).performClick();
        Intent answer = shadowOf(screen).getNextStartedActivity();
        // The answer screen is built from the very intent the FAQ row started, to check what it
        // shows.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, answer).setup().get();
        // The answer is loaded as HTML data from a string resource, not from a URL.
        assertEquals(screen.getString(R.string.veiculoroubado), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        assertEquals("Se meu veículo for roubado ou furtado, posso ter o IPVA restituído?", web.getTitle().toString());
        // an answer has no link to open in the browser
        assertNull(((Toolbar) web.findViewById(R.id.toolbar)).getMenu().findItem(R.id.abrir_navegador));
    }

    @Test
    public void moreAppsAfterAFailedFetchOffersAReload() {
        MainTabbedActivity screen = tabs("maisApps");
        RecyclerView apps = screen.findViewById(R.id.menuList);
        TestSupport.laidOut(apps);
        // The apps fetch fails in this setup, and the list then holds a single row offering to
        // reload.
        assertEquals(1, apps.getAdapter().getItemCount());
        TextView reload = apps.getChildAt(0).findViewById(R.id.txtTexto);
        assertTrue(reload.getText().toString().startsWith("Não foi possível carregar"));
        // a rebuilt view shows the one reload row again
        androidx.fragment.app.Fragment tab = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.fragments.AppMenuFragment).findFirst().get();
        // Detaching and then reattaching the fragment destroys and recreates its view. This checks
        // that the failure state comes back as exactly one row, neither duplicated nor empty.
        screen.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.menuList)).getAdapter().getItemCount());
    }
}
