/*
 * Holds a brand or model list that Gson decodes from the server's answer; each Data entry pairs an
 * id with the name that list rows show.
 */
package com.yl.remotebase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌/型号列表，服务器返回的数组包装为 {"data": [...]}
 */
public class BrandBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * Serializable so that a chosen entry can travel between screens as the "deviceData" intent
     * extra.
     */
    public static class Data implements Serializable {
        private String id;
        private String bn;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBn() {
            return bn;
        }

        public void setBn(String bn) {
            this.bn = bn;
        }
    }
}
