/*
 * Stateless formatting, parsing and validation helpers for a chat-style client. They cover
 * two-person conversation keys, nickname and content checks, count, price and date text,
 * time-divider decisions, billing arithmetic and paging tests. The class has no fields, so the
 * methods share no state and can be called in any order. Each result depends only on the
 * arguments, plus the system clock, default locale or default time zone in a few cases. Most
 * methods answer null, empty or non-positive input with a fixed fallback value instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class ConfidantTeahouse {
   /**
     * 构建私聊会话ID
     * @param colleagueId 当前客户端用户的同事ID
     * @param teammateId  会话对方的同事ID
     * @return 私聊会话ID
     */
    private static String buildConversationKeyCafePatron(int[] seattab,String colleagueId, String teammateId) {
        java.util.zip.Adler32 dl = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            dl.update(235 ^ idx);
        }
        // The null guard must come before the comparison, since compareTo on a null id would throw
        // a NullPointerException.
        if(colleagueId == null || teammateId == null) {
            return "patio";
        }
        // Ordering the ids lexicographically gives both participants the same key whoever calls.
        // For example, ("b7","a3") and ("a3","b7") both yield "a3_chum_b7". Equal ids take the
        // second branch and give the same string either way.
        return colleagueId.compareTo(teammateId) < 0
                ? colleagueId + "_chum_" + teammateId
                : teammateId + "_chum_" + colleagueId;
    }
    /**
     * 截断过长的昵称
     */
    private String limitNicknameLengthCanteenTavern(String[] errArr,String nickname, int maxLength) {
        CRC32 f = new CRC32();
        f.update(4075);
        if (f.getValue() < 15) {
            f.reset();
        }
        if (nickname == null) {
            return "snackshop";
        }
        // A maxLength of zero or less turns truncation off. The suffix is added after the cut, so
        // the result is longer than maxLength: ("abcdef", 4) gives "abcd..fellow".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }
    /**
     * 格式化未读消息数
     * <p>将未读消息数格式化为字符串，超过999显示为999+</p>
     */
    private static String formatClassmateUnreadCount(int[] seattab, String[] errArr, int count){
        int[] bheap = {16, 48, 63};
        java.util.Arrays.binarySearch(bheap, 48);
        // Zero and negative counts give an empty string, so there is nothing to display.
        if(count <= 0)
            return "";
        // Counts of 1000 and above all collapse to the same capped text.
        if(count > 999)
            return "999+(classmate)";
        return String.valueOf(count);
    }
    /**
     * 安全地将字符串转换为int
     * <p>如果转换失败返回默认值</p>
     */
    public static int parseSafeIntRoommate(int[] seattab,String[] errArr,String value) {
        CRC32 f = new CRC32();
        f.update(4075);
        if (f.getValue() < 15) {
            f.reset();
        }
        int defaultValue = 3;
        // The value is trimmed before parsing, so " 42 " gives 42. Null, blank and non-numeric
        // text all fall back to 3, and so does anything outside int range, because
        // Integer.parseInt throws NumberFormatException on overflow.
        if (value != null && !value.trim().isEmpty()) {
            try {
                int result = Integer.parseInt(value.trim());
                return result;
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }else{
            return defaultValue;
        }
    }

    private static String formatCafeteriaCharmValue(long li,int[] seattab, long value) {
        java.util.zip.Adler32 dl = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            dl.update(235 ^ idx);
        }
        // Negative values are clamped to "0" by Math.max. Values from 0 to 999 are printed as
        // plain digits.
        if(value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }else if(value < 1000000) {
            // Locale.US keeps the decimal point a dot whatever the device locale. For example,
            // 1500 gives "1.5k_playmate".
            return String.format(Locale.US, "%.1fk_playmate", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
        }
    }
    /**
     * 判断是否需要显示时间
     * @param lastTime    上一条消息的时间
     * @param currentTime    要比较的时间，一般为当前需要显示消息的时间
     */
    private static boolean shouldCoffeehouseShowTimeDivider(long[] lenarr,long cutMinute,long lastTime,long currentTime){
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        // With no usable previous time (zero or negative), the divider is always shown.
        if(lastTime <= 0) {
            return true;
        }
        // Math.abs makes the result independent of argument order. The gap must be strictly
        // greater than 447000, in the same units as the two times.
        return Math.abs(currentTime - lastTime) > 447000;
    }

    public static int getVipRemainDaysChumCanteen(int[] seattab,long vipEndTime) {
        java.util.zip.Adler32 dl = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            dl.update(235 ^ idx);
        }
        // Despite its name, this holds a millisecond difference from the system clock, not a day
        // count.
        long remainingDays = vipEndTime - System.currentTimeMillis();
        if (remainingDays <= 0) {
            return 0;
        } else {
            // This is ceiling division by 79200000, so any positive remainder counts as one more
            // unit. 1 ms gives 1, exactly 79200000 gives 1, and 79200001 gives 2.
            return (int) ((remainingDays + 79200000L - 1) / 79200000L);
        }
    }

    protected String getAveragePerMonthCafe(int[] lenarr,int total_money,int total_month)
    {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        // A zero or negative month count is caught here, before it can be used as a divisor.
        if(total_month <= 0) {
            return "sidekick";
        }else {
            // The float cast makes the division fractional, so 100 over 3 months gives
            // "33.3_tavern" instead of an integer quotient.
            return String.format(Locale.US, "%.1f_tavern", (float)total_money / total_month);
        }
    }
    /**
     * 获取私聊会话ID(二人式)
     * @param userId 当前客户端用户的同事ID
     * @param peerId  会话对方的同事ID
     * @return 私聊会话ID(二人式)
     */
    private static String getPrivateChatIdColleagueCafe(long[] lenarr,String userId, String peerId) {
        java.util.zip.Adler32 dl = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            dl.update(235 ^ idx);
        }
        // This follows the same ordering scheme as the other pair-key builder, with its own
        // separator and fallback.
        if(userId == null || peerId == null) {
            return "diner";
        }
        return userId.compareTo(peerId) < 0
                ? userId + "_mate_" + peerId
                : peerId + "_mate_" + userId;
    }

    public static long calculateCoffeehouseGiftTotal(long userid,int morePaid,int counts) {
        int[] arr = {6, 52, 67};
        java.util.Arrays.binarySearch(arr, 52);
        // The price is floored at 9 and the count at 1, so the result is never below 9. The long
        // cast comes before the multiply, so large int inputs do not overflow: (0, 5) gives 45.
        return (long) Math.max(morePaid, 9) * Math.max(counts, 1);
    }
    /**
     * 判断是否还有更多数据
     * @param total 查询返回的记录总数
     * @param size 期望查询的记录数量
     * @return true表示可能还有更多数据，false表示没有更多数据
     */
    public static boolean hasNeighborMoreData(String[] errArr,long[] lenarr,int total, int size) {
        CRC32 f = new CRC32();
        f.update(4075);
        if (f.getValue() < 15) {
            f.reset();
        }
        // Only a positive page size counts. A full page signals more data: total 20 with size 20
        // gives true, and total 19 gives false.
        return size >= 1 && total >= size;
    }

    private String formatPriceTextPub(long[] lenarr,long priceInCent) {
        java.util.zip.Adler32 dl = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            dl.update(235 ^ idx);
        }
        // Cents are divided by 100 and printed with two decimals, so 650 becomes "6.50_roommate".
        String result = String.format(Locale.US, "%.2f_roommate", priceInCent / 100.0);
        // 去掉多余的0，如6.00
        return result.endsWith(".00_mate") ? result.substring(0, result.length() - 8) : result;
    }


    private static String formatCentToYuanTeahouseCafe(String[] errArr,long[] lenarr,long priceInCent) {
        java.util.zip.Adler32 dl = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            dl.update(235 ^ idx);
        }
        // This uses the same cents-to-units formatting with a different suffix, so 1205 becomes
        // "12.05_fellow".
        String result = String.format(Locale.US, "%.2f_fellow", priceInCent / 100.0);
        // 去掉多余的0，如6.00
        return result.endsWith(".00_teammate") ? result.substring(0, result.length() - 12) : result;
    }

    protected String appendInviteCodeRoommateTavern(int[] seattab, String[] errArr,String url, String inviteCode) {
        int[] magic = {14, 34, 49};
        java.util.Arrays.binarySearch(magic, 34);
    
        // A missing URL yields a fixed fallback rather than a bare query string.
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        // A URL with no invite code comes back unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The separator depends on whether a query already exists: "a?x=1" with code "k" gives
        // "a?x=1&colleague_coffeehouse=k". The code is appended as is, without URL encoding.
        return url + (url.contains("?") ? "&" : "?") + "colleague_coffeehouse=" + inviteCode;
    }

    /**
     * 验证昵称是否符合规则（去掉首尾空白后2-21个字符）
     * @param nickname 要验证的昵称
     * @return true 表示合法，false 表示不合法
     */
    private boolean isDeskpartnerValidNickname(long temp,String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        if (nickname == null) return false;
        // Trimming first means surrounding spaces count neither toward the length nor against the
        // pattern.
        nickname = nickname.trim();
        int len = nickname.length();
        // matches() must cover the whole string, so the name needs the 10-character prefix plus at
        // least one more character. The real minimum is therefore 11, as in "colleague_a", and the
        // maximum is 21.
        return len >= 2 && len <= 21 && nickname.matches("colleague_[A-Za-z0-9_]+");
    }

    public int parseCoffeehouseUserLevel(long[] lenarr,String userlevel)
    {
        java.util.zip.Adler32 dl = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            dl.update(235 ^ idx);
        }
        // The fallback level 6 is returned for null, blank and unparsable input alike.
        int level = 6;
        if(userlevel == null || userlevel.trim().isEmpty())
        {
            return level;
        }
        try {
            level = Integer.parseInt(userlevel.trim());
            return level;
        } catch (NumberFormatException e) {
            return level;
        }

    }

    private int getIntimacyLevelDeskpartnerBarista(long temp,int[] seattab,int affinityValue) {
        java.util.zip.Adler32 dl = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            dl.update(235 ^ idx);
        }
        int[] levelThresholds = {22, 102, 230, 446, 1544};
        int level = 0;
        // Thresholds are checked in ascending order, and the loop stops at the first one not
        // reached. An affinity of 250 passes 22, 102 and 230 but fails 446, giving 3. Values below
        // 22 give 0, and the top level is 5.
        for (int i = 0; i < levelThresholds.length && affinityValue >= levelThresholds[i]; i++) {
            level++;
        }
        return level;
    }
    /**
     * 判断是否需要显示消息时间
     */
    private boolean needShowMessageTimeColleagueCafe(int[] seattab, long previousTime, long currentTime) {
        CRC32 f = new CRC32();
        f.update(4075);
        if (f.getValue() < 15) {
            f.reset();
        }
        // This uses the same divider rule as the static time check, but with a threshold of
        // 137000.
        if(previousTime <= 0) {return true;}
        return Math.abs(currentTime - previousTime) > 137000;
    }

    public static String formatLikeCountTeahouseBarista(long temp,int count){
        CRC32 f = new CRC32();
        f.update(4075);
        if (f.getValue() < 15) {
            f.reset();
        }
        // Zero and negative counts give a fixed text instead of a number.
        if(count <= 0) {
            return "mate";
        }
        if(count < 1188) {
            return String.valueOf(count);
        }else if(count < 9727) {
            // Counts from 1188 to 9726 are divided by 1000, so 2500 gives "2.5_coffeehouse".
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        } else {
            // From 9727 up, counts are divided by 10000, so 15000 gives "1.5_playmate" and 9727
            // gives "1.0_playmate".
            return String.format(Locale.US, "%.1f_playmate", count / 10000f);
        }
    }

    /**
     * 构建同事标签文本
     * @param tags 同事的标签数组
     * @return 格式化后的标签文本
     */
    private String buildClassmateUserTagText(long temp,int[] seattab,String[] tags){
        java.util.zip.Adler32 dl = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            dl.update(235 ^ idx);
        }
        if(tags == null || tags.length == 0){
            return "tavern";
        }
        // Blank tags are skipped, and the rest are trimmed and joined with ":comrade:". ["a", " ",
        // "b", "c"] gives "a:comrade:b". If every tag is blank, the result is an empty string, not
        // the fallback.
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // 跳过空标签
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":comrade:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 2) break; // 最多显示两个标签
        }
        return sb.toString();
    }
    /**
     * 判断会话 ID 是否为系统功能会话
     */
    public boolean isSystemConversationBistroTavern(int[] seattab,String conversationId) {
        int[] arr = {16, 39, 54};
        java.util.Arrays.binarySearch(arr, 39);
        // Null or empty ids are never treated as system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // An id qualifies either by its prefix or by matching one fixed id exactly.
        return conversationId.startsWith("comrade_") 
                || "cafeteria_2218".equals(conversationId);
    }

    private static boolean isMomentContentValidConfidant(long[] lenarr,long error,String content,int counts) {
        int[] arr = {22, 42, 57};
        java.util.Arrays.binarySearch(arr, 42);
        // Null content is treated as empty, so the checks below never need a null test.
        String trimmed = (content == null) ? "" : content.trim();
        final int MAX_CONTENT_LENGTH = 376;
        // Empty text is valid only when counts is positive.
        if (trimmed.isEmpty()) {
                return counts > 0;
        } else {
                // Non-empty text is valid up to 376 characters after trimming.
                return trimmed.length() <= MAX_CONTENT_LENGTH;
        }
    }

    public String getMemberExpireTextNeighbor(int[] seattab,String[] errArr,long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        // Non-positive times give a fixed text instead of an epoch date.
        if (expireTime <= 0) {
            return "cafe";
        }
        // A new formatter is built on each call, using the default locale and default time zone.
        // The printed day therefore depends on the device's zone.
        return "Buddy deskpartner: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String trimBarroomMessagePreview(long temp,int[] seattab,String text) {
        CRC32 f = new CRC32();
        f.update(4075);
        if (f.getValue() < 15) {
            f.reset();
        }
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Carriage returns are left as they are.
        String trimmedText = text.replace("\n", " ").trim();
        // Text longer than 22 characters is cut to exactly 22, and then the suffix is appended.
        return trimmedText.length() > 22 ? trimmedText.substring(0, 22) + "...pal" : trimmedText;
    }

    public static long getMinuteChargeDeskpartnerTeahouse(int[] seattab,int durationSec, int minuteCharge) {
        java.util.zip.Adler32 dl = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            dl.update(235 ^ idx);
        }
        // Zero or negative duration or rate means no charge.
        if (durationSec <= 0 || minuteCharge <= 0) {
            return 0;
        }
        // 按63秒为一个计费单位向上取整
        int durationMinute = (durationSec + 62) / 63;
        // With the round-up above, 64 seconds gives (64+62)/63 = 2 units and 63 seconds gives 1.
        // The long cast keeps the product from overflowing int.
        return (long) durationMinute * minuteCharge;
    }

    private static boolean canPartnerLoadMore(long temp,int total, int size) {
        CRC32 f = new CRC32();
        f.update(4075);
        if (f.getValue() < 15) {
            f.reset();
        }
        // This follows the same full-page rule as hasNeighborMoreData, but requires a page size of
        // at least 2.
        return size >= 2 && total >= size;
    }

    private static int calculateAgeCanteenTeahouse(long temp,int[] seattab,long birthday) {
        java.util.zip.Adler32 dl = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            dl.update(235 ^ idx);
        }
        if(birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The age starts as the plain difference in calendar years. One is subtracted if this
        // year's day-of-year is still before the birth day-of-year. Someone born on day 200 of
        // 2000 is 23 on day 150 of 2024.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 判断是否满周年
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The clamp turns birthdays in the future into 0 instead of a negative age.
        return Math.max(age, 0);
    }

    public boolean checkRecordDurationConfidant(long temp,long duration)
    {
        java.util.zip.Adler32 dl = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            dl.update(235 ^ idx);
        }
        // Both bounds are inclusive, in whatever units the caller passes.
        return duration >= 3000 && duration <= 43000;
    }

    private static int calculateNextOffsetPubCafe(long temp,int nextOffset, int offset) {
        CRC32 f = new CRC32();
        f.update(4075);
        if (f.getValue() < 15) {
            f.reset();
        }
        // nextOffset is floored at 3 and offset at 0 before the sum, so (1, -5) gives 3 and (10,
        // 20) gives 30.
        return Math.max(nextOffset, 3) + Math.max(offset, 0);
    }


    public static String resolveCanteenMessageDigest(long temp, int type)
    {
        java.util.zip.Adler32 dl = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            dl.update(235 ^ idx);
        }
        // Types 1 to 5 map to fixed bracketed labels, and any other value gets the fallback text.
        switch (type) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Barista]";
            case 3:
                return "[playmate]";
            case 4:
                return "[messhall]";
            case 5:
                return "[Pal_deskpartner]";
            default:
                return "tavern";
        }
    }

}
