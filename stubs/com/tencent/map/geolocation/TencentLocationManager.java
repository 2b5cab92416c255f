// Small working replacement of the Tencent location SDK (its served build needs the native
// libtencentloc): it hands on to Android's LocationManager, and each fix of the GPS provider, or
// of the network provider when GPS is not allowed, reaches the listener as a TencentLocation with
// error ERROR_OK on the given Looper.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static TencentLocationManager instance;

    private final LocationManager locationManager;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();
    private int coordinateType;

    private TencentLocationManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The value is only stored and never applied, so fixes keep the coordinates Android reports,
     * unlike the Tencent SDK, which returns its results in the coordinate system set here.
     */
    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    /** Returns 0 once the listener is registered. */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        return request(request, listener, looper, false);
    }

    /** The first fix only; a null request takes the default settings. */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        return request(request == null ? TencentLocationRequest.create() : request, listener, looper, true);
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener androidListener = listeners.remove(listener);
        if (androidListener != null) {
            locationManager.removeUpdates(androidListener);
        }
    }

    private int request(TencentLocationRequest request, final TencentLocationListener listener, Looper looper, final boolean once) {
        removeUpdates(listener);
        LocationListener androidListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (once) {
                    removeUpdates(listener);
                }
                listener.onLocationChanged(new AndroidLocation(location), TencentLocation.ERROR_OK, "OK");
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onStatusUpdate(provider, 1, "");
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onStatusUpdate(provider, 0, "");
            }
        };
        listeners.put(listener, androidListener);
        String provider = request.allowGPS ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        locationManager.requestLocationUpdates(provider, request.interval, 0f, androidListener, looper);
        return 0;
    }

    /** One Android fix; it carries no address, so the address fields are empty. */
    private static class AndroidLocation implements TencentLocation {
        private final Location location;

        AndroidLocation(Location location) {
            this.location = location;
        }

        public String getProvider() { return location.getProvider(); }
        public String getName() { return ""; }
        public String getAddress() { return ""; }
        public String getNation() { return ""; }
        public String getProvince() { return ""; }
        public String getCityCode() { return ""; }
        public String getCityPhoneCode() { return ""; }
        public String getCity() { return ""; }
        public String getDistrict() { return ""; }
        public String getStreetNo() { return ""; }
        public String getStreet() { return ""; }
        public String getTown() { return ""; }
        public String getVillage() { return ""; }
        public int getAreaStat() { return 0; }
        public double getLatitude() { return location.getLatitude(); }
        public double getLongitude() { return location.getLongitude(); }
        public double getAltitude() { return location.getAltitude(); }
        public float getSpeed() { return location.getSpeed(); }
        public float getBearing() { return location.getBearing(); }
        public float getAccuracy() { return location.getAccuracy(); }

        public int getGPSRssi() {
            return location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
        }

        @Override
        public String toString() {
            return location.toString();
        }
    }
}
