/*
 * Describes one vehicle: id, car number, type, length, shelf number, model, review status and
 * reject reason, plus four photo references that each hold a path and a type. objectFromData
 * builds the whole tree from a JSON string with Gson, matching keys to field names, so nested JSON
 * objects fill the four photo fields. getCarInfo joins type and length into one display string.
 * Each photo class also has its own objectFromData for parsing a single photo object.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

public class DataCarInfo extends BaseItem {

    private int carId;
    private String carNum;
    private String carType;
    private String carLength;
    private String shelfNumber;
    private String vehicleModel;
    private String rejectReason;
    /**
     * Review status of the vehicle, held as the same DataStatus type that the driver and
     * certification records use.
     */
    private DataStatus status;

    /**
     * The four photo fields start as empty entities, so a new DataCarInfo hands out non-null photo
     * objects whose path and type are null until set.
     */
    private RegisterCertificatePhotoPathEntity registerCertificatePhotoPath = new RegisterCertificatePhotoPathEntity();
    private DrivingLicensePhotoPathEntity drivingLicensePhotoPath = new DrivingLicensePhotoPathEntity();
    private CarHeadPhotoPathEntity carHeadPhotoPath = new CarHeadPhotoPathEntity();
    private CarTailPhotoPathEntity carTailPhotoPath = new CarTailPhotoPathEntity();

    /**
     * Joins with one space; a missing part prints as "null", so type "X" with no length gives "X
     * null".
     */
    public String getCarInfo() {
        return  carType + " " + carLength;
    }

    /**
     * Gson maps keys such as carNum and carHeadPhotoPath onto the fields of the same name and
     * skips keys with no matching field.
     */
    public static DataCarInfo objectFromData(String str) {

        return new Gson().fromJson(str, DataCarInfo.class);
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public void setShelfNumber(String shelfNumber) {
        this.shelfNumber = shelfNumber;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    /**
     * Stores the given reference, so later changes to that entity object show up in this record
     * too.
     */
    public void setRegisterCertificatePhotoPath(RegisterCertificatePhotoPathEntity registerCertificatePhotoPath) {
        this.registerCertificatePhotoPath = registerCertificatePhotoPath;
    }

    public void setDrivingLicensePhotoPath(DrivingLicensePhotoPathEntity drivingLicensePhotoPath) {
        this.drivingLicensePhotoPath = drivingLicensePhotoPath;
    }

    public void setCarHeadPhotoPath(CarHeadPhotoPathEntity carHeadPhotoPath) {
        this.carHeadPhotoPath = carHeadPhotoPath;
    }

    public void setCarTailPhotoPath(CarTailPhotoPathEntity carTailPhotoPath) {
        this.carTailPhotoPath = carTailPhotoPath;
    }

    public int getCarId() {
        return carId;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarLength() {
        return carLength;
    }

    public String getShelfNumber() {
        return shelfNumber;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    /**
     * Returns the held entity itself, so setting its path or type through this reference changes
     * this record.
     */
    public RegisterCertificatePhotoPathEntity getRegisterCertificatePhotoPath() {
        return registerCertificatePhotoPath;
    }

    public DrivingLicensePhotoPathEntity getDrivingLicensePhotoPath() {
        return drivingLicensePhotoPath;
    }

    public CarHeadPhotoPathEntity getCarHeadPhotoPath() {
        return carHeadPhotoPath;
    }

    public CarTailPhotoPathEntity getCarTailPhotoPath() {
        return carTailPhotoPath;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public DataStatus getStatus() {
        return status;
    }

    public void setStatus(DataStatus status) {
        this.status = status;
    }

    /**
     * Being a static nested class, it can be created by Gson without an enclosing DataCarInfo; the
     * same path and type pair repeats in the three classes below, each tied to one photo field.
     */
    public static class RegisterCertificatePhotoPathEntity extends BaseItem {
        private String path;
        private String type;

        /**
         * Parses a lone photo object; keys missing from the JSON leave path or type null.
         */
        public static RegisterCertificatePhotoPathEntity objectFromData(String str) {

            return new Gson().fromJson(str, RegisterCertificatePhotoPathEntity.class);
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Same path and type pair, tied to the drivingLicensePhotoPath field.
     */
    public static class DrivingLicensePhotoPathEntity extends BaseItem {

        private String path;
        private String type;

        public static DrivingLicensePhotoPathEntity objectFromData(String str) {

            return new Gson().fromJson(str, DrivingLicensePhotoPathEntity.class);
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Same pair, tied to carHeadPhotoPath.
     */
    public static class CarHeadPhotoPathEntity extends BaseItem {

        private String path;
        private String type;

        public static CarHeadPhotoPathEntity objectFromData(String str) {

            return new Gson().fromJson(str, CarHeadPhotoPathEntity.class);
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Same pair, tied to carTailPhotoPath.
     */
    public static class CarTailPhotoPathEntity extends BaseItem {

        private String path;
        private String type;

        public static CarTailPhotoPathEntity objectFromData(String str) {

            return new Gson().fromJson(str, CarTailPhotoPathEntity.class);
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }
    }
}
