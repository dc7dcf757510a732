/*
 * Holds errcode, errmsg and one detail record with contact fields, memo, status, init_time,
 * total_point and an order_item list, every level being Serializable.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分兑换的详情返回
 */

public class GetIntegralDetailResponse implements Serializable {
    public String  errcode;
    public String  errmsg;
    public GetIntegralDetailsData data;

    public class GetIntegralDetailsData implements Serializable{
        public String id;
        public String name;
        public String phone;
        public String address;
        public String memo;//备注
        public String total_point;//使用总积分
        public String status;
        public String init_time;
        public ArrayList<OrderItem> order_item;

        public class OrderItem  implements Serializable {
            /**
             * prize_point is an int, unlike quantity and total_point, so it defaults to 0 when
             * unset while the String fields stay null.
             */
            public int prize_point;//单个奖品的使用积分
            public String quantity;
            public String prize_name;
        }
    }
}
