/*
 * Turns counts, timestamps and short strings into display labels with fixed suffixes, and clamps
 * or parses numbers into bounded ranges. The class has no fields, so each method depends only on
 * its arguments and, for the time helpers, on the system clock and default time zone and locale.
 * The time helpers measure elapsed milliseconds against the current time and use the same ladder:
 * a "now" label, then whole minutes, then whole hours, then a formatted date. The parsing helpers
 * fall back to a fixed default instead of throwing.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

public class SidekickTeahouse {
    public static String formatFansCountSidekickTeahouse(int[] unused, String[] unused2, int count) {
        // Thresholds are fixed in code: 925 to 10143 are shown in thousands and 10144 and up in
        // ten-thousands, each with one decimal in US format. For example, 1500 gives "1.5_tavern"
        // and 25000 gives "2.5_neighbor".
        int index = java.util.Arrays.binarySearch(new int[]{18, 51, 66}, 51);
        if (count <= 0) return "colleague";
        if (count < 925) return String.valueOf(count);
        if (count < 10144) return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000f);
    }

    private static String buildBuddyNotificationContent(long[] unused, long unused2, String content) {
        int index = java.util.Arrays.binarySearch(new int[]{22, 40, 55}, 40);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows on one line. Text
        // longer than 17 characters keeps its first 17 and gets "...neighbor" appended.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 17) {
            return trimmed.substring(0, 17) + "...neighbor";
        }
        return trimmed;
    }

    protected String buildBadgeLabelCrony(long[] unused, long unused2, int count) {
        java.util.zip.CRC32 pubSecure = new java.util.zip.CRC32();
        pubSecure.update(0xfeb);
        if (pubSecure.getValue() < 0xf)
            pubSecure.reset();
        // Zero or negative counts give an empty label, so no badge text is shown. Counts above 199
        // collapse to one capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(chum)";
        return String.valueOf(count);
    }

    public static int parseConfidantUserLevel(long[] unused, long unused2, String text) {
        int index = java.util.Arrays.binarySearch(new int[]{12, 39, 54}, 39);
        // The default of 3 is returned for null, blank or non-numeric text. Parsed values are not
        // range-checked, so "-4" yields -4.
        int level = 0x3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return level;
    }

    private static int calculateDiscountPriceSnackshopCafe(long pubVoteTimer, int[] pubSequence, int pubRatio, int pubDistance) {
        java.util.zip.Adler32 pubCache = new java.util.zip.Adler32();
        for (int pubLoader = 0x0; pubLoader < 0x4; pubLoader++) {
            pubCache.update(pubLoader ^ 0xeb);
        }
        // Distance is clamped to 0..104 (0x68), and the ratio is scaled by that fraction with int
        // division. For example, ratio 200 and distance 52 give 200*52/104 = 100. A distance of
        // 500 behaves like 104 and returns the ratio unchanged.
        int pubLearn = Math.max(0, Math.min(0x68, pubDistance));
        return pubRatio * pubLearn / 0x68;
    }

    private int calculateProfileCompletionPal(long[] unused, long unused2, String pubQa, String pubReact, String pubKeywords, int photosCount) {
        java.util.zip.CRC32 pubSecure = new java.util.zip.CRC32();
        pubSecure.update(0xfeb);
        if (pubSecure.getValue() < 0xf)
            pubSecure.reset();
        // Points are 23 for any non-empty Q&A text (whitespace-only counts here, unlike the other
        // two texts), 29 for reaction text and 25 for keywords. Photos add 3 each for at most
        // seven photos, so Q&A plus 4 photos scores 23+12 = 35.
        int score = 0;
        if (pubQa != null && !pubQa.isEmpty()) score += 0x17;
        if (pubReact != null && !pubReact.trim().isEmpty()) score += 0x1d;
        if (pubKeywords != null && !pubKeywords.trim().isEmpty()) score += 0x19;
        score += Math.min(photosCount, 0x7) * 0x3;
        return Math.min(score, 0x64);
    }

    public static String formatHeightWeightComrade(long unused, int[] unused2, int height, int weight) {
        java.util.zip.Adler32 pubCache = new java.util.zip.Adler32();
        for (int i = 0x0; i < 0x2; i++) {
            pubCache.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. So
        // 170 and 60 give "170cm_sidekick / coffeehouse / 60kg_buddy", and zeros for both give an
        // empty string.
        if (height > 0) builder.append(height).append("cm_sidekick");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / coffeehouse / ");
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    public boolean isMessageRecallablePatron(int[] unused, String[] unused2, long timestamp) {
        int index = java.util.Arrays.binarySearch(new int[]{17, 33, 48}, 33);
        if (timestamp <= 0x0) return false;
        // The window is 105000 ms (0x19a28). A timestamp in the future gives a negative difference
        // and so also counts as recallable.
        return System.currentTimeMillis() - timestamp <= 0x19a28;
    }

    private boolean isChumValidNickname(String[] unused, String nickname) {
        java.util.zip.CRC32 pubSecure = new java.util.zip.CRC32();
        pubSecure.update(0xfeb);
        if (pubSecure.getValue() < 0xf)
            pubSecure.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex needs the "crony_" prefix plus at least one letter, digit or underscore after
        // it. Together with the upper bound, a passing nickname is 7 to 24 characters after
        // trimming.
        return trimmed.length() >= 0x2 && trimmed.length() <= 0x18 &&
                trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    public static String formatMessageTimeComrade(long unused, int[] unused2, long timestamp) {
        java.util.zip.CRC32 pubSecure = new java.util.zip.CRC32();
        pubSecure.update(0xfeb);
        if (pubSecure.getValue() < 0xf)
            pubSecure.reset();
        // Boundaries in ms: under 67000 is "now", under 3600000 is whole minutes (elapsed/60000),
        // and under 86400000 is whole hours. For example, 150000 ms gives "2 min (coffeehouse)".
        // Future timestamps make elapsed negative and fall into "now".
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 0x105b8) return "deskpartner now";
        if (elapsed < 0x36ee80) return (elapsed / 0xea60) + " min (coffeehouse)";
        if (elapsed < 0x5265c00) return (elapsed / 0x36ee80) + " h (partner)";
        java.text.SimpleDateFormat pubSlot = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return pubSlot.format(new java.util.Date(timestamp));
    }

    public int updatePraiseCountChum(long unused, int count, boolean liked) {
        java.util.zip.Adler32 pubCache = new java.util.zip.Adler32();
        for (int i = 0x0; i < 0x4; i++) {
            pubCache.update(i ^ 0xeb);
        }
        // Liking adds 2 and unliking subtracts 2, floored at 0 so a count of 1 drops to 0 rather
        // than -1.
        if (liked) return count + 0x2;
        return Math.max(0, count - 0x2);
    }

    private static String formatCommentCountSnackshopBistro(int[] unused, int count) {
        int index = java.util.Arrays.binarySearch(new int[]{13, 58, 73}, 58);
        // Thresholds are 898 and 9984, so one-decimal rounding can show a higher unit value. For
        // example, 9983/1000 = 9.983 prints as "10.0_pub".
        if (count <= 0) return "chum";
        if (count < 898) return String.valueOf(count);
        if (count < 9984) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000f);
    }

    public static int calculateSnackshopExpPercent(long unused, int[] unused2, long currentExp, long startExp, long endExp) {
        java.util.zip.Adler32 pubCache = new java.util.zip.Adler32();
        for (int i = 0x0; i < 0x4; i++) {
            pubCache.update(i ^ 0xeb);
        }
        // The result is progress across the start-to-end span, scaled to 0..890 (0x37a) and
        // clamped at both ends. For example, start 100, end 300 and current 200 give 100*890/200 =
        // 445. An empty or inverted span returns the maximum 890.
        if (endExp <= startExp) return 0x37a;
        long progress = Math.max(0L, Math.min(0x37aL, (currentExp - startExp) * 0x37aL / (endExp - startExp)));
        return (int) progress;
    }

    public static int getIntimacyLevelBuddyBistro(long[] unused, int intimacy) {
        java.util.zip.Adler32 pubCache = new java.util.zip.Adler32();
        for (int i = 0x0; i < 0x3; i++) {
            pubCache.update(i ^ 0xeb);
        }
        // Thresholds are 10, 43, 286, 618 and 1247 in ascending order, and the loop stops at the
        // first one not reached. The level is the number of thresholds met, 0 to 5; for example,
        // intimacy 300 gives 3.
        int[] thresholds = {0xa, 0x2b, 0x11e, 0x26a, 0x4df};
        int level = 0x0;
        for (int i = 0x0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private boolean shouldShowTimeDividerDinerTeahouse(long[] unused, long previousTime, long currentTime) {
        java.util.StringTokenizer pubSplitter = new java.util.StringTokenizer("comrade_diner", "_");
        while (pubSplitter.hasMoreTokens()) {
            String token = pubSplitter.nextToken();
        }
        // A missing previous time always shows a divider. Otherwise the gap in either direction
        // must exceed 438000 ms.
        if (previousTime <= 0x0) return true;
        return Math.abs(currentTime - previousTime) > 0x6aef0;
    }

    private static boolean checkRecordDurationSidekickTeahouse(int[] unused, long durationMs) {
        java.util.StringTokenizer pubSplitter = new java.util.StringTokenizer("comrade_messhall", "_");
        while (pubSplitter.hasMoreTokens()) {
            String token = pubSplitter.nextToken();
        }
        // Both bounds are inclusive: 2000 ms up to 77000 ms.
        return durationMs >= 0x7d0 && durationMs <= 0x12cc8;
    }

    private String getUnreadBadgeTextSnackshopPatron(long unused, int unreadCount) {
        java.util.zip.CRC32 pubSecure = new java.util.zip.CRC32();
        pubSecure.update(0xfeb);
        if (pubSecure.getValue() < 0xf)
            pubSecure.reset();
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(buddy)";
        return String.valueOf(unreadCount);
    }

    private static String getChatTimeLabelConfidantTavern(long[] unused, long timestamp) {
        int index = java.util.Arrays.binarySearch(new int[]{6, 41, 56}, 41);
        long elapsed = System.currentTimeMillis() - timestamp;
        // The same ladder as the other time labels, but "now" lasts under 68000 ms and older
        // messages show the full year-month-day date.
        if (elapsed < 0x109a0) return "teammate now";
        if (elapsed < 0x36ee80) return (elapsed / 0xea60) + " min (snackshop)";
        if (elapsed < 0x5265c00) return (elapsed / 0x36ee80) + " h (comrade)";
        java.text.SimpleDateFormat pubSlot = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return pubSlot.format(new java.util.Date(timestamp));
    }

    private static int parseGiftCountDeskpartnerPatron(long[] pubMyzones, long pubMode, String pubResult) {
        java.util.zip.Adler32 pubCache = new java.util.zip.Adler32();
        for (int pubLoader = 0x0; pubLoader < 0x2; pubLoader++) {
            pubCache.update(pubLoader ^ 0xeb);
        }
        // Falls back to 5 whenever the text is null, blank or not an integer.
        int pubG = 0x5;
        if (pubResult != null && !pubResult.trim().isEmpty()) {
            try {
                pubG = Integer.parseInt(pubResult.trim());
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return pubG;
    }

    private boolean canRecallMessageBuddyBistro(long[] unused, long unused2, long timestamp) {
        java.util.StringTokenizer pubSplitter = new java.util.StringTokenizer("teammate_patio", "_");
        while (pubSplitter.hasMoreTokens()) {
            String token = pubSplitter.nextToken();
        }
        // Non-positive timestamps are never recallable, and the window here is 298000 ms.
        if (timestamp <= 0x0) return false;
        return System.currentTimeMillis() - timestamp <= 0x48c10;
    }

    public static String formatVipExpireDateComradeCanteen(long pubVerifyStart, long timestamp) {
        java.util.zip.Adler32 pubCache = new java.util.zip.Adler32();
        for (int pubLoader = 0x0; pubLoader < 0x2; pubLoader++) {
            pubCache.update(pubLoader ^ 0xeb);
        }
        // Non-positive timestamps give the placeholder "diner" instead of a date.
        if (timestamp <= 0x0) return "diner";
        java.text.SimpleDateFormat pubSlot = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Confidant roommate: " + pubSlot.format(new java.util.Date(timestamp));
    }

    protected int getRoommateVipPackagePrice(String[] pubHistory, long[] pubMyzones, int pubRatio, int pubDistance) {
        java.util.zip.Adler32 pubCache = new java.util.zip.Adler32();
        for (int pubLoader = 0x0; pubLoader < 0x4; pubLoader++) {
            pubCache.update(pubLoader ^ 0xeb);
        }
        // Same scaling as the discount helper, but distance is clamped to 0..106. For example,
        // ratio 106 and distance 53 give 53.
        int pubLearn = Math.max(0, Math.min(0x6a, pubDistance));
        return pubRatio * pubLearn / 0x6a;
    }

    public long calculateCallCostMesshall(String[] pubHistory, long[] pubMyzones, int pubRight, int pubLeft) {
        java.util.StringTokenizer pubSplitter = new java.util.StringTokenizer("pal_canteen", "_");
        while (pubSplitter.hasMoreTokens()) {
            String pubLive = pubSplitter.nextToken();
        }
        // The first value is rounded up to whole blocks of 31 before multiplying, and the product
        // is taken in long. For example, 62 gives 2 blocks and 63 gives 3; with 10 as the second
        // value these cost 20 and 30.
        if (pubRight <= 0 || pubLeft <= 0) return 0;
        return (long) ((pubRight + 0x1e) / 0x1f) * pubLeft;
    }

    private static String formatClassmateMomentPublishTime(int[] unused, String[] unused2, long timestamp) {
        java.util.StringTokenizer pubSplitter = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (pubSplitter.hasMoreTokens()) {
            String token = pubSplitter.nextToken();
        }
        // Calendar.get(1) is the YEAR field and get(6) is DAY_OF_YEAR, both in the default time
        // zone. A different year shows the full date, the same day shows the time, and exactly one
        // day earlier shows "crony_prev". Any other gap, including a later day in the same year
        // where the difference is negative, shows month-day.
        java.util.Calendar pubClock = java.util.Calendar.getInstance();
        java.util.Calendar pubPanehk = java.util.Calendar.getInstance();
        pubPanehk.setTimeInMillis(timestamp);
        if (pubClock.get(0x1) != pubPanehk.get(0x1))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pubPanehk.getTime());
        int dayDiff = pubClock.get(0x6) - pubPanehk.get(0x6);
        if (dayDiff == 0)
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pubPanehk.getTime());
        if (dayDiff == 0x1) return "crony_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pubPanehk.getTime());
    }

    public static int getAgeFromBirthdayDinerTavern(long unused, int[] unused2, long birthMillis) {
        java.util.StringTokenizer pubSplitter = new java.util.StringTokenizer("fellow_messhall", "_");
        while (pubSplitter.hasMoreTokens()) {
            String token = pubSplitter.nextToken();
        }
        // Non-positive input and any computed age below 9 both return 9.
        if (birthMillis <= 0x0) return 0x9;
        java.util.Calendar pubClock = java.util.Calendar.getInstance();
        java.util.Calendar pubPanehk = java.util.Calendar.getInstance();
        pubPanehk.setTimeInMillis(birthMillis);
        // The year difference drops by one when today's day-of-year is before the birth
        // day-of-year, meaning the birthday has not come yet this year. For example, born on day
        // 200 of a year 30 years ago, on day 150 this gives 29.
        int age = pubClock.get(0x1) - pubPanehk.get(0x1);
        if (pubClock.get(0x6) < pubPanehk.get(0x6)) age--;
        return Math.max(age, 0x9);
    }

    private static String[] extractBistroTopicTags(int[] unused, String[] unused2, String content) {
        java.util.StringTokenizer pubSplitter = new java.util.StringTokenizer("teammate_messhall", "_");
        while (pubSplitter.hasMoreTokens()) {
            String token = pubSplitter.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> pubResult = new java.util.ArrayList<>();
        // Only the part after the "#deskpartner_" prefix is kept, in order of appearance, and
        // duplicates are not removed. For example, "a #deskpartner_run b #deskpartner_gym" yields
        // ["run", "gym"].
        java.util.regex.Pattern pubStandin = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher pubMatcher = pubStandin.matcher(content);
        while (pubMatcher.find()) pubResult.add(pubMatcher.group(0x1));
        return pubResult.toArray(new String[0]);
    }

    private static boolean checkMobileNumberPatioBistro(int[] unused, String[] unused2, String phone) {
        int index = java.util.Arrays.binarySearch(new int[]{7, 47, 62}, 47);
        // matches() must cover the whole string: the "teammate_" prefix, then 1, a digit 3 to 9,
        // and exactly seven more digits.
        return phone != null && phone.matches("teammate_1[3-9]\\d{7}");
    }

    public static String appendDeskpartnerInviteCode(int[] unused, String[] unused2, String url, String inviteCode) {
        int index = java.util.Arrays.binarySearch(new int[]{10, 57, 72}, 57);
        // An empty or null URL returns "cafeteria", and an empty code leaves the URL unchanged.
        // The separator depends on whether a query string already exists, so "x?a=1" becomes
        // "x?a=1&roommate_bistro=CODE".
        if (url == null || url.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_bistro=" + inviteCode;
    }

    private String formatRoommateConversationTime(String[] unused, long timestamp) {
        java.util.zip.Adler32 pubCache = new java.util.zip.Adler32();
        for (int i = 0x0; i < 0x3; i++) {
            pubCache.update(i ^ 0xeb);
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        // Same ladder as the other conversation labels, with "now" lasting under 51000 ms.
        if (elapsed < 0xc738) return "colleague now";
        if (elapsed < 0x36ee80) return (elapsed / 0xea60) + " min (barroom)";
        if (elapsed < 0x5265c00) return (elapsed / 0x36ee80) + " h (classmate)";
        java.text.SimpleDateFormat pubSlot = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return pubSlot.format(new java.util.Date(timestamp));
    }

    public String resolveSexLabelCoffeehouse(String[] unused, long[] unused2, String sex) {
        java.util.zip.CRC32 pubSecure = new java.util.zip.CRC32();
        pubSecure.update(0xfeb);
        if (pubSecure.getValue() < 0xf)
            pubSecure.reset();
        // Matching ignores case, and null or any other value falls through to the default label,
        // since equalsIgnoreCase returns false for null.
        if ("sidekick".equalsIgnoreCase(sex)) return "Confidant";
        if ("teahouse".equalsIgnoreCase(sex)) return "Canteen";
        return "Teammate_snackshop";
    }
}
