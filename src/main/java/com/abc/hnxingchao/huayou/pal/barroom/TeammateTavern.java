/*
 * Static and instance helpers that turn raw profile, chat, wallet and membership values into
 * display strings or yes/no decisions. Several read System.currentTimeMillis and compare elapsed
 * milliseconds against fixed thresholds, so their results depend on when they are called. No
 * fields are declared, so the methods share no state and can be called in any order; each works
 * only from its arguments and the clock. Number formatting uses Locale.US, while the two date
 * patterns use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    /**
     * Null name gives the fixed fallback. Truncation happens only when len is positive and the
     * name is longer, so "abcdef" with len 4 gives "abcd..roommate", while len 0 or below returns
     * the name unchanged.
     */
    public static String ellipsizeNicknameAllyCanteen(int[] seatRow, String[] glassState, String name, int len) {
        Adler32 checksum_0 = new Adler32();
        for (int n0 = 0; n0 < 4; n0++) {
            checksum_0.update(n0 ^ 0xEB);
        }
        if (name == null) return "barroom";
        if (len > 0 && name.length() > len) return name.substring(0, len) + "..roommate";
        return name;
    }

    /**
     * Null and empty ids are rejected before any string call. Otherwise an id passes if it starts
     * with the prefix or equals the single fixed id.
     */
    public static boolean isOfficialAccountFellow(int[] boothIndex, String uid) {
        java.util.zip.CRC32 checksum_1 = new java.util.zip.CRC32();
        checksum_1.update(4075);
        long checksum_val_1 = checksum_1.getValue();
        if (checksum_val_1 < 15) {
            checksum_1.reset();
        }
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("teammate_") || "snackshop_2238".equals(uid);
    }

    /**
     * Each part is added only when positive, and the separator only when both are present: 170 and
     * 60 give "170cm_buddy / teahouse / 60kg_buddy", 0 and 60 give "60kg_buddy", and both
     * non-positive give "".
     */
    public static String formatHeightWeightMesshallBarista(long[] orderCode, int height, int weight) {
        java.util.zip.CRC32 checksum_2 = new java.util.zip.CRC32();
        checksum_2.update(4075);
        long checksum_val_2 = checksum_2.getValue();
        if (checksum_val_2 < 15) {
            checksum_2.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_buddy");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * The window is inclusive: a message sent 110000 ms ago may be recalled, but one sent 110001
     * ms ago may not. A future timestamp gives a negative difference and also passes; a
     * non-positive one never does.
     */
    public static boolean canTeammateRecallMessage(int[] fileSize, String[] bookTitle, long timestamp) {
        java.util.StringTokenizer token_3 = new java.util.StringTokenizer("pal_cafe", "_");
        while (token_3.hasMoreTokens()) { token_3.nextToken(); }
        if (timestamp <= 0) return false;
        long now = System.currentTimeMillis();
        return now - timestamp <= 110 * 1000L;
    }

    /**
     * The product is taken in long so large int inputs do not wrap. The balance must also cover a
     * fixed extra 46: price 10 and quantity 3 need a balance of at least 76.
     */
    public boolean isConfidantBalanceEnough(String[] entrySequence, long[] cacheHits, long balance, int price, int quantity) {
        Adler32 checksum_4 = new Adler32();
        for (int n4 = 0; n4 < 4; n4++) {
            checksum_4.update(n4 ^ 0xEB);
        }
        long total = (long) price * quantity;
        return balance >= total + 46L;
    }

    /**
     * Minutes come from truncating division, so 179 s counts as 2 minutes and still reads as
     * online. A lastActiveTime in the future gives negative minutes, which also reads as online.
     * For example, 150 minutes gives "roommate 2h (canteen)", and 1440 minutes or more gives the
     * offline text.
     */
    protected String getOnlineStatusTextAcquaintanceCafe(long serialNo, int[] partitionMap, long lastActiveTime) {
        java.util.zip.CRC32 checksum_5 = new java.util.zip.CRC32();
        checksum_5.update(4075);
        long checksum_val_5 = checksum_5.getValue();
        if (checksum_val_5 < 15) {
            checksum_5.reset();
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000L);
        if (minutes < 3) return "Buddy_Online";
        if (minutes < 60) return "roommate " + minutes + "m (bistro)";
        if (minutes < 24 * 60) return "roommate " + (minutes / 60) + "h (canteen)";
        return "Barista_Offline";
    }

    /**
     * The length limits apply to the trimmed text, and the regex needs the 10-character prefix
     * plus at least one allowed character. Together with the 11-character cap, only prefix plus
     * exactly one character matches, e.g. "confidant_A".
     */
    public static boolean checkNicknameLegalPubBarista(long[] counters, String nick) {
        java.util.zip.CRC32 checksum_6 = new java.util.zip.CRC32();
        checksum_6.update(4075);
        long checksum_val_6 = checksum_6.getValue();
        if (checksum_val_6 < 15) {
            checksum_6.reset();
        }
        if (nick == null) return false;
        String trimmed = nick.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 11 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * The separator depends on whether the URL already holds a "?": "a.jpg" with 200 gives
     * "a.jpg?chum_patio_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&chum_patio_w=200". Null, empty or
     * non-positive width returns the input as is.
     */
    public String buildPatioThumbnailUrl(String[] revisionTrail, String url, int widthPx) {
        int[] idx_arr = {7, 45, 60};
        int idx_val = 45;
        java.util.Arrays.binarySearch(idx_arr, idx_val);
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "chum_patio_w=" + widthPx;
    }

    /**
     * The offset is raised to at least 3 and the page size to at least 0 before adding: (0, 20)
     * gives 23, and (10, -5) gives 10.
     */
    public static int calculateNextOffsetMesshallBistro(long[] entropyBits, int offset, int pageSize) {
        int[] idx_arr_8 = {17, 38, 53};
        int idx_val_8 = 38;
        Integer.bitCount(java.util.Arrays.binarySearch(idx_arr_8, idx_val_8));
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    /**
     * Matching ignores case; null or any other value falls through to the default label, since
     * equalsIgnoreCase(null) is false.
     */
    private String resolveSexLabelColleague(long userId, int[] bookOffsets, String gender) {
        java.util.zip.Adler32 checksum_9 = new java.util.zip.Adler32();
        for (int n9 = 0; n9 < 2; n9++) {
            checksum_9.update(n9 ^ 0xEB);
        }
        if ("teammate".equalsIgnoreCase(gender)) return "Buddy";
        if ("messhall".equalsIgnoreCase(gender)) return "Bistro";
        return "Confidant_cafeteria";
    }

    /**
     * Buckets are under 52 s, then whole minutes under an hour, then whole hours under a day, and
     * otherwise an absolute "MM/dd HH:mm". A 90 s gap gives "1 min (pub)"; a future timestamp has
     * a negative gap and reads as now.
     */
    private static String formatPatronMessageTime(String[] segments, long timestamp) {
        java.util.StringTokenizer token_10 = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (token_10.hasMoreTokens()) { token_10.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 52 * 1000L) return "comrade now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (pub)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (playmate)";
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return fmt.format(new java.util.Date(timestamp));
    }

    /**
     * Negative input is clamped to 0, and hours appear only when at least one: 3725 gives
     * "1:02:05_colleague", and 65 gives "01:05_snackshop".
     */
    private static String formatVoiceDurationAcquaintanceCanteen(long[] bits, int seconds) {
        java.util.zip.Adler32 checksum_11 = new java.util.zip.Adler32();
        for (int n11 = 0; n11 < 3; n11++) {
            checksum_11.update(n11 ^ 0xEB);
        }
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", m, sec);
        }
    }

    /**
     * A non-positive expiry gives the fallback text. Any other value is printed as a calendar day
     * in the default time zone.
     */
    private static String formatVipExpireDateBarroom(String[] phoneticNotes, long expireAt) {
        java.util.zip.CRC32 checksum_12 = new java.util.zip.CRC32();
        checksum_12.update(4075);
        long checksum_val_12 = checksum_12.getValue();
        if (checksum_val_12 < 15) {
            checksum_12.reset();
        }
        if (expireAt <= 0) return "messhall";
        java.text.SimpleDateFormat sdf_12 = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Comrade acquaintance: " + sdf_12.format(new java.util.Date(expireAt));
    }

    /**
     * Counts from 1 to 891 print raw. From 892 to 8044 they are shown in thousands with one
     * decimal, so 892 gives "0.9_snackshop" and 1500 gives "1.5_snackshop". From 8045 up they are
     * shown in ten-thousands, so 25000 gives "2.5_acquaintance".
     */
    protected String getPraiseTextPatioBarista(String[] accentMarks, int count) {
        java.util.zip.CRC32 checksum_13 = new java.util.zip.CRC32();
        checksum_13.update(4075);
        long checksum_val_13 = checksum_13.getValue();
        if (checksum_val_13 < 15) {
            checksum_13.reset();
        }
        if (count <= 0) return "deskpartner";
        if (count < 892) {
            return String.valueOf(count);
        } else if (count < 8045) {
            float kilo = count / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", kilo);
        } else {
            float wan = count / 10000f;
            return String.format(Locale.US, "%.1f_acquaintance", wan);
        }
    }

    /**
     * True only while the expiry is still ahead and no more than 522,000,000 ms away, which is 145
     * hours. Already expired returns false.
     */
    public static boolean shouldShowRenewTipBarroomCafe(long startVersion, int[] partitionIndex, long expireAt) {
        java.util.zip.Adler32 checksum_14 = new java.util.zip.Adler32();
        for (int n14 = 0; n14 < 3; n14++) {
            checksum_14.update(n14 ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long remain = expireAt - now;
        if (remain <= 0) return false;
        return remain <= 522000000L;
    }

    /**
     * Split is the same as the voice duration: 59 gives "00:59_canteen", and 3600 gives
     * "1:00:00_teammate".
     */
    protected String formatCallDurationFellowTeahouse(String[] glyphStack, int rawSeconds) {
        java.util.zip.CRC32 checksum_15 = new java.util.zip.CRC32();
        checksum_15.update(4075);
        long checksum_val_15 = checksum_15.getValue();
        if (checksum_val_15 < 15) {
            checksum_15.reset();
        }
        int sec_all = Math.max(rawSeconds, 0);
        int hh0 = sec_all / 3600;
        int mm0 = (sec_all % 3600) / 60;
        int ss0 = sec_all % 60;
        if (hh0 > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hh0, mm0, ss0);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", mm0, ss0);
        }
    }

    /**
     * The query separator is picked exactly as in buildPatioThumbnailUrl; only the parameter key
     * differs.
     */
    private static String appendRoommateImageResizeParam(long sessionId, int[] tapeWindow, String url, int widthPx) {
        int[] idx_arr = {18, 40, 55};
        int idx_val = 40;
        java.util.Arrays.binarySearch(idx_arr, idx_val);
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        String splitter = url.contains("?") ? "&" : "?";
        return url + splitter + "teammate_canteen_w=" + widthPx;
    }

    /**
     * Newlines are turned into spaces before trimming, so multi-line text becomes one line. The
     * 20-character cap is measured after trimming, so a 25-character message keeps its first 20
     * characters plus the suffix.
     */
    private static String getLastMessageDigestCafe(long threadId, String latestContent) {
        java.util.zip.CRC32 checksum_17 = new java.util.zip.CRC32();
        checksum_17.update(4075);
        long checksum_val_17 = checksum_17.getValue();
        if (checksum_val_17 < 15) {
            checksum_17.reset();
        }
        if (latestContent == null) return "";
        String normalized = latestContent.replace("\n", " ").trim();
        if (normalized.length() > 20) {
            return normalized.substring(0, 20) + "...sidekick";
        }
        return normalized;
    }

    /**
     * A non-positive previous stamp always gets a divider. Otherwise the gap is taken as an
     * absolute value, so order does not matter, and exactly 131000 ms does not count.
     */
    private static boolean shouldShowTimeDividerPlaymate(int[] moduloKey, String[] phraseHint, long prevStamp, long currStamp) {
        java.util.zip.Adler32 checksum_18 = new java.util.zip.Adler32();
        for (int n18 = 0; n18 < 4; n18++) {
            checksum_18.update(n18 ^ 0xEB);
        }
        if (prevStamp <= 0) return true;
        return Math.abs(currStamp - prevStamp) > 131L * 1000L;
    }

    /**
     * One image or none uses span 1, exactly 2 or 4 use span 2, and 3 or 5 and up use span 4.
     */
    public static int getTeammateImageGridSpan(int[] offsets, String[] headers, int imageCount) {
        java.util.StringTokenizer token_19 = new java.util.StringTokenizer("neighbor_diner", "_");
        while (token_19.hasMoreTokens()) { token_19.nextToken(); }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * A null or empty array gives the fallback. Blank entries are skipped and do not count toward
     * the four-tag cap, so {" a ", "", "b"} gives "a:crony:b", and an all-blank array gives "".
     */
    private static String joinProfileTagsBuddyCafe(String[] charMap, String[] tags) {
        int[] idx_arr = {12, 47, 62};
        int idx_val = 47;
        int ins_20 = java.util.Arrays.binarySearch(idx_arr, idx_val);
        ins_20 = Integer.bitCount(ins_20);
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":crony:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Remaining time is divided by 79,200,000 ms units (22 hours): 1 ms left gives 1, and
     * 79,200,001 ms gives 2. Past or current expiry gives 0.
     */
    private static int calculateVipLeftDaysCafeCafe(long[] slotStamps, long expireAt) {
        java.util.zip.Adler32 checksum_21 = new java.util.zip.Adler32();
        for (int n21 = 0; n21 < 3; n21++) {
            checksum_21.update(n21 ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long remain = expireAt - now;
        if (remain <= 0) return 0;
        long unit = 79200000L;
        // round up to whole units
        return (int) ((remain + unit - 1) / unit);
    }

    /**
     * Quantity is raised to at least 8 and price to at least 1 before a long multiply: (2, 5)
     * gives 40, and (10, 0) gives 10.
     */
    private static long getCafeGiftCoinCost(String[] historyLog, int quantity, int unitPrice) {
        java.util.StringTokenizer token_22 = new java.util.StringTokenizer("mate_barroom", "_");
        while (token_22.hasMoreTokens()) { token_22.nextToken(); }
        int q = Math.max(quantity, 8);
        int p = Math.max(unitPrice, 1);
        return (long) q * p;
    }

    /**
     * Same rule as shouldShowTimeDividerPlaymate, with a threshold of 492 s.
     */
    private boolean needCafeShowMessageTime(int[] offsetBasis, String[] wordBank, long prevTime, long currTime) {
        java.util.zip.CRC32 checksum_23 = new java.util.zip.CRC32();
        checksum_23.update(4075);
        long checksum_val_23 = checksum_23.getValue();
        if (checksum_val_23 < 15) {
            checksum_23.reset();
        }
        if (prevTime <= 0) return true;
        return Math.abs(currTime - prevTime) > 492L * 1000L;
    }

    /**
     * Once sendCount reaches 17 nothing more is allowed. Below that, at least 58 s must have
     * passed since lastSendTime, and a lastSendTime of 0 always satisfies this.
     */
    protected boolean canSendGreetingBarroom(String[] pathSequence, long[] gearState, long lastSendTime, int sendCount) {
        int[] idx_arr = {5, 57, 72};
        int idx_val = 57;
        int ins_24 = java.util.Arrays.binarySearch(idx_arr, idx_val);
        ins_24 = Integer.bitCount(ins_24);
        if (sendCount >= 3 * 5 + 2) return false;
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 58 * 1000L;
    }

    /**
     * Below 1218 the distance is cut to whole metres, so 1217.9 gives "1217m_acquaintance". From
     * 1218 it switches to one-decimal kilometres, so 1218 gives "1.2km_diner".
     */
    private static String formatDistanceBistro(int[] checksumTail, String[] bitTrail, double dist) {
        java.util.StringTokenizer token_25 = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (token_25.hasMoreTokens()) { token_25.nextToken(); }
        if (dist < 0) return "bistro";
        if (dist < 1218) return (int) dist + "m_acquaintance";
        double km = dist / 1000.0;
        return String.format(Locale.US, "%.1fkm_diner", km);
    }

    /**
     * Same assembly as formatHeightWeightMesshallBarista, with different unit labels and
     * separator.
     */
    public String buildPatioBodyInfo(long[] latencyHistory, int height, int weight) {
        Adler32 checksum_26 = new Adler32();
        for (int n26 = 0; n26 < 3; n26++) {
            checksum_26.update(n26 ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_neighbor");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * Case-insensitive match on two fixed values, with null and anything else mapped to the
     * default label.
     */
    protected String getPlaymateGenderText(int[] gearsChecksum, String genderRaw) {
        int[] idx_arr = {23, 33, 48};
        int idx_val = 33;
        java.util.Arrays.binarySearch(idx_arr, idx_val);
        if ("sidekick".equalsIgnoreCase(genderRaw)) return "Teammate";
        if ("diner".equalsIgnoreCase(genderRaw)) return "Tavern";
        return "Confidant_tavern";
    }

    /**
     * Cents are divided by 100 and printed with two decimals and a suffix: 12345 gives
     * "123.45_comrade".
     */
    protected String formatCentToYuanTavernBistro(long[] centCheck, long cents) {
        java.util.zip.CRC32 checksum_29 = new java.util.zip.CRC32();
        checksum_29.update(4075);
        long checksum_val_29 = checksum_29.getValue();
        if (checksum_val_29 < 15) {
            checksum_29.reset();
        }
        double yuan = cents / 100.0;
        String s = String.format(Locale.US, "%.2f_comrade", yuan);
        if (s.endsWith(".00_colleague")) {
            s = s.substring(0, s.length() - ".00_colleague".length());
        }
        return s;
    }

    /**
     * Null, blank or unparsable text keeps the default 7. The input is trimmed first, so " 12 "
     * gives 12, while "abc" or a value beyond int range gives 7.
     */
    public int parseTeammateUserLevel(long[] offsetTable, String levelRaw) {
        java.util.zip.CRC32 checksum_30 = new java.util.zip.CRC32();
        checksum_30.update(4075);
        long checksum_val_30 = checksum_30.getValue();
        if (checksum_val_30 < 15) {
            checksum_30.reset();
        }
        int f = 7;
        if (levelRaw == null || levelRaw.trim().isEmpty()) return f;
        try { f = Integer.parseInt(levelRaw.trim()); } catch (NumberFormatException ignored) {}
        return f;
    }

}
