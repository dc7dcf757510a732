package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A package offered on the menu, with prices and packing fee as strings, an int count, and the
 * option groups chosen inside it.
 */
public class GoodsPackage implements Serializable{
	public String id;
	public String price;
	public String name;
	public String shop_id;
	public String formerprice;
	public String dabao_money;
	public String label;
	public String ordernum;
	public String unit;//多规格
	public String is_dabao;
	public String img;
	public int count;
	public ArrayList<PackageNature> nature;//饮料套餐
}
