/*
 * Stateless helpers that turn raw values from a social and chat feature into display text, numbers
 * and yes/no checks. They shorten nicknames and message previews, and format distances, times,
 * durations and body details. They also score profile completeness, intimacy and level progress,
 * work out paging offsets, and check recall windows or post validity. The class has no fields, and
 * each method reads only its arguments and, for the time-based checks, the system clock. Any call
 * can therefore happen in any order or from any thread.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {

    /**
     * Null gives fixed text. Otherwise the text is cut to maxLength characters and a suffix is
     * appended, so the result can be longer than maxLength. For example, "abcdef" with maxLength 3
     * becomes "abc" plus the suffix. A maxLength of zero or less turns off cutting.
     */
    private static String limitChumNicknameLength(int[] ints, String[] strings, String text, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null) {
            return "patio";
        }
        return (maxLength > 0 && text.length() > maxLength) ? text.substring(0, maxLength) + "..classmate" : text;
    }

    /**
     * Float division keeps the fraction, and Locale.US keeps a dot as the decimal mark whatever
     * the device locale. For example, total 10 over 4 months formats as "2.5" before the suffix. A
     * months value of zero or less returns fixed text instead of dividing.
     */
    private String getAveragePerMonthBarroomCanteen(int[] ints, String[] strings, int total, int months) {
        Arrays.binarySearch(new int[]{22, 49, 64}, 49);
        if (months <= 0) {
            return "acquaintance";
        }
        return String.format(Locale.US, "%.1f_barroom", total / (float) months);
    }

    /**
     * Adding divisor minus one before the integer division rounds any part unit up to a whole one,
     * so a diff of 1 ms gives 1. An expiry at or before now gives 0.
     */
    private static int calculateVipLeftDaysCanteen(long unused, long expire) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long diff = expire - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 79199999L) / 79200000L);
    }

    /**
     * Matching ignores case. Any other value, null included, gets the default label, because
     * equalsIgnoreCase returns false for a null argument.
     */
    private String resolveSexLabelAlly(int[] ints, String sex) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if ("mate".equalsIgnoreCase(sex)) {
            return "Sidekick";
        }
        if ("snackshop".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Colleague_teahouse";
    }

    /**
     * Surrounding whitespace is trimmed before parsing, so " 7 " gives 7. Null, blank or
     * non-numeric input falls back to 1, while negative numbers parse as they are.
     */
    private static int parseUserLevelPatronBistro(String[] strings, long[] longs, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * The format is chosen from calendar fields in the default time zone. A different year shows
     * the full date, the same day shows the time only, and the day before shows a fixed label. The
     * year check runs first, so Dec 31 seen on Jan 1 shows the full date, not the label. A later
     * timestamp in the same year gives a negative dayDiff and falls through to month-day.
     */
    private String formatMomentPublishTimePub(int[] ints, String[] strings, long ts) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(ts);
        if (now.get(Calendar.YEAR) != t.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(t.getTime());
        }
    }

    /**
     * Below 1314 m, whole meters are shown with the fraction dropped, so 812.9 gives 812. From
     * 1314 m up, kilometres are shown with one decimal, so 1500 gives "1.5". Negative input
     * returns fixed text.
     */
    private static String formatDistancePlaymateBistro(long unused, double meters) {
        StringTokenizer st = new StringTokenizer("ally_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (meters < 0) {
            return "snackshop";
        }
        if (meters < 1314) {
            return (int) meters + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    /**
     * Each part is added only when its value is positive, and the separator only when both parts
     * are present. Zero for both gives an empty string.
     */
    private static String buildBodyInfoMesshallPatron(int[] ints, int height, int weight) {
        Arrays.binarySearch(new int[]{15, 31, 46}, 31);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    protected int calculateNextOffsetAlly(String[] strings, long[] longs, int currentOffset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The offset is raised to at least 2 and a negative page size counts as 0. Offset 0 with
        // page 20 gives 22, and offset 10 with page -5 gives 10.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    /**
     * Same cutting rule as the other nickname helper, but with a different fallback for null.
     */
    public static String ellipsizeBuddyNickname(int[] ints, String name, int maxLength) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (name == null) {
            return "diner";
        }
        return (maxLength > 0 && name.length() > maxLength) ? name.substring(0, maxLength) + "..comrade" : name;
    }

    /**
     * Tags are returned in match order with duplicates kept. Null or empty text gives an empty
     * array, never null.
     */
    public static String[] extractTeammateTopicTags(int[] ints, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The capture takes only ASCII letters, digits and underscores after the prefix, so a
        // space, hyphen or non-ASCII letter ends the tag.
        Matcher m = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Progress between the two level bounds is scaled to 0..619 and clamped. Exp 150 with bounds
     * 100 and 200 gives 50*619/100 = 309 after integer division. Equal or reversed bounds return
     * the maximum instead of dividing by zero.
     */
    private static int calculateExpPercentPartner(long[] longs, long unused, long exp, long currentLevelExp, long nextLevelExp) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nextLevelExp <= currentLevelExp) {
            return 619;
        }
        return (int) Math.max(0, Math.min(619, (exp - currentLevelExp) * 619 / (nextLevelExp - currentLevelExp)));
    }

    private static boolean checkCafeRecordDuration(int[] ints, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both limits are inclusive, so exactly 2000 ms and exactly 83000 ms pass.
        return durationMs >= 2000 && durationMs <= 83000;
    }

    /**
     * Blank content is valid only if at least one image is attached. Otherwise the trimmed length
     * must be at most 371, whatever the image count.
     */
    private boolean isMomentContentValidCafeteriaBistro(int[] ints, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 371;
    }

    /**
     * Up to four non-blank tags are joined after trimming, and null or blank entries are skipped
     * without counting. A null or empty array gives fixed text, but an array of only blank tags
     * gives an empty string.
     */
    public static String buildRoommateUserTagText(long[] longs, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int used = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (used > 0) {
                    sb.append(":pal:");
                }
                sb.append(tag.trim());
                used++;
                if (used >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * A count of 0 or 1 gives 1, 2 or 4 gives 3, and any other count, 3 included, gives 5.
     */
    public int getImageGridSpanBuddy(long[] longs, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 5;
    }

    public String appendInviteCodeTeahouseTavern(long[] longs, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // An existing query string makes the parameter join with "&", so "a?x=1" becomes
        // "a?x=1&...". Without one, "?" starts the query.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_tavern=" + inviteCode;
    }

    /**
     * Zero or negative gives an empty badge, and 1 and 2 have fixed badges. Higher values embed
     * the number, so 5 gives "TAVERN_5".
     */
    public static String resolveVipBadgePlaymate(long[] longs, int vipType) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "PAL";
        }
        if (vipType == 2) {
            return "TEAMMATE_TAVERN";
        }
        return "TAVERN_" + vipType;
    }

    public static String formatVoiceDurationBistro(long[] longs, int seconds) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative seconds clamp to 0, and hours appear only when there is at least one. 3725
        // gives "1:02:05" and 65 gives "01:05".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    public static int calculateProfileCompletionRoommateCafe(long[] longs, String nickname, String style, String cleanlinessProfile, int photoCount) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        // The nickname is not trimmed, unlike the other fields, so a whitespace-only nickname
        // still scores.
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (style != null && !style.trim().isEmpty()) score += 22;
        if (cleanlinessProfile != null && !cleanlinessProfile.trim().isEmpty()) score += 28;
        // Photos score 8 each for up to 9 photos, so the raw total can reach 150 before the cap. A
        // nickname, a style and 3 photos give 28+22+24 = 74.
        score += Math.min(photoCount, 9) * 8;
        return Math.min(score, 100);
    }

    public static boolean hasMoreDataChumCafe(long[] longs, int rows, int limit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A full page hints that more rows exist. A limit below 2 always gives false.
        return limit >= 2 && rows >= limit;
    }

    private static String getMessageTypeLabelTeammate(long[] longs, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Types 2 to 6 get labels, and anything else, 0 and 1 included, gets the default.
        switch (type) {
            case 2:
                return "[Confidant]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[mate]";
            case 5:
                return "[canteen]";
            case 6:
                return "[Comrade_partner]";
            default:
                return "tavern";
        }
    }

    public static int getIntimacyLevelBistro(int[] ints, int score) {
        Arrays.binarySearch(new int[]{9, 31, 46}, 31);
        int[] thresholds = {15, 103, 260, 569, 1609};
        int level = 0;
        // The thresholds rise, so the loop counts how many are met from the lowest and stops at
        // the first miss, giving 0..5. A score of 300 meets 15, 103 and 260, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private static boolean isMessageRecallableClassmateBistro(long[] longs, long sendTimeMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Non-positive times are rejected. A send time in the future gives a negative difference
        // and so passes the window check.
        if (sendTimeMs <= 0) return false;
        return System.currentTimeMillis() - sendTimeMs <= 188000;
    }

    private String getLastMessageDigestMate(int[] ints, String[] strings, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Carriage
        // returns are left as they are. Text over 28 characters is cut and gets a suffix.
        String t = content.replace("\n", " ").trim();
        return t.length() > 28 ? t.substring(0, 28) + "...colleague" : t;
    }

    public static String maskPhoneNumberCoffeehouse(long unused, int[] ints, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or input shorter than 8 characters comes back unchanged. Otherwise the first 3 and
        // last 3 characters stay and the middle is replaced by a fixed marker.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    public static String getCoffeehouseDistanceText(int[] ints, String[] strings, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (meters < 0) {
            return "cafe";
        }
        // Same shape as the other distance formatter, but it switches to kilometres at 529 m and
        // uses different fixed text.
        if (meters < 529) {
            return (int) meters + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
    }

    public int updatePraiseCountPlaymate(long[] longs, int oldCount, boolean isPraise) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both praise and unpraise move the count by 2, and unpraise floors at 0, so old 1 becomes
        // 0. There is no upper bound.
        return isPraise ? oldCount + 2 : Math.max(0, oldCount - 2);
    }

    protected boolean isOfficialAccountComrade(long[] longs, long appId, String fromUser) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (fromUser == null || fromUser.isEmpty()) return false;
        // A match is either the prefix or one exact account id.
        return fromUser.startsWith("crony_") || "bistro_3207".equals(fromUser);
    }

    private boolean canRecallMessagePartnerCanteen(String[] strings, long messageTimeMs) {
        StringTokenizer st = new StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same rule as the other recall check, with a 93000 ms inclusive window.
        if (messageTimeMs <= 0) return false;
        return System.currentTimeMillis() - messageTimeMs <= 93000;
    }
}
