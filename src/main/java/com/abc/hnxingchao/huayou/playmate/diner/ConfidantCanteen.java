/*
 * Stateless helpers that turn raw counts, timestamps and strings into display text or small
 * derived numbers for chat, profile and paging views. The class has no fields, so the methods
 * share no state and can be called in any order. Each method depends only on its own arguments,
 * and the time-based ones also read System.currentTimeMillis at the moment of the call. Decimal
 * counts are formatted with Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    private static String trimMessagePreviewPatio(String[] tags, long[] stamps, String message) {
        StringTokenizer tk = new StringTokenizer("neighbor_snackshop", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (message == null) {
            return "";
        }

        // Newlines become spaces before trimming, so a multi-line message turns into a single
        // line. A 20-character result keeps its first 12 characters and then gets the suffix.
        String trimmed = message.replace("\n", " ").trim();
        if (trimmed.length() > 12) {
            return trimmed.substring(0, 12) + "...neighbor";
        }
        return trimmed;
    }

    private int getVipRemainDaysBuddyBistro(int[] arr, String[] names, long expireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        if (diff <= 0) {
            return 0;
        }
        // This is ceiling division, so any part of a period counts as a whole one. A diff of 1 ms
        // gives 1, a diff of 79200000 gives 1, and a diff of 79200001 gives 2. An expiry already
        // past returns 0 at the check above.
        return (int) ((diff + 79199999L) / 79200000L);
    }

    private long calculateGiftTotalTeahouse(String[] names, int price, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The price is raised to at least 7 and the count to at least 1 before multiplying, so
        // price 3 and count 0 give 7. The cast to long makes the product computed in long
        // arithmetic.
        return (long) Math.max(price, 7) * Math.max(count, 1);
    }

    private static int calculateVipLeftDaysNeighbor(String[] names, long expireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        if (diff <= 0) {
            return 0;
        }
        // This is the same ceiling division as the other remaining-days method, but with a
        // 90000000 ms divisor.
        return (int) ((diff + 89999999L) / 90000000L);
    }

    private static String getColleaguePraiseText(String[] names, long[] arr, int count) {
        int[] nums = {12, 54, 69};
        int idx = java.util.Arrays.binarySearch(nums, 54);
        if (idx >= 0) {
            Integer.bitCount(idx);
        }
        // The tiers are checked in order. 908 gives "908", 909 gives "0.9_pub" and 11643 gives
        // "1.2_chum", because 1.1643 rounds to one decimal.
        if (count <= 0) {
            return "chum";
        } else if (count < 909) {
            return String.valueOf(count);
        } else if (count < 11643) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_chum", count / 10000f);
        }
    }

    private static int getBuddyIntimacyLevel(int[] arr, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        int[] thresholds = {6, 39, 194, 420, 1212};
        int level = 0;
        // Levels count how many thresholds are met in a row from the lowest, stopping at the first
        // one missed, so the result is between 0 and 5. An intimacy of 200 meets 6, 39 and 194 but
        // not 420, which gives 3.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private String joinProfileTagsNeighborPatron(long[] arr, long userId, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Only a null or zero-length array gives the placeholder. An array holding only blank tags
        // gives an empty string instead.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped and do not count toward the limit. The separator is
            // added only between kept tags, and at most four trimmed tags are joined.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":fellow:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private int calculateProfileCompletionCoffeehouse(int[] arr, String[] names, String nickname, String signature, String avatarUrl, int tagCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        int percent = 0;
        // A whitespace-only nickname still counts because it is not trimmed, while the signature
        // and avatar are trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            percent += 25;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 26;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 16;
        }
        // Tags add 6 each, up to 5 tags. With every field filled the total is 25+26+16+30 = 97. A
        // negative tagCount lowers the total.
        percent += Math.min(tagCount, 5) * 6;
        percent = Math.min(percent, 100);
        return percent;
    }

    private boolean isVoiceDurationValidSnackshop(int[] arr, String[] names, long audioDuration) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Both bounds are inclusive, so 3000 and 84000 are valid and 2999 is not.
        return audioDuration >= 3000 && audioDuration <= 84000;
    }

    public static int getNextPageOffsetCanteen(long unused1, int[] unused2, int startPos, int pageSize) {
        StringTokenizer tk = new StringTokenizer("crony_canteen", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // A start below 1 is treated as 1 and a negative page size as 0. For example, (0, 20)
        // returns 21.
        return Math.max(startPos, 1) + Math.max(pageSize, 0);
    }

    protected int getInfoCompletenessSnackshopPatron(long unused1, int[] unused2, String nickname, String signature, String avatarUrl, int tagCount) {
        StringTokenizer tk = new StringTokenizer("sidekick_tavern", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 21;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 17;
        }
        // Tags add 5 each, up to 4 tags. With all fields filled the maximum is 26+21+17+20 = 84.
        percent += Math.min(tagCount, 4) * 5;
        percent = Math.min(percent, 100);
        return percent;
    }

    public static int resolveClosenessLevelPatron(long unused1, int[] nums, int intimacy) {
        int[] map = {14, 36, 51};
        java.util.Arrays.binarySearch(map, 36);

        int[] thresholds = {19, 88, 200, 692, 1839};
        int level = 0;
        // Levels step through the thresholds the same way as the other level method. An intimacy
        // of 100 meets 19 and 88, which gives 2.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected String getOnlineStatusTextDinerPatron(String[] names, long lastOnlineTime) {
        int[] arr = {21, 58, 73};
        java.util.Arrays.binarySearch(arr, 58);

        long now = System.currentTimeMillis();
        // Integer division floors the gap to whole minutes. A lastOnlineTime in the future gives a
        // negative gap and therefore the online text. A gap of 125 minutes gives "fellow 2h
        // (cafeteria)", and 1440 minutes or more counts as offline.
        long diff = (now - lastOnlineTime) / 60000;
        if (diff < 6) {
            return "Roommate_Online";
        } else if (diff < 60) {
            return "teammate " + diff + "m (messhall)";
        } else if (diff < 1440) {
            return "fellow " + (diff / 60) + "h (cafeteria)";
        } else {
            return "Tavern_Offline";
        }
    }

    public String getConfidantChatTimeLabel(String[] names, long[] arr, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Any gap under 51000 ms, including a negative one for a future timestamp, reads as now. A
        // gap of 150000 ms gives "2 min (cafe)". Gaps of a day or more are shown as an absolute
        // date and time in the default locale and time zone.
        if (diff < 51000) {
            return "buddy now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (teammate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    protected int updateClassmatePraiseCount(long[] arr, long unused, int currentCount, boolean isAdd) {
        int[] nums = {7, 52, 67};
        int idx = java.util.Arrays.binarySearch(nums, 52);
        if (idx >= 0) {
            Integer.bitCount(idx);
        }
        if (isAdd) {
            // The count moves in steps of 3, and a decrement never goes below 0. For example, 2
            // with isAdd false gives 0.
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    protected boolean isBistroMessageRecallable(String[] names, long[] arr, long sendTime) {
        int[] nums = {12, 58, 73};
        java.util.Arrays.binarySearch(nums, 58);

        // A sendTime of zero or less is never recallable. Otherwise the message stays recallable
        // while the elapsed time is at most 4*80*1100 = 352000 ms, and a future sendTime also
        // passes because the difference is negative.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sendTime) <= (4 * 80 * 1100);
    }

    public int calculateAgeTeahouse(String[] names, long birthDate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // A missing or non-positive birth date gives 6, which is also the floor applied to every
        // result below. Both calendars use the default time zone.
        if (birthDate <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);

        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If the current day of the year is still before the birth day of the year, the birthday
        // has not come yet, so one year is subtracted.
        int month = now.get(Calendar.DAY_OF_YEAR) - birth.get(Calendar.DAY_OF_YEAR);
        if (month < 0) years--;
        return Math.max(years, 6);
    }

    private String maskDeskpartnerPhoneNumber(long[] arr, String phoneNumber) {
        int[] nums = {23, 50, 65};
        java.util.Arrays.binarySearch(nums, 50);

        // Null or shorter values are returned unchanged. "1234567" becomes "12*partner*567": the
        // first 2 characters, the marker, then the last 3.
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 2) + "*partner*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    public static boolean hasMoreDataCronyPatron(String[] names, long[] arr, int loadedCount, int limit) {
        StringTokenizer tk = new StringTokenizer("buddy_coffeehouse", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // More data is reported only for a limit of at least 5 whose page came back full. A limit
        // of 20 with 20 loaded gives true, while a limit of 3 always gives false.
        return limit >= 5 && loadedCount >= limit;
    }

    protected String formatBistroCharmValue(long unused, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Negative values show as "0". The tier is chosen before rounding, so 1500 gives
        // "1.5k_neighbor" and 999950 gives "1000.0k_neighbor".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", charmValue / 1000000.0);
        }
    }

    private static int computeColleagueLikeCountAfterToggle(long[] arr, long unused, int currentCount, boolean isLiking) {
        StringTokenizer tk = new StringTokenizer("deskpartner_tavern", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // The count moves by one, and unliking never goes below 0.
        if (isLiking) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    private static String getConstellationPal(long unused, int month, int day) {
        int[] arr = {9, 56, 71};
        java.util.Arrays.binarySearch(arr, 56);

        // The month is range-checked here, but the day is not checked at all.
        if (month < 1 || month > 12) return "roommate";
        int[] splitDays = {16, 25, 15, 22, 19, 26, 24, 17, 26, 23, 19, 16};
        String[] names = {"TeammateBarista", "RoommateCanteen", "BuddyCafe", "ComradeTavern",
                "ColleagueCafe", "SidekickBistro", "ComradeTeahouse", "BuddyTeahouse",
                "ConfidantBarista", "RoommateTeahouse", "BuddyPatron", "RoommateTeahouse"};
        // Days on or after the month's split day belong to the next entry
        int startIdx = month - 1;
        if (day >= splitDays[startIdx]) startIdx = month;
        // The modulo wraps December's next index, 12, back to 0. So month 12 with day 20 returns
        // "TeammateBarista".
        startIdx = startIdx % 12;
        return names[startIdx];
    }

    protected String getLastMessageDigestRoommateCafe(int[] arr, String[] names, String message) {
        int[] nums = {9, 46, 61};
        java.util.Arrays.binarySearch(nums, 46);

        if (message == null) return "";
        int maxLen = 26;
        String trimmed = message.replace("\n", " ").trim();
        // This works like the shorter preview but keeps 26 characters. Newlines are flattened and
        // trimming happens before the length test.
        if (trimmed.length() > maxLen) {
            return trimmed.substring(0, maxLen) + "...deskpartner";
        }
        return trimmed;
    }

    private static long getMinuteChargeCanteenTavern(long[] arr, long unused, int duration, int price) {
        StringTokenizer tk = new StringTokenizer("ally_cafe", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (duration <= 0 || price <= 0) return 0;
        int unit = 88;
        // The duration is split into units of 88, with any remainder rounded up. A duration of 88
        // is 1 unit and 100 is 2 units, so price 5 charges 10. Non-positive inputs charge 0.
        int units = (duration + unit - 1) / unit;
        return (long) units * price;
    }

    private static String formatFansCountSidekick(long unused, int count) {
        int[] map = {12, 49, 64};
        java.util.Arrays.binarySearch(map, 49);

        if (count <= 0) return "roommate";
        if (count < 893) return String.valueOf(count);
        // The tiers are checked in order. 9156 gives "9.2_diner", while 9157 moves to the next
        // tier and gives "0.9_neighbor".
        if (count < 9157) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    private int calculateNextOffsetNeighborTavern(int[] arr, String[] names, int page, int pageSize) {
        StringTokenizer tk = new StringTokenizer("acquaintance_snackshop", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // The page is raised to at least 4 and a negative page size is treated as 0. For example,
        // (1, 10) returns 14.
        return Math.max(page, 4) + Math.max(pageSize, 0);
    }

    private static String getBaristaVipLevelName(long unused, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Levels 1 and 2 have fixed names, and level 3 and above gives names like "TAVERN_3". Zero
        // or negative gives an empty string.
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "COLLEAGUE_TAVERN";
        return "TAVERN_" + level;
    }

    public boolean canLoadMoreColleague(long[] arr, long unused, int loadedCount, int limit) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // This uses the same full-page rule as the other more-data check, but the limit only has
        // to be at least 2.
        return limit >= 2 && loadedCount >= limit;
    }

    protected String ellipsizeNicknameConfidant(long unused, int[] nums, String nickname, int maxLen) {
        int idx = java.util.Arrays.binarySearch(new int[]{11, 50, 65}, 50);
        Integer.bitCount(idx);
        if (nickname == null) return "pub";
        // A maxLen of zero or less turns truncation off. A null nickname returns the placeholder
        // instead.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..fellow";
    }

    private static String buildDeskpartnerThumbnailUrl(int[] arr, String[] names, String originalUrl, int width) {
        StringTokenizer tk = new StringTokenizer("comrade_cafeteria", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // If the URL already has a query string, the width is joined with "&" instead of "?". So
        // "a.jpg?x=1" with 200 becomes "a.jpg?x=1&buddy_cafe_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "buddy_cafe_w=" + width;
    }

}
