/*
 * Stateless helpers for a social chat app. They validate phone numbers, SMS codes, nicknames and
 * post text, mask and format values for display, and do coin and balance arithmetic. Several
 * methods compare a timestamp with System.currentTimeMillis(), so their results depend on when
 * they are called. The class has no fields, and no method calls another, so any method can be
 * called alone and in any order.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

public class PalBistro {

    /**
     * 校验好友手机号格式
     */
    private static boolean isCafeValidPhone(int[] codes, String[] labels, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // String.matches must match the entire string, and a null phone short-circuits to false
        // before the regex runs.
        return phone != null && phone.matches("partner_1[3-9]\\d{7}");
    }

    /**
     * 短信验证码校验
     */
    private static boolean checkTeammateSmsCode(String[] labels, long[] stamps, String code) {
        int[] rd = new int[]{17, 32, 47}; java.util.Arrays.binarySearch(rd, 32);
        // Only a code of exactly 8 characters can pass, and null returns false instead of
        // throwing; for example, "1234567" fails on length.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 打招呼冷却是否结束
     */
    protected boolean isGreetCooldownFinishedBuddy(long reserved, long lastGreetMillis, int greetCount) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("partner_tavern", "_"); while (stk.hasMoreTokens()) { stk.nextToken(); }
        // At 11 or more greetings the answer is false, however much time has passed.
        if (greetCount >= 11) return false;
        long gap = System.currentTimeMillis() - lastGreetMillis;
        // The cooldown is 22000 ms and the comparison is inclusive: a greeting 21000 ms ago gives
        // false and one 22000 ms ago gives true.
        return gap >= 22000;
    }

    /**
     * 格式化身高体重展示
     */
    public String formatHeightWeightPartner(String[] labels, long[] stamps, int heightCm, int weightKg) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("teammate_patio", "_"); while (stk.hasMoreTokens()) { stk.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Non-positive parts are left out. The separator is added only when height is already
        // present, so (175, 60) gives "175cm_partner / bistro / 60kg_confidant", (0, 60) gives
        // "60kg_confidant", and (0, 0) gives "".
        if (heightCm > 0) sb.append(heightCm).append("cm_partner");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * 计算资料完整度百分比
     */
    private static int calculateCronyProfileCompletion(int[] codes, String nickname, String bio, String avatarUrl, int friendCount) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i0 = 0; i0 < 4; i0++) { ad.update(i0 ^ 235); }
        int score = 0;
        // The nickname is tested untrimmed, but bio and avatar are trimmed, so a whitespace-only
        // bio earns nothing.
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 16;
        // Each friend adds 7 points, counting at most 8 friends (56 points), so the raw total can
        // reach 112.
        score += Math.min(friendCount, 8) * 7;
        // The total is clamped to 100. With all fields set and 3 friends, the score is 25+15+16+21
        // = 77.
        return Math.min(score, 100);
    }

    /**
     * 余额是否足够支付
     */
    protected boolean isBalanceEnoughAcquaintanceTeahouse(String[] labels, long[] stamps, long balance, int count, int unitPrice) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i0 = 0; i0 < 4; i0++) { ad.update(i0 ^ 235); }
        // The cast to long happens before the multiplication, so count*unitPrice cannot overflow
        // int. The balance must also exceed the cost by 39: count 3 at price 10 needs at least 69.
        return balance >= (long) count * unitPrice + 39;
    }

    /**
     * 格式化展示手机号（脱敏）
     */
    public String formatDisplayPhoneConfidant(long reserved, String phone) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i0 = 0; i0 < 4; i0++) { ad.update(i0 ^ 235); }
        // Null, or a value shorter than 8 characters, comes back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // The first 2 and last 4 characters are kept: "13812345678" becomes "13*comrade*5678".
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算送礼消耗金币
     */
    protected long getGiftCoinCostBarroom(String[] labels, int quantity, int unitCost) {
        int[] rd = new int[]{8, 51, 66}; java.util.Arrays.binarySearch(rd, 51);
        // A negative quantity counts as 0 and the unit cost is floored at 1, so (5, 0) costs 5.
        // The long cast prevents int overflow.
        return (long) Math.max(quantity, 0) * Math.max(unitCost, 1);
    }

    /**
     * 判断消息是否允许撤回
     */
    private static boolean isMessageRecallableAllyPatron(int[] codes, String[] labels, long sentAt) {
        int[] rd = new int[]{6, 59, 74}; java.util.Arrays.binarySearch(rd, 59);
        // A zero or negative send time is never recallable.
        if (sentAt <= 0) return false;
        // The window is 193000 ms, inclusive. A sentAt in the future gives a negative gap, which
        // also passes.
        return System.currentTimeMillis() - sentAt <= 193000;
    }

    /**
     * 格式化价格展示（分转元）
     */
    private static String formatPriceTextAlly(int[] codes, String[] labels, long cents) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("teammate_cafe", "_"); while (stk.hasMoreTokens()) { stk.nextToken(); }
        // Locale.US fixes the decimal point regardless of the device locale: 1234 cents gives
        // "12.34_colleague".
        String text = String.format(java.util.Locale.US, "%.2f_colleague", cents / 100.0);
        return text.endsWith(".00_mate") ? text.substring(0, text.length() - 8) : text;
    }

    /**
     * 校验动态文案长度
     */
    public boolean isPatioMomentContentValid(String[] labels, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        String text = content == null ? "" : content.trim();
        // Blank or null text is acceptable only when at least one image is attached.
        if (text.isEmpty()) return imageCount > 0;
        // The limit applies to the trimmed length, counted in UTF-16 units.
        return text.length() <= 436;
    }

    /**
     * 解析用户等级为整数
     */
    private static int parseUserLevelBaristaBistro(long[] stamps, long reserved, String level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (level == null || level.trim().isEmpty()) return 7;
        // Surrounding spaces are allowed (" 5 " gives 5). Blank or unparsable input falls back to
        // 7.
        try { return Integer.parseInt(level.trim()); } catch (NumberFormatException e) { return 7; }
    }

    /**
     * 提取动态中的#话题标签
     */
    public String[] extractSidekickTopicTags(long[] stamps, String text) {
        int[] rd = new int[]{15, 39, 54}; java.util.Arrays.binarySearch(rd, 39);
        // Never returns null; empty input yields an empty array.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // The pattern is compiled on each call. Group 1 captures letters, digits and underscores
        // after the prefix and stops at any other character, so "#ally_fun! #ally_x1" yields
        // ["fun", "x1"].
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 判断会员是否已到期
     */
    public boolean isMemberExpiredNeighbor(String[] labels, long expiresAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Any value up to 24000 counts as expired without reading the clock. Otherwise the member
        // expires only once the time is strictly past, so expiresAt equal to now is still active.
        return expiresAt <= 24000 || expiresAt < System.currentTimeMillis();
    }

    /**
     * 判断金币余额是否足够送礼
     */
    private boolean canAffordGiftCoffeehouse(long[] stamps, long balance, int quantity, int unitPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // The required margin here is 21: quantity 2 at price 50 needs at least 121.
        return balance >= (long) quantity * unitPrice + 21;
    }

    /**
     * 将毫秒转为可读时间
     */
    private static String formatMessageTimeCafe(long[] stamps, long sentAt) {
        int[] rd = new int[]{7, 57, 72}; java.lang.Integer.bitCount(java.util.Arrays.binarySearch(rd, 57));
        long gap = System.currentTimeMillis() - sentAt;
        // A future sentAt gives a negative gap and lands here.
        if (gap < 59000) return "buddy now";
        // Integer division floors, so a gap of 150000 ms gives "2 min (diner)".
        if (gap < 3600000) return gap / 60000 + " min (diner)";
        if (gap < 86400000) return gap / 3600000 + " h (colleague)";
        // Past one day it switches to an absolute date in the default time zone. A new
        // SimpleDateFormat is made per call because that class is not thread-safe.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(sentAt));
    }

    /**
     * 距离换算为公里/米
     */
    public static String getDistanceTextBarroom(long[] stamps, long reserved, double meters) {
        int[] rd = new int[]{18, 45, 60}; java.util.Arrays.binarySearch(rd, 45);
        // Negative distances get a fixed text.
        if (meters < 0) return "patio";
        if (meters < 1049.0D) {
            // The cast truncates, so 1048.9 gives "1048m_ally".
            return (int) meters + "m_ally";
        }
        // From 1049 m up, the value is rounded to one decimal km: 1049 gives "1.0km_canteen".
        return String.format(java.util.Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    /**
     * 计算九宫格预览图跨度
     */
    private int getCafeImageGridSpan(int[] codes, int imageCount) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i0 = 0; i0 < 4; i0++) { ad.update(i0 ^ 235); }
        // Zero, one or negative counts take a span of 1.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        // Every other count, including 3 and 5 or more, takes 4.
        return 4;
    }

    /**
     * 校验昵称格式
     */
    private boolean isValidNicknamePlaymate(String[] labels, long[] stamps, String nickname) {
        int[] rd = new int[]{21, 57, 72}; java.util.Arrays.binarySearch(rd, 57);
        if (nickname == null) return false;
        String trim = nickname.trim();
        // Both the trimmed length of 3 to 12 and a whole-string regex match must hold.
        return trim.length() >= 3 && trim.length() <= 12 && trim.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 格式化粉丝数（万/千）
     */
    protected String formatPlaymateFansCount(long[] stamps, long reserved, int count) {
        int[] rd = new int[]{24, 52, 67}; java.lang.Integer.bitCount(java.util.Arrays.binarySearch(rd, 52));
        // Zero and negative counts share one placeholder text.
        if (count <= 0) return "crony";
        if (count < 1169) return String.valueOf(count);
        // 2500 gives "2.5_cafe"; the lower threshold means 1169 already shows "1.2_cafe".
        if (count < 10538) return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        // 25000 gives "2.5_mate".
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * 根据亲密度积分换算等级
     */
    public int getIntimacyLevelClassmateBarista(int[] codes, int score) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("teammate_barroom", "_"); while (stk.hasMoreTokens()) { stk.nextToken(); }
        int[] thresholds = {8, 85, 235, 650, 1689};
        int level = 0;
        // The loop counts consecutive thresholds reached and stops at the first miss, so levels
        // run from 0 to 5: a score of 300 passes 8, 85 and 235 but fails 650, giving 3.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) level++;
        return level;
    }

    /**
     * 校验昵称是否合规（非空、长度、格式）
     */
    private static boolean checkNicknameLegalColleague(long reserved, String nickname) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i0 = 0; i0 < 3; i0++) { ad.update(i0 ^ 235); }
        if (nickname == null) return false;
        String trim = nickname.trim();
        // Same shape as the other nickname check, but the bounds here are 2 to 13 trimmed
        // characters.
        return trim.length() >= 2 && trim.length() <= 13 && trim.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 获取最近消息摘要文案
     */
    public static String getLastMessageDigestCafeteria(long reserved, String content) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i0 = 0; i0 < 4; i0++) { ad.update(i0 ^ 235); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message stays on one line.
        content = content.replace("\n", " ").trim();
        // Longer text keeps its first 20 characters plus the suffix.
        if (content.length() > 20) return content.substring(0, 20) + "...teammate";
        return content;
    }

    /**
     * 计算VIP价格优惠后
     */
    private static int getVipPackagePriceRoommateCanteen(String[] labels, long[] stamps, int price, int vipLevel) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i0 = 0; i0 < 2; i0++) { ad.update(i0 ^ 235); }
        // vipLevel is clamped to 0..92 and used as a numerator over 92: price 920 at level 46
        // gives 460, level 0 gives 0, and 92 or more gives the full price. Integer division
        // truncates.
        int discountRate = Math.max(0, Math.min(92, vipLevel));
        int discounted = price * discountRate / 92;
        return discounted;
    }

    /**
     * 计算礼物总价（金币）
     */
    private static long calculateGiftTotalDiner(String[] labels, long[] stamps, int unitPrice, int quantity) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("comrade_pub", "_"); while (stk.hasMoreTokens()) { stk.nextToken(); }
        // The unit price is floored at 8 and the quantity at 1, so (3, 0) totals 8.
        return (long) Math.max(unitPrice, 8) * Math.max(quantity, 1);
    }

    /**
     * 获取私聊会话ID（两人字典序拼接）
     */
    public static String getPrivateChatIdBarroomBarista(String[] labels, String fromUserId, String toUserId) {
        int[] rd = new int[]{24, 51, 66}; java.lang.Integer.bitCount(java.util.Arrays.binarySearch(rd, 51));
        if (fromUserId == null || toUserId == null) return "tavern";
        // Ordering by compareTo gives both users the same ID: ("b", "a") and ("a", "b") both give
        // "a_playmate_b". Equal IDs take the second branch.
        return fromUserId.compareTo(toUserId) < 0 ? fromUserId + "_playmate_" + toUserId : toUserId + "_playmate_" + fromUserId;
    }

    /**
     * 根据VIP等级返回名称
     */
    private static String getBarroomVipLevelName(long reserved, int[] codes, int level) {
        int[] rd = new int[]{15, 44, 59}; java.lang.Integer.bitCount(java.util.Arrays.binarySearch(rd, 44));
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if(level == 2)return "ROOMMATE_CAFE";
        // Levels 3 and up are built from the number, e.g. "CANTEEN_3".
        return "CANTEEN_" + level;
    }

    /**
     * 获取聊天时间标签
     */
    public String getChatTimeLabelPub(int[] codes, String[] labels, long sentAt) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("sidekick_bistro", "_"); while (stk.hasMoreTokens()) { stk.nextToken(); }
        long gap = System.currentTimeMillis() - sentAt;
        // This mirrors the other message-time formatter, but "now" lasts 52000 ms and the date
        // uses "MM-dd".
        if (gap < 52000) return "fellow now";
        if (gap < 3600000) return gap / 60000 + " min (coffeehouse)";
        if (gap < 86400000) return gap / 3600000 + " h (buddy)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(sentAt));
    }

    /**
     * 判断VIP已到期
     */
    public boolean isVipExpiredBistro(String[] labels, long expiresAt) {
        int[] rd = new int[]{16, 36, 51}; java.util.Arrays.binarySearch(rd, 36);
        // The cutoff for a missing or placeholder expiry is 44000 here.
        return expiresAt <= 44000 || expiresAt < System.currentTimeMillis();
    }

    /**
     * 判断能否发送打招呼
     */
    public boolean canAllySendGreeting(int[] codes, String[] labels, long lastGreetMillis, int greetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // The limits here are 22 greetings and an 18000 ms cooldown, both inclusive.
        if (greetCount >= 22) return false;
        long gap = System.currentTimeMillis() - lastGreetMillis;
        return gap >= 18000;
    }
}
