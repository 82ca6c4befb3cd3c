package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One network's cache status: its state, the text shown for it, how many clips were discovered
 * and cached, and when it was written. Stored as JSON (networkId, state, detail, discoveredCount,
 * cachedCount, updatedAtMs).
 */
public final class CacheStatusEntry {
    public final String networkId;
    public final ReadyState state;
    public final String statusText;
    public final int discoveredCount;
    public final int cachedCount;
    public final long updatedAtMs;

    public CacheStatusEntry(String networkId, ReadyState state, String statusText, int discoveredCount, int cachedCount, long updatedAtMs) {
        this.networkId = networkId;
        this.state = state;
        this.statusText = statusText;
        this.discoveredCount = discoveredCount;
        this.cachedCount = cachedCount;
        this.updatedAtMs = updatedAtMs;
    }

    /** As the six-argument form; bit 5 (32) of mask stamps the current time as updatedAtMs. */
    public CacheStatusEntry(String networkId, ReadyState state, String statusText, int discoveredCount, int cachedCount, long updatedAtMs, int mask) {
        this(networkId, state, statusText, discoveredCount, cachedCount, (mask & 32) != 0 ? System.currentTimeMillis() : updatedAtMs);
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("networkId", networkId);
        json.put("state", state.name());
        json.put("detail", statusText);
        json.put("discoveredCount", discoveredCount);
        json.put("cachedCount", cachedCount);
        json.put("updatedAtMs", updatedAtMs);
        return json;
    }
}
