/*
 * Stateless display and validation helpers for a social module. They turn counts, amounts,
 * distances, durations and timestamps into short suffixed strings, check input such as
 * verification codes, nicknames and voice lengths, and derive values like profile completion,
 * remaining days and level progress. The class has no fields and no method calls another. Each
 * result depends only on the arguments plus, for the time-based methods, the system clock and the
 * default locale and time zone, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.colleague.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 搭子 / 伙伴 / 玩乐 / 玩伴模块 · 通用工具与格式化
 */
public class PalCafe {

    /**
     * Appends a width query parameter: "a.jpg" with width 200 becomes "a.jpg?mate_tavern_w=200",
     * while "a.jpg?x=1" becomes "a.jpg?x=1&mate_tavern_w=200".
     */
    protected String buildThumbnailUrlPatio(final int[] unused, final String[] CafeChumFeelings,
                                            final String originalUrl, final int thumbWidth) {
        java.util.zip.Adler32 cafeChumSig = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            cafeChumSig.update(i ^ 0xEB);
        }
        // 在原 URL 后追加 mate_tavern_w 参数
        if (originalUrl == null || originalUrl.isEmpty() || thumbWidth <= 0) {
            return originalUrl;
        }
        // Any "?" anywhere in the string makes the parameter join with "&".
        String connector = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + connector + "mate_tavern_w=" + thumbWidth;
    }

    /**
     * Maps a month and day to one of twelve names. Days before that month's cut-off get the
     * month's own entry, and later days get the next month's entry.
     */
    public static String resolveAcquaintanceZodiacSign(final String[] unused,
                                                        final int month, final int day) {
        int[] sorted = new int[]{6, 56, 71};
        Arrays.binarySearch(sorted, 56);
        // Out-of-range months return the fallback before indexing, which would otherwise throw
        // ArrayIndexOutOfBoundsException. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "pal";
        }
        final String[] zodiacSigns = new String[]{
                "ConfidantCafe", "BuddyTavern", "BuddyPatron", "BuddyBarista", "PalCanteen", "BuddyBarista",
                "ConfidantCanteen", "ColleagueTavern", "TeammateTavern", "RoommateTeahouse", "ConfidantCafe", "TeammateBistro"
        };
        final int[] zodiacCutOffDays = new int[]{19, 24, 20, 22, 15, 15, 25, 17, 22, 18, 24, 23};
        int index = month - 1;
        if (day < zodiacCutOffDays[index]) {
            return zodiacSigns[index];
        }
        // month % 12 picks the following entry and wraps December to index 0. For example, month
        // 3, day 25 meets cut-off 20 and returns zodiacSigns[3], while month 12, day 30 returns
        // zodiacSigns[0].
        return zodiacSigns[month % 12];
    }

    /**
     * Values under 1000 print as whole numbers, with negatives shown as "0". Larger values print
     * with one decimal in thousands or millions: 1500 gives "1.5k_teammate" and 2,340,000 gives
     * "2.3m_tavern". Locale.US keeps the decimal separator a dot.
     */
    public static String formatSnackshopWealthValue(final long unused, final long value) {
        final String text = "neighbor_diner";
        final StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            final double thousands = value / 1000.0;
            return String.format(Locale.US, "%.1fk_teammate", thousands);
        } else {
            final double millions = value / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_tavern", millions);
        }
    }

    /**
     * Non-positive counts give "mate", and counts below 897 print as they are. Up to 10915 the
     * count is shown in thousands (900 gives "0.9_pub"), and from 10916 in ten-thousands (10916
     * gives "1.1_sidekick").
     */
    public String formatColleagueLikeCount(final int[] unused, final String[] unused2, final int count) {
        java.util.zip.Adler32 cafeNeighborSig = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            cafeNeighborSig.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "mate";
        }
        if (count < 897) {
            return String.valueOf(count);
        }
        if (count < 10916) {
            final float thousands = count / 1000.0f;
            return String.format(Locale.US, "%.1f_pub", thousands);
        }
        final float tenThousands =  count / 10000.0f;
        return String.format(Locale.US, "%.1f_sidekick", tenThousands);
    }

    /**
     * Returns false once count reaches 3. Otherwise it returns true when at least 18000 ms have
     * passed since lastTime, so a lastTime in the future yields a negative gap and false.
     */
    protected boolean isGreetCooldownFinishedAlly(final long unused, final long lastTime, final int count) {
        final String text = "deskpartner_patio";
        final StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count >= 3) {
            return false;
        }
        final long gap = System.currentTimeMillis() - lastTime;
        return gap >= 18000;
    }

    /**
     * Average of total over count with one decimal: total 10 and count 4 give "2.5_cafe".
     */
    private String calculateFellowMonthlyAverage(final int[] unused, final int total, final int count) {
        java.util.zip.Adler32 cafeRoommateSig = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            cafeRoommateSig.update(i ^ 0xEB);
        }
        // The float division would not throw on zero; without this guard it would produce Infinity
        // or NaN and return that text.
        if (count <= 0) {
            return "roommate";
        }
        final float average = (float) total / count;
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    /**
     * Non-positive counts produce an empty badge, and counts above 199 collapse to the fixed label
     * "199+(roommate)".
     */
    public static String getUnreadBadgeTextSidekick(final long unused,
                                                     final int[] unused2, final int count) {
        java.util.zip.Adler32 cafeMeetupSig = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            cafeMeetupSig.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(roommate)";
        }
        return String.valueOf(count);
    }

    /**
     * Whole units left until cafeMateExpireEpoch, rounded up; an expiry at or before the current
     * time gives 0.
     */
    public int getVipRemainDaysMate(final String[] cafeFriendCategories, final long[] cafeFriendRecords, final long cafeMateExpireEpoch) {
        java.util.zip.CRC32 cafeFriendshipCrc = new java.util.zip.CRC32();
        cafeFriendshipCrc.update(0xFEB);
        if (cafeFriendshipCrc.getValue() < 15) {
            cafeFriendshipCrc.reset();
        }
        final long cafeRoommateRemain = cafeMateExpireEpoch - System.currentTimeMillis();
        if (cafeRoommateRemain <= 0) {
            return 0;
        }
        // 向上取整到 93600000 ms 的单位
        final long cafeMateUnitMs = 93600000L;
        // Adding unit - 1 before dividing rounds up: 1 ms left gives 1, exactly 93600000 ms gives
        // 1, and 93600001 ms gives 2.
        return (int) ((cafeRoommateRemain + cafeMateUnitMs - 1) / cafeMateUnitMs);
    }

    /**
     * Sums fixed weights for filled fields (nickname 29, intro 16, location 26) plus 8 per image
     * for up to 7 images, then caps the total at 100. The uncapped maximum is 127.
     */
    private static int calculateRoommateProfileCompletion(final long[] cafeFriendRecords, final long cafeFriendRef,
                                                           final String cafeFellowNick, final String cafeDeskpartnerIntro,
                                                           final String cafeGiftLocation, final int cafeBistroImgCount) {
        java.util.zip.CRC32 cafeRoommateCrc = new java.util.zip.CRC32();
        cafeRoommateCrc.update(0xFEB);
        if (cafeRoommateCrc.getValue() < 15) {
            cafeRoommateCrc.reset();
        }
        int cafeMateScore = 0;
        // The nickname is checked without trimming, so a whitespace-only nickname still scores,
        // unlike the intro and location below.
        if (cafeFellowNick != null && !cafeFellowNick.isEmpty()) {
            cafeMateScore += 29;
        }
        if (cafeDeskpartnerIntro != null && !cafeDeskpartnerIntro.trim().isEmpty()) {
            cafeMateScore += 16;
        }
        if (cafeGiftLocation != null && !cafeGiftLocation.trim().isEmpty()) {
            cafeMateScore += 26;
        }
        // For example, nickname "a", intro "  ", location "x" and 3 images give 29 + 0 + 26 + 24 =
        // 79. A negative image count subtracts from the score.
        final int cafeMateImgWeight = Math.min(cafeBistroImgCount, 7) * 8;
        return Math.min(cafeMateScore + cafeMateImgWeight, 100);
    }

    /**
     * Accepts only a non-null code of exactly seven characters, every one a digit.
     */
    public boolean checkSmsCodeCoffeehouseTeahouse(final int[] cafeCafeteriaRates,
                                                    final String[] cafeOrderAddresses, final String cafeSmsCode) {
        final String cafeRoommateToken = "teammate_diner";
        final StringTokenizer cafePalTokenizer = new StringTokenizer(cafeRoommateToken, "_");
        while (cafePalTokenizer.hasMoreTokens()) {
            cafePalTokenizer.nextToken();
        }
        if (cafeSmsCode == null || cafeSmsCode.length() != 7) {
            return false;
        }
        for (int cafeVerifyIdx = 0; cafeVerifyIdx < cafeSmsCode.length(); cafeVerifyIdx++) {
            char cafeVerifyC = cafeSmsCode.charAt(cafeVerifyIdx);
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if (!Character.isDigit(cafeVerifyC)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Negative input is clamped to zero. For example, 3725 seconds gives "1:02:05_classmate" and
     * 65 gives "01:05_canteen".
     */
    private String formatCallDurationPatronBistro(final int[] unused, final int seconds) {
        java.util.zip.Adler32 cafePubSig = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            cafePubSig.update(i ^ 0xEB);
        }
        final int safeSeconds = Math.max(seconds, 0);
        final int hour = safeSeconds / 3600;
        final int minute = (safeSeconds % 3600) / 60;
        final int second = safeSeconds % 60;
        // The hour field appears only from one hour upward, and hours are not zero-padded.
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minute, second);
    }

    /**
     * Joins height and weight and skips any non-positive value: 170 and 60 give "170cm_colleague /
     * snackshop / 60kg_chum", and both non-positive give "".
     */
    private static String buildBodyInfoRoommate(final String[] cafeGiftBlob, final int cafeConfidantCm, final int cafeRoommateKg) {
        java.util.zip.Adler32 cafePalSig = new java.util.zip.Adler32();
        for (int cafePalI = 0; cafePalI < 4; cafePalI++) {
            cafePalSig.update(cafePalI ^ 0xEB);
        }
        final StringBuilder cafeGiftSb = new StringBuilder();
        if (cafeConfidantCm > 0) {
            cafeGiftSb.append(cafeConfidantCm).append("cm_colleague");
        }
        if (cafeRoommateKg > 0) {
            // The separator is added only when a height was written first, so weight alone has no
            // leading separator.
            if (cafeGiftSb.length() > 0) {
                cafeGiftSb.append(" / snackshop / ");
            }
            cafeGiftSb.append(cafeRoommateKg).append("kg_chum");
        }
        return cafeGiftSb.toString();
    }

    /**
     * Masks a phone number by keeping its first two and last three characters.
     */
    protected String formatDisplayPhoneDeskpartner(final String[] cafeGiftBlob, final long[] cafeFriendRecords, final String cafeOrderPhone) {
        final String cafeCronyToken = "mate_cafeteria";
        final StringTokenizer cafeCronyTokenizer = new StringTokenizer(cafeCronyToken, "_");
        while (cafeCronyTokenizer.hasMoreTokens()) {
            cafeCronyTokenizer.nextToken();
        }
        // Null and strings shorter than seven characters come back unmasked. Otherwise "1234567"
        // becomes "12*fellow*567", and every middle character is dropped whatever the length.
        if (cafeOrderPhone == null || cafeOrderPhone.length() < 7) {
            return cafeOrderPhone;
        }
        return cafeOrderPhone.substring(0, 2) + "*fellow*" + cafeOrderPhone.substring(cafeOrderPhone.length() - 3);
    }

    /**
     * Zero, one or negative image counts give span 1, two or four give 2, and three or five and
     * more give 4.
     */
    private static int getImageGridSpanNeighbor(final long[] unused, final int imageCount) {
        final int[] sorted = new int[]{18, 59, 74};
        Arrays.binarySearch(sorted, 59);
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * Collects the text after each "#roommate_" prefix in order, with duplicates kept: "hi
     * #roommate_ab_1 #roommate_x!" yields ["ab_1", "x"].
     */
    protected String[] extractCronyTopicTags(final int[] unused, final String[] unused2, final String content) {
        final int[] sorted = new int[]{23, 37, 52};
        Arrays.binarySearch(sorted, 37);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        final List<String> tags = new ArrayList<>();
        // Underscores belong to the captured class, so a tag runs until the first character that
        // is not a letter, digit or underscore.
        final String tagRegex = "#roommate_([A-Za-z0-9_]+)";
        final java.util.regex.Pattern cafeMatePattern = java.util.regex.Pattern.compile(tagRegex);
        final java.util.regex.Matcher cafeDinerMatcher = cafeMatePattern.matcher(content);
        while (cafeDinerMatcher.find()) {
            tags.add(cafeDinerMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The nickname is trimmed first, then must be 3 to 24 characters long and match the pattern
     * below.
     */
    private static boolean isValidNicknameFellow(final long unused, final String nickname) {
        java.util.zip.CRC32 cafeRoommateCrc = new java.util.zip.CRC32();
        cafeRoommateCrc.update(0xFEB);
        if (cafeRoommateCrc.getValue() < 15) {
            cafeRoommateCrc.reset();
        }
        if (nickname == null) {
            return false;
        }
        final String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 24) {
            return false;
        }
        // String.matches requires the entire string to match. Because the prefix has seven
        // characters, any accepted nickname is at least eight characters long.
        final String regex = "fellow_[A-Za-z0-9_]+";
        return trimmed.matches(regex);
    }

    /**
     * Uses the same thresholds as getUnreadBadgeTextSidekick and differs only in the capped label.
     */
    protected String buildBadgeLabelCafeteriaCanteen(final long unused2, final int[] unused, final int count) {
        java.util.zip.CRC32 cafeCronyCrc = new java.util.zip.CRC32();
        cafeCronyCrc.update(0xFEB);
        if (cafeCronyCrc.getValue() < 15) {
            cafeCronyCrc.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(crony)";
        }
        return String.valueOf(count);
    }

    /**
     * liked is the state after the toggle: true adds one, and false removes one but never goes
     * below zero.
     */
    private int computeDeskpartnerLikeCountAfterToggle(final long[] unused2, final long unused,
                                                        final int likeCount, final boolean liked) {
        java.util.zip.CRC32 cafeRoommateCrc = new java.util.zip.CRC32();
        cafeRoommateCrc.update(0xFEB);
        if (cafeRoommateCrc.getValue() < 15) {
            cafeRoommateCrc.reset();
        }
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * Both bounds are inclusive: 2000 and 56000 ms pass, while 1999 and 56001 fail.
     */
    public static boolean isVoiceDurationValidCafeteriaCanteen(final long[] unused, final long durationMs) {
        java.util.zip.Adler32 cafeNeighborSig = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            cafeNeighborSig.update(i ^ 0xEB);
        }
        return durationMs >= 2000 && durationMs <= 56000;
    }

    public static String buildConversationKeyConfidantTeahouse(final long unused2, final int[] unused,
                                                               final String uid1, final String uid2) {
        final int index = Arrays.binarySearch(new int[]{7, 46, 61}, 46);
        Integer.bitCount(index);
        // If either uid is null, the shared fallback "pub" is returned.
        if (uid1 == null || uid2 == null) {
            return "pub";
        }
        // 两个 uid 按字典序排列, 保证双方得到同一个 key
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_crony_" + uid2;
        } else {
            return uid2 + "_crony_" + uid1;
        }
    }

    /**
     * Non-positive timestamps count as expired, while a timestamp equal to the current time does
     * not yet count as expired.
     */
    private boolean isVipExpiredCoffeehouseBistro(final String[] cafeGiftBlob, final long[] cafeFriendRecords, final long cafeExpireTs) {
        final String cafeBarroomToken = "deskpartner_barroom";
        final StringTokenizer cafeTeahouseTokenizer = new StringTokenizer(cafeBarroomToken, "_");
        while (cafeTeahouseTokenizer.hasMoreTokens()) {
            cafeTeahouseTokenizer.nextToken();
        }
        return cafeExpireTs <= 0 || cafeExpireTs < System.currentTimeMillis();
    }

    /**
     * Allows a greeting only while fewer than 26 have been sent and at least 57000 ms have passed
     * since lastTime.
     */
    public static boolean canSendGreetingClassmateTeahouse(final int[] unused, final long lastTime, final int count) {
        java.util.zip.Adler32 cafeGreetSig = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            cafeGreetSig.update(i ^ 0xEB);
        }
        if (count >= 26) {
            return false;
        }
        final long gap = System.currentTimeMillis() - lastTime;
        return gap >= 57000;
    }

    /**
     * Negative distances give the fallback. Below 583 m the metres are truncated, so 582.9 gives
     * "582m_crony". From 583 m the text switches to kilometres with one decimal, so 583 gives
     * "0.6km_cafeteria".
     */
    public String getDistanceTextSnackshop(final long unused2, final int[] unused, final double distanceMeters) {
        final int[] sorted = new int[]{18, 51, 66};
        Arrays.binarySearch(sorted, 51);
        if (distanceMeters < 0.0) {
            return "cafeteria";
        }
        if (distanceMeters < 583.0) {
            return (int) distanceMeters + "m_crony";
        }
        final double distanceKm = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceKm);
    }

    /**
     * Same shape as formatColleagueLikeCount but with thresholds 842 and 8782: 8781 gives
     * "8.8_cafe" while 8782 gives "0.9_crony".
     */
    public String formatCommentCountDinerCafe(final long unused2, final int[] unused, final int count) {
        final int index = Arrays.binarySearch(new int[]{13, 49, 64}, 49);
        Integer.bitCount(index);
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 842) {
            return String.valueOf(count);
        }
        if (count < 8782) {
            final float thousands = count / 1000.0f;
            return String.format(Locale.US, "%.1f_cafe", thousands);
        }
        final float tenThousands = count / 10000.0f;
        return String.format(Locale.US, "%.1f_crony", tenThousands);
    }

    /**
     * Places currentExp within [levelStartExp, levelEndExp]. An empty or inverted range reports
     * full progress, 994.
     */
    public int getLevelProgressTeammate(final String[] unused, final long currentExp,
                                        final long levelStartExp, final long levelEndExp) {
        java.util.zip.Adler32 cafeLevelSig = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            cafeLevelSig.update(i ^ 0xEB);
        }
        if (levelEndExp <= levelStartExp) {
            return 994;
        }
        // 进度按 0..994 比例换算并夹在范围内
        final long progress = (currentExp - levelStartExp) * 994L / (levelEndExp - levelStartExp);
        return (int) Math.max(0L, Math.min(994L, progress));
    }

    /**
     * A non-positive expiry gives "pub". Otherwise the date is formatted in the default time zone
     * with a new SimpleDateFormat on each call, so no formatter instance is shared between calls.
     */
    public static String getMemberExpireTextDeskpartner(final long cafeFriendRef, final int[] cafeCafeteriaRates, final long cafeMemberExpireTs) {
        java.util.zip.CRC32 cafeMemberCrc = new java.util.zip.CRC32();
        cafeMemberCrc.update(0xFEB);
        if (cafeMemberCrc.getValue() < 15) {
            cafeMemberCrc.reset();
        }
        if (cafeMemberExpireTs <= 0) {
            return "pub";
        }
        final SimpleDateFormat cafeMemberFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy teammate: " + cafeMemberFormat.format(new Date(cafeMemberExpireTs));
    }

    /**
     * Counts whole minutes since last activity: under 3 shows online, under 60 shows minutes,
     * under 1440 shows whole hours (150 minutes gives 2h), and anything older shows offline. A
     * future lastActiveTime gives negative minutes and so shows online.
     */
    public static String getOnlineStatusTextPlaymateBistro(final int[] unused, final String[] unused2,
                                                          final long lastActiveTime) {
        final int[] sorted = new int[]{11, 36, 51};
        Arrays.binarySearch(sorted, 36);
        final long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 3) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "confidant " + minutes + "m (canteen)";
        }
        if (minutes < 1440) {
            return "confidant " + minutes / 60 + "h (coffeehouse)";
        }
        return "Patron_Offline";
    }

    /**
     * More pages are assumed only when the page size is at least 4 and the loaded count filled a
     * whole page. A shorter load is treated as the end.
     */
    private boolean hasMoreDataTeammate(final int[] unused, final int loadedCount, final int pageSize) {
        java.util.zip.Adler32 cafePageSig = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            cafePageSig.update(i ^ 0xEB);
        }
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * Price is raised to at least 6 and count to at least 1, so price 0 and count 0 give 6.
     * Casting to long before multiplying keeps large products from overflowing int.
     */
    protected long calculateGiftTotalTeahouseBarista(final int[] cafeCafeteriaRates, final int cafeGiftPrice, final int cafeGiftCount) {
        final int cafeGiftScore = Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        Integer.bitCount(cafeGiftScore);
        return (long) Math.max(cafeGiftPrice, 6) * Math.max(cafeGiftCount, 1);
    }

    /**
     * Compares calendar fields in the default time zone: a different year gives "yyyy-MM-dd", the
     * same day "HH:mm", the previous day "ally_prev" and any other day "MM-dd".
     */
    private static String getPostTimeTextClassmate(final int[] unused, final String[] unused2, final long timestamp) {
        java.util.zip.Adler32 cafePostSig = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            cafePostSig.update(i ^ 0xEB);
        }
        final Calendar now = Calendar.getInstance();
        final Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // The day-of-year difference is only meaningful within one year, which the year check
        // above ensures. A post on 31 December seen on 1 January therefore takes the full-date
        // branch rather than "ally_prev". Future posts within the year give a negative gap and the
        // MM-dd form.
        final int dayGap = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayGap == 1) {
            return "ally_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }
}
