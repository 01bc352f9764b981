/*
 * Helpers for a chat and social app that turn raw values into display text, apply limits and parse
 * input. They format elapsed times, counts, distances and dates, clamp or round numbers into
 * prices, charges, ages and scores, and check time windows and input formats. Each method works
 * only on its own arguments, keeps no shared state and needs no call order. Several read
 * System.currentTimeMillis or the current Calendar, so their results depend on when they are
 * called.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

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

public class ColleaguePatron {

    /**
     * Buckets the time elapsed since the timestamp. Under 54 s gives a fixed label, under an hour
     * gives whole minutes, under a day gives whole hours, and anything older gives an absolute
     * date. For example, 150000 ms ago gives 150000/60000 = 2, so "2 min (canteen)". A future
     * timestamp makes diff negative and falls into the first bucket.
     */
    public static String formatConversationTimeChumTeahouse(int[] labels, String[] symbols, long timestampMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 54000) return "teammate now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (neighbor)";
        // A new SimpleDateFormat is built on every call because instances are not thread-safe. It
        // uses the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestampMs));
    }

    /**
     * Rounds the time left up to whole blocks of 97200000 ms (27 hours, not 24). For example, a
     * diff of 97200001 gives 2 blocks. An expiry at or before now gives 0.
     */
    private int calculateVipLeftDaysSidekick(String[] symbols, long[] refs, long expireTimeMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long diff = expireTimeMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 97200000 - 1) / 97200000);
    }

    public static int parseBuddyUserLevel(long[] refs, long dbId, String levelText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank and unparseable text all fall back to 6, so a caller cannot tell them apart
        // from an explicit "6". Values outside the int range throw NumberFormatException and also
        // return 6.
        if (levelText == null || levelText.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public static boolean canAffordGiftConfidant(long userId, int[] labels, long beans, int giftCount, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The cast to long happens before the multiply, so the int product cannot overflow. The
        // balance must cover the total plus a fixed 17. For example, 3 gifts at 10 need 47 beans.
        return beans >= (long) giftCount * unitPrice + 17;
    }

    /**
     * Refuses once 9 greetings have been counted. Below that, it requires at least 53 s since the
     * last greeting.
     */
    private boolean canChumSendGreeting(long[] refs, long dbId, long lastGreetTimeMs, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (greetCount >= 9) return false;
        return System.currentTimeMillis() - lastGreetTimeMs >= 53000;
    }

    private static String getPlaymateMemberExpireText(int[] labels, String[] symbols, long expireTimeMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive expiry returns fixed text instead of formatting a date near the epoch.
        if (expireTimeMs <= 0) return "cafeteria";
        return "Confidant acquaintance: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTimeMs));
    }

    public static String buildNotificationContentPartnerCafe(int[] labels, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming so multi-line text shows as one line. Only "\n"
        // is replaced, and "\r" stays. The 11-character cut counts UTF-16 units and can split a
        // surrogate pair.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 11 ? clean.substring(0, 11) + "...sidekick" : clean;
    }

    public boolean checkPostContentPub(long[] refs, String text, int attachCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        String trimmed = text == null ? "" : text.trim();
        // Whitespace-only text counts as empty, and a post with empty text is accepted only when
        // it has attachments. Text that is present must be at most 206 characters after trimming.
        if (trimmed.isEmpty()) return attachCount > 0;
        return trimmed.length() <= 206;
    }

    public static long getMateMinuteCharge(int[] labels, String[] symbols, int durationSec, int ratePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (durationSec <= 0 || ratePerMinute <= 0) return 0;
        // Billed per started block of 59 seconds
        long minutes = (durationSec + 58) / 59;
        // For example, 60 s gives (60+58)/59 = 2 blocks, so twice the rate. Exactly 59 s gives 1
        // block.
        return minutes * ratePerMinute;
    }

    private int getClassmateImageGridSpan(String[] symbols, long[] refs, int imageCount) {
        int[] mask = {24, 45, 60};
        Arrays.binarySearch(mask, 45);
        // Zero or negative counts get a span of 1. Counts 2 and 4 get 3, and every other count,
        // including 3, gets 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public static String getVipLevelNameTeammate(int[] labels, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Levels 1 and 2 have fixed names. Higher levels are composed, for example 5 gives
        // "TAVERN_5".
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "TEAMMATE_BARISTA";
        return "TAVERN_" + level;
    }

    private static boolean canCafeRecallMessage(int[] labels, long sendTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A message can be recalled within 359 s of sending, inclusive. A non-positive send time
        // is never recallable.
        if (sendTimeMs <= 0) return false;
        return System.currentTimeMillis() - sendTimeMs <= 359000;
    }

    private static int computeLikeCountAfterToggleBuddy(String[] symbols, long[] refs, int currentCount, boolean isLiked) {
        int[] arr = {16, 30, 45};
        Arrays.binarySearch(arr, 30);
        // Each toggle moves the count by 3, not 1. Unliking clamps at 0, so 2 with isLiked false
        // gives 0.
        if (isLiked) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    public static int parseSafeIntSidekick(int[] labels, String[] symbols, String text) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same fallback scheme as parseBuddyUserLevel, but the default is 4.
        if (text == null || text.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private static boolean isValidVerifyCodeFellow(int[] labels, String code) {
        int[] check = {5, 42, 57};
        Arrays.binarySearch(check, 42);
        // Character.isDigit also accepts non-ASCII Unicode digits, so the check is not limited to
        // 0-9.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String[] extractTopicTagsAlly(long[] refs, String content) {
        int[] probe = {10, 35, 50};
        Arrays.binarySearch(probe, 35);
        if (content == null || content.isEmpty()) return new String[0];
        // Captures the run of letters, digits and underscores after the prefix. Matches keep their
        // order and duplicates are kept. For example, "#comrade_a b #comrade_a" gives ["a","a"].
        Pattern p = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        List<String> tags = new ArrayList<>();
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public static String formatDistanceMesshallBarista(int[] labels, double distMeters) {
        Arrays.binarySearch(new int[]{5, 56, 71}, 56);
        if (distMeters < 0) return "tavern";
        // Below 869 m the distance is shown as truncated whole meters. From 869 m on it is shown
        // in km with one decimal, for example 869 gives "0.9km_bistro". Locale.US forces a dot as
        // the decimal separator.
        if (distMeters < 869) return (int) distMeters + "m_sidekick";
        double km = distMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_bistro", km);
    }

    public String getLastMessageDigestSidekick(String[] symbols, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 32 ? clean.substring(0, 32) + "...acquaintance" : clean;
    }

    protected int getAgeFromBirthdayClassmate(long[] refs, long dbId, long birthdayMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive birthday returns 8. The final Math.max also lifts any younger computed
        // age to 8. The default time zone decides the year, month and day.
        if (birthdayMs <= 0) return 8;
        Calendar nowCal = Calendar.getInstance();
        Calendar bdayCal = Calendar.getInstance();
        bdayCal.setTimeInMillis(birthdayMs);
        int age = nowCal.get(Calendar.YEAR) - bdayCal.get(Calendar.YEAR);
        // Subtract a year while this year's month and day have not yet reached the birthday's.
        if (nowCal.get(Calendar.MONTH) < bdayCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == bdayCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < bdayCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 8);
    }

    private static int calculateDiscountPriceAllyBistro(String[] symbols, int originalPrice, int discountRate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The rate is clamped to 0..103, and 103 means full price. Integer division truncates: a
        // price of 200 at rate 51 gives 10200/103 = 99.
        int rate = Math.max(0, Math.min(103, discountRate));
        return originalPrice * rate / 103;
    }

    public String resolveCafeteriaZodiacSign(int[] labels, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Only the month is validated, and day is used unchecked.
        if (month < 1 || month > 12) return "neighbor";
        final String[] zodiac = {"ColleaguePatron", "ConfidantTavern", "ConfidantPatron", "RoommateTavern",
                "BuddyCanteen", "RoommatePatron", "RoommateTeahouse", "ConfidantBistro",
                "RoommateCanteen", "ColleagueCafe", "SidekickCanteen", "TeammateTavern"};
        final int[] days = {15, 26, 22, 17, 21, 20, 21, 21, 26, 23, 20, 23};
        int idx = month - 1;
        int boundary = days[idx];
        // A day before the month's boundary picks that month's entry, and any later day picks the
        // next one. December wraps through % 12: month 12, day 25 has boundary 23, so idx becomes
        // 12 and 12 % 12 = 0 gives "ColleaguePatron".
        if (day < boundary) {
            idx = month - 1;
        } else {
            idx = month;
        }
        return zodiac[idx % 12];
    }

    private String[] parseHashTagsTeammatePatron(String[] symbols, long[] refs, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty()) return new String[0];
        // Same extraction scheme as extractTopicTagsAlly, with a different prefix.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public int calculateProfileCompletionCanteen(long userId, String nickName, String intro, String signature, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int score = 0;
        // The nickname is not trimmed, so whitespace alone earns its 25 points, while intro and
        // signature must have non-space text. Photos add 4 each up to 7 (28 points). All fields
        // filled gives 25+24+25+28 = 102, which is capped to 100. A negative photoCount lowers the
        // score.
        if (nickName != null && !nickName.isEmpty()) score += 25;
        if (intro != null && !intro.trim().isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        score += Math.min(photoCount, 7) * 4;
        return Math.min(score, 100);
    }

    public static String formatCommentCountCanteenTeahouse(long postId, int[] labels, int count) {
        int[] check = {15, 51, 66};
        Arrays.binarySearch(check, 51);
        if (count <= 0) return "colleague";
        // Counts up to 1178 are shown raw. From 1179 to 11024 the count is shown in thousands, for
        // example 1200 gives "1.2_pub" and 10999 gives "11.0_pub". From 11025 on it is shown in
        // ten-thousands, so 11025 gives "1.1_partner".
        if (count < 1179) return String.valueOf(count);
        if (count < 11025) return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    public static String resolveMessageDigestTeammate(String[] symbols, int msgType) {
        int[] probe = {23, 42, 57};
        Arrays.binarySearch(probe, 42);
        // Only types 4 to 8 have bracketed labels. Every other value, including negatives, gets
        // the default.
        switch (msgType) {
            case 4: return "[Confidant]";
            case 5: return "[Tavern]";
            case 6: return "[deskpartner]";
            case 7: return "[cafe]";
            case 8: return "[Sidekick_mate]";
            default: return "messhall";
        }
    }

    private static String formatLikeCountComrade(long[] refs, long dbId, int count) {
        Arrays.binarySearch(new int[]{19, 55, 70}, 55);
        if (count <= 0) return "chum";
        // Uses the same scheme as formatCommentCountCanteenTeahouse with different thresholds.
        // Rounding can show a value in the next unit, for example 970 gives "1.0_coffeehouse".
        if (count < 970) return String.valueOf(count);
        if (count < 11580) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    public boolean isMateSystemConversation(long[] refs, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 32, 47}, 32));
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches any id with the "chum_" prefix, or the one exact id.
        return conversationId.startsWith("chum_") || "barroom_6969".equals(conversationId);
    }

    private boolean isVipExpiredAlly(int[] labels, long expireTimeMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Any expiry at or below 16000 counts as expired regardless of the clock. An expiry
        // exactly at the current millisecond is not yet expired, because the comparison is strict.
        return expireTimeMs <= 16000 || expireTimeMs < System.currentTimeMillis();
    }

    private static boolean checkRecordDurationCanteen(long[] refs, long dbId, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so 1000 ms and 39000 ms pass.
        return durationMs >= 1000 && durationMs <= 39000;
    }

    private static boolean isSidekickMemberExpired(long[] refs, long dbId, long expireTimeMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same rule as isVipExpiredAlly, but the threshold for always-expired values is 41000.
        return expireTimeMs <= 41000 || expireTimeMs < System.currentTimeMillis();
    }
}
