// Stand-in for the Chainway device API (not served): one tag seen by an inventory.
package com.rscja.deviceapi.entity;

public class UHFTAGInfo {
    private final String ant;
    private final String epc;
    private final String pc;
    private final String rssi;
    private final String tid;
    private final String user;

    public UHFTAGInfo(String ant, String epc, String pc, String rssi, String tid, String user) {
        this.ant = ant;
        this.epc = epc;
        this.pc = pc;
        this.rssi = rssi;
        this.tid = tid;
        this.user = user;
    }

    public String getAnt() {
        return ant;
    }

    public String getEPC() {
        return epc;
    }

    public String getPc() {
        return pc;
    }

    public String getRssi() {
        return rssi;
    }

    public String getTid() {
        return tid;
    }

    public String getUser() {
        return user;
    }
}
