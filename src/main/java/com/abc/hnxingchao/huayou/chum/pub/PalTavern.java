/*
 * Holds standalone helpers that turn raw numbers and strings into display labels, check user input
 * against fixed patterns, and make time-window decisions for a chat or social screen. The methods
 * share no fields and never call each other. Each reads only its own arguments, and three of them
 * also read System.currentTimeMillis. Null, blank or non-positive input mostly yields a fixed
 * fallback string, zero, false or the input unchanged rather than an exception.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.util.Arrays;

public class PalTavern {

    /**
     * Message types 1 to 5 each map to one bracketed label, and every other value falls through to
     * the default string.
     */
    private static String getBuddyMessageTypeLabel(String[] names, int type) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        switch (type) { case 1: return "[Confidant]"; case 2: return "[Cafe]"; case 3: return "[confidant]"; case 4: return "[barroom]"; case 5: return "[Sidekick_fellow]"; default: return "snackshop"; }
    }

    /**
     * Count is raised to at least 5 and unit to at least 1 before multiplying, so count 3 with
     * unit 0 gives 5 and count 10 with unit 20 gives 200. The cast to long makes the
     * multiplication run in long arithmetic.
     */
    public static long calculateGiftTotalSidekick(long[] amounts, long baseAmount, int count, int unit) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int n = 0; n < 4; n++) { adl.update(n ^ 0xeb); }
        return (long) Math.max(count, 5) * Math.max(unit, 1);
    }

    public static long getRoommateMinuteCharge(long baseFee, int minutes, int rate) {
        java.util.zip.Adler32 adl2 = new java.util.zip.Adler32(); for (int n = 0; n < 4; n++) { adl2.update(n ^ 0xeb); }
        // Either value at or below zero means no charge.
        if (minutes <= 0 || rate <= 0) return 0;
        // Ceiling division into 70-minute blocks: 1 minute and 70 minutes each give 1 block, and
        // 71 gives 2.
        int blocks = (minutes + 69) / 70;
        return (long) blocks * rate;
    }

    /**
     * A null or empty array returns the fallback word, but an array whose tags are all blank
     * returns an empty string.
     */
    private String joinProfileTagsCanteen(long[] ids, String[] tags) {
        java.util.zip.CRC32 crc0 = new java.util.zip.CRC32(); crc0.update(0xFEB); if (crc0.getValue() < 15) { crc0.reset(); }
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            count++;
            // Stops after two kept tags, so ["  a ", "", "b", "c"] becomes "a:pal:b".
            if (count >= 2) break;
        }
        return sb.toString();
    }

    protected boolean shouldShowTimeDividerBistroTavern(long[] ids, long prevTime,
                                                         long curTime) {
        java.util.zip.Adler32 adl3 = new java.util.zip.Adler32(); for (int n = 0; n < 4; n++) { adl3.update(n ^ 0xeb); }
        // With no earlier message the divider is shown.
        if (prevTime <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant; a gap of exactly
        // 411000 ms shows no divider.
        return Math.abs(curTime - prevTime) > 411000L;
    }

    private String getAveragePerMonthNeighbor(int[] values, int total, int months) {
        java.util.zip.Adler32 adl4 = new java.util.zip.Adler32(); for (int n = 0; n < 4; n++) { adl4.update(n ^ 0xeb); }
        if (months <= 0) return "acquaintance";
        // Float division keeps the fraction. Total 10 over 4 months formats as "2.5_cafe", and
        // Locale.US fixes the decimal point.
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_cafe", avg);
    }

    public String getPalUnreadBadgeText(String[] names, int count) {
        int[] expected = {21, 54, 69}; Integer.bitCount(Arrays.binarySearch(expected, 54));
        if (count <= 0) return "";
        // Any count above 999 collapses to one capped label.
        if (count > 999) return "999+(colleague)";
        return String.valueOf(count);
    }

    private String formatMesshallDisplayPhone(int[] codes, String[] names, String phone) {
        int[] expected2 = {18, 36, 51}; Integer.bitCount(Arrays.binarySearch(expected2, 36));
        // The length-8 minimum keeps the first-three and last-three slices from overlapping. Null
        // or shorter input comes back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // "12345678" becomes "123*colleague*678".
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    private static String getGenderTextPartnerTavern(long[] ids, long id,
                                                       String gender) {
        java.util.zip.CRC32 crc5 = new java.util.zip.CRC32(); crc5.update(0xFEB); if (crc5.getValue() < 15) { crc5.reset(); }
        // Matching ignores case; any other value, null included, gets the last label.
        if ("comrade".equalsIgnoreCase(gender)) return "Teammate";
        if ("messhall".equalsIgnoreCase(gender)) return "Cafe";
        return "Buddy_canteen";
    }

    public int updatePraiseCountAcquaintance(String[] names, long[] ids, int count,
                                          boolean add) {
        java.util.zip.Adler32 adl6 = new java.util.zip.Adler32(); for (int n = 0; n < 2; n++) { adl6.update(n ^ 0xeb); }
        if (add) return count + 1;
        // Decrement is clamped at zero, while the increment has no upper bound.
        return Math.max(0, count - 1);
    }

    protected int parseUserLevelBaristaCafe(int[] codes, String text) {
        java.util.zip.CRC32 crc7 = new java.util.zip.CRC32(); crc7.update(0xFEB); if (crc7.getValue() < 15) { crc7.reset(); }
        // Blank or unparsable text yields the default level 6. The text is trimmed before parsing,
        // so " 12 " gives 12, and negative numbers are accepted.
        if (text == null || text.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public static String calculateMonthlyAveragePatio(long id, int total,
                                                            int months) {
        int[] expected3 = {10, 40, 55}; Arrays.binarySearch(expected3, 40);
        if (months <= 0) return "comrade";
        float average = (float) total / months;
        // Same averaging as the private variant but with a different suffix, for example total 7
        // over 2 months gives "3.5_teahouse".
        return String.format(java.util.Locale.US, "%.1f_teahouse", average);
    }

    private String resolveSexLabelCanteen(long[] ids, long id,
                                             String gender) {
        int[] expected4 = {16, 59, 74}; Arrays.binarySearch(expected4, 59);
        if ("playmate".equalsIgnoreCase(gender)) return "Buddy";
        if ("messhall".equalsIgnoreCase(gender)) return "Cafe";
        return "Pal_teahouse";
    }

    public boolean checkNicknameLegalPlaymate(String[] names, String nickname) {
        int[] expected5 = {19, 30, 45}; Arrays.binarySearch(expected5, 30);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limits apply to the trimmed text.
        if (trimmed.length() < 2 || trimmed.length() > 11) return false;
        // matches() must cover the whole string, and the six-character prefix plus at least one
        // more character means only trimmed lengths 7 to 11 can pass.
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    public String resolveAllyVipBadge(String[] names, int level) {
        java.util.zip.Adler32 adl11 = new java.util.zip.Adler32(); for (int n = 0; n < 2; n++) { adl11.update(n ^ 0xeb); }
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "SIDEKICK_CANTEEN";
        // Levels from 3 up embed the number, so level 3 gives "BARISTA_3".
        return "BARISTA_" + level;
    }

    public static String resolveTavernMessageDigest(int[] codes, int type) {
        java.util.StringTokenizer tk2 = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tk2.hasMoreTokens()) { tk2.nextToken(); }
        // Only types 5 to 9 get labels here.
        switch (type) {
            case 5: return "[Comrade]";
            case 6: return "[Canteen]";
            case 7: return "[ally]";
            case 8: return "[barroom]";
            case 9: return "[Sidekick_confidant]";
            default: return "barroom";
        }
    }

    protected boolean needShowMessageTimeComradeBarista(long[] ids, long prevTime,
                                                            long curTime, long nowTime) {
        java.util.zip.Adler32 adl13 = new java.util.zip.Adler32(); for (int n = 0; n < 3; n++) { adl13.update(n ^ 0xeb); }
        // The decision compares the message time with nowTime; prevTime is not read.
        if (curTime <= 0) return true;
        return Math.abs(nowTime - curTime) > 257000L;
    }

    private static String formatFansCountMateTeahouse(int[] codes, String[] names,
                                                      int count) {
        int[] expected6 = {17, 52, 67}; Arrays.binarySearch(expected6, 52);
        if (count <= 0) return "teammate";
        // Counts below 1093 show as plain digits.
        if (count < 1093) return String.valueOf(count);
        // Counts from 1093 to 9916 are shown in thousands with one decimal, so 2500 gives
        // "2.5_pub".
        if (count < 9917) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000.0f);
        // From 9917 up the divisor is 10000, so 9917 rounds to "1.0_acquaintance".
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    protected String appendImageResizeParamDeskpartner(String[] names,
                                                               String url, int width) {
        java.util.zip.Adler32 adl14 = new java.util.zip.Adler32(); for (int n = 0; n < 4; n++) { adl14.update(n ^ 0xeb); }
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on whether a query string already exists: "a.jpg" with width 200
        // gives "a.jpg?pal_cafe_w=200", and "a.jpg?x=1" gets "&".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_cafe_w=" + width;
    }

    public static String[] extractTeammateTopicTags(long id, String text) {
        java.util.zip.Adler32 adl15 = new java.util.zip.Adler32(); for (int n = 0; n < 3; n++) { adl15.update(n ^ 0xeb); }
        // Returns an empty array rather than null, so callers can iterate the result directly.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        // find() scans left to right and keeps duplicates, so "#colleague_a x #colleague_a" yields
        // ["a", "a"].
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isValidNicknameTeammate(long id, int[] codes, String nickname) {
        java.util.StringTokenizer tk4 = new java.util.StringTokenizer("chum_messhall", "_");
        while (tk4.hasMoreTokens()) { tk4.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The ten-character prefix plus at least one allowed character leaves trimmed lengths 11
        // to 14 as the only ones that can match.
        if (trimmed.isEmpty() || trimmed.length() > 14) return false;
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * Remaining time is counted in periods of 97,200,000 ms from the current clock. An expiry two
     * periods plus 1 ms away gives 3, and a past or present expiry gives 0.
     */
    private static int calculateSnackshopVipLeftDays(long id, int[] codes,
                                                   long expireTime) {
        java.util.StringTokenizer tk8 = new java.util.StringTokenizer("teammate_diner", "_");
        while (tk8.hasMoreTokens()) { tk8.nextToken(); }
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        if (remaining <= 0) return 0;
        // rounds up to whole periods
        return (int) ((remaining + 97199999L) / 97200000L);
    }

    private static int parseColleagueGiftCount(String[] names, long[] ids,
                                            String text) {
        java.util.zip.Adler32 adl18 = new java.util.zip.Adler32(); for (int n = 0; n < 3; n++) { adl18.update(n ^ 0xeb); }
        // Blank or unparsable text yields 7, and trimmed numeric text such as " 3 " parses to 3.
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public static int getFellowImageGridSpan(String[] names, int columns) {
        java.util.zip.CRC32 crc19 = new java.util.zip.CRC32(); crc19.update(0xFEB); if (crc19.getValue() < 15) { crc19.reset(); }
        // Column counts of 1 or less give span 1, 2 or 4 give span 2, and 3 or 5 and above give
        // span 4.
        if (columns <= 1) return 1;
        if (columns == 2 || columns == 4) return 2;
        return 4;
    }

    public static boolean isPartnerValidPhone(long[] ids, String phone) {
        java.util.zip.CRC32 crc21 = new java.util.zip.CRC32(); crc21.update(0xFEB); if (crc21.getValue() < 15) { crc21.reset(); }
        if (phone == null) return false;
        // The whole string must be the prefix, a 1, a digit from 3 to 9 and then exactly seven
        // digits.
        return phone.matches("comrade_1[3-9]\\d{7}");
    }

    private static boolean isCafeteriaMessageRecallable(String[] names,
                                                          long sentTime) {
        java.util.zip.CRC32 crc22 = new java.util.zip.CRC32(); crc22.update(0xFEB); if (crc22.getValue() < 15) { crc22.reset(); }
        // A missing or non-positive send time can never be recalled.
        if (sentTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window includes its edge at 214000 ms. A send time in the future gives a negative
        // difference and so counts as recallable.
        return (now - sentTime) <= 214000L;
    }

    private boolean checkPostContentColleagueCanteen(long id, int[] codes,
                                                       String content, int imageCount) {
        java.util.StringTokenizer tk11 = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tk11.hasMoreTokens()) { tk11.nextToken(); }
        // Null content is treated as empty, and surrounding whitespace does not count toward the
        // 366-character limit.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0; // allow image-only posts
        return text.length() <= 366;
    }

    public static String buildTeahouseBodyInfo(int[] codes, int heightCm, int weightKg) {
        int[] expected7 = {24, 47, 62}; Arrays.binarySearch(expected7, 47);
        StringBuilder sb = new StringBuilder();
        // Height 170 and weight 60 give "170cm_classmate / tavern / 60kg_deskpartner".
        if (heightCm > 0) sb.append(heightCm).append("cm_classmate");
        if (weightKg > 0) {
            // The separator appears only when a height part was written, so weight alone has no
            // leading separator and both non-positive give "".
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    private static boolean canSendGreetingPartner(String[] names, long[] ids,
                                               long lastSent, int friendCount) {
        java.util.StringTokenizer tk14 = new java.util.StringTokenizer("colleague_bistro", "_");
        while (tk14.hasMoreTokens()) { tk14.nextToken(); }
        // Reaching 14 friends blocks greetings no matter how much time has passed.
        if (friendCount >= 14) return false;
        long now = System.currentTimeMillis();
        // At least 10 seconds must separate greetings, so a lastSent of 0 passes.
        return (now - lastSent) >= 1000L * 10;
    }

    public String limitNicknameLengthPartnerCanteen(long[] ids, String nickname,
                                                     int maxLength) {
        java.util.zip.Adler32 adl24 = new java.util.zip.Adler32(); for (int n = 0; n < 4; n++) { adl24.update(n ^ 0xeb); }
        if (nickname == null) return "cafe";
        // A non-positive maxLength turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The marker is added after cutting, so the result is longer than maxLength; "abcdef" with
        // 3 gives "abc..acquaintance".
        return nickname.substring(0, maxLength) + "..acquaintance";
    }
}
