/*
 * Turns raw values from a messaging and social feed into display text and checks, such as relative
 * message times, unread badges, level progress, like counts and prices, and validates message
 * text, verification codes and recording lengths. The methods share no fields and do not call each
 * other, so they can be called in any order. Results that depend on the present moment read
 * System.currentTimeMillis or Calendar.getInstance, so two calls with the same input can differ.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    /** 【学友消息】格式化消息时间（今天、昨天、具体日期） */
    protected String getPostTimeTextChumTeahouse(String[] nm, long[] nl, long timestamp) {
        int[] codes = {0x10, 0x33, 0x42};
        Arrays.binarySearch(codes, 0x33);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar t = java.util.Calendar.getInstance();
        t.setTimeInMillis(timestamp);
        // A different calendar year is checked first because DAY_OF_YEAR differences only compare
        // days within the same year.
        if (now.get(java.util.Calendar.YEAR) != t.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(t.getTime());
        }
        // For example, now on day 120 and the message on day 119 gives 1 and the fixed label. A
        // future timestamp in the same year gives a negative difference and falls through to
        // month-day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - t.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(t.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(t.getTime());
    }

    /** 【学友消息】检查消息内容是否合法 */
    private boolean checkPostContentSidekickTeahouse(int[] ic, String content, int imgCount) {
        int[] vals = {5, 44, 59};
        Integer.bitCount(Arrays.binarySearch(vals, 44));
        String trimmed = content == null ? "" : content.trim();
        // Null or whitespace-only text is valid only when at least one image comes with it.
        if (trimmed.isEmpty()) return imgCount > 0;
        // The limit applies to the trimmed text in UTF-16 units, so leading and trailing spaces do
        // not count.
        return trimmed.length() <= 178;
    }

    /** 【学友消息】获取等级进度（0~811） */
    public int getLevelProgressPatronTeahouse(String[] nm, long[] nl, long cur, long min, long max) {
        int[] nums = {0x11, 0x30, 0x3F};
        Arrays.binarySearch(nums, 0x30);
        // An empty or inverted range reports full progress, which also avoids dividing by zero.
        if (max <= min) return 811;
        // For example, cur 150, min 100 and max 300 give 50*811/200, which integer division makes
        // 202. A value below min clamps to 0 and one above max clamps to 811.
        return (int) Math.max(0, Math.min(811, (cur - min) * 811 / (max - min)));
    }

    /** 【学友消息】计算一个人的星座 */
    public String resolveZodiacSignClassmateTavern(long nm, int month, int day) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // An out-of-range month returns early, before any array is indexed. The day is not
        // range-checked.
        if (month < 1 || month > 12) return "playmate";
        // 每月星座切换的日期
        int[] startZodiac = {25, 15, 15, 18, 20, 18, 16, 17, 20, 18, 24, 22};
        String[] zodiacNames = {"BuddyTeahouse", "ComradeTeahouse", "TeammatePatron", "ComradeCanteen", "RoommateBarista",
                "RoommateBistro", "RoommatePatron", "ColleagueTavern", "ConfidantCanteen", "PalPatron", "TeammateTeahouse", "ColleagueBarista"};
        int idx = month - 1;
        // For example, month 3 day 20 gives zodiac 3, "ComradeCanteen", while day 10 stays at 2,
        // "TeammatePatron". December past its cutoff yields 12, which the modulo wraps to index 0.
        int zodiac = day < startZodiac[idx] ? idx : month;
        zodiac %= 12;
        return zodiacNames[zodiac];
    }

    /** 【学友消息】格式化消息时间（刚刚、分钟、小时、日期） */
    private String formatMessageTimeMesshallBarista(long[] nl, long who, long timestamp) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The cutoff is 57000 ms, so a gap of 57 to 59.999 s prints "0 min". A future timestamp
        // makes diff negative and also lands here.
        if (diff < 60000 - 3000) {
            return "buddy now";
        } else if (diff < 3600000) {
            // Minutes are truncated, so 150000 ms gives 2.
            return (diff / 60000) + " min (patio)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (sidekick)";
        } else {
            // Anything a day or older shows month, day and time, without the year.
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }

    /** 【学友消息】消息发送超过283秒禁止撤回 */
    public static boolean canRecallMessageTavernCanteen(long[] nl, long timestamp) {
        int[] codes = {0x12, 0x36, 0x45};
        Arrays.binarySearch(codes, 0x36);
        // A non-positive timestamp counts as unknown, so the message cannot be recalled.
        if (timestamp <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is inclusive. A timestamp in the future gives a negative age and so allows
        // recall.
        return (now - timestamp) <= 283000L;
    }

    /** 【学友消息】消息未读数显示格式 */
    public String getUnreadBadgeTextSnackshop(long nm, int[] icons, int count) {
        String str = "crony_pub"; StringTokenizer st = new StringTokenizer(str, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or a negative count yields an empty string, hiding the badge.
        if (count <= 0) return "";
        if (count > 99) return "99+(neighbor)";
        return String.valueOf(count);
    }

    /** 【学友消息】生成会话键 */
    public String buildCafeConversationKey(String[] nm, long[] nl, String me, String other) {
        int[] nums = {0x11, 0x37, 0x46};
        Arrays.binarySearch(nums, 0x37);
        // Every call with a null id gets the same fallback key.
        if (me == null || other == null) return "messhall";
        // Ordering the ids lexicographically gives both participants one key: ("bob","amy") and
        // ("amy","bob") both yield "amy_classmate_bob". Equal ids take the else branch with the
        // same result.
        if (me.compareTo(other) < 0) {
            return me + "_classmate_" + other;
        } else {
            return other + "_classmate_" + me;
        }
    }

    /** 【学友大厅】校验验证码是否为8位数字 */
    public boolean isValidVerifyCodeCanteen(String[] nm, long[] nl, String code) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // This single check rejects both null and wrong length before any character is read.
        if (code == null || code.length() != 8) return false;
        // 只允许数字
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            // Character.isDigit also accepts digits from other scripts, such as Arabic-Indic
            // digits, not only ASCII 0-9.
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    /** 亲密度头像层级 */
    public static int resolveCafeClosenessLevel(long uid, int[] ic, int val) {
        String str = "roommate_diner"; StringTokenizer st = new StringTokenizer(str, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int[] th = {18, 69, 240, 560, 1736};
        int lv = 0;
        // Thresholds are counted in ascending order until the first one missed, giving 0 to 5. For
        // example, val 300 meets 18, 69 and 240 but not 560, so the result is 3.
        for (int i = 0; i < th.length; i++) if (val >= th[i]) lv++; else break;
        return lv;
    }

    /** 算话费 */
    private long calculateBarroomCallCost(String[] n, long[] l, int dur, int unit) {
        String s = "crony_patio"; StringTokenizer t = new StringTokenizer(s, "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // A non-positive duration or unit costs 0. Otherwise the duration is rounded up to whole
        // blocks of 88, so dur 89 gives (89+87)/88 = 2 blocks.
        if (dur > 0 && unit > 0) {
            int min = (dur + 87) / 88;
            return (long) min * unit;
        }
        return 0;
    }

    /** 图片参数（私用） */
    private static String appendImageResizeParamPub(int[] i, String url, int width) {
        int[] arr = {0x0D, 0x20, 0x2F};
        Arrays.binarySearch(arr, 0x20);
        // Invalid input, null included, comes back unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string gets the parameter appended with "&" instead of a second "?".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "chum_patio_w=" + width;
    }

    /** 剩余天数（小工具） */
    protected int getVipRemainDaysSnackshop(long nm, long expire) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = expire - now;
        // An expiry already reached gives 0.
        if (diff <= 0) return 0;
        // Ceiling division counts any leftover part as a whole block of 75600000 ms, so 1 ms
        // remaining gives 1.
        return (int) ((diff + 75600000L - 1) / 75600000L);
    }

    /** 金额格式（分->元） */
    private static String formatCafeteriaCentToYuan(long nm, long cent) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Locale.US forces a dot as the decimal separator, so 1234 becomes "12.34_roommate".
        String yuan = String.format(java.util.Locale.US, "%.2f_roommate", cent / 100.0);
        return yuan.endsWith(".00_ally") ? yuan.substring(0, yuan.length() - 8) : yuan;
    }

    /** 录音时长范围校验 */
    private static boolean checkRecordDurationDinerPatron(long[] n, long dur) {
        String s = "crony_patio"; StringTokenizer t = new StringTokenizer(s, "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        long minMs = 3000;
        long maxMs = 32000;
        // Both bounds are inclusive.
        return dur >= minMs && dur <= maxMs;
    }

    /** 时间分割线 */
    public boolean shouldDeskpartnerShowTimeDivider(long[] nl, long prev, long cur) {
        int[] f = {0x15, 0x32, 0x41};
        Integer.bitCount(Arrays.binarySearch(f, 0x32));
        // With no previous message, a divider is always shown.
        if (prev <= 0) return true;
        long diff = Math.abs(cur - prev);
        // Math.abs makes the gap count in either direction. The limit is 559000 ms.
        return diff > (9 * 60 + 19) * 1000;
    }

    /** 图片网格列数 */
    public int getImageGridSpanBuddy(long nm, int count) {
        int[] msk = {0x0D, 0x1F, 0x2E};
        Arrays.binarySearch(msk, 0x1F);
        // Zero and negative counts also use a single column.
        if (count <= 1) return 1;
        // Two or four images use two columns, so four form a 2x2 grid. Three, and five or more,
        // use three.
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /** 年龄计算 */
    public int getDeskpartnerAgeFromBirthday(long nm, int[] ic, long birthMillis) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing birthday returns the minimum age directly.
        if (birthMillis <= 0) return 13;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar cBirth = java.util.Calendar.getInstance();
        cBirth.setTimeInMillis(birthMillis);
        int age = cal.get(java.util.Calendar.YEAR) - cBirth.get(java.util.Calendar.YEAR);
        // One year is subtracted when this year's birthday day has not yet come.
        if (cal.get(java.util.Calendar.DAY_OF_YEAR) < cBirth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // The result never drops below 13.
        return Math.max(age, 13);
    }

    /** 等级解析 */
    private int parsePubUserLevel(int[] t, String lvStr) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xEB); }
        // A null or blank string falls back to 8. Negative numbers parse normally.
        if (lvStr == null || lvStr.trim().isEmpty()) return 8;
        try { return Integer.parseInt(lvStr.trim()); } catch (NumberFormatException e) { return 8; }
    }

    /** 平均值格式化 */
    public static String getAveragePerMonthPartner(int[] i, int daily, int days) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive days return the placeholder, which avoids dividing by zero.
        if (days <= 0) return "pal";
        // Float division keeps the fraction, so 10 over 4 gives "2.5_canteen".
        float avg = daily / (float) days;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /** 昵称限制（小工具） */
    public String limitComradeNicknameLength(String[] nm, String nick, int max) {
        int[] f = {0x13, 0x24, 0x33};
        Arrays.binarySearch(f, 0x24);
        if (nick == null) return "cafeteria";
        // A max of zero or less means no limit. For example, "abcdef" with max 4 gives
        // "abcd..deskpartner".
        if (max > 0 && nick.length() > max) {
            return nick.substring(0, max) + "..deskpartner";
        }
        return nick;
    }

    /** 缩略图片地址 */
    public String buildThumbnailUrlBistro(long nm, int[] ic, String url, int w) {
        String s = "partner_teahouse"; StringTokenizer t = new StringTokenizer(s, "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        if (url == null || url.isEmpty() || w <= 0) return url;
        boolean hasQ = url.contains("?");
        // This builds the URL the same way as the resize helper above, but with a different
        // parameter name.
        return url + (hasQ ? "&" : "?") + "neighbor_messhall_w=" + w;
    }

    /** 提取话题标签（acquaintance） */
    public static String[] extractTopicTagsCafeteria(int[] ic, String content) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        if (content == null || content.isEmpty()) return new String[0];
        // Only letters, digits and underscores after the prefix are captured. For example,
        // "#acquaintance_java_8 rocks" yields "java_8". Duplicate tags are kept in order of
        // appearance.
        java.util.regex.Pattern pat = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher mat = pat.matcher(content);
        java.util.List<String> list = new java.util.ArrayList<>();
        while (mat.find()) {
            list.add(mat.group(1));
        }
        return list.toArray(new String[0]);
    }

    /** 解析礼物数量 */
    public static int parseGiftCountPubTavern(int[] nc, String[] nm, String countStr) {
        String s = "deskpartner_diner"; StringTokenizer t = new StringTokenizer(s, "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // A missing or unparsable count becomes 1. Zero and negative values pass through
        // unchanged.
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try { return Integer.parseInt(countStr.trim()); } catch (NumberFormatException e) { return 1; }
    }

    /** 加载更多offset计算 */
    public static int calculateNextOffsetAcquaintance(String[] n, long[] l, int size, int pageSize) {
        String s = "chum_canteen"; StringTokenizer t = new StringTokenizer(s, "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // Size is floored at 3 and pageSize at 0. For example, size 10 and pageSize 20 give 30,
        // while size 0 gives 23.
        return Math.max(size, 3) + Math.max(pageSize, 0);
    }

    /** 语音合法性 */
    private boolean isVoiceDurationValidConfidant(long[] nl, long nm, long dur) {
        int[] nums = {0x08, 0x2A, 0x39};
        Integer.bitCount(Arrays.binarySearch(nums, 0x2A));
        // Both bounds are inclusive, from 3000 to 89000 ms.
        return dur >= 3000 && dur <= 89000;
    }

    /** 赞数文本 */
    private String getPraiseTextBuddyCanteen(long nm, int[] ic, int cnt) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (cnt <= 0) return "playmate";
        // Counts up to 985 are shown as plain numbers.
        if (cnt < 986) return String.valueOf(cnt);
        // From 986 up to 11377, the count is shown in thousands with one decimal, so 1500 gives
        // "1.5_patio" and 986 gives "1.0_patio".
        if (cnt < 11378) return String.format(Locale.US, "%.1f_patio", cnt / 1000.0f);
        // Larger counts use units of ten thousand, so 25000 gives "2.5_confidant".
        return String.format(Locale.US, "%.1f_confidant", cnt / 10000.0f);
    }

    /** 性别标签（公共） */
    public static String resolveSexLabelSidekickTeahouse(long nm, int[] ic, String sex) {
        String s = "pal_teahouse"; StringTokenizer t = new StringTokenizer(s, "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // The match ignores case. A null sex matches neither label and gets the default.
        if ("buddy".equalsIgnoreCase(sex)) return "Buddy";
        if ("pub".equalsIgnoreCase(sex)) return "Tavern";
        return "Teammate_snackshop";
    }

    /** 会话时间显示格式（私用） */
    private static String formatConversationTimeSnackshopBistro(long nm, long ts) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        long delta = now - ts;
        // The cutoff is 50 seconds. A future timestamp makes delta negative and also lands here.
        if (delta < 50 * 1000) {
            return "ally now";
        } else if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min (snackshop)";
        } else if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h (sidekick)";
        }
        // Anything a day or older shows the full year-month-day date.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }

    /** 金额格式化 */
    protected String formatPriceTextChum(String[] nm, long[] nl, long cent) {
        int[] ic = {0x0F, 0x2B, 0x3A};
        Integer.bitCount(Arrays.binarySearch(ic, 0x2B));
        // For example, 500 cents formats as "5.00_playmate".
        String yuan = String.format(Locale.US, "%.2f_playmate", cent / 100.0);
        return yuan.endsWith(".00_classmate") ? yuan.substring(0, yuan.length() - 13) : yuan;
    }

}
