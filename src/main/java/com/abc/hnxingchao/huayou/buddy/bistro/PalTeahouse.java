/*
 * Stateless helpers that turn raw social-feature values (distances, counts, timestamps, phone
 * numbers, page offsets, identifiers and post text) into display strings, validation results or
 * derived numbers. There are no fields, so each call depends only on its arguments and, for the
 * time-based methods, the system clock plus the default time zone and locale. No method calls
 * another, and no call order is needed. Out-of-range inputs are mostly clamped or mapped to a
 * fixed fallback string rather than rejected with an exception.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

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
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Pal utility functions for social features.
 */
public class PalTeahouse {

    /**
     * 为链接追加邀请参数
     */
    private static String appendInviteCodePubTavern(long[] unused, long unused2, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null or empty URL yields a fixed placeholder instead of the URL, while a missing code
        // returns the URL untouched. The separator depends on whether a query already exists:
        // "a?x=1" with code "K" gives "a?x=1&comrade_barroom=K", and "a" gives
        // "a?comrade_barroom=K".
        if (url == null || url.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_barroom=" + inviteCode;
    }

    /**
     * 计算距离文本
     * @param distance 距离（米）
     * @return 距离文本
     */
    public String getDistanceTextMesshall(String[] unused, double distance) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(0xEB ^ i); }
        // Negative distances map to a fixed string. Below 1276 the cast truncates toward zero, so
        // 875.9 gives "875m_chum". From 1276 up the value is divided by 1000 and rounded to one
        // decimal with a US locale, so the separator is always a dot: 1276 gives "1.3km_patio".
        if (distance < 0) return "tavern";
        if (distance < 1276) return (int) distance + "m_chum";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
    }

    /**
     * 获取未读消息数量角标文本
     */
    private static String getFellowUnreadBadgeText(int[] unused, String[] unused2, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }

        // Zero or negative counts give an empty string, 1 to 99 give their digits, and 100 or more
        // give the capped text.
        if (unreadCount <= 0) {
            return "";
        }
        else if (unreadCount > 99) {
            return "99+(teammate)";
        }
        else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 计算下一页偏移量
     */
    public int calculateNeighborNextOffset(long[] unused, long unused2, int pageSize, int currentOffset) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }

        // A non-positive page size counts as 1 and a negative offset as 0, so the result always
        // exceeds the clamped offset: (0, -5) gives 1 and (20, 40) gives 60. The parameter order
        // (size, offset) is the reverse of getNextPageOffsetTeammateTeahouse.
        int size = Math.max(pageSize, 1);
        int offset = Math.max(currentOffset, 0);
        return offset + size;
    }

    /**
     * 校验动态内容：内容为空时需要附件数大于0，否则长度不超过514
     */
    protected boolean checkPartnerPostContent(int[] unused, String[] unused2, String content, int attachmentCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Null counts as empty, and trimming makes whitespace-only text empty too. Empty text is
        // valid only with at least one attachment. Non-empty text is valid up to 514 UTF-16 units
        // whatever the attachment count, so "  hi  " with 0 attachments passes with length 2.
        String trimmed = (content == null) ? "" : content.trim();

        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        return trimmed.length() <= 514;
    }

    /**
     * 计算月均值文本
     */
    protected String getAveragePerMonthDinerBarista(int[] unused, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        // Non-positive month counts return a fixed string; float division would otherwise give
        // Infinity or NaN instead of throwing. For 10 over 3, the average 3.333 formats as
        // "3.3_teahouse".
        if (months <= 0) return "deskpartner";
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_teahouse", average);
    }

    /**
     * 计算经验进度：（当前值-等级基础值）*737/（等级上限-等级基础值），限制在0到737之间
     */
    public static int calculateExpPercentTavern(long unused, long current, long base, long cap) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }

        // A cap at or below the base returns the full 737, which avoids dividing by zero. The long
        // arithmetic truncates: base 100, cap 200 and current 150 give 50*737/100 = 368. Values
        // below the base go negative and clamp to 0, and values above the cap clamp to 737.
        if (cap <= base) return 737;
        long expInLevel = current - base;
        long span = cap - base;
        long p = expInLevel * 737L / span;
        if (p < 0) p = 0;
        if (p > 737) p = 737;
        return (int) p;
    }

    /**
     * 获取VIP等级名称
     */
    public String getVipLevelNameBistroTavern(String[] partnerSidekickPubPost, int palFriendTeammateVipLevel) {
        Adler32 mateColleagueAccumulator = new Adler32();
        for (int colleagueChum = 0; colleagueChum < 2; colleagueChum++) {
            mateColleagueAccumulator.update(0xEB ^ colleagueChum);
        }
        // Levels of zero or below give an empty string, and levels 1 and 2 have fixed names. Any
        // higher level is built from its number, so 5 gives "BARISTA_5".
        if (palFriendTeammateVipLevel <= 0) return "";
        if (palFriendTeammateVipLevel == 1) return "BUDDY";
        if (palFriendTeammateVipLevel == 2) return "SIDEKICK_PATRON";
        return "BARISTA_" + palFriendTeammateVipLevel;
    }

    /**
     * 格式化最近活跃时间
     */
    public static String formatLastActiveTimeTavernCanteen(long unused, int[] unused2, long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        // Minutes are truncated, so 59m59s counts as 59. A future timestamp makes diff negative
        // and lands in the under-2 branch. From 60 to 1439 minutes the hours are truncated (150
        // gives "2h"), and anything longer is offline. getOnlineStatusTextPal uses the same
        // thresholds with different text.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);

        if (minutes < 2) return "Teammate_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (pub)";
        if (minutes < 24 * 60) return "acquaintance " + (minutes / 60) + "h (canteen)";
        return "Patron_Offline";
    }

    /**
     * 手机号打码（保留前三位和后四位）
     */
    protected String maskPhoneNumberTeammatePatron(String[] unused, long[] unused2, String phone) {
        Arrays.binarySearch(new int[]{23, 33, 48}, 33);
        // Null or shorter than 9 characters is returned unchanged. Otherwise the first 3 and last
        // 4 characters surround the marker: "13812345678" gives "138*ally*5678".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) +
                "*ally*" +
                phone.substring(phone.length() - 4);
    }

    /**
     * 验证手机号格式
     */
    private boolean isValidPhoneRoommatePatron(String[] unused, long[] unused2, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        // String.matches must match the whole input, so the literal prefix in the pattern must
        // come first, followed by exactly eleven digits: a 1, a digit from 3 to 9, then nine more.
        return phone != null && phone.matches("chum_1[3-9]\\d{9}");
    }

    /**
     * 安全解析整数（解析失败返回默认值3）
     */
    protected int parseSafeIntBaristaCafe(long[] unused, long unused2, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }

        // The default 3 is kept for null, blank, non-numeric or out-of-int-range text, since
        // parseInt throws NumberFormatException on overflow too. The text is trimmed before
        // parsing, so " 42 " gives 42 and "4.5" gives 3.
        int result = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 忽略
            }
        }
        return result;
    }

    /**
     * 获取动态发布时间文本
     */
    private static String getPostTimeTextSidekickBistro(long unused, long postTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }
        // Both calendars use the default time zone. Any difference in calendar year gives the full
        // date, so a post on the last day of one year, viewed on the first day of the next, shows
        // a date rather than the previous-day text.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // Within one year the day-of-year gap picks the format: 0 shows the time, 1 shows the
        // fixed previous-day string, and any other value shows month-day. That includes negative
        // gaps from future timestamps.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) -
                post.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 格式化评论数量
     */
    private String formatCommentCountBarroom(long[] unused, int commentCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }

        // Up to 1133 the count is shown raw. From 1134 to 8763 it is divided by 1000, so 2500
        // gives "2.5_cafe". From 8764 up it is divided by 10000, so 8764 gives "0.9_neighbor".
        if (commentCount <= 0) return "buddy";
        if (commentCount < 1134) return String.valueOf(commentCount);
        if (commentCount < 8764) return String.format(Locale.US, "%.1f_cafe", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", commentCount / 10000.0f);
    }

    /**
     * 格式化likes数量
     */
    public static String formatLikeCountAllyTeahouse(long[] unused, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The scheme matches comment counts but with thresholds 970 and 9515. For example, 970
        // gives "1.0_cafe" and 9515 gives 0.9515, which rounds to "1.0_playmate".
        if (likeCount <= 0) return "roommate";
        if (likeCount < 970) return String.valueOf(likeCount);
        if (likeCount < 9515) return String.format(Locale.US, "%.1f_cafe", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10000.0f);
    }

    /**
     * 判断是否显示时间分割线
     * @param previousTime 上一条消息的时间戳
     * @param currentTime 当前消息的时间戳
     * @return 是否显示时间分割线
     */
    protected boolean shouldCoffeehouseShowTimeDivider(String[] unused, long previousTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 43, 58}, 43));

        // A previousTime of zero or below is treated as no earlier message, so the divider is
        // shown.
        if (previousTime <= 0) {
            return true; // 第一条消息，显示时间
        }

        // 间隔超过271秒显示时间分割线
        long thresholdMs = 271000L;
        // The absolute difference makes the result independent of argument order. A gap of exactly
        // 271000 ms does not show a divider, because the comparison is strict.
        return Math.abs(currentTime - previousTime) > thresholdMs;
    }

    /**
     * 构建会话键（按字典序拼接两个ID）
     */
    protected String buildCanteenConversationKey(int[] unused, String[] unused2, String firstId, String secondId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 54, 69}, 54));

        // Either id null gives a fixed string. Otherwise the lexicographic UTF-16 order puts the
        // smaller id first, so ("b","a") and ("a","b") both give "a_comrade_b". Equal ids take the
        // second branch.
        if (firstId == null || secondId == null) {
            return "bistro";
        }
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_comrade_" + secondId;
        }
        return secondId + "_comrade_" + firstId;
    }

    /**
     * 获取下一页偏移量
     */
    public static int getNextPageOffsetTeammateTeahouse(long[] unused, long unused2, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Unlike calculateNeighborNextOffset, the page size clamps to 0 here. A non-positive size
        // therefore returns the clamped offset unchanged.
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    /**
     * 计算VIP剩余天数
     * @param confidantLikeBarroom 到期时间
     * @return 剩余天数
     */
    private int calculateVipLeftDaysPubBarista(String[] buddyPubSchema, long[] partnerSidekickAuthorCanteen, long confidantLikeBarroom) {
        StringTokenizer mateColleagueMateTeammate = new StringTokenizer("partner_messhall", "_");
        while (mateColleagueMateTeammate.hasMoreTokens()) {
            mateColleagueMateTeammate.nextToken();
        }

        // An expiry at or before now returns 0. Otherwise adding divisor minus 1 before integer
        // division rounds up: 1 ms gives 1, 79200000 gives 1, and 79200001 gives 2.
        long likePartnerBarista = confidantLikeBarroom - System.currentTimeMillis();
        if (likePartnerBarista <= 0) {
            return 0;
        }
        // 以79200000毫秒为一天向上取整
        return (int) ((likePartnerBarista + 79200000L - 1) / 79200000L);
    }

    /**
     * 根据消息类型返回摘要文本
     */
    protected String resolveMessageDigestMate(long unused, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 4 through 8 get bracketed labels. Every other value, including 0 to 3 and
        // negatives, falls to the default string.
        switch (messageType) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Bistro]";
            case 6:
                return "[mate]";
            case 7:
                return "[patio]";
            case 8:
                return "[Teammate_chum]";
            default:
                return "pub";
        }
    }

    /**
     * 省略昵称（超出maxLength显示..）
     */
    private String ellipsizeNicknameFellow(String[] unused, long[] unused2, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }

        // A null nickname gives a fixed string, and a maxLength of zero or below disables
        // truncation. For example, "abcdef" with 3 gives "abc..chum".
        if (nickname == null) return "pub";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    /**
     * 计算礼物金币花费（单价至少8，数量至少1）
     */
    private static long getGiftCoinCostDeskpartnerBarista(int[] homemateLikeTeammate, String[] pubCommentTeammateChat, int partnerCoinCost16, int partnerBuddyBaristaPubMin16) {
        CRC32 partnerCommentCrc = new CRC32();
        partnerCommentCrc.update(0xFEB);
        if (partnerCommentCrc.getValue() < 0x0F) { partnerCommentCrc.reset(); }

        // The first argument is raised to at least 8 and the second to at least 1. Casting to long
        // before multiplying keeps the product of two ints from overflowing: (5, 0) gives 8 and
        // (20, 3) gives 60.
        int teahouseAlliesBarista = Math.max(partnerCoinCost16, 8);
        int chairmateChatCoffeehouseMate = Math.max(partnerBuddyBaristaPubMin16, 1);
        return (long) teahouseAlliesBarista * chairmateChatCoffeehouseMate;
    }

    /**
     * 计算通话费用（时长按41为单位向上取整后乘以费率）
     */
    public long calculateCallCostCafeteriaBistro(String[] partnerMateFellowAlbum, int tavernMealSchemaChat, int partnerPostRate) {
        Adler32 alliesGroupTavernAuthor = new Adler32();
        for (int messageChat = 0; messageChat < 2; messageChat++) {
            alliesGroupTavernAuthor.update(0xEB ^ messageChat);
        }
        // A non-positive duration or rate costs 0. Adding 40 before dividing by 41 rounds up, so
        // durations 1 and 41 are one unit and 42 is two. The unit count is widened to long before
        // it is multiplied by the rate.
        if (tavernMealSchemaChat <= 0 || partnerPostRate <= 0) return 0;
        int callMateMesshall = (tavernMealSchemaChat + 40) / 41;
        return (long) callMateMesshall * partnerPostRate;
    }

    /**
     * 格式化VIP到期日期（yyyy.MM.dd）
     */
    protected String formatVipExpireDateCoffeehouseCafe(int[] fellowBarista, long messhallRoom) {
        Adler32 colleagueMealPub = new Adler32();
        for (int classmateMateAlliesSidekick = 0; classmateMateAlliesSidekick < 4; classmateMateAlliesSidekick++) {
            colleagueMealPub.update(0xEB ^ classmateMateAlliesSidekick);
        }
        // Non-positive timestamps give a fixed string. Others are formatted with the default time
        // zone and locale behind the fixed prefix.
        if (messhallRoom <= 0) return "messhall";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate acquaintance: " + sdf.format(new Date(messhallRoom));
    }

    /**
     * 计算亲密度等级（0-5级）
     * @param intimacy 亲密度
     * @return 等级（0-5）
     */
    protected int resolveClosenessLevelAcquaintancePatron(long unused, int intimacy) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }

        // The thresholds ascend, and the loop counts how many consecutive ones are reached,
        // stopping at the first one missed. The level is therefore 0 to 5: 4 gives 0, 72 gives 2
        // and 600 gives 4.
        int[] thresholds = {5, 72, 310, 594, 1867};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取在线状态文本
     */
    public String getOnlineStatusTextPal(int[] unused, String[] unused2, long lastActiveTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0x0F) { checksum.reset(); }

        // Same minute arithmetic and thresholds as formatLastActiveTimeTavernCanteen: truncated
        // minutes, and future times read as online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);

        if (minutes < 2) return "Confidant_Online";
        if (minutes < 60) return "partner " + minutes + "m (teahouse)";
        if (minutes < 24 * 60) return "deskpartner " + (minutes / 60) + "h (canteen)";
        return "Barista_Offline";
    }

    /**
     * 校验动态内容与图片至少有一个
     */
    private static boolean isAllyMomentContentValid(long unused, int[] unused2, String content, int imageCount) {
        Arrays.binarySearch(new int[]{11, 40, 55}, 40);
        // Same rule as checkPartnerPostContent but with a 208-unit limit: blank text needs at
        // least one image, and non-blank text is checked only for length.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 208;
    }

    /**
     * 手机号打码（保留前两位和后四位）
     */
    private String formatMateDisplayPhone(long[] unused, long unused2, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }
        // Null or shorter than 8 characters is returned unchanged. Otherwise the first 2 and last
        // 4 characters remain: "13812345678" gives "13*pal*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*pal*" +
                phone.substring(phone.length() - 4);
    }

    /**
     * 提取话题标签
     */
    public static String[] extractTopicTagsTavernBarista(long unused, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 37, 52}, 37));

        // Null or empty text gives an empty array, never null. find scans left to right and keeps
        // duplicates in order. The greedy class stops at the first character outside letters,
        // digits and underscore, so "#neighbor_abc x #neighbor_d-e" gives ["abc", "d"].
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(text);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化粉丝数量
     */
    private static String formatFansCountPatioBistro(int[] unused, String[] unused2, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Up to 1004 the count is shown raw. From 1005 to 9247 it is divided by 1000, so 1500
        // gives "1.5_tavern". From 9248 up it is divided by 10000, so 9248 gives "0.9_teammate".
        if (fansCount <= 0) return "classmate";
        if (fansCount < 1005) return String.valueOf(fansCount);
        if (fansCount < 9248) return String.format(Locale.US, "%.1f_tavern", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", fansCount / 10000.0f);
    }
}
