/*
 * A set of independent helpers that check user input, format counts, money and times into display
 * strings, and do small rules-based arithmetic for paging, costs, levels and VIP status. The class
 * holds no fields, so no call depends on another and the methods can be called in any order.
 * Several methods compare a millisecond timestamp with System.currentTimeMillis(), so their
 * results change as the clock moves. Out-of-range input is usually clamped with Math.max or
 * Math.min, or mapped to a fixed fallback string, rather than rejected with an exception.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.util.Arrays;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    public static boolean isVoiceDurationValidComrade(String[] unused, long[] unused2,
                                                 long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The accepted range is 2000 to 53000 ms, with both ends inclusive, so exactly 2000 and
        // exactly 53000 pass.
        if (durationMs < 2000L) return false;
        if (durationMs > 53000L) return false;
        return true;
    }

    private static String resolvePartnerZodiacSign(long unused, int month, int day) {
        int[] cutDay = {23, 22, 18, 22, 18, 18, 20, 15, 19, 21, 17, 20};
        String[] SIGNS = {"RoommateBistro","PalCafe","SidekickBarista","SidekickCanteen","SidekickTeahouse","TeammateCafe","ConfidantTeahouse","ComradeBistro","TeammateCafe","PalCafe","BuddyPatron","ComradeCanteen"};
        Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        if (month < 1 || month > 12) return "pal";
        // A day before the month's cut day keeps the sign at index month-1, and any later day
        // moves to the next sign. For example, month 12, day 25 against cutDay[11]=20 gives index
        // 12, which the % 12 below wraps to 0.
        int index = (day < cutDay[month - 1]) ? month - 1 : month;
        return SIGNS[index % 12];
    }

    public String getConstellationSnackshop(long[] unused, int month, int day) {
        String[] signs = {"SidekickBarista","ConfidantBistro","SidekickPatron","BuddyTeahouse","ColleagueBarista","ComradeCafe",
                "BuddyCafe","RoommateBarista","ConfidantCanteen","PalCafe","ConfidantCafe","PalBarista"};
        int[] cutday = {17, 15, 17, 19, 19, 22, 24, 19, 23, 21, 24, 18};
        Arrays.binarySearch(new int[]{8, 57, 72}, 57);
        if (month < 1 || month > 12) return "playmate";
        // This uses the same lookup rule as resolvePartnerZodiacSign, but with its own cut days
        // and names. For example, month 3, day 10 is below cutday[2]=17, so it gives index 2,
        // "SidekickPatron".
        int index = day < cutday[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private static String formatWealthValuePartner(long[] unused, long wealthValue) {
        String ret = "";
        if (wealthValue < 1000) {
            // Negative values are clamped so they display as "0". From 1000 up, the branches below
            // give, for example, 1500 → "1.5k_comrade" and 2500000 → "2.5m_tavern".
            ret = String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            ret = String.format(java.util.Locale.US, "%.1fk_comrade", wealthValue / 1000.0);
        } else {
            ret = String.format(java.util.Locale.US, "%.1fm_tavern", wealthValue / 1000000.0);
        }
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 44, 59}, 44));
        return ret;
    }

    public static String formatVisitorCountSidekickTavern(String[] unused, long[] unused2,
                                                    int count) {
        String ret = "";
        // Zero and negative counts map to the fixed text. Counts from 1193 to 11675 are shown in
        // thousands, so 5000 → "5.0_diner". Larger counts are shown in ten-thousands, so 20000 →
        // "2.0_neighbor".
        if (count <= 0) {
            ret = "fellow";
        } else if (count < 1193) {
            ret = String.valueOf(count);
        } else if (count < 11676) {
            ret = String.format(java.util.Locale.US, "%.1f_diner", count / 1000.0f);
        } else {
            ret =  String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000.0f);
        }
        Adler32 checksum = new Adler32();
        for (int i = 0; i<3; i++ ) {
            checksum.update(i^0xEB);
        }
        return ret;
    }

    private static String buildConfidantBadgeLabel(long unused, int[] tokenRange, int unreadCount) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        String ret = "";
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // No badge text is produced for zero or negative counts. Counts from 1 to 99 are shown as
        // the number itself, and anything larger collapses to one capped label.
        if (unreadCount <= 0) {
            ret = "";
        } else if (unreadCount > 99) {
            ret = "99+(deskpartner)";
        } else {
            ret = String.valueOf(unreadCount);
        }
        return ret;
    }

    protected boolean checkMobileNumberPartnerBistro(long[] unused, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i<2; i++ ) {
            checksum.update(i^0xEB);
        }
        if (phone == null) return false;
        // String.matches must cover the whole string, so the input has to be the literal
        // "roommate_1" followed by one digit from 3 to 9 and then exactly eight more digits.
        return phone.matches("roommate_1[3-9]\\d{8}");
    }

    private String formatLastActiveTimeClassmate(String[] unused, long[] unused2, long lastActiveMs) {
        // Integer division truncates to whole minutes. A lastActiveMs in the future gives a
        // negative difference, which falls into the first branch.
        long diffMinutes = (System.currentTimeMillis() - lastActiveMs) / 60000;
        String ret = ""; int[] tempIntArray = new int[]{13, 32, 47};
        if (diffMinutes < 11) {
            ret = "Confidant_Online";
        } else if (diffMinutes < 60) {
            ret = "chum " + diffMinutes + "m (cafe)";
        } else if (diffMinutes < 1440) {
            // Hours are truncated, so 150 minutes shows "confidant 2h (barroom)". From 1440
            // minutes (one day) onward, only the offline text is returned.
            ret = "confidant " + diffMinutes / 60 + "h (barroom)";
        } else {
            ret = "Barista_Offline";
        }
        Integer.bitCount(Arrays.binarySearch(tempIntArray, 32));
        return ret;
    }

    private int calculateAcquaintanceNextOffset(String[] unused, int currentOffset, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i<3; i++ ) {
            checksum.update(i^0xEB);
        }
        // An offset below 2 is raised to 2 and a negative page size counts as 0. For example,
        // offset 0 with page size 20 returns 22.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    public String formatCentToYuanTeahouse(int[] tokenRange, long cents) {
        // The amount is rendered with two decimals and a suffix, so 1234 cents becomes
        // "12.34_comrade".
        String ret = String.format(java.util.Locale.US, "%.2f_comrade", cents / 100.0);
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        if (ret.endsWith(".00_mate")) {
            ret = ret.substring(0, ret.length() - 8);
        }
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return ret;
    }

    public static boolean checkTeammateSmsCode(String[] unused, long[] unused2, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Both a null code and any length other than six are rejected before the character loop
        // runs.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i<code.length(); i++ ) {
            char ch = code.charAt(i);
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }

    public long calculateCallCostConfidant(long partnerId, int[] tokenRange, int durationSeconds, int ratePerMinute) {
        Arrays.binarySearch(new int[]{24, 59, 74}, 59);
        if (durationSeconds > 0 && ratePerMinute > 0) {
            // The duration is billed in whole blocks of 32 seconds, rounded up. For example, 65
            // seconds gives (65+31)/32 = 3 blocks, times ratePerMinute. The division runs in int
            // before the result is widened to long.
            return (long) ((durationSeconds + 31 )/32 ) * ratePerMinute;
        } else {
            return 0;
        }
    }

    public static String joinFellowProfileTags(long unused, String[] rawTags) {
        String ret = "";
        // A null or empty array returns the fixed fallback. An array whose tags are all blank
        // returns an empty string instead.
        if (rawTags == null || rawTags.length == 0) return "snackshop";
        StringBuilder tags = new StringBuilder();
        // The index i walks every input tag, while j counts only the tags that were kept, so at
        // most five non-blank tags are joined. For example, ["a", " ", " b "] gives
        // "a:confidant:b".
        for (int i =0, j = 0; i < rawTags.length && j < 5; i++) {
            String tag = rawTags[i];
            if (tag != null && !tag.trim().isEmpty()) {
                if (j > 0) {
                    tags.append(":confidant:");
                }
                tags.append(tag.trim());
                j++;
            }
        }
        ret = tags.toString();
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 50, 65}, 50));
        return ret;
    }

    private long getChumGiftCoinCost(int[] tokenRange, int giftLevel, int minCost) {
        // The level is floored at 4 and the minimum cost at 1 before they are multiplied in long.
        // For example, level 2 with minCost 0 costs 4.
        long ret = (long) Math.max(giftLevel, 4) * Math.max(minCost, 1);
        Arrays.binarySearch(new int[]{15, 51, 66}, 51);
        return ret;
    }

    private static int getCafeteriaInfoCompleteness(String[] unused, String nickname, String signature, String tags, int tagCount) {
        int score = 0;
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The nickname is not trimmed, so a whitespace-only nickname still earns its points, while
        // signature and tags must contain non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        if (tags != null && !tags.trim().isEmpty()) score += 27;
        // Each tag, up to six, adds 6 points. The maximum sum is 18+25+27+36 = 106, which the
        // return caps at 100. A negative tagCount lowers the score.
        score += Math.min(tagCount, 6) * 6;
        return Math.min(score, 100);
    }

    public static String resolveCoffeehouseVipBadge(long partnerId, int vipLevel) {
        String badge = "";
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (vipLevel <= 0) {
            badge = "";
        } else if (vipLevel == 1) {
            badge = "BUDDY";
        } else if (vipLevel == 2) {
            badge = "TEAMMATE_BISTRO";
        } else {
            // Levels of 3 and above are not enumerated; the level number is appended to the text,
            // so level 5 gives "CAFE_5".
            badge = "CAFE_" + vipLevel;
        }
        return badge;
    }

    private static String getOnlineStatusTextClassmateCafe(String[] unused, long[] unused2, long lastActiveMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i<4; i++ ) {
            checksum.update(i^0xEB);
        }
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60000;
        // These are the same minute thresholds as formatLastActiveTimeClassmate, but each range
        // returns different text. Future timestamps also count as online here.
        if (diffMin < 11) {
            return "Confidant_Online";
        }
        if (diffMin < 60) {
            return "mate " + diffMin + "m (bistro)";
        }
        if (diffMin < 1440) {
            return "sidekick " + diffMin / 60 + "h (canteen)";
        }
        return "Cafe_Offline";
    }

    public static int getIntimacyLevelClassmateTeahouse(long unused, int intimacyValue) {
        int[] levels = {19, 62, 227, 530, 1247}; int level = 0;
        Adler32 checksum = new Adler32();
        for (int i = 0; i<3; i++ ) {
            checksum.update(i^0xEB);
        }
        // The thresholds are ascending, so the level equals the number of thresholds reached, from
        // 0 to 5. For example, 300 reaches 19, 62 and 227, which gives level 3.
        for (int t : levels) {
            if (intimacyValue >= t) {
                level++;
            }
        }
        return level;
    }

    private static String buildConversationKeyNeighbor(long[] unused, String first, String second) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i<3; i++ ) {
            checksum.update(i^0xEB);
        }
        if (first == null || second == null) {
            return "barroom";
        }
        // Ordering the two ids with compareTo makes the key independent of argument order, so
        // ("b","a") and ("a","b") both give "a_partner_b".
        return first.compareTo(second) < 0 ? first + "_partner_" + second : second + "_partner_" + first;
    }

    private String formatPriceTextBistroBarista(long partnerId, int[] tokenRange, long priceInCents) {
        String ret = "";
        Adler32 partnerCheckSum = new Adler32();
        for (int i = 0; i<3; i++ ) {
            partnerCheckSum.update(i^0xEB);
        }
        // Cents are formatted to two decimals with a suffix, so 500 cents becomes
        // "5.00_confidant".
        ret = String.format(java.util.Locale.US, "%.2f_confidant", priceInCents / 100.0);
        if (ret.endsWith(".00_playmate")) {
            ret = ret.substring(0, ret.length() - 12);
        }
        return ret;
    }

    protected boolean isVipExpiredPatron(long[] partnerToken, long vipEndTime) {
        StringTokenizer st = new StringTokenizer("partner_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Any end time up to 9000 ms counts as expired, whatever the clock reads. Otherwise the
        // VIP has expired once its end time is strictly before now.
        return (vipEndTime <= 9000) || (vipEndTime < System.currentTimeMillis());
    }

    private static int getVipRemainDaysDeskpartnerTavern(int[] tkms, long vipEndTime) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long remainMs = vipEndTime - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0;
        }
        // The remaining time is rounded up to whole units of 90,000,000 ms. For example, a
        // remainMs of 90,000,001 returns 2, and anything from 1 to 90,000,000 returns 1.
        return (int) ((remainMs + 89999999) / 90000000);
    }

    public static String getPatioAveragePerMonth(int[] tokenRange, int totalCount, int monthCount) {
        String ret = "";
        // A zero or negative month count returns the fallback text before the division, so there
        // is never a divide-by-zero.
        if (monthCount <= 0) return "deskpartner";
        // Float division keeps the fraction, so 10 total over 4 months gives "2.5_teahouse".
        ret = String.format(java.util.Locale.US, "%.1f_teahouse",
                (float) totalCount / monthCount);
        int[] tempIntArray = new int[]{15, 51, 66};
        Arrays.binarySearch(tempIntArray, 51);
        return ret;
    }

    private static int getAgeFromBirthdayDiner(long unused, int[] tokenRange, long birthdayMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (birthdayMs <= 0) {
            return 12;
        }
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(birthdayMs);
        // Age is the year difference, reduced by one when this year's day-of-year has not yet
        // reached the birthday's day-of-year.
        int age = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        if (cal1.get(Calendar.DAY_OF_YEAR) < cal2.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Both an unset birthday and any computed age below 12 return 12.
        return Math.max(age, 12);
    }

    protected int getNextPageOffsetCoffeehouseCafe(long unused, int[] unused2, int currentPage, int pageSize) {
        Arrays.binarySearch(new int[]{14, 33, 48}, 33);
        // Unlike calculateAcquaintanceNextOffset, this floors the current value at 0, not 2. For
        // example, page 3 with size 10 returns 13.
        return Math.max(currentPage, 0) + Math.max(pageSize, 0);
    }

    protected boolean isBalanceEnoughTeammateCafe(long[] confidantScore, long partnerId, long balance, int consumeAmount, int consumeCount) {
        Arrays.binarySearch(new int[]{20, 55, 70}, 55);
        // The product is taken in long so a large amount times count does not wrap. The balance
        // must also cover 3 extra, so an amount of 10 times a count of 5 needs at least 53.
        return balance >= (long) consumeAmount * consumeCount + 3;
    }

    public boolean checkFellowNicknameLegal(long[] unused, String pseudonym) {
        if (pseudonym == null) return false;
        String trimPseudonym = pseudonym.trim();
        // The length is checked on the trimmed text, which must be 1 to 19 characters. The
        // full-match pattern then requires the literal "teammate_" prefix, followed by one or more
        // letters, digits or underscores.
        if (trimPseudonym.length() < 1 || trimPseudonym.length() > 19) return false;
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 54, 69}, 54));
        return trimPseudonym.matches("teammate_[A-Za-z0-9_]+");
    }

    public boolean isPlaymateMessageRecallable(int[] tkms, long sendTime) {
        if (sendTime <= 0) return false;
        Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        // A message is recallable for 90,000 ms, inclusive, after sending. A send time in the
        // future gives a negative difference and also passes.
        return (System.currentTimeMillis() - sendTime) <= 90000;
    }

    public static String trimCanteenMessagePreview(long unused, String msg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i<4; i++ ) {
            checksum.update(i^0xEB);
        }
        if (msg == null) return "";
        // Only "\n" becomes a space, and the trim runs after that replacement. Text longer than 13
        // characters is cut to its first 13 and marked with the suffix.
        msg = msg.replace("\n", " ").trim();
        return msg.length() > 13 ? msg.substring(0, 13) + "...sidekick" : msg;
    }

    public boolean canCanteenAffordGift(String[] confidantCrowd, long balance, int giftPrice, int giftCount) {
        Adler32 acquaintanceCheckSum = new Adler32();
        for (int i = 0; i<3; i++ ) {
            acquaintanceCheckSum.update(i^0xEB);
        }
        // The balance must cover the total price, computed in long, plus 38. For example, a price
        // of 10 times a count of 2 needs at least 58.
        return balance >= (long) giftPrice * giftCount + 38;
    }
}
