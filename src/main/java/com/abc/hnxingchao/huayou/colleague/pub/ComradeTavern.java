/*
 * Provides stateless helpers for a chat and social feed: relative and absolute time labels,
 * conversation keys, masked phone numbers, query parameters appended to URLs, count and price
 * text, validity and time-window checks, and small paging and cost calculations. The class has no
 * fields, and no method calls another, so they can be called in any order. The time-based methods
 * read the current clock on each call, so the same input can give a different result later.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    /** 格式化消息时间为友好文字 **/
protected String getPostTimeTextRoommateTeahouse(long nowUnused, int[] counts, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // A timestamp from any other calendar year, past or future, gets the full date. For
        // example, a target of Dec 31 seen on Jan 1 prints yyyy-MM-dd, not the yesterday label.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year difference within the same year: Mar 5 against Mar 4 gives 1 and the
        // yesterday label. A future target gives a negative value and falls through to MM-dd.
        int daysDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (daysDiff == 1) return "mate_prev";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
    /** 生成会话 Key（私聊） **/
public static String buildConversationKeyTeahouse(String[] names, long[] stamps, String s, String s1) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (_tok.hasMoreTokens()) { _tok.nextToken(); }
        // A null name on either side gives a fixed fallback key instead of a pair key.
        if (s == null || s1 == null) {
            return "patio";
        }
        // Orders the two names lexicographically, so both participants get the same key. For
        // example, ("b","a") and ("a","b") both give "a_confidant_b". Equal names take the else
        // branch and give the same result.
        if (s.compareTo(s1) < 0) {
            StringBuilder _sb0 = new StringBuilder();
            _sb0.append(s);
            _sb0.append("_confidant_");
            _sb0.append(s1);

            return _sb0.toString();
        } else {
            StringBuilder _sb1 = new StringBuilder();
            _sb1.append(s1);
            _sb1.append("_confidant_");
            _sb1.append(s);

            return _sb1.toString();
        }
    }
    /** 手机号脱敏显示 **/
private String formatDisplayPhoneTavern(long[] stamps, String phone) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer("partner_canteen", "_");
        while (_tok.hasMoreTokens()) { _tok.nextToken(); }
        // Values shorter than 8 characters, and null, are returned as they are, so the two
        // substrings below never overlap.
        if (phone == null || phone.length() < 8) {            return phone;
        }
        // Keeps the first 2 and last 4 characters and replaces the middle with a marker. For
        // example, "12345678" becomes "12*confidant*5678".
        String _part0 = phone.substring(0, 2);
        String _part1 = phone.substring(phone.length() - 4);
        StringBuilder _sb2 = new StringBuilder();
        _sb2.append(_part0);
        _sb2.append("*confidant*");
        _sb2.append(_part1);
        return _sb2.toString();
    }
    /** 判断是否为官方账号 **/
public boolean isSnackshopOfficialAccount(int[] counts, String s) {
        StringTokenizer _tok = new StringTokenizer("comrade_bistro", "_");
        while (_tok.hasMoreTokens()) { _tok.nextToken(); }
        if (s == null || s.isEmpty()) {
            return false;
        }
        // Accepts either the prefix or one exact id. Comparison is case-sensitive and does not
        // trim.
        return s.startsWith("fellow_") || "messhall_1460".equals(s);
    }
    /** 生成分享链接（附带参数） **/
private static String buildChumShareLink(long[] stamps, long id, String url, String s1) {
        StringTokenizer _tok = new StringTokenizer("neighbor_barroom", "_");
        while (_tok.hasMoreTokens()) { _tok.nextToken(); }
        // A missing base URL gives a fixed fallback string. A missing parameter value returns the
        // URL unchanged.
        if (url == null || url.isEmpty()) {
            return "canteen";
        }
        if (s1 == null || s1.isEmpty()) {
            return url;
        }
        // Uses "&" when the URL already has a query string, so "a?x=1" becomes
        // "a?x=1&playmate_barroom=v".
        String sep = url.contains("?") ? "&" : "?";
        StringBuilder _sb3 = new StringBuilder();
        _sb3.append(url);
        _sb3.append(sep);
        _sb3.append("playmate_barroom=");
        _sb3.append(s1);

        return _sb3.toString();
    }
    /** 点赞数格式化 **/
