// Local replacement of the app's backend, which can't be had (see the class comment and README.md).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands for the app's backend server, which can't be had: a local replacement written from the
 * app's own calls, keeping its data in memory (the {@code admin/…} endpoints are in
 * {@link AdminApi}, with the calls from outside the app that bring in residents and barrier
 * devices: {@code user/…} from the WeChat mini program, {@code device/…} from the device vendor).
 * It also answers, as plain stand-ins, the outside services the app calls:
 * Aliyun STS AssumeRole (temporary upload credentials), Aliyun OSS PutObject/GetObject (path-style
 * {@code /bucket/key}, as the OSS SDK addresses an IP endpoint), the Tencent reverse geocoder,
 * WeChat OAuth and the ad platform's conversion callback. The settings of {@code okgo.UrlConstant}
 * point the app at it.
 */
public final class RegistryServer {

    private static final Pattern PROVINCE = Pattern.compile("^(.+?(省|自治区|特别行政区|市))");

    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private final Map<String, String> weChatTokens = new HashMap<>();
    private final List<JSONObject> conversions = new ArrayList<>();
    private final String root;
    private final AdminApi admin;

    private RegistryServer(String root) {
        this.root = root;
        this.admin = new AdminApi(this::objectUrl);
    }

    /**
     * Starts the server on 127.0.0.1 (port 0: a free one), points the settings of UrlConstant at
     * it and returns its root address "http://127.0.0.1:PORT/"; a second call returns the running
     * one. Its threads are daemons, so it stops with the JVM.
     */
    public static synchronized String start(int port) {
        String running = System.getProperty("registry.server");
        if (running != null) {
            return running;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            RegistryServer registry = new RegistryServer(root);
            server.createContext("/", registry::handle);
            // The dispatcher thread takes the daemon flag of the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty("registry.baseUrl", root + "djb/");
            System.setProperty("registry.stsUrl", root + "sts/");
            System.setProperty("registry.ossEndpoint", root.substring(0, root.length() - 1));
            System.setProperty("registry.geocoderUrl", root + "ws/geocoder/v1/");
            System.setProperty("registry.weChatApiUrl", root + "sns/");
            System.setProperty("registry.analyticsUrl", root + "api/v2/conversion");
            System.setProperty("registry.server", root);
            return root;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server on the port given (default 8080) and keeps running. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("Registry backend at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.startsWith("/djb/admin/")) {
                JSONObject reply = admin.handle(path.substring("/djb/admin/".length()), params(exchange),
                        exchange.getRequestHeaders().getFirst("token"));
                send(exchange, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/djb/user/") || path.startsWith("/djb/device/")) {
                json(exchange, admin.outside(path.substring("/djb/".length()), params(exchange)));
            } else if (path.equals("/api/v2/conversion")) {
                json(exchange, conversion(method, exchange.getRequestBody().readAllBytes()));
            } else if (path.startsWith("/sts")) {
                json(exchange, assumeRole(params(exchange)));
            } else if (path.startsWith("/ws/geocoder/v1")) {
                json(exchange, geocode(AdminApi.s(params(exchange), "location")));
            } else if (path.equals("/sns/oauth2/access_token")) {
                json(exchange, weChatToken(AdminApi.s(params(exchange), "code")));
            } else if (path.equals("/sns/userinfo")) {
                Map<String, String> p = params(exchange);
                json(exchange, weChatUser(AdminApi.s(p, "access_token"), AdminApi.s(p, "openid")));
            } else if (method.equals("PUT")) {
                objects.put(path, exchange.getRequestBody().readAllBytes());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                objectTypes.put(path, type == null ? "application/octet-stream" : type);
                exchange.getResponseHeaders().set("ETag", "\"" + md5(objects.get(path)) + "\"");
                exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
                send(exchange, 200, null, null);
            } else if (objects.containsKey(path)) {
                exchange.getResponseHeaders().set("ETag", "\"" + md5(objects.get(path)) + "\"");
                send(exchange, 200, objectTypes.get(path), method.equals("HEAD") ? null : objects.get(path));
            } else {
                String error = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                        + "<Message>The specified key does not exist.</Message></Error>";
                send(exchange, 404, "application/xml", error.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The full address of an uploaded object from its name (the last part of its key), or "". */
    private String objectUrl(String name) {
        if (name.isEmpty()) {
            return "";
        }
        for (String path : objects.keySet()) {
            if (path.endsWith("/" + name)) {
                return root + path.substring(1);
            }
        }
        return "";
    }

    /** The ad platform's conversion callback: keeps each JSON event that names its event_type; GET lists them. */
    private JSONObject conversion(String method, byte[] body) {
        if (method.equals("GET")) {
            return object("code", 0, "message", "success", "data", new JSONArray(new ArrayList<>(conversions)));
        }
        Object event;
        try {
            event = JSON.parse(new String(body, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            event = null;
        }
        if (!(event instanceof JSONObject) || ((JSONObject) event).getString("event_type") == null) {
            return object("code", 40001, "message", "event_type missing");
        }
        conversions.add((JSONObject) event);
        return object("code", 0, "message", "success");
    }

    /** AssumeRole: temporary credentials made for this request, valid for DurationSeconds (3600). */
    private static JSONObject assumeRole(Map<String, String> p) {
        int seconds = AdminApi.i(AdminApi.s(p, "DurationSeconds"));
        String session = AdminApi.s(p, "RoleSessionName");
        String expiration = Instant.now().plusSeconds(seconds > 0 ? seconds : 3600).truncatedTo(ChronoUnit.SECONDS).toString();
        return object("RequestId", UUID.randomUUID().toString().toUpperCase(),
                "AssumedRoleUser", object("Arn", AdminApi.s(p, "RoleArn") + "/" + session,
                        "AssumedRoleId", AdminApi.token().substring(0, 20) + ":" + session),
                "Credentials", object("SecurityToken", AdminApi.token() + AdminApi.token(),
                        "AccessKeyId", "STS." + AdminApi.token().substring(0, 24),
                        "AccessKeySecret", AdminApi.token(), "Expiration", expiration));
    }

    /** Reverse geocoding from the districts and gates it holds; status 347 when none is near. */
    private JSONObject geocode(String location) {
        String[] latLng = location.split(",");
        if (latLng.length != 2) {
            return status(310, "请求参数信息有误");
        }
        String address = admin.placeNear(AdminApi.number(latLng[0]), AdminApi.number(latLng[1]));
        if (address == null) {
            return status(347, "查询无结果");
        }
        Matcher province = PROVINCE.matcher(address);
        JSONObject reply = status(0, "query ok");
        reply.put("result", object("address", address,
                "address_component", object("province", province.find() ? province.group(1) : "")));
        return reply;
    }

    private static JSONObject status(int status, String message) {
        return object("status", status, "message", message);
    }

    /** OAuth code exchange: the openid is computed from the code, so one code is one user. */
    private JSONObject weChatToken(String code) {
        if (code.isEmpty()) {
            return weChatError(40029, "invalid code");
        }
        String openId = "o" + sha256("openid:" + code).substring(0, 27);
        String token = AdminApi.token();
        weChatTokens.put(token, openId);
        return object("access_token", token, "expires_in", 7200, "refresh_token", AdminApi.token(),
                "openid", openId, "scope", "snsapi_userinfo", "unionid", unionId(openId));
    }

    private JSONObject weChatUser(String token, String openId) {
        if (!openId.equals(weChatTokens.get(token))) {
            return weChatError(40001, "invalid credential, access_token is invalid");
        }
        return object("openid", openId, "nickname", "微信用户" + openId.substring(openId.length() - 4), "sex", 0,
                "province", "", "city", "", "country", "", "headimgurl", "", "privilege", new JSONArray(),
                "unionid", unionId(openId));
    }

    private static String unionId(String openId) {
        return "u" + sha256("unionid:" + openId).substring(0, 27);
    }

    private static JSONObject weChatError(int code, String message) {
        return object("errcode", code, "errmsg", message);
    }

    /** An object of the given keys and values, in that order. */
    private static JSONObject object(Object... keysAndValues) {
        JSONObject object = new JSONObject(true);
        for (int k = 0; k < keysAndValues.length; k += 2) {
            object.put((String) keysAndValues[k], keysAndValues[k + 1]);
        }
        return object;
    }

    /** The query string and, for form bodies, the body's fields. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), p);
        decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void decode(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void json(HttpExchange exchange, JSONObject reply) throws IOException {
        send(exchange, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String md5(byte[] bytes) {
        return hex("MD5", bytes).toUpperCase();
    }

    private static String sha256(String text) {
        return hex("SHA-256", text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(String algorithm, byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
