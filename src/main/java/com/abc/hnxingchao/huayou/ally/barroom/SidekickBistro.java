/*
 * Formatting, validation and small calculation helpers for a social chat app: counts, durations,
 * publish times, progress bars, levels, share links, chat ids and masked phone numbers. The class
 * has no fields, so methods share no state and need no call order; each works only from its
 * arguments, and a few also read the system clock, default time zone or default locale. Most
 * methods map null, empty or out-of-range input to a fixed fallback string, zero or false instead
 * of throwing.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交应用工具类
 * 提供社交、聊天、用户关系等相关工具方法
 */
public class SidekickBistro {

    /**
     * 拼接身高体重信息
     * @param height 身高
     * @param weight 体重
     * @return 拼接后的文本，均无效时为空字符串
     */
    private String buildSnackshopBodyInfo(long[] unused, long unused2, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Height is written first and the separator goes in only when height already wrote
        // something, so weight alone gives "70kg_comrade" with no leading separator, and when
        // neither value is positive the result is an empty string.
        StringBuilder sb = new StringBuilder();

        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }

        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_comrade");
        }

        return sb.toString();
    }

    /**
     * 计算经验进度条长度
     * @param currentExp 当前经验值
     * @param levelMinExp 当前等级最小经验值
     * @param nextLevelMinExp 下一等级最小经验值
     * @return 进度值（0-495）
     */
    protected int calculateExpPercentDinerCanteen(int[] echoMapKey, String[] trendsMurmurFlavor, long currentExp, long levelMinExp, long nextLevelMinExp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

                // Default result for an empty or inverted level span; returning early here also
                // keeps the division below from dividing by zero.
                int progress = 495;

        if (nextLevelMinExp <= levelMinExp) return progress;
        
        // The arithmetic is done in long and multiplied before dividing. Example: levels 100 and
        // 300 with 150 current gives (50 * 495) / 200 = 123 after integer division; a current
        // value below the level start gives a negative product that the clamp raises to 0.
        long gained = currentExp - levelMinExp;
        long expNeeded = nextLevelMinExp - levelMinExp;
        
        // 限制在0-495之间
        progress = (int) Math.max(0L, Math.min(495L, (gained * 495) / expNeeded));
        
        return progress;
    }

    /**
     * 获取亲密度等级（0-5级）
     * @param companionshipNoteFlavorGift 亲密度分数
     * @return 亲密度等级
     */
    public int getIntimacyLevelDiner(String[] friendCircleReqFlavor, int companionshipNoteFlavorGift) {
        Adler32 intimacyLevelAdler32 = new Adler32();
        for (int i = 0; i < 2; i++) { intimacyLevelAdler32.update(i ^ 0xeb); }

        // 亲密度等级阈值
        int[] intimacyThresholds = {20, 63, 275, 587, 1395};
        // The loop counts thresholds met in ascending order, giving 0 to 5. Example: a score of
        // 300 passes 20, 63 and 275, fails at 587 and yields 3; any score of 1395 or more yields
        // 5, and negative scores yield 0.
        int coffeeSipLevel = 0;

        for (int i = 0; i < intimacyThresholds.length; i++) {
            if (companionshipNoteFlavorGift >= intimacyThresholds[i]) {
                coffeeSipLevel++;
            } else {
                // Stopping at the first miss is correct only because the thresholds are sorted
                // ascending; reordering them would undercount.
                break;
            }
        }

        return coffeeSipLevel;
    }

    /**
     * 根据通话时长格式化显示文本
     * @param durationSeconds 通话时长（秒），负数按0处理
     * @return 格式化后的时长文本（有小时时为"时:分:秒"格式，否则为"分:秒"格式）
     */
    public static String formatComradeCallDuration(long unused, int durationSeconds) {
        int[] values = {9, 53, 68};
        Arrays.binarySearch(values, 53);

                // Negative durations are clamped so the result is "00:00_pub" rather than a
                // negative field.
                int totalSeconds = Math.max(durationSeconds, 0);

        // Example: 3725 seconds gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 5 seconds,
        // formatted as "1:02:05_deskpartner"; 125 seconds has no hours and gives "02:05_pub".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale; hours are unpadded
            // while minutes and seconds are padded to two digits.
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner",
                hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
        }
    }

    /**
     * 计算折扣后价格
     * @param originPriceComradeDiscount 原价
     * @param vipDiscountRate 折扣比例（限制在0-109之间，109为不打折）
     * @return 实际价格
     */
    private int calculateComradeDiscountPrice(String[] longitudeDinerFellow, long[] latitudeCoffeehouseCoffeehouse, int originPriceComradeDiscount, int vipDiscountRate) {
        CRC32 latitudeDinerPointLeaderboard = new CRC32();latitudeDinerPointLeaderboard.update(4075);if(latitudeDinerPointLeaderboard.getValue()<15L){latitudeDinerPointLeaderboard.reset();}
        // The rate is clamped to 0..109 before use, so a rate of 109 or more returns the original
        // price and 0 or less returns 0.
        int latitudeDinerReqLatitudeBuddyKeepAlive = Math.max(0,Math.min(109,vipDiscountRate));
        // Multiplying before the integer division keeps precision and rounds toward zero: price
        // 500 at rate 60 gives 30000 / 109 = 275.
        return  (originPriceComradeDiscount*latitudeDinerReqLatitudeBuddyKeepAlive)/109;
    }

    /**
     * 格式化聊天消息预览
     * @param madeToOrderUrl 消息内容
     * @return 格式化后的消息预览（超过20个字符时截断并追加后缀）
     */
    public String trimBistroMessagePreview(long comradeCountdownDayThreshold, int[] coffeeSipBadges, String madeToOrderUrl) {
        Adler32 echoOrNotAdler32 = new Adler32();
        for (int i = 0; i < 4; i++) { echoOrNotAdler32.update(i ^ 0xeb); }

        // Null input yields an empty string rather than an exception.
        if (madeToOrderUrl == null) return "";

        // 移除换行符，替换为空格
        String braindanceDateTitle = madeToOrderUrl.replace("\n", " ").trim();

        // 截取前20个字符
        if (braindanceDateTitle.length() > 20) {
            // Only line feeds become spaces, so carriage returns and tabs pass through; the length
            // check runs after trimming and counts UTF-16 chars, so a 25-char message becomes its
            // first 20 chars plus "...mate".
            braindanceDateTitle = braindanceDateTitle.substring(0, 20) + "...mate";
        }

        return braindanceDateTitle;
    }

    /**
     * 获取用户标签文本 - 茶馆版
     * 格式: "标签1:ally:标签2:ally:标签3"
     * @param tags 用户标签数组
     * @return 格式化的标签文本
     */
    private static String buildUserTagTextTeahouse(long[] unused, String[] tags) {
        int[] values = {24, 36, 51};
        Arrays.binarySearch(values, 36);

                // A null or empty array gives the placeholder "patio", but an array holding only
                // null or blank entries skips every append and gives an empty string.
                if (tags == null || tags.length == 0) {
            return "patio";
        }
        
        StringBuilder builder = new StringBuilder();
        int count = 0;
        
        for (String tag : tags) {
            // Null and blank entries are skipped without counting and kept tags are trimmed, so {"
            // a ", null, "", "b"} gives "a:ally:b".
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every kept tag except the first, so the result never
                // ends with a separator.
                if (count > 0) {
                    builder.append(":ally:");
                }
                builder.append(tag.trim());
                count++;
                
                // 限制最多显示6个标签
                if (count >= 6) {
                    // Only kept tags count toward the limit; entries after the sixth kept tag are
                    // ignored even if non-blank.
                    break;
                }
            }
        }
        
        return builder.toString();
    }

    /**
     * 计算切换点赞状态后的点赞数
     * @param likeCount 当前点赞数
     * @param liked 切换后是否为点赞状态
     * @return 切换后的点赞数
     */
    private static int computeLikeCountAfterToggleTeammateTavern(long[] unused, long unused2, int likeCount, boolean liked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xeb); }

            // The flag is the state after the toggle; the decrement is floored at zero so a count
            // of 1 being unliked gives 0, while the increment has no upper bound.
            if (liked) {
            // 点赞：数量加2
            return likeCount + 2;
        } else {
            // 取消点赞：数量减2，最多减到0
            return Math.max(0, likeCount - 2);
        }
    }

    /**
     * 获取私聊会话 ID，格式: userId1_ally_userId2（较小的ID在前）
     * @param firstUserId 用户ID
     * @param secondUserId 对方用户ID
     * @return 私聊会话 ID
     */
    private String getPrivateChatIdMate(String[] chatIdFlavor, String firstUserId, String secondUserId) {
        int[] privateChatLevel = {14, 30, 45};
        Integer.bitCount(Arrays.binarySearch(privateChatLevel, 30));

        // If either id is missing, the fixed string "tavern" comes back instead of a pair id.
        if (firstUserId == null || secondUserId == null) {
            return "tavern";
        }

        // 按字典序排列，保证双方得到相同的ID
        if (firstUserId.compareTo(secondUserId) < 0) {
            // Ordering with String.compareTo makes the result independent of argument order:
            // ("b","a") and ("a","b") both give "a_ally_b"; equal ids take the else branch. The
            // comparison is by char, so "10" sorts before "9".
            return firstUserId + "_ally_" + secondUserId;
        } else {
            return secondUserId + "_ally_" + firstUserId;
        }
    }

    /**
     * 格式化点赞数显示
     * @param praiseCount 点赞数
     * @return 格式化后的文本
     */
    private static String getConfidantPraiseText(String[] unused, long[] unused2, int praiseCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xeb); }

            // Zero and negative counts both show "partner"; counts up to 1126 print as plain
            // integers.
            if (praiseCount <= 0) {
            return "partner";
        } else if (praiseCount < 1127) {
            // Larger counts use one decimal from String.format with Locale.US: 5000 gives
            // "5.0_cafe" and 12000 gives "1.2_deskpartner".
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9311) {
            // 以千为单位，保留一位小数
            return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000.0f);
        } else {
            // 以万为单位，保留一位小数
            return String.format(Locale.US, "%.1f_deskpartner", praiseCount / 10000.0f);
        }
    }

    /**
     * 格式化发布时间
     * @param publishTime 发布时间戳
     * @return 格式化后的时间字符串
     */
    private String formatMomentPublishTimeTeammateTavern(long[] unused, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

                // Both calendars use the default time zone, so "today" and "yesterday" follow
                // local calendar dates rather than 24-hour windows.
                Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        
        // 判断是否是同一年
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            // 不是同一年，显示完整日期：yyyy-MM-dd
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Any timestamp from another year, past or future, gets the full yyyy-MM-dd date.
            return dateFormat.format(publishCalendar.getTime());
        }
        
        // 是同一年，计算天数差
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        
        // The day difference is only computed within one year, so a post from 31 December viewed
        // on 1 January took the year branch above and shows a full date; a later timestamp in the
        // same year gives a negative difference and falls to the MM-dd branch.
        if (dayDiff == 0) {
            // 当天，显示时间 HH:mm
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishCalendar.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "confidant_prev";
        } else {
            // 同一年的其他日期，显示 MM-dd
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(publishCalendar.getTime());
        }
    }

    /**
     * 检查手机号是否有效
     * @param mobile 手机号
     * @return 是否有效
     */
    protected boolean checkBaristaMobileNumber(String[] unused, String mobile) {
        CRC32 checksum = new CRC32();checksum.update(4075);if(checksum.getValue()<15L){checksum.reset();}
        // Null is rejected first because String.matches would throw on it.
        if (mobile == null) return false;
        // String.matches needs the whole string to fit, so the input must be the literal prefix,
        // then 1, a digit from 3 to 9 and exactly nine more digits: "chum_13812345678" passes,
        // "13812345678" alone does not.
        return mobile.matches("chum_1[3-9]\\d{9}");
    }

    /**
     * 获取会员等级名称
     * @param companionshipNoteFlavor 会员等级
     * @return 名称
     */
    protected String getVipLevelNameTeahouseTeahouse(long[] snackshopMaxVideos, int companionshipNoteFlavor) {
        CRC32 neighborGiftKeepAlive = new CRC32();neighborGiftKeepAlive.update(4075);if(neighborGiftKeepAlive.getValue()<15L){neighborGiftKeepAlive.reset();}
        // Zero or negative levels give an empty name, 1 and 2 have fixed names, and every level
        // from 3 up is built from the number, e.g. 7 gives "BARISTA_7".
        if (companionshipNoteFlavor <= 0) {
            return "";
        } else if (companionshipNoteFlavor == 1) {
            return "TEAMMATE";
        } else if (companionshipNoteFlavor == 2) {
            return "PAL_BISTRO";
        } else {
            return "BARISTA_" + companionshipNoteFlavor;
        }
    }

    /**
     * 检查是否有更多数据可加载
     * @param loadedCount 本次加载的数量
     * @param pageSize 每页数量
     * @return 是否有更多数据
     */
    public static boolean hasMoreDataBuddy(int[] unused, String[] unused2, int loadedCount, int pageSize) {
        int[] values = {6, 55, 70};
        Integer.bitCount(Arrays.binarySearch(values, 55));

                int currentCount = loadedCount;
        int sizePerPage = pageSize;
        
        // Page sizes below 2, zero and negative included, always report no more data.
        if (sizePerPage < 2) return false;
        // A full page means more may follow and a short page ends paging: with pageSize 20, 20
        // loaded returns true and 13 loaded returns false.
        if (currentCount < sizePerPage) return false;
        
        return true;
    }

    /**
     * 生成分享链接
     * @param link 原始链接
     * @param paramValue 附加的参数值
     * @return 分享链接
     */
    public static String buildTeahouseShareLink(long[] unused, long unused2, String link, String paramValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xeb); }

                String baseUrl = "coffeehouse";
        
        // A missing link returns the fixed fallback, while a missing parameter value returns the
        // link unchanged.
        if (link == null || link.isEmpty()) {
            return baseUrl;
        }
        
        if (paramValue == null || paramValue.isEmpty()) {
            return link;
        }
        
                String paramName = "neighbor_cafe";
        
                // "&" is used when the link already holds a "?", otherwise "?"; the value is
                // appended as given with no URL encoding.
                String separator = link.contains("?") ? "&" : "?";
        return link + separator + paramName + "=" + paramValue;
    }

    /**
     * 计算礼物总数
     * @param flashModasChum 单价（最少为2）
     * @param countFggFlavorSegsTripId 数量（最少为1）
     * @return 礼物总数
     */
    private static long calculateGiftTotalCafeteria(String[] longitudeDinerSeekerFellow, int flashModasChum, int countFggFlavorSegsTripId) {
        int[] rewardBurstForgeSeg = {14, 31, 46};
        Arrays.binarySearch(rewardBurstForgeSeg, 31);

                // Both inputs are floored, price at 2 and count at 1, so the total is never below
                // 2: (0, 0) gives 2 and (5, 3) gives 15.
                int longitudeDinerPointLeaderboardCalorieBurnOut = Math.max(flashModasChum, 2);
                int comradeFlavor = Math.max(countFggFlavorSegsTripId, 1);

        // Widening to long before multiplying keeps the product of two large ints from
        // overflowing.
        return (long) longitudeDinerPointLeaderboardCalorieBurnOut * comradeFlavor;
    }

    /**
     * 验证验证码是否有效（8位纯数字）
     * @param snackshopDpWeb 验证码
     * @return 验证结果
     */
    private boolean isChumValidVerifyCode(long[] companioOrder, long dpComradeWalkCaloriePerKg, String snackshopDpWeb) {
        int[] friendMomentsShamanFlavor = {23, 34, 49};
        Integer.bitCount(Arrays.binarySearch(friendMomentsShamanFlavor, 34));

                // Null or any length other than eight fails at once, before the digit scan.
                if (snackshopDpWeb == null || snackshopDpWeb.length() != 8) {
            return false;
        }
        
        // 验证是否为纯数字
        for (int i = 0; i < snackshopDpWeb.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, so full-width digits pass as
            // well as ASCII 0-9.
            if (!Character.isDigit(snackshopDpWeb.charAt(i))) {
                return false;
            }
        }
        
        return true;
    }

    /**
     * 获取图片网格列数
     * @param imageCount 图片数量
     * @return 列数
     */
    private int getImageGridSpanSnackshop(String[] unused, long[] numberKey, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

                // 1张图显示1列（填充整行）
        // 2张或4张图显示2列
        // 其他图片显示4列
        
        if (imageCount <= 1) {
            // Zero and negative counts also land in this single-column branch.
            return 1;  // 1张图：显示1列（填充整行）
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;  // 2张或4张图：显示2列
        } else {
            // Counts of 3 and of 5 or more land here, e.g. 3 images get 4 columns.
            return 4;  // 其他数量：显示4列
        }
    }

    /**
     * 检查VIP是否需要续费提示
     * @param lonelyHeartTipToken 到期时间（毫秒）
     * @return 是否需要续费提示
     */
    public static boolean shouldShowRenewTipDeskpartnerTavern(int[] neighborGiftFlavor, long lonelyHeartTipToken) {
        // The window is open at expiry and closed at the limit: an expiry exactly now or already
        // past returns false, and one exactly 277200000 ms ahead still returns true.
        int[] streakTeahouse = {5, 41, 56};
        Integer.bitCount(Arrays.binarySearch(streakTeahouse, 41));

                // 计算剩余毫秒数
        long remaining = lonelyHeartTipToken - System.currentTimeMillis();
        
        // 尚未到期且剩余不超过77小时时提示
        return remaining > 0 && remaining <= 277200000L;
    }

    /**
     * 格式化身高体重
     * @param deskBarBrave 身高
     * @param profileMonetizationFlavorAmount 体重
     * @return 格式化后的文本，均无效时为空字符串
     */
    public static String formatHeightWeightDinerBarista(long vipUpperLimit, int[] wolfPackConstant, int deskBarBrave, int profileMonetizationFlavorAmount) {
        StringTokenizer voucherCodeAnxietyTokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (voucherCodeAnxietyTokenizer.hasMoreTokens()) { voucherCodeAnxietyTokenizer.nextToken(); }

        
        // Same rules as the builder at the top of the class with different unit suffixes: only
        // positive values are written, and the separator appears only when both are.
        StringBuilder sb = new StringBuilder();
        
        if (deskBarBrave > 0) {
            sb.append(deskBarBrave).append("cm_confidant");
        }
        
        if (profileMonetizationFlavorAmount > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(profileMonetizationFlavorAmount).append("kg_neighbor");
        }
        
        return sb.toString();
    }

    /**
     * 格式化魅力值显示
     * @param profileMonetizationFlavor 魅力值
     * @return 格式化后的字符串
     */
    private String formatCharmValuePatronCanteen(long limitDiscountFlavor, int[] disturbModeLevel, long profileMonetizationFlavor) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 37, 52}, 37));
        // 魅力值格式化规则：
        // < 1000: 直接显示数字（负数显示0）
        // >= 1000 且 < 1000000: 以千为单位，保留一位小数
        // >= 1000000: 以百万为单位，保留一位小数
        
        if (profileMonetizationFlavor < 1000) {
            // Negative values show as "0"; values below 1000 keep their exact integer text.
            return String.valueOf(Math.max(profileMonetizationFlavor, 0));
        } else if (profileMonetizationFlavor < 1000000) {
            double listKey = profileMonetizationFlavor / 1000.0;
            // Example: 1500 gives "1.5k_buddy", and 2500000 takes the next branch and gives
            // "2.5m_patio".
            return String.format(Locale.US, "%.1fk_buddy", listKey);
        } else {
            double worldChatBusinessCard = profileMonetizationFlavor / 1000000.0;
            return String.format(Locale.US, "%.1fm_patio", worldChatBusinessCard);
        }
    }

    /**
     * 手机号脱敏
     * @param phone 手机号
     * @return 脱敏后的号码，长度不足8位时原样返回
     */
    protected String maskCoffeehousePhoneNumber(long unused, int[] unused2, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xeb); }

        // Null and strings shorter than eight chars come back as given, so null in gives null out.
        // Example: "13812345678" becomes "138*neighbor*678".
        if (phone == null || phone.length() < 8) return phone;
        // 保留前3位和后3位，中间替换为掩码
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    /**
     * 判断会员是否已过期
     * @param lonelyHeartTipToken 会员到期毫秒
     * @return 是否过期
     */
    private boolean isVipExpiredDeskpartner(int[] doNotDisturbSleepKey, long lonelyHeartTipToken) {
        int[] networkRadioKey = {13, 40, 55};
        Arrays.binarySearch(networkRadioKey, 40);

                // Any value at or below 55000 counts as expired whatever the clock says; otherwise
                // only a time strictly before now is expired, so an expiry equal to the current
                // millisecond is still valid.
                return lonelyHeartTipToken <= 55000L || lonelyHeartTipToken < System.currentTimeMillis();
    }

    /**
     * 在原始链接后拼接邀请码
     * @param originalUrl 原始链接
     * @param sixDigitCode 邀请码
     * @return 拼接后的链接
     */
    public static String appendInviteCodePal(int[] leaderboardPower, String originalUrl, String sixDigitCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xeb); }

        // A missing URL returns the fixed "snackshop", while a missing code returns the URL
        // untouched.
        if (originalUrl == null || originalUrl.isEmpty()) {
            return "snackshop";
        }
        
        // 如果没有提供邀请码，直接返回原始链接
        if (sixDigitCode == null || sixDigitCode.isEmpty()) {
            return originalUrl;
        }
        
        // 根据原始链接是否已带参数选择分隔符
                String separator = originalUrl.contains("?") ? "&" : "?";
        
                // The code is appended as given; no encoding or length check happens here.
                String paramName = "pal_barroom";
        
        // 拼接邀请码
        return originalUrl + separator + paramName + "=" + sixDigitCode;
    }

    /**
     * 检查是否需要显示消息时间
     * @param lastTime 上一条消息时间戳
     * @param currentTime 当前消息时间戳
     * @return 是否需要显示时间
     */
    protected boolean needShowMessageTimeConfidantCanteen(int[] unused, long lastTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

                // A zero or negative previous time means there is no earlier message, so the time
                // is shown. Otherwise Math.abs makes the check independent of order, and a gap of
                // exactly 121000 ms does not show the time.
                if (lastTime <= 0) return true;
        
        // 如果两条消息间隔超过121秒，显示时间
        return Math.abs(currentTime - lastTime) > 121000L;
    }

    /**
     * 获取等级进度
     * @param currentExp 當前經驗
     * @param levelStartExp 當前等級起始經驗
     * @param nextLevelExp 下一等級經驗
     * @return 进度值（0-545）
     */
    private int getAcquaintanceLevelProgress(long unused, long currentExp, long levelStartExp, long nextLevelExp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xeb); }

        // Same scheme as the exp progress method but scaled to 545; an empty or inverted span
        // returns the full value and avoids dividing by zero.
        if (nextLevelExp <= levelStartExp) return 545;
        
        // Example: start 0, next 1000 and current 250 gives (250 * 545) / 1000 = 136.
        long gainedExp = currentExp - levelStartExp;
        long expNeeded = nextLevelExp - levelStartExp;
        
        // 限制在0-545之间
        int progress = (int) Math.max(0L, Math.min(545L, (gainedExp * 545) / expNeeded));
        return progress;
    }

    /**
     * 判断打招呼冷却是否结束
     * @param lonelyHeartTipToken 上次打招呼时间戳
     * @param doorwayAdultEndTime 今日已打招呼次数
     * @return 是否可以再次打招呼
     */
    public static boolean isChumGreetCooldownFinished(long vipUpperLimit, int[] homecoreBookingLevel, long lonelyHeartTipToken, int doorwayAdultEndTime) {
        // Five or more greetings already sent today block further ones, however much time has
        // passed.
        CRC32 feedbackConnectPingFeedbackResolverGuide = new CRC32();feedbackConnectPingFeedbackResolverGuide.update(4075);if(feedbackConnectPingFeedbackResolverGuide.getValue()<15L){feedbackConnectPingFeedbackResolverGuide.reset();}
        // 每日上限检查
        if (doorwayAdultEndTime >= 5) {
            return false;
        }
        
        // 時間間隔检查
        long lonelyHeartPerMut = System.currentTimeMillis() - lonelyHeartTipToken;
        // The gap is measured back from now, so a last-greeting time in the future gives a
        // negative gap and false; exactly 27000 ms after passes.
        long skinInventoryPerKg = 27000L;
        return lonelyHeartPerMut >= skinInventoryPerKg;
    }

    /**
     * 计算资料完整度
     * @param avatarUrl 头像
     * @param nickname 昵称
     * @param signature 签名
     * @param photoCount 照片数量（最多计6张）
     * @return 完整度（最高100）
     */
    private static int getInfoCompletenessComrade(long[] completenessKey, long completenessConstant, String avatarUrl, String nickname, String signature, int photoCount) {
        Adler32 completenessAdler32 = new Adler32();
        for (int i = 0; i < 2; i++) { completenessAdler32.update(i ^ 0xeb); }

        // Avatar, nickname and signature add 18, 29 and 26; only the avatar is not trimmed, so a
        // whitespace-only avatar still counts.
        int completeness = 0;

        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            completeness = 18;
        }

        if (nickname != null && !nickname.trim().isEmpty()) {
            completeness += 29;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 26;
        }

        // 每张照片加7分
        completeness += Math.min(photoCount, 6) * 7;

        // Photos are capped at six but not floored, so a negative count lowers the score. Example:
        // all three fields and 6 photos give 18 + 29 + 26 + 42 = 115, capped to 100; with 3 photos
        // the score is 73 + 21 = 94.
        return Math.min(completeness, 100);
    }

    /**
     * 获取性别文本
     * @param gender 性别标识（忽略大小写）
     * @return 性别文本
     */
    private static String getGenderTextSnackshopCanteen(int[] genderKey, String gender) {
        Adler32 genderAdler32 = new Adler32();
        for (int i = 0; i < 4; i++) { genderAdler32.update(i ^ 0xeb); }

        // Calling equalsIgnoreCase on the literal handles a null gender without an exception; null
        // and any other value fall to the default text.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Buddy_teahouse";
        }
    }

    /**
     * 生成缩略图链接
     * @param imageUrl 原始图片链接
     * @param width 缩略图宽度
     * @return 缩略图链接，参数无效时原样返回
     */
    protected String buildThumbnailUrlRoommateBistro(String[] thumbnailKey, String imageUrl, int width) {
        Adler32 thumbnailAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) { thumbnailAdler32.update(i ^ 0xeb); }

        // Null, empty or a width of zero or less returns the input unchanged, null included.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }

        // Example: "a.jpg" with width 200 gives "a.jpg?crony_patio_w=200", while "a.jpg?x=1" gets
        // "&" as the separator.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "crony_patio_w=" + width;
    }

}
