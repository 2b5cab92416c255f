// Stand-in for the iFlytek cloud speech SDK (not served): the parameters of an engine; setting
// "params" to null clears them all, and a null value clears one.
package com.iflytek.cloud;

import java.util.HashMap;
import java.util.Map;

abstract class SpeechParams {
    private final Map<String, String> params = new HashMap<>();

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }
}
