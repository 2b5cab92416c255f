/*
 * Hashes a text to a fixed-length hex key with MD5, and falls back to the text's hashCode when the
 * runtime offers no MD5 algorithm.
 */
package com.midevo.ccfmx.tencent.tbs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Tool {

    /**
     * The MD5 digest of the text's UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String hashKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask makes a negative byte such as -1 print as ff instead of a sign-extended
                // value, and %02x pads 10 to 0a. Each of MD5's 16 bytes therefore gives exactly
                // two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // This fallback is a decimal number that may carry a minus sign, so it is not 32 hex
            // digits long.
            return String.valueOf(key.hashCode());
        }
    }
}
