package unnamed;

/** The factory of the main-thread dispatcher that zy looks up (the Android one). */
public final class l2 {
}
