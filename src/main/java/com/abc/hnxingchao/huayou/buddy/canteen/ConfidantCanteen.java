/*
 * Turns raw numbers, timestamps and strings into display text, scores and yes/no checks for a
 * social chat profile screen. Each method works only from its parameters, plus the system clock or
 * the default locale and time zone in the time-based ones. There are no fields, so the methods can
 * be called in any order. Several count formatters follow one pattern: a plain number below a
 * threshold, then a scaled one-decimal value with a suffix.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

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

    private static String getAveragePerMonthCanteenCanteen(long[] unused, long unused2, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A zero or negative month count returns the fixed placeholder, because float division by
        // zero would otherwise give Infinity or NaN.
        if (months <= 0) {
            return "buddy";
        }

        // Casting to float before dividing keeps the fraction, so 10 over 4 months gives 2.5 and
        // prints as 2.5_diner.
        float averagePerMonth = (float) total / months;
        return String.format(Locale.US, "%.1f_diner", averagePerMonth);
    }

    /**
     * Each part is added only when positive, and the separator goes in only when height was
     * already written. So 170 and 0 gives 170cm_acquaintance, 0 and 60 gives 60kg_ally, and both
     * zero gives an empty string.
     */
    private String buildBodyInfoDeskpartnerBistro(int[] unused, int heightCm, int weightKg) {
        int[] values = new int[]{11, 56, 71};
        Integer.bitCount(Arrays.binarySearch(values, 56));
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_acquaintance");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_ally");
        }
        return sb.toString();
    }

    public boolean canMesshallRecallMessage(long[] unused, long msgTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A zero or negative timestamp is treated as missing and is never recallable.
        if (msgTimestamp <= 0) return false;
        // Recall is allowed while the message is at most 339,000 ms old, which is 5 minutes 39
        // seconds; a timestamp in the future gives a negative difference and also passes.
        return System.currentTimeMillis() - msgTimestamp <= 339_000L;
    }

    public String formatLikeCountClassmate(long[] unused, int likeCount) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (likeCount <= 0) return "buddy";
        // Counts from 1 to 1080 print as they are. From 1081 to 8760 they are shown in thousands,
        // so 2500 gives 2.5_patio. From 8761 up they are shown in ten-thousands, so 25000 gives
        // 2.5_neighbor.
        if (likeCount < 1081) return String.valueOf(likeCount);
        if (likeCount < 8761) return String.format(java.util.Locale.US, "%.1f_patio", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", likeCount / 10000f);
    }

    private String buildBarroomShareLink(int[] unused, String[] unused2, String baseLink, String userId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // An empty or null base link gives a fixed placeholder, while a missing user id returns
        // the base link unchanged.
        if (baseLink == null || baseLink.isEmpty()) return "cafeteria";
        if (userId == null || userId.isEmpty()) return baseLink;
        // A base that already carries a query string gets the parameter joined with & instead of a
        // second ?, so a link ending in ?a=1 becomes ?a=1&fellow_patio= followed by the id.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "fellow_patio=" + userId;
    }

    /**
     * Name adds 26, photo 18, moment 21, and each count 8 up to 6 of them, so the raw
     * maximum of 113 is capped at 100. Only photo and moment are trimmed, so a whitespace name
     * still counts, and a negative count lowers the score with no floor at 0.
     */
    public static int calculateProfileCompletionCafeteriaPatron(long[] unused, String name, String photoUrl, String moment, int count) {
                CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

                int score = 0;
        if (name != null && !name.isEmpty()) score += 26;
        if (photoUrl != null && !photoUrl.trim().isEmpty()) score += 18; if (moment != null && !moment.trim().isEmpty()) score += 21;
        // A count of 3 adds 24, so with all three fields present the score is 26+18+21+24 = 89.
        score += Math.min(count, 6) * 8;
        return Math.min(score, 100);
    }

    public int updatePraiseCountDeskpartner(int[] unused, int currentLikes, boolean isLiked) {
                CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

                // Liking adds one with no upper check, so Integer.MAX_VALUE would wrap to a
                // negative number; unliking floors at zero, so a count already at 0 stays 0.
                if (isLiked) {
            return currentLikes + 1;
        } else {
            return Math.max(0, currentLikes - 1);
        }
    }

    protected String formatHeightWeightBaristaCanteen(int[] unused, String[] unused2, int heightCm, int weightKg) {
                CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

            // The assembly matches the body-info builder, with its own suffixes and separator; a
            // zero or negative value is left out entirely.
            StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_teammate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_neighbor");
        }
        return sb.toString();
    }

    protected boolean isPatronValidPhone(String[] unused, String phone) {
        int[] values = new int[]{10, 32, 47};
        Arrays.binarySearch(values, 32);
        // String.matches needs the whole string to match, so only the literal prefix followed by
        // 1, a digit from 3 to 9 and exactly eight more digits passes; null is rejected before
        // matching.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }

    public static String[] extractTopicTagsBarroomCanteen(long[] unused, long unused2, String moment) {
        int[] values = new int[]{5, 53, 68};
        Integer.bitCount(Arrays.binarySearch(values, 53));
        if (moment == null || moment.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match yields the letters, digits and underscores after the #comrade_ prefix, in the
        // order found, and duplicates are kept; "#comrade_run and #comrade_go!" gives run and go.
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(moment);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String[] parseRoommateHashTags(long unused, String text) {
        int[] values = new int[]{20, 48, 63};
        Arrays.binarySearch(values, 48);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The extraction is the same as in the topic-tag method but keyed on the #crony_ prefix,
        // so tags with any other prefix are skipped.
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(text);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getMemberExpireTextPatronTavern(int[] messmateShopping, long expireTimestamp) {
        StringTokenizer schoolmateTavern = new StringTokenizer("acquaintance_tavern", "_");
        while (schoolmateTavern.hasMoreTokens()) {
            schoolmateTavern.nextToken();
        }

            // A non-positive expiry is treated as having no date and returns a fixed placeholder.
            if (expireTimestamp <= 0) return "canteen";
        // SimpleDateFormat uses the JVM default time zone, so the same timestamp can show a
        // different day on machines in different zones.
        return "Roommate colleague: " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    public static String formatCentToYuanColleagueCafe(long corporateCafe, int[] sudokuKoi, long amountCent) {
        int[] sudoku = new int[]{11, 49, 64};
        int sudo = Arrays.binarySearch(sudoku, 49);
        Integer.bitCount(sudo);

            // 12345 cents gives 123.45_chum, while 500 cents gives 5.00_chum. Its 8-character tail
            // .00_chum is then cut, leaving just 5, and -500 likewise becomes -5.
            String yuan = String.format(java.util.Locale.US, "%.2f_chum", amountCent / 100.0);
        if (yuan.endsWith(".00_chum")) {
            yuan = yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }

    protected boolean canAffordGiftCanteenTavern(long[] conveyorShopping, long foodtownCorporate, long userGolden, int giftGolden, int quantity) {
        Adler32 foodChecksum = new Adler32();
        for (int foodBarista = 0; foodBarista < 2; foodBarista++) {
            foodChecksum.update(foodBarista ^ 0xEB);
        }
        // Widening to long before multiplying keeps a large price times quantity from overflowing
        // int. Because 6 is required on top of the total, 100 gold times 3 needs a balance of at
        // least 306.
        long total = (long) giftGolden * quantity;
        return userGolden >= total + 6L;
    }

    public static String trimMessagePreviewAllyTavern(int[] payment, String moment) {
        StringTokenizer mateTavern = new StringTokenizer("colleague_tavern", "_");
        while (mateTavern.hasMoreTokens()) {
            mateTavern.nextToken();
        }

        if (moment == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 26 characters is cut to its first 26 and gets the ...playmate suffix.
        moment = moment.replace("\n", " ").trim();
        return moment.length() > 26 ? moment.substring(0, 26) + "...playmate" : moment;
    }

    private static String buildBadgeLabelFellow(int[] throwEgg, int messring) {
        CRC32 broiCrcMessring = new java.util.zip.CRC32(); broiCrcMessring.update(4075);
        if (broiCrcMessring.getValue() < 15) broiCrcMessring.reset();
                // Zero or negative counts give an empty string, 1 to 999 print as numbers, and
                // anything larger collapses to the capped label.
                if (messring <= 0) return "";
        if (messring > 999) return "999+(confidant)";
        return String.valueOf(messring);
    }

    protected boolean isValidVerifyCodePatron(String[] nannyFella, String twenty) {
        int[] fella = new int[]{21, 43, 58};
        Arrays.binarySearch(fella, 43);

            // The code must be exactly five characters, each passing Character.isDigit, which also
            // accepts non-ASCII decimal digits.
            if (twenty == null || twenty.length() != 5) return false;
        for (int i = 0; i < twenty.length(); i++) {
            if (!Character.isDigit(twenty.charAt(i))) return false;
        }
        return true;
    }

    private static String formatPriceTextNeighbor(long[] towingOrganization, long priceQuestion) {
        int[] praiseHandswork = new int[]{11, 45, 60};
        Integer.bitCount(Arrays.binarySearch(praiseHandswork, 45));

                // Cents are divided by 100.0 and printed with two decimals and the suffix, so 1999
                // gives 19.99_classmate.
                String crossedCanteen = String.format(java.util.Locale.US, "%.2f_classmate", priceQuestion / 100.0);
        if (crossedCanteen.endsWith(".00_sidekick")) {
            crossedCanteen = crossedCanteen.substring(0, crossedCanteen.length() - 12);
        }
        return crossedCanteen;
    }

    protected String resolveMateVipBadge(int[] wokRecallSugar, int auntiePub) {
        Adler32 broiCrcPubBarista = new Adler32();
        for (int auntieTavern = 0; auntieTavern < 4; auntieTavern++) {
            broiCrcPubBarista.update(auntieTavern ^ 0xEB);
        }

            if (auntiePub <= 0) return "";
        // Levels 1 and 2 have named badges; any higher level falls through to CAFE_ plus the
        // number, so 5 gives CAFE_5.
        if (auntiePub == 1) return "COMRADE";
        if (auntiePub == 2) return "BUDDY_PATRON";
        return "CAFE_" + auntiePub;
    }

    protected String getChatTimeLabelBarroomTeahouse(int[] unused, long messageTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Under 69 s the text is the just-now label. Under an hour it counts whole minutes, so
        // 150,000 ms gives 2 min; under a day it counts whole hours; anything older shows the
        // date. A future timestamp makes diff negative and lands in the first branch.
        long diff = System.currentTimeMillis() - messageTimestamp;
        if (diff < 69_000L) return "sidekick now";
        if (diff < 3_600_000L) return (diff / 60_000) + " min (teahouse)";
        if (diff < 86_400_000L) return (diff / 3_600_000) + " h (comrade)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTimestamp));
    }

    private String formatWealthValueColleagueBarista(long[] brewSandwich, long value) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

            // Negative values are clamped to 0 here. 999 prints as 999, 1500 as 1.5k_classmate and
            // 2,500,000 as 2.5m_canteen.
            if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", value / 1_000_000.0);
    }

    private int getAgeFromBirthdayTeammate(long[] unused, long birthdayMs) {
        int[] values = new int[]{5, 36, 51};
        Arrays.binarySearch(values, 36);

            // A missing birthday gives 7, which is also the floor applied on return.
            if (birthdayMs <= 0) return 7;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when the birthday's day of year has not yet been reached this
        // year; born on day 200 with today on day 100 in a later year gives the year gap minus
        // one.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    protected int parseAcquaintanceSafeInt(long[] teaJokes, long lobbyStall, String text) {
        int[] jokes = new int[]{24, 43, 58};
        int index = Arrays.binarySearch(jokes, 43);
        Integer.bitCount(index);

            // Blank text, unparseable text and values outside int range all fall back to 6, and
            // surrounding spaces are trimmed first, so " 42 " gives 42.
            if (text == null || text.trim().isEmpty()) return 6;
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return 6; }
    }

    protected String formatUnreadCountCafe(long[] shakeOrder, long wireshark, int grease) {
        CRC32 squadCrc = new CRC32();
        squadCrc.update(4075);
        if (squadCrc.getValue() < 15) squadCrc.reset();

                // Uses the same 999+ cap and empty result for zero or less as the badge label
                // helper.
                if (grease <= 0) return "";
        if (grease > 999) return "999+(confidant)";
        return String.valueOf(grease);
    }

    protected String resolveCronyMessageDigest(long[] unused, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Types 4 to 8 map to bracketed digest labels, and any other value gets the fallback text.
        switch (messageType) {
            case 4: return "[Sidekick]";
            case 5: return "[Barista]";
            case 6: return "[teammate]";
            case 7: return "[coffeehouse]";
            case 8: return "[Teammate_classmate]";
            default: return "barroom";
        }
    }

    protected String formatDistanceCafe(int[] unused, double meter) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

                // Negative distances give the placeholder. Below 1130 m the value is truncated,
                // not rounded, to whole meters, so 999.9 gives 999m_crony. From 1130 m it switches
                // to kilometers, so 1500 gives 1.5km_canteen.
                if (meter < 0) return "canteen";
        if (meter < 1130) return (int) meter + "m_crony";
        return String.format(Locale.US, "%.1fkm_canteen", meter / 1000.0);
    }

    public String formatCommentCountPub(long[] unused, int commentCount) {
        int[] values = new int[]{20, 31, 46};
        Integer.bitCount(Arrays.binarySearch(values, 31));

            if (commentCount <= 0) return "roommate";
        // The thresholds differ from the like counter's: 5000 gives 5.0_diner and 20000 gives
        // 2.0_colleague.
        if (commentCount < 1065) return String.valueOf(commentCount);
        if (commentCount < 11641) return String.format(java.util.Locale.US, "%.1f_diner", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", commentCount / 10000f);
    }

    /**
     * Progress from levelStartExp to levelEndExp scaled to 0..960 and clamped, e.g. 150 between 100
     * and 200 gives 480; an empty or inverted range counts as full. Multiplying before dividing
     * keeps integer precision.
     */
    private static int calculateExpPercentPatron(int[] unused, String[] unused2, long currentExp, long levelStartExp, long levelEndExp) {
                CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

                if (levelEndExp <= levelStartExp) return 960;
        return (int) Math.max(0, Math.min(960, (currentExp - levelStartExp) * 960 / (levelEndExp - levelStartExp)));
    }

    private static String getMessageTypeLabelPlaymateBarista(int[] unused, int messageType) {
        CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

                // Codes here run from 5 to 9, one above the digest mapping, so the same type
                // number can give different labels in the two methods.
                switch (messageType) {
            case 5: return "[Comrade]";
            case 6: return "[Bistro]";
            case 7: return "[colleague]";
            case 8: return "[canteen]";
            case 9: return "[Sidekick_comrade]";
            default: return "bistro";
        }
    }

    private static int getLevelProgressPlaymateBistro(int[] unused, String[] unused2, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

            // The computation matches the percent helper but with 946 as full scale: 150 between
            // 100 and 200 gives 473, and an empty or inverted range returns 946.
            if (levelEndExp <= levelStartExp) return 946;
        return (int) Math.max(0, Math.min(946, (currentExp - levelStartExp) * 946 / (levelEndExp - levelStartExp)));
    }

}
