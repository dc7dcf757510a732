/*
 * Response wrapper: errcode and errmsg, plus an inner data block holding string totals and an
 * ArrayList of KuCun rows.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

/**
 * 库存统计返回bean
 */

public class KuCunStaBean {

	public String errcode;
	public String errmsg;
	public KuCunStaData data;

	public class KuCunStaData{

		public String total_num;
		public String total_money;
		public String total_cost;
		public String total_profit;
		public String total_profit_percent;
		public ArrayList<KuCun> rows;
	}

}
