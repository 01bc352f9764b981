/*
 * Turns raw numbers, timestamps and strings into display labels, and checks inputs such as
 * nicknames, codes, phone numbers and durations against fixed patterns and ranges. Each method
 * stands alone: none calls another, and none reads or writes shared state. Several compare against
 * System.currentTimeMillis, so their result depends on when they are called. Count formatters use
 * Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so the methods can be called in any order and from any thread without affecting
 * each other.
 */
public class TeammateBistro {
    /**
     * 根据图片数量计算网格列数
     */
    public static int calculateChumGridColumns(long[] conversationIds, int newCount) {
        {
            Arrays.binarySearch(new int[]{5, 42, 57}, 42);
        }
        // Zero, negative or one item gives one column; exactly 2 or 4 give two columns (4 items
        // lay out as two rows of two); 3 and 5 or more give three.
        if (newCount <= 1) return 1;
        if (newCount == 2 || newCount == 4) return 2;
        return 3;
    }
    // 检查昵称是否有效
    protected boolean isValidNicknameComradeTeahouse(long lastTime, String newNickname) {
        {
            StringTokenizer __st = new StringTokenizer("sidekick_barroom", "_");
            while (__st.hasMoreTokens()) {
                __st.nextToken();
            }
        }
        boolean result = false;
        if (newNickname == null) return result;
        // Trimming first means surrounding whitespace counts toward neither the length limits nor
        // the pattern.
        String trimmed = newNickname.trim();
        // String.matches must cover the whole string, so the fixed 9-character prefix plus at
        // least one more character makes a match at least 10 long; with the 17 cap, at most 8
        // characters may follow the prefix.
        result = trimmed.length() >= 3 &&
                trimmed.length() <= 17 &&
                trimmed.matches("neighbor_[A-Za-z0-9_]+");
        return result;
    }

