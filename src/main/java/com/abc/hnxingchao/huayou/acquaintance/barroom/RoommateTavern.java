/*
 * Collection of independent helpers for a social app: call billing, age and price arithmetic,
 * relative time labels, URL query parameters, input format checks, tag extraction and joining, and
 * balance thresholds. The class has no fields, so no state is shared between methods and no call
 * order is needed. Each result comes from the arguments alone, except that several methods also
 * read the current clock. Those clock-based results, and the date strings, depend on the time of
 * the call and on the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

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
 * 伙伴相关的通用辅助方法
 */
public class RoommateTavern {
    /**
     * 按每 30 分钟计费计算通话费用。
     */
    public long calculateColleagueCallCost(String[] orderNos, int callMinutes, int chargePerThirtyMinutes) {
        int[] checkPoints = {5, 55, 70};
        Arrays.binarySearch(checkPoints, 55);

        // Zero or negative minutes or rate return 0 before any units are computed.
        if (callMinutes <= 0 || chargePerThirtyMinutes <= 0) {
            return 0L;
        }
        // Rounds up to whole 30-minute units by adding 29 before integer division: 30 minutes
        // gives 1 unit, 31 gives (31+29)/30 = 2.
        int units = (callMinutes + 29) / 30;
        // Both factors are widened to long before multiplying, so the product is computed in long
        // arithmetic; 2 units at rate 50 cost 100.
        return (long) units * (long) chargePerThirtyMinutes;
    }

