/*
 * Holds one TXLivePlayConfig, created in the constructor, and forwards each setter to it.
 * CCTXLivePlayer.setConfig hands this object to the player through getConfig.
 */
package com.midevo.ccfmx.tencent.liveav;

import com.tencent.rtmp.TXLivePlayConfig;

public class CCTXLivePlayConfig {
	
	private TXLivePlayConfig mConfig;
	
	public CCTXLivePlayConfig(){
		mConfig = new TXLivePlayConfig();
	} 
	
	/**
	 * Returns the same instance on every call, so every setter modifies the object that is handed
	 * out.
	 */
	public TXLivePlayConfig getConfig(){
		return this.mConfig;
	}
	
	/**
	 * 设置AEC：是否启用声学回声抵消
	 * @param value
	 */
	public void enableAEC(boolean value)
	{
		mConfig.enableAEC(value);
	}
	
	/**
	 * 设置RTMP连接重试次数
	 * @param cnt
	 */
	public void setConnectRetryCount(int cnt) 
	{
		mConfig.setConnectRetryCount(cnt);
	}
	/**
	 * 设置RTMP连接重试间隔
	 * @param interval
	 */
	public void setConnectRetryInterval(int interval) 
	{
		mConfig.setConnectRetryInterval(interval);
	}
	/**
	 * 设置直播过程中消息回调打开或者关闭
	 * @param enable
	 */
	public void setEnableMessage(boolean enable) {
		mConfig.setEnableMessage(enable);
	}
}
