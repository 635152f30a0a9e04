package com.quatetia.multas;

import com.quatetia.multas.ConsultaSituacaoNova.PrefsHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

/** What the tests share: the "var" list written as the splash would, and waiting on background work. */
public class TestSupport {

    /** Writes the 21 entries of "var", every one pointing at the given address. */
    public static void writeVar(String url) {
        new PrefsHelper(RuntimeEnvironment.getApplication()).writeStringList("var", new ArrayList<>(Collections.nCopies(21, url)));
    }

    /** Runs the main looper until the condition holds, while background threads answer. */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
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
