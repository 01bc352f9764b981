/*
 * Helpers that turn raw values into display labels, checks and small computed numbers. They
 * include zodiac-style lookups, durations, distances, timestamps, badges, URLs, like counts,
 * membership days and profile scores. The class has no fields, so the methods share no state and
 * can be called in any order; each result depends only on its arguments and, for the time-based
 * helpers, on System.currentTimeMillis or the default Calendar. Invalid inputs that a method
 * checks, such as an out-of-range month, a null string or a non-positive divisor, give a fixed
 * fallback value instead of an exception.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {
    /**
     * 星座查询
     */
    public static String getConstellationFellow(String[] constellations, long[] dates, int month, int day) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Months outside 1..12 return the fallback before the array lookups, which would otherwise
        // throw for month - 1 outside the arrays.
        if (month < 1 || month > 12) return "neighbor";
        String[] zodiac = {"TeammateBarista", "TeammateBarista", "PalBistro", "PalCanteen", "TeammateCanteen", "PalBarista", "ColleagueCafe", "ComradeTavern", "TeammateTeahouse", "RoommateCafe", "PalTeahouse", "RoommateBistro"};
        int[] zodiacDates = {23, 19, 25, 15, 24, 21, 16, 26, 25, 22, 16, 21};
        // A day before the month's cutoff keeps index month - 1, otherwise the next index is used,
        // and the % 12 wraps December into index 0. For example, month 3, day 10 has cutoff 25, so
        // it picks index 2. Month 12, day 25 has cutoff 21, so it picks index 12 % 12 = 0. Day
        // itself is not range-checked.
        return zodiac[(day < zodiacDates[month - 1] ? (month - 1) : month) % 12];
    }

    /**
     * 点赞更新
     */
    private int updatePraiseCountTeahouseTeahouse(long postId, int originalCount, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int week = 0; week < 2; week++) {
            adler.update(week ^ 0xeb);
        }
        // A like adds 3, and an unlike subtracts 3 but never drops below 0. So 2 unliked gives 0,
        // not -1.
        if (isLiked) {
            return originalCount + 3;
        }
        return Math.max(0, originalCount - 3);
    }


    /**
     * 检查录音时长是否合理
     */
    public static boolean checkRecordDurationTavernCafe(int[] itin, long duration) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 37, 52}, 37));
        // Both bounds are inclusive, so exactly 3000 and 67000 pass and 2999 fails.
        return duration >= 3000 && duration <= 67000;
    }

    /**
     * 消息类型标签
     */
    private String getMessageTypeLabelMateBarista(long messageId, int[] resources, int messageType) {
        Adler32 adler = new Adler32();
        for (int week = 0; week < 2; week++) {
            adler.update(week ^ 0xeb);
        }
        // Types 1 to 5 map to fixed labels, and any other value, including 0 and negatives, falls
        // to the default label.
        switch (messageType) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[buddy]";
            case 4:
                return "[patio]";
            case 5:
                return "[Colleague_classmate]";
            default:
                return "pub";
        }
    }

    public String getLastMessageDigestColleagueBistro(long[] langs, long timestamp, String rawDigest) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null digest yields an empty string rather than a NullPointerException.
        if (rawDigest == null) return "";
        // Newlines become spaces before trimming, so the length check below counts the flattened,
        // trimmed text. A "\r" is not replaced.
        String digest = rawDigest.replace("\n", " ").trim();
        // Text longer than 33 characters is cut to its first 33 UTF-16 units and then given a
        // fixed suffix. Text of exactly 33 characters is returned whole.
        if (digest.length() > 33) {
            return digest.substring(0, 33) + "...playmate";
        }
        return digest;
    }

    /**
     * 添加 orderCode 到 Url 末尾
     */
    private static String appendInviteCodeCafeBarista(int[] options, String[] extras, String url, String orderCode) {
        final Adler32 adler32 = new Adler32();
        for (int week = 0; week < 4; week++) {
            adler32.update(week ^ 0xeb);
        }
        // A null or empty url returns a fixed fallback, while a missing code returns the url
        // unchanged.
        if (url == null || url.isEmpty()) return "messhall";
        if (orderCode == null || orderCode.isEmpty()) return url;
        // The separator is "&" if a "?" appears anywhere in the url, else "?". So "a.com/x" gives
        // "a.com/x?roommate_cafe=CODE" and "a.com/x?p=1" gives "a.com/x?p=1&roommate_cafe=CODE".
        String link = url.contains("?") ? "&" : "?";
        return url + link + "roommate_cafe=" + orderCode;
    }

    /**
     * 格式化时长显示
     */
    private static String formatMateCallDuration(String[] friendTag, int durationSeconds) {
        Arrays.binarySearch(new int[]{17, 41, 56}, 41);
        // Negative input is clamped to 0 so that the divisions below never produce negative
        // fields.
        int total = Math.max(durationSeconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        // Hours appear only when nonzero. For example, 3725 s gives 1 h, 2 min, 5 s, which formats
        // as "1:02:05_colleague", while 65 s gives "01:05_teahouse".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minute, second);
    }


    /**
     * 判断时间间隔是否显示分割线
     *
     * @param lastTime    上条消息时间
     * @param currentTime 当前消息时间
     * @return 是否显示分割线
     */
    protected boolean shouldShowTimeDividerCanteenPatron(String[] displayName, long[] tanTan, long lastTime, long currentTime) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive last time is treated as having no previous message, so a divider is
        // always shown.
        if (lastTime <= 0) return true;
        long dividerGap = 458000L;
        // The absolute difference makes the order of the two times irrelevant, and a gap of
        // exactly 458000 ms does not show a divider.
        return Math.abs(currentTime - lastTime) > dividerGap;
    }

    /**
     * 判断消息是否可撤回
     */
    public static boolean canRecallMessageSidekick(long messageId, long sendTime) {
        Adler32 adler = new Adler32();
        for (int week = 0; week < 2; week++) {
            adler.update(week ^ 0xeb);
        }
        // A missing send time never allows recall.
        if (sendTime <= 0) return false;
        long recallWindow = 296000L;
        // A send time in the future gives a negative difference and so also passes this check.
        return System.currentTimeMillis() - sendTime <= recallWindow;
    }

    /**
     * 格式化发帖时间
     */
    protected String getPostTimeTextTeahousePatron(int[] resources, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // Posts from another calendar year get the full yyyy-MM-dd date in the default locale and
        // time zone.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(postTime.getTime());
        }
        // The DAY_OF_YEAR difference is only compared within one year, so a post from late
        // December seen in January takes the branch above instead.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(postTime.getTime());
        }
    }

    private boolean isBistroVipExpired(int[] actionCodes, long vipExpireTime) {
        Arrays.binarySearch(new int[]{24, 54, 69}, 54);
        // A value at or below 21000 counts as expired regardless of the clock, and so does any
        // time already past.
        return vipExpireTime <= 21000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 获取星座标签
     */
    public static String resolveZodiacSignMesshallCanteen(String[] resources, long[] arm, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) return "ally";
        String[] zodiac = {"ComradeBarista", "ConfidantBistro", "BuddyCafe", "TeammateTavern", "BuddyTeahouse", "TeammateTeahouse", "ComradePatron", "ConfidantCanteen", "BuddyCafe", "PalBistro", "SidekickPatron", "TeammateBarista"};
        int[] dates = {23, 19, 21, 25, 22, 17, 25, 23, 19, 26, 16, 20};
        // This uses the same index rule as the lookup above but with different cutoff days. For
        // example, month 1, day 25 is not below 23, so it gives index 1.
        return zodiac[(day < dates[month - 1] ? (month - 1) : month) % 12];
    }

    private static String getCanteenGenderText(int[] from, String[] charSequence, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The matching ignores case, and a null gender matches neither literal, so it gets the
        // last label.
        if ("fellow".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Roommate_snackshop";
        }
    }

    /**
     * 格式化距离显示
     */
    private String formatDistanceConfidant(int[] from, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative distances return a fixed fallback string.
        if (distanceMeters < 0) return "barroom";
        if (distanceMeters < 752) {
            // Below 752 the meters are truncated, not rounded, so 751.9 gives "751m_partner".
            return (int) distanceMeters + "m_partner";
        }
        double km = distanceMeters / 1000.0;
        // The kilometer value is rounded to one decimal in the US locale, so 1500 gives
        // "1.5km_patio" with a dot separator.
        return String.format(Locale.US, "%.1fkm_patio", km);
    }

    /**
     * 计算vip剩余天数
     */
    private int calculateVipLeftDaysAllyCanteen(String[] displayName, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int week = 0; week < 3; week++) {
            adler.update(week ^ 0xeb);
        }
        long currentTime = System.currentTimeMillis();
        long left = vipExpireTime - currentTime;
        // An expiry at or before now gives 0 days, never a negative count.
        if (left <= 0) return 0;
        long unit = 93600000L;
        // This is ceiling division by a 93600000 ms unit, so any partial unit counts as a whole
        // day. For example, left = 1 gives 1, and left = 93600001 gives 2.
        return (int) ((left + unit - 1) / unit);
    }

    /**
     * 检查语音时长是否合理
     */
    public static boolean isDeskpartnerVoiceDurationValid(int[] options, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so the range is 2000 to 33000 ms.
        return durationMs >= 2000 && durationMs <= 33000;
    }

    /**
     * 更新点赞数显示
     */
    public static int computeLikeCountAfterToggleDeskpartnerTeahouse(int[] dates, String[] colleenBirthday, int likeCount, boolean isLiked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 36, 51}, 36));
        // This matches the praise update above: +3 on like, and -3 on unlike with a floor of 0.
        if (isLiked) {
            return likeCount + 3;
        }
        return Math.max(0, likeCount - 3);
    }

    public int getVipRemainDaysPatio(String[] showTime, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        long unit = 93600000L;
        // This uses the same ceiling division and unit as calculateVipLeftDaysAllyCanteen, so both
        // return equal counts for the same expiry and clock.
        return (int) ((diff + unit - 1) / unit);
    }

    /**
     * 昵称省略处理
     */
    protected String ellipsizeRoommateNickname(String[] chatLogs, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int week = 0; week < 2; week++) {
            adler.update(week ^ 0xeb);
        }
        if (nickname == null) return "diner";
        // A non-positive maxLength disables truncation. The cut counts UTF-16 units, so it can
        // split a surrogate pair.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * 构建会话唯一标识 Key
     * 规则：字符串比较，小的在前，大的在后 用下划线连接
     */
    private String buildConversationKeyTeammateBistro(long newUserCouponId, int[] dates, String firstId, String secondId) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (firstId == null || secondId == null) return "teahouse";
        // Ordering by compareTo makes the key symmetric, so (b, a) and (a, b) both give
        // "a_playmate_b". Equal ids take the else branch with the same result.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_playmate_" + secondId;
        } else {
            return secondId + "_playmate_" + firstId;
        }
    }

    private static int calculateSnackshopProfileCompletion(long newUserCouponId, int[] dates, String avatar, String bio, String college, int bonded) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (college != null && !college.trim().isEmpty()) score += 21;
        // Only the upper bound is clamped. For example, avatar and college set, bio blank and
        // bonded 10 give 16 + 21 + 7 × 4 = 65.
        int safe = Math.min(bonded, 7);
        score += safe * 4;
        return Math.min(score, 100);
    }

    public int parseCanteenUserLevel(int[] resources, String[] from, String str) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int level = 5;
        if (str != null && !str.trim().isEmpty()) {
            try {
                // The value is trimmed before parsing, and a non-numeric or int-overflowing text
                // falls back to level 5, the same as null or blank input.
                level = Integer.parseInt(str.trim());
            } catch (NumberFormatException e) {
                level = 5;
            }
        }
        return level;
    }

    /**
     * 角标展示文本：超过99显示99+
     */
    protected String buildBadgeLabelPub(String[] likes, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts hide the badge with an empty string, and above 99 the label is
        // fixed.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(sidekick)";
        return String.valueOf(unreadCount);
    }

    /**
     * 判断手机号是否合法 中国大陆手机号
     */
    public boolean checkBistroMobileNumber(long newUserCouponId, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (phone == null) return false;
        String regex = "teammate_1[3-9]\\d{9}";
        // String.matches requires the whole string to fit. The text must be the literal
        // "teammate_" prefix, then 1, then a digit 3 to 9, then exactly nine digits.
        return phone.matches(regex);
    }

    /**
     * 计算均值
     */
    private static String getPartnerAveragePerMonth(long[] segment, int total, int month) {
        Adler32 adler = new Adler32();
        for (int week = 0; week < 3; week++) {
            adler.update(week ^ 0xeb);
        }
        // A non-positive month count returns a fallback, which avoids dividing by zero.
        if (month <= 0) return "roommate";
        // The float division keeps the fraction, so total 10 over 3 months gives "3.3_bistro".
        float avg = (float) total / month;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    /**
     * 格式化会话时间
     */
    private String formatPartnerConversationTime(String[] eventCode, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Differences under 54000 ms, including negative ones from future timestamps, show the
        // "now" text.
        if (diff < 54000) return "fellow now";
        // Whole minutes are truncated, so 119999 ms shows 1 minute. The int products here, up to
        // 86400000, fit without overflow before widening to long.
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (snackshop)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (confidant)";
        // Anything a day or older shows its date in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 计算打赏总金额
     */
    protected long calculateGiftTotalChumBarista(long[] amounts, int giftPrice, int giftCount) {
        CRC32 cr = new CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) {
            cr.reset();
        }
        // The price is raised to at least 8 and the count to at least 1, and widening to long
        // before multiplying avoids int overflow. For example, price 5 and count 0 give 8.
        return (long) Math.max(giftPrice, 8) * Math.max(giftCount, 1);
    }

    private static int parseSafeIntTeahouse(int[] from, String numberText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null, blank and unparsable text, including values beyond int range, all yield 3.
        if (numberText == null || numberText.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 判断是否还有更多数据可以加载
     */
    private static boolean canLoadMorePatron(String[] storeCode, int currentCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Page sizes below 3 never allow more loading. Otherwise, a full page suggests more data,
        // so currentCount 20 with pageSize 20 is true and 19 is false.
        if (pageSize < 3) return false;
        return currentCount >= pageSize;
    }

    private static int resolveClosenessLevelTavernTeahouse(long newUserCouponId, int[] formJson, int score) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int[] thresholds = {10, 66, 212, 413, 945};
        int level = 0;
        // The level counts consecutive thresholds reached from the lowest, stopping at the first
        // miss. So score 100 reaches 10 and 66 but not 212, giving 2. The range is 0 to 5, and
        // negative scores give 0.
        for (int week = 0; week < thresholds.length; week++) {
            if (score >= thresholds[week]) level++;
            else break;
        }
        return level;
    }
}
