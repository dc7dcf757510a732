// Stand-in for the ralrorel device service's KeyInfo parcelable (com.ralrorel.service.dev.aidl.pinpad),
// the key that PinpadProvider.importKey sends. It carries the key's bytes through a Parcel.
package com.ralrorel.service.dev.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyInfo implements Parcelable {
    private final byte[] data;

    public KeyInfo(byte[] data) {
        this.data = data;
    }

    protected KeyInfo(Parcel in) {
        data = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KeyInfo> CREATOR = new Creator<KeyInfo>() {
        @Override
        public KeyInfo createFromParcel(Parcel in) {
            return new KeyInfo(in);
        }

        @Override
        public KeyInfo[] newArray(int size) {
            return new KeyInfo[size];
        }
    };
}
