// Small working replacement of the Tencent location SDK (its served build needs a native
// library): one fix of Android's LocationManager.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    String getProvider();

    String getName();

    String getAddress();

    String getNation();

    String getProvince();

    String getCityCode();

    String getCityPhoneCode();

    String getCity();

    String getDistrict();

    String getStreetNo();

    String getStreet();

    String getTown();

    String getVillage();

    int getAreaStat();

    double getLatitude();

    double getLongitude();

    double getAltitude();

    float getSpeed();

    float getBearing();

    float getAccuracy();

    int getGPSRssi();
}
