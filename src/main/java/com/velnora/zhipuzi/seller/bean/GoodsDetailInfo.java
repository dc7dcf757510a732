package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Inside this file the inner GoodsInfo shadows the top-level GoodsInfo bean, so the two names
 * refer to different classes.
 */
public class GoodsDetailInfo implements Serializable{
	public String errcode; // 错误代码
	public String errmsg; // 错误信息
	public ListInfo data; // 都在 data 里
    public class ListInfo{
		public BindData bind_data;
		/**
		 * Both category levels use ClasstityFirst, so type_id alone does not say which level an
		 * entry belongs to.
		 */
		public List<ClasstityFirst> types_lv1_ids;
        public List<ClasstityFirst> types_lv2_ids;
		public GoodsInfo goods_row;
		public String webpageUrl;
		public String is_bind;//商品是否需要绑定第三方团购信息 0-不需要 1-需要
    }

	public class BindData{
		public String id;
		public String name;
	}
	
	/**
	 * This class holds only detail fields. It has none of the equals or price helpers of the
	 * top-level GoodsInfo.
	 */
	public class GoodsInfo{
		public String goods_id;// 商品id
		public String goods_status; // 上架状态 0下架 1上架
		public String barcode; // 条形码
		public String goods_name;// 商品名
		public String goods_price;// 价钱
		public String goods_desc;// 描述
		public String unit;// 单位
		public String type_lv1_id; // 一级分类id
		public String goods_label;// 标签
		public String stock_status;// 0 未开启 1开启
		public String stock;// 库存
		public String type_lv2_id;// 二级分类id
		public String goods_thumb_img;// 缩略图
		public String goods_img; // 商品大图
		public String has_formerprice;
		public String formerprice;//原价，未开启，则为零
		public String dabao_money;
		public String shop_id;
		public String is_dabao;
		public String goods_tag; // 商品标签，0组合商品 1现点现做
		public String is_nature;
		public ArrayList<GoodsNature> nature;
		public String point;
		public String member_price_used;//1开启了会员价格折扣 0 没有开启会员价格折扣
		public String member_price;       //1为是会员不打折
		public String member_price_json;//会员折扣价格[{"level":2,"name":"合伙人",“price":"9.90"},{"level":1,"name":"系统会员",“price":"8.00"}]
		public String memberlimit;//0为普通商品（都允许所有会员购买）1为允许有等级会员才能购买
	}

    public class ClasstityFirst{
		public String type_id; // 一级或者二级 id
		public String name;// 名称
        public String tag;
	}
	
}
