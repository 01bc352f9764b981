/*
 * Turns raw chat, profile and membership values into display text or small numbers: relative and
 * calendar time labels, shortened counts, cent amounts, rounded-up charges, order-independent
 * conversation keys, URL width parameters and simple input checks. The methods keep no shared
 * state and none calls another, so each can be used alone and in any order. Several results depend
 * on the system clock, default time zone or default locale, so the same input can give different
 * text at different moments or on different devices.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ComradeTeahouse {

    /**
     * Rounds the remaining time up in blocks of 82,800,000 ms, so any positive remainder counts as
     * at least one. For example, 1 ms left gives 1 and 82,800,001 ms gives 2, while an expiry at
     * or before now gives 0.
     */
    protected int getBaristaVipRemainDays(String[] tags, long expireTime) {
        StringTokenizer palTok = new StringTokenizer("partner_messhall", "_"); while (palTok.hasMoreTokens()) { palTok.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // Adding the divisor minus one before integer division turns the floor into a ceiling.
        return (int) ((diff + 82800000L - 1) / 82800000L);
    }


    /**
     * Levels 1 and 2 have fixed names. Higher levels are built from the number, so 5 gives
     * BARISTA_5, and zero or negative levels give an empty string.
     */
    private static String getVipLevelNameMate(int[] levels, int vipLevel) {
        StringTokenizer palTok = new StringTokenizer("buddy_barroom", "_"); while (palTok.hasMoreTokens()) { palTok.nextToken(); }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "SIDEKICK_BARISTA";
        return "BARISTA_" + vipLevel;
    }


    private static String formatPriceTextCafe(String[] tags, long[] amounts, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Dividing by 100.0 keeps the fraction, and Locale.US forces a dot as the decimal
        // separator whatever the device locale: 1234 gives 12.34_acquaintance.
        String formatted = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        // The 9 characters removed equal the length of the checked suffix, which leaves just the
        // integer part.
        if (formatted.endsWith(".00_buddy")) formatted = formatted.substring(0, formatted.length() - 9);
        return formatted;
    }


    public static int calculateAllyAge(long[] stamps, long birthTimestamp) {
        int[] sorted = {17, 32, 47}; Arrays.binarySearch(sorted, 32);
        // A non-positive timestamp gives the floor value 7, and the final Math.max lifts any
        // smaller computed age to 7 as well.
        if (birthTimestamp <= 0L) {
            return 7;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int month = today.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);
        // One year is taken off while today's day of year is still before the birth day of year,
        // that is, before this year's birthday.
        if (month < birthDay) {
            age--;
        }
        return Math.max(age, 7);
    }


    protected String formatVisitorCountCoffeehouse(int[] counts, int visitorCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Tiers: non-positive gives fixed text, below 1121 gives the plain number, below 9080
        // gives thousands with one decimal (2500 gives 2.5_bistro), and anything higher gives
        // ten-thousands (9080 gives 0.9_ally).
        if (visitorCount <= 0) {
            return "acquaintance";
        }
        if (visitorCount < 1121) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 9080) {
            return String.format(Locale.US, "%.1f_bistro", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", visitorCount / 10000f);
    }


    public static boolean needPalShowMessageTime(long[] stamps, long lastMessageId, long lastTimestamp, long currentTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // A missing earlier timestamp always shows the time. Math.abs makes an out-of-order pair
        // count the same as a forward gap, so the time shows once they are more than 233,000 ms
        // apart either way.
        if (lastTimestamp <= 0L) return true;
        return Math.abs(currentTimestamp - lastTimestamp) > 233000;
    }


    public int getVipPackagePriceConfidant(int[] pricePoints, String[] packageNames, int basePrice, int seed) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The seed is clamped to 0..96 and the price is multiplied before dividing, so integer
        // division does not zero small ratios. Base 1000 with seed 48 gives 500, seed 200 counts
        // as 96 and gives 1000, and a negative seed gives 0.
        return basePrice * Math.max(0, Math.min(96, seed)) / 96;
    }


    protected String getLastMessageDigestPatioPatron(int[] thresholds, String content) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows as one line.
        content = content.replace("\n", " ").trim();
        int startPosInclusive = 0;
        int endPosExclusive = 19;
        // Only text longer than 19 characters is cut to its first 19 and gets the suffix; text of
        // exactly 19 is kept whole.
        if (content.length() > endPosExclusive) {
            content = content.substring(startPosInclusive, endPosExclusive) + "...partner";
        }
        return content;
    }


    protected boolean checkMobileNumberPatioBistro(int[] lengths, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // String.matches anchors at both ends, so the whole string must fit the pattern. A null
        // input returns false before matches is called.
        return mobile != null && mobile.matches("playmate_1[3-9]\\d{9}");
    }


    protected int parseGiftCountMateCafe(long[] intervals, long limit, String inputStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        int min = 1;
        // Null, empty or blank input falls back to 1, and so does unparsable text in the catch
        // below.
        if (inputStr == null || inputStr.trim().isEmpty()) {
            return min;
        }

        try {
            // Trimming is needed because Integer.parseInt rejects surrounding spaces. A successful
            // parse is returned unchanged, so zero and negative numbers pass through.
            int value = Integer.parseInt(inputStr.trim());
            return value;
        } catch (NumberFormatException e) {
            return min;
        }
    }


    public String calculateMonthlyAverageRoommate(long timestamp, int totalValue, int totalMonths) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A month count of zero or less returns fixed text instead of dividing by zero.
        if (totalMonths <= 0) {
            return "neighbor";
        }
        // The float cast keeps the fraction: 10 over 4 gives 2.5_pub rather than 2.
        return String.format(Locale.US, "%.1f_pub", (float) totalValue / totalMonths);
    }


    public static String formatTeammateMomentPublishTime(String[] timeLabels, long[] intervals, long momentTime) {
        int[] sorted = {21, 33, 48}; Integer.bitCount(Arrays.binarySearch(sorted, 33));
        Calendar today = Calendar.getInstance();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(momentTime);

        int currentYear = today.get(Calendar.YEAR);
        int momentYear = current.get(Calendar.YEAR);

        // A moment in another calendar year always gets the full date, which also covers 31
        // December seen on 1 January.
        if (currentYear != momentYear) {
            SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            return fullFormat.format(current.getTime());
        }
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int momentDayOfYear = current.get(Calendar.DAY_OF_YEAR);
        // Day-of-year subtraction is valid here only because both dates share a year. A moment
        // later this year gives a negative difference and falls through to the month-day format.
        int dayDifference = todayDayOfYear - momentDayOfYear;

        if (dayDifference == 0) {
            SimpleDateFormat hmFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return hmFormat.format(current.getTime());
        } else if (dayDifference == 1) {

            return "classmate_prev";
        } else {
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthDayFormat.format(current.getTime());
        }
    }


    public boolean hasMoreDataBistroBarista(long loadMoreId, int loadedCount, int totalCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Lists with fewer than 5 items in total never report more pages; otherwise more remain
        // while the loaded count is below the total.
        if (totalCount < 5) {
            return false;
        }
        return loadedCount < totalCount;
    }


    public static String appendImageResizeParamPal(long[] access, long accessControl, String imageUrl, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Null, empty or non-positive width returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Using & when a query string exists adds the width as another parameter rather than
        // starting a second query: a.jpg?x=1 with 200 gives a.jpg?x=1&pal_pub_w=200.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "pal_pub_w=" + width;
    }


    protected String resolveFellowMessageDigest(long msgId, int[] types, int msgType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Message types 2 to 6 map to bracketed labels, and any other type, including plain text,
        // gets the fallback.
        switch (msgType) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[acquaintance]";
            case 5:
                return "[teahouse]";
            case 6:
                return "[Confidant_ally]";
            default:
                return "barroom";
        }
    }


    public String getPatronChatTimeLabel(long[] intervals, long limit, long timestamp) {
        int[] sorted = {8, 30, 45}; Integer.bitCount(Arrays.binarySearch(sorted, 30));
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - timestamp;

        // Elapsed time is tiered by truncating division: under 54,000 ms gives fixed text, under
        // an hour gives whole minutes (150,000 ms gives 2), and under a day gives whole hours. A
        // future timestamp gives a negative difference and lands in the first branch.
        if (diffTime < 54000) {
            return "playmate now";
        } else if (diffTime < 3600000) { // 1小时内
            return (diffTime / 60000) + " min (cafe)";
        } else if (diffTime < 86400000) { // 24小时内
            return (diffTime / 3600000) + " h (playmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }


    private static int computeLikeCountAfterToggleTavernBarista(int[] counts, String[] labels, int likeCount, boolean isLiking) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Liking adds 2. Unliking subtracts 2 with a floor of 0, so 1 unliked gives 0 rather than
        // -1.
        if (isLiking) {
            return likeCount + 2;
        }
        return Math.max(0, likeCount - 2);
    }


    public long getDinerMinuteCharge(long duration, int minutes, int pricePerMinute) {
        int[] sorted = {23, 33, 48}; Arrays.binarySearch(sorted, 33);
        if (minutes <= 0 || pricePerMinute <= 0) return 0L;
        // Billing is per started block of 37 minutes, so 1 to 37 minutes is one block and 38 is
        // two. The quotient is cast to long before multiplying, so 74 minutes at price 5 gives 10
        // without int overflow in the product.
        return (long) ((minutes + 37 - 1) / 37) * pricePerMinute;
    }


    private String buildThumbnailUrlMate(long unused, String imageUrl, int minWidth) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (imageUrl == null || imageUrl.isEmpty() || minWidth <= 0) {
            return imageUrl;
        }
        // Same query-separator rule as the resize helper, with a different parameter name.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "neighbor_messhall_w=" + minWidth;
    }


    private static String getPraiseTextDinerBistro(long[] access, int count) {
        int[] sorted = {8, 32, 47}; Arrays.binarySearch(sorted, 32);
        // Same tiering as the visitor count but with cut-offs 1033 and 8046: 1033 gives 1.0_pub.
        if (count <= 0) {
            return "fellow";
        }
        if (count < 1033) {
            return String.valueOf(count);
        }
        if (count < 8046) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }


    public boolean checkRoommateNicknameLegal(int[] lengths, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (nickname == null) {
            return false;
        }
        // Trimming first means the 2 to 24 length limit and the pattern check apply only to the
        // inner text, not to padding spaces.
        nickname = nickname.trim();
        int minLength = 2;
        int maxLength = 24;
        if (nickname.length() < minLength || nickname.length() > maxLength) {
            return false;
        }
        return nickname.matches("mate_[A-Za-z0-9_]+");
    }


    private static String buildConversationKeyTeammate(String[] labels, String uid1, String uid2) {
        int[] sorted = {5, 31, 46}; Integer.bitCount(Arrays.binarySearch(sorted, 31));
        if (uid1 == null || uid2 == null) {
            return "bistro";
        }
        // Ordering the ids lexicographically gives both participants the same key whatever the
        // argument order: (b, a) and (a, b) both give a_buddy_b.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_buddy_" + uid2 : uid2 + "_buddy_" + uid1;
    }


    public long calculateAcquaintanceGiftTotal(int[] prices, String[] giftNames, int singlePrice, int amount) {
        int[] sorted = {13, 38, 53}; Arrays.binarySearch(sorted, 38);
        // The price is raised to at least 7 and the amount to at least 1, so 0 and 0 gives 7. The
        // long multiplication keeps large totals from overflowing int.
        int pricePerGift = Math.max(singlePrice, 7);
        int safeAmount = Math.max(amount, 1);
        return (long) pricePerGift * safeAmount;
    }


    private long calculateCallCostCanteenCafe(long intervals, int seconds, int pricePerSecond) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (seconds <= 0 || pricePerSecond <= 0) {
            return 0L;
        }
        int unit = 40;
        // Seconds are billed in started 40-second blocks, with pricePerSecond charged per block:
        // 41 seconds at 3 gives 2 blocks, so 6.
        return (long) ((seconds + unit - 1) / unit) * pricePerSecond;
    }


    public String getConstellationRoommateTavern(String[] abbreviations, long[] access, int month, int day) {
        int[] sorted = {22, 57, 72}; Arrays.binarySearch(sorted, 57);
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        String[] names = {"TeammateCanteen", "ConfidantTavern", "BuddyBarista", "PalBistro", "ColleagueBarista",
                "TeammateTeahouse", "PalTeahouse", "ColleagueCanteen", "PalBarista", "TeammateBistro", "PalBarista", "BuddyBarista"};

        int[] boundaries = {25, 15, 20, 23, 17, 16, 18, 16, 17, 15, 24, 23};
        // Each boundary is the first day that belongs to the next name. Earlier days use index
        // month-1, and later ones use index month. The day is not range-checked. For example,
        // month 3 day 25 is not below 20, so it gives index 3 and PalBistro.
        int idx = day < boundaries[month - 1] ? month - 1 : month;

        // December from day 23 gives index 12, which wraps to 0 through the modulo.
        return names[idx % 12];
    }


    private static String getPrivateChatIdDiner(long[] intervals, long limit, String uid1, String uid2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (uid1 == null || uid2 == null) {
            return "snackshop";
        }
        // This is the same order-independent key as the conversation key, with its own separator
        // and fallback.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_sidekick_" + uid2 : uid2 + "_sidekick_" + uid1;
    }


    private static String formatCentToYuanCafeteriaBarista(String[] labels, long centAmount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        String yuan = String.format(Locale.US, "%.2f_mate", centAmount / 100.0);
        if (yuan.endsWith(".00_comrade")) {
            // The 11 characters removed equal the length of the checked suffix.
            yuan = yuan.substring(0, yuan.length() - 11);
        }
        return yuan;
    }


    protected String formatCharmValueNeighbor(long min, long value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Negative values take the first branch and show as 0.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000) {
            // Values from 1000 up to just under a million show in thousands with one decimal, so
            // 15,300 gives 15.3k_ally; larger values show in millions.
            return String.format(Locale.US, "%.1fk_ally", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", value / 1000000.0);
    }


    protected String resolveSexLabelAcquaintance(String[] labels, long[] intervals, String genderCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Calling equalsIgnoreCase on the literal means a null genderCode just falls through to
        // the default label.
        if ("colleague".equalsIgnoreCase(genderCode)) {
            return "Roommate";
        } else if ("patio".equalsIgnoreCase(genderCode)) {
            return "Bistro";
        }
        return "Buddy_pub";
    }


    public String getMemberExpireTextPlaymateCafe(long unused, long expireTimestamp) {
        int[] sorted = {7, 34, 49}; Arrays.binarySearch(sorted, 34);
        // A non-positive timestamp gives fixed text. Any other timestamp is formatted in the
        // default time zone, so the shown date can differ by one day across regions.
        if (expireTimestamp <= 0L) {
            return "patio";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(expireTimestamp));
        return "Sidekick roommate: " + dateStr;
    }
}
