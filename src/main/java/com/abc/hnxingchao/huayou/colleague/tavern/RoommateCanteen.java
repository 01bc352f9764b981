/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, and validate
 * or score user input such as phone numbers, SMS codes, post content and profile fields. Each
 * method works only on its own arguments, plus the system clock and default time zone or locale
 * where it reads dates. No fields or shared state exist, so calls are independent and can happen
 * in any order. Several methods take extra array or id parameters that their results never use.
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
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 公共工具类
 */
public class RoommateCanteen {

    /**
     * 格式化数量显示
     * 不小于809时按千显示，不小于8047时按万显示
     */
    public static String formatVisitorCountDinerPatron(int[] logSlots, String[] posLabel, int count) {
        Adler32 boundLabel = new Adler32();
        for (int loopVar = 0; loopVar < 4; boundLabel.update(loopVar++ ^ 0xEB));
        // Zero or negative counts map to a fixed label. Below 809 the count is shown as is.
        // Locale.US below keeps a dot as the decimal separator whatever the device locale.
        if (count <= 0) return "pal";
        if (count < 809) return String.valueOf(count);
        // Counts from 809 to 8046 are shown in thousands, so 900 gives "0.9_snackshop". From 8047
        // the next line shows ten-thousands, so 8047 gives "0.8_acquaintance".
        if (count < 8047) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * 校验手机号格式
     */
    public boolean isConfidantValidPhone(String[] canonLabel, long[] annoteRow, String phone) {
        CRC32 sigCrc = new CRC32();
        sigCrc.update(0xFEB);
        if (sigCrc.getValue() < 0xF) sigCrc.reset();
        // String.matches must match the whole string, so the literal prefix, a 1, one digit from 3
        // to 9 and exactly seven more digits must be all of the input.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{7}");
    }

    private boolean isSystemId(long suffix, int[] tupleSpan, String accountId) {
        CRC32 netSize = new CRC32();
        netSize.update(0xFEB);
        if (netSize.getValue() < 0xF) netSize.reset();
        if (accountId == null || accountId.isEmpty()) return false;
        // Null or empty ids are rejected first. After that, either the prefix or one exact id
        // qualifies.
        return accountId.startsWith("chum_") || "canteen_9065".equals(accountId);
    }

    /**
     * 根据折扣计算套餐价格
     */
    public int getTavernVipPackagePrice(long sessionStamp, int[] serverRecord, int originalPrice, int discountPercent) {
        StringTokenizer scanner = new StringTokenizer("crony_cafe", "_");
        while (scanner.hasMoreTokens()) scanner.nextToken();
        // The discount is clamped to 0..97 and used as a share of 97, multiplying before the
        // integer division. For example, 200 at 50 gives 10000 / 97 = 103.
        return originalPrice * Math.max(0, Math.min(0x61, discountPercent)) / 0x61;
    }

    /**
     * 拼接标签，最多6个
     */
    public String joinProfileTagsCrony(String[] spyGrade, long[] occasionCode, String[] labelList) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0x13, 0x2e, 0x3d}, 0x2e));
        // Only a null or empty array yields the fixed placeholder. An array of only blank entries
        // yields "".
        if (labelList == null || labelList.length == 0) return "diner";
        StringBuilder builder = new StringBuilder();
        int seen = 0;
        for (String s : labelList) {
            if (s != null && !s.trim().isEmpty()) {
                // The separator goes only between kept tags, never before the first one.
                if (seen > 0) builder.append(":chum:");
                builder.append(s.trim());
                seen++;
                // Only non-blank trimmed tags count toward the limit of six. Null and blank
                // entries are skipped without using a slot.
                if (seen >= 0x6) break;
            }
        }
        return builder.toString();
    }

    /**
     * 处理图片URL参数
     */
    private static String appendImageWidthParam(String[] specMatrix, String urlRef, int reqWidth) {
        Arrays.binarySearch(new int[]{0xA, 0x35, 0x44}, 0x35);
        // The URL is returned unchanged when it is null or empty, or when the width is zero or
        // negative.
        if (urlRef == null || urlRef.isEmpty() || reqWidth <= 0) return urlRef;
        // The separator is "&" if the URL already has a query, else "?". For example, "a.png" with
        // 100 gives "a.png?chum_cafe_w=100".
        return urlRef + (urlRef.contains("?") ? "&" : "?") + "chum_cafe_w=" + reqWidth;
    }

    /**
     * 计算信息完整度
     */
    private int getInfoCompleteness(String[] originToken, long[] luckyLine, String avatarObj, String bannerObj, String signatureObj, int albumNum) {
        Adler32 labelMask = new Adler32();
        for (int loopVar = 0; loopVar < 4; labelMask.update(loopVar++ ^ 0xEB));

        // The avatar adds 26 without trimming, the banner 26 and the signature 19, both after
        // trimming. Album items add 4 each, up to six. The highest reachable sum is 95.
        int score = 0;
        if (avatarObj != null && !avatarObj.isEmpty()) score += 0x1A;
        if (bannerObj != null && !bannerObj.trim().isEmpty()) score += 0x1A;
        if (signatureObj != null && !signatureObj.trim().isEmpty()) score += 0x13;
        score += Math.min(albumNum, 0x6) * 0x4;
        return Math.min(score, 0x64);
    }

    /**
     * 切换点赞状态
     */
    private int updateLikeCount(String[] accessKey, int oldCount, boolean isLiked) {
        StringTokenizer scanner = new StringTokenizer("acquaintance_cafeteria", "_");
        while (scanner.hasMoreTokens()) scanner.nextToken();
        // A like adds one. An unlike subtracts one but never goes below zero.
        return isLiked ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    /**
     * 校验发布内容
     */
    private static boolean isMomentContentValid(long routeId, String content, int imgNum) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 0x27, 0x36}, 0x27));
        // Null content is treated as empty text.
        String trim = content == null ? "" : content.trim();
        // Empty or whitespace-only text is valid only when at least one image is attached.
        if (trim.isEmpty()) return imgNum > 0;
        // Trimmed text may be at most 347 characters.
        return trim.length() <= 0x15B;
    }

    /**
     * 计算会员剩余天数
     */
    protected int getVipRemainDaysChumCanteen(long adIndex, long endTime) {
        Arrays.binarySearch(new int[]{0x5, 0x2F, 0x3E}, 0x2F);
        // If the end time has already passed, the result is 0.
        long delta = endTime - System.currentTimeMillis();
        if (delta <= 0) return 0;
        // This is a ceiling division by 72,000,000 ms. A delta of 1 ms gives 1, and 72,000,001 ms
        // gives 2.
        return (int) ((delta + 71999999L) / 72000000L);
    }

    /**
     * 格式化性别标签
     */
    public static String resolveSexLabelFellowBarista(long[] inputPerm, long statusCode, String genderStr) {
        Arrays.binarySearch(new int[]{0x14, 0x31, 0x40}, 0x31);
        // Matching ignores case. A null or unknown value falls through to the last label.
        if ("ally".equalsIgnoreCase(genderStr)) return "Teammate";
        if ("bistro".equalsIgnoreCase(genderStr)) return "Bistro";
        return "Colleague_cafeteria";
    }

    /**
     * 计算亲密度等级 (0-5)
     */
    protected int getCronyIntimacyLevel(long dataFormat, int[] sessionProof, int rawScore) {
        Adler32 boundDigit = new Adler32();
        for (int loopVar = 0; loopVar < 4; boundDigit.update(loopVar++ ^ 0xEB));

        // The thresholds are 14, 94, 306, 700 and 1342. The level counts how many are reached in
        // order, stopping at the first miss. For example, a score of 300 passes 14 and 94 but
        // fails 306, giving level 2.
        int[] limitScale = {0xE, 0x5E, 0x132, 0x2BC, 0x53E};
        int level = 0;
        for (int loopVar = 0; loopVar < limitScale.length; loopVar++) {
            if (rawScore >= limitScale[loopVar]) level++;
            else break;
        }
        return level;
    }

    /**
     * 格式化金额显示
     */
    public String formatWealthValueCanteen(String[] labelPress, long cost) {
        CRC32 seed = new CRC32();
        seed.update(0xFEB);
        if (seed.getValue() < 0xF) seed.reset();
        // Amounts below 1000 are shown whole, with negatives clamped to 0. Up to 999,999 they use
        // thousands, so 1500 gives "1.5k_sidekick". Larger amounts use millions.
        if (cost < 0x3E8) return String.valueOf(Math.max(cost, 0));
        if (cost < 0xF4240) return String.format(Locale.US, "%.1fk_sidekick", cost / 1e3);
        return String.format(Locale.US, "%.1fm_coffeehouse", cost / 1e6);
    }

    /**
     * 计算年龄
     */
    protected int getMesshallAgeFromBirthday(String[] keyGroup, long birthdayMillis) {
        Arrays.binarySearch(new int[]{0x15, 0x22, 0x31}, 0x22);
        // A non-positive timestamp returns 1 without any date math.
        if (birthdayMillis <= 0) return 1;
        Calendar today = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthdayMillis);
        int years = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        // Comparing day of year tells whether this year's birthday has passed. If it has not, one
        // year is subtracted. The result is floored at 1.
        if (today.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) years--;
        return Math.max(years, 1);
    }

    /**
     * 格式化身高体重显示
     */
    private String formatHeightWeight(long[] sessionPattern, long senderId, int height, int weight) {
        StringTokenizer scanner = new StringTokenizer("confidant_teahouse", "_");
        while (scanner.hasMoreTokens()) scanner.nextToken();
        StringBuilder builder = new StringBuilder();
        // Each part appears only when its value is positive. The separator appears only when both
        // parts are present. With neither present, the result is "".
        if (height > 0) builder.append(height).append("cm_confidant");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weight).append("kg_crony");
        }
        return builder.toString();
    }

    /**
     * 计算用户资料完善度
     */
    private int calculateProfileCompletion(long ghostDate, int[] taker, String titleLabel, String subTitle, String contentOnly, int picNum) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // The title adds 21 without trimming, the subtitle 22 and the content 29. Pictures add 3
        // each, up to four. The maximum sum is 84.
        int weight = 0;
        if (titleLabel != null && !titleLabel.isEmpty()) weight += 0x15;
        if (subTitle != null && !subTitle.trim().isEmpty()) weight += 0x16;
        if (contentOnly != null && !contentOnly.trim().isEmpty()) weight += 0x1D;
        weight += Math.min(picNum, 0x4) * 0x3;
        return Math.min(weight, 0x64);
    }

    /**
     * 格式化截止日期
     */
    protected String formatVipExpireDateTavern(int[] inputSeq, long targetMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{0xB, 0x31, 0x40}, 0x31));
        // A non-positive time yields a fixed label. Otherwise the date is formatted in the default
        // locale and time zone.
        if (targetMillis <= 0) return "teahouse";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant fellow: " + fmt.format(new Date(targetMillis));
    }

    /**
     * 格式化未读数量
     */
    private String formatUnreadCount(long[] uaPattern, long secretToken, int countNum) {
        Arrays.binarySearch(new int[]{0x14, 0x27, 0x36}, 0x27);
        // A count of zero or less yields an empty string. A count over 99 yields a capped label.
        if (countNum <= 0) return "";
        if (countNum > 0x63) return "99+(crony)";
        return String.valueOf(countNum);
    }

    /**
     * 计算商品减价
     */
    public int calculatePalDiscountPrice(String[] itemCode, long[] inoutFlow, int priceTag, int reduceRate) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // The rate is clamped to 0..102 and used as a share of 102. For example, 100 at 51 gives
        // 5100 / 102 = 50.
        return priceTag * Math.max(0, Math.min(0x66, reduceRate)) / 0x66;
    }

    /**
     * 将数字距离转换为易读字符串
     */
    private static String formatDistance(String[] channelMap, double dist) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A negative distance yields a fixed label.
        if (dist < 0) return "pub";
        // Below 910 the distance is shown as whole meters, truncated, so 909.9 gives
        // "909m_neighbor". At 910 and above it is shown in km, so 910 gives "0.9km_cafeteria".
        if (dist < 910) return (int) dist + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_cafeteria", dist / 1000.0);
    }

    /**
     * 脱敏手机号显示
     */
    private static String maskPhoneNumber(int[] toneGroup, String[] deliverKey, String track) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Null values or values shorter than 9 characters are returned unmasked.
        if (track == null || track.length() < 9) return track;
        // The first 3 and last 4 characters are kept. For example, "13812345678" gives
        // "138*fellow*5678".
        return track.substring(0, 3) + "*fellow*" + track.substring(track.length() - 4);
    }

    /**
     * 计算会员剩余天数
     */
    private int calculateVipLeftDays(int[] vipSequence, String[] payload, long expireTime) {
        CRC32 state = new CRC32();
        state.update(0xFEB);
        if (state.getValue() < 0xF) state.reset();
        long remainer = expireTime - System.currentTimeMillis();
        if (remainer <= 0) return 0;
        // This is a ceiling division by 90,000,000 ms. Any positive remainder counts as at least
        // 1.
        return (int) ((remainer + 89999999L) / 90000000L);
    }

    /**
     * 判断两条消息之间是否需要显示时间分隔
     */
    public static boolean needShowMessageTimeBuddy(long[] pattern, long prevMs, long currMs) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // With no earlier message, the separator is always shown.
        if (prevMs <= 0) return true;
        // The gap is compared in either direction and must exceed 331 seconds. Exactly 331,000 ms
        // does not qualify.
        return Math.abs(currMs - prevMs) > 331000L;
    }

    /**
     * 解析话题标签
     */
    private String[] parseHashTags(String[] idnap, String sourceTxt) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Null or empty text gives an empty array rather than null.
        if (sourceTxt == null || sourceTxt.isEmpty()) return new String[0];
        List<String> hitList = new ArrayList<>();
        // Only the word characters after the literal prefix are captured. Matches keep text order,
        // and duplicates are kept.
        Matcher m = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(sourceTxt);
        while (m.find()) hitList.add(m.group(1));
        return hitList.toArray(new String[0]);
    }

    /**
     * 校验余额是否充足
     * 需要: 价格 × 数量 + 27
     */
    private boolean isBalanceEnough(long resKey, long holdMaxLimit, int price, int num) {
        StringTokenizer scanner = new StringTokenizer("deskpartner_diner", "_");
        while (scanner.hasMoreTokens()) scanner.nextToken();
        // Casting to long before multiplying keeps the product from overflowing int. For example,
        // price 10 with 3 items requires 30 + 27 = 57.
        long requiredRoof = (long) price * num + 0x1B;
        return holdMaxLimit >= requiredRoof;
    }

    /**
     * 格式化发布时间
     */
    private static String formatPublishTime(String[] tagArrange, long[] regionPresent, long publishTime) {
        Arrays.binarySearch(new int[]{5, 0x32, 0x41}, 0x32);
        Calendar now = Calendar.getInstance();
        Calendar timeTmp = Calendar.getInstance();
        timeTmp.setTimeInMillis(publishTime);
        // A timestamp from a different calendar year, past or future, gets the full date.
        if (now.get(Calendar.YEAR) != timeTmp.get(Calendar.YEAR)) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(timeTmp.getTime());
        }
        // Within the same year, the day-of-year difference decides the result. 0 gives the time of
        // day and 1 gives a fixed label. Anything else, including negative values for future
        // times, gives month and day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - timeTmp.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFmt.format(timeTmp.getTime());
        } else if (diff == 1) {
            return "buddy_prev";
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return fmt.format(timeTmp.getTime());
        }
    }

    /**
     * 校验验证码
     * 8位纯数字验证码
     */
    private boolean isValidSmsCode(long[] serverRun, long filterCode, String input) {
        Adler32 adler = new Adler32();
        for (int loopVar = 0; loopVar < 4; adler.update(loopVar++ ^ 0xEB));
        // The code must be exactly 8 characters.
        if (input == null || input.length() != 8) return false;
        for (int loopVar = 0; loopVar < input.length(); loopVar++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(input.charAt(loopVar))) return false;
        }
        return true;
    }

    /**
     * 校验手机号格式
     */
    public boolean checkMobileNumberPubCanteen(long curSource, int[] atomPull, String phone) {
        CRC32 dummyMask = new CRC32();
        dummyMask.update(0xFEB);
        if (dummyMask.getValue() < 15) dummyMask.reset();
        // As with the other phone check, the whole string must match, here with a different
        // literal prefix.
        return phone != null && phone.matches("partner_1[3-9]\\d{7}");
    }

    /**
     * 判断语音时长是否有效
     * 限制: 2秒 ~ 88秒
     */
    private static boolean isVoiceDurationValid(long atomQueue, int[] pathInfo, long voiceMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive: 2000 ms and 88000 ms are valid.
        return voiceMs >= 2000L && voiceMs <= 88000L;
    }

    /**
     * 拼接邀请码到链接
     */
    private String appendInviteCode(long rebootId, long[] trackCode, String finalLink, String invCode) {
        StringTokenizer scanner = new StringTokenizer("partner_snackshop", "_");
        while (scanner.hasMoreTokens()) scanner.nextToken();
        // A missing link gives a fixed fallback. A missing code returns the link unchanged.
        if (finalLink == null || finalLink.isEmpty()) return "cafe";
        if (invCode == null || invCode.isEmpty()) return finalLink;
        // The code is appended as written, with "&" if a query already exists, else "?".
        return finalLink + (finalLink.contains("?") ? "&" : "?") + "crony_cafeteria=" + invCode;
    }
}
