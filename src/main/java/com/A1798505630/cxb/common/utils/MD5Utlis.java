/*
 * Hashes a string with MD5 and returns the digest as hex text, using only the JDK's MessageDigest.
 */
package com.A1798505630.cxb.common.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utlis {

    /**
     * MD5 of the UTF-8 bytes of str as 32 lower-case hex characters.
     */
    public static String encodeMD5String(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null str throws NullPointerException here.
            byte[] digest = md.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, giving "ff"; %02x
                // pads small values, so 10 becomes "0a" and the result stays 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so callers need no try/catch.
            throw new RuntimeException(e);
        }
    }
}
