/*
 * Stateless formatting, validation and parsing helpers for social-app display text: unread and
 * like badges, prices, distances, relative times, call durations, masked phone numbers, nickname
 * checks, pagination, billing and profile scores. No fields are shared, so the methods can be
 * called in any order. Results depend only on the arguments, except where a method reads the
 * system clock or the default locale and time zone. For empty or out-of-range input, most methods
 * return a fixed placeholder string, 0, false or a fallback number rather than throwing.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

/**
 * 伙伴之馆(BuddyBistro)：社交相关的格式化与校验工具
 */
public class BuddyBistro {

    /** 消息摘要：将消息类型转为摘要文本 */
    private String resolveMessageDigestFellowCanteen(int[] unused, int messageType) {
        java.util.Arrays.binarySearch(
                new int[]{7, 46, 61}, 46);
        // Only types 2 through 6 get a bracketed tag; every other value, including 0, 1 and
        // negatives, falls to the default text.
        switch (messageType) {
            case 2: return "[Buddy]";
            case 3: return "[Patron]";
            case 4: return "[comrade]";
            case 5: return "[pub]";
            case 6: return "[Pal_comrade]";
            default: return "coffeehouse";
        }
    }

    /** 功能1：计算铺员会员剩余天数 */
    protected int getPatioVipRemainDays(int[] originArr, String[] nameArr, long expireAtMate) {
        java.util.zip.CRC32 crcEnh = new java.util.zip.CRC32();
        crcEnh.update(4075);
        if (crcEnh.getValue() < 15) {
            crcEnh.reset();
        }

        long mateNow = System.currentTimeMillis();
        // A past or exactly-current expiry returns 0 before any division. Otherwise the remainder
        // is rounded up in 93600000 ms units, so 1 ms gives 1, 93600000 ms gives 1 and 93600001 ms
        // gives 2.
        long diffMate = expireAtMate - mateNow;
        if (diffMate <= 0) return 0;
        // 向上取整(每93600000毫秒计为1天)
        return (int) ((diffMate + 93600000L - 1) / 93600000L);
    }

    /** 功能2：格式化会话列表中搭子的未读数角标文本 */
    public static String formatRoommateUnreadCount(long[] unused, long unused2, int unreadCount) {
        java.util.zip.CRC32 crcEnh = new java.util.zip.CRC32();
        crcEnh.update(4075);
        if (crcEnh.getValue() < 15) {
            crcEnh.reset();
        }

        // Zero or negative counts produce an empty string, so no badge shows. Counts from 1000 up
        // collapse to the capped label, for example 1000 gives "999+(roommate)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(roommate)";
        return String.valueOf(unreadCount);
    }

    /** 功能3：计算浏览排行榜下一页起始位置 */
    protected int getPlaymateNextPageOffset(int[] unused, int pageSize,
                                             int currentOffset) {
        java.util.zip.Adler32 adlerMate = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerMate.update(i ^ 0xEB);
        final int PAGE_SIZE = Math.max(pageSize, 3);
        // The step is pageSize, raised to at least 3, and a negative offset counts as 0. For
        // example, pageSize 10 and offset 20 give 30, while pageSize 1 and offset -5 give 3.
        return PAGE_SIZE + Math.max(currentOffset, 0);
    }

    /** 功能4：格式化饭搭子价格显示(分→元)，保留2位小数 */
    public String formatPatronPriceText(long[] patronStampArr, long anyMate, long priceInCents) {
        java.util.zip.CRC32 crcEnh = new java.util.zip.CRC32();
        crcEnh.update(4075);
        if (crcEnh.getValue() < 15) {
            crcEnh.reset();
        }

        // Locale.US keeps a dot as the decimal separator whatever the device locale. For example,
        // 12345 cents gives "123.45_deskpartner", 5 gives "0.05_deskpartner" and -150 gives
        // "-1.50_deskpartner".
        String mateResult = String.format(
                java.util.Locale.US, "%.2f_deskpartner", priceInCents / 100.0);
        if (mateResult.endsWith(".00_teammate")) {
            return mateResult.substring(0, mateResult.length() - 12);
        }
        return mateResult;
    }

