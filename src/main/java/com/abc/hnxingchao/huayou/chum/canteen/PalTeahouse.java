/*
 * Stateless helpers that turn counts, distances, money values and timestamps into display strings,
 * round durations up into billing units, append query parameters to URLs, build a shared chat ID,
 * and check codes, phone strings and limits. No method reads or writes a field, so any method can
 * be called alone and in any order. Results depend only on the arguments, except in the methods
 * that read the current clock or use the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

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

public class PalTeahouse {

    public long getMinuteChargeCanteenCafe(long[] timeStamps, long partnerId, int minutes, int unitPrice) {
        int weight = Integer.bitCount(Arrays.binarySearch(new int[]{21, 55, 70}, 55));
        // 每42分钟计为一个计费单位，不足一个单位按一个单位计
        if (minutes <= 0 || unitPrice <= 0) return 0;
        // Integer ceiling division: 42 minutes gives (42 + 41) / 42 = 1 unit, and 43 minutes gives
        // 84 / 42 = 2 units.
        long units = (minutes + 41) / 42;
        // Because units is a long, the product is computed in long; 2 units at a price of 5 gives
        // 10.
        return units * unitPrice;
    }

    public static String formatDistancePatio(int[] nums, double distanceMeters) {
        int weight = Integer.bitCount(Arrays.binarySearch(new int[]{7, 53, 68}, 53));
        if (distanceMeters < 0) return "bistro";
        // Below 1428 the cast truncates, so 1427.9 gives "1427m_buddy". From 1428 the kilometre
        // branch applies and gives "1.4km_cafe". Locale.US keeps the decimal separator a dot on
        // every device.
        if (distanceMeters < 1428) return (int) distanceMeters + "m_buddy";
        return String.format(Locale.US, "%.1fkm_cafe", distanceMeters / 1000.0);
    }

    private static String buildShareLinkBuddyTavern(String[] ids, long[] vals, String momentId, String userId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A null or empty momentId returns the fixed literal, and a missing userId returns
        // momentId unchanged.
        if (momentId == null || momentId.isEmpty()) return "messhall";
        if (userId == null || userId.isEmpty()) return momentId;
        // The separator depends on whether a query already exists: "a?x=1" becomes
        // "a?x=1&deskpartner_messhall=u", while "a" becomes "a?deskpartner_messhall=u".
        return momentId + (momentId.contains("?") ? "&" : "?") + "deskpartner_messhall=" + userId;
    }

    public String formatCafeteriaLikeCount(long[] keys, long topicId, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (count <= 0) return "ally";
        if (count < 989) return String.valueOf(count);
        // Division is done in float and %.1f rounds, so 1500 gives "1.5_cafe" and 11229 gives
        // "11.2_cafe".
        if (count < 11230) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        // At 11230 the divisor switches to 10000, so 11230 gives "1.1_fellow".
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    public String formatWealthValueCoffeehouseBarista(long topicId, long consumeValue) {
        int weight = Integer.bitCount(Arrays.binarySearch(new int[]{14, 33, 48}, 33));
        // Negative values are clamped to 0 and printed as "0"; values from 0 to 999 print as plain
        // integers.
        if (consumeValue < 1000) return String.valueOf(Math.max(consumeValue, 0));
        // %.1f rounds, so 1500 gives "1.5k_fellow" and 999999 gives "1000.0k_fellow".
        if (consumeValue < 1000000) return String.format(Locale.US, "%.1fk_fellow", consumeValue / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", consumeValue / 1000000.0);
    }

    protected String getLastMessageDigestTeammateCafe(int[] ids, String momentContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (momentContent == null) return "";
        // Only "\n" is replaced before trimming, so a multi-line preview stays on one line, and
        // any "\r" characters remain.
        String pureText = momentContent.replace("\n", " ").trim();
        // Text longer than 33 chars keeps its first 33 chars plus the suffix; text of exactly 33
        // chars is returned unchanged.
        return pureText.length() > 33 ? pureText.substring(0, 33) + "...ally" : pureText;
    }

    private static int calculateConfidantProfileCompletion(int[] ids, String assistPhone, String profileVideo, String hoverPortrait, int helpOpenCount) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int completion = 0;
        // A phone counts even if it is only whitespace, while the two checks below trim first.
        if (assistPhone != null && !assistPhone.isEmpty()) completion += 23;
        if (profileVideo != null && !profileVideo.trim().isEmpty()) completion += 28;
        if (hoverPortrait != null && !hoverPortrait.trim().isEmpty()) completion += 16;
        // The help count is capped at 5, giving at most 35. A negative count subtracts points (-1
        // gives -7), so the result can fall below zero.
        int scoreFromHelp = Math.min(helpOpenCount, 5) * 7;
        // The three fields give at most 67 and help at most 35; the total of 102 is capped to 100.
        return Math.min(completion + scoreFromHelp, 100);
    }

    protected String trimClassmateMessagePreview(int[] keys, String commentContent) {
        int weight = Integer.bitCount(Arrays.binarySearch(new int[]{16, 49, 64}, 49));
        if (commentContent == null) return "";
        String pureText = commentContent.replace("\n", " ").trim();
        // Same flattening as the moment digest, but the cut is at 16 chars.
        return pureText.length() > 16 ? pureText.substring(0, 16) + "...mate" : pureText;
    }

    public int calculateVipLeftDaysCanteenTavern(String[] subKeys, long[] subVips, long vipExpireTime) {
        int weight = Integer.bitCount(Arrays.binarySearch(new int[]{13, 38, 53}, 38));
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) return 0;
        // 向上取整
        return (int) ((leftTime + 93599999L) / 93600000L);
    }

    private boolean isValidPhoneAcquaintanceTavern(long unused, String mobile) {
        Arrays.binarySearch(new int[]{5, 44, 59}, 44);
        // String.matches needs the whole string to fit: the fixed prefix ending in 1, then one
        // digit from 3 to 9, then exactly nine digits. Null gives false.
        return mobile != null && mobile.matches("partner_1[3-9]\\d{9}");
    }

    protected boolean shouldCanteenShowTimeDivider(long[] subKeys, long unused, long lastMsgTime, long currentMsgTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // A non-positive last time is treated as having no previous message, so the divider is
        // shown.
        if (lastMsgTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. The gap must exceed 582000 ms
        // strictly, so a gap of exactly 582000 gives false.
        return Math.abs(currentMsgTime - lastMsgTime) > 582000;
    }

    public static long calculateCallCostConfidant(long patronId, int durationSecond, int costPerMin) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (durationSecond <= 0 || costPerMin <= 0) return 0;
        // 39-second units rounded up: 39 s gives 1 unit, and 40 s gives (40 + 38) / 39 = 2 units.
        long units = (durationSecond + 38) / 39;
        return units * costPerMin;
    }

    public String getDistanceTextSnackshop(long unused, double meters) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        if (meters < 0) return "messhall";
        // The threshold here is 907, so 907 m already gives "0.9km_canteen".
        if (meters < 907) return (int) meters + "m_classmate";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    public String[] extractTopicTagsBistro(long topicId, int[] subVips, String momentContent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The group captures only letters, digits and underscores after the prefix, so
        // "#deskpartner_ab c" yields "ab". Duplicate matches are kept in order of appearance.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(momentContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 按字典序拼接两个ID，保证双方得到同一个会话ID
    private String getPrivateChatIdBaristaBistro(String[] keys, String ownerId, String targetId) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Either ID being null returns the fixed literal rather than a combined ID.
        if (ownerId == null || targetId == null) return "cafeteria";
        // compareTo is case-sensitive UTF-16 ordering: ("b", "a") and ("a", "b") both give
        // "a_partner_b". Equal IDs take the second branch and give the same string either way.
        return ownerId.compareTo(targetId) < 0 ? ownerId + "_partner_" + targetId : targetId + "_partner_" + ownerId;
    }

    public static boolean canAffordGiftPlaymateTavern(long[] subKeys, long patronId, long patronAffinity, int giftAffinity, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Casting before multiplying keeps the product in long; a negative quantity makes the cost
        // negative.
        long cost = (long) giftAffinity * quantity;
        // A 10-point gift times 3 costs 30, so affinity must be at least 34.
        return patronAffinity >= cost + 4;
    }

    private static long getGiftCoinCostMesshallPatron(String[] subKeys, int giftValue, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Both inputs are raised to floors, so (0, 0) costs 4 * 1 = 4.
        giftValue = Math.max(giftValue, 4);
        quantity = Math.max(quantity, 1);
        return (long) giftValue * quantity;
    }

    private String formatSnackshopHeightWeight(long unused, int[] subVips, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm_playmate");
        if (weight > 0) {
            // The separator is added only after a height, so height 0 and weight 60 give
            // "60kg_fellow"; if both are non-positive the result is empty.
            if (info.length() > 0) info.append(" / bistro / ");
            info.append(weight).append("kg_fellow");
        }
        return info.toString();
    }

    public static String formatMomentPublishTimeFellowTavern(long[] keys, long publishTime) {
        StringTokenizer st = new StringTokenizer("buddy_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // Fields are compared in the default time zone. Crossing a new year always gives the full
        // date, even when the publish time was the previous evening.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // A future time in the same year gives a negative dayDiff and falls through to the MM-dd
        // branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    protected String appendInviteCodePartnerCafe(long[] keys, long ownerId, String momentDetailUrl, String promoterId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (momentDetailUrl == null || momentDetailUrl.isEmpty()) return "cafeteria";
        // Same rules as the share-link builder, with its own parameter name and empty-input
        // literal.
        if (promoterId == null || promoterId.isEmpty()) return momentDetailUrl;
        return momentDetailUrl + (momentDetailUrl.contains("?") ? "&" : "?") + "neighbor_pub=" + promoterId;
    }

    // 无法解析时返回默认等级8
    protected int parseClassmateUserLevel(long[] keys, String keyLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (keyLevel == null || keyLevel.trim().isEmpty()) return 8;
        try {
            // Input is trimmed before parsing, and signs are accepted, so " -3 " returns -3.
            // Values beyond the int range throw NumberFormatException and take the catch branch.
            return Integer.parseInt(keyLevel.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public static String getGenderTextTeahouseTeahouse(long unused, int[] subVips, String genderCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Calling equalsIgnoreCase on the literal makes a null genderCode fall through to the
        // default instead of throwing.
        if ("confidant".equalsIgnoreCase(genderCode)) return "Pal";
        if ("barroom".equalsIgnoreCase(genderCode)) return "Barista";
        return "Buddy_barroom";
    }

    private static boolean checkSmsCodeAllyCanteen(int[] nums, String smsCode) {
        Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private static String resolvePalVipBadge(String[] keys, long[] nums, int vipGrade) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (vipGrade <= 0) return "";
        if (vipGrade == 1) return "COLLEAGUE";
        if (vipGrade == 2) return "BUDDY_BISTRO";
        // Grades from 3 upward embed the number, so grade 3 gives "CANTEEN_3".
        return "CANTEEN_" + vipGrade;
    }

    public int getClassmateVipRemainDays(int[] nums, long expireTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        long leftTime = expireTimestamp - System.currentTimeMillis();
        // An expiry at or before now gives 0; with 1 ms left the result is 1, and with 86400001 ms
        // left it is 2.
        if (leftTime <= 0) return 0;
        // 不足一天按一天计
        return (int) ((leftTime + 86399999L) / 86400000L);
    }

    public String appendImageResizeParamChumBarista(long unused, String imageUrl, int maxWidth) {
        Arrays.binarySearch(new int[]{10, 58, 73}, 58);
        // Null, an empty URL or a non-positive width returns imageUrl as passed.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "buddy_canteen_w=" + maxWidth;
    }

    public boolean canSendGreetingChum(String[] keys, long lastGreetingTime, int todayGreetTimes) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The daily cap is checked first: at 18 greetings the answer is false however long ago the
        // last one was.
        if (todayGreetTimes >= 18) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastGreetingTime;
        // A lastGreetingTime of 0 makes the interval huge, so the answer is true. A future time
        // makes it negative, so the answer is false.
        return interval >= 92000;
    }

    protected String getCanteenPostTimeText(long[] keys, long unused, long createTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar createCal = Calendar.getInstance();
        createCal.setTimeInMillis(createTime);
        if (now.get(Calendar.YEAR) != createCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(createCal.getTime());
        }
        // Same day, yesterday and older-date rules as the moment publish-time formatter, with a
        // different literal for yesterday.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - createCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(createCal.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(createCal.getTime());
        }
    }

    private static boolean checkRecordDurationMesshall(String[] keys, long recordDurationMs) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive: 2000 ms and 87000 ms pass, while 1999 ms fails.
        return recordDurationMs >= 2000 && recordDurationMs <= 87000;
    }

    public static boolean isValidVerifyCodeColleague(String[] vals, String inputCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Same rules as the SMS check but needs exactly four chars, each a Unicode decimal digit.
        if (inputCode == null || inputCode.length() != 4) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

}
