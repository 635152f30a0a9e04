/*
 * Drives the plate lookup screen against a local mock HTTP server and checks both what reaches the
 * server and what the user sees. Before each test the server starts and every "var" entry is
 * pointed at its "/placa/" address, with entry 10 then replaced by "/json"; after each test the
 * server shuts down. typeAndQuery fills either the two old-format fields or the single new-format
 * field and clicks consult. result waits for the started intent and opens the result screen from
 * it. Queued responses are consumed in order, one per lookup.
 */
package com.quatetia.multas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quatetia.multas.ConsultaSituacaoNova.ConsultarPlacaActivity;
import com.quatetia.multas.ConsultaSituacaoNova.RetornoPlacaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SituacaoTest {

    private MockWebServer server;

    @Before
    public void serve() throws IOException {
        server = new MockWebServer();
        server.start();
        // All 21 entries get the server's /placa/ URL, so any entry the lookup uses as a base
        // address points here.
        TestSupport.writeVar(server.url("/placa/").toString());
        // With entry 10 set to "/json", a lookup of ABC1234 requests /placa/ABC1234/json, as the
        // first test asserts.
        TestSupport.setVar(10, "/json");
    }

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    private static String alertMessage() {
        // Reads the message text of the most recent dialog, so a dialog must already have been
        // shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private ConsultarPlacaActivity typeAndQuery(boolean nova, String... fields) {
        ConsultarPlacaActivity screen = Robolectric.buildActivity(ConsultarPlacaActivity.class).setup().get();
        // The new-format radio is clicked before typing because the plate then goes into the
        // single placanova field. Otherwise fields[0] and fields[1] fill the letter and digit
        // fields.
        if (nova) {
            screen.findViewById(R.id.radioPlacaNova).performClick();
            ((EditText) screen.findViewById(R.id.placanova)).setText(fields[0]);
        } else {
            ((EditText) screen.findViewById(R.id.placa1)).setText(fields[0]);
            ((EditText) screen.findViewById(R.id.placa2)).setText(fields[1]);
        }
        screen.findViewById(R.id.btnconsultar).performClick();
        return screen;
    }

    private RetornoPlacaActivity result(ConsultarPlacaActivity screen) {
        // The lookup answers off the main thread, so this pumps the looper until the screen has
        // started an activity, failing after ten seconds. peek leaves the intent in place for
        // getNextStartedActivity to take.
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(RetornoPlacaActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    @Test
    public void platesOfBothFormatsReachTheResult() throws Exception {
        // The test expects the situacao "Situação OK" to display as "Sem Restrições" and the "?"
        // in the model to display as a space.
        server.enqueue(new MockResponse().setBody("{\"placa\":\"ABC1234\",\"situacao\":\"Situação OK\",\"modelo\":\"FIAT?UNO\",\"cor\":\"Branca\",\"ano\":\"2014\",\"anoModelo\":\"2015\",\"uf\":\"SP\",\"municipio\":\"Campinas\",\"chassi\":\"*****1234\"}"));
        RetornoPlacaActivity ok = result(typeAndQuery(false, "ABC", "1234"));
        assertEquals("/placa/ABC1234/json", server.takeRequest().getPath());
        assertEquals("Sem Restrições", ((TextView) ok.findViewById(R.id.situacao)).getText().toString());
        assertEquals("FIAT UNO", ((TextView) ok.findViewById(R.id.modeo)).getText().toString());
        // An unrestricted vehicle shows no report link at all.
        assertNull(ok.findViewById(R.id.txtdenunciar));

        server.enqueue(new MockResponse().setBody("{\"placa\":\"BRA2E19\",\"situacao\":\"Roubo/Furto\",\"modelo\":\"VW GOL\",\"cor\":\"Prata\",\"ano\":\"2020\",\"anoModelo\":\"2020\",\"uf\":\"RJ\",\"municipio\":\"Niterói\",\"chassi\":\"*****9876\"}"));
        RetornoPlacaActivity stolen = result(typeAndQuery(true, "BRA2E19"));
        assertEquals("/placa/BRA2E19/json", server.takeRequest().getPath());
        assertEquals("Roubo/Furto", ((TextView) stolen.findViewById(R.id.situacao)).getText().toString());
        // For a stolen vehicle the report link starts a dial intent for tel:190.
        stolen.findViewById(R.id.txtdenunciar).performClick();
        Intent dial = shadowOf(stolen).getNextStartedActivity();
        assertEquals("tel:190", dial.getDataString());
    }

    @Test
    public void leavingDuringALookupClosesItsDialog() {
        // The one-second body delay keeps the request in flight, so the progress dialog is still
        // showing when the activity is torn down.
        server.enqueue(new MockResponse().setBody("{\"placa\":\"ABC1234\"}").setBodyDelay(1, TimeUnit.SECONDS));
        ActivityController<ConsultarPlacaActivity> lookup = Robolectric.buildActivity(ConsultarPlacaActivity.class).setup();
        ((EditText) lookup.get().findViewById(R.id.placa1)).setText("ABC");
        ((EditText) lookup.get().findViewById(R.id.placa2)).setText("1234");
        lookup.get().findViewById(R.id.btnconsultar).performClick();
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        lookup.pause().stop().destroy();
        assertFalse(progress.isShowing());
    }

    @Test
    public void plateOfTheWrongLengthIsRefused() {
        // Six characters fit neither the old nor the new format, so the lookup is refused before
        // any request is made or any screen is opened.
        ConsultarPlacaActivity screen = typeAndQuery(true, "BRA2E1");
        assertEquals("Verifique se a placa está no formato antigo (AAA-0000) ou novo formato Mercosul (ABC1B34) e tente novamente.", alertMessage());
        assertEquals(0, server.getRequestCount());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void replyWithoutAPlateShowsTheError() {
        server.enqueue(new MockResponse().setBody("{\"mensagemRetorno\":\"Placa não encontrada\"}"));
        ConsultarPlacaActivity screen = typeAndQuery(false, "XYZ", "0000");
        // The error arrives asynchronously, so the wait needs the request made, an AlertDialog on
        // top and the expected message. A reply lacking "placa" leads to the generic unavailable
        // message rather than the server's mensagemRetorno text.
        TestSupport.waitFor(() -> server.getRequestCount() == 1 && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "Consulta indisponível no momento. Tente novamente mais tarde.".equals(alertMessage()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
