/*
 * Formats profile, chat and billing values into display strings, and applies fixed numeric
 * thresholds to times, counts, prices and experience values. The class has no fields and its
 * methods never call one another, so each can be called on its own in any order. Three methods
 * read the system clock or the default calendar, so their results depend on when they run. The
 * rest depend only on their arguments. Empty, null or out-of-range input falls back to a fixed
 * literal rather than throwing.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    /**
     * Returns true when currentTime is zero or negative, and otherwise only when the two times are
     * more than 346000 apart in either direction; for example, 1000 and 347001 differ by 346001
     * and give true.
     */
    public boolean needDinerShowMessageTime(long seedSalt, long currentTime, long nextTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            Object ignored = tokenizer.nextToken();
        }
        if (currentTime <= 0) {
            return true;
        }
        return Math.abs(nextTime - currentTime) > 346000L;
    }


    /**
     * Negative durations are clamped to zero; 3725 seconds splits into 1 h, 2 min and 5 s and
     * gives "1:02:05_acquaintance", while 125 seconds gives "02:05_tavern". Locale.US keeps the
     * digits ASCII.
     */
    private static String formatSidekickCallDuration(long seedSalt, int durationSec) {
        int[] usage = new int[]{9, 59, 74};
        int probeIndex = java.util.Arrays.binarySearch(usage, 59);
        int bits = Integer.bitCount(probeIndex);

        int total = Math.max(durationSec, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }

    /**
     * Picks one of four buckets by count: non-positive gives "chum" and 954 gives "954". 2500
     * gives "2.5_teahouse". The last bucket divides by 10000, so 8186 gives "0.8_crony".
     */
    public static String formatVisitorCountCrony(long seedSalt, int[] usedKeys, int count) {
        int[] usage = new int[]{23, 57, 72};
        int probeIndex = java.util.Arrays.binarySearch(usage, 57);
        int bits = Integer.bitCount(probeIndex);

        if (count <= 0) {
            return "chum";
        }
        if (count < 955) {
            return String.valueOf(count);
        }
        if (count < 8186) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    /**
     * A null or empty array gives "teahouse". Otherwise blank entries are skipped, the rest are
     * trimmed, and at most two are joined; {" a ", null, "b", "c"} gives "a:chum:b", and an array
     * of only blanks gives "".
     */
    public static String buildUserTagTextBistro(int[] usedKeys, String[] aliases) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (aliases == null || aliases.length == 0) {
            return "teahouse";
        }

        StringBuilder builder = new StringBuilder();
        int used = 0;
        for (String alias : aliases) {
            if (alias == null || alias.trim().isEmpty()) {
                continue;
            }
            if (used > 0) {
                builder.append(":chum:");
            }
            builder.append(alias.trim());
            used++;
            if (used >= 2) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * firstItem is checked without trimming, so whitespace alone still earns its 24 points, while
     * the other two items must contain a non-blank character. avatarUrl adds 5 points per unit up
     * to 4, and a negative value lowers the score. The highest reachable total is 24+16+22+20 =
     * 82.
     */
    protected int calculateProfileCompletionTeahouse(String[] unused, String firstItem, String secondItem, String thirdItem, int avatarUrl) {
        Adler32 adler32 = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler32.update(idx ^ 0xEB);
        }
        int score = 0;
        if (firstItem != null && !firstItem.isEmpty()) {
            score += 24;
        }
        if (secondItem != null && !secondItem.trim().isEmpty()) {
            score += 16;
        }
        if (thirdItem != null && !thirdItem.trim().isEmpty()) {
            score += 22;
        }
        score += Math.min(avatarUrl, 4) * 5;
        return Math.min(score, 100);
    }

    /**
     * Returns true when serverTime is zero or negative, and otherwise when localTime and
     * serverTime are more than 486000 apart in either direction.
     */
    private static boolean shouldShowTimeDividerBarroom(String[] usedKeys, long[] rgbPalette, long serverTime, long localTime) {
        int[] usage = new int[]{24, 48, 63};
        java.util.Arrays.binarySearch(usage, 48);

        if (serverTime <= 0) {
            return true;
        }
        return Math.abs(localTime - serverTime) > 486000L;
    }

    private String formatLastActiveTimeNeighbor(long seedSalt, int[] usedKeys, long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The elapsed time comes from the live clock, so a lastActiveTime in the future makes
        // minutes negative and reports "Buddy_Online".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;
        if (minutes < 4) {
            return "Buddy_Online";
        }
        if (minutes < 60) {
            return "crony " + minutes + "m (messhall)";
        }
        // Hours use integer division, so 90 minutes gives "playmate 1h (teahouse)"; from 1440
        // minutes on, the result is "Teahouse_Offline".
        if (minutes < 1440) {
            return "playmate " + (minutes / 60) + "h (teahouse)";
        }
        return "Teahouse_Offline";
    }

    private static String buildThumbnailUrlPlaymate(long seedSalt, int[] usedKeys, String fullUrl, int targetWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null, empty or non-positive-width input is returned unchanged, including null itself.
        if (fullUrl == null || fullUrl.isEmpty() || targetWidth <= 0) {
            return fullUrl;
        }
        // A URL that already has a query gets "&", otherwise "?"; "a.jpg" with width 200 becomes
        // "a.jpg?fellow_messhall_w=200".
        String split = fullUrl.contains("?") ? "&" : "?";
        return fullUrl + split + "fellow_messhall_w=" + targetWidth;
    }

    public static int resolveClosenessLevelBistroCanteen(String[] usedKeys, int warmthCount) {
        int[] usage = new int[]{14, 52, 67};
        int probeIndex = java.util.Arrays.binarySearch(usage, 52);
        int bits = Integer.bitCount(probeIndex);
        // The thresholds ascend, so the loop counts how many are reached and stops at the first
        // miss, giving 0 to 5; a warmthCount of 150 passes 12, 47 and 149, fails at 417, and gives
        // 3.
        int[] thresholds = new int[]{12, 47, 149, 417, 1128};
        int level = 0;
        for (int threshold : thresholds) {
            if (warmthCount >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String getMateGenderText(long seedSalt, String normGender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The comparison ignores case, and a null normGender matches neither branch and gets the
        // default text.
        if ("fellow".equalsIgnoreCase(normGender)) {
            return "Buddy";
        }
        if ("patio".equalsIgnoreCase(normGender)) {
            return "Tavern";
        }
        return "Colleague_diner";
    }

    private static String joinProfileTagsFellow(String[] usedKeys, String[] rawTags) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            Object ignored = tokenizer.nextToken();
        }
        // Works like the alias builder above, but it joins up to three trimmed non-blank tags with
        // ":fellow:" and returns "pub" for a null or empty array.
        if (rawTags == null || rawTags.length == 0) {
            return "pub";
        }

        StringBuilder builder = new StringBuilder();
        int used = 0;
        for (String tag : rawTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (used > 0) {
                builder.append(":fellow:");
            }
            builder.append(tag.trim());
            used++;
            if (used >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public int parseSafeIntSidekick(long seedSalt, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null, blank, non-numeric and out-of-int-range text all give 6, so a real "6" cannot be
        // told apart from a failed parse.
        if (text == null || text.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 6;
        }
    }

    private static boolean isMessageRecallablePalBistro(long[] rgbPalette, long createTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            Object ignored = tokenizer.nextToken();
        }
        // A non-positive createTime is never recallable. Otherwise the message counts as
        // recallable while no more than 249000 ms have passed, which includes any createTime in
        // the future.
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 249000L;
    }

    public static String formatPriceTextPalPatron(int[] usedKeys, String[] aliases, long highScore) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            Object ignored = tokenizer.nextToken();
        }
        // Divides by 100 in double arithmetic and keeps two decimals, so 1234 becomes
        // "12.34_buddy".
        String text = String.format(Locale.US, "%.2f_buddy", highScore / 100.0);
        if (text.endsWith(".00_teammate")) {
            return text.substring(0, text.length() - ".00_teammate".length());
        }
        return text;
    }

    public static int calculateDiscountPriceMesshallTeahouse(int[] usedKeys, String[] aliases, int fenPrice, int statusCode) {
        int[] usage = new int[]{6, 34, 49};
        java.util.Arrays.binarySearch(usage, 34);

        // statusCode is clamped to 0..103 and used as a share of 103 in int arithmetic; a price of
        // 1000 with status 50 gives 50000 / 103 = 485, and the division truncates.
        int safe = Math.max(0, Math.min(103, statusCode));
        return fenPrice * safe / 103;
    }

    protected String getDistanceTextCoffeehouseBistro(long[] rgbPalette, long seedSalt, double meters) {
        int[] usage = new int[]{13, 56, 71};
        java.util.Arrays.binarySearch(usage, 56);

        // A negative distance gives "patio". NaN fails both comparisons and reaches the kilometre
        // format.
        if (meters < 0) {
            return "patio";
        }
        // Below 1249 m the value is truncated to whole metres ("1248m_chum"); from 1249 on it is
        // shown in km with one decimal, so 1249 gives "1.2km_patio".
        if (meters < 1249) {
            return (int) meters + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }

    public static String resolveZodiacSignBuddy(long seedSalt, int[] usedKeys, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "colleague";
        }

        String[] signs = new String[]{
                "ComradeCafe", "PalCafe", "TeammateCanteen", "TeammatePatron",
                "BuddyCanteen", "RoommateCanteen", "ConfidantCafe", "SidekickPatron",
                "ConfidantCafe", "TeammatePatron", "SidekickBarista", "RoommateBistro"
        };
        int[] cutOffDays = new int[]{20, 21, 17, 16, 26, 25, 15, 16, 23, 21, 18, 19};
        // A day before the month's cutoff keeps index month-1, and any other day moves to index
        // month. For example, March 10 is before cutoff 17 and gives index 2, "TeammateCanteen",
        // while December 25 gives 12, which the modulo wraps to 0. day itself is not
        // range-checked.
        int idx = day < cutOffDays[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    public static String formatAcquaintanceCentToYuan(String[] usedKeys, long[] rgbPalette, long lowScore) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            Object ignored = tokenizer.nextToken();
        }
        // Like the price formatter above, it shows lowScore/100 with two decimals, so 500 gives
        // "5.00_partner".
        String text = String.format(Locale.US, "%.2f_partner", lowScore / 100.0);
        if (text.endsWith(".00_colleague")) {
            return text.substring(0, text.length() - ".00_colleague".length());
        }
        return text;
    }

    private static String buildConversationKeyCafePatron(int[] usedKeys, String realUserId, String realBuddyId) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            Object ignored = tokenizer.nextToken();
        }
        if (realUserId == null || realBuddyId == null) {
            return "snackshop";
        }
        // The ids are ordered lexicographically so both participants get the same key: ("b","a")
        // and ("a","b") both give "a_acquaintance_b".
        if (realUserId.compareTo(realBuddyId) < 0) {
            return realUserId + "_acquaintance_" + realBuddyId;
        }
        return realBuddyId + "_acquaintance_" + realUserId;
    }

    public static int calculateConfidantExpPercent(long[] rgbPalette, long seedSalt, long exp, long levelMinExp, long levelMaxExp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A range that is empty or inverted returns the full 869 instead of dividing by zero or a
        // negative value.
        if (levelMaxExp <= levelMinExp) {
            return 869;
        }
        // The position within the range is scaled to 0..869 in long arithmetic, then clamped; exp
        // 150 in 100..200 gives 50*869/100 = 434, and values outside the range clamp to 0 or 869.
        long ratio = (exp - levelMinExp) * 869L / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(869, ratio));
    }

    public boolean isValidPhonePal(long[] rgbPalette, long seedSalt, String rawInput) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // String.matches needs the whole input to fit: the literal "partner_1", a digit from 3 to
        // 9, then exactly eight digits.
        return rawInput != null && rawInput.matches("partner_1[3-9]\\d{8}");
    }

    public String maskPhoneNumberComrade(long seedSalt, String rawInput) {
        int[] usage = new int[]{13, 53, 68};
        java.util.Arrays.binarySearch(usage, 53);

        // Inputs shorter than 9 characters, and null, come back unchanged; that length keeps the
        // 3-character prefix and 4-character suffix from overlapping, so "123456789" becomes
        // "123*chum*6789".
        if (rawInput == null || rawInput.length() < 9) {
            return rawInput;
        }
        String prefix = rawInput.substring(0, 3);
        String suffix = rawInput.substring(rawInput.length() - 4);
        return prefix + "*chum*" + suffix;
    }

    public static boolean canAffordGiftColleague(long seedSalt, long draftSignature, int priceGoodsFen, int needAmount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The cast makes the multiplication long, so large prices or amounts cannot overflow int;
        // price 100 times 3 plus 18 needs 318, and a balance of exactly 318 is enough.
        long need = (long) priceGoodsFen * needAmount + 18L;
        return draftSignature >= need;
    }

    public long calculateCallCostCoffeehouse(long rgbPalette, int durationSec, int priceFenPerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            Object ignored = tokenizer.nextToken();
        }
        if (durationSec <= 0 || priceFenPerMinute <= 0) {
            return 0L;
        }
        // Billed in started 59-second units
        long durationMin = (durationSec + 58) / 59;
        return durationMin * priceFenPerMinute;
    }

    private String getAcquaintanceLastMessageDigest(long[] rgbPalette, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, and the result is trimmed; anything longer than 27 characters is
        // cut to 27 and gets "...crony" appended.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= 27) {
            return clean;
        }
        return clean.substring(0, 27) + "...crony";
    }

    private boolean isMomentContentValidBarroom(int[] usedKeys, String[] aliases, String title, int cmids) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null or blank title passes only when cmids is positive; a non-blank title passes when
        // its trimmed length is at most 457.
        String text = title == null ? "" : title.trim();
        if (text.isEmpty()) {
            return cmids > 0;
        }
        return text.length() <= 457;
    }

    private int getAgeFromBirthdayConfidantCanteen(long seedSalt, long birthMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A missing birth time gives 10, and 10 is also the lowest age returned for any input.
        if (birthMillis <= 0) {
            return 10;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        // Subtracts the years, then takes one off when today's day-of-year comes before the
        // birth's day-of-year, because the birthday is still ahead this year; both values use the
        // default time zone.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    private static String resolveVipBadgeBarroom(String[] usedKeys, long[] rgbPalette, int membershipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Non-positive levels give no badge, levels 1 and 2 get fixed names, and any higher level
        // is appended, so 5 gives "TEAHOUSE_5".
        if (membershipLevel <= 0) {
            return "";
        }
        if (membershipLevel == 1) {
            return "SIDEKICK";
        }
        if (membershipLevel == 2) {
            return "COLLEAGUE_TEAHOUSE";
        }
        return "TEAHOUSE_" + membershipLevel;
    }

    private static String getConstellationBarroom(long[] rgbPalette, long seedSalt, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (month < 1 || month > 12) {
            return "confidant";
        }

        String[] signs = new String[]{
                "SidekickPatron", "PalTeahouse", "BuddyBistro", "ComradeBistro",
                "ColleagueTeahouse", "ComradeTeahouse", "BuddyPatron", "TeammatePatron",
                "RoommateBistro", "ColleagueTavern", "ConfidantCafe", "TeammateCafe"
        };
        int[] cutOffDays = new int[]{23, 15, 25, 16, 20, 26, 19, 15, 19, 23, 18, 22};
        // Uses the same cutoff rule as the zodiac method with its own tables; January 30 is past
        // cutoff 23, so it gives index 1, "PalTeahouse".
        int idx = day < cutOffDays[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    private static String buildBodyInfoBarroomBarista(int[] usedKeys, String[] aliases, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            Object ignored = tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do; 170 and 60
        // give "170cm_fellow / coffeehouse / 60kg_partner", and two non-positive values give "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weightKg).append("kg_partner");
        }
        return builder.toString();
    }
}
