/*
 * Carries three byte arrays and their lengths across Binder as a Parcelable, used as the RSAInfo
 * argument of the iccOfflineCipherPin call. writeToParcel sends each array as a length followed,
 * when that length is nonzero, by the array, in the order random, point, modulus, and CREATOR
 * reads them back in that order. A null array and an empty array both travel as length 0 and come
 * back as a null array with length 0.
 */
package com.ralrorel.service.dev.aidl.pinpad;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public class RSAInfo implements Parcelable {
    /**
     * Each leading length is checked before a buffer is allocated; readByteArray then reads the
     * prefix writeByteArray wrote and throws if it differs from the buffer size, so the two
     * lengths must agree.
     */
    public static final Creator<RSAInfo> CREATOR = new Creator<RSAInfo>() {
        public RSAInfo createFromParcel(Parcel parcel) {
            RSAInfo info = new RSAInfo();
            int len = checkLength(parcel, parcel.readInt());
            info.setRandomLen(len);
            if (len != 0) {
                byte[] randomBytes = new byte[len];
                parcel.readByteArray(randomBytes);
                info.setRandom(randomBytes);
            }
            len = checkLength(parcel, parcel.readInt());
            info.setPointLen(len);
            if (len != 0) {
                byte[] pointBytes = new byte[len];
                parcel.readByteArray(pointBytes);
                info.setRsaPubKeyPoint(pointBytes);
            }
            len = checkLength(parcel, parcel.readInt());
            info.setModLen(len);
            if (len != 0) {
                byte[] modBytes = new byte[len];
                parcel.readByteArray(modBytes);
                info.setRsaPubKeyMod(modBytes);
            }
            return info;
        }

        public RSAInfo[] newArray(int size) {
            return new RSAInfo[size];
        }
    };
    private int modLen;
    private int pointLen;
    private byte[] random;
    private int randomLen;
    private byte[] rsaPubKeyMod;
    private byte[] rsaPubKeyPoint;

    /**
     * Rejects a negative length or one larger than the bytes left in the parcel; with 40 bytes
     * left, a length of 64 throws BadParcelableException, while 0 passes and means no array
     * follows.
     */
    private static int checkLength(Parcel parcel, int len) {
        if (len < 0 || len > parcel.dataAvail()) {
            throw new BadParcelableException("Invalid array length: " + len);
        }
        return len;
    }

    public int describeContents() {
        return 0;
    }

    public int getModLen() {
        return this.modLen;
    }

    public int getPointLen() {
        return this.pointLen;
    }

    public byte[] getRandom() {
        return this.random;
    }

    public int getRandomLen() {
        return this.randomLen;
    }

    public byte[] getRsaPubKeyMod() {
        return this.rsaPubKeyMod;
    }

    public byte[] getRsaPubKeyPoint() {
        return this.rsaPubKeyPoint;
    }

    public void setModLen(int modLen) {
        this.modLen = modLen;
    }

    public void setPointLen(int pointLen) {
        this.pointLen = pointLen;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public void setRandomLen(int randomLen) {
        this.randomLen = randomLen;
    }

    public void setRsaPubKeyMod(byte[] rsaPubKeyMod) {
        this.rsaPubKeyMod = rsaPubKeyMod;
    }

    public void setRsaPubKeyPoint(byte[] rsaPubKeyPoint) {
        this.rsaPubKeyPoint = rsaPubKeyPoint;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        byte[] bytes = this.random;
        if (bytes != null) {
            // The stored length is overwritten with the real array length, so a value set only
            // through setRandomLen is never what gets sent.
            this.randomLen = bytes.length;
            parcel.writeInt(this.randomLen);
            if (this.randomLen != 0) {
                parcel.writeByteArray(this.random);
            }
        } else {
            // A null array is sent as length 0 with no data, which the reader turns back into a
            // null array.
            parcel.writeInt(0);
        }
        bytes = this.rsaPubKeyPoint;
        if (bytes != null) {
            this.pointLen = bytes.length;
            parcel.writeInt(this.pointLen);
            if (this.pointLen != 0) {
                parcel.writeByteArray(this.rsaPubKeyPoint);
            }
        } else {
            parcel.writeInt(0);
        }
        bytes = this.rsaPubKeyMod;
        if (bytes != null) {
            this.modLen = bytes.length;
            parcel.writeInt(this.modLen);
            if (this.modLen != 0) {
                parcel.writeByteArray(this.rsaPubKeyMod);
            }
            // Returning here skips the final writeInt(0), which is written only when the modulus
            // is null.
            return;
        }
        parcel.writeInt(0);
    }
}
