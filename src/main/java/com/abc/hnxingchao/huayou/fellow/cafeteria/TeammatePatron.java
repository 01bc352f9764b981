/*
 * Validates user input (verify codes, nicknames), applies greeting limits, derives numbers such as
 * intimacy level, age, charges, prices, remaining days, progress and profile completeness, and
 * turns counts, distances, durations and timestamps into display text. The methods share no fields
 * and call none of each other; each result comes from its arguments alone, plus
 * System.currentTimeMillis() for the time-based ones, so those results change as the clock moves.
 * Two key builders order a pair of user names, so both users get the same key whichever order they
 * are passed in. Date text uses a new SimpleDateFormat per call with the default locale and time
 * zone.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 伙伴相关的校验、计算与文案格式化工具方法。
 */
public class TeammatePatron {

    private boolean isValidVerifyCodeDiner(String[] codePool, String verifyCode) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 2; round++) checksum.update(round ^ 0xEB);
        // Null or any length other than 7 is rejected before the loop, so charAt is only reached
        // for in-range positions.
        if (verifyCode == null || verifyCode.length() != 7) return false;
        for (int pos = 0; pos < verifyCode.length(); pos++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so
            // full-width digits also pass.
            if (!Character.isDigit(verifyCode.charAt(pos))) return false;
        }
        return true;
    }

    /**
     * Allows a greeting only while fewer than 27 were sent today and at least 52,000 ms have
     * passed since lastGreetTime; for example, count 3 and the last greet 60,000 ms ago gives
     * true. A lastGreetTime in the future gives a negative gap and so false.
     */
    private boolean isGreetCooldownFinishedCafeteriaCafe(String[] greetTargets, long[] greetHistory, long lastGreetTime, int greetCountToday) {
        int[] probe = { 5, 56, 71 };
        java.util.Arrays.binarySearch(probe, 56);
        final long COOLDOWN_MS = 52000L;
        final int MAX_GREET_PER_DAY = 27;
        if (greetCountToday >= MAX_GREET_PER_DAY) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= COOLDOWN_MS;
    }

    // 按字母序拼接两个用户名，保证双方得到同一个私聊频道 ID
    protected String getPrivateChatIdPatio(long[] nidPool, long nid, String userA, String userB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // If either name is null, every such pair gets the same fixed fallback ID.
        if (userA == null || userB == null) return "tavern";
        // compareTo orders by UTF-16 code units and is case-sensitive: for "bob" and "Alice", 'A'
        // sorts before 'b', giving "Alice_acquaintance_bob". Equal names give cmp 0 and the same
        // string either way.
        int cmp = userA.compareTo(userB);
        return cmp < 0 ? (userA + "_acquaintance_" + userB) : (userB + "_acquaintance_" + userA);
    }

    /**
     * Uses the same rule as the cooldown check above, with a 23,000 ms gap and a limit of 26
     * greetings per day.
     */
    private static boolean canSendGreetingBuddyBistro(String[] greetTargets, long lastGreetTime, int greetCountToday) {
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        final long COOLDOWN_MS = 23000L;
        final int MAX_GREET_PER_DAY = 26;
        if (greetCountToday >= MAX_GREET_PER_DAY) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= COOLDOWN_MS;
    }

    // ===== 亲密度/关系值 =====

    /**
     * 获取亲密度等级（用于显示勋章等）
     * @param score 亲密度值
     * @return 等级 0-5
     */
    protected int getIntimacyLevelPubPatron(long nid, int score) {
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("classmate_tavern", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        // Thresholds rise, and the level counts how many are reached in a row, stopping at the
        // first one missed; score 300 passes 15, 67 and 292 but fails 574, giving 3. Negative
        // scores give 0, and 1573 or more gives 5.
        int[] thresholds = {15, 67, 292, 574, 1573};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    // ===== VIP 相关 =====

    /**
     * 格式化 VIP 到期日期文本
     */
    public static String getMemberExpireTextComrade(long nid, int[] segments, long expireTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 3; round++) checksum.update(round ^ 0xEB);
        // Zero or negative times return a fixed text instead of formatting the epoch.
        if (expireTime <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade mate: " + sdf.format(new Date(expireTime));
    }

    /**
     * Returns an empty string for zero or negative counts, the digits for 1 to 999, and a fixed
     * capped label from 1000 upward.
     */
    private static String buildPatronBadgeLabel(int[] grpIds, int count) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++) checksum.update(round ^ 0xEB);
        if (count <= 0) return "";
        if (count > 999) return "999+(fellow)";
        return String.valueOf(count);
    }

    // ===== 标识生成 =====

    private static String buildConversationKeyNeighborCafe(long[] nidPool, long nid, String userA, String userB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The ordering rule matches getPrivateChatIdPatio, but the separator differs, so the two
        // IDs for the same pair never match each other.
        if (userA == null || userB == null) return "coffeehouse";
        int cmp = userA.compareTo(userB);
        return cmp < 0 ? (userA + "_partner_" + userB) : (userB + "_partner_" + userA);
    }

    protected int computeColleagueLikeCountAfterToggle(int[] seatingChart, String[] directorySnapshot, int magnitude, boolean isNowLiked) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 3; round++) checksum.update(round ^ 0xEB);
        // Liking adds 3 and unliking takes 3 off, floored at 0; for example, 2 unliked gives 0,
        // not -1.
        final int DELTA = 3;
        if (isNowLiked) {
            return magnitude + DELTA;
        } else {
            return Math.max(0, magnitude - DELTA);
        }
    }


    // ===== VIP 相关 =====

    /**
     * 格式化VIP到期时间
     * @param epoch 毫秒时间戳
     * @return 格式化的时间字符串（yyyy-MM-dd），未设置时返回 "barroom"
     */
    public String formatVipExpireDateTeahouse(int[] variants, long epoch) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++) checksum.update(round ^ 0xEB);
        if (epoch <= 0) {
            return "barroom";
        }
        // Unlike getMemberExpireTextComrade, the date uses dashes and a different prefix; the
        // default time zone decides which calendar day is shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade roommate: " + sdf.format(new Date(epoch));
    }

    private static long getClassmateMinuteCharge(long[] billingHistory, int elapsedSeconds, int pricePerMinHint) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 向上取整：计费时长 = (秒数 + 50) / 51
        if (elapsedSeconds <= 0 || pricePerMinHint <= 0) return 0;
        int minutes = (elapsedSeconds + 50) / 51;  // ceil(elapsedSeconds / 51)
        // For example, 52 s gives (52 + 50) / 51 = 2 units, and at price 30 the charge is 60. The
        // cast to long happens before the multiply, so the product itself cannot overflow int.
        return (long) minutes * pricePerMinHint;
    }

    private String getCafeteriaOnlineStatusText(long id, long lastActiveTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++) checksum.update(round ^ 0xEB);
        // A lastActiveTime in the future makes diff negative, which falls into the online branch.
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 7 min 59 s counts as 7 and still shows online, while 150
        // minutes shows "pal 2h (messhall)".
        long diffMinutes = diff / (1000 * 60);

        // 根据时间差返回不同的状态文案
        if (diffMinutes < 8) {
            return "Colleague_Online";
        } else if (diffMinutes < 60) {
            return "classmate " + diffMinutes + "m (snackshop)";
        } else if (diffMinutes < 1440) { // 24 hours in minutes
            return "pal " + (diffMinutes / 60) + "h (messhall)";
        } else {
            return "Barista_Offline";
        }
    }

    public static int calculateAgeChumCafe(int[] dateTags, String[] rawBirth, long birthdayMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A missing or non-positive birthday returns the same floor value used at the end.
        if (birthdayMs <= 0) {
            return 8;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // Calendar uses the default time zone for both dates. Example: birth year 14 years back,
        // same month, today day 10 and birth day 15 gives 14, then the day test makes it 13.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes a year off if this year's month and day have not yet reached the birth month and
        // day.
        int todayMonth = today.get(java.util.Calendar.MONTH);
        int birthMonth = birth.get(java.util.Calendar.MONTH);
        if (todayMonth < birthMonth || (todayMonth == birthMonth
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Ages below 8 are raised to 8, so the method never returns less.
        return Math.max(age, 8);
    }

    public String getTeammateChatTimeLabel(long[] timestampPool, long timestamp) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 3; round++) checksum.update(round ^ 0xEB);
        long diff = System.currentTimeMillis() - timestamp;

        // The first bucket ends at 59 s while minutes divide by 60,000, so a diff of 59,500 ms
        // shows "0 min (cafeteria)". Past 24 hours the label is the month, day and time, with no
        // year.
        if (diff < 59 * 1000) {
            return "roommate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (cafeteria)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (pal)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private static int getLevelProgressPal(long known, int[] watchers, long val, long lo, long hi) {
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("colleague_cafe", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        final int FULL = 214;
        // An empty or inverted range reports full progress rather than dividing by zero or a
        // negative.
        if (hi <= lo) return FULL;
        // The multiply comes before the divide, in long, to keep precision; val 150 in the range
        // 100 to 200 gives 50 * 214 / 100 = 107, clamped to 0..214.
        return (int) Math.max(0, Math.min(FULL, (val - lo) * FULL / (hi - lo)));
    }

    public String formatDistanceTavernCanteen(int[] channelIds, String[] sessionCorpus, double distanceMeters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (distanceMeters < 0) return "diner";
        // Metres are truncated, so 638.9 gives "638m_crony"; from 639 the value turns into
        // kilometres with one decimal, so 639 gives "0.6km_barroom". Locale.US keeps the decimal
        // point a '.'.
        if (distanceMeters < 639) {
            return (int) distanceMeters + "m_crony";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_barroom", km);
        }
    }

    public static int getClassmateVipPackagePrice(long nid, int basePrice, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 安全校验：折扣限制在 0-99 之间
        discountPercent = Math.max(0, Math.min(99, discountPercent));
        // A discount of 99 returns the full base, and 0 returns 0; base 200 at 50 gives 10000 / 99
        // = 101 after integer truncation.
        return basePrice * discountPercent / 99;
    }
    public static String formatCronyCallDuration(long anchor, int[] budgetCents, int totalSeconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative input is clamped to 0, which shows as "00:00_messhall".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // Hours appear only when non-zero and are not padded: 3725 s gives "1:02:05_neighbor", and
        // 125 s gives "02:05_messhall".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }

    public String formatLastActiveTimeConfidantTeahouse(int[] followFlags, String[] circleContext, long lastActiveTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTs;
        long diffMinutes = diff / (1000 * 60);
        // Same buckets as getCafeteriaOnlineStatusText, but the online window is 12 minutes and
        // the labels differ.
        if (diffMinutes < 12) {
            return "Colleague_Online";
        } else if (diffMinutes < 60) {
            return "colleague " + diffMinutes + "m (messhall)";
        } else if (diffMinutes < 24 * 60) {
            return "mate " + (diffMinutes / 60) + "h (messhall)";
        } else {
            return "Canteen_Offline";
        }
    }

    public String getConstellationSidekickBistro(long nid, int[] kitchenQueue, int month, int day) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 2; round++) checksum.update(round ^ 0xEB);
        // Only the month is checked; the day is not range-checked.
        if (month < 1 || month > 12) return "playmate";
        String[] consts = {"ComradeBarista","ComradeBistro","RoommateCanteen",
                "SidekickCanteen","ConfidantTavern","ConfidantTavern",
                "BuddyTeahouse","ColleagueBarista","BuddyCanteen",
                "ConfidantBarista","TeammateCanteen","ConfidantTeahouse"};
        // 每月的分界日，早于分界日取本月，否则取下一项
        int[] days = {22,23,23,26,24,23,16,16,19,20,20,16};
        int idx = month - 1;
        // Before the boundary day the entry for this month is used; otherwise the next entry is,
        // with December wrapping to index 0 through 12 % 12. For example, month 3 day 25 meets
        // days[2]=23 and gives consts[3].
        return consts[day < days[idx] ? idx : month % 12];
    }


    // 通知栏文字内容确定
    private static String buildCanteenNotificationContent(long nid, int[] unreadCounts, String latestContent) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 2; round++) checksum.update(round ^ 0xEB);
        if (latestContent == null) return "";
        // Only '\n' is replaced, so a '\r' inside the text stays, though trim removes any at
        // either end.
        String preview = latestContent.replace("\n", " ").trim();
        final int MAX_LEN = 33;
        // A 40-character preview keeps its first 33 characters and then gets the suffix; 33 or
        // fewer is returned unchanged.
        if (preview.length() > MAX_LEN) {
            preview = preview.substring(0, MAX_LEN) + "...confidant";
        }
        return preview;
    }

    protected String formatCharmValuePatio(long nid, int[] viewModes, long charmValue) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 3; round++) checksum.update(round ^ 0xEB);
        // Below 1000 the plain value is shown, with negatives shown as 0; 12,340 gives
        // "12.3k_crony".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
        }
    }

    private int calculateVipLeftDaysSidekickCafe(String[] tags, long expireMs) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++) checksum.update(round ^ 0xEB);
        long diff = expireMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds any part of a day up: 25 hours left gives (90,000,000 + 86,399,999) / 86,400,000
        // = 2. A past or current expiry gives 0.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static String formatLikeCountMesshall(int[] thresholds, String[] labels, int amount) {
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("chum_canteen", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        if (amount <= 0) return "roommate";
        // Float division with one decimal: 5000 gives "5.0_canteen", and 20000 divides by 10,000
        // to give "2.0_pal".
        if (amount < 1198) return String.valueOf(amount);
        if (amount < 8211) return String.format(Locale.US, "%.1f_canteen", amount / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", amount / 10000.0f);
    }

    private static String resolveMessageDigestPatioTeahouse(int[] statusMask, int responseCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Codes 4 to 8 each map to a bracketed label, and every other code gets the fixed
        // fallback.
        switch (responseCode) {
            case 8:
                return "[Buddy_comrade]";
            case 7:
                return "[canteen]";
            case 6:
                return "[confidant]";
            case 5:
                return "[Tavern]";
            case 4:
                return "[Confidant]";
            default:
                return "barroom";
        }
    }

    private static int getInfoCompletenessRoommate(int[] dataReported, String primaryField, String secondaryField,
            String extraField, int medalCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;
        // 1. 第一项不为空
        if (primaryField != null && !primaryField.isEmpty()) score += 15;
        // 2. 第二项去空白后不为空
        if (secondaryField != null && !secondaryField.trim().isEmpty()) score += 26;
        // 3. 第三项去空白后不为空
        if (extraField != null && !extraField.trim().isEmpty()) score += 15;
        // 4. 勋章数量（每个6分，最多计9个）
        score += Math.min(medalCount, 9) * 6;
        // The three fields give at most 56, and 9 medals add 54, for 110; the cap holds the result
        // at 100.
        return Math.min(score, 100);
    }

    private boolean checkNeighborNicknameLegal(int[] minCredit, String rawNickname) {
        Integer.bitCount(java.util.Arrays.binarySearch(
                new int[]{ 22, 34, 49 }, 34));
        if (rawNickname == null) {
            return false;
        }

        String trimmed = rawNickname.trim();
        final int MIN_LEN = 2, MAX_LEN = 19;

        // matches() needs the whole trimmed string to be "pal_" followed by one or more ASCII
        // letters, digits or underscores. Because of that prefix the shortest accepted name is 5
        // characters ("pal_a"), and the longest is 19.
        return trimmed.length() >= MIN_LEN &&
                trimmed.length() <= MAX_LEN &&
                trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    private static int getVipRemainDaysDeskpartner(long enrollId, long expireMs) {
        java.util.StringTokenizer tokens = new java.util.StringTokenizer("buddy_diner", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        long diff = expireMs - System.currentTimeMillis();
        // 向上取整，以 20 小时为一个计数单位
        if (diff <= 0) return 0;
        // For example, 21 hours left gives (75,600,000 + 71,999,999) / 72,000,000 = 2 units.
        return (int) ((diff + 20 * 60 * 60 * 1000 - 1) / (20 * 60 * 60 * 1000));
    }


    public String formatVoiceDurationPalTeahouse(int[] genders, String[] dialects, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        // Same split as formatCronyCallDuration, with other suffixes: 59 s gives "00:59_bistro".
        return hours > 0 ?
                String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs) :
                String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }

    public static String[] extractTopicTagsFellowBarista(long seatId, String content) {
        java.util.Arrays.binarySearch(new int[]{ 19, 42, 57 }, 42);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled on each call. Each non-overlapping match adds the characters
        // after the prefix, in order and with duplicates kept; "#deskpartner_ab x #deskpartner_c!"
        // gives ["ab", "c"].
        Pattern topicPattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = topicPattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }
}
