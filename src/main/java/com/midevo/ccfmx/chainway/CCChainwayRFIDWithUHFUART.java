/*
 * Wraps the RFIDWithUHFUART reader. doInit obtains and initialises it, the mode setters and
 * startInventoryTag configure and start reading, readTagFromBuffer takes one tag at a time as
 * JSON, and doFree releases the reader and clears mReader. Every method except doFree and
 * readTagFromBuffer uses mReader unchecked, so doInit must come first.
 */
package com.midevo.ccfmx.chainway;

import com.rscja.deviceapi.RFIDWithUHFUART;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;

public class CCChainwayRFIDWithUHFUART {
    private RFIDWithUHFUART mReader;

    public void doInit() {
        try {
            mReader = RFIDWithUHFUART.getInstance();
            if(mReader != null) {
                mReader.init();
            }
        } catch (ConfigurationException e) {
            e.printStackTrace();
        }
    }

    public boolean doFree() {
        boolean result = false;
        if(mReader != null) {
            result = mReader.free();
            mReader = null;
        }
        return result;
    }

    public boolean isPowerOn() {
        return mReader.isPowerOn();
    }

    public boolean setPower(int power) {
        return mReader.setPower(power);
    }

    public boolean setEPCMode() {
        return mReader.setEPCMode();
    }

    public boolean setEPCAndTIDMode() {
        return mReader.setEPCAndTIDMode();
    }

    public boolean setEPCAndTIDUserMode(int user_prt, int user_len) {
        return mReader.setEPCAndTIDUserMode(user_prt, user_len);
    }

    public boolean startInventoryTag() {
        return mReader.startInventoryTag();
    }

    public boolean stopInventory() {
        return mReader.stopInventory();
    }

    public String readTagFromBuffer() throws JSONException {
        // An empty string, not null, is returned when no reader is held or the buffer has no tag,
        // so callers can poll until the result is empty.
        String result = "";
        if (mReader != null) {
            UHFTAGInfo tagInfo = mReader.readTagFromBuffer();
            if (tagInfo != null) {
                // The keys Ant, EPC, Pc, Rssi, Tid and User are copied as the tag info gives them.
                JSONObject json = new JSONObject();
                json.put("Ant", tagInfo.getAnt());
                json.put("EPC", tagInfo.getEPC());
                json.put("Pc", tagInfo.getPc());
                json.put("Rssi", tagInfo.getRssi());
                json.put("Tid", tagInfo.getTid());
                json.put("User", tagInfo.getUser());
                result = json.toString();
            }
        }
        return result;
    }
}
