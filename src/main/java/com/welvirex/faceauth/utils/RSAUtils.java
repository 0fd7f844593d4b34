/*
 * RSA encryption, decryption and signing with keys given as Base64 strings. Data longer than one
 * block is split into chunks: encryption uses chunks of the modulus byte length minus 11 for
 * PKCS#1 padding, decryption uses chunks of the full modulus length, and the outputs are joined.
 */
package com.welvirex.faceauth.utils;

import org.apache.commons.codec.binary.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加解密与签名（PKCS#1 填充，分段处理，密钥为 Base64 的 X509 公钥 / PKCS8 私钥）
 */
public class RSAUtils {

    private static final String CIPHER = "RSA/ECB/PKCS1Padding";

    private static PublicKey getPublicKey(String key) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(key)));
    }

    private static PrivateKey getPrivateKey(String key, String charset) throws Exception {
        // The key string is turned into bytes with the given charset before Base64 decoding.
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decodeBase64(key.getBytes(charset))));
    }

    /**
     * 公钥加密，返回 Base64
     */
    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        PublicKey key = getPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // A 2048-bit key gives a 256-byte block, so plaintext goes in 245-byte chunks: 500 bytes
        // become chunks of 245, 245 and 10, giving 768 ciphertext bytes.
        return Base64Utils.encode(doFinal(cipher, data.getBytes("UTF-8"), blockSize(key) - 11));
    }

    /**
     * 私钥解密 Base64 密文，返回 UTF-8 明文
     */
    public static String decryptByPrivateKey(String data, String privateKey) throws Exception {
        PrivateKey key = getPrivateKey(privateKey, "UTF-8");
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // The plaintext pieces are joined before UTF-8 decoding, so a multibyte character split
        // across chunks still decodes correctly.
        return new String(doFinal(cipher, Base64.decodeBase64(data), blockSize(key)), "UTF-8");
    }

    /**
     * 私钥签名
     *
     * @param isRsa2  true: SHA256withRSA，false: SHA1withRSA
     * @param charset 私钥字符串的编码
     */
    public static byte[] signRSA(byte[] data, boolean isRsa2, String charset, String privateKey) throws Exception {
        Signature signature = Signature.getInstance(isRsa2 ? "SHA256withRSA" : "SHA1withRSA");
        signature.initSign(getPrivateKey(privateKey, charset));
        signature.update(data);
        return signature.sign();
    }

    private static int blockSize(Key key) {
        // Rounds the modulus bit length up to whole bytes; for example, 2048 bits give 256 and
        // 1025 bits give 129.
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doFinal(Cipher cipher, byte[] data, int block) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk gets its own doFinal call on the same cipher; empty input returns an empty
        // array.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
