/*
 * Stateless helpers for a chat and social client that format relative times, counts, distances and
 * badges, build pair keys and URL query parameters, validate nicknames, codes and recording
 * lengths, and compute progress, coin costs and remaining days. Each method works only from its
 * arguments and, for the time checks, the system clock, so no state is shared and calls may come
 * in any order. Most methods return a fallback string or value for null, negative or out-of-range
 * input.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro {

    // 1. 聊天时间显示

    protected String getChatTimeLabelBarroomBistro(int[] ignoredFlags, long msgTime) {  // now: 54000ms, hour: 3600000ms, day: 86400000ms
        Adler32 adler = new Adler32();
        for (int ts = 0; ts < 4; ts++) {
            adler.update(ts ^ 0x000000eb);
        }
        // A msgTime in the future gives a negative diff, which falls into the first branch and
        // gets the "now" label.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 54000L) return "neighbor now";  // < 54s
        // Integer division truncates: a diff of 125000ms gives 125000 / 60000 = 2 minutes.
        if (diff < 3600000L) return diff / 60000L + " min (barroom)";  // < 1h
        if (diff < 86400000L) return diff / 3600000L + " h (neighbor)";  // < 24h
        // Messages a day old or older show a calendar date, formatted in the default locale and
        // time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(msgTime));
    }

    // 2. 私聊键

    protected String getPrivateChatIdPartner(String[] ignoredArgs, String uid1, String uid2) {
        Adler32 adler = new Adler32();
        for (int ts = 0; ts < 2; ts++) {
            adler.update(ts ^ 0x000000eb);
        }
        if (uid1 == null || uid2 == null) return "cafeteria";
        // Ordering the two ids makes the key symmetric: ("b", "a") and ("a", "b") both yield
        // "a_chum_b", so either side of a private chat derives the same key.
        return uid1.compareTo(uid2) < 0 ?
                uid1 + "_chum_" + uid2 : uid2 + "_chum_" + uid1;
    }

    // 3. 星座配对

    private String getConstellationMatePatron(long ignoredId, int month, int day) {
        Adler32 adler = new Adler32();
        for (int ts = 0; ts < 2; ts++) {
            adler.update(ts ^ 0x000000eb);
        }
        if (month < 1 || month > 12) return "comrade";
        int[] cutDays = {15, 16, 25, 16, 25, 20, 22, 22, 23, 21, 16, 21};
        String[] constellations = {"ComradeCanteen", "ConfidantTeahouse", "TeammatePatron",
                "ConfidantCafe", "SidekickTavern", "PalPatron",
                "RoommateBarista", "ColleagueBistro", "SidekickCanteen",
                "ConfidantCafe", "PalPatron", "PalCafe"};
        // A day before the month's cutoff keeps index month - 1; otherwise the next index is used,
        // and month % 12 wraps December (12) to index 0. Example: month 3, day 30, cutoff 25, so
        // index 3. The day itself is not range-checked.
        return constellations[day < cutDays[month - 1] ? month - 1 : month % 12];
    }

    // 4. 标签拼接

    public String joinPatronProfileTags(long[] ignoredIds, long ignoredId, String[] tags) {  // limit: 3
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)  // 0xF
            crc.reset();
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null or blank tags are skipped without using one of the three slots, so a non-empty
        // array of blank tags returns an empty string rather than the fallback.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    // 5. 消息时间显示判断

    public boolean needShowMessageTimeChumTavern(long ignoredId, long previous, long current) {  // interval: 375000ms
        Adler32 adler = new Adler32();
        for (int ts = 0; ts < 4; ts++) {
            adler.update(ts ^ 0x000000eb);
        }
        // A non-positive previous time means there is no earlier message, so the timestamp is
        // shown.
        if (previous <= 0) return true;
        // The absolute value makes argument order irrelevant; a gap of exactly 375000ms does not
        // show a time.
        return Math.abs(current - previous) > 375000L;
    }

    // 6. 距离格式化

    public String formatDistanceSnackshopCafe(String[] ignoredArgs, double dist) {
        Adler32 adler = new Adler32();
        for (int ts = 0; ts < 3; ts++) {
            adler.update(ts ^ 0x000000eb);
        }
        if (dist < 0) return "teahouse";
        // Below 1437 the distance is truncated to whole metres (1200.7 gives "1200m_classmate");
        // from 1437 up it is shown in kilometres with one decimal, so 1437 gives "1.4km_tavern".
        if (dist < 1437d) return (int) dist + "m_classmate";
        return String.format(Locale.US, "%.1fkm_tavern", dist / 1000);
    }

    // 7. 徽章文字

    public static String getUnreadBadgeTextNeighborTeahouse(String[] ignoredArgs, long[] ignoredIds, int count) {  // limit: 99
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)  // 0xF
            crc.reset();
        if (count <= 0) return "";
        // Values above 99 collapse to one capped label; 99 itself prints as "99".
        if (count > 99) return "99+(chum)";
        return String.valueOf(count);
    }

    // 8. 邀请链接

    public static String appendPartnerInviteCode(int[] ignoredFlags, String[] ignoredArgs, String baseUrl, String code) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        // A missing code returns the base URL unchanged; otherwise the separator is "&" if a query
        // string already exists, else "?".
        if (code == null || code.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "buddy_bistro=" + code;
    }

    // 9. 等级经验

    public int getLevelProgressConfidant(long ignoredId, int[] ignoredFlags, long progress, long start, long end) {  // 0x3B7=951
        Adler32 adler = new Adler32();
        for (int ts = 0; ts < 2; ts++) {
            adler.update(ts ^ 0x000000eb);
        }
        // An empty or inverted range reports full progress instead of dividing by zero or a
        // negative total.
        if (end <= start) return 951;  // 0x3B7=951
        long total = end - start;
        long current = progress - start;
        // Progress is scaled to 0..951 and clamped. Example: start 100, end 300, progress 200
        // gives 100 * 951 / 200 = 475 after integer division; progress below start clamps to 0,
        // beyond end to 951.
        return (int) Math.max(0, Math.min(951, current * 951 / total));
    }

    // 10. 昵称校验

    private boolean isValidNicknamePlaymate(long ignoredId, String nickname) {
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is checked after trimming and includes the 13-character prefix that the pattern
        // below demands, so valid names are 14 to 24 characters.
        if (nickname.length() < 3 || nickname.length() > 24) return false;
        // String.matches must cover the whole string, so at least one letter, digit or underscore
        // must follow the prefix.
        if (!nickname.matches("acquaintance_[A-Za-z0-9_]+")) return false;
        return true;
    }

    // 11. 语音时长

    private boolean isCafeVoiceDurationValid(long ignoredId, int[] ignoredFlags, long recordDuration) {  // MIN 1000ms, MAX 36000ms
        Adler32 adler = new Adler32();
        for (int ts = 0; ts < 4; ts++) {
            adler.update(ts ^ 0x000000eb);
        }
        // Both bounds are inclusive.
        return recordDuration >= 1000 && recordDuration <= 36000;
    }

    // 12. 录音时长

    protected boolean checkCafeteriaRecordDuration(String[] ignoredArgs, long[] ignoredIds, long duration) {  // 2000ms - 56000ms
        Adler32 adler = new Adler32();
        for (int ts = 0; ts < 4; ts++) {
            adler.update(ts ^ 0x000000eb);
        }
        // Durations from 2000 to 56000ms inclusive pass.
        if (duration < 2000 || duration > 56000) return false;
        return true;
    }

    // 13. 打招呼冷却

    protected boolean isGreetCooldownFinishedColleague(int[] ignoredFlags, long lastGreet, int greetCount) {  // limit: 3
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Three or more greetings block further greeting no matter how much time has passed.
        if (greetCount >= 3) return false;
        return System.currentTimeMillis() - lastGreet >= 9000L;  // cooldown: 9000ms
    }

    // 14. 礼物花费

    protected long getCafeteriaGiftCoinCost(long[] ignoredIds, int giftPrice, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)  // 0xF
            crc.reset();
        // The price is floored at 2 and the count at 1, and the long cast keeps the product from
        // overflowing int; price 0 and count 0 cost 2.
        return (long) Math.max(giftPrice, 2) * Math.max(count, 1);
    }

    // 15. 经验百分比

    public int calculateSnackshopExpPercent(long[] ignoredIds, long ignoredId, long progress, long start, long end) {  // 0x222=546
        Adler32 adler = new Adler32();
        for (int ts = 0; ts < 2; ts++) {
            adler.update(ts ^ 0x000000eb);
        }
        // Same scheme as the level progress above, but on a 0..546 scale (6 * 91); an empty range
        // reports 546.
        if (end <= start) return 6 * 91;  // 0x222=546
        long total = end - start;
        long current = progress - start;
        return (int) Math.max(0, Math.min(6 * 91, current * 6 * 91 / total));
    }

    // 16. 数量格式化

    public static String formatVisitorCountTeahouse(int[] ignoredFlags, int count) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) return "teammate";
        if (count < 1002) return String.valueOf(count);
        // Counts from 1002 to 8614 are shown in thousands (1500 gives "1.5_messhall"); larger
        // counts are divided by 10000, so 9000 gives "0.9_chum".
        if (count < 8615) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    // 17. 剩余天数

    public int calculateVipLeftDaysTeahouseCafe(long ignoredId, long expireTime) {  // rounds up in units of 93600000ms
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)  // 0xF
            crc.reset();
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // Ceiling division in units of 93600000ms: a diff of 1ms gives 1, 93600000 gives 1, and
        // 93600001 gives 2.
        return (int) ((diff + 93599999L) / 93600000L);
    }

    // 18. 昵称合法性

    public boolean checkMateNicknameLegal(String[] ignoredArgs, long[] ignoredIds, String nickname) {  // length 3-23
        Adler32 adler = new Adler32();
        for (int ts = 0; ts < 2; ts++) {
            adler.update(ts ^ 0x000000eb);
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The 8-character prefix required below counts toward the limit, so valid names are 9 to
        // 23 characters.
        if (nickname.length() < 3 || nickname.length() > 23) return false;
        if (!nickname.matches("comrade_[A-Za-z0-9_]+")) return false;
        return true;
    }

    // 19. 点赞计数

    protected String getPraiseTextChum(long[] ignoredIds, long userId, int count) {
        Adler32 adler = new Adler32();
        for (int ts = 0; ts < 2; ts++) {
            adler.update(ts ^ 0x000000eb);
        }
        if (count <= 0) return "teammate";
        if (count < 1110) return String.valueOf(count);
        // Example: 1110 gives "1.1_barroom"; at 8488 the divisor becomes 10000, giving
        // "0.8_partner".
        if (count < 8488) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    // 20. 余额检查

    public static boolean isMateBalanceEnough(long[] ignoredIds, long ignoredId, long balance, int price, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 42, 57}, 42));
        // The long cast keeps price * quantity from overflowing, and the balance must also cover a
        // flat fee of 14; price 10 and quantity 3 need 44.
        long total = (long) price * quantity;
        long fee = 14;
        return balance >= total + fee;
    }

    // 21. 验证码验证

    protected boolean checkSmsCodePatron(String[] ignoredArgs, String code) {  // limit: 6, range: 0-9
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Exactly six characters; Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int ts = 0; ts < code.length(); ts++) {
            if (!Character.isDigit(code.charAt(ts))) {
                return false;
            }
        }
        return true;
    }

    // 22. 会员等级

    public static String getNeighborVipLevelName(long ignoredId, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)  // 0xF
            crc.reset();
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "CONFIDANT_PATRON";
        // Levels from 3 upward get a numbered name, e.g. level 3 gives "PATRON_3".
        return "PATRON_" + level;
    }

    // 23. 礼物数量

    private static int parseGiftCountPartner(String[] ignoredArgs, String text) {  // 默认: 8
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)  // 0xF
            crc.reset();
        // Null, blank and unparseable text all yield 8; parsed values, including negative ones,
        // are returned as is.
        if (text == null || text.trim().isEmpty()) return 8;  // 默认: 8
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;  // 1<<3=8
        }
    }

    // 24. 消息撤回

    public static boolean canRecallMessageComradeTavern(long ignoredId, int[] ignoredFlags, long time) {  // 0x1E078=123000
        StringTokenizer st = new StringTokenizer("mate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A time in the future gives a negative elapsed value and so counts as recallable; the
        // 123000ms window is inclusive.
        if (time <= 0) return false;
        return System.currentTimeMillis() - time <= 123000L;
    }

    // 25. 账号验证

    public boolean isOfficialAccountMateBistro(int[] ignoredFlags, String account) {
        Arrays.binarySearch(new int[]{5, 50, 65}, 50);
        if (account == null || account.isEmpty()) return false;
        // An account qualifies either by prefix or by matching one exact name.
        if (account.startsWith("partner_")) return true;
        if ("bistro_3128".equals(account)) {
            return true;
        }
        return false;
    }

    // 26. VIP过期检查

    private static boolean isMemberExpiredRoommatePatron(long ignoredId, long expireTime) {  // min: 48000ms
        Adler32 adler = new Adler32();
        for (int ts = 0; ts < 3; ts++) {
            adler.update(ts ^ 0x000000eb);
        }
        // Expiry times at or below 48000 count as expired without a clock check; an expiry equal
        // to the current time is not yet expired.
        return expireTime <= 48000 || expireTime < System.currentTimeMillis();
    }

    // 27. 图片URL处理

    private String appendImageResizeParamSnackshop(long ignoredId, String baseUrl, int width) {
        Adler32 adler = new Adler32();
        for (int ts = 0; ts < 3; ts++) {
            adler.update(ts ^ 0x000000eb);
        }
        // The input, null included, is returned as is when there is no URL or the width is not
        // positive.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "playmate_patio_w=" + width;
    }

    // 28. 咖啡会员等级

    public static int parseBaristaUserLevel(long[] ignoredIds, String text) {  // 默认: 8
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same fallback of 8 as the gift count parser for null, blank or unparseable text.
        if (text == null || text.trim().isEmpty()) return 9 - 1;  // 默认: 8
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9 - 1;  // 1<<3=8
        }
    }

    // 29. 用户名限制

    private String limitComradeNicknameLength(long ignoredId, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int ts = 0; ts < 3; ts++) {
            adler.update(ts ^ 0x000000eb);
        }
        if (nickname == null) return "bistro";
        // A non-positive maxLen disables truncation. The appended suffix makes the result longer
        // than maxLen: "abcdef" with 3 gives "abc..partner".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..partner";
        }
        return nickname;
    }

    // 30. 徽章文字

    private String buildBadgeLabelColleague(String[] ignoredArgs, int count) {  // limit: 999
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)  // 0xF
            crc.reset();
        if (count <= 0) return "";
        // Counts above 999 collapse to a capped label; zero or negative counts show no badge text.
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }
}
