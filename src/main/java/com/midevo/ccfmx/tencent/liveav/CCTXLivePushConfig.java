/*
 * Holds one TXLivePushConfig, created in the constructor, and forwards each setter to it.
 * CCTXLivePusher.setConfig reads the object through getConfig and applies it to the pusher.
 */
package com.midevo.ccfmx.tencent.liveav;

import com.tencent.rtmp.TXLivePushConfig;

public class CCTXLivePushConfig {
	
	private TXLivePushConfig mConfig;
	
	public CCTXLivePushConfig() {
		mConfig = new TXLivePushConfig();
	}
	
	/**
	 * Returns the same instance every time, so changes made through the setters are seen by
	 * whoever holds it.
	 */
	public TXLivePushConfig getConfig() {
		return this.mConfig;
	}
	
	/**
	 * 设置AEC：是否启用声学回声抵消
	 * @param aec
	 */
	public void enableAEC(boolean aec) {
		mConfig.enableAEC(aec);
	}

	/**
	 * 设置是否接入加速
	 * @param nearest_ip
	 */
	public void enableNearestIP(boolean nearest_ip) {
		// CCTXLivePusher.setConfig always calls this with false before applying the config, so a
		// true set here never reaches the pusher.
		mConfig.enableNearestIP(nearest_ip);
	}
	
	/**
	 * 设置前后摄像头
	 * @param frontCamera
	 */
	public void setFrontCamera(boolean frontCamera) {
		mConfig.setFrontCamera(frontCamera);
	}

	/**
	 * 打开纯音频推流
	 * @param enable 是否打开
	 */
	public void enablePureAudioPush(boolean enable) {
		mConfig.enablePureAudioPush(enable);
	}
	
	/**
	 * 设置推流重连次数
	 * @param cnt
	 */
	public void setConnectRetryCount(int cnt) {
		mConfig.setConnectRetryCount(cnt);
	}
	
	/**
	 * 设置推流重连间隔
	 * @param interval
	 */
	public void setConnectRetryInterval(int interval){
		mConfig.setConnectRetryInterval(interval);
	}
}
