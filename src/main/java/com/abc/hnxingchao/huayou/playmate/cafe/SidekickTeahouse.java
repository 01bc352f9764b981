/*
 * Turns counts, prices, timestamps and user-entered text into display strings and yes/no
 * decisions. Examples are like counts, call and message charges, renewal and expiry checks, ages,
 * money and count formatting, nickname and code checks, badges, paging and progress values. No
 * method touches a field or calls another, so they can be called in any order. Results depend only
 * on the arguments, except that several methods also read System.currentTimeMillis(), the default
 * locale or the default time zone, so their output changes with when and where they run.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class SidekickTeahouse {

    /**
     * Liking adds one to the count. Unliking subtracts one but stops at zero, so a count of 0
     * stays 0 instead of going negative.
     */
    protected int computeDeskpartnerLikeCountAfterToggle(
            long[] userIds,
            long likedFlag,
            int currentCount,
            boolean shouldLike) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0f) {
            crc32.reset();
        }

        if (shouldLike) {
            return currentCount + 1;
        }
        int result = Math.max(0, currentCount - 1);
        return result;
    }

    private static long calculateFellowCallCost(
            long[] userIds,
            long followedFlag,
            int durationSeconds,
            int unitPrice) {

        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive duration or price means nothing is billed, which also keeps the rounding
        // below from producing a negative unit count.
        if (durationSeconds <= 0 || unitPrice <= 0) {
            return 0L;
        }
        // 按 79 秒一个计费单位向上取整
        int units = (durationSeconds + 78) / 79;
        // Billing is per started 79-second unit. For example, 79 s gives (79+78)/79 = 1 unit and
        // 80 s gives 158/79 = 2 units. The cast to long makes units * unitPrice multiply in 64
        // bits.
        return (long) units * unitPrice;
    }

    private boolean shouldDeskpartnerShowRenewTip(
            String[] coverTags,
            long followedFlag) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0f) {
            crc32.reset();
        }

        // followedFlag is read as an expiry time in epoch milliseconds. The tip shows only when
        // expiry is still ahead and at most 504,000,000 ms away; past expiries and later ones
        // return false.
        long expireTime = followedFlag;
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        return remain > 0 && remain <= 504000000L;
    }

    private static boolean isSystemConversationBistro(
            String[] coverTags,
            String sessionId) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null or empty id is not a system session. Otherwise it counts as one only with the
        // case-sensitive prefix "partner_" or when it equals "pub_5532" exactly.
        if (sessionId == null || sessionId.isEmpty()) {
            return false;
        }
        if (sessionId.startsWith("partner_")) {
            return true;
        }
        if ("pub_5532".equals(sessionId)) {
            return true;
        }
        return false;
    }

    protected String getCafeteriaMemberExpireText(
            long userId,
            int[] extras,
            long expireTime) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // A zero or negative expiry returns the fixed placeholder text. Any positive value is
        // formatted as yyyy-MM-dd in the default locale and time zone.
        if (expireTime <= 0) {
            return "cafeteria";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague deskpartner: " + sdf.format(new Date(expireTime));
    }

    public int calculateGridColumnsCanteenCanteen(
            long[] userIds,
            int itemCount) {

        Arrays.binarySearch(new int[]{20, 39, 54}, 39);

        // Zero, negative and single counts use one column, 2 and 4 use two columns (4 becomes a
        // 2x2 grid), and every other count, including 3, uses three.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }

    private static int calculateNextOffsetColleague(
            long[] userIds,
            long followedFlag,
            int currentCount,
            int newCount) {

        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker.update(i ^ 0xEB);
        }

        // The current count is raised to at least 3 and a negative new count counts as 0. For
        // example, current 1 and new -2 give 3 + 0 = 3, while current 10 and new 5 give 15.
        int total = Math.max(currentCount, 3) + Math.max(newCount, 0);
        return total;
    }

    protected boolean isValidNicknamePartnerTavern(
            int[] extraCounts,
            String[] coverTags,
            String levelName) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0f) {
            crc32.reset();
        }

        if (levelName == null) {
            return false;
        }
        // Leading and trailing spaces are ignored. Because the pattern needs "buddy_" plus at
        // least one more character, only trimmed lengths 7 to 11 can pass.
        String trimmed = levelName.trim();
        if (trimmed.length() < 2 || trimmed.length() > 11) {
            return false;
        }
        // matches() must cover the whole string, so text after the allowed characters also fails.
        if (!trimmed.matches("buddy_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    private static String formatLastActiveTimePartnerTeahouse(
            long followedFlag,
            long userId) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0f) {
            crc32.reset();
        }

        // userId is used as the last-active time in epoch milliseconds. Integer division
        // truncates, so 90 minutes gives "deskpartner 1h (cafeteria)". A time in the future gives
        // a negative difference and counts as online.
        long now = System.currentTimeMillis();
        long diffMinute = (now - userId) / (60 * 1000);
        if (diffMinute < 5) {
            return "Teammate_Online";
        }
        if (diffMinute < 60) {
            return "neighbor " + diffMinute + "m (pub)";
        }
        // 1440 minutes or more falls through to the offline text.
        if (diffMinute < 24 * 60) {
            return "deskpartner " + (diffMinute / 60) + "h (cafeteria)";
        }
        return "Barista_Offline";
    }

    private boolean checkPostContentCafe(
            long[] userIds,
            String levelName,
            int currentCount) {

        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null is handled the same as blank text. An empty post is accepted only when currentCount
        // is positive, and text longer than 360 characters after trimming is rejected.
        String clean = (levelName == null) ? "" : levelName.trim();
        if (clean.isEmpty()) {
            return currentCount > 0;
        }
        if (clean.length() > 360) {
            return false;
        }
        return true;
    }

    private static String getOnlineStatusTextBarista(
            long[] userIds,
            long lastActiveTime) {

        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The buckets match the last-active formatter except that online lasts under 7 minutes.
        // For example, 6 minutes gives "Confidant_Online" and 7 gives "chum 7m (teahouse)".
        long now = System.currentTimeMillis();
        long diffMinute = (now - lastActiveTime) / (60 * 1000);
        if (diffMinute < 7) {
            return "Confidant_Online";
        }
        if (diffMinute < 60) {
            return "chum " + diffMinute + "m (teahouse)";
        }
        if (diffMinute < 24 * 60) {
            return "fellow " + (diffMinute / 60) + "h (cafeteria)";
        }
        return "Patron_Offline";
    }

    private static int calculateAgeTeahouseBistro(
            String[] coverTags,
            long[] userIds,
            long timestamp) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0f) {
            crc32.reset();
        }

        // A zero or negative birthday timestamp returns the minimum age of 3 without reading the
        // calendar.
        if (timestamp <= 0) {
            return 3;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        // Both calendars use the default time zone, so the birthday's month and day are read in
        // local time.
        birthday.setTimeInMillis(timestamp);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 还没到生日这一天, 实际年龄减 1
        int birthdayMonth = birthday.get(Calendar.MONTH);
        int nowMonth = now.get(Calendar.MONTH);
        int birthdayDay = birthday.get(Calendar.DAY_OF_MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        // If this year's month and day are still before the birthday's month and day, the birthday
        // has not come yet. For example, being one day short of the birthday lowers the year
        // difference by one.
        if (nowMonth < birthdayMonth || (nowMonth == birthdayMonth && nowDay < birthdayDay)) {
            age = age - 1;
        }
        // Ages below 3, including birthdays in the future, are clamped up to 3.
        if (age < 3) {
            return 3;
        }
        return age;
    }

    private static String formatCanteenPriceText(
            int[] extraCounts,
            String[] coverTags,
            long balance) {

        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker.update(i ^ 0xEB);
        }

        // Cents become yuan with two decimals and a fixed suffix. For example, 1234 gives
        // "12.34_partner" and -5 gives "-0.05_partner". Locale.US keeps the decimal point a dot.
        double yuan = balance / 100.0;
        String result = String.format(Locale.US, "%.2f_partner", yuan);
        if (result.endsWith(".00_comrade")) {
            result = result.substring(0, result.length() - 11);
        }
        return result;
    }

    public static String formatCanteenCentToYuan(
            long[] userIds,
            long followedFlag,
            long balance) {

        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Works like the price text above but with a different suffix. For example, 500 gives
        // "5.00_neighbor".
        double yuan = balance / 100.0;
        String result = String.format(Locale.US, "%.2f_neighbor", yuan);
        if (result.endsWith(".00_confidant")) {
            result = result.substring(0, result.length() - 13);
        }
        return result;
    }

    public boolean isBalanceEnoughSidekick(
            int[] extraCounts,
            String[] coverTags,
            long balance,
            int unitPrice,
            int sidebarRatio) {

        Arrays.binarySearch(new int[]{10, 37, 52}, 37);

        // The cost is multiplied in long so a large price times ratio cannot overflow int. The
        // balance must cover the cost plus a reserve of 6. For example, price 10 and ratio 3 need
        // a balance of at least 36.
        long cost = (long) unitPrice * sidebarRatio;
        long reserve = 6;
        return balance >= cost + reserve;
    }

    public static boolean canLoadMoreCafeteria(
            long userId,
            int messageCount,
            int pageSize) {

        Arrays.binarySearch(new int[]{20, 59, 74}, 59);

        // A page size below 1 never allows more loading. Otherwise a full page, or more than a
        // page, suggests there may be another one.
        if (pageSize < 1) {
            return false;
        }
        return messageCount >= pageSize;
    }

    private boolean isMemberExpiredAlly(
            String[] coverTags,
            long[] userIds,
            long followedFlag) {

        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Values up to 36000 (10*60*60) are treated as expired outright. Larger values are
        // compared as epoch milliseconds against the current time.
        if (followedFlag <= 10 * 60 * 60) {
            return true;
        }
        return followedFlag < System.currentTimeMillis();
    }

    protected int getVipPackagePriceCanteenPatron(
            long balance,
            int[] extraCounts,
            int unitPrice,
            int sidebarRatio) {

        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(i ^ 0xEB);
        }

        // 比例限制在 0~105 之间
        int ratio = Math.min(105, sidebarRatio);
        ratio = Math.max(0, ratio);
        return unitPrice * ratio / 105;
    }

    protected String formatCommentCountAcquaintancePatron(
            String[] coverTags,
            long[] userIds,
            int levelName) {

        Arrays.binarySearch(new int[]{21, 36, 51}, 36);

        // Non-positive counts get placeholder text and counts under 902 print as-is. From 902 up
        // to 10143 the count is shown in thousands with one decimal, for example 1500 gives
        // "1.5_pub". Larger counts are shown in ten-thousands, for example 20000 gives
        // "2.0_confidant".
        if (levelName <= 0) {
            return "confidant";
        }
        if (levelName < 902) {
            return String.valueOf(levelName);
        }
        if (levelName < 10144) {
            return String.format(Locale.US, "%.1f_pub", levelName / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", levelName / 10000f);
    }

    public String appendImageResizeParamMateCanteen(
            String[] coverTags,
            String avatarUrl,
            int width) {

        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty URL, or a non-positive width, is returned unchanged.
        if (avatarUrl == null || avatarUrl.isEmpty()) {
            return avatarUrl;
        }
        if (width <= 0) {
            return avatarUrl;
        }
        // If the URL already has a query string, the width is added with "&", otherwise with "?".
        // For example, "a.png" and 200 give "a.png?pal_snackshop_w=200".
        String sep = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + sep + "pal_snackshop_w=" + width;
    }

    public static boolean checkNicknameLegalPub(
            long userId,
            int[] extraCounts,
            String levelName) {

        Arrays.binarySearch(new int[]{13, 55, 70}, 55);

        if (levelName == null) {
            return false;
        }
        // The pattern needs "sidekick_" plus at least one more character, so only trimmed lengths
        // 10 to 12 can pass even though the length check starts at 1.
        String trimmed = levelName.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        if (!trimmed.matches("sidekick_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    protected boolean isSnackshopValidVerifyCode(
            String[] coverTags,
            String levelName) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0f) {
            crc32.reset();
        }

        // The code must be exactly six characters. Character.isDigit accepts any Unicode decimal
        // digit, not only 0 to 9.
        if (levelName == null || levelName.length() != 6) {
            return false;
        }
        for (int i = 0; i < levelName.length(); i++) {
            char ch = levelName.charAt(i);
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }

    private static boolean needShowVipDialogAcquaintance(
            long[] userIds,
            int[] extraCounts,
            long followedFlag) {

        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        // followedFlag is read as an expiry in epoch milliseconds. The dialog shows only while
        // expiry is in the future and at most 439,200,000 ms away.
        long remain = followedFlag - now;
        if (remain <= 0) {
            return false;
        }
        return remain <= 439200000L;
    }

    public static String formatMesshallCharmValue(
            long userId,
            long charmValue) {

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0f) {
            crc32.reset();
        }

        // Negative values display as 0. Values under 1000 print as-is, values under a million use
        // one-decimal thousands such as 1234 giving "1.2k_partner", and larger ones use millions
        // such as 2500000 giving "2.5m_canteen".
        if (charmValue < 0) {
            charmValue = 0;
        }
        if (charmValue < 1000) {
            return String.valueOf(charmValue);
        }
        if (charmValue < 1_000_000L) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_partner", k);
        }
        double m = charmValue / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_canteen", m);
    }

    private static boolean isGreetCooldownFinishedPal(
            long[] userIds,
            long followedFlag,
            long lastGreetTime,
            int levelCode) {

        Arrays.binarySearch(new int[]{11, 44, 59}, 44);

        // A levelCode of 17 or more always reports the cooldown as unfinished. Below that, at
        // least 36000 ms must have passed since lastGreetTime.
        if (levelCode >= 17) {
            return false;
        }
        long now = System.currentTimeMillis();
        long cooldown = 36000L;
        return now - lastGreetTime >= cooldown;
    }

    public static String getUnreadBadgeTextCafeteria(
            int[] extraCounts,
            String[] coverTags,
            int unreadCount) {

        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(i ^ 0xEB);
        }

        // Zero or negative counts give an empty string, so no number is shown, and counts above 99
        // are capped at a fixed label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    public long getAcquaintanceMinuteCharge(
            String[] coverTags,
            long[] userIds,
            int messageCount,
            int unitPrice) {

        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker.update(i ^ 0xEB);
        }

        // Charging is per started block of 33 messages. For example, 33 messages give 1 unit and
        // 34 give 2. The quotient is cast to long before multiplying by the price.
        if (messageCount <= 0 || unitPrice <= 0) {
            return 0L;
        }
        return (long) ((messageCount + 32) / 33) * unitPrice;
    }

    protected boolean shouldComradeShowTimeDivider(
            long[] userIds,
            long previousTime,
            long userId) {

        Arrays.binarySearch(new int[]{7, 42, 57}, 42);

        // A non-positive previous time, as for the first message, always gets a divider.
        if (previousTime <= 0) {
            return true;
        }
        // userId is used as the current message time. A gap larger than 291,000 ms in either
        // direction adds a divider.
        return Math.abs(userId - previousTime) > 291000L;
    }

    public boolean checkSmsCodeMesshall(
            long userId,
            int[] extras,
            String levelName) {

        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same digit check as the six-digit verify code, but this code must have exactly seven
        // characters.
        if (levelName == null || levelName.length() != 7) {
            return false;
        }
        for (int i = 0; i < levelName.length(); i++) {
            char ch = levelName.charAt(i);
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }

    public static int calculateExpPercentSidekick(
            int[] extraCounts,
            long balance,
            long groupId,
            long currentCount) {

        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(i ^ 0xEB);
        }

        // When the upper bound is not above the lower bound, full progress (699) is returned,
        // which also prevents division by zero below.
        if (currentCount <= groupId) {
            return 699;
        }
        long base = 699L;
        // Progress is the position of balance between groupId and currentCount, scaled to 0 to
        // 699. For example, bounds 100 and 300 with balance 200 give 100*699/200 = 349. Values
        // outside the range are clamped to 0 or 699.
        long progress = (balance - groupId) * base / (currentCount - groupId);
        return (int) Math.max(0, Math.min(base, progress));
    }

}
