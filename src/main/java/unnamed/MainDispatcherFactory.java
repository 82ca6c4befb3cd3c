package unnamed;

/** The factory of the main-thread dispatcher that MainDispatcherLoader looks up (the Android one). */
public final class MainDispatcherFactory {
}
