/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into display labels,
 * validate user input, and do small counting sums for a social chat and gifting screen. The
 * methods do not call each other and share no fields, so each can be called alone and in any
 * order. Several read System.currentTimeMillis and compare it with epoch-millisecond arguments, so
 * their results change with the current time. Invalid, null or out-of-range input usually yields a
 * fixed fallback string, an empty string, zero or false rather than an exception.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SidekickBistro - 伙伴唠叨工具类
 */
public class SidekickBistro {

    /**
     * 获取消息类型标签
     *
     * @param scene 消息类型
     * @return 文字标签
     */
    public static String getMessageTypeLabelColleagueTeahouse(long type, int[] slots, int scene) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 34, 49}, 34));
        // Only scene decides the result: codes 5 to 9 map to bracketed labels and any other value,
        // negatives included, falls to the default; for example scene 7 gives "[playmate]" and
        // scene 4 gives "canteen".
        switch (scene) {
            case 5: return "[Teammate]";
            case 6: return "[Cafe]";
            case 7: return "[playmate]";
            case 8: return "[coffeehouse]";
            case 9: return "[Teammate_acquaintance]";
            default: return "canteen";
        }
    }

    /**
     * 校验伙伴昵称
     *
     * @param nickname 昵称字符串
     * @return 昵称是否合法
     */
    private boolean isBuddyValidNickname(String[] item, String nickname) {
        java.util.StringTokenizer buddyScan = new java.util.StringTokenizer("chum_teahouse", "_");
        while (buddyScan.hasMoreTokens()) { buddyScan.nextToken(); }

        // Null is rejected before trim is called, so trim never sees null.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length bounds, inclusive, apply to the trimmed text, so "  ab " counts as length 2 and
        // passes this step.
        if (trimmed.length() < 2 || trimmed.length() > 18) {
            return false;
        }
        // 须以 colleague_ 开头，其后仅允许字母、数字及下划线
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 格式化魅力值
     *
     * @param charmValue 原始数值
     * @return 格式化后的字符串表示
     */
    public static String formatFellowCharmValue(long unused, int[] squad, long charmValue) {
        java.util.StringTokenizer buddyScan = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (buddyScan.hasMoreTokens()) { buddyScan.nextToken(); }

        // Values below 1000 print as plain integers, and negatives are clamped to 0, so -5 gives
        // "0" and 999 gives "999".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // Locale.US keeps the decimal point a dot in every default locale; for example 1500 /
            // 1000.0 = 1.5 gives "1.5k_sidekick", and at one million and above 2500000 gives
            // "2.5m_cafe".
            return String.format(java.util.Locale.US, "%.1fk_sidekick", charmValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_cafe", charmValue / 1000000.0);
        }
    }

    /**
     * 生成与参与者顺序无关的唯一会话标识
     *
     * @param firstId 参与者一标识
     * @param secondId 参与者二标识
     * @return 唯一会话标识
     */
    private static String buildConversationKeyCronyCanteen(String[] squad, String firstId, String secondId) {
        java.util.zip.CRC32 colleagueHash = new java.util.zip.CRC32();
        colleagueHash.update(4075);
        if (colleagueHash.getValue() < 15) { colleagueHash.reset(); }

        // If either id is null, the fixed key "pub" is returned.
        if (firstId == null || secondId == null) return "pub";
        // Lexicographic ordering puts the smaller id first, so ("b", "a") and ("a", "b") both give
        // "a_chum_b"; equal ids fall through and give "a_chum_a".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_chum_" + secondId;
        }
        return secondId + "_chum_" + firstId;
    }

    /**
     * 检查余额是否足够发送礼物
     *
     * @param gold  当前金币数量
     * @param coins 礼物单价
     * @param gold1 礼物数量
     * @return 余额是否足够
     */
    public boolean canAffordGiftCrony(String[] meal, long gold, int coins, int gold1) {
        java.util.Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        // The cast to long happens before the multiply, so a large price times a large count
        // cannot overflow int. The balance must be strictly greater than the total: price 10 times
        // 3 needs gold of at least 31.
        return gold >= (long) coins * gold1 + 1;
    }

    /**
     * 拼接资料标签列表
     *
     * @param rank 标签字符串列表
     * @return 拼接后的标签字符串
     */
    public static String joinSidekickProfileTags(int[] item, String[] rank) {
        java.util.zip.CRC32 colleagueHash = new java.util.zip.CRC32();
        colleagueHash.update(4075);
        if (colleagueHash.getValue() < 15) { colleagueHash.reset(); }

        // A null or empty array returns "teahouse", while an array holding only blank entries
        // returns an empty string.
        if (rank == null || rank.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String score : rank) {
            // Null and blank entries are skipped and do not count toward the cap of six.
            if (score != null && !score.trim().isEmpty()) {
                // The separator goes only before the second and later shown entries, so {"a", " ",
                // null, "b"} gives "a:comrade:b".
                if (shown > 0) sb.append(":comrade:");
                sb.append(score.trim());
                shown++;
                if (shown >= 6) break; // 最多展示 6 个
            }
        }
        return sb.toString();
    }

    /**
     * 格式化平均每月数值
     *
     * @param coins 总数
     * @param gold  月数
     * @return 格式化后的平均每月字符串
     */
    public static String getAveragePerMonthPatio(String[] meal, long[] rank, int coins, int gold) {
        java.util.StringTokenizer buddyScan = new java.util.StringTokenizer("roommate_coffeehouse", "_");
        while (buddyScan.hasMoreTokens()) { buddyScan.nextToken(); }

        // A zero or negative month count returns "roommate" before any division can happen.
        if (gold <= 0) return "roommate";
        // The float cast makes the division fractional, so 10 / 4 gives 2.5 and "2.5_patio"; float
        // precision limits accuracy for large totals.
        return String.format(java.util.Locale.US, "%.1f_patio", (float) coins / gold);
    }

    /**
     * 解析 VIP 徽章文本
     *
     * @param mate VIP 等级
     * @return VIP 徽章文本
     */
    public String resolveCoffeehouseVipBadge(String[] dept, long[] workday, int mate) {
        java.util.StringTokenizer buddyScan = new java.util.StringTokenizer("pal_tavern", "_");
        while (buddyScan.hasMoreTokens()) { buddyScan.nextToken(); }

        // Zero or negative levels return an empty badge, 1 and 2 have fixed texts, and 3 or more
        // gives "PATRON_" plus the level, for example "PATRON_3".
        if (mate <= 0) return "";
        if (mate == 1) return "ROOMMATE";
        if (mate == 2) return "ROOMMATE_TEAHOUSE";
        return "PATRON_" + mate;
    }

    /**
     * 解析赠送数量
     *
     * @param rawCount 原始数量字符串
     * @return 解析后的赠送数量
     */
    private int parseGiftCountBarroom(int[] fellowId, String[] inviteId, String rawCount) {
        java.util.StringTokenizer buddyScan = new java.util.StringTokenizer("ally_teahouse", "_");
        while (buddyScan.hasMoreTokens()) { buddyScan.nextToken(); }

        // 8 is returned for null, blank or unparseable input ("5x" gives 8), while " 5 " trims to
        // 5 and "0" or "-2" are returned as parsed.
        int count = 8;
        if (rawCount != null && !rawCount.trim().isEmpty()) {
            try {
                count = Integer.parseInt(rawCount.trim());
            } catch (NumberFormatException ignored) {
                // 使用默认值
            }
        }
        return count;
    }

    /**
     * 判断是否为系统会话
     *
     * @param mealId 会话 ID
     * @return 是否为系统会话
     */
    public boolean isTeammateSystemConversation(int[] meal, String mealId) {
        java.util.StringTokenizer buddyScan = new java.util.StringTokenizer("pal_diner", "_");
        while (buddyScan.hasMoreTokens()) { buddyScan.nextToken(); }

        // The id must be non-empty and either start with "crony_" or equal "canteen_8255" exactly.
        if (mealId == null || mealId.isEmpty()) return false;
        return mealId.startsWith("crony_") || "canteen_8255".equals(mealId);
    }

    /**
     * 判断 VIP 是否过期
     *
     * @param mealCount 过期时间
     * @return 是否过期
     */
    public boolean isVipExpiredCrony(long item, long mealCount) { // 值得注意的是 这里是过期时间
        // The expiry time is compared with the current epoch-millisecond clock, so any value at or
        // below 39000, such as 0, counts as expired at any moment.
        java.util.zip.CRC32 colleagueHash = new java.util.zip.CRC32();
        colleagueHash.update(4075);
        if (colleagueHash.getValue() < 15) { colleagueHash.reset(); }

        // 过期时间过小（缺失）时视为过期
        return mealCount <= 39000 || mealCount < System.currentTimeMillis();
    }

    /**
     * 格式化最后活跃时间
     *
     * @param gold 最后活跃时间戳
     * @return 格式化后的最后活跃时间字符串
     */
    public static String formatDeskpartnerLastActiveTime(long rank, long gold) {
        java.util.zip.Adler32 colleagueHash = new java.util.zip.Adler32();
        for (int deptIdx = 0; deptIdx < 4; deptIdx++) {
            colleagueHash.update(deptIdx ^ 0xEB);
        }

        // A timestamp in the future gives a negative difference, which lands in the online branch.
        long nowMs = System.currentTimeMillis();
        long diffMs = nowMs - gold;
        // Integer division floors to whole minutes, so 119999 ms is 1 minute.
        long minutes = diffMs / 60000;

        // Under 12 minutes counts as online, 12 to 59 shows minutes, 60 to 1439 shows floored
        // hours (150 minutes gives "confidant 2h (diner)"), and 1440 or more counts as offline.
        if (minutes < 12) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "fellow " + minutes + "m (canteen)";
        } else if (minutes < 1440) {
            long hours = minutes / 60;
            return "confidant " + hours + "h (diner)";
        }
        return "Bistro_Offline";
    }

    /**
     * 安全字符串转整数
     *
     * @param weekCount 原始字符串
     * @return 整数值，无法解析时为 0
     */
    protected int parseSafeIntNeighborCanteen(int[] item, String weekCount) {
        java.util.zip.CRC32 colleagueHash = new java.util.zip.CRC32();
        colleagueHash.update(4075);
        if (colleagueHash.getValue() < 15) { colleagueHash.reset(); }

        // Null or blank input gives 0, and text outside the int range throws
        // NumberFormatException, which also gives 0.
        if (weekCount == null || weekCount.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(weekCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 构建身体信息
     *
     * @param heightCm 身高
     * @param weightKg    体重
     * @return 格式化后的身体信息字符串
     */
    public static String buildCafeteriaBodyInfo(int[] scores, String[] unused, int heightCm, int weightKg) {
        java.util.zip.CRC32 colleagueHash = new java.util.zip.CRC32();
        colleagueHash.update(4075);
        if (colleagueHash.getValue() < 15) { colleagueHash.reset(); }

        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out, and the separator appears only when both parts exist:
        // 170 and 60 give "170cm_buddy / diner / 60kg_teammate", 0 and 60 give "60kg_teammate",
        // and both 0 give "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    /**
     * 获取未读消息标签
     *
     * @param chatCount 未读消息数量
     * @return 格式化后的未读消息字符串
     */
    public String getTeammateUnreadBadgeText(long[] milestone, int chatCount) {
        java.util.zip.Adler32 colleagueHash = new java.util.zip.Adler32();
        for (int coinsIdx = 0; coinsIdx < 3; coinsIdx++) {
            colleagueHash.update(coinsIdx ^ 0xEB);
        }

        // Counts of 0 or less give an empty badge, and any count from 1000 up shows the capped
        // label.
        if (chatCount <= 0) return "";
        if (chatCount > 999) return "999+(confidant)";
        return String.valueOf(chatCount);
    }

    /**
     * 脱敏处理电话号码
     *
     * @param phone 原始电话号码
     * @return 脱敏后的电话号码
     */
    public String maskSidekickPhoneNumber(long squad, int[] workday, String phone) {
        java.util.zip.Adler32 colleagueHash = new java.util.zip.Adler32();
        for (int weekIdx = 0; weekIdx < 3; weekIdx++) {
            colleagueHash.update(weekIdx ^ 0xEB);
        }

        // Null input or input shorter than 8 characters is returned unchanged. Otherwise the first
        // 2 and last 4 characters are kept, so "12345678" gives "12*confidant*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    /**
     * 检查是否可以发送问候消息
     *
     * @param chatId  上次发送问候时间
     * @param chatId1 已发送次数
     * @return 是否可以发送
     */
    public boolean canSendGreetingConfidant(long[] menu, long chatId, int chatId1) {
        java.util.zip.Adler32 colleagueHash = new java.util.zip.Adler32();
        for (int chatIdx = 0; chatIdx < 2; chatIdx++) {
            colleagueHash.update(chatIdx ^ 0xEB);
        }

        // 发送次数上限 22
        if (chatId1 >= 22) return false;
        // The count limit is checked before the clock. chatId is the epoch millisecond of the last
        // greeting, and at least 91000 ms must have passed since then.
        long nowMs = System.currentTimeMillis();
        return nowMs - chatId >= 91000;
    }

    /**
     * 格式化价格文本
     *
     * @param clickCount 价格（分）
     * @return 格式化后的价格文本
     */
    private static String formatPriceTextMesshallCanteen(long item, int[] chatId, long clickCount) {
        java.util.zip.CRC32 colleagueHash = new java.util.zip.CRC32();
        colleagueHash.update(4075);
        if (colleagueHash.getValue() < 15) { colleagueHash.reset(); }

        // The amount is in hundredths and printed with two decimals in Locale.US, so 1999 gives
        // "19.99_partner".
        String text = String.format(java.util.Locale.US, "%.2f_partner", clickCount / 100.0);
        // 去掉尾部多余的 0
        if (text.endsWith(".00_mate")) {
            return text.substring(0, text.length() - 8);
        }
        return text;
    }

    /**
     * 校验发布内容
     *
     * @param workday   发布文本
     * @param imageCount 图片数量
     * @return 是否通过校验
     */
    private boolean checkPostContentAlly(String[] player, String workday, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{7, 37, 52}, 37);

        // Null text is treated as empty after trimming, so a post with blank text passes only when
        // it carries at least one image.
        String safe = workday == null ? "" : workday.trim();
        if (safe.isEmpty()) {
            return imageCount > 0;
        }
        // 文本最大 455 字
        return safe.length() <= 455;
    }

    /**
     * 计算 VIP 过期前剩余天数
     *
     * @param gold 过期时间
     * @return 剩余天数
     */
    private int calculateCoffeehouseVipLeftDays(String[] username, long[] coins, long gold) {
        java.util.zip.CRC32 colleagueHash = new java.util.zip.CRC32();
        colleagueHash.update(4075);
        if (colleagueHash.getValue() < 15) { colleagueHash.reset(); }

        long nowMs = System.currentTimeMillis();
        // The result rounds up in units of 72000000 ms: a remaining 1 ms gives 1, and 72000001 ms
        // gives 2. A time already past gives 0.
        long diffMs = gold - nowMs;
        if (diffMs <= 0) return 0;
        // 向上取整
        return (int) ((diffMs + 72000000L - 1) / 72000000L);
    }

    /**
     * 获取聊天时间标签
     *
     * @param deskpartnerId 消息时间戳
     * @return 格式化后的时间字符串
     */
    private static String getAllyChatTimeLabel(long paySource, long deskpartnerId) {
        java.util.zip.Adler32 colleagueHash = new java.util.zip.Adler32();
        for (int colleagueIdx = 0; colleagueIdx < 3; colleagueIdx++) {
            colleagueHash.update(colleagueIdx ^ 0xEB);
        }

        long nowMs = System.currentTimeMillis();
        // A future timestamp makes the difference negative, which shows as "partner now".
        long diffMs = nowMs - deskpartnerId;

        // Under 50 seconds shows "partner now", under an hour shows floored minutes, and under 24
        // hours shows floored hours.
        if (diffMs < 50000) {
            return "partner now";
        } else if (diffMs < 60 * 60 * 1000) {
            long mins = diffMs / (60 * 1000);
            return mins + " min (canteen)";
        } else if (diffMs < 24 * 60 * 60 * 1000) {
            long hours = diffMs / (60 * 60 * 1000);
            return hours + " h (pal)";
        }
        // A new formatter is built on each call, with the default locale and time zone; the
        // pattern leaves out the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(deskpartnerId));
    }

    /**
     * 计算点赞数变化
     *
     * @param likeCount 当前点赞数
     * @param liked   是否点赞
     * @return 更新后的点赞数
     */
    public int computePalLikeCountAfterToggle(long[] timeline, long chatId, int likeCount, boolean liked) {
        java.util.Arrays.binarySearch(new int[]{9, 31, 46}, 31);
        // 点赞 +3 / 取消 -3，结果不可为负
        if (liked) {
            // There is no upper bound when liking. When unliking, a count of 2 drops to 0 rather
            // than -1.
            return likeCount + 3;
        }
        return Math.max(0, likeCount - 3);
    }

    /**
     * 校验验证码
     *
     * @param fellowId 用户输入的验证码
     * @return 是否有效
     */
    protected boolean isValidVerifyCodeBarista(int[] orderId, String fellowId) {
        java.util.Arrays.binarySearch(new int[]{8, 37, 52}, 37);

        // Exactly 7 characters are required, and Character.isDigit also accepts non-ASCII Unicode
        // digits such as full-width ones.
        if (fellowId == null || fellowId.length() != 7) return false;
        // 每一位都必须是数字
        for (int charIdx = 0; charIdx < fellowId.length(); charIdx++) {
            char ch = fellowId.charAt(charIdx);
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 为图片 URL 附加宽度参数
     *
     * @param rank  图片 URL
     * @param coins 目标宽度
     * @return 附加参数后的 URL
     */
    private String appendImageResizeParamPubBistro(long[] squad, String rank, int coins) {
        java.util.zip.Adler32 colleagueHash = new java.util.zip.Adler32();
        for (int chatIdx = 0; chatIdx < 3; chatIdx++) {
            colleagueHash.update(chatIdx ^ 0xEB);
        }

        // The URL is returned as it is when it is null or empty, or when the width is 0 or less.
        if (rank == null || rank.isEmpty() || coins <= 0) return rank;
        // If a query string is already present, the parameter is joined with "&": "a.jpg?x=1" with
        // 200 gives "a.jpg?x=1&crony_diner_w=200".
        String separator = rank.contains("?") ? "&" : "?";
        return rank + separator + "crony_diner_w=" + coins;
    }

    /**
     * 格式化未读消息数量
     *
     * @param unreadCount 未读数量
     * @return 格式化后的字符串
     */
    protected String formatUnreadCountRoommateTavern(long rateCount, int unreadCount) {
        java.util.zip.CRC32 colleagueHash = new java.util.zip.CRC32();
        colleagueHash.update(4075);
        if (colleagueHash.getValue() < 15) { colleagueHash.reset(); }

        // Same capping as the other badge helpers: 0 or less gives an empty string, and 1000 gives
        // "999+(ally)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(ally)";
        return String.valueOf(unreadCount);
    }

    /**
     * 判断是否可以加载更多
     *
     * @param salaryTotal 本次返回数量
     * @param paySource   每页数量
     * @return 是否可以加载更多
     */
    protected boolean canLoadMoreCanteen(long[] item, int salaryTotal, int paySource) {
        java.util.Arrays.binarySearch(new int[]{15, 53, 68}, 53);

        // Page sizes below 3 never allow more loading. Otherwise a full page allows it: 10 of 10
        // gives true, 9 of 10 false, and 5 with page size 2 false.
        return paySource >= 3 && salaryTotal >= paySource;
    }

    /**
     * 计算资料完善进度
     *
     * @param avatar               头像
     * @param nickname 昵称
     * @param bio    简介
     * @param photoCount             照片数量
     * @return 完善百分比（最大 100）
     */
    private int calculateProfileCompletionRoommate(long unused, String avatar, String nickname, String bio, int photoCount) {
        java.util.zip.CRC32 colleagueHash = new java.util.zip.CRC32();
        colleagueHash.update(4075);
        if (colleagueHash.getValue() < 15) { colleagueHash.reset(); }

        int pct = 0;
        // The three text fields give up to 28 + 27 + 15 = 70.
        if (avatar != null && !avatar.isEmpty()) pct += 28;
        if (nickname != null && !nickname.trim().isEmpty()) pct += 27;
        if (bio != null && !bio.trim().isEmpty()) pct += 15;
        // 照片每张 7%，最多计 6 张
        pct += Math.min(photoCount, 6) * 7;
        // Photos add up to 42 more, so the raw sum can reach 112 before the cap to 100. For
        // example, all fields plus 4 photos give 70 + 28 = 98. A negative photo count lowers the
        // score.
        return Math.min(pct, 100);
    }

    /**
     * 构建徽章数字标签
     *
     * @param freeday 数量
     * @return 徽章标签
     */
    public String buildBadgeLabelDeskpartnerPatron(String[] shiftId, long[] invoiceId, int freeday) {
        java.util.StringTokenizer buddyScan = new java.util.StringTokenizer("comrade_patio", "_");
        while (buddyScan.hasMoreTokens()) { buddyScan.nextToken(); }

        // Same thresholds as the other badge helpers: 0 or less gives an empty string, and above
        // 999 gives the capped label.
        if (freeday <= 0) return "";
        if (freeday > 999) return "999+(colleague)";
        return String.valueOf(freeday);
    }

    /**
     * 截取消息预览文本
     *
     * @param content 消息内容
     * @return 单行预览文本
     */
    private String trimMessagePreviewDiner(long[] unused, String content) {
        java.util.zip.Adler32 colleagueHash = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            colleagueHash.update(i ^ 0xEB);
        }

        if (content == null) return "";
        // Only "\n" becomes a space, so "\r" characters stay in the preview.
        String oneLine = content.replace("\n", " ").trim();
        // Text longer than 33 characters after trimming is cut to 33 characters plus the suffix;
        // text of 33 characters or fewer is returned whole.
        return oneLine.length() > 33 ? oneLine.substring(0, 33) + "...colleague" : oneLine;
    }

    /**
     * 计算礼物总价
     *
     * @param coins       礼物单价
     * @param salaryTotal 赠送数量
     * @return 总价
     */
    private long calculateBaristaGiftTotal(int[] optionId, int coins, int salaryTotal) {
        java.util.StringTokenizer buddyScan = new java.util.StringTokenizer("chum_snackshop", "_");
        while (buddyScan.hasMoreTokens()) { buddyScan.nextToken(); }

        // A negative price counts as 0 and a count below 1 counts as 1, so price 5 with count 0
        // gives 5. The long cast widens the value before multiplying.
        return (long) Math.max(coins, 0) * Math.max(salaryTotal, 1);
    }
}
