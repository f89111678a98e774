/*
 * Exposes native key-management and crypto commands (key derivation, random bytes, key store start
 * and stop, encryption and decryption) as Observables of TupResult. Every method follows the same
 * path. On subscribe it builds a TupParam with a command code from ApiKey, a command name and JSON
 * arguments, registers a callback under the param's response key, then sends it to module 0x4, so
 * the callback exists before any reply. The callback pushes the parsed reply through onNext and
 * nothing calls onComplete, so subscribers should not wait for completion. Exceptions thrown while
 * building the arguments reach subscribers through onError.
 */
package com.huawei.cloudlink.tup.impl;

import android.util.Base64;

import com.huawei.cloudlink.tup.TupKmcApi;
import com.huawei.cloudlink.tup.TupManager;
import com.huawei.cloudlink.tup.callback.TupCallback;
import com.huawei.cloudlink.tup.callback.TupCallbackManager;
import com.huawei.cloudlink.tup.model.TupParam;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.ApiFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import org.json.JSONObject;

public class TupKmc implements TupKmcApi {
  public static final int RANDOM_NUM_LENGTH = 16;
  public static final int CRYPT_KEY_LENGTH = 32;
  static final String TAG = TupKmc.class.getSimpleName();

  public static final int TUP_MODULE_KEY_SUPPORT = 0x4;

  /**
   * Returns the instance held by ApiFactory, typed as the interface, rather than a new object.
   */
  public static TupKmcApi getInstance() {
    return (TupKmcApi) ApiFactory.getInstance().getApiInstance(TupKmc.class, false);
  }

