package solvaria;

import java.security.MessageDigest;

/**
 * The CheckSum header of the SMS service: SHA-1 of appSecret + nonce + curTime, in lower-case hex.
 */
public class CheckSumBuilder {
    public static String getCheckSum(String appSecret, String nonce, String curTime) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((appSecret + nonce + curTime).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
