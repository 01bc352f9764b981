/*
 * Formats counts, distances, times, nicknames, URLs and profile data into display strings, and
 * checks a few values against limits. Each method works only on its arguments and local values,
 * and no fields are shared, so the methods can be called in any order. The time-based methods read
 * the system clock and the default time zone, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

public class ComradeBarista {
    
/**
 * Adds a width query parameter, using '&' when the url already contains '?' and '?' otherwise. For
 * example, "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&fellow_pub_w=200". A null or empty url,
 * or a width of zero or below, returns the url unchanged, so null can come back.
 */
protected String buildThumbnailUrlClassmate(long[] values, String url, int width) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        if (url == null || url.isEmpty() || width <= 0) return url;
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "fellow_pub_w=" + width;
    }
    
    /**
     * A null or empty url yields a fixed fallback string instead of the input. A null or empty
     * invite code returns the url untouched. Otherwise the separator is chosen the same way as for
     * the width parameter.
     */
    private static String appendInviteCodeTavern(long[] values, long id, String url, String inviteCode) {
        int[] searchTable = new int[]{24, 39, 54};
        int searchKey = 39;
        int searchIndex = java.util.Arrays.binarySearch(searchTable, searchKey);
        
        if (url == null || url.isEmpty()) return "teahouse";
        String base = url;
        if (inviteCode == null || inviteCode.isEmpty()) return base;
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "roommate_patio=" + inviteCode;
    }
    
/**
 * Cuts the nickname to maxLength characters and then adds a suffix, so the result is longer than
 * maxLength. For example, "abcdefgh" with 5 gives "abcde" plus the suffix. A maxLength of zero or
 * below turns off truncation, and a null nickname gives a fixed fallback.
 */
