/*
 * Supplies a JobPlanner by reading four providers and passing their values to
 * JobPlannerModule.provideJobPlanner. The values are the Android context, the event repository,
 * the planner config and the schedule source. The result goes through ProviderChecks.ensureNotNull
 * with a message about a null return. create builds the factory, and provideJobPlanner can be
 * called directly with ready values.
 */
package app.scheduling;

import android.content.Context;

import di.DependencyFactory;
import di.ProviderChecks;

import javax.inject.Provider;

import jobs.JobPlanner;
import jobs.PlannerConfig;

import persistence.EventRepository;

import sources.ScheduleSource;

public final class TransportFactory implements DependencyFactory<JobPlanner> {
    /**
     * All four dependencies are held as providers and are resolved only when get is called.
     */
    private final Provider<Context> contextProvider;

    private final Provider<EventRepository> eventStoreProvider;

    private final Provider<PlannerConfig> configProvider;

    private final Provider<ScheduleSource> sourceProvider;

    public TransportFactory(
        Provider<Context> contextProvider,
        Provider<EventRepository> eventStoreProvider,
        Provider<PlannerConfig> configProvider,
        Provider<ScheduleSource> sourceProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
        this.sourceProvider = sourceProvider;
    }

    public static TransportFactory create(
        Provider<Context> contextProvider,
        Provider<EventRepository> eventStoreProvider,
        Provider<PlannerConfig> configProvider,
        Provider<ScheduleSource> sourceProvider) {
        return new TransportFactory(contextProvider, eventStoreProvider, configProvider, sourceProvider);
    }

    /**
     * Calls the module method once and passes its result to the null check; no instance is cached
     * here.
     */
    public static JobPlanner provideJobPlanner(Context context, EventRepository eventStore, PlannerConfig config, ScheduleSource source){
        return ProviderChecks.ensureNotNull(JobPlannerModule.provideJobPlanner(context, eventStore, config, source), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public JobPlanner get() {
        // The argument order must match provideJobPlanner: context, repository, config, source.
        return provideJobPlanner(contextProvider.get(), eventStoreProvider.get(), configProvider.get(), sourceProvider.get());
    }
}
