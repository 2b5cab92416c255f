// Stand-in for the Chainway UHF readers (the device is not here): power and inventory state of a
// reader with one simulated tag in its field, laid there when the reader is initialised.
package com.rscja.deviceapi;

abstract class UhfReader {
    SimulatedTag tag;
    boolean powerOn;
    boolean inventory;
    int power = 30;

    public boolean init() {
        tag = new SimulatedTag();
        powerOn = true;
        return true;
    }

    public boolean free() {
        boolean wasOn = powerOn;
        powerOn = false;
        inventory = false;
        return wasOn;
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    /** Takes 5 to 30 dBm. */
    public boolean setPower(int power) {
        if (!powerOn || power < 5 || power > 30) {
            return false;
        }
        this.power = power;
        return true;
    }

    public boolean stopInventory() {
        boolean wasRunning = inventory;
        inventory = false;
        return wasRunning;
    }
}
