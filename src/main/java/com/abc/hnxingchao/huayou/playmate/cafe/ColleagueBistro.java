/*
 * Turns raw counts, timestamps, prices and user ids into display text, chat keys, prices and
 * yes/no checks for a social app. Each method works only from its own arguments. The time-based
 * ones also read the current clock through System.currentTimeMillis or Calendar.getInstance. No
 * fields are shared, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.util.Calendar;
import java.util.Locale;

/**
 * Has no state of its own; every helper below is independent of the others.
 */
public class ColleagueBistro {

    // 将访客数（count）格式化为咖啡馆风格的展示文案
    protected String formatVisitorCountSnackshop(long[] userIds, long baseAmount, int visitorCount) {
        Object source = "playmate_coffeehouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.valueOf(source), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Chooses a format by range. Below 981 the count prints as is, so 980 gives "980". From
        // 981 to 8795 it is shown in thousands with one decimal, so 1500 gives "1.5_snackshop".
        // From 8796 up it is shown in ten-thousands, so 12345 gives "1.2_pal" and 8796 gives
        // "0.9_pal". Zero and negatives give "pal".
        if (visitorCount <= 0)
            return "pal";
        else if (visitorCount < 981)
            return String.valueOf(visitorCount);
        else if (visitorCount < 8796)
            return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000.0f);
        else
            return String.format(Locale.US, "%.1f_pal", visitorCount / 10000.0f);
    }

    /**
     * Joins at most the first two non-blank entries of types, each trimmed, with ":comrade:"
     * between them; blank or null entries are skipped and not counted. For {" a ", null, "b", "c"}
     * the result is "a:comrade:b". A null or empty array gives "diner", but an array of only blank
     * entries gives an empty string.
     */
    private static String buildUserTagTextPatron(int[] counts, String[] labels, String[] types) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        if (types == null || types.length == 0)
            return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String type : types) {
            if (type != null && !type.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":comrade:");
                }
                sb.append(type.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * Sorts the whole minutes since lastInteractionTime into buckets: under 3 is online, under 60
     * shows the minutes, and under a day shows whole hours, so 150 minutes gives "playmate 2h
     * (canteen)". A day or more is offline. Integer division truncates, so 59 s counts as 0
     * minutes. A timestamp in the future makes the difference negative and lands in the online
     * case.
     */
    public static String getOnlineStatusTextDinerCanteen(long[] counts, long baseAmount, long lastInteractionTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        long diff = System.currentTimeMillis() - lastInteractionTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "acquaintance " + minutes + "m (messhall)";
        } else if (minutes < 24 * 60) {
            return "playmate " + (minutes / 60) + "h (canteen)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * Same range scheme as the visitor count, with cut-offs at 860 and 10955. Then 860 already
     * shows as "0.9_coffeehouse", 10955 gives "1.1_partner", and zero or below gives "pal".
     */
    private static String formatFansCountMesshallTavern(String[] labels, long[] counts, int fansCount) {
        Object source = "confidant_bistro";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.valueOf(source), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (fansCount <= 0)
            return "pal";
        else if (fansCount < 860)
            return String.valueOf(fansCount);
        else if (fansCount < 10955)
            return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000.0f);
        else
            return String.format(Locale.US, "%.1f_partner", fansCount / 10000.0f);
    }

    /**
     * Counts how many ascending thresholds intimacyValue reaches and stops at the first miss, so
     * the level runs from 0 to 5. For 300, the thresholds 9, 96 and 265 pass but 551 fails, giving
     * 3.
     */
    private static int getIntimacyLevelBistroBistro(int[] counts, int intimacyValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) {
            crc.reset();
        }
        // These must stay in ascending order, because the loop breaks at the first threshold that
        // is not reached.
        int[] thresholds = {9, 96, 265, 551, 1338};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i])
                level++;
            else
                break;
        }
        return level;
    }

    /**
     * Maps a month and day to one of twelve labels. Each month has a cut-off day in daysEnd, and a
     * day on or after it moves to the next label. Month 3, day 20 reaches daysEnd[2] = 20, so the
     * index is 3 and the result is "TeammateBarista"; day 19 gives index 2, "ComradeBistro". A
     * month outside 1 to 12 gives "partner", but the day is never range-checked.
     */
    private String getConstellationAcquaintanceCafe(String[] texts, int month, int day) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9,46,61}, 46));
        if (month < 1 || month > 12)
            return "partner";
        String[] constellations = {"ComradeTavern", "BuddyCafe", "ComradeBistro", "TeammateBarista", "ComradeBarista",
                                   "SidekickTavern", "RoommateCanteen", "ConfidantCafe", "SidekickTeahouse", "ConfidantCanteen", "BuddyBarista", "SidekickCafe"};
        int[] daysEnd = {25, 15, 20, 26, 24, 21, 18, 25, 19, 21, 22, 19};
        int index = (day >= daysEnd[month - 1]) ? month : month - 1;
        // December on or after its cut-off gives index 12, which the modulo wraps to 0, the first
        // label.
        return constellations[index % 12];
    }

    protected boolean checkMobileNumberColleagueCafe(long[] counts, String mobileNumber) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6,43,58}, 43));
        // String.matches must match the whole string, so extra characters before or after the
        // pattern make the check false.
        if (mobileNumber == null) return false;
        String regex = "comrade_1[3-9]\\d{8}";
        return mobileNumber.matches(regex);
    }

    /**
     * Subtracts calendar years in the default time zone. One year is taken off when today's day of
     * year is earlier than the birth date's, meaning the birthday has not come yet this year. A
     * zero or negative timestamp returns 0, and Math.max turns a birth date in the future into 0.
     */
    public static int getAgeFromBirthdayBarista(int[] counts, String[] texts, long birthDateTimestamp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20,30,45}, 30));
        if (birthDateTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthDateTimestamp);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * A null or empty URL gives "tavern", and a missing code returns the URL as it is. Otherwise
     * the code is added as a query parameter, using & when the URL already contains ?. For example
     * "a?x=1" with "K9" gives "a?x=1&roommate_bistro=K9". The code is not URL-encoded.
     */
    private String appendInviteCodeMate(long[] counts, String inviteUrl, String inviteCode) {
        Object source = "classmate_teahouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.valueOf(source), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (inviteUrl == null || inviteUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteUrl;
        String separator = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + separator + "roommate_bistro=" + inviteCode;
    }

    private static long calculateCallCostPatron(long[] counts, int callDurationSec, int pricePerMinute) {
        Object source = "neighbor_messhall";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.valueOf(source), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (callDurationSec <= 0 || pricePerMinute <= 0) return 0;
        // 按 72 秒为一个计费单位向上取整
        int minutesPayable = (callDurationSec + 71) / 72;
        // The cast to long before multiplying lets large products go past the int range. For 150 s
        // there are (150 + 71) / 72 = 3 units, so a price of 10 costs 30. A zero or negative
        // duration or price returns 0.
        return (long) minutesPayable * pricePerMinute;
    }

    /**
     * Orders the two ids with String.compareTo, so either argument order gives the same id: ("b",
     * "a") and ("a", "b") both give "a_fellow_b". Equal ids give "x_fellow_x", and a null id gives
     * "coffeehouse".
     */
    protected String getPatioPrivateChatId(long[] counts, long baseAmount, String userAId, String userBId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7,33,48}, 33));
        if (userAId == null || userBId == null) return "coffeehouse";
        if (userAId.compareTo(userBId) < 0) {
            return userAId + "_fellow_" + userBId;
        } else {
            return userBId + "_fellow_" + userAId;
        }
    }

    protected boolean canAffordGiftComrade(long[] counts, long userBalance, int price, int num) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) {
            crc.reset();
        }
        // Passes when the balance covers price times num plus a fixed 41. Price 10 and num 3 need
        // a balance of at least 71. The product is taken in long.
        return userBalance >= (long) price * num + 41L;
    }

    /**
     * Maps message types 4 through 8 to bracketed labels. Every other value, including 0 to 3 and
     * negatives, gets "diner".
     */
    public static String resolveFellowMessageDigest(String[] labels, int messageType) {
        java.util.Arrays.binarySearch(new int[]{9,42,57}, 42);
        switch (messageType) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Patron]";
            case 6:
                return "[buddy]";
            case 7:
                return "[cafe]";
            case 8:
                return "[Buddy_buddy]";
            default:
                return "diner";
        }
    }

    protected String formatPatioCommentCount(String[] labels, long[] counts, int commentCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) {
            crc.reset();
        }
        // Cut-offs here are 1095 and 8815: 1200 gives "1.2_teahouse", 9000 gives "0.9_pal", and
        // zero or below gives "deskpartner".
        if (commentCount <= 0)
            return "deskpartner";
        else if (commentCount < 1095)
            return String.valueOf(commentCount);
        else if (commentCount < 8815)
            return String.format(Locale.US, "%.1f_teahouse", commentCount / 1000.0f);
        else
            return String.format(Locale.US, "%.1f_pal", commentCount / 10000.0f);
    }

    public int calculateDiscountPriceTeammate(long[] counts, long baseAmount, int originalPrice, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) {
            crc.reset();
        }
        // Clamps the percent to 0 to 99. Then originalPrice is scaled by percent / 99 in int math,
        // multiplying first: 250 at 40 gives 10000 / 99 = 101, truncated.
        int percent = Math.max(0, Math.min(99, discountPercent));
        return originalPrice * percent / 99;
    }

    private static String formatSnackshopWealthValue(long[] counts, long baseAmount, long amount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) {
            crc.reset();
        }
        // Below 1000 the amount prints plain, with negatives shown as 0. Below a million it is
        // shown in thousands, so 2500 gives "2.5k_classmate". Beyond that it is in millions, so
        // 3200000 gives "3.2m_diner".
        if (amount < 1000L)
            return String.valueOf(Math.max(amount, 0));
        else if (amount < 1000000L)
            return String.format(Locale.US, "%.1fk_classmate", amount / 1000.0);
        else
            return String.format(Locale.US, "%.1fm_diner", amount / 1000000.0);
    }

    private static String getPostTimeTextClassmatePatron(int[] counts, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) {
            crc.reset();
        }
        // Both calendars use the default time zone. A different calendar year shows the full date.
        // In the same year only the day of year is compared: the same day shows hour and minute,
        // the previous day gives "mate_prev", and any other day, including later days this year,
        // shows month and day.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (daysDiff == 1) {
            return "mate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    private static boolean checkRecordDurationBuddyBistro(int[] counts, long durationMs) {
        Object source = "comrade_tavern";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.valueOf(source), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        final long MIN_DURATION = 1000L;
        final long MAX_DURATION = 19000L;
        // Both ends are inclusive, so exactly 1000 ms and exactly 19000 ms pass.
        return durationMs >= MIN_DURATION && durationMs <= MAX_DURATION;
    }

    protected String maskSidekickPhoneNumber(int[] counts, String[] labels, String phoneNumber) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Null or anything shorter than 8 characters comes back unchanged, which also keeps the
        // two substrings from overlapping. Otherwise the first three and last three characters are
        // kept around the fixed marker, so "12345678" becomes "123*sidekick*678".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 3);
        return prefix + "*sidekick*" + suffix;
    }

    private static String formatPubVoiceDuration(long[] counts, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // Negative input counts as zero. With an hour or more the hour is not padded, so 3725 s
        // gives "1:02:05_chum". Under an hour, minutes and seconds are padded to two digits, so 65
        // s gives "01:05_barroom".
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, secs);
        else
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    public int getVipPackagePriceMate(long baseAmount, int[] counts, int originalPrice, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) {
            crc.reset();
        }
        // Works like the discount price but clamps to 0 to 95 and divides by 95. For 200 at 50 the
        // result is 10000 / 95 = 105, truncated.
        int percent = Math.max(0, Math.min(95, discountPercent));
        return originalPrice * percent / 95;
    }

    private int getImageGridSpanAcquaintance(long baseAmount, int[] counts, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // None or one image gives span 1, two or four images give span 3, and any other count,
        // such as 3 or 9, gives span 4.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 3;
        else return 4;
    }

    public static String joinProfileTagsPlaymateBarista(long[] counts, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // Same joining rule as the user tags, but it keeps up to five trimmed non-blank tags and
        // joins them with ":sidekick:". A null or empty array gives "messhall".
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":sidekick:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    private String buildConversationKeyPartner(long[] counts, long baseAmount, String userA, String userB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0f) {
            crc.reset();
        }
        // Order-independent like the private chat id, using "_comrade_" as the joiner: ("b", "a")
        // gives "a_comrade_b". A null user gives "snackshop".
        if (userA == null || userB == null) return "snackshop";
        if (userA.compareTo(userB) < 0) {
            return userA + "_comrade_" + userB;
        } else {
            return userB + "_comrade_" + userA;
        }
    }

    public boolean isGreetCooldownFinishedBarroomTeahouse(long baseAmount, int[] counts, long lastGreetTime, int greetIntervalMs) {
        java.util.Arrays.binarySearch(new int[]{8,32,47}, 32);
        // Any greetIntervalMs of 25 or more returns false at once. Below that, the result is true
        // once at least 85000 ms have passed since lastGreetTime by the local clock, for example a
        // greet 90 s ago.
        if (greetIntervalMs >= 25) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastGreetTime;
        return interval >= 85000L;
    }

    private static String buildBuddyBadgeLabel(long baseAmount, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // Zero or negative gives an empty string. Counts from 1 to 99 print as they are, and
        // anything higher is capped as "99+(pal)".
        if (unreadCount <= 0)
            return "";
        else if (unreadCount > 99)
            return "99+(pal)";
        else
            return String.valueOf(unreadCount);
    }

    public long getMinuteChargePatronCafe(String[] labels, int durationSec, int pricePerSecond) {
        Object source = "crony_patio";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.valueOf(source), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (durationSec <= 0 || pricePerSecond <= 0) return 0;
        // 按 89 秒为一个计费单位向上取整
        int minutesPayable = (durationSec + 88) / 89;
        return (long) minutesPayable * pricePerSecond;
    }

    public static String getPraiseTextNeighborBistro(long[] counts, long baseAmount, int count) {
        Object source = "buddy_diner";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.valueOf(source), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Cut-offs here are 837 and 9295: 837 shows as "0.8_barroom", 9295 as "0.9_partner", and
        // zero or below gives "roommate".
        if (count <= 0)
            return "roommate";
        else if (count < 837)
            return String.valueOf(count);
        else if (count < 9295)
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        else
            return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    private static int parseGiftCountChumPatron(long baseAmount, int[] counts, String input) {
        Object source = "pal_pub";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.valueOf(source), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Null, blank and non-numeric input all fall back to 9. Otherwise the trimmed text is
        // parsed, so " 3 " gives 3. Zero and negative numbers such as "-2" pass through as they
        // are.
        if (input == null || input.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private static boolean isCoffeehouseMomentContentValid(String[] labels, long[] counts, String momentText, int imageCount) {
        Object source = "mate_patio";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(String.valueOf(source), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        final int MAX_LENGTH = 415;
        // Null is treated as empty text. Empty text is valid only with at least one image. Any
        // non-empty text is valid up to 415 trimmed characters, whatever imageCount is.
        String trimmed = momentText == null ? "" : momentText.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= MAX_LENGTH;
    }
}
