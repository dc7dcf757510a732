package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

/**
 * Reply with rows of goods names, each carrying an id, category, barcode and selection flag.
 */
public class GoodsNameBean {
    public String errcode;//返回的错误信息
    public String errmsg;//返回的错误信息
    public GoodsNameData data;

    public class GoodsNameData {
        public ArrayList<GoodsName> rows;
    }

    public class GoodsName {
        public String name;
        public String id;
        public String tag;
        public String type_id;
        public String bar_code;
        public String admin_id;
        /**
         * Selection state held as a boolean, read and written through isCheck and setCheck.
         */
        public boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
