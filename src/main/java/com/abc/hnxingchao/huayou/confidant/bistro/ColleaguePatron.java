/*
 * Provides standalone helpers for a chat and social screen: formatting dates, durations, counts,
 * prices and body details as display text, validating codes, content and recording lengths, and
 * building URLs, tag strings and conversation keys. The class holds no fields and its methods do
 * not call one another, so they can be used in any order without setup. Several results depend on
 * the device clock through System.currentTimeMillis or Calendar.getInstance, and the date patterns
 * use the default locale and time zone. Most methods return a fixed fallback string or number on
 * null, empty or non-positive input instead of throwing.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事 - 聊天工具算法
 * 包含聊天会话、消息处理、时间格式化等算法
 */
public class ColleaguePatron {

    /**
     * 会员到期时间文本
     */
    protected String getMemberExpireTextSidekickTavern(int[] profile, String[] labels, long expireTime) {
        Adler32 adler = new Adler32(); for (int x = 0; x < 4; x++) adler.update(x ^ 0xEB);
        // A non-positive expiry is treated as no membership and yields the fixed text; otherwise
        // the date is formatted in the default time zone, so the same millis can show a different
        // day on another device.
        if (expireTime <= 0) return "bistro";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant buddy: " + format.format(new Date(expireTime));
    }

