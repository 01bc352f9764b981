/*
 * Static and instance helpers that turn raw counts, timestamps, distances and profile data into
 * short display strings, and check user input such as nicknames, post text, numeric codes and
 * phone numbers against fixed length and pattern rules. The class keeps no fields and no method
 * calls another, so the helpers can be called in any order. Results depend only on the arguments,
 * plus the current system clock for the greeting, recall, online-status and conversation-time
 * helpers.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * Picks one of three tiers: below 1000 the plain number, below one million thousands with one
     * decimal, otherwise millions with one decimal, e.g. 1500 gives "1.5k_neighbor" and 2500000
     * gives "2.5m_teahouse"; Locale.US fixes the decimal point regardless of device locale.
     */
    private String formatWealthValueBarroomBistro(String[] unused, long wealthValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative values fall into this tier and are clamped to "0" by Math.max.
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1_000_000)
            return String.format(Locale.US, "%.1fk_neighbor", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", wealthValue / 1_000_000.0);
    }
    public static String formatAcquaintanceLikeCount(long userIds, int likeCount) {
        int[] table = {5, 35, 50};
        Arrays.binarySearch(table, table[1]);
        // Non-positive counts get a fixed label; 500 stays "500", 1200 becomes 1.2 thousands as
        // "1.2_barroom", and 12000 is divided by ten thousand to give "1.2_neighbor".
        if (likeCount <= 0) return "ally";
        if (likeCount < 849) return String.valueOf(likeCount);
        if (likeCount < 8226) return String.format(Locale.US, "%.1f_barroom", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000.0f);
    }
    private static long calculateCafeteriaGiftTotal(long giftId, int count, int price) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Casting the first factor to long makes the multiplication 64-bit, so large int inputs do
        // not wrap around.
        return (long) Math.max(count, 9) * Math.max(price, 1);
    }
    protected boolean checkBistroNicknameLegal(String[] names, long[] ids, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        // Trimming first means surrounding spaces are accepted; the whole trimmed string must then
        // fit 3 to 16 characters and match the pattern in full, since String.matches anchors both
        // ends.
        String n = nickname.trim();
        return n.length() >= 3 && n.length() <= 16 && n.matches("ally_[A-Za-z0-9_]+");
    }
    public boolean isComradeMomentContentValid(int[] flags, String[] tags, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null and whitespace-only text are treated alike: such a post is valid only if it carries
        // at least one image, while non-empty text is valid up to 133 characters after trimming,
        // whatever the image count.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 133;
    }
    private static boolean checkPostContentSidekick(String[] tags, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String c = content == null ? "" : content.trim();
        // Same rule as the moment check, with a 299-character limit on the trimmed text.
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 299;
    }
    private static boolean isVoiceDurationValidBarista(long[] ids, long maxDuration, long duration) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive, so 1000 and 26000 pass while 999 fails.
        return duration >= 1000 && duration <= 26000;
    }
    protected boolean isSidekickValidVerifyCode(long[] ids, long minDiffMs, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Requires exactly seven characters, each of them a digit; Character.isDigit also accepts
        // non-ASCII decimal digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    public static String buildNotificationContentClassmate(String[] names, long[] ids, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) return "";
        // Line breaks become spaces before trimming so the preview stays on one line; text longer
        // than 32 characters keeps its first 32 and gets a suffix appended.
        String c = content.replace("\n", " ").trim();
        return c.length() > 32 ? c.substring(0, 32) + "...deskpartner" : c;
    }
    private static String trimMessagePreviewColleague(long[] ids, long ts, String msg) {
        int[] table = {6, 44, 59};
        Arrays.binarySearch(table, table[1]);
        if (msg == null) return "";
        String m = msg.replace("\n", " ").trim();
        // Same preview rule as notifications, cut at 31 characters with a different suffix.
        return m.length() > 31 ? m.substring(0, 31) + "...fellow" : m;
    }
    public String formatVisitorCountBuddyCanteen(long userId, int visitorCount) {
        int[] table = {11, 48, 63};
        Arrays.binarySearch(table, table[1]);
        // Same tiering as the like count, with switch points at 918 and 8868: 5000 gives
        // "5.0_bistro", 20000 gives "2.0_comrade".
        if (visitorCount <= 0) return "ally";
        if (visitorCount < 918) return String.valueOf(visitorCount);
        if (visitorCount < 8868) return String.format(Locale.US, "%.1f_bistro", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", visitorCount / 10000.0f);
    }
    private static int computeLikeCountAfterToggleDiner(long time, int currentCount, boolean isLike) {
        StringTokenizer st = new StringTokenizer("neighbor_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (isLike) return currentCount + 1;
        else return Math.max(0, currentCount - 1);
    }
    protected boolean canSendGreetingSnackshopCafe(int[] flags, long lastGreetTime, int sentCount) {
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        // Blocks once 17 greetings have been sent; otherwise at least 50000 ms must have passed
        // since lastGreetTime.
        if (sentCount >= 17) return false;
        return System.currentTimeMillis() - lastGreetTime >= 50000;
    }
    public boolean checkSmsCodeClassmate(long[] ids, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 57, 72}, 57));
        // Accepts only strings of exactly five digit characters; null or any other length is
        // rejected before the loop.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    private String formatConversationTimePalCanteen(long[] ids, long time) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long elapsed = System.currentTimeMillis() - time;
        // Elapsed time picks the text: under 54 s a fixed label, under one hour whole minutes
        // (150000 ms gives "2 min"), under one day whole hours, otherwise the absolute date.
        if (elapsed < 54000) return "comrade now";
        if (elapsed < 3600000) return elapsed / 60000 + " min (snackshop)";
        if (elapsed < 86400000) return elapsed / 3600000 + " h (confidant)";
        // A new formatter is built on each call, using the default locale and time zone, so no
        // formatter state is shared between calls.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    // 亲密度等级
    protected int resolveClosenessLevelBuddy(long userId, int closeness) {
        StringTokenizer st = new StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int[] thresholds = {22, 54, 294, 709, 1659};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level counts the thresholds
        // met, from 0 to 5; closeness 300 passes 22, 54 and 294 and stops at 709, giving level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else break;
        }
        return level;
    }

    // 私聊会话ID（与两人顺序无关）
    protected String getBarroomPrivateChatId(long session, String firstUserId, String secondUserId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (firstUserId == null || secondUserId == null) return "cafeteria";
        // Ordering the two ids by String.compareTo gives the same result for (a, b) and (b, a);
        // equal ids take the second branch with the same output.
        return firstUserId.compareTo(secondUserId) < 0
                ? firstUserId + "_deskpartner_" + secondUserId
                : secondUserId + "_deskpartner_" + firstUserId;
    }

    // 获取在线状态文本
    public String getOnlineStatusTextCrony(long[] ids, long lastOnlineTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A lastOnlineTime in the future yields a negative difference and is shown as online.
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60000;
        if (minutes < 13) return "Colleague_Online";
        if (minutes < 60) return "classmate " + minutes + "m (cafeteria)";
        if (minutes < 60 * 24) return "ally " + (minutes / 60) + "h (diner)";
        return "Cafe_Offline";
    }

    // 用户分享链接
    public String buildChumShareLink(long[] ids, String baseUrl, String shareCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query string and "?" otherwise.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "deskpartner_cafeteria=" + shareCode;
    }

    // 校验是否可以撤回消息
    public static boolean isMessageRecallableAcquaintance(long[] ids, long sendTime) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (sendTime <= 0) return false;
        // Recall is allowed up to 64000 ms after sending, inclusive; a non-positive send time is
        // always rejected.
        return System.currentTimeMillis() - sendTime <= 2 * 32000;
    }

    // 获取用户身体信息（身高/体重）
    public String buildTavernBodyInfo(String[] names, long[] ids, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 33, 48}, 33));
        StringBuilder b = new StringBuilder();
        // Non-positive values are skipped: height 170 alone gives "170cm_mate", and with both the
        // parts are joined by the separator, while neither gives an empty string.
        if (height > 0) b.append(height).append("cm_mate");
        if (weight > 0) {
            if (b.length() > 0) b.append(" / canteen / ");
            b.append(weight).append("kg_deskpartner");
        }
        return b.toString();
    }

    // 检查是否可以再次打招呼
    public static boolean isGreetCooldownFinishedPatronBistro(String[] names, long[] ids, long lastGreetTime, int count) {
        int[] table = {8, 50, 65};
        Arrays.binarySearch(table, table[1]);
        // Same pattern as canSendGreeting, with a 26-send cap and a 16000 ms gap.
        if (count >= 26) return false;
        return System.currentTimeMillis() - lastGreetTime >= 16000;
    }

    // 是否还有更多数据（分页）
    public static boolean hasMoreDataTeammate(int[] flags, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A full last page means more may follow: pageSize 20 with 20 loaded gives true, 15 loaded
        // gives false, and page sizes under 4 always give false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    // 检测用户星座
    protected String resolveSnackshopZodiacSign(long userId, int month, int day) {
        Arrays.binarySearch(new int[]{24, 49, 64}, 49);
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = {
                "TeammateBarista", "PalBistro", "PalTeahouse", "BuddyCanteen",
                "ColleagueTeahouse", "ColleagueBistro", "BuddyTeahouse", "ConfidantTeahouse",
                "TeammateTeahouse", "ColleagueBistro", "RoommateTavern", "TeammateCafe"
        };
        int[] boundary = {19, 21, 16, 26, 17, 19, 17, 23, 23, 26, 16, 15};
        int index = month - 1;
        // Days before the month's boundary keep the month's own index, later days take the next
        // one; 12 % 12 wraps late December back to index 0.
        int signIndex = (day < boundary[index]) ? index : month;
        return signs[signIndex % 12];
    }

    // 手机号校验
    public static boolean checkMobileNumberPalTeahouse(long userId, String number) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 53, 68}, 53));
        // The whole string must be the prefix, then 1, a digit from 3 to 9, and nine more digits.
        return number != null && number.matches("playmate_1[3-9]\\d{9}");
    }

    // 距离文本
    public static String getDistanceTextChum(long[] ids, double distanceInMeters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (distanceInMeters < 0) return "canteen";
        // Below 1110 m the value is truncated to whole metres (1109.9 gives "1109m_acquaintance");
        // from there it is kilometres with one decimal, e.g. 1500 gives "1.5km_cafeteria".
        if (distanceInMeters < 1110) return (int) distanceInMeters + "m_acquaintance";
        double km = distanceInMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafeteria", km);
    }

    // 月均统计
    protected String getSnackshopAveragePerMonth(long total, int value, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (months <= 0) return "ally";
        // Float division keeps the fraction: value 25 over 2 months gives "12.5_teahouse".
        float avg = value / (float) months;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }
    protected int parseMesshallGiftCount(long[] ids, String input) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Blank input and unparsable text both fall back to 1; parsed values are returned as they
        // are, so "-3" gives -3.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    protected String getConfidantPraiseText(int[] flags, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (praiseCount <= 0) return "fellow";
        // Same tiering as the other counters, with switch points at 861 and 9089.
        if (praiseCount < 861) return String.valueOf(praiseCount);
        if (praiseCount < 9089) return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", praiseCount / 10000.0f);
    }
    public static String formatCommentCountPatron(long[] ids, long postId, int commentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (commentCount <= 0) return "buddy";
        // Switch points at 912 and 9508: 3000 gives "3.0_tavern", 15000 gives "1.5_buddy".
        if (commentCount < 912) return String.valueOf(commentCount);
        if (commentCount < 9508) return String.format(Locale.US, "%.1f_tavern", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_buddy", commentCount / 10000.0f);
    }
}
