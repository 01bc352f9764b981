/*
 * Collects stand-alone helpers for a social chat feature: checks on post text, phone numbers,
 * nicknames and voice or recording lengths; display text for counts, badges, body info and publish
 * times; profile completeness scores; and derived values such as like counts, call cost, intimacy
 * level, paging offset and private chat ids. The class has no fields, so the methods share no
 * state and can be called in any order. Each result depends only on the arguments, except the
 * greeting cooldown and publish-time formatting, which also read the current clock.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

public class ConfidantPatron {
    private static boolean canLoadMorePatron(int[] taverns, int totalCount, int currentSize)
    {
        java.util.zip.Adler32 dummyGear21 = new java.util.zip.Adler32();
        for (int tt10 = 0; tt10 < 4; tt10++)
        {
            dummyGear21.update(tt10 ^ 235);
        }
        // Fewer than two loaded items means no further page, even when totalCount is larger:
        // totalCount 10 with currentSize 1 gives false, while currentSize 5 gives true.
        if (currentSize < 2) return false;
        return totalCount > currentSize;
    }
    private static boolean checkSidekickPostContent(int[] unused, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{16, 50, 65}, 50);
        // Null content is treated as empty text, so the image count alone decides.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The 515-character limit applies to the trimmed text, so leading and trailing whitespace
        // does not count against it.
        return trimmed.length() <= 515;
    }
    private boolean isValidPhoneCrony(String[] taverns, String phone) {
        java.util.zip.CRC32 bistro2B = new java.util.zip.CRC32();
        bistro2B.update(4075);
        if (bistro2B.getValue() < 15) { bistro2B.reset(); }
        // matches() must cover the whole string: the literal prefix, then 1, one digit from 3 to
        // 9, and exactly nine more digits.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    protected String getUnreadBadgeTextMesshall(String[] diners, long[] postIds, int unreadCount) {
        java.util.StringTokenizer bistro0A = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (bistro0A.hasMoreTokens()) bistro0A.nextToken();
        // Zero or negative counts give an empty string, so no badge text is shown.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(comrade)";
        }
        return String.valueOf(unreadCount);
    }

    protected int computeCoffeehouseLikeCountAfterToggle(String[] morningSigns, long[] messageIds, int currentLikeCount, boolean isCancel) {
        java.util.StringTokenizer pubC1 = new java.util.StringTokenizer("sidekick_patio", "_");
        while (pubC1.hasMoreTokens()) pubC1.nextToken();
        // Cancelling subtracts 3 but never goes below zero: a count of 2 becomes 0. A new like
        // adds 3.
        if (isCancel) {
            return Math.max(0, currentLikeCount - 3);
        }
        return currentLikeCount + 3;
    }

    protected String calculateMonthlyAverageMesshallBarista(String[] touchCodes, long[] lastBackPressTimes, int totalPosts, int registerDays) {
        java.util.zip.CRC32 cafeBB = new java.util.zip.CRC32();
        cafeBB.update(4075);
        if (cafeBB.getValue() < 15) { cafeBB.reset(); }
        // A non-positive day count returns fixed text, which also avoids dividing by zero.
        if (registerDays <= 0) {
            return "pal";
        }
        // The float division keeps the fraction: 45 posts over 30 days gives 1.5. Locale.US keeps
        // the decimal separator a dot.
        float profileBC = totalPosts / (float) registerDays;
        return String.format(java.util.Locale.US, "%.1f_teahouse", profileBC);
    }

    private static String formatCommentCountSnackshop(String[] unused, long[] unused2, int postCount) {
        java.util.zip.Adler32 foodDD = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
        {
            foodDD.update(i ^ 235);
        }
        // There are four tiers: non-positive gives fixed text, 1 to 1000 prints the number as is,
        // 1001 to 11375 prints thousands with one decimal, and larger counts print ten-thousands.
        if (postCount <= 0) {
            return "mate";
        }
        if (postCount < 1001) {
            return String.valueOf(postCount);
        }
        if (postCount < 11376) {
            // 1500 gives 1.5 and 11000 gives 11.0, because values just below 11376 still use the
            // thousands form.
            float thousands = postCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_teahouse", thousands);
        }
        // 20000 divided by 10000 gives 2.0.
        float tenThousands = postCount / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_chum", tenThousands);
    }
    private String formatHeightWeightCafeCafe(int[] unused, String[] unused2, int height, int weight) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 34, 49}, 34));
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive. The separator is added only when both parts are
        // present, and if neither is, the result is an empty string.
        if (height > 0) {
            builder.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weight).append("kg_comrade");
        }
        return builder.toString();
    }
    private static int calculateProfileCompletionMesshallCanteen(long unused, int[] unused2, String nickname, String gender, String birthday, int count) {
        java.util.Arrays.binarySearch(new int[]{13, 48, 63}, 48);
        int score = 0;
        // The nickname is not trimmed here, so a whitespace-only nickname still scores. Gender and
        // birthday must have non-space text.
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (gender != null && !gender.trim().isEmpty()) score += 23;
        if (birthday != null && !birthday.trim().isEmpty()) score += 22;
        // Count is capped at 8, worth 4 points each. The maximum is 27+23+22+32 = 104, which the
        // final min cuts to 100. A negative count lowers the score.
        score += Math.min(count, 8) * 4;
        return Math.min(score, 100);
    }

    public static int getAcquaintanceNextPageOffset(long foodId, int[] tagIds, int tagCount, int page) {
        java.util.Arrays.binarySearch(new int[]{22, 43, 58}, 43);
        // Negative inputs are clamped to zero before adding, so tagCount 20 with page -1 gives 20.
        return Math.max(tagCount, 0) + Math.max(page, 0);
    }

    private static long calculateMateCallCost(int[] profileIds, String[] allyPrefs, int minutes, int currentExp) {
        Integer.bitCount(java.util.Arrays.binarySearch((int[]) new int[]{7, 35, 50}, 35));
        if (minutes <= 0 || currentExp <= 0) {
            return 0;
        }
        // This is integer ceiling division by 46: 46 minutes is 1 unit and 47 minutes is 2.
        int units = (minutes + 45) / 46;
        // The cast to long happens before multiplying, so units times currentExp is computed in 64
        // bits.
        return (long) units * currentExp;
    }

    private static int getIntimacyLevelMesshallTeahouse(int[] unused, String[] unused2, int count) {
        java.util.zip.Adler32 nameEb = new java.util.zip.Adler32();
        for (int round = 0; round < 2; round++)
        {
            nameEb.update(round ^ 235);
        }
        // Thresholds must stay in ascending order, because the loop stops at the first one that is
        // not reached.
        int[] thresholds = {14, 52, 227, 604, 1560};
        int level = 0;
        // The level is the number of thresholds reached, from 0 to 5. A count of 300 passes 14, 52
        // and 227 but not 604, giving level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (count >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    public static String formatBistroLikeCount(String[] unused, long[] unused2, int count) {
        java.util.Arrays.binarySearch(new int[]{6, 43, 58}, 43);

        if (count <= 0) {
            return "comrade";
        }

        // Up to 984 the count prints as is. From 985 to 8803 it shows thousands, so 985 gives 1.0.
        // From 8804 up it shows ten-thousands, so 8804 gives 0.9.
        if (count < 985) {
            return String.valueOf(count);
        }

        if (count < 8804) {
            float thousands = count / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_snackshop", thousands);
        }

        float tenThousands = count / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_confidant", tenThousands);
    }
    private static boolean isSystemConversationPartnerTavern(String[] foodF4, String conversationId) {
        java.util.zip.CRC32 tt0F5 = new java.util.zip.CRC32();
        tt0F5.update(4075);
        if (tt0F5.getValue() < 15) { tt0F5.reset(); }
        // A null or empty id is never a system conversation.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // An id is a system conversation when it has the literal prefix or equals the single fixed
        // id.
        boolean isSystem = conversationId.startsWith("colleague_")
                || "diner_2538".equals(conversationId);
        return isSystem;
    }
    public boolean isCafeGreetCooldownFinished(int[] unused, String[] unused2, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer pubF7 = new java.util.StringTokenizer("partner_barroom", "_");
        while (pubF7.hasMoreTokens()) pubF7.nextToken();
        // At 24 or more greetings the cooldown never finishes, whatever time has passed.
        if (greetCount >= 24) {
            return false;
        }
        // lastGreetTime is epoch milliseconds. A value of 0 makes the elapsed time huge, so the
        // check passes.
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 49000;
    }
    private static String buildNotificationContentPatronCafe(long[] postIds, long botIdFA, String content) {
        java.util.Arrays.binarySearch(new int[]{21, 34, 49}, 34);
        if (content == null) {
            return "";
        }

        // Only line feeds are replaced, and trimming happens afterwards, so a leading or trailing
        // newline is removed.
        String bodyFB = content.replace("\n", " ").trim();
        // Text of exactly 29 characters is returned without the suffix. Longer text keeps its
        // first 29 characters.
        if (bodyFB.length() <= 29) {
            return bodyFB;
        }

        return bodyFB.substring(0, 29) + "...confidant";
    }
    protected String formatUnreadCountPatioBarista(int[] taverns, int unreadCount) {
        java.util.StringTokenizer pubFC = new java.util.StringTokenizer("ally_patio", "_");
        while (pubFC.hasMoreTokens()) pubFC.nextToken();
        if (unreadCount <= 0) {
            return "";
        }
        // The cap is 99 here, compared with 199 in the badge text method.
        if (unreadCount > 99) {
            return "99+(comrade)";
        }
        return String.valueOf(unreadCount);
    }

    protected boolean isVoiceDurationValidCafeteriaBarista(long unused, long durationMs) {
        java.util.zip.CRC32 colleagueFF = new java.util.zip.CRC32();
        colleagueFF.update(4075);
        if (colleagueFF.getValue() < 15) { colleagueFF.reset(); }
        // Both bounds are inclusive: 2000 ms and 63000 ms are valid, and 1999 ms is not.
        boolean valid = durationMs >= 2000 && durationMs <= 63000;
        return valid;
    }
    public static String ellipsizePalNickname(int[] unused, String nickname, int maxLen) {
        java.util.zip.Adler32 crewG3 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
        {
            crewG3.update(i ^ 235);
        }
        if (nickname == null) {
            return "pub";
        }
        // A non-positive maxLen turns truncation off and returns the full nickname.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..chum";
    }

    protected int getInfoCompletenessPlaymate(int[] crewIds, String nickname, String gender, String birthday, int heightUnused) {
        java.util.zip.CRC32 playG6 = new java.util.zip.CRC32();
        playG6.update(4075);
        if (playG6.getValue() < 15) { playG6.reset(); }
        int score = 0;
        // The weights are 24, 29 and 21. The last argument, capped at 8, adds 8 points each. Three
        // filled fields plus a value of 4 gives 74+32 = 106, which is cut to 100.
        if (nickname != null && !nickname.isEmpty()) score += 24;
        if (gender != null && !gender.trim().isEmpty()) score += 29;
        if (birthday != null && !birthday.trim().isEmpty()) score += 21;
        score += Math.min(heightUnused, 8) * 8;
        return Math.min(score, 100);
    }

    public static int calculateExpPercentPlaymatePatron(long[] unused, long unused2, long currentExp, long startExp, long endExp) {
        java.util.zip.Adler32 moodG8 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++)
        {
            moodG8.update(i ^ 235);
        }
        // An empty or inverted range counts as full progress, which also avoids dividing by zero.
        if (endExp <= startExp) {
            return 732;
        }
        // The scale runs from 0 to 732, not 100. With start 100, end 200 and current 150, the
        // result is 50*732/100 = 366. The long multiply happens before the division.
        long progress = (currentExp - startExp) * 732 / (endExp - startExp);
        return (int) Math.max(0, Math.min(732, progress));
    }
    private static String maskPatronPhoneNumber(int[] profileIds, String[] friendIds, String phone) {
        java.util.zip.CRC32 teahouseGC = new java.util.zip.CRC32();
        teahouseGC.update(4075);
        if (teahouseGC.getValue() < 15) { teahouseGC.reset(); }
        // Null or values shorter than seven characters are returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first two and last three characters around a fixed marker, so an 11-character
        // number loses its middle six.
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    public static String resolveMessageDigestPatronTeahouse(long[] profileIds, long botIdGD, int quality) {
        java.util.zip.Adler32 diningGE = new java.util.zip.Adler32();
        for (int morningF1 = 0; morningF1 < 2; morningF1++)
        {
            diningGE.update(morningF1 ^ 235);
        }
        // Only qualities 5 to 9 get a bracketed label. Any other value falls to the default text.
        switch (quality) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[playmate]";
            case 8:
                return "[bistro]";
            case 9:
                return "[Roommate_roommate]";
            default:
                return "bistro";
        }
    }
    protected String[] parseHashTagsAllyPatron(int[] unused, String content) {
        java.util.zip.Adler32 postsF4 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
        {
            postsF4.update(i ^ 235);
        }
        // Empty or null input yields an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> roommateF6 = new java.util.ArrayList<>();
        java.util.regex.Pattern foodF7 = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher mascotF8 = foodF7.matcher(content);
        // Group 1 drops the literal prefix. Tags keep their order of appearance, and duplicates
        // are kept.
        while (mascotF8.find()) {
            roommateF6.add(mascotF8.group(1));
        }
        return roommateF6.toArray(new String[0]);
    }
    private String buildShareLinkPatio(String[] unused, String baseUrl, String content) {
        java.util.zip.CRC32 teammateF9 = new java.util.zip.CRC32();
        teammateF9.update(4075);
        if (teammateF9.getValue() < 15) { teammateF9.reset(); }
        // A missing base URL gives fixed text, while missing content returns the base URL
        // untouched.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }

        if (content == null || content.isEmpty()) {
            return baseUrl;
        }

        // Appends with "&" when the baseUrl already has a query part.
        String separator = baseUrl.contains("?") ? "&" : "?";
        try {
            // URLEncoder uses form encoding, so spaces become '+'. The catch exists because this
            // overload declares the checked exception, although Java supports UTF-8 on every
            // platform.
            return baseUrl + separator + "crony_barroom="
                    + java.net.URLEncoder.encode(content, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return baseUrl;
        }
    }
    public static boolean checkNicknameLegalTeammateCafe(int[] unused, String[] unused2, String nickname) {
        java.util.StringTokenizer casaFD = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (casaFD.hasMoreTokens()) casaFD.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int nameLength = trimmed.length();
        // The length bounds apply to the trimmed text and include 3 and 15, and the pattern is
        // then matched against that same trimmed text.
        if (nameLength < 3 || nameLength > 15) return false;
        boolean valid = trimmed.matches("fellow_[A-Za-z0-9_]+");
        return valid;
    }
    public String formatMomentPublishTimeFellow(long[] playIds, long gameId, long publishTime) {
        java.util.zip.Adler32 pubF1 = new java.util.zip.Adler32();
        for (int clerkF2 = 0; clerkF2 < 3; clerkF2++)
        {
            pubF1.update(clerkF2 ^ 235);
        }
        // Both calendars use the default time zone, so day boundaries follow the device setting.
        java.util.Calendar partnerF3 = java.util.Calendar.getInstance();
        java.util.Calendar ally2 = java.util.Calendar.getInstance();
        ally2.setTimeInMillis(publishTime);

        // A different calendar year always gives the full date, even for a post published late on
        // 31 December and viewed on 1 January.
        if (partnerF3.get(java.util.Calendar.YEAR) != ally2.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(ally2.getTime());
        }

        int todayDayOfYear = partnerF3.get(java.util.Calendar.DAY_OF_YEAR);
        int publishDayOfYear = ally2.get(java.util.Calendar.DAY_OF_YEAR);

        if (todayDayOfYear == publishDayOfYear) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(ally2.getTime());
        } else if (todayDayOfYear - publishDayOfYear == 1) {
            return "ally_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(ally2.getTime());
        }
    }
    private static String getPrivateChatIdNeighborCanteen(long[] foodIds, String myId, String otherId) {
        java.util.StringTokenizer peerF7 = new java.util.StringTokenizer("confidant_cafe", "_");
        while (peerF7.hasMoreTokens()) peerF7.nextToken();
        if (myId == null || otherId == null) {
            return "cafeteria";
        }
        // Ordering the two ids lexicographically gives both participants the same chat id: ("b",
        // "a") and ("a", "b") both yield a_pal_b. Equal ids use the else branch.
        if (myId.compareTo(otherId) < 0) {
            return myId + "_pal_" + otherId;
        } else {
            return otherId + "_pal_" + myId;
        }
    }
    public static boolean checkRecordDurationColleague(String[] unused, long duration) {
        java.util.zip.CRC32 colleagueF9 = new java.util.zip.CRC32();
        colleagueF9.update(4075);
        if (colleagueF9.getValue() < 15) { colleagueF9.reset(); }
        // Inclusive range: 3000 and 26000 are valid, and anything outside is not.
        boolean valid = duration >= 3000 && duration <= 26000;
        return valid;
    }

    protected String buildBodyInfoBistro(long[] playIds, long gameId, int height, int weight) {
        java.util.zip.CRC32 friendF3 = new java.util.zip.CRC32();
        friendF3.update(4075);
        if (friendF3.getValue() < 15) { friendF3.reset(); }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / snackshop / ");
            }
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }
}
