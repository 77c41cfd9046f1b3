package stub.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend, which can't be had: one house as the replacement server keeps it in
 * memory. It also stands in for the home controller and its devices (security mode, five blocks,
 * waiting-home, cameras). Histories are appended on each arm/disarm, camera event and panel operation.
 */
public class House {
    /** One phone registered to this house through the registration page. */
    public static class Phone {
        public String id, name, uuid, gkHmac, gpHmac, nickname, pushId, parentUuid, mail;
        public House house;
    }

    /** One camera of the house; sensorOff holds the hours sent with the sensor-off request ("00".."23"). */
    public static class Camera {
        public String name, address, sensorOff;
        public int generation = 2;
        public boolean bookmark;
    }

    /** A history line: its 24 fields (field 0 = 17-digit time). */
    public static class Entry {
        public final String[] f;
        Entry(String[] f) { this.f = f; }
        public long time() { return Long.parseLong(f[0]); }
    }

    public final String tCode, uCode, pin, telCenter, telOffice, version = "6.0";
    public final int systemKbn;
    /** 0 at home (released), 1 away-guard, 2 home-guard, 3 partly set. */
    public int mode, waiting;
    /** 0 unset, 1 set, 9 not fitted. */
    public final int[] blocks = new int[5];
    /** A sensor reporting open in a block refuses setting that block (result 1). */
    public final boolean[] open = new boolean[5];
    public final String[][] blockNames = {{"1F", "Entrance"}, {"1F", "Living"}, {"2F", "Bedroom"}, {"Garden", "Gate"}, {"Garage", "Door"}};
    public boolean eew;
    /** eewIntensity: the lowest intensity (2..4) that is delivered (the app sends it as "6,1".."6,3"); eewTestSeconds: the last delivery test asked for. */
    public int eewIntensity = 3, eewTestSeconds;
    public final List<String> eewHistory = new ArrayList<>();
    public final List<Camera> cameras = new ArrayList<>();
    public final List<Entry> history = new ArrayList<>();
    public final List<String[]> notices = new ArrayList<>();
    public final List<Phone> phones = new ArrayList<>();

    House(String tCode, String uCode, String pin, int systemKbn, String telCenter, String telOffice) {
        this.tCode = tCode;
        this.uCode = uCode;
        this.pin = pin;
        this.systemKbn = systemKbn;
        this.telCenter = telCenter;
        this.telOffice = telOffice;
    }

    public synchronized Camera addCamera(String name) {
        if (cameras.size() >= 4) throw new IllegalStateException("4 cameras at most");
        Camera c = new Camera();
        c.name = name;
        c.address = tCode + "-C" + (cameras.size() + 1);
        cameras.add(c);
        return c;
    }

    public synchronized Camera camera(String address) {
        for (Camera c : cameras) if (c.address.equals(address)) return c;
        return null;
    }

    /**
     * Carries out "2,mode,b1..b5,waitingHome,PIN" (without the leading "2") for a phone, or for the
     * panel at home when by is null. Returns {result, sendDateTime, detected blocks}: result 0 done,
     * 1 a set block reports open, 2 PIN wrong, 3 nothing to do.
     */
    public synchronized String[] control(String modeOp, String[] blockOps, String waitOp, String pinCode, Phone by) {
        String time = StubServer.now();
        String[] detect = {"0", "0", "0", "0", "0"};
        if (!pin.equals(pinCode)) return new String[]{"2", time, String.join("\t", detect)};
        int[] nb = blocks.clone();
        int nm = mode, nw = waiting;
        if (!modeOp.isEmpty()) {
            nm = Integer.parseInt(modeOp);
            for (int i = 0; i < 5; i++) if (nb[i] != 9) nb[i] = nm == 0 ? 0 : 1;
            if (nm == 0) nw = 0;
        } else if (String.join("", blockOps).length() > 0) {
            int set = 0, fitted = 0;
            for (int i = 0; i < 5; i++) {
                if (nb[i] != 9 && !blockOps[i].isEmpty()) nb[i] = Integer.parseInt(blockOps[i]);
                if (nb[i] != 9) { fitted++; set += nb[i]; }
            }
            nm = set == 0 ? 0 : set == fitted ? 1 : 3;
        } else if (!waitOp.isEmpty()) {
            nw = Integer.parseInt(waitOp);
        } else {
            return new String[]{"3", time, String.join("\t", detect)};
        }
        boolean refused = false;
        for (int i = 0; i < 5; i++) {
            if (nb[i] == 1 && blocks[i] != 1 && open[i]) { detect[i] = "1"; refused = true; }
        }
        if (refused) return new String[]{"1", time, String.join("\t", detect)};
        record(time, nm, nb, nw, by, "", "");
        return new String[]{"0", time, String.join("\t", detect)};
    }

