// Stands in for the Garvitia SDK's HTTP API server (the host behind RequestFactory.BASE_URL and the
// config answer's api_url). A small server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that keeps
// accounts, references and transactions in memory and answers every route RequestFactory, WebApi and
// the web views call, in the shapes the SDK parses, each answer computed from the request and from what
// earlier requests stored. Errors are {"s":0,"d":{"ec":..,"m":..}}.
// Start: ApiServer.start(port) (0 picks a free port; start() reads -Dgarvitia.server.port) or
// `java com.garvitia.stub.ApiServer [port]`; point the app at url() with -Dgarvitia.base_url=<url>
// (read by RequestFactory.BASE_URL). Tests read what it stored with account(), records(), transactions().
package com.garvitia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ApiServer {
    public static final String PORT_PROPERTY = "garvitia.server.port";

    /** The flat config answer (api_url and is_new_device are added to each answer). Tests may change it. */
    public final JSONObject config = new JSONObject();
    /** Goods the game sells, by goods id: name, sku ("" = no Play product), price, currency_code, country_code. */
    public final Map<String, JSONObject> goods = new LinkedHashMap<>();
    /** Payment vendors offered for each goods: id, code, name, is_ads. */
    public final JSONArray vendors = new JSONArray();

    private final HttpServer http;
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();   // user id -> account
    private final Map<String, String> guests = new HashMap<>();               // device id -> guest user id
    private final Map<String, String> referralCodes = new HashMap<>();        // device id -> referral code
    private final Set<String> configDevices = new HashSet<>();                 // devices that fetched the config
    private final Map<String, JSONObject> references = new HashMap<>();       // reference -> order
    private final Map<String, JSONObject> transactions = new LinkedHashMap<>(); // purchase token -> transaction
    private final List<JSONObject> records = new ArrayList<>();               // logged-only requests
    private int sequence = 100000;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        try {
            config.put("is_auto_register", "0").put("auto_register_countdown", "10").put("is_white_register", "0")
                    .put("is_autologin", "1").put("is_config_cache", "1").put("isUserReadFix", "1")
                    .put("sdk_language", "en").put("is_tnc_show", "1").put("is_referral_code", "1").put("referral_code", "")
                    .put("is_button_vip_payment", "0").put("button_vip_payment_url", "")
                    .put("is_show_tos_payment", "0").put("tos_payment", "").put("vivo_payment_url", "").put("oppo_payment_url", "")
                    .put("is_ads_ingame", "1").put("ads_adnetwork", "admob").put("ads_kind", "video")
                    .put("ads_count_show", "5").put("interval_ads", "60")
                    .put("is_reset_paylog", "0").put("is_remove_sp", "0").put("is_payment_resume", "0")
                    .put("is_floating_show", "0").put("floating_x", "0").put("floating_y", "0")
                    .put("disswitchaccount_err", "").put("is_user_setting_show", "1")
                    .put("is_emulator_access", "1").put("is_broadband_access", "1")
                    .put("is_developer_option_access", "1").put("is_root_access", "1")
                    .put("msg_emulator_access", "").put("msg_broadband_access", "")
                    .put("msg_developer_option_access", "").put("msg_root_access", "")
                    .put("is_tracking_time", "0").put("log_url", "").put("is_tracking_purchase_time", "0")
                    .put("is_tracking_event_time", "0").put("is_tracking_payment_kochava", "0")
                    .put("is_login_fb_show", "1").put("is_login_google_show", "1")
                    .put("is_notification_permit_show", "0").put("is_banner_show", "0");
            addGoods("1", "60 Gems", "com.garvitia.inuyasha.en.gems60", "0.99");
            addGoods("2", "300 Gems", "com.garvitia.inuyasha.en.gems300", "4.99");
            addGoods("3", "Monthly Card", "", "2.99");
            vendors.put(new JSONObject().put("id", "1").put("code", "google").put("name", "Google Play").put("is_ads", "0"));
            vendors.put(new JSONObject().put("id", "2").put("code", "web").put("name", "Web Payment").put("is_ads", "0"));
            vendors.put(new JSONObject().put("id", "3").put("code", "ads").put("name", "Watch an Ad").put("is_ads", "1"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    /** Port from the garvitia.server.port setting, else a free one. */
    public static ApiServer start() throws IOException {
        return start(Integer.getInteger(PORT_PROPERTY, 0));
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        System.out.println("ApiServer listening at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void addGoods(String id, String name, String sku, String price) throws JSONException {
        goods.put(id, new JSONObject().put("name", name).put("sku", sku).put("price", price)
                .put("currency_code", "USD").put("country_code", "US"));
    }

    /** A copy of the stored account with this user id or username, or null. */
    public synchronized JSONObject account(String idOrUsername) {
        JSONObject acc = accounts.get(idOrUsername);
        if (acc == null) acc = find("u", idOrUsername);
        return copy(acc);
    }

    /** A copy of the order that a vendors load opened under reference (i, gi, oi, price, paid, by_ads), or null. */
    public synchronized JSONObject order(String reference) {
        return copy(references.get(reference));
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return o == null ? null : new JSONObject(o.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /** Copies of the requests recorded on a logged-only route (e.g. "ads/tracking"), oldest first. */
    public synchronized List<JSONObject> records(String route) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : records) {
            if (r.optString("route").equals(route)) list.add(r);
        }
        return list;
    }

    /** Copies of the verified transactions, oldest first. */
    public synchronized List<JSONObject> transactions() {
        return new ArrayList<>(transactions.values());
    }

    // ---- dispatch ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            String route = path.replaceFirst("^/(v[0-9.]+/)?", "");
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (body.startsWith("{")) {   // a JSON body (the ads report): its top-level values as strings
                JSONObject json = new JSONObject(body);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    p.put(key, json.optString(key));
                }
            } else {
                parseForm(body, p);
            }
            String tk = p.containsKey("tk") ? p.get("tk") : ex.getRequestHeaders().getFirst("tk");

            if (route.startsWith("url/")) {
                send(ex, 200, "text/html; charset=utf-8", page(route, p, ex.getRequestHeaders().getFirst("gameid")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (route.startsWith("icons/") && route.endsWith(".png")) {
                send(ex, 200, "image/png", icon(route.substring(6, route.length() - 4)));
                return;
            }
            JSONObject answer = answer(route, p, tk);
            int code = answer == null ? 404 : 200;
            if (answer == null) answer = error(-404, "Unknown route " + route);
            System.out.println("ApiServer " + ex.getRequestMethod() + " " + path + (answer.optInt("s", 1) == 0 ? " -> " + answer.opt("d") : ""));
            send(ex, code, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String route, Map<String, String> p, String tk) throws JSONException {
        String a = p.getOrDefault("a", "");
        switch (route) {
            case "auth/login": return login(p);
            case "auth":
                if ("1".equals(p.get("pn"))) return playNow(p);
                if (a.equals("1")) return register(p);
                return socialLogin(provider(a), p);
            case "auth/logout": return logout(p, tk);
            case "user/read":
            case "user/read/playnow": return read(p, tk);
            case "user/change_password": return changePassword(p, tk);
            case "user/update_profile": return updateProfile(p, tk);
            case "user/forgot-password": return forgotPassword(p);
            case "bindGarvitia": return bindGarvitia(p, tk);
            case "user/bind": return bindSocial(provider(a), p, tk);
            case "user/update/device": return deviceUpdate(p, tk);
            case "config": return config(p);
            case "users/referral_code/create": return referralCode(p);
            case "payment/vendors/load": return loadVendors(p, tk);
            case "payment/gems/load": return loadGems(p, tk);
            case "transaction/sdk": return transaction(p, tk);
            case "transaction/log":
            case "ads/tracking":
            case "tracking":
            case "tracking/event":
            case "tracking/time":
            case "user/in-game-character": return record(route, p);
            default:
                if (route.matches("notification/transaction/[^/]+/ads")) return adsReward(route, p);
                return null;
        }
    }

    // ---- accounts ----

    private JSONObject login(Map<String, String> p) throws JSONException {
        String u = p.getOrDefault("u", "");
        if (u.isEmpty() || p.getOrDefault("p", "").isEmpty()) return error(-6, "Username and password are required");
        JSONObject acc = find("u", u);
        if (acc == null) return error(-2, "Account not found");
        if (!acc.optString("p").equals(p.get("p"))) return error(-1, "Wrong password");
        remember(acc, p);
        return signIn(acc);
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        String u = p.getOrDefault("u", "");
        if (u.isEmpty() || p.getOrDefault("p", "").isEmpty()) return error(-6, "Username and password are required");
        if (find("u", u) != null) return error(-4, "Username is already taken");
        String e = p.getOrDefault("e", "");
        if (!e.isEmpty() && find("e", e) != null) return error(-5, "Email is already registered");
        String referral = p.getOrDefault("referral_code", "");
        if (!referral.isEmpty() && !referralCodes.containsValue(referral)) return error(-13, "Invalid referral code");
        JSONObject acc = newAccount(p).put("u", u).put("p", p.get("p")).put("e", e).put("bga", 1)
                .put("referred_by", referral).put("tracker", p.getOrDefault("tracker", ""));
        return signIn(acc);
    }

    /** A guest account: the device's own when the device id is known, else a new one. */
    private JSONObject playNow(Map<String, String> p) throws JSONException {
        String did = device(p);
        JSONObject acc = accounts.get(guests.get(did));
        if (acc == null) {
            acc = newAccount(p).put("pn", 1);
            acc.put("u", "guest" + acc.getString("i"));
            if (!did.isEmpty()) guests.put(did, acc.getString("i"));
        }
        return signIn(acc);
    }

    private JSONObject socialLogin(String provider, Map<String, String> p) throws JSONException {
        String ai = p.getOrDefault("ai", "");
        if (provider == null) return error(-6, "Unknown auth mode");
        if (ai.isEmpty() || p.getOrDefault("t", "").isEmpty()) return error(-6, "Account id and token are required");
        JSONObject acc = find(provider + "_id", ai);
        if (acc == null) {
            acc = newAccount(p).put(provider + "_id", ai).put(flag(provider), 1)
                    .put("n", p.getOrDefault("n", "")).put("e", p.getOrDefault("e", ""));
        }
        remember(acc, p);
        return signIn(acc);
    }

    private JSONObject logout(Map<String, String> p, String tk) throws JSONException {
        JSONObject acc = accounts.get(p.get("i"));
        JSONObject err = checkToken(acc, tk);
        if (err != null) return err;
        acc.put("tk", "");
        return new JSONObject().put("s", 1);
    }

    private JSONObject read(Map<String, String> p, String tk) throws JSONException {
        JSONObject acc = accounts.get(p.get("i"));
        JSONObject err = checkToken(acc, tk);
        return err != null ? err : answerAccount(acc);
    }

    private JSONObject changePassword(Map<String, String> p, String tk) throws JSONException {
        JSONObject acc = accounts.get(p.get("i"));
        JSONObject err = checkToken(acc, tk);
        if (err != null) return err;
        if (!acc.optString("p").equals(p.get("cp"))) return error(-7, "Current password is wrong");
        if (p.getOrDefault("np", "").isEmpty()) return error(-6, "New password is required");
        acc.put("p", p.get("np"));
        return answerAccount(acc);
    }

    private JSONObject updateProfile(Map<String, String> p, String tk) throws JSONException {
        JSONObject acc = accounts.get(p.get("i"));
        JSONObject err = checkToken(acc, tk);
        if (err != null) return err;
        String u = p.getOrDefault("u", "");
        JSONObject owner = u.isEmpty() ? null : find("u", u);
        if (owner != null && owner != acc) return error(-4, "Username is already taken");
        if (p.getOrDefault("e", "").isEmpty()) return error(-6, "Email is required");
        for (String key : new String[]{"u", "n", "e", "ph", "gd", "ct", "bd", "q", "qa"}) {
            if (p.containsKey(key) && !(key.equals("u") && u.isEmpty())) acc.put(key, p.get(key));
        }
        return answerAccount(acc);
    }

    private JSONObject forgotPassword(Map<String, String> p) throws JSONException {
        String e = p.getOrDefault("e", "");
        JSONObject acc = e.isEmpty() ? null : find("e", e);
        if (acc == null && !e.isEmpty()) acc = find("u", e);
        if (acc == null) return error(-9, "Email is not registered");
        acc.put("reset_sent", acc.optInt("reset_sent") + 1);
        return new JSONObject().put("s", 1).put("e", acc.optString("e"));
    }

    private JSONObject bindGarvitia(Map<String, String> p, String tk) throws JSONException {
        JSONObject acc = accounts.get(p.get("i"));
        JSONObject err = checkToken(acc, tk);
        if (err != null) return err;
        if (acc.optInt("bga") == 1) return error(-8, "Account is already bound to a Garvitia account");
        String u = p.getOrDefault("u", "");
        if (u.isEmpty() || p.getOrDefault("p", "").isEmpty()) return error(-6, "Username and password are required");
        if (find("u", u) != null) return error(-4, "Username is already taken");
        String e = p.getOrDefault("e", "");
        if (!e.isEmpty() && find("e", e) != null) return error(-5, "Email is already registered");
        acc.put("u", u).put("p", p.get("p")).put("e", e).put("bga", 1).put("pn", 0);
        guests.values().remove(acc.getString("i"));
        return answerAccount(acc);
    }

    private JSONObject bindSocial(String provider, Map<String, String> p, String tk) throws JSONException {
        JSONObject acc = accounts.get(p.get("i"));
        JSONObject err = checkToken(acc, tk);
        if (err != null) return err;
        String ai = p.getOrDefault("ai", "");
        if (provider == null || ai.isEmpty() || p.getOrDefault("t", "").isEmpty()) return error(-6, "Account id and token are required");
        JSONObject owner = find(provider + "_id", ai);
        if (owner != null && owner != acc) return error(-8, "This account is already bound to another user");
        if (acc.optInt(flag(provider)) == 1 && !ai.equals(acc.optString(provider + "_id"))) return error(-8, "Account is already bound");
        acc.put(provider + "_id", ai).put(flag(provider), 1);
        if (acc.optString("e").isEmpty()) acc.put("e", p.getOrDefault("e", ""));
        if (acc.optString("n").isEmpty()) acc.put("n", p.getOrDefault("n", ""));
        return answerAccount(acc);
    }

    private JSONObject deviceUpdate(Map<String, String> p, String tk) throws JSONException {
        JSONObject acc = accounts.get(p.get("i"));
        JSONObject err = checkToken(acc, tk);
        if (err != null) return err;
        JSONObject device = new JSONObject();
        for (String key : new String[]{"f", "di", "dm", "db", "o", "mc", "mn", "im"}) {
            if (p.containsKey(key)) device.put(key, p.get(key));
        }
        acc.getJSONArray("devices").put(device);
        return new JSONObject().put("s", 1);
    }

    private JSONObject config(Map<String, String> p) throws JSONException {
        JSONObject answer = new JSONObject(config.toString());
        String did = device(p);
        answer.put("api_url", url());
        answer.put("is_new_device", did.isEmpty() || configDevices.add(did) ? "1" : "0");
        JSONArray skus = new JSONArray();
        for (JSONObject g : goods.values()) {
            if (!g.optString("sku").isEmpty()) skus.put(g.optString("sku"));
        }
        answer.put("sku_lists", skus);
        return answer;
    }

    /** The device's referral code (a new one when the device id is unknown). */
    private JSONObject referralCode(Map<String, String> p) throws JSONException {
        String did = device(p);
        String code = referralCodes.get(did);
        if (code == null) {
            code = "INU" + Integer.toString(++sequence, 36).toUpperCase();
            referralCodes.put(did.isEmpty() ? code : did, code);
        }
        return new JSONObject().put("s", 1).put("referral_code", code);
    }

    // ---- payment ----

    private JSONObject loadVendors(Map<String, String> p, String tk) throws JSONException {
        JSONObject acc = accounts.get(p.get("i"));
        JSONObject err = checkToken(acc, tk);
        if (err != null) return err;
        JSONObject g = goods.get(p.getOrDefault("gi", ""));
        if (g == null) return error(-10, "Product not found [" + p.get("gi") + "]");
        String reference = "REF" + (++sequence);
        references.put(reference, new JSONObject().put("i", acc.getString("i")).put("gi", p.get("gi"))
                .put("oi", p.getOrDefault("oi", "")).put("price", g.getString("price")).put("paid", false));
        String cc = p.getOrDefault("cc", "");
        JSONArray data = new JSONArray();
        for (int n = 0; n < vendors.length(); n++) {
            JSONObject v = new JSONObject(vendors.getJSONObject(n).toString());
            boolean google = v.optString("code").equals("google");
            if (google && g.optString("sku").isEmpty()) continue;
            v.put("goods_code", google ? g.getString("sku") : p.get("gi"))
                    .put("price", g.getString("price")).put("name_product", g.getString("name"))
                    .put("currency_code", g.getString("currency_code"))
                    .put("country_code", cc.isEmpty() || cc.equals("null") ? g.getString("country_code") : cc)
                    .put("icon", url() + "/icons/" + v.optString("code") + ".png");
            data.put(v);
        }
        return new JSONObject().put("s", 1).put("reference", reference).put("data", data);
    }

    private JSONObject loadGems(Map<String, String> p, String tk) throws JSONException {
        JSONObject acc = accounts.get(p.get("i"));
        JSONObject err = checkToken(acc, tk);
        if (err != null) return err;
        boolean google = "google".equals(p.get("vd"));
        JSONArray data = new JSONArray();
        for (Map.Entry<String, JSONObject> e : goods.entrySet()) {
            JSONObject g = e.getValue();
            if (google && g.optString("sku").isEmpty()) continue;
            data.put(new JSONObject().put("id", e.getKey()).put("name", g.getString("name")).put("sku", g.getString("sku"))
                    .put("price", g.getString("price")).put("currency_code", g.getString("currency_code"))
                    .put("icon", url() + "/icons/gem" + e.getKey() + ".png"));
        }
        return new JSONObject().put("s", 1).put("data", data);
    }

    private JSONObject transaction(Map<String, String> p, String tk) throws JSONException {
        JSONObject acc = accounts.get(p.get("i"));
        JSONObject err = checkToken(acc, tk);
        if (err != null) return err;
        String pt = p.getOrDefault("pt", "");
        if (pt.isEmpty()) return error(-6, "Purchase token is required");
        if (transactions.containsKey(pt)) return error(-12, "Transaction already processed");
        JSONObject g = goods.get(p.getOrDefault("gi", ""));
        if (g == null) return error(-10, "Product not found [" + p.get("gi") + "]");
        if (!g.optString("sku").equals(p.get("gc"))) return error(-14, "Purchased product does not match the order");
        String r = p.getOrDefault("r", "");
        JSONObject order = references.get(r);
        if (!r.isEmpty()) {
            if (order == null || !order.getString("i").equals(acc.getString("i")) || !order.getString("gi").equals(p.get("gi"))) {
                return error(-11, "Invalid reference");
            }
            if (order.getBoolean("paid")) return error(-12, "Transaction already processed");
            order.put("paid", true);
        }
        JSONObject t = new JSONObject().put("id", "TX" + (++sequence)).put("i", acc.getString("i"));
        for (String key : new String[]{"oi", "si", "sn", "cl", "ci", "ig", "gi", "gn", "cp", "vd", "gc", "go", "pd", "r"}) {
            if (p.containsKey(key)) t.put(key, p.get(key));
        }
        t.put("price", g.getString("price")).put("currency_code", g.getString("currency_code"));
        transactions.put(pt, t);
        return new JSONObject().put("s", 1).put("id", t.getString("id"));
    }

    private JSONObject adsReward(String route, Map<String, String> p) throws JSONException {
        record(route, p);
        String r = p.containsKey("reference") ? p.get("reference") : p.getOrDefault("r", "");
        JSONObject order = references.get(r);
        if (order != null && !order.getBoolean("paid")) order.put("paid", true).put("by_ads", true);
        return new JSONObject().put("s", 1);
    }

    private JSONObject record(String route, Map<String, String> p) throws JSONException {
        JSONObject r = new JSONObject(p).put("route", route);
        records.add(r);
        return new JSONObject().put("s", 1);
    }

    // ---- pages ----

    private String page(String route, Map<String, String> p, String userId) {
        String rest = route.substring(4);
        StringBuilder body = new StringBuilder();
        String title;
        if (rest.startsWith("payment/web")) {
            title = "Web Payment";
            JSONObject g = goods.get(p.getOrDefault("gi", ""));
            JSONObject acc = accounts.get(p.get("i"));
            if (g == null || acc == null) {
                body.append("<p>This order cannot be paid: ").append(g == null ? "unknown product" : "unknown user").append(".</p>");
            } else {
                body.append("<p>Order ").append(esc(p.get("oi"))).append(" for ").append(esc(p.get("ig")))
                        .append(" (server ").append(esc(p.get("sn"))).append(")</p><p>")
                        .append(esc(g.optString("name"))).append(": ").append(esc(g.optString("price"))).append(' ')
                        .append(esc(g.optString("currency_code"))).append("</p><p>Vendor ").append(esc(vendorName(p.get("vi"))))
                        .append("</p>");
            }
        } else if (rest.startsWith("history/payments")) {
            title = "Payment History";
            body.append("<ul>");
            for (JSONObject t : transactions.values()) {
                if (t.optString("i").equals(userId)) {
                    body.append("<li>").append(esc(t.optString("id"))).append(' ').append(esc(t.optString("gn")))
                            .append(' ').append(esc(t.optString("price"))).append("</li>");
                }
            }
            body.append("</ul>");
        } else {
            String kind = rest.replaceFirst("/.*", "");
            Map<String, String> titles = new HashMap<>();
            titles.put("cs", "Customer Service");
            titles.put("event", "Events");
            titles.put("eula", "End User License Agreement");
            titles.put("tnc", "Terms and Conditions");
            titles.put("privacy_policy", "Privacy Policy");
            titles.put("tos", "Terms of Payment");
            titles.put("vip", "VIP");
            titles.put("banners", "Banners");
            titles.put("tv", "TV");
            titles.put("notification", "Notifications");
            title = titles.getOrDefault(kind, kind);
        }
        String game = rest.contains("/") && !rest.startsWith("payment/web") ? rest.substring(rest.lastIndexOf('/') + 1) : p.getOrDefault("g", "");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1><p>Game " + esc(game) + "</p>" + body + "</body></html>";
    }

    private String vendorName(String id) {
        for (int n = 0; n < vendors.length(); n++) {
            JSONObject v = vendors.optJSONObject(n);
            if (v.optString("id").equals(id)) return v.optString("name");
        }
        return String.valueOf(id);
    }

    private static byte[] icon(String name) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    private JSONObject newAccount(Map<String, String> p) throws JSONException {
        String id = String.valueOf(++sequence);
        JSONObject acc = new JSONObject().put("i", id).put("u", "").put("p", "").put("e", "").put("n", "")
                .put("ph", "").put("gd", "").put("pn", 0).put("bga", 0).put("bfb", 0).put("bgl", 0)
                .put("old_tokens", new JSONArray()).put("devices", new JSONArray());
        remember(acc, p);
        accounts.put(id, acc);
        return acc;
    }

    private static void remember(JSONObject acc, Map<String, String> p) throws JSONException {
        if (!device(p).isEmpty()) acc.put("did", device(p));
    }

    /** The device's Android id ("" when the request has none). */
    private static String device(Map<String, String> p) {
        String did = p.getOrDefault("did", "");
        return did.equals("null") ? "" : did;
    }

    /** Issues a new session: the previous token becomes an old one (-26 if still used). */
    private JSONObject signIn(JSONObject acc) throws JSONException {
        if (!acc.optString("tk").isEmpty()) acc.getJSONArray("old_tokens").put(acc.getString("tk"));
        acc.put("tk", UUID.randomUUID().toString().replace("-", "")).put("sk", UUID.randomUUID().toString().replace("-", ""));
        return answerAccount(acc);
    }

    private static JSONObject answerAccount(JSONObject acc) throws JSONException {
        JSONObject a = new JSONObject().put("s", 1);
        for (String key : new String[]{"i", "tk", "sk", "u", "n", "e", "ph", "gd", "ct", "bd", "pn", "bga", "bfb", "bgl"}) {
            if (acc.has(key)) a.put(key, acc.get(key));
        }
        // "as" (secured): the account can be got back, through a Garvitia login or a bound Facebook/Google account
        boolean secured = acc.optInt("bga") + acc.optInt("bfb") + acc.optInt("bgl") > 0;
        return a.put("v", 0).put("as", secured ? 1 : 0).put("bo", String.valueOf(acc.optInt("boppo")));
    }

    private static JSONObject checkToken(JSONObject acc, String tk) throws JSONException {
        if (acc == null) return error(-2, "Account not found");
        if (tk != null && !tk.isEmpty() && tk.equals(acc.optString("tk"))) return null;
        JSONArray old = acc.getJSONArray("old_tokens");
        for (int n = 0; n < old.length(); n++) {
            if (old.getString(n).equals(tk)) return error(-26, "User already login in different device.");
        }
        return error(-3, "Invalid token. Please log in again");
    }

    private JSONObject find(String key, String value) {
        for (JSONObject acc : accounts.values()) {
            if (!value.isEmpty() && value.equals(acc.optString(key))) return acc;
        }
        return null;
    }

    private static String provider(String a) {
        switch (a) {
            case "2": return "fb";
            case "3": return "gg";
            case "6": return "oppo";
            case "8": return "vivo";
            default: return null;
        }
    }

    /** The account's bound-to flag for a provider, as LoginResponse reads it. */
    private static String flag(String provider) {
        return provider.equals("fb") ? "bfb" : provider.equals("gg") ? "bgl" : "b" + provider;
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("s", 0).put("d", new JSONObject().put("ec", code).put("m", message));
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
