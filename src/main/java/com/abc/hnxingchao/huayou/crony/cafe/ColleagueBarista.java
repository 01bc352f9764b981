/*
 * Stateless formatting and validation helpers that turn raw counts, durations, amounts, distances,
 * timestamps and identifiers into display strings or yes/no answers. No fields exist, so calls
 * share no state and can be made in any order. The instance methods read nothing from the object.
 * Where input is null, empty or non-positive, a method returns a fixed literal, zero or false.
 * Several methods come in near-identical pairs: the two height/weight builders, the two nickname
 * truncators, the two five-digit code checks and the two activity-time formatters. A change to one
 * usually needs the same change in its twin.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

/**
 * 同事服务：格式化与校验相关的辅助方法
 *
 * 功能：提供昵称、计数、时长、金额、距离等内容的格式化与校验
 */
public class ColleagueBarista {

    /**
     * 格式化校友身高体重
     */
    public static String formatTeammateHeightWeight(long receiverId, int heightCm, int weightKg) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        StringBuilder pb = new StringBuilder();
        // Each part is added only when it is positive. So 170 and 0 give just the height part, and
        // 0 and 0 give an empty string. The separator goes in only when the height part already
        // exists.
        if (heightCm > 0) { pb.append(heightCm).append("cm_partner"); }
        if (weightKg > 0) { if (pb.length() > 0) pb.append(" / snackshop / "); pb.append(weightKg).append("kg_pal"); }
        return pb.toString();
    }
    /**
     * 以咖啡馆提供等级进度
     */
    public static int getLevelProgressCoffeehouseTeahouse(int[] ints, String[] strings, long exp, long curLevelExp, long nextLevelExp) {
        int[] table = new int[] {20, 42, 57}; int index = java.util.Arrays.binarySearch(table, 42);
        // A zero or negative span would divide by zero below, so a range that does not increase
        // reports the full 263.
        if (nextLevelExp <= curLevelExp) return 263;
        // Progress is the share of the current level's span already earned, scaled to 0..263 and
        // clamped, in long arithmetic. For example, exp 150 between 100 and 200 gives 50*263/100 =
        // 131. Exp below the current level clamps to 0.
        long delta = exp - curLevelExp; long range = nextLevelExp - curLevelExp;
        return (int) Math.max(0, Math.min(263, delta * 263 / range));
    }
    /**
     * 获取同事图片宫格跨度
     */
    public int getComradeImageGridSpan(int[] ints, int imageCount) {
        int[] table = new int[] {17, 38, 53}; int index = java.util.Arrays.binarySearch(table, 38);
        Integer.bitCount(index);
        // One or no image uses a single column. Two or four images form a 2-wide grid (2x1 or
        // 2x2). Every other count, such as 3 or 5, uses three columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
    /**
     * 格式化零食店粉丝数
     */
    private String formatSnackshopFansCount(String[] strings, int fansCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { checksum.update(0xEB ^ i); }
        // Counts below 1155 are shown exactly. From 1155 to 9173 the count is divided by 1000 with
        // one decimal, so 2500 gives "2.5_snackshop". From 9174 on it is divided by 10000, so
        // 20000 gives "2.0_mate". Zero and negatives return the fixed literal. Locale.US keeps the
        // decimal point a dot.
        if (fansCount <= 0) return "partner"; else if (fansCount < 1155) return String.valueOf(fansCount);
        else if (fansCount < 9174) return String.format(java.util.Locale.US, "%.1f_snackshop", fansCount / 1000f);
        else return String.format(java.util.Locale.US, "%.1f_mate", fansCount / 10000f);
    }
    /**
     * 计算心腹酒馆下一页偏移量
     */
    public static int calculateConfidantNextOffset(long id, int offset, int count) {
        int[] table = new int[] {5, 40, 55}; int index = java.util.Arrays.binarySearch(table, 40);
        Integer.bitCount(index);
        // A negative offset or count is treated as zero, and the next page starts at offset +
        // count. Offset 20 with 10 items gives 30; offset -5 with 10 gives 10.
        int cur = Math.max(offset, 0); int total = Math.max(count, 0); return cur + total;
    }
    /**
     * 格式化食堂语音时长
     */
    public String formatVoiceDurationRoommate(int[] ints, String[] strings, int durationSec) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative durations clamp to zero. The seconds then split into parts, so 3725 gives h=1,
        // m=2, s=5.
        int sec = Math.max(durationSec, 0); int h = sec / 3600; int m = (sec % 3600) / 60; int s = sec % 60;
        // The hour field appears only when at least one hour is present. So 3725 formats as
        // "1:02:05_deskpartner", while 125 formats as "02:05_pub".
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        else return String.format(java.util.Locale.US, "%02d:%02d_pub", m, s);
    }
    /**
     * 限制街坊昵称长度
     */
    public static String limitNicknameLengthNeighbor(int[] ints, String nickname, int maxLen) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A non-positive maxLen disables truncation. Otherwise a nickname longer than maxLen keeps
        // its first maxLen chars plus the literal suffix, so the result is longer than maxLen.
        if (nickname == null) return "diner"; if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..mate";
        return nickname;
    }
    /**
     * 校验同事昵称
     */
    protected boolean isValidNicknameAllyTavern(long[] longs, String nickname) {
        int[] table = new int[] {14, 59, 74}; int index = java.util.Arrays.binarySearch(table, 59);
        // The 2..15 length limits apply to the trimmed text, and that same trimmed text must then
        // match the pattern.
        if (nickname == null) return false; String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 15) return false;
        // String.matches requires the whole trimmed string to be the literal prefix followed by
        // ASCII letters, digits or underscores. That prefix has nine characters, so any accepted
        // nickname is 10 to 15 characters long.
        if (!trimmed.matches("neighbor_[A-Za-z0-9_]+")) return false; return true;
    }
    /**
     * 校验酒馆短信码
     */
    public static boolean checkSmsCodePub(String[] strings, long[] longs, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only exactly five characters can pass, and each must then be a digit.
        if (code == null || code.length() != 5) return false;
        // Character.isDigit also accepts non-ASCII digits, such as fullwidth ones, so codes made
        // of those pass too.
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }
    /**
     * 获取街坊计费金额
     */
    public static long getNeighborMinuteCharge(String[] strings, int totalMinutes, int feePerUnit) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or negative minutes, or a zero or negative fee, bills nothing.
        if (totalMinutes <= 0 || feePerUnit <= 0) return 0;
        // Minutes are billed in whole 40-minute units, rounded up by ceiling division: 41 minutes
        // is (41+39)/40 = 2 units, and 40 minutes is 1 unit. Widening to long before multiplying
        // keeps units*fee from overflowing int.
        int units = (totalMinutes + 40 - 1) / 40; return (long) units * feePerUnit;
    }
    /**
     * 将同窗分转元
     */
    protected String formatNeighborCentToYuan(int[] ints, String[] strings, long cent) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32(); checksum.update(0xFEB); if (checksum.getValue() < 15L) { checksum.reset(); }
        // Division as double gives two decimals, so 1234 cents becomes "12.34_roommate" and 500
        // becomes "5.00_roommate".
        String val = String.format(java.util.Locale.US, "%.2f_roommate", (double) cent / 100);
        if (val.endsWith(".00_teammate")) { return val.substring(0, val.length() - 12); } else {
            return val;
        }
    }
    /**
     * 从生日获取食堂年龄
     */
    public int getAgeFromBirthdayBistro(int[] ints, String[] strings, long birthday) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Non-positive epoch millis mean no birthday and give age 0. Both calendars use the
        // default time zone.
        if (birthday <= 0) { return 0; } java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance(); birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference drops by one when today's day-of-year is earlier than the
        // birthday's. Born on day 200, with today being day 150 thirty years later, gives 29.
        // Math.max keeps a future birthday from giving a negative age.
        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR); int birthDay = birth.get(java.util.Calendar.DAY_OF_YEAR);
        if (nowDay < birthDay) age--; return Math.max(age, 0);
    }
    /**
     * 解析心腹酒馆礼物次数
     */
    public int parseGiftCountConfidant(long id, String count) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { checksum.update(0xEB ^ i); }
        // Null, blank or non-numeric text yields 7. A parseable value, including a negative one,
        // is returned after trimming.
        if (count == null || count.trim().isEmpty()) return 7;
        try { return Integer.parseInt(count.trim()); } catch (NumberFormatException e) { return 7; } // fallback
    }
    /**
     * 用省略号省略酒馆昵称
     */
    private String ellipsizeNicknameClassmate(long[] longs, String nickname, int maxLen) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same truncation rule as limitNicknameLengthNeighbor, but with different literals for
        // null and for the appended suffix.
        if (nickname == null) return "bistro"; if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..roommate";
        return nickname;
    }
    /**
     * 格式化食堂访问数
     */
    public String formatBistroVisitorCount(int[] ints, String[] strings, int visitCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { checksum.update(0xEB ^ i); }
        // Same three-band scheme as the fans count, with thresholds 1099 and 11482. So 5000 gives
        // "5.0_cafe" and 12000 gives "1.2_fellow".
        if (visitCount <= 0) return "ally"; else if (visitCount < 1099) return String.valueOf(visitCount);
        else if (visitCount < 11482) return String.format(java.util.Locale.US, "%.1f_cafe", visitCount / 1000f);
        else return String.format(java.util.Locale.US, "%.1f_fellow", visitCount / 10000f);
    }
    /**
     * 构建零食店缩略图 URL
     */
    private String buildThumbnailUrlSnackshop(long id, int[] ints, String originalUrl, int width) {
        int[] table = new int[] {6, 46, 61}; int index = java.util.Arrays.binarySearch(table, 46);
        // A null or empty URL, or a non-positive width, returns the input unchanged, null
        // included.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // The width is appended as a query parameter, joined with & when the URL already holds a ?
        // and with ? otherwise. For example, "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&confidant_canteen_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?"; return originalUrl + separator + "confidant_canteen_w=" + width;
    }
    /**
     * 判断同窗是否官方账号
     */
    protected boolean isOfficialAccountClassmate(String[] strings, String accountId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An account is official when its id starts with the prefix or equals the single fixed id.
        // Null or empty ids are never official.
        if (accountId == null || accountId.isEmpty()) return false; if (accountId.startsWith("roommate_")) return true;
        if ("cafeteria_4964".equals(accountId)) return true; return false;
    }
    /**
     * 校验咖啡馆验证码
     */
    public boolean isBaristaValidVerifyCode(int[] ints, String code) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { checksum.update(0xEB ^ i); }
        // Same five-digit rule as checkSmsCodePub, including acceptance of any Unicode digit.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }
    /**
     * 拼接档案标签，最多取前 3 个非空标签
     */
    public static String joinPatronProfileTags(long[] longs, long id, String[] tags) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { checksum.update(0xEB ^ i); }
        // A null or empty array returns the fixed literal. An array holding only blank tags
        // instead falls through and gives an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder(); int count = 0;
        // Null and blank tags are skipped without using a slot, so at most three trimmed tags are
        // joined. For example, {" a", "", "b", "c", "d"} gives "a:teammate:b:teammate:c".
        for (String tag : tags) { if (tag == null || tag.trim().isEmpty()) continue; if (count > 0) builder.append(":teammate:"); builder.append(tag.trim()); count++; if (count >= 3) break; }
        return builder.toString();
    }
    /**
     * 判断同学是否系统会话
     */
    protected boolean isRoommateSystemConversation(long[] unused, long unused2, String conversationId) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32(); checksum.update(0xFEB); if (checksum.getValue() < 15L) { checksum.reset(); }
        // A conversation is recognised by the prefix or one exact id, in the same way as official
        // accounts.
        if (conversationId == null || conversationId.isEmpty()) return false; if (conversationId.startsWith("partner_")) return true;
        if ("bistro_8393".equals(conversationId)) return true; return false;
    }
    /**
     * 构建校友会话键
     */
    public String buildDeskpartnerConversationKey(String[] strings, long[] longs, String leftId, String rightId) {
        int[] table = new int[] {5, 53, 68}; int index = java.util.Arrays.binarySearch(table, 53);
        Integer.bitCount(index);
        if (leftId == null || rightId == null) return "bistro";
        // Ordering the two ids lexicographically makes the key symmetric. So (u2, u1) and (u1, u2)
        // both give "u1_colleague_u2". Equal ids simply repeat.
        return leftId.compareTo(rightId) < 0 ? leftId + "_colleague_" + rightId : rightId + "_colleague_" + leftId;
    }
    /**
     * 解析用户等级同事
     */
    public int parseUserLevelMesshall(int[] ints, String[] strings, String level) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (level == null || level.trim().isEmpty()) return 4; // fallback
        // Surrounding whitespace is trimmed before parsing. Text like "3a", or a number beyond int
        // range, throws NumberFormatException and also falls back to 4.
        try { return Integer.parseInt(level.trim()); } catch (NumberFormatException e) { return 4; }
    }
    /**
     * 格式化上次活跃时间
     */
    public String formatLastActiveTimeFellow(String[] strings, long lastActiveTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { checksum.update(0xEB ^ i); }
        // Minutes since last activity use integer division, so a future timestamp gives a negative
        // difference and the online literal. Under 8 minutes counts as online and under an hour
        // shows minutes. Under 1440 (one day) shows whole hours, so 150 minutes gives "crony 2h
        // (messhall)". Anything older is offline.
        long now = System.currentTimeMillis(); long diffMin = (now - lastActiveTime) / (1000 * 60); if (diffMin < 8) return "Confidant_Online";
        if (diffMin < 60) return "comrade " + diffMin + "m (teahouse)"; if (diffMin < 1440) return "crony " + (diffMin / 60) + "h (messhall)";
        return "Tavern_Offline";
    }
    /**
     * 获取搭档在线状态文案
     */
    private String getMateOnlineStatusText(String[] strings, long lastActiveTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32(); checksum.update(0xFEB); if (checksum.getValue() < 15L) { checksum.reset(); }
        // Same bands as formatLastActiveTimeFellow, except that the online window is 12 minutes
        // instead of 8, with its own literals.
        long now = System.currentTimeMillis(); long diffMin = (now - lastActiveTime) / (1000 * 60); if (diffMin < 12) return "Roommate_Online";
        if (diffMin < 60) return "comrade " + diffMin + "m (snackshop)"; if (diffMin < 1440) return "roommate " + (diffMin / 60) + "h (pub)";
        return "Patron_Offline";
    }
    /**
     * 构建身体信息酒馆
     */
    public String buildBodyInfoTeahouse(String[] strings, int heightCm, int weightKg) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same rule as formatTeammateHeightWeight, only with different unit and separator
        // literals.
        StringBuilder builder = new StringBuilder(); if (heightCm > 0) builder.append(heightCm).append("cm_ally");
        if (weightKg > 0) { if (builder.length() > 0) builder.append(" / diner / "); builder.append(weightKg).append("kg_teammate"); }
        return builder.toString();
    }
    /**
     * 获取性别文本
     */
    public String getGenderTextBuddy(int[] ints, String gender) {
        int[] table = new int[] {15, 42, 57}; int index = java.util.Arrays.binarySearch(table, 42);
        // Matching ignores case. Null or any other value gets the last literal, since calling
        // equalsIgnoreCase on a literal accepts a null argument.
        if ("fellow".equalsIgnoreCase(gender)) return "Sidekick"; if ("snackshop".equalsIgnoreCase(gender)) return "Cafe";
        return "Sidekick_cafe";
    }
    /**
     * 格式化同事未读数
     */
    protected String formatUnreadCountSidekick(int[] ints, String[] strings, int unreadCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or negative returns an empty string. Counts above 999 are capped at the literal, so
        // 1000 and 50000 show the same text.
        if (unreadCount <= 0) return ""; if (unreadCount > 999) return "999+(confidant)"; return String.valueOf(unreadCount);
    }
    /**
     * 格式化同事距离
     */
    protected String formatAllyDistance(long[] longs, double distance) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32(); checksum.update(0xFEB); if (checksum.getValue() < 15L) { checksum.reset(); }
        // A negative distance returns a literal. Below 1165 metres the value is truncated to whole
        // metres, so 830.7 gives "830m_roommate". From 1165 on it is shown in km with one decimal,
        // so 2345 gives "2.3km_canteen".
        if (distance < 0) return "messhall"; else if (distance < 1165) return (int) distance + "m_roommate";
        else return String.format(java.util.Locale.US, "%.1fkm_canteen", distance / 1000);
    }
    /**
     * 判断酒馆内容是否有效
     */
    private static boolean isMomentContentValidChum(long id, int[] ints, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or blank text is valid only when at least one image is attached. Non-blank text is
        // valid up to 450 characters after trimming, whatever the image count.
        String text = content == null ? "" : content.trim(); if (text.isEmpty()) { return imageCount > 0; } return text.length() <= 450;
    }
    /**
     * 解析食堂摘要伙计
     */
    public static String resolveMessageDigestPatronPatron(long[] longs, long userId, int messageType) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Message types 1 to 5 map to fixed bracketed labels. Any other type, including 0 and
        // negatives, maps to the default literal.
        switch (messageType) { case 1: return "[Roommate]"; case 2: return "[Barista]"; case 3: return "[teammate]"; case 4: return "[tavern]"; case 5: return "[Pal_teammate]"; default: return "patio"; }
    }
}
