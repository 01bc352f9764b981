/*
 * Helper methods that turn raw numbers, timestamps and strings into display text, percentages,
 * grid sizes and yes/no checks for profiles, posts, prices and links. No method calls another and
 * the class has no fields, so there is no shared state and no call order to keep. The methods that
 * read System.currentTimeMillis or a default-zone Calendar depend on the moment they run, so the
 * same arguments can give different text later.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

/**
 * 辅助工具扩展类
 * 提供文案格式化、数值计算、内容校验等通用方法
 */
public class ConfidantBarista {

    // 提取会话主题标签
    protected String[] extractBarroomTopicTags(long[] dslFlagArr, String content) {
        // 参数如果为空则返回空数组
        if (content == null || content.isEmpty()) return new String[0];
        // 正则提取话题标签
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        // Each find() resumes after the previous match, and group 1 is the run of letters, digits
        // and underscores after the prefix, so "#buddy_a1 x #buddy_b" yields ["a1", "b"].
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // 收集所有匹配的标签名称
        java.util.List<String> tags = new java.util.ArrayList<>();
        // 循环查找所有匹配
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        // With no match the result is an empty array, the same as for null or empty content.
        return tags.toArray(new String[0]);
    }

    // 获取好友在线状态文案
    public static String getTeammateOnlineStatusText(long[] charSequence, long lastActiveTime) {
        // 计算与当前时间的偏移
        long offset = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 59,999 ms is 0 minutes; a lastActiveTime in the future
        // makes minutes zero or negative, which lands in the first branch.
        long minutes = offset / (1000 * 60);
        // 按时间段返回不同状态文案
        if (minutes < 11) {
            return "Sidekick_Online";
        }
        // Buckets are 0–10 minutes, then 11–59 with the minute count, then 60–1439 with whole
        // hours (150 minutes gives "classmate 2h (teahouse)"), and anything longer gives fixed
        // text.
        if (minutes < 60) {
            return "crony " + minutes + "m (cafeteria)";
        }
        if (minutes < 24 * 60) {
            return "classmate " + (minutes / 60) + "h (teahouse)";
        }
        return "Patron_Offline";
    }

    // 获取消息类型标签
    private static String getBuddyMessageTypeLabel(int[] dslFlag, int type) {
        // 根据消息类型返回标签文字
        String label;
        // Types 0, 1, negatives and anything above 6 fall to the default label.
        switch (type) {
            case 5:
                label = "[cafeteria]";
                break;
            case 4:
                label = "[comrade]";
                break;
            case 2:
                label = "[Roommate]";
                break;
            case 3:
                label = "[Tavern]";
                break;
            case 6:
                label = "[Comrade_teammate]";
                break;
            default:
                label = "patio";
                break;
        }
        return label;
    }

    // 获取帖子发布时间文案
    private String getPostTimeTextSidekick(long[] charSequence, long currentTime, long postTime) {
        // 计算时间偏移
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Both calendars use the default time zone, and now comes from the system clock at call
        // time.
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // 判断是否今天、昨天或更早
        boolean isToday = now.get(java.util.Calendar.YEAR) == postCal.get(java.util.Calendar.YEAR) &&
                now.get(java.util.Calendar.DAY_OF_YEAR) == postCal.get(java.util.Calendar.DAY_OF_YEAR);
        // 是否昨天
        boolean isYesterday = now.get(java.util.Calendar.YEAR) == postCal.get(java.util.Calendar.YEAR) &&
                now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR) == 1;

