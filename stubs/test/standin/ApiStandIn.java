/*
 * Stand-in for the app's API server, used by tests and the start command: a small HTTP server on
 * 127.0.0.1 (a free port) whose every answer is computed from the seed data in /standin/seed.json.
 *
 * <ul>
 *   <li>{@code /<package path>/<folder>/api/<method>}: the catalogue API (movies, genres, series,
 *       seasons, episodes, link resolution, package info), answered as AppResult JSON
 *       {@code {"status":200,"msg":"Success","datas":[...]}}; paged by {@code offset}/{@code limit}.</li>
 *   <li>{@code /mfu/getBundles}, {@code /mfu/resolve}: more packages, with AES-encrypted data.</li>
 *   <li>{@code /api/source/<id>} and {@code /<video host>/...}: video host answers (a file list, an HTML page).</li>
 *   <li>{@code /media/<name>}: a few bytes of "video"; {@code /files/<name>}: files next to the seed (playlists).</li>
 * </ul>
 * In the seed and the files, {@code {base}} stands for baseUrl() and {@code {address}} for address().
 */
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.*;
import java.util.regex.*;
import java.util.stream.Collectors;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Built only through start, which parses the seed and then starts serving. Each request passes
 * through handle, so the views map and the requests list are the state shared between calls. close
 * stops the server.
 */
public final class ApiStandIn implements AutoCloseable {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * A request whose first path segment is one of these hosts gets the HTML page from hostPage.
     */
    private static final List<String> VIDEO_HOSTS = List.of("sendvid.com", "ok.ru", "vk.com", "streamtape.com");
    /**
     * link() copies these text fields as they are, with null where absent, while the LINK_FLAGS
     * fields always become booleans, false where absent.
     */
    private static final String[] LINK_TEXTS = {"lan", "title", "link_play", "link_download", "referer",
            "drm_license", "drm_type", "type", "user_agent", "vid_a_core"};
    private static final String[] LINK_FLAGS = {"is_copyright", "stop_download", "stop_chromecast"};
    /**
     * The ';' or whitespace before name= keeps filename="..." from matching, since the character
     * before its name= is 'e'.
     */
    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    /** An mp4 "ftyp" box: enough bytes to look like a video. */
    private static final byte[] MEDIA = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    /**
     * Used as both AES key and IV, so its UTF-8 bytes must be a valid AES key length, such as 16.
     */
    private final String ivKey;
    private final HttpServer server;
    private final String address;
    private final JsonObject seed;
    /**
     * Live view counts per movie id, seeded from the movies' views and changed by updateMovieView.
     * movie() reads them, so updates show in later answers.
     */
    private final Map<Long, Long> views = new ConcurrentHashMap<>();
    /**
     * Guarded by synchronizing on the list itself, both in handle and in requests().
     */
    private final List<String> requests = new ArrayList<>();

    private ApiStandIn(String ivKey) throws IOException {
        this.ivKey = ivKey;
        // Port 0 makes the system pick a free port. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // Read after binding, so it holds the real port. addArchive and every answer build URLs
        // from it.
        address = "127.0.0.1:" + server.getAddress().getPort();
        String text = resource("seed.json");
        if (text == null) throw new IOException("No /standin/seed.json on the class path");
        seed = JsonParser.parseString(text).getAsJsonObject();
        // Must run before the views loop, so that archive movies get a views entry too. Without
        // one, their views would be null and updateMovieView would answer not found for them.
        addArchive();
        for (JsonObject movie : list(seed, "movies")) views.put(id(movie), movie.get("views").getAsLong());
        // A single context for every path; route does the dispatching.
        server.createContext("/", this::handle);
    }

