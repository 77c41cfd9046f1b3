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
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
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

/**
 * Stand-in for the app's backend, which can't be had: a small replacement server on HTTPS
 * (com.sun.net.httpserver), worked out from the app's request and response classes. It keeps houses,
 * phones and their state in memory; the registration page creates them. Its key pair is made with
 * keytool at the first start (target/stub-server/server.p12) together with a trust store for the JVM
 * that runs the app (target/stub-server/truststore.p12, password changeit).
 * Standalone: mvn -q -o test-compile exec:java -Dexec.mainClass=stub.server.StubServer -Dexec.classpathScope=test [-Dstub.port=8443]
 */
public class StubServer {
    public static final int PORT = Integer.getInteger("stub.port", 8443);
    public static final String REGISTER = "/web/register", MAIL = "/web/mail", DELETE_SUB_PROPERTY = "/gc-gw/1.0/apltocenter/delete_sub_property";
    static final String PASS = "changeit";
    static final Map<String, House> houses = new ConcurrentHashMap<>();
    static final Map<String, House.Phone> phones = new ConcurrentHashMap<>();
    static final Map<String, Live> lives = new ConcurrentHashMap<>();
    static final AtomicInteger seq = new AtomicInteger();
    static final AtomicLong clock = new AtomicLong();
    static final byte[] secret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    static HttpsServer server;

    /** A live view started by camera_ctrl 01 and ended by 02 (or after 60 s of video). */
    static class Live {
        String routeId, startNo;
        House.Phone phone;
        House.Camera camera;
        volatile boolean active = true;
    }

    public static void main(String[] args) throws Exception {
        start(PORT);
        System.out.println("stub server on https://localhost:" + PORT + REGISTER);
    }

    public static synchronized void start(int port) throws Exception {
        if (server != null) return;
        File trust = new File(System.getProperty("javax.net.ssl.trustStore", "target/stub-server/truststore.p12"));
        File keys = new File(trust.getAbsoluteFile().getParentFile(), "server.p12");
        if (!keys.exists() || !trust.exists()) makeKeys(keys, trust);
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", trust.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) { ks.load(in, PASS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        server.createContext("/", StubServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) return;
        for (Live l : lives.values()) l.active = false;
        server.stop(0);
        server = null;
        houses.clear();
        phones.clear();
        lives.clear();
    }

