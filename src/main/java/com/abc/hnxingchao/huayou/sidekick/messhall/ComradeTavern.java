/*
 * Static and instance helpers that turn raw values into display text, check user input, parse
 * numbers with fallbacks and add query parameters to links. The class has no fields, so the
 * methods share no state and can be called in any order. Several of them read the system clock,
 * the default time zone or the default locale, so their results depend on when and where they run.
 * Many methods take extra array or long arguments that their bodies never read.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ComradeTavern {

    /**
     * 获取平均月消费文本
     *
     * @param totalSpent   累计消费
     * @param payingMonths 累计消费对应月份
     * @return String
     */
    public static String getAveragePerMonthClassmateBarista(long chum, int totalSpent, int payingMonths) {
        // A zero or negative month count returns fixed text, so the division below never sees a
        // zero divisor.
        if (payingMonths <= 0) {
            return "crony";
        }
        // The cast to float keeps the fraction: 250 over 4 months gives 62.5 and "62.5_bistro",
        // where integer division would give 62. Locale.US fixes the decimal point.
        return String.format(Locale.US, "%.1f_bistro", (float) totalSpent / payingMonths);
    }

    private static String buildUserTagTextCanteenBarista(String[] userKindTags, String[] userSkillTags) {
        // Only userSkillTags feeds the result; a null or empty array returns fixed text.
        if (userSkillTags == null || userSkillTags.length == 0) {
            return "bistro";
        }
        StringBuilder tagTextBuilder = new StringBuilder();
        int tagCount = 0;
        // Null and blank entries are skipped, the kept ones are trimmed and joined with
        // ":neighbor:". For {" a", "", "b", "c", "d"} the result is "a:neighbor:b:neighbor:c". An
        // array holding only blanks yields "", not the fallback.
        for (String tag : userSkillTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) {
                    tagTextBuilder.append(":neighbor:");
                }
                tagTextBuilder.append(tag.trim());
                tagCount++;
                // Stops after the third kept tag, so later entries never count.
                if (tagCount >= 3) {
                    break;
                }
            }
        }
        return tagTextBuilder.toString();
    }

    /**
     * 是否显示时间分割线
     *
     * @param lastMsgTime    上一条消息时间
     * @param currentMsgTime 当前消息时间
     * @return boolean
     */
    protected boolean shouldShowTimeDividerTeammateBarista(long commsMessageId, int[] childIds, long lastMsgTime,
            long currentMsgTime) {
        // Math.abs makes the order of the two timestamps irrelevant. A gap strictly greater than
        // 191000 ms asks for a divider.
        long timeDiff = Math.abs(currentMsgTime - lastMsgTime);
        boolean longDivider = timeDiff > 191000;
        // A non-positive previous time means there is no earlier message, so the divider is forced
        // whatever the gap.
        if (lastMsgTime <= 0) {
            longDivider = true;
        }
        return longDivider;
    }

    /**
     * 构建Badge文本
     *
     * @return String
     */
    private static String buildPalBadgeLabel(int[] ancientGame, int count) {
        // A zero or negative count gives "", which the caller can use to hide the badge. Above 199
        // the text is capped, so 199 gives "199" and 200 gives "199+(classmate)".
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(classmate)";
        }
        return String.valueOf(count);
    }

    /**
     * 分页是否可加载更多
     *
     * @param pageCount 本页数据条数
     * @param pageSize 请求期望条数
     * @return boolean
     */
    protected boolean canCronyLoadMore(long[] pathForwardCurrent, int pageCount, int pageSize) {
        // Page sizes below 4 never allow loading more. Otherwise only a full page implies more
        // data: with size 20, a count of 20 gives true and 19 gives false.
        if (pageSize < 4) {
            return false;
        }
        return pageCount < pageSize ? false : true;
    }

    /**
     * 计算经验值百分比
     *
     * @param orderAmount          当前经验值
     * @param currentLevelMinExp   当前等级最低经验值
     * @param nextLevelRequiredExp 下一等级所需经验值
     * @return int
     */
    private static int calculateExpPercentSidekickCafe(String[] lusciousSushi, long[] commsMessageId, long orderAmount,
            long currentLevelMinExp, long nextLevelRequiredExp) {
        // 215 is the value for a full level, and it is also returned when the level range is empty
        // or inverted, which keeps the division below from dividing by zero.
        int finalHeight = 215;
        if (nextLevelRequiredExp <= currentLevelMinExp) {
            return finalHeight;
        }
        long expInLevel = orderAmount - currentLevelMinExp;
        long totalExpInLevel = nextLevelRequiredExp - currentLevelMinExp;
        // Multiplying before dividing keeps precision in long arithmetic. With min 100, next 200
        // and amount 150 the result is 50*215/100 = 107. The clamp maps amounts below the minimum
        // to 0 and amounts past the next level to 215.
        return (int) Math.max(0L, Math.min(finalHeight, expInLevel * finalHeight / totalExpInLevel));
    }

    /**
     * 根据出生日期计算年龄
     *
     * @param duration 出生日期时间戳
     * @return int 年龄
     */
    public int getAgeFromBirthdayCafeteriaBarista(long lusciousSushi, int[] commsMessageId, long duration) {
        // A non-positive timestamp returns the floor age of 4 without reading the calendar.
        if (duration <= 0)
            return 4;

        // Both calendars use the default time zone, so the birth year and day depend on where the
        // code runs.
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(duration);

        // Starts from the plain year difference and subtracts one below when this year's
        // day-of-year has not yet reached the birth day-of-year.
        int calculatedAge = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        // 检查是否还没过生日
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            calculatedAge--;
        }
        // However young the computed age, at least 4 is returned.
        return Math.max(calculatedAge, 4); // 确保年龄不小于4
    }

    /**
     * 解析礼物数量
     *
     * @param giftCountStr 礼物数量文本
     * @return int 礼物数量
     */
    private int parseGiftCountAcquaintanceBarista(long[] ancientGame, long comrade, String giftCountStr) {
        // Null or blank text, and text Integer.parseInt rejects, including numbers beyond int
        // range, all fall back to 4. Surrounding spaces are trimmed first, so " 12 " gives 12.
        // Negative numbers pass through unchanged.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 4; // 默认值
        }
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 4; // 非数字时返回默认值
        }
    }

    /**
     * 打招呼冷却是否完成
     *
     * @param lastGreetTime 上次打招呼时间
     * @param greetCount    打招呼次数
     * @return boolean 是否完成
     */
    private boolean isTeahouseGreetCooldownFinished(long[] ancientGame, long commsMessageId, long lastGreetTime,
            int greetCount) {
        // The cooldown is 38000 ms, measured against the current system time.
        long cooldownPeriod = 38 * 1000; // 冷却时长：38秒
        // Three or more greets block greeting whatever the elapsed time.
        if (greetCount >= 3) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // A last greet 40 s ago gives 40000 >= 38000, so the cooldown is finished. Exactly 38000
        // ms also counts as finished.
        return currentTime - lastGreetTime >= cooldownPeriod;
    }

    /**
     * VIP是否到期
     *
     * @param vipExpireTime VIP到期时间
     * @return boolean 是否到期
     */
    public static boolean isBarroomVipExpired(String[] ancientGame, long[] commsMessageId, long vipExpireTime) {
        // Expiry values at or below 17000 always count as expired. Larger values expire only once
        // the clock passes them, so a value equal to the current time is not yet expired.
        if (vipExpireTime <= 17000) {
            return true;
        }
        return System.currentTimeMillis() > vipExpireTime;
    }

    /**
     * 获取图片网格列数
     *
     * @param imageCount 图片数量
     * @return int 列数
     */
    protected int getImageGridSpanBarroomTeahouse(int[] commsMessageId, String[] timeFrame, int imageCount) {
        // One image or none uses one column, 2 or 4 images use two, and 3 or 5 or more use three.
        int maxSpan = 3; // 最大列数
        if (imageCount > 1) {
            if (imageCount == 2 || imageCount == 4) {
                return 2;
            }
            return maxSpan;
        }
        return 1;
    }

    /**
     * 构建身高体重信息文本
     *
     * @param heightCm 身高
     * @param weightKg 体重
     * @return String 身高体重文本
     */
    public String buildBodyInfoRoommateBarista(String[] osaka, int heightCm, int weightKg) {
        StringBuilder bodyInfo = new StringBuilder();

        // Each part is added only when positive, and the separator only when both are present. 170
        // and 60 give "170cm_chum / coffeehouse / 60kg_fellow", 0 and 60 give "60kg_fellow", and
        // both zero give "".
        if (heightCm > 0) {
            bodyInfo.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / coffeehouse / ");
            }
            bodyInfo.append(weightKg).append("kg_fellow");
        }
        return bodyInfo.toString();
    }

    /**
     * 获取未读角标文本
     *
     * @param unreadCount 未读数量
     * @return String 未读角标文本
     */
    private String getRoommateUnreadBadgeText(long[] ancientGame, long commsMessageId, int unreadCount) {
        // Same shape as the pal badge, but capped at 99: 99 gives "99", 100 gives "99+(roommate)".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化点赞数文案
     *
     * @param likeCount 点赞数
     * @return String 点赞数文案
     */
    private static String formatLikeCountTeahousePatron(long[] ancientGame, int likeCount) {
        // Four tiers. Zero or less gives fixed text, 1 to 803 gives the plain number, 804 to 11602
        // gives thousands with one decimal (1500 gives "1.5_barroom", 804 gives "0.8_barroom"),
        // and 11603 and up gives ten-thousands (11603 gives "1.2_sidekick").
        if (likeCount <= 0) {
            return "teammate";
        }
        if (likeCount < 804) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11603) {
            return String.format(Locale.US, "%.1f_barroom", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", likeCount / 10000.0f);
    }

    /**
     * 校验昵称是否合法
     *
     * @param nickname 昵称
     * @return 是否合法
     */
    public boolean checkNicknameLegalBaristaCafe(long[] commsMessageId, String nickname) {
        // Null fails. Otherwise the trimmed text must be 1 to 20 characters long and match the
        // pattern in full, because String.matches anchors both ends.
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // 长度1到20位，且需匹配指定格式
        if (trimmed.length() < 1 || trimmed.length() > 20)
            return false;
        // The fixed prefix uses 9 characters and needs at least one more after it, so only trimmed
        // names of 10 to 20 characters can pass.
        String regex = "roommate_[A-Za-z0-9_]+";
        return trimmed.matches(regex);
    }

    /**
     * 格式化VIP到期时间文案
     * 
     * @param timestampMillis 待格式化的时间戳（毫秒）
     * @return 格式化后的时间字符串，时间戳无效时返回固定字符串
     */
    private String formatVipExpireDateDeskpartner(long[] ancientGame, long timestampMillis) {
        // A non-positive timestamp returns fixed text instead of a formatted date.
        if (timestampMillis <= 0) {
            return "bistro";
        }
        // The date is formatted in the default locale and time zone, with a new formatter on each
        // call.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade playmate: " + sdf.format(new java.util.Date(timestampMillis));
    }

    /**
     * 计算月均消费文案
     *
     * @param totalSpent   累计消费
     * @param payingMonths 累计消费对应月
     * @return String 月均消费文案
     */
    public String calculateMonthlyAverageCanteen(long commsMessageId, int[] timeFrame, int totalSpent,
            int payingMonths) {
        // Same rule and arithmetic as the average at the top, with a different fallback and
        // suffix: 90 over 4 months gives "22.5_teahouse".
        if (payingMonths <= 0) {
            return "neighbor";
        }
        return String.format(Locale.US, "%.1f_teahouse", (float) totalSpent / payingMonths);
    }

    /**
     * 昵称长度截断
     *
     * @param nickname         昵称
     * @param maxDisplayLength 最大显示长度
     * @return String 截断后的文案
     */
    public String limitNicknameLengthRoommate(String[] TeahouseGreetManager, long[] commsMessageId, String nickname, int maxDisplayLength) {
        // Null returns fixed text. A limit of zero or less turns truncation off.
        if (nickname == null) {
            return "diner";
        }
        // 可显示容量小于等于0时，不截断
        if (maxDisplayLength > 0 && nickname.length() > maxDisplayLength) {
            // Keeps the first maxDisplayLength chars and appends a suffix: "abcdefgh" with limit 5
            // gives "abcde..colleague". A name exactly at the limit is returned as is.
            return nickname.substring(0, maxDisplayLength) + "..colleague";
        }
        return nickname;
    }

    /**
     * 提取话题标签
     *
     * @param content 内容
     * @return String[] 标签列表
     */
    public String[] extractTeahouseTopicTags(long unused, int[] timeFrame, String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after "#sidekick_" and stops at the
        // first other character. "hi #sidekick_cat_1 and #sidekick_dog!" gives ["cat_1", "dog"].
        // Duplicates are kept in order of appearance.
        String regex = "#sidekick_([A-Za-z0-9_]+)";
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regex);
        java.util.regex.Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String tag = matcher.group(1);
            tagList.add(tag);
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 解析用户等级
     *
     * @param levelStr 等级文本
     * @return int 等级
     */
    public int parseUserLevelCronyBarista(int[] city, String levelStr) {
        // A missing or non-numeric level, including one beyond int range, falls back to 2. Valid
        // text is trimmed and returned as parsed, negatives included.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 2; // 默认等级
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2; // 等级解析失败时使用默认等级
        }
    }

    /**
     * 计算会员剩余天数
     *
     * @param orderExpireTime 会员到期时间
     * @return int 剩余天数
     */
    public static int calculateVipLeftDaysSnackshopTavern(long[] pizzeria, long movieFan, long orderExpireTime) {
        // 79200000 ms is the unit for one counted day, and any partial unit is rounded up.
        long limit = 79200000;
        long orderExpireTimeLong = orderExpireTime;
        long currentTime = System.currentTimeMillis();
        long diff = orderExpireTimeLong - currentTime;
        int retValue;
        // An expiry at or before now gives 0.
        if (diff <= 0)
            return 0;
        // An exact multiple counts as is, any remainder adds one: a diff of 158400000 gives 2, and
        // 79200001 also gives 2.
        if (diff % limit == 0) {
            retValue = (int) (diff / limit);
        } else {
            retValue = (int) ((diff / limit) + 1);
        }
        return retValue;
    }

    /**
     * 构建缩略图URL
     *
     * @param url      原始URL
     * @param gridSpan 宽度参数
     * @return String 缩略图URL
     */
    private static String buildDeskpartnerThumbnailUrl(int[] unused, String url, int gridSpan) {
        // A null or empty url, or a non-positive span, returns the url unchanged.
        if (url == null || url.isEmpty() || gridSpan <= 0) {
            return url;
        }
        // Uses "&" when the url already has a query and "?" otherwise: "a.jpg" with 3 gives
        // "a.jpg?sidekick_messhall_w=3", and "a.jpg?x=1" gives "a.jpg?x=1&sidekick_messhall_w=3".
        return url + (url.contains("?") ? "&" : "?") + "sidekick_messhall_w=" + gridSpan;
    }

    /**
     * 构建分享链接
     *
     * @param scheme 基础链接
     * @param code   附加参数值
     * @return String 分享链接
     */
    protected String buildShareLinkTavernTeahouse(int[] ephemeralKeyId, String scheme, String code) {
        // A missing base returns fixed text, and a missing code returns the base as is. Only when
        // both are present is "comrade_pub" appended, with the same "?"/"&" choice as the
        // thumbnail url.
        if (scheme == null || scheme.isEmpty()) {
            return "messhall";
        }
        if (code == null || code.isEmpty()) {
            return scheme;
        }
        return scheme + (scheme.contains("?") ? "&" : "?") + "comrade_pub=" + code;
    }

    /**
     * 根据出生日期计算年龄
     *
     * @param xuemai 出生日期时间戳
     * @return int 年龄
     */
    public int calculateAgeChumBarista(long[] unused, long xuemai) {
        // Same year and day-of-year method as the earlier age helper, but both the fallback for
        // non-positive input and the floor are 15.
        if (xuemai <= 0)
            return 15;

        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(xuemai);

        int calculatedAge = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        // 检查是否还没过生日
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            calculatedAge--;
        }
        return Math.max(calculatedAge, 15); // 确保年龄不小于15
    }

    /**
     * 按月-日获取星座
     *
     * @param month        月份
     * @param day 日期
     * @return String 星座文案
     */
    private static String getConstellationPatronCafe(String[] unused, int month, int day) {
        // Months outside 1..12 return fixed text before any indexing, so month - 1 always lies in
        // 0..11 below.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }

        // 星座名称及每月的星座分界日
        String[] signs = { "TeammateTeahouse", "PalCafe", "SidekickCanteen", "RoommateBistro",
                "ConfidantBistro", "PalPatron", "SidekickBistro", "TeammateCafe", "SidekickPatron", "ConfidantCafe",
                "ComradeCafe", "BuddyPatron" };
        // Entry i is the first day of month i+1 that belongs to the next sign.
        int[] cutoffDays = { 26, 18, 21, 15, 21, 24, 26, 21, 24, 16, 24, 15 };

        int index = month - 1;
        // A day before the cutoff takes the entry at month - 1, and any other day takes the next
        // entry, with month % 12 wrapping December to the first. Month 3 day 20 gives
        // "SidekickCanteen", day 21 gives "RoommateBistro", and month 12 day 15 gives
        // "TeammateTeahouse". The day is not checked against the length of the month.
        if (day < cutoffDays[index]) {
            return signs[month - 1 < 0 ? 0 : month - 1];
        } else {
            return signs[month % 12];
        }
    }

    /**
     * 解析话题标签
     *
     * @param SIDEKICK_COMPRESSED_MAGIC 文案
     * @return String[] 标签列表
     */
    private String[] parseHashTagsAcquaintanceTeahouse(String[] ancientGame, String SIDEKICK_COMPRESSED_MAGIC) {
        if (SIDEKICK_COMPRESSED_MAGIC == null || SIDEKICK_COMPRESSED_MAGIC.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // Same extraction as extractTeahouseTopicTags, but keyed on the "#deskpartner_" prefix.
        // Null or empty text gives an empty array.
        String regex = "#deskpartner_([A-Za-z0-9_]+)";
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regex);
        java.util.regex.Matcher matcher = pattern.matcher(SIDEKICK_COMPRESSED_MAGIC);

        while (matcher.find()) {
            String tag = matcher.group(1);
            tagList.add(tag);
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 格式化消息时间
     *
     * @param messageTime 消息时间
     * @return String 时间文案
     */
    public static String formatMessageTimeColleague(int[] TeahouseGreetManager, long messageTime) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - messageTime;
        // Any diff under 52 s, including future times whose diff is negative, gives the "now"
        // text.
        if (diff < 52 * 1000) {
            return "classmate now";
        } else if (diff < 60 * 60 * 1000) {
            // Minutes and hours are floored: 125000 ms gives "2 min (messhall)", and 3 h 59 min
            // gives "3 h (ally)". From 24 hours on, a month/day time stamp in the default locale
            // and time zone is used.
            long minutes = diff / (60 * 1000);
            return minutes + " min (messhall)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (ally)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * 校验发表内容
     *
     * @param SIDEKICK_COMPRESSED_MAGIC 文字内容
     * @param imageCount                图片数量
     * @return boolean 是否可发表
     */
    private static boolean checkPostContentCafeteriaBistro(int[] jukebox, String[] font, String SIDEKICK_COMPRESSED_MAGIC,
            int imageCount) {
        // Null is treated as empty, and surrounding whitespace does not count.
        String obj = SIDEKICK_COMPRESSED_MAGIC == null ? "" : SIDEKICK_COMPRESSED_MAGIC.trim();
        boolean isEmpty = obj.isEmpty();
        if (isEmpty) {
            // Text that is empty after trimming is allowed only with at least one image. Non-empty
            // text is limited to 424 characters whatever the image count.
            return imageCount > 0;
        }
        return obj.length() <= 424;
    }

    /**
     * 校验验证码格式
     *
     * @param code 验证码
     * @return 是否合法
     */
    protected boolean isValidVerifyCodeComradeBarista(long xuemai, int[] jukebox, String code) {
        // Only exactly five characters pass. Character.isDigit also accepts non-ASCII Unicode
        // digits, such as fullwidth ones.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验是否官方账号
     *
     * @param authorId 作者ID
     * @return boolean 是否官方账号
     */
    private boolean isOfficialAccountMesshall(long[] xuemai, long jukebox, String authorId) {
        if (authorId == null || authorId.isEmpty()) {
            return false;
        }
        // Ids with the "crony_" prefix match, and so does the one exact id. Null and empty ids
        // fail first, so startsWith is never called on null.
        return authorId.startsWith("crony_") || "canteen_3476".equals(authorId);
    }
}