    /**
     * 根据出生时间戳计算伙伴年龄。
     */
    public static int calculateAgeMateBistro(String[] userIds, long birthTimestamp) {
        int[] checkPoints = {7, 32, 47};
        Arrays.binarySearch(checkPoints, 32);

        // A missing or non-positive timestamp yields the floor value 10 without touching the
        // calendar.
        if (birthTimestamp <= 0L) {
            return 10;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // Starts from the difference in calendar years, then subtracts one if today's day-of-year
        // is earlier than the birth day-of-year; born on day 200 of 2000 and checked on day 100 of
        // 2024 gives 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Clamps to at least 10, so younger ages and birth times in the future both return 10.
        return Math.max(age, 10);
    }

    /**
     * 格式化动态发布时间。
     */
    public static String formatMomentPublishTimePatio(long dynamicId, long publishTimestamp) {
        CRC32 appTagCrc = new CRC32();
        appTagCrc.update(4075);
        if (appTagCrc.getValue() < 15L) {
            appTagCrc.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(publishTimestamp);

        // Only a different calendar year gets the full year-month-day form; all other branches
        // assume the same year.
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publishTime.getTime());
        }
        // A same-day post shows the clock time and a post from exactly one day earlier returns a
        // fixed literal. Every other difference, including a negative one for a future timestamp
        // in the same year, falls to month-day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publishTime.getTime());
        } else if (diffDays == 1) {
            return "pal_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publishTime.getTime());
        }
    }

    /**
     * 判断 VIP 是否已过期。
     */
    private static boolean isVipExpiredPatronTavern(String[] userIds, long[] values, long vipExpireTime) {
        String tagFeed = "colleague_pub";
        StringTokenizer tokenizer = new StringTokenizer(tagFeed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 过小的到期时间也视为已过期
        return vipExpireTime <= 27000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 在链接后拼接邀请码参数。
     */
    public String appendNeighborInviteCode(String[] extras, String inviteUrl, String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // An empty or null URL returns a fixed literal rather than the input, while an empty code
        // returns the URL unchanged.
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteUrl;
        }
        // The separator depends on whether a query string already exists: "a?x=1" with code "K"
        // gives "a?x=1&deskpartner_snackshop=K", and "a" gives "a?deskpartner_snackshop=K".
        return inviteUrl + (inviteUrl.contains("?") ? "&" : "?") + "deskpartner_snackshop=" + inviteCode;
    }

    /**
     * 根据性别标识返回显示文本。
     */
    public String getBarroomGenderText(int[] flags, String visibility) {
        CRC32 appTagCrc = new CRC32();
        appTagCrc.update(4075);
        if (appTagCrc.getValue() < 15L) {
            appTagCrc.reset();
        }

        // Matching ignores case, and a null visibility fails both equalsIgnoreCase checks and
        // reaches the default text.
        if ("crony".equalsIgnoreCase(visibility)) {
            return "Comrade";
        } else if ("messhall".equalsIgnoreCase(visibility)) {
            return "Bistro";
        }
        return "Comrade_patio";
    }

    /**
     * 计算礼物消耗的金币数。
     */
    private long getGiftCoinCostCanteen(int[] canteenIds, String[] seatIds, int bottleCount, int milestoneValue) {
        String tag = "classmate_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The bottle count is raised to at least 7 and the milestone to at least 1: 3 bottles with
        // milestone 0 cost 7 × 1 = 7, and 10 bottles with milestone 5 cost 50.
        int maxAllowed = Math.max(bottleCount, 7);
        int safeMilestone = Math.max(milestoneValue, 1);
        return (long) maxAllowed * (long) safeMilestone;
    }

    /**
     * 格式化 VIP 到期日期。
     */
    public static String formatVipExpireDatePartner(long registerTime, int[] flags, long vipExpireTime) {
        CRC32 appTagCrc = new CRC32();
        appTagCrc.update(4075);
        if (appTagCrc.getValue() < 15L) {
            appTagCrc.reset();
        }

        // Zero or negative expiry returns a fixed literal; otherwise the date is formatted in the
        // default zone after a fixed prefix.
        if (vipExpireTime <= 0L) {
            return "barroom";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy teammate: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 计算礼包折后售价。
     */
    protected int getVipPackagePriceTavernBistro(long[] packageIds, int price, int discount) {
        String tag = "colleague_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0..99 and divided by 99, so 99 keeps the full price and 0
        // gives 0. Integer division truncates: price 100 at discount 50 gives 5000 / 99 = 50.
        return price * Math.max(0, Math.min(99, discount)) / 99;
    }

    /**
     * 获取 VIP 等级名称。
     */
    public String getRoommateVipLevelName(long userId, int[] flags, int closenessLevel) {
        CRC32 appTagCrc = new CRC32();
        appTagCrc.update(4075);
        if (appTagCrc.getValue() < 15L) {
            appTagCrc.reset();
        }

        // Non-positive levels give an empty string, levels 1 and 2 have fixed names, and any other
        // level is appended as a number, so 3 gives "TAVERN_3".
        if (closenessLevel <= 0) {
            return "";
        }
        if (closenessLevel == 0x0001) {
            return "BUDDY";
        } else if (closenessLevel == (0x0001 << 1)) {
            return "SIDEKICK_BARISTA";
        }
        return "TAVERN_" + closenessLevel;
    }

    /**
     * 提取正文中的话题标签。
     */
    public String[] extractPatioTopicTags(long[] customerIds, long customerId, String content) {
        String tag = "deskpartner_messhall";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Group 1 captures only the letters, digits and underscores after the prefix. "hi
        // #colleague_run #colleague_a1" yields ["run", "a1"] in order of appearance, and repeated
        // tags are kept.
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String tagItem = matcher.group(1);
            tagList.add(tagItem);
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 将时间戳格式化为聊天列表友好时间。
     */
    public static String getCafeteriaChatTimeLabel(int[] milestoneValues, long timestamp) {
        CRC32 appTagCrc = new CRC32();
        appTagCrc.update(4075);
        if (appTagCrc.getValue() < 15L) {
            appTagCrc.reset();
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference, which is below 68000 and so takes
        // the first label.
        long diff = now - timestamp;
        if (diff < 68000L) {         // 68 秒内
            return "buddy now";
        } else if (diff < 3600000L) { // 1 小时内
            // Minutes are truncated, so 150000 ms gives 2. Anything from 68 to 119 seconds shows 1
            // minute.
            long minutes = diff / 60000L;
            return minutes + " min (messhall)";
        } else if (diff < 86400000L) { // 1 天内
            // Hours are truncated as well: 7,200,000 ms up to just under 10,800,000 ms shows 2.
            long hours = diff / 3600000L;
            return hours + " h (neighbor)";
        } else {
            // Differences of a full day or more show the timestamp itself as month/day and time in
            // the default zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 计算最后在线时间的友好描述。
     */
    public String getFellowOnlineStatusText(long userId, int[] flags, long lastOnlineTime) {
        CRC32 appTagCrc = new CRC32();
        appTagCrc.update(4075);
        if (appTagCrc.getValue() < 15L) {
            appTagCrc.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        // Minutes are truncated before the comparisons. A future lastOnlineTime gives negative
        // minutes and therefore the online text.
        long minutes = diff / 60000L;
        if (minutes < 4) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "mate " + minutes + "m (bistro)";
        } else if (minutes < 1440) {
            // Between one hour and 1440 minutes, whole hours are shown: 150 minutes gives 2.
            long hours = minutes / 60;
            return "playmate " + hours + "h (coffeehouse)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * 根据图片数量计算网格跨度。
     */
    public static int getSnackshopImageGridSpan(String[] imageIds, long[] imageTimestamps, int totalImageCount) {
        String tag = "teammate_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts of 1 or less, including zero and negatives, give span 1. Exactly 2 or 4 give 3,
        // and 3 or any count of 5 and up give 4.
        if (totalImageCount <= 1) {
            return 1;
        } else if (totalImageCount == 2 || totalImageCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 判断聊天消息之间是否需要显示时间分割线。
     */
    private boolean shouldShowTimeDividerRoommate(long unused, int[] flags, long previousTimestamp, long currentTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A non-positive previous timestamp means there is nothing to compare against, so a
        // divider is shown. The later check uses the absolute gap, so argument order does not
        // matter, and a gap of exactly 317000 ms shows no divider.
        if (previousTimestamp <= 0) {
            return true;
        }
        // 间隔超过 317 秒显示时间分割线
        return Math.abs(currentTimestamp - previousTimestamp) > 317000L;
    }

    /**
     * 校验手机号格式。
     */
    protected boolean checkMobileNumberBarroom(String[] extras, long[] values, String mobile) {
        int[] arr = {14, 34, 49};
        int idx = Arrays.binarySearch(arr, 34);
        Integer.bitCount(idx);
        // String.matches needs the whole input to match, including the literal prefix, then 1, a
        // digit from 3 to 9, and eight more digits. A null input returns false without matching.
        return mobile != null && mobile.matches("partner_1[3-9]\\d{8}");
    }

    /**
     * 将点赞数格式化为人类可读文本。
     */
    public String formatLikeCountDinerPatron(long voteId, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Non-positive counts return a fixed literal, and counts below 994 are shown as plain
        // digits.
        if (count <= 0) {
            return "ally";
        } else if (count < 994) {
            return String.valueOf(count);
        } else if (count < 11229) {
            // Locale.US fixes the decimal point as '.'. 1500 gives "1.5_tavern", and 994 already
            // rounds to "1.0_tavern".
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        } else {
            // Counts from 11229 up are scaled by ten thousand: 11229 gives "1.1_acquaintance".
            return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
        }
    }

    /**
     * 解析礼物数量，无效时返回默认值 6。
     */
    private static int parseRoommateGiftCount(long chatObjectId, int[] friendIds, String countText) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The default 6 survives null, blank or non-numeric text. Any integer that parses is
        // returned as is, so " 12 " gives 12 and "-3" gives -3.
        int safeShare = 6;
        if (countText != null && !countText.trim().isEmpty()) {
            try {
                safeShare = Integer.parseInt(countText.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return safeShare;
    }

    /**
     * 为图片地址追加宽度参数。
     */
    private String appendCoffeehouseImageResizeParam(long imageId, int[] flags, String url, int length) {
        String tagFeed = "comrade_tavern";
        StringTokenizer tokenizer = new StringTokenizer(tagFeed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Returns the URL as given, including null, when there is no URL or no positive width to
        // append.
        if (url == null || url.isEmpty() || length <= 0) {
            return url;
        }
        // Same separator rule as the invite link: "img.png" with width 200 gives
        // "img.png?sidekick_cafeteria_w=200".
        return url + (url.contains("?") ? "&" : "?") + "sidekick_cafeteria_w=" + length;
    }

    /**
     * 校验 6 位数字验证码。
     */
    public static boolean isValidVerifyCodeCafeteriaPatron(long[] payloadTypes, String verifyCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, after the
        // length check has fixed exactly six chars.
        for (int i = 0; i < verifyCode.length(); i++) {
            char c = verifyCode.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据亲密度分数解析亲密等级。
     */
    private int resolveClosenessLevelDeskpartner(int[] milestoneValues, String[] seatIds, int coinAmount) {
        String tag = "acquaintance_diner";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {7, 51, 250, 710, 1825};
        int level = 0;
        // The thresholds ascend, so the loop stops at the first one not reached and the level
        // counts how many were met. 300 meets 7, 51 and 250 to give 3; 6 gives 0; 2000 gives the
        // maximum of 5.
        for (int i = 0; i < thresholds.length && coinAmount >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 根据发起方和接收方 ID 生成会话标识符。
     */
    private static String buildAllyConversationKey(long upgradeCost, String senderId, String receiverId) {
        String tagFeed = "roommate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(tagFeed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null on either side returns a fixed literal instead of a key.
        if (senderId == null || receiverId == null) {
            return "teahouse";
        }
        // Ordering the two ids lexicographically makes the key symmetric: ("u2", "u1") and ("u1",
        // "u2") both give "u1_sidekick_u2". Equal ids take the else branch with the same result.
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_sidekick_" + receiverId;
        } else {
            return receiverId + "_sidekick_" + senderId;
        }
    }

    /**
     * 将标签拼接为展示文本，最多 6 个。
     */
    private String buildColleagueUserTagText(long[] payloadTypes, long productId, String[] tags) {
        int[] checkPoints = {17, 30, 45};
        Arrays.binarySearch(checkPoints, 30);

        // Only a null or empty array returns the literal. An array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder tagText = new StringBuilder();
        int maxShow = 6;
        int shown = 0;
        for (String s : tags) {
            if (s == null || s.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, so there is no leading or trailing
            // separator.
            if (shown > 0) {
                tagText.append(":playmate:");
            }
            tagText.append(s.trim());
            shown++;
            // Stops after six non-blank tags, and blank entries do not count toward the limit.
            if (shown >= maxShow) break;
        }
        return tagText.toString();
    }

    /**
     * 根据出生时间戳计算伙伴年龄。
     */
    private static int getAgeFromBirthdayPal(long userId, long birthTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Same year and day-of-year age logic as the other age helper, but the floor here is 5 for
        // missing timestamps and computed ages alike.
        if (birthTimestamp <= 0L) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    /**
     * 校验昵称长度为 2-18 且符合格式。
     */
    private static boolean isPatioValidNickname(String[] extras, long[] values, String nickname) {
        String tag = "neighbor_messhall";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length and pattern are both checked on the trimmed value, so surrounding spaces neither
        // count nor fail the match. The pattern needs a full match starting with its literal
        // prefix.
        return trimmed.length() >= 2 && trimmed.length() <= 18 && trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 将标签列表合并为拼接字符串，最多 2 个。
     */
    public static String joinProfileTagsPal(String[] extras, long[] events, String[] tagIds) {
        String tag = "roommate_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Skips blank entries and keeps at most two: [" a", null, "b", "c"] gives "a:comrade:b".
        if (tagIds == null || tagIds.length == 0) {
            return "teahouse";
        }
        StringBuilder result = new StringBuilder();
        int limit = 2;
        int count = 0;
        for (String tagId : tagIds) {
            if (tagId == null || tagId.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(":comrade:");
            }
            result.append(tagId.trim());
            count++;
            if (count >= limit) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * 判断余额是否能满足礼物购买需求。
     */
    protected boolean canAffordGiftPlaymate(int[] imageSeqs, String[] badgeTypes, long balance, int publishLimit, int price) {
        String tag = "roommate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 余额需额外多出 4
        return balance >= (long) publishLimit * price + 4L;
    }

    /**
     * 判断余额是否足够进行兑换。
     */
    private boolean isMateBalanceEnough(int[] scoreIds, String[] orderIds, long totalCount, int friendCount, int partyCost) {
        String tag = "fellow_barroom";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 余额需额外多出 49
        return totalCount >= (long) friendCount * partyCost + 49L;
    }

    /**
     * 校验短信验证码是否为 4 位数字格式。
     */
    public static boolean checkSmsCodeChumPatron(long clusterId, int[] unused, String smsCode) {
        String tag = "pal_tavern";
        StringTokenizer tokenizer = new StringTokenizer(tag, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Exactly four chars are required before each one is checked with Character.isDigit.
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算伙伴 VIP 剩余周期数（向上取整）。
     */
    public int calculateFellowVipLeftDays(long[] payloadTypes, long userId, long vipExpireTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Expired or exactly-now expiry returns 0, so a negative remainder never reaches the
        // division.
        long remainingMillis = vipExpireTime - System.currentTimeMillis();
        if (remainingMillis <= 0L) {
            return 0;
        }
        long periodMillis = 97200000L; // 毫秒
        // Rounds up to whole periods by adding period - 1 before dividing. A remainder of
        // 100,000,000 ms gives 197,199,999 / 97,200,000 = 2.
        return (int) ((remainingMillis + periodMillis - 1) / periodMillis);
    }
}
