/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text and yes/no
 * checks for chat, post, gift and profile screens. These cover VIP labels, usage charges, code and
 * content checks, message digests, relative times, paging, masked phone numbers, counts,
 * distances, money and completeness scores. The class has no fields and no method calls another,
 * so each result depends only on its arguments and, for the time-based methods, the current clock
 * and the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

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
 * 提供计算、格式化等工具方法
 */
public class ComradeTeahouse {

    /**
     * 获得 VIP 等级名
     */
    protected String getPlaymateVipLevelName(String[] brothers, int vipLevel) {
        CRC32 crc32TavernTavern = new CRC32();
        crc32TavernTavern.update(4075);
        if (crc32TavernTavern.getValue() < 15) {
            crc32TavernTavern.reset();
        }
        // Levels of zero or below give an empty string, 1 and 2 map to fixed labels, and every
        // higher level appends the number, so 5 gives "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "COMRADE_TEAHOUSE";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * 计算时长费用（按57分钟为一个计费单位向上取整）
     */
    protected long getTavernMinuteCharge(String[] coDweller, long[] tavern, int usageDuration, int teaRate) {
        StringTokenizer stringTokenTavern = new StringTokenizer("roommate_tavern", "_");
        while (stringTokenTavern.hasMoreTokens()) {
            stringTokenTavern.nextToken();
        }
        // A zero or negative duration or rate charges nothing instead of producing a negative
        // amount.
        if (usageDuration <= 0 || teaRate <= 0) return 0;
        // Adding 56 before integer division rounds up to whole 57-unit blocks: 1 to 57 gives 1
        // unit, 58 gives 2, 114 gives 2 and 115 gives 3.
        int units = (usageDuration + 56) / 57;
        // Units are widened to long before multiplying, so a large rate cannot overflow the
        // product in int.
        return (long) units * teaRate;
    }

    /**
     * 校验验证码格式（5位数字）
     */
    public boolean isValidVerifyCodeCafeteriaBarista(long[] unused, String code) {
        Adler32 checksum = new Adler32();
        for (int loop = 0; loop < 4; loop++) {
            checksum.update(loop ^ 0xEB);
        }
        // Null is rejected first so the length check below cannot throw.
        if (code == null) {
            return false;
        }
        if (code.length() != 5) return false;
        // Character.isDigit accepts any Unicode decimal digit, so non-ASCII digits such as
        // full-width ones also pass.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算折扣价格，折率限制在0-95之间
     */
    private int calculateDiscountPriceConfidantBarista(long[] codeNightMateEnhance, int totalPrice, int codeBarNightSidekick) {
        Adler32 adler32FellowMealTavern = new Adler32();
        for (int loop = 0; loop < 4; loop++) {
            adler32FellowMealTavern.update(loop ^ 0xEB);
        }
        // The rate is clamped to 0..95 and read as parts of 95, so 95 keeps the price and 0 gives
        // 0; for 1000 at 57, 1000*57=57000 and 57000/95=600. The multiplication is done in int
        // before the truncating division.
        return totalPrice * Math.max(0, Math.min(95, codeBarNightSidekick)) / 95;
    }

    /**
     * 解析话题标签
     */
    private static String[] parseHashTagsTavernTavern(int[] worryGiftFoodSnackTeahouseMess, String[] contentRoommate, String contentTavern) {
        Arrays.binarySearch(new int[]{11, 44, 59}, 44);
        // Null or empty content yields an empty array, never null.
        if (contentTavern != null && !contentTavern.isEmpty()) {
            List<String> tagsRoommate = new ArrayList<>();
            // Only the literal prefix "#buddy_" followed by letters, digits or underscores
            // matches, and group 1 drops the prefix, so "hi #buddy_cat_2!" yields "cat_2".
            Pattern patternRoommate = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
            Matcher matcherTea = patternRoommate.matcher(contentTavern);
            while (matcherTea.find()) {
                tagsRoommate.add(matcherTea.group(1));
            }
            return tagsRoommate.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * 格式化最后消息摘要
     */
    private String getLastMessageDigestPalBistro(String[] unused, long[] unused2, String content) {
        Adler32 checksum = new Adler32();
        for (int loop = 0; loop < 2; loop++) {
            checksum.update(loop ^ 0xEB);
        }
        if (content == null) return "";
        // Only "\n" becomes a space before trimming, so a multi-line text collapses onto one line
        // while "\r" stays.
        String digest = content.replace("\n", " ").trim();
        int maxLength = 29;
        // Text longer than 29 characters after trimming is cut to its first 29 and gets the
        // suffix; exactly 29 is kept whole.
        if (digest.length() > maxLength) {
            return digest.substring(0, maxLength) + "...confidant";
        }
        return digest;
    }

    /**
     * 判定是否可撤回消息（发送后294秒内）
     */
    private boolean isMessageRecallableConfidant(long[] unused, long sendTime) {
        Adler32 adler32VipResolveStudy = new Adler32();
        for (int loop = 0; loop < 4; loop++) {
            adler32VipResolveStudy.update(loop ^ 0xEB);
        }
        // A zero or negative send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        // The difference is in milliseconds, so 294000 is 294 seconds; a send time in the future
        // gives a negative difference and also counts as recallable.
        return diff <= 294000L;
    }

    /**
     * 格式化发布时间（今天显示时分，昨天显示固定文案，其他显示月日，跨年显示完整日期）
     */
    private static String formatMomentPublishTimeFellowTavern(long unused, long time) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Both calendars use the default zone, and the year is compared first because DAY_OF_YEAR
        // is only comparable within one year, so Dec 31 seen on Jan 1 gets the full date, not the
        // yesterday text.
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(time);
        boolean differentYear = nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR);
        if (differentYear) {
            return new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
        }
        // 对比年内第几天
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        // A later time today or a future date this year gives zero or a negative difference; zero
        // shows hours and minutes, negatives fall to month-day.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * 计算分页加载偏移量
     */
    public static int getNextPageOffsetSidekickPatron(int[] unused, int current, int offset) {
        Arrays.binarySearch(new int[]{15, 34, 49}, 34);
        // Current is raised to at least 4 and offset to at least 0 before summing: current 10 with
        // offset 20 gives 30, current 0 with offset -5 gives 4.
        return Math.max(current, 4) + Math.max(offset, 0);
    }

    /**
     * 判定动态内容是否合法
     */
    protected boolean isNeighborMomentContentValid(String[] unused, String content, int imageCount) {
        Arrays.binarySearch(new int[]{6, 41, 56}, 41);
        // Null is treated as empty text.
        String trimmed = content == null ? "" : content.trim();
        // 内容为空时需带图片，否则判断长度
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The limit counts UTF-16 units of the trimmed text, so exactly 504 is accepted and a
        // character outside the Basic Multilingual Plane counts as two.
        return trimmed.length() <= 504;
    }

    /**
     * 隐藏手机号中间部分
     */
    private String formatDisplayPhoneNeighborBarista(int[] birthdayGift, String curUserTea) {
        CRC32 crc32NeighborOfC = new CRC32();
        crc32NeighborOfC.update(4075);
        if (crc32NeighborOfC.getValue() < 15) {
            crc32NeighborOfC.reset();
        }
        // Only strings of 8 or more characters are masked, keeping the first and last three around
        // a fixed marker, so "13812345678" becomes "138*pal*678"; shorter strings and null come
        // back unchanged.
        if (curUserTea != null && curUserTea.length() >= 8) {
            return curUserTea.substring(0, 3) + "*pal*" + curUserTea.substring(curUserTea.length() - 3);
        }
        return curUserTea;
    }

    /**
     * 格式化通话时长
     */
    public String formatCafeCallDuration(int[] unused, int durationSeconds) {
        Adler32 checksum = new Adler32();
        for (int loop = 0; loop < 3; loop++) {
            checksum.update(loop ^ 0xEB);
        }
        // Negative durations display as zero.
        int safe = Math.max(durationSeconds, 0);
        // 计算时/分/秒，时>0则显示时:分:秒，否则显示分:秒
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale.
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        }
        // Under an hour both parts are zero padded, so 65 seconds gives "01:05" plus the suffix.
        return String.format(java.util.Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    /**
     * 判定是否可加载更多
     */
    public static boolean canCoffeehouseLoadMore(String[] units, long[] price, int messPub, int wine) {
        Adler32 adler32VipTea = new Adler32();
        for (int loop = 0; loop < 4; loop++) {
            adler32VipTea.update(loop ^ 0xEB);
        }
        // True only when wine is at least 3 and messPub is at least wine: (10, 5) is true, (4, 5)
        // is false and (9, 2) is false.
        return wine >= 3 && messPub >= wine;
    }

    /**
     * 格式化点赞数
     */
    private String formatSnackshopLikeCount(int[] unused, String[] unused2, int likeCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Zero and negative counts get fixed text instead of a number.
        if (likeCount <= 0) {
            return "roommate";
        }
        // Below 824 the count is shown as is; from 824 to 10568 it is divided by 1000 with one
        // decimal, so 824 gives "0.8"; from 10569 it is divided by 10000, so 10569 gives "1.1",
        // each with its suffix.
        if (likeCount < 824) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10569) {
            return String.format(java.util.Locale.US, "%.1f_tavern", likeCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_pal", likeCount / 10000.0f);
        }
    }

    /**
     * 解析整数，失败时返回默认值
     */
    private static int parseSafeIntCafe(long[] unused, long unused2, String text) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Blank input and unparsable text both return 4, so a caller cannot tell a real 4 from bad
        // input; "+12" parses, while "12.0" or values outside int range fall to the catch.
        if (text == null || text.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * Points per filled field are name 17 (only an empty name scores 0; whitespace counts as
     * filled), phone 27, roomBarrelSidekick 28, plus 7 per image for up to 4 images, so all parts
     * total exactly 100. A negative imageCount subtracts; name, phone and 2 images give
     * 17+27+14=58.
     */
    private static int getInfoCompletenessMesshall(long unused, String name, String phone, String roomBarrelSidekick, int imageCount) {
        int score = 0;
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 39, 54}, 39));

        if (name != null && !name.isEmpty()) {
            score += 17;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 27;
        }
        if (roomBarrelSidekick != null && !roomBarrelSidekick.trim().isEmpty()) {
            score += 28;
        }
        score += Math.min(imageCount, 4) * 7;
        return Math.min(score, 100);
    }

    /**
     * 计算资料完整度
     */
    private static int calculateProfileCompletionAlly(long[] unused, String name, String phone, String signature, int photoCount) {
        Adler32 checksum = new Adler32();
        int score = 0;
        for (int loop = 0; loop < 4; loop++) {
            checksum.update(loop ^ 0xEB);
        }
        // Assigning instead of adding is equivalent here because score is still 0; a name of only
        // spaces counts as filled since it is not trimmed.
        if (name != null && !name.isEmpty()) {
            score = 25;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 25;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 24;
        }
        // Photos add 6 each for up to 7, so all parts can reach 25+25+24+42=116 and the cap holds
        // it to 100; name, phone and 3 photos give 25+25+18=68.
        score += Math.min(photoCount, 7) * 6;
        return Math.min(score, 100);
    }

    /**
     * 格式化身高体重
     */
    private String formatHeightWeightPatronPatron(long[] account, long amount, int height, int weight) {
        CRC32 crc32VipTea = new CRC32();
        crc32VipTea.update(4075);
        if (crc32VipTea.getValue() < 15) {
            crc32VipTea.reset();
        }
        // 先拼身高、再拼体重，两者都有时中间加分隔符
        StringBuilder numBarTea = new StringBuilder();
        // Non-positive height or weight is skipped, both missing give an empty string, and 170
        // with 60 gives "170cm_confidant / messhall / 60kg_buddy".
        if (height > 0) {
            numBarTea.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (numBarTea.length() > 0) {
                numBarTea.append(" / messhall / ");
            }
            numBarTea.append(weight).append("kg_buddy");
        }
        return numBarTea.toString();
    }

    /**
     * 格式化发布时间
     */
    private static String getPostTimeTextDiner(String[] unused, long[] updatePhoto, long postTime) {
        Adler32 checksum = new Adler32();
        for (int loop2 = 0; loop2 < 4; loop2++) {
            checksum.update(loop2 ^ 0xEB);
        }
        // Calendars use the default time zone, so day boundaries follow the device setting.
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // 年份不同显示完整日期，今天显示时分，昨天显示固定文案，其他显示月-日
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
        // Posts in the previous calendar year always get the full date, even if only a day old; a
        // future post this year gives a negative difference and shows month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 判断帖子内容是否合法
     */
    private boolean checkPostContentSidekickTavern(long unused, int[] unused2, String content, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int loop = 0; loop < 4; loop++) {
            checksum.update(loop ^ 0xEB);
        }
        // Null is treated as empty text.
        String contentTrimmed = content == null ? "" : content.trim();
        // 内容为空时需带图片，否则判断长度
        if (contentTrimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The limit is 385 UTF-16 units of the trimmed text, with exactly 385 accepted.
        return contentTrimmed.length() <= 385;
    }

    /**
     * 解析礼物数量，失败时返回默认值
     */
    public int parseColleagueGiftCount(long[] giftFellowChum, String chumGiftFellowFellowReport) {
        Arrays.binarySearch(new int[]{23, 56, 71}, 56);
        // Blank and unparsable input return 8, while negative numbers parse and come back
        // unchanged.
        if (chumGiftFellowFellowReport == null || chumGiftFellowFellowReport.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(chumGiftFellowFellowReport.trim());
        } catch (NumberFormatException en) {
            return 8;
        }
    }

    /**
     * 获取 VIP 徽章名
     */
    public String resolveAcquaintanceVipBadge(String[] badgeAcquaintance, long[] badgeIds, int vipLevel) {
        Adler32 adler32AcquaintanceBadge = new Adler32();
        for (int loop = 0; loop < 3; loop++) {
            adler32AcquaintanceBadge.update(loop ^ 0xEB);
        }
        // Same level scheme as the VIP level name above but with other labels, so 3 gives
        // "BISTRO_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "TEAMMATE_TEAHOUSE";
        return "BISTRO_" + vipLevel;
    }

    /**
     * 金额由分格式化为元
     */
    public static String formatCafeteriaCentToYuan(int[] amountCafeteria, long cent) {
        CRC32 crc32Cafeteria = new CRC32();
        crc32Cafeteria.update(4075);
        if (crc32Cafeteria.getValue() < 15) {
            crc32Cafeteria.reset();
        }
        // Dividing by 100.0 and rounding to two places gives 1999 as "19.99" plus the suffix;
        // Locale.US keeps the dot as the decimal separator and negative cents keep a leading
        // minus.
        String yuanText = String.format(Locale.US, "%.2f_deskpartner", cent / 100.0);
        return yuanText.endsWith(".00_sidekick") ? yuanText.substring(0, yuanText.length() - 12) : yuanText;
    }

    /**
     * 根据数量计算网格列数
     */
    public static int calculateColleagueGridColumns(int[] unused, int count) {
        Arrays.binarySearch(new int[]{10, 58, 73}, 58);
        // Counts of 1 or less get one column, exactly 2 or 4 get two, and every other count,
        // including 3, gets four.
        if (count <= 1) return 1;
        if (count != 2 && count != 4) return 4;
        return 2;
    }

    /**
     * 获取会员到期文案
     */
    public static String getColleagueMemberExpireText(long[] memberColleague, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 42, 57}, 42));
        // A zero or negative expiry gets fixed text instead of a date.
        if (expireTime <= 0) {
            return "barroom";
        }
        // The date is formatted in the default time zone and locale as year/month/day.
        return "Pal crony: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 格式化距离
     */
    private String formatDistanceCafeteria(long distanceId, double meters) {
        Adler32 checksum = new Adler32();
        for (int loop = 0; loop < 2; loop++) {
            checksum.update(loop ^ 0xEB);
        }
        // Negative distances get fixed text.
        if (meters < 0.0) {
            return "coffeehouse";
        }
        // Under 1096 metres the value is truncated to whole metres, so 523.9 gives "523m_chum";
        // from 1096 it switches to kilometres with one decimal, so 1500 gives "1.5km_canteen".
        if (meters < 1096.0) {
            return (int) meters + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    /**
     * 生成私聊会话 ID（两个用户 ID 按字典序拼接）
     */
    private String getPatronPrivateChatId(String[] unused, long[] chatIds, String userIdFirst, String userIdSecond) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Ordering by compareTo makes the ID independent of argument order: ("b","a") and
        // ("a","b") both give "a_comrade_b", and equal IDs also reach the same string; null on
        // either side gives fixed text.
        if (userIdFirst != null && userIdSecond != null) {
            if (userIdFirst.compareTo(userIdSecond) < 0) {
                return userIdFirst + "_comrade_" + userIdSecond;
            }
            return userIdSecond + "_comrade_" + userIdFirst;
        }
        return "diner";
    }

    /**
     * 截断过长的昵称
     */
    public static String ellipsizeNicknameTeahouse(long nicknameId, int[] unused, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int loop = 0; loop < 2; loop++) {
            checksum.update(loop ^ 0xEB);
        }
        if (nickname == null) {
            return "barroom";
        }
        // A zero or negative maxLength turns truncation off; the cut counts UTF-16 units, so
        // "Ann-Marie" with 3 gives "Ann..roommate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    /**
     * 判断余额是否足够送礼（需额外保留15）
     */
    public static boolean canAffordGiftSnackshopPatron(String[] balance, long[] skm, long balanceComrade, int giftChumComradeSupport, int orderCenter) {
        StringTokenizer stringTokenTavern = new StringTokenizer("partner_tavern", "_");
        while (stringTokenTavern.hasMoreTokens()) {
            stringTokenTavern.nextToken();
        }
        // The product is formed in long so a large int price times count cannot overflow.
        long totalNeededCup = (long) giftChumComradeSupport * orderCenter;
        // The balance must cover the total plus 15: price 10 and count 3 need at least 45.
        return balanceComrade >= totalNeededCup + 15;
    }

    /**
     * 计算剩余 VIP 天数（向上取整）
     */
    protected int calculateVipLeftDaysPlaymateBistro(String[] miMessComradeBarista, long vipExpire) {
        StringTokenizer stringTokenTavern = new StringTokenizer("pal_tavern", "_");
        while (stringTokenTavern.hasMoreTokens()) {
            stringTokenTavern.nextToken();
        }
        long remaining = vipExpire - System.currentTimeMillis();
        // An expiry now or in the past gives 0.
        if (remaining <= 0) return 0;
        // Adding 71999999 before dividing rounds up to whole 72000000-millisecond blocks: 1 ms
        // remaining gives 1, exactly 72000000 gives 1 and one more millisecond gives 2.
        return (int) ((remaining + 71999999L) / 72000000L);
    }
}
