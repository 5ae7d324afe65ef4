// Stand-in for the app's news server (PHP on a remote host that can't be had here): serves on loopback the
// paths that DAO calls, answering from data.json beside it and from what earlier calls stored, in memory.
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class NewsServer {
    static final int PAGE = 4;
    public final JSONObject data;
    private final HttpServer server;

    public NewsServer(int port) throws Exception {
        data = new JSONObject(new String(NewsServer.class.getResourceAsStream("data.json").readAllBytes(), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String answer;
        try {
            answer = answer(exchange.getRequestURI().getPath().substring(1), q, exchange);
        } catch (Exception e) {
            answer = "error: " + e;
        }
        byte[] body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : answer.startsWith("error") ? 500 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String path, Map<String, String> q, HttpExchange exchange) throws Exception {
        switch (path) {
            case "v5/loadNews_with_search.php": {
                List<String> banned = ids(q.get("bannedsources")), loaded = ids(q.get("loadednews"));
                int type = num(q, "type"), country = num(q, "ucountry"), page = num(q, "loop");
                String search = q.getOrDefault("search", "").toLowerCase();
                List<JSONObject> news = after(list("news", n -> n.optInt("country") == country && n.optInt("langue") == num(q, "ulangue")
                        && (type == 0 || n.optInt("cat") == type) && n.optString("title").toLowerCase().contains(search)
                        && !banned.contains(n.optString("sourceid"))), num(q, "last"));
                JSONArray out = new JSONArray();
                for (JSONObject n : news.subList(Math.min(page * PAGE, news.size()), Math.min((page + 1) * PAGE, news.size()))) {
                    if (!loaded.contains(n.optString("id"))) out.put(item(n));
                }
                if (page == 0) out.put(new JSONObject().put("sources", new JSONArray(list("sources", s -> s.optInt("country") == country))));
                return orNull(out);
            }
            case "v5/get_posts.php": {
                List<String> loaded = ids(q.get("loaded_posts"));
                JSONArray out = new JSONArray();
                for (JSONObject p : list("posts", p -> p.optInt("country") == num(q, "country") && p.optInt("langue") == num(q, "langue")
                        && !loaded.contains(p.optString("post_id")))) out.put(withUser(p));
                return orNull(out);
            }
            case "loadnewssource.php": {
                JSONArray out = new JSONArray();
                for (JSONObject n : after(list("news", n -> n.optString("sourceid").equals(q.get("id"))
                        && (num(q, "cat") == 0 || n.optInt("cat") == num(q, "cat"))), num(q, "last"))) out.put(item(n));
                return orNull(out);
            }
            case "v5/detailsnewsdata.php": {
                JSONObject n = find("news", "id", q.get("id"));
                if (list("countries", c -> c.optString("package").equals(q.get("package")) && c.optInt("id_country") == n.optInt("country")).isEmpty()) return "null";
                return details(n).toString();
            }
            case "v4/getRelatedNews.php": {
                JSONObject one = find("news", "id", q.get("id"));
                List<String> loaded = ids(q.get("loaded_news"));
                JSONArray out = new JSONArray();
                for (JSONObject n : list("news", n -> n != one && !loaded.contains(n.optString("id"))
                        && (n.optInt("cat") == one.optInt("cat") || n.optInt("sourceid") == one.optInt("sourceid")))) out.put(details(n));
                return out.toString();
            }
            case "v2/getNewsComments.php": {
                JSONArray out = new JSONArray();
                for (JSONObject c : list("comments", c -> c.optString("news").equals(q.get("id")))) out.put(withUser(c));
                return out.toString();
            }
            case "v2/addComment.php":
                data.getJSONArray("comments").put(new JSONObject().put("id", nextId("comments")).put("news", num(q, "news")).put("email", q.get("email"))
                        .put("texte", q.get("comment")).put("name", q.get("user")).put("ago", "now").put("likes", 0).put("dislikes", 0));
                return "ok";
            case "v2/likeComment.php":
                return add(find("comments", "id", q.get("comment")), num(q, "type") == 1 ? "likes" : "dislikes", num(q, "plus"));
            case "v5/newPost.php": {
                if (account(q.get("email")).length() == 0) return "null";
                int id = nextId("posts");
                data.getJSONArray("posts").put(new JSONObject().put("post_id", id).put("email", q.get("email")).put("post_text", q.get("post")).put("postTime", "now")
                        .put("langue", num(q, "langue")).put("country", num(q, "country")).put("total_likes", 0).put("total_shares", 0).put("total_comments", 0));
                return String.valueOf(id);
            }
            case "likeNews.php":
                return add(find("news", "id", q.get("news")), "tlikes", 1);
            case "shareNews.php":
                return add(find("news", "id", q.get("news")), "tshare", 1);
            case "v5/likePost.php":
                return add(find("posts", "post_id", q.get("post")), "total_likes", 1);
            case "v5/sharePost.php":
                return add(find("posts", "post_id", q.get("post")), "total_shares", 1);
            case "getsources.php": {
                JSONArray out = new JSONArray();
                for (JSONObject s : list("sources", s -> s.optInt("country") == num(q, "country"))) {
                    out.put(new JSONObject().put("id", s.get("id_source")).put("sourcename", s.get("source_name")).put("name", s.get("source_name"))
                            .put("logo", s.get("source_logo")).put("email", s.get("source_email")).put("phone", s.get("source_phone")));
                }
                return out.toString();
            }
            case "v5/getSources.php": {
                List<String> loaded = ids(q.get("loaded"));
                JSONArray out = new JSONArray();
                for (JSONObject s : list("sources", s -> s.optInt("country") == num(q, "country") && s.optInt("langue") == num(q, "langue")
                        && !loaded.contains(s.optString("id_source")))) out.put(s);
                return out.toString();
            }
            case "updateBannedSources.php":
                device(q.get("fcm")).put("banned", q.get("banned"));
                return "ok";
            case "v4/getCities.php":
                return new JSONArray(list("cities", c -> c.optInt("country_city") == num(q, "country")
                        && c.optString("name_city").toLowerCase().contains(q.getOrDefault("city", "").toLowerCase()))).toString();
            case "v3/getCity.php":
                return find("cities", "id_city", q.get("id")).toString();
            case "v2/followCity.php":
                return add(find("cities", "id_city", q.get("city")), "followers_city", num(q, "type") == 0 ? -1 : 1);
            case "getcats.php":
                return data.getJSONArray("cats").toString();
            case "v4/getCountries.php":
                return orNull(new JSONArray(list("countries", c -> c.optString("package").equals(q.get("package")))));
            case "getcountry.php":
                return data.getString("country_code");
            case "addUser.php":
                device(q.get("fcm")).put("package", q.get("package"));
                return "ok";
            case "createAccount.php": {
                JSONObject account = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                data.getJSONArray("accounts").put(account.put("id_u", nextId("accounts")));
                return "ok";
            }
            case "loadlivetv.php":
                return orNull(new JSONArray(after(list("livetv", t -> num(q, "type") == 0 || t.optInt("type") == num(q, "type")), num(q, "last"))));
            case "detailslivetv.php":
                return find("livetv", "id", q.get("id")).toString();
            case "addCommentlivetv.php":
                find("livetv", "id", q.get("news")).getJSONArray("comments").put(new JSONObject().put("texte", q.get("comment")).put("name", q.get("user")).put("ago", "now"));
                return "ok";
            default:
                return null;
        }
    }

    // A feed item, as JsonParser.parseNews reads it: the stored news with its source, city and comment count
    private JSONObject item(JSONObject n) throws Exception {
        JSONObject s = find("sources", "id_source", n.optString("sourceid"));
        return new JSONObject(n.toString()).put("name_city", find("cities", "id_city", n.optString("id_city")).getString("name_city"))
                .put("sourcename", s.getString("source_name")).put("sourceimage", s.getString("source_logo")).put("email", s.getString("source_email"))
                .put("phone", s.getString("source_phone")).put("tcomments", list("comments", c -> c.optInt("news") == n.optInt("id")).size());
    }

    // One news item in full, as DAO.ReadNews and DAO.getRelatedNews read it
    private JSONObject details(JSONObject n) throws Exception {
        JSONObject i = item(n);
        String[] names = {"titre", "title", "photo", "img", "linksource", "url", "tlike", "tlikes", "tcomment", "tcomments", "idsource", "sourceid", "name", "sourcename", "logo", "sourceimage"};
        for (int k = 0; k < names.length; k += 2) i.put(names[k], i.get(names[k + 1]));
        return i;
    }

    private List<JSONObject> list(String name, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = data.optJSONArray(name);
        for (int i = 0; i < all.length(); i++) {
            if (keep.test(all.optJSONObject(i))) out.add(all.optJSONObject(i));
        }
        return out;
    }

    private JSONObject find(String name, String key, String value) {
        List<JSONObject> found = list(name, o -> o.optString(key).equals(value));
        return found.isEmpty() ? null : found.get(0);
    }

    private JSONObject account(String email) {
        JSONObject a = find("accounts", "useremail", email);
        return a == null ? new JSONObject() : a;
    }

    // A post or comment with the account that wrote it
    private JSONObject withUser(JSONObject o) throws Exception {
        JSONObject a = account(o.optString("email"));
        return new JSONObject(o.toString()).put("id_u", a.optInt("id_u")).put("username", a.optString("username")).put("userphoto", a.optString("userphoto"));
    }

    private JSONObject device(String fcm) throws Exception {
        JSONObject d = find("devices", "fcm", fcm);
        if (d == null) data.getJSONArray("devices").put(d = new JSONObject().put("fcm", fcm));
        return d;
    }

    // The items that come after the one whose id is last, all of them when last is 0
    private static List<JSONObject> after(List<JSONObject> items, int last) {
        for (int i = 0; i < items.size(); i++) {
            if (last != 0 && items.get(i).optInt("id") == last) return items.subList(i + 1, items.size());
        }
        return items;
    }

    private static String add(JSONObject o, String key, int count) throws Exception {
        o.put(key, o.getInt(key) + count);
        return String.valueOf(o.getInt(key));
    }

    private int nextId(String name) {
        return data.optJSONArray(name).length() + 1;
    }

    private static List<String> ids(String csv) {
        return csv == null ? List.of() : Arrays.asList(csv.split(","));
    }

    private static int num(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(q.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String orNull(JSONArray out) {
        return out.length() == 0 ? "null" : out.toString();
    }
}
