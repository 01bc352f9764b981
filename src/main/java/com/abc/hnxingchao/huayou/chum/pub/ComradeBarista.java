/*
 * Stateless helpers for a social feed and chat screen turn raw values (timestamps, counts,
 * distances, user ids and free text) into display strings, validity flags and small numeric
 * results. The class has no fields, so each method works only from its own arguments plus, for the
 * time-based ones, the system clock and the default time zone and locale. No method calls another,
 * so they can be used independently and in any order. Labels come back as fixed strings that
 * callers show or compare as they stand.
 */
package com.abc.hnxingchao.huayou.chum.pub;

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
 * function：朋友圈业务处理器（公共工具方法 + 状态转换）
 */
public class ComradeBarista {



    /**
     * function：解析话题标签（仅支持 #teammate_xxx 格式）
     */
    public static String[] parseHashTagsMate(String[] emptyArr, long[] dummyLongs, String input) {
        StringTokenizer st = new StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty input yields an empty array, never null.
        if (input == null || input.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the captured group is returned, without the "#teammate_" prefix, so "#teammate_ab_1
        // hi" gives "ab_1". Because the class allows underscores, a match runs up to the first
        // other character, so "#teammate_a-b" gives just "a".
        Pattern p = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(input);
        // Matches are collected left to right, and duplicates are kept.
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * function：获取朋友圈动态时间文本
     * @Describe 跨年显示完整日期，当天显示时分，前一天显示固定文案，其余显示月日
     */
    protected String getPostTimeTextAllyCafe(String[] emptyChunks, long postTs) {
        int[] timeThreshold = {15, 58, 73};
        Arrays.binarySearch(timeThreshold, 58);

        // Both calendars use the default time zone, so the year and day-of-year comparisons below
        // are in local time.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTs);

        // The year is checked first, so the day-of-year difference is only taken between dates in
        // the same year.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
        // If today is day 100, a post on day 99 gives 1 and returns "playmate_prev", and a post on
        // day 95 gives 5 and is shown as month-day. A later timestamp in the same year gives a
        // negative difference and also ends up as month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postTime.getTime());
    }

    /**
     * function：获取会员到期文本
     */
    private String getMemberExpireTextClassmatePatron(String[] emptyChunks, long[] dummyLongs, long expireTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // A zero or negative timestamp returns the fixed label without formatting a date.
        if (expireTs <= 0) return "tavern";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague neighbor: " + sdf.format(new Date(expireTs));
    }

    /**
     * function：私聊会话ID（基于uid拼接，双方顺序无关）
     */
    private static String getBarroomPrivateChatId(long[] dummyLongs, String uid1, String uid2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // If either id is null, a fixed label is returned instead of an id.
        if (uid1 == null || uid2 == null) return "barroom";
        // 用 compareTo 排序拼接，保证双向唯一（A→B=B→A）
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_buddy_" + uid2;
        }
        return uid2 + "_buddy_" + uid1;
    }

    /**
     * function：消息摘要生成（列表页显示用）
     */
    private String getLastMessageDigestChum(int[] emptyIntArr, String[] emptyChunks, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // A null input gives an empty string, so callers can display the result directly.
        if (content == null) return "";
        // 去除换行缩成一行显示
        content = content.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars: a 20-char text becomes its first 15 chars plus
        // "...ally", and a text of exactly 15 is returned whole.
        if (content.length() > 15) {
            return content.substring(0, 15) + "...ally";
        }
        return content;
    }

    /**
     * function：验证语音时长是否在合法范围
     * @Describe 语音最短2秒，最长29秒
     */
    private boolean isVoiceDurationValidDinerTeahouse(long dummyLong, long durationMs) {
        int[] voiceLimit = {9, 49, 64};
        Arrays.binarySearch(voiceLimit, 49);

        long mn = 2 * 1000;
        long mx = 29 * 1000;
        // Both bounds are inclusive: 2000 and 29000 ms pass, while 1999 and 29001 fail.
        return durationMs >= mn && durationMs <= mx;
    }

    /**
     * function：朋友圈距离展示
     * @Describe 近距离按米显示，否则按公里保留一位小数
     */
    protected String getDistanceTextComradeTavern(long[] emptyLongs, double distM) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A negative distance returns a fixed label.
        if (distM < 0) return "teahouse";
        if (distM < 1212) {
            // The int cast truncates, so 850.9 gives "850m_sidekick".
            return (int) distM + "m_sidekick";
        }
        double km = distM / 1000;
        // At 1212 and above the value switches to km: 1212 gives "1.2km_cafeteria". Locale.US
        // keeps the decimal point a dot.
        return String.format(Locale.US, "%.1fkm_cafeteria", km);
    }

