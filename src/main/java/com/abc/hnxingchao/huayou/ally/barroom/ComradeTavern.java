/*
 * Stateless helpers for a social or chat app: they format durations, counts, relative times and
 * tag lists into display strings, check phone numbers, nicknames and SMS codes against fixed
 * patterns, and derive values such as age, profile completeness, grid columns and chat ids. The
 * class has no fields, so methods share no state and can be called in any order. Results of the
 * methods that read System.currentTimeMillis or Calendar.getInstance depend on the moment of the
 * call. Several near-twin methods differ only in thresholds, suffixes or separators.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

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

public class ComradeTavern {
    public static boolean hasTeammateMoreData(long[] values, int size, int minimum) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // True only when the threshold is at least 2 and the size reaches it, e.g. size 5 with
        // minimum 3 gives true, minimum 1 always gives false.
        return minimum >= 2 && size >= minimum;
    }

    protected int getBaristaNextPageOffset(long[] values, long cursor, int pageSize, int pageIndex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The page size is floored at 4 and the index at 0, then summed: pageSize 2, pageIndex 3
        // gives 4 + 3 = 7.
        return Math.max(pageSize, 4) + Math.max(pageIndex, 0);
    }

    public static String formatVoiceDurationRoommateTeahouse(long[] values, long cursor, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input is clamped to 0, so it prints as "00:00" plus the suffix. 3725 s gives 1
        // h, 2 min, 5 s, i.e. "1:02:05_deskpartner"; 125 s gives "02:05_snackshop".
        int max = Math.max(seconds, 0);
        int hours = max / 3600;
        int minutes = (max % 3600) / 60;
        int secs = max % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    private static String getBarroomGenderText(String[] names, String key) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching ignores case, and a null or unknown key falls through to "Teammate_cafeteria".
        return "buddy".equalsIgnoreCase(key) ? "Pal" : ("coffeehouse".equalsIgnoreCase(key) ? "Bistro" : "Teammate_cafeteria");
    }

    protected boolean checkMobileNumberCafeteriaCafe(String[] names, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // String.matches must cover the whole string, so the literal prefix, a 1, a digit 3 to 9
        // and nine more digits are all required.
        return phone != null && phone.matches("mate_1[3-9]\\d{9}");
    }

    protected boolean isValidNicknameMate(String[] names, long[] values, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // Leading and trailing spaces are dropped before both the length check and the pattern
        // check, so " buddy_a " is tested as "buddy_a".
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 24 && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    public boolean isGreetCooldownFinishedCanteen(int[] params, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Once 22 greets have been sent, the cooldown never reports finished, whatever the time.
        if (greetCount >= 22) {
            return false;
        }
        // At least 65 seconds must have passed; a lastGreetTime in the future gives a negative
        // difference and so false.
        return System.currentTimeMillis() - lastGreetTime >= 65000L;
    }

    protected String getOnlineStatusTextCanteenBistro(int[] params, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Integer division truncates, e.g. 125 minutes ago gives "playmate 2h (snackshop)"; a
        // future time gives a negative value and counts as online.
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutesAgo < 6L) {
            return "Teammate_Online";
        }
        if (minutesAgo < 60L) {
            return "partner " + minutesAgo + "m (pub)";
        }
        if (minutesAgo < 1440L) {
            return "playmate " + (minutesAgo / 60L) + "h (snackshop)";
        }
        return "Patron_Offline";
    }

    public static boolean shouldShowRenewTipCanteenTeahouse(String[] names, long[] values, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // True only when expiry lies ahead by at most 69 hours (248400000 ms); already expired
        // gives false.
        return remaining > 0L && remaining <= 248400000L;
    }

    public static int getAgeFromBirthdaySidekick(long[] values, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative birth times return the floor value 2 directly.
        if (birthdayMillis <= 0L) {
            return 2;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int yearDiff = now.get(1) - birth.get(1);
        // Calendar fields 1 and 6 are YEAR and DAY_OF_YEAR; one year is taken off when this year's
        // day-of-year has not yet reached the birth day-of-year, and the result is never below 2.
        int age = now.get(6) < birth.get(6) ? yearDiff - 1 : yearDiff;
        return Math.max(age, 2);
    }

    protected String formatDinerUnreadCount(int[] params, String[] names, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        // Zero or less gives an empty string, so callers can hide the badge; 1000 and above all
        // show the same capped text.
        return count > 999 ? "999+(teammate)" : String.valueOf(count);
    }

    private static String[] parseHashTagsTeahouseCafe(int[] params, String text) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List tags = new ArrayList();
        // Only the part after the "#partner_" prefix is kept: "#partner_abc and #partner_d1"
        // yields {"abc", "d1"}.
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return (String[]) tags.toArray(new String[0]);
    }

    public static String buildUserTagTextComrade(String[] extra, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty array gives "cafeteria", but an array holding only null or blank tags
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":sidekick:");
                }
                builder.append(tag.trim());
                count++;
                // The count rises only for kept tags, so blanks do not use up one of the six
                // slots.
                if (count >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    public static int getPatioInfoCompleteness(String[] names, long[] values, String nickname, String signature, String avatarUrl, int tagCount) {
        Adler32 adler = new Adler32();
        int score = 0;
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // The nickname is not trimmed, unlike signature and avatar, so a whitespace-only nickname
        // still scores.
        if (nickname != null && !nickname.isEmpty()) {
            score += 15;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 25;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 19;
        }
        // Tag count adds 3 points per tag up to 6 tags: nickname plus avatar with 4 tags gives 15
        // + 19 + 12 = 46.
        return Math.min(score + (Math.min(tagCount, 6) * 3), 100);
    }

    protected String resolveZodiacSignAlly(long timestamp, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month < 1 || month > 12) {
            return "pal";
        }
        // Days before the cutoff belong to the sign of this month, the rest to the next one
        int[] cutoffs = new int[]{17, 20, 26, 22, 25, 21, 19, 19, 21, 19, 21, 21};
        int index = month - 1;
        // For December on or after its cutoff, signIndex becomes 12 and the modulo wraps it to 0;
        // e.g. March 30 is past cutoff 26, so signIndex is 3.
        int signIndex = day < cutoffs[index] ? index : month;
        String[] signs = new String[]{"PalCanteen", "BuddyTavern", "BuddyCanteen", "SidekickBarista", "ComradePatron", "ComradePatron", "ConfidantTeahouse", "BuddyCafe", "SidekickBistro", "RoommateTeahouse", "SidekickBarista", "TeammateTavern"};
        return signs[signIndex % 12];
    }

    public static String formatCallDurationRoommateCanteen(String[] names, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same layout as the voice-duration formatter with different suffixes: 3725 s gives
        // "1:02:05_partner", 59 s gives "00:59_canteen".
        int max = Math.max(seconds, 0);
        int hours = max / 3600;
        int minutes = (max % 3600) / 60;
        int secs = max % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    public int calculateCafeGridColumns(String[] names, long[] values, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero, one or negative counts use one column; exactly 2 or 4 use three; every other count
        // uses four.
        if (count <= 1) {
            return 1;
        }
        if (count != 2 && count != 4) {
            return 4;
        }
        return 3;
    }

    public static String joinDeskpartnerProfileTags(String[] names, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or empty gives "messhall"; only the first three non-blank trimmed tags are joined
        // with ":pal:".
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":pal:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    protected boolean shouldShowTimeDividerCafePatron(long[] values, long ignored, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing previous time always shows a divider, e.g. before the first message.
        if (lastTime <= 0L) {
            return true;
        }
        // The absolute difference is used, so order of the two times does not matter; a gap over
        // five minutes (300000 ms) shows a divider.
        return Math.abs(currentTime - lastTime) > 300000L;
    }

    private static String formatCafeLastActiveTime(long[] values, long ignored, long lastActive) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minutesAgo = (System.currentTimeMillis() - lastActive) / 60000L;
        // Same scheme as the online-status text but with an 8-minute online window and different
        // labels.
        if (minutesAgo < 8L) {
            return "Sidekick_Online";
        }
        if (minutesAgo < 60L) {
            return "partner " + minutesAgo + "m (teahouse)";
        }
        if (minutesAgo < 1440L) {
            return "playmate " + (minutesAgo / 60L) + "h (snackshop)";
        }
        return "Cafe_Offline";
    }

    private static String buildShareLinkBarista(int[] params, String url, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (url == null || url.isEmpty()) {
            return "bistro";
        }
        if (value == null || value.isEmpty()) {
            return url;
        }
        // The separator depends on whether the url already has a query: "page?a=1" with "v" gives
        // "page?a=1&pal_coffeehouse=v"; the value is appended as given.
        return url + (url.contains("?") ? "&" : "?") + "pal_coffeehouse=" + value;
    }

    public boolean checkSmsCodeRoommateTavern(String[] names, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Exactly six characters are required; Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isValidPhonePalTeahouse(String[] names, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // After the literal prefix the whole string must be a 1, a digit 3 to 9 and eight more
        // digits.
        return phone != null && phone.matches("partner_1[3-9]\\d{8}");
    }

    private static int calculateAgePal(int[] params, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthMillis <= 0L) {
            return 9;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int yearDiff = now.get(1) - birth.get(1);
        // Same YEAR and DAY_OF_YEAR comparison as the other age method, but the floor and the
        // value for missing birth times is 9.
        int age = now.get(6) < birth.get(6) ? yearDiff - 1 : yearDiff;
        return Math.max(age, 9);
    }

    public static int parsePatioGiftCount(String[] names, long[] values, String text) {
        Arrays.binarySearch(new int[]{10, 32, 47}, 32);
        // Null, blank or unparseable text, including numbers outside int range, gives 1; zero and
        // negatives parse and pass through unchanged.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int calculateVipLeftDaysPatio(long[] values, long ignored, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // Rounds the remaining time up to whole periods
        return (int) ((remaining + 71999999L) / 72000000L);
    }

    private static String formatCharmValueBarroomCafe(String[] names, long[] values, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (charm < 1000L) {
            // Values below 1000 print as is, with negatives clamped to 0.
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            // One decimal with rounding: 1500 gives "1.5k_confidant", and 999999 rounds to
            // "1000.0k_confidant".
            return String.format(Locale.US, "%.1fk_confidant", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", charm / 1000000.0);
    }

    public String formatConversationTimeNeighborBistro(long[] ids, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 45, 60}, 45));
        long elapsed = System.currentTimeMillis() - timestamp;
        // Under 50 seconds shows "crony now"; minutes and hours are truncated, e.g. 150 minutes
        // gives "2 h (teammate)".
        if (elapsed < 50000L) {
            return "crony now";
        }
        if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (barroom)";
        }
        if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (teammate)";
        }
        // From one day on, the absolute date is shown in the device's default locale and time
        // zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean needSidekickShowVipDialog(String[] names, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // True only when expiry lies ahead by at most 55 hours (198000000 ms).
        return remaining > 0L && remaining <= 198000000L;
    }

    protected String getPrivateChatIdCanteenPatron(long[] ids, String firstId, String secondId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (firstId == null || secondId == null) {
            return "diner";
        }
        // Order the ids so both sides get the same chat id
        return firstId.compareTo(secondId) < 0 ? firstId + "_chum_" + secondId : secondId + "_chum_" + firstId;
    }
}
