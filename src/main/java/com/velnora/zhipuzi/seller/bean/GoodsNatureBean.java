package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsNatureBean implements Serializable {
	public String naturename;
	public String maxchoose;
	public ArrayList<GoodsNatureData> data;

	/**
	 * Two groups are equal when naturename matches. maxchoose and the chosen values are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj.getClass() == GoodsNatureBean.class) {
			GoodsNatureBean natureBean = (GoodsNatureBean) obj;
			return natureBean.naturename.equals(naturename);
		} else {
			return false;
		}
	}

}
