/*
 * Company certification details: names, codes, addresses and contacts as strings, plus four
 * DataPhoto references, one for the whole set and one for each of three documents. Every field
 * carries @SerializedName with a key equal to its own name. This pins the JSON key, so renaming a
 * Java field does not change what Gson reads or writes. Setters and getters pass values through
 * unchanged. No field has a default, so any key absent from the JSON leaves that field null.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.annotations.SerializedName;

/**
 * 认证信息
 */

public class DataIdentificationInfo extends BaseItem {

    @SerializedName("companyName")
    private String companyName;
    @SerializedName("corporation")
    private String corporation;
    /**
     * cardType is kept as the raw string; no constants in this class define its allowed values, so
     * callers compare it themselves.
     */
    @SerializedName("cardType")
    private String cardType;
    @SerializedName("creditCode")
    private String creditCode;
    @SerializedName("address")
    private String address;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("contactName")
    private String contactName;
    @SerializedName("contactTelephone")
    private String contactTelephone;
    @SerializedName("contactEmail")
    private String contactEmail;
    /**
     * totalPhoto sits alongside the three per-document photos below; each is a separate DataPhoto,
     * and any of them may be null independently of the others.
     */
    @SerializedName("totalPhoto")
    private DataPhoto totalPhoto;
    /**
     * businessLicence, organizationCode and taxRegistration each pair with the photo field of the
     * matching name below, giving one text value and one image per document.
     */
    @SerializedName("businessLicence")
    private String businessLicence;
    @SerializedName("organizationCode")
    private String organizationCode;
    @SerializedName("taxRegistration")
    private String taxRegistration;
    @SerializedName("businessLicencePhoto")
    private DataPhoto businessLicencePhoto;
    @SerializedName("organizationCodePhoto")
    private DataPhoto organizationCodePhoto;
    @SerializedName("taxRegistrationPhoto")
    private DataPhoto taxRegistrationPhoto;
    /**
     * rejectReason is only a string from the JSON; no field here ties it to a status value, so
     * callers decide when it applies.
     */
    @SerializedName("rejectReason")
    private String rejectReason;

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactTelephone(String contactTelephone) {
        this.contactTelephone = contactTelephone;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setTotalPhoto(DataPhoto totalPhoto) {
        this.totalPhoto = totalPhoto;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public void setTaxRegistration(String taxRegistration) {
        this.taxRegistration = taxRegistration;
    }

    public void setBusinessLicencePhoto(DataPhoto businessLicencePhoto) {
        this.businessLicencePhoto = businessLicencePhoto;
    }

    public void setOrganizationCodePhoto(DataPhoto organizationCodePhoto) {
        this.organizationCodePhoto = organizationCodePhoto;
    }

    public void setTaxRegistrationPhoto(DataPhoto taxRegistrationPhoto) {
        this.taxRegistrationPhoto = taxRegistrationPhoto;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCorporation() {
        return corporation;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactTelephone() {
        return contactTelephone;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public DataPhoto getTotalPhoto() {
        return totalPhoto;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getTaxRegistration() {
        return taxRegistration;
    }

    public DataPhoto getBusinessLicencePhoto() {
        return businessLicencePhoto;
    }

    public DataPhoto getOrganizationCodePhoto() {
        return organizationCodePhoto;
    }

    public DataPhoto getTaxRegistrationPhoto() {
        return taxRegistrationPhoto;
    }

    public String getRejectReason() {
        return rejectReason;
    }
}
