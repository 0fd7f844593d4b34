/*
 * Serves a loan service's JSON API, web pages, uploaded ID images and payment pages; handle and
 * the public accessors are synchronized on the server, so requests and those accessors run one at
 * a time. An API call must name its service in both query and body, carry MERCHANT_NO and an MD5
 * signature keyed by BUSINESS_KEY or the user's token, and, outside PUBLIC, come from a user with
 * a live token, before one handler builds the reply map. The auth steps' states gate order.add; a
 * confirmed order leaves WaittingRepay only through a repayment settled by markPaid, while a
 * settled renewal moves its due date. Dates, fees and expiries read now(), which advanceDays
 * shifts.
 */
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;

/**
 * Stand-in for the loan API backend the app calls at Config.getUrl() + "v1/service/do?name=<service>",
 * for the web pages its settings URLs point at, and for the billing gateway behind order.repay /
 * order.continue. Serves on 127.0.0.1 only and keeps all state in memory. Its SMS gateway prints each
 * code to stdout; a payment becomes paid only through {@link #markPaid(String)}.
 */
public class LoanApiServer {

    /**
     * Every API body must carry this exact merchantNo; the check runs after the service-name check
     * and before the signature is verified.
     */
    public static final String MERCHANT_NO = "YOUR_BUSINESS_NUMBER";
    /**
     * Signs requests whose signed fields have no userId; a request naming a user is signed with
     * its token, a dot, and this key instead (see badSign).
     */
    public static final String BUSINESS_KEY = "YOUR_BUSINESS_KEY";
    /**
     * EXPIRED is both a message and the signal fail() turns into resultCode 401; WAIT starts every
     * auth step and OK ends one, while orders begin in PREPARE and move to REPAY once confirmed.
     */
    static final String EXPIRED = "登录状态失效", WAIT = "WaittingSubmit", OK = "Success", PREPARE = "Prepare", REPAY = "WaittingRepay";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * A token works for this many days after its login, measured on the shifted clock, so
     * advanceDays(30) expires every token issued before the call.
     */
    static final int TOKEN_DAYS = 30;
    /**
     * Order matters: userinfo.idcard.upload.auth takes only the first two entries, so only the
     * submit path requires handImage.
     */
    static final List<String> IMAGES = List.of("frontImage", "reverseImage", "handImage");
    /** Fields a service sends but leaves out of its sign bean. */
    static final Map<String, List<String>> UNSIGNED = Map.of(
            "order.add.confirm", List.of("signImage"),
            "userinfo.idcard.auth", IMAGES,
            "userinfo.idcard.upload.auth", IMAGES,
            "userinfo.bank.auth.confirm", List.of("confirmContext"),
            "complaint.add", List.of("content"),
            "userinfo.addressbook.upload", List.of("userId"));
    /**
     * Services let through without a live session; they still pass badSign, so a public call that
     * names a userId must still be signed with that user's current token.
     */
    static final Set<String> PUBLIC = Set.of("smsauth", "signin", "signin.vercode", "signup", "restpassword", "product.list",
            "paymenttype.list", "complainttype.list", "appsettings", "merchant.info.get", "moxieconfig.get");
    /**
     * The bank card's fields, copied as strings into the staged card and returned alongside
     * needConfirm.
     */
    static final List<String> BANK_FIELDS = List.of("bankCode", "bankName", "bankAccountNo", "bankRealName", "bankIdCard", "bankCellPhone");

    /**
     * One account; images holds decoded ID photos by IMAGES name for the /img/ route, ocr counts
     * uses per useType, and messages are kept newest first.
     */
    static class User {
        String id, phone, password, refcode, token, idState = WAIT, baseState = WAIT, contactState = WAIT, bankState = WAIT, alipayState = WAIT;
        String bankTicket, operatorTicket, operatorCode, alipayAccount;
        LocalDateTime tokenAt;
        boolean operatorSaved;
        int addressBookSize;
        JsonObject idCard = new JsonObject(), baseInfo = new JsonObject(), bank = new JsonObject(), contact = new JsonObject(),
                extra = new JsonObject(), pendingBank, uploadedId;
        final Map<String, byte[]> images = new HashMap<>();
        final Map<String, Integer> ocr = new HashMap<>();
        final List<JsonObject> messages = new ArrayList<>(), complaints = new ArrayList<>(), feedbacks = new ArrayList<>();
    }

    /**
     * A loan; paid and due are set by order.add.confirm, and repaidAmount only when markPaid
     * settles a repayment.
     */
    static class Order {
        long id;
        User user;
        JsonObject product;
        String state = PREPARE;
        LocalDateTime created, paid;
        LocalDate due;
        double repaidAmount;
        final List<JsonObject> repayments = new ArrayList<>(), renewals = new ArrayList<>();
    }

    /**
     * A payment page's state: record is the Manual repayment it settles (null for a renewal), and
     * closed marks one superseded by a later order.repay or order.continue on the same order.
     */
    static class Payment {
        String id, callback;
        Order order;
        boolean renew, paid, closed;
        double amount;
        JsonObject record;
    }

    /**
     * A pending code, stored under type + ":" + phone and accepted until expires.
     */
    record Sms(String code, LocalDateTime expires) {
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<JsonElement> products = new ArrayList<>();
    private final JsonObject settings;
    /**
     * Users by id in creation order, which is also the order byPhone and checkId scan them in.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    /**
     * At most one pending code per type and phone; a new request replaces the old one.
     */
    private final Map<String, Sms> sms = new HashMap<>();
    /**
     * The last code generated per phone, covering both smsauth codes and operator verification
     * codes.
     */
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    /**
     * nextId feeds user, order, repayment, message and payment ids and the image version, so all
     * are distinct and rise from 10001; dayOffset is how many days now() is shifted by.
     */
    private long nextId = 10000, dayOffset;
    private String lastPaymentId;

