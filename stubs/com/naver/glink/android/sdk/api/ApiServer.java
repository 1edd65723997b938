package com.naver.glink.android.sdk.api;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the bundled SDK's API server (not available), on loopback: /videos/ID answers the
 * play info of ID.mp4 in the folder (encoded when the file is there), /files/NAME serves the
 * folder's files and /plays/ID counts one play of ID.
 */
public class ApiServer {
    public final Map<String, Integer> plays = new ConcurrentHashMap<>();
    public final String url;
    private final HttpServer server;

    public ApiServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/", 3);
            String name = path.length == 3 ? path[2] : "";
            File file = new File(folder, name);
            File video = new File(folder, name + ".mp4");
            byte[] body = null;
            if (path[1].equals("videos")) {
                body = (video.isFile() ? "{\"isEncodingComplete\":true,\"playUrl\":\"" + url + "/files/" + video.getName() + "\"}"
                        : "{\"isEncodingComplete\":false}").getBytes("UTF-8");
            } else if (path[1].equals("plays")) {
                plays.merge(name, 1, Integer::sum);
                body = "{}".getBytes("UTF-8");
            } else if (path[1].equals("files") && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
