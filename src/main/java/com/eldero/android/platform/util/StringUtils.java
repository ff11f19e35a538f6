package com.eldero.android.platform.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String checks and the MD5 digest used for tokens and passwords.
 */
public class StringUtils {

    /**
     * Both null and "" count as empty. A string of spaces does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when the text holds an emoji: a character outside the basic plane, or one of the
     * miscellaneous symbols and dingbats (U+2600 to U+27BF).
     */
    public static boolean containsEmoji(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); ) {
            // codePointAt joins a surrogate pair into one code point, so characters outside the
            // basic plane are tested whole.
            int codePoint = str.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)
                    || (codePoint >= 0x2600 && codePoint <= 0x27BF)) {
                return true;
            }
            // Steps by 2 over a surrogate pair and by 1 otherwise.
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String encrypt(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255, so -1 prints as "ff". %02x keeps
                // leading zeros, so the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8.
            throw new RuntimeException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
