/*
 * Wraps a TXLivePlayer built from the given context. It unwraps the CC config and view types
 * before passing them on, and forwards each playback call with the SDK's return values unchanged.
 * The class implements ITXLivePlayListener, but this code never registers it with the player and
 * its callbacks are empty. As a result, play events and network status are not surfaced to
 * callers.
 */
package com.midevo.ccfmx.tencent.liveav;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;

public class CCTXLivePlayer implements ITXLivePlayListener {
	
	private TXLivePlayer      mPlayer;
	private Context           mContext;
	
	
	public CCTXLivePlayer(Context context){
		mContext = context;
		mPlayer  = new TXLivePlayer(context);
	}
	
    /**
     * 设置 rtmp 拉流配置参数
     * @param config 配置信息
     */
    public void setConfig(CCTXLivePlayConfig config) {
        // Passes the wrapped TXLivePlayConfig. A null config fails on getConfig before the player
        // is reached.
        mPlayer.setConfig(config.getConfig());
    }
	
	/**
     * 设置播放视频的View
     * @param videoView
     */
    public void setPlayerView(CCTXCloudVideoView videoView) {
    	// Hands over the inner TXCloudVideoView, not the RelativeLayout wrapper, as the render
    	// target.
    	mPlayer.setPlayerView(videoView.getVedioView());
    } 

    /**
     * 播放视频
     * @param url 视频地址 
     * @param type 视频类型
     * @return
     */
    public int startPlay(String url, int type) {
    	// The SDK's result code is returned as is; this wrapper does not interpret it.
    	return mPlayer.startPlay(url, type);
    } 
    
    /**
     * 停止播放
     * @param isNeedClearLastImg 是否需要清除最后一帧画面
     * @return
     */
    public int stopPlay(boolean isNeedClearLastImg) {
    	return mPlayer.stopPlay(isNeedClearLastImg);
    }
    
    /**
     * 暂停播放
     */
    public void pause() {
    	mPlayer.pause();
    }
    
    /**
     * 继续播放
     */
    public void resume() {
    	mPlayer.resume();
    }
    
    /**
     * 设置Audio路由(听筒与扬声器切换)
     * @param audioRoute
     */
    public void setAudioRoute(int audioRoute) {
    	mPlayer.setAudioRoute(audioRoute);
    }
    
    /**
     * 静音开关
     * @param bMute
     */
    public void setMute(boolean bMute) {
    	mPlayer.setMute(bMute);
    }
    
    /**
     * 设置画面的显示模式
     * @param renderMode
     */
    public void setRenderMode(int renderMode) {
    	mPlayer.setRenderMode(renderMode);
    }
    
    /**
     * 设置画面顺时针旋转角度
     * @param rotation
     */
    public void setRenderRotation(int rotation) {
    	mPlayer.setRenderRotation(rotation);
    }
    
    /**
     * 判断当前是否在播放
     */
    public boolean isPlaying() {
    	return mPlayer.isPlaying();
    }

	/**
	 * Both listener callbacks do nothing.
	 */
	@Override
	public void onPlayEvent(int event, Bundle param){
	}
	
	@Override
	public void onNetStatus(Bundle status){
	}
    
}
