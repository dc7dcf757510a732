/*
 * Static helpers that all resolve resources through the application instance from BaseApplication.
 * They cover dp/px/sp conversion, resource and view lookup (with a per-view cache), posting work
 * to the main thread, toasts, a double-click guard, form-style percent encoding and an
 * elapsed-minutes label. The toast methods compare the caller's thread id with the stored main
 * thread id. Off the main thread they post the toast through the main handler, and the toast is
 * shown on whichever BaseActivity is current.
 */
package com.velnora.zhipuzi.seller.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UIUtils {

	/**
	 * Charset for encode; UTF-8 is always supported on Java, so the catch below is unreachable and
	 * becomes an AssertionError.
	 */
	private static final String DEFAULT_ENCODING = "UTF-8";
	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
	private static final int NOT_FOUND = -1;

	/**
	 * 防止快速点击
	 */
	public static long lastClickTime;

	public static int dip2px(int dip) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds positive values: dip 3 at density 1.5 gives 4.5 +
		// 0.5 = 5.
		return (int) (dip * density + 0.5f);
	}

	/**
	 * Percent-encodes every character outside the allowed set, writes spaces as '+', returns s
	 * itself when nothing needs encoding and null for null; for example "a b/c" becomes "a+b%2Fc".
	 */
	public static String encode(String s, String allow) {
		StringBuilder encoded = null;
		if (s == null) {
			return null;
		}

		int length = s.length();
		int searchOffset = 0;
		while (searchOffset < length) {
			// 跳过不需要编码的字符
			int specialIndex = searchOffset;
			while (specialIndex < length && isAllowed(s.charAt(specialIndex), allow)) {
				specialIndex++;
			}

			// encoded is non-null when searchOffset is above zero, because reaching a later offset
			// required an earlier pass that created it.
			if (specialIndex == length) {
				if (searchOffset == 0) {
					return s;
				}
				return encoded.append(s, searchOffset, length).toString();
			}

			if (encoded == null) {
				encoded = new StringBuilder();
			}

			if (specialIndex > searchOffset) {
				encoded.append(s, searchOffset, specialIndex);
			}

			// A whole run of disallowed characters is encoded at once, so a surrogate pair becomes
			// one correct UTF-8 sequence instead of two broken halves.
			searchOffset = specialIndex + 1;
			while (searchOffset < length && !isAllowed(s.charAt(searchOffset), allow)) {
				searchOffset++;
			}

			String toEncode = s.substring(specialIndex, searchOffset);
			try {
				byte[] data = toEncode.getBytes(DEFAULT_ENCODING);

				for (byte c : data) {
					if (c != (byte) ' ') {
						encoded.append('%');
						// The high nibble is masked before shifting, which drops the sign
						// extension of negative bytes: byte 0xC3 gives 0xC0 >> 4 = 12, so 'C',
						// then 3.
						encoded.append(HEX_DIGITS[(c & 0xf0) >> 4]);
						encoded.append(HEX_DIGITS[(c & 0xf)]);
					} else {
						encoded.append('+');
					}
				}
			} catch (UnsupportedEncodingException e) {
				throw new AssertionError(e);
			}
		}

		return encoded != null ? encoded.toString() : s;
	}

	private static boolean isAllowed(char c, String allow) {
		// Letters, digits and _-!.~'()* pass through, plus any characters in allow; a null allow
		// adds none.
		return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || "_-!.~'()*".indexOf(c) != NOT_FOUND
				|| (allow != null && allow.indexOf(c) != NOT_FOUND);
	}

	public static <T extends View> T find(View view, int id) {
		return (T) view.findViewById(id);
	}

	/** 获取颜色 */
	public static int getColor(int colorId) {
		return getResources().getColor(colorId);
	}

	/** 获取颜色选择器 */
	public static ColorStateList getColorStateList(int colorId) {
		return getResources().getColorStateList(colorId);
	}

	/** 返回上下文 */
	public static Context getContext() {
		return BaseApplication.getInstance();
	}

	/** 获取尺寸 */
	public static int getDimens(int dimenId) {
		return getResources().getDimensionPixelSize(dimenId);
	}

	/** 获取Drawable */
	public static Drawable getDrawable(int drawableId) {
		return getResources().getDrawable(drawableId);
	}

	/** 在主线程执行任务 */
	public static Handler getHandler() {
		return BaseApplication.getMainHandler();
	}

	/** 获取主线程id */
	public static long getMainThreadId() {
		return BaseApplication.getMainThreadId();
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	/** 根据id获取字符串 */
	public static String getString(int stringId) {
		return getResources().getString(stringId);
	}

	/** 获取字符串数组 */
	public static String[] getStringArray(int arrayId) {
		return getResources().getStringArray(arrayId);
	}

	public static <T extends View> T hold(View view, int id) {
		// Reuses the view's tag as a cache from id to child view, so the tag must not hold
		// anything else or this cast fails.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<>();
			view.setTag(viewHolder);
		}

		View childView = viewHolder.get(id);
		// An id with no child caches null, so it is searched again on every call.
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}

		return (T) childView;
	}

	/** 加载布局 */
	public static View inflate(int id) {
		return LayoutInflater.from(getContext()).inflate(id, null);
	}

	/**
	 * Within 500 ms of the last accepted click it returns true without updating the time; clicks
	 * at 0, 300 and 600 ms give false, true, false.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/** 判断当前的线程是不是在主线程 */
	public static boolean isRunInMainThread() {
		// Compares the caller's Linux thread id with the id stored by BaseApplication.
		return android.os.Process.myTid() == getMainThreadId();
	}

	/** 把任务放到主线程去执行 */
	public static boolean post(Runnable r) {
		return getHandler().post(r);
	}


	public static int px2dip(int pxValue) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Same rounding as dip2px: 5 px at density 1.5 gives 3.33 + 0.5, truncated to 3.
		return (int) (pxValue / density + 0.5f);
	}

	/**
	 * 是否加粗文字
	 *
	 * @param textView
	 * @param fakeBoldText
	 */
	public static void setTextViewFakeBold(TextView textView,
			boolean fakeBoldText) {
		TextPaint textPaint = textView.getPaint();
		textPaint.setFakeBoldText(fakeBoldText); // 加粗
	}

	private static void showToast(String str) {

		BaseActivity activity = BaseActivity.getCurrentActivity();

		// With no current activity the message is silently dropped.
		if (activity != null) {
			Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
		}
		
	}

	private static void showToast(String str, int duration) {

		BaseActivity activity = BaseActivity.getCurrentActivity();

		if (activity != null) {
			Toast.makeText(activity, str, duration).show();
		}
	}

	public static void showToastSafe(final String str) {
		// Toasts must be created on a looper thread, so callers on other threads have the call
		// posted to the main handler.
		if (isRunInMainThread()) {
			showToast(str);
		} else {
			post(new Runnable() {

				@Override
				public void run() {
					showToast(str);
				}
			});
		}
	}

	public static void showToastSafe(final String str, final int duration) {
		if (isRunInMainThread()) {
			showToast(str, duration);
		} else {
			post(new Runnable() {

				@Override
				public void run() {
					showToast(str, duration);
				}
			});
		}
	}

	/**
	 * 将sp值转换为px值
	 *
	 * @param context
	 * @param spValue
	 * @return
	 */
	public static int sp2px(Context context, int spValue) {
		// The float result is truncated, not rounded: 14 sp at scale 1.3 is 18.2, giving 18.
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, spValue,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Whole minutes from a "yyyy-MM-dd HH:mm:ss" time to now, truncated; 30 s gives 0, shown as
	 * "1分钟", and over 999 is capped. A future time gives a negative count such as "-3分钟", and a
	 * parse failure returns "".
	 */
	public static String getMinutes(String time){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String res="";
		try {
			Date sDate = format.parse(time);
			Date dDate =new Date();
			Calendar sCalendar = Calendar.getInstance();
			sCalendar.setTime(sDate);
			long sTime = sCalendar.getTimeInMillis();
			sCalendar.setTime(dDate);
			long minutes = (sCalendar.getTimeInMillis() - sTime) / 60000L;
			if(minutes>999){
				res=">999分钟";
			}else if(minutes==0){
				res="1分钟";
			}else {
				res=minutes+"分钟";
			}

		}catch (Exception e){

		}

		return res;
	}
}
