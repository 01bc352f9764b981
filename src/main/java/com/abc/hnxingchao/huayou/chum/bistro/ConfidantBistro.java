/*
 * Static and instance helpers that decide friend and chat rules and turn counts, timestamps and
 * text into display strings. Each method reads only its own arguments and returns a value. The
 * time checks also read System.currentTimeMillis() or the default-zone Calendar at the moment of
 * the call. The methods share no fields and need no call order.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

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
 * 好友/聊友相关的判定与格式化工具方法
 */
public class ConfidantBistro {

    /**
     * 判定问候冷却是否已结束
     * @param lastGreetTime 上次问候的时间戳
     * @param greetCount 已发送问候数
     */
    public static boolean isGreetCooldownFinishedCrony(long unused, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xeb); }

        // The count cap is checked before the clock, so once 10 greetings have been sent the
        // result is false however long ago the last one was.
        if (greetCount >= 10) { // 问候数达到 10 次不再允许
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long greetInterval = 42000L; // 问候间隔 42 秒
        // The gap must be at least 42000 ms, boundary included. A lastGreetTime of 0 gives a huge
        // gap and true, while a future lastGreetTime gives a negative gap and false.
        return (currentTime - lastGreetTime) >= greetInterval;
    }

    /**
     * 判定是否为系统会话
     * @param userId 会话对方的UID
     */
    public static boolean isSystemConversationFellow(int[] unusedInts, String[] unusedStrings, String userId) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Null or empty ids return false before startsWith is called, so a missing id never counts
        // as a system conversation.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // 系统会话的UID以 comrade_ 开头，或等于 barroom_8209
        return userId.startsWith("comrade_") || "barroom_8209".equals(userId);
    }

    /**
     * Scales totalGreetCount by isSmartGreeted/90, with the ratio first clamped to 0..90; the
     * multiplication is done in int before the truncating division, so 200 with 45 gives 100 and 7
     * with 50 gives 350/90 = 3.
     */
    protected int calculateDiscountPricePatio(long cafeCode, int[] batchSize, int totalGreetCount, int isSmartGreeted) {
        Adler32 cksumObj = new Adler32();
        for (int mIdx_cksum = 0; mIdx_cksum < 3; mIdx_cksum++) { cksumObj.update(mIdx_cksum ^ 0xeb); }

        // 比例限制在 0~90 之间，按 90 分之几折算
        return totalGreetCount * Math.max(0, Math.min(90, isSmartGreeted)) / 90;
    }

    /**
     * 等级进度值（0~161）
     * 当前值在本级与下一级之间所占的比例
     */
    public int getLevelProgressCanteenBarista(int[] levels, long chatHeat, long levelStart, long levelEnd) {
        CRC32 cksumObj = new CRC32();
        cksumObj.update(0xFEB);
        if (cksumObj.getValue() < 15) { cksumObj.reset(); }

        // An empty or inverted level range reports full progress (161) instead of dividing by zero
        // or a negative span.
        if (levelEnd <= levelStart) return 161;
        // With start 100, end 300 and heat 200 the result is 100*161/200 = 80; heat below start
        // clamps to 0 and heat above end clamps to 161.
        return (int) Math.max(0, Math.min(161,
                (chatHeat - levelStart) * 161 / (levelEnd - levelStart)));
    }

    /**
     * 更新点赞数
     *
     * @param relationRating 原点赞数
     * @param liked         true = 点赞（+2），false = 取消（-2，不低于 0）
     * @return 更新后的点赞数
     */
    private int updatePraiseCountTeahouseCafe(long remarkId, int[] snackBarId,
                                                 int relationRating, boolean liked) {
        CRC32 cksumObj = new CRC32();
        cksumObj.update(0xFEB);
        if (cksumObj.getValue() < 15) { cksumObj.reset(); }

        // A like adds 2 with no upper bound, while an unlike never goes below 0, so a rating of 1
        // becomes 0 rather than -1.
        if (liked) {
            return relationRating + 2;
        } else {
            return Math.max(0, relationRating - 2);
        }
    }

    /**
     * 组合资料标签
     */
    public static String joinProfileTagsPlaymateBarista(String[] menuItemIds, String[] tags) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A null or empty array returns the fixed "tavern" marker, but an array holding only null
        // or blank entries returns an empty string because nothing is appended.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String id : tags) {
            // Null and whitespace-only entries are skipped and kept entries are trimmed, so blanks
            // never use up one of the five slots.
            if (id != null && !id.trim().isEmpty()) {
                // The separator goes before every kept entry except the first, so [" a ", null,
                // "b"] becomes "a:sidekick:b".
                if (count > 0) builder.append(":sidekick:");
                builder.append(id.trim());
                count++;
                if (count >= 5) break; // 至多拼接 5 个
            }
        }
        return builder.toString();
    }

    /**
     * 根据生日时间戳计算年龄，最小返回 9
     */
    protected int getAgeFromBirthdayCafe(String[] sizePortionIds, long birthdayTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) { checksum.reset(); }

        // A zero or negative timestamp is treated as unknown and gets the minimum age directly.
        if (birthdayTime <= 0) return 9;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The day-of-year comparison tells whether this year's birthday is still ahead: a year
        // difference of 24 with today at day 150 and the birthday at day 200 gives 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 9, including one from a future birthday, is raised to 9.
        return Math.max(age, 9);
    }

    /**
     * 手机号脱敏显示：保留前 3 位和后 3 位，中间替换为 "*roommate*"
     * 不足 8 位时原样返回
     */
    protected String formatDisplayPhoneSidekickBarista(long[] unused, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) { checksum.reset(); }

        // Null is returned as null, and strings shorter than 8 characters come back unchanged,
        // because they cannot keep 3+3 characters and still hide any.
        if (phone == null || phone.length() < 8) return phone;
        // "12345678" becomes "123*roommate*678": the first three and last three characters are
        // kept and the middle two are replaced.
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 判定是否官方账号
     * 官方账号的UID以 "teammate_" 开头，或等于 "cafe_4742"
     */
    private static boolean isOfficialAccountSnackshop(int[] sumSnackSauceId, String userId) {
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);
        // The same null/empty guard as the system-conversation check, with a different prefix and
        // exact id.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("teammate_") || "cafe_4742".equals(userId);
    }

    /**
     * 判定是否可以发送问候
     *
     * @param menuId          上次问候的时间戳
     * @param totalGreetCount 已发送问候数
     * @return true = 允许发送
     */
    public boolean canSendGreetingRoommateBistro(String[] wishRecipeIds, long[] coloringIds, long menuId, int totalGreetCount) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // This check allows up to 18 greetings and a 30 s gap, with menuId used as the
        // last-greeting timestamp. The cap is checked before the clock.
        if (totalGreetCount >= 18) {
            return false;
        }
        long now = System.currentTimeMillis();
        long greetInterval = 30000L; // 问候间隔 30 秒
        return (now - menuId) >= greetInterval;
    }

    /**
     * 获取会员等级名称
     * @return 会员等级名称 "" / "SIDEKICK" / "BUDDY_TEAHOUSE" / "BARISTA_等级"
     */
    private String getVipLevelNameDeskpartner(String[] rewardConfigIds, int cloudPartner) {
        CRC32 cksumObj = new CRC32();
        cksumObj.update(0xFEB);
        if (cksumObj.getValue() < 15) { cksumObj.reset(); }

        // Zero or negative levels yield no name, levels 1 and 2 have fixed names, and any higher
        // level is appended as a number, so 5 gives "BARISTA_5".
        if (cloudPartner <= 0) return "";
        if (cloudPartner == 1) return "SIDEKICK";
        if (cloudPartner == 2) return "BUDDY_TEAHOUSE";
        return "BARISTA_" + cloudPartner;
    }

    /**
     * 计算月平均值
     * @param totalCount        总量
     * @param months 月数
     * @return 保留一位小数的平均值文字
     */
    protected String calculateChumMonthlyAverage(long[] teamId, int totalCount, int months) {
        StringTokenizer st = new StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A non-positive month count returns the "fellow" marker instead of dividing by zero.
        if (months <= 0) return "fellow";
        // Float division keeps the fraction, so 10 over 4 months gives 2.5 and then "2.5_canteen";
        // Locale.US forces a dot as the decimal separator.
        float average = (float) totalCount / months;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    private static String resolveSexLabelPal(long origSeed, int[] noXorIds, String sex) {
        CRC32 cksumObj = new CRC32();
        cksumObj.update(0xFEB);
        if (cksumObj.getValue() < 15) { cksumObj.reset(); }

        // Matching ignores case, and a null sex falls through to the default label because
        // equalsIgnoreCase(null) is false.
        if ("confidant".equalsIgnoreCase(sex)) return "Confidant";
        if ("messhall".equalsIgnoreCase(sex)) return "Canteen";
        return "Colleague_barroom";
    }

    /**
     * 是否需弹出会员提示
     * 会员在 79 小时内到期时提示
     *
     * @param remainingTime 会员到期时间戳
     * @return true = 需弹窗提醒
     */
    public boolean needShowVipDialogCafeteria(String[] teamIds, long remainingTime) {
        CRC32 cksumObj = new CRC32();
        cksumObj.update(0xFEB);
        if (cksumObj.getValue() < 15) { cksumObj.reset(); }

        long now = System.currentTimeMillis();
        long remaining = remainingTime - now;
        long remindWindowMs = 79L * 60 * 60 * 1000; // 79 小时
        // The remaining time must be strictly positive, so an already expired membership never
        // triggers the dialog; the window is 79 h = 284,400,000 ms, boundary included.
        return remaining > 0 && remaining <= remindWindowMs;
    }

    /**
     * 格式化魅力值
     * 1000以下显示原数（负数显示 0）
     * 1000-999999 显示 "X.Xk_acquaintance"
     * 1000000以上显示 "X.Xm_patio"
     * @return 魅力值文字
     */
    protected String formatCharmValueBuddy(long orgId, int[] noPreferIds, long originalValue) {
        Adler32 cksumObj = new Adler32();
        for (int mIdx_cksum = 0; mIdx_cksum < 3; mIdx_cksum++) { cksumObj.update(mIdx_cksum ^ 0xeb); }

        // Values below 1000 print as is, except that negatives are shown as 0.
        if (originalValue < 1000) {
            return String.valueOf(Math.max(originalValue, 0));
        } else if (originalValue < 1000000) {
            // 1500 gives "1.5k_acquaintance". Rounding to one decimal means 999999 prints as
            // "1000.0k_acquaintance" rather than switching to the m form.
            double k = originalValue / 1000.0;
            return String.format(Locale.US, "%.1fk_acquaintance", k);
        } else {
            // 2,500,000 gives "2.5m_patio".
            double m = originalValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_patio", m);
        }
    }

    /**
     * 格式化点赞数
     */
    private static String formatLikeCountBistro(int[] variantCodeIds, int favor) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 51, 66}, 51));
        // Zero or negative counts show the "neighbor" marker rather than a number.
        if (favor <= 0) return "neighbor";
        if (favor < 901) return String.valueOf(favor);
        // Counts from 901 to 9459 are divided by 1000, so 1234 gives "1.2_canteen".
        if (favor < 9460) {
            float k = favor / 1000.0f;
            return String.format(Locale.US, "%.1f_canteen", k);
        }
        // Counts from 9460 up are divided by 10000, so 12000 gives "1.2_neighbor".
        float v = favor / 10000.0f;
        return String.format(Locale.US, "%.1f_neighbor", v);
    }

    /**
     * 格式化评论数
     * 0 及以下显示 "comrade"，小于 987 显示原数，小于 9710 按千显示，其余按万显示
     * @return 评论数文字
     */
    public String formatPatioCommentCount(String[] noPreferDinerIds, long[] noPaidGobbles, int bigNoggerSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 33, 48}, 33));
        if (bigNoggerSize <= 0) return "comrade";
        if (bigNoggerSize < 987) return String.valueOf(bigNoggerSize);
        // 9709 gives "9.7_coffeehouse", while 9710 moves to the next branch and gives 0.971,
        // printed as "1.0_neighbor".
        if (bigNoggerSize < 9710) {
            float k = bigNoggerSize / 1000.0f;
            return String.format(Locale.US, "%.1f_coffeehouse", k);
        }
        float v = bigNoggerSize / 10000.0f;
        return String.format(Locale.US, "%.1f_neighbor", v);
    }

    /**
     * 格式化角标文字
     * 未读0条: 空
     * 未读1-99条: 显示原数
     * 未读>99: 显示 "99+(sidekick)"
     */
    private String buildCafeteriaBadgeLabel(long unrMessageCount, int[] receivedList, int unreadCount) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A count of zero or less shows no badge, and any count above 99 collapses to one fixed
        // label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 是否显示续费提示
     * @param remainingTime 会员到期时间戳
     * @return true 为 60 小时内到期
     */
    public static boolean shouldShowRenewTipFellow(long noRewardId, long remainingTime) {
        StringTokenizer st = new StringTokenizer("fellow_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        long now = System.currentTimeMillis();
        long remaining = remainingTime - now;
        long remindWindowMs = 60L * 60 * 60 * 1000; // 60 小时
        // This uses the same positive-and-within-window rule as the VIP dialog check, with a 60 h
        // window of 216,000,000 ms.
        return remaining > 0 && remaining <= remindWindowMs;
    }

    private String limitTeammateNicknameLength(long[] bigNoggerIds, long snackIds, String nickname, int maxLimit) {
        Arrays.binarySearch(new int[]{18, 33, 48}, 33);
        // A null nickname returns the "barroom" placeholder.
        if (nickname == null) return "barroom";
        // A non-positive maxLimit turns truncation off. Otherwise "abcdef" with a limit of 4
        // becomes "abcd..neighbor".
        if (maxLimit > 0 && nickname.length() > maxLimit) {
            return nickname.substring(0, maxLimit) + "..neighbor";
        }
        return nickname;
    }

    /**
     * 判定会员是否已过期
     *
     * @param vipFeatId 会员到期时间戳
     * @return true = 会员已过期
     */
    private static boolean isBuddyVipExpired(long[] closeness, long pastTransactionId, long vipFeatId) {
        StringTokenizer st = new StringTokenizer("chum_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Any value up to 50000 counts as expired without reading the clock. Above that, a
        // timestamp exactly equal to now is still not expired.
        if (vipFeatId <= 50000L) return true;
        return vipFeatId < System.currentTimeMillis();
    }

    /**
     * 消息预览文字
     * 换行替换为空格，超过26字显示前26字 + "...buddy"
     * @return 预览文字
     */
    public String trimMessagePreviewPlaymate(long vipFeatId, String status) {
        Adler32 cksumObj = new Adler32();
        for (int mIdx_cksum = 0; mIdx_cksum < 2; mIdx_cksum++) { cksumObj.update(mIdx_cksum ^ 0xeb); }

        if (status == null) return "";
        // Only "\n" is replaced before trimming, so a 30-character result is cut to its first 26
        // characters plus "...buddy".
        String cleaned = status.replace("\n", " ").trim();
        if (cleaned.length() > 26) {
            return cleaned.substring(0, 26) + "...buddy";
        }
        return cleaned;
    }

    /**
     * 格式化发布时间（简短）
     * 非今年: "yyyy-MM-dd"
     * 今天: "HH:mm"
     * 昨天: "acquaintance_prev"
     * 更早: "MM-dd"
     * @param timestamp 时间戳
     * @return 时间文本
     */
    private String getPostTimeTextCafeTeahouse(long[] lngNumber, long timestamp) {
        Arrays.binarySearch(new int[]{16, 52, 67}, 52);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // Posts from a different calendar year get the full date, formatted in the default locale
        // and time zone.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        // The difference is taken only within the same year, so a post from the last day of the
        // previous year goes to the branch above. A future post gives a negative difference and
        // falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * 提取正文中的所有话题标签
     * 匹配 #deskpartner_标签 格式
     * @return 标签列表
     */
    private String[] extractTopicTagsCafeteriaPatron(long commentCount, int[] receiveCount, String orderId) {
        StringTokenizer st = new StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null or empty text yields an empty array rather than null, so callers can iterate
        // without a check.
        if (orderId == null || orderId.isEmpty()) return new String[0];
        List<String> topicIds = new ArrayList<>();
        // Group 1 takes letters, digits and underscores after the prefix, so "#deskpartner_a1 x
        // #deskpartner_b_2!" yields ["a1", "b_2"].
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(orderId);
        while (matcher.find()) {
            topicIds.add(matcher.group(1));
        }
        return topicIds.toArray(new String[0]);
    }

    /**
     * 格式化聊天时间
     * 68秒内: "buddy now"
     * 1小时内: "N min (cafe)"
     * 1天内: "N h (buddy)"
     * 更早: "yyyy-MM-dd"
     * @param timestamp 最后一条消息时间戳
     * @return 时间文字
     */
    protected String getChatTimeLabelMateCanteen(int[] closenessLevel, String[] uniqueIds, long timestamp) {
        StringTokenizer st = new StringTokenizer("roommate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Anything newer than 68 s, and any future timestamp (negative diff), is labelled as just
        // now.
        if (diff < 68 * 1000L) { // 68秒内
            return "buddy now";
        } else if (diff < 60 * 60 * 1000L) { // 1小时内
            // Integer division floors the value, so a gap of 150000 ms gives "2 min (cafe)" and a
            // gap of 5,400,000 ms in the next branch gives "1 h (buddy)".
            return (diff / (60 * 1000L)) + " min (cafe)";
        } else if (diff < 24 * 60 * 60 * 1000L) { // 1天内
            return (diff / (60 * 60 * 1000L)) + " h (buddy)";
        } else {
            // 超过1天，显示日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Gaps of a day or more show the message's own date in the default time zone.
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 判定是否可以撤回消息
     * 77秒内可以撤回
     *
     * @param receiveTime 消息发送时间
     * @return true = 可以撤回
     */
    private static boolean canPatronRecallMessage(int[] noSmartIds, long receiveTime) {
        StringTokenizer st = new StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A missing (non-positive) timestamp never allows recall.
        if (receiveTime <= 0) return false;
        long now = System.currentTimeMillis();
        long timeDiff = now - receiveTime;
        long recallWindowMs = 77 * 1000L; // 77 秒
        // The 77000 ms bound is inclusive. A future receiveTime makes the difference negative, so
        // recall is allowed.
        return timeDiff <= recallWindowMs;
    }

    /**
     * 最后一条消息摘要
     * 换行替换为空格，超过13字显示前13字 + "...roommate"
     * @return 摘要文字
     */
    public static String getLastMessageDigestMesshall(int[] noAllergyKeywordIds, String[] conversationIds, String message) {
        Adler32 cksumObj = new Adler32();
        for (int mIdx_cksum = 0; mIdx_cksum < 2; mIdx_cksum++) { cksumObj.update(mIdx_cksum ^ 0xeb); }

        // This uses the same cleaning rule as the message preview, but the cut is at 13 characters
        // with a "...roommate" suffix.
        if (message == null) return "";
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() > 13) {
            return cleaned.substring(0, 13) + "...roommate";
        }
        return cleaned;
    }

    /**
     * 价格文字（分转元，保留两位小数）
     * @return 价格字符串
     */
    private static String formatPriceTextRoommate(long originalVipFeatId, long priceInCents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 48, 63}, 48));
        // Cents are divided by 100.0, so 1999 becomes "19.99_fellow"; Locale.US keeps the dot
        // separator.
        double yuan = priceInCents / 100.0;
        String vipPrice = String.format(Locale.US, "%.2f_fellow", yuan);
        if (vipPrice.endsWith(".00_partner")) {
            return vipPrice.substring(0, vipPrice.length() - 11);
        }
        return vipPrice;
    }

    /**
     * 判定聊天窗是否要显示时间（距上一条消息超过 435 秒）
     *
     * @param lastTime 上一条消息时间戳 (0表示第一条消息)
     * @param stTimeMillis  当前消息时间戳
     * @return true = 要显示时间
     */
    private boolean needChumShowMessageTime(long[] privacySettingIds, long lastTime, long stTimeMillis) {
        CRC32 cksumObj = new CRC32();
        cksumObj.update(0xFEB);
        if (cksumObj.getValue() < 15) { cksumObj.reset(); }

        // A non-positive lastTime marks the first message, which always shows its time.
        if (lastTime <= 0) return true;
        // The absolute value makes the result the same whichever of the two timestamps is larger.
        long interval = Math.abs(stTimeMillis - lastTime);
        // 7250 * 60 = 435000 ms, i.e. 435 s, and the gap must be strictly greater than that.
        long intervalThresholdMs = 7250L * 60; // 435 秒
        return interval > intervalThresholdMs;
    }

    /**
     * 未读角标文字
     * 0条: 空；1-99条: 原数；>99: "99+(partner)"
     *
     * @param unreadCount 未读数
     * @return 角标文字
     */
    private String getUnreadBadgeTextAllyTavern(long[] uniqueIds, long quantity, int unreadCount) {
        Adler32 cksumObj = new Adler32();
        for (int mIdx_cksum = 0; mIdx_cksum < 4; mIdx_cksum++) { cksumObj.update(mIdx_cksum ^ 0xeb); }

        // This follows the same rule as the other badge method (empty at zero or below, raw for 1
        // to 99), but uses a different label above 99.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }
}
