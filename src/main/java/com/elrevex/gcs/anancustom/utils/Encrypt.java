/*
 * Hashes the UTF-8 bytes of a string with MD5 into lowercase hex.
 */
package com.elrevex.gcs.anancustom.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5
 */
public class Encrypt {

    /**
     * @return 32位小写十六进制的MD5
     */
    public static String EncoderByMd5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0–255 and %02x keep the leading zero so each byte gives exactly two
                // digits: 10 becomes "0a" and -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
