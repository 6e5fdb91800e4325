// Stand-in for the app's backend server: a small HTTP server with real in-memory state (not part of the app).
package com.telritro.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Endpoints (relative to {@link #baseUrl()}), answers are {"code","msg","data"} with HTTP 200:
 * POST api/oauth/authorize (form), GET api/ad, GET api/home (Bearer), GET api/user/info (Bearer),
 * POST api/sms/register|resetPwd (form phone), POST api/user/register|isRegister|login|resetPwd (JSON),
 * POST api/user/checkIdentity (form), GET api/version/list, POST api/file/upload (Bearer, JSON),
 * GET files/* (static files under stubs/server).
 */
public class StubServer {
    static final long CODE_TTL_MS = 5 * 60_000L, TOKEN_TTL_S = 7200;

    static class User {
        String id, userid, username, nickname, caid, catype, email, address, addr_code, positions, phone, srrzyet = "0";
        transient String password;
    }

    record Expiring(String value, long until) {
        boolean valid() { return System.currentTimeMillis() < until; }
    }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Path dir = Paths.get("stubs/server").toAbsolutePath();
    private final Path uploadDir = Paths.get(System.getProperty("java.io.tmpdir"), "stub-uploads");
    /**
     * All users, codes and tokens live only in these maps, so each start begins with no users and
     * stop loses them all.
     */
    private final Map<String, User> users = new HashMap<>();          // phone -> user
    private final Map<String, Expiring> codes = new HashMap<>();      // phone/purpose -> SMS code
    private final Map<String, Expiring> tokens = new HashMap<>();     // access token -> phone
    private HttpServer server;

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        // Binds to the loopback address only, so only clients on the same machine, such as AppHost
        // under Robolectric, can reach it.
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { server.stop(0); }

    /** The SMS code currently valid for this phone and purpose ("register" / "resetPwd"), or null. */
    public synchronized String lastCode(String phone, String purpose) {
        Expiring c = codes.get(phone + "/" + purpose);
        return c != null && c.valid() ? c.value() : null;
    }

    /** The files saved by api/file/upload, oldest name first. */
    public List<Path> uploads() throws IOException {
        if (!Files.isDirectory(uploadDir)) return List.of();
        try (Stream<Path> s = Files.list(uploadDir)) { return s.sorted().collect(Collectors.toList()); }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getenv().getOrDefault("STUB_PORT", "8089"));
        StubServer s = start(port);
        System.out.println("Stub server listening on " + s.baseUrl() + " (data " + s.dir + ", uploads " + s.uploadDir + ")");
        Thread.currentThread().join();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String key = ex.getRequestMethod() + " " + path;
        System.out.println(key);
        if (key.startsWith("GET files/")) { serveFile(ex, path); return; }
        byte[] body = ex.getRequestBody().readAllBytes();
        JsonObject env = new JsonObject();
        int status = 200;
        try {
            JsonElement data = route(key, ex, new String(body, StandardCharsets.UTF_8));
            env.addProperty("code", 200);
            env.addProperty("msg", "成功");
            env.add("data", data);
        } catch (Fail f) {
            status = "接口不存在".equals(f.getMessage()) ? 404 : 200;
            env.addProperty("code", f.code);
            env.addProperty("msg", f.getMessage());
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException e) {
            env.addProperty("code", 400);
            env.addProperty("msg", "请求数据格式错误");
        }
        send(ex, status, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement route(String key, HttpExchange ex, String body) throws IOException {
        switch (key) {
            case "POST api/oauth/authorize": {
                Map<String, String> f = form(body);
                return issueTokens(check(f.get("username"), f.get("password")), new JsonObject());
            }
            case "GET api/ad": {
                JsonObject ad = data().getAsJsonObject("ad");
                absolute(ad, "path");
                return ad;
            }
            case "GET api/home":
            case "GET api/user/info":
                return gson.toJsonTree(auth(ex));
            case "POST api/sms/register": {
                String phone = phone(form(body).get("phone"));
                if (users.containsKey(phone)) throw new Fail(400, "手机号已注册");
                return sendCode(phone, "register");
            }
            case "POST api/sms/resetPwd": {
                String phone = phone(form(body).get("phone"));
                if (!users.containsKey(phone)) throw new Fail(404, "用户不存在");
                return sendCode(phone, "resetPwd");
            }
            case "POST api/user/isRegister": {
                if (users.containsKey(phone(str(json(body), "phone")))) throw new Fail(400, "手机号已注册");
                return null;
            }
            case "POST api/user/register": {
                JsonObject j = json(body);
                String phone = phone(str(j, "phone"));
                if (users.containsKey(phone)) throw new Fail(400, "手机号已注册");
                if (str(j, "password").isEmpty()) throw new Fail(400, "密码不能为空");
                useCode(phone, "register", str(j, "v1"));
                User u = gson.fromJson(j, User.class);
                u.id = String.valueOf(users.size() + 1);
                u.userid = UUID.randomUUID().toString().replace("-", "");
                u.username = phone;
                u.password = str(j, "password");
                users.put(phone, u);
                return gson.toJsonTree(u);
            }
            case "POST api/user/login": {
                JsonObject j = json(body);
                User u = check(str(j, "username"), str(j, "password"));
                return issueTokens(u, gson.toJsonTree(u).getAsJsonObject());
            }
            case "POST api/user/checkIdentity": {
                Map<String, String> f = form(body);
                User u = users.get(f.get("phone"));
                if (u == null || !same(u.nickname, f.get("nickname")) || !same(u.caid, f.get("caid")))
                    throw new Fail(400, "身份信息不匹配");
                return null;
            }
            case "POST api/user/resetPwd": {
                JsonObject j = json(body);
                String phone = phone(str(j, "phone"));
                if (ex.getRequestHeaders().containsKey("Authorization") && !auth(ex).phone.equals(phone))
                    throw new Fail(403, "手机号与登录用户不一致");
                User u = users.get(phone);
                if (u == null) throw new Fail(404, "用户不存在");
                if (!str(j, "nickname").isEmpty() && !same(u.nickname, str(j, "nickname"))
                        || !str(j, "caid").isEmpty() && !same(u.caid, str(j, "caid")))
                    throw new Fail(400, "身份信息不匹配");
                if (str(j, "password").isEmpty()) throw new Fail(400, "密码不能为空");
                useCode(phone, "resetPwd", str(j, "v1"));
                u.password = str(j, "password");
                return null;
            }
            case "GET api/version/list": {
                List<JsonObject> list = new ArrayList<>();
                data().getAsJsonArray("versions").forEach(v -> list.add(v.getAsJsonObject()));
                list.sort(Comparator.comparingInt((JsonObject v) -> v.get("code").getAsInt()).reversed());
                JsonArray arr = new JsonArray();
                list.forEach(v -> { absolute(v, "url"); arr.add(v); });
                JsonObject o = new JsonObject();
                o.addProperty("msg", "");
                o.add("list", arr);
                return o;
            }
            case "POST api/file/upload": {
                auth(ex);
                JsonObject j = json(body);
                if (str(j, "file").isEmpty()) throw new Fail(400, "缺少文件内容");
                byte[] bytes = Base64.getDecoder().decode(str(j, "file"));
                String id = UUID.randomUUID().toString().replace("-", "");
                String name = URLDecoder.decode(str(j, "imgName"), StandardCharsets.UTF_8).replaceAll("[^\\w.\\-]", "_");
                Files.createDirectories(uploadDir);
                Files.write(uploadDir.resolve(id + "_" + name), bytes);
                JsonObject o = new JsonObject();
                o.addProperty("fileId", id);
                o.addProperty("imgName", str(j, "imgName"));
                o.addProperty("size", bytes.length);
                return o;
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private User check(String phone, String password) {
        User u = users.get(phone);
        if (u == null) throw new Fail(404, "用户不存在");
        if (!u.password.equals(password)) throw new Fail(400, "密码错误");
        return u;
    }

    private User auth(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.startsWith("Bearer ")) throw new Fail(401, "缺少token");
        Expiring t = tokens.get(h.substring(7));
        if (t == null || !t.valid()) throw new Fail(401, "token无效或已过期");
        return users.get(t.value());
    }

    private JsonObject issueTokens(User u, JsonObject o) {
        // The refresh token is never stored, so no endpoint here can exchange it for a new access
        // token as an OAuth refresh would. Once expires_in seconds pass, the only way to get a new
        // token is to sign in again.
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        tokens.put(access, new Expiring(u.phone, System.currentTimeMillis() + TOKEN_TTL_S * 1000));
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("expires_in", TOKEN_TTL_S);
        return o;
    }

    private JsonElement sendCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "/" + purpose, new Expiring(code, System.currentTimeMillis() + CODE_TTL_MS));
        // No message is sent anywhere; the six-digit code can be read only from this console line
        // or from lastCode.
        System.out.println("SMS to " + phone + ": " + code);
        JsonObject o = new JsonObject();
        o.addProperty("expires_in", CODE_TTL_MS / 1000);
        return o;
    }

    private void useCode(String phone, String purpose, String code) {
        Expiring c = codes.get(phone + "/" + purpose);
        if (c == null || !c.valid() || !c.value().equals(code)) throw new Fail(400, "验证码错误或已过期");
        codes.remove(phone + "/" + purpose);
    }

    private static String phone(String p) {
        if (p == null || !p.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
        return p;
    }

    private static boolean same(String a, String b) { return a != null && a.equals(b); }

    private static String str(JsonObject j, String k) {
        return j.has(k) && !j.get(k).isJsonNull() ? j.get(k).getAsString() : "";
    }

    private static JsonObject json(String body) { return JsonParser.parseString(body).getAsJsonObject(); }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private JsonObject data() throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve("data.json"))).getAsJsonObject();
    }

    private void absolute(JsonObject o, String k) {
        if (o.has(k) && !o.get(k).getAsString().matches("^[a-z]+://.*")) o.addProperty(k, baseUrl() + o.get(k).getAsString());
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Path p = dir.resolve(path).normalize();
        if (!p.startsWith(dir) || !Files.isRegularFile(p)) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = p.getFileName().toString();
        String type = n.endsWith(".apk") ? "application/vnd.android.package-archive" : n.endsWith(".gif") ? "image/gif"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(p));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }
}
