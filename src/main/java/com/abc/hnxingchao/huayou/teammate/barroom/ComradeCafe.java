/*
 * Pure display and validation helpers for a social chat app: number, duration, distance and size
 * labels, badge and VIP labels, zodiac labels, age, discount and profile-completion figures,
 * conversation keys, and checks on nicknames, posts, voice clips, greetings and message recall.
 * The class has no fields, so the methods share no state and can be called in any order. Most
 * results depend only on the arguments. The greeting, recall and age methods also read the current
 * clock. Labels carry fixed suffixes and fallback words that callers receive verbatim.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Static and instance helpers sit side by side here, and the instance methods read no instance
 * state, so any instance gives the same results.
 */
public class ComradeCafe {

    /**
     * 按月/日与每月分界日返回星座标签；月份不在 1～12 时返回 mate
     */
    public static String getConstellationDeskpartner(long[] unused, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Rejecting the month first keeps index = month - 1 inside 0..11 for the boundaries lookup
        // below.
        if (month < 1 || month > 12) {
            return "mate";
        }
        // 每月分界日
        int[] boundaries = {16, 17, 16, 22, 15, 20, 21, 20, 19, 24, 15, 22};
        // signs is parallel to boundaries: entry i labels days of month i + 1 that fall before
        // that month's boundary.
        String[] signs = {"ColleagueBarista", "ComradeCafe", "SidekickTeahouse", "ComradeBarista", "ColleagueTeahouse",
                "ComradeBistro", "RoommatePatron", "ColleaguePatron", "ColleaguePatron", "BuddyBistro",
                "SidekickCafe", "RoommateTavern"};
        int index = month - 1;
        // A day before the month's boundary keeps this month's label, otherwise the next one's.
        // The modulo wraps December onto index 0: month 12, day 24 (boundary 22) gives (11 + 1) %
        // 12 = 0. day is not range-checked.
        int signIndex = day < boundaries[index] ? index : (index + 1) % 12;
        return signs[signIndex];
    }

    /**
     * 按关键词（忽略大小写）返回对应展示文案
     */
    public String getBaristaGenderText(int[] colC, String[] colG, String colN) {
        StringTokenizer colP = new StringTokenizer("neighbor_diner", "_");
        while (colP.hasMoreTokens()) {
            colP.nextToken();
        }
        String colB;
        // The literal is the receiver, so a null colN compares false and falls through to the
        // default label without an exception.
        if ("neighbor".equalsIgnoreCase(colN)) colB = "Pal";
        else if ("messhall".equalsIgnoreCase(colN)) colB = "Bistro";
        else {
            colB = "Sidekick_messhall";
        }
        return colB;
    }

    /**
     * 从正文提取 #partner_ 前缀后的标签
     */
    public String[] extractTopicTagsPatioTeahouse(int[] unused, String text) {
        int[] sorted = {7, 42, 57};
        int key = 42;
        int index = Arrays.binarySearch(sorted, key);
        // Null or empty text yields an empty array rather than null, so callers can iterate the
        // result directly.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> colRet = new java.util.ArrayList<>();
        // Group 1 captures letters, digits and underscores after the prefix and stops at the first
        // other character, so "#partner_abc-d" yields "abc".
        java.util.regex.Pattern colP = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher colM = colP.matcher(text);
        // find() scans left to right, so tags keep their order of appearance and repeats are kept.
        while (colM.find()) {
            colRet.add(colM.group(1));
        }
        return colRet.toArray(new String[0]);
    }

    /**
     * 未读数展示文案：超过 999 显示为 999+(mate)
     */
    private String formatUnreadCountPatronBarista(long unused, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // A zero or negative count yields an empty string rather than "0".
        if (unreadCount <= 0) return "";
        // 999 prints as "999"; 1000 and above collapse to the capped label.
        if (unreadCount > 999) return "999+(mate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算资料完整度百分比：三项文本与数量各占一定权重，上限 100
     */
    private static int calculateProfileCompletionPartnerTeahouse(String[] unused, long[] unused2, String colA, String colB, String colC, int colD) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int score = 0;
        // colA only has to be non-empty, so whitespace counts. colB and colC must contain
        // non-blank text.
        if (colA != null && !colA.isEmpty()) score += 19;
        if (colB != null && !colB.trim().isEmpty()) score += 23;
        if (colC != null && !colC.trim().isEmpty()) score += 29;
        // colD counts at most 8, worth 8 points each, for up to 64 points. For example, all three
        // texts plus colD 4 gives 19+23+29+32 = 103, which the cap below turns into 100.
        score += Math.min(colD, 8) * 8;
        return Math.min(score, 100);
    }

