package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

/**
 * One option value with its price and selection state. Equality and hashing use naturevalue only
 * and handle null, so selection and price never affect a match.
 */
public class GoodsNatureData implements Serializable{
	public boolean is_selected = false;
	public String naturevalue;
	public String price;
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj.getClass() == GoodsNatureData.class) {
			GoodsNatureData natureBean = (GoodsNatureData) obj;
			return naturevalue == null ? natureBean.naturevalue == null : naturevalue.equals(natureBean.naturevalue);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return naturevalue == null ? 0 : naturevalue.hashCode();
	}

}
