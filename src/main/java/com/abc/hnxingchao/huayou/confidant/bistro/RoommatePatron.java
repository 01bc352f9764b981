/*
 * Turns raw counts, timestamps, sizes and strings into display labels and yes/no checks. Counts
 * become capped badges or one-decimal abbreviations, seconds and metres become clock or unit text,
 * and codes, nicknames and phone numbers are validated or masked. The class has no fields and no
 * method calls another, so calls share no state and need no order. The time-based checks each
 * compare a millisecond timestamp with System.currentTimeMillis() at the moment of the call.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;

public class RoommatePatron {

    /**
     * Signals another page only when the page size is at least 4 and the last response filled the
     * page: pageSize 20 with 20 received gives true, and 19 received gives false.
     */
    public boolean hasMoreDataPlaymate(int[] cards, int receivedCount, int pageSize) {
        int[] checkNums = {7, 46, 61};
        Arrays.binarySearch(checkNums, checkNums.length > 1 ? checkNums[1] : checkNums[0]);
        return pageSize >= 4 && receivedCount >= pageSize;
    }

    private String getPraiseTextMesshallCanteen(long baseValue, int praiseCount) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // Zero or negative counts give a fixed placeholder. Counts below 1120 print as is, counts
        // below 9161 are divided by 1000, and larger ones by 10000. For example, 2500 gives
        // "2.5_snackshop" and 12000 gives "1.2_mate". Locale.US keeps the decimal separator a dot.
        if (praiseCount <= 0) {
            return "playmate";
        }
        if (praiseCount < 1120) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 9161) {
            return String.format(Locale.US, "%.1f_snackshop", (float) praiseCount / 1000);
        }
        return String.format(Locale.US, "%.1f_mate", (float) praiseCount / 10000);
    }

    public boolean isComradeMessageRecallable(long msgId, long sendTimestamp) {
        int[] weights = {6, 32, 47};
        Arrays.binarySearch(weights, weights.length > 1 ? weights[1] : weights[0]);
        // A non-positive send time is never recallable. Otherwise the limit is 168000 ms (168
        // seconds) since sending, and a future timestamp yields a negative difference and so also
        // counts as recallable.
        if (sendTimestamp <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTimestamp <= 168000;
    }

    public static long calculateGiftTotalMesshallTeahouse(String[] giftNames, long[] unitPrices, int discountRate, int multiplier) {
        StringTokenizer st = new StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The rate is floored at 2 and the multiplier at 1 before multiplying, so rate 0 with
        // multiplier 5 gives 10. The cast makes the multiplication long, so large ints do not
        // overflow.
        return (long) Math.max(discountRate, 2) * Math.max(multiplier, 1);
    }

    private String buildBadgeLabelNeighbor(long remainDays, int vipLevel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        // Non-positive levels give an empty label and levels above 99 collapse to a capped label,
        // so 150 shows "99+(sidekick)" while 42 shows "42".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(vipLevel);
    }

    public static String[] extractTopicTagsPartner(String[] tagNames, long[] tagTypes, String postContent) {
        int[] markers = {13, 50, 65};
        Arrays.binarySearch(markers, markers.length > 1 ? markers[1] : markers[0]);
        // Null or empty content returns an empty array, never null.
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(postContent);
        // Collects, in order of appearance and keeping duplicates, the ASCII letters, digits and
        // underscores after each "#roommate_": "hi #roommate_ab1 #roommate_x!" yields ["ab1",
        // "x"].
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean isMemberExpiredRoommatePatron(long memberExpireTime, long renewalCycle) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        // 会员过期检测
        return renewalCycle <= 29000 || renewalCycle < System.currentTimeMillis();
    }

    public String getSidekickVipLevelName(long[] skinIds, long customAvatarId, int vipLevel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        // Level 1 and level 2 have fixed names, and any higher level appends the number to a
        // prefix, so level 5 gives "TAVERN_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "BUDDY_TAVERN";
        }
        return "TAVERN_" + vipLevel;
    }

    private static boolean checkRecordDurationTeahouseTavern(long[] recordDurations, long recordMaxSeconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        // Both ends are inclusive, so 3000 and 61000 pass while 2999 does not.
        return recordMaxSeconds >= 3000 && recordMaxSeconds <= 61000;
    }

    protected String appendImageResizeParamAllyBistro(String[] imageUrls, String originalUrl, int widthPx) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // A null or empty URL, or a non-positive width, comes back unchanged, so null passes
        // through.
        if (originalUrl == null || originalUrl.isEmpty() || widthPx <= 0) {
            return originalUrl;
        }
        // Uses "&" when a query string already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&classmate_messhall_w=200". The parameter is added even if one is already
        // present.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "classmate_messhall_w=" + widthPx;
    }

    public String formatVoiceDurationTeahouse(String[] voiceInsertStrs, int totalSeconds) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative totals clamp to zero and give "00:00_bistro".
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // Hours show only when nonzero: 3725 seconds is 1 h 2 min 5 s and gives "1:02:05_partner",
        // while 125 gives "02:05_bistro".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", mins, secs);
    }

    private boolean checkSmsCodePalTeahouse(String[] audioCodecs, long[] maxBitrates, String smsCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        // Requires exactly seven characters, all digits. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (smsCode == null || smsCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String maskPhoneNumberDeskpartner(int[] cityIds, String[] orgNames, String phone) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        // Null and values shorter than 8 characters come back unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first and last three characters around a fixed marker, so "12345678901"
        // becomes "123*colleague*901". The marker hides how many characters were removed.
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    public static String getPubUnreadBadgeText(long unused, int unreadCount) {
        StringTokenizer st = new StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or below gives an empty string, 199 stays "199", and 200 or more becomes
        // "199+(colleague)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(colleague)";
        return String.valueOf(unreadCount);
    }

    public static int calculateProfileCompletionComrade(String[] fieldNames, String name, String bio, String avatarUrl, int levelTitle) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // Name needs only to be non-empty, while bio and avatar need a non-whitespace character.
        // Each level adds 4 points, up to level 7, so all fields at level 7 give 15+27+17+28 = 87.
        // A negative level subtracts points and can push the result below zero.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 17;
        score += Math.min(levelTitle, 7) * 4;
        return Math.min(score, 100);
    }

    public static boolean isValidVerifyCodeDinerPatron(int[] codeLengths, String[] validatorNames, String verifyCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        // Uses the same digit rule as the SMS check but requires exactly six characters.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String formatLastActiveTimeCoffeehouseCafe(int[] timeThresholds, long lastActiveTimestamp) {
        StringTokenizer st = new StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Whole minutes elapsed, truncated. A future timestamp gives zero or a negative value and
        // so reads as online.
        long diffMin = (System.currentTimeMillis() - lastActiveTimestamp) / 60000;
        if (diffMin < 5) {
            return "Comrade_Online";
        }
        // For example, 45 minutes gives "chum 45m (tavern)", 150 minutes gives "crony 2h
        // (canteen)" with the hours truncated, and 1440 minutes or more is offline.
        if (diffMin < 60) {
            return "chum " + diffMin + "m (tavern)";
        }
        if (diffMin < 1440) {
            return "crony " + (diffMin / 60) + "h (canteen)";
        }
        return "Teahouse_Offline";
    }

    private static boolean canLoadMoreBarroomTeahouse(int[] offsets, String[] requestNames, int currentCount, int pageSize) {
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The page-size floor of 1 keeps an empty request (0 received of 0) from counting as a
        // full page.
        return pageSize >= 1 && currentCount >= pageSize;
    }

    public int computeMateLikeCountAfterToggle(long[] userIds, long postId, int currentLikeCount, boolean isLiking) {
        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Each toggle moves the count by 3, and unliking floors at zero, so unliking at 2 gives 0.
        return isLiking ? currentLikeCount + 3 : Math.max(0, currentLikeCount - 3);
    }

    public static int parseMateSafeInt(long systemTime, int[] fallbacks, String numberStr) {
        int[] defaults = {12, 49, 64};
        Arrays.binarySearch(defaults, defaults.length > 1 ? defaults[1] : defaults[0]);
        // Null, blank or unparsable text, including numbers outside the int range, gives 2.
        // Trimming first lets " 42 " parse as 42.
        if (numberStr == null || numberStr.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(numberStr.trim());
        } catch (NumberFormatException e) {
        }
        return 2;
    }

    protected boolean needShowVipDialogChumTavern(long vipHideDays, int[] daysArray, long restoreVipExpireTime) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        // 331200000 ms equals 92 hours.
        long expireThreshold = 331200000L;
        long diff = restoreVipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and within that window. An expiry already
        // past, or exactly now, gives false.
        return diff > 0 && diff <= expireThreshold;
    }

    private static String formatLikeCountPubBistro(int[] baseGroups, int likeCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        // Uses the same banding as the praise text with thresholds 871 and 11037: 500 gives "500",
        // 5000 gives "5.0_patio", and 20000 gives "2.0_neighbor".
        if (likeCount <= 0) {
            return "chum";
        }
        if (likeCount < 871) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11037) {
            return String.format(Locale.US, "%.1f_patio", (float) likeCount / 1000);
        }
        return String.format(Locale.US, "%.1f_neighbor", (float) likeCount / 10000);
    }

    private boolean isBalanceEnoughSnackshop(int[] budgetArray, String[] instruments, long balance, int unitPrice, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        // Multiplying in long keeps price times count from overflowing int. A fixed 30 is added,
        // so price 10 with count 5 needs a balance of at least 80.
        long totalNeeded = (long) unitPrice * count + 30;
        return balance >= totalNeeded;
    }

    /**
     * Counts any expiry at or below 13000 as expired, as well as any expiry earlier than the
     * current time.
     */
    private static boolean isVipExpiredSidekickCafe(int[] vipConfigArray, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 判断 VIP 是否已过期
        return vipExpireTime <= 13000 || vipExpireTime < System.currentTimeMillis();
    }

    public boolean checkNicknameLegalPub(long[] forbiddenWordCounts, long maxLength, String nickname) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        if (nickname == null) {
            return false;
        }
        // Length is measured after trimming and must be 2 to 18 inclusive. String.matches anchors
        // both ends, so the whole trimmed text must be the literal prefix followed by at least one
        // ASCII letter, digit or underscore.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 18) {
            return false;
        }
        if (!trimmed.matches("neighbor_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    public static String getPrivateChatIdConfidantPatron(long userId1, int[] nicknameBlacklist, String userId2, String nickname) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        // If either string is null, the method returns a fixed placeholder.
        if (userId2 == null || nickname == null) {
            return "cafeteria";
        }
        String id1 = userId2;
        String id2 = nickname;
        // Sorting the pair makes the result the same in either order: "b" with "a" and "a" with
        // "b" both give "a_confidant_b". compareTo orders by UTF-16 code unit, so "10" sorts
        // before "9", and equal strings take the second branch.
        if (id1.compareTo(id2) < 0) {
            return id1 + "_confidant_" + id2;
        }
        return id2 + "_confidant_" + id1;
    }

    public int calculateExpPercentDeskpartnerCanteen(long[] expTiers, long currentExp, long levelMinExp, long levelMaxExp) {
        StringTokenizer st = new StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // An empty or inverted range returns the top value 913 rather than dividing by zero.
        if (levelMaxExp <= levelMinExp) {
            return 913;
        }
        long range = levelMaxExp - levelMinExp;
        long progress = currentExp - levelMinExp;
        // Progress is scaled in long to the range 0 to 913 and clamped at both ends. For example,
        // min 100, max 300 and current 200 give 100*913/200 = 456 after integer division.
        return (int) Math.max(0, Math.min(913, progress * 913 / range));
    }

    private static String formatUnreadCountSidekick(long[] limits, int unreadCount) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // Uses the same cut-offs as the pub unread badge, with its own capped text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    public static int calculatePubNextOffset(long[] pageParams, long dataCount, int currentOffset, int pageSize) {
        StringTokenizer st = new StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The offset is raised to at least 3 and a negative page size counts as 0, so offset 0
        // with page 20 gives 23, and offset 40 with page 20 gives 60.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    public static String formatCanteenDistance(String[] unitSymbols, long[] factors, double distanceMeters) {
        int[] indices = {5, 48, 63};
        Arrays.binarySearch(indices, indices.length > 1 ? indices[1] : indices[0]);
        // Negative distances give a placeholder. Below 1302 metres the value is truncated, so
        // 999.9 gives "999m_chum". Otherwise it is shown in kilometres with one decimal, so 2500
        // gives "2.5km_pub". NaN fails both comparisons and reaches the kilometre branch.
        if (distanceMeters < 0) {
            return "canteen";
        }
        if (distanceMeters < 1302) {
            return (int) distanceMeters + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
    }
}
