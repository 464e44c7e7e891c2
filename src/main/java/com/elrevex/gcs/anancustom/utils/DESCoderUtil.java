/*
 * Encrypts a UTF-8 string with DES in ECB mode and returns the ciphertext as a single Base64 line.
 */
package com.elrevex.gcs.anancustom.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密（DES/ECB/PKCS5Padding，密钥取 key 的前8个字节，结果为Base64）
 */
public class DESCoderUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String data, String key) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // A key shorter than 8 UTF-8 bytes fails in DESKeySpec; that and any other failure
            // come out as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes(UTF8))));
            // NO_WRAP leaves the Base64 without line breaks, so the result can be sent as one
            // value.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
