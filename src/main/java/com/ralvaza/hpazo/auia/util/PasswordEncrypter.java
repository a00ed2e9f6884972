package com.ralvaza.hpazo.auia.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * One-way password digest for the app's server, and the request signature of the one-click check.
 */
public class PasswordEncrypter {

    /**
     * MD5 of the password as 32 lowercase hex digits.
     */
    public static String encrypt(String password) {
        return md5(password);
    }

    /**
     * Keys in ascending order, each followed by its value, then the secret key; MD5 hex of the lot.
     */
    public static String sign(String secretKey, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue() == null ? "" : entry.getValue());
        }
        sb.append(secretKey);
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
