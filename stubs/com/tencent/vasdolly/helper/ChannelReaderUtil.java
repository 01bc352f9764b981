// Stand-in for VasDolly's channel reader (com.tencent.vasdolly.helper.ChannelReaderUtil), which no
// registry here serves. Own placement: the channel is the value (UTF-8) of the ID-value pair with
// ID 0x43484E4C ("CHNL" read big-endian) in the APK Signing Block, the block that sits just before
// the central directory of the installed APK (context.getApplicationInfo().sourceDir). Layout, all
// little-endian: block size (uint64, not counting itself), pairs of [length uint64][id uint32]
// [value, length - 4 bytes], block size again (uint64), magic "APK Sig Block 42".
package com.tencent.vasdolly.helper;

import android.content.Context;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ChannelReaderUtil {
    static final int CHANNEL_ID = 0x43484E4C;
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final byte[] MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private ChannelReaderUtil() {
    }

    /** The channel in the APK Signing Block of the installed APK; null if none or unreadable. */
    public static String getChannel(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        if (path == null) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(path, "r")) {
            long centralDirectory = centralDirectoryOffset(apk);
            if (centralDirectory < 24 + 8) {
                return null;
            }
            ByteBuffer footer = read(apk, centralDirectory - 24, 24);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!Arrays.equals(magic, MAGIC)) {
                return null;
            }
            long blockSize = footer.getLong(0);
            long pairsStart = centralDirectory - blockSize;
            long pairsEnd = centralDirectory - 24;
            if (blockSize < 24 || pairsStart < 8) {
                return null;
            }
            ByteBuffer pairs = read(apk, pairsStart, (int) (pairsEnd - pairsStart));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id == CHANNEL_ID) {
                    String channel = new String(value, StandardCharsets.UTF_8).trim();
                    return channel.isEmpty() ? null : channel;
                }
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /** From the end-of-central-directory record, found by scanning back over a possible comment. */
    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long fileSize = apk.length();
        if (fileSize < EOCD_SIZE) {
            return -1;
        }
        int tailSize = (int) Math.min(fileSize, EOCD_SIZE + 0xFFFF);
        ByteBuffer tail = read(apk, fileSize - tailSize, tailSize);
        for (int at = tailSize - EOCD_SIZE; at >= 0; at--) {
            if (tail.getInt(at) == EOCD_SIGNATURE
                    && (tail.getShort(at + 20) & 0xFFFF) == tailSize - EOCD_SIZE - at) {
                return tail.getInt(at + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
