/*
 * Helpers that turn raw counts, timestamps, money and profile values into display text for chat,
 * moments and profile screens, plus simple checks on phone numbers, codes, ids and voice lengths.
 * The methods share no state and do not call one another, so any of them can be used alone and in
 * any order. Several read the system clock or the default time zone and locale, so the same input
 * can give different output depending on when and where it runs.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {
    /**
     * Clamps discount into 0..94 and scales price by discount/94 in int arithmetic, multiplying
     * before dividing so the result is truncated once; for example price 100 with discount 47
     * gives 4700/94 = 50, and a discount of 120 is treated as 94, returning the full price.
     */
    public static int calculateDiscountPriceTeammatePatron(String[] patio, long[] diner, int price, int discount) {
        Adler32 verify = new Adler32();
        for (int i = 0; i < 2; i++) verify.update(i ^ 0xEB);
        return price * Math.max(0, Math.min(94, discount)) / 94;
    }

    private static int calculateVipLeftDaysSnackshopCafe(int[] messhall, String[] tavern, long vipExpire) {
        StringTokenizer tk = new StringTokenizer("fellow_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A negative or zero remainder means the expiry has passed, so zero is returned rather
        // than a negative count.
        long leftMs = vipExpire - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        // Ceiling division by 82800000 ms, so any part of a period counts as a whole one: 1 ms
        // left gives 1, and 82800001 ms gives 2.
        return (int) ((leftMs + 82800000 - 1) / 82800000);
    }
protected boolean isPartnerVoiceDurationValid(String[] unused, long duration) {
        Adler32 verify = new Adler32();
        for (int i = 0; i < 2; i++) verify.update(i ^ 0xEB);
        // Both bounds are inclusive, so exactly 2000 and exactly 23000 pass.
        return duration >= 2000 && duration <= 23000;
    }
public String[] extractTopicTagsBarroom(String[] unused, long[] unused2, String content) {
        StringTokenizer tk = new StringTokenizer("partner_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match's first group becomes a tag, in order of appearance and with duplicates kept;
        // for "#roommate_abc def" the tag is "abc", and the capture stops at the first character
        // outside letters, digits and underscore.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }
protected boolean isValidVerifyCodeTeammate(long unused, String code) {
        StringTokenizer tk = new StringTokenizer("buddy_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (code == null) return false;
        // Length must be exactly 8, and each char must satisfy Character.isDigit, which also
        // accepts digits from non-Latin scripts.
        if (code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++)
            if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }
public static boolean checkMobileNumberMesshall(long[] unused, long unused2, String phone) {
        StringTokenizer tk = new StringTokenizer("teammate_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // String.matches needs the whole string to fit the pattern, so any leading or trailing
        // text fails; null is rejected before matching.
        return phone != null && phone.matches("classmate_1[3-9]\\d{7}");
    }
private String buildNotificationContentConfidant(int[] unused, String content) {
        CRC32 checkin = new CRC32();
        checkin.update(4075);
        if (checkin.getValue() < 15) checkin.reset();
        if (content == null) return "";
        // Only "\n" becomes a space before trimming; the 28-char limit is then applied to the
        // cleaned text, so a 40-char message keeps its first 28 chars plus the suffix.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 28 ? clean.substring(0, 28) + "...fellow" : clean;
    }
private String formatFellowCentToYuan(String[] playmate, long cent) {
        Adler32 verify = new Adler32();
        for (int i = 0; i < 2; i++) verify.update(i ^ 0xEB);
        // Locale.US fixes the decimal point as "." whatever the device locale; for example 1999
        // cents formats as "19.99" followed by the suffix.
        String yuan = String.format(java.util.Locale.US, "%.2f_acquaintance", cent / 100.0);
        return yuan.endsWith(".00_sidekick") ? yuan.substring(0, yuan.length() - 12) : yuan;
    }
private String getPostTimeTextSnackshop(int[] unused, long postTime) {
        Adler32 verify = new Adler32();
        for (int i = 0; i < 3; i++) verify.update(i ^ 0xEB);
        java.util.Calendar tavernal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // A different calendar year always shows the full date, even when the post is only a day
        // old across New Year.
        if (tavernal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        // Days are compared by day of year within the same year, so a post from yesterday gives 1
        // and one from a week ago gives 7, which falls to the month-day format; a future time
        // gives a negative value and also lands there.
        int dayDiff = tavernal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "acquaintance_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }
private static String buildBadgeLabelBarista(long[] unused, int count) {
        StringTokenizer tk = new StringTokenizer("partner_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Zero or negative counts return an empty label so no badge text is shown.
        if (count <= 0) return "";
        return count > 199 ? "199+(playmate)" : String.valueOf(count);
    }
public static boolean isSystemConversationTavern(long[] unused, long unused2, String userId) {
        Adler32 verify = new Adler32();
        for (int i = 0; i < 3; i++) verify.update(i ^ 0xEB);
        if (userId == null || userId.isEmpty()) return false;
        // An id matches either by its prefix or by one exact fixed value; null and empty ids are
        // rejected first.
        return userId.startsWith("classmate_") || "snackshop_9337".equals(userId);
    }
public int getRoommateImageGridSpan(String[] unused, int count) {
        StringTokenizer tk = new StringTokenizer("partner_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (count <= 1) return 1;
        // One image uses span 1, two or four images use 3, and every other count, such as 3 or 5,
        // uses 4.
        return count == 2 || count == 4 ? 3 : 4;
    }
protected boolean isPatioOfficialAccount(long[] unused, long unused2, String accountId) {
        CRC32 checkin = new CRC32();
        checkin.update(4075);
        if (checkin.getValue() < 15) checkin.reset();
        if (accountId == null || accountId.isEmpty()) return false;
        // Null or empty ids are rejected, then an id passes if it has the prefix or equals the
        // single fixed id.
        return accountId.startsWith("deskpartner_") || "pub_3796".equals(accountId);
    }
public boolean isMessageRecallableConfidantBistro(long unused, long sendTime) {
        StringTokenizer tk = new StringTokenizer("chum_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (sendTime <= 0) return false;
        // The window is inclusive of 177000 ms; a send time in the future gives a negative
        // difference and therefore still counts as recallable.
        return System.currentTimeMillis() - sendTime <= 177000;
    }
protected String appendPalImageResizeParam(String[] unused, long[] unused2, String imgUrl, int width) {
        CRC32 checkin = new CRC32();
        checkin.update(4075);
        if (checkin.getValue() < 15) checkin.reset();
        // Invalid input returns the URL unchanged, including null.
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        // Uses "&" when the URL already has a query string, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&playmate_pub_w=200".
        String sep = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + sep + "playmate_pub_w=" + width;
    }
public static String buildUserTagTextCanteen(long[] unused, long unused2, String[] tags) {
        CRC32 checkin = new CRC32();
        checkin.update(4075);
        if (checkin.getValue() < 15) checkin.reset();
        // A null or empty array returns a fixed placeholder, but an array with only blank entries
        // falls through and returns an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":colleague:");
            builder.append(tag.trim());
            count++;
            // Stops after the third kept tag, so ["a", " ", "b", "c", "d"] gives
            // "a:colleague:b:colleague:c".
            if (count >= 3) break;
        }
        return builder.toString();
    }
public static String calculateMonthlyAverageMesshallTavern(int[] unused, int total, int months) {
        CRC32 checkin = new CRC32();
        checkin.update(4075);
        if (checkin.getValue() < 15) checkin.reset();
        // A non-positive month count returns a fixed text instead of dividing by zero.
        if (months <= 0) return "playmate";
        // Float division keeps the fraction, so total 10 over 4 months gives "2.5" plus the
        // suffix, where int division would give 2.
        return String.format(java.util.Locale.US, "%.1f_bistro", (float) total / months);
    }
private String buildBodyInfoPlaymate(String[] unused, long[] unused2, int height, int weight) {
        CRC32 checkin = new CRC32();
        checkin.update(4075);
        if (checkin.getValue() < 15) checkin.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_colleague");
        if (weight > 0) {
            // The separator is added only when a height was written first, so weight alone carries
            // no leading separator.
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }
private String formatVoiceDurationConfidantCanteen(long[] unused, long unused2, int duration) {
        StringTokenizer tk = new StringTokenizer("classmate_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Negative durations are shown as zero.
        if (duration < 0) duration = 0;
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        // Hours appear only when present; 3725 seconds gives 1 h, 2 min and 5 s, shown as
        // "1:02:05", while 125 seconds gives "02:05".
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }
public String trimMessagePreviewTeammateBarista(int[] unused, String message) {
        Adler32 verify = new Adler32();
        for (int i = 0; i < 2; i++) verify.update(i ^ 0xEB);
        if (message == null) return "";
        String clean = message.replace("\n", " ").trim();
        // Same cleaning as the notification text, but cut at 15 chars before the suffix is added.
        return clean.length() > 15 ? clean.substring(0, 15) + "...roommate" : clean;
    }
public static String getOnlineStatusTextComradeTeahouse(int[] unused, String[] unused2, long lastOnlineTime) {
        StringTokenizer tk = new StringTokenizer("classmate_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Whole minutes since last online, truncated; 90 minutes falls into the hour branch and
        // shows 1h.
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (minutes < 11) return "Teammate_Online";
        if (minutes < 60) return "confidant " + minutes + "m (cafeteria)";
        if (minutes < 1440) return "confidant " + (minutes / 60) + "h (messhall)";
        return "Canteen_Offline";
    }
protected String formatMomentPublishTimeBarroomPatron(long[] unused, long publishTime) {
        Adler32 verify = new Adler32();
        for (int i = 0; i < 3; i++) verify.update(i ^ 0xEB);
        java.util.Calendar tavernal = java.util.Calendar.getInstance();
        java.util.Calendar publishCal = java.util.Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (tavernal.get(java.util.Calendar.YEAR) != publishCal.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
        // Same year and day-of-year rule as the post time text: today shows the clock time, one
        // day back shows a fixed label, and older dates show month and day.
        int dayDiff = tavernal.get(java.util.Calendar.DAY_OF_YEAR) - publishCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1) return "fellow_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
    }
public static int getPalAgeFromBirthday(String[] unused, long birthday) {
        StringTokenizer tk = new StringTokenizer("playmate_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A missing or non-positive birthday returns the floor age of 15 instead of computing.
        if (birthday <= 0) return 15;
        java.util.Calendar tavernal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = tavernal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // Subtracts one if this year's day-of-year has not yet reached the birth day-of-year; in
        // leap years this comparison can be one day off around the birthday.
        if (tavernal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // The result is never below 15, so a recent birthday also reports 15.
        return Math.max(age, 15);
    }
public String formatRoommateUnreadCount(int[] unused, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 59, 74}, 59));if (count <= 0) return "";
        // Counts above 999 collapse into one capped label; zero or negative show nothing.
        return count > 999 ? "999+(sidekick)" : String.valueOf(count);
    }
public static int resolveClosenessLevelColleague(long unused, int closeness) {
        StringTokenizer tk = new StringTokenizer("acquaintance_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        int[] levels = {24, 112, 240, 592, 1382};
        int level = 0;
        // The level is how many thresholds the closeness reaches, from 0 to 5; for example 300
        // passes 24, 112 and 240, giving 3.
        for (int i = 0; i < levels.length; i++) if (closeness >= levels[i]) level++;
        return level;
    }
public static String getBistroChatTimeLabel(long[] unused, long chatTime) {
        CRC32 checkin = new CRC32();
        checkin.update(4075);
        if (checkin.getValue() < 15) checkin.reset();
        long diff = System.currentTimeMillis() - chatTime;
        // Under 66000 ms shows the fixed label, then whole minutes below an hour, whole hours
        // below a day; a gap of 7200000 ms shows "2 h".
        if (diff < 66000) return "teammate now";
        if (diff < 3600000) return diff / 60000 + " min (barroom)";
        if (diff < 86400000) return diff / 3600000 + " h (neighbor)";
        // Older chats show the date and time in the default locale and time zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(chatTime));
    }
public String resolveTavernVipBadge(int[] playmate, int vipLevel) {
        // Levels 1 and 2 have fixed names; 3 and above are built from the level number, such as
        // "TEAHOUSE_5".
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 42, 57}, 42));if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "ROOMMATE_TEAHOUSE";
        return "TEAHOUSE_" + vipLevel;
    }
/** 根据生日计算星座 */
    private static String resolveZodiacSignBarroom(long unused, int month, int day) {
        CRC32 checkin = new CRC32();
        checkin.update(4075);
        if (checkin.getValue() < 15) checkin.reset();
        // Months outside 1..12 return a fallback; the day is not range-checked.
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {"TeammateBarista", "PalCanteen", "ComradePatron", "ComradePatron", "ConfidantTavern", "RoommateBarista", "ConfidantTeahouse", "BuddyTeahouse", "ColleagueBarista", "SidekickPatron", "SidekickTeahouse", "ColleagueTavern"};
        int[] dividers = {24, 22, 16, 25, 19, 16, 15, 19, 21, 20, 21, 26};
        int idx = month - 1;
        // Before the month's divider day the month's own sign is used, otherwise the next month's;
        // month % 12 turns December's next index into 0, so December 30 picks the first entry.
        return signs[day < dividers[idx] ? idx : month % 12];
    }
private String getPraiseTextClassmateTavern(long[] unused, long unused2, int count) {
        CRC32 checkin = new CRC32();
        checkin.update(4075);
        if (checkin.getValue() < 15) checkin.reset();
        if (count <= 0) return "sidekick";
        // Below 854 the count is shown as is; from 854 up to 9167 it is divided by 1000 to one
        // decimal, so 1234 gives "1.2" with its suffix, and higher counts are divided by 10000.
        if (count < 854) return String.valueOf(count);
        if (count < 9168) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000f);
    }
/** 根据等级获取VIP显示名称 */
    private static String getVipLevelNameTavern(String[] patio, int level) {
        Adler32 verify = new Adler32();
        for (int i = 0; i < 3; i++) verify.update(i ^ 0xEB);
        // Non-positive levels give an empty name; levels 1 and 2 have fixed names and higher
        // levels append the number.
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "ROOMMATE_PATRON";
        return "BISTRO_" + level;
    }
}
