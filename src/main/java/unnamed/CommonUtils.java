package unnamed;

import android.os.Parcel;
import android.os.Trace;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.io.Closeable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Small static helpers shared by the folded-in library code: checks, closing with a pending
 * error, trace sections and the safe-parcel field format; the null-safe equality and view lookup
 * are Checks's.
 */
public class CommonUtils extends Checks {
    protected CommonUtils() {
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    /** Closes the resource; a failure while closing is added to cause when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableUtils.closeFinally(closeable, cause);
    }

    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }

    /** Trace section names are limited to 127 characters; longer labels are cut. */
    public static String traceSectionName(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }

    /**
     * Opens a safe-parcel object: its header (with the given id) and a size slot that
     * finishObjectHeader fills in. Returns the position where the object's fields start.
     */
    public static int beginObjectHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the size of the object opened at start into its size slot. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /** Writes a field header: the field id and the size in bytes of the value that follows. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
            return;
        }
        parcel.writeInt((size << 16) | id);
    }

    /** Writes a string field with its own header; a null string writes nothing. */
    public static void writeString(Parcel parcel, int id, String value) {
        SafeParcelWriter.writeString(parcel, id, value, false);
    }
}
