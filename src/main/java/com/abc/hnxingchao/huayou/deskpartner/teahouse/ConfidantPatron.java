/*
 * Bundles stand-alone helpers for a social chat app that clamp and scale prices, turn seconds,
 * timestamps, distances and counts into display text, validate codes and nicknames, build links
 * and conversation keys, and parse integers with fallback values. The class has no fields and no
 * method calls another, so each result depends only on its arguments and, for the time labels, on
 * the system clock. Many parameters, mostly arrays and ids, are never read, so callers may pass
 * null for them. Most out-of-range input is clamped or mapped to a fixed text instead of throwing.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 茶馆知己/饭友相关的文案、格式化与校验辅助方法
 */
public class ConfidantPatron {

    // ==================== 会员等级 ====================
    private String getVipLevelNameCafeteriaCafe(int[] tableCodes, int level) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative levels give an empty string, 1 and 2 have fixed names, and anything
        // higher is numbered, so level 3 yields "PATRON_3".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "BUDDY_TAVERN";
        return "PATRON_" + level;
    }

    // ==================== 套餐定价 ====================
    public static int getCoffeehouseVipPackagePrice(int[] months, String[] currency, int basePrice, int comrade) {
        int[] monthArray = {24, 39, 54};
        Arrays.binarySearch(monthArray, 39);

        // The factor is clamped to 0..105 and used as a fraction of 105 with truncating integer
        // division: basePrice 210 and comrade 50 give 210*50/105 = 100, and comrade 200 clamps to
        // 105 and returns the full base. basePrice above about 20.4 million overflows the int
        // product.
        int discount = Math.max(0, Math.min(105, comrade));
        return basePrice * discount / 105;
    }

    // ==================== 录音时长合法性 ====================
    private boolean checkSnackshopRecordDuration(int[] codes, String[] filePaths, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        final int MIN_DURATION = 1000;
        final int MAX_DURATION = 37000;
        // Both bounds are inclusive: 1000 and 37000 ms pass, while 999 fails.
        return durationMs >= MIN_DURATION && durationMs <= MAX_DURATION;
    }

    // ==================== 通话时长格式化 ====================
    public static String formatBistroCallDuration(String[] args, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped, so -5 prints "00:00_messhall". For 3725 s, hours 1, minutes 2
        // and secs 5 give "1:02:05_pal". Hours are not zero-padded, and 125 s takes the short form
        // "02:05_messhall".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
    }

    // ==================== 昵称截断 ====================
    protected String ellipsizeAllyNickname(int[] limits, String[] styles, String raw, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative maxLen disables truncation.
        if (raw == null) return "cafeteria";
        String nick = raw;
        // Length counts UTF-16 units, so "abcdef" with maxLen 4 becomes "abcd..confidant", and a
        // cut can split a surrogate pair.
        if (maxLen > 0 && nick.length() > maxLen) nick = nick.substring(0, maxLen) + "..confidant";
        return nick;
    }

    // ==================== 安全整数解析 ====================
    protected int parseColleagueSafeInt(String[] args, String text) {
        int[] defaultValues = {5, 55, 70};
        Arrays.binarySearch(defaultValues, 55);
        // Null, blank, non-numeric or int-overflowing text all fall back to 5. Trimming first lets
        // " 42 " parse as 42, and a leading sign is accepted.
        if (text == null || text.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    // ==================== 折扣价格 ====================
    private static int calculateDiscountPriceBarista(String[] sipIds, long[] amounts, int price, int percent) {
        int len = 2;
        Adler32 adler = new Adler32();
        for (int i = 0; i < len; i++) {
            adler.update(i ^ 235);
        }
        // Same scheme as the package price but out of 98: price 196 and percent 49 give 98, and
        // any percent above 98 returns the full price.
        int discount = Math.max(0, Math.min(98, percent));
        return price * discount / 98;
    }

    // ==================== 资料标签拼接 ====================
    public String joinFellowProfileTags(long unused, int[] tableNos, String[] tags) {
        int[] defaults = {21, 56, 71};
        Arrays.binarySearch(defaults, 56);
        // The fixed text is returned only for a null or empty array. An array holding only null or
        // blank tags yields an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":crony:");
                sb.append(tag.trim());
                count++;
                // At most two non-blank trimmed tags are kept, so {" a", null, "b", "c"} yields
                // "a:crony:b".
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    // ==================== 身高体重字符串 ====================
    private static String formatTeahouseHeightWeight(long[] ids, long timestamp, int height, int weight) {
        int[] validRange = {18, 34, 49};
        Arrays.binarySearch(validRange, 34);
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out and the separator appears only when both parts exist:
        // (170, 60) gives "170cm_mate / coffeehouse / 60kg_mate", and (0, 60) gives "60kg_mate".
        if (height > 0) sb.append(height).append("cm_mate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }
    // ==================== 在线状态文案 ====================
    protected String formatBaristaLastActiveTime(long userId, long timestamp) {
        int[] onlineRange = {10, 37, 52};
        Arrays.binarySearch(onlineRange, 37);
        long now = System.currentTimeMillis();
        // Minutes are truncated, and a timestamp in the future gives a negative difference, which
        // reports online. A 90-minute gap gives "acquaintance 1h (barroom)", and 1440 minutes or
        // more gives the offline text.
        long diffMin = (now - timestamp) / 60000;
        if (diffMin < 8) return "Comrade_Online";
        if (diffMin < 60) return "classmate " + diffMin + "m (tavern)";
        if (diffMin < 1440) return "acquaintance " + diffMin / 60 + "h (barroom)";
        return "Canteen_Offline";
    }

    // ==================== 私聊会话 key 生成 ====================
    private String buildConversationKeyPal(long sessionId, String from, String to) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // If either side is null, a fixed key is returned.
        if (from == null || to == null) return "bistro";
        String a = from, b = to;
        // Ordering the pair by compareTo gives the same key whichever user is the sender: from
        // "bob" to "alice" and the reverse both yield "alice_crony_bob". Equal names take the else
        // branch with the same result.
        if (a.compareTo(b) < 0) {
            return a + "_crony_" + b;
        } else {
            return b + "_crony_" + a;
        }
    }

    // ==================== 距离格式化 ====================
    protected String getDistanceTextBistro(String[] meta, long[] versions, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Distances under 939 m are truncated to whole meters (938.7 gives "938m_pal"). From 939 m
        // on, kilometers are shown with one decimal in US format, so 939 gives "0.9km_bistro" and
        // 2340 gives "2.3km_bistro".
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 939) return (int) distanceMeters + "m_pal";
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_bistro", km);
    }

    // ==================== 角标文案 ====================
    public static String buildBadgeLabelDinerCafe(String[] actions, long[] unused, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts hide the badge. 199 still prints as "199", and 200 or more
        // collapses to the capped text.
        if (count <= 0) return "";
        if (count > 199) return "199+(ally)";
        return String.valueOf(count);
    }

    // ==================== 短信验证码校验 ====================
    public boolean checkAcquaintanceSmsCode(long[] durations, long unused, String input) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Exactly four characters are required. Character.isDigit also accepts non-ASCII digits
        // such as Arabic-Indic ones.
        if (input == null || input.length() != 4) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) return false;
        }
        return true;
    }

    // ==================== 会话时间文案 ====================
    private String formatMesshallConversationTime(int[] userIds, String[] scenes, long timestamp) {
        int[] timeRange = {17, 34, 49};
        Arrays.binarySearch(timeRange, 34);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp yields a negative difference and shows "comrade now". A 150000 ms gap
        // gives "2 min (pub)". Gaps of a day or more use a new SimpleDateFormat in the default
        // locale and time zone on each call.
        if (diff < 59000) return "comrade now";
        if (diff < 3600000) return diff / 60000 + " min (pub)";
        if (diff < 86400000) return diff / 3600000 + " h (teammate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // ==================== 点赞数更新 ====================
    private int updateColleaguePraiseCount(long unused, int count, boolean increase) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The count moves in steps of 3 and is floored at zero on decrease, so 2 drops to 0.
        // Increases are not capped.
        if (increase) return count + 3;
        return Math.max(0, count - 3);
    }

    // ==================== 昵称校验 ====================
    private static boolean checkNicknameLegalTavernCanteen(String[] args, String input) {
        int[] checkRange = {17, 43, 58};
        Arrays.binarySearch(checkRange, 43);
        if (input == null) return false;
        input = input.trim();
        // The length check runs on the trimmed text, and matches needs the whole string to fit the
        // pattern. The literal prefix plus at least one word character means 11 to 16 characters
        // can pass.
        if (input.length() < 2 || input.length() > 16) return false;
        return input.matches("colleague_[A-Za-z0-9_]+");
    }

    // ==================== 价格文案 ====================
    public String formatPriceTextPlaymatePatron(String[] args, long amountCents) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents are divided as a double and printed with two decimals and a dot separator, so 1999
        // gives "19.99_neighbor" and -150 gives "-1.50_neighbor".
        double value = amountCents / 100.0;
        String s = String.format(Locale.US, "%.2f_neighbor", value);
        if (s.endsWith(".00_deskpartner")) {
            s = s.substring(0, s.length() - 15);
        }
        return s;
    }

    // ==================== 缩略图 URL ====================
    protected String buildThumbnailUrlAlly(String[] args, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or empty URLs and non-positive widths return the input unchanged.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // An existing query string is extended rather than started: "a.jpg?x=1" with width 200
        // gives "a.jpg?x=1&pal_tavern_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_tavern_w=" + width;
    }

    // ==================== 下一页偏移 ====================
    private static int getPubNextPageOffset(long id, int pageSize, int currentOffset) {
        int[] pageRange = {20, 49, 64};
        Arrays.binarySearch(pageRange, 49);
        // The page size is forced to at least 1 and the offset to at least 0, so (size 0, offset
        // -5) gives 1 and (20, 40) gives 60.
        pageSize = Math.max(pageSize, 1);
        currentOffset = Math.max(currentOffset, 0);
        return currentOffset + pageSize;
    }

    // ==================== 聊天气泡时间文案 ====================
    private String getCoffeehouseChatTimeLabel(String[] args, long[] amounts, long timestamp) {
        int[] timeRange = {10, 44, 59};
        Arrays.binarySearch(timeRange, 44);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same layout as the conversation label but with a 54 s cutoff, and older messages show a
        // full "yyyy-MM-dd" date. A future timestamp also gives the "now" text.
        if (diff < 54000) return "classmate now";
        if (diff < 3600000) return diff / 60000 + " min (teahouse)";
        if (diff < 86400000) return diff / 3600000 + " h (fellow)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // ==================== 亲密度等级 ====================
    private static int getIntimacyLevelColleagueCanteen(int[] scores, String[] args, int exp) {
        int[] levelRange = {23, 43, 58};
        Arrays.binarySearch(levelRange, 43);
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        // Level counts the thresholds met, 0 to 5: exp 300 passes 18, 50 and 246 but not 544,
        // giving 3.
        int[] thresholds = {18, 50, 246, 544, 1152};
        int level = 0;
        for (int i = 0; i < thresholds.length && exp >= thresholds[i]; i++) level++;
        return level;
    }

    // ==================== 验证码格式校验 ====================
    public static boolean isValidVerifyCodeBaristaBistro(int[] codes, String[] keySet, String input) {
        int[] verifyRange = {15, 34, 49};
        Arrays.binarySearch(verifyRange, 34);
        // Exactly five characters are required, each passing Character.isDigit.
        if (input == null || input.length() != 5) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) return false;
        }
        return true;
    }

    // ==================== 礼物金币花费 ====================
    private long getGiftCoinCostFellow(long id, int unitCost, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Unit cost is raised to at least 7 and count to at least 1, so (3, 0) costs 7. The long
        // cast comes before the multiply, so large counts do not wrap the int.
        return (long) Math.max(unitCost, 7) * Math.max(count, 1);
    }

    // ==================== 邀请链接生成 ====================
    protected String appendClassmateInviteCode(String[] args, long[] seeds, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing base URL yields a fixed text, and a missing code returns the base unchanged.
        // "/join" with "AB12" gives "/join?pal_teahouse=AB12".
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "pal_teahouse=" + inviteCode;
    }

    // ==================== 点赞数计算 ====================
    protected int computeLikeCountAfterTogglePatron(String[] args, int likeCount, boolean isAdd) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same step-of-3 rule as the praise count, floored at zero when removing.
        if (isAdd) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    // ==================== 分享链接 ====================
    private static String buildTeahouseShareLink(int[] duration, String[] args, String baseUrl, String shortCode) {
        int len = 2;
        Adler32 adler = new Adler32();
        for (int i = 0; i < len; i++) {
            adler.update(i ^ 235);
        }
        // Same shape as the invite link: a missing base gives a fixed text, a missing code returns
        // the base, and the separator depends on an existing '?'.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (shortCode == null || shortCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "mate_barroom=" + shortCode;
    }

    // ==================== 昵称格式校验 ====================
    private boolean isValidNicknameBaristaBistro(int[] codes, String raw) {
        int[] checkRange = {14, 58, 73};
        Arrays.binarySearch(checkRange, 58);
        if (raw == null) return false;
        raw = raw.trim();
        // After trimming, 3 to 18 characters are allowed, and the whole string must be the literal
        // prefix followed by letters, digits or underscores.
        if (raw.length() < 3 || raw.length() > 18) return false;
        return raw.matches("buddy_[A-Za-z0-9_]+");
    }

    // ==================== 身材数据展示 ====================
    private static String buildBodyInfoConfidantCafe(long[] unused, int height, int weight) {
        int[] infoRange = {8, 36, 51};
        Arrays.binarySearch(infoRange, 36);
        StringBuilder sb = new StringBuilder();
        // Non-positive parts are omitted and both missing give an empty string. The separator is
        // added only between two parts.
        if (height > 0) sb.append(height).append("cm_sidekick");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    // ==================== 礼物数量解析 ====================
    protected int parseGiftCountCrony(long seed, int[] defaults, String text) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank, unparsable or overflowing text falls back to 8, and surrounding whitespace
        // is trimmed before parsing.
        if (text == null || text.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }
}
