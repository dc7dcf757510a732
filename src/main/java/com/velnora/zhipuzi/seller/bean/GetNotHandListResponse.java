/*
 * Describes the reply for the list of orders not yet handled: errcode and errmsg carry the status,
 * and data holds the order rows. Each order row carries its customer, table or delivery details,
 * and an item block that splits the ordered goods into single goods and packages. A package row
 * repeats the single-good fields and adds food_item, a list of the single goods inside it, so the
 * same FoodList type is read at two depths. Prices and flags arrive as strings that callers must
 * parse, while quantity is already an int.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

public class GetNotHandListResponse {
    public String errcode;
    public String errmsg;
    public NotHandOrderList data;

    //全部订单返回集合
    public class NotHandOrderList {
        public ArrayList<NotHandOrder> rows;
    }

    public class NotHandOrder {
        public String note;					//订单备注
        public String order_id;
        public String partake_customer_name;//参与用户的昵称
        public String customer_id;
        public String partake_customer_id;	 //参与订单的用户ID
        public String table_name;           //	就餐方式(若为外送,则返回送餐地址)
        public String jiacai_no;            //  就餐方式编号
        public String personNum;            //  就餐人数
        public String food_name;
        public String init_time;//点单时间
        /**
         * Ordered goods of this order, with single goods and packages kept in separate lists.
         */
        public FoodItem item;               //全部订单  接口
        public ArrayList<OrderField> order_field;  //点菜宝字段
    }

    public class FoodItem {
        public ArrayList<FoodList> food_list;   //商品集合
        public ArrayList<FoodPackageList> foodpackage_array;  //套餐集合
    }

    public class FoodList {
        public String barcode;     //能小二加菜功能
        public String is_jiacai;//加菜标志
        public String jiacai_no;
        public String time;//下单时间
        public String order_id;				//订单id
        public String order_item_id;
        public String food_id;//商品ID
        public String food_name;//商品名称
        /**
         * Held as an int, unlike the price fields beside it, which stay strings.
         */
        public int quantity;//商品数量
        public String single_price;//后台商品实际售价(支付价)
        public String formerprice;//后台原价，已经登记有原价商品
        public String vipPrice; //商品会员折扣价
        public String unit;
        public String dabao_money;
        public String is_dabao; //是否需要打包
        public String open_dabao; //是否打包
        public String is_tuicai;   //是否点菜宝退菜
        public String type_id; //退菜使用字段
        public String id;      //退菜 使用字段
        public String is_confirm;//是否确认加菜
        public String is_foodpackage;
        public String foodpackage_id;
        public String isOpenVip;//  能小二加菜功能
    }

    public class FoodPackageList {
        public String is_jiacai;//加菜标志
        public String jiacai_no;
        public String time;//下单时间
        public String order_id;
        public String order_item_id;//  能小二加菜功能
        public String food_id;//套餐id
        public String food_name;//套餐名称
        public int quantity;//套餐数量
        public String single_price;//套餐支付价
        public String formerprice;//原价，开启原价，才会显示
        public String vipPrice;
        public String unit;
        public String dabao_money;
        public String is_dabao;   //打包使用
        public String open_dabao; //打包使用
        public String is_tuicai;   //是否点菜宝退菜
        public String type_id;
        public String id;
        public String is_confirm;
        public String is_foodpackage;
        public String foodpackage_id;
        /**
         * Single goods making up this package, described with the same fields as a standalone
         * good.
         */
        public ArrayList<FoodList> food_item;
        public String isOpenVip;
    }
}
