/*
 * Schedules transport events off the caller's thread and reports the outcome through a callback.
 * The executor task looks up a delivery backend by the event's backend name. If none is
 * registered, it logs a warning and passes an IllegalArgumentException to the callback. Otherwise
 * the backend prepares the delivery context, and the event and that prepared context are stored
 * and handed to the planner inside one transaction. The callback then gets null. Any exception
 * thrown along the way is logged and passed to the callback.
 */
package app.scheduling;

import backends.BackendLookup;
import backends.DeliveryBackend;

import callbacks.ScheduleCallback;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import javax.inject.Inject;

import jobs.JobPlanner;

import persistence.EventRepository;

import db.transaction.TransactionRunner;

import transport.DeliveryContext;
import transport.TransportCore;
import transport.TransportEvent;

public class EventScheduler implements EventSchedulingApi {

    /**
     * The logger is named after TransportCore, not this class, so these warnings appear under that
     * logger's name.
     */
    private static final Logger LOGGER = Logger.getLogger(TransportCore.class.getName());
    private final Executor executor;
    private final BackendLookup backends;
    private final JobPlanner planner;
    private final EventRepository eventStore;
    private final TransactionRunner transactionRunner;


    @Inject
    public EventScheduler(
            Executor executor,
            BackendLookup backends,
            JobPlanner planner,
            EventRepository eventStore,
            TransactionRunner transactionRunner) {
        this.executor = executor;
        this.backends = backends;
        this.planner = planner;
        this.eventStore = eventStore;
        this.transactionRunner = transactionRunner;
    }

    @Override
    public void schedule(TransportEvent event, DeliveryContext transportContext, ScheduleCallback callback) {
        // Returns at once; the lookup, storage and callback happen later on the executor, so the
        // event may not be stored yet when this returns.
        executor.execute(() -> this.scheduleEvent(event, callback, transportContext));
    }

    /**
     * Stores the event before planning it. The null return is only the lambda's result in
     * scheduleEvent, and nothing here reads it.
     */
    private Object persistEvent(TransportEvent event, DeliveryContext preparedContext) {
        eventStore.persist(event, preparedContext);
        planner.schedule(event, 1);
        return null;
    }

    private void scheduleEvent(TransportEvent event, ScheduleCallback callback, DeliveryContext transportContext) {
        try {
            DeliveryBackend destination = backends.getBackend(event.getBackendName());
            if (destination == null) {
                String contextMessage = String.format("Transport backend '%s' is not registered", event.getBackendName());
                LOGGER.warning(contextMessage);
                // An unknown backend name is reported as an IllegalArgumentException through the
                // callback rather than thrown.
                callback.onResult(new IllegalArgumentException(contextMessage));
            } else {
                // The context returned by the backend, not the caller's original, is what gets
                // persisted.
                DeliveryContext updatedTransportContext = destination.prepareContext(transportContext);
                transactionRunner.runInTransaction(() -> persistEvent(event, updatedTransportContext));
                // Success is reported only after runInTransaction has returned without throwing.
                callback.onResult(null);
            }
        } catch (Exception e) {
            LOGGER.warning("Error scheduling event " + e.getMessage());
            callback.onResult(e);
        }
    }
}
