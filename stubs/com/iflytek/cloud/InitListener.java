// Stand-in for the iFlytek cloud speech SDK (not served): reports the init code of an engine.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
