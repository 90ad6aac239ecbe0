/*
 * Holds one device type as a fixed pair of a numeric id and a display name, both set once by the
 * constructor.
 */
package com.yl.remotebase.bean;

/**
 * 设备类型：categoryId 为发给服务器的 devicetype
 */
public class CategoryBean {
    private int categoryId;
    private String name;

    public CategoryBean(int categoryId, String name) {
        this.categoryId = categoryId;
        this.name = name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
