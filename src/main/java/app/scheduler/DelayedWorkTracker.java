package app.scheduler;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

/**
 * Allows tracking and delaying work that should not execute until a given timestamp.
 *
 */
public class DelayedWorkTracker {

    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    final GreedyScheduler greedyScheduler;
    private final RunnableScheduler runnableScheduler;
    private final Map<String, Runnable> runnables;

    public DelayedWorkTracker(GreedyScheduler scheduler, RunnableScheduler runnableScheduler) {
        this.greedyScheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
        this.runnables = new HashMap<>();
    }

    /**
     * Keeps at most one pending runnable per workSpec.id: scheduling the same id again cancels the
     * earlier one first.
     */
    public void schedule(final WorkSpec workSpec) {
        Runnable runnable = runnables.remove(workSpec.id);
        if (runnable != null) {
            runnableScheduler.cancel(runnable);
        }
        Runnable command = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(DelayedWorkTracker.TAG,
                        String.format("Scheduling work %s", workSpec.id));
                greedyScheduler.schedule(workSpec);
            }
        };
        // The entry is not removed when the command runs; only a later schedule or cancel for this
        // id clears it.
        runnables.put(workSpec.id, command);
        long now = System.currentTimeMillis();
        // Counted against wall-clock millis, so workSpec.calculateNextRunTime() must use the same clock; a result of
        // 5000 asks for a run five seconds from now.
        long delay = workSpec.calculateNextRunTime() - now;
        runnableScheduler.scheduleWithDelay(delay, command);
    }

    public void cancel(String workSpecId) {
        Runnable runnable = runnables.remove(workSpecId);
        if (runnable != null) {
            runnableScheduler.cancel(runnable);
        }
    }
}
