// Small working replacement of the Tencent location SDK: the settings of a location request.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    long interval = 5000;
    boolean allowGPS = true;
    boolean indoorLocationMode;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    public TencentLocationRequest setIndoorLocationMode(boolean open) {
        this.indoorLocationMode = open;
        return this;
    }
}
