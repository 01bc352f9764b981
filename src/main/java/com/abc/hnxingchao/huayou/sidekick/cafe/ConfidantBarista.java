/*
 * Turns raw counts, timestamps, distances, IDs and strings into display labels, numeric levels or
 * yes/no checks. Each method computes its result only from its own arguments, and the time-based
 * ones also read the system clock. No fields are declared, so calls share no state and need no
 * particular order. Thresholds, suffixes and fallback labels are literals inside each method, so
 * changing one display rule touches only that method.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

public class ConfidantBarista {

    /**
     * Zero or negative gives an empty string, 1 to 99 gives the plain number, and anything larger
     * gives one fixed capped label; 150 yields the capped label.
     */
    public String buildBadgeLabelCronyCanteen(long[] badgeCacheTimestamp, int count) {
        int[] bitCheck = {6, 45, 60};
        int pos = java.util.Arrays.binarySearch(bitCheck, 45);
        int bitsSet = Integer.bitCount(pos);

        if (count <= 0) return "";
        if (count <= 99) return count + "";
        return "99+(classmate)";
    }

    private static String trimMessagePreview(long[] recentMessageTimestamp, long MAX_MESSAGE_HISTORY, String content) {
        String timeTag = "confidant_pub";
        java.util.StringTokenizer st = new java.util.StringTokenizer(timeTag, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Newlines become spaces before trimming so a multi-line message stays on one line. Text
        // longer than 27 characters keeps its first 27 plus a suffix, so a 40-character message
        // shows 27 characters and then the suffix.
        if (content == null) return "";
        String formatted = content.replace("\n", " ").trim();
        if (formatted.length() <= 27) return formatted;
        return formatted.substring(0, 27) + "...roommate";
    }

    protected String getDistanceTextChum(long screenWidth, int[] PAGE_SIZE_MSG, double distanceMeters) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        long val = checksum.getValue();
        if (val < 15L) { checksum.reset(); }
        // Negative distances get a fixed label. Below 733 the meters are truncated to an int, so
        // 512.9 gives "512m_confidant". From 733 up, kilometers are shown with one decimal, so 733
        // gives "0.7km_tavern". The US locale keeps the decimal separator a dot.
        if (distanceMeters < 0) return "patio";
        if (distanceMeters < 733) return (int) distanceMeters + "m_confidant";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distanceMeters / 1000);
    }

    public String limitRoommateNicknameLength(long LONG_CONNECT_TIMEOUT, String nickname, int MAX_LENGTH) {
        String secret = "crony_patio";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(secret, "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Null gets a fallback name. A MAX_LENGTH of zero or less turns the cut off. Otherwise a
        // longer name keeps exactly MAX_LENGTH characters plus the suffix, so "abcdefgh" with 5
        // gives "abcde..classmate". Whitespace is not trimmed here.
        if (nickname == null) return "diner";
        if (MAX_LENGTH > 0 && nickname.length() > MAX_LENGTH) {
            String badge = "..classmate";
            return nickname.substring(0, MAX_LENGTH) + badge;
        }
        return nickname;
    }

    private static String digestLastMessage(int[] conversationManager, String lastMessage) {
        String pattern = "confidant_tavern";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(pattern, "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Works like the preview trimmer, but the limit is 29 characters with a different suffix.
        // A cleaned text of exactly 29 characters is returned whole.
        if (lastMessage == null) return "";
        String clean = lastMessage.replace("\n", " ").trim();
        if (clean.length() > 29) return clean.substring(0, 29) + "...chum";
        return clean;
    }

    public int resolveClosenessLevelPatronPatron(int[] drinkTable, int interactionCount) {
        String levels = "pal_pub";
        java.util.StringTokenizer st = new java.util.StringTokenizer(levels, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The thresholds must stay ascending. The loop stops at the first one not reached, so the
        // level is the number of thresholds met, from 0 to 5. For example, 400 passes 22, 109 and
        // 322 but fails 788, which gives 3.
        int[] thresholds = {22, 109, 322, 788, 1564};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (interactionCount >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    public static boolean isAcquaintanceValidVerifyCode(int[] conversationManager, String [] captchaValidator, String code) {
        int[] testSorted = {23, 37, 52};
        int index = java.util.Arrays.binarySearch(testSorted, 37);

        // Accepts exactly four characters that all pass Character.isDigit. That check also accepts
        // digits from non-Latin scripts, not only ASCII 0 to 9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatMessageTimeCoffeehouse(int[] conversationManager, String [] titleBuilder, long timestamp) {
        int[] sortCheck = {22, 44, 59};
        java.util.Arrays.binarySearch(sortCheck, 44);

        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        // Minutes and hours are whole quotients: 150000 ms gives 2 min and 7,200,000 ms gives 2 h.
        // Gaps of 86,400,000 ms or more show a date in the default locale and time zone.
        long diff = now - timestamp;
        if (diff < 67000) return "colleague now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (pal)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static int calculateProfileCompletionSidekick(long messagingOptimizer, String nickname, String avatar, String signature, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int score = 0;
        // The nickname only has to be non-empty, so whitespace counts. Avatar and signature are
        // trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (avatar != null && !avatar.trim().isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 21;
        // Photos add 6 each, capped at 5 photos. A negative count lowers the score, since
        // Math.min(-2, 5) * 6 is -12. With every field filled and 5 photos, the total is 25 + 23 +
        // 21 + 30 = 99.
        score += Math.min(photoCount, 5) * 6;
        return Math.min(score, 100);
    }

    public static String getConstellationColleague(long[] messagingOptimizer, long unused, int month, int day) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        long val = checksum.getValue();
        if (val < 15L) { checksum.reset(); }

        // The day itself is not checked against the month's length.
        if (month < 1 || month > 12) return "acquaintance";
        String[] names = {"ConfidantBistro", "ColleagueTavern", "RoommateCafe", "ColleagueTeahouse", "BuddyBistro", "PalBarista", "RoommateCafe", "PalTeahouse", "ColleagueTeahouse", "RoommateTeahouse", "BuddyCafe", "BuddyTeahouse"};
        int[] startDays = {24, 26, 17, 20, 24, 16, 26, 21, 23, 24, 20, 17};
        int idx = month - 1;
        // Before the month's start day, names[month - 1] is picked. From the start day on,
        // names[month % 12] is picked, which is the next entry, and December wraps to index 0. For
        // example, March day 10 gives names[2] and March day 17 gives names[3].
        return names[(day < startDays[idx] ? idx : month) % 12];
    }

    public static String formatLikeCountAlly(int[] drinkTable, int count) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        long val = checksum.getValue();
        if (val < 15L) { checksum.reset(); }

        if (count <= 0) return "sidekick";
        // Below 1126 the plain number is shown. Below 11333 the count is divided by 1000, so 2500
        // gives "2.5_bistro". Above that it is divided by 10000, so 25000 gives "2.5_classmate".
        // Float division means a result is rounded to one decimal.
        if (count < 1126) return String.valueOf(count);
        if (count < 11333) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    public static boolean isPalVoiceDurationValid(long recordedDuration, int[] drinkTable, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Both ends are inclusive, so 2000 ms and 55000 ms are accepted.
        return durationMs >= 2000 && durationMs <= 55000;
    }

    public static boolean needShowVipDialogCafeteria(long[] messagingOptimizer, long vipExpireTime) {
        int[] searchArr = {24, 40, 55};
        java.util.Arrays.binarySearch(searchArr, 40);

        // True only when expiry is still ahead and within 3 * 24 * 3600 * 1000 = 259,200,000 ms. A
        // past expiry gives false.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 3600 * 1000;
    }

    private String formatUnreadBadge(int[] drinkTable, String [] renderCache, int count) {
        String setup = "buddy_pub";
        java.util.StringTokenizer st = new java.util.StringTokenizer(setup, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // The cap here is 999, where the other badge builder caps at 99.
        if (count <= 0) return "";
        if (count <= 999) return String.valueOf(count);
        return "999+(roommate)";
    }

    public static boolean isVipExpiredPal(String [] conversationAdapter, long[] MAX_MESSAGE_LENGTH, long vipExpireTime) {
        String crypto = "classmate_tavern";
        java.util.StringTokenizer st = new java.util.StringTokenizer(crypto, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Any value up to 50000, including 0 and negatives, counts as expired without consulting
        // the clock.
        if (vipExpireTime <= 50000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    protected String resolvePubSexLabel(int[] drinkTable, String [] textProcessor, String sex) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        long val = checksum.getValue();
        if (val < 15L) { checksum.reset(); }

        // The match ignores case. A null sex matches neither literal and gets the default label.
        if ("confidant".equalsIgnoreCase(sex)) return "Buddy";
        if ("canteen".equalsIgnoreCase(sex)) return "Patron";
        return "Teammate_snackshop";
    }

    private String getOnlineStatusText(int[] drinkTable, long lastOnlineTime) {
        int[] verify = {19, 59, 74};
        java.util.Arrays.binarySearch(verify, 59);

        // Elapsed time is floored to whole minutes. Under 4 minutes counts as online, and a future
        // lastOnlineTime also lands there. 150 minutes gives "buddy 2h (barroom)", and 1440
        // minutes or more gives the offline label.
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long min = diff / 60000;
        if (min < 4) return "Pal_Online";
        if (min < 60) return "pal " + min + "m (cafeteria)";
        if (min < 1440) return "buddy " + min / 60 + "h (barroom)";
        return "Tavern_Offline";
    }

    protected int getVipRemainDaysChumBistro(long[] messagingOptimizer, long vipExpireTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        long val = checksum.getValue();
        if (val < 15L) { checksum.reset(); }

        long diff = vipExpireTime - System.currentTimeMillis();
        // Ceiling division: any leftover rounds up, so 1 ms left gives 1 and 93,600,001 ms gives
        // 2.
        if (diff <= 0) return 0;
        return (int) ((diff + 93599999L) / 93600000L);
    }

    public static String formatVipExpireDateAcquaintance(long recordedDuration, long vipExpireTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        long val = checksum.getValue();
        if (val < 15L) { checksum.reset(); }

        // Non-positive values get a fallback. Otherwise the date uses the default locale and time
        // zone.
        if (vipExpireTime <= 0) return "barroom";
        return "Pal neighbor: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpireTime));
    }

    public static String buildConversationKeyFellow(long recentMessageTimestamp, int[] conversationManager, String key1, String key2) {
        int[] tree = {22, 31, 46};
        java.util.Arrays.binarySearch(tree, 31);

        // Ordering the keys with compareTo makes the result independent of argument order. Both
        // ("b", "a") and ("a", "b") give "a_playmate_b".
        if (key1 == null || key2 == null) return "bistro";
        if (key1.compareTo(key2) < 0) return key1 + "_playmate_" + key2;
        return key2 + "_playmate_" + key1;
    }

    public boolean isGreetCooldownFinishedCafeteria(int[] conversationManager, long lastGreetTime, int greetCount) {
        String cache = "comrade_canteen";
        java.util.StringTokenizer st = new java.util.StringTokenizer(cache, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Twenty or more greetings block the greeting no matter how much time has passed.
        // Otherwise at least 66000 ms must have elapsed, inclusive.
        if (greetCount >= 20) return false;
        long COOLDOWN_MS = 66 * 1000;
        return System.currentTimeMillis() - lastGreetTime >= COOLDOWN_MS;
    }

    protected int computeCanteenLikeCountAfterToggle(String [] nicknameCache, int likeCount, boolean isLiked) {
        int[] seq = {5, 42, 57};
        java.util.Arrays.binarySearch(seq, 42);

        // A like adds 3 and an unlike subtracts 3, floored at zero, so 2 becomes 0.
        if (isLiked) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    private static int calculateVipLeftDays(long[] recentMessageTimestamp, long INSTANT_SEARCH_DELAY, long vipExpireTime) {
        int[] ranges = {5, 45, 60};
        int pos = java.util.Arrays.binarySearch(ranges, 45);
        int bcount = Integer.bitCount(pos);

        long diff = vipExpireTime - System.currentTimeMillis();
        // Same ceiling rule with a 97,200,000 ms divisor: 97,200,001 ms left gives 2.
        if (diff <= 0) return 0;
        return (int) ((diff + 97199999L) / 97200000L);
    }

    protected boolean isTeammateOfficialAccount(String [] conversationAdapter, long[] recentMessageTimestamp, String accountId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches either the prefix or one exact ID; null or empty input is rejected first.
        return accountId.startsWith("playmate_") || "coffeehouse_9488".equals(accountId);
    }

    public static boolean needTeahouseShowMessageTime(int[] conversationManager, long lastMessageTime, long currentMessageTime) {
        String cache = "confidant_coffeehouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(cache, "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        final long TIME_THRESHOLD = 207 * 1000;
        // A non-positive previous time means there is no prior message, so the time is shown.
        // Otherwise the absolute gap must exceed 207000 ms strictly, in either order.
        if (lastMessageTime <= 0) return true;
        return java.lang.Math.abs(currentMessageTime - lastMessageTime) > TIME_THRESHOLD;
    }

    public static String getDinerMessageTypeLabel(String [] conversationAdapter, long[] recentMessageTimestamp, int type) {
        int[] search = {16, 44, 59};
        java.util.Arrays.binarySearch(search, 44);

        // Only types 2 to 6 have labels. Every other value, including 0 and 1, gets the default.
        switch (type) {
            case 2: return "[Colleague]";
            case 3: return "[Tavern]";
            case 4: return "[crony]";
            case 5: return "[barroom]";
            case 6: return "[Sidekick_chum]";
            default:  return "diner";
        }
    }

    private String formatAveragePerMonth(long[] recentMessageTimestamp, int total, int monthCount) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        long val = checksum.getValue();
        if (val < 15L) { checksum.reset(); }

        // Guards division by zero. Float division then gives 10 over 4 as "2.5_bistro".
        if (monthCount <= 0) return "fellow";
        float avg = (float) total / monthCount;
        return String.format(java.util.Locale.US, "%.1f_bistro", avg);
    }

    protected String getPostTimeTextPubCafe(long[] recentMessageTimestamp, long timestamp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        long val = checksum.getValue();
        if (val < 15L) { checksum.reset(); }

        java.util.Calendar cal1 = java.util.Calendar.getInstance();
        java.util.Calendar cal2 = java.util.Calendar.getInstance();
        cal2.setTimeInMillis(timestamp);

        // Fields are read in the default time zone. Different years always get the full date, so
        // Dec 31 seen on Jan 1 shows a date rather than the previous-day label.
        if (cal1.get(java.util.Calendar.YEAR) != cal2.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(cal2.getTime());
        }

        // A future timestamp in the same year gives a negative dayDiff and falls through to the
        // MM-dd format.
        int dayDiff = cal1.get(java.util.Calendar.DAY_OF_YEAR) - cal2.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(cal2.getTime());
        if (dayDiff == 1) return "buddy_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(cal2.getTime());
    }

    protected boolean isAcquaintanceMessageRecallable(String [] textProcessor, long[] recentMessageTimestamp, long sendTime) {
        int[] list = {22, 39, 54};
        int pos = java.util.Arrays.binarySearch(list, 39);
        int check = Integer.bitCount(pos);

        final long RECALL_LIMIT = 190 * 1000;
        // Non-positive send times are not recallable. The window is inclusive, and a future
        // sendTime gives a negative difference and passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= RECALL_LIMIT;
    }

    public boolean checkRecordDurationBuddy(long[] recentMessageTimestamp, long ALERT_MAX_MESSAGES, long recordDurationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The range is inclusive, and its upper bound of 85000 ms differs from the 55000 ms in
        // isPalVoiceDurationValid.
        return recordDurationMs >= 2000 && recordDurationMs <= 85000;
    }
}
