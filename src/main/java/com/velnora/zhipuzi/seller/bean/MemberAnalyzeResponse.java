/*
 * Parsed member analysis reply with string counts by age, balance, origin, composition and sex,
 * plus per-channel totals; no values are computed here.
 */
package com.velnora.zhipuzi.seller.bean;

public class MemberAnalyzeResponse {
	public String errcode;
	public String errmsg;
	public MemberAnalyzeInfo data;

	// 分析数据
	public class MemberAnalyzeInfo {
		/**
		 * total is a string, like every other count here.
		 */
		public String total;
		public AgeInfo age;
		public BalanceInfo balance;
		public ComposeInfo compose;
		public FromInfo from;
		public SexInfo sex;
		public ArrayShow arrayShow;
	}

	/**
	 * Seven channel classes with identical totalPrice and num fields but separate types, so code
	 * cannot handle them through one shared type.
	 */
	public class ArrayShow{
		public TotalArr total;
		public WaimaiArr waimaiArr;
		public MeituanArr meituanArr;
		/**
		 * The field is named elemeArr while its type is ElemaArr; code that reads it uses the
		 * field name.
		 */
		public ElemaArr elemeArr;
		public XcxArr xcxArr;
		public LewaimaiArr lewaimaiArr;
		public ZnjArr znjArr;
	}

	public class TotalArr{
		public String totalPrice;
		public String num;
	}
	public class WaimaiArr{
		public String totalPrice;
		public String num;
	}
	public class MeituanArr{
		public String totalPrice;
		public String num;
	}
	public class ElemaArr{
		public String totalPrice;
		public String num;
	}
	public class XcxArr{
		public String totalPrice;
		public String num;
	}
	public class LewaimaiArr{
		public String totalPrice;
		public String num;
	}
	public class ZnjArr{
		public String totalPrice;
		public String num;
	}

	/**
	 * The sex counts are three strings; nothing here checks that they sum to total.
	 */
	public class SexInfo {
		public String male;// 男性
		public String female;// 女性
		public String othermale;// 其他/未知
	}

	public class FromInfo {
		public String online;
		public String machine;
		public String system;
	}

	public class ComposeInfo {
		public String pay;
		public String present;
	}

	public class BalanceInfo {// 会员余额
		public String balance1;// 500以下
		public String balance2;// 500-1000
		public String balance3;// 1000-5000
		public String balance4;// 5000以上
	}

	public class AgeInfo {
		public String age1;// 0-18
		public String age2;// 18-25
		public String age3;// 25-30
		public String age4;// 30-40
		public String age5;// 40-50
		public String age6;// 50以上
	}
}
