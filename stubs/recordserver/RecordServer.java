// Stand-in for the game's REST record server (the URL_* addresses of settings.properties), which can't be had.
package recordserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A small record server on 127.0.0.1 answering what UserService, RedeemCodeService, RemoteConfigService,
 * PetInfoService and PetSystemService send. Tables of JSON records are kept in memory, created on first use,
 * each record with an integer "id" the server assigns. Every request needs the header X-API-Key (401 otherwise).
 * <ul>
 * <li>GET /records/{table}?filter=col,op,value[,value...]&order=col[,asc|desc]&page=n[,size]:
 * {"records":[...]} (with "results": the total count when paged). Ops: eq, neq, in, lt, le, gt, ge; filters
 * are and-ed, a missing value is unequal to everything; "col,op" without a value compares with "" (so an empty
 * "id,in" list finds nothing). Numbers compare as numbers, the rest as text.</li>
 * <li>GET /records/{table}/{id}: the record; it also carries "records":[record], because UserService.getUser
 * reads the answer as the record and RedeemCodeService.findRedeemCode as a list answer. GET .../{id,id}: an array.</li>
 * <li>POST /records/{table}: a record, answers its new id; an array of records, answers the array of ids.</li>
 * <li>PUT or POST /records/{table}/{id[,id...]}: merges the body (a record, or an array of one per id) into the
 * records, answers the count (an array of counts for several ids). DELETE /records/{table}/{id[,id...]} likewise.</li>
 * <li>GET /rank/{table}/{col [ASC|DESC], ...}/{id}: the 1-based place of the record in that order (1 + the number of
 * records strictly ahead of it).</li>
 * </ul>
 * Errors answer {"code":n,"message":"..."}: 400 bad request, 401 no key, 404 no such record.
 * Start: {@code java -cp target/classes:<gson jar> recordserver.RecordServer [port|-] [apiKey|-] [data.json]};
 * without arguments the port comes from URL_USER and the key from API_KEY of settings.properties (a system
 * property or environment variable of the same name overrides). A data file ({"table":[records...]}) is read
 * at start and written after every change.
 */
