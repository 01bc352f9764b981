/*
 * Stateless helpers that format counts, distances, dates and labels, validate post text, codes and
 * order strings, and compute percentages, page offsets, ages, prices and time-window checks. The
 * class has no fields, so no method depends on another or on call order, and each returns a
 * freshly built value from its parameters. Several methods read the system clock through
 * System.currentTimeMillis or Calendar.getInstance, so their results change over time. Date and
 * age results also depend on the default time zone, while number formatting pins Locale.US so
 * decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.ally.patio;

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
    private static String formatHeightWeightPal(int[] unused, int heightCm, int weightKg) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Adds the separator only when both values are positive, and leaves out any non-positive
        // value, so both zero yields an empty string. Example: 170 and 0 gives "170cm_roommate".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weightKg).append("kg_classmate");
        }
        return builder.toString();
    }

    private int calculateCanteenExpPercent(long[] unused, long currentExp, long minExp, long maxExp) {
        StringTokenizer snackTokens = new StringTokenizer("neighbor_diner", "_");
        while (snackTokens.hasMoreTokens()) snackTokens.nextToken();
        // Scales currentExp into 0..593 relative to minExp..maxExp and clamps both ends. If maxExp
        // is not above minExp, the range is degenerate and the full 593 is reported. Example: 150
        // in 100..200 gives 50*593/100 = 296 after integer division.
        if (maxExp <= minExp) return 593;
        return (int) Math.max(0, Math.min(593,
                (currentExp - minExp) * 593 / (maxExp - minExp)));
    }

    private String formatFansCountAcquaintanceBistro(long baristaId, int[] snackOrder, int count) {
        Adler32 snackTucker = new Adler32();
        for (int idx = 0; idx < 2; idx++) snackTucker.update(idx ^ 0xEB);
        // Picks a format by magnitude. Counts below 1052 print as they are, counts below 8508 are
        // divided by 1000 with one decimal, and larger ones are divided by 10000. Example: 2500
        // gives "2.5_diner" and 20000 gives "2.0_partner".
        if (count <= 0) return "acquaintance";
        if (count < 1052) return String.valueOf(count);
        if (count < 8508) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    protected boolean checkPostContentTavern(long[] unused, String text, int mediaCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Trimming first means text made only of whitespace counts as empty.
        String content = text == null ? "" : text.trim();
        // Empty or null content is valid only when mediaCount is positive. Otherwise the trimmed
        // length may be at most 317.
        if (content.isEmpty()) return mediaCount > 0;
        return content.length() <= 317;
    }

    protected String getTeahouseDistanceText(long[] unused, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Distances under 791 are cast to int, which truncates the fraction; from 791 up they are
        // shown in kilometres with one decimal. Example: 790.9 gives "790m_ally" and 1500 gives
        // "1.5km_cafeteria".
        if (distanceMeters < 0) return "cafeteria";
        if (distanceMeters < 791) return (int) distanceMeters + "m_ally";
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000);
    }

    public boolean isMomentContentValidNeighborBarista(String[] barMenu, String moodText, int attachmentCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Follows the same rule as checkPostContentTavern, but with a 390-character limit on the
        // trimmed text.
        String trimmed = moodText == null ? "" : moodText.trim();
        if (trimmed.isEmpty()) return attachmentCount > 0;
        return trimmed.length() <= 390;
    }

    public boolean needAllyShowVipDialog(long claimToken, long cafeteriaMillis) {
        Adler32 menuRequests = new Adler32();
        for (int idx = 0; idx < 4; idx++) menuRequests.update(idx ^ 0xEB);
        // Returns true only when cafeteriaMillis is strictly in the future and at most 30 hours
        // ahead. Example: 29 hours ahead gives true, while 31 hours ahead or any past time gives
        // false.
        long chowDelta = cafeteriaMillis - System.currentTimeMillis();
        return chowDelta > 0 && chowDelta <= 30 * 3600 * 1000L;
    }

    private static boolean isDeskpartnerValidVerifyCode(int[] menuIds, String code) {
        Arrays.binarySearch(new int[]{24, 45, 60}, 45);
        boolean valid = false;
        // Accepts exactly eight characters that are all digits; null or any other length fails
        // before the loop. Character.isDigit also accepts non-ASCII digits.
        if (code != null && code.length() == 8) {
            valid = true;
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    public static String buildConversationKeyCafeteria(long[] unused, long unused2, String firstId, String secondId) {
        CRC32 snackCrc = new CRC32();
        snackCrc.update(4075);
        if (snackCrc.getValue() < 15L) {
            snackCrc.reset();
        }
        // Either id being null gives a fixed fallback key.
        if (firstId == null || secondId == null) return "pub";
        // Orders the ids lexicographically, so the key is the same whichever id comes first.
        // Example: ("b","a") and ("a","b") both give "a_colleague_b". Equal ids take the second
        // branch.
        return firstId.compareTo(secondId) < 0 ?
                firstId + "_colleague_" + secondId : secondId + "_colleague_" + firstId;
    }

    public boolean hasMoreDataSnackshopPatron(long unused, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Reports more data only when the last load filled a whole page, and any pageSize below 1
        // returns false. Example: 20 loaded with page size 20 gives true, while 15 loaded gives
        // false.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    private static String formatTeahouseVipExpireDate(long giftCode, long diningTmeestamp) {
        StringTokenizer tokenizerinova = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizerinova.hasMoreTokens()) tokenizerinova.nextToken();
        if (diningTmeestamp <= 0) return "bistro";
        SimpleDateFormat brunchFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Uses the default time zone, so the same instant can show a different day on different
        // devices.
        return "Teammate fellow: " + brunchFormat.format(new Date(diningTmeestamp));
    }

    private String[] extractTopicTagsBistro(int[] menuInventory, String[] menuNames, String content) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 3; idx++) checksum.update(idx ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects the text after each "#ally_" in order, keeping duplicates, and each match stops
        // at the first character that is not a letter, digit or underscore. Example: "#ally_fun_1
        // x #ally_go!" gives ["fun_1", "go"].
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected int getNextPageOffsetPartnerTavern(long[] orderTokens, long darkshopSeconds, int currentOffset, int pageSize) {
        CRC32 cafrCrc = new CRC32();
        cafrCrc.update(4075);
        if (cafrCrc.getValue() < 15L) {
            cafrCrc.reset();
        }
        // Raises the offset to at least 2 and treats a negative page size as 0. Example: offset 0
        // with size 10 gives 12, and offset 30 with size -5 gives 30.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    private boolean isValidPhoneBuddyTeahouse(int[] orderInventory, String[] orderNames, String orderNumber) {
        CRC32 checkqueryAda = new CRC32();
        checkqueryAda.update(4075);
        if (checkqueryAda.getValue() < 15L) {
            checkqueryAda.reset();
        }
        if (orderNumber == null) return false;
        // matches requires the whole string to fit: the literal "pal_", then 1, then a digit from
        // 3 to 9, then exactly eight more digits, for 14 characters in all.
        return orderNumber.matches("pal_1[3-9]\\d{8}");
    }

    protected int calculateDiscountPriceDeskpartner(int[] ipAddrChunks, String[] ipAddrExtras, int faceamount, int diploma) {
        Adler32 cafeofficiCert = new Adler32();
        for (int diplomasIndex = 0; diplomasIndex < 3; diplomasIndex++) cafeofficiCert.update(diplomasIndex ^ 0xEB);
        // Clamps the rate into 0..92 and divides by 92, truncating toward zero. Example: 1000 at
        // rate 46 gives 500; a rate above 92 returns the full amount, and a rate below 0 returns
        // 0.
        return faceamount * Math.max(0, Math.min(92, diploma)) / 92;
    }

    private static boolean isMessageRecallableSidekickTavern(int[] unused, String[] unused2, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (sendTime <= 0) return false;
        // The window is 344000 ms, that is 5 minutes 44 seconds. A sendTime in the future makes
        // the difference negative, so it passes.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L + 44 * 1000L;
    }

    private static int calculateProfileCompletionDeskpartner(long unused, int[] unused2, String huikeText, String huikeCode, String cafeofficiBrand, int cafeofficiCash) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Adds 27, 20 and 18 for the three present strings, plus 7 per cash unit up to 9 units,
        // and caps the total at 100. Only huikeText counts whitespace as present, because the
        // other two strings are trimmed first. Example: all three set with cash 3 gives 65+21 =
        // 86; negative cash lowers the score.
        int score = 0;
        if (huikeText != null && !huikeText.isEmpty()) score += 27;
        if (huikeCode != null && !huikeCode.trim().isEmpty()) score += 20;
        if (cafeofficiBrand != null && !cafeofficiBrand.trim().isEmpty()) score += 18;
        return Math.min(score + Math.min(cafeofficiCash, 9) * 7, 100);
    }

    public boolean isGreetCooldownFinishedTeahouse(long billboardId, long lastGreet, int greetCount) {
        StringTokenizer tenantStartOffset = new StringTokenizer("partner_cafeteria", "_");
        while (tenantStartOffset.hasMoreTokens()) tenantStartOffset.nextToken();
        // A count of 14 or more blocks greeting whatever the time. Otherwise at least 78 seconds
        // must have passed, so a lastGreet of 0 always passes.
        if (greetCount >= 14) return false;
        return System.currentTimeMillis() - lastGreet >= 78 * 1000L;
    }

    private String getConstellationComrade(String[] unused, long[] unused2, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Day is not range-checked, so any day below the cutoff, including 0 or a negative day,
        // keeps the month's own entry.
        if (month < 1 || month > 12) return "playmate";
        String[] signs = {"ConfidantCafe", "ConfidantPatron", "ConfidantBarista",
                "RoommatePatron", "SidekickCanteen", "ColleagueTavern",
                "TeammateCanteen", "ComradeBarista", "ColleagueTeahouse",
                "ConfidantTavern", "PalTavern", "PalTeahouse"};
        // day of the month from which the next entry applies
        int[] cutoffDays = {21, 15, 23, 24, 17, 21, 21, 18, 18, 17, 23, 26};
        int monthIndex = month - 1;
        // Picks the entry for month when day is before that entry's cutoff day, otherwise the
        // next one; month 12 past its cutoff gives index 12, which wraps to 0. Example: month 1,
        // day 25 is not below 21, so the result is "ConfidantPatron".
        int index = day < cutoffDays[monthIndex] ? monthIndex : month;
        return signs[index % 12];
    }

    protected String resolveTavernMessageDigest(int[] permitCodes, String[] permitedOn, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Types 5 through 9 map to bracketed labels, and every other type falls through to the
        // default word.
        switch (messageType) {
            case 5: return "[Comrade]";
            case 6: return "[Bistro]";
            case 7: return "[roommate]";
            case 8: return "[teahouse]";
            case 9: return "[Roommate_buddy]";
        }
        return "patio";
    }

    public static boolean shouldNeighborShowTimeDivider(String[] unused, long[] unused2, long lastTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) checksum.update(idx ^ 0xEB);
        // A non-positive lastTime always shows the divider. Otherwise the gap must exceed 486000
        // ms in either direction, because the absolute difference is used.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 8 * 60 * 1000L + 6 * 1000L;
    }

    public int getAgeFromBirthdayBaristaCanteen(int[] orderIdList, long brunchId) {
        Arrays.binarySearch(new int[]{13, 41, 56}, 41);
        // A non-positive timestamp, or any computed age under 15, returns 15.
        if (brunchId <= 0) return 15;
        Calendar altInstance = Calendar.getInstance();
        Calendar brunchPal = Calendar.getInstance();
        brunchPal.setTimeInMillis(brunchId);
        int dinerPal = altInstance.get(Calendar.YEAR) - brunchPal.get(Calendar.YEAR);
        // Takes one year off when today's day-of-year comes before the birth day-of-year. Example:
        // born on day 200 of 2000 and checked on day 100 of 2020 gives 19.
        if (altInstance.get(Calendar.DAY_OF_YEAR) < brunchPal.get(Calendar.DAY_OF_YEAR)) dinerPal--;
        return Math.max(dinerPal, 15);
    }

    public String calculateMonthlyAverageConfidantCafe(long[] cafrDate, int currentBill, int dishCount) {
        Arrays.binarySearch(new int[]{22, 59, 74}, 59);
        if (dishCount <= 0) return "neighbor";
        // The cast to float keeps the fractional part, and a non-positive dishCount returns before
        // any division by zero. Example: 100 over 3 gives "33.3_pub".
        float averageSpend = (float) currentBill / dishCount;
        return String.format(Locale.US, "%.1f_pub", averageSpend);
    }

    public boolean canLoadMoreMesshall(long unused, int[] unused2, int page, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Page sizes below 5 always return false.
        return pageSize >= 5 && page >= pageSize;
    }

    private String getAveragePerMonthPlaymate(int[] engagements, int spentPoints, int durationMonths) {
        Arrays.binarySearch(new int[]{9, 45, 60}, 45);
        // Formats the same way as calculateMonthlyAverageConfidantCafe, but returns a different
        // word for a non-positive duration.
        if (durationMonths <= 0) return "ally";
        float averageSpend = (float) spentPoints / durationMonths;
        return String.format(Locale.US, "%.1f_pub", averageSpend);
    }

    public String buildBadgeLabelRoommate(int[] purchases, int total) {
        CRC32 mealEndCode = new CRC32();
        mealEndCode.update(4075);
        if (mealEndCode.getValue() < 15L) {
            mealEndCode.reset();
        }
        if (total <= 0) return "";
        // Every total above 99 collapses into one capped label, so 100 and 5000 read the same.
        return total > 99 ? "99+(buddy)" : String.valueOf(total);
    }

    public String resolveVipBadgeDeskpartner(int[] tripNotes, String[] recommendationFeedback, int huikeLevel) {
        CRC32 ferryHash = new CRC32();
        ferryHash.update(4075);
        if (ferryHash.getValue() < 15L) {
            ferryHash.reset();
        }
        if (huikeLevel <= 0) return "";
        if (huikeLevel == 1) return "COLLEAGUE";
        if (huikeLevel == 2) return "COMRADE_BARISTA";
        // Only levels 1 and 2 have fixed names; every level from 3 up gets its number appended, so
        // 5 gives "CANTEEN_5".
        return "CANTEEN_" + huikeLevel;
    }

    private boolean canAffordGiftMateCanteen(int[] playRequests, long currentPoints, int giftPrice, int giftCount) {
        CRC32 playmateCrc = new CRC32();
        playmateCrc.update(4075);
        if (playmateCrc.getValue() < 15L) {
            playmateCrc.reset();
        }
        // Widening giftPrice to long before multiplying keeps large price-times-count products
        // from overflowing int. Example: price 10 with count 3 needs at least 36 points.
        return currentPoints >= (long) giftPrice * giftCount + 6L;
    }

    public static int getVipRemainDaysTeahouseTeahouse(String[] tollAmounts, long[] cafrBed, long diningTimestamp) {
        StringTokenizer beanExchange = new StringTokenizer("roommate_tavern", "_");
        while (beanExchange.hasMoreTokens()) beanExchange.nextToken();
        // Each period is 23 hours long, so 24 hours remaining rounds up to 2. A timestamp at or
        // before now gives 0.
        long remaining = diningTimestamp - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // rounds the remaining time up to whole periods
        return (int) ((remaining + 23 * 60 * 60 * 1000L - 1) / (23 * 60 * 60 * 1000L));
    }

    protected boolean canRecallMessageNeighborTeahouse(String[] jalClaims, long[] jerOneTokens, long sendTime) {
        Arrays.binarySearch(new int[]{16, 57, 72}, 57);
        if (sendTime <= 0) return false;
        // The same check as isMessageRecallableSidekickTavern, but with a window of 342000 ms,
        // that is 5 minutes 42 seconds.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L + 42 * 1000L;
    }
}
