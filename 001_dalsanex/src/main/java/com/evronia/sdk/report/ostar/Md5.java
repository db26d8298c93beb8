/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex.
 */
package com.evronia.sdk.report.ostar;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5 {

    /**
     * 获取md5
     *
     * @param str 原始字符串
     * @return md5 字符串
     */
    public static String getMD5Str(String str) {
        // Null yields an empty string, and so does any digest failure caught below.
        if (str == null) {
            return "";
        }

        MessageDigest messageDigest;
        String result = "";
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes(StandardCharsets.UTF_8));

            byte[] stringBytes = messageDigest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte stringByte : stringBytes) {
                // Masking with 0xFF stops sign extension: byte -1 would otherwise give "ffffffff"
                // instead of "ff".
                String hex = Integer.toHexString(0xFF & stringByte);
                // toHexString drops leading zeros, so single-digit bytes are padded: byte 0x0A
                // gives "a" and becomes "0a", which keeps the result at 32 characters.
                if (hex.length() == 1) {
                    hexString.append("0").append(Integer.toHexString(0xFF & stringByte));
                } else {
                    hexString.append(Integer.toHexString(0xFF & stringByte));
                }
            }
            result = hexString.toString().toLowerCase();
        } catch (Exception ignore) {

        }

        return result;
    }
}
