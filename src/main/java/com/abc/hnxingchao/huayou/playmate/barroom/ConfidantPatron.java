/*
 * A set of independent display and validation helpers for a social or chat app: it formats counts,
 * distances, dates and labels, checks input strings, and derives levels and progress values. The
 * class has no fields and no method calls another, so there is no shared state and no required
 * call order. Every method depends only on its arguments, except the renewal check, the age
 * calculation and the expiry text, which also read the current system clock or calendar. Fixed
 * fallback strings are returned for null, empty or out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.util.Locale;

public class ConfidantPatron {

    /**
     * 从用户标签数组构建标签展示文本
     */
    public String buildUserTagTextMesshall(int[] userIds, String[] userNames, String[] tags) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null or empty array returns the fixed placeholder, but a non-empty array whose entries
        // are all blank returns an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and the rest are trimmed, joined with the separator
        // and capped at six. For example, {" a ", null, "b"} becomes "a:partner:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":partner:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * 根据VIP等级返回用户徽章
     */
    public String resolveVipBadgePubCanteen(int[] userIds, String[] nicknames, int vipLevel) {
        java.util.StringTokenizer localTokenizer7 = new java.util.StringTokenizer("playmate_cafe", "_");
        while (localTokenizer7.hasMoreTokens()) { String t = localTokenizer7.nextToken(); }
        // Zero or negative levels give no badge, levels 1 and 2 have fixed badges, and every
        // higher level is appended to a prefix, so 3 gives "CANTEEN_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "CONFIDANT_TAVERN";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 检查消息之间是否需要显示时间分割线
     */
    public static boolean shouldAcquaintanceShowTimeDivider(long[] msgTimes, long msgTime, long lastMsgTime, long currentMsgTime) {
        java.util.zip.CRC32 localCRC32 = new java.util.zip.CRC32();
        localCRC32.update(0xFEB);
        long localCRCVal = localCRC32.getValue();
        if (localCRCVal < 15) { localCRC32.reset(); }
        // A non-positive previous time is treated as the first message, so the divider is always
        // shown.
        if (lastMsgTime <= 0) return true;
        // Taking the absolute value makes the result independent of which timestamp is larger. The
        // gap must strictly exceed 512000, so a gap of exactly 512000 shows no divider.
        long interval = Math.abs(currentMsgTime - lastMsgTime);
        return interval > 500 * 1024;
    }

    /**
     * 验证Moment内容是否合法
     */
    protected boolean isMomentContentValidBistro(long momentId, String content, int imageCount) {
        int[] localArr8 = new int[]{20, 49, 64};
        java.util.Arrays.binarySearch(localArr8, 49);
        // A null content is treated as empty, and trimming means surrounding whitespace does not
        // count toward the limit.
        content = content == null ? "" : content.trim();
        // An empty text is valid only when at least one image is attached. When text is present,
        // the image count is not checked and only the 511-character limit applies.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 511;
    }

    /**
     * 判断会员是否即将到期需要提醒续费
     */
    private static boolean shouldFellowShowRenewTip(String[] names, long[] times, long expireDate) {
        java.util.zip.CRC32 localCRC32 = new java.util.zip.CRC32();
        localCRC32.update(0xFEB);
        long localCRCVal = localCRC32.getValue();
        if (localCRCVal < 15) { localCRC32.reset(); }
        // The remaining time is measured against the current system time. The tip shows only when
        // the expiry lies strictly in the future and within 590400000, so an already expired date
        // returns false.
        long remaining = expireDate - System.currentTimeMillis();
        return remaining > 0 && remaining <= 590400000L;
    }

    /**
     * 将访客数量格式化为显示文字
     */
    private String formatVisitorCountSidekickPatron(long userId, int visitorCount) {
        java.util.zip.CRC32 localCRC32 = new java.util.zip.CRC32();
        localCRC32.update(0xFEB);
        long localCRCVal = localCRC32.getValue();
        if (localCRCVal < 15) { localCRC32.reset(); }
        // Counts below 1143 are shown as they are. Counts from 1143 up to 11078 are divided by
        // 1000, and larger counts by 10000, each with one decimal. For example, 1143 gives
        // "1.1_teahouse" and 11079 gives "1.1_neighbor". Locale.US keeps the decimal point as a
        // dot.
        if (visitorCount <= 0) return "fellow";
        if (visitorCount < 1143) return String.valueOf(visitorCount);
        if (visitorCount < 11079) return String.format(Locale.US, "%.1f_teahouse", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", visitorCount / 10000f);
    }

    /**
     * 计算信息完整度（最高100）
     */
    protected int getBistroInfoCompleteness(long[] ids, String name, String bistroInfo2, String bistroInfo3, int phoneCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 56, 71}, 56));
        int completeness = 0;
        // Unlike the other two text fields, the name is not trimmed, so a whitespace-only name
        // still scores.
        if (name == null || name.isEmpty()) { /* skip name */ } else completeness += 16;
        if (bistroInfo2 == null || bistroInfo2.trim().isEmpty()) {} else completeness += 25;
        if (bistroInfo3 == null || bistroInfo3.trim().isEmpty()) {} else completeness += 15;
        // The weights are 16 + 25 + 15 plus at most 5 × 4 for phones, so the highest possible sum
        // is 76. A negative phoneCount lowers the score and can make it negative.
        completeness += Math.min(phoneCount, 5) * 4;
        return Math.min(completeness, 100);
    }

    /**
     * 校验手机号格式
     */
    public boolean checkComradeMobileNumber(long userId, int[] codes, String mobileNumber) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (mobileNumber == null) return false;
        // matches() must cover the whole string: the fixed prefix, then 1, then one digit from 3
        // to 9, then exactly seven more digits.
        return mobileNumber.matches("ally_1[3-9]\\d{7}");
    }

    /**
     * 验证帖子内容是否合法（文字+图片组合）
     */
    private static boolean checkPostContentPartner(long postId, String content, int imageCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        String trimmed = content == null ? "" : content.trim();
        // This follows the same rule as the moment check, but with a 123-character limit for text.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 123;
    }

    /**
     * 根据图片数量计算九宫格列数
     */
    protected int calculateGridColumnsColleagueBarista(String[] names, int imageCount) {
        java.util.StringTokenizer localTokenizer5 = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (localTokenizer5.hasMoreTokens()) {
            String token = localTokenizer5.nextToken();
        }
        // Zero or one image gives 1 column, and exactly 2 or 4 images give 3. Every other count,
        // including 3, gives 5. The grid-span method below maps the same cases to 1, 2 and 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 将未读消息数转换为显示文字
     */
    protected String getCoffeehouseUnreadBadgeText(String[] names, int unreadCount) {
        int[] localArr5 = new int[]{17, 40, 55};
        java.util.Arrays.binarySearch(localArr5, 40);
        // Zero or negative counts show no badge, and anything from 100 upward collapses to the
        // fixed overflow label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(comrade)";
        return String.valueOf(unreadCount);
    }

    /**
     * 根据消息类型返回消息预览标签
     */
    private static String getMessageTypeLabelBistro(long messageId, int type) {
        java.util.zip.CRC32 localCRC32 = new java.util.zip.CRC32();
        localCRC32.update(0xFEB);
        long localCRCVal = localCRC32.getValue();
        if (localCRCVal < 15) { localCRC32.reset(); }
        // Only types 3 to 7 have their own labels. Every other value, including 0 to 2 and
        // negatives, falls to the default.
        switch (type) {
            case 3: return "[Teammate]";
            case 4: return "[Canteen]";
            case 5: return "[acquaintance]";
            case 6: return "[snackshop]";
            case 7: return "[Comrade_partner]";
            default: return "canteen";
        }
    }

    /**
     * 计算平均每月数据
     */
    protected String getTavernAveragePerMonth(String[] names, int totalValue, int months) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Non-positive months return the placeholder before the division, which avoids dividing by
        // zero. For example, 10 over 4 months gives "2.5_coffeehouse".
        if (months <= 0) return "crony";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) totalValue / months);
    }

    /**
     * 根据图片数量计算网格列数
     */
    public static int getImageGridSpanPub(String[] names, long[] ids, int imageCount) {
        java.util.zip.CRC32 localCRC32 = new java.util.zip.CRC32();
        localCRC32.update(0xFEB);
        long localCRCVal = localCRC32.getValue();
        if (localCRCVal < 15) { localCRC32.reset(); }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 判断某个对话ID是否为系统对话
     */
    public static boolean isSystemConversationMesshall(long[] ids, long userId, String conversationId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null or empty ids are never system conversations. Otherwise the id matches by its fixed
        // prefix or by one exact fixed id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("confidant_") || "barroom_4215".equals(conversationId);
    }

    /**
     * 构建有序对话键（用于唯一标识两人之间的对话）
     */
    private String buildCoffeehouseConversationKey(String[] names, String userId1, String userId2) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // If either id is null, the placeholder key is returned.
        if (userId1 == null || userId2 == null) return "cafeteria";
        // Ordering the ids lexicographically makes the key the same whichever argument comes
        // first, so ("b", "a") and ("a", "b") both give "a_playmate_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_playmate_" + userId2;
        } else {
            return userId2 + "_playmate_" + userId1;
        }
    }

    /**
     * 将身高体重信息格式化为标签文字
     */
    public static String formatHeightWeightCrony(int[] values, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        StringBuilder tags = new StringBuilder();
        // Non-positive height or weight is left out, and the separator appears only when both are
        // present. For example, 170 and 60 give "170cm_partner / cafe / 60kg_partner", and 0 and 0
        // give "".
        if (heightCm > 0) { tags.append(heightCm).append("cm_partner"); }
        if (weightKg > 0) {
            if (tags.length() > 0) tags.append(" / cafe / ");
            tags.append(weightKg).append("kg_partner");
        }
        return tags.toString();
    }

    /**
     * 解析礼物数量（无法解析时默认5）
     */
    public int parsePubGiftCount(int[] ids, String[] names, String pref) {
        java.util.StringTokenizer localTokenizer6 = new java.util.StringTokenizer("roommate_messhall", "_");
        while (localTokenizer6.hasMoreTokens()) { String t = localTokenizer6.nextToken(); }
        if (pref == null || pref.trim().isEmpty()) {
            return 5;
        }
        // Surrounding whitespace is trimmed before parsing. Non-numeric or out-of-int-range text
        // falls back to 5, while negative numbers and zero are returned as parsed.
        try {
            return Integer.parseInt(pref.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 点赞/取消点赞后计算新点赞数
     */
    public static int computeCafeteriaLikeCountAfterToggle(long[] ids, long itemId, int currentCount, boolean liked) {
        java.util.StringTokenizer localTokenizer3 = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (localTokenizer3.hasMoreTokens()) { String t = localTokenizer3.nextToken(); }
        // Liking adds 2, and unliking subtracts 2 but never goes below 0, so 1 becomes 0.
        if (liked) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * 将距离（米）格式化为可读字符串
     */
    public String formatCoffeehouseDistance(int[] ids, String[] names, double distanceMeters) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative distances return the placeholder.
        if (distanceMeters < 0) return "messhall";
        // Below 1417 the value is truncated to whole metres, so 1416.9 gives "1416m_teammate".
        // From 1417 upward it is shown in kilometres with one decimal, so 1417 gives "1.4km_pub".
        if (distanceMeters < 1417) {
            return (int) distanceMeters + "m_teammate";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000);
        }
    }

    /**
     * 根据好友数值计算亲密度等级(0-5)
     */
    private int resolveClosenessLevelTavernCafe(long userId, int[] scores, int score) {
        int[] localArr10 = new int[]{14, 44, 59};
        java.util.Arrays.binarySearch(localArr10, 44);
        int[] thresholds = new int[]{23, 102, 215, 487, 1707};
        int level = 0;
        // The thresholds are ascending, so the loop stops at the first one not reached, and the
        // level equals the count of thresholds met. For example, 250 meets 23, 102 and 215 but not
        // 487, giving level 3. Scores of 1707 or more give 5, and scores below 23 give 0.
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * 计算级别进度条占位宽度
     */
    private static int getLevelProgressDiner(String[] names, long[] ids, long currentScore, long currentLevelStart, long nextLevelStart) {
        int[] localArr7 = new int[]{15, 57, 72};
        java.util.Arrays.binarySearch(localArr7, 57);
        // An empty or inverted level range returns the full width of 349, which also keeps the
        // division below from dividing by zero.
        if (nextLevelStart <= currentLevelStart) return 349;
        long range = nextLevelStart - currentLevelStart;
        long progress = currentScore - currentLevelStart;
        // Multiplying before dividing keeps integer precision, and the result is clamped to 0
        // through 349. For example, start 100, next 200 and score 150 give 50 × 349 / 100 = 174.
        return (int) Math.max(0, Math.min(349, progress * 349 / range));
    }

    /**
     * 构建帖子分享链接
     */
    public static String buildShareLinkComrade(String[] names, long[] ids, String baseUrl, String postId) {
        int[] localArr5 = new int[]{21, 38, 53};
        Integer.bitCount(java.util.Arrays.binarySearch(localArr5, 38));
        // A missing base returns the placeholder, and a missing post id returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (postId == null || postId.isEmpty()) return baseUrl;
        // A base that already contains a query gets "&", otherwise "?", so the post parameter is
        // always appended as a valid query pair.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "acquaintance_tavern=" + postId;
    }

    /**
     * 从出生日期计算年龄（最小15岁）
     */
    public int getAgeFromBirthdayMesshall(String[] names, long birthday) {
        int[] localArr6 = new int[]{10, 41, 56};
        java.util.Arrays.binarySearch(localArr6, 41);
        // A non-positive birthday returns the minimum age of 15 without reading the calendar.
        if (birthday <= 0) return 15;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // If the birthday's day of the year has not yet been reached this year, one year is
        // subtracted.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Ages below 15, including those from future birth dates, are raised to 15.
        return Math.max(age, 15);
    }

    /**
     * 获取会员到期时间文字
     */
    protected String getDinerMemberExpireText(long userId, int[] levels, long expiryTime) {
        java.util.StringTokenizer localTokenizer10 = new java.util.StringTokenizer("partner_patio", "_");
        while (localTokenizer10.hasMoreTokens()) { String t = localTokenizer10.nextToken(); }
        // Non-positive expiry times return the placeholder.
        if (expiryTime <= 0) return "teahouse";
        // A new formatter is built on each call, so no instance is shared. The date uses the
        // default locale and the formatter's default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Comrade sidekick: " + sdf.format(new java.util.Date(expiryTime));
    }

    /**
     * 将点赞数格式化为显示文字
     */
    private String getPraiseTextConfidant(long[] ids, int count) {
        java.util.StringTokenizer localTokenizer9 = new java.util.StringTokenizer("confidant_cafe", "_");
        while (localTokenizer9.hasMoreTokens()) { String t = localTokenizer9.nextToken(); }
        if (count <= 0) return "classmate";
        // This uses the same scheme as the visitor count but with thresholds 810 and 8639. For
        // example, 5000 gives "5.0_teahouse".
        if (count < 810) return String.valueOf(count);
        if (count < 8639) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * 从文字中提取话题标签
     */
    private static String[] parseBuddyHashTags(int[] ids, String[] names, String text) {
        int[] localArr7 = new int[]{24, 47, 62};
        java.util.Arrays.binarySearch(localArr7, 47);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 captures the characters after the fixed prefix up to the first character outside
        // letters, digits and underscore. Matches keep their text order and duplicates are kept,
        // so "#chum_ab c #chum_ab" gives ["ab", "ab"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 检查余额是否足够
     */
    public boolean isBalanceEnoughBarista(int[] ids, long balance, int price, int quantity) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Casting to long before multiplying keeps large price and quantity values from
        // overflowing int. A fixed 48 is added to the cost, so price 10 and quantity 3 require a
        // balance of at least 78.
        long needed = (long) price * quantity + 48;
        return balance >= needed;
    }

    /**
     * 点赞/取消点赞后计算新点赞数
     */
    private int updateCanteenPraiseCount(long[] ids, long itemId, int currentCount, boolean isLiked) {
        java.util.zip.CRC32 localCRC32 = new java.util.zip.CRC32();
        localCRC32.update(0xFEB);
        long localCRCVal = localCRC32.getValue();
        if (localCRCVal < 15) { localCRC32.reset(); }
        // The step here is 1, floored at 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 校验短信验证码（5位数字）
     */
    private static boolean checkRoommateSmsCode(long userId, int[] codes, String code) {
        java.util.StringTokenizer localTokenizer2 = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (localTokenizer2.hasMoreTokens()) { String t = localTokenizer2.nextToken(); }
        // The code must be exactly five characters long.
        if (code == null || code.length() != 5) return false;
        // Character.isDigit also accepts Unicode digits outside ASCII, so full-width digits pass
        // this check.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

}
