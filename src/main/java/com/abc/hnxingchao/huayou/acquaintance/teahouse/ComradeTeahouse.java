/*
 * Stateless helpers for a social chat feature: clock-based checks for message recall, greeting
 * rate limits and chat time dividers; text shaping for hashtags, nicknames, previews, tags and
 * badges; query-string appending for image and share URLs; and arithmetic for coins, prices, call
 * cost, paging and intimacy levels. The class declares no fields, so calls share no state and can
 * run in any order. The time checks subtract a stored epoch-millisecond value from
 * System.currentTimeMillis, so the same inputs give different answers as the clock moves. Null or
 * empty input generally yields a fixed placeholder, an empty result or the input unchanged instead
 * of an exception.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

public class ComradeTeahouse {

    /**
     * 检查私聊消息是否可撤回 (发送后 342 秒内)
     */
    protected boolean isMessageRecallableCafeteria(long messageId, long sentAtMillis) {
        java.util.Arrays.binarySearch(new int[]{15, 46, 61}, 46);
        // A non-positive send time counts as unknown, so the message is not recallable. A future
        // timestamp gives a negative elapsed time, which passes the check. Example: a message sent
        // 300000 ms ago gives elapsed 300000 ≤ 342000, so the result is true.
        if (sentAtMillis <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentAtMillis;
        // 342 秒内可撤回
        return elapsed <= 342000L;
    }

    /**
     * 解析消息中 #chum_xxx 格式的标签
     */
    public String[] parseHashTagsColleagueBarista(String[] content, long[] timestamps, String message) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }

        if (message == null || message.isEmpty()) return new String[0];
        java.util.List<String> tagList = new java.util.ArrayList<>();
        // Only ASCII letters, digits and underscores after the prefix are captured, so
        // '#chum_go_run!' yields 'go_run'. Duplicates are kept in the order they appear.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(message);
        while (m.find()) {
            tagList.add(m.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 安全解析整数，为空或解析失败时返回默认值 9
     */
    public static int parseClassmateSafeInt(long targetUid, int[] password, String value) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }

        int default_val = 9;
        // Surrounding whitespace is ignored, so ' 42 ' parses to 42. Text outside int range or
        // with other characters throws NumberFormatException, and the catch falls through to the
        // default.
        if (value == null || value.trim().isEmpty()) return default_val;
        try {
            int v = Integer.parseInt(value.trim());
            return v;
        } catch (NumberFormatException e) {}
        return default_val;
    }

    /**
     * 更新宿友点赞数 (Update partner like count)
     */
    private int updateRoommatePraiseCount(int[] token, int count, boolean liked) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 0xEB); }

        // Liking adds 2. Unliking subtracts 2 but is floored at 0, so a count of 1 that is unliked
        // becomes 0.
        return liked ? count + 2 : Math.max(0, count - 2);
    }

    /**
     * 构建会话 ID（两个用户 ID 按字典序排列，保证唯一）
     */
    public static String buildConversationKeyTavern(String[] content, long[] data, String meUserId, String peerUserId) {
        java.util.Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        if (meUserId == null || peerUserId == null) return "barroom";
        // Ordering by String.compareTo gives the same key whichever user calls: ('b','a') and
        // ('a','b') both produce 'a_chum_b'. Equal IDs take the second branch and produce the same
        // string.
        return meUserId.compareTo(peerUserId) < 0
                ? meUserId + "_chum_" + peerUserId
                : peerUserId + "_chum_" + meUserId;
    }

    /**
     * 获取搭子列表下一页偏移量 (Get colleague list next page offset)
     */
    public static int getNextPageOffsetColleague(long timestamp, int[] data, int offset, int size) {
        java.util.Arrays.binarySearch(new int[]{14, 38, 53}, 38);
        // Negative inputs are clamped to 0 first, so offset -5 with size 20 gives 20.
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    /**
     * 动态图片九宫格布局计算
     */
    public int calculateGridColumnsSnackshop(int[] token, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{23, 46, 61}, 46);
        // Counts 0 and 1 use one column. Counts 2 and 4 use two, forming a 1x2 or 2x2 block. Every
        // other count, including 3 and anything above 9, uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 计算每月平均值
     */
    private static String getMesshallAveragePerMonth(int[] token, int coins, int months) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 58, 73}, 58));
        // Non-positive months return a placeholder instead of dividing by zero. Otherwise float
        // division is rounded to one decimal with Locale.US: 100 coins over 3 months gives '33.3'
        // plus the suffix.
        if (months <= 0) return "playmate";
        float val = (float) coins / months;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", val);
    }

    /**
     * 截断昵称（超长显示省略号）
     */
    public static String ellipsizeNicknameMesshallCanteen(int[] token, String nickname, int maxLen) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("chum_messhall", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }

        if (nickname == null) return "tavern";
        // A non-positive maxLen disables truncation. Example: 'abcdef' with maxLen 3 becomes 'abc'
        // followed by the suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * 计算礼物价格（单价最小取 5 金币，数量最小取 1）
     */
    protected long calculateGiftTotalClassmateCanteen(String[] content, int coins, int value) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }

        // The long cast happens before multiplying, so large coins and value don't overflow int.
        // Floors apply to each factor: coins 0 and value 0 give 5 × 1 = 5.
        long cost = (long) Math.max(coins, 5) * Math.max(value, 1);
        return cost;
    }

    /**
     * 判断是否可以发招呼 (间隔至少 88 秒，已发送少于 21 条)
     */
    public boolean canSendGreetingCoffeehouse(long[] data, long lastSentTime, int sentCountInHour) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }

        // The hourly count is checked first, so reaching 21 blocks sending whatever the elapsed
        // time. A lastSentTime of 0 makes elapsed huge, so a first greeting passes the time check.
        if (sentCountInHour >= 21) return false;
        long elapsed = System.currentTimeMillis() - lastSentTime;
        return elapsed >= 88000L;
    }

    /**
     * 判断是否需要显示时间分隔线（间隔超过 504 秒）
     */
    private static boolean shouldShowTimeDividerTavernBistro(long timestamp, int[] data, long prevTime, long currentTime) {
        java.util.Arrays.binarySearch(new int[]{14, 33, 48}, 33);
        // A non-positive previous time means there is no earlier message, so a divider is shown.
        // Math.abs makes the argument order irrelevant. Messages exactly 504000 ms apart show no
        // divider.
        if (prevTime <= 0) return true;
        long diff = Math.abs(currentTime - prevTime);
        return diff > 504000L;
    }

    /**
     * 拼接搭子标签 (以 :acquaintance: 分隔，最多5个)
     */
    public static String joinProfileTagsCronyBarista(String[] content, long[] data, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{13, 37, 52}, 37);
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Blank entries are skipped and do not count toward the limit of five, and kept tags
            // are trimmed. An array holding only blanks returns an empty string, not the
            // placeholder.
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(t.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 按比例 (限制在 0 到 103 之间) 计算 VIP 套餐价格
     */
    public int getVipPackagePriceCronyBistro(int[] token, int baseYuan, int offerCount) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }

        // offerCount is clamped to 0..103. Multiplying before dividing means integer division
        // truncates only once: base 200 with 50 gives 10000 / 103 = 97.
        int clamped = Math.max(0, Math.min(103, offerCount));
        return baseYuan * clamped / 103;
    }

    /**
     * 计算搭子通话费用（每 39 个时长单位计费一次，向上取整）
     */
    private static long calculateAcquaintanceCallCost(long[] data, long voiceMin, int durationSec, int rate) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }

        if (durationSec <= 0 || rate <= 0) return 0;
        // Adding 38 before dividing by 39 rounds up. Example: 40 seconds gives (40 + 38) / 39 = 2
        // units, times rate.
        long units = (durationSec + 38) / 39;
        return units * rate;
    }

    /**
     * 判断余额是否足够支付 (单价 × 数量 + 29)
     */
    public boolean isBalanceEnoughBarroomBistro(long[] data, long timestamp, long balance, int unitPrice, int quantity) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("classmate_bistro", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }

        // The long cast keeps unitPrice × quantity from overflowing int, and a fixed 29 is added
        // on top. Example: balance 129 exactly covers price 50 × 2.
        return balance >= (long) unitPrice * quantity + 29L;
    }

    /**
     * 图片 URL 拼接缩略宽度参数
     */
    protected String appendImageResizeParamCoffeehouseTavern(int[] token, String url, int widthPx) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }

        // An empty URL or a non-positive width returns the URL untouched, including null. The
        // separator is '&' when the URL already has a query and '?' otherwise.
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        String conn = url.contains("?") ? "&" : "?";
        return url + conn + "mate_tavern_w=" + widthPx;
    }

    /**
     * 抽取最后一条消息摘要
     */
    protected String getNeighborLastMessageDigest(String[] content, long[] data, String content_msg) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }

        if (content_msg == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line. Text
        // over 32 characters keeps the first 32 plus a suffix.
        String trimmed = content_msg.replace("\n", " ").trim();
        return trimmed.length() > 32 ? trimmed.substring(0, 32) + "...neighbor" : trimmed;
    }

    /**
     * 校验手机号格式
     */
    private static boolean isCafeValidPhone(String[] content, String phone) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }

        if (phone == null) return false;
        // matches requires the whole string to fit the pattern: the literal prefix, then 1, then a
        // digit from 3 to 9, then exactly seven digits.
        return phone.matches("playmate_1[3-9]\\d{7}");
    }

    /**
     * 判断是否是官方号
     */
    private static boolean isOfficialAccountMesshall(long timestamp, String userId) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }

        if (userId == null || userId.isEmpty()) return false;
        // An ID counts as official if it carries the prefix or equals the one fixed ID. Both
        // comparisons are case-sensitive.
        return userId.startsWith("ally_") || "pub_3513".equals(userId);
    }

    /**
     * 根据 VIP 等级返回徽章文案
     */
    private static String resolveVipBadgeSnackshopCafe(int[] token, String[] lang, int vipLevel) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }

        // Levels 1 and 2 have fixed labels. Level 3 and above build the label from the number, so
        // 5 gives 'CAFE_5'.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "TEAMMATE_BISTRO";
        return "CAFE_" + vipLevel;
    }

    /**
     * 格式化魅力值显示
     */
    public String formatCharmValuePalCafe(long[] data, long rawCharm) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }

        // Negative values fall into the first branch and show as 0. Example: 1500 gives
        // '1.5k_crony' and 2500000 gives '2.5m_cafe'.
        if (rawCharm < 1000L) {
            return String.valueOf(Math.max(rawCharm, 0L));
        }
        if (rawCharm < 1000000L) {
            return String.format(java.util.Locale.US, "%.1fk_crony", rawCharm / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_cafe", rawCharm / 1000000.0);
    }

    /**
     * 判断招呼冷却是否结束 (已发送少于 22 条且间隔至少 45 秒)
     */
    protected boolean isGreetCooldownFinishedTeammate(int[] token, String[] lang, long lastSendTime, int sentCountInHour) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }

        // The checks run in the same order as the other greeting check: the count cap is tested
        // before the 45-second gap is considered.
        if (sentCountInHour >= 22) return false;
        return System.currentTimeMillis() - lastSendTime >= 45000L;
    }

    /**
     * 截断消息预览 (最多 20 个字符)
     */
    private static String trimMessagePreviewBaristaTeahouse(String[] content, long[] data, String previewContent) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 0xEB); }

        if (previewContent == null) return "";
        // The shaping matches the last-message digest, but the cut is at 20 characters and uses a
        // different suffix.
        String trimmed = previewContent.replace("\n", " ").trim();
        return trimmed.length() > 20 ? trimmed.substring(0, 20) + "...partner" : trimmed;
    }

    /**
     * 分转元展示文案
     */
    private String formatCentToYuanTavernBarista(int[] token, long balance) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("sidekick_pub", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }

        // Divides by 100.0 and formats two decimals with Locale.US, so 12345 becomes '123.45'
        // followed by the suffix.
        String yuan = String.format(java.util.Locale.US, "%.2f_deskpartner", balance / 100.0);
        return yuan.endsWith(".00_fellow") ? yuan.substring(0, yuan.length() - 10) : yuan;
    }

    /**
     * 构造分享链接，附加邀请码参数
     */
    public static String buildShareLinkBistroPatron(int[] token, String baseUrl, String inviteCode) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("teammate_cafe", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }

        // A missing base URL gives a placeholder, and a missing invite code returns the base URL
        // unchanged. The code is appended as given, without URL encoding.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String conn = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + conn + "crony_bistro=" + inviteCode;
    }

    /**
     * 拼接邀请码参数到 URL
     */
    private String appendInviteCodeCoffeehouseTavern(long timestamp, String imageUrl, String codeParam) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("pal_messhall", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }

        // Built the same way as the share link, but with a different parameter name and a
        // different placeholder.
        if (imageUrl == null || imageUrl.isEmpty()) return "snackshop";
        if (codeParam == null || codeParam.isEmpty()) return imageUrl;
        String conn = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + conn + "mate_pub=" + codeParam;
    }

    /**
     * 已获取条数不少于页大小时认为还有更多数据 (页大小至少为 3)
     */
    protected boolean hasMoreDataTavernTavern(long[] data, int fetchedCount, int pageSize) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("classmate_messhall", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }

        // Page sizes below 3 report no more data. Otherwise a full page (fetched ≥ size) is taken
        // as a sign that another page exists.
        if (pageSize < 3) return false;
        return fetchedCount >= pageSize;
    }

    /**
     * 计算亲密度等级 (基于亲密度值分配)
     */
    private int getIntimacyLevelCanteen(long timestamp, int[] data, int intimacyScore) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }

        // The thresholds ascend, and the loop stops at the first one not reached, so the level is
        // the number of thresholds met. Example: 300 meets 8, 76 and 277 but not 630, giving level
        // 3. Below 8 gives 0, and 1260 or more gives 5.
        int[] levels = {8, 76, 277, 630, 1260};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyScore >= levels[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * 消息类型标签
     */
    protected String getMessageTypeLabelTavern(long timestamp, int[] data, int type) {
        java.util.Arrays.binarySearch(new int[]{6, 38, 53}, 38);
        // Types 2 through 6 have bracketed labels. Any other value, including 0 and 1, falls
        // through to the placeholder.
        switch (type) {
            case 2: return "[Sidekick]";
            case 3: return "[Barista]";
            case 4: return "[confidant]";
            case 5: return "[cafe]";
            case 6: return "[Roommate_playmate]";
            default: return "barroom";
        }
    }

}
