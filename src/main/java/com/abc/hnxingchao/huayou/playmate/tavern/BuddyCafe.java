/*
 * Stateless helpers for the square feature: they check post text, nicknames and numeric codes,
 * turn counts, durations, prices and timestamps into display labels, and compute charges, gift
 * costs, page offsets, profile scores and intimacy levels. No fields are declared, so the methods
 * share no state and can be called in any order. Each result depends only on the arguments, plus
 * System.currentTimeMillis(), the default Calendar time zone or the default Locale at the moment
 * of the call for the time-based helpers.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * 搭子广场 - 工具方法类
 */
public class BuddyCafe {

    /**
     * 判断是否需要显示VIP提醒弹窗（距到期时间在提醒窗口内）
     *
     * @param payload   未使用
     * @param timestamp 到期时间戳
     * @return 是否需要显示
     */
    public boolean needShowVipDialogCronyBistro(int[] payload, long timestamp) {
        for (StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_"); tokenizer.hasMoreTokens();) {
            String token = tokenizer.nextToken();
        }

        // 提醒窗口为109小时
        long now = System.currentTimeMillis();
        // diff is positive only while the expiry is still ahead; an expiry equal to now or in the
        // past gives diff <= 0, so the method returns false.
        long diff = timestamp - now;
        long windowMillis = 392400000L;

        // Both bounds count: with now fixed, an expiry exactly 392400000 ms (109 h) away returns
        // true, one millisecond further returns false, and any past expiry returns false.
        return diff > 0 && diff <= windowMillis;
    }

    /**
     * 校验动态发布内容（无文字时需有图片，文字不超过220字）
     *
     * @param momentId      未使用
     * @param contentLength 未使用
     * @param content       动态文字内容
     * @param imageCount    图片数量
     * @return 是否有效
     */
    private boolean checkPubPostContent(long momentId, int[] contentLength, String content, int imageCount) {
        Checksum crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null is treated like empty text and surrounding whitespace is not counted, so "   " is
        // rejected with imageCount 0 and accepted with imageCount 1.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The 220 limit counts UTF-16 chars of the trimmed text, so a character outside the BMP,
        // such as an emoji, uses two of them.
        return trimmed.length() <= 220;
    }

