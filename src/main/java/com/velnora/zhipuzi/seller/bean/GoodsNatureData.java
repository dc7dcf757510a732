package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

public class GoodsNatureData implements Serializable{
	public boolean is_selected = false;
	public String naturevalue;
	public String price;
	/**
	 * Options match on naturevalue only. price and is_selected do not count.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj.getClass() == GoodsNatureData.class) {
			GoodsNatureData natureBean = (GoodsNatureData) obj;
			return natureBean.naturevalue.equals(naturevalue);
		} else {
			return false;
		}
	}

}
