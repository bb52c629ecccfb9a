/*
 * Gson model of a response: msg and status at the top, a DataEntity of totals under data, and one
 * ListsEntity per record in its lists. No field carries @SerializedName, so each JSON key must
 * match its field name exactly, underscores included, and renaming a field stops it being filled.
 * Each objectFromData parses JSON for its own level only.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

import java.util.List;

public class ChaWeiZhangRequestData extends BaseItem {

    private String msg;
    /**
     * An int, so a missing status key leaves 0.
     */
    private int status;

    /**
     * Null when the response has no data object.
     */
    private DataEntity data;

    /**
     * Gson sets the private fields directly by reflection, so the setters play no part in parsing.
     */
    public static ChaWeiZhangRequestData objectFromData(String str) {

        return new Gson().fromJson(str, ChaWeiZhangRequestData.class);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Summary block; count, fine and point are ints and read 0 when their keys are absent.
     */
    public static class DataEntity extends BaseItem {
        private String hphm;
        private String city;
        private String city_name;
        private int count;
        private int fine;
        private int point;
        /**
         * Null, not an empty list, when the JSON has no lists key.
         */
        private List<ListsEntity> lists;

        /**
         * Parses JSON that contains only the data object.
         */
        public static DataEntity objectFromData(String str) {

            return new Gson().fromJson(str, DataEntity.class);
        }

        public void setHphm(String hphm) {
            this.hphm = hphm;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setFine(int fine) {
            this.fine = fine;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public void setLists(List<ListsEntity> lists) {
            this.lists = lists;
        }

        public String getHphm() {
            return hphm;
        }

        public String getCity() {
            return city;
        }

        /**
         * The underlying field keeps its underscore because it must match the city_name key.
         */
        public String getCity_name() {
            return city_name;
        }

        public int getCount() {
            return count;
        }

        public int getFine() {
            return fine;
        }

        public int getPoint() {
            return point;
        }

        public List<ListsEntity> getLists() {
            return lists;
        }

        /**
         * One record; latitude and longitude default to 0.0 and the int fields to 0 when keys are
         * missing, so a real zero cannot be told apart from an absent value.
         */
        public static class ListsEntity extends BaseItem {
            private String address;
            private String agency;
            private int fine;
            /**
             * Read as a number; Gson rejects a JSON boolean in this field.
             */
            private int handled;
            private double latitude;
            private double longitude;
            private int point;
            /**
             * time and date are kept as the raw strings from the JSON; nothing here parses them.
             */
            private String time;
            private String violation_type;
            private String date;

            public static ListsEntity objectFromData(String str) {

                return new Gson().fromJson(str, ListsEntity.class);
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAgency(String agency) {
                this.agency = agency;
            }

            public void setFine(int fine) {
                this.fine = fine;
            }

            public void setHandled(int handled) {
                this.handled = handled;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setViolation_type(String violation_type) {
                this.violation_type = violation_type;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getAddress() {
                return address;
            }

            public String getAgency() {
                return agency;
            }

            public int getFine() {
                return fine;
            }

            public int getHandled() {
                return handled;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public int getPoint() {
                return point;
            }

            public String getTime() {
                return time;
            }

            /**
             * The underlying field keeps the violation_type spelling of the JSON key.
             */
            public String getViolation_type() {
                return violation_type;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