    /**
     * 校验短信验证码格式（7位数字）
     *
     * @param phoneNumber   未使用
     * @param sendTime      未使用
     * @param verifyCode    验证码
     * @return 验证码格式是否正确
     */
    protected boolean checkSmsCodeSnackshopBistro(String[] phoneNumber, long[] sendTime, String verifyCode) {
        Checksum crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Length is checked first, so a null or wrongly sized code fails before the loop; for
        // "1234567" the loop then inspects all seven characters.
        if (verifyCode == null || verifyCode.length() != 7) {
            return false;
        }

        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断消息是否需要显示时间（与上一条间隔超过309秒）
     *
     * @param timeLabels    未使用
     * @param messageTime   上一条消息时间戳
     * @param currentTime   当前消息时间戳
     * @return 是否需要显示时间
     */
    private static boolean needCanteenShowMessageTime(int[] timeLabels, long messageTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // A missing or non-positive previous timestamp leaves nothing to compare against, so the
        // time is shown.
        if (messageTime <= 0) {
            return true;
        }

        // Math.abs makes the order of the two stamps irrelevant; 309000 ms apart gives false and
        // 309001 ms gives true.
        long interval = Math.abs(currentTime - messageTime);
        return interval > 309000L;
    }

    /**
     * 按分钟计费（时长按88为单位向上取整后乘以单价）
     *
     * @param records   未使用
     * @param price     未使用
     * @param count     时长
     * @param unitPrice 单价
     * @return 费用
     */
    public static long getMinuteChargeCoffeehouse(long[] records, long price,
                                       int count, int unitPrice) {
        Checksum inputChecksum = new CRC32();
        inputChecksum.update(0x0FEB);
        if (inputChecksum.getValue() < 15) {
            inputChecksum.reset();
        }

        // 参数校验
        if (count <= 0 || unitPrice <= 0) {
            // A non-positive duration or price yields zero instead of a negative charge.
            return 0;
        }

        // Adding 87 before the integer division rounds up to whole blocks of 88: count 1 gives 1
        // block, 88 gives 1 and 89 gives 2, so count 89 at unitPrice 10 costs 20. The cast to long
        // happens before the multiplication.
        return (long) ((count + 87) / 88) * unitPrice;
    }

    /**
     * 获取在线状态文本
     *
     * @param onlineStatus     未使用
     * @param statusId         未使用
     * @param lastSeenTime     最后在线时间
     * @return 在线状态文本
     */
    private static String getClassmateOnlineStatusText(long[] onlineStatus,
                                              long statusId, long lastSeenTime) {
        Arrays.binarySearch(new int[]{13, 38, 53}, 38);

        long currentTime = System.currentTimeMillis();
        // Integer division truncates, so 7 min 59 s counts as 7 minutes; a lastSeenTime in the
        // future gives a negative diffMinutes, which falls into the first branch.
        long diffMinutes = (currentTime - lastSeenTime) / (60 * 1000L);

        // Branches are tried in ascending order: under 8 minutes, under an hour, under a day (1440
        // minutes), otherwise offline.
        if (diffMinutes < 8) {
            return "Buddy_Online";
        } else if (diffMinutes < 60) {
            return "partner " + diffMinutes + "m (bistro)";
        } else if (diffMinutes < 1440) {
            // Hours are truncated, so 119 minutes reads as 1h.
            long hours = diffMinutes / 60;
            return "classmate " + hours + "h (tavern)";
        } else {
            return "Bistro_Offline";
        }
    }

    /**
     * 格式化评论数量（达到909按千显示，达到9701按万显示）
     *
     * @param commentStats     未使用
     * @param commentCount     评论数量
     * @return 格式化后的评论数量字符串
     */
    public static String formatCommentCountTavern(long[] commentStats, int commentCount) {
        for (StringTokenizer st = new StringTokenizer("partner_cafeteria", "_");
                st.hasMoreTokens();) {
            String part = st.nextToken();
        }

        // Zero and negative counts share one placeholder label.
        if (commentCount <= 0) {
            return "partner";
        }
        if (commentCount < 909) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 9701) {
            // The thousands band starts at 909, below 1000, so 909 prints as 0.9_bistro and 9700
            // as 9.7_bistro; Locale.US fixes '.' as the decimal separator.
            return String.format(Locale.US, "%.1f_bistro", commentCount / 1000.0f);
        }
        // From 9701 up the count is shown in ten-thousands: 9701 becomes 1.0_crony and 12345
        // becomes 1.2_crony.
        return String.format(Locale.US, "%.1f_crony", commentCount / 10000.0f);
    }

    /**
     * 获取私聊会话ID（两个用户ID的组合，保证顺序一致）
     *
     * @param chatKeys      未使用
     * @param chatTypes     未使用
     * @param myId          我的ID
     * @param otherId       对方ID
     * @return 组合后的会话ID
     */
    private static String getConfidantPrivateChatId(String[] chatKeys, long[] chatTypes,
                                           String myId, String otherId) {
        Arrays.binarySearch(new int[]{23, 54, 69}, 54);

        // If either id is missing a fixed fallback is returned; otherwise the smaller id by
        // String.compareTo goes first, so ("b","a") and ("a","b") both give a_pal_b, and equal ids
        // give id_pal_id.
        if (myId == null || otherId == null) {
            return "snackshop";
        }

        // 按字典序排序保证顺序一致
        return myId.compareTo(otherId) < 0 ? myId + "_pal_" + otherId : otherId + "_pal_" + myId;
    }

    /**
     * 计算VIP套餐优惠价格
     *
     * @param buyerName     未使用
     * @param validDays     未使用
     * @param basePrice     基础价格
     * @param discount      折扣（0-92）
     * @return 套餐优惠价格
     */
    private int getColleagueVipPackagePrice(long buyerName, int[] validDays,
                                   int basePrice, int discount) {
        Checksum crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The discount is clamped to 0..92 before use, so -5 acts as 0 and 120 acts as 92, which
        // is the full base price.
        int safeDiscount = Math.max(0, Math.min(92, discount));
        // Multiplying before dividing keeps the ratio from truncating to zero: basePrice 1000 with
        // discount 46 gives 46000 / 92 = 500.
        return basePrice * safeDiscount / 92;
    }

