/*
 * Backend stand-in: a small HTTP server on 127.0.0.1 (port chosen when it starts) that computes
 * every answer from its data file (backend.json beside this file) and the request. It serves the
 * app's own endpoints (probe, welcome, platform list, top games, game catalog, search) and the
 * platform sites (login, user page, card redeem), keeping sessions, used cards and member levels
 * in memory. Images are solid PNGs computed from their name; pages are plain HTML.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Backend {
    /** The data file, as loaded; tests may change it before the app asks. */
    public final JsonObject data;
    private final HttpServer server;
    private final Map<String, JsonObject> sessions = new HashMap<>();

    private Backend() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(Backend.class.getResourceAsStream("backend.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address, ending with "/", as Constant.HTTP wants it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if (exchange.getRequestMethod().equals("POST"))
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        try {
            if (path.startsWith("img/")) send(exchange, 200, "image/png", image(path));
            else if (path.startsWith("page/")) send(exchange, 200, "text/html; charset=utf-8",
                    ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            else if (path.startsWith("site/")) site(exchange, path, params);
            else {
                Object answer = api(path, params);
                if (answer == null) send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else json(exchange, answer);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object api(String path, Map<String, String> params) {
        switch (path) {
            case "":
                return object("code", 1);
            case "data/welcome.php": {
                JsonObject welcome = new JsonObject();
                for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("welcome").entrySet())
                    welcome.addProperty(entry.getKey(), url() + entry.getValue().getAsString());
                return welcome;
            }
            case "data/baozhan.php": {
                JsonArray sites = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("sites")) {
                    JsonObject site = element.getAsJsonObject(), row = new JsonObject();
                    row.addProperty("name", text(site, "name"));
                    row.addProperty("uri", url() + "site/" + text(site, "key") + "/");
                    for (String key : new String[]{"login", "loginUser", "loginPass", "loginValue", "loginKey"})
                        row.addProperty(key, text(site, key));
                    sites.add(row);
                }
                return object("data", sites);
            }
            case "data/topgame.php": {
                JsonArray top = new JsonArray();
                for (JsonObject game : games()) {
                    if (!flag(game, "top")) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("id", game.get("id").getAsInt());
                    row.addProperty("name", text(game, "title"));
                    row.addProperty("img", url() + "img/game" + game.get("id") + ".png");
                    row.addProperty("videoimg", url() + "img/cover" + game.get("id") + ".png");
                    row.addProperty("videoplay", game.has("video") ? url() + text(game, "video") : "");
                    row.addProperty("jieshao", text(game, "content"));
                    row.addProperty("xiazai", pageUrl(game));
                    row.addProperty("open_mode", flag(game, "openWeb") ? "web" : "detail");
                    top.add(row);
                }
                return object("data", top);
            }
            case "api/gamecatalog/tree":
                return ok(data.getAsJsonArray("categories"));
            case "api/gamecatalog/games":
                return catalogPage(params);
            case "api/gamecatalog/detail":
                return detail(params.get("id"));
            case "api/gamecatalog/search":
                return search(params.getOrDefault("keyword", "").trim());
            case "api/gamecatalog/searchrecommend":
                return recommend(params);
            default:
                return null;
        }
    }

    private JsonObject catalogPage(Map<String, String> params) {
        int parent = Integer.parseInt(params.getOrDefault("parent_id", "0"));
        int category = Integer.parseInt(params.getOrDefault("category_id", "0"));
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int size = data.get("pageSize").getAsInt();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject game : games())
            if ((parent == 0 || root(game).get("id").getAsInt() == parent)
                    && (category == 0 || game.get("category").getAsInt() == category)) matching.add(game);
        Collections.shuffle(matching, new Random(Long.parseLong(params.getOrDefault("seed", "0"))));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            JsonObject game = matching.get(i), item = listItem(game);
            item.addProperty("IsGame", flag(game, "openWeb") ? 0 : 1);
            JsonArray related = new JsonArray();
            for (JsonObject other : games())
                if (other != game && other.get("category").equals(game.get("category"))) related.add(other.get("id"));
            item.add("related", related);
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        result.addProperty("page", page);
        result.addProperty("total", matching.size());
        result.addProperty("has_more", page * size < matching.size());
        return ok(result);
    }

    private JsonObject detail(String id) {
        JsonObject game = null;
        for (JsonObject candidate : games()) if (candidate.get("id").getAsString().equals(id)) game = candidate;
        if (game == null) return object("code", 0);
        JsonObject summary = new JsonObject(), details = new JsonObject(), result = new JsonObject();
        summary.addProperty("id", game.get("id").getAsInt());
        summary.addProperty("title", text(game, "title"));
        summary.addProperty("img_url", url() + "img/game" + game.get("id") + ".png");
        details.addProperty("video_url", game.has("video") ? url() + text(game, "video") : "");
        details.addProperty("banner_url", url() + "img/banner" + game.get("id") + ".png");
        details.addProperty("game_type", text(root(game), "title") + " · " + text(game, "site"));
        JsonElement shots = game.get("screenshots");
        if (shots != null && shots.isJsonArray()) {
            JsonArray urls = new JsonArray();
            for (JsonElement shot : shots.getAsJsonArray()) urls.add(url() + shot.getAsString());
            details.add("screenshots", urls);
        } else if (shots != null) {
            StringBuilder lines = new StringBuilder();
            for (String line : shots.getAsString().split("\n"))
                lines.append(line.startsWith("img/") ? url() + line : line).append('\n');
            details.addProperty("screenshots", lines.toString());
        }
        details.addProperty("version_benefits", text(game, "benefits"));
        details.addProperty("description", game.has("description") ? text(game, "description") : text(game, "content"));
        details.addProperty("install_guide", text(game, "install"));
        details.addProperty("download_url", game.has("download") ? text(game, "download") : url() + "page/download/" + game.get("id") + ".html");
        result.add("game", summary);
        result.add("details", details);
        return ok(result);
    }

    private JsonObject search(String keyword) {
        JsonArray all = new JsonArray(), discount = new JsonArray(), gm = new JsonArray();
        for (JsonObject game : games()) {
            if (keyword.isEmpty() || !text(game, "title").contains(keyword)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("gameName", text(game, "title"));
            item.addProperty("gameUrl", pageUrl(game));
            item.addProperty("imgUrl", url() + "img/game" + game.get("id") + ".png");
            item.addProperty("gameInfo", text(game, "content"));
            item.addProperty("siteName", text(game, "site"));
            item.add("gameTag", game.has("tags") ? game.get("tags") : new JsonArray());
            all.add(item);
            JsonObject categorised = item.deepCopy();
            categorised.addProperty("rootCategoryName", text(root(game), "title"));
            if (flag(game, "discount")) discount.add(categorised);
            if (flag(game, "gm")) gm.add(item);
        }
        JsonObject result = ok(all);
        result.add("discount", discount);
        result.add("gm", gm);
        return result;
    }

    /** Games not excluded, those of the preferred site or category first. */
    private JsonObject recommend(Map<String, String> params) {
        List<String> exclude = new ArrayList<>();
        for (JsonElement url : JsonParser.parseString(params.getOrDefault("exclude", "[]")).getAsJsonArray()) exclude.add(url.getAsString());
        String preferred = params.getOrDefault("category", "");
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonObject game : games()) if (!exclude.contains(pageUrl(game))) candidates.add(game);
        candidates.sort(Comparator.comparing(game -> !(text(game, "site").equals(preferred) || text(root(game), "title").equals(preferred))));
        JsonArray items = new JsonArray();
        for (JsonObject game : candidates.subList(0, Math.min(candidates.size(), data.get("recommendCount").getAsInt()))) {
            JsonObject item = listItem(game);
            item.addProperty("category_name", text(root(game), "title"));
            items.add(item);
        }
        return ok(items);
    }

    private void site(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        String[] parts = path.split("/", 3);
        JsonObject site = null;
        for (JsonElement element : data.getAsJsonArray("sites"))
            if (text(element.getAsJsonObject(), "key").equals(parts[1])) site = element.getAsJsonObject();
        String action = parts.length > 2 ? parts[2] : "";
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        JsonObject account = null;
        if (site != null && cookie != null)
            for (String pair : cookie.split(";\\s*")) {
                JsonObject session = pair.startsWith("sid=") ? sessions.get(pair.substring(4)) : null;
                if (session != null && site.getAsJsonArray("accounts").contains(session)) account = session;
            }
        if (site == null) {
            send(exchange, 404, "text/plain", "no such site".getBytes(StandardCharsets.UTF_8));
        } else if (action.equals(text(site, "login"))) {
            JsonObject found = null;
            for (JsonElement element : site.getAsJsonArray("accounts")) {
                JsonObject candidate = element.getAsJsonObject();
                if (text(candidate, "username").equals(params.get(text(site, "loginUser")))
                        && text(candidate, "password").equals(params.get(text(site, "loginPass")))
                        && text(site, "loginValue").equals(params.get(text(site, "loginKey")))) found = candidate;
            }
            if (found != null) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, found);
                exchange.getResponseHeaders().add("Set-Cookie", "sid=" + token + "; Path=/site/" + text(site, "key") + "/");
            }
            json(exchange, found != null ? object("code", 1) : object("code", 0));
        } else if (action.equals("user/user.html")) {
            String body = account != null
                    ? "<div class=\"user\">" + text(site, "name") + " 用户：<span>" + text(account, "username")
                    + "</span> <a class=\"member-btn\">" + text(account, "level") + "</a></div>"
                    : "<form method=\"post\" action=\"../" + text(site, "login") + "\">账号<input name=\""
                    + text(site, "loginUser") + "\">密码<input type=\"password\" name=\"" + text(site, "loginPass") + "\"></form>";
            send(exchange, 200, "text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (action.equals(text(site, "pay")) && exchange.getRequestMethod().equals("POST")) {
            json(exchange, object("info", redeem(site, account, params)));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String redeem(JsonObject site, JsonObject account, Map<String, String> params) {
        if (account == null) return "请先登录";
        if (!"cdk".equals(params.get("type"))) return "参数错误";
        for (JsonElement element : site.getAsJsonArray("cards")) {
            JsonObject card = element.getAsJsonObject();
            if (!text(card, "code").equals(params.get("ka"))) continue;
            if (flag(card, "used")) return "该卡密已使用";
            card.addProperty("used", true);
            account.addProperty("level", text(card, "level"));
            return "success";
        }
        return "卡密不存在";
    }

    private JsonObject listItem(JsonObject game) {
        JsonObject item = new JsonObject();
        item.addProperty("id", game.get("id").getAsInt());
        item.addProperty("title", text(game, "title"));
        item.addProperty("img_url", url() + "img/game" + game.get("id") + ".png");
        item.addProperty("content", text(game, "content"));
        item.addProperty("open_mode", flag(game, "openWeb") ? "web" : "detail");
        item.addProperty("game_data_url", pageUrl(game));
        return item;
    }

    private String pageUrl(JsonObject game) {
        return url() + "page/game/" + game.get("id") + ".html";
    }

    private List<JsonObject> games() {
        List<JsonObject> games = new ArrayList<>();
        for (JsonElement game : data.getAsJsonArray("games")) games.add(game.getAsJsonObject());
        return games;
    }

    private JsonObject root(JsonObject game) {
        int category = game.get("category").getAsInt();
        for (JsonElement root : data.getAsJsonArray("categories"))
            for (JsonElement child : root.getAsJsonObject().getAsJsonArray("children"))
                if (child.getAsJsonObject().get("id").getAsInt() == category) return root.getAsJsonObject();
        throw new IllegalStateException("game " + game.get("id") + " has no category");
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static boolean flag(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsBoolean();
    }

    private static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, new Gson().toJsonTree(value));
        return object;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject result = object("code", 1);
        result.add("data", data);
        return result;
    }

    /** A solid square whose colour follows from the image's name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.55f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void json(HttpExchange exchange, Object answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
