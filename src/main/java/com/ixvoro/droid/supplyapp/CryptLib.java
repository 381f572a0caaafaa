/*
 * Encrypts texts with AES in CBC mode and PKCS5 padding. Any key and IV text works: the key is the
 * SHA-256 digest of the key text (AES-256) and the IV the first 16 bytes of the SHA-256 digest of
 * the IV text. The cipher text is returned as Base64 without line breaks, so the same inputs always
 * give the same text.
 */
package com.ixvoro.droid.supplyapp;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptLib {

    private final Cipher cipher;

    public CryptLib() throws NoSuchAlgorithmException, NoSuchPaddingException {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }

    public String encrypt(String text, String key, String iv) throws Exception {
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sha256(key), "AES"),
                new IvParameterSpec(Arrays.copyOf(sha256(iv), 16)));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static byte[] sha256(String text) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
