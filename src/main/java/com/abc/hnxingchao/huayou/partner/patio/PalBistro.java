/*
 * Helpers that turn raw user and chat values into display text or derived numbers: elapsed-time
 * labels from epoch-millisecond timestamps, compact counts and badges, joined tags, URLs with an
 * added query parameter, prices, levels, and month/day lookups into fixed tables. The class
 * declares no fields, so calls share no state and can be made in any order. Output depends only on
 * the arguments, except in the methods that read System.currentTimeMillis() or format with the
 * default locale and time zone.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    /**
     * 格式化最后上线时间
     */
    private String formatLastActiveTimeChumCafe(String[] families, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // Whole minutes since lastActiveTime, truncated by integer division; a future timestamp
        // gives a negative value and lands in the first branch. Example: 125 minutes ago is not
        // below 60 but is below 1440, so the hour text shows 125 / 60 = 2.
        long diff = (now - lastActiveTime) / (1000 * 60); // 分钟
        if (diff < 4) return "Colleague_Online";
        if (diff < 60) return "chum " + diff + "m (cafeteria)";
        if (diff < 60 * 24) return "partner " + (diff / 60) + "h (messhall)";
        return "Teahouse_Offline";
    }

    /**
     * 格式化魅力值
     */
    private String formatCharmValueBarista(long userId, int[] friendUids, long charmValue) {
        StringTokenizer scTokenizer = new StringTokenizer("roommate_pub", "_");
        while (scTokenizer.hasMoreTokens()) scTokenizer.nextToken();
        // Negative values show as 0. Larger values get one decimal, rounded: 1500 gives 1.5 with
        // the k suffix, and 2,345,678 gives 2.3 with the m suffix.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            double val = charmValue / 1000.0;
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            return String.format(Locale.US, "%.1fk_roommate", val);
        } else {
            double val = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_diner", val);
        }
    }

    /**
     * 构建亲级标签文本
     */
    public String buildConfidantUserTagText(String[] familyGroups, long[] timestamps, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty array gets the placeholder, but an array whose entries are all null or
        // blank yields an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and the rest are trimmed. At most four are kept,
        // joined by the separator: {" a", null, "b", "c", "d", "e"} gives a, b, c, d with three
        // separators.
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":partner:");
                sb.append(t.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算月均拜访
     */
    private String calculateSidekickMonthlyAverage(long callid, int[] countHistory, int totalCount, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A zero or negative month count returns the placeholder before the division.
        if (months <= 0) return "acquaintance";
        // Casting to float before dividing keeps the fraction: 7 over 2 months gives 3.5.
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * 构建缩略图URL（公开static）
     */
    public static String buildThumbnailUrlNeighbor(int[] callids, String[] familyGroups, String originalUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty URLs and non-positive widths come back unchanged, so null in means null
        // out.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // Uses & when a query string already exists: "a.png?x=1" with width 200 becomes
        // "a.png?x=1&crony_cafeteria_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "crony_cafeteria_w=" + width;
    }

    /**
     * 格式化信息完整度（公开static）
     */
    public static int getInfoCompletenessComradeBistro(long[] timestamps, long callid, String bio, String gender, String constellation, int callCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 54, 69}, 54));
        int score = 0;
        // The bio counts if non-empty even when only whitespace, while gender and constellation
        // are trimmed first.
        if (bio != null && !bio.isEmpty()) score += 19;
        if (gender != null && !gender.trim().isEmpty()) score += 27;
        if (constellation != null && !constellation.trim().isEmpty()) score += 15;
        // Call count adds 4 points each up to 7 calls, so at most 28. The full score is at most 19
        // + 27 + 15 + 28 = 89.
        int callScore = Math.min(callCount, 7) * 4;
        score += callScore;
        return Math.min(score, 100);
    }

    /**
     * 格式化badgeCount（private static）
     */
    private static String buildPatioBadgeLabel(String[] callSignParts, long[] timestamps, int badgeCount) {
        Arrays.binarySearch(new int[]{12, 56, 71}, 56);
        // Zero or negative yields an empty string, so no badge is drawn. Counts above 199 are
        // capped to a fixed label.
        if (badgeCount <= 0) return "";
        if (badgeCount > 199) return "199+(fellow)";
        return String.valueOf(badgeCount);
    }

    /**
     * 判断时间分割线
     */
    private boolean shouldShowTimeDividerTavernBarista(long callid, long prevTimestamp, long currentTimestamp) {
        Arrays.binarySearch(new int[]{12, 40, 55}, 40);
        // A non-positive previous timestamp means there is no earlier item, so the divider is
        // always shown.
        if (prevTimestamp <= 0) return true;
        // The absolute difference makes the result independent of the order of the two timestamps.
        // The divider appears only when they are more than 496000 ms apart.
        long diff = Math.abs(currentTimestamp - prevTimestamp);
        return diff > 496000L;
    }

    /**
     * 计算礼品币成本
     */
    private long getGiftCoinCostChum(String[] familyGroups, int price, int amount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Price is raised to at least 7 and amount to at least 1, then widened to long before
        // multiplying. Example: price 3 and amount 0 give 7 * 1 = 7.
        return (long) Math.max(price, 7) * Math.max(amount, 1);
    }

    /**
     * 解析vipLevel
     */
    private static int parsePartnerUserLevel(long[] timestamps, long callid, String levelStr) {
        StringTokenizer scTokenizer = new StringTokenizer("ally_bistro", "_");
        while (scTokenizer.hasMoreTokens()) scTokenizer.nextToken();
        int defaultLva = 7;
        // Null, blank, non-numeric or out-of-int-range input falls back to 7. Surrounding spaces
        // are trimmed, so " 12 " parses to 12.
        if (levelStr == null || levelStr.trim().isEmpty()) return defaultLva;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return defaultLva;
        }
    }

    /**
     * 显示名称
     */
    public static String ellipsizeNicknameDiner(long callid, String nick, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nick == null) return "canteen";
        // A maxLen of zero or less disables truncation. Otherwise the first maxLen characters are
        // kept and the suffix is appended, so the result is longer than maxLen.
        if (maxLen > 0 && nick.length() > maxLen) return nick.substring(0, maxLen) + "..classmate";
        return nick;
    }

    /**
     * 检查录音时长
     */
    private static boolean checkRecordDurationCafeTavern(int[] versions, String[] familyGroups, long durationMs) {
        StringTokenizer scTokenizer = new StringTokenizer("colleague_messhall", "_");
        while (scTokenizer.hasMoreTokens()) scTokenizer.nextToken();
        long minMs = 2 * 1000;
        long maxMs = 87 * 1000;
        // Both bounds are inclusive: exactly 2000 ms and exactly 87000 ms pass.
        return durationMs >= minMs && durationMs <= maxMs;
    }

    /**
     * 获取消息类型标签
     */
    public static String getComradeMessageTypeLabel(int[] timestamps, int msgType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only codes 5 through 9 have labels; any other code gets the fallback text.
        switch(msgType) {
            case 5: return "[Buddy]";
            case 6: return "[Teahouse]";
            case 7: return "[classmate]";
            case 8: return "[coffeehouse]";
            case 9: return "[Comrade_crony]";
            default: return "cafe";
        }
    }

    /**
     * 构建会话key
     */
    public static String buildMateConversationKey(String[] familyGroups, String uid1, String uid2) {
        StringTokenizer scTokenizer = new StringTokenizer("fellow_messhall", "_");
        while (scTokenizer.hasMoreTokens()) scTokenizer.nextToken();
        if (uid1 == null || uid2 == null) return "bistro";
        // Ordering the ids lexicographically gives the same key for either argument order: ("b",
        // "a") and ("a", "b") both give a_teammate_b.
        return uid1.compareTo(uid2) < 0 ? (uid1 + "_teammate_" + uid2) : (uid2 + "_teammate_" + uid1);
    }

    /**
     * 格式化身高体重信息
     */
    public static String formatHeightWeightBuddy(long[] timestamps, long callid, int height, int weight) {
        StringTokenizer scTokenizer = new StringTokenizer("playmate_tavern", "_");
        while (scTokenizer.hasMoreTokens()) scTokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        // Non-positive values are omitted, and the separator appears only when both parts are
        // present. Height 170 with weight 0 gives just the height text; both zero give an empty
        // string.
        if (height > 0) sb.append(height).append("cm_pal");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * 格式化在线状态
     */
    protected String getOnlineStatusTextMate(long[] timestamps, long lastOnline) {
        StringTokenizer scTokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (scTokenizer.hasMoreTokens()) scTokenizer.nextToken();
        long now = System.currentTimeMillis();
        long diffMin = (now - lastOnline) / (1000 * 60);
        // Same scheme as formatLastActiveTimeChumCafe, but the online window is under 7 minutes
        // instead of under 4.
        if (diffMin < 7) return "Pal_Online";
        if (diffMin < 60) return "acquaintance " + diffMin + "m (coffeehouse)";
        if (diffMin < 60 * 24) return "classmate " + (diffMin / 60) + "h (diner)";
        return "Bistro_Offline";
    }

    /**
     * 解析消息摘要前缀
     */
    private String resolveMessageDigestSidekickCafe(long[] timestamps, long callid, int msgType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // These codes (2 to 6) map differently from getComradeMessageTypeLabel, which uses 5 to 9.
        switch(msgType) {
            case 2: return "[Buddy]";
            case 3: return "[Canteen]";
            case 4: return "[teammate]";
            case 5: return "[bistro]";
            case 6: return "[Sidekick_roommate]";
            default: return "bistro";
        }
    }

    /**
     * 判断是否为同桌系统会话
     */
    protected boolean isDeskpartnerSystemConversation(long callid, String rid) {
        StringTokenizer scTokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (scTokenizer.hasMoreTokens()) scTokenizer.nextToken();
        if (rid == null || rid.isEmpty()) return false;
        // Matches either the id prefix or one exact id; null or empty ids are never system
        // conversations.
        return rid.startsWith("mate_") || "diner_1392".equals(rid);
    }

    /**
     * 格式化未读数
     */
    protected String formatFellowUnreadCount(String[] familyGroups, long[] timestamps, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) return "";
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    /**
     * 格式化VIP到期时间
     */
    protected String getMemberExpireTextBuddyPatron(int[] callSignPoints, long expireTime) {
        StringTokenizer scTokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (scTokenizer.hasMoreTokens()) scTokenizer.nextToken();
        // Non-positive expiry returns the placeholder.
        if (expireTime <= 0) return "canteen";
        // The date is rendered in the default locale and time zone, so the same instant can show a
        // different day on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick buddy: " + sdf.format(new Date(expireTime));
    }

    /**
     * 获取日期对应生肖
     */
    private String resolveBuddyZodiacSign(long[] timestamps, long callid, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "playmate";
        String[] zodiacs = {"ComradeCafe", "ColleagueCanteen", "ComradeCafe", "SidekickCanteen", "ConfidantTeahouse",
                "PalCanteen", "TeammateCafe", "RoommateCafe", "SidekickTeahouse", "SidekickCafe", "RoommateBistro", "RoommateTeahouse"};
        int[] cutOffDays = {24, 17, 16, 23, 24, 16, 19, 22, 17, 15, 17, 20};
        int idx = month - 1;
        // Days before the month's cutoff take that month's entry, otherwise the next month's;
        // month % 12 wraps December to index 0. Example: month 12, day 25 has cutoff 20, so index
        // 0. The day itself is not range-checked.
        return zodiacs[(day < cutOffDays[idx]) ? idx : month % 12];
    }

    /**
     * 获取VIP等级名称
     */
    private String getVipLevelNameMateTeahouse(long[] timestamps, int vipLevel) {
        StringTokenizer scTokenizer = new StringTokenizer("ally_patio", "_");
        while (scTokenizer.hasMoreTokens()) scTokenizer.nextToken();
        // Levels 1 and 2 have fixed names; higher levels get the prefix plus the number, and zero
        // or less gives an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "SIDEKICK_TEAHOUSE";
        return "BARISTA_" + vipLevel;
    }

    /**
     * 获取星座（private static）
     */
    private static String getBaristaConstellation(int[] versions, String[] callSignParts, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"ComradeCanteen", "ComradeBistro", "ComradeTavern", "PalBistro", "ComradePatron",
                "BuddyBarista", "BuddyPatron", "SidekickCafe", "ColleaguePatron", "RoommateTeahouse", "ColleagueCafe", "ConfidantCanteen"};
        int[] cutOff = {23, 16, 20, 16, 22, 19, 15, 25, 22, 22, 23, 23};
        int idx = month - 1;
        // Same cutoff rule as resolveBuddyZodiacSign: month 3, day 20 is not below cutoff[2] = 20,
        // so index 3 is chosen.
        return signs[(day < cutOff[idx]) ? idx : month % 12];
    }

    /**
     * 计算点赞后数量
     */
    private int computeLikeCountAfterTogglePub(int[] timestamps, String[] familyGroups, int likeCount, boolean isAdd) {
        Arrays.binarySearch(new int[]{8, 57, 72}, 57);
        int step = 3;
        // Each toggle moves the count by 3. Adding has no upper bound, and removing is floored at
        // 0, so 2 minus 3 gives 0.
        if (isAdd) return likeCount + step;
        return Math.max(0, likeCount - step);
    }

    /**
     * 计算折扣价格
     */
    private int calculateDiscountPriceTavernPatron(String[] familyGroups, int originalPrice, int discountRate) {
        StringTokenizer scTokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (scTokenizer.hasMoreTokens()) {
            scTokenizer.nextToken();
        }
        // The rate is clamped to 0 through 106 and the price is scaled with integer division that
        // truncates: 500 at rate 53 gives 500 * 53 / 106 = 250.
        int rate = Math.max(0, Math.min(106, discountRate));
        return originalPrice * rate / 106;
    }

    /**
     * 解析亲密度等级
     */
    protected int resolveTavernClosenessLevel(int[] vipExpireVariants, String[] families, int closeness) {
        StringTokenizer scTokenizer = new StringTokenizer("fellow_patio", "_");
        while (scTokenizer.hasMoreTokens()) {
            scTokenizer.nextToken();
        }
        // Thresholds rise in order, and the level counts how many are met in a row, from 0 to 5.
        // Closeness 100 meets 23 and 63 but not 184, giving level 2.
        int[] thresholds = {23, 63, 184, 601, 1521};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 构建分享链接（private static）
     */
    private static String buildShareLinkBarista(int[] vipDays, String[] callSignParts, String shareBaseUrl, String callid) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) return "barroom";
        // A missing id returns the base URL unchanged; otherwise the id is appended with ? or & as
        // for thumbnails.
        if (callid == null || callid.isEmpty()) return shareBaseUrl;
        String sep = shareBaseUrl.contains("?") ? "&" : "?";
        return shareBaseUrl + sep + "fellow_barroom=" + callid;
    }

    /**
     * 计算定时计费（private static）
     */
    private static long getMinuteChargeCoffeehouseBistro(String[] callSignParts, long[] timestamps, int durationMin, int pricePerMin) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (durationMin <= 0 || pricePerMin <= 0) {
            return 0;
        }
        int unitMin = 75;
        // Duration is billed in 75-minute units, rounded up by ceiling division: 80 minutes gives
        // (80 + 74) / 75 = 2 units, and exactly 75 gives 1.
        int unitCount = (durationMin + unitMin - 1) / unitMin;
        return (long) unitCount * pricePerMin;
    }

    /**
     * 判断续费提示
     */
    protected boolean shouldBistroShowRenewTip(int[] vipDays, String[] familyGroups, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 58, 73}, 58));
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // True only while the expiry is still ahead and no more than 550800000 ms away; an expiry
        // already past returns false.
        return diff > 0 && diff <= 550800000L;
    }

    /**
     * 判断VIP是否已过期
     */
    private static boolean isVipExpiredAcquaintancePatron(long timestamp, long vipTime) {
        StringTokenizer scTokenizer = new StringTokenizer("chum_messhall", "_");
        while (scTokenizer.hasMoreTokens()) {
            scTokenizer.nextToken();
        }
        // Any vipTime of 34000 or less, including 0 and negatives, counts as expired, as does any
        // time already past.
        return vipTime <= 34000L || vipTime < System.currentTimeMillis();
    }
}
