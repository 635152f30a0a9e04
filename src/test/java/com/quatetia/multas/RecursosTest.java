package com.quatetia.multas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quatetia.multas.Recursos.MainActivity;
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

    static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]>>endobj\n4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]>>endobj\n"
            + "trailer<</Root 1 0 R/Size 5>>\n%%EOF\n";
    private MockWebServer server;
    private String config = "{\"valor\":\"R$ 19,90\",\"fraseVenda\":\"Recorra agora\",\"descricaoValor\":\"por recurso\",\"pctDesconto\":\"30%\",\"diasTimer\":2}";

    @Before
    public void serve() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/config.json": return new MockResponse().setBody(config);
                    case "/lista.json": return new MockResponse().setBody("[{\"nomeRecurso\":\"Excesso de velocidade\",\"mensagemVenda\":\"Modelo pronto\",\"items\":["
                            + "{\"nomeItem\":\"Defesa prévia\",\"linkPdf\":\"" + server.url("/defesa.pdf") + "\",\"linkDoc\":\"" + server.url("/Defesa%20previa.docx") + "\"}]}]");
                    case "/motivos.json": return new MockResponse().setBody("[{\"motivo\":\"Placa errada\"}]");
                    case "/defesa.pdf": return new MockResponse().setBody(PDF);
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

    private Intent catalogueToDocuments() {
        MainActivity catalogue = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = catalogue.findViewById(R.id.recyclerviewListaRecursos);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("R$ 19,90", text(catalogue, R.id.txtPreco));
        assertEquals("30%", text(catalogue, R.id.txtPctPromocao));
        assertEquals("01", text(catalogue, R.id.txtDia));
        assertEquals("Excesso de velocidade", ((TextView) TestSupport.laidOut(list).getChildAt(0).findViewById(R.id.txtNomeRecurso)).getText().toString());
        catalogue.findViewById(R.id.btnRecorrerMultas).performClick();
        Intent video = shadowOf(catalogue).getNextStartedActivity();
        VideoPropagandaTelaCheiaActivity player = Robolectric.buildActivity(VideoPropagandaTelaCheiaActivity.class, video).setup().get();
        assertTrue(shadowOf((android.webkit.WebView) player.findViewById(R.id.webview)).getLastLoadData().data.contains("src=\"https://youtube.com/embed/"));
        list.getChildAt(0).performClick();
        return shadowOf(catalogue).getNextStartedActivity();
    }

    @Test
    public void catalogueOpensAnAppealWhoseDocumentOpensInTheViewer() {
        RecursoActivity appeal = Robolectric.buildActivity(RecursoActivity.class, catalogueToDocuments()).setup().get();
        RecyclerView documents = TestSupport.laidOut(appeal.findViewById(R.id.recyclerview));
        assertEquals("Defesa prévia", ((TextView) documents.getChildAt(0).findViewById(R.id.txtTexto)).getText().toString());
        documents.getChildAt(0).performClick();
        Intent viewer = shadowOf(appeal).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Excesso de velocidade", viewer.getStringExtra("nomeRecurso"));
    }

    @Test
    public void viewerDownloadsThePdfShowsItsPagesAndSavesTheDocument() throws Exception {
        Intent viewerIntent = Robolectric.buildActivity(RecursoActivity.class, catalogueToDocuments()).setup().get().getIntent();
        com.quatetia.multas.Recursos.Entidades.ListaMenuRecurso recurso = (com.quatetia.multas.Recursos.Entidades.ListaMenuRecurso) viewerIntent.getSerializableExtra("recurso");
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, new Intent()
                .putExtra("recurso", recurso.getItems().get(0)).putExtra("nomeRecurso", recurso.getNomeRecurso())).setup().get();
        TestSupport.waitFor(() -> ((android.view.ViewGroup) viewer.findViewById(R.id.layoutPrincipal)).getChildCount() == 1);
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) viewer.findViewById(R.id.layoutPrincipal)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        viewer.findViewById(R.id.btnBaixar).performClick();
        File saved = new File(viewer.getExternalFilesDir("Download"), "Defesa previa.docx");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && text(ShadowDialog.getLatestDialog(), android.R.id.message).startsWith("Arquivo salvo"));
        assertEquals("documento", new String(Files.readAllBytes(saved.toPath())));
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void failedLoadShowsTheNoConnectionDialog() {
        config = "não é json";
        MainActivity catalogue = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Por favor, verifique sua conexão com a internet e tente novamente.", text(ShadowDialog.getLatestDialog(), android.R.id.message));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        TestSupport.waitFor(catalogue::isFinishing);
    }
}
