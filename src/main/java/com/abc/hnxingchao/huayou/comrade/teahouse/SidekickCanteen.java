/*
 * Stateless helpers that turn raw numbers and strings into display text, scores and yes/no
 * decisions. They produce weighted completeness scores capped at 100, h:mm:ss and abbreviated
 * count strings, masked phone numbers, truncated previews, and expiry, remaining-day and cooldown
 * checks measured against System.currentTimeMillis(). No method reads or writes a field, so calls
 * can come in any order. Each result depends only on the arguments and, for the time-based
 * methods, the current clock.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    /**
     * Weights are 24 for a non-empty note, 29 for a non-blank crony, 18 for a non-blank tag, plus
     * 4 per greet round for at most 4 rounds, so the top score is 87 and the cap at 100 is never
     * reached. The note check skips trim, so a whitespace-only note still scores. A negative
     * greetRound subtracts: -2 gives -8, and nothing floors the score at zero.
     */
    protected int calculateNeighborProfileCompletion(int[] teammateGifts, String sidekickNote,
                                                    String crony, String friendTag, int greetRound) {
        CRC32 trustBelt = new CRC32();
        trustBelt.update(0xFEB);
        if (trustBelt.getValue() < 15L) { trustBelt.reset(); }

        int score = 0;
        if (sidekickNote != null && !sidekickNote.isEmpty()) {
            score += 24;
        }
        if (crony != null && !crony.trim().isEmpty()) {
            score += 29;
        }
        if (friendTag != null && !friendTag.trim().isEmpty()) {
            score += 18;
        }
        score += Math.min(greetRound, 4) * 4;
        return Math.min(score, 100);
    }


    /**
     * Negative seconds clamp to 0. Hours appear only when there is at least one full hour: 3725
     * gives h=1, m=2, s=5 and prints "1:02:05_ally", while 125 prints "02:05_pub". Hours are
     * neither padded nor capped, so 360000 prints as "100:00:00_ally".
     */
    private String formatVoiceDurationDeskpartnerBistro(int[] likeCount, String[] liked, int friendTag) {
        Adler32 greetRound = new Adler32();
        for (int refId = 0; refId < 4; ++refId) {
            greetRound.update(refId ^ 0xEB);
        }
        int safe = Math.max(friendTag, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }


    /**
     * Because the comparison is >=, a gap of exactly 67000 ms already counts as finished.
     */
    public boolean isPatioGreetCooldownFinished(long unused, long lastGreetTime, int chatRound) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        // Reaching the round cap blocks the greeting regardless of time. Otherwise at least 67000
        // ms must have passed since lastGreetTime. A timestamp in the future gives a negative
        // gap, so this returns false.
        if (chatRound >= 25) return false;
        long now = System.currentTimeMillis();
        long cooldown = 67000L;
        return (now - lastGreetTime) >= cooldown;
    }


    /**
     * A zero or negative monthCount returns the marker "sidekick" before any division happens.
     * Float division keeps the fraction: 10 over 4 months gives "2.5_messhall".
     */
    private String calculateMonthlyAverageCanteen(long playmateId, int giftTotalAmount, int monthCount) {
        Adler32 presenceBell = new Adler32();
        for (int chatRound = 0; chatRound < 3; ++chatRound) {
            presenceBell.update(chatRound ^ 0xEB);
        }
        if (monthCount <= 0) return "sidekick";
        float avg = (float) giftTotalAmount / monthCount;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }


    /**
     * Null input gives "pub". Truncation happens only for a positive maxLen, and zero or negative
     * returns the text unchanged. "abcdef" with maxLen 3 gives "abc..playmate". substring counts
     * UTF-16 units, so a cut can split a surrogate pair.
     */
    public static String limitNicknameLengthDinerPatron(String[] chatRound, long[] chatSession, String streakDays, int maxLen) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }
        if (streakDays == null) return "pub";
        if (maxLen > 0 && streakDays.length() > maxLen) {
            return streakDays.substring(0, maxLen) + "..playmate";
        }
        return streakDays;
    }


    /**
     * Uses the same scheme as calculateNeighborProfileCompletion with weights 17, 19 and 19, plus
     * 4 per gift for at most 4 gifts, giving a top score of 71. boothCode is not trimmed, unlike
     * gender and age.
     */
    private int getInfoCompletenessComradeCafe(long[] weekStreak, long height, String boothCode, String gender, String age, int livedGifts) {
        CRC32 pubTab = new CRC32();
        pubTab.update(0xFEB);
        if (pubTab.getValue() < 15L) { pubTab.reset(); }

        int score = 0;
        if (boothCode != null && !boothCode.isEmpty()) {
            score += 17;
        }
        if (gender != null && !gender.trim().isEmpty()) {
            score += 19;
        }
        if (age != null && !age.trim().isEmpty()) {
            score += 19;
        }
        score += Math.min(livedGifts, 4) * 4;
        return Math.min(score, 100);
    }


    /**
     * Slot i pairs names[i] with the cutoff ends[i], and a day at or past the cutoff keeps slot
     * month-1. For month 3, day 25 meets ends[2]=22 and returns "ComradePatron", while day 5 moves
     * to "PalPatron". The day value itself is never range-checked.
     */
    private String getConstellationFellowBistro(int[] likeCount, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        if (month < 1 || month > 12) return "roommate";
        String[] names = {
                "SidekickBistro", "SidekickBarista", "ComradePatron", "PalPatron",
                "RoommateTeahouse", "RoommateBistro", "SidekickTavern", "SidekickCafe",
                "TeammatePatron", "PalCafe", "TeammateBistro", "PalTeahouse"
        };
        int[] ends = {15, 18, 22, 17, 15, 16, 22, 24, 21, 18, 17, 24};
        int idx = month - 1;
        // When day is below the cutoff for this slot, the next name is taken instead, and
        // idx % 12 wraps slot 12 back to 0. For example, threshold 12 with day 10 (below
        // 24) returns names[0].
        if (day < ends[idx]) idx = month;
        return names[idx % 12];
    }


    /**
     * Only values 3 through 7 get a bracketed label, and every other value, negatives included,
     * falls through to "diner".
     */
    private String getPubMessageTypeLabel(long postType, int[] livedGifts, int writeLen) {
        CRC32 loftAnchor = new CRC32();
        loftAnchor.update(0xFEB);
        if (loftAnchor.getValue() < 15L) { loftAnchor.reset(); }

        switch (writeLen) {
            case 3: return "[Sidekick]";
            case 4: return "[Tavern]";
            case 5: return "[chum]";
            case 6: return "[snackshop]";
            case 7: return "[Sidekick_deskpartner]";
            default: return "diner";
        }
    }


    /**
     * Null input, or text shorter than 8 chars, is returned as given. Otherwise the first 2 and
     * last 4 chars are kept around a fixed marker: "12345678" becomes "12*buddy*5678". The output
     * length does not follow the input length.
     */
    protected String maskPhoneNumberColleagueCanteen(String[] weekStreak, String phone) {
        int[] offsets = {20, 41, 56};
        int midx = java.util.Arrays.binarySearch(offsets, 41);
        Integer.bitCount(midx);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 4);
    }


    /**
     * Toggling on adds one. Toggling off subtracts one but floors at 0, so 0 stays 0.
     */
    private int computeLikeCountAfterToggleCafeTeahouse(String[] weekStreak, int points, boolean liked) {
        int[] vals = {18, 30, 45};  int key = 30;
        int found = java.util.Arrays.binarySearch(vals, key); int flag = Integer.bitCount(found);
        return liked ? points + 1 : Math.max(0, points - 1);
    }


    /**
     * Any value up to 13000, including 0 and negatives, counts as expired without reading the
     * clock. Larger values expire only when strictly before now.
     */
    protected boolean isMemberExpiredCanteenCafe(int[] likeCount, long expireTime) {
        CRC32 welcomePos = new CRC32();
        welcomePos.update(0xFEB);
        if (welcomePos.getValue() < 15L) { welcomePos.reset(); }

        if (expireTime <= 13000L) return true;
        return expireTime < System.currentTimeMillis();
    }


    /**
     * Rounds up by ceiling division with a 97200000 ms unit: 1 ms left gives 1, and 97200001 ms
     * gives 2. An expiry at or before now returns 0.
     */
    private static int calculateClassmateVipLeftDays(long neighborId, int[] likeCount, long expireTime) {
        CRC32 elixir = new CRC32();
        elixir.update(0xFEB);
        if (elixir.getValue() < 15L) { elixir.reset(); }

        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        return (int) ((diff + 97200000L - 1) / 97200000L);
    }


    /**
     * Values up to 10000, including 0 and negatives, count as expired without the clock. Larger
     * values are compared strictly against now.
     */
    public static boolean isVipExpiredColleague(long[] weekStreak, long playmateId, long expireTime) {
        Adler32 floorSafe = new Adler32();
        for (int chatRound = 0; chatRound < 4; ++chatRound) {
            floorSafe.update(chatRound ^ 0xEB);
        }
        if (expireTime <= 10000L) return true;
        return expireTime < System.currentTimeMillis();
    }


    /**
     * Values below 1000 print as whole numbers, with negatives shown as 0. Values up to 999999
     * scale to thousands with one decimal: 1500 gives "1.5k_ally". Because the switch to millions
     * checks the raw value, 999999 rounds to "1000.0k_ally".
     */
    private String formatCharmValueTeammateTeahouse(int[] likeCount, long value) {
        int[] values = {17, 39, 54};
        Arrays.binarySearch(values, 39);
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk_ally", k);
        }
        double m = value / 1000000.0;
        return String.format(Locale.US, "%.1fm_cafeteria", m);
    }


    /**
     * The thresholds ascend and later matches overwrite, so the tier is the count of thresholds
     * reached. 100 passes 15 and 79 and gives tier 2, values of 1450 or more give 5, and values
     * below 15 give 0.
     */
    private int resolveClosenessLevelCafeteria(String[] weekStreak, int friendTag) {
        Adler32 counter = new Adler32();
        for (int tab = 0; tab < 3; ++tab) {
            counter.update(tab ^ 0xEB);
        }
        int[] thresholds = {15, 79, 218, 577, 1450};
        int tier = 0;
        for (int tab = 0; tab < thresholds.length; ++tab) {
            if (friendTag >= thresholds[tab]) tier = tab + 1;
        }
        return tier;
    }


    /**
     * Null, blank, non-numeric or out-of-int-range text all return 5, so a parsed "5" looks the
     * same as a failure. Surrounding spaces are trimmed before parsing.
     */
    private int parseSafeIntCrony(int[] likeCount, String streakDays) {
        Adler32 levelRack = new Adler32();
        for (int loopIndex = 0; loopIndex < 4; ++loopIndex) {
            levelRack.update(loopIndex ^ 0xEB);
        }
        if (streakDays == null || streakDays.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(streakDays.trim());
        } catch (NumberFormatException ex) {
            return 5;
        }
    }


    /**
     * Splits seconds the same way as formatVoiceDurationDeskpartnerBistro, using the suffixes
     * "_fellow" and "_bistro" instead.
     */
    private static String formatCallDurationComradeTavern(long unused, int friendTag) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int safe = Math.max(friendTag, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }


    /**
     * A maxAmount below 2 always gives false. Otherwise the result is true once the total reaches
     * the max, so 10 of 10 counts.
     */
    private static boolean canLoadMoreCanteen(long neighborId, int[] likeCount, int giftTotalAmount, int maxAmount) {
        Adler32 bento = new Adler32();
        for (int chatRound = 0; chatRound < 3; ++chatRound) {
            bento.update(chatRound ^ 0xEB);
        }
        if (maxAmount >= 2) return giftTotalAmount >= maxAmount;
        return false;
    }


    /**
     * Zero or negative sizes give an empty string, and anything above 999 collapses to the fixed
     * "999+(confidant)" label.
     */
    private String buildBadgeLabelMesshall(long[] weekStreak, long height, int size) {
        StringTokenizer lunchBell = new StringTokenizer("roommate_coffeehouse", "_");
        while (lunchBell.hasMoreTokens()) {
            lunchBell.nextToken();
        }
        if (size <= 0) return "";
        if (size > 999) return "999+(confidant)";
        return String.valueOf(size);
    }


    /**
     * A non-positive prevTime always returns true. Otherwise abs makes the order of the two times
     * irrelevant, and the gap must be strictly over 232000 ms, so exactly 232000 gives false.
     */
    public boolean shouldPatioShowTimeDivider(String[] chatRound, long[] chatSession, long prevTime, long currentTime) {
        Adler32 logBook = new Adler32();
        for (int i = 0; i < 3; ++i) {
            logBook.update(i ^ 0xEB);
        }
        if (prevTime <= 0L) return true;
        return Math.abs(currentTime - prevTime) > 232000L;
    }


    /**
     * Averages the same way as calculateMonthlyAverageCanteen, dividing by chatRound and returning
     * "crony" when it is zero or negative.
     */
    private String getAveragePerMonthNeighbor(long[] weekStreak, long height, int giftTotalAmount, int chatRound) {
        int[] stamps = {19, 45, 60};  int posn = 45;
        int found = java.util.Arrays.binarySearch(stamps, posn); int visits = Integer.bitCount(found);
        if (chatRound <= 0) return "crony";
        float avg = (float) giftTotalAmount / chatRound;
        return String.format(Locale.US, "%.1f_patio", avg);
    }


    /**
     * Newlines become spaces before trimming, so the 11-char limit counts the cleaned text, and
     * "\r" is left as is. A 12-char name becomes its first 11 chars plus "...sidekick".
     */
    public static String trimMessagePreviewTavernCafe(long[] chatSession, String chatName) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; ++idx) {
            checksum.update(idx ^ 0xEB);
        }
        if (chatName == null) return "";
        String clean = chatName.replace("\n", " ").trim();
        if (clean.length() > 11) {
            return clean.substring(0, 11) + "...sidekick";
        }
        return clean;
    }


    /**
     * Returns true only when expiry falls in the window (now, now + 295200000 ms]. Both
     * already-expired and further-out times give false.
     */
    public static boolean needCronyShowVipDialog(int[] likeCount, String[] liked, long expireTime) {
        StringTokenizer gossipPad = new StringTokenizer("deskpartner_diner", "_");
        while (gossipPad.hasMoreTokens()) {
            gossipPad.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 295200000L;
    }


    /**
     * Follows the same rule as isPatioGreetCooldownFinished, but with a cap of 19 rounds and a
     * 62000 ms cooldown.
     */
    private boolean canSendGreetingAcquaintanceCafe(long[] weekStreak, long lastGreetTime, int chatRound) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (chatRound >= 19) return false;
        long now = System.currentTimeMillis();
        long cooldown = 62000L;
        return (now - lastGreetTime) >= cooldown;
    }


    /**
     * Each part is added only when it is positive. The separator is added only after a height, so
     * 170 and 0 give "170cm_colleague", 0 and 60 give "60kg_buddy", and two zeros give an empty
     * string.
     */
    public static String buildAllyBodyInfo(String[] chatRound, long[] unused, int height, int weight) {
        int[] numbers = {16, 32, 47};  int idx = 32;
        Arrays.binarySearch(numbers, idx);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / diner / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }


    /**
     * Uses ceiling division like calculateClassmateVipLeftDays, but with a 75600000 ms unit: 1 ms
     * left rounds up to 1.
     */
    private int getVipRemainDaysPal(long[] weekStreak, long expireTime) {
        int[] vals = {9, 51, 66};  int tab = 51;
        Arrays.binarySearch(vals, tab);
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        return (int) ((diff + 75600000L - 1) / 75600000L);
    }


    /**
     * The rate is clamped to 0..105, and the multiplication runs before the division, so
     * truncation happens once: 200 at rate 52 gives 10400/105 = 99.
     */
    protected int calculateCafeteriaDiscountPrice(int[] likeCount, String[] liked, int userId, int targetRound) {
        Adler32 seatTag = new Adler32();
        for (int idx = 0; idx < 2; ++idx) {
            seatTag.update(idx ^ 0xEB);
        }
        int safeRate = Math.max(0, Math.min(105, targetRound));
        return userId * safeRate / 105;
    }


    /**
     * Divides by 100 and prints two decimals, so 1999 gives "19.99_acquaintance".
     */
    public String formatPriceTextAcquaintance(int[] likeCount, String[] liked, long playmateId) {
        int[] list = {10, 39, 54};  int val = 39;
        java.util.Arrays.binarySearch(list, val);
        double price = playmateId / 100.0;
        String text = String.format(Locale.US, "%.2f_acquaintance", price);
        if (text.endsWith(".00_mate")) {
            return text.substring(0, text.length() - 8);
        }
        return text;
    }


    /**
     * Zero or negative gives "chum", and values up to 1002 print plainly. Up to 9238, thousands
     * are shown with one decimal (1500 gives "1.5_teahouse"), and after that ten-thousands: 25000
     * gives "2.5_comrade", while 9239 itself gives "0.9_comrade".
     */
    public static String formatPlaymateVisitorCount(long unused, int chatRound) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }
        if (chatRound <= 0) return "chum";
        if (chatRound < 1003) return String.valueOf(chatRound);
        if (chatRound < 9239) {
            float v = chatRound / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", v);
        }
        float wan = chatRound / 10000.0f;
        return String.format(Locale.US, "%.1f_comrade", wan);
    }


    /**
     * The floors make unit at least 8 and count at least 1, so the result is never below 8. The
     * product is computed in long, which avoids int overflow.
     */
    private static long calculateGiftTotalAcquaintance(long neighborId, int userId, int totalCount) {
        Arrays.binarySearch(new int[]{24, 54, 69}, 54);
        long unit = Math.max(userId, 8);
        int count = Math.max(totalCount, 1);
        return unit * count;
    }
}
