/*
 * Models a list reply: errcode and errmsg carry the status, and data.rows holds ShengChan entries
 * whose fields, num included, are Strings. The inner classes need an enclosing ShengChanBean
 * instance, and Java serialization writes it along with them.
 */
package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShengChanBean implements Serializable {

    public String errcode;
    public String errmsg;
    public ShengChanList data;

    public class ShengChanList implements Serializable {
        public ArrayList<ShengChan> rows;
    }

    public class ShengChan implements Serializable {
        public String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String id;
        public String name;
        public String unit;
        public String tag;
        public String head_price;
        public String base_unit;
        public String supplier_id;
    }
}
