package com.velnora.zhipuzi.seller.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

	/**
	 * @param context
	 * @param milliseconds 震动的时长，单位是毫秒
	 */
	public static void vibrate(Context context, long milliseconds) {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}

	/**
	 * @param context
	 * @param pattern   自定义震动模式  数组中数字的意义依次为[静止时长，震动时长，静止时长，震动时长。。。]时长的单位是毫秒
	 * @param isRepeat  true为重复震动，false，就只震动一次
	 */
	public static void vibrate(Context context, long[] pattern, boolean isRepeat) {
		Vibrator vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// When repeating, the loop restarts at pattern[1], so the leading pause plays only once;
		// -1 plays the pattern a single time.
		vibrator.vibrate(pattern, isRepeat ? 1 : -1);
	}

}
