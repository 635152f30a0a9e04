package sources;

/** The clock that scheduling reads. */
public interface ScheduleSource {
}
