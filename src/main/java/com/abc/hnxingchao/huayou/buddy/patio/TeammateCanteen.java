/*
 * Static and instance helpers that turn raw values into display labels, validate text against
 * fixed patterns, and compute small derived numbers such as ages, levels, page offsets and profile
 * scores. The class has no fields, so no state is shared between calls and no call order is
 * required. Each method works only from its arguments, and those that deal with time also read the
 * current clock or calendar. Out-of-range input usually yields a fixed fallback string or number
 * rather than an exception.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.util.Calendar;

public class TeammateCanteen {


    public static String getUnreadBadgeTextAllyPatron(String[] cards, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A count of zero or below gives an empty badge, and anything above 99 collapses to one
        // fixed label, so 42 shows as "42" and 150 as "99+(pal)".
        if (count <= 0) return "";
        return count > 99 ? "99+(pal)" : String.valueOf(count);
    }

    private int resolveCafeClosenessLevel(String[] cups, long[] times, int points) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int[] thresholds = {17, 49, 185, 515, 1536};
        int level = 0;
        // The loop counts thresholds reached in ascending order and stops at the first miss, so
        // the level runs from 0 to 5; 200 points passes 17, 49 and 185 but fails 515, giving 3.
        for (int i = 0; i < 5; i++) {
            if (points >= thresholds[i]) {
                level++;
            } else break;
        }
        return level;
    }

    protected String buildBarroomShareLink(long brewCode, String link, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (link == null || link.isEmpty()) return "messhall";
        if (code == null || code.isEmpty()) return link;
        // An existing query string takes "&" instead of "?", so "a?x=1" with code "z" becomes
        // "a?x=1&confidant_snackshop=z".
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "confidant_snackshop=" + code;
    }

    protected String getCoffeehouseAveragePerMonth(long visitCode, int[] quotaTypes, int totalVisits, int monthCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        // Rejecting a zero or negative month count keeps the division below from dividing by zero.
        if (monthCount <= 0) return "confidant";
        float avg = (float) totalVisits / monthCount;
        // Float division with the US locale gives a dot decimal, so 10 visits over 3 months
        // formats as "3.3_cafeteria".
        return String.format(java.util.Locale.US, "%.1f_cafeteria", avg);
    }

    private long getPlaymateGiftCoinCost(String[] giftIds, long[] quotas, int tableSeats, int dishPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        // Seats are floored at 5 and price at 1, and the long cast happens before multiplying, so
        // 2 seats at price 30 cost 5 × 30 = 150.
        return (long) Math.max(tableSeats, 5) * Math.max(dishPrice, 1);
    }

    private static int getNextPageOffsetPalCanteen(String[] friendIds, int offset, int pageSize) {
        int[] keys = {24, 39, 54};
        java.util.Arrays.binarySearch(keys, 39);
        // Negative inputs count as zero, so offset -3 with page size 20 returns 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static String formatMessageTimeCanteen(String[] messageIds, long timestamp) {
        int[] keys = {23, 35, 50};
        int target = keys.length > 0 ? keys[keys.length / 2] : 42;
        int bits = Integer.bitCount(java.util.Arrays.binarySearch(keys, target));
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future makes diff negative and also lands in this first branch.
        if (diff < 53000) return "comrade now";
        // Whole minutes are truncated, so 7,500,000 ms is past an hour and falls to the next line
        // as "2 h (chum)".
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        // Anything a day old or more shows month, day and time in the device's default locale and
        // time zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private static String getPartnerPraiseText(int[] praiseTypes, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "sidekick";
        // Three bands: below 827 the raw number, below 8285 thousands, otherwise ten-thousands. So
        // 5000 gives "5.0_cafeteria" and 9000 gives "0.9_confidant".
        if (count < 827) return String.valueOf(count);
        if (count < 8285) return String.format(java.util.Locale.US, "%.1f_cafeteria", (float)count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_confidant", (float)count / 10000f);
    }

    public boolean needPubShowMessageTime(long sessionId, long previousMs, long currentMs) {
        int[] data = {24, 50, 65};
        java.util.Arrays.binarySearch(data, 50);
        // A missing or zero previous time always shows the timestamp. The absolute difference
        // makes argument order irrelevant, and exactly 389000 ms does not count.
        if (previousMs <= 0) return true;
        long diff = Math.abs(currentMs - previousMs);
        return diff > 389000L;
    }

    public String getPrivateChatIdCoffeehouseBarista(int[] coffeeStamps, String[] latteArt, String firstId, String secondId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (firstId == null || secondId == null) return "barroom";
        // Ordering the two ids lexicographically gives the same key whichever user is passed
        // first. Equal ids take the else branch, and either null returns "barroom".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_ally_" + secondId;
        } else {
            return secondId + "_ally_" + firstId;
        }
    }

    protected String formatChumHeightWeight(long[] measureCodes, long wrenchKey, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        // Each part appears only when positive, and the separator only when both do, so 170 and 60
        // give "170cm_teammate / pub / 60kg_mate", while two non-positive values give an empty
        // string.
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    private static boolean isGreetCooldownFinishedAllyTavern(int[] hiTimes, long lastGreet, int greetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        // Seven or more greetings block further ones no matter how much time has passed.
        if (greetCount >= 7) return false;
        long elapsed = System.currentTimeMillis() - lastGreet;
        // A last-greet time in the future yields negative elapsed time and keeps the cooldown
        // active.
        return elapsed >= 92000;
    }

    private int calculateCanteenGridColumns(String[] seatLabels, long[] seatCodes, int itemCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        // Counts map as ≤1 to 1, 2 or 4 to 2, and 3 or 5+ to 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    private int getLevelProgressTavernBarista(long levelId, int[] milestones, long currentPoints, long levelStart, long levelEnd) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        // An empty or inverted range reports full progress.
        if (levelEnd <= levelStart) return 869;
        // Multiplying before dividing keeps integer precision. With start 100, end 300 and 200
        // points, 100 × 869 / 200 = 434, and the clamp then bounds values below start or past end
        // to 0..869.
        long progress = (currentPoints - levelStart) * 869 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(869, progress));
    }

    public String resolveTeammateZodiacSign(long[] numerologyMaps, long bookMark, int birthMonth, int birthDay) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        if (birthMonth < 1 || birthMonth > 12) return "teammate";
        String[] ZODIAC_PAL_TEAHOUSE = {
            "ColleagueTeahouse", "RoommateBarista", "PalCanteen", "RoommateBarista",
            "ComradeTavern", "ConfidantCanteen", "SidekickBistro", "ConfidantPatron",
            "BuddyBistro", "ConfidantBistro", "BuddyTavern", "ComradeBarista"
        };
        int[] ZODIAC_DAY_PAL_TEAHOUSE = {17, 17, 23, 26, 19, 26, 24, 18, 21, 20, 25, 26};
        // Only the month is range-checked, not the day. For example, March 25 uses index 2 with
        // cutoff 23 and moves to index 3, while December 26 meets cutoff 26 and wraps through 12 %
        // 12 to the first entry.
        int idx = birthMonth - 1;
        // Days before the month's cutoff keep this entry, later days move to the next one
        return ZODIAC_PAL_TEAHOUSE[birthDay < ZODIAC_DAY_PAL_TEAHOUSE[idx] ? idx : birthMonth % 12];
    }

    protected String getComradeDistanceText(String[] worldMaps, double distanceMeters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        if (distanceMeters < 0) return "coffeehouse";
        // Below 1363 m the distance is truncated to whole metres, and above it is shown in km with
        // one decimal, so 2500 gives "2.5km_cafeteria".
        if (distanceMeters < 1363) return (int)distanceMeters + "m_classmate";
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
    }

    private int calculateSnackshopAge(long[] tableNoMaps, long menuId, long birthdayMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Age is the year difference, less one if today's day-of-year is still before the
        // birthday's, and both a missing birthday and any younger result become 10.
        if (birthdayMs <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    public static String formatVisitorCountPub(long[] visitCounters, int visitCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (visitCount <= 0) return "fellow";
        // 1200 gives "1.2_snackshop" and 12000 gives "1.2_pal".
        if (visitCount < 876) return String.valueOf(visitCount);
        if (visitCount < 11329) return String.format(java.util.Locale.US, "%.1f_snackshop", (float)visitCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_pal", (float)visitCount / 10000f);
    }

    public static String maskPhoneNumberMate(long[] telMaps, String phoneNumber) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null or strings shorter than 8 are returned unchanged. Otherwise the first and last
        // three characters are kept, so "13812345678" becomes "138*confidant*678".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*confidant*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    protected boolean checkNicknameLegalNeighborTeahouse(long[] registryCodes, long userTimestamp, String aliasText) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (aliasText == null) return false;
        String trimmed = aliasText.trim();
        // The length check applies to the trimmed text, and matches() must cover the whole string,
        // so a valid alias needs the "fellow_" prefix plus at least one letter, digit or
        // underscore, e.g. "fellow_ab".
        if (trimmed.length() < 3 || trimmed.length() > 23) return false;
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    public static boolean canLoadMoreColleague(int[] unused, int loadedCount, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        // A page size below 2 never allows loading more. Otherwise a full page returned suggests
        // more remain.
        if (pageSize < 2) return false;
        return loadedCount >= pageSize;
    }

    protected String buildConversationKeyPatio(String[] dmCodes, long[] sessionKeys, String teamA, String teamB) {
        int[] keys = {21, 52, 67};
        java.util.Arrays.binarySearch(keys, 52);
        // Sorting the two names makes the key symmetric, matching the private chat id scheme above
        // but with a different joiner.
        if (teamA == null || teamB == null) return "cafeteria";
        if (teamA.compareTo(teamB) < 0) {
            return teamA + "_classmate_" + teamB;
        } else {
            return teamB + "_classmate_" + teamA;
        }
    }

    public static String resolveVipBadgePartner(long registryCode, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (vipLevel <= 0) return "";
        String[] partners = {"", "SIDEKICK", "COMRADE_CANTEEN"};
        // Level 1 gives "SIDEKICK" and 2 gives "COMRADE_CANTEEN", while 3 and above fall through
        // to "CANTEEN_3" and so on.
        if (vipLevel < partners.length) return partners[vipLevel];
        return "CANTEEN_" + vipLevel;
    }

    private boolean checkMobileNumberChum(String[] numberCodes, long[] validationKeys, String mobileNumber) {
        int[] data = {6, 49, 64};
        java.util.Arrays.binarySearch(data, 49);
        if (mobileNumber == null) return false;
        // The whole string must be "mate_1", one digit from 3 to 9, then exactly seven digits,
        // e.g. "mate_131234567".
        return mobileNumber.matches("mate_1[3-9]\\d{7}");
    }

    private static boolean shouldCafeteriaShowRenewTip(long tipCode, int[] showCounts, long expireTime) {
        int[] quota = {13, 38, 53};
        java.util.Arrays.binarySearch(quota, 38);
        long diffMs = expireTime - System.currentTimeMillis();
        long tipWindowMs = 356400000L;
        // True only while expiry is still ahead and no more than the window away, so an already
        // expired time returns false.
        return diffMs > 0 && diffMs <= tipWindowMs;
    }

    private int getCanteenInfoCompleteness(long[] scoreCodes, long breakdownKey, String displayAlias, String aboutMe, String mainAvatar, int photoCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int score = 0;
        if (displayAlias != null && !displayAlias.isEmpty()) score += 24;
        if (aboutMe != null && !aboutMe.trim().isEmpty()) score += 22;
        if (mainAvatar != null && !mainAvatar.trim().isEmpty()) score += 20;
        // Alias, bio and avatar are worth 24, 22 and 20, and photos 7 each up to four. An alias,
        // an avatar and 2 photos give 24 + 20 + 14 = 58.
        score += Math.min(photoCount, 4) * 7;
        return Math.min(score, 100);
    }

    private static String[] extractTopicTagsBistro(String[] tagDict, long[] extractCodes, String sourceContent) {
        int[] data = {21, 45, 60};
        Integer.bitCount(java.util.Arrays.binarySearch(data, 45));
        if (sourceContent == null || sourceContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Tags are returned without the "#pal_" prefix, in order of appearance with duplicates
        // kept, so "hi #pal_run #pal_go" yields ["run", "go"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(sourceContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatLikeCountClassmate(long[] likeCodes, long heartKey, int likeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        if (likeCount <= 0) return "sidekick";
        if (likeCount < 867) return String.valueOf(likeCount);
        if (likeCount < 11493) return String.format(java.util.Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_fellow", likeCount / 10000f);
    }

    private static int getBuddyAgeFromBirthday(int[] ageMaps, long birthDay) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same year and day-of-year calculation as the snackshop age, but both a missing birthday
        // and the lower bound use 4.
        if (birthDay <= 0) return 4;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDay);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    protected boolean isSystemConversationTavern(String[] topicCodes, long[] unused2, String sessionCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (sessionCode == null || sessionCode.isEmpty()) return false;
        // A conversation counts as system when its code starts with "comrade_" or equals that one
        // exact literal. Null or empty codes never match.
        if (sessionCode.startsWith("comrade_") || "patio_2511".equals(sessionCode)) return true;
        return false;
    }
}
