// Stand-in for the Chainway UHF UART reader (the device is not here): one simulated tag in the
// field, which inventory yields with the banks that the mode asks for.
package com.rscja.deviceapi;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;

public class RFIDWithUHFUART extends UhfReader {
    private static RFIDWithUHFUART instance;

    private boolean withTid;
    private int userPtr;
    private int userLen;

    public static synchronized RFIDWithUHFUART getInstance() throws ConfigurationException {
        if (instance == null) {
            instance = new RFIDWithUHFUART();
        }
        return instance;
    }

    public boolean setEPCMode() {
        return setMode(false, 0, 0);
    }

    public boolean setEPCAndTIDMode() {
        return setMode(true, 0, 0);
    }

    /** user_prt and user_len are in words of the USER bank. */
    public boolean setEPCAndTIDUserMode(int user_prt, int user_len) {
        return powerOn && tag.words(3, user_prt, user_len) != null && setMode(true, user_prt, user_len);
    }

    private boolean setMode(boolean withTid, int userPtr, int userLen) {
        if (!powerOn) {
            return false;
        }
        this.withTid = withTid;
        this.userPtr = userPtr;
        this.userLen = userLen;
        return true;
    }

    public boolean startInventoryTag() {
        inventory = powerOn;
        return inventory;
    }

    /** One read of the tag while inventory runs, else null. */
    public UHFTAGInfo readTagFromBuffer() {
        if (!inventory) {
            return null;
        }
        String tid = withTid ? tag.tid() : "";
        String user = userLen > 0 ? tag.words(3, userPtr, userLen) : "";
        return new UHFTAGInfo("1", tag.epc(), tag.pc(), SimulatedTag.RSSI, tid, user);
    }
}
