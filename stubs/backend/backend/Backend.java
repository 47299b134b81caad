/*
 * Stand-in for the recycling service's HTTP/JSON backend, which can't be had: a JDK HttpServer on
 * loopback with the state in memory, seeded from stubs/backend/seed.json. start() points the
 * JVM's HTTP proxy at it (http.proxyHost/http.proxyPort), so the app's fixed URLs reach it
 * unchanged in absolute form. Each endpoint does the work from the request; answers carry the
 * envelope {code: 0 ok / 1 refused (msg) / 403 not logged in, msg, data}.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Backend {
    private static Backend sInstance;

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Random random = new Random();
    JsonObject db;
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private Long clock;
    /** Alipay and WeChat payments created and not yet confirmed: serial to amount. */
    final Map<String, Float> pendingPayments = new HashMap<>();

    /** One request: its form fields (or multipart text parts), the logged-in worker if any. */
    static class Request {
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> uploads = new HashMap<>();
        JsonObject worker;
        String setCookie;

        String get(String name) {
            String value = form.get(name);
            if (value == null) {
                throw new Refused("缺少参数" + name);
            }
            return value;
        }

        int getInt(String name) {
            return Integer.parseInt(get(name));
        }

        /** The JSON objects sent as category[0], category[1]... */
        List<JsonObject> categories() {
            List<JsonObject> categories = new ArrayList<>();
            for (Map.Entry<String, String> field : form.entrySet()) {
                if (field.getKey().startsWith("category[")) {
                    categories.add(JsonParser.parseString(field.getValue()).getAsJsonObject());
                }
            }
            return categories;
        }
    }

    /** Answers code 1 with its message. */
    static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    interface Endpoint {
        JsonElement handle(Request request);
    }

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        Account.register(this);
        Bill.register(this);
        Setting.register(this);
        Sign.register(this);
        Recovery.register(this);
        Large.register(this);
        Sorting.register(this);
    }

    /** Starts the stand-in once per JVM, reseeds it, and points the HTTP proxy settings at it. */
    public static synchronized Backend start() throws IOException {
        if (sInstance == null) {
            sInstance = new Backend();
        }
        sInstance.db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        sInstance.sessions.clear();
        sInstance.smsCodes.clear();
        sInstance.clock = null;
        sInstance.pendingPayments.clear();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(sInstance.server.getAddress().getPort()));
        return sInstance;
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The same endpoint, but only for a logged-in worker (code 403 otherwise). */
    void onLoggedIn(String path, Endpoint endpoint) {
        on(path, request -> {
            if (request.worker == null) {
                JsonObject answer = new JsonObject();
                answer.addProperty("code", 403);
                answer.addProperty("msg", "请先登录");
                return answer;
            }
            return endpoint.handle(request);
        });
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/download/")) {
                byte[] body = files.getOrDefault(path, new byte[0]);
                exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                return;
            }
            Request request = parse(exchange);
            Endpoint endpoint = endpoints.get(path);
            JsonElement answer;
            if (endpoint == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            try {
                answer = endpoint.handle(request);
            } catch (Refused refused) {
                answer = fail(refused.getMessage());
            }
            if (request.setCookie != null) {
                exchange.getResponseHeaders().add("Set-Cookie", request.setCookie);
            }
            byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";\\s*")) {
                Integer id = cookie.startsWith("session=") ? sessions.get(cookie.substring(8)) : null;
                if (id != null) {
                    request.worker = find("workers", "id", id);
                }
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, request.form);
        }
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.form);
        }
        return request;
    }

    private static void parseForm(String text, Map<String, String> form) throws IOException {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Parts with a filename go to uploads (by part name), the others to the form. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                request.uploads.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name != null) {
                request.form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int start = headers.indexOf(" " + key + "=\"");
        if (start < 0) {
            start = headers.indexOf(";" + key + "=\"");
        }
        if (start < 0) {
            return null;
        }
        start += key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "成功");
        answer.add("data", data);
        return answer;
    }

    static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", msg);
        return answer;
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first row of the table whose field equals the value, or null. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(String.valueOf(value))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows of the table that belong to the worker. */
    JsonArray rowsOf(String table, JsonObject worker) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : table(table)) {
            if (row.getAsJsonObject().get("worker_id").equals(worker.get("id"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    void addBill(JsonObject worker, String title, float amount) {
        JsonObject bill = new JsonObject();
        bill.addProperty("id", nextId("bills"));
        bill.add("worker_id", worker.get("id"));
        bill.addProperty("title", title);
        bill.addProperty("amount", amount);
        bill.addProperty("created_at", now());
        table("bills").add(bill);
    }

    /** The page of rows that the request's page (from 1) and page_num ask for. */
    JsonArray page(List<JsonObject> rows, Request r) {
        JsonArray page = new JsonArray();
        int size = r.getInt("page_num");
        for (int i = (r.getInt("page") - 1) * size; i >= 0 && i < rows.size() && page.size() < size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** The worker's order waiting for payment: a recovery order (4) or a picked-up large-item order (3). */
    JsonObject unpaidOrder(Request r) {
        JsonObject order = find("waste_orders", "serial", r.get("serial"));
        int unpaid = 4;
        if (order == null) {
            order = find("bulk_orders", "serial", r.get("serial"));
            unpaid = 3;
        }
        if (order == null || !order.get("worker_id").equals(r.worker.get("id"))) {
            throw new Refused("订单不存在");
        }
        if (order.get("status").getAsInt() != unpaid) {
            throw new Refused("订单不是待付款状态");
        }
        return order;
    }

    /** The order is paid: finished with a flow number; the customer receives the amount. */
    void markPaid(JsonObject order, float amount) {
        order.addProperty("status", 6);
        order.addProperty("actual_amount", String.valueOf(amount));
        order.addProperty("flow", "F" + order.get("serial").getAsString());
        order.addProperty("updated_at", now());
        JsonObject customer = find("customers", "id", order.get("customer_id").getAsInt());
        customer.addProperty("balance", customer.get("balance").getAsFloat() + amount);
    }

    int nextId(String table) {
        int max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, row.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /** The time in epoch seconds: the real one, or the one that setTime gave. */
    long now() {
        return clock != null ? clock : System.currentTimeMillis() / 1000;
    }

    LocalDate today() {
        return Instant.ofEpochSecond(now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    String newSession(int workerId) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, workerId);
        return "session=" + token + "; Max-Age=2592000; Path=/";
    }

    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Checks and uses up the SMS code sent to the phone. */
    void checkSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.remove(phone))) {
            throw new Refused("验证码错误");
        }
    }

    String saveFile(String name, byte[] content) {
        String path = "/download/" + UUID.randomUUID() + "/" + name;
        files.put(path, content);
        return "http://203.0.113.10:8601" + path;
    }

    // What the people around the app do, for the tests and the start command:

    /** The SMS code last sent to the phone (what its owner reads). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The worker row of that phone, as the backend holds it. */
    public JsonObject worker(String phone) {
        return find("workers", "phone", phone);
    }

    /** The back office decides a submitted review: status 1 approved, 6 rejected. */
    public void decideReview(String phone, boolean approved) {
        worker(phone).addProperty("status", approved ? 1 : 6);
    }

    /** Stops the backend's clock at the given time (epoch seconds). */
    public void setTime(long epochSeconds) {
        clock = epochSeconds;
    }

    /** Alipay or WeChat tells the backend that the order's payment went through. */
    public void confirmPayment(String serial) {
        Float amount = pendingPayments.remove(serial);
        if (amount == null) {
            throw new IllegalStateException("no payment was created for " + serial);
        }
        JsonObject order = find("waste_orders", "serial", serial);
        markPaid(order != null ? order : find("bulk_orders", "serial", serial), amount);
    }

    /** The sorting centre weighs a booking: each item's weight as the centre's, a driver assigned. */
    public void weighBooking(String serial) {
        JsonObject booking = find("bookings", "serial", serial);
        for (JsonElement item : booking.getAsJsonArray("items")) {
            item.getAsJsonObject().add("center_weight", item.getAsJsonObject().get("weight"));
        }
        booking.addProperty("driver_name", "陈师傅");
        booking.addProperty("driver_phone", "13700001111");
        booking.addProperty("status", 7);
    }

    /** Publishes a newer app version whose APK the update check will download. */
    public void publishVersion(int versionCode, byte[] apk) {
        JsonObject version = db.getAsJsonObject("version");
        version.addProperty("version", String.valueOf(versionCode));
        version.addProperty("patch", apk == null ? "" : saveFile("recovery.apk", apk));
    }
}
