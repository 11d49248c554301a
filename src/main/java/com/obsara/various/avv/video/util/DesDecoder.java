/*
 * Turns an encrypted response body into an object. decodeJson Base64-decodes the text, decrypts it
 * with a DES key and a fixed IV built from constant strings, and parses the resulting JSON with
 * Gson. decodeJson returns null on any failure along the way rather than throwing.
 */
package com.obsara.various.avv.video.util;

import android.util.Base64;

import com.obsara.various.avv.video.StringDecoder;
import com.google.gson.Gson;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * @Description :DES解密类
 */
public class DesDecoder {
    private static final String transformation = StringDecoder.decode("");
    private static final String iv = StringDecoder.decode("");
    private static final String keyAlgorithm = StringDecoder.decode("");

    public static <C> C decodeJson(String json, Class<C> clazz) {
        try {
            String decode = decryptBase64(StringDecoder.decode(""), json);
            Gson gson = new Gson();
            return gson.fromJson(decode, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptBase64(String dKey, String data) {
        // data.getBytes() here and new String(doFinal) below both use the platform default
        // charset.
        byte[] bytes = data.getBytes();
        byte[] decode = Base64.decode(bytes, Base64.DEFAULT);
        return decryptBytes(dKey, decode);
    }

    public static String decryptBytes(String dKey, byte[] datas) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, makeDesKey(dKey), ips);
            byte[] doFinal = cipher.doFinal(datas);
            return new String(doFinal);
        } catch (Exception e) {
            // Any cipher, key or padding error becomes null, and Gson then parses that null string
            // into a null object.
            return null;
        }
    }

    private static Key makeDesKey(String key) throws Exception {
        // DESKeySpec uses the first 8 bytes of the key and throws if it has fewer.
        DESKeySpec keySpec = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(keyAlgorithm);
        return keyFactory.generateSecret(keySpec);
    }
}
