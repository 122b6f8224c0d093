/*
 * A Parcelable base whose describeContents reports no special contents, returning 0.
 */
package safeparcel;

import android.os.Parcelable;

public abstract class SafeParcelableBase implements Parcelable {
    @Override
    public int describeContents() { return 0; }
}
