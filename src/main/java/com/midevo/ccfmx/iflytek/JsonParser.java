package com.midevo.ccfmx.iflytek;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the speech service's result JSON. A result that does not parse gives the words read
 * before the fault, or an empty string.
 */
public class JsonParser {

    /**
     * Joins the first candidate word of every entry of "ws".
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(new JSONTokener(json));
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * Reads the given key ("src" or "dst") of "trans_result".
     */
    public static String parseTransResult(String json, String key) {
        try {
            JSONObject resultJson = new JSONObject(new JSONTokener(json));
            return resultJson.getJSONObject("trans_result").getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
