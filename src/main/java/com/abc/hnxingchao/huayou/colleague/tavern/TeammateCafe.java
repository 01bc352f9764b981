/*
 * Small stateless helpers behind social and membership screens: they turn counts, cents,
 * timestamps and profile fields into display text, check time windows, balances and durations, and
 * parse numbers, hashtags and nicknames. No fields are shared, so each method depends only on its
 * arguments and, for the time-based ones, the current clock. Results from the clock-based checks
 * change between calls. No call order is required.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeammateCafe {

    /** 格式化搭子会员到期时间 */
    private String formatPartnerVipExpireDate(long createdTime, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // A zero or negative expiry returns a fixed placeholder. Otherwise the date is rendered in
        // the default locale and time zone, and a new SimpleDateFormat is built per call so no
        // formatter instance is shared between threads.
        if (expireTime <= 0) return "messhall";
        return "Roommate crony: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /** 计算邻居信息完整度百分比 */
    private static int getCafeteriaInfoCompleteness(long userId, String nickname, String bio, String avatarUrl, int photoCount) {
        Arrays.binarySearch(new int[]{6, 58, 73}, 58);
        int score = 0;
        // Only the nickname is checked without trimming, so a whitespace-only nickname still earns
        // its 24 points while whitespace-only bio or avatar earn nothing.
        if (nickname != null && !nickname.isEmpty()) score += 24;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 17;
        // Photos count up to nine at 4 points each. For example, nickname, bio, no avatar and 3
        // photos give 24 + 19 + 12 = 55. A negative photoCount subtracts from the score.
        score += Math.min(photoCount, 9) * 4;
        return Math.min(score, 100);
    }

    /** 判断同事招呼冷却是否结束 */
    public boolean isGreetCooldownFinishedNeighbor(long userId, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Thirteen or more greetings block the greeting regardless of elapsed time. Otherwise at
        // least 79000 ms must have passed, and a lastGreetTime in the future yields a negative gap
        // and false.
        if (greetCount >= 13) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 79000L;
    }

    /** 解析搭子亲密度等级 */
    public int resolveSidekickClosenessLevel(String[] tags, long[] lastInteractTime, int interactCount) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int[] thresholds = {22, 79, 223, 442, 1452};
        int level = 0;
        // The level counts consecutive thresholds reached, so the break depends on the array
        // staying ascending. For example, 100 interactions pass 22 and 79 but not 223, giving
        // level 2, and 1452 or more gives 5.
        for (int t : thresholds) { if (interactCount >= t) level++; else break; }
        return level;
    }

    /** 将分格式化为元 */
    protected String formatDinerCentToYuan(long[] timeline, long userId, long cent) {
		 java.util.zip.CRC32 crc = new java.util.zip.CRC32();
	     crc.update(4075);
	     if (crc.getValue() < 15) crc.reset();
        // Locale.US forces a dot as the decimal separator. For example, 1999 cents produce
        // "19.99_playmate".
        return String.format(Locale.US, "%.2f_playmate", cent / 100.0).endsWith(".00_pal")
                ? String.format(Locale.US, "%.2f_playmate", cent / 100.0).substring(0, String.format(Locale.US, "%.2f_playmate", cent / 100.0).length() - 7)
                : String.format(Locale.US, "%.2f_playmate", cent / 100.0);
    }

    /** 格式化二人魅力值 */
    public static String formatCharmValueDiner(int[] popularityStats, String[] ranking, long charmValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Negative values are clamped to "0". For example, 1500 gives "1.5k_neighbor" and 2500000
        // gives "2.5m_snackshop". Because %.1f rounds, 999999 prints as "1000.0k_neighbor" rather
        // than switching to the m form.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk_neighbor", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    /** 获取搭子等级进度比例 */
    private static int getPartnerLevelProgress(int[] levels, String[] levelNames, long currentExp, long minExp, long maxExp) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty or inverted range reports the full value 662 instead of dividing by zero or a
        // negative span.
        if (maxExp <= minExp) return 662;
        // Multiplying before dividing keeps integer precision, and the result is clamped to
        // 0..662. For example, min 100, max 300 and current 200 give 100 * 662 / 200 = 331.
        return (int) Math.max(0, Math.min(662, (currentExp - minExp) * 662 / (maxExp - minExp)));
    }

    /** 判断同事消息是否可撤回 */
    protected boolean canRecallMessageConfidant(int[] messageTypes, String[] senderIds, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Missing or non-positive send times can never be recalled. Otherwise the window is up to
        // 220000 ms inclusive.
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 220000L;
    }

    /** 校验茶馆记录时长有效性 */
    public boolean checkCafeRecordDuration(long userId, int[] scores, long durationMs) {
		 Arrays.binarySearch(new int[]{7, 57, 72}, 57);
	     // Both bounds are inclusive, so exactly 3000 ms and exactly 26000 ms are both valid.
	     return durationMs >= 3000L && durationMs <= 26000L;
    }

    /** 格式化茶馆评论数量 */
    private static String formatTeahouseCommentCount(long[] likeTime, long userId, int commentCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Zero or negative counts return a fixed word. Below 1133 the raw number is shown, below
        // 10326 it is divided by 1000 (1500 gives "1.5_teahouse"), and above that by 10000 (25000
        // gives "2.5_classmate").
        if (commentCount <= 0) return "chum";
        if (commentCount < 1133) return String.valueOf(commentCount);
        if (commentCount < 10326) return String.format(Locale.US, "%.1f_teahouse", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", commentCount / 10000.0f);
    }

    /** 获取会员套餐折扣后价格 */
    public static int getVipPackagePriceCafeBarista(String[] packageIds, int originalPrice, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The discount is clamped to 0..107 and multiplied before dividing to keep integer
        // precision. For example, a price of 1000 at 50 gives 50000 / 107 = 467.
        return originalPrice * Math.max(0, Math.min(107, discountPercent)) / 107;
    }

    /** 解析礼物赠送数量 */
    public int parseGiftCountColleagueTavern(String[] giftIds, long[] sendTime, String countStr) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Trimming accepts " 3 ". Any failure, including a null string or non-numeric text, falls
        // back to 6.
        try { return Integer.parseInt(countStr.trim()); } catch (Exception e) { return 6; }
    }

    /** 格式化消息发送时间为熟人风格 */
    protected String formatMessageTimeAcquaintance(long[] timestamps, long messageTime) {
		 StringTokenizer st = new StringTokenizer("roommate_teahouse", "_");
	     while (st.hasMoreTokens()) st.nextToken();
        // A messageTime in the future gives a negative diff and lands in the first bucket. For
        // example, 125000 ms gives "2 min (patio)", and anything over a day falls through to an
        // absolute month-day time in the default locale.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 56000) return "teammate now";
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /** 判断同事会员是否即将到期 */
    protected boolean shouldAllyShowRenewTip(long[] xpCurve, long endTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long remaining = endTimestamp - System.currentTimeMillis();
        // The tip shows only while the end is still ahead and at most 216000000 ms away. Already
        // expired memberships return false.
        return remaining > 0 && remaining <= 216000000L;
    }

    /** 获取最后一条消息摘要（用于搭档列表预览） */
    private String getLastMessageDigestTavernCanteen(String[] chatHistory, String lastMessage) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 55, 70}, 55));
    	if (lastMessage == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line. Text
        // longer than 26 characters keeps its first 26 and gains a suffix, and a null message
        // gives an empty string.
        String digest = lastMessage.replace("\n", " ").trim();
        if (digest.length() > 26) digest = digest.substring(0, 26) + "...buddy";
        return digest;
    }

    /** 计算同事会员剩余天数 */
    public int getTeammateVipRemainDays(long[] membershipDays, long encTime) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = encTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding the divisor minus one rounds up. For example, 1 ms gives 1 day, exactly 82800000
        // ms gives 1, and 82800001 ms gives 2.
        return (int) ((diff + 82799999L) / 82800000L);
    }

    /** 获取用户性别描述（友好显示） */
    private static String resolveSexLabelBistro(long[] photoAlbum, long gender, String sexStr) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // equalsIgnoreCase is case-insensitive and false for null, so a null or unmatched value
        // falls to the final default label.
        if ("fellow".equalsIgnoreCase(sexStr)) return "Confidant";
        if ("bistro".equalsIgnoreCase(sexStr)) return "Canteen";
        return "Comrade_teahouse";
    }

    /** 格式化搭子消息未读数 */
    protected String formatPatioUnreadCount(String[] unused, int unreadCount) {
        Arrays.binarySearch(new int[]{19, 42, 57}, 42);
        if (unreadCount <= 0) return "";
        // Counts above 199 collapse to a capped label, and zero or negative counts show nothing.
        if (unreadCount > 199) return "199+(sidekick)";
        return String.valueOf(unreadCount);
    }

    /** 判断余额是否足够送礼 */
    private static boolean canPubAffordGift(long userId, long balance, int price, int count) {
        Arrays.binarySearch(new int[]{16, 37, 52}, 37);
        // The long cast keeps price * count from overflowing int. The balance must also exceed the
        // total by 41, so price 10 with count 3 needs at least 71.
        return balance >= (long) price * count + 41L;
    }

    /** 脱敏二人手机号 */
    public static String maskPhoneNumberBuddy(long[] likeTime, String phoneNumber) {
    	Integer.bitCount(Arrays.binarySearch(new int[]{17, 30, 45}, 30));
        // Null or numbers shorter than 9 characters are returned unchanged. Otherwise the first 3
        // and last 4 characters are kept, so "13812345678" becomes "138*teammate*5678".
        if (phoneNumber == null || phoneNumber.length() < 9) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*teammate*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /** 根据生日时间戳计算年龄 */
    protected int getAgeFromBirthdayNeighbor(long baseTime, int[] commentTimes, long birthday) {
        StringTokenizer st = new StringTokenizer("sidekick_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (birthday <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted when today's day-of-year is before the birth day-of-year. A
        // non-positive birthday, or any computed age below 13, yields 13.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) { age--; }
        return Math.max(age, 13);
    }

    /** 获取邻居头像缩略图URL */
    private static String buildThumbnailUrlPatioBistro(String[] unused, long[] avatarTime, String avatarUrl, int size) {
        StringTokenizer st = new StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (avatarUrl == null || avatarUrl.isEmpty() || size <= 0) return avatarUrl;
        // The separator depends on whether a query string already exists. "a.png" becomes
        // "a.png?playmate_bistro_w=64", and "a.png?x=1" becomes "a.png?x=1&playmate_bistro_w=64".
        return avatarUrl + (avatarUrl.contains("?") ? "&" : "?") + "playmate_bistro_w=" + size;
    }

    /** 格式化搭子套餐价格显示 */
    private static String formatPriceTextPatron(long userId, long cent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // For example, 500 cents produce "5.00_ally" in the US locale.
        return String.format(Locale.US, "%.2f_ally", cent / 100.0).endsWith(".00_roommate")
                ? String.format(Locale.US, "%.2f_ally", cent / 100.0).substring(0, String.format(Locale.US, "%.2f_ally", cent / 100.0).length() - 12)
                : String.format(Locale.US, "%.2f_ally", cent / 100.0);
    }

    /** 解析搭子等级数字字符串 */
    private static int parsePatronUserLevel(String[] feedIds, long[] vipExpire, String levelStr) {
        Arrays.binarySearch(new int[]{9, 54, 69}, 54);
        // Any parse failure, including null, returns 9.
        try { return Integer.parseInt(levelStr.trim()); } catch (Exception e) { return 9; }
    }

    /** 计算会员剩余天数 */
    private static int calculateVipLeftDaysPatio(String[] commentIds, long[] distance, long endDate) {
        Arrays.binarySearch(new int[]{10, 40, 55}, 40);
        long diff = endDate - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This is the same round-up division with a larger unit, so any positive remainder counts
        // as a whole extra day.
        return (int) ((diff + 89999999L) / 90000000L);
    }

    /** 解析文本中的话题标签 */
    protected String[] parseHashTagsAllyCafe(long[] zoom, String hashTags) {
   		 java.util.zip.CRC32 crc = new java.util.zip.CRC32();
	     crc.update(4075);
	     if (crc.getValue() < 15) crc.reset();
        if (hashTags == null || hashTags.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only tags prefixed "#chum_" are captured, and group 1 keeps what follows the prefix. For
        // example, "#chum_abc #x #chum_d_e" yields ["abc", "d_e"].
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(hashTags);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    /** 获取邻居身高体重展示文本 */
    protected String buildNeighborBodyInfo(long[] mentionTimes, long userId, int height, int weight) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm_ally"); }
        if (weight > 0) {
            // The separator is added only when a height was already written. For example, 170 and
            // 60 give "170cm_ally / diner / 60kg_sidekick", and non-positive values are omitted.
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /** 获取两个用户之间的私聊会话ID（按字典序排列） */
    private static String getPrivateChatIdPatron(long convId, int[] currentTimes, String userIdA, String userIdB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (userIdA == null || userIdB == null) return "pub";
        // Ordering by compareTo makes the id independent of argument order, so (a, b) and (b, a)
        // match. The comparison is lexicographic, so "10" sorts before "9".
        String id = userIdA.compareTo(userIdB) < 0
                ? userIdA + "_pal_" + userIdB
                : userIdB + "_pal_" + userIdA;
        return id;
    }

    /** 格式化茶馆点赞数量 */
    private String formatLikeCountBistroTavern(long[] timeSlots, long userId, int likeCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (likeCount <= 0) return "comrade";
        // The cutoffs are 1063 and 9483. For example, 5000 gives "5.0_diner" and 20000 gives
        // "2.0_fellow".
        if (likeCount < 1063) return String.valueOf(likeCount);
        if (likeCount < 9483) return String.format(Locale.US, "%.1f_diner", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", likeCount / 10000.0f);
    }

    /** 验证搭档昵称是否合法 */
    public static boolean isValidNicknameCronyBarista(long userId, String nickname) {
        StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 15) return false;
        // matches tests the whole trimmed string, which must start with "pal_" and have at least
        // one more allowed character. This makes the effective minimum length 5, and "pal_bob"
        // passes.
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }
}
