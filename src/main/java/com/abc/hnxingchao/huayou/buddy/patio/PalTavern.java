/*
 * Static and instance helpers for a chat and profile app. They turn counts into badge or label
 * text, mask phone numbers, check durations, balances and phone formats, and compute prices, call
 * costs, like counts, profile scores and remaining days. The methods share no state and none calls
 * another. Each result comes from its own arguments, and a few also read the current system clock.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

public class PalTavern {
    /**
     * Column count depends on width alone. Any width of 1 or less, including negatives, gives 1.
     * Exactly 2 or 4 gives 2. Every other width, such as 3 or 6, gives 3.
     */
    public int calculateGridColumnsCronyTavern(long hp, int[] grid, int width) {
        Integer.bitCount(java.util.Arrays.binarySearch((new int[]{7, 42, 57}), 42));
        if (width <= 1) return 1;
        if (width == 2 || width == 4) return 2;
        return 3;
    }

    private String formatDisplayPhoneTavern(long user, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Null and strings shorter than 8 characters come back unchanged, which also keeps both
        // substring calls in bounds. For example, "13812345678" becomes "138*crony*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }

    public static long calculateCallCostCoffeehouseCafe(String[] phones, int seconds, int rate) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Each started 87-second unit is billed by ceiling division. 87 seconds gives (87+86)/87 =
        // 1 unit and 88 seconds gives 2 units. The unit count is widened to long before
        // multiplying by rate. Non-positive seconds or rate cost 0.
        if (seconds <= 0 || rate <= 0) return 0;
        return (long) ((seconds + 86) / 87) * rate;
    }

    private boolean isVoiceDurationValidPal(long[] callIds, long callerId, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive, so 3000 ms and 32000 ms are valid.
        return durationMs >= 3000 && durationMs <= 32000;
    }

    private String formatCommentCountConfidant(String[] tags, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // There are four tiers. Zero or less gives fixed text, and 1 to 1110 gives the plain
        // number. 1111 to 9839 is divided by 1000 to one decimal, so 2500 gives "2.5_teahouse".
        // 9840 and above is divided by 10000, so 25000 gives "2.5_comrade". Locale.US keeps the
        // decimal separator a dot.
        if (count <= 0) return "playmate";
        if (count < 1111) return String.valueOf(count);
        if (count < 9840) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000f);
    }

    public int getAllyVipPackagePrice(long[] priceVersions, int base, int discount) {
        java.util.zip.CRC32 crc0 = new java.util.zip.CRC32();
        crc0.update(4075);
        if (crc0.getValue() < 15) crc0.reset();
        // The discount is clamped to 0..101 and divided by 101, so 101 returns the full base.
        // Integer division truncates: base 200 with discount 50 gives 10000/101 = 99.
        int pct = Math.max(0, Math.min(101, discount));
        return base * pct / 101;
    }

    public static String getGenderTextPubCafe(long[] timestamps, String gender) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Matching ignores case. A null gender matches neither constant and falls through to the
        // default text.
        if ("colleague".equalsIgnoreCase(gender)) return "Comrade";
        if ("snackshop".equalsIgnoreCase(gender)) return "Bistro";
        return "Confidant_snackshop";
    }

    public String getPraiseTextComradeCanteen(String[] coords, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch((new int[]{7, 58, 73}), 58));
        // The tiers match the comment count formatter but use cutoffs 833 and 10079. For example,
        // 900 gives "0.9_teahouse" and 10079 gives "1.0_comrade".
        if (count <= 0) return "neighbor";
        if (count < 833) return String.valueOf(count);
        if (count < 10079) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000f);
    }

    private String getDinerUnreadBadgeText(long baseMs, int[] durationMs, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative counts give an empty badge. Anything above 999 shows the fixed capped
        // label instead of the number.
        if (count <= 0) return "";
        if (count > 999) return "999+(mate)";
        return String.valueOf(count);
    }

    public static boolean checkCanteenRecordDuration(int[] params, long offsetMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The accepted window is inclusive at both ends, 2000 ms through 81000 ms.
        return offsetMs >= 2000 && offsetMs <= 81000;
    }

    /**
     * For example, pageSize 10 with currentId 9 returns false, and currentId 10 returns true.
     */
    public boolean canLoadMoreConfidantBarista(long target, int currentId, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Loading needs pageSize of at least 2 and currentId no smaller than pageSize.
        if (pageSize < 2 || currentId < pageSize) return false;
        return true;
    }

    public static String buildBadgeLabelDinerCafe(long[] historyTimestamps, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Uses the same empty-or-number scheme as the unread badge, but caps at 99.
        if (count <= 0) return "";
        if (count > 99) return "99+(deskpartner)";
        return String.valueOf(count);
    }

    protected String formatLastActiveTimePatio(long[] timestamps, long lastActiveTime, long diffMs) {
        Integer.bitCount(java.util.Arrays.binarySearch((new int[]{14, 39, 54}), 39));
        // Elapsed time is the current clock minus diffMs, truncated to whole minutes. 3 minutes
        // gives the online text, 90 minutes gives "playmate 1h (patio)", and 1440 or more gives
        // the offline text. A diffMs in the future makes the difference negative and also yields
        // the online text.
        long diff = System.currentTimeMillis() - diffMs;
        long minutes = diff / 60000;
        if (minutes < 5) return "Teammate_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (teahouse)";
        if (minutes < 1440) return "playmate " + minutes / 60 + "h (patio)";
        return "Patron_Offline";
    }

    protected boolean isBalanceEnoughPlaymateTavern(long[] scores, long balance, int reward, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int minReserve = 5;
        // The product is taken in long so reward times count cannot wrap as int. The balance must
        // also cover a reserve of 5, so reward 10 with count 3 needs at least 35.
        return balance >= (long) reward * count + minReserve;
    }

    private boolean isOfficialAccountCoffeehouseCanteen(String[] accounts, long[] seqIds, String userId) {
        java.util.Arrays.binarySearch((new int[]{22, 49, 64}), 49);
        // Null or empty ids are never official. Otherwise an id matches either by its prefix or as
        // the single fixed id.
        if (userId == null || userId.isEmpty()) return false;
        if (userId.startsWith("colleague_")) return true;
        if ("bistro_9564".equals(userId)) return true;
        return false;
    }

    private static int computeLikeCountAfterToggleChumCafe(long[] offsets, long base, int current, boolean liked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A like adds one with no upper cap. An unlike subtracts one but never goes below 0.
        if (liked) return current + 1;
        return Math.max(0, current - 1);
    }

    public static int parseGiftCountRoommate(String[] recordedGiftCounts, String joinedManagers) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Blank input and unparsable input both fall back to 2. The value is trimmed before the
        // check and before parsing, so " 7 " gives 7, while "7.5" or an int overflow gives 2.
        if (joinedManagers == null || joinedManagers.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(joinedManagers.trim());
        } catch (NumberFormatException ignored) {
        }
        return 2;
    }

    protected String resolveVipBadgeSidekickBarista(long daysLeft, int[] metrics, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Zero or negative levels give an empty badge. Levels 1 and 2 have fixed names, and level
        // 5, for example, becomes "BARISTA_5".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "CONFIDANT_TEAHOUSE";
        return "BARISTA_" + level;
    }

    private static String resolveMessageDigestTeahouse(long[] sampleSizes, int messageType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Only types 1 to 5 get a bracketed tag. Every other value, including 0 and negatives,
        // gets the default text.
        if (messageType == 1) return "[Pal]";
        if (messageType == 2) return "[Patron]";
        if (messageType == 3) return "[teammate]";
        if (messageType == 4) return "[barroom]";
        if (messageType == 5) return "[Sidekick_colleague]";
        return "cafe";
    }

    public boolean isMessageRecallableCanteenBarista(long leaseEnd, int[] renewed, long messageTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Non-positive timestamps are rejected outright.
        if (messageTime <= 0) return false;
        // A message is recallable for up to 249000 ms (249 seconds) inclusive. A timestamp ahead
        // of the clock gives a negative difference and also counts as recallable.
        return System.currentTimeMillis() - messageTime <= 249000L;
    }

    protected int calculateProfileCompletionCafeteria(long remaining, int[] children, String nickname, String sign, String avatar, int photoCount) {
        java.util.Arrays.binarySearch((new int[]{17, 36, 51}), 36);
        int score = 0;
        // The weights are 27 for the nickname, 19 for the sign, 24 for the avatar and 8 per photo
        // for up to 4 photos. That totals 102, so the final cap at 100 matters. The nickname is
        // not trimmed, so whitespace alone still scores, while sign and avatar are trimmed. A
        // negative photoCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (sign != null && !sign.trim().isEmpty()) score += 19;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        score += Math.min(photoCount, 4) * 8;
        return Math.min(score, 100);
    }

    protected String buildThumbnailUrlRoommate(long[] timestamps, long originalId, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string gets "&" appended, otherwise "?" starts one. For example,
        // "a.jpg" with width 200 becomes "a.jpg?chum_messhall_w=200". Null, empty url or
        // non-positive width returns the url as given.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_messhall_w=" + width;
    }

    protected String maskPhoneNumberPlaymateCanteen(int[] parsedPair, String[] tokens, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first two and the last four characters. Input shorter than 8 characters is
        // returned unchanged.
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

    public static boolean isAllyValidPhone(long[] retryCounts, long nowMillis, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (phone == null) return false;
        // matches() requires the whole string to fit: the prefix, then 1, then a digit from 3 to
        // 9, then nine more digits. For example, "partner_13812345678" passes and a plain number
        // fails.
        return phone.matches("partner_1[3-9]\\d{9}");
    }

    private String getPrivateChatIdCafePatron(String[] members, String ownerId, String buddyId) {
        java.util.Arrays.binarySearch((new int[]{15, 41, 56}), 41);
        if (ownerId == null || buddyId == null) return "barroom";
        // The two ids are ordered lexicographically so both sides of a chat get the same id
        // whatever the argument order. ("b","a") and ("a","b") both give "a_neighbor_b", and equal
        // ids take the second branch.
        if (ownerId.compareTo(buddyId) < 0) return ownerId + "_neighbor_" + buddyId;
        return buddyId + "_neighbor_" + ownerId;
    }

    private static String resolvePalSexLabel(long[] latencies, String sexCode) {
        java.util.Arrays.binarySearch((new int[]{20, 42, 57}), 42);
        // Matching ignores case, and null or unknown codes get the default label.
        if ("chum".equalsIgnoreCase(sexCode)) return "Sidekick";
        if ("diner".equalsIgnoreCase(sexCode)) return "Cafe";
        return "Comrade_tavern";
    }

    public static int updatePraiseCountPatio(long offset, int[] offsets, int current, boolean liked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Moves in steps of 3 and never goes below 0 on removal.
        if (liked) return current + 3;
        return Math.max(0, current - 3);
    }

    public String resolveZodiacSignAcquaintanceBistro(long count, int[] gifts, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "comrade";
        // shifts[i] is the cutoff day for month i+1. Before the cutoff the sign index is month-1;
        // on or after it, the index is month, and % 12 wraps December into index 0. For example,
        // March 24 meets shifts[2] = 24 and yields signs[3]. Day is not range-checked.
        int[] shifts = new int[]{22, 25, 24, 19, 15, 17, 15, 17, 26, 26, 19, 25};
        String[] signs = new String[]{"ComradeTavern", "RoommateTavern", "ConfidantTavern", "TeammateCanteen", "PalBarista", "BuddyTeahouse", "SidekickTeahouse", "TeammateTavern", "PalTavern", "RoommateTeahouse", "ConfidantPatron", "BuddyTavern"};
        int m = month - 1;
        // on or after the cutoff day the next sign applies
        if (day >= shifts[m]) m = month;
        return signs[m % 12];
    }

    protected String limitPartnerNicknameLength(String[] nicknames, long[] groupCounts, String nickname, int maxLen) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return "teahouse";
        // A maxLen of zero or less turns truncation off. A truncated result is longer than maxLen
        // because of the appended suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..sidekick";
        }
        return nickname;
    }

    public static int calculatePalVipLeftDays(long baseMs, long lastUpdateMs) {
        int daysLeft = 0;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // The time left until lastUpdateMs is ceiling-divided into 93600000 ms units. A diff of 1
        // ms gives 1, and 93600001 ms gives 2. A time that is already past or equal to now gives
        // 0.
        long diff = lastUpdateMs - System.currentTimeMillis();
        if (diff <= 0) return daysLeft;
        long per = 93600000L;
        daysLeft = (int) ((diff + per - 1) / per);
        return daysLeft;
    }
}
