/*
 * Supplies a PlannerConfig by taking a ScheduleSource from its provider and passing it to
 * ConfigModule.provideConfig. The result goes through ProviderChecks.ensureNotNull with a message
 * about a null return.
 */
package app.scheduling;

import di.DependencyFactory;
import di.ProviderChecks;

import javax.inject.Provider;

import jobs.PlannerConfig;

import sources.ScheduleSource;

public final class StoreModuleFactory implements DependencyFactory<PlannerConfig> {
    private final Provider<ScheduleSource> sourceProvider;

    public StoreModuleFactory(Provider<ScheduleSource> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public PlannerConfig get() {
        // A new config is requested on each call; nothing is cached.
        return provideConfig(sourceProvider.get());
    }

    public static PlannerConfig provideConfig(ScheduleSource source) {
        return ProviderChecks.ensureNotNull(ConfigModule.provideConfig(source), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static StoreModuleFactory create(Provider<ScheduleSource> sourceProvider) {
        return new StoreModuleFactory(sourceProvider);
    }
}