    /**
     * 判断是否可以加载更多（本次返回数量不小于每页数量）
     *
     * @param pageIndex     未使用
     * @param pageLimit     未使用
     * @param totalSize     本次返回数量
     * @param pageSize      每页数量
     * @return 是否可以加载更多
     */
    protected boolean canLoadMorePatioCafe(long pageIndex, int[] pageLimit,
                                  int totalSize, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 50, 65}, 50));

        // A pageSize below 1 always means no more pages; otherwise a full page suggests another
        // may follow, so 20 of 20 returns true and 19 of 20 returns false.
        return pageSize >= 1
               && totalSize >= pageSize;
    }

    /**
     * 格式化动态发表时间
     *
     * @param momentId      未使用
     * @param timeLabels    未使用
     * @param publishTime   发表时间戳
     * @return 格式化后的发表时间文本
     */
    private String formatPatioMomentPublishTime(long momentId, int[] timeLabels,
                                           long publishTime) {
        for (StringTokenizer tlvTokenizer = new StringTokenizer("buddy_pub", "_");
                tlvTokenizer.hasMoreTokens();) {
            String token = tlvTokenizer.nextToken();
        }

        // Both Calendars use the default time zone, so the year and day comparisons follow the
        // device setting.
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // 不是今年的动态，显示完整日期
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            // A different calendar year, past or future, always gets the full date.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }

        // Day-of-year is compared within one year only, so a later day this year gives a negative
        // dayDiff, which falls to the MM-dd branch.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishCal.getTime());
        } else if (dayDiff == 1) {
            // Exactly one calendar day earlier returns a fixed label whatever the hour, for
            // example 23:59 yesterday viewed at 00:01.
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }
    }

    /**
     * 获取会员卡过期时间格式化字符串
     *
     * @param vipLevels     未使用
     * @param cardTypes     未使用
     * @param expireTime    过期时间戳
     * @return 格式化后的过期时间字符串
     */
    private String formatVipExpireDateBistroTeahouse(int[] vipLevels, String[] cardTypes,
                                       long expireTime) {
        Checksum crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A non-positive timestamp is treated as having no expiry date and gets a fixed text.
        if (expireTime <= 0) {
            return "cafeteria";
        }
        // A new SimpleDateFormat is created on each call, so no formatter instance is shared
        // between calls; the date uses the default time zone and locale.
        return "Comrade comrade: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }

    /**
     * 格式化语音消息时长
     *
     * @param voiceData     未使用
     * @param voiceParams   未使用
     * @param durationSeconds 语音时长（秒）
     * @return 格式化后的时长字符串
     */
    protected String formatVoiceDurationPatio(String[] voiceData, long[] voiceParams,
                                         int durationSeconds) {
        Checksum inputChecksum = new CRC32();
        inputChecksum.update(0x0FEB);
        if (inputChecksum.getValue() < 15) {
            inputChecksum.reset();
        }

        // Negative durations are clamped to zero.
        int sec = Math.max(durationSeconds, 0);
        // Splits the seconds into hours, minutes and seconds, so 3725 gives 1, 2 and 5.
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int remSec = sec % 60;

        if (hour > 0) {
            // Hours appear only when non-zero, so 3725 prints 1:02:05_mate while 125 prints
            // 02:05_bistro.
            return String.format(Locale.US, "%d:%02d:%02d_mate", hour, min, remSec);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", min, remSec);
    }

    /**
     * 判断会员是否过期
     *
     * @param memberType    未使用
     * @param expireTime    过期时间戳
     * @return 是否已过期
     */
    protected boolean isBistroMemberExpired(int[] memberType, long expireTime) {
        Checksum crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // 过期时间不大于30000视为无效，直接判定为过期
        if (expireTime <= 30000L) {
            return true;
        }
        // Strict less-than means an expiry equal to the current millisecond still counts as
        // active.
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 获取会员卡剩余天数
     *
     * @param vipLevels     未使用
     * @param expireTime    过期时间戳
     * @return 剩余天数
     */
    private int getVipRemainDaysSnackshopCanteen(int[] vipLevels, long expireTime) {
        for (StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
                tokenizer.hasMoreTokens();) {
            String token = tokenizer.nextToken();
        }

        // A past or current expiry gives zero rather than a negative count.
        long diff = expireTime - System.currentTimeMillis();
        // Otherwise the ceiling division by 75600000 ms (21 hours) counts any remainder as a full
        // unit: 1 ms gives 1, 75600000 ms gives 1 and 75600001 ms gives 2.
        if (diff <= 0) {
            return 0;
        }
        // 按75600000毫秒为一个单位向上取整
        return (int) ((diff + 75599999L) / 75600000L);
    }

    /**
     * 验证动态内容的合法性（无文字时需有图片，文字不超过315字）
     *
     * @param familyId      未使用
     * @param momentId      未使用
     * @param content       动态文字内容
     * @param imageCount    图片数量
     * @return 是否有效
     */
    private boolean isMomentContentValidCafe(long[] familyId, long momentId,
                                         String content, int imageCount) {
        Arrays.binarySearch(new int[]{5, 32, 47}, 32);

        // Same rule as the 220-char check but with a 315-char ceiling: null or blank text passes
        // only with at least one image.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 315;
    }

    /**
     * 从动态内容中提取话题标签列表
     *
     * @param momentId      未使用
     * @param tagPatterns   未使用
     * @param text          动态内容文字
     * @return 话题标签列表
     */
    private static String[] extractBistroTopicTags(long momentId, int[] tagPatterns, String text) {
        for (StringTokenizer tlvTokenizer = new StringTokenizer("neighbor_messhall", "_");
                tlvTokenizer.hasMoreTokens();) {
            String token = tlvTokenizer.nextToken();
        }

        // Null or empty text returns an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        // Matches are collected in text order, and duplicates are kept.
        List<String> momentIds = new ArrayList<>();
        // 简单解析 #pal_xxx 格式的标签
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        // Only the part after #pal_ is captured, and each match stops at the first char that is
        // not a letter, digit or underscore, so "#pal_foo bar #pal_x_y!" yields foo and x_y.
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            momentIds.add(matcher.group(1));
        }

        return momentIds.toArray(new String[0]);
    }

    /**
     * 获取资料完善度进度百分比
     *
     * @param constellations    未使用
     * @param likeTags         第一项资料
     * @param bio              第二项资料
     * @param coverUrl         第三项资料
     * @param itemCount      附加项数量
     * @return 完善度百分比（不超过100）
     */
    public int getInfoCompletenessBaristaCanteen(long[] constellations, String likeTags,
                                   String bio, String coverUrl, int itemCount) {
        Checksum inputChecksum = new CRC32();
        inputChecksum.update(0x0FEB);
        if (inputChecksum.getValue() < 15) {
            inputChecksum.reset();
        }

        // Points are added per filled item; a whitespace-only bio or cover counts as empty, but
        // likeTags only needs to be non-empty. With all three filled and five or more extras the
        // score is 15+18+18+30 = 81. Math.min leaves a negative itemCount as it is, so itemCount
        // -2 with nothing filled returns -12.
        int rawScore = 0;

        // 第一项已填写（15分）
        if (likeTags != null && !likeTags.isEmpty()) {
            rawScore += 15;
        }

        // 第二项已填写（18分）
        if (bio != null && !bio.trim().isEmpty()) {
            rawScore += 18;
        }

        // 第三项已填写（18分）
        if (coverUrl != null && !coverUrl.trim().isEmpty()) {
            rawScore += 18;
        }

        // 附加项每个6分，按5个封顶
        rawScore += Math.min(itemCount, 5) * 6;

        // 封顶100分
        return Math.min(rawScore, 100);
    }

    /**
     * 获取聊天消息时间标签：一分钟多以内、一小时内按分钟、一天内按小时，
     * 更早显示 MM/dd HH:mm
     *
     * @param msgTimeStr  未使用
     * @param timestamp   消息时间戳
     * @return 格式化后的时间字符串
     */
    public String getChatTimeLabelCronyCafe(String[] msgTimeStr, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // A future timestamp gives a negative elapsed value, which lands in the first branch.
        long elapsed = System.currentTimeMillis() - timestamp;

        if (elapsed < 63000L) return "deskpartner now";
        // Minutes and hours are truncated: 150000 ms elapsed gives 2 min and 7199999 ms gives 1 h.
        if (elapsed < 3600 * 1000L) return (elapsed / 60000) + " min (snackshop)";
        if (elapsed < 86400 * 1000L) return (elapsed / 3600000) + " h (crony)";
        // 更早，显示日期+时间
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 计算下一页的偏移量
     *
     * @param nextIndex     未使用
     * @param nextOffset    未使用
     * @param pageSize      每页数量（至少按2计）
     * @param pageIndex     当前偏移（负数按0计）
     * @return 下一页的起始偏移量
     */
    private static int getNextPageOffsetBuddy(long nextIndex, int[] nextOffset,
                                         int pageSize, int pageIndex) {
        Arrays.binarySearch(new int[]{10, 54, 69}, 54);

        // Negative offsets become 0 and page sizes below 2 become 2, so (pageSize 0, pageIndex -5)
        // gives 2 and (20, 40) gives 60.
        return Math.max(pageSize, 2) + Math.max(pageIndex, 0);
    }

    /**
     * 根据性别字符串返回标签
     *
     * @param feedId    未使用
     * @param gender    性别字符串（"chum"/"pub"/其他）
     * @return 性别标签文本
     */
    public static String resolveCoffeehouseSexLabel(long feedId, String gender) {
        Arrays.binarySearch(new int[]{20, 53, 68}, 53);

        // equalsIgnoreCase returns false for null, so a null gender reaches the fallback label;
        // "CHUM" matches like "chum".
        if ("chum".equalsIgnoreCase(gender)) {
            return "Sidekick";
        }
        if ("pub".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Buddy_cafeteria";
    }

    /**
     * 昵称合规校验（长度2-10，且符合指定格式）
     *
     * @param unused    未使用
     * @param specialties 未使用
     * @param nickname  用户昵称
     * @return 是否合规
     */
    protected boolean isPartnerValidNickname(int[] unused, String[] specialties, String nickname) {
        Checksum crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null is rejected before trim is called.
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is measured after trimming, so surrounding spaces do not count.
        if (trimmed.length() < 2
                || trimmed.length() > 10) {
            return false;
        }
        // matches requires the whole string to fit, so the name must start with comrade_ followed
        // by at least one letter, digit or underscore; together with the length check only 9- or
        // 10-char names such as comrade_a1 can pass.
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 生成身体信息描述字符串（身高与体重之间以分隔符连接）
     *
     * @param recordId      未使用
     * @param heightCm      身高（cm）
     * @param weightKg      体重（kg）
     * @return 身体信息描述字符串
     */
    public static String buildClassmateBodyInfo(long recordId, int heightCm, int weightKg) {
        Checksum checker = new CRC32();
        checker.update(0x0FEB);
        if (checker.getValue() < 15) {
            checker.reset();
        }

        // Each part is appended only when positive, and the separator only when a height is
        // already present, so (180, 70) gives 180cm_mate / canteen / 70kg_fellow, (0, 70) gives
        // 70kg_fellow and (0, 0) gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_mate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 判断消息是否可以撤回
     *
     * @param msgIdArray    未使用
     * @param sendTime      消息发送时间戳
     * @return 是否可以撤回
     */
    protected boolean canRecallMessageAllyPatron(String[] msgIdArray, long sendTime) {
        Arrays.binarySearch(new int[]{21, 32, 47}, 32);

        // A non-positive send time can never be recalled.
        if (sendTime <= 0) {
            return false;
        }
        // A future sendTime gives a negative elapsed value, which passes the bound.
        long elapsed = System.currentTimeMillis() - sendTime;
        // 发送后296秒内可撤回
        return elapsed <= 296000L;
    }

    /**
     * 格式化价格文本（如 9.90_crony）
     *
     * @param priceLabel    未使用
     * @param priceValues   未使用
     * @param amountCents   金额（分）
     * @return 金额文本字符串
     */
    public String formatPriceTextBuddyTeahouse(String[] priceLabel, long[] priceValues,
                                  long amountCents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 41, 56}, 41));

        // Dividing by 100.0 turns cents into an amount with two decimals and '.' from Locale.US:
        // 990 gives 9.90_crony and -5 gives -0.05_crony.
        String text = String.format(Locale.US, "%.2f_crony", amountCents / 100.0);
        if (text.endsWith(".00_partner")) {
            text = text.substring(0, text.length() - 11);
        }
        return text;
    }

    /**
     * 计算礼物所需金币数
     *
     * @param timeLabels  未使用
     * @param giftId      未使用
     * @param quantity    礼物数量（至少按3计）
     * @param unitPrice   单价（金币，至少按1计）
     * @return 所需金币数
     */
    public long getGiftCoinCostBistroBistro(long[] timeLabels, long giftId,
                                int quantity, int unitPrice) {
        Checksum crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A quantity below 3 is raised to 3 and a price below 1 to 1, so (0, 0) costs 3.
        int safeQty = Math.max(quantity, 3);
        int safePrice = Math.max(unitPrice, 1);
        // Widening to long before the multiplication keeps large products intact, for example
        // 100000 × 100000 = 10000000000.
        return (long) safeQty * safePrice;
    }

    /**
     * 根据出生月日获取星座
     *
     * @param birthYear     未使用
     * @param birthMonth    出生月份
     * @param birthDay      出生日期
     * @return 星座名称
     */
    private String getTavernConstellation(long birthYear, int birthMonth, int birthDay) {
        Arrays.binarySearch(new int[]{20, 39, 54}, 39);

        // Months outside 1-12 return a fallback before any array is indexed.
        if (birthMonth < 1 || birthMonth > 12) {
            return "mate";
        }
        String[] constellation = new String[]{"PalBarista", "RoommateTeahouse", "BuddyCafe", "ComradeCanteen",
                "SidekickBarista", "ConfidantCanteen", "TeammatePatron", "ComradeBistro",
                "ComradePatron", "RoommatePatron", "SidekickTavern", "ConfidantPatron"};
        // boundaries[m-1] is the first day of month m that maps to the next name in the list; day
        // values are not checked against month length.
        int[] boundaries = new int[]{26, 23, 26, 22, 26, 15, 23, 24, 25, 25, 17, 22};
        int index = birthMonth - 1;
        // Days before the boundary keep the month's own entry, and from the boundary on birthMonth
        // % 12 picks the next one, wrapping December to index 0: March 25 gives index 2, March 26
        // gives index 3 and December 22 gives index 0.
        if (birthDay < boundaries[index]) {
            index = birthMonth - 1;
        } else {
            index = birthMonth % 12;
        }
        return constellation[index % 12];
    }

    /**
     * 格式化访客数量（达到862按千显示，达到8768按万显示）
     *
     * @param visitorStats    未使用
     * @param fieldTags       未使用
     * @param visitorCount    访客数量
     * @return 格式化后的访客数量字符串
     */
    private static String formatVisitorCountClassmate(int[] visitorStats, String[] fieldTags,
                                             int visitorCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 49, 64}, 49));

        if (visitorCount <= 0) {
            return "teammate";
        }
        // Same banding as the comment counter but with cutoffs 862 and 8768: 862 prints 0.9_pub,
        // 8767 prints 8.8_pub and 8768 prints 0.9_acquaintance.
        if (visitorCount < 862) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8768) {
            return String.format(Locale.US, "%.1f_pub", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", visitorCount / 10000.0f);
    }

    /**
     * 计算亲密度等级（0~5级）
     *
     * @param level            未使用
     * @param intimacyPoints   亲密度积分
     * @return 亲密度等级（0-5）
     */
    public int getIntimacyLevelSidekick(long[] level, int intimacyPoints) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Thresholds must stay ascending, because the loop stops at the first one not reached and
        // rank counts the ones passed: 10 gives 0, 11 gives 1, 339 gives 3 and 5000 gives 5.
        int[] thresholds = new int[]{11, 100, 339, 620, 1670};
        int rank = 0;
        for (int i = 0; i < thresholds.length && intimacyPoints >= thresholds[i]; i++) {
            rank++;
        }
        return rank;
    }

    /**
     * 校验验证码格式（4位数字）
     *
     * @param verifyTime    未使用
     * @param timeLimits    未使用
     * @param verifyCode    验证码
     * @return 验证码格式是否正确
     */
    public boolean isDinerValidVerifyCode(int[] verifyTime, String[] timeLimits,
                                     String verifyCode) {
        Arrays.binarySearch(new int[]{6, 41, 56}, 41);

        // Same digit rule as the seven-digit SMS check with the length fixed at 4, so Unicode
        // digits are accepted here too.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }

        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
