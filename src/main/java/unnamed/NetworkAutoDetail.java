/*
 * Immutable record of ten values for one networkId: int and long counts, a reason string, a double
 * and a percentage. Value equality and hashing cover every field in declaration order, so two
 * instances built from the same numbers are interchangeable as keys or snapshots. toString prints
 * each field by name.
 */
package unnamed;

public final class NetworkAutoDetail {
    public final String networkId;
    public final int targetVideos;
    public final long byteBudget;
    public final int watched7d;
    public final int sessions7d;
    public final long avgVideoBytes;
    public final String reason;
    public final double emaClipsPerSession;
    public final int peakClipsPerSession;
    public final int sharePercent;
    public NetworkAutoDetail(String networkId, int targetVideos, long byteBudget, int watched7d, int sessions7d, long avgVideoBytes, String reason, double emaClipsPerSession, int peakClipsPerSession, int sharePercent) {
        this.networkId = networkId;
        this.targetVideos = targetVideos;
        this.byteBudget = byteBudget;
        this.watched7d = watched7d;
        this.sessions7d = sessions7d;
        this.avgVideoBytes = avgVideoBytes;
        this.reason = reason;
        this.emaClipsPerSession = emaClipsPerSession;
        this.peakClipsPerSession = peakClipsPerSession;
        this.sharePercent = sharePercent;
    }

    @Override
    public final boolean equals(Object obj) {
        // The identity check returns true before any field is read.
        if (this != obj) {
            if (!(obj instanceof NetworkAutoDetail)) {
                return false;
            }
            NetworkAutoDetail that = (NetworkAutoDetail) obj;
            // networkId and reason are compared by calling equals on this side, so both must be
            // non-null here. The double goes through Double.compare, which treats two NaN values
            // as equal and 0.0 and -0.0 as different, consistent with Double.hashCode below.
            if (!this.networkId.equals(that.networkId) || this.targetVideos != that.targetVideos || this.byteBudget != that.byteBudget || this.watched7d != that.watched7d || this.sessions7d != that.sessions7d || this.avgVideoBytes != that.avgVideoBytes || !this.reason.equals(that.reason) || Double.compare(this.emaClipsPerSession, that.emaClipsPerSession) != 0 || this.peakClipsPerSession != that.peakClipsPerSession || this.sharePercent != that.sharePercent) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields enter the hash in the same order equals tests them. Each Combine call is given
        // the field, the running result and the multiplier 31.
        int result = this.networkId.hashCode() * 31;
        result = Combine.hashInt(this.targetVideos, result, 31);
        result = Combine.hashLong(this.byteBudget, result, 31);
        result = Combine.hashInt(this.watched7d, result, 31);
        result = Combine.hashInt(this.sessions7d, result, 31);
        result = Combine.hashLong(this.avgVideoBytes, result, 31);
        result = Combine.hashString(this.reason, result, 31);
        // No Combine helper is called for the double. Its hash is added to the running result and
        // the sum is multiplied by 31 inline.
        result = (Double.hashCode(this.emaClipsPerSession) + result) * 31;
        result = Combine.hashInt(this.peakClipsPerSession, result, 31);
        // sharePercent is added last with no multiply, so it is the only field whose hash is not
        // scaled.
        return Integer.hashCode(this.sharePercent) + result;
    }

    @Override
    public final String toString() {
        return "NetworkAutoDetail(networkId=" + this.networkId + ", targetVideos=" + this.targetVideos + ", byteBudget=" + this.byteBudget + ", watched7d=" + this.watched7d + ", sessions7d=" + this.sessions7d + ", avgVideoBytes=" + this.avgVideoBytes + ", reason=" + this.reason + ", emaClipsPerSession=" + this.emaClipsPerSession + ", peakClipsPerSession=" + this.peakClipsPerSession + ", sharePercent=" + this.sharePercent + ")";
    }
}
