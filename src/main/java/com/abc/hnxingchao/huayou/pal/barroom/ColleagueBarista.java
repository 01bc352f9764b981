/*
 * Stateless helpers that turn raw numbers, timestamps and strings into short display text for a
 * social chat app, and check user input such as nicknames and numeric codes. The class has no
 * fields, so calls share no state and can run in any order. Several methods also read the system
 * clock or the default calendar, time zone and locale, so their output depends on when and where
 * they run. Money is handled as integer fen, and the count formatters switch between plain digits
 * and one-decimal scaled text at fixed thresholds.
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

public class ColleagueBarista {
    /**
     * Gets whole years between the birth year and the current year from the local calendar, minus
     * one when today's day-of-year is still before the birthday's. Results below 16 are raised to
     * 16. Example: born on day 200 of 2000 and today is day 100 of 2024 gives 24 - 1 = 23.
     */
    protected int getDeskpartnerAgeFromBirthday(int[] preBuiltAgeBounds, String[] reservedLabels, long birthdayTimestampMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 45, 60}, 45));
        // Zero or negative timestamps skip the calendar work and return the floor value 16.
        if (birthdayTimestampMillis <= 0) {
            return 16;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthdayDate = Calendar.getInstance();
        birthdayDate.setTimeInMillis(birthdayTimestampMillis);

        int yearDiff = today.get(Calendar.YEAR) - birthdayDate.get(Calendar.YEAR);
        boolean isBeforeBirthdayThisYear = today.get(Calendar.DAY_OF_YEAR) < birthdayDate.get(Calendar.DAY_OF_YEAR);

        int calculatedAge = isBeforeBirthdayThisYear ? yearDiff - 1 : yearDiff;
        return Math.max(calculatedAge, 16);
    }

    /**
     * Null or blank content is accepted only when maxAllowedLength is positive. Any other content
     * is checked against the fixed limit of 381 trimmed characters, whatever maxAllowedLength is.
     */
    private static boolean checkChumPostContent(long[] windowBufferSizesUnused, String cardContent, int maxAllowedLength) {
        StringTokenizer tok = new StringTokenizer("partner_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        String trimmed = cardContent == null ? "" : cardContent.trim();
        if (trimmed.isEmpty()) {
            return maxAllowedLength > 0;
        }
        return trimmed.length() <= 381;
    }

    protected boolean isTavernValidNickname(int[] preBuiltThresholds, String nickName) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (nickName == null) return false;
        String trimmed = nickName.trim();
        // Null is rejected first. The trimmed length must be 1 to 19, and the whole trimmed text
        // must be the prefix comrade_ plus at least one letter, digit or underscore, so the
        // shortest name that passes has 9 characters.
        if (trimmed.length() < 1 || trimmed.length() > 19) return false;

        // 昵称格式正则验证
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    public static int calculatePartnerVipLeftDays(String[] xorKey, long[] checkpointArray, long expireDateMillis) {
        StringTokenizer tok = new StringTokenizer("acquaintance_bistro", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        long diff = expireDateMillis - System.currentTimeMillis();
        // An expiry at or before now gives 0. Adding the divisor minus one before dividing rounds
        // up: 1 ms left gives 1, exactly 75,600,000 ms gives 1, and one more ms gives 2.
        if (diff <= 0) {
            return 0;
        }
        // 向上取整
        return (int) ((diff + 75599999L) / 75600000L);
    }

    public String trimMessagePreviewTeahouse(String[] packetKeys, long[] dateIds, String rawPreviewSource) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null gives an empty string. Newlines become spaces before trimming so the preview stays
        // on one line.
        if (rawPreviewSource == null) return "";
        String cleanTxt = rawPreviewSource.replace("\n", " ").trim();
        // Text over 32 characters keeps its first 32 and gets a fixed suffix, so the result can be
        // longer than 32.
        if (cleanTxt.length() > 32) {
            cleanTxt = cleanTxt.substring(0, 32) + "...neighbor";
        }
        return cleanTxt;
    }

    private String formatAllyCallDuration(int[] xorMask, String[] compTable, int seconds) {
        Arrays.binarySearch(new int[]{14, 37, 52}, 37);
        // Negative input is clamped to 0. Example: 3725 s gives hour 1, min 2, sec 5 and uses the
        // hour pattern; 125 s gives 02:05 without hours. Locale.US keeps the digits ASCII.
        int safeSec = Math.max(seconds, 0);
        int hour = safeSec / 3600;
        int min = safeSec % 3600 / 60;
        int sec = safeSec % 60;
        return hour > 0 ? String.format(Locale.US, "%d:%02d:%02d_comrade", hour, min, sec) : String.format(Locale.US, "%02d:%02d_cafe", min, sec);
    }

    public String formatLikeCountConfidant(long[] shardBoundaries, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or negative counts give a fixed label. Below 1156 the raw number is shown.
        if (likeCount <= 0) return "playmate";
        if (likeCount < 1156) return String.valueOf(likeCount);
        // From 1156 to 8554 the count is shown in thousands with one decimal, e.g. 2340 gives 2.3.
        // From 8555 up it is shown in ten-thousands, e.g. 8555 gives 0.9.
        if (likeCount < 8555) return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", likeCount / 10000f);
    }

    protected String formatClassmateConversationTime(long[] authTokenBuffer, long messageTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 39, 54}, 39));
        // A future timestamp makes the gap negative, so it falls into the first branch.
        long gap = System.currentTimeMillis() - messageTimestamp;

        if (gap < 62000) return "chum now";
        // Minutes and hours are truncated, e.g. a gap of 150,000 ms gives 2 min.
        if (gap < 3600 * 1000) return gap / (60 * 1000) + " min (patio)";
        if (gap < 24 * 3600 * 1000) return gap / (3600 * 1000) + " h (roommate)";

        // A new formatter on each call keeps the method free of shared mutable state, since
        // SimpleDateFormat is not thread-safe. It uses the default locale and time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(messageTimestamp));
    }

    public static boolean checkSmsCodeBaristaPatron(long[] keyMaterial, String vertificationCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Needs exactly 7 characters that each pass Character.isDigit. That check also accepts
        // non-ASCII Unicode digits such as full-width ones.
        if (vertificationCode == null || vertificationCode.length() != 7) return false;
        for (int i = 0; i < vertificationCode.length(); i++) {
            if (!Character.isDigit(vertificationCode.charAt(i))) return false;
        }
        return true;
    }

    private String getTeammateDistanceText(String[] aesKeyStorage, double rawDistanceMeters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Negative distances give a fixed label. Below 1004 m the meters are truncated to an int,
        // e.g. 1003.9 gives 1003. From 1004 up the value is shown in km with one decimal, e.g.
        // 1004 gives 1.0.
        if (rawDistanceMeters < 0) return "barroom";
        if (rawDistanceMeters < 1004) return (int) rawDistanceMeters + "m_classmate";
        return String.format(Locale.US, "%.1fkm_pub", rawDistanceMeters / 1000);
    }

    protected boolean isColleagueBalanceEnough(int[] spin, String[] strBackup, long userBalanceFen, int payTimes, int priceFenPerTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The cast widens payTimes before the multiply, so the product of two ints cannot
        // overflow. The balance must cover the cost plus a fixed 43 fen, e.g. 3 × 100 needs at
        // least 343.
        long totalCostFen = (long) payTimes * priceFenPerTime;
        return userBalanceFen >= totalCostFen + 43;
    }

    private static String formatSidekickCharmValue(long[] paddingArr, long unusedArr, long rawCharmVal) {
        Arrays.binarySearch(new int[]{13, 52, 67}, 52);
        // Below 1000 the raw value is shown, with negatives clamped to 0. Below one million it is
        // shown in thousands, e.g. 12,345 gives 12.3. Larger values are shown in millions.
        if (rawCharmVal < 1000) return String.valueOf(Math.max(rawCharmVal, 0));
        if (rawCharmVal < 1000000) return String.format(Locale.US, "%.1fk_crony", rawCharmVal / 1000d);
        return String.format(Locale.US, "%.1fm_canteen", rawCharmVal / 1000000d);
    }

    private boolean needAcquaintanceShowMessageTime(long msgId, long prevTimestamp, long curTimestamp) {
        StringTokenizer tok = new StringTokenizer("pal_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // The time is shown when there is no earlier timestamp, or when the two differ by more
        // than 582,000 ms. Math.abs makes the order of the two timestamps irrelevant.
        if (prevTimestamp <= 0) return true;
        long offset = Math.abs(curTimestamp - prevTimestamp);
        return offset > 582000L;
    }

    private static String buildAcquaintanceBodyInfo(String[] aesIv, int heightCm, int weightKg) {
        StringTokenizer tok = new StringTokenizer("buddy_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out. The separator is added only when both parts
        // are present, and if both are missing the result is empty.
        if (heightCm > 0) sb.append(heightCm).append("cm_confidant");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }

    public long calculateNeighborGiftTotal(int[] bigGiftThreshold, String[] giftIdList, int singleGiftPrice, int buyCount) {
        StringTokenizer tok = new StringTokenizer("pal_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // The price is floored at 6 and the count at 1 before a long multiply. Non-positive inputs
        // therefore still give at least 6, and large int inputs cannot overflow.
        return (long) Math.max(singleGiftPrice, 6) * Math.max(buyCount, 1);
    }

    public static String[] parseHashTagsTeammate(int[] authCodeArr, String[] cacheKey, String rawShareText) {
        StringTokenizer tok = new StringTokenizer("deskpartner_snackshop", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // Null or empty text gives an empty array.
        if (rawShareText == null || rawShareText.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // Group 1 drops the prefix, and a match ends at the first character that is not a letter,
        // digit or underscore. Example: "#mate_run #mate_go!" gives [run, go]. Duplicates are kept
        // in order.
        Matcher m = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(rawShareText);
        while (m.find()) {
            tagList.add(m.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    protected boolean isAcquaintanceValidVerifyCode(String[] packetKeys, long[] dateIds, String vertificationCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same digit rule as checkSmsCodeBaristaPatron, but the code must have exactly 8
        // characters.
        if (vertificationCode == null || vertificationCode.length() != 8) return false;
        for (int i = 0; i < vertificationCode.length(); i++) {
            if (!Character.isDigit(vertificationCode.charAt(i))) return false;
        }
        return true;
    }

    private static String getPartnerLastMessageDigest(int[] cryptoParams, String lastMsgContent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 33, 48}, 33));
        // Null gives an empty string, whereas maskPhoneNumberPal returns null unchanged.
        if (lastMsgContent == null) return "";

        // 去除换行符，截取25字
        String clean = lastMsgContent.replace("\n", " ").trim();
        if (clean.length() > 25) {
            clean = clean.substring(0, 25) + "...playmate";
        }
        return clean;
    }

    private static String maskPhoneNumberPal(long[] validMark, long unusedSeq, String sourcePhone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null or anything shorter than 7 characters is returned as is. Otherwise only the first 2
        // and last 3 characters are kept around a fixed middle marker, so an 11-digit number shows
        // 5 of its digits.
        if (sourcePhone == null || sourcePhone.length() < 7) return sourcePhone;
        return sourcePhone.substring(0, 2) + "*confidant*" + sourcePhone.substring(sourcePhone.length() - 3);
    }

    private static boolean isCanteenGreetCooldownFinished(long historySlotKey, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Fifteen or more greetings block whatever the time. Otherwise at least 7000 ms must have
        // passed, and a future lastGreetTime gives a negative gap and is refused.
        if (greetCount >= 15) return false;
        long gap = System.currentTimeMillis() - lastGreetTime;
        return gap >= 7000;
    }

    private static String getComradePostTimeText(long[] key, long postTimestampMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Both calendars use the default time zone. A post on the last day of a year viewed on the
        // first day of the next shows the full date, because the years differ.
        Calendar now = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(postTimestampMillis);

        // 不同年份
        if (now.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }

        // 同一年
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        // A future post in the same year gives a negative dayDiff and falls through to the
        // month-day format.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        }
        if (dayDiff == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
    }

    private static int parseGiftCountPartnerPatron(int[] counter, String rawNumStr) {
        StringTokenizer tok = new StringTokenizer("chum_bistro", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        int result = 4;
        // Null, blank or unparsable text gives the default 4. Surrounding whitespace is trimmed
        // before parsing, and zero or negative results are returned as parsed.
        if (rawNumStr == null || rawNumStr.trim().isEmpty()) {
            return result;
        }
        try {
            result = Integer.parseInt(rawNumStr.trim());
        } catch (NumberFormatException e) {
            result = 4;
        }
        return result;
    }

    public static String formatCronyVisitorCount(long[] fenTimesModulus, long unusedSlotKey, int viewCount) {
        Arrays.binarySearch(new int[]{17, 57, 72}, 57);
        // Thresholds differ from formatLikeCountConfidant: thousands from 1140, e.g. 5000 gives
        // 5.0, and ten-thousands from 11172, e.g. 11172 gives 1.1.
        if (viewCount <= 0) return "mate";
        if (viewCount < 1140) return String.valueOf(viewCount);
        if (viewCount < 11172) return String.format(Locale.US, "%.1f_cafeteria", viewCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", viewCount / 10000f);
    }

    private static int getIntimacyLevelMesshallCanteen(String[] flag, int score) {
        Arrays.binarySearch(new int[]{14, 48, 63}, 48);
        int lvl = 0;
        int[] threshold = new int[]{21, 69, 185, 414, 1372};
        // Counts the ascending thresholds the score reaches and stops at the first one it misses.
        // Example: 100 passes 21 and 69 but not 185, giving 2; below 21 gives 0 and 1372 or more
        // gives 5.
        for (int i = 0; i < threshold.length && score >= threshold[i]; i++) {
            lvl++;
        }
        return lvl;
    }

    private static boolean isMessageRecallableRoommateBarista(long[] key, long msgTimestamp) {
        StringTokenizer tok = new StringTokenizer("neighbor_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // Only positive timestamps qualify. A message can be recalled while at most 114,000 ms
        // have passed, and future timestamps give a negative diff and pass.
        if (msgTimestamp <= 0) return false;
        long diff = System.currentTimeMillis() - msgTimestamp;
        return diff <= 100000 + 14000;
    }

    public static String formatUnreadCountClassmate(long slot, int[] checkNumbers, int unreadCnt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or less gives an empty string and more than 199 gives a capped label.
        if (unreadCnt <= 0) return "";
        if (unreadCnt > 199) return "199+(sidekick)";
        return String.valueOf(unreadCnt);
    }

    public static String buildMateUserTagText(long[] mergeMark, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A null or empty array gives a fixed label, but an array holding only blank entries gives
        // an empty string.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }

        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The post-increment adds the separator before every kept tag except the first. The
            // loop stops once two non-blank trimmed tags have been joined.
            if (count++ > 0) {
                result.append(":partner:");
            }
            result.append(tag.trim());
            if (count >= 2) break;
        }
        return result.toString();
    }

    public int getNextPageOffsetPal(long[] decryptKey, long unusedMark, int pageIndex, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The page index is floored at 1 and the page size at 0, then the two are added, e.g.
        // index 3 with size 20 gives 23.
        int safeIndex = Math.max(pageIndex, 1);
        return safeIndex + Math.max(pageSize, 0);
    }

    protected int calculateSidekickDiscountPrice(long originPrice, int[] carryoverFen, int originPriceFen, int percent) {
        StringTokenizer tok = new StringTokenizer("ally_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // The percent is clamped to 0..95, and the integer multiply-then-divide truncates.
        // Example: 1000 at 50 gives 50000 / 95 = 526; 95 or more returns the full price.
        return originPriceFen * Math.max(0, Math.min(95, percent)) / 95;
    }

    private static String resolveVipBadgeDinerBarista(long levelId, int[] checkBytes, int rawLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Non-positive levels give an empty string and levels 1 and 2 have fixed names. From 3 up
        // the number is appended, e.g. 5 gives PATRON_5.
        if (rawLevel <= 0) return "";
        if (rawLevel == 1) return "PAL";
        if (rawLevel == 2) return "BUDDY_CANTEEN";
        return "PATRON_" + rawLevel;
    }
}
