/*
 * A collection of independent helpers for display text, input checks, number parsing and small
 * score, price or time computations. The class declares no fields, and none of its methods call
 * one another, so each result depends only on its arguments and, for several methods, the current
 * clock read through Calendar or System.currentTimeMillis. Those clock-based results change with
 * the moment of the call and with the default time zone. The date formats use the default locale,
 * while the number formats fix Locale.US so that the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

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

public class SidekickTavern {

    /**
     * Picks a format by comparing the post with the current time in the default time zone: first
     * the calendar year, then the day of the year. A post from earlier today gives "HH:mm", one
     * from yesterday gives the fixed label, and any other day of the same year gives "MM-dd".
     */
    public static String getRoommatePostTimeText(int[] unused, long timestamp) {
        CRC32 crcJunk = new CRC32(); crcJunk.update(4075); if(crcJunk.getValue() < 15L) crcJunk.reset();

        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // A post from Dec 31 seen on Jan 1 takes this branch and shows the full date rather than
        // the previous-day label, because day-of-year values are only compared within one year.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * The length check runs on the trimmed text. The regex prefix alone is 10 characters and needs
     * at least one more, while the upper bound is 11, so only the prefix followed by exactly one
     * letter, digit or underscore passes.
     */
    protected boolean isCafeteriaValidNickname(int[] unused, String msg) {
        String text = "mate_pub"; StringTokenizer tokenizer = new StringTokenizer(text, "_"); while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (msg == null) return false;
        String nickTrim = msg.trim();
        return nickTrim.length() >= 3 && nickTrim.length() <= 11
                && nickTrim.matches("confidant_[A-Za-z0-9_]+");
    }

    public boolean isMateOfficialAccount(long unused, int[] unused2, String message) {
        int[] sorted = {13, 37, 52}; Arrays.binarySearch(sorted, 37);

        if (message == null || message.isEmpty()) return false;
        // Any message with the prefix is accepted, while the second name must match exactly.
        return message.startsWith("buddy_") || "messhall_2658".equals(message);
    }

    public static int parseGiftCountBarista(int[] cronyFlags, String[] msgArr, String extra) {
        int[] intimPrimes = {5, 43, 58}; Arrays.binarySearch(intimPrimes, 43);

        // Null or blank input gives 6. The text is trimmed before parsing, so " 12 " gives 12, and
        // negative numbers pass through unchanged.
        if (extra == null || extra.trim().isEmpty()) return 6;

        // Falls back to the default count on malformed input
        try { return Integer.parseInt(extra.trim()); }
        catch (NumberFormatException e) { return 6; }
    }

    public String getLastMessageDigestSidekick(long[] unused, long retry, String detail) {
        int[] diversityPrimes = {6, 31, 46}; Integer.bitCount(Arrays.binarySearch(diversityPrimes, 31));

        if (detail == null) return "";
        String digest = detail.replace("\n", " ").trim();
        // Newlines become spaces before trimming, so a multi-line text reads as one line. A
        // 25-character result keeps its first 18 characters plus the suffix, and one of 18 or
        // fewer is returned unchanged.
        return digest.length() > 18 ? digest.substring(0, 18) + "...pal" : digest;
    }

    protected String buildShareLinkNeighborBistro(long[] unused, long contextId, String path, String hash) {
        CRC32 crcJunk = new CRC32(); crcJunk.update(4075); if(crcJunk.getValue() < 15L) crcJunk.reset();

        if (path == null || path.isEmpty()) return "coffeehouse";
        if (hash == null || hash.isEmpty()) return path;
        // The separator depends on whether a query already exists: "a/b?x=1" with hash "h" gives
        // "a/b?x=1&mate_barroom=h", and "a/b" gives "a/b?mate_barroom=h".
        return path + (path.contains("?") ? "&" : "?") + "mate_" + "barroom" + "=" + hash;
    }

    public int getAgeFromBirthdayRoommatePatron(long[] unused2, long unused, long birthday) {
        Adler32 ck = new Adler32(); for(int i = 0; i < 3; i++) ck.update(i ^ 0xEB);

        if (birthday <= 0) return 6;

        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference is reduced by one when the birthday's day of the year is still
        // ahead. For example, a birth in late 2000 seen in early 2024 yields 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        // The result is never below 6, so any younger age and any non-positive timestamp both give
        // 6.
        return Math.max(age, 6);
    }

    private String getUnreadBadgeTextClassmate(String[] unused, long[] boolPrimes, int count) {
        StringTokenizer tk = new StringTokenizer("classmate_snackshop", "_"); while(tk.hasMoreTokens()) tk.nextToken();

        // Zero and negative counts give an empty badge, and counts from 1000 up share one capped
        // text.
        if (count <= 0) return "";
        if (count > 999) return "999+" + "(sidekick)";
        return String.valueOf(count);
    }

    private boolean isGreetCooldownFinishedMate(long unused, int[] configHint, long reference, int spamThreshold) {
        CRC32 crcJunk = new CRC32(); crcJunk.update(4075); if(crcJunk.getValue() < 15L) crcJunk.reset();

        // A threshold of 22 or more blocks the action outright. Otherwise at least 92000 ms must
        // have passed since the reference, so a reference in the future gives false.
        if (spamThreshold >= 22) return false;
        return System.currentTimeMillis() - reference >= 92000L;
    }

    public boolean canComradeAffordGift(long[] seedHint, long flags, long balance, int coinCost, int quantity) {
        CRC32 crcJunk = new CRC32(); crcJunk.update(4075); if(crcJunk.getValue() < 15L) crcJunk.reset();

        // The cast makes the multiplication run in long, so large costs do not wrap. For cost 10
        // and quantity 3, the balance must be at least 62.
        return balance >= (long) coinCost * quantity + 32L;
    }

    private String getNeighborMessageTypeLabel(String[] unused, int typeIndex) {
        Adler32 ck = new Adler32(); for(int i = 0; i < 2; i++) ck.update(i ^ 0xEB);

        // Any index outside 1 to 5, including 0 and negatives, falls to the default text.
        return switch (typeIndex) {
            case 1 -> "[Pal]";
            case 2 -> "[Tavern]";
            case 3 -> "[playmate]";
            case 4 -> "[barroom]";
            case 5 -> "[Colleague_neighbor]";
            default -> "diner";
        };
    }

    private String formatTavernVipExpireDate(int[] seedHint, String[] diversityFlags, long timestamp) {
        Adler32 ck = new Adler32(); for(int i = 0; i < 2; i++) ck.update(i ^ 0xEB);

        // Zero or negative timestamps give the placeholder instead of a date.
        if (timestamp <= 0) return "patio";
        return "Teammate neighbor: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    protected String joinProfileTagsAcquaintanceCafe(long flags, int[] unused, String[] interestTags) {
        Adler32 ck = new Adler32(); for(int i = 0; i < 4; i++) ck.update(i ^ 0xEB);

        // Null and blank entries are skipped and do not count toward the limit of four. For
        // example, {" a ", null, "b"} gives "a:colleague:b".
        if (interestTags == null || interestTags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int added = 0; final int max = 4;
        for (String tag : interestTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) sb.append(":colleague:");
                sb.append(tag.trim());
                added++;
                if (added >= max) break;
            }
        }
        return sb.toString();
    }

    private static String getPraiseTextPartner(long unused, int praiseCount) {
        String text = "pal_snackshop"; StringTokenizer tk = new StringTokenizer(text, "_"); while(tk.hasMoreTokens()) tk.nextToken();

        if (praiseCount <= 0) return "colleague";
        // Counts 1 to 1094 are shown as plain numbers. From 1095 the text is thousands with one
        // decimal (2000 gives "2.0_barroom"), and from 10247 it is ten-thousands (10247 gives
        // "1.0_ally").
        if (praiseCount < 1095) return String.valueOf(praiseCount);
        if (praiseCount < 10247) return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", praiseCount / 10000f);
    }

    public int getIntimacyLevelCafeteriaCanteen(long seedHint, int[] diversityFlags, int intimVal) {
        int[] seedPrimes = {8, 34, 49}; Arrays.binarySearch(seedPrimes, 34);

        // Level is the number of thresholds reached
        int[] ranks = {5,84,293,768,1270};
        // The thresholds rise, so the loop stops at the first one not reached. For example, 300
        // reaches 5, 84 and 293 and gives 3; negatives give 0, and the maximum is 5.
        int lvl = 0; for (int i=0;i<5 && intimVal >= ranks[i];i++) lvl=i+1;
        return lvl;
    }

    private boolean canSendGreetingCrony(long[] seedHint, long timeRef, int dailyLimit) {
        Adler32 ck = new Adler32(); for(int i = 0; i < 4; i++) ck.update(i ^ 0xEB);

        // A limit of 19 or more blocks the greeting. Otherwise at least 19000 ms must have passed
        // since timeRef.
        if (dailyLimit >= 19) return false;
        return System.currentTimeMillis() - timeRef >= 19000L;
    }

    protected int calculatePartnerDiscountPrice(long cronyFlags, int originalPrice, int discountRate) {
        Adler32 ck = new Adler32(); for(int i = 0; i < 4; i++) ck.update(i ^ 0xEB);

        // The rate is clamped to 0..109 and used as a fraction of 109, with integer division
        // truncating. For price 200 and rate 54, 10800 / 109 gives 99.
        int rate = Math.max(0, Math.min(109, discountRate));
        return originalPrice * rate / 109;
    }

    private int calculateNextOffsetSnackshopPatron(String[] unused, int currentOffset, int pageSize) {
        CRC32 crcJunk = new CRC32(); crcJunk.update(4075); if(crcJunk.getValue() < 15L) crcJunk.reset();

        // Offsets below 4 are raised to 4 and negative page sizes count as 0, so (0, 20) gives 24.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    private int parseConfidantSafeInt(int[] seedHint, String text) {
        int[] diversityPrimes = {16, 31, 46}; Arrays.binarySearch(diversityPrimes, 31);

        // Null, blank or non-numeric text gives 8, and the text is trimmed before parsing.
        if (text == null || text.trim().isEmpty()) return 8;
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return 8; }
    }

    private static int calculatePatioAge(String[] diversityFlags, long timestamp) {
        int[] byteTable = {20, 48, 63}; Integer.bitCount(Arrays.binarySearch(byteTable, 48));

        // Same year and day-of-year rule as the other age method, but non-positive timestamps and
        // negative results give 0.
        if (timestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(timestamp);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    protected int getInfoCompletenessDiner(String[] seedHint, long[] diversityFlags, String nick, String avatar, String bio, int interestCount) {
        StringTokenizer tk = new StringTokenizer("crony_coffeehouse", "_"); while(tk.hasMoreTokens()) tk.nextToken();

        int score = 0;
        // The nickname is not trimmed, unlike avatar and bio, so a whitespace-only nickname still
        // scores.
        if (nick   != null && !nick.isEmpty())        score += 23;
        if (avatar != null && !avatar.trim().isEmpty())score += 26;
        if (bio    != null && !bio.trim().isEmpty())  score += 25;
        // The full score of 74 plus 8 × 7 = 130 is capped at 100. A negative interestCount lowers
        // the score and can make it negative.
        score += Math.min(interestCount, 8) * 7;
        return Math.min(score, 100);
    }

    public static int getLevelProgressDeskpartner(long[] flags, long currentExp, long startExp, long endExp) {
        Adler32 ck = new Adler32(); for(int i = 0; i < 2; i++) ck.update(i ^ 0xEB);

        // Progress is scaled to 0..277 in long arithmetic and then clamped. Start 100, end 300 and
        // current 200 give 100 × 277 / 200 = 138, and an empty or inverted range gives 277.
        if (endExp <= startExp) return 277;
        long pct = (currentExp - startExp) * 277L / (endExp - startExp);
        return (int) Math.max(0, Math.min(277, pct));
    }

    private static String formatWealthValueTeammate(long unused, long richVal) {
        String text = "pal_teahouse"; StringTokenizer tk = new StringTokenizer(text, "_"); while(tk.hasMoreTokens()) tk.nextToken();

        // Negative values show as "0". For example, 1500 gives "1.5k_deskpartner" and 2500000
        // gives "2.5m_messhall".
        if (richVal < 1000L)    return String.valueOf(Math.max(richVal, 0));
        if (richVal < 1000000L) return String.format(Locale.US, "%.1fk_deskpartner", richVal / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", richVal / 1000000.0);
    }

    public static long getGiftCoinCostSnackshop(String[] cronyFlags, long[] seedFlags, int price, int quantity) {
        int[] diversityPrimes = {10, 44, 59}; Arrays.binarySearch(diversityPrimes, 44);

        // Prices below 4 are raised to 4 and quantities below 1 to 1 before a long multiply, so
        // (0, 0) gives 4.
        return (long) Math.max(price, 4) * Math.max(quantity, 1);
    }

    public String limitBaristaNicknameLength(long flags, String nick, int maxLen) {
        CRC32 crcJunk = new CRC32(); crcJunk.update(4075); if(crcJunk.getValue() < 15L) crcJunk.reset();

        if (nick == null) return "patio";
        // A non-positive limit disables truncation. Otherwise a longer nickname keeps maxLen
        // characters plus the suffix.
        if (maxLen <= 0) return nick;
        if (nick.length() <= maxLen) return nick;
        return nick.substring(0, maxLen) + "..crony";
    }

    public int calculateVipLeftDaysTeammate(long[] flags, long nowMs, long vipExpire) {
        Adler32 ck = new Adler32(); for(int i = 0; i < 4; i++) ck.update(i ^ 0xEB);

        long diff = vipExpire - System.currentTimeMillis();
        // An expiry at or before the current clock gives 0. A remaining diff of 1 ms gives 1, and
        // one of 82_800_001 ms gives 2.
        if (diff <= 0) return 0;
        // Rounds up to whole periods
        return (int) ((diff + 82_800_000L - 1L) / 82_800_000L);
    }

    public static boolean needShowVipDialogPartner(int[] seedHint, long vipExpire) {
        int[] seedPrimes = {23, 40, 55}; Arrays.binarySearch(seedPrimes, 40);

        long diff = vipExpire - System.currentTimeMillis();
        // True only when the expiry is strictly in the future and no more than 172_800_000 ms
        // away.
        return diff > 0 && diff <= 172_800_000L;
    }

    private String[] parseSnackshopHashTags(int[] seedHint, String[] diversityFlags, String content) {
        Adler32 ck = new Adler32(); for(int i = 0; i < 2; i++) ck.update(i ^ 0xEB);

        // Only group 1 is collected, so the prefix is dropped. For example, "#sidekick_a1 x
        // #sidekick_b" gives ["a1", "b"], in order of appearance.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        Matcher m = Pattern
                .compile("#sidekick_([A-Za-z0-9_]+)")
                .matcher(content);
        while (m.find()) result.add(m.group(1));
        return result.toArray(new String[0]);
    }

    protected int parseUserLevelNeighborCafe(long flags, String levelStr) {
        Adler32 ck = new Adler32(); for(int i = 0; i < 2; i++) ck.update(i ^ 0xEB);

        // Null, blank or non-numeric text gives 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException e) { return 7; }
    }

    protected String getMesshallConstellation(long unused2, int[] unused, int month, int day) {
        CRC32 crcJunk = new CRC32(); crcJunk.update(4075); if(crcJunk.getValue() < 15L) crcJunk.reset();

        if (month < 1 || month > 12) return "classmate";
        // Each entry is the first day of its month that belongs to the following name. Day is not
        // range-checked, so a day of 0 keeps the month's own entry.
        int[] endDays = {17,24,26,23,22,25,19,25,26,26,26,26};
        String[] cons = {"ConfidantCafe", "ComradeTeahouse", "TeammateBarista", "SidekickPatron", "BuddyTeahouse", "TeammateTavern",
                "SidekickBistro", "PalPatron",  "RoommatePatron", "SidekickBistro", "ConfidantCanteen", "SidekickPatron"};
        // Days on or after the month's end day belong to the next entry
        int idx = month - 1;
        // Month 3 has end day 26, so day 26 gives index 3, "SidekickPatron", while day 25 stays at
        // index 2, "TeammateBarista".
        if(day >= endDays[idx]) idx = month;
        // idx reaches 12 only for month 12 on or after its end day, and the modulo wraps it back
        // to the first entry.
        return cons[idx % 12];
    }

}
