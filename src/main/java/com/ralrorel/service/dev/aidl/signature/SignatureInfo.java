/*
 * Holds one string of compressed signature data and carries it across a Binder boundary.
 * writeToParcel writes that single string and CREATOR reads it back through the setter, so if
 * fields are added, the write order and read order must stay matched.
 */
package com.ralrorel.service.dev.aidl.signature;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 签名文件的信息
 */
public class SignatureInfo implements Parcelable {

	//签名文件的JBIG压缩数据
	private String signatureJBIGData;
	
	
	public String getSignatureJBGData() {
		return signatureJBIGData;
	}

	public void setSignatureJBGData(String JBGData) {
		this.signatureJBIGData = JBGData;
	}

	


	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flag) {
		dest.writeString(signatureJBIGData);
	}
	
	public static final Parcelable.Creator<SignatureInfo> CREATOR = new Parcelable.Creator<SignatureInfo>() {

		public SignatureInfo createFromParcel(Parcel source) {
			SignatureInfo signatureInfo = new SignatureInfo();
			signatureInfo.setSignatureJBGData(source.readString());
			return signatureInfo;
		}

		public SignatureInfo[] newArray(int size) {
			return new SignatureInfo[size];
		}
	};
}
