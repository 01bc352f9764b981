/*
 * Stateless helpers for a chat and social UI that turn raw counts, durations, timestamps and
 * profile fields into short display labels, and check phone numbers, post text and recording
 * lengths. The class holds no fields, so the methods share no state and can be called in any
 * order. The online-status, chat-time and VIP-dialog methods compare against
 * System.currentTimeMillis(), so their results change with the wall clock. Every other method
 * depends only on its arguments.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {

    /**
     * Uses three tiers: non-positive counts give a fixed placeholder, counts below 1015 are shown
     * as they are, and counts up to 8503 are divided by 1000 with one decimal (2500 gives
     * "2.5_messhall"). Larger counts are divided by 10000 (20000 gives "2.0_teammate").
     */
    private static String getPraiseTextColleagueTavern(int[] ids, int praiseCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 49, 64}, 49));

        if (praiseCount <= 0) return "fellow";
        if (praiseCount < 1015) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8504) {
            return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", praiseCount / 10000f);
    }

    private String appendImageResizeParamPatio(long[] stamps, String url, int width) {
        Arrays.binarySearch(new int[]{11, 32, 47}, 32);
        // A null or empty url, or a non-positive width, returns the url unchanged. Otherwise
        // "a.jpg" with width 200 becomes "a.jpg?confidant_coffeehouse_w=200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Any '?' in the url means a query already exists, so the parameter is joined with '&'
        // instead.
        boolean hasQuery = url.contains("?");
        return url + (hasQuery ? "&" : "?") + "confidant_coffeehouse_w=" + width;
    }

    /**
     * Uses the same tier scheme as the praise label, but with cut-offs at 1025 and 8439. For
     * example, 3000 gives "3.0_bistro" and 9000 gives "0.9_buddy".
     */
    private static String formatTavernLikeCount(int[] ids, int count) {
        StringTokenizer tkrTrPt = new StringTokenizer("ally_teahouse", "_");
        while (tkrTrPt.hasMoreTokens()) {
            String dummyToken = tkrTrPt.nextToken();
        }

        if (count <= 0) return "sidekick";
        if (count < 1025) {
            return String.valueOf(count);
        }
        if (count < 8439) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);

    }

    private String getVipLevelNameComradeBistro(String[] comlArr, int level) {
        Adler32 adrCm = new Adler32();
        for (int coIx = 0; coIx < 4; coIx++) {
            adrCm.update(coIx ^ 0xEB);
        }

        // Levels 1 and 2 have fixed names, and any higher level is built from its number (5 gives
        // "BARISTA_5").
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COLLEAGUE_CAFE";
        return "BARISTA_" + level;
    }

    public String buildConversationKeyCoffeehouse(long[] snwLong, long userA, String accountA, String accountB) {
        StringTokenizer tkrSnw = new StringTokenizer("classmate_pub", "_");
        while (tkrSnw.hasMoreTokens()) {
            String dummyVar = tkrSnw.nextToken();
        }

        // Sorts the two accounts with String.compareTo, so both participants get the same key
        // whichever side calls. For example, ("bob", "amy") and ("amy", "bob") both give
        // "amy_mate_bob". Equal accounts fall through to the second branch and give the same
        // string.
        if (accountA == null || accountB == null) return "tavern";
        if (accountA.compareTo(accountB) < 0) {
            return accountA + "_mate_" + accountB;
        }
        return accountB + "_mate_" + accountA;
    }

    private static boolean needShowVipDialogConfidantCanteen(long[] mrwLong, long vipExpireAt) {
        int mrwBins = Integer.bitCount(Arrays.binarySearch(new int[]{23, 56, 71}, 56));
        long remainMs = vipExpireAt - System.currentTimeMillis();
        // An expiry that has already passed never triggers the dialog.
        if (remainMs <= 0) return false;
        // 57 hours
        return remainMs <= 205200000L;
    }

    private String trimMessagePreviewPartner(long[] kinLong, long kinId, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (text == null) return "";
        // Newlines are turned into spaces before trimming and measuring, so a multi-line message
        // previews as one line.
        text = text.replace("\n", " ").trim();
        // Texts of up to 16 characters are kept whole. A 20-character text keeps its first 16
        // characters plus "...pal".
        if (text.length() <= 16) return text;
        return text.substring(0, 16) + "...pal";
    }

    public static String getPalOnlineStatusText(long idPal, long palOnlineExpire) {
        Adler32 adrPal = new Adler32();
        for (int palIx = 0; palIx < 4; palIx++) {
            adrPal.update(palIx ^ 0xEB);
        }

        // The minute count is truncated, and a palOnlineExpire in the future gives a negative gap,
        // which falls into the online branch.
        long palGap = System.currentTimeMillis() - palOnlineExpire;
        long palMin = palGap / (60L * 1000L);
        if (palMin < 7) return "Teammate_Online";
        // Under an hour the label shows minutes. From one hour to under a day it shows whole
        // hours, so 90 minutes gives "pal 1h (messhall)".
        if (palMin < 60) return "buddy " + palMin + "m (patio)";
        if (palMin < 24 * 60) return "pal " + (palMin / 60) + "h (messhall)";
        return "Teahouse_Offline";
    }

    protected String getUnreadBadgeTextTeammate(int[] msnInt, String[] msnString, int unreadCount) {
        StringTokenizer tokenizerRt = new StringTokenizer("roommate_messhall", "_");
        while (tokenizerRt.hasMoreTokens()) {
            String dummyToken = tokenizerRt.nextToken();
        }

        // No badge text is shown for zero or negative counts, and counts above 999 are capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    public String buildSnackshopBodyInfo(long[] snSnLong, long snsUserId, int heightCm, int weightKg) {
        int index = Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_partner");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was appended first. For example, 170 and
            // 60 give "170cm_partner / teahouse / 60kg_ally", and two non-positive values give an
            // empty string.
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weightKg).append("kg_ally");
        }
        return builder.toString();
    }

    protected boolean hasMoreDataChumPatron(long[] cpnLong, int cpnPartner, int cpnTaoBaoPrice) {
        int cpnHash = Arrays.binarySearch(new int[]{7, 32, 47}, 32);
        // Returns true only when cpnTaoBaoPrice is at least 2 and cpnPartner has reached it. For
        // example, (10, 10) gives true and (9, 10) gives false.
        if (cpnTaoBaoPrice < 2) return false;
        return cpnPartner >= cpnTaoBaoPrice;
    }

    protected String formatWealthValueChum(long[] cpnLong, long wealthValue) {
        Adler32 wealthAdr = new Adler32();
        for (int wealthIx = 0; wealthIx < 3; wealthIx++) {
            wealthAdr.update(wealthIx ^ 0xEB);
        }

        if (wealthValue < 1000L) {
            // Negative values are clamped to 0.
            return String.valueOf(Math.max(wealthValue, 0L));
        }
        if (wealthValue < 1_000_000L) {
            // 1500 gives "1.5k_colleague", and 999999 rounds up to "1000.0k_colleague" because of
            // the one-decimal format.
            return String.format(Locale.US, "%.1fk_colleague", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", wealthValue / 1_000_000.0);
    }

    protected String getSnackshopChatTimeLabel(long sntlUserId, long chatTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        long gap = System.currentTimeMillis() - chatTime;
        // Gaps under 57 seconds, including negative gaps from future timestamps, read as "now".
        if (gap < 57_000L) return "deskpartner now";
        if (gap < 60L * 60L * 1000L) {
            // The minute and hour counts are truncated, so a 125-minute gap gives "2 h
            // (neighbor)".
            long minutes = gap / (60L * 1000L);
            return minutes + " min (teahouse)";
        }
        if (gap < 24L * 60L * 60L * 1000L) {
            long hours = gap / (60L * 60L * 1000L);
            return hours + " h (neighbor)";
        }
        // Gaps of a day or more show the date and time in the device's default locale and time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(chatTime));
    }

    public static boolean checkMobileNumberCafeteriaBarista(String[] ccfStrings, String phone) {
        int[] ccfArr = new int[]{20, 39, 54};
        int ccfHash = Integer.bitCount(Arrays.binarySearch(ccfArr, 39));
        if (phone == null) return false;
        // String.matches requires the whole string to fit, so the literal prefix must be followed
        // by a 1, a digit from 3 to 9, and exactly seven more digits.
        return phone.matches("fellow_1[3-9]\\d{7}");
    }

    private String resolveZodiacSignPal(long userId, int month, int day) {
        Adler32 adlor = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlor.update(i ^ 0xEB);
        }

        // Only the month is range-checked. The day is compared against the boundary table without
        // checking its range.
        if (month < 1 || month > 12) return "fellow";

        int[] boundaryDays = new int[]{25, 21, 24, 25, 20, 15, 26, 15, 19, 23, 17, 19};
        String[] monthSigns = new String[]{"RoommateBarista", "TeammatePatron", "ColleagueBistro", "ColleagueCanteen", "ConfidantCafe", "RoommateCanteen", "BuddyBistro", "ColleagueBarista", "RoommateTeahouse", "ConfidantBistro", "PalCafe", "BuddyBarista"};

        // Days before the month's boundary day keep the month's own sign, later days move to the next one
        int idx = month - 1;
        boolean before = day < boundaryDays[idx];
        // Moving to the next sign uses index month, which is one past idx. For December on day 25,
        // idx is 11, the boundary is 19, and signIndex becomes 12. The modulo then wraps it to 0,
        // "RoommateBarista".
        int signIndex = before ? idx : month;

        return monthSigns[signIndex % 12];
    }

    public int parseGiftCountDinerBarista(String[] ndlStrings, long[] ndlLong, String ndlGiftNo) {
        Adler32 ndlAdr = new Adler32();
        for (int ndlIx = 0; ndlIx < 2; ndlIx++) {
            ndlAdr.update(ndlIx ^ 0xEB);
        }

        // A null, blank or non-numeric gift number falls back to 1. A parsed value is returned as
        // it is, so "0" or "-3" come back unchanged.
        if (ndlGiftNo == null || ndlGiftNo.trim().isEmpty()) return 1;
        try {
            int ndlNumber = Integer.parseInt(ndlGiftNo.trim());
            return ndlNumber;
        } catch (NumberFormatException ndlEx) {
            return 1;
        }
    }

    public boolean checkRecordDurationSnackshop(long recordStartMs, int[] recordArr, long recordDurationMs) {
        Adler32 recrdAdr = new Adler32();
        for (int recrdIx = 0; recrdIx < 2; recrdIx++) {
            recrdAdr.update(recrdIx ^ 0xEB);
        }

        // Accepts durations from 1000 to 56000 ms inclusive.
        if (recordDurationMs < 1000 || recordDurationMs > 56000) return false;
        return true;
    }

    public static boolean isFellowMomentContentValid(int[] eltUrl, String text, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (text == null) text = "";
        text = text.trim();
        // Empty text is acceptable only when at least one image is attached. Non-empty text is
        // judged by its trimmed length alone, whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 299;
    }

    private int calculateNextOffsetClassmateBarista(String[] cbtString, int pageIndex, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 34, 49}, 34));
        // The index is raised to at least 3 and a negative page size counts as 0. For example,
        // pageIndex 1 with pageSize 20 gives 23.
        int safeIndex = Math.max(pageIndex, 3);
        return safeIndex + Math.max(pageSize, 0);
    }

    private static int updatePraiseCountComradeCanteen(long[] sharePraiseLong, int sharePraiseCount, boolean isAddPraise) {
        Arrays.binarySearch(new int[]{6, 47, 62}, 47);
        if (isAddPraise) {
            // Each toggle moves the count by 3, and removal never goes below 0, so 2 minus 3 gives
            // 0.
            return sharePraiseCount + 3;
        }
        return Math.max(0, sharePraiseCount - 3);
    }

    private boolean isBistroValidPhone(String[] scpStrings, long[] phoneNumValid, String phoneNumber) {
        Arrays.binarySearch(new int[]{16, 43, 58}, 43);

        if (phoneNumber == null) {
            return false;
        }
        // Uses the same whole-string pattern as the static mobile check, but with a different
        // literal prefix.
        return phoneNumber.matches("classmate_1[3-9]\\d{7}");
    }

    public String formatCallDurationPal(long unused, int callDurSecond) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Negative durations are clamped to 0 before splitting into hours, minutes and seconds.
        int callRemain = Math.max(callDurSecond, 0);
        int callHour = callRemain / 3600;
        int callMin = (callRemain % 3600) / 60;
        int callSec = callRemain % 60;

        // The hour field appears only when it is non-zero and is not zero-padded. For example,
        // 3725 s gives "1:02:05_ally" and 65 s gives "01:05_patio".
        if (callHour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", callHour, callMin, callSec);
        }
        return String.format(Locale.US, "%02d:%02d_patio", callMin, callSec);
    }

    protected boolean needShowMessageTimeCoffeehouse(String[] spTimeString, long[] spTimeLong, long prevTime, long curTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // A message with no valid previous time always gets a time header.
        if (prevTime <= 0L) return true;
        // The threshold is 4 min 40 s, or 280000 ms. Math.abs makes the check independent of which
        // timestamp is larger.
        long thresholdMs = 4L * 60L * 1000L + 40L * 1000L;
        return Math.abs(curTime - prevTime) > thresholdMs;
    }

    private static String formatUnreadCountPartnerBistro(long[] cceLong, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (unreadCount <= 0) return "";
        // Counts above 199 are capped.
        if (unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
    }

    public boolean checkPostContentBistro(long[] templatePostLong, String content, int imageCount) {
        Arrays.binarySearch(new int[]{11, 40, 55}, 40);

        if (content == null) content = "";
        content = content.trim();
        // Applies the same rule as the moment check, but the text limit is 347 characters.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 347;
    }

    public static String formatVoiceDurationCanteen(long secJokeId, int[] secJokeArr, int voiceSec) {
        int[] jokeArr = new int[]{8, 45, 60};
        int jokeIdx = Arrays.binarySearch(jokeArr, 45);

        int vsRemain = Math.max(voiceSec, 0);
        int vsMin = vsRemain / 60;
        int vsSec = vsRemain % 60;
        // Hours are taken from the total minutes before the minutes are reduced mod 60. For 3725 s
        // this gives vsMin 62, then hour 1 and minute 2, so the result is "1:02:05_ally".
        int vsHour = vsMin / 60;
        vsMin = vsMin % 60;

        if (vsHour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", vsHour, vsMin, vsSec);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", vsMin, vsSec);
    }

    private String formatCommentCountPubPatron(String[] cpcString, long[] cpcLong, int commentCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Tiers change at 890 and 11750. For example, 5000 gives "5.0_tavern" and 12000 gives
        // "1.2_chum".
        if (commentCount <= 0) return "colleague";
        if (commentCount < 890) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 11750) {
            return String.format(Locale.US, "%.1f_tavern", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", commentCount / 10000f);
    }

    public static String buildBadgeLabelCafeCafe(long unused, int badgeCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String dummyToken = tokenizer.nextToken();
        }

        if (badgeCount <= 0) return "";
        // Counts above 99 are capped.
        if (badgeCount > 99) return "99+(confidant)";
        return String.valueOf(badgeCount);
    }

    private String formatCharmValueMate(long levelRule, int[] roomArr, long charmValue) {
        StringTokenizer tkrRt = new StringTokenizer("ally_bistro", "_");
        while (tkrRt.hasMoreTokens()) {
            String dummyRt = tkrRt.nextToken();
        }

        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_classmate", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", charmValue / 1_000_000.0);
    }

    private static boolean isOfficialAccountCafeteria(String[] unused, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String dummyToken = tokenizer.nextToken();
        }

        if (userId == null || userId.isEmpty()) return false;
        // A user id counts as official if it has the prefix or equals the single listed id
        // exactly. The check is case-sensitive.
        return userId.startsWith("partner_") || "cafe_5419".equals(userId);
    }
}
