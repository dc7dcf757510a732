/*
 * A goods category with its display name, icon and checked state, the weekdays and time window in
 * which it shows, and string flags for the channels that display it.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsClassify implements Serializable {
    public String tag;
    public String name;
    public String type_id;
    public String icon;
    /**
     * Selection state held as a boolean, unlike the string flags below.
     */
    public boolean is_checked;
    public String supporttype;
    public List<Integer> week;
    public TimeInfo showtime;
    public String is_bixuan;
    public String is_fendan_dayin; //是否开启分单打印
    public String eleme_type_id; //饿了么分类id
    public String is_show;
    public String is_waimai_show;//是否外卖显示
    public String is_tangshi_show;//是否堂食显示
    public String is_zhengcan_show;
    public String is_weekshow;//是否显示星期
    public String is_shouyinji_show;//是否使用收银机

}
