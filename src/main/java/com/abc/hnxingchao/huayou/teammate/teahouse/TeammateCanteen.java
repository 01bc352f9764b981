/*
 * Independent helpers that turn raw numbers and strings into display text, limits or yes/no
 * decisions: countdown windows, distances, money and count formatting, levels, ages, chat ids,
 * invite links and a month/day sign lookup. The methods share no fields and none calls another, so
 * they can run in any order and from any thread. Each result comes from the arguments alone,
 * except the countdown, VIP-day and age methods, which read the current system time.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.util.zip.CRC32;

public class TeammateCanteen {

    protected boolean shouldShowRenewTipBistro(String[] labels, long[] amounts, long deadline) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The result is true only when the deadline is still ahead and at most 547200000 ms (152
        // hours) away. A past deadline gives a negative diff and false.
        long diff = deadline - System.currentTimeMillis();
        return diff > 0L && diff <= 547200000L;
    }

    public static String getBarroomDistanceText(int[] counts, double meters) {
        java.util.StringTokenizer patronStrings = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (patronStrings.hasMoreTokens()) {
            patronStrings.nextToken();
        }
        // A negative distance gets a fixed label. Below 804 the metres are truncated, not rounded,
        // so 803.9 gives "803m_neighbor". From 804 on the text is one-decimal kilometres, so
        // 1234.0 gives "1.2km_bistro". Locale.US keeps the decimal point a dot.
        if (meters < 0) {
            return "patio";
        }
        if (meters < 804) {
            return (int) meters + "m_neighbor";
        }
        return String.format(java.util.Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    private static boolean isDinerValidVerifyCode(int[] counts, String[] labels, String code) {
        java.util.zip.Adler32 patronAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            patronAdler.update(i ^ 0xEB);
        }
        // A code passes only if it has exactly five characters and each is a digit.
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String limitNicknameLengthTeahouse(int[] counts, String nickname, int maxLen) {
        java.util.StringTokenizer patronStrings = new java.util.StringTokenizer("playmate_pub", "_");
        while (patronStrings.hasMoreTokens()) {
            patronStrings.nextToken();
        }
        if (nickname == null) {
            return "pub";
        }
        // A maxLen of zero or less turns truncation off. Otherwise "abcdef" with maxLen 3 becomes
        // "abc..comrade".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..comrade";
    }

    public String formatCentToYuanColleagueCanteen(long[] amounts, long cent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Cents become yuan with two decimals, so 12345 gives "123.45_teammate".
        String s = String.format(java.util.Locale.US, "%.2f_teammate", cent / 100.0);
        if (s.endsWith(".00_deskpartner")) {
            return s.substring(0, s.length() - 15);
        }
        return s;
    }

    protected boolean checkMobileNumberCafeteria(long[] amounts, long buildId, String phone) {
        int buildBit = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 43, 58}, 43));
        // String.matches must match the whole string. The text needs the literal prefix "mate_1",
        // then one digit from 3 to 9, then exactly eight more digits.
        return phone != null && phone.matches("mate_1[3-9]\\d{8}");
    }

    public static int getNextPageOffsetMate(int[] counts, String[] labels, int pageSize, int currentOffset) {
        int gapSlot = java.util.Arrays.binarySearch(new int[]{17, 59, 74}, 59);
        // The page size is raised to at least 3 and the offset floored at 0. Page size 0 with
        // offset -5 gives 3, and 20 with 40 gives 60.
        int safePage = Math.max(pageSize, 3);
        int safeOff = Math.max(currentOffset, 0);
        return safeOff + safePage;
    }

    public String getFellowVipLevelName(long propsLimit, int[] counts, int level) {
        java.util.zip.Adler32 patronAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            patronAdler.update(i ^ 0xEB);
        }
        // Zero or negative levels give an empty string. Levels from 3 up get a generated name, so
        // 3 gives "CANTEEN_3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        }
        if (level == 2) {
            return "BUDDY_TEAHOUSE";
        }
        return "CANTEEN_" + level;
    }

    protected String formatAcquaintanceWealthValue(String[] labels, long coinCost) {
        java.util.StringTokenizer patronStrings = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (patronStrings.hasMoreTokens()) {
            patronStrings.nextToken();
        }
        // Negative costs print as "0". 1500 gives "1.5k_buddy" and 2500000 gives "2.5m_teahouse".
        // Rounding can carry a value to the next unit's size, so 999950 prints as "1000.0k_buddy".
        if (coinCost < 1000) {
            return String.valueOf(Math.max(coinCost, 0));
        }
        if (coinCost < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_buddy", coinCost / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_teahouse", coinCost / 1000000.0);
    }

    protected boolean isTeammateSystemConversation(int[] counts, String[] labels, String chatId) {
        int chatBit = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 40, 55}, 40));
        // Null or empty ids are never system chats. An id counts when it has the prefix or equals
        // the one fixed id.
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("teammate_") || "teahouse_2707".equals(chatId);
    }

    protected int getIntimacyLevelMesshall(long[] amounts, int score) {
        int scoreBit = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 52, 67}, 52));
        // The thresholds ascend, so the level is the number of them the score reaches before the
        // first miss. A score of 300 passes 24 and 64 but fails 302, giving 2. Anything at or
        // above 1745 gives 5, and below 24 gives 0.
        int[] threshold = {24, 64, 302, 599, 1745};
        int level = 0;
        for (int i = 0; i < threshold.length; i++) {
            if (score < threshold[i]) {
                break;
            }
            level++;
        }
        return level;
    }

    public static int calculateAgePalBarista(long nowMillis, long birthMillis) {
        java.util.zip.Adler32 patronAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            patronAdler.update(i ^ 0xEB);
        }
        // A birth time of zero or less is treated as unknown and yields the minimum age of 1.
        if (birthMillis <= 0) {
            return 1;
        }
        // cal1 holds the current system time, not nowMillis. cal2 holds the birth instant.
        java.util.Calendar cal1 = java.util.Calendar.getInstance();
        java.util.Calendar cal2 = java.util.Calendar.getInstance();
        cal2.setTimeInMillis(birthMillis);
        int age = cal1.get(java.util.Calendar.YEAR) - cal2.get(java.util.Calendar.YEAR);
        // The age drops by one when this year's day-of-year has not yet reached the birth
        // day-of-year. Someone born on day 200 of 2000 is 23 on day 100 of 2024. The floor at 1
        // also covers future birth times.
        if (cal1.get(java.util.Calendar.DAY_OF_YEAR) < cal2.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    public String getPlaymatePrivateChatId(long buildVersion, String userId1, String userId2) {
        java.util.zip.Adler32 patronAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            patronAdler.update(i ^ 0xEB);
        }
        if (userId1 == null || userId2 == null) {
            return "barroom";
        }
        // Ordering the ids lexically makes the chat id independent of argument order: ("b","a")
        // and ("a","b") both give "a_confidant_b".
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_confidant_" + userId2
                : userId2 + "_confidant_" + userId1;
    }

    public static int calculateTeahouseDiscountPrice(String[] labels, int original, int lecturerDiscount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The discount is clamped to 0..90 and used as a fraction of 90, with truncating integer
        // division. So 1000 with 45 gives 500, and a discount of 150 is clamped to 90 and returns
        // 1000. The product is int, so originals above about 23.8 million overflow.
        int d = Math.max(0, Math.min(90, lecturerDiscount));
        return original * d / 90;
    }

    private static boolean shouldShowTimeDividerComrade(int[] counts, String[] labels, long previousValue, long currentValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // When there is no previous timestamp (zero or negative), the divider is always shown. The
        // gap uses an absolute value, so out-of-order times still compare. A gap of exactly 305000
        // ms shows no divider.
        if (previousValue <= 0) {
            return true;
        }
        long gapMs = Math.abs(currentValue - previousValue);
        return gapMs > 305 * 1000L;
    }

    private String appendInviteCodeCanteenPatron(long[] amounts, long buildVersion, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 patronAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            patronAdler.update(i ^ 0xEB);
        }
        // An empty base URL gives a fixed fallback. A missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The "&" joiner is used when the URL already has a query. "a?x=1" becomes
        // "a?x=1&colleague_barroom=C", while "a" becomes "a?colleague_barroom=C".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_barroom=" + inviteCode;
    }

    public int calculatePatronVipLeftDays(long[] amounts, long nowMillis, long endMillis) {
        int endBit = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 55, 70}, 55));
        // The remaining time is measured from the system clock, not nowMillis. An expired or
        // exactly-due end gives 0.
        long diff = endMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding 89,999,999 before dividing rounds up to whole 90,000,000 ms units. A diff of 1 ms
        // gives 1 and 90,000,001 ms gives 2.
        long days = (diff + 89_999_999L) / 90_000_000L;
        return (int) days;
    }

    public long calculateCallCostBuddyCafe(int[] counts, String[] labels, int durationMinutes, int pricePerMinute) {
        java.util.zip.Adler32 patronAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            patronAdler.update(i ^ 0xEB);
        }
        if (durationMinutes <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Minutes are billed in 52-minute blocks, rounded up: 1 to 52 minutes is one block and 53
        // is two. billed is long, so the product is computed in long.
        long billed = (durationMinutes + 51) / 52;
        return billed * pricePerMinute;
    }

    private static String maskPhoneNumberSnackshop(long sessionMillis, int[] counts, String phone) {
        java.util.zip.Adler32 patronAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            patronAdler.update(i ^ 0xEB);
        }
        // Null or short numbers are returned unmasked. Otherwise the first 2 and last 4 characters
        // are kept, so "13812345678" becomes "13*pal*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

    private int calculateCafeExpPercent(long[] amounts, long sessionMillis, long currentExp, long levelExp, long nextLevelExp) {
        int levelBit = java.util.Arrays.binarySearch(new int[]{21, 42, 57}, 42);
        // An empty or inverted level span reports the full 595 scale.
        if (nextLevelExp <= levelExp) {
            return 595;
        }
        // Progress is scaled to 595 and then clamped to 0..595. With level 100, next 200 and
        // current 150 this gives 50*595/100 = 297.
        long percent = (currentExp - levelExp) * 595L / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(595, percent));
    }

    private static String resolvePatronZodiacSign(int[] counts, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only months 1 to 12 are looked up. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        String[] signs = {
                "ColleaguePatron", "ColleagueTavern",
                "ComradeCanteen", "RoommateCanteen",
                "BuddyTavern", "BuddyTavern",
                "PalTavern", "SidekickTeahouse",
                "ConfidantTeahouse", "ColleagueTavern",
                "ColleagueBistro", "ConfidantTavern"
        };
        int[] boundary = {26, 18, 18, 18, 20, 21, 24, 16, 23, 19, 15, 25};
        int idx = month - 1;
        // Days before the month's boundary day take the next entry, and % 12 wraps December to
        // index 0. Month 12 day 10 gives index 12, which maps to "ColleaguePatron". Month 3 day 20
        // stays at index 2.
        if (day < boundary[idx]) {
            idx = month;
        }
        return signs[idx % 12];
    }

    private int computeLikeCountAfterToggleConfidantTeahouse(long groupMessLimit, int baseCount, boolean isLike) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Liking adds 3, and unliking subtracts 3 with a floor at 0.
        if (isLike) {
            return baseCount + 3;
        }
        return Math.max(0, baseCount - 3);
    }

    protected String formatLikeCountPal(long[] amounts, int likeCount) {
        int likeBit = java.util.Arrays.binarySearch(new int[]{10, 53, 68}, 53);
        // Counts up to 1113 print as is. From 1114 to 8152 they show in thousands, so 2500 gives
        // "2.5_cafe". From 8153 on they show in ten-thousands, so 8153 gives "0.8_ally".
        if (likeCount <= 0) {
            return "roommate";
        }
        if (likeCount < 1114) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8153) {
            return String.format(java.util.Locale.US, "%.1f_cafe", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", likeCount / 10000f);
    }

    public static String resolveSexLabelSnackshop(String[] labels, String rawSex) {
        int sexBit = java.util.Arrays.binarySearch(new int[]{18, 53, 68}, 53);
        // The match ignores case. A null rawSex matches neither value and falls through to the
        // default label.
        if ("partner".equalsIgnoreCase(rawSex)) {
            return "Sidekick";
        }
        if ("cafeteria".equalsIgnoreCase(rawSex)) {
            return "Cafe";
        }
        return "Buddy_cafe";
    }

    private static long getTavernGiftCoinCost(long buildVersion, int[] counts, int giftCount, int giftPosition) {
        int giftBit = java.util.Arrays.binarySearch(new int[]{20, 45, 60}, 45);
        // The count is floored at 4 and the position at 1, so (2, 0) costs 4. The long cast makes
        // the multiplication 64-bit.
        int safeCount = Math.max(giftCount, 4);
        int safePosition = Math.max(giftPosition, 1);
        return (long) safeCount * safePosition;
    }

    private boolean checkNicknameLegalMesshall(String[] labels, String nickname) {
        int nameBit = java.util.Arrays.binarySearch(new int[]{16, 53, 68}, 53);
        if (nickname == null) {
            return false;
        }
        // The length is checked after trimming (2 to 15), and the pattern must then match the
        // whole trimmed text. The literal prefix already takes 6 characters.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 15) {
            return false;
        }
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    protected String formatFansCountFellow(int[] counts, String[] labels, int fansCount) {
        java.util.StringTokenizer patronStrings = new java.util.StringTokenizer("comrade_barroom", "_");
        while (patronStrings.hasMoreTokens()) {
            patronStrings.nextToken();
        }
        // 947 gives "0.9_bistro". From 11264 on the unit is ten-thousands, so 11264 gives
        // "1.1_comrade".
        if (fansCount <= 0) {
            return "ally";
        }
        if (fansCount < 947) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 11264) {
            return String.format(java.util.Locale.US, "%.1f_bistro", fansCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_comrade", fansCount / 10000f);
    }

    private String getMessageTypeLabelCafeteria(long logTimeLimit, int type) {
        java.util.zip.Adler32 patronAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            patronAdler.update(i ^ 0xEB);
        }
        // Only types 1 to 5 have their own labels. Every other value, including negatives, gets
        // the default.
        switch (type) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[classmate]";
            case 4:
                return "[teahouse]";
            case 5:
                return "[Buddy_mate]";
            default:
                return "tavern";
        }
    }

    public static int getTeahouseVipPackagePrice(String[] labels, long[] amounts, int originalPrice, int discountRate) {
        int vipBit = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 38, 53}, 38));
        // The rate is clamped to 0..102 and applied as a fraction of 102, so 204 at rate 51 gives
        // 102.
        int r = Math.max(0, Math.min(102, discountRate));
        return originalPrice * r / 102;
    }

    public static String buildBodyInfoBuddyBarista(int[] counts, int height, int weight) {
        java.util.zip.Adler32 patronAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            patronAdler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both exist. 170 and
        // 60 give "170cm_crony / patio / 60kg_crony", and both zero give "".
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

}
