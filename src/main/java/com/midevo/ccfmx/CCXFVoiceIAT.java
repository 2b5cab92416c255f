/*
 * Runs speech-to-text through SpeechRecognizer, either with a RecognizerDialog or without any UI,
 * and reports the joined text to one callback. createRecognizer must run first with the app id,
 * then setParam, then IAT_StartListening, which clears any earlier text. Each partial result is
 * parsed by JsonParser and stored under its "sn" value in an insertion-ordered map, and
 * mResultText is rebuilt from all stored parts. The callback receives mResultText on the last
 * result or on an error. The three timing setters take effect only at the next setParam call.
 */
package com.midevo.ccfmx;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.midevo.ccfmx.iflytek.JsonParser;
import com.midevo.ccfmx.iflytek.Listener;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CCXFVoiceIAT {

    private static String TAG = CCXFVoiceIAT.class.getSimpleName ();

    private String mEngineType = "cloud";
    private Activity ThisActivity;
    private Context AppContext;
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;
    /**
     * A part that arrives again with the same "sn" key replaces the earlier one, and LinkedHashMap
     * keeps the order in which keys were first inserted for joining.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<> ();
    private boolean mTranslateEnable = false;
    /**
     * These strings are passed as-is to the vad_bos, vad_eos and asr_ptt parameters in setParam.
     */
    private String mSpeech_VAD_BOS = "4000";
    private String mSpeech_VAD_EOS = "1000";
    private String mSpeech_ASR_PTT = "1";
    private String mResultText;
    private boolean isShowDialog = true;

    public void SetSpeech_VAD_BOS (String SourceValue) {
        mSpeech_VAD_BOS = SourceValue;
    }

    public void SetSpeech_VAD_EOS (String SourceValue) {
        mSpeech_VAD_EOS = SourceValue;
    }

    public void SetSpeech_ASR_PTT (String SourceValue) {
        mSpeech_ASR_PTT = SourceValue;
    }

    public CCXFVoiceIAT (Activity ThisActivityValue) {
        ThisActivity = ThisActivityValue;
        AppContext = ThisActivity.getApplicationContext ();
    }

    private Listener.RecognizerResultCallbackListener RecognizerResultCallbackListener = null;

    public void SetRecognizerResultCallbackListener (Listener.RecognizerResultCallbackListener SourceValue) {
        RecognizerResultCallbackListener = SourceValue;
    }

    public void createRecognizer (String AppIdValue) {
        // createUtility gets "appid=" followed by the id. The recognizer and the dialog share
        // mInitListener, which only logs the init code.
        SpeechUtility.createUtility (AppContext, "appid=" + AppIdValue);
        mIat = SpeechRecognizer.createRecognizer (AppContext, mInitListener);
        mIatDialog = new RecognizerDialog (ThisActivity, mInitListener);
    }

    /**
     * optString gives "" when "sn" is absent, and sn stays null only when the JSON cannot be
     * parsed; LinkedHashMap accepts a null key. For example, parts with sn "1" holding "hello" and
     * sn "2" holding " world" give mResultText "hello world".
     */
    private void printResult (RecognizerResult results) {

        String text = JsonParser.parseIatResult (results.getResultString ());
        String sn = null;

        try {
            JSONObject resultJson = new JSONObject (results.getResultString ());
            sn = resultJson.optString ("sn");
        } catch (JSONException e) {
            e.printStackTrace ();
        }

        mIatResults.put (sn, text);

        StringBuffer resultBuffer = new StringBuffer ();
        for (String key : mIatResults.keySet ()) {
            resultBuffer.append (mIatResults.get (key));
        }

        mResultText = resultBuffer.toString ();

    }

    public void setParam (String language) {

        mIat.setParameter ("params", null);
        mIat.setParameter ("engine_type", mEngineType);
        mIat.setParameter ("result_type", "json");

        mTranslateEnable = false;
        if (mTranslateEnable) {
            Log.i (TAG, "translate enable");
            mIat.setParameter ("asr_sch", "1");
            mIat.setParameter ("addcap", "translate");
            mIat.setParameter ("trssrc", "its");
        }

        // Only the exact value "en_us" selects English with no accent; any other string selects
        // "zh_cn" and is used as the accent.
        if (language.equals ("en_us")) {
            mIat.setParameter ("language", "en_us");
            mIat.setParameter ("accent", null);

            if (mTranslateEnable) {
                mIat.setParameter ("orilang", "en");
                mIat.setParameter ("translang", "cn");
            }
        } else {
            mIat.setParameter ("language", "zh_cn");
            mIat.setParameter ("accent", language);

            if (mTranslateEnable) {
                mIat.setParameter ("orilang", "cn");
                mIat.setParameter ("translang", "en");
            }
        }

        mIat.setParameter ("vad_bos", mSpeech_VAD_BOS);
        mIat.setParameter ("vad_eos", mSpeech_VAD_EOS);
        mIat.setParameter ("asr_ptt", mSpeech_ASR_PTT);
        // Besides the text result, the recorded audio is also written as a wav file under the msc
        // folder of external storage.
        mIat.setParameter ("audio_format", "wav");
        mIat.setParameter ("asr_audio_path", Environment.getExternalStorageDirectory () + "/msc/iat.wav");

    }

    private void printTransResult (RecognizerResult results) {

        String trans = JsonParser.parseTransResult (results.getResultString (), "dst");
        String oris = JsonParser.parseTransResult (results.getResultString (), "src");

        if (!TextUtils.isEmpty (trans) && !TextUtils.isEmpty (oris)) {
            mResultText = "\u052d\u02bc\ufffd\ufffd\ufffd\ufffd:\n" + oris + "\n\u013f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd:\n" + trans;
        }

    }

    private InitListener mInitListener = new InitListener () {

        @Override
        public void onInit (int code) {
            Log.d (TAG, "SpeechRecognizer init() code = " + code);
        }
    };

    public void SetIsShowDialog (boolean SourceValue) {
        isShowDialog = SourceValue;
    }

    /**
     * Clears earlier text first, so the callback reports only this session. In dialog mode results
     * come through mRecognizerDialogListener; otherwise mRecognizerListener receives them.
     * Requires createRecognizer to have run, because both objects are used directly.
     */
    public void IAT_StartListening () {

        mResultText = "";
        mIatResults.clear ();

        if (isShowDialog) {
            mIatDialog.setListener (mRecognizerDialogListener);
            mIatDialog.show ();
            // After the dialog is shown, the view tagged "textlink" in its window is looked up and
            // its text set to empty.
            TextView txt = (TextView)mIatDialog.getWindow ().getDecorView ().findViewWithTag ("textlink");
            txt.setText ("");
        } else {
            mIat.startListening (mRecognizerListener);
        }

    }

    /**
     * This method and IAT_Cancel do nothing before createRecognizer has set mIat.
     */
    public void IAT_StopListening () {
        if (mIat != null) {
            mIat.stopListening ();
        }
    }

    public void IAT_Cancel () {
        if (mIat != null) {
            mIat.cancel ();
        }
    }

    public void IAT_UploadContacts () {
    }

    /**
     * Sends the given text as the "userword" lexicon, using utf-8 encoding and the cloud engine,
     * and shows a short toast with the code appended when updateLexicon returns nonzero. It also
     * overwrites mResultText and leaves engine_type set to cloud until the next setParam.
     */
    public void IAT_UploadUserwords (String Userwords) {

        mResultText = Userwords;

        mIat.setParameter ("engine_type", "cloud");
        mIat.setParameter ("text_encoding", "utf-8");

        int ret = mIat.updateLexicon ("userword", mResultText, mLexiconListener);

        if (ret != 0) {
            Toast.makeText (AppContext, "\ufffd\u03f4\ufffd\ufffd\u0234\ufffd\u02a7\ufffd\ufffd,\ufffd\ufffd\ufffd\ufffd\ufffd\ub8fa" + ret, Toast.LENGTH_SHORT).show ();
        }

    }

    private LexiconListener mLexiconListener = new LexiconListener () {

        @Override
        public void onLexiconUpdated (String lexiconId, SpeechError error) {
        }
    };

    private RecognizerListener mRecognizerListener = new RecognizerListener () {

        @Override
        public void onVolumeChanged (int i, byte[] bytes) {
            Log.d (TAG, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01b5\ufffd\ufffd\ufffd\u0763\ufffd" + bytes.length);
        }

        @Override
        public void onBeginOfSpeech () {
        }

        @Override
        public void onEndOfSpeech () {
        }

        @Override
        public void onResult (RecognizerResult recognizerResult, boolean isLast) {

            Log.d (TAG, recognizerResult.getResultString ());
            // Each result is merged by printResult; the callback fires once, with the full joined
            // text, when isLast is true.
            if (!mTranslateEnable) {
                printResult (recognizerResult);
            }

            if (isLast && RecognizerResultCallbackListener != null) {
                RecognizerResultCallbackListener.OnRecognizerResultCallback (mResultText);
            }

        }

        @Override
        public void onError (SpeechError error) {
            if (mTranslateEnable) {
                error.getErrorCode ();
            }
            // An error ends the session, so the caller gets the text collected so far.
            if (RecognizerResultCallbackListener != null) {
                RecognizerResultCallbackListener.OnRecognizerResultCallback (mResultText);
            }
        }

        @Override
        public void onEvent (int eventType, int i, int i1, Bundle bundle) {
        }

    };

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener () {

        @Override
        public void onResult (RecognizerResult recognizerResult, boolean isLast) {
            if (mTranslateEnable) {
                printTransResult (recognizerResult);
            } else {
                // The dialog path merges results the same way as the plain listener, and it fires
                // the callback only on the last result.
                printResult (recognizerResult);

                if (isLast && RecognizerResultCallbackListener != null) {
                    RecognizerResultCallbackListener.OnRecognizerResultCallback (mResultText);
                }

            }
        }

        @Override
        public void onError (SpeechError error) {
            if (mTranslateEnable) {
                error.getErrorCode ();
            }
            // An error ends the session, so the caller gets the text collected so far.
            if (RecognizerResultCallbackListener != null) {
                RecognizerResultCallbackListener.OnRecognizerResultCallback (mResultText);
            }
        }
    };

}
