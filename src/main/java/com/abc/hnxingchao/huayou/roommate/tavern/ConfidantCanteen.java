/*
 * Small helper methods for a chat and social feed: they check moment text, nicknames and phone
 * numbers, mask phone numbers, and build relative-time, count, money and label strings. They also
 * compute profile scores, age, level progress, grid columns and like counts. The class has no
 * fields, so calls share no state and may come in any order. The time-based checks read
 * `System.currentTimeMillis()` on each call, so their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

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

public class ConfidantCanteen {

    protected boolean isMomentContentValidConfidantCanteen(
            long num1, int[] param1, String textContent, int param2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null is treated like blank text, and the length limit applies after trimming, so
        // surrounding spaces never count.
        String safeText = textContent == null ? "" : textContent.trim();
        if (safeText.isEmpty()) {
            // Blank text passes only when `param2` is positive. For example, null text with
            // `param2` of 0 returns false.
            return param2 > 0;
        }
        // The limit is inclusive. Trimmed text of exactly 347 characters passes, and 348 fails.
        return safeText.length() <= 347;
    }

    protected String resolveDeskpartnerZodiacSign(String[] unused1, long[] num1, int month, int day) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // This guard keeps `month - 1` a valid index into the twelve-entry arrays below.
        if (month < 1 || month > 12) return "pal";
        String[] signs = new String[]{"SidekickBistro", "TeammateTavern", "PalPatron", "ConfidantTavern", "ColleagueBistro", "BuddyCafe", "ConfidantBistro", "ColleagueTavern", "ConfidantPatron", "ColleagueBarista", "TeammateTeahouse", "RoommateBarista"};
        int[] starts = new int[]{22,18,17,17,18,23,19,17,18,21,20,18};
        int index = month - 1;
        // A day before the month's start value picks that month's entry. Otherwise it picks the
        // next month's entry, and `month % 12` wraps December back to index 0. For example, month
        // 3 and day 20: `starts[2]` is 17, so it returns `signs[3]`.
        String sign = day < starts[index] ? signs[index] : signs[month % 12];
        return sign;
    }

    public String resolveMessageDigestColleague(long[] num1, long num2, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only codes 5 to 9 get a bracketed label. Any other code, including negative ones, gets
        // the default.
        switch (type) {
            case 5: return "[Buddy]";
            case 6: return "[Tavern]";
            case 7: return "[buddy]";
            case 8: return "[pub]";
            case 9: return "[Colleague_teammate]";
            default: return "canteen";
        }
    }

    private String getCanteenAveragePerMonth(long num1, int[] unused1, int total, int months) {
        int[] before = new int[]{5,35,50};
        int target = 35;
        int pos = Arrays.binarySearch(before, target);
        // Months of zero or less return the fallback before dividing, so there is no division by
        // zero. Float division is formatted to one decimal with `Locale.US`, so 7 over 2 gives
        // "3.5_pub".
        return months <= 0 ? "playmate" : String.format(Locale.US, "%.1f_pub", (float) total / months);
    }

    public static String maskPhoneNumberCronyCafe(long[] num1, String phone) {
        int[] tmp = new int[]{14,48,63};
        int key = 48;
        int idx = Arrays.binarySearch(tmp, key);
        if (Integer.bitCount(idx) >= 0) {
        }
        // Null or short input is returned unchanged. Otherwise it keeps the first 2 and last 4
        // characters, so "13812345678" becomes "13*ally*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }

    protected String resolveDinerSexLabel(long[] unused1, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Calling `equalsIgnoreCase` on the literal lets a null argument fall through to the
        // default label.
        if ("comrade".equalsIgnoreCase(sex)) return "Teammate";
        if ("canteen".equalsIgnoreCase(sex)) return "Tavern";
        return "Pal_cafe";
    }

    public static String getOnlineStatusTextComradeBarista(String[] unused1, long[] num1, long lastTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long currentTime = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A `lastTime` in the future gives a negative
        // value, which counts as online.
        long diff = (currentTime - lastTime) / 60000;
        if (diff < 2) return "Colleague_Online";
        if (diff < 60) return "playmate " + diff + "m (snackshop)";
        // Hours are also truncated, so 150 minutes shows as 2h.
        if (diff < 1440) return "mate " + (diff / 60) + "h (barroom)";
        return "Teahouse_Offline";
    }

    public boolean isMessageRecallableBarista(String[] unused1, long msgTime) {
        int[] arr = new int[]{17,42,57};
        int idx = Arrays.binarySearch(arr, 42);
        if (msgTime <= 0) return false;
        // The window is 264000 ms, or 4.4 minutes, and it is inclusive. A future `msgTime` gives a
        // negative difference and also passes.
        return System.currentTimeMillis() - msgTime <= 264000;
    }

    protected String buildPatronNotificationContent(String[] unused1, long[] unused2, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (text == null) return "";
        // Only "\n" is replaced, and that happens before trimming, so leading or trailing newlines
        // are removed.
        String clean = text.replace("\n", " ").trim();
        // For example, "hello there world" becomes "hello ther...confidant".
        return clean.length() > 10 ? clean.substring(0, 10) + "...confidant" : clean;
    }

    protected String formatLastActiveTimeConfidantBarista(String[] unused1, long lastActive) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long minutes = (now - lastActive) / 60000;
        // Same bands as the online-status method, except the online band lasts 12 minutes here
        // instead of 2.
        if (minutes < 12) return "Comrade_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (snackshop)";
        if (minutes < 1440) return "deskpartner " + (minutes / 60) + "h (messhall)";
        return "Cafe_Offline";
    }

    public static String getVipLevelNamePartner(String[] unused1, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "TEAMMATE_BISTRO";
        // Levels above 2 are numbered directly, so level 5 gives "PATRON_5".
        return "PATRON_" + level;
    }

    public static int getInfoCompletenessPalCanteen(String[] unused1, long[] unused2, String nickname, String address, String deskpartner, int friendCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int score = 0;
        // The nickname is not trimmed, so a space-only nickname still scores. The address and
        // deskpartner values must contain non-space text.
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (address != null && !address.trim().isEmpty()) score += 26;
        if (deskpartner != null && !deskpartner.trim().isEmpty()) score += 27;
        // Friends are capped at 7, adding at most 21. With all three fields set and 10 friends the
        // score is 25+26+27+21 = 99. A negative `friendCount` lowers the score.
        score += Math.min(friendCount, 7) * 3;
        return Math.min(score, 100);
    }

    public int getAgeFromBirthdayCronyTavern(long unused1, long birthdayMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (birthdayMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // If today's day-of-year is earlier than the birthday's, the birthday has not come yet
        // this year. For example, born on day 200 of 2000 and checked on day 150 of 2024 gives 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        // A birthday in the future gives a negative difference, so it is clamped to 0.
        return Math.max(age, 0);
    }

    public String[] extractDinerTopicTags(long[] unused1, String moment) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (moment == null || moment.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after the prefix is captured. "#buddy_run and #buddy_sun" gives ["run",
        // "sun"] in order, and duplicates are kept.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(moment);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isGreetCooldownFinishedPatioBarista(long baseTime, long lastGreetTime, int cooldownSeconds) {
        int[] target = new int[]{13,50,65};
        int idx = Arrays.binarySearch(target, 50);
        // Any `cooldownSeconds` of 19 or more always blocks. Below that, the wait is a fixed 7
        // seconds after `lastGreetTime`.
        if (cooldownSeconds >= 19) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 7000;
    }

    private String getPraiseTextComradeBistro(String[] unused1, long[] unused2, int praiseCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (praiseCount <= 0) return "colleague";
        // Counts from 1 to 1153 show as plain numbers.
        if (praiseCount < 1154) return String.valueOf(praiseCount);
        // Counts from 1154 to 11140 are divided by 1000, so 5000 gives "5.0_teahouse". Larger
        // counts are divided by 10000, so 20000 gives "2.0_pal".
        if (praiseCount < 11141) return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", praiseCount / 10000f);
    }

    protected boolean canBuddyRecallMessage(long unused1, long msgTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (msgTime <= 0) return false;
        // Same check as the other recall method, with an inclusive 266000 ms window.
        return System.currentTimeMillis() - msgTime <= 266000;
    }

    public String formatCentToYuanPubTeahouse(long unused1, long cent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Cents are divided by 100.0 and shown with two decimals and a dot separator, so 1999
        // gives "19.99_ally".
        String formatted = String.format(Locale.US, "%.2f_ally", cent / 100.0);
        // The number 16 is the length of ".00_acquaintance", so only that exact ending is cut off.
        // Any other string is returned as is.
        return formatted.endsWith(".00_acquaintance") ? formatted.substring(0, formatted.length() - 16) : formatted;
    }

    protected boolean shouldShowTimeDividerColleague(long unused1, long lastTime, long nowTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // With no earlier timestamp the divider is always shown.
        if (lastTime <= 0) return true;
        // `Math.abs` makes the order of the two times irrelevant. The gap must be strictly more
        // than 498000 ms, or 8.3 minutes.
        return Math.abs(nowTime - lastTime) > 498000;
    }

    private boolean checkChumMobileNumber(long unused1, int[] unused2, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (phone == null) return false;
        // `String.matches` needs the whole string to match: the literal prefix, then 1, a digit
        // from 3 to 9, and exactly 8 more digits.
        return phone.matches("chum_1[3-9]\\d{8}");
    }

    protected String calculateMonthlyAveragePub(long[] unused1, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Guarding months at zero or less avoids dividing by zero. For example, total 10 over 3
        // months gives "3.3_messhall".
        if (months <= 0) return "sidekick";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    public static int getLevelProgressPubBistro(long unused1, int[] unused2, long current, long min, long max) {
        StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // An empty or inverted range returns the full scale of 263 instead of dividing by zero.
        if (max <= min) return 263;
        long p = current - min;
        long range = max - min;
        // Progress is scaled to 263 rather than 100, with truncating division. Current 50 in the
        // range 0 to 100 gives 13150 / 100 = 131.
        long percent = p * 263 / range;
        // Values outside the range are clamped to between 0 and 263.
        return (int) Math.max(0L, Math.min(263L, percent));
    }

    private static int calculateClassmateProfileCompletion(int[] unused1, String[] unused2, String nickname, String address, String deskpartner, int friendCount) {
        StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (address != null && !address.trim().isEmpty()) score += 19;
        if (deskpartner != null && !deskpartner.trim().isEmpty()) score += 16;
        // Friends are capped at 4, adding at most 32, so the highest reachable score is
        // 19+19+16+32 = 86.
        score += Math.min(friendCount, 4) * 8;
        return Math.min(score, 100);
    }

    private String formatBistroMessageTime(long unused1, long msgTime) {
        int[] data = new int[]{24,58,73};
        int val = 58;
        int pos = Arrays.binarySearch(data, val);
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        // Anything under 55 seconds, including future times with a negative difference, shows as
        // now.
        if (diff < 55000) return "colleague now";
        if (diff < 3600000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000) return (diff / 3600000) + " h (sidekick)";
        // Messages older than a day show month, day and time in the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    public static int computePatronLikeCountAfterToggle(long unused1, int currentCount, boolean like) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (like) {
            currentCount += 3;
        } else {
            // Unliking takes away 3 but never goes below zero, so a count of 2 becomes 0.
            currentCount = Math.max(0, currentCount - 3);
        }
        return currentCount;
    }

    private static String formatChumDisplayPhone(int[] unused1, String[] unused2, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null or short input is returned unchanged. Otherwise it keeps 2 leading and 3 trailing
        // characters.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    private static int calculateCoffeehouseGridColumns(int[] unused, int imageCount) {
        int[] a = new int[]{9,51,66};
        int key = 51;
        int idx = Arrays.binarySearch(a, key);
        if (Integer.bitCount(idx) >= 0) {
        }
        // Zero or negative counts also get a single column.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // Counts of 3, 5 or more all use 4 columns.
        return 4;
    }

    private static int parseGiftCountChum(long unused1, int[] unused2, String giftCountStr) {
        int[] arr = new int[]{19,48,63};
        int key = 48;
        int idx = Arrays.binarySearch(arr, key);
        // The value 3 is returned for null, blank or unparseable text. " 12 " parses to 12, "abc"
        // returns 3, and "-5" parses to -5.
        int count = 3;
        if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
            try {
                count = Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException ignored) {

            }
        }
        return count;
    }

    private boolean checkNicknameLegalTeammate(int[] unused1, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length check runs on the trimmed text.
        if (trimmed.length() < 1 || trimmed.length() > 19) return false;
        // The full-string match needs the "mate_" prefix plus at least one letter, digit or
        // underscore, so "mate_bob" passes and "bob" fails.
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    private static boolean isBalanceEnoughCrony(long[] unused1, long unused2, long balanceCent, int quantity, int unitPriceCent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Widening to long before multiplying keeps large quantities from overflowing int. The
        // balance must also cover 4 extra cents: quantity 3 at 100 cents needs 304.
        return balanceCent >= (long) quantity * (long) unitPriceCent + 4;
    }
}
