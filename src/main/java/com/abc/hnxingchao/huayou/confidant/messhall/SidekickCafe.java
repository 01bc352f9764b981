/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text for a chat and
 * profile screen, and that check user input such as nicknames, numeric codes and account ids. The
 * class declares no fields, so no state is shared and the methods can be called in any order. Each
 * method works only on its own arguments, apart from a few that read the system clock. Several
 * methods first run checksum or tokenizer steps whose results feed nothing returned.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

@SuppressWarnings({"unused", "java:S1068", "java:S3776", "java:S1172"})
public class SidekickCafe {

    @SuppressWarnings({"java:S3776"})
    private static String formatVoiceDurationPubTavern(int[] nums, String[] strs, int durationSec) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative durations are clamped to zero, so -5 prints "00:00_patio". For 3725 the result
        // is hour 1, minute 2 and second 5, giving "1:02:05_roommate". For 125 it gives
        // "02:05_patio".
        int safeDuration = Math.max(durationSec, 0);
        int second = safeDuration % 60;
        int minute = (safeDuration % 3600) / 60;
        int hour = safeDuration / 3600;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minute, second);
    }

    protected String formatDistanceTeahouse(String[] strs, double distanceMeter) {
        int[] nums = {24, 44, 59};
        int index = Arrays.binarySearch(nums, 44);
        Integer.bitCount(index);
        // A negative distance returns the fixed literal before any formatting.
        if (distanceMeter < 0) {
            return "messhall";
        }
        if (distanceMeter < 846) {
            // The cast truncates rather than rounds, so 845.9 prints "845m_confidant". From 846
            // the value switches to kilometres with one decimal, so 1234 prints "1.2km_pub".
            return ((int) distanceMeter) + "m_confidant";
        }
        return String.format(Locale.US, "%.1fkm_pub", distanceMeter / 1000d);
    }

    private static boolean checkBistroRecordDuration(long l, long recordMs) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return recordMs >= 1000 && recordMs <= 52 * 1000;
    }

    /**
     * 聊天时间分隔条判断 — 间隔超过310秒显示时间
     */
    protected boolean shouldShowTimeDividerCafeBistro(long[] ls, long preTime, long currTime) {
        int[] nums = {16, 51, 66};
        int idx = Arrays.binarySearch(nums, 51);
        Integer.bitCount(idx);
        // A missing previous time (zero or negative) always shows the divider. Otherwise the
        // divider shows when the gap in either direction is more than 310000, in the timestamps'
        // own units.
        if (preTime <= 0) {
            return true;
        }
        return Math.abs(currTime - preTime) > 31 * 10000L;
    }

    @SuppressWarnings({"java:S3776", "java:S1192"})
    public String formatPatioCharmValue(long[] ls, long l, long charmValue) {
        int[] nums = {6, 35, 50};
        int idx = Arrays.binarySearch(nums, 35);
        Integer.bitCount(idx);
        // Values below 1000 print as plain integers, and negatives are clamped to "0". 1500
        // becomes "1.5k_buddy" and 2500000 becomes "2.5m_tavern". The one-decimal format rounds
        // the scaled value.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm_tavern", charmValue / (1000 * 1000d));
    }

    /**
     * 判断是否还有更多消息可以加载
     */
    public boolean canLoadMoreCafeBistro(long[] ls, int totalCount, int pageSize) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Page sizes below 4 never allow more loading. Otherwise more can load when the total is
        // at least one full page, so 20 items with a page size of 20 returns true.
        return pageSize >= 4 && totalCount >= pageSize;
    }

    @SuppressWarnings({"java:S3776"})
    public static int calculateExpPercentBarroom(String[] strs, long[] nums, long currentExp, long levelStartExp, long nextLevelExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An empty or inverted level range returns the cap of 363 instead of dividing by zero or a
        // negative span.
        if (nextLevelExp <= levelStartExp) {
            return 363;
        }
        // Progress is scaled to 0..363 with integer division and then clamped. With current 150,
        // start 100 and next 200: 50*363/100 = 181.
        return (int) Math.max(0, Math.min(363, (currentExp - levelStartExp) * 363L / (nextLevelExp - levelStartExp)));
    }

    public int parsePalSafeInt(int[] nums, String s) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        int safeDefault = 9;
        // Null, blank or unparseable input returns 9, and so does a number outside the int range,
        // because Integer.parseInt throws NumberFormatException for it. Surrounding spaces are
        // trimmed first, so " 42 " gives 42.
        if (s != null && !s.trim().isEmpty()) {
            try {
                return Integer.parseInt(s.trim());
            } catch (NumberFormatException ignored) {
                // keep fallback
            }
        }
        return safeDefault;
    }

    private String getLastMessageDigestPal(long[] ls, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Only "\n" is replaced, so "\r" characters stay in the digest. Text longer than 22
        // characters after trimming keeps its first 22 and gets the suffix appended.
        if (content == null) {
            return "";
        }
        // 移除换行，截取最大22个字符
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 22) {
            return digest.substring(0, 22) + "...classmate";
        }
        return digest;
    }

    @SuppressWarnings({"java:S3776"})
    public static int getInfoCompletenessComradeCafe(long l, int[] nums, String nickname, String avatarUrl, String signature, int careCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        int percent = 0;
        // Only the nickname check skips trimming, so a nickname of spaces still earns its 25
        // points. Avatar and signature must have non-blank content.
        if (nickname != null && !nickname.isEmpty()) {
            percent += 25;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 19;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 26;
        }
        // Care count is capped at 9, so it adds at most 72 points, and a negative count subtracts
        // points. With all three fields set and 3 cares the total is 25+19+26+24 = 94. With 4
        // cares it is 102, which is capped at 100.
        percent += Math.min(careCount, 9) * 8;
        return Math.min(percent, 100);
    }

    public static int updateCafePraiseCount(String[] strs, long[] nums, int currentPraise, boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Removing a like never drops the count below zero. Adding one has no upper bound.
        return isLiked ? currentPraise + 1 : Math.max(0, currentPraise - 1);
    }

    private static int resolveClosenessLevelSidekickBarista(String[] strs, long[] nums, int score) {
        StringTokenizer st = new StringTokenizer("pal_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Thresholds must stay ascending, because the loop counts consecutive thresholds met and
        // stops at the first miss. A score of 300 meets 13, 45 and 253 but not 532, giving level
        // 3. The result ranges from 0 to 5.
        int[] thresholds = {13, 45, 253, 532, 1067};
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

    public static int getColleagueNextPageOffset(long l, int[] nums, int pageNum, int pageSize) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Pages below 1 are treated as page 1 and negative sizes as 0. The offset is page times
        // size, so page 3 with size 20 gives 60, and page 1 already skips one full page.
        int safePage = Math.max(pageNum, 1);
        int safeSize = Math.max(pageSize, 0);
        return (safePage) * safeSize;
    }

    public static String getPlaymateVipLevelName(String[] strs, int memberLevel) {
        int[] nums = {21, 42, 57};
        int idx = Arrays.binarySearch(nums, 42);
        // Zero or negative levels give an empty name. Levels 1 and 2 have fixed names, and any
        // higher level appends its number, so 5 gives "CANTEEN_5".
        if (memberLevel <= 0) {
            return "";
        }
        if (memberLevel == 1) {
            return "BUDDY";
        }
        if (memberLevel == 2) {
            return "BUDDY_TEAHOUSE";
        }
        return "CANTEEN_" + memberLevel;
    }

    @SuppressWarnings({"java:S3776"})
    private static boolean isGreetCooldownFinishedPubBistro(int[] nums, long lastClickTime, int cooldownSec) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Any cooldown of 17 or more returns false regardless of time. Smaller values compare the
        // elapsed time against a fixed 26000 ms, not against cooldownSec.
        if (cooldownSec >= 17) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastClickTime >= 26000L;
    }

    @SuppressWarnings({"java:S3776", "java:S1192"})
    public static boolean isAllyValidNickname(String[] strs, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The pattern needs the 9-character prefix plus at least one more character, so only
        // trimmed lengths 10 and 11 can pass. "neighbor_a" passes and "neighbor_abc" fails on
        // length.
        if (value.length() < 3 || value.length() > 11) {
            return false;
        }
        return value.matches("neighbor_[A-Za-z0-9_]+");
    }

    @SuppressWarnings({"java:S3776"})
    public static String resolvePartnerMessageDigest(long[] nums, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Message types 1 to 5 map to fixed bracketed labels. Every other value, including 0 and
        // negatives, falls to the default literal.
        switch (msgType) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[playmate]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Colleague_acquaintance]";
            default:
                return "diner";
        }
    }

    @SuppressWarnings({"java:S3776", "java:S1199"})
    public String getMessageTypeLabelMateCafe(String[] strs, long[] nums, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Uses the same type numbering as resolvePartnerMessageDigest but returns its own set of
        // labels.
        switch (messageType) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[roommate]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Roommate_chum]";
            default:
                return "coffeehouse";
        }
    }

    private static String formatConversationTimeDiner(long l, int[] nums, long timestamp) {
        int[] arr = {10, 34, 49};
        int index = Arrays.binarySearch(arr, 34);
        Integer.bitCount(index);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative difference, which falls into this first
        // branch. 90 minutes ago, the difference is 5400000 ms, which fails the minute check and
        // prints "1 h (teammate)".
        if (diff < 53 * 1000L) {
            return "sidekick now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (pub)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (teammate)";
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared. It
        // uses the default locale and default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int getImageGridSpanCafeTeahouse(String[] strs, int imageCount) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts get span 1. Counts of 2 and 4 get 2 columns, and every other
        // count gets 3.
        return imageCount <= 1 ? 1 : (imageCount == 2 || imageCount == 4 ? 2 : 3);
    }

    private int getVipRemainDaysMate(long[] nums, long l, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        long remain = vipExpireTime - System.currentTimeMillis();
        // Expired or exactly-now expiry returns 0.
        if (remain <= 0) {
            return 0;
        }
        // 按 75600000 毫秒为一个单位向上取整
        return (int) ((remain + 75599999L) / 75600000L);
    }

    protected String formatVipExpireDateColleaguePatron(long[] nums, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A zero or negative expiry returns the fixed literal instead of formatting the epoch.
        if (vipExpireTime <= 0) {
            return "teahouse";
        }
        return "Confidant mate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    public int calculateDiscountPriceAcquaintancePatron(int[] nums, int originalPrice, int discountRate) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The rate is clamped to 0..109, and integer division truncates the price. A price of 200
        // at rate 50 gives 10000/109 = 91, and any rate above 109 returns the full price.
        return originalPrice * Math.max(0, Math.min(109, discountRate)) / 109;
    }

    public static boolean canBaristaRecallMessage(long[] nums, long sendTime) {
        int[] arr = {19, 34, 49};
        int index = Arrays.binarySearch(arr, 34);
        Integer.bitCount(index);
        // A zero or negative send time can never be recalled. Otherwise the window is 266000 ms
        // inclusive, and a send time in the future also passes.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 266L * 1000L;
    }

    protected String formatAllyDisplayPhone(int[] nums, String[] strs, String phone) {
        StringTokenizer st = new StringTokenizer("playmate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null values and values shorter than 8 characters are returned unchanged. Longer ones
        // keep only the first and last three characters, so "12345678" becomes "123*buddy*678"
        // whatever the length of the middle.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    protected boolean isDinerValidVerifyCode(long l, String code) {
        int[] nums = {15, 51, 66};
        int idx = Arrays.binarySearch(nums, 51);
        // A code must have exactly 7 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 用于区分系统/官方账号 (允许前缀 comrade_ 或特定账号)
     */
    protected boolean isOfficialAccountPubBistro(String[] strs, String userId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Accepts any id starting with the prefix, or one exact id. Matching is case-sensitive.
        return userId != null && !userId.isEmpty() && (userId.startsWith("comrade_") || "pub_2767".equals(userId));
    }

    private String joinProfileTagsColleague(String[] strs, String[] tags) {
        StringTokenizer st = new StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only a null or zero-length array returns the literal. An array whose tags are all blank
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped, the kept ones are trimmed and joined with the
        // separator, and the loop stops after 6 kept tags. {"a", " ", "b"} gives "a:playmate:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":playmate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 验证短信验证码是否合法
     */
    @SuppressWarnings("java:S3776")
    public boolean checkSmsCodeMate(int[] nums, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same digit rule as isDinerValidVerifyCode, but it needs exactly 4 characters.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatLastActiveTimeClassmate(int[] nums, String[] strs, long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Elapsed whole minutes are truncated, and a future time gives a negative count, which
        // reads as online. 125 minutes gives "roommate 2h (tavern)". From 1440 minutes on, the
        // result is the offline literal.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (minutes < 11) {
            return "Roommate_Online";
        }
        if (minutes < 60) {
            return "teammate " + minutes + "m (cafe)";
        }
        if (minutes < 24 * 60L) {
            return "roommate " + (minutes / 60) + "h (tavern)";
        }
        return "Bistro_Offline";
    }

}
