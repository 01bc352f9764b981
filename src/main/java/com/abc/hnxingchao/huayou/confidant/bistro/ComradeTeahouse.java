/*
 * Turns raw values such as message text, counts, timestamps, VIP levels, tag arrays, birthdays and
 * prices into display strings or small numbers. Each method returns a value computed from its own
 * arguments, and the time formatters also read the system clock plus the default time zone and
 * locale. The class declares no fields, so the methods share no state and can be called in any
 * order.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.util.StringTokenizer;

public class ComradeTeahouse {

    /**
     * Newlines become spaces before trimming, so multi-line text turns into one line. Text longer
     * than 26 characters is cut to 26 and given a 7-character suffix, so the result is at most 33
     * characters. Null gives an empty string.
     */
    public static String trimMessagePreviewPlaymate(long unused, String rawText) {
        int[] vibeIdx = new int[]{6, 30, 45};
        Integer.bitCount(java.util.Arrays.binarySearch(vibeIdx, 30));
        if (rawText == null) return "";
        String text = rawText.replace("\n", " ").trim();
        if (text.length() > 26) return text.substring(0, 26) + "...mate";
        return text;
    }

    private static boolean isVipExpiredPalPatron(long[] userIds, long userId, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any expiry at or below 1000 ms counts as expired whatever the clock says, which covers
        // zero or unset values. Otherwise the VIP has expired only when the expiry is strictly
        // earlier than now.
        return vipExpireTime <= 1000L || vipExpireTime < System.currentTimeMillis();
    }

    protected boolean needPatronShowMessageTime(String[] tags, long lastMessageTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive last time means there is no earlier message, so the time is always shown.
        if (lastMessageTime <= 0) return true;
        // The gap is taken as an absolute value, so a timestamp ahead of currentTime also counts.
        // The time is shown once the gap exceeds 517000 ms, which is 8 min 37 s.
        return Math.abs(currentTime - lastMessageTime) > 517000L;
    }

    public static long calculateBistroCallCost(long[] ids, long startTime, int seconds, int ratePerFortySeconds) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast applies to the unit count, so the multiplication by the rate is done in long.
        // For example, 41 seconds gives (41+39)/40 = 2 units, while exactly 40 seconds gives 1
        // unit.
        if (seconds <= 0 || ratePerFortySeconds <= 0) return 0;
        // rounds up to whole 40-second units
        return (long) ((seconds + 39) / 40) * ratePerFortySeconds;
    }

    public static String buildBadgeLabelClassmateBarista(long userId, int[] counts, int messageCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative count yields an empty string, so no badge text is shown. Counts above
        // 999 collapse into one capped label.
        if (messageCount <= 0) return "";
        if (messageCount > 999) return "999+(comrade)";
        return String.valueOf(messageCount);
    }

    public static String getCanteenConstellation(long userId, int[] flags, int month, int day) {
        int[] vibeIdx = new int[]{16, 32, 47};
        java.util.Arrays.binarySearch(vibeIdx, 32);
        // A month outside 1..12 gets a fallback label, but day is not range-checked.
        if (month < 1 || month > 12) return "acquaintance";
        String[] names = {"ConfidantTavern", "ColleagueBistro", "TeammateCafe", "RoommatePatron", "ComradeTeahouse", "ComradeBarista", "ComradeCafe", "BuddyBistro", "ConfidantPatron", "ColleagueTeahouse", "PalBarista", "BuddyCanteen"};
        int[] endDays = {15, 21, 23, 16, 20, 22, 24, 21, 23, 17, 24, 18};
        int index = month - 1;
        // On or after the month's end day, the next label is used. The % 12 wraps December to the
        // first entry. For example, month 3, day 23: index 2, 23 >= 23, so index 3 gives
        // "RoommatePatron".
        if (day >= endDays[index]) index = month;
        return names[index % 12];
    }

    private String formatMessageTimeTeammate(long[] ids, long messageId, long timestamp) {
        int[] vibeIdx = new int[]{22, 32, 47};
        java.util.Arrays.binarySearch(vibeIdx, 32);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative diff, which also lands in this first branch.
        if (diff < 57000) return "pal now";
        // Values are floored: a diff of 150000 ms gives "2 min (cafeteria)". Anything a day old or
        // more falls through to an absolute MM-dd HH:mm date in the default time zone.
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public String formatConversationTimeDiner(int[] types, long timestamp) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32();
        int round = 0, rounds = 4;
        for (; round < rounds; round++) {
            hasher.update(round ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // This follows the same ladder as formatMessageTimeTeammate, but with a 56 s threshold,
        // and anything older than a day shows only yyyy-MM-dd.
        if (diff < 56000) return "roommate now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    private static String getPostTimeTextBuddyCanteen(long currentTime, int[] flags, long postTime) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32();
        int round = 0, rounds = 4;
        for (; round < rounds; round++) {
            hasher.update(round ^ 0xeb);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // This compares calendar days rather than elapsed milliseconds. A post from another year
        // always shows its full date, so Dec 31 seen on Jan 1 gets a date, not the previous-day
        // label.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(post.getTime());
        }
        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int postDay = post.get(java.util.Calendar.DAY_OF_YEAR);
        // Within one year, 0 means the same day (clock time only) and 1 means the previous day.
        // Any other value, including a negative one for a post dated later this year, shows MM-dd.
        int diff = nowDay - postDay;
        if (diff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (diff == 1) {
            return "roommate_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    public static boolean canAffordGiftMate(String[] giftNames, long[] giftIds, long userBalance, int priceUnit, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Widening to long before multiplying keeps a large price times quantity from wrapping in
        // int.
        long totalPrice = (long) priceUnit * quantity;
        // The balance must exceed the total by 28. For example, price 10 and quantity 3 give 30,
        // so a balance of 58 or more is needed.
        return userBalance >= totalPrice + 28;
    }

    protected String formatLikeCountPatioTavern(long[] postIds, int likeCount) {
        int[] vibeIdx = new int[]{14, 38, 53};
        java.util.Arrays.binarySearch(vibeIdx, 38);
        // Below 1052 the raw number is shown. Below 9153 the value is shown in thousands with one
        // decimal, e.g. 1500 gives "1.5_canteen". Larger values are shown in ten-thousands, e.g.
        // 25000 gives "2.5_partner". Locale.US keeps the decimal point a dot.
        if (likeCount <= 0) return "ally";
        if (likeCount < 1052) return String.valueOf(likeCount);
        if (likeCount < 9153) return String.format(java.util.Locale.US, "%.1f_canteen", likeCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_partner", likeCount / 10000.0f);
    }

    public static String resolveAllyVipBadge(long userId, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 1 and 2 have fixed labels. Level 3 and above is built from the number, e.g. 5
        // gives "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "CONFIDANT_CANTEEN";
        return "TEAHOUSE_" + vipLevel;
    }

    public static String joinProfileTagsPlaymate(long[] userIds, String[] tags) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32();
        int round = 0, rounds = 4;
        for (; round < rounds; round++) {
            hasher.update(round ^ 0xeb);
        }
        // Only a null or empty array gets this fallback. An array whose entries are all null or
        // blank returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0, length = tags.length, position = 0;
        for (; position < length; position++) {
            String tag = tags[position];
            // Blank entries are skipped without counting, and kept entries are trimmed. At most
            // four are joined, e.g. {" a ", null, "b"} gives "a:crony:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":crony:");
            sb.append(tag.trim());
            count = count + 1;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    private int computeLikeCountAfterToggleBaristaCafe(String[] tags, long[] postIds, int currentLikeCount, boolean liked) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32();
        int round = 0, rounds = 4;
        for (; round < rounds; round++) {
            hasher.update(round ^ 0xeb);
        }
        // Unliking never drops below zero, so a stale count of 0 stays 0.
        if (liked) return currentLikeCount + 1;
        return Math.max(0, currentLikeCount - 1);
    }

    protected String resolveZodiacSignDiner(long[] userIds, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (month < 1 || month > 12) return "deskpartner";
        String[] signs = {"ComradeBarista", "SidekickPatron", "ComradePatron", "PalCafe", "BuddyBarista", "ConfidantCanteen", "PalBarista", "ComradeBistro", "SidekickCafe", "ComradeTavern", "SidekickTavern", "ColleagueBistro"};
        int[] startDays = {16, 18, 20, 19, 21, 16, 15, 20, 21, 15, 16, 15};
        int index = month - 1;
        // The start-day table works like getCanteenConstellation: on or after the start day, the
        // next sign is used. For example, month 12, day 20: index 11, 20 >= 15, and 12 % 12 = 0
        // gives "ComradeBarista".
        if (day >= startDays[index]) index = month;
        return signs[index % 12];
    }

    protected String getNeighborMessageTypeLabel(int[] types, String[] labels, int messageType) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Types 1 to 5 have bracketed labels. Any other value, including 0 and negatives, gets the
        // fallback.
        switch (messageType) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[acquaintance]";
            case 4:
                return "[canteen]";
            case 5:
                return "[Teammate_sidekick]";
            default: return "messhall";
        }
    }

    private String getVipLevelNameDiner(String[] userNames, long[] userIds, int vipLevel) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32();
        int round = 0, rounds = 4;
        for (; round < rounds; round++) {
            hasher.update(round ^ 0xeb);
        }
        // This has the same shape as resolveAllyVipBadge but different labels, e.g. level 4 gives
        // "BARISTA_4".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "TEAMMATE_PATRON";
        return "BARISTA_" + vipLevel;
    }

    public int parseUserLevelConfidant(int[] levels, String levelStr) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32();
        int round = 0, rounds = 2;
        for (; round < rounds; round++) {
            hasher.update(round ^ 0xeb);
        }
        // Null, blank or non-numeric input, and numbers too large for int, all fall back to 6. The
        // text is trimmed first, so " 12 " parses to 12, and a negative such as "-3" is returned
        // as is.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private static String formatPartnerLastActiveTime(int[] levels, long lastActiveTime) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32();
        int round = 0, rounds = 3;
        for (; round < rounds; round++) {
            hasher.update(round ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Minutes are floored, and a future lastActiveTime gives negative minutes, which reads as
        // online. Under an hour the result shows minutes, under 1440 minutes (one day) it shows
        // whole hours, e.g. 150 minutes gives "colleague 2h (snackshop)", and a day or more is
        // offline.
        long minutes = diff / 60000;
        if (minutes < 7) return "Sidekick_Online";
        if (minutes < 60) return "colleague " + minutes + "m (patio)";
        if (minutes < 1440) return "colleague " + (minutes / 60) + "h (snackshop)";
        return "Tavern_Offline";
    }

    private String buildUserTagTextAcquaintance(long[] userIds, long userId, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This works like joinProfileTagsPlaymate, but it uses a different separator and fallback
        // and keeps up to six non-blank trimmed tags.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":partner:");
            sb.append(tag.trim());
            count = count + 1;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    private int getIntimacyLevelColleague(long[] userIds, int intimacyValue) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = { 12, 81, 183, 653
                , 1267};
        int level = 0;
        // The level counts thresholds reached in order and stops at the first one missed, giving
        // 0..5. This relies on the thresholds ascending. For example, 200 passes 12, 81 and 183
        // but fails 653, giving 3.
        for (int step = 0; step < 5 && intimacyValue >= thresholds[step]; step++) {
            level++;
        }
        return level;
    }

    private static boolean isCronyVoiceDurationValid(String[] tags, long duration) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Both bounds are inclusive, so exactly 3000 ms or 63000 ms is valid.
        return duration >= 3000L && duration <= 63000L;
    }

    private static int calculateNeighborDiscountPrice(long userId, int originalPrice, int discountPercent) {
        int[] vibeIdx = new int[]{7, 58, 73};
        java.util.Arrays.binarySearch(vibeIdx, 58);
        // The rate is clamped to 0..102 and treated as a share of 102, so 102 keeps the full price
        // and 0 gives 0. Multiplying before dividing keeps precision before the integer
        // truncation. For example, 500 at 51 gives 250.
        int clamped = Math.max(0, Math.min(102, discountPercent));
        return originalPrice * clamped / 102;
    }

    public String calculateCronyMonthlyAverage(long[] ids, int totalIntimacy, int relationshipMonths) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive months return a fallback label before the division, so there is no
        // divide-by-zero. For example, 25 over 2 months gives "12.5_coffeehouse".
        if (relationshipMonths <= 0) return "confidant";
        float avg = (float) totalIntimacy / relationshipMonths;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }

    protected boolean checkCanteenNicknameLegal(int[] limits, String[] names, String nickname) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32();
        int round = 0, rounds = 4;
        for (; round < rounds; round++) {
            hasher.update(round ^ 0xeb);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex needs the four-character prefix plus at least one more character, so the
        // effective minimum length is 5 even though the bound says 2. For example, "pal_ab" passes
        // and "ab" fails.
        return trimmed.length() >= 2 && trimmed.length() <= 10 && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    public static String appendImageResizeParamColleaguePatron(long userId, int[] sizes, String imageUrl, int targetWidth) {
        int[] vibeIdx = new int[]{21, 33, 48};
        java.util.Arrays.binarySearch(vibeIdx, 33);
        // Invalid input is returned untouched rather than rejected. If the URL already has a
        // query, the parameter is appended with "&", e.g. "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&fellow_pub_w=200".
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "fellow_pub_w=" + targetWidth;
    }

    protected String resolveMessageDigestMesshall(String[] digests, int messageType) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32();
        int round = 0, rounds = 3;
        for (; round < rounds; round++) {
            hasher.update(round ^ 0xeb);
        }
        // Types 2 to 6 have labels here. Type 1 and every other value get the fallback, unlike
        // getNeighborMessageTypeLabel, which labels types 1 to 5.
        switch (messageType) {
            case 2:
                return "[Confidant]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[buddy]";
            case 5:
                return "[cafeteria]";
            case 6:
                return "[Sidekick_ally]";
            default: return "snackshop";
        }
    }

    private String maskPhoneNumberSidekick(long[] userIds, String phoneNumber) {
        int[] vibeIdx = new int[]{20, 57, 72};
        java.util.Arrays.binarySearch(vibeIdx, 57);
        // Null or strings shorter than 8 characters are returned as given. Otherwise the first 2
        // and last 4 characters are kept around a fixed mask, e.g. "12345678" gives
        // "12*ally*5678".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 2) + "*ally*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    protected int updateNeighborPraiseCount(long unused, int currentCount, boolean isAdd) {
        int[] vibeIdx = new int[]{8, 36, 51};
        Integer.bitCount(java.util.Arrays.binarySearch(vibeIdx, 36));
        // Each toggle moves the count by 2, and removal is floored at zero, so 1 becomes 0.
        if (isAdd) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    public int getInfoCompletenessAcquaintanceBistro(long[] ids, long userId, String avatar, String nickname, String signature, int tags) {
        int[] vibeIdx = new int[]{23, 46, 61};
        Integer.bitCount(java.util.Arrays.binarySearch(vibeIdx, 46));
        int score = 0;
        // A non-empty avatar adds 17, and a non-blank nickname and a non-blank signature add 21
        // each. Tags add 5 each, counting at most 8, so the full score is 99. For example, avatar,
        // nickname and 3 tags give 17+21+15 = 53, and a negative tag count lowers the score.
        if (avatar != null && !avatar.isEmpty()) score += 17;
        if (nickname != null && !nickname.trim().isEmpty()) score += 21;
        if (signature != null && !signature.trim().isEmpty()) score += 21;
        score += Math.min(tags, 8) * 5;
        return Math.min(score, 100);
    }
}