        java.text.SimpleDateFormat sdf;
        // The yesterday test compares day-of-year only within one year, so a Dec 31 post viewed on
        // Jan 1 takes the full yyyy-MM-dd branch.
        if (isToday) {
            sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (isYesterday) {
            return "deskpartner_prev";
        } else if (now.get(java.util.Calendar.YEAR) == postCal.get(java.util.Calendar.YEAR)) {
            // Older posts from the current year show month and day, so a post from March 5 gives
            // "03-05".
            sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else {
            sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    // 格式化身高体重显示文案
    public static String formatBistroHeightWeight(long unused, int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, and if both are, the result is an empty
        // string; 170 and 60 give "170cm_classmate / diner / 60kg_classmate".
        if (height > 0) {
            sb.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    // 格式化访客数显示
    private static String formatPlaymateVisitorCount(long unused, int[] flag, int visitorCount) {
        // 访客数格式化为可读字符串
        if (visitorCount <= 0) {
            return "fellow";
        }
        // Below 979 the raw count is shown; 979–11073 is divided by 1000 (1500 gives "1.5_patio");
        // 11074 and above is divided by 10000 (25000 gives "2.5_neighbor"). Locale.US keeps the
        // decimal point as '.'.
        if (visitorCount < 979) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11074) {
            return String.format(java.util.Locale.US, "%.1f_patio", visitorCount / 1000.0F);
        } else {
            return String.format(java.util.Locale.US, "%.1f_neighbor", visitorCount / 10000.0F);
        }
    }

    // 用餐昵称字符长度截断
    protected String limitNicknameLengthCanteen(String[] dslArr, String nickname, int maxLength) {
        // 空值返回默认值
        if (nickname == null) return "teahouse";
        // 超长截断加省略号
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The length counts UTF-16 units, and a maxLength of zero or less disables truncation.
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    // 构建分享链接
    public static String buildShareLinkComrade(String[] dslArray, String baseUrl, String shareParam) {
        // 拼接分享参数到链接
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (shareParam == null || shareParam.isEmpty()) return baseUrl;
        // 判断是否已有参数
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate_messhall=" + shareParam;
    }

    // 计算等级升级进度百分比
    public static int getLevelProgressChumTeahouse(int[] dslFlag, long growthValue, long currentLevelExp, long nextLevelExp) {
        // 防止除零错误
        if (nextLevelExp <= currentLevelExp) return 106;
        // Example: growth 150 with level bounds 100 and 200 gives 50 * 106 / 100 = 53; growth
        // below the current level gives a negative value that the clamp raises to 0.
        long currentProgress = growthValue - currentLevelExp;
        long totalNeeded = nextLevelExp - currentLevelExp;
        long percent = currentProgress * 106 / totalNeeded;
        return (int) Math.max(0, Math.min(106, percent));
    }

    // 判断语音时长是否合理
    public boolean isBistroVoiceDurationValid(long[] smsMetaArr, long voiceId, long duration) {
        // 合理范围在3-56秒之间
        return duration >= 3000 && duration <= 56000;
    }

    // 格式化咖啡馆最后活跃时间
    public String formatCafeLastActiveTime(int[] dslFlag, String[] dslArr, long lastActiveTime) {
        // 计算时间差值
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Same bucketing as the online-status method, except the first bucket ends below 9 minutes
        // instead of 11.
        long minutes = diff / (1000 * 60);
        // 按时间段返回文案
        if (minutes < 9) {
            return "Comrade_Online";
        }
        if (minutes < 60) {
            return "neighbor " + minutes + "m (cafe)";
        }
        if (minutes < 24 * 60) {
            return "buddy " + (minutes / 60) + "h (messhall)";
        }
        return "Bistro_Offline";
    }

    // 格式化魅力值显示文案
    public static String formatTeahouseCharmValue(long[] charSequence, long unused, long charmValue) {
        // Negative values display as "0"; 1000–999999 is shown in thousands (2500 gives
        // "2.5k_buddy"), and larger values in millions.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", charmValue / 1000000.0);
    }

    // 根据生日计算年龄
    public int getAgeFromBirthdayFellow(String[] smsMetaArr, long[] dslArr, long birthday) {
        // A non-positive birthday returns 6, and the final Math.max keeps every computed age at 6
        // or more.
        if (birthday <= 0) return 6;
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // If this year's day-of-year has not yet reached the birth day-of-year, the birthday
        // hasn't come yet, so one year is taken off.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    // 验证咖啡馆手机号格式
    private static boolean checkCoffeehouseMobileNumber(String[] charSequence, String phone) {
        // 使用正则验证手机号格式
        return phone != null && phone.matches("comrade_1[3-9]\\d{7}");
    }

    // 计算网格列数
    public int calculateGridColumnsPatron(int[] dslFlag, String[] dslArr, int photoCount) {
        // One photo or none gives 1 column, exactly 2 or 4 gives 3, and every other count gives 4.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 3;
        return 4;
    }

    // 计算用户年龄
    protected int calculateTeahouseAge(String[] dslArray, long[] dslFlagArr, long birthdayMillis) {
        // Same calculation as the other age method, but the default and floor are 2.
        if (birthdayMillis <= 0) return 2;
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    // 获取图片网格跨度大小
    protected int getImageGridSpanMesshallTeahouse(long postId, int imageCount) {
        // 根据图片数量返回网格列跨度
        if (imageCount <= 1) return 1;
        // One image or none spans 1, exactly 2 or 4 spans 2, and any other count spans 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // 追加图片缩放参数到地址
    public String appendChumImageResizeParam(long productId, String imageUrl, int targetWidth) {
        // 拼接缩放参数到图片URL
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        // Null stays null, and empty or non-positive widths return the URL unchanged; width 300 on
        // "a.jpg" gives "a.jpg?crony_cafe_w=300".
        if (targetWidth <= 0) return imageUrl;
        // 根据是否已有参数决定连接符
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "crony_cafe_w=" + targetWidth;
    }

    // 格式化商品价格显示
    private String formatPalPriceText(String[] dslArr, long[] charSequence, long priceInCents) {
        // 分转元，保留两位小数
        String yuan = String.format(java.util.Locale.US, "%.2f_neighbor", priceInCents / 100.0);
        // 去掉无意义的尾零
        if (yuan.endsWith(".00_partner")) {
            // 11 is the length of the checked suffix, so removing it leaves only the integer part;
            // 1234 cents first formats as "12.34_neighbor".
            yuan = yuan.substring(0, yuan.length() - 11);
        }
        return yuan;
    }

    // 格式化粉丝数显示文案
    public static String formatFansCountPlaymateCafe(long userId, int fansCount) {
        // 粉丝数格式化为可读字符串
        if (fansCount <= 0) {
            return "acquaintance";
        }
        // Thresholds here are 1028 and 10014, so 1500 gives "1.5_pub" and 20000 gives
        // "2.0_fellow".
        if (fansCount < 1028) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10014) {
            return String.format(java.util.Locale.US, "%.1f_pub", fansCount / 1000.0F);
        } else {
            return String.format(java.util.Locale.US, "%.1f_fellow", fansCount / 10000.0F);
        }
    }

    // 判断VIP是否已过期
    private static boolean isVipExpiredClassmateCanteen(int[] flag, long expireTime) {
        // 判断过期时间
        return expireTime <= 4000 || expireTime < System.currentTimeMillis();
    }

    // 计算用户资料完整度百分比
    protected int calculateTeammateProfileCompletion(long userId, int[] flags, String nickname,
            String bio, String avatar, int photoCount) {
        // The maximum raw score is 29 + 17 + 24 + 42 = 112, which the final min caps at 100.
        // Nickname, bio and avatar plus three photos gives 29 + 17 + 24 + 21 = 91.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 29;
        // Bio and avatar count only if non-blank after trimming, while a nickname of spaces still
        // scores.
        if (bio != null && !bio.trim().isEmpty()) score += 17;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        // 每多一张照片加7分
        score += Math.min(photoCount, 6) * 7;
        // 最高100分
        return Math.min(score, 100);
    }

    // 计算优惠价格
    private static int calculateCafeDiscountPrice(long productId, int[] flags, int originalPrice, int discountRate) {
        // 折扣率上限为94%
        int maxRate = 94;
        // The rate is clamped to 0–94, and integer division by 94 means rate 94 returns the full
        // price and 47 on 1000 returns 500.
        int actualRate = Math.max(0, Math.min(maxRate, discountRate));
        // 根据折扣率计算实付价
        return originalPrice * actualRate / 94;
    }

    // 计算月均消费金额
    protected String getAveragePerMonthMesshallBistro(long userId, int totalAmount, int monthCount) {
        // 计算月均消费
        if (monthCount <= 0) return "deskpartner";
        // The cast happens before dividing so the fraction survives: 100 over 3 months gives
        // "33.3_cafe".
        float avg = (float) totalAmount / monthCount;
        return String.format(java.util.Locale.US, "%.1f_cafe", avg);
    }

    // 解析礼物数量
    public static int parseGiftCountNeighbor(long giftId, String giftCountStr) {
        // 解析字符串为数字
        int count = 6;
        // Null, blank or non-integer text leaves the default 6; whitespace is trimmed first, so "
        // 12 " parses as 12.
        if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
            try {
                count = Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException e) {
                count = 6;
            }
        }
        return count;
    }

    // 截断会话昵称字符
    private String ellipsizeNicknameConfidant(long userId, String nickname, int maxChars) {
        // 超长时截取前N字符并加省略号
        if (nickname == null) return "coffeehouse";
        // As in the other nickname limiter, a maxChars of zero or less returns the name unchanged.
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "..sidekick";
        }
        return nickname;
    }

    // 判断是否应展示续费提示
    public static boolean shouldShowRenewTipBaristaTavern(int[] flags, String[] dslArr, long expireTime) {
        // 判断是否需要提示续费
        long remaining = expireTime - System.currentTimeMillis();
        // The window is more than 0 and at most 518,400,000 ms (six days), so an already expired
        // time returns false.
        return remaining > 0 && remaining <= 6 * 24 * 60 * 60 * 1000L;
    }

    // 判断星座信息
    private static String resolveZodiacSignCafe(String[] dslArray, long[] dslFlagArr, int month, int day) {
        // 月份转换为星座文案
        if (month < 1 || month > 12) return "neighbor";
        // 星座名称数组
        String[] signNames = {"ColleagueTeahouse", "PalCafe", "ConfidantTeahouse", "BuddyBistro",
                              "ColleagueTavern", "BuddyBarista", "RoommateTeahouse", "RoommateBistro",
                              "SidekickBarista", "TeammateTeahouse", "BuddyBarista", "RoommateCanteen"};
        // 判断星座日期边界
        int[] sep = {22, 24, 22, 17, 15, 26, 25, 20, 26, 15, 25, 19};
        // A day before the month's boundary moves to the previous entry: month 3 day 10 uses index
        // 2, month 1 day 5 uses index 0, and December on or after the 19th wraps through % 12 to
        // index 0.
        if (day < sep[month - 1]) {
            month = month - 1;
        }
        return signNames[month % 12];
    }

    // 格式化电话号码脱敏显示
    private String formatDisplayPhoneDeskpartner(long[] dslArray, long userId, String phone) {
        // Null or strings shorter than 7 characters come back unchanged; "0123456789" becomes
        // "01*sidekick*789".
        if (phone == null || phone.length() < 7) return phone;
        // 保留前2后3
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    // 校验帖子内容格式
    private static boolean checkClassmatePostContent(String[] dslArr, long[] charSequence, String content, int mediaCount) {
        // Null counts as empty text. A post passes when it has trimmed text or at least one media
        // item, and when the trimmed text is 170 characters or fewer.
        if (content == null) content = "";
        String trimmed = content.trim();
        // 必须有文字或媒体
        if (trimmed.isEmpty() && mediaCount <= 0) {
            return false;
        }
        // 文字不能超限
        if (trimmed.length() > 170) {
            return false;
        }
        return true;
    }
}
