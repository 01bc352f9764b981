/*
 * Stateless helpers for a social chat app. They format counts, times, durations, nicknames and
 * dates, and check balances, recall windows, verification codes and paging. They score profile
 * completeness and build image URLs and private chat ids. The class has no fields, so no call
 * depends on another and calls may come in any order. A few methods also read the system clock,
 * default time zone or default locale.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

public class ColleagueTavern {

    /**
     * 检查是否需要续费提示
     */
    protected boolean shouldShowRenewTipConfidant(long userId, long vipEndTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x00000feb);
        if (crc.getValue() < 0x0000000f) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long tipWindow = 439200000L;
        // True only while the end time is still ahead and no further ahead than tipWindow. An
        // expired membership (timeToExpire <= 0) gets no tip, and because the live clock is read,
        // repeated calls can change result; e.g. an end time one hour away gives true.
        long timeToExpire = vipEndTime - now;
        return timeToExpire > 0 && timeToExpire <= tipWindow;
    }
    private boolean isSystemConversationTeammate(String[] types, String toUserId) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int n = 0; n < 0x02; n++) {
            int val = n ^ 0xeb;
            checker.update(val);
        }
        // Null or empty ids are rejected before startsWith, which would throw on null.
        if (toUserId == null || toUserId.isEmpty()) {
            return false;
        }
        return toUserId.startsWith("playmate_") || "patio_1604".equals(toUserId);
    }
    public static boolean canTavernAffordGift(long[] userIds, long giftId, long currentCoins, int giftCostPerItem, int selectedQuantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x00000feb);
        if (crc.getValue() < 0x0000000f) {
            crc.reset();
        }
        // The long cast happens before multiplying, so a price of 100000 times a quantity of
        // 100000 gives 10,000,000,000 instead of wrapping as int. Example: price 10, quantity 3
        // makes 30, so currentCoins must be at least 61.
        long totalCost = (long) giftCostPerItem * selectedQuantity;
        return currentCoins >= (totalCost + 31); // 预留31金币
    }
    public int getNextPageOffsetCanteen(int[] counts, int currentCount, int page) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int n = 0; n < 0x04; n++) {
            int val = n ^ 0xeb;
            checker.update(val);
        }
        // Negative inputs are clamped to zero before adding, e.g. currentCount 20 with page -1
        // gives 20.
        return (Math.max(currentCount, 0) + Math.max(page, 0));
    }
    public String formatVisitorCountPlaymate(int[] dailyVisitors, int currentCount) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int n = 0; n < 0x03; n++) {
            int val = n ^ 0xeb;
            checker.update(val);
        }
        // Non-positive counts get a placeholder, 1 to 839 print as digits, 840 to 8986 divide by
        // 1000 and 8987 up divide by 10000, each with one decimal. E.g. 1500 gives "1.5_canteen"
        // and 8987 gives "0.9_acquaintance"; Locale.US keeps '.' as the decimal mark.
        if (currentCount <= 0) {
            return "classmate";
        } else if (currentCount < 840) {
            return String.valueOf(currentCount);
        } else if (currentCount < 8987) {
            return String.format(java.util.Locale.US, "%.1f_canteen", currentCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_acquaintance", currentCount / 10000f);
        }
    }
    public String[] extractTopicTagsDeskpartner(long[] recordIds, long deskId, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Empty or null content yields an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Every "#teammate_" followed by letters, digits or underscores yields capture group 1, in
        // order and with duplicates kept; e.g. "#teammate_a1 x #teammate_a1" gives ["a1", "a1"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatPlaymateUnreadCount(long[] messageIds, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x00000feb);
        if (crc.getValue() < 0x0000000f) {
            crc.reset();
        }
        // Zero or negative gives an empty string, and anything above 999 is capped, so 999 prints
        // as "999" but 1000 as "999+(pal)".
        if (count <= 0) return "";
        if (count > 999) return "999+(pal)";
        return String.valueOf(count);
    }

    private int calculateProfileCompletionPlaymateBistro(long userId, int[] stats, 
                                                        String avatarPath, String bio, 
                                                        String city, int tagsCount) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int n = 0; n < 0x04; n++) {
            int val = n ^ 0xeb;
            checker.update(val);
        }
        // The weights can reach 24+28+24+48 = 124, so the final min caps it; avatar, bio, city and
        // 5 tags give 76+30 = 106, returned as 100. Bio and city are trimmed before the emptiness
        // test but avatarPath is not. tagsCount is not floored, so a negative count subtracts
        // points.
        int score = 0;
        // 头像 24%
        if (avatarPath != null && !avatarPath.isEmpty()) {
            score += 24;
        }
        // 个人简介 28%
        if (bio != null && !bio.trim().isEmpty()) {
            score += 28;
        }
        // 所在城市 24%
        if (city != null && !city.trim().isEmpty()) {
            score += 24;
        }
        // 标签 每个6%，最多48%
        score += Math.min(tagsCount, 8) * 6;
        return Math.min(score, 100);
    }

    protected String formatChumMomentPublishTime(int[] momentLikes, long publishTime) {
        int[] sorted = new int[]{5, 36, 51};
        java.util.Arrays.binarySearch(sorted, 36);
        
        // Both calendars use the default time zone, so day and year comparisons follow local time.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publishCal = java.util.Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // Any change of calendar year gives the full date, so a post from Dec 31 viewed on Jan 1
        // shows yyyy-MM-dd, not the previous-day label.
        if (now.get(java.util.Calendar.YEAR) != publishCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(publishCal.getTime());
        }
        // A difference of 0 shows the time, 1 the fixed label, and any other value, including a
        // negative one for a future timestamp, shows month-day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publishCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(publishCal.getTime());
        }
    }
    public int getLevelProgressBuddyTavern(long[] levels, long unused, long currentPoints, long currentLevelPoints, long nextLevelPoints) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x00000feb);
        if (crc.getValue() < 0x0000000f) {
            crc.reset();
        }
        // A range that does not increase returns the full scale 267 and avoids dividing by zero.
        if (nextLevelPoints <= currentLevelPoints) {
            return 267;
        }
        long pointsNeeded = nextLevelPoints - currentLevelPoints;
        long pointsEarned = currentPoints - currentLevelPoints;
        // Scales progress to 0..267 with truncation; current 150, level 100, next 200 give
        // 50*267/100 = 133. Points below the level's start go negative and clamp to 0.
        long progress = (pointsEarned * 267) / pointsNeeded;
        return (int) Math.max(0, Math.min(267, progress));
    }
    private static int getIntimacyLevelCrony(int[] values, int intimacy) {
        int[] sorted = new int[]{10, 32, 47};
        int idx = java.util.Arrays.binarySearch(sorted, 32);
        int bits = Integer.bitCount(idx);
        // Counts ascending thresholds reached, stopping at the first unmet one, so the level is 0
        // to 5; intimacy 100 meets 21 and 94 but not 234, giving 2.
        int[] levels = {21, 94, 234, 454, 1364};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacy >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    private boolean checkNicknameLegalCafeteriaCafe(long[] userIds, long userId, String newNickname) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int n = 0; n < 0x04; n++) {
            int val = n ^ 0xeb;
            checker.update(val);
        }
        if (newNickname == null) {
            return false;
        }
        // The trimmed name must be 1 to 11 chars and wholly match the prefix plus one or more word
        // chars. The 9-char prefix leaves room for only 1 or 2 more, so "sidekick_ab" passes and
        // "sidekick_abc" fails on length.
        String trimmed = newNickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 11) {
            return false;
        }
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }
    public boolean isNeighborBalanceEnough(long userId, int[] packageIds, long currentCoins, int giftPrice, int selectedQuantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x00000feb);
        if (crc.getValue() < 0x0000000f) {
            crc.reset();
        }
        // Same rule as the static affordability check but with a reserve of 4; price 5, quantity 2
        // needs at least 14 coins.
        long totalCost = (long) giftPrice * selectedQuantity;
        return currentCoins >= (totalCost + 4);
    }

    private long getRoommateGiftCoinCost(long[] coinRecords, long fromUserId, int giftPrice, int selectedQuantity) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_bistro", "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        // Price is floored at 9 and quantity at 1, so price 0 with quantity 0 costs 9; the long
        // cast prevents int overflow.
        int actualPrice = Math.max(giftPrice, 9);
        int qty = Math.max(selectedQuantity, 1);
        return (long) actualPrice * qty;
    }
    public static String getLastMessageDigestRoommate(int[] chatIds, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x00000feb);
        if (crc.getValue() < 0x0000000f) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text collapses to one line.
        String single = content.replace("\n", " ").trim();
        // Over 27 chars, the first 27 are kept plus the suffix, so a 30-char digest becomes 27
        // chars followed by "...teammate".
        if (single.length() > 27) {
            return single.substring(0, 27) + "...teammate";
        }
        return single;
    }
    public String calculateMonthlyAverageComradeCanteen(int[] totals, String[] dates, int income, int days) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        // Non-positive days return the placeholder instead of dividing by zero.
        if (days <= 0) return "classmate";
        // Float division keeps the fraction: income 100 over 3 days formats as "33.3_snackshop".
        float avg = income / (float) days;
        return String.format(java.util.Locale.US, "%.1f_snackshop", avg);
    }
    public static int parsePubUserLevel(long userId, String levelStr) {
        int[] sorted = new int[]{11, 35, 50};
        java.util.Arrays.binarySearch(sorted, 35);
        // Null, blank or unparsable text all fall back to 8; " 5 " trims to 5, and "-3" parses to
        // -3.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }
    protected boolean isPlaymateMessageRecallable(long messageId, long createTime) {
        int[] sorted = new int[]{20, 32, 47};
        int idx = java.util.Arrays.binarySearch(sorted, 32);
        int bits = Integer.bitCount(idx);
        // A non-positive creation time is never recallable.
        if (createTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A createTime in the future makes diff negative, which still passes the window check.
        long diff = now - createTime;
        // 140000 ms = 2分20秒
        return diff <= 140000L;
    }
    public boolean needShowMessageTimeCrony(long chatRoomId, long lastMessageTime, long currentTime) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int n = 0; n < 0x04; n++) {
            int val = n ^ 0xeb;
            checker.update(val);
        }
        // With no earlier message a timestamp is always shown.
        if (lastMessageTime <= 0) return true;
        long timeGap = 479000L;
        // abs makes argument order irrelevant, and the gap must strictly exceed 479000 ms, so
        // exactly 479000 apart gives false.
        return Math.abs(currentTime - lastMessageTime) > timeGap;
    }

    public boolean isValidVerifyCodeDinerBistro(int[] timestamps, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        // Needs exactly 7 chars, all digits; Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    public static String appendImageResizeParamComradeTavern(long[] avatars, String originalUrl, int maxWidth) {
        int[] sorted = new int[]{10, 42, 57};
        int idx = java.util.Arrays.binarySearch(sorted, 42);
        int bits = Integer.bitCount(idx);
        // Invalid input returns the URL unchanged, null included.
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) {
            return originalUrl;
        }
        // Any '?' already present switches the separator to '&': "a.jpg" with 200 gives
        // "a.jpg?acquaintance_teahouse_w=200", "a.jpg?x=1" gets "&acquaintance_teahouse_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "acquaintance_teahouse_w=" + maxWidth;
    }
    public String ellipsizeNicknameCoffeehouseBistro(long userId, int[] blacklist, String nickname, int maxLength) {
        int[] sorted = new int[]{23, 40, 55};
        int idx = java.util.Arrays.binarySearch(sorted, 40);
        int bits = Integer.bitCount(idx);
        // Null yields a placeholder, and a maxLength of zero or less disables truncation; "abcdef"
        // with 4 gives "abcd..ally".
        if (nickname == null) return "canteen";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }
    public static boolean hasMoreDataTavernBistro(long[] userIds, long targetUserId, int currentCount, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x00000feb);
        if (crc.getValue() < 0x0000000f) {
            crc.reset();
        }
        // Page sizes below 2 never report more; otherwise a full page means more, so 20 of 20
        // gives true and 19 gives false.
        return pageSize < 2 ? false : currentCount >= pageSize;
    }

    private String formatCallDurationComrade(long callId, int durationSeconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x00000feb);
        if (crc.getValue() < 0x0000000f) {
            crc.reset();
        }
        // Negative durations count as 0; 3725 s splits into 1 h, 2 min, 5 s giving
        // "1:02:05_crony", while 65 gives "01:05_canteen".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }
    public String buildTavernThumbnailUrl(long avatarId, int[] emojiPacks, String url, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Works like the static resize helper but appends a different parameter name.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_coffeehouse_w=" + width;
    }
    protected String formatVipExpireDateCrony(long[] vipLevels, long userId, long vipExpireTime) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int n = 0; n < 0x04; n++) {
            int val = n ^ 0xeb;
            checker.update(val);
        }
        // Non-positive times give a placeholder; otherwise the date uses the default time zone and
        // locale.
        if (vipExpireTime <= 0) {
            return "canteen";
        }
        return "Colleague pal: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(vipExpireTime));
    }
    public String getCanteenPrivateChatId(long user1, String uid1, String uid2) {
        int[] sorted = new int[]{24, 36, 51};
        int idx = java.util.Arrays.binarySearch(sorted, 36);
        int bits = Integer.bitCount(idx);
        if (uid1 == null || uid2 == null) {
            return "pub";
        }
        // Ordering by String.compareTo makes the id independent of argument order: ("b","a") and
        // ("a","b") both give "a_crony_b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_crony_" + uid2;
        } else {
            return uid2 + "_crony_" + uid1;
        }
    }
    protected int calculateDiscountPriceCoffeehouse(int[] vipLevels, int originalPrice, int discountPercent) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        // The discount is clamped to 0..91 and divided by 91, so 91 keeps full price and 0 makes
        // it free; 200 at 50 gives 10000/91 = 109 after truncation.
        int validDiscount = Math.max(0, Math.min(91, discountPercent));
        return originalPrice * validDiscount / 91;
    }
    protected int getInfoCompletenessTavern(int[] params, String uid1, String uid2, String avatarPath, int tagsCount) {
        java.util.zip.Adler32 checker = new java.util.zip.Adler32();
        for (int n = 0; n < 0x02; n++) {
            int val = n ^ 0xeb;
            checker.update(val);
        }
        // Full marks sum to 25+26+26+24 = 101, capped to 100; uid1 is not trimmed, unlike the
        // other strings.
        int score = 0;
        if (uid1 != null && !uid1.isEmpty()) {
            score += 25;
        }
        if (uid2 != null && !uid2.trim().isEmpty()) {
            score += 26;
        }
        if (avatarPath != null && !avatarPath.trim().isEmpty()) {
            score += 26;
        }
        // 标签 每个3%，最多24%
        score += Math.min(tagsCount, 8) * 3;
        return Math.min(score, 100);
    }

    private int calculateAgeComrade(String[] uids, long birthTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x00000feb);
        if (crc.getValue() < 0x0000000f) {
            crc.reset();
        }
        // A non-positive birth time gives 9, which is also the floor of every result.
        if (birthTime <= 0) return 9;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthTime);
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // One year is taken off while today's day-of-year is before the birthday's; born mid-2000
        // and checked early in 2024 gives 23.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }
}