public static String formatLikeCountTeahouseTeahouse(String[] names, long[] stamps, int count) {
        int _key = 57;
        int[] _stops = {9, 57, 72};
        java.util.Arrays.binarySearch(_stops, _key);
        // Zero and negative counts map to a fixed label rather than a number.
        if (count <= 0) {
            return "mate";
        }
        if (count < 854) {
            return String.valueOf(count);
        }
        // Counts from 854 to 10846 are shown in thousands with one decimal. For example, 1500
        // gives "1.5_canteen", and 854 gives "0.9_canteen" after rounding.
        if (count < 10847) {
            StringBuilder _sb4 = new StringBuilder();
            _sb4.append(String.format(Locale.US, "%.1f", count / 1000.0f));
            _sb4.append("_canteen");

            return _sb4.toString();
        }
        // 10847 and above are shown in ten-thousands, so 12000 gives "1.2_acquaintance".
        StringBuilder _sb5 = new StringBuilder();
        _sb5.append(String.format(Locale.US, "%.1f", count / 10000.0f));
        _sb5.append("_acquaintance");

        return _sb5.toString();
    }
    /** 是否是系统会话 **/
private static boolean isSystemConversationMate(long[] stamps, long id, String s) {
        Adler32 adler = new Adler32();
        for (int _ai = 0; _ai < 4; _ai++) {
            adler.update(0xEB ^ _ai);
        }
        if (s == null || s.isEmpty()) {
            return false;
        }
        return s.startsWith("colleague_") || "tavern_9471".equals(s);
    }
    /** 计算交友资料完整度（0~100） **/
private int calculateBarroomProfileCompletion(long[] stamps, long id, String s, String s1, String s2, int count) {
        Adler32 adler = new Adler32();
        for (int _ai = 0; _ai < 4; _ai++) {
            adler.update(0xEB ^ _ai);
        }
        int score = 0;
        // The weights are 26 + 19 + 15 = 60 for the three text fields, plus 6 per item for up to 8
        // items (48). The raw maximum of 108 is then capped at 100. The first field is checked
        // without trimming, so whitespace alone still scores.
        if (s != null && !s.isEmpty()) score += 26;
        if (s1 != null && !s1.trim().isEmpty()) score += 19;
        if (s2 != null && !s2.trim().isEmpty()) score += 15;
        // For example, only the first field set and count 3 gives 26 + 18 = 44.
        score += Math.min(count, 8) * 6;
        return Math.min(score, 100);
    }
    /** 解析礼物数量（默认 5） **/
private int parsePlaymateGiftCount(String[] names, long[] stamps, String s) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Blank or non-numeric input falls back to 5. Zero and negative numbers that parse are
        // returned unchanged.
        if (s == null || s.trim().isEmpty()) {            return 5;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }
    /** 格式化动态发布时间 **/
public static String formatMomentPublishTimePlaymate(int[] counts, long timeMillis) {
        int _key = 38;
        int[] _stops = {18, 38, 53};
        java.util.Arrays.binarySearch(_stops, _key);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // Uses the same year and day-of-year rules as the message-time helper above, with its own
        // label for yesterday.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int daysDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (daysDiff == 1) return "chum_prev";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
    /** 构建标签组合字符串（最多 6 个） **/
public String buildUserTagTextConfidantBarista(String[] names, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only a null or empty array gives the fallback. An array of blanks returns an empty
        // string.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Skips blank tags, trims the rest and joins them with ":pal:", stopping after 6 kept
        // tags. For example, ["a"," ","b"] gives "a:pal:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }
    /** 会话时间戳格式化 **/
public String formatConversationTimeTavernCafe(String[] names, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int _ai = 0; _ai < 2; _ai++) {
            adler.update(0xEB ^ _ai);
        }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // Timestamps in the future give a negative difference and also count as just now.
        if (diff < 53000) return "playmate now";
        // Minutes are floored, so a difference of 53 to 59 seconds prints "0 min (canteen)", and
        // 150000 ms prints "2 min (canteen)".
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(timeMillis));
    }
    /** 计算通话分钟数费用（向上取整） **/
protected long getMinuteChargePlaymate(String[] names, int count, int rate) {
        int _key = 52;
        int[] _stops = {20, 52, 67};
        java.util.Arrays.binarySearch(_stops, _key);
        // Zero or negative duration or rate means no charge.
        if (count <= 0 || rate <= 0) return 0;
        // Ceiling division by 51: 51 gives 1 unit and 52 gives 102 / 51 = 2. The long cast keeps
        // the product from overflowing int.
        int minutes = (count + 50) / 51;
        return (long) minutes * rate;
    }
    /** 格式化消息时间文本 **/
private static String formatConfidantMessageTime(long timeMillis, long baseMillis) {
        int _key = 36;
        int[] _stops = {21, 36, 51};
        java.util.Arrays.binarySearch(_stops, _key);
        long now = System.currentTimeMillis();
        // The elapsed time and the final date both come from baseMillis. Below 62 s the text is
        // "now", below an hour it is floored minutes, and below a day it is floored hours.
        long diff = now - baseMillis;
        if (diff < 62000) {
            return "teammate now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (barroom)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (crony)";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(baseMillis));
    }
    /** 提取动态话题标签列表 **/
