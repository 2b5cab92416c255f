/*
 * Speaks text through SpeechSynthesizer, with voice, speed, pitch, volume and stream type held as
 * strings. createSynthesizer must run first; its init listener shows a long toast when the init
 * code is nonzero. Each TTS_Play applies the current settings through setParam before speaking, so
 * a setter takes effect at the next play. Cancel, pause and resume do nothing until the
 * synthesizer exists, and the listener only records the buffering and playing percentages.
 */
package com.midevo.ccfmx;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

public class CCXFVoiceTTS {

    private static String TAG = CCXFVoiceTTS.class.getSimpleName ();

    private SpeechSynthesizer mTts;

    /**
     * These are the defaults until the setters change them; every value goes to the SDK as a
     * string, so a caller passes "70" rather than 70 for speed.
     */
    private String mVoicer = "xiaoyan";
    private String mEngineType = "cloud";
    private String mSpeechSpeed = "50";
    private String mSpeechPitch = "50";
    private String mSpeechVolume = "50";
    private String mSpeechStreamType = "3";
    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;

    private Context AppContext;

    public void SetVoicer (String SourceValue) {
        mVoicer = SourceValue;
    }

    public void SetEngineType (String SourceValue) {
        mEngineType = SourceValue;
    }

    public void SetSpeechSpeed (String SourceValue) {
        mSpeechSpeed = SourceValue;
    }

    public void SetSpeechPitch (String SourceValue) {
        mSpeechPitch = SourceValue;
    }

    public void SetSpeechVolume (String SourceValue) {
        mSpeechVolume = SourceValue;
    }

    public void SetSpeechStreamType (String SourceValue) {
        mSpeechStreamType = SourceValue;
    }

    public CCXFVoiceTTS (Context ThisContext) {
        AppContext = ThisContext.getApplicationContext ();
    }

    public void createSynthesizer (String AppIdValue) {
        SpeechUtility.createUtility (AppContext, "appid=" + AppIdValue);
        mTts = SpeechSynthesizer.createSynthesizer (AppContext, mTtsInitListener);
    }

    private InitListener mTtsInitListener = new InitListener () {

        @Override
        public void onInit (int code) {
            Log.d (TAG, "InitListener init() code = " + code);
            if (code != 0) {
                Toast.makeText (AppContext, "\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd:" + code, Toast.LENGTH_LONG).show ();
            }
        }
    };

    private void setParam () {

        mTts.setParameter ("params", null);

        // Only the exact value "cloud" uses the cloud engine with the voice, speed, pitch and
        // volume fields. Any other engine type selects "local" with an empty voice name and leaves
        // speed, pitch and volume unset.
        if (mEngineType.equals ("cloud")) {
            mTts.setParameter ("engine_type", "cloud");
            mTts.setParameter ("voice_name", mVoicer);
            mTts.setParameter ("speed", mSpeechSpeed);
            mTts.setParameter ("pitch", mSpeechPitch);
            mTts.setParameter ("volume", mSpeechVolume);
        } else {
            mTts.setParameter ("engine_type", "local");
            mTts.setParameter ("voice_name", "");
        }

        // These apply to both engines; the synthesized audio is also saved as a wav file under the
        // msc folder of external storage.
        mTts.setParameter ("stream_type", mSpeechStreamType);
        mTts.setParameter ("request_audio_focus", "true");
        mTts.setParameter ("audio_format", "wav");
        mTts.setParameter ("tts_audio_path", Environment.getExternalStorageDirectory () + "/msc/tts.wav");

    }

    /**
     * createSynthesizer must have run first, because mTts is used here without a null check.
     */
    public void TTS_Play (String TextValue) {
        setParam ();
        mTts.startSpeaking (TextValue, mTtsListener);
    }

    public void TTS_Cancel () {
        if (mTts != null) {
            mTts.stopSpeaking ();
        }
    }

    public void TTS_Pause () {
        if (mTts != null) {
            mTts.pauseSpeaking ();
        }
    }

    public void TTS_Resume () {
        if (mTts != null) {
            mTts.resumeSpeaking ();
        }
    }

    private SynthesizerListener mTtsListener = new SynthesizerListener () {

        @Override
        public void onSpeakBegin () {
        }

        @Override
        public void onSpeakPaused () {
        }

        @Override
        public void onSpeakResumed () {
        }

        @Override
        public void onBufferProgress (int percent, int beginPos, int endPos, String info) {
            mPercentForBuffering = percent;
        }

        @Override
        public void onSpeakProgress (int percent, int beginPos, int endPos) {
            mPercentForPlaying = percent;
        }

        @Override
        public void onCompleted (SpeechError error) {
        }

        @Override
        public void onEvent (int eventType, int arg1, int arg2, Bundle obj) {}
    };

}
