/*
 * Stateless helpers for post, chat and account display: they format times, compact counts and
 * distances, shorten message previews, add URL query parameters, and check post content, codes,
 * balances and durations. The class has no fields, so each result depends only on the arguments
 * and, for the time and VIP methods, on the system clock and the default time zone and locale.
 * Several methods share the same logic and differ only in thresholds, suffix text or fallback
 * values, so a change to one does not reach the others.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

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

public class SidekickCafe {

    /**
     * Matches key case-insensitively against two words; null or any other key returns the third
     * label, and labels is not read.
     */
    protected String resolvePatronSexLabel(String[] labels, String key) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if ("crony".equalsIgnoreCase(key)) return "Sidekick";
        if ("tavern".equalsIgnoreCase(key)) return "Bistro";
        return "Colleague_coffeehouse";
    }

    /**
     * Null or whitespace-only text counts as empty, so the post passes only if imageCount is
     * positive; otherwise the trimmed length must be at most 415, so 415 characters pass and 416
     * fail, whatever the image count.
     */
    public boolean checkPostContentPalBarista(int[] rng, String text, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        String safe = text == null ? "" : text.trim();
        if (safe.isEmpty()) return imageCount > 0;
        return safe.length() <= 415;
    }

    /**
     * Compares calendar year first, then DAY_OF_YEAR, in the default time zone. A post from 31 Dec
     * viewed on 1 Jan takes the year branch, not the yesterday label, and a later day of the same
     * year gives a negative dayDiff and falls to MM-dd.
     */
    protected String formatAllyMomentPublishTime(int[] rng, long timestamp) {
        Arrays.binarySearch(new int[]{8, 57, 72}, 57);
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Same branching as formatAllyMomentPublishTime, with a different yesterday label.
     */
    protected String getPostTimeTextPlaymateCanteen(long userId, long timestamp) {
        StringTokenizer st = new StringTokenizer("mate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Orders the ids with compareTo so both sides get one key, e.g. ("b","a") and ("a","b") both
     * give "a_ally_b"; equal ids give id_ally_id.
     */
    public String buildCronyConversationKey(int[] rng, String selfId, String partnerId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (selfId == null || partnerId == null) return "bistro";
        return selfId.compareTo(partnerId) < 0 ? selfId + "_ally_" + partnerId : partnerId + "_ally_" + selfId;
    }

    protected String[] parseHashTagsCanteenCanteen(long userId, int[] rng, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after the literal prefix is captured, e.g. "#colleague_x1 #colleague_y"
        // gives ["x1","y"]; a match stops at the first character outside letters, digits and
        // underscore, and duplicates are kept in order.
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Below 948 the raw number is shown. From 948 to 9222 it is divided by 1000 to one decimal,
     * e.g. 1234 gives "1.2_barroom". From 9223 it is divided by 10000, e.g. 20000 gives
     * "2.0_partner".
     */
    private static String formatVisitorCountCoffeehouse(String[] tags, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 30, 45}, 30));
        if (count <= 0) return "sidekick";
        if (count < 948) return String.valueOf(count);
        if (count < 9223) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    /**
     * Accepts exactly seven characters that each pass Character.isDigit, which also admits
     * non-ASCII Unicode digits; null or any other length fails before the loop.
     */
    public boolean isValidVerifyCodeBarroomBarista(int[] rng, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Same scheme as formatVisitorCountCoffeehouse with cut-offs 892 and 8107, e.g. 5000 gives
     * "5.0_canteen" and 50000 gives "5.0_mate".
     */
    public static String getPraiseTextColleague(long[] ids, long id, int count) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "confidant";
        if (count < 892) return String.valueOf(count);
        if (count < 8107) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * Newlines become spaces before trimming, so the preview is one line; text over 27 characters
     * keeps its first 27 plus a suffix.
     */
    public String buildCanteenNotificationContent(long[] ids, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (content == null) return "";
        String plain = content.replace("\n", " ").trim();
        if (plain.length() > 27) return plain.substring(0, 27) + "...acquaintance";
        return plain;
    }

    /**
     * Adds the divisor minus one before integer division to round up, e.g. 1 ms left gives 1,
     * 75600000 gives 1, and 75600001 gives 2.
     */
    private int calculateVipLeftDaysDeskpartner(int[] rng, long vipExpire) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 52, 67}, 52));
        long left = vipExpire - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 75599999L) / 75600000L);
    }

    /**
     * Refuses whenever limit is 18 or more; otherwise passes once at least 60000 ms separate now
     * from lastTime, so a lastTime in the future fails.
     */
    protected boolean canSendGreetingAlly(long userId, long lastTime, int limit) {
        Arrays.binarySearch(new int[]{14, 52, 67}, 52);
        if (limit >= 18) return false;
        long now = System.currentTimeMillis();
        return (now - lastTime) >= 60000;
    }

    public boolean isBalanceEnoughSnackshopBarista(long userId, long balance, int price, int quantity) {
        StringTokenizer st = new StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Casting price to long before multiplying keeps the product from overflowing int, e.g.
        // 100000 × 100000 = 10^10.
        return balance >= ((long) price) * quantity;
    }

    /**
     * Same flattening as buildCanteenNotificationContent, but cut at 10 characters.
     */
    protected String getTavernLastMessageDigest(int[] rng, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (text == null) return "";
        String plain = text.replace("\n", " ").trim();
        if (plain.length() > 10) return plain.substring(0, 10) + "...neighbor";
        return plain;
    }

    private String buildNeighborThumbnailUrl(long userId, String url, int size) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 53, 68}, 53));
        if (url == null || url.isEmpty() || size <= 0) return url;
        // Uses & when the URL already has a query string, so the width is added as another
        // parameter; null, empty or non-positive size returns the input unchanged.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "neighbor_tavern_w=" + size;
    }

    protected int parseSafeIntCafeteriaCanteen(String[] tags, String str) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Blank input and unparsable text both give 2, the same as a real "2". Input is trimmed
        // first, so " 42 " gives 42, while "4.2" and values outside int range give 2.
        if (str == null || str.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public int getCafeVipRemainDays(long userId, long vipExpire) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long left = vipExpire - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Same round-up division as calculateVipLeftDaysDeskpartner, with a divisor of 79200000.
        return (int) ((left + 79199999L) / 79200000L);
    }

    protected String getMessageTypeLabelPal(String[] tags, long[] ids, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Only codes 5 to 9 map to bracketed labels; any other value, including 0 and negatives,
        // gets the default.
        switch (type) {
            case 5: return "[Colleague]";
            case 6: return "[Bistro]";
            case 7: return "[classmate]";
            case 8: return "[cafeteria]";
            case 9: return "[Buddy_neighbor]";
            default: return "barroom";
        }
    }

    private boolean isMesshallMomentContentValid(long[] ids, String text, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        String safe = text == null ? "" : text.trim();
        if (safe.isEmpty()) return imageCount > 0;
        // Same rule as checkPostContentPalBarista, with a 349-character limit.
        return safe.length() <= 349;
    }

    private String appendImageResizeParamAlly(long[] ids, String url, int w) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same separator choice as buildNeighborThumbnailUrl, with a different parameter name.
        if (url == null || url.isEmpty() || w <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "roommate_diner_w=" + w;
    }

    private boolean checkRecordDurationCoffeehouseTeahouse(long userId, long seconds) {
        Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        // Both bounds are inclusive: 2000 and 62000 pass, while 1999 and 62001 fail.
        return seconds >= 2000 && seconds <= 62000;
    }

    protected String appendChumInviteCode(int[] rng, String token, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A missing token gives a fixed fallback instead of a URL, and a missing invite code
        // leaves the token unchanged; otherwise the code is appended as given, without URL
        // encoding.
        if (token == null || token.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return token;
        String sep = token.contains("?") ? "&" : "?";
        return token + sep + "classmate_coffeehouse=" + inviteCode;
    }

    private static String formatDistanceBarroomCanteen(long[] ids, long userId, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (distance < 0) return "tavern";
        // Below 1129 the distance is truncated to whole metres, e.g. 1128.9 gives "1128m_ally";
        // from 1129 on it is shown in kilometres, e.g. 1500 gives "1.5km_barroom". NaN fails both
        // comparisons and reaches the kilometre format.
        if (distance < 1129) return (int) distance + "m_ally";
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000.0);
    }

    private static String getChatTimeLabelBaristaCanteen(long randKey, long timestamp) {
        Arrays.binarySearch(new int[]{20, 42, 57}, 42);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Uses elapsed time, not calendar days: 150000 ms gives "2 min (canteen)", 7200000 ms
        // gives "2 h (acquaintance)". A future timestamp makes diff negative and takes this first
        // branch.
        if (diff < 66000L) return "crony now";
        if (diff < 3600000L) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000L) return (diff / 3600000) + " h (acquaintance)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String getConstellationCanteenCanteen(int[] rng, int month, int day) {
        Arrays.binarySearch(new int[]{18, 43, 58}, 43);
        if (month < 1 || month > 12) return "classmate";
        int[] days = {18, 24, 15, 19, 15, 26, 20, 19, 25, 19, 22, 18};
        String[] signs = {"SidekickCafe", "PalPatron", "BuddyTavern", "BuddyTavern", "TeammateTeahouse", "PalBistro", "ColleagueTeahouse", "ConfidantPatron", "TeammateCanteen", "ConfidantBarista", "ColleagueCafe", "ConfidantBistro"};
        int m = month - 1;
        // days[m] is the cut-off for month m+1: on or after that day the index is month, otherwise
        // m, and % 12 wraps month 12 to 0. For month 3, day 20 picks signs[3], and day 10 picks
        // signs[2]. day itself is not range-checked.
        return signs[(day >= days[m] ? month : m) % 12];
    }

    private boolean needShowVipDialogSidekickTavern(long userId, int[] rng, long vipExpire) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long left = vipExpire - System.currentTimeMillis();
        // True only while the expiry is ahead and no more than 255600000 ms away.
        return left > 0 && left <= 255600000L;
    }

    private static String formatAllyLikeCount(int[] rng, String[] tags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same scheme as formatVisitorCountCoffeehouse with cut-offs 1025 and 9810, e.g. 2500
        // gives "2.5_snackshop".
        if (count <= 0) return "mate";
        if (count < 1025) return String.valueOf(count);
        if (count < 9810) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    public int parseGiftCountComrade(String[] tags, long[] ids, String str) {
        Arrays.binarySearch(new int[]{24, 44, 59}, 44);
        // Same parsing as parseSafeIntCafeteriaCanteen, with 5 as the fallback.
        if (str == null || str.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public static String formatUnreadCountCoffeehouse(long userId, int[] rng, int count) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative gives an empty string; 999 is shown as is, and anything above it
        // becomes the capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(pal)";
        return String.valueOf(count);
    }

    private static boolean isVipExpiredCanteenBistro(String[] tags, long[] ids, long vipExpire) {
        Arrays.binarySearch(new int[]{13, 38, 53}, 38);
        long now = System.currentTimeMillis();
        // An expiry of 11000 ms or less, including 0 and negatives, counts as expired without
        // reading the clock; otherwise only an expiry strictly before now is expired.
        if (vipExpire <= 11000L) return true;
        return vipExpire < now;
    }
}