    /** The seed's "archive": count older movies, numbered, enough for lists of several pages. */
    private void addArchive() {
        JsonObject archive = seed.getAsJsonObject("archive");
        JsonArray movies = seed.getAsJsonArray("movies");
        // The archive != null test makes a seed without an archive add nothing. For example,
        // first_id 1000 and count 3 add ids 1000 to 1002, named "<name> 1" to "<name> 3".
        for (int i = 1; archive != null && i <= archive.get("count").getAsInt(); i++) {
            JsonObject link = new JsonObject();
            link.addProperty("title", "Server 1");
            link.addProperty("link_play", baseUrl() + "/media/archive-" + i + ".mp4");
            link.addProperty("link_download", "");
            JsonArray links = new JsonArray();
            links.add(link);
            JsonObject movie = new JsonObject();
            movie.addProperty("id", archive.get("first_id").getAsLong() + i - 1);
            movie.addProperty("name", archive.get("name").getAsString() + " " + i);
            movie.addProperty("img", baseUrl() + "/media/archive-" + i + ".png");
            // The day is i, zero-padded, so that text order of created_date matches numeric order
            // in newestFirst.
            movie.addProperty("created_date", String.format("2019-01-%02d 12:00:00", i));
            movie.addProperty("des", "");
            movie.addProperty("views", 0);
            movie.add("genre_ids", new JsonArray());
            movie.add("links", links);
            // Added to the seed's own movies array, so every later list(seed, "movies") includes
            // these.
            movies.add(movie);
        }
    }

    /** Starts a server on 127.0.0.1 with a free port; ivKey (16 characters) encrypts the more-package data. */
    public static ApiStandIn start(String ivKey) throws IOException {
        ApiStandIn standIn = new ApiStandIn(ivKey);
        // The constructor only binds, and requests are accepted from here on.
        standIn.server.start();
        return standIn;
    }

    public String address() { return address; }

    public String baseUrl() { return "http://" + address; }

    /** The API folder name (the app's setting iptv_fld). */
    public String folder() { return seed.get("folder").getAsString(); }

    /** "127.0.0.1:PORT/<path>" of server package i (0 or 1), as a user would type it. */
    public String packageUri(int i) { return address + "/" + list(seed, "packages").get(i).get("path").getAsString(); }

    public String playlistUri(String fileName) { return address + "/files/" + fileName; }

    public String morePackagesUrl() { return baseUrl() + "/mfu/"; }

    /** Path and query of every request received so far, in order. */
    public List<String> requests() {
        // Returns a copy taken under the lock, so the caller can iterate it while handlers keep
        // adding.
        synchronized (requests) { return new ArrayList<>(requests); }
    }

