/*
 * Unit checks, under Robolectric where Android classes are needed, of bundled helper classes. They
 * cover an event scheduler that persists inside a transaction and then plans delivery, a tracker
 * for delayed work, a JSON encoder builder, lazy sequences and animation helpers. Each test wires
 * the class to lambdas or anonymous stubs that record their calls in lists or maps, so the order
 * and arguments can be asserted.
 */
package com.quatetia.multas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.work.RunnableScheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.impl.model.WorkSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import animation.AnimUtils;
import animation.ChildrenAlphaProperty;
import app.json.encode.JsonEncoderBuilder;
import app.scheduler.DelayedWorkTracker;
import app.scheduling.EventScheduler;
import collections.sequences.Sequence;
import collections.sequences.Sequences;
import encoders.EncodeException;
import transport.DeliveryContext;
import transport.TransportEvent;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void eventSchedulerPersistsAndPlansOnlyForAKnownBackend() {
        // An empty context, compared by identity in the persist callback to prove the backend's
        // factory produced it.
        DeliveryContext prepared = new DeliveryContext() {
        };
        List<String> log = new ArrayList<>();
        List<Exception> results = new ArrayList<>();
        // The executor runs tasks inline. The backend lookup returns a factory only for "cct". The
        // planner and persister append to the log, and the transaction runner logs "begin" before
        // running its task.
        EventScheduler scheduler = new EventScheduler(Runnable::run,
                name -> name.equals("cct") ? context -> prepared : null,
                (event, attempt) -> log.add("plan " + event.getBackendName() + " " + attempt),
                (event, context) -> log.add("persist " + (context == prepared)),
                new db.transaction.TransactionRunner() {
                    @Override
                    public <T> T runInTransaction(Task<T> task) {
                        log.add("begin");
                        return task.execute();
                    }
                });
        TransportEvent unknown = () -> "desconhecido";
        // An unregistered backend reports the exception to the callback, and nothing is persisted,
        // planned or run in a transaction.
        scheduler.schedule(unknown, null, results::add);
        assertEquals("Transport backend 'desconhecido' is not registered", results.get(0).getMessage());
        assertTrue(log.isEmpty());
        scheduler.schedule(() -> "cct", null, results::add);
        // Success is reported with null.
        assertNull(results.get(1));
        // The transaction begins, the event is persisted with the context the cct backend made,
        // and then planned as attempt 1.
        assertEquals(Arrays.asList("begin", "persist true", "plan cct 1"), log);
    }

    @Test
    public void delayedWorkRunsAtItsNextRunTimeAndARescheduleOrCancelDropsTheEarlierOne() {
        Map<Runnable, Long> pending = new LinkedHashMap<>();
        List<String> scheduled = new ArrayList<>();
        // A GreedyScheduler subclass that records the spec id instead of running the work.
        DelayedWorkTracker tracker = new DelayedWorkTracker(new GreedyScheduler(RuntimeEnvironment.getApplication(), null, null) {
            @Override
            public void schedule(WorkSpec... workSpecs) {
                scheduled.add(workSpecs[0].id);
            }
        }, new RunnableScheduler() {
            @Override
            public void scheduleWithDelay(long delayInMillis, Runnable runnable) {
                // Records each runnable with its delay instead of posting it.
                pending.put(runnable, delayInMillis);
            }

            @Override
            public void cancel(Runnable runnable) {
                pending.remove(runnable);
            }
        });
        WorkSpec work = new WorkSpec("sync", "Worker");
        // The next run time is periodStartTime + initialDelay, so the delay is 60,000 ms minus the
        // time that passes before scheduling.
        work.periodStartTime = System.currentTimeMillis();
        work.initialDelay = 60_000;
        tracker.schedule(work);
        tracker.schedule(work);
        // Scheduling the same work again cancels the earlier runnable, so only one stays pending.
        assertEquals(1, pending.size());
        long delay = pending.values().iterator().next();
        assertTrue(delay > 59_000 && delay <= 60_000);
        // Running the pending runnable hands the spec to the scheduler.
        pending.keySet().iterator().next().run();
        assertEquals(Arrays.asList("sync"), scheduled);
        tracker.cancel("sync");
        // Cancelling by id removes the pending runnable.
        assertTrue(pending.isEmpty());
    }

    /**
     * One field of each value kind, with nota null to exercise null handling.
     */
    static class Multa {
        String placa = "ABC1234";
        Double valor = 130.16;
        Boolean paga = false;
        Date data = new Date(0);
        String nota = null;
    }

    @Test
    public void jsonEncoderWritesRegisteredAndDefaultTypesAndFailsOnUnknownOnes() throws Exception {
        JsonEncoderBuilder builder = new JsonEncoderBuilder().registerEncoder(Multa.class, (m, out) ->
                out.add("placa", m.placa).add("valor", m.valor).add("paga", m.paga).add("data", m.data).add("nota", m.nota));
        StringWriter json = new StringWriter();
        builder.createWriter().encode(Arrays.asList(new Multa()), json);
        // Date(0) is written as an ISO-8601 UTC time with milliseconds, and the null field is
        // written as null.
        assertEquals("[{\"placa\":\"ABC1234\",\"valor\":130.16,\"paga\":false,\"data\":\"1970-01-01T00:00:00.000Z\",\"nota\":null}]", json.toString());
        json = new StringWriter();
        // With null fields ignored, nota is left out.
        builder.setIgnoreNullFields(true).createWriter().encode(new Multa(), json);
        assertEquals("{\"placa\":\"ABC1234\",\"valor\":130.16,\"paga\":false,\"data\":\"1970-01-01T00:00:00.000Z\"}", json.toString());
        EncodeException error = assertThrows(EncodeException.class, () -> builder.createWriter().encode(new StringBuilder("x"), new StringWriter()));
        // No encoder is registered for StringBuilder, so encoding fails and names the type.
        assertEquals("Couldn't find encoder for type java.lang.StringBuilder", error.getMessage());
    }

    @Test
    public void sequencesDropFilterAndJoin() {
        Sequence numbers = Sequences.fromIterator(Arrays.asList(1, 2, 3, 4, 5, 6).iterator());
        // Dropping one element and keeping the even numbers leaves 2, 4, 6.
        Sequence evens = Sequences.filter(Sequences.drop(numbers, 1), n -> (Integer) n % 2 == 0);
        // A limit of 2 cuts the output after 2 and 4 and marks the cut with "...".
        assertEquals("<2; 4; ...>", Sequences.joinToString(evens, "; ", "<", ">", 2, null, null, 16 | 32, null));
        // The iterator-backed sequence was used up by the join, so a second pass throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> Sequences.toList(numbers));
        Sequence words = Sequences.fromIterator(Arrays.asList("a", "b").iterator());
        // Each element is uppercased, and a null separator gives ", ".
        assertEquals("A, B", Sequences.joinToString(words, null, null, null, 0, null, w -> ((String) w).toUpperCase(), 1 | 2 | 4 | 8 | 16, null));
        List<Object> all = new ArrayList<>();
        Sequences.asIterable(Sequences.fromIterator(Arrays.asList("x", "y").iterator())).forEach(all::add);
        assertEquals(Arrays.asList("x", "y"), all);
        // A negative drop count is rejected.
        assertThrows(IllegalArgumentException.class, () -> Sequences.drop(words, -1));
    }

    @Test
    public void lerpAndChildrenAlpha() {
        // lerp is not clamped: 0 + (10 − 0) × 1.5 = 15.
        assertEquals(15f, AnimUtils.lerp(0, 10, 1.5f), 0f);
        // 15 is halfway from 10 to 20, so it maps to 50 on 0 to 100.
        assertEquals(50f, AnimUtils.clampedLerp(0, 100, 10, 20, 15), 0f);
        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView child = new TextView(RuntimeEnvironment.getApplication());
        group.addView(child);
        // The property reads the child's alpha, 1 by default, and setting it writes the alpha to
        // the child.
        assertEquals(1f, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0f);
        ChildrenAlphaProperty.CHILDREN_ALPHA.set(group, 0.25f);
        assertEquals(0.25f, child.getAlpha(), 0f);
        assertEquals(0.25f, ChildrenAlphaProperty.CHILDREN_ALPHA.get(group), 0f);
    }
}
