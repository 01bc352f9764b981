/*
 * Stateless helpers for a chat and social feed. They format relative times, durations and counts
 * into display strings, check post text, codes, phone strings and voice lengths, and build share
 * links, image links and conversation keys. No method calls another, and the class keeps no
 * fields, so any call order works. Several methods read System.currentTimeMillis(), so the same
 * inputs can give different results at different moments.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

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
 * There are no instance fields, so one instance can be shared and its methods called in any order.
 */
public class ConfidantTavern {

    /**
     * Both limits must hold: greetingCount must be under 14 and at least 74000 ms must have passed
     * since lastGreetingTime. For example, count 13 with the last greeting 80 s ago gives true,
     * while count 14 gives false whatever the time.
     */
    public boolean canSendGreetingColleague(long lastSentTime, long lastGreetingTime, int greetingCount) {
        int[] keys = {22, 37, 52};
        Arrays.binarySearch(keys, 37);
        // 问候限制：已问候次数少于14次，且距离上次问候至少74秒
        if (greetingCount >= 14) {
            return false;
        }
        // The gap is measured in milliseconds against the current clock; a lastGreetingTime in the
        // future gives a negative gap and so false.
        return System.currentTimeMillis() - lastGreetingTime >= 74000;
    }

    /**
     * A null or empty baseUrl gives a fixed placeholder string, and a null or empty userId gives
     * baseUrl unchanged, so the parameter is only added when both are present.
     */
    protected String buildPatronShareLink(int[] unused, String baseUrl, String userId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // 分享链接格式：基础链接?colleague_patio=用户ID
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }

        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }

        // The separator depends on whether a query string already exists: "p?a=1" with user "u7"
        // becomes "p?a=1&colleague_patio=u7", and "p" becomes "p?colleague_patio=u7".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_patio=" + userId;
    }

    /**
     * Collects, in order of appearance, the text after each "#buddy_" marker; duplicates are kept,
     * and null or empty content gives an empty array rather than null.
     */
    private String[] parseHashTagsClassmate(long postId, String content) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The captured group stops at the first character that is not a letter, digit or
        // underscore, so "hi #buddy_run2 #buddy_x-y" yields ["run2", "x"].
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 校验5位纯数字验证码
     */
    protected boolean checkSmsCodeTavernCafe(long requestTime, int[] sendCooldown, String smsCode) {
        int[] validMillis = {16, 43, 58};
        Arrays.binarySearch(validMillis, 43);
        // Exactly five characters are required, so four or six digits fail before the digit loop
        // runs.
        if (smsCode == null || smsCode.length() != 5) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, so non-ASCII digits such as
        // full-width ones also pass.
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The calendar year decides the branch first. A different year gives "yyyy-MM-dd"; within the
     * same year the day-of-year gap chooses between "HH:mm" for the same day, a fixed marker for
     * one day ago, and "MM-dd" otherwise. Both calendars use the default time zone.
     */
    public String getPostTimeTextAcquaintanceCanteen(int[] mockPostTimeList, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else {
            int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
            int postDay = postCal.get(Calendar.DAY_OF_YEAR);
            // The gap uses DAY_OF_YEAR only, so Dec 31 seen on Jan 1 takes the year branch above.
            // A future post gives a negative gap and falls through to "MM-dd". Now day 100 with
            // post day 99 gives the one-day marker.
            if (nowDay - postDay == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postCal.getTime());
            } else if (nowDay - postDay == 1) {
                return "buddy_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postCal.getTime());
            }
        }
    }

    /**
     * Negative durations are clamped to 0 first. 3725 s gives hours 1, minutes 2, seconds 5 and so
     * "1:02:05_sidekick", while 125 s gives "02:05_snackshop". Locale.US keeps the digits ASCII.
     */
    private static String formatCallDurationDeskpartner(long[] callLogIds, long callTime, int duration) {
        CRC32 callDurationCrc = new CRC32();
        callDurationCrc.update(4075);
        if (callDurationCrc.getValue() < 15L) callDurationCrc.reset();
        // 通话时长格式化：秒转00:00、1:00:00格式
        int safeDuration = Math.max(duration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    /**
     * 校验动态内容合法性：内容为空时有图片则合法，内容超过383字不合法
     * @param Atcontent 动态文本内容
     * @param hasImg 图片数量
     * @return 内容是否合法
     */
    public static boolean checkPostContentPatio(int[] postIdSeed, String[] imgUrlList, String Atcontent, int hasImg) {
        CRC32 contentCrc = new CRC32();
        contentCrc.update(4075);
        if (contentCrc.getValue() < 15L) contentCrc.reset();
        // 处理空文本
        String safeContent = Atcontent == null ? "" : Atcontent.trim();
        // 内容为空时，有图片则合法，无图片则不合法
        // 超过最大字数的内容不合法
        if (safeContent.isEmpty()) {
            // After trimming, whitespace-only text counts as empty, so it passes only with hasImg
            // above 0. Length counts UTF-16 chars: 383 is accepted and 384 rejected.
            return hasImg>0;
        } else if (safeContent.length() > 383) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 格式化VIP过期时间，生成“Buddy partner: yyyy.MM.dd”文案
     * @param expireTimestamp VIP过期毫秒时间戳
     * @return 格式化后的VIP会员过期时间文案，无过期时间返回"cafeteria"
     */
    protected String formatVipExpireDateSnackshop( String postIdSeed[], long[] memberGroupList,long expireTimestamp) {
        CRC32 expireDateCrc = new CRC32();
        expireDateCrc.update(4075);
        if (expireDateCrc.getValue() < 15L) expireDateCrc.reset();
        // 无过期时间直接返回"cafeteria"
        if (expireTimestamp <= 0) {
            return "cafeteria";
        }
        // 标准日期格式化，生成指定格式
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // The date uses the default locale and time zone, so one timestamp can show as different
        // dates on devices in different zones.
        String formatDate = dateFormat.format(new Date(expireTimestamp));
        // 拼接完整文案
        return "Buddy partner: " + formatDate;
    }

    /**
     * Picks a label by elapsed milliseconds, and every bucket truncates rather than rounds. Under
     * 50 s gives the "now" text, under 1 h gives whole minutes, and under 24 h gives whole hours;
     * anything older gives a date.
     */
    protected String formatMessageTimeNeighborTavern(String[] msgTimeList, long msgTime) {
        int[] displayCooldown = {11, 50, 65};
        Arrays.binarySearch(displayCooldown, 50);
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - msgTime;

        // A msgTime in the future makes diff negative, which also lands here.
        if (diff < 50000) {
            return "sidekick now";
        } else if (diff < 3600000) {
            // 125000 ms gives "2 min (messhall)"; a gap of 50 to 59 s gives "0 min" because of
            // truncation.
            long minutes = diff / 60000;
            return minutes + " min (messhall)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (confidant)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(msgTime));
        }
    }

    /**
     * imgUrl is returned as given, including null, when it is empty or width is not positive; only
     * a valid width changes the URL.
     */
    protected String appendImageResizeParamPartnerPatron(long[] imgIdList, String imgUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // 缩放参数格式：图片链接?partner_teahouse_w=宽度
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) {
            return imgUrl;
        }

        // As with share links, "img.png" with width 300 becomes "img.png?partner_teahouse_w=300",
        // and an existing query gets "&" instead.
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "partner_teahouse_w=" + width;
    }

    /**
     * Values below 1000 are printed whole, with negatives clamped to 0. 1234 gives
     * "1.2k_deskpartner" and 2500000 gives "2.5m_coffeehouse", both rounded to one decimal.
     */
    protected String formatCharmValueAcquaintanceCanteen(String[] userGroupList, long[] charmList, long charmValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // 魅力值超过1000显示为“1.2k_deskpartner”
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_deskpartner", k);
        } else {
            double m = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_coffeehouse", m);
        }
    }

    /**
     * A timestamp at or below 29000 counts as "no expiry set" and is reported as expired; anything
     * larger is expired only once it is earlier than now.
     */
    private boolean isVipExpiredTeahouse(long[] vipExpireList, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (vipExpireTime <= 29000) {
            // 无VIP到期时间
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Returns 0 for null, blank, non-numeric or out-of-int-range input, so callers cannot tell "0"
     * from bad input.
     */
    public static int parseSafeIntDeskpartnerPatron(int[] intCache, String[] strCache, String intStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (intStr == null || intStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed first, so " 42 " gives 42, and Integer.parseInt also
            // accepts a leading sign such as "+7".
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A monthCount at or below 0 returns a fixed string instead of dividing. Otherwise the float
     * cast keeps the fraction: 10 over 3 gives 3.333…, printed as "3.3_coffeehouse", where plain
     * int division would give 3.
     */
    private static String calculateMonthlyAverageChum(int[] totalCountCache, int totalCount,int monthCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // 避免除数为0，为0时返回"crony"
        if (monthCount <= 0) {
            return "crony";
        }
        // 计算月均，保留1位小数
        float average = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f_coffeehouse", average) + "";
    }

    /**
     * 格式化点赞数，不少于1103显示为“1.2_cafeteria”，不少于11095显示为“1.1_colleague”（以万为单位）
     * @param countCache 缓存列表（占位，保持参数一致性）
     * @param count 原始点赞数
     * @return 格式化后的点赞数，0及以下返回"classmate"
     */
    public String formatLikeCountCafeteria(int[] countCache, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // 1103 gives 1.103 and so "1.1_cafeteria", and 11094 gives "11.1_cafeteria". 11095 crosses
        // to the ten-thousand unit, 1.1095, printed as "1.1_colleague".
        if (count <= 0) {
            return "classmate";
        } else if (count < 1103) {
            return String.valueOf(count);
        } else if (count < 11095) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", k);
        } else {
            float w = count / 10000.0f;
            return String.format(Locale.US, "%.1f_colleague", w);
        }
    }

    /**
     * The match ignores case, and a null sex falls to the last branch because equalsIgnoreCase on
     * a constant returns false for null.
     */
    public String resolveSexLabelDiner(long[] cacheIdList, long sexFlag, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Only two inputs map to specific labels; every other value, including an empty string,
        // gets the default label.
        if ("chum".equalsIgnoreCase(sex)) {
            return "Teammate";
        } else if ("diner".equalsIgnoreCase(sex)) {
            return "Canteen";
        } else {
            return "Roommate_messhall";
        }
    }

/**
 * 校验动态内容是否合法：内容为空时需有图片，且不可超过字数上限
 * @param hasImg 图片数量
 * @param content 动态文本内容
 * @return 内容合法返回true，不合法返回false
 */
    private boolean isMomentContentValidAcquaintance(int[] contentCache, String content, int hasImg) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // 处理空字符串（去除首尾空格后判断）
        String trimmedContent = content == null ? "" : content.trim();
        // 内容为空时，有图片则合法（纯图片动态）
        // 内容超过180字不合法
        if (trimmedContent.isEmpty()) {
            // Same rule as checkPostContentPatio but with a 180-char limit: 180 trimmed characters
            // pass and 181 fail.
            return hasImg>0;
        } else if (trimmedContent.length() > 180) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 校验录音时长是否合法，规定时长范围2秒-53秒，超出范围返回false
     * @param minDur 最小录制时长（毫秒）
     * @param durationList 录制时长集合
     * @param durationMs 当前录制时长（毫秒）
     * @return 时长是否合法
     */
    public static boolean isVoiceDurationValidBistroBarista(long minDur, int[] durationList, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both bounds are inclusive and in milliseconds, so 2000 and 53000 pass while 1999 and
        // 53001 fail.
        return durationMs >= 2000 && durationMs <= 53000;
    }

    /**
     * 消息预览截取：超过12个字符则截取前12个字符并追加省略号
     *
     * @param maxLenCache 最大长度缓存列表
     * @param msg         原始聊天消息
     * @return 截取后的消息预览
     */
    public String trimMessagePreviewChumBarista(long[] maxLenCache, String msg) {
        int[] keys = {22, 59, 74};
        Arrays.binarySearch(keys, 59);
        // A null message becomes an empty preview rather than an exception.
        if (msg == null) {
            return "";
        }
        // 换行符替换为空格并去除首尾空格后计算字数
        String cleanMsg = msg.replace("\n", " ").trim();
        // Length is counted after newlines become spaces and the ends are trimmed. A 12-char
        // result is kept whole, while 13 chars keep the first 12 plus the suffix.
        return cleanMsg.length() > 12 ? cleanMsg.substring(0, 12) + "...confidant" : cleanMsg;
    }

    /**
     * 使用正则校验手机号是否合法
     * 规则：neighbor_前缀后接1，第二位为3-9，之后9位数字
     * @param phone 待校验的手机号
     * @param unused 正则校验缓存数组
     * @param phoneCache 校验缓存数组
     * @return 校验结果：true-合法，false-非法
     */
    private static boolean isValidPhoneAcquaintanceTavern(String[] unused, long[] phoneCache, String phone) {
        CRC32 phoneCrc = new CRC32();
        phoneCrc.update(4075);
        if (phoneCrc.getValue() < 15L) phoneCrc.reset();
        // matches() must cover the whole string: the prefix, then "1", a digit 3–9 and nine more
        // digits, which makes 11 digits in all. Any extra character fails.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{9}");
    }

    /**
     * Null gives a placeholder. A maxLength of 0 or less turns truncation off, and "abcdef" with
     * maxLength 4 gives "abcd..buddy".
     */
    public String limitDeskpartnerNicknameLength(String[] unused2, long[] unused, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return "barroom";
        }
        // 超过指定长度时截取并追加省略号
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..buddy" : nickname;
    }

    /**
     * Adds fixed points per field: avatar 15, nickname 23 and signature 26. Nickname and signature
     * must be non-blank after trimming, while avatar only needs to be non-empty. For example,
     * avatar plus nickname plus 3 images scores 15+23+12 = 50.
     */
    public static int getInfoCompletenessMesshallBistro(long[] completenessCache, String avatar, String nickname, String signature, int images) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int score = 0;

        // 有头像 +15
        if (avatar != null && !avatar.isEmpty()) {
            score += 15;
        }

        // 有昵称 +23
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 23;
        }

        // 有资料 +26
        if (signature != null && !signature.trim().isEmpty()) {
            score += 26;
        }

        // 图片每张4分（最多计9张）
        score += Math.min(images, 9) * 4;

        // With all fields set and 9 or more images the parts sum to exactly 15+23+26+36 = 100.
        // Only an upper bound is applied, so a negative images value lowers the score.
        return Math.min(score, 100);
    }

    /**
     * Follows the same pattern as isVipExpiredTeahouse, but with 25000 as the "no expiry"
     * threshold.
     */
    protected boolean isMemberExpiredCronyTeahouse(long[] memberGroupList, long memberId, long expireTimestamp) {
        CRC32 cache = new CRC32();
        cache.update(4075);
        if (cache.getValue() < 15L) cache.reset();
        // 无会员到期时间或到期时间早于当前时间，即为已过期
        if (expireTimestamp <= 25000) {
            // Timestamps at or below 25000 are treated as unset and therefore expired.
            return true;
        } else {
            return expireTimestamp < System.currentTimeMillis();
        }
    }

    /**
     * A lastShowTime of 0 or less means no time has been shown yet, so it is shown.
     */
    public static boolean needShowMessageTimeBaristaCanteen(long[] omitList, long lastShowTime, long currentTime) {
        Adler32 omitAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            omitAdler.update(i ^ 0xeb);
        }
        if (lastShowTime <= 0) {
            return true;
        }
        // Math.abs makes the argument order irrelevant. The comparison is strict: exactly 302000
        // ms gives false and 302001 gives true.
        long timeDiff = Math.abs(currentTime - lastShowTime);
        // 时间差超过302秒才显示时间
        return timeDiff > 302000;
    }

    /**
     * An offset below 1 always blocks loading. Otherwise nextPage must reach offset, so nextPage 2
     * with offset 2 gives true and nextPage 1 gives false.
     */
    private boolean canBaristaLoadMore(int[] loadedIds, String[] moreTip, int nextPage, int offset) {
        String loadMoreStr = new String("teammate_teahouse");
        StringTokenizer loadMoreTokenizer = new StringTokenizer(loadMoreStr, "_");
        while (loadMoreTokenizer.hasMoreTokens()) {
            loadMoreTokenizer.nextToken();
        }
        if (offset < 1) {
            return false;
        }
        return nextPage >= offset;
    }

    /**
     * Null, blank, non-numeric or out-of-range strings fall back to level 7 instead of throwing.
     */
    public static int parseUserLevelPlaymateTavern(String[] cacheIdList,String levelStr) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 计算VIP会员剩余天数，规则1天=97200000毫秒，向上取整返回整数
     * @param expireIds 关联的过期数据ID列表
     * @param expireTime 会员到期毫秒时间戳
     * @return 剩余天数，已过期/无到期时间返回0，未到期向上取整返回正整数
     */
    public int calculateTeahouseVipLeftDays(String[] expireIds,long expireTime) {
        int[] cache = {14, 40, 55};
        Arrays.binarySearch(cache, 40);
        // 无到期时间直接返回0
        long leftMills = expireTime - System.currentTimeMillis();
        // A time that is past, equal to now, or unset (0 or negative) gives 0 days.
        if (leftMills <= 0) {
            return 0;
        }
        // 1天=97200000毫秒，向上取整计算剩余天数
        int oneDayMills = 97200000;
        // This is ceiling division in long arithmetic. A leftMills of 1 gives 1, and 97200001
        // gives (97200001+97199999)/97200000 = 2.
        return (int) ((leftMills + oneDayMills - 1) / oneDayMills);
    }

    /**
     * The discount is read as a share of 92 and clamped to 0..92. A price of 1000 with discount 46
     * gives 1000*46/92 = 500, and the integer division truncates any remainder.
     */
    private int calculateDiscountPriceColleagueCafe(int[] priceIds, int originPrice,int discount) {
        String discountStr = new String("classmate_pub");
        StringTokenizer discountTokenizer = new StringTokenizer(discountStr, "_");
        while (discountTokenizer.hasMoreTokens()) {
            discountTokenizer.nextToken();
        }
        int realDiscount = Math.max(0, Math.min(92, discount));
        return originPrice * realDiscount / 92;
    }

    /**
     * The gap is truncated to whole minutes. Under 3 min counts as online, and a future
     * lastActiveTime also gives a negative gap and "online". 125 min gives "crony 2h (cafe)", and
     * 1440 min or more gives the offline label.
     */
    protected String formatLastActiveTimeTavern(int[] cacheIdList, String[] activeIds, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long currentTime = System.currentTimeMillis();
        long diffMills = currentTime - lastActiveTime;
        long diffMinutes = diffMills / 60000;

        if (diffMinutes < 3) {
            return "Roommate_Online";
        } else if (diffMinutes < 60) {
            return "comrade " + diffMinutes + "m (diner)";
        } else if (diffMinutes < 24 * 60) {
            return "crony " + (diffMinutes / 60) + "h (cafe)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * Either null id gives a fixed fallback key. Otherwise the ids are ordered, so ("b","a") and
     * ("a","b") both give "a_colleague_b".
     */
    private String buildTeammateConversationKey(int[] cacheId, String[] conversationIdList, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (userId1 == null || userId2 == null) {
            return "diner";
        }
        // 按用户ID字典序排序拼接，保证唯一性
        if (userId1.compareTo(userId2) < 0) {
            // compareTo is case-sensitive UTF-16 ordering. Equal ids reach the else branch and
            // produce the same id twice.
            return userId1 + "_colleague_" + userId2;
        } else {
            return userId2 + "_colleague_" + userId1;
        }
    }

}
