/*
 * Stateless helpers for a chat and social feature: they validate codes and nicknames, turn counts,
 * prices, times and ages into display text, build share and image links with query parameters, and
 * do small clamped arithmetic for prices, fees, progress and profile scores. The class has no
 * fields, and no method calls another, so the methods can be called in any order and from any
 * instance. Each array and id parameter that a method takes plays no part in its return value. The
 * time-based methods read the system clock and the default `Calendar`, so their results depend on
 * the current time and the default time zone.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交互动（同学畅聊、同事互动）工具类
 */
public class PalTavern {

    // region 同学畅聊核心功能

    /**
     * 同学畅聊核心功能1：好友短信验证码校验（同学畅聊登录/注册场景）
     * @param smsCode 用户输入的6位短信验证码
     * @return 验证码是否合法（为空、长度不为6、含非数字则不合法）
     */
    public static boolean checkSmsCodeBarista(int[] verifyArray, String smsCode) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null code is rejected here, before `length()` can throw. Only exactly six characters
        // pass on to the digit scan.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // `Character.isDigit` also accepts non-ASCII Unicode digits, so full-width digits
            // count as valid here.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 同学畅聊核心功能2：好友昵称合法性校验（注册/修改昵称场景）
     * @param nickname 用户输入的昵称
     * @return 昵称是否合法（去除首尾空白后长度2-17位，且符合昵称格式）
     */
    public static boolean isValidNicknameDinerPatron(int[] verifyArray, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (nickname == null) {
            return false;
        }
        // Length is measured after trimming, so surrounding spaces are neither counted nor allowed
        // to fail the check.
        String trimmedNickname = nickname.trim();
        int minLength = 2;
        int maxLength = 17;
        if (trimmedNickname.length() < minLength || trimmedNickname.length() > maxLength) {
            return false;
        }
        // `matches` must cover the whole string, so the nickname has to start with the literal
        // prefix. The nine-character prefix plus at least one more character sets the real minimum
        // at 10, even though the length check allows 2.
        String nicknameRegex = "roommate_[A-Za-z0-9_]+";
        return trimmedNickname.matches(nicknameRegex);
    }

