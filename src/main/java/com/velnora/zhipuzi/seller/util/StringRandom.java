/*
 * Static helpers that build random strings with a fresh java.util.Random per call: mixed letters
 * and digits, digits only, or lowercase only. A length of zero or less gives an empty string for
 * the first two.
 */
package com.velnora.zhipuzi.seller.util;

import java.util.Random;

/**
 * 得到随机字符串
 *
 */
public class StringRandom {
	/**
	 * 得到由字母和数字组成的随机字符串
	 *
	 * @param length
	 *            产生字符串的长度
	 */
	public static String getRandomCharAndNum(int length) {
		String val = "";
		Random random = new Random();
		for (int i = 0; i < length; i++) {
			// Each position is a letter or a digit with equal odds; letters then pick their case
			// with equal odds.
			String numOrChar = ((random.nextInt(2) % 2 == 0) ? "char" : "num");
			if ("char".equalsIgnoreCase(numOrChar)) {// 字符
				// 65 is 'A' and 97 is 'a', so adding nextInt(26) gives A–Z or a–z; for example, 97
				// + 2 gives 'c'.
				int picfKorX = random.nextInt(2) % 2 == 0 ? 65 : 97; // 取得大写字母还是小写字母
				val += (char) (picfKorX + random.nextInt(26));

			} else if ("num".equalsIgnoreCase(numOrChar)) {// 数字
				val += String.valueOf(random.nextInt(10));
			}
		}
		return val;
	}

	/**
	 * 得到随机数字字符串
	 *
	 * @param length
	 *            产生字符串的长度
	 */
	public static String getRandomNum(int length) {
		String val = "";
		Random random = new Random();
		for (int i = 0; i < length; i++) {
			val += String.valueOf(random.nextInt(10));
		}
		return val;
	}
	
	public static String getRandomString(int length){
		char[] ch = new char[length];
		Random random = new Random();
		for (int index = 0; index < length; index++) {
			// nextInt('z'-'a'+1) is nextInt(26), which gives 'a' to 'z'. A negative length
			// throws.
			ch[index] = (char)('a' + random.nextInt('z'-'a'+1));
		}
		return new String(ch);
	}

}
