/*
 * Builds EventScheduler instances from five providers, one for each constructor dependency. Each
 * get call asks every provider for a value, in constructor order, and creates a new scheduler;
 * this class keeps no instance between calls. create is a static way to build the factory itself.
 * newInstance builds a scheduler straight from ready-made dependencies, without any providers.
 */
package app.scheduling;

import backends.BackendLookup;

import di.DependencyFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import jobs.JobPlanner;

import persistence.EventRepository;

import db.transaction.TransactionRunner;

public final class EventSchedulerFactory implements DependencyFactory<EventScheduler> {
    /**
     * Providers are kept rather than their values, so each get call reads them afresh.
     */
    private final Provider<Executor> executorProvider;

    private final Provider<BackendLookup> backendsProvider;

    private final Provider<JobPlanner> plannerProvider;

    private final Provider<EventRepository> eventStoreProvider;

    private final Provider<TransactionRunner> transactionRunnerProvider;

    public EventSchedulerFactory(
        Provider<Executor> executorProvider,
        Provider<BackendLookup> backendsProvider,
        Provider<JobPlanner> plannerProvider,
        Provider<EventRepository> eventStoreProvider,
        Provider<TransactionRunner> transactionRunnerProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.plannerProvider = plannerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.transactionRunnerProvider = transactionRunnerProvider;
    }

    public static EventSchedulerFactory create(
        Provider<Executor> executorProvider,
        Provider<BackendLookup> backendsProvider,
        Provider<JobPlanner> plannerProvider,
        Provider<EventRepository> eventStoreProvider,
        Provider<TransactionRunner> transactionRunnerProvider) {
        return new EventSchedulerFactory(executorProvider, backendsProvider, plannerProvider, eventStoreProvider, transactionRunnerProvider);
    }

    /**
     * The parameters are passed to the constructor in the same order it declares them.
     */
    public static EventScheduler newInstance(Executor executor, BackendLookup backends, JobPlanner planner, EventRepository eventStore, TransactionRunner transactionRunner) {
        return new EventScheduler(executor, backends, planner, eventStore, transactionRunner);
    }

    @Override
    public EventScheduler get() {
        // The provider calls run left to right: executor, backends, planner, store, transaction
        // runner.
        return newInstance(executorProvider.get(), backendsProvider.get(), plannerProvider.get(), eventStoreProvider.get(), transactionRunnerProvider.get());
    }
}
