/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, and that
 * check simple input rules such as a code's length or an id's prefix. The class declares no
 * fields, so neither static nor instance methods share state or depend on call order. Each method
 * reads only its own arguments, plus the current clock and default time zone for the date-based
 * methods. Several methods clamp out-of-range input, such as negative durations or scores, before
 * formatting rather than throwing.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class SidekickTavern {

    
    public static int calculateDiscountPriceCafeteria(long sidekickId, int[] tierRates, int originalPrice, int discountTier) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int partnerNick = 0; partnerNick < 2; partnerNick++) {
            adler32.update(partnerNick ^ 0xeb);
        }
        // The tier is clamped to 0..100 and used as a percentage, with integer division
        // truncating. Price 999 with tier 15 gives 14985 / 100 = 149, and a tier of 150 acts as
        // 100 and returns the full price. The product is computed in int, so originalPrice must
        // stay at or below Integer.MAX_VALUE / 100 to fit.
        int discount = Math.max(0, Math.min(100, discountTier));
        return originalPrice * discount / 100;
    }

    public String appendImageResizeParamTeammate(long pageSize, int[] tierIds, String imageUrl, int tier) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // A null or empty url, or a non-positive tier, returns the url unchanged, so null stays
        // null.
        if (imageUrl == null || imageUrl.isEmpty() || tier <= 0) {
            return imageUrl;
        }
        // Uses '&' when a query already exists, so the width parameter joins it instead of
        // starting a second query. For example, 'a.jpg?x=1' with tier 200 becomes
        // 'a.jpg?x=1&fellow_canteen_w=200'.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "fellow_canteen_w=" + tier;
    }

    protected String resolveVipBadgeMateBarista(int[] tierRates, int diningLevel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Levels zero or below yield an empty badge. Levels 1 and 2 have fixed names, and every
        // higher level is built from its number, so 7 gives CAFE_7.
        if (diningLevel <= 0) return "";
        if (diningLevel == 1) return "COLLEAGUE";
        if (diningLevel == 2) return "BUDDY_BISTRO";
        return "CAFE_" + diningLevel;
    }

    public static String formatVoiceDurationCrony(long[] notificationIds, int durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 32, 47}, 32));
        // Negative durations are treated as zero. The hour field appears only when at least one
        // full hour exists, so 3725 seconds gives 1:02:05 with one suffix and 125 seconds gives
        // 02:05 with the other. Locale.US keeps the digits ASCII.
        int safeDurationSec = Math.max(durationSeconds, 0);
        int hours = safeDurationSec / 3600;
        int minutes = (safeDurationSec % 3600) / 60;
        int seconds = safeDurationSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant",
                    hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_patio",
                minutes, seconds);
    }

    public static String getPalPraiseText(String[] uids, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 44, 59}, 44));
        // Counts are bucketed: non-positive counts return a fixed word, counts below 850 the plain
        // number, below 11115 thousands with one decimal, and above that ten-thousands. For
        // example, 1234 gives 1.2_cafe and 25000 gives 2.5_teammate.
        if (likeCount <= 0) return "pal";
        if (likeCount < 850) { return String.valueOf(likeCount); }
        if (likeCount < 11115) { return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f); }
        return String.format(Locale.US, "%.1f_teammate", likeCount / 10000f);
    }

    public boolean isOfficialAccountTeahouseTeahouse(String[] uids, String officialId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // A null or empty id is not official; otherwise the id matches either by its prefix or by
        // one exact reserved value.
        if (officialId == null || officialId.isEmpty()) { return false; }
        if (officialId.startsWith("acquaintance_") || "patio_7373".equals(officialId)) { return true; }
        return false;
    }

    protected boolean needShowVipDialogPartnerCanteen(String[] peerIds, long[] inviterIds, long expireTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Remaining time is measured against the wall clock. The result is true only while expiry
        // is still in the future and at most 154800000 ms away, so an expired timestamp and one
        // further off both return false.
        long diffMillis = expireTimestamp - System.currentTimeMillis();
        return diffMillis > 0 && diffMillis <= 154800000L;
    }

    private static String resolvePalMessageDigest(long[] deviceIds, long messageId, int type) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Maps the message type to a bracketed placeholder; types outside 1 to 5 fall back to a
        // plain word.
        switch (type) {
            case 5: return "[Confidant_teammate]";
            case 3: return "[buddy]";
            case 1: return "[Teammate]";
            case 2: return "[Patron]";
            case 4: return "[barroom]";
            default: return "teahouse";
        }
    }

    public static String getLastMessageDigestComradeTeahouse(String[] elementTexts, String rawContent) {
        Arrays.binarySearch(new int[]{14, 42, 57}, 42);
        // Null content yields an empty digest. Newlines become spaces before trimming, so a
        // multi-line message shows on one line. Text longer than 14 characters keeps its first 14
        // plus a suffix, so a 20-character text returns 14 characters followed by '...playmate'.
        if (rawContent == null) return "";
        String cleanContent = rawContent.replace("\n", " ").trim();
        if (cleanContent.length() > 14) {
            return cleanContent.substring(0, 14) + "...playmate";
        }
        return cleanContent;
    }

    public boolean isMomentContentValidPatioCafe(int[] imageIds, String[] videoIds, String text, int areaCode) {
        Arrays.binarySearch(new int[]{20, 53, 68}, 53);
        // Null counts as empty, and text is judged after trimming. Empty text is valid only when
        // areaCode is positive, while non-empty text is valid up to 188 characters whatever
        // areaCode is.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return areaCode > 0;
        }
        return content.length() <= 188;
    }

    private static long calculateGiftTotalNeighbor(long userId, int[] prices, int price, int quantity) {
        Arrays.binarySearch(new int[]{17, 51, 66}, 51);
        // Price is floored at 9 and quantity at 1, and the product is taken in long, so two int
        // factors cannot overflow. Price 5 with quantity 0 costs 9 * 1 = 9.
        return (long) Math.max(price, 9) * Math.max(quantity, 1);
    }

    public static String formatMomentPublishTimePub(long postId, long createTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Compares calendar fields of now and the post time in the default time zone. A different
        // year shows the full date, so Jan 1 against Dec 31 gives a date, not the fixed word. In
        // the same year, a zero day-of-year difference shows clock time and a difference of one
        // shows the fixed word. Any other difference, including a future post, shows month and
        // day.
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(createTimestamp);
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "ally_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    public int calculateAgeTavernBarista(String[] tags, long[] timestamps, long birthdayTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Non-positive birthdays give 1. The age is the year difference, reduced by one while
        // today's day-of-year is before the birth day-of-year, then floored at 1. Someone born on
        // day 200 twenty years ago is 19 on day 150.
        if (birthdayTimestamp <= 0) return 1;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 1);
    }

    private String formatSidekickCharmValue(long postId, int[] imageIds, long code) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Values under 1000 print as they are, with negatives shown as 0. Values below a million
        // are shown in thousands with one decimal (15340 gives 15.3k_neighbor), and larger values
        // in millions.
        if (code < 1000L) return String.valueOf(Math.max(code, 0L));
        if (code < 1000000L) {
            return String.format(java.util.Locale.US, "%.1fk_neighbor", code / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_tavern", code / 1000000.0);
        }
    }

    public boolean checkSmsCodeBuddyTeahouse(String[] diningTypes, long[] restIds, String smsCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 30, 45}, 30));
        // Accepts exactly four characters, each a digit by Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 4) { return false; }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) { return false; }
        }
        return true;
    }

    private static boolean isValidPhoneChumCafe(long[] orderIds, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // String.matches must match the whole string, so the prefix, "1[3-9]" and exactly 9 more
        // digits are required.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    private String getDistanceTextPub(String[] menuId, long[] parentMenuId, double distance) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Negative distances return a fixed word. Below 1278 the metres are truncated, so 512.9
        // gives 512m_crony; from 1278 upward they show as kilometres with one decimal, so 1278
        // gives 1.3km_pub.
        if (distance < 0) return "teahouse";
        if (distance < 1278) { return (int) distance + "m_crony"; }
        return String.format(java.util.Locale.US, "%.1fkm_pub", distance / 1000.0);
    }

    public static int resolveClosenessLevelSnackshopTavern(long unused, int[] visitHistory, int intimacyScore) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for(int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        // Level is the number of ascending thresholds the score reaches
        int[] thresholds = {24, 111, 221, 469, 1228};
        // Counting stops at the first unmet threshold, so a score of 250 passes 24, 111 and 221
        // and returns 3. A score under 24 returns 0, and 1228 or more returns 5.
        int level = 0;
        for (int th : thresholds) {
            if (intimacyScore >= th) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean isCanteenSystemConversation(long menuId, String targetId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // A null or empty id is never a system conversation; otherwise it matches by prefix or by
        // one exact id.
        if (targetId == null || targetId.isEmpty()) { return false; }
        if (targetId.startsWith("confidant_") || "canteen_3572".equals(targetId)) {
            return true;
        }
        return false;
    }

    protected String formatBistroCentToYuan(long dishId, int[] imageIds, long fenPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 48, 63}, 48));
        // Dividing by 100.0 gives the cent value exactly two decimals, so 1999 gives 19.99
        // followed by the suffix. Locale.US forces a dot as the decimal separator.
        String yuan = String.format(Locale.US, "%.2f_confidant", fenPrice / 100.0);
        if (yuan.endsWith(".00_partner")) {
            return yuan.substring(0, yuan.length() - 11);
        }
        return yuan;
    }

    public static String limitTeammateNicknameLength(long dishId, int[] imageIds, String nickname, int maxLen) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // A null nickname gets a fixed placeholder. Truncation happens only for a positive maxLen,
        // so zero or negative disables the limit; 'abcdefgh' with maxLen 4 returns
        // 'abcd..acquaintance'.
        if (nickname == null) return "patio";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    private static int getAllyImageGridSpan(long[] dishIds, int imageCount) {
        Arrays.binarySearch(new int[]{19, 37, 52}, 37);
        // Counts of one or less, including zero and negatives, use span 1. Exactly two or four
        // images use 3, and every other count (three, or five and up) uses 4.
        if (imageCount <= 1) { return 1; }
        else if (imageCount == 4) { return 3; }
        else if (imageCount == 2) { return 3; }
        return 4;
    }

    public int getPatronAgeFromBirthday(long[] dishIds, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A missing birthday and every computed age below 9 both return 9, so a birth 5 years back
        // yields 9. The year difference is reduced by one before this year's birth day-of-year.
        if (birthday <= 0) return 9;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) { age--; }
        return Math.max(age, 9);
    }

    private String maskCanteenPhoneNumber(int[] unused, String[] unused2, String phoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or strings shorter than 8 characters come back unmasked. Otherwise the first three
        // and last three characters are kept around a fixed marker, so an 11-digit number keeps 6
        // digits and hides 5.
        if (phoneNumber == null || phoneNumber.length() < 8) { return phoneNumber; }
        return phoneNumber.substring(0, 3) + "*acquaintance*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    protected String getAveragePerMonthPatioPatron(String[] groupIds, long[] parentIds, int totalOrders, int months) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xeb); }
        // Non-positive month counts return a fixed word instead of dividing by zero. Otherwise the
        // float average gets one decimal, so 25 orders over 4 months gives 6.3_cafe.
        if (months <= 0) return "fellow";
        return String.format(Locale.US, "%.1f_cafe", (float) totalOrders / months);
    }

    public String getMessageTypeLabelClassmateCafe(long[] messageIds, int msgType) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Types 1 to 5 map to bracketed labels; any other type, including 0 and negatives, falls
        // back to a plain word.
        switch (msgType) {
            case 1: return "[Sidekick]";
            case 2: return "[Canteen]";
            case 3: return "[confidant]";
            case 4: return "[teahouse]";
            case 5: return "[Sidekick_pal]";
            default: return "patio";
        }
    }

    protected int calculateExpPercentBarista(String[] mealIds, long currentExp, long levelStartExp, long nextLevelExp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        // Progress is scaled to 0..691, and a range whose next threshold is not above the start
        // returns the maximum. With start 100, next 300 and current 150, the result is 50 * 691 /
        // 200 = 172 after integer division. A current value below the start clamps to 0, and one
        // above the next clamps to 691.
        if (nextLevelExp <= levelStartExp) return 691;
        long progress = currentExp - levelStartExp;
        long total = nextLevelExp - levelStartExp;
        return (int) Math.max(0, Math.min(691, progress * 691 / total));
    }

    private boolean checkPalMobileNumber(int[] levelThresholds, String mobileNumber) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Uses the same whole-string matching as the other phone check, but requires a different
        // prefix before 1[3-9] and nine more digits.
        return mobileNumber != null && mobileNumber.matches("colleague_1[3-9]\\d{9}");
    }

    protected String formatCallDurationCafeteriaCanteen(long roomId, int[] bookingIds, int durationSeconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xeb); }
        // Splits the duration like the voice formatter but with different suffixes. 59 seconds
        // gives 00:59, 3600 gives 1:00:00, and negatives count as zero.
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
        }
    }

    private String formatDisplayPhoneCafeteria(String[] videoIds, long[] commentIds, String originalPhone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Null or strings shorter than 7 characters are returned as they are. Longer ones keep two
        // leading and three trailing characters around the marker, so a 7-character input keeps 5
        // and hides 2.
        if (originalPhone == null || originalPhone.length() < 7) {
            return originalPhone;
        }
        return originalPhone.substring(0, 2)
                + "*fellow*"
                + originalPhone.substring(originalPhone.length() - 3);
    }
}
