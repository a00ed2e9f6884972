// Stand-in for the app's backend server and the outside services it names (NetEase one-click check, the AI
// body-segmentation service), none of which is reachable here. An in-process HTTP server on 127.0.0.1 and a
// free port; start() points the System property auia.server.url at it, stop() clears it. Users, SMS codes
// and orders live in memory; the billing check answers unpaid unless a test supplies another Billing.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer {
    private static final String URL_PROPERTY = "auia.server.url";
    /** Squared RGB distance below which a pixel counts as the background colour of the top-left corner. */
    private static final int BACKGROUND_DISTANCE_SQ = 60 * 60;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> users = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private volatile Billing billing = username -> false;

    private static final class Account {
        final String username;
        String password;
        final String nickName;

        Account(String username, String password, String nickName) {
            this.username = username;
            this.password = password;
            this.nickName = nickName;
        }
    }

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static StandInServer start() throws IOException {
        StandInServer standIn = new StandInServer();
        standIn.server.start();
        System.setProperty(URL_PROPERTY, standIn.url());
        return standIn;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        System.clearProperty(URL_PROPERTY);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setBilling(Billing billing) {
        this.billing = billing;
    }

    /** The last SMS code sent to this phone and not yet used, or null. */
    public String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> p = params(exchange);
            if (path.startsWith("m/") && path.length() > 2) {
                html(exchange, 200, policyPage(path.substring(2)));
                return;
            }
            switch (path) {
                case "api/getPolicyInfo": {
                    JsonObject obj = new JsonObject();
                    obj.addProperty("id", 1);
                    obj.addProperty("pageUrl", "privacy.html");
                    json(exchange, answer(200, "ok", obj));
                    break;
                }
                case "api/doRegister":
                    json(exchange, register(p.get("username"), p.get("pwd"), p.get("nickName")));
                    break;
                case "api/dologin":
                    json(exchange, login(p.get("username"), p.get("pwd")));
                    break;
                case "api/updatePsw":
                    json(exchange, updatePassword(p.get("username"), p.get("oldPsw"), p.get("newPsw")));
                    break;
                case "api/sendCode":
                    json(exchange, sendCode(p.get("phone")));
                    break;
                case "api/codeLogin":
                    json(exchange, codeLogin(p.get("phone"), p.get("code")));
                    break;
                case "api/getUserInfo": {
                    Account account = account(p.get("username"));
                    json(exchange, account == null ? answer(0, "用户不存在", null) : answer(200, "ok", userJson(account)));
                    break;
                }
                case "pay/order":
                    orderPage(exchange, p.get("username"));
                    break;
                case "v1/oneclick/check":
                    json(exchange, oneClickCheck(p.get("token"), p.get("accessToken")));
                    break;
                case "api/segment":
                    json(exchange, segment(p.get("image")));
                    break;
                default:
                    html(exchange, 404, "<html><body>Not found: " + escape(path) + "</body></html>");
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject register(String username, String pwd, String nickName) {
        if (isEmpty(username) || isEmpty(pwd)) {
            return answer(0, "用户名或密码为空", null);
        }
        Account account = new Account(username, pwd, nickName == null ? "" : nickName);
        if (users.putIfAbsent(username, account) != null) {
            return answer(1, "用户已存在", null);
        }
        return answer(200, "ok", userJson(account));
    }

    private JsonObject login(String username, String pwd) {
        Account account = account(username);
        if (account == null) {
            return answer(0, "用户不存在", null);
        }
        synchronized (account) {
            if (!account.password.equals(pwd)) {
                return answer(0, "密码错误", null);
            }
        }
        return answer(200, "ok", userJson(account));
    }

    private JsonObject updatePassword(String username, String oldPsw, String newPsw) {
        Account account = account(username);
        if (account == null) {
            return answer(0, "用户不存在", null);
        }
        synchronized (account) {
            if (!account.password.equals(oldPsw)) {
                return answer(0, "原密码错误", null);
            }
            if (isEmpty(newPsw)) {
                return answer(0, "新密码为空", null);
            }
            account.password = newPsw;
        }
        return answer(200, "ok", userJson(account));
    }

    private JsonObject sendCode(String phone) {
        if (isEmpty(phone)) {
            return answer(0, "手机号为空", null);
        }
        smsCodes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        JsonObject answer = answer(200, "ok", null);
        answer.addProperty("obj", "");
        return answer;
    }

    private JsonObject codeLogin(String phone, String code) {
        if (isEmpty(phone) || isEmpty(code) || !smsCodes.remove(phone, code)) {
            return answer(0, "验证码错误", null);
        }
        Account account = users.computeIfAbsent(phone, p -> new Account(p, "", p));
        return answer(200, "ok", userJson(account));
    }

    private JsonObject oneClickCheck(String token, String accessToken) {
        String number = System.getProperty("auia.quicklogin.number", "");
        String carrierToken = System.getProperty("auia.quicklogin.token", "");
        if (isEmpty(token) || number.isEmpty() || carrierToken.isEmpty() || !carrierToken.equals(accessToken)) {
            return answer(0, "token invalid", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("phone", number);
        JsonObject answer = answer(200, "ok", null);
        answer.add("data", data);
        return answer;
    }

    /** Whether a pixel is close enough to the corner colour to count as background (the camera stand-in keys by it too). */
    public static boolean isBackground(int argb, int corner) {
        int dr = ((argb >> 16) & 0xff) - ((corner >> 16) & 0xff);
        int dg = ((argb >> 8) & 0xff) - ((corner >> 8) & 0xff);
        int db = (argb & 0xff) - (corner & 0xff);
        return dr * dr + dg * dg + db * db < BACKGROUND_DISTANCE_SQ;
    }

    /** Cuts the person out: pixels close to the top-left corner colour become transparent; answers a PNG. */
    private JsonObject segment(String image) {
        BufferedImage photo;
        try {
            photo = isEmpty(image) ? null : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image)));
        } catch (IllegalArgumentException | IOException e) {
            photo = null;
        }
        if (photo == null) {
            return answer(0, "image is not a readable JPEG or PNG", null);
        }
        int width = photo.getWidth();
        int height = photo.getHeight();
        int corner = photo.getRGB(0, 0);
        BufferedImage foreground = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = photo.getRGB(x, y);
                foreground.setRGB(x, y, isBackground(argb, corner) ? 0 : argb | 0xff000000);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(foreground, "png", png);
        } catch (IOException e) {
            return answer(0, "PNG encoding failed: " + e.getMessage(), null);
        }
        JsonObject answer = answer(200, "ok", null);
        answer.addProperty("foreground", Base64.getEncoder().encodeToString(png.toByteArray()));
        return answer;
    }

    private void orderPage(HttpExchange exchange, String username) throws IOException {
        if (isEmpty(username)) {
            html(exchange, 400, "<html><body>No user given for the order.</body></html>");
            return;
        }
        String orderId = UUID.randomUUID().toString().replace("-", "");
        String link = "alipays://platformapi/startapp?saId=10000007&orderId=" + orderId
                + "&user=" + URLEncoder.encode(username, "UTF-8");
        html(exchange, 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>VIP order</title></head><body>"
                + "<h2>VIP order " + orderId + "</h2><p>User: " + escape(username) + "</p>"
                + "<p><a id=\"pay\" href=\"" + escape(link) + "\">Alipay</a></p></body></html>");
    }

    private static String policyPage(String page) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(page) + "</title><script>\n"
                + "function show(id, text) { document.getElementById(id).textContent = text; }\n"
                + "function setCompany(name) { show('company', name); }\n"
                + "function textModify(appName) { show('app', appName); }\n"
                + "function setNotice(text) { show('notice', text); }\n"
                + "function setVipContent(text) { show('vip', text); }\n"
                + "</script></head><body><h2 id=\"app\"></h2><p id=\"company\"></p>"
                + "<p id=\"page\">" + escape(page) + "</p><p id=\"vip\"></p><p id=\"notice\"></p></body></html>";
    }

    private JsonObject userJson(Account account) {
        JsonObject user = new JsonObject();
        synchronized (account) {
            user.addProperty("username", account.username);
            user.addProperty("password", account.password);
            user.addProperty("nickName", account.nickName);
        }
        user.addProperty("vip", billing.isPaid(account.username));
        user.addProperty("vipEndTime", "");
        return user;
    }

    private static JsonObject answer(int code, String msg, JsonObject obj) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (obj != null) {
            answer.add("obj", obj);
        }
        return answer;
    }

    private void json(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body));
    }

    private static void html(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "text/html; charset=utf-8", body);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The query parameters and, for a form POST, the form fields. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeInto(params, exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            decodeInto(params, body.toString("UTF-8"));
        }
        return params;
    }

    private static void decodeInto(Map<String, String> params, String encoded) throws UnsupportedEncodingException {
        if (isEmpty(encoded)) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private Account account(String username) {
        return username == null ? null : users.get(username);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
