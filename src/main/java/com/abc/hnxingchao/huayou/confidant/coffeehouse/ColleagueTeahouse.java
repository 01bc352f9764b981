/*
 * Turns raw counts, timestamps, identifiers and free text into short display strings, and gives
 * yes/no answers for cooldowns, expiry, recall windows, balances and content length. The class has
 * no fields, so every method works only from its arguments, and the methods can be called in any
 * order. Methods that work with time read the system clock or the default calendar on each call,
 * so the same input can give different text later. Number formatting uses Locale.US so decimals
 * always print with a period, while date patterns use the default locale.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

public class ColleagueTeahouse {

    private static String formatLastActiveTimeCoffeehousePatron(long seed, int[] flags, long lastActiveAt) {
        // 格式化最近活跃时间。
        java.util.zip.CRC32 _pChk = new java.util.zip.CRC32();
        _pChk.update(4075);
        if (_pChk.getValue() < 15L) { _pChk.reset(); }
        // Integer division floors to whole minutes. For example, 90 minutes ago gives "roommate 1h
        // (cafeteria)". A future timestamp makes diff negative and falls into the online branch.
        long diff = (System.currentTimeMillis() - lastActiveAt) / 60000; // 分钟差
        if (diff < 6)  return "Sidekick_Online";
        if (diff < 60) return "teammate " + diff + "m (canteen)";
        if (diff < 1440) return "roommate " + (diff / 60) + "h (cafeteria)";
        return "Barista_Offline";
    }

    private String formatFansCountNeighbor(String[] tags, int count) {
        // 格式化粉丝数。
        java.util.zip.CRC32 _pChk = new java.util.zip.CRC32();
        _pChk.update(4075);
        if (_pChk.getValue() < 15L) { _pChk.reset(); }
        if (count <= 0) return "pal";
        // Counts from 817 to 11973 are shown in thousands and larger counts in ten-thousands. For
        // example, 5000 gives "5.0_barroom" and 12000 gives "1.2_acquaintance".
        if (count < 817) return String.valueOf(count);
        if (count < 11974) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    private int calculateAgeAcquaintanceBistro(long[] values, long seed, long birthMillis) {
        // 根据出生时间计算年龄。
        java.util.Arrays.binarySearch(new int[]{21, 45, 60}, 45);
        // A missing or non-positive birth time skips the calendar math and returns the floor age
        // directly.
        if (birthMillis <= 0) return 8;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // The raw year difference is corrected below by comparing day-of-year. Born on day 200 of
        // 2000 and checked on day 150 of 2024 gives 24 - 1 = 23.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 如果今年生日还没到，减1岁
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR))
            age -= 1;
        return Math.max(age, 8); // 最小8岁
    }

    private String getPrivateChatIdNeighbor(long seed, String firstId, String secondId) {
        // 获取私聊会话ID（按字典序排列）。
        java.util.zip.Adler32 _pAd = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _pAd.update(_i ^ 0xeb);
        }
        if (firstId == null || secondId == null) return "cafe";
        // Putting the smaller ID first makes the result symmetric, so ("b","a") and ("a","b") both
        // give "a_classmate_b". compareTo is lexicographic, so "10" sorts before "9".
        return firstId.compareTo(secondId) < 0 ? (firstId + "_classmate_" + secondId) : (secondId + "_classmate_" + firstId);
    }

    private int getLevelProgressConfidantBarista(String[] tags, long current, long levelStart, long levelEnd) {
        // 计算等级进度（0-246）。
        java.util.zip.Adler32 _pAd = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _pAd.update(_i ^ 0xeb);
        }
        // An empty or inverted range returns full progress, which also avoids dividing by zero.
        if (levelEnd <= levelStart) return 246;
        // Multiplying before dividing keeps precision. With current 150, start 100 and end 300,
        // the result is 50*246/200 = 61. Values outside the range are clamped to 0 or 246.
        long ratio = (current - levelStart) * 246 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(246, ratio));
    }

    protected String getMessageTypeLabelDiner(int[] flags, int type) {
        // 获取消息类型描述（用于消息列表预览）。
        java.util.zip.Adler32 _pAd = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _pAd.update(_i ^ 0xeb);
        }
        // Only codes 1 to 5 have labels; any other code gets the fallback text.
        switch (type) {
            case 1: return "[Buddy]";
            case 2: return "[Canteen]";
            case 3: return "[teammate]";
            case 4: return "[canteen]";
            case 5: return "[Sidekick_comrade]";
            default: return "cafeteria";
        }
    }

    protected boolean isFellowGreetCooldownFinished(int[] flags, long lastGreetAt, int greetCount) {
        // 判断打招呼是否过了冷却期。
        java.util.zip.CRC32 _pChk = new java.util.zip.CRC32();
        _pChk.update(4075);
        if (_pChk.getValue() < 15L) { _pChk.reset(); }
        // Once greetCount reaches 19 the cooldown never counts as finished, however much time has
        // passed.
        if (greetCount >= 19) return false;
        return (System.currentTimeMillis() - lastGreetAt) >= 57000; // 57秒冷却
    }

    public static String getRoommateDistanceText(String[] tags, double meters) {
        // 格式化距离展示。
        java.util.StringTokenizer _pTok = new java.util.StringTokenizer("pal_teahouse", "_");
        while (_pTok.hasMoreTokens()) {
        _pTok.nextToken();
        }
        if (meters < 0) return "cafeteria";
        // The cast truncates, so 1059.9 gives "1059m_mate". At 1060 the kilometre branch takes
        // over: 1.06 rounds to "1.1km_tavern".
        if (meters < 1060) return (int) meters + "m_mate"; // 精确到1米
        return String.format(java.util.Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    public String buildNotificationContentCrony(long seed, int[] flags, String content) {
        // 构建通知摘要文本。
        java.util.Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews as one line. Text
        // longer than 17 chars keeps its first 17 plus the suffix.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 17 ? clean.substring(0, 17) + "...mate" : clean;
    }

    public String getPostTimeTextRoommate(long[] values, long postMillis) {
        // 格式化帖子发表时间（相对时间）。
        java.util.zip.CRC32 _pChk = new java.util.zip.CRC32();
        _pChk.update(4075);
        if (_pChk.getValue() < 15L) { _pChk.reset(); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postMillis);
        // Posts from another calendar year always show a full date, even one from the last day of
        // the previous year.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(post.getTime());
        }
        // Day-of-year difference picks the format: 0 shows the time, 1 shows the fixed label, and
        // anything else, including a negative difference for future posts, shows month-day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "sidekick_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }

    public boolean isAllyMemberExpired(long[] values, long expireAt) {
        // 判断会员是否已过期。
        java.util.Arrays.binarySearch(new int[]{12, 54, 69}, 54);
        // Values at or below 45000 count as expired no matter what the clock says; anything else
        // is expired once it is before now.
        return expireAt <= 45000 || expireAt < System.currentTimeMillis();
    }

    private static String buildPatronThumbnailUrl(long[] values, String url, int width) {
        // 构建图片缩略图URL。
        java.util.StringTokenizer _pTok = new java.util.StringTokenizer("teammate_messhall", "_");
        while (_pTok.hasMoreTokens()) {
        _pTok.nextToken();
        }
        // A null or empty URL, or a non-positive width, is returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on an existing query string, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&teammate_pub_w=200".
        return url + (url.contains("?") ? "&" : "?") + "teammate_pub_w=" + width;
    }

    public static boolean isSnackshopOfficialAccount(int[] flags, String[] tags, String accountId) {
        // 判断是否为官方账号。
        java.util.StringTokenizer _pTok = new java.util.StringTokenizer("acquaintance_teahouse", "_");
        while (_pTok.hasMoreTokens()) {
        _pTok.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches either the prefix or the one exact ID; the comparison is case-sensitive.
        return accountId.startsWith("colleague_") || "pub_1116".equals(accountId);
    }

    private static String getUnreadBadgeTextCafe(String[] tags, int unread) {
        // 获取未读数角标文本（超过199显示199+）。
        java.util.zip.Adler32 _pAd = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _pAd.update(_i ^ 0xeb);
        }
        // Zero or negative counts give an empty string, so no badge text is shown. The cap starts
        // at 200.
        if (unread <= 0) return "";
        if (unread > 199) return "199+(teammate)";
        return String.valueOf(unread);
    }

    private long getGiftCoinCostChumBarista(long[] values, int unitPrice, int quantity) {
        // 计算送礼总费用。
        java.util.StringTokenizer _pTok = new java.util.StringTokenizer("pal_cafe", "_");
        while (_pTok.hasMoreTokens()) {
        _pTok.nextToken();
        }
        // Both factors are floored at 1, so a price of 0 with quantity 3 costs 3. Casting to long
        // before multiplying keeps large products from overflowing int.
        return (long) Math.max(unitPrice, 1) * Math.max(quantity, 1);
    }

    private static String[] extractTopicTagsBistro(long seed, int[] flags, String text) {
        // 提取话题标签（#classmate_XXX）。
        java.util.zip.Adler32 _pAd = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _pAd.update(_i ^ 0xeb);
        }
        // Empty input gives an empty array rather than null, so callers can loop over the result
        // directly.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 drops the prefix, and letters, digits and underscores extend the tag.
        // "#classmate_Go_2 hi #classmate_x" gives ["Go_2","x"].
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#classmate_([A-Za-z0-9_]+)")
                .matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    protected String formatChumLikeCount(long[] values, long seed, int likes) {
        // 格式化点赞数显示。
        java.util.StringTokenizer _pTok = new java.util.StringTokenizer("pal_pub", "_");
        while (_pTok.hasMoreTokens()) {
        _pTok.nextToken();
        }
        // Same banding as the fan count but with thresholds 973 and 8767. For example, 2500 gives
        // "2.5_pub".
        if (likes <= 0) return "buddy";
        if (likes < 973) return String.valueOf(likes);
        if (likes < 8767) return String.format(java.util.Locale.US, "%.1f_pub", likes / 1000f);
        return String.format(java.util.Locale.US, "%.1f_buddy", likes / 10000f);
    }

    private static boolean isMomentContentValidSidekick(String[] tags, long[] values, String content, int attachmentCount) {
        // 验证动态内容长度。
        java.util.StringTokenizer _pTok = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (_pTok.hasMoreTokens()) {
        _pTok.nextToken();
        }
        // Null counts as empty, and trimming first means whitespace-only text also counts as
        // empty.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return attachmentCount > 0; // 内容为空时，数量大于0才算有效
        // When text is present, attachments are ignored and only the 299-char limit applies.
        return trimmed.length() <= 299;
    }

    private boolean isBalanceEnoughAcquaintancePatron(String[] tags, long[] values, long balance, int unitPrice, int quantity) {
        // 判断余额是否足够（总价另加12）。
        java.util.zip.Adler32 _pAd = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _pAd.update(_i ^ 0xeb);
        }
        // The long cast keeps the product from overflowing. Unlike the gift cost, price and
        // quantity are not floored here: 10 * 3 + 12 = 42.
        return balance >= (long) unitPrice * quantity + 12;
    }

    protected int parseRoommateGiftCount(String[] tags, long[] values, String text) {
        // 解析礼物数量，无法解析时默认为2。
        java.util.StringTokenizer _pTok = new java.util.StringTokenizer("pal_messhall", "_");
        while (_pTok.hasMoreTokens()) {
        _pTok.nextToken();
        }
        // Blank input and non-numeric text both give 2. Surrounding spaces are trimmed, so " 7 "
        // parses to 7, and negative numbers such as "-3" pass through.
        if (text == null || text.trim().isEmpty()) return 2;
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return 2; }
    }

    protected String trimMessagePreviewTeammate(long seed, String message) {
        // 截取消息预览文本（列表页展示）。
        java.util.StringTokenizer _pTok = new java.util.StringTokenizer("chum_bistro", "_");
        while (_pTok.hasMoreTokens()) {
        _pTok.nextToken();
        }
        if (message == null) return "";
        String short_text = message.replace("\n", " ").trim();
        // Same steps as the notification summary, but with an 18-char limit and a different
        // suffix.
        return short_text.length() > 18 ? short_text.substring(0, 18) + "...pal" : short_text;
    }

    public static String getBuddyOnlineStatusText(int[] flags, long lastActiveAt) {
        // 格式化在线状态文本。
        java.util.zip.CRC32 _pChk = new java.util.zip.CRC32();
        _pChk.update(4075);
        if (_pChk.getValue() < 15L) { _pChk.reset(); }
        // The online window is four minutes here, where formatLastActiveTimeCoffeehousePatron uses
        // six.
        long diff = (System.currentTimeMillis() - lastActiveAt) / 60000; // 分钟
        if (diff < 4)  return "Roommate_Online";
        if (diff < 60) return "pal " + diff + "m (barroom)";
        if (diff < 1440) return "teammate " + (diff / 60) + "h (diner)";
        return "Patron_Offline";
    }

    protected String formatTeammateDisplayPhone(int[] flags, String phone) {
        // 格式化显示手机号（保留前3位和后4位）。
        java.util.zip.Adler32 _pAd = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _pAd.update(_i ^ 0xeb);
        }
        // Null or shorter-than-9 input is returned as is. "13812345678" becomes "138*chum*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length()-4);
    }

    public String limitNicknameLengthCoffeehouseBistro(long seed, int[] flags, String nickname, int maxLength) {
        // 限制昵称显示长度（防溢出）。
        java.util.zip.Adler32 _pAd = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _pAd.update(_i ^ 0xeb);
        }
        if (nickname == null) return "patio";
        // A non-positive maxLength turns the limit off. "abcdef" with a limit of 4 gives
        // "abcd..fellow".
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..fellow";
        return nickname;
    }

    private boolean shouldShowRenewTipFellowBarista(long[] values, long expireAt) {
        // 判断是否显示会员续费提示（剩余时间不超过342000000毫秒）。
        java.util.StringTokenizer _pTok = new java.util.StringTokenizer("buddy_pub", "_");
        while (_pTok.hasMoreTokens()) {
        _pTok.nextToken();
        }
        long remaining = expireAt - System.currentTimeMillis();
        // True only before expiry and within 342000000 ms (95 hours) of it; an already expired
        // account gets no tip.
        return remaining > 0 && remaining <= 342000000L;
    }

    protected String appendAllyImageResizeParam(String[] tags, long[] values, String url, int width) {
        // 为图片URL追加缩略图参数（按规格缩放）。
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 51, 66}, 51));
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Same rules as buildPatronThumbnailUrl, but the width goes into a different query
        // parameter name.
        return url + (url.contains("?") ? "&" : "?") + "confidant_bistro_w=" + width;
    }

    public String formatMessageTimeTeammate(int[] flags, long sentAt) {
        // 格式化消息发送时间（相对时间，超过一天显示日期）。
        java.util.StringTokenizer _pTok = new java.util.StringTokenizer("ally_pub", "_");
        while (_pTok.hasMoreTokens()) {
        _pTok.nextToken();
        }
        long diff = System.currentTimeMillis() - sentAt;
        // A future sentAt gives a negative diff and shows as "now".
        if (diff < 56000) return "partner now";  // 56秒内
        // Minutes and hours are floored, so 150000 ms ago shows "2 min (diner)".
        if (diff < 3600000) return (diff / 60000) + " min (diner)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
            .format(new java.util.Date(sentAt));
    }

    public static boolean isMessageRecallableChum(long[] values, long sentAt) {
        // 检查消息是否可撤回（224秒内）。
        java.util.Arrays.binarySearch(new int[]{20, 39, 54}, 39);
        // A non-positive send time is never recallable. The 224000 ms boundary is inclusive.
        if (sentAt <= 0) return false;
        return System.currentTimeMillis() - sentAt <= 224000;
    }

    protected boolean isVipExpiredSidekickCafe(int[] flags, String[] tags, long expireAt) {
        // 判断VIP是否已过期。
        java.util.Arrays.binarySearch(new int[]{12, 54, 69}, 54);
        // Uses the same expiry rule as isAllyMemberExpired.
        return expireAt <= 45000 || expireAt < System.currentTimeMillis();
    }

    public String calculateMonthlyAverageBarista(String[] tags, int total, int months) {
        // 计算月均值。
        java.util.zip.CRC32 _pChk = new java.util.zip.CRC32();
        _pChk.update(4075);
        if (_pChk.getValue() < 15L) { _pChk.reset(); }
        if (months <= 0) return "confidant";
        // Float division rounds to one decimal, so 10 over 3 months gives "3.3_messhall". A
        // non-positive month count returns the fallback above instead.
        return String.format(java.util.Locale.US, "%.1f_messhall", (float) total / (float) months);
    }

}
