// Stand-in for the Chainway UHF readers (the device is not here): the one tag in the reader's
// field. Its banks are held as hex words (RESERVED, UII, TID, USER); UII holds CRC, PC, then the
// EPC; TID is read-only; reading or writing needs the access password, RESERVED words 2 and 3.
package com.rscja.deviceapi;

class SimulatedTag {
    static final String RSSI = "-58.20";

    private final String[][] banks = {
            {"0000", "0000", "0000", "0000"},
            {"0000", "3000", "E200", "0017", "2211", "0144", "1890", "ABCD"},
            {"E280", "1130", "2000", "20A1", "B2C3", "D4E5"},
            {"0000", "0000", "0000", "0000", "0000", "0000", "0000", "0000"}};

    String epc() {
        return join(1, 2, banks[1].length - 2);
    }

    String pc() {
        return banks[1][1];
    }

    String tid() {
        return join(2, 0, banks[2].length);
    }

    /** The words asked for, or null for a range outside the bank. */
    String words(int bank, int ptr, int cnt) {
        return inBank(bank, ptr, cnt) ? join(bank, ptr, cnt) : null;
    }

    /** The words asked for, or null for a wrong password or a range outside the bank. */
    String read(String accessPwd, int bank, int ptr, int cnt) {
        return access(accessPwd) ? words(bank, ptr, cnt) : null;
    }

    /** Writes cnt words given as 4 hex digits each; false for a wrong password, range or data. */
    boolean write(String accessPwd, int bank, int ptr, int cnt, String data) {
        if (!access(accessPwd) || bank == 2 || !inBank(bank, ptr, cnt) || data == null
                || !data.matches("[0-9A-Fa-f]{" + cnt * 4 + "}")) {
            return false;
        }
        for (int i = 0; i < cnt; i++) {
            banks[bank][ptr + i] = data.substring(i * 4, i * 4 + 4).toUpperCase();
        }
        return true;
    }

    /** Whether the words at ptr of the bank are the given data. */
    boolean matches(int bank, int ptr, int cnt, String data) {
        return data != null && data.equalsIgnoreCase(words(bank, ptr, cnt));
    }

    private boolean access(String accessPwd) {
        return (banks[0][2] + banks[0][3]).equalsIgnoreCase(accessPwd);
    }

    private boolean inBank(int bank, int ptr, int cnt) {
        return cnt > 0 && ptr >= 0 && ptr + cnt <= banks[bank].length;
    }

    private String join(int bank, int ptr, int cnt) {
        StringBuilder sb = new StringBuilder();
        for (int i = ptr; i < ptr + cnt; i++) {
            sb.append(banks[bank][i]);
        }
        return sb.toString();
    }
}
