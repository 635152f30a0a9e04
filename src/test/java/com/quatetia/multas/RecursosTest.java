/*
 * Tests the appeals section: a catalogue showing price, discount and the list of appeals, a
 * reasons screen, an appeal's documents, and a PDF viewer that saves and shares a document. One
 * MockWebServer dispatcher answers every path these screens fetch and returns 404 for anything
 * else. Its base URL and three JSON URLs are handed to TestSupport before each test. PdfRenderer
 * and its pages are replaced by shadow classes so the small PDF can be opened under Robolectric.
 * The dispatcher reads the config field on every request, so a test can change it before building
 * a screen.
 */
package com.quatetia.multas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quatetia.multas.Recursos.Entidades.Item;
import com.quatetia.multas.Recursos.MainActivity;
import com.quatetia.multas.Recursos.MotivosRecorrerActivity;
import com.quatetia.multas.Recursos.PdfViewActivity;
import com.quatetia.multas.Recursos.RecursoActivity;
import com.quatetia.multas.Recursos.VideoPropagandaTelaCheiaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class RecursosTest {

    // A minimal PDF whose page tree declares Count 2 with two Page objects; the viewer test
    // expects a pager with two pages.
    static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]>>endobj\n4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]>>endobj\n"
            + "trailer<</Root 1 0 R/Size 5>>\n%%EOF\n";
    private MockWebServer server;
    // Not final: failedLoadShowsTheNoConnectionDialog replaces it with text that is not JSON.
    // JUnit makes a new instance for each test, so the other tests still get this value.
    private String config = "{\"valor\":\"R$ 19,90\",\"fraseVenda\":\"Recorra agora\",\"descricaoValor\":\"por recurso\",\"pctDesconto\":\"30%\",\"diasTimer\":2}";

    @Before
    public void serve() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/config.json": return new MockResponse().setBody(config);
                    // The item's PDF and docx links point back at this same server, so the
                    // viewer's downloads also go through the dispatcher.
                    case "/lista.json": return new MockResponse().setBody("[{\"nomeRecurso\":\"Excesso de velocidade\",\"mensagemVenda\":\"Modelo pronto\",\"items\":["
                            + "{\"nomeItem\":\"Defesa prévia\",\"linkPdf\":\"" + server.url("/defesa.pdf") + "\",\"linkDoc\":\"" + server.url("/Defesa%20previa.docx") + "\"}]}]");
                    case "/motivos.json": return new MockResponse().setBody("[{\"motivo\":\"Placa errada\"}]");
                    case "/defesa.pdf": return new MockResponse().setBody(PDF);
                    // The path keeps %20 encoded, matching the docx link built above.
                    case "/Defesa%20previa.docx": return new MockResponse().setBody("documento");
                    default: return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        TestSupport.writeVar(server.url("/").toString());
        TestSupport.setVar(11, server.url("/config.json").toString());
        TestSupport.setVar(12, server.url("/lista.json").toString());
        TestSupport.setVar(13, server.url("/motivos.json").toString());
    }

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void catalogueOpensItsReasonsAndAnAppealWhoseDocumentOpensInTheViewer() {
        MainActivity catalogue = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = catalogue.findViewById(R.id.recyclerviewListaRecursos);
        // Waits until the single appeal from lista.json has loaded.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("R$ 19,90", text(catalogue, R.id.txtPreco));
        assertEquals("30%", text(catalogue, R.id.txtPctPromocao));
        assertEquals("01", text(catalogue, R.id.txtDia));
        assertEquals("Excesso de velocidade", ((TextView) TestSupport.laidOut(list).getChildAt(0).findViewById(R.id.txtNomeRecurso)).getText().toString());
        catalogue.findViewById(R.id.btnRecorrerMultas).performClick();
        Intent video = shadowOf(catalogue).getNextStartedActivity();
        // The sales button opens a full-screen video screen, which embeds a YouTube player in its
        // WebView.
        VideoPropagandaTelaCheiaActivity player = Robolectric.buildActivity(VideoPropagandaTelaCheiaActivity.class, video).setup().get();
        assertTrue(shadowOf((android.webkit.WebView) player.findViewById(R.id.webview)).getLastLoadData().data.contains("src=\"https://youtube.com/embed/"));

        catalogue.findViewById(R.id.btnMotivosRecorrer).performClick();
        MotivosRecorrerActivity reasons = Robolectric.buildActivity(MotivosRecorrerActivity.class, shadowOf(catalogue).getNextStartedActivity()).setup().get();
        RecyclerView reasonList = TestSupport.laidOut(reasons.findViewById(R.id.recyclerview));
        assertEquals("Placa errada", ((TextView) reasonList.getChildAt(0).findViewById(R.id.txtTexto)).getText().toString());

        // Clicking the appeal row opens RecursoActivity, built from the intent the catalogue just
        // started.
        list.getChildAt(0).performClick();
        RecursoActivity appeal = Robolectric.buildActivity(RecursoActivity.class, shadowOf(catalogue).getNextStartedActivity()).setup().get();
        appeal.findViewById(R.id.btnSuporteTxt).performClick();
        String mail = shadowOf(appeal).getNextStartedActivity().getDataString();
        // The support mail link puts the appeal name into the subject, with %20 for each space.
        assertTrue(mail, mail.startsWith("mailto:suporte@apoio.example?&subject=Suporte%20Recurso%20-%20Excesso%20de%20velocidade"));
        RecyclerView documents = TestSupport.laidOut(appeal.findViewById(R.id.recyclerview));
        assertEquals("Defesa prévia", ((TextView) documents.getChildAt(0).findViewById(R.id.txtTexto)).getText().toString());
        // A document row opens the PDF viewer and passes the appeal's name along.
        documents.getChildAt(0).performClick();
        Intent viewer = shadowOf(appeal).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Excesso de velocidade", viewer.getStringExtra("nomeRecurso"));
    }

    @Test
    public void viewerShowsThePdfSavesTheDocumentAndHandsItToOtherApps() throws Exception {
        Item item = new Item();
        item.setNomeItem("Defesa prévia");
        item.setLinkPdf(server.url("/defesa.pdf").toString());
        item.setLinkDoc(server.url("/Defesa%20previa.docx").toString());
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, new Intent()
                .putExtra("recurso", item).putExtra("nomeRecurso", "Excesso de velocidade")).setup().get();
        // The pager is added to layoutPrincipal only once the PDF has been fetched and rendered,
        // so the test waits for that child to appear.
        TestSupport.waitFor(() -> ((android.view.ViewGroup) viewer.findViewById(R.id.layoutPrincipal)).getChildCount() == 1);
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) viewer.findViewById(R.id.layoutPrincipal)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        viewer.findViewById(R.id.btnBaixar).performClick();
        // The saved name comes from the docx URL with %20 turned back into a space, under the
        // app's external Download folder.
        File saved = new File(viewer.getExternalFilesDir("Download"), "Defesa previa.docx");
        // Saving ends with a dialog whose message starts with "Arquivo salvo"; only after it
        // appears is the file read back.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && text(ShadowDialog.getLatestDialog(), android.R.id.message).startsWith("Arquivo salvo"));
        assertEquals("documento", new String(Files.readAllBytes(saved.toPath())));

        // Shared documents are exposed through the app's FileProvider under the compartilhados
        // path, with the name still encoded.
        String shared = "content://com.quatetia.multas.fileprovider/compartilhados/Defesa%20previa.docx";
        viewer.findViewById(R.id.btnEmail).performClick();
        Intent email = chosen(viewer);
        assertEquals(shared, email.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The mail target has a mailto: selector, so the chooser offers only apps that handle
        // mail.
        assertEquals("mailto:", email.getSelector().getDataString());
        viewer.findViewById(R.id.btnCompartilhar).performClick();
        assertEquals(shared, chosen(viewer).getParcelableExtra(Intent.EXTRA_STREAM).toString());
        shadowOf(viewer).clickMenuItem(R.id.abrir_app);
        // The open-in-app menu item passes the same content URI as the intent's data instead of as
        // a stream.
        assertEquals(shared, chosen(viewer).getDataString());
    }

    /** The intent handed to the app chooser once the document is fetched. */
    private static Intent chosen(PdfViewActivity viewer) {
        TestSupport.waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        return shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void failedLoadShowsTheNoConnectionDialog() {
        // A config body that is not JSON makes the catalogue's load fail.
        config = "não é json";
        MainActivity catalogue = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Por favor, verifique sua conexão com a internet e tente novamente.", text(ShadowDialog.getLatestDialog(), android.R.id.message));
        // button1 is the dialog's positive button, and pressing it closes the catalogue.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        TestSupport.waitFor(catalogue::isFinishing);
    }
}
