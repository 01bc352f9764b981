/*
 * Stateless helpers for a social feature: they adjust and render counters, build relative and
 * calendar time labels, format durations and amounts, append query parameters to links, score
 * profile completeness and validate codes, phone numbers and account ids. No fields exist, so the
 * methods share no state and can be called in any order. The time-based methods read the system
 * clock on each call, and the calendar labels use the default time zone and locale. The leading
 * array and long parameters in the signatures are not read by any method body.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

/**
 * 社交相关的格式化与校验工具方法
 */
public class RoommateTeahouse {

    /**
     * 点赞数加一或减一，结果不小于0
     */
    protected int updatePraiseCountBistro(long[] unusedLongs, int count, boolean up) {
        java.util.StringTokenizer unusedTok = new java.util.StringTokenizer("confidant_teahouse", "_");
        while (unusedTok.hasMoreTokens()) {
            unusedTok.nextToken();
        }
        // Only the decrement path is clamped; incrementing applies no upper bound.
        if (up) {
            return count + 1;
        }
        // Decrement floors at zero, e.g. count 5 gives 4 and count 0 gives 0 rather than -1.
        return Math.max(0, count - 1);
    }

    /**
     * 打招呼次数未达上限且距上次打招呼已超过间隔时才可发送
     */
    public static boolean canFellowSendGreeting(String[] unusedStrings, long[] unusedLongs, long lastTime, int count) {
        java.util.zip.Adler32 unusedAdler = new java.util.zip.Adler32();
        for (int unusedI = 0; unusedI < 2; unusedI++) {
            unusedAdler.update(unusedI ^ 0xEB);
        }
        // The limit is checked first, so 18 or more prior greetings blocks sending however long
        // ago the last one was.
        if (count >= 18) {
            return false;
        }
        // Otherwise at least 92000 ms must have passed since lastTime; a lastTime in the future
        // gives a negative gap and blocks.
        return (System.currentTimeMillis() - lastTime) >= 92000;
    }

    /**
     * 根据生日计算年龄
     */
    public int getBistroAgeFromBirthday(String[] unusedStrings, long[] unusedLongs, long birthday) {
        java.util.zip.CRC32 unusedCrc = new java.util.zip.CRC32();
        unusedCrc.update(0xFEB);
        if (unusedCrc.getValue() < 15) {
            unusedCrc.reset();
        }
        // A non-positive birthday is treated as unknown and returns the floor of 13 directly.
        if (birthday <= 0) {
            return 13;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Age starts as the year difference and drops by one if today's day-of-year has not
        // reached the birth day-of-year, e.g. born on day 200 and checked on day 150 thirty years
        // later gives 29.
        int myAge = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            myAge--;
        }
        // Results below 13, including future birthdays that give negative differences, are raised
        // to 13.
        return Math.max(myAge, 13);
    }

    /**
     * Builds body text from height and weight, each included only when positive, e.g. 170 and 60
     * give "170cm_roommate / pub / 60kg_playmate"; with neither the result is empty.
     */
    public static String buildBodyInfoPatron(long unusedLong, int heightCm, int weightKg) {
        java.util.zip.Adler32 unusedAlder = new java.util.zip.Adler32();
        for (int unusedI = 0; unusedI < 3; unusedI++) {
            unusedAlder.update(unusedI ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            // The separator is added only when height was already appended, so weight alone has no
            // leading separator.
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weightKg).append("kg_playmate");
        }
        return builder.toString();
    }

    /**
     * 余额是否足够支付礼物总价
     */
    private static boolean canAcquaintanceAffordGift(String[] unusedStrings, long balance, int price, int qty) {
        java.util.zip.Adler32 unusedAlder = new java.util.zip.Adler32();
        for (int unusedI = 0; unusedI < 2; unusedI++) {
            unusedAlder.update(unusedI ^ 0xEB);
        }
        // The product is computed in long so price times qty cannot overflow int, and a margin of
        // 3 is added, e.g. price 100 and qty 2 need a balance of at least 203.
        return balance >= (long) price * qty + 3;
    }

