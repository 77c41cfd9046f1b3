// Stand-in for the app's backend, which can't be had: the cameras' part of the replacement server. It
// makes a small H.264 picture itself (baseline, I_PCM key frames and skipped P frames, no encoder
// needed), frames it for getCameraVideo as msgpack 0.6 raws, each holding the packed array
// [headerMap, payloadRaw], and makes the JPEG / MP4 bytes of a camera event.
package stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.msgpack.MessagePack;
import org.msgpack.packer.Packer;

public class CameraFeed {
    static final int WIDTH = 128;
    static final int HEIGHT = 96;
    /** Frames from one key frame to the next. */
    static final int GOP = 10;
    static final String[] KEYS = {"title", "message", "retry", "timeout", "pageSize", "pageNo", "width", "height", "frameType", "end"};

    /** Bit writer for one NAL unit's payload. */
    static class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int current;
        int count;

        /** The low bitCount bits of value, highest first (the standard's u(n)). */
        Bits bits(int bitCount, int value) {
            for (int i = bitCount - 1; i >= 0; i--) {
                current = current << 1 | (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        /** value as an unsigned Exp-Golomb code (the standard's ue(v)). */
        Bits expGolomb(int value) {
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            return bits(length - 1, 0).bits(length, value + 1);
        }

        Bits align() {
            while (count != 0) {
                bits(1, 0);
            }
            return this;
        }

        /** rbsp_trailing_bits, then the NAL header and emulation prevention bytes. */
        byte[] nal(int header) {
            bits(1, 1).align();
            ByteArrayOutputStream nal = new ByteArrayOutputStream();
            nal.write(header);
            int zeros = 0;
            for (byte b : out.toByteArray()) {
                if (zeros == 2 && (b & 0xff) <= 3) {
                    nal.write(3);
                    zeros = 0;
                }
                nal.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
            return nal.toByteArray();
        }
    }

    static byte[] sps() {
        return new Bits().bits(8, 66).bits(8, 0xC0).bits(8, 30).expGolomb(0).expGolomb(0).expGolomb(2).expGolomb(1).bits(1, 0)
                .expGolomb(WIDTH / 16 - 1).expGolomb(HEIGHT / 16 - 1).bits(1, 1).bits(1, 1).bits(1, 0).bits(1, 0).nal(0x67);
    }

    static byte[] pps() {
        return new Bits().expGolomb(0).expGolomb(0).bits(1, 0).bits(1, 0).expGolomb(0).expGolomb(0).expGolomb(0).bits(1, 0).bits(2, 0)
                .expGolomb(0).expGolomb(0).expGolomb(0).bits(1, 1).bits(1, 0).bits(1, 0).nal(0x68);
    }

    /** An IDR picture of I_PCM macroblocks: a diagonal gradient that moves with pictureNumber. */
    static byte[] idr(int pictureNumber, int shade) {
        Bits picture = new Bits().expGolomb(0).expGolomb(7).expGolomb(0).bits(4, 0).expGolomb(pictureNumber & 0xffff)
                .bits(1, 0).bits(1, 0).expGolomb(0).expGolomb(1);
        for (int my = 0; my < HEIGHT / 16; my++) {
            for (int mx = 0; mx < WIDTH / 16; mx++) {
                picture.expGolomb(25).align();
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        picture.bits(8, 16 + ((mx * 16 + x + my * 16 + y + pictureNumber * 8) & 127) + shade);
                    }
                }
                for (int i = 0; i < 128; i++) {
                    picture.bits(8, 128);
                }
            }
        }
        return picture.nal(0x65);
    }

    /** A P picture whose macroblocks are all skipped (it repeats the key frame). */
    static byte[] skip(int frameNum) {
        return new Bits().expGolomb(0).expGolomb(5).expGolomb(0).bits(4, frameNum).bits(1, 0).bits(1, 0).bits(1, 0)
                .expGolomb(0).expGolomb(1).expGolomb(WIDTH / 16 * (HEIGHT / 16)).nal(0x41);
    }

    /** NAL units, each after a 4-byte big-endian length. */
    static byte[] lengthPrefixed(byte[]... nals) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] nal : nals) {
            int length = nal.length;
            out.write(length >>> 24);
            out.write(length >>> 16);
            out.write(length >>> 8);
            out.write(length);
            out.write(nal, 0, length);
        }
        return out.toByteArray();
    }

    /** Frame frameNumber of a camera: key frames (SPS+PPS+IDR, frameType 1) every GOP frames, else a P frame. */
    static byte[] frame(int frameNumber, int shade) {
        if (frameNumber % GOP == 0) {
            return lengthPrefixed(sps(), pps(), idr(frameNumber / GOP, shade));
        }
        return lengthPrefixed(skip(frameNumber % GOP));
    }

    /** One unit of the stream: a msgpack raw holding the packed [headerMap, payloadRaw]. */
    static void writeUnit(OutputStream out, String title, int frameNumber, byte[] payload, boolean keyFrame, boolean end)
            throws IOException {
        MessagePack messagePack = new MessagePack();
        ByteArrayOutputStream inner = new ByteArrayOutputStream();
        Packer packer = messagePack.createPacker(inner);
        Object[] values = {title, StubServer.now(), 0, 60, payload.length, frameNumber, WIDTH, HEIGHT, keyFrame ? 1 : 0, end ? 1 : 0};
        packer.writeArrayBegin(2).writeMapBegin(KEYS.length);
        for (int i = 0; i < KEYS.length; i++) {
            packer.write(KEYS[i]).write(values[i]);
        }
        packer.writeMapEnd().write(payload).writeArrayEnd();
        messagePack.createPacker(out).write(inner.toByteArray());
        out.flush();
    }

    /** Streams frames at 10 a second while live() holds, at most 60 s, then the end unit. */
    static void stream(OutputStream out, String title, int shade, BooleanSupplier live)
            throws IOException, InterruptedException {
        for (int frameNumber = 0; frameNumber < 600 && live.getAsBoolean(); frameNumber++) {
            writeUnit(out, title, frameNumber, frame(frameNumber, shade), frameNumber % GOP == 0, false);
            Thread.sleep(100);
        }
        writeUnit(out, title, 600, new byte[0], false, true);
    }

    /** The still of a camera event as a JPEG. */
    static byte[] jpeg(String time, int shade) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int offset = (int) (Long.parseLong(time) % 97);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                image.setRGB(x, y, ((x + offset) & 255) << 16 | ((y * 2 + shade) & 255) << 8 | 96);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** The clip of a camera event: an ftyp box and an mdat box holding one second of the stream. */
    static byte[] mp4(int shade) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int frameNumber = 0; frameNumber < GOP; frameNumber++) {
            data.writeBytes(frame(frameNumber, shade));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'a', 'v', 'c', '1'});
        int mdatLength = data.size() + 8;
        out.writeBytes(new byte[]{(byte) (mdatLength >>> 24), (byte) (mdatLength >>> 16), (byte) (mdatLength >>> 8), (byte) mdatLength,
                'm', 'd', 'a', 't'});
        out.writeBytes(data.toByteArray());
        return out.toByteArray();
    }
}
