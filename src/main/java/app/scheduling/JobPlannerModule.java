package app.scheduling;

import android.content.Context;

import java.util.logging.Logger;

import jobs.JobPlanner;
import jobs.PlannerConfig;
import persistence.EventRepository;
import sources.ScheduleSource;
import transport.TransportCore;

/**
 * Stand-in: provides the job planner. The tree has no delivery service for a planned job to start,
 * so the planner records each plan in the transport log.
 */
final class JobPlannerModule {

    static JobPlanner provideJobPlanner(Context context, EventRepository eventStore, PlannerConfig config, ScheduleSource source) {
        Logger log = Logger.getLogger(TransportCore.class.getName());
        // Logs at INFO under TransportCore's logger name, so planned attempts show up with the
        // transport messages.
        return (event, attempt) -> log.info("Delivery to " + event.getBackendName() + " planned, attempt " + attempt);
    }
}
