package com.quatetia.multas;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.ConsultaSituacaoNova.PrefsHelper;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;

/** What the tests share: the "var" list written as the splash would, and waiting on background work. */
public class TestSupport {

    /** Writes the 21 entries of "var", every one pointing at the given address. */
    public static void writeVar(String url) {
        // There are 21 copies of one address, so whichever entry the code reads reaches the same
        // server.
        new PrefsHelper(RuntimeEnvironment.getApplication()).writeStringList("var", new ArrayList<>(Collections.nCopies(21, url)));
    }

    /** Writes one entry of "var". */
    public static void setVar(int index, String value) {
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication());
        // Call writeVar first: the list must already hold more than index entries for set to
        // succeed.
        ArrayList<String> var = prefs.readStringList("var");
        var.set(index, value);
        prefs.writeStringList("var", var);
    }

    /** Measures and lays out a list as on a phone screen, so that its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        // Exact specs of 1000 by 4000 pixels give the list room to create its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * A server on 127.0.0.1:443 that the hosts file names for the fixed hosts the code calls
     * (google.com, play.google.com), with a certificate for them that this JVM trusts.
     */
    public static MockWebServer httpsServer() throws IOException {
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("google.com").addSubjectAlternativeName("www.google.com")
                .addSubjectAlternativeName("play.google.com").build();
        HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        HandshakeCertificates client = new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build();
        // This replaces the default factory for every HttpsURLConnection in the JVM, and it stays
        // in place after the server shuts down.
        HttpsURLConnection.setDefaultSSLSocketFactory(client.sslSocketFactory());
        MockWebServer mock = new MockWebServer();
        mock.useHttps(server.sslSocketFactory(), false);
        // The port is 443 because the code calls these hosts on the default HTTPS port. Start
        // fails if the port cannot be bound.
        mock.start(InetAddress.getByName("127.0.0.1"), 443);
        return mock;
    }

    /** Runs the main looper until the condition holds, while background threads answer. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        // The deadline is 10 seconds. Each round advances the main looper 50 ms and sleeps 20 ms,
        // so background threads can post their results.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
