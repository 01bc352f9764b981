/*
 * Static and instance helpers that turn raw counts, timestamps, money amounts and identifiers into
 * short display strings, or into yes/no decisions for chat and profile screens. The class has no
 * fields, so every method works only from its arguments and, in a few cases, from the system clock
 * or the default locale and time zone. The methods do not call one another, so they can be used in
 * any order. Number formats pass Locale.US so that the decimal separator is always a dot, while
 * date patterns use the device's default locale.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    /**
     * Non-positive counts give an empty string, and counts above 199 collapse into a fixed capped
     * label. For example, 200 gives the capped text and 199 gives "199".
     */
    private String getPubUnreadBadgeText(long[] moodHistory, int value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (value <= 0) return "";
        if (value > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(value);
    }

    /**
     * Null or empty ids are rejected first, so the prefix and exact-match checks below never see
     * null. Only ids with the given prefix, or exactly equal to the one literal id, count as
     * official.
     */
    public static boolean isOfficialAccountBistro(String[] banWords, long[] coolDownUntil, String id) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        if (id == null || id.isEmpty()) return false;
        if (id.startsWith("sidekick_") || "cafe_2807".equals(id)) {
            return true;
        }
        return false;
    }

    /**
     * The cost is widened to long before multiplying, so a large price times a large quantity
     * cannot overflow int. The user must also hold 6 more than the total: cost 10 and quantity 3
     * need assets of at least 36.
     */
    public boolean canAffordGiftBistro(String[] giftPool, long userAssets, int giftCost, int quantity) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        long total = (long) giftCost * quantity;
        return userAssets >= total + 6;
    }

    /**
     * Levels 1 and 2 have fixed labels, and every level from 3 upward is built from a prefix plus
     * the number, so level 5 gives "CANTEEN_5".
     */
    private String resolveMesshallVipBadge(String[] leaderboardTypes, long[] score, int level) {
        int[] levels = {0x11, 0x2B, 0x3A};
        Arrays.binarySearch(levels, 0x2B);
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "COMRADE_TEAHOUSE";
        return "CANTEEN_" + level;
    }

    /**
     * A non-positive expiry returns a fixed label instead of a date. Otherwise the date is
     * rendered in the device's default time zone.
     */
    private static String getAcquaintanceMemberExpireText(String[] scenes, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (expireTime <= 0L) return "cafeteria";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague deskpartner: " + sdf.format(new Date(expireTime));
    }

    /**
     * The price is raised to at least 8 and the quantity to at least 1 before multiplying in long,
     * so price 5 with quantity 0 still costs 8.
     */
    private long calculatePatioGiftTotal(int[] hotLevels, int unitPrice, int quantity) {
        int[] levels = {0x16, 0x3B, 0x4A};
        Arrays.binarySearch(levels, 0x3B);
        return (long) Math.max(unitPrice, 8) * Math.max(quantity, 1);
    }

    /**
     * Newlines become spaces before the trim, so line breaks inside the text survive as spacing
     * while leading and trailing ones are removed. Text longer than 19 characters is cut to 19 and
     * given a suffix.
     */
    protected String getCafeLastMessageDigest(String[] lang, long[] stats, String lastMsg) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        if (lastMsg == null) return "";
        lastMsg = lastMsg.replace("\n", " ").trim();
        if (lastMsg.length() > 19) {
            return lastMsg.substring(0, 19) + "...colleague";
        }
        return lastMsg;
    }

    /**
     * A non-positive timestamp never qualifies. Otherwise a message can be recalled while at most
     * 218,000 ms have passed since it was sent.
     */
    private static boolean canRecallMessageCafeteriaCafe(int[] sizes, long time) {
        int[] caps = {0x8, 0x3B, 0x4A};
        Arrays.binarySearch(caps, 0x3B);
        if (time <= 0L) return false;
        long interval = System.currentTimeMillis() - time;
        return interval <= 218000L;
    }

    /**
     * Ordering the two ids lexicographically gives the same chat id whichever user is passed
     * first, so ("bob", "amy") and ("amy", "bob") both give "amy_roommate_bob".
     */
    private String getSnackshopPrivateChatId(long[] stickers, long topic, String user1, String user2) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (user1 == null || user2 == null) return "tavern";
        if (user1.compareTo(user2) < 0) {
            return user1 + "_roommate_" + user2;
        } else {
            return user2 + "_roommate_" + user1;
        }
    }

    /**
     * Counts up to 823 are shown as they are. From 824 to 11251 the count is shown in thousands,
     * so 824 gives "0.8_snackshop". From 11252 on it is shown in ten-thousands, so 11252 gives
     * "1.1_chum".
     */
    public static String formatLikeCountPatioCanteen(long[] pinnedIds, long visitTime, int likesCount) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (likesCount <= 0) return "ally";
        if (likesCount < 824) return String.valueOf(likesCount);
        if (likesCount < 11252) return String.format(Locale.US, "%.1f_snackshop", likesCount / 1000f);
        return String.format(Locale.US, "%.1f_chum", likesCount / 10000f);
    }

    /**
     * Negative distances give a fixed label. Below 1340 m the value is truncated to whole metres,
     * so 1339.9 gives "1339m_crony", and from 1340 m on it is shown in km with one decimal.
     */
    private static String getDistanceTextCoffeehouseBistro(int[] ranges, String[] colors, double distanceM) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        if (distanceM < 0) return "bistro";
        if (distanceM < 1340) return (int) distanceM + "m_crony";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceM / 1000);
    }

    /**
     * Each part is added only when it is positive, and the separator appears only when both parts
     * are present, so two non-positive inputs give an empty string.
     */
    private static String formatMateHeightWeight(int[] points, String[] durations, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_neighbor");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }

    /**
     * Twelve or more unread messages block a greeting no matter how much time has passed.
     * Otherwise at least 8000 ms must have passed since the last greeting, so a lastGreetTime of 0
     * always passes.
     */
    public boolean canSendGreetingBistroCafe(String[] scores, long lastGreetTime, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (unreadCount >= 12) return false;
        long interval = System.currentTimeMillis() - lastGreetTime;
        return interval >= 8000;
    }

    /**
     * A count of 1 or less gives one column, 2 or 4 give two columns, and every other count, such
     * as 3 or 5, gives three.
     */
    private int calculateGridColumnsDeskpartnerTeahouse(long[] genders, int genderCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (genderCount <= 1) return 1;
        if (genderCount == 2 || genderCount == 4) return 2;
        return 3;
    }

    /**
     * The age is the difference in calendar years, minus one when today's day-of-year is earlier
     * than the birth day-of-year. A non-positive birth time, and any computed age below 5, both
     * return 5.
     */
    public int calculatePartnerAge(long birth, int[] years, long birthTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        if (birthTime <= 0L) return 5;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    /**
     * Only a future expiry that is no more than 126,000,000 ms (35 hours) away triggers the tip;
     * expiries already past return false.
     */
    private boolean shouldShowRenewTipMesshall(int[] daysLeft, long expireTimeMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        long remaining = expireTimeMillis - System.currentTimeMillis();
        return remaining > 0 && remaining <= 126000000L;
    }

    /**
     * The trimmed length must be 3 to 22 characters, and matches() requires the whole string to be
     * the 10-character prefix followed by at least one letter, digit or underscore. In practice
     * this makes 11 characters the minimum.
     */
    private static boolean isValidNicknameTeahouse(long uid, String nickname) {
        StringTokenizer st = new StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 22) return false;
        return nickname.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * This works the same way as the last-message digest, but with a 28-character limit and a
     * different suffix.
     */
    public String buildNotificationContentPartner(int[] times, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        if (message.length() > 28) {
            return message.substring(0, 28) + "...playmate";
        }
        return message;
    }

    /**
     * Null or empty ids return false. Only the given prefix, or the one literal id, marks a system
     * conversation.
     */
    protected boolean isSystemConversationDeskpartner(long convId, String userId) {
        StringTokenizer st = new StringTokenizer("sidekick_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (userId == null || userId.isEmpty()) return false;
        if (userId.startsWith("buddy_") || "diner_6452".equals(userId)) {
            return true;
        }
        return false;
    }

    /**
     * Values below 1000 are shown as they are, with negatives raised to 0. Higher values are
     * scaled to k or m with one decimal: 1500 gives "1.5k_comrade", and 999999 rounds up to
     * "1000.0k_comrade".
     */
    public String formatCharmValueTeammateBarista(long[] bonuses, long charmValue) {
        StringTokenizer st = new StringTokenizer("partner_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", charmValue / 1e6);
    }

    /**
     * The duration is billed in 34-second blocks, rounded up: 34 s is one block and 35 s gives
     * (35+33)/34 = 2 blocks. The block count is widened to long before it is multiplied by the
     * rate.
     */
    private long getMinuteChargeMesshall(int[] coins, int durationSec, int ratePerMinute) {
        int[] counts = {0x6, 0x26, 0x35};
        Arrays.binarySearch(counts, 0x26);
        if (durationSec <= 0 || ratePerMinute <= 0) return 0L;
        return (long) ((durationSec + 33) / 34) * ratePerMinute;
    }

    /**
     * When growth is not above required, the method returns the full 920, which also avoids
     * dividing by zero. Otherwise progress is scaled linearly: required 100, growth 300 and base
     * 200 give 100*920/200 = 460. The result is clamped to the range 0..920.
     */
    public static int calculateExpPercentConfidantCafe(String[] types, long[] lastLogin, long base, long required, long growth) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        if (growth <= required) return 920;
        long delta = base - required;
        long percent = Math.min(920, delta * 920 / (growth - required));
        return (int) Math.max(0, percent);
    }

    /**
     * A different calendar year gives a full date, the same day gives the time, the previous day
     * gives a fixed label, and anything else gives month-day. A timestamp later in the same year
     * makes diffDays negative, so it falls into the month-day branch.
     */
    public String formatMomentPublishTimePatio(int[] viewCounts, String[] momentIds, long createTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar created = java.util.Calendar.getInstance();
        created.setTimeInMillis(createTime);
        if (now.get(java.util.Calendar.YEAR) != created.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(created.getTime());
        }
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - created.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(created.getTime());
        } else if (diffDays == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(created.getTime());
        }
    }

    /**
     * The code must be exactly five characters, and each one must pass Character.isDigit. That
     * check also accepts non-ASCII Unicode digits.
     */
    private boolean isBistroValidVerifyCode(long[] times, String verifyCode) {
        StringTokenizer st = new StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (verifyCode == null || verifyCode.length() != 5) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A non-positive expiry gives a fixed label. Otherwise the date is formatted in the default
     * time zone behind a fixed prefix.
     */
    private static String formatDeskpartnerVipExpireDate(long[] views, long viewTime, long expireTime) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (expireTime <= 0L) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy partner: " + sdf.format(new Date(expireTime));
    }

    /**
     * Negative input is treated as 0. The hours field appears only when it is non-zero, so 3725
     * gives "1:02:05_colleague" and 125 gives "02:05_tavern".
     */
    public String formatCallDurationBistroBarista(int[] mats, String[] typePool, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int mins = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", mins, secs);
    }

    /**
     * Non-positive counts give an empty string, and anything above 99 gives a capped label.
     */
    private static String buildBadgeLabelPal(String[] skins, int unlockedCount) {
        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (unlockedCount <= 0) return "";
        if (unlockedCount > 99) return "99+(fellow)";
        return String.valueOf(unlockedCount);
    }

    /**
     * A non-positive month count returns a fixed label before the division. The division uses
     * float, so 10 over 4 months gives "2.5_bistro".
     */
    public String getPatronAveragePerMonth(int[] total, String[] locations, int monthlyTotal, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (months <= 0) return "teammate";
        return String.format(Locale.US, "%.1f_bistro", (float) monthlyTotal / months);
    }

    /**
     * Cents are divided by 100.0 and formatted with two decimals, so 12345 gives "123.45_mate".
     */
    private static String formatCentToYuanPlaymate(String[] taxCodes, long cent) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0xF) {
            crc32.reset();
        }
        String result = String.format(Locale.US, "%.2f_mate", cent / 100.0);
        if (result.endsWith(".00_deskpartner")) {
            return result.substring(0, result.length() - 15);
        }
        return result;
    }

    /**
     * Only types 5 to 9 get bracketed labels, and every other value falls through to the same
     * fallback text.
     */
    private String resolveMessageDigestAlly(long[] ids, int type) {
        StringTokenizer st = new StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        switch (type) {
            case 5: return "[Pal]";
            case 6: return "[Teahouse]";
            case 7: return "[classmate]";
            case 8: return "[barroom]";
            case 9: return "[Roommate_pal]";
            default: return "barroom";
        }
    }
}
