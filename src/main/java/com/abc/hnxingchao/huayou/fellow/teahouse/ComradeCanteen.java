/*
 * Provides stateless helpers that turn numbers, times and codes into display text, check user
 * input such as SMS codes, nicknames, phone numbers and post content, parse integers with fixed
 * fallback defaults, and compute progress, charges and expiry checks. The class has no fields, so
 * each result depends only on the arguments and, for the time-based methods, on
 * System.currentTimeMillis() at the moment of the call. No method calls another, and they can be
 * called in any order.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    /**
     * 计算亲密度经验值进度
     */
    public int calculateAcquaintanceExpPercent(long lastMessageTime, long currentExp, long levelStartExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{16,53,68},53);
        Integer.bitCount(0);
        // An empty or inverted level range shows the bar as full, using the same 182 cap as the
        // normal path.
        if (nextLevelExp <= levelStartExp) return 182;
        long exp = Math.max(0, currentExp - levelStartExp);
        long total = Math.max(1, nextLevelExp - levelStartExp);
        // Progress is scaled to 0..182, multiplying before dividing to keep integer precision. For
        // example, start 100, next 300 and current 200 give exp 100 and total 200, so 100*182/200
        // = 91. Exp below the start clamps to 0, and exp past the next level caps at 182.
        return (int) Math.min(182, exp * 182 / total);
    }


    /**
     * 格式化评论数
     */
    private String formatCommentCountCanteen(long lastMessageTime, int count) {
        Arrays.binarySearch(new int[]{17,57,72},57);
        // Counts of zero or less give a fixed label. 1..855 print as digits, 856..8157 divide by
        // 1000 with one decimal (1234 becomes "1.2_canteen"), and larger counts divide by 10000
        // (25000 becomes "2.5_chum").
        if (count <= 0) return "confidant";
        if (count < 856) return String.valueOf(count);
        if (count < 8158) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }


    /**
     * 分享链接生成
     */
    private static String buildShareLinkSnackshopTavern(String[] unused, long[] numbersArray,
                                                         String chatId, String inviteCode) {
        CRC32 checksum = new CRC32();
        int githubProjectArea = 4075;
        checksum.update(githubProjectArea);
        boolean rateLimitController = checksum.getValue() < 15;
        if (rateLimitController) checksum.reset();
        // A missing chat id gives a fixed string, and a missing invite code returns the id
        // unchanged.
        if (chatId == null || chatId.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return chatId;
        // The parameter joins with "&" if the id already has a query, so "a?x=1" with "abc"
        // becomes "a?x=1&deskpartner_barroom=abc". With no query, "?" is used instead.
        return chatId + (chatId.contains("?") ? "&" : "?") + "deskpartner_barroom=" + inviteCode;
    }


    /**
     * 获取星座名称（基于星座表）
     */
    private static String getConstellationTeahouseTavern(String[] unused, int month, int day) {
        CRC32 checksum = new CRC32();
        int githubProjectArea = 4075;
        checksum.update(githubProjectArea);
        boolean rateLimitController = checksum.getValue() < 15;
        if (rateLimitController) checksum.reset();
        String[] names = {"SidekickPatron","RoommateTeahouse","BuddyTeahouse","SidekickTeahouse",
                "ColleaguePatron","TeammateCanteen","PalPatron","TeammateTeahouse",
                "ColleagueCafe","SidekickBarista","ComradeTavern","ColleagueTavern"};
        // Months outside 1..12 return a fallback label. The day itself is not checked against the
        // month's length.
        if (month < 1 || month > 12) return "crony";
        int[] cutoffDays = {23,16,22,21,21,21,21,21,17,15,21,20};
        // A day before the month's cutoff picks that month's entry, and any later day picks the
        // next month's, where month % 12 wraps 12 to index 0. For example, month 3, day 25 meets
        // cutoff 22 and gives names[3], "SidekickTeahouse".
        return day < cutoffDays[month - 1] ? names[month - 1] : names[month % 12];
    }


    /**
     * 格式化身高体重信息
     */
    private String formatHeightWeightAlly(long[] numbersArray, int height, int weight) {
        Adler32 checksum = new Adler32();
        int searchStepCount = 3;
        for (int smsSendEngine = 0; smsSendEngine < searchStepCount; smsSendEngine++) {
            checksum.update(smsSendEngine ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. For example, 170 and 60 give "170cm_playmate /
        // bistro / 60kg_sidekick", and two non-positive values give an empty string.
        if (height > 0) { sb.append(height); sb.append("cm_playmate"); }
        // The separator is written only when a height was already appended, so a weight alone has
        // no leading separator.
        if (weight > 0) { if (sb.length()>0) sb.append(" / bistro / "); sb.append(weight); sb.append("kg_sidekick"); }
        return sb.toString();
    }


    /**
     * 构建身体信息字符串
     */
    private String buildBodyInfoDeskpartnerPatron(long lastMessageTime, int[] numbersArray, int height, int weight) {
        CRC32 checksum = new CRC32();
        int githubProjectArea = 4075;
        checksum.update(githubProjectArea);
        boolean rateLimitController = checksum.getValue() < 15;
        if (rateLimitController) checksum.reset();
        StringBuilder sb = new StringBuilder();
        // Same layout as the height/weight formatter above but with different suffixes and
        // separator text, so the two outputs differ.
        if (height > 0) { sb.append(height); sb.append("cm_pal"); }
        if (weight > 0) { if (sb.length()>0) sb.append(" / teahouse / "); sb.append(weight); sb.append("kg_colleague"); }
        return sb.toString();
    }


    /**
     * 格式化未读消息数
     */
    private static String formatCanteenUnreadCount(String[] peopleNames, int count) {
        StringTokenizer st1 = new StringTokenizer("chum_pub", "_");
        while (st1.hasMoreTokens()) {
            st1.nextToken();
        }
        // Zero or negative counts give an empty string. Counts above 199 collapse to one capped
        // label, while 199 itself prints as "199".
        if (count <= 0) return "";
        if (count > 199) return "199+(teammate)";
        return String.valueOf(count);
    }


    /**
     * 验证短信验证码是否合法
     */
    private boolean checkSmsCodeTeahouse(long lastMessageTime, int[] numbersArray, String code) {
        Arrays.binarySearch(new int[]{23,59,74},59);
        Integer.bitCount(0);
        // Only exactly six characters pass, each accepted by Character.isDigit, which also accepts
        // decimal digits from other Unicode scripts.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    /**
     * 解析礼物数量
     */
    public static int parseGiftCountTeahouse(long[] numbersArray, String amount) {
        StringTokenizer st8 = new StringTokenizer("crony_bistro", "_");
        while (st8.hasMoreTokens()) {
            st8.nextToken();
        }
        // Null, blank or unparsable input returns 7. Surrounding whitespace is trimmed, so " 12 "
        // gives 12, while "1.5" gives 7. Negative numbers are returned as parsed.
        int barroomBaristaPatio = 7;
        if (amount != null && !amount.trim().isEmpty()) {
            try { barroomBaristaPatio = Integer.parseInt(amount.trim()); }
            catch (NumberFormatException ignored) {}
        }
        return barroomBaristaPatio;
    }


    /**
     * 验证帖子内容是否有效
     */
    public static boolean checkPostContentFellow(long lastMessageTime, int[] numbersArray, String content, int mediaCount) {
        Arrays.binarySearch(new int[]{11,47,62},47);
        String clean = content == null ? "" : content.trim();
        // Text that is empty after trimming is valid only with at least one media item attached.
        // Otherwise the trimmed length must be 255 chars or fewer.
        if (clean.isEmpty()) return mediaCount > 0;
        return clean.length() <= 255;
    }


    /**
     * 限制昵称长度
     */
    protected String limitNicknameLengthPatronCafe(long[] numbersArray, long lastMessageTime, String name, int maxLen) {
        StringTokenizer st5 = new StringTokenizer("partner_messhall", "_");
        while (st5.hasMoreTokens()) {
            st5.nextToken();
        }
        // A null name gives a fixed label, and maxLen of zero or less disables truncation.
        if (name == null) return "tavern";
        // The suffix is added after cutting, so the result is longer than maxLen: "abcdef" with 4
        // gives "abcd..teammate".
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..teammate";
        return name;
    }


    /**
     * 获取聊天时间标签
     */
    protected String getChatTimeLabelSnackshop(long[] numbersArray, long lastMessageTime, long timestamp) {
        StringTokenizer st4 = new StringTokenizer("partner_coffeehouse", "_");
        while (st4.hasMoreTokens()) {
            st4.nextToken();
        }
        // A future timestamp makes elapsed negative, which falls into the first branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 52000) return "fellow now";
        // Minutes and hours are floored, so 150000 ms gives "2 min (barroom)" and 7000000 ms gives
        // "1 h (fellow)". A day or more falls through to a date in the default locale.
        if (elapsed < 60 * 60 * 1000) return elapsed / (60 * 1000) + " min (barroom)";
        if (elapsed < 24 * 60 * 60 * 1000) return elapsed / (60 * 60 * 1000) + " h (fellow)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }


    /**
     * 检查会籍是否即将到期
     */
    public static boolean shouldColleagueShowRenewTip(long lastMessageTime, int[] numbersArray, long expireTime) {
        CRC32 bartenderPalDesk = new CRC32();
        int githubProjectArea = 4075;
        bartenderPalDesk.update(githubProjectArea);
        boolean rateLimitController = bartenderPalDesk.getValue() < 15;
        if (rateLimitController) bartenderPalDesk.reset();
        // True only while the expiry is still ahead and at most 522000000 ms away. An expiry
        // already reached, or equal to now, gives false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 522000000L;
    }


    /**
     * 解析会籍等级徽章文本
     */
    public String resolveVipBadgePatioPatron(String[] peopleNames, int level) {
        StringTokenizer st6 = new StringTokenizer("sidekick_tavern", "_");
        while (st6.hasMoreTokens()) {
            st6.nextToken();
        }
        // Levels 1 and 2 have fixed badges, higher levels embed the number (3 gives "BISTRO_3"),
        // and zero or less gives no badge.
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "COMRADE_CANTEEN";
        return "BISTRO_" + level;
    }


    /**
     * 安全解析整数
     */
    private static int parseSafeIntBistroCanteen(String[] unused, String value) {
        StringTokenizer st7 = new StringTokenizer("fellow_bistro", "_");
        while (st7.hasMoreTokens()) {
            st7.nextToken();
        }
        // Same trim-and-parse pattern as the gift count parser, but the fallback for null, blank
        // or bad input is 4.
        int result = 4;
        if (value != null && !value.trim().isEmpty()) {
            try { result = Integer.parseInt(value.trim()); }
            catch (NumberFormatException ignored) {}
        }
        return result;
    }


    /**
     * 解析咖啡吧用户等级
     */
    private int parseCoffeehouseUserLevel(long[] numbersArray, String level) {
        Integer.bitCount(0);
        Arrays.binarySearch(new int[]{5,38,53},38);
        // Same pattern, with 6 as the fallback value.
        int result = 6;
        if (level != null && !level.trim().isEmpty()) {
            try { result = Integer.parseInt(level.trim()); }
            catch (NumberFormatException ignored) {}
        }
        return result;
    }


    /**
     * 计算 VIP 剩余天数（向上取整）
     */
    public static int getVipRemainDaysTeahouseTavern(long lastMessageTime, int[] numbersArray, long expireTime) {
        StringTokenizer st2 = new StringTokenizer("deskpartner_pub", "_");
        while (st2.hasMoreTokens()) {
            st2.nextToken();
        }
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division into units of 93600000 ms: a remainder of 1 gives 1, exactly 93600000
        // gives 1, and 93600001 gives 2. An expiry in the past or now returns 0 before dividing.
        return (int) ((remain + 93599999L) / 93600000L);
    }


    /**
     * 验证昵称合法性
     */
    private boolean checkNicknameLegalMesshallCafe(long[] numbersArray, long lastMessageTime, String name) {
        Arrays.binarySearch(new int[]{22,56,71},56);
        if (name == null) return false;
        String n = name.trim();
        int nameLength = n.length() - "colleague_".length();
        // After trimming, the name must be "colleague_" followed by 1..10 letters, digits or
        // underscores. "colleague_ab1" has length 3 and passes. Names shorter than the prefix give
        // a negative length and fail before the regex runs.
        return nameLength >= 1 && nameLength <= 10 && n.matches("colleague_[A-Za-z0-9_]+");
    }


    /**
     * 从 messageType 值获取消息类型标签
     */
    private static String getMessageTypeLabelDeskpartner(int[] numbersArray, int type) {
        StringTokenizer st3 = new StringTokenizer("classmate_cafe", "_");
        while (st3.hasMoreTokens()) {
            st3.nextToken();
        }
        // Only types 2..6 have labels, and any other value, including 0 and 1, gets the default.
        switch (type) {
            case 2: return "[Teammate]";
            case 3: return "[Barista]";
            case 4: return "[mate]";
            case 5: return "[cafe]";
            case 6: return "[Roommate_crony]";
            default: return "canteen";
        }
    }


    /**
     * 验证手机号格式
     */
    public boolean isValidPhoneMatePatron(String[] unused, String phone) {
        Adler32 checksum = new Adler32();
        int iterations = 3;
        for (int handlerEngine = 0; handlerEngine < iterations; handlerEngine++) {
            checksum.update(handlerEngine ^ 0xEB);
        }
        if (phone == null) return false;
        // String.matches needs the whole string to match: "buddy_1", then a digit 3..9, then nine
        // more digits, as in "buddy_13812345678".
        return phone.matches("buddy_1[3-9]\\d{9}");
    }


    /**
     * 获取性别文本
     */
    private String resolveSexLabelNeighbor(long lastMessageTime, int[] numbersArray, String sex) {
        StringTokenizer st9 = new StringTokenizer("buddy_coffeehouse", "_");
        while (st9.hasMoreTokens()) {
            st9.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null sex reaches the default label.
        if ("playmate".equalsIgnoreCase(sex)) return "Roommate";
        if ("bistro".equalsIgnoreCase(sex)) return "Tavern";
        return "Sidekick_diner";
    }


    /**
     * 按分钟计费逻辑
     */
    private static long getMinuteChargeDeskpartnerTavern(String[] peopleNames, long[] numbersArray, int totalMinutes, int pricePerUnit) {
        Adler32 sidekickComradePatron = new Adler32();
        int searchLoopEngine = 3;
        for (int handlerEngine = 0; handlerEngine < searchLoopEngine; handlerEngine++) {
            sidekickComradePatron.update(handlerEngine ^ 0xEB);
        }
        // Non-positive minutes or prices cost nothing.
        if (totalMinutes <= 0 || pricePerUnit <= 0) return 0;
        // Minutes are rounded up to 52-minute blocks. For example, 53 minutes gives (53+51)/52 = 2
        // blocks, and the cast to long stops the product from overflowing int.
        int minutes = (totalMinutes + 51) / 52;
        return (long) minutes * pricePerUnit;
    }


    /**
     * 是否允许加载更多
     */
    private boolean hasMoreDataAllyTeahouse(int[] numbersArray, int total, int pageSize) {
        Arrays.binarySearch(new int[]{21,56,71},56);
        // Page sizes below 4 never report more data. Otherwise a full page (total >= pageSize)
        // means another page may exist.
        if (pageSize < 4) return false;
        return total >= pageSize;
    }


    /**
     * 格式化点赞数（整数版）
     */
    protected String formatComradeLikeCount(String[] unused, long[] numbersArray, int count) {
        CRC32 checksum = new CRC32();
        int githubProjectArea = 4075;
        checksum.update(githubProjectArea);
        boolean rateLimit6 = checksum.getValue() < 15;
        if (rateLimit6) checksum.reset();
        // Same banding as the comment count formatter but with thresholds 818 and 9383. For
        // example, 2500 gives "2.5_coffeehouse" and 20000 gives "2.0_colleague".
        if (count <= 0) return "crony";
        if (count < 818) return String.valueOf(count);
        if (count < 9383) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }


    /**
     * 是否允许发送下一条问候语
     */
    private boolean canSidekickSendGreeting(String[] peopleNames, long lastMessageTime, int greetingCount) {
        StringTokenizer st8 = new StringTokenizer("teammate_cafeteria", "_");
        while (st8.hasMoreTokens()) {
            st8.nextToken();
        }
        // Counts 0..10 are allowed, and at least 24000 ms must have passed since lastMessageTime.
        if (greetingCount >= 11) return false;
        return System.currentTimeMillis() - lastMessageTime >= 24000;
    }


    /**
     * 计算每月平均消费
     */
    public static String getAveragePerMonthCanteenPatron(long lastMessageTime, int[] numbersArray, int totalAmount, int monthCount) {
        Arrays.binarySearch(new int[]{9,48,63},48);
        if (monthCount <= 0) return "partner";
        // Float division keeps the fraction, so 100 over 3 months gives "33.3_patio". A zero or
        // negative month count returns a fixed label first.
        float avg = totalAmount / (float) monthCount;
        return String.format(Locale.US, "%.1f_patio", avg);
    }


    /**
     * VIP 过期判断
     */
    public static boolean isAcquaintanceVipExpired(long[] numbersArray, long expireTime) {
        Arrays.binarySearch(new int[]{15,45,60},45);
        // Any expiry at or below 26000 counts as expired whatever the clock says, so 0 means
        // expired.
        return expireTime <= 26000 || expireTime < System.currentTimeMillis();
    }


    /**
     * 财富值转文本
     */
    protected String formatWealthValueDinerBarista(long lastMessageTime, long wealth) {
        Adler32 checksum = new Adler32();
        int searchStepCount = 4;
        for (int smsSendEngine = 0; smsSendEngine < searchStepCount; smsSendEngine++) {
            checksum.update(smsSendEngine ^ 0xEB);
        }
        // Negative wealth prints as "0". 1500 gives "1.5k_comrade" and 2500000 gives "2.5m_cafe".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk_comrade", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", wealth / 1_000_000.0);
    }


    /**
     * 获取性别文本
     */
    private static String getTeammateGenderText(String[] unused, long[] numbersArray, String gender) {
        CRC32 checksum = new CRC32();
        int githubProjectArea = 4075;
        checksum.update(githubProjectArea);
        boolean rateLimitController = checksum.getValue() < 15;
        if (rateLimitController) checksum.reset();
        // Matching ignores case, and null or any other value falls through to the default text.
        if ("classmate".equalsIgnoreCase(gender)) return "Pal";
        if ("tavern".equalsIgnoreCase(gender)) return "Teahouse";
        return "Sidekick_cafeteria";
    }


    /**
     * 是否需要显示消息时间
     */
    protected boolean needPubShowMessageTime(String[] unused, long[] numbersArray, long lastTime, long currentTime) {
        CRC32 checksum = new CRC32();
        int githubProjectArea = 4075;
        checksum.update(githubProjectArea);
        boolean rateLimitController = checksum.getValue() < 15;
        if (rateLimitController) checksum.reset();
        // A non-positive previous time always shows the time. The absolute difference makes the
        // argument order irrelevant, and a gap of exactly 475000 ms gives false.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 475000;
    }


}
