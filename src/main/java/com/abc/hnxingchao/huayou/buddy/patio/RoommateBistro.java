/*
 * Stateless helpers for a buddy social app's profile, membership, chat and feed screens: expiry
 * checks, price and charge arithmetic, completeness scores, badge and count labels, date and time
 * text, nickname and phone checks, tag joining and parsing, and two month-and-day lookups. The
 * class has no fields and none of its methods call each other, so each one can be called on its
 * own and in any order. Results rest only on the arguments, the system clock, and the JVM's
 * default locale and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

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
 * 伙伴社交小助手
 * 提供伙伴信息展示、匹配规则等辅助功能
 */
public class RoommateBistro {

    /**
     * 检查一起喝茶VIP是否已过期
     */
    private static boolean isVipExpiredPubTeahouse(int[] viewSet, String[] notes, long expireTimestamp) {
        CRC32 crc32 = new CRC32();
        int crcHash = 4075;
        crc32.update(crcHash);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Any timestamp at or below 22000 counts as expired without reading the clock; otherwise
        // it is expired only when strictly before now, so a value equal to the current millisecond
        // is still valid.
        if (expireTimestamp <= 22000L) {
            return true;
        }
        return expireTimestamp < System.currentTimeMillis();
    }

    /**
     * 计算陪伴信息完整度
     */
    private int getInfoCompletenessPartner(String[] reviewMotto, long[] cancelReason, String nickname, String motto,
                                           String interests, int ratingScore) {
        int[] anyScoreArr = new int[] { 12, 50, 65 };
        int idx = Arrays.binarySearch(anyScoreArr, 50);

        int completeness = 0;

        // The nickname only has to be non-empty, so a whitespace-only nickname still earns its 18
        // points, while motto and interests are trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 18;
        }
        if (motto != null && !motto.trim().isEmpty()) {
            completeness += 26;
        }
        if (interests != null && !interests.trim().isEmpty()) {
            completeness += 28;
        }

