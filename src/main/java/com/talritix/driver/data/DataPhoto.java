/*
 * Describes one uploaded image by its path and type.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

/**
 * 上传后的图片：路径与类型
 */
public class DataPhoto extends BaseItem {

    private String path;
    private String type;

    /**
     * The empty constructor leaves both fields null for reflection-based mapping. The two-argument
     * constructor builds an entry in code.
     */
    public DataPhoto() {
    }

    public DataPhoto(String path, String type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
