package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Menu data for ordering: shop settings, categories, goods and packages, plus the goods and
 * packages already ordered, which are used when adding to an order.
 */
public class GoodsListData implements Serializable{
	public GoodsShop shop;
	public ArrayList<Type> foodtype;
    public ArrayList<GoodsInfo> foodlist;
    public ArrayList<GoodsPackage> food_package;
    public ArrayList<GoodsInfo> food_selected_array; //已经点名的菜品,仅仅是加菜会使用到
    public ArrayList<GoodsPackage> foodpackage_selected_array; //已经点名的套餐,仅仅加菜会使用到
	public String min_pay; //起送价格
	public String is_total; //是否启用服务费 0不启用 1启用
	public String is_first;
}
