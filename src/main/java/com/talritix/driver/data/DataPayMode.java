/*
 * Payment-mode payload parsed by Gson. It holds a DescEntity with a phone and text lines, and a
 * list of PayModeEntity entries, each with an id, name, default flag, description, phone and text
 * lines. Snake_case names such as pay_mode and is_default match the JSON keys exactly, so renaming
 * them would stop Gson filling them. DescEntity and PayModeEntity do not extend BaseItem, unlike
 * the outer class.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DataPayMode extends BaseItem {

    public static final int PAY_NULL = 0;// 不合法支付方式

    public static final int PAY_WEIXIN = 11;
    public static final int PAY_ZHIFUBAO = 12;
    public static final int PAY_BANK = 13;

    /**
     * desc starts as an empty DescEntity, so a missing desc key still gives an object. pay_mode
     * has no default and is null when the key is absent.
     */
    private DescEntity desc = new DescEntity();
    private List<PayModeEntity> pay_mode;


    public static DataPayMode objectFromData(String str) {

        return new Gson().fromJson(str, DataPayMode.class);
    }

    public void setDesc(DescEntity desc) {
        this.desc = desc;
    }

    public void setPay_mode(List<PayModeEntity> pay_mode) {
        this.pay_mode = pay_mode;
    }

    public DescEntity getDesc() {
        return desc;
    }

    public List<PayModeEntity> getPay_mode() {
        return pay_mode;
    }

    public static class DescEntity {

        private String phone;
        private List<String> text = new ArrayList<>();

        public static DescEntity objectFromData(String str) {

            return new Gson().fromJson(str, DescEntity.class);
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setText(List<String> text) {
            this.text = text;
        }

        public String getPhone() {
            return phone;
        }

        public List<String> getText() {
            return text;
        }
    }

    public static class PayModeEntity {

        private int id;
        private String name;
        private boolean is_default;
        private String desc;
        private String phone;
        /**
         * text defaults to an empty list in both nested classes, so iterating it needs no null
         * check unless the JSON sends null.
         */
        private List<String> text = new ArrayList<>();

        //以下字段是为了列表样式使用 可忽略
        private boolean isSelect;

        /**
         * Gson treats isSelect like any other field, so a JSON key named isSelect would overwrite
         * it; otherwise it starts false.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public static PayModeEntity objectFromData(String str) {

            return new Gson().fromJson(str, PayModeEntity.class);
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIs_default(boolean is_default) {
            this.is_default = is_default;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Getter named getIs_default rather than isIs_default. The field reads false when the JSON
         * omits is_default.
         */
        public boolean getIs_default() {
            return is_default;
        }

        public String getDesc() {
            return desc;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public List<String> getText() {
            return text;
        }

        public void setText(List<String> text) {
            this.text = text;
        }
    }
}
