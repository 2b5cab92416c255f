/*
 * Declares the callback that hands on each location fix as plain values, so callers need no SDK
 * types. Calls stores the method name before the arguments, so tests read parameter k at index
 * k+1: Latitude at 6, Accuracy at 8, LocationTime at 21.
 */
package com.midevo.ccfmx.gaode.amap;

public class Listener {

    /**
     * Receives each successful fix of CCAMap, in the order of CCAMap's call.
     */
    public interface LocationChangedCallbackListener {
        void OnLocationChangedCallback(int ErrorCode, String ErrorInfo, String LocationDetail, int LocationType,
                                       double Longitude, double Latitude, double Altitude, float Accuracy,
                                       String Provider, float Speed, float Bearing, int Satellites,
                                       String Country, String Province, String City, String CityCode,
                                       String District, String AdCode, String Address, String PoiName,
                                       String LocationTime, boolean isWifiAble, String wifiStatus,
                                       int GPSStatus, String GPSStatusString);
    }
}
