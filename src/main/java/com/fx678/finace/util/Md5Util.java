package com.fx678.finace.util;

import java.security.MessageDigest;

/**
 * MD5 签名工具
 */
public class Md5Util {

    /**
     * MD5 of the UTF-8 bytes of s, as 32 lower-case hex characters.
     */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
