/*
 * Encrypts and decrypts strings with AES, using a key made from a number. getKey turns the number
 * into a 16-character hex text, and the 16 UTF-8 bytes of that text are the AES-128 key that
 * encrypt and decrypt use. Ciphertext travels as Base64 without line breaks. Every method returns
 * null instead of throwing when anything fails.
 */
package com.mitenix.android.camera.ulifeplus.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 for the saved camera account name and password. The key is made from the time the
 * credentials were saved (kept beside them as SP_SAVE_TIME).
 */
public class Aes128 {

    public static String getKey(long time) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest(String.valueOf(time).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Takes only the first 8 of MD5's 16 bytes. At two hex digits per byte, that gives 16
            // characters, which is the 16-byte key length AES-128 needs.
            for (int i = 0; i < 8; i++) {
                sb.append(String.format("%02x", d[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encrypt(String content, String key) {
        if (content == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String content, String key) {
        if (content == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // Any error, such as bad Base64 or padding that does not check out under the given
            // key, is caught below and returns null.
            byte[] out = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
