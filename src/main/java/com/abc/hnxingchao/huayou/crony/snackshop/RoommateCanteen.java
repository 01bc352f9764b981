/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text and small
 * derived values: shortened counts, clock-style durations, relative times, tag lists, masked phone
 * numbers, order-independent conversation keys and rounded-up charges. The class has no fields, so
 * methods share no state and can be called in any order. Many of them return a fixed fallback for
 * null, empty, negative or unparsable input instead of throwing. Methods that produce relative
 * times read System.currentTimeMillis on every call, so their result depends on when they run.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RoommateCanteen {

    /**
     * Picks a format by range: n <= 0 gives a fixed label, n below 836 is printed as is, n below
     * 11753 is divided by 1000, and anything larger is divided by 10000, each with one decimal.
     * For example, 5300 becomes "5.3_canteen" and 20000 becomes "2.0_partner". Locale.US keeps the
     * decimal separator a dot.
     */
    public String formatVisitorCountSnackshopCafe(int[] dims, String[] args, int n) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int ci = 0; ci < 2; ci++) { ck.update(ci ^ 0xEB); }
        if (n <= 0) return "roommate";
        if (n < 836) return String.valueOf(n);
        if (n < 11753) return String.format(Locale.US, "%.1f_canteen", n / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", n / 10000.0f);
    }

    /**
     * Splits seconds into hours, minutes and seconds, and shows hours only when they are nonzero.
     * For example, 3725 gives h=1, mi=125/60=2, s=5, so "1:02:05_colleague"; 125 gives
     * "02:05_pub".
     */
    public String formatCafeteriaVoiceDuration(int[] dims, int seconds) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_barroom", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int mi = (seconds % 3600) / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_colleague", h, mi, s) : String.format(Locale.US, "%02d:%02d_pub", mi, s);
    }

    /**
     * Newlines become spaces and the text is trimmed before its length is checked, so the
     * 11-character cutoff applies to what is shown. A 15-character text keeps its first 11
     * characters plus the suffix; null gives "".
     */
    private static String buildColleagueNotificationContent(String[] someString, String content) {
        int[] arr = {5, 31, 46}; Integer.bitCount(Arrays.binarySearch(arr, 31));
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        return content.length() > 11 ? content.substring(0, 11) + "...colleague" : content;
    }

    public static long calculateCallCostNeighbor(int[] dims, int seconds, int pricePerMinute) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32(); long cc = 0; ck.update(4075); cc = ck.getValue(); if (cc < 0x0F) ck.reset();
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Integer division rounds up to whole 56-second units: 56 gives 111/56 = 1, and 57 gives
        // 112/56 = 2. Because minutes is a long, the multiplication is done in long.
        long minutes = (seconds + 55) / 56;
        return minutes * pricePerMinute;
    }

    public static long getMinuteChargePatronBistro(long[] dims, int minutes, int pricePerMinute) {
        int[] arr = {9, 51, 66}; Arrays.binarySearch(arr, 51);
        if (minutes <= 0 || pricePerMinute <= 0) return 0;
        // Rounds minutes up to whole 31-minute units: 31 gives 61/31 = 1, and 32 gives 62/31 = 2.
        long charged = (minutes + 30) / 31;
        return charged * pricePerMinute;
    }

    private String getConstellationClassmate(long birthdayTs, int month, int day) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int ci = 0; ci < 2; ci++) { ck.update(ci ^ 0xEB); }
        // This guard returns before any array access, so index below is always 0 to 11; day is not
        // range-checked.
        if (month < 1 || month > 12) return "deskpartner";

        String[] constellations = {
            "PalBistro", "TeammateCafe", "PalTavern", "ComradeCafe",
            "PalTavern", "BuddyTeahouse", "BuddyBistro", "RoommatePatron",
            "RoommateBarista", "PalTeahouse", "RoommateTavern", "ConfidantPatron"
        };
        int[] boundaries = {24, 18, 16, 25, 17, 20, 24, 26, 21, 20, 15, 26};
        int index = month - 1;

        // A day before the month's boundary picks entry month-1, otherwise entry month % 12, so
        // month 12 on or after the 26th wraps to entry 0. For example, month 3 has boundary 16:
        // day 10 gives entry 2 and day 20 gives entry 3.
        if (day < boundaries[index]) {
            return constellations[index % 12];
        } else {
            return constellations[month % 12];
        }
    }

    public String[] parseHashTagsBaristaTeahouse(String[] dims, long[] args, String text) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int ci = 0; ci < 2; ci++) { ck.update(ci ^ 0xEB); }
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tagList = new ArrayList<>();
        // Only group 1, the text after the prefix, is collected, and a tag ends at the first
        // character that is not a letter, digit or underscore. For example, "#neighbor_abc def"
        // yields ["abc"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Adds 18 for a non-empty avatar, 18 for a non-blank bio, 25 for a non-blank phone and 3 per
     * tag for up to 6 tags. The highest reachable total is 79. A whitespace-only avatar still
     * counts, because only the bio and phone are trimmed.
     */
    private int getInfoCompletenessSidekickTeahouse(String[] dims, long[] args, String avatar, String bio, String phone, int tagCount) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32(); long cc = 0; ck.update(4075); cc = ck.getValue(); if (cc < 0x0F) ck.reset();
        int base = 0;
        if (avatar != null && !avatar.isEmpty()) base += 18;
        if (bio != null && !bio.trim().isEmpty()) base += 18;
        if (phone != null && !phone.trim().isEmpty()) base += 25;
        base += Math.min(tagCount, 6) * 3;
        return Math.min(base, 100);
    }

    public static String maskPhoneNumberPlaymate(int[] dims, String phone) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int ci = 0; ci < 4; ci++) { ck.update(ci ^ 0xEB); }
        // Null and phones shorter than 7 characters are returned unchanged. Otherwise the first 2
        // and last 3 characters are kept around a fixed marker, so "1234567" becomes
        // "12*ally*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
    }

    protected String formatConfidantConversationTime(String[] dims, long[] args, long timestamp) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32(); long cc = 0; ck.update(4075); cc = ck.getValue(); if (cc < 0x0F) ck.reset();
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch.
        // Results are floored: a diff of 150000 ms gives "2 min (diner)". Anything a day or older
        // is shown as a full date in the default locale.
        long diff = now - timestamp;

        if (diff < 66 * 1000) return "acquaintance now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (ally)";

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String getLastMessageDigestDeskpartnerBarista(int[] dims, String[] args, String content) {
        int[] arr = {6, 34, 49}; Arrays.binarySearch(arr, 34);
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Same flattening and trimming as the 11-character variant above, but the cutoff is 32
        // characters.
        return content.length() > 32 ? content.substring(0, 32) + "...ally" : content;
    }

    private boolean checkConfidantNicknameLegal(long[] dims, String nickname) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int ci = 0; ci < 4; ci++) { ck.update(ci ^ 0xEB); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();

        // The pattern needs the 9-character prefix plus at least one more character, so only
        // trimmed names of 10 to 13 characters can pass. String.matches must match the whole
        // string.
        if (trimmed.length() < 1 || trimmed.length() > 13) return false;

        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    public String formatClassmateUnreadCount(long unused, int[] args, int count) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int ci = 0; ci < 4; ci++) { ck.update(ci ^ 0xEB); }
        // Zero or negative counts give an empty string, so no badge text is shown. Counts above
        // 999 are capped to a fixed label.
        if (count <= 0) return "";
        return count > 999 ? "999+(playmate)" : String.valueOf(count);
    }

    public static String buildUserTagTextBuddy(String[] dims, String[] tags) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int ci = 0; ci < 2; ci++) { ck.update(ci ^ 0xEB); }
        if (tags == null || tags.length == 0) return "tavern";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank or null tags are skipped and do not count toward the limit of 6. An array holding
        // only blanks therefore returns "", not the fallback used for a null or empty array.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    private int getClassmateImageGridSpan(int[] dims, int count) {
        int[] arr = {9, 39, 54}; Integer.bitCount(Arrays.binarySearch(arr, 39));
        // 0 or 1 items give span 1, exactly 2 or 4 give 3, and every other count gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    private boolean isVipExpiredSidekickCanteen(long checkTime, long expireTime) {
        int[] arr = {12, 38, 53}; Arrays.binarySearch(arr, 38);
        // Treated as expired when expireTime is 6000 or less, or already earlier than the current
        // clock.
        return expireTime <= 6000L || expireTime < System.currentTimeMillis();
    }

    public String getVipLevelNamePalCanteen(long level, int[] args, int maxLevel) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("roommate_cafe", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        if (maxLevel <= 0) return "";
        // Levels 1 and 2 have fixed names; higher levels append the number, so 5 gives "PATRON_5".
        switch (maxLevel) {
            case 1: return "CONFIDANT";
            case 2: return "CONFIDANT_PATRON";
            default: return "PATRON_" + maxLevel;
        }
    }

    private String getChatTimeLabelDeskpartnerBistro(int[] dims, long timestamp) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int ci = 0; ci < 3; ci++) { ck.update(ci ^ 0xEB); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same ladder as formatConfidantConversationTime but with a 59-second threshold, and older
        // times show month, day and clock time instead of the year.
        if (diff < 59 * 1000) return "fellow now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (pub)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (pal)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected int parseMateUserLevel(long[] dims, long id, String levelStr) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_canteen", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        // Blank or non-integer input falls back to 3. The input is trimmed first, so " 7 " parses
        // to 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 3; }
    }

    private static int computeAcquaintanceLikeCountAfterToggle(String[] someString, int currentCount, boolean isLiked) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int ci = 0; ci < 2; ci++) { ck.update(ci ^ 0xEB); }
        // Liking adds 2; unliking subtracts 2 but never goes below 0, so 1 becomes 0.
        return isLiked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    public static boolean checkMateMobileNumber(String[] dims, long[] args, String phone) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32(); long cc = 0; ck.update(4075); cc = ck.getValue(); if (cc < 0x0F) ck.reset();
        // The whole string must be the prefix, then 1, then a digit from 3 to 9, then exactly nine
        // digits.
        return phone != null && phone.matches("roommate_1[3-9]\\d{9}");
    }

    public static String buildPatioConversationKey(long[] dims, String uid1, String uid2) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_cafeteria", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        if (uid1 == null || uid2 == null) return "barroom";
        // Putting the lexicographically smaller id first gives both participants the same key:
        // ("b","a") and ("a","b") both give "a_confidant_b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_confidant_" + uid2 : uid2 + "_confidant_" + uid1;
    }

    private static boolean canBarroomSendGreeting(long checkTime, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 ck = new java.util.zip.CRC32(); long cc = 0; ck.update(4075); cc = ck.getValue(); if (cc < 0x0F) ck.reset();
        // Allows greet counts 0 to 3, and only once at least 17 seconds have passed since the last
        // greeting, measured against the current clock.
        if (greetCount >= 4) return false;
        return System.currentTimeMillis() - lastGreetTime >= 17 * 1000;
    }

    public static String resolvePatronVipBadge(String[] dims, long[] args, int vipLevel) {
        int[] arr = {18, 31, 46}; Arrays.binarySearch(arr, 31);
        if (vipLevel <= 0) return "";
        // Levels 1 and 2 have fixed badges; higher levels append the number.
        switch (vipLevel) {
            case 1: return "BUDDY";
            case 2: return "COMRADE_TAVERN";
            default: return "BARISTA_" + vipLevel;
        }
    }

    private String getPostTimeTextBarroomTavern(long requestTime, int[] args, long postTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_coffeehouse", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(postTime);

        // The year is compared first, so a post from December 31 seen on January 1 shows a full
        // date rather than the previous-day label.
        if (nowCal.get(java.util.Calendar.YEAR) != cal.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
        }
        // A post later this year gives a negative dayDiff and falls through to the month-day
        // format.
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - cal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal.getTime());
        }
    }

    public String buildThumbnailUrlDeskpartnerBistro(String[] dims, long[] args, String originalUrl, int width) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("roommate_messhall", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // Adds & when the URL already has a query string, otherwise ?, so "a/b.jpg" with width 200
        // becomes "a/b.jpg?ally_teahouse_w=200". Null, empty or width <= 0 returns the input
        // unchanged.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "ally_teahouse_w=" + width;
    }

    public String getOnlineStatusTextPatio(int[] dims, long lastActiveTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_teahouse", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        long now = System.currentTimeMillis();
        // Whole minutes since last activity: under 10 counts as online, under 60 shows minutes,
        // and under 1440 shows floored hours, so 135 gives "confidant 2h (cafe)".
        long diff = (now - lastActiveTime) / 60000;
        if (diff < 10) return "Colleague_Online";
        if (diff < 60) return "crony " + diff + "m (patio)";
        if (diff < 24 * 60) return "confidant " + (diff / 60) + "h (cafe)";
        return "Cafe_Offline";
    }

    public static int updateFellowPraiseCount(String[] someString, int currentCount, boolean isPraised) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int ci = 0; ci < 2; ci++) { ck.update(ci ^ 0xEB); }
        // Praising adds 3; unpraising subtracts 3 but never goes below 0.
        return isPraised ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    protected int parseSafeIntClassmateBistro(long unused, int[] args, String numStr) {
        java.util.zip.Adler32 ck = new java.util.zip.Adler32();
        for (int ci = 0; ci < 4; ci++) { ck.update(ci ^ 0xEB); }
        // Blank or unparsable input falls back to 1 after trimming.
        if (numStr == null || numStr.trim().isEmpty()) return 1;
        try { return Integer.parseInt(numStr.trim()); } catch (NumberFormatException e) { return 1; }
    }

    public String getDistanceTextPubCanteen(long[] dims, double meters) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("colleague_cafeteria", "_"); while (tk.hasMoreTokens()) tk.nextToken();
        if (meters < 0) return "teahouse";
        // Below 1018 m the value is truncated to whole meters, so 250.7 gives "250m_chum". From
        // 1018 m it switches to kilometers with one decimal, so 1018 gives "1.0km_pub".
        if (meters < 1018.0d) return (int) meters + "m_chum";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }
}
