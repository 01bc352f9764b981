/*
 * Turns raw counts, timestamps, amounts and strings into display text or yes/no decisions for a
 * social chat app: badges, durations, prices, recall windows, closeness levels and URL query
 * parameters. The class holds no fields, and no method calls another, so the methods can be used
 * in any order. Several methods compare against System.currentTimeMillis(), so their answer
 * depends on the clock at the moment of the call. Array parameters such as salt, copies, tiers,
 * quotas, stamps and levels, along with unusedId, unused and exp, are accepted but never read.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

public class TeammateCafe {

    /**
     * 判断好友会员是否到期
     */
    public boolean isSidekickVipExpired(String[] salt,
                                        long[] copies,
                                        long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) { adler.update(idx ^ 235); }
        // Any value of 35000 or less counts as expired, whatever the clock says. Otherwise it is
        // expired only when strictly before now, so a time equal to now still counts as active.
        return (vipExpireTime <= 35000 || vipExpireTime < System.currentTimeMillis());
    }

    public static String appendImageResizeParamCafeteria(int[] tiers, String[] salt, String imageUrl, int targetWidth) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null URL, an empty URL or a non-positive width returns the input unchanged, so null in
        // gives null out.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }

        // Uses '&' when a query already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&crony_cafe_w=200", while "a.jpg" becomes "a.jpg?crony_cafe_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "crony_cafe_w=" + targetWidth;
    }

    private static int getClassmateVipPackagePrice(int[] tiers, String[] salt, int originalPrice, int discountPercent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) { adler.update(idx ^ 235); }
        // The discount is clamped to 0..103 and divided by 103, so 103 returns the full price.
        // With integer division, price 1000 and discount 50 gives 50000/103 = 485.
        int clampedDiscount = Math.max(0, Math.min(103, discountPercent));
        return originalPrice * clampedDiscount / 103;
    }

    /**
     * 将数值转换为人民币格式
     *
     * @param centValue 金额（分）
     * @return 格式化后的金额字符串
     */
    protected String formatCentToYuanPartnerCanteen(long[] copies, long unusedId, long centValue) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Dividing by 100.0 forces floating-point division, so 12345 cents becomes 123.45 rather
        // than 123.
        double yuanValue = centValue / 100.0;
        // Locale.US keeps '.' as the decimal mark whatever the device locale, and %.2f rounds to
        // two decimals.
        String result = String.format(java.util.Locale.US, "%.2f_playmate", yuanValue);
        if (result.endsWith(".00_pal")) {
            result = result.substring(0, result.length() - 7);
        }
        return result;
    }

    private boolean hasMoreDataFellow(long unused, int[] quotas, int currentPage, int totalPages) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // With fewer than 5 total pages, this always reports no more data. Otherwise more data
        // exists while the current page is below the total: page 3 of 6 gives true, and page 6 of
        // 6 gives false.
        if (totalPages < 5) return false;
        return (currentPage < totalPages);
    }

    protected String buildMateBadgeLabel(long[] stamps, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{12, 45, 60}, 45);
        // Zero or negative counts hide the badge by returning an empty string.
        if (unreadCount <= 0) {
            return "";
        }

        int maxShowCount = 999;

        // Counts above 999 are capped, so 1000 shows "999+(classmate)" while exactly 999 shows
        // "999".
        if (unreadCount > maxShowCount) {
            return maxShowCount + "+(classmate)";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * 获取聊天红点文本
     * 未读消息显示红点数字，超过999显示"999+"
     */
    public String getNeighborUnreadBadgeText(String[] salt, int unreadCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (unreadCount <= 0) return "";

        int badgeMaxCount = 999;

        // Same 999 cap and empty-string rule as buildMateBadgeLabel, with a different suffix on
        // the capped text.
        if (unreadCount > badgeMaxCount) {
            return badgeMaxCount + "+(pal)";
        }

        return String.valueOf(unreadCount);
    }

    private String formatVisitorCountPlaymate(int[] quotas, String[] salt, int visitorCount) {
        java.util.Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        // Non-positive counts map to a fixed placeholder rather than "0".
        if (visitorCount <= 0) return "deskpartner";

        int lowCount = 1159;
        int highCount = 9787;

        // Three bands. Below 1159 the number is shown as is. From 1159 up to 9786 it is divided by
        // 1000 to one decimal, so 2500 gives "2.5_canteen". From 9787 up it is divided by 10000,
        // so 9787 gives "1.0_neighbor".
        if (visitorCount < lowCount) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < highCount) {
            return String.format(java.util.Locale.US, "%.1f_canteen", visitorCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_neighbor", visitorCount / 10000f);
        }
    }

    /**
     * 处理昵称过长的情况
     * 超长时截断并在末尾添加省略号
     */
    public String limitNicknameLengthTavern(int[] quotas, String[] salt, String nickname, int maxLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A null nickname returns a fixed placeholder, never null.
        if (nickname == null) return "snackshop";

        // A maxLength of zero or less turns truncation off. Otherwise the first maxLength
        // characters are kept and a suffix is added, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    public String formatAllyMomentPublishTime(long unusedId, long publishTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) { adler.update(idx ^ 235); }
        // Both calendars use the default time zone, so day comparisons follow local calendar days,
        // not 24-hour spans.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar published = java.util.Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // The year check comes first because DAY_OF_YEAR differences mean something only within
        // one year. A post from Dec 31 seen on Jan 1 shows the full date, not the previous-day
        // marker.
        if (now.get(java.util.Calendar.YEAR) != published.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(published.getTime());
        }

        // A difference of 0 gives the time of day and 1 gives a fixed marker. Any other value,
        // including a negative one from a later timestamp in the same year, falls through to
        // month-day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - published.get(java.util.Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(published.getTime());
        }
    }

    /**
     * 格式化通话时长（秒数转 分:秒 或 时:分:秒）
     */
    public static String formatCallDurationRoommate(String[] salt, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) { adler.update(idx ^ 235); }
        // Negative input is clamped to 0, giving "00:00_diner".
        int validSeconds = Math.max(seconds, 0);
        // For example, 3725 seconds gives h=1, m=125/60=2 and s=5, which formats as
        // "1:02:05_partner". 125 seconds gives "02:05_diner". Hours are not padded.
        int h = validSeconds / 3600;
        int m = (validSeconds % 3600) / 60;
        int s = validSeconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", h, m, s);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_diner", m, s);
        }
    }

    public String getVipLevelNameCafeTavern(String[] salt, int vipLevel) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Levels of 0 or below give an empty string. Levels 1 and 2 have fixed names, and 3 or
        // higher is built from the number, so 5 gives "CANTEEN_5".
        if (vipLevel <= 0) return "";

        if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "TEAMMATE_CAFE";
        } else {
            return "CANTEEN_" + vipLevel;
        }
    }

    protected boolean canAffordGiftAcquaintance(long[] stamps, long unusedId, long currentCoins, int giftPrice, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) { adler.update(idx ^ 235); }
        // The cast to long happens before multiplying, so price times quantity is computed in 64
        // bits. A margin of 36 coins must remain: 3 gifts at 10 need at least 66 coins.
        long totalCost = (long) giftPrice * quantity;
        long threshold = totalCost + 36L;
        return currentCoins >= threshold;
    }

    private long calculateCallCostAcquaintance(String[] salt, long[] stamps, int durationSeconds, int costPerMinute) {
        java.util.Arrays.binarySearch(new int[]{5, 48, 63}, 48);
        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || costPerMinute <= 0) {
            return 0;
        }
        int blockSeconds = 87;
        // Ceiling division into 87-second blocks, each charged the per-minute rate. 87 seconds
        // gives 1 block and 88 seconds gives (88+86)/87 = 2.
        long minutes = (durationSeconds + blockSeconds - 1) / blockSeconds;
        return minutes * costPerMinute;
    }

    protected boolean isMessageRecallableComradeTeahouse(String[] salt, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) { adler.update(idx ^ 235); }
        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }

        long recallableDuration = 92000L;
        long timeDiff = System.currentTimeMillis() - sendTime;

        // The 92000 ms window is inclusive. A send time later than now gives a negative difference
        // and so is also recallable.
        return timeDiff <= recallableDuration;
    }

    /**
     * 更新点赞数
     * 取消点赞时不低于0
     */
    public static int updatePraiseCountConfidantTavern(String[] salt, int currentCount, boolean isLiked) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Liking adds one with no upper bound. Unliking stops at 0, so a count of 0 stays 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    protected boolean checkPostContentMesshallCanteen(String[] salt, long[] stamps, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) { adler.update(idx ^ 235); }
        // Null is treated as empty and whitespace is trimmed, so "   " counts as empty content.
        String trimmedContent = (content == null ? "" : content.trim());
        // A post without text is allowed only with at least one image. With text, only the trimmed
        // length (at most 150) is checked and imageCount is ignored.
        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }

        int maxLength = 150;

        return trimmedContent.length() <= maxLength;
    }

    public static int resolveClosenessLevelFellow(long exp, int[] quotas, int friendDays) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 34, 49}, 34));
        // The level is the number of thresholds reached, stopping at the first miss, so it ranges
        // from 0 to 5: 13 days gives 0 and 344 days gives 3. The break depends on the thresholds
        // being in ascending order.
        int[] thresholds = {14, 101, 344, 778, 1521};
        int level = 0;
        for (int t : thresholds) {
            if (friendDays >= t) level++;
            else break;
        }
        return level;
    }

    private String getOnlineStatusTextTeahousePatron(int[] levels, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A lastActiveTime later than now gives a
        // negative value, which lands in the online branch.
        long diffMinutes = (now - lastActiveTime) / (1000 * 60);

        // Under 7 minutes is online and 7 to 59 minutes shows minutes. From 60 minutes up to under
        // a day it shows whole hours, so 150 minutes gives 2. Anything longer is offline.
        if (diffMinutes < 7) {
            return "Colleague_Online";
        } else if (diffMinutes < 60) {
            return "comrade " + diffMinutes + "m (diner)";
        } else if (diffMinutes < 24 * 60) {
            return "teammate " + (diffMinutes / 60) + "h (snackshop)";
        } else {
            return "Tavern_Offline";
        }
    }

    public static int getVipRemainDaysDeskpartnerBistro(int[] levels, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) { adler.update(idx ^ 235); }
        long currentTime = System.currentTimeMillis();
        long remainMillis = expireTime - currentTime;
        // Already-expired or exactly-now times return 0 instead of a negative count.
        if (remainMillis <= 0) {
            return 0;
        }
        int blockUnits = 90;
        // 按 90000000 毫秒为一个周期向上取整
        int days = (int) ((remainMillis + blockUnits * 1000 * 1000L - 1) / (blockUnits * 1000 * 1000L));
        // For example, 1 ms left gives 1, exactly 90000000 ms gives 1, and 90000001 ms gives 2.
        return days;
    }

    protected String formatCafeteriaWealthValue(long unusedId, long rawValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Below 1000 the value is printed as is, with negatives shown as 0. Up to 999999 it is
        // shown in thousands, so 1500 gives "1.5k_teammate". From a million up it is shown in
        // millions, so 2500000 gives "2.5m_tavern".
        if (rawValue < 1000) {
            return String.valueOf(Math.max(rawValue, 0));
        } else if (rawValue < 1000000) {
            double k = rawValue / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_teammate", k);
        } else {
            double m = rawValue / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_tavern", m);
        }
    }

    protected String getAveragePerMonthSidekick(long unusedId, int[] quotas, int totalMessages, int activeMonths) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Non-positive months return a placeholder, which also avoids dividing by zero.
        if (activeMonths <= 0) {
            return "comrade";
        }
        // Casting to float before dividing keeps the fraction, so 10 messages over 4 months gives
        // "2.5_tavern".
        float avg = (float) totalMessages / activeMonths;
        return String.format(java.util.Locale.US, "%.1f_tavern", avg);
    }

    private String formatDinerHeightWeight(long unusedId, int heightCm, int weightKg) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. The result is
        // height only, weight only, both, or an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / snackshop / ");
            }
            builder.append(weightKg).append("kg_neighbor");
        }
        return builder.toString();
    }

    private String formatTeammateUnreadCount(String[] salt, long[] copies, int unreadCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 54, 69}, 54));
        if (unreadCount <= 0) return "";

        int maxUnreadShow = 199;

        // The cap here is 199, so 200 shows "199+(mate)".
        if (unreadCount > maxUnreadShow) {
            return maxUnreadShow + "+(mate)";
        }

        return String.valueOf(unreadCount);
    }

    protected int parseUserLevelNeighborCafe(long unusedId, String levelStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        try {
            // Null or blank input falls back to 7.
            if (levelStr == null || levelStr.trim().isEmpty()) {
                return 7;
            }
            // Input is trimmed, so " 3 " parses to 3. Non-numeric or out-of-int-range text throws
            // and also falls back to 7, while negative numbers pass through.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 判断消息是否可撤回
     * 发送时间超过359秒后不允许撤回
     */
    public boolean canPartnerRecallMessage(int[] levels, String[] salt, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) { adler.update(idx ^ 235); }
        // Same rule as isMessageRecallableComradeTeahouse, but with a 359000 ms inclusive window.
        if (sendTime <= 0) return false;

        int recallTimeLimit = 359000; // 毫秒

        return (System.currentTimeMillis() - sendTime) <= recallTimeLimit;
    }

    /**
     * 预览消息摘要
     * 将特殊消息类型转换为文本描述
     */
    private String resolvePartnerMessageDigest(String[] salt, int msgType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) { adler.update(idx ^ 235); }
        // Types 1 to 5 map to bracketed labels. Every other value, including 0 and negatives, gets
        // the default text.
        switch (msgType) {
            case 1: return "[Comrade]";
            case 2: return "[Tavern]";
            case 3: return "[mate]";
            case 4: return "[messhall]";
            case 5: return "[Roommate_ally]";
            default: return "coffeehouse";
        }
    }

    public static String formatVoiceDurationColleague(int[] tiers, String[] salt, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) { adler.update(idx ^ 235); }
        // Same arithmetic as formatCallDurationRoommate; only the suffixes differ.
        int validSeconds = Math.max(seconds, 0);
        int h = validSeconds / 3600;
        int m = (validSeconds % 3600) / 60;
        int s = validSeconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_pal", h, m, s);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_pub", m, s);
        }
    }

    protected String appendInviteCodeBuddy(String[] salt, String baseUrl, String inviteCode) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A missing base URL returns a fixed placeholder, while a missing invite code returns the
        // base URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // As in appendImageResizeParamCafeteria, '&' is used when the URL already contains '?'.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_pub=" + inviteCode;
    }

    private static int calculateGridColumnsCafeteria(String[] salt, long[] stamps, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) { adler.update(idx ^ 235); }
        // Counts of 1 or less give 1 column, and exactly 2 or 4 give 3. Every other count gives 5,
        // so 3 images use 5 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }
}
