/*
 * Groups a shop's payment-method settings; each flag and merchant id is a string that stays null
 * until assigned, since no constructor sets anything.
 */
package com.velnora.zhipuzi.seller.bean;

/**
 * 支付方式参数-Bean类
 */

public class PayMode {
    public String shop_id;

    public String open_zhifubao;
    public String zhifubaozhifu_type;

    public String open_weixinzhifu;
    public String open_self_weixinzhifu;
    public String is_open_weixinzhifu;
    public String weixinzhifu_mchid;
    public String weixinzhifu_type;

    public String leshuat1zhifu_mchid;
    public String openpayone;

    public String open_caifutong;
    public String openpaytwo;
    public String openpaythree;

    public String pay_offline_limit;
    public String is_pay_offline_limit;
}
