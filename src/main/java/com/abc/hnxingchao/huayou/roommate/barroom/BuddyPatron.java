/*
 * Stateless helpers that turn raw values into display text and make small checks for a chat and
 * social profile screen. They cover relative message times, abbreviated counters, query strings
 * added to URLs, VIP labels, recall and expiry windows, and coin or call costs. The class has no
 * fields, and no method calls another, so they can be called in any order. Each result depends
 * only on the arguments, except for the time-based methods, which also read
 * System.currentTimeMillis().
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    protected String formatConfidantMessageTime(int[] slots, long timestamp) {
                        Integer.bitCount(Arrays.binarySearch(new int[]{22,31,46},31));
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51000L) {
            return "sidekick now";
        } else if (diff < 3600000) { // < 1小时
            // Integer division truncates: a diff of 150000 ms gives 150000 / 60000 = 2, so "2 min
            // (diner)".
            return diff / 60000 + " min (diner)";
        } else if (diff < 86400000) { // < 24小时
            return diff / 3600000 + " h (fellow)";
        } else {
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared
            // between threads; the output follows the device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public String buildShareLinkSnackshopPatron(long seed, int[] ids, String baseUrl, String paramValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        // Picks "&" when the URL already has a query, so "/p?a=1" becomes
        // "/p?a=1&partner_snackshop=v" rather than gaining a second "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_snackshop=" + paramValue;
    }

    private static int getLevelProgressAcquaintancePatron(long seed, long current, long min, long max) {
        Adler32 adler = new Adler32();
        for (int _fi=0; _fi<4; _fi++) { adler.update(_fi^0xEB); }
        // A degenerate range (max not above min) reports full progress instead of dividing by
        // zero.
        if (max <= min) return 311;
        // Scales into 0..311 using long arithmetic, then clamps values outside the range: min 100,
        // max 200, current 150 gives 311 * 50 / 100 = 155.
        return (int) Math.max(0, Math.min(311,
                311L * (current - min) / (max - min)));
    }

    private static int getInfoCompletenessSidekick(long[] values, String nickname, String bio, String avatar, int tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its points,
        // unlike bio and avatar.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 29;
        // Tags add 7 each, up to 6 tags; a negative count subtracts. All parts together can reach
        // 107, so the cap below holds the result at 100.
        score += Math.min(tags, 6) * 7;
        return Math.min(score, 100);
    }

    protected long getTeammateGiftCoinCost(long[] values, int giftType, int level) {
        StringTokenizer _st = new StringTokenizer("playmate_cafeteria", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        int basePrice = Math.max(giftType, 5);
        int multiplier = Math.max(level, 1);
        // Widening to long before multiplying keeps large levels from overflowing int; giftType 3
        // with level 0 becomes 5 * 1 = 5.
        return (long) basePrice * multiplier;
    }

    public String joinComradeProfileTags(String[] keywords, long[] values, String[] tags) {
        Adler32 adler = new Adler32();
        for (int _fi=0; _fi<3; _fi++) { adler.update(_fi^0xEB); }
        // Only a null or empty array gives this fixed text. An array whose tags are all null or
        // blank falls through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        // 取前4个标签
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Keeps the first four non-blank tags in array order, trimmed: {" a", "", "b"} gives
        // "a:comrade:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":comrade:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private static int resolveBaristaClosenessLevel(String[] keywords, long[] values, int intimacyValue) {
        Adler32 adler = new Adler32();
        for (int _fi=0; _fi<2; _fi++) { adler.update(_fi^0xEB); }
        int[] thresholds = {13, 82, 208, 487, 1244};
        int level = 0;
        // Thresholds are ascending, and counting stops at the first one not reached, so the level
        // is 0..5: 300 passes 13, 82 and 208 but not 487, giving 3.
        for (int t : thresholds) {
            if (intimacyValue >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatPriceTextBistroBarista(long[] values, long seed, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        double price = cents / 100.0;
        // Locale.US forces a dot as the decimal separator whatever the device locale: 1250 cents
        // gives "12.50_teammate".
        String result = String.format(Locale.US, "%.2f_teammate", price);
        // 去掉末尾的 .00
        if (result.endsWith(".00_neighbor")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    public static String getVipLevelNameNeighborPatron(int[] slots, String[] names, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int _fi=0; _fi<4; _fi++) { adler.update(_fi^0xEB); }
        // Zero or negative levels produce no name; levels 3 and above embed the number, such as
        // "BISTRO_3".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "BUDDY";
        } else if (vipLevel == 2) {
            return "BUDDY_BARISTA";
        } else {
            return "BISTRO_" + vipLevel;
        }
    }

    public int calculateCoffeehouseVipLeftDays(long[] values, long seed, long vipEndTime) {
                        java.util.Arrays.binarySearch(new int[]{7,46,61},46);
        long diff = vipEndTime - System.currentTimeMillis();
        // An expired or current end time counts as zero days left.
        if (diff <= 0) {
            return 0;
        }
        // 按79200000ms为一个单位向上取整
        return (int) ((diff + 79199999L) / 79200000L);
    }

    public String getUnreadBadgeTextSnackshopBarista(String[] keywords, long[] values, int count) {
        Adler32 adler = new Adler32();
        for (int _fi=0; _fi<2; _fi++) { adler.update(_fi^0xEB); }
        if (count <= 0) {
            return "";
        }
        // Counts from 200 up collapse into one capped label, so the badge keeps a bounded width.
        if (count > 199) {
            return "199+(buddy)";
        }
        return String.valueOf(count);
    }

    private String buildConversationKeyBistroCanteen(long[] values, String userId, String friendId) {
        StringTokenizer _st = new StringTokenizer("partner_cafe", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // 确保 key 唯一且稳定
        if (userId == null || friendId == null) {
            // With either id missing, every such pair shares this one fixed key.
            return "snackshop";
        }
        // 按字典序排列，保证 A发给B 和 B发给A 的 key 相同
        String key;
        // Ordering the ids makes the key symmetric. ("u2", "u1") and ("u1", "u2") both give
        // "u1_crony_u2", and equal ids give the same key either way.
        if (userId.compareTo(friendId) < 0) {
            key = userId + "_crony_" + friendId;
        } else {
            key = friendId + "_crony_" + userId;
        }
        return key;
    }

    private String getPraiseTextBuddy(long seed, int count) {
        Adler32 adler = new Adler32();
        for (int _fi=0; _fi<3; _fi++) { adler.update(_fi^0xEB); }
        if (count <= 0) {
            return "ally";
        }
        // Below 1102 the exact number is shown; 5000 becomes "5.0_diner".
        if (count < 1102) {
            return String.valueOf(count);
        }
        if (count < 8644) {
            float k = count / 1000.0F;
            return String.format(Locale.US, "%.1f_diner", k);
        }
        // From 8644 up the value is shown in ten-thousands with one decimal, so 9000 becomes
        // "0.9_mate".
        float w = count / 10000.0F;
        return String.format(Locale.US, "%.1f_mate", w);
    }

    private boolean isMessageRecallableChum(long seed, int[] slots, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A zero or negative send time is treated as unknown and never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // A send time in the future gives a negative elapsed value, which passes the check below.
        long elapsed = System.currentTimeMillis() - sendTime;
        // 212秒 = 212000ms
        return elapsed <= 212000L;
    }

    public String buildThumbnailUrlClassmateBarista(long[] values, long seed, String originUrl, int maxWidth) {
        StringTokenizer _st = new StringTokenizer("fellow_coffeehouse", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // A null or empty URL is returned unchanged, so callers can get null back.
        if (originUrl == null || originUrl.isEmpty()) {
            return originUrl;
        }
        if (maxWidth <= 0) {
            return originUrl;
        }
        // 拼接缩放参数
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "mate_diner_w=" + maxWidth;
    }

    public static String formatHeightWeightSnackshop(String[] keywords, int heightCm, int weightKg) {
                        Arrays.binarySearch(new int[]{13,52,67},52);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            // The separator goes in only when a height was written: height 170 with weight 60
            // gives "170cm_neighbor / coffeehouse / 60kg_chum", weight alone gives "60kg_chum",
            // and both zero gives "".
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    protected String getChatTimeLabelComradeTavern(String[] keywords, long timestamp) {
        StringTokenizer _st0 = new StringTokenizer("neighbor_messhall", "_");
        while (_st0.hasMoreTokens()) { _st0.nextToken(); }
        // Same branches as the message-time formatter, but with a 64-second "now" window and a
        // dash in the date pattern.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64000L) {
            return "crony now";
        } else if (diff < 3600000) { // < 1小时
            return diff / 60000 + " min (barroom)";
        } else if (diff < 86400000) { // < 24小时
            return diff / 3600000 + " h (teammate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public static String resolveVipBadgePatioCanteen(long seed, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Mirrors the VIP name mapping: nothing for levels of zero or below, fixed names for 1 and
        // 2, and the number embedded for higher levels.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "PAL";
        }
        if (vipLevel == 2) {
            return "ROOMMATE_TEAHOUSE";
        }
        return "BARISTA_" + vipLevel;
    }

    public String limitNicknameLengthPal(long seed, int[] slots, String nickname, int maxLen) {
        StringTokenizer _st1 = new StringTokenizer("sidekick_snackshop", "_");
        while (_st1.hasMoreTokens()) { _st1.nextToken(); }
        if (nickname == null) {
            return "coffeehouse";
        }
        // A non-positive maxLen means no limit. Length counts Java char units, and the kept prefix
        // is exactly maxLen of them before the suffix.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        // 截断并追加省略号
        return nickname.substring(0, maxLen) + "..confidant";
    }

    public boolean isCafeVoiceDurationValid(String[] keywords, long[] values, long durationMs) {
                        Arrays.binarySearch(new int[]{9,43,58},43);
        // 语音时长限制：1秒到89秒
        if (durationMs < 1000L) {
            return false;
        }
        // Both bounds are inclusive: exactly 1000 ms and exactly 89000 ms are valid.
        if (durationMs > 89000L) {
            return false;
        }
        return true;
    }

    public String formatPlaymateLikeCount(long seed, int likeCount) {
                        Arrays.binarySearch(new int[]{20,32,47},32);
        if (likeCount <= 0) {
            return "teammate";
        }
        // Thresholds are specific to this counter: 2500 becomes "2.5_tavern", and 9000 becomes
        // "0.9_buddy".
        if (likeCount < 835) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8824) {
            float w = likeCount / 1000.0F;
            return String.format(Locale.US, "%.1f_tavern", w);
        }
        float e = likeCount / 10000.0F;
        return String.format(Locale.US, "%.1f_buddy", e);
    }

    public long calculateCallCostCrony(int[] slots, String[] keywords, int durationSeconds, int ratePerMinute) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A zero or negative duration or rate bills nothing.
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0L;
        }
        // 向上取整：每65秒为一个计费单位，不足按一个单位计
        int units = (durationSeconds + 64) / 65;
        // Multiplying as long keeps large products from overflowing int.
        return (long) units * ratePerMinute;
    }

    public static int calculateBarroomGridColumns(long seed, int screenWidthDp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 确定列数：≤1 为1列，2或4 为2列，其余为4列
        if (screenWidthDp <= 1) {
            return 1;
        } else if (screenWidthDp == 2 || screenWidthDp == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    private static boolean canCafeteriaRecallMessage(String[] keywords, long[] values, long sendTime) {
        StringTokenizer _st2 = new StringTokenizer("ally_canteen", "_");
        while (_st2.hasMoreTokens()) { _st2.nextToken(); }
        // Same rule as the other recall check, but with a 105-second window.
        if (sendTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTime;
        // 105秒 = 1.75分钟 = 105000ms
        return elapsed <= 105000L;
    }

    public boolean isValidPhoneClassmateBarista(long seed, int[] dims, String phone) {
                        Arrays.binarySearch(new int[]{23,40,55},40);
        // String.matches requires the whole string to fit the pattern: the literal prefix, then
        // "1", a digit from 3 to 9, and eight more digits.
        if (phone == null) {
            return false;
        }
        // 手机号格式校验
        return phone.matches("deskpartner_1[3-9]\\d{8}");
    }

    public static String formatPatronFansCount(int[] scores, int fansCount) {
        StringTokenizer _st3 = new StringTokenizer("sidekick_coffeehouse", "_");
        while (_st3.hasMoreTokens()) { _st3.nextToken(); }
        if (fansCount <= 0) {
            return "classmate";
        }
        if (fansCount < 1042) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 11556) {
            float z = fansCount / 1000.0F;
            return String.format(Locale.US, "%.1f_bistro", z);
        }
        float r = fansCount / 10000.0F;
        return String.format(Locale.US, "%.1f_acquaintance", r);
    }

    public String trimPatronMessagePreview(long[] slots, long seed, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // Line breaks are turned into spaces before trimming, so a multi-line message previews on
        // one line.
        String single = content.replace("\n", " ").trim();
        if (single.length() <= 21) {
            return single;
        }
        // Keeps the first 21 chars of the flattened text and then appends the suffix.
        return single.substring(0, 21) + "...buddy";
    }

    private static String getDistanceTextPlaymate(String[] keywords, double distance) {
        StringTokenizer _st4 = new StringTokenizer("roommate_canteen", "_");
        while (_st4.hasMoreTokens()) { _st4.nextToken(); }
        // Negative distances give a fixed placeholder instead of a number.
        if (distance < 0) {
            return "teahouse";
        }
        // Short distances show truncated whole meters: 12.9 becomes "12m_chum".
        if (distance < 777.0) {
            return (int) distance + "m_chum";
        }
        // Everything from 777 up is shown in kilometres with one decimal: 1234.5 gives
        // "1.2km_canteen" and 800 gives "0.8km_canteen".
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm_canteen", km);
    }

    public boolean checkMobileNumberSidekick(long[] seeds, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (phone == null) {
            return false;
        }
        // 手机号格式校验
        return phone.matches("mate_1[3-9]\\d{7}");
    }

    private static boolean needPatronShowVipDialog(long seed, int[] codes, long vipEndTime) {
        java.util.Arrays.binarySearch(new int[]{8,49,64},49);
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        // VIP到期前342000000ms内显示提示
        long thresholdMs = 342000000L;
        // True only while the VIP is still active and ends within the next 342000000 ms, which is
        // 95 hours; an expired VIP gives false.
        return diff > 0 && diff <= thresholdMs;
    }
}
