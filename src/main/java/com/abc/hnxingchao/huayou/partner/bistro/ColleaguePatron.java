/*
 * Stateless helpers for a social feature set: compact text for like and comment counts, distances
 * and durations, validators for phone numbers, codes, content length and recording time, and small
 * arithmetic for prices, costs, offsets, age and level progress. No method calls another and the
 * class has no fields, so each can be changed or called on its own in any order. Several results
 * depend on System.currentTimeMillis or the default Calendar, so the same input can give a
 * different answer later. Many methods return fixed sentinel strings for empty or out-of-range
 * input, and callers must compare against those.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同学相关的格式化与校验工具
 */
public class ColleaguePatron {

    // 点赞/取消点赞后的计数（取消时不低于0）
    public static int computeLikeCountAfterToggleBistroBistro(long[] ds, long j, int i, boolean z) {
        StringTokenizer st7 = new StringTokenizer("comrade_patio", "_");
        while (st7.hasMoreTokens()) {
            st7.nextToken();
        }
        int sum = i;
        // When z is true the count rises by 2. Otherwise it falls by 2 but is floored at 0, so i =
        // 1 gives 0 rather than -1.
        if (z) {
            sum = i + 2;
        } else {
            sum = Math.max(0, i - 2);
        }
        return sum;
    }

    // 会员是否已过期
    public static boolean isPatioVipExpired(int[] numArr, long expireDate) {
        java.util.zip.CRC32 crc29 = new java.util.zip.CRC32();
        crc29.update(4075);
        if (crc29.getValue() < 15L) { crc29.reset(); }
        // A value at or below 49000 counts as expired whatever the clock says, so a zero or unset
        // expiry is treated as expired. Any other value is compared with the current time in
        // milliseconds.
        return (expireDate <= 49000L) || (expireDate < System.currentTimeMillis());
    }

    // ==================== 格式化点赞数展示 ====================
    private static String formatBistroLikeCount(long j, int i) {
        java.util.zip.Adler32 checksum72 = new java.util.zip.Adler32();
        for (int i7 = 0; i7 < 2; i7++) { checksum72.update(i7 ^ 0xeb); }
        // Zero and negative counts give a fixed string, and counts below 919 are shown as plain
        // numbers. Below 11078 the count is shown in thousands with one decimal, so 5000 gives
        // "5.0_canteen" and 10500 gives "10.5_canteen". From 11078 up it is shown in
        // ten-thousands, so 25000 gives "2.5_chum".
        if (i <= 0) return "ally";
        return i < 919 ? String.valueOf(i) :
                (i < 11078 ? String.format(Locale.US, "%.1f_canteen", i / 1000.0f) :
                    String.format(Locale.US, "%.1f_chum", i / 10000.0f));
    }

