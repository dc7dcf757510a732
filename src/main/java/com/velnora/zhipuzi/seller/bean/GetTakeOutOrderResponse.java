/*
 * Reply with a list of takeaway orders and a total count used for loading more. Each order carries
 * the customer, shop, delivery, courier and booking details as strings. Pickup is flagged by
 * is_pickup for the shop's own orders and by is_selftake for the delivery platform's orders. For
 * platform orders, delivertime takes the place of the booking time.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetTakeOutOrderResponse {
    public String errcode;//返回的错误信息
    public String errmsg;//返回的错误信息
    public getTakeOutOrderData data;
    /**
     * Fixed label text for mini-program orders, shared as a static constant so that no instance is
     * needed to read it.
     */
    public static final String ORDER_SAMLL_PROGRAM = "乐外卖小程序订单";

    public class getTakeOutOrderData implements Serializable {
        public ArrayList<TakeOutOrder> rows;    // 订单列表
        public String count;                //总数，点击加载更多
    }

    public class TakeOutOrder implements Serializable {
        public String address; //收货地址
        public String customer_name; //顾客姓名
        public String customer_phone;//顾客电话
        public String is_pickup;      //是否自取（本店自营获取配送单时，返回自取字段）
        public String is_selftake;      //是否自取（饿了么订单）
        public String is_self_deliver;
        public ArrayList<String> remark; //备注
        public String restaurant_number;
        public String id;    //订单id
        public String order_no;   //订单号
        public String shop_id;   //门店id
        public String shop_name; //门店名称
        public String take_food_code;  //饿了么取餐码
        public String order_date;  //下单时间
        public String order_num; //序号
        public String from_type;  //来源：(10: 微信支付)
        public String price;
        public String is_book;   //1为预约
        public String delivertime;  //饿了么格式时间(订单号为饿了么时，预约时间，与上面预约时间字段二选一)  饿了么
        public String courier_id; //配送员id
        public String courier_type;   //配送方式  1自配送  2第三方配送
        public String courier_name;   //配送员姓名
        public String courier_phone;   //配送员电话
        public String third_courier_number;   //第三方配送编号，第三方配送员显示用
        /**
         * Longitude and latitude are kept as strings and must be parsed before use as coordinates.
         */
        public String coordinate_x; //经度
        public String coordinate_y; //纬度
        public String  pintuan_order_id;
    }
}
