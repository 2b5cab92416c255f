// Stand-in for the iFlytek cloud speech synthesizer (the cloud service and the speaker are not
// here): it keeps the parameters set, reports init code 0, and keeps the speaking state of the
// text it is given, reporting each change to the session's listener.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer extends SpeechParams {
    private static SpeechSynthesizer synthesizer;

    private SynthesizerListener listener;
    private String text;
    private boolean speaking;
    private boolean paused;

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return synthesizer;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        this.text = text;
        this.listener = listener;
        speaking = true;
        paused = false;
        listener.onSpeakBegin();
        return 0;
    }

    public boolean isSpeaking() {
        return speaking && !paused;
    }

    public void pauseSpeaking() {
        if (speaking && !paused) {
            paused = true;
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (speaking && paused) {
            paused = false;
            listener.onSpeakResumed();
        }
    }

    public void stopSpeaking() {
        speaking = false;
        paused = false;
    }
}
