/*
 * Integer codes shared by SM calls: an encrypt or decrypt mode, two transport key types, and one
 * PIN block format.
 */
package com.ralrorel.service.dev.aidl.sm;

public class SMConstant {
	public static final int TDES_MODE_ENC = 0;
	public static final int TDES_MODE_DEC = 1;

	public static final int KEYTYPE_TRANS_KEYA = 6;
	public static final int KEYTYPE_TRANS_KEYB = 7;
	
	public static final int PIN_BLOCK_FORMAT_SM = 15;
}
