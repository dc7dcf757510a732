/*
 * Builds strings of the requested length by picking each character independently and uniformly
 * from the array given at construction, so a character repeated in that array is chosen more
 * often.
 */
package com.velnora.zhipuzi.seller.util;

import java.util.Random;

/**
 * 从构造时给定的字符中生成随机字符串
 *
 */
public class StringWidthWeightRandom {

	private Random widthRandom;
	private int length;
	private char[] chars;
	private Random random;
	public StringWidthWeightRandom(char[] chars) {
		this.widthRandom = new Random();
		this.random = new Random();
		this.chars = chars;
	}

	/**
	 * 得到指定长度的字符串
	 * 
	 * @param length
	 *            字符串的长度
	 */
	public String getNextString(int length) {
		char[] stringValueArray = new char[length];
		// The parameter is reused as the pick range; an empty array makes nextInt throw once any
		// character is requested.
		length = this.chars.length;
		for (int offset = 0; offset < stringValueArray.length; offset++) {
			int index = random.nextInt(length);
			stringValueArray[offset] = chars[index];
		}
		return new String(stringValueArray);
	}
}
