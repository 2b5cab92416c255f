/*
 * Exercises the two Chainway reader wrappers against the simulated reader, whose one tag has
 * 4-digit hex words in its RESERVED, UII, TID and USER banks. The first test powers the reader up,
 * takes the tag's TID and EPC from one inventory, and then runs every read, write and erase
 * variant, filtered or not. The second test checks which banks the UART reader reports in each
 * inventory mode. Both tests end by freeing the reader and checking what it does once it has been
 * released.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.*;

import com.midevo.ccfmx.chainway.CCChainwayRFIDWithUHF;
import com.midevo.ccfmx.chainway.CCChainwayRFIDWithUHFUART;

import org.json.JSONObject;
import org.junit.Test;

public class RfidTest {

    /**
     * Access password that both tests expect the reader to accept; "12345678" is the one expected
     * to be refused.
     */
    private static final String PWD = "00000000";

    @Test
    public void readerInventoriesWritesReadsAndErasesTheTag() throws Exception {
        CCChainwayRFIDWithUHF reader = new CCChainwayRFIDWithUHF();
        reader.doInit();
        assertTrue(reader.isPowerOn());
        assertTrue(reader.setPower(20));
        // 40 dBm lies outside the 5 to 30 range that the reader takes, so the reader is expected
        // to refuse it.
        assertFalse(reader.setPower(40));
        assertTrue(reader.setFrequencyMode((byte) 1));
        assertTrue(reader.startInventoryTag(0, 4));
        String[] seen = reader.readTagFromBuffer();
        assertTrue(reader.stopInventory());
        // Once inventory stops, the buffer holds no tag, so no TID/EPC/RSSI array comes back.
        assertNull(reader.readTagFromBuffer());
        String tid = seen[0];
        String epc = seen[1];

        assertEquals(epc, reader.writeData(PWD, "USER", 0, 2, "1234ABCD"));
        assertTrue(reader.writeData_Ex(PWD, "USER", 2, 1, "5678"));
        JSONObject user = new JSONObject(reader.readData(PWD, "USER", 0, 3));
        assertEquals("1234ABCD5678", user.getString("Data"));
        assertEquals("USER", user.getString("Type"));
        assertEquals(epc, user.getString("Id"));
        // Each word is 4 hex digits, so a 24-digit TID is read as 6 words, which is the whole
        // read-only bank.
        assertEquals(tid, reader.readDataEx(PWD, "TID", 0, tid.length() / 4));
        assertEquals("1234", reader.readData(PWD, "USER", 0, 1, epc));
        assertEquals("5678", reader.readData(PWD, "TID", 0, 1, tid.substring(0, 4), "USER", 2, 1));
        // The filter compares UII word 2, the first EPC word after CRC and PC, with the EPC's
        // first 4 digits. The write goes to RESERVED word 0, which leaves words 2 and 3 alone, so
        // the password still works afterwards.
        assertTrue(reader.writeData(PWD, "UII", 2, 1, epc.substring(0, 4), "RESERVED", 0, 1, "1111"));
        assertTrue(reader.blockWriteData(PWD, "UII", 2, 1, epc.substring(0, 4), "USER", 4, 1, "9999"));
        assertTrue(reader.writeData(PWD, "USER", 5, 1, "7777", epc));

        assertEquals(epc, reader.eraseData(PWD, "USER", 0, 1));
        assertTrue(reader.eraseData(PWD, "USER", 1, 1, epc));
        // Traced per word: 0 and 1 erased to 0000, 2 still 5678, 3 never written, 4 is 9999 from
        // the block write, 5 is 7777.
        assertEquals("000000005678000099997777", reader.readDataEx(PWD, "USER", 0, 6));
        // Wrong password, wrong tag, read-only TID, a range outside the bank, a bad bank name.
        assertNull(reader.readDataEx("12345678", "USER", 0, 1));
        assertNull(reader.readData("12345678", "USER", 0, 1));
        // "E2000000" is not the tag's EPC, so the write picks no tag.
        assertFalse(reader.writeData(PWD, "USER", 0, 1, "1234", "E2000000"));
        assertNull(reader.writeData(PWD, "TID", 0, 1, "1234"));
        // Words 7 and 8 go past the end of the 8-word USER bank.
        assertNull(reader.readDataEx(PWD, "USER", 7, 2));
        // "EPC" is not one of the bank names, so the wrapper is expected to throw rather than
        // return null.
        assertThrows(IllegalArgumentException.class, () -> reader.readDataEx(PWD, "EPC", 0, 1));
        assertTrue(reader.doFree());
        // The second free is expected to report false because the reader is already off.
        assertFalse(reader.doFree());
        // After freeing, the wrapper is expected to hold no reader, so even a power query fails.
        assertThrows(NullPointerException.class, reader::isPowerOn);
    }

    @Test
    public void uartReaderReportsTheBanksOfItsMode() throws Exception {
        CCChainwayRFIDWithUHFUART reader = new CCChainwayRFIDWithUHFUART();
        reader.doInit();
        assertTrue(reader.isPowerOn());
        assertTrue(reader.setPower(25));
        assertTrue(reader.setEPCMode());
        // Before inventory starts, the UART wrapper is expected to give an empty string, not JSON.
        assertEquals("", reader.readTagFromBuffer());
        assertTrue(reader.startInventoryTag());
        JSONObject epcOnly = new JSONObject(reader.readTagFromBuffer());
        assertEquals("", epcOnly.getString("Tid"));
        // USER words 0 and 1 are added to each read, which gives 8 hex digits of the
        // still-unwritten bank.
        assertTrue(reader.setEPCAndTIDUserMode(0, 2));
        JSONObject full = new JSONObject(reader.readTagFromBuffer());
        assertEquals(epcOnly.getString("EPC"), full.getString("EPC"));
        // The TID has 6 words of 4 hex digits each, which makes 24 characters.
        assertEquals(24, full.getString("Tid").length());
        assertEquals("00000000", full.getString("User"));
        assertEquals("1", full.getString("Ant"));
        // Words 7 to 10 run past the 8-word USER bank, so the mode is refused.
        assertFalse(reader.setEPCAndTIDUserMode(7, 4));
        assertTrue(reader.setEPCAndTIDMode());
        assertTrue(reader.stopInventory());
        assertTrue(reader.doFree());
        // After doFree no reader is held: the buffer reads empty instead of throwing.
        assertEquals("", reader.readTagFromBuffer());
        assertFalse(reader.doFree());
    }
}
