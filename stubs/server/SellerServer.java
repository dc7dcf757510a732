/*
 * Stand-in for the seller platform's HTTP API (the app's HttpUrl addresses on api./pf-api.seller-platform.example).
 * It is not that server: it answers the app's requests from a data folder, so that the app's own code can run here.
 *
 *   java stubs/server/SellerServer.java PORT DATA_DIR
 *
 * Listens on 127.0.0.1:PORT. Prints each request's path and form fields.
 * - The login path (.../login/login) checks the posted username and password (the lowercase MD5 the app sends)
 *   against DATA_DIR/accounts/<username>.password; a match answers errcode 0 with DATA_DIR/accounts/<username>.json
 *   as data, a mismatch errcode 10003.
 * - Registration (.../register/registerStepTwo) keeps the posted phone and password (the same MD5) in memory, for the
 *   life of the server; a login with them answers DATA_DIR/accounts/cy_demo.json with the phone as shopname and
 *   token, and the version_type that the login after registering sent (the shop type chosen; "1" until one is sent).
 * - The root path (the public IP look-up's address) answers the caller's IP address as text.
 * - Any other path answers the file DATA_DIR/<path>.json (a whole {"errcode":..,"errmsg":..,"data":..} reply),
 *   or errcode 0 with empty data when there is none. A request whose form field NAME=VALUE has its own file
 *   DATA_DIR/<path>/NAME=VALUE.json gets that one instead (e.g. one booking's details by its order_id); the last
 *   such field in the form's order wins. A file for a field sent blank (NAME=.json, e.g. a search's all rows) is
 *   taken only when no field that the folder has files for (NAME=*.json) was sent with a value.
 *   A placeholder {{NAME}} in the answer is replaced by the sent field NAME's value (e.g. the amount of a payment).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SellerServer {
    static final Map<String, String> registered = new ConcurrentHashMap<>();
    static final Map<String, String> versionTypes = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, data));
        server.start();
        System.out.println("seller stand-in on http://127.0.0.1:" + port + " data " + data.toAbsolutePath());
    }

    static void handle(HttpExchange exchange, Path data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        form.putAll(parseForm(body));
        System.out.println(exchange.getRequestMethod() + " " + path + " " + form);
        String reply;
        if (path.equals("/")) {
            // the public IP look-up (api.ipify.org): the caller's address, as text
            reply = exchange.getRemoteAddress().getAddress().getHostAddress();
        } else if (path.endsWith("/login/login")) {
            reply = login(data, form.get("username"), form.get("password"), form.get("version_type"));
        } else {
            if (path.endsWith("/register/registerStepTwo") && form.get("phone") != null && form.get("password") != null) {
                registered.put(form.get("phone"), form.get("password"));
            }
            Path file = data.resolve(path.replaceFirst("^/+", "") + ".json").normalize();
            String[] names = data.resolve(path.replaceFirst("^/+", "")).toFile().list();
            boolean searched = false;
            for (Map.Entry<String, String> field : form.entrySet()) {
                for (String name : names == null ? new String[0] : names) {
                    searched |= !field.getValue().isEmpty() && name.startsWith(field.getKey() + "=");
                }
            }
            for (Map.Entry<String, String> field : form.entrySet()) {
                Path own = data.resolve(path.replaceFirst("^/+", "") + "/" + field.getKey() + "=" + field.getValue() + ".json").normalize();
                if (own.startsWith(data) && Files.isRegularFile(own) && !(searched && field.getValue().isEmpty())) {
                    file = own;
                }
            }
            reply = file.startsWith(data) && Files.isRegularFile(file)
                    ? Files.readString(file) : "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{}}";
            for (Map.Entry<String, String> field : form.entrySet()) {
                reply = reply.replace("{{" + field.getKey() + "}}", field.getValue().replace("\\", "\\\\").replace("\"", "\\\""));
            }
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }

    static String login(Path data, String username, String password, String versionType) throws IOException {
        if (username != null && username.matches("[\\w.@-]+")) {
            if (password != null && password.equalsIgnoreCase(registered.get(username))) {
                if (versionType != null) versionTypes.put(username, versionType);
                String account = Files.readString(data.resolve("accounts/cy_demo.json"))
                        .replaceFirst("\"shopname\": \"[^\"]*\"", "\"shopname\": \"" + username + "\"")
                        .replaceFirst("\"lwm_sess_token\": \"[^\"]*\"", "\"lwm_sess_token\": \"token-" + username + "\"")
                        .replaceFirst("\"version_type\": \"[^\"]*\"", "\"version_type\": \"" + versionTypes.getOrDefault(username, "1") + "\"");
                return "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":" + account + "}";
            }
            Path pass = data.resolve("accounts/" + username + ".password");
            if (Files.isRegularFile(pass) && Files.readString(pass).trim().equalsIgnoreCase(password)) {
                return "{\"errcode\":0,\"errmsg\":\"ok\",\"data\":" + Files.readString(data.resolve("accounts/" + username + ".json")) + "}";
            }
        }
        return "{\"errcode\":10003,\"errmsg\":\"用户名或密码错误\",\"data\":{}}";
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> form = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return form;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            form.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return form;
    }
}
