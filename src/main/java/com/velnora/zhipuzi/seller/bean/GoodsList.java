package com.velnora.zhipuzi.seller.bean;

import java.util.List;

/**
 * 商品列表 属性类
 */
public class GoodsList {
	public String errcode; // 错误代码
	public String errmsg; // 错误信息
	public ListInfo data; // 都在 data 里

	public class ListInfo {
		public List<GoodsInfo> goods_rows; // 商品集合 goods_rows
		public String count; // 数量
		public String type_id; // 选择分类显示商品,返回选择的分类 type_id
		                       // 空串或者 0 都为全部一级类型
		public List<GoodsList.Classify> goods_types;
	}

	/**
	 * Within GoodsList, this inner GoodsInfo shadows the top-level bean of the same name.
	 */
	public class GoodsInfo {

		/**
		 * isCheck is local selection state and is false by default.
		 */
		public boolean isCheck;
		public String goods_id; // 商品id
		public String goods_name;// 商品名
		public String goods_price;// 售价
		public String stock_status;// 是否开启库存：0不开启 1开启
		public String stock;// 商品库存
		public String goods_status; // 上下架状态 0 下架 1上架
	}
	
	public static class Classify {
		public String type_id; // 商品一级分类id
		public String name; // 商品一级分类名称
	}

}
