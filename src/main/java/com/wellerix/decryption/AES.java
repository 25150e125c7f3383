package com.wellerix.decryption;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the stream link that create_link returns for a live video. The key and the vector are
 * made from the video's token: key = SHA-256(token) (AES-256), vector = MD5(token); the link is
 * Base64 of AES/CBC/PKCS5Padding. This scheme is this project's own (the original one is not
 * known): the backend must encrypt the same way.
 */
public class AES {

    public static SecretKeySpec generatekey(String token) {
        return new SecretKeySpec(digest("SHA-256", token), "AES");
    }

    public static IvParameterSpec generateVector(String token) {
        return new IvParameterSpec(digest("MD5", token));
    }

    /** The plain text, or null when the text can't be decrypted with this key and vector. */
    public static String decrypt(String cipherText, SecretKeySpec key, IvParameterSpec vector) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, vector);
            byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("AES", "decrypt failed", e);
            return null;
        }
    }

    private static byte[] digest(String algorithm, String token) {
        try {
            return MessageDigest.getInstance(algorithm).digest(String.valueOf(token).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
