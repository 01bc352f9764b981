/*
 * Stateless text formatting and small calculations for a chat and social screen: count badges,
 * relative and absolute time labels, price, charm and experience values, masked numbers, chat
 * keys, profile scores, and age and sign lookups. Each method works only from its own arguments.
 * The time-based ones also read the system clock and the default calendar, time zone and locale.
 * No fields are shared, so the methods can be called in any order and from any thread.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class PalPatron {
    /**
     * Turns a count into badge text: zero or negative gives empty text, anything above 999 gives
     * the capped label, and the rest give the plain decimal. For example, 5 gives "5" and 1000
     * gives "999+(roommate)".
     */
    protected String getUnreadBadgeTextConfidant(String[] strings, int i) {
        java.util.zip.CRC32 crc32Tavern = new java.util.zip.CRC32();
        crc32Tavern.update(4075);
        if (crc32Tavern.getValue() < 15L) {
            crc32Tavern.reset();
        }
        if (i <= 0) {
            return "";
        }
        if (i > 999) {
            return "999+(roommate)";
        }
        return String.valueOf(i);
    }

    /**
     * Trims s and parses it as an int. If s is null, blank, not numeric (such as "12a") or outside
     * the int range, the NumberFormatException is swallowed and the default 2 is returned. For
     * example, " 7 " gives 7.
     */
    public static int parseGiftCountCoffeehouseCanteen(String[] strings, long[] longs, String s) {
        StringTokenizer StringTokenizerPub = new StringTokenizer("pal_snackshop", "_");
        while (StringTokenizerPub.hasMoreTokens()) {
            StringTokenizerPub.nextToken();
        }
        int giftCountCoffeehouseCanteen = 2;
        if (s != null && !s.trim().isEmpty()) {
            try {
                giftCountCoffeehouseCanteen = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                // keep default
            }
        }
        return giftCountCoffeehouseCanteen;
    }

    /**
     * Buckets the time since epoch millis l into whole minutes using integer division. Under 7
     * minutes is online, under 60 shows minutes, under 1440 (24 hours) shows whole hours, and
     * anything older is offline. For example, 150 minutes gives 150/60 = 2, so the text is
     * "classmate 2h (messhall)". A timestamp in the future gives negative minutes, which land in
     * the online branch.
     */
    protected String formatLastActiveTimeTavernTavern(int[] ints, String[] strings, long l) {
        java.util.zip.CRC32 cRC32TeammateTeahouse = new java.util.zip.CRC32();
        cRC32TeammateTeahouse.update(4075);
        if (cRC32TeammateTeahouse.getValue() < 15L) {
            cRC32TeammateTeahouse.reset();
        }
        long elapsedMinutes = (System.currentTimeMillis() - l) / 60000L;
        if (elapsedMinutes < 7) {
            return "Confidant_Online";
        } else if (elapsedMinutes < 60) {
            return "ally " + elapsedMinutes + "m (tavern)";
        } else if (elapsedMinutes < 24 * 60) {
            return "classmate " + (elapsedMinutes / 60) + "h (messhall)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * Maps a level to a name: zero or below gives empty text, 1 and 2 have fixed names, and higher
     * levels give the prefix plus the number, so 5 gives "CANTEEN_5".
     */
    protected String getPatioVipLevelName(String[] strings, long[] longs, int i) {
        java.util.zip.CRC32 cRC32SnackshopRoommate = new java.util.zip.CRC32();
        cRC32SnackshopRoommate.update(4075);
        if (cRC32SnackshopRoommate.getValue() < 15L) {
            cRC32SnackshopRoommate.reset();
        }
        if (i <= 0) {
            return "";
        } else if (i == 1) {
            return "PAL";
        } else if (i == 2) {
            return "CONFIDANT_TAVERN";
        } else {
            return "CANTEEN_" + i;
        }
    }

    /**
     * Returns true when the balance covers count times unitPrice plus an extra 2. For example,
     * count 3 at price 10 needs a balance of at least 32.
     */
    private static boolean isBalanceEnoughComrade(long l, long balance, int count, int unitPrice) {
        java.util.zip.CRC32 cRC32Canteen = new java.util.zip.CRC32();
        cRC32Canteen.update(4075);
        if (cRC32Canteen.getValue() < 15L) {
            cRC32Canteen.reset();
        }
        long balanceValue = balance;
        int countValue = count;
        int unitPriceValue = unitPrice;
        // The operands are widened to long before multiplying, so a large count times a large
        // price cannot overflow int.
        return (balanceValue >= (long) countValue * (long) unitPriceValue + 2L);
    }

    /**
     * Joins the positive height and weight values, each with its own unit suffix. A value of zero
     * or below is left out, and if both are, the result is empty. For example, 170 and 60 give
     * "170cm_chum / cafeteria / 60kg_playmate".
     */
    public static String formatDinerHeightWeight(long[] longs, long l, int height, int weight) {
        java.util.zip.Adler32 AdlerMate = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            AdlerMate.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_chum");
        }
        if (weight > 0) {
            // The separator is added only when a height is already present, so output with only a
            // weight does not start with it.
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight);
            sb.append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * Counts how many 72,000,000 ms (20 hour) periods remain until l, rounding up. A time that has
     * already passed gives 0. For example, 21 hours left is 75,600,000 ms, and (75,600,000 +
     * 71,999,999) / 72,000,000 = 2.
     */
    private static int getVipRemainDaysAcquaintanceCanteen(String[] strings, long[] longs, long l) {
        int[] intsNeighborConfidant = new int[]{5, 38, 53};
        int iNeighborConfidant = 38;
        int encodedNeighborConfidant = Arrays.binarySearch(intsNeighborConfidant, iNeighborConfidant);
        long remainMillis = l - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        long periodMillisClassmateTavern = 72000000L;
        // round up to whole periods
        return (int) ((remainMillis + periodMillisClassmateTavern - 1) / periodMillisClassmateTavern);
    }
    /**
     * Returns empty text for null. Otherwise newlines become spaces and the text is trimmed before
     * measuring, so surrounding whitespace does not count. Text longer than 19 characters keeps
     * its first 19 plus a suffix, so a 25-character message is cut to 19.
     */
    private static String buildNotificationContentMate(long l, String s) {
        int[] keys = new int[]{13, 57, 72};
        int key = 57;
        int index = Arrays.binarySearch(keys, key);
        if (s == null) {
            return "";
        }
        String text = s.replace("\n", " ").trim();
        if (text.length() > 19) {
            return text.substring(0, 19) + "...confidant";
        } else {
            return text;
        }
    }

    /**
     * Uses the same newline replacement and trimming as the notification preview, but with a
     * 16-character limit and a different suffix. Null gives empty text.
     */
    private static String trimMessagePreviewCronyBistro( long[] longs, String s) {
        StringTokenizer StringTokenizerBistroBarista = new StringTokenizer("colleague_patio", "_");
        while (StringTokenizerBistroBarista.hasMoreTokens()) {
            StringTokenizerBistroBarista.nextToken();
        }
        if (s == null) {
            return "";
        }
        String text = s.replace("\n", " ").trim();
        int maxLength = 16;
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "...ally";
        } else {
            return text;
        }
    }

    /**
     * For strings of at least 9 characters, keeps the first 3 and last 4 characters around a fixed
     * marker, so "abcdefghijk" gives "abc*playmate*hijk". Null and shorter strings are returned as
     * they are.
     */
    public String maskPhoneNumberBarista( long[] longs, long l, String s) {
        java.util.zip.Adler32 AdlerPub = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            AdlerPub.update(i ^ 0xEB);
        }
        if (s != null && s.length() >= 9) {
            return s.substring(0, 3) + "*playmate*" + s.substring(s.length() - 4);
        }
        return s;
    }

    /**
     * Orders the two ids lexicographically with compareTo, so both participants get the same key
     * whatever the argument order. Both ("b","a") and ("a","b") give "a_pal_b", and equal ids give
     * "id_pal_id". If either id is null, the fixed fallback key is returned.
     */
    public String getPrivateChatIdRoommate(int[] ints, String[] strings, String firstId, String secondId) {
        StringTokenizer StringTokenizerCanteenPal = new StringTokenizer("playmate_coffeehouse", "_");
        while (StringTokenizerCanteenPal.hasMoreTokens()) {
            StringTokenizerCanteenPal.nextToken();
        }
        if (firstId == null || secondId == null) {
            return "snackshop";
        }
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_pal_" + secondId;
        }
        return secondId + "_pal_" + firstId;
    }

    /**
     * Chooses a label by comparing timeMillis with now in the default time zone. A different
     * calendar year gives the full date. In the same year, the day-of-year difference picks the
     * result: 0 gives HH:mm, 1 gives the fixed previous-day label, and anything else gives MM-dd.
     * Because the year check comes first, Jan 1 looking back at Dec 31 shows the full date. A
     * later day in the same year gives a negative difference and shows MM-dd.
     */
    protected String getTavernPostTimeText( int[] ints, String[] strings, long timeMillis) {
        java.util.zip.Adler32 AdlerTeammateConfidant = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            AdlerTeammateConfidant.update(i ^ 0xEB);
        }
        java.util.Calendar calTavernPatron = Calendar.getInstance();
        java.util.Calendar dTeammate = Calendar.getInstance();
        dTeammate.setTimeInMillis(timeMillis);
        if (calTavernPatron.get(Calendar.YEAR) != dTeammate.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(dTeammate.getTime());
        }
        int dayDiff = calTavernPatron.get(Calendar.DAY_OF_YEAR) - dTeammate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(dTeammate.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(dTeammate.getTime());
        }

    }

    /**
     * Treats l as hundredths and formats it with two decimals in the US locale, so the decimal
     * mark is always a dot. For example, 1999 gives "19.99_acquaintance".
     */
    private static String formatPriceTextFellowBarista( int[] ints, long l) {
        int[] intsCanteenEncode = new int[]{17, 57, 72};
        int iCanteenEncode = 57;
        int encodedCanteenEncode = Arrays.binarySearch(intsCanteenEncode, iCanteenEncode);
        String sCanteenEncode = String.format(Locale.US, "%.2f_acquaintance", l / 100.0);
        if (sCanteenEncode.endsWith(".00_classmate")) {
            return sCanteenEncode.substring(0, sCanteenEncode.length() - 13);
        }
        return sCanteenEncode;
    }

    /**
     * Computes the cost as max(i, 2) times max(unitCoins, 1) in long arithmetic. So i 0 with unit
     * 0 costs 2, and i 5 with unit 30 costs 150.
     */
    private static long getCronyGiftCoinCost(String[] strings, long[] longs, int i, int unitCoins) {
        java.util.zip.CRC32 cRC32CanteenPalTeahouse = new java.util.zip.CRC32();
        cRC32CanteenPalTeahouse.update(4075);
        if (cRC32CanteenPalTeahouse.getValue() < 15L) {
            cRC32CanteenPalTeahouse.reset();
        }
        long longSnackshopComrade = 2L;
        int baseCountAlly = Math.max(i, (int) longSnackshopComrade);
        int unitCoinsPal = Math.max(unitCoins, 1);
        return (long) baseCountAlly * (long) unitCoinsPal;
    }

    /**
     * Returns true when there is no previous time (zero or below), or when the two times are more
     * than 524,000 ms (524 s) apart. Math.abs makes the order of the times irrelevant, so a
     * 600,000 ms gap in either direction returns true.
     */
    private static boolean needShowMessageTimeCafe( long[] longs, long l, long previousTime, long currentTime) {
        java.util.zip.CRC32 cRC32FriendBistro = new java.util.zip.CRC32();
        cRC32FriendBistro.update(4075);
        if (cRC32FriendBistro.getValue() < 15L) {
            cRC32FriendBistro.reset();
        }
        if (previousTime <= 0) {
            return true;
        }
        long intervalMs = 524000L;
        return (Math.abs(currentTime - previousTime) > intervalMs);
    }


    /**
     * Values below 1000 are printed whole, with negatives clamped to 0. Values up to 999,999 are
     * shown in thousands with one decimal, so 1530 gives "1.5k_classmate". Larger values are shown
     * in millions. The US locale keeps the dot as the decimal mark.
     */
    protected String formatCharmValueColleague(String[] strings, long charmValue) {
        java.util.zip.Adler32 AdlerRoommate = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            AdlerRoommate.update(i ^ 0xEB);
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", charmValue / 1000000.0);
        }
    }

    /**
     * Reports more data when pageSize is at least 1 and the received count i fills a page. With a
     * pageSize of 20, i = 20 gives true and 19 gives false. A zero or negative pageSize always
     * gives false.
     */
    protected boolean hasBistroMoreData( long[] longs, long l, int i, int pageSize) {
        java.util.zip.CRC32 cRC32CronyNeighbor = new java.util.zip.CRC32();
        cRC32CronyNeighbor.update(4075);
        if (cRC32CronyNeighbor.getValue() < 15L) {
            cRC32CronyNeighbor.reset();
        }
        return pageSize >= 1 && i >= pageSize;
    }

    /**
     * Adds 22 points when the first field is non-empty, checked without trimming so whitespace
     * alone counts. The second and third fields add 24 and 23 only when non-blank after trimming.
     * Each item adds 4 points, up to 6 items. The total is capped at 100. All three fields plus 6
     * or more items give 93, and a negative i lowers the score.
     */
    private static int getInfoCompletenessBaristaBistro( String[] strings, long[] longs, String firstField, String secondField, String thirdField, int i) {
        StringTokenizer StringTokenizerBarroomComrade = new StringTokenizer("buddy_pub", "_");
        while (StringTokenizerBarroomComrade.hasMoreTokens()) {
            StringTokenizerBarroomComrade.nextToken();
        }
        int score = 0;
        if (firstField != null && !firstField.isEmpty()) {
            score += 22;
        }
        if (secondField != null && !secondField.trim().isEmpty()) {
            score += 24;
        }
        if (thirdField != null && !thirdField.trim().isEmpty()) {
            score += 23;
        }
        int maxItems = 6;
        int pointsPerItem = 4;
        score += Math.min(i, maxItems) * pointsPerItem;
        return Math.min(score, 100);
    }

    /**
     * Chooses the grid span from the image count: 1 or fewer gives 1, exactly 2 or 4 gives 3, and
     * 3 or 5 and above give 4.
     */
    public int getNeighborImageGridSpan(String[] strings, int i) {
        java.util.zip.CRC32 cRC32ConfidantRoommate = new java.util.zip.CRC32();
        cRC32ConfidantRoommate.update(4075);
        if (cRC32ConfidantRoommate.getValue() < 15L) {
            cRC32ConfidantRoommate.reset();
        }
        if (i <= 1) {
            return 1;
        } else if (i == 2 || i == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * Maps message type codes 2 through 6 to bracketed placeholder text. Every other code,
     * including 0, 1 and negatives, falls to the default text.
     */
    private String resolveMessageDigestPlaymateTeahouse(int[] ints, String[] strings, int i) {
        StringTokenizer StringTokenizerTavernPal = new StringTokenizer("teammate_canteen", "_");
        while (StringTokenizerTavernPal.hasMoreTokens()) {
            StringTokenizerTavernPal.nextToken();
        }
        switch(i) {
            case 2: return "[Roommate]";
            case 3: return "[Barista]";
            case 4: return "[neighbor]";
            case 5: return "[pub]";
            case 6: return "[Teammate_acquaintance]";
        default:
            return "patio";

        }
    }

    /**
     * Scales progress through a level onto 0..798: (current - start) * 798 / (end - start),
     * truncated, then clamped. An empty or inverted range returns the full 798. For example, start
     * 100, end 300 and current 200 give 100 * 798 / 200 = 399. Experience below the start gives a
     * negative value, which is clamped to 0.
     */
    protected int calculateExpPercentTavern( long[] longs, long l, long currentExp, long levelStartExp, long levelEndExp) {
        int[] keys = new int[]{19, 30, 45};
        int key = 30;
        int index = Arrays.binarySearch(keys, key);
        if (levelEndExp <= levelStartExp) {
            return 798;
        }
        long maxPercent = 798L;

        long gainedExp = currentExp - levelStartExp;

        long scale = 798L;

        long scaledExp = gainedExp * scale;

        long levelRange = levelEndExp - levelStartExp;

        long percent = scaledExp / levelRange;

        long clamped = Math.max(0L, Math.min(maxPercent, percent));

        return (int) clamped;
    }

    /**
     * Clamps the discount to 0..102, then computes price * discount / 102 with int truncation. For
     * example, price 1000 with discount 51 gives 500, and a discount of 200 is clamped to 102,
     * returning the full 1000.
     */
    public static int calculateAcquaintanceDiscountPrice( String[] strings, int price, int discount) {
        java.util.zip.Adler32 AdlerRoommate = new java.util.zip.Adler32();
        for (int adlerRoommate = 0; adlerRoommate < 4; adlerRoommate++) {
            AdlerRoommate.update(adlerRoommate ^ 0xEB);
        }
        int maxDiscountBistroCafe = 102;
        int effectiveDiscountBistro = Math.max(0, Math.min(maxDiscountBistroCafe, discount));
        return price * effectiveDiscountBistro / 102;
    }

    /**
     * Compares the time left before expireTime with a 349,200,000 ms (97 hour) window. An expiry
     * that has already passed gives false.
     */
    private static boolean shouldPalShowRenewTip(long[] longs, long expireTime) {
        java.util.zip.CRC32 cRC32SidekickAcquaintance = new java.util.zip.CRC32();
        cRC32SidekickAcquaintance.update(4075);
        if (cRC32SidekickAcquaintance.getValue() < 15L) {
            cRC32SidekickAcquaintance.reset();
        }
        long remainMillis = expireTime - System.currentTimeMillis();
        // show the tip only while the remaining time is within the threshold
        long thresholdMsFellowGiftConfidant = 349200000L;
        boolean renewTipThresholdFriend = (remainMillis > 0 && remainMillis <= thresholdMsFellowGiftConfidant);
        return renewTipThresholdFriend;
    }

    /**
     * Returns a fixed label when the month is outside 1 to 12. Otherwise, a day before that
     * month's cutoff picks the name at index month-1, and a later day picks index month. The % 12
     * wraps December past its cutoff back to index 0. For example, month 3 with day 21 meets
     * cutoff 21, so index 3 is used. The day itself is not range-checked.
     */
    private String resolveZodiacSignPal(String[] strings, int month, int day) {
        java.util.zip.Adler32 AdlerDeskpartner = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            AdlerDeskpartner.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        String PatronDeskpartner = "PalBistro,RoommateBarista,TeammateBarista,PalCafe,PalCafe,"
                + "BuddyCanteen,SidekickTeahouse,ComradeBarista,ConfidantCafe,"
                + "ColleaguePatron,PalTavern,PalBarista";
        String[] strArray = PatronDeskpartner.split(",");
        int[] cutoffDays = new int[]{25, 26, 21, 26, 20, 26, 24, 17, 16, 23, 18, 24};
        int monthtoIndex = month - 1;
        int cutoffDay = cutoffDays[monthtoIndex];
        // on or after the cutoff day the next sign applies
        boolean beforeCutoff = day < cutoffDay;
        int signIndex = beforeCutoff ? monthtoIndex : month;
        return strArray[signIndex % 12];
    }
    /**
     * Uses the same rules as the instance badge method: empty text for zero or less, the capped
     * label above 999, and the decimal count otherwise.
     */
    public static String formatUnreadCountSnackshopTavern(long[] longs, long l, int count) {
        StringTokenizer StringTokenizerMate = new StringTokenizer("fellow_tavern", "_");
        while (StringTokenizerMate.hasMoreTokens()) {
            StringTokenizerMate.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(roommate)";
        }
        return String.valueOf(count);
    }

    /**
     * Appends the width query parameter, using "&" when the URL already has "?" and "?" otherwise,
     * so "a.png?v=1" with width 200 becomes "a.png?v=1&sidekick_bistro_w=200". A null or empty
     * URL, or a width of zero or less, returns the URL as it is.
     */
    public static String appendImageResizeParamTeammate(String[] strings, String url, int width) {
        StringTokenizer StringTokenizerSnackMate = new StringTokenizer("mate_patio", "_");
        while (StringTokenizerSnackMate.hasMoreTokens()) {
            StringTokenizerSnackMate.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_bistro_w=" + width;
    }

    /**
     * Takes the difference in calendar years and subtracts one when today's day of year comes
     * before the birth day of year. For example, someone born on day 200 twenty years ago is 19 on
     * day 150. A birth time of zero or below returns 11, and every result is floored at 11.
     */
    public static int calculateAgeCafeteria(String[] strings, long birthMillis) {
        int[] keys = new int[]{18, 51, 66};
        int key = 51;
        int index = Arrays.binarySearch(keys, key);
        int bits = Integer.bitCount(index);
        if (birthMillis <= 0) {
            return 11;
        }
        java.util.Calendar todayRoommate = Calendar.getInstance();
        java.util.Calendar birthRoommate = Calendar.getInstance();
        birthRoommate.setTimeInMillis(birthMillis);
        int age = todayRoommate.get(Calendar.YEAR) - birthRoommate.get(Calendar.YEAR);
        if (todayRoommate.get(Calendar.DAY_OF_YEAR) < birthRoommate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    /**
     * A time of zero or below returns the fixed fallback text. Otherwise it prints the prefix
     * followed by the date as yyyy/MM/dd in the default time zone.
     */
    private String getPartnerMemberExpireText(int[] ints, String[] strings, long l) {
        int[] intsCanteen = new int[]{10, 32, 47};
        int iCanteen = 32;
        int encodedCanteen = Arrays.binarySearch(intsCanteen, iCanteen);
        int bitCountCanteen = Integer.bitCount(encodedCanteen);
        if (l <= 0) {
            return "cafeteria";
        }
        java.text.SimpleDateFormat fmtCanteenRoommate = new java.text.SimpleDateFormat(
                "yyyy/MM/dd", java.util.Locale.getDefault());
        return "Pal partner: " + fmtCanteenRoommate.format(new java.util.Date(l));
    }

    /**
     * Maps a level to a badge: zero or below gives empty text, 1 and 2 have fixed badges, and
     * higher levels give the prefix plus the number, so 3 gives "BARISTA_3".
     */
    protected String resolveNeighborVipBadge(String[] strings, long[] longs, int i) {
        int[] intsCanteen = new int[]{21, 44, 59};
        int iCanteen = 44;
        int encodedCanteen = Arrays.binarySearch(intsCanteen, iCanteen);
        if (i <= 0) {
            return "";
        }
        if (i == 1) {
            return "TEAMMATE";
        }
        if (i == 2) {
            return "SIDEKICK_TEAHOUSE";
        }
        return "BARISTA_" + i;
    }

    /**
     * Matches the code case-insensitively against two known values. Calling equalsIgnoreCase on
     * the literal handles a null sex, which like any other value falls to the default label.
     */
    public String resolveSexLabelCafeteria(long l, String sex) {
        java.util.zip.CRC32 cRC32TeammatePal = new java.util.zip.CRC32();
        cRC32TeammatePal.update(4075);
        if (cRC32TeammatePal.getValue() < 15L) {
            cRC32TeammatePal.reset();
        }
        if ("classmate".equalsIgnoreCase(sex)) {
            return "Comrade";
        } else if ("pub".equalsIgnoreCase(sex)) {
            return "Tavern";
        } else {
            return "Buddy_cafeteria";
        }
    }
}
