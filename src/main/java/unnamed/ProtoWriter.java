/*
 * A closeable sink for tagged fields, where each write is keyed by a field index: 64-bit integers,
 * doubles, strings and raw bytes.
 */
package unnamed;

import java.io.Closeable;

public interface ProtoWriter extends Closeable {
    void writeTag(int index);

    void writeInt64(int index, long value);
    void writeDouble(int index, double value);
    void writeString(int index, String value);

    void writeBytes(int index, byte[] bytes);
}
