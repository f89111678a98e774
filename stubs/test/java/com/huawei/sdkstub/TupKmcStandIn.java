/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * the TUP crypto and key-management (KMC) module, module key 0x4, done with javax.crypto.
 * KMC start loads the root key from the key store file named in its params, or makes one with
 * SecureRandom and writes it to the store and its backup. The stand-in keeps that key in the
 * file as it is (no device-bound protection), so the store is for tests only. KMC encryption is
 * AES-256-GCM under the root key with a fresh nonce; key derivation is PBKDF2-HMAC-SHA256 keyed
 * by the root key; random numbers come from SecureRandom. Result 0 is success, as TupKmc's
 * callers read it.
 */
package com.huawei.sdkstub;

import com.huawei.sdkstub.TupStandIn.Reply;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The KMC and crypto commands of TupKmc.
 */
final class TupKmcStandIn {
    static final int CMD_DERIVEKEY = 0x40001;

    static final int CMD_ENCRYPT = 0x40002;

    static final int CMD_DECRYPT = 0x40003;

    static final int CMD_GET_REAL_RANDOM = 0x40004;

    static final int CMD_STARTKMC = 0x40005;

    static final int CMD_STOP_KMC = 0x40006;

    static final int CMD_ENCRYPTKMC = 0x40007;

    static final int CMD_DECRYPTKMC = 0x40008;

    static final int CMD_DERIVEKEY_EX = 0x40009;

    private static final int RESULT_SUCCESS = 0;

    private static final int RESULT_FAILED = 1;

    private static final String STORE_HEADER = "hwm-kmc-stand-in 1";

    private static final int ROOT_KEY_BYTES = 32;

    private static final int GCM_NONCE_BYTES = 12;

    private static final int GCM_TAG_BITS = 128;

    private static final int PBKDF2_ITERATIONS = 10000;

    private static final int MAX_RANDOM_BYTES = 1024;

    private static final int MAX_DERIVED_BYTES = 64;

    private static final TupKmcStandIn INSTANCE = new TupKmcStandIn();

    private final SecureRandom random = new SecureRandom();

    /**
     * The root key while KMC runs, null when stopped.
     */
    private byte[] rootKey;

    private TupKmcStandIn() {
    }

    static TupKmcStandIn getInstance() {
        return INSTANCE;
    }

    void release() {
        stop();
    }

    Reply handle(int cmd, JSONObject param) throws JSONException {
        switch (cmd) {
            case CMD_STARTKMC:
                return start(param.optString("KeyStoreFile", ""), param.optString("KeyStoreFileBak", ""));
            case CMD_STOP_KMC:
                stop();
                return Reply.of(RESULT_SUCCESS, null);
            case CMD_ENCRYPTKMC:
                return encryptKmc(param.optString("PlainText", null));
            case CMD_DECRYPTKMC:
                return decryptKmc(param.optString("CiperText", null));
            case CMD_GET_REAL_RANDOM:
                return realRandom(param.optInt("RandLen", -1));
            case CMD_DERIVEKEY:
                return deriveKey(param.optString("salt", ""), param.optInt("saltLen", -1),
                    param.optInt("dklen", -1), "");
            case CMD_DERIVEKEY_EX:
                return deriveKey(param.optString("salt", ""), param.optInt("saltLen", -1),
                    param.optInt("dklen", -1), param.optString("iv", ""));
            case CMD_ENCRYPT:
                return encrypt(param.optString("Key", ""), param.optString("IV", ""), param.optString("PlainText", null));
            case CMD_DECRYPT:
                return decrypt(param.optString("Key", ""), param.optString("IV", ""), param.optString("cipher", null));
            default:
                return Reply.failed(RESULT_FAILED, "unsupported crypto command " + cmd);
        }
    }

