/*
 * Stand-in for the meeting server (HTTPS REST), which can't be had in a test run.
 */
package com.huawei.testsupport;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import rxhttp.wrapper.RxHttp;

/**
 * The meeting server stand-in: an HTTPS mockwebserver on 127.0.0.1 with a certificate of its own.
 * A test gives it a Dispatcher (answers built from the request) or enqueues responses, and calls
 * {@link #trustedByApp()} so that the SDK's HTTP client trusts it, as an app configures RxHttp.
 */
public final class MeetingServer implements Closeable {
    /**
     * The host the server listens on; the login data carries it as the server address.
     */
    public static final String HOST = "127.0.0.1";

    private static final HeldCertificate CERTIFICATE = new HeldCertificate.Builder()
        .commonName(HOST)
        .addSubjectAlternativeName(HOST)
        .addSubjectAlternativeName("localhost")
        .build();

    private final MockWebServer server = new MockWebServer();

    private MeetingServer() {
    }

    /**
     * Starts a server that answers with the given dispatcher.
     *
     * @param dispatcher builds the answer to each request
     * @return the running server
     * @throws IOException when it can't listen
     */
    public static MeetingServer start(Dispatcher dispatcher) throws IOException {
        MeetingServer meetingServer = new MeetingServer();
        if (dispatcher != null) {
            meetingServer.server.setDispatcher(dispatcher);
        }
        HandshakeCertificates certificates = new HandshakeCertificates.Builder().heldCertificate(CERTIFICATE).build();
        meetingServer.server.useHttps(certificates.sslSocketFactory(), false);
        meetingServer.server.start(InetAddress.getByName(HOST), 0);
        return meetingServer;
    }

    /**
     * Starts a server that answers with the responses the test enqueues.
     *
     * @return the running server
     * @throws IOException when it can't listen
     */
    public static MeetingServer start() throws IOException {
        return start(null);
    }

    /**
     * Makes the SDK's HTTP client (RxHttp) trust this server's certificate.
     *
     * @return this server
     */
    public MeetingServer trustedByApp() {
        HandshakeCertificates trusted = new HandshakeCertificates.Builder()
            .addTrustedCertificate(CERTIFICATE.certificate())
            .build();
        RxHttp.init(new OkHttpClient.Builder()
            .sslSocketFactory(trusted.sslSocketFactory(), trusted.trustManager())
            .build());
        return this;
    }

    public String getHost() {
        return HOST;
    }

    public int getPort() {
        return server.getPort();
    }

    /**
     * @param response the answer to the next request (when no dispatcher was given)
     */
    public void enqueue(MockResponse response) {
        server.enqueue(response);
    }

    /**
     * @param seconds how long to wait
     * @return the next request the server received, or null when none came in time
     * @throws InterruptedException when interrupted
     */
    public RecordedRequest takeRequest(long seconds) throws InterruptedException {
        return server.takeRequest(seconds, TimeUnit.SECONDS);
    }

    public int getRequestCount() {
        return server.getRequestCount();
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }
}
