/*
 * Groups display switches, a name, icon and tag with a schedule made of an Integer week list and a
 * TimeInfo showtime, all public with no logic.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.List;

/**
 * 新增、修改分类
 */

public class AddClass {
    public String is_show;
    public String name;
    public String icon;
    public List<Integer> week;
    public String is_weekshow;
    public TimeInfo showtime;
    public String is_zhengcan_show;
    public String is_bixuan;
    public String is_waimai_show;
    public String is_tangshi_show;
    public String is_shouyinji_show;
    public String tag;


}
