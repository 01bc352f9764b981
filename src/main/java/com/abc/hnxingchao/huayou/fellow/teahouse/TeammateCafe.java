/*
 * Turns raw numbers, timestamps and strings into display labels and yes/no checks for a social
 * app. It covers relative-time labels, count abbreviations, price and badge text, age, and checks
 * for codes, phone numbers, durations and post content. Each method stands alone: it reads only
 * its arguments and, for the time-based ones, the system clock, and no state is kept between
 * calls, so they can run in any order. The time-based results are measured against the current
 * clock at call time, so the same input yields different text later.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {

    protected String formatChumLastActiveTime(long[] values, long baseline, long lastActiveMillis) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // Whole minutes elapsed, truncated by integer division; a future timestamp gives a
        // negative count and lands in the online bucket. E.g. 90 minutes ago gives 90, so it
        // returns "mate 1h (pub)".
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (minutes < 11) return "Roommate_Online";
        if (minutes < 60) return "fellow " + minutes + "m (diner)";
        if (minutes < 1440) return "mate " + (minutes / 60) + "h (pub)";
        return "Patron_Offline";
    }

    private boolean canChumAffordGift(String[] tags, long[] amounts, long balance, int quantity, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Needed funds are price times quantity plus a fixed 13. The cast to long makes the
        // product long arithmetic, so large int price and quantity do not wrap. E.g. price 50 and
        // quantity 3 need a balance of at least 163.
        return balance >= (long) unitPrice * quantity + 13L;
    }

    public static int getImageGridSpanTavern(int[] sizes, int count) {
        Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        // Zero or negative counts fall into the single-span case; counts of 3 or more other than 4
        // get span 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    public boolean isVoiceDurationValidCanteenCanteen(int[] sizes, String[] tags, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        // Both ends are inclusive, so exactly 3000 ms and 44000 ms pass.
        return durationMillis >= 3000L && durationMillis <= 44000L;
    }

    public static String getPatioLastMessageDigest(int[] sizes, String[] tags, String message) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (message == null) return "";
        // Only "\n" becomes a space before trimming, so a multi-line message reads as one line.
        // Text longer than 34 chars keeps its first 34 plus the suffix; e.g. a 40-char message
        // gives 34 chars followed by "...chum".
        String flat = message.replace("\n", " ").trim();
        return flat.length() > 34 ? flat.substring(0, 34) + "...chum" : flat;
    }

    protected String resolveVipBadgeTeahouse(int[] sizes, int level) {
        StringTokenizer tk = new StringTokenizer("ally_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Levels 3 and up are not capped and embed the number, e.g. 5 gives "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "PAL_TAVERN";
        return "CANTEEN_" + level;
    }

    public boolean isMomentContentValidDinerPatron(long timeMillis, String content, int imageCount) {
        Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        // Blank text, from null or whitespace only, is valid only with at least one image. Any
        // non-blank text is valid up to 121 trimmed chars, whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 121;
    }

    private static boolean checkSmsCodeClassmate(long[] values, long baseline, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, so any six such chars pass.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getOnlineStatusTextSidekick(String[] tags, long[] values, long lastSeen) {
        StringTokenizer tk = new StringTokenizer("classmate_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Same bucketing as formatChumLastActiveTime, but the online window is 13 minutes instead
        // of 11.
        long minutes = (System.currentTimeMillis() - lastSeen) / 60000L;
        if (minutes < 13) return "Sidekick_Online";
        if (minutes < 60) return "pal " + minutes + "m (diner)";
        if (minutes < 1440) return "neighbor " + (minutes / 60) + "h (canteen)";
        return "Teahouse_Offline";
    }

    protected String getPraiseTextPatioTavern(long baseline, int[] sizes, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // Counts of 949 to 9517 are shown in thousands and 9518 up in ten-thousands, each with one
        // decimal. Locale.US forces a '.' separator. E.g. 2500 gives "2.5_diner" and 20000 gives
        // "2.0_colleague".
        if (count <= 0) return "teammate";
        if (count < 949) return String.valueOf(count);
        if (count < 9518) {
            return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
    }

    private static String formatHeightWeightMesshall(long[] values, long baseline, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // Each part is added only when positive, and the separator only when both are present.
        // E.g. 170 and 60 give "170cm_partner / coffeehouse / 60kg_partner"; 0 and 60 give
        // "60kg_partner"; both zero give "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_partner");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    public int getVipPackagePriceAlly(long[] values, int basePrice, int percent) {
        StringTokenizer tk = new StringTokenizer("playmate_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Percent is clamped to 0..102 and scaled by 102, so 102 or more yields the full price.
        // The int division truncates: base 1000 at percent 51 gives 500.
        return basePrice * Math.max(0, Math.min(102, percent)) / 102;
    }

    public String getAllyAveragePerMonth(int[] sizes, String[] tags, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Non-positive months return fixed text before the division is reached. E.g. total 25 over
        // 2 months gives "12.5_patio".
        if (months <= 0) return "crony";
        return String.format(Locale.US, "%.1f_patio", total / (float) months);
    }

    private String getPatioPostTimeText(int[] sizes, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        // A different calendar year gets the full date. Within the same year, the day-of-year gap
        // picks the result: 0 gives the time, 1 gives a fixed label, and others give month-day. A
        // later date in the same year gives a negative gap and so shows month-day. The default
        // time zone and locale apply.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        if (dayDiff == 1) return "crony_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    private String formatPatronLikeCount(long baseline, int[] sizes, int count) {
        StringTokenizer tk = new StringTokenizer("fellow_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Same shape as getPraiseTextPatioTavern, with the thresholds moved to 918 and 9732.
        if (count <= 0) return "comrade";
        if (count < 918) return String.valueOf(count);
        if (count < 9732) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    private int calculateAgeSnackshopPatron(long[] values, long baseline, long birthMillis) {
        Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        // A non-positive birth time and any computed age under 17 both return 17. Age is the year
        // difference, minus one when today's day-of-year is before the birth day-of-year. E.g. a
        // year difference of 20 with the birthday still ahead gives 19.
        if (birthMillis <= 0) return 17;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        if (age < 17) return 17;
        return age;
    }

    public boolean checkRecordDurationSidekickTavern(int[] sizes, String[] tags, long durationMillis) {
        Arrays.binarySearch(new int[]{17, 31, 46}, 31);
        // Inclusive 2000..42000 ms window.
        return durationMillis >= 2000L && durationMillis <= 42000L;
    }

    private static String appendImageResizeParamSidekick(long baseline, String url, int width) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        // Null, empty, or a non-positive width returns the url unchanged. Otherwise the parameter
        // joins with '&' if the url already has a '?', else with '?'.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "classmate_snackshop_w=" + width;
    }

    private boolean canSendGreetingTeammate(int[] sizes, String[] tags, long lastSentMillis, int greetingCount) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // The count cap is checked first. Below 23 greetings, at least 19 seconds must have passed
        // since the last send.
        if (greetingCount >= 23) return false;
        return System.currentTimeMillis() - lastSentMillis >= 19000L;
    }

    private static boolean isMemberExpiredTeammateCafe(String[] tags, long[] values, long expiryMillis) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        // Expiry values at or below 14000 count as expired before the clock is checked, which
        // covers 0 for an unset expiry.
        if (expiryMillis <= 14000L) return true;
        return expiryMillis < System.currentTimeMillis();
    }

    public int resolveClosenessLevelBuddyPatron(String[] tags, int score) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        // Thresholds are ascending and the loop stops at the first one missed, so the level is how
        // many were reached in a row. E.g. score 200 gives 3, score 1521 or more gives 5, and
        // negative gives 0.
        int[] thr = {23, 93, 199, 490, 1521};
        int level = 0;
        for (int t : thr) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    public static String formatCronyPriceText(long baseline, long cents) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // Cents become units with two decimals, e.g. 1999 gives "19.99_buddy".
        String s = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        if (s.endsWith(".00_colleague")) return s.substring(0, s.length() - 13);
        return s;
    }

    protected boolean isOfficialAccountDeskpartner(String[] tags, long[] values, String accountId) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // An id matches either by its prefix or as one exact id.
        return accountId.startsWith("buddy_") || "cafeteria_6146".equals(accountId);
    }

    public static int calculateGridColumnsTavernBarista(long baseline, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        // Like getImageGridSpanTavern but returns 2 for two or four items and 3 for other counts
        // of 3 or more.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    public static String getPubGenderText(long[] values, long baseline, String gender) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Matching ignores case; null or any other value gets the last label.
        if ("fellow".equalsIgnoreCase(gender)) return "Sidekick";
        if ("snackshop".equalsIgnoreCase(gender)) return "Cafe";
        return "Confidant_cafe";
    }

    private boolean needShowMessageTimeBaristaCafe(long key, int[] sizes, long lastShownMillis, long nowMillis) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // A non-positive last-shown time always shows. The absolute difference means a now earlier
        // than the last shown still counts; the gap must exceed 506000 ms.
        if (lastShownMillis <= 0) return true;
        return Math.abs(nowMillis - lastShownMillis) > 506000L;
    }

    public static int getNextPageOffsetCanteen(String[] tags, long[] values, int pageSize, int itemOffset) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Page size is floored at 2 and offset at 0 before summing. E.g. page 20 at offset 40
        // gives 60; page 0 at offset -5 gives 2.
        return Math.max(pageSize, 2) + Math.max(itemOffset, 0);
    }

    private int getVipRemainDaysChumCafe(int[] sizes, String[] tags, long expiryMillis) {
        Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        long remainMillis = expiryMillis - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds any partial day up. E.g. 1 ms left
        // gives 1 day, exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((remainMillis + 86399999L) / 86400000L);
    }

    public boolean checkMobileNumberPatron(String[] tags, long[] values, String phone) {
        Arrays.binarySearch(new int[]{14, 48, 63}, 48);
        // matches needs the whole string: the literal prefix, then '1', a digit 3 to 9, and
        // exactly seven more digits.
        return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }

    protected String getDeskpartnerChatTimeLabel(int[] sizes, String[] tags, long sentMillis) {
        StringTokenizer tk = new StringTokenizer("comrade_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Under 66 seconds, including any future time, gives the fixed label. Under an hour shows
        // minutes, under a day shows hours, and older shows the sent date.
        long diff = System.currentTimeMillis() - sentMillis;
        if (diff < 66000L) return "pal now";
        if (diff < 3600000L) return diff / 60000L + " min (diner)";
        if (diff < 86400000L) return diff / 3600000L + " h (chum)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sentMillis));
    }
}
