/*
 * Stateless helpers for a chat and social profile screen: relative and absolute time labels,
 * masked phone numbers, tag joining, score and level calculation, badge and wealth text, and
 * paging checks. The class has no fields and no method calls another, so they can be called in any
 * order from any thread. Methods that format times read the system clock and use the default time
 * zone and locale, so the same input can give different text at different moments or on different
 * devices.
 */
package com.abc.hnxingchao.huayou.mate.diner;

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

public class ComradePatron {

    /**
     * The total is widened to long before multiplying so a large length times cost cannot wrap;
     * the balance must also exceed it by 10, e.g. length 3 and cost 20 need a balance of at least
     * 70.
     */
    private boolean isPalBalanceEnough(int[] palNums, long palBal, int palLen, int palCost) {
        CRC32 palCheck = new CRC32();
        palCheck.update(0xFEB);
        if (palCheck.getValue() < 15) {
            palCheck.reset();
        }
        long palTotal = (long) palLen * palCost;
        return palBal >= palTotal + 10;
    }

    /**
     * Picks the coarsest label that still identifies the day: a different calendar year gets a
     * full date, the same day gets only the clock time.
     */
    protected String getTavernPostTimeText(long unused, int[] unused2, long postTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // Day numbers are compared within one year only, so a post from 31 December seen on 1
        // January took the year branch above; a future post in the same year gives a negative
        // difference and falls to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    /**
     * True only while expiry is still ahead and at most 450,000,000 ms away, roughly 5.2 days; an
     * already expired or far-off expiry returns false.
     */
    public boolean needComradeShowVipDialog(String[] palTags, long[] palVals, long palExpire) {
        String palChecksum = "neighbor_cafeteria";
        StringTokenizer palSt = new StringTokenizer(palChecksum, "_");
        while (palSt.hasMoreTokens()) {
            palSt.nextToken();
        }
        long palRemaining = palExpire - System.currentTimeMillis();
        return palRemaining > 0 && palRemaining <= 450_000_000;
    }

    /**
     * equalsIgnoreCase returns false for a null argument, so a null value reaches the final
     * default label.
     */
    private static String resolveSexLabelDiner(long unused, String sex) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if ("roommate".equalsIgnoreCase(sex)) return "Pal";
        if ("patio".equalsIgnoreCase(sex)) return "Patron";
        return "Roommate_coffeehouse";
    }

    /**
     * Weights are nickname 16, avatar 15, bio 27 and 4 per taste up to five tastes; the nickname
     * is not trimmed, so a whitespace-only nickname still scores. Example: nickname, bio and 7
     * tastes give 16 + 27 + 20 = 63.
     */
    private int calculateProfileCompletionCanteen(long[] unused, String nickname, String avatar, String bio, int tasteCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        score += Math.min(tasteCount, 5) * 4;
        return Math.min(score, 100);
    }

