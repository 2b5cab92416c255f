// Stand-in for the Tencent LiteAV play configuration: keeps the values it is given.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    boolean enableAEC;
    int connectRetryCount = 3;
    int connectRetryInterval = 3;
    boolean enableMessage;

    public void enableAEC(boolean value) {
        enableAEC = value;
    }

    public void setConnectRetryCount(int cnt) {
        connectRetryCount = cnt;
    }

    public void setConnectRetryInterval(int interval) {
        connectRetryInterval = interval;
    }

    public void setEnableMessage(boolean enable) {
        enableMessage = enable;
    }
}
