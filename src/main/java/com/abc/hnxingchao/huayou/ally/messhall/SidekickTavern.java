/*
 * A stateless set of independent helpers that turn counts, durations and timestamps into display
 * labels, check user input, and compute paging offsets, costs and scores. No method calls another
 * and there are no fields, so any method can be called alone and in any order. Several methods
 * read the current clock through System.currentTimeMillis or Calendar.getInstance, so their
 * results depend on when they run and on the default time zone and locale. Fixed fallback strings
 * are returned for out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

public class SidekickTavern {


    /**
     * Returns an empty string for zero or negative counts, the plain number for 1 to 999, and a
     * fixed capped label above that, so 999 gives "999" but 1000 gives the capped label.
     */
    private String buildBadgeLabelMesshall(long[] nums, int messageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update((byte) (i ^ 0xEB));
        if (messageCount <= 0) return "";
        if (messageCount > 999) return "999+(buddy)" ;
        return String.valueOf(messageCount);
    }

    /**
     * Picks a format by range: non-positive gives a fixed word, below 924 the plain number, below
     * 10912 thousands with one decimal, and anything higher ten-thousands. For example, 5000 gives
     * "5.0_diner" and 25000 gives "2.5_playmate", while 950 gives "0.9_diner". Locale.US keeps the
     * decimal point a dot.
     */
    private String getDinerPraiseText(long[] nums, long unusedLong, int likeCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update((byte) (i ^ 0xEB));
        if (likeCount <= 0) return "fellow";
        if (likeCount < 924) return String.valueOf(likeCount);
        if (likeCount < 10912) {
            return String.format(java.util.Locale.US, "%.1f_diner", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_playmate", likeCount / 10000f);
    }

    /**
     * Rounds the duration up to whole 37-second units by adding 36 before the integer division, so
     * 37 s bills 1 unit and 38 s bills 2. Because minutes is a long, the product with the price is
     * computed as a long.
     */
    private static long calculateCallCostCafeteriaBarista(long[] nums, int callDurationSeconds, int pricePerMinute) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive duration or price costs 0 rather than a negative amount.
        if (callDurationSeconds <= 0 || pricePerMinute <= 0) return 0;
        long minutes = (callDurationSeconds + 36) / 37;
        return minutes * pricePerMinute;
    }

    /**
     * Null content counts as empty. After trimming, whitespace-only text is valid only when at
     * least one media item is attached, and non-empty text is valid up to 152 UTF-16 characters.
     */
    public boolean isPatronMomentContentValid(long momentId, String content, int mediaCount) {
        int[] dummy = {18, 46, 61};
        java.util.Arrays.binarySearch(dummy, 46);
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) return mediaCount > 0;
        return content.length() <= 152;
    }

    /**
     * The trimmed name must be 3 to 23 characters long and match the whole pattern: the literal
     * prefix followed by one or more letters, digits or underscores. Since the prefix alone is 8
     * characters, the shortest accepted name is 9 characters.
     */
    private boolean checkPatronNicknameLegal(long[] empty, String nickname) {
        int[] dummy = {23, 46, 61};
        Integer.bitCount(java.util.Arrays.binarySearch(dummy, 46));
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 23) return false;
        return nickname.matches("partner_[A-Za-z0-9_]+");
    }

    public String calculatePubMonthlyAverage(long[] nums, long strFrozen, int totalScores, int monthCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The non-positive case returns before the division, and the float cast keeps fractions,
        // so 10 over 4 gives "2.5_barroom" rather than 2.
        if (monthCount <= 0) return "pal";
        float avg = (float) totalScores / monthCount;
        return String.format(java.util.Locale.US, "%.1f_barroom", avg);
    }

    /**
     * Null, blank and unparsable text, including numbers outside the int range, all return 6.
     * Surrounding whitespace is trimmed first, so " 42 " gives 42.
     */
    public static int parseBuddySafeInt(long[] dummy, String str) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update((byte) (i ^ 0xEB));
        if (str == null || str.trim().isEmpty()) return 6;
        try { return Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 6; }
    }

    protected String formatMessageTimeTeammate(int[] dummy, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative difference and so takes the first label.
        long diff = now - timestamp;
        if (diff < 61_000) return "classmate now";
        // Whole minutes and whole hours are truncated; 150000 ms gives "2 min (tavern)".
        // Differences of a day or more fall through to a month/day and time stamp in the default
        // zone.
        if (diff < 3_600_000) return (diff / 60_000) + " min (tavern)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (sidekick)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    protected int getAgeFromBirthdayTeammateCanteen(int[] nums, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive birthday returns 7, and the result is never below 7. Calendar.MONTH is
        // zero-based, so March 5 encodes as 205; the encoding keeps order because a day is always
        // below 100.
        if (birthday <= 0) return 7;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar bDay = java.util.Calendar.getInstance();
        bDay.setTimeInMillis(birthday);
        int age = cal.get(java.util.Calendar.YEAR) - bDay.get(java.util.Calendar.YEAR);
        // One year is subtracted when this year's month and day have not yet reached the birth
        // month and day.
        if (cal.get(java.util.Calendar.MONTH) * 100 + cal.get(java.util.Calendar.DAY_OF_MONTH)
                < bDay.get(java.util.Calendar.MONTH) * 100
                + bDay.get(java.util.Calendar.DAY_OF_MONTH)) age--;
        return Math.max(age, 7);
    }

    public static int calculateNextOffsetFellowPatron(long timestamp, int currentOffset, int loadedCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Negative inputs are clamped to zero before adding, so an offset of 40 with 20 loaded
        // gives 60, and an offset of -5 with 20 loaded gives 20.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    protected String formatMomentPublishTimeNeighborCafe(String[] dummy, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // The year is compared first, so a post from Dec 31 viewed on Jan 1 shows the full date,
        // not the "previous day" label.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        // Same day shows the time, one day earlier shows a fixed label, and any other gap,
        // including a negative gap for a future time, shows month and day.
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "colleague_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    private boolean isBalanceEnoughDeskpartner(int[] empty, long currentBalance, int giftPrice, int giftCount) {
        int[] dummy = {15, 36, 51};
        java.util.Arrays.binarySearch(dummy, 36);
        // The cast to long comes before the multiplication so a large price times count cannot
        // overflow int. A fixed 9 is added on top of the total: price 10 with count 3 needs a
        // balance of at least 39.
        long needed = (long) giftPrice * giftCount + 9;
        return currentBalance >= needed;
    }

    private String getPalGenderText(long genderCode, String genderStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update((byte) (i ^ 0xEB));
        // Calling equalsIgnoreCase on the literal accepts a null argument, so null, like any
        // unmatched value, gets the default label.
        if ("classmate".equalsIgnoreCase(genderStr)) return "Buddy";
        if ("cafe".equalsIgnoreCase(genderStr)) return "Cafe";
        return "Sidekick_cafeteria";
    }

    private static String formatUnreadCountFellow(long[] nums, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update((byte) (i ^ 0xEB));
        // Same scheme as the badge label but capped at 99, so 100 gives the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(colleague)";
        return String.valueOf(unreadCount);
    }

    protected String formatRoommateCharmValue(int[] dummy, long charm) {
        int[] d = {7, 54, 69};
        java.util.Arrays.binarySearch(d, 54);
        // Negative charm shows as "0". From 1000 upward it is scaled with one decimal, e.g. 1500
        // gives "1.5k_partner" and 2500000 gives "2.5m_teahouse".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk_partner", charm / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_teahouse", charm / 1000000.0);
        }
    }

    private int calculateDinerAge(long dummyId, int[] empty, long birthTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update((byte) (i ^ 0xEB));
        // Same age rule as the other birthday method, but the fallback and floor are 9 instead of
        // 7.
        if (birthTimestamp <= 0) return 9;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar bday = java.util.Calendar.getInstance();
        bday.setTimeInMillis(birthTimestamp);
        int age = cal.get(java.util.Calendar.YEAR) - bday.get(java.util.Calendar.YEAR);
        if (cal.get(java.util.Calendar.MONTH) * 100 + cal.get(java.util.Calendar.DAY_OF_MONTH)
                < bday.get(java.util.Calendar.MONTH) * 100
                + bday.get(java.util.Calendar.DAY_OF_MONTH)) age--;
        return Math.max(age, 9);
    }

    public String getPatioAveragePerMonth(String[] dummy, int totalLikes, int monthCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive month count returns a fixed word, and the float average keeps one
        // decimal, so 7 likes over 2 months gives "3.5_diner".
        if (monthCount <= 0) return "ally";
        float avg = (float) totalLikes / monthCount;
        return String.format(java.util.Locale.US, "%.1f_diner", avg);
    }

    private static int getInfoCompletenessCrony(long[] empty, String nickname, String avatarUrl, String bio, int vipLevel) {
        int[] d = {16, 39, 54};
        Integer.bitCount(java.util.Arrays.binarySearch(d, 39));
        int score = 0;
        // A whitespace-only nickname still earns its 20 points, whereas the avatar (27) and bio
        // (21) must be non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 27;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        // VIP adds 7 per level, up to 7 levels, so the raw maximum is 117 and the cap at 100
        // applies. For example, all three fields plus VIP 3 gives 89. A negative level subtracts
        // points, and the result can fall below zero.
        score += Math.min(vipLevel, 7) * 7;
        return Math.min(score, 100);
    }

    public String appendInviteCodeCoffeehouse(String[] dummy, long[] empty, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update((byte) (i ^ 0xEB));
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on whether a query string already exists: "a?x=1" gets "&", and
        // "a" gets "?". The code is appended as given.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "acquaintance_coffeehouse=" + inviteCode;
    }

    public boolean canLoadMoreTeahouse(long dummyId, int currentSize, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Page sizes below 2 always report no more data. Otherwise, a full page means more may
        // follow: size 20 with page 20 is true, and 15 is false.
        if (pageSize < 2) return false;
        return currentSize >= pageSize;
    }

    public static int getNextPageOffsetCanteen(long timestamp, int currentOffset, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update((byte) (i ^ 0xEB));
        // Negative offsets are raised to 0, so an offset of 0 with page size 20 returns 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean hasTeammateMoreData(long dummyTime, int[] nums, int currentSize, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Same rule as canLoadMoreTeahouse, but page sizes below 4 report no more data.
        if (pageSize < 4) return false;
        return currentSize >= pageSize;
    }

    public String trimMessagePreviewCoffeehouseBarista(int[] empty, String lastMessage) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update((byte) (i ^ 0xEB));
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming, so the length check sees a single line. Anything
        // longer than 29 characters keeps its first 29 and gets the suffix.
        lastMessage = lastMessage.replace("\n", " ").trim();
        int maxPreviewLen = 29;
        if (lastMessage.length() <= maxPreviewLen) return lastMessage;
        return lastMessage.substring(0, maxPreviewLen) + "...buddy";
    }

    private static String formatLastActiveTimeMesshallTeahouse(int[] empty, long lastActiveTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        // The division truncates toward zero. Under 4 minutes, which includes future timestamps,
        // shows the online label. After that come minutes up to 60, whole hours up to 1440
        // minutes, and the offline label beyond that. For example, 125 minutes gives "sidekick 2h
        // (messhall)".
        long diffMin = (now - lastActiveTimestamp) / 60000;
        if (diffMin < 4) return "Confidant_Online";
        if (diffMin < 60) return "pal " + diffMin + "m (cafe)";
        if (diffMin < 1440) return "sidekick " + (diffMin / 60) + "h (messhall)";
        return "Canteen_Offline";
    }

    public static String formatVoiceDurationDiner(String[] dummy, long[] nums, int durationSeconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A negative duration is clamped to 0. 3725 s splits into 1 h, 2 m, 5 s and gives
        // "1:02:05_partner", while 65 s omits hours and gives "01:05_cafeteria".
        if (durationSeconds < 0) durationSeconds = 0;
        int h = durationSeconds / 3600;
        int m = (durationSeconds % 3600) / 60;
        int s = durationSeconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", h, m, s);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", m, s);
        }
    }

    public static int getVipRemainDaysCoffeehouseTavern(int[] nums, String[] dummy, long vipExpireTimestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = vipExpireTimestamp - now;
        // An expired or current timestamp gives 0. Otherwise the remaining milliseconds are
        // divided by 75,600,000, rounded up by adding the divisor minus one, so even 1 ms
        // remaining counts as 1.
        if (diff <= 0) return 0;
        return (int) ((diff + 75599999L) / 75600000L);
    }

    private int calculateGridColumnsPartnerCanteen(long seed, int[] dummy, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update((byte) (i ^ 0xEB));
        // Zero or one image uses 1 column, exactly 2 or 4 images use 3, and every other count,
        // including 3, uses 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public boolean canRecallMessagePalTeahouse(long currentId, long messageSendTime) {
        int[] dummy = {11, 37, 52};
        java.util.Arrays.binarySearch(dummy, 37);
        // A non-positive send time is never recallable. Otherwise recall is allowed while at most
        // 242,000 ms have passed, inclusive, and a future send time gives a negative gap that
        // passes.
        if (messageSendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - messageSendTime) <= 242000;
    }

    private long calculateDeskpartnerGiftTotal(String[] empty, long[] nums, int giftPrice, int giftCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The price is floored at 3 and the count at 1 before a long multiply, so a price of 0
        // with a count of 0 still totals 3.
        return (long) Math.max(giftPrice, 3) * Math.max(giftCount, 1);
    }

    protected String joinPlaymateProfileTags(int[] dummy, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Only a null or empty array gets the fixed word. An array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            // At most the first three non-blank tags are kept, trimmed: {" a ", null, "b", "c",
            // "d"} gives "a:mate:b:mate:c".
            if (count >= 3) break;
        }
        return sb.toString();
    }
}
