/*
 * Stand-in for the JuHe server (the game's own server, not rebuilt): a small in-memory HTTP server
 * on 127.0.0.1 (JDK com.sun.net.httpserver) answering what LittleApiImp and WebAPI ask. It trades
 * a channel's user info (the vendor's user id, a vendor session token that it checks with
 * StandIn, or a vendor's one-time auth code) for a token, keeps demo accounts, creates orders for a
 * valid token, answers demo pay, order checks and purchase validation as unpaid unless a test
 * pays, keeps role reports and each device's game stages, serves the privacy page and the update
 * check, and refuses a request whose sign is wrong.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuheServer {
    private static JuheServer running;

    private final String appKey;
    private final String url;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> demoAccounts = new HashMap<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** Role reports received, each with its type, token and role fields. */
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** Game stages received, in order, per device id. */
    public final Map<String, List<String>> stages = new HashMap<>();
    /** Newest version code on the server; an app below it is asked to update. */
    public volatile int latestVersionCode = Integer.getInteger("juheServer.latestVersion", 0);
    /** Whether the update is forced. */
    public volatile boolean forceUpdate = Boolean.getBoolean("juheServer.forceUpdate");
    /**
     * Whether the channel's payment notice arrives for each order: demo pay and purchase
     * validation mark an order paid only when a test sets this.
     */
    public volatile boolean paysOrders = false;

    private JuheServer(int port, String appKey) throws IOException {
        this.appKey = appKey;
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    /**
     * Starts the server once, on the port asked for or a free one when that is taken, and points
     * the app's settings (juhe.serverUrl, juhe.debugServerUrl) at it.
     */
    public static synchronized JuheServer start(int port, String appKey) throws IOException {
        // Later calls return the first server unchanged and ignore their port and appKey; the
        // juhe.serverUrl and juhe.debugServerUrl properties are set only on that first start.
        if (running == null) {
            running = new JuheServer(port, appKey);
            System.setProperty("juhe.serverUrl", running.url);
            System.setProperty("juhe.debugServerUrl", running.url);
        }
        return running;
    }

    public String getUrl() {
        return url;
    }

    /** Marks an order paid, as the channel's payment notice would. */
    public synchronized void pay(String juheOrderId) {
        // An unknown order id is ignored silently, and nothing is sent to the app, which sees the
        // payment only through a later order check, demo pay or validation.
        JSONObject order = orders.get(juheOrderId);
        if (order != null) {
            put(order, "status", 1);
        }
    }

    public synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders.values());
    }

    /**
     * An unknown token gives an empty map, not null.
     */
    public synchronized Map<String, String> tokenOwner(String token) {
        JSONObject user = tokens.get(token);
        Map<String, String> owner = new HashMap<>();
        if (user != null) {
            for (Iterator<String> it = user.keys(); it.hasNext(); ) {
                String key = it.next();
                owner.put(key, user.optString(key));
            }
        }
        return owner;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.endsWith("privacyPolicy.html")) {
            type = "text/html; charset=utf-8";
            body = "<html><body><h3>用户协议与隐私政策</h3><p>本游戏仅为提供服务收集必要信息。</p></body></html>"
                    .getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, String> params = parse(read(exchange.getRequestBody()));
            JSONObject answer;
            // Answers are built under the server's own lock, the same one pay, orders and
            // tokenOwner take, so a test reading state never sees a request half applied.
            synchronized (this) {
                answer = answer(path, params);
            }
            System.out.println("[server] " + path + " -> " + answer);
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> p) {
        // The sign is checked before the path is routed, so an unknown path with a wrong sign gets
        // code 1000, not 404.
        if (!sign(p).equals(p.get("sign"))) {
            return result(1000, "签名错误", null);
        }
        switch (path) {
            case "/juhe/api/user/login":
                return login(p);
            case "/juhe/api/order/create":
                return createOrder(p);
            case "/juhe/api/order/pay":
                return payOrder(p);
            case "/juhe/api/order/check":
                return checkOrders(p);
            case "/juhe/api/role/report":
                if (!tokens.containsKey(p.get("token"))) {
                    return result(1003, "token无效", null);
                }
                reports.add(p);
                return result(0, "success", null);
            case "/juhe/api/game/stage":
                stages.computeIfAbsent(p.get("deviceId"), device -> new ArrayList<>()).add(p.get("stage"));
                return result(0, "success", put(new JSONObject(), "stage", p.get("stage")));
            case "/juhe/api/pay/validate":
                return validate(p);
            case "/juhe/api/app/checkUpdate":
                return checkUpdate(p);
            default:
                return result(404, "未知接口", null);
        }
    }

    private JSONObject login(Map<String, String> p) {
        JSONObject info;
        try {
            info = new JSONObject(p.get("userInfo"));
        } catch (JSONException | NullPointerException e) {
            return result(1001, "用户信息无效", null);
        }
        String userId;
        String userName;
        if ("0".equals(p.get("channelId"))) {
            userId = info.optString("account");
            String password = info.optString("password");
            if (userId.isEmpty() || password.isEmpty()) {
                return result(1001, "账号或密码为空", null);
            }
            String known = demoAccounts.get(userId);
            if (known != null && !known.equals(password)) {
                return result(1002, "密码错误", null);
            }
            // A first login with a new demo account registers it with that password, so there is
            // no separate sign-up step; a later login must repeat the same password.
            demoAccounts.put(userId, password);
            userName = userId;
        } else {
            userId = vendorAccount(info);
            if (userId.isEmpty() && info.has("code")) {
                userId = StandIn.redeem(info.optString("code"));
            }
            if (userId.isEmpty()) {
                userId = pick(info, "uid", "userid", "user_id", "openid", "uin", "account", "id", "username");
            }
            if (userId.isEmpty()) {
                return result(1001, "用户信息无效", null);
            }
            userName = pick(info, "name", "nick");
            if (userName.isEmpty()) {
                userName = userId;
            }
        }
        // Tokens are random 128-bit numbers in hex, kept only in this process's memory, so every
        // token and order is gone when the process ends.
        String token = new BigInteger(128, random).toString(16);
        JSONObject user = new JSONObject();
        put(user, "channelId", p.get("channelId"));
        put(user, "channelUserId", userId);
        put(user, "channelUserName", userName);
        tokens.put(token, user);
        JSONObject data = new JSONObject();
        put(data, "token", token);
        put(data, "channelUserId", userId);
        put(data, "channelUserName", userName);
        JSONObject account = put(put(new JSONObject(), "uid", userId), "user_name", userName);
        put(put(account, "nick_name", userName), "sdk_token", info.optString("token"));
        put(data, "extension", put(account, "channelAccessToken", StandIn.token(userId)).toString());
        return result(0, "success", data);
    }

    /**
     * The account that a vendor handed one of the user info's values to as its session token, as
     * the vendor's token check answers it; "" when the info carries no such token.
     */
    private static String vendorAccount(JSONObject info) {
        for (Iterator<String> it = info.keys(); it.hasNext(); ) {
            String account = StandIn.accountOf(info.optString(it.next()));
            if (!account.isEmpty()) {
                return account;
            }
        }
        return "";
    }

    /**
     * The value of the first key of the channel's user info whose name ends with one of the
     * endings (in their order), leaving out tokens and the app's, game's, channel's and order's ids.
     */
    private static String pick(JSONObject info, String... endings) {
        for (String ending : endings) {
            for (Iterator<String> it = info.keys(); it.hasNext(); ) {
                String key = it.next();
                String lower = key.toLowerCase();
                if (lower.endsWith(ending) && !lower.contains("token") && !lower.matches("(app|game|channel|cporder|order)_?id")) {
                    String value = info.optString(key);
                    if (!value.isEmpty()) {
                        return value;
                    }
                }
            }
        }
        return "";
    }

    private JSONObject createOrder(Map<String, String> p) {
        if (!tokens.containsKey(p.get("token"))) {
            return result(1003, "token无效", null);
        }
        try {
            if (Double.parseDouble(p.get("amount")) <= 0) {
                return result(1004, "金额无效", null);
            }
        } catch (NumberFormatException | NullPointerException e) {
            return result(1004, "金额无效", null);
        }
        // The order number is the current millisecond then the order count, padded to four digits:
        // the third order created at millisecond 5000 gets JH50000003.
        String juheOrderId = String.format("JH%d%04d", System.currentTimeMillis(), orders.size() + 1);
        JSONObject order = new JSONObject(p);
        put(order, "juheOrderId", juheOrderId);
        put(order, "status", 0);
        orders.put(juheOrderId, order);
        JSONObject data = new JSONObject();
        put(data, "juheOrderId", juheOrderId);
        put(data, "cpOrderId", p.get("cpOrderId"));
        put(data, "amount", p.get("amount"));
        put(data, "channelGoodsId", p.get("productId"));
        put(data, "payCallbackUrl", url + "juhe/api/pay/notify/" + p.get("channelId"));
        put(data, "extension", extension(p, juheOrderId).toString());
        return result(0, "success", data);
    }

    /** What a channel's own pay step needs of the order, by channel number. */
    private JSONObject extension(Map<String, String> p, String juheOrderId) {
        JSONObject extension = new JSONObject();
        switch (p.get("channelId")) {
            case "4":
            case "11":
                Map<String, String> signed = new TreeMap<>();
                signed.put("juheOrderId", juheOrderId);
                signed.put("amount", p.get("amount"));
                signed.put("ext", p.get("ext"));
                put(extension, "4".equals(p.get("channelId")) ? "vivoSignature" : "sign", sign(signed));
                break;
            case "6":
            case "17":
            case "42":
                Map<String, String> fields = new HashMap<>();
                fields.put("ext", juheOrderId);
                fields.put("money", p.get("amount"));
                boolean window = "17".equals(p.get("channelId"));
                if (window) {
                    long now = System.currentTimeMillis() / 1000;
                    fields.put("time_start", now + "");
                    fields.put("time_expire", now + 1800 + "");
                    fields.put("notify_url", url + "juhe/api/pay/notify/17");
                }
                fields.put(window ? "sign" : "cpSign", sign(fields));
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    put(extension, field.getKey(), field.getValue());
                }
                break;
            case "8":
            case "15":
                put(extension, "out_trade_no", juheOrderId);
                put(extension, "extension_info", p.get("cpOrderId"));
                put(extension, "notify_url", url + "juhe/api/pay/notify/" + p.get("channelId"));
                put(extension, "user_info", juheOrderId);
                put(extension, "create_time", System.currentTimeMillis());
                put(extension, "pay_type", 0);
                put(extension, "sign_type", "md5");
                String orderSign = sign(p);
                put(extension, "sign", orderSign);
                put(extension, "order_sign", orderSign);
                break;
            case "10":
                put(extension, "zoneId", p.get("serverId"));
                put(extension, "goodsTokenUrl", url + "juhe/api/ysdk/goods/" + juheOrderId);
                break;
            case "18":
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                put(extension, "data_timestamp", time);
                put(extension, "cp_order_sign", sign(Map.of("juheOrderId", juheOrderId, "data_timestamp", time)));
                break;
            case "43":
                put(extension, "merchNo", "m" + p.get("appId"));
                put(extension, "publicKey", "pk" + p.get("appId"));
                break;
            case "32":
                put(extension, "orderKey", juheOrderId);
                put(extension, "cpExpansion", p.get("extraParam"));
                put(extension, "currency", "CNY");
                put(extension, "orderTitle", p.get("productName"));
                put(extension, "orderDesc", p.get("productName"));
                put(extension, "productId", p.get("productId"));
                put(extension, "money", p.get("amount"));
                break;
            default:
                break;
        }
        return extension;
    }

    private JSONObject payOrder(Map<String, String> p) {
        String juheOrderId = p.get("juheOrderId");
        JSONObject order = orders.get(juheOrderId);
        if (order == null) {
            return result(1005, "订单不存在", null);
        }
        // With paysOrders set, this request itself marks the order paid; otherwise only pay() can
        // make it succeed.
        if (paysOrders) {
            put(order, "status", 1);
        }
        if (order.optInt("status") != 1) {
            return result(1006, "订单未支付", null);
        }
        return result(0, "success", put(new JSONObject(), "juheOrderId", juheOrderId));
    }

    /**
     * A store purchase is valid once the JuHe order it names (its developerPayload) is paid; data.ext
     * hands the purchase back for the consume step.
     */
    private JSONObject validate(Map<String, String> p) {
        JSONObject order;
        try {
            order = orders.get(new JSONObject(p.get("purchaseData")).optString("developerPayload"));
        } catch (JSONException | NullPointerException e) {
            return result(1001, "购买信息无效", null);
        }
        if (order == null) {
            return result(1005, "订单不存在", null);
        }
        if (paysOrders) {
            put(order, "status", 1);
        }
        if (order.optInt("status") != 1) {
            return result(1006, "订单未支付", null);
        }
        return result(0, "success", put(new JSONObject(), "ext", p.get("purchaseData")));
    }

    private JSONObject checkOrders(Map<String, String> p) {
        JSONArray states = new JSONArray();
        try {
            JSONArray ids = new JSONArray(p.get("orderIds"));
            for (int i = 0; i < ids.length(); i++) {
                JSONObject order = orders.get(ids.getString(i));
                JSONObject state = put(new JSONObject(), "juheOrderId", ids.getString(i));
                // An order id the server does not know reports status 0, the same as an unpaid
                // order.
                states.put(put(state, "status", order == null ? 0 : order.optInt("status")));
            }
        } catch (JSONException | NullPointerException e) {
            return result(1001, "订单号无效", null);
        }
        return result(0, "success", states.toString());
    }

    private JSONObject checkUpdate(Map<String, String> p) {
        int version;
        try {
            version = Integer.parseInt(p.get("versionCode"));
        } catch (NumberFormatException e) {
            // A missing or non-numeric versionCode counts as 0, so that app is told to update
            // whenever latestVersionCode is above 0.
            version = 0;
        }
        JSONObject data = new JSONObject();
        // With latestVersionCode 5, version 4 gets needUpdate 1, or 2 when forceUpdate is set,
        // while version 5 or above gets 0.
        put(data, "needUpdate", version >= latestVersionCode ? 0 : forceUpdate ? 2 : 1);
        put(data, "downLoadUrl", url + "juhe/api/app/download");
        put(data, "updateContent", "新版本 " + latestVersionCode + " 已发布");
        return result(0, "success", data);
    }

    private static JSONObject result(int code, String msg, Object data) {
        JSONObject res = new JSONObject();
        put(res, "code", code);
        put(res, "msg", msg);
        if (data != null) {
            put(res, "data", data);
        }
        return res;
    }

    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    /** The sign the app computes: md5 of appKey, each key and value but sign in key order, appKey. */
    private String sign(Map<String, String> p) {
        StringBuilder text = new StringBuilder(appKey);
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                text.append(e.getKey()).append(e.getValue());
            }
        }
        text.append(appKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form) {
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
}
