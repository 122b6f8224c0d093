/*
 * Rebuilds a GetServiceResponse from SafeParcel bytes. The first header gives the object's end.
 * Each field header after it is then read, and the field is decoded by its id or skipped.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import app.gms.broker.AccountInfo;
import app.gms.broker.GetServiceResponse;

import gmscommon.ApiFeature;

/**
 * Reads a SafeParcel object back; kind 17 is a GetServiceResponse. Unknown fields are skipped.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) { this.kind = kind; }

    @Override
    public Object createFromParcel(Parcel in) {
        GetServiceResponse response = new GetServiceResponse();
        int end = fieldEnd(in, in.readInt());
        while (in.dataPosition() < end) {
            int header = in.readInt();
            int fieldEnd = fieldEnd(in, header);
            switch (header & 0xFFFF) {
                case 1: response.extras = in.readBundle(); break;
                case 2: response.features = in.createTypedArray(ApiFeature.CREATOR); break;
                case 3: response.sessionId = in.readInt(); break;
                case 4: response.accountInfo = AccountInfo.CREATOR.createFromParcel(in); break;
            }
            // Jumping to the field's end skips unknown ids and any bytes that a reader left
            // unread.
            in.setDataPosition(fieldEnd);
        }
        return response;
    }

    public static int fieldEnd(Parcel in, int header) {
        // Header 0x00040003 means id 3 with 4 bytes. Header 0xFFFF0003 means the size is in the
        // next int, and this call reads that int.
        int size = (header & 0xFFFF0000) == 0xFFFF0000 ? in.readInt() : header >>> 16;
        return in.dataPosition() + size;
    }

    @Override
    public Object[] newArray(int size) { return new GetServiceResponse[size]; }
}