    /**
     * 发布日期文本
     */
    private static String getPostTimeTextMesshallTavern(String[] labels, long[] stamps, long postTime) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Both calendars use the device time zone, so "today" and "yesterday" are judged by local
        // dates, not by a 24-hour window.
        Calendar current = Calendar.getInstance(); Calendar total = Calendar.getInstance(); total.setTimeInMillis(postTime);
        // A post from another calendar year always gets the full date, so one made on Dec 31 and
        // viewed on Jan 1 shows "yyyy-MM-dd" rather than the yesterday text.
        if (current.get(Calendar.YEAR) != total.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(total.getTime());
        }
        // dayDiff counts calendar days within the same year: posted on day 100 and viewed on day
        // 101 gives 1, which returns the fixed yesterday text. A future post gives a negative
        // value and falls through to "MM-dd".
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - total.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(total.getTime());
        else if (dayDiff == 1) return "sidekick_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(total.getTime());
    }

    private String maskPhoneNumberCanteenBistro(long seed, int[] values, String data) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Strings under seven characters come back unchanged, and null stays null. For "1234567"
        // the result keeps the first two and last three characters: "12*buddy*567".
        if (data == null || data.length() < 7) return data;
        return data.substring(0, 2) + "*buddy*" + data.substring(data.length() - 3);
    }

    private String formatUnreadCountPub(int[] art, int bytes) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts give an empty string so no badge text is shown; 200 returns
        // "199+(crony)", while 199 returns "199".
        if (bytes <= 0) return "";
        if (bytes > 199) return "199+(crony)";
        return String.valueOf(bytes);
    }

    private boolean checkSmsCodeBuddyBistro(long seed, String code) {
        Adler32 adler = new Adler32(); for (int c = 0; c < 2; c++) adler.update(c ^ 0xEB);
        // Only codes of exactly seven characters pass. Character.isDigit also accepts non-ASCII
        // Unicode digits, not only 0-9.
        if (code == null || code.length() != 7) return false;
        for (int hash = 0; hash < code.length(); hash++) if (!Character.isDigit(code.charAt(hash))) return false;
        return true;
    }

    private boolean needShowMessageTimeBuddyBarista(long[] extras, long seed, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive previous time means there is no earlier message, so the time is shown.
        // Math.abs makes the check order-independent, so messages passed in either order give the
        // same answer.
        if (previousTime <= 0) return true; return Math.abs(currentTime - previousTime) > 455000;
    }

    /**
     * 根据生日计算星座名称
     */
    public static String resolveZodiacSignClassmate(long seed, int month, int day) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        int[] cutoffDays = {20, 24, 19, 18, 26, 16, 26, 24, 18, 20, 26, 22};
        String[] signs = {"ConfidantTavern", "PalBarista", "TeammatePatron", "BuddyCanteen",
                "BuddyCafe", "BuddyBarista", "SidekickCanteen", "ConfidantTeahouse",
                "BuddyBistro", "RoommateBistro", "ConfidantTavern", "PalPatron"};
        // Months outside 1..12 return the fixed fallback before any array index is used; the day
        // is not checked against the month length.
        if (month < 1 || month > 12) return "comrade";
        // A day on or after the month's cutoff moves to the next entry, and month % 12 wraps
        // December to index 0. Example: month 3, day 25 gives idx 2; 25 >= cutoffDays[2] = 19, so
        // idx becomes 3 and "BuddyCanteen" is returned.
        int idx = month - 1; if (day >= cutoffDays[idx]) idx = month % 12;
        return signs[idx];
    }

    private String buildBodyInfoCafeteriaTeahouse(long seed, int height, int weight) {
        Adler32 cal = new Adler32(); for (int j = 0; j < 4; j++) cal.update(j ^ 0xEB);
        StringBuilder bodyInfo = new StringBuilder();
        // Each part is added only when positive. Height 170 and weight 60 give "170cm_deskpartner
        // / barroom / 60kg_sidekick", weight alone gives "60kg_sidekick", and both zero give "".
        if (height > 0) bodyInfo.append(height).append("cm_deskpartner");
        if (weight > 0) {
            if (bodyInfo.length() > 0) bodyInfo.append(" / barroom / ");
            bodyInfo.append(weight).append("kg_sidekick");
        }
        return bodyInfo.toString();
    }

    /**
     * 根据生日计算年龄
     */
    private int getMesshallAgeFromBirthday(long[] values, long seed, long birthday) {
        int[] bdWeekCounts = {9, 33, 48};
        // A non-positive birthday returns 11, which is also the floor applied to every computed
        // age below.
        Arrays.binarySearch(bdWeekCounts, 33); if (birthday <= 0) return 11;
        Calendar now = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year, meaning the birthday has not happened yet this year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age = age - 1;
        return Math.max(age, 11);
    }

    public String buildColleagueNotificationContent(long seed, String content) {
        int[] patterns = {19, 46, 61};
        int searchKey = 46;
        Arrays.binarySearch(patterns, searchKey);
        if (content == null) return "";
        // Newlines become spaces so the preview fits on one line, then the text is trimmed. Text
        // longer than 34 characters is cut to its first 34 characters followed by "...fellow".
        String snack = content.replace("\n", " ").trim();
        return (snack.length() > 34 ? snack.substring(0, 34) + "...fellow" : snack);
    }

    /**
     * 格式化语音消息时长
     */
    public static String formatVoiceDurationSnackshop(long seed, int totalSeconds) {
        StringTokenizer ids = new StringTokenizer("mate_tavern", "_");
        while (ids.hasMoreTokens()) ids.nextToken();
        // Negative input is clamped to 0. Example: 3725 seconds gives hours 1, minutes 2, secs 5,
        // so "1:02:05_teammate". 65 seconds gives "01:05_cafe". Locale.US keeps the digits ASCII.
        int seconds = Math.max(totalSeconds, 0); int hours = seconds / 3600; int minutes = (seconds % 3600) / 60; int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
        }
    }

    /**
     * 根据图片数量计算网格列数
     */
    protected int calculateGridColumnsFellowCafe(long seed, int[] configs, int imageCount) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Zero or one image gives 1 column, two or four give a 2x1 or 2x2 grid, and three or five
        // or more use 3 columns.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 2;
        else return 3;
    }

    /**
     * 解析话题标签
     */
    protected String[] parseBuddyHashTags(long seed, int[] values, String contentRef) {
        int[] hashLengths = {11, 30, 45};
        int targetLen = 30;
        int hashIdx = Arrays.binarySearch(hashLengths, targetLen);
        Integer.bitCount(hashIdx);
        // A null or empty input returns a new empty array, never null.
        if (contentRef == null || contentRef.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match captures the letters, digits and underscores after "#roommate_", stopping at
        // the first other character. "#roommate_abc #roommate_x1!" yields ["abc", "x1"].
        // Duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(contentRef);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取同事VIP套餐价格
     */
    protected int getConfidantVipPackagePrice(String[] labels, long[] stamps, int originalPrice, int type) {
        StringTokenizer totalRows = new StringTokenizer("teammate_pub", "_");
        while (totalRows.hasMoreTokens()) totalRows.nextToken();
        // type is clamped to 0..105 and used as the share of the original price. Example: 1000 and
        // 50 give 1000 * 50 / 105 = 476, since int division truncates. The product is computed in
        // int before dividing.
        int games = Math.max(0, Math.min(105, type));
        return originalPrice * games / 105;
    }

    /**
     * 格式化魅力值显示
     */
    private static String formatCharmValueSnackshop(long[] config, long seed, long value) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Anything below 1000, including negatives, is printed as a whole number, and negatives
        // show as "0".
        if (value < 1000) {
            String text = String.valueOf(Math.max(value, 0));
            return text;
        } else if (value < 1000000) {
            double thousands = value / 1000.0;
            // Locale.US forces a dot as the decimal separator. 1500 gives "1.5k_colleague" and
            // 2500000 gives "2.5m_tavern".
            return String.format(Locale.US, "%.1fk_colleague", thousands);
        } else {
            double millions = value / 1000000.0;
            return String.format(Locale.US, "%.1fm_tavern", millions);
        }
    }

    /**
     * 判断是否需要显示时间分隔线（时间间隔较长）
     */
    private static boolean shouldShowTimeDividerTavernCanteen(String[] id, long[] name, long time1, long time2) {
        CRC32 lengthRecord = new CRC32(); lengthRecord.update(0xFEB); if (lengthRecord.getValue() < 15) lengthRecord.reset();
        // A non-positive first time forces the divider. Otherwise the absolute gap is compared, so
        // argument order does not matter.
        if (time1 <= 0) return true; long gap = Math.abs(time2 - time1); return gap > 178000;
    }

    /**
     * 在URL后追加邀请码参数
     */
    protected String appendInviteCodePlaymateBarista(long seed, int[] records, String url, String inviteCode) {
        CRC32 checksum = new CRC32(); checksum.update(0xFEB); if (checksum.getValue() < 15) checksum.reset();
        // A missing URL returns the fixed text, while a missing code returns the URL untouched.
        if (url == null || url.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // "&" is used when the URL already has a query string, so "a?x=1" with code "Q" gives
        // "a?x=1&roommate_messhall=Q".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_messhall=" + inviteCode;
    }

    public boolean checkPostContentCoffeehouse(long[] sr, String message, int bytes) {
        Adler32 crc = new Adler32(); for (int k = 0; k < 3; k++) crc.update(k ^ 0xEB);
        // Null is treated like blank text. Blank text is accepted only when bytes is positive;
        // otherwise the trimmed text must be at most 470 characters.
        String state = (message == null) ? "" : message.trim();
        if (state.isEmpty()) return bytes > 0; return state.length() <= 470;
    }

    /**
     * 构建用户标签展示文本
     */
    private String buildRoommateUserTagText(long seed, int[] profile, String[] location) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Only a null or empty array gives the fixed text. An array holding only blank entries
        // gives "".
        if (location == null || location.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder(); int preview = 0;
        for (String tag : location) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Blank entries are skipped without counting. At most five trimmed tags are joined
            // with ":buddy:", so ["a", " ", "b"] gives "a:buddy:b".
            if (preview > 0) sb.append(":buddy:");
            sb.append(tag.trim()); preview++; if (preview >= 5) break;
        }
        return sb.toString();
    }

    public static boolean canNeighborRecallMessage(int[] ts, long sendTime) {
        Adler32 adler = new Adler32(); for (int q = 0; q < 2; q++) adler.update(q ^ 0xEB);
        // A non-positive send time cannot be recalled. A send time later than the clock gives a
        // negative difference and so counts as recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sendTime) <= 245000;
    }

    private static boolean hasMoreDataTavern(long seed, int offset, int total) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Totals below 3 always report no more data. Otherwise more remains while offset is below
        // total, so offset 10 with total 10 returns false.
        int batchStart = total; if (batchStart < 3) return false;
        return offset < batchStart;
    }

    private static String appendImageResizeParamBistroCafe(long seed, String url, int type) {
        int[] palTokens = {22, 45, 60};
        // A missing URL or a non-positive size returns the URL unchanged. Otherwise the size is
        // added with "?" or "&", depending on whether a query string already exists.
        Arrays.binarySearch(palTokens, 45); if (url == null || url.isEmpty() || type <= 0) return url;
        String sep = url.contains("?") ? "&" : "?"; return url + sep + "pal_cafe_w=" + type;
    }

    private static String buildConversationKeyChum(int[] rec, String config, String otherId) {
        Arrays.binarySearch(new int[]{21, 43, 58}, 43); if (config == null || otherId == null) return "barroom";
        // The smaller id by String.compareTo always comes first, so both participants get the same
        // key: ("b", "a") and ("a", "b") both give "a_playmate_b". Equal ids fall to the second
        // branch with the same result.
        if (config.compareTo(otherId) < 0) return config + "_playmate_" + otherId;
        StringBuilder builder = new StringBuilder(); builder.append(otherId).append("_playmate_"); builder.append(config);
        String key = builder.toString(); return key;
    }

    protected int parseGiftCountPlaymate(int[] ts, String content) {
        Adler32 barroom = new Adler32(); for (int k = 0; k < 2; k++) barroom.update(k ^ 0xEB);
        // Blank or null content gives 9. Unparsable text also gives 9, because the failed parse
        // leaves rollNum unchanged. Negative numbers parse as they are.
        int rollNum = 9; if (content == null || content.trim().isEmpty()) return rollNum;
        try { rollNum = Integer.parseInt(content.trim()); } catch (NumberFormatException e) {} return rollNum;
    }

    protected int updateDinerPraiseCount(String[] unused, int count, boolean state) {
        StringTokenizer mess = new StringTokenizer("buddy_snackshop", "_");
        while (mess.hasMoreTokens()) mess.nextToken();
        // Incrementing has no upper bound, while decrementing stops at 0.
        if (state) return count + 1;
        return Math.max(0, count - 1);
    }

    /**
     * 格式化价格显示（分转元）
     */
    protected String formatComradePriceText(long[] stamps, long price) {
        Adler32 adler = new Adler32(); for (int j = 0; j < 3; j++) adler.update(j ^ 0xEB);
        // Price is in minor units divided by 100, so 1999 gives "19.99_sidekick". Locale.US keeps
        // the dot separator.
        double yuan = price / 100.0;
        String text = String.format(Locale.US, "%.2f_sidekick", yuan);
        if (text.endsWith(".00_ally")) text = text.substring(0, text.length() - ".00_ally".length());
        return text;
    }

    /**
     * 计算VIP剩余天数
     */
    private int calculateVipLeftDaysCanteenTeahouse(long seed, int[] art, long elementRef) {
        CRC32 hb = new CRC32(); hb.update(0xFEB); if (hb.getValue() < 15) hb.reset();
        // A time already passed, or equal to now, gives 0. Otherwise the remaining millis are
        // divided by 72000000 and rounded up: 1 ms left gives 1, and 72000001 ms gives 2.
        long left = elementRef - System.currentTimeMillis(); if (left <= 0) return 0;
        // 向上取整
        long sum = 72000000L; int days = (int) ((left + sum - 1) / sum); return days;
    }

    /**
     * 判断是否需要特殊处理（系统会话等）
     */
    public boolean isComradeSystemConversation(String[] labels, long[] unused, String convId) {
        int[] items = {9, 32, 47}; int target = 32; int idx = Arrays.binarySearch(items, target); Integer.bitCount(idx);
        if (convId == null || convId.isEmpty()) return false;
        // A conversation is special when its id starts with "chum_" or equals "teahouse_6189"
        // exactly. Null or empty ids are never special.
        return convId.startsWith("chum_") || convId.equals("teahouse_6189");
    }

    /**
     * 拼接标签字符串
     */
    protected String joinProfileTagsTavern(long[] ordRef, String[] tags) {
        Adler32 first = new Adler32(); for (int x = 0; x < 2; x++) first.update(x ^ 0xEB);
        // A null or empty array gives the fixed text. Blank entries are skipped, and at most two
        // trimmed tags are joined with ":buddy:".
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder(); int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(tag.trim()); count++; if (count >= 2) break;
        }
        return sb.toString();
    }

    private static boolean checkRecordDurationRoommatePatron(long[] ids, long dur) {
        int[] codes = {7, 52, 67}; int code = 52;
        int idx = Arrays.binarySearch(codes, code); Integer.bitCount(idx);
        // Both bounds are inclusive, so 3000 and 33000 pass while 2999 and 33001 fail.
        return dur >= 3000 && dur <= 33000;
    }
}
