package com.velnora.zhipuzi.seller.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply to a goods search: matching goods, a base price, the service-fee flag and a page total,
 * all inside data.
 */
public class GoodsSearchBean implements Serializable{
    public String errcode; // 错误代码
    public String errmsg; // 错误信息
    public GoodsSearchData data; // 都在 data 里

    public class GoodsSearchData {
        public String basicprice;
        public ArrayList<GoodsInfo> foodlist;
        public String is_total; //是否启用服务费 0不启用 1启用
        public String pageTotal;
    }
    


}
