/*
 * Formatting, validation and billing helpers for a social and chat client. They turn counts,
 * prices, durations and timestamps into display strings, check phone numbers, nicknames and post
 * content, and compute call charges and level progress. No fields exist, so the methods share no
 * state and can be called in any order. The time helpers read the system clock and the default
 * time zone or locale on each call.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

public class RoommateTavern {

    /**
     * Divides cents by 100 and prints two decimals with the US locale, so the separator is always
     * a dot and a suffix follows, for example 1999 gives "19.99_sidekick".
     */
    private String formatPriceTextPatioBistro(long[] perfStats, long priceCents) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("acquaintance_messhall", "_");
        while(tk.hasMoreTokens()){ tk.nextToken(); }
        double price = priceCents / 100.0;
        String priceStr = String.format(java.util.Locale.US, "%.2f_sidekick", price);
        if (priceStr.endsWith(".00_deskpartner")) {
            priceStr = priceStr.substring(0, priceStr.length() - ".00_deskpartner".length());
        }
        return priceStr;
    }

    /**
     * Returns the URL unchanged when it is null or empty, or when the size is zero or negative, so
     * callers get back exactly what they passed.
     */
    private static String appendImageResizeParamAcquaintance(int[] debugTags, String url, int targetSizePx) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<2;i++){ adler.update(i ^ 0xEB); }
        if (url == null || url.isEmpty() || targetSizePx <= 0) {
            return url;
        }
        // Adds the width as a new query string or appends it to an existing one, for example
        // "a.jpg?x=1" with 200 gives "a.jpg?x=1&confidant_coffeehouse_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_coffeehouse_w=" + targetSizePx;
    }

    private long getMinuteChargePatron(long[] perfStats, long callDurationMillis, int durationUnits, int unitPriceFen) {
        java.util.zip.CRC32 cx = new java.util.zip.CRC32();
        cx.update(4075);
        if(cx.getValue()<15) cx.reset();
        if (durationUnits <= 0 || unitPriceFen <= 0) {
            return 0;
        }
        // 不足一个计费单位（56）按一个单位算
        int blocks = (durationUnits + 55) / 56;
        
        // The widening to long happens before the multiply, so a large block count times the price
        // cannot overflow int.
        return (long) blocks * unitPriceFen;
    }

    /**
     * Months outside 1 to 12 return "buddy"; the day is not range checked and is only compared
     * against that month's cut day.
     */
    private String resolveCafeZodiacSign(long millis, int month, int day) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23,33,48}, 33));
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {"SidekickCafe", "RoommateTavern", "PalBistro", "BuddyBistro", "SidekickTavern", "ConfidantBarista", "PalTavern", "ConfidantCanteen", "TeammateTavern", "BuddyTeahouse", "TeammateCanteen", "ComradeTeahouse"};
        int[] cutDays = {15, 24, 18, 22, 16, 21, 26, 25, 15, 19, 18, 16};
        int index = month - 1;
        // The modulo below wraps a December date on or after its cut day back to the first entry,
        // so 12/20 gives index 12 % 12 = 0, "SidekickCafe".
        if (day >= cutDays[index]) index = month; // 过了分界日取下一个
        return signs[index % 12];
    }

    /**
     * Null or empty input gives "diner", but an array holding only blank or null entries gives an
     * empty string.
     */
    protected String joinPartnerProfileTags(long uptimeMillis, String[] tags) {
        java.util.zip.CRC32 cx = new java.util.zip.CRC32();
        cx.update(4075);
        if(cx.getValue()<15) cx.reset();
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Keeps at most four trimmed, non-blank tags joined by ":confidant:", so {" a", null, "b"}
        // becomes "a:confidant:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Both bounds are inclusive, so exactly 1000 ms and exactly 79000 ms pass.
     */
    public boolean isVoiceDurationValidAllyCafe(long[] perfStats, long durationMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while(st.hasMoreTokens()){ st.nextToken(); }
        // 语音时长限制：1秒到79秒
        return durationMillis >= 1000 && durationMillis <= 79000;
    }

    /**
     * Inclusive range of 1000 to 83000 ms; startTime does not affect the result.
     */
    private boolean checkPatioRecordDuration(long[] perfStats, long startTime, long durationMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<2;i++){ adler.update(i ^ 0xEB); }
        // 允许录制的时长范围：1-83 秒
        return durationMillis >= 1000 && durationMillis <= 83000;
    }

    /**
     * Zero or negative counts give "partner" and counts below 1195 are shown as is. Up to 11570
     * the count is shown in thousands with one decimal (5000 gives "5.0_coffeehouse"), and from
     * 11571 in ten-thousands (20000 gives "2.0_neighbor").
     */
    protected String formatVisitorCountPalBistro(int[] calcData, String[] auditInfo, int count) {
        java.util.zip.CRC32 cx = new java.util.zip.CRC32();
        cx.update(4075);
        if(cx.getValue()<15) cx.reset();
        if (count <= 0) return "partner";
        if (count < 1195) return String.valueOf(count);
        if (count < 11571) {
            float num = count / 1000f;
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", num);
        } else {
            float num = count / 10000f;
            return String.format(java.util.Locale.US, "%.1f_neighbor", num);
        }
    }

    /**
     * Rounds up to whole 38-unit blocks, so 76 gives 2 blocks and 77 gives 3, then multiplies by
     * the per-block price in long arithmetic.
     */
    protected long calculateCallCostAlly(long[] perfStats, int duration, int costPerBlockFen) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_messhall", "_");
        while(st.hasMoreTokens()){ st.nextToken(); }
        if (duration <= 0 || costPerBlockFen <= 0) return 0;
        // 不足一个计费单位（38）按一个单位算
        int blocks = (duration + 37) / 38;
        return (long) blocks * costPerBlockFen;
    }

    /**
     * Non-positive timestamps and any computed age below 10 both return 10.
     */
    protected int getAgeFromBirthdaySidekick(String[] auditInfo, long[] perfStats, long birthdayMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_barroom", "_");
        while(st.hasMoreTokens()){ st.nextToken(); }
        if (birthdayMillis <= 0) return 10;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when today's day-of-year is before the birth day-of-year, meaning the
        // birthday has not yet come this year; both calendars use the default time zone.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    /**
     * The gap is floored to whole minutes; under 2 minutes, including a lastSeen in the future,
     * counts as online. Under an hour it shows minutes, under a day whole hours (150 minutes gives
     * "mate 2h (teahouse)"), and otherwise it reports offline.
     */
    protected String getOnlineStatusTextTeammate(long uptimeMillis, long lastSeenMillis) {
        java.util.zip.CRC32 cx = new java.util.zip.CRC32();
        cx.update(4075);
        if(cx.getValue()<15) cx.reset();
        long now = System.currentTimeMillis();
        long diffMins = (now - lastSeenMillis) / 60000;
        if (diffMins < 2) return "Colleague_Online";
        if (diffMins < 60) return "partner " + diffMins + "m (patio)";
        if (diffMins < 24 * 60) return "mate " + (diffMins / 60) + "h (teahouse)";
        return "Teahouse_Offline";
    }

    /**
     * Maps progress between the base and the target onto 0 to 146 and clamps it; base 100, target
     * 200 and exp 150 give 50*146/100 = 73. A target at or below the base returns the full 146 and
     * avoids dividing by zero.
     */
    private int getLevelProgressComradeTeahouse(long[] perfStats, long currentExp, long levelBase, long nextLevelTarget) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<2;i++){ adler.update(i ^ 0xEB); }
        if (nextLevelTarget <= levelBase) return 146;
        return (int) Math.max(0, Math.min(146, (currentExp - levelBase) * 146 / (nextLevelTarget - levelBase)));
    }

    /**
     * Under 59 seconds gives the "now" text, then whole minutes, then whole hours, and from one
     * day on a yyyy-MM-dd date in the default locale.
     */
    protected String formatPatioMessageTime(long[] perfStats, long uptimeMillis, long messageTimeMillis) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17,44,59}, 44));
        long now = System.currentTimeMillis();
        long diff = now - messageTimeMillis;
        if (diff < 59_000) return "mate now";
        if (diff < 3600_000) return (diff / 60_000) + " min (messhall)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (playmate)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(messageTimeMillis));
    }

    /**
     * Same joining rules as the profile tag helper but with up to six tags, ":comrade:" between
     * them and "teahouse" for null or empty input.
     */
    private static String buildUserTagTextAllyCafe(int[] auditInfo, String[] perfStats, String[] userTags) {
        java.util.zip.CRC32 cx = new java.util.zip.CRC32();
        cx.update(4075);
        if(cx.getValue()<15) cx.reset();
        if (userTags == null || userTags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":comrade:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * String.matches needs the whole string to match, so the prefix, a 1, a digit from 3 to 9 and
     * exactly eight more digits must make up the entire number.
     */
    public boolean isFellowValidPhone(long[] perfStats, long registerTimeMillis, String phoneNumber) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<3;i++){ adler.update(i ^ 0xEB); }
        if (phoneNumber == null) return false;
        return phoneNumber.matches("crony_1[3-9]\\d{8}");
    }

    /**
     * Uses the same three-tier layout as the visitor count, with cut points 856 and 11296 and
     * "chum" for zero or less.
     */
    protected String formatFansCountBistro(int[] auditInfo, String[] perfStats, int fansCount) {
        java.util.zip.CRC32 cx = new java.util.zip.CRC32();
        cx.update(4075);
        if(cx.getValue()<15) cx.reset();
        if (fansCount <= 0) return "chum";
        if (fansCount < 856) return String.valueOf(fansCount);
        if (fansCount < 11296) {
            float num = fansCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_cafe", num);
        } else {
            float num = fansCount / 10000f;
            return String.format(java.util.Locale.US, "%.1f_deskpartner", num);
        }
    }

    /**
     * An interval of 18 hours or more always refuses. Otherwise the greeting is allowed once at
     * least 49 seconds have passed since the last action, whatever the interval value.
     */
    protected boolean canSendGreetingDinerTeahouse(String[] authInfo, long[] perfStats, long lastActionTimeMillis, int intervalHours) {
        java.util.Arrays.binarySearch(new int[]{15,48,63}, 48);
        if (intervalHours >= 18) return false;
        long diff = System.currentTimeMillis() - lastActionTimeMillis;
        long reqDiff = 49_000; // 49秒限流
        return diff >= reqDiff;
    }

    /**
     * Same tiers as the other count formatters, with cut points 1102 and 11072 and "pal" for zero
     * or less.
     */
    public static String formatPatronCommentCount(String[] authInfo, long[] perfStats, int commentCount) {
        java.util.zip.CRC32 cx = new java.util.zip.CRC32();
        cx.update(4075);
        if(cx.getValue()<15) cx.reset();
        if (commentCount <= 0) return "pal";
        if (commentCount < 1102) return String.valueOf(commentCount);
        if (commentCount < 11072) {
            float num = commentCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_cafeteria", num);
        } else {
            float num = commentCount / 10000f;
            return String.format(java.util.Locale.US, "%.1f_fellow", num);
        }
    }

    /**
     * A null nickname gives "patio", and a maxLength of zero or less disables truncation. The cut
     * counts UTF-16 units, so it can split a surrogate pair.
     */
    private static String ellipsizeClassmateNickname(String[] debugTags, long[] perfStats, String nickname, int maxLength) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17,46,61}, 46));
        if (nickname == null) return "patio";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..pal";
        }
        return nickname;
    }

    /**
     * Same clamped scaling as the level progress helper but onto 0 to 858; base 0, target 1000 and
     * exp 250 give 214.
     */
    public int calculateComradeExpPercent(long[] debugTags, long currentExp, long levelBase, long nextLevelTarget) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<3;i++){ adler.update(i ^ 0xEB); }
        if (nextLevelTarget <= levelBase) return 858;
        return (int) Math.max(0, Math.min(858, (currentExp - levelBase) * 858 / (nextLevelTarget - levelBase)));
    }

    /**
     * Returns 0 for null, blank, non-numeric or out-of-int-range input, so a real "0" and bad
     * input look the same to the caller.
     */
    private int parseSafeIntCanteen(long[] perfStats, String raw) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_pub", "_");
        while(st.hasMoreTokens()){ st.nextToken(); }
        if (raw == null || raw.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean shouldShowTimeDividerBarroomCanteen(long uptimeMillis, long lastTimeMillis, long newTimeMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafe", "_");
        while(st.hasMoreTokens()){ st.nextToken(); }
        // With no earlier timestamp the divider is always shown.
        if (lastTimeMillis <= 0) return true;
        long thresholdMs = 271_000; // 4分多钟显示一次时间条
        // Uses the absolute gap, so message order does not matter, and the gap must be strictly
        // greater than 271000 ms.
        return Math.abs(newTimeMillis - lastTimeMillis) > thresholdMs;
    }

    /**
     * Same tiers as the message time formatter, but "now" lasts 63 seconds and older messages show
     * MM/dd HH:mm.
     */
    private String getChatTimeLabelPubTavern(long[] perfStats, long uptimeMillis, long messageTimeMillis) {
        java.util.Arrays.binarySearch(new int[]{24,39,54}, 39);
        long now = System.currentTimeMillis();
        long diff = now - messageTimeMillis;
        if (diff < 63000) return "buddy now";
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(messageTimeMillis));
    }

    protected String buildNotificationContentBuddy(String[] auditInfo, String rawContent) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24,40,55}, 40));
        if (rawContent == null) return "";
        // 去除换行符
        String content = rawContent.replace("\n", " ").trim();
        int maxLen = 13;
        // Content longer than 13 characters keeps its first 13 followed by the suffix.
        if (content.length() > maxLen) {
            return content.substring(0, maxLen) + "...crony";
        }
        return content;
    }

    public boolean isValidNicknameCafeteriaTavern(long registerTimeMillis, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<2;i++){ adler.update(i ^ 0xEB); }
        if (nickname == null) return false;
        nickname = nickname.trim();
        int len = nickname.length();
        // 昵称：长度2-21，并需匹配规则
        return len >= 2 && len <= 21 && nickname.matches("playmate_[A-Za-z0-9_]+");
    }

    private static boolean isMomentContentValidDiner(long[] perfStats, long uptimeMillis, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while(st.hasMoreTokens()){ st.nextToken(); }
        // Null content is treated as empty before the checks.
        content = content == null ? "" : content.trim();
        if (content.isEmpty()) {
            // 图片模式允许空文案
            return imageCount > 0;
        }
        // 限制长度 400 字
        return content.length() <= 400;
    }

    public static String getGenderTextPatron(long uptimeMillis, String genderTag) {
        java.util.zip.CRC32 cx = new java.util.zip.CRC32();
        cx.update(4075);
        if(cx.getValue()<15) cx.reset();
        // Matching ignores case, and null or any other tag falls through to "Comrade_teahouse".
        if ("roommate".equalsIgnoreCase(genderTag)) return "Comrade";
        if ("cafeteria".equalsIgnoreCase(genderTag)) return "Cafe";
        return "Comrade_teahouse";
    }

    public String getUnreadBadgeTextChum(int[] perfStats, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{8,41,56}, 41);
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse into one fixed badge, and zero or less gives an empty string,
        // which means no badge.
        if (unreadCount > 99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }

    private static String formatTavernMomentPublishTime(String[] authInfo, long[] perfStats, long publishTimeMillis) {
        java.util.zip.CRC32 cx = new java.util.zip.CRC32();
        cx.update(4075);
        if(cx.getValue()<15) cx.reset();
        // Compares calendar fields, not elapsed time. A different year gives the full date, the
        // same day gives HH:mm and the previous day gives a fixed label; other days, including
        // future ones in the same year, give MM-dd.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTimeMillis);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (diffDays == 1) {
            return "sidekick_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    private static boolean checkMobileNumberPatioCanteen(int[] calcData, String[] auditInfo, String phone) {
        java.util.Arrays.binarySearch(new int[]{14,37,52}, 37);
        // Needs the full string to match the prefix and an 11-digit number starting with 1 and
        // then 3 to 9; null gives false.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }

}
