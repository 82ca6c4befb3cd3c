package unnamed;

/**
 * One account's share of a network's prefetch: how many videos and how many bytes.
 */
public final class PrefetchTarget {
    public final String account;
    public final int count;
    public final long bytes;

    public PrefetchTarget(String account, int count, long bytes) {
        this.account = account;
        this.count = count;
        this.bytes = bytes;
    }

    @Override
    public final String toString() {
        return "PrefetchTarget(account=" + account + ", count=" + count + ", bytes=" + bytes + ")";
    }
}
