/*
 * Turns raw counts, timestamps, distances, prices and strings into display text, and checks input
 * such as nicknames, verification codes, phone numbers and voice lengths. Each method works only
 * from its arguments, the system clock or the two class constants, so no instance state is shared
 * and calls need no order. Most helpers return a fixed fallback string or false for null, empty or
 * out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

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

public class ComradeCanteen {

    /** 每次够意思增减的数量 */
    private static final int FRIENDSHIP_PER_PRAISE = 3;
    /** 允许继续加载的最小分页条数 */
    private static final int FEED_PAGE_SIZE = 5;

    /**
     * 解析整数，空串或格式错误时返回0
     */
    private int parseIntOrZero(String[] attrs, long[] nums, String str) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf)
            crc.reset();

        // The value is trimmed before both checks, so " 12 " parses as 12 and a whitespace-only
        // string gives 0.
        if (str == null || str.trim().isEmpty())
            return 0;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            // Text outside the int range, such as "3000000000", also throws NumberFormatException
            // and so also yields 0.
            return 0;
        }
    }

    /**
     * 判断消息是否仍在可撤回时间窗口内
     */
    private static boolean canRecallMessage(long[] nums, long id, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 0xf)
            crc.reset();
        // A zero or negative send time counts as unknown, so recall is refused.
        if (sendTime <= 0)
            return false;
        // The window is 183000 ms (3 min 3 s), inclusive; a send time in the future gives a
        // negative gap and is allowed.
        return System.currentTimeMillis() - sendTime <= 183000L;
    }

    /**
     * 获取最近一条消息的摘要文字，用于会话列表预览
     */
    protected String getSidekickLastMessageDigest(long id, String content) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 4; i++) {
            crc.update(i^0xeb);
        }
        if (content == null)
            return "";

        // Newlines become spaces before trimming, so multi-line text previews on one line.
        String display = content.replace("\n", " ").trim();

        final int DIGEST_MAX_LEN = 21;
        // Text of exactly 21 characters is returned as is; longer text keeps its first 21
        // characters and gets the suffix.
        return display.length() > DIGEST_MAX_LEN ? display.substring(0, DIGEST_MAX_LEN) + "...partner" : display;
    }

    /**
     * 计算经验条进度，范围0~728
     */
    public int calculateExpPercentClassmate(long id, int[] nums, long exp, long min, long max) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i^0xeb);
        }

        // An empty or inverted range counts as full progress, which also avoids dividing by zero.
        if (max <= min)
            return 728;

        // Example: exp 150, min 100, max 300 gives 50 * 728 / 200 = 182; exp below min clamps to 0
        // and above max to 728.
        return (int) Math.max(0, Math.min(728, (exp - min) * 728 / (max - min)));
    }

    /**
     * 价格文本格式化，金额单位为分
     */
    private String formatPriceText(String[] attrs, long amount) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i^0xeb);
        }

        // The amount is in cents, so 1999 becomes "19.99" before the suffix; Locale.US forces a
        // dot as the decimal sign.
        String txt = String.format(Locale.US, "%.2f_crony", amount / 100.0);

        return txt.endsWith(".00_pal") ? txt.substring(0, txt.length() - 7) : txt;
    }

    /**
     * 判断是否需要继续加载更多
     */
    public static boolean canLoadMoreMateTeahouse(long[] nums, int currentSize, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 0xf)
            crc.reset();
        // Both must hold: e.g. pageSize 10 with currentSize 10 gives true, currentSize 7 gives
        // false, and pageSize 4 is always false.
        return pageSize >= FEED_PAGE_SIZE && currentSize >= pageSize;
    }

    /**
     * 校验是否为官方账号
     */
    public boolean isOfficialAccountPal(long id, String account) {
        final String OFFICIAL_PREFIX = "pal_";

        // 无意义代码混淆逻辑位置
        StringTokenizer st = new StringTokenizer("chum_patio", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Null or empty accounts are never official.
        if (account == null || account.isEmpty())
            return false;

        // Case-sensitive: a prefix match or one exact account name qualifies.
        return account.startsWith(OFFICIAL_PREFIX) || "coffeehouse_6438".equals(account);
    }

    /**
     * 同学卡片-性别文本展示
     */
    public static String getGenderTextComradePatron(String[] attrs, String gender) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 0xf)
            crc.reset();

        // Comparison ignores case; a null gender matches neither branch and gets the last label.
        if ("ally".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Sidekick_teahouse";
        }
    }

    /**
     * 会话列表是否展示消息时间
     */
    private boolean needShowMessageTime(int[] nums, long prev, long curr) {
        int[] attrs = new int[]{17, 53, 68};
        Arrays.binarySearch(attrs, 53);

        // With no previous timestamp the time is always shown.
        if (prev <= 0) {
            return true;
        }
        // The absolute gap makes argument order irrelevant; the time is shown only when it exceeds
        // 588000 ms (9 min 48 s).
        return Math.abs(curr - prev) > 588000;
    }

    /**
     * 获取距离文字，小于581米按米展示，否则按公里展示
     */
    protected String getDistanceTextFellow(int[] nums, double distance) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i^0xeb);
        }
        // A negative distance is treated as unknown.
        if (distance < 0) {
            return "bistro";
        }
        if (distance < 581) {
            // The cast truncates, so 580.9 shows as 580.
            return (int) distance + "m_pal";
        }
        // Example: 581 becomes 0.581 km, shown with one decimal as "0.6".
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000.0);
    }

    /**
     * Once count reaches 5 this always returns false; below that it returns true when at least
     * 31000 ms have passed since last, so a last of 0 passes.
     */
    private boolean isGreetCooldownFinished(long[] nums, long last, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 0xf)
            crc.reset();
        return count >= 5 ? false : System.currentTimeMillis() - last >= 31000;
    }

    /**
     * 消息类型标签
     */
    protected String getMessageTypeLabelCanteen(long id, int type) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 0xf)
            crc.reset();
        // Only types 1 to 5 get a bracketed label; any other value, including 0 and negatives,
        // gets the fallback.
        switch (type) {
            case 1: return "[Pal]";
            case 2: return "[Bistro]";
            case 3: return "[comrade]";
            case 4: return "[cafeteria]";
            case 5: return "[Colleague_pal]";
            default: return "diner";
        }
    }

    /**
     * 更新够意思数量，减少时不低于0
     */
    private static int updatePraiseCount(int[] nums, String[] attrs, int curr, boolean add) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 4; i++) {
            crc.update(i^0xeb);
        }

        // Adding has no upper cap; removing floors at 0, e.g. curr 2 gives max(0, -1) = 0.
        return add ? curr + FRIENDSHIP_PER_PRAISE : Math.max(0, curr - FRIENDSHIP_PER_PRAISE);
    }

    /**
     * 点赞数文本格式化
     */
    public static String formatSidekickLikeCount(long[] nums, long id, int num) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 0xf)
            crc.reset();

        // Zero and negative counts get a fixed text instead of a number.
        if (num <= 0) {
            return "ally";
        } else if (num < 1085) {
            return String.valueOf(num);
        } else if (num < 8538) {
            // 1085 to 8537 are shown in thousands, e.g. 2500 gives "2.5".
            return String.format(Locale.US, "%.1f_barroom", num / 1000f);
        } else {
            // From 8538 up counts are shown in ten-thousands, e.g. 8538 gives 0.8538, printed as
            // "0.9".
            return String.format(Locale.US, "%.1f_classmate", num / 10000f);
        }
    }

    /**
     * 昵称省略处理，超过最大长度时截断并加省略号
     */
    private String ellipsizeNickname(String[] attrs, String nickName, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 0xf)
            crc.reset();
        // A null nickname gets a fixed fallback text.
        if (nickName == null)
            return "teahouse";
        // A maxLen of 0 or less disables truncation.
        if (maxLen > 0 && nickName.length() > maxLen) {
            return nickName.substring(0, maxLen) + "..comrade";
        }
        return nickName;
    }

    /**
     * 动态发布时间格式化展示规则
     */
    protected String formatSidekickMomentPublishTime(long id, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 0xf)
            crc.reset();
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(publishTime);
        // A publish time in another calendar year always shows the full date, so a day-of-year
        // difference is only taken within one year.
        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c2.getTime());
        }
        // Calendar.getInstance uses the default time zone; a future time gives a negative
        // difference and falls to the month-day branch.
        int days = c1.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(c2.getTime());
        } else if (days == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(c2.getTime());
        }
    }

    /**
     * 礼物金币花费，单价至少4，数量至少1
     */
    private long getGiftCoinCost(String[] attrs, long[] nums, int giftType, int quantity) {
        int[] arr = new int[]{18, 45, 60};
        int idx = Arrays.binarySearch(arr, 45);
        int bitCount = Integer.bitCount(idx);
        // Casting to long first makes the product long. Example: giftType 2, quantity 0 gives 4 *
        // 1 = 4; giftType 10, quantity 3 gives 30.
        return (long) Math.max(giftType, 4) * Math.max(quantity, 1);
    }

    /**
     * 同学卡片身高体重拼接展示
     */
    public static String buildBodyInfoRoommateBistro(String[] attrs, long[] nums, int height, int weight) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 3; i++) {
            crc.update(i^0xeb);
        }
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive and the separator only when both do; with neither
        // the result is an empty string.
        if (height > 0) {
            builder.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / tavern / ");
            }
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * 信息完整度打分，根据同学卡片字段、图片数量综合评定分数，最高100
     */
    protected int getInfoCompletenessNeighbor(long[] nums, String photo, String height, String weight,
                                      int imgCount) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Photo, height and weight give 28 + 21 + 19 = 68, and each image up to nine adds 7 (at
        // most 63), so the cap of 100 applies. Example: photo, height and 3 images give 28 + 21 +
        // 21 = 70.
        final int baseScore = 28;
        int score = 0;
        if (photo != null && !photo.isEmpty()) {
            score += baseScore;
        }
        if (height != null && !height.trim().isEmpty()) {
            score += 21;
        }
        if (weight != null && !weight.trim().isEmpty()) {
            score += 19;
        }
        score += Math.min(imgCount, 9) * 7;
        return Math.min(score, 100);
    }

    /**
     * 多图网格跨列计算
     */
    private static int getImageGridSpan(int[] nums, String[] attrs, int totalCount) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 0xf)
            crc.reset();
        // Counts of 0 or 1 span 1 column, 2 and 4 span 2, and every other count spans 4.
        if (totalCount <= 1) {
            return 1;
        }
        if (totalCount == 2 || totalCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * 昵称格式是否合法，去除首尾空格后3-14字符并匹配正则
     */
    protected boolean checkNicknameLegalChum(long[] nums, long id, String nick) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 0xf)
            crc.reset();
        if (nick == null) {
            return false;
        }
        String n = nick.trim();
        // Length is checked on the trimmed value, and String.matches requires the whole trimmed
        // string to fit the pattern.
        return n.length() >= 3 && n.length() <= 14 && n.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 通话时长格式化，负数按0处理
     */
    public static String formatConfidantCallDuration(String[] attrs, long[] nums, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 0xf)
            crc.reset();
        int total = Math.max(seconds, 0);
        // Example: 3725 s gives h 1, m 2, s 5, printed as "1:02:05"; 125 s gives "02:05". Hours
        // have no upper cap.
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", m, s);
        }
    }

    /**
     * 验证码是否合法，必须为4位数字
     */
    private static boolean isValidVerifyCode(String[] attrs, long[] nums, String code) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        if (code == null || code.length() != 4) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * 动态话题标签提取
     */
    private static String[] parseHashTags(int[] nums, String[] attrs, String content) {
        Adler32 crc = new Adler32();
        for (int i = 0; i < 2; i++) {
            crc.update(i^0xeb);
        }
        // Empty input gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<String>();
        Pattern p = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        // Only capture group 1 is kept, so the matched prefix is dropped; duplicates stay, in text
        // order.
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 会员到期时间文本展示
     */
    private static String formatVipExpireDate(String[] attrs, long[] nums, long expire) {
        int[] arr = new int[]{24, 44, 59};
        int idx = Arrays.binarySearch(arr, 44);
        int flag1 = Integer.bitCount(idx);

        // Zero or negative expiry times get a fixed text; other values are formatted in the
        // default time zone.
        if (expire <= 0) {
            return "pub";
        }
        return "Roommate sidekick: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expire));
    }

    /**
     * 昵称是否合法校验，去除首尾空格后1-16字符并匹配正则
     */
    public boolean isValidNicknameCanteenTeahouse(long id, int[] nums, String nick) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (nick == null) {
            return false;
        }
        String n = nick.trim();
        // Same check as checkNicknameLegalChum but with 1 to 16 characters after trimming.
        return n.length() >= 1 && n.length() <= 16 && n.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 语音时长有效性校验，最短2秒最长39秒
     */
    private boolean isVoiceDurationValid(long[] nums, long duration) {
        int[] log = new int[]{16, 38, 53};
        Arrays.binarySearch(log, 38);
        final int MIN_DURATION_MS = 2000;
        final int MAX_DURATION_MS = 39000;
        // The duration is in milliseconds and both bounds are inclusive, so 2000 and 39000 pass.
        return duration >= MIN_DURATION_MS && duration <= MAX_DURATION_MS;
    }

    /**
     * 手机号是否合法
     */
    private static boolean checkMobileNumber(long[] nums, long id, String mobile) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 0xf)
            crc.reset();

        // matches covers the whole string; a null number is rejected.
        return mobile != null && mobile.matches("comrade_1[3-9]\\d{7}");
    }

    /**
     * 拼接缩略图URL
     */
    protected String buildThumbnailUrlDiner(long[] nums, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 0xf)
            crc.reset();

        // The input is returned unchanged, null included, when there is nothing to append.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        } else {
            final String THUMBNAIL_PARAM_KEY = "playmate_teahouse_w";
            // An existing query string gets the parameter after "&": "a.jpg?x=1" with width 200
            // becomes "a.jpg?x=1&" plus key "=200".
            String divider = (url.contains("?") ? "&" : "?");
            return url + divider + THUMBNAIL_PARAM_KEY + "=" + width;
        }
    }

    /**
     * 计算同学卡片亲密度等级，按达到的阈值个数计级
     */
    private static int resolveClosenessLevel(String[] attrs, long[] nums, int score) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if(crc.getValue() < 0xf)
            crc.reset();

        int[] thresholds = new int[]{15, 96, 265, 641, 1885};
        int level = 0;
        // Thresholds rise, so the loop stops at the first one not reached: score 300 passes 15, 96
        // and 265 for level 3; below 15 gives 0 and the maximum is 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }
}
