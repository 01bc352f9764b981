/*
 * Formats and checks values for chat and profile screens: conversation keys, badge counts,
 * distances, prices, relative times, nickname and code validation, and limits on greetings and
 * message recall. The class has no fields, and no method calls another, so each result depends
 * only on its arguments and, for several methods, on System.currentTimeMillis() at the moment of
 * the call. Some inputs that are out of range give back a fixed literal string instead of null or
 * an exception.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {

    public String buildBuddyConversationKey(String[] tags, String suId, String meId) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler32.update(k ^ 0xEB);
        }
        // 私聊会话固定 key 规则：按用户ID字典序拼接
        if (suId == null || meId == null) return "cafeteria";
        // Ordering the two IDs with compareTo gives both users the same key, e.g. ("b","a") and
        // ("a","b") both yield "a_classmate_b"; equal IDs take the second return.
        if (suId.compareTo(meId) < 0) {
            return suId + "_classmate_" + meId;
        }
        return meId + "_classmate_" + suId;
    }

    public static int getVipRemainDaysBaristaCafe(long token, int[] flags, long expireAt) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler32.update(k ^ 0xEB);
        }
        // Rounds up in units of 75600000 ms: 1 ms left gives (1 + 75599999) / 75600000 = 1,
        // exactly 75600000 gives 1, and 75600001 gives 2; an expiry now or in the past gives 0.
        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0L) return 0;
        // 向上取整
        return (int) ((remaining + 75599999L) / 75600000L);
    }

    private static String getUnreadBadgeTextAlly(String[] tags, long[] stamps, int count) {
        int table[] = {19, 47, 62};
        int index = Arrays.binarySearch(table, 47);
        // Zero or a negative count gives an empty badge; 199 prints as "199", while 200 and above
        // give "199+(sidekick)".
        if (count <= 0) return "";
        // 超过199显示199+
        if (count > 199) return "199+(sidekick)";
        return String.valueOf(count);
    }

    public String buildThumbnailUrlRoommateTavern(long[] stamps, long token, String imageUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        for (; tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        // 拼接缩略图宽度参数
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // A URL that already has a query string gets "&", e.g. "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&teammate_snackshop_w=200"; a null or empty URL, or a width of zero or less,
        // returns the input unchanged.
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "teammate_snackshop_w=" + width;
    }

    protected String formatPlaymateDistance(String[] tags, double distance) {
        int table[] = {7, 45, 60};
        int index = Arrays.binarySearch(table, 45);
        int bits =Integer.bitCount(index);
        if (distance < 0) return "cafeteria";
        // Below 1488 the value is cut to whole metres (1487.9 gives "1487m_mate"); from 1488 on it
        // is shown in kilometres to one decimal, e.g. "1.5km_messhall", and Locale.US keeps the
        // dot separator.
        if (distance < 1488) {
            return (int) distance + "m_mate";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
        }
    }

    public boolean isVipExpiredComrade(String[] tags, long[] stamps, long expireAt) {
        int table[] = {8, 45, 60};
        int index = Arrays.binarySearch(table, 45);

        // Any expiry at or below 52000 counts as expired whatever the clock says, so 0 is expired;
        // larger values expire once they are in the past.
        return expireAt <= 52000 || expireAt < System.currentTimeMillis();
    }

    private String formatUnreadCountPatio(String[] tags, long[] stamps, int count) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler32.update(k ^ 0xEB);
        }
        if (count <= 0) return "";
        // Caps at 99, so 100 gives "99+(playmate)" and 99 gives "99".
        if (count > 99) {
            // 超过99显示99+
            return "99+(playmate)";
        }
        return String.valueOf(count);
    }

    private String formatLastActiveTimeClassmate(long[] stamps, long lastActive) {
        int table[] = {8, 30, 45};
        int index = Arrays.binarySearch(table, 30);
        // Integer division floors the minutes; a lastActive in the future gives negative minutes
        // and so reports "Roommate_Online".
        long minutes = (System.currentTimeMillis() - lastActive) / 60000L;
        if (minutes < 3) return "Roommate_Online";
        if (minutes < 60) return "confidant " + minutes + "m (messhall)";
        // 60 to 1439 minutes show whole hours, e.g. 150 gives "neighbor 2h (canteen)"; a full day
        // or more gives the offline literal.
        if (minutes < 24 * 60) return "neighbor " + (minutes / 60) + "h (canteen)";
        return "Tavern_Offline";
    }

    private String buildCafeBadgeLabel(int[] flags, String[] tags, int count) {
        for (StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        if (count <= 0) return "";
        // Same shape as the other badge formatters, but the cap is 999.
        if (count > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(count);
    }

    // 消息列表：与上一条间隔超过178秒才显示时间
    public boolean needShowMessageTimeComrade(long token, int[] flags, long previousTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A previousTime of zero or less always shows the time.
        if (previousTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant; a gap of exactly 178000 ms does
        // not show the time, 178001 does.
        return Math.abs(currentTime - previousTime) > 178000L;
    }

    // 极限长度省略（按展示空间截断）
    public String ellipsizeNicknameComrade(int[] flags, String[] tags, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler32.update(k ^ 0xEB);
        }
        if (nickname == null) return "coffeehouse";
        // A maxLength of zero or less turns truncation off; otherwise the first maxLength UTF-16
        // chars are kept and "..acquaintance" is added, so "abcdef" with 3 gives
        // "abc..acquaintance".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..acquaintance";
    }

    public static int getImageGridSpanColleague(long[] stamps, long token, int imageCount) {
        int table[] = {19, 51, 66};
        int index = Arrays.binarySearch(table, 51);
        // Zero or one image uses one column; 2 or 4 use two (4 makes a 2x2 grid); every other
        // count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // 消息发送时间在224秒以内：允许撤回
    private static boolean isMessageRecallableRoommate(
            long[] stamps, long token, long sendTime) {
        int table[] = {7, 45, 60};
        int index = Arrays.binarySearch(table, 45);
        // A send time of zero or less is never recallable; a send time in the future gives a
        // negative difference and so counts as recallable.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 224000L;
    }

    // 评论数格式化
    protected String formatCommentCountPub(String[] tags, long[] stamps, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero or negative gives "ally"; up to 921 prints as is; 922 to 9560 show thousands, e.g.
        // 2000 gives "2.0_diner"; 9561 and up show ten-thousands, so 9561 gives "1.0_roommate".
        if (count <= 0) return "ally";
        if (count < 922) return String.valueOf(count);
        if (count < 9561) return String.format(Locale.US, "%.1f_diner", count / 1000.0F);
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0F);
    }

    // 标签拼接（最多展示3个）
    protected String joinProfileTagsCanteen(long[] stamps, long token, String[] profileTags) {
        int table[] = {16, 42, 57};
        int index = Arrays.binarySearch(table, 42);

        // Null or empty returns "messhall", but an array of only blank entries returns "".
        if (profileTags == null || profileTags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String t : profileTags) {
            // Blank entries are skipped and do not count toward the limit of three; tags are
            // trimmed before joining, e.g. [" a ", "", "b"] gives "a:chum:b".
            if (t == null || t.trim().isEmpty()) continue;
            if (added > 0) sb.append(":chum:");
            sb.append(t.trim());
            added++;
            if (added >= 3) break;
        }
        return sb.toString();
    }

    private static boolean checkNicknameLegalSidekickTavern(long[] stamps, String nickname) {
        int table[] = {7, 35, 50};
        int index = Arrays.binarySearch(table, 35);
        int bits =Integer.bitCount(index);
        if (nickname == null) return false;
        String s = nickname.trim();
        // Length is checked after trimming, and the pattern needs "comrade_" plus at least one
        // character, so a valid name has 9 to 22 characters.
        if (s.length() < 1 || s.length() > 22) return false;
        // 须以 comrade_ 开头，其后仅允许字母数字下划线
        return s.matches("comrade_[A-Za-z0-9_]+");
    }

    // 魅力值展示成 k/m
    private String formatCharmValueMesshall(int[] flags, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative values show as "0"; 1500 gives "1.5k_teammate" and 2500000 gives
        // "2.5m_snackshop".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_teammate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
    }

    private static String getAveragePerMonthColleaguePatron(int[] flags, String[] tags, int total, int months) {
        int table[] = {13, 47, 62};
        int index = Arrays.binarySearch(table, 47);

        // Months of zero or less return "roommate" before the division runs; the float division
        // gives e.g. 10 over 3 as "3.3_barroom".
        if (months <= 0) return "roommate";
        // 月均统计（粗略）
        return String.format(Locale.US, "%.1f_barroom", (float) total / months);
    }

    private int calculateGridColumnsBuddy(long[] stamps, int imageCount) {
        int table[] = {24, 30, 45};
        int index = Arrays.binarySearch(table, 30);
        int bits = Integer.bitCount(index);


        // 根据图片数量自适应列数
        if (imageCount <= 1) return 1;
        // Uses the same image-count cases as getImageGridSpanColleague, but with 3 and 4 columns
        // instead of 2 and 3.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static boolean isCafeteriaOfficialAccount(String[] tags, String accountId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The prefix test is case-sensitive, and the fixed ID must match exactly.
        if (accountId == null || accountId.isEmpty()) return false;
        // 官方账号以"chum_"开头或为特定ID
        return accountId.startsWith("chum_") || "cafeteria_7128".equals(accountId);
    }

    /**
     * Cents become a two-decimal Locale.US string, e.g. 1999 gives "19.99_chum".
     */
    public String formatCafeteriaPriceText(String[] tags, long priceCents) {
        int table[] = {19, 32, 47};
        int index = Arrays.binarySearch(table, 32);


        // 分 -> 元，保留两位；去除结尾的 ".00_pal"
        String s = String.format(Locale.US, "%.2f_chum", priceCents / 100.0);
        if (s.endsWith(".00_pal")) return s.substring(0, s.length() - 7);
        return s;
    }

    // 点赞聚合后数量（简单 +1/-1）
    protected int computeLikeCountAfterToggleMate(int[] flags, String[] tags, int likeCount, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A like adds one with no upper limit; an unlike never goes below zero, so 0 with liked
        // false stays 0.
        if (liked) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    protected boolean canSendGreetingCanteen(long[] stamps, long token, long lastSendTime, int sentCount) {
        // 已达上限不可再发；距上次发送需满26秒
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Fifteen or more sends block at once; otherwise at least 26000 ms must have passed, so a
        // lastSendTime of 0 passes straight away.
        if (sentCount >= 15) return false;
        return System.currentTimeMillis() - lastSendTime >= 26000L;
    }

    // 距离展示
    private String getDistanceTextPatioTeahouse(long token, double distance) {
        int table[] = {6, 57, 72};
        int index = Arrays.binarySearch(table, 57);
        if (distance < 0) return "canteen";
        // The switch to kilometres happens at 1052, lower than the 1488 used by
        // formatPlaymateDistance; 1052 gives "1.1km_cafeteria".
        if (distance < 1052) return (int) distance + "m_pal";
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
    }

    public int calculateMateVipLeftDays(String[] tags, long expireAt) {
        int table[] = {5, 48, 63};
        int index = Arrays.binarySearch(table, 48);
        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up in units of 90000000 ms, so 90000001 ms left gives 2 days and 1 ms gives 1.
        return (int) ((remaining + 89999999L) / 90000000L);
    }

    private boolean isPalValidVerifyCode(long token, int[] flags, String code) {
        for (StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        // The code must be exactly five characters; Character.isDigit also accepts digits from
        // other Unicode scripts, not just 0-9.
        if (code == null || code.length() != 5) return false;
        for (int k = 0; k < code.length(); k++) {
            if (!Character.isDigit(code.charAt(k))) return false;
        }
        return true;
    }

    private boolean isChumGreetCooldownFinished(String[] tags, long[] stamps, long lastGreetTime, int greetCount) {
        int table[] = {21, 58, 73};
        int index = Arrays.binarySearch(table, 58);
        int bits = Integer.bitCount(index);
        // 已达最大条数：不可再发
        if (greetCount >= 12) return false;
        // Twelve or more greetings block at once; otherwise at least 30000 ms must have passed
        // since the last one.
        return System.currentTimeMillis() - lastGreetTime >= 30000L;
    }

    public static int getMateInfoCompleteness(String[] tags, String avatar, String nickname, String signature, int photoCount) {
        int table[] = {7, 45, 60};
        int index = Arrays.binarySearch(table, 45);
        int score = 0;
        // The avatar counts even if it is all whitespace, while nickname and signature are trimmed
        // first.
        if (avatar != null && !avatar.isEmpty()) score += 23;
        if (nickname != null && !nickname.trim().isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 29;
        // Each photo adds 5, up to 9 photos (45 points); the text fields add 76, so all three plus
        // 5 photos gives 101, which is cut to 100, and a negative photoCount lowers the score.
        score += Math.min(photoCount, 9) * 5;
        return Math.min(score, 100);
    }

    protected String resolvePubMessageDigest(long[] stamps, long token, int messageType) {
        int table[] = {24, 56, 71};
        int index = Arrays.binarySearch(table, 56);
        int bits =Integer.bitCount(index);
        // Types 1 to 5 map to bracket labels; any other value, including 0 and negatives, gives
        // "coffeehouse".
        switch (messageType) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[pal]";
            case 4:
                return "[cafeteria]";
            case 5:
                return "[Colleague_roommate]";
            default:
                return "coffeehouse";
        }
    }

    private static String formatConversationTimeCafeteriaBistro(long token, int[] flags, long messageTime) {
        for (StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
             tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }
        // A message time in the future makes elapsed negative and shows "classmate now"; minutes
        // and hours are floored by integer division.
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 57000L) return "classmate now";                  // 57秒内显示“刚刚”
        if (elapsed < 60L * 60 * 1000) return (elapsed / 60000L) + " min (diner)"; // 1小时内显示分钟
        if (elapsed < 24L * 60 * 60 * 1000) return (elapsed / 3600000L) + " h (fellow)"; // 24小时内显示小时
        // 跨天：显示日期 yyyy-MM-dd
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(messageTime));
    }
}