  @Override
  public Observable<TupResult> getDeriveKey(final String salt, final int saltLen, final int dklen) {
    return Observable.create(observableEmitter -> {
      TupCallback callback = (key, ret) -> {
        observableEmitter.onNext(TupResult.newInstance(ret));
      };
      TupParam tupParam = new TupParam(ApiKey.DERIVEKEY, "tup_commonlib_crypt_pkcs5_derive_key",
          new JSONObject().put("salt", salt).put("saltLen", saltLen).put("dklen", dklen));
      TupCallbackManager.getInstance().addApiCallback(tupParam.getRspKey(), callback);
      TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT, tupParam);
    });
  }

  /**
   * Same as the three-argument form but adds the iv and uses the DERIVEKEY_EX command.
   */
  @Override
  public Observable<TupResult> getDeriveKey(final String salt, final int saltLen,
      final int dklen, final String iv) {
    return Observable.create(observableEmitter -> {
      TupCallback callback = (key, ret) -> {
        observableEmitter.onNext(TupResult.newInstance(ret));
      };
      TupParam tupParam =
          new TupParam(ApiKey.DERIVEKEY_EX, "tup_commonlib_crypt_pkcs5_derive_key_ex",
              new JSONObject().put("salt", salt).put("saltLen", saltLen).put("dklen", dklen)
                  .put("iv", iv));
      TupCallbackManager.getInstance().addApiCallback(tupParam.getRspKey(), callback);
      TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT, tupParam);
    });
  }

  @Override
  public Observable<TupResult> getRealRandom(final int randomLen) {

    return Observable.create(emitter -> {
      // randomLen is sent unchecked under the JSON key RandLen.
      TupParam tupParam = TupParam.newInstance(ApiKey.GET_REAL_RANDOM,
          "tup_commonlib_crypt_realrandom", new JSONObject().put("RandLen", randomLen));
      TupCallback callback = (key, ret) -> {
        emitter.onNext(TupResult.newInstance(ret));
      };
      TupCallbackManager.getInstance().addApiCallback(tupParam.getRspKey(), callback);
      TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT, tupParam);
    });
  }

  @Override
  public Observable<TupResult> startKmc(final String logPath, final String keyStorePath,
      final String keyStoreBakPath) {
    return Observable.create(emitter -> {
      // All three paths are sent as given; none is checked or created here.
      TupParam tupParam =
          TupParam.newInstance(ApiKey.STARTKMC, "tup_kmc_start",
              new JSONObject().put("LogFile", logPath).put("KeyStoreFile", keyStorePath)
                  .put("KeyStoreFileBak", keyStoreBakPath));
      TupCallback callback = (key, ret) -> {
        emitter.onNext(TupResult.newInstance(ret));
      };
      TupCallbackManager.getInstance().addApiCallback(tupParam.getRspKey(), callback);
      TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT, tupParam);
    });

  }

  @Override
  public Observable<TupResult> stopKmc() {
    return Observable.create(emitter -> {
      TupCallback callback = (key, ret) -> {
        emitter.onNext(TupResult.newInstance(ret));
      };

      // This command takes no arguments, so the param gets null instead of a JSON object.
      TupParam param = TupParam.newInstance(ApiKey.STOP_KMC, "tup_kmc_stop", null);
      TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), callback);
      TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT, param);
    });

  }

  @Override
  public Observable<TupResult> encryptKmc(final String plainText) {
    return Observable.create(emitter -> {
      TupCallback callback = (key, ret) -> {
        emitter.onNext(TupResult.newInstance(ret));
      };

      // The text is turned into bytes with the platform default charset and then into Base64
      // DEFAULT, which breaks lines every 76 output characters and ends with a newline. A null
      // plainText throws here and ends up as onError.
      String base64 = Base64.encodeToString(plainText.getBytes(), Base64.DEFAULT);
      TupParam param = TupParam.newInstance(ApiKey.ENCRYPTKMC, "tup_kmc_encrypt",
          new JSONObject().put("PlainText", base64));
      TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), callback);
      TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT, param);
    });

  }

  @Override
  public Observable<TupResult> decryptKMC(final String ciperText) {
    return Observable.create(emitter -> {
      // Unlike encryptKmc, the cipher text is passed through with no Base64 step, so it must
      // already be in the form the native command expects.
      TupParam param = TupParam.newInstance(ApiKey.DECRYPTKMC, "TUP_KMC_DECRYPT",
          new JSONObject().put("CiperText", ciperText));

      TupCallback callback = (key, ret) -> {
        emitter.onNext(TupResult.newInstance(ret));
      };

      TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), callback);
      TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT, param);
    });

  }

  @Override
  public Observable<TupResult> encrypt(final String plainText, final String strKey,
      final String random) {
    return Observable.create(emitter -> {
      // Key, IV and text are passed through unchanged, and the plain text is not Base64 encoded
      // here, unlike encryptKmc.
      TupParam param = TupParam.newInstance(ApiKey.ENCRYPT, "tup_commonlib_crypt_encrypt",
          new JSONObject().put("Key", strKey).put("IV", random).put("PlainText", plainText));

      TupCallback callback = (key, ret) -> {
        emitter.onNext(TupResult.newInstance(ret));
      };

      TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), callback);
      TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT, param);
    });

  }

  @Override
  public Observable<TupResult> decrypt(final String cipherStr, final String strKey,
      final String random) {
    return Observable.create(emitter -> {
      // Same fields as encrypt, except the input goes under the key cipher instead of PlainText.
      TupParam param = TupParam.newInstance(ApiKey.DECRYPT, "tup_commonlib_crypt_decrypt",
          new JSONObject().put("Key", strKey).put("IV", random).put("cipher", cipherStr));

      TupCallback callback = (key, ret) -> {
        emitter.onNext(TupResult.newInstance(ret));
      };

      TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), callback);
      TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT, param);
    });
  }

  /**
   * Command codes carry the module key 0x4 in their high digits followed by a running number, e.g.
   * 0x40001 for DERIVEKEY.
   */
  public static class ApiKey {
    public static final int DERIVEKEY = 0x40001;
    public static final int ENCRYPT = 0x40002;
    public static final int DECRYPT = 0x40003;
    public static final int GET_REAL_RANDOM = 0x40004;
    public static final int STARTKMC = 0x40005;
    public static final int STOP_KMC = 0x40006;
    public static final int ENCRYPTKMC = 0x40007;
    public static final int DECRYPTKMC = 0x40008;
    public static final int DERIVEKEY_EX = 0x40009;
    public static final int IS_PLAIN_PRIVATE_PEM = 0x4000A;
    public static final int IS_CIPHER_VALID = 0x4000B;
    public static final int ENCRYPT_PRIVATE_KEY = 0x4000C;
  }
}
