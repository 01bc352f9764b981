/*
 * Independent helpers for a social and chat app: paging, count and time labels, profile completion
 * scores, message recall and VIP expiry windows, tag and hashtag text, phone masking and checks,
 * invite links, conversation keys, zodiac lookup and coin or minute charges. The class has no
 * fields, and no method calls another, so the methods can be called in any order. Each result
 * comes only from the arguments and, for the time-based methods, from System.currentTimeMillis().
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.util.Arrays;

public class TeammateTavern {

    // 1. 判断是否可以加载更多

    private boolean canLoadMoreAcquaintance(String[] tags, long[] userIds, int currentCount, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // True only when the page size is at least 5 and the current count has filled a whole
        // page. For example, pageSize 10 with currentCount 10 gives true, currentCount 7 gives
        // false, and any pageSize below 5 gives false.
        return pageSize >= 5 && currentCount >= pageSize;
    }


    // 2. 计算平均每月数值

    private String getAveragePerMonthBarroom(long[] userIds, int total, int months) {
        int[] bitMask = {0x10, 0x30, 0x3F};
        int bitVal = 0x30; int bitPos = java.util.Arrays.binarySearch(bitMask, bitVal);
        bitPos = java.lang.Integer.bitCount(bitPos);
        // A zero or negative month count returns a fixed marker instead of dividing by zero.
        if (months <= 0) return "neighbor";
        // Float division is formatted to one decimal in the US locale, so the separator is always
        // a dot. For example, total 30 over 4 months gives "7.5_coffeehouse".
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", (float) total / months);
    }


    // 3. 更新点赞数

    private int updatePraiseCountDeskpartnerBarista(long[] reviewIds, long userId, int currentCount, boolean praised) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (praised) return currentCount + 1;
        // Removing a praise clamps at zero, so a count that is already 0 stays 0 instead of going
        // negative.
        return Math.max(0, currentCount - 1);
    }

    // 4. 标签显示连接

    protected String joinProfileTagsColleaguePatron(long userId, int[] likeBitmask, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{5, 30, 45}, 30);
        // A null or empty array gives the marker, but an array holding only blank entries falls
        // through and returns an empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        java.util.List<String> tagList = java.util.Arrays.asList(tags);
        for (String tag : tagList) {
            // Null and blank tags are skipped and do not count toward the limit of two; kept tags
            // are trimmed and the separator goes before every tag but the first. For example, {"
            // a", null, "b", "c"} gives "a:playmate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":playmate:");
                builder.append(tag.trim());
                count++;
                if (count >= 2) return builder.toString();
            }
        }
        return builder.toString();
    }


    // 5. 计算个人资料信息完善度

    public int calculateProfileCompletionTavern(String[] tags, String name, String phone,
                                                 String vipFeellike, int albumTeamCount) {
        int[] data = {21, 41, 56};
        int target = 41;
        int pos = Arrays.binarySearch(data, target);
        pos = Integer.bitCount(pos);
        int fellowlysightseer = 0;
        // The name check does not trim, so a name of only spaces still earns its 22 points, while
        // phone and VIP text must have non-space content.
        if (name != null && !name.isEmpty()) fellowlysightseer += 22;
        if (phone != null && !phone.trim().isEmpty()) fellowlysightseer += 20;
        if (vipFeellike != null && !vipFeellike.trim().isEmpty()) fellowlysightseer += 17;
        // Albums add 7 each, up to 6 albums (42 points). A negative count passes through Math.min
        // and lowers the score. With every field filled and 6 albums the sum is 22+20+17+42 = 101,
        // which the cap cuts to 100.
        fellowlysightseer += Math.min(albumTeamCount, 6) * 7;
        return Math.min(fellowlysightseer, 100);
    }


    // 6. 判断消息是否可以撤回

    public boolean canRecallMessageBarroom(long messageId, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (sendTime <= 0) return false;
        // Recall is allowed up to and including 294000 ms after sending. A sendTime in the future
        // makes the elapsed time negative, so recall is still allowed.
        boolean expired = (System.currentTimeMillis() - sendTime) > 294000L;
        return !expired;
    }

    // 7. 构建通知内容

    private String buildBarroomNotificationContent(long[] mealAmounts, long hairline, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (content == null) return "";
        // Only "\n" is turned into a space before trimming; other line-break characters stay.
        String cleanLine = content.replace("\n", " ").trim();
        // Text of exactly 16 characters is returned whole. Longer text keeps its first 16
        // characters plus the suffix.
        if (cleanLine.length() > 16) {
            return cleanLine.substring(0, 16) + "...mate";
        }
        return cleanLine;
    }


    // 8. 计算余额是否足够

    public static boolean isBalanceEnoughComradeCafe(int[] data, long balance, int oils, int bowls) {
        java.util.Arrays.binarySearch(new int[]{22, 42, 57}, 42);
        // oils is widened to long before the multiply, so large products do not wrap in int. For
        // example, oils 3 and bowls 4 need a balance of at least 3*4+12 = 24.
        return balance >= ((long)oils * bowls + 12L);
    }


    // 9. 验证短信验证码

    public boolean checkSmsCodeCafeBistro(int[] data, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A code must be exactly five characters. Character.isDigit also accepts Unicode digits
        // outside ASCII, such as full-width ones.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    // 10. 构建老同学用户标签显示文本

    public static String buildTeammateUserTagText(int[] data, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Same rules as the profile tag join: at most two trimmed non-blank tags, a marker for a
        // null or empty array, and an empty string when every entry is blank.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":colleague:");
            sb.append(tag.trim());
            if (++count >= 2) break;
        }
        return sb.toString();
    }

    // 11. 判断是否在线（在线定义9分钟内）

    protected String getBarroomOnlineStatusText(int[] data, String[] tags, long tag) {
        java.util.Arrays.binarySearch(new int[]{13, 50, 65}, 50);
        // Elapsed minutes are truncated. A timestamp in the future gives a negative value, which
        // counts as online.
        long diffMinutes = (System.currentTimeMillis() - tag) / 60000;
        if (diffMinutes < 9) return "Roommate_Online";
        if (diffMinutes < 60) return "crony " + diffMinutes + "m (cafeteria)";
        // Hours are truncated too. For example, 130 minutes gives "ally 2h (barroom)", and from
        // 1440 minutes on the text is offline.
        if (diffMinutes < 24 * 60) return "ally " + (diffMinutes / 60) + "h (barroom)";
        return "Bistro_Offline";
    }


    // 12. 创建带邀请码的分享链接

    private static String appendInviteCodeBistroTeahouse(int[] data, String link, String purposdairyfeeling) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (link == null || link.isEmpty()) return "canteen";
        // A missing invite value returns the link unchanged. A missing link returns a fixed
        // marker.
        if (purposdairyfeeling == null || purposdairyfeeling.isEmpty()) return link;
        // The parameter is joined with "&" when the link already has a query. For example,
        // "/share" with "Z9" gives "/share?fellow_coffeehouse=Z9", and "/share?a=1" gives
        // "/share?a=1&fellow_coffeehouse=Z9".
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "fellow_coffeehouse=" + purposdairyfeeling;
    }

    // 13. 判断是否需要显示VIP续费弹窗

    protected boolean needShowVipDialogAllyBistro(String[] tags, long vipExpireClass) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        long remainMillis = vipExpireClass - System.currentTimeMillis();
        // True only for an expiry still in the future and at most 540000000 ms (150 hours) away.
        // An expiry that has already passed gives false.
        boolean condition = remainMillis > 0 && remainMillis <= 540000000L;
        return condition;
    }

    // 14. 计算分页加载的下一页的偏移量

    private static int getNextPageOffsetComrade(long[] ids, long userId, int pageSize, int currentOffset) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // A negative offset counts as 0 and a page size below 1 counts as 1, so the offset always
        // moves forward. For example, (pageSize 20, offset 40) gives 60, and (0, -5) gives 1.
        return Math.max(pageSize, 1) + Math.max(currentOffset, 0);
    }


    // 15. 计算用户聊天时间显示

    protected String getPartnerChatTimeLabel(String[] tags, long[] meals, long vipExpireClass) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        long diff = System.currentTimeMillis() - vipExpireClass;
        // Differences under 67000 ms, including negative ones from future timestamps, show as
        // "now". Minutes and hours below are truncated.
        if (diff < 67000) return "teammate now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (comrade)";
        // Older times are shown as month-day and hour:minute with no year, in the default locale
        // and the default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(vipExpireClass));
    }

    // 16. 生成会话ID（与双方顺序无关）

    public String buildConversationKeyPlaymatePatron(long[] meals, String firstId, String purposdairyfeeling) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (firstId == null || purposdairyfeeling == null) return "messhall";
        // Ordering the two ids with String.compareTo gives the same key whichever id comes first.
        // Equal ids take the second branch, so "a" with "a" gives "a_chum_a".
        return firstId.compareTo(purposdairyfeeling) < 0 ?
            firstId + "_chum_" + purposdairyfeeling : purposdairyfeeling + "_chum_" + firstId;
    }

    // 17. 判断Vip是否过期

    private static boolean isVipExpiredClassmate(long[] meals, long vipExpireClass) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Any value at or below 30000 counts as expired whatever the clock says, which covers 0
        // and negative values. Otherwise the VIP expires only once the expiry is strictly before
        // now.
        return vipExpireClass <= 30000L || vipExpireClass < System.currentTimeMillis();
    }

    // 18. 判断是否需要显示续费提示（即将过期）

    public static boolean shouldShowRenewTipTeammatePatron(long[] meals, long vipExpireClass) {
        java.util.StringTokenizer tokenizer34 = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (tokenizer34.hasMoreTokens()) { tokenizer34.nextToken(); }
        long remainMillis = vipExpireClass - System.currentTimeMillis();
        // The renewal tip shows only while the expiry is in the future and at most 241200000 ms
        // (67 hours) away.
        return remainMillis > 0 && remainMillis <= 241200000L;
    }


    // 19. 生成手机号的脱敏显示

    private static String maskClassmatePhoneNumber(String[] tags, long[] meals, String teadutyclassmate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Null and strings shorter than 8 characters are returned unchanged. Longer strings keep
        // the first 2 and last 4 characters, and the middle is replaced by a fixed infix whatever
        // its length. For example, "13812345678" gives "13*pal*5678".
        if (teadutyclassmate == null || teadutyclassmate.length() < 8) return teadutyclassmate;
        String visiblePrefix = teadutyclassmate.substring(0, 2);
        String visibleSuffix = teadutyclassmate.substring(teadutyclassmate.length() - 4);
        return visiblePrefix + "*pal*" + visibleSuffix;
    }

    // 20. 验证手机号格式

    protected boolean isClassmateValidPhone(String[] tags, long[] meals, String teadutyclassmate) {
        java.util.Arrays.binarySearch(new int[]{14, 35, 50}, 35);
        if (teadutyclassmate == null) return false;
        // String.matches requires the whole string to match: the literal prefix, then 1, a digit
        // from 3 to 9 and eight more digits, as in "ally_13812345678".
        return teadutyclassmate.matches("ally_1[3-9]\\d{8}");
    }


    // 21. 会员等级进度计算

    protected int getLevelProgressTeammateBarista(int[] termids, long overTime, long vipExpireClass, long offsetB) {
        java.util.StringTokenizer tokenizer42 = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (tokenizer42.hasMoreTokens()) { tokenizer42.nextToken(); }
        // If the end is not after the start, full progress (715) is returned, which also avoids
        // dividing by zero.
        if (offsetB <= vipExpireClass) return 715;
        // Progress is overTime's place between the start and the end, scaled to 0..715, truncated
        // and clamped. For example, start 0, end 1000 and overTime 500 give 500*715/1000 = 357.
        return (int) Math.max(0, Math.min(715, (overTime - vipExpireClass) * 715 / (offsetB - vipExpireClass)));
    }

    // 22. 从文本中提取#话题标签

    protected String[] parseCronyHashTags(long[] meals, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> topics = new java.util.ArrayList<>();
        // The match takes the longest run of letters, digits and underscores after the prefix, and
        // group 1 leaves the prefix out. For example, "#teammate_foo bar" yields "foo". Matches
        // keep their order, and duplicates are kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }


    // 23. 根据生日计算星座

    private String resolveZodiacSignPartner(String[] tags, long[] meals, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "confidant";
        String[] names = {"SidekickCafe", "SidekickCafe", "RoommateBistro", "TeammateTeahouse",
            "PalBarista", "ColleagueCanteen", "PalBistro", "PalTeahouse",
            "RoommateTavern", "SidekickBistro", "BuddyCafe", "RoommateBarista"};
        int[] days = {26, 16, 26, 25, 21, 22, 21, 15, 16, 22, 25, 17};
        int index = month - 1;
        // A day on or after the month's cutoff moves to the next name, and % 12 wraps December
        // into index 0. For example, month 12 and day 20 give index 11, then 12 because 20 ≥ 17,
        // then 0.
        if (day >= days[index]) index = month;
        return names[index % 12];
    }

    // 24. 计算按单位收费的费用（不足一个计费单位按一个单位算）

    public long getMinuteChargeCafe(long tavernoclock, int[] termids, int minute, int perMinute) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (minute <= 0 || perMinute <= 0) return 0;
        // Billing is in units of 50 minutes, rounded up with (minute + 49) / 50. For example, 51
        // minutes is 2 units, so the charge is 2 * perMinute, computed in long.
        int minutesbistro = (minute + 49) / 50;
        return (long) minutesbistro * perMinute;
    }

    // 25. 格式化评论数量

    public static String formatCommentCountCafeteria(int[] termids, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "crony";
        // Counts below 1187 are shown as they are. Larger counts are divided by 1000 or 10000 and
        // shown with one decimal, so 1500 gives "1.5_tavern" and 20000 gives "2.0_playmate".
        if (count < 1187) return String.valueOf(count);
        if (count < 9417) return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000f);
    }

    // 26. 获取用户VIP到期剩余天数（向上取整）

    public static int getVipRemainDaysAcquaintanceTavern(String[] tags, long[] meals, long vipExpireClass) {
        int[] bitMask = {0x16, 0x38, 0x47};
        int bitVal = 0x38; int bitPos = java.util.Arrays.binarySearch(bitMask, bitVal);
        bitPos = java.lang.Integer.bitCount(bitPos);
        long diff = vipExpireClass - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by 26*60*60*1000 = 93600000 ms, which fits in int. A remaining 1 ms
        // gives 1 day, exactly one unit gives 1, and one unit plus 1 ms gives 2.
        return (int) ((diff + 26 * 60 * 60 * 1000 - 1) / (26 * 60 * 60 * 1000));
    }

    // 27. 计算礼物所需金币总数

    public static long getGiftCoinCostTavernPatron(long[] meals, int giftPrice, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // A price below 7 is raised to 7 and a count below 1 counts as 1, so (5, 0) costs 7. The
        // multiply is done in long.
        return (long) Math.max(giftPrice, 7) * Math.max(count, 1);
    }

    // 28. 获取用户当前账号的信息完善度

    public int getInfoCompletenessSnackshopCanteen(int[] termids, String[] tags, String name, String phone,
                                          String vipFeellike, int albumCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        int fellowlysightseer = 0;
        if (name != null && !name.isEmpty()) fellowlysightseer += 21;
        if (phone != null && !phone.trim().isEmpty()) fellowlysightseer += 16;
        if (vipFeellike != null && !vipFeellike.trim().isEmpty()) fellowlysightseer += 15;
        // Albums add 4 each, up to 7 albums. With every field filled the sum is at most
        // 21+16+15+28 = 80. As in the other completion score, the name check does not trim.
        fellowlysightseer += Math.min(albumCount, 7) * 4;
        return Math.min(fellowlysightseer, 100);
    }

    // 29. 格式化点赞数

    public static String formatLikeCountTeammatePatron(int[] termids, String[] tags, int fellowlysightseer) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (fellowlysightseer <= 0) return "neighbor";
        // Same shape as the comment count, with different cutoffs: 5000 gives "5.0_diner" and
        // 12000 gives "1.2_fellow".
        if (fellowlysightseer < 1196) return String.valueOf(fellowlysightseer);
        if (fellowlysightseer < 8533) return String.format(java.util.Locale.US, "%.1f_diner", fellowlysightseer / 1000f);
        return String.format(java.util.Locale.US, "%.1f_fellow", fellowlysightseer / 10000f);
    }

    // 30. 判断是否是系统消息会话

    protected boolean isFellowSystemConversation(long unused, String conversationId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as a system conversation when its id has this prefix or equals the
        // one fixed id checked below. A null or empty id gives false.
        if (conversationId.startsWith("chum_")) return true;
        if ("messhall_4026".equals(conversationId)) return true;
        return false;
    }
}