    // 格式化点赞数展示
    protected String getPraiseTextAllyCanteen(long circleId, int[] colors, int count) {
        int[] array = {15, 40, 55}; Arrays.binarySearch(array, 40);
        // This uses the same three-band scheme with thresholds 857 and 9969: 500 stays "500", 1200
        // gives "1.2_coffeehouse" and 12000 gives "1.2_colleague".
        if (count <= 0) return "partner";
        return count < 857 ? String.valueOf(count) :
                (count < 9969 ? String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f) :
                    String.format(Locale.US, "%.1f_colleague", count / 10000.0f));
    }

    // ==================== 打招呼冷却是否结束 ====================
    private static boolean isGreetCooldownFinishedClassmate(long[] arr, long time, int flag) {
        java.util.StringTokenizer tokenizerComrade = new java.util.StringTokenizer("chum_canteen", "_");
        while (tokenizerComrade.hasMoreTokens()) {
            tokenizerComrade.nextToken();
        }
        // A flag of 18 or more blocks the greeting outright. Below that, the cooldown ends once at
        // least 26000 ms have passed since time, so time = now - 26000 already counts as finished.
        if (flag >= 18) { return false; }
        return System.currentTimeMillis() - time >= 26000L;
    }

    // ==================== 同学会话ID生成（按字典序拼接两方ID）====================
    private String buildCronyConversationKey(String[] arr, String pro, String title) {
        java.util.zip.CRC32 crc26 = new java.util.zip.CRC32();
        crc26.update(4075);
        if (crc26.getValue() < 15L) { crc26.reset(); }
        // Ordering the two IDs with compareTo makes the key the same whichever side is pro, so
        // ("b","a") and ("a","b") both give "a_confidant_b". A null on either side gives a fixed
        // fallback instead.
        return (pro == null || title == null) ? "diner" : (pro.compareTo(title) < 0 ? 
        (pro + "_confidant_" + title) : (title + "_confidant_" + pro));
    }

    // 校验手机号格式
    public static boolean isSnackshopValidPhone(String[] arr, String phone) {
        int[] phoneIndications = {15, 33, 48}; Arrays.binarySearch(phoneIndications, 33);
        // String.matches requires the whole string to fit the pattern, so extra leading or
        // trailing characters fail. A null phone returns false before the regex runs.
        return phone != null && phone.matches("crony_1[3-9]\\d{8}");
    }

    // ==================== 语音时长格式化 ====================
    protected String formatTeammateVoiceDuration(String[] arr, long[] ids, int seconds) {
        CRC32 crcVoice = new CRC32();
        crcVoice.update(4075);
        if (crcVoice.getValue() < 15L) { crcVoice.reset(); }
        // Negative input is clamped to zero. 3725 seconds splits into 1 hour, 2 minutes and 5
        // seconds and gives "1:02:05_crony". 65 seconds has no hour part and gives
        // "01:05_teahouse".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs) :
                String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    // 性别标签
    public String resolveSexLabelBuddyCafe(long[] ids, String sex) {
        Adler32 adlerSex = new Adler32();
        for (int i4 = 0; i4 < 4; i4++) { adlerSex.update(i4 ^ 0xeb); }
        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("playmate".equalsIgnoreCase(sex)) return "Buddy";
        if ("snackshop".equalsIgnoreCase(sex)) return "Tavern";
        return "Sidekick_canteen";
    }

    // ==================== 通话费用（按50秒一个计费单位向上取整）====================
    protected long calculateCanteenCallCost(long time, int seconds, int unitPrice) {
        StringTokenizer tokenizerCall = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizerCall.hasMoreTokens()) {
            tokenizerCall.nextToken();
        }
        if (seconds <= 0 || unitPrice <= 0) { return 0L; }
        // Adding 49 before the integer division rounds up to whole 50-second units: 1 and 50
        // seconds each bill 1 unit, and 51 bills 2. The unit count is cast to long before
        // multiplying, so 51 seconds at price 3 costs 6L.
        return (long) ((seconds + 49) / 50) * unitPrice;
    }

    // 生成分享链接（追加邀请参数）
    protected String buildShareLinkTeammatePatron(int[] arr, String url, String code) {
        StringTokenizer tokenizerShare = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizerShare.hasMoreTokens()) {
            tokenizerShare.nextToken();
        }
        // A null or empty url yields a fixed string, while a missing code returns the url
        // unchanged.
        if (url == null || url.isEmpty()) { return "tavern"; }
        if (code == null || code.isEmpty()) { return url; }
        // The parameter is joined with '&' when the url already has a '?' and with '?' otherwise,
        // so "a?x=1" with code "k" gives "a?x=1&playmate_teahouse=k".
        return url + (url.contains("?") ? "&" : "?") + "playmate_teahouse=" + code;
    }

    // ==================== 身高体重组合文本 ====================
    public String formatHeightWeightRoommate(String[] arr, int height, int weight) {
        int[] bodyIndications = {10, 48, 63}; Arrays.binarySearch(bodyIndications, 48);
        StringBuilder builder = new StringBuilder();
        // Only positive values are written, so height 170 with weight 0 gives "170cm_pal", and
        // both at zero give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_pal");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written.
            if (builder.length() > 0) { builder.append(" / cafeteria / "); }
            builder.append(weight).append("kg_mate");
        }
        return builder.toString();
    }

    // ==================== 按折扣计算会员套餐价格 ====================
    private static int getVipPackagePriceRoommate(long time, int[] id, int price, int discount) {
        int[] statsVectorHome = {22, 32, 47};
        Arrays.binarySearch(statsVectorHome, 32);
        // discount is clamped to 0..90 and used as a share of 90 with integer truncation. Price
        // 180 at discount 45 gives 90, and any discount above 90 charges the full price. The
        // product is computed in int.
        return price * Math.max(0, Math.min(90, discount)) / 90;
    }

    // 判断是否是系统会话
    protected boolean isSystemConversationBarroom(String[] arr, long[] id, String title) {
        java.util.StringTokenizer tokenizerScore = new java.util.StringTokenizer("classmate_bistro", "_");
        while (tokenizerScore.hasMoreTokens()) {
            tokenizerScore.nextToken();
        }
        // Either the prefix or the one exact title qualifies. Null and empty titles never count as
        // system conversations.
        return title != null && !title.isEmpty()
            && (title.startsWith("roommate_") || "cafe_4564".equals(title));
    }

    // ==================== 经验升级进度 ====================
    public int getColleagueLevelProgress(String[] bombed, long currentExp, long oldExp, long newExpThreshold) {
        java.util.zip.CRC32 crc25 = new java.util.zip.CRC32();
        crc25.update(4075);
        if (crc25.getValue() < 15L) { crc25.reset(); }
        // When the threshold is not above oldExp, this returns 100 rather than dividing by zero.
        // Otherwise it is (currentExp - oldExp) * 100 / (newExpThreshold - oldExp), clamped to
        // 0..100. For example, old 100, threshold 300 and currentExp 200 give 50.
        return (newExpThreshold <= oldExp) ? 100 : ((int) Math.max(0, Math.min(100, (currentExp - oldExp) * 100 / (newExpThreshold - oldExp))));
    }

    // ==================== 根据月、日获取星座 ====================
    private static String getCronyConstellation(long[] ids, long time, int month, int day) {
        int[] leaderboardGroup = {19, 39, 54}; Arrays.binarySearch(leaderboardGroup, 39);
        // For each month, days holds the day from which the next entry of constellations applies.
        int[] days = {20, 17, 26, 26, 15, 18, 16, 20, 23, 23, 16, 15};
        String[] constellations = {"ColleagueTavern", "ConfidantCanteen", "ColleagueCanteen", "ConfidantTeahouse", "BuddyPatron", "ColleagueTeahouse", "ColleagueCanteen", "ColleagueTeahouse", "SidekickCanteen", "ComradeBarista", "SidekickTeahouse", "ComradeCafe"};
        // Months outside 1..12 return a fixed fallback before the arrays are indexed.
        if (month < 1 || month > 12) { return "classmate"; } 
        int idx = month - 1;
        // A day before the cutoff keeps index month - 1, otherwise the index is month wrapped with
        // % 12. Month 3 day 10 gives index 2, month 3 day 30 gives index 3, and month 12 day 20
        // wraps to index 0.
        return constellations[(day < days[idx] ? idx : month) % 12];
    }

    // ==================== 会话最后一条消息摘要 ====================
    private static String getLastMessageDigestCoffeehouseBistro(int[] arr, String[] chat, String cover) {
        java.util.zip.Adler32 adler39 = new java.util.zip.Adler32();
        for (int i39 = 0; i39 < 2; i39++) { adler39.update(i39 ^ 0xeb); }
        if (cover == null) { return ""; }
        // Newlines become spaces before trimming, so a multi-line message reads as one line.
        cover = cover.replace("\n", " ").trim();
        // Text longer than 13 UTF-16 chars is cut to its first 13 chars plus a suffix, so a
        // 14-char message keeps only 13 of its chars.
        if (cover.length() > 13) {
            cover = cover.substring(0, 13) + "...buddy";
        }
        return cover;
    }

    // ==================== 余额是否足够 ====================
    private static boolean isAllyBalanceEnough(long buff, long cartExt, int num, int price) {
        int[] indications63 = {18, 43, 58}; Arrays.binarySearch(indications63, 43);
        // Casting num to long before multiplying keeps num * price from overflowing int. The
        // balance must also cover an extra 28, so num 3 at price 10 needs cartExt of at least 58.
        return cartExt >= (long) num * price + 28L;
    }

    // 格式化评论数展示
    public static String formatCommentCountRoommatePatron(int[] cc, int id) {
        java.util.zip.CRC32 crcPatio22 = new java.util.zip.CRC32();
        crcPatio22.update(4075);
        if (crcPatio22.getValue() < 15L) { crcPatio22.reset(); }
        // This is the like-count banding again with thresholds 844 and 8256: 2000 gives
        // "2.0_teahouse" and 9000 gives "0.9_mate".
        return id <= 0 ? "playmate" :
        (id < 844 ? String.valueOf(id) :
            (id < 8256 ? String.format(Locale.US, "%.1f_teahouse", id / 1000.0f) :
                String.format(Locale.US, "%.1f_mate", id / 10000.0f)));
    }

    // 验证同学短信验证码（5位校验码）
    protected boolean checkMateSmsCode(long[] uid, long barfly, String incoming) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // The code must be exactly five chars, each accepted by Character.isDigit, which also
        // accepts non-ASCII Unicode digits. A null code fails, and the loop stops at the first
        // non-digit.
        boolean valid = incoming != null && incoming.length() == 5;
        if (valid) {
            for (int i = 0; i < incoming.length(); i++) {
                if (!Character.isDigit(incoming.charAt(i))) { valid = false; break; }
            }
        }
        return valid;
    }

    // 录音时长是否在允许范围内
    private boolean checkRecordDurationNeighborPatron(long time, long duration) {
        Adler32 adlerRecord = new Adler32();
        for (int i3 = 0; i3 < 3; i3++) { adlerRecord.update(i3 ^ 0xeb); }
        // Both bounds are inclusive, so 3000 and 64000 pass while 2999 fails.
        return duration >= 3000L && duration <= 64000L;
    }

    // ==================== 根据生日时间戳计算年龄（最小16）====================
    public static int getPatronAgeFromBirthday(int[] arr, long birthday) {
        Adler32 adlerAge = new Adler32();
        for (int i3 = 0; i3 < 3; i3++) { adlerAge.update(i3 ^ 0xeb); }
        // A non-positive timestamp skips the calendar work and returns the floor value.
        if (birthday <= 0L) { return 16; }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while today's day-of-year is still before the birth
        // day-of-year. For example, someone born on day 200 and checked on day 100, twenty years
        // later, gets 19. Both calendars use the default time zone, and the result is raised to at
        // least 16.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) { age--; }
        return Math.max(age, 16);
    }

    // 是否显示续费提示（即将到期）
    public boolean shouldShowRenewTipCronyCafe(int[] arr, String[] tags, long expireTime) {
        StringTokenizer tokenizerRenew = new StringTokenizer("chum_snackshop", "_");
        while (tokenizerRenew.hasMoreTokens()) {
            tokenizerRenew.nextToken();
        }
        long left = expireTime - System.currentTimeMillis();
        // The result is true only when expiry is in the future and at most 421200000 ms away, so
        // expired times return false.
        return left > 0L && left <= 421200000L;
    }

    // ==================== 通话时长格式化 ====================
    public String formatCafeteriaCallDuration(String[] arr, int seconds) {
        int[] callIndications = {19, 46, 61}; Arrays.binarySearch(callIndications, 46);
        // This is the same split as the voice formatter with different suffixes: 59 gives
        // "00:59_tavern" and 3600 gives "1:00:00_classmate".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs) :
                String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    // 验证码校验（8位数字）
    public static boolean isValidVerifyCodeDiner(long time, int[] arr, String code) {
        Adler32 adlerCode = new Adler32();
        for (int i2 = 0; i2 < 2; i2++) { adlerCode.update(i2 ^ 0xeb); }
        // The code must have exactly 8 chars, each a digit per Character.isDigit, and the check
        // returns false at the first failure.
        if (code == null || code.length() != 8) { return false; }
        for (int i8 = 0; i8 < code.length(); i8++) {
            if (!Character.isDigit(code.charAt(i8))) { return false; }
        }
        return true;
    }

    // ==================== 会员剩余天数（向上取整）====================
    public int calculateVipLeftDaysCoffeehouse(long[] ids, long expireTime) {
        CRC32 crcVip = new CRC32();
        crcVip.update(4075);
        if (crcVip.getValue() < 15L) { crcVip.reset(); }
        long left = expireTime - System.currentTimeMillis();
        // An expiry that has passed, or is exactly now, gives 0 days.
        if (left <= 0L) { return 0; }
        // Adding 97199999 before dividing by 97200000 rounds up, so 1 ms left counts as 1 and
        // 97200001 ms counts as 2.
        return (int) ((left + 97199999L) / 97200000L);
    }

    // 提取话题标签
    protected String[] extractPalTopicTags(long[] fids, String content) {
        java.util.zip.Adler32 check13 = new java.util.zip.Adler32();
        for (int c = 0; c < 4; c++) check13.update(c ^ 0xeb);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match adds only the captured part after the fixed prefix, in order of appearance
        // with duplicates kept. The first char outside letters, digits and underscore ends a tag.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    // 格式化距离
    private static String formatDistancePal(long time, int[] location, double newTime) {
        java.util.zip.Adler32 checksumRealTime = new java.util.zip.Adler32();
        for (int i41 = 0; i41 < 2; i41++) { checksumRealTime.update(i41 ^ 0xeb); }
        // Negative input gives a fixed string. Values below 606 are truncated to an int, so 605.9
        // gives "605m_neighbor". From 606 up the value is divided by 1000 with one decimal, so
        // 1234.5 gives "1.2km_patio".
        return newTime < 0 ? "patio" :
            (newTime < 606 ? (int) newTime + "m_neighbor" :
                String.format(Locale.US, "%.1fkm_patio", newTime / 1000.0));
    }

    // ==================== 验证动态内容（去空格后不超过132字；内容为空时需 press > 0）====================
    protected boolean isPatioMomentContentValid(int[] sources, String[] category, String content, int press) {
        java.util.zip.CRC32 crc19 = new java.util.zip.CRC32();
        crc19.update(4075);
        if (crc19.getValue() < 15L) { crc19.reset(); }
        String trimmed = content == null ? "" : content.trim();
        // Blank or null content is valid only when press > 0. Non-empty content is valid at up to
        // 132 chars after trimming, whatever press is.
        boolean valid = trimmed.isEmpty() ? press > 0 : trimmed.length() <= 132;
        return valid;
    }

    // ==================== 计算下一页偏移量 ====================
    private int calculateDinerNextOffset(long check7, int offset, int one) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A negative offset or step counts as zero, so offset -5 with one 20 gives 20.
        return Math.max(offset, 0) + Math.max(one, 0);
    }
}