    private LoanApiServer(int port) throws IOException {
        for (JsonElement e : load("products.json").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            double amount = num(p, "loanAmount");
            // Precomputes the amount paid out after both fee rates; e.g. loanAmount 1000 with
            // rates 0.1 and 0.05 gives round(1000 × 0.85) = 850.0.
            p.addProperty("auctualAmount", round(amount * (1 - num(p, "managementFeeRate") - num(p, "creditQueryFeeRate"))));
            products.add(p);
        }
        settings = load("loan-settings.json").getAsJsonObject();
        // Bound to the loopback address; backlog 0 leaves the queue length to the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One context for every path, so handle does all the routing.
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static LoanApiServer start(int port) throws IOException {
        return new LoanApiServer(port);
    }

    /** What the app's "loan.api.url" property gets. */
    public String baseUrl() { return webUrl() + "/api/"; }

    /** What the app's "loan.web.url" property gets. */
    public String webUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    /** The last code the SMS gateway sent to this phone, or null. */
    public synchronized String lastSmsCode(String phone) { return lastCodes.get(phone); }

    /** The id of the last payment opened by order.repay / order.continue, or null. */
    public synchronized String lastPaymentId() { return lastPaymentId; }

    /** The merchant's settings as the operator publishes them (app version, notices, ...); a test may change them. */
    public synchronized JsonObject androidApp() { return settings.getAsJsonObject("androidApp"); }

    /** Moves the server's clock forward (due dates, overdue fees, code and token expiry). */
    public synchronized void advanceDays(int days) { dayOffset += days; }

    /** The billing side confirms a payment: the order is repaid or renewed. False if it can't be paid. */
    public synchronized boolean markPaid(String paymentId) {
        Payment pay = payments.get(paymentId);
        // Refused when the id is unknown, already settled, superseded, or its order no longer
        // awaits repayment.
        if (pay == null || pay.paid || pay.closed || !payable(pay.order)) return false;
        pay.paid = true;
        Order o = pay.order;
        if (pay.renew) {
            // A renewal keeps the order in WaittingRepay and moves its due date by loanDays − 1
            // days; with loanDays 7 it moves 6 days later.
            o.due = o.due.plusDays((long) num(o.product, "loanDays") - 1);
            o.renewals.add(obj("continuationOrderNo", pay.id, "createTime", TIME.format(now()), "payAmount", pay.amount));
            message(o.user, "续期成功", "您的借款已续期，新的还款日为" + o.due + "。");
        } else {
            // Settling a repayment marks its record Paid and closes every other still-waiting
            // record of the order, the Plan one included; once Repaid, orderJson reports
            // repaidAmount as actualRepayAmount and counts no late days.
            pay.record.addProperty("state", "Paid");
            for (JsonObject r : o.repayments) if ("WaittingPay".equals(str(r, "state"))) r.addProperty("state", "Closed");
            o.state = "Repaid";
            o.repaidAmount = pay.amount;
            message(o.user, "还款成功", "您已还款" + pay.amount + "元，借款已结清。");
        }
        return true;
    }

    public static void main(String[] args) throws Exception {
        LoanApiServer server = start(Integer.parseInt(args[0]));
        System.out.println("Loan API stand-in at " + server.baseUrl());
        // Joining its own thread never returns, keeping the process up while the server's threads
        // serve requests.
        Thread.currentThread().join();
    }

    /**
     * Routes /api/v1/service/do to api, /pay/<id> to payPage, /img/<userId>/<name> to stored ID
     * photos and /web/<name> to page; any other path gets the 404 page.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/api/v1/service/do")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // The reply map, resultCode first, is serialized by Gson as the response body.
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(api(q.get("name"), body)));
            } else if (path.startsWith("/pay/")) {
                // An unknown payment id gives null, which payPage answers with 404.
                payPage(ex, payments.get(path.substring(5)));
            } else if (path.startsWith("/img/")) {
                // E.g. /img/10001/frontImage splits into "", img, 10001 and frontImage, four
                // parts; any other count is a 404.
                String[] p = path.split("/");
                User u = p.length == 4 ? users.get(p[2]) : null;
                byte[] img = u == null ? null : u.images.get(p[3]);
                if (img == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found");
                } else {
                    // PNG data starts with byte 0x89, so that picks image/png; anything else is
                    // served as JPEG.
                    send(ex, 200, img.length > 1 && img[0] == (byte) 0x89 ? "image/png" : "image/jpeg", img);
                }
            } else {
                // page returns null for an unknown name, which becomes the 404 page.
                String html = path.startsWith("/web/") ? page(path.substring(5), q) : null;
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? html("404", "页面不存在") : html);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private Map<String, Object> api(String name, String raw) {
        JsonObject b;
        try {
            // A body that is not a JSON object fails here.
            b = JsonParser.parseString(raw).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("请求格式错误");
        }
        String service = str(b, "service");
        // A missing service reads as "" through str, and a query without name gives null, which
        // never matches.
        if (!service.equals(name)) return fail("服务名称不一致");
        if (!MERCHANT_NO.equals(str(b, "merchantNo"))) return fail("商户号错误");
        // The signed fields drop signature, the service's UNSIGNED names and JSON nulls, and
        // render arrays and objects as compact JSON; for userinfo.addressbook.upload, dropping
        // userId makes badSign check BUSINESS_KEY alone while the live check below still uses the
        // body's userId.
        List<String> unsigned = UNSIGNED.getOrDefault(service, List.of());
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!e.getKey().equals("signature") && !unsigned.contains(e.getKey()) && !e.getValue().isJsonNull()) {
                fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : gson.toJson(e.getValue()));
            }
        }
        // u is null for a missing or unknown userId; public services can run with it null.
        User u = users.get(str(b, "userId"));
        String bad = badSign(fields, u, str(b, "signature"));
        if (bad != null) return fail(bad);
        // Every non-public handler below gets u as a user with a live token.
        if (!PUBLIC.contains(service) && !live(u)) return fail(EXPIRED);
        switch (service) {
            case "smsauth": return sendSms(str(b, "cellphone"), str(b, "type"));
            case "signin.vercode": return smsLogin(b);
            case "signin": return pwdLogin(b);
            case "signup": return signup(b);
            case "restpassword": return reset(b);
            case "changepassword": return changePassword(u, b);
            // The product list is paged by the request's page and pageSize.
            case "product.list": return ok("data", page(products, b));
            case "paymenttype.list": return ok("data", settings.get("paymentTypes"));
            case "complainttype.list": return ok("data", settings.get("complaintTypes"));
            case "appsettings": return ok("data", appSettings());
            case "merchant.info.get": return ok("telephone", str(settings, "telephone"), "offlinePaymentEnabled", settings.get("offlinePaymentEnabled"));
            case "moxieconfig.get": return ok("apiKey", str(settings.getAsJsonObject("moxie"), "apiKey"), "theme", str(settings.getAsJsonObject("moxie"), "theme"));
            case "userinfo.config.get": return ok("data", settings.get("userConfig"));
            case "userinfo.allinfo.get": return ok("data", allInfo(u));
            case "credit.balance": return ok("total", settings.get("creditTotal"), "used", used(u));
            case "orcuselog": return ocr(u, b);
            case "userinfo.idcard.auth": return idCard(u, b, true);
            case "userinfo.idcard.upload.auth": return idCard(u, b, false);
            case "userinfo.idcard.uploadfix.auth": return idFix(u, b);
            case "userinfo.base.auth": return baseInfo(u, b);
            case "userinfo.contact.auth": return contact(u, b);
            case "userinfo.addressbook.upload": return addressBook(u, b);
            case "userinfo.advance.auth": return operator(u, b);
            case "userinfo.extra.auth": return extra(u, b);
            case "userinfo.alipay.auth": return alipay(u, b);
            case "userinfo.bank.auth": return bank(u, b);
            case "userinfo.bank.auth.confirm": return bankConfirm(u, b);
            case "order.add": return addOrder(u, b);
            case "order.add.confirm": return confirmOrder(u, b);
            case "order.list": return orderList(u, b);
            case "order.details": return orderDetails(u, b);
            case "order.repayment.list": return repaymentList(u, b);
            case "order.repay": return pay(u, b, false);
            case "order.continue": return pay(u, b, true);
            // message.list pages a copy of the list, newest first.
            case "message.list": return ok("data", page(new ArrayList<>(u.messages), b));
            case "complaint.add": return complaint(u, b);
            case "feedbak.add": return feedback(u, b);
            default: return fail("不支持的服务：" + service);
        }
    }

    // ---- accounts ----

    private Map<String, Object> sendSms(String phone, String type) {
        // A phone is 11 digits starting with 1; SignIn codes go to any such phone, registered or
        // not, since smsLogin creates the account.
        if (!phone.matches("1\\d{10}")) return fail("手机号码格式不正确");
        if (!List.of("SignIn", "Register", "Reset").contains(type)) return fail("验证码类型错误");
        if (type.equals("Register") && byPhone(phone) != null) return fail("该手机号已注册");
        if (type.equals("Reset") && byPhone(phone) == null) return fail("该手机号未注册");
        // Replaces any pending code of the same type for this phone; it expires five minutes later
        // on the shifted clock.
        sms.put(type + ":" + phone, new Sms(smsCode(phone), now().plusMinutes(5)));
        return ok();
    }

    /** A new 6-digit code, "sent" by the SMS gateway (printed) to this phone. */
    private String smsCode(String phone) {
        // %06d keeps leading zeros, so 4213 becomes "004213".
        String code = String.format("%06d", random.nextInt(1000000));
        lastCodes.put(phone, code);
        System.out.println("[SMS] to " + phone + ": code " + code);
        return code;
    }

    /** Null when the code is right (and then used up), otherwise the reason. */
    private String checkCode(String type, String phone, String code) {
        Sms s = sms.get(type + ":" + phone);
        if (s == null) return "请先获取验证码";
        if (now().isAfter(s.expires())) return "验证码已过期，请重新获取";
        if (!s.code().equals(code)) return "验证码错误";
        // Only a correct code is removed; a wrong one leaves the pending code usable until it
        // expires or is replaced.
        sms.remove(type + ":" + phone);
        return null;
    }

    private Map<String, Object> smsLogin(JsonObject b) {
        String phone = str(b, "cellphone"), err = checkCode("SignIn", phone, str(b, "vercode"));
        if (err != null) return fail(err);
        User u = byPhone(phone);
        // A verified phone with no account gets one here, with no password and the request's
        // refcode.
        return login(u != null ? u : newUser(phone, null, str(b, "refcode")));
    }

    private Map<String, Object> pwdLogin(JsonObject b) {
        User u = byPhone(str(b, "cellphone"));
        if (u == null) return fail("该手机号未注册");
        // Accounts made by code login have a null password until restpassword sets one.
        if (u.password == null) return fail("该账号未设置密码，请使用验证码登录");
        return u.password.equals(str(b, "password")) ? login(u) : fail("密码错误");
    }

    private Map<String, Object> signup(JsonObject b) {
        String phone = str(b, "cellphone"), pwd = str(b, "password");
        // These checks run before the code is checked, so a taken phone or a bad password leaves
        // the Register code pending.
        if (byPhone(phone) != null) return fail("该手机号已注册");
        if (badPassword(pwd)) return fail("密码长度为6-16位");
        String err = checkCode("Register", phone, str(b, "vercode"));
        if (err != null) return fail(err);
        newUser(phone, pwd, str(b, "refcode"));
        return ok();
    }

    private Map<String, Object> reset(JsonObject b) {
        String phone = str(b, "cellphone"), pwd = str(b, "password");
        User u = byPhone(phone);
        if (u == null) return fail("该手机号未注册");
        if (badPassword(pwd)) return fail("密码长度为6-16位");
        String err = checkCode("Reset", phone, str(b, "vercode"));
        if (err != null) return fail(err);
        u.password = pwd;
        return ok();
    }

    private Map<String, Object> changePassword(User u, JsonObject b) {
        String pwd = str(b, "newPassword");
        // A code-login account has no password, so this always fails for it.
        if (u.password == null || !u.password.equals(str(b, "oldPassword"))) return fail("原密码错误");
        if (badPassword(pwd)) return fail("密码长度为6-16位");
        u.password = pwd;
        return ok();
    }

    /**
     * Accepts 6 to 16 characters inclusive, counted as Java chars.
     */
    static boolean badPassword(String pwd) { return pwd.length() < 6 || pwd.length() > 16; }

    private User newUser(String phone, String password, String refcode) {
        User u = new User();
        u.id = String.valueOf(++nextId);
        u.phone = phone;
        u.password = password;
        u.refcode = refcode;
        users.put(u.id, u);
        return u;
    }

    private Map<String, Object> login(User u) {
        // Each login issues a new token and restarts its 30-day window, so requests signed with an
        // earlier token fail as EXPIRED.
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.tokenAt = now();
        return ok("userId", u.id, "token", u.token, "cellphone", u.phone, "realName", opt(u.idCard, "realName"), "authState", allState(u));
    }

    // ---- auth steps ----

    private JsonObject allInfo(User u) {
        // Copied so adding cellphone doesn't alter the stored base info.
        JsonObject base = u.baseInfo.deepCopy();
        base.addProperty("cellphone", u.phone);
        return obj("authState", obj("allInfo", allState(u), "idCard", u.idState, "baseInfo", u.baseState, "contact", u.contactState,
                        "bank", u.bankState, "alipay", u.alipayState), "baseInfo", base, "bank", u.bank, "contact", u.contact, "idCard", u.idCard,
                "extraInfo", u.extra, "advanceInfo", obj("cellphoneOperatorSecretSaved", u.operatorSaved));
    }

    /** The four steps of the auth centre: identity, operator, bank card, Alipay. */
    static String allState(User u) {
        // baseInfo, contact and the extra info don't count; the operator step has no state string,
        // only operatorSaved.
        return OK.equals(u.idState) && u.operatorSaved && OK.equals(u.bankState) && OK.equals(u.alipayState) ? OK : WAIT;
    }

    private Map<String, Object> ocr(User u, JsonObject b) {
        String type = str(b, "useType");
        JsonObject limits = settings.getAsJsonObject("ocrLimits");
        // Limits come from settings ocrLimits per useType; an unlisted type fails.
        if (!limits.has(type)) return fail("不支持的识别类型");
        int limit = limits.get(type).getAsInt(), used = u.ocr.getOrDefault(type, 0);
        // useOnce "true" counts one use if under the limit, else the counts are only reported;
        // e.g. limit 2 with 2 used fails, with 1 used replies useCount 2.
        if ("true".equals(str(b, "useOnce"))) {
            if (used >= limit) return fail("识别次数已用完");
            u.ocr.put(type, ++used);
        }
        return ok("useCount", used, "limitCount", limit);
    }

    /** Checks name and number; null if fine. */
    private String checkId(User u, String name, String no) {
        if (name.isEmpty()) return "请填写姓名";
        // 17 digits then a digit or X; callers upper-case first, so a lowercase x passes too.
        if (!no.matches("\\d{17}[\\dX]")) return "身份证号码格式不正确";
        // Only other users' verified cards count, not staged uploads.
        for (User o : users.values()) if (o != u && no.equals(opt(o.idCard, "idCard"))) return "该身份证已被其他账号认证";
        return null;
    }

    /** submit: userinfo.idcard.auth (the identity step); otherwise userinfo.idcard.upload.auth (kept for uploadfix). */
    private Map<String, Object> idCard(User u, JsonObject b, boolean submit) {
        String no = str(b, "idCard").toUpperCase(), err = checkId(u, str(b, "realName"), no);
        if (err != null) return fail(err);
        Map<String, byte[]> imgs = new HashMap<>();
        // The submit path needs all three photos, the upload path only front and reverse.
        for (String k : submit ? IMAGES : IMAGES.subList(0, 2)) {
            try {
                // The MIME decoder tolerates line breaks; a missing field decodes from "" to no
                // bytes and fails below.
                imgs.put(k, Base64.getMimeDecoder().decode(str(b, k)));
            } catch (IllegalArgumentException e) {
                return fail("图片格式错误");
            }
            if (imgs.get(k).length == 0) return fail("请上传完整的证件照片");
        }
        JsonObject id = new JsonObject();
        // Missing fields are stored as "".
        for (String k : List.of("realName", "gender", "address", "birthday", "nationality", "issue")) id.addProperty(k, str(b, k));
        id.addProperty("idCard", no);
        // An "A-B" value gives startDate A and endDate B; without a dash endDate is "".
        String[] se = str(b, "startEndDate").split("-", 2);
        id.addProperty("startDate", se[0]);
        id.addProperty("endDate", se.length > 1 ? se[1] : "");
        // Photos are kept at once on both paths, replacing earlier ones, even though the upload
        // path leaves idState unchanged.
        u.images.putAll(imgs);
        // The ?v= counter makes each stored photo's URL differ from the one before it.
        for (String k : imgs.keySet()) id.addProperty(k, webUrl() + "/img/" + u.id + "/" + k + "?v=" + (++nextId));
        Map<String, Object> r = with(ok(), id);
        if (submit) {
            // Submit replaces the verified card outright; upload only stages it for
            // userinfo.idcard.uploadfix.auth.
            u.idCard = id;
            u.idState = OK;
            r.put("state", OK);
        } else {
            u.uploadedId = id;
        }
        return r;
    }

    private Map<String, Object> idFix(User u, JsonObject b) {
        String no = str(b, "idCard").toUpperCase(), err = checkId(u, str(b, "realName"), no);
        if (err != null) return fail(err);
        // Starts from the staged upload, else from a copy of the verified card, then overwrites
        // the listed fields with the request's values, "" when absent.
        JsonObject id = u.uploadedId != null ? u.uploadedId : u.idCard.deepCopy();
        // Unlike the submit path, startDate and endDate are written directly, and nationality and
        // issue stay as they were.
        for (String k : List.of("realName", "gender", "address", "birthday", "startDate", "endDate")) id.addProperty(k, str(b, k));
        id.addProperty("idCard", no);
        u.idCard = id;
        u.uploadedId = null;
        u.idState = OK;
        return ok();
    }

    private Map<String, Object> baseInfo(User u, JsonObject b) {
        String name = str(b, "realName"), no = str(b, "idCard").toUpperCase();
        if (name.isEmpty() || no.isEmpty()) return fail("请填写姓名和身份证号");
        // Once identity is verified, name and number must match it exactly.
        if (OK.equals(u.idState) && (!name.equals(opt(u.idCard, "realName")) || !no.equals(opt(u.idCard, "idCard")))) {
            return fail("姓名或身份证号与实名认证信息不一致");
        }
        JsonObject base = u.baseInfo.deepCopy();
        // Every request field except the envelope names is merged over a copy of the stored info,
        // so earlier fields survive a partial resubmission.
        b.entrySet().forEach(e -> {
            if (!List.of("service", "merchantNo", "timestamp", "signature", "userId").contains(e.getKey())) base.add(e.getKey(), e.getValue());
        });
        base.addProperty("idCard", no);
        u.baseInfo = base;
        u.baseState = OK;
        // The reply carries cellphone and the merged fields at top level.
        return with(ok("cellphone", u.phone), base);
    }

    private Map<String, Object> contact(User u, JsonObject b) {
        JsonObject c = new JsonObject();
        for (String k : List.of("realName1", "relationship1", "cellPhone1", "realName2", "relationship2", "cellPhone2")) {
            if (str(b, k).isEmpty()) return fail("请完整填写联系人信息");
            c.addProperty(k, str(b, k));
        }
        // Both phones must be valid, neither may be the user's own, and they must differ.
        String p1 = str(b, "cellPhone1"), p2 = str(b, "cellPhone2");
        if (!p1.matches("1\\d{10}") || !p2.matches("1\\d{10}")) return fail("联系人手机号码格式不正确");
        if (p1.equals(u.phone) || p2.equals(u.phone)) return fail("联系人不能是本人");
        if (p1.equals(p2)) return fail("两位联系人不能相同");
        u.contact = c;
        u.contactState = OK;
        return ok();
    }

    private Map<String, Object> addressBook(User u, JsonObject b) {
        JsonElement list = b.get("contacts");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return fail("通讯录为空");
        // Only the count is kept; the entries themselves are not stored.
        u.addressBookSize = list.getAsJsonArray().size();
        return ok();
    }

    /**
     * The Moxie flow reports a finished carrier crawl with the request timestamp as password; the
     * service-password flow answers with an SMS code to confirm (feedbackCode names the attempt).
     */
    private Map<String, Object> operator(User u, JsonObject b) {
        if (!OK.equals(u.idState)) return fail("请先完成实名认证");
        String pwd = str(b, "password"), feedback = str(b, "feedbackCode");
        // Three paths: a non-empty password equal to the request's timestamp saves at once; no
        // feedbackCode starts service-password verification; otherwise the ticket and SMS code are
        // checked.
        if (!pwd.isEmpty() && pwd.equals(str(b, "timestamp"))) {
            u.operatorSaved = true;
            return ok();
        }
        if (feedback.isEmpty()) {
            // The service password must be 6 to 8 digits.
            if (!pwd.matches("\\d{6,8}")) return fail("服务密码不正确，请重试");
            u.operatorTicket = UUID.randomUUID().toString();
            u.operatorCode = smsCode(u.phone);
            // The challenge is a failure reply (resultCode 1) carrying the ticket and
            // requireVerifyCode; only the latest ticket is accepted.
            Map<String, Object> r = fail("请输入短信验证码");
            r.put("feedbackCode", u.operatorTicket);
            r.put("requireVerifyCode", true);
            r.put("requireQueryPassword", false);
            return r;
        }
        if (!feedback.equals(u.operatorTicket)) return fail("验证已失效，请重新提交");
        if (!str(b, "verifyCode").equals(u.operatorCode)) return fail("验证码错误");
        // Clearing the ticket makes a second confirmation with it fail.
        u.operatorTicket = null;
        u.operatorSaved = true;
        return ok();
    }

    private Map<String, Object> extra(User u, JsonObject b) {
        String jd = str(b, "jdAccount"), weChat = str(b, "weChat"), qq = str(b, "qq");
        if (jd.isEmpty() && weChat.isEmpty() && qq.isEmpty()) return fail("请至少填写一项");
        // A jdAccount needs jdPassword, which is checked for presence but not kept; empty fields
        // leave earlier values in place.
        if (!jd.isEmpty() && str(b, "jdPassword").isEmpty()) return fail("请输入京东密码");
        for (String[] kv : new String[][]{{"jdAccount", jd}, {"weChat", weChat}, {"qq", qq}}) if (!kv[1].isEmpty()) u.extra.addProperty(kv[0], kv[1]);
        return ok();
    }

    private Map<String, Object> alipay(User u, JsonObject b) {
        // Only the account is stored; the password is checked for presence only.
        if (str(b, "account").isEmpty() || str(b, "password").isEmpty()) return fail("支付宝账号或密码不能为空");
        u.alipayAccount = str(b, "account");
        u.alipayState = OK;
        return ok();
    }

    private Map<String, Object> bank(User u, JsonObject b) {
        // Beyond identity, a user with a bound card passes only while the bankCardRebind count
        // from orcuselog is below its limit: with limit 1 a new card may be submitted at count 0,
        // but not after orcuselog has raised it to 1.
        if (!OK.equals(u.idState)) return fail("请先完成实名认证");
        // a bound card may be replaced as often as the rebind log (orcuselog bankCardRebind) still allows
        if (OK.equals(u.bankState) && u.ocr.getOrDefault("bankCardRebind", 0) >= settings.getAsJsonObject("ocrLimits").get("bankCardRebind").getAsInt()) {
            return fail("只能重新绑定一次银行卡");
        }
        // bankCode must match a userConfig bank entry's value, and bankName that entry's text.
        JsonObject known = find(settings.getAsJsonObject("userConfig").getAsJsonArray("bank"), "value", str(b, "bankCode"));
        if (known == null || !str(known, "text").equals(str(b, "bankName"))) return fail("暂不支持该银行");
        if (!str(b, "bankAccountNo").matches("\\d{12,19}")) return fail("银行卡号格式不正确");
        if (!str(b, "bankCellPhone").matches("1\\d{10}")) return fail("预留手机号格式不正确");
        // The holder's name must match exactly, the id number ignoring case.
        if (!str(b, "bankRealName").equals(opt(u.idCard, "realName")) || !str(b, "bankIdCard").equalsIgnoreCase(opt(u.idCard, "idCard"))) {
            return fail("持卡人信息与实名认证信息不一致");
        }
        JsonObject card = new JsonObject();
        BANK_FIELDS.forEach(k -> card.addProperty(k, str(b, k)));
        // The card is only staged; bankState and the bound card change at confirmation, and a new
        // submission replaces the ticket so an older one stops working.
        u.pendingBank = card;
        u.bankTicket = UUID.randomUUID().toString().replace("-", "");
        return with(ok("needConfirm", "true", "confirmContext", u.bankTicket, "channelCode", "standin"), card);
    }

    private Map<String, Object> bankConfirm(User u, JsonObject b) {
        // The ticket works once: it and the staged card are cleared on success.
        if (u.pendingBank == null || !str(b, "confirmContext").equals(u.bankTicket)) return fail("绑卡信息已失效，请重新提交");
        u.bank = u.pendingBank;
        u.pendingBank = null;
        u.bankTicket = null;
        u.bankState = OK;
        return ok();
    }

    // ---- orders ----

    private Map<String, Object> addOrder(User u, JsonObject b) {
        // Needs all four auth steps, then a known product, no order awaiting repayment, and enough
        // credit.
        if (!OK.equals(allState(u))) return fail("请先完成认证");
        JsonObject p = find(products, "id", str(b, "productId"));
        if (p == null) return fail("借款产品不存在");
        for (Order o : orders.values()) if (o.user == u && payable(o)) return fail("您有未结清的借款，暂不能再次申请");
        // With the loop above rejecting any open loan, used is 0 here, so this compares loanAmount
        // with creditTotal.
        if (num(p, "loanAmount") > available(u)) return fail("可用额度不足");
        // An unconfirmed order of this user is dropped, so a user has at most one Prepare order.
        orders.values().removeIf(o -> o.user == u && PREPARE.equals(o.state));
        Order o = new Order();
        o.id = ++nextId;
        o.user = u;
        o.product = p;
        o.created = now();
        orders.put(o.id, o);
        return ok("orderId", String.valueOf(o.id));
    }

    private Map<String, Object> confirmOrder(User u, JsonObject b) {
        Order o = order(u, str(b, "orderId"));
        if (o == null) return fail("订单不存在");
        // Confirming twice fails, since the state has left Prepare.
        if (!PREPARE.equals(o.state)) return fail("订单已提交，请勿重复提交");
        if (str(b, "signImage").isEmpty()) return fail("请先签名");
        // Credit is checked again at confirmation.
        if (num(o.product, "loanAmount") > available(u)) return fail("可用额度不足");
        o.state = REPAY;
        o.paid = now();
        // The loan term counts the pay day: loanDays 7 paid on day D is due on D + 6.
        o.due = o.paid.toLocalDate().plusDays((long) num(o.product, "loanDays") - 1);
        double amount = num(o.product, "loanAmount");
        // The planned repayment is principal plus interest, e.g. 1000 at interestRate 0.02 gives
        // 1020.0.
        repayment(o, "Plan", round(amount * (1 + num(o.product, "interestRate"))));
        String no = opt(u.bank, "bankAccountNo");
        // Names the last four digits of the bound account, or none when no card is bound.
        message(u, "放款成功", "您的借款" + amount + "元已放款至尾号" + (no == null ? "" : no.substring(Math.max(0, no.length() - 4)))
                + "的银行卡，请于" + o.due + "前还款。");
        return ok();
    }

    private JsonObject repayment(Order o, String type, double amount) {
        // Each record starts WaittingPay; it is returned so pay can keep the Manual one.
        JsonObject r = obj("id", ++nextId, "orderId", o.id, "createTime", TIME.format(now()), "repayAmount", amount, "repaymentType", type, "state", "WaittingPay");
        o.repayments.add(r);
        return r;
    }

    private Map<String, Object> orderList(User u, JsonObject b) {
        List<JsonElement> list = new ArrayList<>();
        // Prepending turns id order into newest first; states filters by a comma-separated list.
        for (Order o : orders.values()) if (o.user == u && in(b, "states", o.state)) list.add(0, orderJson(o));
        return ok("data", page(list, b));
    }

    private Map<String, Object> orderDetails(User u, JsonObject b) {
        Order o = order(u, str(b, "orderId"));
        return o == null ? fail("订单不存在") : ok("data", orderJson(o));
    }

    private Map<String, Object> repaymentList(User u, JsonObject b) {
        List<JsonElement> list = new ArrayList<>();
        for (Order o : orders.values()) {
            // Other users' orders contribute nothing; records are prepended, so the last added
            // comes first.
            for (JsonObject r : o.user == u ? o.repayments : List.<JsonObject>of()) {
                if (in(b, "states", str(r, "state")) && in(b, "types", str(r, "repaymentType"))) list.add(0, r);
            }
        }
        return ok("data", page(list, b));
    }

    /** Opens a payment on the billing stand-in; its page (served here) shows the amount and stays unpaid. */
    private Map<String, Object> pay(User u, JsonObject b, boolean renew) {
        Order o = order(u, str(b, "orderId"));
        if (o == null) return fail("订单不存在");
        if (!payable(o)) return fail("该订单不是待还款订单");
        // payTypeId must name an entry of settings paymentTypes, and the callback must start with
        // http.
        if (find(settings.getAsJsonArray("paymentTypes"), "id", str(b, "payTypeId")) == null) return fail("不支持的支付方式");
        if (!str(b, "callback").startsWith("http")) return fail("回调地址无效");
        // Read before anything changes, for the current fees and amount.
        JsonObject j = orderJson(o);
        // An earlier open payment on this order is closed and its record marked Closed, so
        // markPaid refuses it and its page stops refreshing.
        for (Payment old : payments.values()) {
            if (old.order == o && !old.paid && !old.closed) {
                old.closed = true;
                if (old.record != null) old.record.addProperty("state", "Closed");
            }
        }
        Payment pay = new Payment();
        pay.id = "P" + (++nextId);
        pay.order = o;
        pay.renew = renew;
        pay.callback = str(b, "callback");
        // A renewal costs continuationFee plus the current late fees, e.g. 30 + 10 + 0 = 40.0; a
        // repayment costs actualRepayAmount, which covers principal, interest and late fees.
        pay.amount = renew ? round(num(o.product, "continuationFee") + num(j, "overdueFee") + num(j, "extraOverdueFee")) : num(j, "actualRepayAmount");
        // Only a repayment gets a Manual record; a renewal is recorded by markPaid.
        pay.record = renew ? null : repayment(o, "Manual", pay.amount);
        payments.put(pay.id, pay);
        lastPaymentId = pay.id;
        // The reply is a copy of the record, empty for a renewal, plus the pay page URL as
        // paymentInfo.content.
        JsonObject data = pay.record != null ? pay.record.deepCopy() : new JsonObject();
        data.add("paymentInfo", obj("content", webUrl() + "/pay/" + pay.id));
        return ok("data", data);
    }

    private JsonObject orderJson(Order o) {
        JsonObject p = o.product;
        double amount = num(p, "loanAmount"), extraDays = num(p, "extraOverdueFeeDays");
        // Late days run from the due date to today on the shifted clock: 0 on the due day, 1 the
        // day after, and 0 whenever the order isn't awaiting repayment.
        long late = payable(o) ? Math.max(0, ChronoUnit.DAYS.between(o.due, now().toLocalDate())) : 0;
        // E.g. 1000 at overdueFeeRate 0.01 for 3 late days gives 30.0.
        double fee = round(amount * num(p, "overdueFeeRate") * late);
        // Extra fees count only days beyond extraOverdueFeeDays: with 5 such days, 8 late days and
        // rate 0.02 on 1000, 1000 × 0.02 × 3 = 60.0.
        double extra = late > extraDays ? round(amount * num(p, "extraOverdueFeeRate") * (late - extraDays)) : 0;
        JsonArray overdue = new JsonArray();
        // overdueList holds one entry only when late.
        if (late > 0) overdue.add(obj("overdueFee", fee, "extraOverdueFee", extra));
        // While awaiting repayment, actualRepayAmount is principal times (1 + interestRate) plus
        // both late fees; otherwise it is repaidAmount, 0 for an order never repaid.
        JsonObject j = obj("id", o.id, "ownerId", Long.parseLong(o.user.id), "loanProduct", p, "loanAmount", amount, "state", o.state,
                "createTime", TIME.format(o.created), "overdueFee", fee, "overdueFeeDiscount", 0, "extraOverdueFee", extra, "extraOverdueFeeDiscount", 0,
                "actualRepayAmount", payable(o) ? round(amount * (1 + num(p, "interestRate")) + fee + extra) : o.repaidAmount, "overdueList", overdue,
                "continuationList", gson.toJsonTree(o.renewals), "repaymentList", gson.toJsonTree(o.repayments));
        // Only confirmed orders have payDate, repayDate (the due date at midnight) and
        // actualPayAmount.
        if (o.paid != null) {
            j.addProperty("payDate", TIME.format(o.paid));
            j.addProperty("repayDate", TIME.format(o.due.atStartOfDay()));
            j.addProperty("actualPayAmount", num(p, "auctualAmount"));
        }
        return j;
    }

    private Order order(User u, String id) {
        // Non-digit ids and other users' orders both read as missing.
        Order o = id.matches("\\d+") ? orders.get(Long.parseLong(id)) : null;
        return o != null && o.user == u ? o : null;
    }

    static boolean payable(Order o) { return REPAY.equals(o.state); }

    private double used(User u) {
        double used = 0;
        // Only loans awaiting repayment use credit.
        for (Order o : orders.values()) used += o.user == u && payable(o) ? num(o.product, "loanAmount") : 0;
        return used;
    }

    private double available(User u) {
        // Clamped so it is never below 0.
        return Math.max(0, settings.get("creditTotal").getAsDouble() - used(u));
    }

    // ---- messages, complaints, feedback, settings ----

    private void message(User u, String title, String content) {
        // Newest first, the order message.list pages it in.
        u.messages.add(0, obj("id", ++nextId, "title", title, "content", content, "createTime", TIME.format(now())));
    }

    private Map<String, Object> complaint(User u, JsonObject b) {
        // complaintTypeId must name an entry of settings complaintTypes; the whole body, signature
        // included, is kept.
        if (find(settings.getAsJsonArray("complaintTypes"), "id", str(b, "complaintTypeId")) == null) return fail("投诉类型不存在");
        if (str(b, "content").isEmpty()) return fail("请填写投诉内容");
        u.complaints.add(b);
        return ok();
    }

    private Map<String, Object> feedback(User u, JsonObject b) {
        if (str(b, "content").isEmpty()) return fail("请填写反馈内容");
        u.feedbacks.add(b);
        return ok();
    }

    private JsonObject appSettings() {
        String w = webUrl() + "/web/";
        // Copied so turning promotion into a full /web/ URL leaves the stored settings unchanged.
        JsonObject app = settings.getAsJsonObject("androidApp").deepCopy();
        app.addProperty("promotion", w + str(app, "promotion"));
        // ANDROID_APP is a JSON string holding one object keyed by MERCHANT_NO.
        return obj("USER_AGREEMENT_URL", w + "agreement", "USER_HELPCENTER_URL", w + "help", "USER_LOAN_AGREEMENT_URL", w + "loan-agreement",
                "TELECOMMUNICATION_AGREEMENT_URL", w + "telecom-agreement", "LOAN_FEE_DETAIL_URL", w + "fee-detail", "OFFLINE_PAYMENT_URL",
                w + "offline-payment", "ANDROID_APP", obj(MERCHANT_NO, app).toString());
    }

    // ---- web pages ----

    private String page(String name, Map<String, String> q) {
        // The page's signed fields are the query minus signature and color, with service
        // defaulting to loanagreement.info.get, so a signer must include that name unless the
        // query gives one.
        Map<String, String> fields = new HashMap<>(q);
        fields.remove("signature");
        fields.remove("color");
        fields.putIfAbsent("service", "loanagreement.info.get");
        User u = users.get(q.getOrDefault("userId", ""));
        // Only a signed query identifies the user; a bad signature gives an error page with status
        // 200, and an unsigned one the template agreement.
        if (q.containsKey("signature")) {
            String bad = badSign(fields, u, q.get("signature"));
            if (bad != null) return html("提示", bad);
        } else {
            u = null;
        }
        // color must be six hex digits, else 333333 is used.
        String c = q.getOrDefault("color", "333333").matches("[0-9A-Fa-f]{6}") ? q.getOrDefault("color", "333333") : "333333";
        String h = "<h3 style='color:#" + c + "'>";
        JsonObject bank = settings.getAsJsonObject("offlineAccount");
        switch (name) {
            case "agreement":
                return html("用户注册协议", h + "用户注册协议</h3><p>欢迎注册。注册即表示您同意按本平台规则使用借款服务，并授权本平台在认证与借款过程中核验您提交的信息。</p>");
            case "telecom-agreement":
                return html("运营商授权协议", h + "运营商授权协议</h3><p>您授权本平台查询您的手机号码实名与通话信息，仅用于信用评估。</p>");
            case "help":
                return html("帮助中心", h + "帮助中心</h3><p>问：如何借款？<br>答：完成实名、运营商、银行卡、支付宝认证后，在首页选择金额与期限并签名提交。</p>"
                        + "<p>问：如何还款？<br>答：在“我的-待还/续期”中选择还款或续期。</p><p>客服：" + esc(str(settings, "telephone")) + "</p>");
            case "fee-detail": {
                StringBuilder t = new StringBuilder(h + "费率说明</h3><table border='1'><tr><th>金额</th><th>期限</th><th>利率</th><th>服务费率</th><th>逾期费率</th><th>续期费</th></tr>");
                for (JsonElement e : products) {
                    JsonObject p = e.getAsJsonObject();
                    t.append("<tr><td>").append(num(p, "loanAmount")).append("</td><td>").append((long) num(p, "loanDays")).append("天</td><td>")
                            .append(num(p, "interestRate")).append("</td><td>").append(round(num(p, "managementFeeRate") + num(p, "creditQueryFeeRate")))
                            .append("</td><td>").append(num(p, "overdueFeeRate")).append("/天</td><td>").append(num(p, "continuationFee")).append("</td></tr>");
                }
                return html("费率说明", t + "</table>");
            }
            case "promotion":
                return html("推荐有礼", h + "推荐有礼</h3><p>邀请好友注册并完成借款，好友填写您的手机号作为邀请码即可。</p>");
            case "offline-payment":
                return html("线下还款", h + "线下还款</h3><p>开户行：" + esc(str(bank, "bankName")) + "</p><p>户名：" + esc(str(bank, "accountName"))
                        + "</p><p>账号：" + esc(str(bank, "accountNo")) + "</p><p>转账时请备注您的注册手机号，到账后订单自动更新。</p>");
            case "loan-agreement": {
                // Only the signed user's own order fills the agreement; otherwise the template is
                // shown.
                Order o = u == null ? null : order(u, q.getOrDefault("orderId", ""));
                if (o == null) {
                    return html("借款协议", h + "借款协议（范本）</h3><p>借款人：________ 借款金额：________ 借款期限：________</p><p>借款人应按约定的还款日足额还款，逾期将按日收取逾期费。</p>");
                }
                JsonObject p = o.product;
                double amount = num(p, "loanAmount");
                // The service fee is loanAmount minus the paid-out amount, e.g. 1000 − 850 =
                // 150.0; before confirmation the due date is given as a day count.
                return html("借款协议", h + "借款协议</h3><p>协议编号：" + o.id + "</p><p>借款人：" + esc(opt(u.idCard, "realName")) + "（身份证号 "
                        + esc(opt(u.idCard, "idCard")) + "，手机 " + u.phone + "）</p><p>借款金额：" + amount + "元，期限：" + (long) num(p, "loanDays")
                        + "天，利息：" + round(amount * num(p, "interestRate")) + "元，服务费：" + round(amount - num(p, "auctualAmount"))
                        + "元，实际到账：" + num(p, "auctualAmount") + "元</p><p>收款账户：" + esc(opt(u.bank, "bankName")) + " " + esc(opt(u.bank, "bankAccountNo"))
                        + "</p><p>还款日：" + (o.due != null ? o.due.toString() : "放款日起第" + (long) num(p, "loanDays") + "天") + "；逾期费率：每日"
                        + num(p, "overdueFeeRate") + "，逾期超过" + (long) num(p, "extraOverdueFeeDays") + "天另收每日" + num(p, "extraOverdueFeeRate") + "。</p>");
            }
            default:
                return null;
        }
    }

    private void payPage(HttpExchange ex, Payment pay) throws IOException {
        if (pay == null) {
            send(ex, 404, "text/html; charset=utf-8", html("支付", "支付单不存在"));
        } else if (pay.paid) {
            // Once paid, the page redirects to the callback, joining paymentId and status with &
            // when the callback already has a query.
            ex.getResponseHeaders().set("Location", pay.callback + (pay.callback.contains("?") ? "&" : "?") + "paymentId=" + pay.id + "&status=paid");
            // Length -1 sends no body.
            ex.sendResponseHeaders(302, -1);
            ex.close();
        } else {
            // An open payment's page refreshes every 5 seconds, so it redirects soon after
            // markPaid; a closed one doesn't refresh.
            send(ex, 200, "text/html; charset=utf-8", html("支付", "<h3>" + (pay.renew ? "续期" : "还款") + "支付</h3><p>支付单号：" + pay.id
                    + "</p><p>支付金额：" + pay.amount + "元</p><p>状态：" + (pay.closed ? "已失效" : "待支付") + "</p>"
                    + (pay.closed ? "" : "<meta http-equiv='refresh' content='5'>")));
        }
    }

    // ---- helpers ----

    static String sign(Map<String, String> fields, String key) {
        // Keys are ordered ignoring case.
        TreeMap<String, String> sorted = new TreeMap<>((a, b) -> a.toLowerCase().compareTo(b.toLowerCase()));
        sorted.putAll(fields);
        StringBuilder sb = new StringBuilder();
        sorted.forEach((k, v) -> {
            // Empty values are skipped; e.g. {service: signin, Cellphone: 1...} gives
            // Cellphone=...&service=signin&key=<key>, hashed with MD5 to 32 upper-case hex digits.
            if (v != null && !v.isEmpty()) sb.append(k).append('=').append(v).append('&');
        });
        try {
            StringBuilder hex = new StringBuilder();
            // & 0xff turns each signed byte into 0 to 255 so %02X prints two digits.
            for (byte x : MessageDigest.getInstance("MD5").digest((sb + "key=" + key).getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", x & 0xff));
            return hex.toString();
        } catch (Exception e) {
            // MD5 is required on every Java platform, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** Null when the signature fits the fields (keyed with the user's token when they name a user), otherwise the reason. */
    private String badSign(Map<String, String> fields, User u, String signature) {
        // With no userId the business key alone must match; otherwise a stale or wrong token gives
        // EXPIRED, and so resultCode 401, rather than a plain signature error.
        if (fields.getOrDefault("userId", "").isEmpty()) return sign(fields, BUSINESS_KEY).equals(signature) ? null : "签名错误";
        return live(u) && sign(fields, u.token + "." + BUSINESS_KEY).equals(signature) ? null : EXPIRED;
    }

    /** A user whose token is set and not expired. */
    private boolean live(User u) {
        return u != null && u.token != null && now().isBefore(u.tokenAt.plusDays(TOKEN_DAYS));
    }

    /**
     * Every date and expiry here reads this clock, shifted by advanceDays.
     */
    private LocalDateTime now() { return LocalDateTime.now().plusDays(dayOffset); }

    private User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    private static JsonArray page(List<JsonElement> all, JsonObject b) {
        // Bad or missing page and pageSize fall back to 1 and 10; page 2 of size 10 returns items
        // 10 to 19, or fewer at the end.
        int page = intOf(str(b, "page"), 1), size = intOf(str(b, "pageSize"), 10);
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) a.add(all.get(i));
        return a;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", "0");
        m.put("resultMessage", "成功");
        // kv alternates names and values; values stay Java objects for Gson to serialize.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The reply with the object's fields added. */
    private static Map<String, Object> with(Map<String, Object> reply, JsonObject o) {
        // Object fields overwrite reply keys of the same name.
        o.entrySet().forEach(e -> reply.put(e.getKey(), e.getValue()));
        return reply;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", EXPIRED.equals(message) ? "401" : "1");
        m.put("resultMessage", message);
        return m;
    }

    /** The value as a string, "" when absent or null. */
    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        // Nested arrays and objects come back as JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** True when the request's comma-separated filter is empty or lists this value. */
    static boolean in(JsonObject b, String filter, String value) {
        // Values match exactly after splitting on commas, without trimming.
        return str(b, filter).isEmpty() || List.of(str(b, filter).split(",")).contains(value);
    }

    /** The value as a string, null when absent or empty. */
    static String opt(JsonObject o, String k) {
        String s = str(o, k);
        return s.isEmpty() ? null : s;
    }

    /**
     * A missing key reads as 0.
     */
    static double num(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsDouble() : 0; }

    /**
     * Rounds half up to cents, e.g. 850.126 gives 850.13.
     */
    static double round(double d) { return Math.round(d * 100) / 100.0; }

    /**
     * Only 1 to 6 digits above 0 are taken, else the default: "0", "-1" and "1000000" all give it.
     */
    static int intOf(String s, int def) { return s.matches("\\d{1,6}") && Integer.parseInt(s) > 0 ? Integer.parseInt(s) : def; }

    /** A JsonObject from key/value pairs (strings, numbers, booleans, JSON). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            // null becomes JSON null; any other object its toString text.
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** The element of a JSON array whose key has this value, or null. */
    static JsonObject find(Iterable<JsonElement> list, String key, String value) {
        // Every element must be a JSON object.
        for (JsonElement e : list) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    static String esc(String s) {
        // Null gives "".
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>" + title
                + "</title></head><body>" + body + "</body></html>";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            // Pairs without = or with an empty name are dropped; a repeated name keeps its last
            // value.
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // An empty body is sent with length -1, the HttpExchange signal for no body.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A data file from the class path (stubs/data), or from stubs/data under the working directory. */
    private static JsonElement load(String name) throws IOException {
        // The class path wins; the file fallback is resolved against the working directory.
        InputStream in = LoanApiServer.class.getClassLoader().getResourceAsStream(name);
        try (Reader r = new InputStreamReader(in != null ? in : Files.newInputStream(Paths.get("stubs/data", name)), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        }
    }
}
