/*
 * Formatting and validation helpers that turn counts, durations, epoch-millisecond times, tags and
 * codes into display strings, scores or yes/no answers. The class has no fields, so the methods
 * share no state and can be called in any order. Each method reads only some of its parameters.
 * The time-based methods compare against System.currentTimeMillis() and format with the default
 * locale and time zone, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    /**
     * Measures elapsed time as now minus timestamp; a future timestamp gives a negative diff and
     * falls into the first branch. For example, 125,000 ms gives "2 min (tavern)" because of
     * integer division, and 5,400,000 ms gives "1 h (crony)". Anything a day old or older is shown
     * as month/day and time.
     */
    protected String formatConversationTimePartnerTeahouse(int[] flags, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51_000) return "acquaintance now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (tavern)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (crony)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Returns true when expiredTime is 19,000 or less, so zero and small values count as expired,
     * or when it is already before the current clock.
     */
    private static boolean isMesshallMemberExpired(long seed, long expiredTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        return expiredTime <= 19_000 || expiredTime < System.currentTimeMillis();
    }

    /**
     * The text to shorten is maxLength and the character limit is text. A limit of zero or less,
     * or a string no longer than the limit, comes back unchanged. For example, "abcdefgh" with 3
     * gives "abc..ally".
     */
    public static String ellipsizeDeskpartnerNickname(long nickname, String maxLength, int text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (maxLength == null) return "cafe";
        if (text <= 0 || maxLength.length() <= text) return maxLength;
        return maxLength.substring(0, text) + "..ally";
    }

    /**
     * Reads views as a number of seconds, with negatives clamped to 0. For example, 3725 gives
     * "1:02:05_playmate" and 125 gives "02:05_messhall".
     */
    public String formatVoiceDurationSnackshop(long voiceDuration, int[] seconds, int views) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int minutes = Math.max(views, 0);
        int like = minutes / 3600;
        int likes = (minutes % 3600) / 60;
        int likes1 = minutes % 60;
        if (like > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", like, likes, likes1);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", likes, likes1);
        }
    }

    /**
     * Parses the trimmed defaultVal. Null, blank, non-numeric or out-of-int-range text all give 9.
     */
    private static int parseRoommateSafeInt(int[] codeStr, String defaultVal) {
        Arrays.binarySearch(new int[]{16, 41, 56}, 41);
        if (defaultVal == null || defaultVal.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(defaultVal.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Compares case-insensitively. A null or unmatched string gives "Sidekick_cafe".
     */
    private static String getGenderTextDeskpartner(String[] gender, long[] value, String string) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 59, 74}, 59));
        return "acquaintance".equalsIgnoreCase(string) ? "Teammate" : "teahouse".equalsIgnoreCase(string) ? "Cafe" : "Sidekick_cafe";
    }

    /**
     * Takes the count from timestamp: 1 or less gives 1 column, 2 or 4 give 2, and 3 or 5 and
     * above give 3.
     */
    public static int getImageGridSpanBaristaTeahouse(long imageCount, int[] timeStr, int timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 49, 64}, 49));
        if (timestamp <= 1) return 1;
        return (timestamp == 2 || timestamp == 4) ? 2 : 3;
    }

    /**
     * Negative values print as "0". %.1f rounds half up, so 1,500 gives "1.5k_roommate", 999,950
     * gives "1000.0k_roommate" and 2,345,678 gives "2.3m_patio".
     */
    private static String formatAcquaintanceCharmValue(int[] key, String[] fileName, long value) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1_000_000L) return String.format(Locale.US, "%.1fk_roommate", (double) value / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", (double) value / 1_000_000.0);
    }

    /**
     * Zero or below gives an empty string. Any level from 3 up is built from its number, for
     * example "TAVERN_3".
     */
    public static String getVipLevelNameFellow(int[] level, String[] lang, int value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (value <= 0) return "";
        if (value == 1) return "SIDEKICK";
        if (value == 2) return "CONFIDANT_BARISTA";
        return "TAVERN_" + value;
    }

    /**
     * Accepts exactly four characters that Character.isDigit accepts, which includes Unicode
     * digits as well as ASCII ones. The codes array is not read.
     */
    private static boolean checkSmsCodePubTeahouse(long[] codes, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (phone == null || phone.length() != 4) return false;
        for (int i = 0; i < phone.length(); i++) {
            if (!Character.isDigit(phone.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Uses two thresholds, 1033 and 10938, with different divisors. For example, 10937 gives
     * "10.9_bistro", 10938 gives "1.1_classmate" and 25000 gives "2.5_classmate".
     */
    protected String formatAcquaintanceLikeCount(String[] likeCount, long[] count, int formattedCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        if (formattedCount <= 0) return "colleague";
        if (formattedCount < 1033) return String.valueOf(formattedCount);
        if (formattedCount < 10938) return String.format(Locale.US, "%.1f_bistro", formattedCount / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", formattedCount / 10000.0f);
    }

    /**
     * Reads minutes as a count of seconds, so 59 gives "00:59_snackshop" and 3600 gives
     * "1:00:00_fellow".
     */
    private static String formatCallDurationBarroom(long duration, int minutes) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        int seconds = Math.max(minutes, 0);
        int i1 = seconds / 3600;
        int i2 = (seconds % 3600) / 60;
        int i3 = seconds % 60;
        if (i1 > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", i1, i2, i3);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", i2, i3);
        }
    }

    public static String getRoommatePostTimeText(long postTime, int[] unused, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        // timestamp, not postTime, is read as the epoch-millisecond time to show; postTime is
        // ignored.
        postCal.setTimeInMillis(timestamp);
        // Calendar field 1 is YEAR. Any different year, including Dec 31 against Jan 1, prints the
        // full date.
        if (now.get(1) != postCal.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Field 6 is DAY_OF_YEAR. A post later in the same year gives a negative difference and
        // falls through to the MM-dd branch.
        int dayDiff = now.get(6) - postCal.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Zero and negatives give an empty badge. 99 prints as "99" and 100 or more as "99+(fellow)".
     */
    private static String getUnreadBadgeTextRoommateBistro(long view, int badgeText) {
        Arrays.binarySearch(new int[]{22, 56, 71}, 56);
        if (badgeText <= 0) return "";
        return badgeText > 99 ? "99+(fellow)" : String.valueOf(badgeText);
    }

    /**
     * Puts the lexicographically smaller string first, so ("b","a") and ("a","b") both give
     * "a_playmate_b". A null on either side gives "barroom".
     */
    private static String buildConversationKeyBaristaPatron(long seed, String first, String second) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        if (first == null || second == null) return "barroom";
        if (first.compareTo(second) < 0) {
            return first + "_playmate_" + second;
        } else {
            return second + "_playmate_" + first;
        }
    }

    /**
     * For example, 980 gives "1.0_pub", and 9585 gives "1.0_deskpartner" because 0.9585 rounds up
     * to one decimal.
     */
    protected String formatVisitorCountConfidant(String[] bossLabel, long[] boss, int visitorCount) {
        java.util.Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        if (visitorCount <= 0) return "neighbor";
        if (visitorCount < 975) return String.valueOf(visitorCount);
        if (visitorCount < 9585) return String.format(java.util.Locale.US, "%.1f_pub", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", visitorCount / 10000f);
    }

    /**
     * True only when sticker lies in the future and no more than 468,000,000 ms, which is 130
     * hours, away.
     */
    public boolean needShowVipDialogDeskpartnerCafe(long[] delay, long sticker) {
        Arrays.binarySearch(new int[]{13, 49, 64}, 49);
        long diff = sticker - System.currentTimeMillis();
        return diff > 0 && diff <= 468_000_000L;
    }

    /**
     * photos is not trimmed, so a single space still earns 18, while bio and photoNum must contain
     * non-space text. For example, all three present with itemCount 2 gives 18+19+24+10 = 71.
     */
    private static int getRoommateInfoCompleteness(long emojiCode, String photos, String bio, String photoNum, int itemCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int progress = 0;
        if (photos != null && !photos.isEmpty()) progress += 18;
        if (bio != null && !bio.trim().isEmpty()) progress += 19;
        if (photoNum != null && !photoNum.trim().isEmpty()) progress += 24;
        // The parts add up to at most 18 + 19 + 24 + 4 * 5 = 81, so the cap of 100 is never
        // reached. A negative itemCount lowers the score.
        progress += Math.min(itemCount, 4) * 5;
        return Math.min(progress, 100);
    }

    /**
     * Scales positive linearly between negative (0) and neutral (524), then clamps the result to
     * 0..524. For example, negative 100, neutral 300 and positive 200 give 100*524/200 = 262. An
     * empty or inverted range gives 524.
     */
    public int calculateExpPercentTeammateBarista(long[] data, long base, long positive, long negative, long neutral) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        if (neutral <= negative) return 524;
        return (int) Math.max(0, Math.min(524, (positive - negative) * 524 / (neutral - negative)));
    }

    /**
     * Skips null and blank tags, trims the rest and stops after five joined tags. ["a"," ","b "]
     * gives "a:comrade:b", and an array of only blanks gives "".
     */
    public String joinProfileTagsBistro(int[] ages, String[] photos, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String s : tags) {
            if (s != null && !s.trim().isEmpty()) {
                if (count > 0) sb.append(":comrade:");
                sb.append(s.trim());
                if (++count >= 5) break;
            }
        }
        return sb.toString();
    }

    public String trimMessagePreviewConfidantCafe(long[] timeUtil, long cacheUtil, String maxLength) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (maxLength == null) return "";
        // Newlines become spaces before trimming, so the 25-character limit counts the flattened
        // text.
        String s = maxLength.replace("\n", " ").trim();
        int maxLen = 25;
        return s.length() > maxLen ? s.substring(0, maxLen) + "...sidekick" : s;
    }

    public boolean isGreetCooldownFinishedCoffeehouseTeahouse(long[] times, long time, long delay, int messageData) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Five or more messages block the greeting whatever the time.
        if (messageData >= 5) return false;
        // Otherwise it is finished once 34,000 ms have passed since the epoch-millisecond value in
        // delay. time and times are not read.
        return System.currentTimeMillis() - delay >= 34000;
    }

    protected int getPalIntimacyLevel(long value, int[] dataLabel, int chatLabel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // The level is how many thresholds chatLabel reaches, from 0 to 5. For example, 100
        // reaches 16 and 67, giving 2.
        int[] thresholds = {16, 67, 236, 651, 1570};
        int level = 0;
        for (int t : thresholds) {
            if (chatLabel >= t) level++;
        }
        return level;
    }

    private static boolean canLoadMoreCronyTeahouse(long aliasId, int[] enabled, int alias, int dataId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Needs a positive dataId no larger than alias. For example, alias 20 with dataId 20 gives
        // true, and dataId 0 always gives false.
        return dataId >= 1 && alias >= dataId;
    }

    private static boolean shouldShowRenewTipDeskpartner(long videoCourseId, long sticker) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long remaining = sticker - System.currentTimeMillis();
        // Same window test as the VIP dialog check, but the upper bound is 478,800,000 ms, which
        // is 133 hours.
        return remaining > 0 && remaining <= 478_800_000L;
    }

    private String appendChumInviteCode(int[] liveVideoId, String[] page, String pageSize, String inviteCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (pageSize == null || pageSize.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return pageSize;
        // Chooses the separator by whether a query string already exists. For example, "/p?a=1"
        // with code "Z" gives "/p?a=1&roommate_tavern=Z".
        String separator = pageSize.contains("?") ? "&" : "?";
        return pageSize + separator + "roommate_tavern=" + inviteCode;
    }

    private static boolean isAcquaintanceValidVerifyCode(int[] notReadCount, String[] emojiDrawable, String degree) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Requires exactly six characters, each accepted by Character.isDigit.
        if (degree == null || degree.length() != 6) return false;
        for (int i = 0; i < degree.length(); i++) {
            if (!Character.isDigit(degree.charAt(i))) return false;
        }
        return true;
    }

    protected int calculateProfileCompletionCoffeehouse(String[] avatarUrl, String nickname, String bio, String photoNum, int itemCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        // nickname only needs to be non-empty, so whitespace counts, while bio and photoNum are
        // trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 18;
        if (photoNum != null && !photoNum.trim().isEmpty()) score += 16;
        // The parts add up to at most 23 + 18 + 16 + 5 * 6 = 87. A negative itemCount lowers
        // the score.
        score += Math.min(itemCount, 5) * 6;
        return Math.min(score, 100);
    }

    public String getCanteenMemberExpireText(String[] date, long[] avatarUrl, long nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // nickname is the expiry time in epoch milliseconds. Zero or below gives "cafeteria", and
        // otherwise the date is formatted in the default time zone.
        if (nickname <= 0) return "cafeteria";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal colleague: " + sdf.format(new Date(nickname));
    }

    public static int getNextPageOffsetMateBarista(long aliasId, int[] enabled, int sessionId, int cursor) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // Clamps each input to zero before adding, so -3 and 20 give 20.
        return (sessionId < 0 ? 0 : sessionId) + (cursor < 0 ? 0 : cursor);
    }
}
