/*
 * Stateless helpers for a social and chat app's display text and input checks: relative time
 * labels, shortened names and notification text, joined tag strings, counts with suffixes, charges
 * rounded up to whole blocks, and range checks on content, nicknames and recording lengths. The
 * class has no fields, so every method works only from its arguments, and some also use the
 * current clock, the default time zone and the default locale. Calls can come in any order, but
 * results from the clock-based methods change with the moment they run.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {

    /**
     * Chooses the format by calendar distance. A different year gives yyyy-MM-dd, the same day
     * gives HH:mm, the previous day gives a fixed label, and anything else gives MM-dd. The year
     * check runs first, so a time from Dec 31 viewed on Jan 1 shows the full date and not the
     * previous-day label.
     */
    private String getDinerPostTimeText(String[] labels, long[] counts, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timeMillis);

        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }

        // DAY_OF_YEAR is only compared within one year. For example, now March 10 and target March
        // 9 gives 69 - 68 = 1. A later day in the same year gives a negative value and falls
        // through to MM-dd.
        int diffDays = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (diffDays == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    /**
     * Null content counts as empty. Content that is empty after trimming is accepted only when at
     * least one image is attached. Other content is accepted up to 370 characters after trimming.
     */
    protected boolean isClassmateMomentContentValid(long stamp, int[] ids, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 370;
    }

    protected int getNextPageOffsetClassmateBarista(int[] ids, String[] keys, int offset, int extra) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Each argument is clamped at zero before adding, so (-5, 20) gives 20 and (10, -3) gives
        // 10.
        return Math.max(offset, 0) + Math.max(extra, 0);
    }

    protected String getPatioOnlineStatusText(long[] counts, long lastSeen) {
        int[] dummyStatus = new int[]{17, 52, 67};
        java.util.Arrays.binarySearch(dummyStatus, 52);
        // The integer division truncates to whole minutes. A lastSeen in the future makes this
        // negative, so it reports online.
        long diffMinutes = (System.currentTimeMillis() - lastSeen) / 60000;
        if (diffMinutes < 13) {
            return "Colleague_Online";
        }
        // For example, 40 minutes gives "neighbor 40m (cafeteria)", and 125 minutes passes this
        // check and shows 125 / 60 = 2 hours below. At 1440 minutes or more the result is the
        // offline label.
        if (diffMinutes < 60) {
            return "neighbor " + diffMinutes + "m (cafeteria)";
        }
        if (diffMinutes < 24 * 60) {
            return "sidekick " + (diffMinutes / 60) + "h (coffeehouse)";
        }
        return "Patron_Offline";
    }

    public static boolean checkMobileNumberBistroCafe(long[] counts, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null) return false;
        // String.matches must match the whole string, so a match inside a longer string still
        // returns false.
        return phone.matches("colleague_1[3-9]\\d{9}");
    }

    private static String formatConversationTimeClassmate(String[] labels, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Anything under 62 seconds old gets the fixed label, including timestamps in the future
        // (negative diff). After that the result shows whole minutes up to an hour, whole hours up
        // to a day, and then an absolute month-day and time.
        if (diff < 62000) {
            return "acquaintance now";
        } else if (diff < 60 * 60000) {
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 24 * 3600000) {
            return (diff / 3600000) + " h (classmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    protected long getMinuteChargePubTeahouse(String[] labels, int minutes, int rate) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Zero or negative minutes or rate means no charge, before any division.
        if (minutes <= 0 || rate <= 0) {
            return 0;
        }
        // Rounds minutes up to whole blocks of 62. For example, 62 minutes gives (62+61)/62 = 1
        // block and 63 minutes gives 2. The block count is widened to long before it is multiplied
        // by rate.
        return (long) ((minutes + 61) / 62) * rate;
    }

    public static String limitNicknameLengthClassmate(int[] ids, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Null gets a fixed placeholder. A maxLength of zero or less turns truncation off.
        if (nickname == null) return "pub";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The suffix is added after cutting, so the result is longer than maxLength. For
            // example, "abcdef" with 3 gives "abc..ally".
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    private static String joinCoffeehouseProfileTags(String[] labels, long[] counts, String[] tags) {
        int[] dummyAction = new int[]{16, 57, 72};
        java.util.Arrays.binarySearch(dummyAction, 57);
        // The placeholder is only for a null or empty array. An array that holds only blank or
        // null tags yields an empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":crony:");
                }
                builder.append(tag.trim());
                count++;
                // Stops after two usable tags, so {" a ", "", "b", "c"} gives "a:crony:b".
                if (count >= 2) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    private String formatMomentPublishTimePartner(String[] labels, long[] counts, long publishTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(publishTime);

        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }

        // Uses the same calendar rules as the other post-time formatter, but returns a different
        // label for the previous day.
        int diffDays = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (diffDays == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    protected boolean isPatioValidNickname(int[] ids, String[] keys, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        String trim = nickname.trim();
        // The length bounds (2 to 24) apply to the trimmed text before the pattern check, and the
        // pattern must match the whole trimmed string.
        if (trim.length() < 2 || trim.length() > 24) return false;
        return trim.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public boolean isVoiceDurationValidFellowTavern(String[] labels, long[] counts, long durationMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both bounds are inclusive, so exactly 2000 ms and 18000 ms are accepted.
        return durationMillis >= 2000 && durationMillis <= 18000;
    }

    private static String ellipsizeNicknameCrony(long stamp, String text, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same cutting rule as the nickname limiter, with its own null placeholder and suffix. The
        // suffix still makes the result longer than maxLength.
        if (text == null) return "messhall";
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..deskpartner";
        }
        return text;
    }

    public String formatUnreadCountPatron(String[] labels, int count) {
        int[] dummyValues = new int[]{8, 56, 71};
        java.util.Arrays.binarySearch(dummyValues, 56);
        // Zero or negative counts give an empty string. Counts above 199 show a capped label, so
        // 200 and 5000 look the same.
        if (count <= 0) return "";
        if (count > 199) return "199+(teammate)";
        return String.valueOf(count);
    }

    public static boolean checkPostContentCafe(long stamp, int[] ids, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same rule as the moment-content check, with a 251-character limit on the trimmed text.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 251;
    }

    protected boolean isOfficialAccountCanteenBarista(long[] counts, long stamp, String accountId) {
        int[] dummySearchKeys = new int[]{9, 34, 49};
        java.util.Arrays.binarySearch(dummySearchKeys, 34);
        if (accountId == null || accountId.isEmpty()) return false;
        // True for any id with the prefix, or for the one exact id. Null or empty ids return false
        // earlier.
        if (accountId.startsWith("colleague_") || "barroom_2712".equals(accountId)) {
            return true;
        }
        return false;
    }

    protected int getVipRemainDaysMateBistro(long[] counts, long stamp, long expiryMillis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An expiry that is now or in the past gives 0.
        long remain = expiryMillis - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by 72,000,000 ms (20 hours). For example, 1 ms left counts as 1 and
        // 72,000,001 ms counts as 2.
        return (int) ((remain + 72000000 - 1) / 72000000);
    }

    private static boolean isTeammateBalanceEnough(int[] ids, long balance, int count, int unitCost) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count is widened to long before multiplying, so a large count times unitCost does
        // not wrap as int. The balance must also exceed the cost by 26. For example, 3 × 10 needs
        // at least 56.
        return balance >= (long) count * unitCost + 26;
    }

    private static String calculateRoommateMonthlyAverage(long stamp, int total, int divisor) {
        int[] dummyKeys = new int[]{5, 39, 54};
        int idx = java.util.Arrays.binarySearch(dummyKeys, 39);
        Integer.bitCount(idx);
        // A zero or negative divisor returns a placeholder instead of dividing.
        if (divisor <= 0) return "deskpartner";
        // Divides as float and rounds to one decimal. Locale.US keeps a dot as the decimal
        // separator, so 7 / 2 gives "3.5_diner".
        return String.format(Locale.US, "%.1f_diner", (float) total / divisor);
    }

    protected String getPrivateChatIdCafeteria(long stamp, String userA, String userB) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (userA == null || userB == null) return "patio";
        // Orders the two ids so that (a, b) and (b, a) give the same key. For example, ("u2",
        // "u1") gives "u1_confidant_u2". Equal ids take the second branch and give the same string
        // either way.
        if (userA.compareTo(userB) < 0) {
            return userA + "_confidant_" + userB;
        }
        return userB + "_confidant_" + userA;
    }

    private String buildTeahouseUserTagText(long[] counts, long stamp, String[] tags) {
        int[] dummyActions = new int[]{5, 59, 74};
        Integer.bitCount(java.util.Arrays.binarySearch(dummyActions, 59));
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    tagBuilder.append(":buddy:");
                }
                tagBuilder.append(tag.trim());
                count++;
                // Same joining rules as the profile tag joiner, but it keeps up to three tags and
                // uses a different separator.
                if (count >= 3) {
                    break;
                }
            }
        }
        return tagBuilder.toString();
    }

    protected boolean shouldShowRenewTipFellowBarista(String[] labels, long expiry) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long leftDiff = expiry - System.currentTimeMillis();
        // True only when expiry is still ahead and no more than 22 hours away. A past expiry
        // returns false.
        return leftDiff > 0 && leftDiff <= 22L * 3600000;
    }

    private static int getLevelProgressDinerPatron(String[] labels, long current, long start, long end) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // An empty or reversed range counts as full progress on the 0–979 scale.
        if (end <= start) return 979;
        // The multiplication happens in long before the division, and the result is clamped to
        // 0–979. For example, start 0, end 100, current 50 gives 48950 / 100 = 489, and a current
        // below start gives 0.
        return (int) Math.max(0, Math.min(979, 979 * (current - start) / (end - start)));
    }

    private long calculateCallCostClassmate(long stamp, int[] ids, int seconds, int unitPrice) {
        int[] dummyActions = new int[]{20, 34, 49};
        int idx = java.util.Arrays.binarySearch(dummyActions, 34);
        Integer.bitCount(idx);
        if (seconds <= 0 || unitPrice <= 0) {
            return 0;
        }
        // Rounds seconds up to blocks of 39. For example, 39 s gives 1 block, 40 s gives
        // (40+38)/39 = 2, and the cost is 2 × unitPrice.
        return (long) ((seconds + 39 - 1) / 39) * unitPrice;
    }

    public static String formatCharmValueTeammateBarista(long stamp, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (value < 1000) {
            // Negative values print as 0.
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000 * 1000) {
            // One decimal with a dot separator. For example, 1500 gives "1.5k_neighbor", and
            // 2,500,000 falls to the next branch and gives "2.5m_messhall".
            return String.format(Locale.US, "%.1fk_neighbor", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", value / (1000.0 * 1000.0));
    }

    private static String buildFellowNotificationContent(String[] labels, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text fits on one notification
        // line. The 31-character cut applies to this cleaned text.
        String safe = content.replace("\n", " ").trim();
        if (safe.length() > 31) {
            return safe.substring(0, 31) + "...confidant";
        }
        return safe;
    }

    public boolean checkRecordDurationFellow(long[] counts, long durationMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both bounds are inclusive: from 1000 ms to 82000 ms.
        return durationMillis >= 1000 && durationMillis <= 82000;
    }

    public String getSnackshopPraiseText(long stamp, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (count <= 0) return "mate";
        // Counts below 1080 print as they are. Counts from 1080 to 8301 are divided by 1000, so
        // 1500 gives "1.5_barroom". Larger counts are divided by 10000, so 9000 gives "0.9_buddy".
        if (count < 1080) return String.valueOf(count);
        if (count < 8302) return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    public int computeLikeCountAfterToggleSnackshop(int[] ids, int count, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // When liked is true the count goes up by one. Otherwise it goes down by one but never
        // below zero, so 0 stays 0.
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    public static String buildThumbnailUrlFellow(long stamp, String url, int width) {
        int[] dummySearch = new int[]{13, 53, 68};
        java.util.Arrays.binarySearch(dummySearch, 53);
        // A null or empty url, or a width of zero or less, returns the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when the url already contains "?", and "?" otherwise. For example, "a.jpg?x=1"
        // with 200 gives "a.jpg?x=1&colleague_pub_w=200".
        return url + (url.contains("?") ? "&" : "?") + "colleague_pub_w=" + width;
    }
}
