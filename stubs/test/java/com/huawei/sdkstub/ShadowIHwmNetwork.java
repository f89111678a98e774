/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * a Robolectric shadow of the network natives of IHwmNetwork. It keeps the server address the
 * app configures, which serves as both the SVN and the MS address, and which the network
 * detection of ShadowIHwmUtils probes as "the server"; the local IPv4 and IPv6 address the
 * module's connections go out from (the detection's probes bind to it); and the TLS check of the
 * module's own HTTPS requests (TupLoginStandIn, the track upload of ShadowIHwmUtils): until
 * setTlsVerify they trust what the app's HTTP client (RxHttp) trusts, then only the certificates
 * in the file given (VERIFY_MODE_SERVER), or any server (VERIFY_MODE_NONE).
 */
package com.huawei.sdkstub;

import android.text.TextUtils;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VerifyMode;
import com.huawei.hwmsdk.jni.IHwmNetwork;
import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.hwmsdk.model.result.ServerInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.RxHttp;

/**
 * Shadow of {@link IHwmNetwork}.
 */
@Implements(IHwmNetwork.class)
public class ShadowIHwmNetwork {
    private static volatile String serverAddress;

    private static volatile int serverPort;

    private static volatile Inet4Address localIpv4;

    private static volatile Inet6Address localIpv6;

    /**
     * The trust setTlsVerify set, null until then.
     */
    private static volatile X509TrustManager tlsTrust;

    /**
     * Keeps the server address; fails for a missing address or a port outside 0..65535.
     */
    @Implementation
    protected int setServerAddress(ServerInfo info) {
        if (info == null || TextUtils.isEmpty(info.getServerAddress()) || info.getServerPort() < 0
                || info.getServerPort() > 65535) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        synchronized (ShadowIHwmNetwork.class) {
            serverAddress = info.getServerAddress();
            serverPort = info.getServerPort();
        }
        return SDKERR.SDKERR_SUCCESS.getValue();
    }

    @Implementation
    protected int setLocalIp(String ip) {
        return setLocal(ip);
    }

    /**
     * Checks the server certificate against the certificates in certPath (PEM or DER), or checks
     * none; a missing mode or an unreadable certificate file is refused.
     */
    @Implementation
    protected int setTlsVerify(VerifyParam param) {
        if (param == null || param.getVerifyMode() == null) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
        try {
            KeyStore store = null;
            if (param.getVerifyMode() == VerifyMode.VERIFY_MODE_SERVER) {
                store = KeyStore.getInstance(KeyStore.getDefaultType());
                store.load(null, null);
                try (InputStream in = new FileInputStream(String.valueOf(param.getCertPath()))) {
                    Collection<? extends Certificate> certificates =
                        CertificateFactory.getInstance("X.509").generateCertificates(in);
                    for (Certificate certificate : certificates) {
                        store.setCertificateEntry("ca" + store.size(), certificate);
                    }
                }
                if (store.size() == 0) {
                    return SDKERR.SDKERR_UNKOWN.getValue();
                }
            }
            tlsTrust = store == null ? TRUST_ALL : trustManager(store);
            return SDKERR.SDKERR_SUCCESS.getValue();
        } catch (IOException | GeneralSecurityException e) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
    }

    @Implementation
    protected String getSvnUrl() {
        return urlInfo();
    }

    @Implementation
    protected String getMsUrl() {
        return urlInfo();
    }

    /**
     * Sets the local address of its family (IPv4 or IPv6); "" clears both (no network). Text that
     * is no IP address is refused.
     */
    static int setLocal(String ip) {
        if (isEmpty(ip)) {
            return setLocal("", "");
        }
        return ip.indexOf(':') < 0 ? setLocal(ip, null) : setLocal(null, ip);
    }

    /**
     * Sets the local IPv4 and IPv6 address; null leaves one as it is, "" clears it.
     *
     * @return SDKERR_UNKOWN, changing nothing, when one is no address of its family
     */
    static int setLocal(String ipv4, String ipv6) {
        try {
            InetAddress v4 = isEmpty(ipv4) ? null : literal(ipv4);
            InetAddress v6 = isEmpty(ipv6) ? null : literal(ipv6);
            if (v4 != null && !(v4 instanceof Inet4Address) || v6 != null && !(v6 instanceof Inet6Address)) {
                return SDKERR.SDKERR_UNKOWN.getValue();
            }
            synchronized (ShadowIHwmNetwork.class) {
                localIpv4 = ipv4 == null ? localIpv4 : (Inet4Address) v4;
                localIpv6 = ipv6 == null ? localIpv6 : (Inet6Address) v6;
            }
            return SDKERR.SDKERR_SUCCESS.getValue();
        } catch (IOException e) {
            return SDKERR.SDKERR_UNKOWN.getValue();
        }
    }

    /**
     * The local address of the target's family the module connects from, null when none is set.
     */
    static synchronized InetAddress localAddressFor(InetAddress target) {
        return target instanceof Inet6Address ? localIpv6 : localIpv4;
    }

    /**
     * The HTTP client of the module's own HTTPS requests, with the trust setTlsVerify set.
     */
    static OkHttpClient httpClient() {
        X509TrustManager trust = tlsTrust;
        OkHttpClient client = RxHttp.getOkHttpClient();
        if (trust == null) {
            return client;
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] {trust}, null);
            OkHttpClient.Builder builder = client.newBuilder().sslSocketFactory(context.getSocketFactory(), trust);
            return trust == TRUST_ALL ? builder.hostnameVerifier((host, session) -> true).build() : builder.build();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parses an IP address literal without a name lookup.
     */
    private static InetAddress literal(String ip) throws IOException {
        if (ip.indexOf(':') < 0 && !ip.matches("(25[0-5]|2[0-4]\\d|1?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|1?\\d?\\d)){3}")) {
            throw new IOException("no IPv4 address: " + ip);
        }
        return InetAddress.getByName(ip.indexOf(':') < 0 ? ip : "[" + ip + "]");
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static X509TrustManager trustManager(KeyStore store) throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(store);
        return (X509TrustManager) factory.getTrustManagers()[0];
    }

    /**
     * The trust of VERIFY_MODE_NONE: any server certificate.
     */
    private static final X509TrustManager TRUST_ALL = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * The configured server as "host:port", null before one is set.
     */
    static synchronized String server() {
        return serverAddress == null ? null : serverAddress + ":" + serverPort;
    }

    /**
     * {"urlInfo":{"address":..,"port":..}}, or {} before a server address is set.
     */
    private static synchronized String urlInfo() {
        JSONObject json = new JSONObject();
        if (serverAddress != null) {
            try {
                json.put("urlInfo", new JSONObject().put("address", serverAddress).put("port", serverPort));
            } catch (JSONException e) {
                return "{}";
            }
        }
        return json.toString();
    }
}
