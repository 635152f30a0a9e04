package jobs;

import sources.ScheduleSource;

/** The planner's settings: the clock that its times are read from. */
public class PlannerConfig {

    private final ScheduleSource source;

    /**
     * Keeps the clock that the planner's times are read from.
     */
    public PlannerConfig(ScheduleSource source) {
        this.source = source;
    }
}
