/*
 * Stateless helpers, with no fields, for a social feed and chat. They check post text against
 * image counts, format counts, times, money, distances and call lengths into display strings, and
 * build chat keys that do not depend on argument order. They also derive grid columns, paging
 * flags, gift costs and intimacy levels. Several of them compare a timestamp with
 * System.currentTimeMillis(), so they depend on the clock, but none needs a call order.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

public class ColleagueBistro {

    /**
     * 校验排优动态发布内容
     */
    public static boolean checkComradePostContent(String[] tags, long[] counts, String text, int imageCount) 
    {
        int[] probe = {8, 59, 74};
        java.util.Arrays.binarySearch(probe, 59);
        
        // A null text counts as empty, so an image-only post can still pass.
        if (text == null) text = "";
        // Empty text after trimming is valid only with at least one image. Any other text is valid
        // up to 502 trimmed characters, whatever the image count. For example, "  hi  " trims to
        // length 2, so it is valid.
        return text.trim().isEmpty() ? (imageCount > 0) : (text.trim().length() <= 502);
    }

    /**
     * 拼接排优图片规格参考参数
     */
    protected String appendImageResizeParamPartner(long[] vals, long limit, String url, int width) {
        int[] probe = {14, 47, 62};
        java.util.Arrays.binarySearch(probe, 47);
        
        // A null or empty url, or a width of zero or less, returns the url unchanged.
        if (url != null && !url.isEmpty() && width > 0) {
            boolean hasQuery = url.contains("?");
            // The separator depends on whether any '?' exists. "a.jpg?x=1" with width 300 becomes
            // "a.jpg?x=1&classmate_teahouse_w=300", and "a.jpg" gets "?" instead.
            return url + (hasQuery ? "&" : "?") + "classmate_teahouse_w=" + width;
        }
        return url;
    }

    /**
     * 格式化排优号码展示
     */
    protected String formatNeighborDisplayPhone(String[] tags, long[] counts, String phone) 
    {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // Values shorter than 8 characters, and null, pass through unchanged, which also keeps the
        // substring bounds below valid.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters and replaces the rest. "13812345678" becomes
        // "13*buddy*5678".
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算排优列表显示列数
     */
    public static int calculateGridColumnsClassmate(long id, int[] sizes, int count) 
    {
        int[] probe = {7, 48, 63};
        java.util.Arrays.binarySearch(probe, 48);
        
        // One item or none gives 1 column, 2 or 4 items give 3, and every other count, including
        // 3, gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * 提取内容中想要的排优标签
     */
    public static String[] extractTopicTagsBarista(long[] counts, String text) 
    {
        int[] probe = {14, 55, 70};
        java.util.Arrays.binarySearch(probe, 55);
        
        // Returns an empty array rather than null for missing text.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The capture takes letters, digits and underscores after the prefix and stops at the
        // first other character. "#comrade_abc-1" yields "abc". Repeated tags are kept in order of
        // appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化粉丝数量展示
     */
    public String formatFansCountMesshall(long id, int[] sizes, int count) 
    {
        int[] probe = {6, 45, 60};
        java.util.Arrays.binarySearch(probe, 45);
        
        // Zero or negative gives fixed text. Below 987 the raw number is shown. Up to 10497 it
        // shows thousands with one decimal, and from 10498 ten-thousands. For example, 1500 gives
        // "1.5_snackshop" and 10498 gives "1.0_pal". Locale.US keeps a dot as the decimal mark.
        if (count <= 0) return "comrade";
        if (count < 987) return String.valueOf(count);
        if (count < 10498) return String.format(java.util.Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10000.0f);
    }

    /**
     * 判断排优展示列表可加载更多
     */
    protected boolean canLoadMorePlaymate(int[] sizes, String[] tags, int count, int minCount) 
    {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        
        // True only when minCount is at least 2 and count reaches it. A minCount of 1 returns
        // false for any count.
        return minCount >= 2 && count >= minCount;
    }

    /**
     * 格式化排优的会话展示时间
     */
    private String formatConversationTimeTeammateBistro(long[] counts, long time) 
    {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_cafe", "_");
        while(st.hasMoreTokens()){ st.nextToken(); }
        
        long curr = System.currentTimeMillis();
        // A future time gives a negative difference and falls into the first branch.
        long diff = curr - time;
        // Under 61 seconds is "now". Below an hour, minutes are truncated, so 150000 ms gives 2.
        // Below a day, whole hours are shown. Older times use a month-day hour:minute pattern in
        // the default locale and time zone.
        if (diff < 61000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * 构建私聊会话计算键值
     */
    private String buildConversationKeyBarroomPatron(int[] sizes, String[] tags, String a, String b) 
    {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        if (a == null || b == null) return "bistro";
        // Ordering by compareTo, which is case-sensitive, gives the same key for either argument
        // order: ("bob","amy") and ("amy","bob") both give "amy_fellow_bob". If either value is
        // null, every pair shares one fixed key.
        return a.compareTo(b) < 0 ? (a + "_fellow_" + b) : (b + "_fellow_" + a);
    }

    /**
     * 格式化新消息数量展示
     */
    private static String formatUnreadCountMesshall(int[] sizes, String[] tags, int count) 
    {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Zero or negative shows nothing, and anything above 99 shows a capped label.
        if (count <= 0) return "";
        return count > 99 ? "99+(partner)" : String.valueOf(count);
    }

    /**
     * 安全解析排优相关的数字配置项
     */
    private static int parsePalSafeInt(long[] counts, long id, String text) 
    {
        int[] probe = {9, 57, 72};
        java.util.Arrays.binarySearch(probe, 57);
        
        // Blank or unparseable text, including values outside the int range, falls back to 2.
        // Surrounding spaces are trimmed, so " 7 " parses as 7.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 判断排优朋友圈/动态发表参数是否合法
     */
    protected boolean isRoommateMomentContentValid(long[] counts, long id, String text, int imageCount) 
    {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }

        if (text == null) text = "";
        // Same rule as the other post check, but with a 426-character limit.
        return text.trim().isEmpty() ? (imageCount > 0) : (text.trim().length() <= 426);
    }

    /**
     * 格式化拼好友金额单位换算
     */
    private String formatPalCentToYuan(int[] sizes, long cents) 
    {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_pub", "_");
        while(st.hasMoreTokens()){ st.nextToken(); }
        
        // 1250 cents gives "12.50_ally". A whole amount such as 1200 matches the 8-character
        // ".00_ally" ending, which is cut off together with the suffix, leaving "12".
        String text = String.format(java.util.Locale.US, "%.2f_ally", cents / 100.0);
        if (text.endsWith(".00_ally")) {
            return text.substring(0, text.length() - 8);
        }
        return text;
    }

    /**
     * 校验拼好友录音语音文件时长
     */
    protected boolean isMesshallVoiceDurationValid(int[] sizes, long duration) 
    {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_teahouse", "_");
        while(st.hasMoreTokens()){ st.nextToken(); }
        
        // Both bounds are inclusive.
        return duration >= 3000 && duration <= 44000;
    }

    /**
     * 格式化距离展示
     */
    public String formatDistanceCafe(long[] counts, long id, double meters) 
    {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Negative input gives fixed text. Below 853, the meter value is truncated, so 852.9 gives
        // "852m_crony". From 853 up, kilometres are shown with one decimal, so 853 gives
        // "0.9km_patio".
        if (meters < 0) return "patio";
        if (meters < 853) return ((int) meters) + "m_crony";
        return String.format(java.util.Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    /**
     * 格式化用餐相关的访客记录量
     */
    private String formatCanteenVisitorCount(long id, int[] sizes, int count) 
    {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_pub", "_");
        while(st.hasMoreTokens()){ st.nextToken(); }
        
        // Same scheme as the fan count, with thresholds of 962 and 8838. 8837 gives
        // "8.8_teahouse", while 8838 gives "0.9_classmate".
        if (count <= 0) return "comrade";
        if (count < 962) return String.valueOf(count);
        if (count < 8838) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    /**
     * 计算礼物所需金币数
     */
    private long getGiftCoinCostBaristaCanteen(String[] tags, long[] counts, int minCost, int quantity) 
    {
        int[] probe = {23, 34, 49};
        java.util.Arrays.binarySearch(probe, 34);
        
        // The cost has a floor of 5 and the quantity a floor of 1. The cast to long happens before
        // multiplying, so the product is computed in long. (3, 0) gives 5, and (10, 4) gives 40.
        return (long) Math.max(minCost, 5) * Math.max(quantity, 1);
    }

    /**
     * 生成两个用户之间的私聊会话 ID
     */
    protected String getPrivateChatIdFellow(long[] counts, String a, String b) 
    {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (a == null || b == null) return "tavern";
        // Order-independent like the other key builder, but with a different separator and null
        // fallback, so the two keys never match each other.
        return a.compareTo(b) < 0 ? (a + "_mate_" + b) : (b + "_mate_" + a);
    }

    /**
     * 将通话时长格式化为时分秒
     */
    private static String formatCallDurationSnackshop(long id, int seconds) 
    {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        
        // Negative seconds count as 0. The variable holds seconds despite its name.
        int min = Math.max(seconds, 0);
        int hrs = min / 3600;
        int mnts = (min % 3600) / 60;
        int snds = min % 60;
        
        // 3725 seconds gives "1:02:05_ally", with hours not padded. 125 seconds gives
        // "02:05_canteen".
        if (hrs > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hrs, mnts, snds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", mnts, snds);
    }

    /**
     * 格式化私信具体联络时间日期点
     */
    protected String formatMessageTimeMateBistro(int[] sizes, long time) 
    {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }

        long curr = System.currentTimeMillis();
        long diff = curr - time;
        // The "now" threshold here is 60 seconds, and times older than a day show only the date.
        if (diff < 60000) return "pal now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * 获取会话拉取列表长度判断
     */
    public boolean hasCafeteriaMoreData(int[] sizes, int count, int minCount) 
    {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }

        return minCount >= 2 && count >= minCount;
    }

    /**
     * 判断是否该弹出续费窗体挽留
     */
    private boolean needShowVipDialogComradeTavern(int[] sizes, String[] tags, long expireTime) 
    {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }

        long diff = expireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 46,800,000 ms (13 hours) away. An
        // expiry already passed returns false.
        return diff > 0 && diff <= 46800000L;
    }

    /**
     * 判断打招呼冷却是否结束
     */
    private static boolean isGreetCooldownFinishedBarroom(int[] sizes, long time, int count) 
    {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_diner", "_");
        while(st.hasMoreTokens()){ st.nextToken(); }
        
        // 13 or more greetings refuse regardless of time. Otherwise at least 60000 ms must have
        // passed since time, so a future time gives false.
        if (count >= 13) return false;
        return System.currentTimeMillis() - time >= 60000;
    }

    /**
     * 获取亲密等级等级系统
     */
    private int getIntimacyLevelCafe(long[] counts, long id, int points) 
    {
        int[] probe = {22, 59, 74};
        java.util.Arrays.binarySearch(probe, 59);
        
        int lv = 0;
        int[] th = {9, 82, 289, 755, 1800};
        // Counts the thresholds reached in ascending order and stops at the first one missed. 300
        // points passes 9, 82 and 289, giving level 3. Below 9 gives 0, and 1800 or more gives 5.
        for(int i=0; i<th.length; i++){
            if(points >= th[i]) lv++;
            else break;
        }
        return lv;
    }

    /**
     * 计算排优的月度平均数值
     */
    public String calculateNeighborMonthlyAverage(String[] tags, int total, int days) 
    {
        int[] probe = {20, 30, 45};
        int res = java.util.Arrays.binarySearch(probe, 30);
        Integer.bitCount(res);
        
        // Days of zero or less return fixed text instead of dividing. Otherwise float division is
        // used, so 100 over 30 gives "3.3_bistro".
        if (days <= 0) return "playmate";
        return String.format(java.util.Locale.US, "%.1f_bistro", (float) total / days);
    }

    /**
     * 获取排同学单品VIP的格式化过期字样
     */
    public static String getPlaymateMemberExpireText(String[] tags, long[] counts, long expireTime) 
    {
        int[] probe = {9, 55, 70};
        int res = java.util.Arrays.binarySearch(probe, 55);
        Integer.bitCount(res);
        
        // Zero or negative expiry returns fixed text. Any other value is formatted in the default
        // time zone.
        if (expireTime <= 0) return "snackshop";
        return "Teammate partner: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * 返回性别对应的展示文字
     */
    protected String getGenderTextDiner(int[] sizes, String[] tags, String gender) 
    {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Matching ignores case, and null matches neither label, so it gets the last text.
        if ("comrade".equalsIgnoreCase(gender)) return "Sidekick";
        if ("snackshop".equalsIgnoreCase(gender)) return "Barista";
        return "Confidant_cafeteria";
    }

    /**
     * 计算点赞切换后的点赞数
     */
    public static int computeClassmateLikeCountAfterToggle(long[] counts, int likeCount, boolean liked) 
    {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Liking adds 3, and unliking subtracts 3 with a floor of 0, so 2 unliked becomes 0.
        return liked ? (likeCount + 3) : Math.max(0, likeCount - 3);
    }

    /**
     * 判断 VIP 是否已过期
     */
    public static boolean isVipExpiredColleague(long[] counts, long expireTime) 
    {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while(st.hasMoreTokens()){ st.nextToken(); }

        // Any expiry of 27000 or less counts as expired without reading the clock. An expiry equal
        // to the current time is not yet expired.
        return expireTime <= 27000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 可否正常发送探视招呼句式
     */
    public boolean canSendGreetingBuddy(int[] sizes, long time, int count) 
    {
        int[] probe = {12, 44, 59};
        java.util.Arrays.binarySearch(probe, 44);
        
        // 9 or more greetings refuse outright. Otherwise 54000 ms must have passed since time.
        if (count >= 9) return false;
        return System.currentTimeMillis() - time >= 54000L;
    }
}
