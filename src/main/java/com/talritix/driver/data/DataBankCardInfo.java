/*
 * Gson model of one bank card: ids, bank name, full and last numbers, a description and the
 * holder, plus a delete flag. JSON keys follow the field names, so accessor names such as
 * getHolder or setBankCardId have no effect on parsing.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

/**
 * 银行卡的详细信息
 */
public class DataBankCardInfo extends BaseItem {
    private String bankcardId;
    private String bankName;
    private String bankcardNumber;
    /**
     * Stored separately from bankcardNumber and not derived from it here.
     */
    private String lastNumber;
    private String bankId;
    private String desc;
    private String cardHolder;
    /**
     * Defaults to false and is filled from JSON only when an isDeleteBankCard key is present.
     */
    private boolean isDeleteBankCard = false;

    public static DataBankCardInfo objectFromData(String str) {

        return new Gson().fromJson(str, DataBankCardInfo.class);
    }

    public boolean isDeleteBankCard() {
        return isDeleteBankCard;
    }

    public void setIsDeleteBankCard(boolean isDeleteBankCard) {
        this.isDeleteBankCard = isDeleteBankCard;
    }

    public void setBankCardId(String bankcardId){this.bankcardId=bankcardId;}

    public void setBankName(String bankName){this.bankName=bankName;}

    public void setBankcardNumber(String bankcardNumber){this.bankcardNumber=bankcardNumber;}

    public void setLastNumber(String lastNumber){this.lastNumber=lastNumber;}

    public void setBankId(String bankId){
        this.bankId=bankId;
    }

    public void setDesc(String desc){
        this.desc=desc;
    }

    public String getBankCardId(){
        return bankcardId;
    }

    public String getBankName(){
        return bankName;
    }

    public String getBankcardNumber(){
        return bankcardNumber;
    }

    public String getLastNumber(){
        return lastNumber;
    }

    public String getBankId(){
        return bankId;
    }

    public String getDesc(){
        return desc;
    }

    /**
     * Reads cardHolder, whose JSON key is cardHolder, not holder.
     */
    public String getHolder() {
        return cardHolder;
    }

    public void setHolder(String holder) {
        this.cardHolder=holder;
    }

}
