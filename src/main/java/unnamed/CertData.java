package unnamed;

import java.util.Arrays;

/** A signing certificate's bytes; two are equal when their bytes are. */
public abstract class CertData {
    public final byte[] bytes;

    protected CertData(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CertData && Arrays.equals(this.bytes, ((CertData) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.bytes);
    }
}