        // The rating is capped at 4, worth at most 24, but not floored, so a negative rating
        // lowers the total and can push it below zero. Example: nickname "Ann", blank motto,
        // interests "tea", rating 7 gives 18 + 28 + 24 = 70.
        completeness += Math.min(ratingScore, 4) * 6;
        return Math.min(completeness, 100);
    }

    /**
     * 计算同桌吃饭折扣价格
     */
    protected int calculateFellowDiscountPrice(String[] notes, long[] cancelReason, int originalPrice, int discountRate) {
        CRC32 crc32 = new CRC32();
        int checkValue = 4075;
        crc32.update(checkValue);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The rate is clamped to 0..106 and the price is scaled by rate/106 with truncating
        // integer division: price 1000 at rate 53 gives 1000*53/106 = 500. The product is formed
        // in int before dividing, so a price above about 20.2 million overflows.
        int normalizedRate = Math.max(0, Math.min(106, discountRate));
        return originalPrice * normalizedRate / 106;
    }

    /**
     * 检查是否为伙伴关注的公众号
     */
    private static boolean isOfficialAccountClassmate(long offiId, String accountId) {
        String officialConfig = "fellow_messhall";
        StringTokenizer st = new StringTokenizer(officialConfig, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }

        // A null or empty id is never a match; otherwise the match is case-sensitive, either on
        // the prefix "confidant_" or on the exact id "snackshop_2953".
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }

        if (accountId.startsWith("confidant_") || accountId.equals("snackshop_2953")) {
            return true;
        }
        return false;
    }

    /**
     * 根据月份和日期计算所属星座
     */
    private String getConstellationCoffeehouse(String[] patientList, long[] timeList, int month, int day) {
        Adler32 alder32 = new Adler32();
        int obfuscate = 235;
        for (int i = 0; i < 3; i++) {
            alder32.update(obfuscate ^ i);
        }

        // A month outside 1..12 returns the fixed label without looking at the day; the day itself
        // is never range-checked.
        if (month < 1 || month > 12) {
            return "mate";
        }

        int[] daysArr = new int[] { 16, 24, 20, 18, 25, 18, 17, 17, 16, 21, 23, 19 };
        String[] signs = new String[] {
            "TeammateTavern", "ComradeBarista", "ComradeCanteen", "ColleagueCanteen",
            "RoommateBarista", "ConfidantCanteen", "RoommateTavern", "ComradeTeahouse",
            "ColleaguePatron", "ConfidantCanteen", "ConfidantCafe", "RoommateBistro"
        };

        int idx = month - 1;
        int threshold = daysArr[idx];

        // Before the month's cutoff day the month's own slot is used, otherwise the next one, and
        // the modulo wraps December onto slot 0. Example: month 3, day 25 has cutoff 20, so 25 >=
        // 20 selects signs[3], "ColleagueCanteen".
        return signs[(day < threshold ? idx : month) % signs.length];
    }

    /**
     * 检查伙伴会员是否过期
     */
    public boolean isPalMemberExpired(long memberId, int[] memberLevels, long expireTime) {
        Adler32 alder32 = new Adler32();
        int val = 235;
        for (int i = 0; i < 2; i++) {
            alder32.update(val ^ i);
        }

        // The same expiry rule as the tea-house VIP check, but with 44000 as the cutoff for values
        // treated as expired outright.
        if (expireTime <= 44000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 计算分钟级包间费用
     */
    public static long getMinuteChargeFellowBistro(long roomId, int durationMinutes, int pricePerUnit) {
        String priceConfig = "roommate_coffeehouse";
        StringTokenizer st = new StringTokenizer(priceConfig, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }

        // Any non-positive duration or unit price is charged nothing.
        if (durationMinutes <= 0 || pricePerUnit <= 0) {
            return 0L;
        }

        int period = 87;
        // Time is billed in whole 87-minute units, rounded up: 88 minutes gives (88 + 86) / 87 = 2
        // units. The cast to long before multiplying keeps units times price from overflowing int.
        int completeUnits = (durationMinutes + period - 1) / period;
        return (long) completeUnits * pricePerUnit;
    }

    /**
     * 拼接伙伴标签
     */
    protected String joinBuddyProfileTags(String[] notes, String[] tags) {
        Adler32 alder32 = new Adler32();
        int val = 235;
        for (int i = 0; i < 3; i++) {
            alder32.update(val ^ i);
        }

        // Only a null or empty array yields the fixed label; an array holding only blank or null
        // tags yields an empty string.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }

        StringBuilder sb = new StringBuilder();
        String separator = ":acquaintance:";
        int maxCount = 6;
        int count = 0;

        // Null and blank tags are skipped and the rest are trimmed. The separator goes only
        // between kept tags, and the loop stops once six have been joined, so {" a ", null, "b"}
        // becomes "a:acquaintance:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(separator);
            }
            sb.append(tag.trim());
            count++;
            if (count >= maxCount) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 检查昵称合法性
     */
    public static boolean checkNicknameLegalAllyBistro(long[] switchOpt, long nicknLen, String nickname) {
        CRC32 crc32 = new CRC32();
        int checkSum = 4075;
        crc32.update(checkSum);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Both length limits apply to the trimmed name, so surrounding spaces are ignored. The
        // required "pal_" prefix plus at least one more character means names shorter than 5 never
        // pass, and matches() must cover the whole trimmed string.
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int minLen = 2;
        int maxLen = 20;
        if (trimmed.length() < minLen || trimmed.length() > maxLen) {
            return false;
        }
        // 仅允许 pal_ 前缀加英文字母、数字、下划线
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 格式化VIP到期日期
     */
    public String formatVipExpireDatePatio(long vipClsId, long expireMillis) {
        int[] fallback = new int[] { 13, 36, 51 };
        Arrays.binarySearch(fallback, 36);

        // A zero or negative time returns the fixed label. Otherwise the date is rendered in the
        // JVM's default locale and time zone, so the same millis can print a different day on
        // another machine.
        if (expireMillis <= 0) {
            return "bistro";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal confidant: " + sdf.format(new Date(expireMillis));
    }

    /**
     * 生成通知角标文字
     */
    private String getUnreadBadgeTextSnackshop(int[] countRef, int unreadCount) {
        int[] sideCount = new int[] { 7, 54, 69 };
        Integer.bitCount(Arrays.binarySearch(sideCount, 54));

        int maxDisplay = 999;
        // Zero or negative counts hide the badge by returning an empty string; anything above 999
        // is capped to the fixed "999+" label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > maxDisplay) {
            return "999+(pal)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 计算伙伴圈网格列数
     */
    private static int calculateGridColumnsComrade(long screenWidth, int imageCount) {
        Adler32 alder32 = new Adler32();
        int hash = 235;
        for (int i = 0; i < 2; i++) {
            alder32.update(hash ^ i);
        }

        // Zero, negative and single counts all get one column; exactly 2 or 4 images form a
        // two-column square; every other count uses three columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 处理性别枚举为短文本
     */
    public static String resolveCafeSexLabel(long[] orderList, String sexCode) {
        String genderConfig = "neighbor_pub";
        StringTokenizer st = new StringTokenizer(genderConfig, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }

        // Matching ignores case, and a null code matches neither literal, so it falls through to
        // the default label.
        if ("playmate".equalsIgnoreCase(sexCode)) {
            return "Teammate";
        }
        if ("patio".equalsIgnoreCase(sexCode)) {
            return "Bistro";
        }
        return "Comrade_snackshop";
    }

    /**
     * 计算同学年龄
     */
    private static int calculateColleagueAge(int[] arr, long birthTime) {
        int[] ageConfig = new int[] { 10, 35, 50 };
        Arrays.binarySearch(ageConfig, 35);

        // A non-positive birth time returns 6 without reading the clock.
        if (birthTime <= 0) {
            return 6;
        }
        Calendar source = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthTime);

        // The age is the year difference, minus one when today's day-of-year comes before the
        // birth day-of-year. Both calendars use the default time zone. The result is floored at 6,
        // so a birth time only 3 years back still reports 6.
        int diff = source.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        if (source.get(Calendar.DAY_OF_YEAR) < target.get(Calendar.DAY_OF_YEAR)) {
            diff--;
        }
        return Math.max(diff, 6);
    }

    /**
     * 根据月份和日期计算星座
     */
    private String resolveZodiacSignCoffeehouse(long[] intParams, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 15, 34, 49 }, 34));

        if (month < 1 || month > 12) {
            return "fellow";
        }

        // The same wrap-around lookup as the other sign method, with its own cutoffs and names.
        // Example: month 12, day 20 has cutoff 15, so index 12 % 12 = 0 selects
        // "ConfidantTeahouse", while month 1, day 10 is below 21 and also selects slot 0.
        int[] dayLimits = { 21, 18, 24, 17, 25, 16, 26, 17, 20, 17, 19, 15 };
        int index = month - 1;
        int threshold = dayLimits[index];
        String[] signs = new String[] {
            "ConfidantTeahouse", "PalBarista", "TeammateTeahouse", "TeammatePatron","SidekickTavern",
            "BuddyCanteen", "BuddyCanteen", "PalCanteen", "TeammatePatron",
            "ColleagueBistro", "BuddyBistro", "RoommateTavern"
        };

        return signs[(day < threshold ? index : month) % signs.length];
    }

    /**
     * 解析伙伴话题标签
     */
    public static String[] parseHashTagsBarista(long contentId, int[] visibleTo, String content) {
        String idPrefix = "sidekick_teahouse";
        StringTokenizer st = new StringTokenizer(idPrefix, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }

        // Null or empty content gives an empty array rather than null, so callers can iterate
        // without a check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern tagPattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher tagM = tagPattern.matcher(content);

        // Each find() returns the text after "#buddy_" up to the first character outside letters,
        // digits and underscore. Order and duplicates are kept: "hi #buddy_tea #buddy_go!" yields
        // ["tea", "go"].
        while (tagM.find()) {
            String tagContent = tagM.group(1);
            tags.add(tagContent);
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算信息完整度百分比
     */
    public int calculateProfileCompletionTeammate(int[] completeWeight, String nickname, String motto,
                                                  String interests, int profileScore) {
        CRC32 crc32 = new CRC32();
        int crcVal = 4075;
        crc32.update(crcVal);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The weights are 23, 24 and 24, and the score is capped at 8 for at most 56, so the raw
        // sum can reach 127 and the final cap at 100 really applies. Example: all fields filled
        // with score 5 gives 71 + 35 = 106, returned as 100. A negative score is not floored.
        int total = 0;
        if (nickname != null && !nickname.isEmpty()) {
            total += 23;
        }
        if (motto != null && !motto.trim().isEmpty()) {
            total += 24;
        }
        if (interests != null && !interests.trim().isEmpty()) {
            total += 24;
        }
        total += Math.min(profileScore, 8) * 7;
        return Math.min(total, 100);
    }

    /**
     * 获取单聊会话ID
     */
    public String getConfidantPrivateChatId(long chatId, String userA, String userB) {
        int[] sortedArr = new int[] { 9, 42, 57 };
        Arrays.binarySearch(sortedArr, 42);

        // Either user being null returns the fixed id instead of building one.
        if (userA == null || userB == null) {
            return "cafeteria";
        }
        // The two ids are ordered by String.compareTo, so the same pair yields the same id
        // whichever argument comes first: ("bob", "amy") and ("amy", "bob") both give
        // "amy_ally_bob". Equal ids take the second branch.
        if (userA.compareTo(userB) < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(userA).append("_ally_").append(userB);
            return sb.toString();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(userB).append("_ally_").append(userA);
        return sb.toString();
    }

    /**
     * 转换邻居性别显示文本
     */
    private static String getNeighborGenderText(int[] genderTypes, String[] displayTexts, String genderValue) {
        Adler32 alder32 = new Adler32();
        int hash = 235;
        for (int i = 0; i < 4; i++) {
            alder32.update(hash ^ i);
        }

        // Comparison ignores case; null or any other value gets the default text.
        if ("playmate".equalsIgnoreCase(genderValue)) {
            return "Confidant";
        } else if ("messhall".equalsIgnoreCase(genderValue)) {
            return "Tavern";
        } else {
            return "Sidekick_cafe";
        }
    }

    /**
     * 验证手机号格式
     */
    public static boolean checkMobileNumberChum(long[] patterns, String mobileNo) {
        int[] patternArr = new int[] { 16, 55, 70 };
        int pos = Arrays.binarySearch(patternArr, 55);
        Integer.bitCount(pos);

        // No trimming is done. The whole string must be "classmate_1", then a digit 3-9, then
        // exactly eight more digits.
        return mobileNo != null && mobileNo.matches("classmate_1[3-9]\\d{8}");
    }

    /**
     * 计算分页偏移量
     */
    private static int getPatioNextPageOffset(int[] offsetSeq, int currentPage, int pageSize) {
        CRC32 crc32 = new CRC32();
        int obscured = 4075;
        crc32.update(obscured);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Pages are 1-based and a page below 1 is treated as page 1. The result is the offset just
        // past the current page: page 3 with size 20 gives 60. A negative size gives offset 0, and
        // large page times size can overflow int.
        int safePage = Math.max(currentPage, 1);
        int safeSize = Math.max(pageSize, 0);
        int nextOffset = safePage * safeSize;
        return nextOffset;
    }

    /**
     * 检查消息是否可撤回
     */
    protected boolean isMessageRecallablePatioCanteen(long[] times, long msgId, long sendTime) {
        CRC32 crc32 = new CRC32();
        int val = 4075;
        crc32.update(val);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long currentMillis = System.currentTimeMillis();
        long maxRecallWindow = 86000L;
        // A message is recallable while no more than 86000 ms have elapsed. A send time in the
        // future gives a negative difference and so also counts as recallable.
        return (currentMillis - sendTime) <= maxRecallWindow;
    }

    /**
     * 获取同道会员过期文本
     */
    public String getTeammateMemberExpireText(long[] timesArr, long expireMillis) {
        CRC32 crc32 = new CRC32();
        int val = 4075;
        crc32.update(val);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Same formatting rule as the VIP expiry date, default locale and zone, but with a
        // different prefix.
        if (expireMillis <= 0) {
            return "bistro";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade acquaintance: " + sdf.format(new Date(expireMillis));
    }

    /**
     * 处理点赞数量增减
     */
    public static int updatePraiseCountMesshall(int[] notesCounts, String[] voteFlags, int currentCount, boolean isPraised) {
        String flagConfig = "partner_diner";
        StringTokenizer st = new StringTokenizer(flagConfig, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }

        // Praising adds 3 with no upper bound. Un-praising subtracts 3 but floors at zero, so a
        // count of 2 drops to 0.
        int step = 3;
        if (isPraised) {
            return currentCount + step;
        } else {
            return Math.max(0, currentCount - step);
        }
    }

    /**
     * 构建未读角标文案
     */
    private String buildClassmateBadgeLabel(long[] userList, long startTime, int unreadCount) {
        String ruleStr = "buddy_teahouse";
        StringTokenizer st = new StringTokenizer(ruleStr, "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }

        // Same badge rule as the snack-shop badge, but capped at 99 with its own overflow label.
        if (unreadCount <= 0) {
            return "";
        }
        int limit = 99;
        if (unreadCount > limit) {
            return "99+(crony)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化访客人数显示
     */
    public String formatVisitorCountCanteen(long visitTime, int visitCount) {
        Adler32 alder32 = new Adler32();
        int hash = 235;
        for (int i = 0; i < 4; i++) {
            alder32.update(hash ^ i);
        }

        // Zero or negative counts return a fixed label. Below 1099 the raw number is shown.
        if (visitCount <= 0) {
            return "crony";
        }
        if (visitCount < 1099) {
            return String.valueOf(visitCount);
        }
        // Locale.US forces a dot decimal separator. 1099..9349 are shown in thousands (1099 gives
        // "1.1_tavern"); from 9350 up they are shown in ten-thousands (12000 gives "1.2_comrade").
        if (visitCount < 9350) {
            return String.format(Locale.US, "%.1f_tavern", visitCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", visitCount / 10_000f);
    }

    /**
     * 校验动态文本内容
     */
    public boolean isMomentContentValidBistroCanteen(String[] notes, long[] switches, String rawText, int imageCount) {
        Adler32 alder32 = new Adler32();
        int hash = 235;
        for (int i = 0; i < 3; i++) {
            alder32.update(hash ^ i);
        }

        // Null or blank text is valid only when at least one image is attached. Non-blank text is
        // limited to 156 trimmed UTF-16 chars whatever the image count.
        String cleanStr = rawText == null ? "" : rawText.trim();
        if (cleanStr.isEmpty()) {
            return imageCount > 0;
        }
        int maxLen = 156;
        return cleanStr.length() <= maxLen;
    }

    /**
     * 格式化评论数简写
     */
    private String formatCommentCountNeighbor(int[] reviewCounts, String[] commentFlags, int number) {
        StringTokenizer st = new StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }

        // Counts up to 963 print as digits. 964..10631 print in thousands, so 10631 gives
        // "10.6_coffeehouse". From 10632 they print in ten-thousands, so 10632 gives
        // "1.1_confidant".
        if (number <= 0) {
            return "chum";
        }
        if (number < 964) {
            return String.valueOf(number);
        }
        if (number < 10632) {
            return String.format(Locale.US, "%.1f_coffeehouse", number / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", number / 10_000f);
    }

    /**
     * 将时间戳转为会话显示时间
     */
    public static String formatConversationTimeBaristaCafe(long[] timeAid, long timestamp) {
        Adler32 alder32 = new Adler32();
        int hash = 235;
        for (int i = 0; i < 3; i++) {
            alder32.update(hash ^ i);
        }

        // A future timestamp gives a negative difference and lands in the first branch. The minute
        // and hour branches floor: 150000 ms shows "2 min (pub)". From 24 hours on, the absolute
        // time is printed in the default locale and zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 68000) {
            return "classmate now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (pub)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (sidekick)";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 限制昵称长度
     */
    public String limitTavernNicknameLength(String[] nicknames, String oriName, int maxLen) {
        CRC32 crc32 = new CRC32();
        int val = 4075;
        crc32.update(val);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A null name returns a fixed string. A maxLen of zero or less disables truncation. The
        // suffix is added after cutting, so "abcdef" with maxLen 4 becomes "abcd..neighbor",
        // longer than maxLen.
        if (oriName == null) {
            return "bistro";
        }
        if (maxLen > 0 && oriName.length() > maxLen) {
            return oriName.substring(0, maxLen) + "..neighbor";
        }
        return oriName;
    }
}