    private Reply start(String storePath, String backupPath) {
        if (storePath.isEmpty()) {
            return Reply.failed(RESULT_FAILED, "no KeyStoreFile");
        }
        File store = new File(storePath);
        File backup = backupPath.isEmpty() ? null : new File(backupPath);
        try {
            byte[] key = readStore(store);
            if (key == null && backup != null) {
                key = readStore(backup);
                if (key != null) {
                    writeStore(store, key);
                }
            }
            if (key == null) {
                if (store.exists() || (backup != null && backup.exists())) {
                    return Reply.failed(RESULT_FAILED, "key store is not readable");
                }
                key = new byte[ROOT_KEY_BYTES];
                random.nextBytes(key);
                writeStore(store, key);
                if (backup != null) {
                    writeStore(backup, key);
                }
            }
            rootKey = key;
            return Reply.of(RESULT_SUCCESS, null);
        } catch (IOException e) {
            return Reply.failed(RESULT_FAILED, "key store: " + e.getMessage());
        }
    }

    private void stop() {
        if (rootKey != null) {
            Arrays.fill(rootKey, (byte) 0);
        }
        rootKey = null;
    }

    /**
     * Reads a store written by writeStore; null when the file is absent or not in that form.
     */
    private static byte[] readStore(File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        if (lines.size() < 2 || !STORE_HEADER.equals(lines.get(0))) {
            return null;
        }
        try {
            byte[] key = Base64.getDecoder().decode(lines.get(1).trim());
            return key.length == ROOT_KEY_BYTES ? key : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void writeStore(File file, byte[] key) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        String content = STORE_HEADER + "\n" + Base64.getEncoder().encodeToString(key) + "\n";
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The text comes Base64-encoded (TupKmc encodes it); the cipher text is Base64 of
     * nonce + AES-GCM output.
     */
    private Reply encryptKmc(String base64Plain) throws JSONException {
        if (rootKey == null) {
            return Reply.failed(RESULT_FAILED, "kmc not started");
        }
        if (base64Plain == null) {
            return Reply.failed(RESULT_FAILED, "no PlainText");
        }
        byte[] plain;
        try {
            plain = Base64.getMimeDecoder().decode(base64Plain);
        } catch (IllegalArgumentException e) {
            return Reply.failed(RESULT_FAILED, "PlainText is not Base64");
        }
        try {
            byte[] nonce = new byte[GCM_NONCE_BYTES];
            random.nextBytes(nonce);
            byte[] sealed = gcm(Cipher.ENCRYPT_MODE, rootKey, nonce, plain);
            byte[] out = new byte[nonce.length + sealed.length];
            System.arraycopy(nonce, 0, out, 0, nonce.length);
            System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
            return Reply.of(RESULT_SUCCESS, new JSONObject().put("CiperText", Base64.getEncoder().encodeToString(out)));
        } catch (GeneralSecurityException e) {
            return Reply.failed(RESULT_FAILED, "encrypt failed");
        }
    }

    private Reply decryptKmc(String cipherText) throws JSONException {
        if (rootKey == null) {
            return Reply.failed(RESULT_FAILED, "kmc not started");
        }
        byte[] in;
        try {
            in = cipherText == null ? new byte[0] : Base64.getDecoder().decode(cipherText.trim());
        } catch (IllegalArgumentException e) {
            return Reply.failed(RESULT_FAILED, "CiperText is not Base64");
        }
        if (in.length <= GCM_NONCE_BYTES) {
            return Reply.failed(RESULT_FAILED, "CiperText too short");
        }
        try {
            byte[] plain = gcm(Cipher.DECRYPT_MODE, rootKey, Arrays.copyOf(in, GCM_NONCE_BYTES),
                Arrays.copyOfRange(in, GCM_NONCE_BYTES, in.length));
            return Reply.of(RESULT_SUCCESS, new JSONObject().put("PlainText", new String(plain, StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            return Reply.failed(RESULT_FAILED, "decrypt failed");
        }
    }

    /**
     * RandLen random bytes, given as hex.
     */
    private Reply realRandom(int length) throws JSONException {
        if (length <= 0 || length > MAX_RANDOM_BYTES) {
            return Reply.failed(RESULT_FAILED, "bad RandLen " + length);
        }
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return Reply.of(RESULT_SUCCESS, new JSONObject().put("realrandom", toHex(bytes)));
    }

    /**
     * PBKDF2 over the root key with the salt (and the extra input of the _ex form), dklen bytes
     * given as hex.
     */
    private Reply deriveKey(String salt, int saltLen, int dkLen, String extra) throws JSONException {
        if (rootKey == null) {
            return Reply.failed(RESULT_FAILED, "kmc not started");
        }
        byte[] saltBytes = salt.getBytes(StandardCharsets.UTF_8);
        if (saltLen <= 0 || saltLen > saltBytes.length) {
            return Reply.failed(RESULT_FAILED, "bad saltLen " + saltLen);
        }
        if (dkLen <= 0 || dkLen > MAX_DERIVED_BYTES) {
            return Reply.failed(RESULT_FAILED, "bad dklen " + dkLen);
        }
        byte[] extraBytes = extra.getBytes(StandardCharsets.UTF_8);
        byte[] fullSalt = Arrays.copyOf(saltBytes, saltLen + extraBytes.length);
        System.arraycopy(extraBytes, 0, fullSalt, saltLen, extraBytes.length);
        PBEKeySpec spec = new PBEKeySpec(toHex(rootKey).toCharArray(), fullSalt, PBKDF2_ITERATIONS, dkLen * 8);
        try {
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return Reply.of(RESULT_SUCCESS, new JSONObject().put("derivedkey", toHex(key)));
        } catch (GeneralSecurityException e) {
            return Reply.failed(RESULT_FAILED, "derive key failed");
        } finally {
            spec.clearPassword();
        }
    }

    /**
     * AES-GCM with a hex key of 16, 24 or 32 bytes and a hex IV; the cipher text is Base64.
     */
    private Reply encrypt(String hexKey, String hexIv, String plainText) throws JSONException {
        byte[] key = fromHex(hexKey);
        byte[] iv = fromHex(hexIv);
        if (!isAesKey(key) || iv == null || iv.length == 0) {
            return Reply.failed(RESULT_FAILED, "bad Key or IV");
        }
        if (plainText == null) {
            return Reply.failed(RESULT_FAILED, "no PlainText");
        }
        try {
            byte[] sealed = gcm(Cipher.ENCRYPT_MODE, key, iv, plainText.getBytes(StandardCharsets.UTF_8));
            return Reply.of(RESULT_SUCCESS, new JSONObject().put("CipherText", Base64.getEncoder().encodeToString(sealed)));
        } catch (GeneralSecurityException e) {
            return Reply.failed(RESULT_FAILED, "encrypt failed");
        }
    }

    private Reply decrypt(String hexKey, String hexIv, String cipherText) throws JSONException {
        byte[] key = fromHex(hexKey);
        byte[] iv = fromHex(hexIv);
        if (!isAesKey(key) || iv == null || iv.length == 0) {
            return Reply.failed(RESULT_FAILED, "bad Key or IV");
        }
        try {
            byte[] sealed = Base64.getDecoder().decode(cipherText == null ? "" : cipherText.trim());
            byte[] plain = gcm(Cipher.DECRYPT_MODE, key, iv, sealed);
            return Reply.of(RESULT_SUCCESS, new JSONObject().put("PlainText", new String(plain, StandardCharsets.UTF_8)));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return Reply.failed(RESULT_FAILED, "decrypt failed");
        }
    }

    private static byte[] gcm(int mode, byte[] key, byte[] iv, byte[] input) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(GCM_TAG_BITS, iv));
        return cipher.doFinal(input);
    }

    private static boolean isAesKey(byte[] key) {
        return key != null && (key.length == 16 || key.length == 24 || key.length == 32);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }

    /**
     * Null when the text is not even-length hex.
     */
    private static byte[] fromHex(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
