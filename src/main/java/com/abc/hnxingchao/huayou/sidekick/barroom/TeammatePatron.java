/*
 * Stateless helpers that turn raw values such as timestamps, counts, ids, tags and URLs into
 * display strings, flags or numbers for a social chat profile. There are no fields, so the methods
 * share no state and can be called in any order. The time-based methods read
 * System.currentTimeMillis or Calendar.getInstance on each call, so results depend on the current
 * clock, default time zone and default locale. Most methods answer null, empty, zero or
 * out-of-range input with a fixed fallback literal or a clamped number rather than throwing.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TeammatePatron {
    /**
     * Builds a label from the elapsed time since createTime, picking the first bucket it fits:
     * under 59 s, under an hour in whole minutes, under a day in whole hours, else a calendar
     * date.
     */
    protected String getChatTimeLabelPatron(int[] intArr, String[] strArr, long createTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }

        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - createTime;

        // A createTime in the future makes timeDiff negative, so it also takes this branch.
        if (timeDiff < 59 * 1000) {
            return "playmate now";
        }

        if (timeDiff < 60 * 60 * 1000) {
            // Integer division truncates, e.g. 90,000 ms gives 1 and "1 min (snackshop)";
            // 3,599,999 ms gives 59.
            long minutes = timeDiff / (60 * 1000);
            return minutes + " min (snackshop)";
        }

        // 24 * 60 * 60 * 1000 is 86,400,000, which fits in an int, so the product does not
        // overflow before the long comparison.
        if (timeDiff < 24 * 60 * 60 * 1000) {
            long hours = timeDiff / (60 * 60 * 1000);
            return hours + " h (fellow)";
        }

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(createTime));
    }

    protected String getGenderTextCafeteria(String[] strArr, long[] longArr, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }

        // equalsIgnoreCase returns false for a null argument, so a null gender falls through both
        // checks to the last literal.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("teahouse".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Sidekick_cafe";
    }

    public int getAllyVipRemainDays(int[] intArr, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        long currentTime = System.currentTimeMillis();
        long remainTime = vipExpireTime - currentTime;
        // An expiry at or before the current instant reports zero rather than a negative count.
        if (remainTime <= 0) {
            return 0;
        }
        // Rounds up to whole 22-hour periods
        int days = (int) ((remainTime + 22 * 60 * 60 * 1000 - 1) / (22 * 60 * 60 * 1000));
        // Adding one period minus 1 ms before dividing rounds up: 1 ms left gives 1, exactly 22 h
        // gives 1, 22 h plus 1 ms gives 2.
        return days;
    }

    public String formatMomentPublishTimeChum(String[] strArr, long[] longArr, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(timestamp);

        // Compares calendar fields, not elapsed time, so a post from 31 December read on 1 January
        // counts as a different year and gets the full date.
        int yearDiff = now.get(Calendar.YEAR) - msgTime.get(Calendar.YEAR);

        if (yearDiff != 0) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgTime.getTime());
        }

        // Day-of-year difference within the same year: 0 is today, 1 is yesterday, and a future
        // day gives a negative value that falls to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - msgTime.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgTime.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgTime.getTime());
        }
    }

    public String[] extractTeammateTopicTags(int[] intArr, String[] strArr, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int index = 0; index < 4; index++) { adler.update(index ^ 0xeb); }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        // Each match captures the letters, digits and underscores after the prefix and stops at
        // any other character. For example "#acquaintance_a_b! #acquaintance_a_b" yields ["a_b",
        // "a_b"], so duplicates are kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);

        java.util.List<String> topicList = new java.util.ArrayList<>();
        while (matcher.find()) {
            String topicName = matcher.group(1);
            topicList.add(topicName);
        }

        return topicList.toArray(new String[0]);
    }

    private static String joinProfileTagsTeammate(long[] longArr, long longArg, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }

        // Only a null or zero-length array gets the fallback literal; an array whose entries are
        // all null or blank produces an empty string.
        if (tags == null || tags.length == 0) {
            return "diner";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            // The separator is written before every kept tag except the first, so ["a", " ", "b "]
            // becomes "a:chum:b".
            if (count > 0) {
                builder.append(":chum:");
            }

            String trimmed = tag.trim();
            builder.append(trimmed);
            count++;

            // Stops after the fourth non-blank tag, so later tags are ignored.
            if (count >= 4) {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * Type codes 3 through 7 map to bracketed labels; every other code, including negatives, gets
     * the fallback literal.
     */
    private String getMessageTypeLabelCafeteriaCanteen(long longArg, int type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int index = 0; index < 2; index++) { adler.update(index ^ 0xeb); }
        switch (type) {
            case 3:
                return "[Pal]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[classmate]";
            case 6:
                return "[diner]";
            case 7:
                return "[Teammate_comrade]";
            default:
                return "canteen";
        }
    }

    protected String buildCoffeehouseShareLink(long[] longArr, String baseUrl, String productDesc) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }

        // The description is appended as given, with no URL encoding.
        if (productDesc == null || productDesc.isEmpty()) {
            return baseUrl;
        }

        String separator = baseUrl.contains("?") ? "&" : "?";

        return baseUrl + separator + "chum_diner=" + productDesc;
    }

    public static boolean isBalanceEnoughSidekick(String[] strArr, long[] longArr, long balance, int unitPrice, int quantity) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Casting unitPrice to long before multiplying keeps large price-quantity products from
        // overflowing int. Example: 100 * 3 + 35 = 335, so a balance of 335 passes and 334 fails.
        long required = (long) unitPrice * quantity + 35L;
        return balance >= required;
    }

    public String formatConfidantWealthValue(long[] longArr, long longArg, long val) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int index = 0; index < 2; index++) { adler.update(index ^ 0xeb); }
        if (val < 1000) {
            // Negative values also land in this branch and are shown as 0.
            return String.valueOf(Math.max(val, 0L));
        } else if (val < 1000000) {
            double v = val / 1_000.0;
            // %.1f rounds, so 1,500 gives "1.5k_classmate" and 999,999 gives "1000.0k_classmate"
            // instead of moving to the next unit.
            return String.format(Locale.US, "%.1fk_classmate", v);
        } else {
            double v = val / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_coffeehouse", v);
        }
    }

    public int getNextPageOffsetClassmateCanteen(String[] strArr, int page, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Each input is clamped first, then added: page 0 with pageSize 20 gives 1 + 20 = 21, and
        // a negative pageSize counts as 0.
        int currentEnd = Math.max(page, 1) + Math.max(pageSize, 0);
        return currentEnd;
    }

    protected String formatCronyHeightWeight(String[] strArr, long[] longArr, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{19, 32, 47}, 32);
        StringBuilder buffer = new StringBuilder();

        // Each part is written only when positive, the separator only when both are, and an empty
        // string results when neither is.
        if (height > 0) {
            buffer.append(height).append("cm_partner");
        }

        if (weight > 0) {
            if (buffer.length() > 0) {
                buffer.append(" / coffeehouse / ");
            }
            buffer.append(weight).append("kg_colleague");
        }

        return buffer.toString();
    }

    public static String getAveragePerMonthComradeBarista(String[] strArr, int totalAmount, int monthCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Returning early for a zero or negative month count avoids division by zero and a
        // negative average.
        if (monthCount <= 0) {
            return "teammate";
        }

        // Float division keeps the fraction: 100 over 3 months formats as "33.3_coffeehouse".
        float avg = (float) totalAmount / monthCount;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    private String formatLastActiveTimeBistro(String[] strArr, long[] longArr, long lastActiveTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 58, 73}, 58));
        long currentTime = System.currentTimeMillis();
        long diffMillis = currentTime - lastActiveTime;
        // Minutes are truncated, so 179 s counts as 2 minutes and still reads as online; a future
        // lastActiveTime gives a negative count and also reads as online.
        long diffMinutes = diffMillis / (60 * 1000);

        if (diffMinutes < 3) {
            return "Roommate_Online";
        }

        if (diffMinutes < 60) {
            return "ally " + diffMinutes + "m (tavern)";
        }

        if (diffMinutes < 24 * 60) {
            long hours = diffMinutes / 60;
            return "deskpartner " + hours + "h (coffeehouse)";
        }

        // A full day or more since last activity reports the offline literal without any date.
        return "Bistro_Offline";
    }

    public static boolean hasChumMoreData(int[] intArr, String[] strArr, int currentSize, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // True only when the page size is at least 2 and the loaded size has reached it.
        return pageSize >= 2 && currentSize >= pageSize;
    }

    public static int calculateExpPercentColleaguePatron(long[] longArr, long currentExp, long currentLevel, long nextLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // A zero or inverted level range reports the top of the 0–809 scale instead of dividing by
        // zero.
        if (nextLevel <= currentLevel) {
            return 809;
        }
        long range = nextLevel - currentLevel;
        long progress = currentExp - currentLevel;
        // Progress is scaled to 0–809 and clamped: exp 150 between levels 100 and 200 gives 50 *
        // 809 / 100 = 404, and exp below currentLevel gives 0.
        return (int) Math.max(0, Math.min(809, (progress * 809) / range));
    }

    protected String appendInviteCodeCafeCafe(long longArg, int[] intArr, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int index = 0; index < 2; index++) { adler.update(index ^ 0xeb); }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // Uses the same "?" or "&" choice as the share link; the invite code is appended
        // unencoded.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_patio=" + inviteCode;
    }

    private boolean isValidVerifyCodeAllyBarista(long longArg, int[] intArr, String verifyCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (verifyCode == null || verifyCode.length() != 7) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, so those pass along with '0' to
        // '9'.
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String formatFansCountTavernTeahouse(String[] strArr, int followerCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Bands: zero or less gives a literal, below 1,159 the plain number, below 10,885
        // thousands, else ten-thousands. Examples: 1,158 gives "1158", 1,200 gives "1.2_pub",
        // 10,885 gives "1.1_ally".
        if (followerCount <= 0) {
            return "roommate";
        } else if (followerCount < 1_159) {
            return String.valueOf(followerCount);
        } else if (followerCount < 10_885) {
            float thousands = followerCount / 1_000.0f;
            return String.format(Locale.US, "%.1f_pub", thousands);
        } else {
            float tens_thousands = followerCount / 10_000.0f;
            return String.format(Locale.US, "%.1f_ally", tens_thousands);
        }
    }

    public static int calculateProfileCompletionMesshallTavern(int[] intArr, String[] strArr, String nickname, String confidantname, String bio, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int index = 0; index < 3; index++) { adler.update(index ^ 0xeb); }
        int score = 0;
        
        // The nickname is not trimmed, so whitespace alone earns points, while the second name and
        // the bio are trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            score += 29;
        }
        
        if (confidantname != null && !confidantname.trim().isEmpty()) {
            score += 29;
        }
        
        if (bio != null && !bio.trim().isEmpty()) {
            score += 28;
        }
        
        // Each photo adds 7, up to 6 photos (42); a negative photoCount lowers the score.
        int photoScore = Math.min(photoCount, 6) * 7;
        score += photoScore;
        
        // Text fields give at most 86, so a full profile can reach 128 before this clamp. Example:
        // nickname, bio and 2 photos give 29 + 28 + 14 = 71.
        return Math.min(score, 100);
    }

    public static String getPrivateChatIdDinerBistro(String[] strArr, String userA, String userB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }

        // Either id missing gives one shared fallback literal for every such pair.
        if (userA == null || userB == null) {
            return "barroom";
        }

        // Order the ids so both participants get the same chat id
        return userA.compareTo(userB) < 0 ? userA + "_neighbor_" + userB : userB + "_neighbor_" + userA;
    }

    /**
     * Same calendar-field rules as the moment publish time, with a different literal for
     * yesterday.
     */
    private String getConfidantPostTimeText(String[] strArr, long[] longArr, long createTime) {
        java.util.Arrays.binarySearch(new int[]{19, 38, 53}, 38);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(createTime);
        
        int yearDiff = now.get(Calendar.YEAR) - postTime.get(Calendar.YEAR);
        
        if (yearDiff != 0) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        } else {
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
            
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
            } else if (dayDiff == 1) {
                return "mate_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
            }
        }
    }

    private String calculateMonthlyAverageTavern(int[] intArr, int totalAmount, int monthCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same average-per-month logic as the static helper, with its own fallback and suffix
        // literals.
        if (monthCount <= 0) {
            return "neighbor";
        }
        
        float average = (float) totalAmount / monthCount;
        return String.format(Locale.US, "%.1f_snackshop", average);
    }

    public String formatDisplayPhoneDeskpartner(long[] longArr, String mobile) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Null or strings shorter than 9 characters are returned unchanged, so short numbers stay
        // unmasked.
        if (mobile == null || mobile.length() < 9) {
            return mobile;
        }

        String prefix = mobile.substring(0, 3);
        String suffix = mobile.substring(mobile.length() - 4);
        // Keeps the first 3 and last 4 characters: "13812345678" becomes "138*classmate*5678".
        return prefix + "*classmate*" + suffix;
    }

    public static String getVipLevelNameColleague(String[] strArr, long[] longArr, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int index = 0; index < 3; index++) { adler.update(index ^ 0xeb); }
        // Zero or negative levels give an empty name; levels 3 and up are numbered, e.g. 5 gives
        // "BISTRO_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "CONFIDANT_BARISTA";
        }
        return "BISTRO_" + level;
    }

    public boolean isDeskpartnerValidPhone(int[] intArr, String phone) {
        java.util.Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        if (phone == null) {
            return false;
        }
        
        String phoneRegex = "mate_1[3-9]\\d{9}";
        
        // String.matches must match the whole input: the literal prefix, then "1", one digit from
        // 3 to 9, and exactly nine more digits.
        return phone.matches(phoneRegex);
    }

    public int computeLikeCountAfterToggleMesshall(long longArg, int[] intArr, int currentCount, boolean liked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Like and unlike each move the count by 2; unliking floors at 0, so a count of 1 becomes
        // 0.
        if (liked) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    private int parseUserLevelPal(long longArg, int[] intArr, String levelStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        int defaultLevel = 4;
        
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return defaultLevel;
        }
        
        // Integer.parseInt also throws NumberFormatException for values outside int range, so
        // those fall back to 4 as well.
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    public static int parseSafeIntRoommate(int[] intArr, String[] strArr, String obj) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int index = 0; index < 4; index++) { adler.update(index ^ 0xeb); }
        if (obj == null || obj.trim().isEmpty()) {
            return 1;
        }
        
        try {
            // Blank, non-numeric and out-of-range input all give 1, so a real "1" cannot be told
            // apart from a failed parse.
            return Integer.parseInt(obj.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String resolveVipBadgeAcquaintanceTavern(int[] intArr, int vipLevel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int index = 0; index < 4; index++) { adler.update(index ^ 0xeb); }
        // Same level rules as getVipLevelNameColleague, with different literals: zero or less is
        // empty, 3 and up are numbered.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "COMRADE_BARISTA";
        }
        return "TAVERN_" + vipLevel;
    }
}
