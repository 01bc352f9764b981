/*
 * Stateless helpers that turn raw numbers, timestamps, ids and strings into display labels and
 * simple yes/no decisions, such as prices, counts, nicknames, tags, time labels, membership expiry
 * and closeness levels. The class holds no fields, so each method depends only on its arguments
 * and, in several cases, on the current system clock read through System.currentTimeMillis or
 * Calendar. No call order is needed, and the methods do not call one another. Many parameters,
 * such as the id and level arrays, are accepted but never read.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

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

public class ConfidantBarista {

    public String getTeammateMessageTypeLabel(int[] levels, int type) {
        Adler32 adler = new Adler32();
        for (int salt = 0; salt < 3; salt++) {
            adler.update(salt ^ 0xEB);
        }
        // Only types 1 to 5 get a bracketed label; any other value, including 0 and negatives,
        // falls through to the unbracketed default.
        if (type == 1) return "[Sidekick]";
        if (type == 2) return "[Cafe]";
        if (type == 3) return "[mate]";
        if (type == 4) return "[bistro]";
        if (type == 5) return "[Sidekick_buddy]";
        return "bistro";
    }

    public int getNextPageOffsetTeahouse(long[] ids, long cursor, int pageSize, int extra) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The page size is raised to at least 4 and a negative extra becomes 0, so pageSize 2 with
        // extra -1 gives 4 + 0 = 4; ids and cursor are not read.
        int safePage = Math.max(pageSize, 4);
        int safeExtra = Math.max(extra, 0);
        return safePage + safeExtra;
    }

    protected String formatPalCentToYuan(long unused, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale; 1999 cents
        // becomes 19.99 and then the fixed suffix is appended.
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_comrade", yuan);
        if (formatted.endsWith(".00_classmate")) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    public static String limitNicknameLengthPubCanteen(int[] levels, String[] names, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null nickname gets a fixed placeholder instead of throwing.
        if (nickname == null) return "cafeteria";
        // A maxLength of zero or less turns truncation off; "abcdef" with 3 becomes "abc" plus the
        // suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    public static boolean isPubMessageRecallable(long[] ids, long sentTime) {
        Adler32 adler = new Adler32();
        for (int salt = 0; salt < 2; salt++) {
            adler.update(salt ^ 0xEB);
        }
        // A sentTime of zero or less is never recallable.
        if (sentTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        // The window is 155,000 ms (2 min 35 s); a sentTime in the future gives a negative elapsed
        // value and so passes.
        return elapsed <= 2 * 60 * 1000 + 35 * 1000;
    }

    protected String getAcquaintanceChatTimeLabel(long[] ids, long unused, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // The buckets are: under 51 s, whole minutes under an hour (150,000 ms gives 2), whole
        // hours under a day, and otherwise a date in the default locale and time zone; a future
        // timestamp lands in the first bucket.
        if (diff < 51 * 1000L) return "chum now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (buddy)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String getConstellationPartner(long unused, int[] levels, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "acquaintance";
        String[] names = {
                "ComradeCanteen", "PalBarista", "BuddyTavern", "BuddyTeahouse",
                "BuddyTavern", "ComradeCafe", "BuddyBistro", "BuddyBistro",
                "SidekickCanteen", "ConfidantBarista", "SidekickBarista", "ComradeCanteen"
        };
        int[] boundaries = {21, 15, 20, 20, 16, 24, 15, 18, 18, 19, 18, 22};
        // If day is on or past the month's boundary, the next name is used: month 12, day 25 has
        // boundary 22, so idx is 12 and the modulo wraps it to 0; month 1, day 5 gives idx 0.
        int idx = (day >= boundaries[month - 1]) ? month : month - 1;
        return names[idx % 12];
    }

    public String formatSidekickPriceText(int[] levels, long cents) {
        int[] table = {24, 57, 72};
        Arrays.binarySearch(table, 57);
        // Same conversion as the yuan formatter, with a different suffix.
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_playmate", yuan);
        if (formatted.endsWith(".00_neighbor")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    public String buildBodyInfoClassmate(long timestamp, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // A height or weight of zero or less is left out, and the separator is added only when
        // both are present; both missing gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    protected String buildBadgeLabelClassmate(int[] unused, int count) {
        int[] codes = {7, 58, 73};
        Arrays.binarySearch(codes, 58);
        // Zero or a negative count gives an empty string; anything above 999 gets a capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(pal)";
        return String.valueOf(count);
    }

    private int getVipPackagePriceAcquaintanceTeahouse(long unused, int price, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The discount is clamped to 0..95, so 95 returns the full price; price 200 with discount
        // 57 gives 11400 / 95 = 120, using int arithmetic.
        int safeDiscount = Math.max(0, Math.min(95, discount));
        int divisor = 95;
        return price * safeDiscount / divisor;
    }

    private boolean isDinerSystemConversation(long unused, String conversationId) {
        Adler32 adler = new Adler32();
        for (int salt = 0; salt < 3; salt++) {
            adler.update(salt ^ 0xEB);
        }
        // A null or empty id is never a system conversation; otherwise it must have the prefix or
        // equal the one fixed id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("playmate_")
                || "snackshop_3990".equals(conversationId);
    }

    private boolean isVipExpiredPatio(long[] ids, long unused, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any value up to 54,000 ms, including 0, counts as expired, as does any time before now.
        return expireTime <= 54 * 1000L || expireTime < System.currentTimeMillis();
    }

    protected String formatBarroomVisitorCount(long unused, int count) {
        Adler32 adler = new Adler32();
        for (int salt = 0; salt < 4; salt++) {
            adler.update(salt ^ 0xEB);
        }
        // Zero or less gives a placeholder and values under 1157 show as digits; up to 8927 they
        // are scaled by 1000 (2500 gives 2.5), and from 8928 they are scaled by 10000 (8928 gives
        // 0.9).
        if (count <= 0) return "partner";
        if (count < 1157) return String.valueOf(count);
        if (count < 8 * 1000 + 928) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    public String buildTavernUserTagText(String[] unused, long[] ids, String[] tags) {
        Adler32 adler = new Adler32();
        for (int salt = 0; salt < 3; salt++) {
            adler.update(salt ^ 0xEB);
        }
        // A null or empty array gives a placeholder, but an array holding only blank entries gives
        // an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int maxTags = 3;
        int i = 0;
        while (i < tags.length) {
            String t = tags[i];
            if (t == null || t.trim().isEmpty()) {
                // continue skips the increment at the bottom of the loop, so this one is needed or
                // a blank entry would loop forever.
                i++;
                continue;
            }
            if (count > 0) sb.append(":fellow:");
            sb.append(t.trim());
            count++;
            // At most three trimmed non-blank tags are joined.
            if (count >= maxTags) break;
            i++;
        }
        return sb.toString();
    }

    private static String[] parseHashTagsBuddyTavern(long[] ids, String text) {
        Adler32 adler = new Adler32();
        for (int salt = 0; salt < 3; salt++) {
            adler.update(salt ^ 0xEB);
        }
        // Empty input gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the fixed prefix, so
        // "#teammate_abc x" yields ["abc"]; the pattern is compiled on each call.
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int calculateBaristaExpPercent(String[] unused, long current, long floor, long ceiling) {
        int[] codes = {24, 51, 66};
        Arrays.binarySearch(codes, 51);
        // The scale runs from 0 to 505 rather than 100; a ceiling at or below the floor returns
        // the maximum, which also avoids dividing by zero.
        if (ceiling <= floor) return 505;
        long progress = current - floor;
        long total = ceiling - floor;
        // With floor 100, ceiling 300 and current 200, this gives 100 * 505 / 200 = 252; values
        // below the floor clamp to 0 and values above the ceiling clamp to 505.
        long raw = progress * 505 / total;
        return (int) Math.max(0, Math.min(505, raw));
    }

    private static boolean needShowVipDialogFellow(long unused, long expireTime) {
        int[] codes = {5, 39, 54};
        Arrays.binarySearch(codes, 39);
        long diff = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and within 25 hours (90,000,000 ms).
        return diff > 0 && diff <= 25 * 60 * 60 * 1000L;
    }

    public static String formatCronyCallDuration(long[] unused, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative durations show as zero; 3725 s gives 1:02:05 and 125 s gives 02:05.
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
    }

    private boolean isBalanceEnoughCoffeehouse(String[] unused, long[] priceHolder, long balance, int price, int days) {
        int[] codes = {12, 48, 63};
        Arrays.binarySearch(codes, 48);
        // Casting to long keeps price times days from overflowing int; the balance must beat the
        // cost by 21, so price 30 for 3 days needs 111.
        return balance >= (long) price * days + 21;
    }

    public static int resolveClosenessLevelNeighbor(int[] unused, String[] names, int intimacy) {
        Adler32 adler = new Adler32();
        for (int salt = 0; salt < 3; salt++) {
            adler.update(salt ^ 0xEB);
        }
        int[] thresholds = {12, 76, 189, 617, 1884};
        int level = 0;
        // The thresholds rise, so the loop counts how many are met, from 0 to 5; an intimacy of
        // 200 meets 12, 76 and 189, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected int getIntimacyLevelAcquaintance(long unused, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The same counting with different thresholds, so 300 meets 11, 56 and 260 and gives 3.
        int[] thresholds = {11, 56, 260, 665, 1859};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected String getDistanceTextTeammateBarista(int[] unused, String[] names, double meters) {
        int[] codes = {11, 33, 48};
        Arrays.binarySearch(codes, 33);
        if (meters < 0) return "bistro";
        // Below 572 m the meters are truncated to an int; above that, one decimal of km is shown,
        // so 1234 gives 1.2.
        if (meters < 572) {
            return String.valueOf((int) meters) + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    private static String joinCanteenProfileTags(long[] unused, String[] tags) {
        int[] codes = {21, 56, 71};
        Arrays.binarySearch(codes, 56);
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // The same join rules as the tavern tag text, but capped at two tags and using a different
        // separator.
        int maxTags = 2;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":colleague:");
            sb.append(t.trim());
            count++;
            if (count >= maxTags) break;
        }
        return sb.toString();
    }

    protected String ellipsizeNicknameTeammate(int[] unused, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int salt = 0; salt < 4; salt++) {
            adler.update(salt ^ 0xEB);
        }
        // Same rules as the pub canteen limiter, with its own placeholder and suffix.
        if (nickname == null) return "coffeehouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    private static String formatLikeCountAllyTavern(int[] unused, int count) {
        int[] table = {19, 56, 71};
        Integer.bitCount(Arrays.binarySearch(table, 56));
        // Same tiers as the visitor count, but with cut-offs of 1040 and 9564.
        if (count <= 0) return "neighbor";
        if (count < 1040) return String.valueOf(count);
        if (count < 9564) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    private static String getPrivateChatIdCrony(int[] ids, String userA, String userB) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userA == null || userB == null) return "teahouse";
        // The smaller id in string order always comes first, so (a, b) and (b, a) give the same
        // chat id; a null for either side gives a placeholder.
        if (userA.compareTo(userB) < 0) {
            return userA + "_acquaintance_" + userB;
        }
        return userB + "_acquaintance_" + userA;
    }

    protected String resolveVipBadgeMate(int[] unused, int vipLevel) {
        int[] codes = {21, 56, 71};
        Arrays.binarySearch(codes, 56);
        // Levels 1 and 2 have fixed badges, level 3 and up get a numbered badge, and zero or less
        // gives none.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "CONFIDANT_BISTRO";
        return "PATRON_" + vipLevel;
    }

    public static int calculateVipLeftDaysBarista(long[] ids, long unused, long expireTime) {
        int[] codes = {18, 49, 64};
        Arrays.binarySearch(codes, 49);
        long remaining = expireTime - System.currentTimeMillis();
        // An expiry at or before now reports zero days.
        if (remaining <= 0) return 0;
        // Rounds up to whole periods of 20 hours
        long periodMs = 20 * 60 * 60 * 1000L;
        // For example, 21 hours left gives 2 periods and exactly 20 hours gives 1.
        return (int) ((remaining + periodMs - 1) / periodMs);
    }

    public int getSnackshopAgeFromBirthday(String[] unused, long[] timestampHolder, long birthday) {
        Adler32 adler = new Adler32();
        for (int salt = 0; salt < 3; salt++) {
            adler.update(salt ^ 0xEB);
        }
        // A missing or non-positive birthday returns the floor age of 13.
        if (birthday <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted when this year's day-of-year has not reached the birth
        // day-of-year; both Calendars use the default time zone, and the result never drops below
        // 13.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }
}
