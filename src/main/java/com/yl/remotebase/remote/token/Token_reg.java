/*
 * Turns a mac string into the registration token, padded with zeros to 32 hex digits; any failure,
 * including a null mac, gives an empty string.
 */
package com.yl.remotebase.remote.token;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 注册令牌：mac 的 MD5 (小写十六进制)
 */
public class Token_reg {
    public static String getTokens(String mac) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(mac.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