public class RecordServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
    private static final Map<String, TreeMap<Integer, JsonObject>> tables = new TreeMap<>();
    private static HttpServer server;
    private static String key;
    private static File dataFile;

    /** Thrown to answer an error status. */
    private static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = RecordServer.class.getClassLoader().getResourceAsStream("settings.properties")) {
            if (in != null) settings.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String url = setting(settings, "URL_USER");
        int port = args.length > 0 && !args[0].equals("-") ? Integer.parseInt(args[0])
                : url != null ? URI.create(url).getPort() : 8089;
        String apiKey = args.length > 1 && !args[1].equals("-") ? args[1] : setting(settings, "API_KEY");
        int bound = start(port, apiKey, args.length > 2 ? new File(args[2]) : null);
        System.out.println("RecordServer listening on http://127.0.0.1:" + bound + "/records/ and /rank/");
    }

    private static String setting(Properties settings, String name) {
        String v = System.getProperty(name);
        if (v == null) v = System.getenv(name);
        return v != null ? v : settings.getProperty(name);
    }

    /** Starts with empty tables; port 0 takes a free port. Returns the port. */
    public static int start(int port, String apiKey) throws IOException {
        return start(port, apiKey, null);
    }

    /** Starts with the tables of the data file (if it exists), written back after every change. */
    public static synchronized int start(int port, String apiKey, File data) throws IOException {
        if (apiKey == null || apiKey.isEmpty()) throw new IllegalArgumentException("an API key is required");
        if (server != null) throw new IllegalStateException("already started");
        key = apiKey;
        dataFile = data;
        tables.clear();
        if (data != null && data.exists()) {
            JsonObject all = JsonParser.parseString(Files.readString(data.toPath())).getAsJsonObject();
            for (Map.Entry<String, JsonElement> t : all.entrySet()) {
                for (JsonElement r : t.getValue().getAsJsonArray()) {
                    table(t.getKey()).put(r.getAsJsonObject().get("id").getAsInt(), r.getAsJsonObject());
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", RecordServer::exchange);
        server.start();
        return server.getAddress().getPort();
    }

    /** Stops the server and drops the tables. */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        tables.clear();
    }

    private static void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        String answer;
        try {
            synchronized (RecordServer.class) {
                answer = handle(ex);
            }
        } catch (Failure f) {
            status = f.status;
            answer = "{\"code\":" + f.status + ",\"message\":" + GSON.toJson(f.getMessage()) + "}";
        } catch (RuntimeException e) {
            status = 400;
            answer = "{\"code\":400,\"message\":" + GSON.toJson(String.valueOf(e)) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String handle(HttpExchange ex) throws IOException {
        if (!key.equals(ex.getRequestHeaders().getFirst("X-API-Key"))) throw new Failure(401, "Authentication required");
        String[] path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        String method = ex.getRequestMethod();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.length == 4 && path[0].equals("rank") && method.equals("GET")) {
            return String.valueOf(rank(table(path[1]), path[2], Integer.parseInt(path[3])));
        }
        if (path.length < 2 || path.length > 3 || !path[0].equals("records")) throw new Failure(404, "Not found");
        TreeMap<Integer, JsonObject> table = table(path[1]);
        if (path.length == 2) {
            if (method.equals("GET")) return list(table, ex.getRequestURI().getRawQuery());
            if (!method.equals("POST")) throw new Failure(405, "Method not allowed");
            JsonElement in = JsonParser.parseString(body);
            String answer;
            if (in.isJsonArray()) {
                JsonArray ids = new JsonArray();
                for (JsonElement r : in.getAsJsonArray()) ids.add(insert(table, r.getAsJsonObject()));
                answer = ids.toString();
            } else {
                answer = String.valueOf(insert(table, in.getAsJsonObject()));
            }
            save();
            return answer;
        }
        String[] idText = path[2].split(",");
        JsonArray answers = new JsonArray();
        JsonElement in = method.equals("PUT") || method.equals("POST") ? JsonParser.parseString(body) : null;
        for (int i = 0; i < idText.length; i++) {
            int id = Integer.parseInt(idText[i].trim());
            JsonObject record = table.get(id);
            if (record == null && (method.equals("GET") || idText.length == 1)) throw new Failure(404, "Record not found");
            if (method.equals("GET")) {
                answers.add(record);
            } else if (method.equals("PUT") || method.equals("POST")) {
                JsonObject changes = in.isJsonArray() ? in.getAsJsonArray().get(i).getAsJsonObject() : in.getAsJsonObject();
                if (record != null) {
                    for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
                        if (!e.getKey().equals("id")) record.add(e.getKey(), e.getValue());
                    }
                }
                answers.add(record != null ? 1 : 0);
            } else if (method.equals("DELETE")) {
                answers.add(table.remove(id) != null ? 1 : 0);
            } else {
                throw new Failure(405, "Method not allowed");
            }
        }
        if (!method.equals("GET")) save();
        if (idText.length > 1) return answers.toString();
        if (!method.equals("GET")) return answers.get(0).toString();
        JsonObject one = answers.get(0).getAsJsonObject().deepCopy();
        JsonArray records = new JsonArray();
        records.add(answers.get(0));
        one.add("records", records);
        return one.toString();
    }

    private static TreeMap<Integer, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new TreeMap<>());
    }

    private static int insert(TreeMap<Integer, JsonObject> table, JsonObject record) {
        int id = table.isEmpty() ? 1 : table.lastKey() + 1;
        JsonObject copy = record.deepCopy();
        copy.addProperty("id", id);
        table.put(id, copy);
        return id;
    }

    private static String list(TreeMap<Integer, JsonObject> table, String rawQuery) {
        List<String[]> filters = new ArrayList<>();
        Comparator<JsonObject> order = null;
        int page = 0, size = 20;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                String name = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                String[] parts = value.split(",", 3);
                if (name.equals("filter")) {
                    if (parts.length < 2) throw new Failure(400, "filter=col,op,value expected: " + value);
                    filters.add(parts.length < 3 ? new String[] {parts[0], parts[1], ""} : parts);
                } else if (name.equals("order")) {
                    Comparator<JsonObject> c = by(parts[0].trim(), parts.length > 1 && parts[1].trim().equalsIgnoreCase("desc"));
                    order = order == null ? c : order.thenComparing(c);
                } else if (name.equals("page")) {
                    page = Integer.parseInt(parts[0].trim());
                    if (parts.length > 1) size = Integer.parseInt(parts[1].trim());
                }
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : table.values()) {
            boolean all = true;
            for (String[] f : filters) all &= matches(r.get(f[0]), f[1], f[2]);
            if (all) found.add(r);
        }
        if (order != null) found.sort(order);
        JsonObject answer = new JsonObject();
        if (page > 0) {
            answer.addProperty("results", found.size());
            int from = Math.min(found.size(), (page - 1) * size);
            found = found.subList(from, Math.min(found.size(), from + size));
        }
        JsonArray records = new JsonArray();
        found.forEach(records::add);
        answer.add("records", records);
        return answer.toString();
    }

    private static boolean matches(JsonElement field, String op, String value) {
        boolean missing = field == null || field.isJsonNull();
        switch (op) {
            case "eq": return !missing && compare(field, value) == 0;
            case "neq": return missing || compare(field, value) != 0;
            case "in":
                for (String v : value.split(",")) if (!missing && compare(field, v) == 0) return true;
                return false;
            case "lt": return !missing && compare(field, value) < 0;
            case "le": return !missing && compare(field, value) <= 0;
            case "gt": return !missing && compare(field, value) > 0;
            case "ge": return !missing && compare(field, value) >= 0;
            default: throw new Failure(400, "unknown filter operator " + op);
        }
    }

    /** Compares a record value with a query value: as numbers when both are numbers, else as text. */
    private static int compare(JsonElement field, String value) {
        String text = field.isJsonPrimitive() ? field.getAsString() : field.toString();
        if (field.isJsonPrimitive() && field.getAsJsonPrimitive().isNumber()) {
            try {
                return new BigDecimal(text).compareTo(new BigDecimal(value.trim()));
            } catch (NumberFormatException e) {
                // not a number: compared as text below
            }
        }
        return text.compareTo(value);
    }

    /** Orders records by one column, missing values first (last when descending). */
    private static Comparator<JsonObject> by(String column, boolean desc) {
        Comparator<JsonObject> c = (a, b) -> {
            JsonElement x = a.get(column), y = b.get(column);
            boolean nx = x == null || x.isJsonNull(), ny = y == null || y.isJsonNull();
            if (nx || ny) return Boolean.compare(!nx, !ny);
            return compare(x, y.isJsonPrimitive() ? y.getAsString() : y.toString());
        };
        return desc ? c.reversed() : c;
    }

    /** The 1-based place of record id in an SQL-like order "col [ASC|DESC], ...". */
    private static int rank(TreeMap<Integer, JsonObject> table, String orderBy, int id) {
        JsonObject target = table.get(id);
        if (target == null) throw new Failure(404, "Record not found");
        Comparator<JsonObject> order = null;
        for (String part : orderBy.split(",")) {
            String[] words = part.trim().split("\\s+");
            Comparator<JsonObject> c = by(words[0], words.length > 1 && words[1].equalsIgnoreCase("desc"));
            order = order == null ? c : order.thenComparing(c);
        }
        int ahead = 0;
        for (JsonObject r : table.values()) if (order.compare(r, target) < 0) ahead++;
        return ahead + 1;
    }

    private static void save() throws IOException {
        if (dataFile == null) return;
        JsonObject all = new JsonObject();
        for (Map.Entry<String, TreeMap<Integer, JsonObject>> t : tables.entrySet()) {
            JsonArray records = new JsonArray();
            t.getValue().values().forEach(records::add);
            all.add(t.getKey(), records);
        }
        Files.writeString(dataFile.toPath(), GSON.toJson(all));
    }
}
