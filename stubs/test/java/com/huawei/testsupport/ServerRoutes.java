/*
 * Part of the stand-in for the meeting server (HTTPS REST), which can't be had in a test run.
 */
package com.huawei.testsupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers for a MeetingServer by method and path: each route builds its answer from the request
 * and the data the test gave it. A path no route serves gets 404 with an "error_code" body, as the
 * server answers an unknown resource. The requests of each route are kept for the test to read.
 * <pre>
 * ServerRoutes routes = new ServerRoutes().on("GET", "/v1/usg/dcs/member", request -> json(...));
 * MeetingServer server = MeetingServer.start(routes).trustedByApp();
 * </pre>
 */
public final class ServerRoutes extends Dispatcher {
    private final Map<String, Answer> routes = new ConcurrentHashMap<>();

    private final Map<String, List<RecordedRequest>> received = new ConcurrentHashMap<>();

    /**
     * Serves a route.
     *
     * @param method HTTP method
     * @param path   path without query
     * @param answer builds the answer to one request
     * @return this
     */
    public ServerRoutes on(String method, String path, Answer answer) {
        routes.put(method + " " + path, answer);
        return this;
    }

    /**
     * @param method HTTP method
     * @param path   path without query
     * @return the requests the route received so far
     */
    public List<RecordedRequest> requests(String method, String path) {
        return new ArrayList<>(received.getOrDefault(method + " " + path, new ArrayList<>()));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String key = request.getMethod() + " " + request.getRequestUrl().encodedPath();
        received.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(request);
        Answer answer = routes.get(key);
        try {
            return answer == null ? error(404, "000000001") : answer.answer(request);
        } catch (Exception e) {
            return error(500, "000000002").setBody(String.valueOf(e));
        }
    }

    /**
     * @param body JSON text
     * @return a 200 answer with the body
     */
    public static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(String.valueOf(body));
    }

    /**
     * @param status    HTTP status
     * @param errorCode the server's error code
     * @return a failure answer with {"error_code": errorCode} and an x-request-id
     */
    public static MockResponse error(int status, String errorCode) {
        return json("{\"error_code\":\"" + errorCode + "\"}").setResponseCode(status)
            .setHeader("x-request-id", "req-" + status);
    }

    /**
     * Builds the answer to one request; a failure becomes a 500 answer.
     */
    public interface Answer {
        MockResponse answer(RecordedRequest request) throws Exception;
    }
}
