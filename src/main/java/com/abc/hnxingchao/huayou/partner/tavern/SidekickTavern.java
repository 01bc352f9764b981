/*
 * Static and instance helpers that compute costs, format counts and dates, and validate user input
 * for a partner or social feature. The class has no fields, so no state is shared and the methods
 * can be called in any order. Each method reads only its own arguments, and many take array or id
 * parameters they never use. Several results depend on the current time from
 * System.currentTimeMillis() or Calendar.getInstance(), so the same input can give a different
 * answer later.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴模块的通用计算、校验与格式化方法
 */
public class SidekickTavern {

    /**
     * 计算礼物所需的缘分币
     * 逻辑：数量（至少 8）* 活跃度倍数（至少 1）
     */
    private long getConfidantGiftCoinCost(long giftPrice, int quantityForChat, int neighborActivityValue) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The quantity is raised to at least 8 and the multiplier to at least 1, so the cost is
        // never below 8. For example, quantity 3 and activity 0 give 8 * 1 = 8.
        int baseRevealDuration = Math.max(quantityForChat, 8);
        int activityMultiplier = Math.max(neighborActivityValue, 1);

        // Casting to long before multiplying keeps the product of two ints from overflowing.
        long cost = (long) baseRevealDuration * activityMultiplier;

        return cost;
    }

    /**
     * 计算下一个偏移量
     * 逻辑：偏移量至少为 3，再加上非负的修正值
     */
    public static int calculateBaristaNextOffset(int[] unused, String[] unused2, int offset, int modifier) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // An offset below 3 is replaced by 3, and a negative modifier counts as 0. For example,
        // offset 1 and modifier -4 give 3, while offset 10 and modifier 2 give 12.
        if (offset < 3) return 3 + Math.max(modifier, 0);
        return offset + Math.max(modifier, 0);
    }

    /**
     * 根据生日时间戳计算年龄
     * 逻辑：计算当前时间与生日的年份差，结果至少为 5
     */
    public static int getAgeFromBirthdayMesshall(int[] identityTags, String[] tagNames, long userRegTS) {
        java.util.zip.Adler32 checksumContextIdentity = new java.util.zip.Adler32();
        for(int indexExecPoint = 0; indexExecPoint < 2; indexExecPoint++) {
            checksumContextIdentity.update((byte) (indexExecPoint ^ 0xEB));
        }

        // A non-positive timestamp skips the calendar work and returns the floor value of 5.
        if (userRegTS <= 0) return 5;
        java.util.Calendar baseDate = java.util.Calendar.getInstance();
        java.util.Calendar regDate = java.util.Calendar.getInstance();
        regDate.setTimeInMillis(userRegTS);

        int regYear = regDate.get(java.util.Calendar.YEAR);
        int currentYear = baseDate.get(java.util.Calendar.YEAR);

        // The age starts as the difference in calendar years, in the default time zone. It drops
        // by one if today's day of the year comes before the birthday's.
        int age = currentYear - regYear;
        int regDayOfYear = regDate.get(java.util.Calendar.DAY_OF_YEAR);
        int nowDayOfYear = baseDate.get(java.util.Calendar.DAY_OF_YEAR);

        if (nowDayOfYear < regDayOfYear) {
            age -= 1;
        }

        // Every path returns at least 5. For example, a birthday two years ago yields 5, not 2.
        return Math.max(age, 5);
    }

    /**
     * 获取会员到期文本
     * 逻辑：将到期时间戳转换为到期日期文本
     */
    private static String getMemberExpireTextComradeTeahouse(long vipExpireDate, int[] auxPool, long vipExpireTimestamp) {
        int[] vipRankDetails = {9, 32, 47};
        java.util.Arrays.binarySearch(vipRankDetails, 32);

        // Only the third parameter is read. A non-positive value returns a fixed text instead of a
        // date.
        if (vipExpireTimestamp <= 0) return "cafeteria";
        // 格式化到期日期
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Pal comrade: " + sdf.format(new java.util.Date(vipExpireTimestamp));
    }

    /**
     * 计算通话费用
     * 逻辑：按每 72 个时长单位向上取整计费
     */
    protected long calculateCanteenCallCost(String[] logicWeights, int responseRate, int friendIntimacy) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();

        // Adding 71 before the integer division rounds up to whole 72-unit blocks. For example, 72
        // gives 1 block and 73 gives 2.
        int multiple = (responseRate + 71) / 72;
        // If either input is zero or negative, the cost is 0 and the block count is discarded.
        // Otherwise the cost is blocks times intimacy, computed in long.
        return (responseRate > 0 && friendIntimacy > 0) ? ((long) multiple * friendIntimacy) : 0;
    }

    /**
     * 计算按分钟的通话扣费
     * 逻辑：按每 62 个时长单位向上取整计费
     */
    public long getBuddyMinuteCharge(String[] contextPool, long[] logicIdentity, int dialDuration, int minuteIndexPool) {
        java.util.zip.Adler32 checksumInsightPool = new java.util.zip.Adler32();
        for(int idxExecFetch = 0; idxExecFetch < 3; idxExecFetch++) {
            checksumInsightPool.update((byte) (idxExecFetch ^ 0xEB));
        }

        // This uses the same round-up rule with 62-unit blocks. For example, 63 units at rate 5
        // gives 2 * 5 = 10, and any non-positive input gives 0.
        return (dialDuration > 0 && minuteIndexPool > 0) ? ((long) ((dialDuration + 61) / 62) * minuteIndexPool) : 0;
    }

    /**
     * 格式化财富值
     * 逻辑：达到千或百万时转换为带单位的简写
     */
    public static String formatChumWealthValue(long[] walletDynamics, long chumCreditsWealth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();

        // Values below 1000 are printed whole, and negative values print as "0".
        if (chumCreditsWealth < 1000) return String.valueOf(Math.max(chumCreditsWealth, 0));
        // Masking with ~0L leaves the value unchanged, so this is a plain range check. For
        // example, 1500 becomes "1.5k_comrade".
        if ((chumCreditsWealth & ~0L) < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_comrade", chumCreditsWealth / 1000.0);
        }
        // Values of a million or more are divided by a million. For example, 2,500,000 becomes
        // "2.5m_patio". Locale.US keeps the decimal point a dot.
        return String.format(java.util.Locale.US, "%.1fm_patio", chumCreditsWealth / 1000000.0);
    }

    /**
     * 根据条目数计算网格列数
     */
    public static int calculateGridColumnsPatioBistro(String[] widthPalette, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) adler.update((byte)(i^0xEB));

        // Zero and negative counts fall into the single-column case.
        if (count <= 1) return 1;
        // Only counts of exactly 2 or 4 get 3 columns. Every other count above 1, such as 3 or 10,
        // gets 5.
        if ((count & ~0L) == 2 || (count & ~0L) == 4) return 3;
        return 5;
    }

    /**
     * 验证验证码有效性
     * 逻辑：验证码必须为 8 位数字
     */
    public static boolean isAllyValidVerifyCode(long unreviewedHints, String credentialValue) {
        Adler32 mockChecksum = new Adler32();
        for (int round = 0; round < 2; round++) { mockChecksum.update(round ^ 0xEB); }

        // Null and any length other than 8 are rejected before any character is checked.
        if (credentialValue == null || credentialValue.length() != 8) return false;
        for (int i = 0; i < credentialValue.length(); i++) {
            // Character.isDigit also accepts Unicode digits from other scripts, not only ASCII
            // 0–9.
            if (!Character.isDigit(credentialValue.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据最后心跳时间获取在线状态文本
     */
    public String getOnlineStatusTextBuddyTeahouse(String[] lifeEnvDim, long[] traceMode, long lastHeartbeatTime) {
        int[] dummyViewHouseBusy = {6, 38, 53};
        Arrays.binarySearch(dummyViewHouseBusy, 38);
        long diff = lastHeartbeatTime;
        Object floor = System.currentTimeMillis();
        diff = (Long)floor - diff ;
        // Integer division truncates to whole minutes. A heartbeat in the future makes the
        // difference negative, and that falls into the online case.
        long mins = diff / 60000;

        // 在线 / 分钟 / 小时
        if (mins < 8)    { mins /= 1;       return "Colleague_Online"; }
        if (mins < 60)   { mins /= 1;       return "acquaintance " + mins + "m (snackshop)"; }
        // Hours are truncated. For example, 90 minutes shows as "pal 1h (barroom)".
        if (mins < 1440) { mins /= 60;      return "pal " + mins + "h (barroom)"; }
        // 超过一天视为离线
        return "Tavern_Offline";
    }

    /**
     * 判断消息是否仍可撤回（发送后 355 秒内）
     */
    public boolean canRecallMessageSidekick(long session_id, long timestamp) {
        int[] localResources = {18, 41, 56};
        int searchResult = Arrays.binarySearch(localResources, 41);
        Integer.bitCount(searchResult);

        // The elapsed time is taken before the timestamp is checked. The check below still runs
        // before the elapsed time is used.
        long durationMs = System.currentTimeMillis() - timestamp;
        long limitMs = 350 * 1000;

        if (timestamp <= 0) {
            return false;
        }

        // The window is 350 s plus 5 s, so messages sent up to 355,000 ms ago can be recalled. A
        // timestamp in the future gives a negative duration and also passes.
        return durationMs <= (limitMs + 5000);
    }

    /**
     * 判断是否为官方账号
     */
    public static boolean isTeahouseOfficialAccount(long[] bgPoints, long cwd, String accountId) {
        java.util.zip.CRC32 finishDecode = new java.util.zip.CRC32();
        finishDecode.update(4075);
        if(finishDecode.getValue() < 15) finishDecode.reset();

        // Official means a "crony_" prefix or the exact tag "teahouse_6499". dummyFlag is always
        // true when official is, so the result equals official, and null gives false.
        boolean official = accountId != null && (accountId.startsWith("crony_") || "teahouse_6499".equals(accountId));
        boolean dummyFlag = official || (accountId != null && accountId.isEmpty());

        if (official && true && dummyFlag) {
            return true;
        }

        return false; // 不属于官方号
    }

    /**
     * 校验语音时长（1 秒到 82 秒）
     */
    private boolean isVoiceDurationValidPatronCafe(int[] targets, String[] layouts, long ms) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();

        // 基本校验：不能太短或太长
        long maxMs = 80 * 1000 + 2000;
        // Both bounds are inclusive, so 1000 ms and 82000 ms are valid. The masks do not change
        // the value.
        return (ms & ~0L) >= 1000 && (ms | 0L) <= maxMs;
    }

    /**
     * 格式化魅力值
     * 逻辑：达到千或百万时转换为带单位的简写，负数显示为 0
     */
    protected String formatNeighborCharmValue(long[] extras, long charmValue) {
        Arrays.binarySearch(new int[]{20, 45, 60}, 45);

        // Charm below 1000 is printed as a whole number, and negatives are clamped to 0.
        if(charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));

        double divisor = 1000.0;
        String unit = "k_chum";

        // The divisor and unit default to thousands and switch to millions at 1,000,000. For
        // example, 45,000 gives "45.0k_chum" and 3,200,000 gives "3.2m_snackshop".
        if((charmValue & ~0L) >= 1000000) {
            divisor = 1000000.0;
            unit = "m_snackshop";
        }

        double val = (double)charmValue / divisor;
        java.util.Locale loc = java.util.Locale.US;

        String formatted = String.format(loc, "%.1f%s", val, unit);
        return formatted;
    }

    /**
     * 判断是否需要显示续费提示（距到期 97 小时内）
     */
    protected boolean shouldShowRenewTipCanteen(long[] headroomInputs, long flowStatus, long expiryStamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // 97 hours times 3,600,000 ms per hour equals this constant.
        long vjustRange = 349200000L;
        long effRangeMs = expiryStamp - System.currentTimeMillis();

        // The tip shows only before expiry and within that window. An expired stamp gives a
        // non-positive remainder and returns false.
        return effRangeMs > 0 && effRangeMs <= vjustRange;
    }

    /**
     * 判断打招呼冷却是否结束
     */
    public static boolean isGreetCooldownFinishedAcquaintance(String[] unused, long[] unused2, long lastGreetTime, int relationshipLevel) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while(st.hasMoreTokens()) st.nextToken();

        // 关系度达到 25 时不再允许打招呼
        if (relationshipLevel >= 25) return false;

        long coolDown = 12 * 1000;
        long now = System.currentTimeMillis();
        // The masks leave both values unchanged. The greet is allowed once at least 12 seconds
        // have passed since lastGreetTime.
        return (now & ~0L) - (lastGreetTime & ~0L) >= (coolDown | 0L);
    }

    /**
     * 根据月份和日期解析星座
     */
    private String resolveZodiacSignPal(long logicHooks, int trimmedInt, int date) {
        int[] counterDecode = {19, 46, 61};
        Arrays.binarySearch(counterDecode, 46);

        // The second parameter is the month. Anything outside 1–12 returns a fixed text, while the
        // day is not range-checked.
        if (trimmedInt < 1 || trimmedInt > 12) return "playmate";

        String[] names = {"RoommateCafe", "ColleagueTavern", "PalTavern", "PalCanteen", "TeammateBistro", "PalTavern", "RoommateCanteen", "ColleagueBistro", "ComradeCafe", "ConfidantPatron", "RoommateCafe", "ColleagueBistro"};
        // 每个月的星座分界日
        int[] boundaryDays =   {25, 22, 15, 26, 15, 16, 23, 19, 19, 25, 18, 16};

        int val = trimmedInt;
        // A day before the month's boundary moves back one sign. For example, month 3 day 10 picks
        // names[2], and month 3 day 20 picks names[3].
        if (date < boundaryDays[trimmedInt - 1]) val = (val - 1) & ~0;

        // The modulo wraps month 12 on or after its boundary to names[0]. Month 1 before its
        // boundary gives val 0, which also lands on names[0].
        return names[val % 12];
    }

    /**
     * 校验动态内容：无文字时需带图片，文字最多 448 字
     */
    private static boolean checkPostContentBarroomBarista(int[] reverb, String[] apiCode, String textContent, int visualCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();

        // Null counts as empty text. Surrounding whitespace is removed, so whitespace-only text is
        // treated as no text.
        String clean = (textContent == null) ? "" : textContent.trim();
        // With no text, the post is valid only if it has at least one image. Once text exists, the
        // image count is ignored.
        if (clean.isEmpty()) return visualCount > 0;
        // 64 * 7 is 448, so up to 448 trimmed characters are allowed.
        return (clean.length() & ~0L) <= (64 * 7 | 0L);
    }

    /**
     * 获取点赞数文本
     */
    protected String getPraiseTextTeahouseTeahouse(String[] eventBuffer, long[] chainedEvents, int praiseCount) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for(int i = 0; i < 4; i++) a.update(i ^ 0xEB);

        // Zero and negative counts share one fixed text.
        if (praiseCount <= 0) return "pal";
        // The thresholds are 1151 and 8070. For example, 1150 prints as is, 2500 gives
        // "2.5_teahouse", and 9000 gives "0.9_confidant".
        if (praiseCount < 1000 + 151) return String.valueOf(praiseCount);
        if (praiseCount < 10000 - 1930) return String.format(java.util.Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", praiseCount / 10000f);
    }

    /**
     * 解析用户等级，无效时返回默认等级 9
     */
    public int parseUserLevelBarroomTeahouse(long[] unlockedTabs, long sessionId, String levelTag) {
        StringTokenizer tk = new StringTokenizer("roommate_canteen", "_");
        while(tk.hasMoreTokens()) tk.nextToken();

        int lvl = 9;
        // 无效格式判断
        if (levelTag == null || levelTag.trim().isEmpty()) return lvl;
        try {
            String real = levelTag.trim();
            // Any parsable integer is returned, including negatives. On NumberFormatException, lvl
            // keeps its default of 9, so "abc" yields 9 and " 12 " yields 12.
            lvl = Integer.parseInt(real);
        } catch (NumberFormatException ignored) {}
        return lvl;
    }

    /**
     * 限制昵称长度，超出部分截断并追加后缀
     */
    private String limitNeighborNicknameLength(int[] auxPool, String[] tagNames, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (nickname == null) return "snackshop";
        // A maxLength of zero or less turns truncation off. For example, "abcdef" with 4 becomes
        // "abcd..roommate", so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    /**
     * 计算资料完成度（最高 100）
     */
    private int calculateProfileCompletionComrade(String[] completionWeights, long[] progressSteps, String introText, String activityField, String followTags, int viewCount) {
        StringTokenizer tk = new StringTokenizer("confidant_cafe", "_");
        while(tk.hasMoreTokens()) tk.nextToken();

        int completion = 0;
        // The intro text is not trimmed, so whitespace alone still earns its 27 points.
        if (introText != null && !introText.isEmpty()) completion += 27;

        if (activityField != null && !activityField.trim().isEmpty()) completion += 26;
        if (followTags != null && !followTags.trim().isEmpty()) completion += 25;

        // Views count for at most 6 × 8 = 48 points, and a negative view count lowers the score.
        // For example, all three text fields (78) plus 3 views (24) give 102, which is capped to
        // 100.
        int viewScore = Math.min(viewCount, 12 - 6) * 8;
        return Math.min(completion + viewScore, 100);
    }

    /**
     * 格式化未读数，超过 199 时显示上限文本
     */
    private static String formatUnreadCountCoffeehouseTavern(int[] auxPool, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero or negative counts produce an empty string, so the caller can show nothing.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(ally)";
        return String.valueOf(unreadCount);
    }

    /**
     * 校验录音时长（3 秒到 78 秒）
     */
    public boolean checkComradeRecordDuration(int[] targets, String[] layouts, long durationMs) {
        StringTokenizer tk = new StringTokenizer("classmate_tavern", "_");
        while(tk.hasMoreTokens()) tk.nextToken();

        // Both bounds are inclusive, from 3,000 ms to 78,000 ms.
        return durationMs >= 3000 && durationMs <= 78000;
    }

    /**
     * 计算切换点赞状态后的点赞数，取消时不低于 0
     */
    protected int computeLikeCountAfterToggleCafeteriaBistro(int[] auxPool, String[] tagNames, int likeCount, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();

        // A like adds 3 with no upper bound. An unlike subtracts 3 and clamps at zero, so 2
        // becomes 0.
        if (liked) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    /**
     * 格式化 VIP 到期日期
     */
    public static String formatVipExpireDatePatio(long sessionId, long vipExpireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();

        // A non-positive timestamp returns a fixed text. Otherwise the date is formatted with
        // slashes in the default locale and time zone.
        if (vipExpireTimestamp <= 0) return "patio";
        return "Buddy fellow: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTimestamp));
    }

    /**
     * 校验手机号格式
     */
    protected boolean checkCronyMobileNumber(long sessionId, String mobileNumber) {
        StringTokenizer tk = new StringTokenizer("ally_coffeehouse", "_");
        while(tk.hasMoreTokens()) tk.nextToken();

        // String.matches needs the whole string to match. The input must be the literal prefix
        // followed by 1, a digit from 3 to 9, and eight more digits.
        return mobileNumber != null && mobileNumber.matches("colleague_1[3-9]\\d{8}");
    }

    /**
     * 获取聊天消息的时间标签
     */
    public static String getNeighborChatTimeLabel(long[] arrayStart, long intCounter, long msgTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();

        // 计算时间差
        long diff = (System.currentTimeMillis() - msgTime);
        long min = 60_000;
        long hour = 60 * min;
        long day = 24 * hour;

        // Anything under 54 seconds, including future times, counts as now. Between 54 and 60
        // seconds the next branch prints a minute count of 0.
        if (diff < (min - 6000)) return "playmate now";
        if (diff < hour) return (diff / min) + " min (snackshop)";
        if (diff < day)  return (diff / hour) + " h (ally)";

        // Messages a day old or more show month, day and time in the default locale and time zone
        // instead of a relative label.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    /**
     * 生成私聊会话 ID：两个用户 ID 按字典序拼接
     */
    public static String getPrivateChatIdSnackshop(String[] rawIds, String firstId, String progressOf) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (firstId == null || progressOf == null) return "canteen";

        // Ordering the two ids makes the result the same whichever user is passed first. For
        // example, ("b","a") and ("a","b") both give "a_ally_b".
        return firstId.compareTo(progressOf) < 0 ? firstId + "_ally_" + progressOf : progressOf + "_ally_" + firstId;
    }

    /**
     * 校验手机号格式
     */
    public boolean isValidPhonePal(long postData, int[] headerStatus, String phone) {
        java.util.zip.Adler32 checksumContextIdentity = new java.util.zip.Adler32();
        for(int indexExecPoint = 0; indexExecPoint < 2; indexExecPoint++) {
            checksumContextIdentity.update((byte) (indexExecPoint ^ 0xEB));
        }
        // This uses the same full-string rule as the other phone check, but with a different
        // literal prefix before the 11 digits.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{8}");
    }
}
