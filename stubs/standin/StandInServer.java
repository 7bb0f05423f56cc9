package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the servers the app talks to, on 127.0.0.1:8008: the game centre (channel.json),
 * the YD account server (login, identity, game binding), the YD pay server (device activation) and
 * the Pool server (login check, order creation and check, event report, position). Each answer is
 * worked out from the request and a few small tables.
 */
public class StandInServer {
    public static final int PORT = 8008;
    static final String SIGN_SECRET = "pool-stand-in";
    static final Map<String, String> APPS = Map.of("10086", "kingOpenKey2026");
    static final Set<String> CHANNELS = Set.of("king_yd", "publish_whitebag");
    /** account -> {uid, password} */
    static final Map<String, String[]> ACCOUNTS = Map.of(
            "king001", new String[]{"100001", "pass001"},
            "king002", new String[]{"100002", "pass002"});

    public static final List<JSONObject> events = new ArrayList<>();
    public static final Map<String, String> bindings = new ConcurrentHashMap<>();
    static final Map<String, Boolean> orders = new ConcurrentHashMap<>();
    /** uid -> token of its last YD login, which the Pool login check must be given */
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
    static final Set<String> checkedOpenIds = new HashSet<>();
    private static HttpServer server;
    private static int orderCount;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> in = form(ex.getRequestURI().getRawQuery());
        in.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        JSONObject out;
        try {
            out = answer(path, in, host, ex.getRemoteAddress().getAddress().isLoopbackAddress());
        } catch (Exception e) {
            out = null;
        }
        byte[] body = out == null ? new byte[0] : out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(out == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static JSONObject answer(String path, Map<String, String> in, String host, boolean loopback) throws Exception {
        String[] parts = path.split("/");
        if (path.startsWith("/server/") && path.endsWith("/channel.json") && CHANNELS.contains(parts[2])) {
            return new JSONObject().put("channelKey", parts[2])
                    .put("gameUrl", host + "/game/" + parts[2] + "/index.html")
                    .put("testGameUrl", host + "/game/" + parts[2] + "/test.html");
        }
        switch (path) {
            case "/usr/login.do":
                if (!knownApp(in)) {
                    return yd(403, "unknown app", null);
                }
                String[] account = ACCOUNTS.get(in.get("account"));
                if (account == null || !account[1].equals(in.get("password"))) {
                    return yd(401, "账号或密码错误", null);
                }
                String token = String.format("%032x", new BigInteger(128, new SecureRandom()));
                tokens.put(account[0], token);
                return yd(200, null, new JSONObject().put("uid", account[0]).put("accountName", in.get("account")).put("token", token));
            case "/pay/initalVerify.do":
                return knownApp(in) ? yd(200, null, new JSONObject().put("sdkFlag", 1)) : yd(403, "unknown app", null);
            case "/user/identity/submit.do":
                return identity(in);
            case "/usr/bindGame.do":
                if (!isUid(in.get("uid")) || in.getOrDefault("gameUserId", "").isEmpty()) {
                    return yd(400, "unknown user or game user", null);
                }
                bindings.put(in.get("uid"), in.get("gameUserId"));
                return yd(200, null, new JSONObject().put("uid", in.get("uid")).put("gameUserId", in.get("gameUserId")));
            case "/pool/order/check":
                Boolean paid = orders.get(in.getOrDefault("queryId", ""));
                return paid == null ? pool(0, "no such order") : pool(1, "ok").put("queryId", in.get("queryId")).put("status", paid ? 1 : 0);
            case "/pool/report":
                synchronized (events) {
                    events.add(new JSONObject(in.get("data")));
                }
                return pool(1, "ok");
            case "/pool/position":
                return pool(1, "ok").put("city", loopback ? "localhost" : "unknown");
        }
        if (path.equals("/pool/login/check/king/yd/1.0.0")) {
            JSONObject data = new JSONObject(in.get("data"));
            String openId = data.optString("openId");
            if (!data.optString("sign").equals(tokens.get(openId))) {
                return pool(0, "login check failed: unknown openId or token");
            }
            synchronized (checkedOpenIds) {
                checkedOpenIds.add(openId);
            }
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            return pool(1, "ok").put("openId", openId).put("timestamp", timestamp).put("userType", "1").put("other", "")
                    .put("serverSign", md5(openId + "|" + timestamp + "|" + SIGN_SECRET));
        }
        if (path.equals("/pool/order/create/king/yd/1.0.0")) {
            return createOrder(new JSONObject(in.get("data")), host);
        }
        return null;
    }

    private static JSONObject createOrder(JSONObject data, String host) throws Exception {
        synchronized (checkedOpenIds) {
            if (!checkedOpenIds.contains(data.optString("userId"))) {
                return pool(0, "not logged in");
            }
        }
        if (data.optString("productId").isEmpty() || !data.optString("postAmount").matches("[1-9][0-9]*")) {
            return pool(0, "bad product or amount");
        }
        String queryId;
        synchronized (StandInServer.class) {
            queryId = "Q" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", ++orderCount);
        }
        orders.put(queryId, false);
        JSONObject danji = new JSONObject().put("cpServer", 1).put("url", host + "/pool/order/check")
                .put("interCount", 2).put("interValTime", 1);
        return pool(1, "ok").put("data", new JSONObject().put("queryId", queryId).put("danjiConfig", danji).put("payUrl", ""));
    }

    /** Name and ID-card number: the number's check digit (GB 11643) and birth date give the age. */
    private static JSONObject identity(Map<String, String> in) throws Exception {
        String id = in.getOrDefault("idCard", "").toUpperCase();
        if (!isUid(in.get("uid")) || in.getOrDefault("realName", "").length() < 2 || !id.matches("[0-9]{17}[0-9X]")) {
            return yd(400, "实名信息不完整", null);
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        LocalDate birth;
        try {
            birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            birth = null;
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17) || birth == null) {
            return yd(400, "身份证号无效", null);
        }
        int age = Period.between(birth, LocalDate.now()).getYears();
        return yd(200, null, new JSONObject().put("uid", in.get("uid")).put("realName", in.get("realName"))
                .put("age", age).put("adult", age >= 18));
    }

    private static boolean knownApp(Map<String, String> in) {
        return in.getOrDefault("openKey", "").equals(APPS.get(in.get("appId")));
    }

    private static boolean isUid(String uid) {
        for (String[] account : ACCOUNTS.values()) {
            if (account[0].equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject yd(int statusCode, String statusInfo, JSONObject content) throws Exception {
        JSONObject o = new JSONObject().put("statusCode", statusCode);
        return content != null ? o.put("content", content) : o.put("statusInfo", statusInfo);
    }

    private static JSONObject pool(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