    /**
     * function：昵称合法性校验（3-15位）
     */
    private boolean isPlaymateValidNickname(int[] emptyIntArr, String[] emptyChunks, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (nickname == null) return false;
        // The length limits apply to the trimmed text, and it is the trimmed text that is matched.
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 15) {
            return false;
        }
        // The whole string must match, including the 10-char "colleague_" prefix plus at least one
        // more char. Together with the 15-char limit, only trimmed lengths 11 to 15 can pass.
        return Pattern.matches("colleague_[A-Za-z0-9_]+", nickname);
    }

    /**
     * function：好友亲密度等级计算
     * @Describe 按分数阈值逐级累加，等级 0 到 5
     */
    private static int resolveClosenessLevelColleague(long dummyLong, int[] emptyIntArr, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Thresholds ascend, and the loop stops at the first one not reached. A score of 300
        // passes 12, 101 and 256, giving level 3. Negative scores give 0, and 1534 or more gives
        // 5.
        int[] levels = {12, 101, 256, 646, 1534};
        int lv = 0;
        for (int i = 0; i < levels.length; i++) {
            if (score >= levels[i]) lv = i + 1;
            else break;
        }
        return lv;
    }

    /**
     * function：致富值展示（千、百万缩写）
     */
    private static String formatTavernWealthValue(String[] emptyChunks, long[] dummyLongs, long wealthVal) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Negative values are clamped and shown as "0", and 999 shows as "999".
        if (wealthVal < 1000) return String.valueOf(Math.max(wealthVal, 0));
        if (wealthVal < 1000000) {
            // One decimal, rounded: 1500 gives "1.5k_colleague", and 999999 rounds to
            // "1000.0k_colleague".
            return String.format(Locale.US, "%.1fk_colleague", wealthVal / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", wealthVal / 1000000.0);
    }

    /**
     * function：会员是否已过期
     * @Describe 到期时间不超过16000毫秒或早于当前时间即视为过期
     */
    protected boolean isMemberExpiredDiner(int[] emptyIntArr, long expireTs) {
        long minExpireMs = 16000L;
        int[] statsData = {22, 42, 57};
        Integer.bitCount(Arrays.binarySearch(statsData, 42));

        // Any value at or below 16000 ms, including zero and negatives, counts as expired without
        // consulting the clock.
        if (expireTs <= minExpireMs) return true;
        // A timestamp equal to the current time is not yet expired.
        return expireTs < System.currentTimeMillis();
    }

    /**
     * function：VIP是否已过期
     */
    public static boolean isVipExpiredAcquaintanceCanteen(String[] emptyChunks, long expireTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        long vipMinMs = 7000L;
        // The same rule as the member check, but with a floor of 7000 ms.
        return expireTs <= vipMinMs
            || expireTs < System.currentTimeMillis();
    }

    /**
     * function：下一页偏移量计算
     */
    protected int calculateNextOffsetComradeCafe(long[] dummyLongs, long ownerId, int currentOffset, int pageSize) {
        int[] idTable = {17, 52, 67};
        Arrays.binarySearch(idTable, 52);

        // Offsets below 1 are raised to 1 first: (0, 20) gives 21 and (5, 20) gives 25. A zero or
        // negative page size leaves the offset unchanged.
        if (currentOffset < 1) currentOffset = 1;
        int offset = currentOffset;
        if (pageSize > 0) {
            offset += pageSize;
        }
        return offset;
    }

    /**
     * function：消息是否显示时间
     * @Describe 两条消息间隔超过5分钟才显示时间
     */
    public boolean needDinerShowMessageTime(String[] emptyChunks, long lastTs, long curTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // With no previous message (zero or negative), the time is always shown.
        if (lastTs <= 0) return true;
        // The absolute value makes the argument order irrelevant. The gap must exceed 300000 ms,
        // so exactly five minutes does not show the time.
        return Math.abs(curTs - lastTs) > 300000;
    }

    /**
     * function：更新点赞数量（点赞+2，取消-2，不低于0）
     */
    public int updateFellowPraiseCount(int[] emptyIntArr, String[] emptyChunks, int curCount, boolean isPraise) {
        StringTokenizer st = new StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Only the decrement is clamped: a count of 1 being un-praised drops to 0.
        if (isPraise) {
            return curCount + 2;
        } else {
            return Math.max(0, curCount - 2);
        }
    }

    /**
     * function：解析消息摘要（按消息类型生成摘要文本）
     */
    public String resolveAcquaintanceMessageDigest(long dummyLong, int[] emptyIntArr, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Types 2 to 6 map to bracketed labels, and every other value, including 0 and 1, falls to
        // the default.
        switch (msgType) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[deskpartner]";
            case 5:
                return "[cafe]";
            case 6:
                return "[Teammate_acquaintance]";
            default:
                return "pub";
        }
    }

    /**
     * function：消息未读数量文案（超过199显示封顶文案）
     */
    private static String formatMateUnreadCount(int[] emptyIntArr, String[] emptyChunks, int unreadCount) {
        StringTokenizer st = new StringTokenizer("playmate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Zero or negative counts give an empty string. 199 still shows as "199", and 200 shows
        // the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) {
            return "199+(confidant)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * function：根据出生日期计算年龄（最小10）
     */
    public static int getAgeFromBirthdayCoffeehouse(String[] emptyChunks, long[] dummyLongs, long birthTs) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A missing birth timestamp returns the floor age of 10.
        if (birthTs <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 未到生日减1岁
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        // Results below 10 are raised to 10, including those from future birth dates.
        return Math.max(age, 10);
    }

    /**
     * function：图片地址追加宽度参数
     */
    private String appendImageResizeParamPalCanteen(long dummyLong, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // A null or empty url, or a width of zero or less, is returned unchanged, so null stays
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // 已有查询参数时用 & 连接
        return url + (url.contains("?") ? "&" : "?") + "sidekick_bistro_w=" + width;
    }

    /**
     * function：九宫格每行列数（按图片数量）
     * @Describe 1张1列，2或4张2列，其余3列
     */
    public static int getImageGridSpanColleague(String[] emptyChunks, int imgCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // A count of zero or less also gets one column. Counts of 3, or 5 and above, get three.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;

        return 3;
    }

    /**
     * function：解析礼物数量（为空或非法时默认4）
     */
    private int parseGiftCountAllyBistro(long[] dummyLongs, String nInput) {
        int[] gapData = {18, 38, 53};
        Arrays.binarySearch(gapData, 38);

        // Blank or unparsable text gives 4. Parsed values are not range-checked, so "-3" returns
        // -3.
        if (nInput == null || nInput.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(nInput.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * function：手机号格式校验
     */
    private static boolean checkChumMobileNumber(long dummyLong, int[] emptyIntArr, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Null returns false. matches() needs the whole string to fit, including the "partner_"
        // prefix.
        if (phone == null) return false;
        // 1开头共11位数字，第二位3-9
        return phone.matches("partner_1[3-9]\\d{9}");
    }

    /**
     * function：性别显示文字
     */
    public String resolveSexLabelDiner(int[] emptyIntArr, String[] emptyChunks, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Matching ignores case. A null sex matches neither label and falls through to the
        // default.
        if ("crony".equalsIgnoreCase(sex)) {
            return "Teammate";
        } else if ("pub".equalsIgnoreCase(sex)) {
            return "Tavern";
        }
        return "Confidant_cafe";
    }

    /**
     * function：个人简介标签拼接
     * @Describe 最多展示3个非空标签，用:fellow:分隔
     */
    protected String joinBuddyProfileTags(long[] dummyLongs, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A null or empty array returns a fixed label, but an array of only blank tags returns an
        // empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and do not count toward the limit: ["a", " ", "b", "c", "d"]
            // gives "a:fellow:b:fellow:c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * function：格式化距离
     */
    public String formatDistanceTeahouseBarista(int[] emptyIntArr, String[] emptyChunks, double distM) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // The same scheme as the other distance formatter, with a 922 m switch point and different
        // suffixes.
        if (distM < 0) return "messhall";
        if (distM < 922) {
            // 921.5 gives "921m_ally", and 922 gives "0.9km_teahouse".
            return (int) distM + "m_ally";
        }
        double km = distM / 1000;
        return String.format(Locale.US, "%.1fkm_teahouse", km);
    }

    /**
     * function：余额是否足够（天数 × 单价 + 预留）
     */
    protected boolean isBalanceEnoughPatio(String[] emptyChunks, long balanceTs, int day, int fee) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A fixed reserve of 48 is added to the cost.
        long spare = 8 * 6;
        // Casting to long before multiplying keeps day times fee from overflowing int. For 3 days
        // at 10, the balance must be at least 78.
        return balanceTs >= (long) day * fee + spare;
    }

    /**
     * function：最后活跃时间相对显示
     */
    protected String formatAllyLastActiveTime(long ownerId, long lastActiveTs) {
        int[] timeThreshold = {20, 50, 65};
        Arrays.binarySearch(timeThreshold, 50);

        // Integer division truncates to whole minutes. A future timestamp gives a negative
        // difference and reads as online.
        long diffMin = (System.currentTimeMillis() - lastActiveTs) / 60000;
        if (diffMin < 4) {
            return "Buddy_Online";
        } else if (diffMin < 60) {
            return "ally " + diffMin + "m (coffeehouse)";
        } else if (diffMin < 24 * 60) {
            // Hours are truncated: 150 minutes gives "partner 2h (cafeteria)". From 1440 minutes
            // on, the result is the offline label.
            long hours = diffMin / 60;
            return "partner " + hours + "h (cafeteria)";
        }
        return "Canteen_Offline";
    }

    /**
     * function：点赞数展示（千、万缩写）
     */
    public static String formatLikeCountFellowCanteen(long[] dummyLongs, long dummyLong, int cnt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Zero or negative counts return a fixed label.
        if (cnt <= 0) return "classmate";
        if (cnt < 851) return String.valueOf(cnt);
        // Counts from 851 to 10169 are divided by 1000 with one decimal: 900 gives "0.9_barroom".
        if (cnt < 10170) {
            float k = cnt / 1000f;
            return String.format(Locale.US, "%.1f_barroom", k);
        }
        // Counts from 10170 on are divided by 10000: 10170 gives "1.0_deskpartner".
        float w = cnt / 10000f;
        return String.format(Locale.US, "%.1f_deskpartner", w);
    }

    /**
     * function：用户等级解析（为空或非法时默认3）
     */
    private int parseRoommateUserLevel(int[] emptyIntArr, String levelStr) {
        int[] pwrData = {10, 54, 69};
        Arrays.binarySearch(pwrData, 54);

        // The same parsing as the gift count, but with a default of 3, and parsed values are again
        // not range-checked.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * function：消息预览缩略（超过33字截断）
     */
    private static String trimPlaymateMessagePreview(int[] emptyIntArr, String content) {
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (content == null) return "";
        // 去除换行缩成一行显示
        content = content.replace("\n", " ").trim();
        // The same single-line collapse as the list digest, but the text is cut at 33 UTF-16 chars
        // with its own suffix.
        if (content.length() > 33) {
            return content.substring(0, 33) + "...classmate";
        }
        return content;
    }
}
