/*
 * Stand-in for the app's backend (driverapp/*, baipao/version/*, api/Estation/*), which cannot be had.
 * An HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) holding its state in memory, seeded
 * from seed.json beside this file. Tests and the start example point ApiConfig.BASE_URL at baseUrl().
 * It is also the SMS gateway (smsCode gives the last code sent to a number). No payment service runs
 * here: orders get their payment parameters but stay unpaid.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** The driverapp paths that need no login token. */
    private static final List<String> OPEN = Arrays.asList("driverapp/userdriver/login",
            "driverapp/userdriver/register", "driverapp/userdriver/getRegisterAuthCode",
            "driverapp/userdriver/checkMobile", "driverapp/userdriver/forgetPassword");
    private static final JsonObject NOT_FOUND = new JsonObject();
    private static final int STATION_PAGE = 10;
    private static final long DAY = 86400000L;
    private static StandInServer instance;

    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> tokens = new HashMap<>(), smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JsonObject db;
    private int seq;

    private StandInServer() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
    }

    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start().baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public synchronized void reset() {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        tokens.clear();
        smsCodes.clear();
        files.clear();
        seq = 10000;
        JsonObject v = db.getAsJsonObject("version");
        files.put(str(v, "fileName"), str(v, "fileText").getBytes(StandardCharsets.UTF_8));
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    // --- HTTP and envelopes

    private static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static Fail fail(String msg) {
        return new Fail("100001", msg);
    }

    private static final class Req {
        String method, path, token, type;
        byte[] raw;
        final Map<String, String> params = new HashMap<>();
        JsonObject body = new JsonObject(), user;

        /** A query, form or JSON-body value as a string, null when absent. */
        String arg(String key) {
            return params.containsKey(key) ? params.get(key) : str(body, key);
        }

        String need(String key, String msg) {
            String v = arg(key);
            if (v == null || v.trim().isEmpty()) throw fail(msg);
            return v.trim();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().substring(1);
        r.token = ex.getRequestHeaders().getFirst("token");
        r.type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        r.raw = readAll(ex.getRequestBody());
        String text = new String(r.raw, StandardCharsets.UTF_8), type = "application/json; charset=utf-8";
        byte[] out;
        try {
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            if (r.type.contains("x-www-form-urlencoded")) parseForm(text, r.params);
            if (r.type.contains("json") && !text.trim().isEmpty()) {
                JsonElement b = new JsonParser().parse(text);
                if (b.isJsonObject()) r.body = b.getAsJsonObject();
            }
            synchronized (this) {
                if (r.path.startsWith("files/") && "GET".equals(r.method)) {
                    out = files.get(r.path.substring(6));
                    type = r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
                } else {
                    JsonObject res = route(r);
                    out = res == null ? null : res.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(Req r) {
        if (r.path.startsWith("api/Estation/")) {
            try {
                return station(r, r.path.substring(13));
            } catch (Fail f) {
                return page("0", f.getMessage(), null, 0, 0, 0);
            }
        }
        try {
            if (r.path.startsWith("driverapp/") && !OPEN.contains(r.path)) {
                String userId = r.token == null ? null : tokens.get(r.token);
                if (userId == null) throw new Fail("100003", "登录已失效，请重新登录");
                r.user = first("drivers", "userId", userId);
            }
            JsonElement data = main(r);
            return data == NOT_FOUND ? null : obj("code", "000000", "msg", "成功", "success", true, "data", data);
        } catch (Fail f) {
            return obj("code", f.code, "msg", f.getMessage(), "success", false);
        }
    }

    private static JsonObject page(String code, String message, List<JsonObject> list, int index, int pages, int count) {
        return obj("code", code, "message", message, "success", "1".equals(code), "list", list == null ? null : arr(list),
                "current_page_index", index, "total_page", pages, "total_count", count);
    }

    // --- the main server

    private JsonElement main(Req r) {
        JsonObject u = r.user;
        String userId = str(u, "userId");
        switch (r.method + " " + r.path) {
            case "GET driverapp/userdriver/checkMobile":
                if (first("drivers", "mobile", mobile(r)) != null) throw fail("该手机号已注册");
                return null;
            case "POST driverapp/userdriver/getRegisterAuthCode":
                smsCodes.put(mobile(r), String.format("%06d", random.nextInt(1000000)));
                return null;
            case "POST driverapp/userdriver/register": {
                String m = mobile(r);
                if (first("drivers", "mobile", m) != null) throw fail("该手机号已注册");
                checkCode(r, m);
                u = obj("userId", "u" + (++seq), "mobile", m, "password", r.need("password", "请输入密码"), "userName", "",
                        "sex", "0", "registerTime", now(), "balance", 0);
                db.getAsJsonArray("drivers").add(u);
                return user(u, null);
            }
            case "POST driverapp/userdriver/login": {
                u = first("drivers", "mobile", r.need("mobile", "请输入手机号"));
                if (u == null) throw fail("该手机号未注册");
                if (!str(u, "password").equals(r.arg("password"))) throw fail("密码错误");
                String token = hex(16);
                tokens.put(token, str(u, "userId"));
                return user(u, token);
            }
            case "PUT driverapp/userdriver/forgetPassword": {
                String m = mobile(r);
                u = first("drivers", "mobile", m);
                if (u == null) throw fail("该手机号未注册");
                checkCode(r, m);
                u.addProperty("password", r.need("passwordNew", "请输入新密码"));
                return user(u, null);
            }
            case "POST driverapp/userdriver/loginOut":
                tokens.remove(r.token);
                return null;
            case "PUT driverapp/userdriver/updatePassword":
                if (!str(u, "password").equals(r.arg("password"))) throw fail("原密码错误");
                u.addProperty("password", r.need("passwordNew", "请输入新密码"));
                return user(u, r.token);
            case "PUT driverapp/userdriver/updateUser":
                for (String k : new String[]{"imagePath", "sex", "nickName"}) {
                    // the app sends imagePath "" when no new avatar was uploaded: the current one stays
                    if (r.arg(k) != null && !(k.equals("imagePath") && r.arg(k).isEmpty())) u.addProperty(k, r.arg(k));
                }
                return user(u, r.token);
            case "POST driverapp/file/uploadImage":
                return new JsonPrimitive(upload(r));
            case "GET driverapp/userdriver/personalCenter":
                return put(user(u, r.token), "walletBalance", u.get("balance"), "bindCompanyCout", boundCompanies(u).size());
            case "GET driverapp/userWallet/getWallet":
                return wallet(u);
            case "GET driverapp/userdriver/bindCompanyDisplay":
                return arr(all("companies", "driverMobile", str(u, "mobile")));
            case "PUT driverapp/userdriver/bindCompany":
                for (int pass = 0; pass < 2; pass++) { // check every id before changing any
                    for (String key : new String[]{"bindList", "unBindList"}) {
                        if (!r.body.has(key) || !r.body.get(key).isJsonArray()) continue;
                        for (JsonElement id : r.body.getAsJsonArray(key)) {
                            JsonObject c = first("companies", "driverId", id.getAsString());
                            if (c == null || !str(c, "driverMobile").equals(str(u, "mobile"))) throw fail("没有该公司的司机记录");
                            if (pass == 1) c.addProperty("driverAppId", key.equals("bindList") ? userId : "");
                        }
                    }
                }
                return null;
            case "GET driverapp/userdriver/getFleetInfo": {
                JsonArray a = new JsonArray();
                for (JsonObject c : boundCompanies(u)) {
                    a.add(obj("id", c.get("fleetId"), "name", c.get("fleetName"), "companyName", c.get("companyName")));
                }
                return a;
            }
            case "GET driverapp/userdriver/getContractInfo": {
                JsonArray a = new JsonArray();
                for (JsonObject c : all("contracts", "userId", userId)) a.add(contractItem(c));
                return a;
            }
            case "GET driverapp/userdriver/getBreakRuleInfo": {
                JsonArray a = new JsonArray();
                for (JsonObject c : all("contracts", "userId", userId)) {
                    for (JsonObject v : all("violations", "contractId", str(c, "contractId"))) {
                        a.add(put(v.deepCopy(), "contractNumber", c.get("contractNumber"), "licenceNumber", vehicle(c).get("licenceNumber")));
                    }
                }
                return a;
            }
            case "GET driverapp/userdriver/showHomePage":
                return homePage(u);
            case "GET driverapp/userdriver/showHomePageNew": {
                JsonArray a = new JsonArray();
                for (JsonObject c : running(u)) a.add(card(u, c));
                if (a.size() == 0) a.add(card(u, null));
                return a;
            }
            case "POST driverapp/userdriver/executeCmdNew":
                return command(r, u);
            case "GET driverapp/userdriver/company/status":
                return obj("status", 0, "message", "成功", "data", device(car(r, u)));
            case "GET driverapp/transationFlow/getTransationFlow": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject f : all("flows", "userId", userId)) {
                    if (r.arg("flowType") != null && !r.arg("flowType").equals(str(f, "flowType"))) continue;
                    JsonObject c = first("contracts", "contractId", str(f, "contractId"));
                    rows.add(c == null ? f : put(f.deepCopy(), "contractNumber", c.get("contractNumber")));
                }
                return paged(r, rows, "createTime");
            }
            case "GET driverapp/userdriver/getUerDriverInfo":
                return paged(r, all("messages", "userId", userId), "appSentTime");
            case "POST driverapp/userdriver/saveAppUpVoucher": {
                String voucher = r.need("voucher", "请上传支付凭证");
                for (JsonObject b : dueBills(r, u)) put(b, "status", "applying", "voucher", voucher);
                return null;
            }
            case "POST driverapp/driverOrder/insertOrder": {
                double amount;
                try {
                    amount = Double.parseDouble(r.need("payMoneyReal", "请输入充值金额"));
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (!(amount > 0)) throw fail("请输入正确的金额");
                String money = String.format("%.2f", amount);
                return put(order(u, "recharge", amount, new JsonArray()), "payMoneyReal", money, "payMoneyShould", money,
                        "driverName", u.get("userName"));
            }
            case "POST driverapp/driverOrder/insertOrderForAbcAndWx": {
                double sum = 0, amount = dbl(r.body, "payMoneyReal");
                JsonArray ids = new JsonArray();
                for (JsonObject b : dueBills(r, u)) {
                    sum += owed(b);
                    ids.add(b.get("billId"));
                }
                if (Math.abs(sum - amount) > 0.005) throw fail("支付金额与账单不符");
                return order(u, "bill", amount, ids);
            }
            case "PUT driverapp/alipay/pay": {
                JsonObject o = order(r, u);
                JsonObject biz = obj("out_trade_no", o.get("orderId"), "total_amount", String.format("%.2f", dbl(o, "payMoneyReal")),
                        "subject", "recharge".equals(str(o, "orderType")) ? "钱包充值" : "租金账单", "product_code", "QUICK_MSECURITY_PAY");
                String s = "app_id=2021000000000000&biz_content=" + enc(biz.toString())
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(now()) + "&version=1.0";
                // The sign is a hex SHA-256 digest of the parameter string. A real Alipay order
                // string with sign_type RSA2 carries a Base64 RSA signature made with the
                // merchant's private key, so only a client that does not check the signature
                // accepts this one.
                return new JsonPrimitive(s + "&sign=" + digest("SHA-256", s));
            }
            case "PUT driverapp/wxpay/appPay": {
                JsonObject w = obj("appid", "wx0000000000000000", "noncestr", hex(16), "package", "Sign=WXPay",
                        "partnerid", "1900000000", "prepayid", "wx" + str(order(r, u), "orderId"),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder s = new StringBuilder();
                for (Map.Entry<String, JsonElement> e : w.entrySet()) s.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&');
                return put(w, "sign", digest("MD5", s + "key=standin").toUpperCase());
            }
            case "PUT driverapp/abc/appPay":
                return obj("returnCode", "0000", "token", "ABC" + digest("SHA-256", str(order(r, u), "orderId") + now()).substring(0, 24).toUpperCase());
            case "PUT driverapp/abc/notify":
                return order(r, u).get("payState");
            case "GET baipao/version/getLatestVersion": {
                JsonObject v = db.getAsJsonObject("version").deepCopy();
                if (!str(v, "appType").equals(r.arg("appType")) || !str(v, "platformType").equals(r.arg("platformType"))) {
                    throw fail("没有该应用的版本");
                }
                put(v, "file", baseUrl + "files/" + str(v, "fileName"), "md5", digest("MD5", str(v, "fileText")));
                v.remove("fileName");
                v.remove("fileText");
                return v;
            }
            default:
                if (r.method.equals("GET") && r.path.startsWith("driverapp/userdriver/getContractInfoDetail/")) {
                    JsonObject c = first("contracts", "contractId", r.path.substring(r.path.lastIndexOf('/') + 1));
                    if (c == null || !str(c, "userId").equals(userId)) throw fail("合同不存在");
                    return contractDetail(c);
                }
                return NOT_FOUND;
        }
    }

    private String mobile(Req r) {
        String m = r.need("mobile", "请输入手机号");
        if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return m;
    }

    private void checkCode(Req r, String mobile) {
        if (!r.need("authCode", "请输入验证码").equals(smsCodes.get(mobile))) throw fail("验证码错误");
    }

    private JsonObject user(JsonObject u, String token) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("balance");
        for (JsonObject c : boundCompanies(u)) put(o, "fleetId", c.get("fleetId"), "fleetName", c.get("fleetName"));
        return token == null ? o : put(o, "token", token);
    }

    private List<JsonObject> boundCompanies(JsonObject u) {
        return all("companies", "driverAppId", str(u, "userId"));
    }

    private String upload(Req r) {
        int at = r.type.indexOf("boundary=");
        if (at < 0) throw fail("请选择图片");
        String boundary = "--" + r.type.substring(at + 9).replace("\"", "").split(";")[0];
        // ISO-8859-1 maps each byte to one char, so the file's bytes survive the split.
        for (String part : new String(r.raw, StandardCharsets.ISO_8859_1).split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=")) continue;
            String name = "img" + (++seq) + ".jpg";
            files.put(name, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            return baseUrl + "files/" + name;
        }
        throw fail("请选择图片");
    }

    private JsonObject wallet(JsonObject u) {
        JsonArray deposits = new JsonArray();
        double total = 0;
        for (JsonObject c : running(u)) {
            if (dbl(c, "payedCashPledge") <= 0) continue;
            deposits.add(obj("licenseNumber", vehicle(c).get("licenceNumber"), "money", c.get("payedCashPledge")));
            total += dbl(c, "payedCashPledge");
        }
        return obj("walletId", "w" + str(u, "userId"), "driverId", u.get("userId"), "balance", u.get("balance"),
                "earnestTotalMoney", num(total), "earnestAndLicsenNumberDtoList", deposits, "showDetailButton", deposits.size() > 0);
    }

    // --- contracts and bills

    private List<JsonObject> running(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : all("contracts", "userId", str(u, "userId"))) {
            if ("doing".equals(str(c, "contractState"))) list.add(c);
        }
        return list;
    }

    private JsonObject vehicle(JsonObject c) {
        JsonObject v = first("vehicles", "manageId", str(c, "manageId"));
        return v == null ? new JsonObject() : v;
    }

    private List<JsonObject> bills(JsonObject c, String status) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : all("bills", "contractId", str(c, "contractId"))) {
            if (status == null || status.equals(str(b, "status"))) list.add(b);
        }
        return list;
    }

    private static double owed(JsonObject b) {
        return dbl(b, "money") - dbl(b, "payedMoney");
    }

    private double unpaid(JsonObject c) {
        double sum = 0;
        for (JsonObject b : bills(c, "unpaid")) sum += owed(b);
        return sum;
    }

    private static JsonArray ids(List<JsonObject> bills) {
        JsonArray ids = new JsonArray();
        for (JsonObject b : bills) ids.add(b.get("billId"));
        return ids;
    }

    /** The bills named by the request's billIds: the driver's own and still unpaid. */
    private List<JsonObject> dueBills(Req r, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement ids = r.body.get("billIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw fail("请选择账单");
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject b = first("bills", "billId", id.getAsString());
            JsonObject c = b == null ? null : first("contracts", "contractId", str(b, "contractId"));
            if (c == null || !str(c, "userId").equals(str(u, "userId"))) throw fail("账单不存在");
            if (!"unpaid".equals(str(b, "status"))) throw fail("账单不是待支付状态");
            if (!list.contains(b)) list.add(b);
        }
        return list;
    }

    /** The latest period billed so far. */
    private int currentPeriod(JsonObject c) {
        int max = 0;
        for (JsonObject b : bills(c, null)) max = Math.max(max, b.get("period").getAsInt());
        return max;
    }

    /** Days from now to the earliest unpaid bill's due date (negative once overdue), 0 with none due. */
    private int daysToDue(JsonObject c) {
        long due = Long.MAX_VALUE;
        for (JsonObject b : bills(c, "unpaid")) due = Math.min(due, time(str(b, "payTime")));
        return due == Long.MAX_VALUE ? 0 : (int) Math.floorDiv(due - System.currentTimeMillis(), DAY);
    }

    private JsonObject summary(JsonObject c) {
        JsonObject v = vehicle(c);
        return put(pick(c, "contractId", "contractNumber", "contractState", "startTime", "endTime", "fleetName"),
                "vehManageId", c.get("manageId"), "licenceNumber", v.get("licenceNumber"), "vehManageInfo", v.get("vehManageInfo"));
    }

    private JsonObject contractItem(JsonObject c) {
        JsonArray rows = new JsonArray();
        for (JsonObject b : bills(c, null)) {
            JsonObject o = b.deepCopy();
            o.remove("status");
            o.remove("voucher");
            rows.add(put(o, "receptBillStatus", "paid".equals(str(b, "status")) ? "yes" : "no", "unpayMoney", num(owed(b))));
        }
        return put(summary(c), "list", rows, "rentMoney", c.get("rentMoney"), "sumPeriod", str(c, "sumPeriod"),
                "maxPeriod", String.valueOf(currentPeriod(c)), "unpayMoney", num(unpaid(c)));
    }

    private JsonObject contractDetail(JsonObject c) {
        int days = daysToDue(c);
        String status = !bills(c, "applying").isEmpty() ? "applying" : bills(c, "unpaid").isEmpty() ? "finish" : "unfinish";
        List<String> ids = new ArrayList<>();
        for (JsonElement id : ids(bills(c, "unpaid"))) ids.add(id.getAsString());
        JsonObject o = contractItem(c);
        for (String k : new String[]{"cashPledge", "payedCashPledge", "payedCashPledgeTime", "initialPayment", "initialPaymentPayed", "sumPeriod"}) {
            o.add(k, c.get(k));
        }
        return put(o, "maxPeriod", currentPeriod(c), "bill_status", status, "billIds", String.join(",", ids),
                "unpayMoney", num(unpaid(c)).getAsString(), "overPayDays", String.valueOf(Math.max(0, -days)),
                "distancePayDays", String.valueOf(Math.max(0, days)));
    }

    private static boolean controllable(JsonObject v) {
        int type = v.has("vehDeviceType") ? v.get("vehDeviceType").getAsInt() : 0;
        return type >= 1 && type <= 3;
    }

    /** The older home page: the first running contract with its vehicle, an empty object with none. */
    private JsonObject homePage(JsonObject u) {
        List<JsonObject> contracts = running(u);
        if (contracts.isEmpty()) return new JsonObject();
        JsonObject c = contracts.get(0), v = vehicle(c), o = contractDetail(c);
        List<JsonObject> due = bills(c, "unpaid");
        int days = daysToDue(c);
        put(o, "billIds", ids(due), "unpayMoney", num(unpaid(c)), "overPayDays", Math.max(0, -days), "distancePayDays", Math.max(0, days),
                "payTime", due.isEmpty() ? null : due.get(0).get("payTime"), "controllerButton", controllable(v) ? "yes" : "no",
                "firistRent", bills(c, "paid").isEmpty() ? "yes" : "no",
                "expirationDays", Math.max(0, Math.floorDiv(time(str(c, "endTime")) - System.currentTimeMillis(), DAY)));
        return withDevice(obj("contractDriverAppDto", o), v);
    }

    private static JsonObject withDevice(JsonObject o, JsonObject v) {
        return put(o, "vehDeviceDto", pick(v, "manageId", "vehDeviceType"), "gpsQueryResult", obj("status", 0, "data", device(v)));
    }

    /** One card of the rent tab; with no contract only the balance and the service number. */
    private JsonObject card(JsonObject u, JsonObject c) {
        JsonObject o = obj("walletBalance", u.get("balance"), "breakRuleCount", "0", "contactMobileDtoList", db.get("service"));
        if (c == null) return o;
        int open = 0;
        for (JsonObject r : all("violations", "contractId", str(c, "contractId"))) {
            if ("0".equals(str(r, "manageState"))) open++;
        }
        JsonObject v = vehicle(c);
        put(o, "breakRuleCount", String.valueOf(open), "showMobiles", true, "controlVehButton", controllable(v));
        if (c.has("contacts")) o.add("contactMobileDtoList", c.get("contacts"));
        withDevice(o, v);

        List<JsonObject> due = bills(c, "unpaid");
        double rent = 0, earnest = 0, initial = 0;
        JsonArray pay = new JsonArray();
        for (JsonObject b : due) {
            String item = str(b, "itemType");
            if ("押金".equals(item)) earnest += owed(b);
            else if ("首付".equals(item)) initial += owed(b);
            else rent += owed(b);
            pay.add(obj("billId", b.get("billId"), "unPayMoney", num(owed(b)), "unPayItemName", "第" + str(b, "period") + "期" + item));
        }
        boolean online = "online".equals(str(c, "payBy"));
        String hint = !due.isEmpty() ? "您有" + due.size() + "笔账单待支付" : bills(c, "applying").isEmpty() ? "账单已结清" : "支付凭证审核中";
        return put(o, "userContractDto", put(summary(c), "maxPeriod", String.valueOf(currentPeriod(c)), "sumPeriod", str(c, "sumPeriod"),
                "unPayTotalMoney", num(rent + earnest + initial), "unPayRentMoney", num(rent), "unPayEarnestMoney", num(earnest),
                "unPayInitialPaymentMoney", num(initial), "showRechargeButton", !due.isEmpty() && online,
                "showUpVoucherButton", !due.isEmpty() && !online, "showFinanceDetailButton", !due.isEmpty(),
                "bindCompanyCout", String.valueOf(boundCompanies(u).size()), "hint", hint, "billIds", ids(due), "userNeedPayDtoList", pay));
    }

    // --- the car

    /** The vehicle named by manageId, else the one of the driver's first running contract. */
    private JsonObject car(Req r, JsonObject u) {
        String manageId = r.arg("manageId");
        for (JsonObject c : running(u)) {
            if (manageId == null || manageId.isEmpty() || manageId.equals(str(c, "manageId"))) {
                JsonObject v = first("vehicles", "manageId", str(c, "manageId"));
                if (v != null) return v;
            }
        }
        throw fail("没有可控制的车辆");
    }

    /** GpsResult status: 0 done, 5 bad command, 6 offline (the app then goes to Bluetooth), 32 not supported. */
    private JsonObject command(Req r, JsonObject u) {
        JsonObject v = car(r, u);
        String cmd = String.valueOf(r.arg("cmd"));
        if (!Arrays.asList("0001", "0002", "0005").contains(cmd)) return obj("status", 5, "message", "参数错误");
        if (!controllable(v)) return obj("status", 32, "message", "指令不支持");
        if (v.get("online").getAsInt() != 1) return obj("status", 6, "message", "设备离线");
        if (!cmd.equals("0005")) v.addProperty("doorLocked", cmd.equals("0002") ? 1 : 0);
        return obj("status", 0, "message", "执行成功");
    }

    private static JsonObject device(JsonObject v) {
        long now = System.currentTimeMillis();
        JsonObject d = put(pick(v, "manageId", "online", "alarm"), "fixed", 1, "time", now, "sysTime", now,
                "gps", put(pick(v, "lat", "lng", "dir"), "located", 1), "veh", pick(v, "doorLocked"));
        if (v.has("btMac")) d.add("bt", pick(v, "btMac", "btAuthCode", "btSecretKey"));
        return d;
    }

    // --- money

    private JsonObject order(JsonObject u, String type, double amount, JsonArray billIds) {
        JsonObject o = obj("orderId", "O" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq), "driverId", u.get("userId"),
                "orderType", type, "payMoneyReal", num(amount), "billIds", billIds, "payState", "unpaid", "orderState", "unpaid",
                "orderTime", now());
        db.getAsJsonArray("orders").add(o);
        return o.deepCopy();
    }

    private JsonObject order(Req r, JsonObject u) {
        JsonObject o = first("orders", "orderId", r.need("orderId", "订单号不能为空"));
        if (o == null || !str(o, "driverId").equals(str(u, "userId"))) throw fail("订单不存在");
        return o;
    }

    private static JsonObject paged(Req r, List<JsonObject> rows, String dateKey) {
        int index = Math.max(1, intArg(r, "index")), size = intArg(r, "size");
        size = size < 1 ? 10 : size;
        rows = new ArrayList<>(rows);
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, dateKey)).reversed());
        JsonArray content = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) {
            JsonObject o = rows.get(i).deepCopy();
            o.remove("userId");
            content.add(o);
        }
        return obj("total", rows.size(), "content", content);
    }

    private static int intArg(Req r, String key) {
        return (int) dbl(r.arg(key));
    }

    // --- charging stations

    private JsonObject station(Req r, String op) {
        String userId = r.arg("user_id");
        switch (r.method + " " + op) {
            case "GET getFiftyEstation": {
                List<JsonObject> list = stations(userId, dbl(r.arg("lat")), dbl(r.arg("lng")), null);
                list.sort(Comparator.comparingDouble(s -> dbl(s, "dist")));
                list = list.subList(0, Math.min(50, list.size()));
                return page("1", "成功", list, 1, 1, list.size());
            }
            case "POST getPageStation": {
                List<JsonObject> list = stations(userId, dbl(r.arg("latitude")), dbl(r.arg("longitude")), r.arg("keyWord"));
                String sort = "valley_sum_fee".equals(r.arg("sort_type")) ? "valley_sum_fee" : "dist";
                list.sort(Comparator.comparingDouble(s -> dbl(s, sort)));
                int index = Math.max(1, intArg(r, "PageIndex")), n = list.size();
                return page("1", "成功", list.subList(Math.min(n, (index - 1) * STATION_PAGE), Math.min(n, index * STATION_PAGE)),
                        index, (n + STATION_PAGE - 1) / STATION_PAGE, n);
            }
            case "POST getCollectStation": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject s : stations(need(userId), dbl(r.arg("latitude")), dbl(r.arg("longitude")), null)) {
                    if (dbl(s, "is_collect") == 1) list.add(s);
                }
                return page("1", "成功", list, 1, 1, list.size());
            }
            case "POST addCollectStation":
            case "POST delCollectStation": {
                String stationId = r.arg("station_id");
                if (first("stations", "station_id", stationId) == null) throw fail("充电站不存在");
                JsonObject fav = favourite(need(userId), stationId);
                if (op.startsWith("add")) {
                    if (fav != null) throw fail("已收藏");
                    db.getAsJsonArray("favourites").add(obj("user_id", userId, "station_id", stationId));
                    return page("1", "收藏成功", null, 1, 1, 0);
                }
                if (fav == null) throw fail("未收藏该充电站");
                db.getAsJsonArray("favourites").remove(fav);
                return page("1", "已取消收藏", null, 1, 1, 0);
            }
            default:
                return null;
        }
    }

    private static String need(String userId) {
        if (userId == null || userId.isEmpty()) throw fail("请先登录");
        return userId;
    }

    private JsonObject favourite(String userId, String stationId) {
        for (JsonObject f : all("favourites", "user_id", userId)) {
            if (str(f, "station_id").equals(stationId)) return f;
        }
        return null;
    }

    /** Every station matching keyWord, with its distance in km from (lat, lng) (0 with no position), sums and is_collect. */
    private List<JsonObject> stations(String userId, double lat, double lng, String keyWord) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : all("stations", null, null)) {
            if (keyWord != null && !(str(s, "name") + str(s, "address")).contains(keyWord)) continue;
            double la = dbl(s, "latitude"), ln = dbl(s, "longitude");
            double h = Math.pow(Math.sin(Math.toRadians(la - lat) / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(la)) * Math.pow(Math.sin(Math.toRadians(ln - lng) / 2), 2);
            list.add(put(s.deepCopy(), "dist", num(lat == 0 && lng == 0 ? 0 : Math.round(12742000 * Math.asin(Math.sqrt(h))) / 1000.0),
                    "valley_sum_fee", num(dbl(s, "charge_fee_valley") + dbl(s, "service_fee_valley")),
                    "peak_sum_fee", num(dbl(s, "charge_fee_peak") + dbl(s, "service_fee_peak")),
                    "city", "深圳市", "province", "广东省", "is_open", 1,
                    "is_collect", userId != null && favourite(userId, str(s, "station_id")) != null ? 1 : 0));
        }
        return list;
    }

    // --- JSON and other helpers

    private JsonObject first(String table, String key, String value) {
        List<JsonObject> l = all(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The rows of a table whose key equals value (every row when key is null). */
    private List<JsonObject> all(String table, String key, String value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (key == null || (value != null && value.equals(str(e.getAsJsonObject(), key)))) l.add(e.getAsJsonObject());
        }
        return l;
    }

    /** Adds key, value pairs; a value is a JsonElement, String, Number, Boolean or null. */
    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null || v instanceof JsonElement ? (JsonElement) v : v instanceof String ? new JsonPrimitive((String) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive((Number) v));
        }
        return o;
    }

    private static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.get(k));
        return o;
    }

    private static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double dbl(JsonObject o, String key) {
        return dbl(str(o, key));
    }

    private static double dbl(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw fail("数值格式错误: " + s);
        }
    }

    /** Whole amounts as integers (int fields such as CreatePayEntity.payMoneyReal read them), others to the cent. */
    private static JsonPrimitive num(double d) {
        double cents = Math.round(d * 100) / 100.0;
        return cents == Math.rint(cents) ? new JsonPrimitive((long) cents) : new JsonPrimitive(cents);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long time(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String toHex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String digest(String algorithm, String text) {
        try {
            return toHex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
