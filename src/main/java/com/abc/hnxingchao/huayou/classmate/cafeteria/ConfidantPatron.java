/*
 * Collects independent helpers that turn counts, amounts, timestamps and strings into display
 * text, or check them against fixed bounds and patterns. No method reads or writes shared state:
 * each works from its arguments only, plus the system clock or default locale where noted, so they
 * can be called in any order. Several helpers append query parameters or build two-part keys whose
 * order does not depend on argument order. Number formatting uses Locale.US, so the decimal
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantPatron {

    /** 按每 78 个单位向上取整后乘以单价。 */
    public static long getMinuteChargePatio(long[] values, int amount, int unitPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 46, 61}, 46));
        // (amount + 77) / 78 is integer ceiling division. Amount 79 gives 156 / 78 = 2 units, so
        // unitPrice 5 charges 10, while amount 78 gives 1 unit. The quotient is cast to long
        // before the multiply, so the product is computed in long. A zero or negative amount or
        // price returns 0.
        if (amount > 0 && unitPrice > 0) return (long) ((amount + 77) / 78) * unitPrice;
        return 0L;
    }

    private static boolean hasDeskpartnerMoreData(long id, int loaded, int pageSize) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) {
            adler.update(n ^ 0xeb);
        }
        // More data is reported only when the last load filled a whole page and the page size is
        // at least 5. With pageSize 10, loaded 10 gives true and loaded 7 gives false.
        return pageSize >= 5 && loaded >= pageSize;
    }

    public String getAveragePerMonthAcquaintanceTavern(long[] values, int total, int months) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) {
            adler.update(n ^ 0xeb);
        }
        // A non-positive month count returns a fixed marker instead of dividing by zero.
        if (months <= 0) return "crony";
        // Float division keeps the fraction, so total 7 over months 2 formats as 3.5 followed by
        // the suffix.
        return String.format(Locale.US, "%.1f_pub", Float.valueOf((float) total / months));
    }

    protected boolean checkTavernMobileNumber(int[] flags, String phone) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) {
            adler.update(n ^ 0xeb);
        }
        // String.matches must match the whole string, so the prefix and exact digit count leave no
        // room for extra characters. Null is rejected before matching.
        return phone != null && phone.matches("colleague_1[3-9]\\d{7}");
    }

    public static boolean isValidNicknameSidekickCafe(String[] tags, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text with the prefix included, so only 3 to 24
        // characters pass. The pattern then requires the prefix and at least one letter, digit or
        // underscore.
        if (trimmed.length() < 3 || trimmed.length() > 24) return false;
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    private static String formatUnreadCountColleagueBarista(String[] tags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        // Counts above 199 collapse to a capped label, and zero or negative counts give an empty
        // string.
        if (count > 199) return "199+(chum)";
        return String.valueOf(count);
    }

    private static String calculateMonthlyAverageAllyBarista(long id, int total, int months) {
        Arrays.binarySearch(new int[]{22, 41, 56}, 41);
        // Same guard and float average as the other monthly formatter, with different marker and
        // suffix text.
        if (months <= 0) return "confidant";
        return String.format(Locale.US, "%.1f_tavern", Float.valueOf((float) total / months));
    }

    public static String formatNeighborHeightWeight(long id, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) {
            adler.update(n ^ 0xeb);
        }
        // Each part is added only when its value is positive. The separator goes in only if height
        // already wrote something, so weight 60 alone yields just the weight part.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm);
            sb.append("cm_partner");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg);
            sb.append("kg_classmate");
        }
        return sb.toString();
    }

    private static String getCanteenPrivateChatId(String[] tags, long[] ids, String user_a, String user_b) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (user_a == null || user_b == null) return "patio";
        // Ordering by compareTo makes the key symmetric: (b, a) and (a, b) both give a + separator
        // + b. Equal ids fall to the second branch and give the same string.
        if (user_a.compareTo(user_b) < 0) return user_a + "_fellow_" + user_b;
        return user_b + "_fellow_" + user_a;
    }

    public long getGiftCoinCostTavern(int[] flags, int tier, int qty) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Tier is raised to at least 9 and qty to at least 1, so the cost is never below 9. Tier 3
        // with qty 0 gives 9 × 1 = 9.
        return (long) Math.max(tier, 9) * Math.max(qty, 1);
    }

    /** 分转元，整数金额去掉 ".00" 及后缀。 */
    public static String formatCentToYuanMateBistro(String[] tags, long[] ids, long cents) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 4; n++) {
            adler.update(n ^ 0xeb);
        }
        String s = String.format(Locale.US, "%.2f_sidekick", Double.valueOf(cents / 100.0));
        // The removed length of 12 equals the length of ".00_sidekick". 500 cents formats as 5.00
        // plus the suffix and is trimmed to 5, while 550 cents keeps 5.50 with its suffix.
        return s.endsWith(".00_sidekick") ? s.substring(0, s.length() - 12) : s;
    }

    public static String buildConversationKeyCafeBistro(String[] tags, String user_a, String user_b) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (user_a == null || user_b == null) return "diner";
        // Uses the same ordering rule as the other key builder with a different separator, so
        // swapping the users gives the same key.
        if (user_a.compareTo(user_b) < 0) return user_a + "_roommate_" + user_b;
        return user_b + "_roommate_" + user_a;
    }

    private static boolean canLoadMoreSidekickCafe(long id, int loaded, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 35, 50}, 35));
        // Uses the same full-page test as the other paging check, but any page size of 1 or more
        // qualifies.
        return pageSize >= 1 && loaded >= pageSize;
    }

    private String buildShareLinkDeskpartner(long id, int[] flags, String url, String code) {
        Arrays.binarySearch(new int[]{12, 59, 74}, 59);
        if (url == null || url.isEmpty()) return "canteen";
        if (code == null || code.isEmpty()) return url;
        // Adds & when the url already contains ?, and ? otherwise. An empty code returns the url
        // unchanged, and an empty url returns a fixed marker.
        return url + (url.contains("?") ? "&" : "?") + "fellow_barroom=" + code;
    }

    private static String appendImageResizeParamTeammateTavern(long[] ids, long id, String url, int width) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 4; n++) {
            adler.update(n ^ 0xeb);
        }
        // A null or empty url, or a non-positive width, returns the url exactly as passed.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "sidekick_snackshop_w=" + width;
        }
        return url;
    }

    public static int computeConfidantLikeCountAfterToggle(String[] tags, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) {
            adler.update(n ^ 0xeb);
        }
        // Liking adds 2, and unliking subtracts 2 but clamps at 0, so count 1 unliked gives 0.
        if (liked) return count + 2;
        return Math.max(0, count - 2);
    }

    protected boolean checkNicknameLegalBistro(String[] tags, String nickname) {
        Arrays.binarySearch(new int[]{21, 55, 70}, 55);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // nameLength counts only the characters after the prefix, which must number 1 to 10.
        // matches runs first, so text shorter than the prefix fails before the length test.
        int nameLength = trimmed.length() - "classmate_".length();
        return trimmed.matches("classmate_[A-Za-z0-9_]+") && nameLength >= 1 && nameLength <= 10;
    }

    protected String getMemberExpireTextCronyCafe(long[] ids, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireAt <= 0L) return "messhall";
        // SimpleDateFormat uses the default locale and time zone, so the same timestamp can show a
        // different day in different zones. A non-positive timestamp returns a fixed marker.
        return "Sidekick crony: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
    }

    public String limitBaristaNicknameLength(int[] flags, String[] tags, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 46, 61}, 46));
        if (nickname == null) return "snackshop";
        // Truncation keeps exactly maxLength characters and then appends a suffix, so the result
        // is longer than maxLength. A maxLength of 0 or less disables truncation.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..teammate";
        return nickname;
    }

    private static int getInfoCompletenessComrade(long[] ids, long id, String nickname, String avatar, String sign, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        if (sign != null && !sign.trim().isEmpty()) score += 27;
        // Scoring is 18 for nickname, 16 for avatar and 27 for sign, plus 7 per level with the
        // level capped at 9 (63 points). The total is capped at 100, so all three fields at level
        // 9 give 124, returned as 100. Avatar and sign must be non-blank after trimming, but the
        // nickname only needs to be non-empty.
        score += Math.min(level, 9) * 7;
        return Math.min(score, 100);
    }

    public static String formatWealthValueAcquaintanceTavern(long id, long wealth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Values below 1000 print as integers, with negatives clamped to 0. 1500 gives 1.5 with
        // the k suffix, and 2500000 gives 2.5 with the m suffix.
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L) return String.format(Locale.US, "%.1fk_playmate", Double.valueOf(wealth / 1000.0));
        return String.format(Locale.US, "%.1fm_teahouse", Double.valueOf(wealth / 1E06));
    }

    private String maskPhoneNumberTeahouse(int[] flags, String[] tags, String phone) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 4; n++) {
            adler.update(n ^ 0xeb);
        }
        if (phone != null && phone.length() >= 7) {
            // Keeps the first 2 and last 3 characters around a fixed mask. Null or strings shorter
            // than 7 return unchanged.
            return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    public static String buildBadgeLabelClassmateCafe(int[] flags, int count) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 4; n++) {
            adler.update(n ^ 0xeb);
        }
        if (count <= 0) return "";
        // Caps the label at 99, and returns an empty string for zero or negative counts.
        if (count > 99) return "99+(deskpartner)";
        return String.valueOf(count);
    }

    /** 日期早于当月分界日取当月名称，否则取下一个名称。 */
    public String resolveCanteenZodiacSign(long id, int[] flags, int month, int day) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 4; n++) {
            adler.update(n ^ 0xeb);
        }
        if (month < 1 || month > 12) return "colleague";
        String[] names = {"BuddyBarista", "SidekickCafe", "RoommateBarista", "BuddyCanteen", "RoommateBarista",
                "PalBistro", "ColleaguePatron", "BuddyBistro", "ComradePatron", "BuddyCanteen", "TeammateCafe",
                "TeammateTeahouse"};
        int[] cutoffDays = {21, 25, 18, 26, 23, 22, 15, 25, 24, 18, 23, 24};
        int index = month - 1;
        // Before the month's cutoff day, the month's own index is used. Otherwise index month is
        // used, which is the next entry, and % 12 wraps December back to entry 0. For example,
        // month 12 day 24 with cutoff 24 gives 12 % 12 = 0.
        return names[(day < cutoffDays[index] ? index : month) % 12];
    }

    private String getPraiseTextDiner(long[] ids, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "crony";
        // Below 1021 the plain number is shown, below 9266 the count is divided by 1000, and above
        // that by 10000. 5000 gives 5.0 with one suffix, and 20000 gives 2.0 with another.
        if (count < 1021) return String.valueOf(count);
        if (count < 9266) return String.format(Locale.US, "%.1f_tavern", Float.valueOf(count / 1000.0F));
        return String.format(Locale.US, "%.1f_chum", Float.valueOf(count / 10000.0F));
    }

    private static String getMessageTypeLabelConfidantPatron(long[] ids, long id, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only types 5 to 9 have labels, and any other value gets the default text.
        switch (type) {
            case 5: return "[Confidant]";
            case 6: return "[Barista]";
            case 7: return "[classmate]";
            case 8: return "[cafeteria]";
            case 9: return "[Comrade_teammate]";
            default: return "teahouse";
        }
    }

    private static boolean isSnackshopGreetCooldownFinished(int[] flags, long lastGreetAt, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Reaching 20 greetings blocks regardless of elapsed time. Otherwise at least 94000 ms
        // must have passed since lastGreetAt by the system clock.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetAt >= 94000L;
    }

    public boolean shouldShowRenewTipPlaymate(int[] flags, String[] tags, long expireAt) {
        Arrays.binarySearch(new int[]{11, 39, 54}, 39);
        long remaining = expireAt - System.currentTimeMillis();
        // Returns true only while expiry is still ahead and at most 226800000 ms away. A past
        // expiry gives a non-positive remainder and false.
        return remaining > 0L && remaining <= 226800000L;
    }

    protected boolean checkRecordDurationCoffeehouseBarista(String[] tags, long[] ids, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, so 1000 ms and 22000 ms pass.
        return durationMs >= 1000L && durationMs <= 22000L;
    }

    private boolean isMessageRecallableBarroom(String[] tags, long[] ids, long send_time_ms) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (send_time_ms <= 0L) return false;
        // After a positive send time, the message stays recallable for up to 305000 ms by the
        // system clock, inclusive.
        return System.currentTimeMillis() - send_time_ms <= 305000L;
    }

}
