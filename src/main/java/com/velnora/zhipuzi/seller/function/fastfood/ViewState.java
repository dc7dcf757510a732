/*
 * Serializable state holding a scale, an x/y translation, an angle, a label and an index; it
 * defaults to scale 1, zero offsets and angle, an empty label and index -1.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import java.io.Serializable;

public class ViewState implements Serializable {

	public double scale;
	public float[] translation;
	public double angle;
	public String label;
	public int index;

	public ViewState() {
		this.scale = 1D;
		this.translation = new float[]{0, 0};
		this.angle = 0;
		this.label = "";
		this.index = -1;
	}
}
