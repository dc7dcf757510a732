/*
 * Containers for per-machine order statistics in two shapes: by order count and by amount. Both
 * share one layout, a totals block plus a list of Node rows. They differ only in the field names
 * for counts versus money.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.List;

public class MachineType {
	// 按笔数查看
	public class OrderResponse{

		public Data data;
		public String errcode;
		public String errmsg;
		/**
		 * Data and Node reuse the same simple names in both outer classes, so outside code must
		 * qualify them, such as MachineType.OrderResponse.Data.
		 */
		public class Data{
			public List<Node> arrayShow;
			public String all_diannei;
			public String all_percent;
			public String all_shouyinji;
			public String all_today_num;
			public String all_today_refund_num;
			public String all_waimai;

			public class Node{
				public String diannei;
				public String id;
				public String name;
				public String percent;
				public String shouyinji;
				public String todaynum;
				public String todayrefundnum;
				public String waimai;
			}
		}
	}
	// 按金额查看
	public class MoneyResponse{

		public Data data;
		public String errcode;
		public String errmsg;
		public class Data{
			public List<Node> arrayShow;
			public String all_diannei;
			public String all_percent;
			public String all_shouyinji;
			public String all_today_money;
			public String all_today_refund_money;
			public String all_waimai;

			public class Node{
				public String diannei;
				public String id;
				public String name;
				public String percent;
				public String shouyinji;
				public String todaymoney;
				public String todayrefundmoney;
				public String waimai;
			}
		}
	}
}
