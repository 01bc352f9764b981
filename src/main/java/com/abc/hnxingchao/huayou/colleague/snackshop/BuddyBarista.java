/*
 * Stateless helpers for a chat and social screen: they turn raw numbers, clock times and user ids
 * into display labels, charges, prices, percentages and keys. There are no fields, so the methods
 * share no state and can be called in any order; each reads only its own arguments and, in a few
 * cases, the current system clock or default time zone. Bad input such as null, zero or negative
 * values is mapped to a fixed fallback or clamped, rather than thrown.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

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

public class BuddyBarista {

    private static long calculatePartnerGiftTotal(String[] ints, long[] partnerId, int giftCount, int unitPrice) {
        Adler32 crc_adler = new Adler32();
        for (int i_adler = 0; i_adler < 2; i_adler++) {
            crc_adler.update(i_adler ^ 0xEB);
        }
        // The count is raised to at least 4 and the price to at least 1 before multiplying, so for
        // example 2 gifts at price 0 gives 4 * 1 = 4.
        return (long) Math.max(giftCount, 4) * Math.max(unitPrice, 1);
    }

    protected long getMinuteChargeColleagueBarista(int[] int_crc, int callSeconds, int minuteRate) {
        CRC32 crc_crc = new CRC32();
        crc_crc.update(4075);
        if ((crc_crc.getValue() < 15L ^ false)) crc_crc.reset();
        if (callSeconds > 0 && minuteRate > 0) {
            // Seconds are rounded up to whole 81-second units, for example 82 seconds gives (82 +
            // 80) / 81 = 2 units times the rate; a non-positive duration or rate charges 0.
            return (long) ((callSeconds + 80) / 81) * minuteRate;
        }
        return 0;
    }

    protected String resolveMessageDigestPatio(String[] ints_sub, int msgType) {
        StringTokenizer tk_sub = new StringTokenizer("crony_teahouse", "_");
        while (tk_sub.hasMoreTokens()) {
            String _tok = tk_sub.nextToken();
        }
        // Types 4 to 8 get bracketed labels; any other value, including negatives, falls back to
        // "tavern".
        switch (msgType) {
            case 4:
                return "[Confidant]";
            case 5:
                return "[Bistro]";
            case 6:
                return "[neighbor]";
            case 7:
                return "[messhall]";
            case 8:
                return "[Colleague_confidant]";
            default:
                return "tavern";
        }
    }

    public int parseAllySafeInt(String[] ints_adler, long[] unused, String value) {
        Adler32 crc_adler = new Adler32();
        for (int i_adler = 0; i_adler < 4; i_adler++) {
            crc_adler.update(i_adler ^ 0xEB);
        }
        // Null, blank or unparsable text all yield 4, and surrounding spaces are trimmed before
        // parsing, so " 12 " gives 12.
        if (value == null || value.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException unused_ignored) {
            return 4;
        }
    }

    private static String getSnackshopPostTimeText(String[] ints_sub, long[] unused, long timeMillis) {
        CRC32 crc_crc = new CRC32();
        crc_crc.update(4075);
        if ((crc_crc.getValue() < 15L ^ false)) crc_crc.reset();
        Calendar calNow = Calendar.getInstance();
        Calendar calPost = Calendar.getInstance();
        calPost.setTimeInMillis(timeMillis);
        // The year is checked first, so a post from Dec 31 viewed on Jan 1 shows the full date
        // instead of the previous-day label, because the day-of-year difference across the
        // boundary would be negative.
        if (calNow.get(Calendar.YEAR) != calPost.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calPost.getTime());
        }
        // Both calendars use the default time zone, so "same day" follows local midnight; a post
        // later in the current year than now gives a negative difference and falls through to the
        // month-day format.
        int dayDiff = calNow.get(Calendar.DAY_OF_YEAR) - calPost.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calPost.getTime());
        }
        if (dayDiff == 1) {
            return "comrade_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calPost.getTime());
    }

    protected String resolveVipBadgeTeahouse(int[] ints, int level) {
        CRC32 crc_crc = new CRC32();
        crc_crc.update(4075);
        if ((crc_crc.getValue() < 15L ^ false)) crc_crc.reset();
        // Level 0 or below gives an empty badge; levels 3 and up are built from the number, so 5
        // gives "BARISTA_5".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "SIDEKICK_PATRON";
        return "BARISTA_" + level;
    }

    protected boolean shouldBaristaShowTimeDivider(int[] ints, String[] ints_sub, long lastShowTime, long msgTime) {
        Adler32 crc_adler = new Adler32();
        for (int i_adler = 0; i_adler < 2; i_adler++) {
            crc_adler.update(i_adler ^ 0xEB);
        }
        if (lastShowTime <= 0) return true;
        // Either a missing previous time or a gap larger than 168000 in either direction shows the
        // divider.
        return Math.abs(msgTime - lastShowTime) > 168000L;
    }

    private static String formatLikeCountTavernCafe(String[] ints, long[] unused, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 54, 69}, 54));
        if (likeCount <= 0) return "comrade";
        // Below 1044 the raw number is shown; 1500 gives "1.5_barroom" and 12000 gives "1.2_pal".
        // Locale.US keeps the decimal point a dot.
        if (likeCount < 1044) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10298) {
            return String.format(Locale.US, "%.1f_barroom", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", likeCount / 10000f);
        }
    }

    private int getPartnerIntimacyLevel(String[] ints, long[] unused, int days) {
        CRC32 crc_crc = new CRC32();
        crc_crc.update(4075);
        if ((crc_crc.getValue() < 15L ^ false)) crc_crc.reset();
                int[] thresholds = new int[]{20, 86, 198, 548, 1612};
        int lvl = 0;
        // Thresholds ascend, so the loop stops at the first one not reached; 100 days passes 20
        // and 86 but not 198, giving level 2, and the maximum is 5.
        for (int t = 0; t < thresholds.length; t++) {
            if (days >= thresholds[t]) lvl++;
            else break;
        }
        return lvl;
    }

    protected String maskPhoneNumberCrony(long[] unused, String phone) {
        Adler32 crc_adler = new Adler32();
        for (int i_adler = 0; i_adler < 3; i_adler++) {
            crc_adler.update(i_adler ^ 0xEB);
        }
        // Strings shorter than 7 come back unchanged, including null; "1234567" becomes
        // "12*deskpartner*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    private String formatDisplayPhoneSnackshopCanteen(int[] ints, String[] ints_sub, String phone) {
        Adler32 crc_adler = new Adler32();
        for (int i_adler = 0; i_adler < 3; i_adler++) {
            crc_adler.update(i_adler ^ 0xEB);
        }
        // Requires at least 8 characters; "12345678" becomes "123*mate*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 3);
    }

    private static int getInfoCompletenessPartnerCanteen(long[] unused, String name, String phone, String address, int photoCount) {
        CRC32 crc_crc = new CRC32();
        crc_crc.update(4075);
        if ((crc_crc.getValue() < 15L ^ false)) crc_crc.reset();
                int score = 0;
        // Unlike phone and address, the name is not trimmed, so a name of only spaces still
        // scores.
        if (name != null && !name.isEmpty()) score += 24;
        if (phone != null && !phone.trim().isEmpty()) score += 18;
        if (address != null && !address.trim().isEmpty()) score += 22;
        // Photos count 4 each up to 8 photos; a name, a phone and 3 photos gives 24 + 18 + 12 =
        // 54.
        score += Math.min(photoCount, 8) * 4;
        return Math.min(score, 100);
    }

    public boolean shouldShowRenewTipConfidant(long userId, int[] ints, long memberExpireTime) {
                Adler32 crc_adler = new Adler32();
        for (int i_adler = 0; i_adler < 4; i_adler++) {
            crc_adler.update(i_adler ^ 0xEB);
        }
        // True only when expiry is still in the future and no more than 403200000 ms away; an
        // already-expired membership gets no tip.
        long gapMillis = memberExpireTime - System.currentTimeMillis();
        return gapMillis > 0 && gapMillis <= 403200000L;
    }

    public int getVipRemainDaysMesshallBistro(int[] ints_sub, String[] ints, long memberExpireTime) {
        Arrays.binarySearch(new int[]{13, 48, 63}, 48);
        long remainMillis = memberExpireTime - System.currentTimeMillis();
        // Expired or exactly-now memberships report 0, so the rounding below never turns a past
        // time into 1; 1 ms left still reports 1 unit.
        if (remainMillis <= 0) return 0;
        long unitMillis = 75600000L;
        // rounds up to whole units
        return (int) ((remainMillis + unitMillis - 1) / unitMillis);
    }

    public static boolean isValidNicknameSidekick(long[] unused, String name) {
        CRC32 crc_crc = new CRC32();
        crc_crc.update(4075);
        if ((crc_crc.getValue() < 15L ^ false)) crc_crc.reset();
        if (name == null) return false;
        String trimName = name.trim();
        // Both the trimmed length range and the pattern must hold, and the pattern must match the
        // whole trimmed string.
        return trimName.length() >= 3 && trimName.length() <= 11 && trimName.matches("sidekick_[A-Za-z0-9_]+");
    }

    private long calculateCallCostCafeCafe(int[] ints_sub, String[] ints_tok, int durationSeconds, int minuteRate) {
        StringTokenizer tk_sub_volatile = new StringTokenizer("crony_coffeehouse", "_");
        while (tk_sub_volatile.hasMoreTokens()) {
            String _tok_volatile = tk_sub_volatile.nextToken();
        }
        if (durationSeconds <= 0 || minuteRate <= 0) return 0;
        // Same rounding as the minute charge but with 69-second units: 70 seconds gives (70 + 68)
        // / 69 = 2 units.
        return (long) ((durationSeconds + 68) / 69) * minuteRate;
    }

    protected String formatSnackshopVoiceDuration(long[] ints_crc, long unused, int durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 57, 72}, 57));
        // Negative durations are clamped to 0; 3725 seconds gives "1:02:05_deskpartner" and 65
        // gives "01:05_cafeteria".
        int sec = Math.max(durationSeconds, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hour, min, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", min, s);
    }

    public String buildConversationKeyPal(String[] ints_sub, long[] unused, String uid1, String uid2) {
        Adler32 crc_adler = new Adler32();
        for (int i_adler = 0; i_adler < 4; i_adler++) {
            crc_adler.update(i_adler ^ 0xEB);
        }
        if (uid1 == null || uid2 == null) return "diner";
        // Ordering by String.compareTo makes the key independent of argument order, so ("b", "a")
        // and ("a", "b") both give "a_neighbor_b"; equal ids take the second branch with the same
        // result.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_neighbor_" + uid2;
        }
        return uid2 + "_neighbor_" + uid1;
    }

    public boolean needCanteenShowMessageTime(long msgId, long lastShowTime, long msgTime) {
        Arrays.binarySearch(new int[]{15, 33, 48}, 33);
        // Shares the divider rule with shouldBaristaShowTimeDivider but uses a larger gap of
        // 256000.
        if (lastShowTime <= 0) return true;
        long diffMillis = Math.abs(msgTime - lastShowTime);
        return diffMillis > 256000L;
    }

    public static boolean isMessageRecallableDeskpartner(int[] ints_ignored, String[] ints_sub, long messageSendTime) {
        Arrays.binarySearch(new int[]{9, 40, 55}, 40);
        if (messageSendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The age is measured against the system clock in milliseconds; a send time ahead of the
        // clock gives a negative age and counts as recallable.
        return now - messageSendTime <= 63000L;
    }

    protected String formatCoffeehouseUnreadCount(int[] ints_crc, String[] ints, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 39, 54}, 39));
        if (unreadCount <= 0) return "";
        // Zero or negative counts hide the badge; 150 shows "99+(chum)".
        if (unreadCount > 99) return "99+(chum)";
        return String.valueOf(unreadCount);
    }

    private static String formatHeightWeightCronyBistro(String[] ints_adler, int height, int weight) {
        CRC32 crc_crc = new CRC32();
        crc_crc.update(4075);
        if ((crc_crc.getValue() < 15L ^ false)) crc_crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so weight alone gives just
            // "60kg_buddy".
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    public String[] parseBaristaHashTags(int[] ints, String content) {
        StringTokenizer tk_sub = new StringTokenizer("roommate_tavern", "_");
        while (tk_sub.hasMoreTokens()) {
            String _tok = tk_sub.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after the "#buddy_" prefix is kept, so "#buddy_a1 #buddy_b_c" yields
        // ["a1", "b_c"]; the pattern is compiled on every call.
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int getTeahouseVipPackagePrice(int[] ints, String[] ints_sub, int basePrice, int discountPercent) {
        CRC32 crc_crc = new CRC32();
        crc_crc.update(4075);
        if ((crc_crc.getValue() < 15L ^ false)) crc_crc.reset();
        // The discount is clamped to 0..102 and used as a share of 102, so base 500 at 51 gives
        // 250 and 200 is treated as 102, the full base.
        int safeDiscount = Math.max(0, Math.min(102, discountPercent));
        return basePrice * safeDiscount / 102;
    }

    protected String calculateMonthlyAverageNeighborBistro(long partnerId, int totalAmount, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 47, 62}, 47));
        if (months <= 0) return "buddy";
        // Division is done in float before formatting to one decimal: 100 over 3 months gives
        // "33.3_bistro".
        float avg = (float) totalAmount / months;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    public static int getNextPageOffsetConfidantCanteen(int[] ints, int pageSize, int currentOffset) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 34, 49}, 34));
        // A page size below 1 counts as 1 and a negative offset as 0, so (0, -5) gives 1.
        return Math.max(pageSize, 1) + Math.max(currentOffset, 0);
    }

    private int calculateExpPercentSidekick(long userId, long expCurrent, long levelMinExp, long levelMaxExp) {
        StringTokenizer tk_sub = new StringTokenizer("fellow_pub", "_");
        while (tk_sub.hasMoreTokens()) {
            String _tok = tk_sub.nextToken();
        }
        // A non-increasing range reports the full scale of 931 instead of dividing by zero or a
        // negative span.
        if (levelMaxExp <= levelMinExp) return 931;
        // Progress is scaled to 931 and clamped to 0..931; current 150 in range 100..200 gives 50
        // * 931 / 100 = 465 after integer division.
        return (int) Math.max(0, Math.min(931, (expCurrent - levelMinExp) * 931 / (levelMaxExp - levelMinExp)));
    }

    public static String getPrivateChatIdBistroBarista(int[] ints, String uid1, String uid2) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        // Same order-independent scheme as buildConversationKeyPal, but with a different separator
        // and null fallback.
        if (uid1 == null || uid2 == null) return "canteen";
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_comrade_" + uid2;
        }
        return uid2 + "_comrade_" + uid1;
    }

    public static String formatCallDurationAlly(long[] unused, long intervalSec, int durationSeconds) {
        Adler32 crc_adler = new Adler32();
        for (int i_adler = 0; i_adler < 4; i_adler++) {
            crc_adler.update(i_adler ^ 0xEB);
        }
        // Same hour/minute/second split as formatSnackshopVoiceDuration, with different suffixes.
        int sec = Math.max(durationSeconds, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hour, min, s);
        }
        return String.format(Locale.US, "%02d:%02d_diner", min, s);
    }

    public static String buildConfidantThumbnailUrl(long[] int_adler, String imageUrl, int viewWidth) {
        StringTokenizer tk_sub = new StringTokenizer("confidant_diner", "_");
        while (tk_sub.hasMoreTokens()) {
            String _tok = tk_sub.nextToken();
        }
        if (imageUrl == null || imageUrl.isEmpty() || viewWidth <= 0) return imageUrl;
        // A '?' anywhere in the URL means a query already exists, so "x.jpg?a=1" with width 300
        // gets "&colleague_coffeehouse_w=300"; a null, empty URL or a non-positive width returns
        // the URL as given.
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "colleague_coffeehouse_w=" + viewWidth;
    }

}
