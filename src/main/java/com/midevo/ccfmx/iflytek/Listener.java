package com.midevo.ccfmx.iflytek;

public class Listener {

    /**
     * Receives the merged text of a dictation session once its last piece arrives.
     */
    public interface RecognizerResultCallbackListener {
        void OnRecognizerResultCallback(String ResultText);
    }
}
