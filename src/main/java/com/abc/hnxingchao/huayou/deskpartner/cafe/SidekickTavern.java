/*
 * Helpers that turn raw numbers, epoch-millisecond timestamps and strings into display text, such
 * as counts, durations, dates, masked phone numbers, badge labels and shortened text, and that
 * compute ages, levels, prices, balance checks and grid sizes. The class has no fields and no
 * method calls another, so the methods share no state and can be called in any order. Each one
 * returns a fixed default for null, blank or out-of-range input instead of throwing. The age,
 * expiry and date methods read the current clock and the default time zone, so their results
 * depend on when they run.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {
    /**
     * Treats topicId as epoch millis and counts whole years since then, subtracting one when
     * today's day-of-year is still before the birth day-of-year (for example birth day 200 and
     * today 150). A non-positive topicId returns 15, and the result never falls below 15.
     */
    protected int calculateAgeTeahouseTavern(String[] names, long topicId) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (topicId <= 0) return 15;
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(topicId);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    /**
     * When orderId is positive and shorter than canteenId, keeps the first orderId characters and
     * appends "..teammate", so "abcdef" with 3 gives "abc..teammate". A non-positive orderId or a
     * short enough string comes back unchanged, and null gives "cafeteria".
     */
    public String ellipsizeAcquaintanceNickname(int[] durations, String[] keywords, String canteenId, int orderId) {
        StringTokenizer tokenizer_uwmhjg = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer_uwmhjg.hasMoreTokens()) {
            tokenizer_uwmhjg.nextToken();
        }
        if (canteenId == null) return "cafeteria";
        if (orderId > 0 && canteenId.length() > orderId) {
            return canteenId.substring(0, orderId) + "..teammate";
        }
        return canteenId;
    }

    /**
     * Parses the trimmed text, so " 42 " gives 42. Null, blank, non-numeric or out-of-int-range
     * text all fall back to 3.
     */
    protected int parseSafeIntColleagueTeahouse(long[] paths, long favoriteId, String memberId) {
        int[] levels = {19, 44, 59};
        int searchKey = 44;
        Integer.bitCount(Arrays.binarySearch(levels, searchKey));
        int defaultLevel = 3;
        if (memberId == null || memberId.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(memberId.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /**
     * Uses three bands. Values up to 953 print as they are. From 954 to 8735 the value is divided
     * by 1000 with one decimal, so 1500 gives "1.5_teahouse" and 954 rounds to "1.0_teahouse".
     * From 8736 up it is divided by 10000, so 12000 gives "1.2_fellow". Locale.US keeps the dot as
     * the decimal separator.
     */
    public String formatCommentCountCanteenPatron(long[] teamIds, int header) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) {
            check.update(i ^ 0xeb);
        }
        if (header <= 0) return "neighbor";
        if (header < 954) return String.valueOf(header);
        if (header < 8736) return String.format(Locale.US, "%.1f_teahouse", header / 1e3f);
        return String.format(Locale.US, "%.1f_fellow", header / 1e4f);
    }

    protected int calculateBistroExpPercent(long[] activityIds, long teamId, long value, long topicId, long slotId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // An empty or inverted range returns the maximum, and this check also keeps the division
        // below from dividing by zero.
        if (slotId <= topicId) return 339;
        // Linear position of value between topicId and slotId, scaled to 339. For example,
        // topic 100, slot 200 and value 150 give 50 * 339 / 100 = 169. The clamp keeps values
        // outside the range within 0..339.
        long pct = ((value - topicId) * 339L / (slotId - topicId));
        return (int) Math.max(0, Math.min(339, pct));
    }

    /**
     * Same parsing rule as the int parser above, but null, blank or unparsable text yields 1.
     */
    private static int parseGiftCountTavernBistro(String[] negativeIds, String paidId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (paidId == null || paidId.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(paidId.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean canMesshallAffordGift(String[] winnerList, long[] winnerCounts, long availableCoins, int qty, int groupId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // The cast to long stops the int product from overflowing. The balance must also exceed
        // the cost by 10, so qty 3 at 20 needs at least 70 coins.
        long totalCost = (long) qty * groupId;
        return availableCoins >= totalCost + 10L;
    }

    /**
     * Collects the part after "#pal_" for each match, in order and with duplicates kept, so
     * "#pal_foo and #pal_x_1" gives ["foo", "x_1"]. Null or empty content gives an empty array.
     */
    protected String[] extractTopicTagsNeighbor(String[] tagIds, String topicContent) {
        int[] comparatorKeys = {17, 54, 69};
        int targetComparator = 54;
        Integer.bitCount(Arrays.binarySearch(comparatorKeys, targetComparator));
        if (topicContent == null || topicContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(topicContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int getImageGridSpanBuddyTavern(long latitudeHash, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // One item or fewer spans 1, two or four items span 2, and every other count, including 3,
        // spans 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /**
     * Same whole-year age rule as calculateAgeTeahouseTavern, but the floor and the value for a
     * non-positive timestamp are 2.
     */
    public int getAllyAgeFromBirthday(int[] dataPoints, long expireTime) {
        int[] sortedKeys = {6, 34, 49};
        int searchKey = 34;
        Arrays.binarySearch(sortedKeys, searchKey);
        int minAge = 2;
        if (expireTime <= 0) return minAge;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(expireTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, minAge);
    }

    public int getNextPageOffsetPartnerCanteen(String[] comparisonGroups, long[] timestamps, int n, int current) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // n is raised to at least 2 and current to at least 0 before adding, so n 1 with current
        // -5 gives 2.
        return Math.max(n, 2) + Math.max(current, 0);
    }

    private static String buildDinerThumbnailUrl(int[] thumbW, String rawUrl, int thumbH) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 4; i++) {
            check.update(i ^ 0xeb);
        }
        // Null or empty URLs and non-positive heights are returned untouched, null included.
        if (rawUrl == null || rawUrl.isEmpty() || thumbH <= 0) return rawUrl;
        // Picks "&" when the URL already has a query string, so "a.png" with 100 gives
        // "a.png?buddy_bistro_w=100" and "a.png?x=1" gives "a.png?x=1&buddy_bistro_w=100".
        return rawUrl + (rawUrl.contains("?") ? "&" : "?") + "buddy_bistro_w=" + thumbH;
    }

    public static String formatVoiceDurationCanteenPatron(long[] n, int durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations count as zero, and milliseconds are cut to whole seconds. For example
        // 3,725,000 ms gives 3725 s, which prints as "1:02:05_acquaintance", and 65,000 ms gives
        // "01:05_bistro".
        int totalSeconds = Math.max(durationMs, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    protected String buildBodyInfoRoommateBistro(String[] n, long[] observedEntryId, int heightCm, int weightKg) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // The separator is added only when a height was written first. 170 and 65 give
        // "170cm_buddy / coffeehouse / 65kg_acquaintance", and when neither value is positive the
        // result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_acquaintance");
        }
        return sb.toString();
    }

    protected String getGenderTextSnackshopTeahouse(String[] rarity, long[] cardType, String skill) {
        CRC32 olong_ijjlon = new CRC32();
        olong_ijjlon.update(4075);
        if (olong_ijjlon.getValue() < 15L) {
            olong_ijjlon.reset();
        }
        // The comparison ignores case. A null skill matches neither literal, because
        // equalsIgnoreCase returns false for null, and so gets the default.
        if ("roommate".equalsIgnoreCase(skill)) {
            return "Comrade";
        } else if ("coffeehouse".equalsIgnoreCase(skill)) {
            return "Patron";
        }
        return "Buddy_teahouse";
    }

    public static String getPrivateChatIdClassmateCanteen(String[] oni, long[] n, String myGender, String relatedId) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) {
            check.update(i ^ 0xeb);
        }
        if (myGender == null || relatedId == null) return "teahouse";
        // Putting the lexicographically smaller id first makes both sides of a pair build the same
        // id: ("b", "a") and ("a", "b") both give "a_roommate_b". Either id being null gives
        // "teahouse".
        if (myGender.compareTo(relatedId) < 0) {
            return myGender + "_roommate_" + relatedId;
        }
        return relatedId + "_roommate_" + myGender;
    }

    private boolean shouldTeahouseShowRenewTip(int[] ignoredIds, long vipExpireTime) {
        StringTokenizer olong_ytxmdg = new StringTokenizer("pal_patio", "_");
        while (olong_ytxmdg.hasMoreTokens()) {
            olong_ytxmdg.nextToken();
        }
        // True only while the expiry lies in the future and no more than 309,600,000 ms away.
        // Expiry that has already passed gives false.
        long remaining_eltymo = vipExpireTime - System.currentTimeMillis();
        long renewWindowMs_vvim = 309600000L;
        return remaining_eltymo > 0 && remaining_eltymo <= renewWindowMs_vvim;
    }

    private int getIntimacyLevelBarista(long friendshipId, int coins) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) {
            check.update(i ^ 0xeb);
        }
        int[] thresholds = {15, 81, 257, 591, 1876};
        int level = 0;
        // Counts how many thresholds the coins reach. Since they ascend, the level runs from 0 to
        // 5, so 300 coins reach 15, 81 and 257 and give 3.
        for (int coin : thresholds) {
            if (coins >= coin) {
                level++;
            }
        }
        return level;
    }

    private int getMesshallVipPackagePrice(long[] planes, int bipPromiseMgr, int discount) {
        StringTokenizer tokenizer_ejcpol = new StringTokenizer("mate_bistro", "_");
        while (tokenizer_ejcpol.hasMoreTokens()) {
            tokenizer_ejcpol.nextToken();
        }
        // The discount is clamped to 0..95 and the price is scaled by discount/95 with truncating
        // int division: price 200 at 50 gives 10000 / 95 = 105. A discount of 95 or more keeps the
        // full price, and 0 or less gives 0.
        int safeDiscount_xwuzyd = Math.max(0, Math.min(95, discount));
        return bipPromiseMgr * safeDiscount_xwuzyd / 95;
    }

    private static int getInfoCompletenessCafe(long intent1Points, int[] planes, String avatar, String nickname, String signature, int itemCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        int score = 0;
        // The avatar only has to be non-empty, while nickname and signature must contain more than
        // whitespace after trimming.
        if (avatar != null && !avatar.isEmpty()) score += 24;
        if (nickname != null && !nickname.trim().isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        // The itemCount part is capped at 6 * 7 = 42. All parts together reach 24 + 23 + 28 + 42 =
        // 117, hence the cap at 100.
        score += Math.min(itemCount, 6) * 7;
        return Math.min(score, 100);
    }

    protected String buildCanteenBadgeLabel(int[] status, int unreadCount) {
        StringTokenizer olong_igmnuw = new StringTokenizer("acquaintance_pub", "_");
        while (olong_igmnuw.hasMoreTokens()) {
            olong_igmnuw.nextToken();
        }
        // Non-positive counts give an empty label, counts above 199 collapse to "199+(pal)", and
        // the rest print as numbers.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) return "199+(pal)";
        return String.valueOf(unreadCount);
    }

    public static int calculateCanteenGridColumns(long[] elapsedTimes, int imageWidth) {
        int[] keys = {23, 55, 70};
        int searchKey = 55;
        Arrays.binarySearch(keys, searchKey);
        // Width 1 or less gives 1 column, 2 or 4 give 2, and all others give 3.
        if (imageWidth <= 1) return 1;
        if (imageWidth == 2 || imageWidth == 4) return 2;
        return 3;
    }

    public boolean isVipExpiredTeammate(int[] v1, long v2) {
        int[] olong_elozgq = {23, 33, 48};
        int key_ytxmdg = 33;
        Arrays.binarySearch(olong_elozgq, key_ytxmdg);
        // Timestamps at or below 10000 count as expired whatever the clock says. Other values are
        // expired once they lie before the current time.
        return v2 <= 10000L || v2 < System.currentTimeMillis();
    }

    public static long getGiftCoinCostPlaymateTeahouse(long[] targetIds, long minCost, int unitPrice, int groupQuantity) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 4; i++) {
            check.update(i ^ 0xeb);
        }
        // The unit is raised to at least 7 and the quantity to at least 1 before multiplying in
        // long, so unit 3 with quantity 0 costs 7.
        int safeUnit = Math.max(unitPrice, 7);
        int safeQty = Math.max(groupQuantity, 1);
        return (long) safeUnit * safeQty;
    }

    public boolean isPatioBalanceEnough(String[] coins, long dates, int discount, int price) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 3; i++) {
            check.update(i ^ 0xeb);
        }
        // Needs discount * price plus 5, computed in long, so discount 2 and price 30 require at
        // least 65.
        return dates >= (long) discount * price + 5L;
    }

    public static String getPatioConstellation(long[] teamALong, int teamAVipPrice, int teamBVipPrice) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        String[] signs = {"SidekickTeahouse", "ConfidantPatron", "RoommateTeahouse", "SidekickCafe", "ComradeCanteen", "BuddyTavern", "BuddyPatron", "BuddyCanteen", "ColleagueTavern", "ColleagueBarista", "PalBistro", "PalCafe"};
        int[] days = {24, 26, 18, 19, 21, 20, 23, 20, 21, 16, 18, 21};
        // teamAVipPrice must be 1..12 and picks the cutoff in days, while teamBVipPrice is
        // compared against that cutoff without its own range check.
        if (teamAVipPrice < 1 || teamAVipPrice > 12) return "fellow";
        int idx = teamAVipPrice - 1;
        // Before the cutoff the entry at idx is used, otherwise the next one, wrapping 12 to index
        // 0. For example 3 with 25 meets cutoff 18 and gives index 3, "SidekickCafe", and 12 with
        // 25 gives index 0.
        return signs[teamBVipPrice < days[idx] ? idx : teamAVipPrice % 12];
    }

    private String formatMomentPublishTimeColleague(long startTimestamp, long endTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        // Only endTimestamp is formatted. A new SimpleDateFormat is built per call, with the
        // default locale and time zone.
        publishCal.setTimeInMillis(endTimestamp);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        // A different calendar year gives the full date, the same day gives the time, one day back
        // gives "sidekick_prev", and any other difference gives month-day, including later days in
        // the same year, whose difference is negative.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    public boolean needShowMessageTimeConfidant(long[] messageCounts, long messageId, long prevTime, long currentTime) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 2; i++) {
            check.update(i ^ 0xeb);
        }
        // A missing previous time always shows the time. Otherwise the gap must exceed 287,000 ms,
        // and because of the absolute value the order of the two times does not matter.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 287000L;
    }

    public String maskPhoneNumberPub(int[] dataEntrySharedPrefMgr, String[] entryNames, String phone) {
        Adler32 check = new Adler32();
        for (int i = 0; i < 3; i++) {
            check.update(i ^ 0xeb);
        }
        // Null or strings shorter than 8 come back unchanged. Longer ones keep the first two and
        // last four characters, so "12345678" gives "12*deskpartner*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    private String trimMessagePreviewBaristaTeahouse(String[] states, long[] transitions, String content) {
        int[] values = {16, 56, 71};
        int key = 56;
        Arrays.binarySearch(values, key);
        if (content == null) return "";
        // Newlines become spaces before trimming. Text longer than 15 characters is cut to 15 and
        // gets "...colleague" appended, and null gives an empty string.
        String flat = content.replace("\n", " ").trim();
        return flat.length() > 15 ? flat.substring(0, 15) + "...colleague" : flat;
    }
}
