/*
 * Parsed login reply: errcode and errmsg, plus a data block holding the account, the shop and the
 * session token, with a nested permission set. Every value is a String, including flags and ids.
 * Nothing here interprets them; callers compare the text themselves.
 */
package com.velnora.zhipuzi.seller.bean;

public class LoginResponse {
    public LoginInfo data;
    public String errcode;
    public String errmsg;

    /**
     * Non-static inner class, so creating one needs an enclosing LoginResponse instance.
     */
    public class LoginInfo{
        public String shop_id;
        public String shopname;
        public String id;
        public String name;
        /**
         * Nothing in this class stores the token; LoginRequest2 reads one from shared preferences
         * under the same key name.
         */
        public String lwm_sess_token;//登陆令牌
        public String type; //0店员，1商家
        public String user_id; //商家id
        public String user_level;
        public String user_type;
        /**
         * This is_shop is separate from the is_shop inside LoginData; the two can differ and are
         * not linked here.
         */
        public String is_shop;
        public String is_member_fun_module;//会员功能模块权限
        /**
         * Holds the per-feature permission flags; the field is named authority although its type
         * is LoginData.
         */
        public LoginData authority;
        public String version_type;  //非零钱包的餐贝版权限 0零钱包食堂版，1零钱包店铺版，然后用户类型type字段为1商家，0为店员
        public String is_open_jxc; // 进销存
    }

    /**
     * Permission flags only, one String per feature. Several declarations list many fields in one
     * statement, so adding a field there means inserting it before the closing semicolon.
     */
    public class LoginData{
        public String is_shouyintai; //收银页
        public String is_chengzhong_shouyin; //称重收银
        public String is_statistics_chart; //营业信息

        public String is_zhengcan_shouyin; //正餐收银
        public String is_diandan_shouyin; //点单收银
        public String is_saoma_shouyin; //扫码收银
        public String is_shop; //是否显示商城
        public String is_coupon; //防伪码优惠券
        public String is_product_coupon; //防伪码商品抵用券
        public String is_hexiao_coupon; //防伪码优惠券核销
        public String is_hexiao_product_coupon; //防伪码商品抵用券核销
        public String is_send_coupon; //防伪码优惠券发券
        public String is_send_product_coupon; //防伪码商品抵用券发券
        public String is_message_list; //短信管理
        public String
                is_statistics_tangshiorder,//堂食订单统计
                is_statistics_waimaiorder,//外卖订单统计
                is_statistics_shouyintai,//收银台取餐统计;
                is_statistics_machine_saoma_order,//扫码订单统计
                is_statistics_machine_diancan_order,//点餐机订单统计
                is_statistics_machine_shouyin_order,//收银机订单统计;
                is_statistics_machine_zhengcan_order,//正餐收银统计
                is_statistics_machine_chengzhong_order;//称重收银统计
        public String is_goods; //商品管理中改变排序，修改，添加，上下架，多选删除，单个删除
        public String is_tangshiorder; //堂食订单中接单，完成，输入汇金订单号，在线支付转线下，加小费，输入备注，补打印票据，补打印小票
        public String is_waimaiorder; //外卖订单中自配送，第三方配送,确认退款，更改小费，重新推送订单
        public String is_shop_kucun; //库存管理,新增商品规格，选择规格，变动范围，输入单价，数量，输入简短说明，确定
        /**
         * Another comma-joined declaration; each name after the first shares the public String
         * type.
         */
        public String is_shop_kucun_kucunyujing, //库存预警
                is_shop_kucun_ruku, //入库
                is_shop_kucun_rukutongji, //入库统计
                is_shop_kucun_chuku, //出库
                is_shop_kucun_chukutongji, //出库统计
                is_shop_kucun_pandian, //盘点
                is_shop_kucun_chaixiang; //拆箱
        public String is_shop_caigou; //采购，新增,新增采购供应商，供应商名称，联系人，联系方式，输入备注
        public String is_shop_caigou_faqi, //采购发起
        is_shop_caigou_order,// 采购订单
                is_comment_list;//评价管理

        /**
         * Settings and refund flags; is_saoma_shoukuan_tuiukuan is spelled as shown, so any lookup
         * must use that exact name.
         */
        public String is_tangshiorder_setting, // 堂食订单设置
                is_waimaiorder_setting, // 外卖单设置
                is_waimaiorder_tuikuan, // 外卖单退款
                is_tangshiorder_tuikuan, // 堂食订单退款
                is_chengzhong_shouyin_tuikuan, // 称重退款
                is_zhengcan_shouyin_tuikuan, // 正餐退款
                is_zhengcan_shouyin_jiesuan, // 正餐结算
                is_saoma_shouyin_tuikuan, // 扫码收银退款
                is_diandan_shouyin_tuikuan, // 点单收银微信退款
                is_zhengcan_shouyin_saoma_setting, // 正餐收银扫码设置
                is_saoma_shoukuan,// 扫码收款
                is_saoma_shoukuan_tuiukuan; // 扫码收款退款

        /**
         * Member module flags; LoginInfo.is_member_fun_module is a separate field.
         */
        public String is_member_info; // 进入会员主页+会员搜索+修改会员信息
        public String is_member_new; // 增加会员
        public String is_member_manage; // 设置

        public String is_member_yue; //余额充值 余额流水
        public String is_member_yingxiao; //会员营销
        public String is_member_tongji; // 会员分析

    }
}