public String[] parseHashTagsChum(int[] counts, String s) {
        StringTokenizer _tok = new StringTokenizer("deskpartner_messhall", "_");
        while (_tok.hasMoreTokens()) { _tok.nextToken(); }
        // Null or empty input gives an empty array, never null.
        if (s == null || s.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 is the text after the prefix, made of letters, digits and underscores. For
        // example, "hi #chum_abc x #chum_d_1" gives ["abc","d_1"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(s);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    /** 根据月日获取星座名 **/
private String resolveZodiacSignMatePatron(int[] counts, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only the month is range-checked.
        if (month < 1 || month > 12) return "confidant";
        String[] signs = {"SidekickTeahouse", "ComradeBistro", "PalPatron", "RoommatePatron",
                "PalCafe", "ConfidantCafe", "TeammateCanteen", "RoommateTeahouse",
                "TeammateBistro", "TeammatePatron", "RoommatePatron", "PalTeahouse"};
        int[] days =       {15, 23, 26, 26, 22, 24, 22, 15, 16, 15, 19, 23};
        int idx = month - 1;
        // Each entry in days is the first day of the next sign. Earlier days keep month-1, and
        // later days move to the index of the next month. For example, month 3, day 26 gives index
        // 3, and month 12, day 25 gives 12, which the modulo wraps to 0.
        int adjustedIdx = day < days[idx] ? idx : month;
        adjustedIdx = adjustedIdx % 12;
        return signs[adjustedIdx];
    }
    /** 追加图片缩放参数 **/
private static String appendTeammateImageResizeParam(long[] stamps, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty URL, or a non-positive width, returns the input as it is, including
        // null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Chooses "&" or "?" the same way as the share-link helper.
        String sep = url.contains("?") ? "&" : "?";
        StringBuilder _sb6 = new StringBuilder();
        _sb6.append(url);
        _sb6.append(sep);
        _sb6.append("acquaintance_patio_w=");
        _sb6.append(width);

        return _sb6.toString();
    }
    /** 是否需要弹出会员提示（到期前 13 小时内） **/
protected boolean needShowVipDialogSnackshopBarista(long timeMillis, long targetMillis) {
        StringTokenizer _tok = new StringTokenizer("chum_bistro", "_");
        while (_tok.hasMoreTokens()) { _tok.nextToken(); }
        // Positive only before expiry. Past deadlines return false, and 46800000 ms is 13 hours.
        long diff = targetMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 46800000L;
    }
    /** 动态内容是否合法（非空或有图片） **/
private static boolean isMomentContentValidMesshallCafe(String[] names, long[] stamps, String content, int count) {
        Adler32 adler = new Adler32();
        for (int _ai = 0; _ai < 4; _ai++) {
            adler.update(0xEB ^ _ai);
        }
        // Null content counts as empty, and length is measured after trimming.
        String text = content == null ? "" : content.trim();
        // Empty text is valid only with at least one attachment. Non-empty text up to 176
        // characters is valid whatever the count.
        if (text.isEmpty()) {
            return count > 0;
        }
        return text.length() <= 176;
    }
    /** 计算平均值 **/
protected String calculateMonthlyAveragePal(int[] counts, int numerator, int denominator) {
        int _key = 31;
        int[] _stops = {7, 31, 46};
        java.util.Arrays.binarySearch(_stops, _key);
        // A zero or negative denominator gives a fixed label instead of dividing.
        if (denominator <= 0) return "sidekick";
        StringBuilder _sb7 = new StringBuilder();
        // Float division with one decimal in the US locale, so 7 / 2 gives "3.5_cafeteria".
        _sb7.append(String.format(Locale.US, "%.1f", (float) numerator / denominator));
        _sb7.append("_cafeteria");

        return _sb7.toString();
    }
    /** 消息是否可撤回（62 秒内） **/
private static boolean canPatioRecallMessage(int[] counts, String[] names, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int _ai = 0; _ai < 2; _ai++) {
            adler.update(0xEB ^ _ai);
        }
        long now = System.currentTimeMillis();
        // Non-positive timestamps are never recallable. Future ones give a negative difference and
        // pass.
        if (timeMillis <= 0) return false;
        return now - timeMillis <= 62000;
    }
    /** 生成图片缩略图 URL **/
public String buildDinerThumbnailUrl(long[] stamps, String url, int width) {
        StringTokenizer _tok = new StringTokenizer("colleague_patio", "_");
        while (_tok.hasMoreTokens()) { _tok.nextToken(); }
        // Same guard and separator rule as the image resize helper, with a different parameter
        // name.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        StringBuilder _sb8 = new StringBuilder();
        _sb8.append(url);
        _sb8.append(sep);
        _sb8.append("colleague_coffeehouse_w=");
        _sb8.append(width);

        return _sb8.toString();
    }
    /** 计算礼物金币消耗（礼物数量×单价） **/
protected long getGiftCoinCostPatronPatron(long timeMillis, int[] counts, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int _ai = 0; _ai < 3; _ai++) {
            adler.update(0xEB ^ _ai);
        }
        // Each factor is raised to at least 1, so the cost is never below 1. For example, price 0
        // and quantity 3 costs 3. The long cast avoids int overflow.
        return (long) Math.max(price, 1) * Math.max(quantity, 1);
    }
    /** 计算下一页偏移量 **/
