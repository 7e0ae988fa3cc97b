// Stand-in for AMap's AMapLocation: one location fix, or an error code when there is none.
package com.amap.api.location;

public class AMapLocation {

    int errorCode;
    String country;
    String province;
    String city;
    String district;
    String cityCode;
    double latitude;
    double longitude;

    AMapLocation() {
    }

    /** 0 on success, 12 without location permission, 4 when no location is known. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
