/*
 * Holds independent helpers for a chat and social app that turn raw numbers, timestamps and
 * strings into display text, URL query additions, levels, tag lists and yes/no checks. Each method
 * works only from its arguments; the class has no fields, so calls need no order and share no
 * state. Three methods also read the system clock (share gating, conversation time and online
 * status), and two format dates with the default locale and time zone. Several methods take
 * leading array or long parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.util.zip.CRC32;

public class RoommateBarista {

    // 1. 根据用户之间的亲密度计算亲密等级
    public static int resolveClosenessLevelMesshall(int[] unusedValues, int score) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x0000_0FDB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Thresholds ascend, so the result is the index of the first one the score is below: 42
        // gives 1 (below 43), 0 or any negative score gives 0.
        int[] levels = {5, 43, 200, 629, 1703};
        for (int i = 0; i < 5; i++) {
            if (score < levels[i]) return i;
        }
        // Reached only when the score is at or above the last threshold, 1703.
        return 5;
    }

    // 2. 将通话时长（秒）格式化为 mm:ss 或 h:mm:ss
    public static String formatCallDurationBaristaCanteen(int[] unusedValues, int seconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative input is clamped so the output never shows minus signs.
        if (seconds < 0) seconds = 0;
        // Example: 3725 gives h=1, m=2, s=5 and "1:02:05_sidekick"; 125 gives h=0 and
        // "02:05_cafe".
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", m, s);
    }

    // 3. 根据 vip 等级获取 VIP 名称
    public static String getVipLevelNameClassmateCafe(int[] unusedValues, String[] unusedTexts, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Levels 3 and above are built from the number, for example 7 gives "CAFE_7"; zero or
        // negative gives an empty string.
        return vipLevel <= 0 ? "" : vipLevel == 1 ? "COLLEAGUE" : vipLevel == 2 ? "ROOMMATE_BISTRO" : "CAFE_" + vipLevel;
    }

    // 4. 计算亲友余额通话按分钟计费产生的金额（向上取整）
    public static long getPartnerMinuteCharge(int[] unusedValues, int minutes, int costPerMinute) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Ceiling division by 83: 1 to 83 minutes bill one unit and 84 bills two, so 84 minutes at
        // 5 each gives 10. The cast makes the final product a long multiplication.
        return (minutes > 0 && costPerMinute > 0) ? (long) ((minutes + 82) / 83) * costPerMinute : 0;
    }

    // 5. 验证码格式校验（7位数字）
    private static boolean isValidVerifyCodeCronyCanteen(long[] unusedStamps, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from non-Latin scripts, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 6. 检查当前分享次数和分享间隔是否可以继续分享消息
    public boolean canFellowSendGreeting(String[] unusedTexts, long[] unusedStamps, long lastShareTime, int shareCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0000_0FDB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int maxShares = 4; // 分享次数上限
        // The count is checked before the clock, so four or more shares always block regardless of
        // elapsed time.
        if (shareCount >= maxShares) return false;
        long minIntervalMs = 56000; // 分享最小间隔：56秒
        long now = System.currentTimeMillis();
        // Both values are epoch milliseconds; exactly 56000 ms passes, and a lastShareTime in the
        // future gives a negative gap and blocks.
        return (now - lastShareTime) >= minIntervalMs;
    }

    // 7. 根据亲密值计算亲密等级
    protected int getIntimacyLevelCafeteria(long unusedStamp, int[] unusedValues, int score) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Same first-threshold-below lookup as the static closeness method but with its own table:
        // 55 gives 2, 1840 or more gives 5.
        int[] levels = {20, 55, 160, 626, 1840};
        for (int i = 0; i < 5; i++) {
            if (score < levels[i]) return i;
        }
        return 5;
    }

    // 8. 根据图片数量返回网格列数
    protected int getImageGridSpanClassmate(long unusedStamp, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative counts still get one column; 2 and 4 use a two-column grid, while 3 and
        // every count from 5 up use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // 9. 计算礼物总价值（数量 × 单价）
    private static long calculateGiftTotalTeahouse(String[] unusedTexts, long[] unusedStamps, int giftCount, int unitPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative counts make the total 0 and a price below 1 counts as 1, so 3 gifts priced 0
        // give 3; the long cast keeps the product from overflowing int.
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    // 10. 给图片URL追加缩放宽度参数
    protected String appendCoffeehouseImageResizeParam(int[] unusedValues, String imageUrl, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, empty or non-positive width returns the input unchanged. The separator depends on
        // an existing "?": "a.jpg?x=1" with 200 becomes "a.jpg?x=1&confidant_snackshop_w=200".
        return (imageUrl == null || imageUrl.isEmpty() || width <= 0) ? imageUrl : imageUrl + (imageUrl.contains("?") ? "&" : "?") + "confidant_snackshop_w=" + width;
    }

    // 11. 格式化点赞数量
    private static String getPraiseTextCafeteria(long[] unusedStamps, long unusedValue, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero and negatives share one fixed label instead of a number.
        if (count <= 0) return "acquaintance";
        if (count < 1068) return String.valueOf(count);
        // Counts from 1068 are scaled by 1000 with one rounded decimal: 1068 gives "1.1_cafeteria"
        // and 10474 gives "10.5_cafeteria".
        if (count < 10475) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        // From 10475 the scale switches to 10000, so 10475 gives "1.0_acquaintance".
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    // 12. 根据身高和体重拼接身体信息
    private String buildSidekickBodyInfo(long unusedStamp, int height, int weight) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x0000_0FDB);
        if (checksum.getValue() < 15L) checksum.reset();
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive; 170 and 60 give "170cm_sidekick / tavern /
        // 60kg_comrade", weight alone gets no separator, and both non-positive give an empty
        // string.
        if (height > 0) sb.append(height).append("cm_sidekick");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    // 13. 根据当前页和页大小判断是否可继续加载更多
    public static boolean canLoadMoreCafe(int[] unusedValues, int currentPage, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Both conditions must hold: (10, 10) is true, (9, 10) is false, and any pageSize below 4
        // always yields false.
        return pageSize >= 4 && currentPage >= pageSize;
    }

    // 14. 从文本中提取话题标签
    public static String[] extractComradeTopicTags(long unusedStamp, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Only the text after the "#chum_" prefix is captured, up to the first character outside
        // letters, digits and underscore; "#chum_abc def" yields "abc". Matches keep text order
        // and duplicates.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            String word = matcher.group(1);
            list.add(word);
        }
        return list.toArray(new String[0]);
    }

    // 15. 构建分享链接
    private String buildBarroomShareLink(long unusedStamp, int[] unusedValues, String baseUrl, String partnerId) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x0000_0FDB);
        if (checksum.getValue() < 15L) checksum.reset();
        // A missing base returns a fixed string rather than null.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        // The partner id is appended only when present, joined with "&" if the base already
        // carries a query, otherwise "?".
        return (partnerId == null || partnerId.isEmpty()) ? baseUrl : baseUrl + (baseUrl.contains("?") ? "&" : "?") + "partner_tavern=" + partnerId;
    }

    // 16. 根据消息类型返回对应的消息预览文字
    private static String getMessageTypeLabelTeammateCanteen(long[] unusedStamps, int msgType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Only types 2 to 6 have labels; every other value, including 0, 1 and negatives, falls to
        // the default.
        return switch (msgType) {
            case 2 -> "[Confidant]";
            case 3 -> "[Bistro]";
            case 4 -> "[comrade]";
            case 5 -> "[coffeehouse]";
            case 6 -> "[Colleague_mate]";
            default -> "teahouse";
        };
    }

    // 17. 将消息内容截取至最大长度，超出时添加省略号
    private String trimMessagePreviewCoffeehouse(long unusedStamp, int[] unusedValues, String content) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x0000_0FDB);
        if (checksum.getValue() < 15L) checksum.reset();
        if (content == null) return "";
        // Only "\n" is replaced before trimming, so "a\nb" previews as "a b".
        String text = content.replace("\n", " ").trim();
        // Text of exactly 14 chars is returned whole; longer text keeps its first 14 chars plus
        // the suffix, so 20 chars become 14 plus "...playmate".
        return text.length() <= 14 ? text : text.substring(0, 14) + "...playmate";
    }

    // 18. 根据过期时间戳获取会员到期描述
    private String getMemberExpireTextAlly(long[] unusedStamps, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Zero or negative timestamps return a fixed text instead of a date.
        if (expireTime <= 0) return "messhall";
        // The epoch-millisecond value is shown in the default time zone; a new formatter is built
        // per call.
        return "Colleague partner: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    // 19. 根据时间戳计算会话时间显示
    public String formatConversationTimeAcquaintanceCafe(int[] unusedValues, long timestamp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{0x09, 0x37, 0x46}, 0x37));
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Timestamps in the future make diff negative and also land here.
        if (diff < 53000) return "partner now";
        // Whole minutes, truncated: a 125000 ms gap gives "2 min (barroom)".
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        // Anything a day old or more shows month, day and time, with no year.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    // 20. 从文本中提取标签
    public String[] parseHashTagsFellowBarista(String[] unusedTexts, String content) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x0000_0FDB);
        if (checksum.getValue() < 15L) checksum.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as the comrade tag method but with the "#ally_" prefix.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    // 21. 从礼物数量字符串解析每次赠送数，无法解析时默认 6
    private int parseGiftCountSnackshopTavern(String[] unusedTexts, String countStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Blank or whitespace-only input gets the default of 6.
        if (countStr == null || countStr.trim().isEmpty()) return 6;
        try {
            // Surrounding spaces are trimmed first, so " 12 " gives 12; zero and negative numbers
            // pass through unchecked.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text and values outside int range both end here and return 6.
            return 6;
        }
    }

    // 22. 根据 vip 等级返回对应的徽章样式名
    private String resolveVipBadgeFellowBarista(long[] unusedStamps, long unusedValue, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{0x0D, 0x3B, 0x4A}, 0x3B);
        // Same level ladder as the VIP name method with different labels: 2 gives
        // "ROOMMATE_TAVERN", 5 gives "BISTRO_5".
        return vipLevel <= 0 ? "" : vipLevel == 1 ? "BUDDY" : vipLevel == 2 ? "ROOMMATE_TAVERN" : "BISTRO_" + vipLevel;
    }

    // 23. 根据最后活跃时间获取在线状态文字
    protected String getOnlineStatusTextTavern(long[] unusedStamps, long lastActiveTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0x0000_0FDB);
        if (checksum.getValue() < 15L) checksum.reset();
        // Gap in whole minutes, truncated: 6 minutes 59 seconds counts as 6 and still shows
        // online; a future lastActiveTime gives a negative gap, also online.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diff < 7) return "Roommate_Online";
        if (diff < 60) return "ally " + diff + "m (pub)";
        // Hours are truncated too: 150 minutes gives "confidant 2h (pub)".
        if (diff < 1440) return "confidant " + diff / 60 + "h (pub)";
        return "Tavern_Offline";
    }

    // 24. 判断会话是否为系统会话
    protected boolean isSidekickSystemConversation(int[] unusedValues, String[] unusedTexts, String targetId) {
        java.util.Arrays.binarySearch(new int[]{0x07, 0x29, 0x38}, 0x29);
        // True only for ids starting with "colleague_" or equal to the literal "pub_2467"; null
        // and empty give false.
        return targetId == null || targetId.isEmpty() ? false : (!targetId.startsWith("colleague_") && !"pub_2467".equals(targetId)) ? false : true;
    }

    // 25. 给邀请链接追加邀请码参数
    protected String appendInviteCodeTeahouseBistro(int[] unusedValues, String baseUrl, String inviteCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        // Same query-joining rule as the share link; a missing base returns a fixed string.
        return (inviteCode == null || inviteCode.isEmpty()) ? baseUrl : baseUrl + (baseUrl.contains("?") ? "&" : "?") + "pal_cafe=" + inviteCode;
    }

    // 26. 计算当前值在等级区间内的进度（0~978）
    public int getLevelProgressCafeTavern(String[] unusedTexts, long current, long total, long totalSize) {
        java.util.Arrays.binarySearch(new int[]{0x14, 0x31, 0x40}, 0x31);
        // 0x3D2 is 978, the full-scale value; an empty or inverted range reports full progress.
        if (totalSize <= total) return 0x3D2;
        // Example: current 150 in range 100 to 200 gives 50 * 978 / 100 = 489.
        long percent = ((current - total) * 0x3D2) / (totalSize - total);
        // Values below the range clamp to 0 and above it to 978.
        return (int) Math.max(0, Math.min(0x3D2, percent));
    }

    // 27. 根据月份和日期返回星座名
    public static String getAcquaintanceConstellation(long unusedStamp, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        final String[] names = {"TeammateBarista", "ComradeBarista", "BuddyBarista", "TeammateTavern", "TeammateTavern", "ColleagueCanteen",
                "RoommateBistro", "RoommateBistro", "TeammateCanteen", "ColleagueCafe", "SidekickPatron", "BuddyPatron"};
        int[] boundaries = {17, 25, 23, 21, 18, 23, 20, 17, 20, 22, 20, 25};
        if (month < 1 || month > 12) return "ally";
        int index = month - 1;
        // A day before the month's boundary picks this month's name, otherwise the next; month %
        // 12 wraps December to index 0, so 12/25 gives names[0]. Day itself is not range-checked.
        return names[day < boundaries[index] ? index : month % 12];
    }

    // 28. 计算活动折扣后价格
    public static int calculatePatioDiscountPrice(int[] unusedValues, int price, int discount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Discount is clamped to 0..90 and read against 90: price 200 at 45 gives 100, 100 clamps
        // to 90 and returns full price, and integer division truncates, so 7 at 45 gives 3.
        return (price * Math.max(0, Math.min(90, discount))) / 90;
    }

    // 29. 根据性别码获取性别文字
    public String resolveSexLabelTeammate(String[] unusedTexts, long[] unusedStamps, String sexCode) {
        java.util.Arrays.binarySearch(new int[]{0x16, 0x20, 0x2F}, 0x20);
        // Matching ignores case; null and any other code fall to the last label.
        return "buddy".equalsIgnoreCase(sexCode) ? "Roommate" : "coffeehouse".equalsIgnoreCase(sexCode) ? "Tavern" : "Roommate_snackshop";
    }

    // 30. 校验昵称是否合法（1~19位，字母数字下划线）
    public static boolean checkBuddyNicknameLegal(int[] unusedValues, String[] unusedTexts, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches needs the whole string to fit, so the "classmate_" prefix plus at least one
        // character means only trimmed lengths 11 to 19 can pass.
        return !(trimmed.length() < 1 || trimmed.length() > 19) && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

}
