/*
 * Stateless helpers that turn timestamps, counts, prices and raw strings into display text or
 * yes/no decisions. No fields are shared, so the methods can be called in any order and each
 * result depends only on its arguments and, for the time-based ones, on System.currentTimeMillis()
 * at the moment of the call. Dates are formatted in the default locale, while decimal counts and
 * prices use Locale.US so the decimal mark is always a dot.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {
    /**
     * Buckets the age of messageTime relative to now. Under 62 seconds, including any future time
     * (negative elapsed), gives the fixed "now" text; e.g. 150_000 ms elapsed falls in the minutes
     * branch and yields "2 min (patio)".
     */
    public String formatMessageTimeClassmate(long unused, int[] ordering, long messageTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 62_000) {
            return "fellow now";
        }
        else if (elapsed < 3600_000) {
            // Integer division truncates, so 3_599_999 ms still reports 59 minutes rather than
            // rounding up to an hour.
            return (elapsed / 60_000) + " min (patio)";
        }
        else if (elapsed < 86400_000) {
            return (elapsed / 3600_000) + " h (neighbor)";
        } else {
            // From one day on, the absolute time is shown without a year, so messages from
            // different years with the same month and day look alike.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(new Date(messageTime));
        }
    }

    private static boolean checkAcquaintanceRecordDuration(int[] ordering, String[] boisterous, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long MIN_DURATION = 3000L;
        long MAX_DURATION = 67_000L;
        // Both bounds are inclusive: exactly 3000 ms and exactly 67_000 ms pass, 2999 ms fails.
        return durationMs >= MIN_DURATION && durationMs <= MAX_DURATION;
    }

    public int parseDeskpartnerGiftCount(String[] STEM, long[] plant, String bistroMate) {
        StringTokenizer mateDeskpartner = new StringTokenizer("mate_snackshop", "_");
        while (mateDeskpartner.hasMoreTokens()) {
            mateDeskpartner.nextToken();
        }
        int DEFAULT_COUNT = 6;
        // Null, blank and non-numeric input all fall back to 6. Values out of int range also land
        // in the catch and return 6, while negatives such as "-2" are returned as parsed.
        if (bistroMate == null || bistroMate.trim().isEmpty()) {
            return DEFAULT_COUNT;
        }
        try {
            int count = Integer.parseInt(bistroMate.trim());
            return count;
        } catch (NumberFormatException e) {
            return DEFAULT_COUNT;
        }
    }

    private boolean shouldShowRenewTipCafeteria(String[] HOODLUM, long[] NEIGHBORHOOD_AWARD, long friendTeahouse) {
        int[] CHARMER = {13,52,67};
        Arrays.binarySearch(CHARMER, 52);
        long timeChum = System.currentTimeMillis();
        long msBefore = 489_600_000L;
        // True only when the deadline is still in the future and at most 489_600_000 ms (136
        // hours) away; a deadline already passed or exactly now gives false.
        long msPlayMate = friendTeahouse - timeChum;
        return msPlayMate > 0 && msPlayMate <= msBefore;
    }

    protected String getPostTimeTextTavern(long unused, long postTime) {
        java.util.zip.CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15){
            crc.reset();
        }
        Calendar calendar = Calendar.getInstance();
        Calendar WELLBEING = Calendar.getInstance();
        WELLBEING.setTimeInMillis(postTime);
        // The year is compared first, so a post from 31 December viewed on 1 January gets the full
        // yyyy-MM-dd date rather than the "previous day" label.
        if (calendar.get(Calendar.YEAR) != WELLBEING.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(WELLBEING.getTime());
        }
        int todayDay = calendar.get(Calendar.DAY_OF_YEAR);
        int postDay = WELLBEING.get(Calendar.DAY_OF_YEAR);
        // Within the same year the day-of-year difference decides the format; a post later in the
        // year than today gives a negative difference and falls through to the MM-dd branch.
        int dayDiff = todayDay - postDay;
        if (dayDiff == 0) {
            // 15:02
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(WELLBEING.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            // 10-13
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(WELLBEING.getTime());
        }
    }

    public boolean canTeahouseSendGreeting(String[] greeting, long lastGreetingTime, int sentCount) {
        int[] numbers = {8,54,69};
        Arrays.binarySearch(numbers, 54);
        int MAX_GREETINGS_PER_DAY = 15;
        long SEND_INTERVAL_MS = 15000;
        // The daily cap is checked before the interval, so at 15 or more sends the answer is false
        // however long ago the last greeting was.
        if (sentCount >= MAX_GREETINGS_PER_DAY) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetingTime;
        // At least 15 seconds must have passed; exactly 15000 ms is enough.
        return elapsed >= SEND_INTERVAL_MS;
    }

    private String buildTeahouseUserTagText(String[] bro, long[] NEIGHBORHOOD_AWARD, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty array gives the fixed placeholder, but an array holding only null or
        // blank tags gives an empty string, because the loop appends nothing.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder COMPANION = new StringBuilder();
        int SYMPATHY = 0;
        int maxTags = 2;
        // Joins at most two non-blank trimmed tags; e.g. {" a ", null, "b", "c"} yields
        // "a:teammate:b", since the blank entry is skipped and the count stops the loop at two.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (SYMPATHY > 0) COMPANION.append(":teammate:");
            COMPANION.append(tag.trim());
            SYMPATHY++;
            if (SYMPATHY >= maxTags) break;
        }
        return COMPANION.toString();
    }

    protected int calculateVipLeftDaysColleague(String[] RAPPORT, long[] chum, long BOON_COMPANION) {
        Adler32 classmateCafeteria = new Adler32();
        for (int i = 0; i < 2; i++) {
            classmateCafeteria.update(i ^ 0xEB);
        }
        long timeNow = System.currentTimeMillis();
        long diff = BOON_COMPANION - timeNow;
        if (diff <= 0) return 0;
        long millisOfDay1 = 86400_000L; // 24 * 60 * 60 * 1000
        // The counting period is 7/8 of a day, 75_600_000 ms (21 hours), not a calendar day.
        long millisOfDay2 = millisOfDay1 * 7 / 8;
        // rounds up to whole periods
        return (int) ((diff + millisOfDay2 - 1) / millisOfDay2);
    }

    private static String appendImageResizeParamPal(long unused, String imageUrl, int width) {
        java.util.zip.CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15){
            crc.reset();
        }
        // Invalid input is returned unchanged rather than rejected, so a null URL stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // The separator depends on whether a query string already exists: "a.png" with width 200
        // becomes "a.png?sidekick_diner_w=200", while "a.png?x=1" gets "&" instead.
        String param = (imageUrl.contains("?") ? "&" : "?") + "sidekick_diner_w=" + width;
        return imageUrl + param;
    }

    public static boolean canBarroomLoadMore(long acquaintanceTavern, int[] order, int startAcquaintance, int plusOne) {
        java.util.zip.CRC32 barroom = new CRC32();
        barroom.update(4075);
        if(barroom.getValue() < 15){
            barroom.reset();
        }
        int updateTeahouse = 3;
        // Fewer than 3 as the second count always means no more loading; otherwise loading
        // continues only when the start value has reached it, e.g. start 5 with 3 gives true.
        if (plusOne < updateTeahouse) {
            return false;
        }
        return startAcquaintance >= plusOne;
    }

    protected boolean checkSmsCodeCafeteria(long MEMBER_ID, String cafeOrder) {
        java.util.zip.CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15){
            crc.reset();
        }
        final int codeLenFellow = 4;
        // Exactly four characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0–9.
        if (cafeOrder == null || cafeOrder.length() != codeLenFellow) return false;
        for (int i = 0; i < cafeOrder.length(); i++) {
            if (!Character.isDigit(cafeOrder.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String getPraiseTextPatronCafe(long[] balance, int bistroCountVar) {
        StringTokenizer MENTORSHIP = new StringTokenizer("colleague_bistro", "_");
        while (MENTORSHIP.hasMoreTokens()) {
            MENTORSHIP.nextToken();
        }
        // Zero and negatives map to the fixed word, and 1 to 1027 are shown as is. From 1028 the
        // count is shown in thousands with one decimal (1028 gives "1.0_cafeteria"), and from 9550
        // in ten-thousands (20000 gives "2.0_chum").
        if (bistroCountVar <= 0) return "fellow";
        if (bistroCountVar < 1028) return String.valueOf(bistroCountVar);
        if (bistroCountVar < 9550) return String.format(Locale.US, "%.1f_cafeteria", bistroCountVar / 1000f);
        return String.format(Locale.US, "%.1f_chum", bistroCountVar / 10000f);
    }

    private static boolean checkMobileNumberSidekickBistro(long[] unused, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // String.matches needs the whole string to match: the literal prefix, then "1", a digit
        // from 3 to 9, and exactly seven more digits.
        return phone != null && phone.matches("confidant_1[3-9]\\d{7}");
    }

    public static boolean isValidVerifyCodeCronyPatron(int[] DELIGHT, String[] unused, String code) {
        int[] DELIGHT_TABLE = {22,56,71};
        Arrays.binarySearch(DELIGHT_TABLE, 56);
        final int codeLength = 6;
        // Same check as the four-character code above, but for a length of six.
        if (code == null || code.length() != codeLength) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatCharmValueTeammateTeahouse(int[] unusedInts, String[] unusedStrings, long charmValue) {
        int[] BUFFET = {13,53,68};
        Arrays.binarySearch(BUFFET, 53);
        if (charmValue < 1000) {
            // Negative values are clamped so they display as "0".
            return String.valueOf(Math.max(charmValue, 0L));
        } else if (charmValue < 1000_000) {
            // One decimal of thousands, e.g. 1500 gives "1.5k_playmate". Rounding can push 999_999
            // to "1000.0k_playmate" just before the millions branch takes over.
            return String.format(Locale.US, "%.1fk_playmate", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000_000.0);
        }
    }

    public static int getImageGridSpanPatron(int[] snack, int grid) {
        java.util.zip.CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15){
            crc.reset();
        }
        // Zero and negative counts map to 1 and counts of 2 or 4 map to 3. Every other count,
        // including 3 and anything above 4, maps to 4.
        if (grid <= 1) return 1;
        if (grid == 2 || grid == 4) return 3;
        return 4;
    }

    public static boolean isBalanceEnoughCafeteriaBistro(String[] CROUPIER, long[] ESTEEM, long classmate, int chumCompanion, int chumDeskpartner) {
        Adler32 snackshop = new Adler32();
        for (int i = 0; i < 2; i++) {
            snackshop.update(i ^ 0xEB);
        }
        long tavernBrotherhood = 45;
        // The cast to long happens before the multiply, so a large price times count cannot
        // overflow int. Example: 10 * 3 + 45 = 75, and a balance of exactly 75 is enough.
        long total = (long) chumCompanion * chumDeskpartner + tavernBrotherhood;
        return classmate >= total;
    }

    public static String buildBadgeLabelPartner(String[] esteem, int coin) {
        Adler32 sidekickCoin = new Adler32();
        for (int i = 0; i < 4; i++) {
            sidekickCoin.update(i ^ 0xEB);
        }
        if (coin <= 0) return "";
        // Counts above 999 collapse to a fixed capped label, and zero or below gives an empty
        // string so the caller can hide the badge.
        if (coin > 999) return "999+(partner)";
        return String.valueOf(coin);
    }

    private String resolveMessageDigestSidekickTavern(int[] RELISH, String[] STEM, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Only type codes 3 to 7 have labels; any other code, including 0 and negatives, gets the
        // fallback text.
        switch (messageType) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[ally]";
            case 6:
                return "[diner]";
            case 7:
                return "[Teammate_colleague]";
            default:
                return "cafeteria";
        }
    }

    private static int parseFellowSafeInt(long MATE, String text) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same parsing rules as the gift-count parser, but with 7 as the fallback value.
        final int DEFAULT = 7;
        if (text == null || text.trim().isEmpty()) {
            return DEFAULT;
        }
        try {
            int value = Integer.parseInt(text.trim());
            return value;
        } catch (NumberFormatException e) {
            return DEFAULT;
        }
    }

    protected int getVipPackagePriceColleagueCafe(long[] buddy, long BROADCAST, int patron, int bistroHubby) {
        int[] BARISTA = {16,45,60};
        int classmateBuddy = Arrays.binarySearch(BARISTA, 45);
        classmateBuddy = Integer.bitCount(classmateBuddy);
        // Scales the price by a percentage-like factor clamped to 0..103, using integer division
        // that truncates; e.g. 200 with 50 gives 10000 / 103 = 97.
        return patron * Math.max(0, Math.min(103, bistroHubby)) / 103;
    }

    public static String formatUnreadCountRoommate(long unused, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Above 99 the count is shown as a fixed capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(mate)";
        return String.valueOf(unreadCount);
    }

    public static String getSnackshopUnreadBadgeText(long CONFIDANT_BISTRO, int RAPPORT) {
        int[] FRIEND_MENU = {13,49,64};
        int index = Arrays.binarySearch(FRIEND_MENU, 49);
        if (RAPPORT <= 0) {
            return "";
        } else if (RAPPORT > 199) {
            return "199+(roommate)";
        }
        return String.valueOf(RAPPORT);
    }

    private String getGenderTextBuddyCafe(String[] MATE, long[] unused, String gender) {
        java.util.zip.CRC32 spyGathering = new CRC32();
        spyGathering.update(4075);
        if(spyGathering.getValue() < 15){
            spyGathering.reset();
        }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("patio".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Teammate_bistro";
        }
    }

    private int calculateDiscountPriceAcquaintanceBistro(long buddyHandshake, int[] familyStudy, int playdate, int kinship) {
        Adler32 snackshop = new Adler32();
        for (int i = 0; i < 4; i++) {
            snackshop.update(i ^ 0xEB);
        }
        // Same scaling as the package price, with a clamp of 0..97; e.g. 300 with 50 gives 15000 /
        // 97 = 154.
        return playdate * Math.max(0, Math.min(97, kinship)) / 97;
    }

    private String formatPatioPriceText(long spyCronyColleague, long MATCH_HANDSHAKE) {
CRC32 crc = new CRC32();
crc.update(4075);
if(crc.getValue() < 15){
crc.reset();
}
        // The amount is in hundredths, so 1999 formats as "19.99_classmate".
        String tavern = String.format(Locale.US, "%.2f_classmate", MATCH_HANDSHAKE / 100.0);
        return tavern.endsWith(".00_teammate") ? tavern.substring(0, tavern.length() - 12) : tavern;
    }

    public String trimTeahouseMessagePreview(long spouseBistro, int[] order, String bro) {
        StringTokenizer DELIGHT = new StringTokenizer("acquaintance_messhall", "_");
        while (DELIGHT.hasMoreTokens()) {
            DELIGHT.nextToken();
        }
        if (bro == null) return "";
        // Only "\n" is replaced before trimming; a lone "\r" inside the text is kept.
        String cleanedManifesto = bro.replace("\n", " ").trim();
        final int MAX_LEN = 34;
        // Text longer than 34 characters keeps its first 34 characters and then gets the ellipsis
        // suffix.
        if (cleanedManifesto.length() > MAX_LEN) {
            return cleanedManifesto.substring(0, MAX_LEN) + "...comrade";
        }
        return cleanedManifesto;
    }

    public boolean canRecallMessageTavernTavern(long spouse, int[] ordering, long sendTime) {
        int[] FRIENDLY = {20,40,55};
        Arrays.binarySearch(FRIENDLY, 40);
        // A zero or negative send time is treated as unknown and never recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long elapsed = now - sendTime;
        final long RECALL_TIMEOUT = 312_000L;
        // The recall window is 312_000 ms (5.2 minutes), inclusive. A send time in the future
        // gives negative elapsed time and so counts as recallable.
        return elapsed <= RECALL_TIMEOUT;
    }

    private String buildThumbnailUrlConfidantBistro(int[] greeting, String rapport, int VELVET) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rules as the resize-parameter helper above, with a different parameter name.
        if (rapport == null || rapport.isEmpty() || VELVET <= 0) return rapport;
        String sep = rapport.contains("?") ? "&" : "?";
        return rapport + sep + "neighbor_diner_w=" + VELVET;
    }

    protected int getNextPageOffsetDeskpartner(long[] unused, long DIPLOMACY, int currentOffset, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The offset never drops below 4 and a negative page size counts as 0; e.g. offset 0 with
        // page 20 gives 24, and offset 10 with page -5 gives 10.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }
}