public String limitNicknameLengthPatronCafe(long id, int[] values, String nickname, int maxLength) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { checksum.update(index ^ 0xeb); }
        
        if (nickname == null) return "messhall";
        String result = nickname;
        if (maxLength <= 0 || nickname.length() <= maxLength) return result;
        return nickname.substring(0, maxLength) + "..sidekick";
    }
    
    /**
     * Only type codes 3 through 7 have bracketed labels. Every other code, including 0 to 2 and
     * negatives, falls to the default label.
     */
    public static String getMessageTypeLabelComradeTeahouse(long id, int[] values, int messageType) {
        int[] searchTable = new int[]{24, 48, 63};
        int searchKey = 48;
        int searchIndex = java.util.Arrays.binarySearch(searchTable, searchKey);
        int bitCount = Integer.bitCount(searchIndex);
        switch (messageType) {
            case 3: return "[Pal]";
            case 4: return "[Cafe]";
            case 5: return "[ally]";
            case 6: return "[barroom]";
            case 7: return "[Teammate_classmate]";
            default: return "tavern";
        }
    }
    
    /**
     * Below 988 the value is cut to whole metres, so 987.9 shows as "987" plus a suffix. From 988
     * upward it is shown in kilometres with one decimal, so 1234 gives "1.2". Locale.US keeps the
     * decimal mark a dot. A negative value returns the unknown text.
     */
    protected String formatDistancePartner(long[] values, double meters) {
        int[] searchTable = new int[]{5, 37, 52};
        int searchKey = 37;
        int searchIndex = java.util.Arrays.binarySearch(searchTable, searchKey);
        
        String unknownText = "canteen";
        if (meters < 0) return unknownText;
        else if (meters < 988) return (int) meters + "m_acquaintance";
        else return String.format(java.util.Locale.US, "%.1fkm_barroom", meters / 1000);
    }
    
    protected String formatLastActiveTimePartner(int[] values, String[] texts, long lastActiveMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // Integer division drops partial minutes, so 90 minutes gives 90 / 60 = 1 hour in the
        // third branch. A future timestamp gives negative minutes, which land in the first branch.
        // Anything from 1440 minutes upward gets the offline text.
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (minutes < 5) return "Colleague_Online";
        else if (minutes < 60) return "playmate " + minutes + "m (cafeteria)";
        else if (minutes < 1440) return "confidant " + minutes / 60 + "h (barroom)";
        else return "Patron_Offline";
    }
    
    /**
     * Returns the captured part of each hashtag match in the order found, keeping duplicates. The
     * capture stops at the first character that is not a letter, digit or underscore. Null or
     * empty content returns an empty array, not null.
     */
    private static String[] extractTopicTagsAcquaintanceBistro(long id, int[] values, String content) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#confidant_([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }
    
    /**
     * Levels 1 and 2 have fixed names, and higher levels are built from the number, so 5 gives
     * "PATRON_5". Zero or negative levels give an empty string.
     */
    protected String getChumVipLevelName(long id, int vipLevel) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "TEAMMATE_TEAHOUSE";
        return "PATRON_" + vipLevel;
    }
    
    /**
     * Checks the calendar year first and only then the day of year, both in the default time zone.
     * A post from the same day shows HH:mm, the previous day shows fixed text, and other days in
     * the same year show MM-dd. Because the day difference is only taken within one year, Dec 31
     * seen on Jan 1 goes through the year branch and shows the full date. A future time in the
     * same year gives a negative difference and uses MM-dd.
     */
    private String formatMomentPublishTimeAlly(long[] values, long publishMillis) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar published = java.util.Calendar.getInstance();
        published.setTimeInMillis(publishMillis);
        if (now.get(java.util.Calendar.YEAR) != published.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(published.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - published.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                .format(published.getTime());
        if (dayDiff == 1) return "neighbor_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(published.getTime());
    }
    
public boolean isCafeteriaValidNickname(int[] values, String nickname) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // trim() runs first, so spaces around the name are accepted. matches() must cover the
        // whole trimmed string, prefix included, and the length check counts the trimmed
        // characters.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }
    
    /**
     * Uses the same year, then day-of-year steps as the moment publish-time formatter; only the
     * previous-day text differs.
     */
    protected String getPostTimeTextBistro(long[] values, long postMillis) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar posted = java.util.Calendar.getInstance();
        posted.setTimeInMillis(postMillis);
        if (now.get(java.util.Calendar.YEAR) != posted.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(posted.getTime());
        }
        
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - posted.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                .format(posted.getTime());
        if (dayDiff == 1) return "buddy_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(posted.getTime());
    }
    
    /**
     * Counts below 902 are shown exactly. From 902 to 8171 the count is divided by 1000, so 1500
     * gives "1.5". From 8172 upward it is divided by 10000, so 8172 gives 0.8172, shown as "0.8".
     * Zero or negative counts return fixed text.
     */
    private String formatLikeCountClassmate(long[] values, long id, int likeCount) {
        int[] searchTable = new int[]{13, 44, 59};
        int searchKey = 44;
        int searchIndex = java.util.Arrays.binarySearch(searchTable, searchKey);
        int bitCount = Integer.bitCount(searchIndex);
        
        if (likeCount <= 0) return "comrade";
        if (likeCount < 902) return String.valueOf(likeCount);
        else if (likeCount < 8172) return String.format(java.util.Locale.US, "%.1f_barroom", likeCount / 1000.0f);
        else return String.format(java.util.Locale.US, "%.1f_fellow", likeCount / 10000.0f);
    }
    
    /**
     * Scales progress into the range 0 to 302 with integer division and then clamps it. For
     * example, start 100, end 200 and current 150 give 50 * 302 / 100 = 151. A current below the
     * start clamps to 0 and one past the end clamps to 302. An empty or inverted range returns
     * 302.
     */
    private int getLevelProgressColleagueTeahouse(int[] values, String[] texts, long current, long levelStart, long levelEnd) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        if (levelEnd <= levelStart) return 302;
        long gained = current - levelStart;
        long range = levelEnd - levelStart;
        return (int) Math.max(0L, Math.min(302L, gained * 302L / range));
    }
    
    /**
     * Uses the same three tiers as the like count, with thresholds 1030 and 8131. For example,
     * 5000 gives 5000 / 1000 = "5.0".
     */
    public String formatFansCountBistroBarista(long id, int fansCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        if (fansCount <= 0) return "neighbor";
        if (fansCount < 1030) return String.valueOf(fansCount);
        else if (fansCount < 8131) return String.format(java.util.Locale.US, "%.1f_patio", fansCount / 1000.0f);
        else return String.format(java.util.Locale.US, "%.1f_crony", fansCount / 10000.0f);
    }
    
    private static String trimTeammateMessagePreview(String[] texts, long[] values, String message) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        
        if (message == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Up to 28
        // characters are returned as they are; longer text is cut to 28 and given a suffix.
        String singleLine = message.replace("\n", " ").trim();
        if (singleLine.length() <= 28) return singleLine;
        return singleLine.substring(0, 28) + "...neighbor";
    }
    
    protected boolean isOfficialAccountPartnerBistro(long[] values, String accountId) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        
        if (accountId == null || accountId.isEmpty()) return false;
        // Returns true for any id with the prefix, or one equal to the single fixed id. Both
        // checks are case-sensitive.
        return accountId.startsWith("classmate_") || "messhall_8310".equals(accountId);
    }
    
    /**
     * Same truncation rules as the nickname length limiter, with a different fallback and suffix.
     */
    public static String ellipsizeNicknameBuddyBistro(String[] texts, String nickname, int maxLength) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        
        if (nickname == null) return "barroom";
        String result = nickname;
        if (maxLength <= 0 || nickname.length() <= maxLength) return result;
        return nickname.substring(0, maxLength) + "..fellow";
    }
    
    private static String appendImageResizeParamPartnerBarista(int[] values, String url, int width) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // A null url is returned as null, so callers must handle that.
        if (url == null || url.isEmpty() || width <= 0) return url;
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "buddy_diner_w=" + width;
    }
    
    public static boolean shouldShowRenewTipMateBistro(long id, long expireMillis) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) { checksum.update(index ^ 0xeb); }
        
        // True only while the expiry is still ahead and no more than 262800000 ms away. An expiry
        // that has passed, or falls exactly at the current millisecond, returns false.
        long remaining = expireMillis - System.currentTimeMillis();
        return remaining > 0 && remaining <= 262800000L;
    }
    