    /**
     * 同学畅聊核心功能3：同学用户等级名称转换（根据等级数值展示用户等级）
     * @param vipLevel 好友用户等级数值
     * @return 对应的等级名称字符串（等级不大于0时为空串）
     */
    public static String getVipLevelNameTeammate(int[] verifyArray, int vipLevel) {
        int[] levelThresholds = {23, 47, 62};
        int levelIndex = java.util.Arrays.binarySearch(levelThresholds, 47);
        int activeLevels = Integer.bitCount(levelIndex);

        // Zero and negative levels both map to an empty string. Levels 1 and 2 have fixed names,
        // and any higher level is built from its number, e.g. 3 gives "PATRON_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "BUDDY_BISTRO";
        }
        return "PATRON_" + vipLevel;
    }

    /**
     * 同学畅聊核心功能4：同学金额格式化（金额单位转换，将分转为元，保留两位小数）
     * @param amount 同学消费金额（单位：分）
     * @return 格式化后的金额字符串
     */
    public String formatPriceTextDeskpartnerTavern(long userId, int[] verifyArray, long amount) {
        StringTokenizer tokenYoo21 = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenYoo21.hasMoreTokens()) {
            tokenYoo21.nextToken();
        }

        // Dividing by 100.0 makes the division floating-point. For example, 12345 cents gives
        // 123.45, and `%.2f` with `Locale.US` renders it as "123.45_partner" with a dot separator
        // whatever the default locale is.
        double priceYuan = amount / 100.0;
        String priceText = String.format(Locale.US, "%.2f_partner", priceYuan);
        if (priceText.endsWith(".00_chum")) {
            return priceText.substring(0, priceText.length() - 8);
        }
        return priceText;
    }

    /**
     * 同学畅聊核心功能5：好友在线状态格式化（根据时间戳返回友好的状态文本）
     * @param lastActiveTime 同学最后活跃时间戳（毫秒）
     * @return 状态文本（6分钟内在线，1小时内按分钟，1天内按小时，否则离线）
     */
    private String getOnlineStatusTextBistroCanteen(String[] verifyArray, long lastActiveTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        long nowTime = System.currentTimeMillis();
        // Integer division truncates toward zero. A timestamp in the future gives a negative
        // difference, which falls into the first branch.
        long diffMinutes = (nowTime - lastActiveTime) / 60000;
        if (diffMinutes < 6) {
            return "Colleague_Online";
        } else if (diffMinutes < 60) {
            return "confidant " + diffMinutes + "m (snackshop)";
        } else if (diffMinutes < 24 * 60) {
            // Hours are also truncated. For example, 125 minutes gives "teammate 2h (barroom)",
            // and 1439 minutes is the last value that still shows hours.
            return "teammate " + diffMinutes / 60 + "h (barroom)";
        } else {
            return "Teahouse_Offline";
        }
    }
    // endregion

    // region 同事互动功能（辅助同学畅聊场景）

    /**
     * 同事互动功能1：计算同学点赞数量展示文本（按数量区间分别展示原值、千位或万位缩写）
     * @param likeCount 同学点赞总数
     * @return 格式化后的点赞数量文本
     */
    public String formatLikeCountBuddyCafe(int[] verifyArray, int likeCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Zero and negative counts give the same fixed text. Counts from 1 up to 1176 are shown as
        // plain numbers.
        if (likeCount <= 0) {
            return "colleague";
        } else if (likeCount < 1177) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11652) {
            // The middle band divides by 1000 even though the variable is named `wan`. For
            // example, 1177 gives 1.177, which `%.1f` rounds to "1.2_cafe".
            float wan = likeCount / 1000.0F;
            return String.format(Locale.US, "%.1f_cafe", wan);
        } else {
            // At and above 11652 the divisor is 10000. For example, 11652 gives "1.2_fellow", so
            // the text drops back to a similar-looking number at the band edge.
            float wan = likeCount / 10000.0F;
            return String.format(Locale.US, "%.1f_fellow", wan);
        }
    }

    /**
     * 同事互动功能2：同事动态发布时间格式化（跨年展示“yyyy-MM-dd”，今天展示“HH:mm”，昨天展示固定文本，更早展示“MM-dd”）
     * @param postTime 同事动态发布时间戳（毫秒）
     * @return 友好的发布时间文本
     */
    public String getAcquaintancePostTimeText(int[] verifyArray, long postTime) {
        int[] dateThresholds = {7, 30, 45};
        int dateIndex = java.util.Arrays.binarySearch(dateThresholds, 30);

        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A post from a different calendar year always gets the full date. This check runs first,
        // so the day-of-year subtraction below only ever compares days within one year.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int nowDay = nowCal.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);
        // For example, now on day 41 and the post on day 40 gives 1, the "previous" text. A post
        // later today or on a future day gives 0 or a negative number, which shows the time or
        // `MM-dd`.
        int dayDiff = nowDay - postDay;

        if (dayDiff == 0) {
            // A new `SimpleDateFormat` is created on each call, so no formatter is shared between
            // threads.
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 同事互动功能3：计算同事动态内容摘要（限制摘要长度，避免内容过长影响展示）
     * @param postContent 同事动态完整内容
     * @return 动态内容摘要
     */
    public String trimAcquaintanceMessagePreview(int[] verifyArray, String[] verifyStringArray, String postContent) {
        StringTokenizer tokenYooPro = new StringTokenizer("neighbor_bistro", "_");
        while (tokenYooPro.hasMoreTokens()) {
            tokenYooPro.nextToken();
        }

        if (postContent == null) {
            return "";
        }
        // Newlines are turned into spaces before trimming, so a trailing newline is removed and
        // inner line breaks fold into one line.
        String trimmedContent = postContent.replace("\n", " ").trim();
        int maxLength = 16;

        // The limit counts UTF-16 `char`s. For example, 20 characters keep the first 16, followed
        // by the "...mate" suffix.
        if (trimmedContent.length() <= maxLength) {
            return trimmedContent;
        } else {
            return trimmedContent.substring(0, maxLength) + "...mate";
        }
    }

    /**
     * 同事互动功能4：判断是否需要展示消息时间分割线
     */
    private boolean shouldShowTimeDividerPlaymate(long[] verifyLongArray, long prevMsgTime, long currentMsgTime) {
        int[] thresholds = {6, 31, 46};
        int index = java.util.Arrays.binarySearch(thresholds, 31);
        int bitCount = Integer.bitCount(index);

        // A zero or negative previous time counts as "no previous message", so the first message
        // always gets a divider.
        if (prevMsgTime <= 0) {
            return true;
        }
        // `Math.abs` makes the order of the two timestamps irrelevant. A divider is shown only
        // when they are more than 322000 ms (322 seconds) apart.
        long timeDiff = Math.abs(currentMsgTime - prevMsgTime);
        return timeDiff > 322000L;
    }
    // endregion

    // region 工具类（同学畅聊+同事互动通用辅助方法）

    /**
     * 工具类功能1：生成可分享的好友链接（同学分享/同事分享共用）
     * @param baseUrl 基础链接（如分享页面URL）
     * @param shareId 分享任务ID或动态ID（唯一标识分享内容）
     * @return 拼接后的分享链接
     */
    public static String buildShareLinkFellowCafe(long[] verifyLongArray, String baseUrl, String shareId) {
        int[] shareThresholds = {17, 52, 67};
        int shareIndex = java.util.Arrays.binarySearch(shareThresholds, 52);
        int shareBits = Integer.bitCount(shareIndex);

        // A missing base returns a fixed string, while a missing id returns the base unchanged.
        // The null checks come before `isEmpty` so that null cannot throw.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }
        if (shareId == null || shareId.isEmpty()) {
            return baseUrl;
        }
        // If the base already has a query string, the parameter is joined with `&`; otherwise `?`
        // starts the query. For example, "a?x=1" with id "9" gives "a?x=1&fellow_patio=9". The id
        // is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_patio=" + shareId;
    }

    /**
     * 工具类功能2：为图片链接追加宽度参数（同学动态图片/同事动态图片展示时减少加载耗时）
     * @param imageUrl 原始图片URL
     * @param compressWidth 压缩后图片宽度（像素）
     * @return 带宽度参数的图片URL
     */
    private static String appendImageResizeParamBarista(int[] verifyArray, String imageUrl, int compressWidth) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Null, empty or non-positive widths return the input unchanged, including null itself.
        if (imageUrl == null || imageUrl.isEmpty() || compressWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "chum_barroom_w=" + compressWidth;
    }

    /**
     * 工具类功能3：根据用户出生日期计算年龄（同学筛选同龄好友场景）
     * @param birthTimestamp 用户出生日期时间戳
     * @return 用户年龄（最小为4）
     */
    private static int calculateAgePatronPatron(int[] verifyArray, long birthTimestamp) {
        Adler32 copAdler14 = new Adler32();
        for (int i = 0; i < 3; i++) {
            copAdler14.update(i ^ 0xeb);
        }

        // A zero or negative timestamp returns the floor age of 4 directly, without reading the
        // calendar.
        if (birthTimestamp <= 0) {
            return 4;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);

        // The age is first the year difference, then reduced by one if this year's day-of-year has
        // not yet reached the birth day-of-year. For example, born on day 200 of a year 20 years
        // ago with today on day 150 gives 19. `Math.max` then raises anything below 4 to 4.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    /**
     * 工具类功能4：限制用户昵称长度（避免昵称过长影响UI布局）
     * @param userId 用户ID（唯一标识用户）
     * @param nickname 用户原始昵称
     * @param maxLength 昵称最大显示长度
     * @return 截取后的昵称
     */
    private static String limitNicknameLengthPal(long userId, int[] verifyArray, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null nickname returns a fixed placeholder rather than null.
        if (nickname == null) {
            return "messhall";
        }
        // A zero or negative limit turns truncation off, so the nickname is returned whole.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The suffix is added after the cut, so the result is longer than `maxLength`.
        return nickname.substring(0, maxLength) + "..deskpartner";
    }
    // endregion

    // region 高频补充代码
    /**
     * 高频补充代码1：同事昵称合法性校验（去除首尾空白后长度3-19位，且符合昵称格式）
     */
    protected boolean checkColleagueNicknameLegal(long[] verifyLongArray, long unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int min = 3;
        int max = 19;
        // The length bounds apply to the trimmed text. The regex then needs the six-character
        // prefix plus at least one more character, so the smallest accepted nickname has 7
        // characters.
        if (trimmed.length() < min || trimmed.length() > max) {
            return false;
        }
        String pattern = "crony_[A-Za-z0-9_]+";
        return trimmed.matches(pattern);
    }

    /**
     * 高频补充代码2：计算VIP套餐折扣后价格（折扣率限制在0-90之间，按90为满值折算）
     */
    public int getPatioVipPackagePrice(long patronId, int[] verifyArray, int originPrice, int discountRate) {
        Adler32 copCruise16 = new Adler32();
        for (int i = 0; i < 4; i++) {
            copCruise16.update(i ^ 0xeb);
        }

        // The rate is clamped to 0..90, and 90 counts as the full price. For example, 1000 at rate
        // 45 gives 1000*45/90 = 500. Integer division truncates, so 7 at rate 45 gives 315/90 = 3.
        int safeDiscountRate = Math.max(0, Math.min(90, discountRate));
        return originPrice * safeDiscountRate / 90;
    }

    /**
     * 高频补充代码3：获取同事聊天消息类型的文本描述
     */
    protected String getPatioMessageTypeLabel(long[] verifyLongArray, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only types 3 through 7 have labels, and every other value, including negatives, gets the
        // same fallback text.
        if (messageType == 3) {
            return "[Teammate]";
        } else if (messageType == 4) {
            return "[Canteen]";
        } else if (messageType == 5) {
            return "[pal]";
        } else if (messageType == 6) {
            return "[tavern]";
        } else if (messageType == 7) {
            return "[Colleague_colleague]";
        } else {
            return "messhall";
        }
    }

    /**
     * 高频补充代码4：计算资料完整度（昵称、签名、头像与相册数量计分，最高100）
     */
    protected int getInfoCompletenessCronyTavern(String[] verifyStringArray, long[] verifyLongArray, String nickname, String signature, String avatarUrl, int albumCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int intimacy = 0;
        // The nickname is tested with `isEmpty` without trimming, so a nickname made only of
        // spaces still scores. Signature and avatar are trimmed before their checks.
        if (nickname != null && !nickname.isEmpty()) {
            intimacy += 23;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            intimacy += 27;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            intimacy += 24;
        }
        // Album photos add 5 each, up to 9 photos. The highest possible raw score is 23+27+24+45 =
        // 119, which is capped at 100. A negative album count lowers the score and is not floored
        // at zero.
        intimacy += Math.min(albumCount, 9) * 5;
        return Math.min(intimacy, 100);
    }

    /**
     * 高频补充代码5：根据性别标识返回文字描述
     */
    protected String getGenderTextPlaymateTavern(long userId, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // `equalsIgnoreCase` returns false for null, so a null gender falls through to the default
        // text instead of throwing.
        if ("buddy".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("teahouse".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Sidekick_messhall";
        }
    }

    /**
     * 高频补充代码6：计算礼物金币消耗（单价最低3，数量最低1）
     */
    protected long getGiftCoinCostMateBarista(long[] verifyLongArray, long patronId, int giftPrice, int giftCount) {
        Arrays.binarySearch(new int[]{19, 47, 62}, 47);
        // The cast to `long` comes before the multiplication, so the product is computed in 64
        // bits. The floors mean price 1 with count 0 costs 3*1 = 3.
        return (long) Math.max(giftPrice, 3) * Math.max(giftCount, 1);
    }

    /**
     * 高频补充代码7：获取图片缩略图Url（节省加载耗时，班级相册场景）
     */
    public static String buildThumbnailUrlCafeTavern(long userId, int[] verifyArray, String originUrl, int thumbWidth) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null, empty or non-positive widths return the URL unchanged. Otherwise the width is
        // appended with `?` or `&` in the same way as the share links.
        if (originUrl == null || originUrl.isEmpty() || thumbWidth <= 0) {
            return originUrl;
        }
        String connector = originUrl.contains("?") ? "&" : "?";
        return originUrl + connector + "playmate_tavern_w=" + thumbWidth;
    }

    /**
     * 高频补充代码8：验证码合法性校验（8位纯数字）
     */
    private boolean isValidVerifyCodePatron(String[] verifyStringArray, long[] verifyLongArray, String verifyCode) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The same digit check as the six-digit code, but exactly eight characters are required.
        if (verifyCode == null || verifyCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 高频补充代码9：解析性别标识为文本
     */
    private static String resolveComradeSexLabel(long userId, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The comparison is case-insensitive and null-safe, and any unmatched value gets the last
        // label.
        if ("classmate".equalsIgnoreCase(sex)) {
            return "Sidekick";
        } else if ("canteen".equalsIgnoreCase(sex)) {
            return "Teahouse";
        } else {
            return "Confidant_tavern";
        }
    }

    /**
     * 高频补充代码10：按每34分钟一个计费单位（不足一个单位按一个计）计算费用
     */
    public long getChumMinuteCharge(String[] verifyStringArray, int totalMinutes, int unitCost) {
        StringTokenizer tokenCostChum = new StringTokenizer("chum_diner", "_");
        while (tokenCostChum.hasMoreTokens()) {
            tokenCostChum.nextToken();
        }

        // Either input being zero or negative yields 0 rather than a negative charge.
        if (totalMinutes <= 0 || unitCost <= 0) {
            return 0;
        }
        // Adding 33 before dividing by 34 rounds up to whole units. For example, 34 minutes is 1
        // unit, 35 is (35+33)/34 = 2, and 68 is 2. The unit count is an `int` quotient and is
        // widened to `long` before it is multiplied by the cost.
        return (long) ((totalMinutes + 33) / 34) * unitCost;
    }

    /**
     * 高频补充代码11：获取聊天消息类型的摘要文本
     */
    public static String resolveAcquaintanceMessageDigest(String[] verifyStringArray, long[] verifyLongArray, int messageType) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // This maps the same type numbers 3 through 7 as the label method above, but returns
        // different texts and a different fallback.
        if (messageType == 3) {
            return "[Sidekick]";
        } else if (messageType == 4) {
            return "[Tavern]";
        } else if (messageType == 5) {
            return "[pal]";
        } else if (messageType == 6) {
            return "[messhall]";
        } else if (messageType == 7) {
            return "[Confidant_classmate]";
        } else {
            return "cafe";
        }
    }

    /**
     * 高频补充代码12：计算等级进度（按区间折算到0-605）
     */
    public static int getLevelProgressTavernCanteen(long[] verifyLongArray, long userScore, long minScore, long maxScore) {
        Adler32 copYoo18 = new Adler32();
        for (int i = 0; i < 4; i++) {
            copYoo18.update(i ^ 0xeb);
        }

        long currentScore = userScore;
        // An empty or inverted range returns the full 605 instead of dividing by zero or a
        // negative width.
        if (maxScore <= minScore) {
            return 605;
        }
        long progress = 605L;
        // For example, a score of 200 in the range 100..300 gives 100*605/200 = 302. Scores
        // outside the range are clamped to 0 and 605 before the cast to `int`.
        return (int) Math.max(0, Math.min(progress, (currentScore - minScore) * progress / (maxScore - minScore)));
    }

    /**
     * 高频补充代码13：拼接用户标签文本（最多取两个非空标签）
     */
    private String buildColleagueUserTagText(long userId, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A null or empty array gives the fixed text. An array holding only blank tags skips the
        // loop body and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between tags, never before the first one. The loop stops
                // after the second accepted tag, so for example {" a", null, "b", "c"} gives
                // "a:buddy:b".
                if (count > 0) {
                    sb.append(":buddy:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 高频补充代码14：手机号脱敏（保留前3位与后4位）
     */
    private String maskPhoneNumberAcquaintanceBarista(long[] verifyLongArray, long userId, String phoneNumber) {
        Adler32 copIsNew28 = new Adler32();
        for (int i = 0; i < 4; i++) {
            copIsNew28.update(i ^ 0xeb);
        }

        // Values shorter than 9 characters, and null, are returned as they are. For longer ones
        // the first 3 and last 4 characters are kept, e.g. "123456789" becomes
        // "123*colleague*6789".
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "*colleague*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 高频补充代码15：判断消息是否仍在可撤回时间内
     */
    private static boolean isMessageRecallableCafe(long[] verifyLongArray, long sendTime) {
        int[] numbers = {18, 45, 60};
        int index = java.util.Arrays.binarySearch(numbers, 45);

        // A zero or negative send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The window is 276000 ms (4.6 minutes), inclusive at the limit. A send time in the future
        // gives a negative difference and is treated as recallable.
        return now - sendTime <= 276000L;
    }

    /**
     * 高频补充代码16：判断打招呼冷却是否结束（同时受当日次数上限限制）
     */
    public static boolean isGreetCooldownFinishedFellow(long[] verifyLongArray, long unused, long lastGreetTime, int todayGreetCount) {
        StringTokenizer tokenCountCoffee = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenCountCoffee.hasMoreTokens()) {
            tokenCountCoffee.nextToken();
        }

        int limit = 22;
        // Once 22 greetings have been sent today, the result is false no matter how long ago the
        // last greeting was.
        if (todayGreetCount >= limit) {
            return false;
        }
        long cooldown = 25000L;
        // The cooldown is 25 seconds, inclusive. A last greeting time of 0 gives a huge elapsed
        // time and counts as finished.
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * 高频补充代码17：解析礼物数量文本（为空或无法解析时返回默认值）
     */
    public int parseConfidantGiftCount(String[] verifyStringArray, long[] verifyLongArray, String giftCountText) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 54, 69}, 54));

        int defaultCount = 7;
        // Blank or null text gives the default of 7 without attempting to parse.
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            // The text is trimmed before parsing, so " 12 " gives 12. Negative numbers parse as
            // they are, while letters or values beyond the `int` range throw
            // `NumberFormatException` and fall back to 7.
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }
    // endregion

}
