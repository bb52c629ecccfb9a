/*
 * Holds a titled list of entries parsed from JSON with Gson, each entry carrying a type, an args
 * string and its own title. objectFromData on either class builds a new Gson on every call, and
 * the list stays null until it is set or parsed.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

import java.util.List;

public class DataSecondInteractive extends BaseItem {

    private List<ListEntity> list;

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public static DataSecondInteractive objectFromData(String str) {

        return new Gson().fromJson(str, DataSecondInteractive.class);
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * This class is static nested, so it needs no enclosing DataSecondInteractive instance and can
     * be parsed alone through its own objectFromData.
     */
    public static class ListEntity {

        private String type;
        private String args;
        private String title;

        public static ListEntity objectFromData(String str) {

            return new Gson().fromJson(str, ListEntity.class);
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setArgs(String args) {
            this.args = args;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public String getArgs() {
            return args;
        }

        public String getTitle() {
            return title;
        }
    }
}
