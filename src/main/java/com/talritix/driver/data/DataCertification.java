/*
 * Models a driver's certification record parsed from JSON with Gson: personal details, province,
 * city and zone ids and names, review status, reject reason, photo references and a list of
 * frequent routes, each with a start and an end location. String constants give the code values
 * for sex and certificate status, and isShowCarCertificate turns a stored flag string into a
 * boolean. The nested photo classes follow the JSON nesting, with the certificate photo holding a
 * front and a back picture. The route classes have getters only, so their content comes from
 * deserialization.
 */
package com.talritix.driver.data;

import android.text.TextUtils;

import com.talritix.driver.volley.BaseItem;
import com.google.gson.Gson;

import java.util.ArrayList;

public class DataCertification extends BaseItem {

    /**
     * Sex codes kept as strings to match the String type of the sex field.
     */
    public static final String SEX_MAN = "0";
    public static final String SEX_WOMAN = "1";



    /**
     * Certificate status codes, also strings, for comparing with getCertificateStatus by value
     * rather than by reference.
     */
    public static final String STATUS_NO = "0";
    public static final String STATUS_ING = "10";
    public static final String STATUS_REFUSE = "-10";
    public static final String STATUS_ALREADY = "20";

    private String realName;
    private String sex;
    private String idNum;
    private String driverLicense;
    private PhotoPathEntity photoPath;
    private LicensePhotoPathEntity licensePhotoPath;
    private String certificateStatus;

    /**
     * A String here while DataCarInfo holds carId as an int, so a value passed between the two
     * needs converting.
     */
    private String carId;

    /**
     * Ids and display names are separate fields; setting an id does not change the matching name.
     */
    private String cityId;
    private String provinceId;
    private String zoneId;

    private String cityName;
    private String provinceName;
    private String zoneName;
    private String ext;
    private String oftenRouteLineDesc;
    /**
     * Owner certification status as a DataStatus object, apart from the string certificateStatus
     * above.
     */
    private DataStatus carOwnerCertStatus;

    private String rejectReason;                    /* 拒绝理由 */

    /**
     * Kept as the raw string from JSON; the boolean method of the same name reads it.
     */
    private String isShowCarCertificate;            /* 是否显示车辆认证入口 */
    /**
     * Has no initial value, so getOftenRouteLine can return null; check before iterating.
     */
    private ArrayList<RouteLine> oftenRouteLine;

    /**
     * One frequent route, with start and end each given as province, city and zone ids and names;
     * static nesting lets Gson build it without an enclosing instance.
     */
    public static class RouteLine extends BaseItem{

        private Line oftenEndLine;
        private Line oftenStartLine;

        /**
         * Getters only: a Line gets its values from JSON keys that match these field names.
         */
        public static class Line extends BaseItem{
            private String cityId;
            private String cityName;
            private String provinceId;
            private String provinceName;
            private String zoneId;
            private String zoneName;

            public String getCityId() {
                return cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public String getProvinceId() {
                return provinceId;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getZoneId() {
                return zoneId;
            }

            public String getZoneName() {
                return zoneName;
            }
        }

        public Line getOftenEndLine() {
            return oftenEndLine;
        }

        public Line getOftenStartLine() {
            return oftenStartLine;
        }
    }

    public String getCarId() {
        return carId;
    }

    public ArrayList<RouteLine> getOftenRouteLine() {
        return oftenRouteLine;
    }

    public String getOftenRouteLineDesc() {
        return oftenRouteLineDesc;
    }

    /**
     * TextUtils.equals accepts null, so a missing flag gives false; "1" gives true and any other
     * value, such as "0" or "true", gives false.
     */
    public boolean isShowCarCertificate() {
        return TextUtils.equals(isShowCarCertificate, "1");
    }

    /**
     * Declared among the methods, yet an ordinary field that Gson fills from the
     * certificatePhotoPath key.
     */
    private CertificatePhotoPathEntity certificatePhotoPath;