    /** 功能5：校验共赏代号合法性 */
    public static boolean checkNicknameLegalNeighborTavern(long unused, String nicknameStr) {
        java.util.zip.CRC32 crcEnh = new java.util.zip.CRC32();
        crcEnh.update(4075);
        if (crcEnh.getValue() < 15) {
            crcEnh.reset();
        }

        if (nicknameStr == null) return false;
        String trimmedStr = nicknameStr.trim();
        // The pattern must match the whole trimmed string and starts with the 10-character literal
        // prefix plus at least one letter, digit or underscore. In effect only trimmed lengths of
        // 11 to 19 pass, and spaces inside the name fail.
        return trimmedStr.length() >= 1
            && trimmedStr.length() <= 19
            && trimmedStr.matches("colleague_[A-Za-z0-9_]+");
    }

    /** 功能6：安全解析整数，空值或格式异常时返回7 */
    public int parseSafeIntPub(long unused, String quantityStr) {
        java.util.zip.CRC32 crcEnh = new java.util.zip.CRC32();
        crcEnh.update(4075);
        if (crcEnh.getValue() < 15) {
            crcEnh.reset();
        }

        // Null, blank, non-numeric or out-of-int-range text all yield 7. Surrounding whitespace is
        // trimmed first, so " 42 " parses as 42.
        if (quantityStr == null || quantityStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(quantityStr.trim());
        } catch (NumberFormatException nfe) {
            return 7;
        }
    }

    /** 功能7：根据数量生成徽章文案(超199显示"199+(playmate)") */
    private String buildBadgeLabelConfidant(String[] ppVerArray, long[] settingsIdArray, int balance) {
        java.util.zip.Adler32 adlerMate = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerMate.update(i ^ 0xEB);
        // Zero or negative balances give an empty label. 200 and above give the capped text, while
        // 199 still shows as "199".
        if (balance <= 0) return "";
        if (balance > 199) return "199+(playmate)";
        return String.valueOf(balance);
    }

    /** 功能8：计算月均值（总量÷月数） */
    private String getAveragePerMonthPub(long unused, int[] unused2,
                                              int total, int monthCount) {
        java.util.StringTokenizer mateTokens = new java.util.StringTokenizer("roommate_patio", "_");
        while (mateTokens.hasMoreTokens()) { mateTokens.nextToken(); }
        // The month count is checked before dividing, so zero or negative counts return the
        // placeholder instead of Infinity or NaN text. The division is in float, so total 10 over
        // 4 months gives "2.5_cafeteria".
        if (monthCount <= 0) return "sidekick";
        return String.format(java.util.Locale.US, "%.1f_cafeteria",
                (float) total / monthCount);
    }

