// Stand-in for the app's lottery REST server, written for this project (not the real server).
// Plain JDK HttpServer + Gson, bound to 127.0.0.1 only; state lives in LotteryState.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LotteryServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final LotteryState state;

    private LotteryServer(HttpServer server, ExecutorService executor, LotteryState state) {
        this.server = server;
        this.executor = executor;
        this.state = state;
    }

    /** Starts on 127.0.0.1:port (0 = any free port), seeded from stubs/seed.json in the working directory. */
    public static LotteryServer start(int port) throws IOException {
        return start(port, Paths.get("stubs", "seed.json"));
    }

    /** Starts on 127.0.0.1:port (0 = any free port), seeded from the given file. */
    public static LotteryServer start(int port, Path seed) throws IOException {
        LotteryState state = new LotteryState(seed);
        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "lottery-stub");
            t.setDaemon(true);
            return t;
        });
        LotteryServer ls = new LotteryServer(server, executor, state);
        server.createContext("/", ls::handle);
        server.setExecutor(executor);
        server.start();
        return ls;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:8080/" (with the trailing slash Retrofit needs). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        LotteryServer s = start(port);
        System.out.println(s.baseUrl());
        System.out.flush();
        // The HttpServer dispatcher thread keeps the JVM running.
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/api/apisale")) {
                if (!method.equals("POST")) {
                    sendText(ex, 405, "Use POST");
                    return;
                }
                LotteryState.Sale request;
                try (InputStream in = ex.getRequestBody()) {
                    request = GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                            LotteryState.Sale.class);
                } catch (JsonParseException e) {
                    sendText(ex, 400, "Invalid JSON");
                    return;
                }
                sendText(ex, 200, state.sale(request));
                return;
            }
            if (!method.equals("GET")) {
                sendText(ex, 405, "Use GET");
                return;
            }
            switch (path) {
                case "/api/apiuser":
                    sendJson(ex, state.login(q.get("UserNo"), q.get("Password")));
                    break;
                case "/api/apicheckupdate":
                    sendJson(ex, state.checkUpdate(q.get("VersionCode")));
                    break;
                case "/api/apiAbout":
                    sendJson(ex, state.about(q.get("UserID")));
                    break;
                case "/api/APIChangePassword":
                    sendText(ex, 200, state.changePassword(q.get("UserID"), q.get("NewPassword")));
                    break;
                case "/api/apitodaytermdetail":
                    sendJson(ex, state.todayTermDetails(q.get("userid")));
                    break;
                case "/api/apiterm":
                    sendJson(ex, state.terms(q.get("UserID")));
                    break;
                case "/api/apitermdetail":
                    sendJson(ex, state.termDetails(q.get("termid")));
                    break;
                case "/api/apiHotNum":
                    sendJson(ex, state.hotNumbers(q.get("TermDetailID")));
                    break;
                case "/api/apiSlipCurrent":
                    sendJson(ex, state.currentSlips(q.get("UserID"), q.get("LottType")));
                    break;
                case "/api/apislip":
                    sendJson(ex, state.slips(q.get("UserID"), q.get("TermID"), q.get("TermDetailID"), q.get("LottType")));
                    break;
                case "/api/apislipdetail":
                    sendJson(ex, state.slipDetail(q.get("SaleID")));
                    break;
                case "/api/apislipall":
                    sendJson(ex, state.soldLines(q.get("UserID"), q.get("LottType"), q.get("TermID"), q.get("TermDetailID")));
                    break;
                case "/api/apiLedger":
                    sendJson(ex, state.ledger(q.get("UserID"), q.get("LottType"), q.get("TermDetailID")));
                    break;
                case "/api/apiWinNum":
                    sendJson(ex, state.winNumbers(q.get("UserID"), q.get("LottType"), q.get("TermDetailID")));
                    break;
                case "/api/apipaymentsummary":
                    sendJson(ex, state.paymentSummary(q.get("UserID"), q.get("TermID"), q.get("TermDetailID")));
                    break;
                default:
                    sendText(ex, 404, "Not found: " + path);
            }
        } catch (LotteryState.BadRequest e) {
            sendText(ex, 400, e.getMessage());
        } catch (RuntimeException e) {
            sendText(ex, 500, "Stub error: " + e);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void sendJson(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private static void sendText(HttpExchange ex, int code, String text) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", text);
    }

    private static void send(HttpExchange ex, int code, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
