/*
 * Immutable record of nine values that writes itself into a Parcel in the SafeParcelable layout.
 * The fields are numbered 1 to 9 inside an object header. CREATOR is a ParcelCreator built with
 * kind 18 and rebuilds instances from such a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class TransferRecord extends AbstractSafeParcelable {
    /**
     * CREATOR must read the fields by the same ids that writeToParcel assigns.
     */
    public static final Parcelable.Creator<TransferRecord> CREATOR = new ParcelCreator((byte) 18);

    public final long count;

    public final int version;

    public final int height;

    public final int width;

    public final long startTime;

    public final String endTime;

    public final String title;

    public final int status;

    public final int type;

    public TransferRecord(
            int version,
            int type,
            int status,
            long count,
            long startTime,
            String endTime,
            String title,
            int width,
            int height) {
        this.version = version;
        this.type = type;
        this.status = status;
        this.count = count;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start offset returned here is passed to finishObjectHeader, so the header can be
        // completed once all fields are written.
        int start = CommonUtils.beginObjectHeader(parcel, 20293);
        // Each header carries the field id and the field's byte size: 4 for an int and 8 for a
        // long. The two strings go through writeString with only their id.
        CommonUtils.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        CommonUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(type);
        CommonUtils.writeHeader(parcel, 3, 4);
        parcel.writeInt(status);
        CommonUtils.writeHeader(parcel, 4, 8);
        parcel.writeLong(count);
        CommonUtils.writeHeader(parcel, 5, 8);
        parcel.writeLong(startTime);
        CommonUtils.writeString(parcel, 6, endTime);
        CommonUtils.writeString(parcel, 7, title);
        CommonUtils.writeHeader(parcel, 8, 4);
        parcel.writeInt(this.width);
        CommonUtils.writeHeader(parcel, 9, 4);
        parcel.writeInt(this.height);
        CommonUtils.finishObjectHeader(parcel, start);
    }
}