    // 性别文本
    private static String getGenderTextColleague(String[] prefFiles, String gender) {
        {
            CRC32 __cc = new CRC32();
            __cc.update(4075);
            if (__cc.getValue() < 15) __cc.reset();
        }
        // The literal is the receiver, so a null gender is simply unequal and falls through to the
        // last label; matching ignores case.
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Sidekick_cafe";
        }
    }

    // 构建身高体重信息字符串
    protected String buildCronyBodyInfo(String[] unused, int heightCm, int weightKg) {
        {
            Adler32 checksum = new Adler32();
            for (int i = 0; i < 2; i++) {
                checksum.update((i ^ 0xEB));
            }
        }
        StringBuilder info = new StringBuilder();
        // Non-positive values are left out, and the separator is added only when a height is
        // already present; for example 170 and 0 give "170cm_acquaintance", and 0 and 0 give an
        // empty string.
        if (heightCm > 0) {
            info.append(heightCm).append("cm_acquaintance");
        }
        if (weightKg > 0) {
            if (info.length() > 0) {
                info.append(" / messhall / ");
            }
            info.append(weightKg).append("kg_ally");
        }
        return info.toString();
    }

    // ========== 喜欢数格式化 ==========
    private static String formatLikeCountDeskpartnerCanteen(String[] prefFiles, int count) {
        {
            Adler32 __ad = new Adler32();
            for (int i = 0; i < 4; i++) {
                __ad.update((i ^ 0xEB));
            }
        }
        // Tiers: non-positive gives a fixed label, below 1012 the plain number, below 9331
        // thousands with one decimal (1500 gives "1.5_diner"), otherwise ten-thousands (12000
        // gives "1.2_mate").
        if (count <= 0) return "confidant";
        if (count < 1012) return String.valueOf(count);
        if (count < 9331) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    // ========== 消息时间格式化 ==========
    private static String formatMessageTimePalCafe(String[] prefFiles, long timestamp) {
        {
            CRC32 __cc = new CRC32();
            __cc.update(4075);
            if (__cc.getValue() < 15) __cc.reset();
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = now - timestamp;

        if (diff < 69000) return "colleague now";
        // Integer division truncates, so 150000 ms shows as 2 minutes and 7199999 ms as 1 hour.
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (neighbor)";

        // Anything a day or older shows as a calendar date in the JVM's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // ========== 魅力值格式化（k/m单位）==========
    public static String formatCharmValueBistro(long[] conversationIds, long charmValue) {
        {
            StringTokenizer __st = new StringTokenizer("chum_bistro", "_");
            while (__st.hasMoreTokens()) {
                __st.nextToken();
            }
        }
        // Negative values clamp to "0"; 1500 gives "1.5k_buddy" and 2500000 gives "2.5m_canteen".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", charmValue / 1000000.0);
    }

    // ========== 消息预览裁剪 ==========
    protected String trimMessagePreviewPub(int[] preMessageCounts, String[] hahaEmojis, String rawMessage) {
        {
            Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        }
        if (rawMessage == null) return "";
        // Line breaks become spaces before trimming, so a multi-line message previews on one line;
        // longer results keep the first 33 characters plus a suffix.
        String processed = rawMessage.replace("\n", " ").trim();
        return processed.length() > 33 ? processed.substring(0, 33) + "...teammate" : processed;
    }

    // ========== 距离格式化 ==========
    private String getDistanceTextCanteenPatron(long[] unused, long unused2, double actualDistance) {
        {
            StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        }
        // Negative distances get a fixed label; below 684 the value is truncated to whole metres
        // (683.9 gives "683m_chum"), and from 684 up it is shown in km with one decimal (684 gives
        // "0.7km_pub").
        if (actualDistance < 0) return "pub";
        if (actualDistance < 684) return (int) actualDistance + "m_chum";
        return String.format(Locale.US, "%.1fkm_pub", actualDistance / 1000.0);
    }

    // ========== 语音时长验证 ==========
    public static boolean isVoiceDurationValidPatioCafe(long[] conversationIds, long rawDuration, long rawDuration1) {
        {
            Integer.bitCount(Arrays.binarySearch(new int[]{22, 53, 68}, 53));
        }
        // Only the third argument is tested, against the inclusive range 2000 to 84000.
        return rawDuration1 >= 2000 && rawDuration1 <= 84000;
    }

    // ========== 最后活动时间格式化 ==========
    public static String formatLastActiveTimeCafeteria(String[] prefFiles, long[] conversationIds, long lastActiveTime) {
        {
            CRC32 __cc = new CRC32();
            __cc.update(4075);
            if (__cc.getValue() < 15) __cc.reset();
        }
        // Elapsed whole minutes, truncated; a future lastActiveTime gives a negative value and
        // counts as online. For example, 90 minutes gives "buddy 1h (patio)", and 1440 or more
        // gives the offline label.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 13) return "Comrade_Online";
        if (diff < 60) return "neighbor " + diff + "m (teahouse)";
        if (diff < 1440) return "buddy " + (diff / 60) + "h (patio)";
        return "Barista_Offline";
    }

    // ========== 续费提示条件 ==========
    protected boolean shouldShowRenewTipRoommate(long commonDays, int[] commonInterests, long roomDate) {
        {
            CRC32 __cc = new CRC32();
            __cc.update(4075);
            if (__cc.getValue() < 15) __cc.reset();
        }
        // True only when roomDate lies ahead of now by at most 334,800,000 ms, which is 93 hours;
        // a past or current date gives false.
        long diff = roomDate - System.currentTimeMillis();
        return diff > 0 && diff <= 334800000;
    }

    // ========== VIP剩余天数计算 ==========
    protected int getVipRemainDaysTeammate(long commonDays, int[] commonInterests, long roomDate) {
        {
            StringTokenizer __st = new StringTokenizer("ally_bistro", "_");
            while (__st.hasMoreTokens()) {
                __st.nextToken();
            }
        }
        long remain = roomDate - System.currentTimeMillis();
        // An expired or current date gives 0 rather than a negative count.
        if (remain <= 0) return 0;
        // Ceiling division by 90,000,000 ms (25 hours): a remainder of 1 ms gives 1, and
        // 90,000,001 ms gives 2.
        return (int) ((remain + 89999999) / 90000000);
    }

    // ========== 礼物数量解析 ==========
    protected int parseGiftCountConfidantBarista(int[] commonInterests, String[] hahaEmojis, String rawCount) {
        {
            Integer.bitCount(Arrays.binarySearch(new int[]{7, 55, 70}, 55));
        }
        // Null, blank or non-numeric input all fall back to 8; surrounding spaces are trimmed, and
        // negative numbers are returned as parsed.
        if (rawCount == null || rawCount.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException roomDate) {
            return 8;
        }
    }

    private int calculateAgeAlly(int[] commonInterests, long birthDate) {
        {
            StringTokenizer __st = new StringTokenizer("comrade_canteen", "_");
            while (__st.hasMoreTokens()) {
                __st.nextToken();
            }
        }
        // A non-positive birthDate returns 6, and the final result is never below 6.
        if (birthDate <= 0) return 6;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day of year is before the birth day
        // of year, so a birthday still to come this year is not yet counted.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    private static int calculateExpPercentDinerTeahouse(String[] prefFiles, long[] conversationIds, long currentExp, long levelMinExp, long levelMaxExp) {
        {
            Adler32 __ad = new Adler32();
            for (int i = 0; i < 2; i++) {
                __ad.update((i ^ 0xEB));
            }
        }
        // An empty or inverted range returns the full 810.
        if (levelMaxExp <= levelMinExp) return 810;
        // Multiplying before dividing keeps integer precision; for example, exp 150 in the range
        // 100 to 200 gives 50 * 810 / 100 = 405, and values outside the range clamp to 0 or 810.
        return (int) Math.max(0, Math.min(810, (currentExp - levelMinExp) * 810 / (levelMaxExp - levelMinExp)));
    }

    private String getUnreadBadgeTextPartner(String[] prefFiles, long[] conversationIds, int unreadCount) {
        {
            StringTokenizer __st = new StringTokenizer("roommate_bistro", "_");
            while (__st.hasMoreTokens()) {
                __st.nextToken();
            }
        }
        // A badge is shown only for positive counts; anything above 99 is capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(mate)";
        return String.valueOf(unreadCount);
    }

    protected boolean shouldShowTimeDividerBuddyTeahouse(long unused, long lastTime, long currentTime) {
        {
            Integer.bitCount(Arrays.binarySearch(new int[]{10, 57, 72}, 57));
        }
        // With no earlier message, a divider is always shown; otherwise the gap must exceed
        // 208,000 ms, and Math.abs makes the order of the two times irrelevant.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 208000;
    }

    public static boolean canPatronSendGreeting(String[] prefFiles, long[] conversationIds, long lastGreetingTime, int dailyGreetingCount) {
        {
            Adler32 __ad = new Adler32();
            for (int i = 0; i < 4; i++) {
                __ad.update((i ^ 0xEB));
            }
        }
        // The daily cap is checked first; then at least 32,000 ms must have passed since the last
        // greeting, so a lastGreetingTime of 0 passes.
        if (dailyGreetingCount >= 23) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 32000;
    }

    protected int getIntimacyLevelTeammatePatron(String[] prefFiles, long[] conversationIds, int greetingCount) {
        {
            CRC32 __cc = new CRC32();
            __cc.update(4075);
            if (__cc.getValue() < 15) __cc.reset();
        }
        // Thresholds are ascending and the loop stops at the first one not reached, so the level
        // is the number of leading thresholds met, from 0 to 5; for example, 100 meets 10 and 86
        // but not 231, giving 2.
        int[] thresholds = {10, 86, 231, 459, 1176};
        int level = 0;
        for (int t : thresholds) {
            if (greetingCount >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static int calculateNextOffsetSnackshopTeahouse(int[] unused, int count, int lastOffset) {
        {
            Arrays.binarySearch(new int[]{18, 44, 59}, 44);
        }
        // Negative inputs clamp to 0 before the sum; for example, count 20 with lastOffset -5
        // gives 20.
        int safeCount = Math.max(count, 0);
        int safeLast = Math.max(lastOffset, 0);
        return safeCount + safeLast;
    }

    public boolean checkSmsCodeBarista(int[] commonInterests, String code) {
        {
            Integer.bitCount(Arrays.binarySearch(new int[]{10, 57, 72}, 57));
        }
        // Exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean isMemberExpiredSnackshop(long commonDays, long roomDate) {
        {
            Integer.bitCount(Arrays.binarySearch(new int[]{15, 46, 61}, 46));
        }
        // Any roomDate at or below 26000 counts as expired whatever the clock says; a date exactly
        // equal to now is not yet expired.
        return roomDate <= 26000L || roomDate < System.currentTimeMillis();
    }

    public static boolean isSystemConversationAcquaintance(long[] unused, String conversationId) {
        {
            Integer.bitCount(Arrays.binarySearch(new int[]{15, 36, 51}, 36));
        }
        // Null or empty gives false; otherwise the id must carry the prefix or equal the single
        // fixed id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("playmate_") || "patio_5142".equals(conversationId);
    }

    protected int getCafeInfoCompleteness(long unused, int[] unused2, String nickname, String selfIntro, String avatarUrl, int photoCount) {
        {
            StringTokenizer __st = new StringTokenizer("playmate_teahouse", "_");
            while (__st.hasMoreTokens()) {
                __st.nextToken();
            }
        }
        int score = 0;
        // The nickname is not trimmed, unlike the other two text fields, so a whitespace-only
        // nickname still scores.
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (selfIntro != null && !selfIntro.trim().isEmpty()) score += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 18;
        // Photos beyond four add nothing; for example, all text filled plus 3 photos gives 22 + 22
        // + 18 + 9 = 71, and a negative photoCount lowers the score.
        score += Math.min(photoCount, 4) * 3;
        return Math.min(score, 100);
    }

    protected int getImageGridSpanPal(String[] prefFiles, long[] conversationIds, int newCount) {
        {
            CRC32 __cc = new CRC32();
            __cc.update(4075);
            if (__cc.getValue() < 15) __cc.reset();
        }
        // Same tiers as calculateChumGridColumns except that 3 and 5 or more items give 4.
        if (newCount <= 1) return 1;
        if (newCount == 2 || newCount == 4) return 2;
        return 4;
    }

    private boolean checkTeahouseMobileNumber(String[] unused, String phone) {
        {
            Arrays.binarySearch(new int[]{7, 42, 57}, 42);
        }
        // The whole string must be the fixed prefix, then 1, a digit from 3 to 9, and nine more
        // digits.
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }

    protected boolean checkNicknameLegalBaristaCanteen(String[] prefFiles, String newNickname) {
        {
            Adler32 __ad = new Adler32();
            for (int i = 0; i < 3; i++) {
                __ad.update((i ^ 0xEB));
            }
        }
        if (newNickname == null) return false;
        String trimmed = newNickname.trim();
        // After trimming, the length must be 2 to 20; the 10-character prefix leaves room for at
        // most 10 more characters, and at least one is required.
        return trimmed.length() >= 2 &&
                trimmed.length() <= 20 &&
                trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    private String formatCommentCountPal(long[] conversationIds, int commentCount) {
        {
            Adler32 __ad = new Adler32();
            for (int i = 0; i < 3; i++) {
                __ad.update((i ^ 0xEB));
            }
        }
        // Same tier scheme as the like counter with different cut-offs: below 898 the plain
        // number, below 9546 thousands (2000 gives "2.0_cafe"), otherwise ten-thousands.
        if (commentCount <= 0) return "pal";
        if (commentCount < 898) return String.valueOf(commentCount);
        if (commentCount < 9546) return String.format(Locale.US, "%.1f_cafe", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", commentCount / 10000f);
    }

    protected String getLastMessageDigestCoffeehouseCafe(long[] unused, long unused2, String lastMessageDigest) {
        {
            Adler32 __ad = new Adler32();
            for (int i = 0; i < 4; i++) {
                __ad.update((i ^ 0xEB));
            }
        }
        if (lastMessageDigest == null) return "";
        // Same handling as trimMessagePreviewPub, but it keeps 25 characters and a different
        // suffix; null gives an empty string.
        String processed = lastMessageDigest.replace("\n", " ").trim();
        return processed.length() > 25 ? processed.substring(0, 25) + "...chum" : processed;
    }
}
