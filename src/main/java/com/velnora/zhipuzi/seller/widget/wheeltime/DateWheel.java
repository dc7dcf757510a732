/*
 * Year-and-month picker built on the same five-wheel layout as the full date picker. setDate looks
 * up the wheels in the given view, fills the year and month wheels, and hides the day, hour and
 * minute wheels. The year range runs from 1950 to the later of 2020 and the year when the class is
 * loaded; both bounds sit in static fields shared by all instances. The year and month listeners
 * still rebuild the hidden day wheel's adapter. getFormattedTime reads the day wheel and, with
 * showTime, the hour and minute wheels, so setDate must run first.
 */
package com.velnora.zhipuzi.seller.widget.wheeltime;

import android.view.View;

import com.velnora.zhipuzi.seller.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 联动的时间控件，为提供默认的选择年月日，还有联动的效果
 */
public class DateWheel {
	private View view;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	/**
	 * Static, so it is shared by every instance; position 0 is 1950.
	 */
	private static int startYear = 1950;
	/**
	 * Computed once at class initialisation, so the range does not grow while the process keeps
	 * running into a new year.
	 */
	private static int endYear = Math.max(2020, Calendar.getInstance().get(Calendar.YEAR));
	private boolean showTime = false;

	/**
	 * Must be assigned before setDate, since the scroll speed is derived from it there.
	 */
	public int textSize;

	/**
	 * @param view
	 *            整个时间控件的view
	 * @param showTime
	 *            是否显示时分，true为显示，false为隐藏
	 */
	public DateWheel(View view,boolean showTime) {
		super();
		this.view = view;
		this.showTime = showTime;
		setView(view);

	}
	
	/**
	 * 获取拼接后的时间，showTime=true 时格式为"yyyy-MM-dd HH:mm"（如"2015-01-30 12:30"），
	 * showTime=false 时格式为"yyyy-MM-dd "
	 * @return
	 */
	public String getFormattedTime(){
		// Same derivation as the full picker: with startYear 1950, year item 70 and month item 5
		// give "2020-06-" followed by the day part.
		StringBuffer result=new StringBuffer();
		
		if(showTime == false){//隐藏时分的时候
			result.append(yearWheel.getCurrentItem() + startYear);
			result.append("-");
			if((monthWheel.getCurrentItem()+ 1)<10){
				result.append("0");
			}
			result.append(monthWheel.getCurrentItem() + 1);
			result.append("-");
			if((dayWheel.getCurrentItem()+ 1)<10){
				result.append("0");
			}
			result.append(dayWheel.getCurrentItem() + 1);
			result.append(" ");
			
		}else{
			result.append(yearWheel.getCurrentItem() + startYear);
			result.append("-");
			if((monthWheel.getCurrentItem()+ 1)<10){
				result.append("0");
			}
			result.append(monthWheel.getCurrentItem() + 1);
			result.append("-");
			if((dayWheel.getCurrentItem()+ 1)<10){
				result.append("0");
			}
			result.append(dayWheel.getCurrentItem() + 1);
			result.append(" ");
			if(hourWheel.getCurrentItem()<10){
				result.append("0");
			}
			result.append(hourWheel.getCurrentItem());
			result.append(":");
			if(minuteWheel.getCurrentItem()<10){
				result.append("0");
			}
			result.append(minuteWheel.getCurrentItem());
		}
		
		return result.toString();
	}
	
	/**
	 * month is 0-based and used directly as the month wheel position; there is no day argument,
	 * and the day wheel gets no adapter here.
	 */
	public void setDate(int year, int month) {
		int curYear = year;
		final String[] longMonthArray = {"1","3","5","7","8","10","12"};
		final String[] shortMonthArray = {"4","6","9","11"};
		
		List<String> longMonths=Arrays.asList(longMonthArray);
		List<String> shortMonths=Arrays.asList(shortMonthArray);
		
		yearWheel = (WheelView) view.findViewById(R.id.year);
		monthWheel = (WheelView) view.findViewById(R.id.month);
		dayWheel = (WheelView) view.findViewById(R.id.day);
		hourWheel = (WheelView) view.findViewById(R.id.hour);
		minuteWheel = (WheelView) view.findViewById(R.id.min);
		
		yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));// 设置"年"的显示数据
		yearWheel.setCyclic(true);// 可循环滚动
		yearWheel.setLabel("年");// 添加文字
		// Example: year 1990 selects position 40.
		yearWheel.setCurrentItem(curYear - startYear);// 初始化时显示的数据
		
		
		
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));// 显示月份1－12
		monthWheel.setCyclic(true);// 可循环滚动
		monthWheel.setLabel("月");// 添加文字
		monthWheel.setCurrentItem(month);// 初始化时显示的数据

		hourWheel.setVisibility(View.GONE);
		minuteWheel.setVisibility(View.GONE);
		// The day wheel is hidden, and only the listeners below ever give it an adapter.
		dayWheel.setVisibility(View.GONE);
		// "年"滚轮的监听
		OnWheelChangedListener wheelListenerMonth = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year=newValue+startYear;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if(longMonths.contains(String.valueOf(monthWheel.getCurrentItem()+1))){
					dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
				}else if(shortMonths.contains(String.valueOf(monthWheel.getCurrentItem()+1))){
					dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
				}else{
					// 闰年
						if ((year % 4 == 0 && year % 100 != 0)       
					|| year % 400 == 0)
						dayWheel.setAdapter(new NumericWheelAdapter(1, 29));       
					else       
						dayWheel.setAdapter(new NumericWheelAdapter(1, 28));  
				}
			}
		};
		// "月"滚轮的监听
		OnWheelChangedListener wheelListenerYear = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if(longMonths.contains(String.valueOf(month_num))){
					dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
				}else if(shortMonths.contains(String.valueOf(month_num))){
					dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
				}else{
				// 闰年
					if ((( yearWheel.getCurrentItem() + startYear ) % 4 == 0 && (  yearWheel.getCurrentItem() + startYear ) % 100 != 0)       
				|| (  yearWheel.getCurrentItem() + startYear ) % 400 == 0)
					dayWheel.setAdapter(new NumericWheelAdapter(1, 29));       
				else       
					dayWheel.setAdapter(new NumericWheelAdapter(1, 28));  
				}
			}
		};

		yearWheel.addChangingListener(wheelListenerMonth);
		monthWheel.addChangingListener(wheelListenerYear);
		int speed;
		// showTime only picks the speed factor here, since the hour and minute wheels are always
		// hidden.
		if(showTime)
		{
			speed = textSize/120*3;
		}
		else
		{
			speed = textSize/120*4;
		}
		// Only the two visible wheels get the speed; for example, textSize 240 without time gives
		// 240/120*4 = 8.
		monthWheel.scrollSpeed = speed;
		yearWheel.scrollSpeed = speed;
	}

	public void setView(View view) {
		this.view = view;
	}
	
}
