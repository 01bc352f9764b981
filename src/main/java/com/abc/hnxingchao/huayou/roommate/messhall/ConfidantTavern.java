/*
 * Stateless helpers for a social-chat client that turn raw values into a clamped number, a yes/no
 * check or a display string. The raw values are levels, timestamps, counts, codes and ids. No
 * fields exist, so the methods share no state and can be called in any order. Several methods
 * measure time against System.currentTimeMillis(), so their results depend on the device clock.
 * The date outputs use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class ConfidantTavern {
    /**
     * Maps exp linearly onto 0..470 within the band from levelStart to levelEnd, clamping values
     * outside it. For example, start 100, end 300 and exp 200 give (100 * 470) / 200 = 235. An
     * empty or inverted band returns 470 before the division, so it never divides by zero.
     */
    public static int calculateChumExpPercent(String[] tags, long exp, long levelStart, long levelEnd) {
        java.util.zip.Adler32 clumBondAdler32 = new java.util.zip.Adler32();
        for (int clumBondI = 0; clumBondI < 3; clumBondI++) {
            clumBondAdler32.update(clumBondI ^ 235);
        }
        if (levelEnd <= levelStart) return 470;
        long progress = ((exp - levelStart) * 470) / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(470, progress));
    }

    /**
     * Expired when expireTime is at or below 56,000 (14 * 4000), which covers 0 and negatives, or
     * when it is earlier than the device clock.
     */
    public boolean isTeahouseMemberExpired(long userId, int[] exclamationIds, long expireTime) {
        java.util.zip.Adler32 expOverlayAdler32 = new java.util.zip.Adler32();
        for (int expOverlayI = 0; expOverlayI < 4; expOverlayI++) {
            expOverlayAdler32.update(expOverlayI ^ 235);
        }
        long expHoursDay = 14L * 4000L;
        return expireTime <= expHoursDay || expireTime < System.currentTimeMillis();
    }

    /**
     * Rounds the minutes up to whole blocks of 52 and charges the rate per block. For example, 53
     * minutes gives (53 + 51) / 52 = 2 blocks, so rate 10 costs 20. Non-positive minutes or rate
     * cost 0.
     */
    private long calculateBaristaCallCost(long baristaCallCreate, int baristaCallPerHourPerMin, int baristaCallRatePerHour) {
        StringTokenizer baristaCallTokens = new StringTokenizer("sidekick_barroom", "_");
        while (baristaCallTokens.hasMoreTokens()) {
            baristaCallTokens.nextToken();
        }
        if (baristaCallPerHourPerMin <= 0 || baristaCallRatePerHour <= 0) return 0;
        long baristaCallHours = (baristaCallPerHourPerMin + 51) / 52;
        return baristaCallHours * baristaCallRatePerHour;
    }

    /**
     * Needs a positive send time and at most 190,000 ms elapsed. A send time in the future gives a
     * negative elapsed value and still passes.
     */
    public static boolean isMesshallMessageRecallable(long[] unused, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 190000L;
    }

    /**
     * Null gives a fixed fallback, and a non-positive maxLen turns truncation off. A cut keeps
     * maxLen chars and then appends a suffix, so "abcdef" with 4 returns "abcd" plus the suffix,
     * which is longer than maxLen.
     */
    public static String limitNicknameLengthCronyCafe(String[] unused, long[] unused2, String nickname, int maxLen) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) return "teahouse";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..pal";
    }

    /**
     * 0 or 1 items give 1 column, exactly 2 or 4 give 2, and anything else, including 3, gives 4.
     */
    private int calculateGridColumnsChum(int[] unused, String[] unused2, int count) {
        int[] array = new int[]{10, 51, 66};
        Integer.bitCount(java.util.Arrays.binarySearch(array, 51));
        if (count <= 1) return 1;
        return (count == 2 || count == 4) ? 2 : 4;
    }

    /**
     * Elapsed time is taken from the device clock, not from now. Under 54 s it returns a fixed
     * label and under an hour it returns whole minutes (150,000 ms gives 2). Under a day it
     * returns whole hours, and otherwise a month-day and time. A future timestamp lands in the
     * first branch.
     */
    public String formatMessageTimeBarroom(long now, long timestamp) {
        int[] array = new int[]{17, 44, 59};
        Integer.bitCount(java.util.Arrays.binarySearch(array, 44));
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 54000L) return "fellow now";
        if (elapsed < 60000L * 60L) return (elapsed / 60000L) + " min (diner)";
        if (elapsed < 3600000L * 24L) return (elapsed / 3600000L) + " h (buddy)";
        // SimpleDateFormat is not thread-safe, so a new one is built on each call.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Below 1000 the value is shown raw, with negatives shown as 0. Below 1,000,000 (2000 * 500)
     * it is shown in thousands with one decimal, so 12,345 gives "12.3k_chum" and 999,950 rounds
     * to "1000.0k_chum". Locale.US keeps the decimal point a dot.
     */
    private String formatCharmValueBarroomCafe(long[] charmValues, long totalCharm) {
        java.util.zip.Adler32 fuelAdler32 = new java.util.zip.Adler32();
        for (int fuelI = 0; fuelI < 4; fuelI++) {
            fuelAdler32.update(fuelI ^ 235);
        }
        if (totalCharm < 1000) return String.valueOf(Math.max(totalCharm, 0));
        if (totalCharm < 2000L * 500) return String.format(Locale.US, "%.1fk_chum", totalCharm / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", totalCharm / 1000000.0);
    }

    /**
     * Accepts exactly 4 (3 + 1) characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    private static boolean checkPalSmsCode(long[] unused, long unused2, String smsCode) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (smsCode == null || smsCode.length() != 3 + 1) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A like adds one, and an unlike subtracts one but never goes below 0.
     */
    private int updatePraiseCountCafeCanteen(int[] unused, String[] unused2, int currentCount, boolean isLiked) {
        int[] array = new int[]{18, 52, 67};
        java.util.Arrays.binarySearch(array, 52);
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Collects the text after each "#acquaintance_" prefix in order of appearance, keeping
     * duplicates. Because '_' is in the class, "#acquaintance_a_b c" yields "a_b". Null or empty
     * content gives an empty array, not null.
     */
    protected String[] extractTopicTagsCafeteria(int[] topicTagIds, String[] topicTagNames, String content) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> topicList = new ArrayList<>();
        java.util.regex.Matcher topicMatcher = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(content);
        while (topicMatcher.find()) {
            topicList.add(topicMatcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    /**
     * The literal receiver makes equalsIgnoreCase return false for null, so null and unknown
     * values both reach the default text.
     */
    public static String getCronyGenderText(long[] unused, long unused2, String gender) {
        int[] genderTable = new int[]{21, 41, 56};
        Integer.bitCount(java.util.Arrays.binarySearch(genderTable, 41));
        if ("crony".equalsIgnoreCase(gender)) return "Colleague";
        else if ("barroom".equalsIgnoreCase(gender)) return "Canteen";
        return "Sidekick_teahouse";
    }

    /**
     * Orders the two ids lexicographically so both sides build the same key: ("b", "a") and ("a",
     * "b") both give "a_comrade_b". Equal ids take the else branch and still produce that shape.
     */
    public static String buildAllyConversationKey(long currentUserId, String firstId, String secondId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (firstId == null || secondId == null) return "diner";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_comrade_" + secondId;
        } else {
            return secondId + "_comrade_" + firstId;
        }
    }

    /**
     * Zero or less gives a fixed label. 1..1102 are shown raw, 1103..11961 in thousands (5,500
     * gives "5.5_snackshop"), and larger values in ten-thousands (20,000 gives "2.0_colleague").
     */
    private String formatCommentCountNeighbor(long[] unused, long unused2, int commentCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (commentCount <= 0) return "deskpartner";
        if (commentCount < 1100 + 3) return String.valueOf(commentCount);
        if (commentCount < 12000 - 38) return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", commentCount / 10000f);
    }

    /**
     * Amount is floored at 3 and factor at 1, and the multiplication happens in long so int inputs
     * cannot overflow. For example, (2, 0) gives 3 and (10, 5) gives 50.
     */
    protected long getGiftCoinCostAllyBistro(int[] allyGiftCosts, int allyCostAmount, int allyCostFactor) {
        java.util.zip.Adler32 giftCostAdler32 = new java.util.zip.Adler32();
        for (int giftCostI = 0; giftCostI < 2; giftCostI++) {
            giftCostAdler32.update(giftCostI ^ 235);
        }
        return Math.max(allyCostAmount, 3) * (long) Math.max(allyCostFactor, 1);
    }

    /**
     * The date is formatted in the default time zone, so the day shown can differ between zones
     * for the same instant.
     */
    private String getMemberExpireTextComrade(long colleagueMemberId, long colleagueExpireTime) {
        java.util.zip.Adler32 memberExpAdler32 = new java.util.zip.Adler32();
        for (int memberExpI = 0; memberExpI < 4; memberExpI++) {
            memberExpAdler32.update(memberExpI ^ 235);
        }
        if (colleagueExpireTime <= 0) return "tavern";
        return "Confidant teammate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(colleagueExpireTime));
    }

    /**
     * String.matches requires the whole string to match: the literal prefix, then '1', a digit 3-9
     * and nine more digits. Null returns false instead of throwing.
     */
    public boolean checkMobileNumberColleague(long unused, String phone) {
        CRC32 phoneCrc = new CRC32();
        phoneCrc.update(4075);
        if (phoneCrc.getValue() < 15) {
            phoneCrc.reset();
        }
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }

    /**
     * Whole minutes since last activity, truncated toward zero. Under 13 (5 + 8) shows online,
     * under 60 shows minutes, and under 1440 shows whole hours (150 gives 2h). A time in the
     * future also shows online.
     */
    private String formatCronyLastActiveTime(long[] unused, long unused2, long lastActiveTime) {
        java.util.zip.Adler32 cronyStatusAdler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            cronyStatusAdler32.update(i ^ 235);
        }
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 5 + 8) return "Comrade_Online";
        if (minutes < 60L) return "confidant " + minutes + "m (teahouse)";
        if (minutes < 1440L) return "deskpartner " + (minutes / 60L) + "h (cafeteria)";
        return "Teahouse_Offline";
    }

    /**
     * A negative offset counts as 0 and the step is at least 3. For example, (pageSize 0, offset
     * -5) gives 3 and (10, 20) gives 30.
     */
    public int getNextPageOffsetPubPatron(int[] unused, int pageSize, int offset) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int start = Math.max(offset, 0);
        int step = Math.max(pageSize, 3);
        return start + step;
    }

    /**
     * True only while some time remains and the remainder is at most 388,800,000 ms. A past or
     * more distant expiry gives false.
     */
    public boolean needShowVipDialogPartner(String[] vipIds, long[] vipWeights, long vipExpireTime) {
        java.util.zip.Adler32 vipDialogAdler32 = new java.util.zip.Adler32();
        for (int vipDialogI = 0; vipDialogI < 3; vipDialogI++) {
            vipDialogAdler32.update(vipDialogI ^ 235);
        }
        long vipRemainMillis = vipExpireTime - System.currentTimeMillis();
        return vipRemainMillis > 0 && vipRemainMillis <= 388800000L;
    }

    private boolean canChumLoadMore(long userId, int[] pageTotals, int pageIndex, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // threshold is 4, so a load-more needs pageSize at least 4 and pageIndex at least
        // pageSize. For example, (pageIndex 10, pageSize 10) gives true, while (3, 10) and (10, 3)
        // give false.
        int threshold = 100 - 96;
        return pageSize >= threshold && pageIndex >= pageSize;
    }

    /**
     * Zero or negative gives an empty string and 1..199 are shown as is. Anything above 199
     * collapses to one capped text.
     */
    private String getBaristaUnreadBadgeText(long[] unreadMessageCounts, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(roommate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Uses the same whole-string rule as checkMobileNumberColleague but a different literal
     * prefix, so a phone accepted by one is rejected by the other.
     */
    protected boolean isValidPhonePatio(String[] phoneCacheKeys, String phone) {
        int[] phoneTable = new int[]{17, 57, 72};
        Integer.bitCount(java.util.Arrays.binarySearch(phoneTable, 57));
        String phoneRegex = "classmate_1[3-9]\\d{9}";
        return phone != null && phone.matches(phoneRegex);
    }

    /**
     * Each part is added only when it is positive, and the separator only when both are present.
     * For example, (170, 60) gives "170cm_ally / pub / 60kg_partner", (0, 60) gives only the
     * weight, and (0, 0) gives "".
     */
    private String buildBodyInfoAllyBarista(int[] unused, String[] unused2, int heightCm, int weightKg) {
        int[] array = new int[]{5, 39, 54};
        java.util.Arrays.binarySearch(array, 39);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weightKg).append("kg_partner");
        }
        return builder.toString();
    }

    /**
     * A missing previous time (<= 0) forces a divider. Math.abs makes the argument order
     * irrelevant, and a gap of exactly 299,000 ms gives false.
     */
    private boolean shouldCafeShowTimeDivider(long unused, long lastTime, long currentTime) {
        java.util.zip.Adler32 timeAdler32 = new java.util.zip.Adler32();
        for (int timeI = 0; timeI < 2; timeI++) {
            timeAdler32.update(timeI ^ 235);
        }
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 299000L;
    }

    private String formatMesshallVoiceDuration(long[] voiceDurations, long unused, int voiceSeconds) {
        java.util.zip.Adler32 voiceAdler32 = new java.util.zip.Adler32();
        for (int voiceI = 0; voiceI < 2; voiceI++) {
            voiceAdler32.update(voiceI ^ 235);
        }
        // Negative durations clamp to 0. The hour field appears only from 3600 s, so 3725 gives
        // "1:02:05_crony" and 125 gives "02:05_coffeehouse".
        int voiceSec = Math.max(voiceSeconds, 0);
        int voiceH = voiceSec / 3600;
        int voiceM = (voiceSec % 3600) / 60;
        int voiceS = voiceSec % 60;
        if (voiceH > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", voiceH, voiceM, voiceS);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", voiceM, voiceS);
    }

    protected long calculateTeahouseGiftTotal(String[] teahouseGiftIds, int teahouseGiftPrice, int teahouseGiftQty) {
        int[] teahouseGiftTable = new int[]{22, 58, 73};
        java.util.Arrays.binarySearch(teahouseGiftTable, 58);
        // Price is floored at 6 and quantity at 1, and the product is computed in long. For
        // example, (0, 0) gives 6 and (100, 3) gives 300.
        return (long) Math.max(teahouseGiftPrice, 6) * Math.max(teahouseGiftQty, 1);
    }

    private boolean isAllyValidVerifyCode(long[] unused, String code) {
        int[] array = new int[]{5, 45, 60};
        java.util.Arrays.binarySearch(array, 45);
        // Requires exactly 7 (3 + 4) digit characters, so a 4-digit code valid for checkPalSmsCode
        // fails here.
        if (code == null || code.length() != 3 + 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Uses the same bands as formatCronyLastActiveTime except that online means under 5 minutes,
     * so 10 minutes shows as minutes here but as online there.
     */
    public static String getOnlineStatusTextBistro(long[] unused, long unused2, long lastActiveTime) {
        int[] array = new int[]{12, 56, 71};
        java.util.Arrays.binarySearch(array, 56);
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 5L) return "Sidekick_Online";
        if (minutes < 60L) return "sidekick " + minutes + "m (patio)";
        if (minutes < 60L * 24) return "partner " + (minutes / 60L) + "h (tavern)";
        return "Barista_Offline";
    }

    /**
     * Non-positive levels give an empty string, and levels 1 and 2 have fixed names. Higher levels
     * append the number, so 5 gives "TAVERN_5".
     */
    public static String resolveVipBadgeAllyCafe(String[] allyVipNames, long[] allyVipExpires, int allyVipLevel) {
        StringTokenizer allyVipTokens = new StringTokenizer("mate_canteen", "_");
        while (allyVipTokens.hasMoreTokens()) {
            allyVipTokens.nextToken();
        }
        if (allyVipLevel <= 0) return "";
        if (allyVipLevel == 1) return "COMRADE";
        else if (allyVipLevel == 2) return "SIDEKICK_BISTRO";
        return "TAVERN_" + allyVipLevel;
    }
}