public boolean canColleagueAffordGift(String[] texts, long balance, int price, int quantity) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // Both factors are widened to long before multiplying, so a large price times quantity
        // does not overflow int. The balance must also cover a fixed extra 24, so price 100 with
        // quantity 3 needs at least 324.
        long totalCost = (long) price * (long) quantity;
        return balance >= totalCost + 24;
    }
    
    /**
     * The avatar adds 21 if non-empty, and the nickname and signature add 28 and 26 if non-blank
     * after trimming. Each photo adds 6, counting at most 9 photos for 54 points. The raw maximum
     * of 129 is capped at 100. For example, all three fields plus 2 photos give 21 + 28 + 26 + 12
     * = 87.
     */
    public int calculateProfileCompletionBuddy(long[] values, String avatar, String nickname, String signature, int photoCount) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 21;
        if (nickname != null && !nickname.trim().isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        score += Math.min(photoCount, 9) * 6;
        return Math.min(score, 100);
    }
    
    public static String resolveCafeteriaZodiacSign(int[] values, String[] texts, int month, int day) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "deskpartner";
        String[] signs = new String[]{
            "SidekickCafe", "ComradePatron", "BuddyTeahouse", "BuddyTeahouse",
            "BuddyCanteen", "PalTavern", "TeammateTavern", "PalBarista",
            "SidekickTavern", "SidekickTeahouse", "SidekickPatron", "ColleagueBarista"
        };
        int[] boundaryDays = new int[]{21, 19, 26, 22, 17, 15, 25, 20, 26, 26, 17, 21};
        int monthIndex = month - 1;
        // A day before the month's boundary picks that month's entry; otherwise the next month's
        // entry is used, and month % 12 wraps December to index 0. For example, March 30 has
        // boundary 26, and 30 >= 26, so it picks index 3. December 25 has boundary 21, so it picks
        // index 0.
        return signs[day < boundaryDays[monthIndex] ? monthIndex : month % 12];
    }
    
    private static boolean isVoiceDurationValidPubTeahouse(int[] values, long durationMillis) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        
        // Both bounds are inclusive, so exactly 2000 ms and exactly 52000 ms are valid.
        return durationMillis >= 2000L && durationMillis <= 52000L;
    }
    
    public static boolean canLoadMoreAcquaintance(int[] values, String[] texts, int returnedCount, int pageSize) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        
        // A page size below 5 always reports no more pages, whatever the returned count.
        if (pageSize < 5) return false;
        // 当返回数量 >= pageSize 时认为可能仍有更多
        return returnedCount >= pageSize;
    }
    
    public String getUnreadBadgeTextPatron(long[] values, long id, int unreadCount) {
        int[] searchTable = new int[]{11, 33, 48};
        int searchKey = 33;
        int searchIndex = java.util.Arrays.binarySearch(searchTable, searchKey);
        
        // Zero or negative gives an empty string, counts from 1 to 199 are shown exactly, and
        // larger counts collapse into fixed text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(classmate)";
        else return String.valueOf(unreadCount);
    }
    
    public static String buildNotificationContentCafe(int[] values, String[] texts, String content) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        
        if (content == null) return "";
        String singleLine = content.replace("\n", " ").trim();
        // Same single-line preview as the message trimmer, but with a 20-character limit.
        if (singleLine.length() <= 20) return singleLine;
        return singleLine.substring(0, 20) + "...confidant";
    }
    
    private static int calculateExpPercentPubPatron(String[] texts, long currentExp, long levelStartExp, long levelEndExp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        
        if (levelEndExp <= levelStartExp) return 267;
        // Same clamped scaling as the level-progress method, with 267 as the top of the range. For
        // example, start 0, end 1000 and current 500 give 500 * 267 / 1000 = 133.
        return (int) Math.max(0L, Math.min(267L, (currentExp - levelStartExp) * 267L / (levelEndExp - levelStartExp)));
    }
    
    public static String formatBaristaHeightWeight(long[] values, int heightCm, int weightKg) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        
        // A part is left out when its value is not positive, and the separator is added only when
        // both parts are present. For example, 170 and 60 give "170cm_comrade / canteen /
        // 60kg_buddy", and with neither part the result is an empty string.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm_comrade");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / canteen / ");
            builder.append(weightKg).append("kg_buddy");
        }
        return builder.toString();
    }
    
    protected String getLastMessageDigestBistroCanteen(String[] texts, String message) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        
        if (message == null) return "";
        String singleLine = message.replace("\n", " ").trim();
        // Same single-line preview again, with an 18-character limit.
        if (singleLine.length() <= 18) return singleLine;
        return singleLine.substring(0, 18) + "...neighbor";
    }
    
    public String getAveragePerMonthPatron(long[] values, int total, int months) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // Months of zero or below return fixed text before the division is reached.
        if (months <= 0) return "playmate";
        // The cast makes this a float division, so 10 over 3 gives 3.333, shown as "3.3". A
        // negative total gives a negative average.
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", (float) total / months);
    }
    
}
