/*
 * Wraps TupKmc key-management calls as RxJava streams. It starts KMC against key store files in a
 * chosen directory, and it re-encrypts the asset file p4bfcp.txt under the kmc-directory key
 * store. It also encrypts and decrypts proxy passwords with derived keys. Each TupKmc step is
 * chained with flatMap and moved onto Foundation's sub-thread scheduler. The three strings
 * encryptPassword gives to ProxyPassword.newInstance line up with the three parameters
 * decryptPassword takes. updateKmc calls both startKmc overloads and carries a plaintext between
 * its steps through KmcConfig.Temp.
 */
package com.huawei.cloudlink.security.impl;

import android.app.Application;

import com.huawei.cloudlink.security.KmcApi;
import com.huawei.cloudlink.security.KmcConfig;
import com.huawei.cloudlink.security.model.ProxyPassword;
import com.huawei.cloudlink.tup.impl.TupKmc;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class KmcManager implements KmcApi {

    static final String TAG = KmcManager.class.getSimpleName();
    private final Application application;

    /**
     * Synchronized on the class, so concurrent calls reach ApiFactory one at a time. The third
     * argument is true here, where PublicDB passes false.
     */
    public static synchronized KmcApi getInstance(Application application) {
        return (KmcApi) ApiFactory.getInstance().getApiInstance(KmcManager.class, application, true);
    }

    public KmcManager(Application application) {
        this.application = application;
    }

    /**
     * 启动KMC
     *
     * @return TupResult
     */
    @Override
    public Observable<TupResult> startKmc() {
        // Example: if getKmcPath gives <files>/kmc, the key store is <files>/kmc/kmcStore.dat and
        // its backup is <files>/kmc/kmcStore_bak.dat.
        String kmcPath = KmcConfig.getKmcPath(application);
        String logPath = KmcConfig.getKmcLogPath(application);
        String keyStorePath = kmcPath + "/kmcStore.dat";
        String keyStoreBakPath = kmcPath + "/kmcStore_bak.dat";
        // observeOn moves the result onto the sub-thread scheduler, so a caller's next steps run
        // there rather than on the thread TupKmc emits on.
        return TupKmc.getInstance()
                .startKmc(logPath, keyStorePath, keyStoreBakPath)
                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule());
    }

    /**
     * 启动KMC
     *
     * @param kmcPath String
     * @return TupResult
     */
    @Override
    public Observable<TupResult> startKmc(String kmcPath) {
        // The caller picks the key store directory, but the log still goes to the shared kmc.log.
        // updateKmc passes the plain files directory, which gives <files>/kmcStore.dat.
        String logPath = KmcConfig.getKmcLogPath(application);
        String keyStorePath = kmcPath + "/kmcStore.dat";
        String keyStoreBakPath = kmcPath + "/kmcStore_bak.dat";
        return TupKmc.getInstance()
                .startKmc(logPath, keyStorePath, keyStoreBakPath)
                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule());
    }

    /**
     * 更新KMC
     *
     * @return Boolean
     */
    @Override
    public Observable<Boolean> updateKmc() {
        // When the re-encrypted file already exists in the kmc directory, true is emitted at once
        // and the chain below never runs.
        return Observable.create(emitter -> {
            String newP4bfcpFile = KmcConfig.getKmcPath(application) + "/p4bfcp.txt";
            if (FileUtil.isFileExist(newP4bfcpFile)) {
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                // The steps are: start KMC on the files-directory store, decrypt the asset, stop,
                // start on the kmc-directory store, encrypt, write the file, stop. Each step waits
                // for the previous one through flatMap, so an error at any step skips the rest.
                Observable.just(KmcConfig.getKmcApkPath(application))
                        .flatMap(this::startKmc)
                        .flatMap(tupResult -> {
                            // The asset is read fresh on each call. decryptKMC runs only after the
                            // files-directory store has started.
                            String bfcpp = FileUtil.readAssetsFileContent(application, "p4bfcp.txt");
                            return TupKmc.getInstance()
                                    .decryptKMC(bfcpp)
                                    .observeOn(Foundation.getThreadHandle().getSubThreadSchedule());
                        })
                        .map(tupResult -> {
                            // If the result, its param or the PlainText key is missing, an empty
                            // string is stored instead, and the encrypt step below still runs.
                            if (null != tupResult && null != tupResult.getParam() && tupResult.getParam().has("PlainText")) {
                                String plainText = tupResult.getParam().getString("PlainText");
                                // The plaintext reaches the encrypt step through this static
                                // field, not through the stream. The next flatMap ignores
                                // plainTxt, and stopKmc and startKmc sit in between.
                                KmcConfig.Temp.sKmcPlaintext = plainText;
                                return plainText;
                            }
                            KmcConfig.Temp.sKmcPlaintext = "";
                            return "";
                        })
                        .flatMap(plainTxt ->
                                TupKmc.getInstance()
                                        .stopKmc()
                                        .observeOn(Foundation.getThreadHandle().getSubThreadSchedule()))
                        .flatMap(stopResult -> startKmc())
                        .flatMap(startResult -> TupKmc.getInstance()
                                .encryptKmc(KmcConfig.Temp.sKmcPlaintext)
                                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule()))
                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .map(encryptResult -> {
                            // Only a result carrying CiperText is written. Either way the chain
                            // goes on to the final stopKmc.
                            if (encryptResult != null && encryptResult.getParam() != null && encryptResult.getParam().has("CiperText")) {
                                String ciperText = encryptResult.getParam().getString("CiperText");

                                String path = KmcConfig.getKmcPath(application) + File.separator + "p4bfcp.txt";
                                File file = new File(path);
                                if (file.exists()) {
                                    file.deleteOnExit();
                                }
                                // The file lands at <files>/kmc/p4bfcp.txt, the path checked at
                                // the start, so a later call takes the early return.
                                FileUtil.writeStringToFile(KmcConfig.getKmcPath(application), "p4bfcp.txt", ciperText);
                            }
                            return "";
                        })
                        .flatMap(encryptResult -> TupKmc.getInstance().stopKmc())
                        .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .subscribe(result -> {
                            // Reached once the final stopKmc emits; the outer stream then ends
                            // with a single true.
                            emitter.onNext(true);
                            emitter.onComplete();
                        }, throwable -> {
                            // The failure is logged at info level with only its message, then
                            // forwarded to the subscriber.
                            HCLog.i(TAG, throwable.getMessage());
                            emitter.onError(throwable);
                        });
            }
        });

    }

    /**
     * 解密密码
     *
     * @param cipherProxyPassword 密文
     * @param random              随机数
     * @param iv                  向量
     * @return String
     */
    @Override
    public Observable<String> decryptPassword(String cipherProxyPassword, String random, String iv) {
        // iv is decrypted with KMC first. When that yields PlainText, the plaintext becomes the
        // fourth getDeriveKey argument, the same place encryptPassword puts its first random.
        return Observable.create(emitter -> TupKmc.getInstance()
                .decryptKMC(iv)
                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .flatMap(decryptKMCResult -> {
                    // Without PlainText, the key is derived from random alone through the
                    // three-argument getDeriveKey. random must not be null, since its length is
                    // read on both paths.
                    if (null != decryptKMCResult &&
                            null != decryptKMCResult.getParam() &&
                            decryptKMCResult.getParam().has("PlainText")) {
                        HCLog.i(TAG, "<encryptPassword> iv exist!");
                        return TupKmc.getInstance()
                                .getDeriveKey(random,
                                        random.length(),
                                        32,
                                        decryptKMCResult.getParam().getString("PlainText"))
                                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule());
                    } else {
                        HCLog.i(TAG, "<encryptPassword> no iv!");
                        return TupKmc.getInstance()
                                .getDeriveKey(random, random.length(), 32)
                                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule());
                    }
                })
                .flatMap(deriveKeyResult -> {
                    JSONObject param = deriveKeyResult.getParam();
                    // If no derivedkey comes back, the chain ends with Observable.empty and the
                    // returned stream emits nothing.
                    if (null != param && param.has("derivedkey")) {
                        HCLog.i(TAG, "<encryptPassword> derive key created");
                        String derivedkey = param.getString("derivedkey");
                        return TupKmc.getInstance()
                                .decrypt(cipherProxyPassword, derivedkey, random)
                                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule());
                    } else {
                        return Observable.empty();
                    }
                })
                .subscribe(tupResult -> {
                    // A result without a non-null PlainText emits an empty string, so an empty
                    // value means either a failed decryption or an empty plaintext.
                    if (tupResult != null && tupResult.getParam() != null &&
                            tupResult.getParam().has("PlainText") && !tupResult.getParam().isNull("PlainText")) {
                        HCLog.i(TAG, "<encryptPassword> pwd decrypt succeed");
                        emitter.onNext(tupResult.getParam().getString("PlainText"));
                    } else {
                        HCLog.i(TAG, "<encryptPassword> pwd decrypt fail");
                        emitter.onNext("");
                    }
                }, throwable -> {
                    // Errors are only logged, never passed to onError, and no onComplete is ever
                    // sent, so on failure the subscriber receives nothing.
                    HCLog.e(TAG, throwable.toString());
                }));
    }

    /**
     * 加密密码，使用kmc生产随机数
     *
     * @param plainPassword 明文
     * @return ProxyPassword
     */
    @Override
    public Observable<ProxyPassword> encryptPassword(String plainPassword) {
        return Observable.create(e -> {
            // The StringBuffers are mutable holders the lambdas append to. randomBuffer2 keeps the
            // first getRealRandom(16) value and randomBuffer keeps the second.
            StringBuffer randomBuffer = new StringBuffer();
            StringBuffer randomBuffer2 = new StringBuffer();
            // A one-element array, so the encrypt result can be kept in one flatMap and read in
            // the final subscriber.
            TupResult[] cipherText = new TupResult[1];
            TupKmc.getInstance()
                    .getRealRandom(16)
                    .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(realRandomResult -> getObservableSource(randomBuffer2, realRandomResult))
                    .flatMap(realRandomResult -> {
                        // On success, the second random is the first getDeriveKey argument and
                        // also the random later passed to encrypt and returned in ProxyPassword.
                        // The first random is the fourth argument.
                        if (realRandomResult != null && realRandomResult.getResult() == 0 && realRandomResult.getParam().has("realrandom")) {
                            randomBuffer.append(realRandomResult.getParam().getString("realrandom"));
                            return TupKmc.getInstance()
                                    .getDeriveKey(randomBuffer.toString(),
                                            randomBuffer.length(),
                                            32,
                                            randomBuffer2.toString())
                                    .observeOn(Foundation.getThreadHandle().getSubThreadSchedule());
                        } else {
                            // If the second random failed, the key comes from the three-argument
                            // form, and randomBuffer stays empty for the encrypt call.
                            return TupKmc.getInstance()
                                    .getDeriveKey("", 0, 32)
                                    .observeOn(Foundation.getThreadHandle().getSubThreadSchedule());
                        }
                    })
                    .flatMap(deriveKeyResult -> TupKmc.getInstance().encrypt(plainPassword,
                            deriveKeyResult.getParam().getString("derivedkey"),
                            randomBuffer.toString()))
                    .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(encryptResult -> {
                        // Only the first random is encrypted with KMC. Its CiperText becomes the
                        // encryptedIV that ProxyPassword carries.
                        cipherText[0] = encryptResult;
                        return TupKmc.getInstance().encryptKmc(randomBuffer2.toString())
                                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule());
                    })
                    .subscribe(result -> {
                        // Stays empty when encryptKmc returned no CiperText; the password is still
                        // returned in that case.
                        String encryptedIV = "";
                        if (result != null && result.getParam() != null && result.getParam().has("CiperText")) {
                            encryptedIV = result.getParam().getString("CiperText");
                        }
                        if (null != cipherText[0] && null != cipherText[0].getParam() &&
                                cipherText[0].getParam().has("CipherText") &&
                                !cipherText[0].getParam().isNull("CipherText")) {
                            // Argument order: password cipher text, second random, encrypted first
                            // random. This matches decryptPassword's cipherProxyPassword, random
                            // and iv.
                            e.onNext(ProxyPassword.newInstance(cipherText[0].getParam().getString("CipherText"),
                                    randomBuffer.toString(),
                                    encryptedIV));
                        } else {
                            // Used when encrypt gave no non-null CipherText.
                            e.onNext(ProxyPassword.emptyInstance());
                        }

                    }, throwable -> {
                        // As in decryptPassword, failures are only logged, so the subscriber gets
                        // no item, no error and no completion.
                        HCLog.e(TAG, throwable.toString());
                    });
        });
    }

    /**
     * Records the first random in randomBuffer2 only when its result code is 0 and realrandom is
     * present. It then always requests a second getRealRandom(16), even if the first failed.
     */
    private ObservableSource<? extends TupResult> getObservableSource(StringBuffer randomBuffer2, TupResult realRandomResult)
            throws JSONException {

        if (realRandomResult != null && realRandomResult.getResult() == 0 && realRandomResult.getParam().has("realrandom")) {
            randomBuffer2.append(realRandomResult.getParam().getString("realrandom"));
        }
        return TupKmc.getInstance()
                .getRealRandom(16)
                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule());
    }


}
