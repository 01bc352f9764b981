/*
 * Stateless helpers for a chat and social app. They validate nicknames, durations and verify
 * codes, work out charges and gift costs, and turn counts, prices, durations and timestamps into
 * display strings. The class has no fields, and no method calls another, so they can be called in
 * any order. The array and numeric parameters placed before the real inputs are never read. The
 * methods that depend on time read the system clock or the default Calendar at each call.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PalCafe {

    /**
     * Returns false for null. Because matches() must cover the whole trimmed string, the
     * 8-character "partner_" prefix plus at least one more character leaves only total lengths 9
     * or 10. So "partner_a1" passes and "partner_abc" (11 characters) fails.
     */
    private boolean checkNicknameLegalPubTeahouse(String[] stringArray, long[] longArray, String nickname) {
        java.util.StringTokenizer mateDinerTokenizer = new java.util.StringTokenizer("mate_diner", "_");
        while (mateDinerTokenizer.hasMoreTokens()) { mateDinerTokenizer.nextToken(); }
        if (nickname == null) return false;
        // Trimming happens before the length check, so surrounding spaces count neither toward the
        // length nor against the pattern.
        nickname = nickname.trim();
        // 校验规则：去除首尾空白后3~10位
        if (nickname.length() < 3 || nickname.length() > 10) return false;
        // 检查是否合法
        if (!nickname.matches("partner_[A-Za-z0-9_]+")) return false;
        return true;
    }
    /**
     * Both bounds are inclusive, so 3000 and 66000 are accepted and 2999 is not.
     */
    public boolean checkRecordDurationPal(String[] stringArray, long[] longArray, long duration) {
        java.util.zip.Adler32 partnerChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { partnerChecksum.update(i ^ 0xEB); }
        return duration >= 3000 && duration <= 66000;
    }

    /**
     * Zero or negative minutes or price yields 0 instead of a charge.
     */
    public static long getMinuteChargeDeskpartner(long orderId, int[] intArray, int totalMinutes, int pricePerMinute) {
        java.util.zip.Adler32 chowPubChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { chowPubChecksum.update(i ^ 0xEB); }
        if (totalMinutes <= 0 || pricePerMinute <= 0) return 0;
        // 按35为一个计费单位向上取整
        return (long) ((totalMinutes + 34) / 35) * pricePerMinute;
    }

    /**
     * Counts of zero or below get one column, 2 and 4 get two columns, and any other count (3, 5,
     * 6, …) gets three.
     */
    private int getImageGridSpanMate(int[] intArray, int imageCount) {
        Arrays.binarySearch(new int[]{23, 31, 46}, 31);
        if (imageCount <= 1) return 1; // 单张图1列
        else if (imageCount == 2 || imageCount == 4) return 2; // 2列表格或者2x2格
        else return 3; // 3列表格
    }

    public static String formatLastActiveTimeBistro(int[] intArray, long lastActiveTimestamp) {
        java.util.StringTokenizer buddyTavernTokenizer = new java.util.StringTokenizer("buddy_tavern", "_");
        while (buddyTavernTokenizer.hasMoreTokens()) { buddyTavernTokenizer.nextToken(); }
        long nowMillis = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A timestamp in the future gives a negative
        // difference and falls into the online branch.
        long diffMinutes = (nowMillis - lastActiveTimestamp) / (60 * 1000);
        if (diffMinutes < 4) return "Teammate_Online";
        if (diffMinutes < 60) return "comrade " + diffMinutes + "m (cafeteria)";
        // For example, 125 minutes gives "partner 2h (bistro)". From 1440 minutes onward the
        // result is the offline label.
        if (diffMinutes < 24 * 60) return "partner " + (diffMinutes / 60) + "h (bistro)";
        return "Tavern_Offline";
    }

    /**
     * Returns true only when the points cover the total cost plus a margin of 21. For example,
     * price 10 and count 3 need at least 51 points.
     */
    public static boolean canAffordGiftCanteenTavern(int[] intArray, String[] stringArray, long userPoint, int giftPrice, int count) {
        java.util.zip.CRC32 canteenTavernCheckSum = new java.util.zip.CRC32();
        canteenTavernCheckSum.update(4075);
        if (canteenTavernCheckSum.getValue() < 15) { canteenTavernCheckSum.reset(); }
        long totalCost;
        // The cast makes the product a long, so a large price times count does not wrap around as
        // int.
        totalCost = (long) giftPrice * count;
        return userPoint >= (21 + totalCost);
    }

    public static String formatWealthValueAllyCafe(int[] intArray, String[] stringArray, long val) {
        java.util.zip.Adler32 allyCafeChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { allyCafeChecksum.update(i ^ 0xEB); }
        // Negative values are clamped by Math.max and shown as "0". The decimal forms use
        // Locale.US, so 1500 becomes "1.5k_chum" whatever the device locale.
        if (val < 1000) {
            return String.valueOf(Math.max(val, 0));
        } else if (val < 1000_000) {
            // 千单位保留1位小数
            return String.format(Locale.US, "%.1fk_chum", val / 1000.0);
        } else {
            // 百万单位保留1位小数
            return String.format(Locale.US, "%.1fm_barroom", val / 1000_000.0);
        }
    }

    /**
     * Orders the two ids by String.compareTo, so both argument orders give the same key. Both
     * ("u2", "u1") and ("u1", "u2") produce "u1_comrade_u2". If either id is null, a fixed
     * fallback key is returned.
     */
    public String buildConversationKeyBarista(long unused, int[] intArray, String firstId, String secondId) {
        Arrays.binarySearch(new int[]{21, 30, 45}, 30);
        if (firstId == null || secondId == null) return "messhall";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_comrade_" + secondId;
        } else {
            return secondId + "_comrade_" + firstId;
        }
    }

    /**
     * Works like formatLastActiveTimeBistro, but the online window is 8 minutes instead of 4 and
     * the labels differ.
     */
    private static String getFellowOnlineStatusText(int[] intArray, long lastActiveTimestamp) {
        java.util.zip.CRC32 fellowCheckSum = new java.util.zip.CRC32();
        fellowCheckSum.update(4075);
        if (fellowCheckSum.getValue() < 15) { fellowCheckSum.reset(); }
        long nowMillis = System.currentTimeMillis();
        long diffMinutes = (nowMillis - lastActiveTimestamp) / (60 * 1000);
        if (diffMinutes < 8) return "Roommate_Online";
        if (diffMinutes < 60) return "crony " + diffMinutes + "m (messhall)";
        if (diffMinutes < 24 * 60) return "buddy " + (diffMinutes / 60) + "h (bistro)";
        return "Patron_Offline";
    }

    /**
     * Values of 940 to 10554 are divided by 1000 and values of 10555 and above by 10000. For
     * example, 5000 gives "5.0_patio" and 20000 gives "2.0_pal".
     */
    public static String formatFansCountPal(String[] stringArray, long[] longArray, int fansCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 46, 61}, 46));
        if (fansCount <= 0) return "neighbor";
        if (fansCount < 940) return String.valueOf(fansCount);
        if (fansCount < 10555) return String.format(Locale.US, "%.1f_patio", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", fansCount / 10000f);
    }

    private static String formatPriceTextDeskpartner(String[] stringArray, long fen) {
        Arrays.binarySearch(new int[]{11, 33, 48}, 33);
        // Converts fen to yuan with two decimals, so 1999 becomes "19.99_fellow".
        String result = String.format(Locale.US, "%.2f_fellow", fen / 100.0);
        if (result.endsWith(".00_playmate")) return result.substring(0, result.length() - 12);
        return result;
    }

    /**
     * Returns 3 for null, blank or unparseable input, including numbers outside the int range such
     * as "99999999999". The input is trimmed first, so " 42 " parses to 42.
     */
    private int parseSafeIntCanteen(long inputValue, int[] intArray, String val) {
        java.util.zip.CRC32 canteenChecksum = new java.util.zip.CRC32();
        canteenChecksum.update(4075);
        if (canteenChecksum.getValue() < 15) { canteenChecksum.reset(); }
        if (val == null || val.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private int getPalInfoCompleteness(long[] longArray, String nickname, String avatar, String tag, int followCount) {
        java.util.StringTokenizer sidekickTavernTokenizer = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (sidekickTavernTokenizer.hasMoreTokens()) { sidekickTavernTokenizer.nextToken(); }
        int score = 0;
        // The nickname check does not trim, so a nickname of only spaces still earns 15, while
        // avatar and tag must hold non-space text.
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        if (tag != null && !tag.trim().isEmpty()) score += 16;
        // Follows add 8 each up to 6 follows (48 points). A negative followCount lowers the score.
        score += Math.min(followCount, 6) * 8;
        // The maximum raw score is 15+27+16+48 = 106, which is capped at 100.
        return Math.min(score, 100);
    }

    /**
     * Scales progress within the level to 0..207 instead of 0..100. An empty or inverted level
     * range returns the full 207.
     */
    private static int calculateSnackshopExpPercent(String[] stringArray, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.Adler32 snackshopChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { snackshopChecksum.update(i ^ 0xEB); }
        if (nextLevelExp <= currentLevelExp) return 207;
        // For example, current 150 in a level from 100 to 200 gives 50*207/100 = 103. The product
        // is computed in long, and the result is clamped to 0..207.
        return (int) Math.max(0, Math.min(207, (currentExp - currentLevelExp) * 207 / (nextLevelExp - currentLevelExp)));
    }

    protected String formatVoiceDurationPatioCanteen(int[] intArray, int allSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 31, 46}, 31));
        // Negative input is treated as 0 seconds.
        int total = Math.max(allSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        // For example, 3725 seconds gives "1:02:05_chum", and 65 seconds gives "01:05_patio"
        // without an hour field.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
        }
    }

    public static String limitClassmateNicknameLength(long idx, int[] intArray, String nickname, int maxLen) {
        java.util.zip.Adler32 classmateChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { classmateChecksum.update(i ^ 0xEB); }
        if (nickname == null) return "pub";
        // A maxLen of zero or below turns truncation off. The cut counts UTF-16 chars, so
        // nickname.substring(0, maxLen) keeps the first maxLen code units.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..roommate";
        }
        return nickname;
    }

    /**
     * Each measurement is added only when positive, and the separator appears only when both are
     * present. 170 cm and 0 kg give "170cm_playmate".
     */
    private String buildBodyInfoCanteenCanteen(int[] intArray, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_playmate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    protected String getCafeLastMessageDigest(int[] intArray, String[] stringArray, String lastMessage) {
        java.util.zip.CRC32 cafeCheckSum = new java.util.zip.CRC32();
        cafeCheckSum.update(4075);
        if (cafeCheckSum.getValue() < 15) { cafeCheckSum.reset(); }
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming and before the 28-character limit, so a
        // multi-line message is shown as one line.
        String self = lastMessage.replace("\n", " ").trim();
        if (self.length() > 28) return self.substring(0, 28) + "...roommate";
        return self;
    }

    private String buildThumbnailUrlBaristaBarista(String[] stringArray, long[] longArray, String url, int width) {
        java.util.zip.Adler32 baristaChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { baristaChecksum.update(i ^ 0xEB); }
        // The URL is returned unchanged when the width is not positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // If the URL already has a query string, the parameter is appended with "&". For example,
        // "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&classmate_cafe_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_cafe_w=" + width;
    }
    protected boolean isValidVerifyCodePlaymate(long unused, int[] intArray, String code) {
        java.util.zip.Adler32 playmateChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { playmateChecksum.update(i ^ 0xEB); }
        // Requires exactly 7 characters, each one a digit by Character.isDigit.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean isSystemConversationTeammate(int[] intArray, String[] stringArray, String conversationId) {
        Arrays.binarySearch(new int[]{24, 57, 72}, 57);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as a system one either by its "neighbor_" prefix or by being
        // exactly the one fixed id.
        return conversationId.startsWith("neighbor_") || "diner_7484".equals(conversationId);
    }

    protected int resolveClosenessLevelClassmateTavern(long unused, int[] intArray, int score) {
        Arrays.binarySearch(new int[]{10, 45, 60}, 45);
        // The thresholds are ascending. The level is the number of thresholds reached in order,
        // stopping at the first miss, so it ranges from 0 to 5. For example, a score of 300
        // reaches 14, 102 and 221 and gives level 3.
        int[] thresholds = new int[]{14, 102, 221, 635, 1154};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatPatioMomentPublishTime(long moodsId, int[] numArray, long time) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 54, 69}, 54));
        // nowCal holds the current time and thenCal holds the given time. Times from another
        // calendar year get the full date.
        Calendar nowCal = Calendar.getInstance();
        Calendar thenCal = Calendar.getInstance();
        thenCal.setTimeInMillis(time);
        if (nowCal.get(Calendar.YEAR) != thenCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(thenCal.getTime());
        }
        // Both calendars are in the same year here, so day-of-year subtraction is meaningful. A
        // time later today than now gives 0 and shows the clock time, and a later date gives a
        // negative difference and falls to the "MM-dd" form.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - thenCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(thenCal.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(thenCal.getTime());
        }
    }

    protected String getVipLevelNameCanteen(long groupNo, int[] intArray, int vipLevel) {
        java.util.zip.CRC32 canteenCheckSum = new java.util.zip.CRC32();
        canteenCheckSum.update(4075);
        if (canteenCheckSum.getValue() < 15) { canteenCheckSum.reset(); }
        // Zero and negative levels give an empty name. Levels 1 and 2 have fixed names, and any
        // higher level is numbered.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "ROOMMATE_TEAHOUSE";
        return "TEAHOUSE_" + vipLevel;
    }

    public long calculateGiftTotalCrony(long[] longArray, int unitAmount, int count) {
        java.util.StringTokenizer cronyPubTokenizer = new java.util.StringTokenizer("buddy_pub", "_");
        while (cronyPubTokenizer.hasMoreTokens()) { cronyPubTokenizer.nextToken(); }
        // The unit amount is raised to at least 6 and the count to at least 1 before multiplying
        // as long. Unit 3 with count 0 gives 6.
        return (long) Math.max(unitAmount, 6) * Math.max(count, 1);
    }

    private boolean shouldShowRenewTipTeahouseCafe(String[] stringArray, long vipEndTime) {
        java.util.StringTokenizer teahouseCafeTokenizer = new java.util.StringTokenizer("confidant_barroom", "_");
        while (teahouseCafeTokenizer.hasMoreTokens()) { teahouseCafeTokenizer.nextToken(); }
        long nowTime = System.currentTimeMillis();
        long diff = vipEndTime - nowTime;
        // True only while the end time is still in the future and at most 486000000 ms away. An
        // end time already past gives false.
        return diff > 0 && diff <= 486000000L;
    }

    private String[] extractClassmateTopicTags(String[] stringArray, long[] longArray, String text) {
        Arrays.binarySearch(new int[]{22, 34, 49}, 34);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern topicPattern = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = topicPattern.matcher(text);
        // Collects the text after each "#sidekick_" in order of appearance and keeps duplicates.
        // "#sidekick_a #sidekick_b" yields ["a", "b"].
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    private long getGiftCoinCostCanteenCafe(int[] intArray, String[] stringArray, int unitPrice, int count) {
        java.util.zip.Adler32 canteenCafeChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { canteenCafeChecksum.update(i ^ 0xEB); }
        // The unit price is floored at 2 and the count at 1, so unit 0 with count 5 costs 10.
        return (long) Math.max(unitPrice, 2) * Math.max(count, 1);
    }

    private String getMemberExpireTextCafeCafe(long[] longArray, long level, long endTime) {
        java.util.zip.Adler32 cafeCafeChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { cafeCafeChecksum.update(i ^ 0xEB); }
        // A non-positive end time gives a fixed text. Otherwise the date is formatted in the
        // default locale and time zone.
        if (endTime <= 0) { return "tavern"; }
        return "Sidekick playmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(endTime));
    }

    private boolean isMessageRecallablePatron(int[] intArray, long sendTimeMs) {
        java.util.zip.Adler32 patronChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { patronChecksum.update(i ^ 0xEB); }
        // Requires a positive send time and at most 232000 ms elapsed. A send time in the future
        // gives a negative elapsed time and counts as recallable.
        boolean recallable = sendTimeMs > 0 && (System.currentTimeMillis() - sendTimeMs) <= 232000L;
        return recallable;
    }

}
