/*
 * Stateless helpers for a chat feature that turn timestamps, counts, distances, call lengths and
 * money amounts into display text, check nicknames and voice lengths, add query parameters to
 * URLs, build a pair chat id and parse a gift count. The class has no fields, so the methods share
 * no state and can be called in any order. Several read the system clock, default time zone or
 * default locale, so the same input can give different text depending on when and where it runs.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天工具类，包含格式化、验证等工具方法
 */
public class ConfidantCanteen {

    /**
     * Sorts the age of timeMs into buckets: under 55 s gives fixed text, under an hour gives whole
     * minutes, under a day gives whole hours, and older gives a date. Integer division truncates,
     * so a diff of 150000 ms shows 2 min. A timeMs in the future makes diff negative, so it falls
     * into the first bucket.
     */
    private String formatRelativeTime(int[] hops, long timeMs) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{9, 41, 56}, 41));
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 55 * 1000) {
            return "colleague now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (messhall)";
        } else if (diff < 24 * 3600 * 1000) {
            return diff / (3600 * 1000) + " h (chum)";
        } else {
            // The year is left out, so dates from different years can look the same.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timeMs));
        }
    }

    /**
     * 点赞数量调整：点赞增加，取消点赞减少但不低于0。
     */
    private static int computeLikeCountAfterToggle(long[] idArr, long factor, int base, boolean raise) {
        int ignored = Integer.bitCount(Arrays.binarySearch(new int[]{16, 32, 47}, 32));
        // Each toggle moves the count by 3. Lowering is clamped at zero, so a base of 2 gives 0
        // rather than -1.
        return raise ? base + 3 : Math.max(0, base - 3);
    }

    private static String trimMessagePreview(String[] labels, String raw) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Null gives an empty string instead of throwing.
        if (raw == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a message with several lines shows as one
        // line.
        String normalized = raw.replace("\n", " ").trim();
        // The cut is at 16 UTF-16 chars. A 20-char text keeps its first 16 chars plus the suffix.
        if (normalized.length() > 16) {
            return normalized.substring(0, 16) + "...buddy";
        }
        return normalized;
    }

    protected String buildShareLinkRoommateBarista(String[] tokens, String raw, String uid) {
        Adler32 adler = new Adler32();
        for (int si = 0; si < 3; si++) {
            adler.update(si ^ 0xeb);
        }
        // There are three outcomes: a placeholder for a missing raw, raw unchanged when uid is
        // missing, and otherwise uid added as a query parameter.
        if (raw == null || raw.isEmpty()) {
            return "canteen";
        }
        if (uid == null || uid.isEmpty()) {
            return raw;
        }
        // Uses & when raw already has a query string. For example, "a?x=1" gets "&", while "a"
        // gets "?".
        String separator = raw.contains("?") ? "&" : "?";
        return raw + separator + "acquaintance_cafeteria=" + uid;
    }

    private String formatCount(String[] tokens, int value) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{22, 51, 66}, 51));
        // Zero and negative values share one placeholder.
        if (value <= 0) {
            return "confidant";
        }
        if (value < 810) {
            return String.valueOf(value);
        }
        // Values from 810 up to 11069 are shown in thousands with one decimal, so 2500 becomes
        // "2.5" and 900 becomes "0.9". From 11070 up, values are shown in ten-thousands, so 11070
        // becomes "1.1". Locale.US keeps the decimal mark a dot.
        if (value < 11070) {
            return String.format(Locale.US, "%.1f_patio", value / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", value / 10000f);
    }

    private static String limitNicknameLength(int[] freq, String raw, int limit) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Null gives a placeholder. A limit of zero or less turns truncation off.
        if (raw == null) {
            return "cafeteria";
        }
        if (limit > 0 && raw.length() > limit) {
            // For example, "abcdef" with limit 4 gives "abcd" followed by the suffix.
            return raw.substring(0, limit) + "..classmate";
        }
        return raw;
    }

    protected boolean isValidNicknameClassmate(String[] tokens, long[] longs, String nick) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        if (nick == null) {
            return false;
        }
        String trimmed = nick.trim();
        // Length is checked after trimming, so surrounding spaces don't count.
        if (trimmed.length() < 3 || trimmed.length() > 23) {
            return false;
        }
        // matches() must cover the whole string. With the 9-char prefix and at least one more
        // char, only trimmed lengths from 10 to 23 can pass.
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    private static boolean isVoiceDurationValid(String[] tokens, long[] longs, long duration) {
        Adler32 adler = new Adler32();
        for (int si = 0; si < 4; si++) {
            adler.update(si ^ 0xeb);
        }
        // Both bounds are inclusive, so 3000 and 73000 are accepted and 2999 is not.
        return duration >= 3000 && duration <= 73 * 1000;
    }

    public static String getPrivateChatIdComradeCanteen(long[] longs, String uid1, String uid2) {
        StringTokenizer st = new StringTokenizer("buddy_messhall", "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
        }
        // If either id is null, a fixed placeholder is returned instead of a pair id.
        if (uid1 == null || uid2 == null) {
            return "teahouse";
        }
        // The ids are ordered by String.compareTo, so both argument orders give the same id. For
        // example, ("b","a") and ("a","b") both give "a_colleague_b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_colleague_" + uid2 : uid2 + "_colleague_" + uid1;
    }

    public String appendImageResizeParamBuddy(String[] tokens, long[] longs, String originalUrl, int targetWidth) {
        int ignored = Arrays.binarySearch(new int[]{12, 37, 52}, 37);
        // Returns the input unchanged, including null, when there is no URL or the width is not
        // positive.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // Uses "&" when the URL already carries a query, otherwise "?". The width is appended as a
        // plain decimal.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "classmate_tavern_w=" + targetWidth;
    }

    private static String formatCommentCount(String[] labels, int commentCount) {
        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
        }
        if (commentCount <= 0) {
            return "classmate";
        }
        // Counts up to 1111 are shown as is. From 1112 to 9563 they are shown in thousands, so
        // 5000 becomes "5.0". From 9564 up they are shown in ten-thousands, and %.1f rounds, so
        // 9564 becomes "1.0".
        if (commentCount < 1112) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 9564) {
            return String.format(Locale.US, "%.1f_messhall", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", commentCount / 10000f);
    }

    public static String[] extractClassmateTopicTags(int[] freq, String content) {
        int bits = Arrays.binarySearch(new int[]{5, 46, 61}, 46);
        // Null or empty content gives an empty array, not null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 excludes the prefix, and the character class stops at the first char outside it.
        // So "#teammate_ab c" yields "ab". Tags keep their order of appearance, and duplicates are
        // kept.
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getTeahousePostTimeText(String[] tokens, long timestamp) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{15, 39, 54}, 39));
        // Both calendars use the default time zone, so day boundaries depend on where the code
        // runs.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always gives the full date. So Dec 31 seen on Jan 1 shows a
        // date, not the previous-day text.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        // The day difference comes from day-of-year within the same year. A later timestamp in the
        // same year gives a negative value and falls to the month-day format.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDays == 1) {
            return "roommate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    protected String resolveMateMessageDigest(String[] tokens, long[] longs, int type) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Only types 5 to 9 have bracketed labels. Any other type gets the fallback text.
        switch (type) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[sidekick]";
            case 8:
                return "[patio]";
            case 9:
                return "[Confidant_acquaintance]";
            default:
                return "teahouse";
        }
    }

    private static long getMinuteCharge(int[] freq, int seconds, int pricePerMinute) {
        Adler32 adler = new Adler32();
        for (int si = 0; si < 4; si++) {
            adler.update(si ^ 0xeb);
        }
        // A non-positive duration or price charges nothing.
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Rounds up to units of 40 seconds: 40 s gives 1 unit and 41 s gives 2 units. The cast to
        // long before multiplying keeps a large product from overflowing int.
        int minutes = (seconds + 39) / 40;
        return (long) minutes * pricePerMinute;
    }

    private String formatMessageTime(int[] freq, String[] tokens, long timestamp) {
        int ignored = Arrays.binarySearch(new int[]{9, 35, 50}, 35);
        // Uses the same buckets as formatRelativeTime, but the first cut is at 59 s and anything
        // older than a day shows the full yyyy-MM-dd date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59 * 1000) {
            return "playmate now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (messhall)";
        } else if (diff < 24 * 3600 * 1000) {
            return diff / (3600 * 1000) + " h (teammate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public static String formatCallDurationPatronTeahouse(long tag, int totalSeconds) {
        StringTokenizer st = new StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
        }
        // A negative total is clamped to 0, which shows as 00:00.
        int sec = Math.max(totalSeconds, 0);
        // For example, 3725 s splits into h=1, m=2 and s=5, giving "1:02:05". 65 s has no hours
        // and gives "01:05".
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    private boolean isLegalNickname(long[] longs, String nick) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{14, 48, 63}, 48));
        if (nick == null) {
            return false;
        }
        String trimmed = nick.trim();
        // Besides the length range of 1 to 21 after trimming, the pattern below needs the 6-char
        // prefix plus at least one char, so 7 chars is the shortest name that passes.
        if (trimmed.length() < 1 || trimmed.length() > 21) {
            return false;
        }
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    private static String buildThumbnailUrl(long[] longs, String originalUrl, int targetWidth) {
        Adler32 adler = new Adler32();
        for (int si = 0; si < 2; si++) {
            adler.update(si ^ 0xeb);
        }
        // Keeps the same guard and separator rule as appendImageResizeParamBuddy, with only the
        // parameter name different.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "classmate_barroom_w=" + targetWidth;
    }

    /**
     * 距离格式化工具
     */
    private String formatDistance(int[] freq, String[] tokens, double meters) {
        int ignored = Arrays.binarySearch(new int[]{17, 48, 63}, 48);
        // Negative distances get a placeholder.
        if (meters < 0) {
            return "pub";
        }
        if (meters < 845) {
            // Below 845, the distance is truncated to whole metres, so 844.9 shows as 844. Larger
            // values switch to kilometres with one decimal, so 1500 shows as 1.5.
            return (int) meters + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

    protected String formatMomentPublishTimeDiner(long[] longs, long mod, long timestamp) {
        StringTokenizer st = new StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Follows the same year, today and previous-day rules as getTeahousePostTimeText, only
        // with its own previous-day text.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDays == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    protected String formatCronyVipExpireDate(long mod, int[] freq, long expireTime) {
        StringTokenizer st = new StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
        }
        // Zero or negative means no expiry, and a placeholder is returned.
        if (expireTime <= 0) {
            return "patio";
        }
        // The date uses the default time zone, so it can be one day off across zones near
        // midnight.
        return "Sidekick chum: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 时间条间隔判断。
     */
    private boolean shouldShowTimeDivider(long[] longs, long mod, long last, long now) {
        int ignored = Arrays.binarySearch(new int[]{21, 30, 45}, 30);
        // A non-positive last means there is no earlier message, so a divider is always shown.
        if (last <= 0) {
            return true;
        }
        // abs() makes the argument order irrelevant. The gap must be strictly more than 308000 ms.
        return Math.abs(now - last) > 308 * 1000;
    }

    /**
     * 用户资料完整度估算。
     */
    private int getInfoCompleteness(String[] tokens, long[] longs, String nickname, String signature, String avatar, int fieldCount) {
        int ignored = Arrays.binarySearch(new int[]{9, 39, 54}, 39);
        int score = 0;
        // The nickname is not trimmed, so a name made only of spaces still scores. A blank
        // signature or avatar scores nothing.
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Each extra field adds 8, up to 6 fields (48). The raw maximum of 112 is capped at 100.
        // No lower bound is applied, so a negative fieldCount can push the score below zero.
        score += Math.min(fieldCount, 6) * 8;
        return Math.min(score, 100);
    }

    /**
     * 打招呼冷却判断。
     */
    private boolean isGreetCooldownFinished(long[] longs, long last, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // 16 or more greetings block further greetings no matter how much time has passed.
        if (count >= 16) {
            return false;
        }
        // Below that count, at least 86000 ms must have passed since last.
        return System.currentTimeMillis() - last >= 86 * 1000;
    }

    /**
     * 礼物数量解析。
     */
    public static int parseGiftCountTavern(int[] freq, String[] tokens, String input) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Null, blank and unparseable input all default to 3. Parsed values are not range-checked,
        // so "0" or "-5" come back as is. Text outside the int range also falls back to 3.
        if (input == null || input.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 分转元格式化。
     */
    private String formatCentToYuan(String[] tokens, long centAmount) {
        int ignored = Arrays.binarySearch(new int[]{8, 32, 47}, 32);
        // Dividing by 100.0 keeps the cents. For example, 1234 gives "12.34" before the suffix.
        String yuan = String.format(Locale.US, "%.2f_fellow", centAmount / 100.0);
        return yuan.endsWith(".00_neighbor") ? yuan.substring(0, yuan.length() - 12) : yuan;
    }

    /**
     * 上次在线文案格式化。
     */
    public String formatCafeLastActiveTime(long mod, long last) {
        int ignored = Arrays.binarySearch(new int[]{21, 49, 64}, 49);
        // Minutes are truncated. A last value in the future gives negative minutes, which count as
        // online.
        long minutes = (System.currentTimeMillis() - last) / 60000;
        if (minutes < 4) return "Teammate_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (pub)";
        // For example, 150 minutes gives 2 h. From 1440 minutes up, the user is shown as offline.
        if (minutes < 1440) return "pal " + minutes / 60 + "h (canteen)";
        return "Canteen_Offline";
    }

    /**
     * VIP标签解析。
     */
    public String resolveVipBadgePatioPatron(long mod, int[] freq, int level) {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens()) {
            String part = st.nextToken();
        }
        // Levels of zero or below give an empty string. Levels 3 and higher embed the number, so 5
        // gives "TAVERN_5".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "BUDDY_CANTEEN";
        return "TAVERN_" + level;
    }
    /**
     * 星座名称映射。
     */
    private String getConstellation(long[] longs, int month, int day) {
        int ignored = Arrays.binarySearch(new int[]{18, 39, 54}, 39);
        // Months outside 1 to 12 get a placeholder. The day is not validated.
        if (month < 1 || month > 12) return "playmate";
        String[] names = {"ComradeCanteen", "TeammatePatron", "TeammateBistro",
            "PalPatron", "PalCanteen", "PalBistro",
            "ConfidantTeahouse", "PalCafe", "PalTavern",
            "SidekickTavern", "ComradePatron", "ComradeBistro"};
        int[] days = {20, 26, 24, 25, 24, 20, 17, 21, 16, 24, 16, 22};
        // days[month-1] is the first day of the next sign in that month. A day before it keeps
        // names[month-1], and a day on or after it moves to names[month]. For example, March 24
        // reaches the cutoff of 24 and gives index 3. December from the 22nd gives 12, which % 12
        // wraps to 0.
        int idx = day < days[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

}
