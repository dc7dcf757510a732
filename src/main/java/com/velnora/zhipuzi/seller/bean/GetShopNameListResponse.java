/*
 * Reply with rows of shops, each with its owning account, plus a count kept as a string.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

public class GetShopNameListResponse {
    public String errcode;			    //错误代码
    public String errmsg;			     //错误信息
    public Data data;                    //数据

    public class ShopNameInfo {
        public String shop_id;
        public String id;
        public String shop_name;        //店铺名称
        public String account_id;           //所属账号id
        public String true_name;          //所属账号名称
        public String name;
        /**
         * Selection state, read and written through isChecked and setChecked.
         */
        public boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    public class Data{
        public ArrayList<ShopNameInfo> rows;
        /**
         * Count of shops, held as a string rather than a number.
         */
        public String count;
    }
}
