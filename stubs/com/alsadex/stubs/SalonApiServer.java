/*
 * Stand-in for the salon's HTTP API, for running the app here, where the real API can't be had.
 * It serves the four endpoints the staff app calls (checked-in list, credit balance, record table,
 * staff incentive report) from data held in memory. The data is loaded at start from
 * salon-api-data.json; changes (recorded tables, used credits) last until the server stops.
 */
package com.alsadex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SalonApiServer implements HttpHandler {

    private static final String[] CATEGORIES = {"sales", "therapy", "closing", "rating", "group"};

    /** branch id -> {checked_in: [...]}; phone -> {name, packages, selectable}; staff id -> {category: [...]}. */
    private final JSONObject branches;
    private final JSONObject members;
    private final JSONObject staff;
    /** Tables recorded through /api/sales/table.php, and their session ids. */
    private final List<JSONObject> records = new ArrayList<>();
    private final Set<String> recordedSessions = new HashSet<>();

    SalonApiServer(JSONObject data) {
        branches = orEmpty(data.optJSONObject("branches"));
        members = orEmpty(data.optJSONObject("members"));
        staff = orEmpty(data.optJSONObject("staff"));
    }

    /** Loads the classpath resource /salon-api-data.json and starts the server on host:port. */
    public static HttpServer start(String host, int port) throws IOException {
        JSONObject json;
        try (InputStream in = SalonApiServer.class.getResourceAsStream("/salon-api-data.json")) {
            json = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("bad data file: " + e.getMessage(), e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", new SalonApiServer(json));
        server.start();
        return server;
    }

    /** Starts the server on 127.0.0.1; the argument is the port (default 18080). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start("127.0.0.1", port);
        System.out.println("SalonApiServer listening on http://127.0.0.1:" + port + "/");
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject res;
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/api/appointment/checked_in_list.php") && method.equals("POST")) {
                res = checkedInList(readBody(ex));
            } else if (path.equals("/api/customer/credit_balance.php") && method.equals("GET")) {
                res = creditBalance(query(ex).get("mid"));
            } else if (path.equals("/api/sales/table.php") && method.equals("POST")) {
                res = recordTable(readBody(ex));
            } else if (path.equals("/api/report/staff_incentive.php") && method.equals("GET")) {
                res = staffIncentive(query(ex).get("staff_id"));
            } else {
                status = 404;
                res = fail("No such endpoint: " + method + " " + path);
            }
        } catch (JSONException e) {
            res = failQuietly("Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            res = failQuietly("Server error: " + e);
        }
        byte[] bytes = res.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject checkedInList(JSONObject body) throws JSONException {
        String branchId = body.optString("branch_id");
        JSONObject branch = branches.optJSONObject(branchId);
        if (branch == null) return fail("Branch " + branchId + " not found.");
        JSONArray list = new JSONArray();
        JSONArray checkedIn = orEmpty(branch.optJSONArray("checked_in"));
        for (int i = 0; i < checkedIn.length(); i++) {
            JSONObject a = checkedIn.getJSONObject(i);
            JSONObject member = members.optJSONObject(a.optString("customer_tel"));
            JSONObject row = new JSONObject(a.toString());
            if (!row.has("customer_name")) row.put("customer_name", member == null ? "" : member.optString("name"));
            list.put(row);
        }
        return ok().put("list", list);
    }

    private JSONObject creditBalance(String mid) throws JSONException {
        JSONObject member = members.optJSONObject(phone(mid));
        if (member == null) return fail("Member " + phone(mid) + " not found.");
        JSONArray packages = new JSONArray();
        JSONArray own = orEmpty(member.optJSONArray("packages"));
        for (int i = 0; i < own.length(); i++) {
            JSONObject p = own.getJSONObject(i);
            packages.put(new JSONObject().put("id", p.optString("id")).put("name", p.optString("name"))
                    .put("credit", p.optString("credit", "0")).put("exp_date", p.optString("exp_date")));
        }
        JSONArray selectable = new JSONArray(orEmpty(member.optJSONArray("selectable")).toString());
        return ok().put("packages", packages).put("selectable", selectable);
    }

    private JSONObject recordTable(JSONObject body) throws JSONException {
        for (String key : new String[]{"staff_id", "customer_id", "session_id", "package_id"}) {
            if (body.optString(key).isEmpty()) return fail("Missing " + key + ".");
        }
        String customerId = phone(body.optString("customer_id"));
        String sessionId = body.optString("session_id");
        String packageId = body.optString("package_id");
        JSONObject member = members.optJSONObject(customerId);
        if (member == null) return fail("Member " + customerId + " not found.");
        JSONObject pkg = null;
        JSONArray packages = orEmpty(member.optJSONArray("packages"));
        for (int i = 0; i < packages.length(); i++) {
            if (packageId.equals(packages.getJSONObject(i).optString("id"))) pkg = packages.getJSONObject(i);
        }
        if (pkg == null) return fail("Package " + packageId + " not found for member " + customerId + ".");
        if (recordedSessions.contains(sessionId)) return fail("Session " + sessionId + " is already recorded.");
        BigDecimal credit;
        try {
            credit = new BigDecimal(pkg.optString("credit", "0").trim());
        } catch (NumberFormatException e) {
            credit = BigDecimal.ZERO;
        }
        if (credit.compareTo(BigDecimal.ONE) < 0) return fail("No credit left in package " + pkg.optString("name") + ".");
        pkg.put("credit", credit.subtract(BigDecimal.ONE).toPlainString());
        recordedSessions.add(sessionId);
        records.add(new JSONObject(body.toString()));
        return ok();
    }

    private JSONObject staffIncentive(String staffId) throws JSONException {
        JSONObject entries = staff.optJSONObject(phone(staffId));
        if (entries == null) return fail("Staff " + phone(staffId) + " not found.");
        JSONObject res = ok();
        BigDecimal total = BigDecimal.ZERO;
        for (String category : CATEGORIES) {
            JSONArray details = new JSONArray(orEmpty(entries.optJSONArray(category)).toString());
            BigDecimal sum = BigDecimal.ZERO;
            for (int i = 0; i < details.length(); i++) {
                sum = sum.add(new BigDecimal(details.getJSONObject(i).optString("incentive", "0").trim()));
            }
            total = total.add(sum);
            res.put(category + "_incentive", money(sum)).put(category + "_details", details);
        }
        return res.put("total", money(total));
    }

    // --- helpers ---

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Ids are phone numbers without '+'; a leading '+' (or the space a '+' decodes to) is dropped. */
    private static String phone(String s) {
        return s == null ? "" : s.replace("+", "").trim();
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("result", true);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("result", false).put("message", message);
    }

    private static JSONObject failQuietly(String message) {
        try {
            return fail(message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject orEmpty(JSONObject o) {
        return o == null ? new JSONObject() : o;
    }

    private static JSONArray orEmpty(JSONArray a) {
        return a == null ? new JSONArray() : a;
    }

    private static JSONObject readBody(HttpExchange ex) throws IOException, JSONException {
        String s = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        return s.isEmpty() ? new JSONObject() : new JSONObject(s);
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return map;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
