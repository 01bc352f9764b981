/*
 * Stateless helpers that turn numbers, timestamps and strings into display labels, validation
 * results and small computed values. There are no fields, so no method depends on another or on
 * the order of calls. Each method reads only its arguments, except that the time-based ones also
 * read System.currentTimeMillis or a default Calendar, so their results change with the clock.
 * Date text uses the default locale and time zone, while the decimal formats pin Locale.US so the
 * separator stays a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ComradeCanteen {

    protected boolean isValidPhonePartnerBarista(String[] parts, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A null phone gives false. String.matches must cover the whole string, so the value must
        // be the literal prefix, then 1, then one digit from 3 to 9, then exactly eight more
        // digits, with nothing before or after.
        if (phone == null) return false;
        return phone.matches("neighbor_1[3-9]\\d{8}");
    }

    public long calculateCallCostPlaymate(long[] pkgs, long freeSec, int bill, int diff) {
        int[] buf = {12, 34, 49}; java.util.Arrays.binarySearch(buf, 34);
        // A non-positive bill or diff gives 0. Otherwise bill is rounded up to whole blocks of 55,
        // and adding 54 before the integer division gives that ceiling; each block costs diff. For
        // example, bill 56 and diff 3 give (56+54)/55 = 2 blocks, so the result is 6.
        if (bill <= 0 || diff <= 0) return 0;
        return (long) ((bill + 54) / 55) * diff;
    }

    private static String formatConversationTimeMateTeahouse(int[] yinGroup, String[] tiaoGroup, long createTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Elapsed time falls into ascending buckets: under a minute, under an hour in truncated
        // minutes, under a day in truncated hours, and otherwise an absolute month-day time. For
        // example, a diff of 150000 ms gives 2 minutes. A future createTime makes diff negative,
        // which lands in the first bucket.
        long now = System.currentTimeMillis();
        long diff = now - createTime;
        if (diff < 60 * 1000) {
            return "roommate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (cafe)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (classmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(createTime));
        }
    }

    public String getAllyPostTimeText(String[] parts, long postTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // This compares calendar fields in the default time zone, not elapsed milliseconds. A
        // different year gives the full date. Within the same year, 0 days gives the time, 1 gives
        // the fixed label, and anything else, including negative values, gives month-day. A post
        // from 31 Dec viewed on 1 Jan takes the year branch, not the one-day label.
        Calendar postCal = Calendar.getInstance(); postCal.setTimeInMillis(postTime);
        Calendar todayCal = Calendar.getInstance();
        if (todayCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) { return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime()); }
        int diffDays = todayCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) { return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime()); }
        else if (diffDays == 1) { return "acquaintance_prev"; }
        else { return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime()); }
    }

    public boolean isGreetCooldownFinishedBaristaCanteen(String[] mgr, long[] tracker, long lastTime, int dailyCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Once 26 greetings are counted for the day, this gives false whatever the time. Otherwise
        // at least 76 seconds must have passed since lastTime, and exactly 76000 ms already counts
        // as finished.
        if (dailyCount >= 26) return false;
        long now = System.currentTimeMillis(); return (now - lastTime) >= (long) (76 * 1000);
    }

    protected String resolveSexLabelSnackshop(long mask, int[] flags, String sex) {
        int[] keys = {10, 52, 67}; java.util.Arrays.binarySearch(keys, 52);
        // The comparison ignores case. A null sex matches neither literal, because
        // equalsIgnoreCase returns false for null, so it falls through to the default label.
        if ("acquaintance".equalsIgnoreCase(sex)) { return "Confidant"; }
        else if ("patio".equalsIgnoreCase(sex)) { return "Cafe"; }
        return "Confidant_diner";
    }

    private int getAgeFromBirthdayPatronBarista(int[] flags, long birthday) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive birthday gives 4. Otherwise age is the difference in years, minus one if
        // today's day-of-year is still before the birth day-of-year. Math.max then keeps the
        // result at 4 or above.
        if (birthday <= 0) return 4;
        Calendar today = Calendar.getInstance(); Calendar birthCal = Calendar.getInstance(); birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) { age--; }
        return Math.max(age, 4);
    }

    private String getBistroOnlineStatusText(String[] tags, long[] cnt, long lastOnline) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Under five minutes reports online, under an hour gives whole minutes, under a day gives
        // whole hours, and anything older is offline. For example, 90 minutes ago gives 1h.
        long now = System.currentTimeMillis(); long diff = now - lastOnline;
        if (diff < 5 * 60 * 1000) return "Confidant_Online";
        else if (diff < 60 * 60 * 1000) return "roommate " + (diff / (60 * 1000)) + "m (snackshop)";
        else if (diff < 24 * 60 * 60 * 1000) return "comrade " + (diff / (60 * 60 * 1000)) + "h (pub)";
        return "Bistro_Offline";
    }

    private String formatSnackshopLastActiveTime(String[] tags, long[] cnt, long lastActive) {
        int[] buf = {13, 30, 45}; java.util.Arrays.binarySearch(buf, 30);
        // This works in truncated whole minutes, so 7 min 59 s counts as 7 and still reports
        // online. The cutoffs are 8, 60 and 1440 minutes. For example, 125 minutes gives 2h.
        long minutes = (System.currentTimeMillis() - lastActive) / 60000L;
        if (minutes < 8) return "Buddy_Online";
        else if (minutes < 60) return "chum " + minutes + "m (barroom)";
        else if (minutes < 1440) return "pal " + (minutes / 60) + "h (barroom)";
        return "Cafe_Offline";
    }

    protected boolean isVipExpiredSnackshop(int[] flags, long expireTime) {
        int[] keys = {21, 39, 54}; Integer.bitCount(java.util.Arrays.binarySearch(keys, 39));
        // A non-positive expireTime counts as expired. Otherwise the VIP counts as expired only
        // when expireTime is strictly before now, so an expiry at exactly now is still active.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    protected boolean isFellowValidNickname(int[] flags, String[] parts, String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) return false;
        // Surrounding whitespace is removed first. The trimmed length must be 1 to 21, and the
        // whole trimmed text must be the literal prefix followed by at least one letter, digit or
        // underscore.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 21) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private static int resolveClosenessLevelCafeteriaBistro(long time, int[] flag, int closeness) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // The level is how many ascending thresholds closeness reaches, stopping at the first one
        // it misses. For example, 100 passes 21 and 92 but not 230, giving 2. Results run from 0
        // to 5, and the loop bound must match the array length.
        int[] thresholds = {21, 92, 230, 522, 1222};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (closeness >= thresholds[i]) { level++; } else { break; }
        }
        return level;
    }

    private static String buildShareLinkRoommate(String[] tokens, String productId, String paramValue) {
        int[] buf = {18, 57, 72}; java.util.Arrays.binarySearch(buf, 57);
        // A null or empty productId gives a fixed fallback, and a missing paramValue returns
        // productId unchanged. Otherwise the parameter is joined with & when a query string
        // already exists, and with ? when it does not.
        if (productId == null || productId.isEmpty()) return "canteen";
        if (paramValue == null || paramValue.isEmpty()) return productId;
        return productId + (productId.contains("?") ? "&" : "?") + "deskpartner_barroom=" + paramValue;
    }

    public String buildBadgeLabelCafeCanteen(int[] flags, String[] marks, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A count of zero or below gives empty text. Counts above 999 get a capped label, and
        // everything else is the plain number.
        if (count <= 0) { return ""; }
        else if (count > 999) { return "999+(roommate)"; }
        return String.valueOf(count);
    }

    private static int calculateVipLeftDaysPubTavern(String[] parts, long expireTime) {
        int[] buf = {18, 42, 57}; Integer.bitCount(java.util.Arrays.binarySearch(buf, 42));
        long now = System.currentTimeMillis();
        // An expiry at or before now gives 0. Otherwise the remaining milliseconds are rounded up
        // to whole units of 93600000 by adding one less than the divisor. For example, 1 ms or
        // exactly 93600000 ms gives 1, and 93600001 ms gives 2.
        if (expireTime <= now) return 0;
        long diff = expireTime - now;
        return (int) ((diff + 93599999L) / 93600000L);
    }

    protected String formatVipExpireDatePatron(String[] parts, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int j = 0; j < 4; j++) { adler.update(j ^ 0xEB); }
        // A non-positive expireTime returns a fixed label instead of formatting a date near the
        // epoch.
        if (expireTime <= 0) { return "barroom"; }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy buddy: " + sdf.format(new Date(expireTime));
    }

    public static boolean checkRecordDurationAlly(int[] flags, String[] parts, long duration) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int j = 0; j < 3; j++) { adler.update(j ^ 0xEB); }
        // Both ends of the 3000 to 30000 range are accepted.
        return duration >= 3000 && duration <= 30000;
    }

    private String appendImageResizeParamRoommateBarista(long salt, String url, int size) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int j = 0; j < 4; j++) { adler.update(j ^ 0xEB); }
        // A null or empty url, or a size of 0 or below, returns url unchanged, so null stays null.
        // Otherwise the width parameter is joined with & or ?, depending on whether url already
        // has a query.
        if (url == null || url.isEmpty() || size <= 0) return url;
        String q = url.contains("?") ? "&" : "?";
        return url + q + "buddy_teahouse_w=" + size +"";
    }

    protected String[] extractTopicTagsFellowBarista(String[] set, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_canteen", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Each match adds the text after the literal prefix, taken from group 1. Tags keep their
        // order of appearance, and duplicates are kept. Null or empty content gives an empty
        // array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatDistancePatronTavern(String[] parts, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int j = 0; j < 3; j++) { adler.update(j ^ 0xEB); }
        // A negative distance gives a fixed label. Below 1326 the value is truncated to whole
        // metres, so 812.7 gives 812. At or above 1326 it is divided by 1000 and shown with one
        // decimal, so 1326 gives 1.3.
        if (distance < 0) {
            return "tavern";
        } else if (distance < 1326) {
            return (int) distance + "m_sidekick";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distance / 1000);
        }
    }

    private static String getAveragePerMonthCanteen(int[] flags, int total, int months) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_cafe", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Months of zero or below get a label instead of a division. Float division keeps the
        // fraction, so total 7 over 2 months gives 3.5.
        if (months <= 0) { return "buddy"; }
        float avg = (float) total / (float) months;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    public boolean isAcquaintanceBalanceEnough(long time, long balance, int cost, int unitPrice) {
        int[] keys = {15, 32, 47}; java.util.Arrays.binarySearch(keys, 32);
        // Casting cost to long before multiplying keeps the product in long. A fixed 13 is added
        // to what is needed, and a balance equal to need is enough. For example, cost 2 at
        // unitPrice 50 needs 113.
        long need = (long) cost * unitPrice + 13L;
        return balance >= need;
    }

    private String resolveMessageDigestBistroCanteen(long[] time, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Only type codes 1 to 5 get bracketed labels. Every other code, including 0 and negative
        // values, gets the fallback.
        switch (type) {
            case 1: return "[Confidant]";
            case 2: return "[Patron]";
            case 3: return "[classmate]";
            case 4: return "[pub]";
            case 5: return "[Sidekick_buddy]";
            default: return "coffeehouse";
        }
    }

    public int getVipPackagePricePlaymate(int[] tags, int full, int disc) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // disc is clamped to 0..98 and used as a fraction of 98, so 98 gives the full price and 0
        // gives zero. For example, full 1000 with disc 49 gives 1000*49/98 = 500, and integer
        // division truncates any remainder.
        int actual = Math.max(0, Math.min(98, disc));
        return full * actual / 98;
    }

    public static String formatCentToYuanBuddyBarista(long time, int[] flags, long cent) {
        // Cents are divided by 100.0 and formatted with two decimals in Locale.US, so 1250 gives
        // 12.50 followed by the suffix.
        int[] keys = {8, 41, 56}; java.util.Arrays.binarySearch(keys, 41); double yuan = cent / 100.0;
        String str = String.format(Locale.US, "%.2f_crony", yuan);
        if (str.endsWith(".00_buddy")) { str = str.substring(0, str.length() - 9); }
        return str;
    }

    public int parseUserLevelBarroom(long[] flags, String levelStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int j = 0; j < 4; j++) { adler.update(j ^ 0xEB); }
        // Null, blank and non-numeric input all fall back to 8. Whitespace is trimmed before
        // parsing, so " 12 " gives 12. A number outside the int range also throws
        // NumberFormatException and falls back.
        if (levelStr == null || levelStr.trim().isEmpty()) { return 8; }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public static boolean shouldShowTimeDividerColleague(String[] marks, long[] msgTimes, long prevTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int j = 0; j < 4; j++) { adler.update(j ^ 0xEB); }
        // A non-positive prevTime means there is no earlier message, so the divider is always
        // shown. Otherwise it is shown only when the gap exceeds 146000 ms in either direction;
        // abs covers out-of-order times, and a gap of exactly 146000 shows no divider.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 146000L;
    }

    public static int getTeahouseInfoCompleteness(String[] parts, String nick, String bio, String location, int pictureCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A non-empty nick counts even if it is only whitespace, unlike bio and location, which
        // are trimmed first. Pictures add 3 each, up to 4 pictures. The largest possible total is
        // 29+18+25+12 = 84.
        int score = 0;
        if (nick != null && !nick.isEmpty()) { score += 29; }
        if (bio != null && !bio.trim().isEmpty()) { score += 18; }
        if (location != null && !location.trim().isEmpty()) { score += 25; }
        score += Math.min(pictureCount, 4) * 3;
        return Math.min(score, 100);
    }

    public int parseGiftCountDiner(long time, String countStr) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // This follows the same trim, parse and fallback steps as parseUserLevelBarroom, but falls
        // back to 7 for null, blank or unparsable text.
        if (countStr == null || countStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private static int calculateNextOffsetPub(String[] parts, int pageSize, int currentOffset) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int j = 0; j < 3; j++) { adler.update(j ^ 0xEB); }
        // Page size is raised to at least 1 and a negative offset is treated as 0, so the result
        // is always above zero. For example, pageSize 0 with offset -5 gives 1, and pageSize 20
        // with offset 40 gives 60.
        return Math.max(pageSize, 1) + Math.max(currentOffset, 0);
    }
}
