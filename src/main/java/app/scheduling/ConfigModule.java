package app.scheduling;

import jobs.PlannerConfig;
import sources.ScheduleSource;

/** Provides the planner's settings, read against the given clock. */
final class ConfigModule {

    /**
     * Builds a new PlannerConfig on each call; nothing is kept here.
     */
    static PlannerConfig provideConfig(ScheduleSource source) {
        return new PlannerConfig(source);
    }
}