    /** A camera's event (motion with a picture): a history line with the event flag and the camera. */
    public synchronized String cameraEvent(String address) {
        String time = StubServer.now();
        record(time, mode, blocks, waiting, null, "1", address);
        return time;
    }

    /** A notice for the house, sent after "@sep@" in the next state replies. */
    public synchronized void notice(int kind, String message) {
        notices.add(new String[]{StubServer.now(), "" + kind, message.replace("\n", "\r").replace("\t", " ")});
    }

    /** An earthquake early warning that reached the house: intensity 0..10, output 0 warning / 1 alarm. */
    public synchronized void eewAlert(int intensity, int output) {
        eewHistory.add(StubServer.now().substring(0, 12) + "\t" + intensity + "\t" + output);
    }

    private void record(String time, int nm, int[] nb, int nw, Phone by, String event, String camera) {
        String[] f = new String[24];
        f[0] = time;
        f[1] = "" + nm;
        f[7] = "" + nw;
        f[8] = nm != mode ? "1" : "0";
        for (int i = 0; i < 5; i++) {
            f[2 + i] = "" + nb[i];
            f[9 + i] = nb[i] != blocks[i] ? "1" : "0";
        }
        f[14] = nw != waiting ? "1" : "0";
        f[15] = by != null ? by.nickname : "";
        f[16] = by != null ? by.gpHmac : "";
        f[17] = by != null ? "0" : "1";
        f[18] = "0";
        f[19] = by != null ? by.uuid : "";
        f[20] = "0";
        f[21] = "0";
        f[22] = event.isEmpty() ? "0" : event;
        f[23] = camera;
        history.add(new Entry(f));
        mode = nm;
        waiting = nw;
        System.arraycopy(nb, 0, blocks, 0, 5);
    }

    /** The reply to "1,<lastUpdated>" with 0, 1 or 2 extra fields (21-, 22- or 24-item lines). */
    public synchronized String state(long since, int extra) {
        int items = extra == 0 ? 21 : extra == 1 ? 22 : 24;
        StringBuilder cur = new StringBuilder();
        for (String[] n : blockNames) cur.append(n[0]).append('\t').append(n[1]).append('\t');
        cur.append(mode);
        for (int b : blocks) cur.append('\t').append(b);
        cur.append('\t').append(waiting);
        if (items > 21) cur.append("\t0");
        List<String> lines = new ArrayList<>();
        for (Entry e : history) {
            if (e.time() > since) lines.add(String.join("\t", java.util.Arrays.copyOf(e.f, items)));
        }
        if (lines.size() > 300) lines = lines.subList(lines.size() - 300, lines.size());
        StringBuilder sb = new StringBuilder("0000\n0\nhcn-" + version + "-" + systemKbn + "\n");
        sb.append(cur).append("\n1\n1\n").append(lines.size()).append('\n');
        for (String l : lines) sb.append(l).append('\n');
        List<String> news = new ArrayList<>();
        for (String[] n : notices) {
            if (Long.parseLong(n[0]) > since) news.add(String.join("\t", n));
        }
        if (!news.isEmpty()) {
            sb.append("@sep@\n").append(news.size()).append('\n');
            for (String n : news) sb.append(n).append('\n');
        }
        return sb.toString();
    }
}
