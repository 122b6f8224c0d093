/*
 * Carries one account name across a Parcel as a single string. writeToParcel and CREATOR must stay
 * in the same order, because the reader takes the name back from the position where the writer put
 * it.
 */
package app.gms.broker;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelableBase;

public final class AccountInfo extends SafeParcelableBase {
    public String name;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            AccountInfo info = new AccountInfo();
            info.name = in.readString();
            return info;
        }

        @Override
        public AccountInfo[] newArray(int size) { return new AccountInfo[size]; }
    };
}
