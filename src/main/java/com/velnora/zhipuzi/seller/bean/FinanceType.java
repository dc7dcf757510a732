/*
 * Groups the financial statistics response shapes as inner classes of an outer class that holds no
 * state. Many responses follow one pattern: errcode and errmsg, then a Data object with
 * all_-prefixed totals and an arrayShow list whose rows repeat those totals under the same names
 * without the prefix. All amounts are Strings, so summing rows or checking them against totals
 * needs parsing by the caller. Every nested class is non-static, so creating one directly needs an
 * enclosing instance, for example new FinanceType().new ActiveResponse().
 */
package com.velnora.zhipuzi.seller.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 财务统计类
 */

public class FinanceType {


    /**
     * all_coupon_value and all_business_coupon_value are the totals matched per row by
     * coupon_value and business_coupon_value in Struct.
     */
    public class ActiveResponse {
        public String errcode;
        public String errmsg;
        public Data data;

        /**
         * Each response declares its own Data class, so ActiveResponse.Data and
         * PreTypeResponse.Data are unrelated types even though they share a simple name.
         */
        public class Data {
            public String all_coupon_value;
            public String all_business_coupon_value;
            public List<Struct> arrayShow;

            public class Struct {
                public String name;
                public String coupon_value;
                public String business_coupon_value;
            }
        }
    }


    /**
     * Totals nine amounts; each Struct row holds the same nine under unprefixed names plus name
     * and id, and the inline notes on the totals apply to the matching row fields.
     */
    public class PreTypeResponse {
        public String errcode;
        public String errmsg;
        public Data data;

        public class Data {
            public String all_goods_coupon_value;//团购券
            public String all_firstcut_value;//首次下单立减
            public String all_moling_value;//抹零
            public String all_coupon_value;//优惠券
            public String all_discount_value;//打折
            public String all_promotion_value;//全场满减
            public String all_member_value;//随机立减
            public String all_total_price;//实收款
            public String all_reduction_value;//改价优惠

            /**
             * Rows and totals are filled separately, and no code here recomputes a total from the
             * rows.
             */
            public List<Struct> arrayShow;
            public class Struct {
                public String name;
                public String id;
                public String goods_coupon_value;//团购券
                public String firstcut_value;//首次下单立减
                public String moling_value;//抹零
                public String coupon_value;//优惠券
                public String discount_value;//打折
                public String promotion_value;//全场满减
                public String member_value;//随机立减
                public String total_price;//实收款
                public String reduction_value;//改价优惠
            }
        }
    }


    /**
     * Pairs all_total_price with all_diannei, all_shouyinji, all_waimai and all_erweima, each
     * mirrored by an unprefixed field on every Struct row.
     */
    public class PreBusResponse {
        public String errcode;
        public String errmsg;
        public Data data;

        public class Data {
            public String all_total_price;
            public String all_diannei;
            public String all_shouyinji;
            public String all_waimai;
            public String all_erweima;

            public List<Struct> arrayShow;
            public class Struct {
                public String name;
                public String id;
                public String total_price;
                public String diannei;
                public String waimai;
                public String erweima;
                public String shouyinji;
            }
        }
    }

    /**
     * Breaks the common pattern: total is itself a Struct like each row, and the payment breakdown
     * sits in payWayArray as name/value pairs rather than fixed fields, so the set of payment
     * kinds can differ from row to row.
     */
    public class SelfPayResponse {
        public String errcode;
        public String errmsg;
        public Data data;

        public class Data {
            public List<Struct> arrayShow;
            public Struct total;

            public class Struct {
                public String shop_name;
                public String shop_id;
                public String total_price;

                /**
                 * Reading one payment kind means scanning payWayArray for a matching pay_name,
                 * since no keyed lookup is provided.
                 */
                public List<PayWay> payWayArray;
                public class PayWay{
                    public String pay_name;
                    public String pay_value;
                }
            }
        }
    }

    /**
     * Keeps one all_ total for each payment field of Struct, for example all_weixin_pay beside
     * weixin_pay, plus all_total_price beside total_price.
     */
    public class PayTypeResponse {
        public String errcode;
        public String errmsg;
        public Data data;

