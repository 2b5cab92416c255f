// Stand-in for the iFlytek cloud speech SDK (not served): reports a lexicon upload.
package com.iflytek.cloud;

public interface LexiconListener {
    void onLexiconUpdated(String lexiconId, SpeechError error);
}
