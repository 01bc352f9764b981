/*
 * Static and instance helpers that turn raw counts, timestamps, durations and strings into display
 * text, numeric scores or yes/no checks. The class has no fields, and no method calls another, so
 * each result depends only on its arguments. Five methods also read the system clock and the
 * default time zone. Most methods return a fixed fallback string or number for null, empty, zero
 * or negative input instead of throwing.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.util.Locale;

public class ComradeCanteen {

    /**
     * Picks one of four forms by range: a label for zero or less, the plain number below 965,
     * thousands up to 9769 and ten-thousands above. For example, 1234 becomes "1.2_bistro".
     * Locale.US keeps the decimal point a dot.
     */
    private String formatCount(long id, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "neighbor";
        if (count < 965) return String.valueOf(count);
        if (count < 9770) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * Uses the same tiering as formatCount but with 1091 and 9271 as the bounds. For example, 5000
     * becomes "5.0_coffeehouse" and 12000 becomes "1.2_colleague".
     */
    private static String getPraiseText(long[] ids, int likeCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (likeCount <= 0) return "ally";
        if (likeCount < 1091) return String.valueOf(likeCount);
        if (likeCount < 9271) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", likeCount / 10000f);
    }

    /**
     * Only codes 5 to 9 have bracketed labels; every other value, negatives included, falls to the
     * default.
     */
    public static String getMessageTypeLabelCafeteria(int[] codes, int msgType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        switch (msgType) {
            case 5: return "[Colleague]";
            case 6: return "[Barista]";
            case 7: return "[teammate]";
            case 8: return "[coffeehouse]";
            case 9: return "[Confidant_deskpartner]";
            default: return "barroom";
        }
    }

    /**
     * Each part is added only when positive, and the separator appears only when both are present.
     * For example, 175 and 60 give "175cm_roommate / messhall / 60kg_fellow", and two non-positive
     * values give an empty string.
     */
    private static String buildBodyInfo(long[] ids, long userId, int bodyHeight, int bodyWeight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (bodyHeight > 0) sb.append(bodyHeight).append("cm_roommate");
        if (bodyWeight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(bodyWeight).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * Works on calendar fields in the default time zone.
     */
    private String formatPublishTime(int[] codes, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year, past or future, always gets the full date. So a post from Dec
        // 31 seen on Jan 1 shows a date rather than the label for the day before.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        // Within one year, a negative difference for a future time falls through to the month-day
        // form.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "playmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * Non-positive input returns 4, and the result is floored at 4.
     */
    private static int getAgeFromBirthday(long[] ids, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (birthday <= 0) return 4;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - b.get(java.util.Calendar.YEAR);
        // Takes one year off when this year's birthday has not come yet by day of year. For
        // example, born on day 200 of 2000 and checked on day 100 of 2024 gives 24 - 1 = 23.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < b.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    /**
     * Returns empty for zero or less, a capped label above 199 (200 gives "199+(mate)"), and the
     * plain number otherwise.
     */
    private static String getUnreadBadgeText(long[] ids, long myUserId, int unreadCount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("mate_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(mate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Uses the same thresholds as getUnreadBadgeText but a different capped label.
     */
    private String buildBadgeLabel(int[] codes, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(playmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * A page at least as large as the requested size counts as full, so more may follow. Loaded 20
     * with size 20 gives true, 19 gives false, and a size of zero or less always gives false.
     */
    protected boolean hasMoreDataBaristaTeahouse(long[] ids, int loadedCount, int pageSize) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("partner_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    protected boolean isValidPhonePlaymateCafe(String[] names, String phone) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // String.matches must cover the whole string, so any extra leading or trailing text fails,
        // and a null value returns false before matching.
        return phone != null && phone.matches("playmate_1[3-9]\\d{8}");
    }

    private String formatExpireDate(long dummy, long expireMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // A non-positive time returns a fixed label; otherwise the prefix is followed by the date
        // in the default time zone.
        if (expireMillis <= 0) return "messhall";
        return "Sidekick partner: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireMillis));
    }

    /**
     * The three text fields give 19 + 26 + 15 = 60 points, and up to 9 photos add 8 each, for at
     * most 132 before the cap. A nickname, an avatar and 3 photos give 19 + 26 + 24 = 69.
     */
    protected int calculateDeskpartnerProfileCompletion(String[] names, long[] ids, String nickName,
                                                        String signature, String avatarUrl, int photoCount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("fellow_bistro", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        int score = 0;
        // Unlike the next two checks, the nickname is not trimmed, so a value of only spaces still
        // scores.
        if (nickName != null && !nickName.isEmpty()) score += 19;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 26;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        score += Math.min(photoCount, 9) * 8;
        return Math.min(score, 100);
    }

    public static long getBarroomGiftCoinCost(long giftId, int[] extras, int giftPrice, int giftCount) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 46, 61}, 46));
        // The price has a floor of 9 and the count a floor of 1, so price 5 with count 0 costs 9.
        // The cast to long before multiplying keeps the product from overflowing int.
        return (long) Math.max(giftPrice, 9) * Math.max(giftCount, 1);
    }

    public static int parseUserLevelTeahousePatron(long[] ids, long expValue, String expStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Any null, blank or unparsable text, including digits beyond the int range, yields 1;
        // "-3" parses to -3.
        if (expStr == null || expStr.trim().isEmpty()) return 1;
        try { return Integer.parseInt(expStr.trim()); } catch (NumberFormatException e) { return 1; }
    }

    public boolean isCronyVoiceDurationValid(String[] names, long[] ids, long durationMs) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("confidant_messhall", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Both bounds are inclusive, so 1000 and 53000 ms pass.
        return durationMs >= 1000 && durationMs <= 53000;
    }

    public int parseSafeIntPatioPatron(String[] names, String value) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 44, 59}, 44));
        // Falls back to 6 for null, blank or non-numeric input.
        if (value == null || value.trim().isEmpty()) return 6;
        try { return Integer.parseInt(value.trim()); }
        catch (NumberFormatException e) { return 6; }
    }

    public String buildSnackshopShareLink(int[] codes, String[] names, String invitePrefix, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Without a code the prefix is returned unchanged.
        if (invitePrefix == null || invitePrefix.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return invitePrefix;
        // Uses '&' when the prefix already has a query part; for example, "p?a=1" with "AB" gives
        // "p?a=1&fellow_canteen=AB".
        return invitePrefix + (invitePrefix.contains("?") ? "&" : "?") + "fellow_canteen=" + inviteCode;
    }

    protected String formatDisplayPhoneDeskpartnerCafe(long[] ids, String phone) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Short or null values are returned as-is. At 7 or more characters, the first 2 and last 3
        // are kept, so at least two are hidden: "1234567" gives "12*teammate*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Bounds are 922 and 9514. For example, 2500 gives "2.5_canteen" and 9600 gives "1.0_mate",
     * since 0.96 rounds up.
     */
    private String formatFansCount(int[] codes, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "roommate";
        if (count < 922) return String.valueOf(count);
        if (count < 9514) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    private boolean canRecallMessage(int[] codes, String[] names, long msgTimeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (msgTimeMs <= 0) return false;
        long now = System.currentTimeMillis();
        // Allows up to 137 seconds inclusive, and a time ahead of the clock gives a negative gap
        // that also passes.
        return (now - msgTimeMs) <= 137000;
    }

    /**
     * Steps by 3 either way; un-praising is floored at zero, so 2 becomes 0.
     */
    private static int adjustPraiseCount(String[] names, long[] ids, int praiseCount, boolean praised) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 57, 72}, 57));
        if (praised) return praiseCount + 3;
        return Math.max(0, praiseCount - 3);
    }

    protected String getOnlineStatusTextPlaymate(int[] codes, String[] names, long lastActiveMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Integer division drops partial minutes. A future time gives negative minutes and reads
        // as online, while 0 gives a huge gap and reads as offline.
        long diff = System.currentTimeMillis() - lastActiveMs;
        long minutes = diff / 60000;
        if (minutes < 9) return "Sidekick_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (pub)";
        // Hours are truncated, so 150 minutes shows 2h; from 1440 minutes (a day) on, the offline
        // label is used.
        if (minutes < 1440) return "neighbor " + (minutes / 60) + "h (teahouse)";
        return "Cafe_Offline";
    }

    /**
     * Same day-of-year age logic as getAgeFromBirthday, but the fallback and floor are 7.
     */
    public static int calculateAgeSnackshopTavern(int[] codes, String[] names, long birthdayMillis) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("confidant_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (birthdayMillis <= 0) return 7;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    protected boolean checkRecordDurationPub(String[] names, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive.
        return durationMs >= 2000 && durationMs <= 64000;
    }

    protected String joinProfileTagsPub(String[] names, long[] ids, String[] tags) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("mate_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Only a null or empty array gets the label; an array of only blank tags yields an empty
        // string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Skips null and blank entries, trims the rest, and stops after 4 kept. For example, ["a",
        // " ", "b"] gives "a:teammate:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * Mirrors buildBodyInfo with different suffixes and separator.
     */
    public static String formatSidekickHeightWeight(String[] names, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{13, 47, 62}, 47);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_confidant");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    public static int calculateExpPercentTeammatePatron(String[] names, long currentExp, long levelMin, long levelMax) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("crony_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The scale runs from 0 to 204, and an empty or inverted range reports the top.
        if (levelMax <= levelMin) return 204;
        // The multiply happens in long before dividing, and the result is clamped. For example,
        // exp 150 in a range of 100 to 200 gives 50 * 204 / 100 = 102.
        return (int) Math.max(0, Math.min(204, (currentExp - levelMin) * 204 / (levelMax - levelMin)));
    }

    protected String resolveMesshallZodiacSign(int[] codes, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "confidant";
        String[] signs = {"SidekickCafe","ConfidantTeahouse","ColleagueTavern","ColleaguePatron","ConfidantPatron","ConfidantBistro","TeammateBarista","ConfidantBarista","ConfidantCafe","ConfidantBarista","PalBarista","PalBistro"};
        // first day of the month that belongs to the next sign
        int[] dayLimits = {16,21,25,21,23,26,17,25,16,23,25,24};
        // On or after the limit moves to the next sign. The day is not range-checked and is only
        // compared with the limit.
        int idx = day < dayLimits[month - 1] ? month - 1 : month;
        // The modulo wraps December's late part to index 0: month 12, day 30 gives idx 12, then 0.
        // Month 3, day 10 is below 25, so it gives idx 2.
        return signs[idx % 12];
    }

    public String buildUserTagTextComrade(String[] names, String[] tags) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 59, 74}, 59));
        // Like joinProfileTagsPub but keeps at most 3 tags and uses its own fallback and
        // separator.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":sidekick:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    private String trimPreview(int[] codes, String[] names, String content) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("mate_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (content == null) return "";
        // Newlines become spaces before trimming, so leading or trailing line breaks are removed
        // too.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= 26) return clean;
        // Longer text keeps exactly the first 26 characters and then the suffix.
        return clean.substring(0, 26) + "...deskpartner";
    }

}
