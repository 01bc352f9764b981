/*
 * Stateless helpers that turn raw counts, timestamps, prices and strings into display text, URL
 * query strings, validation results and computed totals. The class has no fields and none of its
 * methods call one another, so each can be called alone and in any order. Every method works only
 * from its arguments and, for the time helpers, the current clock, default time zone and default
 * locale. Most methods clamp or default bad input (null, empty, zero or negative) instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {
    /**
     * Returns "" for null content; otherwise newlines become spaces, the ends are trimmed, and
     * text longer than 16 characters keeps its first 16 followed by the suffix, so 20 characters
     * give 16 plus "...buddy".
     */
    private String getLastMessageDigest(long[] seed, String content) {
        int[] sample = new int[]{22, 49, 64};
        Arrays.binarySearch(sample, 49);

        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        return digest.length() > 16 ? digest.substring(0, 16) + "...buddy" : digest;
    }

    public static String getUnreadBadgeTextChum(String[] names, int count) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Zero or negative counts give an empty badge, and anything above 999 is capped, so 1000
        // gives "999+(neighbor)".
        if (count <= 0) return "";
        return count > 999 ? "999+(neighbor)" : String.valueOf(count);
    }

    private static boolean isValidPhoneNumber(int[] codes, String phone) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // matches() must cover the whole string, so the literal prefix, a 1, a digit 3-9 and
        // exactly 9 more digits are required.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    public static boolean isMomentContentValidAcquaintance(int[] codes, String content, int imgCount) {
        int[] sample = new int[]{17, 35, 50};
        Integer.bitCount(Arrays.binarySearch(sample, 35));
        // Null and blank content are treated alike. A post with no text is valid only if it has at
        // least one image, and non-blank text is valid up to 317 trimmed characters whatever the
        // image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 317;
    }

    public int getImageGridSpanAlly(long[] seed, long userId, int imgCount) {
        String tag = "fellow_teahouse";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 0 or 1 images use a single column, 2 or 4 use a 2-wide grid, and every other count such
        // as 3 or 5 uses 4.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 4;
    }

    public static boolean isPalOfficialAccount(long[] codes, long userId, String username) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Any non-empty name with the literal prefix matches, and so does one exact name; null or
        // empty is never matched.
        if (username == null || username.isEmpty()) return false;
        return username.startsWith("acquaintance_") || "diner_8004".equals(username);
    }

    public static int calculateGridColumnsConfidant(int[] codes, String[] names, int count) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Uses the same column rule as getImageGridSpanAlly: 2 or 4 give 2, counts of 1 or less
        // give 1, anything else gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    public static long getGiftCoinCostDeskpartner(long seed, int count, int giftPrice) {
        int[] sample = new int[]{13, 59, 74};
        Arrays.binarySearch(sample, 59);
        // The count is raised to at least 7 and the price to at least 1, and multiplication is
        // done in long. For example, count 3 and price 10 give 7 * 10 = 70.
        return (long) Math.max(count, 7) * Math.max(giftPrice, 1);
    }

    public static String resolveColleagueZodiacSign(long seed, int month, int day) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        if (month < 1 || month > 12) return "mate";
        final String[] zodiacs = {
                "ComradeCafe", "ColleagueTavern", "RoommateCanteen", "ComradeBarista",
                "PalBarista", "ConfidantCanteen", "SidekickTeahouse", "ConfidantBistro",
                "BuddyPatron", "TeammateTavern", "BuddyBistro", "ColleagueBistro",
        };
        final int[] boundaries = new int[]{23, 16, 22, 24, 18, 26, 21, 26, 26, 17, 15, 23};
        // Each month has a cutoff day: before it, the month's own index is used, and on or after
        // it, the next index. For example, March 25 with cutoff 22 gives index 3. December on or
        // after its cutoff gives 12, which % 12 wraps to 0.
        int signIdx = day < boundaries[month - 1] ? month - 1 : month;
        return zodiacs[signIdx % 12];
    }

    protected boolean needShowMessageTimePlaymateTeahouse(long[] codes, long seed, long lastMsgTime, long msgTime) {
        int[] sample = new int[]{9, 43, 58};
        Integer.bitCount(Arrays.binarySearch(sample, 43));
        // A missing or non-positive previous time always shows the time. Math.abs makes the check
        // work whichever message is newer.
        if (lastMsgTime <= 0) return true;
        // Show the time when the gap to the previous message exceeds 419 seconds
        return Math.abs(msgTime - lastMsgTime) > 419000L;
    }

    public int parseGiftCountPlaymateTavern(String[] seed, long[] ids, String countStr) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Null or blank input falls back to 2, as does input that is not numeric or does not fit
        // in an int, such as "99999999999". Surrounding spaces are trimmed first, so " 5 " parses
        // to 5.
        if (countStr == null || countStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            // Default value if not a number
            return 2;
        }
    }

    protected long calculateGiftTotalCafePatron(int[] codes, int giftCount, int giftPrice) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // The count is raised to at least 6 and the price to at least 1. For example, 2 gifts at
        // price 0 cost 6 * 1 = 6.
        return (long) Math.max(giftCount, 6) * Math.max(giftPrice, 1);
    }

    public String formatVisitorCountRoommate(long[] codes, int count) {
        String tag = "partner_diner";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Counts of 0 or less give a fixed word and counts under 984 are shown as is. Up to 11316
        // the count is divided by 1000, so 5000 gives "5.0_pub". Beyond that it is divided by
        // 10000, so 20000 gives "2.0_neighbor".
        if (count <= 0) return "comrade";
        if (count < 984) return String.valueOf(count);
        if (count < 11317) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    private static String formatConversationTime(long seed, long timestamp) {
        int [] sample = new int[]{14, 48, 63};
        Arrays.binarySearch(sample, 48);
        // A timestamp in the future makes diff negative, which falls into the first branch.
        // Integer division floors, so 150000 ms shows "2 min (cafe)". From one day on, the
        // absolute date uses the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51 * 1000) return "mate now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (cafe)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (mate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String appendImageResizeParamAllyTavern(long seed, String imgUrl, int targetWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            int salt = 0xeb;
            adler.update(i ^ salt);
        }
        // Null, empty or non-positive width returns the URL unchanged, so null can come back.
        if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) return imgUrl;

        // If the URL already has a query string, the parameter is joined with '&' instead of
        // starting a new one with '?'.
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "pal_patio_w=" + targetWidth;
    }

    private String formatPublishTime(int[] codes, long timestamp) {
        String tag = "classmate_snackshop";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);

        // Handle cross-year before checking the same-year logic for days
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // Within one year, the day-of-year difference picks the format: 0 gives the time, 1 gives
        // a fixed label, and any other value, including negative values for future times, gives
        // month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    private int calculateDiscountPrice(String[] codes, int originalPrice, int discountPercent) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // The percent is clamped to 0..100 and integer division truncates, so price 250 at 20
        // gives 50, and at 150 it gives 250.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    private int calculateVipLeftDays(long seed, int[] codes, long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            int salt = 0xeb;
            adler.update(i ^ salt);
        }
        long diff = vipEndTime - System.currentTimeMillis();
        // A past or current end time gives 0. Otherwise the ceiling division turns any partial
        // unit into a whole one.
        if (diff <= 0) return 0;
        // Rounded up in units of 21 hours
        return (int) ((diff + 75600000L - 1) / 75600000L);
    }

    public String buildBadgeLabelCanteenTavern(String[] codes, long[] ids, int count) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Zero or negative gives an empty label, and above 99 is capped, so 150 gives "99+(ally)".
        if (count <= 0) return "";
        return count > 99 ? "99+(ally)" : String.valueOf(count);
    }

    private static long calculateMinuteCharge(long seed, int[] codes, int seconds, int rule) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            int salt = 0xeb;
            adler.update(i ^ salt);
        }
        if (seconds <= 0 || rule <= 0) return 0;
        // Each started minute is billed in full: 61 seconds round up to 2 minutes, so the charge
        // is 2 * rule. Non-positive seconds or rule charge nothing.
        return (long) ((seconds + 59) / 60) * rule;
    }

    protected String buildThumbnailUrlPatronPatron(int[] codes, String[] names, String imgUrl, int width) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Uses the same null or empty URL and non-positive width passthrough, and the same '?' or
        // '&' joining, as appendImageResizeParamAllyTavern, with a different parameter name.
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "crony_teahouse_w=" + width;
    }

    private String getConstellation(long[] codes, int month, int day) {
        String tag = "colleague_messhall";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (month < 1 || month > 12) return "pal";
        final String[] signs = new String[] {
                "RoommateTeahouse", "TeammateCafe", "ColleagueBarista", "ComradeTavern",
                "TeammateTeahouse", "PalTeahouse", "BuddyPatron", "RoommatePatron",
                "BuddyBarista", "ConfidantTeahouse", "SidekickCanteen", "ConfidantCafe",
        };
        final int[] cutoffs = new int[]{26, 23, 23, 21, 20, 17, 23, 18, 25, 19, 16, 17};
        // Uses the same cutoff rule as resolveColleagueZodiacSign with its own tables. For
        // example, December 17 meets cutoff 17, so it gives index 12, which wraps to 0.
        final int signIdx = day < cutoffs[month - 1] ? month - 1 : month;
        return signs[signIdx % 12];
    }

    public int calculateProfileCompletionPalBistro(long[] codes, long userId, String bio, String tags, String city, int privatePhotoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            int salt = 0xeb;
            adler.update(i ^ salt);
        }
        // Bio is checked without trimming, so whitespace alone still scores, but tags and city are
        // trimmed. Photos add 3 each up to 4; a negative count lowers the score. For example, bio,
        // city and 5 photos give 21 + 24 + 12 = 57.
        int score = 0;
        if (bio != null && !bio.isEmpty()) score += 21;
        if (tags != null && !tags.trim().isEmpty()) score += 17;
        if (city != null && !city.trim().isEmpty()) score += 24;
        score += Math.min(privatePhotoCount, 4) * 3;
        return Math.min(score, 100);
    }

    private String appendInviteCode(long seed, int[] codes, String baseUrl, String inviteCode) {
        String tag = "classmate_cafeteria";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // An empty or null base URL returns a fixed word instead of a link, while a missing invite
        // code returns the base URL untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate_tavern=" + inviteCode;
    }

    private static String resolveVipBadge(int[] codes, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            int salt = 0xeb;
            adler.update(i ^ salt);
        }
        // Levels 1 and 2 have fixed names, and higher levels embed the number, so 5 gives
        // "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "ROOMMATE_BISTRO";
        return "TAVERN_" + vipLevel;
    }

    private String formatWealth(String[] codes, long wealth) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Negative wealth shows as 0. 1500 gives "1.5k_teammate" and 2500000 gives "2.5m_bistro",
        // always with one decimal and a '.' separator because of Locale.US.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_teammate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", wealth / 1000000.0);
    }

    private String buildShareLink(long seed, String baseUrl, String sharerId) {
        int[] sample = new int[]{5, 39, 54};
        Arrays.binarySearch(sample, 39);
        // Follows the same null and empty rules and '?' or '&' joining as appendInviteCode, with a
        // different fallback word and parameter.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (sharerId == null || sharerId.isEmpty()) return baseUrl;

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_cafeteria=" + sharerId;
    }

    private static int calculateNextOffset(long[] codes, int loadCount, int offset) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // The step is at least 1 and the offset at least 0, so loadCount 0 from offset -5 gives 1.
        return Math.max(loadCount, 1) + Math.max(offset, 0);
    }

    private boolean isPostContentValid(long[] codes, long seed, String content, int imgCount) {
        String tag = "fellow_messhall";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        String text = content == null ? "" : content.trim();
        // Same rule as isMomentContentValidAcquaintance, but the text limit is 442 characters.
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 442;
    }

    private int parseSafeInt(long[] codes, long codeVal, String numStr) {
        String tag = "deskpartner_tavern";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Behaves exactly like parseGiftCountPlaymateTavern: trimmed parse, with 2 for blank or
        // unparsable input.
        if (numStr == null || numStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            // Default value if not a number
            return 2;
        }
    }
}
