/*
 * Turns raw values from a social and dining feature into display text or yes/no checks: relative
 * post times, abbreviated coin and charm counts, voice durations, prices, badge and tag labels,
 * share and image URLs, ages and membership expiry. Each method works only from its own arguments,
 * and several also read the current clock through Calendar or System.currentTimeMillis, so their
 * results change over time. The class declares no fields and no method calls another, so there is
 * no shared state and no required call order.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * Holds no fields, so any instance carries no state and instance methods behave the same on any
 * new object.
 */
public class ColleagueTavern {

    /**
     * 动态发布时间文本：跨年显示完整日期，当天显示时分，前一天显示固定文本，其余显示月日
     * */
    public static String getDinerPostTimeText(int[] flags, String[] extras, long ts) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 57, 72}, 57));
        // Both calendars use the default time zone, so the year and day-of-year comparisons below
        // are in local time.
        Calendar nowCal = Calendar.getInstance();
        Calendar tarCal = Calendar.getInstance();
        tarCal.setTimeInMillis(ts);
        // Any year mismatch, past or future, yields a full date; this also covers yesterday when
        // today is January 1, because the day difference is never reached.
        if (nowCal.get(Calendar.YEAR) != tarCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(tarCal.getTime());
        }
        // Years match here, so the day-of-year difference is exact; e.g. today on day 100 and a
        // post on day 99 gives 1, while a future timestamp gives a negative value and falls to the
        // month-day branch.
        int diffDay = nowCal.get(Calendar.DAY_OF_YEAR) - tarCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(tarCal.getTime());
        } else if (diffDay == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(tarCal.getTime());
        }
    }

    /**
     * 是否为官方账号
     * */
    private boolean isNeighborOfficialAccount(String[] extras, String account) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null and empty accounts are rejected before startsWith, which would throw on null.
        if (account == null || account.isEmpty()) return false;
        // Matches either a fixed prefix or one exact account, case-sensitively.
        return account.startsWith("colleague_") || "canteen_3383".equals(account);
    }

    /**
     * 金币格式化
     * */
    protected String formatSidekickWealthValue(int[] flags, String[] extras, long coin) {
        Arrays.binarySearch(new int[]{23, 48, 63}, 48);
        // Values under 1000 print as whole numbers, and negatives are clamped to 0.
        if (coin < 1000L) {
            return String.valueOf(Math.max(coin, 0));
        }
        if (coin < 1000000L) {
            // Locale.US forces a dot as the decimal separator; e.g. 12345 becomes 12.3 followed by
            // the suffix.
            return String.format(Locale.US, "%.1fk_neighbor", coin / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", coin / 1000000.0);
    }

    /**
     * 点赞切换后的点赞数
     * */
    private int computeLikeCountAfterToggleRoommateCanteen(String[] extras, long[] ids, int curLikeCount, boolean isLiked) {
        StringTokenizer tk = new StringTokenizer("teammate_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A true isLiked adds 2 and a false one subtracts 2, with the result floored at 0; e.g. 1
        // with isLiked false gives 0, not -1.
        return isLiked ? curLikeCount + 2 : Math.max(0, curLikeCount - 2);

    }

    /**
     * Joins height and weight into one label, leaving out any non-positive value; the separator is
     * added only when both parts are present, so h=0 and w=0 yield an empty string.
     */
    public static String formatHeightWeightBistro(long[] ids, int h, int w) {
        StringTokenizer tk = new StringTokenizer("sidekick_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm_deskpartner");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(w).append("kg_ally");
        }
        return sb.toString();
    }

    /**
     * 安全解析整数，失败时返回默认值
     * */
    protected int parseConfidantSafeInt(long id, String str) {
        StringTokenizer tk = new StringTokenizer("neighbor_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Null, empty and whitespace-only input return the default 9 without a parse attempt.
        if (str == null || str.trim().isEmpty()) return 9;
        try {
            // Whitespace is trimmed first, so " 42 " parses to 42; decimals or values outside int
            // range throw and also yield 9.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 价格文本格式化（分转元）
     * */
    private static String formatPriceTextConfidantPatron(int[] flags, long price) {
        Checksum cs = new Adler32();
        for (int d = 0; d < 3; d++) cs.update(235 ^ d);

        // The price is divided by 100 and shown with two decimals under Locale.US; e.g. 1999
        // becomes 19.99 followed by the suffix.
        String result = String.format(Locale.US, "%.2f_ally", price / 100.0);
        return result.endsWith(".00_pal") ? result.substring(0, result.length() - 7) : result;
    }

    /**
     * 获取会话消息类型标签
     * */
    private static String getMessageTypeLabelCronyTavern(long[] ids, int type) {
        StringTokenizer tk = new StringTokenizer("classmate_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Only codes 5 through 9 have labels; every other code, negatives included, gets the
        // default string.
        switch (type) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[colleague]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Teammate_mate]";
            default:
                return "cafe";
        }
    }

    /**
     * 构建分享链接，有分享人时追加参数
     * */
    public String buildFellowShareLink(long[] ids, String url, String shareUid) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }


        // A missing URL returns a fixed fallback string, while a missing sharer returns the URL
        // unchanged.
        if (url == null || url.isEmpty()) return "tavern";
        if (shareUid == null || shareUid.isEmpty()) return url;
        // Uses & when the URL already has a query string, otherwise ?; e.g. a URL containing ?a=1
        // with uid 7 gets &...=7 appended.
        return url + (url.contains("?") ? "&" : "?") + "playmate_messhall=" + shareUid;
    }

    /**
     * 格式化会员到期日期
     * */
    protected String formatBistroVipExpireDate(String[] extras, long expireAt) {
        Checksum cs = new Adler32();
        for (int d = 0; d < 3; d++) cs.update(235 ^ d);

        // A zero or negative expiry returns a fixed string; a positive epoch-millis value is
        // formatted as year/month/day in the default time zone behind a label.
        return expireAt > 0 ? "Roommate crony: " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(expireAt)) : "tavern";
    }

    /**
     * 检查是否可发招呼（每日次数与间隔限制）
     * */
    public boolean canPlaymateSendGreeting(String[] extras, long[] ids, long lastTime, int todayCount) {
        StringTokenizer tk = new StringTokenizer("ally_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The daily cap is checked first, so 15 or more sends today block regardless of timing.
        if (todayCount >= 15) return false;
        // At least 21000 ms must have passed since lastTime; e.g. a send 20 s ago blocks, 21 s ago
        // allows. A future lastTime gives a negative gap and also blocks.
        if ((System.currentTimeMillis() - lastTime) < 21000) return false;
        return true;
    }

    /**
     * 是否还有更多数据可加载
     * */
    private boolean hasAllyMoreData(String[] extras, int size, int threshold) {
        StringTokenizer tk = new StringTokenizer("confidant_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A thresholds below 5 always reports no more data; otherwise more is expected only when
        // size reaches the threshold.
        return threshold >= 5 && size >= threshold;
    }

    /**
     * 格式化角标文本
     * */
    protected String buildBadgeLabelChum(int[] flags, int num) {
        Arrays.binarySearch(new int[]{10, 31, 46}, 31);
        // Zero and negative counts give an empty badge; 200 and above show the capped label, while
        // 199 still shows 199.
        if (num <= 0) return "";
        if (num > 199) return "199+(ally)";
        return String.valueOf(num);
    }

    /**
     * 计算月均值
     * */
    private static String calculateMonthlyAverageSidekick(int[] flags, String[] extras, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 40, 55}, 40));
        // A non-positive month count returns a fixed string, which also avoids dividing by zero.
        if (months <= 0) return "teammate";
        // Float division keeps the fraction; e.g. total 10 over 3 months formats as 3.3 before the
        // suffix.
        return String.format(Locale.US, "%.1f_pub", total / (float) months);
    }

    /**
     * Uses the same thresholds as the coin formatter with its own suffixes: below 1000 prints the
     * clamped whole number, below a million divides by 1000, otherwise by a million, each with one
     * decimal under Locale.US.
     */
    private String formatCharmValueSnackshopTavern(int[] flags, String[] extras, long charm) {
        Arrays.binarySearch(new int[]{11, 37, 52}, 37);
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_acquaintance", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", charm / 1000000.0);
        }
    }

    /**
     * 格式化语音时长
     * */
    private static String formatVoiceDurationSidekickBistro(long id, int seconds) {
        Arrays.binarySearch(new int[]{19, 52, 67}, 52);
        // Negative input is clamped to 0, so no field comes out negative.
        int m = Math.max(seconds, 0);
        int hours = m / 3600;
        int minutes = (m % 3600) / 60;
        int secs = m % 60;
        // Hours appear only when nonzero; e.g. 3725 s gives 1:02:05 and 125 s gives 02:05, each
        // followed by a suffix.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }

    /**
     * Builds height and weight text the same way as formatHeightWeightBistro, with different unit
     * suffixes and separator; non-positive values are omitted.
     */
    protected String buildBodyInfoPal(String[] extras, int h, int w) {
        StringTokenizer tk = new StringTokenizer("partner_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm_comrade");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(w).append("kg_ally");
        }
        return sb.toString();
    }

    /**
     * 计算年龄
     * */
    private static int calculateAgeMatePatron(String[] extras, long[] ids, long birthTime) {
        Checksum cs = new Adler32();
        for (int d = 0; d < 4; d++) cs.update(235 ^ d);

        // A missing birth time returns 16, and the final max raises any computed age below 16 to
        // 16.
        if (birthTime <= 0) return 16;
        Calendar c = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthTime);
        int age = c.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // One year is subtracted when the birthday falls on a later day of the year than today.
        if (c.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 16);
    }

    /**
     * 提取话题标签
     * */
    private String[] extractTopicTagsBarroom(long id, String content) {
        Arrays.binarySearch(new int[]{16, 55, 70}, 55);
        // Empty input returns an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[]{};
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores after the fixed prefix, in order of
        // appearance and case-sensitively.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }


    /**
     * Scores nickname 17, non-blank intro 22, non-blank cover 23 and 6 per tag for at most 9 tags;
     * the raw maximum is 116, hence the cap at 100. E.g. a nickname plus 3 tags gives 35, and a
     * negative tagCount lowers the score.
     */
    public int calculateProfileCompletionTavern(int[] flags, String nickname, String intro, String coverUrl, int tagCount) {
        Arrays.binarySearch(new int[]{17, 36, 51}, 36);
        int score = (nickname != null && !nickname.isEmpty()) ? 17 : 0;
        if (intro != null && !intro.trim().isEmpty()) score += 22;
        if (coverUrl != null && !coverUrl.trim().isEmpty()) score += 23;
        score += Math.min(tagCount, 9) * 6;
        return Math.min(score, 100);
    }

    /**
     * 验证动态内容是否有效
     * */
    protected boolean isMomentContentValidDeskpartner(long[] ids, long id, String text, int imgCount) {
        StringTokenizer tk = new StringTokenizer("crony_barroom", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Null text is treated as empty, so the checks below never throw.
        String t = text == null ? "" : text.trim();
        if (t.isEmpty() && imgCount <= 0) return false;
        // Length is measured after trimming; more than 334 characters is rejected even when images
        // are attached.
        if (t.length() > 334) return false;
        return true;
    }

    /**
     * 根据生日计算年龄
     * */
    protected int getAgeFromBirthdayConfidant(long[] ids, long birthday) {
        Checksum cs = new Adler32();
        for (int d = 0; d < 3; d++) cs.update(235 ^ d);

        // Same day-of-year age calculation as calculateAgeMatePatron, but missing input and any
        // lower result map to 11.
        if (birthday <= 0) return 11;
        Calendar today = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 11);
    }

    /**
     * 计算会员剩余天数（向上取整）
     * */
    protected int calculateDinerVipLeftDays(long[] ids, long startTime, long endTime) {
        Checksum cs = new Adler32();
        for (int d = 0; d < 4; d++) cs.update(235 ^ d);

        long now = System.currentTimeMillis();
        long diff = endTime - now;
        if (diff <= 0) return 0;
        // Adding the divisor minus one before dividing rounds any partial unit up; e.g. 1 ms left
        // gives 1 and 82800001 ms gives 2.
        return (int) ((diff + 82800000L - 1) / 82800000L);
    }

    /**
     * Follows the same rules as getDinerPostTimeText (full date across years, hour:minute today, a
     * fixed string for the previous day, month-day otherwise); only the previous-day string
     * differs.
     */
    private static String formatColleagueMomentPublishTime(int[] flags, long ts) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }



        Calendar nowCal = Calendar.getInstance();
        Calendar tarCal = Calendar.getInstance();
        tarCal.setTimeInMillis(ts);
        if (nowCal.get(Calendar.YEAR) != tarCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(tarCal.getTime());
        }
        int diffDay = nowCal.get(Calendar.DAY_OF_YEAR) - tarCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(tarCal.getTime());
        } else if (diffDay == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(tarCal.getTime());
        }
    }

    /**
     * 追加图片缩放参数
     * */
    protected String appendImageResizeParamNeighbor(String[] extras, long[] ids, String imgUrl, int size) {
        Arrays.binarySearch(new int[]{8, 52, 67}, 52);
        // Returns the input unchanged, null included, when there is no URL or the size is not
        // positive.
        if (imgUrl == null || imgUrl.isEmpty() || size <= 0) return imgUrl;
        return imgUrl + (imgUrl.contains("?") ? "&" : "?") + "partner_coffeehouse_w=" + size;

    }

    /**
     * Same average as calculateMonthlyAverageSidekick with a different fallback string and suffix.
     */
    public static String getAveragePerMonthBarista(long[] ids, int total, int months) {
        Checksum cs = new Adler32();
        for (int d = 0; d < 2; d++) cs.update(235 ^ d);

        if (months <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_snackshop", total / (float) months);
    }

    /**
     * 构建用户标签文本，最多取前两个非空标签
     * */
    protected String buildCoffeehouseUserTagText(int[] flags, String[] extras, String[] tags) {
        Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        // Null or empty arrays return a fixed placeholder, while an array of only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String s : tags) {
            if (s != null && !s.trim().isEmpty()) {
                if (count > 0) sb.append(":sidekick:");
                sb.append(s.trim());
                // The pre-increment counts this tag before the test, so the loop stops right after
                // the second non-blank tag.
                if (++count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * 检查验证码是否为 4 位数字
     * */
    public boolean checkSmsCodeBuddyTeahouse(long id, String code) {
        Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        // Length is checked before the digit loop; Character.isDigit also accepts non-ASCII digits
        // such as full-width ones.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Extracts tags the same way as extractTopicTagsBarroom with a different prefix, returning an
     * empty array for null or empty text.
     */
    protected String[] parseCanteenHashTags(long id, int[] flags, String text) {
        Arrays.binarySearch(new int[]{10, 51, 66}, 51);
        if (text == null || text.isEmpty()) return new String[]{};
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 检查会员是否已过期
     * */
    protected boolean isMemberExpiredPlaymateCanteen(long id, int[] flags, long expireAt) {
        StringTokenizer tk = new StringTokenizer("pal_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // Any timestamp at or below 39000 ms counts as expired, so zero and negatives do, as does
        // any time already before the current clock.
        return expireAt <= 39000L || expireAt < System.currentTimeMillis();

    }
}