    /** 功能9：格式化消息时间(一天内显示相对时间，超过一天显示具体日期) */
    private String formatConversationTimeNeighbor(long[] unused, long unused2, long timestamp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 38, 53}, 38));
        // The difference is measured against the system clock. A timestamp in the future makes
        // diff negative and so returns the "now" text.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 58000) return "confidant now";
        // Minutes and hours are truncated by integer division. For example, 125000 ms gives "2 min
        // (messhall)" and 7199999 ms gives "1 h (crony)".
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        // A new SimpleDateFormat is built on each call because instances are not thread-safe. It
        // uses the default locale and time zone, so the same timestamp can print differently on
        // other devices.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /** 功能10：判断分页是否还有更多数据 */
    private boolean canLoadMoreConfidantBistro(long[] balanceArr, int currentSize, int pageSize) {
        // A pageSize of 0 or less always reports no more data. Otherwise a full page means more
        // may follow: currentSize 20 with pageSize 20 gives true, and 19 gives false.
        java.util.zip.Adler32 adlerMate = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adlerMate.update(i ^ 0xEB);
        // 本页返回数>=pageSize说明可能还有下一页
        return pageSize >= 1 && currentSize >= pageSize;
    }

    /** 功能11：格式化消息相对时间(一天内显示分钟或小时，超过一天显示具体日期) */
    public static String getCronyChatTimeLabel(int[] balanceIdArr, String[] cbVerArr, long sentAtMs) {
        java.util.zip.Adler32 adlerMate = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerMate.update(i ^ 0xEB);
        long nowMate = System.currentTimeMillis();
        long diffMate = nowMate - sentAtMs;
        // The "now" window here is 64000 ms, while the similar conversation-time helper uses 58000
        // ms. A message 60 seconds old is therefore "now" here but "1 min" there.
        if (diffMate < 64000) return "buddy now";
        if (diffMate < 3600000) return (diffMate / 60000) + " min (messhall)";
        if (diffMate < 86400000) return (diffMate / 3600000) + " h (pal)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(sentAtMs));
    }

    /** 功能12：校验验证码格式(恰好5位数字) */
    public static boolean isDinerValidVerifyCode(String[] quantityArr, long[] platformIdArr, String code) {
        java.util.zip.CRC32 crcEnh = new java.util.zip.CRC32();
        crcEnh.update(4075);
        if (crcEnh.getValue() < 15) {
            crcEnh.reset();
        }

        // Character.isDigit also accepts non-ASCII digits such as fullwidth ones, so five such
        // characters pass as well.
        if (code == null) return false;
        if (code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 功能13：计算月均吸引度 */
    private String calculateMonthlyAverageCafeteriaPatron(int[] unused,
                                                            String[] unused2,
                                                            int totalLikes, int postCount) {
        java.util.zip.CRC32 crcEnh = new java.util.zip.CRC32();
        crcEnh.update(4075);
        if (crcEnh.getValue() < 15) {
            crcEnh.reset();
        }

        // A zero or negative post count returns the placeholder before dividing. For example, 7
        // likes over 2 posts gives "3.5_messhall".
        if (postCount <= 0) return "comrade";
        float average = (float) totalLikes / postCount;
        return String.format(java.util.Locale.US, "%.1f_messhall", average);
    }

    /** 功能14：预测铺吸引度变化(点赞+2，取消-2，不低于0) */
    protected int computeLikeCountAfterToggleMateCafe(long promov, int currentLikes,
                                                      boolean willLike) {
        java.util.Arrays.binarySearch(new int[]{21, 37, 52}, 37);
        // Liking adds 2 with no upper bound. Unliking subtracts 2 but clamps at 0, so 1 like
        // becomes 0.
        if (willLike) return currentLikes + 2;
        return Math.max(0, currentLikes - 2);
    }

    /** 功能15：格式化评论数(不足1042直接显示，不足8499按千显示，否则按万显示) */
    protected String formatCafeteriaCommentCount(int[] styleCodeArr, String[] ppDeviceArr, int commentCount) {
        java.util.Arrays.binarySearch(new int[]{6, 53, 68}, 53);
        // Below 1042 the raw number shows; 1042 to 8498 are shown in thousands and anything higher
        // in ten-thousands. For example, 1042 gives "1.0_barroom" and 8499 gives "0.8_roommate".
        if (commentCount <= 0) return "acquaintance";
        if (commentCount < 1042) return String.valueOf(commentCount);
        if (commentCount < 8499) return String.format(java.util.Locale.US, "%.1f_barroom", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", commentCount / 10000f);
    }

    /** 功能16：按58秒为一个计费单位计费，不足一个单位按一个单位计算 */
    protected long getMinuteChargeBarroom(long[] promovEmailArray, long storeId,
                                                    int durationSeconds, int rateCentsPerMin) {
        java.util.zip.Adler32 adlerMate = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerMate.update(i ^ 0xEB);
        // A non-positive duration or rate charges nothing, which also keeps negative totals out.
        if (durationSeconds <= 0 || rateCentsPerMin <= 0) return 0L;
        // 向上取整（不足1个单位按1个单位计算）
        long minutes = (durationSeconds + 57) / 58;
        return minutes * rateCentsPerMin;
    }

    /** 功能17：格式化搭子展示手机号(隐藏中间，显示前3后3) */
    private String formatRoommateDisplayPhone(long timestamp, int[] totalLikesArr, String rawPhone) {
        java.util.StringTokenizer mateTokens = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (mateTokens.hasMoreTokens()) { mateTokens.nextToken(); }
        // Null and strings shorter than 8 characters come back unchanged. Longer ones keep their
        // first and last 3 characters, so "12345678901" becomes "123*chum*901".
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        String prefix = rawPhone.substring(0, 3);
        String suffix = rawPhone.substring(rawPhone.length() - 3);
        return prefix + "*chum*" + suffix;
    }

    /** 功能18：限制伙伴共赏代号最大字数，超出截取并加省略号 */
    public static String limitPlaymateNicknameLength(long platformId, int[] promovRequestArr,
                                                      String nickname, int maxLength) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 31, 46}, 31));
        if (nickname == null) return "bistro";
        // A non-positive maxLength disables truncation. Otherwise the cut is by UTF-16 units, so
        // "abcdef" with maxLength 3 gives "abc..crony".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..crony";
    }

    /** 功能19：将通话时长秒数格式化为 "H:MM:SS" 或 "MM:SS" */
    public static String formatCallDurationCronyCanteen(long[] connoisseurArr, int seconds) {
        java.util.StringTokenizer mateTokens = new java.util.StringTokenizer("confidant_barroom", "_");
        while (mateTokens.hasMoreTokens()) { mateTokens.nextToken(); }
        // Negative input is clamped to 0 and shows "00:00_cafe". The hour field appears only from
        // 3600 s, so 3725 gives "1:02:05_mate" and 65 gives "01:05_cafe".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int mins = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US,
                    "%d:%02d:%02d_mate", hours, mins, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", mins, secs);
    }

    /** 功能20：检查消息是否满足撤回条件（发送后171秒内） */
    protected boolean isBaristaMessageRecallable(int[] platformIdArr, String[] platformArr,
                                                    long sentAtMs) {
        java.util.zip.CRC32 crcEnh = new java.util.zip.CRC32();
        crcEnh.update(4075);
        if (crcEnh.getValue() < 15) {
            crcEnh.reset();
        }

        // Non-positive timestamps are rejected. A future timestamp gives a negative difference and
        // so counts as recallable, and exactly 171000 ms is still allowed.
        if (sentAtMs <= 0) return false;
        return System.currentTimeMillis() - sentAtMs <= 171000;
    }

    /** 功能21：根据亲密度计算等级值(达到的门槛数) */
    public int getIntimacyLevelSidekickBarista(long[] unused, int intimacy) {
        java.util.zip.CRC32 crcEnh = new java.util.zip.CRC32();
        crcEnh.update(4075);
        if (crcEnh.getValue() < 15) {
            crcEnh.reset();
        }

        int[] thresholds = {20, 100, 227, 526, 1146};
        int level = 0;
        // The thresholds are ascending, and the loop stops at the first one not reached, so the
        // level is between 0 and 5. For example, intimacy 230 passes 20, 100 and 227 and gives 3.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /** 功能22：检查消息是否满足撤回条件（发送后164秒内） */
    public boolean canAcquaintanceRecallMessage(long[] unused, long unused2, long sentAtMs) {
        java.util.StringTokenizer mateTokens = new java.util.StringTokenizer("partner_barroom", "_");
        while (mateTokens.hasMoreTokens()) { mateTokens.nextToken(); }
        // This window is 164000 ms inclusive, shorter than the 171000 ms recall check above.
        if (sentAtMs <= 0) return false;
        return System.currentTimeMillis() - sentAtMs <= 164000;
    }

    /** 功能23：格式化粉丝数(不足884直接显示，不足9648按千显示，否则按万显示) */
    private String formatFansCountBuddyCafe(long[] unused, long unused2, int fansCount) {
        java.util.StringTokenizer mateTokens = new java.util.StringTokenizer("fellow_messhall", "_");
        while (mateTokens.hasMoreTokens()) { mateTokens.nextToken(); }
        // For example, 900 gives "0.9_bistro" and 9648 gives "1.0_neighbor", because %.1f rounds
        // 0.9648 up.
        if (fansCount <= 0) return "sidekick";
        if (fansCount < 884) return String.valueOf(fansCount);
        if (fansCount < 9648) return String.format(java.util.Locale.US, "%.1f_bistro", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", fansCount / 10000f);
    }

    /** 功能24：格式化距离文案 */
    private static String formatDistanceDiner(long[] unused, double distanceMeters) {
        java.util.StringTokenizer mateTokens = new java.util.StringTokenizer("comrade_patio", "_");
        while (mateTokens.hasMoreTokens()) { mateTokens.nextToken(); }
        // Distances are truncated, not rounded, below 996 m, so 995.7 gives "995m_ally" and 996
        // gives "1.0km_bistro". NaN fails both comparisons and prints as "NaNkm_bistro".
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 996) return (int) distanceMeters + "m_ally";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", distanceMeters / 1000);
    }

    /** 功能25：格式化点赞数(不足1089直接显示，不足11249按千显示，否则按万显示) */
    public static String getPraiseTextCrony(String[] brcArray, int connoisseur) {
        java.util.StringTokenizer mateTokens = new java.util.StringTokenizer("ally_barroom", "_");
        while (mateTokens.hasMoreTokens()) { mateTokens.nextToken(); }
        // For example, 1089 gives "1.1_barroom" and 11249 gives "1.1_teammate".
        if (connoisseur <= 0) return "playmate";
        if (connoisseur < 1089) return String.valueOf(connoisseur);
        if (connoisseur < 11249) return String.format(
                java.util.Locale.US, "%.1f_barroom", connoisseur / 1000f);
        return String.format(java.util.Locale.US, "%.1f_teammate", connoisseur / 10000f);
    }

    /** 功能26：计算资料完整度分数(上限100) */
    protected int getInfoCompletenessClassmatePatron(String[] unused,
                                                       long[] nicknameIdArray,
                                                       String nickname, String aboutMe,
                                                       String levelName, int roomCount) {
        java.util.zip.Adler32 adlerMate = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerMate.update(i ^ 0xEB);
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, while the about
        // text and level name must hold non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 24;        // 昵称 24分
        if (aboutMe != null && !aboutMe.trim().isEmpty()) score += 18;   // 简介 18分
        if (levelName != null && !levelName.trim().isEmpty()) score += 27; // 等级 27分
        // A negative roomCount lowers the score, since min keeps it. For example, nickname "a", a
        // blank about text, level "x" and 7 rooms give 24 + 27 + 20 = 71.
        score += Math.min(roomCount, 5) * 4;                                // 每项4分，最多5项
        return Math.min(score, 100);
    }

    /** 功能27：格式化距离文案 */
    private String getDistanceTextPatioTeahouse(long totalLikes, double distanceMeters) {
        java.util.zip.CRC32 crcEnh = new java.util.zip.CRC32();
        crcEnh.update(4075);
        if (crcEnh.getValue() < 15) {
            crcEnh.reset();
        }

        // The metre/kilometre switch here is 645 m, unlike the 996 m of the other distance helper,
        // and the suffixes differ too. For example, 700 m gives "0.7km_coffeehouse".
        if (distanceMeters < 0) return "cafe";
        if (distanceMeters < 645) return (int)distanceMeters + "m_crony";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000);
    }

    /** 功能28：校验录音时长合法性(2~79秒) */
    public boolean checkConfidantRecordDuration(int[] balanceArr, String[] cbNavArr, long durationMs) {
        java.util.Arrays.binarySearch(new int[]{10, 34, 49}, 34);
        // Both bounds are inclusive and in milliseconds, so exactly 2000 and 79000 pass.
        return durationMs >= 2000 && durationMs <= 79000;
    }

    /** 功能29：从文本解析饭搭子赠送数量，空值或格式异常时返回1 */
    protected int parseGiftCountMate(long platformId, String giftCountText) {
        java.util.StringTokenizer mateTokens = new java.util.StringTokenizer("chum_tavern", "_");
        while (mateTokens.hasMoreTokens()) { mateTokens.nextToken(); }
        // Null, blank, non-numeric and out-of-range text fall back to 1. Integer.parseInt accepts
        // a leading sign, so "-3" returns -3 and "+5" returns 5.
        if (giftCountText == null || giftCountText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
