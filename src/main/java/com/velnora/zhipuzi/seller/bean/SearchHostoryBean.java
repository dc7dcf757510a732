/*
 * Holds search history as a list of entries that carry only a name.
 */
package com.velnora.zhipuzi.seller.bean;

import java.util.ArrayList;

public class SearchHostoryBean {
    public ArrayList<HistoryBean> search;

    public static class HistoryBean {
        public String name;
    }
}
