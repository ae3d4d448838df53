// Stand-in for the app's backend (the real server can't be had), written from the app's callers:
// a small HTTP server on loopback. POST /ws/wadl/message/invoke takes {"sessionID","serviceCode","serviceParamList"}
// and answers {"status":1,"sessionID",...,"result":...}, or on an error {"status":0,"result":["msg"],"error":["msg"]}.
// It also serves uploads, attachments, the file preview, the channel API and the outside services' paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {

    private final HttpServer http;
    final Store store;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with the data of data.json. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http, Store.load());
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend server could not start: " + e, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "127.0.0.1:port": the form the app's server address preference holds (no scheme). */
    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code sent to a user (the stand-in's SMS outbox), or null. */
    public String getSentCode(String userName) {
        String code = null;
        for (JsonObject v : store.verifications.values()) {
            if (userName.equals(Store.str(v, "user"))) {
                code = Store.str(v, "code");
            }
        }
        return code;
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.getAddress());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? getAddress() : host;
            if (path.endsWith("/ws/wadl/message/invoke")) {
                JsonObject req = body.length == 0 ? new JsonObject()
                        : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                send(ex, 200, "application/json;charset=UTF-8", Services.invoke(store, req, host).toString());
            } else if (path.endsWith("/FileUploadService.upload")) {
                send(ex, 200, "application/json;charset=UTF-8", Uploads.upload(store, query, ex.getRequestHeaders().getFirst("Content-Type"), body).toString());
            } else if (path.endsWith("/cv/filePreview")) {
                send(ex, 200, "text/html;charset=UTF-8", Uploads.preview(store, query, host));
            } else if (path.contains("/ApiCommon/") || path.contains("/ApiOperator/")) {
                JsonObject r = Channel.handle(store, path.substring(path.lastIndexOf('/') + 1), query,
                        ex.getRequestHeaders().getFirst("Authorization"), body);
                send(ex, 200, "application/json;charset=UTF-8", r.toString());
            } else if (path.contains("/attachment")) {
                String p = URLDecoder.decode(path.substring(path.indexOf("attachment")), "UTF-8");
                byte[] file = store.files.get(p);
                if (file == null) {
                    send(ex, 404, "text/plain;charset=UTF-8", "文件不存在");
                } else {
                    sendBytes(ex, 200, Uploads.contentType(p), file);
                }
            } else {
                Object r = Outside.handle(store, path, query, ex.getRequestHeaders().getFirst("Content-Type"), body, host);
                if (r == null) {
                    send(ex, 404, "text/plain;charset=UTF-8", "Not Found");
                } else {
                    send(ex, 200, r instanceof JsonElement ? "application/json;charset=UTF-8" : "text/html;charset=UTF-8", r.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", Services.fail("服务器内部错误: " + e.getMessage()).toString());
        } finally {
            ex.close();
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
        return out;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        sendBytes(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    static JsonArray arr(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
