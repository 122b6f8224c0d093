/*
 * Parcelable result of a service request, written in the safe-parcel layout. An enclosing object
 * header comes first, followed by numbered fields for the extras bundle, the feature array, the
 * session id and the account info.
 */
package app.gms.broker;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import creator.ParcelCreator;

import gmscommon.ApiFeature;

import parcelwriter.ParcelWriter;

import safeparcel.SafeParcelableBase;

public final class GetServiceResponse extends SafeParcelableBase {
    public int sessionId;
    public Bundle extras;
    public ApiFeature[] features;
    public AccountInfo accountInfo;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int objectStart = ParcelWriter.beginField(dest, 20293);
        // A null bundle writes no field 1 at all.
        if (extras != null) {
            int extrasStart = ParcelWriter.beginField(dest, 1);
            dest.writeBundle(extras);
            ParcelWriter.endField(dest, extrasStart);
        }
        ParcelWriter.writeParcelableArray(dest, 2, features, flags);
        // Field 3 gets a fixed 4-byte header because its int is written inline right after it.
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(sessionId);
        ParcelWriter.writeParcelable(dest, 4, accountInfo, flags);
        // Closes the object by patching in the length opened by the first beginField call.
        ParcelWriter.endField(dest, objectStart);
    }

    public static final Parcelable.Creator<GetServiceResponse> CREATOR = new ParcelCreator(17);
}