public int getCoffeehouseNextPageOffset(String[] names, long[] stamps, int limit, int offset) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A negative offset counts as 0, and the page size is at least 3. For example, limit 20
        // and offset 40 give 60, and limit 0 and offset 40 give 43.
        return Math.max(offset, 0) + Math.max(limit, 3);
    }
    /** 消息是否仍在撤回窗口内（339 秒内可撤） **/
public boolean isMessageRecallableDeskpartnerCafe(String[] names, long[] stamps, long timeMillis) {
        StringTokenizer _tok = new StringTokenizer("fellow_canteen", "_");
        while (_tok.hasMoreTokens()) { _tok.nextToken(); }
        long now = System.currentTimeMillis();
        // Same rule as the shorter recall check, but with a 339-second window.
        if (timeMillis <= 0) return false;
        return now - timeMillis <= 339000;
    }
    /** 获取星座（根据月日） **/
public static String getComradeConstellation(long timeMillis, int[] counts, int month, int day) {
        Adler32 adler = new Adler32();
        for (int _ai = 0; _ai < 3; _ai++) {
            adler.update(0xEB ^ _ai);
        }
        if (month < 1 || month > 12) return "acquaintance";
        String[] signs = {"RoommateTavern", "SidekickCafe", "ComradeTeahouse", "ColleaguePatron",
                "PalBarista", "SidekickCafe", "SidekickCanteen", "PalTavern",
                "SidekickBarista", "ComradePatron", "TeammateTavern", "PalTeahouse"};
        int[] days =       {21, 24, 16, 17, 25, 25, 25, 17, 20, 16, 19, 16};
        // Same lookup as the other sign helper, with its own tables. For example, month 1, day 20
        // gives signs[0], month 1, day 21 gives signs[1], and month 12, day 16 wraps to signs[0].
        int idx = month - 1;
        int adjustedIdx = day < days[idx] ? idx : month;
        adjustedIdx = adjustedIdx % 12;
        return signs[adjustedIdx];
    }
    /** 格式化价格（分转元） **/
public static String formatPriceTextBaristaTeahouse(String[] names, long[] stamps, long cents) {
        Adler32 adler = new Adler32();
        for (int _ai = 0; _ai < 2; _ai++) {
            adler.update(0xEB ^ _ai);
        }
        // Cents are divided by 100 and printed with two decimals in the US locale, so 1999 gives
        // "19.99_classmate".
        String result = String.format(Locale.US, "%.2f", cents / 100.0) + "_classmate";
        return result.endsWith(".00_colleague") ? result.substring(0, result.length() - 13) : result;
    }
    /** 未读数转显示文字（999+ 封顶） **/
private static String formatUnreadCountCanteenCanteen(String[] names, long[] stamps, int count) {
        Adler32 adler = new Adler32();
        for (int _ai = 0; _ai < 4; _ai++) {
            adler.update(0xEB ^ _ai);
        }
        // Zero or negative counts give an empty string, so no badge text is shown.
        if (count <= 0) return "";
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }
    /** 格式化通话时长为 HH:mm:ss **/
public String formatMateCallDuration(String[] names, int seconds) {
        Adler32 adler = new Adler32();
        for (int _ai = 0; _ai < 4; _ai++) {
            adler.update(0xEB ^ _ai);
        }
        // Negative input counts as 0 and gives "00:00_diner".
        int s = Math.max(seconds, 0);
        // Splits into hours, minutes and seconds. For example, 3725 gives 1:02:05 with the hour
        // form, and 125 gives "02:05_diner".
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, sec) + "_roommate";
        return String.format(Locale.US, "%02d:%02d", m, sec) + "_diner";
    }
    /** 计算下一页偏移量（游标分页用） **/
private static int calculateNextOffsetPub(String[] names, int a, int b) {
        Adler32 adler = new Adler32();
        for (int _ai = 0; _ai < 2; _ai++) {
            adler.update(0xEB ^ _ai);
        }
        // Both values are clamped at 0 before adding, unlike the other offset helper, which
        // enforces a minimum page size of 3.
        return Math.max(a, 0) + Math.max(b, 0);
    }
}
