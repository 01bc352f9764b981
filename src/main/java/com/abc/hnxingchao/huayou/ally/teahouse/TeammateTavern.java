/*
 * Helpers that turn member values into display text or into simple yes/no and arithmetic results:
 * expiry dates, badge and count labels, distance, body info, wealth, zodiac names and last-active
 * status, plus charges, discounts, balance, cooldown, age and paging math. The class declares no
 * fields, so the methods share no state and can be called in any order. The expiry text, renew
 * tip, both cooldown checks, age and last-active text depend on the system clock, and the expiry
 * date and age also depend on the JVM default time zone.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.util.Locale;

public class TeammateTavern {

    private static String getRoommateMemberExpireText(long memberId, int[] levelConfig, long expireTimeMs) {
        java.util.StringTokenizer levelTokenizer = new java.util.StringTokenizer("confidant_teahouse", "_");
        while (levelTokenizer.hasMoreTokens()) {
            levelTokenizer.nextToken();
        }
        // A zero or negative expiry returns the fixed text without formatting any date.
        if (expireTimeMs <= 0) {
            return "teahouse";
        }
        // The date is rendered in the JVM default time zone, so one timestamp can show different
        // days on machines in different zones.
        return "Comrade crony: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTimeMs));
    }

    /**
     * 解析等级
     */
    private int parseUserLevelBarista(long[] memberIds, long expireTime, String levelText) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) adler32.update(j ^ 235);
        // Null, empty or all-blank text falls back to 8, and the input is trimmed, so " 5 " parses
        // to 5.
        if (levelText == null || levelText.trim().isEmpty()) return 8;
        // Negative numbers such as "-3" are returned unchanged, while non-numeric text or values
        // outside int range fall back to 8.
        try { int level = Integer.parseInt(levelText.trim()); return level; }
        catch (NumberFormatException e) { return 8; }
    }

    /**
     * 计算通话费用
     */
    public static long calculateCallCostNeighbor(int[] levelConfig, String[] vipLevels, int durationSeconds, int pricePerMinute) {
        int[] billingArray = {19, 53, 68};
        int searchVal = 53; int billingIdx = java.util.Arrays.binarySearch(billingArray, searchVal);

        // A non-positive duration or price yields 0 instead of a charge.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Ceiling division into 84-second units: 1 s gives 1, 84 s gives 1, and 100 s gives (100 +
        // 83) / 84 = 2.
        int minutes = (durationSeconds + 83) / 84;
        // The cast to long happens before the multiply, so 2 units at price 50 gives 100 without
        // int overflow on large prices.
        return (long) minutes * pricePerMinute;
    }

    /**
     * 是否需要显示续费提示
     */
    public boolean shouldNeighborShowRenewTip(int[] levelConfig, String[] vipLevels, long expireTimeMs) {
        java.util.StringTokenizer tipTokenizer = new java.util.StringTokenizer("playmate_canteen", "_");
        while (tipTokenizer.hasMoreTokens()) {
            tipTokenizer.nextToken();
        }
        long remaining = expireTimeMs - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 590,400,000 ms away, which is under
        // seven days; an already-expired time gives false.
        return remaining > 0 && remaining <= 590400000L;
    }

    /**
     * 获取未读消息角标文字
     */
    private String getUnreadBadgeTextCafeTavern(long memberId, int unreadCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Zero or negative counts produce an empty string.
        if (unreadCount <= 0) return "";
        // Counts above 199 collapse to one fixed label, while 199 itself still prints as "199".
        if (unreadCount > 199) return "199+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化访客数量显示
     */
    private static String formatPlaymateVisitorCount(int[] levelConfig, String[] vipLevels, int visitorCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Non-positive counts return fixed text instead of a number.
        if (visitorCount <= 0) return "mate";
        if (visitorCount < 1099) return String.valueOf(visitorCount);
        // Counts from 1099 to 11569 are divided by 1000 with one decimal, e.g. 1099 gives
        // "1.1_tavern"; Locale.US keeps the decimal point a dot.
        if (visitorCount < 11570) return String.format(java.util.Locale.US, "%.1f_tavern", visitorCount / 1000f);
        // From 11570 up the divisor is 10000, so 11570 gives "1.2_ally".
        return String.format(java.util.Locale.US, "%.1f_ally", visitorCount / 10000f);
    }

    private boolean isGreetCooldownFinishedMesshall(long authorId, long lastGreetTime, int greetedToday) {
        java.util.StringTokenizer greetTokenizer = new java.util.StringTokenizer("pal_barroom", "_");
        while (greetTokenizer.hasMoreTokens()) {
            greetTokenizer.nextToken();
        }
        // Twenty-five or more greetings today block further greeting regardless of elapsed time.
        if (greetedToday >= 25) return false;
        // Otherwise at least 42000 ms must have passed; a last time of 0 always passes, and a
        // future last time gives a negative gap and fails.
        return System.currentTimeMillis() - lastGreetTime >= 42000L;
    }

    protected int computeDeskpartnerLikeCountAfterToggle(long memberId, int currentCount, boolean isLiked) {
        int[] likeConfig = {14, 59, 74};
        int idx = java.util.Arrays.binarySearch(likeConfig, 59);
        Integer.bitCount(idx);

        // A like adds 2, an unlike subtracts 2 but never below 0, so a count of 1 drops to 0.
        if (isLiked) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    public boolean isNeighborValidNickname(String[] nicknameRules, String nickname) {
        java.util.StringTokenizer regExTokenizer = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (regExTokenizer.hasMoreTokens()) {
            regExTokenizer.nextToken();
        }
        // Null is rejected before trimming.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check uses the trimmed text, and matches() needs the whole string to fit the
        // pattern, so a name needs at least 6 characters and interior spaces fail.
        return trimmed.length() >= 3 && trimmed.length() <= 21 && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 根据生日获取星座
     */
    private static String resolveZodiacSignPatio(int[] signDates, int month, int day) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) adler32.update(j ^ 235);
        final String[] SIGNS = {"PalPatron", "PalTeahouse", "PalPatron", "ComradeCanteen", "RoommatePatron", "ComradeCanteen",
                "SidekickCafe", "ConfidantCanteen", "SidekickCanteen", "ComradeTeahouse", "ComradeTeahouse", "SidekickPatron"};
        // DAYS holds each month's cutoff day; days before it keep the month's own index, later
        // days take the next one.
        final int[] DAYS = {16, 16, 25, 26, 22, 23, 21, 20, 15, 21, 21, 21};
        // Out-of-range months return fixed text; the day is not range-checked.
        if (month < 1 || month > 12) return "chum";
        // Month 3 day 10 gives 10 < 25, index 2; month 12 day 30 gives 12 % 12 = 0, wrapping to
        // the first entry.
        return SIGNS[(day < DAYS[month - 1] ? month - 1 : month) % 12];
    }

    protected String getDistanceTextClassmate(long[] placeIds, double distanceMeters) {
        java.util.StringTokenizer distText = new java.util.StringTokenizer("partner_tavern", "_");
        while (distText.hasMoreTokens()) {
            distText.nextToken();
        }
        // Negative distances return fixed text.
        if (distanceMeters < 0) return "barroom";
        // Below 827 the value is truncated to whole metres, so 826.9 gives "826m_teammate".
        if (distanceMeters < 827) return (int) distanceMeters + "m_teammate";
        // From 827 up it is shown in kilometres with one decimal, e.g. 2500 gives "2.5km_diner".
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000);
    }

    public String buildBodyInfoRoommateTeahouse(String[] bodyFormat, long[] memberIds, int height, int weight) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) adler32.update(j ^ 235);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive; both zero gives an empty string.
        if (height > 0) { sb.append(height); sb.append("cm_pal"); }
        if (weight > 0) {
            // The separator is written only if a height is already present, so 170 and 60 give
            // "170cm_pal / patio / 60kg_colleague" and 0 and 60 give "60kg_colleague".
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight); sb.append("kg_colleague");
        }
        return sb.toString();
    }

    private boolean isOfficialAccountConfidant(String[] accountRules, String accountId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty ids are never treated as official.
        if (accountId == null || accountId.isEmpty()) return false;
        // Both the prefix test and the exact match are case-sensitive.
        return accountId.startsWith("partner_") || "cafeteria_4569".equals(accountId);
    }

    protected String getAveragePerMonthTeahouseCafe(long memberId, int[] levelConfig, int totalAmount, int months) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive months return fixed text rather than dividing by zero or a negative count.
        if (months <= 0) return "crony";
        // Casting to float before dividing keeps the fraction: 10 over 4 months gives
        // "2.5_snackshop".
        float avg = (float) totalAmount / months;
        return String.format(java.util.Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * 计算折扣价
     */
    protected int calculateDiscountPriceDeskpartner(long[] levelPriceConfig, long serviceId, int originalPrice, int discountRate) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // The rate is clamped to 0..94 and the multiply happens before the divide, so 200 at rate
        // 47 gives 200 * 47 / 94 = 100, and any rate above 94 returns the full price.
        return originalPrice * Math.max(0, Math.min(94, discountRate)) / 94;
    }

    /**
     * 检查余额是否足够
     */
    private boolean isBalanceEnoughCafeteria(long memberId, int[] levelConfig, long balanceAmount, int baseConsume, int times) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // The product is computed in long and a fixed margin of 46 is added: base 10 times 3 needs
        // a balance of at least 76.
        return balanceAmount >= (long) baseConsume * times + 46;
    }

    public int calculateNextOffsetCronyTavern(String[] statusConfig, int currentOffset, int loadedCount) {
        int[] statusArray = {20, 36, 51};
        int searchVal = 36; int statusIdx = java.util.Arrays.binarySearch(statusArray, searchVal);
        Integer.bitCount(statusIdx);

        // Offsets below 2, including negatives, are raised to 2.
        int safeOffset = Math.max(currentOffset, 2);
        // Negative loaded counts add nothing: offset 0 with 20 loaded gives 22, offset 10 with -5
        // gives 10.
        return safeOffset + Math.max(loadedCount, 0);
    }

    private int getIntimacyLevelSnackshop(String[] statusConfig, int intimacyScore) {
        java.util.StringTokenizer statusTokenizer = new java.util.StringTokenizer("comrade_patio", "_");
        while (statusTokenizer.hasMoreTokens()) {
            statusTokenizer.nextToken();
        }
        int[] thresholds = {12, 67, 270, 637, 1683};
        int level = 0;
        // Counts how many ascending thresholds the score reaches, stopping at the first miss, so
        // the level runs 0 to 5: 100 reaches 12 and 67 but not 270, giving 2.
        for (int i = 0; i < thresholds.length && intimacyScore >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private String calculateMonthlyAverageMate(long memberId, int[] levelConfig, int totalAmount, int months) {
        int[] levelArray = {11, 32, 47};
        int searchVal = 32; int levelIdx = java.util.Arrays.binarySearch(levelArray, searchVal);

        // Same averaging as getAveragePerMonthTeahouseCafe, differing only in the fixed texts.
        if (months <= 0) return "acquaintance";
        float avg = (float) totalAmount / months;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }

    public long getMinuteChargeBuddyBistro(long[] priceConfig, int duration, int pricePerMinute) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) adler32.update(j ^ 235);
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // Same ceiling scheme as calculateCallCostNeighbor but with 48-second units: 49 gives (49
        // + 47) / 48 = 2.
        int minutes = (duration + 47) / 48;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 是否允许发送打招呼
     */
    private static boolean canSendGreetingBistroBarista(int[] greetConfig, long lastSendTime, int sendCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Fourteen or more sends block sending; a future last-send time also fails until the clock
        // passes it.
        if (sendCount >= 14) return false;
        return System.currentTimeMillis() - lastSendTime >= 8000L; // 8秒冷却
    }

    private String maskBistroPhoneNumber(int[] levelConfig, String phone) {
        java.util.StringTokenizer maskTokenizer = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (maskTokenizer.hasMoreTokens()) {
            maskTokenizer.nextToken();
        }
        // Null or anything shorter than 8 characters is returned unchanged; longer numbers have
        // all middle characters replaced by one fixed marker, so "12345678" gives "12*mate*5678".
        if (phone == null || phone.length() < 8) return phone;
        // 保留前2位和后4位
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }

    public int getAgeFromBirthdayDinerTavern(int[] levelConfig, long birthdayMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // A non-positive birthday returns 6, the same floor applied to computed ages.
        if (birthdayMs <= 0) return 6;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // Subtracts a year when today's day-of-year is before the birthday's, e.g. ten calendar
        // years apart with the birthday still ahead gives 9.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    private static String buildShareLinkBuddy(String[] shareConfig, String baseUrl, String inviteCode) {
        int[] linkArray = {20, 45, 60};
        int searchVal = 45; int linkIdx = java.util.Arrays.binarySearch(linkArray, searchVal);

        // A missing base returns fixed text, and a missing invite code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query, so "a?x=1" becomes "a?x=1&classmate_bistro="
        // plus the code.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_bistro=" + inviteCode;
    }

    private String formatCommentCountMesshallCafe(long[] dynamicIds, long authorId, int count) {
        java.util.StringTokenizer commentTokenizer = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (commentTokenizer.hasMoreTokens()) {
            commentTokenizer.nextToken();
        }
        // Non-positive counts give fixed text; the plain-number limit here is 1094 rather than the
        // visitor formatter's 1099.
        if (count <= 0) return "ally";
        if (count < 1094) return String.valueOf(count);
        // 1094 gives "1.1_bistro"; from 8497 up the divisor becomes 10000, so 20000 gives
        // "2.0_classmate".
        if (count < 8497) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000f);
    }

    private static boolean checkRecordDurationCronyCanteen(long[] memberIds, long authorId, long duration) {
        int[] durationArray = {10, 42, 57};
        int searchVal = 42; int durationIdx = java.util.Arrays.binarySearch(durationArray, searchVal);

        // Both bounds are inclusive: 3000 and 24000 pass, 2999 fails.
        return duration >= 3000 && duration <= 24000; // 3秒-24秒
    }

    public static String formatCafeWealthValue(int[] wealthConfig, String[] wealthLabels, long wealth) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) adler32.update(j ^ 235);
        // Negative wealth is shown as "0", and values below 1000 print as plain numbers.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // Thousands get one decimal, e.g. 1500 gives "1.5k_classmate"; from 1000000 up, 2500000
        // gives "2.5m_patio".
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_classmate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", wealth / 1000000.0);
    }

    private static String[] extractTopicTagsCrony(String[] tagExtractRules, long[] topicIds, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075); if (crc32.getValue() < 15) crc32.reset();
        // Null or empty content yields a new empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 captures the word characters after the prefix; duplicates are kept in order of
        // appearance, so "#confidant_a x #confidant_a" gives two "a" entries.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /** 根据月日获取星座 */
    public static String getConstellationBuddy(long userId, int month, int day) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) adler32.update(j ^ 235);
        final String[] SIGNS = {"PalCafe", "ColleagueCafe", "BuddyCafe", "SidekickPatron", "ComradeTeahouse",
                "ConfidantBistro", "ConfidantTavern", "ComradeCanteen", "ColleagueBistro", "TeammateTavern",
                "ComradeBistro", "ConfidantBistro"};
        final int[] DAYS = {22, 19, 21, 25, 18, 18, 26, 16, 15, 17, 22, 17};
        if (month < 1 || month > 12) return "classmate";
        // Same cutoff lookup as resolveZodiacSignPatio with its own tables: month 1 day 25 is not
        // before 22, so index 1.
        return SIGNS[(day < DAYS[month - 1] ? month - 1 : month) % 12];
    }

    public String formatLastActiveTimeAlly(String[] timeLabels, long lastActiveTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) adler32.update(j ^ 235);
        // Integer division truncates to whole minutes; a last-active time in the future gives a
        // negative difference and falls into the online branch.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 6) return "Comrade_Online";
        if (diffMinutes < 60) return "neighbor " + diffMinutes + "m (cafe)";
        // Hours are truncated, so 150 minutes gives "buddy 2h (canteen)"; 1440 minutes or more,
        // including a last time of 0, returns the offline text.
        if (diffMinutes < 1440) return "buddy " + diffMinutes / 60 + "h (canteen)";
        return "Patron_Offline";
    }
}
