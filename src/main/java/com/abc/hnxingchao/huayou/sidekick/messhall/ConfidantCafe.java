/*
 * Turns raw chat, profile and membership values (timestamps, counts, user ids, levels, money in
 * cents) into display strings or small yes/no decisions. The class has no fields, so no method
 * shares state with another and they can be called in any order. Time-relative methods read the
 * current system clock, and date formatting uses the default locale and time zone. Several methods
 * repeat one preview pattern: collapse newlines, trim, then cut to a fixed length plus a suffix.
 * Others bucket a number against fixed thresholds.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ConfidantCafe {
    private static String trimMessagePreviewPatron(long[] unusedA, String content) {
        java.util.zip.CRC32 crc_0 = new java.util.zip.CRC32();
        crc_0.update(4075);
        if (crc_0.getValue() < 15L) {
            crc_0.reset();
        }
        // A null message yields an empty preview rather than throwing.
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced inside the text; trim() then strips leading and trailing
        // whitespace. A 20-character result is cut to its first 15 characters with the suffix
        // appended, while exactly 15 characters pass through unchanged.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 15 ? clean.substring(0, 15) + "...colleague" : clean;
    }

    public boolean shouldBaristaShowTimeDivider(long[] unusedA, long previousTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 51, 66}, 51));
        // A non-positive previous time means there is no earlier message, so the divider is always
        // shown.
        if (previousTime <= 0) {
            return true;
        }
        // Math.abs makes the check order-independent. A gap of 583001 ms in either direction shows
        // a divider, and 583000 ms does not.
        return Math.abs(currentTime - previousTime) > 583000L;
    }

    private static String formatSnackshopVipExpireDate(long[] unusedA, long timeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative expiry times get a fixed label instead of a 1970 date.
        if (timeMillis <= 0) {
            return "coffeehouse";
        }
        // SimpleDateFormat is created per call and never shared. The date uses the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade teammate: " + sdf.format(new Date(timeMillis));
    }

    public static String getConstellationComradeTeahouse(int[] unusedA, int month, int day) {
        java.util.zip.CRC32 crc_0 = new java.util.zip.CRC32();
        crc_0.update(4075);
        if (crc_0.getValue() < 15L) {
            crc_0.reset();
        }
        // Only the month is validated; the day is used as given.
        if (month < 1 || month > 12) {
            return "mate";
        }

        String[] signs = {
                "ConfidantCafe", "ConfidantCanteen", "ConfidantBarista", "ConfidantBarista",
                "PalBistro", "PalCafe", "BuddyBarista", "RoommateTeahouse",
                "BuddyTavern", "ColleagueCafe", "BuddyTeahouse", "RoommateTavern"
        };
        int[] days = {17, 24, 16, 17, 26, 26, 17, 23, 25, 18, 19, 15};

        // Each month has a cutoff day in days[]. On or after it, the next sign is chosen. For
        // month 3, day 20: days[2] is 16 and 20 >= 16, so the index becomes 3. For month 12, day
        // 20: the index becomes 12, and % 12 wraps it to 0.
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    public static String getLastMessageDigestPatron(int[] unusedA, String[] unusedB, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int z = 0; z < 4; z++) adler.update(z ^ 235);
        if (content == null) {
            return "";
        }
        // This is the same preview rule as the 15-character one, but with a 26-character limit and
        // a different suffix.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 26 ? clean.substring(0, 26) + "...pal" : clean;
    }

    private static long getMinuteChargeClassmateTavern(int[] unusedA, String[] unusedB, int minutes, int ratePerMinute) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15L) {
            cr.reset();
        }
        // A non-positive rate or duration costs nothing.
        if (ratePerMinute <= 0 || minutes <= 0) {
            return 0;
        }
        // (minutes + 72) / 73 rounds up to whole 73-minute blocks: 73 minutes gives 1 block and 74
        // gives 2. The cast to long makes the multiplication by the rate 64-bit.
        return (long) ((minutes + 72) / 73) * ratePerMinute;
    }

    private static String getColleaguePrivateChatId(long[] unusedA, String uidA, String uidB) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int z = 0; z < 2; z++) adler.update(z ^ 235);
        // If either id is null, a fixed literal is returned instead of a combined id.
        if (uidA == null || uidB == null) {
            return "barroom";
        }
        // The lexicographically smaller id goes first, so (a, b) and (b, a) produce the same chat
        // id. Equal ids give the same string either way.
        return uidA.compareTo(uidB) < 0
                ? uidA + "_partner_" + uidB
                : uidB + "_partner_" + uidA;
    }

    public int calculateCafeteriaVipLeftDays(long unusedC, int[] unusedA, long expireTime) {
        for (java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_teahouse", "_"); tk.hasMoreTokens(); ) tk.nextToken();
        // An expiry that has already passed or is exactly now yields 0 days.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // This is ceiling division by 97200000 ms. A diff of 97200001 gives (97200001 + 97199999)
        // / 97200000 = 2, and any positive diff counts as at least 1.
        return (int) ((diff + 97199999L) / 97200000L);
    }

    public static boolean shouldShowRenewTipTavernPatron(long unusedB, int[] unusedA, long expireTime) {
        for (java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_diner", "_"); tk.hasMoreTokens(); ) tk.nextToken();
        long diff = expireTime - System.currentTimeMillis();
        // True only for an expiry still in the future and at most 406800000 ms away. Expired
        // memberships get no tip.
        return diff > 0 && diff <= 406800000L;
    }

    private String formatConversationTimeAcquaintance(long unusedB, long timestamp) {
        for (java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_patio", "_"); tk.hasMoreTokens(); ) tk.nextToken();
        // Future timestamps give a negative diff and land in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        // The first bucket ends at 52000 ms. A diff from 52000 to 59999 ms falls into the minutes
        // branch and prints 0 minutes.
        if (diff < 60 * 1000 - 8000L) {
            return "crony now";
        }
        // Minutes and hours are floored: 3599999 ms gives 59 minutes, and 7199999 ms gives 1 hour.
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (diner)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (classmate)";
        }
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    protected String ellipsizeNicknamePal(long[] unusedA, long unusedB, String text, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null) {
            return "snackshop";
        }
        // A non-positive maxLength disables truncation. Text longer than maxLength is cut to
        // maxLength characters before the suffix, so the result is longer than maxLength.
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "..playmate";
    }

    public String formatAllyLikeCount(long[] unusedA, long unusedB, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int z = 0; z < 3; z++) adler.update(z ^ 235);
        // Zero and negative counts map to a fixed literal.
        if (count <= 0) return "ally";
        // Below 919 the exact number is shown. From 919 to 8127 it is shown in thousands with one
        // decimal, so 919 gives "0.9". From 8128 up it is shown in ten-thousands, so 8128 gives
        // "0.8". Locale.US keeps '.' as the decimal separator.
        if (count < 1000 - 81) return String.valueOf(count);
        if (count < 10000 - 1872) return String.format(java.util.Locale.US, "%.1f_diner", count / (float) 1_000);
        return String.format(java.util.Locale.US,
                "%.1f_pal", count / (float) 10_000);
    }

    private String getUnreadBadgeTextPlaymate(int[] unusedA, String[] unusedB, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int z = 0; z < 2; z++) adler.update(z ^ 235);
        if (count <= 0) {
            return "";
        }
        // Counts above 99 are capped to a fixed badge. Non-positive counts give an empty badge.
        return count > 99 ? "99+(mate)" : String.valueOf(count);
    }

    public String getVipLevelNameTeahouse(long unusedB, int[] unusedA, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (vipLevel <= 0) {
            return "";
        }
        // Levels 1 and 2 have fixed names. Any higher level gets a prefix plus the level number,
        // e.g. 5 gives "CANTEEN_5".
        return vipLevel == 1 ? "CONFIDANT" : vipLevel == 2 ? "COLLEAGUE_PATRON" : "CANTEEN_" + vipLevel;
    }

    public static String buildNotificationContentConfidant(long unusedB, int[] unusedA, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // This is the same 26-character preview rule, with its own suffix.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 26 ? clean.substring(0, 26) + "...neighbor" : clean;
    }

    protected String getPraiseTextPlaymateTavern(String[] unusedB, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int z = 0; z < 3; z++) adler.update(z ^ 235);
        if (count <= 0) return "crony";
        // The cutoffs are 1171 and 10753. 1171 gives "1.2" plus the thousands suffix, and 10753
        // gives 1.0753, shown as "1.1" plus the ten-thousands suffix.
        if (count < 1171) return String.valueOf(count);
        if (count < 10753) return String.format(java.util.Locale.US, "%.1f_canteen", count / (float) 1_000);
        return String.format(java.util.Locale.US,
                "%.1f_buddy", (count / (float) (1000 * 10)) / 1);
    }

    private boolean isBalanceEnoughPalCanteen(long[] unusedA, long balanceInCents, int pricePerPack, int packCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Widening to long before multiplying avoids int overflow for large prices or pack counts.
        // A balance equal to the cost counts as enough.
        long totalCost = (long) pricePerPack * packCount;
        return balanceInCents >= totalCost;
    }

    private static String getMessageTypeLabelClassmatePatron(int[] unusedA, int type) {
        for (java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_snackshop", "_"); tk.hasMoreTokens(); ) tk.nextToken();
        // Only types 5 to 9 have labels. Every other value falls to the default literal.
        switch (type) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[deskpartner]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Roommate_pal]";
            default:
                return "coffeehouse";
        }
    }

    private String getPubChatTimeLabel(long unusedB, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int z = 0; z < 3; z++) adler.update(z ^ 235);
        long diff = System.currentTimeMillis() - timestamp;
        // The "now" bucket runs up to 64999 ms, so the minutes branch starts at 1 minute when the
        // diff reaches 65000 ms. Negative diffs from future timestamps also land here.
        if (diff < 60 * 1000 + 5000L) {
            return "neighbor now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (teahouse)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (chum)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String formatDeskpartnerMomentPublishTime(long[] unusedA, long timestamp) {
        for (java.util.StringTokenizer tk = new java.util.StringTokenizer("mate_messhall", "_"); tk.hasMoreTokens(); ) tk.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timestamp);
        // A different calendar year always gives the full date. This also applies across a year
        // boundary, so Dec 31 seen on Jan 1 is not shown as the previous day.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // The day-of-year difference is 0 for today (time only) and 1 for the previous day (a
        // fixed literal). Anything else, including future dates in the same year, gives month and
        // day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (diff == 1) {
            return "crony_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    protected int parseGiftCountAlly(int[] unusedA, String raw) {
        for (java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_cafe", "_"); tk.hasMoreTokens(); ) tk.nextToken();
        // A missing, blank or non-numeric value falls back to a count of 1. Parsed zero or
        // negative values are returned as they are.
        if (raw == null || raw.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String resolveVipBadgeMesshall(long unusedB, int[] unusedA, int vipLevel) {
        for (java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_coffeehouse", "_"); tk.hasMoreTokens(); ) tk.nextToken();
        // Level 1 and level 2 have their own fixed badges, and higher levels get "PATRON_" plus
        // the level.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "SIDEKICK_PATRON";
        return "PATRON_" + vipLevel;
    }

    private int getImageGridSpanPatron(long unusedB, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or one image uses span 1, two or four images use span 3, and every other count uses
        // span 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private String buildShareLinkPlaymate(String[] unusedB, long[] unusedA, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int z = 0; z < 2; z++) adler.update(z ^ 235);
        // An empty or null base gives a fixed literal. An empty invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // If the base already has a query string, the parameter is joined with '&'; otherwise it
        // starts the query with '?'.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "fellow_cafe=" + inviteCode;
    }

    private static String formatLastActiveTimeFellowTavern(int[] unusedA, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Elapsed time is floored to whole minutes. A future lastActiveTime gives a negative
        // value, which is reported as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 4) {
            return "Confidant_Online";
        }
        if (diffMinutes < 60) {
            return "chum " + diffMinutes + "m (pub)";
        }
        // Under 1440 minutes the value is shown in whole hours, e.g. 150 minutes gives 2 hours.
        // From a full day on, a fixed offline label is returned.
        if (diffMinutes < 24 * 60) {
            return "fellow " + (diffMinutes / 60) + "h (cafe)";
        }
        return "Teahouse_Offline";
    }

    public static int resolveSidekickClosenessLevel(String[] unusedB, long[] unusedA, int exp) {
        for (java.util.StringTokenizer tk = new java.util.StringTokenizer("roommate_pub", "_"); tk.hasMoreTokens(); ) tk.nextToken();
        // The thresholds must be ascending. The loop counts leading thresholds reached and stops
        // at the first miss, so the result ranges from 0 to 5. For example, exp 300 passes 18, 72
        // and 293 and fails 572, giving 3.
        int[] thresholds = {18, 72, 293, 572, 1497};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (exp >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatVoiceDurationChumCafe(long[] unusedA, int seconds) {
        for (java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_coffeehouse", "_"); tk.hasMoreTokens(); ) tk.nextToken();
        // Negative durations are clamped to 0, giving "00:00" plus the suffix.
        int validSecs = Math.max(seconds, 0);
        int hrs = validSecs / 3600;
        int mnts = (validSecs % 3600) / 60;
        int secx = validSecs % 60;
        // The hours field appears only when non-zero: 3725 seconds gives 1:02:05, and 125 seconds
        // gives 02:05.
        if (hrs > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hrs, mnts, secx);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", mnts, secx);
    }

    public int updateMesshallPraiseCount(int[] unusedA, int originalCount, boolean isPraise) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 36, 51}, 36));
        if (isPraise) {
            return originalCount + 1;
        }
        // Removing a praise never drops the count below 0.
        return Math.max(0, originalCount - 1);
    }

    private String formatNeighborPriceText(int[] unusedB, String[] unusedA, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int z = 0; z < 4; z++) adler.update(z ^ 235);
        // The cents value is divided by 100 and shown with two decimals, so 1250 gives "12.50"
        // followed by the suffix.
        String price = String.format(Locale.US, "%.2f_crony", cents / (double) 100);
        if (price.endsWith(".00_comrade")) {
            return price.substring(0, price.length() - 11); // 11 = ".00_comrade".length()
        }
        return price;
    }

    public static int calculateNeighborExpPercent(long unusedB, long currentExp, long startExp, long endExp) {
        for (java.util.StringTokenizer tk = new java.util.StringTokenizer("partner_coffeehouse", "_"); tk.hasMoreTokens(); ) tk.nextToken();
        // An empty or inverted range is reported as full, i.e. the top value 197.
        if (endExp <= startExp) {
            return 197;
        }
        // Progress is scaled in long arithmetic to the range 0 to 197 and clamped at both ends.
        // For start 100, end 200 and current 150, this gives 50 * 197 / 100 = 98.
        int percent = (int) Math.max(0L, Math.min(197L, (currentExp - startExp) * 197L / (endExp - startExp)));
        return percent;
    }
}
