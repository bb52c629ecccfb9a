/*
 * Holds a list of routes, each pairing a start address with an end address, and renders them as
 * text. The list and both addresses start non-null, so toString works on a fresh object, though
 * the setters can replace them with null.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

import java.util.ArrayList;

public class DataRoute extends BaseItem {

    private ArrayList<DataRouteItem> list = new ArrayList<>();

    @Override
    public String toString() {
        return "DataRoute{" +
                "list=" + list +
                '}';
    }

    /**
     * This is an inner class, not a static one, so each item needs an enclosing DataRoute instance
     * to be created with new.
     */
    public class DataRouteItem extends BaseItem {

        private DataAddressInfo startAddressInfo = new DataAddressInfo();
        private DataAddressInfo endAddressInfo = new DataAddressInfo();

        @Override
        public String toString() {
            // Prints start province and city, an arrow, then end province and city, for example
            // "P1 C1 → P2 C2". Null names print as "null".
            return startAddressInfo.getProvinceName()
                    + " " + startAddressInfo.getCityName()
                    + " → "
                    + endAddressInfo.getProvinceName()
                    + " " + endAddressInfo.getCityName();
        }

        public DataAddressInfo getEndAddressInfo() {
            return endAddressInfo;
        }

        public void setEndAddressInfo(DataAddressInfo endAddressInfo) {
            this.endAddressInfo = endAddressInfo;
        }

        public DataAddressInfo getStartAddressInfo() {
            return startAddressInfo;
        }

        public void setStartAddressInfo(DataAddressInfo startAddressInfo) {
            this.startAddressInfo = startAddressInfo;
        }
    }

    public ArrayList<DataRouteItem> getList() {
        return list;
    }

    public void setList(ArrayList<DataRouteItem> list) {
        this.list = list;
    }
}
