package com.midevo.ccfmx.tencent.liveav;

import android.os.Bundle;

public class CCLiveAVListener {

    /**
     * Receives the push events and network status that CCTXLivePusher passes on.
     */
    public interface CCITXLivePushListener {
        void onPushEvent(int event, Bundle param);

        void onNetStatus(Bundle status);
    }
}
