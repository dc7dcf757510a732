/*
 * Plain data holder for one stock statistics row, used as the element type of KuCunStaBean's row
 * list. Every value, including counts, prices, profit and percentages, is a String, and nothing
 * here parses them. Most fields have a getter and setter over the public field; food_sku_id, id
 * and store_price have none and are reached only through the fields.
 */
package com.velnora.zhipuzi.seller.bean;

public class KuCun {
	public String name;
	public String unit;
	public String in_storage_number;
	public String out_storage_number;
	public String rank;
	public String type;
	public String profit;
	public String stock;

	public String money;
	public String tag;

	/**
	 * The aggregates total_num, total_price and total_cost are strings too; a caller that sums
	 * them must parse them and handle null or empty text.
	 */
	public String total_num;
	public String total_price;
	public String total_cost;

	public String classify;
	public String profit_percent;
	public String type_name;

	/**
	 * These three fields have no accessors, so code that reads properties only through getters
	 * will not see them.
	 */
	public String food_sku_id;
	public String id;
	public String store_price;

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public String getProfit_percent() {
		return profit_percent;
	}

	public void setProfit_percent(String profit_percent) {
		this.profit_percent = profit_percent;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getIn_storage_number() {
		return in_storage_number;
	}

	public void setIn_storage_number(String in_storage_number) {
		this.in_storage_number = in_storage_number;
	}

	public String getOut_storage_number() {
		return out_storage_number;
	}

	public void setOut_storage_number(String out_storage_number) {
		this.out_storage_number = out_storage_number;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTotal_num() {
		return total_num;
	}

	public void setTotal_num(String total_num) {
		this.total_num = total_num;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getTotal_cost() {
		return total_cost;
	}

	public void setTotal_cost(String total_cost) {
		this.total_cost = total_cost;
	}
}