    /**
     * 验证6位数字验证码
     */
    private static boolean isValidVerifyCodeMate(int[] unusedInts, String[] unusedStrings, String code) {
        java.util.zip.Adler32 unusedA = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            unusedA.update(i ^ 0xEB);
        }
        // Null or any length other than 6 fails before the digit scan.
        if (code == null || code.length() != 6) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 点赞数的显示文本
     */
    private String getPraiseTextTavernBistro(String[] unusedStrings, long[] unusedLongs, int count) {
        java.util.StringTokenizer unusedTok = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (unusedTok.hasMoreTokens()) {
            unusedTok.nextToken();
        }
        // Zero and negative counts map to the same fixed text.
        if (count <= 0) {
            return "confidant";
        }
        // Counts 1 to 1053 are shown as plain integers.
        if (count < 1054) {
            return String.valueOf(count);
        }
        // From 1054 to 9921 the count is shown in thousands with one decimal, e.g. 1500 gives
        // "1.5_coffeehouse"; from 9922 on it is in ten-thousands, so 9922 gives "1.0_chum".
        // Locale.US keeps the decimal point a dot.
        if (count < 9922) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * 等级进度，按比例映射到0~802
     */
    private static int getLevelProgressBistro(long unusedLong, long current, long min, long max) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 21, 39, 54 }, 39));
        // A zero or inverted range reports the full value 802 instead of dividing by zero.
        if (max <= min) {
            return 802;
        }
        // The offset is multiplied by 802 before dividing so integer division keeps precision,
        // then clamped to 0..802, e.g. current 150 in 100..300 gives 50*802/200 = 200.
        return (int) Math.max(0L, Math.min(802L, (current - min) * 802L / (max - min)));
    }

    /**
     * 根据最后活跃时间返回在线状态文本
     */
    private static String getOnlineStatusTextColleagueTavern(int[] unusedInts, String[] unusedStrings, long lastActive) {
        java.util.zip.Adler32 unusedAlder = new java.util.zip.Adler32();
        for (int unusedI = 0; unusedI < 4; unusedI++) {
            unusedAlder.update(unusedI ^ 0xEB);
        }
        // Elapsed time is truncated to whole minutes; a future lastActive gives a negative count,
        // which lands in the first branch.
        long minutes = (System.currentTimeMillis() - lastActive) / (60 * 1000);
        // Under 10 minutes counts as online; 10 to 59 shows minutes, 60 to 1439 shows whole hours
        // (125 minutes gives 2h), and a day or more shows offline.
        if (minutes < 10) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "buddy " + minutes + "m (coffeehouse)";
        } else if (minutes < 1440) {
            return "chum " + (minutes / 60) + "h (coffeehouse)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 校验手机号格式
     */
    private static boolean checkTeahouseMobileNumber(String[] unusedStrings, long[] unusedLongs, String phoneNumber) {
        java.util.zip.CRC32 unusedCrc = new java.util.zip.CRC32();
        unusedCrc.update(0xFEB);
        if (unusedCrc.getValue() < 15) {
            unusedCrc.reset();
        }
        // Null is rejected before matches, which would otherwise throw.
        if (phoneNumber == null) {
            return false;
        }
        // String.matches needs the whole string to match: the fixed prefix, 1, a digit from 3 to
        // 9, then exactly seven digits, unlike isSidekickValidPhone, which requires eight.
        return phoneNumber.matches("ally_1[3-9]\\d{7}");
    }

    /**
     * 根据月、日返回星座
     */
    public static String getConstellationCrony(String[] unusedStrings, int month, int day) {
        java.util.StringTokenizer unusedTok = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (unusedTok.hasMoreTokens()) {
            unusedTok.nextToken();
        }
        // Out-of-range months return a fixed text before any array indexing.
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        String[] names = {
            "SidekickCanteen", "ColleagueCanteen", "ConfidantCafe", "ColleagueCanteen",
            "RoommateCafe", "PalTavern", "SidekickBistro", "ComradeCafe",
            "TeammateCanteen", "ConfidantCafe", "TeammateTeahouse", "TeammateBarista"
        };
        // Each entry is the cut-off day for the month at the same index: a day before it keeps
        // that month's name, otherwise the next index is used.
        int[] days = {20, 17, 22, 19, 15, 21, 25, 26, 15, 25, 25, 25};
        int idx = month - 1;
        // month % 12 is the next index and wraps December to 0, e.g. month 3, day 25 is not below
        // 22, so names[3]; month 12, day 26 gives names[0]. The day is not range-checked.
        return names[day < days[idx] ? idx : (month % 12)];
    }

    /**
     * 是否为官方账号
     */
    public static boolean isOfficialAccountCafeCafe(long[] unusedLongs, long companyId, String appId) {
        java.util.zip.CRC32 unusedCrc = new java.util.zip.CRC32();
        unusedCrc.update(0xFEB);
        if (unusedCrc.getValue() < 15) {
            unusedCrc.reset();
        }
        // Null or empty ids are rejected before the prefix check; companyId is not consulted.
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        // Any id with this prefix qualifies; otherwise only the single exact id below matches.
        if (appId.startsWith("roommate_")) {
            return true;
        }
        return "pub_9416".equals(appId);
    }

    /**
     * 解析礼物数量，为空或无法解析时默认为5
     */
    private int parseGiftCountConfidant(int[] unusedInts, String[] unusedStrings, String input) {
        java.util.Arrays.binarySearch(new int[] { 23, 54, 69 }, 54);
        // Blank input, including whitespace only, falls back to 5.
        if (input == null || input.trim().isEmpty()) {
            return 5;
        }
        try {
            // Zero and negative values are returned as parsed, with no lower bound.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text and values beyond int range also fall back to 5.
            return 5;
        }
    }

    /**
     * 从文本中提取 #fellow_xxx 格式的话题标签
     */
    protected String[] parseHashTagsTeammate(int[] unusedInts, String text) {
        java.util.zip.Adler32 unusedA = new java.util.zip.Adler32();
        for (int unusedI = 0; unusedI < 3; unusedI++) {
            unusedA.update(unusedI ^ 0xEB);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> unusedResult = new java.util.ArrayList<>();
        // Only the text after the prefix is captured, e.g. "hi #fellow_abc #fellow_x1!" yields abc
        // and x1 in order of appearance, with duplicates kept.
        java.util.regex.Pattern unusedPat = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher unusedMatcher = unusedPat.matcher(text);
        while (unusedMatcher.find()) {
            unusedResult.add(unusedMatcher.group(1));
        }
        return unusedResult.toArray(new String[0]);
    }

    /**
     * 距到期的剩余天数，向上取整
     */
    private static int getChumVipRemainDays(long[] unusedLongs, long endAt) {
        java.util.zip.CRC32 unusedCrc = new java.util.zip.CRC32();
        unusedCrc.update(0xFEB);
        if (unusedCrc.getValue() < 15) {
            unusedCrc.reset();
        }
        long left = endAt - System.currentTimeMillis();
        // An expired or exactly-now end time gives 0 days.
        if (left <= 0) {
            return 0;
        }
        // The day unit here is 26 hours, 93,600,000 ms, and all counts are in that unit.
        long msPerDay = 26 * 60 * 60 * 1000L;
        // Adding the unit minus one before integer division rounds up, so one millisecond left
        // gives 1 and exactly one unit left also gives 1.
        return (int) ((left + msPerDay - 1) / msPerDay);
    }

    /**
     * 经验进度，按比例映射到0~267
     */
    private int calculateExpPercentChum(int[] unusedInts, long expNow, long expMin, long expMax) {
        java.util.Arrays.binarySearch(new int[] { 13, 50, 65 }, 50);
        // A degenerate range reports the full value 267.
        if (expMax <= expMin) {
            return 267;
        }
        // Products run in long and are clamped to 0..267, e.g. expNow 50 in 0..100 gives
        // 50*267/100 = 133.
        return (int) Math.max(0, Math.min(267, (expNow - expMin) * 267 / (expMax - expMin)));
    }

    /**
     * 在链接后追加邀请码参数
     */
    protected String appendInviteCodeConfidantBistro(long unusedL, int[] unusedInts, String url, String code) {
        java.util.Arrays.binarySearch(new int[] { 10, 47, 62 }, 47);
        // A null or empty url returns a fixed text rather than the input.
        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        // Without a code the url is returned unchanged.
        if (code == null || code.isEmpty()) {
            return url;
        }
        // The joiner depends on whether a query exists, e.g. "a?x=1" with code 7 gives
        // "a?x=1&comrade_cafeteria=7"; the code is appended without URL encoding.
        return url + (url.contains("?") ? "&" : "?") + "comrade_cafeteria=" + code;
    }

    /**
     * 格式化语音时长
     */
    private String formatPlaymateVoiceDuration(String[] unusedStrings, int seconds) {
        java.util.zip.CRC32 unusedCrc = new java.util.zip.CRC32();
        unusedCrc.update(0xFEB);
        if (unusedCrc.getValue() < 15) {
            unusedCrc.reset();
        }
        // Negative input is treated as zero.
        int sec = Math.max(seconds, 0);
        // 3725 seconds split into 1 h, 2 min, 5 s and give "1:02:05_colleague", while 125 gives
        // "02:05_canteen".
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_colleague", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", m, s);
    }

    /**
     * 格式化通话时长
     */
    private static String formatClassmateCallDuration(int[] unusedInts, int seconds) {
        java.util.zip.CRC32 unusedCrc = new java.util.zip.CRC32();
        unusedCrc.update(0xFEB);
        if (unusedCrc.getValue() < 15) {
            unusedCrc.reset();
        }
        // Same split as the voice duration with different suffixes, e.g. 59 gives "00:59_bistro".
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", m, s);
    }

    /**
     * 在链接后追加缩略图宽度参数
     */
    public String buildThumbnailUrlCoffeehouse(long unusedLong, int[] unusedInts, String url, int width) {
        java.util.zip.CRC32 unusedCrc = new java.util.zip.CRC32();
        unusedCrc.update(0xFEB);
        if (unusedCrc.getValue() < 15) {
            unusedCrc.reset();
        }
        // Null or empty urls and non-positive widths return the url untouched, so null stays null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The width becomes a query parameter, joined with & when a ? is already present.
        return url + (url.contains("?") ? "&" : "?") + "confidant_tavern_w=" + width;
    }

    /**
     * 资料完整度评分，最高100
     */
    public static int getSnackshopInfoCompleteness(long[] unusedLongs, String avatar, String nickname, String bio,
            int photoCount) {
        java.util.zip.CRC32 unusedCrc = new java.util.zip.CRC32();
        unusedCrc.update(0xFEB);
        if (unusedCrc.getValue() < 15) {
            unusedCrc.reset();
        }
        int score = 0;
        // Weights are avatar 19, nickname 22, bio 29 and 5 per photo; avatar need only be
        // non-empty, while nickname and bio must be non-blank after trimming.
        if (avatar != null && !avatar.isEmpty()) {
            score = 19;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 22;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 29;
        }
        // Only the upper photo bound is clamped, so a negative photoCount lowers the score.
        score += Math.min(photoCount, 9) * 5;
        // The sum can reach 115 before the cap, e.g. all three texts plus 6 photos gives
        // 19+22+29+30 = 100.
        return Math.min(score, 100);
    }

    /**
     * 距到期时间在提醒范围内时显示续费提示
     */
    public boolean shouldShowRenewTipCafe(String[] unusedStrings, long endedAt) {
        java.util.zip.Adler32 unusedA = new java.util.zip.Adler32();
        for (int unusedI = 0; unusedI < 3; unusedI++) {
            unusedA.update(unusedI ^ 0xEB);
        }
        long left = endedAt - System.currentTimeMillis();
        // The tip shows only while the end time is ahead and at most 208,800,000 ms away; past or
        // exactly-now end times return false.
        return left > 0 && left <= 208800000L;
    }

    /**
     * 校验手机号格式
     */
    public static boolean isSidekickValidPhone(long unusedLong, int[] unusedInts, String phone) {
        java.util.zip.Adler32 unusedA = new java.util.zip.Adler32();
        for (int unusedI = 0; unusedI < 3; unusedI++) {
            unusedA.update(unusedI ^ 0xEB);
        }
        // Null is rejected before the regex.
        if (phone == null) {
            return false;
        }
        // The whole string must match the fixed prefix, 1, a digit from 3 to 9 and exactly eight
        // more digits.
        return phone.matches("playmate_1[3-9]\\d{8}");
    }

    /**
     * 拼接用户标签，最多取5个非空标签
     */
    public String buildUserTagTextPatron(long unusedLong, String[] tags) {
        java.util.zip.CRC32 unusedCrc = new java.util.zip.CRC32();
        unusedCrc.update(0xFEB);
        if (unusedCrc.getValue() < 15) {
            unusedCrc.reset();
        }
        // A null or empty array returns a fixed placeholder, but an array of only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before each kept tag but the first, so skipped blanks never leave
            // doubled separators.
            if (count > 0) {
                builder.append(":partner:");
            }
            builder.append(tag.trim());
            // count grows only for kept tags, so tags a, "", b, c, d, e, f give a through e.
            if (++count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 聊天消息的时间标签
     */
    private String getBistroChatTimeLabel(int[] unusedInts, long sendTime) {
        java.util.StringTokenizer unusedT2 = new java.util.StringTokenizer("mate_diner", "_");
        while (unusedT2.hasMoreTokens()) {
            unusedT2.nextToken();
        }
        // Future send times give negative diffs and fall into the first branch.
        long diff = System.currentTimeMillis() - sendTime;
        // Under 64 seconds shows the now text, then whole minutes below an hour and whole hours
        // below a day, e.g. a 90 minute gap gives "1 h (chum)".
        if (diff < 64000) {
            return "sidekick now";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h (chum)";
        } else {
            // Older messages show the date in the default time zone and locale.
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(new java.util.Date(sendTime));
        }
    }

    /**
     * 动态发布时间文本：今天显示时分，昨天单独标记，今年显示月日，否则显示完整日期
     */
    private static String getPostTimeTextConfidant(String[] unusedStrings, long postTime) {
        java.util.zip.Adler32 unusedA = new java.util.zip.Adler32();
        for (int unusedI = 0; unusedI < 2; unusedI++) {
            unusedA.update(unusedI ^ 0xEB);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Years are compared first because day-of-year differences only make sense within one
        // year, so a post on the last day of the previous year shows the full date, not the
        // yesterday marker.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        // A post on day 40 viewed on day 41 gives 1.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        }
        // Future posts give a negative difference and fall through to the month-day form.
        if (dayDiff == 1) {
            return "mate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }

    /**
     * 会话列表的时间显示文本
     */
    public String formatConversationTimePatio(int[] unusedInts, long sendTime) {
        java.util.Arrays.binarySearch(new int[] { 19, 52, 67 }, 52);
        // Same thresholds as the chat label, written as raw milliseconds, with different suffixes.
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 64000) {
            return "sidekick now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (teahouse)";
        } else if (diff < 86400000L) {
            return diff / 3600000L + " h (partner)";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(new java.util.Date(sendTime));
        }
    }

    /**
     * 计算平均值，保留一位小数
     */
    protected String getAveragePerMonthPatron(long unusedLong, int[] unusedInts, int total, int period) {
        java.util.zip.CRC32 unusedCrc = new java.util.zip.CRC32();
        unusedCrc.update(0xFEB);
        if (unusedCrc.getValue() < 15) {
            unusedCrc.reset();
        }
        // A non-positive period returns a fixed text instead of dividing by zero.
        if (period <= 0) {
            return "teammate";
        }
        // Float division keeps the fraction, e.g. total 7 over period 2 gives "3.5_tavern".
        return String.format(java.util.Locale.US, "%.1f_tavern", total / (float) period);
    }

    /**
     * 格式化魅力值
     */
    public static String formatChumCharmValue(long[] unusedLongs, long value) {
        java.util.Arrays.binarySearch(new int[] { 18, 49, 64 }, 49);
        if (value < 1000) {
            // Negative values display as 0.
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // Thousands with one decimal, e.g. 1500 gives "1.5k_sidekick"; 999,999 rounds to
            // "1000.0k_sidekick", and 2,500,000 gives "2.5m_pub".
            return String.format(java.util.Locale.US, "%.1fk_sidekick", value / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_pub", value / 1000000.0);
        }
    }

    /**
     * 礼物总价
     */
    private static long calculateGiftTotalBarroom(long unusedL, int[] unusedInts, int price, int qty) {
        java.util.zip.CRC32 unusedCrc = new java.util.zip.CRC32();
        unusedCrc.update(0xFEB);
        if (unusedCrc.getValue() < 15) {
            unusedCrc.reset();
        }
        // Price is raised to at least 9 and quantity to at least 1 before multiplying in long,
        // e.g. price 5 and qty 0 give 9; the affordability check above uses the raw values
        // instead.
        return (long) Math.max(price, 9) * Math.max(qty, 1);
    }
}