        public class Data {

            public String all_yunshanfu_pay;//云闪付
            public String all_shuaka_pay;//刷卡
            public String all_ali_pay;//支付宝
            public String all_huiyuan_pay;//会员卡
            public String all_total_price;//合计
            public String all_weixin_pay;//微信支付
            public String all_town_card_pay;//城镇通
            public String all_lipin_card_pay;//礼品卡
            public String all_slef_pay;//自定义
            public String all_xianjin_pay;//现金支付

            public List<Struct> arrayShow;
            public class Struct {
                public String name;
                public String id;
                public String total_price;
                public String shuaka_pay;//刷卡
                public String huiyuan_pay;//会员卡
                public String weixin_pay;//微信支付
                public String town_card_pay;//城镇通
                public String lipin_card_pay;//礼品卡
                public String ali_pay;//支付宝
                public String xianjin_pay;//现金支付
                public String yunshanfu_pay;//云闪付
                public String slef_pay;//自定义
            }
        }
    }

    /**
     * Has exactly the field layout of PreBusResponse but is a separate type, so an edit to one
     * shape does not carry over to the other.
     */
    public class BusDetailResponse {
        public String errcode;
        public String errmsg;
        public Data data;

        public class Data {
            public String all_total_price;
            public String all_diannei;
            public String all_shouyinji;
            public String all_waimai;
            public String all_erweima;

            public List<Struct> arrayShow;
            public class Struct {
                public String name;
                public String id;
                public String total_price;
                public String diannei;
                public String waimai;
                public String erweima;
                public String shouyinji;
            }
        }
    }

    /**
     * Carries a single count, all_num, and nodes each holding time and todaynum, so its names do
     * not follow the all_ prefix pattern.
     */
    public class Bus2Response {
        public String errcode;
        public String errmsg;
        public Data data;

        public class Data {
            public String all_num;
            public List<Node> arrayShow;
            public class Node {
                public String time;
                public String todaynum;
            }

        }
    }


    public class VipConsumeResponse {
        public String errcode;
        public String errmsg;
        public Data data;

        public class Data {
            /**
             * Gson's SerializedName maps the incoming key all_total onto this field, so the Java
             * name can differ from the key while the annotation value has to match the incoming
             * data.
             */
            @SerializedName("all_total")
            public String all_today_price;
            public String all_diannei;
            public String all_waimai;
            public String all_erweima;
            public String all_shouyinji;
            public List<Node> arrayShow;
            /**
             * Node fields use camelCase names such as dianneiTotal and machineTotal, unlike the
             * snake_case totals; having no annotation, they are matched by their Java names unless
             * the Gson instance applies a naming policy.
             */
            public class Node {
                public String total;
                public String shopName;
                public String dianneiTotal;
                public String waimaiTotal;
                public String erweimaTotal;
                public String machineTotal;
            }
        }
    }

    /**
     * Follows the pattern with one total, all_donate_money_total, and nodes pairing a day with
     * donate_money_total.
     */
    public class VipGiveResponse {
        public String errcode;
        public String errmsg;
        public Data data;

        public class Data {
            public String all_donate_money_total;
            public List<Node> arrayShow;
            public class Node {
                public String day;
                public String donate_money_total;
            }
        }
    }


    /**
     * Pairs the snake_case all_recharge_money_total with a camelCase rechargeMoneyTotal on each
     * Vip row.
     */
    public class VipRecMoneyResponse {
        public String errcode;
        public String errmsg;
        public Data data;

        public class Data {
            public String all_recharge_money_total;
            public List<Vip> arrayShow;
            public class Vip {
                public String day;
                public String rechargeMoneyTotal;
            }
        }
    }

    /**
     * Adds four typed recharge totals besides all_recharge_money_total, each mirrored by a
     * snake_case Node field.
     */
    public class VipRecTypeResponse {
        public String errcode;
        public String errmsg;
        public Data data;

