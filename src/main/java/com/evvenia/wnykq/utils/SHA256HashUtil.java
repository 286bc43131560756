/*
 * Hashes a string with SHA-256 and returns the 32-byte digest as 64 uppercase hex characters, or
 * null if the algorithm is unavailable.
 */
package com.evvenia.wnykq.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256HashUtil {

    public static String sha256(String value) {
        try {
            // 获取 SHA-256 MessageDigest 实例
            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            // 计算哈希值
            byte[] hashBytes = digest.digest(value.getBytes());

            // 将字节数组转换为十六进制字符串
            StringBuilder hexString = new StringBuilder();
            for (byte hashByte : hashBytes) {
                // Masking with 0xff turns a negative byte into the range 0 to 255, so -1 becomes
                // ff rather than ffffffff.
                String hex = Integer.toHexString(0xff & hashByte);
                if (hex.length() == 1) hexString.append('0'); // 补齐前导零
                hexString.append(hex);
            }

            return hexString.toString().toUpperCase(); // 将字符串转换为大写
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
