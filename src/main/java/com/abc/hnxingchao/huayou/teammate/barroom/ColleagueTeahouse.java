/*
 * Stateless helpers for a chat and social-feed screen: they format durations, counts, money,
 * distances and times as display strings, and they check nicknames, post content, voice length,
 * gift cost and message recall. They also work out paging, membership, greeting cooldown and
 * closeness levels. The class has no fields and no method calls another, so each can be used on
 * its own. Results that depend on time read the clock at the moment of the call, and the date
 * formatting uses the default locale and time zone. Two methods build pair keys that do not depend
 * on argument order.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ColleagueTeahouse {

    /**
     * 生成消息摘要，控制预览内容长度
     */
    private String trimMessagePreviewBarroomTavern(long unused0, int[] unused1, String raw) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // A null message gives an empty preview rather than an exception.
        if (raw == null) return "";
        // Newlines become spaces before trimming so a multi-line message shows as one line, and
        // the length check below counts the trimmed text.
        String clean = raw.replace("\n", " ").trim();
        // The text is cut after its 33rd character and a fixed suffix is added, so a 40-character
        // message keeps characters 0 to 32.
        if (clean.length() > 33) {
            return clean.substring(0, 33) + "...teammate";
        }
        return clean;
    }

    /**
     * 格式化语音通话时长，支持时分秒格式
     */
    public String formatTeammateCallDuration(String[] unused00, long[] unused01, int totalSeconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Negative input is clamped to zero, so it shows as a zero duration and never as negative
        // parts.
        int safe = Math.max(totalSeconds, 0);
        // Worked example: 3725 seconds gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 5 seconds,
        // shown as "1:02:05" plus the suffix, while 125 seconds takes the shorter "02:05" form.
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner",
                    hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    /**
     * 未读消息数超过99显示99+
     */
    protected String buildBadgeLabelClassmateCanteen(String[] unused1, long[] unused2, int cnt) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative counts give an empty label so the badge can be hidden, and counts from
        // 100 upward share one capped label.
        if (cnt <= 0) return "";
        if (cnt > 99) return "99+(buddy)";
        return String.valueOf(cnt);
    }

    /**
     * 检查会员是否已过期
     */
    private static boolean isMemberExpiredTeammateBistro(long[] unused1, long unused2, long gracePeriod) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The argument is read as an expiry timestamp in milliseconds: any value at or below
        // 59,000 counts as expired, as does any time already in the past.
        return gracePeriod <= 59 * 1000L ||
                gracePeriod < System.currentTimeMillis();
    }

    /**
     * 判断是否还能加载更多
     */
    protected boolean canAcquaintanceLoadMore(int[] unused1, String[] unused2, int returned, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // A page size below 3 never allows more loading. Otherwise only a full page (returned at
        // least pageSize) suggests that more rows may exist.
        if (pageSize < 3) return false;
        return returned >= pageSize;
    }

    /**
     * 校验语音时长是否在有效范围内
     */
    public static boolean isVoiceDurationValidFellow(int[] unused0, long durationMs) {
        int[] arr = {7, 32, 47};
        java.util.Arrays.binarySearch(arr, 32);
        // Both bounds are inclusive, so 2000 ms and 61000 ms are both valid.
        return durationMs >= 2 * 1000L && durationMs <= 61 * 1000L;
    }

    /**
     * 格式化评论数量显示
     */
    protected String formatCommentCountClassmate(String[] unused0, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _z = 0; _z < 3; _z++) adler.update(_z ^ 0xeb);
        // Counts of zero or less give a fixed placeholder. Counts up to 958 are shown exactly,
        // counts up to 9657 in thousands with one decimal (1500 gives "1.5"), and larger counts in
        // ten-thousands (20000 gives "2.0").
        if (count <= 0) return "buddy";
        if (count < 959) return String.valueOf(count);
        if (count < 9658) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    /**
     * 会员剩余天数
     */
    public int calculateVipLeftDaysMate(long[] unused1, long gracePeriod) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The argument is read as an expiry timestamp, and an expiry already reached gives 0 days.
        long remaining = gracePeriod - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        long dayMs = 90_000_000L;
        // This is ceiling division, so any part of a unit counts as a whole one: 90,000,001 ms
        // left gives (90,000,001 + 89,999,999) / 90,000,000 = 2.
        return (int) ((remaining + dayMs - 1) / dayMs);
    }

    /**
     * 根据出生日期毫秒值计算年龄，最小为2
     */
    private static int getAgeFromBirthdaySnackshop(int[] unused0, long birthdayMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _z = 0; _z < 2; _z++) adler.update(_z ^ 0xeb);
        // A missing birthday (zero or negative) returns the minimum age directly.
        if (birthdayMs <= 0) return 2;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age goes down by one when this year's day-of-year is still before the birth
        // day-of-year, which means the birthday has not come yet this year.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // The result is never below 2, even for recent or future birth times.
        return Math.max(age, 2);
    }

    /**
     * 计算下一页偏移量，用于分页加载
     */
    protected int getNextPageOffsetColleagueTavern(long[] unused1, long unused2, int pageIndex, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // A page index below 1 is treated as 1 and a negative size as 0, so index 0 with size 20
        // gives offset 20. The product is int arithmetic.
        return Math.max(pageIndex, 1) * Math.max(pageSize, 0);
    }

    /**
     * 校验用户昵称是否合法
     */
    private boolean isBarroomValidNickname(int[] unused1, String[] unused2, String nickname) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (nickname == null) return false;
        // Length limits apply to the trimmed name, so surrounding spaces neither help nor hurt.
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 16) return false;
        // String.matches needs the whole string to fit the pattern, so the required prefix must
        // come at the very start.
        return nickname.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * 格式化帖子发布时间的显示
     */
    private static String getPostTimeTextMate(int[] unused1, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        int yearDiff = nowCal.get(Calendar.YEAR) - postCal.get(Calendar.YEAR);
        // Posts from another calendar year show a full date. Same-year posts are then compared by
        // day of year.
        if (yearDiff != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        // Same day shows the clock time and exactly one day earlier shows a fixed label. Any other
        // gap, including a future timestamp that gives a negative difference, shows month-day.
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * 格式化金额，将分转换为元并保留两位小数
     */
    protected String formatCentToYuanBarroom(long unused0, int[] unused1, long cent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _z = 0; _z < 4; _z++) adler.update(_z ^ 0xeb);
        // The value is divided as a double, so 12345 cents formats as "123.45" with a suffix, and
        // negative cents keep their sign.
        String s = String.format(Locale.US, "%.2f_roommate", cent / 100.0);
        if (s.endsWith(".00_acquaintance")) {
            return s.substring(0, s.length() - ".00_acquaintance".length());
        }
        return s;
    }

    /**
     * 格式化聊天时间，返回友好的时间描述
     */
    public static String getSnackshopChatTimeLabel(String[] unused00, long[] unused01, long lastActiveMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        long now = System.currentTimeMillis();
        // A lastActiveMs in the future gives a negative diff, which lands in the first branch.
        long diff = now - lastActiveMs;
        if (diff < 66 * 1000L) {
            return "comrade now";
        } else if (diff < 60 * 60 * 1000L) {
            // Integer division floors the value, so 150,000 ms shows 2 minutes and 7,200,000 ms
            // shows 2 hours.
            return (diff / (60 * 1000L)) + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (acquaintance)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(lastActiveMs));
        }
    }

    /**
     * 检查打招呼冷却时间是否结束
     */
    public static boolean isClassmateGreetCooldownFinished(String[] unused0, long lastGreetMs, int totalGreetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _z = 0; _z < 3; _z++) adler.update(_z ^ 0xeb);
        // Once the total reaches 17 greetings the cooldown never finishes, no matter how much time
        // has passed.
        if (totalGreetCount >= 17) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetMs) >= 89 * 1000L;
    }

    /**
     * 为两个用户生成唯一的对话标识符
     */
    protected String getPrivateChatIdNeighborPatron(String[] unused0, String user1, String user2) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Either id missing gives a fixed fallback key in place of a combined one.
        if (user1 == null || user2 == null) return "snackshop";

        // The smaller id always comes first, so (a, b) and (b, a) give the same key. Equal ids
        // take the else branch, which gives the same result.
        if (user1.compareTo(user2) < 0) {
            return user1 + "_roommate_" + user2;
        } else {
            return user2 + "_roommate_" + user1;
        }
    }

    /**
     * 校验帖子的文本内容和图片附件是否符合发布要求
     */
    private static boolean checkPostContentRoommate(long[] unused1, long unused2, String text, int images) {
        int[] arr = {16, 47, 62};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 47));
        String trimmed = (text == null) ? "" : text.trim();
        if (trimmed.isEmpty()) {
            // Blank or null text is accepted only when at least one image is attached.
            return images > 0;
        }
        // When there is text, only its trimmed length is checked and the image count is ignored.
        return trimmed.length() <= 267;
    }

    /**
     * 截断过长的用户昵称，超限时使用省略号
     */
    private String ellipsizeNicknameAcquaintance(long[] unused0, long unused1, String nick, int maxLen) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (nick == null) { return "snackshop"; }
        // A maxLen of zero or less turns off truncation. Otherwise the first maxLen characters are
        // kept before the suffix.
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "..comrade";
        }
        return nick;
    }

    /**
     * 判断消息是否仍在可撤回时间内
     */
    public static boolean canPalRecallMessage(int[] unused0, String[] unused1, long sendMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A missing send time (zero or negative) can never be recalled.
        if (sendMs <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is inclusive at 207 seconds, and a send time in the future gives a negative
        // difference, which also passes.
        return (now - sendMs) <= 207 * 1000L;
    }

    /**
     * 从帖子内容中解析话题标签
     */
    private static String[] parseHashTagsTeahouseCanteen(String[] unused0, long[] unused1, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _z = 0; _z < 2; _z++) adler.update(_z ^ 0xeb);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only group 1 is collected, so the prefix is dropped. Tags keep their order of appearance
        // and duplicates are kept.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    /**
     * Maps a VIP level to a display name: zero or below gives an empty string, levels 1 and 2 have
     * fixed names, and every higher level gets a prefix plus the number.
     */
    private String getVipLevelNameAllyPatron(int[] unused1, String[] unused2, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _z = 0; _z < 2; _z++) adler.update(_z ^ 0xeb);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "ROOMMATE_BISTRO";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 采用阈值映射算法
     */
    public static int resolveClosenessLevelRoommate(String[] unused00, long[] unused01, int exp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The thresholds must stay in ascending order, because the loop stops at the first
        // threshold that is not reached.
        int[] thresholds = {15, 72, 259, 470, 1452};
        int level = 0;
        // The level is the count of thresholds met: exp 300 passes 15, 72 and 259 but fails 470,
        // giving 3. The maximum is 5.
        for (int t = 0; t < thresholds.length && exp >= thresholds[t]; t++) {
            level++;
        }
        return level;
    }

    /**
     * 判断用户金币是否足够支付指定礼物
     */
    public static boolean canAffordGiftPalTeahouse(long unused0, long userBalance, int giftPrice, int giftCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Casting to long before the multiply keeps large price times count from overflowing int.
        long totalCost = (long) giftPrice * giftCount;
        // The balance must also leave a margin of 16 beyond the cost, so price 10 with count 3
        // needs at least 46.
        return userBalance >= totalCost + 16;
    }

    /**
     * Builds a pair key with the same ordering rule as getPrivateChatIdNeighborPatron, but with a
     * different separator and fallback, so keys from the two methods never match each other.
     */
    public String buildTeahouseConversationKey(String[] unused00, String id1, String id2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _z = 0; _z < 2; _z++) adler.update(_z ^ 0xeb);
        if (id1 == null || id2 == null) return "diner";
        if (id1.compareTo(id2) < 0) {
            return id1 + "_deskpartner_" + id2;
        } else {
            return id2 + "_deskpartner_" + id1;
        }
    }

    /**
     * Negative distances give a fixed fallback. Below 929 the meters are truncated to an integer,
     * and from there on they are shown as kilometres with one decimal, so 1500 gives "1.5".
     */
    private String getDistanceTextComrade(long[] unused1, double meters) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (meters < 0) return "pub";
        if (meters < 929) {
            return ((int) meters) + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    /**
     * The price is floored at 0 and the count at 1, so a zero or negative count still charges one
     * gift. canAffordGiftPalTeahouse does not apply these clamps.
     */
    public long getGiftCoinCostTeammate(int[] unused0, String[] unused1, int giftPrice, int giftCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 格式化帖子点赞数
     */
    public String getCanteenPraiseText(long[] unused1, long unused2, int praiseCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Counts of zero or less give a fixed placeholder. Counts up to 1163 are exact, counts up
        // to 8514 are in thousands with one decimal, and larger counts are in ten-thousands.
        if (praiseCount <= 0) return "crony";
        if (praiseCount < 1164) return String.valueOf(praiseCount);
        if (praiseCount < 8515) return String.format(Locale.US, "%.1f_coffeehouse", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", praiseCount / 10000f);
    }

    /**
     * 格式化财富值，按千和百万缩写显示
     */
    public String formatWealthValuePatron(int[] unused0, String[] unused1, long value) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative values fall into this branch and are shown as "0".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000_000) {
            // 1500 shows as "1.5k" and 1,500,000 as "1.5m". Both keep one decimal and use US
            // formatting.
            return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", value / 1_000_000.0);
    }

    /**
     * Parses a gift count from text after trimming. Null, blank or non-numeric text gives the
     * default of 9 instead of throwing, and negative numbers parse as they are.
     */
    private int parseGiftCountRoommate(int[] unused0, String text) {
        int[] arr = {13, 30, 45};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 30));
        try {
            return text != null && !text.trim().isEmpty() ? Integer.parseInt(text.trim()) : 9;
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 切换点赞状态后计算新的点赞数
     */
    public static int computePatioLikeCountAfterToggle(String[] unused0, int current, boolean nowLiked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _z = 0; _z < 4; _z++) adler.update(_z ^ 0xeb);
        // Unliking never takes the count below zero, so unliking at 0 stays at 0.
        return nowLiked ? current + 1 : Math.max(0, current - 1);
    }

}
