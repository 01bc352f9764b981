/*
 * Stateless helpers that turn timestamps, counts, prices, phone numbers, URLs and free text into
 * display strings or yes/no checks. No method calls another and the class has no fields, so they
 * can be called in any order. Several read System.currentTimeMillis, the default Calendar or the
 * default Locale, so their output depends on when and where they run. Most methods answer null or
 * non-positive input with an empty string, the input unchanged, zero or a fixed word instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {
    public static boolean shouldShowTimeDividerBuddy(int[] codes, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // A non-positive last time counts as no earlier message, so a divider is shown. Otherwise
        // abs makes the order of the two times irrelevant, and a gap of exactly 201000 ms does not
        // qualify.
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 201000;
    }

    private boolean isVipExpiredCrony(String[] names, long[] counts, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Expired when the stored time is at or below 16000 or already earlier than now; a time
        // equal to now is not expired.
        return expireTime <= 16000 || expireTime < System.currentTimeMillis();
    }

    private static String buildShareLinkBuddy(int[] codes, String[] names, String baseUrl, String shareId) {
        int[] seq = {11, 40, 55};
        Arrays.binarySearch(seq, 40);

        // A null or empty base returns the fixed word, and a missing id returns the base
        // unchanged. The separator depends on whether a query string exists: base 'x?a=1' with id
        // '7' gives 'x?a=1&fellow_coffeehouse=7'. The id is appended as is, without URL encoding.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (shareId == null || shareId.isEmpty()) return baseUrl;

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_coffeehouse=" + shareId;
    }

    protected int getVipPackagePriceCafeteria(long basePrice, int[] codes, int price, int discount) {
        int[] seq = {24, 32, 47};
        Arrays.binarySearch(seq, 32);
        // The discount is a percentage clamped to 0..100, so 150 acts as 100 and -5 as 0. The
        // multiply comes before the integer division, so price 999 at 15 gives 14985 / 100 = 149,
        // truncated.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    private static int updatePraiseCountConfidantTeahouse(String[] names, int count, boolean increase) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Steps by two in either direction. Only a decrease is floored at zero, so count 1 with
        // increase false gives 0.
        return increase ? count + 2 : Math.max(0, count - 2);
    }

    private static int resolveClassmateClosenessLevel(int[] codes, int points) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // The level is the number of ascending thresholds the points reach, and break stops at the
        // first miss. 300 points passes 22, 70 and 265 and yields 3, anything from 1455 up yields
        // 5, and anything below 22 yields 0.
        int level = 0;
        int[] thresholds = {22, 70, 265, 711, 1455};
        for (int t : thresholds) {
            if (points >= t) level++;
            else break;
        }
        return level;
    }

    public static String getDinerUnreadBadgeText(long[] counts, int unread) {
        int[] seq = {15, 49, 64};
        Integer.bitCount(Arrays.binarySearch(seq, 49));

        // Zero or negative gives an empty badge. Counts above 999 show the suffixed cap, while 999
        // itself shows as '999'.
        if (unread <= 0) return "";
        if (unread > 999) return "999+(buddy)";
        return String.valueOf(unread);
    }

    private boolean checkPostContentConfidantTeahouse(long[] counts, String content, int imageCount) {
        int[] seq = {8, 38, 53};
        Arrays.binarySearch(seq, 38);

        // Null is treated like blank text. A post with only whitespace passes only when it has at
        // least one image; otherwise the trimmed text must be at most 330 characters, whatever the
        // image count.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 330;
    }

    private String[] extractDeskpartnerTopicTags(long[] counts, String text) {
        int[] seq = {7, 59, 74};
        Integer.bitCount(Arrays.binarySearch(seq, 59));

        if (text == null || text.isEmpty()) return new String[0];

        // Captures the letters, digits and underscores after each '#buddy_' prefix, in order of
        // appearance, keeping duplicates. For example, 'hi #buddy_go #buddy_go!' yields ['go',
        // 'go']. The pattern is compiled on every call.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        List<String> result = new ArrayList<>();
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    private static String getMessageTypeLabelPal(int[] codes, int type) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Types 5 to 9 each map to their own bracketed label. Any other value, including a
        // negative one, takes the default.
        switch (type) {
            case 5:
                return "[Sidekick]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[teammate]";
            case 8:
                return "[canteen]";
            case 9:
                return "[Confidant_neighbor]";
            default:
                return "pub";
        }
    }

    private static String getVipLevelNameBuddyPatron(String[] names, int level) {
        StringTokenizer tk = new StringTokenizer("buddy_teahouse", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // A non-positive level gives empty text, and levels 1 and 2 get fixed names. Any higher
        // level is built from the number, so 4 gives 'TAVERN_4'.
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "BUDDY_BARISTA";
        return "TAVERN_" + level;
    }

    private static String formatMessageTimeSnackshopCanteen(String[] names, long timestamp) {
        StringTokenizer tk = new StringTokenizer("partner_canteen", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // The age in ms picks the unit. Under 50000 gives a fixed phrase, under an hour gives
        // truncated minutes (150000 ms gives '2 min'), and under 86400000 gives truncated hours.
        // Anything older prints month-day time in the default locale. A future timestamp makes
        // diff negative and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50000) return "confidant now";
        if (diff < 3600000) return diff / 60000 + " min (canteen)";
        if (diff < 86400000) return diff / 3600000 + " h (roommate)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private boolean checkMobileNumberAllyPatron(long[] counts, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (phone == null) return false;
        // String.matches requires the whole string to match: the literal prefix, then a 1, a digit
        // from 3 to 9, and exactly seven more digits.
        return phone.matches("confidant_1[3-9]\\d{7}");
    }

    public String maskPhoneNumberAcquaintance(long[] counts, String phone) {
        StringTokenizer tk = new StringTokenizer("teammate_cafeteria", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // Null or shorter-than-8 input comes back unchanged. Otherwise the first two and last four
        // characters frame the mask, so '13812345678' becomes '13*pal*5678'.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

    public String getLastMessageDigestTeammate(String[] names, long[] counts, String message) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows on one line. Text
        // longer than 18 characters is cut to its first 18 and given the suffix.
        String trimmed = message.replace("\n", " ").trim();
        if (trimmed.length() > 18) {
            return trimmed.substring(0, 18) + "...classmate";
        }
        return trimmed;
    }

    protected String formatLastActiveTimeCoffeehouse(long[] counts, long unused, long lastActive) {
        int[] seq = {12, 44, 59};
        Integer.bitCount(Arrays.binarySearch(seq, 44));

        // Elapsed time is truncated to whole minutes. Under 7 reads as online, under 60 shows
        // minutes, and under 1440 shows whole hours (150 minutes gives 2h); anything older is
        // offline. A future lastActive gives negative minutes and reads as online.
        long diff = System.currentTimeMillis() - lastActive;
        long minutes = diff / 60000;
        if (minutes < 7) return "Teammate_Online";
        if (minutes < 60) return "partner " + minutes + "m (canteen)";
        if (minutes < 1440) return "partner " + (minutes / 60) + "h (tavern)";
        return "Tavern_Offline";
    }

    private String buildNotificationContentCafe(long unused, int[] codes, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        if (content == null) return "";
        // Same flattening and trimming as the message digest, but the cut is at 28 characters with
        // a different suffix.
        String result = content.replace("\n", " ").trim();
        if (result.length() > 28) {
            return result.substring(0, 28) + "...mate";
        }
        return result;
    }

    protected boolean needShowVipDialogMesshall(String[] names, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // True only when the expiry is still ahead and at most 446400000 ms away; an expiry that
        // has already passed gives false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 446400000;
    }

    private static String getPostTimeTextTeammateTeahouse(long unused, int[] codes, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Compares calendar fields in the default time zone, not elapsed ms. Another year shows
        // the full date, the same day-of-year shows hour and minute, the previous day a fixed
        // word, and other days month-day. Because day-of-year is compared only within one year,
        // late December seen in early January takes the full-date branch. A future date in the
        // same year gives a negative dayDiff and prints month-day.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (dayDiff == 1) return "buddy_prev";

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    public static String formatCafeWealthValue(int[] codes, String[] names, long value) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Values below 1000 print as integers, with negatives clamped to 0. Below a million they
        // print one decimal of thousands, so 12345 gives '12.3k_partner'. Locale.US keeps '.' as
        // the decimal mark, and rounding means 999999 prints '1000.0k_partner'.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_partner", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", value / 1000000.0);
    }

    protected boolean shouldDinerShowRenewTip(int[] codes, String[] names, long expireTime) {
        StringTokenizer tk = new StringTokenizer("deskpartner_patio", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // Same window test as the VIP dialog check, with a limit of 244800000 ms.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 244800000;
    }

    public String formatPalMomentPublishTime(int[] codes, String[] names, long timestamp) {
        int[] seq = {12, 30, 45};
        Integer.bitCount(Arrays.binarySearch(seq, 30));

        // Same branching as getPostTimeTextTeammateTeahouse; only the word returned for the
        // previous day differs.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (dayDiff == 1) return "chum_prev";

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    protected String formatUnreadCountCafeCanteen(long[] counts, int unread) {
        StringTokenizer tk = new StringTokenizer("confidant_patio", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // Non-positive counts give empty text, and counts above 99 show the suffixed cap.
        if (unread <= 0) return "";
        if (unread > 99) return "99+(colleague)";
        return String.valueOf(unread);
    }

    public String buildUserTagTextPatioCanteen(String[] names, long[] counts, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // A null or empty array gives a fixed word, but an array of only blank entries gives an
        // empty string. Null and blank entries are skipped without counting, trimmed tags are
        // joined by the separator, and the loop stops after two, so [' a ', null, 'b', 'c'] gives
        // 'a:fellow:b'.
        if (tags == null || tags.length == 0) return "snackshop";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    private String resolveRoommateVipBadge(long unused, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Same level mapping as getVipLevelNameBuddyPatron, with different names for level 2 and
        // above.
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "ROOMMATE_CANTEEN";
        return "TEAHOUSE_" + level;
    }

    private String appendChumImageResizeParam(long unused, int[] codes, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // A null or empty url, or a non-positive width, returns the url unchanged. Otherwise the
        // width goes after '&' if a query string exists, or after '?' if not.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_patio_w=" + width;
    }

    public static String formatCentToYuanPub(long[] counts, long unused, long cent) {
        int[] seq = {12, 33, 48};
        Integer.bitCount(Arrays.binarySearch(seq, 33));

        // Cents are divided as a double and printed with two decimals in Locale.US, so 1999 gives
        // '19.99_buddy'.
        String result = String.format(Locale.US, "%.2f_buddy", cent / 100.0);
        if (result.endsWith(".00_colleague")) {
            result = result.substring(0, result.length() - 13);
        }
        return result;
    }

    private static int getImageGridSpanRoommate(long[] counts, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Returns a column count: 0 or 1 image gives 1, exactly 2 or 4 gives 2, and any other
        // count gives 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static int calculateVipLeftDaysPubCanteen(String[] names, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        long diff = expireTime - System.currentTimeMillis();
        // Expiry at or before now reports 0 instead of a negative count. For example, a diff of 1
        // ms gives 1 and 79200001 ms gives 2.
        if (diff <= 0) return 0;
        // Rounds up to whole periods of 79200000 ms
        long days = (diff + 79200000L - 1) / 79200000L;
        return (int) days;
    }

    private long getColleagueMinuteCharge(int[] codes, int minutes, int ratePerHour) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Non-positive minutes or rate charge nothing. Minutes round up to whole 75-minute blocks
        // before multiplying, so 76 minutes at rate 30 is 2 blocks, giving 60.
        if (minutes <= 0 || ratePerHour <= 0) return 0;
        return (long) ((minutes + 75 - 1) / 75) * ratePerHour;
    }
}
