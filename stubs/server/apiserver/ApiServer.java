/*
 * Stand-in for the app's API server (SMS code, code login, IM sign), which can't be had here. It runs
 * on this machine: java stubs/server/apiserver/ApiServer.java [port, 18080 by default].
 * A path starts with the environment picked in the app (prod, dev, test, green: BuildConfig.HOST_API_LIST),
 * which each request's log line names. Answers are {"status", "msg", "data"}, status "0" on success.
 * The SMS code is printed, where a real server would text it to the phone.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves three form-posted calls on a loopback-only HttpServer; SMS codes and login tokens live
 * only in the two maps, so they are gone when the process ends.
 */
public class ApiServer {

    /**
     * The IM app that the signatures are made for.
     */
    static final int IM_APP_ID = 1400000001;

    private final HttpServer server;
    private final PrintStream out;
    private final SecureRandom random = new SecureRandom();
    /**
     * Filled with fresh random bytes in the constructor, so signatures made in one run do not
     * match those of another run.
     */
    private final byte[] signKey = new byte[32];
    /** mobile -> the SMS code last sent to it */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** token -> the IM uid of its user */
    private final Map<String, String> users = new ConcurrentHashMap<>();

    /**
     * Binds only to the loopback address, and backlog 0 means the system default; every path goes
     * to handle, but nothing is served until start is called.
     */
    public ApiServer(int port, PrintStream out) throws IOException {
        this.out = out;
        random.nextBytes(signKey);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        // A port argument that is not a number ends the program with a NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        new ApiServer(port, System.out).start();
        System.out.println("API server on http://localhost:" + port + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        // Delay 0 closes at once without waiting for exchanges that are still running.
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Limit 3 keeps the rest of the path whole: "/dev/sms/code" splits into "", "dev" and
        // "sms/code", so environment is dev and api is sms/code.
        String[] path = exchange.getRequestURI().getPath().split("/", 3);
        String environment = path.length > 1 ? path[1] : "";
        String api = path.length > 2 ? path[2] : "";
        // The body is read as a URL-encoded form whatever the method, so a request with no body
        // gives an empty form and the handlers see null fields.
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
        String answer;
        switch (api) {
            case "sms/code":
                answer = smsCode(form.get("mobile"));
                break;
            case "login/code":
                answer = loginCode(form.get("mobile"), form.get("code"));
                break;
            case "im/sign":
                answer = imSign(exchange.getRequestHeaders().getFirst("Authorization"));
                break;
            default:
                answer = null;
        }
        // One log line per request, e.g. "dev POST /sms/code", with " 404" appended for an unknown
        // api.
        out.println(environment + " " + exchange.getRequestMethod() + " /" + api + (answer == null ? " 404" : ""));
        byte[] body = answer == null ? new byte[0] : answer.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // Length -1 tells HttpServer that no body follows, so the 404 goes out empty.
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private String smsCode(String mobile) {
        // Only a 1 followed by ten digits passes; no mobile or any other form gets status 001002.
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return answer("001002", "手机号码格式不正确", null);
        }
        // nextInt(1_000_000) gives 0 to 999999, and %06d pads it, e.g. 4217 becomes 004217; a new
        // request for the same mobile replaces the earlier code.
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        out.println("SMS to " + mobile + ": " + code);
        return answer("0", "ok", null);
    }

    private String loginCode(String mobile, String code) {
        // remove(mobile, code) deletes the entry only when the code matches, so each code logs in
        // once, and a wrong code leaves the stored one in place.
        if (mobile == null || code == null || !codes.remove(mobile, code)) {
            return answer("001003", "验证码错误", null);
        }
        String token = UUID.randomUUID().toString();
        // Every login of one mobile gets the same uid but a new token.
        String imUid = "im" + mobile;
        users.put(token, imUid);
        return answer("0", "ok", "{\"access_token\":\"" + token + "\",\"im_uid\":\"" + imUid + "\",\"user_type\":\"1\"}");
    }

    private String imSign(String authorization) {
        // Only a "Bearer " header yields a token; otherwise the empty string matches no stored
        // UUID, which gives status 001401.
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
        String imUid = users.get(token);
        if (imUid == null) {
            return answer("001401", "登录已失效,请重新登录", null);
        }
        return answer("0", "ok", "{\"app_id\":" + IM_APP_ID + ",\"im_uid\":\"" + imUid + "\",\"sign\":\"" + sign(imUid) + "\"}");
    }

    private String sign(String imUid) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            // Signs app id, colon and uid, e.g. "1400000001:im" plus the mobile, and returns the
            // 32-byte HMAC as Base64.
            return Base64.getEncoder().encodeToString(mac.doFinal((IM_APP_ID + ":" + imUid).getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide HmacSHA256.
            throw new IllegalStateException(e);
        }
    }

    private static String answer(String status, String msg, String data) {
        // data goes in as raw JSON, and its key is left out when it is null, e.g. answer("0",
        // "ok", null) gives {"status":"0","msg":"ok"}.
        return "{\"status\":\"" + status + "\",\"msg\":\"" + msg + "\"" + (data == null ? "" : ",\"data\":" + data) + "}";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        // Pairs without '=' or with an empty name are dropped, and a repeated name keeps its last
        // value, so an empty body yields an empty map.
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return form;
    }
}
