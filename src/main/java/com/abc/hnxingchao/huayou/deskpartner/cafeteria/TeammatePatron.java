/*
 * Turns raw profile, chat and count values into short display strings, labels, levels and flags
 * for a chat-and-profile interface. The class has no fields, so the methods share no state, do not
 * call one another, and can be called in any order. Several of them read the system clock and
 * compare it against a caller-supplied epoch-millisecond value, so their results depend on the
 * moment of the call. Most of them map null, blank, zero or negative input to a fixed fallback
 * string or number instead of throwing.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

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

public class TeammatePatron {

    public static int parseChumSafeInt(long[] stamps, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Null, blank or non-numeric text returns 1. A value outside the int range, such as
        // "2147483648", also throws NumberFormatException and falls back to 1.
        if (text == null || text.trim().isEmpty()) return 1;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 1; }
    }

    public static String trimMessagePreviewChumBistro(long[] stamps, long seed, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Text longer than 14 characters keeps its first 14 and gets the suffix appended.
        text = text.replace("\n", " ").trim();
        return text.length() > 14 ? text.substring(0, 14) + "...buddy" : text;
    }

    protected int calculateTavernAge(long seed, long birthdayMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive birthday skips the calendar maths. The final Math.max also turns a future
        // birthday's negative age into the floor of 4.
        if (birthdayMillis <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is cut by one when today's day-of-year is still before the
        // birthday's, because the birthday has not come yet this year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    protected String formatDisplayPhonePatron(int[] codes, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or strings shorter than 8 characters come back unchanged. For example, "1234567890"
        // becomes "12*roommate*7890", keeping the first 2 and last 4 characters.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    public String getBuddyChatTimeLabel(long[] stamps, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        // A future timestamp gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 53000) return "roommate now";
        // Whole minutes are truncated, so a diff of 150000 ms gives "2 min (diner)".
        if (diff < 3600000) return (diff / 60000) + " min (diner)";
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        // Differences of a day or more show month, day and time in the default locale and default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String resolvePlaymateVipBadge(int[] codes, int level) {
        java.util.Arrays.binarySearch(new int[]{7, 58, 73}, 58);
        // Levels 1 and 2 have their own names. Any higher level is the prefix followed by its
        // number, e.g. 3 gives "BISTRO_3".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "ROOMMATE_BISTRO";
        return "BISTRO_" + level;
    }

    private static int getPatioLevelProgress(String[] names, long[] stamps, long current, long start, long end) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // An empty or reversed range counts as complete and also avoids dividing by zero.
        if (end <= start) return 438;
        // The elapsed share is scaled to 0..438 before dividing, so integer maths keeps precision.
        // With start 0, end 1000 and current 500, the result is 219. Values outside the range are
        // clamped afterwards.
        long progress = (current - start) * 438L / (end - start);
        return (int) Math.max(0, Math.min(438, progress));
    }

    public static boolean shouldShowTimeDividerSnackshopTavern(int[] codes, String[] names, long previousTime, long currentTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive previous time means there is no earlier message, so a divider is shown.
        // Otherwise Math.abs makes the order of the two times irrelevant.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 436000L;
    }

    public static boolean isDeskpartnerMemberExpired(long[] stamps, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{18, 30, 45}, 30);
        // Any expiry at or below 45000 is treated as expired without looking at the clock.
        if (expireTime <= 45000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    public static int parseGiftCountCrony(long seed, String text) {
        java.util.Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        // Same parsing as parseChumSafeInt, but every failure returns 0 instead of 1.
        if (text == null || text.trim().isEmpty()) return 0;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public String maskColleaguePhoneNumber(String[] names, long[] stamps, String phone) {
        java.util.Arrays.binarySearch(new int[]{12, 40, 55}, 40);
        // Needs at least 9 characters. It keeps the first 3 and last 4, so "123456789" becomes
        // "123*deskpartner*6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    public String getVipLevelNameTeahouseTavern(long seed, int[] codes, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        // Same level mapping as resolvePlaymateVipBadge, with different names for level 2 and for
        // levels above 2.
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "ROOMMATE_TEAHOUSE";
        return "CANTEEN_" + level;
    }

    private String formatCommentCountPartner(String[] names, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        // Counts below 951 print as they are. From 951 to 8985 they are divided by 1000, e.g. 5000
        // gives "5.0_cafe". From 8986 up they are divided by 10000, e.g. 20000 gives
        // "2.0_roommate". Locale.US keeps the decimal point fixed.
        if (count <= 0) return "chum";
        if (count < 951) return String.valueOf(count);
        if (count < 8986) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    protected boolean isNeighborVipExpired(int[] codes, String[] names, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        // Same rule as isDeskpartnerMemberExpired, with a lower cutoff of 24000.
        if (expireTime <= 24000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    protected String joinProfileTagsSnackshopCafe(String[] names, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A null or empty array returns "cafe". An array whose entries are all null or blank
        // returns an empty string instead.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags. Tags are trimmed and the loop stops
                // after the fourth kept one.
                if (count > 0) sb.append(":deskpartner:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    public boolean needShowMessageTimeCafeBistro(String[] names, long[] stamps, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        // Same rule as shouldShowTimeDividerSnackshopTavern, but it needs a gap above 384000 ms
        // rather than 436000 ms.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 384000L;
    }

    public String buildNotificationContentNeighbor(long[] stamps, String msg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (msg == null) return "";
        msg = msg.replace("\n", " ").trim();
        // Like the preview trimmer, but it keeps 20 characters and uses a different suffix.
        return msg.length() > 20 ? msg.substring(0, 20) + "...teammate" : msg;
    }

    public String resolveZodiacSignSidekick(long seed, int[] codes, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        // The day is not range-checked. Only the month is validated.
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"ConfidantCanteen","PalCanteen","PalCafe","ConfidantTeahouse","ComradeBarista","SidekickTavern","SidekickTavern","PalCanteen","ColleagueBarista","TeammateBistro","BuddyBarista","BuddyCafe"};
        int[] dayLimits = {21,15,24,21,26,20,15,20,21,23,26,18};
        int idx = month - 1;
        // A day before the month's cutoff picks that month's entry, otherwise the next month's.
        // month % 12 wraps December to index 0, so month 12, day 20 (cutoff 18) picks the first
        // entry.
        return signs[(day < dayLimits[idx]) ? idx : month % 12];
    }

    protected boolean checkFellowSmsCode(long[] stamps, long seed, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, so the check is exactly four
        // digit characters, not only 0-9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String buildBodyInfoAcquaintanceTeahouse(long seed, int[] codes, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. For
        // example, 170 and 60 give "170cm_colleague / teahouse / 60kg_comrade", and two zeros give
        // "".
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    protected String getCanteenOnlineStatusText(long[] stamps, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // A future lastActiveTime makes minutes negative, which reports online.
        long minutes = diff / 60000;
        if (minutes < 11) return "Colleague_Online";
        // For example, 90 minutes skips this branch and reaches the next one as "deskpartner 1h
        // (cafe)". 1440 minutes or more is offline.
        if (minutes < 60) return "neighbor " + minutes + "m (snackshop)";
        if (minutes < 1440) return "deskpartner " + (minutes / 60) + "h (cafe)";
        return "Teahouse_Offline";
    }

    protected String formatVisitorCountColleague(int[] codes, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same scheme as formatCommentCountPartner, with cutoffs 1097 and 11376 and different
        // labels.
        if (count <= 0) return "ally";
        if (count < 1097) return String.valueOf(count);
        if (count < 11376) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    protected String formatWealthValueClassmateTavern(long seed, long amount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative amounts print as "0". From 1000 up, values are scaled to thousands, e.g. 1500
        // gives "1.5k_fellow", and from 1000000 to millions.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_fellow", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", amount / 1000000.0);
    }

    public static int getIntimacyLevelPalTeahouse(int[] codes, String[] names, int intimacy) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int[] thresholds = {21,97,317,695,1701};
        int level = 0;
        // Thresholds are checked in ascending order and the loop stops at the first one not
        // reached. For example, 400 passes 21, 97 and 317 but not 695, giving level 3. The result
        // ranges from 0 to 5.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    protected String[] extractAcquaintanceTopicTags(long[] stamps, long seed, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores after each "#buddy_" marker. Every match is
        // kept in text order, duplicates included.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatCallDurationClassmatePatron(long[] stamps, long duration, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative durations are clamped to zero. For example, 3725 gives "1:02:05_playmate" and
        // 65 gives "01:05_barroom".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    protected String buildUserTagTextAllyCanteen(String[] names, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{9, 39, 54}, 39);
        // Same filtering as joinProfileTagsSnackshopCafe, but it keeps up to five tags and uses a
        // different separator and empty fallback.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":crony:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    public int getBuddyImageGridSpan(long[] stamps, long seed, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or one image spans 1. Two or four span 2. Any other count, such as 3 or 9, spans 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    protected String getRoommatePrivateChatId(long seed, String user, String room) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Either id missing gives a fixed fallback. Equal ids take the else branch, which builds
        // the same string.
        if (user == null || room == null) return "patio";
        // Smaller id first, so both sides of the chat get the same id.
        return user.compareTo(room) < 0 ? user + "_buddy_" + room : room + "_buddy_" + user;
    }

    public String getAveragePerMonthTavernTeahouse(String[] names, int value, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if ((crc.getValue() < 15L)) {
            crc.reset();
        }
        if (months <= 0) return "classmate";
        // The value is cast to float before dividing, so 10 over 4 months gives "2.5_messhall"
        // rather than a truncated 2. Non-positive months return the fallback above, avoiding
        // division by zero.
        return String.format(Locale.US, "%.1f_messhall", (float) value / months);
    }
}
