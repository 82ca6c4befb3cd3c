package unnamed;

/** Selects PlayerErrorListener's backup-player variant; it holds nothing and may be null. */
public final class PlayerMarker {
}
