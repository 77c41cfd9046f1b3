// Stand-in for the app's backend, which can't be had: one house as the replacement server keeps it in
// memory. It also stands in for the home controller and its devices (security mode, five blocks,
// waiting-home, cameras). Histories are appended on each arm/disarm, camera event and panel operation.
package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class House {
    /** One phone registered to this house through the registration page. */
    public static class Phone {
        public String id;
        public String name;
        public String uuid;
        public String gkHmac;
        public String gpHmac;
        public String nickname;
        public String pushId;
        public String parentUuid;
        public String mail;
        public House house;
    }

    /** One camera of the house; sensorOff holds the hours sent with the sensor-off request ("00".."23"). */
    public static class Camera {
        public String name;
        public String address;
        public String sensorOff;
        public int generation = 2;
        public boolean bookmark;
    }

    /** A history line: its 24 fields (field 0 = 17-digit time). */
    public static class Entry {
        public final String[] fields;

        Entry(String[] fields) {
            this.fields = fields;
        }

        public long time() {
            return Long.parseLong(fields[0]);
        }
    }

    public final String tCode;
    public final String uCode;
    public final String pin;
    public final String telCenter;
    public final String telOffice;
    public final String version = "6.0";
    public final int systemKbn;
    /** 0 at home (released), 1 away-guard, 2 home-guard, 3 partly set. */
    public int mode;
    public int waiting;
    /** 0 unset, 1 set, 9 not fitted. */
    public final int[] blocks = new int[5];
    /** A sensor reporting open in a block refuses setting that block (result 1). */
    public final boolean[] open = new boolean[5];
    public final String[][] blockNames = {{"1F", "Entrance"}, {"1F", "Living"}, {"2F", "Bedroom"}, {"Garden", "Gate"}, {"Garage", "Door"}};
    public boolean eew;
    /** The lowest intensity (2..4) that is delivered (the app sends it as "6,1".."6,3"). */
    public int eewIntensity = 3;
    /** The last delivery test asked for. */
    public int eewTestSeconds;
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
        if (cameras.size() >= 4) {
            throw new IllegalStateException("4 cameras at most");
        }
        Camera camera = new Camera();
        camera.name = name;
        camera.address = tCode + "-C" + (cameras.size() + 1);
        cameras.add(camera);
        return camera;
    }

    public synchronized Camera camera(String address) {
        for (Camera camera : cameras) {
            if (camera.address.equals(address)) {
                return camera;
            }
        }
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
        if (!pin.equals(pinCode)) {
            return new String[]{"2", time, String.join("\t", detect)};
        }
        int[] newBlocks = blocks.clone();
        int newMode = mode;
        int newWaiting = waiting;
        if (!modeOp.isEmpty()) {
            newMode = Integer.parseInt(modeOp);
            for (int i = 0; i < 5; i++) {
                if (newBlocks[i] != 9) {
                    newBlocks[i] = newMode == 0 ? 0 : 1;
                }
            }
            if (newMode == 0) {
                newWaiting = 0;
            }
        } else if (String.join("", blockOps).length() > 0) {
            int setCount = 0;
            int fittedCount = 0;
            for (int i = 0; i < 5; i++) {
                if (newBlocks[i] != 9 && !blockOps[i].isEmpty()) {
                    newBlocks[i] = Integer.parseInt(blockOps[i]);
                }
                if (newBlocks[i] != 9) {
                    fittedCount++;
                    setCount += newBlocks[i];
                }
            }
            newMode = setCount == 0 ? 0 : setCount == fittedCount ? 1 : 3;
        } else if (!waitOp.isEmpty()) {
            newWaiting = Integer.parseInt(waitOp);
        } else {
            return new String[]{"3", time, String.join("\t", detect)};
        }
        boolean refused = false;
        for (int i = 0; i < 5; i++) {
            if (newBlocks[i] == 1 && blocks[i] != 1 && open[i]) {
                detect[i] = "1";
                refused = true;
            }
        }
        if (refused) {
            return new String[]{"1", time, String.join("\t", detect)};
        }
        record(time, newMode, newBlocks, newWaiting, by, "", "");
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

    private void record(String time, int newMode, int[] newBlocks, int newWaiting, Phone by, String event, String camera) {
        String[] fields = new String[24];
        fields[0] = time;
        fields[1] = "" + newMode;
        fields[7] = "" + newWaiting;
        fields[8] = newMode != mode ? "1" : "0";
        for (int i = 0; i < 5; i++) {
            fields[2 + i] = "" + newBlocks[i];
            fields[9 + i] = newBlocks[i] != blocks[i] ? "1" : "0";
        }
        fields[14] = newWaiting != waiting ? "1" : "0";
        fields[15] = by != null ? by.nickname : "";
        fields[16] = by != null ? by.gpHmac : "";
        fields[17] = by != null ? "0" : "1";
        fields[18] = "0";
        fields[19] = by != null ? by.uuid : "";
        fields[20] = "0";
        fields[21] = "0";
        fields[22] = event.isEmpty() ? "0" : event;
        fields[23] = camera;
        history.add(new Entry(fields));
        mode = newMode;
        waiting = newWaiting;
        System.arraycopy(newBlocks, 0, blocks, 0, 5);
    }

    /** The reply to "1,<lastUpdated>" with 0, 1 or 2 extra fields (21-, 22- or 24-item lines). */
    public synchronized String state(long since, int extra) {
        int items = extra == 0 ? 21 : extra == 1 ? 22 : 24;
        StringBuilder current = new StringBuilder();
        for (String[] names : blockNames) {
            current.append(names[0]).append('\t').append(names[1]).append('\t');
        }
        current.append(mode);
        for (int block : blocks) {
            current.append('\t').append(block);
        }
        current.append('\t').append(waiting);
        if (items > 21) {
            current.append("\t0");
        }
        List<String> lines = new ArrayList<>();
        for (Entry entry : history) {
            if (entry.time() > since) {
                lines.add(String.join("\t", Arrays.copyOf(entry.fields, items)));
            }
        }
        if (lines.size() > 300) {
            lines = lines.subList(lines.size() - 300, lines.size());
        }
        StringBuilder reply = new StringBuilder("0000\n0\nhcn-" + version + "-" + systemKbn + "\n");
        reply.append(current).append("\n1\n1\n").append(lines.size()).append('\n');
        for (String line : lines) {
            reply.append(line).append('\n');
        }
        List<String> news = new ArrayList<>();
        for (String[] notice : notices) {
            if (Long.parseLong(notice[0]) > since) {
                news.add(String.join("\t", notice));
            }
        }
        if (!news.isEmpty()) {
            reply.append("@sep@\n").append(news.size()).append('\n');
            for (String line : news) {
                reply.append(line).append('\n');
            }
        }
        return reply.toString();
    }
}
