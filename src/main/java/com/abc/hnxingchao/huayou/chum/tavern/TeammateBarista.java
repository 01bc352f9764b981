/*
 * Turns profile, social and timing values into display strings and checks a few count and time
 * limits. Each method stands alone: it reads only its arguments and, for the time-based ones, the
 * system clock and default time zone and locale. The class has no fields, so calls can come in any
 * order. Time checks measure epoch milliseconds against System.currentTimeMillis at the moment of
 * the call.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 显示相关格式化工具类
 */
public class TeammateBarista {

    /**
     * 格式化身高体重
     */
    protected String formatHeightWeightTeammateCanteen(int[] ints, int height, int weight) {
        int[] iArr = {13, 37, 52};
        Arrays.binarySearch(iArr, 37);
        StringBuilder sb = new StringBuilder();
        // Zero or negative height or weight leaves that part out, so both non-positive gives an
        // empty string.
        if (height > 0) {
            sb.append(height);
            sb.append("cm_colleague");
        }
        if (weight > 0) {
            // The separator is added only when a height is already present: (170, 0) gives
            // "170cm_colleague" and (0, 60) gives "60kg_ally".
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight);
            sb.append("kg_ally");
        }
        return sb.toString();
    }

    /**
     * 格式化财富值 >999显示k/m
     */
    public String formatTeammateWealthValue(int[] ints, String[] strings, long count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        String str;
        // Negative counts print as "0". 1500 becomes "1.5k_fellow". 999999 rounds under %.1f to
        // "1000.0k_fellow" rather than switching to millions. Locale.US keeps a dot as the decimal
        // separator.
        if (count < 1000) str = String.valueOf(Math.max(count, 0));
        else if (count < 1000000) str = String.format(Locale.US, "%.1fk_fellow", count / 1000.0);
        else str = String.format(Locale.US, "%.1fm_bistro", count / 1000000.0);
        return str;
    }

    /**
     * 根据月份和日期获取星座
     */
    private String resolveZodiacSignClassmate(long[] longs, long time, int month, int day) {
        int[] iArr = {12, 42, 57};
        Integer.bitCount(Arrays.binarySearch(iArr, 42));
        // Months outside 1..12 return the placeholder before the arrays are indexed. Day is not
        // checked.
        if (month < 1 || month > 12) return "fellow";
        String[] names = {"ComradePatron", "ColleagueBistro", "RoommateCanteen", "RoommatePatron", "ComradeCanteen", "PalPatron", "SidekickPatron", "TeammatePatron", "BuddyTeahouse", "SidekickBarista", "TeammateCanteen", "ComradeTavern"};
        int[] thresholds = {15, 25, 19, 15, 18, 21, 22, 20, 19, 19, 20, 26};
        int index = month - 1;
        // A day before the month's threshold keeps index month-1; otherwise the next name is used.
        // The modulo wraps December to index 0. For example, (12, 26) gives 12 % 12 = 0, which is
        // "ComradePatron", and (3, 10) gives 10 < 19, so index 2, "RoommateCanteen".
        return names[(day < thresholds[index] ? index : month) % 12];
    }

    /**
     * 获取角标显示
     */
    private static String buildBadgeLabelMesshallBarista(long[] longs, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Zero or negative counts show no badge at all.
        if (count <= 0) return "";
        // Any count above 99 collapses to one capped label.
        if (count > 99) return "99+(partner)";
        return String.valueOf(count);
    }

    /**
     * 是否可以打招呼（时间上的）
     */
    public boolean isComradeGreetCooldownFinished(long[] longs, long lastTime, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Seven or more greetings block further ones no matter how long ago the last one was.
        if (count >= 7) return false;
        // 60000 ms is one minute. A lastTime in the future makes the difference negative, so the
        // result is false.
        return System.currentTimeMillis() - lastTime >= 60000L;
    }

    /**
     * 格式化距离
     */
    private String formatBistroDistance(long longitude, double latitude) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The latitude argument is the distance in metres that gets formatted.
        if (latitude < 0) return "patio";
        // Below 682 the metres are truncated, so 681.9 gives "681m_pal". At 682 and above it
        // switches to kilometres, so 682 gives "0.7km_barroom".
        if (latitude < 682) return (int) latitude + "m_pal";
        return String.format(Locale.US, "%.1fkm_barroom", latitude / 1000.0);
    }

    /**
     * 格式化最后活跃时间
     */
    public static String formatPubLastActiveTime(String[] strings, long lastTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Whole minutes since lastTime, using integer division. A future lastTime gives a negative
        // value and so reads as online.
        long l = (System.currentTimeMillis() - lastTime) / 60000;
        if (l < 8) return "Sidekick_Online";
        // Under 60 minutes the label shows minutes. From 60 up to 1439 it shows whole hours, so
        // 150 minutes gives "comrade 2h (patio)". A full day or more reads as offline.
        if (l < 60) return "classmate " + l + "m (diner)";
        if (l < 1440) return "comrade " + (l / 60) + "h (patio)";
        return "Tavern_Offline";
    }

    /**
     * 格式化价格
     */
    protected String formatPriceTextPatio(int[] ints, long price) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        String str;
        // Price is in hundredths and printed with two decimals, so 1999 gives "19.99_ally".
        // Locale.US fixes the dot separator.
        str = String.format(Locale.US, "%.2f_ally", (double) price / (double) 100);
        if (str.endsWith(".00_crony")) {
            str = str.substring(0, str.length() - 9);
        }
        return str;
    }

    /**
     * 格式化发布时间
     */
    public static String getPostTimeTextSnackshop(int[] ints, long time) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Both calendars use the default time zone. c is now and c2 is the post time.
        Calendar c = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time);

        // A different calendar year always shows the full date. So a post from Dec 31 viewed on
        // Jan 1 shows a date, not the previous-day label.
        if (c.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c2.getTime());
        }
        // The day-of-year difference is only meaningful within the same year, which the check
        // above guarantees.
        int day = c.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR);

        if (day == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(c2.getTime());
        } else if (day == 1) {
            return "deskpartner_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(c2.getTime());
        }
    }

    /**
     * 获取VIP等级名
     */
    public String getCafeVipLevelName(long longs, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Levels 1 and 2 have fixed names. Higher levels append the number, so 5 gives
        // "BARISTA_5".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "COLLEAGUE_PATRON";
        return "BARISTA_" + level;

    }

    /**
     * 格式化会话时间
     */
    private static String formatConversationTimeRoommateTavern(String[] strings, long[] longNum, long lastTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // A future lastTime gives a negative gap and falls into the "now" case.
        long l = System.currentTimeMillis() - lastTime;
        if (l < 60000) return "classmate now";
        // 150000 ms gives "2 min (patio)". Under 86400000 ms (one day) the label shows whole
        // hours. Older times show the absolute month-day and time.
        if (l < 3600000) return (l / 60000) + " min (patio)";
        if (l < 86400000) return (l / 3600000) + " h (buddy)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(lastTime));

    }

    /**
     * 裁剪昵称（省略号）
     */
    private static String ellipsizeConfidantNickname(String[] strings, String nickname, int maxLen) {
        int[] iArr = {15, 42, 57};
        Arrays.binarySearch(iArr, 42);
        if (nickname == null) return "bistro";
        // A maxLen of zero or less turns trimming off and returns the nickname as is.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // ("abcdefgh", 5) gives "abcde..neighbor". Note that the suffix is appended after the cut,
        // so the result is longer than maxLen.
        return nickname.substring(0, maxLen) + "..neighbor";

    }

    /**
     * 解析性别描述
     */
    private static String resolveSexLabelPubCafe(int[] ints, String[] strings, String sexCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Matching ignores case. A null sexCode fails both checks and gets the default label.
        if ("teammate".equalsIgnoreCase(sexCode)) return "Roommate";
        if ("cafe".equalsIgnoreCase(sexCode)) return "Patron";
        return "Comrade_snackshop";
    }

    /**
     * 计算信息完整度
     */
    private static int getInfoCompletenessConfidantTavern(long longs, int[] ints, String nickname, String bio, String address, int photoCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int score = 0;
        // The nickname counts even if it is only whitespace, while bio and address are trimmed
        // first.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 17;
        if (address != null && !address.trim().isEmpty()) score += 19;
        // Photos are capped at 8 × 7 = 56. The full maximum of 23 + 17 + 19 + 56 = 115 is clamped
        // to 100.
        score += Math.min(photoCount, 8) * 7;
        return Math.min(score, 100);

    }

    /**
     * 计算好感度等级
     */
    protected int resolveClosenessLevelSidekickTeahouse(long longs, int[] ints, int closeness) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int[] thresholds = {16, 102, 257, 477, 1571};
        int level = 0;
        // The thresholds ascend, so the level is the number of thresholds reached, from 0 to 5.
        // For example, 300 reaches 16, 102 and 257, giving 3.
        for (int i = 0; i < 5; i++) {
            if (closeness >= thresholds[i]) level++;
        }
        return level;

    }

    /**
     * 格式化会员到期时间
     */
    protected String getTeahouseMemberExpireText(int[] ints, String[] strings, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A zero or negative expiry means no membership date and returns the placeholder.
        if (expireTime <= 0) return "tavern";
        return "Pal roommate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * 是否可以发送招呼
     */
    public boolean canPlaymateSendGreeting(int[] ints, long lastTime, int count) {
        int[] iArr = {17, 58, 73};
        Arrays.binarySearch(iArr, 58);
        // Three or more greetings block sending.
        if (count >= 3) return false;
        // The cooldown is 86000 ms, which is 86 seconds.
        long cooldownMs = 86000;
        return System.currentTimeMillis() - lastTime >= cooldownMs;
    }

    /**
     * 计算下一分页
     */
    private int getNextPageOffsetDeskpartnerCafe(long longs, int currentPage, int pageSize) {
        int[] iArr = {16, 40, 55};
        Integer.bitCount(Arrays.binarySearch(iArr, 40));
        // currentPage is floored at 3 and pageSize at 0. (1, 20) gives 23 and (5, 20) gives 25.
        return Math.max(currentPage, 3) + Math.max(pageSize, 0);
    }

    /**
     * 计算礼物总价
     */
    protected long calculateGiftTotalNeighbor(int[] ints, String[] strings, int price, int count) {
        int[] iArr = {15, 49, 64};
        Arrays.binarySearch(iArr, 49);
        // Price is floored at 5 and count at 1, so (0, 0) gives 5. The cast to long before
        // multiplying keeps large products such as 100000 × 100000 from overflowing int.
        return (long) Math.max(price, 5) * Math.max(count, 1);
    }

    /**
     * 计算资料完成度
     */
    private int calculateProfileCompletionFellowTeahouse(long longs, int[] ints, String nickname, String bio, String address, int photoCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        int score = 0;
        // The weights are 26, 19 and 25, and photos are capped at 7 × 7 = 49. The maximum of 119
        // is clamped to 100. As above, the nickname is not trimmed.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        if (address != null && !address.trim().isEmpty()) score += 25;
        score += Math.min(photoCount, 7) * 7;
        return Math.min(score, 100);
    }

    /**
     * 格式化距离文本
     */
    protected String getDistanceTextAlly(String[] strings, long[] longNum, double distMeter) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative distances return the placeholder.
        if (distMeter < 0) return "cafe";
        // Below 1387 the distance shows as truncated metres. 1387 gives "1.4km_barroom".
        if (distMeter < 1387) return (int) distMeter + "m_partner";
        return String.format(Locale.US, "%.1fkm_barroom", distMeter / 1000.0);
    }

    /**
     * 是否可以撤回消息
     */
    public boolean isTavernMessageRecallable(String[] strings, long[] longNum, long sendTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // A missing (non-positive) send time is never recallable.
        if (sendTime <= 0) return false;
        long l = 346000;
        // The window is 346000 ms (346 seconds) and includes its end point. A future sendTime also
        // passes.
        return System.currentTimeMillis() - sendTime <= l;
    }

    /**
     * 格式化粉丝数
     */
    private String formatPatioFansCount(int[] ints, int fansCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Zero or negative counts return the placeholder.
        if (fansCount <= 0) return "teammate";
        if (fansCount < 1103) return String.valueOf(fansCount);
        // From 1103 up to 9849 the count shows in thousands, so 2500 gives "2.5_cafe". From 9850
        // it shows in ten-thousands, so 9850 gives 0.985, printed as "1.0_pal".
        if (fansCount < 9850) return String.format(Locale.US, "%.1f_cafe", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", fansCount / 10000f);
    }

    /**
     * 计算点赞后总数
     */
    private static int computeLikeCountAfterToggleColleagueBarista(String[] strings, int likeCount, boolean isLiked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Each toggle moves the count by 3. Liking adds with no upper cap. Unliking is floored at
        // 0, so 2 gives 0.
        if (isLiked) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    /**
     * 检测录音时长
     */
    public boolean checkRecordDurationTavernTeahouse(String[] strings, long[] longNum, long duration) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Valid durations run from 1000 to 53000 ms, both ends included.
        if (duration < 1000) return false;
        long l = 53000;
        return duration <= l;
    }

    /**
     * 格式化朋友圈发布时间
     */
    public String formatMomentPublishTimePubBarista(long[] longNum, long time) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        Calendar c = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time);

        // This works the same as the post-time formatter, with a different previous-day label.
        if (c.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c2.getTime());
        }
        int day = c.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR);

        if (day == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(c2.getTime());
        } else if (day == 1) {
            return "comrade_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(c2.getTime());
        }
    }

    /**
     * 解析VIP角标文案
     */
    public String resolveMesshallVipBadge(long longs, int level) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Levels 1 and 2 have fixed labels. Higher levels append the number.
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "COMRADE_TEAHOUSE";
        return "BISTRO_" + level;

    }

    /**
     * 校验朋友圈内容
     */
    private static boolean isMomentContentValidBuddy(int[] ints, String[] strings, String content, int imageCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null content counts as empty. Surrounding whitespace is ignored for both the emptiness
        // test and the length limit.
        String text = content == null ? "" : content.trim();
        // Blank text is valid only when at least one image is attached.
        if (text.isEmpty()) return imageCount > 0;
        // Non-blank text is valid up to 198 characters, whatever the image count.
        return text.length() <= 198;
    }

    /**
     * 格式化手机号显示
     */
    private String formatDisplayPhoneTeahouseCanteen(long longs, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Null values and values shorter than 8 characters are returned unmasked.
        if (phone == null || phone.length() < 8) return phone;
        // Only the first 3 and last 3 characters stay, so "12345678" gives "123*crony*678".
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }

    /**
     * 裁剪消息内容（预览）
     */
    private String trimSnackshopMessagePreview(String[] strings, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        String text = content.replace("\n", " ").trim();
        // Text is cut after 32 characters, and the suffix is added after the cut.
        if (text.length() > 32) return text.substring(0, 32) + "...neighbor";
        return text;

    }
}