    /** keytool makes the key pair; the trust store gets its certificate only. */
    static void makeKeys(File keys, File trust) throws Exception {
        keys.getAbsoluteFile().getParentFile().mkdirs();
        keys.delete();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stub",
                "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", keys.getPath(),
                "-storepass", PASS).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore ks = KeyStore.getInstance("PKCS12"), ts = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) { ks.load(in, PASS.toCharArray()); }
        ts.load(null, null);
        ts.setCertificateEntry("stub", ks.getCertificate("stub"));
        try (OutputStream out = new FileOutputStream(trust)) { ts.store(out, PASS.toCharArray()); }
    }

    public static House house(String tCode) {
        return houses.get(tCode);
    }

    public static House.Phone phone(String uuid) {
        return phones.get(uuid);
    }

    /** A 17-digit yyyyMMddHHmmssSSS time, later than every one given before. */
    public static String now() {
        long t = clock.updateAndGet(last -> Math.max(System.currentTimeMillis(), last + 1));
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(t));
    }

    static String hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    static Map<String, String> form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return into;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return into;
    }

    static Map<String, String> cookies(HttpExchange ex) {
        Map<String, String> c = new HashMap<>();
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String kv : h.split(";")) {
                int i = kv.indexOf('=');
                if (i > 0) c.put(kv.substring(0, i).trim(), kv.substring(i + 1).trim());
            }
        }
        return c;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    static void text(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void page(HttpExchange ex, String title, String body) throws IOException {
        send(ex, 200, "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = form(ex.getRequestURI().getRawQuery(), new HashMap<>());
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), p);
            if (path.startsWith("/web/")) web(ex, path, p);
            else if (path.startsWith("/gc-gw/") || path.startsWith("/greal-stream/")) api(ex, path, p);
            else page(ex, path, "<p>Stand-in page of the replacement server.</p>");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    /** The phone the four credentials name, or null. */
    static House.Phone auth(Map<String, String> p) {
        House.Phone ph = phones.get(p.getOrDefault("phoneUuid", ""));
        return ph != null && ph.gkHmac.equals(p.get("gkHmac")) && ph.gpHmac.equals(p.get("gpHmac"))
                && ph.id.equals(p.get("phoneId")) ? ph : null;
    }

    static void api(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "/gc-gw/1.0/apltocenter/registration_status": {
                House.Phone ph = phones.get(p.getOrDefault("phoneUuid", ""));
                text(ex, ph == null ? "8994\n" : "0000\n" + (ph.mail != null ? 1 : 0) + "\n");
                return;
            }
            case DELETE_SUB_PROPERTY: {
                House.Phone ph = phones.get(p.getOrDefault("uuid", ""));
                if (ph == null || !ph.house.tCode.equals(p.get("tCode"))) { text(ex, "8994\n"); return; }
                synchronized (ph.house) { ph.house.phones.remove(ph); }
                phones.remove(ph.uuid);
                text(ex, "0000\n");
                return;
            }
            case "/greal-stream/1.0/apltocenter/getCameraVideo":
                video(ex, p);
                return;
            case "/greal-stream/1.0/apltocenter/getEventVideo":
                eventVideo(ex, p);
                return;
        }
        House.Phone ph = auth(p);
        if (ph == null) { text(ex, "8994\n"); return; }
        House h = ph.house;
        switch (path) {
            case "/gc-gw/1.0/apltocenter/phone_push_id":
                ph.pushId = new String(Base64.getUrlDecoder().decode(p.getOrDefault("phonePushId", "")), StandardCharsets.UTF_8);
                text(ex, "0000\n");
                return;
            case "/gc-gw/apltocenter/hcn_ctrl/1.1":
                String reply;
                try {
                    reply = hcn(ph, h, p.getOrDefault("telraLinValue", "").split(",", -1));
                } catch (RuntimeException e) {
                    reply = "9000\n";
                }
                text(ex, reply);
                return;
            case "/greal-stream/1.0/apltocenter/camera_ctrl":
                text(ex, cameraCtrl(ph, h, p.getOrDefault("telraLinType", ""), p.getOrDefault("telraLinValue", "").split(",", -1)));
                return;
            default:
                send(ex, 404, "text/plain", new byte[0]);
        }
    }

    static String hcn(House.Phone ph, House h, String[] v) {
        synchronized (h) {
            switch (v[0]) {
                case "1":
                    return h.state(Long.parseLong(v[1]), v.length - 2);
                case "2": {
                    if (v.length != 9) return "9000\n";
                    String[] r = h.control(v[1], java.util.Arrays.copyOfRange(v, 2, 7), v[7], v[8], ph);
                    String[] msg = {"done", "a sensor is open", "PIN mismatch", "nothing to do"};
                    return "0000\n" + r[0] + "\n" + r[1] + "\n" + msg[Integer.parseInt(r[0])] + "\n" + h.mode + "\n" + r[2] + "\n" + ph.nickname + "\n";
                }
                case "3":
                    return "0000\n" + h.tCode + "\t" + h.uCode + "\t" + h.telCenter + "\t" + h.telOffice + "\n";
                case "4":
                    return "0000\n" + (h.eew ? 1 : 0) + "\n";
                case "5": {
                    int s = Integer.parseInt(v[1]);
                    if (s < 1 || s > 6) return "9000\n";
                    if (h.eew) h.eewTestSeconds = s * 10;
                    return "0000\n" + (h.eew ? 0 : 1) + "\n";
                }
                case "6": {
                    int i = Integer.parseInt(v[1]);
                    if (i < 1 || i > 3) return "9000\n";
                    h.eewIntensity = i + 1;
                    return "0000\n";
                }
                case "7": {
                    StringBuilder sb = new StringBuilder("0000\n" + h.eewHistory.size() + "\n");
                    for (String e : h.eewHistory) sb.append(e).append('\n');
                    return sb.toString();
                }
                case "8": {
                    StringBuilder sb = new StringBuilder("0000\n" + h.cameras.size() + "\n");
                    for (House.Camera c : h.cameras) {
                        sb.append(c.name).append('\t').append(c.address).append("\t0\t").append(c.generation).append('\n');
                    }
                    return sb.toString();
                }
                default:
                    return "9000\n";
            }
        }
    }

    /** telraLinType 01 start live, 02 stop live, 03 operation; telraLinValue camera,command,extra. */
    static String cameraCtrl(House.Phone ph, House h, String type, String[] v) {
        House.Camera c = v.length == 3 ? h.camera(v[0]) : null;
        if (c == null) return "5002\n";
        Live live = null;
        for (Live l : lives.values()) if (l.camera == c && l.phone == ph) live = l;
        switch (type) {
            case "01": {
                for (Live l : lives.values()) if (l.camera == c && l.active && l.phone != ph) return "5002\n";
                if (live != null) lives.remove(live.routeId).active = false;
                live = new Live();
                live.routeId = "route" + seq.incrementAndGet();
                live.startNo = String.format("%010d", Math.abs(UUID.randomUUID().getLeastSignificantBits()) % 10000000000L);
                live.phone = ph;
                live.camera = c;
                lives.put(live.routeId, live);
                String sensor = c.generation < 2 ? "99" : c.sensorOff != null ? "01" : "00";
                return "0000\n" + live.routeId + "\n" + live.startNo + "\n" + c.address + "\n0000\n" + sensor + "\n";
            }
            case "02":
                if (live == null) return "0000\n\n\n" + c.address + "\n0001\nno live view\n";
                lives.remove(live.routeId).active = false;
                return "0000\n" + live.routeId + "\n" + live.startNo + "\n" + c.address + "\n0000\nstopped\n";
            case "03":
                synchronized (h) {
                    if (v[1].equals("02")) c.bookmark = true;
                    else if (v[1].equals("03") && c.generation >= 2) c.sensorOff = v[2].equals("99") ? null : v[2];
                    else return "0000\n\n\n" + c.address + "\n0001\nnot supported\n";
                }
                return "0000\n\n\n" + c.address + "\n0000\n" + (c.sensorOff == null ? "sensor on" : "sensor off " + c.sensorOff + "h") + "\n";
            default:
                return "9000\n";
        }
    }

    static void video(HttpExchange ex, Map<String, String> p) throws Exception {
        Live live = lives.get(cookies(ex).getOrDefault("ROUTEID", ""));
        if (live == null || !live.startNo.equals(p.get("videoStartNo")) || !live.phone.uuid.equals(p.get("phoneUuid"))) {
            text(ex, "5003");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/x-msgpack");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            CameraFeed.stream(out, live.camera.name, live.phone.house.cameras.indexOf(live.camera) * 30, () -> live.active);
        } catch (IOException e) {
            // the app closed the stream
        } finally {
            live.active = false;
        }
    }

    static void eventVideo(HttpExchange ex, Map<String, String> p) throws Exception {
        House.Phone ph = phones.get(p.getOrDefault("phoneUuid", ""));
        House.Camera c = ph == null || !ph.gkHmac.equals(p.get("gkHmac")) ? null : ph.house.camera(p.getOrDefault("kikiAddress", ""));
        String time = p.getOrDefault("eventDateTime", "");
        boolean found = false;
        if (c != null) {
            synchronized (ph.house) {
                for (House.Entry e : ph.house.history) found |= e.f[0].equals(time) && e.f[22].equals("1") && e.f[23].equals(c.address);
            }
        }
        int shade = found ? ph.house.cameras.indexOf(c) * 30 : 0;
        if (found && "01".equals(p.get("eventVideoType"))) send(ex, 200, "image/jpeg", CameraFeed.jpeg(time, shade));
        else if (found && "02".equals(p.get("eventVideoType"))) send(ex, 200, "video/mp4", CameraFeed.mp4(shade));
        else text(ex, "6001");
    }

    static void web(HttpExchange ex, String path, Map<String, String> p) throws Exception {
        Map<String, String> c = cookies(ex);
        switch (path) {
            case REGISTER: {
                if (c.get("phonePushId") == null || c.get("appId") == null) {
                    page(ex, "Registration", "<p>This page must be opened from the app.</p>");
                    return;
                }
                StringBuilder f = new StringBuilder("<form method=\"post\" action=\"" + REGISTER + "/done\">");
                for (String k : new String[]{"phoneOsType", "phonePushId", "appId", "appVer", "parentPhoneUuid"}) {
                    if (c.containsKey(k)) f.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(esc(c.get(k))).append("\">");
                }
                House.Phone parent = phones.get(c.getOrDefault("parentPhoneUuid", ""));
                String[][] fields = {{"nickname", parent != null ? esc(parent.nickname) : "User"}, {"phoneName", "Android"}, {"pin", "1234"}, {"systemKbn", "3"},
                        {"cameras", "2"}, {"eew", "1"}, {"join", ""}};
                for (String[] fd : fields) {
                    f.append("<p><label>").append(fd[0]).append(" <input name=\"").append(fd[0]).append("\" value=\"").append(fd[1]).append("\"></label></p>");
                }
                page(ex, "Registration", f.append("<p><button type=\"submit\">Register</button></p></form>").toString());
                return;
            }
            case REGISTER + "/done":
                register(ex, p);
                return;
            case MAIL: {
                House.Phone ph = phones.get(c.getOrDefault("phoneUuid", p.getOrDefault("phoneUuid", "")));
                if (ph == null) { page(ex, "Mail address", "<p>Unknown phone.</p>"); return; }
                String mail = p.get("mail");
                if (mail != null && mail.contains("@")) {
                    ph.mail = mail;
                    page(ex, "Mail address", "<p>Registered " + esc(mail) + ".</p><p><a id=\"done\" href=\"native://doCancel\">Close</a></p>");
                    return;
                }
                page(ex, "Mail address", "<form method=\"post\" action=\"" + MAIL + "\"><input type=\"hidden\" name=\"phoneUuid\" value=\"" + esc(ph.uuid)
                        + "\"><p><input name=\"mail\" value=\"" + esc(ph.mail == null ? "" : ph.mail) + "\"></p><p><button type=\"submit\">Register</button></p></form>");
                return;
            }
            default:
                page(ex, path.substring(path.lastIndexOf('/') + 1), "<p>Stand-in page of the replacement server.</p>");
        }
    }

    /**
     * The sign-in service's part: creates a house (or joins the one named by "join" with its PIN) and a
     * phone with its credentials, then leads to the native://doNative link the app reads.
     */
    static void register(HttpExchange ex, Map<String, String> p) throws Exception {
        House.Phone parent = phones.get(p.getOrDefault("parentPhoneUuid", ""));
        String pin = p.getOrDefault("pin", ""), join = p.getOrDefault("join", "");
        String nickname = p.getOrDefault("nickname", parent != null ? parent.nickname : "").trim();
        if (p.get("phonePushId") == null || nickname.isEmpty() || !pin.matches("\\d{4,8}")) {
            page(ex, "Registration", "<p>Missing or wrong values.</p>");
            return;
        }
        House h;
        if (!join.isEmpty()) {
            h = houses.get(join);
            if (h == null || !h.pin.equals(pin)) { page(ex, "Registration", "<p>Unknown house or wrong PIN.</p>"); return; }
        } else {
            int n = seq.incrementAndGet();
            h = new House(String.format("T%07d", n), String.format("U%07d", n), pin, Integer.parseInt(p.getOrDefault("systemKbn", "3")),
                    "0120-000-110", String.format("03-0000-%04d", n));
            for (int i = 0; i < Math.min(4, Integer.parseInt(p.getOrDefault("cameras", "0"))); i++) h.addCamera("Camera " + (i + 1));
            h.eew = "1".equals(p.get("eew"));
            houses.put(h.tCode, h);
        }
        House.Phone ph = new House.Phone();
        ph.house = h;
        ph.nickname = nickname;
        ph.name = p.getOrDefault("phoneName", "Android");
        ph.uuid = UUID.randomUUID().toString();
        ph.id = String.format("P%07d", seq.incrementAndGet());
        ph.gkHmac = hmac("gk|" + h.tCode);
        ph.gpHmac = hmac("gp|" + h.tCode + "|" + nickname);
        ph.pushId = new String(Base64.getUrlDecoder().decode(p.get("phonePushId")), StandardCharsets.UTF_8);
        ph.parentUuid = p.get("parentPhoneUuid");
        synchronized (h) { h.phones.add(ph); }
        phones.put(ph.uuid, ph);
        String[][] q = {{"tcode", h.tCode}, {"ucode", h.uCode}, {"nickname", nickname}, {"phoneId", ph.id}, {"phoneName", ph.name},
                {"phoneUuid", ph.uuid}, {"gkHmac", ph.gkHmac}, {"gpHmac", ph.gpHmac}, {"telMinovanCenter", h.telCenter},
                {"telMinovanOffice", h.telOffice}, {"finishDateTime", now()}, {"systemKbn", "" + h.systemKbn}};
        StringBuilder link = new StringBuilder("native://doNative");
        for (int i = 0; i < q.length; i++) link.append(i == 0 ? '?' : '&').append(q[i][0]).append('=').append(enc(q[i][1]));
        ex.getResponseHeaders().set("Location", link.toString());
        byte[] body = ("<!DOCTYPE html><html><body><p><a id=\"done\" href=\"" + esc(link.toString()) + "\">Done</a></p></body></html>").getBytes(StandardCharsets.UTF_8);
        send(ex, 302, "text/html; charset=UTF-8", body);
    }
}
