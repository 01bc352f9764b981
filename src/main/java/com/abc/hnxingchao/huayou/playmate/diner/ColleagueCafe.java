/*
 * Validates user input and turns raw numbers and times into display strings for a chat and social
 * feature set. The inputs it checks are nicknames, verification codes, voice lengths, post
 * content, balances and paging. The methods share no state and do not call one another, so they
 * can be called in any order. The time checks read System.currentTimeMillis() on each call and
 * compare it with the caller's timestamp. Dates are formatted with the default locale and time
 * zone, while decimal figures pin Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    /**
     *
     * @param stamps 防伪修饰
     * @param greetStamps 打招呼时间戳数组
     * @param lastGreetTime 上次时间戳
     * @param greetCount 打招呼上限计数
     * @return 是否冷却结束
     */
    protected boolean isGreetCooldownFinishedPatron(String[] stamps, long[] greetStamps, long lastGreetTime, int greetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        // 打招呼次数限制（防骚扰）
        if (greetCount >= 14) return false;
        // A greetCount of 14 or more rejects before the clock is read, whatever the elapsed time.
        long currentTime = System.currentTimeMillis();
        long cooldownDuration = 60 * 90 * 10L;  // 54秒冷却
        // The bound is inclusive, so exactly 54,000 ms elapsed passes. A lastGreetTime in the
        // future gives a negative difference and keeps the cooldown running, while 0 passes at
        // once.
        return (currentTime - lastGreetTime) >= cooldownDuration;
    }

    /**
     *
     * @param publishTime 发布动态时间
     * @param imageIds 图片id
     * @param textContent 文本内容
     * @param imageCount 图片数量
     * @return 是否合法
     */
    protected boolean checkPostContentSnackshopBistro(long publishTime, int[] imageIds,
            String textContent, int imageCount) {

        StringTokenizer st = new StringTokenizer("classmate_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }

        // Null is treated as empty, and trimming means text of only whitespace counts as no text.
        String content = textContent == null ? "" : textContent.trim();

        // With no text, e.g. "   " and imageCount 0, the post is rejected; the same text with
        // imageCount 1 is accepted.
        if (content.isEmpty()) {
            // 无文字则需有图片
            return imageCount > 0;
        }

        // 检查文字长度
        return content.length() <= 394;
    }

    /**
     *
     * @param userId 用户id
     * @param nickname 备注
     * @return 是否合法
     */
    public boolean checkNicknameLegalDinerCafe(long userId, String nickname) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_"); while (st.hasMoreTokens()) { st.nextToken(); }

        if (nickname == null) return false;
        String nick = nickname.trim();
        // The bounds apply to the trimmed value. Because the regex needs the 8-character prefix
        // plus at least one more character, the real range is 9 to 18. For example "partner_ab1"
        // passes, and "partner_" alone fails the match.
        if (nick.length() < 2 || nick.length() > 18) return false;
        // 需带固定前缀，其后为英文、数字或下划线
        return nick.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     *
     * @param recordId 录音id
     * @param stamps 标记
     * @param durationMs 时长
     * @return 是否符合条件
     */
    protected boolean isCafeteriaVoiceDurationValid(long recordId, int[] stamps,
            long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        long minDuration = 1000;           // 语音最短1秒
        long maxDuration = 86000;          // 最长86秒
        // Both bounds are inclusive: 1000 and 86000 pass, 999 and 86001 fail.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     *
     * @param timestamps 时间戳
     * @param labels 标签
     * @param expireTime 到期时间
     * @return 文本
     */
    private String getCoffeehouseMemberExpireText(int[] timestamps, String[] labels, long expireTime) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }

        // Zero or a negative expiry gives a fixed label instead of a date near the epoch.
        if (expireTime <= 0) return "bistro";
        return "Buddy roommate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     *
     * @param indices 下标
     * @param rawNumber 电话号
     * @return 打码后的号码
     */
    protected String maskPhoneNumberBarista(long[] indices, String rawNumber) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        // Null or fewer than 7 characters is returned unchanged. At exactly 7, "1234567" becomes
        // "12*crony*567", so only the middle two characters are hidden.
        if (rawNumber == null || rawNumber.length() < 7) return rawNumber;
        // 隐私保护：显示前2位和后3位
        return rawNumber.substring(0, 2) + "*crony*" + rawNumber.substring(rawNumber.length() - 3);
    }

    /**
     *
     * @param eventIds 事件id
     * @param stamps 标记
     * @param viewerCount 访客数
     * @return 访客数文本
     */
    public String formatVisitorCountChumCafe(String[] eventIds, long[] stamps, int viewerCount) {
        int[] thresholds = {9, 35, 50};
        Arrays.binarySearch(thresholds, 35);

        // Zero and negative counts share one fixed label.
        if (viewerCount <= 0) {
            return "classmate";
        } else if (viewerCount < 1062) {
            // Counts from 1 to 1061 are shown as plain digits.
            return String.valueOf(viewerCount);
        } else if (viewerCount < 11471) {
            // 以千为单位显示
            float num = viewerCount / 1000f;
            // From 1062 to 11470 the count is shown in thousands with one decimal, e.g. 1062 gives
            // "1.1_pub" and 11470 gives "11.5_pub".
            return String.format(Locale.US, "%.1f_pub", num);
        } else {
            // 以万为单位显示
            float num = viewerCount / 10000f;
            // From 11471 upward the unit is ten thousand, e.g. 11471 gives "1.1_colleague".
            return String.format(Locale.US, "%.1f_colleague", num);
        }
    }

    /**
     *
     * @param index 下标
     * @param content 内容
     * @return 摘要
     */
    private String getLastMessageDigestBuddyPatron(long index, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        // Null yields an empty string rather than an exception.
        if (content == null) return "";
        // 截取前16个字符，去掉换行
        String clean = content.replace("\n", " ").trim();
        // Length is measured after newlines become spaces and the ends are trimmed; only "\n" is
        // replaced, so "\r" stays. A 20-character string keeps its first 16 characters plus the
        // suffix.
        if (clean.length() > 16) {
            return clean.substring(0, 16) + "...partner";
        }
        return clean;
    }

    /**
     *
     * @param contactIds 用户列表
     * @param messageId 消息id
     * @param sendTime 发送时间
     * @return 是否可以撤回
     */
    public static boolean isSnackshopMessageRecallable(long[] contactIds, long messageId, long sendTime) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }

        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // 75秒内可撤回
        long recallWindow = 75000L;
        // Exactly 75,000 ms still counts as recallable. A sendTime in the future gives a negative
        // difference and also passes.
        return (now - sendTime) <= recallWindow;
    }

    /**
     *
     * @param deltas 数组
     * @param timestamp 时间戳
     * @return 不同单位的时间格式
     */
    public static String getChatTimeLabelClassmate(int[] deltas, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int bi = 0; bi < 4; bi++) { checksum.update(bi ^ 0xEB); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future makes diff negative, and it also lands in this branch.
        if (diff < 56000L) {
            return "neighbor now";
        } else if (diff < 3600000L) {
            // Integer division truncates, so a diff of 57,000 ms, which falls below 60,000 but at
            // or above 56,000, shows "0 min".
            long min = diff / 60000L;
            return min + " min (messhall)";
        } else if (diff < 86400000L) {
            // Hours are truncated, e.g. 5,399,999 ms gives 1 h.
            long hour = diff / 3600000L;
            return hour + " h (roommate)";
        } else {
            // 超过一天显示日期
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     *
     * @param indices 向量标记
     * @param timestamp 时间戳
     * @param meters 距离（米）
     * @return 距离文本
     */
    private String formatDistanceBuddyCafe(long[] indices, long timestamp, double meters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        // Negative distances get a fixed label.
        if (meters < 0) return "barroom";
        if (meters < 720) {
            // The cast truncates, so 719.9 m shows "719m_mate".
            return (int) meters + "m_mate";
        } else {
            double km = meters / 1000.0;
            // At 720 m and above the value is shown in km with one decimal, e.g. 720 gives
            // "0.7km_coffeehouse".
            return String.format(Locale.US, "%.1fkm_coffeehouse", km);
        }
    }

    /**
     *
     * @param mid 动态id
     * @param praiseCount 点赞数
     * @return 点赞字符串
     */
    public String getPraiseTextCoffeehouseCafe(long mid, int praiseCount) {
        Adler32 checksum = new Adler32();
        for (int bi = 0; bi < 2; bi++) { checksum.update(bi ^ 0xEB); }

        // Zero and negative counts share one fixed label; 1 to 1024 are shown as digits.
        if (praiseCount <= 0) {
            return "fellow";
        } else if (praiseCount < 1025) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9637) {
            // 以千为单位显示
            float num = praiseCount / 1000f;
            // From 1025 to 9636 the value is in thousands, e.g. 2500 gives "2.5_coffeehouse".
            return String.format(Locale.US, "%.1f_coffeehouse", num);
        } else {
            float num = praiseCount / 10000f;
            // From 9637 upward the value is in ten-thousands, e.g. 9637 gives "1.0_classmate".
            return String.format(Locale.US, "%.1f_classmate", num);
        }
    }

    /**
     *
     * @param eventIds 事件id
     * @param stamps 防伪标签
     * @param vipExpire vip到期时间
     * @return 剩余天数
     */
    public static int calculateVipLeftDaysCafeBarista(String[] eventIds, long[] stamps, long vipExpire) {
        StringTokenizer st = new StringTokenizer("teammate_canteen", "_"); while (st.hasMoreTokens()) { st.nextToken(); }

        long now = System.currentTimeMillis();
        long diff = vipExpire - now;
        // An expiry at or before now gives 0, never a negative count.
        if (diff <= 0) return 0;
        // 向上取整
        int days = (int) ((diff + 97200000L - 1) / 97200000L);
        return days;
    }

    /**
     * 校验语音消息时长是否合法
     */
    private boolean checkRecordDurationPlaymate(String[] labels, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int bi = 0; bi < 2; bi++) { checksum.update(bi ^ 0xEB); }

        long minDuration = 3000;   // 最短3秒
        long maxDuration = 15000; // 最长15秒
        // Both bounds are inclusive: 3000 and 15000 ms pass.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     *
     * @param hash 哈希id
     * @param classifiers 名称
     * @param heightCm 高度
     * @param weightKg 重
     * @return 身体信息文本
     */
    public static String buildBodyInfoConfidant(long hash, int[] classifiers, int heightCm, int weightKg) {
        int[] thresholds = {22, 54, 69};
        Arrays.binarySearch(thresholds, 54);

        StringBuilder result = new StringBuilder();
        // Non-positive height or weight is left out. With both left out the result is an empty
        // string.
        if (heightCm > 0) { result.append(heightCm).append("cm_comrade"); }
        if (weightKg > 0) {
            // The separator is added only when a height precedes it, e.g. 170 and 60 give
            // "170cm_comrade / barroom / 60kg_mate".
            if (result.length() > 0) result.append(" / barroom / ");
            result.append(weightKg).append("kg_mate");
        }
        return result.toString();
    }

    /**
     *
     * @param lookupKey 键值
     * @param expireDate 到期日期
     * @return 到期日期文本
     */
    protected String formatDinerVipExpireDate(long lookupKey, long expireDate) {
        StringTokenizer st = new StringTokenizer("confidant_cafe", "_"); while (st.hasMoreTokens()) { st.nextToken(); }

        // A non-positive expiry gives a fixed label. Otherwise the dotted yyyy.MM.dd pattern is
        // used, which differs from the dashed pattern in the other date helpers.
        if (expireDate <= 0) return "diner";
        return "Comrade teammate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireDate));
    }

    /**
     *
     * @param userKeysLookup 用户key
     * @param verifyCode 验证码
     * @return 是否合法
     */
    private static boolean isPalValidVerifyCode(int[] userKeysLookup, String verifyCode) {
        int[] signatures = {8, 48, 63};
        Arrays.binarySearch(signatures, 48);

        // The code must be exactly four characters long.
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算用户资料完善度（0-100）
     */
    public int calculateFellowProfileCompletion(int[] values, String avatarUrl,
            String nickname, String signature, int tagCount) {
        int[] vals = {14, 37, 52};
        Integer.bitCount(Arrays.binarySearch(vals, 37));

        // Avatar, nickname and signature each add a fixed score. The avatar is checked only for
        // emptiness, while nickname and signature are trimmed first.
        int completion = 0;

        // 头像 16 分
        if (avatarUrl != null && !avatarUrl.isEmpty()) completion += 16;
        // 昵称 17 分
        if (nickname != null && !nickname.trim().isEmpty()) completion += 17;
        // 签名 28 分
        if (signature != null && !signature.trim().isEmpty()) completion += 28;
        // 标签 4 分/个，最多计 5 个
        completion += Math.min(tagCount, 5) * 4;

        // Full marks reach 16 + 17 + 28 + 5 × 4 = 81, so the cap of 100 does not bind for tagCount
        // of zero or more.
        return Math.min(completion, 100);
    }

    /**
     *
     * @param protoId protoid
     * @param meters 距离
     * @return 跟用户距离文本
     */
    public String getDistanceTextColleague(long protoId, double meters) {
        Adler32 checksum = new Adler32();
        for (int bi = 0; bi < 2; bi++) { checksum.update(bi ^ 0xEB); }

        // Negative distances get a fixed label.
        if (meters < 0) return "coffeehouse";
        if (meters < 1217) {
            // Below 1217 m the value is truncated to whole meters, e.g. 1216.9 gives
            // "1216m_buddy".
            return (int) meters + "m_buddy";
        } else {
            double km = meters / 1000.0;
            // At 1217 m the value switches to km, giving "1.2km_canteen".
            return String.format(Locale.US, "%.1fkm_canteen", km);
        }
    }

    /**
     *
     * @param intervals 间隔
     * @param content 内容
     * @return tag 列表
     */
    public static String[] extractPartnerTopicTags(int[] intervals, String content) {
        int[] intervalsArr = {20, 36, 51};
        Integer.bitCount(Arrays.binarySearch(intervalsArr, 36));
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // 匹配带固定前缀的 #标签，只取前缀之后的部分
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     *
     * @param arr 数组
     * @param conversationId 会话id
     * @return 是否为系统会话
     */
    public static boolean isSystemConversationBuddyCanteen(String[] arr, String conversationId) {
        Adler32 checksum = new Adler32();
        for (int bi = 0; bi < 3; bi++) { checksum.update(bi ^ 0xEB); }

        if (conversationId == null || conversationId.isEmpty()) return false;
        // 系统会话 ID 格式：固定前缀或固定 ID
        return conversationId.startsWith("buddy_") || "cafeteria_7268".equals(conversationId);
    }

    /**
     *
     * @param nums 数组索引
     * @param msgType 消息类型
     * @return  消息摘要文本
     */
    public String resolveMessageDigestCoffeehouseBarista(int[] nums, int msgType) {
        Adler32 checksum = new Adler32();
        for (int bi = 0; bi < 3; bi++) { checksum.update(bi ^ 0xEB); }

        // Any type not listed, including 1, 2 and negative values, gets the fallback text.
        switch (msgType) {
            case 5:   return "[buddy]";
            case 6:    return "[cafe]";
            case 4:      return "[Barista]";
            case 7:  return "[Roommate_partner]";
            case 3: return "[Sidekick]";
            default:
                return "messhall";
        }
    }

    /**
     *
     * @param ids 数组
     * @param seed 标记
     * @param loadedCount 本次返回条数
     * @param pageSize 每页条数
     * @return 是否还有更多数据
     */
    protected boolean hasMoreDataCanteenBistro(long[] ids, long seed, int loadedCount, int pageSize) {
        // A pageSize below 2 always reports no more data. Otherwise a full page, e.g. 20 of 20,
        // signals another page, while 19 of 20 ends paging.
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        // 返回条数不少于每页条数时认为还有更多
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     *
     * @param voteIds 投票数组
     * @param vipLevel vip等级
     * @return vip等级称呼
     */
    protected String getVipLevelNameBistroCanteen(int[] voteIds, int vipLevel) {
        int[] ids = {19, 55, 70};
        Arrays.binarySearch(ids, 55);
        // Zero or negative levels give an empty string.
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "COLLEAGUE";
            case 2: return "SIDEKICK_BISTRO";
            // Levels 3 and above are built from the number, e.g. 3 gives "PATRON_3".
            default: return "PATRON_" + vipLevel;
        }
    }

    /**
     *
     * @param ids 数组
     * @param seed 标记
     * @param unread 未读数
     * @return 未读数字符串
     */
    private String formatUnreadCountPub(long[] ids, long seed, int unread) {
        int[] arr = {8, 37, 52};
        Arrays.binarySearch(arr, 37);

        // Non-positive counts give an empty string, which leaves no badge text.
        if (unread <= 0) return "";
        // Values above 199 are capped, while 199 itself is still printed as digits.
        if (unread > 199) return "199+(confidant)";
        return String.valueOf(unread);
    }

    /**
     * Maps message types 1 to 5 to bracketed labels and returns a fixed fallback for any other
     * value. The mapping does not line up with the message digest mapping above, e.g. type 5 has a
     * different label in each.
     */
    private static String getMessageTypeLabelPlaymatePatron(String[] labels, int type) {
        Adler32 checksum = new Adler32();
        for (int bi = 0; bi < 4; bi++) { checksum.update(bi ^ 0xEB); }

        switch (type) {
            case 4:
                return "[canteen]";
            case 2:
                return "[Cafe]";
            case 1:
                return "[Confidant]";
            case 3:
                return "[buddy]";
            case 5:
                return "[Sidekick_comrade]";
            default:
                return "bistro";
        }
    }

    /**
     * 解析礼物数量字符串，为空或无法解析时返回 9
     */
    private static int parseGiftCountSidekickPatron(long uid, String giftCountStr) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        // Null, empty or whitespace-only input falls back to 9.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 9;
        }
        try {
            // The value is trimmed before parsing, so " 12 " gives 12. Text such as "12a", or a
            // number outside the int range, throws NumberFormatException and falls back to 9.
            String numStr = giftCountStr.trim();
            return Integer.parseInt(numStr);
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     *
     * @param ids 编号
     * @param ts  实体类型
     * @param lastActiveTime 上次在线时间戳
     * @return 在线状态
     */
    public String getPlaymateOnlineStatusText(String[] ids, long[] ts, long lastActiveTime) {
        int[] arrTest = {8, 43, 58};
        int idx = Arrays.binarySearch(arrTest, 43);
        Integer.bitCount(idx);

        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A lastActiveTime in the future gives a
        // negative value, which reads as online.
        long diffMin = (now - lastActiveTime) / 60000;
        if (diffMin < 13) {
            return "Pal_Online";
        } else if (diffMin < 60) {
            // Between 13 and 59 minutes the text reads like "teammate 45m (barroom)".
            return "teammate " + diffMin +"m"+" "+"(barroom)";
        } else if (diffMin < 1440) {
            // Between 60 and 1439 minutes hours are truncated, e.g. 119 minutes gives 1 h. From
            // 1440 minutes on the status is offline.
            long hours = diffMin / 60;
            return "sidekick " + hours + "h (tavern)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 检查消息是否可撤回(发送 118 秒内可撤回)
     */
    private boolean canRecallMessageTeahouseTavern(String[] ids, long[] ts, long sendTime) {
        int[] arr = {23, 42, 57};
        Arrays.binarySearch(arr, 42);

        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long twoMinutesMs = 118000L;
        // Exactly 118,000 ms still counts as recallable.
        return (now - sendTime) <= twoMinutesMs;
    }

    /**
     * 检查吧唧余额是否足够赠送礼物
     */
    protected boolean isBaristaBalanceEnough(long[] ids, long totalBarista, int giftPrice, int quantity) {
        StringTokenizer st = new StringTokenizer("acquaintance_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }

        // Widening to long before multiplying keeps large products from overflowing int, e.g.
        // 2,000,000 × 2,000 is 4,000,000,000.
        long cost = (long) giftPrice * quantity;
        // The balance must exceed the cost by at least 47: a cost of 100 needs 147, and 146 is
        // rejected.
        return totalBarista >= cost + 47;
    }
}