    @Override
    public void close() {
        // A delay of 0 stops at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private record Reply(int code, String type, byte[] body) {
        static Reply text(int code, String type, String text) {
            return new Reply(code, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // Recorded before anything can fail, so requests that end in a 500 are listed too.
            synchronized (requests) { requests.add(exchange.getRequestURI().toString()); }
            Reply reply;
            try {
                Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
                // Body values override query values of the same name, because putAll runs second.
                params.putAll(form(exchange));
                reply = route(exchange.getRequestURI().getPath(), params);
            } catch (RuntimeException | GeneralSecurityException e) {
                reply = Reply.text(500, "text/plain; charset=utf-8", String.valueOf(e));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type());
            // For HttpServer, -1 means no body, while 0 would mean a chunked body of unknown
            // length.
            exchange.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
            if (reply.body().length > 0) exchange.getResponseBody().write(reply.body());
        } finally {
            // The finally block releases the exchange even if sending fails.
            exchange.close();
        }
    }

    private Reply route(String path, Map<String, String> p) throws GeneralSecurityException {
        // The leading '/' is dropped before splitting. For example, "/p1/fld/api/getMovies" gives
        // [p1, fld, api, getMovies].
        String[] seg = path.substring(1).split("/");
        String last = seg[seg.length - 1];
        // The order matters: fixed prefixes are tried before the generic four-segment API form.
        // For example, "/ok.ru/fld/api/getMovies" is answered as a host page, not by api.
        if (path.startsWith("/api/source/") && seg.length == 3) return json(fileList(last));
        if (path.equals("/mfu/getBundles")) return json(result(page(morePackages(), p)));
        // abc_xyz is preferred over data. resolveMore accepts either the bare data or the whole
        // resolve URL.
        if (path.equals("/mfu/resolve")) return json(resolveMore(p.getOrDefault("abc_xyz", p.get("data"))));
        if (seg[0].equals("media") && seg.length == 2) return new Reply(200, "video/mp4", MEDIA);
        if (seg[0].equals("files") && seg.length == 2) return file(last);
        if (VIDEO_HOSTS.contains(seg[0]) && seg.length > 1) return hostPage(last);
        // seg[0] is the package path, seg[1] the folder and seg[3] the method.
        if (seg.length == 4 && seg[2].equals("api")) return json(api(seg[0], seg[1], seg[3], p));
        return Reply.text(404, "text/plain; charset=utf-8", "Not found: " + path);
    }

    private static Reply json(JsonObject body) {
        return Reply.text(200, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private Reply file(String name) {
        // Only names of letters, digits, '.', '_' and '-' without "..", so only files directly
        // under /standin/ are served.
        String text = name.matches("[A-Za-z0-9._-]+") && !name.contains("..") ? resource(name) : null;
        if (text == null) return Reply.text(404, "text/plain; charset=utf-8", "No file " + name);
        return Reply.text(200, name.endsWith(".m3u") ? "audio/x-mpegurl" : "text/plain; charset=utf-8", text);
    }

    private Reply hostPage(String videoId) {
        // If page.html is missing, the NullPointerException reaches handle and becomes a 500.
        // {video} is the last path segment.
        return Reply.text(200, "text/html; charset=utf-8", resource("page.html").replace("{video}", videoId));
    }

    /** A file next to the seed on the class path, with {base} and {address} filled in; null if missing. */
    private String resource(String name) {
        // Every text served, seed.json included, has its placeholders filled here.
        try (InputStream in = ApiStandIn.class.getResourceAsStream("/standin/" + name)) {
            if (in == null) return null;
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.replace("{base}", baseUrl()).replace("{address}", address);
        } catch (IOException e) {
            // Rethrown unchecked, so handle turns it into a 500.
            throw new UncheckedIOException(e);
        }
    }

    // ---- Catalogue API ----------------------------------------------------------------------

    private JsonObject api(String pkgPath, String folder, String method, Map<String, String> p) {
        JsonObject pkg = first(list(seed, "packages"), it -> it.get("path").getAsString().equals(pkgPath));
        // An unknown package or wrong folder gives a status 404 inside the JSON. The HTTP status
        // stays 200, as with every json() reply.
        if (pkg == null || !folder.equals(folder())) return notFound();
        List<JsonObject> movies = list(seed, "movies");
        return switch (method) {
            case "getIptvApp" -> result(List.of(pkg(pkg)));
            case "getIpTvHome" -> result(List.of(home(p)));
            // Paging is applied after sorting and filtering, so offset counts within the sorted
            // list.
            case "getRecentMovies" -> result(page(map(newestFirst(movies), this::movie), p));
            case "getFeaturedMovies" -> result(page(map(featured(movies), this::movie), p));
            // Filters by name (q) and optionally by genre. A non-numeric genre_id throws and gives
            // a 500.
            case "getMovies" -> result(page(map(movies.stream()
                    .filter(named(p.get("q")))
                    .filter(m -> !p.containsKey("genre_id") || genreIds(m).contains(Long.parseLong(p.get("genre_id"))))
                    .collect(Collectors.toList()), this::movie), p));
            case "getMovie" -> one(byId(movies, p.get("id")), this::movie);
            case "updateMovieView" -> updateViews(p);
            case "getSeries" -> result(page(map(filter(list(seed, "series"), named(p.get("q"))), this::series), p));
            case "getSeriesWithId" -> one(byId(list(seed, "series"), p.get("id")), this::series);
            case "getSeasons" -> result(page(seasons(p.get("series_id"), p.get("q")), p));
            case "getNewEpisodes" -> result(page(episodes(p.get("season_id"), p.get("q")), p));
            // Genres are not paged.
            case "getGenres" -> result(map(list(seed, "genres"), g -> pick(g, "id", "name", "img")));
            case "resolveUrl" -> resolveLink(p);
            default -> notFound();
        };
    }

    private JsonObject home(Map<String, String> p) {
        List<JsonObject> movies = list(seed, "movies");
        // The same offset and limit page all four lists. For example, limit=5 gives at most five
        // of each.
        return obj("featured_movies", page(map(featured(movies), this::movie), p),
                "newest_movies", page(map(newestFirst(movies), this::movie), p),
                "genres", page(map(list(seed, "genres"), g -> pick(g, "id", "name", "img")), p),
                "series", page(map(list(seed, "series"), this::series), p));
    }

    private JsonObject updateViews(Map<String, String> p) {
        // A missing id becomes -1, which is answered as not found unless a movie has that id.
        long id = Long.parseLong(p.getOrDefault("id", "-1").trim());
        if (!views.containsKey(id)) return notFound();
        String sent = p.get("views");
        // The sent count replaces the stored one; without a count the stored one goes up by one.
        views.compute(id, (k, old) -> sent == null || sent.isBlank() ? old + 1 : Long.parseLong(sent.trim()));
        return result(List.of());
    }

    private List<JsonObject> seasons(String seriesId, String q) {
        JsonObject series = byId(list(seed, "series"), seriesId);
        if (series == null) return List.of();
        // Each season is modelled with its parent series, which fills its series name.
        return map(filter(list(series, "seasons"), named(q)), s -> season(s, series));
    }

    private List<JsonObject> episodes(String seasonId, String q) {
        // Searches the seasons of every series, and the first series holding the season id wins.
        for (JsonObject series : list(seed, "series")) {
            JsonObject season = byId(list(series, "seasons"), seasonId);
            if (season != null) return map(filter(list(season, "episodes"), named(q)), this::episode);
        }
        return List.of();
    }

    /** A link whose link_play and link_download are the seed's URLs for the sent link codes. */
    private JsonObject resolveLink(Map<String, String> p) {
        // A missing code resolves to "", so only an unknown code, which resolves to null, makes
        // the answer not found.
        String play = resolveCode(p.get("link_play"));
        String download = resolveCode(p.get("link_download"));
        if (play == null || download == null) return notFound();
        // lan is passed through. link() fills the other text fields with null and the flags with
        // false.
        return result(List.of(link(obj("lan", p.get("lan"), "link_play", play, "link_download", download))));
    }

    /** An http(s) URL or an empty value as is, a known link code as its URL, anything else null. */
    private String resolveCode(String value) {
        if (value == null) return "";
        if (value.isEmpty() || value.startsWith("http")) return value;
        JsonElement url = seed.getAsJsonObject("link_codes").get(value);
        return url == null ? null : url.getAsString();
    }

    // ---- Models (every field the app's model has) -------------------------------------------

    private JsonObject movie(JsonObject m) {
        JsonObject out = pick(m, "id", "name", "img", "created_date");
        out.add("links", GSON.toJsonTree(map(list(m, "links"), this::link)));
        copy(m, out, "des");
        List<Long> genreIds = genreIds(m);
        // Names of the seed genres whose id is in genre_ids, in seed genre order. For example,
        // genres 1 Action and 2 Drama with ids [2, 1] give "Action, Drama".
        out.addProperty("genres", list(seed, "genres").stream().filter(g -> genreIds.contains(id(g)))
                .map(g -> g.get("name").getAsString()).collect(Collectors.joining(", ")));
        out.addProperty("views", views.get(id(m)));
        out.addProperty("is_episode", false);
        out.addProperty("is_m3u", false);
        return out;
    }

    private JsonObject link(JsonObject l) {
        JsonObject out = pick(l, LINK_TEXTS);
        // A missing flag is false, never null.
        for (String flag : LINK_FLAGS) out.addProperty(flag, l.has(flag) && l.get(flag).getAsBoolean());
        return out;
    }

    private JsonObject series(JsonObject s) {
        JsonObject out = pick(s, "id", "name", "img", "created_date", "des");
        // Counted from the seasons array, so it is 0 when the series has none.
        out.addProperty("num_season", list(s, "seasons").size());
        return out;
    }

    private JsonObject season(JsonObject s, JsonObject series) {
        JsonObject out = pick(s, "id", "name", "img", "created_date");
        out.addProperty("num_episode", list(s, "episodes").size());
        // text gives "" rather than null for a missing des, unlike pick.
        out.addProperty("des", text(s, "des"));
        out.addProperty("series", text(series, "name"));
        return out;
    }

    private JsonObject episode(JsonObject e) {
        JsonObject out = pick(e, "id", "name", "img");
        out.addProperty("des", text(e, "des"));
        copy(e, out, "created_date", "link", "link_download");
        out.add("links", GSON.toJsonTree(map(list(e, "links"), this::link)));
        return out;
    }

    private JsonObject pkg(JsonObject pkg) {
        JsonObject out = pick(pkg, "id", "name", "img");
        // Same form as packageUri: address, then '/', then path.
        out.addProperty("uri", address + "/" + pkg.get("path").getAsString());
        copy(pkg, out, "api_key");
        // A number here, while movie models send a boolean is_m3u.
        out.addProperty("is_m3u", 0);
        copy(pkg, out, "version_code", "sha1");
        return out;
    }

    // ---- More packages ----------------------------------------------------------------------

    private List<JsonObject> morePackages() throws GeneralSecurityException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject more : list(seed, "more_packages")) {
            // For example, package "p2", title "Big List" and no info give
            // "<address>/p2|Big-List|". Spaces become '-' and a missing field is empty.
            String plain = address + "/" + more.get("package").getAsString()
                    + "|" + text(more, "title").replace(' ', '-') + "|" + text(more, "info").replace(' ', '-');
            JsonObject entry = pick(more, "id", "name", "img");
            // URL-safe Base64 without padding needs no escaping in the query.
            entry.addProperty("abc_xyz", baseUrl() + "/mfu/resolve?data=" + encrypt(ivKey, plain));
            out.add(entry);
        }
        return out;
    }

    private JsonObject resolveMore(String data) {
        if (data == null) return notFound();
        String plain;
        try {
            // Everything up to and including "data=" is skipped, so the whole resolve URL works as
            // input; +5 is the length of "data=".
            plain = decrypt(ivKey, data.contains("data=") ? data.substring(data.indexOf("data=") + 5) : data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return notFound();
        }
        // The decrypted text comes back in abc_xyz, with the other fields zero or null.
        return result(List.of(obj("id", 0, "name", null, "img", null, "abc_xyz", plain)));
    }

    /** AES/CBC/PKCS5Padding with key and IV both the ivKey's bytes; URL-safe Base64 without padding. */
    public static String encrypt(String ivKey, String plain) throws GeneralSecurityException {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, ivKey).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    public static String decrypt(String ivKey, String data) throws GeneralSecurityException {
        // The trim tolerates surrounding whitespace, which the URL decoder would reject.
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, ivKey).doFinal(Base64.getUrlDecoder().decode(data.trim()));
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String ivKey) throws GeneralSecurityException {
        byte[] key = ivKey.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // An ivKey whose bytes are not a valid AES key length throws here. In getBundles, handle
        // turns that into a 500.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }

    // ---- Video hosts ------------------------------------------------------------------------

    private JsonObject fileList(String videoId) {
        List<JsonObject> files = new ArrayList<>();
        // For example, videoId "abc" lists /media/abc-360.mp4 and /media/abc-720.mp4, which route
        // answers with the MEDIA bytes.
        for (String quality : List.of("360", "720")) {
            String file = baseUrl() + "/media/" + videoId + "-" + quality + ".mp4";
            files.add(obj("file", file, "label", quality + "p", "type", "mp4"));
        }
        return obj("success", true, "data", files);
    }

    // ---- Helpers ----------------------------------------------------------------------------

    private static JsonObject result(List<JsonObject> datas) {
        return obj("status", 200, "msg", "Success", "datas", datas);
    }

    private static JsonObject notFound() {
        // Still sent with HTTP 200; only the JSON status says 404.
        return obj("status", 404, "msg", "Not found", "datas", List.of());
    }

    /** An object from name, value pairs; a value may be a string, number, boolean, null, JSON or a list of JSON. */
    private static JsonObject obj(Object... pairs) {
        JsonObject out = new JsonObject();
        // Names and values alternate. toJsonTree turns null into JsonNull and a list of objects
        // into an array.
        for (int i = 0; i < pairs.length; i += 2) out.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return out;
    }

    private static JsonObject one(JsonObject item, Function<JsonObject, JsonObject> model) {
        return item == null ? notFound() : result(List.of(model.apply(item)));
    }

    /** The items from offset on, at most limit of them; a missing offset is 0, a missing limit is all. */
    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> p) {
        // The offset is clamped to 0 through size. For example, 25 items with offset 20 and limit
        // 10 give from 20 and to min(25, 30) = 25, which is 5 items.
        int from = (int) Math.min(all.size(), Math.max(0, number(p.get("offset"), 0)));
        long limit = number(p.get("limit"), -1);
        // A limit of -1, which a missing limit gives, or any other negative limit means all the
        // rest.
        int to = limit < 0 ? all.size() : (int) Math.min(all.size(), from + limit);
        // A view of the list passed in; callers always pass a fresh list.
        return all.subList(from, to);
    }

    private static long number(String value, long missing) {
        // A non-numeric value throws NumberFormatException, which becomes a 500.
        return value == null || value.isBlank() ? missing : Long.parseLong(value.trim());
    }

    private static List<JsonObject> newestFirst(List<JsonObject> movies) {
        // A text comparison, correct for zero-padded dates. A missing date is "" and sorts last.
        // The sort is stable, so ties keep seed order.
        return movies.stream().sorted(Comparator.comparing((JsonObject m) -> text(m, "created_date")).reversed())
                .collect(Collectors.toList());
    }

    private static List<JsonObject> featured(List<JsonObject> movies) {
        return filter(movies, m -> m.has("featured") && m.get("featured").getAsBoolean());
    }

    /** Matches items whose name contains q, ignoring case; a missing q matches all. */
    private static Predicate<JsonObject> named(String q) {
        // Locale.ROOT avoids locale-specific case rules. An empty q matches every item too.
        return it -> q == null || text(it, "name").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
    }

    private static List<Long> genreIds(JsonObject movie) {
        // A movie without genre_ids throws here, which becomes a 500.
        return movie.getAsJsonArray("genre_ids").asList().stream()
                .map(JsonElement::getAsLong).collect(Collectors.toList());
    }

    private static JsonObject byId(List<JsonObject> items, String id) {
        // Compared as text after trimming, so "7" matches id 7 but "007" does not.
        return id == null ? null : first(items, it -> String.valueOf(id(it)).equals(id.trim()));
    }

    private static long id(JsonObject item) { return item.get("id").getAsLong(); }

    private static String text(JsonObject item, String field) {
        // A missing field or a JSON null gives "".
        return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
    }

    /** A new object with the item's fields, null where the item has none. */
    private static JsonObject pick(JsonObject item, String... fields) {
        return copy(item, new JsonObject(), fields);
    }

    private static JsonObject copy(JsonObject from, JsonObject to, String... fields) {
        // deepCopy keeps answers from sharing, and so changing, the seed's elements.
        for (String f : fields) to.add(f, from.has(f) ? from.get(f).deepCopy() : JsonNull.INSTANCE);
        return to;
    }

    private static List<JsonObject> list(JsonObject parent, String field) {
        List<JsonObject> out = new ArrayList<>();
        // A missing field gives an empty list.
        if (parent.has(field)) for (JsonElement e : parent.getAsJsonArray(field)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject first(List<JsonObject> items, Predicate<JsonObject> test) {
        return items.stream().filter(test).findFirst().orElse(null);
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> test) {
        return items.stream().filter(test).collect(Collectors.toList());
    }

    private static List<JsonObject> map(List<JsonObject> items, Function<JsonObject, JsonObject> f) {
        return items.stream().map(f).collect(Collectors.toList());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        // For example, "a=1&b" gives a=1 and b="". A repeated key keeps its last value, and '+'
        // decodes to a space.
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The text parts of a multipart/form-data (or url-encoded) body. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        // A missing header becomes the text "null", which matches neither branch below, giving an
        // empty map.
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type.contains("urlencoded")) return query(body);
        Map<String, String> out = new LinkedHashMap<>();
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) return out;
        // For example, boundary="abc" gives the delimiter "--abc". Quotes and any later parameters
        // are dropped.
        String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            // The name must come before the blank line, that is, in the part's headers. Parts
            // without headers, such as the preamble and the closing "--", are skipped.
            if (split < 0 || !name.find() || name.start() > split) continue;
            String value = part.substring(split + 4);
            // The CRLF that precedes the next delimiter belongs to it, not to the value, so it is
            // removed.
            out.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return out;
    }
}
