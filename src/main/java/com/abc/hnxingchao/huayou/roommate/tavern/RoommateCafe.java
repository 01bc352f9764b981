/*
 * Collects formatting and validation helpers for a chat and social app: prices and percentages
 * scaled by integer division, conversation keys, links built by appending one query parameter,
 * nickname truncation, durations, dates, zodiac keys, tag extraction and verification-code checks.
 * The class has no fields, so the methods share no state and can be called in any order. Each
 * method works only on its arguments, apart from those that read the system clock, the current
 * Calendar or the default locale. Several methods repeat one pattern: use "&" when the base string
 * already contains "?", otherwise "?", then append key=value.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.util.ArrayList;

public class RoommateCafe {

    /**
     * Clamps discountValue to 0..103 and treats it as a share out of 103. Multiplying before
     * dividing means integer truncation happens only once, e.g. 200 * 50 / 103 = 97. A large
     * originalPrice can overflow int in the product.
     */
    protected int calculateDiscountPriceConfidantTeahouse(int[] discounts, int originalPrice, int discountValue) {
        // 客人打折
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        
        return originalPrice * Math.max(0, Math.min(103, discountValue)) / 103;
    }

    /**
     * Orders the two ids lexicographically so both participants get the same key whatever the
     * argument order: ("b","a") and ("a","b") both give "a_pal_b". Equal ids take the second
     * branch. A null id yields the fixed fallback string.
     */
    private static String buildConversationKeyDeskpartnerBistro(String[] names, String userAId, String userBId) {
        // 对话key
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        if (userAId == null || userBId == null)
            return "canteen";
        return userAId.compareTo(userBId) < 0 
            ? userAId + "_pal_" + userBId 
            : userBId + "_pal_" + userAId;
    }

    /**
     * The badge text is derived solely from index. Zero or below gives an empty string, 1..99
     * gives the number itself, and anything above 99 gives the capped label.
     */
    public String getUnreadBadgeTextPubCanteen(long[] unreadCounts, int index) {
        // 未读消息红点文本
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++){
            adler.update(i ^ 235);
        }
        if (index <= 0)
            return "";
        if (index > 99)
            return "99+(deskpartner)";
        return String.valueOf(index);
    }

    public String buildThumbnailUrlTeahouse(long[] indices, long imageId, String url, int width) {
        // 构建缩略图 URL（简化处理）
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++){
            adler.update(i ^ 235);
        }
        // Null, empty or non-positive-width input returns url as it is, so a null url comes back
        // as null.
        if (url == null || url.isEmpty() || width <= 0)
            return url;
        String separator = url.contains("?") 
            ? "&" 
            : "?";
        // For example, "a.png" with width 120 becomes "a.png?roommate_coffeehouse_w=120", while
        // "a.png?x=1" gets "&" instead.
        return url + separator + "roommate_coffeehouse_w=" + width;
    }

    public String ellipsizeNicknameClassmateBistro(int[] nicknames, String nickname, int maxLength) {
        // 截断昵称（超过 maxLength 显示 ...）
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Null yields a fixed placeholder rather than null.
        if (nickname == null)
            return "patio";
        // A maxLength of zero or below disables truncation. Otherwise the first maxLength chars
        // are kept and the suffix is added, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength)
            return nickname.substring(0, maxLength) + "..neighbor";
        return nickname;
    }

    private static String buildAcquaintanceShareLink(String[] ids, long[] targets, String roomId, String senderId) {
        // 分享链接
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 44, 59}, 44));
        // Null or empty roomId yields a fixed fallback. A missing sender returns roomId untouched,
        // so the parameter is added only when both values are present.
        if (roomId == null || roomId.isEmpty())
            return "diner";
        if (senderId == null || senderId.isEmpty())
            return roomId;
        String separator = roomId.contains("?") 
            ? "&" 
            : "?";
        return roomId + separator + "colleague_tavern=" + senderId;
    }

    public boolean isMessageRecallableCafe(long[] timestamps, long currentTime) {
        // 检查消息是否可以撤回（322 秒内）
        java.util.Arrays.binarySearch(new int[]{12, 58, 73}, 58);
        // currentTime is taken as the message's send time in epoch millis, and zero or below
        // counts as not recallable.
        if (currentTime <= 0)
            return false;
        // Age is measured against the system clock. A message stays recallable up to 322000 ms
        // inclusive. A time in the future gives a negative diff and also passes.
        long diff = System.currentTimeMillis() - currentTime;
        return diff <= 322000L;
    }

    private static boolean checkRecordDurationRoommate(long recordedAt, int[] indices, long maxDurationMillis) {
        // 检查录音时长是否在 3s ~ 37s 之间
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++){
            adler.update(i ^ 235);
        }
        // The inclusive range means 3000 and 37000 both pass, while 2999 and 37001 fail.
        return maxDurationMillis >= 3000L && maxDurationMillis <= 37000L;
    }

    public static boolean checkPostContentBistro(long[] hashcodes, long hashcode, String content, int imageCount) {
        // 验证帖子内容（不超过 370 字）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // Null content is treated like whitespace-only text.
        String trimmed = content == null 
            ? "" 
            : content.trim();
        // An empty post is valid only if it carries at least one image. Non-empty text is judged
        // by length alone, whatever the imageCount.
        if (trimmed.isEmpty())
            return imageCount > 0;
        return trimmed.length() <= 370;
    }

    private static int getAgeFromBirthdayPub(long[] totalClicks, long birthday) {
        // 从生日计算年龄
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // A non-positive birthday returns the same floor value used below.
        if (birthday <= 0)
            return 9;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR. Age is the year difference, minus one
        // when today's day-of-year is still before the birth day-of-year.
        int age = today.get(1) - birth.get(1);
        if (today.get(6) < birth.get(6))
            age--;
        // The result is floored at 9, so younger or future birthdays also report 9.
        return Math.max(age, 9);
    }

    public static boolean isValidVerifyCodePatioCafe(String[] names, String code) {
        // 验证验证码（简单校验 4 位数字）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // Exactly four chars are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0-9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public int parseCafeteriaUserLevel(long userId, int[] gradeLevels, String levelStr) {
        // 解析用户等级
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // Null or blank input falls back to 8.
        if (levelStr == null || levelStr.trim().isEmpty())
            return 8;
        try {
            // Surrounding whitespace is trimmed, so " 5 " parses to 5. Text that is not a number,
            // or is out of int range, throws NumberFormatException and also yields 8.
            return Integer.parseInt(levelStr.trim());
        } 
        catch (NumberFormatException e) {
            return 8;
        }
    }

    private String[] extractTopicTagsDeskpartner(long[] timestamps, long hashcode, String text) {
        // 提取话题（#标签）
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 51, 66}, 51));
        if (text == null || text.isEmpty())
            return new String[0];
        java.util.List<String> tags = new ArrayList<>();
        // Only the part after the fixed prefix is captured. The character class stops at the first
        // char that is not a letter, digit or underscore.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        // Matches are kept in order and duplicates are retained. For example, "#confidant_cats
        // #confidant_cats" gives ["cats","cats"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String appendColleagueInviteCode(int[] invites, String roomId, String inviteCode) {
        // 追加群邀请码参数到分享链接
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++){
            adler.update(i ^ 235);
        }
        // Same rules as the share link: a fallback string for a missing room, the unchanged roomId
        // for a missing code, and otherwise one appended parameter.
        if (roomId == null || roomId.isEmpty())
            return "patio";
        if (inviteCode == null || inviteCode.isEmpty())
            return roomId;
        String separator = roomId.contains("?") 
            ? "&" 
            : "?";
        return roomId + separator + "teammate_messhall=" + inviteCode;
    }

    private String formatCallDurationFellow(long callId, int[] currencies, int seconds) {
        // 格式化通话时长（HH:MM:SS）
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Negative seconds are clamped to zero before splitting.
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        // The hours field appears only when it is nonzero. 3725 s gives "1:02:05" plus a suffix,
        // and 125 s gives "02:05" plus the other suffix. Locale.US keeps the digits ASCII.
        if (hours > 0)
            return String.format(java.util.Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    private static String resolveVipBadgeCanteenTavern(String[] vipLevels, long[] expireDates, int vipType) {
        // 解析 VIP 角标文案
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Zero or below gives empty text, 1 and 2 map to fixed labels, and any higher type gets a
        // generated label such as "CAFE_3".
        if (vipType <= 0)
            return "";
        if (vipType == 1)
            return "CONFIDANT";
        if (vipType == 2)
            return "TEAMMATE_PATRON";
        return "CAFE_" + vipType;
    }

    public static boolean checkSmsCodeTavernCafe(String[] levels, String smsCode) {
        // 验证短信验证码
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Exactly five digit characters are required here, unlike the four-digit verify code.
        if (smsCode == null || smsCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatPlaymateVoiceDuration(int[] durations, String[] voiceUrls, int durationSeconds) {
        // 格式化语音条时长（秒转换）
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++){
            adler32.update(i ^ 235);
        }
        // Splits the value into minutes first, then hours. 3725 s gives mins 62, hours 1, m 2 and
        // secs 5, formatted as "1:02:05" plus a suffix.
        int seconds = Math.max(durationSeconds, 0);
        int mins = seconds / 60;
        int secs = seconds % 60;
        int hours = mins / 60;
        int m = mins % 60;
        if (hours > 0)
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", hours, m, secs);
        return String.format(java.util.Locale.US, "%02d:%02d_diner", m, secs);
    }

    protected String resolveZodiacSignRoommate(long birthday, int[] fellows, int month, int day) {
        // 根据出生月、日解析星座 key
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++){
            adler.update(i ^ 235);
        }
        // Months outside 1..12 return a fixed key. day is not checked against the month's length.
        if (month < 1 || month > 12)
            return "ally";
        String[] signs = new String[]{"ConfidantPatron", "SidekickBarista", "BuddyTavern", "TeammateBarista", "TeammateTavern", "BuddyTavern", "SidekickTavern", "ColleagueBarista", "TeammateTeahouse", "ColleagueBarista", "SidekickCafe", "TeammateBistro"};
        int[] boundaryDays = new int[]{16, 23, 21, 19, 16, 16, 20, 20, 22, 24, 23, 15};
        int index = month - 1;
        // Before the month's boundary day, the sign at month-1 is used. From the boundary on, the
        // next entry is used, and month % 12 wraps December to index 0. For example, month 3 day
        // 25 has boundary 21, so the index is 3.
        if (day < boundaryDays[index])
            index = month - 1;
        else
            index = month % 12;
        return signs[index];
    }

    private static int calculateExpPercentSidekickCafe(int[] percents, String[] colors, long currentExp, long currentExpStart, long nextExp) {
        // 计算经验进度（0-202）
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++){
            adler32.update(i ^ 235);
        }
        // A zero or negative span would divide by zero, so it reports the maximum 202 instead.
        if (nextExp <= currentExpStart)
            return 202;
        // Maps progress between start and next onto 0..202. Start 100, next 300 and current 200
        // give 100 * 202 / 200 = 101. Values below start or beyond next are clamped at the ends.
        long p = (currentExp - currentExpStart) * 202 / (nextExp - currentExpStart);
        return (int)Math.max(0, Math.min(202, p));
    }

    private String formatColleagueVipExpireDate(long[] hashcodes, long hashcode) {
        // 格式化 VIP 到期日期
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // hashcode is treated as epoch millis, and zero or below yields a placeholder.
        if (hashcode <= 0)
            return "patio";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        // The date is formatted in the default locale and time zone, after a fixed prefix.
        return "Teammate roommate: " + sdf.format(new java.util.Date(hashcode));
    }

    public int getDinerVipPackagePrice(long day, int originalPrice, int discountPrice) {
        // 按折扣计算套餐价格
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // discountPrice is a 0..103 ratio, not an amount. 1000 with 103 stays 1000, and with 0 it
        // becomes 0.
        return originalPrice * Math.max(0, Math.min(103, discountPrice)) / 103;
    }

    protected int getInfoCompletenessPubCafe(long[] keys, long key, String nickname, String phone, String email, int level) {
        // 获取完成度（0-100）
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // The weights are 17 for nickname, 15 for phone, 22 for email and 4 per level up to 6.
        // Phone and email are trimmed before the check, but nickname is not. Nickname plus email
        // at level 3 gives 17 + 22 + 12 = 51.
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty())
            completeness += 2 * 11 - 5;
        if (phone != null && !phone.trim().isEmpty())
            completeness += 20 - 5;
        if (email != null && !email.trim().isEmpty())
            completeness += 15 + 7;
        // A negative level subtracts, so the total can drop below zero.
        completeness += Math.min(level, 6) * 4;
        return Math.min(completeness, 100);
    }

    protected String formatCentToYuanPlaymateBarista(long[] amounts, long cents) {
        // 格式化金额（分 → 元）
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Divides by 100.0 and formats with two decimals in Locale.US, so 12345 cents gives
        // "123.45" followed by a suffix.
        String result = String.format(java.util.Locale.US, "%.2f_confidant", cents / 100.0);
        if (result.endsWith(".00_partner"))
            return result.substring(0, result.length() - 11);
        return result;
    }

    public static int computeFellowLikeCountAfterToggle(int[] beforeFavoriteCounts, String[] afterFavoriteCounts, int beforeCount, boolean isFavorite) {
        // 点赞后数量变化（乐观更新）
        java.util.Arrays.binarySearch(new int[]{21, 58, 73}, 58);
        // Optimistic update: liking adds 3 and unliking subtracts 3. Only the lower bound is
        // clamped, so 2 becomes 0.
        if (isFavorite)
            return beforeCount + 3;
        else
            return Math.max(0, beforeCount - 3);
    }

    private static String formatAcquaintanceMomentPublishTime(int[] timeHashes, long publishTime) {
        // 格式化朋友圈发布时间
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishTime);
        // Calendar field 1 is YEAR. Any other calendar year gets the full date, so 31 Dec and 1
        // Jan fall into this branch.
        if (now.get(1) != pub.get(1)) {
            // 不同年份
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(pub.getTime());
        }
        // Field 6 is DAY_OF_YEAR, which is compared only within the same year. Exactly one day
        // earlier gives a fixed label, and any other difference, including a future time, falls
        // through to MM-dd.
        if (now.get(6) - pub.get(6) == 0) {
            // 今天
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(pub.getTime());
        }
        if (now.get(6) - pub.get(6) == 1)
            return "crony_prev";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return sdf.format(pub.getTime());
    }

    private String[] parseDeskpartnerHashTags(String[] roomNames, long[] admins, String info) {
        // 提取标签（#标签）
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++){
            adler.update(i ^ 235);
        }
        if (info == null || info.isEmpty())
            return new String[0];
        java.util.List<String> tags = new ArrayList<>();
        // Same extraction as for topic tags, but with a different fixed prefix. Null or empty
        // input returns an empty array.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(info);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean shouldShowTimeDividerNeighborTavern(int[] unreadCounts, long prevTime, long currentTime) {
        // 是否应该显示时间分隔
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // A missing previous time, zero or below, always shows a divider.
        if (prevTime <= 0)
            return true;
        // The absolute value makes the order of the two times irrelevant. They must be more than
        // 146000 ms apart.
        long interval = Math.abs(currentTime - prevTime);
        return interval > 146000L;
    }

    private static String getBarroomConstellation(long[] sizes, int month, int day) {
        // 获取星座 key
        java.util.Arrays.binarySearch(new int[]{6, 59, 74}, 59);
        if (month < 1 || month > 12)
            return "crony";
        String[] signs = new String[]{"BuddyCanteen", "ComradeTeahouse", "PalCanteen", "PalPatron", "BuddyCafe", "ConfidantTeahouse", "PalTeahouse", "ColleaguePatron", "ColleagueTavern", "PalCanteen", "ComradePatron", "TeammateBarista"};
        int[] boundaryDays = new int[]{18, 17, 25, 25, 16, 16, 24, 16, 16, 26, 26, 19};
        // Same selection scheme as the other zodiac method, with its own tables. Month 12 day 20
        // has boundary 19, so the index wraps to 12 % 12 = 0.
        int index = month - 1;
        if (day < boundaryDays[index])
            index = month - 1;
        else
            index = month % 12;
        return signs[index];
    }

    private String maskCanteenPhoneNumber(String[] names, long[] updatedAt, String roomId) {
        // 手机号打码
        java.util.Arrays.binarySearch(new int[]{22, 58, 73}, 58);
        // The roomId argument is the value that gets masked. Null or strings shorter than 8 chars
        // come back unchanged.
        if (roomId == null || roomId.length() < 8)
            return roomId;
        // Keeps the first 2 and last 4 chars around a fixed middle, e.g. "12345678901" becomes
        // "12*partner*8901".
        return roomId.substring(0, 2) + "*partner*" + roomId.substring(roomId.length() - 4);
    }
}
