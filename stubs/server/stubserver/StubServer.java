// A stand-in for the app's server, written from the app's calls: the HTTP side, and the Java API
// that runs and tests use (start, stop, lastSmsCode, setClockOffset).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens on 127.0.0.1 on a free port. Every answer is HTTP 200 with
 * {"code": 200 or an error code, "msg": ..., "data": {...}}, except the pictures under img/ and
 * the pages under h5/, which are served as they are.
 *
 * <pre>
 * StubServer server = new StubServer();
 * String baseUrl = server.start();   // "http://127.0.0.1:PORT/"
 * String code = server.lastSmsCode("13800000000");
 * server.stop();
 * </pre>
 */
public class StubServer {

    /** Answers one call with its data (a JsonObject) or a Raw body; refuses with a Refusal. */
    interface Handler {
        Object handle(Call call) throws Refusal;
    }

    /** A body served as it is, e.g. a picture or a page. */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store store = new Store();
    /** "METHOD api" to handler; "GET img/*" stands for every name under img/. */
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private String baseUrl;

    public StubServer() {
        new Accounts(store).addRoutes(this);
        new BankCards(store).addRoutes(this);
        new Borrowing(store).addRoutes(this);
        new Bills(store).addRoutes(this);
    }

    /** Starts listening and returns the base URL, e.g. "http://127.0.0.1:40123/". */
    public String start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::exchange);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The last code the SMS gateway sent to mobile, or null when none was. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.lastSms.get(mobile);
        }
    }

    /** Sets the server's clock this many seconds off the real time (0: the real time again). */
    public void setClockOffset(long seconds) {
        Store.clockOffset = seconds;
    }

    void route(String method, String api, Handler handler) {
        routes.put(method + " " + api, handler);
    }

    /** The calls that need no session. */
    static boolean isPublic(String api) {
        return api.startsWith("passport/") || api.equals("common/env") || api.equals("bankcard/supportbank")
                || api.startsWith("h5/") || api.startsWith("img/");
    }

    /** A JSON object from name, value pairs; null values are left out. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String name = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value == null) continue;
            if (value instanceof JsonElement) {
                o.add(name, (JsonElement) value);
            } else if (value instanceof Number) {
                o.addProperty(name, (Number) value);
            } else if (value instanceof Boolean) {
                o.addProperty(name, (Boolean) value);
            } else {
                o.addProperty(name, value.toString());
            }
        }
        return o;
    }

    private void exchange(HttpExchange ex) throws IOException {
        Object answer;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (store) {
                answer = dispatch(ex, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = envelope(500, "服务器内部错误: " + e, null);
        }
        Raw raw = answer instanceof Raw ? (Raw) answer
                : new Raw("application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.contentType);
        ex.sendResponseHeaders(200, raw.bytes.length);
        ex.getResponseBody().write(raw.bytes);
        ex.close();
    }

    private Object dispatch(HttpExchange ex, byte[] body) {
        String method = ex.getRequestMethod();
        String api = ex.getRequestURI().getPath().substring(1);
        Handler handler = routes.get(method + " " + api);
        int slash = api.indexOf('/');
        if (handler == null && slash > 0) {
            handler = routes.get(method + " " + api.substring(0, slash + 1) + "*");
        }
        if (handler == null) {
            return envelope(Refusal.NOT_FOUND, "没有这个接口: " + method + " " + api, null);
        }

        Map<String, String> fields = new HashMap<>();
        Map<String, Call.Upload> files = new HashMap<>();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(contentType), fields, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        Call call = new Call(method, api, baseUrl, fields, files);

        if (!isPublic(api)) {
            String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
            call.user = token == null ? null : store.sessions.get(token);
            if (call.user == null) {
                return envelope(401, token == null || token.isEmpty() ? "请先登录" : "登录已失效，请重新登录", null);
            }
        }

        try {
            Object data = handler.handle(call);
            return data instanceof Raw ? data : envelope(200, "成功", (JsonObject) data);
        } catch (Refusal refusal) {
            return envelope(refusal.code, refusal.getMessage(), null);
        }
    }

    private static JsonObject envelope(int code, String msg, JsonObject data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private static void parseForm(String body, Map<String, String> fields) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String contentType) {
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase().startsWith("boundary=")) {
                String b = param.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    /**
     * Splits a multipart/form-data body at its boundary lines; parts with a filename go to files
     * (bytes kept as sent), the others to fields (UTF-8 text).
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
                                       Map<String, Call.Upload> files) {
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = {'\r', '\n', '\r', '\n'};
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            // "--" after the boundary ends the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            // the part's content ends with the CRLF that precedes the next boundary line
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            int headerEnd = indexOf(body, crlf2, start);
            if (headerEnd >= 0 && headerEnd <= end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int contentStart = Math.min(headerEnd + 4, end);
                byte[] content = new byte[end - contentStart];
                System.arraycopy(body, contentStart, content, 0, content.length);
                String name = null;
                String filename = null;
                String partType = null;
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = headerParam(line, "name");
                        filename = headerParam(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        partType = line.substring("content-type:".length()).trim();
                    }
                }
                if (name != null) {
                    if (filename != null) {
                        files.put(name, new Call.Upload(filename, partType, content));
                    } else {
                        fields.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            at = next;
        }
    }

    /** The value of name="..." in a Content-Disposition line, or null. */
    private static String headerParam(String line, String name) {
        for (String param : line.split(";")) {
            param = param.trim();
            if (param.startsWith(name + "=")) {
                String value = param.substring(name.length() + 1);
                return value.startsWith("\"") && value.endsWith("\"") && value.length() > 1
                        ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
