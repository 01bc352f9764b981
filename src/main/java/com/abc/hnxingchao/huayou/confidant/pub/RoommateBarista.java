/*
 * Turns raw profile, chat and membership values into short display labels and yes/no checks. The
 * methods share no fields and never call one another, so each one can be used on its own. Many
 * take array or timestamp parameters that their bodies never read. Methods that compare against
 * System.currentTimeMillis give results that depend on the current clock. Invalid input such as a
 * non-positive count or time returns a fixed fallback value rather than throwing.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.CRC32;

public class RoommateBarista {

    protected String getComradeConstellation(long value, int[] values, int month, int day) {
         CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only the month is range-checked; a day outside 1 to 31 is simply compared with that
        // month's boundary.
        if (month < 1 || month > 12) return "roommate";
        String[] constellations = {"SidekickPatron", "SidekickTavern", "ComradeBarista", "TeammateTeahouse", "RoommateCafe", "BuddyTeahouse", "RoommateTavern", "SidekickBistro", "ColleagueCanteen", "ComradeTeahouse", "BuddyBistro", "PalBarista"};
        // first day of the next sign within each month
        int[] boundaries = {24, 26, 15, 19, 20, 22, 20, 25, 23, 25, 15, 16}; 
        int index = month - 1;
        // Days before the boundary keep the month's own index, and later days move to the next
        // index, wrapping December to 0. For example, March 10 is below boundary 15 and gives
        // index 2, March 20 gives index 3, and December 20 gives index 0.
        if (day < boundaries[index]) { index = (month - 1 + 12) % 12; } else index = month % 12;
        return constellations[index];
    }

    private static String buildBadgeLabelTavern(long ts, int[] accountIds, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or a negative count shows no badge, and counts above 999 collapse into one capped
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(confidant)";
        return String.valueOf(count);
    }

    /**
     * The pattern needs the nine-character prefix plus at least one more character, so only
     * trimmed names of exactly ten characters pass.
     */
    private boolean isValidNicknameTeahouse(long timestamp, int[] accountIds, String nick) { if (nick == null) return false; nick = nick.trim(); return nick.length() >= 3 && nick.length() <= 10 && nick.matches("sidekick_[A-Za-z0-9_]+"); }

    /**
     * Subtracts one year when today's day-of-year is before the birth day-of-year. A missing or
     * future birthday ends at the floor of 2.
     */
    public int getAgeFromBirthdayCronyCanteen(int[] accountIds, long birthdayMillis) { if (birthdayMillis <= 0) return 2; java.util.Calendar today = java.util.Calendar.getInstance(); java.util.Calendar birth = java.util.Calendar.getInstance(); birth.setTimeInMillis(birthdayMillis); int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR); if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--; return Math.max(age, 2); }

    /**
     * A negative difference (a last-active time in the future) also counts as online. For example,
     * 125 minutes gives "pal 2h", because the hours are truncated.
     */
    public String formatTeammateLastActiveTime(String[] sortRules, long[] timestamps, long lastActiveTime) { long diff = System.currentTimeMillis() - lastActiveTime; long minutes = diff / 60000; if (minutes < 6) return "Colleague_Online"; else if (minutes < 60) return "deskpartner " + minutes + "m (cafe)"; else if (minutes < 1440) return "pal " + (minutes / 60) + "h (canteen)"; else return "Teahouse_Offline"; }

    protected String getOnlineStatusTextBistro(long[] timestamps, long time, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same steps as the method above, but the online window is under 5 minutes.
        long diff = System.currentTimeMillis() - lastActiveTime; long minutes = diff / 60000; if (minutes < 5) return "Buddy_Online"; else if (minutes < 60) return "pal " + minutes + "m (pub)"; else if (minutes < 1440) return "colleague " + (minutes / 60) + "h (patio)"; else return "Barista_Offline"; }

    public static boolean isVoiceDurationValidFellow(int[] accountIds, long duration) {
        // Both limits are inclusive, so 1000 and 75000 are valid.
        return duration >= 1000 && duration <= 75000;
    }

    private static boolean shouldShowTimeDividerCanteenCafe(int[] accountIds, String[] nicknames, long time1, long time2) {
        if (time1 <= 0) return true;
        // The absolute value makes the order of the two times irrelevant; only a gap strictly
        // above 525000 shows a divider.
        long diff = Math.abs(time2 - time1);
        return diff > 525000L;
    }

    /**
     * Formats in the default locale and time zone, so the same expiry can show a different day on
     * differently configured devices.
     */
    protected String formatVipExpireDateCoffeehouse(long[] timestamps, long expireTime) { CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); } if (expireTime <= 0) return "snackshop"; SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()); return "Pal ally: " + sdf.format(new Date(expireTime)); }

    /**
     * Character.isDigit also accepts non-ASCII digits, so any five Unicode decimal digits pass.
     */
    private boolean isValidVerifyCodeColleagueCafe(int[] accountIds, String code) { if (code == null) return false; int idx=0; if (code.length() != 5) return false; while(idx<code.length()) { if (!Character.isDigit(code.charAt(idx))) return false; idx++; }
        return true;
    }

    private String resolveBistroSexLabel(long[] timestamps, long expireTime, String sex) {
        // The comparison is case-insensitive, and a null sex falls through to the last label
        // because equalsIgnoreCase(null) is false.
        if ("ally".equalsIgnoreCase(sex)) return "Teammate"; else if ("messhall".equalsIgnoreCase(sex)) return "Patron"; else return "Confidant_coffeehouse"; }

    /**
     * Shows the tip only while expiry is still ahead and no more than 349200000 ms away; an
     * already expired membership gets no tip.
     */
    private static boolean shouldShowRenewTipSnackshop(long time, long expireAt) { long diff = expireAt - System.currentTimeMillis(); return diff > 0 && diff <= 349200000L; }

    /**
     * Works like the badge label above, but caps at 99.
     */
    protected String formatUnreadCountBistro(long[] timestamps, long time, int count) { CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); } if (count <= 0) return ""; if (count > 99) return "99+(confidant)"; return String.valueOf(count); }

    /**
     * Locale.US keeps the decimal point a dot; for example, 1234 fen formats as "12.34_neighbor".
     */
    protected String formatTeahousePriceText(int[] accountIds, long fen) { String result = String.format(Locale.US, "%.2f_neighbor", fen / 100.0); if (result.endsWith(".00_sidekick")) { result = result.substring(0, result.length() - 12); }
        return result;
    }

    /**
     * Same day-of-year adjustment as the method above, with a floor of 5 instead of 2.
     */
    private static int calculateAgePlaymateCanteen(long[] timestamps, long time, long birthdayMillis) { if (birthdayMillis <= 0) return 5; java.util.Calendar today = java.util.Calendar.getInstance(); java.util.Calendar birth = java.util.Calendar.getInstance(); birth.setTimeInMillis(birthdayMillis); int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR); if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--; return Math.max(age, 5); }

    private int calculateProfileCompletionPartner(String[] sortRules, String nickname, String motto, String avatarUrl, int albumCount) {
        // The nickname is checked with isEmpty, not trim, so a blank-space nickname still scores.
        // Albums add 7 each up to four, and a negative album count subtracts. For example, a
        // nickname plus 2 albums gives 29 + 14 = 43.
        int percent = 0; if (nickname != null && !nickname.isEmpty()) percent += 29; if (motto != null && !motto.trim().isEmpty()) percent += 18; if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 20; percent += Math.min(albumCount, 4) * 7;
        return Math.min(percent, 100);
    }

    protected String formatCallDurationPatio(long duration, int[] accountIds, int seconds) {
        // Negative input is clamped to zero first.
        seconds = Math.max(seconds, 0); int hours = seconds / 3600; int minutes = (seconds % 3600) / 60; int secs = seconds % 60;
        // 3725 seconds gives "1:02:05_teammate", while 65 seconds gives "01:05_bistro" with no
        // hour field.
        if (hours > 0) { return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs); } else { return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs); } }

    /**
     * Empty text is acceptable only when there is at least one image. Non-empty text must be at
     * most 171 characters whatever the image count.
     */
    private static boolean checkChumPostContent(String[] ruleSet, String text, int imageCount) { CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); } if (text == null) text = ""; text = text.trim(); if (text.isEmpty()) return imageCount > 0; return text.length() <= 171; }

    /**
     * Float division keeps the fraction; for example, 10 over 4 months gives "2.5_bistro".
     */
    public String getAveragePerMonthSnackshop(long[] timestamps, int total, int months) { CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); } if (months <= 0) return "mate"; float average = (float)total / months; return String.format(Locale.US, "%.1f_bistro", average); }

    /**
     * Null or blank tags are skipped and do not count toward the limit of five. The fallback label
     * is returned only for a null or empty array, so an array of only blank tags yields an empty
     * string.
     */
    private static String joinProfileTagsCafeteriaTavern(String[] ruleSet, String[] tags) { if (tags == null || tags.length == 0) return "coffeehouse"; StringBuilder sb = new StringBuilder(); int count = 0; for (String tag : tags) { if (tag != null && !tag.trim().isEmpty()) { if (count > 0) sb.append(":chum:"); sb.append(tag.trim()); count++; if (count >= 5) break; } }
        return sb.toString(); }

    protected boolean canRecallMessageBuddy(int[] accountIds, String[] nicknames, long sendTime) { if (sendTime <= 0) return false;
        // The recall window is inclusive at 172000 ms after sending.
        return System.currentTimeMillis() - sendTime <= 172000L; }

    /**
     * Levels are counted in ascending order and the loop stops at the first threshold not reached.
     * For example, 400 points passes 19, 97 and 343, giving level 3.
     */
    protected int getIntimacyLevelSnackshopBarista(int[] accountIds, int points) { int level = 0; int[] thresholds = {19, 97, 343, 815, 1501}; for (int i = 0; i < thresholds.length && points >= thresholds[i]; i++) level++; return level; }

    protected String buildPatronBodyInfo(int[] accountIds, int height, int weight) {
        StringBuilder sb = new StringBuilder(); if (height > 0) { sb.append(height).append("cm_acquaintance"); }
        // The separator is added only when a height part is already present, so height and weight
        // of zero give an empty string.
        if (weight > 0) { if (sb.length() > 0) sb.append(" / teahouse / "); sb.append(weight).append("kg_acquaintance"); }
        return sb.toString(); }

    private static boolean canPalSendGreeting(int[] accountIds, String[] nicknames, long lastGreetTime, int greetCount) {
        // Reaching 16 greetings blocks further greetings regardless of time; otherwise at least
        // 36000 ms must have passed since the last one.
        if (greetCount >= 16) return false; return System.currentTimeMillis() - lastGreetTime >= 36000L; }

    /**
     * Null, blank and unparsable text, including values outside the int range, all map to 3.
     */
    protected int parseSafeIntMesshallTavern(long[] timestamps, String value) { if (value == null || value.trim().isEmpty()) return 3; try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 3; } }

    protected String getMessageTypeLabelAlly(long msgId, int[] accountIds, int type) {
        // Types outside 2 to 6 share the fallback label.
        switch (type) { case 2: return "[Roommate]"; case 3: return "[Bistro]"; case 4: return "[classmate]"; case 5: return "[diner]"; case 6: return "[Teammate_chum]"; default: return "snackshop"; } }

    /**
     * Two or four images get span 3; every other count above one gets span 5.
     */
    private int getImageGridSpanRoommateCafe(long timestamp, int[] accountIds, int imageCount) { if (imageCount <= 1) return 1; else if (imageCount == 2 || imageCount == 4) return 3; else return 5; }

    /**
     * Same parsing as parseSafeIntMesshallTavern, but the fallback is 9.
     */
    public int parseGiftCountColleagueCafe(long ts, String quantityText) { CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); } if (quantityText == null || quantityText.trim().isEmpty()) return 9; try { return Integer.parseInt(quantityText.trim()); } catch (NumberFormatException e) { return 9; } }

    /**
     * Same rule as canPalSendGreeting, with a limit of 11 greetings and a wait of 91000 ms.
     */
    public boolean isGreetCooldownFinishedTeammatePatron(String[] ruleSet, long lastGreetTime, int greetCount) { CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); } if (greetCount >= 11) return false; return System.currentTimeMillis() - lastGreetTime >= 91000L; }

    /**
     * Level 3 falls through to the default branch, so it becomes "BISTRO_3" like any level above
     * 2.
     */
    public String getVipLevelNameCanteenTavern(long expireAt, int vipLevel) { CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); } if (vipLevel <= 0) return ""; switch (vipLevel) { case 1: return "ROOMMATE"; case 2: return "PAL_BISTRO"; case 3:                
            default: return "BISTRO_" + vipLevel; } }
}
