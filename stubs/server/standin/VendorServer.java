package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;

/**
 * Stand-in for the recognition vendor's server (Constant.SERVER_URL paths): decrypts and verifies each request, reads
 * the OCR payload the scanner stand-ins made ("WVXOCR1\n" + JSON), and answers encrypted. Face matching and hack
 * detection are plain stand-ins: they pass when a liveness package ("WVXLIVE1\n" ...) and, for matching, a name and
 * ID number were sent. Keys: the app's one RSA pair, fin_pubKey/fin_privKey in src/main/assets/initKey (working directory =
 * project root); requests are encrypted with the public key and signed (SHA1withRSA) with the private key, replies
 * encrypted with the public key.
 */
public class VendorServer {

    private static final String OCR_MAGIC = "WVXOCR1\n";
    private static final String LIVE_MAGIC = "WVXLIVE1\n";
    private static final int KEY_BYTES = 128;

    private final HttpServer server;
    private final PublicKey publicKey;
    private final PrivateKey privateKey;

    private VendorServer(int port) throws Exception {
        Properties keys = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/initKey")) {
            keys.load(in);
        }
        KeyFactory factory = KeyFactory.getInstance("RSA");
        publicKey = factory.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(keys.getProperty("fin_pubKey"))));
        privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(keys.getProperty("fin_privKey"))));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/op/api/", this::handle);
        server.start();
    }

    public static VendorServer start(int port) {
        try {
            return new VendorServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("vendor server failed to start", e);
        }
    }

    /** Value for the system property vendor.api.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/op/api/";
    }

    public static void main(String[] args) {
        System.out.println(start(Integer.parseInt(args[0])).baseUrl());
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath().substring("/op/api/".length());
        byte[] reply;
        int status = 200;
        try {
            Map<String, byte[]> form = readForm(ex);
            JsonObject result;
            JsonObject request = decrypt(form);
            if (request == null) {
                result = error("100002", "报文解密或验签失败");
            } else if (path.equals("parse/idCard_ocr.do")) {
                result = idCardOcr(form.get("imgDataStr"));
            } else if (path.equals("parse/bank_ocr.do")) {
                result = bankOcr(form.get("imgDataStr"));
            } else if (path.equals("hackFaceQuery.do")) {
                result = faceQuery(form.get("hackCheckImg"), str(request, "name"), str(request, "cidNo"));
            } else if (path.equals("newHackDetect.do")) {
                result = hackDetect(form.get("hackCheckImg"));
            } else {
                result = null;
            }
            if (result == null) {
                status = 404;
                reply = new byte[0];
            } else {
                JsonObject body = new JsonObject();
                body.addProperty("encrypt", encrypt(result.toString()));
                reply = body.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        ex.getResponseBody().write(reply);
        ex.close();
    }

    private JsonObject idCardOcr(byte[] imgDataStr) {
        JsonObject card = ocrPayload(imgDataStr);
        if (card == null || !(str(card, "side").equals("front") || str(card, "side").equals("back"))) {
            return error("100001", "身份证图片无法识别");
        }
        JsonObject info = new JsonObject();
        info.addProperty("name", str(card, "name"));
        info.addProperty("gender", str(card, "sex"));
        info.addProperty("nation", str(card, "nation"));
        info.addProperty("address", str(card, "address"));
        info.addProperty("idCardNo", str(card, "number"));
        String[] birth = {"", "", ""};
        Matcher m = Pattern.compile("(\\d{4})\\D*(\\d{1,2})\\D*(\\d{1,2})").matcher(str(card, "birth"));
        if (m.find()) {
            birth = new String[]{m.group(1), String.valueOf(Integer.parseInt(m.group(2))), String.valueOf(Integer.parseInt(m.group(3)))};
        }
        info.addProperty("year", birth[0]);
        info.addProperty("month", birth[1]);
        info.addProperty("day", birth[2]);
        info.addProperty("issuingAuthority", str(card, "authority"));
        info.addProperty("timeLimit", str(card, "validity"));
        JsonObject result = ok();
        result.add("idCardOcrContent", info);
        return result;
    }

    private JsonObject bankOcr(byte[] imgDataStr) {
        JsonObject card = ocrPayload(imgDataStr);
        if (card == null || !str(card, "side").equals("bank")) {
            return error("100001", "银行卡图片无法识别");
        }
        String number = str(card, "cardNumber").replaceAll("\\s", "");
        JsonObject info = new JsonObject();
        info.addProperty("bankName", str(card, "bankName"));
        info.addProperty("cardNumber", number);
        info.addProperty("bankIdentificationNumber", number.length() >= 6 ? number.substring(0, 6) : number);
        info.addProperty("cardName", "");
        info.addProperty("cardType", "");
        JsonObject result = ok();
        result.add("bankOcrContent", info);
        result.addProperty("layout", 0);
        return result;
    }

    private JsonObject faceQuery(byte[] liveness, String name, String cidNo) {
        if (!isLiveness(liveness)) {
            return error("100003", "活体数据无法识别");
        }
        JsonObject result = ok();
        result.addProperty("hackScore", "0.01");
        result.addProperty("verifyScore", "0.95");
        result.addProperty("validity", name.isEmpty() || cidNo.isEmpty() ? "0" : "1");
        return result;
    }

    private JsonObject hackDetect(byte[] liveness) {
        if (!isLiveness(liveness)) {
            return error("100003", "活体数据无法识别");
        }
        JsonObject result = ok();
        result.addProperty("score", "0.01");
        return result;
    }

    private static boolean isLiveness(byte[] file) {
        return file != null && new String(file, StandardCharsets.ISO_8859_1).startsWith(LIVE_MAGIC);
    }

    private static JsonObject ocrPayload(byte[] imgDataStr) {
        try {
            String data = new String(Base64.getDecoder().decode(new String(imgDataStr, StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            return data.startsWith(OCR_MAGIC) ? JsonParser.parseString(data.substring(OCR_MAGIC.length())).getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypted request JSON, or null if it can't be decrypted or its signature doesn't verify. */
    private JsonObject decrypt(Map<String, byte[]> form) {
        try {
            byte[] plain = rsa(Cipher.DECRYPT_MODE, privateKey, Base64.getDecoder().decode(form.get("encrypt")));
            byte[] sign = Base64.getDecoder().decode(form.get("sign"));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(plain);
            if (verifier.verify(sign)) {
                return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            // falls through: unreadable request
        }
        return null;
    }

    private String encrypt(String text) throws Exception {
        return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, publicKey, text.getBytes(StandardCharsets.UTF_8)));
    }

    /** PKCS#1 RSA in blocks: 117-byte plain blocks in, 128-byte cipher blocks out. */
    private static byte[] rsa(int mode, Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        int block = mode == Cipher.ENCRYPT_MODE ? KEY_BYTES - 11 : KEY_BYTES;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }

    /** JSON body (postImgStr) or multipart form (requestServer) as field name -> raw bytes. */
    private static Map<String, byte[]> readForm(HttpExchange ex) throws java.io.IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> form = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split > 0 && name.find() && name.start() < split) {
                    String value = part.substring(split + 4);
                    form.put(name.group(1), value.substring(0, value.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
        } else {
            JsonObject json = JsonParser.parseString(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).getAsJsonObject();
            for (String key : json.keySet()) {
                form.put(key, json.get(key).getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String str(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString().trim() : "";
    }

    private static JsonObject ok() {
        return error("000000", "成功");
    }

    private static JsonObject error(String code, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("rspCod", code);
        result.addProperty("rspMsg", msg);
        return result;
    }
}
