/*
 * Holds one company record and its amounts as raw strings, filled by Gson through objectFromData
 * or through the setters. The amount getters do not return the stored text: they parse it as a
 * float and reformat it with CommonUtils.formatAmount. When the stored value cannot be parsed,
 * they fall back to "0.00". The company fields and sortLetters only ever hold what a caller or the
 * JSON put there.
 */
package com.talritix.driver.data;

import com.talritix.common.util.CommonUtils;
import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

public class DataCompanyInfo extends BaseItem {

    private String corp_id;
    private String main_name;
    private String main_phone;
    private String corp_name;
    private String corp_tel;
    private String freight;
    private String paid;
    private String unpaid;

    /**
     * These three are separate from corp_id and corp_name and are set only by matching JSON keys
     * or by their own setters. toString leaves them out.
     */
    private String companyId;
    private String companyName;
    private String desc;

    private String sortLetters;

    public static DataCompanyInfo objectFromData(String str) {

        // A new Gson is built on each call. Malformed JSON reaches the caller as Gson's
        // JsonSyntaxException.
        return new Gson().fromJson(str, DataCompanyInfo.class);
    }

    public void setCorp_id(String corp_id) {
        this.corp_id = corp_id;
    }

    public void setMain_name(String main_name) {
        this.main_name = main_name;
    }

    public void setMain_phone(String main_phone) {
        this.main_phone = main_phone;
    }

    public void setCorp_name(String corp_name) {
        this.corp_name = corp_name;
    }

    public void setCorp_tel(String corp_tel) {
        this.corp_tel = corp_tel;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public void setUnpaid(String unpaid) {
        this.unpaid = unpaid;
    }

    public String getCorp_id() {
        return corp_id;
    }

    public String getMain_name() {
        return main_name;
    }

    public String getMain_phone() {
        return main_phone;
    }

    public String getCorp_name() {
        return corp_name;
    }

    public String getCorp_tel() {
        return corp_tel;
    }

    /**
     * A null freight throws NullPointerException and text such as "abc" throws
     * NumberFormatException. Both are caught, so the result is "0.00". Values with more than about
     * seven significant digits lose precision in the float conversion.
     */
    public String getFreight() {
        String ret = "0.00";
        try {
            ret = CommonUtils.formatAmount(Float.valueOf(freight));
        } catch (Exception ignore) {
        }
        return ret;
    }

    /**
     * Uses the same parse, format and "0.00" fallback as getFreight, applied to paid.
     */
    public String getPaid() {
        String ret = "0.00";
        try {
            ret = CommonUtils.formatAmount(Float.valueOf(paid));
        } catch (Exception ignore) {
        }
        return ret;
    }

    /**
     * Uses the same parse, format and "0.00" fallback as getFreight, applied to unpaid.
     */
    public String getUnpaid() {
        String ret = "0.00";
        try {
            ret = CommonUtils.formatAmount(Float.valueOf(unpaid));
        } catch (Exception ignore) {
        }
        return ret;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public String toString() {
        // Prints the raw stored amount strings, not the formatted getter values. A freight of
        // "abc" appears here as-is even though getFreight returns "0.00".
        return "DataCompanyInfo{" +
                "corp_id='" + corp_id + '\'' +
                ", main_name='" + main_name + '\'' +
                ", main_phone='" + main_phone + '\'' +
                ", corp_name='" + corp_name + '\'' +
                ", corp_tel='" + corp_tel + '\'' +
                ", freight='" + freight + '\'' +
                ", paid='" + paid + '\'' +
                ", unpaid='" + unpaid + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
