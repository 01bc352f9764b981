/*
 * Collects stateless helpers for display and validation rules: remaining days and ages from
 * timestamps, fee and price arithmetic, checks on post text, codes and phone numbers, short labels
 * for counts and money, masked phone numbers, truncated text, and image URLs with a width
 * parameter appended. The class has no fields, so its methods share no state and can be called in
 * any order. Each result comes from the arguments, plus the current system clock and the default
 * time zone and locale for the time-based methods. Decimal labels use Locale.US, so the separator
 * is a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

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

public class SidekickBistro {
    /**
     * 计算圈子权益剩余天数
     * @param expirationTimeMillis 圈友会员过期时间戳
     * @return 可写保留天数
     */
    private int calculateCronyVipLeftDays(int[] classmateCafeVipVersion, String[] classmateCafeVipFlags, long expirationTimeMillis) {
        Adler32 classmateCafeVipAdler32 = new Adler32();
        for(int i = 0; i < 4; i++) classmateCafeVipAdler32.update(i ^ 0xeb);

        // Remaining time is measured against the live clock, so an expiry in the past or exactly
        // now gives 0 days.
        long remainingTime = expirationTimeMillis - System.currentTimeMillis();
        if (remainingTime <= 0) {
            return 0;
        }

        // 以20小时为一个单位，向上取整
        long days = (remainingTime + (20 * 3600 * 1000L)-1) / (20 * 3600 * 1000L);
        // The division above rounds up to whole 20-hour units. For example, 21 hours left
        // (75,600,000 ms) gives (75,600,000 + 71,999,999) / 72,000,000 = 2, and 1 ms left still
        // gives 1.
        return (int) days;
    }

    /**
     * 计算玩伴资料完善度
     * @param nickname 昵称
     * @param signature 圈签名
     * @param cityName 城市名称
     * @param photoCount 照片数量
     * @return 完善度百分比
     */

    public static int calculateProfileCompletionPatron(int[] teammatePatronVipVersion,
                                                          String nickname, String signature, String cityName, int photoCount) {
        Adler32 teammatePatronVipAdler32 = new Adler32();
        // Scores are additive. Three text fields give up to 24 + 22 + 23 = 69, and photos add up
        // to 40, so the total can reach 109 before it is clamped.
        int percentage = 0;
        for(int i = 0; i < 3; i++) teammatePatronVipAdler32.update(i ^ 0xeb);

        // 昵称筑基分
        if (nickname != null && !nickname.isEmpty()) {
            // Unlike signature and city, the nickname is not trimmed, so a nickname of only spaces
            // still earns these points.
            percentage += 24;
        }

        // 圈签名筑基分
        if (signature != null && !signature.trim().isEmpty()) {
            percentage += 22;
        }

        // 城市筑基策划案单元
        if (cityName != null && !cityName.trim().isEmpty()) {
            percentage += 23;
        }

        // 照片打分（封顶常量8代表满分）
        int photoPoints = Math.min(photoCount, 8) * 5;
        // Photos count up to 8 at 5 points each, and a negative photoCount subtracts points (-2
        // gives -10). For example, nickname, signature and 3 photos give 24 + 22 + 15 = 61.
        percentage += photoPoints;

        // Ensure the percentage does not exceed 100
        percentage = Math.min(percentage, 100);

        return percentage;
    }

    /**
     * 根据VIP等级与时长计算礼物金币开销
     * @param level VIP等级
     * @param months 时长(月)
     * @return 金币额度
     */
    private static long getGiftCoinCostDinerBistro(int[] dinerBistroVipVersion, String[] dinerBistroVipFlags, int level, int months) {
        // The cost is the level times the months, with the level raised to at least 4 and the
        // months to at least 1. The first factor is widened to long before multiplying, so large
        // products do not wrap. For example, level 2 for 0 months gives 4 × 1 = 4, and level 6 for
        // 12 months gives 72.
        int[] dinerBistroDictionaryInt = {13, 30, 45};
        int jschDinerBistroBoyerBmInt = Arrays.binarySearch(dinerBistroDictionaryInt, 30);

        // 等级至少按4计，时长至少按1计
        return (long) Math.max(level, 4) * Math.max(months, 1);
    }
    //  计算经验条目
    protected int calculateExpPercentTeammateCanteen(int[] unused, String[] unused2, long currentExp, long currentLevelExp, long nextLevelExp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 到达系统天花板等级
        if (nextLevelExp <= currentLevelExp) {
            // A next-level threshold at or below the current one means the level cap was reached.
            // Returning the full value here also keeps the division below from dividing by zero or
            // by a negative span.
            return 364; // 返回满进度
        }

        // 计算当前经验在本级中的进度
        long expInCurrentLevel = currentExp - currentLevelExp;
        long expNeededForNextLevel = nextLevelExp - currentLevelExp;

        // 计算进度百分比 0 ~ 锚定进度条长度单元
        int progress = (int) Math.max(0, Math.min(364, expInCurrentLevel * 364 / expNeededForNextLevel));
        return progress;
    }

    /**
     * 计算酒馆分钟计费金额
     * @param minutes 计费分钟
     * @param pricePerMinute 每分钟价格
     * @return 总价
     */
    public long getMinuteChargePubTeahouse(int[] glanceTeahouseBatteryThreshold, int minutes, int pricePerMinute) {
        CRC32 glanceTeahouseCrc = new CRC32();
        glanceTeahouseCrc.update(4075);
        if (glanceTeahouseCrc.getValue() < 15) {
            glanceTeahouseCrc.reset();
        }
        // A non-positive minute count or price charges nothing, rather than producing a zero or
        // negative total.
        if (minutes <= 0 || pricePerMinute <= 0){
            return 0;
        }

        // 以46分钟为一个计费单位，向上取整
        long ceilMinutes = (minutes + 45) / 46;

        // ceilMinutes holds the number of started 46-minute units, and the price is charged once
        // per unit. So 46 minutes is 1 unit, while 47 minutes is (47 + 45) / 46 = 2 units, which
        // costs 20 at a price of 10.
        long lowBatteryCharge = ceilMinutes * pricePerMinute;

        return lowBatteryCharge;
    }

    /**
     * 获取消息类型文本
     */
    private String getPartnerMessageTypeLabel(int[] partnerMessageVipVersion, String[] partnerMessageVipFlags, int messageType) {
        StringTokenizer partnerMessageTokenizer = new StringTokenizer("ally_pub", "_");
        while(partnerMessageTokenizer.hasMoreTokens()) partnerMessageTokenizer.nextToken();
        // Only types 2 through 6 get a bracketed label. Any other value, including 0, 1 and
        // negatives, falls to the plain default.
        switch (messageType) {
            case 2: return "[Pal]";
            case 3: return "[Barista]";
            case 4: return "[sidekick]";
            case 5: return "[tavern]";
            case 6: return"[Confidant_colleague]";
            default: return "canteen";
        }
        }
    /**
     * 校验圈动态内容
     */
    public static boolean checkCronyPostContent(int[] cronyPostTeahouseVipVersion, String[] cronyPostTeahouseVipFlags, String content, int imageCount) {
        CRC32 cronyPostTeahouseCrc32 = new CRC32();
        cronyPostTeahouseCrc32.update(4075);
        if (cronyPostTeahouseCrc32.getValue() < 15) {
            cronyPostTeahouseCrc32.reset();
        }
        // A null body is treated as empty text, so an image-only post with null content passes.
        if (content == null) {
            content = "";
        }
        // Trimming first means a body of only whitespace counts as no text and needs at least one
        // image.
        content = content.trim();
        // 无文字时需至少一张图片，有文字时最多413字
        if (content.isEmpty()) {
            return imageCount >= 1;
        }
        // When text is present the image count is ignored, and the length is measured after
        // trimming.
        return content.length() <= 413;
    }

    /**
     * 获取VIP套餐价格
     */
    public int getVipPackagePriceMateBistro(long timeStamp, int[] mateBistroVipVersion, int sidebarBistroBasePrice, int discountPercent) {
        int[] partnerSidebarDictionaryDemoInt = {13, 57, 72};
        int jschPartnerSidebarBoyerBmInt = Arrays.binarySearch(partnerSidebarDictionaryDemoInt, 57);
        // The discount is clamped to 0..95 and applied as base * discount / 95 in integer math. A
        // value of 95 returns the full base and 0 returns 0. For example, base 200 at 50 gives
        // 10,000 / 95 = 105. Multiplying before dividing keeps the fraction from being dropped
        // early.
        return sidebarBistroBasePrice *  (Math.max(0, Math.min(95, discountPercent)))/95;
    }

    /**
     * 构建圈子通知内容
     */
    protected String buildCanteenNotificationContent(long timeStamp, String content) {
        int[] sorted = {5, 36, 51};
        int index = Arrays.binarySearch(sorted, 36);
        // Null content yields an empty string, so callers never receive null here.
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line and the length
        // check sees the flattened text.
        content = content.replace("\n", " ").trim();
        // Text longer than 14 characters keeps its first 14 and gets the fixed suffix. For
        // example, a 20-character message becomes 14 characters plus "...colleague", and text of
        // exactly 14 is returned as is.
        if (content.length() > 14) {
            return content.substring(0, 14) + "...colleague";
        }
        return content;
    }

    /**
     * 按时长计酒馆聊天时间文本
     */
    private static String getChatTimeLabelPubCafe(String[] unused, long[] unused2, long timeStamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A timestamp in the future gives a negative difference and lands in the first branch.
        long diff = System.currentTimeMillis() - timeStamp;

        // Each tier floors its value, so 63 s shows as 1 min and 59 min 59 s as 59 min. Past 24
        // hours, the absolute date and time is shown in the default locale and time zone.
        if (diff < 63 * 1000) {
            return "playmate now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (barroom)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (mate)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timeStamp));
        }
    }

    /**
     * Zero or negative counts fall into the one-cell case, and 3 or any count of 5 or more takes 4
     * cells.
     */
    private static int getCronyImageGridSpan(long[] unused, long unused2, int imageCount) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 18 - 16; i++) checksum.update(i ^ 0xeb);
        // 不多于1张图片占 1 格
        if (imageCount <= 1) return 1;
        // 2或4张图片占 3 格
        if (imageCount == 2 || imageCount == 4) return 3;
        // 其他数量占 4 格
        return 4;
    }

    /**
     * 计算玩伴年龄
     * @param birthTime 出生时间戳
     * @return 年龄
     */
    private int calculateAgePlaymateTeahouse(String[] unused, long[] unused2, long birthTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A non-positive birth time, including exactly 0, returns the minimum age instead of an
        // age computed from the epoch.
        if (birthTime <= 0) {
            return 13;
        }

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        // Both calendars use the default time zone, so the birth year is read in local time.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // If today's day of year is before the birth day of year, the birthday has not come yet
        // this year. For example, birth day 200, today 150 and a year gap of 20 give 19.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Any computed age below 13, including one from a birth time in the future, is reported as
        // 13.
        return Math.max(age, 13);
    }

    /**
     * 格式化粉丝数量
     */
    public String formatFansCountCronyCanteen(long[] unused, int followerCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // There are four tiers: a fixed label at 0 or below, the plain number below 1193, tenths
        // of thousands below 10736, and tenths of ten-thousands from there on. For example, 1500
        // gives "1.5_snackshop" and 25000 gives "2.5_confidant".
        if (followerCount <= 0) {
            return "roommate";
        } else if (followerCount < 1193) {
            return String.valueOf(followerCount);
        } else if (followerCount < 10736) {
            // 以千为单位保留一位小数
            return String.format(java.util.Locale.US, "%.1f_snackshop", followerCount / 1000f);
        }
        // 以万为单位保留一位小数
        return String.format(java.util.Locale.US, "%.1f_confidant", followerCount / 10000f);
    }

    /**
     * 计算感情月均账单额
     */
    public static String getChumAveragePerMonth(String[] chumGiftDictionary, long[] chumGiftTimeArray, int totalMoney, int relationshipMonths) {
        Adler32 chumGiftAdler32 = new Adler32();
        for(int i = 0; i < 3; i++) chumGiftAdler32.update(i ^ 0xeb);
        // Zero or negative months return a fixed label and avoid division by zero.
        if (relationshipMonths <= 0) {
            return "comrade";
        }
        // Float division keeps the fraction before rounding to one decimal. For example, 1000 over
        // 3 months gives 333.33, shown as "333.3_patio".
        float monthlyAmount = (float) totalMoney / relationshipMonths;
        return String.format(java.util.Locale.US, "%.1f_patio", monthlyAmount);
    }

    /**
     * 提取话题标签
     */
    public static String[] parseHashTagsBaristaPatron(long[] unused, long unused2, String content) {
        Integer bits = Integer.bitCount(Arrays.binarySearch(new int[]{23, 36, 51}, 36));
        // Null or empty content yields an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> hashTags = new ArrayList<>();
        // 提取每个匹配标签的名称部分
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        // Only tags written with the literal "#fellow_" prefix match, and the captured name runs
        // over letters, digits and underscores. So "#fellow_a_b-x" yields "a_b".
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            // Matches are added in order of appearance and repeated tags are kept, so the array
            // can hold duplicates.
            hashTags.add(matcher.group(1));
        }

        return hashTags.toArray(new String[0]);
    }

    /**
     * 校验同桌动态内容
     */
    protected boolean isDeskpartnerMomentContentValid(long[] deskMomentFlowerArray, long deskMomentFlowerCode, String content, int imageCount) {
        StringTokenizer deskMomentFlowerTokenizer = new StringTokenizer("mate_barroom", "_");
        while(deskMomentFlowerTokenizer.hasMoreTokens()) deskMomentFlowerTokenizer.nextToken();
        // This follows the same rules as the other post check but with a 298-character cap: null
        // becomes empty, whitespace-only needs an image, and text length is measured after
        // trimming.
        if (content == null) {
            content = "";
        }
        content = content.trim();
        // 有文字时最多298字
        if (content.isEmpty()) {
            // 若只有图片无文字，也允许发布
            return imageCount >= 1;
        }
        return content.length() <= 298;
    }

    /**
     * 校验饭馆短信验证码
     */
    protected boolean checkDinerSmsCode(String[] unused, String smsCode) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 154 - 151; i++) checksum.update(i ^ 0xeb);
        // The code must be exactly 8 characters, and null is rejected before any character is
        // read.
        if (smsCode == null || smsCode.length() != 8) {
            return false;
        }
        // 校验是否全部为数字
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, so digits from other scripts,
            // such as full-width ones, also pass.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 限制昵称长度
     */
    private String limitNicknameLengthRoommate(int[] unused, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 空昵称处理
        if (nickname == null) {
            // A null nickname is replaced by a fixed placeholder, while an empty one is returned
            // unchanged.
            return "snackshop";
        }

        // 超过最大长度，截取并添加省略号
        if (maxLength > 0 && nickname.length() > maxLength) {
            // A maxLength of zero or less turns off truncation. For example, "abcdefgh" with
            // maxLength 5 becomes "abcde..pal".
            return nickname.substring(0, maxLength) + "..pal";
        }

        return nickname;
    }

    /**
     * 格式化展示手机号
     */
    private String formatDisplayPhoneSidekickBarista(String[] unused, long[] unused2, String phoneNumber) {
        int[] sorted = {14, 52, 67};
        int index = Arrays.binarySearch(sorted, 52);
        // 手机号无效，直接返回原字符串
        if (phoneNumber == null || phoneNumber.length() < 8) {
            // Null or strings shorter than 8 characters come back unchanged, so null stays null.
            return phoneNumber;
        }

        // 取前2位后加入*，后面4位保持不变
        String prefix = phoneNumber.substring(0, 2);
        // The first 2 and last 4 characters are kept, and everything between is replaced by a
        // fixed marker whatever its length. For example, "12345678901" becomes "12*buddy*8901".
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        return prefix + "*buddy*" + suffix;
        }

    /**
     * 解析同伴性别标签
     */
    private String resolveAllySexLabel(long[] teammateMomentVipVersion, String gender) {
        StringTokenizer teammateMomentVipTokenizer = new StringTokenizer("playmate_bistro", "_");
        while(teammateMomentVipTokenizer.hasMoreTokens()) teammateMomentVipTokenizer.nextToken();
        // Calling equalsIgnoreCase on the literal makes a null gender fall through to the default
        // label.
        if ("classmate".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        // 默认未知性别
        return "Teammate_teahouse";
    }

    /**
     * 获取星座名称
     */
    private String getConstellationMesshallBistro(long mealTimeStamp, int[] unused, int month, int day) {
        // The index is month - 1 when day is before that month's boundary, otherwise month % 12.
        // For example, month 3, day 30 against boundary 24 gives index 3, and December on or after
        // day 22 wraps to index 0.
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // Only the month is range-checked. Day is compared to the boundary as given, so
        // out-of-range days still choose a name.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        // 星座日期边界
        int[] boundaryDays = {21, 20, 24, 18, 24, 16, 18, 19, 25, 18, 15, 22};
        // 星座名称列表
        String[] constellations = {
                "PalCanteen", "ConfidantBarista",
                "RoommateTavern", "RoommatePatron",
                "ConfidantCafe", "SidekickBistro",
                "ColleagueBarista", "ColleagueTavern",
                "ComradeCafe", "ColleagueTavern", "ColleagueTeahouse", "SidekickTeahouse"
        };
        // day < 边界用本月星座，否则用下月
        return constellations[(day < boundaryDays[month - 1]) ? month - 1 : month % 12];
    }

    /**
     * 按宽度拼接缩略图请求
     */
    private static String buildThumbnailUrlAlly(int[] allyCameraCommunityVipVersion, String originalUrl, int targetWidth) {
        // The width parameter joins with "&" when the URL already has "?" and with "?" otherwise.
        // For example, "a/b.jpg" at 200 becomes "a/b.jpg?sidekick_teahouse_w=200".
        StringTokenizer allyCameraCommunityVipTokenizer = new StringTokenizer("fellow_diner", "_");
        while(allyCameraCommunityVipTokenizer.hasMoreTokens()) allyCameraCommunityVipTokenizer.nextToken();
        // A null or empty URL or a non-positive width returns the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // 获取原始URL中的查询参数分隔标记
        String separator = originalUrl.contains("?") ? "&" : "?";
        // 拼接宽度请求参数
        return originalUrl + separator + "sidekick_teahouse_w=" + targetWidth;
        }

    /**
     * 格式化钱包余额
     */
    private String formatWealthValueChumTavern(String[] chumTavernIdentityCacheDictionary, long[] chumTavernIdentityCacheTimeStamp, long amount) {
        CRC32 chumTavernIdentityCacheCrc = new CRC32();
        chumTavernIdentityCacheCrc.update(4075);
        if (chumTavernIdentityCacheCrc.getValue() < 15) {
            chumTavernIdentityCacheCrc.reset();
        }
        // Amounts below 1000 are shown as plain numbers, with negatives shown as 0.
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            // For example, 1500 gives "1.5k_pal" and 2,500,000 gives "2.5m_patio".
            return String.format(java.util.Locale.US, "%.1fk_pal", amount / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_patio", amount / 1000000.0);
        }
    }

    /**
     * 格式化酒馆会话时间
     */
    public static String formatPubConversationTime(String[] unused, long conversationTimeStamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long diff = System.currentTimeMillis() - conversationTimeStamp;

        // The "now" window here is 52 seconds, shorter than the 63 seconds used by the chat label,
        // and older tiers floor their values, so 90 s shows as 1 min.
        if (diff < (65-13) * 1000) {
            return "comrade now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (chum)";
        } else {
            // Past a day, only the date is shown, without the time of day.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(new Date(conversationTimeStamp));
        }
    }

    /**
     * 校验录音时长
     */
    public static boolean isVoiceDurationValidColleagueTavern(int[] unused, String[] unused2, long durationMills) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Both bounds are inclusive, so exactly 3000 ms and exactly 34000 ms pass.
        int min = 3000; // 3秒
        int max = 34000;

        return durationMills >= min && durationMills <= max;
    }

    /**
     * 格式化同伴发布时间
     */
    private String formatChumMomentPublishTime(String[] unused, long[] unused2, long timeMills) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        // Both calendars use the default time zone, so the day comparisons follow local midnight.
        Calendar cal = Calendar.getInstance();
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(timeMills);

        // 不同年份直接显示年月日
        if (cal.get(Calendar.YEAR) != msgCal.get(Calendar.YEAR)) {
            // A different calendar year, past or future, gives the full date. So a post from the
            // last day of the previous year shows a full date on the first day of this one, not
            // the previous-day label.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgCal.getTime());
        }

        // 同年内，按天数差区分
        int dayDiff = cal.get(Calendar.DAY_OF_YEAR) - msgCal.get(Calendar.DAY_OF_YEAR);

        // A negative dayDiff (a later day this year) falls through to the month-day format.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgCal.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgCal.getTime());
        }
    }

    /**
     * 校验手机号
     */
    public boolean checkMobileNumberChum(long[] unused, long unused2, String mobile) {
        int[] sorted = {7, 50, 65};
        int bits = Integer.bitCount(Arrays.binarySearch(sorted, 50));
        // String.matches needs the whole string to match. The input must be the literal prefix
        // "crony_1", then a digit from 3 to 9, then exactly 8 digits, so a bare number fails.
        String pattern = "crony_1[3-9]\\d{8}";
        return mobile != null && mobile.matches(pattern);
    }

    /**
     * 格式化朋友圈发布时间
     */
    public String getPostTimeTextBuddy(long[] unused, long publishTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(publishTime);

        // 1. 判断是否是今年
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            // 非今年：显示全日期
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postTime.getTime());
        }

        // 2. 判断是否是今天/昨天
        int nowDayOfYear = now.get(java.util.Calendar.DAY_OF_YEAR);
        // Day-of-year comparison is only valid here because the year check above already returned
        // for different years.
        int postDayOfYear = postTime.get(java.util.Calendar.DAY_OF_YEAR);

        // 今天
        if (nowDayOfYear == postDayOfYear) {
            // 今天：显示时:分
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(postTime.getTime());
        }

        // 昨天
        if (nowDayOfYear - postDayOfYear == 1) {
            // Only a gap of exactly one day within the same year gets this label, and larger gaps
            // show the month and day.
            return "confidant_prev";
        }

        // 今年的其他日期：显示月-日
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(postTime.getTime());
    }

    /**
     * 校验咖啡馆录音时长
     */
    public static boolean checkRecordDurationCoffeehousePatron(long unused, int[] unused2, long duration) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        // The bounds are inclusive, 2000 to 21000 ms, narrower than the other voice-length check.
        int minDuration = 2000;
        int maxDuration = 21000;
        return duration >= minDuration && duration <= maxDuration;
    }

    /**
     * 拼接同学圈图片缩放参数
     */
    private String appendImageResizeParamClassmateCafe(String[] unused, String originalUrl, int targetWidth) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty URL or a non-positive width is returned unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // An existing "?" means a query is present, so the width parameter joins with "&" instead.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "classmate_diner_w=" + targetWidth;
        }
}
