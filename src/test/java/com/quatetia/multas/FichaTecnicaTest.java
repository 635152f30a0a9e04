/*
 * Robolectric tests for the technical sheet lookup against a test HTTPS server. A dispatcher
 * answers by path with canned HTML for the model list, the catalog page, a web search and the
 * sheet, and records every path in arrival order so tests can assert the exact URLs the app built.
 * The helpers follow the screens in order: modelsOfTheFirstBrand waits for the model spinner to
 * fill, search picks a year, clicks and returns the started intent, and
 * assertSheetGroupedBySection renders a details intent and reads its rows. Replacing the catalog
 * body before searching sends the flow down the search fallback.
 */
package com.quatetia.multas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.FichaTecnica.CarrosFichaTecnicaActivity;
import com.quatetia.multas.FichaTecnica.DetalhesFichaTecnicaActivity;
import com.quatetia.multas.FichaTecnica.FichaTecnicaConsultaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FichaTecnicaTest {

    static final String MODELS = "<select name=\"varnome\"><option>Todos</option><option>Uno</option><option>Palio</option></select>";
    /**
     * Only the fourth table holds results: a header row, one car row that links to a detail page
     * and ends with four font tags, and a page-count row. The year shown in the list, 2014, is the
     * last font's text.
     */
    static final String CATALOG = "<table></table><table></table><table></table><table>"
            + "<tr><td>cabeçalho</td></tr>"
            + "<tr><td>1</td><td>x</td><td>x</td><td><a href=\"fichadetalhe.asp?codigo=12\" title=\"Fiat Uno Vivace 1.0\">Uno</a>"
            + "<font>a</font><font>b</font><font>c</font><font>2014</font></td></tr>"
            + "<tr><td>x</td><td>x</td><td>Página 1 de 1</td></tr></table>";
    /**
     * Two result links. The sheet is served at the second link's target with the writeVar address
     * removed, so the first link, to another host, is not the one fetched.
     */
    static final String SEARCH = "<a href=\"/url?q=https://outro.com/x\">outro</a><a href=\"/url?q=https://google.com/.com.br/ficha-tecnica/uno\">ficha</a>";
    /**
     * Label and value pairs in two tables. The details screen groups Marca and Modelo under Geral,
     * Cilindrada under Motor and Câmbio under Transmissão, as asserted below.
     */
    static final String SHEET = "<table><tr><td>Marca:</td><td>Fiat</td></tr><tr><td>Modelo:</td><td>Uno</td></tr>"
            + "<tr><td>Cilindrada:</td><td>999 cm³</td></tr></table><table><tr><td>Câmbio:</td><td>Manual</td></tr></table>";

    private MockWebServer server;
    /**
     * The dispatcher reads this field on each request, so a test can swap the catalog body before
     * the search runs.
     */
    private String catalog = CATALOG;
    /**
     * Holds every request path in arrival order, including the ones answered with 404.
     */
    private final List<String> paths = new ArrayList<>();

    @Before
    public void serve() throws IOException {
        server = TestSupport.httpsServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.startsWith("/catalogo.asp?fabricante=")) return new MockResponse().setBody(MODELS);
                if (path.startsWith("/catalogo.asp?curpage=")) return new MockResponse().setBody(catalog);
                if (path.startsWith("/search?q=ficha+tecnica+")) return new MockResponse().setBody(SEARCH);
                if (path.equals("/.com.br/ficha-tecnica/uno")) return new MockResponse().setBody(SHEET);
                return new MockResponse().setResponseCode(404);
            }
        });
        // This address becomes the last term of the search query, and the sheet link must start
        // with it.
        TestSupport.writeVar("https://google.com/");
    }

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    private FichaTecnicaConsultaActivity modelsOfTheFirstBrand() {
        FichaTecnicaConsultaActivity screen = Robolectric.buildActivity(FichaTecnicaConsultaActivity.class).setup().visible().get();
        Spinner models = screen.findViewById(R.id.spnmodelo);
        TestSupport.waitFor(() -> models.getCount() == 2);
        return screen;
    }

    private Intent search(FichaTecnicaConsultaActivity screen) {
        ((Spinner) screen.findViewById(R.id.spnanomodelo)).setSelection(9); // 2014
        screen.findViewById(R.id.btnconsultar).performClick();
        // The search runs off the main thread, so the test polls for the started activity before
        // taking it.
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void assertSheetGroupedBySection(Intent details) {
        DetalhesFichaTecnicaActivity sheet = Robolectric.buildActivity(DetalhesFichaTecnicaActivity.class, details).setup().get();
        RecyclerView rows = TestSupport.laidOut(sheet.findViewById(R.id.recyclerView));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.txttitulo);
            // Section rows have a title view and item rows have only item text, so bracketed
            // entries in the string mark sections.
            shown.append(title != null ? "[" + title.getText() + "]" : ((TextView) rows.getChildAt(i).findViewById(R.id.txtitem)).getText()).append(';');
        }
        assertEquals("[Geral];Fiat;Uno;[Motor];999 cm³;[Transmissão];Manual;", shown.toString());
    }

    @Test
    public void catalogListsCarsAndATappedCarOpensItsSheet() {
        FichaTecnicaConsultaActivity screen = modelsOfTheFirstBrand();
        assertEquals("Uno", ((Spinner) screen.findViewById(R.id.spnmodelo)).getItemAtPosition(0));
        // The first brand in the list is Adamo, so its models are requested without the user
        // choosing a brand.
        assertEquals("/catalogo.asp?fabricante=Adamo", paths.get(0));
        Intent cars = search(screen);
        // The chosen year is sent as both anoini and anofim, the model as varnome, and page 1 as
        // curpage.
        assertEquals("/catalogo.asp?curpage=1&anoini=2014&anofim=2014&valfim=100000000&fabricante=Adamo&varnome=Uno&zerokm=false&ordem=13", paths.get(1));
        CarrosFichaTecnicaActivity list = Robolectric.buildActivity(CarrosFichaTecnicaActivity.class, cars).setup().get();
        RecyclerView rows = TestSupport.laidOut(list.findViewById(R.id.recyclerView));
        assertEquals("2014", ((TextView) rows.getChildAt(0).findViewById(R.id.txtano)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.layoutitem).performClick();
        TestSupport.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        // The tapped car ends on the same grouped sheet as the fallback test.
        assertSheetGroupedBySection(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void emptyCatalogFallsBackToTheSpecSheetSearch() {
        // With no fourth table there are no cars, so the search opens the details screen directly
        // instead of the car list.
        catalog = "<table></table>";
        Intent details = search(modelsOfTheFirstBrand());
        assertEquals(DetalhesFichaTecnicaActivity.class.getName(), details.getComponent().getClassName());
        // The search is the second-to-last request, just before the sheet fetch. Its query joins
        // brand, model and the writeVar address with plus signs.
        assertEquals("/search?q=ficha+tecnica+Adamo+Uno+https://google.com/", paths.get(paths.size() - 2));
        assertSheetGroupedBySection(details);
    }
}
