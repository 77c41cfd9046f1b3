package stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.msgpack.MessagePack;
import org.msgpack.packer.Packer;

/**
 * Stand-in for the app's backend, which can't be had: the cameras' part of the replacement server. It
 * makes a small H.264 picture itself (baseline, I_PCM key frames and skipped P frames, no encoder
 * needed), frames it for getCameraVideo as msgpack 0.6 raws, each holding the packed array
 * [headerMap, payloadRaw], and makes the JPEG / MP4 bytes of a camera event.
 */
public class CameraFeed {
    static final int W = 128, H = 96, GOP = 10;
    static final String[] KEYS = {"title", "message", "retry", "timeout", "pageSize", "pageNo", "width", "height", "frameType", "end"};

    /** Bit writer for one NAL unit's payload. */
    static class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cur, n;

        Bits u(int bits, int v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = cur << 1 | (v >> i & 1);
                if (++n == 8) { out.write(cur); cur = 0; n = 0; }
            }
            return this;
        }

        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(len - 1, 0).u(len, v + 1);
        }

        Bits align() {
            while (n != 0) u(1, 0);
            return this;
        }

        /** rbsp_trailing_bits, then the NAL header and emulation prevention bytes. */
        byte[] nal(int header) {
            u(1, 1).align();
            ByteArrayOutputStream nal = new ByteArrayOutputStream();
            nal.write(header);
            int zeros = 0;
            for (byte b : out.toByteArray()) {
                if (zeros == 2 && (b & 0xff) <= 3) { nal.write(3); zeros = 0; }
                nal.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
            return nal.toByteArray();
        }
    }

    static byte[] sps() {
        return new Bits().u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(0).ue(2).ue(1).u(1, 0)
                .ue(W / 16 - 1).ue(H / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0).nal(0x67);
    }

    static byte[] pps() {
        return new Bits().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0)
                .ue(0).ue(0).ue(0).u(1, 1).u(1, 0).u(1, 0).nal(0x68);
    }

    /** An IDR picture of I_PCM macroblocks: a diagonal gradient that moves with n. */
    static byte[] idr(int n, int shade) {
        Bits b = new Bits().ue(0).ue(7).ue(0).u(4, 0).ue(n & 0xffff).u(1, 0).u(1, 0).ue(0).ue(1);
        for (int my = 0; my < H / 16; my++) {
            for (int mx = 0; mx < W / 16; mx++) {
                b.ue(25).align();
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) b.u(8, 16 + ((mx * 16 + x + my * 16 + y + n * 8) & 127) + shade);
                }
                for (int i = 0; i < 128; i++) b.u(8, 128);
            }
        }
        return b.nal(0x65);
    }

    /** A P picture whose macroblocks are all skipped (it repeats the key frame). */
    static byte[] skip(int frameNum) {
        return new Bits().ue(0).ue(5).ue(0).u(4, frameNum).u(1, 0).u(1, 0).u(1, 0).ue(0).ue(1)
                .ue(W / 16 * (H / 16)).nal(0x41);
    }

    /** NAL units, each after a 4-byte big-endian length. */
    static byte[] lengthPrefixed(byte[]... nals) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (byte[] nal : nals) {
            int l = nal.length;
            o.write(l >>> 24); o.write(l >>> 16); o.write(l >>> 8); o.write(l);
            o.write(nal, 0, l);
        }
        return o.toByteArray();
    }

    /** Frame n of a camera: key frames (SPS+PPS+IDR, frameType 1) every GOP frames, else a P frame. */
    static byte[] frame(int n, int shade) {
        return n % GOP == 0 ? lengthPrefixed(sps(), pps(), idr(n / GOP, shade)) : lengthPrefixed(skip(n % GOP));
    }

    /** One unit of the stream: a msgpack raw holding the packed [headerMap, payloadRaw]. */
    static void writeUnit(OutputStream out, String title, int n, byte[] payload, boolean key, boolean end) throws IOException {
        MessagePack mp = new MessagePack();
        ByteArrayOutputStream inner = new ByteArrayOutputStream();
        Packer p = mp.createPacker(inner);
        Object[] values = {title, StubServer.now(), 0, 60, payload.length, n, W, H, key ? 1 : 0, end ? 1 : 0};
        p.writeArrayBegin(2).writeMapBegin(KEYS.length);
        for (int i = 0; i < KEYS.length; i++) p.write(KEYS[i]).write(values[i]);
        p.writeMapEnd().write(payload).writeArrayEnd();
        mp.createPacker(out).write(inner.toByteArray());
        out.flush();
    }

    /** Streams frames at 10 a second while live() holds, at most 60 s, then the end unit. */
    static void stream(OutputStream out, String title, int shade, java.util.function.BooleanSupplier live)
            throws IOException, InterruptedException {
        for (int n = 0; n < 600 && live.getAsBoolean(); n++) {
            writeUnit(out, title, n, frame(n, shade), n % GOP == 0, false);
            Thread.sleep(100);
        }
        writeUnit(out, title, 600, new byte[0], false, true);
    }

    /** The still of a camera event as a JPEG. */
    static byte[] jpeg(String time, int shade) throws IOException {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int t = (int) (Long.parseLong(time) % 97);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) img.setRGB(x, y, ((x + t) & 255) << 16 | ((y * 2 + shade) & 255) << 8 | 96);
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", o);
        return o.toByteArray();
    }

    /** The clip of a camera event: an ftyp box and an mdat box holding one second of the stream. */
    static byte[] mp4(int shade) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int n = 0; n < GOP; n++) data.writeBytes(frame(n, shade));
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.writeBytes(new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'a', 'v', 'c', '1'});
        int l = data.size() + 8;
        o.writeBytes(new byte[]{(byte) (l >>> 24), (byte) (l >>> 16), (byte) (l >>> 8), (byte) l, 'm', 'd', 'a', 't'});
        o.writeBytes(data.toByteArray());
        return o.toByteArray();
    }
}
