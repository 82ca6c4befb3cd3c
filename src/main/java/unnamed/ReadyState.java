package unnamed;

/**
 * Readiness of one network's cache and discovery, as stored in the status JSON ("state").
 */
public enum ReadyState {
    IDLE,
    OK,
    PARTIAL,
    ERROR,
    DISABLED,
    DISCONNECTED,
    UNAUTHENTICATED,
    WIFI_ONLY
}
