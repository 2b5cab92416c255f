package com.midevo.ccfmx.iflytek;

public class Listener {

    /**
     * Receives the merged text of a dictation session once its last piece arrives, or the text
     * merged so far when the session ends in an error.
     */
    public interface RecognizerResultCallbackListener {
        void OnRecognizerResultCallback(String ResultText);
    }
}
