package callbacks;

/** Told how scheduling went: null when it succeeded, the error otherwise. */
public interface ScheduleCallback {
    /**
     * A null error means success; there is no separate success call.
     */
    void onResult(Exception error);
}
