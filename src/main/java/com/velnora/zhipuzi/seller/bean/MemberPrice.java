/*
 * Serializable pairing of a member level with its price string and an id.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

public class MemberPrice implements Serializable {
	public String level;
	public String price;
	public String id;
}