    /**
     * Builds the record together with its nested routes and photo objects in one pass; a null or
     * empty string yields null.
     */
    public static DataCertification objectFromData(String str) {

        return new Gson().fromJson(str, DataCertification.class);
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public void setPhotoPath(PhotoPathEntity photoPath) {
        this.photoPath = photoPath;
    }

    public void setLicensePhotoPath(LicensePhotoPathEntity licensePhotoPath) {
        this.licensePhotoPath = licensePhotoPath;
    }

    /**
     * Accepts any string; nothing here checks it against the STATUS constants.
     */
    public void setCertificateStatus(String certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setCertificatePhotoPath(CertificatePhotoPathEntity certificatePhotoPath) {
        this.certificatePhotoPath = certificatePhotoPath;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public PhotoPathEntity getPhotoPath() {
        return photoPath;
    }

    public LicensePhotoPathEntity getLicensePhotoPath() {
        return licensePhotoPath;
    }

    public String getCertificateStatus() {
        return certificateStatus;
    }

    public String getCityId() {
        return cityId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getExt() {
        return ext;
    }

    public DataStatus getCarOwnerCertStatus() {
        return carOwnerCertStatus;
    }

    public void setCarOwnerCertStatus(DataStatus carOwnerCertStatus) {
        this.carOwnerCertStatus = carOwnerCertStatus;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public CertificatePhotoPathEntity getCertificatePhotoPath() {
        return certificatePhotoPath;
    }

    /**
     * Path and type of a personal photo; the same pair repeats in LicensePhotoPathEntity and in
     * the certificate front and back classes.
     */
    public static class PhotoPathEntity extends BaseItem{

        private String path;
        private String type;

        public static PhotoPathEntity objectFromData(String str) {

            return new Gson().fromJson(str, PhotoPathEntity.class);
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

    public static class LicensePhotoPathEntity extends BaseItem{

        private String path;
        private String type;

        public static LicensePhotoPathEntity objectFromData(String str) {

            return new Gson().fromJson(str, LicensePhotoPathEntity.class);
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
     * Groups the front and back certificate photos; Gson fills them by field name, so the JSON
     * keys are certificateFrontPhotoPath and certificateBackPhotoPath, not the underscore forms in
     * the accessor names.
     */
    public static class CertificatePhotoPathEntity extends BaseItem {
        private CertificateFrontPhotoPathEntity certificateFrontPhotoPath;
        private CertificateBackPhotoPathEntity certificateBackPhotoPath;

        public static CertificatePhotoPathEntity objectFromData(String str) {

            return new Gson().fromJson(str, CertificatePhotoPathEntity.class);
        }

        /**
         * Only assigns the reference; the method name plays no part in which JSON key is read.
         */
        public void setCertificate_front_photo_path(CertificateFrontPhotoPathEntity certificateFrontPhotoPath) {
            this.certificateFrontPhotoPath = certificateFrontPhotoPath;
        }

        public void setCertificate_back_photo_path(CertificateBackPhotoPathEntity certificateBackPhotoPath) {
            this.certificateBackPhotoPath = certificateBackPhotoPath;
        }

        public CertificateFrontPhotoPathEntity getCertificate_front_photo_path() {
            return certificateFrontPhotoPath;
        }

        public CertificateBackPhotoPathEntity getCertificate_back_photo_path() {
            return certificateBackPhotoPath;
        }

        /**
         * Back-side photo; being nested here, outside code refers to it as
         * CertificatePhotoPathEntity.CertificateBackPhotoPathEntity.
         */
        public static class CertificateBackPhotoPathEntity extends BaseItem {

            private String path;
            private String type;

            public static CertificateBackPhotoPathEntity objectFromData(String str) {

                return new Gson().fromJson(str, CertificateBackPhotoPathEntity.class);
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
         * Front-side photo, referred to the same nested way as the back-side class.
         */
        public static class CertificateFrontPhotoPathEntity extends BaseItem {

            private String path;
            private String type;

            public static CertificateFrontPhotoPathEntity objectFromData(String str) {

                return new Gson().fromJson(str, CertificateFrontPhotoPathEntity.class);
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
}
