package parcelwriter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes fields in the SafeParcel layout: each field is a header int of its id and length (the
 * length in the high 16 bits, or 0xFFFF there and the length in the next int), then its data.
 */
public final class ParcelWriter {
    public static void writeHeader(Parcel dest, int id, int size) {
        if (size < 0xFFFF) {
            dest.writeInt(size << 16 | id);
        } else {
            dest.writeInt(0xFFFF0000 | id);
            dest.writeInt(size);
        }
    }

    /** Starts a field whose length is known only at its end; returns where its data starts. */
    public static int beginField(Parcel dest, int id) {
        dest.writeInt(0xFFFF0000 | id);
        dest.writeInt(0);
        return dest.dataPosition();
    }

    public static void endField(Parcel dest, int start) {
        int end = dest.dataPosition();
        dest.setDataPosition(start - 4);
        dest.writeInt(end - start);
        dest.setDataPosition(end);
    }

    public static void writeParcelable(Parcel dest, int id, Parcelable value, int flags) {
        if (value == null) return;
        int start = beginField(dest, id);
        value.writeToParcel(dest, flags);
        endField(dest, start);
    }

    /** The count, then each item as 0 for null or its length and data. */
    public static void writeParcelableArray(Parcel dest, int id, Parcelable[] values, int flags) {
        if (values == null) return;
        int start = beginField(dest, id);
        dest.writeInt(values.length);
        for (Parcelable value : values) {
            if (value == null) {
                dest.writeInt(0);
            } else {
                int sizeAt = dest.dataPosition();
                dest.writeInt(1);
                int itemStart = dest.dataPosition();
                value.writeToParcel(dest, flags);
                int itemEnd = dest.dataPosition();
                dest.setDataPosition(sizeAt);
                dest.writeInt(itemEnd - itemStart);
                dest.setDataPosition(itemEnd);
            }
        }
        endField(dest, start);
    }
}