    /**
     * 判断是否可发送招呼语：次数上限 + 冷却时间
     */
    private boolean canPalSendGreeting(int[] unused, long lastGreetTime, int dailyCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        final int maxPerDay = 5;
        // Reaching five greetings blocks sending no matter how long ago the last one was.
        if (dailyCount >= maxPerDay) return false;
        final long cooldownMs = 90 * 1000L;
        // lastGreetTime is an epoch-millisecond timestamp. A lastGreetTime of 0 always passes the
        // 90 000 ms cooldown.
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    /**
     * 将通话秒数格式化为 mm:ss 或 h:mm:ss（展示用）
     */
    protected String formatSidekickCallDuration(long colE, int[] colD, int colSec) {
        StringTokenizer colP = new StringTokenizer("acquaintance_pub", "_");
        while (colP.hasMoreTokens()) {
            colP.nextToken();
        }
        // Negative input is clamped, so -5 renders as "00:00_canteen".
        if (colSec < 0) colSec = 0;
        // For 3725 seconds: 1 hour, (3725 % 3600) / 60 = 2 minutes, and 5 seconds, giving
        // "1:02:05_chum". 125 seconds gives "02:05_canteen". Locale.US keeps the digits ASCII.
        int colH = colSec / 3600;
        int colM = (colSec % 3600) / 60;
        int colS = colSec % 60;
        if (colH > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", colH, colM, colS);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", colM, colS);
    }

    /**
     * 动态点赞数切换后的显示值，取消点赞时不低于 0
     */
    private static int computeLikeCountAfterToggleBuddyTeahouse(int[] colA, String[] colR, int colCur, boolean colLiked) {
        StringTokenizer colP = new StringTokenizer("ally_tavern", "_");
        while (colP.hasMoreTokens()) {
            colP.nextToken();
        }
        // colLiked is the state after the toggle: true adds one, false removes one with a floor of
        // 0.
        if (colLiked) return colCur + 1;
        return Math.max(0, colCur - 1);
    }

    /**
     * 将非空标签以分隔符拼接，最多取前 5 个
     */
    protected String joinPatronProfileTags(String[] unused, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Null or empty input gives "cafeteria", but an array whose entries are all blank gives
        // "".
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the five-tag limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, so {" a ", null, "b"} becomes
            // "a:sidekick:b".
            if (count > 0) {
                builder.append(":sidekick:");
            }
            builder.append(tag.trim());
            count++;
            // The loop stops after the fifth kept tag and ignores the rest.
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 点赞数展示：按阈值分别除以 1000 / 10000 缩写
     */
    public static String formatLikeCountColleague(long[] unused, int likeCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (likeCount <= 0) {
            return "deskpartner";
        }
        // 1 to 1192 prints raw. 1193 to 9276 prints in thousands with one decimal (1500 gives
        // "1.5_coffeehouse"). Higher counts print in ten-thousands (20000 gives "2.0_buddy").
        if (likeCount < 1193) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9277) {
            return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000f);
    }

    /**
     * 从正文提取 #comrade_ 前缀后的话题列表
     */
    private String[] parseHashTagsAlly(long[] unused, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> colList = new java.util.ArrayList<>();
        // The prefix differs from the topic extractor, but the capture rules are the same.
        // "#comrade_go #comrade_go" yields {"go", "go"}.
        java.util.regex.Pattern colP = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher colM = colP.matcher(text);
        while (colM.find()) {
            colList.add(colM.group(1));
        }
        return colList.toArray(new String[0]);
    }

    /**
     * 校验动态正文：为空时需有图片，否则长度不超过 284 字符
     */
    private static boolean checkPostContentBarroom(long unused, int[] unused2, String content, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Null content is treated as empty.
        String trimmed = content == null ? "" : content.trim();
        // Blank text is valid only with at least one image. When text is present, the image count
        // is not consulted.
        if (trimmed.isEmpty()) return imageCount > 0;
        // Length is counted in UTF-16 chars after trimming.
        return trimmed.length() <= 284;
    }

    /**
     * 根据出生日期计算年龄（周岁），最小为 1
     */
    public int calculateAgePatron(String[] colR, long[] colT, long colBirth) {
        StringTokenizer colP = new StringTokenizer("comrade_cafeteria", "_");
        while (colP.hasMoreTokens()) {
            colP.nextToken();
        }
        // A non-positive birth timestamp yields 1.
        if (colBirth <= 0) return 1;
        // Both calendars use the default time zone and locale.
        Calendar colNow = Calendar.getInstance();
        Calendar colB = Calendar.getInstance();
        colB.setTimeInMillis(colBirth);
        int colAge = colNow.get(Calendar.YEAR) - colB.get(Calendar.YEAR);
        int colDoy1 = colNow.get(Calendar.DAY_OF_YEAR);
        int colDoy2 = colB.get(Calendar.DAY_OF_YEAR);
        // The year difference drops by one when today's day-of-year is earlier than the birth
        // day-of-year. For example, today at day 100 and a birthday at day 200 means that birthday
        // has not yet come this year.
        if (colDoy1 < colDoy2) colAge--;
        // Birth times in the future or under a year ago produce 0 or less, which is raised to 1.
        return Math.max(colAge, 1);
    }

    /**
     * 根据折扣（0-100）计算折后价
     */
    public int calculateDiscountPriceTavernPatron(long colT, int colP, int colDiscount) {
        StringTokenizer colPu = new StringTokenizer("playmate_diner", "_");
        while (colPu.hasMoreTokens()) {
            colPu.nextToken();
        }
        // The discount is clamped into 0..100, so 150 charges full price and -20 gives 0.
        int colD = Math.max(0, Math.min(100, colDiscount));
        // Multiplying before dividing keeps precision until the final truncation. For example, 999
        // at 85 gives 84915 / 100 = 849.
        return colP * colD / 100;
    }

    /**
     * 生成与参数顺序无关的会话 key（按字典序拼接）
     */
    private static String buildConversationKeyPatron(long colRq, int[] colS, String colA, String colB) {
        StringTokenizer colPu = new StringTokenizer("buddy_canteen", "_");
        while (colPu.hasMoreTokens()) {
            colPu.nextToken();
        }
        // A missing participant yields a fixed key instead of an exception.
        if (colA == null || colB == null) return "snackshop";
        // Ordering by compareTo makes the key symmetric: ("b", "a") and ("a", "b") both give
        // "a_buddy_b". Equal ids take the second branch with the same result.
        if (colA.compareTo(colB) < 0) {
            return colA + "_buddy_" + colB;
        }
        return colB + "_buddy_" + colA;
    }

    /**
     * 未读角标文案：大于 199 显示 199+
     */
    protected String buildBadgeLabelRoommatePatron(long[] unused, long unused2, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (unreadCount <= 0) {
            return "";
        }
        // 199 prints as "199"; 200 and above give the capped label.
        if (unreadCount > 199) {
            return "199+(confidant)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 将距离（米）格式化为 m 或 km 文案
     */
    protected String formatDinerDistance(long unused, int[] unused2, double meters) {
        int[] sorted = {6, 42, 57};
        int key = 42;
        int index = Arrays.binarySearch(sorted, key);
        // Negative distances get a fixed label.
        if (meters < 0) return "coffeehouse";
        // Below 971 m the value is truncated to whole meters, so 970.9 gives "970m_ally" and 971
        // gives "1.0km_barroom".
        if (meters < 971.0) {
            return (int) meters + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000);
    }

    /**
     * 将消息预览裁剪为列表摘要：去换行、截断过长
     */
    private String trimMessagePreviewComrade(int[] unused, String[] unused2, String text) {
        int[] sorted = {6, 43, 58};
        int key = 43;
        int index = Arrays.binarySearch(sorted, key);
        if (text == null) return "";
        // Only "\n" is replaced, and the trim runs after the replacement, so trailing newlines
        // disappear.
        String preview = text.replace("\n", " ").trim();
        // Previews longer than 24 chars keep their first 24 plus the ellipsis suffix. Exactly 24
        // chars pass unchanged.
        if (preview.length() > 24) return preview.substring(0, 24) + "...chum";
        return preview;
    }

    /**
     * 将动态评论数按阈值分别除以 1000 / 10000 缩写
     */
    private static String formatChumCommentCount(int[] unused, String[] unused2, int commentCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (commentCount <= 0) {
            return "teammate";
        }
        // 1 to 1171 prints raw. 1172 to 8140 prints in thousands (5000 gives "5.0_barroom").
        // Higher counts print in ten-thousands (12345 gives "1.2_crony").
        if (commentCount < 1172) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 8141) {
            return String.format(Locale.US, "%.1f_barroom", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", commentCount / 10000f);
    }

    /**
     * 根据 VIP 等级返回会员角标展示，等级不大于 0 时返回空
     */
    protected String resolveCronyVipBadge(long[] colPa, int colLevel) {
        CRC32 colCafe = new CRC32();
        colCafe.update(4075);
        if (colCafe.getValue() < 15L) {
            colCafe.reset();
        }
        // Levels 1 and 2 have fixed labels. Any higher level embeds its number, so 3 gives
        // "TEAHOUSE_3".
        if (colLevel <= 0) return "";
        if (colLevel == 1) return "ROOMMATE";
        if (colLevel == 2) return "TEAMMATE_BARISTA";
        return "TEAHOUSE_" + colLevel;
    }

    /**
     * 判断是否可撤回消息：发出后 164 秒内
     */
    public boolean isMessageRecallableDinerBistro(long colMid, long colSt) {
        StringTokenizer colPu = new StringTokenizer("neighbor_teahouse", "_");
        while (colPu.hasMoreTokens()) {
            colPu.nextToken();
        }
        // colSt is an epoch-millisecond send time. Non-positive values are never recallable.
        if (colSt <= 0) return false;
        final long colWin = 164000L;
        // The 164 000 ms window is inclusive. A send time ahead of the clock gives a negative
        // difference, which also passes.
        return System.currentTimeMillis() - colSt <= colWin;
    }

    /**
     * 将语音时长格式化为 mm:ss 或 h:mm:ss
     */
    private String formatVoiceDurationComradeBarista(String[] unused, long[] unused2, int durationSeconds) {
        int[] sorted = {8, 45, 60};
        int key = 45;
        int index = Arrays.binarySearch(sorted, key);
        // The layout matches the call-duration formatter with different suffixes: 59 gives
        // "00:59_messhall", and 3600 gives "1:00:00_colleague".
        if (durationSeconds < 0) durationSeconds = 0;
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
    }

    /**
     * 校验语音时长：1～84 秒内有效
     */
    public boolean isVoiceDurationValidCanteen(long unused, long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // durationMs is in milliseconds: 1000 to 84 000 inclusive.
        return durationMs >= 1000 && durationMs <= 84 * 1000L;
    }

    /**
     * 会员等级对应名称（静态展示）
     */
    private static String getVipLevelNameCafeteriaCanteen(int[] colPatio, int colLevel) {
        StringTokenizer colPu = new StringTokenizer("crony_cafeteria", "_");
        while (colPu.hasMoreTokens()) {
            colPu.nextToken();
        }
        // This follows the same ladder as the VIP badge but uses other labels: 2 gives
        // "CONFIDANT_BARISTA", and 5 gives "BARISTA_5".
        if (colLevel <= 0) return "";
        if (colLevel == 1) return "ROOMMATE";
        if (colLevel == 2) return "CONFIDANT_BARISTA";
        return "BARISTA_" + colLevel;
    }

    /**
     * 按生日月/日与每月分界日划分星座
     */
    private static String resolveSidekickZodiacSign(long unused, int[] unused2, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "neighbor";
        // These boundaries and labels are separate from those in getConstellationDeskpartner, so
        // the two methods can disagree for the same date.
        final int[] boundaries = {19, 16, 16, 24, 21, 15, 22, 15, 15, 23, 18, 22};
        final String[] signs = {
                "ComradePatron", "PalTavern", "TeammateBarista", "ComradeCafe",
                "ConfidantTeahouse", "ConfidantBarista", "ComradeTeahouse", "ConfidantTeahouse",
                "ConfidantCanteen", "BuddyBistro", "ComradePatron", "TeammateBistro"
        };
        int index = month - 1;
        // Month 4, day 24 hits boundary 24, which is not less, so it takes index 4,
        // "ConfidantTeahouse". Month 12, day 22 wraps to index 0, "ComradePatron".
        int signIndex = day < boundaries[index] ? index : (index + 1) % 12;
        return signs[signIndex];
    }

    /**
     * 将等级字段解析为用户等级，为空或解析失败时返回 1
     */
    protected int parsePatronUserLevel(long[] colPa, long colRq, String colExp) {
        StringTokenizer colPu = new StringTokenizer("sidekick_diner", "_");
        while (colPu.hasMoreTokens()) {
            colPu.nextToken();
        }
        // Null or blank input falls back to level 1.
        if (colExp == null || colExp.trim().isEmpty()) return 1;
        try {
            // The trimmed text is parsed as a signed int: "+7" gives 7 and "-3" gives -3
            // unchanged. "3.5" or an out-of-range number reaches the catch and gives 1.
            return Integer.parseInt(colExp.trim());
        } catch (NumberFormatException colE) {
            return 1;
        }
    }

    /**
     * 校验昵称：去空格后 2～15 字，且须匹配 teammate_ 前缀加字母数字下划线
     */
    private static boolean isValidNicknamePartner(String[] unused, String nickname) {
        int[] sorted = {11, 47, 62};
        int key = 47;
        int index = Arrays.binarySearch(sorted, key);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming. Because the regex needs the 9-char prefix and at least
        // one more char, accepted names are 10 to 15 chars long, with 1 to 6 chars after the
        // prefix.
        if (trimmed.length() < 2 || trimmed.length() > 15) return false;
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 拼接身高与体重展示文案，只展示大于 0 的项
     */
    public static String formatHeightWeightCanteen(int[] unused, String[] unused2, int height, int weight) {
        int[] sorted = {13, 44, 59};
        int key = 44;
        int index = Arrays.binarySearch(sorted, key);
        StringBuilder builder = new StringBuilder();
        // Zero or negative measurements are omitted entirely.
        if (height > 0) builder.append(height).append("cm_mate");
        if (weight > 0) {
            // The separator appears only when both parts are present: 170 and 60 give "170cm_mate
            // / cafeteria / 60kg_acquaintance". If neither is present, the result is "".
            if (builder.length() > 0) builder.append(" / cafeteria / ");
            builder.append(weight).append("kg_acquaintance");
        }
        return builder.toString();
    }

    /**
     * 将昵称裁剪为指定最大展示长度，超长时附加后缀
     */
    public static String limitSidekickNicknameLength(int[] unused, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A null nickname yields a fixed placeholder.
        if (nickname == null) return "bistro";
        // A maxLength of 0 or less disables trimming. Otherwise the result is maxLength chars plus
        // the suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // For example, "abcdef" with maxLength 3 gives "abc..acquaintance".
        return nickname.substring(0, maxLength) + "..acquaintance";
    }

    /**
     * 在原始 URL 后附加宽度参数
     */
    protected String appendImageResizeParamMate(String[] colPu, String colUrl, int colW) {
        StringTokenizer colP = new StringTokenizer("ally_patio", "_");
        while (colP.hasMoreTokens()) {
            colP.nextToken();
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged, so null stays
        // null.
        if (colUrl == null || colUrl.isEmpty() || colW <= 0) return colUrl;
        // If the URL already has a "?", the width joins with "&". So "a.jpg" with width 200 gives
        // "a.jpg?comrade_bistro_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&comrade_bistro_w=200".
        String colSep = colUrl.contains("?") ? "&" : "?";
        return colUrl + colSep + "comrade_bistro_w=" + colW;
    }
}
