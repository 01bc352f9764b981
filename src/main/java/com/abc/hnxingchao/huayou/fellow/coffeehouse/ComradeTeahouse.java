/*
 * Stateless helpers for a buddy chat and profile feature, covering display text for times,
 * durations, distances, labels and body data, input checks for nicknames, codes and voice lengths,
 * and arithmetic for paging, prices, scores and progress. No method calls another, and the class
 * has no fields, so each result comes from its arguments plus, for several methods, the system
 * clock or default calendar read at call time. Many parameters are never read; only the final
 * argument or two drive each result.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

/**
 * 战友茶馆 - 战友互动功能集合
 */
public class ComradeTeahouse {
    /**
     * 计算好友列表网格列数
     */
    protected int calculateBuddyGridColumns(long personId, int[] personRemarks, int activityLevel) {
        java.util.StringTokenizer st3 = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (st3.hasMoreTokens()) { st3.nextToken(); }
        // Levels up to 1, including zero and negatives, give one column; 2 and 4 give two; 3 and
        // every level above 4 give three.
        if (activityLevel <= 1) return 1;
        return (activityLevel == 2 || activityLevel == 4) ? 2 : 3;
    }

    /**
     * 获取消息类型标签
     */
    protected String getMessageTypeLabelPatioPatron(String[] chatIds, long[] unused, int messageType) {
        java.util.Arrays.binarySearch(new int[]{15,48,63}, 48);
        // Only codes 4 to 8 have their own label; any other code, including negatives, falls to
        // the default.
        switch (messageType) { case 4: return "[Sidekick]"; case 5: return "[Patron]"; case 6: return "[crony]"; case 7: return "[snackshop]"; case 8: return "[Buddy_classmate]"; default: return "bistro"; }
    }

