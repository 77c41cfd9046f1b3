/*
 * Rewrites a camera packet's payload in place into H.264 Annex-B form by writing 4-byte start
 * codes over its length slots, and builds an AVC MediaFormat from the SPS and PPS it finds. load
 * must run first: it stores the packet and payload in fields and, for a status-1 configuration
 * packet, records the SPS length, PPS length and PPS offset. createMediaFormat and the
 * width/height getters then read that shared state. Status 0 packets only get their leading slot
 * replaced. Other status codes leave the payload unchanged.
 */
package app.util;

import android.media.MediaFormat;

import app.frame.ApiRequestData;

import java.nio.ByteBuffer;

public class H264FormatBuilder {
    private byte[] rawData;
    private ApiRequestData frame;
    /**
     * Size of the leading slot; SPS bytes start right after it, at index 4.
     */
    private final int headerLength = 4;
    private int spsLength;
    private int ppsLength;
    private int ppsPosition;

    private static final String logTag = "Y1.m";


    /**
     * Writes 00 00 00 01 into three 4-byte slots of the same array: the first four bytes, and the
     * four bytes ending at index1 and at index2. The caller passes the last index of each slot.
     */
    private byte[] writeStartCodes(byte[] arrInputT, int index1, int index2) {
        arrInputT[0] = 0x00;
        arrInputT[1] = 0x00;
        arrInputT[2] = 0x00;
        arrInputT[3] = 0x01;

        arrInputT[index1 - 3] = 0x00;
        arrInputT[index1 - 2] = 0x00;
        arrInputT[index1 - 1] = 0x00;
        arrInputT[index1] = 0x01;

        arrInputT[index2 - 3] = 0x00;
        arrInputT[index2 - 2] = 0x00;
        arrInputT[index2 - 1] = 0x00;
        arrInputT[index2] = 0x01;
        return arrInputT;
    }

    private byte[] writeStartCode(byte[] arrInputT) {
        arrInputT[0] = 0x00;
        arrInputT[1] = 0x00;
        arrInputT[2] = 0x00;
        arrInputT[3] = 0x01;
        return arrInputT;
    }

    /**
     * The PPS length byte sits four bytes past the SPS end. Example: offset (the SPS length) 10
     * means SPS occupies 4..13, the PPS length is read at 17 and PPS data starts at 18.
     */
    private int readPpsLength(byte[] arrInputT, int offset) {
        int ppsLengthHex = (int) arrInputT[offset + 7];

        ppsPosition = (offset + 8);
        Logger.info(logTag, "ppsLength = " + ppsLengthHex + " PPSPos = " + ppsPosition);
        return ppsLengthHex;
    }

    /**
     * A single byte, sign-extended by the cast, so stored values above 127 come back negative and
     * load rejects them.
     */
    private int readSpsLength(byte[] arrInputT) {
        int spsLengthHex = (int) arrInputT[3];
        Logger.info(logTag, "spsLength = " + spsLengthHex);

        return spsLengthHex;
    }

    /**
     * A null payload leaves rawData as it was. The validation checks all run before spsLength and
     * ppsLength are assigned.
     */
    public void load(ApiRequestData frame) {
        this.frame = frame;
        if(this.frame.getPayload() != null) {

            byte[] result = this.frame.getPayload();

            if (this.frame.getStatusCode()== 1) {
                if (result.length < headerLength) {
                    throw new IllegalArgumentException("frame payload too short: " + result.length);
                }
                int sps = readSpsLength(result);
                // Guarantees that index sps+7, where the PPS length byte lives, is inside the
                // array.
                if (sps < 0 || sps + 7 >= result.length) {
                    throw new IllegalArgumentException("invalid sps length: " + sps);
                }
                int pps = readPpsLength(result, sps);
                // The long cast keeps the sum from overflowing. The check makes sure the 4-byte
                // slot after the PPS fits. Example: ppsPosition 18 and pps 4 need a length above
                // 25.
                if (pps < 0 || (long) ppsPosition + pps + 3 >= result.length) {
                    throw new IllegalArgumentException("invalid pps length: " + pps);
                }
                spsLength = sps;
                ppsLength = pps;
                // With sps 10 and pps 4, start codes land at 0..3, 14..17 (before the PPS) and
                // 22..25 (after it).
                result = writeStartCodes(result, ppsPosition - 1, ppsPosition + ppsLength + 3);

            } else if (this.frame.getStatusCode() == 0) {
                if (result.length < headerLength) {
                    throw new IllegalArgumentException("frame payload too short: " + result.length);
                }
                // Only the leading four bytes change; the rest of the frame is kept as is.
                result = writeStartCode(result);
            }
            this.rawData = result;
            Logger.info(logTag, "create image rawData success");
        }
        Logger.info(logTag, "not image rawData");
    }

    /**
     * Copies the SPS and PPS bytes, without their start codes, into csd-0 and csd-1. The lengths
     * come from the last status-1 load, so load must have seen one.
     */
    public MediaFormat createMediaFormat() {

        ByteBuffer csd0 = ByteBuffer.allocate(spsLength);
        ByteBuffer csd1 = ByteBuffer.allocate(ppsLength);
        csd0.put(this.rawData,this.headerLength, spsLength);
        csd0.flip();

        csd1.put(this.rawData,ppsPosition , ppsLength);
        csd1.flip();


        // Width comes from the packet's sort order and height from its error code, matching
        // getWidth and getHeight.
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, frame.getSortOrder(), frame.getErrorCode());
        mediaFormat.setByteBuffer("csd-0", csd0);
        mediaFormat.setByteBuffer("csd-1", csd1);

        return mediaFormat;
    }

    public int getHeight(){
        return frame.getErrorCode();
    }

    public int getWidth(){
        return frame.getSortOrder();
    }

    public byte[] getRawData() {
        return rawData;
    }
}
