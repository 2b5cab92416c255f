/*
 * Runs a one-shot barcode scan and reports its text. StartScan first prepares a success sound from
 * an app asset, then launches the scan screen with request code 9000. The host activity must pass
 * its onActivityResult arguments to ParseScanResult. That method pulls the scanned text out of the
 * result intent, can show it in a toast, and for non-empty text plays the sound and vibrates. The
 * toast, vibration and sound flags and the vibration duration are read at each ParseScanResult
 * call, so changing them between scans takes effect on the next result.
 */
package com.midevo.ccfmx.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.widget.Toast;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import java.io.IOException;

public class CCHuaweiScanner {

	private Activity activity;
	private RemoteView remoteView;
	private MediaPlayer mediaPlayer;
	private float BEEP_VOLUME = 1.0f;
	
	/**
	 * ParseScanResult reads a scan only when onActivityResult reports this same request code.
	 */
	private final static int REQUEST_CODE_SCAN_ONE = 9000;
	
	private boolean toastResult = true;

	private boolean vibrate = true;
	private int vibrateDuration = 200;

	private boolean playVoice = true;
	private String scanSucceededFile = "scan_succeeded.mp3";

	public CCHuaweiScanner(Activity activity) {
		this.activity = activity;
	}

	public void setToastResult(boolean toastResult) {
		this.toastResult = toastResult;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public void setVibrateDuartion(int vibrateDuration) {
		this.vibrateDuration = vibrateDuration;
	}

	public void setPlayVoice(boolean playVoice) {
		this.playVoice = playVoice;
	}

	public void setScanSucceededFile(String scanSucceededFile) {
		this.scanSucceededFile = scanSucceededFile;
	}

	/**
	 * The sound is prepared before the scan screen opens, so the player is ready by the time the
	 * result comes back.
	 */
	public void StartScan() {
		initBeepSound();
		ScanUtil.startScan(activity, REQUEST_CODE_SCAN_ONE, null);
	}

	/**
	 * Returns "" with no toast, sound or vibration unless resultCode is RESULT_OK and data is
	 * non-null. An OK result with another request code, or one with no parcel, still reaches the
	 * toast step with an empty text.
	 */
	public String ParseScanResult(int requestCode, int resultCode, Intent data) {

		String result = "";
		if(resultCode == Activity.RESULT_OK && data != null) {
			if(requestCode == REQUEST_CODE_SCAN_ONE) {
				HmsScan scan = data.getParcelableExtra("SCAN_RESULT");
				if(scan != null) result = scan.originalValue;
			}

			if(toastResult) {
				Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
			}
			// Feedback is given only for non-empty text, so an empty result stays silent and does
			// not vibrate.
			if(result.length() > 0) {
				playSucceed();
				vibrate();
			}
		}
		
		return result;
	}

	/**
	 * The player is built only once, so setScanSucceededFile has no effect after a successful
	 * build. On IOException the asset is closed, the player is released and stays null, no sound
	 * plays, and the next StartScan tries again.
	 */
	void initBeepSound() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// The player is never reset after playback, so each later start on the completed,
			// prepared player replays the sound from its beginning.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mediaPlayer) {
					}
			});

			AssetManager assetManager = activity.getAssets();
			AssetFileDescriptor file = null;
			try {
				file = assetManager.openFd(scanSucceededFile);
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				if (file != null) {
					try {
						file.close();
					} catch (IOException ignored) {
					}
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}
	/**
	 * Nothing plays when sound is switched off or when initBeepSound left the player null.
	 */
	void playSucceed() {
		if(playVoice && mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	/**
	 * The duration is passed to Vibrator.vibrate in milliseconds, so the default 200 gives a short
	 * buzz.
	 */
	void vibrate() {
		if(vibrate) {
			Vibrator vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(vibrateDuration);
		}
	}
}
