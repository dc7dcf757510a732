package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An option group with a name, a choice limit and values. Equality and hashing use naturename only
 * and handle null, so two groups with the same name match whatever their values.
 */
public class GoodsNatureBean implements Serializable {
	public String naturename;
	public String maxchoose;
	public ArrayList<GoodsNatureData> data;

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj.getClass() == GoodsNatureBean.class) {
			GoodsNatureBean natureBean = (GoodsNatureBean) obj;
			return naturename == null ? natureBean.naturename == null : naturename.equals(natureBean.naturename);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return naturename == null ? 0 : naturename.hashCode();
	}

}
