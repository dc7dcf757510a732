/*
 * Wraps errcode and errmsg with a list of CashierOrderListInfo entries, each holding id,
 * complete_time, zhifu_type and value as Strings.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

public class CashierOrderListResponse {
    public String errcode;
    public String errmsg;
    public ArrayList<CashierOrderListInfo> data;

    public class CashierOrderListInfo{
        public String id;
        public String complete_time;
        public String zhifu_type;
        public String value;
    }
}