        public class Data {
            public String all_recharge_money_total;
            public String all_card_recharge_total; //刷卡充值
            public String all_machine_recharge_total; //后台充值
            public String all_wechat_recharge_total; //微信充值
            public String all_www_recharge_total; //自助充值
            public List<Node> arrayShow;
            public class Node {
                public String day;
                public String recharge_money_total;
                public String card_recharge_total;
                public String machine_recharge_total;
                public String wechat_recharge_total;
                public String www_recharge_total;
            }
        }
    }

    /**
     * Declares seven typed totals besides all_recharge_money_total, and each Node row has a
     * camelCase counterpart for all eight, for example selfRechargeTotal for
     * all_self_recharge_total.
     */
    public class VipPayResponse {
        public String errcode;
        public String errmsg;
        public Data data;

        public class Data {
            public String all_recharge_money_total;

            public String all_card_recharge_total; //刷卡充值
            public String all_wechat_recharge_total; //微信充值
            public String all_self_recharge_total; //自助充值

            public String all_zhifubao_recharge_total; //支付宝充值
            public String all_yunshanfu_recharge_total; //云闪付充值
            public String all_shuaka_recharge_total; //刷卡充值
            public String all_money_recharge_total; //金额保底充值
            public List<Node> arrayShow;
            public class Node {
                public String day;
                public String rechargeMoneyTotal;
                public String selfRechargeTotal; //自助充值
                public String cardRechargeTotal; //刷卡充值
                public String wechatRechargeTotal; //微信充值

                public String zhifubaoRechargeTotal; //支付宝充值
                public String yunshanfuRechargeTotal; //云闪付充值
                public String shuakaRechargeTotal; //刷卡充值
                public String moneyRechargeTotal;
            }
        }
    }

    /**
     * Reuses the PayTypeResponse payment field names without the huiyuan, town_card and lipin_card
     * fields, as a separate type with seven totals and matching per-row fields.
     */
    public class ShopRecResponse {
        public String errcode;
        public String errmsg;
        public Data data;

        public class Data {
            public String all_yunshanfu_pay;//云闪付
            public String all_shuaka_pay;//刷卡
            public String all_ali_pay;//支付宝
            public String all_total_price;//合计
            public String all_weixin_pay;//微信支付
            public String all_slef_pay;//自定义
            public String all_xianjin_pay;//现金支付

            public List<Node> arrayShow;
            public class Node {
                public String name;
                public String id;
                public String total_price;
                public String shuaka_pay;//刷卡
                public String weixin_pay;//微信支付
                public String ali_pay;//支付宝
                public String xianjin_pay;//现金支付
                public String yunshanfu_pay;//云闪付
                public String slef_pay;//自定义
            }
        }
    }

    /**
     * Totals four money amounts, each repeated on every Struct row together with id and name.
     */
    public class VipShopCalcResponse {
        public String errcode;
        public String errmsg;
        public Data data;

        public class Data {
            public String all_cost_money;
            public String all_member_gift_money;
            public String all_member_recharge_money;
            public String all_total_balance_money;
            public List<Struct> arrayShow;

            public class Struct {
                public String id;
                public String name;
                public String cost_money;
                public String member_gift_money;
                public String member_recharge_money;
                public String total_balance_money;
            }
        }
    }

    /**
     * Has no totals; each Struct row is one record with ids, content, phone, operator, ip,
     * reg_time and the type/typeName and broadcast_type/broadcastName pairs.
     */
    public class SmsDetailResponse {
        public String errcode;
        public String errmsg;
        public Data data;

        public class Data {
            public List<Struct> arrayShow;

            public class Struct {
                public String id;
                public String admin_id;
                public String employee_id;
                public String lewaimai_customer_id;
                public String order_id;
                public String broadcastName;
                public String broadcast_type;
                public String content;
                public String ip;
                public String number;
                public String operator;
                public String phone;
                public String reg_time;
                public String type;
                public String typeName;
            }
        }
    }

    /**
     * Follows the pattern with all_used_total and nodes pairing a day with used_total.
     */
    public class SmsTotalResponse {
        public String errcode;
        public String errmsg;
        public Data data;

        public class Data {
            public String all_used_total;
            public List<Node> arrayShow;
            public class Node {
                public String day;
                public String used_total;
            }
        }
    }

}