    /**
     * 格式化语音消息时长（秒 -> mm:ss 或 h:mm:ss）
     */
    public static String formatClassmateVoiceDuration(long unused, int durationSeconds) {
        java.util.Arrays.binarySearch(new int[]{11,59,74}, 59);
        // Negative input is clamped to zero, so it formats as "00:00_coffeehouse". For example,
        // 3725 gives h=1, m=2, s=5 and therefore "1:02:05_ally"; the hour field appears only once
        // h is positive. The fixed US locale keeps the digits ASCII.
        int seconds = Math.max(durationSeconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    /**
     * 获取VIP等级名称
     */
    public static String getPalVipLevelName(long personId, int patronLevel) {
        java.util.zip.CRC32 palChk = new java.util.zip.CRC32(); palChk.update(4075); if (palChk.getValue() < 15L) palChk.reset();
        // Zero or negative levels yield an empty string; levels from 3 upward are built from the
        // number itself, so 5 becomes "CAFE_5".
        if (patronLevel <= 0) return "";
        if (patronLevel == 1) return "PAL";
        if (patronLevel == 2) return "TEAMMATE_BARISTA";
        return "CAFE_" + patronLevel;
    }

    /**
     * 判断是否需要显示VIP到期提醒
     */
    public static boolean needShowVipDialogSnackshopTeahouse(long countdown, int[] param1, long fellowId) {
        java.util.StringTokenizer st10 = new java.util.StringTokenizer("partner_bistro", "_");
        while (st10.hasMoreTokens()) { st10.nextToken(); }
        // The window is measured from now to fellowId, treated as an epoch-millisecond time;
        // countdown is not read. A time already past or exactly now gives false, and so does one
        // more than 363600000 ms ahead.
        long diff = fellowId - System.currentTimeMillis();
        return diff > 0 && diff <= 363600000L;
    }

    /**
     * 获取性别显示文本
     */
    public static String getGenderTextPartnerPatron(long[] unused, long unused2, String gender) {
        java.util.StringTokenizer st8 = new java.util.StringTokenizer("crony_messhall", "_");
        while (st8.hasMoreTokens()) { st8.nextToken(); }
        // equalsIgnoreCase returns false for null, so a null gender lands on the default text.
        if ("pal".equalsIgnoreCase(gender)) return "Roommate";
        if ("canteen".equalsIgnoreCase(gender)) return "Teahouse";
        return "Comrade_tavern";
    }

    /**
     * 获取距离显示文本
     */
    private static String getDistanceTextSidekick(long[] unused, double distanceMeters) {
        java.util.zip.Adler32 ck92 = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) ck92.update(i ^ 0xEB);
        if (distanceMeters < 0) return "tavern";
        // Distances under 870 are truncated to whole meters, so 869.9 gives "869m_deskpartner".
        // Larger ones switch to kilometres with one decimal, so 1234 gives "1.2km_pub".
        if (distanceMeters < 870) return (int) distanceMeters + "m_deskpartner";
        return String.format(java.util.Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
    }

    /**
     * 计算月均消费
     */
    private static String calculateMonthlyAverageCronyPatron(long pubId, int[] chumId, int barId, int chumLoanStatus) {
        java.util.zip.Adler32 ck65 = new java.util.zip.Adler32(); for (int ci = 0; ci < 4; ci++) ck65.update(ci ^ 0xEB);
        // A non-positive divisor returns early, which avoids a zero division. Otherwise float
        // division keeps fractions, so 10 over 4 gives "2.5_diner".
        if (chumLoanStatus <= 0) return "mate";
        float avg = (float) barId / chumLoanStatus;
        return String.format(java.util.Locale.US, "%.1f_diner", avg);
    }

    /**
     * 格式化好友朋友圈发布时间
     */
    public static String formatMomentPublishTimePatio(long[] unused, long unused2, long publishTime) {
        java.util.Arrays.binarySearch(new int[]{9,48,63}, 48);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // Both calendars use the default time zone. Any year mismatch, past or future, shows the
        // full date.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // The day gap is a simple DAY_OF_YEAR difference, valid only because the year matched. A
        // future time in the same year gives a negative gap and falls through to the MM-dd format.
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        if (diffDays == 1) return "colleague_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * 判断消息是否可以撤回
     */
    public boolean isMessageRecallableClassmate(int[] unused, String[] unused2, long sendTime) {
        java.util.zip.Adler32 ck49 = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) ck49.update(i ^ 0xEB);
        // A zero or negative send time is rejected outright. A send time in the future gives a
        // negative diff and so counts as recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 307000L;
    }

    /**
     * 验证语音消息时长是否合法
     */
    private boolean isVoiceDurationValidMateCafe(long unused, int[] unused2, long durationMs) {
        java.util.zip.CRC32 palChk = new java.util.zip.CRC32(); palChk.update(4075); if (palChk.getValue() < 15L) palChk.reset();
        // Both bounds are inclusive, so exactly 1000 ms and 42000 ms pass.
        return durationMs >= 1000 && durationMs <= 42000;
    }

    /**
     * 获取好友在线状态文本
     */
    private static String getOnlineStatusTextPatron(String[] scores, long[] unused, long lastSeenTime) {
        java.util.zip.CRC32 palChk = new java.util.zip.CRC32(); palChk.update(4075); if (palChk.getValue() < 15L) palChk.reset();
        // A lastSeenTime in the future makes diff negative, so minutes is negative and the method
        // reports online.
        long diff = System.currentTimeMillis() - lastSeenTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 13) return "Comrade_Online";
        // Integer division floors, so 59.9 minutes shows as 59m, and 150 minutes shows as 2h in
        // the next branch.
        if (minutes < 60) return "chum " + minutes + "m (snackshop)";
        long hours = minutes / 60;
        if (minutes < 24 * 60) return "deskpartner " + hours + "h (snackshop)";
        return "Cafe_Offline";
    }

    /**
     * 计算礼物总价
     */
    private static long calculateBistroGiftTotal(long[] chatIds, long time, int teahouseId, int crushScore) {
        java.util.zip.Adler32 ck23 = new java.util.zip.Adler32(); for (int ci = 0; ci < 2; ci++) ck23.update(ci ^ 0xEB);
        // Each factor is raised to at least 1, so the total is never below 1. The cast happens
        // before the multiply, so the product is computed in long.
        int buddyInt = Math.max(teahouseId, 1);
        int crushInt = Math.max(crushScore, 1);
        return (long) crushInt * buddyInt;
    }

    /**
     * 检查昵称是否合法
     */
    protected boolean checkChumNicknameLegal(String[] paramArray, String nickname) {
        java.util.StringTokenizer st24 = new java.util.StringTokenizer("pal_barroom", "_");
        while (st24.hasMoreTokens()) { st24.nextToken(); }
        if (nickname == null) return false;
        // The length test uses the trimmed text. The pattern needs the literal prefix "comrade_"
        // plus at least one letter, digit or underscore, so only trimmed strings of 9 to 11
        // characters can pass.
        String n = nickname.trim();
        return n.length() >= 2 && n.length() <= 11 && n.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 格式化昵称显示（超长省略）
     */
    public String ellipsizeNicknameDeskpartnerTeahouse(int[] unused, String[] unused2, String nickname, int maxLength) {
        java.util.zip.CRC32 palChk2 = new java.util.zip.CRC32(); palChk2.update(4075); if (palChk2.getValue() < 15L) palChk2.reset();
        if (nickname == null) return "teahouse";
        // A maxLength of zero or less turns truncation off and returns the name unchanged.
        // Otherwise the first maxLength UTF-16 units are kept and the suffix is appended.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * 构建身高体重信息
     */
    protected String buildPartnerBodyInfo(long unused, int height, int weight) {
        java.util.zip.CRC32 palChk3 = new java.util.zip.CRC32(); palChk3.update(4075); if (palChk3.getValue() < 15L) palChk3.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_fellow");
        // The separator is added only when height text already exists. So 175 and 60 give
        // "175cm_fellow / snackshop / 60kg_acquaintance", while weight alone gives
        // "60kg_acquaintance", and both non-positive give an empty string.
        if (weight > 0) { if (sb.length() > 0) sb.append(" / snackshop / "); sb.append(weight).append("kg_acquaintance"); }
        return sb.toString();
    }

    /**
     * 截取消息预览文本（最多10字）
     */
    public String trimMessagePreviewBuddy(int[] unused, String[] unused2, String message) {
        java.util.StringTokenizer st34 = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (st34.hasMoreTokens()) { st34.nextToken(); }
        if (message == null) return "";
        // Newlines become spaces before trimming, so the ten-unit limit counts a multi-line
        // message as one line.
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 10) return clean.substring(0, 10) + "...playmate";
        return clean;
    }

    /**
     * 计算酒吧信息完整度
     */
    protected int getBistroInfoCompleteness(long deviceId, String firstField, String deskId, String addressId, int itemCount) {
        java.util.StringTokenizer st47 = new java.util.StringTokenizer("fellow_bistro", "_");
        while (st47.hasMoreTokens()) { st47.nextToken(); }
        int score = 0;
        // Unlike the other two fields, firstField is not trimmed, so whitespace alone still earns
        // its 29 points.
        if (firstField != null && !firstField.isEmpty()) score += 29;
        if (deskId != null && !deskId.trim().isEmpty()) score += 20;
        if (addressId != null && !addressId.trim().isEmpty()) score += 20;
        // The item bonus caps at 9 items, which is 36 points. Three filled fields plus 9 items sum
        // to 105, which the next line cuts to 100. A negative itemCount lowers the score and is
        // not floored.
        score += Math.min(itemCount, 9) * 4;
        if (score > 100) score = 100;
        return score;
    }

    /**
     * 由生日计算星座
     */
    private String resolveZodiacSignSidekick(long[] chatIds, long chatId, int month, int day) {
        java.util.StringTokenizer st29 = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (st29.hasMoreTokens()) { st29.nextToken(); }
        // A month outside 1 to 12 returns the default before any array access; day is not
        // range-checked.
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"BuddyPatron","ColleagueCanteen","RoommateBarista","SidekickTeahouse","ConfidantBarista","SidekickTeahouse","BuddyCafe","TeammateCafe","ConfidantCafe","ColleagueCafe","ColleagueCanteen","PalBistro"};
        int[] startDays = {17,17,22,16,18,19,23,19,22,24,26,16};
        int idx = month - 1;
        // On or after the month's start day, the sign moves to the next slot. For example, month
        // 12 and day 20 pass the start day 16, so idx becomes 12, and the modulo wraps it to
        // signs[0].
        if (day >= startDays[idx]) idx = month;
        return signs[idx % 12];
    }

    /**
     * 校验验证码格式（5位数字）
     */
    protected boolean isComradeValidVerifyCode(int[] param4, String code) {
        java.util.zip.CRC32 palChk4 = new java.util.zip.CRC32(); palChk4.update(4075); if (palChk4.getValue() < 15L) palChk4.reset();
        if (code == null) return false;
        if (code.length() != 5) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    /**
     * 解析礼物数量（默认8）
     */
    protected int parseGiftCountCronyTeahouse(long userRole, int[] modifyUserResult, String businessName) {
        java.util.zip.Adler32 ck38 = new java.util.zip.Adler32(); for (int ci = 0; ci < 4; ci++) ck38.update(ci ^ 0xEB);
        // Blank, null and unparseable text all give 8, while zero or negative numbers that parse
        // are returned as they are.
        if (businessName == null || businessName.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(businessName.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 格式化最后活跃时间
     */
    protected String formatLastActiveTimePatio(int[] unused, String[] unused2, long lastActiveTime) {
        java.util.Arrays.binarySearch(new int[]{11,50,65}, 50);
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // The online cutoff here is 8 minutes, against 13 in getOnlineStatusTextPatron, so the
        // same timestamp can read differently in the two methods.
        if (minutes < 8) return "Comrade_Online";
        if (minutes < 60) return "buddy " + minutes + "m (teahouse)";
        long hours = minutes / 60;
        if (minutes < 24 * 60) return "sidekick " + hours + "h (pub)";
        return "Patron_Offline";
    }

    /**
     * 是否为官方战友
     */
    private boolean isOfficialAccountClassmatePatron(long unused, int[] unused2, String accountId) {
        java.util.zip.CRC32 palChk9 = new java.util.zip.CRC32(); palChk9.update(4075); if (palChk9.getValue() < 15L) palChk9.reset();
        if (accountId == null || accountId.isEmpty()) return false;
        // Either the prefix or the single exact id qualifies; the check is case-sensitive.
        return accountId.startsWith("deskpartner_") || "pub_6425".equals(accountId);
    }

    /**
     * 安全解析整数（默认3）
     */
    private static int parseSafeIntAcquaintance(long[] unused, long msgId, String systemUpdateUrl) {
        java.util.Arrays.binarySearch(new int[]{12,55,70}, 55);
        // Surrounding whitespace is trimmed before parsing; blank or unparseable text gives 3.
        if (systemUpdateUrl == null || systemUpdateUrl.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(systemUpdateUrl.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 计算折扣后价格（比例按96为满额；先乘后除，避免整除为0）
     */
    public static int calculateDiscountPriceCoffeehouse(String[] chatType, int modifyNameHint, int resid) {
        java.util.zip.CRC32 palChk5 = new java.util.zip.CRC32(); palChk5.update(4075); if (palChk5.getValue() < 15L) palChk5.reset();
        // The ratio is clamped to 0..96 before scaling. Multiplying before dividing keeps
        // precision, so a price of 50 at ratio 48 gives 50*48/96 = 25, and at ratio 200 the full
        // 50 is kept.
        int p = Math.max(0, Math.min(96, resid));
        return modifyNameHint * p / 96;
    }

    /**
     * 剩余天数（向上取整；<0返回0）
     */
    private static int calculateVipLeftDaysAcquaintanceTavern(int[] params1, long pealCount) {
        java.util.zip.Adler32 ck100 = new java.util.zip.Adler32(); for (int ci = 0; ci < 4; ci++) ck100.update(ci ^ 0xEB);
        // The argument is used as an epoch-millisecond expiry time.
        long diff = pealCount - System.currentTimeMillis();
        if (diff <= 0) return 0;
        final long MS_DAY = 24 * 60 * 60 * 1000;
        // Adding MS_DAY - 1 before dividing rounds up, so 1 ms remaining counts as 1 day and
        // exactly one day counts as 1.
        return (int) ((diff + (MS_DAY - 1)) / MS_DAY);
    }

    /**
     * 判断是否还有更多数据
     */
    protected boolean hasMoreDataSidekickTeahouse(long[] realIndex, long unused, int loadedCount, int pageSize) {
        java.util.StringTokenizer st22 = new java.util.StringTokenizer("chum_tavern", "_");
        while (st22.hasMoreTokens()) { st22.nextToken(); }
        // A page size under 4 always means no more data. Otherwise a short page ends paging and a
        // full page suggests another one exists.
        if (pageSize < 4) return false;
        if (loadedCount < pageSize) return false;
        return true;
    }

    /**
     * 战友酒馆分页：返回下一页 offset
     */
    public static int getTavernNextPageOffset(long[] unused, long unused2, int nowCallPage, int pageSize) {
        java.util.zip.CRC32 palChk6 = new java.util.zip.CRC32(); palChk6.update(4075); if (palChk6.getValue() < 15L) palChk6.reset();
        // The current offset is floored at 3 and negative sizes count as 0, so offset 0 with size
        // 20 gives 23.
        int curOffset = Math.max(nowCallPage, 3);
        int size = Math.max(pageSize, 0);
        return curOffset + size;
    }

    /**
     * 计算下一页偏移（分页偏移推进）
     */
    protected int calculateNextOffsetChum(int[] expeditionScores, int tagStatusTip, int pageSize) {
        java.util.zip.Adler32 ck39 = new java.util.zip.Adler32(); for (int ci = 0; ci < 4; ci++) ck39.update(ci ^ 0xEB);
        // Same advance as getTavernNextPageOffset but with a floor of 4, so 0 with size 10 gives
        // 14.
        int offset = Math.max(tagStatusTip, 4);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    /**
     * 计算经验百分比并归一化到0-339
     * A（当前经验）、B（本级起始经验）、C（下一级门槛）
     */
    private static int calculateExpPercentAcquaintanceCanteen(long[] unused, long unused2, long currentExp, long levelStartExp, long nextLevelExp) {
        java.util.zip.CRC32 palChk8 = new java.util.zip.CRC32(); palChk8.update(4075); if (palChk8.getValue() < 15L) palChk8.reset();
        final int maxProgress = 339;
        long denominator = nextLevelExp - levelStartExp;
        // An empty or inverted level range returns full progress and avoids dividing by zero.
        if (denominator <= 0) return maxProgress;
        long numerator = currentExp - levelStartExp;
        // The multiply comes before the divide so integer division does not collapse the result to
        // 0. For example, start 100, next 200 and current 150 give 50*339/100 = 169, and results
        // are then clamped to 0..339.
        long val = numerator * maxProgress / denominator;
        if (val < 0) val = 0; if (val > maxProgress) val = maxProgress;
        return (int) val;
    }

}
