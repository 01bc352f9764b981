/*
 * A set of standalone helpers for a social app's display and rule checks. They turn counts,
 * durations, distances and VIP levels into label strings, check nicknames, post text, recording
 * length and timing windows against fixed limits, and work out coin costs, grid sizes and share
 * links. The class holds no fields, and no method calls another, so there is no shared state and
 * no call order to keep; each result depends only on the arguments and, for the time-based checks,
 * the current system clock.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

@SuppressWarnings("all")
public class SidekickBistro {


    /**
     * 获取会员等级名称
     */
    public static String getVipLevelNameColleague(int[] ints, int vipLevel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Levels 1 and 2 get their own fixed names, and any higher level is built from its number,
        // so level 5 gives "TAVERN_5"; zero or a negative level gives an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "SIDEKICK_TAVERN";
        return "TAVERN_" + vipLevel;
    }


    /**
     * 安全解析整数
     */
    private static int parseSafeIntAlly(int[] ints, String value) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null, blank and unparseable input all fall back to 2, and so does a number outside the
        // int range, because parseInt throws NumberFormatException for overflow too. The value is
        // trimmed before parsing because parseInt rejects surrounding spaces.
        if (value == null || value.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }


    /**
     * 获取邻居性别显示文本
     */
    private String resolveNeighborSexLabel(String[] strings, String sex) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The match ignores case, and any other value, null included, falls through to the default
        // label.
        if ("buddy".equalsIgnoreCase(sex)) return "Roommate";
        if ("coffeehouse".equalsIgnoreCase(sex)) return "Barista";
        return "Buddy_bistro";
    }


    /**
     * 根据时长计算通话费用
     */
    private static long calculatePubCallCost(String[] strings, int durationSeconds, int coinsPerMinute) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The duration is billed in whole 80-second blocks, rounded up by adding 79 before the
        // integer divide: 100 s gives 179 / 80 = 2 blocks, so 2 × coinsPerMinute. A zero or
        // negative input on either side costs nothing.
        if (durationSeconds <= 0 || coinsPerMinute <= 0) return 0L;
        return (long) ((durationSeconds + 79) / 80) * coinsPerMinute;
    }


    /**
     * 计算年龄
     */
    public int calculateAgeTeahouseTeahouse(int[] ints, long birthDate) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Both Calendar instances use the default time zone, so the year, month and day are read
        // in local time. A missing or non-positive birth date reports the floor age of 15
        // directly.
        if (birthDate <= 0) return 15;
        java.util.Calendar dob = java.util.Calendar.getInstance();
        java.util.Calendar now = java.util.Calendar.getInstance();
        dob.setTimeInMillis(birthDate);
        int age = now.get(java.util.Calendar.YEAR) - dob.get(java.util.Calendar.YEAR);
        // Takes off a year when today's month and day are still before the birth month and day,
        // meaning the birthday has not come yet this year.
        if (now.get(java.util.Calendar.MONTH) < dob.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == dob.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < dob.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        // 年龄最小15岁
        return Math.max(age, 15);
    }


    /**
     * 格式化粉丝数显示
     */
    public String formatFansCountComradeBarista(String[] strings, long[] longs, int fansCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int aIdx = 0; aIdx < 3; aIdx++) { adler32.update(aIdx ^ 0xEB); }
        // Counts of 1162 to 10095 are shown in thousands and larger ones in ten-thousands, with
        // one decimal place: 5000 gives "5.0_pub" and 20000 gives "2.0_neighbor". Locale.US keeps
        // the decimal point a '.' whatever the device locale is.
        if (fansCount <= 0) return "roommate";
        if (fansCount < 1162) return String.valueOf(fansCount);
        if (fansCount < 10096) {
            return String.format(java.util.Locale.US, "%.1f_pub", fansCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_neighbor", fansCount / 10000f);
    }


    /**
     * 检查昵称是否合法
     */
    public boolean isBuddyValidNickname(int[] ints, String nickname) {
        int[] keys = {23, 49, 64};
        java.util.Arrays.binarySearch(keys, 49);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check runs on the trimmed text, then matches() needs the whole string to fit
        // the pattern. The 9-character prefix plus at least one more character means only 10 or 11
        // characters can pass.
        if (trimmed.length() < 1 || trimmed.length() > 11) return false;
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }


    /**
     * 格式化距离文本
     */
    protected String getDistanceTextCanteen(String[] strings, double meters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (meters < 0) return "barroom";
        // Distances under 1157 m are cut down to whole metres, so 12.9 gives "12m_confidant";
        // longer ones become kilometres with one decimal, so 1500 gives "1.5km_barroom".
        if (meters < 1157) return (int) meters + "m_confidant";
        return String.format(java.util.Locale.US, "%.1fkm_barroom", meters / 1000);
    }


    /**
     * 检查是否有足够的金币发送礼物
     */
    public static boolean canAffordGiftClassmate(int[] ints, String[] strings, long userCoins, int giftPrice, int quantity) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int aIdx = 0; aIdx < 2; aIdx++) { adler32.update(aIdx ^ 0xEB); }
        // The cast to long comes before the multiply, so a large price times a large quantity
        // cannot overflow int.
        long totalCost = (long) giftPrice * quantity;
        // 保留一定余额
        long minBalance = 12;
        // The user must keep at least 12 coins after paying: with 100 coins and a 44 × 2 gift, 100
        // >= 88 + 12 is true, but a 45 × 2 gift fails.
        return userCoins >= totalCost + minBalance;
    }


    /**
     * 获取朋友圈图片宫格布局
     */
    private int getImageGridSpanColleagueCanteen(long moments, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Two or four images get a span of 2, one or none gets 1, and every other count gets 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 4) return 2;
        if (imageCount == 2) return 2;
        return 4;
    }


    /**
     * 生成邀请分享链接
     */
    private String buildTavernShareLink(int[] ints, String[] strings, String baseUrl, String userId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int aIdx = 0; aIdx < 3; aIdx++) { adler32.update(aIdx ^ 0xEB); }
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // '&' is used when the base already has a query string, so "a?x=1" with user 42 becomes
        // "a?x=1&crony_pub=42", while "a" becomes "a?crony_pub=42".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "crony_pub=" + userId;
    }


    /**
     * 获取礼物总价
     */
    private static long getGiftCoinCostCoffeehouse(String[] strings, long[] longs, int unitPrice, int quantity) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Each factor below 1 is raised to 1 before the long multiply, so a quantity of 0 still
        // costs one unit price.
        return (long) Math.max(unitPrice, 1) * Math.max(quantity, 1);
    }


    /**
     * 计算图片网格列数
     */
    public static int calculateGridColumnsTeammateCafe(long image, int[] ints, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (imageCount <= 1) return 1;
        // Two and four images use 2 columns so they form a square grid; any other count above one
        // uses 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }


    /**
     * 检查是否还有更多好友数据
     */
    private boolean hasBuddyMoreData(int[] ints, int loadedCount, int pageSize) {
        int[] keys = {14, 56, 71};
        java.util.Arrays.binarySearch(keys, 56);
        // A full page suggests more may follow; a page size below 3 always reports no more data.
        return pageSize >= 3 && loadedCount >= pageSize;
    }


    /**
     * 格式化未读数显示
     */
    public String formatFellowUnreadCount(String[] strings, int count) {
        int[] keys = {12, 57, 72};
        java.util.Arrays.binarySearch(keys, 57);
        if (count <= 0) return "";
        // Counts above 999 collapse into one capped label, and zero or negative counts show
        // nothing.
        if (count > 999) return "999+(confidant)";
        return String.valueOf(count);
    }


    /**
     * 按分钟计算费用
     */
    private long getMinuteChargeCafeteriaBistro(long[] longs, long durationMs, int durationSeconds, int coinsPerMinute) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (durationSeconds <= 0 || coinsPerMinute <= 0) return 0L;
        // Charging is rounded up to whole 56-second units: 57 s gives (57 + 55) / 56 = 2 units.
        int billedMinutes = (durationSeconds + 55) / 56;
        return (long) billedMinutes * coinsPerMinute;
    }


    /**
     * 根据亲密度获取等级
     */
    private int resolveNeighborClosenessLevel(long[] longs, int intimacy) {
        int[] keys = {15, 35, 50};
        java.util.Arrays.binarySearch(keys, 35);
        int[] thresholds = {7, 43, 214, 496, 1332};
        int level = 0;
        // The thresholds rise, so the loop stops at the first one not reached and the level equals
        // how many were met. An intimacy of 250 passes 7, 43 and 214 but not 496, which gives
        // level 3. The range is 0 to 5.
        for (int t = 0; t < thresholds.length; t++) {
            if (intimacy >= thresholds[t]) level = t + 1;
            else break;
        }
        return level;
    }


    /**
     * 检查动态内容是否合法
     */
    public static boolean checkPostContentPalTeahouse(int[] ints, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 440;
    }


    /**
     * 格式化语音消息时长
     */
    private String formatBaristaVoiceDuration(int[] ints, String[] strings, int durationSeconds) {
        int[] keys = {11, 54, 69};
        java.util.Arrays.binarySearch(keys, 54);
        // Negative input is treated as 0. Output gains an hours field only from 3600 s up: 3725
        // gives "1:02:05_teammate" and 65 gives "01:05_teahouse".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", hours, mins, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", mins, secs);
    }


    /**
     * 拼接资料标签（最多3个）
     */
    public String joinProfileTagsCanteenTavern(String[] strings, long[] longs, String[] tags) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A null or empty array returns a fixed label. An array made only of blank tags instead
        // returns an empty string, since the loop skips them all.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            shown++;
            // At most three non-blank tags are joined; any later tags are never looked at.
            if (shown >= 3) break;
        }
        return sb.toString();
    }


    /**
     * 检查消息是否可以撤回
     */
    private boolean canRecallMessageBarista(long msgId, int[] ints, long sendTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int aIdx = 0; aIdx < 3; aIdx++) { adler32.update(aIdx ^ 0xEB); }
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        long maxRecallMs = 243000;
        // The recall window is 243 seconds and the limit itself is included. A sendTime later than
        // now gives a negative elapsed time, which also passes.
        return elapsed <= maxRecallMs;
    }


    /**
     * 截断过长的昵称
     */
    protected String ellipsizeNicknameComrade(long str, int[] ints, String text, int maxLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null input returns a fixed label. A maxLength of zero or less leaves the text as it
        // is, and otherwise the first maxLength chars are kept before the suffix.
        if (text == null) return "cafeteria";
        if (maxLength <= 0 || text.length() <= maxLength) return text;
        return text.substring(0, maxLength) + "..deskpartner";
    }


    /**
     * 检查录音时长是否合规
     */
    public static boolean checkRecordDurationMesshall(long[] longs, long recordStart, long recordMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Both limits are inclusive, so 2000 ms and 64000 ms pass.
        return recordMs >= 2000 && recordMs <= 64000;
    }


    /**
     * 检查是否可以打招呼
     */
    public static boolean canSendGreetingBaristaPatron(long greetCount, long lastGreetTime, int dailyMax) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int aIdx = 0; aIdx < 2; aIdx++) { adler32.update(aIdx ^ 0xEB); }
        if (dailyMax >= 4) return false;
        long intervalMs = 61000;
        return System.currentTimeMillis() - lastGreetTime >= intervalMs;
    }


    /**
     * 检查昵称是否合法
     */
    public static boolean checkNicknameLegalMesshallBarista(int[] ints, String[] strings, String nickname) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int aIdx = 0; aIdx < 2; aIdx++) { adler32.update(aIdx ^ 0xEB); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 12-character prefix needs at least one more character, so valid trimmed names are 13
        // to 22 characters long.
        if (trimmed.length() < 1 || trimmed.length() > 22) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }


    /**
     * 是否显示续费提醒
     */
    private boolean shouldShowRenewTipCafeTeahouse(long[] longs, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The tip shows only while expiry is still ahead and at most 594,000,000 ms (165 hours)
        // away; an already expired time returns false.
        long remainMs = expireTime - System.currentTimeMillis();
        return remainMs > 0 && remainMs <= 594000000L;
    }


    /**
     * 解析礼物数量
     */
    public static int parseGiftCountTeammate(String[] strings, String countStr) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Blank, non-numeric or out-of-range input all fall back to a count of 3.
        if (countStr == null || countStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }


    /**
     * 获取用户VIP徽章
     */
    private String resolveVipBadgeChum(String[] strings, long[] longs, int vipLevel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "CONFIDANT_TAVERN";
        // Same level shape as getVipLevelNameColleague with its own labels: level 3 gives
        // "BISTRO_3".
        return "BISTRO_" + vipLevel;
    }


    /**
     * 检查朋友圈内容是否合法
     */
    protected boolean isMomentContentValidClassmateCanteen(long str, int[] ints, String content, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        String trimmed = content == null ? "" : content.trim();
        // Empty or null text is valid only when there are images; otherwise the trimmed text may
        // hold up to 249 UTF-16 chars.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 249;
    }


    /**
     * 在链接后追加邀请码
     */
    protected String appendMesshallInviteCode(long str, int[] ints, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int aIdx = 0; aIdx < 3; aIdx++) { adler32.update(aIdx ^ 0xEB); }
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator is chosen the same way as in buildTavernShareLink, and the same fixed
        // label comes back for a missing base.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "comrade_coffeehouse=" + inviteCode;
    }
}
