package vkstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for VK's API server (https://api.vk.com/method/NAME) and its sign-in, for the tests and
 * the start command: VK itself can't be had here. It holds only the methods that the app and the
 * VK SDK call, works on one JSON document loaded from a file and kept live while it runs, and
 * answers errors in VK's form. It serves on 127.0.0.1:443 with keystore.p12; the JVM reaches it
 * through -Djdk.net.hosts.file=hosts and the same keystore as trust store.
 */
public final class VkServer {
    static final String HOST = "https://api.vk.com";
    static final String PASSWORD = "vkstand-in";

    private final JSONObject state;
    private final File folder;
    private final HttpsServer server;
    private final Map<String, Long> uploads = new HashMap<>();

    private VkServer(File data) throws Exception {
        folder = data.getAbsoluteFile().getParentFile();
        state = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        if (!state.has("photos")) {
            state.put("photos", new JSONArray());
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(folder, "keystore.p12"))) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
    }

    /** Loads the data file and serves it until stop(). */
    public static VkServer start(File data) throws Exception {
        VkServer vk = new VkServer(data);
        vk.server.start();
        return vk;
    }

    public void stop() {
        server.stop(0);
    }

    /** The live document. */
    public JSONObject state() {
        return state;
    }

    /** What VK's sign-in hands back for this user: the token data of the RESULT_OK intent. */
    public synchronized String signIn(long userId) throws Exception {
        JSONObject user = find(state.getJSONArray("users"), userId);
        return "access_token=" + user.getString("token") + "&user_id=" + userId + "&expires_in=0";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/method/")) {
                Map<String, String> params = parseForm(new String(body, StandardCharsets.UTF_8));
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    params.putAll(parseForm(query));
                }
                reply = call(path.substring("/method/".length()), params).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/upload/")) {
                reply = upload(path.substring("/upload/".length()), body).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/pictures/")) {
                reply = Files.readAllBytes(new File(folder, "pictures/" + new File(path).getName()).toPath());
                type = "image/png";
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** Thrown to answer with VK's error object. */
    static final class VkError extends Exception {
        final int code;

        VkError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    JSONObject call(String method, Map<String, String> p) throws JSONException {
        try {
            JSONObject user = caller(p.get("access_token"));
            long me = user.getLong("id");
            // The v and lang parameters are never read here, so a call that names no API version
            // is answered as usual, while VK's API rejects such a call with an error.
            return new JSONObject().put("response", answer(method, p, me));
        } catch (VkError e) {
            return new JSONObject().put("error", new JSONObject()
                    .put("error_code", e.code).put("error_msg", e.getMessage())
                    .put("request_params", new JSONArray().put(new JSONObject().put("key", "method").put("value", method))));
        }
    }

    private Object answer(String method, Map<String, String> p, long me) throws JSONException, VkError {
        switch (method) {
            case "users.get":
                return usersGet(p);
            case "groups.get": {
                JSONArray items = new JSONArray();
                JSONArray groups = state.getJSONArray("groups");
                for (int i = 0; i < groups.length(); i++) {
                    JSONObject g = groups.getJSONObject(i);
                    if (contains(g.getJSONArray("members"), me) || role(g, me) > 0) {
                        items.put(new JSONObject().put("id", g.getLong("id")).put("name", g.getString("name"))
                                .put("is_admin", role(g, me) > 0 ? 1 : 0));
                    }
                }
                return new JSONObject().put("count", items.length()).put("items", items);
            }
            case "groups.getById": {
                JSONObject g = group(p);
                return new JSONArray().put(new JSONObject().put("id", g.getLong("id")).put("name", g.getString("name"))
                        .put("photo_100", g.optString("photo_100")));
            }
            case "groups.getSettings": {
                JSONObject g = group(p, me, ADMINISTRATOR);
                return new JSONObject().put("title", g.getString("name")).put("description", g.optString("description"))
                        .put("access", g.optInt("access")).put("messages", g.optInt("messages"));
            }
            case "groups.edit": {
                JSONObject g = group(p, me, ADMINISTRATOR);
                if (p.containsKey("title")) {
                    g.put("name", p.get("title"));
                }
                if (p.containsKey("description")) {
                    g.put("description", p.get("description"));
                }
                if (p.containsKey("access")) {
                    g.put("access", number(p, "access"));
                }
                if (p.containsKey("messages")) {
                    g.put("messages", number(p, "messages"));
                }
                return 1;
            }
            case "groups.getMembers":
                return getMembers(p, me);
            case "groups.removeUser": {
                JSONObject g = group(p, me, MODERATOR);
                long user = number(p, "user_id");
                JSONArray members = g.getJSONArray("members");
                if (!contains(members, user)) {
                    throw new VkError(100, "One of the parameters specified was missing or invalid: user_id");
                }
                members.remove(indexOf(members, user));
                JSONArray managers = g.getJSONArray("managers");
                for (int i = managers.length() - 1; i >= 0; i--) {
                    if (managers.getJSONObject(i).getLong("id") == user) {
                        managers.remove(i);
                    }
                }
                return 1;
            }
            case "groups.editManager":
                return editManager(p, me);
            case "groups.enableOnline":
            case "groups.disableOnline":
                group(p, me, ADMINISTRATOR).put("online", method.equals("groups.enableOnline"));
                return 1;
            case "groups.getOnlineStatus":
                return new JSONObject().put("status", group(p, me, ADMINISTRATOR).optBoolean("online") ? "online" : "none");
            case "wall.post":
                return wallPost(p, me);
            case "photos.getWallUploadServer": {
                String key = UUID.randomUUID().toString();
                uploads.put(key, me);
                // The upload URL points back at this server under the api.vk.com host, while VK's
                // API hands out upload URLs on its own separate upload hosts.
                return new JSONObject().put("upload_url", HOST + "/upload/" + key).put("album_id", -14).put("user_id", me);
            }
            case "photos.saveWallPhoto": {
                String photo = p.getOrDefault("photo", "");
                if (!photo.equals(p.get("hash")) || uploads.get(photo) == null || uploads.get(photo) != -me) {
                    throw new VkError(100, "One of the parameters specified was missing or invalid: photo");
                }
                uploads.remove(photo);
                JSONArray photos = state.getJSONArray("photos");
                long id = 1;
                for (int i = 0; i < photos.length(); i++) {
                    id = Math.max(id, photos.getJSONObject(i).getLong("id") + 1);
                }
                JSONObject saved = new JSONObject().put("id", id).put("owner_id", me);
                photos.put(saved);
                return new JSONArray().put(saved);
            }
            case "stats.get": {
                JSONObject g = group(p, me, ADMINISTRATOR);
                String from = p.getOrDefault("date_from", "");
                String to = p.getOrDefault("date_to", "");
                JSONArray days = g.optJSONArray("stats");
                JSONArray out = new JSONArray();
                for (int i = 0; days != null && i < days.length(); i++) {
                    String day = days.getJSONObject(i).getString("day");
                    if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                        out.put(days.getJSONObject(i));
                    }
                }
                return out;
            }
            default:
                throw new VkError(3, "Unknown method passed");
        }
    }

    /** The upload itself: a multipart file for a key that photos.getWallUploadServer handed out. */
    private JSONObject upload(String key, byte[] body) throws JSONException {
        Long owner = uploads.get(key);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (owner == null || owner < 0 || !text.contains("filename=")) {
            return new JSONObject().put("error", "upload failed");
        }
        // The key now stands for the uploaded file, until photos.saveWallPhoto keeps it.
        uploads.put(key, -owner);
        // Here photo and hash are both the bare upload key; VK's upload servers answer with a
        // JSON-encoded photo description and a separate hash string.
        return new JSONObject().put("server", 1).put("photo", key).put("hash", key);
    }

    private JSONArray usersGet(Map<String, String> p) throws JSONException, VkError {
        boolean deactivated = p.getOrDefault("fields", "").contains("deactivated");
        JSONArray out = new JSONArray();
        for (String id : p.getOrDefault("user_ids", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JSONObject user = find(state.getJSONArray("users"), parse(id.trim(), "user_ids"));
            JSONObject item = new JSONObject().put("id", user.getLong("id"))
                    .put("first_name", user.getString("first_name")).put("last_name", user.getString("last_name"));
            if (deactivated && user.has("deactivated")) {
                item.put("deactivated", user.getString("deactivated"));
            }
            out.put(item);
        }
        return out;
    }

    private JSONObject getMembers(Map<String, String> p, long me) throws JSONException, VkError {
        JSONArray items = new JSONArray();
        if ("managers".equals(p.get("filter"))) {
            JSONArray managers = group(p, me, ADMINISTRATOR).getJSONArray("managers");
            for (int i = 0; i < managers.length(); i++) {
                JSONObject m = managers.getJSONObject(i);
                items.put(new JSONObject().put("id", m.getLong("id")).put("role", m.getString("role")));
            }
        } else {
            // Members are kept in the order they joined: time_desc gives the newest first.
            JSONArray members = group(p).getJSONArray("members");
            boolean newestFirst = "time_desc".equals(p.get("sort"));
            for (int i = 0; i < members.length(); i++) {
                items.put(members.getLong(newestFirst ? members.length() - 1 - i : i));
            }
        }
        return new JSONObject().put("count", items.length()).put("items", items);
    }

    private int editManager(Map<String, String> p, long me) throws JSONException, VkError {
        JSONObject g = group(p, me, ADMINISTRATOR);
        long user = number(p, "user_id");
        if (!contains(g.getJSONArray("members"), user)) {
            throw new VkError(100, "One of the parameters specified was missing or invalid: user_id");
        }
        JSONArray managers = g.getJSONArray("managers");
        int index = -1;
        for (int i = 0; i < managers.length(); i++) {
            if (managers.getJSONObject(i).getLong("id") == user) {
                index = i;
            }
        }
        String role = p.get("role");
        if (role == null || role.isEmpty() || role.equals("none")) {
            // No role: the user leaves the managers.
            if (index >= 0) {
                managers.remove(index);
            }
            return 1;
        }
        if (ROLES.indexOf(role) < 1 || role.equals("creator")) {
            throw new VkError(100, "One of the parameters specified was missing or invalid: role");
        }
        JSONObject manager = index >= 0 ? managers.getJSONObject(index) : new JSONObject().put("id", user);
        manager.put("role", role).put("is_contact", (int) (p.containsKey("is_contact") ? number(p, "is_contact") : 0))
                .put("contact_position", p.getOrDefault("contact_position", ""));
        if (index < 0) {
            managers.put(manager);
        }
        return 1;
    }

    private JSONObject wallPost(Map<String, String> p, long me) throws JSONException, VkError {
        long owner = number(p, "owner_id");
        Map<String, String> byGroup = new HashMap<>(p);
        byGroup.put("group_id", String.valueOf(-owner));
        JSONObject g = group(byGroup, me, EDITOR);
        String message = p.getOrDefault("message", "");
        String attachments = p.getOrDefault("attachments", "");
        if (message.isEmpty() && attachments.isEmpty()) {
            throw new VkError(100, "One of the parameters specified was missing or invalid: message is empty or invalid");
        }
        JSONArray attached = new JSONArray();
        for (String a : attachments.split(",")) {
            if (a.isEmpty()) {
                continue;
            }
            if (!a.startsWith("photo") || !a.contains("_") || !uploadedPhoto(a)) {
                throw new VkError(100, "One of the parameters specified was missing or invalid: attachments");
            }
            attached.put(a);
        }
        JSONArray posts = g.has("posts") ? g.getJSONArray("posts") : new JSONArray();
        g.put("posts", posts);
        JSONObject post = new JSONObject().put("id", posts.length() + 1).put("from_group", p.getOrDefault("from_group", "0"))
                .put("message", message).put("attachments", attached)
                .put("mark_as_ads", p.getOrDefault("mark_as_ads", "0")).put("signed", p.getOrDefault("signed", "0"))
                .put("close_comments", p.getOrDefault("close_comments", "0"));
        if (p.containsKey("publish_date")) {
            post.put("publish_date", number(p, "publish_date"));
        }
        posts.put(post);
        return new JSONObject().put("post_id", post.getInt("id"));
    }

    private boolean uploadedPhoto(String attachment) throws JSONException {
        String[] parts = attachment.substring("photo".length()).split("_");
        JSONArray photos = state.getJSONArray("photos");
        for (int i = 0; i < photos.length(); i++) {
            JSONObject photo = photos.getJSONObject(i);
            if (parts.length == 2 && String.valueOf(photo.getLong("owner_id")).equals(parts[0])
                    && String.valueOf(photo.getLong("id")).equals(parts[1])) {
                return true;
            }
        }
        return false;
    }

    static final List<String> ROLES = Arrays.asList("", "moderator", "editor", "administrator", "creator");
    static final int MODERATOR = 1, EDITOR = 2, ADMINISTRATOR = 3;

    /** The caller's role in the group as an index of ROLES, 0 for none. */
    private static int role(JSONObject group, long user) throws JSONException {
        JSONArray managers = group.getJSONArray("managers");
        for (int i = 0; i < managers.length(); i++) {
            if (managers.getJSONObject(i).getLong("id") == user) {
                return Math.max(0, ROLES.indexOf(managers.getJSONObject(i).getString("role")));
            }
        }
        return 0;
    }

    private JSONObject caller(String token) throws JSONException, VkError {
        JSONArray users = state.getJSONArray("users");
        for (int i = 0; token != null && i < users.length(); i++) {
            if (token.equals(users.getJSONObject(i).optString("token", null))) {
                return users.getJSONObject(i);
            }
        }
        throw new VkError(5, "User authorization failed: invalid access_token");
    }

    private JSONObject group(Map<String, String> p) throws JSONException, VkError {
        return find(state.getJSONArray("groups"), number(p, "group_id"));
    }

    private JSONObject group(Map<String, String> p, long me, int least) throws JSONException, VkError {
        JSONObject g = group(p);
        if (role(g, me) < least) {
            throw new VkError(15, "Access denied: no access to call this method");
        }
        return g;
    }

    private static JSONObject find(JSONArray list, long id) throws JSONException, VkError {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getLong("id") == id) {
                return list.getJSONObject(i);
            }
        }
        throw new VkError(100, "One of the parameters specified was missing or invalid: " + id);
    }

    private static boolean contains(JSONArray ids, long id) throws JSONException {
        return indexOf(ids, id) >= 0;
    }

    private static int indexOf(JSONArray ids, long id) throws JSONException {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getLong(i) == id) {
                return i;
            }
        }
        return -1;
    }

    private static long number(Map<String, String> p, String name) throws VkError {
        return parse(p.get(name), name);
    }

    private static long parse(String value, String name) throws VkError {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException | NullPointerException e) {
            throw new VkError(100, "One of the parameters specified was missing or invalid: " + name);
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
