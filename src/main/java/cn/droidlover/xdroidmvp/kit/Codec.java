/*
 * Static helpers: the MD5 digest of a string's UTF-8 bytes, and Base64 encoding with Android's
 * default flags.
 */
package cn.droidlover.xdroidmvp.kit;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * cn.droidlover.xdroidmvp.kit.Codec
 */
public class Codec {

    public static class MD5 {

        public static byte[] getBytesMD5(String s) {
            try {
                return MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            } catch (NoSuchAlgorithmException e) {
                // MD5 is a standard digest algorithm, so a missing provider is rethrown as an
                // unchecked exception instead of making callers handle it.
                throw new IllegalStateException(e);
            }
        }
    }

    public static class BASE64 {

        public static String encodeToString(byte[] data) {
            // DEFAULT flags wrap long output into lines and end it with a newline, so the result
            // may contain line breaks.
            return Base64.encodeToString(data, Base64.DEFAULT);
        }
    }
}
