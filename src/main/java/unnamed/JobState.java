package unnamed;

/** Marker of a state in which a job or continuation is not yet complete. */
public interface JobState {
}
