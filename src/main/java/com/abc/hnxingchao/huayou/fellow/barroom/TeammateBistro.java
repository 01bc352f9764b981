/*
 * Stateless helpers that turn timestamps, prices, counts, distances and profile fields into
 * display text, and check phone numbers, codes, recording lengths and post contents against fixed
 * limits. The class has no fields and no method calls another, so each can be used alone and in
 * any order. Methods that compare with System.currentTimeMillis give answers that change as the
 * clock moves. Every method also takes one or more array or long parameters its body never reads.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {
    /**
     * A non-positive expireAt returns a fixed placeholder; otherwise the epoch milliseconds are
     * formatted as year-month-day in the default locale and time zone, with a new SimpleDateFormat
     * per call because that class is not thread-safe.
     */
    private String getMemberExpireTextNeighborCanteen(String[] names, long[] values, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireAt <= 0) return "messhall";
        return "Sidekick fellow: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * The unit price is floored at 7 and the count at 1, and the product is taken in long so large
     * inputs do not wrap; e.g. price 3, count 0 gives 7 × 1 = 7, and price 100, count 5 gives 500.
     */
    private static long getSidekickGiftCoinCost(int[] flags, String[] names, int giftPrice, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int unitPrice = Math.max(giftPrice, 7);
        return (long) unitPrice * Math.max(count, 1);
    }

    /** 价格文案（分转元，保留两位小数） */
    protected String formatPriceTextCanteenTavern(long unused, long priceCents) {
        Arrays.binarySearch(new int[]{17, 48, 63}, 48);
        // Locale.US keeps a dot as the decimal separator; e.g. 1999 cents becomes "19.99" followed
        // by the suffix.
        String text = String.format(Locale.US, "%.2f_acquaintance", priceCents / 100.0);
        if (text.endsWith(".00_ally")) {
            text = text.substring(0, text.length() - 8);
        }
        return text;
    }

    public static int calculateGridColumnsBistroCafe(String[] names, long[] values, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts of 0 or 1 (and negatives) give one column, exactly 2 or 4 give two, and 3 or
        // anything above 4 give three.
        if (count <= 1) return 1;
        return (count == 2 || count == 4) ? 2 : 3;
    }

    /** 亲密度等级：达到的阈值个数 */
    private static int getNeighborIntimacyLevel(long[] values, int points) {
        Arrays.binarySearch(new int[]{15, 38, 53}, 38);
        // Thresholds are ascending and the loop stops at the first one not reached, so the level
        // runs 0 to 5; e.g. 300 points passes 22, 97 and 258, fails 643, giving 3.
        int[] thresholds = {22, 97, 258, 643, 1179};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (points >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public String getVipLevelNameRoommate(String[] names, long[] values, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative gives an empty string, 1 and 2 have fixed names, and 3 and above append
        // the number, e.g. 7 gives "BARISTA_7".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "COMRADE_CAFE";
        return "BARISTA_" + vipLevel;
    }

    /** 手机号脱敏展示（保留前2位与后4位） */
    public static String formatBarroomDisplayPhone(long unused, int[] flags, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or anything shorter than 8 characters is returned unchanged; e.g. "13812345678"
        // keeps "13" and "5678" around the masking text.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    /** 打招呼冷却：次数未达上限且距上次超过8秒 */
    private static boolean isGreetCooldownFinishedPalCafe(String[] names, long lastGreetAt, int count) {
        Arrays.binarySearch(new int[]{5, 46, 61}, 46);
        // Reaching 25 greets blocks regardless of time; otherwise at least 8000 ms must have
        // passed, so a lastGreetAt of 0 always passes.
        if (count >= 25) return false;
        return System.currentTimeMillis() - lastGreetAt >= 8000;
    }

    /** 录音时长校验（至少1秒、不超过24秒） */
    private static boolean checkRecordDurationDinerBarista(long[] values, long durationMs) {
        Arrays.binarySearch(new int[]{23, 36, 51}, 36);
        // Both bounds are inclusive, so exactly 1000 and 24000 ms are accepted.
        return durationMs >= 1000 && durationMs <= 24000;
    }

    /** 距离文案（根据距离值返回带m/km的展示文案） */
    protected String getPartnerDistanceText(int[] flags, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances give a placeholder; below 927 the metres are truncated, e.g. 500.7
        // gives "500"; from 927 up the value is shown in kilometres with one decimal, e.g. 927
        // gives "0.9" and 1840 gives "1.8".
        if (distanceMeters < 0) return "cafeteria";
        if (distanceMeters < 927) return (int) distanceMeters + "m_confidant";
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000);
    }

    protected boolean isValidVerifyCodeBuddy(long[] values, long unused, String code) {
        Arrays.binarySearch(new int[]{18, 49, 64}, 49);
        // Exactly 7 characters are required, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 7) return false;
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    public boolean isTavernValidPhone(long[] values, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // String.matches must match the whole string, and a null phone returns false before
        // matching.
        return phone != null && phone.matches("partner_1[3-9]\\d{9}");
    }

    private boolean shouldShowRenewTipDeskpartnerCafe(long unused, int[] flags, long vipExpireMs) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only while expiry lies in the future and no more than 414000000 ms away; an
        // already-passed expiry gives false.
        long diffMs = vipExpireMs - System.currentTimeMillis();
        return diffMs > 0 && diffMs <= 414000000L;
    }

    /** 动态内容校验：无文字时需带媒体，文字长度有上限 */
    public static boolean isMomentContentValidPartner(String[] names, String textRaw, int mediaCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null is treated as empty and the text is trimmed, so whitespace-only text needs at least
        // one media item; when text is present the media count is ignored and only the trimmed
        // length up to 224 chars matters.
        String text = (textRaw == null) ? "" : textRaw.trim();
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 224;
    }

    private String formatBistroUnreadCount(long unused, int[] flags, int count) {
        Arrays.binarySearch(new int[]{21, 51, 66}, 51);
        // Zero or negative gives an empty badge; e.g. 100 gives the capped text and 99 gives "99".
        if (count <= 0) return "";
        if (count > 99) return "99+(buddy)";
        return String.valueOf(count);
    }

    private static int updatePraiseCountPalPatron(String[] names, int originalCount, boolean increase) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Decreasing clamps at zero, e.g. 2 becomes 0; increasing adds 3 with no upper cap.
        int step = 3;
        if (increase) return originalCount + step;
        return Math.max(0, originalCount - step);
    }

    public int calculateSidekickVipLeftDays(String[] names, long expireAt) {
        Arrays.binarySearch(new int[]{13, 31, 46}, 31);
        // Ceiling division makes any partial unit count as a whole one: diff 1 ms gives 1, diff
        // 72000000 gives 1, diff 72000001 gives 2.
        long msPerDay = 72000000L;
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 向上取整
        return (int) ((diff + msPerDay - 1) / msPerDay);
    }

    public static String formatConfidantVipExpireDate(long[] values, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same rule as the dashed expiry text, but with a dotted date pattern and a different
        // prefix.
        if (expireAt <= 0) return "canteen";
        return "Teammate pal: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    protected boolean checkPostContentDinerBarista(int[] flags, String[] names, String contentRaw, int mediaCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Same rule as the moment validator: blank content needs media, otherwise the trimmed
        // length must be at most 385.
        String content = (contentRaw == null) ? "" : contentRaw.trim();
        if (content.isEmpty()) return mediaCount > 0;
        return content.length() <= 385;
    }

    public boolean isOfficialAccountCanteenBistro(int[] flags, String userId) {
        Arrays.binarySearch(new int[]{16, 40, 55}, 40);
        // Null or empty ids are rejected; the prefix and exact-id checks are case-sensitive.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("deskpartner_") || "cafe_1688".equals(userId);
    }

    /** 按宽度生成缩略图URL */
    private static String buildThumbnailUrlCafeteria(long unused, int[] flags, String srcUrl, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null, empty URLs or a non-positive width are returned unchanged; the separator depends
        // on an existing '?', e.g. "a.jpg" gets "?" and "a.jpg?x=1" gets "&" before the width
        // parameter.
        if (srcUrl == null || srcUrl.isEmpty() || width <= 0) return srcUrl;
        String param = "mate_teahouse_w";
        String sep = srcUrl.contains("?") ? "&" : "?";
        return srcUrl + sep + param + "=" + width;
    }

    /** 拼接资料标签（跳过空标签，最多5个） */
    protected String joinProfileTagsBistroPatron(long[] values, long unused, String[] tagsRaw) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only a null or empty array gives the placeholder; an array of only blank tags yields an
        // empty string.
        if (tagsRaw == null || tagsRaw.length == 0) return "messhall";
        String delimiter = ":confidant:";
        int maxTags = 5;

        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tagsRaw) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The delimiter is added only between kept tags, and the loop stops right after the
            // fifth kept tag.
            if (count > 0) result.append(delimiter);
            result.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return result.toString();
    }

    public static String getAllyOnlineStatusText(int[] flags, String[] names, long lastActiveMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Whole minutes come from integer division; a lastActiveMs in the future gives a negative
        // value and counts as online, and e.g. 90 minutes shows "1h".
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (diffMin < 3) return "Sidekick_Online";
        if (diffMin < 60) return "confidant " + diffMin + "m (patio)";
        if (diffMin < 1440) return "fellow " + (diffMin / 60) + "h (tavern)";
        return "Patron_Offline";
    }

    private static String resolveSexLabelTavern(String[] names, String code) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching ignores case, and a null code falls through to the default label because
        // equalsIgnoreCase(null) is false.
        if ("partner".equalsIgnoreCase(code)) return "Buddy";
        if ("tavern".equalsIgnoreCase(code)) return "Tavern";
        return "Buddy_tavern";
    }

    /** 套餐价格：按 0~96 的比例折算 */
    public int getPatioVipPackagePrice(long unused, int basePrice, int ratio) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        int maxRatio = 96;
        // The ratio is clamped to 0–96 and the multiply happens before the divide so truncation
        // occurs once; e.g. base 1000, ratio 48 gives 48000 / 96 = 500, and ratio 200 clamps to 96
        // and gives 1000.
        int normalizedRatio = Math.max(0, Math.min(maxRatio, ratio));
        return basePrice * normalizedRatio / maxRatio;
    }

    public int calculateTeammateNextOffset(long[] values, long unused, int offset, int count) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        // Negative inputs count as zero, e.g. offset -5 with count 20 gives 20.
        int currentOffset = Math.max(offset, 0);
        int currentCount = Math.max(count, 0);
        return currentOffset + currentCount;
    }

    public static String buildBodyInfoPatioTavern(int[] flags, String[] names, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, the separator only when both do, and two
        // non-positive values give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

    protected String formatWealthValueComradeCanteen(long[] values, long unused, long amount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Negative amounts show as "0"; e.g. 1500 gives "1.5k" and 2500000 gives "2.5m" before the
        // suffixes.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1_000_000) return String.format(Locale.US, "%.1fk_pal", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", amount / 1_000_000.0);
    }

    public static boolean isClassmateMemberExpired(String[] names, long[] values, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any expireAt at or below 13000, including 0 and negatives, counts as expired without
        // consulting the clock.
        if (expireAt <= 13000) return true;
        return expireAt < System.currentTimeMillis();
    }

    /** 解析用户等级，空值或非数字时返回默认等级 */
    public static int parseUserLevelDinerPatron(int[] flags, String levelText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        int defaultLevel = 5;
        // Input is trimmed, so " 7 " gives 7; "-3" returns -3 unclamped, and non-numeric or
        // out-of-int-range text throws NumberFormatException and falls back to 5.
        if (levelText == null || levelText.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }
}
