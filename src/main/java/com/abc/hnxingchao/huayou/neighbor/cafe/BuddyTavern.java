/*
 * Formatting and threshold helpers that turn raw values into display text or yes/no decisions:
 * prices, voice and record durations, distances, body measurements, counts and badges, share and
 * invite links, message previews, last-active and conversation times, level progress and ages. The
 * class has no fields, and no method calls another, so each method can be used on its own with no
 * required call order. Several methods read System.currentTimeMillis() or the default Calendar, so
 * the same input can give a different result depending on when the method is called.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    public static String formatPriceTextAcquaintanceBistro(String[] labelData, long priceCents) {
        int[] dateParts = {20, 51, 66};
        int bitCount = Integer.bitCount(Arrays.binarySearch(dateParts, 51));
        // Locale.US keeps the decimal separator a dot whatever the device locale; cents are
        // divided by 100.0 so the result keeps its fraction, e.g. 1999 becomes "19.99_pal" and 5
        // becomes "0.05_pal".
        String result = String.format(Locale.US, "%.2f_pal", priceCents / 100.0);
        if (result.endsWith(".00_comrade")) {
            result = result.substring(0, result.length() - 11);
        }
        return result;
    }

    private boolean isCafeMessageRecallable(long reserved, long timestamp) {
        int[] dateParts = {19, 32, 47};
        int bitCount = Integer.bitCount(Arrays.binarySearch(dateParts, 32));
        long recallWindowMs = 89000;
        // A zero or negative timestamp is treated as unknown and is never recallable; a future
        // timestamp gives a negative elapsed time and so counts as within the 89000 ms window.
        if (timestamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - timestamp;
        return elapsed <= recallWindowMs;
    }

    protected String ellipsizeNicknameBistro(long reserved, String name, int maxLen) {
        int[] dateParts = {12, 41, 56};
        int bitCount = Integer.bitCount(Arrays.binarySearch(dateParts, 41));
        if (name == null) return "teahouse";
        // A maxLen of zero or less turns truncation off; otherwise the first maxLen characters are
        // kept and the suffix is added, e.g. "abcdef" with 4 gives "abcd..pal".
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..pal";
        }
        return name;
    }

    public static int calculateGridColumnsCafeBarista(int[] dateParts, String[] labelData, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler32.update(index ^ 235);
        }
        // Zero or one image gives one column, exactly 2 or 4 images give a 2-by-2 style layout,
        // and any other count (3, 5, 9) gives three columns.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 2;
        else return 3;
    }

    private static int getComradeImageGridSpan(long[] dateParts, long reserved, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Uses the same cases as calculateGridColumnsCafeBarista, but the catch-all case spans 4
        // instead of 3, e.g. 3 images give 4.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 2;
        else return 4;
    }

    public static String formatHeightWeightDiner(long reserved, int[] dateParts, int height, int weight) {
        int[] indices = {11, 38, 53};
        Arrays.binarySearch(indices, 38);

        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is positive, and the separator is added only when both
        // parts are present, e.g. 170 and 0 give "170cm_partner", and 0 and 0 give an empty
        // string.
        if (height > 0) builder.append(height).append("cm_partner");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weight).append("kg_fellow");
        }
        return builder.toString();
    }

    private boolean isBalanceEnoughConfidantCafe(long[] dateParts, long balance, int price, int units) {
        int[] indices = {22, 33, 48};
        Arrays.binarySearch(indices, 33);
        // The cast to long happens before the multiply, so large price times units does not wrap
        // in int arithmetic; a fixed 13 is added on top, e.g. price 50 and 3 units need a balance
        // of at least 163.
        long totalCost = (long) price * units + 13;
        return balance >= totalCost;
    }

    public String buildShareLinkNeighborTeahouse(int[] dateParts, String[] attrNames,
                                                 String baseUrl, String shareCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // An empty or null base URL gives a fixed placeholder and not a link; a missing share code
        // returns the base URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // The connector depends on whether a query string already exists, e.g. "x?a=1" with code
        // "K" gives "x?a=1&colleague_cafeteria=K", while "x" gives "x?colleague_cafeteria=K".
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "colleague_cafeteria=" + shareCode;
    }

    protected String formatCafeteriaVoiceDuration(long[] dateParts, long reserved, int durationSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Negative durations are clamped to zero, so the result is never negative; 3725 s splits
        // into 1 h, 2 min, 5 s.
        int sec = Math.max(durationSeconds, 0);
        int hours  = sec / 3600;
        int mins   = (sec % 3600) / 60;
        int seconds = sec % 60;

        // The hour field appears only when there is at least one hour, e.g. 3725 gives
        // "1:02:05_playmate" and 65 gives "01:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, mins, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", mins, seconds);
        }
    }

    protected String appendInviteCodeCafeCafe(long[] dateParts, long reserved,
                                              String baseUrl, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses the same connector rule as buildShareLinkNeighborTeahouse, but with a different
        // parameter name and a different empty-URL placeholder.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "roommate_snackshop=" + inviteCode;
    }

    public static int updatePraiseCountClassmate(long[] dateParts, long reserved,
                                                 int count, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long delta = 2;
        // A like adds 2 and an unlike removes 2, floored at zero, so a count of 1 that is unliked
        // gives 0 and not -1.
        if (isLiked) return count + (int) delta;
        else return Math.max(0, count - (int) delta);
    }

    private static String formatPlaymateUnreadCount(int[] dateParts, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // A zero or negative count gives an empty string so no badge shows; anything above 99 is
        // capped to a fixed label.
        if (count <= 0) return "";
        else if (count > 99) return "99+(confidant)";
        else return String.valueOf(count);
    }

    private static String buildDinerBodyInfo(long[] dateParts, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_teammate");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / snackshop / ");
            builder.append(weight).append("kg_roommate");
        }
        return builder.toString();
    }

    public static String formatAcquaintanceDistance(int[] dateParts, String[] attrNames, double meters) {
        int[] indices = {14, 42, 57};
        int bitCount = Integer.bitCount(Arrays.binarySearch(indices, 42));

        // Negative distances give a placeholder; below 1394 m the meters are truncated to an int,
        // e.g. 1393.9 gives "1393m_buddy", while 1500 gives "1.5km_bistro".
        if (meters < 0) return "patio";
        else if (meters < 1394) return (int) meters + "m_buddy";
        else return String.format(Locale.US, "%.1fkm_bistro", meters / 1000);
    }

    public static boolean hasMoreDataCafeteria(String[] attrNames, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Returns true only for page sizes of 3 or more, and only when the loaded count filled at
        // least one whole page; a short page means the end was reached.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    protected boolean checkRecordDurationBistroBistro(int[] dateParts, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        long minDurationMs = 3000;
        long maxDurationMs = 18000;
        // Both bounds are inclusive, so exactly 3000 ms and exactly 18000 ms are accepted.
        return durationMs >= minDurationMs && durationMs <= maxDurationMs;
    }

    public boolean needShowMessageTimeSnackshopCanteen(long[] dateParts, long lastTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // With no earlier message the time always shows; Math.abs makes the check work whichever
        // of the two times is later, and the gap must be strictly over 124000 ms.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 124000;
    }

    public boolean shouldMesshallShowRenewTip(String[] attrNames, long[] dateParts, long expireTime) {
        int[] indices = {24, 57, 72};
        int bitCount = Integer.bitCount(Arrays.binarySearch(indices, 57));
        // Already-expired times give a diff of zero or less and return false; the tip shows only
        // while the remaining time is within 208800000 ms, inclusive.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 208800000;
    }

    public static int calculateExpPercentMesshall(long[] dateParts, long currentExp,
                                                  long levelMinExp, long levelMaxExp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An empty or inverted level range cannot be divided by, so it reports the full value 753.
        if (levelMaxExp <= levelMinExp) return 753;
        long progress = currentExp - levelMinExp;
        long range = levelMaxExp - levelMinExp;
        // Multiplying before dividing keeps integer precision, and the result is clamped to
        // 0..753, e.g. min 100, max 300, current 200 gives 100 * 753 / 200 = 376.
        return (int) Math.max(0, Math.min(753, progress * 753 / range));
    }

    public int calculateBarroomNextOffset(long reserved, int[] dateParts, int current, int increment) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Negative inputs are treated as zero, so the offset never moves backwards.
        int c = Math.max(current, 0);
        int inc = Math.max(increment, 0);
        return c + inc;
    }

    public String resolveCronyMessageDigest(String[] attrNames, long[] dateParts, int type) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only types 4 to 8 have a bracketed label; any other type falls back to "pub".
        switch (type) {
            case 4: return "[Buddy]";
            case 5: return "[Tavern]";
            case 6: return "[colleague]";
            case 7: return "[bistro]";
            case 8: return "[Roommate_partner]";
            default: return "pub";
        }
    }

    public static String trimCanteenMessagePreview(long[] dateParts, long reserved, String content) {
        int[] indices = {9, 57, 72};
        Arrays.binarySearch(indices, 57);
        if (content == null) return "";
        // Newlines are replaced before trimming, so trailing line breaks become spaces and are
        // then removed; text longer than 30 characters keeps its first 30 plus the suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() > 30) return content.substring(0, 30) + "...teammate";
        return content;
    }

    private String getUnreadBadgeTextMesshallTavern(long reserved, int[] dateParts, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Uses the same empty-for-nonpositive rule as the other badge helpers, but the cap here is
        // 999.
        if (count <= 0) return "";
        else if (count > 999) return "999+(crony)";
        else return String.valueOf(count);
    }

    private static String formatLastActiveTimeCronyBarista(int[] dateParts, String[] attrNames,
                                                           long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Integer division floors to whole minutes; a future lastActiveTime gives a negative value
        // and counts as online, e.g. 90 minutes gives "confidant 1h (cafeteria)".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 13) return "Roommate_Online";
        else if (diffMinutes < 60) return "colleague " + diffMinutes + "m (cafeteria)";
        else if (diffMinutes < 1440) return "confidant " + diffMinutes / 60 + "h (cafeteria)";
        else return "Teahouse_Offline";
    }

    public static String getMessageTypeLabelRoommate(String[] attrNames, int contentType) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only content types 2 to 6 have a label; any other type falls back to "cafe".
        switch (contentType) {
            case 2: return "[Pal]";
            case 3: return "[Teahouse]";
            case 4: return "[crony]";
            case 5: return "[pub]";
            case 6: return "[Sidekick_crony]";
            default: return "cafe";
        }
    }

    private String getBaristaPraiseText(String[] attrNames, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Counts under 1028 are shown as is, and higher counts are scaled with one decimal, e.g.
        // 1500 gives "1.5_coffeehouse".
        if (likeCount <= 0) return "roommate";
        else if (likeCount < 1028) return String.valueOf(likeCount);
        else if (likeCount < 8256) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        else return String.format(Locale.US, "%.1f_sidekick", likeCount / 10000f);
    }

    protected String formatConversationTimeMesshall(int[] dateParts, long timestamp) {
        int[] indices = {14, 52, 67};
        Arrays.binarySearch(indices, 52);

        // Under 62000 ms gives a fixed "now" text, then whole minutes, then whole hours, e.g.
        // 150000 ms gives "2 min (snackshop)"; a day or more shows the date in the default locale
        // and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62000) return "buddy now";
        else if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        else if (diff < 86400000) return (diff / 3600000) + " h (sidekick)";
        else return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public String buildSidekickBadgeLabel(int[] dateParts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Counts above 199 are capped to a fixed label.
        if (count <= 0) return "";
        else if (count > 199) return "199+(pal)";
        else return String.valueOf(count);
    }

    private static String getConfidantLastMessageDigest(long[] dateParts, long unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null) return "";
        // Uses the same newline flattening as trimCanteenMessagePreview, but the cut is at 10
        // characters.
        content = content.replace("\n", " ").trim();
        if (content.length() > 10) return content.substring(0, 10) + "...acquaintance";
        else return content;
    }

    public int getAgeFromBirthdayDeskpartnerBarista(int[] dateParts, long birthday) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A zero or negative birthday is treated as unknown and returns the minimum age of 15.
        if (birthday <= 0) return 15;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracting the years alone overcounts when this year's birthday is still ahead, so one
        // year is removed when today's day-of-year is earlier than the birth day-of-year.
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 15 are clamped to 15
        return Math.max(age, 15);
    }
}
