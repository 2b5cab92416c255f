// Stand-in for the Tencent LiteAV pusher (its engine is Android-native only): it keeps the
// preview, pushing and recording state, sends nothing, and reports the start of pushing to its
// push listener.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    /** Event reported to the push listener when pushing begins. */
    public static final int PUSH_EVT_PUSH_BEGIN = 1;

    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private boolean pushing;
    private boolean paused;
    private boolean mute;
    private float micVolume = 1f;
    private String recordPath;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean isNeedClearLastImg) {
        if (isNeedClearLastImg && previewView != null) {
            previewView.removeAllViews();
        }
        previewView = null;
    }

    /** Returns 0 when pushing starts, -1 for a URL that is not rtmp. */
    public int startPusher(String rtmpUrl) {
        if (rtmpUrl == null || !rtmpUrl.startsWith("rtmp://")) {
            return -1;
        }
        pushing = true;
        paused = false;
        if (listener != null) {
            Bundle param = new Bundle();
            param.putString("EVT_MSG", "push begin: " + rtmpUrl);
            listener.onPushEvent(PUSH_EVT_PUSH_BEGIN, param);
        }
        return 0;
    }

    public void stopPusher() {
        stopRecord();
        pushing = false;
        paused = false;
    }

    public void pausePusher() {
        paused = pushing;
    }

    public void resumePusher() {
        paused = false;
    }

    public boolean isPushing() {
        return pushing && !paused;
    }

    public void switchCamera() {
        config.frontCamera = !config.frontCamera;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Takes a volume from 0 to 2; any other is refused. */
    public boolean setMicVolume(float volume) {
        if (volume < 0f || volume > 2f) {
            return false;
        }
        micVolume = volume;
        return true;
    }

    /** Returns 0 when recording starts, -1 while not pushing, -2 for an empty path. */
    public int startRecord(String path) {
        if (!pushing) {
            return -1;
        }
        if (path == null || path.isEmpty()) {
            return -2;
        }
        recordPath = path;
        return 0;
    }

    public void stopRecord() {
        recordPath = null;
    }
}
