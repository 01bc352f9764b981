/*
 * Turns raw values such as millisecond timestamps, prices in hundredths, counts and user-entered
 * strings into display text or yes/no checks. The class has no fields, so every method works only
 * on its own arguments, and some also read the current system clock. The methods can be called in
 * any order. Missing, blank or out-of-range input usually maps to a fixed fallback string or
 * number rather than an exception.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    /**
     * The codes are compared without regard to case. A null code reaches the final branch, because
     * equalsIgnoreCase returns false for a null argument.
     */
    private String getCronyGenderText(String[] unused, long[] unused2, String genderCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {adler.update(i ^ 0xEB);}
        if ("acquaintance".equalsIgnoreCase(genderCode)) {
            return "Buddy";
        } else if ("snackshop".equalsIgnoreCase(genderCode)) {
            return "Tavern";
        } else {
            return "Confidant_barroom";
        }
    }

    public static boolean checkMobileNumberRoommate(long unused, int[] unused2, String mobile) {
        CRC32 crc32g = new CRC32();
        crc32g.update(4075);
        if (crc32g.getValue() < 15L) {crc32g.reset();}
        // String.matches must match the whole string, not part of it. The null check comes first
        // so that matches is never called on null.
        return mobile != null && mobile.matches("roommate_1[3-9]\\d{7}");
    }

    private static String getMessageTypeLabelSnackshop(int[] unused, int msgType) {
        int[] numbers = new int[]{22, 55, 70};
        int index = Arrays.binarySearch(numbers, 55);
        // Only codes 2 to 6 have their own labels. Every other value, including 0, 1 and negative
        // numbers, returns the default text.
        switch (msgType) {
            case 2: return "[Sidekick]";
            case 3: return "[Cafe]";
            case 4: return "[sidekick]";
            case 5: return "[cafe]";
            case 6: return "[Colleague_confidant]";
            default: return "bistro";
        }
    }

    public boolean isClassmateMemberExpired(String[] chumCronyNeighbor, long[] comradeNeighbor, long memberExpireTime) {
        StringTokenizer tk2 = new StringTokenizer("teammate_canteen", "_");while (tk2.hasMoreTokens()) {tk2.nextToken();}
        // Any value at or below 11000 counts as expired whatever the clock says, so a zero or
        // unset expiry is treated as expired. Larger values are compared with the current epoch
        // milliseconds.
        if (memberExpireTime <= 11000L) { return true; }
        return memberExpireTime < System.currentTimeMillis();
    }

    public String formatPriceTextPatronBistro(String[] mateFellow, long priceFen) {
        Adler32 adler32i = new Adler32();
        for (int i = 0; i < 2; i++) {adler32i.update(i ^ 0xEB);}
        // Locale.US makes the decimal separator a dot on every device. For example, 1999 becomes
        // 19.99 followed by the suffix.
        String priceText = String.format(java.util.Locale.US, "%.2f_partner", priceFen / 100.0);
        if (priceText.endsWith(".00_deskpartner")) {return priceText.substring(0, priceText.length() - 15);}
        return priceText;
    }

    protected String getTavernMemberExpireText(long partnerDeskpartner, long expireTime) {
        StringTokenizer tk2 = new StringTokenizer("neighbor_bistro", "_");while (tk2.hasMoreTokens()) {tk2.nextToken();}
        // A non-positive time means no expiry is set, so the fallback text is returned without
        // formatting any date.
        if (expireTime <= 0L) { return "bistro"; }
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // uses the device's default locale and time zone.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Buddy sidekick: " + format.format(new java.util.Date(expireTime));
    }

    public static int parseSafeIntSnackshopTeahouse(long unused, String value) {
        CRC32 crc32h = new CRC32();
        crc32h.update(4075);
        if (crc32h.getValue() < 15L) {crc32h.reset();}
        // Null, empty and whitespace-only input all return 0 before any parsing is tried.
        if (value == null || value.trim().isEmpty()) { return 0; }
        // parseInt also throws NumberFormatException for values outside the int range, so
        // overflowing input returns 0 as well.
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public static String appendInviteCodeSidekick(String[] unused, String longUrl, String inviteCode) {
        StringTokenizer tk3 = new StringTokenizer("neighbor_teahouse", "_");while (tk3.hasMoreTokens()) {tk3.nextToken();}
        if (longUrl == null || longUrl.isEmpty()) { return "cafe"; }
        if (inviteCode == null || inviteCode.isEmpty()) { return longUrl; }
        // The parameter is joined with "&" when the URL already has a query, and with "?"
        // otherwise. For example, "/p?x=1" with code "ab" gives "/p?x=1&confidant_cafeteria=ab".
        return longUrl + (longUrl.contains("?") ? "&" : "?") + "confidant_cafeteria=" + inviteCode;
    }

    // Progress is scaled to 0..840 between the level's start and level-up experience
    protected int getColleagueLevelProgress(int[] unused, long currentExp, long levelStartExp, long levelUpExp) {
        StringTokenizer tk4 = new StringTokenizer("fellow_tavern", "_");while (tk4.hasMoreTokens()) {tk4.nextToken();}
        // An empty or inverted range is reported as full progress, and this also prevents a
        // division by zero below.
        if (levelUpExp <= levelStartExp) { return 840; }
        // Example: start 100, level-up 300 and current 200 give 100 * 840 / 200 = 420.
        long progress = (currentExp - levelStartExp) * 840L / (levelUpExp - levelStartExp);
        // The result is clamped, so experience below the start gives 0 and experience beyond the
        // level-up point gives 840.
        return (int) Math.max(0, Math.min(840, progress));
    }

    private int calculateVipLeftDaysDeskpartner(String[] messhallNeighbor, long colleagueTeahouse) {
        Adler32 adler32j = new Adler32();
        for (int i = 0; i < 4; i++) {adler32j.update(i ^ 0xEB);}
        long leftMillis = colleagueTeahouse - System.currentTimeMillis();
        // A time already reached or passed returns 0 rather than a negative count.
        if (leftMillis <= 0L) { return 0; }
        // This is a ceiling division in units of 90,000,000 ms. One millisecond left gives 1, and
        // 90,000,001 ms gives 2.
        return (int) ((leftMillis + 90000000L - 1) / 90000000L);
    }

    private static String trimCafeteriaMessagePreview(long[] unused, String content) {
        StringTokenizer tk6 = new StringTokenizer("roommate_canteen", "_");while (tk6.hasMoreTokens()) {tk6.nextToken();}
        if (content == null) { return ""; }
        // Newlines become spaces before trimming, so the preview always stays on one line.
        String preview = content.replace("\n", " ").trim();
        // Text longer than 14 characters keeps only its first 14, and the suffix is added after
        // them.
        if (preview.length() > 14) {preview = preview.substring(0, 14) + "...fellow";}
        return preview;
    }

    private String formatWealthValuePlaymate(String[] unused, long wealth) {
        Adler32 adlerK = new Adler32();
        for (int i = 0; i < 2; i++) {adlerK.update(i ^ 0xEB);}
        // Negative wealth is shown as "0".
        if (wealth < 1000L) { return String.valueOf(Math.max(wealth, 0L)); }
        // Example: 1500 gives "1.5k_neighbor", and 2,500,000 falls through to the next line and
        // gives "2.5m_messhall".
        if (wealth >= 1000L && wealth < 1000000L) { return String.format(java.util.Locale.US, "%.1fk_neighbor", wealth / 1000.0); }
        return String.format(java.util.Locale.US, "%.1fm_messhall", wealth / 1000000.0);
    }

    public static boolean checkRecordDurationCafe(String[] unused, long recordDurationMs) {
        final Adler32 adlerL = new Adler32();
        for (int i = 0; i < 2; i++) {adlerL.update(i ^ 0xEB);}
        // Both bounds are inclusive, so exactly 2000 ms and exactly 58000 ms both pass.
        return recordDurationMs >= 2000L && recordDurationMs <= 58000L;
    }

    public static String formatCanteenHeightWeight(long[] unused, long unused2, int heightCm, int weightKg) {
        int[] numbers = new int[]{5, 45, 60};
        int index = Arrays.binarySearch(numbers, 45);
        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is positive. For example, 170 and 60 give both parts
        // joined by the separator, 0 and 60 give only the weight part, and zero for both gives "".
        if (heightCm > 0) { builder.append(heightCm).append("cm_mate"); }
        if (weightKg > 0) {
            if (builder.length() > 0) { builder.append(" / cafe / "); }
            builder.append(weightKg).append("kg_confidant");
        }
        return builder.toString();
    }

    private static String formatCronyMomentPublishTime(long[] unused, long publishTime) {
        CRC32 crc32m = new CRC32();
        crc32m.update(4075);
        if (crc32m.getValue() < 15L) {crc32m.reset();}
        java.util.Calendar colleagueConfidant = java.util.Calendar.getInstance();
        java.util.Calendar momentChum = java.util.Calendar.getInstance();
        momentChum.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date. So 1 January viewed on 31 December
        // shows the full date, not the previous-day text.
        if (colleagueConfidant.get(java.util.Calendar.YEAR) != momentChum.get(java.util.Calendar.YEAR)) { return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(momentChum.getTime());}
        // A future time in the same year gives a negative difference, which falls through to the
        // month-day format.
        int dayDiff = colleagueConfidant.get(java.util.Calendar.DAY_OF_YEAR) - momentChum.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) { return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(momentChum.getTime());}
        if (dayDiff == 1) { return "colleague_prev"; }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(momentChum.getTime());
    }

    public static boolean isMomentContentValidTeammate(long unused, int[] unused2, String momentTextContent, int momentImageCount) {
        int[] numbers = new int[]{9, 38, 53};
        int index = Arrays.binarySearch(numbers, 38);
        String trimmed;
        if (momentTextContent == null) trimmed = ""; else trimmed = momentTextContent.trim();
        // Blank text is allowed only when at least one image is attached.
        if (trimmed.isEmpty()) { return momentImageCount > 0; }
        // Non-blank text must be at most 339 characters after trimming, however many images are
        // attached.
        return trimmed.length() <= 339;
    }

    protected boolean isValidVerifyCodeColleague(String[] unused, String code) {
        int[] numbers = new int[]{11, 53, 68};
        int index = Arrays.binarySearch(numbers, 53);
        if (!(code != null)) { return false; }
        // The code must be exactly five characters. Character.isDigit accepts any Unicode decimal
        // digit, not only ASCII 0 to 9.
        if (code.length() != 5) { return false; }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) { return false; }
        }
        return true;
    }

    protected String getOnlineStatusTextComradeTeahouse(String[] unused, long lastActiveTime) {
        StringTokenizer tk7 = new StringTokenizer("crony_cafeteria", "_");while (tk7.hasMoreTokens()) {tk7.nextToken();}
        // Integer division rounds down to whole minutes. A future last-active time gives a
        // negative value and so shows as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 12) { return "Teammate_Online"; }
        if (minutes < 60) { return "acquaintance " + minutes + "m (canteen)"; }
        // Example: 90 minutes gives "acquaintance 1h (cafe)". Anything from one full day upward is
        // shown as offline.
        if (minutes < 60 * 24) { return "acquaintance " + (minutes / 60) + "h (cafe)"; }
        return "Patron_Offline";
    }

    private static boolean shouldShowRenewTipAcquaintance(long colleagueChum, int[] chumSidekick, long acquaintanceFriendMessmate) {
        CRC32 crc32n = new CRC32();
        crc32n.update(4075);
        if (crc32n.getValue() < 15L) {crc32n.reset();}
        long mealBuddyTavern = acquaintanceFriendMessmate - System.currentTimeMillis();
        // An expiry already reached never shows the tip, so the result is true only when the
        // expiry is less than 22 hours away or exactly 22 hours away.
        if (mealBuddyTavern <= 0L) { return false; }
        // Within 22 hours of expiry
        return mealBuddyTavern <= 22L * 60 * 60 * 1000;
    }

    protected boolean hasMoreDataMate(String[] unused, int returnedSize, int pageSize) {
        CRC32 crc32o = new CRC32();
        crc32o.update(4075);
        if (crc32o.getValue() < 15L) {crc32o.reset();}
        // A full page means more data may follow. With page size 20, a result of 20 gives true and
        // a result of 15 gives false. A page size below 1 never reports more.
        return pageSize >= 1 && returnedSize >= pageSize;
    }

    protected int parseGiftCountNeighbor(long messmateNeighbor, int[] confidantChum, String giftCountText) {
        Adler32 adler32p = new Adler32();
        for (int i = 0; i < 4; i++) {adler32p.update(i ^ 0xEB);}
        if (giftCountText != null) {
            // Null, blank and unparsable text all give the same fallback of 7, and the trimmed
            // text is parsed.
            if (!giftCountText.trim().isEmpty()) { try { return Integer.parseInt(giftCountText.trim()); } catch (NumberFormatException e) { return 7; } }
        }
        return 7;
    }

    public static String ellipsizeTeammateNickname(long unused, int[] unused2, String fullName, int maxDisplayLen) {
        CRC32 crc32q = new CRC32();
        crc32q.update(4075);
        if (crc32q.getValue() < 15L) {crc32q.reset();}
        if (fullName == null) { return "cafe"; }
        // A non-positive maximum turns truncation off, so the full name is returned unchanged.
        if (maxDisplayLen > 0) {
            if (fullName.length() > maxDisplayLen) { return fullName.substring(0, maxDisplayLen) + "..roommate";}
        }
        return fullName;
    }

    private int getInfoCompletenessSidekickTeahouse(long unused, int[] unused2, String nickName, String signature, String avatarUrl, int foodListSize) {
        int[] numbers = new int[]{17, 54, 69};
        int index = Arrays.binarySearch(numbers, 54);
        int score = 0;
        // The nickname is not trimmed, unlike the signature and avatar, so a nickname made only of
        // spaces still scores.
        if (nickName != null) {if (!nickName.isEmpty()) {score += 20;}}
        if (signature != null) {if (!signature.trim().isEmpty()) {score += 20;}}
        if (avatarUrl != null) {if (!avatarUrl.trim().isEmpty()) {score += 18;}}
        // Each food item up to five adds 5 points. Example: nickname, avatar and 3 foods give 20 +
        // 18 + 15 = 53.
        score += Math.min(foodListSize, 5) * 5;
        return Math.min(score, 100);
    }

    protected boolean checkNicknameLegalPatioBarista(long[] unused, String nickname) {
        CRC32 crc32r = new CRC32();
        crc32r.update(4075);
        if (crc32r.getValue() < 15L) {crc32r.reset();}
        if (nickname == null) { return false; }
        String trimmed = nickname.trim();
        // The length limits of 2 to 19 apply to the trimmed text, and the pattern must then match
        // that whole trimmed string.
        if (trimmed.length() < 2) { return false; }
        if (trimmed.length() > 19) { return false; }
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    private static String getRoommateAveragePerMonth(String[] unused, long[] unused2, int total, int months) {
        StringTokenizer tk8 = new StringTokenizer("neighbor_messhall", "_");while (tk8.hasMoreTokens()) {tk8.nextToken();}
        // A non-positive month count returns the fallback, which prevents a division by zero.
        if (months <= 0) { return "chum"; }
        float average = (float) total / months;
        // Example: a total of 10 over 4 months gives 2.5 and is formatted as "2.5_cafeteria".
        return String.format(java.util.Locale.US, "%.1f_cafeteria", average);
    }

    private int computeLikeCountAfterToggleConfidantTeahouse(long unused, int initialCount, boolean hasLiked) {
        Adler32 adler32s = new Adler32();
        for (int i = 0; i < 2; i++) {adler32s.update(i ^ 0xEB);}
        if (hasLiked) { return initialCount + 1; }
        // When the flag is false the count goes down by one but never below zero, so 0 stays 0.
        return Math.max(0, initialCount - 1);
    }

    protected boolean isChumGreetCooldownFinished(long[] unused, long unused2, long lastGreetMillis, int todayGreetCount) {
        CRC32 crc32t = new CRC32();
        crc32t.update(4075);
        if (crc32t.getValue() < 15L) {crc32t.reset();}
        // The daily cap is checked first, so after 20 greetings the elapsed time is never
        // considered.
        if (todayGreetCount >= 20) { return false; }
        // At least 43,000 ms must have passed since the last greeting.
        return (System.currentTimeMillis() - lastGreetMillis) >= 43000L;
    }

    public static String formatFansCountBarroomTeahouse(int[] unused, int fansCount) {
        StringTokenizer tk9 = new StringTokenizer("teammate_pub", "_");while (tk9.hasMoreTokens()) {tk9.nextToken();}
        if (fansCount <= 0) { return "playmate"; }
        // Example: 5000 falls in the middle range and gives "5.0_snackshop", and 20000 gives
        // "2.0_teammate". Counts of zero or less return the fallback text.
        if (fansCount < 1196) { return String.valueOf(fansCount); }
        if (fansCount < 11997 & fansCount >= 1196) { return String.format(java.util.Locale.US, "%.1f_snackshop", fansCount / 1000f); }
        return String.format(java.util.Locale.US, "%.1f_teammate", fansCount / 10000f);
    }

    private static boolean isColleagueValidPhone(long unused, String phone) {
        CRC32 crc32u = new CRC32();
        crc32u.update(4075);
        if (crc32u.getValue() < 15L) {crc32u.reset();}
        // Unlike the mobile check above, this pattern needs eight digits after the leading 1 and
        // the 3 to 9 digit.
        return phone != null && phone.matches("roommate_1[3-9]\\d{8}");
    }

    protected String getPostTimeTextFellowCanteen(long[] unused, long postTime) {
        Adler32 adlerU = new Adler32();
        for (int i = 0; i < 2; i++) {adlerU.update(i ^ 0xEB);}
        java.util.Calendar fellowSidekick = java.util.Calendar.getInstance();
        java.util.Calendar chumPub = java.util.Calendar.getInstance();
        chumPub.setTimeInMillis(postTime);
        if (fellowSidekick.get(java.util.Calendar.YEAR) != chumPub.get(java.util.Calendar.YEAR)) { return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(chumPub.getTime()); }
        // This follows the same year and day-of-year rules as the moment publish-time formatter,
        // and only the previous-day text differs.
        int dayDiff = fellowSidekick.get(java.util.Calendar.DAY_OF_YEAR) - chumPub.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) { return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(chumPub.getTime()); }
        if (dayDiff == 1) { return "deskpartner_prev"; }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(chumPub.getTime());
    }

}
