/*
 * Wraps a TXLivePusher and acts as its push listener. Network-status and push events are relayed
 * to an optional CC listener, and push, preview, record and audio calls are forwarded with the
 * SDK's results unchanged. The constructor registers this object with the SDK at once. So the CC
 * listener can be set or replaced at any time, and events that arrive while it is null are
 * dropped. Config and preview views come in as CC wrappers and are unwrapped before reaching the
 * SDK.
 */
package com.midevo.ccfmx.tencent.liveav;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePusher;

public class CCTXLivePusher implements ITXLivePushListener {
	
	private TXLivePusher mPusher;
	private CCLiveAVListener.CCITXLivePushListener mPushListener = null;
	
	private Context mContext;
	
	public CCTXLivePusher(Context context) {
		mContext = context;
		mPusher  = new TXLivePusher(context);
		// Registering here, rather than in setPushListener, means SDK events always reach this
		// class whichever order the caller uses.
		mPusher.setPushListener(this);
	}
	
	/**
     * 设置推流配置参数(始终关闭接入加速)
     * @param config 推流配置
     */
    public void setConfig(CCTXLivePushConfig config){
    	// Changes the caller's config object itself, so its nearest-IP flag stays false after this
    	// call too.
    	config.enableNearestIP(false);
    	mPusher.setConfig(config.getConfig());
    }
	
    /*
     * 设置推流监听回调
     */
    public void setPushListener(CCLiveAVListener.CCITXLivePushListener listener) {
    	// Replaces any earlier listener; passing null stops relaying without unregistering from
    	// the SDK.
    	mPushListener = listener;
    }
    
    /**
     * 开始视频预览(从摄像头采集并显示画面)
     * @param videoView
     */
    public void startCameraPreview(CCTXCloudVideoView videoView) {
    	// Gives the pusher the inner TXCloudVideoView as the camera preview target.
    	mPusher.startCameraPreview(videoView.getVedioView());
    }
    
    /**
     * 停止视频预览(关闭摄像头采集画面)
     * @param isNeedClearLastImg
     */
    public void stopCameraPreview(boolean isNeedClearLastImg) {
    	mPusher.stopCameraPreview(isNeedClearLastImg);
    }
    
    /**
     * 启动推流
     * @param rtmpUrl
     * @return
     */
    public int startPusher(String rtmpUrl) {
    	return mPusher.startPusher(rtmpUrl);
    }

    /**
     * 停止推流
     */
    public void stopPusher() {
    	mPusher.stopPusher();
    }
    
    /**
     * 暂停推流
     */
    public void pausePusher() {
    	mPusher.pausePusher();
    }
    
    /**
     * 继续推流
     */
    public void resumePusher() {
    	mPusher.resumePusher();
    }
    
    /**
     * 判断推流是否在进行中
     * @return
     */
    public boolean isPushing() {
    	return mPusher.isPushing();
    }
    
    /**
     * 切换前后置摄像头
     */
    public void switchCamera() {
    	mPusher.switchCamera();
    }
    
    
    /**
     * 静音开关
     * @param bMute
     */
    public void setMute(boolean bMute) {
    	mPusher.setMute(bMute);
    }
    
    /**
     * 设置麦克风音量
     * @param scale
     * @return
     */
    public boolean setMicVolume(float scale) {
    	return mPusher.setMicVolume(scale);
    }
    
    /**
     * 开始录制视频
     * @param path
     * @return
     */
    public int startRecord(String path) {
    	return mPusher.startRecord(path);
    }
    
    /**
     * 结束录制视频
     */
    public void stopRecord() {
    	mPusher.stopRecord();
    }
    
	
//----------------------------事件处理-------------------------------------------------
	@Override
	public void onNetStatus(Bundle status) {
		// Events are dropped silently when no listener is set.
		if(mPushListener != null)
			mPushListener.onNetStatus(status);
	}
	
	@Override
	public void onPushEvent(int event, Bundle param) {
		if(mPushListener != null)
			mPushListener.onPushEvent(event, param);
	}

}
