/*
 * Holds a province, city and zone choice, filled either from certification data or from one route
 * line. Each save method overwrites all six fields at once, so a later call fully replaces an
 * earlier choice, including with nulls from its source. The setters allow single fields to be
 * changed afterwards.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

/**
 * 选中的省、市、区县；id/address 为区县
 */
public class DataAddressInfo extends BaseItem {

    private String id;
    private String address;
    private String cityId;
    private String cityName;
    private String provinceId;
    private String provinceName;

    /**
     * Copies from certification data; the zone id and name go into id and address.
     */
    public void saveInfo(DataCertification certification) {
        cityId = certification.getCityId();
        cityName = certification.getCityName();
        provinceId = certification.getProvinceId();
        provinceName = certification.getProvinceName();
        id = certification.getZoneId();
        address = certification.getZoneName();
    }

    /**
     * Same mapping for one route line, e.g. the line's zone name lands in address.
     */
    public void saveRouteInfo(DataCertification.RouteLine.Line line) {
        cityId = line.getCityId();
        cityName = line.getCityName();
        provinceId = line.getProvinceId();
        provinceName = line.getProvinceName();
        id = line.getZoneId();
        address = line.getZoneName();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
