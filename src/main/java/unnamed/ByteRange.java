/*
 * Immutable value holding three longs: start, end and totalLength. Two ranges are equal only when
 * all three fields match, and hashCode covers the same three fields, so equal ranges always hash
 * alike.
 */
package unnamed;

public final class ByteRange {
    public final long start;
    public final long end;
    public final long totalLength;

    public ByteRange(long start, long end, long totalLength) {
        this.start = start;
        this.end = end;
        this.totalLength = totalLength;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ByteRange)) return false;
        ByteRange other = (ByteRange) o;
        if (this.start != other.start) return false;
        if (this.end != other.end) return false;
        if (this.totalLength != other.totalLength) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // start is hashed and scaled by 31 first, end is folded in through Combine.hashLong, and
        // totalLength is added last without scaling.
        int result = Long.hashCode(this.start) * 31;
        result = Combine.hashLong(this.end, result, 31);
        return Long.hashCode(this.totalLength) + result;
    }

    @Override
    public final String toString() {
        return "ByteRange(start=" + this.start + ", end=" + this.end + ", totalLength=" + this.totalLength + ")";
    }
}
