package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Registers a house through the registration page, reads its state, arms it, and tries a wrong PIN. */
public class RegisterAndArmTest {
    static final String BASE = "https://localhost:" + StubServer.PORT;

    @BeforeClass
    public static void start() throws Exception {
        StubServer.start(StubServer.PORT);
    }

    @AfterClass
    public static void stop() {
        StubServer.stop();
    }

    /** A form POST as BaseApiRequest sends it; returns the status line's code and the body. */
    static HttpURLConnection post(String path, Map<String, String> form, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;");
        c.setRequestProperty("X-Requested-By", "");
        c.setRequestProperty("X-App-Ver", "1.0.0");
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.ISO_8859_1)); }
        return c;
    }

    static String[] hcn(Map<String, String> link, String value) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (String k : new String[]{"gkHmac", "gpHmac", "phoneId", "phoneUuid"}) p.put(k, link.get(k));
        p.put("telraLinValue", value);
        HttpURLConnection c = post("/gc-gw/apltocenter/hcn_ctrl/1.1", p, null);
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("\n", -1);
    }

    @Test
    public void registerReadArmAndRefuseWrongPin() throws Exception {
        // the browser's part: load the page with the app's cookies, submit its form, follow to native://
        String cookie = "phoneOsType=2; phonePushId=" + Base64.getUrlEncoder().encodeToString("token-1".getBytes(StandardCharsets.UTF_8))
                + "; appId=1001; appVer=1.0.0";
        HttpURLConnection page = (HttpURLConnection) new URL(BASE + StubServer.REGISTER).openConnection();
        page.setRequestProperty("Cookie", cookie);
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        Matcher m = Pattern.compile("<input[^>]*name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
        while (m.find()) form.put(m.group(1), m.group(2));
        form.put("pin", "4321");
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(action.find());
        HttpURLConnection done = post(action.group(1), form, cookie);
        assertEquals(302, done.getResponseCode());
        String location = done.getHeaderField("Location");
        assertTrue(location, location.startsWith("native://doNative?"));
        Map<String, String> link = new HashMap<>();
        for (String kv : location.substring(location.indexOf('?') + 1).split("&")) {
            link.put(kv.substring(0, kv.indexOf('=')), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
        }
        assertEquals(12, link.size());

        String[] state = hcn(link, "1," + link.get("finishDateTime"));
        assertEquals("0000", state[0]);
        assertEquals("0", state[3].split("\t")[10]);
        assertEquals("0", state[6]);

        String[] armed = hcn(link, "2,1,,,,,,,4321");
        assertEquals(8, armed.length);
        assertEquals("0", armed[1]);

        state = hcn(link, "1," + link.get("finishDateTime") + ",1,1");
        assertEquals("1", state[3].split("\t")[10]);
        assertEquals("1", state[6]);
        String[] history = state[7].split("\t", -1);
        assertEquals(24, history.length);
        assertEquals(armed[2], history[0]);
        assertEquals("1", history[1]);
        assertEquals(link.get("phoneUuid"), history[19]);

        String[] refused = hcn(link, "2,0,,,,,,,9999");
        assertEquals("2", refused[1]);
        state = hcn(link, "1," + armed[2] + ",1,1");
        assertEquals("1", state[3].split("\t")[10]);
        assertEquals("0", state[6]);
        assertEquals(1, StubServer.house(link.get("tcode")).mode);
    }
}
