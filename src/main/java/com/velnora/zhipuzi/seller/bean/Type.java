/*
 * Serializable record whose int count starts at 0 while its string fields start null.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

public class Type implements Serializable{

    public String id;
    public String name;
    public String supporttype;
    public int count = 0;
}
