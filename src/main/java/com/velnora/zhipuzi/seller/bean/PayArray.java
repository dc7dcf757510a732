/*
 * Describes one payment channel as a serializable bean whose public fields are also reachable
 * through getters and setters, so either route changes the same state.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;

public class PayArray implements Serializable{

    //渠道ID
    public String channel_id;
    //渠道名称
    public String name;
    //付款类型
    public String zhifu_type;
    //标志是否被选择
    public boolean isChecked;

    /**
     * Starts false and has no accessor, so only direct field access reads or changes it.
     */
    public boolean isDefine = false;

    public String getChannel_id() {
        return channel_id;
    }

    public String getName() {
        return name;
    }

    public String getZhifu_type() {
        return zhifu_type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setZhifu_type(String zhifu_type) {
        this.zhifu_type = zhifu_type;
    }
}
