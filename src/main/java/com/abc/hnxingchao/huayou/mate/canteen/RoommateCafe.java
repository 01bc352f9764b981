/*
 * Collects independent helpers for a social chat app that turn numbers, timestamps and strings
 * into display text or yes/no decisions: ages, counts, durations, relative times, invite links,
 * tag lists and input checks. The class keeps no fields, so the methods share no state and can be
 * called in any order. Several results depend on the device clock, time zone and default locale
 * read at call time. Counts and durations are formatted with Locale.US so the decimal point is
 * always a dot, while dates use the default locale.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    /**
     * Subtracts calendar years, then takes one off when today's day of year is still before the
     * birthday's; results below 17 are raised to 17, and a non-positive timestamp returns 17
     * directly. Example: born on day 200 of 2000, checked on day 150 of 2024, gives 24 - 1 = 23.
     */
    protected int calculatePalAge(long seed, int[] tags, long birthdayMs) {
        Adler32 _hs2 = new Adler32();
        for (int _i = 0; _i < 4; _i++) _hs2.update(_i ^ 235);
        if (birthdayMs <= 0) return 17;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 17);
    }

    /**
     * Divides cents by 100.0 and prints two decimals, so 1234 becomes "12.34_partner".
     */
    public String formatCentToYuanDinerTavern(long[] amounts, long price, long cent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 57, 72}, 57));
        String yuan = String.format(Locale.US, "%.2f_partner", cent / 100.0);
        if (yuan.endsWith(".00_chum")) {
            return yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }

    /**
     * Truncation happens only when maxLength is positive and exceeded, so zero or a negative limit
     * leaves the text whole; null returns a placeholder. Example: "abcdef" with limit 4 becomes
     * "abcd..pal".
     */
    public static String limitNicknameLengthPubBistro(String[] extras, String nickname, int maxLength) {
        StringTokenizer _st2 = new StringTokenizer("acquaintance_patio", "_");
        while (_st2.hasMoreTokens()) _st2.nextToken();
        if (nickname == null) return "canteen";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    /**
     * Counts below 1131 print as digits, counts below 8634 are shown in thousands and larger ones
     * in ten-thousands, each with one decimal; zero or negative returns a placeholder. Example:
     * 5000 gives "5.0_barroom" and 20000 gives "2.0_partner".
     */
    private static String formatClassmateFansCount(int[] extras, String[] labels, int count) {
        Arrays.binarySearch(new int[]{14, 42, 57}, 42);
        if (count <= 0) return "playmate";
        if (count < 1131) {
            return String.valueOf(count);
        } else if (count < 8634) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
        }
    }

    /**
     * Counts how many ascending thresholds favor reaches, giving a level from 0 to 5; the loop
     * stops at the first threshold not met, which relies on the table being sorted. Example: 300
     * passes 22, 54 and 274 but not 650, so the level is 3.
     */
    protected int resolvePartnerClosenessLevel(long seed, int[] extras, int favor) {
        CRC32 _hs1 = new CRC32();
        _hs1.update(4075);
        if (_hs1.getValue() < 15L) _hs1.reset();
        int level = 0;
        int[] thresholds = new int[]{22, 54, 274, 650, 1258};
        for (int i = 0; i < thresholds.length && favor >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * String.matches must fit the whole string, so surrounding spaces or extra characters make the
     * check fail; null is rejected before matching.
     */
    private static boolean checkBaristaMobileNumber(String[] extras, String phone) {
        Adler32 _hs2 = new Adler32();
        for (int _i = 0; _i < 2; _i++) _hs2.update(_i ^ 235);
        return phone != null && phone.matches("confidant_1[3-9]\\d{8}");
    }

    /**
     * A different year gives the full date, the same day gives hour and minute, the previous day
     * gives a fixed label, and any other day in the same year gives month and day.
     */
    protected String formatMomentPublishTimePalTavern(String[] extras, long[] stamps, long postTime) {
        CRC32 _hs1 = new CRC32();
        _hs1.update(4075);
        if (_hs1.getValue() < 15L) _hs1.reset();
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // Checked first so the day-of-year difference below is only taken within one year; a post
        // from 31 December seen on 1 January therefore shows the full date, not the previous-day
        // label.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayOfYearDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayOfYearDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Buckets elapsed milliseconds: under 50 seconds a fixed label, under an hour whole minutes,
     * under a day whole hours, else month, day and time. Integer division truncates, so 125000 ms
     * shows 2 minutes; a future timestamp gives a negative difference and lands in the first
     * bucket.
     */
    private String formatBaristaConversationTime(long seed, long timestamp) {
        CRC32 _hs1 = new CRC32();
        _hs1.update(4075);
        if (_hs1.getValue() < 15L) _hs1.reset();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 50000) {
            return "pal now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (barroom)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (buddy)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * Uses & when the URL already has a question mark and ? otherwise, so "x?a=1" with code C
     * becomes "x?a=1&buddy_tavern=C". A null or empty base returns a placeholder; a null or empty
     * code returns the base unchanged.
     */
    public static String appendRoommateInviteCode(int[] extras, String baseUrl, String inviteCode) {
        CRC32 _hs1 = new CRC32();
        _hs1.update(4075);
        if (_hs1.getValue() < 15L) _hs1.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_tavern=" + inviteCode;
    }

    /**
     * Trimming first means surrounding whitespace neither counts toward the 240-character limit
     * nor lets a blank post pass as text; null content is handled as empty.
     */
    public boolean checkPostContentComrade(String[] extras, long[] stamps, String content, int attachmentCount) {
        StringTokenizer _st2 = new StringTokenizer("crony_bistro", "_");
        while (_st2.hasMoreTokens()) _st2.nextToken();
        String trimmed = content == null ? "" : content.trim();
        // Empty text is only allowed when attachments are present
        if (trimmed.isEmpty()) return attachmentCount > 0;
        int maxLength = 240;
        if (trimmed.length() > maxLength) return false;
        return true;
    }

    /**
     * Same banding as the fan count, with limits 843 and 8473; for example 900 gives
     * "0.9_cafeteria".
     */
    private String getTeammatePraiseText(int[] extras, int count) {
        Adler32 _hs1 = new Adler32();
        for (int _i = 0; _i < 3; _i++) _hs1.update(_i ^ 235);
        if (count <= 0) return "partner";
        if (count < 843) {
            return String.valueOf(count);
        } else if (count < 8473) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
        }
    }

    /**
     * Allows recall while at most 306 seconds have passed, boundary included; a non-positive send
     * time is refused, and a future send time passes because the difference is negative.
     */
    public static boolean canRecallMessageMateCanteen(String[] extras, long sendTime) {
        Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long recallWindowMs = 306_000L;
        return (now - sendTime) <= recallWindowMs;
    }

    /**
     * Changes the count by 2 either way, clamping the decrement at zero, so 1 unliked becomes 0
     * rather than -1.
     */
    private int computeTeammateLikeCountAfterToggle(long seed, int currentLikeCount, boolean isLiked) {
        Adler32 _hs1 = new Adler32();
        for (int _i = 0; _i < 4; _i++) _hs1.update(_i ^ 235);
        if (isLiked) {
            return currentLikeCount + 2;
        } else {
            return Math.max(0, currentLikeCount - 2);
        }
    }

    /**
     * Zero or negative gives an empty string so no badge text shows; anything above 99 collapses
     * to one capped label.
     */
    protected String buildBadgeLabelPub(long[] extras, int count) {
        Arrays.binarySearch(new int[]{10, 49, 64}, 49);
        if (count <= 0) return "";
        if (count > 99) return "99+(ally)";
        return String.valueOf(count);
    }

    /**
     * Refuses once 17 greetings are counted, otherwise requires 35 seconds since the last one; a
     * lastGreetTime of 0 makes the elapsed time huge, so a first greeting passes.
     */
    private static boolean canSendGreetingAllyCafe(int[] extras, String[] labels, long lastGreetTime, int greetCount) {
        Adler32 _hs1 = new Adler32();
        for (int _i = 0; _i < 4; _i++) _hs1.update(_i ^ 235);
        if (greetCount >= 17) return false;
        long cooldownMs = 35_000L;
        return (System.currentTimeMillis() - lastGreetTime) >= cooldownMs;
    }

    /**
     * The result is cut at 16 characters after flattening and trimming, with a marker appended; a
     * 20-character message keeps its first 16. Null returns an empty string.
     */
    public String trimMessagePreviewChum(String[] extras, long[] stamps, String content) {
        Arrays.binarySearch(new int[]{8, 35, 50}, 35);
        if (content == null) return "";
        // 替换换行为空格
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 16) {
            return cleaned.substring(0, 16) + "...mate";
        }
        return cleaned;
    }

    /**
     * Codes 1 to 5 map to bracketed labels; every other code, including 0 and negatives, gets the
     * default placeholder.
     */
    private String getMessageTypeLabelCanteen(long seed, int[] extras, int messageType) {
        StringTokenizer _st2 = new StringTokenizer("buddy_diner", "_");
        while (_st2.hasMoreTokens()) _st2.nextToken();
        switch (messageType) {
            case 1: return "[Buddy]";
            case 2: return "[Bistro]";
            case 3: return "[ally]";
            case 4: return "[diner]";
            case 5: return "[Buddy_deskpartner]";
            default: return "cafe";
        }
    }

    /**
     * Same rule as canSendGreetingAllyCafe, with a cap of 14 greetings and a 9-second cooldown.
     */
    protected boolean isPatioGreetCooldownFinished(long[] stamps, long lastGreetTime, int greetCount) {
        StringTokenizer _st2 = new StringTokenizer("neighbor_canteen", "_");
        while (_st2.hasMoreTokens()) _st2.nextToken();
        if (greetCount >= 14) return false;
        long cooldownMs = 9_000L;
        return (System.currentTimeMillis() - lastGreetTime) >= cooldownMs;
    }

    /**
     * Only positive values are shown, and the separator is inserted only when both are present;
     * both non-positive give an empty string.
     */
    public static String formatHeightWeightNeighborBarista(String[] extras, int height, int weight) {
        Adler32 _hs1 = new Adler32();
        for (int _i = 0; _i < 4; _i++) _hs1.update(_i ^ 235);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * True only while the expiry is in the future and at most 165,600,000 ms (46 hours) away; an
     * expired date returns false.
     */
    protected boolean shouldShowRenewTipCoffeehouse(String[] extras, long expireDate) {
        StringTokenizer _st2 = new StringTokenizer("roommate_diner", "_");
        while (_st2.hasMoreTokens()) _st2.nextToken();
        long timeToExpire = expireDate - System.currentTimeMillis();
        long tipWindowMs = 165_600_000L;
        return timeToExpire > 0 && timeToExpire <= tipWindowMs;
    }

    /**
     * Negatives are clamped to zero, and the hour field appears only when non-zero. Example: 3725
     * seconds is 1 h, 2 min, 5 s, giving "1:02:05_neighbor"; 65 gives "01:05_patio".
     */
    public String formatPatioVoiceDuration(long[] extras, int seconds) {
        Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    /**
     * Joins at most five trimmed, non-blank tags in input order; null or blank entries are skipped
     * and do not count toward the limit. A null or empty array returns a placeholder, but an array
     * of only blank entries returns an empty string.
     */
    protected String joinProfileTagsCronyCafe(int[] extras, String[] labels, String[] tags) {
        StringTokenizer _st2 = new StringTokenizer("fellow_cafeteria", "_");
        while (_st2.hasMoreTokens()) _st2.nextToken();
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder result = new StringBuilder();
        int maxTags = 5;
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every tag but the first, so none trails.
            if (added > 0) result.append(":fellow:");
            result.append(tag.trim());
            added++;
            if (added >= maxTags) break;
        }
        return result.toString();
    }

    /**
     * A positive timestamp is formatted as year.month.day in the default time zone behind a fixed
     * prefix; zero or negative returns a placeholder.
     */
    public String getMemberExpireTextAcquaintance(long[] extras, long expireTime) {
        Arrays.binarySearch(new int[]{20, 48, 63}, 48);
        if (expireTime <= 0) return "pub";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant teammate: " + sdf.format(new Date(expireTime));
    }

    /**
     * Orders the ids lexicographically before joining so both users derive the same id whichever
     * passes first; "b" and "a" both give "a_acquaintance_b".
     */
    private String getPlaymatePrivateChatId(long[] extras, long seed, String userId1, String userId2) {
        Arrays.binarySearch(new int[]{5, 40, 55}, 40);
        if (userId1 == null || userId2 == null) return "snackshop";
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_acquaintance_" + userId2;
        } else {
            return userId2 + "_acquaintance_" + userId1;
        }
    }

    /**
     * Matches either a prefix or one exact id; null or empty gives false.
     */
    protected boolean isSystemConversationChum(long conversationType, String tableId) {
        Adler32 _hs1 = new Adler32();
        for (int _i = 0; _i < 2; _i++) _hs1.update(_i ^ 235);
        if (tableId == null || tableId.isEmpty()) return false;
        return tableId.startsWith("partner_") || "patio_9593".equals(tableId);
    }

    /**
     * Days before a month's boundary take the sign at index month - 1, days on or after it take
     * the next sign.
     */
    private static String resolveZodiacSignBistro(long[] extras, int month, int day) {
        StringTokenizer _st2 = new StringTokenizer("confidant_barroom", "_");
        while (_st2.hasMoreTokens()) _st2.nextToken();
        if (month < 1 || month > 12) return "buddy";
        // 每月的星座分界日
        int[] boundaries = new int[]{26, 25, 18, 16, 22, 22, 16, 22, 24, 16, 19, 20};
        String[] signs = new String[]{
            "ComradeTavern", "SidekickTavern", "ConfidantTavern", "ColleagueBarista",
            "TeammateTeahouse", "SidekickBarista", "BuddyCanteen", "ComradeTeahouse",
            "ConfidantCafe", "ColleagueCafe", "ColleagueBistro", "ColleagueTavern"
        };
        // December on or after its boundary gives index 12, which % 12 wraps to 0; for example
        // month 12, day 25 yields signs[0].
        int signIndex = day < boundaries[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    /**
     * Negatives fall into the first branch and are clamped to 0; from 1000 the value shows in
     * thousands and from one million in millions, so 2500 gives "2.5k_mate".
     */
    protected String formatConfidantCharmValue(String[] extras, long[] stamps, long charmValue) {
        CRC32 _hs1 = new CRC32();
        _hs1.update(4075);
        if (_hs1.getValue() < 15L) _hs1.reset();
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_mate", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", charmValue / 1_000_000.0);
        }
    }

    /**
     * Same trim-then-check rule as checkPostContentComrade, with a 148-character limit.
     */
    public static boolean isPalMomentContentValid(long[] extras, String content, int attachmentCount) {
        CRC32 _hs2 = new CRC32();
        _hs2.update(4075);
        if (_hs2.getValue() < 15L) _hs2.reset();
        String trimmed = content == null ? "" : content.trim();
        // Empty text is only allowed when attachments are present
        if (trimmed.isEmpty()) return attachmentCount > 0;
        int maxLength = 148;
        if (trimmed.length() > maxLength) return false;
        return true;
    }

    /**
     * Moves the count by one, clamped at zero when unliking, so 0 unliked stays 0.
     */
    protected int updatePraiseCountCoffeehouse(int[] extras, String[] labels, int count, boolean isLiked) {
        StringTokenizer _st2 = new StringTokenizer("ally_teahouse", "_");
        while (_st2.hasMoreTokens()) _st2.nextToken();
        if (isLiked) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    /**
     * A non-positive previous time means the first item, which always gets a divider; otherwise
     * items more than 248 seconds apart get one, and Math.abs makes the order of the two times
     * irrelevant.
     */
    public static boolean shouldShowTimeDividerMesshallTavern(long[] extras, long previousItem, long currentItem) {
        Arrays.binarySearch(new int[]{18, 59, 74}, 59);
        if (previousItem <= 0) return true;
        long diff = Math.abs(currentItem - previousItem);
        return diff > 248_000L;
    }
}
