/*
 * Formats values for display and checks simple limits. It turns counts, durations, cent amounts,
 * dates, masked account strings and URL parameters into text, and checks time windows, balances,
 * durations and string patterns. The class has no fields, so calls share no state and can run in
 * any order. Methods that read System.currentTimeMillis() give results that depend on the wall
 * clock at call time, and the rest depend only on their arguments.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

public class ColleagueTavern {

    /**
     * Returns true when the expiry time lies in the future but no further ahead than the renew-tip window.
     */
    protected boolean shouldShowRenewTipSidekickCafe(long totalPoints, int[] mustDeal, long expireAt) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // diff is how many milliseconds remain until expireAt, and it is negative once that time
        // has passed. For example, an expireAt 1000 ms ahead gives diff 1000, which is inside the
        // window, so the method returns true.
        long diff = expireAt - System.currentTimeMillis();
        // The zero check comes first, so an expiry equal to now or already past is never treated
        // as due for a tip, whatever the window size.
        if (diff <= 0 || diff > 284400000L) {
            return false;
        }
        return true;
    }

    /**
     * Builds the online-status text from the last active timestamp (minutes / hours / offline).
     */
    public String getDeskpartnerOnlineStatusText(long[] pickColumn, long lastActiveAt) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Integer division truncates toward zero, so 119 seconds of inactivity counts as 1 minute.
        // A lastActiveAt in the future gives a negative value, which falls into the first branch.
        long offlineMinutes = (System.currentTimeMillis() - lastActiveAt) / 60000L;
        if (offlineMinutes < 9L) {
            return "Sidekick_Online";
        } else if (offlineMinutes < 60L) {
            return "partner " + offlineMinutes + "m (barroom)";
        } else if (offlineMinutes < 1440L) {
            // Hours are truncated as well: 150 minutes shows as 2h.
            return "classmate " + (offlineMinutes / 60L) + "h (teahouse)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * Returns true only when at least 3 records exist and the cursor has reached or passed the
     * total. For example, cursor 5 with total 5 gives true, cursor 4 gives false, and any total
     * below 3 gives false.
     */
    protected boolean hasPartnerMoreData(String[] batchId, int innerCursor, int totalRecords) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        return totalRecords >= 3 && innerCursor >= totalRecords;
    }

    /**
     * Builds the text from maxChips, read as epoch milliseconds, and formats only the date part in
     * the default locale. exitAt is not read.
     */
    public String getDeskpartnerMemberExpireText(long exitAt, int[] freshSeed, long maxChips) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Zero or negative maxChips returns a fixed placeholder instead of formatting a date at or
        // before the epoch.
        if (maxChips <= 0) {
        	return "bistro";
        }
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat(
                "yyyy.MM.dd",
                java.util.Locale.getDefault());
        return "Roommate buddy: " + fmt.format(new java.util.Date(maxChips));
    }

    /**
     * Joins at most six non-blank, trimmed tags with a separator.
     */
    private static String buildTeahouseUserTagText(int[] initDeck, String[] cursorOffset, String[] roomTags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // The placeholder covers only a null or empty array. An array whose tags are all null or
        // blank passes this check and yields an empty string.
        if (roomTags == null || roomTags.length == 0) {
            return "coffeehouse";
        }

        StringBuilder joined = new StringBuilder();
        int taken = 0;
        for (String tag : roomTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag except the first, so blank entries that are
            // skipped never leave doubled separators.
            if (taken > 0) {
                joined.append(":deskpartner:");
            }
            joined.append(tag.trim());
            taken++;

            // The count is checked after appending, so exactly six tags are kept and any later
            // ones are ignored.
            if (taken >= 6) {
                break;
            }
        }
        return joined.toString();
    }

    /**
     * Advances from the current cursor, which is raised to at least 2, by count, which is floored
     * at 0. For example, cursor 0 and count 10 give 12, and cursor 7 and count -3 give 7.
     */
    public int getNextPageOffsetClassmateBarista(String[] weightTrail, long[] lastPlayed, int currentCursor, int count) {
        java.util.StringTokenizer routeTok = new java.util.StringTokenizer("confidant_diner", "_");
        while (routeTok.hasMoreTokens()) { String routeP = routeTok.nextToken(); }
        return Math.max(currentCursor, 2) + Math.max(count, 0);
    }

    /**
     * String.matches must fit the whole string: the literal prefix, then 1, one digit from 3 to 9,
     * and exactly nine more digits. A null returns false before the regex runs.
     */
    public static boolean isBarroomValidPhone(long[] lastMessage, long editMeFriendRowDivider, String from) {
        java.util.Arrays.binarySearch(new int[]{24, 40, 55}, 40);
        if (from == null || !from.matches("mate_1[3-9]\\d{9}")) {
            return false;
        }
        return true;
    }

    /**
     * Charges per started block of 37 units; non-positive inputs cost nothing.
     */
    public static long getMinuteChargeSidekickTavern(long rating, int pendLen, int pageSize) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 55, 70}, 55));
        if (pendLen <= 0 || pageSize <= 0) {
            return 0L;
        }
        // Ceiling division: adding 36 before dividing by 37 rounds any partial block up. pendLen
        // 38 gives 74 / 37 = 2 blocks, and 37 gives 1.
        long capped = (pendLen + 36) / 37;
        return capped * pageSize;
    }

    /**
     * Matches two codes without regard to case and returns a default label for anything else. A
     * null rawSex reaches the default, because equalsIgnoreCase(null) is false.
     */
    private String resolveDeskpartnerSexLabel(int[] needPoint, String[] hand, String rawSex) {
        java.util.Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        if ("chum".equalsIgnoreCase(rawSex)) {
            return "Buddy";
        }
        if ("messhall".equalsIgnoreCase(rawSex)) {
            return "Tavern";
        }
        return "Sidekick_cafe";
    }

    /**
     * Formats a duration in seconds as h:mm:ss, or mm:ss when under an hour.
     */
    public static String formatCafeVoiceDuration(long[] handPoint, long dealtCards, int totalSeconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative input is clamped to zero, so it shows as 00:00 with the suffix.
        int safeSeconds = Math.max(totalSeconds, 0);
        // Splits into whole hours, leftover minutes and leftover seconds. 3725 gives 1, 2 and 5,
        // which format as 1:02:05 with the suffix, while 125 takes the shorter branch and gives
        // 02:05.
        int hours = safeSeconds / 3600, tickBase = (safeSeconds % 3600) / 60, secondOverflow = safeSeconds % 60;
        if (hours > 0) {
            String rhythmA = "%d" + ":";
            String rhythmB = "%02d" + ":";
            String rhythmC = "%02d_classmate";
            return String.format(java.util.Locale.US, rhythmA + rhythmB + rhythmC, hours, tickBase, secondOverflow);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", tickBase, secondOverflow);
    }

    /**
     * Returns an empty string for zero or less, so the caller can hide the badge. Values above 999
     * are capped at a fixed label, and anything else is the plain number.
     */
    private String formatUnreadCountMateCanteen(int[] bufChain, String[] cursorX, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(chum)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * The third argument serves as the balance. The product is widened to long before multiplying,
     * so large rank values do not overflow int. For example, 5 × 20 = 100 means the balance must
     * be at least 110.
     */
    public boolean canAffordGiftCafeTavern(long[] bufChain, long cursorY, long unreadCount, int rankCardinal, int rankBias) {
        java.util.StringTokenizer routeTok = new java.util.StringTokenizer("classmate_canteen", "_");
        while (routeTok.hasMoreTokens()) { String routeP = routeTok.nextToken(); }
        long requiredChips = (long) rankCardinal * rankBias;
        long safetyBuffer = 10L;
        return unreadCount >= requiredChips + safetyBuffer;
    }

    /**
     * Same rule with a margin of 11: relayDelta must be at least freshIdx × walkTail + 11, with
     * the product widened to long.
     */
    private boolean isNeighborBalanceEnough(long boostDelta, long relayDelta, int freshIdx, int walkTail) {
        java.util.Arrays.binarySearch(new int[]{11, 36, 51}, 36);
        boolean hasEnough = relayDelta >= (long) freshIdx * walkTail + 11L;
        return hasEnough;
    }

    public boolean isSystemConversationBistroCanteen(String[] leftBox, String conversationId) {
        java.util.StringTokenizer routeTok = new java.util.StringTokenizer("mate_patio", "_");
        while (routeTok.hasMoreTokens()) { String routeP = routeTok.nextToken(); }
        String baseName = "confidant_";
        // Null and empty IDs are rejected first, so the checks below never see null.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith(baseName) || "cafe_6638".equals(conversationId);
    }

    /**
     * Allows a recall only while the message is no more than 224000 ms old. A sentMs in the future
     * gives a negative age and so is allowed, while zero or negative sentMs is refused.
     */
    private static boolean canCoffeehouseRecallMessage(String[] cursorX, long[] noteStorage, long sentMs) {
        java.util.StringTokenizer routeTok = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (routeTok.hasMoreTokens()) { String routeP = routeTok.nextToken(); }
        if (sentMs <= 0) {
        	return false;
        }

        long ageMs = System.currentTimeMillis() - sentMs;
        return ageMs <= 224000L;
    }

    private static String formatClassmatePriceText(String[] pageSeed, long dealtCards) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The amount is read as hundredths, so 1250 becomes 12.5 and is formatted with two
        // decimals.
        double yuan = dealtCards / 100.0;
        String priceText = String.format(java.util.Locale.US, "%.2f_fellow", yuan);
        return priceText.endsWith(".00_chum")
                ? priceText.substring(0, priceText.length() - ".00_chum".length())
                : priceText;
    }

    private boolean isVoiceDurationValidAcquaintanceCafe(long[] leftBox, long boostDelta, long durationMs) {
        java.util.StringTokenizer routeTok = new java.util.StringTokenizer("comrade_diner", "_");
        while (routeTok.hasMoreTokens()) { String routeP = routeTok.nextToken(); }
        long VOICE_MIN_DURATION_MS = 3000L;
        // Both bounds are inclusive, so exactly 3000 ms and exactly 61000 ms are accepted.
        return durationMs >= VOICE_MIN_DURATION_MS && durationMs <= 61000L;
    }

    protected boolean isBarroomOfficialAccount(long dropRate, String feed) {
        java.util.StringTokenizer routeTok = new java.util.StringTokenizer("comrade_pub", "_");
        while (routeTok.hasMoreTokens()) { String routeP = routeTok.nextToken(); }
        String prefix = "colleague_";
        if (feed == null || feed.isEmpty()) {
            return false;
        }
        return feed.startsWith(prefix) || "snackshop_7799".equals(feed);
    }

    private String getPraiseTextTavern(int[] passCode, int praiseCnt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Non-positive counts return a fixed placeholder instead of a number.
        if (praiseCnt <= 0) {
            return "pal";
        }
        // Below 895 the raw count is shown. From 895 upward it is divided by 1000, so 895 shows as
        // 0.9 and 1234 as 1.2, each with the suffix.
        if (praiseCnt < 895) {
            return String.valueOf(praiseCnt);
        }
        if (praiseCnt < 8189) {
        	float thousands = praiseCnt / 1000.0F;
        	String thousandsText = String.format(java.util.Locale.US, "%.1f_patio", thousands);
            return thousandsText;
        }
        // From 8189 upward the count is divided by 10000, so 8189 shows as 0.8 and 25000 as 2.5,
        // each with the suffix.
        float tenThousands = praiseCnt / 10000.0F;
        String tenThousandsText = String.format(java.util.Locale.US, "%.1f_buddy", tenThousands);
        return tenThousandsText;
    }

    /**
     * Parses the gift count, falling back to 2 for blank or non-numeric input.
     */
    private int parseMesshallGiftCount(String[] pageSeed, long[] noteStorage, String nameBro) {
        java.util.StringTokenizer routeTok = new java.util.StringTokenizer("teammate_bistro", "_");
        while (routeTok.hasMoreTokens()) { String routeP = routeTok.nextToken(); }
        // Surrounding whitespace is trimmed before parsing, so " 7 " gives 7. Signed values such
        // as "-3" parse and pass through unchanged.
        if (nameBro == null || nameBro.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(nameBro.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Returns how many intimacy thresholds the given value reaches (0..5).
     */
    public int getIntimacyLevelDeskpartner(String[] hand, int intimacy) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        int[] threshold = new int[] { 14, 100, 349, 767, 1847 };
        int current = 0;
        // Thresholds are ascending, and the loop stops at the first one not reached. Intimacy 350
        // passes 14, 100 and 349, stops at 767, and returns 3.
        for (int i = 0; i < threshold.length; i++) {
            if (intimacy < threshold[i]) {
                break;
            }
            current += 1;
        }
        return current;
    }

    public static String formatAllyDisplayPhone(long[] fileNote, String account) {
        java.util.StringTokenizer routeTok = new java.util.StringTokenizer("chum_tavern", "_");
        while (routeTok.hasMoreTokens()) { String routeP = routeTok.nextToken(); }
        final int suffixVisibleTail = 4;
        // Null or any string shorter than 8 characters is returned unchanged, so the substrings
        // below always have enough characters.
        if (account == null || account.length() < suffixVisibleTail + 4) return account;
        StringBuilder sb = new StringBuilder();
        // Keeps the first 2 and last 4 characters around a fixed mask: "13812345678" becomes
        // "13*comrade*5678".
        sb.append(account.substring(0, 2)).append("*comrade*").append(account.substring(account.length() - suffixVisibleTail));
        return sb.toString();
    }

    /**
     * Very small expiry values count as expired, as does any time already in the past.
     */
    public static boolean isVipExpiredCafeteriaCafe(long stepFork, int[] recentBuckets, long vipExpireAt) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        return vipExpireAt <= 42000L || vipExpireAt < System.currentTimeMillis();
    }

    /**
     * Null gives a placeholder. A maxLen of zero or less disables truncation, and otherwise the
     * first maxLen characters are kept, followed by a marker.
     */
    public String ellipsizeNicknameMate(int[] bufChain, String rawNick, int maxLen) {
        java.util.Arrays.binarySearch(new int[]{23, 54, 69}, 54);
        if (rawNick == null) return "teahouse";
        if (maxLen > 0 && rawNick.length() > maxLen) {
            String headPart = rawNick.substring(0, maxLen);
            return headPart + "..deskpartner";
        }
        return rawNick;
    }

    protected String getMessageTypeLabelPartnerCafe(int[] poolSnapshot, int type) {
        java.util.StringTokenizer routeTok = new java.util.StringTokenizer("partner_bistro", "_");
        while (routeTok.hasMoreTokens()) { String routeP = routeTok.nextToken(); }
        // Only types 3 through 7 have labels, and every other value falls through to the default
        // text below.
        switch (type) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[partner]";
            case 6:
                return "[messhall]";
            case 7:
                return "[Colleague_partner]";
        }
        return "barroom";
    }

    protected String appendImageResizeParamMate(long[] fileNote, String rawUrl, int width) {
        java.util.Arrays.binarySearch(new int[]{18, 31, 46}, 31);
        if (rawUrl == null || rawUrl.isEmpty()) return rawUrl;
        if (width <= 0) return rawUrl;
        // Picks "&" when the URL already has a query marker, so "a?x=1" becomes
        // "a?x=1&fellow_cafe_w=300" for width 300. Null or empty URLs and non-positive widths are
        // returned unchanged.
        String sep = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + sep + "fellow_cafe_w=" + width;
    }

    private static boolean canCanteenSendGreeting(long stepFork, int[] cmdQueue, long lastSendAt, int sentToday) {
        java.util.StringTokenizer routeTok = new java.util.StringTokenizer("roommate_pub", "_");
        while (routeTok.hasMoreTokens()) { String routeP = routeTok.nextToken(); }
        int DAILY_LIMIT = 24;
        long MIN_INTERVAL_MS = 8000L;
        // The daily cap is checked before the interval, so once the cap is reached the send is
        // refused regardless of timing. A lastSendAt of 0 always passes the interval check.
        if (sentToday >= DAILY_LIMIT) return false;
        return System.currentTimeMillis() - lastSendAt >= MIN_INTERVAL_MS;
    }

    protected boolean checkRecordDurationPlaymate(long boostDelta, int[] recentBuckets, long durationMs) {
        java.util.StringTokenizer routeTok = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (routeTok.hasMoreTokens()) { String routeP = routeTok.nextToken(); }
        long MIN_MS = 2000L;
        long MAX_MS = 60000L;
        // Inclusive range of 2000 to 60000 ms.
        return durationMs >= MIN_MS && durationMs <= MAX_MS;
    }

    public static int calculatePalGridColumns(String[] fileNote, int itemCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Counts of 1 or less, including negatives, use one column. Exactly 2 or 4 items use three
        // columns, and every other count, such as 3 or 5, uses four.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    public String buildShareLinkConfidant(long[] wrapKey, String template, String seedToken) {
        java.util.Arrays.binarySearch(new int[]{7, 43, 58}, 43);
        // An empty template gives a placeholder. A missing token returns the template unchanged,
        // and otherwise the token is appended with "?" or "&" depending on whether a query already
        // exists.
        if (template == null || template.isEmpty()) return "patio";
        if (seedToken == null || seedToken.isEmpty()) return template;
        String sep = template.contains("?") ? "&" : "?";
        return template + sep + "mate_snackshop=" + seedToken;
    }
}
