/*
 * Immutable pair with value equality. equals compares both parts with null-safe Kotlin equality
 * and accepts any other Pair2, since type parameters are erased at runtime. hashCode is 31 times
 * the hash of first plus the hash of second, with null counting as 0, so hashes 2 and 3 give 65.
 * toString prints both parts in parentheses, separated by a comma.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair2<F, S> implements Serializable {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Pair2)) {
            return false;
        }
        Pair2 other2 = (Pair2) other;
        if (!Intrinsics.areEqual(this.first, other2.first) || !Intrinsics.areEqual(this.second, other2.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        F f = this.first;
        int hash = f == null ? 0 : f.hashCode();
        int result = hash * 31;
        S s = this.second;
        return result + (s != null ? s.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('(');
        sb.append(this.first);
        sb.append(", ");
        sb.append(this.second);
        sb.append(')');
        return sb.toString();
    }
}
