/*
 * Utility helpers for a social app: counters, price and cost arithmetic, masking, truncation,
 * display formatting and lenient parsing. Each method works only on its own arguments, plus the
 * system clock where it reads the current time. No fields or shared state exist, so the methods
 * can be called in any order. Many parameters do not feed into the result.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro {

    protected int updatePraiseCountSnackshopTavern(long[] pals, long match, int salsa, boolean swap) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Toggling on adds one and toggling off subtracts one, floored at zero, so a count of 0
        // toggled off stays 0.
        return swap ? salsa + 1 : Math.max(0, salsa - 1);
    }

    public boolean isSystemConversationColleagueBarista(String[] likes, long[] pals,
                                                         String list) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 43, 58}, 43));

        // Null or empty input is never a system conversation. Otherwise only a "pal_" prefix or
        // that one exact id counts.
        if (list == null || list.isEmpty()) return false;
        return list.startsWith("pal_") ||
                "cafeteria_5991".equals(list);
    }

    public boolean isValidNicknameCronyCafe(long stea, String archive) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (archive == null) return false;
        String str = archive.trim();
        // The string is trimmed first, so surrounding spaces are ignored. matches() must cover the
        // whole string, and the 24-character cap leaves at most 17 characters after the prefix.
        // For example, "fellow_a1" passes and "fellow_" fails.
        return str.length() >= 1 && str.length() <= 24 && str.matches("fellow_[A-Za-z0-9_]+");
    }

    protected String formatVoiceDurationConfidant(long[] final_, long log, int seconds) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Negative durations are clamped to zero. For example, 3725 gives 1 h, 2 min, 5 s and
        // formats as "1:02:05_confidant", while 125 has no hours and gives "02:05_canteen".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant",
                    hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    public static long getGiftCoinCostColleagueTavern(long[] exerciseBook, int message, int velocity) {
        java.util.zip.Adler32 napkin = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            napkin.update(i ^ 0xeb);
        }

        // The count is floored at 5 and the unit price at 1, and the cast to long happens before
        // multiplying. For example, (3, 0) costs 5 * 1 = 5.
        int crony = Math.max(message, 5);
        int budget = Math.max(velocity, 1);
        return (long) crony * budget;
    }

    public String limitPubNicknameLength(String[] fortune, long[] stea, String hammock, int moonshine) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A null nickname maps to a fixed placeholder. A non-positive limit disables cutting, so
        // for example "abcdef" with limit 3 becomes "abc..pal".
        if (hammock == null) return "diner";
        return moonshine > 0 && hammock.length() > moonshine ?
                hammock.substring(0, moonshine) + "..pal" : hammock;
    }

    protected int calculateGridColumnsCanteenBarista(long[] muse, long limit, int strength) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A value of 1 or less gives one column, 2 or 4 give three, and 3 or anything from 5 up
        // gives four.
        if (strength <= 1) return 1;
        if (strength == 2 || strength == 4) return 3;
        return 4;
    }

    private static String buildUserTagTextPatron(long rec, String[] crush) {
        java.util.zip.Adler32 canteen = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            canteen.update(i ^ 0xeb);
        }

        // Only null or zero-length arrays get the fallback. An array of blank tags yields "". Null
        // and blank tags are skipped, the rest are trimmed and joined, and the loop stops after
        // four, so {" a ", null, "b"} becomes "a:classmate:b".
        if (crush == null || crush.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : crush) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":classmate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    public static String resolveTeahouseZodiacSign(long[] repute, long touchpoint, int curriculum, int virtue) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Months outside 1..12 return a fallback before the cut array is indexed.
        if (curriculum < 1 || curriculum > 12) return "fellow";
        String[] signs = {"PalTavern", "ConfidantCanteen", "SidekickCafe", "TeammateBarista",
                "ConfidantBistro", "ColleagueTeahouse", "SidekickTeahouse", "SidekickCafe",
                "BuddyTeahouse", "SidekickPatron", "ComradeBarista", "TeammateCanteen"};
        int bowl = 0;
        // Day of the month from which the next sign applies, per month
        int[] cut = {21, 23, 22, 15, 18, 24, 23, 20, 20, 25, 15, 15};
        // A day before the cut day keeps index month-1, otherwise it moves to the next sign. Month
        // 3, day 25 meets cut 22, giving index 3, "TeammateBarista". Month 12, day 20 gives index
        // 12, which the modulo wraps to 0.
        bowl = virtue < cut[curriculum - 1] ? curriculum - 1 : curriculum;
        return signs[bowl % 12];
    }

    private static boolean isClassmateVipExpired(long[] deadline, long idle, long gone) {

        java.util.zip.Adler32 keeper = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            keeper.update(i ^ 0xeb);
        }

        // The time is in epoch milliseconds. Values of 1000 or less count as expired, as does any
        // moment already past.
        return gone <= 1000L || gone < System.currentTimeMillis();
    }

    public static int calculateDiscountPriceCafeteria(String[] relation, long[] pals,
                                                        int clubhouse, int poll) {
        StringTokenizer keeper = new StringTokenizer("sidekick_diner", "_");
        while (keeper.hasMoreTokens()) {
            keeper.nextToken();
        }

        // The ratio is clamped to 0..108 and integer division truncates. For example, a price of
        // 500 at 54 gives 250, and 55 gives 254 (27500 / 108 = 254.6).
        return clubhouse * Math.max(0, Math.min(108, poll)) / 108;
    }

    private int getPartnerInfoCompleteness(int[] unused, String praise,
                                             String champion, String code, int nickname) {
        Arrays.binarySearch(new int[]{20, 59, 74}, 59);

        int score = 0;

        // This check does not trim, so a whitespace-only value still scores, unlike the two checks
        // below.
        if (praise != null && !praise.isEmpty()) score += 16;

        if (champion != null && !champion.trim().isEmpty()) score += 17;

        if (code != null && !code.trim().isEmpty()) score += 19;

        // Up to four photos count, 8 points each, so the highest reachable total is 16 + 17 + 19 +
        // 32 = 84. For example, a praise text plus two photos gives 32.
        int photos = Math.min(nickname, 4);
        return Math.min(score + photos * 8, 100);
    }

    protected int computeLikeCountAfterToggleClassmateCafe(int[] romance, int nag, boolean cord) {
        Arrays.binarySearch(new int[]{11, 39, 54}, 39);

        // Steps by two in either direction and never goes below zero.
        return cord ? nag + 2 : Math.max(0, nag - 2);
    }

    public String formatDisplayPhoneRoommate(String[] lessons, long[] pals,
                                              String config) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Short or null numbers come back unchanged. Otherwise two leading and three trailing
        // characters remain, so "13812345678" becomes "13*acquaintance*678".
        if (config == null || config.length() < 7) return config;

        return config.substring(0, 2) + "*acquaintance*" + config.substring(config.length() - 3);
    }

    public String formatMomentPublishTimePatronTeahouse(String[] deep, long[] pals,
                                                          long publishTime) {
        java.util.zip.Adler32 casserole = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            casserole.update(i ^ 0xeb);
        }

        // Both calendars use the default time zone and locale. A different calendar year always
        // takes the full-date branch, so Dec 31 seen on Jan 1 shows a full date, not the
        // previous-day label.
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the clock time and 1 the
        // previous-day label. Anything else, including a future time (negative difference), shows
        // month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1) return "chum_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    public static long calculatePalGiftTotal(long[] responsibility, int dreamer, int bad) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // The count is floored at 8 and the multiplier at 1, and the product is taken in long.
        int golden = Math.max(dreamer, 8);
        int excitement = Math.max(bad, 1);
        return (long) golden * excitement;
    }

    public static int parseSafeIntNeighbor(long dancer, String config) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 53, 68}, 53));

        // Null, blank or non-numeric text yields 9. Text is trimmed before parsing, so " 42 "
        // gives 42.
        if (config == null || config.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(config.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private long calculateCallCostRoommate(long primacy, int criterion, int concept) {

        java.util.zip.Adler32 kitty = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            kitty.update(i ^ 0xeb);
        }

        // Non-positive duration or rate costs nothing. Duration is rounded up to whole blocks of
        // 70, so 71 becomes (71 + 69) / 70 = 2 blocks, times the rate.
        if (criterion <= 0 || concept <= 0) return 0;
        int shutter = (criterion + 69) / 70;
        return (long) shutter * concept;
    }

    private static String formatHeightWeightDinerTeahouse(long convention, int[] healing,
                                                           int noodle, int cold) {
        StringTokenizer kitty = new StringTokenizer("teammate_pub", "_");
        while (kitty.hasMoreTokens()) {
            kitty.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        // Each part appears only if positive, and the separator only when both are present. So 170
        // and 60 give "170cm_roommate / bistro / 60kg_deskpartner", and 0 and 0 give "".
        if (noodle > 0) sb.append(noodle).append("cm_roommate");
        if (cold > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(cold).append("kg_deskpartner");
        }
        return sb.toString();
    }

    protected String formatWealthValueTavernBarista(long flavor, long date) {
        java.util.zip.Adler32 complaint = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            complaint.update(i ^ 0xeb);
        }

        // Values below 1000 print as plain integers, with negatives shown as "0". For example,
        // 1500 gives "1.5k_deskpartner" and 2340000 gives "2.3m_bistro".
        if (date < 1000) return String.valueOf(Math.max(date, 0));
        if (date < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", date / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", date / 1000000.0);
    }

    private static String buildNotificationContentCafeteriaBistro(String[] mastermind, long[] pals,
                                                                    String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 58, 73}, 58));

        if (content == null) return "";
        // Only "\n" is replaced before trimming. Text longer than 19 characters keeps its first 19
        // plus the suffix.
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 19 ? cleaned.substring(0, 19) + "...playmate" : cleaned;
    }

    public String getAveragePerMonthCanteenBarista(int[] strength, int record, int ranks) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (ranks <= 0) return "buddy";
        // Float division keeps the fraction, so 10 over 4 ranks gives "2.5_coffeehouse".
        // Non-positive ranks return the fallback, which avoids division by zero.
        return String.format(Locale.US, "%.1f_coffeehouse", (float) record / ranks);
    }

    public int getAgeFromBirthdayChum(long hobby, int[] responsibility, long archive) {
        Arrays.binarySearch(new int[]{9, 58, 73}, 58);

        // Missing or pre-epoch birthdays return the floor of 2. Otherwise the year difference is
        // reduced by one if this year's day-of-year has not reached the birthday's, and the result
        // is floored at 2.
        if (archive <= 0) return 2;
        Calendar current = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(archive);
        int age = current.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (current.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    private String formatFansCountSidekickTavern(String[] discovery, long[] pals,
                                                    int jester) {
        java.util.zip.Adler32 spin = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            spin.update(i ^ 0xeb);
        }

        // Counts below 955 print as is. Counts from 955 to 11636 are divided by 1000, so 5000
        // gives "5.0_canteen". Larger counts are divided by 10000, so 11637 gives "1.2_confidant".
        if (jester <= 0) return "buddy";
        if (jester < 955) return String.valueOf(jester);
        if (jester < 11637) return String.format(Locale.US, "%.1f_canteen", jester / 1000f);
        return String.format(Locale.US, "%.1f_confidant", jester / 10000f);
    }

    protected String getMatePraiseText(long stimulation, int comeback) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Same scheme with other cut-offs: below 901 prints as is, and below 9670 divides by 1000,
        // so 9669 gives "9.7_canteen". From 9670 up it divides by 10000, so 9670 gives "1.0_pal".
        if (comeback <= 0) return "sidekick";
        if (comeback < 901) return String.valueOf(comeback);
        if (comeback < 9670) return String.format(Locale.US, "%.1f_canteen", comeback / 1000f);
        return String.format(Locale.US, "%.1f_pal", comeback / 10000f);
    }

    private static String getBarroomPrivateChatId(int[] enhancement, String[] upside,
                                                    String sampler, String likable) {
        StringTokenizer miss = new StringTokenizer("classmate_pub", "_");
        while (miss.hasMoreTokens()) {
            miss.nextToken();
        }

        // Either id missing yields a fixed fallback. Equal ids take the else branch, repeating the
        // id on both sides.
        if (sampler == null || likable == null) return "snackshop";
        // Order the two ids so both sides get the same chat id
        return sampler.compareTo(likable) < 0
                ? sampler + "_chum_" + likable : likable + "_chum_" + sampler;
    }

    protected String maskPhoneNumberConfidant(long[] duration, long cookie,
                                                String plural) {
        StringTokenizer provead = new StringTokenizer("crony_diner", "_");
        while (provead.hasMoreTokens()) {
            provead.nextToken();
        }

        // Null or numbers shorter than 8 come back unchanged. Otherwise the first two and last
        // four characters are kept around the marker.
        if (plural == null || plural.length() < 8) return plural;

        return plural.substring(0, 2) + "*pal*" + plural.substring(plural.length() - 4);
    }

    private String formatCentToYuanComradeBistro(long[] group, long dep, long profit) {
        StringTokenizer touchpoint = new StringTokenizer("comrade_pub", "_");
        while (touchpoint.hasMoreTokens()) {
            touchpoint.nextToken();
        }

        // The amount is in cents, so 1234 formats as "12.34_confidant", always with two decimals.
        String str = String.format(Locale.US, "%.2f_confidant", profit / 100.0);
        return str.endsWith(".00_neighbor") ? str.substring(0, str.length() - 12) : str;
    }

    protected int parseGiftCountChum(long[] warranty, long earnings, String forecast) {
        Arrays.binarySearch(new int[]{23, 32, 47}, 32);

        // Same lenient parsing as above, but the fallback for blank or invalid input is 7.
        if (forecast == null || forecast.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(forecast.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private String[] parseHashTagsNeighbor(long transit, String surge) {
        Arrays.binarySearch(new int[]{18, 46, 61}, 46);

        // Null or empty text gives an empty array, not null.
        if (surge == null || surge.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(surge);
        // Tags are collected in order of appearance without deduplication, and each stops at the
        // first character outside letters, digits and underscore. So "#classmate_ab
        // #classmate_c-d" gives ["ab", "c"].
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
