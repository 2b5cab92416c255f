/*
 * Wraps a TXCloudVideoView in a black RelativeLayout, where it fills the whole area, so it can be
 * placed like an ordinary view. The player and pusher wrappers fetch the inner view through
 * getVedioView, and the host forwards its pause, resume and destroy lifecycle calls to it.
 */
package com.midevo.ccfmx.tencent.liveav;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class CCTXCloudVideoView extends RelativeLayout {
	
	private TXCloudVideoView mVideoView;
	
	public CCTXCloudVideoView(Context context){
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		mVideoView = new TXCloudVideoView(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(mVideoView, lp);

		this.setBackgroundColor(0xff000000);
	}

	/**
	 * Used by CCTXLivePlayer.setPlayerView and CCTXLivePusher.startCameraPreview to hand the inner
	 * view to the SDK.
	 */
	public TXCloudVideoView getVedioView() {
		return mVideoView;
	}
	
	public void onPause() {
		mVideoView.onPause();
	}

	public void onResume() {
		mVideoView.onResume();
	}

	public void onDestroy() {
		mVideoView.onDestroy();
	}
}
