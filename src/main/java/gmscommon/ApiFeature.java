/*
 * A feature name and its long version, written and read as a string followed by a long.
 */
package gmscommon;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelableBase;

/**
 * A named API feature at a version.
 */
public final class ApiFeature extends SafeParcelableBase {
    public String name;
    public long version;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The CREATOR below reads in this same order, so any added field must go into both at the
        // same spot.
        dest.writeString(name);
        dest.writeLong(version);
    }

    public static final Parcelable.Creator<ApiFeature> CREATOR = new Parcelable.Creator<ApiFeature>() {
        @Override
        public ApiFeature createFromParcel(Parcel in) {
            ApiFeature feature = new ApiFeature();
            feature.name = in.readString();
            feature.version = in.readLong();
            return feature;
        }

        @Override
        public ApiFeature[] newArray(int size) { return new ApiFeature[size]; }
    };
}
