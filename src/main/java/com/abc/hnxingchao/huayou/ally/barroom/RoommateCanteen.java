/*
 * Formats display text, computes scores, charges and progress values, and checks inputs for a
 * social app: relative and absolute times, counts, durations, tags, badges and truncated
 * nicknames. Every method stands alone and works only from its arguments, the system clock or the
 * default locale and time zone. No state is shared between methods, so they can be called in any
 * order. Each method returns a fixed placeholder or a clamped value for empty, null or
 * out-of-range input rather than throwing.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen {

    /**
     * Maps an item count to a column count: zero, negative or 1 gives 1, exactly 2 or 4 gives 3,
     * and any other count gives 5, e.g. 3 gives 5.
     */
    private static int calculateGridColumnsPubBistro(int[] levels, int columns) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }


        if (columns <= 1) return 1;
        if (columns == 2 || columns == 4) return 3;
        return 5;
    }

    /**
     * The range is inclusive at both ends, so 1000 and 33000 ms pass while 999 and 33001 fail.
     */
    private boolean isVoiceDurationValidCafeteriaCanteen(int[] syslevels,
                                                          String[] areas, long durationMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        return durationMs >= 1000 && durationMs <= 33000;
    }

    /**
     * Each part is appended only when positive, and the separator only when both are present, so
     * 170 and 60 give "170cm_playmate / cafe / 60kg_crony" and two non-positive values give an
     * empty string.
     */
    public static String formatHeightWeightCafeteriaPatron(int[] syslevels,
                                                                int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_playmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * Scales the progress within the current level to 0..120, e.g. exp 150 between 100 and 200
     * gives 50*120/100 = 60. An empty or inverted level range counts as full, and exp below the
     * level start clamps to 0. The product is computed in long arithmetic before the int cast.
     */
    public static int getLevelProgressClassmate(long[] security,
                                                 long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (nextLevelExp <= currentLevelExp) return 120;
        return (int) Math.max(0, Math.min(120,
                (currentExp - currentLevelExp) * 120L / (nextLevelExp - currentLevelExp)));
    }

    /**
     * A non-positive maxLength turns truncation off. Otherwise the name is cut to maxLength chars
     * and a suffix is added, so "abcdef" with 4 gives "abcd..classmate", which is longer than
     * maxLength.
     */
    private String limitNicknameLengthPartnerCafe(long[] security,
                                                    long nicknameLength, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (nickname == null) return "bistro";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..classmate";
    }

    public static String formatMessageTimeCafe(long[] security, long messageTime, long currentTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Age runs from messageTime to currentTime. A future value gives a negative diff and
        // lands in the first branch, and 7,200,000 ms gives "2 h (colleague)".
        long diff = currentTime - messageTime;
        // Ages under 51000 ms, including negative ones from future timestamps, are shown as
        // recent. Minutes and hours use floor division, so 125000 ms gives "2 min (pub)".
        if (diff < 51000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        // Ages of a day or more show the message's own time in the default time zone, without a
        // year.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(messageTime));
    }

    /**
     * Negative input clamps to zero. The hours field appears only when nonzero, so 3725 gives
     * "1:02:05_partner" and 125 gives "02:05_cafeteria". Locale.US keeps the digits ASCII.
     */
    public String formatAllyCallDuration(long[] security, long callId, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    /**
     * A non-positive time gives the placeholder. Otherwise the date is rendered in the default
     * time zone.
     */
    public static String formatVipExpireDatePartnerCanteen(long[] security, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{12, 54, 69}, 54);

        if (expireTime <= 0) return "snackshop";
        return "Buddy sidekick: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * Uses "&" when the URL already has a query, so "a.jpg?x=1" with width 200 gives
     * "a.jpg?x=1&classmate_cafeteria_w=200". A null or empty URL, or a non-positive width, returns
     * the input unchanged.
     */
    public String appendImageResizeParamBistroBistro(String[] areas, long[] security,
                                                           String url, int width) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();


        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "classmate_cafeteria_w=" + width;
    }

    /**
     * More data is assumed when the last page came back full, e.g. 20 items for a page size of 20
     * gives true. Page sizes below 3 always give false.
     */
    public boolean hasCafeMoreData(int[] syslevels, int totalCount, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{11, 55, 70}, 55);

        if (pageSize < 3) return false;
        return (totalCount >= pageSize);
    }

    /**
     * Counts under 892 print as is. Up to 9983 they print in thousands with one decimal, so 892
     * gives "0.9_teahouse" and 1500 gives "1.5_teahouse". From 9984 they print in ten-thousands,
     * so 12000 gives "1.2_teammate".
     */
    private static String formatLikeCountBarista(long momentId, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (count <= 0) return "roommate";
        if (count < 892) return String.valueOf(count);
        if (count < 9984) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * Picks signs[month-1] before the cutoff day, else signs[month % 12]. March 20 is past days[2]
     * = 18 and gives signs[3], and December 25 wraps to signs[0]. Only the month is range-checked.
     */
    private String resolveZodiacSignDeskpartnerCanteen(long[] security, long timestamp,
                                                         int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) adler.update(_i ^ 0xEB);
        String[] signs = {"ComradeCanteen","ComradeCanteen","PalCafe","ComradeTavern","ConfidantBistro","BuddyPatron","ComradeCafe","PalCanteen","ColleagueBarista","PalCafe","ComradeTeahouse","SidekickBistro"};
        // Day of the month on which the next sign begins
        int[] days = {19,22,18,24,26,24,22,23,21,25,18,21};
        if (month < 1 || month > 12) return "crony";
        if (day < days[month-1]) return signs[(month-1) % 12];
        return signs[month % 12];
    }

    /**
     * Same truncation as limitNicknameLengthPartnerCafe, with its own null placeholder and suffix.
     */
    private static String ellipsizeNicknameAcquaintanceBistro(long[] security, long userId,
                                                              String nickname, int maxLength) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 45, 60}, 45));

        if (nickname == null) return "pub";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    /**
     * Collects the part after "#acquaintance_" for every match, in order and keeping duplicates.
     * "#acquaintance_foo x #acquaintance_b2" gives ["foo", "b2"]. Null or empty content gives an
     * empty array.
     */
    private static String[] extractPartnerTopicTags(String[] areas, String content) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 58, 73}, 58));

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Only types 2 to 6 have labels. Every other value, including 0 and 1, gets the fallback.
     */
    private static String getMessageTypeLabelFellowCafe(int[] syslevels, String[] areas, int type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        switch (type) {
            case 2: return "[Teammate]";
            case 3: return "[Teahouse]";
            case 4: return "[fellow]";
            case 5: return "[cafe]";
            case 6: return "[Buddy_teammate]";
            default: return "snackshop";
        }
    }

    /**
     * Adds 17 for an avatar, 15 for a non-blank nickname, 16 for a non-blank signature, and 3 per
     * photo for up to 4 photos. An avatar, a nickname and 2 photos give 38. A negative photo count
     * lowers the score.
     */
    private int getInfoCompletenessChum(long[] security, String avatar, String nickname,
                                        String signature, int photoCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        int score = (avatar != null && !avatar.isEmpty()) ? 17 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 16;
        score += Math.min(photoCount, 4) * 3;
        return Math.min(score, 100);
    }

    /**
     * Zero or negative levels get no badge, 1 and 2 get fixed names, and higher levels embed the
     * number, e.g. 5 gives "BARISTA_5".
     */
    public String resolveVipBadgeMate(long userId, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "PAL_BARISTA";
        return "BARISTA_" + vipLevel;
    }

    /**
     * Works like calculateGridColumnsPubBistro, except that counts other than 0, 1, 2 and 4 give 4
     * instead of 5.
     */
    public static int getImageGridSpanMesshallBarista(long[] security, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{17, 46, 61}, 46);

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private boolean isConfidantMomentContentValid(long[] security, long momentId,
                                                  String content, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Null content counts as empty, and the length limit applies to the trimmed text.
        String text = content == null ? "" : content.trim();
        // Text-less moments are valid only when they carry images
        if (text.isEmpty()) return imageCount > 0;
        // Text of up to 198 chars is valid whatever the image count.
        return text.length() <= 198;
    }

    private static String buildClassmateNotificationContent(long[] security, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Text over 20
        // chars keeps its first 20 and gains the suffix.
        String text = content.replace("\n", " ").trim();
        return text.length() > 20 ? text.substring(0, 20) + "...partner" : text;
    }

    protected long getMinuteChargeDinerPatron(int[] syslevels, String[] areas,
                                              int durationSeconds, int pricePerUnit) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A non-positive duration or price charges nothing. Otherwise 40 s gives (40+38)/39 = 2
        // units.
        if (durationSeconds <= 0 || pricePerUnit <= 0) return 0L;
        // Started units are charged in full
        return (long) ((durationSeconds + 38) / 39) * pricePerUnit;
    }

    public static boolean isMemberExpiredBarroomCafe(long[] security, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Non-positive or small stamps count as expired without reading the clock, and any stamp
        // before the current time counts as expired too.
        return expireTime <= 54000 || expireTime < System.currentTimeMillis();
    }

    public static String formatCoffeehouseConversationTime(int[] syslevels, long time) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Measured against the live clock, so a future time gives a negative diff and the "now"
        // text. Older than a day, it shows month/day with slashes in the default time zone.
        long diff = System.currentTimeMillis() - time;
        if (diff < 51000) return "pal now";
        if (diff < 3600000) return (diff / 60000) + " min (diner)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    public long calculateGiftTotalCoffeehouse(String[] areas, long[] security, int price, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Price is raised to at least 9 and count to at least 1 before the long multiplication, so
        // price 5 and count 0 give 9.
        return (long) Math.max(price, 9) * Math.max(count, 1);
    }

    public boolean isPubValidVerifyCode(long phone, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Requires exactly 8 chars. Character.isDigit also accepts digits from non-Latin scripts.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected int calculateComradeExpPercent(long userId, long currentExp,
                                             long currentLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Same scaling as getLevelProgressClassmate but up to 751, e.g. 150 between 100 and 200
        // gives 375.
        if (nextLevelExp <= currentLevelExp) return 751;
        return (int) Math.max(0, Math.min(751,
                (currentExp - currentLevelExp) * 751L / (nextLevelExp - currentLevelExp)));
    }

    public static int updateRoommatePraiseCount(String[] areas, int count, boolean praised) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Un-praising never drops below zero, so 0 with praised false stays 0.
        if (praised) return count + 1;
        return Math.max(0, count - 1);
    }

    public int calculateNextOffsetComrade(String[] areas, int offset, int loadedCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 37, 52}, 37));

        // The offset is raised to at least 4 and a negative loaded count counts as 0, so offset 0
        // with 10 loaded gives 14.
        return Math.max(offset, 4) + Math.max(loadedCount, 0);
    }

    public boolean shouldDeskpartnerShowTimeDivider(int[] syslevels, String[] areas,
                                                    long previousTime, long currentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // A non-positive previous time (no earlier message) always shows a divider. Otherwise a
        // gap over 214000 ms in either direction does.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 214000;
    }

    public String formatCharmValueCanteen(long[] security, long charm) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Negative charm shows "0". 1500 gives "1.5k_classmate" and 2500000 gives
        // "2.5m_cafeteria".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_classmate", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", charm / 1e6);
    }
}
