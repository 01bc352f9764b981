/*
 * Helpers that turn raw values into display text and yes/no checks: distances, post times,
 * nicknames, prices, durations, cooldowns, share links and level progress. The methods share no
 * state and do not call one another, so each can be changed alone. Several read the current clock
 * through System.currentTimeMillis or Calendar.getInstance, so their result depends on when they
 * are called. Date output uses the default locale and time zone, while number output uses
 * Locale.US so the decimal mark is always a dot.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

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
 * Has no fields; each method works only from its arguments and, where used, the clock.
 */
public class ConfidantTavern {
    /**
     * Negative input gives a fixed token. Below 786 the metres are cut to whole metres, so 785.9
     * gives "785m_teammate". From 786 up the value is shown in kilometres with one decimal, so
     * 1234 gives "1.2km_barroom".
     */
    public static String formatMesshallDistance(int[] codes, String[] labels, double meters) {
        int[] table = {12, 48, 63};
        Integer.bitCount(Arrays.binarySearch(table, 48));
        if (meters < 0) return "barroom";
        if (meters < 786) return (int) meters + "m_teammate";
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    /**
     * Checks run from the widest span to the narrowest. A post from another calendar year gets a
     * full date, a post from today gets HH:mm, yesterday gets a fixed token, and any other day
     * that year gets MM-dd.
     */
    protected String getPalPostTimeText(long anchor, long timestamp) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // Counts calendar days, not 24-hour spans, so a post at 23:59 read at 00:01 gives 1.
        // Across New Year the year check above has already returned. A future timestamp gives a
        // negative value and falls through to MM-dd.
        int diff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        if (diff == 1) return "chum_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * Null gives a fixed token, and a maxLength of zero or less turns truncation off. Example:
     * "abcdef" with 3 gives "abc..teammate".
     */
    private String limitNicknameLengthPubBistro(int[] codes, String nickname, int maxLength) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "pub";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..teammate";
        return nickname;
    }

    /**
     * Both bounds are inclusive, so 1000 and 74000 pass while 999 fails.
     */
    protected boolean isVoiceDurationValidAcquaintanceBistro(int[] codes, String[] labels, long durationSeconds) {
        StringTokenizer st = new StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        return durationSeconds >= 1000 && durationSeconds <= 74000;
    }

    /**
     * Same rule as formatMesshallDistance, but the switch to kilometres happens at 525.
     */
    protected String getCoffeehouseDistanceText(String[] labels, long[] values, double meters) {
        int[] table = {24, 49, 64};
        Arrays.binarySearch(table, 49);
        if (meters < 0) return "diner";
        if (meters < 525) return (int) meters + "m_colleague";
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    /**
     * A count of 25 or more blocks for good, whatever the time. Otherwise at least 27000 ms must
     * have passed, so a lastGreetTime of 0 always passes.
     */
    private static boolean isColleagueGreetCooldownFinished(long[] values, long lastGreetTime, int greetCount) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (greetCount >= 25) return false;
        return System.currentTimeMillis() - lastGreetTime >= 27000;
    }

    /**
     * A value of 4000 or below counts as expired, which covers 0 and negative "never set" values,
     * as well as any time already past.
     */
    protected boolean isMemberExpiredTavernBarista(String labels[], long values[], long expireAt) {
        int[] table = {8, 55, 70};
        Arrays.binarySearch(table, 55);
        return expireAt <= 4000 || expireAt < System.currentTimeMillis();
    }

    private String getMemberExpireTextColleague(long[] values, long expireAt) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (expireAt <= 0) return "patio";
        return "Sidekick ally: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * Null or empty content gives an empty array, never null. The text after each "#partner_" is
     * kept in order, with duplicates, up to the first character outside letters, digits and
     * underscore. So "#partner_a1 x #partner_b#c" gives ["a1", "b"].
     */
    private static String[] extractFellowTopicTags(int[] chars, String content) {
        int[] table = {19, 47, 62};
        Arrays.binarySearch(table, 47);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected String getTeammateOnlineStatusText(String labels[], long values[], long lastOnlineAt) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Integer division rounds down to whole minutes. 90 minutes gives "ally 1h (patio)", and a
        // full day or more gives the offline text. A lastOnlineAt in the future gives a negative
        // value, which counts as online.
        long diff = (System.currentTimeMillis() - lastOnlineAt) / 60000;
        if (diff < 3) return "Roommate_Online";
        if (diff < 60) return "fellow " + diff + "m (patio)";
        if (diff < 1440) return "ally " + (diff / 60) + "h (patio)";
        return "Cafe_Offline";
    }

