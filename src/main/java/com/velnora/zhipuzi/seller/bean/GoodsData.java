package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsData implements Serializable{
	public String barcode;// 条形码
	public String goods_id;// 商品id
	public String goods_status; // 上架状态：0下架 1上架
	public String type_lv1_id; // 一级分类id
	public String goods_name;// 商品名
	/**
	 * The image fields default to empty strings, so they are never null unless the response sets
	 * them null. Other strings start as null.
	 */
	public String goods_img = ""; // 商品大图
	public String goods_tag; // 商品标签：0组合商品 1现点现做 2新品
	public String goods_price;// 售价
	public String unit;// 单位
	public String stock;// 库存量
	public String goods_desc;// 描述
	public String goods_label;// 标签
	public String stock_status;// 是否开启库存：0不开启 1开启
	public String type_lv2_id;// 二级分类id
	public String goods_thumb_img="";// 缩略图
	public String status;
	public String is_nature;
	public String img;
	public String price;// 售价
	/**
	 * Compare formerprice alongside has_formerprice, since "0" here means the original price is
	 * off.
	 */
	public String formerprice;//原价，未开启原价，则为零
	public String dabao_money;
	public String shop_id;
	public String name;
	public String label;
	public String has_formerprice;
	public String is_dabao;
	public String tag;
	public ArrayList<GoodsNature> nature;
	public String point;
	public String member_price_used;//1开启了会员价格折扣 0 没有开启会员价格折扣
	public String member_price;       //1为是会员不打折
	/**
	 * This uses the same member price JSON format that GoodsInfo.getLeastPrice and
	 * GoodsSelectList.getVipLevelPrice read.
	 */
	public String member_price_json;//会员折扣价格[{"level":2,"name":"合伙人",“price":"9.90"},{"level":1,"name":"系统会员",“price":"8.00"}]
	public String memberlimit;//0为普通商品（都允许所有会员购买）1为允许有等级会员才能购买
}
