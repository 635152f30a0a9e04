package app.scheduling;

import backends.BackendLookup;

import di.DependencyFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import jobs.JobPlanner;

import persistence.EventRepository;

import db.transaction.TransactionRunner;

/**
 * Providers are read on every get(), not at construction, so each call builds a new
 * EventScheduler.
 */
public final class EventSchedulerFactory implements DependencyFactory<EventScheduler> {
    private final Provider<Executor> executorProvider;

    private final Provider<BackendLookup> backendsProvider;

    private final Provider<JobPlanner> storeProvider;

    private final Provider<EventRepository> eventStoreProvider;

    /**
     * Supplies the TransactionRunner despite the field name.
     */
    private final Provider<TransactionRunner> schedulerProvider;

    public EventSchedulerFactory(
        Provider<Executor> executorProvider,
        Provider<BackendLookup> backendsProvider,
        Provider<JobPlanner> storeProvider,
        Provider<EventRepository> eventStoreProvider,
        Provider<TransactionRunner> schedulerProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.storeProvider = storeProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * A static entry point equivalent to the constructor.
     */
    public static EventSchedulerFactory create(
        Provider<Executor> executorProvider,
        Provider<BackendLookup> backendsProvider,
        Provider<JobPlanner> storeProvider,
        Provider<EventRepository> eventStoreProvider,
        Provider<TransactionRunner> schedulerProvider) {
        return new EventSchedulerFactory(executorProvider, backendsProvider, storeProvider, eventStoreProvider, schedulerProvider);
    }

    /**
     * Builds directly from ready instances, bypassing the providers.
     */
    public static EventScheduler newInstance(Executor executor, BackendLookup backends, JobPlanner store, EventRepository eventStore, TransactionRunner scheduler) {
        return new EventScheduler(executor, backends, store, eventStore, scheduler);
    }

    @Override
    public EventScheduler get() {
        // The argument order must match the EventScheduler constructor: executor, backends,
        // planner, repository, runner.
        return newInstance(executorProvider.get(), backendsProvider.get(), storeProvider.get(), eventStoreProvider.get(), schedulerProvider.get());
    }
}
