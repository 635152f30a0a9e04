/*
 * Covers the fine lookup flow: ConsultaMultasActivity downloads a JSON list of states from a local
 * MockWebServer, picks the requested state and passes its types to EscolhaTipoActivity.
 * EscolhaTipoActivity's rows open either an in-app WebViewActivity or a plain view intent. Each
 * test gets a fresh server whose base URL goes to TestSupport.writeVar before any screen is built,
 * and the server is shut down afterwards. Replies are queued in order, one for each screen built.
 */
package com.quatetia.multas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.MultasAtualizadas.ConsultaMultasActivity;
import com.quatetia.multas.MultasAtualizadas.EscolhaTipoActivity;
import com.quatetia.multas.MultasAtualizadas.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MultasAtualizadasTest {

    private MockWebServer server;

    @Before
    public void serve() throws IOException {
        server = new MockWebServer();
        server.start();
        // Written before any screen is built in the test, so every screen's request reaches this
        // server.
        TestSupport.writeVar(server.url("/").toString());
    }

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    /**
     * Queues one reply, then opens the screen for the given state. The reply is used by that
     * screen's request.
     */
    private ConsultaMultasActivity consulta(String estado, String served) {
        server.enqueue(new MockResponse().setBody(served));
        ConsultaMultasActivity screen = Robolectric.buildActivity(ConsultaMultasActivity.class, new Intent().putExtra("estado", estado)).setup().get();
        // the loading dialog closes once the reply is handled
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void stateOpensItsTypesAndATypeOpensItsPage() throws Exception {
        String served = "[{\"estado\":\"Acre\",\"lstTipos\":[]},{\"estado\":\"São Paulo\",\"lstTipos\":["
                + "{\"tipo\":\"Multas\",\"link\":\"https://multas.example/sp\",\"webView\":true},"
                + "{\"tipo\":\"IPVA\",\"link\":\"https://ipva.example/sp\",\"webView\":false}]}]";
        ConsultaMultasActivity screen = consulta("São Paulo", served);
        // The state list is fetched from multaslinks.json under the server root.
        assertEquals("/multaslinks.json", server.takeRequest().getPath());
        // A matching state starts EscolhaTipoActivity at once, and that intent is replayed into a
        // real build.
        Intent types = shadowOf(screen).getNextStartedActivity();
        EscolhaTipoActivity escolha = Robolectric.buildActivity(EscolhaTipoActivity.class, types).setup().get();
        RecyclerView list = escolha.findViewById(R.id.tipoProcessoRecycler);
        // on a 1080x1920 screen the types list is on screen and shows its rows
        ShadowLooper.idleMainLooper();
        assertTrue(list.getHeight() > 0 && list.getGlobalVisibleRect(new Rect()));
        assertEquals(2, list.getChildCount());
        assertEquals("Multas", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // The IPVA type has webView false, so its button starts a view intent for the link itself.
        list.getChildAt(1).findViewById(R.id.button).performClick();
        assertEquals("https://ipva.example/sp", shadowOf(escolha).getNextStartedActivity().getDataString());

        // The Multas type has webView true, so it goes to WebViewActivity carrying the type name.
        list.getChildAt(0).findViewById(R.id.button).performClick();
        Intent page = shadowOf(escolha).getNextStartedActivity();
        assertEquals("Multas", page.getStringExtra("tipo"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("https://multas.example/sp", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The title joins state and type, for example "São Paulo - Multas".
        assertEquals("São Paulo - Multas", web.getTitle().toString());
    }

    @Test
    public void stateMissingFromTheListOpensNothingAndAnEmptyListOrAnErrorPageCloses() {
        // Tocantins is absent from the served list, so nothing is started.
        ConsultaMultasActivity missing = consulta("Tocantins", "[{\"estado\":\"Acre\",\"lstTipos\":[]}]");
        assertNull(shadowOf(missing).getNextStartedActivity());
        server.enqueue(new MockResponse().setBody("[]"));
        // An empty array counts as a failure: the screen shows a toast and finishes.
        ConsultaMultasActivity empty = Robolectric.buildActivity(ConsultaMultasActivity.class, new Intent().putExtra("estado", "Acre")).setup().get();
        TestSupport.waitFor(empty::isFinishing);
        assertEquals("Ocorreu um problema, por favor tente novamente.", ShadowToast.getTextOfLatestToast());
        // A body that is not JSON also makes the screen finish.
        server.enqueue(new MockResponse().setBody("<html>Erro</html>"));
        ConsultaMultasActivity error = Robolectric.buildActivity(ConsultaMultasActivity.class, new Intent().putExtra("estado", "Acre")).setup().get();
        TestSupport.waitFor(error::isFinishing);
    }
}
