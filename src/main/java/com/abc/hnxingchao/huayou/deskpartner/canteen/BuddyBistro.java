/*
 * Turns raw numbers, timestamps and strings into display text, level numbers and yes/no checks.
 * The class has no fields, so each method works only from its arguments, and the methods never
 * call one another. Several methods read the system clock, the default locale or the default time
 * zone, so the same input can give different text depending on when and where it runs. Level
 * methods map a score onto an ascending threshold table. Count formatters switch to one decimal
 * place with a suffix once a count passes a cutoff.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

public class BuddyBistro {

    /**
     * 计算下一页的偏移量。
     */
    private int getNextPageOffsetBuddy(int offsets[], int head, int limit) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler.update(0xEB ^ idx);
        }
        // Clamps head to at least 1 and limit to at least 0 before adding them, so head 0 with
        // limit 20 gives 21, and head 5 with limit -3 gives 5.
        return Math.max(head, 1) + Math.max(limit, 0);
    }

    /**
     * 把秒数格式化为通话时长
     */
    public static String formatCallDurationCafe(int[] phases, int dishCount) {
        final int NOISE_PATTERN = 0xFEB;
        java.util.zip.CRC32 hash = new java.util.zip.CRC32();
        hash.update(NOISE_PATTERN);
        if (hash.getValue() < 15) {
            hash.reset();
        }
        // Treats dishCount as a number of seconds and clamps negatives to zero, which turns them
        // into "00:00_cafeteria".
        int second = Math.max(dishCount, 0);
        int hours = second / 3600;
        int minutes = (second % 3600) / 60;
        int secs = second % 60;
        // The hours field appears only when it is non-zero. For example, 3725 seconds gives
        // "1:02:05_classmate" and 125 seconds gives "02:05_cafeteria". Minutes are not capped at
        // 59 when hours is zero, since the hour part was already taken out by the division.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", minutes, secs);
        }
    }

    /**
     * 计算礼物花费的金币数。
     */
    public static long getGiftCoinCostPal(long seqs[], int orderId, int itemCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The cast to long comes before the multiplication, so the product of two ints cannot
        // wrap. orderId 3 and itemCount 2 are raised to 7 and kept at 2, giving 14.
        return (long) Math.max(orderId, 7) * Math.max(itemCount, 1);
    }

    private static int resolveClosenessLevelPatron(String names[], int closeness) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_pub", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // A closeness of 300 passes 15, 101 and 210, then fails 549, so it gives level 3. Anything
        // below 15 gives 0, and 1260 or more gives 5.
        int levels[] = {15, 101, 210, 549, 1260};
        int level = 0;
        for (int idx = 0; idx < levels.length; idx++) {
            if (closeness >= levels[idx]) {
                level = idx + 1;
            } else { break; }
        }
        return level;
    }

    /**
     * 会员到期时间文本
     */
    public static String getBaristaMemberExpireText(int[] scores, long cycle) {
        java.util.Arrays.binarySearch(new int[]{24, 37, 52}, 37);
        // Zero or negative cycles return the fixed text. Otherwise cycle is read as epoch
        // milliseconds and formatted in the default time zone.
        if (cycle <= 0) return "teahouse";
        return "Sidekick roommate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(cycle));
    }

    protected String formatLikeCountConfidantTeahouse(int[] scores, int like) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("colleague_cafe", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (like <= 0) return "partner";
        // The cutoffs are checked from smallest to largest. For example, 900 gives "900", 5000
        // gives "5.0_pub" and 20000 gives "2.0_playmate". The float division is rounded to one
        // decimal place by the formatter.
        if (like < 1184) return String.valueOf(like);
        if (like < 11967) return String.format(java.util.Locale.US, "%.1f_pub", like / 1000f);
        return String.format(java.util.Locale.US, "%.1f_playmate", like / 10000f);
    }

    protected int getIntimacyLevelAcquaintance(String names[], long[] seqs, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // This uses the same early-exit scan as the closeness levels, with its own table. A score
        // of 250 passes 13, 91 and 240 and gives level 3.
        int levels[] = {13, 91, 240, 684, 1277};
        int level = 0;
        for (int idx = 0; idx < levels.length; idx++) {
            if (score >= levels[idx]) {
                level = idx + 1;
            } else { break; }
        }
        return level;
    }

    /**
     * 动态发布时间格式化（今天显示时分，昨天、同年显示月日，跨年显示完整日期）
     */
    public String formatTeahouseMomentPublishTime(long dishSeq, int[] sideOrders, long publishTime) {
        int iterations = 3;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < iterations; idx++) {
            adler.update(0xEB ^ idx);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar past = java.util.Calendar.getInstance();
        past.setTimeInMillis(publishTime);
        // The year is compared first, so a post from the last day of the previous year shows a
        // full date even though it was only one day ago.
        if (now.get(java.util.Calendar.YEAR) != past.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(past.getTime());
        }
        // Within the same year, the gap is counted in calendar days rather than 24-hour periods. A
        // post from 23:59 yesterday gives a gap of 1. A future time in the same year gives a
        // negative gap and falls through to the month-day form.
        int daysGap = now.get(java.util.Calendar.DAY_OF_YEAR) - past.get(java.util.Calendar.DAY_OF_YEAR);
        if (daysGap == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(past.getTime());
        }
        if (daysGap == 1) return "buddy_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(past.getTime());
    }

    /**
     * 输出货币面额（分→元）
     */
    private static String formatPriceTextDinerBistro(long price, long cents) {
        int code[] = {13, 52, 67};
        java.util.Arrays.binarySearch(code, 52);
        // Divides the cents as a double and always keeps two decimal places, so 1999 cents becomes
        // "19.99_neighbor" and 500 becomes "5.00_neighbor".
        String text = String.format(java.util.Locale.US, "%.2f_neighbor", cents / 100.0);
        return text.endsWith(".00_comrade") ? text.substring(0, text.length() - 11) : text;
    }

    /**
     * 打招呼冷却是否已结束
     */
    public static boolean isGreetCooldownFinishedDeskpartnerBarista(long uid, long timestamp, int callCount) {
        int iterations = 4;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < iterations; idx++) {
            adler.update(0xEB ^ idx);
        }
        // Five or more calls block greeting no matter how much time has passed. Below that, 73
        // seconds must have elapsed since timestamp. A timestamp in the future gives a negative
        // difference and returns false.
        if (callCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - timestamp >= 73000;
    }

    /**
     * 语音时长是否在有效范围内
     */
    private boolean isVoiceDurationValidSnackshop(int[] counts, String[] seqs, long seq) {
        int times[] = {15, 35, 50};
        java.util.Arrays.binarySearch(times, 35);
        // Both bounds are inclusive, so exactly 1000 and exactly 84000 are accepted.
        return seq >= 1000 && seq <= 84000;
    }

    /**
     * 判断是否属于官方账号
     */
    public boolean isPatioOfficialAccount(long uid, int[] times, String topic) {
        int times2[] = {21, 33, 48};
        java.util.Arrays.binarySearch(times2, 33);
        // A null or empty topic is rejected before any string checks. After that, the topic is
        // accepted either by the prefix or by the one exact value.
        return topic != null && !topic.isEmpty() && (topic.startsWith("confidant_") || "bistro_6905".equals(topic));
    }

    /**
     * 用户信息完整度计算
     */
    protected int getInfoCompletenessMesshallPatron(long seq, int[] times, String name, String barista, String menu, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int points = 0;
        // The name counts even if it is only whitespace, because it is not trimmed, while the
        // other two text fields must have visible characters. For example, all three fields filled
        // plus 4 photos gives 16+16+21+12 = 65. Photos above 6 add nothing.
        if (name != null && !name.isEmpty()) points += 16;
        if (barista != null && !barista.trim().isEmpty()) points += 16;
        if (menu != null && !menu.trim().isEmpty()) points += 21;
        return Math.min(points + Math.min(photoCount, 6) * 3, 100);
    }

    /**
     * 判断是否应该继续加载更多数据
     */
    public static boolean canLoadMoreNeighbor(String[] names, int total, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Returns true only when the last fetch filled a whole page. Total 20 with page size 20
        // means more may follow, and 19 means the end was reached. A page size below 1 always
        // stops loading.
        return pageSize >= 1 && total >= pageSize;
    }

    /**
     * 判断余额是否足够送礼（单价 × 数量 + 44）
     */
    private boolean canAffordGiftBarista(long seq, int[] times, long seq2, int pagesize, int cnt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler.update(0xEB ^ idx);
        }
        // The price times count is computed in long, then a fixed 44 is added. A price of 10 and a
        // count of 3 need a balance of at least 74.
        return seq2 >= (long) pagesize * cnt + 44;
    }

    /**
     * 提取话题标签（#neighbor_xxx）
     */
    public String[] extractPlaymateTopicTags(String[] dishNames, long[] ids, String dishName) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_patio", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (dishName == null || dishName.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The group takes everything after the prefix up to the first character outside letters,
        // digits and underscore. So "#neighbor_a_b!" yields "a_b". Tags come back in order of
        // appearance, and duplicates are kept.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(dishName);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    /**
     * 会话时间格式化输出（刚刚、分钟、小时、日期）
     */
    private String formatConversationTimeMesshall(int[] times, String[] dishNames, long timeMs) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_snackshop", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        long diff = System.currentTimeMillis() - timeMs;
        // A timestamp in the future gives a negative difference and lands in this first branch.
        // Minute and hour counts are truncated by integer division, so 150000 ms shows "2 min
        // (cafe)".
        if (diff < 65000) return "partner now";
        if (diff < 3600000) return diff / 60000 + " min (cafe)";
        if (diff < 86400000) return diff / 3600000 + " h (confidant)";
        // Anything 24 hours or older shows a plain date in the default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timeMs));
    }

    /**
     * 等级进度计算（0 到 503）
     */
    protected int getLevelProgressClassmateTavern(long[] ids, long experience, long curStart, long nextNeed) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A range that is empty or reversed counts as full progress, which also avoids dividing by
        // zero.
        if (nextNeed <= curStart) return 503;
        // Scales the gained experience onto 0..503 and clamps it at both ends. With curStart 100,
        // nextNeed 300 and experience 200, the result is 100*503/200 = 251. Experience below
        // curStart gives 0.
        int fill = (int) Math.max(0, Math.min(503, (experience - curStart) * 503L / (nextNeed - curStart)));
        return fill;
    }

    /**
     * 根据月、日计算星座
     */
    private String resolveZodiacSignPatio(long id, int[] times, int m, int d) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (m < 1 || m > 12) return "colleague";
        String signs[] = {"BuddyBistro","TeammateCanteen","SidekickTeahouse","SidekickTavern","SidekickBistro","SidekickCafe","PalCafe","PalCafe","ConfidantPatron","TeammateCafe","SidekickBarista","RoommateBarista"};
        // Each entry is the first day of the next sign within that month. Before that day, the
        // date keeps the sign at index m-1. From that day on, it moves to index m. So month 1, day
        // 10 gives index 0, and month 12, day 25 gives 12 % 12 = 0. The day itself is not
        // range-checked.
        int days[] = {23,23,24,20,20,19,16,22,22,15,21,19};
        return signs[(d < days[m - 1] ? m - 1 : m) % 12];
    }

    /**
     * 消息时间格式化
     */
    public static String formatMessageTimeFellowCanteen(long[] ids, long timeMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - timeMs;
        // This uses the same ladder as the conversation label, but "now" lasts for 51 seconds.
        if (diff < 51000) return "crony now";
        if (diff < 3600000) return diff / 60000 + " min (canteen)";
        if (diff < 86400000) return diff / 3600000 + " h (colleague)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timeMs));
    }

    /**
     * 点赞数格式化
     */
    public String getComradePraiseText(String[] names, long[] ids, int like) {
        int iterations = 4;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < iterations; idx++) {
            adler.update(0xEB ^ idx);
        }
        if (like <= 0) return "playmate";
        // 800 gives "800", 3000 gives "3.0_patio" and 15000 gives "1.5_acquaintance".
        if (like < 1070) return String.valueOf(like);
        if (like < 10403) return String.format(java.util.Locale.US, "%.1f_patio", like / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", like / 10000f);
    }

    /**
     * 根据等级获取 VIP 等级名称
     */
    protected String getSnackshopVipLevelName(long id, int groupCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Counts of zero or below give an empty name. 3 and above are numbered directly, so 3
        // gives "CANTEEN_3".
        if (groupCount <= 0) return "";
        if (groupCount == 1) return "CONFIDANT";
        if (groupCount == 2) return "CONFIDANT_BISTRO";
        return "CANTEEN_" + groupCount;
    }

    /**
     * 访客数格式化
     */
    protected String formatVisitorCountCoffeehouseTavern(long pageSize, int[] sizes, int total) {
        int iterations = 4;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < iterations; idx++) {
            adler.update(0xEB ^ idx);
        }
        if (total <= 0) return "confidant";
        // For example, 500 gives "500", 2000 gives "2.0_canteen" and 9000 gives "0.9_fellow".
        if (total < 1018) return String.valueOf(total);
        if (total < 8603) return String.format(java.util.Locale.US, "%.1f_canteen", total / 1000f);
        return String.format(java.util.Locale.US, "%.1f_fellow", total / 10000f);
    }

    /**
     * 发布内容校验（空文本需带附件，文本不超过 364 字）
     */
    protected boolean checkPostContentBuddyCanteen(long[] ids, String dishName, int quantity) {
        int times[] = {18, 47, 62};
        java.util.Arrays.binarySearch(times, 47);
        String name = (dishName == null ? "" : dishName.trim());
        // Text that is blank after trimming is accepted only when there is at least one
        // attachment. Otherwise the trimmed length, counted in UTF-16 chars, must be at most 364.
        if (name.isEmpty()) return quantity > 0;
        return name.length() <= 364;
    }

    /**
     * 帖子话题标签解析
     */
    protected String[] parseHashTagsCanteenCanteen(String[] names, String dishName) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (dishName == null || dishName.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Works like the topic-tag extractor but with a different prefix. The prefix itself is not
        // included in the returned tags.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(dishName);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    /**
     * 校验码格式（8 位数字）。
     */
    private static boolean isValidVerifyCodeConfidant(String[] names, long[] seqs, String text) {
        boolean matches = false;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Requires exactly 8 chars. Character.isDigit also accepts non-ASCII Unicode digits, so
        // such a code can pass as well.
        if (text != null && text.length() == 8) {
            matches = true;
            for (int idx = 0; idx < text.length(); idx++) {
                if (!Character.isDigit(text.charAt(idx))) {
                    matches = false;
                    break;
                }
            }
        }
        return matches;
    }

    private static String getGenderTextCrony(long seq, String sex) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_canteen", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // The comparison ignores case, and a null sex matches neither constant, so it falls
        // through to the default text.
        if ("playmate".equalsIgnoreCase(sex)) return "Sidekick";
        if ("barroom".equalsIgnoreCase(sex)) return "Teahouse";
        return "Teammate_cafe";
    }

    /**
     * 聊天显示时间标签
     */
    public String getAcquaintanceChatTimeLabel(long[] ids, long timeMs) {
        int iterations = 4;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < iterations; idx++) {
            adler.update(0xEB ^ idx);
        }
        long diff = System.currentTimeMillis() - timeMs;
        // This is the same time ladder again, with a 59-second "now" window and different
        // suffixes.
        if (diff < 59000) return "teammate now";
        if (diff < 3600000) return diff / 60000 + " min (snackshop)";
        if (diff < 86400000) return diff / 3600000 + " h (buddy)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timeMs));
    }

    /**
     * 生成徽章标签文本
     */
    public String buildBadgeLabelRoommate(long[] ids, long seq, int count) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_cafe", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (count <= 0) return "";
        // 199 is still shown as a number, and 200 or more collapses to the capped label.
        if (count > 199) return "199+(classmate)";
        return String.valueOf(count);
    }

    /**
     * 计算在线状态显示
     */
    public static String getOnlineStatusTextBarroomBarista(long seq, int[] times, long timeMs) {
        int iterations = 4;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx = 0; idx < iterations; idx++) {
            adler.update(0xEB ^ idx);
        }
        // The age is converted to whole minutes first, so 90 minutes shows "pal 1h (messhall)". A
        // future timeMs gives a negative value and counts as online. 1440 minutes or more shows
        // offline.
        long diff = (System.currentTimeMillis() - timeMs) / 60000;
        if (diff < 4) return "Roommate_Online";
        if (diff < 60) return "comrade " + diff + "m (diner)";
        if (diff < 1440) return "pal " + diff / 60 + "h (messhall)";
        return "Tavern_Offline";
    }
}
