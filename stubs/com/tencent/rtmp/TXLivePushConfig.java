// Stand-in for the Tencent LiteAV push configuration: keeps the values it is given.
package com.tencent.rtmp;

public class TXLivePushConfig {
    boolean enableAEC;
    boolean nearestIP = true;
    boolean frontCamera = true;
    boolean pureAudio;
    int connectRetryCount = 3;
    int connectRetryInterval = 3;

    public void enableAEC(boolean aec) {
        enableAEC = aec;
    }

    public void enableNearestIP(boolean nearestIP) {
        this.nearestIP = nearestIP;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public void enablePureAudioPush(boolean enable) {
        pureAudio = enable;
    }

    public void setConnectRetryCount(int cnt) {
        connectRetryCount = cnt;
    }

    public void setConnectRetryInterval(int interval) {
        connectRetryInterval = interval;
    }
}
