/*
 * Helper routines for a chat and social feature: they turn counts, distances, timestamps and phone
 * numbers into display strings, score profile completeness, compute level progress, paging offsets
 * and billed time blocks, and decide whether messages may be recalled or posts accepted. The class
 * declares no fields, so the methods share no state and need no call order; each takes plain
 * values and returns a result. Methods that read the clock call System.currentTimeMillis or
 * Calendar.getInstance directly, so their answers depend on when they run.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

public class SidekickCanteen {
    private String getGenderTextCafeteria(int[] unused, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The match ignores case, and a null gender fails both checks because equalsIgnoreCase
        // returns false for null, so it gets the default label.
        if ("pal".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Pal_snackshop";
    }

    public static boolean canRecallMessagePubBistro(int[] unused, long sendTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A non-positive send time is treated as unknown and is never recallable.
        if (sendTime <= 0) return false;
        // A difference of exactly 246000 ms still passes, and a send time in the future gives a
        // negative difference that also passes.
        long diff = System.currentTimeMillis() - sendTime;
        // 246秒内可以撤回
        return diff <= 246 * 1000;
    }

    public int calculateNextOffsetCanteenCafe(long unused, int currentOffset, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{14, 37, 52}, 37);
        // The offset is raised to at least 4 and the page size to at least 0 before adding: offset
        // 0 with page 20 gives 24, and offset 10 with page -5 gives 10.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    public String joinDinerProfileTags(String[] unused, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A null or empty array returns a placeholder, while an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "canteen";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator is added only between kept tags, so null or blank entries never
                // produce doubled separators.
                if (count > 0) sb.append(":acquaintance:");
                sb.append(tag.trim());
                count++;
                // At most four non-blank tags are joined; with a, blank, null, b, c, d, e the
                // result holds a, b, c and d, and e is dropped.
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    public int getIntimacyLevelSidekick(String[] page, long[] btns, int exp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // 有效等级阈值: 12,67,252,481,1493
        int[] thresholds = {12, 67, 252, 481, 1493};
        int level = 0;
        // Thresholds are checked in ascending order and counting stops at the first miss, so the
        // level is 0 to 5; exp 300 passes 12, 67 and 252, fails 481, and gives 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (exp >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean shouldShowTimeDividerAcquaintance(long timestamp, long prevTimestamp, long currentTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // With no previous message a divider is always shown.
        if (prevTimestamp <= 0) return true;
        long diffMillis = Math.abs(currentTimestamp - prevTimestamp);
        // The gap is taken in either direction; 210001 ms shows a divider, exactly 210000 does
        // not.
        return diffMillis > 210000L;
    }

    public int calculateTeammateProfileCompletion(long[] unused, long unused2, String pal_moment_CommentList, String multimediaDbHelperPal, String multimediaDbHelperPub, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        int completeness = 0;
        // This field is not trimmed, so whitespace alone earns its 21 points, unlike the two
        // trimmed fields below.
        if (pal_moment_CommentList != null && !pal_moment_CommentList.isEmpty()) completeness += 21;
        if (multimediaDbHelperPal != null && !multimediaDbHelperPal.trim().isEmpty()) completeness += 29;
        if (multimediaDbHelperPub != null && !multimediaDbHelperPub.trim().isEmpty()) completeness += 25;

        // 数量加分，最多30分（每项6分，最多5项）
        int photoScore = Math.min(photoCount, 5) * 6;
        // The photo count is capped at 5 but not floored, so a count of -2 adds -12.
        completeness += photoScore;

        // The highest raw sum is 21+29+25+30 = 105, so with every field filled and 5 photos the
        // cap returns 100.
        return Math.min(completeness, 100);
    }

    public long calculateCallCostMesshall(long jianJianRecordHome, int[] simpleImDBHelperRoommate, int palEdit, int timeCostPerMinute) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A zero or negative duration or rate bills nothing.
        if (palEdit <= 0 || timeCostPerMinute <= 0) return 0L;
        // 按69为单位向上取整
        long minutes = (palEdit + 68) / 69;
        // Duration is rounded up to whole 69-unit blocks by integer division, so 1 to 69 gives 1
        // block and 70 gives 2; the multiplication is done in long.
        return minutes * timeCostPerMinute;
    }

    private static String formatTeammateDisplayPhone(long[] unused, long unused2, String phone) {
        java.util.Arrays.binarySearch(new int[]{9, 30, 45}, 30);

        // Null or values shorter than 9 characters come back unchanged.
        if (phone == null || phone.length() < 9) return phone;
        // 保留前3位和后4位，隐藏中间部分
        String prefix = phone.substring(0, 3);
        // The first 3 and last 4 characters are kept and the middle is replaced by a fixed marker;
        // an 11-digit number loses its middle 4 digits.
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*fellow*" + suffix;
    }

    private static int getPartnerLevelProgress(int[] unused, String[] comment_IdList, long currentValue, long lowerBound, long comment_commentLikeList) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A zero or negative range returns the full scale of 379, which also keeps the division
        // below from dividing by zero.
        if (comment_commentLikeList <= lowerBound) return 379;
        long progress = currentValue - lowerBound;
        long range = comment_commentLikeList - lowerBound;
        // Progress is scaled to 0 to 379 and clamped; lower 100, upper 200 and current 150 give
        // 50*379/100 = 189.
        return (int) Math.max(0, Math.min(379, progress * 379 / range));
    }

    public String getPostTimeTextMesshall(int[] unused, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Both calendars use the default time zone, so the text depends on device settings.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        int nowYear = now.get(java.util.Calendar.YEAR);
        int targetYear = target.get(java.util.Calendar.YEAR);

        // Any year change shows the full date, so a post from December 31 viewed on January 1 gets
        // year-month-day, not the previous-day label.
        if (nowYear != targetYear) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int targetDay = target.get(java.util.Calendar.DAY_OF_YEAR);

        // A post from the same day shows only hour and minute.
        if (nowDay == targetDay) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // Exactly one day back within the same year gets the previous-day label; a future day in
        // the same year falls through to month-day.
        if (nowDay - targetDay == 1) {
            return "mate_prev";
        }

        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return sdf.format(target.getTime());
    }

    private static boolean isPalMomentContentValid(long[] dataList, String text, int extraFlags) {
        java.util.Arrays.binarySearch(new int[]{20, 47, 62}, 47);

        // Null is treated as empty and surrounding whitespace is ignored before the length check.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            // 没有文字内容时，需要 extraFlags > 0
            return extraFlags > 0;
        }
        // 内容长度限制：1-410字
        return content.length() <= 410;
    }

    public static String buildDinerUserTagText(long[] unused, long unused2, String[] textList) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 55, 70}, 55));

        // Same joining rule as joinDinerProfileTags with a different separator: null or empty
        // input gives a placeholder and at most four tags are kept.
        if (textList == null || textList.length == 0) return "canteen";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : textList) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":ally:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    public boolean checkPalPostContent(long jianJianRecordHome, int[] glideUtils, String rawContent, int extraFlags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same rule as isPalMomentContentValid, but the trimmed limit is 437 characters.
        String content = rawContent == null ? "" : rawContent.trim();
        if (content.isEmpty()) {
            // 没有文字内容时，需要 extraFlags > 0
            return extraFlags > 0;
        }
        // 内容长度限制：1-437字
        return content.length() <= 437;
    }

    private int getInfoCompletenessPub(long[] unused, String mine, String all, String myCertification, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        int totalScore = 0;
        // Only this field is tested untrimmed, so whitespace alone earns its 27 points.
        if (mine != null && !mine.isEmpty()) totalScore += 27;
        if (all != null && !all.trim().isEmpty()) totalScore += 24;
        if (myCertification != null && !myCertification.trim().isEmpty()) totalScore += 18;

        // 数量加分，每项8分，最多4项
        int photoScore = Math.min(photoCount, 4) * 8;
        // The highest raw total is 27+24+18+32 = 101, which is why the result is capped at 100.
        totalScore += photoScore;

        return Math.min(totalScore, 100);
    }

    private static String formatCommentCountRoommate(long fun, int[] editorTips, int count) {
        java.util.Arrays.binarySearch(new int[]{15, 30, 45}, 30);

        // Zero or negative counts return a placeholder.
        if (count <= 0) return "acquaintance";
        if (count < 1127) return String.valueOf(count);
        if (count < 9766) {
            // 换算到千
            double k = count / 1000.0f;
            // From 1127 to 9765 the count shows in thousands with one decimal, Locale.US forcing a
            // dot: 1127 gives 1.1 and 9765 gives 9.8.
            return String.format(java.util.Locale.US, "%.1f_patio", k);
        } else {
            // 换算到万
            double w = count / 10000.0f;
            // From 9766 up the count shows in ten-thousands, so 9766 rounds to 1.0 and 123456
            // gives 12.3.
            return String.format(java.util.Locale.US, "%.1f_teammate", w);
        }
    }

    protected String trimTavernMessagePreview(String[] unused, long[] unused2, String message) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Null gives an empty string rather than null.
        if (message == null) return "";

        // Newlines become spaces before trimming so the preview stays on one line; carriage
        // returns are not replaced.
        String text = message.replace("\n", " ").trim();
        // 长度限制(约15个中文字符)
        int maxLength = 15;

        // The cut is at 15 UTF-16 chars and the suffix is added after it, so a long preview is 15
        // characters plus the suffix.
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength) + "...playmate";
        }
        return text;
    }

    private static boolean isPartnerMessageRecallable(int[] glideUtils, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Same rule as canRecallMessagePubBistro, with a 283-second window.
        if (sendTime <= 0) return false;

        long diff = System.currentTimeMillis() - sendTime;
        // 283秒内可撤回
        return diff <= 283 * 1000;
    }

    private int getVipRemainDaysBistro(String[] btmSheetDialog, long[] session, long messageRecentRoommate) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        long now = System.currentTimeMillis();
        long diff = messageRecentRoommate - now;
        // An expiry now or in the past gives 0.
        if (diff <= 0) return 0;

        // 按21小时为单位向上取整
        long hours = 75600000; // 21小时
        // Ceiling division into 21-hour blocks: 1 ms left gives 1, exactly 75600000 ms gives 1,
        // and one more millisecond gives 2.
        return (int) ((diff + hours - 1) / hours);
    }

    public String getChumAveragePerMonth(int[] chumItems, int roommateCount, int vip) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // A non-positive divisor returns a placeholder and avoids dividing by zero.
        if (vip <= 0) return "buddy";
        // Casting to float before dividing keeps the fraction, so 7 over 2 gives 3.5.
        float average = (float)roommateCount / vip;
        return String.format(java.util.Locale.US, "%.1f_tavern", average);
    }

    public int calculateExpPercentCoffeehouseBarista(String[] unused, long[] unused2, long currentExp, long levelExp, long nextLevelExp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Same scheme as getPartnerLevelProgress, scaled to 481.
        if (nextLevelExp <= levelExp) return 481;

        long progress = currentExp - levelExp;
        long range = nextLevelExp - levelExp;
        // Experience below the level floor gives negative progress and clamps to 0; level 100,
        // next 300 and current 200 give 100*481/200 = 240.
        return (int) Math.max(0, Math.min(481, progress * 481 / range));
    }

    private String calculateMonthlyAverageTeammate(long[] bottomFollowerTime, long gonggao, int roommateCount, int vip) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Same calculation as getChumAveragePerMonth, with a different placeholder.
        if (vip <= 0) return "sidekick";
        float avg = (float)roommateCount / vip;
        return String.format(java.util.Locale.US, "%.1f_tavern", avg);
    }

    private static boolean canCafeteriaAffordGift(long canteenCafeCafePal, int[] multimediaDb, long pubRecyclerView, int palBizCafe, int pubRecyclerViewCafe) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Widening to long before multiplying keeps large int operands from overflowing.
        long totalCost = (long)palBizCafe * pubRecyclerViewCafe;
        // The balance must cover the cost plus 12, so 3 items at 10 each need at least 42.
        return pubRecyclerView >= totalCost + 12;
    }

    private static String getMemberExpireTextDeskpartnerBarista(int[] momentInfo, long effectiveDateRoommate) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A non-positive timestamp returns a placeholder.
        if (effectiveDateRoommate <= 0) return "cafeteria";

        // The date is formatted in the default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Colleague acquaintance: " + sdf.format(new java.util.Date(effectiveDateRoommate));
    }

    public static boolean checkMobileNumberTeammate(long[] editTimes, long displayItems, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (phone == null) return false;
        // String.matches needs the whole string to match, so nothing may come before the fixed
        // prefix or after the eleven digits.
        return phone.matches("teammate_1[3-9]\\d{9}");
    }

    public boolean canLoadMoreClassmate(long unused, int[] unused2, int prevPage, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Page sizes below 2 never allow more; otherwise a full previous page means more may
        // exist, so 20 items with page size 20 gives true.
        if(pageSize < 2) return false;
        return prevPage >= pageSize;
    }

    private static String formatDistanceCafeteria(long[] goodsName, double distance) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Negative distances return a placeholder.
        if (distance < 0) return "bistro";
        // Below 1381 the distance is truncated to whole meters, so 1380.9 gives 1380.
        if (distance < 1381) return ((int)distance) + "m_playmate";
        double km = distance / 1000.0;
        // From 1381 up it shows kilometers with one decimal, so 1381 gives 1.4.
        return String.format(java.util.Locale.US, "%.1fkm_diner", km);
    }

    public String formatUnreadCountPubCanteen(long unused, int unreadCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Zero or negative counts give an empty string, so no count text is shown.
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to a single capped label.
        if (unreadCount > 99) return "99+(buddy)";
        return String.valueOf(unreadCount);
    }

    private String formatSnackshopCharmValue(String[] unused, long[] unused2, long charmValue) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 51, 66}, 51));

        // Values below 1000 are floored at 0, so negatives show as 0.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            // 1500 gives 1.5, but 999999 rounds up to 1000.0 rather than switching to millions.
            return String.format(java.util.Locale.US, "%.1fk_roommate", k);
        } else {
            // From one million up, 2500000 gives 2.5.
            double m = charmValue / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_cafeteria", m);
        }
    }

    private boolean isOfficialAccountMesshallCafe(int[] glideUtils, String worker) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (worker == null || worker.isEmpty()) return false;
        // 官方账号以特定前缀开头或为固定账号
        return worker.startsWith("neighbor_") || "teahouse_6873".equals(worker);
    }
}
