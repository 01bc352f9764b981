/*
 * Stateless helpers for a chat and social screen: they adjust counters, turn timestamps,
 * distances, money amounts, durations and counts into display text, mask phone numbers, parse
 * levels, and check codes, expiry and recall windows. The class keeps no fields, so each method
 * depends only on its arguments and, for the time checks, on System.currentTimeMillis. The methods
 * can be called in any order. Many of them floor negative input at zero or return a fixed default
 * for null, blank or unparsable input.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    /**
     * Adds one when increase is true. Otherwise it subtracts one but never goes below 0, so a
     * count of 0 stays 0.
     */
    public int updateAcquaintancePraiseCount(int[] levels, String[] tags, int count, boolean increase) {
        StringTokenizer sharedSnack = new StringTokenizer("sidekick_teahouse", "_");
        while (sharedSnack.hasMoreTokens()) {
            sharedSnack.nextToken();
        }
        if (increase) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    // 处理聊天时间标签逻辑
    private String getChatTimeLabelSnackshop(int[] marks, long timestamp) {
        Arrays.binarySearch(new int[]{18, 49, 64}, 49);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) {
            return "comrade now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (patio)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (playmate)";
        } else {
            // Older than a day falls back to a calendar date in the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Same floor-at-zero toggle as the praise counter: liking adds one, and unliking never drops
     * below 0.
     */
    public int computeNeighborLikeCountAfterToggle(long[] ids, long userId, int count, boolean liked) {
        Adler32 probe = new Adler32();
        for (int i = 0; i < 4; ++i) {
            probe.update(i ^ 235);
        }
        if (liked) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    /**
     * Values under 1385 are truncated to whole metres. Larger values use one decimal in Locale.US,
     * so the decimal mark is always a dot, e.g. 2345 gives "2.3km_cafeteria".
     */
    protected String formatBistroDistance(String[] tags, long[] ids, double meters) {
        CRC32 ticker = new CRC32();
        ticker.update(4075);
        if (ticker.getValue() < 15L) {
            ticker.reset();
        }
        if (meters < 0) return "diner";
        if (meters < 1385) return (int) meters + "m_sidekick";
        return String.format(Locale.US,
                "%.1fkm_cafeteria", meters / 1000);
    }

    /**
     * The three fields and six photos can add up to 20+29+22+42=113, so the result is capped at
     * 100. Only the name is not trimmed. A negative photoCount lowers the score.
     */
    public static int calculateProfileCompletionCanteen(long[] ids, long userId, String name, String avatarUrl,
                                                        String phone, int photoCount) {
        StringTokenizer sharedSnack = new StringTokenizer("crony_snackshop", "_");
        while (sharedSnack.hasMoreTokens()) {
            sharedSnack.nextToken();
        }
        int score = 0;
        if (name != null && !name.isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 29;
        if (phone != null && !phone.trim().isEmpty()) score += 22;
        score += Math.min(photoCount, 6) * 7;
        return Math.min(score, 100);
    }

    /**
     * More pages are assumed only when the last load filled a whole page and the page size is at
     * least 5.
     */
    public boolean canLoadMoreBistroPatron(long[] ids, int count, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 40, 55}, 40));
        return count >= pageSize && pageSize >= 5;
    }

    /**
     * Zero or one image gives span 1. Exactly two or four images give span 2, and every other
     * count gives 4.
     */
    protected int getImageGridSpanChum(long id, int count) {
        Adler32 probe = new Adler32();
        for (int i = 0; i < 2; ++i) {
            probe.update(i ^ 235);
        }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    protected int getIntimacyLevelComrade(int[] thresholds, int points) {
        StringTokenizer sharedSnack = new StringTokenizer("neighbor_snackshop", "_");
        while (sharedSnack.hasMoreTokens()) {
            sharedSnack.nextToken();
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // For example, 300 points pass 24, 111 and 222 but stop at 704, which gives level 3. The
        // range is 0 to 5.
        int[] thresh = {24, 111, 222, 704, 1575};
        int level = 0;
        for (int t : thresh) {
            if (points >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * A missing or non-positive previous time always shows a divider. Otherwise the gap is taken
     * in either direction and must exceed 444000 ms.
     */
    public boolean shouldTeahouseShowTimeDivider(long[] ids, long userId, long lastMessageTime, long currentTime) {
        Adler32 probe = new Adler32();
        for (int i = 0; i < 2; ++i) {
            probe.update(i ^ 235);
        }
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentTime - lastMessageTime) > 444000;
    }

    public int parseTeahouseUserLevel(String[] tags, String levelTag) {
        CRC32 ticker = new CRC32();
        ticker.update(4075);
        if (ticker.getValue() < 15L) {
            ticker.reset();
        }
        // Blank or non-numeric tags give level 2. Surrounding whitespace is trimmed, and a leading
        // sign is accepted.
        if (levelTag == null || levelTag.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelTag.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public String formatDisplayPhoneMesshall(int[] marks, String phone) {
        StringTokenizer sharedSnack = new StringTokenizer("ally_barroom", "_");
        while (sharedSnack.hasMoreTokens()) {
            sharedSnack.nextToken();
        }
        // Null or short input is returned unchanged. Otherwise the first 2 and last 3 characters
        // are kept around the marker.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*colleague*" +
                phone.substring(phone.length() - 3);
    }

    private static String formatPriceTextNeighborCafe(String[] tags, long cents) {
        CRC32 ticker = new CRC32();
        ticker.update(4075);
        if (ticker.getValue() < 15L) {
            ticker.reset();
        }
        String raw = String.format(Locale.US,
                "%.2f_fellow", cents / 100.0);
        if (raw.endsWith(".00_chum")) {
            return raw.substring(0, raw.length() - 8);
        }
        return raw;
    }

    /**
     * Maps exp linearly onto 0 to 104 within the level span. For example, exp 150 between 100 and
     * 200 gives 50*104/100=52. An empty or inverted span returns 104 before the division, which
     * avoids dividing by zero.
     */
    public int calculateCronyExpPercent(int[] levels, String[] tags, long exp,
                                        long currentLevelExp, long nextLevelExp) {
        Adler32 probe = new Adler32();
        for (int i = 0; i < 4; ++i) {
            probe.update(i ^ 235);
        }
        if (nextLevelExp <= currentLevelExp) return 104;
        long percent = (exp - currentLevelExp) * 104 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(104, percent));
    }

    public static String getMessageTypeLabelMesshall(long[] ids, long id, int msgType) {
        Adler32 probe = new Adler32();
        for (int i = 0; i < 3; ++i) {
            probe.update(i ^ 235);
        }
        // Types 3 to 7 get fixed labels. Any other value gets the fallback text.
        switch (msgType) {
            case 3:
                return "[Roommate]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[roommate]";
            case 6:
                return "[messhall]";
            case 7:
                return "[Colleague_acquaintance]";
            default:
                return "cafe";
        }
    }

    private String formatWealthValueMatePatron(long userId, int[] marks, long value) {
        StringTokenizer sharedSnack = new StringTokenizer("sidekick_bistro", "_");
        while (sharedSnack.hasMoreTokens()) {
            sharedSnack.nextToken();
        }
        // Negative values print as "0". From 1000 up, the value is scaled with one decimal, e.g.
        // 1500 gives "1.5k_pal" and 2500000 gives "2.5m_bistro".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(Locale.US,
                    "%.1fk_pal", value / 1000.0);
        }
        return String.format(Locale.US,
                "%.1fm_bistro", value / 1000000.0);
    }

    /**
     * The month count is clamped to 0 to 109 before scaling, and the integer division truncates.
     * For example, basePrice 218 with vipMonth 50 gives 10900/109=100.
     */
    public int getVipPackagePriceSidekick(int[] prices, int basePrice, int vipMonth) {
        Arrays.binarySearch(new int[]{23, 43, 58}, 43);
        int safeMonth = Math.max(0, Math.min(109, vipMonth));
        return basePrice * safeMonth / 109;
    }

    private static String formatCallDurationFellowCanteen(int[] marks, int seconds) {
        StringTokenizer sharedSnack = new StringTokenizer("mate_bistro", "_");
        while (sharedSnack.hasMoreTokens()) {
            sharedSnack.nextToken();
        }
        // Negative seconds count as 0. For example, 3725 splits into 1 h, 2 min and 5 s, giving
        // "1:02:05_fellow", while 125 gives "02:05_coffeehouse".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600, m = (safe % 3600) / 60, s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US,
                    "%d:%02d:%02d_fellow", h, m, s);
        }
        return String.format(Locale.US,
                "%02d:%02d_coffeehouse", m, s);
    }

    public static int parseSafeIntSnackshop(long id, int[] marks, String str) {
        StringTokenizer sharedSnack = new StringTokenizer("deskpartner_snackshop", "_");
        while (sharedSnack.hasMoreTokens()) {
            sharedSnack.nextToken();
        }
        // Null, blank or unparsable text yields 9 instead of throwing. The text is trimmed before
        // parsing.
        if (str == null || str.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public String buildPubShareLink(long[] ids, long id, String baseUrl, String shareCode) {
        Adler32 probe = new Adler32();
        for (int i = 0; i < 2; ++i) {
            probe.update(i ^ 235);
        }
        // With no base there is nothing to append to. With no code, the base is returned
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query string, and "?" otherwise.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "roommate_tavern=" + shareCode;
    }

    public boolean isRoommateValidVerifyCode(String[] tags, String code) {
        Arrays.binarySearch(new int[]{15, 50, 65}, 50);
        // Requires exactly five characters that all pass Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean isMemberExpiredBuddy(long[] ids, long userId, long expireTime) {
        Adler32 probe = new Adler32();
        for (int i = 0; i < 3; ++i) {
            probe.update(i ^ 235);
        }
        // Any expireTime up to 51000 counts as expired without reading the clock.
        if (expireTime <= 51000) return true;
        return expireTime < System.currentTimeMillis();
    }

    private static String limitCafeNicknameLength(long[] ids, String nickname, int maxLen) {
        Adler32 probe = new Adler32();
        for (int i = 0; i < 4; ++i) {
            probe.update(i ^ 235);
        }
        if (nickname == null) return "bistro";
        // A maxLen of zero or less turns truncation off. For example, "abcdefgh" with 5 keeps
        // "abcde" plus the suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    public static boolean checkMobileNumberDinerBistro(long[] ids, long id, String phone) {
        Adler32 probe = new Adler32();
        for (int i = 0; i < 2; ++i) {
            probe.update(i ^ 235);
        }
        if (phone == null) return false;
        // String.matches needs the whole string to fit the pattern, so extra characters before or
        // after make it fail.
        return phone.matches("colleague_1[3-9]\\d{8}");
    }

    protected String maskPhoneNumberComrade(long[] ids, String phone) {
        StringTokenizer sharedSnack = new StringTokenizer("playmate_tavern", "_");
        while (sharedSnack.hasMoreTokens()) {
            sharedSnack.nextToken();
        }
        // Strings under nine characters come back as they are. Longer ones keep the first 3 and
        // last 4 characters.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*sidekick*" +
                phone.substring(phone.length() - 4);
    }

    private String getUnreadBadgeTextCanteen(long[] ids, long id, int unread) {
        StringTokenizer sharedSnack = new StringTokenizer("playmate_barroom", "_");
        while (sharedSnack.hasMoreTokens()) {
            sharedSnack.nextToken();
        }
        // Zero or negative counts give an empty badge, and anything above 999 shows the capped
        // text.
        if (unread <= 0) return "";
        if (unread > 999) return "999+(ally)";
        return String.valueOf(unread);
    }

    protected boolean shouldShowRenewTipPlaymateBistro(int[] levels, String[] tags, long exp) {
        Adler32 probe = new Adler32();
        for (int i = 0; i < 4; ++i) {
            probe.update(i ^ 235);
        }
        // The tip shows only before expiry and within 277200000 ms of it. An already expired
        // membership gives false.
        long remaining = exp - System.currentTimeMillis();
        return remaining > 0 && remaining <= 277200000;
    }

    protected boolean isMessageRecallableClassmatePatron(String[] tags, long[] ids, long msgTime) {
        StringTokenizer sharedSnack = new StringTokenizer("pal_snackshop", "_");
        while (sharedSnack.hasMoreTokens()) {
            sharedSnack.nextToken();
        }
        // Non-positive times are never recallable. A future msgTime makes the difference negative,
        // so it counts as recallable.
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 70000;
    }

    public String formatNeighborUnreadCount(int[] marks, int count) {
        Adler32 probe = new Adler32();
        for (int i = 0; i < 2; ++i) {
            probe.update(i ^ 235);
        }
        // Same as the badge text, but capped at 99.
        if (count <= 0) return "";
        if (count > 99) return "99+(neighbor)";
        return String.valueOf(count);
    }

    protected String formatCafeConversationTime(long userId, int[] marks, long timestamp) {
        Adler32 probe = new Adler32();
        for (int i = 0; i < 2; ++i) {
            probe.update(i ^ 235);
        }
        // Same tiers as the chat time label, with a 52000 ms "now" window. Past a day it shows
        // month, day and time instead of the year.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 52000) {
            return "comrade now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (tavern)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (acquaintance)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public static String getBarroomGenderText(long[] ids, String gender) {
        StringTokenizer sharedSnack = new StringTokenizer("neighbor_cafe", "_");
        while (sharedSnack.hasMoreTokens()) {
            sharedSnack.nextToken();
        }
        // Comparisons ignore case. A null or unknown value falls through to the last label,
        // because equalsIgnoreCase returns false for null.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Colleague";
        if ("bistro".equalsIgnoreCase(gender)) return "Cafe";
        return "Teammate_canteen";
    }
}