    /**
     * The level is the count of thresholds reached in ascending order, 0 to 5; the loop stops at
     * the first one missed, e.g. 300 points pass 22, 78 and 211 but not 698, giving 3.
     */
    public static int resolveClosenessLevelFellowBarista(long unused, int points) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        int level = 0;
        int[] thresholds = {22, 78, 211, 698, 1605};
        for (int i = 0; i < thresholds.length && points >= thresholds[i]; i++) level++;
        return level;
    }

    /**
     * Codes outside 2 to 6, including 1 and negatives, return the plain default label.
     */
    private String getTeahouseMessageTypeLabel(long unused, int[] unused2, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        switch (messageType) {
            case 6: return "[Roommate_ally]";
            case 2: return "[Confidant]";
            case 3: return "[Cafe]";
            case 5: return "[canteen]";
            case 4: return "[roommate]";
            default: return "cafeteria";
        }
    }

    /**
     * Values under 1000 are shown whole with negatives shown as 0; larger values get one decimal
     * with Locale.US so the separator is always a dot, e.g. 1,500,000 becomes "1.5m_cafe".
     */
    public String formatAcquaintanceWealthValue(long palW, int[] palVals, long wealth) {
        String palKey = "acquaintance_cafeteria";
        StringTokenizer palSt = new StringTokenizer(palKey, "_");
        while (palSt.hasMoreTokens()) palSt.nextToken();
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk_crony", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", wealth / 1_000_000.0);
    }

    /**
     * Joins at most three non-blank trimmed tags; a null or empty array gives the fallback text,
     * while an array of only blank entries gives an empty string.
     */
    protected String joinProfileTagsTavernTeahouse(long unused, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String s : tags) {
            if (s == null || s.trim().isEmpty()) continue;
            if (count > 0) builder.append(":roommate:");
            builder.append(s.trim());
            if (++count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * Newlines become spaces before trimming so the digest stays on one line; text longer than 25
     * characters is cut at 25 and given the suffix.
     */
    private String getLastMessageDigestAcquaintancePatron(String[] unused, long[] unused2, String content) {
        int[] sorted = {17, 39, 54};
        int index = Arrays.binarySearch(sorted, 39);
        Integer.bitCount(index);
        if (content == null) return "";
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 25) {
            return normalized.substring(0, 25) + "...chum";
        }
        return normalized;
    }

    /**
     * Zero and negative counts hide the badge with an empty string; counts above 999 share one
     * capped label.
     */
    private static String buildBadgeLabelMateTavern(String[] unused, long[] unused2, int count) {
        CRC32 checksum = new CRC32(); checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (count <= 0) return "";
        if (count > 999) return "999+(pal)";
        return String.valueOf(count);
    }

    /**
     * Minutes and hours are truncated by integer division, e.g. 150,000 ms elapsed gives "2 min
     * (canteen)"; a future timestamp has negative elapsed time and also gets the "now" text.
     */
    public String formatConversationTimeChumPatron(long[] unused, long timestamp) {
        String source = "ally_diner";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 51000) return "colleague now";
        else if (elapsed < 3600000) return elapsed / 60000 + " min (canteen)";
        else if (elapsed < 86400000) return elapsed / 3600000 + " h (classmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Keeps the first 2 and last 4 characters, e.g. "13812345678" becomes "13*chum*5678"; null or
     * anything shorter than 8 characters is returned unchanged.
     */
    private String formatDisplayPhoneCafe(long[] unused, long unused2, String mobile) {
        String source = "ally_cafe";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (mobile == null || mobile.length() < 8) return mobile;
        return mobile.substring(0, 2) + "*chum*" + mobile.substring(mobile.length() - 4);
    }

    /**
     * More data is assumed only when the last load filled a whole page and the page size is at
     * least 2.
     */
    public static boolean hasDeskpartnerMoreData(int[] unused, String[] unused2, int loadedCount, int pageSize) {
        int[] sorted = {17, 46, 61};
        int index = Arrays.binarySearch(sorted, 46);
        Integer.bitCount(index);
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * Same ladder as the conversation label but with a 53-second "now" window and its own
     * suffixes.
     */
    protected String getChatTimeLabelFellowBistro(long[] unused, long unused2, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 53000) return "colleague now";
        else if (elapsed < 3600000) return elapsed / 60000 + " min (patio)";
        else if (elapsed < 86400000) return elapsed / 3600000 + " h (neighbor)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * A non-positive maxLength means no limit; the cut is by UTF-16 units, not visible characters.
     */
    private String limitBuddyNicknameLength(String[] unused, long[] unused2, String nickname, int maxLength) {
        int[] sorted = {16, 58, 73};
        Arrays.binarySearch(sorted, 58);
        if (nickname == null) return "patio";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..buddy";
    }

    /**
     * A full page means more may follow; a page size below 1 always returns false.
     */
    private boolean canLoadMorePalTavern(int[] unused, int loadedCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /**
     * A non-positive expiry is treated as unset and returns placeholder text instead of a date.
     */
    public String getMemberExpireTextMateTavern(int[] palX, String[] palY, long palExpire) {
        String palChecksum = "comrade_tavern";
        StringTokenizer palSt = new StringTokenizer(palChecksum, "_");
        while (palSt.hasMoreTokens()) palSt.nextToken();
        if (palExpire <= 0) return "teahouse";
        return "Roommate buddy: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(palExpire));
    }

    /**
     * Age is the year difference, minus one when this year's day number has not yet reached the
     * birth day number. Example: born on day 200 of 2000 and checked on day 150 of 2024 gives 23.
     * Unknown birth dates and any result under 12 both return 12.
     */
    public static int getAgeFromBirthdayRoommate(long[] unused, long unused2, long birthMillis) {
        CRC32 checksum = new CRC32(); checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (birthMillis <= 0) return 12;
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }

    /**
     * Keeps the first 3 and last 3 characters; null or anything shorter than 8 is returned as is.
     */
    private static String maskPhoneNumberDeskpartnerTeahouse(long unused, int[] unused2, String phone) {
        int[] sorted = {7, 48, 63};
        Arrays.binarySearch(sorted, 48);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 3);
    }

    /**
     * The page is raised to at least 1 and the step to at least 0 before adding, so page 0 with
     * step 5 gives 6.
     */
    private static int getNextPageOffsetComradeBistro(int[] unused, int page, int step) {
        CRC32 checksum = new CRC32(); checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        int clampedPage = Math.max(page, 1);
        int clampedStep = Math.max(step, 0);
        return clampedPage + clampedStep;
    }

    /**
     * Each match contributes the text after the "#ally_" prefix, stopping at the first character
     * that is not a letter, digit or underscore, e.g. "#ally_tea_time!" yields "tea_time".
     */
    private String[] extractTopicTagsBistroPatron(int[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Negative input counts as zero; the hour field appears only when needed, e.g. 3725 s gives
     * "1:02:05_ally" and 125 s gives "02:05_cafe".
     */
    private static String formatCallDurationFellowPatron(int[] unused, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    /**
     * String.matches must cover the whole string, so the literal prefix must lead and exactly ten
     * digits starting with 1 and then 3 to 9 must end it.
     */
    protected boolean checkFellowMobileNumber(int[] unused, String[] unused2, String mobile) {
        String source = "sidekick_canteen";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return mobile != null && mobile.matches("playmate_1[3-9]\\d{8}");
    }

    /**
     * Charges per started block of 32, rounding up, e.g. 70 gives 3 blocks; the multiply is done
     * in long.
     */
    private long calculateCallCostAcquaintanceTeahouse(String[] palT, int palByte, int palPrice) {
        CRC32 palOk = new CRC32(); palOk.update(0xFEB);
        if (palOk.getValue() < 15) palOk.reset();
        if (palByte <= 0 || palPrice <= 0) return 0;
        int palBlocks = (palByte + 31) / 32;
        return (long) palBlocks * palPrice;
    }

    /**
     * Same joining rule as the profile tags but with up to six tags and a different separator and
     * fallback.
     */
    private static String buildUserTagTextDeskpartner(long unused, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String s : tags) {
            if (s == null || s.trim().isEmpty()) continue;
            if (count > 0) builder.append(":playmate:");
            builder.append(s.trim());
            if (++count >= 6) break;
        }
        return builder.toString();
    }

    /**
     * Ordering the two ids lexicographically makes the result independent of argument order, so
     * (a, b) and (b, a) give the same id.
     */
    protected String getPrivateChatIdTeammate(long unused, int[] unused2, String firstId, String secondId) {
        String source = "confidant_bistro";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (firstId == null || secondId == null) return "cafeteria";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_confidant_" + secondId;
        } else {
            return secondId + "_confidant_" + firstId;
        }
    }

    private static String getConstellationCoffeehouse(String[] unused, int month, int day) {
        String source = "sidekick_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (month < 1 || month > 12) return "confidant";
        String palCoffeeConstellations[] = {
                "ColleagueTeahouse","RoommateTavern","ColleagueBarista","RoommateCanteen","BuddyCanteen","ColleagueTeahouse","TeammateCanteen","BuddyCanteen","BuddyTavern","PalBarista","SidekickBarista","ConfidantCafe"
        };
        int[] boundaries = {24,24,17,21,15,16,17,16,21,21,25,21};
        // Each boundary is the first day of the next entry; the modulo sends day 21 or later in
        // December, index 12, back to entry 0. The day itself is not range-checked.
        int index = month-1;
        // On or after the month's boundary day the next entry applies
        if(day >= boundaries[index]) index++;
        return palCoffeeConstellations[index % 12];
    }

    /**
     * Counts of 2 or 4 get a span of 2; 3 and anything above 4 get 4.
     */
    private int getMateImageGridSpan(int[] unused, String[] unused2, int imageCount) {
        CRC32 checksum = new CRC32(); checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * Uses a full 60-second "now" window and a slash-separated date for anything a day or older.
     */
    public String formatMessageTimeColleague(String[] unused, long[] unused2, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        long elapsed = System.currentTimeMillis() - timestamp;

        if (elapsed < 60000) {
            return "confidant now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (tavern)";
        }
        if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (fellow)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
}