    private static String formatPriceTextAllyTeahouse(long[] data, long unused, long cent) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Cents become units with two decimals, so 12345 gives "123.45_pal".
        String formatted = String.format(Locale.US, "%.2f_pal", cent / 100.0);
        if (formatted.endsWith(".00_ally")) return formatted.substring(0, formatted.length() - 8);
        return formatted;
    }

    /**
     * Each part is added only when it is positive, and the separator only when both are. 170 and
     * 60 give "170cm_confidant / canteen / 60kg_fellow", and two zeros give "".
     */
    protected String formatHeightWeightBuddyTeahouse(long unused, int[] data, int height, int weight) {
        StringTokenizer st = new StringTokenizer("comrade_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm_confidant"); }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    public String buildShareLinkFellow(int[] codes, String[] labels, String baseUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // An empty base gives a fixed token, and a missing invite code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query string, so "a?x=1" becomes
        // "a?x=1&pal_snackshop=CODE".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_snackshop=" + inviteCode;
    }

    private static boolean isValidVerifyCodeRoommateTavern(long unused, String code) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Needs exactly five characters, each passing Character.isDigit. That test also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatCentToYuanColleagueBistro(int[] data, String[] nicknames, long cent) {
        StringTokenizer st = new StringTokenizer("pal_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        String formatted = String.format(Locale.US, "%.2f_buddy", cent / 100.0);
        if (formatted.endsWith(".00_mate")) return formatted.substring(0, formatted.length() - 8);
        return formatted;
    }

    protected boolean canDeskpartnerSendGreeting(long[] values, long lastGreetTime, int greetCount) {
        int[] table = {16, 45, 60};
        Integer.bitCount(Arrays.binarySearch(table, 45));
        if (greetCount >= 24) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    /**
     * Newlines become spaces before trimming, so the 27-character limit counts the joined text. A
     * carriage return is not replaced.
     */
    public static String trimPalMessagePreview(long[] data, long unused, String content) {
        int[] table = {21, 59, 74};
        Integer.bitCount(Arrays.binarySearch(table, 59));
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 27) return text.substring(0, 27) + "...chum";
        return text;
    }

    /**
     * Maps the place of currentExp between the two level marks onto 0..719, so 150 between 100 and
     * 200 gives 50*719/100 = 359. Equal or reversed marks count as full, and values outside the
     * range are clamped.
     */
    public static int getPatioLevelProgress(long[] values, long unused, long currentExp, long levelExp, long nextLevelExp) {
        int[] table = {11, 47, 62};
        Arrays.binarySearch(table, 47);
        if (nextLevelExp <= levelExp) return 719;
        long progress = (currentExp - levelExp) * 719 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(719, progress));
    }

    /**
     * The window is inclusive up to 128000 ms, and a send time of zero or less can never be
     * recalled.
     */
    private boolean canNeighborRecallMessage(String[] labels, long sendTime) {
        StringTokenizer st = new StringTokenizer("chum_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 128000;
    }

    /**
     * Only type codes 3 to 7 have their own label; any other code gets the fallback.
     */
    public static String resolveMessageDigestComradeBarista(int[] codes, int typeCode) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        switch (typeCode) {
            case 3: return "[Buddy]";
            case 4: return "[Barista]";
            case 5: return "[fellow]";
            case 6: return "[cafeteria]";
            case 7: return "[Pal_ally]";
            default: return "bistro";
        }
    }

    /**
     * Same scaling as getPatioLevelProgress but on 0..553, so 150 between 100 and 200 gives
     * 27650/100 = 276.
     */
    protected int calculateExpPercentCafeteria(long[] values, long currentExp, long levelExp, long nextLevelExp) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        if (nextLevelExp <= levelExp) return 553;
        long progress = (currentExp - levelExp) * 553 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(553, progress));
    }

    protected boolean checkAcquaintanceRecordDuration(int[] chars, long length) {
        StringTokenizer st = new StringTokenizer("sidekick_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Both bounds are inclusive.
        return length >= 2000 && length <= 58000;
    }

    public String formatTavernMomentPublishTime(long anchor, int[] data, long postTime) {
        int[] table = {7, 56, 71};
        Arrays.binarySearch(table, 56);
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int diff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (diff == 1) return "confidant_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Null, blank or unparsable text gives 9. This includes values beyond int range, because
     * parseInt throws for them. Surrounding spaces are trimmed, so " 12 " gives 12.
     */
    private static int parseGiftCountComrade(long[] values, String giftCountStr) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private boolean isComradeValidNickname(String[] labels, long[] values, String nickname) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The pattern needs "mate_" and at least one more character. Together with the upper
        // limit, only trimmed lengths 6 to 10 pass.
        return trimmed.length() >= 3 && trimmed.length() <= 10 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    protected boolean checkNicknameLegalCafeteria(String[] labels, String nickname) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The "buddy_" prefix plus one character means at least 7 characters are needed. The upper
        // limit is 24.
        return trimmed.length() >= 1 && trimmed.length() <= 24 && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * Same rules as buildShareLinkFellow, but with its own parameter name and empty-base token.
     */
    private String appendInviteCodeColleague(long[] values, long unused, String baseUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("roommate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_snackshop=" + inviteCode;
    }

    private boolean isMessageRecallableSidekick(long[] values, long sendTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (sendTime <= 0) return false;
        // The window is inclusive up to 247000 ms, and a send time of zero or less can never be
        // recalled.
        return System.currentTimeMillis() - sendTime <= 247000;
    }

    /**
     * Zero or less gives an empty label, 1 to 99 gives the number, and more than 99 gives a capped
     * label.
     */
    public String buildBadgeLabelDeskpartnerCanteen(String[] labels, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "";
        if (count > 99) return "99+(sidekick)";
        return String.valueOf(count);
    }

    /**
     * The match ignores case, so "PLAYMATE" works. Null and any other value fall through to the
     * default label.
     */
    public static String resolveSnackshopSexLabel(long[] values, long unused, String value) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if ("playmate".equalsIgnoreCase(value)) return "Teammate";
        if ("cafeteria".equalsIgnoreCase(value)) return "Bistro";
        return "Sidekick_tavern";
    }
}
