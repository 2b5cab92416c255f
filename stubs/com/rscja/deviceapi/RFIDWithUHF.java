// Stand-in for the Chainway UHF reader (the device is not here): one simulated tag in the field,
// which inventory yields and whose banks the reads, writes and erases work on.
package com.rscja.deviceapi;

import com.rscja.deviceapi.entity.SimpleRFIDEntity;
import com.rscja.deviceapi.exception.ConfigurationException;

public class RFIDWithUHF extends UhfReader {

    public enum BankEnum { RESERVED, UII, TID, USER }

    private static RFIDWithUHF instance;

    private byte frequencyMode;

    public static synchronized RFIDWithUHF getInstance() throws ConfigurationException {
        if (instance == null) {
            instance = new RFIDWithUHF();
        }
        return instance;
    }

    /** Takes the region modes 0 to 7. */
    public boolean setFrequencyMode(byte freMode) {
        if (!powerOn || freMode < 0 || freMode > 7) {
            return false;
        }
        // The mode is only stored here; the real reader retunes its radio to the region's band.
        frequencyMode = freMode;
        return true;
    }

    /**
     * In this stub flagAnti is ignored and initQ is only range-checked, while the real reader
     * passes both to its radio for the Gen2 anti-collision inventory.
     */
    public boolean startInventoryTag(int flagAnti, int initQ) {
        inventory = powerOn && initQ >= 0 && initQ <= 15;
        return inventory;
    }

    /** TID, EPC and RSSI of the tag, or null when no inventory runs. */
    public String[] readTagFromBuffer() {
        // The RSSI here is a fixed value, where a real reader reports the signal strength it
        // measured.
        return inventory ? new String[] {tag.tid(), tag.epc(), SimulatedTag.RSSI} : null;
    }

    public SimpleRFIDEntity readData(String accessPwd, BankEnum bank, int ptr, int cnt) {
        String data = readDataEx(accessPwd, bank, ptr, cnt);
        return data == null ? null : new SimpleRFIDEntity(tag.epc(), bank.name(), data);
    }

    public String readData(String accessPwd, BankEnum bank, int ptr, int cnt, String uii) {
        return isTag(uii) ? readDataEx(accessPwd, bank, ptr, cnt) : null;
    }

    public String readDataEx(String accessPwd, BankEnum bank, int ptr, int cnt) {
        return powerOn ? tag.read(accessPwd, bank.ordinal(), ptr, cnt) : null;
    }

    public String readData(String accessPwd, BankEnum filterBank, int filterPtr, int filterCnt, String filterData, BankEnum bank, int ptr, int cnt) {
        return passes(filterBank, filterPtr, filterCnt, filterData) ? readDataEx(accessPwd, bank, ptr, cnt) : null;
    }

    /** The EPC of the tag written, or null when the write fails. */
    public String writeData(String accessPwd, BankEnum bank, int ptr, int cnt, String data) {
        return writeData_Ex(accessPwd, bank, ptr, cnt, data) ? tag.epc() : null;
    }

    public boolean writeData_Ex(String accessPwd, BankEnum bank, int ptr, int cnt, String data) {
        return powerOn && tag.write(accessPwd, bank.ordinal(), ptr, cnt, data);
    }

    public boolean writeData(String accessPwd, BankEnum bank, int ptr, int cnt, String data, String uii) {
        return isTag(uii) && writeData_Ex(accessPwd, bank, ptr, cnt, data);
    }

    public boolean writeData(String accessPwd, BankEnum filterBank, int filterPtr, int filterCnt, String filterData, BankEnum bank, int ptr, int cnt, String writeData) {
        return passes(filterBank, filterPtr, filterCnt, filterData) && writeData_Ex(accessPwd, bank, ptr, cnt, writeData);
    }

    public boolean blockWriteData(String accessPwd, BankEnum filterBank, int filterPtr, int filterCnt, String filterData, BankEnum bank, int ptr, int cnt, String writeData) {
        return writeData(accessPwd, filterBank, filterPtr, filterCnt, filterData, bank, ptr, cnt, writeData);
    }

    /** Sets the words to 0000; the EPC of the tag, or null when it fails. */
    public String eraseData(String accessPwd, BankEnum bank, int ptr, int cnt) {
        return writeData(accessPwd, bank, ptr, cnt, zeros(cnt));
    }

    public boolean eraseData(String accessPwd, BankEnum bank, int ptr, int cnt, String uii) {
        return writeData(accessPwd, bank, ptr, cnt, zeros(cnt), uii);
    }

    private boolean isTag(String uii) {
        return powerOn && tag.epc().equalsIgnoreCase(uii);
    }

    private boolean passes(BankEnum bank, int ptr, int cnt, String data) {
        return powerOn && tag.matches(bank.ordinal(), ptr, cnt, data);
    }

    private static String zeros(int cnt) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cnt; i++) {
            sb.append("0000");
        }
        return sb.toString();
    }
}
