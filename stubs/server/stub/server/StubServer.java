// Stand-in for the app's backend, which can't be had: a small replacement server on HTTPS
// (com.sun.net.httpserver), worked out from the app's request and response classes. It keeps houses,
// phones and their state in memory; the registration page creates them. Its key pair is made with
// keytool at the first start (target/stub-server/server.p12) together with a trust store for the JVM
// that runs the app (target/stub-server/truststore.p12, password changeit).
// Standalone: mvn -q -o test-compile exec:java -Dexec.mainClass=stub.server.StubServer -Dexec.classpathScope=test [-Dstub.port=8443]
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    public static final int PORT = Integer.getInteger("stub.port", 8443);
    public static final String REGISTER = "/web/register";
    public static final String MAIL = "/web/mail";
    public static final String DELETE_SUB_PROPERTY = "/gc-gw/1.0/apltocenter/delete_sub_property";
    static final String STORE_PASSWORD = "changeit";
    static final Map<String, House> houses = new ConcurrentHashMap<>();
    static final Map<String, House.Phone> phones = new ConcurrentHashMap<>();
    static final Map<String, Live> lives = new ConcurrentHashMap<>();
    static final AtomicInteger sequence = new AtomicInteger();
    static final AtomicLong lastTime = new AtomicLong();
    static final byte[] secret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    static HttpsServer server;

    /** A live view started by camera_ctrl 01 and ended by 02 (or after 60 s of video). */
    static class Live {
        String routeId;
        String startNo;
        House.Phone phone;
        House.Camera camera;
        volatile boolean active = true;
    }

    public static void main(String[] args) throws Exception {
        start(PORT);
        System.out.println("stub server on https://localhost:" + PORT + REGISTER);
    }

    public static synchronized void start(int port) throws Exception {
        if (server != null) {
            return;
        }
        File trustFile = new File(System.getProperty("javax.net.ssl.trustStore", "target/stub-server/truststore.p12"));
        File keyFile = new File(trustFile.getAbsoluteFile().getParentFile(), "server.p12");
        if (!keyFile.exists() || !trustFile.exists()) {
            makeKeys(keyFile, trustFile);
        }
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, STORE_PASSWORD.toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagerFactory.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", StubServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        for (Live live : lives.values()) {
            live.active = false;
        }
        server.stop(0);
        server = null;
        houses.clear();
        phones.clear();
        lives.clear();
    }

    /** keytool makes the key pair; the trust store gets its certificate only. */
    static void makeKeys(File keyFile, File trustFile) throws Exception {
        keyFile.getAbsoluteFile().getParentFile().mkdirs();
        keyFile.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stub",
                "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", keyFile.getPath(),
                "-storepass", STORE_PASSWORD).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        trustStore.load(null, null);
        trustStore.setCertificateEntry("stub", keyStore.getCertificate("stub"));
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trustStore.store(out, STORE_PASSWORD.toCharArray());
        }
    }

    public static House house(String tCode) {
        return houses.get(tCode);
    }

    public static House.Phone phone(String uuid) {
        return phones.get(uuid);
    }

    /** A 17-digit yyyyMMddHHmmssSSS time, later than every one given before. */
    public static String now() {
        long time = lastTime.updateAndGet(last -> Math.max(System.currentTimeMillis(), last + 1));
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(time));
    }

    static String hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static String urlEncode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    static Map<String, String> form(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return into;
        }
        for (String pair : query.split("&")) {
            int separator = pair.indexOf('=');
            if (separator > 0) {
                String name = URLDecoder.decode(pair.substring(0, separator), StandardCharsets.UTF_8);
                String value = URLDecoder.decode(pair.substring(separator + 1), StandardCharsets.UTF_8);
                into.put(name, value);
            }
        }
        return into;
    }

    static Map<String, String> cookies(HttpExchange exchange) {
        Map<String, String> cookies = new HashMap<>();
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : header.split(";")) {
                int separator = pair.indexOf('=');
                if (separator > 0) {
                    cookies.put(pair.substring(0, separator).trim(), pair.substring(separator + 1).trim());
                }
            }
        }
        return cookies;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void text(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void page(HttpExchange exchange, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + escapeHtml(title)
                + "</title></head><body><h1>" + escapeHtml(title) + "</h1>" + body + "</body></html>";
        send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery(), new HashMap<>());
            form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), params);
            if (path.startsWith("/web/")) {
                web(exchange, path, params);
            } else if (path.startsWith("/gc-gw/") || path.startsWith("/greal-stream/")) {
                api(exchange, path, params);
            } else {
                page(exchange, path, "<p>Stand-in page of the replacement server.</p>");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", new byte[0]);
        } finally {
            exchange.close();
        }
    }

    /** The phone the four credentials name, or null. */
    static House.Phone auth(Map<String, String> params) {
        House.Phone phone = phones.get(params.getOrDefault("phoneUuid", ""));
        boolean known = phone != null && phone.gkHmac.equals(params.get("gkHmac")) && phone.gpHmac.equals(params.get("gpHmac"))
                && phone.id.equals(params.get("phoneId"));
        return known ? phone : null;
    }

    static void api(HttpExchange exchange, String path, Map<String, String> params) throws Exception {
        switch (path) {
            case "/gc-gw/1.0/apltocenter/registration_status": {
                House.Phone phone = phones.get(params.getOrDefault("phoneUuid", ""));
                text(exchange, phone == null ? "8994\n" : "0000\n" + (phone.mail != null ? 1 : 0) + "\n");
                return;
            }
            case "/greal-stream/1.0/apltocenter/getCameraVideo":
                video(exchange, params);
                return;
            case "/greal-stream/1.0/apltocenter/getEventVideo":
                eventVideo(exchange, params);
                return;
        }
        House.Phone phone = auth(params);
        if (phone == null) {
            text(exchange, "8994\n");
            return;
        }
        House house = phone.house;
        switch (path) {
            case "/gc-gw/1.0/apltocenter/phone_push_id":
                phone.pushId = new String(Base64.getUrlDecoder().decode(params.getOrDefault("phonePushId", "")), StandardCharsets.UTF_8);
                text(exchange, "0000\n");
                return;
            case DELETE_SUB_PROPERTY:
                // The phone of the credentials deletes its own registration to its house.
                if (!phone.uuid.equals(params.get("uuid")) || !house.tCode.equals(params.get("tCode"))) {
                    text(exchange, "8994\n");
                    return;
                }
                synchronized (house) {
                    house.phones.remove(phone);
                }
                phones.remove(phone.uuid);
                text(exchange, "0000\n");
                return;
            case "/gc-gw/apltocenter/hcn_ctrl/1.1":
                String reply;
                try {
                    reply = hcn(phone, house, params.getOrDefault("telraLinValue", "").split(",", -1));
                } catch (RuntimeException e) {
                    reply = "9000\n";
                }
                text(exchange, reply);
                return;
            case "/greal-stream/1.0/apltocenter/camera_ctrl":
                String type = params.getOrDefault("telraLinType", "");
                String[] values = params.getOrDefault("telraLinValue", "").split(",", -1);
                text(exchange, cameraCtrl(phone, house, type, values));
                return;
            default:
                send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    static String hcn(House.Phone phone, House house, String[] values) {
        synchronized (house) {
            switch (values[0]) {
                case "1":
                    return house.state(Long.parseLong(values[1]), values.length - 2);
                case "2": {
                    if (values.length != 9) {
                        return "9000\n";
                    }
                    String[] result = house.control(values[1], Arrays.copyOfRange(values, 2, 7), values[7], values[8], phone);
                    String[] messages = {"done", "a sensor is open", "PIN mismatch", "nothing to do"};
                    return "0000\n" + result[0] + "\n" + result[1] + "\n" + messages[Integer.parseInt(result[0])] + "\n"
                            + house.mode + "\n" + result[2] + "\n" + phone.nickname + "\n";
                }
                case "3":
                    return "0000\n" + house.tCode + "\t" + house.uCode + "\t" + house.telCenter + "\t" + house.telOffice + "\n";
                case "4":
                    return "0000\n" + (house.eew ? 1 : 0) + "\n";
                case "5": {
                    int step = Integer.parseInt(values[1]);
                    if (step < 1 || step > 6) {
                        return "9000\n";
                    }
                    if (house.eew) {
                        house.eewTestSeconds = step * 10;
                    }
                    return "0000\n" + (house.eew ? 0 : 1) + "\n";
                }
                case "6": {
                    int intensityStep = Integer.parseInt(values[1]);
                    if (intensityStep < 1 || intensityStep > 3) {
                        return "9000\n";
                    }
                    house.eewIntensity = intensityStep + 1;
                    return "0000\n";
                }
                case "7": {
                    StringBuilder reply = new StringBuilder("0000\n" + house.eewHistory.size() + "\n");
                    for (String line : house.eewHistory) {
                        reply.append(line).append('\n');
                    }
                    return reply.toString();
                }
                case "8": {
                    StringBuilder reply = new StringBuilder("0000\n" + house.cameras.size() + "\n");
                    for (House.Camera camera : house.cameras) {
                        reply.append(camera.name).append('\t').append(camera.address).append("\t0\t").append(camera.generation).append('\n');
                    }
                    return reply.toString();
                }
                default:
                    return "9000\n";
            }
        }
    }

    /** telraLinType 01 start live, 02 stop live, 03 operation; telraLinValue camera,command,extra. */
    static String cameraCtrl(House.Phone phone, House house, String type, String[] values) {
        House.Camera camera = values.length == 3 ? house.camera(values[0]) : null;
        if (camera == null) {
            return "5002\n";
        }
        Live live = null;
        for (Live other : lives.values()) {
            if (other.camera == camera && other.phone == phone) {
                live = other;
            }
        }
        switch (type) {
            case "01": {
                for (Live other : lives.values()) {
                    if (other.camera == camera && other.active && other.phone != phone) {
                        return "5002\n";
                    }
                }
                if (live != null) {
                    lives.remove(live.routeId).active = false;
                }
                live = new Live();
                live.routeId = "route" + sequence.incrementAndGet();
                live.startNo = String.format("%010d", Math.abs(UUID.randomUUID().getLeastSignificantBits()) % 10000000000L);
                live.phone = phone;
                live.camera = camera;
                lives.put(live.routeId, live);
                String sensor = camera.generation < 2 ? "99" : camera.sensorOff != null ? "01" : "00";
                return "0000\n" + live.routeId + "\n" + live.startNo + "\n" + camera.address + "\n0000\n" + sensor + "\n";
            }
            case "02":
                if (live == null) {
                    return "0000\n\n\n" + camera.address + "\n0001\nno live view\n";
                }
                lives.remove(live.routeId).active = false;
                return "0000\n" + live.routeId + "\n" + live.startNo + "\n" + camera.address + "\n0000\nstopped\n";
            case "03":
                synchronized (house) {
                    if (values[1].equals("02")) {
                        camera.bookmark = true;
                    } else if (values[1].equals("03") && camera.generation >= 2) {
                        camera.sensorOff = values[2].equals("99") ? null : values[2];
                    } else {
                        return "0000\n\n\n" + camera.address + "\n0001\nnot supported\n";
                    }
                }
                String sensorState = camera.sensorOff == null ? "sensor on" : "sensor off " + camera.sensorOff + "h";
                return "0000\n\n\n" + camera.address + "\n0000\n" + sensorState + "\n";
            default:
                return "9000\n";
        }
    }

    static void video(HttpExchange exchange, Map<String, String> params) throws Exception {
        Live live = lives.get(cookies(exchange).getOrDefault("ROUTEID", ""));
        if (live == null || !live.startNo.equals(params.get("videoStartNo")) || !live.phone.uuid.equals(params.get("phoneUuid"))) {
            text(exchange, "5003");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/x-msgpack");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            CameraFeed.stream(out, live.camera.name, live.phone.house.cameras.indexOf(live.camera) * 30, () -> live.active);
        } catch (IOException e) {
            // the app closed the stream
        } finally {
            live.active = false;
        }
    }

    static void eventVideo(HttpExchange exchange, Map<String, String> params) throws Exception {
        House.Phone phone = phones.get(params.getOrDefault("phoneUuid", ""));
        House.Camera camera = phone == null || !phone.gkHmac.equals(params.get("gkHmac"))
                ? null : phone.house.camera(params.getOrDefault("kikiAddress", ""));
        String time = params.getOrDefault("eventDateTime", "");
        boolean found = false;
        if (camera != null) {
            synchronized (phone.house) {
                for (House.Entry entry : phone.house.history) {
                    found |= entry.fields[0].equals(time) && entry.fields[22].equals("1") && entry.fields[23].equals(camera.address);
                }
            }
        }
        int shade = found ? phone.house.cameras.indexOf(camera) * 30 : 0;
        if (found && "01".equals(params.get("eventVideoType"))) {
            send(exchange, 200, "image/jpeg", CameraFeed.jpeg(time, shade));
        } else if (found && "02".equals(params.get("eventVideoType"))) {
            send(exchange, 200, "video/mp4", CameraFeed.mp4(shade));
        } else {
            text(exchange, "6001");
        }
    }

    static void web(HttpExchange exchange, String path, Map<String, String> params) throws Exception {
        Map<String, String> cookies = cookies(exchange);
        switch (path) {
            case REGISTER: {
                if (cookies.get("phonePushId") == null || cookies.get("appId") == null) {
                    page(exchange, "Registration", "<p>This page must be opened from the app.</p>");
                    return;
                }
                StringBuilder formHtml = new StringBuilder("<form method=\"post\" action=\"" + REGISTER + "/done\">");
                for (String name : new String[]{"phoneOsType", "phonePushId", "appId", "appVer", "parentPhoneUuid"}) {
                    if (cookies.containsKey(name)) {
                        formHtml.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                                .append(escapeHtml(cookies.get(name))).append("\">");
                    }
                }
                House.Phone parent = phones.get(cookies.getOrDefault("parentPhoneUuid", ""));
                String[][] fields = {{"nickname", parent != null ? escapeHtml(parent.nickname) : "User"}, {"phoneName", "Android"},
                        {"pin", "1234"}, {"systemKbn", "3"}, {"cameras", "2"}, {"eew", "1"}, {"join", ""}};
                for (String[] field : fields) {
                    formHtml.append("<p><label>").append(field[0]).append(" <input name=\"").append(field[0]).append("\" value=\"")
                            .append(field[1]).append("\"></label></p>");
                }
                formHtml.append("<p><button type=\"submit\">Register</button></p></form>");
                page(exchange, "Registration", formHtml.toString());
                return;
            }
            case REGISTER + "/done":
                register(exchange, params);
                return;
            case MAIL: {
                House.Phone phone = phones.get(cookies.getOrDefault("phoneUuid", params.getOrDefault("phoneUuid", "")));
                if (phone == null) {
                    page(exchange, "Mail address", "<p>Unknown phone.</p>");
                    return;
                }
                String mail = params.get("mail");
                if (mail != null && mail.contains("@")) {
                    phone.mail = mail;
                    page(exchange, "Mail address", "<p>Registered " + escapeHtml(mail)
                            + ".</p><p><a id=\"done\" href=\"native://doCancel\">Close</a></p>");
                    return;
                }
                page(exchange, "Mail address", "<form method=\"post\" action=\"" + MAIL + "\"><input type=\"hidden\" name=\"phoneUuid\" value=\""
                        + escapeHtml(phone.uuid) + "\"><p><input name=\"mail\" value=\"" + escapeHtml(phone.mail == null ? "" : phone.mail)
                        + "\"></p><p><button type=\"submit\">Register</button></p></form>");
                return;
            }
            default:
                page(exchange, path.substring(path.lastIndexOf('/') + 1), "<p>Stand-in page of the replacement server.</p>");
        }
    }

    /**
     * The sign-in service's part: creates a house (or joins the one named by "join" with its PIN) and a
     * phone with its credentials, then leads to the native://doNative link the app reads.
     */
    static void register(HttpExchange exchange, Map<String, String> params) throws Exception {
        House.Phone parent = phones.get(params.getOrDefault("parentPhoneUuid", ""));
        String pin = params.getOrDefault("pin", "");
        String join = params.getOrDefault("join", "");
        String nickname = params.getOrDefault("nickname", parent != null ? parent.nickname : "").trim();
        if (params.get("phonePushId") == null || nickname.isEmpty() || !pin.matches("\\d{4,8}")) {
            page(exchange, "Registration", "<p>Missing or wrong values.</p>");
            return;
        }
        House house;
        if (!join.isEmpty()) {
            house = houses.get(join);
            if (house == null || !house.pin.equals(pin)) {
                page(exchange, "Registration", "<p>Unknown house or wrong PIN.</p>");
                return;
            }
        } else {
            int number = sequence.incrementAndGet();
            house = new House(String.format("T%07d", number), String.format("U%07d", number), pin,
                    Integer.parseInt(params.getOrDefault("systemKbn", "3")), "0120-000-110", String.format("03-0000-%04d", number));
            int cameraCount = Math.min(4, Integer.parseInt(params.getOrDefault("cameras", "0")));
            for (int i = 0; i < cameraCount; i++) {
                house.addCamera("Camera " + (i + 1));
            }
            house.eew = "1".equals(params.get("eew"));
            houses.put(house.tCode, house);
        }
        House.Phone phone = new House.Phone();
        phone.house = house;
        phone.nickname = nickname;
        phone.name = params.getOrDefault("phoneName", "Android");
        phone.uuid = UUID.randomUUID().toString();
        phone.id = String.format("P%07d", sequence.incrementAndGet());
        phone.gkHmac = hmac("gk|" + house.tCode);
        phone.gpHmac = hmac("gp|" + house.tCode + "|" + nickname);
        phone.pushId = new String(Base64.getUrlDecoder().decode(params.get("phonePushId")), StandardCharsets.UTF_8);
        phone.parentUuid = params.get("parentPhoneUuid");
        synchronized (house) {
            house.phones.add(phone);
        }
        phones.put(phone.uuid, phone);
        String[][] linkParams = {{"tcode", house.tCode}, {"ucode", house.uCode}, {"nickname", nickname}, {"phoneId", phone.id},
                {"phoneName", phone.name}, {"phoneUuid", phone.uuid}, {"gkHmac", phone.gkHmac}, {"gpHmac", phone.gpHmac},
                {"telMinovanCenter", house.telCenter}, {"telMinovanOffice", house.telOffice}, {"finishDateTime", now()},
                {"systemKbn", "" + house.systemKbn}};
        StringBuilder link = new StringBuilder("native://doNative");
        for (int i = 0; i < linkParams.length; i++) {
            link.append(i == 0 ? '?' : '&').append(linkParams[i][0]).append('=').append(urlEncode(linkParams[i][1]));
        }
        exchange.getResponseHeaders().set("Location", link.toString());
        String html = "<!DOCTYPE html><html><body><p><a id=\"done\" href=\"" + escapeHtml(link.toString()) + "\">Done</a></p></body></html>";
        send(exchange, 302, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
