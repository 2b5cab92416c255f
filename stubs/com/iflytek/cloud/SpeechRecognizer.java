// Stand-in for the iFlytek cloud speech recognizer (the cloud service and the microphone are not
// here): it keeps the parameters set, reports init code 0, and keeps the listener of the running
// session, to which the service's results are delivered.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer extends SpeechParams {
    private static SpeechRecognizer recognizer;

    private RecognizerListener listener;
    private boolean listening;
    private String userwords;

    public static synchronized SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return recognizer;
    }

    public static SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        listening = true;
        listener.onBeginOfSpeech();
        return 0;
    }

    public RecognizerListener getListener() {
        return listener;
    }

    public boolean isListening() {
        return listening;
    }

    public void stopListening() {
        if (listening && listener != null) {
            listener.onEndOfSpeech();
        }
        listening = false;
    }

    public void cancel() {
        listening = false;
        listener = null;
    }

    /** Keeps the word list; it must be non-empty. */
    public int updateLexicon(String lexiconName, String lexiconContent, LexiconListener lexiconListener) {
        if (lexiconContent == null || lexiconContent.isEmpty()) {
            return 20009;
        }
        userwords = lexiconContent;
        lexiconListener.onLexiconUpdated(lexiconName, null);
        return 0;
    }
}
