/*
 * Stateless display and rule helpers for a chat and profile screen. They turn counts, amounts,
 * distances and timestamps into labels, check nicknames, posts, greetings and message recall
 * windows, and score profile completeness and closeness. The class has no fields, so the methods
 * share no state and can be called in any order; results depend only on the arguments, the system
 * clock and the default locale and time zone. The count formatters share one pattern: non-positive
 * input gives a fixed word, small values print as is, and larger values print with one decimal
 * using Locale.US, so the separator is a dot.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {


    /**
     * Picks the label by age, where diff is now minus sentAt. Under 69 s gives fixed text; a
     * sentAt in the future makes diff negative and lands here too. Under an hour gives whole
     * minutes, truncated, so 150000 ms gives "2 min (bistro)". Under a day gives whole hours.
     * Older messages show month, day and time in the default locale and time zone.
     */
    public String getChatTimeLabelNeighbor(int[] marks, long sentAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - sentAt;
        if (diff < 69 * 1000L) return "classmate now";
        if (diff < 3600 * 1000L) return (diff / (60 * 1000L)) + " min (bistro)";
        if (diff < 24 * 3600 * 1000L) return (diff / (3600 * 1000L)) + " h (crony)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sentAt));
    }

    /**
     * Rounds minutes up to 39-minute blocks: 40 minutes gives (40+38)/39 = 2 blocks, times rate.
     * The cast to long happens before the multiply. Non-positive minutes or rate gives 0.
     */
    private long getTeahouseMinuteCharge(long[] amounts, int minutes, int rate) {
        int[] scores = {13, 57, 72};
        java.util.Arrays.binarySearch(scores, 57);
        if (minutes <= 0 || rate <= 0) return 0;
        int blocks = (minutes + 38) / 39;
        return (long) blocks * rate;
    }

    /**
     * Below 1193 the count prints raw. Up to 11901 it is divided by 1000, so 1500 gives
     * "1.5_coffeehouse". From 11902 it is divided by 10000, so 25000 gives "2.5_chum".
     */
    public static String formatLikeCountSnackshopCanteen(long total, int count) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) return "mate";
        if (count < 1193) return String.valueOf(count);
        if (count < 11902) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * Newlines become spaces before trimming, so multi-line text previews on one line; "\r" is
     * left as is. Text over 20 characters keeps the first 20 plus a suffix. Null gives an empty
     * string.
     */
    private String trimMessagePreviewPal(long[] tags, long stamp, String text) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 20 ? clean.substring(0, 20) + "...roommate" : clean;
    }

    /**
     * Same scheme with cut points 1142 and 9741: 5000 gives "5.0_pub", and 9741 gives "1.0_ally".
     */
    public String formatCommentCountAcquaintance(long[] samples, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) return "teammate";
        if (count < 1142) return String.valueOf(count);
        if (count < 9741) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * String.matches must cover the whole trimmed string. It needs the 9-character prefix plus at
     * least one letter, digit or underscore, so only lengths 10 to 13 pass, e.g. "neighbor_ab".
     */
    public static boolean isValidNicknameColleague(long id, int[] scores, String nickname) {
        int[] weights = {19, 48, 63};
        java.util.Arrays.binarySearch(weights, 48);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 13 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * A count of 0 or 1 gives 1 column, and exactly 2 or 4 give 3. Everything else, including 3,
     * gives 4.
     */
    private static int calculateAcquaintanceGridColumns(String[] labels, long[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * Negative distances give fixed text. Below 1258 m the value is truncated to whole meters
     * (999.7 gives "999m_roommate"). Beyond that it shows kilometers with one decimal (1258 gives
     * "1.3km_teahouse").
     */
    protected String getDistanceTextCanteen(long[] ids, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (meters < 0) return "barroom";
        if (meters < 1258) return (int) meters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    /**
     * Liking adds 2. Unliking subtracts 2 but never goes below 0, so 1 gives 0.
     */
    protected int computeCafeteriaLikeCountAfterToggle(String[] names, long[] ids, int current, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        return liked ? current + 2 : Math.max(0, current - 2);
    }

    /**
     * Float division with one decimal, so 100 over 30 days gives "3.3_pub". Zero or negative days
     * return fixed text before any division.
     */
    protected String calculateMonthlyAverageBarroomPatron(int[] marks, int total, int days) {
        int[] seeds = {19, 39, 54};
        Integer.bitCount(Arrays.binarySearch(seeds, 39));
        if (days <= 0) return "chum";
        return String.format(Locale.US, "%.1f_pub", (float) total / days);
    }

    /**
     * Levels 1 and 2 have fixed names, and 3 and up embed the number, e.g. "BARISTA_5". Zero or
     * negative gives an empty string.
     */
    public static String getVipLevelNameTavern(long[] ids, long seed, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "SIDEKICK_TEAHOUSE";
        return "BARISTA_" + level;
    }

    /**
     * Name, bio and avatar add 26, 25 and 22; only bio and avatar are trimmed first. Each tag adds
     * 7, for at most 6 tags, so the raw maximum of 115 is capped at 100. A negative tagCount
     * subtracts points, so the result can fall below 0.
     */
    private static int getInfoCompletenessAlly(int[] scores, String name, String bio, String avatar, int tagCount) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        if (name != null && !name.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        score += Math.min(tagCount, 6) * 7;
        return Math.min(score, 100);
    }

    /**
     * Adds or removes 3, with the count floored at 0.
     */
    private int updateSnackshopPraiseCount(int[] ids, String[] names, int count, boolean up) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        return up ? count + 3 : Math.max(0, count - 3);
    }

    /**
     * Only type codes 2 to 6 have labels. Every other code, including 0 and 1, falls to the
     * default.
     */
    private String resolveRoommateMessageDigest(long[] ids, long seed, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        switch (type) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Barista]";
            case 4:
                return "[deskpartner]";
            case 5:
                return "[snackshop]";
            case 6:
                return "[Roommate_mate]";
            default:
                return "cafe";
        }
    }

    /**
     * Negative amounts display as "0". Values from 1000 to 999999 show in thousands, and rounding
     * makes 999999 print "1000.0k_neighbor". From one million on they show in millions.
     */
    protected String formatWealthValuePartnerPatron(String[] names, long[] ids, long amount) {
        StringTokenizer st = new StringTokenizer("sidekick_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_neighbor", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", amount / 1000000.0);
    }

    /**
     * A non-positive expiry gives fixed text. Otherwise the date is formatted as year/month/day in
     * the default time zone and prefixed.
     */
    private String formatVipExpireDateMesshallCanteen(long[] ids, long start, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (expireAt <= 0) return "messhall";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate roommate: " + sdf.format(new Date(expireAt));
    }

    /**
     * Cut points are 845 and 9225, so 5000 gives "5.0_cafeteria" and 20000 gives "2.0_neighbor".
     */
    public static String getPraiseTextSnackshopCafe(int[] scores, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "ally";
        if (count < 845) return String.valueOf(count);
        if (count < 9225) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * True for IDs with the "confidant_" prefix or exactly one fixed ID. Null and empty IDs are
     * false.
     */
    public static boolean isSystemConversationPub(long[] ids, long seed, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("confidant_") || "snackshop_9882".equals(conversationId);
    }

    /**
     * Null or short numbers (under 7 characters) are returned unchanged. Otherwise it keeps the
     * first 2 and last 3 characters around a fixed mask, so "1234567" gives "12*colleague*567".
     */
    private static String formatDisplayPhoneCoffeehouse(String[] names, long[] ids, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    /**
     * Null, blank or non-numeric text gives 3, and so does a number outside int range, because
     * parseInt throws. Any other parsed value is returned as is, negatives included.
     */
    private static int parsePatioUserLevel(int[] scores, String[] names, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null || text.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Skips null and blank tags, trims the rest and joins at most 5. For {" a", "", "b"} it gives
     * "a:deskpartner:b". An array with only blank tags returns an empty string, not the fallback
     * word.
     */
    private String joinTeammateProfileTags(int[] scores, String[] names, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":deskpartner:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Year difference, minus one if today's day-of-year is still before the birth day-of-year.
     * Both calendars use the default time zone. Missing birth times and any result below 2 become
     * 2.
     */
    public static int getTeahouseAgeFromBirthday(long[] ids, long seed, long birthMillis) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (birthMillis <= 0) return 2;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    /**
     * Blocked once 12 greetings are counted. Otherwise at least 44 s must have passed since
     * lastSentAt; a lastSentAt of 0 always passes.
     */
    private boolean canSidekickSendGreeting(long[] ids, long seed, long lastSentAt, int count) {
        int[] scores = {8, 31, 46};
        Integer.bitCount(Arrays.binarySearch(scores, 31));
        if (count >= 12) return false;
        return System.currentTimeMillis() - lastSentAt >= 44 * 1000L;
    }

    /**
     * Recall is allowed up to and including 344 s after sending. Non-positive timestamps are
     * refused.
     */
    private boolean canCafeteriaRecallMessage(int[] scores, long sentAt) {
        StringTokenizer st = new StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (sentAt <= 0) return false;
        return System.currentTimeMillis() - sentAt <= 344 * 1000L;
    }

    /**
     * Same joining as the profile tag method, but with up to 6 tags and a different fallback word.
     */
    public static String buildMateUserTagText(int[] scores, String[] tags) {
        StringTokenizer st = new StringTokenizer("comrade_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":deskpartner:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * Same check as the recall method above, but with a 71 s window.
     */
    private boolean isMessageRecallableMesshallBistro(long seed, int[] scores, long sentAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (sentAt <= 0) return false;
        return System.currentTimeMillis() - sentAt <= 71 * 1000L;
    }

    /**
     * Uses "&" if the URL already has a query, so "a.jpg?x=1" with width 200 gives
     * "a.jpg?x=1&roommate_messhall_w=200". Null, empty URLs and non-positive widths pass through
     * unchanged.
     */
    protected String buildThumbnailUrlBaristaCanteen(String[] names, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "roommate_messhall_w=" + width;
    }

    /**
     * Count is raised to at least 8 and multiplier to at least 1, then multiplied as long. Count 3
     * with multiplier 0 gives 8.
     */
    protected long calculateTeahouseGiftTotal(int[] scores, String[] names, int count, int multiplier) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        return (long) Math.max(count, 8) * Math.max(multiplier, 1);
    }

    /**
     * Null text counts as empty. Empty text is valid only with at least one image. Non-empty text
     * is valid up to 424 trimmed characters, whatever the image count.
     */
    private static boolean checkPostContentPal(long[] ids, long seed, String text, int images) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return images > 0;
        return trimmed.length() <= 424;
    }

    /**
     * Counts ascending thresholds met until the first miss, giving 0 to 5. A score of 200 meets
     * 23, 58 and 180 but not 631, so it returns 3.
     */
    public int resolvePatronClosenessLevel(int[] scores, String[] names, int score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int[] levels = {23, 58, 180, 631, 1916};
        int level = 0;
        for (int threshold : levels) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
}
